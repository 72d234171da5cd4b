package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk.logging;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.xml.bind.DatatypeConverter;

public class SafeLoggingManager {
  public static final String MD_V1 = "SHA-256";

  /**
   * Each call builds a new handler with its own digest instance.
   */
  public static SafeLoggingHandler getHandler() {
    return new SafeLoggingHandlerImpl();
  }

  private static class SafeLoggingHandlerImpl implements SafeLoggingHandler {
    private MessageDigest md;

    public SafeLoggingHandlerImpl() {
      try {
        // A missing algorithm is turned into an unchecked exception, so callers need no checked
        // handling.
        this.md = MessageDigest.getInstance(MD_V1);
      } catch (NoSuchAlgorithmException e) {
        // the algorithm should be available, this should be a runtime error and not checked error
        throw new UnsupportedOperationException("The MessageDigest is not supported");
      }
    }

    /*
    converts the string to lower case and returns the hashed value
     */
    public String translate(String msg) {
      // Null and empty strings pass through unhashed, so they stay distinguishable in logs.
      if ((msg == null) || (msg.isEmpty())) { return msg; }

      // Lower-casing first makes names that differ only in case hash to the same value.
      return hashStr(msg.toLowerCase());
    }

    /**
     * returns the hashed value of the string
     */
    public String translateRetainCase(String msg) {
      if ((msg == null) || (msg.isEmpty())) { return msg; }

      return hashStr(msg);
    }

    // synchronized, since the shared MessageDigest is not thread-safe
    private synchronized String hashStr(String msg) {
      // Bytes come from the platform default charset, so non-ASCII input may hash differently
      // between JVMs.
      md.update (msg.getBytes());
      // digest() also resets the digest, so the next call starts clean.
      byte mdbytes[] = md.digest();

      //convert the byte to hex format
      return DatatypeConverter.printHexBinary(mdbytes).toLowerCase();
    }


  }

}
