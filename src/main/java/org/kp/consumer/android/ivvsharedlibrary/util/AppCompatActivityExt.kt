/*
 * Extension helpers for activities. Fragment add and replace calls go through the private transact
 * wrapper, which begins a transaction, applies the block and commits it. View models come from a
 * provider scoped to the activity and built with the shared factory.
 */
package org.kp.consumer.android.ivvsharedlibrary.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import org.kp.consumer.android.ivvsharedlibrary.ViewModelFactory

fun AppCompatActivity.replaceFragmentInActivity(fragment: Fragment, frameId: Int) {
    supportFragmentManager.transact {
        // The tag is the fragment's simple class name, so two fragments of the same class get the
        // same tag.
        replace(frameId, fragment,fragment.javaClass.simpleName)
    }
}

fun AppCompatActivity.addFragmentToActivity(fragment: Fragment, tag: String) {
    supportFragmentManager.transact {
        add(fragment, tag)
    }
}

fun <T : ViewModel> AppCompatActivity.obtainViewModel(viewModelClass: Class<T>): T =
    ViewModelProviders.of(this, ViewModelFactory.getInstance(application) as ViewModelProvider.Factory)[viewModelClass]

private inline fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    beginTransaction().apply {
        action()
    }.commit()
}
