// Stand-in for Matisse's entry point (only the members the app calls): the choice is handed on to
// the system's picker (ACTION_GET_CONTENT), and its result is read back as Uris or file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private static Context appContext;
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        appContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    /**
     * mediaTypeExclusive is ignored; in Matisse it decides whether images and videos may be picked
     * together.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /** The Uris the picker returned: one in getData(), several in getClipData(). */
    public static List<Uri> obtainResult(Intent data) {
        // Reads the system picker's getData and getClipData, whereas Matisse reads the selection
        // list its own activity puts in the extras.
        if (data == null) {
            return null;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris.isEmpty() ? null : uris;
    }

    /** Local file paths of the chosen pictures; a content Uri is copied into the cache first. */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = obtainResult(data);
        if (uris == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                paths.add(uri.getPath());
            } else {
                String path = copyToCache(uri);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        return paths.isEmpty() ? null : paths;
    }

    /**
     * Content is copied to the cache; Matisse hands back paths it already knows without copying.
     */
    private static String copyToCache(Uri uri) {
        ContentResolver resolver = appContext.getContentResolver();
        File dir = new File(appContext.getCacheDir(), "matisse");
        dir.mkdirs();
        try (InputStream in = resolver.openInputStream(uri)) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + "." + (ext == null ? "jpg" : ext));
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            out.close();
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
