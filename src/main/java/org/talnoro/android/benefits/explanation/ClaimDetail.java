/*
 * One service line of a claim, filled by Gson from snake_case keys and passed between screens as a
 * Parcelable. Amounts stay as strings. The static sum methods parse the matching field of every
 * detail in a list with Float.valueOf, add them as a float and return the total as a string for
 * display.
 */
package org.talnoro.android.benefits.explanation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class ClaimDetail implements Parcelable {

    @SerializedName("date_of_service")
    final String dateOfService;
    @SerializedName("service_description")
    final String serviceDescription;
    @SerializedName("service_code")
    final String serviceCode;
    @SerializedName("provider_billed")
    final String providerBilled;
    @SerializedName("plan_allowed")
    final String planAllowed;
    @SerializedName("plan_paid")
    final String planPaid;
    @SerializedName("notes")
    final String notes;
    @SerializedName("patient_responsibility")
    final String patientResponsibility;
    @SerializedName("consumer_id")
    private final String consumerId;

    /**
     * Reads the nine strings in the order writeToParcel writes them; consumerId is carried only
     * through this round trip.
     */
    private ClaimDetail(Parcel in) {
        dateOfService = in.readString();
        serviceDescription = in.readString();
        serviceCode = in.readString();
        providerBilled = in.readString();
        planAllowed = in.readString();
        planPaid = in.readString();
        notes = in.readString();
        patientResponsibility = in.readString();
        consumerId = in.readString();
    }

    /**
     * An empty list gives "0.0"; a null or non-numeric amount throws from Float.valueOf. Lines of
     * "10.50" and "2.25" give "12.75".
     */
    static String getPlanPaidSum(List<ClaimDetail> list) {
        float sum = 0;
        for (ClaimDetail detail : list) {
            sum += detail.getPlanPaid();
        }
        return String.valueOf(sum);
    }

    static String getPatientResponsibilitySum(List<ClaimDetail> list) {
        float sum = 0;
        for (ClaimDetail detail : list) {
            sum += detail.getPatientResponsibility();
        }
        return String.valueOf(sum);
    }

    /**
     * Totals of ten million or more come back in exponent form, such as "1.0E7";
     * Double.parseDouble in the currency formatter still reads that form.
     */
    static String getProviderBilledSum(List<ClaimDetail> list) {
        float sum = 0;
        for (ClaimDetail detail : list) {
            sum += detail.getProviderBilled();
        }
        return String.valueOf(sum);
    }

    private float getPlanPaid() {
        return Float.valueOf(planPaid);
    }

    private float getPatientResponsibility() {
        return Float.valueOf(patientResponsibility);
    }

    private float getProviderBilled() {
        return Float.valueOf(providerBilled);
    }

    /**
     * As with the other sums, precision is that of a float, so totals with many digits can lose
     * cents.
     */
    static String getPlanAllowedSum(List<ClaimDetail> list) {
        float sum = 0;
        for (ClaimDetail detail : list) {
            sum += detail.getPlanAllowed();
        }
        return String.valueOf(sum);
    }

    private float getPlanAllowed() {
        return Float.valueOf(planAllowed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateOfService);
        dest.writeString(serviceDescription);
        dest.writeString(serviceCode);
        dest.writeString(providerBilled);
        dest.writeString(planAllowed);
        dest.writeString(planPaid);
        dest.writeString(notes);
        dest.writeString(patientResponsibility);
        dest.writeString(consumerId);
    }

    public static final Parcelable.Creator<ClaimDetail> CREATOR = new Parcelable.Creator<ClaimDetail>() {
        public ClaimDetail createFromParcel(Parcel in) {
            return new ClaimDetail(in);
        }

        public ClaimDetail[] newArray(int size) {
            return new ClaimDetail[size];
        }
    };
}
