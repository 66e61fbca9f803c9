package com.vivo.game;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for vivo's game center, another app on the device: its resource-download provider
 * (content://com.vivo.game.res.download), as the vivo plugin's preload reads it. It supports
 * preload and holds one finished download task, the zip it is given; deleting a finished task
 * drops it. Not in the app's manifest: whoever plays the device registers it.
 */
public class GameCenterProvider extends ContentProvider {
    public static final String AUTHORITY = "com.vivo.game.res.download";
    public File zip;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if ("support".equals(uri.getQueryParameter("query"))) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"support"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"fileName", "md5", "fileLength", "state", "currentLength", "fileUri"});
        if (zip != null) {
            cursor.addRow(new Object[]{zip.getName(), "", zip.length(), 1, zip.length(), "content://" + AUTHORITY + "/file/" + zip.getName()});
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (zip == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(zip, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!"true".equals(uri.getQueryParameter("finished")) || zip == null) {
            return 0;
        }
        zip = null;
        return 1;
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
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
