/*
 * Gives ConsultingNurseManager an analytics path and the activity it launches from.
 */
package org.talnoro.android;

import androidx.fragment.app.FragmentActivity;

public interface ConsultNurseListener {
    String getClickEventPath();
    FragmentActivity getActivity();
}
