/*
 * Gzip-compresses and decompresses data held in byte arrays, files or streams. Each byte-array and
 * file overload wraps its source in a stream and delegates to the stream pair. The stream pair
 * copies the data in 1024-byte chunks through a GZIP stream. Compressing a file returns the
 * compressed bytes in memory. Decompressing a file writes a sibling file without the ".gz" and, by
 * default, deletes the archive.
 */
package com.easemob.redpacketsdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip压缩.
 */
public class GZipUtil {

    public static final String EXT = ".gz";
    public static final int BUFFER = 1024;

    /**
     * 数据压缩.
     */
    public static byte[] compress(byte[] data) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 压缩
        compress(bais, baos);
        // toByteArray returns a copy, so closing the streams afterwards does not affect output.
        byte[] output = baos.toByteArray();
        baos.flush();
        baos.close();
        bais.close();
        return output;
    }

    public static void compress(String path, boolean delete) {
        File file = new File(path);
        try {
            compress(file, delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件压缩.
     */
    public static byte[] compress(File file, boolean delete) throws Exception {
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 压缩
        compress(fis, baos);
        byte[] output = baos.toByteArray();

        fis.close();
        baos.flush();
        baos.close();

        return output;
    }

    /**
     * Returns null instead of throwing when the file cannot be read or compressed.
     */
    public static byte[] compress(String path) {
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 压缩
            compress(fis, baos);
            byte[] output = baos.toByteArray();

            baos.flush();
            fis.close();
            baos.close();

            return output;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Closing gos also closes os, so nothing more can be written to os afterwards; is stays open
     * for the caller to close.
     */
    public static void compress(InputStream is, OutputStream os)
            throws Exception {

        GZIPOutputStream gos = new GZIPOutputStream(os);

        int count;
        byte data[] = new byte[BUFFER];
        while ((count = is.read(data, 0, BUFFER)) != -1) {
            gos.write(data, 0, count);
        }

        gos.finish();

        gos.close();
    }

    public static byte[] decompress(byte[] data) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 解压缩
        decompress(bais, baos);
        // 解压缩后
        byte[] output = baos.toByteArray();
        baos.flush();
        baos.close();
        bais.close();
        return output;
    }

    /**
     * The archive is deleted only if decompression finishes without an exception.
     */
    public static void decompress(File file) throws Exception {
        decompress(file, true);
    }

    public static void decompress(File file, boolean delete) throws Exception {
        // Without ".gz" the output would be the source itself, truncated before it is read.
        if (!file.getPath().contains(EXT)) {
            throw new IllegalArgumentException("no " + EXT + " in " + file.getPath());
        }
        FileInputStream fis = new FileInputStream(file);
        // Every ".gz" in the path is removed, so "/logs/a.gz" becomes "/logs/a" and "/x.gz/b.gz"
        // becomes "/x/b".
        FileOutputStream fos = new FileOutputStream(file.getPath().replace(
                EXT, ""));
        decompress(fis, fos);
        fis.close();
        fos.flush();
        fos.close();
        if (delete) {
            file.delete();
        }
    }

    /**
     * Closing gis also closes is; os is left open for the caller to flush and close.
     */
    public static void decompress(InputStream is, OutputStream os)
            throws Exception {

        // The constructor reads the gzip header, so input that is not gzip fails here with an
        // exception.
        GZIPInputStream gis = new GZIPInputStream(is);

        int count;
        byte data[] = new byte[BUFFER];
        while ((count = gis.read(data, 0, BUFFER)) != -1) {
            os.write(data, 0, count);
        }

        gis.close();
    }

    /**
     * Treats name as a file path and deletes the archive afterwards.
     */
    public static void decompress(String name) throws Exception {
        decompress(name, true);
    }

    public static void decompress(String name, boolean delete) throws Exception {
        File file = new File(name);
        decompress(file, delete);
    }
}
