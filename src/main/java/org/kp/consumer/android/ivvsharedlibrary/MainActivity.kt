/*
 * Activity whose onCreate only sets activity_video as its content view, with no further setup in
 * this class.
 */
package org.kp.consumer.android.ivvsharedlibrary

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : AppCompatActivity() {

    // Navigation selection is never handled here
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        item.itemId
        // Returning false tells BottomNavigationView not to show the tapped item as selected.
        false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
    }

}
