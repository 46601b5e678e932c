/*
 * Keeps rawNumber across activity recreation by writing it into the saved-instance Bundle and
 * reading it back when the activity is restored.
 */
package org.talnoro.android.locations;

import android.os.Bundle;

import org.talnoro.android.BaseBackButtonActivity;

public class PhoneNumberActivity extends BaseBackButtonActivity
{
  //
  // Member attributes
  //

  protected String rawNumber;

  private final String RAW_NUMBER = "RAW_NUMBER";

  //
  // Life-cycle overrides
  //

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    // The value is written only when non-null, so a restored activity then gets null back from
    // getString because the key is absent.
    if(this.rawNumber != null)
      outState.putString(RAW_NUMBER, this.rawNumber);

    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);

    if(savedInstanceState == null)
      return;

    this.rawNumber = savedInstanceState.getString(RAW_NUMBER);
  }
}
