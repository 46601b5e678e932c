/*
 * Carries one claim's payment figures from the detail screen to the payment summary screen. Gson
 * fills the fields from the payment_summary JSON by their serialized names. The detail screen then
 * overwrites totalPaid and patientResponsibility through the setters, and the object crosses to
 * the next activity as a Parcelable. Every value is kept as a String, so formatting is left to the
 * screen that shows it.
 */
package org.talnoro.android.benefits.explanation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Entity with payment summary data for claim
 */
class PaymentSummary implements Parcelable {
   @SerializedName("statement_date")
    String statementDate;
    @SerializedName("payment_made_to")
    String paymentMadeTo;
    @SerializedName("check_number")
    String checkNumber;
    @SerializedName("check_date")
    String checkDate;
    @SerializedName("responsibility")
    private String responsibility;
    @SerializedName("paid_by_plan")
    private String paidByPlan;
    /**
     * Whatever Gson reads for these two camel-case keys is replaced by ExpOfBenefitsDetailActivity
     * through the setters before the object is sent on.
     */
    @SerializedName("totalPaid")
    private String totalPaid;
    @SerializedName("patientResponsibility")
    private String patientResponsibility;
    @SerializedName("charges_total")
    String chargesTotal;
    @SerializedName("charges_allowed")
    String chargesAllowed;
    @SerializedName("annual_deductible")
    String annualDeductible;
    @SerializedName("coinsurance")
    String coinsurance;
    @SerializedName("copay")
    String copay;

    /**
     * Reads the thirteen strings in exactly the order writeToParcel writes them. Adding, removing
     * or reordering a field in one method without the other shifts every later value into the
     * wrong field.
     */
    private PaymentSummary(Parcel parcel) {
         chargesTotal = parcel.readString();
        chargesAllowed = parcel.readString();
       annualDeductible = parcel.readString();
         coinsurance = parcel.readString();

        responsibility = parcel.readString();
        paidByPlan = parcel.readString();
        statementDate = parcel.readString();
        checkNumber = parcel.readString();
        copay = parcel.readString();
         checkDate = parcel.readString();
        paymentMadeTo = parcel.readString();
        totalPaid = parcel.readString();
        patientResponsibility=parcel.readString();

    }

    String getTotalPaid() {
        return totalPaid;
    }

    void setTotalPaid(String totalPaid) {
        this.totalPaid = totalPaid;
    }

    String getPatientResponsibility() {
        return patientResponsibility;
    }

    void setPatientResponsibility(String patientResponsibility) {
        this.patientResponsibility = patientResponsibility;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargesTotal);
        dest.writeString(chargesAllowed);
        dest.writeString(annualDeductible);
        dest.writeString(coinsurance);

        dest.writeString(responsibility);
        dest.writeString(paidByPlan);

        dest.writeString(statementDate);
        dest.writeString(checkNumber);

        dest.writeString(copay);

        dest.writeString(checkDate);
        dest.writeString(paymentMadeTo);
        dest.writeString(totalPaid);
        dest.writeString(patientResponsibility);
    }

    /**
     * Required by the Parcelable contract; getParcelableExtra uses it to rebuild the object
     * through the private parcel constructor.
     */
    public static final Creator<PaymentSummary> CREATOR = new Creator<PaymentSummary>() {
        @Override
        public PaymentSummary createFromParcel(Parcel parcel) {
            return new PaymentSummary(parcel);
        }

        @Override
        public PaymentSummary[] newArray(int size) {
            return new PaymentSummary[size];
        }
    };
}
