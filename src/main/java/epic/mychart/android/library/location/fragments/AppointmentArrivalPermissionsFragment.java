/*
 * Shows the setup screen for appointment arrival detection, with one card each for Bluetooth,
 * exact alarms and location that shows either an action button or a confirmation, depending on the
 * device's current state. Every card refresh ends by recomputing the enable button, which unlocks
 * only when all three requirements hold. System and in-app broadcasts, registered in onCreate,
 * trigger refreshes, and so do activity-result launchers that return from system dialogs and
 * settings screens. Enabling or declining saves the choice through the account settings service.
 * Either way it then finishes the host activity with a result and notifies the arrival listener if
 * one is attached.
 */
package epic.mychart.android.library.location.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.core.component.IComponentHost;
import com.brivitra.patientengagement.core.component.NavigationType;
import com.brivitra.patientengagement.core.permissions.IOnProminentDisclosuresCompleted;
import com.brivitra.patientengagement.core.permissions.PermissionGroup;
import com.brivitra.patientengagement.core.permissions.PermissionProminentDisclosure;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.ui.buttons.CoreButton;
import com.brivitra.patientengagement.core.utilities.AlertUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.UiUtil;
import com.google.android.gms.common.api.ResolvableApiException;

import epic.mychart.android.library.R;
import epic.mychart.android.library.accountsettings.AccountSettingsService;
import epic.mychart.android.library.customactivities.MyChartActivity;
import epic.mychart.android.library.customobjects.MyChartServerError;
import epic.mychart.android.library.location.ArrivalLocationManager;
import epic.mychart.android.library.location.interfaces.LocationArrivalListener;
import epic.mychart.android.library.location.interfaces.LocationRequestCallback;
import epic.mychart.android.library.utilities.ActivityNavigator;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.LocationUtil;
import epic.mychart.android.library.utilities.PermissionUtil;

public class AppointmentArrivalPermissionsFragment extends Fragment {
    // Main text provider for all permission prompt messages and state-based text.
    private final PermissionPromptMessages textProvider = PermissionPromptMessages.INSTANCE;

    // Host used to set the title and launch dialogs.
    private IComponentHost componentHost;
    /**
     * Set in onAttach only when the host context implements the listener interface. When it stays
     * null, finishWithResult still sets the activity result but skips the callback.
     */
    private LocationArrivalListener arrivalListener;

    // Views of the layout.
    private TextView instructionsText;

    /**
     * Bluetooth card views. The whole card is hidden when Bluetooth arrival is unsupported.
     * Otherwise updateBluetoothCard shows exactly one of the turn-on button and the confirmation
     * view.
     */
    private View bluetoothCard;
    private ImageView bluetoothImage;
    private TextView bluetoothText;
    private CoreButton turnOnBluetoothButton;
    private View bluetoothConfirmationView;
    private TextView bluetoothConfirmationText;
    private CoreButton bluetoothLearnMoreButton;

    /**
     * Exact alarm card views. They mirror the Bluetooth card, but the card is hidden below Android
     * 12 instead.
     */
    private View exactAlarmCard;
    private ImageView exactAlarmImage;
    private TextView exactAlarmText;
    private CoreButton turnOnExactAlarmButton;
    private View exactAlarmConfirmationView;
    private TextView exactAlarmConfirmationText;
    private CoreButton exactAlarmLearnMoreButton;

    /**
     * Location card header and action button. The button's label depends on the current location
     * status, so updateLocationState resets it on every refresh.
     */
    private ImageView locationImage;
    private TextView locationText;
    private CoreButton turnOnLocationButton;

    /**
     * Two confirmation rows and two warning rows. Each is shown by its own text-provider predicate
     * in updateLocationState, so any combination of them can be visible at once.
     */
    private View locationConfirmationLocationView;
    private TextView locationConfirmationLocationText;
    private View locationConfirmationPreciseView;
    private TextView locationConfirmationPreciseText;
    private View locationWarningLocationView;
    private TextView locationWarningLocationText;
    private View locationWarningPreciseView;
    private TextView locationWarningPreciseText;

    /**
     * The instruction view is shown only for the initial prompt and is hidden again when the user
     * returns from the app settings screen.
     */
    private CoreButton locationLearnMoreButton;
    private TextView locationAlwaysInstructionView;
    // Specifically the box container.
    private LinearLayout locationAlwaysWarningContainer;
    // Specifically the icon of container.
    private ImageView locationAlwaysWarningIcon;
    /**
     * Holds the message inside the warning box. It is rewritten on each location refresh because
     * its text depends on the current status.
     */
    private TextView locationAlwaysWarningMessage;

    /**
     * Bottom buttons. The enable button stays disabled until updateEnableButton computes a status
     * of 7.
     */
    private CoreButton enableButton;
    private CoreButton declineButton;

    /**
     * A single receiver instance registered both with the context and with the local broadcast
     * manager, so it hears system state changes as well as the app's own permission-updated
     * broadcast.
     */
    private BroadcastReceiver permissionReceiver;

    // Activity result launcher to handle the Bluetooth enable request.
    // This opens the system "Turn on Bluetooth" dialog when Bluetooth is off.
    private final ActivityResultLauncher<Intent> bluetoothEnableLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> updateBluetoothCard());

    // Activity result launcher to handle the device location settings resolver.
    // This is launched when location services are not enabled on the device.
    private final ActivityResultLauncher<IntentSenderRequest> resolutionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> updateLocationState(false));

    // Activity result launcher to handle returning from the location settings screen.
    private final ActivityResultLauncher<Intent> locationSettingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
                // Once the settings page is closed, ensure that the instruction view is hidden.
                if (locationAlwaysInstructionView.getVisibility() == View.VISIBLE) {
                    // Leaving the instruction visible after the user has been to settings would
                    // keep repeating a prompt the user has already acted on.
                    locationAlwaysInstructionView.setVisibility(View.GONE);
                }
                // If location services are disabled, give the user a chance to enable device location.
                if (LocationUtil.getLocationPermissionStatus(requireContext()) == LocationUtil.LocationPermissionStatus.MISSING_LOCATION_SERVICE) {
                    // requestLocationResolution may return early without any callback, and in that
                    // case the location card keeps its previous state.
                    requestLocationResolution();
                } else {
                    // The user may have changed permissions in the settings, so refresh the location state.
                    updateLocationState(false);
                }
            });

    /**
     * Captures optional host capabilities by type check. Neither interface is required, and the
     * code checks each field for null before using it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The component host is used for the screen title and for launching the learn-more
        // dialogs.
        if (context instanceof IComponentHost) {
            componentHost = (IComponentHost) context;
        }

        if (context instanceof LocationArrivalListener) {
            arrivalListener = (LocationArrivalListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The receiver is created and registered here, before any view exists, so refreshes can
        // arrive whenever a matching broadcast is sent.
        super.onCreate(savedInstanceState);

        // Register a broadcast receiver to be able to tell when the permissions have been updated,
        // so that we can update the view as necessary.
        permissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Skips intents without an action, and skips everything once the fragment has no
                // context, because every update method calls requireContext.
                if (!StringUtils.isNullOrWhiteSpace(intent.getAction()) && getContext() != null) {
                    switch (intent.getAction()) {
                        // A general permission update can affect both location and Bluetooth
                        // permissions, so it refreshes both. The narrower system actions below
                        // refresh only the card they concern.
                        case "epic.mychart.android.library.location.PermissionUpdated":
                            updateLocationState(false);
                            updateBluetoothCard();
                            break;
                        case LocationManager.PROVIDERS_CHANGED_ACTION:
                            updateLocationState(false);
                            break;
                        case BluetoothAdapter.ACTION_STATE_CHANGED:
                            updateBluetoothCard();
                            break;
                        case AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED:
                            updateExactAlarmCard();
                            break;
                    }
                }
            }
        };

        // Starts with the in-app action and the location provider change. The Bluetooth and
        // exact-alarm actions are added only when their cards can be shown.
        IntentFilter filter = new IntentFilter("epic.mychart.android.library.location.PermissionUpdated");
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        if (AppUtils.isBluetoothArrivalSupported()) {
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        }
        // The exact alarm permission state broadcast exists only from Android 12. It is also the
        // only refresh path after openExactAlarmSettings, which uses no result launcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            filter.addAction(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED);
        }

        // Registered on both channels: the system channel delivers the provider, adapter and alarm
        // actions, and the local manager delivers broadcasts sent through it inside the app.
        requireContext().registerReceiver(permissionReceiver, filter);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(permissionReceiver, filter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.wp_apt_arrival_permissions_fragment, container, false);
        // Looks up every view the update methods touch. They all read these fields directly, so
        // this binding has to finish before the first refresh at the end of the method.
        instructionsText = view.findViewById(R.id.wp_instructions_text_view);

        bluetoothCard = view.findViewById(R.id.wp_bluetooth_card);
        bluetoothImage = view.findViewById(R.id.wp_bluetooth_image_view);
        bluetoothText = view.findViewById(R.id.wp_bluetooth_text_view);
        turnOnBluetoothButton = view.findViewById(R.id.wp_turn_on_bluetooth_button);
        bluetoothConfirmationView = view.findViewById(R.id.wp_bluetooth_confirmation_view);
        bluetoothConfirmationText = view.findViewById(R.id.wp_bluetooth_confirmation_text_view);
        bluetoothLearnMoreButton = view.findViewById(R.id.wp_bluetooth_learn_more_button);

        exactAlarmCard = view.findViewById(R.id.wp_exact_alarm_card);
        exactAlarmImage = view.findViewById(R.id.wp_exact_alarm_image_view);
        exactAlarmText = view.findViewById(R.id.wp_exact_alarm_text_view);
        turnOnExactAlarmButton = view.findViewById(R.id.wp_turn_on_exact_alarm_button);
        exactAlarmConfirmationView = view.findViewById(R.id.wp_exact_alarm_confirmation_view);
        exactAlarmConfirmationText = view.findViewById(R.id.wp_exact_alarm_confirmation_text_view);
        exactAlarmLearnMoreButton = view.findViewById(R.id.wp_exact_alarm_learn_more_button);

        locationImage = view.findViewById(R.id.wp_location_image_view);
        locationText = view.findViewById(R.id.wp_location_text_view);
        turnOnLocationButton = view.findViewById(R.id.wp_turn_on_location_button);

        locationConfirmationLocationView = view.findViewById(R.id.wp_location_confirmation_view_location);
        locationConfirmationLocationText = view.findViewById(R.id.wp_location_confirmation_location_text_view);
        locationConfirmationPreciseView = view.findViewById(R.id.wp_location_confirmation_view_precise);
        locationConfirmationPreciseText = view.findViewById(R.id.wp_location_confirmation_precise_text_view);

        locationWarningLocationView = view.findViewById(R.id.wp_location_warning_view_location);
        locationWarningLocationText = view.findViewById(R.id.wp_location_warning_location_text_view);
        locationWarningPreciseView = view.findViewById(R.id.wp_location_warning_view_precise);
        locationWarningPreciseText = view.findViewById(R.id.wp_location_warning_precise_text_view);

        locationLearnMoreButton = view.findViewById(R.id.wp_location_learn_more_button);
        locationAlwaysInstructionView = view.findViewById(R.id.wp_location_always_permission_instruction_view);
        locationAlwaysWarningContainer = view.findViewById(R.id.wp_location_always_permission_warning_container);
        locationAlwaysWarningIcon = view.findViewById(R.id.wp_location_always_permission_warning_icon);
        locationAlwaysWarningMessage = view.findViewById(R.id.wp_location_always_permission_warning_message);

        enableButton = view.findViewById(R.id.wp_enable_button);
        declineButton = view.findViewById(R.id.wp_decline_button);

        // Order matters. updateTexts sets static labels first, and the status-driven updates that
        // follow may overwrite the location button and warning text with values for the current
        // status.
        bindClickListeners();
        applyBranding(view);
        updateTexts();
        updateBluetoothCard();
        updateExactAlarmCard();
        // Passes true so the text provider's predicates can tell the first render apart from later
        // refreshes, for example to show the initial Always-location instructions.
        updateLocationState(true);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters from both channels inside one try. If the local unregister throws, the
        // exception is swallowed and the context unregister call is skipped.
        if (permissionReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(permissionReceiver);
                requireContext().unregisterReceiver(permissionReceiver);
            } catch (Exception ignored) {
                // The receiver may not be registered.
            }
        }
        super.onDestroy();
    }

    // <editor-fold desc="Setup/Handlers">
    public static AppointmentArrivalPermissionsFragment newInstance(UserContext userContext) {
        // Stores the user context in the arguments bundle, which getUserContext reads back for
        // branding and for alert dialogs.
        AppointmentArrivalPermissionsFragment fragment = new AppointmentArrivalPermissionsFragment();
        Bundle args = new Bundle();
        args.putParcelable("userContext", userContext);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each card's action button starts that card's permission or settings flow, and the learn-more
     * buttons share one dialog method keyed by LearnMoreType.
     */
    private void bindClickListeners() {
        turnOnBluetoothButton.setOnClickListener(v -> requestBluetoothPermission());
        bluetoothLearnMoreButton.setOnClickListener(v -> showLearnMoreDialog(LearnMoreType.BLUETOOTH));
        turnOnExactAlarmButton.setOnClickListener(v -> openExactAlarmSettings());
        exactAlarmLearnMoreButton.setOnClickListener(v -> showLearnMoreDialog(LearnMoreType.EXACT_ALARM));
        turnOnLocationButton.setOnClickListener(v -> requestLocationPermission());
        locationLearnMoreButton.setOnClickListener(v -> showLearnMoreDialog(LearnMoreType.LOCATION));
        enableButton.setOnClickListener(v -> onEnableClicked());
        declineButton.setOnClickListener(v -> onDeclineClicked());
    }
    // </editor-fold>

    // <editor-fold desc="State Updates">
    // Updates the Bluetooth card to reflect OS permission + setting.
    private void updateBluetoothCard() {
        // Bluetooth arrival is optional. When unsupported, the card disappears and
        // updateEnableButton counts Bluetooth as already satisfied.
        if (!AppUtils.isBluetoothArrivalSupported()) {
            bluetoothCard.setVisibility(View.GONE);
        } else {
            bluetoothCard.setVisibility(View.VISIBLE);
            // Both the adapter being on and the runtime permission being granted are needed.
            // Either one missing shows the turn-on button.
            boolean isBluetoothEnabled = LocationUtil.isBluetoothAdapterEnabled(requireContext())
                    && PermissionUtil.hasPermission(requireContext(), PermissionGroup.BLUETOOTH);
            if (isBluetoothEnabled) {
                // Show the confirmation UI and hide the action button.
                bluetoothConfirmationView.setVisibility(View.VISIBLE);
                turnOnBluetoothButton.setVisibility(View.GONE);
            } else {
                // Show the action button and ensure the confirmation UI is hidden.
                turnOnBluetoothButton.setText(textProvider.getBluetoothButtonText(requireContext()));
                // The label is reassigned here as well as in updateTexts, because this path can
                // run from a broadcast after the view has been built.
                turnOnBluetoothButton.setVisibility(View.VISIBLE);
                bluetoothConfirmationView.setVisibility(View.GONE);
            }
        }
        // Any single card change can change the overall result, so every card update ends by
        // recomputing the enable button.
        updateEnableButton();
    }

    // Updates the enable button's state and accessibility text from the combined location, Bluetooth
    // and exact alarm state.
    private void updateEnableButton() {
        // Recomputes all three requirements from the system on each call rather than caching them,
        // so the result does not depend on which card triggered the refresh.
        boolean isPrerequisiteMet = LocationUtil.getLocationPermissionStatus(requireContext()) == LocationUtil.LocationPermissionStatus.ALL_PREREQUISITE_MET;
        // Because the negated support check short-circuits, unsupported devices count as
        // Bluetooth-ready without checking the adapter or the permission.
        boolean isBluetoothEnabled = !AppUtils.isBluetoothArrivalSupported()
                || LocationUtil.isBluetoothAdapterEnabled(requireContext()) && PermissionUtil.hasPermission(requireContext(), PermissionGroup.BLUETOOTH);
        boolean isExactAlarmEnabled = LocationUtil.canScheduleExactAlarms(requireContext());
        // Bit flags: 1 = Bluetooth ready, 2 = location prerequisites met, 4 = exact alarm allowed.
        int status = (isPrerequisiteMet ? 0x02 : 0x00) | (isBluetoothEnabled ? 0x01 : 0x00) | (isExactAlarmEnabled ? 0x04 : 0x00);

        // The same status value selects the accessibility message. For example, location met and
        // exact alarm allowed but Bluetooth off gives 2 | 4 = 6, which reads as not ready and
        // leaves the button disabled. Only 1 | 2 | 4 = 7 enables it.
        enableButton.setContentDescription(textProvider.getAccessibilityEnableMessage(requireContext(), status));
        // Only enable the button once every requirement is met.
        enableButton.setDisabled(status != 7);
    }

    // Updates the Exact Alarm card to reflect OS permission.
    private void updateExactAlarmCard() {
        // Exact alarm is only available on Android 12 and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Below Android 12 the card is hidden. The exact-alarm bit in updateEnableButton still
            // comes from canScheduleExactAlarms on every version.
            exactAlarmCard.setVisibility(View.GONE);
        } else {
            exactAlarmCard.setVisibility(View.VISIBLE);
            boolean isExactAlarmEnabled = LocationUtil.canScheduleExactAlarms(requireContext());
            if (isExactAlarmEnabled) {
                // Show the confirmation UI and hide the action button.
                exactAlarmConfirmationView.setVisibility(View.VISIBLE);
                turnOnExactAlarmButton.setVisibility(View.GONE);
            } else {
                // Show the action button and ensure the confirmation UI is hidden.
                turnOnExactAlarmButton.setVisibility(View.VISIBLE);
                exactAlarmConfirmationView.setVisibility(View.GONE);
            }
        }
        updateEnableButton();
    }

    /**
     * The argument is true only on the first render from onCreateView. Every refresh triggered by
     * a broadcast, a launcher or a callback passes false.
     */
    private void updateLocationState(boolean onCreate) {
        LocationUtil.LocationPermissionStatus reason = LocationUtil.getLocationPermissionStatus(requireContext());

        // Updated before the visibility logic, so the warning box already has the right text
        // whenever it is shown.
        locationAlwaysWarningMessage.setText(
                textProvider.getLocationWarningMessage(requireContext(), reason)
        );
        turnOnLocationButton.setText(textProvider.getLocationStatusButtonText(requireContext(), reason));

        // Hide everything first, then show what applies to the current status.
        locationAlwaysInstructionView.setVisibility(View.GONE);
        // Resetting every optional row first means each predicate below only has to decide whether
        // to show its row. A row left visible from an earlier status would otherwise linger.
        locationAlwaysWarningContainer.setVisibility(View.GONE);
        locationConfirmationLocationView.setVisibility(View.GONE);
        locationConfirmationPreciseView.setVisibility(View.GONE);
        locationWarningLocationView.setVisibility(View.GONE);
        locationWarningPreciseView.setVisibility(View.GONE);
        turnOnLocationButton.setVisibility(View.GONE);

        // Show the "Always" location instructions.
        if (textProvider.shouldShowInitialLocationPrompt(onCreate, reason)) {
            locationAlwaysInstructionView.setVisibility(View.VISIBLE);
        }

        // Show the "Always" location warning box.
        if (textProvider.isBackgroundLocationPromptEligible(onCreate, reason)) {
            locationAlwaysWarningContainer.setVisibility(View.VISIBLE);
        }

        // Show the location confirmation.
        if (textProvider.isLocationPromptSuppressed(requireContext(), onCreate, reason)) {
            locationConfirmationLocationView.setVisibility(View.VISIBLE);
        }

        // Show the precise location confirmation.
        if (textProvider.isLocationPermissionSatisfied(requireContext(), onCreate, reason)) {
            locationConfirmationPreciseView.setVisibility(View.VISIBLE);
        }

        // Show the location error message.
        if (textProvider.shouldShowBackgroundLocationRequest(requireContext(), onCreate, reason)) {
            locationWarningLocationView.setVisibility(View.VISIBLE);
        }

        // Show the precise location error message.
        if (textProvider.shouldShowLocationPermissionRequest(requireContext(), onCreate, reason)) {
            locationWarningPreciseView.setVisibility(View.VISIBLE);
        }

        // The action button appears only when the provider reports a missing prerequisite, so a
        // fully satisfied status shows confirmations with no button.
        if (textProvider.isPrerequisiteMissing(reason)) {
            turnOnLocationButton.setVisibility(View.VISIBLE);
        }

        // The location status feeds bit 2 of the enable status, so the button is refreshed after
        // every location update.
        updateEnableButton();
    }

    /**
     * Branding is best effort: with no user context, organization or theme, it returns early and
     * the layout's own colors remain.
     */
    private void applyBranding(View root) {
        if (getUserContext() == null || getUserContext().getOrganization() == null) {
            return;
        }
        IPETheme theme = getUserContext().getOrganization().getTheme();
        if (theme == null) {
            return;
        }

        // The background uses the brand background color, and the three card icons are tinted with
        // the brand tint color.
        root.setBackgroundColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.BACKGROUND_COLOR));
        final int secondaryTintColor = theme.getBrandedColor(getContext(), IPETheme.BrandedColor.TINT_COLOR);
        UiUtil.colorifyDrawable(bluetoothImage.getDrawable(), secondaryTintColor);
        UiUtil.colorifyDrawable(exactAlarmImage.getDrawable(), secondaryTintColor);
        UiUtil.colorifyDrawable(locationImage.getDrawable(), secondaryTintColor);
        // The warning icon is always drawn black, whatever the theme's tint.
        locationAlwaysWarningIcon.setColorFilter(Color.BLACK);
    }

    /**
     * Sets every static label once per view creation. The status-dependent labels set here are set
     * again by the update methods.
     */
    private void updateTexts() {
        // Update the component title when hosted by a component host.
        if (componentHost != null) {
            // The title is set only when the host implements the component host interface.
            // Otherwise the screen has no title from this code.
            componentHost.setComponentTitle(textProvider.getTitle(requireContext()));
        }

        instructionsText.setText(textProvider.getInstructions(requireContext()));

        // Setup Bluetooth card texts.
        bluetoothText.setText(textProvider.getBluetoothTitle(requireContext()));
        bluetoothText.setTypeface(null, Typeface.BOLD);
        bluetoothText.setContentDescription(textProvider.getBluetoothAccessibilityTitle(requireContext()));
        turnOnBluetoothButton.setText(textProvider.getBluetoothButtonText(requireContext()));
        bluetoothConfirmationText.setText(textProvider.getBluetoothConfirmationMessage(requireContext()));
        bluetoothLearnMoreButton.setText(textProvider.getLearnMoreButtonText(requireContext()));

        // Setup Exact Alarm card texts.
        exactAlarmText.setText(textProvider.getExactAlarmTitle(requireContext()));
        exactAlarmText.setTypeface(null, Typeface.BOLD);
        turnOnExactAlarmButton.setText(textProvider.getExactAlarmButtonText(requireContext()));
        exactAlarmConfirmationText.setText(textProvider.getExactAlarmConfirmationMessage(requireContext()));
        exactAlarmLearnMoreButton.setText(textProvider.getLearnMoreButtonText(requireContext()));

        // The status is read once and used for both status-dependent labels below, so they agree
        // with each other.
        LocationUtil.LocationPermissionStatus reason = LocationUtil.getLocationPermissionStatus(requireContext());
        // Setup Location card texts.
        locationText.setText(textProvider.getLocationTitle(requireContext()));
        locationText.setTypeface(null, Typeface.BOLD);

        locationAlwaysInstructionView.setText(textProvider.getPreciseLocationInstructions(requireContext()));
        locationAlwaysWarningMessage.setText(textProvider.getLocationWarningMessage(requireContext(), reason));
        locationConfirmationLocationText.setText(textProvider.getLocationConfirmationMessage(requireContext()));
        locationConfirmationPreciseText.setText(textProvider.getPreciseLocationConfirmationMessage(requireContext()));
        locationWarningLocationText.setText(textProvider.getLocationErrorMessage(requireContext()));
        locationWarningPreciseText.setText(textProvider.getPreciseLocationConfirmationErrorMessage(requireContext()));
        turnOnLocationButton.setText(textProvider.getLocationStatusButtonText(requireContext(), reason));
        locationLearnMoreButton.setText(textProvider.getLearnMoreButtonText(requireContext()));

        // Setup Enable and Decline Buttons.
        enableButton.setText(textProvider.getEnableButtonText(requireContext()));
        declineButton.setText(textProvider.getDeclineButtonText(requireContext()));
    }
    // </editor-fold>

    // <editor-fold desc="Permissions Activity Logic">
    private void requestBluetoothPermission() {
        // Casts the host activity directly and passes a callback. Only the granted and
        // service-disabled outcomes act here, and the two denial callbacks do nothing.
        PermissionUtil.requestPermission((MyChartActivity) getActivity(),
                PermissionGroup.BLUETOOTH,
                PermissionUtil.DeniedPermissionBehaviorEnum.SHOW_IF_NEVER_ASK_AGAIN,
                R.string.wp_permissions_location_error_title,
                R.string.wp_appointment_arrival_permissions_activity_bluetooth_error_android,
                false,
                new PermissionUtil.PermissionResultCallback() {
                    @Override
                    public void onPermissionGranted() {
                        updateBluetoothCard();
                    }

                    // Ask the user to turn Bluetooth on.
                    @Override
                    public void onServiceDisabled() {
                        // Bluetooth being off is handled with the system enable dialog. Its
                        // launcher refreshes the Bluetooth card once the dialog closes, whatever
                        // the result.
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        bluetoothEnableLauncher.launch(intent);
                    }

                    @Override
                    public void onPermissionDenied() {
                    }

                    @Override
                    public void onPermissionDeniedPermanently() {
                    }
                }
        );
    }

    /**
     * Does nothing below Android 12, where the exact alarm settings action does not exist. Its
     * button is hidden there anyway because the card is gone.
     */
    private void openExactAlarmSettings() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
        // Started without a result launcher, so the card refreshes only when the exact alarm
        // permission broadcast registered in onCreate arrives.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Chooses the flow by current status. Location services off leads to the device resolution
     * dialog, and missing precise permission leads to the runtime request. Any other status, on
     * Android 11 and later, leads to disclosures and then the app settings screen, because
     * Always-location access cannot be granted from a runtime dialog there.
     */
    private void requestLocationPermission() {
        LocationUtil.LocationPermissionStatus reason = LocationUtil.getLocationPermissionStatus(requireContext());
        if (reason == LocationUtil.LocationPermissionStatus.MISSING_LOCATION_SERVICE) {
            requestLocationResolution();
        } else if (reason == LocationUtil.LocationPermissionStatus.MISSING_PRECISE_LOCATION_PERMISSION) {
            requestPreciseLocation();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The prominent disclosures are shown first. The settings screen opens only when
                // they complete, and dismissing them leaves the screen unchanged.
                com.brivitra.patientengagement.core.permissions.PermissionUtil.Companion.showProminentDisclosures(
                        requireActivity(),
                        PermissionProminentDisclosure.LOCATION.getPermissions(),
                        false,
                        new IOnProminentDisclosuresCompleted() {
                            @Override
                            public void onCompleted() {
                                // Open the settings screen so the user can change the location permission.
                                Intent intent = PermissionUtil.getAppSettingsIntent(requireContext());
                                // On return, the settings launcher hides the instructions and
                                // either asks for device location or refreshes the location card.
                                locationSettingsLauncher.launch(intent);
                            }

                            @Override
                            public void onDismissed() {

                            }
                        });
            } else {
                // Before Android 11, every status other than the two handled above goes through
                // the runtime permission request.
                requestPreciseLocation();
            }
        }
    }

    /**
     * Returns silently when the host activity is not the expected type, so the request needs that
     * activity.
     */
    private void requestPreciseLocation() {
        if (!(getActivity() instanceof MyChartActivity)) {
            return;
        }

        // The error message resource depends on the SDK level. From Android 12 users can grant
        // only approximate location, so the precise variant applies there.
        PermissionUtil.requestPermission((MyChartActivity) getActivity(), PermissionGroup.APPOINTMENT_ARRIVAL_LOCATION,
                PermissionUtil.DeniedPermissionBehaviorEnum.SHOW_IF_NEVER_ASK_AGAIN,
                R.string.wp_permissions_location_error_title,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? R.string.wp_appointment_arrival_permissions_activity_location_error_android_precise : R.string.wp_appointment_arrival_permissions_activity_location_error_android,
                false, new PermissionUtil.PermissionResultCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // Granted, denied and permanently denied all just refresh the location
                        // card, which then shows the matching warning or confirmation.
                        updateLocationState(false);
                    }

                    @Override
                    public void onPermissionDenied() {
                        updateLocationState(false);
                    }

                    @Override
                    public void onPermissionDeniedPermanently() {
                        updateLocationState(false);
                    }

                    @Override
                    public void onServiceDisabled() {
                        // Location services being off goes to the same resolution flow the
                        // location button uses.
                        requestLocationResolution();
                    }
                });
    }
    // </editor-fold>

    // <editor-fold desc="Button Actions">
    private enum LearnMoreType {
        /**
         * Selects which learn-more text showLearnMoreDialog displays.
         */
        BLUETOOTH,
        EXACT_ALARM,
        LOCATION
    }

    /**
     * Returns null when there are no arguments or the key is absent. applyBranding checks for
     * null, while the learn-more dialog passes the value on unchecked.
     */
    private UserContext getUserContext() {
        return getArguments() != null && getArguments().containsKey("userContext")
                ? getArguments().getParcelable("userContext") : null;
    }

    /**
     * Marks the feature enabled locally before saving. Every save outcome, including server errors
     * and failed saves, then notifies, starts monitoring and closes with a positive result.
     */
    private void onEnableClicked() {
        LocationUtil.setArrivalFeatureEnabled(true);
        AccountSettingsService.saveAppointmentArrivalSetting(ActivityNavigator.getCurrentActivity(), true, new AccountSettingsService.SettingsSaveCallback() {
            @Override
            public void OnServerError(MyChartServerError armoredServerError) {
                notifyArrivalSettingChanged();
            }

            @Override
            public void onFailSave() {
                notifyArrivalSettingChanged();
            }

            @Override
            public void onSave() {
                notifyArrivalSettingChanged();
            }
        });
    }

    private void onDeclineClicked() {
        LocationUtil.ArrivalFeatureStatus status = LocationUtil.getArrivalFeatureStatus();
        // When the user has already disabled the feature, the screen closes without a server call.
        // Otherwise the disabled setting is saved first.
        if (status == LocationUtil.ArrivalFeatureStatus.FEATURE_USER_DISABLED) {
            // The user already disabled the feature, so there is nothing to save.
            finishWithResult(false);
        } else {
            // All three save outcomes close the screen with a negative result, so a failed save
            // does not keep the user on this screen.
            AccountSettingsService.saveAppointmentArrivalSetting(ActivityNavigator.getCurrentActivity(), false, new AccountSettingsService.SettingsSaveCallback() {
                @Override
                public void OnServerError(MyChartServerError armoredServerError) {
                    finishWithResult(false);
                }

                @Override
                public void onFailSave() {
                    finishWithResult(false);
                }

                @Override
                public void onSave() {
                    finishWithResult(false);
                }
            });
        }
    }

    /**
     * Returns when detached, because the dialog needs a context. The empty default message is only
     * a fallback, since each of the three enum constants has its own case.
     */
    private void showLearnMoreDialog(LearnMoreType learnMoreType) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        String message;
        switch (learnMoreType) {
            case BLUETOOTH:
                message = textProvider.getBluetoothLearnMoreText(requireContext());
                break;

            case EXACT_ALARM:
                message = textProvider.getExactAlarmLearnMoreText(requireContext());
                break;

            case LOCATION:
                message = textProvider.getLocationLearnMoreText(requireContext());
                break;

            default:
                message = "";
        }

        // The dialog is built with no title and a single OK button, and it is shown only when a
        // component host is attached.
        AlertUtil.AlertDialogFragment dialog = AlertUtil.makeAlertFragment(context, getUserContext(), null, message, true);
        dialog.addOKButton(context, null);

        if (componentHost != null) {
            componentHost.launchComponentFragment(dialog, NavigationType.ALERT);
        }
    }

    /**
     * Does nothing when the account settings service says location settings cannot be updated.
     * Otherwise it asks the arrival location manager for a location so that disabled device
     * location can be resolved.
     */
    private void requestLocationResolution() {
        if (!AccountSettingsService.canUpdateLocationSettings(getContext(), true)) {
            return;
        }

        LocationRequestCallback callback = new LocationRequestCallback() {
            @Override
            public void onResolutionRequired(@NonNull ResolvableApiException resolvable) {
                try {
                    // The resolution dialog goes through resolutionLauncher, whose result
                    // refreshes the location card. Any failure building or launching the request
                    // is handled the same way as location being unavailable.
                    IntentSenderRequest resolutionRequest = new IntentSenderRequest.Builder(resolvable.getResolution().getIntentSender()).build();
                    resolutionLauncher.launch(resolutionRequest);
                } catch (Exception e) {
                    onLocationUnavailable();
                }
            }

            @Override
            public void onLocationError() {
                // Errors and unavailability both just refresh the card. A location that does
                // arrive is ignored, since only the side effect of enabling location matters here.
                updateLocationState(false);
            }

            @Override
            public void onLocationUnavailable() {
                updateLocationState(false);
            }

            @Override
            public void onLocationReceived(Location location) {
            }
        };
        ArrivalLocationManager.getInstance(getContext()).requestLocation(callback);
    }

    /**
     * Sends a local broadcast with the arrival setting changed action, then starts arrival
     * monitoring, then closes the screen with a positive result. All three save outcomes in
     * onEnableClicked reach this method.
     */
    private void notifyArrivalSettingChanged() {
        Intent settingsIntent = new Intent("APPOINTMENT_ARRIVAL_SETTING_CHANGED");

        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(settingsIntent);
        }

        ArrivalLocationManager.getInstance(getContext()).startMonitoring();
        finishWithResult(true);
    }

    /**
     * Does nothing when detached. Otherwise it tells the listener first, then sets RESULT_OK for
     * true or RESULT_CANCELED for false, and finishes the activity.
     */
    private void finishWithResult(boolean enabled) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        LocationArrivalListener listener = arrivalListener;
        if (listener != null) {
            listener.onArrivalPermissionsFinished(enabled);
        }

        activity.setResult(enabled ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }
    // </editor-fold>
}
