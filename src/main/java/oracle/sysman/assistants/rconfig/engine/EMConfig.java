/*
 * Registers the new cluster configuration with EM through two static entry points. createTargets
 * takes the first instance SID, the home, the local host name, a matching listener and port, the
 * service and unique names, passwords and the node list from a RAC object. It loads them into
 * ParamsManager as flags and parameters, then runs the EM configuration. createASMTargets instead
 * builds a cluster context around the new ASM instance, detects ASM and registers it with the
 * given central agent. Both turn any failure into an InvalidConfigurationException whose message
 * suggests the emca script under the home's bin directory.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.net.InetAddress;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.emcp.ParamsManager;

public class EMConfig
{

    /**
     * Create EM targets for the specified RAC db instance
     * 
     * @param rac
     *            RAC- the RAC instance
     * @param agentHome
     *            java.lang.String- the home directory for the agent
     */
    public static void createTargets(RAC rac, String agentHome, String clusterName)
            throws InvalidConfigurationException
    {
        // Declared outside the try so the failure message can name the emca path; if the failure
        // comes before it is set, that path begins with the text null.
        String home = null;
        try
        {
            // Only the first instance name is used as the SID; an empty array throws here, and
            // that ends in the catch below.
            String sid = rac.getInstanceNames()[0];
            home = rac.getOraHome().getHome();
            String[] nodeNames = rac.getNodeList();

            ClusterDatabaseUtils clustdbUtils = rac.getClusterDatabaseUtils();
            // The network helper gets the node names, the home, the shared-home setting and the
            // cluster database utilities, and is used only to read listener properties.
            NetworkUtilsOPS netUtilOPS = new NetworkUtilsOPS(nodeNames, home, rac.isSharedHome());
            netUtilOPS.setClustDbUtils(clustdbUtils);
            String[] listeners = rac.getListeners();
            // LISTENER and 1521 are kept when no RAC listener is found or when no listener matches
            // its prefix.
            String listener = "LISTENER";
            String port = "1521";
            // The host name is that of the machine running this code, not one taken from the node
            // list.
            String hostName = InetAddress.getLocalHost().getHostName();
            Trace.out("localhost=" + hostName);

            String noArchMode = "YES";

            oracle.sysman.emcp.EMConfig emConfig = new oracle.sysman.emcp.EMConfig();
            ParamsManager.setFlag("-config", true);
            ParamsManager.setFlag("db", true);
            Trace.out("Listeners.length=" + listeners.length);
            CommonUtils.RACListener currlsnr = CommonUtils.getRacListener(nodeNames);
            if (currlsnr != null)
            {
                Trace.out("RACListener prefix=" + currlsnr.getLsnrPrefix());
                for (int i = 0; i < listeners.length; i++)
                {
                    Trace.out("checking listener=" + listeners[i]);
                    // props is read with the port at index 0 and the listener prefix at index 1; a
                    // listener is chosen when its prefix equals the current RAC listener's prefix.
                    String[] props = netUtilOPS.getLocalListenerProperties(listeners[i]);
                    if (props != null && props.length > 0)
                    {
                        Trace.out("lsnrPrefix=" + props[1] + " port=" + props[0]);
                        if (props[1] != null && props[1].equals(currlsnr.getLsnrPrefix()))
                        {
                            listener = listeners[i];
                            port = props[0];
                            // The listener and port are taken from the first match. If nothing
                            // matches, both stay at their defaults.
                            break;
                        }
                    }
                }
            }
            else
            {
                Trace.out("NO RAC LISTENER DETECTED");
                listener = "LISTENER";
                port = "1521";
            }

            Trace.out("ListenerName=" + listener + " Port=" + port);

            Trace.out("IEMCAConstants.EM_HOME=" + home);
            Trace.out("IEMCAConstants.REP_DB_HOST=" + hostName);
            Trace.out("IEMCAConstants.REP_DB_PORT=" + port);
            Trace.out("IEMCAConstants.REP_DB_SID=" + sid);

            // All values are loaded into ParamsManager first, and the perform call at the end runs
            // the configuration with them.
            ParamsManager.setParam("EM_HOME", home);
            ParamsManager.setParam("HOST", hostName);
            ParamsManager.setParam("PORT", port);
            ParamsManager.setParam("SID", sid);

            String dbUniqueName = rac.getNewDBInstance().getDBUniqueName();
            Trace.out("IEMCAConstants.DB_UNIQUE_NAME=" + dbUniqueName);
            ParamsManager.setParam("DB_UNIQUE_NAME", dbUniqueName);

            ParamsManager.setParam("SERVICE_NAME", rac.getDBServiceName());
            Trace.out("IEMCAConstants.REP_DB_SERVICE=" + rac.getDBServiceName());

            ParamsManager.setParam("LISTENER", listener);

            ParamsManager.setParam("ORACLE_HOME", home);
            Trace.out("IEMCAConstants.REP_DB_OH=" + home);

            ParamsManager.setParam("SYS_PWD", rac.getPassword("sys"));
            // The SYSMAN and DBSNMP passwords fall back to the sys password when absent, and to
            // their own user names when sys is also absent; with only sys set, both become the sys
            // password.
            if (rac.getPassword("sysman") != null)
            {
                ParamsManager
                        .setParam("SYSMAN_PWD", rac.getPassword("sysman"));
            }
            else if (rac.getPassword("sys") != null)
            {
                ParamsManager.setParam("SYSMAN_PWD", rac.getPassword("sys"));
            }
            else
            {
                ParamsManager.setParam("SYSMAN_PWD", "sysman");
            }
            if (rac.getPassword("dbsnmp") != null)
            {
                ParamsManager.setParam("DBSNMP_PWD", rac.getPassword("dbsnmp"));
            }
            else if (rac.getPassword("sys") != null)
            {
                ParamsManager.setParam("DBSNMP_PWD", rac.getPassword("sys"));
            }
            else
            {
                ParamsManager.setParam("DBSNMP_PWD", "dbsnmp");
            }

            ParamsManager.setFlag("-cluster", true);

            // set the nodelist to the configured node list
            Trace.out("nodelist=" + rac.getNodeList());
            ParamsManager.setNodeList(rac.getNodeList(), rac.getInstanceNames());

            // A cluster name from the configuration takes precedence over the one the RAC object
            // reports.
            if (clusterName != null)
            {
                ParamsManager.setParam("CLUSTER_NAME", clusterName);
                Trace.out("IEMCAConstants.REP_DB_CLUSTER From EM=" + clusterName);
            }
            else
            {
                ParamsManager.setParam("CLUSTER_NAME", rac.getClusterName());
                Trace.out("IEMCAConstants.REP_DB_CLUSTER=" + rac.getClusterName());
            }
            Trace.out("IEMCAConstants.CENTRAL_AGT_HOME=" + agentHome);
            ParamsManager.setParam("CENTRAL_AGT_HOME", agentHome);

            ParamsManager.setFlag("centralAgent", true);

            ParamsManager.setFlag("create", false);
            emConfig.perform();

        }
        catch (Exception e)
        {
            // The message joins EM_CONFIG_FAILURE, the cause's message and a suggestion naming
            // home/bin/emca; a home of /opt/home gives /opt/home/bin/emca on Unix.
            String[] values = new String[1];

            values[0] = home + File.separator + "bin" + File.separator + "emca";

            throw new InvalidConfigurationException(RConfigResource.getString("EM_CONFIG_FAILURE") + "\n"
                    + e.getMessage() + "\n" + RConfigResource.getString("EMCA_SCRIPT_SUGGESTION", values));
        }
    }

    /**
     * Create ASM instance targets for all nodes of RAC instance
     * 
     * @param rac
     *            RAC- the RAC instance
     * @param agentHome
     *            java.lang.String- the home directory for the agent
     */

    public static void createASMTargets(RACASM rac, String agentHome, String clusterName)
            throws InvalidConfigurationException
    {
        String home = null;
        try
        {
            Trace.out("Creating EM targets for RAC ASM");

            home = rac.getOraHome().getHome();

            // The context is built the same way ConvertASM.cleanup builds its own: cluster mode,
            // remote node names and the new ASM instance's SYSDBA password.
            Context ctx = new Context(rac.getNewASMInstance(), rac.getNodeList());

            ctx.getCommonAttributes().setOPS(true);
            ctx.getCommonAttributes().getOPSAttributes().setRemoteNodeNames();
            ctx.getCommonAttributes().setPassword(CommonAttributes.SYSDBA_USER_NAME,
                    rac.getNewASMInstance().getCredentials().getPassword());

            oracle.sysman.assistants.util.asm.ASMInstance.destroy();
            oracle.sysman.assistants.util.asm.ASMInstance _asmInstance = oracle.sysman.assistants.util.asm.ASMInstance
                    .getInstance(ctx);
            _asmInstance.detectASMInstance();

            Trace.out("AgentHome:" + agentHome);
            Trace.out("OracleHome:" + home);

            _asmInstance.registerWithCentralAgent(agentHome);

            Trace.out("Created EM targets for RAC ASM");
        }
        catch (Exception e)
        {
            // Unlike createTargets, this method traces the cause before wrapping it.
            Trace.out(e);

            String[] values = new String[1];
            values[0] = home + File.separator + "bin" + File.separator + "emca";

            throw new InvalidConfigurationException(RConfigResource.getString("EM_CONFIG_FAILURE") + "\n"
                    + e.getMessage() + "\n" + RConfigResource.getString("EMCA_SCRIPT_SUGGESTION", values));
        }
    }
}
