/*
 * Holds the JSON reply to a room-open request: content type, session id, room number, caller and
 * callee numbers, and a list of per-member results. The list's getters and setters pass values
 * through unchanged. getResultCode scans the member results in order and turns the first failure
 * into a single int code, or 0 when none failed.
 */
package com.ti2.okitoki.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsRoomOpenRes {
	public String getContentType() {
		return contentType;
	}

	@SerializedName("content_type")
	public String contentType;
	
	public Long getSid() {
		return sid;
	}

	@SerializedName("sid")
	public Long sid;
	
	public String getRoomNo() {
		return roomNo;
	}

	@SerializedName("room_no")
	public String roomNo;
	
	public String getCallerNo() {
		return callerNo;
	}

	@SerializedName("caller_call_no")
	public String callerNo;

	public String getCalleeNo() {
		return calleeNo;
	}

	/**
	 * Returns the stored list itself, which is null when the members key was missing.
	 */
	public List<JSRmsMemberValue> getResultList() {
		return resultList;
	}
	@SerializedName("callee_call_no")
	public String calleeNo;
	
	/**
	 * Each entry carries its own result code and description, which getResultCode scans.
	 */
	@SerializedName("members")
	public List<JSRmsMemberValue> resultList;


    public void setCalleeNo(String calleeNo) {
        this.calleeNo = calleeNo;
    }

    public void setCallerNo(String callerNo) {
        this.callerNo = callerNo;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setResultList(List<JSRmsMemberValue> resultList) {
        this.resultList = resultList;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    // The first member with a non-zero result decides: INVALID_TARGET maps to 23, anything else to 4001.
    public int getResultCode() {
        // Members are checked in list order, and the first non-zero code ends the scan, so later
        // failures are ignored; codes [0, 5 with INVALID_TARGET, 7] give 23.
        if (resultList != null && resultList.size() != 0) {
            for (JSRmsMemberValue member : this.resultList) {
                if(member.getResultCode().intValue() != 0) {
                    if("INVALID_TARGET".equals(member.getResultDesc())) {
                        return 23;
                    }

                    // NOT_LINKED_MEMBER returns the same 4001 as the fallback below.
                    if("NOT_LINKED_MEMBER".equals(member.getResultDesc())) {
                        return 4001;
                    }
                    return 4001;
                }
            }
        }

        // Reached when the list is null, empty, or every member's code is 0.
        return 0;
    }

    @Override
    public String toString() {
        return "JSRmsRoomOpenRes{" +
                "contentType='" + contentType + '\'' +
                ", sid=" + sid +
                ", roomNo='" + roomNo + '\'' +
                ", callerNo='" + callerNo + '\'' +
                ", calleeNo='" + calleeNo + '\'' +
                ", resultList=" + resultList +
                '}';
    }
}
