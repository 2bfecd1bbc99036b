/*
 * Writes OSC fields into one growing ByteArrayOutputStream. Callers write the fields in packet
 * order and then call toByteArray, which returns everything written so far.
 */
package com.pritano.pcremote.osc.utility;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Collects the bytes of an OSC packet in the OSC 1.0 encodings: an OSC-string is its ASCII bytes, a
 * NUL, then NULs up to a multiple of 4; an int32 is four bytes, big-endian.
 */
public class OSCJavaToByteArrayConverter {
	private final ByteArrayOutputStream stream = new ByteArrayOutputStream();

	public void write(String aString) {
		byte[] bytes = aString.getBytes(StandardCharsets.US_ASCII);
		// After the bytes, the loop writes 4 - length % 4 NULs, from 1 to 4. A 6-byte string gets
		// 2 and a 4-byte string gets 4, so the next field starts on a multiple of 4.
		stream.write(bytes, 0, bytes.length);
		// At least one NUL ends the string.
		for (int i = bytes.length % 4; i < 4; i++) {
			stream.write(0);
		}
	}

	public void write(int anInt) {
		// ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each shift picks one
		// byte, most significant first: 258 becomes 0, 0, 1, 2.
		stream.write(anInt >>> 24);
		stream.write(anInt >>> 16);
		stream.write(anInt >>> 8);
		stream.write(anInt);
	}

	/**
	 * The type tag string: ',' then one tag per argument. The app sends Integer arguments only,
	 * tagged 'i'.
	 */
	public void writeTypes(Object[] args) {
		StringBuilder tags = new StringBuilder(",");
		for (int i = 0; i < args.length; i++) {
			tags.append('i');
		}
		write(tags.toString());
	}

	public byte[] toByteArray() {
		return stream.toByteArray();
	}
}
