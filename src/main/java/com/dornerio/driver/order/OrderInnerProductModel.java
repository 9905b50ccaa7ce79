/*
 * Empty serializable type with no fields or methods.
 */
package com.dornerio.driver.order;

import java.io.Serializable;

public class OrderInnerProductModel implements Serializable {
}
