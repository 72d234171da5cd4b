/*
 * Holds the values a shard page collects and passes work on: the constructor builds and configures
 * the host credential widget, the getters and setters store values as given, and processDP and
 * doLocalValidation pass straight through to the CreateShardBean. That delegate starts null, so
 * setCreateShardBean must run before either forwarding method.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;

/**
 * UI state for the shard segment: shard director details, host and cluster selections, and the
 * host credential widget; DP work is handed to createShardBean.
 */
public class CreateShardSegmentBean
{
    /**
     * The logger is looked up by the bare class name, not the package-qualified name, so logging
     * configuration must use this exact string.
     */
    private static final Logger s_log = Logger.getLogger("CreateShardSegmentBean");

    private static final String GSM_HOST_CREDS = "gsmHostCreds";

    /**
     * These four start as empty strings while the Oracle home and plugin home fields start null,
     * so readers must treat both "" and null as unset.
     */
    private String gsmUserPasswd = "";
    private String gdsTarget = "";
    private String gsmTarget = "";
    private String gsmHost = "";
    private String gsmOracleHome;
    private String gsmHostAgentPluginHome;
    private EMCredsSegmentBean credsSegmentBean = null;
    private CreateShardBean createShardBean;

    /**
     * Starts false and changes only through setShowShardSegment.
     */
    private boolean showShardSegment = false;

    /**
     * Both lists start empty, but their setters accept any reference, including null, so the
     * getters can return null after a set.
     */
    private List<HostSpecificDetails> hostList = new ArrayList<HostSpecificDetails>();
    /**
     * Null until setClusterDetails is called; nothing here fills it from hostList or clusterNodes.
     */
    private HostSpecificDetails clusterDetails = null;
    private List<HostSpecificDetails> clusterNodes = new ArrayList<HostSpecificDetails>();

    public CreateShardSegmentBean()
    {
        super();
        // The credential widget is set up for host credentials in edit mode, and new credentials
        // are always saved.
        credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("crednameselection1");
        credsSegmentBean.setTitle(null);
        credsSegmentBean.setInstruction("Shard Director Host Credentials are used to run GDSCTL commands to "
                + "add shard to the Global Data Services configuration.");
        credsSegmentBean.setShowBorder(true);
        credsSegmentBean.setStripeName("TARGETS");
        credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        credsSegmentBean.setSearchByCredSet(false);
        // No host target name is set yet; only the target type is fixed here.
        credsSegmentBean.setTarget("", "host");
        credsSegmentBean.setAlwaysSaveNewCred(true);

        // On a credential error the exception is only logged, so the object is still built, with
        // the widget configured up to the failing call.
        try {
            credsSegmentBean.setAuthenticatingTargetType("host");
            credsSegmentBean.applyInputSettings();

        }
        catch (EMCredentialException e) {
            // The exception message is appended directly after the text, with no separator.
            s_log.severe("Exception when creating credsegbean" + e.getMessage());
        }
    }

    /**
     * Needs setCreateShardBean to have been called first, otherwise this throws
     * NullPointerException; returns the execution GUID of the submitted procedure.
     */
    public String processDP(Connection conn, String userDataXML, ConfigData configData)
            throws Exception
    {
        // Any exception from the delegate reaches the caller unchanged.
        return createShardBean.processDP(conn, userDataXML, configData);
    }

    public void setShowShardSegment(boolean showShardSegment)
    {
        this.showShardSegment = showShardSegment;
    }

    public boolean isShowShardSegment()
    {
        return showShardSegment;
    }

    /**
     * Also requires createShardBean to be set; validation is fully delegated to it.
     */
    public void doLocalValidation(DbCreateBean dbCreateBean) throws Exception
    {
        createShardBean.doLocalValidation(dbCreateBean);
    }

    /**
     * The given list is stored as is, so later changes by the caller show through this bean.
     */
    public void setHostList(List<HostSpecificDetails> hostList)
    {
        this.hostList = hostList;
    }

    public List<HostSpecificDetails> getHostList()
    {
        return hostList;
    }

    public void setClusterDetails(HostSpecificDetails clusterDetails)
    {
        this.clusterDetails = clusterDetails;
    }

    public HostSpecificDetails getClusterDetails()
    {
        return clusterDetails;
    }

    public void setClusterNodes(List<HostSpecificDetails> clusterNodes)
    {
        // Stored by reference, like the host list, so the caller and this bean share one list.
        this.clusterNodes = clusterNodes;
    }

    public List<HostSpecificDetails> getClusterNodes()
    {
        return clusterNodes;
    }

    public void setGsmUserPasswd(String gsmUserPasswd)
    {
        this.gsmUserPasswd = gsmUserPasswd;
    }

    public String getGsmUserPasswd()
    {
        return gsmUserPasswd;
    }

    public void setGdsTarget(String gdsTarget)
    {
        this.gdsTarget = gdsTarget;
    }

    public String getGdsTarget()
    {
        return gdsTarget;
    }

    public void setGsmTarget(String gsmTarget)
    {
        this.gsmTarget = gsmTarget;
    }

    public String getGsmTarget()
    {
        return gsmTarget;
    }

    public void setGsmHost(String gsmHost)
    {
        this.gsmHost = gsmHost;
    }

    public String getGsmHost()
    {
        return gsmHost;
    }

    public void setGsmOracleHome(String gsmOracleHome)
    {
        this.gsmOracleHome = gsmOracleHome;
    }

    public String getGsmOracleHome()
    {
        return gsmOracleHome;
    }

    public void setGsmHostAgentPluginHome(String gsmHostAgentPluginHome)
    {
        this.gsmHostAgentPluginHome = gsmHostAgentPluginHome;
    }

    public String getGsmHostAgentPluginHome()
    {
        return gsmHostAgentPluginHome;
    }

    /**
     * Replacing the widget drops the one the constructor configured; a bean passed in carries none
     * of those settings unless the caller applied them.
     */
    public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
    {
        this.credsSegmentBean = credsSegmentBean;
    }

    public EMCredsSegmentBean getCredsSegmentBean()
    {
        return credsSegmentBean;
    }

    public void setCreateShardBean(CreateShardBean createShardBean)
    {
        this.createShardBean = createShardBean;
    }

    /**
     * Returns null until setCreateShardBean has been called.
     */
    public CreateShardBean getCreateShardBean()
    {
        return createShardBean;
    }
}
