/*
 * Fills message objects with values, encodes each into an array of exactly the right size and
 * checks that what comes back from the bytes matches, either by equals or by encoding it again.
 * The tests cover nested messages, arrays, raw bytes and messages that keep unrecognised fields,
 * and end with a hand-written packed field.
 */
package com.google.android.gms.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Every message of the bundled protobuf-nano fragments, filled, encoded and parsed back. */
public class ProtoMessagesTest {

	/**
	 * Allocates the array at the length msg.e() gives and passes it, wrapped in an io, to msg.a;
	 * every encode in the test goes through here.
	 */
	private static byte[] bytes(iv msg) throws io.a_2 {
		byte[] data = new byte[msg.e()];
		msg.a(new io(data));
		return data;
	}

	// parses the bytes of msg into fresh, checks that fresh encodes to the same bytes, returns it
	private static <T extends iv> T back(iv msg, T fresh) throws io.a_2 {
		byte[] data = bytes(msg);
		assertArrayEquals(data, bytes(iv.a(fresh, data)));
		return fresh;
	}

	@Test
	public void messagesEncodeAndParseBack() throws Exception {
		ij name = new ij();
		name.a = "tile";
		hv root = new hv();
		root.a = 15;
		root.b = new hv[] {new hv()};
		root.b[0].a = 1;
		root.c = new il();
		// 1L << 40 does not fit in 32 bits, so d only comes back equal if all 64 bits survive the
		// round trip.
		root.c.a = 12; root.c.b = "s"; root.c.c = -5; root.c.d = 1L << 40;
		// hx and hy keep the fields they do not know: here those of an ij
		root.c.e = iv.a(new hx(), bytes(name));
		root.o = iv.a(new hy(), bytes(name));
		root.d = new ic();
		// Negative values, values past 127 and fractional doubles sit side by side, so a wrong
		// sign or size in any field breaks the equality below.
		root.d.a = 3; root.d.b = 1; root.d.c = -7; root.d.d = -1; root.d.e = 300; root.d.f = 1.5; root.d.g = -0.25; root.d.h = 9;
		root.e = new if_();
		root.e.a = 4; root.e.b = 2; root.e.c = new int[] {1, 500}; root.e.d = new String[] {"x", "y"}; root.e.e = 3; root.e.f = new String[] {"z"}; root.e.g = "g";
		root.f = new hq();
		root.f.a = 3; root.f.b = 42; root.f.c = new int[] {0, 15, -1000};
		root.g = new ii();
		root.g.a = 3; root.g.b = 7; root.g.c = 2;
		root.h = new ig();
		root.h.a = 6; root.h.b = 2.5; root.h.c = -1; root.h.d = 11; root.h.e = new int[] {0, 4};
		root.i = new ie();
		root.i.a = 3; root.i.b = 8; root.i.c = 2;
		root.j = new hr();
		root.j.a = 18; root.j.b = 1; root.j.c = 1; root.j.d = 2; root.j.e = 1; root.j.f = 2; root.j.g = 1; root.j.h = 2;
		root.k = new hs();
		root.k.a = 3; root.k.b = 99; root.k.c = new hs.a_2[] {new hs.a_2()};
		root.k.c[0].a = "u"; root.k.c[0].b = "v"; root.k.c[0].c = new byte[] {1, 2};
		root.l = new id();
		root.l.a = 6; root.l.b = 5; root.l.c = new int[] {0, 3}; root.l.d = new int[] {1, 2};
		root.m = name;
		root.n = new im();
		root.n.a = 3; root.n.b = 4; root.n.c = 1.5f; root.n.d = -2;
		// The result is a separate object, so this passes only if hv's equals compares the nested
		// messages and arrays set above by content.
		assertEquals(root, hv.a(bytes(root)));

		ia.b_2 envelope = new ia.b_2();
		envelope.a = -3; envelope.b = 99999;
		envelope.c = new ia.c(); envelope.c.a = 4; envelope.c.b = 6;
		envelope.d = new ia.d();
		envelope.d.a = 8; envelope.d.b = 1; envelope.d.c = 105; envelope.d.d = "d"; envelope.d.e = "e"; envelope.d.f = new byte[] {7};
		envelope.d.g = new int[] {2, 3}; envelope.d.h = new String[] {"h"}; envelope.d.i = 0; envelope.d.j = 10; envelope.d.k = "k";
		envelope.e = new ia.e(); envelope.e.a = 3; envelope.e.b = 2; envelope.e.c = -9;
		envelope.f = new ia.a_2(); envelope.f.a = 2; envelope.f.b = 5;
		envelope.g = new ia.b_2.a_2(); envelope.g.a = "a"; envelope.g.b = "b"; envelope.g.c = "c";
		assertEquals(envelope, ia.b_2.a(bytes(envelope)));

		// the extendable messages without equals are compared by what they encode to
		ib ids = new ib();
		ids.a = "1"; ids.b = "2"; ids.c = "3";
		hw when = new hw();
		when.a = 1; when.b = 2; when.c = 3; when.d = "4"; when.e = "5";
		ik range = new ik();
		range.a = 1; range.b = 6; range.c = 7;
		ih info = new ih();
		info.a = "a"; info.b = 2; info.c = when; info.d = new String[] {"d"}; info.e = new String[] {"e", "f"}; info.f = range; info.g = ids;
		// e[1] being f shows that the repeated strings come back in the order they were written.
		assertEquals("f", back(info, new ih()).e[1]);
		ht extension = new ht();
		extension.b = "b"; extension.c = when; extension.d = 10; extension.e = 99999; extension.f = 3; extension.g = range;
		extension.h = iv.a(new hu(), bytes(name)); extension.i = new String[] {"i"}; extension.j = ids;
		assertEquals(99999, back(extension, new ht()).e);

		// packed field 3 of hq: unknown value 99 is dropped, the rest is appended
		hq packed = iv.a(new hq(), new byte[] {26, 3, 2, 99, 5});
		assertArrayEquals(new int[] {2, 5}, packed.c);
	}
}
