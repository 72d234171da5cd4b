package oracle.sysman.ha.gds.ui.lcm.createGDS;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.RegionDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 *
 * The main GSM data bean used to hold state for the GDS create wizard
 */
public class CreateGDSDataBean extends ShardGdsDataBean
{
    // flag to indicate we should only create pools
    private boolean                        createPoolsOnly     = false;

    // flag indicating to use the same name for EM cloud component as for the gsm tool
    private boolean                        sameEMCloudName     = true;

    private Connection                     m_conn              = null;

    // Keep track of components that were removed so we can remove them at the end
    // from the cloud
    private List<ShardspaceDataBean>       delShardspaceList   = new ArrayList<ShardspaceDataBean>();
    private List<ShardgroupDataBean>       delShardgroupList   = new ArrayList<ShardgroupDataBean>();
    private List<RegionDataBean>           delRegionList       = new ArrayList<RegionDataBean>();
    private List<GsmDataBean>              delGsmList          = new ArrayList<GsmDataBean>();

    /**
     * Initialize data; VNCR is enabled by default
     */
    @Override
    public void initializeData()
    {
        super.initializeData();
        this.setEnableVNCR(true);
    }

    /**
     * Set flag to create pools only
     * 
     * @param createPoolsOnly
     */
    public void setCreatePoolsOnly(boolean createPoolsOnly)
    {
        this.createPoolsOnly = createPoolsOnly;
    }

    public boolean isCreatePoolsOnly()
    {
        return this.createPoolsOnly;
    }

    /**
     * Set flag indicating to use the same name for EM cloud component as for the gsm tool
     * 
     * @param sameEMCloudName
     */
    public void setSameEMCloudName(boolean sameEMCloudName)
    {
        this.sameEMCloudName = sameEMCloudName;
    }

    public boolean isSameEMCloudName()
    {
        return this.sameEMCloudName;
    }

    public String getCloudName()
    {
        // use the same cloud name as the catalog
        // the cloud name may be overwritten and specified by user if sameEMCloudName is false
        if (isSameEMCloudName())
        {
            // Both branches read the catalog bean, so the catalog bean must already be set before
            // any default name is built.
            return (getCatalogDataBean().getCloudName());
        }

        // When the flag is false the user-entered EM name is used instead, and it may be null or
        // empty if the user never filled it in.
        return (getCatalogDataBean().getEmCloudName());
    }

    /**
     * Get a default GSM component name prefix: cloud name, "_GSM_" and the host,
     * followed by "_" and the index if the index is greater than 0
     * 
     * @param host
     * @param gsmIndex (index is appended only if greater than 0)
     * @return
     */
    public String getDefaultGSMNamePrefix(String host, int gsmIndex)
    {
        StringBuilder name = new StringBuilder();
        // Example: cloud "C1", host "h1", index 2 gives "C1_GSM_h1_2"; index 0 or any negative
        // index gives "C1_GSM_h1".
        name.append(this.getCloudName()).append("_GSM_").append(host);

        if (gsmIndex > 0)
        {
            name.append("_").append(Integer.toString(gsmIndex));
        }

        return (name.toString());
    }

    /**
     * Get a default region component name prefix
     * 
     * @param index
     * @return
     */
    public String getDefaultRegionNamePrefix(String index)
    {
        StringBuilder name = new StringBuilder();
        // The index is appended as given, so a null index yields the literal text "null" at the
        // end of the name.
        name.append(this.getCloudName()).append("_REGION_").append(index);

        return (name.toString());
    }

    /**
     * Get a default pool component name prefix
     * 
     * @param index
     * @return
     */
    public String getDefaultPoolNamePrefix(String index)
    {
        StringBuilder name = new StringBuilder();
        // Same pattern as the region prefix: cloud name, "_POOL_", then the index text unchanged.
        name.append(this.getCloudName()).append("_POOL_").append(index);

        return (name.toString());
    }

    /**
     * Get connection to central GSM repository catalog
     * 
     * @return
     */
    public Connection getCatalogDBConnection()
    {
        try
        {
            // A connection that was opened earlier and then closed is reopened here rather than
            // handed back closed.
            if (this.m_conn == null || this.m_conn.isClosed())
            {
                initCatalogDBConnection();
            }
        }
        catch (SQLException e)
        {
            // Failures are only logged, so callers must be ready for a null or closed connection
            // in return.
            s_log.severe("Cannot get catalog database conn: ", e.getMessage());
        }
        // This returns whatever the init step left behind, which is null if it has never
        // succeeded.
        return this.m_conn;
    }

    // Initialize database connection
    private void initCatalogDBConnection()
    {
        try
        {
            // The catalog address is looked up through the repository connection, and it is stored
            // in the catalog bean before the connect attempt. A later connect failure therefore
            // still leaves the new address saved.
            ConnectionService connSrv = (ConnectionService) EMServiceUtil.getEMService(ConnectionService.class.getName());

            // uses repo connection to look up the catalog database address
            String connDesc =
                    CredsUtil.getTNSAddr(HaGdsUtil.getRepConnection(), getCatalogDataBean().getCatalogDBName(),
                            getCatalogDataBean().getCatalogDBType());
            // save connection description in catalog bean
            getCatalogDataBean().setConnDesc(connDesc);

            // A failure here leaves m_conn as it was, so a stale closed connection can remain
            // until the next call tries again.
            m_conn =
                    connSrv.createConnection(connDesc, getGdsDBACredRef().getCredential(), false, false) /*
                                                                                                          * attempt
                                                                                                          * connection
                                                                                                          * using
                                                                                                          * DBA
                                                                                                          * credentials
                                                                                                          */;
        }
        catch (Exception e)
        {
            // Log but no throw
            String msg = "Exception while getting catalog database connection: " + e.getMessage();
            // Every exception, including a missing DBA credential reference, is swallowed here so
            // the wizard keeps running.
            s_log.severe(msg);
        }
    }

    public void setDelShardspaceList(List<ShardspaceDataBean> list)
    {
        // The list is stored by reference, and addRemoveGdsComp appends to whatever list was set
        // last. Setting null makes later adds throw.
        delShardspaceList = list;
    }

    public List<ShardspaceDataBean> getDelShardspaceList()
    {
        return delShardspaceList;
    }

    public void setDelShardgroupList(List<ShardgroupDataBean> list)
    {
        delShardgroupList = list;
    }

    public List<ShardgroupDataBean> getDelShardgroupList()
    {
        return delShardgroupList;
    }

    public void setDelRegionList(List<RegionDataBean> list)
    {
        delRegionList = list;
    }

    public List<RegionDataBean> getDelRegionList()
    {
        return delRegionList;
    }

    public void setDelGsmList(List<GsmDataBean> list)
    {
        delGsmList = list;
    }

    public List<GsmDataBean> getDelGsmList()
    {
        return delGsmList;
    }

    public void addRemoveGdsComp(Object obj)
    {
        // GSM and region beans are checked first, so an object matching several bean types lands
        // in only the first matching list. Objects of any other type are silently ignored.
        if (obj instanceof GsmDataBean)
            delGsmList.add((GsmDataBean) obj);
        else if (obj instanceof RegionDataBean)
            delRegionList.add((RegionDataBean) obj);
        else if (obj instanceof ShardspaceDataBean)
            delShardspaceList.add((ShardspaceDataBean) obj);
        else if (obj instanceof ShardgroupDataBean)
            delShardgroupList.add((ShardgroupDataBean) obj);
    }
}
