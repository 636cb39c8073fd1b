// Stands for the kankan wheel library's OnWheelScrollListener (kankan.wheel.widget.d_2): a() when a
// touch scroll starts, b() when the wheel has come to rest on an item again.
package kankan.wheel.widget;

public interface d_2 {

    void a(WheelView wheel);

    void b(WheelView wheel);
}
