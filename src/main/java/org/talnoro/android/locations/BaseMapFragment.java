/*
 * Abstract fragment base, typed to a BaseActivity host, that adds one helper for map screens: it
 * builds a Slide transition whose START or END gravity is resolved to an absolute left or right
 * edge using the current layout direction.
 */
package org.talnoro.android.locations;

import android.transition.Slide;

import androidx.core.view.GravityCompat;

import org.talnoro.android.BaseActivity;
import org.talnoro.android.menu.BaseFragment;

abstract public class BaseMapFragment extends BaseFragment<BaseActivity> {

  Slide createSlideTransition(int gravity) {
    return new Slide(GravityCompat
      .getAbsoluteGravity(gravity, getResources().getConfiguration().getLayoutDirection()));
  }
}
