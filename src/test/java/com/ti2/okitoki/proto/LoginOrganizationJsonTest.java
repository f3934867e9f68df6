/*
 * Parses two fixed JSON replies with JSUtil.json2Object, the login reply into JSAuthInfoRes and
 * the organisation reply into JSBssOrganizationUpdateRes. It then reads them back through the
 * getters that the login and organisation jobs call. The checks cover nested objects, lists and
 * nested department lists, and show hyphenated keys such as last-notice-id arriving in getters
 * such as getLastNoticeId. Both tests run on plain JUnit with no Android runtime.
 */
package com.ti2.okitoki.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOganizationDpInfoValue;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOrganizationUpdateRes;

import org.junit.Test;

/**
 * The login reply (kebab-case keys) and the organisation reply (camelCase keys) read as the login
 * and organisation jobs read them.
 */
public class LoginOrganizationJsonTest {

	@Test
	public void loginReplyFillsWhatTheLoginJobReads() {
		// The servers list holds named entries, each with its own connections list; the SCF
		// entry's tcp port here is 7001.
		String json = "{\"auth-key\":\"k1\",\"cp-code\":\"CP01\",\"subs-type\":1,"
				+ "\"servers\":[{\"name\":\"SCF\",\"connections\":[{\"protocol\":\"tcp\",\"ip\":\"127.0.0.1\",\"port\":7001}]}],"
				+ "\"profile\":{\"iuid\":1001,\"nickname\":\"Kim\"},"
				+ "\"notice-info\":{\"notice\":{\"new-notice-cnt\":2,\"last-notice-time\":\"20260101\",\"last-notice-id\":7},"
				+ "\"bss-notice\":{\"new-notice-cnt\":0,\"last-notice-id\":3}},"
				+ "\"help\":{\"help-cnt\":1,\"help-url\":\"http://127.0.0.1/help\",\"last-help-id\":4},"
				+ "\"app-update\":{\"force-update\":1,\"app-version\":\"2.0.0\",\"app-download-url\":\"http://127.0.0.1/app\"},"
				+ "\"login-info\":{\"device-chg-f\":1,\"login-status\":2},"
				+ "\"bss-company-info\":{\"power-ptt-sid\":9001},"
				+ "\"event-notice\":{\"force-stop\":1,\"title\":\"T\",\"text\":\"X\"}}";

		JSAuthInfoRes res = JSUtil.json2Object(json, JSAuthInfoRes.class);

		assertEquals("k1", res.getAuthKey());
		JSServerInfo scf = res.getServerList().get(0);
		assertEquals("SCF", scf.getName());
		assertEquals(7001, scf.getConnectionList().get(0).getPort());
		// The notice and bss-notice objects both carry last-notice-id; 7 and 3 show each is read
		// into its own object.
		assertEquals(7, res.getNoticeInfo().getNotice().getLastNoticeId());
		assertEquals(3, res.getNoticeInfo().getBssNotice().getLastNoticeId());
		assertEquals(4, res.getHelp().getLastHelpId());
		assertEquals(1, res.getAppUpdate().getForceUpdate());
		assertEquals("2.0.0", res.getAppUpdate().getAppVersion());
		assertEquals(1, res.getLoginInfo().getDeviceChgF());
		assertEquals(9001, res.getBssCompanyInfo().getPowerPttSid());
		// force-stop is read as a boxed Integer, so it is compared with Integer.valueOf(1).
		assertEquals(Integer.valueOf(1), res.getEventNotice().getForceStop());
	}

	@Test
	public void organisationReplyKeepsTheDepartmentTree() {
		String json = "{\"cpInfo\":{\"cpCode\":\"CP01\",\"cpName\":\"Co\",\"dpTag\":\"t5\",\"updateDate\":100,"
				+ "\"cpOrgManageFlag\":1,\"activeAdmin\":0},"
				+ "\"dpInfo\":{\"dpCode\":1,\"dpName\":\"Head\",\"parentDpCode\":0,"
				+ "\"memberInfo\":[{\"iuid\":1001,\"empName\":\"Kim\",\"empMdn\":\"+821011112222\",\"callNumber\":\"1001\",\"presence\":1}],"
				+ "\"dpInfo\":[{\"dpCode\":2,\"dpName\":\"Sales\",\"parentDpCode\":1,"
				+ "\"memberInfo\":[{\"iuid\":1002,\"empName\":\"Lee\",\"callNumber\":\"1002\",\"subsType\":0}]}]},"
				+ "\"commanderInfo\":[{\"iuid\":2001,\"empName\":\"Cmd\",\"callNumber\":\"9\"}],"
				+ "\"roipInfo\":[{\"cpCode\":\"CP01\",\"iuid\":3001,\"gwName\":\"GW\",\"gwId\":5}]}";

		JSBssOrganizationUpdateRes res = JSUtil.json2Object(json, JSBssOrganizationUpdateRes.class);

		assertEquals("t5", res.getCpInfo().getDpTag());
		assertEquals(1, res.getCpInfo().getCpOrgManageFlag());
		// The top-level dpInfo is a single department, while a department's child dpInfo is a
		// list.
		JSBssOganizationDpInfoValue head = res.getDpInfo();
		assertEquals("1001", head.getMemberInfo().get(0).getCallNumber());
		JSBssOganizationDpInfoValue child = head.getDpInfo().get(0);
		assertEquals(1, child.getParentDpCode());
		assertEquals(1002, child.getMemberInfo().get(0).getIuid());
		assertNotNull(res.getCommanderInfo().get(0).getEmpName());
		// The reply's gwId key is read through getGatewayId.
		assertEquals(5, res.getRoipInfo().get(0).getGatewayId());
	}
}
