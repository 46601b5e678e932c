/*
 * Lets the user reorder list rows by dragging a row's handle, but only while edit mode is on and a
 * drag listener is set; otherwise touches get plain ListView handling. A down touch on a handle
 * hides that row and adds a translucent bitmap copy of it as a separate window, which then follows
 * the pointer's y. Each move repositions the copy, resolves the hovered adapter position and
 * reports it to the listener. A move into the top or bottom fifth starts a repeating auto-scroll
 * posted on a Handler. Up or cancel stops scrolling, shows the row again, reports the start and
 * end positions and removes the copy. The drag fields are shared by the touch handler, the scroll
 * runnable and the drag helpers.
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.MyChartManager;

public class ReorderableOrganizationListView extends ListView {
    // ===========================================================
    // Constants
    // ===========================================================
    private final int scrollStep = 30;
    /**
     * The first auto-scroll step is scrollStep (30 px); the runnable's later steps use a fixed 20
     * px, the first repeat waits this 500 ms, and later repeats come every 500 / 10 = 50 ms.
     */
    private final int longPressDelay = 500;
    // ===========================================================
    // Fields
    // ===========================================================
    private final Handler handler;
    /**
     * Repeating scroll task; it re-posts itself only while a direction flag is set and
     * autoScrollBy succeeds, so clearing both flags ends the loop at its next run.
     */
    private final Runnable scrollRunnable;
    /**
     * At most one direction flag is set at a time; they pick the scroll direction and stop
     * repeated start calls from re-posting the runnable.
     */
    private boolean scrollingUp = false;
    private boolean scrollingDown = false;

    /**
     * Floating copy of the dragged row; null whenever no drag is shown.
     */
    private ImageView dragImageView;
    /**
     * Distance from the touch point down to the dragged row's top, kept so the copy stays at the
     * same spot under the finger.
     */
    private int dragOffsetY;
    /**
     * Raw screen y minus view y at drag start; adding it turns view-local y into the window y of
     * the floating copy.
     */
    private int screenOffsetY;
    private boolean editMode;
    /**
     * Adapter position where the drag began; it is the source position given to onItemMoved.
     */
    private int pressedPosition = AdapterView.INVALID_POSITION;
    /**
     * Last resolved drop position; it is the fallback when no row lies under the pointer and it
     * picks the row made visible again on stop.
     */
    private int hoverPosition = 0;
    /**
     * A negative value means no drag is active: ACTION_DOWN may then start one, and updateDragView
     * does nothing.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Copy of the latest drag event, reused by the scroll runnable to move the floating copy while
     * the list scrolls under a still finger.
     */
    private MotionEvent lastEvent;
    /**
     * Index of the drag pointer within lastEvent; -1 after the drag ends.
     */
    private int dragPointerIndex;

    // Fully qualified, since View.OnDragListener would otherwise be meant here
    private epic.mychart.android.library.custominterfaces.OnDragListener dragListener;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ReorderableOrganizationListView(Context context) {
        super(context);
        // The Handler uses the looper of the thread that builds the view; the scroll runnable
        // posts itself to it.
        handler = new Handler();
        // Each constructor builds the same task: scroll 20 px in the active direction, move the
        // copy from lastEvent, then repeat after 50 ms; it stops as soon as autoScrollBy finds no
        // second child.
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (scrollingUp) {
                    if (!autoScrollBy(-20)) {
                        return;
                    }
                    // Passing true keeps updateDragView from starting or cancelling the scroll
                    // from inside its own loop.
                    updateDragView(dragPointerIndex, lastEvent, true);
                    handler.postDelayed(this, longPressDelay / 10);
                } else if (scrollingDown) {
                    if (!autoScrollBy(20)) {
                        return;
                    }
                    updateDragView(dragPointerIndex, lastEvent, true);
                    handler.postDelayed(this, longPressDelay / 10);
                }
            }
        };
    }

    public ReorderableOrganizationListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        handler = new Handler();
        // Same repeating scroll task as in the one-argument constructor.
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (scrollingUp) {
                    if (!autoScrollBy(-20)) {
                        return;
                    }
                    updateDragView(dragPointerIndex, lastEvent, true);
                    handler.postDelayed(this, longPressDelay / 10);
                } else if (scrollingDown) {
                    if (!autoScrollBy(20)) {
                        return;
                    }
                    updateDragView(dragPointerIndex, lastEvent, true);
                    handler.postDelayed(this, longPressDelay / 10);
                }
            }
        };
    }

    public ReorderableOrganizationListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        handler = new Handler();
        // Same repeating scroll task as in the one-argument constructor.
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (scrollingUp) {
                    if (!autoScrollBy(-20)) {
                        return;
                    }
                    updateDragView(dragPointerIndex, lastEvent, true);
                    handler.postDelayed(this, longPressDelay / 10);
                } else if (scrollingDown) {
                    if (!autoScrollBy(20)) {
                        return;
                    }
                    updateDragView(dragPointerIndex, lastEvent, true);
                    handler.postDelayed(this, longPressDelay / 10);
                }
            }
        };
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================
    public void setEditMode(boolean value) {
        // Checked on every touch event, so a change takes effect on the next event, even in the
        // middle of a gesture.
        editMode = value;
    }

    public void setOnDragListener(epic.mychart.android.library.custominterfaces.OnDragListener listener) {
        // Dragging needs a listener; while this is null every touch gets plain ListView handling.
        dragListener = listener;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode || dragListener == null) {
            return super.onTouchEvent(event);
        }

        // getAction keeps the pointer-index bits, so secondary-pointer down and up events match
        // none of the cases and go to ListView.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The drag ends only if the pointer that owns it is in the event; lastEvent and
                // the index are cleared so a pending scroll step finds nothing to move.
                for (int i = 0; i < event.getPointerCount(); ++i) {
                    if (event.getPointerId(i) == activePointerId) {
                        lastEvent = null;
                        dragPointerIndex = -1;
                        stopDrag(i, event);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A new drag starts only when none is active.
                if (activePointerId < 0) {
                    for (int i = 0; i < event.getPointerCount(); ++i) {
                        int x = Math.round(event.getX(i));
                        int y = Math.round(event.getY(i));
                        // hoverPosition starts at the pressed row, so a drop without any movement
                        // resolves to that row.
                        pressedPosition = pointToPosition(x, y);
                        hoverPosition = pressedPosition;

                        if (pressedPosition != AdapterView.INVALID_POSITION) {
                            // getChildAt counts only visible children, so the adapter position is
                            // shifted by the first visible position.
                            View itemView = getChildAt(pressedPosition - getFirstVisiblePosition());
                            View dragHandle = itemView.findViewById(R.id.ListItem_Draggable);
                            // The touch must fall left of the handle's right edge plus 5 px of
                            // slack, e.g. x up to 52 for a handle ending at 48; rows without a
                            // handle view can't be dragged.
                            if (dragHandle != null && x < dragHandle.getRight() + 5) {
                                // obtain makes a copy, because the framework recycles the event it
                                // passes in.
                                lastEvent = MotionEvent.obtain(event);
                                dragPointerIndex = i;
                                // The down is consumed even if startDrag declines, so ListView
                                // does not receive it.
                                startDrag(i, event, itemView);
                                return true;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); ++i) {
                    if (event.getPointerId(i) == activePointerId) {
                        // Each move stores a fresh copy, so the scroll runnable works from the
                        // latest pointer location.
                        lastEvent = MotionEvent.obtain(event);
                        dragPointerIndex = i;
                        // false lets this real move start, switch or cancel auto-scroll.
                        updateDragView(dragPointerIndex, lastEvent, false);
                        return true;
                    }
                }
                break;
        }
        // Events that belong to no drag get normal list handling.
        return super.onTouchEvent(event);
    }

    // ===========================================================
    // Methods
    // ===========================================================
    private void startAutoScrollUp() {
        // A direction change first clears the other flag and any pending run. A repeat call while
        // already scrolling up does nothing, so continued moves in the zone do not restart the
        // timer.
        if (scrollingDown) {
            cancelAutoScroll();
        }

        if (!scrollingUp) {
            scrollingUp = true;
            scrollingDown = false;
            handler.removeCallbacks(scrollRunnable);
            // The first repeat waits 500 ms; the immediate 30 px step gives feedback at once.
            handler.postDelayed(scrollRunnable, longPressDelay);
            autoScrollBy(-scrollStep);
        }
    }

    /**
     * Mirror of startAutoScrollUp for scrolling down.
     */
    private void startAutoScrollDown() {
        if (scrollingUp) {
            cancelAutoScroll();
        }

        if (!scrollingDown) {
            scrollingDown = true;
            scrollingUp = false;
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, longPressDelay);
            autoScrollBy(scrollStep);
        }
    }

    /**
     * Removing the callbacks stops the loop at once instead of at its next run.
     */
    private void cancelAutoScroll() {
        scrollingUp = false;
        scrollingDown = false;
        handler.removeCallbacks(scrollRunnable);
    }

    private boolean autoScrollBy(int pixelStep) {
        // Scrolls by re-anchoring the second visible child at its top minus the step. Example:
        // child 1's top is 80 and the step is 30, so it is placed at 50 and the content moves up
        // 30 px. The method returns false when fewer than two children are showing.
        View view = getChildAt(1);
        if (view != null) {
            setSelectionFromTop(getFirstVisiblePosition() + 1, view.getTop() - pixelStep);
            return true;
        }
        return false;
    }

    private void startDrag(int pointerIndex, MotionEvent event, View itemView) {
        // canDrag lets the listener refuse the pressed position; on refusal no drag state is set
        // and activePointerId stays invalid.
        if (itemView == null || !dragListener.canDrag(pressedPosition)) {
            return;
        }

        // Example: a touch at y 130 on a row whose top is 100 gives an offset of 30, so the copy's
        // top stays 30 px above the finger.
        dragOffsetY = Math.round(event.getY(pointerIndex)) - itemView.getTop();
        // getRawY is screen-based and getY is view-based; their difference maps view y onto the
        // screen for the floating window.
        screenOffsetY = Math.round(event.getRawY() - event.getY(pointerIndex));
        activePointerId = event.getPointerId(0);

        // The row is hidden so that only the floating copy shows it; the row's drawing cache
        // supplies the copy's bitmap.
        itemView.setDrawingCacheEnabled(true);
        itemView.setVisibility(View.INVISIBLE);
        Bitmap bmp = itemView.getDrawingCache();

        // The copy lives in its own window so it can float over the list. FLAG_NOT_TOUCHABLE lets
        // touches keep reaching this view, and FLAG_LAYOUT_NO_LIMITS lets the copy move past the
        // screen edges.
        WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.gravity = Gravity.TOP;
        mWindowParams.x = 0;
        mWindowParams.y = Math.round(event.getY()) - dragOffsetY + screenOffsetY;

        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        Context context = getContext();
        dragImageView = new ImageView(context);
        dragImageView.setImageBitmap(bmp);
        // An alpha of 192 out of 255 makes the copy partly see-through.
        dragImageView.setImageAlpha(192);

        WindowManager mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // The window is added first and then positioned and checked for hover by updateDragView.
        mWindowManager.addView(dragImageView, mWindowParams);
        updateDragView(0, event, false);
    }

    private void updateDragView(int pointerIndex, MotionEvent event, boolean isFirstMove) {
        // Does nothing unless a copy exists, a drag is active and there is an event and pointer
        // index to read; after stopDrag both callers hit this guard.
        if (dragImageView != null && activePointerId >= 0 && event != null && pointerIndex >= 0) {
            WindowManager.LayoutParams mWindowParams = (WindowManager.LayoutParams)dragImageView.getLayoutParams();
            mWindowParams.x = 0;
            // Window y = pointer y - dragOffsetY + screenOffsetY. Example: pointer 200, offset 30
            // and screen offset 75 put the copy's top at 245.
            mWindowParams.y = Math.round(event.getY(pointerIndex)) - dragOffsetY + screenOffsetY;

            Context context = getContext();
            WindowManager mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.updateViewLayout(dragImageView, mWindowParams);

            // Update the hover position and notify the listener if a valid position was found.
            int newHoverPosition = resolveDropPosition(pointerIndex, event);
            if (newHoverPosition != AdapterView.INVALID_POSITION) {
                dragListener.onHover(newHoverPosition);
            }

            // Only real finger moves decide scrolling; steps from the scroll runnable pass true
            // and leave its state alone.
            if (!isFirstMove) {
                // The top and bottom fifths are the scroll zones. In a 1000 px view, y below 200
                // scrolls up, y above 800 scrolls down, and anything between stops the scroll.
                if (event.getY(pointerIndex) < getHeight() / 5) {
                    startAutoScrollUp();
                } else if (event.getY(pointerIndex) > getHeight() * 4 / 5) {
                    startAutoScrollDown();
                } else {
                    cancelAutoScroll();
                }
            }
        }
    }

    /**
     * Maps the pointer to the adapter position for a drop, stores it in hoverPosition and returns
     * it; the update and stop paths share it.
     */
    private int resolveDropPosition(int pointerIndex, MotionEvent event) {
        int x = Math.round(event.getX(pointerIndex));
        int y = Math.round(event.getY(pointerIndex));

        // The result can still be INVALID_POSITION when the fallbacks find nothing and
        // hoverPosition is negative; both callers check for that.
        int destination = pointToPosition(x, y);

        // If the pointToPosition call did not find a position
        if (destination == AdapterView.INVALID_POSITION) {
            // If the point given is above the list view bounds treat it as if it was over the first
            // visible position on the list. If the y is below the view bounds treat it like it was over
            // the last visible position on the list.
            if (y <= 0) {
                destination = getFirstVisiblePosition();
            } else if (y >= getHeight()) {
                destination = getLastVisiblePosition();
            } else {
                // Try again slightly above the current y coord.
                destination = pointToPosition(x, y - 2);
                // If still no position is found, keep the current hover position.
                if (destination == AdapterView.INVALID_POSITION && hoverPosition >= 0) {
                    destination = hoverPosition;
                }
            }
        }

        // In a branded app the first position can't be a drop target; use the second position instead.
        if (MyChartManager.isBrandedApp() && destination == 0) {
            destination = 1;
        }

        // A drop on the position right after the list items is moved back before the footers.
        int footerCount = getFooterViewsCount();
        // Example: getCount of 12 with 2 footers gives 10, so a destination of 10 becomes 8.
        int afterLastPosition = getCount() - footerCount;
        if (destination == afterLastPosition) {
            destination -= footerCount;
        }

        // Set the hover position
        hoverPosition = destination;

        return destination;
    }

    /**
     * Stops auto-scroll first so no scroll step runs during teardown, then makes the hidden row
     * visible, reports the move and removes the window; activePointerId is reset even when no copy
     * exists, so a new drag can start.
     */
    private void stopDrag(int pointerIndex, MotionEvent event) {
        cancelAutoScroll();
        if (dragImageView != null) {
            // Pull the view from the hover position back in
            View derpView = getChildAt(hoverPosition - getFirstVisiblePosition());
            // If the pulled view is the first child view and it's currently visible,
            // then get the 2nd child view and set that one to be visible instead.
            // Otherwise, the above-fetched view is set to visible.
            if (hoverPosition - getFirstVisiblePosition() == 0 && derpView.getVisibility() == View.VISIBLE) {
                // Falls back to child index 1 when the hovered row is the first child and is
                // already showing.
                derpView = getChildAt(1);
            }
            if (derpView != null) {
                derpView.setVisibility(View.VISIBLE);
            }

            int newPosition = resolveDropPosition(pointerIndex, event);
            // Reset to 0 once the final position has been resolved, before the listener is told.
            hoverPosition = 0;
            // The listener gets the start and resolved end positions, including the case where
            // they are equal.
            if (newPosition != AdapterView.INVALID_POSITION) {
                // If the move was successful
                dragListener.onItemMoved(pressedPosition, newPosition);
            }

            // Clearing the bitmap and removing the window ends the copy; setting the field to null
            // makes later updates and stops skip it.
            dragImageView.setVisibility(GONE);
            dragImageView.setImageBitmap(null);
            WindowManager mWindowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.removeView(dragImageView);
            dragImageView = null;
        }
        activePointerId = MotionEvent.INVALID_POINTER_ID;
    }
}
