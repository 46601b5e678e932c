/*
 * Concrete binding for the activity_chat layout. Its static tables place the root, two inner
 * layouts, six included layouts and four views with ids into a thirteen-slot array that
 * mapBindings fills. The constructor passes those slots up, registers the six included bindings as
 * children, clears the lookup tags and marks everything dirty. A whole-binding change from any
 * child sets that child's bit through onFieldChange. invalidateAll sets a separate bit, and
 * executeBindings clears every bit and runs all six children. The layout declares no variables, so
 * this class only coordinates the children.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.BR;
import org.talnoro.android.R;

public class ActivityChatBindingImpl extends ActivityChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root ConstraintLayout, which includes genesys_toolbar into slot 4. Slot 2,
        // a LinearLayoutCompat, includes the three top segments, the message layout and the survey
        // layout into slots 5 to 9, in that order.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"genesys_toolbar"},
            new int[] {4},
            new int[] {org.talnoro.android.R.layout.genesys_toolbar});
        sIncludes.setIncludes(2, 
            new String[] {"chat_segment_top_layout_1", "chat_segment_top_layout_2", "chat_segment_top_layout_3", "message_recieve", "layout_survey_chat"},
            new int[] {5, 6, 7, 8, 9},
            new int[] {org.talnoro.android.R.layout.chat_segment_top_layout_1, org.talnoro.android.R.layout.chat_segment_top_layout_2, org.talnoro.android.R.layout.chat_segment_top_layout_3, org.talnoro.android.R.layout.message_recieve, org.talnoro.android.R.layout.layout_survey_chat});
        // Views with ids take slot 3 and slots 10 to 12. Slot 1, containerLayout, has no entry
        // here and is reached through its layout tag, which the constructor later clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chat_segment_bottom_layout, 3);
        sViewsWithIds.put(R.id.nested_scroll_view, 10);
        sViewsWithIds.put(R.id.rv_message_list, 11);
        sViewsWithIds.put(R.id.progress_bar, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView2;

    public ActivityChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 6 covers the six included bindings. Each is watched under the
        // case number that onFieldChange switches on.
        super(bindingComponent, root, 6
            , (android.view.View) bindings[3]
            , (org.talnoro.android.databinding.MessageRecieveBinding) bindings[8]
            , (org.talnoro.android.databinding.LayoutSurveyChatBinding) bindings[9]
            , (org.talnoro.android.databinding.ChatSegmentTopLayout1Binding) bindings[5]
            , (org.talnoro.android.databinding.ChatSegmentTopLayout2Binding) bindings[6]
            , (org.talnoro.android.databinding.ChatSegmentTopLayout3Binding) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (org.talnoro.android.databinding.GenesysToolbarBinding) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.ProgressBar) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            );
        // Marking each included binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.chatSegmentMessageLayout);
        setContainedBinding(this.chatSegmentSurveyLayout);
        setContainedBinding(this.chatSegmentTopLayout1);
        setContainedBinding(this.chatSegmentTopLayout2);
        setContainedBinding(this.chatSegmentTopLayout3);
        // Clears the tags that mapBindings relied on for slots 1, 0 and 2. setRootTag then tags
        // the root with this binding so that bind can find it later.
        this.containerLayout.setTag(null);
        setContainedBinding(this.genesysToolbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with bit 0x40 alone and invalidates
        // each of the six children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites, rather than merges, any bits that children set earlier.
                mDirtyFlags = 0x40L;
        }
        genesysToolbar.invalidateAll();
        chatSegmentTopLayout1.invalidateAll();
        chatSegmentTopLayout2.invalidateAll();
        chatSegmentTopLayout3.invalidateAll();
        chatSegmentMessageLayout.invalidateAll();
        chatSegmentSurveyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first. The children are then asked in turn, and
            // the first one with pending work makes the answer true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (genesysToolbar.hasPendingBindings()) {
            return true;
        }
        if (chatSegmentTopLayout1.hasPendingBindings()) {
            return true;
        }
        if (chatSegmentTopLayout2.hasPendingBindings()) {
            return true;
        }
        if (chatSegmentTopLayout3.hasPendingBindings()) {
            return true;
        }
        if (chatSegmentMessageLayout.hasPendingBindings()) {
            return true;
        }
        if (chatSegmentSurveyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so the id and the value are ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same lifecycle owner is passed to all six children.
        super.setLifecycleOwner(lifecycleOwner);
        genesysToolbar.setLifecycleOwner(lifecycleOwner);
        chatSegmentTopLayout1.setLifecycleOwner(lifecycleOwner);
        chatSegmentTopLayout2.setLifecycleOwner(lifecycleOwner);
        chatSegmentTopLayout3.setLifecycleOwner(lifecycleOwner);
        chatSegmentMessageLayout.setLifecycleOwner(lifecycleOwner);
        chatSegmentSurveyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: a whole-binding change from the survey layout arrives as local field 4 and sets
        // bit 0x10. Any other local field id falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeChatSegmentTopLayout1((org.talnoro.android.databinding.ChatSegmentTopLayout1Binding) object, fieldId);
            case 1 :
                return onChangeChatSegmentTopLayout2((org.talnoro.android.databinding.ChatSegmentTopLayout2Binding) object, fieldId);
            case 2 :
                return onChangeGenesysToolbar((org.talnoro.android.databinding.GenesysToolbarBinding) object, fieldId);
            case 3 :
                return onChangeChatSegmentTopLayout3((org.talnoro.android.databinding.ChatSegmentTopLayout3Binding) object, fieldId);
            case 4 :
                return onChangeChatSegmentSurveyLayout((org.talnoro.android.databinding.LayoutSurveyChatBinding) object, fieldId);
            case 5 :
                return onChangeChatSegmentMessageLayout((org.talnoro.android.databinding.MessageRecieveBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatSegmentTopLayout1(org.talnoro.android.databinding.ChatSegmentTopLayout1Binding ChatSegmentTopLayout1, int fieldId) {
        // Only BR._all marks the segment dirty. A change to a single property of the child returns
        // false and triggers no rebind here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatSegmentTopLayout2(org.talnoro.android.databinding.ChatSegmentTopLayout2Binding ChatSegmentTopLayout2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGenesysToolbar(org.talnoro.android.databinding.GenesysToolbarBinding GenesysToolbar, int fieldId) {
        // Bit 0x4 belongs to the toolbar, even though the toolbar is invalidated first.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatSegmentTopLayout3(org.talnoro.android.databinding.ChatSegmentTopLayout3Binding ChatSegmentTopLayout3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatSegmentSurveyLayout(org.talnoro.android.databinding.LayoutSurveyChatBinding ChatSegmentSurveyLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatSegmentMessageLayout(org.talnoro.android.databinding.MessageRecieveBinding ChatSegmentMessageLayout, int fieldId) {
        // The same rule as for the other children: only a whole-binding change of the message
        // layout sets its bit, 0x20.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are cleared before the children run, so a change reported during the run
            // sets bits again instead of being lost.
            mDirtyFlags = 0;
        }
        // All six children run on every pass, whichever bit was set, so a change in one segment
        // refreshes them all.
        executeBindingsOn(genesysToolbar);
        executeBindingsOn(chatSegmentTopLayout1);
        executeBindingsOn(chatSegmentTopLayout2);
        executeBindingsOn(chatSegmentTopLayout3);
        executeBindingsOn(chatSegmentMessageLayout);
        executeBindingsOn(chatSegmentSurveyLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatSegmentTopLayout1
        flag 1 (0x2L): chatSegmentTopLayout2
        flag 2 (0x4L): genesysToolbar
        flag 3 (0x8L): chatSegmentTopLayout3
        flag 4 (0x10L): chatSegmentSurveyLayout
        flag 5 (0x20L): chatSegmentMessageLayout
        flag 6 (0x40L): null
    flag mapping end*/
}
