// Stands for the kankan wheel library's WheelViewAdapter (kankan.wheel.widget.a.f): what a
// WheelView shows, one text per item.
package kankan.wheel.widget.a;

public interface f {

    int getItemsCount();

    CharSequence getItemText(int index);
}
