/*
 * Identity of a contract group (contract number, group number and name), which can be sent between
 * screens as a Parcelable.
 */
package org.talnoro.android.benefits.status;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused, WeakerAccess")
public class GroupInfo implements Parcelable {
    @SerializedName("CtrNo")
    String ctrNo;

    @SerializedName("GrpNo")
    String grpNo;

    @SerializedName("GrpNm")
    String grpNm;

    GroupInfo() {
    }

    /**
     * Copies just the three identity fields, which lets BenefitWithGroup turn a GroupLevel into a
     * plain GroupInfo without its limits.
     */
    GroupInfo(GroupInfo groupInfo) {
        this.ctrNo = groupInfo.ctrNo;
        this.grpNo = groupInfo.grpNo;
        this.grpNm = groupInfo.grpNm;
    }

    private GroupInfo(Parcel in) {
        ctrNo = in.readString();
        grpNo = in.readString();
        grpNm = in.readString();
    }

    public static final Parcelable.Creator<GroupInfo> CREATOR = new Parcelable.Creator<GroupInfo>() {

        public GroupInfo createFromParcel(Parcel p) {
            return new GroupInfo(p);
        }

        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };

    String getCtrNo() {
        return ctrNo;
    }

    String getGrpNo() {
        return grpNo;
    }

    String getGrpNm() {
        return grpNm;
    }

    /**
     * Writes the same three strings in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(ctrNo);
        out.writeString(grpNo);
        out.writeString(grpNm);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
