/*
 * File helpers that share one copy loop. createFile prepares the folders a path needs, saveFile
 * streams data into a file, and pullAssetsJson reads an asset into a UTF-8 string. I/O errors are
 * printed, not thrown.
 */
package com.dornero.frameworktv.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    /**
     * The file at path, its parent folders created; a path ending in "/" is made as a folder.
     */
    public static File createFile(String path) {
        File file = new File(path);
        if (path.endsWith("/")) {
            // The result of mkdirs is ignored, so the File is returned even when no folder could
            // be made.
            file.mkdirs();
        } else if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * Copies the stream into the file and closes it.
     */
    public static void saveFile(File file, InputStream in) {
        if (in == null)
            return;
        // Putting in into the try-with-resources closes the caller's stream whatever happens.
        // FileOutputStream replaces any content the file already has.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            copy(input, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text of the asset named, or null when it cannot be read.
     */
    public static String pullAssetsJson(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at end of stream and may fill less than the whole buffer, so only the
        // first n bytes are written each time.
        for (int n; (n = in.read(buffer)) != -1; )
            out.write(buffer, 0, n);
    }
}
