/*
 * Animates a view's height open or closed by rewriting its layout params height on each animation
 * frame and requesting a new layout. expand measures the view to find its full height, shrinks it
 * to one pixel, makes it visible and grows it. collapse shrinks the view from its last measured
 * height and then hides it. Both pass their animation to startAnimation, which makes the duration
 * grow with the distance travelled.
 */
package org.talnoro.android.utilities;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimationUtil {

    /**
     * Animate the expanding of the specified view
     *
     * @param expandView view to expand
     */
    public static void expand(View expandView) {
        expand(expandView, null);
    }

    /**
     * When rootSize is given, the view is measured with AT_MOST on both axes against it. Otherwise
     * it is measured at exactly the parent's current width with unbounded height, so the parent
     * must already have been laid out.
     */
    public static void expand(View expandView, Point rootSize) {
        if (rootSize != null) {
            expandView.measure(
                    View.MeasureSpec.makeMeasureSpec(rootSize.x, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(rootSize.y, View.MeasureSpec.AT_MOST));
        }
        else {
            expandView.measure(
                    View.MeasureSpec.makeMeasureSpec(((View) expandView.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }

        final int targetHeight = expandView.getMeasuredHeight();

        expandView.getLayoutParams().height = 1;
        expandView.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the height becomes WRAP_CONTENT rather than the fixed target,
                // so the view can still resize with its content afterwards.
                expandView.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int)(targetHeight * interpolatedTime);
                expandView.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        startAnimation(expandView, a, targetHeight);
    }

    /**
     * Animate the collapsing of the specified view
     *
     * @param expandView view to collapse
     */
    public static void collapse(View expandView) {
        // Starts from the height of the most recent measure pass. At the end the view is set GONE,
        // and its layout height keeps the last value computed before the final frame.
        final int initialHeight = expandView.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    expandView.setVisibility(View.GONE);
                }else{
                    expandView.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    expandView.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        startAnimation(expandView, a, initialHeight);
    }

    private static void startAnimation(View view, Animation animation, int valueX) {
        // 3ms per dp
        animation.setDuration((int)(valueX / view.getContext().getResources().getDisplayMetrics().density * 3));
        view.startAnimation(animation);
    }
}
