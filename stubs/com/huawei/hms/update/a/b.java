// Stand-in for the HMS update download stream com.huawei.hms.update.a.b: only what its subclass i uses, not the real SDK.
package com.huawei.hms.update.a;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Writes the downloaded bytes into the file, from offset size on, so a download can resume.
 */
public class b extends OutputStream {
    private final RandomAccessFile file;

    public b(File file, int size) {
        try {
            this.file = new RandomAccessFile(file, "rw");
            this.file.seek(size);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    public void write(int oneByte) throws IOException {
        file.write(oneByte);
    }

    @Override
    public void write(byte[] bytes, int offset, int count) throws IOException {
        file.write(bytes, offset, count);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
