// Stand-in for the MyChart SDK sign-in component (not served): the login screen's pages, one per favorite organization and, where organizations may be chosen, a last card to add one.
package com.brivitra.patientengagement.authentication.login.utilities;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.brivitra.patientengagement.authentication.login.fragments.OrgFragment;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;

import java.util.ArrayList;
import java.util.List;

public class OrgViewPagerAdapter extends FragmentStateAdapter {
    private static final long ADD_ORG_ITEM_ID = Long.MIN_VALUE;

    private final List<OrganizationLogin> _orgs = new ArrayList<>();
    private boolean _showAddOrg;

    public OrgViewPagerAdapter(@NonNull Fragment fragment, boolean showAddOrg) {
        super(fragment);
        _showAddOrg = showAddOrg;
    }

    public void setOrgs(List<OrganizationLogin> orgs) {
        _orgs.clear();
        if (orgs != null) _orgs.addAll(orgs);
        notifyDataSetChanged();
    }

    public void setShowAddOrg(boolean showAddOrg) {
        if (_showAddOrg != showAddOrg) {
            _showAddOrg = showAddOrg;
            notifyDataSetChanged();
        }
    }

    /** The organization of the page, or null for the add-organization card. */
    public OrganizationLogin getOrgAtPosition(int position) {
        return position >= 0 && position < _orgs.size() ? _orgs.get(position) : null;
    }

    public boolean containsOrg(String orgId) {
        for (OrganizationLogin org : _orgs) {
            if (org.getOrgId().equals(orgId)) return true;
        }
        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        OrganizationLogin org = getOrgAtPosition(position);
        return OrgFragment.newInstance(org == null ? null : org.getOrgId());
    }

    @Override
    public int getItemCount() {
        return _orgs.size() + (_showAddOrg ? 1 : 0);
    }

    /** Pages are kept by organization, so a page keeps its fragment when the list changes around it. */
    @Override
    public long getItemId(int position) {
        OrganizationLogin org = getOrgAtPosition(position);
        return org == null ? ADD_ORG_ITEM_ID : org.getOrgId().hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        if (itemId == ADD_ORG_ITEM_ID) return _showAddOrg;
        for (OrganizationLogin org : _orgs) {
            if (org.getOrgId().hashCode() == itemId) return true;
        }
        return false;
    }
}
