/*
 * Holds the English texts for the single-instance to cluster database conversion verb as a list
 * resource bundle: a help group title, a one-line summary and a full usage page. The inventory
 * finds this class by its fully qualified name and reads entries through the
 * RconfigClientSideMsgID keys, so the class name and those keys must stay in step with it. The
 * usage page is plain documentation. It states which options are required and which are optional,
 * with the defaults the help text promises, but nothing here enforces them.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle looks this class up by its base name, calls getContents on the first lookup and
 * keeps the pairs in a map. Locale variants would be sibling classes with a locale suffix. The
 * value in each pair may be any Object, but getString casts it, so these texts must stay Strings.
 */
public class RconfigClientSideMsg extends ListResourceBundle
{
  /**
   * Declared public, which widens the inherited protected method; Java allows this for an
   * override, so any caller can read the array directly.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array on every call, with no copy. A null key or value in it makes
    // ListResourceBundle throw NullPointerException when it builds its map.
    return contents;
  }

  /**
   * There are three rows, each an ID key followed by its text, and getString on an absent key
   * throws MissingResourceException. The usage text is one constant joined from many literals, so
   * each fragment must carry its own spaces or newlines. Bracketed options are optional. The page
   * states these defaults: ADMIN_MANAGED when racConfigType is absent, all cluster nodes when
   * nodeList is absent, and the existing listener when listenerPort is absent. The text says
   * listenerPort matters only for 10.2 and 11.1 databases. The closing examples show three
   * invocations: shared storage left in place, POLICY_MANAGED with server pools, and an explicit
   * node list.
   */
  static final Object[][] contents =
  {
   { RconfigClientSideMsgID.RCONFIG_HELP_GROUP, "Rconfig Job Verbs" },
    { RconfigClientSideMsgID.RCONFIG_SUMMARY, "  -- Convert a Single Instance database to Real Application Cluster(RAC) database" },
    {RconfigClientSideMsgID.RCONFIG_USAGE,
      "  emcli convert_to_cluster_database \n" +
      "        -sourceTargetName=\"Single instance database target to be converted to RAC\"\n"+
      "        -sysdbaCreds=\"Named credentials for SYSDBA user\"\n"+
      "        -hostCreds=\"Named credentials for Host\"\n"+
      "        [-newOracleHome=\"RAC Oracle Home, if moving to different home\"]\n"+
      "        [-racConfigType=\"ADMIN_MANAGED | POLICY_MANAGED\"]\n"+
      "        [-nodeList=\"Comma-separated node names for Admin Managed RAC database\"]\n"+
      "        [-serverPoolList=\"Comma-separated list of server pools for Policy Managed database\"]\n"+
      "        [-databaseArea=\"Shared storage location for database files\"]\n"+
      "        [-recoveryArea=\"Shared storage location for recovery files\"]\n"+
      "        [-listenerPort=\"RAC Listener port\"]\n" +
      "        [-instanceNamePrefix=\"Instance Name Prefix\"]\n"+
      "        [-suspendAfterCopy=\"Suspend conversion job after copying storage to shared storage area. Use this option to plan database down time. Database will be shut down only when the suspended job is resumed. Job can be resumed using Enterprise Manager job system user interface.\"]\n"+
      "\n" +
      "[ ] indicates that the parameter is optional.\n" +
      "\n" +
      "\n"+
      "Description\n" +
      "\n" +
      "Convert a Single Instance database to Real Application Cluster(RAC) database.\n"+
      "\n" +
      "\n"+
      "Options\n" +
      "\t-sourceTargetName\n" +
      "\t\t\tEnterprise Manager target name of the single instance database to be converted to "+
      "RAC database. Database versions 10.2.0.1.0 and above are supported for conversion. "+
      "The single instance database target should exist on one of the nodes of the cluster where "+
      "the RAC database will be created and the cluster should be an Enterprise Manager target.\n"+
      "\n" +
      "\t-sysdbaCreds\n" +
      "\t\t\tNamed database credentials with SYSDBA privileges on the database to be converted to a RAC database.\n"+
      "\n" +
      "\t-hostCreds\n" +
      "\t\tNamed host credentials of the user who owns the Oracle home installation.\n"+
      "\n" +
      "\t-newOracleHome\n" +
      "\t\t\tRAC Oracle Home location of the converted database. You only need to provide if different from the Oracle Home of the single-instance database to be converted.\n"+
      "\n" +
      "\t-racConfigType\n" +
      "\t\t\tRAC configuration type. Valid values are POLICY_MANAGED and ADMIN_MANAGED."+
      "POLICY_MANAGED is valid only for database versions 11.2 or higher. The default is ADMIN_MANAGED if not provided.\n"+
      "\t\t\t\t"+
      "- \n"+
      "\t-nodeList\n" +
      "\t\t\tList of valid node names for ADMIN_MANAGED RAC database. It should include the node where the single " +
      "instance database to be converted exists. If not provided, all the nodes in the cluster are used.\n"+
      "\n"+
      "\t-serverPoolList\n" +
      "\t\t\tComma-separated list of server pool names for POLICY_MANAGED RAC database. "+
        "Applicable only for database versions 11.2 or higher.\n"+
      "\n"+
      "\t-databaseArea\n" +
      "\t\t\tNew location for datafiles of the RAC database. This location should be a shared across the nodes of the cluster. "+
      "It can either be a Cluster File System location or an Automatic Storage Management diskgroup. If not specified, existing "+
      "database files should already be on shared storage, and files are not be moved during RAC conversion.\n"+
      "\n" +
      "\t-recoveryArea\n" +
      "\t\t\tFast recovery area location of the RAC database. This location should be a shared across the nodes of the cluster. "+
      "It can either be a Cluster File System location or an Automatic Storage Management diskgroup. If not specified, the existing "+
      "recovery area location should already be on shared storage, and it does not change during RAC conversion.\n"+
      "\n"+
      "\t-listenerPort\n" +
      "\t\t\tPort of the new RAC listener to be created for the new RAC database. If not provided, the existing listener is used. " +
      "This option is only applicable to 10.2 and 11.1 database versions. For 11.2 or higher database versions, this value is ignored and the RAC " +
      "database is always registered with the existing listener in the Cloud Infrastructure home.\n"+
      "\n" +
      "\t-instanceNamePrefix\n" +
      "\t\t\tPrefix for the instance name to be created for Administrator managed RAC database. If not provided, default value is used.\n"+
      "\n"+
      "\n" +
      "Examples\n" +
      "\n"+
      "The single-instance database called sidb is converted into a RAC database using the named database credentials of sidb "+
      "with SYSDBA privileges. The named credentials for the host along with the default ADMIN_MANAGED RAC configuration type is "+
      "passed. The database files and the recovery area are on a shared storage, and do not change during RAC conversion.\n"+
      "\n"+
      "emcli convert_to_cluster_database \n"+
      "-sourceTargetName=sidb \n" +
      "-sysdbaCreds=sysCreds  \n" + 
      "-hostCreds=hostCreds \n"+
      "-racConfigType=ADMIN_MANAGED\n"+
      "\n"+
      "The single-instance database called sidb is converted into a RAC database using the named database credentials of sidb "+
      "with SYSDBA privileges.  The named credentials for the host along with the RAC configuration type POLICY_MANAGED is "+
      "passed. Since the version of the database is 11.2 or higher, the comma-separated list of server pool names for POLICY_MANAGED "+
      "RAC database should also be provided. A new location called +DATA is created to store the datafiles of the RAC database. A fast "+
      "recovery area called +RECOVERY is created to store the recovery files.\n"+
      "\n"+
      "emcli convert_to_cluster_database \n"+
      "-sourceTargetName=sidb \n" +
      "-sysdbaCreds=sysCreds  \n" + 
      "-hostCreds=hostCreds \n"+      
      "-racConfigType=POLICY_MANAGED\n" +
      "-serverPoolList=sp1,sp2 \n" +
      "-databaseArea=+DATA \n" +
      "-recoveryArea=+RECOVERY\n"+
      "\n"+
      "\n" +
      "The single-instance database called sidb is converted into a RAC database using the named database credentials of sidb " +
      "with SYSDBA privileges.  The named credentials for the host is provided. Node names node1 and node 2 for ADMIN_MANAGED RAC database is " +
      "also provided. A new location /u01/share/oradata is created to store the datafiles of the RAC database. A fast recovery area " +
      "/u01/share/fra -listenerPort=1525 is created to store the recovery files.\n"+
      "\n" +
      "\n"+
      "emcli convert_to_cluster_database \n"+
      "-sourceTargetName=sidb \n" +
      "-sysdbaCreds=sysCreds  \n" + 
      "-hostCreds=hostCreds \n"+      
      "-nodeList=node1,node2\n" +
      "-databaseArea=/u01/share/oradata \n" +     
      "-recoveryArea=/u01/share/fra -listenerPort=1525\n"+ 
      ""
    }
  };
}
