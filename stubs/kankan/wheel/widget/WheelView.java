// Stands for the kankan wheel library's WheelView (kankan.wheel.widget.WheelView): a vertical picker
// that shows its adapter's items with the current one in the middle band, scrolls by touch and
// fling, settles on the nearest item, and tells its b_2 (changed) and d_2 (scroll) listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import kankan.wheel.widget.a.f;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private static final int JUSTIFY_MILLIS = 200;

    private f adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;

    private final List<b_2> changedListeners = new ArrayList<b_2>();
    private final List<d_2> scrollListeners = new ArrayList<d_2>();

    /** Pixels the items are moved down from their rest place, always within half an item. */
    private int offset;
    private boolean scrolling;
    private boolean flinging;
    private float lastTouchY;
    private int lastScrollY;
    private VelocityTracker velocity;
    private final Scroller scroller;
    private final int minFling;
    private final int maxFling;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();
    private final int itemHeight;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
        bandPaint.setColor(0x1A000000);
        itemHeight = (int) (textPaint.getTextSize() * 2.2f);
    }

    public void setViewAdapter(f adapter) {
        this.adapter = adapter;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public f getViewAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes wrap round on a cyclic wheel and are ignored otherwise, as is any index
     * while there is no adapter or it is empty. A change is told to the changed listeners.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (b_2 listener : new ArrayList<b_2>(changedListeners)) {
                listener.a(this, old, index);
            }
            invalidate();
        }
    }

    /** Adds a listener told of every change of the current item. */
    public void a(b_2 listener) {
        changedListeners.add(listener);
    }

    /** Adds a listener told when a touch scroll starts and when the wheel comes to rest. */
    public void a(d_2 listener) {
        scrollListeners.add(listener);
    }

    private int itemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = textPaint.measureText("0000");
        for (int i = 0, count = itemsCount(); i < count; i++) {
            CharSequence text = adapter.getItemText(i);
            if (text != null) {
                widest = Math.max(widest, textPaint.measureText(text.toString()));
            }
        }
        int width = (int) widest + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, bandPaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // items fade the further they are from the middle band
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half + 0.5f)));
            textPaint.setAlpha((int) (255 * (1f - 0.75f * distance)));
            canvas.drawText(text.toString(), centerX, y - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
        textPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - lastTouchY);
                if (dy != 0) {
                    lastTouchY += dy;
                    startScrolling();
                    moveItems(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000, maxFling);
                int speed = (int) velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                if (scrolling && Math.abs(speed) > minFling && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    fling(speed);
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (d_2 listener : new ArrayList<d_2>(scrollListeners)) {
                listener.a(this);
            }
        }
    }

    /** Moves the items down by delta pixels (up if negative), stepping the current item as it goes. */
    private void moveItems(int delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        offset += delta;
        int steps = Math.round((float) offset / itemHeight);
        if (steps != 0) {
            int target = currentItem - steps;
            if (!cyclic) {
                target = Math.max(0, Math.min(count - 1, target));
                steps = currentItem - target;
            }
            offset -= steps * itemHeight;
            setCurrentItem(target);
        }
        if (!cyclic && ((currentItem == 0 && offset > 0) || (currentItem == count - 1 && offset < 0))) {
            offset = 0;
        }
        invalidate();
    }

    private void fling(int speed) {
        int up;
        int down;
        if (cyclic) {
            up = down = Integer.MAX_VALUE / 2;
        } else {
            down = currentItem * itemHeight - offset;
            up = (itemsCount() - 1 - currentItem) * itemHeight + offset;
        }
        flinging = true;
        lastScrollY = 0;
        scroller.fling(0, 0, 0, speed, 0, 0, -up, down);
        invalidate();
    }

    /** Settles on the nearest item. */
    private void justify() {
        flinging = false;
        if (offset == 0) {
            finishScrolling();
            return;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, -offset, JUSTIFY_MILLIS);
        invalidate();
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (d_2 listener : new ArrayList<d_2>(scrollListeners)) {
                listener.b(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        int delta = y - lastScrollY;
        lastScrollY = y;
        if (delta != 0) {
            moveItems(delta);
        }
        if (!scroller.isFinished()) {
            invalidate();
        } else if (flinging) {
            justify();
        } else {
            offset = 0;
            invalidate();
            finishScrolling();
        }
    }
}
