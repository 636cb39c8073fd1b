// Stands for the kankan wheel library's WheelView (kankan.wheel.widget.WheelView), as the cycle and
// date pickers use it: a plain view holding its adapter and current item, telling its b_2 listeners
// each change of the item. Nothing shows the pickers, so it neither draws nor scrolls by touch.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import kankan.wheel.widget.a.f;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private f adapter;
    private int currentItem;
    private boolean cyclic;

    private final List<b_2> changedListeners = new ArrayList<b_2>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(f adapter) {
        this.adapter = adapter;
    }

    public f getViewAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** The wheel draws nothing, so the number of items it would show changes nothing. */
    public void setVisibleItems(int count) {
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes wrap round on a cyclic wheel and are ignored otherwise, as is any index
     * while there is no adapter or it is empty. A change is told to the changed listeners.
     */
    public void setCurrentItem(int index) {
        int count = adapter != null ? adapter.getItemsCount() : 0;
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
        }
    }

    /** Adds a listener told of every change of the current item. */
    public void a(b_2 listener) {
        changedListeners.add(listener);
    }

    /** The wheel is never scrolled by touch, so it has no scroll to tell this listener of. */
    public void a(d_2 listener) {
    }
}
