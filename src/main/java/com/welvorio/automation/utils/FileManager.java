/*
 * Copies a user-picked file, given as a content Uri, into a destination directory, and deletes
 * files by name. The three-argument constructor resolves the Uri to a filesystem path up front.
 * copyFile then reads that path, names the copy after the Uri's display name from the content
 * resolver, and records the destination so getCompleteFile can return it. copyFile refuses by
 * toast when the directory is not writable or the source is 10,000,000 bytes or larger.
 */
package com.welvorio.automation.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class FileManager {

    private static String TAG = Constants.TAG + ":-";
    /**
     * Filesystem path of the source, resolved once from the Uri in the constructor; copyFile reads
     * from it.
     */
    private String mSelectedImagePath;
    /**
     * Destination directory that makeDirectory creates and copyFile writes into.
     */
    private File file;
    /**
     * Set only after a successful copy, so it stays null until then.
     */
    private File completeFile;
    private Uri uri;
    private Context context;

    public FileManager(File file, Uri uri, Context context) {
        this.file = file;
        this.uri = uri;
        this.context = context;
        this.mSelectedImagePath = RealPathUtil.getRealPath(context, uri);
    }

    /**
     * Leaves every field null, so of the instance methods only deleteFile and getCompleteFile run
     * without the values the other constructor sets.
     */
    public FileManager() {

    }

    /**
     * A null argument falls back to the constructor's Uri. Only the first row's DISPLAY_NAME is
     * read, and only its last segment is kept, so the name cannot lead out of a folder.
     */
    public String getFileNameFromUri(Uri muri) throws Exception {
        if (muri == null) {
            muri = this.uri;
        }
        // Needs the context from the three-argument constructor; no projection is given, so every
        // column of the matching row comes back.
        Cursor returnCursor = context.getContentResolver().query(muri, null, null, null, null);
        returnCursor.moveToFirst();
        String fileName = new File(returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))).getName();
        returnCursor.close();
        return fileName;
    }

    /**
     * Returns true only when the directory was missing and mkdirs created it, so an existing
     * directory yields false even though it is usable.
     */
    public boolean makeDirectory(String name) throws Exception {
        boolean isAvailable = false;
        if (!file.exists()) {
            isAvailable = file.mkdirs();
        }

        return isAvailable;

    }

    public boolean copyFile() throws Exception {

        boolean isCopied = false;


        // Checks the destination directory; when it is not writable, no file is touched and the
        // user is asked to grant storage permission.
        if(file.canWrite()) {
            String fileName = getFileNameFromUri(null);
            Log.i(TAG, "FileName: " + fileName);
            File mSource = new File(mSelectedImagePath);
            // The copy keeps the source's display name inside the destination directory, so a file
            // with the same name there is overwritten.
            File mFinalImageLocation = new File(file, fileName);


            Log.i(TAG, "Source: " + mSource);
            Log.i(TAG, "Destination: " + mFinalImageLocation);

            // A missing source path falls through with false and shows no message.
            if(mSource.exists()) {
                @SuppressWarnings("resource") FileChannel source = new FileInputStream(mSource).getChannel();
                @SuppressWarnings("resource") FileChannel destination = new FileOutputStream(mFinalImageLocation).getChannel();

                // Example: a 9,500,000-byte image is copied, while one of exactly 10,000,000 bytes
                // is rejected because the comparison is strict.
                if (source.size() < 10000000){
                    // Copies the whole source in one transfer, starting at position 0 of the
                    // destination.
                    destination.transferFrom(source, 0, source.size());
                    source.close();
                    destination.close();
                    isCopied = true;
                    // Remembered so getCompleteFile can report where the copy went.
                    completeFile = mFinalImageLocation;
                }else {
                    source.close();
                    destination.close();
                    Toast.makeText(context, "Image size should be less than 10MB", Toast.LENGTH_SHORT).show();
                }

            }
        }else {
            Toast.makeText(context, "Permission to access storage is not provided. Go to app " +
                    "settings and enable storage permission", Toast.LENGTH_LONG).show();
        }

        return isCopied;
    }

    public boolean deleteFile(File path, String fileName)
    {
        File file = new File(path, fileName);
        boolean isDeleted = file.delete();
        Log.i(TAG, "File Delete: "+isDeleted);
        return isDeleted;
    }

    /**
     * String concatenation turns a null completeFile into the text "null", so before any
     * successful copy this returns "null" rather than throwing.
     */
    public String getCompleteFile() throws NullPointerException {
        return completeFile+"";
    }

}
