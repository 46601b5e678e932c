package org.talnoro.android.model;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;

/**
 * Object that represents the hours a particular location is open
 */
public class FacilityHours implements Serializable {

    private String hoursOfOperation;
    private String departmentName;
    private String departmentShortName;

    /**
     * Constructor, uses the short name from the json file to add a space between camelcase words
     *
     * @param dept The department's short name.
     */
    public FacilityHours(String dept){
        this.departmentShortName = dept;
        // Splits camel case at case changes and capitalizes each word, e.g. "urgentCareCenter"
        // becomes "Urgent Care Center". The short name is kept as given, since loadFromJSON
        // matches urgent care on it.
        this.departmentName = WordUtils.capitalize(StringUtils.join(StringUtils.splitByCharacterTypeCamelCase(dept), " "));
    }

    public String getDepartmentShortName() {
        return departmentShortName;
    }

    public void setDepartmentShortName(String val) {
        departmentShortName = val;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String val) {
        departmentName = val;
    }

    public String getHoursOfOperation() {
        return hoursOfOperation;
    }

    public void setHoursOfOperation(String val) {
        hoursOfOperation = val;
    }

    /**
     * The hours one period a line: "Mon-Fri 8-5; Sat 9-1" gives "Mon-Fri 8-5\nSat 9-1".
     */
    public String getHoursOfOperationFormatted() {
        return hoursOfOperation == null ? "" : hoursOfOperation.trim().replaceAll("\\s*;\\s*", "\n");
    }
}
