// Stand-in for the MyChart SDK sign-in component (not served): the login screen's organizations, loaded from the app's phonebook, and the user's favorites among them.
package com.brivitra.patientengagement.authentication.login.models;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.brivitra.patientengagement.authentication.login.utilities.OrganizationLoginHelper;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.model.LiveModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginLiveModel extends LiveModel implements OrganizationLoginHelper.IOrganizationUpdateListener {
    /** Read directly by the login screen. */
    public LoadingStatus _loadingStatus = LoadingStatus.UNSPECIFIED;

    private final MutableLiveData<List<OrganizationLogin>> _organizations = new MutableLiveData<>();
    private final List<OrganizationLogin> _orgs = new ArrayList<>();
    private final Map<String, Boolean> _autoStartLogin = new HashMap<>();
    private OrganizationLoginHelper.IOrganizationUpdateListener _updateListener;
    private String _orgIdForAutoLaunchLogin;
    private boolean _autoStartOrgSelection;

    @Override
    public LoadingStatus getLoadingStatus() {
        return _loadingStatus;
    }

    /** The organizations; the first call, and the first after an invalidation, loads them. */
    public LiveData<List<OrganizationLogin>> getOrganizations(Context context) {
        if (_loadingStatus == LoadingStatus.UNSPECIFIED) {
            load(context);
        }
        return _organizations;
    }

    public void listenForOrgUpdates(OrganizationLoginHelper.IOrganizationUpdateListener listener) {
        _updateListener = listener;
    }

    @Override
    public void onOrgUpdated(OrganizationLogin org) {
        if (_updateListener != null) {
            _updateListener.onOrgUpdated(org);
        }
    }

    public void invalidateLoginModelOrgs() {
        if (_loadingStatus != LoadingStatus.LOADING) {
            _loadingStatus = LoadingStatus.UNSPECIFIED;
        }
    }

    public void tryToReloadOrganizations(Context context) {
        if (_loadingStatus != LoadingStatus.LOADING) {
            load(context);
        }
    }

    public void onPhonebookChanged(Context context) {
        invalidateLoginModelOrgs();
        tryToReloadOrganizations(context);
    }

    /** The app has no custom-server preference, so there is no custom server to add. */
    public boolean tryAddCustomServer(Context context, OrganizationLoginHelper.IOrganizationUpdateListener listener) {
        return false;
    }

    /** The app has no custom-server preference, so there is no custom server to remove. */
    public boolean tryRemoveCustomServer(Context context) {
        return false;
    }

    public OrganizationLogin getOrganization(String orgId) {
        if (orgId == null) return null;
        for (OrganizationLogin org : _orgs) {
            if (orgId.equals(org.getOrgId())) return org;
        }
        return null;
    }

    /** The favorite organizations in the user's order. */
    public List<OrganizationLogin> getFavoritedOrgs(Context context) {
        List<OrganizationLogin> favorites = new ArrayList<>();
        if (context == null) return favorites;
        for (String id : OrganizationLoginHelper.getFavoriteOrgIds(context)) {
            OrganizationLogin org = getOrganization(id);
            if (org != null) favorites.add(org);
        }
        return favorites;
    }

    public void ensureOrganizationsAreLoaded(Context context) {
        for (OrganizationLogin org : getFavoritedOrgs(context)) {
            org.ensureFullyLoaded(context, language(), this);
        }
    }

    public void ensureOrgIsFavorited(Context context, OrganizationLogin org) {
        if (context == null || org == null) return;
        OrganizationLoginHelper.addWebServerToPreferred(context, org.getOrgId());
        org.ensureFullyLoaded(context, language(), this);
    }

    public String getOrgIdForAutoLaunchLogin() {
        return _orgIdForAutoLaunchLogin;
    }

    public void setOrgIdForAutoLaunchLogin(String orgId) {
        _orgIdForAutoLaunchLogin = orgId;
    }

    public boolean shouldAutoStartOrgSelection() {
        return _autoStartOrgSelection;
    }

    public void setAutoStartOrgSelection(boolean autoStart) {
        _autoStartOrgSelection = autoStart;
    }

    public void setAutoStartLoginForOrg(Context context, String orgId, boolean autoStart) {
        _autoStartLogin.put(orgId, autoStart);
    }

    /** Whether the organization's page may start its device login by itself (true unless turned off). */
    public boolean shouldAutoStartLoginForOrg(String orgId) {
        Boolean autoStart = _autoStartLogin.get(orgId);
        return autoStart == null || autoStart;
    }

    private void load(Context context) {
        IMyChartRefComponentAPI ref = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        if (ref == null || context == null) {
            _loadingStatus = LoadingStatus.FAILURE;
            _organizations.setValue(null);
            return;
        }
        _loadingStatus = LoadingStatus.LOADING;
        _organizations.setValue(_organizations.getValue());
        Context appContext = context.getApplicationContext();
        ref.loadAllPhonebookEntries(context, entries -> {
            if (entries == null) {
                _loadingStatus = LoadingStatus.FAILURE;
                _organizations.setValue(null);
                return;
            }
            // A branded app signs in to its own organization, which is always among the favorites.
            IApplicationComponentAPI application = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI.class);
            if (application != null && application.isBrandedApp()) {
                String brandedOrgId = application.getBrandedAppOrgId(appContext);
                if (brandedOrgId != null) OrganizationLoginHelper.addWebServerToPreferred(appContext, brandedOrgId);
            }
            _orgs.clear();
            for (IAuthenticationComponentAPI.IPhonebookEntry entry : entries) {
                _orgs.add(OrganizationLogin.getInstance(appContext, entry, language(), this));
            }
            _loadingStatus = LoadingStatus.SUCCESS;
            _organizations.setValue(new ArrayList<>(_orgs));
        });
    }

    private static String language() {
        IMyChartRefComponentAPI ref = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        return ref == null ? null : ref.getLanguageString();
    }
}
