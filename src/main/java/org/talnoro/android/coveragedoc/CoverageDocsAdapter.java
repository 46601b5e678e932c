/*
 * Feeds the coverage-documents RecyclerView from a CoverageDocsManager: a header row with title,
 * agreement link and date picker, one row per entry in CoverageDocsData, and a bottom panel with
 * glossary link and disclaimer. Group rows read the shared data at bind time, show either group
 * name and number or a no-data message, and hand PDF requests back to the manager through the
 * group index kept in the button tag. When the list is opened from the in-person tab, binding a
 * section's first row can start the PDF request itself.
 */
package org.talnoro.android.coveragedoc;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.talnoro.android.R;
import org.talnoro.android.ThreeTypesAdapter;
import org.talnoro.android.databinding.CovDocBotPanelBinding;
import org.talnoro.android.databinding.CovDocGroupBinding;
import org.talnoro.android.databinding.CovDocTopViewBinding;
import org.talnoro.android.utilities.DrawableBackgroundSelector;
import org.talnoro.android.utilities.UIutil;

class CoverageDocsAdapter extends ThreeTypesAdapter {

    /**
     * Source of data, titles and the PDF and date actions; holders read it on every bind rather
     * than caching values.
     */
    private CoverageDocsManager coverageDocsManager;
    private Context context;
    private boolean isFromInPerson;

    CoverageDocsAdapter(Context context, CoverageDocsManager coverageDocsManager, boolean isFromInPerson) {
        this.context = context;
        this.coverageDocsManager = coverageDocsManager;
        this.isFromInPerson = isFromInPerson;
    }

    @Override
    public int getItemCount() {
        // Two rows beyond the groups: the header before them and the bottom panel after, which is
        // why ContentHolder subtracts one from the position.
        return coverageDocsManager.getCoverageDocsData().getCount() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TITLE or CONTENT gets the bottom panel.
        switch (viewType) {
            case TITLE:
                return new TitleHolder(CovDocTopViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case CONTENT:
                return new ContentHolder(CovDocGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            default:
                return new BottomHolder(CovDocBotPanelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TITLE:
                ((TitleHolder) holder).bind();
                break;
            case CONTENT:
                ((ContentHolder) holder).bind(position);
                break;
            default:
                ((BottomHolder) holder).bind();
                break;
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        private final CovDocTopViewBinding covDocTopViewBinding;

        TitleHolder(CovDocTopViewBinding binding) {
            super(binding.getRoot());
            covDocTopViewBinding = binding;
        }

        void bind() {
            covDocTopViewBinding.titleText.setVisibility(coverageDocsManager.showTile() ? View.VISIBLE : View.GONE);
            // The link in the header text opens the agreement screen whichever subclass hosts the
            // list.
            UIutil.setLinkIntoTextView(covDocTopViewBinding.topText, coverageDocsManager.getTitleStr(), new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    context.startActivity(CoverageAgreementActivity.createIntent(context));
                }
            });
            covDocTopViewBinding.dateText.setText(coverageDocsManager.getDateStr());
            covDocTopViewBinding.dateContainer.setOnClickListener(view -> coverageDocsManager.onDateChangedClicked());
        }

    }

    class ContentHolder extends RecyclerView.ViewHolder {
        private final CovDocGroupBinding covDocGroupBinding;

        ContentHolder(CovDocGroupBinding binding) {
            super(binding.getRoot());
            covDocGroupBinding = binding;
            // Set once per holder rather than per bind, since holders are reused.
            DrawableBackgroundSelector.create(covDocGroupBinding.viewPdf);
        }

        void bind(int position) {
            // Position 0 is the header, so adapter position 1 maps to group index 0.
            int newPos = position - 1;
            CoverageDocsData coverageDocsData = coverageDocsManager.getCoverageDocsData();
            GroupItem item = coverageDocsData.getGroupItem(newPos);
            boolean fromSummary = coverageDocsData.isFromSummary(newPos);
            boolean placeHolder = item.isPlaceHolder();
            // The tag carries the group index used for the PDF request; a placeholder row has none.
            covDocGroupBinding.viewPdf.setTag(placeHolder ? null : newPos);
            if (!placeHolder) {
                covDocGroupBinding.groupInfo.setVisibility(View.VISIBLE);
                covDocGroupBinding.noDataText.setVisibility(View.GONE);
                // groupInfo must hold at least two children: the name row first, the number row
                // second.
                coverageDocsManager.bindInfoRow(covDocGroupBinding.groupInfo.getChildAt(0), context.getString(R.string.CoverageDocuments_group_name),
                        item.groupName);
                coverageDocsManager.bindInfoRow(covDocGroupBinding.groupInfo.getChildAt(1), context.getString(R.string.CoverageDocuments_group_number), item.groupNum);
            } else {
                covDocGroupBinding.groupInfo.setVisibility(View.GONE);
                covDocGroupBinding.noDataText.setVisibility(View.VISIBLE);
                // The no-data text differs between the today summary section and the picked-date
                // section.
                covDocGroupBinding.noDataText.setText(context.getString(fromSummary ? R.string.CoverageDocuments_no_current_message :
                        R.string.CoverageDocuments_no_data_message));
            }
            // Only the first row of each section shows the section's title.
            boolean hasTitle = coverageDocsData.hasTitle(newPos);
            covDocGroupBinding.title.setVisibility(hasTitle ? View.VISIBLE : View.GONE);

            // Summary-section titles come from the subclass; the picked-date title embeds the text
            // from getDateStr().
            if (hasTitle && fromSummary) {
                covDocGroupBinding.title.setText(coverageDocsManager.getCurrentDayDataTitle());
            } else if (hasTitle) {
                covDocGroupBinding.title.setText(context.getString(R.string.CoverageDocuments_for_date_summary, coverageDocsManager.getDateStr()));
            }
            // Runs during binding, not on a tap: when getGroupSize() is above one, only the row
            // whose group number matches the stored PRIMARY_GROUP_NUMBER, ignoring case, opens its
            // PDF; otherwise the row opens directly.
            if (hasTitle && isFromInPerson) { // open view pdf activity directly
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String subscriberGroupNumber = prefs.getString("PRIMARY_GROUP_NUMBER", "");
                // A placeholder row has no group to open.
                if (covDocGroupBinding.viewPdf.getTag() instanceof Integer) {
                    if (coverageDocsManager.getCoverageDocsData().getGroupSize() > 1) {
                        if (item.groupNum.equalsIgnoreCase(subscriberGroupNumber)) {
                            coverageDocsManager.viewPdf((int) covDocGroupBinding.viewPdf.getTag());
                        }
                    } else {
                        coverageDocsManager.viewPdf((int) covDocGroupBinding.viewPdf.getTag());
                    }
                }
            }
            // The listener reads the tag at click time, so it follows whatever this recycled
            // holder was last bound to.
            covDocGroupBinding.viewPdf.setOnClickListener(view -> {
                onViewPdfClicked();
            });
        }

        void onViewPdfClicked() {
            // A null tag, set for placeholder rows, makes the tap do nothing.
            if (covDocGroupBinding.viewPdf.getTag() instanceof Integer) {
                coverageDocsManager.viewPdf((int) covDocGroupBinding.viewPdf.getTag());
            }
        }
    }

    class BottomHolder extends RecyclerView.ViewHolder {
        private final CovDocBotPanelBinding covDocBotPanelBinding;

        BottomHolder(CovDocBotPanelBinding binding) {
            super(binding.getRoot());
            covDocBotPanelBinding = binding;
        }

        void bind() {
            // The bottom panel is static: its glossary link text and disclaimer come only from
            // string resources.
            UIutil.setLinkWithUnderLines(covDocBotPanelBinding.glossary, context.getString(R.string.CoverageDocuments_also_see_links_agreement));
            covDocBotPanelBinding.message.setText(context.getString(R.string.CoverageDocuments_disclaimer_detail));
        }

    }

}
