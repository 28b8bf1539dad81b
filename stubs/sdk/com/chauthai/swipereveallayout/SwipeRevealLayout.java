// Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout.SwipeRevealLayout),
// which no registry serves: a list row that the user swipes to reveal actions under it.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds two children: the first is the secondary view (the actions), the second the main view
 * drawn over it. Swiping the main view to the right reveals the secondary view at the left edge;
 * open() and close() do the same from code. A row opens when released past half of the secondary
 * view's width or flung right, and closes otherwise.
 */
public class SwipeRevealLayout extends FrameLayout {

    /** Told when the row has become open or closed. */
    public interface SwipeListener {
        /**
         * This stub's listener has only two calls, while the library's SwipeListener also declares
         * onSlide, which it calls with the slide offset while the row is dragged.
         */
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);
    }

    /** A SwipeListener that does nothing, for overriding only the calls wanted. */
    public static class SimpleSwipeListener implements SwipeListener {
        @Override
        public void onClosed(SwipeRevealLayout view) {
        }

        @Override
        public void onOpened(SwipeRevealLayout view) {
        }
    }

    private static final long ANIMATION_MS = 200;

    private final int touchSlop;
    private final int minFlingVelocity;
    private SwipeListener swipeListener;
    /** ViewBinderHelper's own listener, kept apart from the one the app sets. */
    private SwipeListener binderListener;
    private boolean opened;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;
    private VelocityTracker velocityTracker;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        // Here attrs only reach FrameLayout, while the library also reads its own attributes, such
        // as the drag edge and mode, from them; this stub always reveals from the left.
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    void setBinderListener(SwipeListener listener) {
        binderListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        moveTo(openOffset(), animation);
        setOpened(true, true);
    }

    public void close(boolean animation) {
        moveTo(0, animation);
        setOpened(false, true);
    }

    /** Sets the state without telling the listeners, as ViewBinderHelper restores a row. */
    void restore(boolean open) {
        moveTo(open ? openOffset() : 0, false);
        setOpened(open, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View main = mainView();
        if (main != null && !dragging) {
            main.animate().cancel();
            main.setTranslationX(opened ? openOffset() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mainView() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(event);
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    keepGesture();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View main = mainView();
        if (main == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(event);
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    keepGesture();
                }
                if (dragging) {
                    float offset = startTranslation + event.getX() - downX;
                    main.setTranslationX(Math.max(0, Math.min(openOffset(), offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(event);
                if (dragging) {
                    settle(main);
                } else {
                    performClick();
                }
                stopTracking();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(main);
                }
                stopTracking();
                return true;
            default:
                return true;
        }
    }

    /** Stops the list around this row from taking over a horizontal drag. */
    private void keepGesture() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void settle(View main) {
        velocityTracker.computeCurrentVelocity(1000);
        float velocity = velocityTracker.getXVelocity();
        boolean open;
        if (Math.abs(velocity) >= minFlingVelocity) {
            open = velocity > 0;
        } else {
            open = main.getTranslationX() > openOffset() / 2f;
        }
        if (open) {
            open(true);
        } else {
            close(true);
        }
    }

    private void startTracking(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        View main = mainView();
        startTranslation = main != null ? main.getTranslationX() : 0;
        dragging = false;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
    }

    private void stopTracking() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void setOpened(boolean open, boolean notify) {
        if (opened == open) {
            return;
        }
        opened = open;
        if (!notify) {
            return;
        }
        if (binderListener != null) {
            if (open) {
                binderListener.onOpened(this);
            } else {
                binderListener.onClosed(this);
            }
        }
        if (swipeListener != null) {
            if (open) {
                swipeListener.onOpened(this);
            } else {
                swipeListener.onClosed(this);
            }
        }
    }

    private void moveTo(float translation, boolean animation) {
        View main = mainView();
        if (main == null) {
            return;
        }
        main.animate().cancel();
        if (animation) {
            main.animate().translationX(translation).setDuration(ANIMATION_MS).start();
        } else {
            main.setTranslationX(translation);
        }
    }

    /** How far the main view moves to show the whole secondary view. */
    private int openOffset() {
        View secondary = getChildCount() >= 2 ? getChildAt(0) : null;
        return secondary != null ? secondary.getWidth() : 0;
    }

    private View mainView() {
        return getChildCount() >= 2 ? getChildAt(getChildCount() - 1) : null;
    }
}
