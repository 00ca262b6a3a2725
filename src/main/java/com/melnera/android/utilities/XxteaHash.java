package com.melnera.android.utilities;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * <p/>
 * XXTEA for android
 */
public final class XxteaHash {
    /**
     * the length to padding, default is 32 bytes
     */
    private static int padLength = 32;

    /**
     * the char to padding
     */
    private static char padChar = 0x00;

    /**
     * delta define
     */
    private static long delta = 0x9e3779b9L;

    /**
     * convert 8 byte to long
     *
     * @param input  input bytes
     * @param offset offset in input
     * @return long value
     */
    private static long readLong(byte[] input, int offset) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(input, offset, 8);
        return byteBuffer.getLong(0);
    }

    /**
     * padding left string if hex format string length is less than 16
     *
     * @param hexText hext format string
     * @return hex format string
     */
    private static String padLeftZeros(String hexText) {
        while (hexText.length() < 16) {
            hexText = '0' + hexText;
        }
        return hexText;
    }

    /**
     * padding string to given length
     *
     * @param text string to padding
     * @param expectLen expected length
     */
    private static String padRight(String text, int expectLen) {
        while (text.length() < expectLen) {
            text = text + padChar;
        }
        return text;
    }

    /**
     * compute xxtea
     *
     * @param text text to encrypt
     * @param key  key of encrypt
     * @return cipher text
     */
    public static String encrypt(String text, String key) {
        // Inputs shorter than 32 characters are right-padded with NUL; longer ones are kept whole,
        // so v can exceed four words.
        long[] v = toLongArray(padRight(text, padLength).getBytes(Charset.forName("UTF8")));
        // Only k[0..3] are ever indexed, so key bytes beyond 32 are ignored.
        long[] k = toLongArray(padRight(key, padLength).getBytes(Charset.forName("UTF8")));
        long n = v.length;
        // n is at least 4 here, since the padded text is at least 32 bytes.
        long z = v[(int) (n - 1)], sum = 0, e;
        // Round count: for n = 4 it is 6 + 13 = 19.
        long p, q = 6 + 52 / n;
        // loop help variant
        long yLoop;
        long zLoop;

        if (n > 0) {          /* Coding Part */
            while (q-- > 0) {
                sum += delta;

                // Signed 64-bit shifts on long operate on words of full width rather than 32-bit
                // ones, so the output differs from 32-bit XXTEA.
                e = sum >> 2 & 3;

                for (p = 0; p < n - 1; p++) {
                    yLoop = v[(int) (p + 1)];
                    zLoop = v[(int) p] +=
                            mx(z, yLoop, sum, k[(int) (p & 3 ^ e)]);
                    z = zLoop;
                }
                yLoop = v[0];
                zLoop = v[(int) (n - 1)] +=
                        mx(z, yLoop, sum, k[(int) (p & 3 ^ e)]);
                z = zLoop;
            }
        }

        StringBuilder textBuilder = new StringBuilder();
        for (int i = 0; i < v.length; i++) {
            // Each word becomes 16 hex digits; negatives print as two's complement, so 32 input
            // bytes give 64 hex characters.
            textBuilder.append(padLeftZeros(Long.toHexString(v[i])));
        }

        return textBuilder.toString();
    }

    /**
     * make some xxtea computation
     */
    private static long mx(long z, long y, long sum, long ptr) {
        return ((z >> 5 ^ y << 2) + (y >> 3 ^ z << 4)) ^
                ((sum ^ y) + (ptr ^ z));
    }

    /**
     * convert byte[] to long[]
     *
     * @param input bytes
     * @return long-array
     */
    private static long[] toLongArray(byte[] input) {
        // A partial final group of bytes gets one more zero-filled word.
        int aLen = input.length % 8 == 0 ? 0 : 1;
        long[] retArray = new long[(input.length / 8) + aLen];

        for (int i = 0; i < retArray.length - 1; i++) {
            retArray[i] = readLong(input, i * 8);
        }
        // last one long
        byte[] lastLongBytes = new byte[8];
        int lastArrayOffset = 0;
        // Copies the tail bytes into a zeroed buffer, so a final word with fewer than 8 bytes is
        // padded with zeros on the high end.
        for (int i = (retArray.length - 1) * 8; i < input.length; i++) {
            lastLongBytes[lastArrayOffset++] = input[i];
        }
        retArray[retArray.length - 1] = readLong(lastLongBytes, 0);
        return retArray;
    }
}
