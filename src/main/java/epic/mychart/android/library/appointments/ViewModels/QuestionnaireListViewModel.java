/*
 * Builds a non-collapsible list of questionnaire rows for a composite appointment and turns row
 * selections into events. loadQuestionnaires creates one row per grouped appointment, each flagged
 * as one of several, then one row per surgical case. It publishes the finished builder through
 * itemList. Acting as the listener of every row, the list fires questionnaireSelectedEvent with
 * the chosen order id and organization info.
 */
package epic.mychart.android.library.appointments.ViewModels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivitra.patientengagement.core.mvvmObserver.PEEventInfoObservable;

import epic.mychart.android.library.R;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.appointments.Models.SurgicalCase;
import epic.mychart.android.library.customobjects.DisplayString;
import epic.mychart.android.library.sharedmodel.OrganizationInfo;
import epic.mychart.android.library.utilities.DiagnosticLogger;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireListViewModel extends ItemListViewModel<QuestionnaireItemViewModel> implements QuestionnaireItemViewModel.QuestionnaireListener {
    public final PEEventInfoObservable<FutureAppointmentViewModel.QuestionnaireSelectedEvent> questionnaireSelectedEvent = new PEEventInfoObservable<>();

    @Override
    public void loadQuestionnaires(Appointment appointment) {
        // A non-composite appointment leaves itemList unchanged.
        if (!appointment.isComposite()) {
            return;
        }

        ItemListBuilder<QuestionnaireItemViewModel> questionnaireListItemListBuilder = new ItemListBuilder<>();
        questionnaireListItemListBuilder.setCollapsible(false);

        AppointmentQuestionnaireGroups.QuestionnaireGroup questionnaireGroup = AppointmentQuestionnaireGroups.QuestionnaireGroup.from(appointment);
        List<QuestionnaireItemViewModel> questionnaireItemViewModels = new ArrayList<>();

        // Appointment rows come first, followed by surgical-case rows, each in the order the group
        // returns them.
        for (Appointment appt : questionnaireGroup.getAppointments()) {
            // Passing true gives each row its appointment's title, while the generic header and
            // details message sit on the list itself.
            questionnaireItemViewModels.add(new QuestionnaireItemViewModel(appt, this, true));
        }

        for (SurgicalCase surgicalCase : questionnaireGroup.getSurgicalCases()) {
            questionnaireItemViewModels.add(new QuestionnaireItemViewModel(surgicalCase, this));
        }

        questionnaireListItemListBuilder.setItems(questionnaireItemViewModels);
        questionnaireListItemListBuilder.setTitle(new DisplayString.Resource(R.string.wp_future_appointment_questionnaires_header_title));
        questionnaireListItemListBuilder.setMessage(new DisplayString.Resource(R.string.wp_future_appointment_questionnaires_details_message));

        itemList.setValue(questionnaireListItemListBuilder);
    }

    @Override
    public void onQuestionnaireSelected(@NonNull final String orderId, @Nullable final OrganizationInfo organizationInfo) {
        questionnaireSelectedEvent.fire(new FutureAppointmentViewModel.QuestionnaireSelectedEvent(orderId, organizationInfo));
    }

    @Override
    public void onCompositeAppointmentSelected(Appointment appointment) {
        DiagnosticLogger.getInstance().logError("openQuestionnaireSelectionForCompositeAppointment should never get called in QuestionnaireSelectionDialogViewModel. We may have a panel appointment containing another panel appointment.");
    }
}
