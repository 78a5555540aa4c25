/*
 * Turns cipher bytes into Base64 text and back; NO_WRAP keeps the text on one line.
 */
package net.solnevel.driftbottle.safe;

import android.util.Base64;

/**
 * 密文字节与文本之间的转换（Base64）
 */
class BytesCodec {

    static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
