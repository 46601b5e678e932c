// Stand-in for the MyChart SDK core (not served): the organization a piece of data comes from.
package com.brivitra.patientengagement.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PEOrganizationInfo implements Parcelable, com.brivitra.patientengagement.core.images.IImageDataSource {
    private String organizationID;
    private String organizationName;
    private String logoUrl;
    private boolean isExternal;

    public PEOrganizationInfo() {
    }

    /** colorIndex: the organization's colour among the linked ones (not kept here). */
    public PEOrganizationInfo(String organizationID, String organizationName, String logoUrl, int colorIndex, boolean isExternal) {
        this(organizationID, organizationName, logoUrl, isExternal);
    }

    public PEOrganizationInfo(String organizationID, String organizationName, String logoUrl, boolean isExternal) {
        this.organizationID = organizationID;
        this.organizationName = organizationName;
        this.logoUrl = logoUrl;
        this.isExternal = isExternal;
    }

    protected PEOrganizationInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readByte() != 0);
    }

    public String getOrganizationID() {
        return organizationID;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    @Override
    public String getImageURL() {
        return logoUrl;
    }

    public boolean isExternal() {
        return isExternal;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organizationID);
        dest.writeString(organizationName);
        dest.writeString(logoUrl);
        dest.writeByte((byte) (isExternal ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PEOrganizationInfo> CREATOR = new Creator<PEOrganizationInfo>() {
        @Override
        public PEOrganizationInfo createFromParcel(Parcel in) {
            return new PEOrganizationInfo(in);
        }

        @Override
        public PEOrganizationInfo[] newArray(int size) {
            return new PEOrganizationInfo[size];
        }
    };
}
