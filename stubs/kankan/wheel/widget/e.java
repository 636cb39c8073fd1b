// Stands for the kankan wheel library's range type kankan.wheel.widget.e, as the date picker reads
// it: a is the first year of the year wheel, the value at its index 0.
package kankan.wheel.widget;

public class e {

    public final int a;

    public e(int a) {
        this.a = a;
    }
}
