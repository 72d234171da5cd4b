package oracle.sysman.emo.util.dbupgrade.emcli;

/** 
 * DBUpgradeClientSideMsgID this class contains the message Ids that are 
 * used by the emcli client to get the information for requesting inventory.
 *
 */
public class DBUpgradeClientSideMsgID {
     // Help Group for Upgrade database
  final public static String DBUPGRADE_HELP_GROUP =	
                       "DBUPGRADE_HELP_GROUP";
     // Summary message  
  final public static String DBUPGRADE_SUMMARY =		
                           "DBUPGRADE_SUMMARY";    
     // Usage Message for Upgrade database
  final public static String DBUPGRADE_USAGE =		
                       "DBUPGRADE_USAGE";   
}
