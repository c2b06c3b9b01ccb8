/*
 * Counts bytes written through the superclass into a running total that starts from a value read
 * from the owner. It reports the total at most about once a second, with the very first write
 * always reporting since the timestamp starts at zero. It reports once more when the total equals
 * the expected size.
 */
package com.huawei.hms.update.a;

import java.io.File;
import java.io.IOException;

class i extends b {
	private long d;
	final h c;
	final int a;
	final String b;
	private int e;
	
	i(h owner, File file, int size, int totalSize, String tag) {
		super(file, size);
		this.d = 0;
		this.c = owner;
		this.a = totalSize;
		this.b = tag;
		this.e = owner.c.b();
	}
	
	@Override
	public void write(byte[] bytes, int position, int limit) throws IOException {
		super.write(bytes, position, limit);
		this.e += limit;
		// progress is only reported up to 200 MB
		if (this.e > 209715200) {
			return;
		}

		long now = System.currentTimeMillis();
		if (Math.abs(now - this.d) > 1000) {
			this.d = now;
			a(this.e);
		}
		
		// Reports the final total even inside the one-second window.
		if (this.e == this.a) {
			a(this.e);
		}
	}
	private void a(int writtenBytes) {
		c.c.a(c.b(), writtenBytes, this.b);
		
		c.a(2100, writtenBytes, this.a);
	}
}
