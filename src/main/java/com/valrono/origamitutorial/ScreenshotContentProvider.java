/*
 * Gives other apps read access to a single PNG in the app's cache directory through a content URI.
 * Every URI opens that same file read-only and reports the type image/png. Query, insert, delete
 * and update do nothing and return null or 0.
 */
package com.valrono.origamitutorial;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the one screenshot file, read-only.
 */
public class ScreenshotContentProvider extends ContentProvider {

    public static File getFile(Context context) {
        return new File(context.getCacheDir(), "screenshot.png");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Both uri and mode are ignored. A missing file makes this throw FileNotFoundException.
        return ParcelFileDescriptor.open(getFile(getContext()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful load, and nothing needs setting up because the path
        // is resolved on each call.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
