/*
 * Lists the available environments by title for a picker and shows details of the active one in
 * the enclosing view. Each bind checks whether its row matches SessionController's current apiURL
 * and, if so, writes the header and the five URL labels. Clicking a row builds an
 * EnvironmentConfig from that entry's URL strings and passes it to
 * SessionController.updateEnvironment. It then refreshes the same header and labels, so view must
 * contain all of those TextView ids.
 */
package org.kp.mdk.kpconsumerauth.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.net.URL

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig

class EnvironmentPickerAdapter(
    val environments: Array<EnvironmentConfig.Companion.Environment>,
    val context: Context,
    val view: View
) :
    RecyclerView.Adapter<EnvironmentPickerViewHolder>() {
    override fun getItemCount() = environments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnvironmentPickerViewHolder {
        val inflatedView = LayoutInflater.from(context)
            .inflate(R.layout.kpca_environment_picker_item, parent, false)
        return EnvironmentPickerViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: EnvironmentPickerViewHolder, position: Int) {
        // This runs on each bind, so the header follows whichever bound row matches the active
        // environment. Rows that don't match leave the header alone.
        setCurrentEnvView(position)

        holder.environmentName.text = environments[position].title
        holder.itemView.findViewById<LinearLayout>(R.id.kpca_environment_picker_item)
            .setOnClickListener {
                // Each string goes through URL, which throws MalformedURLException on a bad entry
                // before updateEnvironment runs.
                val businessConfig = EnvironmentConfig(
                    URL(environments[position].apiURL),
                    URL(environments[position].englishWebURL),
                    URL(environments[position].spanishWebURL),
                    URL(environments[position].oauthBaseUrl),
                    URL(environments[position].interruptURL)
                )
                SessionController.updateEnvironment(businessConfig)
                // The header and URL labels are written directly; the adapter itself is not
                // notified, so rows are not rebound.
                view.findViewById<TextView>(R.id.kpca_current_env_text).text =
                    context.getString(
                        R.string.kpca_current_environment,
                        environments[position].title.uppercase()
                    )
                setEnvUrlList(position)
            }
    }

    internal fun setCurrentEnvView(position: Int) {
        // Only apiURL is compared, so entries sharing an apiURL all count as current, and the last
        // one bound sets the header.
        if (SessionController.mEnvironmentConfig.apiURL ==
            environments[position].apiURL
        ) {
            view.findViewById<TextView>(R.id.kpca_current_env_text).text =
                context.getString(
                    R.string.kpca_current_environment,
                    environments[position].title.uppercase()
                )
            setEnvUrlList(position)
        }
    }

    /**
     * Each label uses a format string with that entry's URL string as its one argument.
     */
    internal fun setEnvUrlList(position: Int) {
        view.findViewById<TextView>(R.id.kpca_api_url).text =
            context.getString(R.string.kpca_api_url, environments[position].apiURL)
        view.findViewById<TextView>(R.id.kpca_english_web_url).text =
            context.getString(R.string.kpca_eng_web_url, environments[position].englishWebURL)
        view.findViewById<TextView>(R.id.kpca_spanish_web_url).text =
            context.getString(R.string.kpca_span_web_url, environments[position].spanishWebURL)
        view.findViewById<TextView>(R.id.kpca_oauth_base_url).text =
            context.getString(R.string.kpca_oauth_url, environments[position].oauthBaseUrl)
        view.findViewById<TextView>(R.id.kpca_interrupt_url).text =
            context.getString(R.string.kpca_interrupt_url, environments[position].interruptURL)
    }
}
