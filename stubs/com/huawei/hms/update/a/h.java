// Stand-in for the HMS update downloader com.huawei.hms.update.a.h: only what its progress stream i uses, not the real SDK.
package com.huawei.hms.update.a;

/**
 * One update package download: its record c, its size b() and the progress it reports through a.
 */
public class h {
    /** What is downloaded so far, kept to resume: b() is the bytes received. */
    public static class Record {
        public int size;
        public int received;
        public String tag;

        public int b() {
            return received;
        }

        public void a(int size, int received, String tag) {
            this.size = size;
            this.received = received;
            this.tag = tag;
        }
    }

    public final Record c = new Record();
    private final int size;
    /** The last progress reported: status (2100 = downloading), bytes received, total. */
    public int status;
    public int received;
    public int total;

    public h(int size) {
        this.size = size;
    }

    public int b() {
        return size;
    }

    void a(int status, int received, int total) {
        this.status = status;
        this.received = received;
        this.total = total;
    }
}
