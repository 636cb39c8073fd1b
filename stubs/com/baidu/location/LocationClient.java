// Stands for the Baidu location SDK's LocationClient. There is no positioning here and no network:
// the stand-in reports the fixed position DEFAULT_FIX. After start() the first fix is posted to the
// main looper (never given from inside start()), then one every scan span ms while the span is 1000
// or more, until stop(). Each listener gets its own BDLocation, without city and address unless the
// option asks for the address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** Tiananmen, Beijing, in bd09ll. */
    public static final BDLocation DEFAULT_FIX = new BDLocation(39.915, 116.404, "北京市", "北京市东城区东长安街");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        public void run() {
            if (!started) {
                return;
            }
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(new BDLocation(DEFAULT_FIX.getLatitude(), DEFAULT_FIX.getLongitude(),
                        option.needAddress ? DEFAULT_FIX.getCity() : null,
                        option.needAddress ? DEFAULT_FIX.getAddrStr() : null));
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            } else {
                started = false;
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }
}
