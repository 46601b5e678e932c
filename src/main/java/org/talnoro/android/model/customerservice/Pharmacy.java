package org.talnoro.android.model.customerservice;

/**
 * The pharmacy line: the toll-free number and hours it inherits.
 */
public class Pharmacy extends PhoneWithHourCustomerService {
}
