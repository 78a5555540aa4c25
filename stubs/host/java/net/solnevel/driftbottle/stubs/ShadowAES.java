package net.solnevel.driftbottle.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * 替身：Robolectric 影子类，代替 safe.AES 的两个 native 方法（库 solnevel_02 无法获得）。
 * mode 0 加密，1 解密，都经由 StubCipher；在 robolectric.properties 的 shadows 中登记。
 */
@Implements(className = "net.solnevel.driftbottle.safe.AES")
public class ShadowAES {

    @Implementation
    protected byte[] security(byte[] bytes, int mode) {
        return mode == 0 ? StubCipher.encrypt(bytes) : StubCipher.decrypt(bytes);
    }

    @Implementation
    protected byte[] localSecurity(byte[] bytes, int mode) {
        return mode == 0 ? StubCipher.encrypt(bytes) : StubCipher.decrypt(bytes);
    }
}
