package com.apps.common.ui.view;

/**
 * State of one ripple: its fade value and alpha, animated by RippleAlphaUpdater and finished by
 * RippleFadeListener.
 */
public class RippleState {

    public interface RippleCompleteListener {
        void onRippleStart();

        void onRippleEnd();
    }

    interface FadeCallback {
        void onFadeIn();

        void onFadeOut();
    }

    final RippleView view;
    int animatedValue;
    int alpha;
    int maxValue = 255;
    int state;
    int stateOut;
    boolean fadedIn;
    FadeCallback fadeCallback;

    RippleState(RippleView view) {
        this.view = view;
    }

    void invalidateRipple() {
        view.post(new InvalidateRunnable(view));
    }
}
