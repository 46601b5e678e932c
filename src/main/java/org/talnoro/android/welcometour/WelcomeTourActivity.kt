/*
 * Shows the welcome tour as a swipeable pager of slides parsed from the built-in JSON, with dot
 * tabs, back and next arrows, and one action button. The current slide's button title and
 * ButtonClickType are copied onto the action view, and its tag later picks the screen to open. A
 * 30 second timer presses next on every slide but the last; it restarts on page change and resume
 * and stops on pause. Preloading starts in onCreate, and a tap on the action button before
 * onPreloadReady is remembered and replayed once preloading finishes.
 */
package org.talnoro.android.welcometour

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import epic.mychart.android.library.api.classes.WPAPIActivity
import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier
import org.talnoro.android.PreloadActivity
import org.talnoro.android.R
import org.talnoro.android.menu.MainMenuActivity
import org.talnoro.android.menu.MenuType
import org.talnoro.android.utilities.LayoutUtil
import org.talnoro.android.utilities.UserAccountUtil
import org.talnoro.android.widgets.TextViewCF

class WelcomeTourActivity : PreloadActivity(), PaddingContainer {

    private lateinit var slides : ArrayList<Slide>
    private lateinit var pager : ViewPager
    private lateinit var tabLayout : TabLayout
    private var nextHandler : Handler? = null
    private var isPreloadReady = false
    private var isGetStartedClicked = false
    private val nextRunnable = Runnable { findViewById<ImageView>(R.id.next_button).callOnClick() }

    /**
     * Centers content no wider than max_width by using half the spare display width, floored at 0.
     * For example, a 1200 px wide display with an 800 px max_width gives 200, and a narrower
     * display gives 0.
     */
    override val padding: Int
        get() {
            val padding = ((LayoutUtil.getDisplaySize(this).x - (resources.getDimension(R.dimen.max_width))) / 2.0).toInt()
            return if (padding < 0) 0 else padding
        }

    /**
     * In landscape, half the display width, so a 1000 px wide display gives 500; otherwise -1.
     */
    override val imageWidth: Int
        get() { return if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) LayoutUtil.getDisplaySize(this).x/2 else -1 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_tour)
        slides = WelcomeTourSlidesParser.createSlides(Slide.getDefaultJson())
        // The parser returns an empty list on any failure, so a broken tour goes straight to the
        // main menu. Returning here also keeps setupCurSlide(0) from indexing an empty list.
        if (slides.isEmpty()) {
            startActivity(MainMenuActivity.getInstance(this))
            finish()
            return
        }
        pager = findViewById(R.id.pager)
        tabLayout = findViewById(R.id.tab_layout)
        pager.adapter = WelcomeTourPageAdapter(slides)
        tabLayout.setupWithViewPager(pager, true)
        // setupWithViewPager must run first so that one tab exists per page before each gets the
        // def_badge layout.
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)!!.setCustomView(R.layout.def_badge)
        }
        // ViewPager does not report its first page as selected, and the listener is registered
        // only below, so slide 0's button and timer are set up by hand.
        setupCurSlide(0)
        UserAccountUtil.setWelcomeTourIsShown(this)
        startPreload()
        // Lock small and normal screens to portrait.
        val screenSize: Int = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // Small and normal screens are held in portrait; large and xlarge ones may rotate, which
        // is when imageWidth can return half the width.
        if (screenSize <= Configuration.SCREENLAYOUT_SIZE_NORMAL) requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        onGetStartedClicked()
        onPageSelected()
        onBackClicked()
        onNextClicked()
    }

    private fun setupCurSlide(position: Int) {
        val slide = slides[position]
        // The tag carries the destination to launchNextScreen, which reads it from this view
        // rather than from the slide list.
        findViewById<TextViewCF>(R.id.get_started)?.text = slide.buttonTitle
        findViewById<TextViewCF>(R.id.get_started)?.tag = slide.buttonDestination
        setupAutoMovingForward(position)
    }

    private fun onPageSelected() {
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            override fun onPageScrollStateChanged(state: Int) { }
            override fun onPageSelected(position: Int) {
                // Back is hidden on the first page and next on the last; on the last page
                // setupCurSlide also posts no timer.
                findViewById<ImageView>(R.id.back_button)!!.visibility = if (position == 0) View.GONE else View.VISIBLE
                findViewById<ImageView>(R.id.next_button)!!.visibility = if (!isLastSlide(position)) View.VISIBLE else View.GONE
                setupCurSlide(position)
            }
        })
    }

    /**
     * With six slides, position 5 is the last.
     */
    private fun isLastSlide(position: Int) : Boolean { return position+1 == pager.adapter!!.count }

    private fun setupAutoMovingForward(position: Int) {
        // Removing the pending callback first leaves at most one timer queued, even though a new
        // Handler replaces the old one.
        stopHandler()
        if (isLastSlide(position)) return
        // Handler() binds to the calling thread's looper, here the main thread, so the delayed
        // click runs on the UI thread.
        nextHandler = Handler()
        // After 30000 ms nextRunnable clicks the next arrow, which advances the pager; selecting
        // the new page then posts the following timer.
        nextHandler!!.postDelayed(nextRunnable, 30000)
    }

    private fun stopHandler() {
        nextHandler?.removeCallbacks(nextRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Starts a full 30 second countdown again for the page in view.
        setupAutoMovingForward(pager.currentItem)
    }

    override fun onPause() {
        super.onPause()
        stopHandler()
    }

    private fun onBackClicked() {
        findViewById<ImageView>(R.id.back_button)!!.setOnClickListener {
            pager.setCurrentItem(pager.currentItem - 1, true)
        }
    }
    private fun onGetStartedClicked() {
        findViewById<TextViewCF>(R.id.get_started)!!.setOnClickListener { launchNextScreen() }
    }

    private fun onNextClicked() {
        findViewById<ImageView>(R.id.next_button)!!.setOnClickListener {
            val curSlide = pager.currentItem
            // On the last slide the arrow leaves the tour for the main menu instead of moving the
            // pager.
            if (isLastSlide(curSlide)) {
                startActivity(MainMenuActivity.getInstance(this))
                finish()
            } else pager.setCurrentItem(curSlide + 1, true)
        }
    }

    private fun launchNextScreen() {
        // Only a ButtonClickType tag, as set by setupCurSlide, is acted on.
        if (findViewById<TextViewCF>(R.id.get_started)?.tag !is ButtonClickType) return
        if (isPreloadReady) {
            val buttonType = findViewById<TextViewCF>(R.id.get_started)?.tag as ButtonClickType
            // Welcome and Home open the default main menu, and Message opens the messages screen
            // through WPAPIActivity. GetCare, MyHealth and Pharmacy fall to else, so the built-in
            // Medications slide, whose destination is Pharmacy, opens the Medications menu.
            val intent = when(buttonType) {
                ButtonClickType.Welcome -> MainMenuActivity.getInstance(this)
                ButtonClickType.Home -> MainMenuActivity.getInstance(this)
                ButtonClickType.Medication -> MainMenuActivity.getInstanceByMenuType(this, MenuType.Medications)
                ButtonClickType.Records -> MainMenuActivity.getInstanceByMenuType(this, MenuType.Records)
                ButtonClickType.Message -> WPAPIActivity.makeIntentForActivity(WPAPIActivityIdentifier.Messages(), application)
                ButtonClickType.MyPlan -> MainMenuActivity.getInstanceByMenuType(this, MenuType.MyPlan)
                else -> MainMenuActivity.getInstanceByMenuType(this, MenuType.Medications)
            }
            startActivity(intent)
            finish()
        } else {
            // Remembers the tap so that onPreloadReady can finish the launch when loading ends.
            isGetStartedClicked = true
            showLoadingView()
        }
    }

    override fun onPreloadReady() {
        hideLoadingView()
        // The flag is set before the retry so that launchNextScreen takes the ready branch instead
        // of showing the loading view again.
        isPreloadReady = true
        if (isGetStartedClicked) { launchNextScreen() }
    }

    override fun startOtherRefreshServices() { }

    companion object {
        fun createIntent(context: Context) : Intent {
            return Intent(context, WelcomeTourActivity::class.java)
        }
    }
}
