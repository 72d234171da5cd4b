/*
 * Holds one user's login details and target host data, and turns the password into text to send.
 * encrypt builds a fresh AES or DES key through generateKey, which stores the raw key bytes via
 * writeKey in a file under the working directory. It then encrypts the UTF-8 password with that
 * key and MIME Base64-encodes the result. Every call to encrypt or getEncryptedPassword makes a
 * new key and overwrites that file, so the file matches only the most recent ciphertext. The
 * remote key path methods place the same file name under the oracle home, choosing separator and
 * subdirectory from the target OS.
 */
package oracle.sysman.emo.util.rconfig;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import oracle.sysman.emSDK.svlt.PageInfo;

import java.util.Base64;

//-----------------------------------------------------------------------------------------------------------//
public class Credentials {

    private String          _oraclehome;

    private String          _user;

    private String          _password;

    private String          _role;

    private PageInfo        _pgInfo;

    /**
     * Null unless the seven-argument constructor sets it. Null or any case of DES picks DES, any
     * case of AES picks AES, and any other value makes generateKey return null.
     */
    private String          algorithm;

    private String          _keyFile;

    private String          _targetOS;

    /**
     * Compared with equalsIgnoreCase, so "aes" or "Aes" passed as the algorithm also selects AES.
     */
    public static String    AES = "AES";

    public static String    DES = "DES";          //this is the default unless it is passed

    //-----------------------------------------------------------------------------------------------------------//
    public Credentials(String user, String password, String role, String oracleHome, String keyFile, String targetOS)
    {
        // This constructor leaves algorithm null, which generateKey and encrypt treat as DES.
        _user = user;
        _password = password;
        _role = role;
        _oraclehome = oracleHome;
        _keyFile = keyFile;
        _targetOS = targetOS;

        // The password is left out of this debug line; only the other fields are logged.
        RConfigLogger.debug("initialized parameters to be sent:  _user=" + _user + " _role=" + _role + "_orahome="
                + _oraclehome + "_keyFile=" + _keyFile + "_targetOS=" + _targetOS );
    }

    //-----------------------------------------------------------------------------------------------------------//
    //use AES or DES to encrypt passwords
    public Credentials(String user, String password, String role, String oracleHome, String keyFile, String targetOS,
            String alg)
    {
        _user = user;
        _password = password;
        _role = role;
        _oraclehome = oracleHome;
        _keyFile = keyFile;
        _targetOS = targetOS;

        algorithm = alg;
        RConfigLogger.debug("initialized parameters to be sent:  _user=" + _user + " _role=" + _role + "_orahome="
                + _oraclehome + "_keyFile=" + _keyFile + "_targetOS=" + _targetOS );
    }

    //-----------------------------------------------------------------------------------------------------------//
    public String getAlgorithm()
    {
        // Same as returning the field directly: null when no algorithm was given.
        if (algorithm != null)
        {
            return algorithm;
        }
        else
        {
            return null;
        }
    }

    //-----------------------------------------------------------------------------------------------------------//
    public String getEncryptedPassword() throws Exception
    {
        // Generates a new key and writes it to the key file as a side effect before encrypting.
        return encrypt(_password);
    }

    public String getUser()
    {
        return _user;
    }

    //-----------------------------------------------------------------------------------------------------------//
    public String getRole()
    {
        return _role;
    }

    //-----------------------------------------------------------------------------------------------------------//
    public String getLocalKeyFile()
    {
        RConfigLogger.debug("LocalKey=" + _keyFile);
        // Resolved against the JVM working directory, not the oracle home; e.g. user.dir /opt/app
        // and keyFile key.bin give /opt/app/key.bin on a Unix host.
        return System.getProperty("user.dir") + File.separator + _keyFile;
    }

    //-----------------------------------------------------------------------------------------------------------//
    //this function will pass around the full path so the relative file name is not enough.  We should take from back end
    // an oracle home directory if possible
    public String getRemoteKeyFile()
    {
        RConfigLogger.debug("OracleHome=" + _oraclehome + "RemoteKey=" + _keyFile);
        // Throws NullPointerException if the target OS was null. Any value other than Windows, in
        // any case, gets a forward slash, e.g. /u01/db plus key.bin gives /u01/db/key.bin.
        if (_targetOS.equalsIgnoreCase("Windows"))
        {
            return _oraclehome + "\\" + _keyFile;
        }
        else
        {
            return _oraclehome + "/" + _keyFile;
        }
    }
    
    
  //-----------------------------------------------------------------------------------------------------------//
    // The directory structure for DBCA and ASMCA is different. The keyfile for the 
    // ASM operations has to be in the $ORACLE_HOME/dbs directory. 
    public String getRemoteKeyFileForAsm()
    {
        RConfigLogger.debug("OracleHome=" + _oraclehome + "RemoteKey=" + _keyFile);
        // Same OS test as getRemoteKeyFile. On Unix, /u01/db plus key.bin gives
        // /u01/db/dbs/key.bin; on Windows, C:\db gives C:\db\database\key.bin.
        if (_targetOS.equalsIgnoreCase("Windows"))
        {
        		// In Windows the keyfile is under the database directory of the oracle home.
            return _oraclehome + "\\database\\" + _keyFile;
        }
        else
        {
            return _oraclehome + "/dbs/" + _keyFile;
        }
    }

    //-----------------------------------------------------------------------------------------------------------//
    public String encrypt(String text) throws Exception
    {

        Cipher cipher = null;
        try
        {
            //get a key and store it into a file for use in decrpt
            Key key = generateKey();
            // generateKey returns null when key creation or the file write fails, and also when
            // the algorithm is neither AES, DES nor null. An unknown algorithm therefore ends here
            // rather than with an uninitialized cipher.
            if (key == null)
            {
                throw new Exception("Unable to generate or store the encryption key");
            }

            RConfigLogger.debug("use algorithm " + algorithm );

            if (AES.equalsIgnoreCase(algorithm))
            {
                //initialization vector with an array of bytes of length 16 for AES
                byte[] iv = { 1, 2, 1, 0, 4, 1, 2, 1, 0, 4, 1, 2, 1, 0, 4, 1 };
                // The decrypting side must use this same fixed vector, since it is written neither
                // with the key nor with the ciphertext.
                IvParameterSpec ivspec = new IvParameterSpec(iv);

                // PKCS5 padding rounds up to the next 16-byte block and always adds at least one
                // byte, so a 16-byte password becomes 32 bytes of ciphertext.
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key, ivspec);
            }
            else if ((Credentials.DES.equalsIgnoreCase(algorithm)) || (algorithm == null))
            {
                // ECB uses 8-byte blocks and takes no IV; e.g. a 6-byte password pads to 8 bytes,
                // which Base64-encode to 12 characters.
                cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key);
            }

            byte[] inputBytes = text.getBytes("UTF8");
            byte[] outputBytes = cipher.doFinal(inputBytes);

            // The MIME encoder breaks output into lines of at most 76 characters joined by CRLF,
            // so long ciphertexts yield multi-line text.
            Base64.Encoder encoder = Base64.getMimeEncoder();
            return encoder.encodeToString(outputBytes);
        }
        catch (Exception e)
        {
            RConfigLogger.debug("Exception during encoding:", e);
            // Rethrows after logging. A key file written before the failure, e.g. when text is
            // null, stays on disk.
            throw e;

        }
    }

    //-----------------------------------------------------------------------------------------------------------//
    //this method will return a key argument based on algorithm specified
    private Key generateKey() {
        SecretKey key = null;

        if (AES.equalsIgnoreCase(algorithm))
        {
            try
            {
                // The vendor string decides the provider: a vendor beginning with IBM loads the
                // IBM JCE class, otherwise the SunJCE class is loaded. If that class is absent,
                // the catch returns null.
                String jvmVendor = System.getProperty("java.vm.vendor");
                RConfigLogger.debug("jvmVendor:"+jvmVendor);
                KeyGenerator generator = null;
                //      check java.vm.vendor system property to see if it starts with IBM, if so load in the IBM Crypto libs
                if ((jvmVendor != null) && (jvmVendor.startsWith("IBM")))
                {
                    RConfigLogger.debug("loading IBMJCE");
                    Class  clz = Class.forName("com.ibm.crypto.provider.IBMJCE");
                    // addProvider returns -1 and changes nothing when a provider of that name is
                    // already installed, so repeated calls do not stack providers.
                    Security.addProvider((Provider) clz.newInstance());
                    generator = KeyGenerator.getInstance("AES", "IBMJCE");
                    // A 128-bit key, so the key file holds 16 bytes.
                    generator.init(128);
                    key = generator.generateKey();
                } else {
                    //load SUN JCE if not IBM Vendor named JVM specified
                    RConfigLogger.debug("loading SunJCE");
                    Class  clz = Class.forName("com.sun.crypto.provider.SunJCE");
                    Security.addProvider((Provider)clz.newInstance());
                    // Unlike the DES branch, no provider name is given here, so the first
                    // installed provider offering AES is used.
                    generator = KeyGenerator.getInstance("AES");
                    generator.init(128);
                    key = generator.generateKey();
                }

                RConfigLogger.debug("KeyGenerator Object Info: ");
                RConfigLogger.debug("Algorithm = " + generator.getAlgorithm());
                RConfigLogger.debug("Provider = " + generator.getProvider());
                RConfigLogger.debug("Key Size = " + 128);
                RConfigLogger.debug("toString = " + generator.toString());

                //write key to a file
                writeKey(key,getLocalKeyFile());
                // Logged only after writeKey succeeds; a write failure skips it and lands in the
                // catch.
                RConfigLogger.debug("Writing key to location= "+getLocalKeyFile());
            }
            catch (Exception e)
            {
                RConfigLogger.debug("Exception during Key generation:", e);
                // Swallows the cause, and encrypt then throws its own generic exception, so the
                // detail appears only in the debug log.
                return null;

            }
        } else if (DES.equalsIgnoreCase(algorithm) || (algorithm ==null)) {   //if algorithm is not supplied then use des
            try
            {
                String jvmVendor = System.getProperty("java.vm.vendor");
                RConfigLogger.debug("jvmVendor:"+jvmVendor);
                KeyGenerator generator = null;
                //     check java.vm.vendor system property to see if it starts with IBM, if so load in the IBM Crypto libs
                if ((jvmVendor != null) && (jvmVendor.startsWith("IBM")))
                {
                    RConfigLogger.debug("loading IBMJCE");
                    Class  clz = Class.forName("com.ibm.crypto.provider.IBMJCE");
                    Security.addProvider((Provider) clz.newInstance());
                    generator = KeyGenerator.getInstance("DES", "IBMJCE");
                } else {
                    //load SUN JCE if not IBM Vendor named JVM specified
                    RConfigLogger.debug("loading SunJCE");
                    Class  clz = Class.forName("com.sun.crypto.provider.SunJCE");
                    Security.addProvider((Provider)clz.newInstance());
                    generator = KeyGenerator.getInstance("DES", "SunJCE");
                }
                // 56 effective bits, but the encoded DES key is 8 bytes including parity bits, so
                // the key file holds 8 bytes.
                generator.init(56);
                key = generator.generateKey();
                RConfigLogger.debug("KeyGenerator Object Info: ");
                RConfigLogger.debug("Algorithm = " + generator.getAlgorithm());
                RConfigLogger.debug("Provider = " + generator.getProvider());
                RConfigLogger.debug("Key Size = " + 56);
                RConfigLogger.debug("toString = " + generator.toString());
                //write key to a file
                writeKey(key,getLocalKeyFile());
                RConfigLogger.debug("Writing key to location= "+getLocalKeyFile());
            }
            catch (Exception e)
            {
                RConfigLogger.debug("Exception during Key generation:", e);
                return null;

            }
        }
        // Still null when the algorithm matched no branch.
        return key;
    }

    //-----------------------------------------------------------------------------------------------------------//
    private void writeKey(Key ky,String outputFile) throws Exception {

        // Creates or truncates the file, so each new key replaces the previous one. If opening
        // fails, the exception reaches the catch in generateKey.
        FileOutputStream fos = new FileOutputStream(outputFile);
        byte [] kb = ky.getEncoded();
        try {
            // Raw key bytes, not Base64, are written; the finally closes the stream even if the
            // write fails.
            fos.write(kb);
        } finally {
            fos.close();
        }

        RConfigLogger.debug("SecretKey Object Info: ");
        RConfigLogger.debug("Algorithm = " + ky.getAlgorithm());
        RConfigLogger.debug("Saved File = " + outputFile);
        RConfigLogger.debug("Size = " + kb.length);
        RConfigLogger.debug("Format = " + ky.getFormat());

    }
    //-----------------------------------------------------------------------------------------------------------//
    public String encode(String text)
    {
        try
        {
            // Only Base64 of the UTF-8 bytes, with no key or cipher, so any Base64 decoder
            // reverses it; e.g. "abc" becomes "YWJj".
            byte[] inputBytes = text.getBytes("UTF8");

            Base64.Encoder encoder = Base64.getMimeEncoder();
            String base64 = encoder.encodeToString(inputBytes);
            RConfigLogger.debug("Encoded Password created");
            return base64;
        }
        catch (Exception e)
        {
            RConfigLogger.debug("Exception during encoding:", e);
            // A null text throws inside the try and yields null here instead of an exception.
            return null;

        }
    }

    //-----------------------------------------------------------------------------------------------------------//
    public String getPassword() {
         // Returns the plaintext password as given to the constructor.
         return _password;
    }

}
//-----------------------------------------------------------------------------------------------------------//
