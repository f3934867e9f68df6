/*
 * Checks DatabaseManager and RoomDBAPI under Robolectric. Each test gets a fresh manager
 * singleton, local id 1001 and an initialised ApiGlobals. The organisation tests parse the fixed
 * ORG reply with JSUtil and insert it. The history test builds its rows from a ChannelObject for
 * sid 77, and the room tests insert chat rows made by chat(). Every result is read back through
 * the same managers, and the last test checks that truncate leaves the organisation, room and chat
 * tables empty.
 */
package com.ti2.okitoki.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.common.data.MyHistoryMemberObject;
import com.ti2.okitoki.common.data.MyHistoryObject;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOrganizationUpdateRes;
import com.ti2.okitoki.ui.contact.btob.model.OrgDepartment;
import com.ti2.okitoki.ui.contact.btob.model.OrgMember;
import com.ti2.okitoki.ui.contact.btob.model.Organization;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The database layer as its callers use it: the organisation sync, the call history, the chat
 * rooms through RoomDBAPI, and the truncate at logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseManagerTest {
    /**
     * Company CP01 has department 1 (Head) with member 1001, and under it department 2 (Sales)
     * with member 1002, plus commander 2001 and gateway 3001. The tree read back holds four
     * entries, with Head first, Sales third and Lee fourth; the commander and the gateway are not
     * among them.
     */
    private static final String ORG = "{\"cpInfo\":{\"cpCode\":\"CP01\",\"cpName\":\"Co\",\"dpTag\":\"t1\",\"updateDate\":100},"
            + "\"dpInfo\":{\"dpCode\":1,\"dpName\":\"Head\",\"parentDpCode\":0,"
            + "\"memberInfo\":[{\"iuid\":1001,\"empName\":\"Kim\",\"empMdn\":\"+821011110001\",\"callNumber\":\"1001\",\"presence\":1}],"
            + "\"dpInfo\":[{\"dpCode\":2,\"dpName\":\"Sales\",\"parentDpCode\":1,"
            + "\"memberInfo\":[{\"iuid\":1002,\"empName\":\"Lee\",\"empMdn\":\"+821011110002\",\"callNumber\":\"1002\"}]}]},"
            + "\"commanderInfo\":[{\"iuid\":2001,\"empName\":\"Cmd\",\"callNumber\":\"9001\"}],"
            + "\"roipInfo\":[{\"cpCode\":\"CP01\",\"iuid\":3001,\"gwName\":\"GW\",\"gwId\":5}]}";

    private Context context;
    private DatabaseManager db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PTTSettings settings = PTTSettings.getInstance(context);
        // 1001 is Kim, the head department's member in ORG, and it is the id passed as self to the
        // member queries below.
        settings.setLocalId(1001);
        ApiGlobals.initialize(context, settings, null, 2);
        // Without clearing the static instance, getInstance would return a manager kept from an
        // earlier test and bound to that test's application.
        DatabaseManager.instance = null;
        db = DatabaseManager.getInstance(context);
    }

    @Test
    public void organisationSyncBuildsTheTreeAndKeepsFavorites() {
        JSBssOrganizationUpdateRes res = JSUtil.json2Object(ORG, JSBssOrganizationUpdateRes.class);
        db.insertOrization(res);
        // Favorites are set by a list of iuids, here Lee's 1002.
        db.getDepartMember().updateFavorites(new ArrayList<Long>(Arrays.asList(1002L)));

        // A second sync replaces every row; the favorite survives by iuid.
        db.insertOrization(res);

        List<Organization> org = db.getOrization();
        // Four entries: two departments and the two department members, in tree order.
        assertEquals(4, org.size());
        assertEquals("Head", ((OrgDepartment) org.get(0)).getmDepartment().getDpName());
        assertEquals("Sales", org.get(2).getName());
        assertEquals(1002, ((OrgMember) org.get(3)).getDepartmentMemberObject().getIuid());
        // One favorite after the second sync shows it was carried over by iuid and not lost or
        // doubled.
        assertEquals(1, db.getDepartMember().getFavorites().size());
        assertEquals("Lee", db.getDepartMember().getDepartmentMemberByCallNumber("1002").getEmpName());
        // The commander and gateway lists of the reply become member rows flagged by their kind,
        // reachable by iuid.
        assertTrue(db.getDepartMember().getDepartmentMember(2001).isSubsTypeCommander());
        assertTrue(db.getDepartMember().getDepartmentMember(3001).isRoipGateway());
        // The company table still has one row after two syncs of the same reply.
        assertEquals(1, db.getCompany().select(null, null, null, null, null).size());
    }

    @Test
    public void callHistoryKeepsItsMembersBySid() {
        ChannelObject channel = new ChannelObject();
        channel.setSid(77);
        channel.setTitle("CH 77");
        channel.setRoomType(6);
        List<MemberObject> members = new ArrayList<>();
        members.add(new MemberObject(1001, "+821011110001", "Kim"));
        members.add(new MemberObject(1002, "+821011110002", "Lee"));
        channel.setMemberList(members);
        // Lee as the other member is what the stored history's target iuid 1002 comes from.
        channel.setAnotherMember(members.get(1));

        // startMyHistory creates the row and returns its id; updateMyHistory attaches the members;
        // stopMyHistory records 5000 as the stop time for sid 77.
        MyHistoryObject history = db.startMyHistory(channel, true, "test");
        db.updateMyHistory(history.getHistoryId(), members);
        db.stopMyHistory(history.getHistoryId(), 77, 3, 5000L, "test");

        assertEquals(history.getHistoryId(), db.getHistoryIdFromHistory(77));
        MyHistoryObject stored = db.getMyHistory().getHistory(history.getHistoryId());
        assertEquals(5000L, stored.getStopTime());
        assertEquals(1002, stored.getTargetIuid());
        // Querying by sid with 1001 leaves out the local user, so only Lee remains of the two
        // members.
        List<MyHistoryMemberObject> others = db.getMyHistoryMember().getMyHistoryMemberListBySid(77, 1001);
        assertEquals(1, others.size());
        assertEquals("Lee", others.get(0).getDisplayName());

        db.deleteMyHistoryMember(history.getHistoryId());
        db.deleteMyHistory(77);
        // 0 is what getHistoryIdFromHistory reports once no row exists for the sid.
        assertEquals(0, db.getHistoryIdFromHistory(77));
        assertEquals(0, db.getMyHistoryMember().getMyHistoryMemberListBySid(77, 1001).size());
    }

    @Test
    public void roomMessagesLastMessageAndUnreadCount() {
        RoomDBAPI.createRoom(context, 77, 0, "CH 77", "N", "", 2, 4, "test");
        RoomDBAPI.addRoomMember(context, 77, 1002, "Lee", "Lee", 1, 0, "http://127.0.0.1/t.png");
        TBL_CHAT_DATA first = chat("m1", 77, 1000, "hello");
        TBL_CHAT_DATA second = chat("m2", 77, 2000, "bye");
        first.insert();
        second.insert();
        // The last message is set by hand to m2's text and time, 2000.
        RoomDBAPI.updateLastMessage(77, 1, 2000, "Lee", "bye", 2, "test");

        // Both rows were built with read_yn N, so the room counts two new messages.
        assertEquals(2, RoomDBAPI.getNewMsgCount(77));
        assertTrue(RoomDBAPI.hasNewMsg());
        assertEquals(2, RoomDBAPI.getUnreadData(77).size());

        // Deleting the newest message moves the room's last message back to the one before.
        assertTrue(RoomDBAPI.deleteChatData(77, "m2"));
        // This overload recomputes the last message from the rows still stored, so m1 at time 1000
        // becomes the last.
        RoomDBAPI.updateLastMessage(context, 77, "test");
        assertEquals("hello", RoomDBAPI.getRoom(77).last_msg);
        assertEquals("m1", RoomDBAPI.getLastItem(77)._id);

        RoomDBAPI.updateReadAllMessage(77);
        assertEquals(0, RoomDBAPI.getNewMsgCount(77));
        assertEquals(0, RoomDBAPI.getUnreadData(77).size());

        // A room that gets its server sid is copied under it and its messages move along.
        assertEquals(1, new TBL_ROOM_MEMBER(false).getMembersExceptMe(77, 1001).size());
        // The copy is made before the original room is deleted, and the chat rows are then moved
        // from rid 77 to 88; only m1 is left after the delete above, hence a count of 1.
        RoomDBAPI.copyRoom(77, 88);
        RoomDBAPI.delRoom(77);
        RoomDBAPI.updateChatDataRid(77, 88);
        assertNull(RoomDBAPI.getRoom(77));
        assertEquals("CH 77", RoomDBAPI.getRoom(88).name);
        assertEquals(1, RoomDBAPI.roomMessageCount(88));
    }

    @Test
    public void truncateEmptiesEveryTable() {
        db.insertOrization(JSUtil.json2Object(ORG, JSBssOrganizationUpdateRes.class));
        RoomDBAPI.createRoom(context, 77, 0, "CH 77", "N", "", 1, 4, "test");
        chat("m1", 77, 1000, "hello").insert();

        db.truncate();

        assertEquals(0, db.getDepartMember().getDepartMemberList().size());
        assertNull(db.getDepartment().getTabDepartment());
        assertEquals(0, RoomDBAPI.getRoomAll().size());
        assertFalse(RoomDBAPI.hasNewMsg());
        assertEquals(0, RoomDBAPI.roomMessageCount(77));
    }

    /**
     * Builds an unread row with mime_type 1 and the text in data2; inserting it is left to the
     * caller.
     */
    private static TBL_CHAT_DATA chat(String id, long rid, long time, String text) {
        TBL_CHAT_DATA d = new TBL_CHAT_DATA(false);
        d._id = id;
        d.rid = rid;
        d.timestamp = time;
        d.mime_type = 1;
        d.data2 = text;
        d.read_yn = "N";
        return d;
    }
}
