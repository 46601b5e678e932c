/*
 * A Gson-mapped proxy access record. isSuitableProxy matches a name while ignoring punctuation,
 * spaces and case, and requires today to fall inside the access window.
 */
package org.talnoro.android.coveragedoc;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Proxies {

    @SerializedName("ID_CONSUMER")
    protected String id;

    @SerializedName("NAME")
    protected String name;

    @SerializedName("DATE_ACCESS_STARTS")
    protected String startDate;

    @SerializedName("DATE_ACCESS_ENDS")
    protected String endDate;

    public boolean isSuitableProxy(String name) {
        return isNameCloseEnough(name) && areDatesBetweenToday();
    }

    private boolean isNameCloseEnough(String name) {
        // The characters . , - _ and space are stripped and both sides are lowercased, so "Doe,
        // Jane" matches "doe jane". Both names must be non-null.
        return name.replaceAll("[.,\\-_ ]", "").toLowerCase().equals(this.name.replaceAll("[.,\\-_ ]", "").toLowerCase());
    }

    private boolean areDatesBetweenToday() {
        try {
            Boolean result = false;
            Date today = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date dateFrom = sdf.parse(startDate);
            // An empty end date means access has no end. Dates parse to midnight and the
            // comparisons are strict, so today passes on the start day but fails on the end day
            // itself.
            if (endDate.isEmpty()) {
                if (today.after(dateFrom))
                    result = true;
            } else {
                Date dateTo = sdf.parse(endDate);
                if (today.after(dateFrom) && today.before(dateTo))
                    result = true;
            }
            return result;
        } catch (ParseException e) {
            // An unparsable date counts as not suitable.
            return false;
        }
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Proxies{" +
                "startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
