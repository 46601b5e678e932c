/*
 * Holds the patient's identity and daytime contact details for a prescription transfer and copies
 * them into a JSON object. An instance is made only through newBuilder().createPersonalInfo, which
 * passes every field at once.
 */
package org.talnoro.android.medications;

import org.talnoro.android.utilities.UserAccountUtil;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfo {

    private PersonalInfo() {
    }

    /**
     * Builder is an inner class, so newBuilder creates a throwaway outer instance just to reach
     * it.
     */
    class Builder {

        PersonalInfo createPersonalInfo(String firstName, String lastName, String memberId, String dateOfBirth,
                                              String dayPhone, String dayPhoneExt, boolean okToLeave){
            return new PersonalInfo(firstName, lastName, memberId, dateOfBirth, dayPhone, dayPhoneExt, okToLeave);
        }

    }

    private PersonalInfo(String firstName, String lastName, String memberId, String dateOfBirth,
                        String dayPhone, String dayPhoneExt, boolean okToLeave){
        this.firstName = firstName;
        this.lastName = lastName;
        this.memberId = memberId;
        this.dateOfBirth = dateOfBirth;
        this.dayPhone = dayPhone;
        this.dayPhoneExt = dayPhoneExt;
        this.okToLeave = okToLeave;
    }

    /**
     * These two fields are private, unlike the others, and are read only through getName and
     * getJsonString.
     */
    private String firstName, lastName;

    String memberId, dateOfBirth, dayPhone, dayPhoneExt;
    boolean okToLeave;

    static Builder newBuilder() {

        PersonalInfo infoObj = new PersonalInfo();
        return infoObj.new Builder();
    }

    String getName(){

        return this.firstName + " " + this.lastName;
    }

    JSONObject getJsonString(JSONObject secureObj) throws JSONException {

        secureObj.put("firstName", this.firstName);
        secureObj.put("lastName", this.lastName);
        // The member ID passes through UserAccountUtil.removeLeadingZeros only here; the stored
        // memberId keeps the form it was given.
        secureObj.put("memberId", UserAccountUtil.removeLeadingZeros(this.memberId));
        secureObj.put("dateOfBirth", this.dateOfBirth);
        secureObj.put("dayPhone", this.dayPhone);
        secureObj.put("dayPhoneExt", this.dayPhoneExt);
        secureObj.put("okToLeaveMessage", this.okToLeave);

        return secureObj;
    }
}
