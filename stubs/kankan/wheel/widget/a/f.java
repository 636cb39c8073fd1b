// Stands for the kankan wheel library's WheelViewAdapter (kankan.wheel.widget.a.f): the items a
// WheelView holds.
package kankan.wheel.widget.a;

public interface f {

    int getItemsCount();
}
