// Stands for the kankan wheel library's OnWheelChangedListener (kankan.wheel.widget.b_2): told each
// time a WheelView's current item changes.
package kankan.wheel.widget;

public interface b_2 {

    void a(WheelView wheel, int oldValue, int newValue);
}
