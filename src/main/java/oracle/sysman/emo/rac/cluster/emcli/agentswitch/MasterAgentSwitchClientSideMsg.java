/*
 * Supplies the English help text for the switch_cluster_agent verb as a ListResourceBundle: the
 * help group title, a one-line summary and the full usage page. The inventory class refers to this
 * bundle by its class name and to each entry by a key from MasterAgentSwitchClientSideMsgID, so
 * the first column here must spell those keys exactly.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

public class MasterAgentSwitchClientSideMsg extends ListResourceBundle
{

  /**
   * Each row pairs a key with its text, and ResourceBundle lookups of a key absent here throw
   * MissingResourceException. The summary starts with a tab and two dashes, and the usage text
   * carries its own line breaks and indentation.
   */
  static final Object[][] contents = {
    { "SWITCH_AGENT_HELP_GROUP", "Switch EM Monitoring Agent for Cluster target"
    },
    { "SWITCH_AGENT_SUMMARY", "\t  -- Switch the monitoring Agent for the Cluster target"
    },
    { "SWITCH_AGENT_USAGE", "  Syntax\n"
        + "         Standard Mode\n"
        + "          emcli switch_cluster_agent\n"
        + "                -cluster=\"cluster_target_name\"\n"
        + "                -host=\"host_target_name\"\n"
        + "                [-debug]\n"
        + "\n"
        + "         Interactive or Script Mode\n"
        + "          switch_cluster_agent(\n"
        + "                cluster=\"cluster_target_name\"\n"
        + "                host=\"host_target_name\"\n"
        + "                [,debug=True/False]\n"
        + "                )\n"
        + "\n"
        + "  Description\n"
        + "    Used to switch the monitoring EM Agent for the cluster target from the current host to the specified host\n"
        + "\n"
        + "  Options\n"
        + "    -cluster\n"
        + "        The target name of the cluster target whose monitoring EM Agent needs to be switched.\n"
        + "\n"
        + "    -host\n"
        + "        The target name of the host target where the monitoring EM Agent for the specified cluster needs to be switched to.\n"
        + "        The host should be a member of the cluster, EM Agent should be up and available on this host and the cluster target should be up and available on this host\n"
        + "\n"
        + "    -debug\n"
        + "        The option to enter if debug is on/off\n"
        + "\n"
        + "  Exit Codes\n"
        + "      0  On success\n"
        + "         Non-zero value means verb processing was not successful.\n"
        + "\n"
        + "  Examples\n"
        + "    emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1  <-debug> \n"
        + "\n" + "   Since\n" + "        12.1.0.4.0.0 version.\n" },
  };

  /**
   * ListResourceBundle calls this to build its key lookup; it returns the shared static array
   * itself, not a copy.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
