/*
 * Hosts UpdateUserIdFragment and passes the USER_ID intent extra on as the argument of the same
 * name. The fragment is added only on first creation, because after recreation the fragment
 * manager restores it. On back, the default handling runs first. The handler of
 * DaggerWrapper.updateUserIdController is then told the flow was canceled, and an error is logged
 * if that call throws.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper

class UpdateUserIdActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kpca_update_user_id_activity)
        if (savedInstanceState == null) {
            val updateUserIdFragment = UpdateUserIdFragment()
            val bundle = Bundle()
            bundle.putString(
                "USER_ID",
                intent.getStringExtra("USER_ID")
            )
            updateUserIdFragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                .replace(R.id.update_user_id_fragment_container, updateUserIdFragment)
                .commitNow()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        try {
            DaggerWrapper.updateUserIdController?.handler?.onCanceled()
        } catch (e: Exception) {
            Log.e(
                "ChangePasswordActivity",
                "Error accessing DaggerWrapper.updateUserIdController"
            )
        }
    }
}
