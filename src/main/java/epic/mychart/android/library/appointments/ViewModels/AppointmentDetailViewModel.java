/*
 * Turns an Appointment into observable display values that a detail view binds to, and passes map
 * and call taps on to a host. updateFrom and updateAppointment fill the observables after
 * isDisplayable approves the appointment; when it does not, the update returns early and the
 * earlier values stay. updateAppointment also stores the department coordinates in location, and
 * onMapClicked needs both that and mapText. The listener comes from setHost, when the host
 * implements Callbacks, or from setListener. Taps are dropped while no listener is set.
 */
package epic.mychart.android.library.appointments.ViewModels;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivitra.patientengagement.core.mvvmObserver.PEChangeObservable;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.google.android.gms.maps.model.LatLng;

import epic.mychart.android.library.R;
import epic.mychart.android.library.appointments.DisplayManagers.AppointmentDisplayManager;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.customobjects.DisplayString;
import epic.mychart.android.library.customviews.ProviderImageView;
import epic.mychart.android.library.images.ImageDataSource;
import epic.mychart.android.library.shared.ViewModels.ButtonViewModel;
import epic.mychart.android.library.sharedmodel.Department;
import epic.mychart.android.library.sharedmodel.Provider;
import epic.mychart.android.library.utilities.AppUtils;

/**
 * ViewModel for the appointment detail view
 */

public class AppointmentDetailViewModel implements DetailBindable {

    /**
     * Implemented by the host to act on taps: onMap receives the resolved address text and the
     * department coordinates, and onCall receives the resolved phone text.
     */
    public interface Callbacks {
        void onMap(@NonNull String name, @NonNull LatLng latlng);
        void onCall(@NonNull String url);
    }

    /**
     * Null until setHost gets a Callbacks host or setListener is called; each later call replaces
     * it.
     */
    @Nullable
    private Callbacks listener;
    /**
     * Every observable below except showDetails starts as null, and each is set back to null
     * whenever its part of the appointment has nothing to show.
     */
    public final PEChangeObservable<DisplayString> providerName = new PEChangeObservable<>(null);
    public final PEChangeObservable<DisplayString> admittingProviderText = new PEChangeObservable<>(null);
    public final PEChangeObservable<DisplayString> departmentName = new PEChangeObservable<>(null);
    public final PEChangeObservable<DisplayString> locationText = new PEChangeObservable<>(null);
    public final PEChangeObservable<DisplayString> mapText = new PEChangeObservable<>(null);
    public final PEChangeObservable<DisplayString> secondaryText = new PEChangeObservable<>(null);
    public final PEChangeObservable<DisplayString> callText = new PEChangeObservable<>(null);
    public final PEChangeObservable<ImageDataSource> providerImage = new PEChangeObservable<>(null);
    public final PEChangeObservable<ButtonViewModel> callButton = new PEChangeObservable<>(null);
    public final PEChangeObservable<ButtonViewModel> mapButton = new PEChangeObservable<>(null);
    public final PEChangeObservable<DisplayString> callAccessibilityText = new PEChangeObservable<>(null);
    public final PEChangeObservable<DisplayString> mapAccessibilityText = new PEChangeObservable<>(null);
    public final PEChangeObservable<Boolean> showDetails = new PEChangeObservable<>(true);
    /**
     * Department coordinates from the last accepted update; null for hospital admissions and when
     * there is no department; read only by onMapClicked.
     */
    private LatLng location;

    @Override
    public void setHost(@Nullable Object host) {
        // A host that does not implement Callbacks, including null, is ignored, and the current
        // listener is kept.
        if( host instanceof Callbacks ) {
            listener = (Callbacks) host;
        }
    }

    @Override
    public void updateFrom(@NonNull AppointmentHolder appointmentHolder) {
        updateAppointment(appointmentHolder.appointment);
    }

    public void setListener(@NonNull Callbacks listener) {
        this.listener = listener;
    }

    public static boolean isDisplayable(@NonNull AppointmentHolder appointmentHolder) {
        return isDisplayable(appointmentHolder.appointment);
    }

    /**
     * Checks run in order: an admission with sub-appointments gives false, a non-blank provider
     * name gives true, and otherwise a non-blank department name counts only for non-admissions.
     * Example: an admission with no sub-appointments, a blank provider name and a department named
     * "Cardiology" returns false.
     */
    public static boolean isDisplayable(Appointment appointment) {
        // Hospital admissions with sub-appointments are not displayed here.
        if (appointment.isHospitalAdmission() && appointment.getSubAppointmentCount() > 0) {
            return false;
        }

        // An appointment is displayable if it has a provider name or a department name.
        Provider provider = appointment.getProvider();
        Department department = appointment.getDepartment();

        // The provider name must not be null or whitespace.
        boolean areProviderDetailsDisplayable = !StringUtils.isNullOrWhiteSpace(provider == null ? null : provider.getName());

        if(areProviderDetailsDisplayable) {
            //details are displayable for at least the provider
            return true;
        }

        // Department names are only used for appointments that are not hospital admissions.
        boolean areDepartmentDetailsDisplayable = (!appointment.isHospitalAdmission()) && !StringUtils.isNullOrWhiteSpace(department == null ? null : department.getName());

        return areDepartmentDetailsDisplayable;
    }

    public void updateAppointment(Appointment appointment) {
        Provider provider = appointment.getProvider();
        Department department = appointment.getDepartment();

        // If we can't display anything, then exit early.
        if (!isDisplayable(appointment)) {
            // Returning here leaves every observable and location holding the values from any
            // previous appointment.
            return;
        }

        // Update the provider's name.
        if (provider != null) {
            String providerNameText = provider.getName();
            // This is set even when the name is blank, because isDisplayable may have passed on
            // the department name alone.
            providerName.setValue(new DisplayString.Text(providerNameText));

            // The admitting-provider note needs all three conditions: a hospital admission, a
            // non-blank provider name, and an appointment that does not hide the admitting
            // provider.
            if (appointment.isHospitalAdmission() && (!StringUtils.isNullOrWhiteSpace(providerNameText)) && !appointment.hidesAdmittingProvider()) {
                admittingProviderText.setValue(new DisplayString.Resource(R.string.wp_appointment_provider_is_admitting_provider));
            } else {
                admittingProviderText.setValue(null);
            }
        } else {
            providerName.setValue(null);
            admittingProviderText.setValue(null);
        }

        if (!appointment.isHospitalAdmission()) {
            // Update the department's name.
            if (AppointmentDisplayManager.shouldShowDepartmentName(appointment)) {
                departmentName.setValue(new DisplayString.Text(department.getName()));
            } else {
                departmentName.setValue(null);
            }

            // Update the address text and populate the map button accordingly.
            if(department == null) {
                location = null;
            }
            else {
                location = department.getLatLng();
            }
            // Without a non-blank address, all three map values are cleared. With one, the button
            // also needs the current user's DRIVINGDIRECTIONS security point.
            String addressText = AppointmentDisplayManager.getAddress(appointment);
            if (StringUtils.isNullOrWhiteSpace(addressText)) {
                mapText.setValue(null);
                mapButton.setValue(null);
                mapAccessibilityText.setValue(null);
            } else {
                mapText.setValue(new DisplayString.Text(addressText));

                if (AppUtils.getCurrentUser().hasSecurityPoint("DRIVINGDIRECTIONS")) {
                    ButtonViewModel mapButtonModel = new ButtonViewModel(new DisplayString.Resource(R.string.wp_future_appointment_map_button_title), R.drawable.wp_icon_directions);
                    mapButton.setValue(mapButtonModel);

                    // Visits and other appointments use different accessibility strings, and both
                    // are formatted with the address.
                    int accessibilityStringId = appointment.isVisit() ? R.string.wp_visit_acc_map_button_string : R.string.wp_appointment_acc_map_button_string;
                    mapAccessibilityText.setValue(new DisplayString.Resource(accessibilityStringId, addressText));
                } else {
                    mapButton.setValue(null);
                    mapAccessibilityText.setValue(null);
                }
            }

            // Update the location and secondary information.
            String locationInformation = AppointmentDisplayManager.getLocationText(appointment);
            String secondaryInformation = AppointmentDisplayManager.getSecondaryInformation(appointment);
            // Unlike mapText, these two are set without any blank check on the returned text.
            locationText.setValue(new DisplayString.Text(locationInformation));
            secondaryText.setValue(new DisplayString.Text(secondaryInformation));

        } else {
            // Admissions clear every department, address, map and location value, so only the
            // provider, phone and image sections can show.
            departmentName.setValue(null);
            location = null;
            mapText.setValue(null);
            mapButton.setValue(null);
            mapAccessibilityText.setValue(null);
            locationText.setValue(null);
            secondaryText.setValue(null);
        }

        // Update the phone number text and populate the call button accordingly.
        if (AppointmentDisplayManager.shouldShowPhoneNumber(appointment)) {
            String phoneNumber = appointment.getPhoneNumber();
            callText.setValue(new DisplayString.Text(phoneNumber));

            ButtonViewModel callButtonModel = new ButtonViewModel(new DisplayString.Resource(R.string.wp_future_appointment_call_button_title), R.drawable.wp_icon_call);
            callButton.setValue(callButtonModel);
            callAccessibilityText.setValue(new DisplayString.Resource(R.string.wp_appointment_acc_call_button_string, phoneNumber));
        } else {
            callText.setValue(null);
            callButton.setValue(null);
            callAccessibilityText.setValue(null);
        }

        // Show the provider image when it can be displayed.
        if (ProviderImageView.shouldShowImage(provider)) {
            providerImage.setValue(provider);
        } else {
            providerImage.setValue(null);
        }
    }

    /**
     * Passes the address text and location to the listener.
     */
    public void onMapClicked(Context context) {
        // Each guard drops the tap silently: no address, an address that resolves to blank text,
        // no stored coordinates, or no listener.
        DisplayString address = mapText.getValue();
        if (address == null) return;
        String title = address.resolve(context);
        if (StringUtils.isNullOrWhiteSpace(title)) return;
        if (location == null) return;
        if (listener != null) {
            listener.onMap(title, location);
        }
    }

    /**
     * Passes the phone number text to the listener.
     */
    public void onCallClicked(Context context) {
        DisplayString phoneNumber = callText.getValue();
        if (phoneNumber == null) return;
        // The resolved phone text goes to onCall unchanged under the name url; nothing is added to
        // it here.
        String url = phoneNumber.resolve(context);
        if (StringUtils.isNullOrWhiteSpace(url)) return;
        if (listener != null) {
            listener.onCall(url);
        }
    }
}
