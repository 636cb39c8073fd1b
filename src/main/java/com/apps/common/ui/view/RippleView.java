/*
 * A touchable container that draws a fading circle from the touch point and reports each click to
 * one completion listener. A touch first goes to a GestureDetector, and then to RelativeLayout's
 * own handling, which turns a tap into performClick. On ACTION_DOWN a 300 ms animator counts the
 * shared RippleState from maxValue down to 0. dispatchDraw reads that state on every frame. Long
 * presses are recorded through two package-level hooks and stop the completion callback for that
 * touch.
 */
package com.apps.common.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A container that draws a ripple where it is touched and reports a click to its completion
 * listener. The listener may be any of the four callback forms the screens use.
 */
public class RippleView extends RelativeLayout {

    public interface RippleCompleteListener {
        void onRippleComplete(RippleView rippleView);
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    public interface RippleComplete {
        void onComplete(RippleView rippleView);
    }

    public interface a_2 {
        void a(RippleView rippleView);
    }

    private final RippleState ripple = new RippleState(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    /**
     * Only one slot, typed Object so it can hold any of the four listener forms; the last setter
     * called wins.
     */
    private Object completeListener;
    private boolean longPressed;
    private float touchX;
    private float touchY;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Clickable so the layout's touch handling delivers taps to performClick.
        setClickable(true);
        paint.setColor(0xFFFFFFFF);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
    }

    public void setOnRippleCompleteListener(RippleCompleteListener listener) {
        completeListener = listener;
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        completeListener = listener;
    }

    public void setOnRippleCompleteListener(RippleComplete listener) {
        completeListener = listener;
    }

    public void setOnRippleCompleteListener(a_2 listener) {
        completeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            longPressed = false;
            touchX = event.getX();
            touchY = event.getY();
            // Each ACTION_DOWN clears the long-press flag and restarts the ripple at the new
            // point, so one long press does not block the next tap.
            startRipple();
        }
        return super.onTouchEvent(event);
    }

    void handleLongPress(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
    }

    void setLongPressed(boolean longPressed) {
        this.longPressed = longPressed;
    }

    private void startRipple() {
        ValueAnimator animator = ValueAnimator.ofInt(ripple.maxValue, 0);
        animator.setDuration(300);
        animator.addUpdateListener(new RippleAlphaUpdater(ripple));
        animator.addListener(new RippleFadeListener(ripple, false));
        animator.start();
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // After a long press the normal click still runs, but the completion listener is skipped.
        if (!longPressed) {
            dispatchComplete();
        }
        return handled;
    }

    private void dispatchComplete() {
        // Checked in this order; a null listener matches none of the forms, so nothing is called.
        if (completeListener instanceof RippleCompleteListener) {
            ((RippleCompleteListener) completeListener).onRippleComplete(this);
        } else if (completeListener instanceof OnRippleCompleteListener) {
            ((OnRippleCompleteListener) completeListener).onComplete(this);
        } else if (completeListener instanceof RippleComplete) {
            ((RippleComplete) completeListener).onComplete(this);
        } else if (completeListener instanceof a_2) {
            ((a_2) completeListener).a(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // At 0 the animation is over and nothing is drawn. The radius grows as the value falls.
        // For example, a 400 by 200 view with value 51 of 255 gives 400 × (1 − 0.2) = 320. The
        // circle is drawn at a third of the state's alpha, so alpha 255 paints at 85.
        if (ripple.animatedValue > 0) {
            paint.setAlpha(ripple.alpha / 3);
            float radius = Math.max(getWidth(), getHeight()) * (1f - (float) ripple.animatedValue / ripple.maxValue);
            canvas.drawCircle(touchX, touchY, radius, paint);
        }
    }
}
