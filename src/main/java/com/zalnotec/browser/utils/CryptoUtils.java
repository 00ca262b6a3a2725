/*
 * Encrypts and decrypts strings with AES in CBC mode under a fixed key and IV, using its own
 * Base64 codec. encrypt takes the UTF-8 bytes of the text, ciphers them, Base64-encodes them with
 * a line break after every 72 input bytes, and then URL-encodes the result. decryptUrlEncoded
 * undoes these steps in reverse order, while decrypt expects the Base64 text without URL encoding.
 * Every cipher method catches any exception, prints it and returns its input unchanged.
 */
package com.zalnotec.browser.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final String AES_KEY = "YOUR_16_BYTE_KEY";

    private static final String AES_IV = "YOUR_16_BYTE_IV_";

    private static final String CHARSET = "UTF-8";

    /**
     * PKCS5 padding lets input of any length be encrypted, and the output is always a whole number
     * of 16-byte blocks: 4 input bytes give one 16-byte block, and 16 input bytes give 32.
     */
    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final String AES_ALGORITHM = "AES";

    /**
     * Prints a sample string, the output of encrypt for it, and the result of passing that output
     * to decrypt.
     */
    public static void main(String[] args) {
        String test = "1111";
        System.out.println("string to encoderByDES is  " + test);
        String encStr = encrypt(test);
        System.out.println("encoderByDES string: " + encStr);
        String decStr = decrypt(encStr);
        System.out.println("decoderByDES string: " + decStr);
    }

    public static String encrypt(String encStr) {
        String output = encStr;
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(AES_IV.getBytes());
            SecretKeySpec newKey = new SecretKeySpec(AES_KEY.getBytes(), AES_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);
            byte[] encrypted = cipher.doFinal(encStr.getBytes(CHARSET));
            output = encodeBase64(encrypted);
            // URL encoding is the last step, so the Base64 '+', '/', '=' and line breaks are
            // escaped. decryptUrlEncoded removes this escaping first.
            output = URLEncoder.encode(output, CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    public static String decrypt(String decStr) {
        String output = decStr;
        try {
            // Line breaks are stripped before decoding because decodeBase64 stops at the first
            // character outside its alphabet, and encodeBase64 inserts one after every 72 input
            // bytes.
            byte[] buf = decodeBase64(decStr.replaceAll("\\n", ""));
            IvParameterSpec ivSpec = new IvParameterSpec(AES_IV.getBytes());
            SecretKeySpec newKey = new SecretKeySpec(AES_KEY.getBytes(), AES_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);
            byte[] utf8 = cipher.doFinal(buf);
            output = new String(utf8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    public static String decryptUrlEncoded(String decStr) {
        String output = decStr;
        try {
            // URL decoding first restores the Base64 text that encrypt produced; the remaining
            // steps match decrypt.
            String text = URLDecoder.decode(decStr, CHARSET).replaceAll("\\n","");
            byte[] buf = decodeBase64(text);
            IvParameterSpec ivSpec = new IvParameterSpec(AES_IV.getBytes());
            SecretKeySpec newKey = new SecretKeySpec(AES_KEY.getBytes(), AES_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);
            byte[] utf8 = cipher.doFinal(buf);

            output = new String(utf8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    public static String encodeStringToBase64(String s) {
        return encodeBase64(s.getBytes());
    }

    public static String encodeBase64(byte[] buf) {
        return encodeBase64(buf, 0, buf.length);
    }

    /**
     * Encodes len bytes starting at offset, turning each group of three bytes into four characters
     * from BASE64_DECODE_TABLE. It emits a newline byte after every 72 input bytes, which is every
     * 96 output characters.
     */
    public static String encodeBase64(byte[] input, int offset, int len) {
        int i, j;
        int lineLen = 0;
        byte a = 0, b = 0, c;
        byte[] res;
        // The size is four characters for each started group of three bytes plus one per full
        // 72-byte line: len 4 gives 8, and len 72 gives 96 + 1 = 97.
        int outLen = (len + 2) / 3 * 4 + len / 72;
        res = new byte[outLen];

        for (i = 0, j = 0; i < len; i++) {
            c = input[offset + i];
            // a and b carry the previous one or two bytes so the third byte can finish the group.
            // The masks keep only the needed bits, because Java bytes are signed and shifting them
            // sign-extends.
            switch (i % 3) {
            case 0: {
                a = c;
                res[j++] = BASE64_DECODE_TABLE[(a >> 2) & 63];
                break;
            }
            case 1: {
                b = c;
                res[j++] = BASE64_DECODE_TABLE[((a << 4) & 48) | ((b >> 4) & 15)];
                break;
            }
            default: {
                res[j++] = BASE64_DECODE_TABLE[((b << 2) & 60) | ((c >> 6) & 3)];
                res[j++] = BASE64_DECODE_TABLE[c & 63];
                break;
            }
            }

            // 每72个输入字节插入一个换行
            if (++lineLen >= 72) {
                res[j++] = 0x0A;
                lineLen = 0;
            }
        }

        // After the loop i equals len, so i % 3 gives the number of bytes in the last group. One
        // leftover byte adds a character and '==', and two add a character and '='. For len 4
        // there is one leftover byte, giving 5 + 3 = 8 characters.
        switch (i % 3) {
        case 1:
            res[j++] = BASE64_DECODE_TABLE[((a << 4) & 48)];
            res[j++] = '=';
            res[j++] = '=';
            break;
        case 2:
            res[j++] = BASE64_DECODE_TABLE[((b << 2) & 60)];
            res[j++] = '=';
            break;
        default:
        }

        return new String(res);
    }

    /**
     * Decodes BASE64_CHARS text back into bytes, four characters to three bytes, with one byte
     * fewer for each trailing '='. A four-character input ending in "==" gets a buffer of 3 - 2 =
     * 1 byte.
     */
    public static byte[] decodeBase64(String s) {
        int padding = 0;
        boolean hasEqu = s.endsWith("=");
        if (hasEqu)
            padding++;

        boolean hasDoubleEqu = s.endsWith("==");
        if (hasDoubleEqu)
            padding++;

        int origLen = ((s.length() + 3) / 4) * 3 - padding;
        byte[] origBuff = new byte[origLen];

        // With padding the buffer is shorter than a full group, so starting the next byte indexes
        // past its end. The catch below ends decoding at that point. With a 1-byte buffer, the
        // second character finishes byte 0, and its write to index 1 stops the loop.
        try {
            for (int i = 0, k = 0; i < s.length(); i++) {
                int c = BASE64_CHARS.indexOf(s.charAt(i));
                // The first character outside the alphabet, such as '=' or a line break, ends
                // decoding; any bytes not yet filled stay zero.
                if (c == -1)
                    break;
                // Each character adds six bits. Position 0 fills the top six bits of byte k,
                // positions 1 and 2 finish one byte and start the next, and position 3 finishes
                // the third byte of the group.
                switch (i % 4) {
                case 0:
                    origBuff[k] = (byte) (c << 2);
                    break;
                case 1:
                    origBuff[k++] |= (c >> 4) & 0x3;
                    origBuff[k] = (byte) (c << 4);
                    break;
                case 2:
                    origBuff[k++] |= (c >> 2) & 0xf;
                    origBuff[k] = (byte) (c << 6);
                    break;
                case 3:
                    origBuff[k++] |= c & 0x3f;
                    break;
                default:
                    break;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return origBuff;
    }

    /**
     * decodeBase64 looks characters up here with indexOf, so a character's position is its six-bit
     * value.
     */
    static String BASE64_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /**
     * Holds the same 64 characters as bytes; encodeBase64 indexes it by six-bit value.
     */
    static byte[] BASE64_DECODE_TABLE;

    static {
        // This static block runs after BASE64_CHARS is assigned only because it comes later in the
        // source; placed above that field, it would read null.
        BASE64_DECODE_TABLE = new byte[64];
        for (int i = 0; i < 64; i++) {
            char numberEncoding = BASE64_CHARS.charAt(i);
            BASE64_DECODE_TABLE[i] = (byte) numberEncoding;
        }
    }
}
