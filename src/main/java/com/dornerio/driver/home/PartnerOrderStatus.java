/*
 * Empty serializable type with no fields or methods.
 */
package com.dornerio.driver.home;

import java.io.Serializable;

public class PartnerOrderStatus implements Serializable {
}
