/*
 * Concrete survey binding that only locates views: it has no variables, no listeners and no
 * expressions to evaluate. The constructor maps nine slots, passes eight of them to the base
 * class, keeps the root ScrollView in a private field and calls invalidateAll. Each later
 * executeBindings pass just clears the single dirty flag, since no views depend on any data.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.R;

public class FragmentSurveyBindingImpl extends FragmentSurveyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 are found by id; slot 0, the root, is found by tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_survey_frag_title_text, 1);
        sViewsWithIds.put(R.id.survey_rating, 2);
        sViewsWithIds.put(R.id.audio_quality, 3);
        sViewsWithIds.put(R.id.video_quality, 4);
        sViewsWithIds.put(R.id.ease_quality, 5);
        sViewsWithIds.put(R.id.survey_helpdesk, 6);
        sViewsWithIds.put(R.id.submit_quality, 7);
        sViewsWithIds.put(R.id.skip_quality, 8);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;

    public FragmentSurveyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, 0 to 8: the root and eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSurveyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type at its position in the base constructor's parameters; slot
        // 8 is skipQuality and slot 7 is submitQuality.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RatingBar) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.CheckBox) bindings[4]
            );
        // The root is kept only here, since the base class has no field for it.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the tag that was used to find the root during mapping.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets the one dirty flag so that hasPendingBindings reports true until the first pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding has.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist here, so nothing reacts to a field change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
