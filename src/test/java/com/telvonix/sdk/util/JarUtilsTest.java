/*
 * Writes a jar into a temporary folder with a manifest holding only Manifest-Version and one
 * unsigned entry, and checks that JarUtils.verify refuses it.
 */
package com.telvonix.sdk.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import static org.junit.Assert.assertFalse;

/** verify: a jar is trusted only when its entries are signed. */
public class JarUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anUnsignedJarWithAManifestIsNotVerified() throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        File jar = folder.newFile("plain.jar");
        // try-with-resources closes the stream so the jar is complete on disk before verify reads
        // it.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
            out.putNextEntry(new JarEntry("a/B.class"));
            // The bytes only give the entry content; what matters is that it carries no signature.
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        assertFalse(JarUtils.verify(jar.getAbsolutePath()));
    }
}
