/*
 * Builds one questionnaire row: an answer button, a title, an optional message, and the identifier
 * handed to a listener when the row is opened. One constructor fills the row from an appointment
 * and the other from a surgical case. openQuestionnaire then sends the stored sourceId and
 * organizationInfo to the listener. When no sourceId is set, it falls back to the stored composite
 * appointment.
 */
package epic.mychart.android.library.appointments.ViewModels;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.appointments.Models.SurgicalCase;
import epic.mychart.android.library.customobjects.DisplayString;
import epic.mychart.android.library.shared.ViewModels.ButtonViewModel;
import epic.mychart.android.library.sharedmodel.OrganizationInfo;
import epic.mychart.android.library.utilities.DateUtil;

import java.util.Date;

public class QuestionnaireItemViewModel extends FutureDetailItemViewModel {
    public interface QuestionnaireListener {
        void onQuestionnaireSelected(@NonNull final String orderId, @Nullable final OrganizationInfo organizationInfo);
        void onCompositeAppointmentSelected(Appointment appointment);
    }

    /**
     * appointment is stored only for composite appointments. sourceId stays null for a composite
     * whose group does not hold exactly one appointment.
     */
    private QuestionnaireListener listener;
    private Appointment appointment;
    private String sourceId;
    private OrganizationInfo organizationInfo;

    private void setAnswerButton(){
        ButtonViewModel button = new ButtonViewModel(
                new DisplayString.Resource(R.string.wp_future_appointment_answer_questionnaires_button_title),
                R.drawable.wp_icon_questionnaire);
        setButton(button);
    }

    public QuestionnaireItemViewModel(Appointment appointment, QuestionnaireListener listener, boolean isMultipleQuestionnaires) {
        this.listener = listener;
        setAnswerButton();
        // When the row is one of several, it shows its appointment's own title and no message. A
        // lone row uses the generic header and details text instead.
        if (isMultipleQuestionnaires) {
            setTitle(appointment.getTitleText());
        } else {
            setTitle(new DisplayString.Resource(R.string.wp_future_appointment_questionnaires_header_title));
            setMessage(new DisplayString.Resource(R.string.wp_future_appointment_questionnaires_details_message));
        }

        if (appointment.isComposite()) {
            this.appointment = appointment;
            AppointmentQuestionnaireGroups.QuestionnaireGroup questionnaireGroup = AppointmentQuestionnaireGroups.QuestionnaireGroup.from(appointment);
            // A composite whose group holds exactly one appointment opens that appointment's
            // questionnaire directly, using the composite's organization info. With zero or two or
            // more appointments, sourceId stays null and opening falls back to
            // onCompositeAppointmentSelected.
            if (questionnaireGroup.getAppointments().size() == 1) {
                this.sourceId = questionnaireGroup.getAppointments().get(0).getSourceId();
                this.organizationInfo = appointment.getOrganizationInfo();
            }
        } else {
            this.sourceId = appointment.getSourceId();
            this.organizationInfo = appointment.getOrganizationInfo();
        }
    }

    public void openQuestionnaire() {
        if (listener == null) {
            return;
        }
        // A blank sourceId is treated like null. A non-composite appointment with a blank sourceId
        // stored no appointment, so the tap does nothing.
        if (sourceId == null || StringUtils.isNullOrWhiteSpace(sourceId)) {
            if (appointment != null) {
                listener.onCompositeAppointmentSelected(appointment);
            }
        } else {
            listener.onQuestionnaireSelected(sourceId, organizationInfo);
        }
    }

    public QuestionnaireItemViewModel(SurgicalCase surgicalCase, QuestionnaireListener listener) {
        this.listener = listener;
        setAnswerButton();

        setTitle(new DisplayString.Resource(R.string.wp_future_appointment_questionnaires_header_title));
        final Date date = surgicalCase.getDate();
        // Without a date the row has no message. The date is formatted only when the message is
        // resolved with a context, in the long format without the year.
        if (date != null) {
            setMessage(new DisplayString.Computed(new DisplayString.Computed.Formatter() {
                @Override
                public String format(final Context context) {
                    return context.getString(R.string.wp_appointment_surgical_questionnaire_details,
                            DateUtil.formatDate(context, date, DateUtil.DateFormatType.LONG_WITHOUT_YEAR));
                }
            }));
        }
        // organizationInfo is not set on this path, so onQuestionnaireSelected receives null for
        // surgical cases.
        sourceId = surgicalCase.getSourceId();
    }
}
