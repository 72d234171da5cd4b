/*
 * Looks up Enterprise Manager credential references for command-line verbs, either by a named
 * credential or by a preferred credential set for a target, and adds helpers for target
 * properties, database version checks and credential-type checks. The getCredentialReference
 * overloads send blank set names to the preferred-set lookup and non-blank ones to the
 * named-credential lookup. The Windows-service variant tries a named credential first and falls
 * back to the host set. Lookup failures print a localized message and return null, so callers test
 * for null rather than catch exceptions. The integer constants are the return codes that verbs
 * such as TestDBJobVerb hand back.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.io.PrintStream;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBTarget;

public class EMCLIUtil {

	
	/**
	 * Non-zero result codes returned by the verbs' parse and submit methods; a verb returns 0 on
	 * success.
	 */
	public static final int INVALID_COMMAND_OPTION = 1;
	public static final int INVALID_JOB_NAME = 2;
	public static final int INVALID_SOURCE_HOST_NAME = 3;
	public static final int CREDENTIALS_DONTEXIST_ERRNUM = 4;
	public static final int JOB_SUBMISSION_ERROR = 5;
	public static final int INVALID_TARGET = 6;
	public static final int INVALID_DB_CONNECTION = 7;
	public static final int INVALID_CRED_TYPE = 8;
	
	/**
	 * If any argument except credSetName is null, nothing is looked up and null is returned;
	 * credSetName is used only to choose between the two lookups.
	 */
	public static EMCredentialReference getCredentialReference(PrintStream err, String targetType , String credSetName, String credRole, String targetName,ResourceBundle orb, String emUser ) {
		
		EMCredentialReference credRef = null;
		
       // Read credentials set from repository. If set is null, use preferred credentials
		if ( !( err == null || targetType == null || credRole==null || targetName == null || orb == null || emUser == null ) ){
			
			// A name of only spaces counts as absent, so "  " goes to the preferred-credentials
			// lookup.
			if( credSetName!=null && credSetName.trim().length()>0){
			
				credRef = retrieveNamedCreds(err, credSetName, emUser, orb);
				
			} else
				
				credRef = retrievePreferredCreds(err, targetType, credRole, targetName, orb);
			
		}
		
		return credRef;
		
	}
	
	/**
	 * Delegates with credName in the third position, so when credName is null the delegate takes
	 * its preferred-set path.
	 */
	public static EMCredentialReference getCredentialReference(PrintStream err, String targetType , String credName, String credSetName, String targetName, ResourceBundle orb, String emUser, boolean fetchNamedCredFromPref) {
		
		EMCredentialReference credRef = getCredentialReference(err, targetType, credName, credSetName, targetName, orb, emUser);
		
		// Only the preferred-set path can have produced credRef here, because credName is null;
		// that path builds the reference with createCredentialReferenceUsingSetName, which is why
		// the cast on the next lines is expected to hold.
		if(credRef!=null && fetchNamedCredFromPref && credName==null){
			EMCredentialReferenceForCredSet ecr;
			ecr = (EMCredentialReferenceForCredSet) credRef ;
			try{
			EMCredentialReferenceForCredName credRefForCredName =
					ecr.getAssociatedNamedCredentialReference(targetName, targetType);
			credName =credRefForCredName.getCredName();
			}
			catch (EMCredentialException e) {
				err.println(StandbyUtil.getMessage("NO_NAMED_CREDENTIALS_SET", new String[]{credSetName, emUser} , orb));
			}
			
			// Replaces the set reference with a reference to the named credential, so a caller
			// gets null if the name could not be resolved.
			credRef = retrieveNamedCreds(err, credName, emUser, orb);
			
		}
		
		return credRef;
		
	}
	
	/*
	 * Access Host credentials on windows
	 */
	public static EMCredentialReference getWinSvcHostCredentialReference(PrintStream out, PrintStream err, String credName, String targetName, ResourceBundle orb, ResourceBundle clrb, String emUser ) {
		
		// A failed or blank named lookup leaves credRef null, which triggers the fallback to the
		// preferred host credentials.
		EMCredentialReference credRef = null;
		
		// Read windows service host credentials set from repository.
		if( credName!=null && credName.trim().length()>0)
			credRef = retrieveNamedCreds(err, credName, emUser, orb);
		if (credRef == null) {
			// This fallback reports its own failure on out, not err, using the clrb bundle.
			credRef = retrieveWinSvcHostPreferredCreds(out, targetName, clrb);
		}
		
		return credRef;
		
	}
	
	
	/*
	 * Access Host credentials on windows using preferred credentials
	 */
	public static EMCredentialReference retrieveWinSvcHostPreferredCreds(PrintStream out, String targetName, ResourceBundle clrb ) {
		EMCredentialReference credRef ;
	    EMCredentialReferenceForCredSet ecr;
		try {
			EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
		    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());
		    credRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
		                    "host", "HostCredsNormal", extraInfo, activity);
		    ecr = (EMCredentialReferenceForCredSet) credRef;
		    
		    // The returned credential is discarded; the call only makes a missing credential raise
		    // an exception before the reference is returned.
		    ecr.getCredential(targetName);
		    
		}
		   catch (Exception e) {
		     out.println(StandbyUtil.getMessage("NO_WIN_SVC_CREDENTIALS_SET", new String[]{targetName}  , clrb));
		     return null;
		   }
		
		return credRef;
		
	 }
	
	 public static EMCredentialReference retrievePreferredCreds(PrintStream err, String targetType , String credSetName, String targetName, ResourceBundle orb ) {
		return retrievePreferredCreds(err, targetType, credSetName, targetName, false, orb);
	 }
		
	 /**
	  * Same existence check as the Windows variant but with the caller's target type and set name;
	  * ignoreError suppresses the message but still returns null on failure.
	  */
	 public static EMCredentialReference retrievePreferredCreds(PrintStream err, String targetType , String credSetName, String targetName, boolean ignoreError, ResourceBundle orb ) {
		EMCredentialReference credRef ;
	    EMCredentialReferenceForCredSet ecr;
		try {
			EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
		    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());
		    credRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
		                    targetType, credSetName, extraInfo, activity);
		    ecr = (EMCredentialReferenceForCredSet) credRef;
		    
		    ecr.getCredential(targetName);
		    
		}
		catch (Exception e) {
		       if (!ignoreError)
		            err.println(StandbyUtil.getMessage("NO_CREDENTIALS_SET", new String[]{targetName}  , orb));
		        return null;
		   }
		
		return credRef;
		
	 }
	 
	 public static EMCredentialReference retrieveNamedCreds(PrintStream err, String credName, String emUser, ResourceBundle orb) {
			
		 EMCredentialReference credRef = null;
		 
		 // Blank names return null silently, with no message, unlike a failed lookup below.
		 if(credName == null || credName.trim().equals("")) {
			 
			 return null;
		 }
		 
			 
			try {
			credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
	                                           emUser, 
	                                           credName, 
	                                           null, 
	                                           null
                                              );
			} catch (Exception e) {
				
				err.println( StandbyUtil.getMessage("NO_NAMED_CREDENTIALS_SET", new String[]{credName, emUser} , orb) );
				return null;
			}
		 
			return credRef;
	 }
	 
	 /**
	  * A null target or property name is ignored; a null value is stored as an empty string, and
	  * the property object is written back with setProperty after its actual value changes.
	  */
	 public static void setPropertyOnTarget(Target dbTarget, String sProp, String value) throws LockedVariableException {
			
			if(dbTarget == null || sProp == null)
				return;
			
	        if(value == null) value = "";
	        ScalarValue property = (ScalarValue) dbTarget.getProperty(sProp);
	        property.setActualValue(value);
	        dbTarget.setProperty(sProp, property);
	
		}
	 
     /**
      * Blank or null input becomes ":::", any other value is returned unchanged, e.g. "  " gives
      * ":::" and "orcl" gives "orcl".
      */
     public static String getDefaultValue(String param) {

        if (param == null || param.trim().equals("")) {
            
            param = ":::";
         }
       
        return param;

     
      }
     
     /**
      * Opens a connection with the given credential and compares its version with dbVersion. Any
      * failure is recorded in errors under the INTERNAL_ERR text and reported as false, so false
      * means either "older" or "could not check".
      */
     public static boolean isVersionEqualOrHigher(String targetName, String targetType, EMCredentialReference dbCredRef,
    		 String dbVersion, Hashtable errors, Locale m_locale) {
                

       EMConnection primCon = null;
        ResourceBundle bundle = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale);
        DBTarget dbTarget = new DBTarget(targetName, targetType);
     	dbTarget.setCredRef(dbCredRef);
       try {
       	primCon = dbTarget.getConnection();
        // A null connection is reported as a connection error; the connection, if opened, is
        // closed in the finally block on every path.
        if (primCon != null){
        	 return primCon.isVersionEqualOrHigher(dbVersion);
        }
       else{
       	errors.put(bundle.getString("INTERNAL_ERR"), bundle.getString("ERR_DB_CONNECTION"));
        return false;
       }
       }
       catch (SQLException se) {
            // Both failure cases use the same key, so a later error overwrites an earlier one in
            // the Hashtable.
            errors.put(bundle.getString("INTERNAL_ERR"), StandbyUtil.getMessage("ERR_FETCH_DB_VERSION",  new String[]{se.getMessage()}  , bundle) );
            return false;
            
          } finally {
              JDBCUtil.close(primCon);
          }

     }
     
     /**
      * Compares the credential's type name case-insensitively, so "hostcreds" matches "HostCreds";
      * a null reference returns false without a message.
      */
     public static boolean isValidTargetCred(EMCredentialReference credRef, String credName, String credTypeName, PrintStream err, ResourceBundle orb) {
    	 
    	    try
            {
                if(credRef == null)
                    return false;
                String type = credRef.getCredential().getCredTypeName();
                if(!type.equalsIgnoreCase(credTypeName))
                    return false;
            }
            catch(EMCredentialException e)
            {
            	err.println(e.getMessage() );
                return false;
            }
            return true;
     }
   
     /**
      * Returns true at the first type that matches; only if none match is INVALID_CRED_TYPE
      * printed once, listing all types. An empty array prints that message and returns false.
      */
     public static boolean isValidTargetCred(EMCredentialReference credRef, String credName, String[] credTypeNames, PrintStream err, ResourceBundle orb) {
    	 
    	 for(String credTypeName : credTypeNames) {
    		 // Each failed check may itself print an exception message, so one bad credential can
    		 // produce several lines on err.
    		 if(EMCLIUtil.isValidTargetCred(credRef, credName, credTypeName, err, orb) )
    				 return true;
    	 }
    	 err.println(StandbyUtil.getMessage("INVALID_CRED_TYPE",
 					new String[] { credName, Arrays.toString(credTypeNames) }, orb));
         return false;
     }
    
	
}
