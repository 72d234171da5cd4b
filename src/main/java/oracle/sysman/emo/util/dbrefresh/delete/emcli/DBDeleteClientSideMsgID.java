package oracle.sysman.emo.util.dbrefresh.delete.emcli;

/** 
 * DBDeleteClientSideMsgID this class contains the message Ids that are 
 * used by the emcli client to get the information for requesting inventory.
 *
 */
public class DBDeleteClientSideMsgID {
     // Help Group for Delete database
  final public static String DBDELETE_HELP_GROUP =	
                       "DBDELETE_HELP_GROUP";
     // Summary message  
  final public static String DBDELETE_SUMMARY =		
                       "DBDELETE_SUMMARY";    
     // Usage Message for Delete database
  final public static String DBDELETE_USAGE =		
                       "DBDELETE_USAGE";   
}
