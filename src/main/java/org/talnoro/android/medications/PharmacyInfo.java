/*
 * Holds the current pharmacy and the details of one prescription for a transfer, and nests them
 * into a JSON object. Instances are built only through newBuilder().createPharmacyInfo.
 * prepareInputInfoForAnotherTransferPrescription then blanks the prescription fields so the same
 * pharmacy can be used for another transfer.
 */
package org.talnoro.android.medications;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PharmacyInfo {

    class Builder {

        PharmacyInfo createPharmacyInfo(String pharmacyName, String pharmacyPhone,
                                        String prescriptionNumber, String medicationName, String medicationStrength,
                                        String doctorsName, String doctorsPhone, String supply,
                                        String doctorsPhoneExt, String pharmacyPhoneExt ){

            return new PharmacyInfo(pharmacyName, pharmacyPhone, prescriptionNumber,
                    medicationName, medicationStrength, doctorsName, doctorsPhone, supply,
                    doctorsPhoneExt, pharmacyPhoneExt);
        }
    }

    private PharmacyInfo() {
    }

    /**
     * Parameters match the Builder's by position: prescriptionName receives the prescription
     * number, and prescriptionExt receives the pharmacy phone extension.
     */
    private PharmacyInfo(String name, String phone, String prescriptionName, String medName,
                        String strength, String docName, String docPhone, String supply,
                         String docExt, String prescriptionExt) {
        this.name = name;
        this.phone = phone;
        this.prescriptionName = prescriptionName;
        this.medName = medName;
        this.strength = strength;
        this.docName = docName;
        this.docPhone = docPhone;
        this.supply = supply;
        this.docExt = docExt;
        this.prescriptionExt = prescriptionExt;
    }

    String name, phone, prescriptionName, medName, strength;
    String docName, docPhone, supply, docExt, prescriptionExt;

    static Builder newBuilder() {

        PharmacyInfo formObj = new PharmacyInfo();
        return formObj.new Builder();
    }

    void prepareInputInfoForAnotherTransferPrescription(){

        // name, phone and prescriptionExt are left as they are, so the pharmacy details stay
        // filled in.
        this.prescriptionName = "";
        this.medName ="";
        this.strength = "";
        this.supply = "";
        this.docName = "";
        this.docPhone = "";
        this.docExt = "";
    }

    JSONObject getJsonString(JSONObject secureObj) throws JSONException {

        // Builds a "pharmacies" array holding one pharmacy object. That object's "prescriptions"
        // array holds one prescription object.
        JSONArray prescriptionsInfo = new JSONArray();
        JSONArray pinfo = new JSONArray();
        JSONObject pharmacyInfo = new JSONObject();
        JSONObject pInfo = new JSONObject();

        pInfo.put("prescriptionNumber", this.prescriptionName);
        pInfo.put("medicationName", this.medName);
        pInfo.put("medicationStrength", this.strength);
        // supply holds an option label and is sent as its day count, so it must be non-null; once
        // the fields are blanked it is "" and maps to 90.
        pInfo.put("supply", SupplyChoiceItems.getSelectedValue(this.supply));
        pInfo.put("doctorsName", this.docName);
        pInfo.put("doctorsPhone", this.docPhone);
        pInfo.put("doctorsPhoneExt", this.docExt);
        pinfo.put(pInfo);

        pharmacyInfo.put("currentPharmacy", this.name);
        pharmacyInfo.put("pharmacyPhone", this.phone);
        pharmacyInfo.put("pharmacyPhoneExt", this.prescriptionExt);
        pharmacyInfo.put("prescriptions", pinfo);
        prescriptionsInfo.put(pharmacyInfo);
        secureObj.put("pharmacies", prescriptionsInfo);

        return secureObj;
    }
}
