// Stands for the kankan wheel library's NumericWheelAdapter (kankan.wheel.widget.a.e): the whole
// numbers from h() to j(), both included; item i stands for h() + i.
package kankan.wheel.widget.a;

import android.content.Context;

public class e implements f {

    private final int min;
    private final int max;

    public e(Context context, int min, int max) {
        this.min = min;
        this.max = max;
    }

    /** The lowest value, at index 0. */
    public int h() {
        return min;
    }

    /** The highest value, at the last index. */
    public int j() {
        return max;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }
}
