/*
 * Flattens one organization member into a row model that the tree view lays out with the item_file
 * layout. Its constructors accept either an OrgMember or a bare DepartmentMemberObject and copy a
 * fixed subset of member fields through loadMember. The adapter's sort reads presence, name, MDN
 * and user id from this object, and binders read the display fields.
 */
package com.ti2.okitoki.ui.contact.organization.bean;

import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.ui.contact.btob.model.OrgMember;
import com.ti2.realtalk.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

public class FileContact implements LayoutItemType {

    public int    dpCode;
    public String cpCode;
    public String empId;
    public String empName;
    public long   Iuid;
    public String callNumber;
    public String empMdn;
    public String empEmail;
    public String cauthKey;
    public String departName;
    public String positionName;
    public int positionCode;
    public int    empType;
    public int    isLogin;
    public int    presence;
    public int    subsType;
    public int    favorites;
	public int    profileImageNo;
	public int    roipGatewayId;
	public String  fileName;
    public String thumbnail;
    public String image;
    public int    imageType;
    /**
     * Tells the row whether to show the department name; the one-argument constructor sets false.
     */
    public boolean showDepartName;
    public boolean selected;

    public FileContact(Object params) {
        loadMember(params);
        this.showDepartName = false;
    }

    /**
     * The adapter uses this constructor with true for its favorites and all-users lists, where the
     * department is not implied by a parent folder.
     */
    public FileContact(Object params, boolean showDepartName) {
        loadMember(params);
        this.showDepartName = showDepartName;
    }

    /**
     * Any argument that is not an OrgMember is cast to DepartmentMemberObject, so other types
     * throw ClassCastException. Only dpCode, name, iuid, call number, position name, images,
     * login, presence, MDN and department name are copied. Fields such as favorites, subsType and
     * roipGatewayId keep their defaults until their setters are called.
     */
    public final void loadMember(Object params) {

        DepartmentMemberObject m_member;
        if (params instanceof OrgMember) {
            m_member = ((OrgMember) params).getDepartmentMemberObject();
        } else {
            m_member = (DepartmentMemberObject) params;
        }

        dpCode = m_member.getDpCode();
        empName = m_member.getEmpName();
        Iuid = m_member.getIuid();
        callNumber = m_member.getCallNumber();
        positionName = m_member.getPositionName();

        image = m_member.getImage();
        thumbnail = m_member.getThumbnail();

        imageType = m_member.getImageType();
        isLogin = m_member.getIsLogin();

        presence = m_member.getPresence();

        // A null MDN becomes an empty string, so the adapter's MDN tie-break in sortTreeNodes can
        // call compareTo on it without a null check.
        empMdn = (m_member.getEmpMdn() == null)?"":m_member.getEmpMdn();

        departName = m_member.getDepartName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_file;
    }

    public int getDpCode() {
        return dpCode;
    }

    public String getCpCode() {
		return cpCode;
	}

	public String getEmpId() {
		return empId;
	}

	public String getEmpName() {
        return empName;
    }

    public long getIuid() {
		return Iuid;
	}

	public String getCallNumber() {
        return callNumber;
    }

	public String getEmpMdn() {
		return empMdn;
	}

	public String getEmpEmail() {
		return empEmail;
	}

	public String getCauthKey() {
		return cauthKey;
	}

    public String getDepartName() {
        return departName;
    }

    public String getPositionName() {
        return positionName;
    }

    public int getPositionCode() {
		return positionCode;
	}

	public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Only a presence value of exactly 1 counts as present; 0 and any other value sort as absent.
     */
    public boolean isPresnece() {
        return (presence == 1);
    }

	public int getPresence() {
		return presence;
	}

	public int getEmpType() {
		return empType;
	}

	public int getIsLogin() {
		return isLogin;
	}

	public int getFavorites() {
		return favorites;
	}

	public boolean isShowDepartName() {
		return showDepartName;
	}

	public int getProfileImageNo() {
		return profileImageNo;
	}

	public String getImage() {
		return image;
	}

	public int getImageType() {
		return imageType;
	}

	public boolean isSelected() {
		return selected;
	}

	public int getRoipGatewayId() {
		return roipGatewayId;
	}

	/**
	 * Any positive gateway id marks a gateway, so the default 0 means not a gateway.
	 */
	public boolean isRoipGateway() {
		return (roipGatewayId > 0);
	}

	public int getSubsType() {
		return subsType;
	}

	public boolean isSubsTypeCommander() {
		return (subsType == 4);
	}

	/**
	 * Any subsType other than 4 (commander) or 5 (admin) counts as a plain user, including the
	 * default 0 left when the setter is never called.
	 */
	public boolean isSubsTypeUser() {
		return !(isSubsTypeAdmin() || isSubsTypeCommander());
	}

	public boolean isSubsTypeAdmin() {
		return (subsType == 5);
	}

	public void setDpCode(int dpCode) {
        this.dpCode = dpCode;
    }

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setIuid(long iuid) {
		this.Iuid = iuid;
	}

	public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

	public void setEmpMdn(String empMdn) {
		this.empMdn = empMdn;
	}

	public void setEmpEmail(String empEmail) {
		this.empEmail = empEmail;
	}

	public void setCauthKey(String cauthKey) {
		this.cauthKey = cauthKey;
	}

	public void setDepartName(String departName) {
        this.departName = departName;
    }

	public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

	public void setPositionCode(int positionCode) {
		this.positionCode = positionCode;
	}

	public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

	public void setPresence(int presence) {
		this.presence = presence;
	}

	public void setEmpType(int empType) {
		this.empType = empType;
	}

	public void setIsLogin(int isLogin) {
		this.isLogin = isLogin;
	}

	public void setFavorites(int favorites) {
		this.favorites = favorites;
	}

	public void setShowDepartName(boolean showDepartName) {
		this.showDepartName = showDepartName;
	}

	public void setProfileImageNo(int profileImageNo) {
		this.profileImageNo = profileImageNo;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImageType(int imageType) {
		this.imageType = imageType;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setRoipGatewayId(int roipGatewayId) {
		this.roipGatewayId = roipGatewayId;
	}

	public void setSubsType(int subsType) {
		this.subsType = subsType;
	}

}
