/*
 * Reads the standby-setup job arguments into fields, then derives the standby database's Oracle
 * home and base, host list, VIP list, scan name and instance names, and publishes them as
 * procedure variables. execute calls readAllParams first, so the getters it uses afterwards hold
 * the argument values. Host names come from the pool target's first standby RAC node plus the
 * hosts of the selected Oracle home targets. For RAC, VIP names come from osm_instance targets and
 * the scan name from the cluster that a repository query finds for the last host. Lookup and
 * variable-setting failures reach the caller as ProcedureException.
 */
package oracle.sysman.db.provisioning.model.standby.dp.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class StandbyInitializeDP
    extends DbProvCommonComputeStep
{
    /**
     * Value stored in isRACOne when the RAC One argument is null or empty.
     */
    private static final String NO = "N";

    /**
     * Fields below are filled by readAllParams from positional job arguments; the initializers are
     * the values before that call.
     */
    private String standbySelectedHomes = "";
    private String standbyDbName = "";
    private String databaseType = "";
    private String domainName="";
    private int databaseRACInstanceCount = 0;
    private String enableRealtimeQuery = "";
    private String isRACOne = "N";


    private static final Logger s_logger = Logger.getLogger(StandbyInitializeDP.class);

    public Object execute() throws ProcedureException
    {
        writeDebugMsgToJobLog("\n===================Start of Standby Initialize Dp Step ======================");
        readAllParams();
        
        // These locals shadow the fields of the same names and hold the same values just read.
        String standbySelectedHomes = getStandbySelectedHomes();
        String standbyDbName = getStandbyDbName();
        String databaseType = getDatabaseType();
        
        // isRAC is true only for "rac_database", compared ignoring case; any other type takes the
        // single-instance branch.
        boolean isRAC = false;
        try
        {
            // Check if it is the RAC
            if ("rac_database".equalsIgnoreCase(databaseType))
                isRAC = true;

            // Stored as "true" or "false".
            setVariableValue("STANDBY_RAC", String.valueOf(isRAC));

            // Only the first home supplies ORACLE_HOME and ORACLE_BASE; for "homeA,homeB" that is
            // homeA. readAllParams rejects an empty value, so split yields at least one element.
            String selectedHomeList[] = standbySelectedHomes.split(",");
            String selectedHome = selectedHomeList[0];

            TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(selectedHome, "oracle_home");
            String standbyOracleHome = tgtInst.getProperty("INSTALL_LOCATION");
            String standbyOracleBase = tgtInst.getProperty("ORACLE_BASE");

            Target poolTarget = getExecutionContext().getCurrentTarget();
            // The pool target carries the first standby RAC node as a TargetList; its first value
            // leads the host list.
            TargetList innerFirstStandbyNodeTgtList = (TargetList)poolTarget.getProperty("first_rac_node_at_standby_site");
            Target standbyPrimary = (Target)innerFirstStandbyNodeTgtList.getValues().get(0);

            // Builds the host list without duplicates. Hosts keep first-seen order, starting with
            // the first node: first node nodeA and homes on nodeA and nodeB give [nodeA, nodeB].
            // The contains check is case-sensitive.
            List<String> standbyHosts = new ArrayList<String>();
            standbyHosts.add(standbyPrimary.getName());
            for (String selectHome :selectedHomeList)
            {
                TargetInstance tgtInstHome = TargetManager.getInstance().getTargetInstance(selectHome, "oracle_home");
                if (!standbyHosts.contains(tgtInstHome.getHost()))
                {
                    standbyHosts.add(tgtInstHome.getHost());
                }
            }

            // The same hosts are encoded twice: "nodeA:nodeB" for STANDBY_HOST_LIST and
            // "nodeA,nodeB" for TARGET_HOST_LIST and RAC_NODE_LIST.
            String standbyHostList = DbProvCommonUtil.implodeList(standbyHosts, ":");
            String standbyTargetHostList = DbProvCommonUtil.implodeList(standbyHosts, ",");
            setVariableValue("TARGET_HOST_LIST", standbyTargetHostList);
            setVariableValue("RAC_NODE_LIST", standbyTargetHostList);

            // For a single instance the VIP list stays equal to the colon-separated host list.
            String standbyVIPList = standbyHostList;
            String standbyScanName = "";
            String standbyInstanceList = "";
            
            
            // standbyInstanceCount stays 1 unless the RAC branch replaces it.
            int standbyInstanceCount = 1;
            List<String> standbyInstancesList = new ArrayList<String>();
            if (isRAC)
            {
                List<String> standbyVIPHostList = new ArrayList<String>();
                String standbyHost1 = "";
                // For RAC, get the VIP list
                for (String standbyHost : standbyHosts)
                {
                    // Adds whatever getProperty returns, including null when no osm_instance
                    // target matches the host.
                    standbyVIPHostList.add(getProperty(standbyHost, "osm_instance", "MachineName"));
                    // After the loop this holds the last host in the list, and the cluster lookup
                    // uses only that host.
                    standbyHost1 = standbyHost;
                }
                // Returns null when the repository has no cluster containing that host.
                String clusterName = getClusterNameFromHost(standbyHost1);
                // Get the scan name
                TargetInstance clusterInstTgt =
                    TargetManager.getInstance().getTargetInstance(clusterName,"cluster");
                standbyScanName = clusterInstTgt.getProperty("scanName");

                standbyVIPList = DbProvCommonUtil.implodeList(standbyVIPHostList, ":");

                // Instance names are the database name plus 1..N: "stby" with count 2 gives
                // "stby1:stby2". A count of 0 or less gives an empty list and an empty string.
                standbyInstanceCount = this.getDatabaseRACInstanceCount();
                for (int i= 0 ; i < standbyInstanceCount ; i++)
                {
                    standbyInstancesList.add(standbyDbName+(i+1));
                }
            }
            else
            {
                // Without RAC the scan name is the colon-separated host list and the only instance
                // is named after the database.
                standbyScanName = standbyHostList;
                standbyInstancesList.add(standbyDbName);
            }
            standbyInstanceList = DbProvCommonUtil.implodeList(standbyInstancesList, ":");

            // If a lookup fails before this point, STANDBY_RAC, TARGET_HOST_LIST and RAC_NODE_LIST
            // are already set while the variables below are not.
            setVariableValue("STANDBY_ORACLE_HOME", standbyOracleHome);
            setVariableValue("STANDBY_ORACLE_BASE", standbyOracleBase);
            setVariableValue("STANDBY_DBNAME", standbyDbName);
            setVariableValue("STANDBY_HOST_LIST", standbyHostList);
            setVariableValue("STANDBY_VIP_LIST", standbyVIPList);
            setVariableValue("STANDBY_SCAN_NAME", standbyScanName);
            setVariableValue("DOMAIN_NAME", getDomainName());
            setVariableValue("STANDBY_INSTANCE_LIST", standbyInstanceList);
            setVariableValue("REALTIME_QUERY", getEnableRealtimeQuery());
            setVariableValue("IS_RAC_ONE", getIsRACOne());
        }
        catch (LockedVariableException e)
        {
            writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
            throw new ProcedureException("Error:: Error setting standby configuration");
        }
        catch (PAFException e)
        {
            writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
            throw new ProcedureException("Error:: Error setting standby configuration");
        }
        catch (TargetException e)
        {
            writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
            throw new ProcedureException("Error:: Error setting standby configuration");
        }
        catch (IllegalStateException e)
        {
            writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
            throw new ProcedureException("Error:: Error setting standby configuration");
        }

        writeDebugMsgToJobLog("\n===================End of Standby Initialize Dp Step ======================\n");
        return null;
    }

    /**
     * Method to read all parameters for Standby setup
     * - Standby Selected Homes, comma separated list of selected oracle homes
     * - Standby Database name
     * - Database Type
     * - Domain Name
     * - RAC Instance Count
     * - Enable Realtime Query
     * - Is RAC One
     *
     * @throws ProcedureException if input parameters are empty.
     */
    private void readAllParams() throws ProcedureException
    {
        // Arguments are read by position in this order: homes, database name, type, domain, RAC
        // instance count, realtime query, RAC One. The index i advances after each read, so the
        // order must match the caller's.
        if (getArguments() != null && (getArguments().length > 0))
        {
            int i = 0;
            writeDebugMsgToJobLog("\n\n*** Reading Parameters ***\n");
            
            //Read Standby Selected Hosts
            setStandbySelectedHomes((String)getArguments()[i++]);
            writeDebugMsgToJobLog("\nSelected Standby Hosts:" + getStandbySelectedHomes() + "\n");
            if (DbProvCommonUtil.isNullOrEmpty(getStandbySelectedHomes()))
            {
                writeErrMsgToJobLog("\nSelected Standby Hosts can not be null or empty");
                throw new ProcedureException("\nSelected Standby Hosts can not be null or empty.");
            }
            
            //Read Standby Database name
            setStandbyDbName((String)getArguments()[i++]);
            writeDebugMsgToJobLog("\nStandby database name:" + getStandbyDbName() + "\n");
            if (DbProvCommonUtil.isNullOrEmpty(getStandbyDbName()))
            {
                writeErrMsgToJobLog("\nCStandby database name can not be null or empty");
                throw new ProcedureException("\nStandby database name can not be null or empty");
            }

            //Read Database Type (Single host or RAC)           
            setDatabaseType((String)getArguments()[i++]);
            writeDebugMsgToJobLog("\nDatabase Type :"+ getDatabaseType() + "\n");
            if (DbProvCommonUtil.isNullOrEmpty(getDatabaseType()))
            {
                writeErrMsgToJobLog("\nDatabase Type can not be null or empty");
                throw new ProcedureException("\nDatabase Type can not be null or empty");
            }   
            
            //Read Domain Name
            setDomainName((String)getArguments()[i++]);
            writeDebugMsgToJobLog("\nDatabase Domain Name :"+ getDomainName() + "\n");         
            
            //Read Instance Count
            setDatabaseRACInstanceCount(Integer.parseInt((String)getArguments()[i++]));
            writeDebugMsgToJobLog("\nDatabase RAC Instance Count :"+ getDatabaseRACInstanceCount() + "\n");
               
               //Read Enable Realtime Query
                setEnableRealtimeQuery((String)getArguments()[i++]);
                writeDebugMsgToJobLog("\nEnable Realtime Query :"+ getEnableRealtimeQuery() + "\n");
                if (DbProvCommonUtil.isNullOrEmpty(getEnableRealtimeQuery()))
                   {
                      writeErrMsgToJobLog("\nEnable Realtime Query can not be null or empty");
                      throw new ProcedureException("\nEnable Realtime Query can not be null or empty");
                }   
								//Read Is Rac One or Not
                setIsRACOne((String)getArguments()[i++]);
                writeDebugMsgToJobLog("\nIS it a RAC One:"+ getIsRACOne() + "\n");
                // A null or empty RAC One argument falls back to "N" instead of failing, unlike
                // the checked arguments above.
                if (DbProvCommonUtil.isNullOrEmpty(getIsRACOne()))
                {
									setIsRACOne(NO);
                } 
        }
        else
        {
            writeErrMsgToJobLog("\nStandbyInitializeDP: Argument list can not be null");
            throw new ProcedureException("\nStandbyInitializeDP: Argument list can not be null");
        }
    }

    /**
     * Returns the property of the first target of the given type whose host matches, ignoring
     * case. It returns null when nothing matches or when the type has no targets. A failed lookup
     * is logged and thrown as an IllegalStateException.
     */
    private String getProperty(String hostName, String type, String property)
    {
        try
        {
            // Fetches every target of the type on each call, so the RAC loop in execute does one
            // full fetch per host.
            Collection<TargetInstance> tgtInstances = TargetManager.getInstance().getTargetsByType(type);

            if (tgtInstances != null && tgtInstances.size() != 0)
            {
                for (TargetInstance inst : tgtInstances)
                {
                    // The first match wins, and host names are compared ignoring case, unlike the
                    // duplicate check in execute.
                    if (inst.getHost().equalsIgnoreCase(hostName))
                    {
                        return inst.getProperty(property);
                    }
                }
            }
        }
        catch (TargetException targetException)
        {
            s_logger.severe("Unable to fretrieve GI home for target. " +
                              targetException.getMessage(), targetException);
            // Rethrown unchecked so that the caller, execute, can catch it as
            // IllegalStateException.
            throw new IllegalStateException("Unable to retrieve targets of type " + type, targetException);
        }

        return null;
    }

    /**
     * Finds the cluster target linked to the host through an internal_contains association and
     * returns its name, or null if no row is found.
     */
    private String getClusterNameFromHost(String hostName) throws ProcedureException
    {
        String clusterName = null;
        // GROUP BY folds duplicate rows for one cluster. If the host belongs to several clusters,
        // the loop below keeps the last row returned.
        String FETCH_CLUSTERNAME_FROM_HOST ="SELECT clutgt.target_name cluster_name " +
            "FROM mgmt$target clutgt," +
            "gc$assoc_instances assoc," +
            "mgmt$target dest " +
            "WHERE clutgt.target_type = 'cluster' " +
            "AND assoc.source_me_guid = clutgt.target_guid " +
            " AND dest.target_guid = assoc.dest_me_guid " +
            "AND assoc.assoc_type = 'internal_contains' " +
            "AND dest.target_type = 'host' " +
            "AND dest.target_name = ? " +
            "GROUP BY clutgt.target_name";
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try
        {
           
            // The connection comes from getConn and is not closed here; only the statement and
            // result set are closed.
            stmt = getConn().prepareStatement(FETCH_CLUSTERNAME_FROM_HOST);
            // Clears any earlier bindings before binding the host name to the single placeholder.
            stmt.clearParameters();
            stmt.setString(1, hostName);
            rs = stmt.executeQuery();

            if (rs != null)
            {
                while (rs.next())
                {
                    clusterName = rs.getString(1);
                    writeDebugMsgToJobLog("\nCluster value : " + clusterName + "\n");
                }
            }
        }
        catch (SQLException e)
        {
         
            // Only the SQL error message is kept in the ProcedureException.
            throw new ProcedureException(e.getMessage());
        }
        finally
        {
            // Runs on success and on failure, so the statement and result set are released either
            // way.
            JDBCUtil.close(stmt, rs);
        }
        return clusterName;
    }
    public void setStandbySelectedHomes(String standbySelectedHomes)
    {
        this.standbySelectedHomes = standbySelectedHomes;
    }

    public String getStandbySelectedHomes()
    {
        return standbySelectedHomes;
    }

    public void setStandbyDbName(String standbyDbName)
    {
        this.standbyDbName = standbyDbName;
    }

    public String getStandbyDbName()
    {
        return standbyDbName;
    }

    public void setDatabaseType(String databaseType)
    {
        this.databaseType = databaseType;
    }

    public String getDatabaseType()
    {
        return databaseType;
    }

    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }

    public String getDomainName()
    {
        return domainName;
    }

    /**
     * The count is used only when the database type is RAC.
     */
    public void setDatabaseRACInstanceCount(int databaseRACInstanceCount)
    {
        this.databaseRACInstanceCount = databaseRACInstanceCount;
    }

    public int getDatabaseRACInstanceCount()
    {
        return databaseRACInstanceCount;
    }

    public void setEnableRealtimeQuery(String enableRealtimeQuery)
    {
        this.enableRealtimeQuery = enableRealtimeQuery;
    }

    public String getEnableRealtimeQuery()
    {
        return enableRealtimeQuery;
    }
    
    public void setIsRACOne(String isRACOne) {
        this.isRACOne = isRACOne;
    }

    public String getIsRACOne() {
        return isRACOne;
    }


}
