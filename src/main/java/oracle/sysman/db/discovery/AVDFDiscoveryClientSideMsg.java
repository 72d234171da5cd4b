/*
 * Supplies the English help texts for the add_avdf_target verb as a ListResourceBundle;
 * getContents hands the key/text table to the standard bundle lookup, keyed by the constants in
 * AVDFDiscoveryClientSideMsgID. DBDiscoveryClientSideInventory refers to this class by its fully
 * qualified name, so moving or renaming it breaks that reference.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

public class AVDFDiscoveryClientSideMsg extends ListResourceBundle
{
  
  /**
   * Constructor of AVDFDiscoveryClientSideMsg
   */
  public AVDFDiscoveryClientSideMsg()
  {
    /**
     * No constructor required as a part of this contract
     */
  }


  protected Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy.
    return contents;
  }

  /**
   * Three rows: the help-group title, a summary beginning with a tab and two dashes, and the usage
   * text, whose newline escapes lay out the Syntax, Description, Exit Codes and Examples sections.
   */
  static final Object[][] contents =
  {
    {AVDFDiscoveryClientSideMsgID.AVDF_DISCOVER_PUSH_HELP_GROUP,
     "Discover and Push to Agents Verbs"
    },

    {AVDFDiscoveryClientSideMsgID.AVDF_DISCOVER_PUSH_SUMMARY,
     "\t  -- Discover AVDF"
    },

    {AVDFDiscoveryClientSideMsgID.AVDF_DISCOVER_PUSH_USAGE,
"  Syntax\n          emcli add_avdf_target\n                -target_name=\"target_name\"\n                -target_type=\"oracle_avdf\"\n                -agent_host=\"agent_host fqdn\"\n                [-standby_agent_host=\"standby_agent_host_fqdn\"]\n                -credentials=\"AvMonitorUserName:<db_username>;AvMonitorPasswd:<db_password>\"\n                -connect_desc=\"tns_connection_description\"\n                -oracle_home=\"oracle_home path of AVDF server\"\n\n  Description\n    Used to add a AVDF target with primary and standby agent.\n\n  Exit Codes\n      0  On success\n         Non-zero value means verb processing was not successful.\n\n  Examples\n    emcli add_avdf_target -credentials=\"AvMonitorUserName:avadmin;AvMonitorPasswd:password_1\" \n -agent_host=\"node-a.example\" -standby_agent_host=\"node-b.example\" -target_name=\"myavdf\" -target_type=\"oracle_avdf\"  \n -connect_desc=\"(DESCRIPTION=(ENABLE=BROKEN)(RETRY_COUNT=3)(ADDRESS=(PROTOCOL=TCP)(HOST=xx.xx.xx.xx)(PORT=1521))(CONNECT_DATA=(SERVICE_NAME=DBFWDB.DBFWDB)))\" -oracle_home=\"/var/lib/oracle/dbfw\""
    }

  };
}
