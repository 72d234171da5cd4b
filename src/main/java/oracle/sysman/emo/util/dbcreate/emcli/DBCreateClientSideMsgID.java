/*
 * Message key names looked up in the message class for the create_database verb's usage, summary
 * and help-group text.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

public class DBCreateClientSideMsgID
{
  public static final String DBCREATE_HELP_GROUP    = "DBCREATE_HELP_GROUP";
  public static final String DBCREATE_SUMMARY       = "DBCREATE_SUMMARY";
  public static final String DBCREATE_USAGE         = "DBCREATE_USAGE";

}
