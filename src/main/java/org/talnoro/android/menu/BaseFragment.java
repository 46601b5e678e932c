package org.talnoro.android.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Base for fragments that inflate a data-binding layout and talk back to their hosting activity
 * through the type T.
 */
public abstract class BaseFragment<T> extends Fragment {
    protected T host;
    /**
     * Binding object to associate views with data
     */
    protected ViewDataBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        final View rootView = inflater.inflate(getLayoutId(), container, false);
        binding = DataBindingUtil.bind(rootView);
        return rootView;

    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // this will fail if we are hosted in an activity that does not
            // implement the required interface
            host = (T) context;
        } catch (ClassCastException ex) {
        }
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so host is only set between onAttach and onDetach; do not use it after detach.
        host = null;
    }

    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * False means the fragment did not consume the back press.
     */
    public boolean handleBackPressed() {
        //Return false when an action is not specified for back button press
        return false;
    }
}
