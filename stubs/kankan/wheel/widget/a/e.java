// Stands for the kankan wheel library's NumericWheelAdapter (kankan.wheel.widget.a.e): the whole
// numbers from h() to j(), both included; item i shows h() + i.
package kankan.wheel.widget.a;

import android.content.Context;

public class e implements f {

    private final int min;
    private final int max;

    public e(Context context, int min, int max) {
        this.min = min;
        this.max = max;
    }

    /** The lowest value, shown at index 0. */
    public int h() {
        return min;
    }

    /** The highest value, shown at the last index. */
    public int j() {
        return max;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        return index >= 0 && index < getItemsCount() ? String.valueOf(min + index) : null;
    }
}
