/*
 * Carries one contact as plain data. The three-argument constructor fills the name, E.164 number
 * and iuid, and setters fill the rest with no checks on any value.
 */
package com.ti2.okitoki.common.data;

/**
 * A contact as the lists, the dialer and the call makers pass it: a name, numbers and the iuid.
 * Rows of the my-contact table and the online friends are held in this form.
 */
public class ContactObject {
    private long iuid;
    private String displayName;
    private String nickName;
    private String e164Number;
    /**
     * Kept apart from e164Number; DepartmentMemberObject.getContactObject puts the call number
     * here and the MDN in e164Number.
     */
    private String number;
    private int friendType;
    private int mainImg;
    private String thumbnail;

    public ContactObject() {
    }

    /**
     * nickName starts as a copy of displayName, so both names are filled; number, friendType,
     * mainImg and thumbnail stay 0 or null until set.
     */
    public ContactObject(String displayName, String e164Number, long iuid) {
        this.displayName = displayName;
        this.nickName = displayName;
        this.e164Number = e164Number;
        this.iuid = iuid;
    }

    public long getIuid() {
        return iuid;
    }

    public void setIuid(long iuid) {
        this.iuid = iuid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getE164Number() {
        return e164Number;
    }

    public void setE164Number(String e164Number) {
        this.e164Number = e164Number;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * 2 marks an online friend.
     */
    public int getFriendType() {
        return friendType;
    }

    public void setFriendType(int friendType) {
        this.friendType = friendType;
    }

    /**
     * The number of the contact's default image.
     */
    public int getMainImg() {
        return mainImg;
    }

    public void setMainImg(int mainImg) {
        this.mainImg = mainImg;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        // friendType is printed, but mainImg and thumbnail are left out of the text.
        return "ContactObject{" +
                "iuid=" + iuid +
                ", displayName='" + displayName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", e164Number='" + e164Number + '\'' +
                ", number='" + number + '\'' +
                ", friendType=" + friendType +
                '}';
    }
}
