/*
 * Picks one of two modes from the launching intent. With extra location_lantitude, it only
 * displays the passed address and coordinates. Without it, it starts a Baidu LocationClient, waits
 * for the first location result through PlaceListener, and lets the right title button return that
 * result. In both modes address, latitude and longitude hold the place, and showPlace writes them
 * to the screen. located keeps anything from being returned before a location arrives, and the
 * client exists only in pick mode.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zw.apps.zaiwan.R;

/**
 * A place, as text (there is no map). Opened from a location message it shows the message's
 * address and coordinates; opened by start() it takes the current position and "发送" returns it
 * (extras address, latitude, longitude).
 */
public class LocationDemo extends PlayingTitleAcitivty {
    private boolean pickMode;
    private TextView addressView;
    private TextView coordinateView;
    private LocationClient locationClient;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * Set by the first accepted location; until then the send button only shows a toast.
     */
    private boolean located;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LocationDemo.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so pickMode already holds if the base class calls
        // getTitleData or setRightButton during its setup.
        pickMode = !getIntent().hasExtra("location_lantitude");
        super.onCreate(savedInstanceState);
        addressView = (TextView) findViewById(R.id.tv_location_address);
        coordinateView = (TextView) findViewById(R.id.tv_location_coordinate);
        if (pickMode) {
            addressView.setText("正在定位...");
            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(new PlaceListener());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // Results come back in the bd09ll coordinate system, so the returned latitude and
            // longitude are in that system.
            option.setCoorType("bd09ll");
            // Asks for an address with each result, which PlaceListener reads through getAddrStr.
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.start();
        } else {
            address = getIntent().getStringExtra("address");
            // The latitude extra is present, since its key chose this mode; a missing longitude
            // extra defaults to 0.
            latitude = getIntent().getDoubleExtra("location_lantitude", 0);
            longitude = getIntent().getDoubleExtra("location_lontitude", 0);
            showPlace();
        }
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    private void showPlace() {
        addressView.setText(address);
        coordinateView.setText("纬度 " + latitude + "，经度 " + longitude);
    }

    /** The first fix is kept and shown. */
    class PlaceListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null results are skipped, and once located is set later callbacks do nothing, so the
            // place shown and returned is the first one.
            if (location == null || located) {
                return;
            }
            located = true;
            // Stopped after the first result, since later ones would be ignored anyway.
            locationClient.stop();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddrStr();
            // With no address text, the coordinates joined by a comma are used: 39.9 and 116.4
            // give "39.9,116.4".
            if (TextUtils.isEmpty(address)) {
                address = latitude + "," + longitude;
            }
            showPlace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the right button in pick mode acts here; every other click is left to the base
        // onClick called above.
        if (pickMode && v == getRightButton()) {
            if (!located) {
                Toast.makeText(this, "还没有定位到当前位置", Toast.LENGTH_SHORT).show();
                return;
            }
            // The result carries the same three values the screen shows.
            setResult(RESULT_OK, new Intent().putExtra("address", address).putExtra("latitude", latitude)
                    .putExtra("longitude", longitude));
            finish();
        }
    }

    @Override
    public Object getTitleData() {
        // View mode takes its title from the location_title extra, which is null if the caller
        // omitted it.
        return pickMode ? "选择位置" : getIntent().getStringExtra("location_title");
    }

    @Override
    public void setLeftButton(RelativeLayout layout, Button button) {
    }

    @Override
    public void setRightButton(RelativeLayout layout, Button button) {
        // View mode leaves the right button as the base class set it up.
        if (pickMode) {
            button.setText("发送");
        }
    }

    @Override
    public int getTitleLayout() {
        return R.layout.activity_location;
    }
}
