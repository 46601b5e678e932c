/*
 * Shows locations in a RecyclerView with group header rows placed between location rows.
 * updateData hands the list to the inner LocationHolder, which builds one flat list of header
 * strings and Location objects. The item type, count and binding all read that list, where a
 * String marks a header. Location rows pass panning and dialing to the LocationListContainer host,
 * and row taps also reach an optional OnLocationSelectedCallback. Whether fine location permission
 * is granted is read once in the constructor and decides both the grouping and whether distances
 * show.
 */
package org.talnoro.android.locations;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talnoro.android.R;
import org.talnoro.android.model.Location;
import org.talnoro.android.model.LocationViewHelper;
import org.talnoro.android.utilities.LocationUtil;
import org.talnoro.android.utilities.PhoneNumberUtil;

class LocationListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnScrollListener {

    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private final int HOLDER_TYPE_LOCATION = 0;
    private final int HOLDER_TYPE_HEADER = 1;

    private LocationListContainer locationListContainer;
    private OnLocationSelectedCallback onLocationSelectedCallback;
    private Context context;
    private LocationHolder locationHolder;
    /**
     * Captured once, so a later permission change does not alter this adapter's grouping or
     * distance display.
     */
    private boolean hasLocPermissions;

    LocationListItemAdapter(Context context, LocationListContainer locationListContainer) {
        this.locationListContainer = locationListContainer;
        this.context = context;
        locationHolder = new LocationHolder();
        this.hasLocPermissions = LocationUtil.isFineLocationPermissionGranted(context);
    }

    void setOnLocationSelectedCallback(OnLocationSelectedCallback onLocationSelectedCallback) {
        this.onLocationSelectedCallback = onLocationSelectedCallback;
    }

    public void updateData(List<Location> items) {
        // The whole flat list is rebuilt, hence a full notifyDataSetChanged.
        locationHolder.organizeData(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case HOLDER_TYPE_LOCATION:
                return new LocationItemViewHolder(createItemView());
            case HOLDER_TYPE_HEADER:
                return new LocationItemHeaderViewHolder(createHeaderView());
        }

        // Reached only for a view type other than the two codes.
        throw new InvalidParameterException();
    }

    private View createHeaderView() {
        return LayoutInflater.from(context).inflate(R.layout.list_item_separator, null);
    }

    private View createItemView() {
        return LayoutInflater.from(context).inflate(R.layout.list_item_regular, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HOLDER_TYPE_LOCATION:
                LocationItemViewHolder regularHolder = (LocationItemViewHolder) holder;
                regularHolder.bindView(position);
                break;
            case HOLDER_TYPE_HEADER:
                ((LocationItemHeaderViewHolder) holder).bindView(position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return locationHolder.getItemType(position);
    }

    @Override
    public int getItemCount() {
        return locationHolder.getItemCount();
    }

    class LocationItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageButton;
        private TextView name;
        private TextView phone;
        private View urgentCareLabel;
        private TextView distance;
        LocationItemViewHolder(View itemView) {
            super(itemView);
            imageButton = itemView.findViewById(R.id.locationItemIconButton);
            name = itemView.findViewById(R.id.locationTitle);
            urgentCareLabel = itemView.findViewById(R.id.urgentCareLabel);
            phone = itemView.findViewById(R.id.phone);
            distance = itemView.findViewById(R.id.distance);
        }

        void bindView(int position) {
            boolean isOnline = locationListContainer.isOnline();
            // The cast holds because this holder is only created for positions whose entry is not
            // a String.
            Location location = (Location) locationHolder.getItem(position);
            imageButton.setImageDrawable(new BitmapDrawable(context.getResources(), location.createMarkerBitmap(context)));
            name.setText(location.getLocationName());
            urgentCareLabel.setVisibility(location.getProvidesUrgenCareService() ? View.VISIBLE : View.GONE);
            phone.setText(PhoneNumberUtil.formatPhoneNumberString(location.getMainPhoneNumber()));

            // Distance shows only with permission while online. A value such as 12.5 is formatted
            // with Home_miles_short, while any negative value leaves the text empty.
            if(hasLocPermissions && locationListContainer.isOnline()) {
                distance.setVisibility(View.VISIBLE);
                if (location.getDistanceToChosenLocation() >= 0) {
                    distance.setText(context.getString(
                            R.string.Home_miles_short,
                            location.getDistanceToChosenLocation()));
                } else {
                    distance.setText("");
                }
            } else {
                distance.setVisibility(View.GONE);
            }
            imageButton.setOnClickListener(v -> {
                panCameraToLocation(location);
            });
            // Dials the stored number, not the formatted text shown.
            phone.setOnClickListener(v -> {
                String phoneNumber = location.getMainPhoneNumber();
                locationListContainer.dialPhoneNumber(phoneNumber);
            });
            bindViewsByType(itemView, location, isOnline);
            // With no callback set, a row tap does nothing; otherwise the camera pans before the
            // callback fires.
            itemView.setOnClickListener(v -> {
                if (onLocationSelectedCallback != null) {
                    panCameraToLocation(location);
                    onLocationSelectedCallback.onLocationSelected(itemView, location);
                }
            });
        }
    }

    private class LocationItemHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerView;

        LocationItemHeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.separator_text);
        }

        void bindView(int position) {
            headerView.setText((String)locationHolder.getItem(position));
        }
    }

    public void panCameraToLocation(Location location) {
        locationListContainer.panCameraToLocation(location);
    }

    /**
     * Each group gets its header at most once per organizeData call.
     */
    private enum HeaderType {PREFERRED, NEARBY, DISTANCE_100, DISTANCE_150, DISTANCE_200, DISTANCE_FAR, DEFAULT};
    private class LocationHolder {
        private List<Object> data = new ArrayList<>();

        /**
         * Keeps the given order and adds a header just before the first location of each group, so
         * groups are contiguous only if the input is already ordered by group. Example with
         * permission and nothing preferred, distances 10, 70, 80, 250: Nearby, 10, the 50-100
         * header, 70, 80, the over-200 header, 250, seven entries.
         */
        public void organizeData(List<Location> locations) {
            data.clear();

            Map<HeaderType, Boolean> addedHeaderTypes = new HashMap<>();
            // Every type starts false, so the get calls below unbox without a null.
            for (HeaderType headerType: HeaderType.values() ) {
                addedHeaderTypes.put(headerType, false);
            }

            for (int i = 0; i < locations.size(); i++) {
                Location location = locations.get(i);
                String headerText = null;
                HeaderType newHeaderType = null;
                // Preferred locations take priority and never fall into a distance band, even with
                // permission.
                if (LocationPreferenceHelper.getInstance(context).isPreferredLocation(location)) {
                    if (!addedHeaderTypes.get(HeaderType.PREFERRED)) {
                        addedHeaderTypes.put(HeaderType.PREFERRED, true);
                        headerText = context.getString(R.string.LocationsMap_preferred_location);
                    }
                } else if (hasLocPermissions) {
                    double distance = location.getDistanceToChosenLocation();
                    // Bands are half-open: exactly 50 goes to 50-100, 100 goes to 100-150, and 200
                    // or more goes to over-200.
                    if (location.getDistanceToChosenLocation() < 50) {
                        headerText = context.getString(R.string.LocationsMap_nearby);
                        newHeaderType = HeaderType.NEARBY;
                    } else if (distance < 100) {
                        headerText = context.getString(R.string.LocationsMap_miles, "50-100");
                        newHeaderType = HeaderType.DISTANCE_100;
                    } else if (distance < 150) {
                        headerText = context.getString(R.string.LocationsMap_miles, "100-150");
                        newHeaderType = HeaderType.DISTANCE_150;
                    } else if (distance < 200) {
                        headerText = context.getString(R.string.LocationsMap_miles, "150-200");
                        newHeaderType = HeaderType.DISTANCE_200;
                    } else {
                        headerText = context.getString(R.string.LocationsMap_over_miles, "200");
                        newHeaderType = HeaderType.DISTANCE_FAR;
                    }

                    // The band text is always built, then dropped if that band already has its
                    // header.
                    if (!addedHeaderTypes.get(newHeaderType)) {
                        addedHeaderTypes.put(newHeaderType, true);
                    } else {
                        headerText = null;
                    }
                } else if (!addedHeaderTypes.get(HeaderType.DEFAULT)) {
                    addedHeaderTypes.put(HeaderType.DEFAULT, true);
                    headerText = context.getString(R.string.LocationsMap_locations);
                }

                if (headerText != null) {
                    data.add(headerText);
                }
                data.add(location);
            }
        }

        int getItemCount() {
            return data.size();
        }
        int getItemType(int position) {
            // Header rows are exactly the String entries.
            if (data.get(position) instanceof  String) {
                return HOLDER_TYPE_HEADER;
            }
            return HOLDER_TYPE_LOCATION;
        }

        Object getItem(int position) {
            return data.get(position);
        }
    }

    @Override
    public void onScroll(View v, int scrollY) {}

    /**
     * Looks up the address views on each bind instead of caching them in the holder, then fills
     * street, city/state/zip and the wait-time views.
     */
    private void bindViewsByType(View view, Location location, boolean isOnline) {
        TextView address = view.findViewById(R.id.locationStreet);
        address.setText(location.getStreetAddress());
        TextView cityState = view.findViewById(R.id.locationCityState);
        cityState.setText(location.getCityStateZip());
        LocationViewHelper.setWaitTimesViews(location, view, context, isOnline, false);
    }

    public interface OnLocationSelectedCallback {
        void onLocationSelected(View view, Location location);
    }
}
