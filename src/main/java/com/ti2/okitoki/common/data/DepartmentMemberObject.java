/*
 * Holds one organisation entry in flat fields and fills it from one of three server value types
 * through the setMember overloads. Each overload writes only the fields its value carries and
 * leaves the rest at their current values. Using a new instance per entry therefore keeps fields
 * of different entries from mixing. isSubsTypeCommander and isRoipGateway read the kind back from
 * subsType and roipGatewayId. getContactObject turns any kind into a ContactObject for the contact
 * and call code.
 */
package com.ti2.okitoki.common.data;

import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOganizationCommanderInfoValue;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOganizationMemberInfoValue;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOganizationRoipInfoValue;

/**
 * A member of the organisation (a row of the department member table): a department member, a
 * commander or a ROIP gateway, filled by the matching setMember.
 */
public class DepartmentMemberObject {
    private long iuid;
    private int dpCode;
    private String departName;
    private String empName;
    private String empMdn;
    private String callNumber;
    private String positionName;
    /**
     * isPresence counts only the value 1 as present; 0 and any other value read as absent.
     */
    private int presence;
    private int favorites;
    private int subsType;
    /**
     * Stays 0 unless setMember for a ROIP value or setRoipGatewayId writes it.
     */
    private int roipGatewayId;
    private int isLogin;
    private String image;
    private String thumbnail;
    private int imageType;

    public DepartmentMemberObject() {
    }

    /**
     * The department code and name come from the caller's arguments rather than from the value.
     * favorites and roipGatewayId are not touched.
     */
    public void setMember(int dpCode, String departName, JSBssOganizationMemberInfoValue value) {
        this.dpCode = dpCode;
        this.departName = departName;
        this.iuid = value.getIuid();
        this.empName = value.getEmpName();
        this.empMdn = value.getEmpMdn();
        this.callNumber = value.getCallNumber();
        this.positionName = value.getPositionName();
        this.presence = value.getPresence();
        this.subsType = value.getSubsType();
        this.isLogin = value.getIsLogin();
        this.image = value.getImage();
        this.thumbnail = value.getThumbnail();
        this.imageType = value.getImageType();
    }

    /**
     * A commander belongs to no department; subsType 4 marks it.
     */
    public void setMember(JSBssOganizationCommanderInfoValue value) {
        // dpCode and departName are not set here, so a fresh instance keeps 0 and null. isLogin,
        // imageType and favorites also keep their current values.
        this.iuid = value.getIuid();
        this.empName = value.getEmpName();
        this.empMdn = value.getEmpMdn();
        this.callNumber = value.getCallNumber();
        this.positionName = value.getPositionName();
        this.presence = value.getPresence();
        this.image = value.getImage();
        this.thumbnail = value.getThumbnail();
        // Written unconditionally, overwriting any subsType the instance already held.
        this.subsType = 4;
    }

    /**
     * A ROIP gateway is listed under its gateway name; a positive gateway id marks it.
     */
    public void setMember(JSBssOganizationRoipInfoValue value) {
        // Writes only the iuid, the gateway name (stored as empName) and the gateway id. On a
        // fresh instance empMdn, callNumber and thumbnail stay null, so getContactObject then
        // yields a contact with null numbers.
        this.iuid = value.getIuid();
        this.empName = value.getGatewayName();
        this.roipGatewayId = value.getGatewayId();
    }

    /**
     * Builds a new ContactObject on each call. empName becomes both display and nick name, empMdn
     * the E.164 number, callNumber the number, and thumbnail is passed across.
     */
    public ContactObject getContactObject() {
        ContactObject contact = new ContactObject(empName, empMdn, iuid);
        contact.setNumber(callNumber);
        contact.setNickName(empName);
        contact.setThumbnail(thumbnail);
        return contact;
    }

    public boolean isPresence() {
        return presence == 1;
    }

    public boolean isSubsTypeCommander() {
        // Checks only the number, so a department member whose server subsType is 4 also reads as
        // a commander.
        return subsType == 4;
    }

    public boolean isRoipGateway() {
        // A gateway id of 0 or below, including the default, is not a gateway. Example: setMember
        // with a ROIP value whose gateway id is 3 gives true.
        return roipGatewayId > 0;
    }

    public long getIuid() {
        return iuid;
    }

    public void setIuid(long iuid) {
        this.iuid = iuid;
    }

    public int getDpCode() {
        return dpCode;
    }

    public void setDpCode(int dpCode) {
        this.dpCode = dpCode;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpMdn() {
        return empMdn;
    }

    public void setEmpMdn(String empMdn) {
        this.empMdn = empMdn;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getPresence() {
        return presence;
    }

    public void setPresence(int presence) {
        this.presence = presence;
    }

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public int getSubsType() {
        return subsType;
    }

    public void setSubsType(int subsType) {
        this.subsType = subsType;
    }

    public int getRoipGatewayId() {
        return roipGatewayId;
    }

    public void setRoipGatewayId(int roipGatewayId) {
        this.roipGatewayId = roipGatewayId;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    @Override
    public String toString() {
        // Leaves out isLogin, image, thumbnail and imageType.
        return "DepartmentMemberObject{" +
                "iuid=" + iuid +
                ", dpCode=" + dpCode +
                ", departName='" + departName + '\'' +
                ", empName='" + empName + '\'' +
                ", empMdn='" + empMdn + '\'' +
                ", callNumber='" + callNumber + '\'' +
                ", positionName='" + positionName + '\'' +
                ", presence=" + presence +
                ", favorites=" + favorites +
                ", subsType=" + subsType +
                ", roipGatewayId=" + roipGatewayId +
                '}';
    }
}
