/*
 * Contract between the transfer activity and its step fragments, covering shared form state,
 * navigation, submitting the request and setting the toolbar button label.
 */
package org.talnoro.android.medications;

import androidx.fragment.app.Fragment;

interface TransferPrescriptionManager {
    void doRequest ();

    PersonalInfo getPersonalInfo();
    void setPersonalInfo(PersonalInfo personalInfo);

    PharmacyInfo getPharmacyInfo();
    void setPharmacyInfo(PharmacyInfo pharmacyInfo);

    OrderInfo getOrderInfo();
    void setOrderInfo(OrderInfo orderInfo);

    void transferAnother();
    void showFragment(Fragment fragment, boolean addToBackStack);
    void changeActionButtonText(String text);
}
