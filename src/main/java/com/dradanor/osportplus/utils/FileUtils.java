package com.dradanor.osportplus.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's files on external storage: the portrait and sport photos under SDPORTRAITPATH, and
 * exported files under Constants.SDPATH.
 */
public class FileUtils {

    public static String SDPORTRAITPATH = Constants.SDPATH + "portrait/";

    /** Whether SDPORTRAITPATH + fileName exists; "" asks for the folder itself. */
    public static boolean isFileExist(String fileName) {
        return new File(SDPORTRAITPATH + fileName).exists();
    }

    /** Makes the folder SDPORTRAITPATH + dirName with its parents. */
    public static File createSDDir(String dirName) throws IOException {
        File dir = new File(SDPORTRAITPATH + dirName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return dir;
    }

    /** Creates an empty file in dir (made if missing); an existing file is kept. */
    public static File createFile(String dir, String fileName) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, fileName);
        file.createNewFile();
        return file;
    }

    /** Deletes the folder's files and sub-folders, then the folder. */
    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file.getPath());
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }

    /** Writes the bitmap as SDPORTRAITPATH + fileName + ".JPEG". */
    public static void saveBitmap(Bitmap bm, String fileName) throws IOException {
        File file = new File(createSDDir(""), fileName + ".JPEG");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
