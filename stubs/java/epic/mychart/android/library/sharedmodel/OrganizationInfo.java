// Stand-in for the MyChart SDK (not served): the organization an item of the record comes from (this one or a linked one).
package epic.mychart.android.library.sharedmodel;

import com.brivitra.patientengagement.core.model.PEOrganizationInfo;

public class OrganizationInfo extends PEOrganizationInfo {
    public OrganizationInfo(String organizationId, String organizationName, String logoUrl, boolean isExternal) {
        super(organizationId, organizationName, logoUrl, isExternal);
    }

    public String getOrganizationId() {
        return getOrganizationID();
    }
}
