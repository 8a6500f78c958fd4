package com.melvelor.utils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.BitSet;
import java.util.Enumeration;

import org.apache.log4j.Logger;

/*
 * Class that provides utility methods
 */
public class Utils {

    static char hexChar[] = {
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
    };

    /**
     * A method that take in a byte[] array as input and returns a hexadecimal representation
     * of the byte[] array
     */
    public static String toHexString(byte in[]) {
        StringBuffer s = new StringBuffer(in.length * 2);
        for (int i = 0; i < in.length; i++) {
            // The mask keeps the high nibble and the unsigned shift brings it down to 0..15, so
            // negative bytes index the table correctly.
            s.append(hexChar[(in[i] & 0xF0) >>> 4]);
            s.append(hexChar[(in[i] & 0x0F)]);
            // Each byte is followed by a space, so the result is three characters per byte and
            // ends with a trailing space.
            s.append(" ");
        }

        return s.toString();
    }

    /*
     * Method to convert the bytebuffer array to String
     */
    public static String byteBufferToString(byte[] byteBuffer) {
        StringBuffer stringBuffer = new StringBuffer(byteBuffer.length);
        for (int i = 0; i < byteBuffer.length; i++) {
            // Each byte is widened with sign extension, so bytes at or above 0x80 become chars in
            // the range U+FF80..U+FFFF rather than Latin-1 characters.
            stringBuffer.append((char) byteBuffer[i]);
        }
        return stringBuffer.toString();
    }

    /*
     * Method to return the checkSum
     */
    public static byte checksum(byte[] frame) {

        byte mycs = 0;
        for (byte b : frame) {
            // Byte addition wraps silently, so the result is the plain sum modulo 256 read as a
            // signed byte.
            mycs += b;
        }
        return mycs;

    }

    /*
     * Method to return bitSet from the byte.
     */
    public static BitSet fromByte(byte value) {
        BitSet bits = new BitSet(8);
        for (int index = 0; index < 8; index++) {
            // Bit index 0 is the least significant bit of the byte.
            bits.set(index, (value & 1) == 1);
            value >>= 1;
        }
        return bits;
    }

    /*
    *Method to return the byte from the bitSet.
     */
    public static byte fromBitSet(BitSet bits) {
        byte value = 0;
        for (int i = 8; i-- > 0; ) {
            // Bit 7 shifted into a byte becomes 0x80, which adds as -128, so the round trip with
            // fromByte keeps the signed value.
            byte contrib = (byte) ((bits.get(i) ? 1 : 0) << i);
            value += contrib;
        }
        return value;
    }

    /*
    *Method to return the checkum of the byte array.
   */
    public static byte getchecksum(byte[] msg) {
        int sum = 0;
        for (byte b : msg) {
            sum += b & 0xFF;

        }

        // Sums the bytes as unsigned values, then returns the two's-complement so that the bytes
        // plus this result total 0 mod 256. For example, bytes 0x01 and 0x02 sum to 3, and 256 - 3
        // = 253 gives 0xFD. A sum that is a multiple of 256 yields (byte) 256, which is 0.
        return (byte) (256 - sum % 256);
    }

    public static boolean allZeros(byte[] bufferParm) {

        boolean retval = true;
        for (byte b : bufferParm) {
            if (b != 0) {
                retval = false;
                break;
            }
        }
        return retval;
    }

    public static boolean allZeros(byte[] bufferParm, int start, int end) {

        boolean retval = true;

        // Both bounds are clamped into the array and end is inclusive. An empty array makes start
        // -1 and end 0, so index -1 is read.
        if (start < 0)
            start = 0;
        if (start > bufferParm.length - 1)
            start = bufferParm.length - 1;

        if (end < 0)
            end = 0;
        if (end > bufferParm.length - 1)
            end = bufferParm.length - 1;


        for (int i = start; i <= end; i++) {
            if (bufferParm[i] != 0) {
                retval = false;
                break;
            }

        }


        return retval;
    }

    public static void zeroMe(byte[] bufferParm) {
        for (int i = 0; i < bufferParm.length; i++) {
            bufferParm[i] = 0;
        }

    }

    public static byte[] copyBuffer(byte[] bufferSource, int start, int end) {
        // The end index is exclusive. end < start gives a negative size and throws.
        byte[] cpy = new byte[end - start];
        for (int i = 0; i < end - start; i++) {
            cpy[i] = bufferSource[start + i];
        }
        return cpy;
    }

    public static long getMacAddress() {
        long macAddress = -1;
        Enumeration<NetworkInterface> nics;
        try {
            nics = NetworkInterface.getNetworkInterfaces();

            // Later interfaces overwrite earlier ones, so the last address read wins. Interfaces
            // without a hardware address, such as loopback, are skipped. -1 is returned if no
            // address is found or the lookup fails.
            while (nics.hasMoreElements()) {
                NetworkInterface nic = nics.nextElement();
                byte[] b1 = nic.getHardwareAddress();
                if (b1 == null) {
                    continue;
                }

                macAddress = implodeBytes2Long(b1);
            }
        } catch (SocketException e) {
            Logger.getLogger(Utils.class.getName()).error(
                    "Couldn't acquire mac address" + e.getMessage());
        }
        return macAddress;
    }

    public static long constructS900MacAddress(int nodeId) {
        long macAddress = 0;
        macAddress += getMacAddress();
        // Shifts the host address up one byte and packs the low 8 bits of nodeId into the lowest
        // byte. A -1 from getMacAddress leaves the high bits all set.
        macAddress <<= 8;
        macAddress += nodeId & 0x0000FFL;

        return macAddress;
    }

    /*
    * The method that returns the mac-address value.
     */
    public static long constructS900MacAddressForCouchDB(int nodeId) {
        long macAddress = 0;
        // Keeps only bits 0..15 of the host address, moved to bits 16..31, with nodeId in bits
        // 0..7. For example, an address ending in 0x1234 with node 5 gives 0x12340005.
        macAddress += ((getMacAddress() << 16) & 0x00000000FFFF0000L);
        macAddress += nodeId & 0xFFL;

        return macAddress;
    }

    public static long implodeBytes2Long(byte[] bytes) {
        if (bytes == null || bytes.length < 1) {
            return -1;
        }
        // The caller's array is reversed in place, so the last byte becomes the least significant.
        // A 6-byte address fills the low 48 bits, with the first byte ending up as the top byte.
        Utils.reverseArray(bytes);
        long out = 0;
        long val = 0;
        long i = 0;
        for (byte b : bytes) {
            val = (b & 0xff);
            out += val << (8 * i);
            i++;
        }
        return out;
    }

    /*
    *A method that takes in an array as a input and reverses the array
     */
    public static void reverseArray(byte[] bytes) {
        int hi = bytes.length - 1;
        int lo = 0;
        while (lo < hi) {
            byte tmp = bytes[lo];
            bytes[lo] = bytes[hi];
            bytes[hi] = tmp;
            lo++;
            hi--;
        }
    }


}
