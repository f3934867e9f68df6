/*
 * Packs files into one zip archive, flattening any directory tree so each entry is named by its
 * file name alone. addToZip copies regular files in 4096-byte chunks and recurses into directory
 * contents. zipFolder opens the output file, runs addToZip, then finishes and closes the stream.
 * zipLog calls zipFolder with two fixed log directories and a fixed archive path.
 */
package com.evdenor.call.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    /**
     * 添加到zip文件中
     * 
     * @param srcDirs
     * @param zos
     * @throws IOException
     */
    public static void addToZip(String[] srcDirs, ZipOutputStream zos) throws IOException {
        // A null stream means there is nowhere to write, so the call returns without doing
        // anything.
        if (null == zos) {
            return;
        }
        for (String srcDir : srcDirs) {
            File file = new File(srcDir);
            if (file.isFile()) {
                byte[] buffer = new byte[4096];
                FileInputStream is = new FileInputStream(file);
                // Only the base name is used, so two files with the same name in different folders
                // give a duplicate entry name, which ZipOutputStream rejects with a ZipException
                // from putNextEntry.
                ZipEntry entry = new ZipEntry(file.getName());
                try {
                    zos.putNextEntry(entry);
                } catch (IOException e) {
                    // The input was opened before the entry was started, so it is closed here
                    // before rethrowing.
                    is.close();
                    throw e;
                }
                int length;
                try {
                    while ((length = is.read(buffer)) != -1) {
                        zos.write(buffer, 0, length);
                    }
                } catch (IOException e) {
                    // A failure partway through a file is only printed; finally still closes the
                    // entry and the input, and the loop moves on to the next path.
                    e.printStackTrace();
                } finally {
                    zos.closeEntry();
                    is.close();
                }
            } else {
                File[] listFiles = file.listFiles();
                // listFiles returns null for a path that does not exist or cannot be listed, so
                // such paths are passed over.
                if (listFiles == null) {
                    continue;
                }
                for (File file2 : listFiles) {
                    addToZip(new String[] { file2.getAbsolutePath() }, zos);
                }

            }

        }

    }

    /**
     * 压缩文件
     * 
     * @param srcDirs
     * @param zipName
     * @throws IOException
     */
    public static void zipFolder(String[] srcDirs, String zipName) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipName));
        try {
            addToZip(srcDirs, zos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        zos.finish();
        zos.close();
    }

    /**
     * 压缩日志文件
     */
    public static void zipLog() {
        String calllogs = "/data/data/com.evdenor.call/files/calllog";
        String calluilogs = "/data/data/com.evdenor.callui/files/calllog";
        String callLogzip = "/sdcard/calllog.zip";
        try {
            zipFolder(new String[] { calllogs, calluilogs }, callLogzip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
