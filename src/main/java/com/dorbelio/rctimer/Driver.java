package com.dorbelio.rctimer;

import android.graphics.Bitmap;

/**
 * Plain holder for a driver being edited. Every field stays null until set, and a null photo means
 * the driver has no photo.
 */
public class Driver {

    private String firstName;
    private String lastName;
    private String nickName;
    private Bitmap photo;

    /**
     * @param firstName the firstName to set
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return the firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param lastName the lastName to set
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return the lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param nickName the nickName to set
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * @return the nickName
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * @param photo the photo to set
     */
    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    /**
     * @return the photo
     */
    public Bitmap getPhoto() {
        return photo;
    }

}
