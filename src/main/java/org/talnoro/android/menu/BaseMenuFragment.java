/*
 * Base navigation-menu fragment that builds expandable info panels from the last loaded content
 * and keeps count badges in step with the patient's alerts. bindExpandableView runs from
 * onCreateView: it pairs each subclass entry with a panel from Content, and either wires an
 * ExpViewPresenter or strips the panel logic. Each wired panel adds one collapse listener to a
 * shared list, which forceCollapseAll walks. onResume triggers invalidateAlerts, which clears the
 * badges and then fills them asynchronously. onViewCreated must locate the proxy label binding
 * before setupNavigation uses it.
 */
package org.talnoro.android.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import epic.mychart.android.library.api.alerts.IWPAlert;
import epic.mychart.android.library.api.alerts.IWPBillingBalanceDueAlert;
import epic.mychart.android.library.api.alerts.IWPFastPassOfferAlert;
import epic.mychart.android.library.api.alerts.IWPHealthRemindersAlert;
import epic.mychart.android.library.api.alerts.IWPInpatientLabsAlert;
import epic.mychart.android.library.api.alerts.IWPNewBillingStatementsAlert;
import epic.mychart.android.library.api.alerts.IWPNewMessagesAlert;
import epic.mychart.android.library.api.alerts.IWPOutpatientLabsAlert;
import epic.mychart.android.library.api.alerts.IWPToDoChangeTaskAlert;
import epic.mychart.android.library.api.alerts.IWPTodoTasksAlert;
import epic.mychart.android.library.api.alerts.IWPUpcomingAppointmentsAlert;
import epic.mychart.android.library.api.alerts.WPAPIAlerts;
import epic.mychart.android.library.api.classes.WPAPIError;
import epic.mychart.android.library.api.classes.WPAPIPersonManager;
import epic.mychart.android.library.api.classes.WPAPIUserManager;
import epic.mychart.android.library.api.enums.WPAPIAccessResult;
import epic.mychart.android.library.api.interfaces.IWPPatient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.talnoro.android.ExpandInitEntry;
import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.databinding.ProxyLabelBinding;
import org.talnoro.android.events.LogEvent;
import org.talnoro.android.events.LoggedOutEvent;
import org.talnoro.android.model.BadgePresenter;
import org.talnoro.android.model.ChangeExpandStateListener;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.content.ExpandablePanelInfo;
import org.talnoro.android.model.content.ExpandableType;
import org.talnoro.android.utilities.LayoutUtil;
import org.talnoro.android.widgets.ExpViewPresenter;

/**
 * This class will contain general NavigationMenu methods
 *
 */
public abstract class BaseMenuFragment<T> extends BaseFragment<T> {

    /**
     * Found in onViewCreated from the layout's proxy_label view; setupNavigation dereferences it,
     * so calling that earlier throws.
     */
    ProxyLabelBinding proxyLabelBinding;
    /**
     * One listener per panel wired by bindExpandableView, plus any added by addExpandedEntry;
     * forceCollapseAll collapses every one of them.
     */
    private ArrayList<ChangeExpandStateListener> changeExpandStateListeners = new ArrayList<>();

    /**
     * Wires a single panel on demand and, unlike bindExpandableView, shows it at once using
     * shouldPreExpand and returns the expanded view for the caller to place. Its listener is
     * appended without clearing the list, so it survives until the next bindExpandableView clears
     * it.
     */
    public View addExpandedEntry(ExpandablePanelInfo epInfo, ExpandInitEntry expEntry, boolean shouldPreExpand) {
        //The expandable views are initialized
        ExpViewPresenter instance = ExpViewPresenter.createExpandableView(
                expEntry.keyInfo,
                getClickEventPath(),
                expEntry.parentView,
                LayoutUtil.getDisplaySize(requireActivity()),
                ContextCompat.getDrawable(getActivity(), expEntry.imgId),
                epInfo.message,
                epInfo.urlTitle,
                epInfo.isPreExpanded());

        ChangeExpandStateListener changeExpandStateListener;
        // Panels without a link run the entry's click action; panels with a link open their URL,
        // titled by urlTitle.
        if (!epInfo.hasLink()) {
            changeExpandStateListener = instance.withAction(expEntry.clickAction);
        } else {
            changeExpandStateListener = instance.withUrl(epInfo.urlTitle, epInfo.getUrlLink(), getActivity());
        }
        changeExpandStateListeners.add(changeExpandStateListener);
        instance.showExpandableView(shouldPreExpand);
        return instance.getExpandedView();
    }

    /**
     * Rebuilds every panel from the latest content, so it can run again after new content arrives.
     */
    protected void bindExpandableView() {
        ArrayList<ExpandInitEntry> listOfEntries = getEntriesToDisplay();

        // With no entries the method returns before clearing, so listeners from an earlier bind
        // stay registered.
        if (listOfEntries.isEmpty()) {
            return;
        }
        //The array should only contain those fresh from the current ViewGroup binding
        changeExpandStateListeners.clear();
        ChangeExpandStateListener changeExpandStateListener;
        // requireNonNull below throws if no content has been loaded yet and there is at least one
        // entry.
        Content content = Content.getLastLoadedContent();
        for (ExpandInitEntry entry : listOfEntries) {

            ExpandableType type = entry.keyInfo.first;
            // The first element of the entry's key pair selects which panel in the content belongs
            // to this view.
            ExpandablePanelInfo epInfo = Objects.requireNonNull(content).getExpandablePanel(type);
            if (epInfo != null) {
                //The expandable views are initialized
                ExpViewPresenter instance = ExpViewPresenter.createExpandableView(
                        entry.keyInfo,
                        getClickEventPath(),
                        entry.parentView,
                        LayoutUtil.getDisplaySize(requireActivity()),
                        ContextCompat.getDrawable(getActivity(), entry.imgId),
                        epInfo.message,
                        epInfo.urlTitle,
                        epInfo.isPreExpanded());

                // Same action-or-URL choice as addExpandedEntry; the view is built but not shown
                // here.
                if (!epInfo.hasLink()) {
                    changeExpandStateListener = instance.withAction(entry.clickAction);
                } else {
                    changeExpandStateListener = instance.withUrl(epInfo.urlTitle, epInfo.getUrlLink(), getActivity());
                }
                changeExpandStateListeners.add(changeExpandStateListener);
            } else {
                // Content has no panel of this type, so the parent view's expandable behavior is
                // removed rather than left inert.
                ExpViewPresenter.removeExpandableViewLogic(entry.parentView);
            }
        }
    }


    abstract MenuType getMenuType();

    /**
     * Analytics path handed to each presenter so that panel clicks are logged under the subclass's
     * screen.
     */
    protected abstract String getClickEventPath();


    /**
     * Override this with a non-empty list of != null entries in order to
     * leverage bindExpandableView().
     * @return A list of possible expandable entries.
     */
    ArrayList<ExpandInitEntry> getEntriesToDisplay() {
        // The default empty list makes bindExpandableView return at once.
        return new ArrayList<>();
    }

    /**
     * Reaches only the listeners registered since the last bind.
     */
    public void forceCollapseAll() {
        // force collapse all views
        for(ChangeExpandStateListener changeExpandStateListener : changeExpandStateListeners){
            changeExpandStateListener.forceCollapse();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Runs once the data binding exists but before onViewCreated, so subclass entry lists must
        // read the binding field and not fields that are set later.
        bindExpandableView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Badges refresh on every resume, so a count changed on another screen shows up on return.
        invalidateAlerts();
        // Records the concrete subclass, not BaseMenuFragment.
        GHApplication.setCurMenuClass(this.getClass());

    }

    private boolean hasCurPatient() {
        return GHApplication.hasCurPatient();
    }

    void setupNavigation(LogEvent event) {

        // A LoggedOutEvent always hides the label; any other event, null included, shows it only
        // when there is a current patient and a signed-in user.
        boolean showProxyLabel = event instanceof LoggedOutEvent ? false : hasCurPatient() && WPAPIUserManager.getUser() != null;
        if (showProxyLabel) {
            WPAPIPersonManager.getCurrentPerson().getAccountId().equals(WPAPIUserManager.getUser().getAccountId());
            // The label names the current person, who can differ from the signed-in user when
            // acting as a proxy.
            proxyLabelBinding.proxyLabel.setText(getString(R.string.Login_signed_on_as, WPAPIPersonManager.getCurrentPerson().getName()));
        }
        proxyLabelBinding.proxyLabel.setVisibility(showProxyLabel ? View.VISIBLE : View.GONE);
    }


    /**
     * Resets badges before any early return, so stale counts vanish even when there is no patient
     * or access is denied; otherwise new counts arrive asynchronously.
     */
    public void invalidateAlerts() {
        // Subclasses with no presenters skip the whole fetch.
        if (!shouldUpdateBadge()) {
            return;
        }

        final List<BadgePresenter> badgePresenters = getBadgePresenters();
        resetBadges(badgePresenters);
        if (!hasCurPatient()) {
            return;
        }
        final IWPPatient patient = (IWPPatient) WPAPIPersonManager.getCurrentPerson();
        // Without allowed access no request is made and the badges stay reset.
        if (!WPAPIAlerts.accessResultForAlerts(patient).equals(WPAPIAccessResult.ACCESS_ALLOWED)) {
            return;
        }

        // Fetch alerts for patient and update navigation menu badges
        WPAPIAlerts.getAlertsForPatient(requireActivity(), patient, new WPAPIAlerts.IWPAlertsCallback() {
            @Override
            public void onAlertsReceived(List<IWPAlert> alertsList) {
                // A fragment left before the alerts came shows no badges; getString needs it attached.
                if (!isAdded()) {
                    return;
                }
                // Presenters are fetched again here because the callback may run long after the
                // call, when the views may have been rebuilt.
                final List<BadgePresenter> badgePresenters = getBadgePresenters();
                resetBadges(badgePresenters);
                HashMap<String, Integer> alerts = new HashMap<>();
                // Counts for the same alert class are summed under one key. Some classes share a
                // key: outpatient labs add to the inpatient labs total, new billing statements to
                // the balance-due total, and to-do change tasks to the to-do total. Example: to-do
                // tasks 3 and change tasks 1 give IWPTodoTasksAlert 4.
                for (IWPAlert alert : alertsList) {
                    if (alert instanceof IWPUpcomingAppointmentsAlert) {
                        if (alerts.get("IWPUpcomingAppointmentsAlert") != null) {
                            int updateValue = (alerts.get("IWPUpcomingAppointmentsAlert") + alert.getCount());
                            alerts.put("IWPUpcomingAppointmentsAlert", updateValue);
                        } else {
                            alerts.put("IWPUpcomingAppointmentsAlert", alert.getCount());
                        }
                    } else if (alert instanceof IWPNewMessagesAlert) {
                        if (alerts.get("IWPNewMessagesAlert") != null) {
                            int updateValue = (alerts.get("IWPNewMessagesAlert") + alert.getCount());
                            alerts.put("IWPNewMessagesAlert", updateValue);
                        } else {
                            alerts.put("IWPNewMessagesAlert", alert.getCount());
                        }
                    } else if (alert instanceof IWPHealthRemindersAlert) {
                        if (alerts.get("IWPHealthRemindersAlert") != null) {
                            int updateValue = (alerts.get("IWPHealthRemindersAlert") + alert.getCount());
                            alerts.put("IWPHealthRemindersAlert", updateValue);
                        } else {
                            alerts.put("IWPHealthRemindersAlert", alert.getCount());
                        }
                    } else if (alert instanceof IWPInpatientLabsAlert) {
                        if (alerts.get("IWPInpatientLabsAlert") != null) {
                            int updateValue = (alerts.get("IWPInpatientLabsAlert") + alert.getCount());
                            alerts.put("IWPInpatientLabsAlert", updateValue);
                        } else {
                            alerts.put("IWPInpatientLabsAlert", alert.getCount());
                        }
                    } else if (alert instanceof IWPOutpatientLabsAlert) {
                        if (alerts.get("IWPInpatientLabsAlert") != null) {
                            int updateValue = (alerts.get("IWPInpatientLabsAlert") + alert.getCount());
                            alerts.put("IWPInpatientLabsAlert", updateValue);
                        } else {
                            alerts.put("IWPInpatientLabsAlert", alert.getCount());
                        }
                    } else if (alert instanceof IWPFastPassOfferAlert) {
                        if (alerts.get("IWPFastPassOfferAlert") != null) {
                            int updateValue = (alerts.get("IWPFastPassOfferAlert") + alert.getCount());
                            alerts.put("IWPFastPassOfferAlert", updateValue);
                        } else {
                            alerts.put("IWPFastPassOfferAlert", alert.getCount());
                        }
                    } else if (alert instanceof IWPBillingBalanceDueAlert) {
                        if (alerts.get("IWPBillingBalanceDueAlert") != null) {
                            int updateValue = (alerts.get("IWPBillingBalanceDueAlert") + alert.getCount());
                            alerts.put("IWPBillingBalanceDueAlert", updateValue);
                        } else {
                            alerts.put("IWPBillingBalanceDueAlert", alert.getCount());
                        }
                    } else if (alert instanceof IWPNewBillingStatementsAlert) {
                        if (alerts.get("IWPBillingBalanceDueAlert") != null) {
                            int updateValue = (alerts.get("IWPBillingBalanceDueAlert") + alert.getCount());
                            alerts.put("IWPBillingBalanceDueAlert", updateValue);
                        } else {
                            alerts.put("IWPBillingBalanceDueAlert", alert.getCount());
                        }
                    } else if (alert instanceof IWPTodoTasksAlert) {
                        if (alerts.get("IWPTodoTasksAlert") != null) {
                            int updateValue = (alerts.get("IWPTodoTasksAlert") + alert.getCount());
                            alerts.put("IWPTodoTasksAlert", updateValue);
                        } else {
                            alerts.put("IWPTodoTasksAlert", alert.getCount());
                        }
                    } else if (alert instanceof IWPToDoChangeTaskAlert) {
                        if (alerts.get("IWPTodoTasksAlert") != null) {
                            int updateValue = (alerts.get("IWPTodoTasksAlert") + alert.getCount());
                            alerts.put("IWPTodoTasksAlert", updateValue);
                        } else {
                            alerts.put("IWPTodoTasksAlert", alert.getCount());
                        }
                    }
                }

                //Combine Health Reminders with Todo tasks
                int healthRemindersCount = 0;
                // Missing keys count as zero, so a patient with only to-do tasks still gets a
                // total.
                if (alerts.get("IWPHealthRemindersAlert") != null) {
                    healthRemindersCount = alerts.get("IWPHealthRemindersAlert");
                }

                if (alerts.get("IWPTodoTasksAlert") != null) {
                    healthRemindersCount = healthRemindersCount + alerts.get("IWPTodoTasksAlert");
                }
                // Always stored, even as 0, so a presenter keyed IWPAlertHealthReminders is always
                // updated. Example: reminders 2 plus to-do 4 gives 6.
                alerts.put("IWPAlertHealthReminders", healthRemindersCount);
                for (BadgePresenter presenter : badgePresenters) {
                    // A presenter's alert key must equal one of the map keys, or its badge stays
                    // reset.
                    if (alerts.get(presenter.alert) != null) {
                        presenter.updateBadge(alerts.get(presenter.alert), getString(R.string.NavigationMenu_alerts_format));
                    }
                }
                alerts.clear();
            }

            // On a failed fetch every badge is reset, so no old count is left on screen.
            @Override
            public void onAlertsFailed(IWPPatient patient, WPAPIError error) {
                // Clear all badges
                resetBadges(getBadgePresenters());
            }
        });
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The base fragment's binding is already set by onCreateView, so its root view can be
        // searched here.
        super.onViewCreated(view, savedInstanceState);

        final View rootView = binding.getRoot();
        final View listHeader = rootView.findViewById(R.id.proxy_label);

        // The proxy label is an included layout with its own binding, which is recovered from the
        // view.
        proxyLabelBinding = DataBindingUtil.findBinding(listHeader);
        setupNavigation(null);
    }

    /**
     * Each presenter's reset clears its badge; the callbacks and the start of invalidateAlerts
     * call this before showing counts.
     */
    private void resetBadges(List<BadgePresenter> badgePresenters) {
        for (BadgePresenter presenter : badgePresenters) {
            presenter.reset();
        }
    }

    //Override this with a non-empty list to leverage invalidateAlerts().
    List<BadgePresenter> getBadgePresenters() {
        // The default empty list makes shouldUpdateBadge false, which turns invalidateAlerts into
        // a no-op.
        return new ArrayList<>();
    }

    /**
     * Builds a full presenter list only to check that it is not empty.
     */
    private boolean shouldUpdateBadge() {
        return getBadgePresenters().size() != 0;
    }
}
