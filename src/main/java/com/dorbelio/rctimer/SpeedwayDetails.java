/*
 * Plain holder for a speedway's text fields, notes and photo, with no checks in its setters.
 */
package com.dorbelio.rctimer;

import android.graphics.Bitmap;

public class SpeedwayDetails {
    private String description;
    private String country;
    private String province;
    private String city;
    /**
     * Lap time and length are kept as text here, unlike the int fields of SpeedwayInfo that the
     * form and save code use.
     */
    private String minLapTime;
    private String length;
    private String notes;
    /**
     * Only a setter and a getter exist for the photo; the reference is stored as given.
     */
    private Bitmap photo;

    public String getDescription() {
        return (this.description);
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCountry() {
        return (this.country);
    }

    public void setCountry(String country) {this.country = country;
    }
    public String getProvince() {
        return (this.province);
    }
    public void setProvince(String province) {this.province = province;
    }
    public String getCity() {
        return (this.city);
    }
    public void setCity(String city) {this.city = city;
    }
    public String getMinLapTime() {
        return (this.minLapTime);
    }
    public void setMinLapTime(String minLapTime) {this.minLapTime = minLapTime;
    }
    public String getLength() {
        return (this.length);
    }
    public void setLength(String length) {this.length = length;
    }

    public String getNotes() {
        return (this.notes);
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Bitmap getPhoto() {
        return (this.photo);
    }
}
