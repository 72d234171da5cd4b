package oracle.sysman.emo.util.dbrefresh.clone.emcli;

/**
 * This class contains all the message ids
 * for dbcreateclone emcli client.
 */
public class DBCreateCloneClientSideMsgID
{
  //    dbcreateclone verb specific message ids
  static final public String DBCREATECLONE_HELP_GROUP               = "DBCREATECLONE_HELP_GROUP";
  /**
   * These values are message lookup keys and must match the entries in the message bundle.
   */
  static final public String DBCREATECLONE_SUMMARY                  = "DBCREATECLONE_SUMMARY";
  static final public String DBCREATECLONE_USAGE                    = "DBCREATECLONE_USAGE";
}
