package oracle.sysman.dbprov.clonemgmt.emcli;

/**
  Redefines the message IDs based on the messages that are 
  internationalized for the db clone management verb

  This pattern is only to redefine the NLS string messages 
  for look up keys to be referred to as constants.

  @see DBCloneMgmtClientSideInventory
    */
public class DBCloneMgmtClientSideMsgID
{
   // Keys for the Help Groups
   public static final String DBCLONEMGMT_HELP_GROUP = "DBCLONEMGMT_HELP_GROUP";

   // Keys for the Verbs and Subjects 
   public static final String DBCLONEMGMT_SUMMARY = "DBCLONEMGMT_SUMMARY";
   /**
    * The values must equal the bundle keys exactly, because the key strings are compared, not
    * these constant names.
    */
   public static final String DBCLONEMGMT_USAGE = "DBCLONEMGMT_USAGE";
}
