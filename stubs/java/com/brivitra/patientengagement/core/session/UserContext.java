// Stand-in for the MyChart SDK core (not served): a signed-in user of an organization with the persons it may act for.
package com.brivitra.patientengagement.core.session;

import java.util.ArrayList;
import java.util.List;

public class UserContext extends OrganizationContext implements android.os.Parcelable {
    private final IPEUser _user;
    private final List<IPEPerson> _persons;

    public UserContext(IPEOrganization organization, IPEUser user, List<? extends IPEPerson> persons) {
        super(organization, java.util.Collections.singletonList(user));
        _user = user;
        _persons = new ArrayList<>(persons);
    }

    public IPEUser getUser() {
        return _user;
    }

    public List<IPEPerson> getPersonList() {
        return _persons;
    }

    public boolean isSameUser(UserContext other) {
        return other != null && _user.isSameUser(other.getUser())
                && getOrganization().getIdentifier().equals(other.getOrganization().getIdentifier());
    }

    public boolean isTimeout() {
        return _user.isTimeout();
    }

    /** In a parcel the context is named only: it is read back as the session signed in now. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(getOrganization().getIdentifier());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserContext> CREATOR = new Creator<UserContext>() {
        @Override
        public UserContext createFromParcel(android.os.Parcel in) {
            in.readString();
            return ContextProvider.get().getUserContext();
        }

        @Override
        public UserContext[] newArray(int size) {
            return new UserContext[size];
        }
    };
}
