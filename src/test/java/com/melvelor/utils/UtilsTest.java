/*
 * Pins Utils' byte helpers with worked values: checksums, BitSet conversion, big-endian mac
 * packing, the hex and slice helpers, and the bounds of allZeros.
 */
package com.melvelor.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.BitSet;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void checksums() {
		// checksum sums bytes modulo 256, so 0xFF+1 wraps to 0; getchecksum's expected values
		// match the negated sum, 0x100-3=0xFD, and 0x80+0x80 wraps to 0.
		assertEquals((byte) 0x03, Utils.checksum(new byte[] {1, 2}));
		assertEquals((byte) 0x00, Utils.checksum(new byte[] {(byte) 0xFF, 1}));
		assertEquals((byte) 0xFD, Utils.getchecksum(new byte[] {1, 2}));
		assertEquals((byte) 0x00, Utils.getchecksum(new byte[] {(byte) 0x80, (byte) 0x80}));
	}

	@Test
	public void bitSetsRoundTripSignedBytes() {
		BitSet bits = Utils.fromByte((byte) 0x81);
		// Bit 0 is the least significant bit, so 0x81 sets bits 0 and 7.
		assertTrue(bits.get(0));
		assertTrue(bits.get(7));
		assertFalse(bits.get(1));
		assertEquals((byte) 0x81, Utils.fromBitSet(bits));
		assertEquals((byte) 0x5A, Utils.fromBitSet(Utils.fromByte((byte) 0x5A)));
	}

	@Test
	public void macPackingPutsFirstByteOnTop() {
		byte[] mac = {0x00, 0x13, (byte) 0xA2, 0x00, 0x40, (byte) 0x88};
		assertEquals(0x0013A2004088L, Utils.implodeBytes2Long(mac));
		assertEquals(-1, Utils.implodeBytes2Long(new byte[0]));
		assertEquals("0a ff ", Utils.toHexString(new byte[] {0x0A, (byte) 0xFF}));
		// The start index is inclusive and the end exclusive, so the slice holds indexes 1 and 2.
		assertArrayEquals(new byte[] {2, 3}, Utils.copyBuffer(new byte[] {1, 2, 3, 4}, 1, 3));
	}

	@Test
	public void allZerosBoundsAreClampedAndInclusive() {
		byte[] buf = {0, 0, 5, 0};
		assertFalse(Utils.allZeros(buf));
		// Both bounds are inclusive, so 0..2 fails because index 2 holds 5; an end of 99 or a
		// start of -4 is clamped to the array.
		assertTrue(Utils.allZeros(buf, 0, 1));
		assertFalse(Utils.allZeros(buf, 0, 2));
		assertTrue(Utils.allZeros(buf, 3, 99));
		assertFalse(Utils.allZeros(buf, -4, 2));
		assertFalse(Utils.allZeros(new byte[] {(byte) 0x80}, 0, 0));
	}
}
