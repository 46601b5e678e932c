/*
 * Shows a terms and conditions page for the chat feature. onCreate inflates the view binding and
 * sets it as content. initView then fills in the toolbar title and the bullet-formatted body text,
 * and listnerView wires both the bottom close button and the toolbar close icon to finish the
 * activity.
 */
package org.talnoro.android.genesyschat.presentation.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.talnoro.android.R
import org.talnoro.android.databinding.LayoutTermsAndConditionBinding
import org.talnoro.android.genesyschat.data.utils.GenesysUtils

class GenesysTermsAndConditionsActivity : AppCompatActivity() {

    private var _binding: LayoutTermsAndConditionBinding? = null
    /**
     * Non-null accessor that throws if read before onCreate assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = LayoutTermsAndConditionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        listnerView()
    }


    private fun initView() {
        setUpToolbar()
        binding.termsConditionMainText.setText(GenesysUtils.formatBulletPoints(this,R.string.t_and_c_details))
    }

    private fun setUpToolbar(){
        setSupportActionBar(binding.genesysToolbar.toolbar)
        binding.genesysToolbar.tvTitle.setText("Terms and Conditions")
    }

    private fun listnerView() {
        binding.buttonClose.setOnClickListener {
            finish()
        }
        binding.genesysToolbar.imvClose.setOnClickListener {
            finish()
        }
    }
}
