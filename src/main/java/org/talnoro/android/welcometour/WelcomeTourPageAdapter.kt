/*
 * Supplies one inflated fragment_tour_slide view per slide to the ViewPager. instantiateItem adds
 * the view to the container and returns a SlideWrapper as the page key. isViewFromObject and
 * destroyItem unwrap that key to match or remove the view, and the wrapper fills title, image and
 * description as soon as it is built.
 */
package org.talnoro.android.welcometour

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import java.io.IOException
import org.talnoro.android.R
import org.talnoro.android.utilities.UIutil
import org.talnoro.android.widgets.TextViewCF

class WelcomeTourPageAdapter(private val slides: ArrayList<Slide>) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val rootView = LayoutInflater.from(container.context).inflate(R.layout.fragment_tour_slide, container, false)
        val slide = slides[position]
        val slideItem = SlideWrapper(slide, rootView)
        container.addView(rootView)
        return slideItem
    }

    /**
     * Identity comparison ties each page view to the wrapper that created it.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view === (item as SlideWrapper).rootView
    }

    override fun getCount(): Int { return slides.size }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView((`object` as SlideWrapper).rootView)
    }

    class SlideWrapper(private val slide: Slide, val rootView: View) {

        init { fillViews() }

        private fun fillViews() {
            rootView.findViewById<TextViewCF>(R.id.title)!!.text = slide.title
            try {
                // Images come from the tour folder in assets, so WT_Home.png in the JSON is read
                // as tour/WT_Home.png.
                val imageStream = rootView.context.assets.open("tour/${slide.image}")
                val drawable = Drawable.createFromStream(imageStream, null)
                imageStream.close()
                rootView.findViewById<ImageView>(R.id.image)!!.setImageDrawable(drawable)
            } catch (ex: IOException) {
                // When the asset is missing or unreadable, resource id 0 leaves the image empty
                // and the page still shows.
                rootView.findViewById<ImageView>(R.id.image)!!.setImageResource(0)
            }

            UIutil.setLinkWithUnderLines(rootView.findViewById<TextViewCF>(R.id.description)!!, slide.description)
        }
    }
}
