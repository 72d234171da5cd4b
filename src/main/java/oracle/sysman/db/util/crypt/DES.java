package oracle.sysman.db.util.crypt;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Single DES engine used by {@link Crypt}: an 8 byte key is set with {@link #setKeys}, then data
 * is encrypted or decrypted in place, block by block (ECB, no padding; the caller pads to a
 * multiple of 8 bytes). The cipher work is done by the JDK's DES provider.
 */
class DES
{
    private static final int BLOCK = 8;

    private byte[] key;

    /**
     * Sets the 8 byte key used by the following calls. Only the first 8 bytes are used.
     */
    public void setKeys(byte[] keyBytes)
    {
        nullKeys();
        if (keyBytes != null && keyBytes.length >= BLOCK)
            key = Arrays.copyOf(keyBytes, BLOCK);
    }

    /** Clears the key. */
    public void nullKeys()
    {
        if (key != null)
            Arrays.fill(key, (byte) 0);
        key = null;
    }

    /**
     * Encrypts the first blocks*8 bytes of data in place.
     *
     * @throws CryptException when no key is set, the data is shorter than the blocks asked for,
     *         or the cipher fails
     */
    public void desEncryption(byte[] data, int blocks) throws CryptException
    {
        run(Cipher.ENCRYPT_MODE, data, blocks);
    }

    /**
     * Decrypts the first blocks*8 bytes of data in place.
     *
     * @throws CryptException when no key is set, the data is shorter than the blocks asked for,
     *         or the cipher fails
     */
    public void desDecryption(byte[] data, int blocks) throws CryptException
    {
        run(Cipher.DECRYPT_MODE, data, blocks);
    }

    private void run(int mode, byte[] data, int blocks) throws CryptException
    {
        if (key == null)
            throw new CryptException("DES key not set");
        int len = blocks * BLOCK;
        if (data == null || blocks < 0 || data.length < len)
            throw new CryptException("DES data must hold " + blocks + " blocks of 8 bytes");
        try
        {
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "DES"));
            byte[] out = cipher.doFinal(data, 0, len);
            System.arraycopy(out, 0, data, 0, len);
        }
        catch (GeneralSecurityException e)
        {
            throw new CryptException(e.toString());
        }
    }
}
