package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class validates whether the hosts are configured for PDP when the
 * credentials provided use a PDP type.
 */
public class DbProvCommonPDPChecker
{
   /**
    * The logger belongs to each instance; every call below logs through it at info level.
    */
   private Logger logger = Logger.getLogger (DbProvCommonPDPChecker.class);

   /**
    * Whitespace-only strings count as empty, so "  " is treated the same as null.
    */
   public static boolean isNullOrEmpty (String val)
   {
      if ((val == null) || ("".equals (val.trim ())))
         return true;

      return false;
   }

   /**
    * This method checks whether the credentials provided have a PDP type set.
    * For the first credential with a PDP type, the PDP settings of the hosts are validated.
    * If the PDP settings are not done, it throws Exception (DbProvCommonPDPNotFoundException) which contains the list of
    * the hosts for which PDP setting should be applied.
    * @param conn database connection
    * @param emHosts hosts to validate
    * @param emCreds List of EMCredentialReference objects to check
    * @return
    */
   public boolean validatePDPSettings (Connection conn, List<String> emHosts,
                                       List<EMCredentialReference> emCreds)
                       throws DbProvCommonPDPNotFoundException, SQLException
   {
      // The PDP type is reset for each credential so that a value from an earlier credential
      // cannot carry over.
      String pdpType = null;
      if (null != emCreds && emCreds.size () > 0)
      {
         for (EMCredentialReference emCred : emCreds)
         {
             try
             {
                 // The attribute comes back as a char array; a null array means the credential has
                 // no PDP type.
                 char[] val = emCred.getCredential ().getAttributeValue ("PDPTYPE");
                 pdpType = null;

                 if (val != null)
                     pdpType = new String (val);

                 // If PDPTYPE exists and value is not None and not an empty string then validate the hosts.
                 if (!isNullOrEmpty (pdpType) && !pdpType.equals ("NONE"))
                     return validatePDPSettingsForHosts (conn, emHosts);
             }
             catch (EMCredentialException e)
             {
                 // If a credential cannot be read, every host is reported as lacking PDP, because
                 // none could be checked.
                 DbProvCommonPDPNotFoundException mexp = new DbProvCommonPDPNotFoundException (e.getMessage());
                 mexp.setHostWithoutPDP (emHosts);
                 throw mexp;
             }
         }
      }

      // This returns true with no host check when the list is null or empty, or when no credential
      // has a PDP type other than NONE.
      return true;
   }

   /**
    *  This method validates the PDP settings of the given hosts.
    * @param conn database connection
    * @param hosts hosts to validate
    * @return
    */
   public boolean validatePDPSettingsForHosts (Connection conn, List<String> hosts)
                    throws DbProvCommonPDPNotFoundException, SQLException
   {
      // When this method returns normally it always returns true; a failure is signalled only by
      // the exception.
      boolean retVal = true;
      logger.info ("Method entry validatePDPSettingsForHosts ");
      if (null != hosts && hosts.size () > 0)
      {
         // Hosts without PDP are all gathered first, so a single exception can report all of them
         // instead of only the first.
         List<String> errorList = new ArrayList<>();
         try
         {

            for (String host : hosts)
            {
               logger.info ("Checking if PDP is set for " + host);
               boolean isPdpSet = TestHostCredential.isPdpUsed(conn, host,"host");
               logger.info ("Checking if PDP is set for " + host + " :" + isPdpSet);
               if (!isPdpSet)
                  errorList.add (host);
            }
          
         }
         catch (SQLException e)
         {
             logger.fine(e.getMessage());
             logger.info ("Exception occured  :" + e.getMessage());
             
            // A SQL failure is wrapped in the PDP exception, so it reaches callers without a host
            // list, and the declared SQLException is not thrown from here.
            throw new DbProvCommonPDPNotFoundException(e);
         }

         // When the host list is null or empty, this method returns true and checks nothing.
         if (null != errorList && errorList.size () > 0)
         {
            logger.info("Some hosts do not have the PDP settings updated. Throwing the exception");
            DbProvCommonPDPNotFoundException mexp = new DbProvCommonPDPNotFoundException();
            mexp.setHostWithoutPDP (errorList);
            throw mexp;
         }
      }
      logger.info ("Method exit validatePDPSettingsForHosts ");
      return retVal;
   }
}
