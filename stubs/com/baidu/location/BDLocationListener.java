// Stands for the Baidu location SDK's BDLocationListener: gets each fix from LocationClient.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
