/*
 * Holds the speedway being edited in SpeedwayFormFragment, which fills it from the database in
 * edit mode; SaveSpeedwayClickListener reads it to save.
 */
package com.dorbelio.rctimer;

import android.graphics.Bitmap;

public class SpeedwayInfo {
    private String description;
    private String country;
    private String province;
    private String city;
    /**
     * Both numbers start at 0, which SpeedwayFormFragment.validate treats as not entered.
     */
    private int minLapTime;
    private int length;
    /**
     * null means no photo: hasPhoto checks it, and the save then stores no image bytes.
     */
    private Bitmap photo;


    public void setMinLapTime(int minLapTime) {
        this.minLapTime = minLapTime;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setProvince(String province) {
        this.province = province;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public void setCity(String city) {
        this.city = city;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return (this.description);
    }

    public String getProvince() {
        return (this.province);
    }

    public String getCity() {
        return (this.city);
    }

    public String getCountry() {
        return (this.country);
    }

    public int getMinLapTime() {
        return (this.minLapTime);
    }

    public int getLength() {
        return (this.length);
    }

    public Bitmap getPhoto() {
        return (this.photo);
    }
}
