/*
 * Supplies the English texts for discovering database service targets through ListResourceBundle.
 * ResourceBundle lookup calls getContents, reads the key and text pairs into a table, and returns
 * the text for keys such as those named in DBServiceMsgID. A key absent here and in any parent
 * bundle makes getObject throw MissingResourceException.
 */
package oracle.sysman.db.rsc.service;

import java.util.ListResourceBundle;

/**
 * Public with a public no-argument constructor, which ResourceBundle.getBundle needs in order to
 * create the bundle from its class name.
 */
public class DBServiceMsg extends ListResourceBundle
{
    /* LOCALIZABLE */

    public DBServiceMsg(){}

    /**
     * Placeholders such as {0} and {1} follow java.text.MessageFormat numbering:
     * SVC_ENTITY_CREATION formatted with ("svc1", "sales") reads "New Database service target with
     * Name:svc1 ,  Service Name : sales will be created."
     */
    public Object[][] getContents()
    {
      // Returns the shared static array itself; each inner array is one key followed by its text.
      return contents;
    }

  
    // message data      
    static final Object[][] contents = 
    {  
   {       "ORACLE_DATABASE_SERVICE"                               , "Oracle Database Service"  }
  ,{           "DISC_DBSERVICES"                               ,"Discover Oracle Database Service Targets"}
  ,{           "SVCS_INVALID_JOB_PARAMS"                       ,"Failed to execute job. Invalid or missing job parameters."}
  ,{           "NO_REPOS_CONN"                                 ,"Unable to get repository connection, exiting the job."}
  ,{           "NO_DBNAME"                                     ,"Failed to find DBName property for target {0}"}
  ,{           "NO_EMD"                                        ,"Failed to locate EMD for target {0}"}
  ,{           "FAILED_TO_CREATE_SVC_ME"                       ,"Failed to create new Oracle Database Service targets for database target: {0}."}
  ,{           "DISCOVER_SVC_ENTITIES_FAILED"                  ,"Discover Oracle Database Service Entities Job has failed to execute for database target: {0}."}
  ,{           "SVC_ENTITY_CREATION"                           ,"New Database service target with Name:{0} ,  Service Name : {1} will be created."}
  ,{           "SVC_ENTITY_CREATION_FAILURE"                   ,"Failed to create Oracle Database Service target for {0}."}
  ,{           "SVC_ENTITY_CREATION_SUCCESS"                   ,"Successfully created new Oracle Database Service target(s) {0}."}
  ,{           "PROMOTED_PARENT_TARGET"                        ,"Successfully promoted database target {0} of type {1}."}
  ,{           "SVC_ENTITY_NO_CREATION"                        ,"No Oracle Database Service Target to be created."}
  ,{           "SVC_DISCOVERY_OFF"                             ,"The OMS property oracle.sysman.db.discovery.dbservice is OFF hence not adding Oracle Database Service type Targets. Please set it to NON_SYS to enable discovery of Oracle Database Service type target (except SYS$USERS, SYS$BACKGROUND services), setting it to ALL would enable discovery of all."}
  ,{          "DISC_DBSERVICE_PROP"                            ,"Setting this property to NON_SYS would enable discovery of Oracle Database Service type target (except SYS$USERS, SYS$BACKGROUND services), setting it to ALL would enable discovery of all."}
    };

}
