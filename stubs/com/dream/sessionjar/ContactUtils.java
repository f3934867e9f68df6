// Stand-in for the device's session library com.dream.sessionjar: reads a contact's avatar picture.
package com.dream.sessionjar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class ContactUtils {

    /**
     * Decodes the picture stored at uri; null when there is none or it cannot be read.
     */
    public static Bitmap getContactAvatarBitmapByUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
