/*
 * Holds the keys that DBAuditRscBundle pairs with English audit text. Each constant's value equals
 * its own name, so a lookup through the constant and a lookup through the literal key find the
 * same bundle entry.
 */
package oracle.sysman.db.rsc;

public class DBAuditRscBundleID {

  // ****************************************************
  // Note to Localizers - Do not translate these strings.
  // ****************************************************

   // identifiers for audit category resource strings
   public static final String AUDMSG_DB_STARTDB = "AUDMSG_DB_STARTDB";
   public static final String AUDMSG_DB_SHUTDOWNDB = "AUDMSG_DB_SHUTDOWNDB";
   public static final String AUDMSG_DB_RESTARTDB = "AUDMSG_DB_RESTARTDB";
   public static final String AUDMSG_DB_LOGIN = "AUDMSG_DB_LOGIN";
   public static final String AUDMSG_DB_LOGOUT = "AUDMSG_DB_LOGOUT";
   public static final String AUDMSG_DB_TARGET = "AUDMSG_DB_TARGET";
   public static final String AUDMSG_DB_DATABASE = "AUDMSG_DB_DATABASE";
   public static final String AUDMSG_DB_DG_SWITCHOVER = "AUDMSG_DB_DG_SWITCHOVER";
   
   // identifiers for resource strings for audit messages
   public static final String SUCCESS_LOGIN = "SUCCESS_LOGIN";
   /**
    * The SUCCESS_ and FAILURE_ keys map to message patterns in which {0} stands for the user and
    * {1} for the database, as the texts in DBAuditRscBundle show.
    */
   public static final String FAILURE_LOGIN = "FAILURE_LOGIN";
   public static final String SUCCESS_LOGOUT = "SUCCESS_LOGOUT";
   public static final String FAILURE_LOGOUT = "FAILURE_LOGOUT";
   public static final String SUCCESS_START = "SUCCESS_START";
   public static final String FAILURE_START = "FAILURE_START";
   public static final String SUCCESS_SHUTDOWN = "SUCCESS_SHUTDOWN";
   public static final String FAILURE_SHUTDOWN = "FAILURE_SHUTDOWN";
   public static final String SUCCESS_RESTART = "SUCCESS_RESTART";
   public static final String FAILURE_RESTART = "FAILURE_RESTART";
   
   // identifiers for resource strings for audit action categories
   public static final String DB_LOGIN = "DB_LOGIN";
   /**
    * These keys name the action categories. Passing ResourceBundle.getString a key with no entry
    * in the bundle throws MissingResourceException, so each key here needs a matching row there.
    */
   public static final String DB_LOGOUT = "DB_LOGOUT";
   public static final String DB_START = "DB_START";
   public static final String DB_SHUTDOWN = "DB_SHUTDOWN";
   public static final String DB_RESTART = "DB_RESTART";

}
