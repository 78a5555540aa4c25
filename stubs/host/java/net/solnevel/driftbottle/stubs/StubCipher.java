package net.solnevel.driftbottle.stubs;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 替身：代替 native 库 solnevel_02 的加解密（safe.AES 的 security/localSecurity）。
 * ShadowAES 与 StubServer 共用这一个密码：AES/ECB/PKCS5Padding，密钥固定且只有本类知道。
 */
public final class StubCipher {

    private static final SecretKeySpec KEY =
            new SecretKeySpec("DriftBottleStub1".getBytes(StandardCharsets.US_ASCII), "AES");

    private StubCipher() { }

    public static byte[] encrypt(byte[] bytes) {
        return run(Cipher.ENCRYPT_MODE, bytes);
    }

    public static byte[] decrypt(byte[] bytes) {
        return run(Cipher.DECRYPT_MODE, bytes);
    }

    private static byte[] run(int mode, byte[] bytes) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, KEY);
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            throw new IllegalArgumentException("StubCipher: " + e.getMessage(), e);
        }
    }
}
