/*
 * Shows a bottom sheet dialog built from a shared popup layout. The sheet theme is applied in
 * onCreate, and the layout is inflated through view binding in onCreateView. onViewCreated then
 * makes the header's cancel view close the sheet. Exceptions from starting an activity for a
 * result are discarded.
 */
package org.talnoro.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.talnoro.android.databinding.GncPopupCommonFragmentBinding;

/**
 * A class extending BottomSheetDialogFragment.
 */
public class GuidedCareCommonBottomFragment extends BottomSheetDialogFragment  {

    /**
     * Set in onCreateView and read in onViewCreated, so it is null until the view exists; it is
     * protected so subclasses can reach the layout's views.
     */
    protected GncPopupCommonFragmentBinding gncPopupCommonFragmentBinding;

    /**
     * Empty constructor required for dialog fragment.
     */
    public GuidedCareCommonBottomFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the theme to take effect
        // on the sheet.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

     @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

		// Passing false for attach leaves adding the root to the fragment framework.
		gncPopupCommonFragmentBinding = GncPopupCommonFragmentBinding.inflate(inflater, container, false);

        return gncPopupCommonFragmentBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The framework calls onViewCreated after onCreateView, so the binding is already set
        // here.
        gncPopupCommonFragmentBinding.header.headerTvCancelBack.setOnClickListener(
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Ignore failures when starting the activity
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception ignored) {}
    }
}
