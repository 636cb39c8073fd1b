// Stands for the chat SDK's (Easemob) location body: an address and its coordinates.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationMessageBody extends MessageBody {

    private final String address;
    private final double latitude;
    private final double longitude;

    public LocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(address);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
    }

    public static final Parcelable.Creator<LocationMessageBody> CREATOR = new Parcelable.Creator<LocationMessageBody>() {
        public LocationMessageBody createFromParcel(Parcel in) {
            return new LocationMessageBody(in.readString(), in.readDouble(), in.readDouble());
        }

        public LocationMessageBody[] newArray(int size) {
            return new LocationMessageBody[size];
        }
    };
}
