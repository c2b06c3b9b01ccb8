/*
 * Works with jar files on disk: one method checks that every non-directory entry outside META-INF
 * is signed and matches its digest, and the other extracts a jar into an existing directory.
 * Extraction walks the entries through JarFile, rejects any entry whose canonical path falls
 * outside the target, creates missing parent directories and copies each file's bytes through a
 * 1024-byte buffer. Both methods print the stack trace of any exception and return false instead
 * of throwing.
 */
package com.telvonix.sdk.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

public class JarUtils {
	/**
	 * Opens the jar with signature verification enabled and returns true only when a manifest is
	 * present and every entry outside META-INF reads to its end with its digest checked and signers
	 * set. A missing file, an unreadable jar, an unsigned or tampered entry or any other exception
	 * gives false.
	 */
	public static boolean verify(String jarPath) {
        JarInputStream jarInputStream = null;
        FileInputStream fis = null;
        try {
            File src = new File(jarPath);
            fis = new FileInputStream(src);
            // The true flag makes the stream compare each entry with the manifest digests, and a
            // mismatch surfaces as an exception while reading, which the catch turns into false.
            jarInputStream = new JarInputStream(fis, true);
            Manifest manifest = jarInputStream.getManifest();
            if (manifest == null) {
                return false;
            }
            byte[] buffer = new byte[1024];
            JarEntry entry;
            while ((entry = jarInputStream.getNextJarEntry()) != null) {
                // The digest is checked, and the signers set, once the entry is read to its end.
                while (jarInputStream.read(buffer, 0, buffer.length) != -1) {
                }
                // The manifest and signature files live under META-INF, so entries there are
                // exempt; any other file entry without signers makes the whole jar fail.
                if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/")
                        && entry.getCodeSigners() == null) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the JarInputStream also closes the FileInputStream it wraps, so only one is
            // closed; if the JarInputStream constructor threw, the raw file stream is closed
            // instead.
            FileIOUtils.close(jarInputStream != null ? jarInputStream : fis);
        }
        return false;
    }

    /**********************************************
     * 解压指定的jar文件
     * @param srcJarPath
     * @param desDirPath
     * @return
     **********************************************/
    public static boolean unJar(String srcJarPath, String desDirPath) {
        // Stays false when the jar is missing or not a regular file, or when the destination does
        // not already exist as a directory, since this overload never creates the destination.
        boolean flag = false;
        try {
            File srcJarFile = new File(srcJarPath);
            File desDir = new File(desDirPath);
            if (srcJarFile.exists() && srcJarFile.isFile()) {
                if (desDir.exists() && desDir.isDirectory()) {
                    flag = unJar(srcJarFile, desDir);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Entries are written in enumeration order, and a failure part-way returns false while leaving
     * files already extracted in place. Existing files are overwritten, and a name that appears
     * twice ends up with the later entry's bytes.
     */
    private static boolean unJar(File srcJarFile, File desDir) {
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(srcJarFile);
            Enumeration<JarEntry> jarEntrys = jarFile.entries();

            if (!desDir.exists()) {
                boolean isOK = desDir.mkdirs();
                if (!isOK) {
                    return false;
                }
            }

            // The canonical form resolves ".." segments and symbolic links, so the prefix test
            // below compares real locations.
            String desDirPath = desDir.getCanonicalPath();
            byte[] buffer = new byte[1024];
            int readNum = 0;
            while (jarEntrys.hasMoreElements()) {
                JarEntry entryTemp = jarEntrys.nextElement();
                File desTemp = new File(desDir.getAbsoluteFile() + File.separator + entryTemp.getName());
                // 条目路径不得跳出目标目录
                String desTempPath = desTemp.getCanonicalPath();
                // With desDirPath /out, an entry "../etc/x" resolves to /etc/x and is rejected.
                // The added separator also rejects a sibling such as /out2/x, which begins with
                // "/out" but not with "/out/".
                if (!desTempPath.equals(desDirPath) && !desTempPath.startsWith(desDirPath + File.separator)) {
                    return false;
                }
                if (entryTemp.isDirectory()) {
                    if (!desTemp.exists()) {
                        boolean isOK = desTemp.mkdirs();
                        if (!isOK) {
                            return false;
                        }
                    }
                } else {
                    File parentFile = desTemp.getParentFile();
                    if (!parentFile.exists()) {
                        boolean isOK = parentFile.mkdirs();
                        if (!isOK) {
                            return false;
                        }
                    }

                    // The entry stream is opened before the try, and the finally closes it
                    // together with the output file even when creating or writing the output
                    // fails.
                    InputStream is = new BufferedInputStream(jarFile.getInputStream(entryTemp));
                    OutputStream os = null;
                    try {
                        os = new BufferedOutputStream(new FileOutputStream(desTemp));
                        readNum = is.read(buffer, 0, buffer.length);
                        while (readNum != -1) {
                            os.write(buffer, 0, readNum);
                            readNum = is.read(buffer, 0, buffer.length);
                        }
                        os.flush();
                    } finally {
                        FileIOUtils.close(is);
                        FileIOUtils.close(os);
                    }
                }
            }
            // An empty jar reaches this point with nothing written and still returns true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileIOUtils.close(jarFile);
        }

        return false;
    }
}
