// Stands for the Baidu location SDK's LocationClientOption: how LocationClient locates. The
// stand-in uses the scan span (repeat every span ms when it is 1000 or more, else locate once)
// and whether the address is wanted; its one fixed position needs no GPS, coordinate type or
// address type, so those setters keep nothing.
package com.baidu.location;

public class LocationClientOption {

    int scanSpan;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setAddrType(String addrType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
