package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * Exception for hosts which are not configured for PDP.
 */
public class DbProvCommonPDPNotFoundException extends oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException
{
   /**
    * This is list of the hosts for which there are no PDP settings.
    */
   private List<String> hostWithoutPDP = new ArrayList<String> ();

   /**
    * A new exception starts with an empty host list, so getHostWithoutPDP never returns null
    * unless the setter was given null.
    */
   public DbProvCommonPDPNotFoundException (Throwable cause)
   {
      super (cause);
   }

   public DbProvCommonPDPNotFoundException (String message, Throwable cause)
   {
      super (message, cause);
   }

   public DbProvCommonPDPNotFoundException (String message)
   {
      super (message);
   }

   public DbProvCommonPDPNotFoundException () {}

   /**
    * The list is stored by reference, not copied.
    */
   public void setHostWithoutPDP (List<String> value)
   {
      this.hostWithoutPDP = value;
   }

   public List<String> getHostWithoutPDP ()
   {
      return hostWithoutPDP;
   }

}
