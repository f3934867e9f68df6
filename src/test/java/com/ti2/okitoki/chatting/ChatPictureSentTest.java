package com.ti2.okitoki.chatting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.ti2.okitoki.AppHost;
import com.ti2.okitoki.call.Peer;
import com.ti2.okitoki.component.RuntimeService;
import com.ti2.stubserver.StubData;
import com.ti2.realtalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * A picture sent in the channel's chat room: alice picks it in the app's gallery, which lists the
 * device's media store (the host's part: a media store holding one picture); it is stored on the
 * server, sent to the room and shown in alice's room.
 */
public class ChatPictureSentTest extends AppHost {

    /** The device's media store as the gallery reads it: one picture. */
    public static class MediaStoreWithOnePicture extends ContentProvider {
        static File picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) return null;
            MatrixCursor c = new MatrixCursor(projection);
            c.newRow().add(MediaStore.MediaColumns._ID, 1L).add(MediaStore.MediaColumns.DATA, picture.getPath())
                    .add(MediaStore.MediaColumns.DISPLAY_NAME, picture.getName()).add(MediaStore.MediaColumns.DATE_ADDED, picture.lastModified() / 1000);
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pictureFromTheGalleryIsSentAndShown() throws Exception {
        Activity room = openChannelRoom();
        sendFromTheGallery(room);

        // on the server: the picture stored, its path sent to the room
        waitFor(() -> server.getData().rooms.get(700003L).chats.toString().contains("talk/chat/image"), 10000);
        String sent = server.getData().rooms.get(700003L).chats.toString();
        assertTrue(sent, sent.contains("talk/chat/image") && sent.contains("beach.jpg"));
        String stored = server.getData().files.keySet().iterator().next();
        assertTrue(sent, sent.contains("/cs/" + stored));
        assertArrayEquals(Files.readAllBytes(MediaStoreWithOnePicture.picture.toPath()), server.getData().files.get(stored));
        // in the room: alice's own message shows the picture (blue), not its placeholder (grey) or error mark (red)
        waitFor(() -> centre(room.findViewById(R.id.ivTxPhoto)) == Color.BLUE, 10000);
        ImageView shown = room.findViewById(R.id.ivTxPhoto);
        show(room);
        assertTrue(shown.isShown());
        assertEquals(Integer.toHexString(Color.BLUE), Integer.toHexString(centre(shown)));
    }

    /** A picture sent while alice's session is down goes out once when it comes back (the queued messages are sent again then). */
    @Test
    public void pictureSentWhileTheSessionComesBackReachesBobOnce() throws Exception {
        Activity room = openChannelRoom();
        Peer bob = new Peer(server, 10002);
        String key = sendWhileTheSessionIsDown(room);
        assertFalse(server.getScf().isBound(10001));
        server.getData().users.get(10001L).token = key;

        reachesOnce(bob);
        assertTrue(server.getScf().isBound(10001));
    }

    /** A picture waiting while alice's session is down goes out once after she turns the app off and on again. */
    @Test
    public void pictureWaitingWhenThePowerGoesOffAndOnReachesBobOnce() throws Exception {
        Activity main = loginToChannel();
        Activity room = openChannelRoom(main);
        Peer bob = new Peer(server, 10002);
        String key = sendWhileTheSessionIsDown(room);
        room.finish();
        View power = main.findViewById(R.id.ll_action_btn_power_on);
        assertTrue(power.isShown() && power.isEnabled());
        power.performClick();
        waitFor(() -> !services.containsKey(RuntimeService.class), 10000);
        assertTrue(bob.got("talk/chat/image") == null && !services.containsKey(RuntimeService.class));
        server.getData().users.get(10001L).token = key;
        power.performClick();

        reachesOnce(bob);
    }

    /**
     * The server loses alice's session and binds it again only once it has her key back (returned
     * here); she sends a picture meanwhile: it is stored and its message waits.
     */
    private String sendWhileTheSessionIsDown(Activity room) throws Exception {
        StubData.User alice = server.getData().users.get(10001L);
        String key = alice.token;
        alice.token = "";
        server.getScf().drop(10001);
        sendFromTheGallery(room);
        waitFor(() -> !server.getData().files.isEmpty(), 10000);
        idle(500);
        return key;
    }

    /** bob receives the picture, and a few seconds later still only once. */
    private void reachesOnce(Peer bob) throws Exception {
        waitFor(() -> bob.got("talk/chat/image") != null, 20000);
        idle(3000);
        assertEquals(bob.received.toString(), 1, bob.received.stream().filter(m -> m.contains("talk/chat/image")).count());
    }

    /** The host's media store holds one picture; alice picks it in the app's gallery and sends it to the room. */
    private void sendFromTheGallery(Activity room) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        MediaStoreWithOnePicture.picture = new File(dir, "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(MediaStoreWithOnePicture.picture)) {
            Bitmap blue = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            blue.eraseColor(Color.BLUE);
            blue.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(MediaStoreWithOnePicture.class, MediaStore.AUTHORITY);

        room.findViewById(R.id.btMenu).performClick();
        idle(500);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.room_share_image_layout).performClick();
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        Activity gallery = start(pick);
        show(gallery);
        // the gallery's list of pictures and its Send button: the picture ticked, then sent
        ViewGroup screen = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shows(gallery, "beach.jpg"));
        shadowOf((ListView) screen.getChildAt(0)).performItemClick(0);
        screen.getChildAt(1).performClick();
        assertTrue(gallery.isFinishing());
        shadowOf(room).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    }
}
