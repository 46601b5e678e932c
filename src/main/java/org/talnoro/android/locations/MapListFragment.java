/*
 * Shows locations in a RecyclerView laid over a map fragment, as a bottom sheet in portrait or a
 * side panel in landscape. Until locations arrive, the list's parent container is moved off
 * screen. updateLocations builds the adapter, slides the container back and then resizes the map.
 * Tapping a row swaps in a detail fragment and pans the camera. The list is kept in the saved
 * state to survive configuration changes, and the back key collapses an expanded sheet first.
 */
package org.talnoro.android.locations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.adobe.marketing.mobile.MobileCore;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.talnoro.android.R;
import org.talnoro.android.databinding.FragmentMapListBinding;
import org.talnoro.android.model.Location;

/**
 * A fragment for displaying a list of locations. Displays an additional detail fragment when a list item is selected.
 */
public class MapListFragment extends BaseMapFragment {
    private static String KEY_LOCATIONS = "locationsKey";

    private int pendingSelectionPosition = -1;

    private LocationListItemAdapter locationListItemAdapter;
    private GoogleMap map;
    /**
     * Container that slides on and off screen and serves as the bottom sheet in anchored mode.
     */
    private View parent;
    private SupportMapFragment mapFragment;
    private FragmentMapListBinding fragmentMapListBinding;
    /**
     * Null until the first updateLocations; onViewCreated uses null to decide whether to hide the
     * container.
     */
    private List<Location> locations;
    private View view;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentMapListBinding = (FragmentMapListBinding) binding;
        // Looked up through the activity's fragment manager, so the activity layout must hold
        // R.id.mapview; requireNonNull throws otherwise.
        mapFragment = (SupportMapFragment) requireActivity().getSupportFragmentManager()
                .findFragmentById(R.id.mapview);
        Objects.requireNonNull(mapFragment).getMapAsync(googleMap -> map = googleMap);
        fragmentMapListBinding.mapFiltersTextView.setText(getString(R.string.LocationsMap_filters));
        fragmentMapListBinding.mapFiltersTextView.setOnClickListener(v -> showFilters());
        parent = (View) view.getParent();
        // The drag handle only makes sense for the bottom sheet, so it is hidden in the side-panel
        // layout.
        if (!MapFragmentHelper.isAnchored(getActivity())) {
            fragmentMapListBinding.mapListDraggerLayout.mapListDraggerIcon.setVisibility(View.GONE);
        }

        if (locations == null) {
            //Moves the parent view holding the MapListFragment off screen until locations arrive.
            fragmentMapListBinding.mapListRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs after layout so the parent has a real size; shifting by its full height
                    // or width moves it below or left of the screen.
                    if (locations == null) {
                        if (MapFragmentHelper.isAnchored(requireActivity())) {
                            parent.setTranslationY(parent.getHeight());
                        } else {
                            parent.setTranslationX(-parent.getWidth());
                        }
                        fragmentMapListBinding.mapListRecyclerView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                }
            });
        } else {
            // Locations arrived before this view existed, so the current adapter is attached and
            // the map is resized at once.
            fragmentMapListBinding.mapListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            fragmentMapListBinding.mapListRecyclerView.setAdapter(locationListItemAdapter);
            MapFragmentHelper.resizeMap(fragmentMapListBinding.mapListRecyclerView, parent, mapFragment,getContext());
        }

        this.setExitTransition(createSlideTransition(Gravity.START));
        this.setEnterTransition(createSlideTransition(Gravity.END));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_list;
    }

    /**
     * Builds a new adapter on each call. With no activity attached, only the list is stored.
     */
    public final void updateLocations(List<Location> locations) {
        this.locations = locations;

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The host activity must implement LocationListContainer, or this cast throws.
            locationListItemAdapter = new LocationListItemAdapter(activity, (LocationListContainer)activity);
            locationListItemAdapter.setOnLocationSelectedCallback((v, location) -> showLocationDetail(location, false));

            if (fragmentMapListBinding.mapListRecyclerView != null) {
                fragmentMapListBinding.mapListRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                fragmentMapListBinding.mapListRecyclerView.setAdapter(locationListItemAdapter);
                if (pendingSelectionPosition != -1) {
                    fragmentMapListBinding.mapListRecyclerView.scrollToPosition(pendingSelectionPosition);
                    pendingSelectionPosition = -1;
                }
            }

            if (parent != null) {
                ObjectAnimator animator = null;
                //Animate the parent of the list to be visible
                if (parent.getTranslationY() != 0) {
                    animator = ObjectAnimator.ofFloat(parent, "translationY", parent.getTranslationY(), 0);
                }
                if (parent.getTranslationX() != 0) {
                    animator = ObjectAnimator.ofFloat(parent, "translationX", parent.getTranslationX(), 0);
                }

                // Resizing waits for the slide to end so the map is measured against the list's
                // final position.
                if(animator != null) {
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            MapFragmentHelper.resizeMap(fragmentMapListBinding.mapListRecyclerView, parent, mapFragment,getContext());
                        }
                    });
                    animator.start();
                }else{
                    MapFragmentHelper.resizeMap(fragmentMapListBinding.mapListRecyclerView, parent, mapFragment,getContext());
                }
            }

            locationListItemAdapter.updateData(locations);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushes the stored list again so rows reflect any changes made while the fragment was
        // paused.
        if (locationListItemAdapter != null) {
            locationListItemAdapter.updateData(this.locations);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (locations != null) {
            // The list implementation must be Serializable, or this cast throws.
            outState.putSerializable(KEY_LOCATIONS, (Serializable) this.locations);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // handle configuration change
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LOCATIONS) && locations == null){
            updateLocations((List<Location>)savedInstanceState.getSerializable(KEY_LOCATIONS));
        }
    }

    @Override
    public boolean handleBackPressed() {
        //Close bottom sheet if it's expanded and anchored
        if(MapFragmentHelper.isAnchored(requireContext())){
            // The parent must carry a BottomSheetBehavior; BottomSheetBehavior.from throws
            // otherwise.
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
            if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Returning true consumes the back press so it only collapses the sheet.
                return true;
            }
        }
        return super.handleBackPressed();
    }

    /**
     * Logs the row tap, then reuses an open detail fragment or creates one, detaching this list
     * and adding the swap to the back stack so back returns to it. skipExitTransition clears the
     * slide-out.
     */
    public void showLocationDetail(org.talnoro.android.model.Location location, boolean skipExitTransition) {
        if (getActivity() == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("/Home/Locations/List", "Row Click for Location Detail");
        MobileCore.trackAction("/Home/Locations/List", data);
        MobileCore.trackState("/Home/Locations/List", data);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The tag identifies an already shown detail fragment, so a second tap only updates its
        // location.
        LocationDetailFragment locationDetailFragment = (LocationDetailFragment)getActivity().getSupportFragmentManager().findFragmentByTag(LocationDetailFragment.LOCATION_DETAIL_FRAGMENT_TAG);
        if (locationDetailFragment == null) {
            if (skipExitTransition) {
                this.setExitTransition(null);
            }
            else {
                this.setExitTransition(createSlideTransition(Gravity.START));
            }

            locationDetailFragment = new LocationDetailFragment();
            fm.beginTransaction().detach(this).replace(R.id.mapListContainer, locationDetailFragment, LocationDetailFragment.LOCATION_DETAIL_FRAGMENT_TAG).addToBackStack(null).commit();
        }

        locationDetailFragment.setLocation(location);

        // The adapter moves the map camera to the chosen location.
        this.locationListItemAdapter.panCameraToLocation(location);
    }

    private void showFilters(){
        // Passes the host activity's filters through; request code FILTER returns the result to the
        // activity.
        HashMap filters = (HashMap)requireActivity().getIntent().getSerializableExtra("PRE_FILLED_FILTERS");
        // Missing extras are passed on as null.
        Intent intent = LocationFilterActivity.createIntent(getActivity(),filters,getActivity().getIntent().getStringExtra("INITIAL_FILTER"));
        getActivity().startActivityForResult(intent,LocationsMap.FILTER);
    }
}
