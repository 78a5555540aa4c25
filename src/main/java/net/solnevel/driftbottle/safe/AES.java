/*
 * Wraps two native byte transforms, security and localSecurity, as string methods. Encrypting
 * passes the input bytes with mode 0 and encodes the result through BytesCodec; decrypting decodes
 * through BytesCodec and passes mode 1.
 */
package net.solnevel.driftbottle.safe;

class AES {

    static {
        // A load failure is only printed, so the class still loads and the native methods fail
        // when first called.
        try {
            System.loadLibrary("solnevel_02");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String encrypt(String args){
        // Null or empty input returns "" without calling native code.
        if(args == null || args.equals("")){
            return "";
        }
        return BytesCodec.encode(security(args.getBytes(), 0));
    }

    public String decrypt(String args){
        if(args == null || args.equals("")){
            return "";
        }
        return new String(security(BytesCodec.decode(args), 1));
    }

    public String encryptLocal(String args){
        if(args == null || args.equals("")){
            return "";
        }
        return BytesCodec.encode(localSecurity(args.getBytes(), 0));
    }

    public String decryptLocal(String args){
        if(args == null || args.equals("")){
            return "";
        }
        return new String(localSecurity(BytesCodec.decode(args), 1));
    }

    public native byte[] localSecurity(byte[] bytes, int mode);

    public native byte[] security(byte[] bytes, int mode);
}
