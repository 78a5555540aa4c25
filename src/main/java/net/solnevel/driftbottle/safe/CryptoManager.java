/*
 * Keeps one process-wide instance, created lazily through a nested holder class, that forwards
 * string encryption and decryption to an AES object. initialize must run before any encrypt or
 * decrypt call, because aesCipher is null until then.
 */
package net.solnevel.driftbottle.safe;

public class CryptoManager {

    private static class InstanceHolder{
        public static final CryptoManager instance = new CryptoManager();
    }

    private AES aesCipher;
    private SafeRecord record;
    private SafeBuffer buffer;


    public static CryptoManager getInstance(){
        return InstanceHolder.instance;
    }

    public String encrypt(String args){
        return aesCipher.encrypt(args);
    }

    public String decrypt(String args){
        return aesCipher.decrypt(args);
    }

    /**
     * Each field is created only while still null, so repeated calls keep the existing objects.
     */
    public void initialize(){
        if(aesCipher == null){
            aesCipher = new AES();
        }
        if(record == null){
            record = new SafeRecord();
        }
        if(buffer == null){
            buffer = new SafeBuffer();
        }
    }

    public String encryptLocal(String args) {
        return aesCipher.encryptLocal(args);
    }

    public String decryptLocal(String args){
        return aesCipher.decryptLocal(args);
    }
}
