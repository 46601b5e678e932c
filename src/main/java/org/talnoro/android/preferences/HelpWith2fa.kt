/*
 * Shows a help screen with two expandable answers about two-factor authentication. onCreateView
 * inflates the layout. onViewCreated then sets the host's toolbar, reports a screen view to Adobe
 * analytics, binds the four views and attaches the click listeners. Tapping either icon flips its
 * answer text between visible and gone and swaps the icon between plus and minus.
 */
package org.talnoro.android.preferences

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.adobe.marketing.mobile.MobileCore

import org.talnoro.android.R

class HelpWith2fa:Fragment() {

    val Utilize_2FA_TAG = "/2FA"

    /**
     * These are bound in initViews, and each icon drives the answer text paired with it in
     * toggleAnswerOne or toggleAnswerTwo.
     */
    private lateinit var ivOne:ImageView
    private lateinit var ivTwo:ImageView
    private lateinit var tvAOne:TextView
    private lateinit var tvATwo:TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_help_with2fa,container,false)
    }

    companion object{
        const val TAG = "HelpWith2fa"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host activity must be a CustomPreferencesFragmentActivity, because any other host
        // makes the cast below throw ClassCastException.
        super.onViewCreated(view, savedInstanceState)
        (activity as CustomPreferencesFragmentActivity).setHelpTwoFAToolbar()

        // The tracked state is "/2FA/helpWith2FA", and its context data maps "/2FA" to
        // "HelpWith2fa".
        val map = HashMap<String, String>()
        map.put(Utilize_2FA_TAG, TAG)
        MobileCore.trackState(Utilize_2FA_TAG + "/helpWith2FA", map)
        // initViews must run before setupListeners, because the listeners read lateinit views that
        // throw if they are unset.
        initViews(view)
        setupListeners()
    }

    private fun setupListeners() {
        ivOne.setOnClickListener {
            toggleAnswerOne(this,it)
        }
        ivTwo.setOnClickListener {
            toggleAnswerTwo(this,it)
        }
    }

    private fun toggleAnswerOne(fragment: HelpWith2fa,view: View) {
        // Each answer starts in the visibility the layout gives it, and the first tap flips that
        // state.
        if(fragment.tvAOne.visibility == View.VISIBLE){
            fragment.ivOne.setImageResource(R.drawable.ic_help_plus)
            fragment.tvAOne.visibility = View.GONE
        }else{
            fragment.ivOne.setImageResource(R.drawable.ic_help_minus)
            fragment.tvAOne.visibility = View.VISIBLE
        }
    }
    private fun toggleAnswerTwo(fragment: HelpWith2fa,view: View) {
        if(fragment.tvATwo.visibility == View.VISIBLE){
            fragment.ivTwo.setImageResource(R.drawable.ic_help_plus)
            fragment.tvATwo.visibility = View.GONE
        }else{
            fragment.ivTwo.setImageResource(R.drawable.ic_help_minus)
            fragment.tvATwo.visibility = View.VISIBLE
        }
    }

    private fun initViews(view: View) {
        ivOne = view.findViewById(R.id.hwtfa_iv_one)
        ivTwo = view.findViewById(R.id.hwtfa_iv_two)

        tvAOne = view.findViewById(R.id.hwtfa_tv_aOne)
        tvATwo = view.findViewById(R.id.hwtfa_tv_aTwo)
    }
}
