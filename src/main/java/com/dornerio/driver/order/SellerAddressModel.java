/*
 * Reuses the profile address-book model unchanged as the type of a seller's address.
 */
package com.dornerio.driver.order;

import com.dornerio.driver.edit_profile.AddressBookModel;

public class SellerAddressModel extends AddressBookModel {
}
