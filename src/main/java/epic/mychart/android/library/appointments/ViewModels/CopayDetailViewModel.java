package epic.mychart.android.library.appointments.ViewModels;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.brivitra.patientengagement.core.utilities.ListUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.UiUtil;

import epic.mychart.android.library.R;
import epic.mychart.android.library.appointments.DisplayManagers.AppointmentDisplayManager;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.appointments.Models.Copay;
import epic.mychart.android.library.billing.BillingUtils;
import epic.mychart.android.library.customobjects.DisplayText;
import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.shared.ViewModels.ButtonViewModel;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.AuditLogger;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.LocaleUtil;
import epic.mychart.android.library.webapp.WebAppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * View model for a future appointment's copay header. This supports both single copay and an aggregate of multiple copays.
 */
public class CopayDetailViewModel extends FutureDetailItemViewModel implements BindableItemViewModel {
    private Appointment appointment;
    private CopayActionListener listener;

    /**
     * A listener for click events within the Copay view model
     */
    public interface CopayActionListener {
        /**
         * Called when the user clicks the Pay button.
         * @param appointment The appointment that the user wants to pay.
         */
        void onPayCopay(Appointment appointment);

        /**
         * Called to view the details of all copays of the given appointment.
         * @param appointment The appointment whose charges the user wants to view.
         */
        void onViewCopays(Appointment appointment);
    }

    /**
     * Constructor which binds the Copay view model to the given appointment.
     * @param appointment The future appointment whose copay details are to be rendered.
     */
    public CopayDetailViewModel(Appointment appointment) {
        // Standalone construction binds with the visit's own title.
        super();

        bindAppointmentWithTitle(appointment, TitleType.VISIT_TITLE);
    }

    public CopayDetailViewModel() {
        super();
    }

    /**
     * Returns whether the visit associated with this item has copay details pertinent to the patient.
     */
    public static boolean isCopayRelevant(AppointmentItem appointment) {
        // For linked appointments relevance means any linked visit is actionable. Otherwise the
        // appointment's own copay decides.
        if (appointment.appointment.hasLinkedAppointments()) {
            return hasRelevantCopay(appointment.appointment);
        } else {
            return isCopayActionable(appointment.appointment);
        }
    }

    @Override
    public void bind(AppointmentItem appointment) {
        // Unlinked appointments bind with VISIT_AGNOSTIC, which leaves the title to the
        // surrounding view.
        if (appointment.appointment.hasLinkedAppointments()) {
            bindAppointment(appointment.appointment);
        } else {
            bindAppointmentWithTitle(appointment.appointment, TitleType.VISIT_AGNOSTIC);
        }
    }

    @Override
    public void setListener(Object listener) {
        // A listener of any other type is ignored and any previously set listener is kept.
        if (listener instanceof CopayActionListener) {
            this.listener = (CopayActionListener) listener;
        }
    }

    /**
     * Binds the Copay view model to the given appointment, aggregating the copays of its linked appointments.
     * @param appointment The appointment for which to render copay information.
     */
    public void bindAppointment(Appointment appointment) {
        this.appointment = appointment;

        // Content and button are cleared before the relevance check, so an item rebound to an
        // appointment without copays shows nothing left over from the previous bind.
        clearContent();
        clearButton();

        if (!hasRelevantCopay(appointment)) {
            // Only show if there are relevant copays
            return;
        }

        final CopaySummary summary = new CopaySummary(appointment);

        // The summary keeps only the linked appointments that pass isCopayActionable.
        // hasRelevantCopay has just confirmed at least one of them, so there is at least one entry
        // here. With exactly one, the item renders like a standalone visit with copay context.
        if (summary.appointments.size() == 1) {
            // Single copay, so behave like any other appointment with a title
            bindAppointmentWithTitle(summary.appointments.get(0), TitleType.VISIT_TITLE_WITH_COPAY_CONTEXT);
        } else {
            // There are multiple copays
            final String dueText = AuditLogger.formatCurrency(summary.getDueAmount());
            final String totalText = AuditLogger.formatCurrency(summary.getTotalAmount());

            // The pay icon differs between the United States locale and all others. The same
            // choice is made in addCopayItems.
            final int payIconResId = LocaleUtil.isUnitedStatesLocale() ?
                    R.drawable.wp_icon_pay_copay : R.drawable.wp_icon_pay_copay_world;
            final ButtonViewModel payButton = new ButtonViewModel(new DisplayText.Resource(R.string.wp_future_appointment_pay_copay_button_title), payIconResId);
            final ButtonViewModel moreDetailsButton = new ButtonViewModel(new DisplayText.Resource(R.string.wp_generic_button_title_more_details), R.drawable.wp_icon_more_info);

            // Order matters here: any unpaid copay wins over paid or authorized ones. A mix of
            // paid and authorized copays keeps a More Details button and is not marked complete.
            // Paid-only or authorized-only copays are marked complete.
            if (summary.getUnpaidCount() > 0) {
                markIncomplete();
                setTitle(new DisplayText.Resource(R.string.wp_future_appointment_payment_amount_due_title, dueText));
                setDetail(new DisplayText.Dynamic(new DisplayText.Dynamic.StringSource() {
                    @Override
                    public String buildString(Context context) {
                        StringBuilder detailsText = new StringBuilder(context.getString(R.string.wp_future_appointment_copay_paid_details, totalText));
                        // If any aggregated copay is autopay eligible, the eligible message is
                        // added under the paid details.
                        if (summary.isAutopayEligible()) {
                            detailsText.append("\n").append(context.getString(R.string.wp_future_appointment_visit_autopay_eligible_message));
                        }
                        return detailsText.toString();
                    }
                }));

                if (summary.isPayable()) {
                    setButton(payButton);
                } else {
                    setButton(moreDetailsButton);
                }
            } else if (summary.getPaidCount() > 0 && summary.getAuthorizedCount() > 0) {
                setTitle(new DisplayText.Resource(R.string.wp_future_appointment_payment_made_title, totalText));
                setButton(moreDetailsButton);
            } else if (summary.getPaidCount() > 0) {
                setTitle(new DisplayText.Resource(R.string.wp_future_appointment_payment_made_title, totalText));
                markComplete();
            } else if (summary.getAuthorizedCount() > 0) {
                setTitle(new DisplayText.Resource(R.string.wp_future_appointment_payment_made_title, totalText));
                setDetail(new DisplayText.Resource(R.string.wp_future_appointment_copay_authorized_detail_message));
                markComplete();
            } else {
                markIncomplete();
            }
        }
    }

    /**
     * Binds the Copay view model to the given appointment.
     * @param appointment The appointment for which to render copay information.
     * @param type The type of title of which the visit item consists.
     */
    public void bindAppointmentWithTitle(Appointment appointment, TitleType type) {
        // Store the appointment
        this.appointment = appointment;

        // Reset everything
        clearContent();
        clearButton();

        // If this item has a relevant Copay, add the view items.
        Copay copay = this.appointment.getCopay();
        if (isCopayActionable(appointment) && copay != null) {
            // Paid is checked before authorized, so a copay reporting both is rendered as paid.
            if (copay.isPaid()) {
                // Visit is paid, add the payment made items.
                addVisitCopayItems(this.appointment, copay, type);
            } else if (copay.isAuthorized()) {
                // Payment was authorized for appointment
                addPaymentMadeItems(this.appointment, copay, type);
            } else {
                // Visit is not paid, so add the copay due/paid items.
                addCopayItems(this.appointment, copay, type);
            }
        }
    }

    /**
     * Add the view models for a copay item associated with a copay due/paid.
     * @param appointment The appointment to which the copay item pertains.
     * @param copay The copay object for the appointment.
     * @param type The type of title of which the visit item consists.
     */
    private void addCopayItems(final Appointment appointment, final Copay copay, final TitleType type) {
        final DisplayText titleItem;
        final DisplayText detailItem;

        boolean showAutopayEligible = false;
        boolean showAutopaySignedUp = false;
        if (copay.getAutopayInfo() != null) {
            showAutopayEligible = copay.getAutopayInfo().isEligible();
            showAutopaySignedUp = copay.getAutopayInfo().isSignedUp();
        }
        // Incomplete is the default for this path. Only the signed-up autopay case with nothing
        // owed marks it complete below.
        markIncomplete();

        final BigDecimal copayAmount = copay.getDueAmount();
        if (isPositiveAmount(copayAmount)) {
            // There is an amount due. Render the amount due.
            final BigDecimal copayDiscount = copay.getDiscountAmount();

            if (isPositiveAmount(copayDiscount)) {
                // We have a discount. Render the discount item.
                titleItem = new DisplayText.DynamicSpannable(new DisplayText.DynamicSpannable.CharSequenceSource() {
                    @Override
                    public CharSequence buildText(Context context) {
                        String priceText = context.getString(R.string.wp_future_appointment_copay_original_price_string,
                                AuditLogger.formatCurrency(copayAmount.add(copayDiscount)));
                        String detailsText = context.getString(R.string.wp_future_appointment_copay_main_details_message_string,
                                AuditLogger.formatCurrency(copayAmount), priceText);
                        // The format string must contain priceText unchanged, or indexOf returns
                        // -1 and setSpan gets an invalid range. Both spans are placed by searching
                        // the finished string rather than by fixed offsets, so translations may
                        // move the price anywhere.
                        int priceTextStartIndex = detailsText.indexOf(priceText);
                        int priceTextEndIndex = priceTextStartIndex + priceText.length();
                        // The original price is the due amount plus the discount, so it is always
                        // larger than the due amount. For example, a due amount of 20.00 and a
                        // discount of 5.00 give 25.00, and only that figure gets the
                        // strikethrough. The wider priceText around it is only greyed.
                        int priceAmountStartIndex = detailsText.indexOf(AuditLogger.formatCurrency(copayAmount.add(copayDiscount)));
                        int priceAmountEndIndex = priceAmountStartIndex + AuditLogger.formatCurrency(copayAmount.add(copayDiscount)).length();

                        Spannable spannable = new SpannableString(detailsText);
                        spannable.setSpan(new ForegroundColorSpan(UiUtil.getColorFromAttribute(context, android.R.attr.textColorSecondary)),
                                priceTextStartIndex, priceTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new StrikethroughSpan(), priceAmountStartIndex, priceAmountEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        return spannable;
                    }
                });

                detailItem = new DisplayText.Dynamic(new DisplayText.Dynamic.StringSource() {
                    @Override
                    public String buildString(Context context) {
                        StringBuilder detailsText = new StringBuilder(context.getString(R.string.wp_future_appointment_copay_unpaid_details_message_string,
                                DateUtil.formatDate(context, appointment.getDate(), DateUtil.DateFormatType.DATE)));
                        // Signed-up takes precedence over eligible, so at most one autopay line is
                        // appended.
                        if (copay.getAutopayInfo() != null) {
                            if (copay.getAutopayInfo().isSignedUp()) {
                                detailsText.append("\n").append(context.getString(R.string.wp_future_appointment_visit_autopay_signed_up_message));
                            } else if (copay.getAutopayInfo().isEligible()) {
                                detailsText.append("\n").append(context.getString(R.string.wp_future_appointment_visit_autopay_eligible_message));
                            }
                        }
                        return detailsText.toString();
                    }
                });
            } else {
                String amount = AuditLogger.formatCurrency(copayAmount);

                // A blank formatted amount leaves the title null rather than showing an empty
                // currency string.
                if (!StringUtils.isNullOrWhiteSpace(amount)) {
                    titleItem = new DisplayText.Resource(R.string.wp_future_appointment_prepay_amount_due_title, amount);
                } else {
                    titleItem = null;
                }
                if (showAutopaySignedUp) {
                    detailItem = new DisplayText.Resource(R.string.wp_future_appointment_visit_autopay_signed_up_message);
                } else if (showAutopayEligible) {
                    detailItem = new DisplayText.Resource(R.string.wp_future_appointment_visit_autopay_eligible_message);
                } else {
                    detailItem = null;
                }
            }
        } else if (isPositiveAmount(copay.getOriginalAmount())) {
            // There is an original amount due but no remaining copay, so say what the original amount due was (of which all was paid)
            titleItem = new DisplayText.Resource(R.string.wp_futureappointment_prep_copay_topic, AuditLogger.formatCurrency(copay.getOriginalAmount()));
            detailItem = null;
        } else {
            if (showAutopaySignedUp) {
                titleItem = new DisplayText.Resource(R.string.wp_future_appointment_visit_autopay_title);
                detailItem = new DisplayText.Resource(R.string.wp_future_appointment_visit_autopay_signed_up_message);

                markComplete();
            } else if (showAutopayEligible) {
                titleItem = new DisplayText.Resource(R.string.wp_future_appointment_visit_autopay_title);
                detailItem = new DisplayText.Resource(R.string.wp_future_appointment_visit_autopay_eligible_additional_info);
            } else {
                // There is no original amount owed nor remaining payments, so don't show anything (user has paid everything off!)
                titleItem = null;
                detailItem = null;
            }
        }

        // The detail message is only shown together with the pay button
        DisplayText renderedItem = null;
        // detailItem, including its autopay messages, is only shown when the copay can be paid
        // online. Otherwise renderedItem stays null and only titleItem reaches the view.
        if (canPayCopayOnline(copay)) {
            // Render the pay button.
            if (appointment.isTelemedicine() && !showAutopaySignedUp && !showAutopayEligible) {
                // This appointment is a telemedicine appointment, and the user is not signed up and is not eligible for autopay,
                // so show the telemedicine copay message.
                renderedItem = new DisplayText.Resource(R.string.wp_future_appointment_copay_details_message_telemedicine);
            } else {
                // Show whatever message was established above
                renderedItem = detailItem;
            }

            final int payIconResId = LocaleUtil.isUnitedStatesLocale() ?
                    R.drawable.wp_icon_pay_copay : R.drawable.wp_icon_pay_copay_world;
            final ButtonViewModel payButton = new ButtonViewModel(new DisplayText.Resource(R.string.wp_future_appointment_pay_copay_button_title), payIconResId);
            setButton(payButton);
        }

        // If this item isn't being used as a summary
        if (type == TitleType.VISIT_TITLE || type == TitleType.VISIT_TITLE_WITH_COPAY_CONTEXT) {
            if (type == TitleType.VISIT_TITLE) {
                setTitle(appointment.getTitleDisplayText());
            } else {
                // A positive due amount selects the prepay wording for the title. Otherwise the
                // copay wording is used.
                boolean hasPrepayAmount = isPositiveAmount(copay.getDueAmount());
                if (hasPrepayAmount) {
                    DisplayText.Dynamic.StringSource prepayTitleLambda = new DisplayText.Dynamic.StringSource() {
                        @Override
                        public String buildString(Context context) {
                            return context.getString(R.string.wp_appointment_prepay_title_with_visit_title, appointment.getVisitTitle(context));
                        }
                    };
                    setTitle(new DisplayText.Dynamic(prepayTitleLambda));
                } else {
                    DisplayText.Dynamic.StringSource copayTitleLambda = new DisplayText.Dynamic.StringSource() {
                        @Override
                        public String buildString(Context context) {
                            return context.getString(R.string.wp_appointment_copay_title_with_visit_title, appointment.getVisitTitle(context));
                        }
                    };
                    setTitle(new DisplayText.Dynamic(copayTitleLambda));
                }
            }

            // renderedItem is reassigned above, so it cannot be captured by the anonymous class.
            // This final copy is what the text source reads.
            final DisplayText renderedItemCopy = renderedItem;
            DisplayText.DynamicSpannable.CharSequenceSource detailLambda = new DisplayText.DynamicSpannable.CharSequenceSource() {
                @Override
                public CharSequence buildText(Context context) {
                    CharSequence firstItem = (titleItem == null) ? null : titleItem.getText(context);
                    CharSequence secondItem = (renderedItemCopy == null) ? null : renderedItemCopy.getText(context);
                    boolean firstItemHasText = !StringUtils.isNullOrWhiteSpace(firstItem);
                    boolean secondItemHasText = !StringUtils.isNullOrWhiteSpace(secondItem);

                    // TextUtils.concat keeps spans, so the strikethrough and grey styling from the
                    // discount title survive the join.
                    if (firstItemHasText && secondItemHasText) {
                        // If we have two non-null messages
                        return TextUtils.concat(firstItem, "\n", secondItem);
                    } else if (firstItemHasText) {
                        // Otherwise, if we have the first message, return that
                        return firstItem;
                    } else if (secondItemHasText) {
                        // Otherwise, return the second message if it's present
                        return secondItem;
                    } else {
                        // If all else fails, return null
                        return null;
                    }
                }
            };
            DisplayText.DynamicSpannable copayItem = new DisplayText.DynamicSpannable(detailLambda);

            setDetail(copayItem);
        } else {
            // If this item is being used as the future visit summary header,
            // then the title of this header should already have been set, so
            // only add the copay info and pay button if configured.
            setTitle(titleItem);
            setDetail(renderedItem);
        }
    }

    /**
     * Add the view models for a copay item associated with an authorized copay payment.
     * @param appointment The appointment to which the copay item pertains.
     * @param copay The copay object for the appointment.
     * @param type The type of title of which the visit item consists.
     */
    private void addPaymentMadeItems(final Appointment appointment, Copay copay, final TitleType type) {
        // Authorized payments start complete. They are flipped back to incomplete below when
        // autopay is offered but not yet signed up.
        markComplete();

        boolean showAutopayEligible = false;
        boolean showAutopaySignedUp = false;

        if (copay.getAutopayInfo() != null) {
            showAutopayEligible = copay.getAutopayInfo().isEligible();
            showAutopaySignedUp = copay.getAutopayInfo().isSignedUp();
        }
        if (showAutopayEligible && !showAutopaySignedUp) {
            markIncomplete();
        }

        // Grab the dollar amounts from the copay and put them in preference order, and fall back to original if nothing can be found
        DisplayText paymentMadeItem = null;

        final BigDecimal paidAmount = copay.getPaidAmount();
        final BigDecimal originalAmount = copay.getOriginalAmount();

        String amountString;
        // The paid amount is preferred only when the external billing page feature is on. This
        // matches how CopaySummary totals authorized copays, so single and aggregate views report
        // the same figure.
        if (AppUtils.isFeatureAvailable(AuthenticateResponse.Available2017Features.EXTERNALBILLINGPAGE) && isPositiveAmount(paidAmount)) {
            amountString = AuditLogger.formatCurrency(paidAmount);
        } else if (isPositiveAmount(originalAmount)) {
            amountString = AuditLogger.formatCurrency(originalAmount);
        } else {
            // With no usable amount the string stays empty, so no payment-made line is created.
            // The authorized message is still shown.
            amountString = "";
        }

        // If the string is valid, create the payment made item
        if (!StringUtils.isNullOrWhiteSpace(amountString)) {
            paymentMadeItem = new DisplayText.Resource(R.string.wp_future_appointment_payment_made_title, amountString);
        }

        final DisplayText authorizedItem = new DisplayText.Resource(R.string.wp_future_appointment_copay_authorized_detail_message);

        // If this item isn't being used as a summary
        if (type == TitleType.VISIT_TITLE || type == TitleType.VISIT_TITLE_WITH_COPAY_CONTEXT) {
            if (type == TitleType.VISIT_TITLE) {
                setTitle(appointment.getTitleDisplayText());
            } else {
                DisplayText.Dynamic.StringSource titleLambda = new DisplayText.Dynamic.StringSource() {
                    @Override
                    public String buildString(Context context) {
                        return context.getString(R.string.wp_appointment_payment_title_with_visit_title, appointment.getVisitTitle(context));
                    }
                };
                setTitle(new DisplayText.Dynamic(titleLambda));
            }

            final DisplayText paymentMadeItemCopy = paymentMadeItem;
            final boolean signedUp = showAutopaySignedUp;
            final boolean eligible = showAutopayEligible;
            DisplayText.Dynamic.StringSource detailLambda = new DisplayText.Dynamic.StringSource() {
                @Override
                public String buildString(Context context) {
                    StringBuilder returnValue = new StringBuilder("");
                    if (paymentMadeItemCopy != null) {
                        String paymentMadeString = paymentMadeItemCopy.getString(context);
                        if (!StringUtils.isNullOrWhiteSpace(paymentMadeString)) {
                            returnValue.append(paymentMadeString);
                        }
                    }

                    String authorizedString = authorizedItem.getString(context);
                    if (!StringUtils.isNullOrWhiteSpace(authorizedString)) {
                        if (returnValue.length() != 0) {
                            returnValue.append("\n");
                        }
                        returnValue.append(authorizedString);
                    }
                    if (signedUp) {
                        if (returnValue.length() != 0) {
                            returnValue.append("\n");
                        }
                        returnValue.append(context.getString(R.string.wp_future_appointment_visit_autopay_signed_up_message));
                    } else if (eligible) {
                        if (returnValue.length() != 0) {
                            returnValue.append("\n");
                        }
                        returnValue.append(context.getString(R.string.wp_future_appointment_visit_autopay_eligible_message));
                    }
                    return returnValue.toString();
                }
            };

            setDetail(new DisplayText.Dynamic(detailLambda));
        } else {
            // If this item is being used as the future visit summary header,
            // then the title of this header should already have been set, so
            // only add the copay info and pay button if configured.
            setTitle(paymentMadeItem);
            setDetail(authorizedItem);
        }
    }

    /**
     * Add the view models for a copay item associated with a paid visit.
     *
     * @param appointment The appointment to which the copay item pertains.
     * @param copay The copay object for the appointment.
     * @param type The type of title of which the visit item consists.
     */
    private void addVisitCopayItems(final Appointment appointment, final Copay copay, final TitleType type) {
        markComplete();
        final BigDecimal paidAmount = copay.getPaidAmount();

        boolean showAutopayEligible = false;
        boolean showAutopaySignedUp = false;
        if (copay.getAutopayInfo() != null) {
            showAutopayEligible = copay.getAutopayInfo().isEligible();
            showAutopaySignedUp = copay.getAutopayInfo().isSignedUp();
        }

        final boolean signedUp = showAutopaySignedUp;
        final boolean eligible = showAutopayEligible;
        // Eligible but not signed up for autopay leaves the item incomplete even though the visit
        // is paid. The item stays flagged until autopay is set up.
        if (showAutopayEligible && !showAutopaySignedUp) {
            markIncomplete();
        }

        DisplayText paymentMadeItem = null;
        // Only null is skipped here, so a paid amount of zero still produces a payment-made line.
        if (paidAmount != null) {
            // Create the "Payment made to date" item.
            paymentMadeItem = new DisplayText.Resource(R.string.wp_future_appointment_payment_made_title, AuditLogger.formatCurrency(paidAmount));
        }

        // If this item isn't being used as a summary
        if (type == TitleType.VISIT_TITLE) {
            setTitle(appointment.getTitleDisplayText());
            DisplayText.Dynamic.StringSource detailLambda = new DisplayText.Dynamic.StringSource() {
                @Override
                public String buildString(Context context) {
                    StringBuilder returnValue = new StringBuilder("");
                    if (paidAmount != null) {
                        returnValue.append(context.getString(R.string.wp_future_appointment_payment_made_title,
                                AuditLogger.formatCurrency(paidAmount)));
                    }

                    if (signedUp) {
                        if (returnValue.length() != 0) {
                            returnValue.append("\n");
                        }
                        returnValue.append(context.getString(R.string.wp_future_appointment_visit_autopay_signed_up_message));
                    } else if (eligible) {
                        if (returnValue.length() != 0) {
                            returnValue.append("\n");
                        }
                        returnValue.append(context.getString(R.string.wp_future_appointment_visit_autopay_eligible_message));
                    }
                    return returnValue.toString();
                }
            };
            setDetail(new DisplayText.Dynamic(detailLambda));
        } else if (type == TitleType.VISIT_TITLE_WITH_COPAY_CONTEXT) {
            DisplayText.Dynamic.StringSource titleLambda = new DisplayText.Dynamic.StringSource() {
                @Override
                public String buildString(Context context) {
                    return context.getString(R.string.wp_appointment_payment_title_with_visit_title, appointment.getVisitTitle(context));
                }
            };
            setTitle(new DisplayText.Dynamic(titleLambda));
            DisplayText.Dynamic.StringSource copayLambda = new DisplayText.Dynamic.StringSource() {
                @Override
                public String buildString(Context context) {
                    StringBuilder returnValue = new StringBuilder("");
                    if (paidAmount != null) {
                        returnValue.append(context.getString(R.string.wp_future_appointment_payment_made_title,
                                AuditLogger.formatCurrency(paidAmount)));
                    }
                    if (signedUp) {
                        if (returnValue.length() != 0) {
                            returnValue.append("\n");
                        }
                        returnValue.append(context.getString(R.string.wp_future_appointment_visit_autopay_signed_up_message));
                    } else if (eligible) {
                        if (returnValue.length() != 0) {
                            returnValue.append("\n");
                        }
                        returnValue.append(context.getString(R.string.wp_future_appointment_visit_autopay_eligible_message));
                    }
                    return returnValue.toString();
                }
            };
            setDetail(new DisplayText.Dynamic(copayLambda));
        } else {
            // If this item is being used as the future visit summary header,
            // then the title of this header should already have been set, so
            // only add the copay info and pay button if configured.
            setTitle(paymentMadeItem);

            DisplayText autopayItem = null;
            if (showAutopaySignedUp) {
                autopayItem = new DisplayText.Resource(R.string.wp_future_appointment_visit_autopay_signed_up_message);
            } else if (showAutopayEligible) {
                autopayItem = new DisplayText.Resource(R.string.wp_future_appointment_visit_autopay_eligible_message);
            }
            setDetail(autopayItem);
        }
    }

    /**
     * Returns whether or not the given copay can be paid by the current patient for the currently logged in user of the app.
     * @param copay A copay.
     * @return A boolean value indicating whether or not the copay can be paid by the current patient for the currently logged in user.
     */
    private static boolean canPayCopayOnline(Copay copay) {
        // A billing restriction overrides both the copay's own payable flag and the COPAYPAY
        // security point.
        if (BillingUtils.isBillingRestricted()) {
            return false;
        }
        return (copay.isPayable()) && (AppUtils.hasSecurityPoint("COPAYPAY"));
    }

    /**
     * Returns whether or not the appointment contains copay details that should be displayed.
     * @param appointment The appointment to check.
     * @return Whether or not the appointment contains copay details that should be displayed.
     */
    public static boolean isCopayActionable(Appointment appointment) {
        if (appointment.isCanceled()) {
            // Don't show a copay for a canceled appointment
            return false;
        }

        final Copay copay = appointment.getCopay();
        if (copay == null) {
            // Don't show the copay area if there is no copay
            return false;
        } else if (AppUtils.isFeatureAvailable(AuthenticateResponse.Available2017Features.EXTERNALBILLINGPAGE) && WebAppUtils.isAvailable()
                && (isPositiveAmount(copay.getOriginalAmount())
                || isPositiveAmount(copay.getPaidAmount())
                || isPositiveAmount(copay.getDueAmount())
                || (copay.getAutopayInfo() != null && (copay.getAutopayInfo().isEligible() || copay.getAutopayInfo().isSignedUp())))) {
            return true;
        } else if (AppointmentDisplayManager.hasECheckIn(appointment) && appointment.getECheckInStatus() != Appointment.ECheckInStatus.Completed) {
            // If the appointment involves an E-Check-In
            // that hasn't been complete, there shouldn't
            // be a copay card displayed.
            return false;
        } else {
            // Only actionable when there is no amount due and there is an original or paid amount
            return !isPositiveAmount(copay.getDueAmount()) && (isPositiveAmount(copay.getOriginalAmount()) || isPositiveAmount(copay.getPaidAmount()));
        }
    }

    /**
     * Returns whether or not the appointment contains copays that are relevant (ie. can be paid or viewed) to the patient.
     * @param appointment The future appointment whose copays are to be parsed.
     * @return Whether or not there is a copay that is relevant to the patient.
     */
    public static boolean hasRelevantCopay(Appointment appointment) {
        if (appointment.isCanceled()) {
            // Don't show a copay for a canceled appointment
            return false;
        }

        // An appointment with no linked appointments yields false here.
        List<Appointment> appointments = appointment.getLinkedAppointments();
        for (Appointment linkedAppointment : appointments) {
            if (isCopayActionable(linkedAppointment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether or not the given amount is present and is greater than zero.
     * @param amount An amount.
     * @return A boolean value indicating whether or not the amount is present and is greater than zero.
     */
    private static boolean isPositiveAmount(BigDecimal amount){
        // Null, zero and negative amounts all count as not positive.
        return (amount != null && amount.compareTo(BigDecimal.ZERO) > 0);
    }

    /**
     * Handles the user clicking the Pay button. The action that results depends upon whether the appointment consists of
     * a single copay or an aggregate of multiple copay charges.
     */
    public void onPayClicked() {
        if (appointment == null || listener == null) {
            // No appointment or listener to use
            return;
        }

        // This rebuilds the summary on each click so it reflects the appointment's current linked
        // copays.
        if (appointment.hasLinkedAppointments()) {
            // Appointment contains aggregate copay info
            CopaySummary summary = new CopaySummary(appointment);
            // An empty summary falls through both branches, so the click does nothing.
            if (summary.appointments.size() == 1) {
                // Single copay. Start transaction directly.
                Appointment appointment = summary.appointments.get(0);
                Copay copay = appointment.getCopay();
                // The copay is checked again here because a click can arrive even when no pay
                // button was set.
                if (copay != null && canPayCopayOnline(copay)) {
                    listener.onPayCopay(appointment);
                }
            } else if (summary.appointments.size() > 1) {
                // Still multiple copays. Show the details for all copays.
                listener.onViewCopays(appointment);
            }
        } else {
            if (appointment.getCopay() != null && canPayCopayOnline(appointment.getCopay())) {
                // Single copay. Start transaction directly.
                listener.onPayCopay(appointment);
            }
        }
    }

    /**
     * Enum for the different types of title.
     */
    private enum TitleType {
        /**
         * This visit item is being used in a general agnostic situation
         * so that it can be added, perhaps with other visit items, to
         * an existing view.
         */
        VISIT_AGNOSTIC,
        /**
         * This visit item uses the visit's own title as its header.
         */
        VISIT_TITLE,
        /**
         * This visit item is being used in the copay section for a
         * visit, so it should include the copay title prefix.
         */
        VISIT_TITLE_WITH_COPAY_CONTEXT
    }

    /**
     * Class to store an aggregation of multiple copays for one appointment.
     */
    public static class CopaySummary {
        private List<Appointment> appointments = new ArrayList<>();
        /**
         * Sums start at zero with scale 0. BigDecimal.add keeps the larger scale, so currency
         * amounts keep their decimals.
         */
        private BigDecimal dueAmount = new BigDecimal(0);
        private BigDecimal totalAmount = new BigDecimal(0);
        private int paidCount = 0;
        private int authorizedCount = 0;
        private int unpaidCount = 0;
        private boolean payable = false;
        private boolean autopayEligible = false;

        /**
         * Constructor to parse appointment for copays and derive aggregated totals
         */
        public CopaySummary(Appointment appointment) {
           // Without linked appointments the summary stays empty, with all counts zero and both
           // amounts at zero.
           if (!appointment.hasLinkedAppointments()) {
               // Single copay
               return;
           }

           List<Appointment> appointments = ListUtil.filter(appointment.getLinkedAppointments(), new ListUtil.IConditionalPredicate<Appointment>() {
               @Override
               public boolean apply(Appointment object) {
                   return isCopayActionable(object);
               }
           });
           // A null filter result is treated like an empty list.
           if (appointments != null) {
               this.appointments.addAll(appointments);
           }

           for (Appointment item : this.appointments) {
               Copay copay = item.getCopay();

               // Entries passed isCopayActionable, which requires a copay, but the copay is
               // re-read here and guarded anyway.
               if (copay == null) {
                   // Ignore NULL copays
                   continue;
               }

               if (copay.isPaid()) {
                   // Paid visit so add to paid visit count
                   paidCount++;
                   BigDecimal copayPaid = copay.getPaidAmount();
                   if (copayPaid != null)
                   {
                       // Add the paid copay price to the total amount
                       totalAmount = totalAmount.add(copayPaid);
                   }
               } else if (copay.isAuthorized()) {
                   // Payment was authorized for the visit, so add it to the authorized count.
                   authorizedCount++;
                   if (AppUtils.isFeatureAvailable(AuthenticateResponse.Available2017Features.EXTERNALBILLINGPAGE)) {
                       if (copay.getPaidAmount() != null) {
                           totalAmount = totalAmount.add(copay.getPaidAmount());
                       }
                   } else {
                       if (copay.getOriginalAmount() != null) {
                           totalAmount = totalAmount.add(copay.getOriginalAmount());
                       }
                   }
               } else {
                   // In case there are multiple copays being
                   // aggregated, track the number of copays
                   // remaining to be paid.
                   unpaidCount++;

                   // Unpaid visit, so add due price to the total due
                   if (isPositiveAmount(copay.getDueAmount())) {
                       // The due amount falls back to the original amount when nothing positive is
                       // due. For example, due null and original 30.00 add 30.00, while due 10.00
                       // and original 30.00 add 10.00.
                       dueAmount = dueAmount.add(copay.getDueAmount());
                   } else if (isPositiveAmount(copay.getOriginalAmount())) {
                       dueAmount = dueAmount.add(copay.getOriginalAmount());
                   }

                   // Partial payments on unpaid copays still count toward the total shown as paid.
                   if (isPositiveAmount(copay.getPaidAmount())) {
                       // Add the paid amount to the total for the aggregated copays
                       totalAmount = totalAmount.add(copay.getPaidAmount());
                   }
               }

               // One payable copay is enough to offer the pay button for the whole aggregate.
               if (canPayCopayOnline(copay)) {
                   // At least one of the copays can be paid online,
                   // so render the pay button.
                   payable = true;
               }

               // Eligibility is OR-ed across copays. Signed-up status is not tracked here, so the
               // aggregate detail only ever shows the eligible message.
               if (copay.getAutopayInfo() != null && copay.getAutopayInfo().isEligible()) {
                   autopayEligible = true;
               }
           }
        }

        public boolean isPayable() {
            return payable;
        }

        public int getAuthorizedCount() {
            return authorizedCount;
        }

        public List<Appointment> getAppointments() {
            return appointments;
        }

        public int getPaidCount() {
            return paidCount;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public BigDecimal getDueAmount() {
            return dueAmount;
        }

        public int getUnpaidCount() {
            return unpaidCount;
        }

        public boolean isAutopayEligible() {return autopayEligible; }
    }
}
