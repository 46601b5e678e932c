/*
 * Feeds a RecyclerView with one title row, one row per benefit period and one bottom panel row.
 * All data is read through UsageStatusFilterResultManager each time a count, bind or click needs
 * it. Content binding treats adapter position p as filter result index p-1, so there is one extra
 * row before the n periods and one after them. Each content row gets amounts, a usage bar and an
 * optional claim-details click target. Rows holding a BenefitWithGroup also get a collapsible
 * group info block. Its expanded flag lives on the model object, so it survives view recycling and
 * rebinding.
 */
package org.talnoro.android.benefits.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.talnoro.android.R;
import org.talnoro.android.ThreeTypesAdapter;
import org.talnoro.android.model.benefits.BenefitsUsageStatus;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.utilities.AnimationUtil;
import org.talnoro.android.utilities.DrawableBackgroundSelector;
import org.talnoro.android.utilities.UIutil;

class GroupStatusAdapter extends ThreeTypesAdapter {

    private Context context;
    /**
     * Source of the filter result, title and benefit type. The adapter keeps no copy of its own,
     * so every call sees whatever the manager returns at that moment.
     */
    private UsageStatusFilterResultManager filterResultManager;

    /**
     * @param context {@link Context}
     * @param filterResultManager provides the filter results for {@link GroupStatusAdapter}.
     */
    GroupStatusAdapter(Context context, UsageStatusFilterResultManager filterResultManager) {
        super();
        this.context = context;
        this.filterResultManager = filterResultManager;
    }

    @Override
    public int getItemCount() {
        // Two rows are added to the periods: the title and the bottom panel. An empty filter
        // result still yields 2 rows.
        return filterResultManager.getFilterResult().size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TITLE:
                return new TitleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.title_item, viewGroup, false));
            case CONTENT:
                return new ContentHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_status_item, viewGroup, false));
            default:
                return new BottomHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ben_status_bot_panel, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case TITLE:
                ((TitleHolder)holder).bind();
                break;
            case CONTENT:
                // Shifts past the title row: adapter position 3 becomes filter result index 2.
                int benefitPeriodPosition = position - 1;
                FilterResult filterResult = filterResultManager.getFilterResult();
                // True for the first period, or when the period just above it (index
                // benefitPeriodPosition - 1, which is position - 2) is a BenefitWithGroup. The ==
                // 0 test short-circuits, so index -1 is never read. Example: position 4 binds
                // index 3 and checks index 2.
                boolean isFirstOrSiblingItem = benefitPeriodPosition == 0
                        || filterResult.get(position - 2) instanceof BenefitWithGroup;
                ((ContentHolder)holder).bind(benefitPeriodPosition, isFirstOrSiblingItem);
                break;
            default:
                ((BottomHolder)holder).bind();
                break;
        }
    }

    /**
     * Method - bind benefit period data
     * @param benefitPeriod provides data.
     * @param titleInfo title shown in the info line and passed to the claim details screen.
     * @param rootView presented by layout that will be binded.
     * @param position position of the benefit period in the filter result.
     */
    private void bindBenPeriod(BenefitPeriod benefitPeriod, String titleInfo, View rootView, int position) {
        bindMinMax(benefitPeriod, rootView);

        // A titleInfo of A with a beneTyp of B gives "A - B". Without a benefit type, the
        // individual label string is appended instead.
        String info = titleInfo + " - " + (benefitPeriod.hasBenType() ? benefitPeriod.beneTyp :
                context.getString(R.string.BenefitsUsageStatus_individual));

        ((TextView) rootView.findViewById(R.id.info)).setText(info);
        // The details indicator and the click target both follow hasClaimDetails.
        rootView.findViewById(R.id.details).setVisibility(benefitPeriod.hasClaimDetails() ? View.VISIBLE : View.GONE);

        if (!benefitPeriod.hasClaimDetails()) {
            // Clearing the listener matters because holders are reused. Otherwise a view that last
            // showed a period with claim details would keep opening that period's details.
            rootView.setOnClickListener(null);
        } else {
            DrawableBackgroundSelector.create(rootView);
            rootView.setOnClickListener(v -> {

                // The result is looked up at click time with the captured position. The intent
                // therefore gets the claim status, group info and total held by the manager when
                // tapped, plus the titleInfo given at bind time.
                FilterResult filterResult = filterResultManager.getFilterResult();

                context.startActivity(ClaimDetailsStatusActivity.createIntent(context,
                        filterResult.get(position).getClaimStatus(),
                        filterResult.getGroupInfoForItem(position),
                        filterResult.get(position).getTotalAmount(),
                        titleInfo));

            });
        }
    }

    /**
     *
     * @param benefitPeriod provides data.
     * @param rootView presented by layout that will be binded.
     */
    private void bindMinMax(BenefitPeriod benefitPeriod, View rootView) {
        TextView benPerView = rootView.findViewById(R.id.benefit_period);
        TextView usedView = rootView.findViewById(R.id.used);
        TextView maxView = rootView.findViewById(R.id.maximum);
        TextView remView = rootView.findViewById(R.id.remaining);

        benPerView.setText(context.getString(R.string.BenefitsUsageStatus_benefit_period, benefitPeriod.getBenPerDates()));
        usedView.setText(context.getString(R.string.BenefitsUsageStatus_used, benefitPeriod.getAmtUsed()));
        maxView.setText(context.getString(R.string.BenefitsUsageStatus_maximum, benefitPeriod.getAmtMax()));
        remView.setText(context.getString(R.string.BenefitsUsageStatus_remaining, benefitPeriod.getAmtRem()));

        // The bar is two weighted views side by side: the used part and the empty space after it.
        View usedPartView = rootView.findViewById(R.id.used_part);
        View spaceView = rootView.findViewById(R.id.space);
        // setUsedPart gives the used view this weight and the space 1 minus it. For example, 0.25
        // fills a quarter of the bar and leaves 0.75 empty. The value is passed through without
        // any range check.
        setUsedPart(usedPartView, spaceView, benefitPeriod.getUsedPartValue());
    }

    /**
     * Method changes used part of scale.
     * @param usedPartView View.
     * @param spaceView View.
     * @param weight Float. Weight of the used part; the space gets the rest up to 1.
     */
    private void setUsedPart(View usedPartView, View spaceView, float weight) {
        ((LinearLayout.LayoutParams) usedPartView.getLayoutParams()).weight = weight;
        ((LinearLayout.LayoutParams) spaceView.getLayoutParams()).weight = 1 - weight;
    }
    /**
     * Class implements {@link #bind()} for ben_status_bot_panel layout.
     */
    private class BottomHolder extends RecyclerView.ViewHolder {
        View itemView;

        BottomHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        void bind() {
            TextView messageTV = itemView.findViewById(R.id.message);
            TextView glossaryTV = itemView.findViewById(R.id.glossary);
            TextView questionsTV = itemView.findViewById(R.id.questions);
            TextView typeTextTV = itemView.findViewById(R.id.type_text);

            bindBottomPanel(typeTextTV, messageTV, glossaryTV, questionsTV);
        }

        private void bindBottomPanel(TextView typeTextTV, TextView messageTV, TextView glossaryTV, TextView questionsTV) {
            // Last loaded content may be null, and the type-specific text is then hidden.
            Content lastContent = Content.getLastLoadedContent();

            // The default message and the two underlined links are set on every bind, whatever
            // content is loaded.
            messageTV.setText(context.getString(R.string.BenefitsUsageStatus_usage_status_message_default));
            UIutil.setLinkWithUnderLines(glossaryTV, context.getString(R.string.BenefitsUsageStatus_glossary));
            UIutil.setLinkWithUnderLines(questionsTV, context.getString(R.string.BenefitsUsageStatus_if_you_have_questions));

            BenefitsUsageStatus benefitsUsageStatus = null;
            boolean hasText = false;
            String benefitType = filterResultManager.getBenefitType();

            // The assignment inside the condition keeps benefitsUsageStatus for the branch below.
            // hasText is only set once that value is non-null and has text for the current benefit
            // type, so getTextForBenefitType is never called on null.
            if (lastContent != null && (benefitsUsageStatus = lastContent.getBenefitsUsageStatus()) != null
                    && benefitsUsageStatus.hasTextForBenefitType(benefitType)) {

                hasText = true;
            }

            if (hasText) {
                typeTextTV.setVisibility(View.VISIBLE);
                typeTextTV.setText(benefitsUsageStatus.getTextForBenefitType(benefitType));
            } else {
                typeTextTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Class implements {@link #bind()} for group_status_item layout.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        View itemView;
        /**
         * Group info block from this holder's most recent bind. setExpandState and the click
         * handler both act on it, so bind must assign it before either runs.
         */
        ViewGroup groupInfo;

        ContentHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        void bind(int position, boolean isFirstOrSiblingItem) {
            BenefitPeriod benefitPeriod = filterResultManager.getFilterResult().get(position);

            ViewGroup parentView = (ViewGroup) itemView;
            View groupBtn = parentView.findViewById(R.id.group_button);
            View rootView = parentView.findViewById(R.id.root_view);

            // Rounded top corners start a block: the first period, or a period that follows a
            // grouped one. Other periods get a flat white background so they join the row above.
            if (!isFirstOrSiblingItem) {
                rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            } else {
                rootView.setBackgroundResource(R.drawable.white_top_rounded_corners_back);
            }

            groupInfo = itemView.findViewById(R.id.group_info);

            // Only BenefitWithGroup rows show the toggle button and group info. Other rows hide
            // both, so a recycled view does not keep a previous group's block.
            boolean groupButtonVisibility = benefitPeriod instanceof BenefitWithGroup;

            groupBtn.setVisibility(groupButtonVisibility ? View.VISIBLE : View.GONE);
            groupInfo.setVisibility(groupButtonVisibility ? View.VISIBLE : View.GONE);

            // Period fields and click behavior are bound for every row, before the early return
            // below.
            bindBenPeriod(benefitPeriod, benefitPeriod.lmtDsc, rootView, position);

            if (!groupButtonVisibility) { // only BenefitWithGroup can have group button and info layout
                return;
            }

            BenefitWithGroup benefitWithGroup = ((BenefitWithGroup) benefitPeriod);

            GroupInfo groupInfoData = benefitWithGroup.groupInfo;

            // Expects group_info to have at least three children, in this order: name, group
            // number, contract.
            filterResultManager.bindInfoRow(groupInfo.getChildAt(0), context.getString(R.string.BenefitsUsageStatus_group_name), groupInfoData.getGrpNm());
            filterResultManager.bindInfoRow(groupInfo.getChildAt(1), context.getString(R.string.BenefitsUsageStatus_group_with_dash), groupInfoData.getGrpNo());
            filterResultManager.bindInfoRow(groupInfo.getChildAt(2), context.getString(R.string.BenefitsUsageStatus_contract), groupInfoData.getCtrNo());

            // The tag carries the model object to animationLogic, where its expanded flag is
            // toggled.
            groupBtn.setTag(benefitWithGroup);
            DrawableBackgroundSelector.create(groupBtn);
            groupBtn.setOnClickListener(v -> animationLogic(v));
            // Reapplies the stored expanded flag, so a rebound row shows the state the user left
            // it in.
            setExpandState(benefitWithGroup, groupBtn);
        }

        private void setExpandState(BenefitWithGroup benexpandable, View btn) {
            if (benexpandable.expanded) {
                AnimationUtil.expand(groupInfo);
            } else {
                AnimationUtil.collapse(groupInfo);
            }

            // Only a TextView button gets its label switched between hide and show.
            if (btn instanceof TextView) {
                String btnText = context.getString(benexpandable.expanded ? R.string.BenefitsUsageStatus_hide_group_info : R.string.BenefitsUsageStatus_show_group_info);
                ((TextView) btn).setText(btnText);
            }
        }

        /**
         * Logic for expand and collapse animation when clicked "show group info" and "hide group info" button.
         * @param view button tagged with its {@link BenefitWithGroup}.
         */
        private void animationLogic(View view) {
            Object tag = view.getTag();

            // Taps on a view without a BenefitWithGroup tag are ignored.
            if (!(tag instanceof BenefitWithGroup)) {
                return;
            }

            BenefitWithGroup benefitWithGroup = (BenefitWithGroup) tag;
            // The flag lives on the model rather than the holder, so it outlives recycling of this
            // view.
            benefitWithGroup.expanded = !benefitWithGroup.expanded;

            setExpandState(benefitWithGroup, view);
        }
    }

    /**
     * Class to presenting data row at the top of the screen.
     */
    private class TitleHolder extends RecyclerView.ViewHolder {
        View itemView;

        TitleHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        void bind() {
            TextView titleTV = itemView.findViewById(R.id.title);
            // The title comes from the manager on each bind.
            titleTV.setText(filterResultManager.getFilterResTitle());
        }
    }
}
