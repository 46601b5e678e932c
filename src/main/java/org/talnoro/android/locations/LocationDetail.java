/*
 * Standalone screen showing one Location. Callers build the launch Intent with createIntent, which
 * stores the location as a serializable extra. onCreate inflates the layout, reads that extra
 * back, sets up the toolbar, and passes the location to the LocationDetailFragment declared in the
 * layout, which does all the drawing.
 */
package org.talnoro.android.locations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Objects;

import org.talnoro.android.R;
import org.talnoro.android.databinding.LocationDetailBinding;
import org.talnoro.android.model.Location;

public class LocationDetail extends PhoneNumberActivity {

  /**
   * Request code that LocationDetailFragment passes when it asks for contacts permissions and then
   * matches in its onRequestPermissionsResult.
   */
  static final int PERMISSIONS_REQUEST_READ_WRITE_CONTACTS = 1;

  private LocationDetailBinding locationDetailBinding;

  private static final String LOCATION = "LOCATION";

  public static Intent createIntent(Context context, Location location) {
    Intent intent = new Intent(context, LocationDetail.class);
    intent.putExtra(LOCATION, location);
    // CLEAR_TOP means that if this activity already exists in the task, the activities above it
    // are finished instead of another copy being stacked.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    locationDetailBinding = LocationDetailBinding.inflate(getLayoutInflater());
    setContentView(locationDetailBinding.getRoot());

    Bundle extras = getIntent().getExtras();
    // Without extras or a location, the method returns before the toolbar and fragment are set up,
    // so the screen stays blank.
    if (extras == null) {
      return;
    }

    Location location = (Location) extras.getSerializable(LOCATION);

    if (location == null) {
      return;
    }

    LocationPreferenceHelper.getInstance(this);

    setSupportActionBar(locationDetailBinding.toolbarLayout.toolbar);
    setActionBarTitleWithBackButton(R.string.LocationDetail_details);
    // The label is set before setLocation, so the fragment's marker bitmap is built from a
    // location that already carries it.
    location.setLocationNumberLabel(1);
    //TODO can we not get the child fragment when it's in the Activity's layout?
    LocationDetailFragment detailFragment = (LocationDetailFragment) getSupportFragmentManager()
      .findFragmentById(R.id.locationDetailFragment);
    // The fragment is declared in the layout and is created by setContentView; if
    // R.id.locationDetailFragment is missing, this throws NullPointerException.
    Objects.requireNonNull(detailFragment).setLocation(location);
  }
}
