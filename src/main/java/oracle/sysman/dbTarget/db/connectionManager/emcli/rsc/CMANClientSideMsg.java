/*
 * Supplies the English text for the connection-manager EMCLI verbs as a ListResourceBundle.
 * getContents hands back one static table of key and text pairs. ResourceBundle lookups made
 * through the NLSKeys in CMANClientSideInventory resolve against that table, so each key used
 * there and in CMANClientSideMsgID must appear here exactly as spelled.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

public class CMANClientSideMsg extends ListResourceBundle
{
  /**
   * Returns the shared static table itself rather than a copy.
   */
  public Object[][] getContents() { return m_contents; }

  /**
   * Each row is a two-element pair with the key first and the text second. ListResourceBundle
   * requires the key to be a non-null String and the value to be non-null. Summary texts begin
   * with four tab characters followed by two dashes. Usage texts carry their own \n and \t
   * characters, so the layout of syntax, options and example lines is set entirely inside these
   * strings.
   */
  static final Object[][] m_contents =
  {
    
    {
     "HELP_GROUP", "CMAN Verbs"
    },
    
    {
     "CMAN_CONTROL_SUMMARY", "\t\t\t\t--Starts or Shuts down the connection manager depending on the value passed in -target_control_option parameter by the User."
    },
    
    {
     "CMAN_CONTROL_USAGE", "cman_control\n\nSyntax\n\nemcli cman_control\n\t--target_control_option=<startup/shutdown> -target_name=<cman_name>\n\t-target_password=<Target connection manager password>\n\nDescription\n\nStarts/Shuts down the connection manager.\n\nPrerequisites:\n\n- Connection Manager should be configured on a host.\n- The connection manager should be added to EM:\n- Preferred host and database credentials should already be set for the database being added.\n\nOptions\n\n-target_control_option\n startup/shutdown option .\n\n-target_name\n  Name of existing target connection manager.\n\n-target_password\n  Password of target.\n\n- Output:\n  Success / Error message.\n\nExample:\n\nThe following example shuts down the connection manager.\n\nemcli cman_control\n\t-target_control_option=shutdown\n\t-target_name=cman_test\n\t-target_password=welcome\n\n\n\n"
      },
    
    {
     "CMAN_LIST_SERVICES_SUMMARY", "\t\t\t\t--Lists the databases serviced by the connection manager"
    },
    
    {
     
     "CMAN_LIST_SERVICES_USAGE", "cman_list_services\n\nSyntax\n\nemcli cman_list_services \n\t-target_name=<cman_name>\n\t-target_password=<password>\n\nDescription\n\n Lists all the databases serviced by the connection manager.\n\nPrerequisites:\n\n- Connection Manager should be configured on a host.\n- The connection manager should be added to EM:\n- Database should be serviced by the connection manager.\n\nOptions\n\n-target_name\n  Name of existing target connection manager.\n\n-target_password\n  Password of target.\n\nOutput\n\nList of databases serviced by the connection manager/Error message.\n\nExamples\n\nemcli cman_list_services \n\t-target_name=cman_test\n\t-target_password=welcome\n\n\n\n\n"}
  };

}
