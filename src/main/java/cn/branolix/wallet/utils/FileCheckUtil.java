/*
 * Computes file checksums from a path: CRC32, MD5 and SHA-1, each found in one pass over the file
 * and returned as hex text. Failures come back through the return value instead of being thrown:
 * CRC32 and SHA-1 give null, MD5 an empty string.
 */
package cn.branolix.wallet.utils;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class FileCheckUtil {

    // 获取CRC32 校验码
    @SuppressLint("DefaultLocale")
    public static String getCRC32(String fileUri) {
        String crc32 = null;
        CRC32 crc_32 = new CRC32();
        FileInputStream fis = null;
        CheckedInputStream cis = null;
        try {

            fis = new FileInputStream(new File(fileUri));
            cis = new CheckedInputStream(fis, crc_32);
            // Reading byte by byte through CheckedInputStream feeds every byte into crc_32, so the
            // loop needs no body.
            while (cis.read() != -1) {
            }
            // Long.toHexString drops leading zeros, so this upper-case string can be shorter than
            // 8 characters, unlike the byte2hex output.
            crc32 = Long.toHexString(crc_32.getValue()).toUpperCase();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here, and either may be null if opening the file failed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (cis != null) {
                try {
                    cis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return crc32;
    }

    public static String getMd5(String fileUri) {
        String result = "";
        try {

            File file = new File(fileUri);
            MessageDigest digester = MessageDigest.getInstance("MD5");
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] bytes = new byte[256 * 1024];
                int byteCount;
                // Reads in 256 KB chunks. The try-with-resources closes the stream before the
                // digest is taken.
                while ((byteCount = in.read(bytes)) > 0) {
                    digester.update(bytes, 0, byteCount);
                }
            }

            byte[] digest = digester.digest();
            result = byte2hex(digest);
        } catch (Exception e) {
        }
        // Any failure, a missing file included, leaves result empty.
        return result;

    }

    public static String getSha1(String fileUri) {
        String s = null;
        try {
            File file = new File(fileUri);
            MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
            try (FileInputStream in = new FileInputStream(file)) {
                // A 10 MB buffer is allocated on every call.
                byte[] buffer = new byte[10 * 1024 * 1024];
                int len = 0;
                while ((len = in.read(buffer)) > 0) {
                    messagedigest.update(buffer, 0, len);
                }
            }
            s = byte2hex(messagedigest.digest());
        } catch (Exception e) {
            return s;
        }

        return s;
    }

    /**
     * Gives two lower-case hex digits per byte, adding a 0 when toHexString returns one digit:
     * byte 10 gives 0a, and byte -1 masked with 0xFF gives ff.
     */
    public static String byte2hex(byte[] b) {
        StringBuffer hs = new StringBuffer(b.length);

        String tmp = null;
        int len = b.length;
        for (int n = 0; n < len; n++) {
            tmp = Integer.toHexString(b[n] & 0xFF);
            if (tmp.length() == 1) {
                hs = hs.append("0").append(tmp);
            } else {
                hs = hs.append(tmp);
            }
        }
        return String.valueOf(hs);
    }

    /**
     * Prints the MD5 and SHA-1 of a fixed path when the class is run directly.
     */
    public static void main(String[] args) {

        System.out.println(FileCheckUtil
                .getMd5("/usr/workspace/TastyFood/bin/TastyFood.apk"));

        System.out.println(FileCheckUtil
                .getSha1("/usr/workspace/TastyFood/bin/TastyFood.apk"));
    }
}
