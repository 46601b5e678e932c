/*
 * Turns the detail response text into the objects the detail screens use. Each method parses the
 * full string again through BaseParser and reads one member of its top-level eob object with Gson.
 * The summary and payment methods catch lookup failures, the notes method catches only type
 * mismatches, and the claim-details method lets any failure propagate to its caller.
 */
package org.talnoro.android.benefits.explanation;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.talnoro.android.BaseParser;

/**
 * Parser specific for Explanation Of Benefits request detail response
 */
public class ExplanationOfBenefitsDetailParser {

    public static ClaimSummary createClaimSummaryFromResponse(String response) {
        JsonObject jsonObject = BaseParser.createJsonObject(response);
        try {
            // If either lookup throws, jsonObject keeps the root object and Gson maps that
            // instead.
            jsonObject = jsonObject.getAsJsonObject("eob").getAsJsonObject("claim_summary");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Gson().fromJson(jsonObject, ClaimSummary.class);
    }

    public static ArrayList<ClaimDetail> createClaimDetailsListFromResponse(String response) {
        JsonArray jsonArray = BaseParser.createJsonObject(response).getAsJsonObject("eob").getAsJsonArray("claim_details");
        return new Gson().fromJson(jsonArray, new TypeToken<ArrayList<ClaimDetail>>() {
        }.getType());
    }

    public static String getNotesString(String response) {
        StringBuilder builder = new StringBuilder();
        try {
            // Each note is appended with a trailing newline, so ["A","B"] yields "A\nB\n" and an
            // empty array yields an empty string. A ClassCastException keeps whatever was appended
            // before it.
            JsonArray jsonArray = BaseParser.createJsonObject(response).getAsJsonObject("eob").getAsJsonArray("notes");
            for (int i = 0; i < jsonArray.size(); i++) {
                builder.append(jsonArray.get(i).getAsString()).append("\n");
            }
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
        return builder.toString();
    }

    public static PaymentSummary createPaymentSummaryFromResponse(String response) {
        JsonObject jsonObject = BaseParser.createJsonObject(response);
        try {
            // A missing eob object makes the chained call throw NullPointerException, which is
            // swallowed silently, leaving the root object for Gson.
            jsonObject = jsonObject.getAsJsonObject("eob").getAsJsonObject("payment_summary");
        } catch (NullPointerException ne) {
            // do nothing here
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Gson().fromJson(jsonObject, PaymentSummary.class);
    }

}
