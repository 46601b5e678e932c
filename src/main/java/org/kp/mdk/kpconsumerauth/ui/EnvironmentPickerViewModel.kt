/*
 * Holds no state. It fills the environment picker's RecyclerView with a vertical list and
 * dividers, and hands JSON parsing to EnvironmentConfig.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.ui.adapter.EnvironmentPickerAdapter

class EnvironmentPickerViewModel : ViewModel() {

    internal fun setRecycler(view: View, environmentList: Array<EnvironmentConfig.Companion.Environment>) {
        // The RecyclerView is looked up by ID inside the passed view, so the view must contain
        // kpca_env_picker_recycler_view.
        val recyclerView = view.findViewById<RecyclerView>(R.id.kpca_env_picker_recycler_view).apply {
                val linearLayoutManager = LinearLayoutManager(view.context)
                layoutManager = linearLayoutManager
                val dividerItemDecoration = DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL)
                this.addItemDecoration(dividerItemDecoration)
                // The adapter also receives the root view, so rows can reach the surrounding
                // layout.
                adapter = view.context?.let { EnvironmentPickerAdapter(environmentList, it, view) }
            }
        // The list is shown only after its layout manager, divider and adapter are all set.
        recyclerView.visibility = View.VISIBLE
    }

    internal fun parseJsonToEnvArray(context: Context, jsonID: Int): Array<EnvironmentConfig.Companion.Environment> =
        EnvironmentConfig.parseJsonToEnvArray(context, jsonID)

}
