// Stand-in for the radio device's emergency call service (package com.evdenor.callemergency) that
// EmgCallApi binds. A device, so a plain stand-in: it keeps the emergency calls it is asked to set up.
package com.evdenor.call.standin;

import com.evdenor.call.param.OutgoingCallParam;
import com.evdenor.callapi.emgcall.IEmgCallApi;

import java.util.ArrayList;
import java.util.List;

public class DeviceEmgCallService extends IEmgCallApi.Stub {
    public final List<OutgoingCallParam> calls = new ArrayList<>();

    @Override
    public boolean setupEmgCall(OutgoingCallParam createCallParam) {
        if (createCallParam == null || createCallParam.mContactNumber == null || createCallParam.mContactNumber.isEmpty()) {
            return false;
        }
        calls.add(createCallParam);
        return true;
    }
}
