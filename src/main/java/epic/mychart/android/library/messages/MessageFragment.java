/*
 * Shows one message with its header, body, viewers and attachments, and lets the user delete it or
 * save an attachment. onCreate takes any message passed in the arguments, onCreateView binds the
 * views, and onViewCreated fills the header from that message before loadMessage fetches the full
 * message through MessageService. When the load succeeds, setMessage stores the result and
 * displayBody renders the body, either as an inline web view for HTML or as a link-aware TextView
 * for plain text, then sets up a tap-to-load attachments row. loadAttachments fetches attachments
 * on demand and builds a thumbnail strip; tapping one records selectedAttachment, which
 * saveAttachmentTo later writes to a URI. Subclasses supply deleteMessage, may set folder,
 * messageId, organizationId and isRefresh before the view is created, and may hook
 * onBodyDisplayed.
 */
package epic.mychart.android.library.messages;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.brivitra.patientengagement.core.deeplink.IRemoteOrganizationSupport;
import com.brivitra.patientengagement.core.model.PEOrganizationInfo;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.ui.BottomButton;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.brivitra.patientengagement.core.utilities.UiUtil;

import epic.mychart.android.library.R;
import epic.mychart.android.library.api.enums.WPAPIDeepLinkExecuteResult;
import epic.mychart.android.library.customobjects.MyChartServerError;
import epic.mychart.android.library.customviews.InlineWebViewContainer;
import epic.mychart.android.library.customviews.ProviderImageView;
import epic.mychart.android.library.dialogs.DialogUtil;
import epic.mychart.android.library.fragments.BaseFragment;
import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.general.DeepLink;
import epic.mychart.android.library.general.DeepLinkManager;
import epic.mychart.android.library.sharedmodel.OrganizationInfo;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.ColorUtil;
import epic.mychart.android.library.utilities.CommunityUtil;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.DeviceUtil;
import epic.mychart.android.library.utilities.LayoutUtil;
import epic.mychart.android.library.utilities.NetworkUtil;
import epic.mychart.android.library.utilities.NotificationUtil;
import epic.mychart.android.library.utilities.StringHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Classes that extend this are meant to display a selected message, including its header and body.
 */
public abstract class MessageFragment extends BaseFragment implements IRemoteOrganizationSupport {
    /**
     * May be null until the arguments supply it or a load completes; setMessage replaces it with
     * the fetched message, which every later step reads.
     */
    protected Message message;
    protected MessageService.MessageFolder folder;
    /**
     * Used as the id to fetch only when message is null.
     */
    protected String messageId;
    /**
     * Read only when the message has no organization; a non-blank value makes loadMessage fetch
     * with this id and the fromH2G flag set to true.
     */
    protected String organizationId;
    protected View rootView;
    /**
     * Passed straight through to MessageService.getMessage on each load.
     */
    protected boolean isRefresh = false;
    protected View loadingView;
    /**
     * Bound only when the user has INBOX access, so it stays null otherwise; every use checks for
     * null.
     */
    protected BottomButton replyButton;
    protected NestedScrollView scrollView;
    protected TextView senderView;
    protected ProviderImageView providerImage;
    private TextView dateView;
    private TextView subjectView;
    private FrameLayout bodyContainer;
    private ImageView externalIcon;
    private TextView externalText;
    /**
     * The three attachment views are looked up in displayBody, and only when the message has
     * attachments; loadAttachments depends on that having happened first.
     */
    private ProgressBar attachmentsProgressBar;
    private TextView attachmentsTextView;
    private ImageView attachmentsIcon;

    /**
     * Set when an attachment thumbnail is tapped and read later by saveAttachmentTo; it stays null
     * until then, and saving does nothing.
     */
    private Attachment selectedAttachment;

    /**
     * Guards loadAttachments against repeated taps; displayBody sets it to false, and the first
     * tap sets it to true, where it stays after success or failure.
     */
    private boolean attachmentsLoading = false;

    /*
    Override this method if you need to handle what happens after the body has been loaded and displayed.
    */
    protected void onBodyDisplayed() {}

    /**
     * Called from the delete menu item, only with a non-null current message.
     */
    protected abstract void deleteMessage(Message message);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
            // If the key is missing, message stays null and loadMessage falls back to messageId.
            message = args.getParcelable(".messages.MessageService#KEY_MESSAGE");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates only when the delete item is not already in the menu, so rebuilding the menu
        // does not add duplicate items.
        if (menu.findItem(R.id.MessageBodyMenu_Delete) == null) {
            inflater.inflate(R.menu.wp_message_body, menu);
        }

        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        // Runs after inflation so the newly added items also get the current organization's theme.
        UiUtil.applyThemeToMenuItems(getContext(), menu, theme);

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery.
        rootView = inflater.inflate(R.layout.wp_msg_body, container, false);

        loadingView = rootView.findViewById(R.id.wp_loading_dialog);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.MessageBody_MessageScroll);
        subjectView = (TextView) rootView.findViewById(R.id.MessageBody_Subject);
        senderView = (TextView) rootView.findViewById(R.id.MessageBody_Sender);
        dateView = (TextView) rootView.findViewById(R.id.MessageBody_Date);
        providerImage = (ProviderImageView) rootView.findViewById(R.id.wp_provider_image);
        externalIcon = (ImageView) rootView.findViewById(R.id.wp_external_data_icon);
        externalText = (TextView) rootView.findViewById(R.id.wp_external_data_text);
        bodyContainer = (FrameLayout) rootView.findViewById(R.id.MessageBody_BodyContainer);
        // The loading overlay gets the general background color for as long as a load is in
        // progress.
        loadingView.setBackgroundColor(ColorUtil.getColor(getResources(), R.color.wp_general_background));

        // The reply button is bound and linked to the scroll view only with INBOX access.
        if (AppUtils.hasAccess("INBOX")) {
            replyButton = (BottomButton) rootView.findViewById(R.id.wp_message_reply);
            replyButton.setScrollView(scrollView);
        }

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delete item is consumed only when a message exists; otherwise the call falls through
        // to the superclass.
        if (item.getItemId() == R.id.MessageBodyMenu_Delete) {
            if (message != null) {
                deleteMessage(message);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Shows whatever header the argument message already has before the fetch; displayBody
        // calls populateHeader again with the loaded message.
        populateHeader();
        loadMessage();
    }

    /**
     * Populates the xml ID that displays the viewers section of the message
     */
    private void showViewers(Message message) {
        // The section is hidden when the viewers feature is unavailable or the computed list is
        // empty.
        LinearLayout viewersLayout = (LinearLayout) rootView.findViewById(R.id.wp_message_body_viewers);
        TextView viewersText = (TextView) rootView.findViewById(R.id.wp_message_body_viewers_text);
        if (!AppUtils.isFeatureAvailable(AuthenticateResponse.Available2017Features.MESSAGE_VIEWERS)) {
            viewersLayout.setVisibility(View.GONE);
            return;
        }
        // The list is built from the audience, recipients, CC recipients and sender of the given
        // message.
        ArrayList<MessageViewer> viewerList = MessageUtil.getViewers(getActivity(), message.getAudience(), message.getRecipients(), message.getCcRecipients(), message.getSenderInfo());
        if (viewerList.size() == 0) {
            viewersLayout.setVisibility(View.GONE);
        } else {
            viewersLayout.setVisibility(View.VISIBLE);
            // The combined viewer text is inserted into the section's format string.
            viewersText.setText(getString(R.string.wp_message_body_viewers_section, new Object[] {MessageViewerUtil.getViewersText(getActivity(), viewerList)}));
        }
    }

    /**
     * Populates the header boxes with the various elements such as date, sender, and subject.
     */
    private void populateHeader() {
        // With no message the header is left untouched, so it stays blank until the load finishes.
        if (message != null) {
            // INBOX shows the sender; any other folder value, null included, shows the recipient.
            if (folder == MessageService.MessageFolder.INBOX) {
                senderView.setText(message.getFrom().getDisplayName(getContext()));
            } else {
                senderView.setText(message.getTo().getDisplayName(getContext()));
            }

            // A null date clears the text so no earlier value lingers.
            if (message.getDate() != null) {
                dateView.setText(DateUtil.formatDate(getContext(), message.getDate(), DateUtil.DateFormatType.DATETIME));
            } else {
                dateView.setText("");
            }

            // The image is only ever made visible here; when shouldShowImage is false, the view
            // keeps its layout visibility.
            if (ProviderImageView.shouldShowImage(message)) {
                providerImage.setVisibility(View.VISIBLE);
                providerImage.loadImage(message, "");
            }

            // Only a null or zero-length subject gets the placeholder; a whitespace-only subject
            // is shown as it is.
            if (message.getSubject() != null && message.getSubject().length() != 0) {
                subjectView.setText(message.getSubject());
            } else {
                subjectView.setText(R.string.wp_messages_no_subject);
            }

            // The external organization badge and name appear only when the feature is available
            // and the message's organization is external; in every other case both are hidden.
            if (AppUtils.isFeatureAvailable(AuthenticateResponse.Available2017Features.H2G_ENABLED) &&
                message.getOrganization() != null && message.getOrganization().isExternal())
            {
                CommunityUtil.setOrganizationLogo(this.getContext(), message.getOrganization(), externalIcon);
                externalIcon.setVisibility(View.VISIBLE);
                externalText.setText(message.getOrganization().getOrganizationName());
                externalText.setVisibility(View.VISIBLE);
            } else {
                externalIcon.setVisibility(View.GONE);
                externalText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the attachments and refreshes the displayed list using them.
     */
    private void loadAttachments() {
        // Protect against onClick being registered twice.
        if (!attachmentsLoading) {
            // Disable ability to load more attachments.
            attachmentsLoading = true;

            // Set the view to a loading state.
            attachmentsProgressBar.setVisibility(View.VISIBLE);
            // Switches the row to its loading text and announces it so screen-reader users hear
            // the state change.
            attachmentsTextView.setText(R.string.wp_message_body_attachments_load);
            attachmentsTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            attachmentsTextView.announceForAccessibility(attachmentsTextView.getText());

            // With no organization, the request is not external and uses an empty external id.
            final boolean fromH2G;
            String externalID;
            if (message.getOrganization() != null) {
                fromH2G = message.getOrganization().isExternal();
                externalID = message.getOrganization().getOrganizationId();
            } else {
                fromH2G = false;
                externalID = "";
            }

            // The result arrives through a callback; the row stays in its loading state until one
            // of the two methods below runs.
            MessageService.getAttachments(message.getId(), externalID, fromH2G,
                new MessageService.AttachmentsCallback() {
                    @Override
                    public void onAttachmentsLoaded(List<Attachment> attachments) {
                        // Hide the progress bar, icon and text now that the attachments list has loaded.
                        attachmentsProgressBar.setVisibility(View.GONE);
                        attachmentsIcon.setVisibility(View.GONE);
                        attachmentsTextView.setVisibility(View.GONE);

                        // The flag stays true after success, so tapping the row does not fetch the
                        // list again until displayBody resets it.
                        attachmentsLoading = true;

                        // Add the attachments to the message.
                        message.setAttachments(attachments);

                        // Perform any necessary actions for each attachment.
                        for(Attachment a : message.getAttachments()) {
                            // Each attachment is prepared before its thumbnail is requested in the
                            // loop below.
                            a.prepare(getContext());
                        }

                        // Fade in the attachments list once it's populated with all of the attachments.
                        final HorizontalScrollView attachmentsScrollView = (HorizontalScrollView) rootView.findViewById(R.id.wp_message_body_attachments_scrollview);
                        final LinearLayout attachmentsListLayout = (LinearLayout) rootView.findViewById(R.id.wp_message_body_attachments_linearlayout);

                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        int screenWidth = dm.widthPixels;
                        float iconWidth = getResources().getDimension(R.dimen.wp_message_view_attachment_width);
                        // One width, from LayoutUtil given the screen width, the icon dimension
                        // and the attachment count, is applied to every item in the strip.
                        int width = Math.round(LayoutUtil.getItemWidth(screenWidth, iconWidth, attachments.size(), false));

                        for (final Attachment a : attachments) {

                            // The scroll view is passed only so the item gets layout params; the
                            // item is attached to the inner linear layout further down.
                            LinearLayout ll = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.wp_msg_view_attachments_list_item, attachmentsScrollView, false);
                            ViewGroup.LayoutParams llParams = ll.getLayoutParams();
                            llParams.width = width;
                            TextView attachment_label = (TextView)ll.findViewById(R.id.wp_view_attachments_label);
                            attachment_label.setText(a.getName());
                            ImageView thumbnail = (ImageView)ll.findViewById(R.id.wp_view_attachments_thumbnail);
                            // IMAGE and VIDEO use the thumbnail bitmap, or a placeholder chosen by
                            // type when none exists; PDF gets the PDF icon; UNKNOWN gets the
                            // broken-link badge.
                            switch (a.getType()) {
                                case IMAGE:
                                case VIDEO:
                                    Bitmap bitmap = a.getThumbnail(getContext());
                                    if (bitmap != null) {
                                        thumbnail.setImageBitmap(bitmap);
                                    } else {
                                        if (a.getType() == Attachment.AttachmentType.VIDEO) {
                                            thumbnail.setImageResource(R.drawable.wp_no_thumbnail_video);
                                        } else {
                                            thumbnail.setImageResource(R.drawable.wp_no_thumbnail_image);
                                        }
                                    }
                                    break;
                                case PDF:
                                    thumbnail.setImageResource(R.drawable.wp_pdf_icon);
                                    break;
                                case UNKNOWN:
                                    thumbnail.setImageResource(R.drawable.wp_brokenlink_badge);
                                    break;
                            }
                            ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Remembers the tapped attachment so a later saveAttachmentTo
                                    // call knows which content to write.
                                    selectedAttachment = a;
                                    MessageUtil.openAttachment(a, getActivity(), null);
                                }
                            });

                            attachmentsListLayout.addView(ll); // display each attachment
                        }
                        attachmentsScrollView.setVisibility(View.VISIBLE);

                        // Fades the list from fully transparent to opaque over 500 ms.
                        AlphaAnimation anim = new AlphaAnimation(0, 1);
                        anim.setDuration(500);
                        attachmentsListLayout.startAnimation(anim);
                    }

                    @Override
                    public void onAttachmentsFailed(MyChartServerError error) {
                        String errorMessage;
                        // Picks the error text in order: an organization-specific message when the
                        // request was external and the name is non-blank, then an out-of-memory
                        // message, then the generic failure. getOrganization is non-null here
                        // because fromH2G is true only when an organization was present.
                        if (fromH2G && !StringUtils.isNullOrWhiteSpace(message.getOrganization().getOrganizationName())) {
                            errorMessage = getString(R.string.wp_message_body_attachments_failed_h2g, message.getOrganization().getOrganizationName());
                        } else {
                            if (error.getThrowable() instanceof OutOfMemoryError) {
                                errorMessage = getString(R.string.wp_message_body_attachments_failed_out_of_memory, AppUtils.getSupportInfo());
                            } else {
                                errorMessage = getString(R.string.wp_message_body_attachments_failed, AppUtils.getSupportInfo());
                            }
                        }
                        attachmentsTextView.setText(errorMessage);
                        // INVISIBLE rather than GONE keeps the bar's space so the error text does
                        // not shift.
                        attachmentsProgressBar.setVisibility(View.INVISIBLE);
                        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
                        if (theme != null) {
                            // The error text switches to the header text color, replacing the tint
                            // color it was given in displayBody.
                            attachmentsTextView.setTextColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.HEADER_TEXT_COLOR));
                        }
                    }
                }
            );
        }
    }

    /**
     * Works out which id to fetch and which organization it belongs to. For example, with a null
     * message, a set messageId and a non-blank organizationId, the fetch uses messageId with
     * externalOrgId equal to organizationId and fromH2G true. A message whose organization is not
     * external sends that organization's id with fromH2G false.
     */
    protected void loadMessage() {
        OrganizationInfo externalOrgInfo = null;
        String folder, externalOrgId = "";
        boolean fromH2G = false;
        if (message != null) {
            // This local folder holds the message id and shadows the folder field; the field is
            // passed separately as this.folder.
            folder = message.getId();
            externalOrgInfo = message.getOrganization();
        } else {
            folder = messageId;
        }
        if (externalOrgInfo != null) {
            externalOrgId  = externalOrgInfo.getOrganizationId();
            fromH2G        = externalOrgInfo.isExternal();
        } else if (!StringUtils.isNullOrWhiteSpace(organizationId)) {
            externalOrgId = organizationId;
            fromH2G = true;
        }

        // The overlay is hidden again by displayBody on success or by onMessageFailed.
        loadingView.setVisibility(View.VISIBLE);

        // A final copy is needed so the anonymous callback can read it.
        final OrganizationInfo finalExternalOrgInfo = externalOrgInfo;
        MessageService.getMessage(
            folder,
            externalOrgId,
            fromH2G,
            this.isRefresh,
            this.folder,
            new MessageService.MessageLoadCallback() {
                @Override
                public void onMessageLoaded(Message msg) {
                    scrollView.setVisibility(View.VISIBLE);
                    // If the message came with an organization, keep that organization on the loaded message.
                    if (finalExternalOrgInfo != null) {
                        msg.setOrganization(finalExternalOrgInfo);
                    }

                    // Must come before displayBody, which reads the message field rather than msg.
                    setMessage(msg);
                    displayBody();
                }

                @Override
                public void onMessageFailed(MyChartServerError error) {
                    // The network alert appears only when an activity is attached and no network
                    // is available; other failures simply reveal the content and reply button
                    // without a message.
                    if (getActivity() != null && !NetworkUtil.isNetworkAvailable(getActivity())) {
                        displayOkAlertForFragment(getString(R.string.wp_generic_networkerror),
                            getString(R.string.wp_generic_networkerrortitle), true);
                    }
                    loadingView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    if (replyButton != null) {
                        replyButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        );
    }


    /**
     * Populates the html or plain text for the body of the message
     */
    protected void displayBody() {
        // Requires message to be non-null, which setMessage guarantees on the load path.
        Message msg = message;

        populateHeader();
        showViewers(msg);

        // The body area is used when either form of the body is non-blank; when both are present,
        // the HTML form is used.
        if (!StringUtils.isNullOrWhiteSpace(msg.getBody()) || !StringUtils.isNullOrWhiteSpace(msg.getHtmlBody())) {
            if (!StringUtils.isNullOrWhiteSpace(msg.getHtmlBody())) {
                InlineWebViewContainer webViewContainer;
                // For an external organization, the web container also gets the organization's
                // name, id and logo URL.
                if (message.getOrganization() != null && message.getOrganization().isExternal()) {
                    webViewContainer = new InlineWebViewContainer(getContext(), true, message.getOrganization().getOrganizationName(),
                        message.getOrganization().getOrganizationId(), message.getOrganization().getLogoUrl());
                } else {
                    webViewContainer = new InlineWebViewContainer(getContext(), true);
                }
                // The body fills the container's width and wraps its content in height.
                bodyContainer.addView(webViewContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                webViewContainer.loadHtml(msg.getHtmlBody());
            } else {
                // The plain-text body becomes a spannable whose links report taps to the listener
                // below.
                SpannableString htmlSpannable = MessageService.buildBodySpannable(getContext(), msg.getBody(), new MessageService.LinkClickListener() {
                    @Override
                    public void onLinkClicked(String url) {
                        // Each tapped URL becomes a DeepLink; for external messages the adapter
                        // reads the organization from the current message field on every call
                        // rather than copying it.
                        final DeepLink deepLink = new DeepLink(url);
                        if (message.getOrganization() != null && message.getOrganization().isExternal()) {
                            deepLink.setExternalOrgInfo(new PEOrganizationInfo() {
                                @Override
                                public boolean isExternal() {
                                    return message.getOrganization().isExternal();
                                }

                                @Override
                                public String getOrganizationID() {
                                    return message.getOrganization().getOrganizationId();
                                }

                                @Override
                                public String getOrganizationName() {
                                    return message.getOrganization().getOrganizationName();
                                }

                                @Override
                                public String getLogoUrl() {
                                    return message.getOrganization().getLogoUrl();
                                }
                            });
                        }

                        handleLink(getContext(), deepLink);
                    }
                });

                // goat displays the plain-text body with the standard body text style.
                TextView goat = new TextView(getContext());
                goat.setTextAppearance(getContext(), R.style.WP_Text_Body);
                goat.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                goat.setMovementMethod(LinkMovementMethod.getInstance()); // make links clickable
                goat.setText(htmlSpannable);
                // When the body has links, the content description starts with a notice so screen
                // readers mention them.
                if (MessageService.containsLinks(msg.getBody())) {
                    goat.setContentDescription(getString(R.string.wp_message_body_has_links_accessibility_text) + htmlSpannable);
                }
                bodyContainer.addView(goat, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            bodyContainer.setVisibility(View.VISIBLE);
        }
        else { // get rid of FrameLayout if we have no message body
            // With no body, the container is emptied and made INVISIBLE, so its space is kept.
            bodyContainer.removeAllViews();
            bodyContainer.setVisibility(View.INVISIBLE);
        }

        if (replyButton != null) {
            replyButton.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);

        // The subclass hook runs after the body and reply button are shown and before the
        // attachments row is set up.
        onBodyDisplayed();

        // Show the attachments for this message, if applicable.
        attachmentsLoading = false;
        if (message.hasAttachments()) {
            LinearLayout attachmentsLayout = (LinearLayout) rootView.findViewById(R.id.wp_message_body_attachments);
            attachmentsIcon = (ImageView) rootView.findViewById(R.id.wp_message_body_attachments_imageview);
            attachmentsTextView = (TextView) rootView.findViewById(R.id.wp_message_body_attachments_text);

            // A count of zero gives the generic load text; otherwise the count is inserted, so 3
            // attachments fills the format string with "3".
            if (message.getAttachmentCount() == 0) {
                attachmentsTextView.setText(R.string.wp_message_body_load_attachments);
            } else {
                attachmentsTextView.setText(getString(R.string.wp_message_body_load_attachments_count, String.valueOf(message.getAttachmentCount())));
            }

            IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
            if (theme != null) {
                attachmentsTextView.setTextColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.TINT_COLOR));
            }

            attachmentsProgressBar = (ProgressBar) rootView.findViewById(R.id.wp_message_body_attachments_progress_bar);
            // The progress bar is hidden but keeps its space until loadAttachments shows it.
            attachmentsProgressBar.setVisibility(View.INVISIBLE);

            attachmentsLayout.setVisibility(View.VISIBLE);
            attachmentsIcon.setImageResource(R.drawable.wp_attachments_paperclip);
            // The paperclip icon is tinted after it is set, since the tint acts on the current
            // drawable.
            UiUtil.colorifyDrawable(getContext(), attachmentsIcon.getDrawable());
            attachmentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap goes through loadAttachments, whose flag ignores taps after the
                    // first.
                    loadAttachments();
                }
            });
        }
    }

    private void setMessage(Message msg) {
        // The loaded message is marked as having its body before it replaces the current one.
        msg.setBodyLoaded(true);
        this.message = msg;
    }

    /**
     * Writes the last tapped attachment's content to the given document URI. A null URI, a
     * detached fragment, no selected attachment or null content all do nothing. A
     * FileNotFoundException from opening the URI for writing shows an error toast; on success, a
     * toast and a notification that opens the downloads view are shown.
     */
    public void saveAttachmentTo(Uri treeUri) {
        if (treeUri == null) {
            return;
        }

        if (getActivity() != null) {
            if (selectedAttachment != null && selectedAttachment.getContent() != null) {
                try {
                    ParcelFileDescriptor pfd = getActivity().getContentResolver().
                        openFileDescriptor(treeUri, "w");
                    DeviceUtil.writeToFile(pfd, selectedAttachment.getContent());
                    ToastUtil.makeText(getActivity(), R.string.wp_file_download_success_message, Toast.LENGTH_SHORT).show();
                    // The notification reuses the app name as its title and the success text as
                    // its body.
                    NotificationUtil.postGeneralNotification(getActivity(), 50002,
                        new Intent("android.intent.action.VIEW_DOWNLOADS"),
                        PendingIntent.FLAG_UPDATE_CURRENT,
                        getString(R.string.app_name),
                        getString(R.string.wp_file_download_success_message));
                } catch (FileNotFoundException e) {
                    ToastUtil.makeText(getActivity(), R.string.wp_file_download_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /*
     * Executes the deep link instruction.
     */
    private void handleLink(Context context, DeepLink instruction) {
        // Nothing is shown on success; for any other result, an alert appears only when the result
        // supplies a non-empty error message.
        WPAPIDeepLinkExecuteResult result = DeepLinkManager.executeDeepLink(context, instruction);
        if (result != WPAPIDeepLinkExecuteResult.ExecuteSuccess) {
            String errorMessage = result.getErrorMessage(context);
            if (!StringHelper.isNullOrEmpty(errorMessage)) {
                DialogUtil.showAlert(context, context.getString(R.string.wp_generic_failure_title), errorMessage);
            }
        }
    }

    /**
     * Callbacks for a deleted message, a loaded message, and a message loaded together with its
     * folder.
     */
    public interface MessageCallback {
        void onDeleted(Message msg);

        void onLoaded(Message msg);

        void onLoadedInFolder(Message msg, MessageService.MessageFolder folder);
    }

    /**
     * Always reports that this fragment supports the H2G launch context.
     */
    @Override
    public boolean supportsH2GLaunchContext() {
        return true;
    }
}
