/*
 * Holds one dialog shared across the package, set by VirtualCareTabFragment.newInstance and
 * dismissed by its onClick.
 */
package org.talnoro.android.showallcareoptions

import android.app.Dialog

internal var dialog: Dialog? = null
