package com.ti2.okitoki.proto.http.aos.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The body of a location store request: who reports, and the locations kept since the last report
 * (latitude, longitude, accuracy, collect_time).
 */
public class JSAosLocationStoreReqBody {
    public long iuid;

    @SerializedName("cp_code")
    public String cpCode;

    public List<Map<String, Object>> locations;
}
