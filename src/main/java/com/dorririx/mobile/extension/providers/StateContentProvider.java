/*
 * Read-only content provider that lets other apps open files from this app's private files
 * directory by URI. contentUriOf builds the URI a reader passes to ContentResolver. openFile maps
 * the URI path onto the files directory and returns a read-only descriptor. The query, insert,
 * update, delete and getType methods return only null or 0.
 */
package com.dorririx.mobile.extension.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class StateContentProvider extends ContentProvider
{
    public static final String FILE_NAME = "state.json";

    public static Uri contentUriOf(String packageName) {
        return Uri.parse("content://" + packageName + "." + StateContentProvider.class.getSimpleName() + "/" + FILE_NAME);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String uriPath = uri.getPath();
        Log.i("BelkaNativeService", "[" + StateContentProvider.class.getSimpleName() + "] openFile path: " + uriPath);
        File dataDir = getContext().getFilesDir();
        Log.i("BelkaNativeService", "[" + StateContentProvider.class.getSimpleName() + "] openFile dir path: " + dataDir.getAbsolutePath());
        // The URI path already starts with a slash, so "/state.json" becomes <files
        // dir>/state.json without an added separator.
        File file = new File(dataDir.getAbsolutePath() + uriPath);
        // only files inside the app's files directory may be served
        try {
            if (!file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
                throw new FileNotFoundException(uriPath);
            }
        } catch (IOException e) {
            throw new FileNotFoundException(uriPath);
        }
        // The requested mode is not consulted and the file is opened read-only; a file that does
        // not exist surfaces as FileNotFoundException from open.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
