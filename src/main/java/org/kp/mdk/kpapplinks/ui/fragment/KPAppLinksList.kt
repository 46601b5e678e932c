/*
 * Lists the app links from an AppLinksDirectory in a RecyclerView and narrows the list as the user
 * types into a SearchView. Each onResume rebuilds the adapter from list and registers a fresh
 * query listener, which forwards every text change to the adapter's filter.
 */
package org.kp.mdk.kpapplinks.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.kp.mdk.kpapplinks.R
import org.kp.mdk.kpapplinks.repository.AppLinksDirectory
import org.kp.mdk.kpapplinks.utilities.KPApplicationAdapter

class KPAppLinksList : Fragment() {
    /**
     * Set by make, else (a fragment the system recreated) by setUpRecyclerView from the fragment's
     * context; setUpRecyclerView hands it to the adapter.
     */
    lateinit var list: AppLinksDirectory
    /**
     * Replaced on every resume; the query listener reads this field, so it always filters
     * whichever adapter is current.
     */
    private lateinit var adapter: KPApplicationAdapter
    private lateinit var searchViewField: SearchView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_recycler_fragment, container, false)

    }

    override fun onResume() {
        super.onResume()
        setUpRecyclerView()
    }



    private fun setUpRecyclerView() {
            requireView().findViewById<RecyclerView>(R.id.kpAppsRecycler).layoutManager = LinearLayoutManager(activity)
            if (!::list.isInitialized) list = AppLinksDirectory(requireContext())
            adapter = KPApplicationAdapter(list)
            requireView().findViewById<RecyclerView>(R.id.kpAppsRecycler).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.kpAppsRecycler).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

            searchViewField = requireView().findViewById<SearchView>(R.id.searchView)
            searchViewField.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submit handling to SearchView, since filtering has
                    // already happened while typing.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Filters on every keystroke; clearing the field passes an empty string on as
                    // well.
                    adapter.filter.filter(newText)
                    return false
                }
            })
    }



    companion object {
        /**
         * Builds the directory from the caller's context up front, so setUpRecyclerView reuses it
         * instead of creating one from the fragment's own context.
         */
        fun make(parentContext: Context): KPAppLinksList {
            val instance = KPAppLinksList()
            instance.list = AppLinksDirectory(parentContext)
            return instance
        }

    }

}
