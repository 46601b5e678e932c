/*
 * Abstract binding for the gnc_records_fragment layout. It holds final references to 42 views
 * (rows, separators, labels, descriptions and badges), each set once by the subclass constructor
 * from the mapped view tree. Static inflate and bind factories create a binding or attach one to
 * an existing view; the short forms pass DataBindingUtil's default component to the deprecated
 * overloads that take an explicit component. The class declares no binding variables and only
 * exposes the views.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class GncRecordsFragmentBinding extends ViewDataBinding {

    /**
     * The implementation fills this from slot 35, the slot that R.id.document_center_container
     * maps to. Like every field here, it is final and assigned once in the constructor.
     */
    @NonNull
    public final RelativeLayout documentCenterContainer;

    /**
     * This field is declared as a plain View, so no widget-specific method is available without a
     * cast.
     */
    @NonNull
    public final View documentCenterSeparator;

    @NonNull
    public final TextViewCF documentCenterText;

    /**
     * Filled from slot 38 through R.id.health_document_center_badge.
     */
    @NonNull
    public final TextViewCF healthDocumentCenterBadge;

    @NonNull
    public final TextViewCF healthDocumentCenterDesc;

    @NonNull
    public final LinearLayout healthDocumentCenterLine;

    @NonNull
    public final TextViewCF healthMyRemindersDesc;

    @NonNull
    public final TextViewCF healthMyRemindersText;

    @NonNull
    public final TextViewCF healthQuestionnairesBadge;

    @NonNull
    public final TextViewCF healthQuestionnairesDesc;

    @NonNull
    public final LinearLayout healthQuestionnairesLine;

    @NonNull
    public final TextViewCF healthRemindersBadge;

    @NonNull
    public final RelativeLayout healthRemindersContainer;

    @NonNull
    public final LinearLayout healthRemindersLine;

    /**
     * Filled from slot 44, the last id slot, while its neighbours here come from slots 23 and 24.
     * Fields are ordered alphabetically by name, not by position in the layout.
     */
    @NonNull
    public final View healthRemindersSeparator;

    @NonNull
    public final RelativeLayout healthSummaryContainer;

    @NonNull
    public final TextViewCF healthSummaryDesc;

    @NonNull
    public final View healthSummarySeparator;

    @NonNull
    public final TextViewCF healthSummaryText;

    @NonNull
    public final TextViewCF immunizationBadge;

    @NonNull
    public final LinearLayout immunizationLine;

    @NonNull
    public final RelativeLayout immunizationsContainer;

    @NonNull
    public final View immunizationsSeparator;

    @NonNull
    public final TextViewCF immunizationsText;

    @NonNull
    public final TextViewCF immunizationsTextDesc;

    @NonNull
    public final View questionnairesSeparator;

    @NonNull
    public final TextViewCF questionnairesText;

    /**
     * Alphabetical ordering puts this after questionnairesText, so it is the 28th constructor
     * argument.
     */
    @NonNull
    public final RelativeLayout questionnaresContainer;

    /**
     * Distinct from healthRemindersSeparator: this one comes from slot 22 through
     * R.id.reminders_separator.
     */
    @NonNull
    public final View remindersSeparator;

    @NonNull
    public final RelativeLayout shareEverywhereContainer;

    @NonNull
    public final View shareEverywhereSeparator;

    @NonNull
    public final TextViewCF shareHealthRecords;

    @NonNull
    public final TextViewCF shareHealthRecordsDesc;

    @NonNull
    public final TextViewCF testResultsBadge;

    @NonNull
    public final RelativeLayout testResultsContainer;

    @NonNull
    public final TextViewCF testResultsLayoutDesc;

    @NonNull
    public final LinearLayout testResultsLine;

    @NonNull
    public final TextViewCF testResultsText;

    @NonNull
    public final TextViewCF visitSummariesDesc;

    @NonNull
    public final TextViewCF visitSummariesText;

    @NonNull
    public final RelativeLayout visitSummaritesContainer;

    @NonNull
    public final View visitSummarySeparator;

    /**
     * Arguments must arrive in this exact alphabetical order, and the subclass's super call
     * supplies its slot casts in that same order. Adding a view therefore means changing both
     * places. _localFieldCount goes to the base class for observed-field bookkeeping.
     */
    protected GncRecordsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout documentCenterContainer, View documentCenterSeparator,
        TextViewCF documentCenterText, TextViewCF healthDocumentCenterBadge,
        TextViewCF healthDocumentCenterDesc, LinearLayout healthDocumentCenterLine,
        TextViewCF healthMyRemindersDesc, TextViewCF healthMyRemindersText,
        TextViewCF healthQuestionnairesBadge, TextViewCF healthQuestionnairesDesc,
        LinearLayout healthQuestionnairesLine, TextViewCF healthRemindersBadge,
        RelativeLayout healthRemindersContainer, LinearLayout healthRemindersLine,
        View healthRemindersSeparator, RelativeLayout healthSummaryContainer,
        TextViewCF healthSummaryDesc, View healthSummarySeparator, TextViewCF healthSummaryText,
        TextViewCF immunizationBadge, LinearLayout immunizationLine,
        RelativeLayout immunizationsContainer, View immunizationsSeparator,
        TextViewCF immunizationsText, TextViewCF immunizationsTextDesc, View questionnairesSeparator,
        TextViewCF questionnairesText, RelativeLayout questionnaresContainer,
        View remindersSeparator, RelativeLayout shareEverywhereContainer,
        View shareEverywhereSeparator, TextViewCF shareHealthRecords,
        TextViewCF shareHealthRecordsDesc, TextViewCF testResultsBadge,
        RelativeLayout testResultsContainer, TextViewCF testResultsLayoutDesc,
        LinearLayout testResultsLine, TextViewCF testResultsText, TextViewCF visitSummariesDesc,
        TextViewCF visitSummariesText, RelativeLayout visitSummaritesContainer,
        View visitSummarySeparator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.documentCenterContainer = documentCenterContainer;
        this.documentCenterSeparator = documentCenterSeparator;
        this.documentCenterText = documentCenterText;
        this.healthDocumentCenterBadge = healthDocumentCenterBadge;
        this.healthDocumentCenterDesc = healthDocumentCenterDesc;
        this.healthDocumentCenterLine = healthDocumentCenterLine;
        this.healthMyRemindersDesc = healthMyRemindersDesc;
        this.healthMyRemindersText = healthMyRemindersText;
        this.healthQuestionnairesBadge = healthQuestionnairesBadge;
        this.healthQuestionnairesDesc = healthQuestionnairesDesc;
        this.healthQuestionnairesLine = healthQuestionnairesLine;
        this.healthRemindersBadge = healthRemindersBadge;
        this.healthRemindersContainer = healthRemindersContainer;
        this.healthRemindersLine = healthRemindersLine;
        this.healthRemindersSeparator = healthRemindersSeparator;
        this.healthSummaryContainer = healthSummaryContainer;
        this.healthSummaryDesc = healthSummaryDesc;
        this.healthSummarySeparator = healthSummarySeparator;
        this.healthSummaryText = healthSummaryText;
        this.immunizationBadge = immunizationBadge;
        this.immunizationLine = immunizationLine;
        this.immunizationsContainer = immunizationsContainer;
        this.immunizationsSeparator = immunizationsSeparator;
        this.immunizationsText = immunizationsText;
        this.immunizationsTextDesc = immunizationsTextDesc;
        this.questionnairesSeparator = questionnairesSeparator;
        this.questionnairesText = questionnairesText;
        this.questionnaresContainer = questionnaresContainer;
        this.remindersSeparator = remindersSeparator;
        this.shareEverywhereContainer = shareEverywhereContainer;
        this.shareEverywhereSeparator = shareEverywhereSeparator;
        this.shareHealthRecords = shareHealthRecords;
        this.shareHealthRecordsDesc = shareHealthRecordsDesc;
        this.testResultsBadge = testResultsBadge;
        this.testResultsContainer = testResultsContainer;
        this.testResultsLayoutDesc = testResultsLayoutDesc;
        this.testResultsLine = testResultsLine;
        this.testResultsText = testResultsText;
        this.visitSummariesDesc = visitSummariesDesc;
        this.visitSummariesText = visitSummariesText;
        this.visitSummaritesContainer = visitSummaritesContainer;
        this.visitSummarySeparator = visitSummarySeparator;
    }

    @NonNull
    public static GncRecordsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    @NonNull
    public static GncRecordsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.gnc_records_fragment through the given component, and
        // the cast assumes that layout yields this binding type.
        return (GncRecordsFragmentBinding) inflateInternal(inflater, R.layout.gnc_records_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static GncRecordsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    @NonNull
    public static GncRecordsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (GncRecordsFragmentBinding) inflateInternal(inflater, R.layout.gnc_records_fragment, null, false, component);
    }

    @NonNull
    public static GncRecordsFragmentBinding bind(@NonNull View view) {
        // Attaches a binding to a view already inflated from this layout, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    @NonNull
    public static GncRecordsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding to build for the view, and the result
        // is cast to this type.
        return (GncRecordsFragmentBinding)bind(component, view, R.layout.gnc_records_fragment);
    }
}
