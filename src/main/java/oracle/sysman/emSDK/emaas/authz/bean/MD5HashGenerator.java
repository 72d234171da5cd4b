/*
 * Turns a user name and tenant id into a fixed id: the MD5 of their UTF-8 concatenation as 32
 * uppercase hex digits. A null argument is concatenated as the text "null".
 */
package oracle.sysman.emSDK.emaas.authz.bean;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5HashGenerator
{
  public static String getMD5Hash(String name, String tenantid)
  {
    try
    {
      byte[] bytesOfMessage = (name + tenantid).getBytes("UTF-8");
      MessageDigest md=MessageDigest.getInstance("MD5");
      byte[] thedigest = md.digest(bytesOfMessage);
      // Signum 1 keeps the value non-negative, so the format zero-pads instead of printing a minus
      // sign.
      BigInteger i = new BigInteger(1,thedigest);
      return String.format("%1$032X", i);
    } catch(Exception e){
      throw new RuntimeException("Could not get User id ", e);
    }
  }
}
