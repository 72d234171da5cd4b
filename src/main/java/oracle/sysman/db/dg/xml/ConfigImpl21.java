/*
 * Manages a Data Guard broker configuration by reading broker views and properties through DGUtil
 * helpers and by issuing broker operations as named function calls on the inherited oconn.
 * createConfigObject builds a ConfigInfo with one DBInfo per member from V$DG_BROKER_PROPERTY_INT.
 * It then adds redo sources, the master observer, per-member status and instance details, and for
 * clustered members it queries the EM repository over a separate connection. The mutating methods
 * send one call each; where the return code is checked, a nonzero value becomes a
 * VxxStandbyException whose id is that code, with text from DGUtil.getSQLErrorMsg. Switchover,
 * convert-to-physical, reinstate, StatusSummary and table-property reads can return a TableInfo
 * parsed from XML text.
 */
package oracle.sysman.db.dg.xml;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGUtil;
import oracle.sysman.db.dg.util.EnumInfo;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.PropertyInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.EmoJDBCUtil;

import org.xml.sax.SAXException;

/**
 * Data Guard broker configuration implementation based on DBMS_DRS.
 */
public class ConfigImpl21 extends ConfigImpl12
{
    /**
     * Mode strings that createConfigObject stores as the ConfigInfo AFO mode. updateAfoMode
     * matches them case-insensitively to choose between enable_fsfo and disable_fsfo.
     */
    private static final String DISABLED  = "DISABLED";
    private static final String ENABLED   = "ENABLED";

    /**
     * Matched against the dataguard_role column, not against property_type. Rows whose role reads
     * CONFIGURATION carry configuration-wide properties; every other role value marks a member
     * row.
     */
    private static final String PROPERTY_TYPE_CONFIGURATION = "CONFIGURATION";

    // Properties for the CONFIGURATION type
    private static final String CONFIGURATION_NAME  = "Configuration_Name";
    /**
     * Property names are matched exactly, through a case-sensitive String switch, against the
     * property column of configuration rows. FSFO_TARGET is also matched on member rows, where
     * only the primary's value is kept.
     */
    private static final String PROTECTION_MODE     = "OVERALL_PROTECTION_MODE";
    private static final String FSFO_MODE           = "FastStartFailoverMode";
    private static final String FSFO_TARGET         = "FastStartFailoverTarget";
    // Properties for the DG BROKER Type
    private static final String CONNECT_DESCRIPTOR  = "DGConnectIdentifier";
    /**
     * Member property names read in createConfigObject. A row whose property differs in case
     * matches no case, so it only causes the member to be created and sets nothing else.
     */
    private static final String DB_UNIQUE_NAME      = "DB_Unique_Name";
    private static final String DB_DISPLAY_NAME     = "DbDisplayName";
    private static final String CLUSTER_NAME        = "ClusterName";
    private static final String CLUSTER_DATABASE    = "ClusterDatabase";
    private static final String GUI_PROPERTY_2      = "GUIProperty2";
    private static final String GUI_PROPERTY_3      = "GUIProperty3";

    private static final String HOST_NAME           = "HostName";
    private static final String INSTANCE_NAME       = "InstanceName";

    /**
     * Role strings as they appear in the dataguard_role column. createConfigObject maps each one
     * to the lowercase standby type stored on DBInfo, for example SNAPSHOT STANDBY becomes
     * snapshot. PRIMARY is compared case-insensitively to set the primary flag.
     */
    public final static String PHYSICAL_STANDBY     = "PHYSICAL STANDBY";
    public final static String LOGICAL_STANDBY      = "LOGICAL STANDBY";
    public final static String SNAPSHOT_STANDBY     = "SNAPSHOT STANDBY";
    public final static String FAR_SYNC_INSTANCE    = "FAR SYNC INSTANCE";
    public final static String RECOVERY_APPLIANCE    = "RECOVERY APPLIANCE";
    public final static String PRIMARY              = "PRIMARY";

    // ORA-16625: the member cannot be reached
    public static final int     CANNOT_REACH_MEMBER_ERROR_CODE      = 16625;

    /**
     * Maps the numeric protection mode codes held in ConfigInfo to the mode names that
     * updateProtectionMode sends. For example, "2" becomes MaxAvailability. The map is static,
     * filled once by the initializer below and shared by all instances. A code outside "1" to "3"
     * yields null, which is passed on unchanged.
     */
    private static final Hashtable<String, String> m_revModeMap = new Hashtable<String, String>();
    static
    {
        m_revModeMap.put("3", "MaxPerformance");   // 3 = Performance
        m_revModeMap.put("2", "MaxAvailability");  // 2 = Availability
        m_revModeMap.put("1", "MaxProtection");    // 1 = Protection
    }

    /**
     * Hands the connection and resource bundle to ConfigImpl12. The methods here reach them
     * through the inherited oconn and m_DGBundle fields unless a method takes its own connection
     * parameter.
     */
    public ConfigImpl21(OracleConnection oconn, ResourceBundle bundle)
    {
        super(oconn, bundle);
    }

    /**
     * Builds the configuration object from the broker properties of the configuration and its members
     *
     * @return ConfigInfo object for proxy server
     * @exception VxxStandbyException
     */
    @Override
    public ConfigInfo createConfigObject() throws VxxStandbyException
    {
        // All statements and result sets are declared before the try so the finally block can
        // close each pair, whether or not the matching query ran.
        PreparedStatement pstmt = null;
        OraclePreparedStatement clusterStmt = null;
        OraclePreparedStatement racCheckStmt = null;
        ResultSet rset = null;
        ResultSet stmtRs = null;
        ResultSet redoSourceRs = null;
        ResultSet observerRs = null;
        ResultSet clusterRs = null;
        ResultSet racCheckRs = null;
        Statement stmt = null;
        Statement redoSourceStmt = null;
        Statement observerStmt = null;
        Connection repconn = null;
        EnumInfo dbEnum[] ;
        // Stays true until the first property row arrives. With zero rows, the method throws with
        // id 16532 instead of returning an empty configuration.
        boolean isNonBrokerConfig = true;

        try
        {
            final String GET_BROKER_PROPERTIES_SQL =
                    "select member, dataguard_role, property, property_type, value, value_type, con_id " +
                    "from V$DG_BROKER_PROPERTY_INT " +
                    "WHERE PROPERTY_TYPE='CONFIGURABLE'";

            // Columns are read by position (1 member, 2 role, 3 property, 5 value, 6 value type),
            // so reordering the select list changes what each variable receives.
            pstmt               = oconn.prepareStatement(GET_BROKER_PROPERTIES_SQL);

            rset                = pstmt.executeQuery();

            // configInfo is created lazily on the first row, so it stays null when the view is
            // empty. membersAdded and membersAddedMap both track members by the member column; the
            // map returns the DBInfo to update on later rows.
            ConfigInfo configInfo = null;
            HashMap<String, DBInfo> membersAddedMap = new HashMap<String, DBInfo>();
            HashSet<String> membersAdded = new HashSet<String>();

            DBInfo dbInfo;

            if(StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug(
                        "ConfigImpl21.createConfigObject:: Got data from DG_BROKER_PROPERTY_INT");
            }

            // Rows can come in any order. A member's properties are merged into one DBInfo
            // whichever row came first, and configuration rows may be interleaved with member
            // rows.
            while(rset.next())
            {
                if (configInfo == null)
                {
                    configInfo = new ConfigInfo();
                    isNonBrokerConfig = false;
                }

                String member        = rset.getString(1);
                String dgrole        = rset.getString(2);
                String property      = rset.getString(3);
                String value         = rset.getString(5);
                String value_type    = rset.getString(6);

                if (StandbyUtil.logger.isDebugEnabled())
                {
                    StandbyUtil.logger.debug("ConfigImpl21.createConfigObject:: row ::member:" + member
                                             + "   dgrole:" + dgrole + "   property:" + property
                                             + "  value:" + value
                                             + "  value_type:" + value_type + ";");
                }

                // Dispatches on the role column: CONFIGURATION rows update configInfo, and any
                // other role is a member row. A String switch compares with equals, so the role
                // must match exactly and must not be null.
                switch(dgrole)
                {
                    case PROPERTY_TYPE_CONFIGURATION:
                    {
                        switch(property)
                        {
                            case CONFIGURATION_NAME:
                            {
                                configInfo.setName(value);
                                break;
                            }
                            case PROTECTION_MODE:
                            {
                                configInfo.setProtectionMode(value);
                                break;
                            }
                            case FSFO_MODE:
                            {
                                // FastStartFailoverMode is stored as a code. Only exactly "0"
                                // gives DISABLED; anything else, null included, gives ENABLED. For
                                // example, "1" gives ENABLED.
                                if("0".equals(value)) configInfo.setAfoMode(DISABLED);
                                else configInfo.setAfoMode(ENABLED);

                                break;
                            }
                            case FSFO_TARGET:
                            {
                                // The primary member's FastStartFailoverTarget row further down
                                // writes the same field, so whichever of the two rows comes later
                                // in the result set wins.
                                configInfo.setAfoTarget(value);
                                break;
                            }
                        }

                        break;
                    }
                    default:
                    {
                        // if we have seen this member before, then just update properties for existing one
                        if(membersAdded.contains(member))
                        {
                            // A member seen before reuses the same DBInfo, so its type and primary
                            // flag stay as set by that member's first row.
                            dbInfo = membersAddedMap.get(member);
                        }
                        else   // member not seen before. add to dblist
                        {
                            if(StandbyUtil.logger.isDebugEnabled())
                            {
                                StandbyUtil.logger.debug(
                                        "ConfigImpl21.createConfigObject:: Adding database to dbList: member:" + member
                                        + "   dgrole:" + dgrole);
                            }

                            // On the first row for a member, a DBInfo is built, its standby type
                            // and primary flag are fixed from this row's role, and it is
                            // registered in the lookup map and in configInfo. Only then is this
                            // row's property applied.
                            dbInfo  = new DBInfo();

                            // Known roles map to lowercase names, for example FAR SYNC INSTANCE
                            // gives far_sync_instance. Any other role, PRIMARY included, is stored
                            // verbatim, so a primary's standby type reads PRIMARY.
                            switch(dgrole)
                            {
                                case PHYSICAL_STANDBY:  dbInfo.setStandbyType("physical");
                                                        break;
                                case LOGICAL_STANDBY:   dbInfo.setStandbyType("logical");
                                                        break;
                                case SNAPSHOT_STANDBY:  dbInfo.setStandbyType("snapshot");
                                                        break;
                                case FAR_SYNC_INSTANCE: dbInfo.setStandbyType("far_sync_instance");
                                                        break;
                                case RECOVERY_APPLIANCE: dbInfo.setStandbyType("recovery_appliance");
                                                        break;
                                default:                dbInfo.setStandbyType(dgrole);
                                                        break;
                            }

                            // Set once from the role of the member's first row. It gates the GUI
                            // property and FSFO target cases below.
                            dbInfo.setPrimary(PRIMARY.equalsIgnoreCase(dgrole));

                            dbInfo.setName(member);
                            // Every version flag from 10i through 21c is set true for each member,
                            // without consulting the member's actual release.
                            dbInfo.set10iVer(true);
                            dbInfo.setIs102(true);
                            dbInfo.setIs10203(true);
                            dbInfo.setIs10204(true);
                            dbInfo.setIs110(true);
                            dbInfo.setIs111(true);
                            dbInfo.setIs112(true);
                            dbInfo.setIs120(true);
                            dbInfo.setIs12102(true);
                            dbInfo.setIs180(true);
                            dbInfo.setIs19c(true);
                            dbInfo.setIs20c(true);
                            dbInfo.setIs21c(true);
                            dbInfo.setBundle(m_DGBundle);

                            // Both the set and the map are updated together, so contains() and
                            // get() agree for every member name.
                            membersAdded.add(member);
                            membersAddedMap.put(member,dbInfo);

                            configInfo.addDB(dbInfo);
                        }

                        // Applies this row's property to the member. Properties not listed leave
                        // the DBInfo as it is.
                        switch(property)
                        {
                            case DB_UNIQUE_NAME:                // all members have a name
                            {
                                dbInfo.setDbUniqueName(value);  // dupes don't matter
                                break;
                            }
                            case CONNECT_DESCRIPTOR:
                            {
                                dbInfo.setConnectDescriptor(value);
                                break;
                            }
                            case GUI_PROPERTY_2:
                            {
                                // GUIProperty2 and GUIProperty3 are kept only for the primary;
                                // rows for these properties on other members are skipped.
                                if (dbInfo.isPrimary())
                                {
                                    dbInfo.setGProp2(value);
                                }
                                break;
                            }
                            case GUI_PROPERTY_3:
                            {
                                if (dbInfo.isPrimary())
                                {
                                    dbInfo.setGProp3(value);
                                }
                                break;
                            }
                            case CLUSTER_DATABASE:

                                // Only the text TRUE, in any case, marks the member as clustered;
                                // FALSE, null or other text clears the flag. Later steps use this
                                // flag to choose between a single InstanceInfo and a repository
                                // lookup.
                                dbInfo.setRAC("TRUE".equalsIgnoreCase(value));
                                break;
                            case FSFO_TARGET:
                            {
                                if(dbInfo.isPrimary()) configInfo.setAfoTarget(value);

                                break;
                            }
                            case DB_DISPLAY_NAME:
                            {
                                // A null display name is skipped, so a value set by an earlier row
                                // is kept.
                                if (value != null) dbInfo.setDisplayName(value);

                                break;
                            }
                        }
                    }
                }
            }

            if(isNonBrokerConfig)
            {
                // Raised when the view returned no rows. The catch below only rewraps
                // SQLException, so this exception reaches the caller unchanged.
                throw new VxxStandbyException(16532, "Dataguard Broker Configuration does not exist.", new String[0]);
            }

            // One EnumInfo slot per distinct member. The member loop below fills the slots in the
            // map's iteration order, using the counter i.
            dbEnum = new EnumInfo[membersAddedMap.size()];

            if (configInfo != null )
            {
                // The configuration-level status, intended state and enabled flag come from
                // DGUtil.getDbmsDrsProperty by name, not from the property rows read above.
                String status = DGUtil.getDbmsDrsProperty(oconn, "STATUS");
                configInfo.setStatus(status);

                String state = DGUtil.getDbmsDrsProperty(oconn, "INTENDED_STATE");
                configInfo.setState(state);

                String enabled = DGUtil.getDbmsDrsProperty(oconn, "ENABLED");
                configInfo.setEnabled(enabled);

                configInfo.dbEnum = dbEnum;
            }

            int i = 0;
            // Redo sources are attached by exact, case-sensitive name match against the member
            // keys. Rows with a null name, or for databases that are not members, change nothing.
            final String GET_REDO_SOURCE = "SELECT DATABASE, REDO_SOURCE FROM V$DG_BROKER_CONFIG";

            redoSourceStmt = oconn.createStatement();
            redoSourceRs   = redoSourceStmt.executeQuery(GET_REDO_SOURCE);
            while(redoSourceRs.next())
            {
                String dbName = redoSourceRs.getString(1);
                String redoSource = redoSourceRs.getString(2);

                for(String memberDbName : membersAddedMap.keySet())
                {
                    if(dbName != null && dbName.equals(memberDbName))
                    {
                        dbInfo = membersAddedMap.get(dbName);
                        dbInfo.setRedoSource(redoSource);
                    }
                }
            }

            // ROWNUM = 1 limits the result to one row, so the observer is set at most once. With
            // no registered master observer, the observer field is left untouched.
            final String GET_OBSERVER_SQL = "SELECT distinct name FROM V$FS_FAILOVER_OBSERVERS \n" +
                    " WHERE REGISTERED = 'YES' AND ISMASTER='YES' " +
                    " \n   AND name IS NOT NULL AND host IS NOT NULL " +
                    " \n   AND ROWNUM = 1";
            observerStmt = oconn.createStatement();
            observerRs   = observerStmt.executeQuery(GET_OBSERVER_SQL);
            while(observerRs.next())
            {
                String observerName = observerRs.getString(1);
                configInfo.setAfoObserver(observerName);
            }

            // For each member, this loop fetches status, intended state and the enabled flag, adds
            // instance details for non-clustered members, and records an EnumInfo carrying the
            // enabled value.
            for (String dbName  :  membersAddedMap.keySet())
            {
                dbInfo = membersAddedMap.get(dbName);

                String status = DGUtil.getDbMonitorProperty(oconn, dbName, "STATUS");
                dbInfo.setStatus(status);

                String state = DGUtil.getDbMonitorProperty(oconn, dbName, "INTENDED_STATE");
                dbInfo.setState(state);

                String enabled = DGUtil.getDbMonitorProperty(oconn, dbName, "ENABLED");
                dbInfo.setEnabled(enabled);

                // A non-clustered member gets one InstanceInfo built from its HostName and
                // InstanceName monitor properties. Clustered members get theirs from the
                // repository query further down.
                if (!dbInfo.isRAC())
                {
                    String hostName =  DGUtil.getDbMonitorProperty(oconn, dbName, "HostName");
                    String instName =  DGUtil.getDbMonitorProperty(oconn, dbName, "InstanceName");

                    InstanceInfo inst = new InstanceInfo();
                    inst.setHostName(hostName);
                    inst.setInstanceName(instName);
                    dbInfo.addInstance(inst);

                    // The SID is requested only when the enabled value is YES, in any case, and is
                    // then written to every instance in the member's list.
                    if ("YES".equalsIgnoreCase(enabled))
                    {
                        String sid = null;

                        try
                        {
                            sid =  DGUtil.getDbMonitorProperty(oconn, dbName, "SidName");
                            Vector instList = dbInfo.getInstanceList();
                            for (int k=0; k< dbInfo.getInstanceSize();k++)
                            {
                                inst = (InstanceInfo)instList.get(k);
                                inst.setSid(sid);
                            }
                        } catch (VxxStandbyException e) {
                            // if the member cannot be reached, continue without the SID

                            if (e.exceptionId != CANNOT_REACH_MEMBER_ERROR_CODE)
                            {
                                // Only ORA-16625 (member cannot be reached) is swallowed, which
                                // leaves the SID unset. Any other failure aborts the whole build.
                                throw e;
                            }
                        }
                    }
                }

                // Each EnumInfo mirrors the member's name, object id and enabled text. Its
                // position follows map iteration, not the view's row order.
                EnumInfo onedbenum = new EnumInfo();
                onedbenum.name = dbName;
                onedbenum.id = dbInfo.getObjectID();
                onedbenum.enabled = enabled;
                dbEnum[i++] = onedbenum;

                // Members for which isDBLRA() holds take their display name from
                // StandbyUtil.getDBLRA, replacing any DbDisplayName value. They are also made
                // non-clustered, so the repository lookup below leaves them out.
                if (dbInfo.isDBLRA())
                {
                    dbInfo.setDisplayName(StandbyUtil.getDBLRA(dbName));
                }

                if (dbInfo.isDBLRA())
                {
                    dbInfo.setRAC(false);
                }
            }

            //  try to get RAC Cluster information from repository (for incorrectly targeted instances)
            String dbName = null;
            // Collects the broker names of members still flagged as clustered. The repository is
            // consulted only when at least one exists, so repconn stays null otherwise.
            ArrayList<String> racDbs = new ArrayList<String>();
            Iterator iter  = membersAddedMap.keySet().iterator();
            while (iter.hasNext())
            {
                dbName = (String)iter.next();
                dbInfo = (DBInfo)membersAddedMap.get(dbName);

                if (dbInfo.isRAC())
                {
                    racDbs.add(dbInfo.getBrokerName());
                }
            }

            if (racDbs.size() > 0)
            {
                // get instance details from the EM repository
                EMSecurityContext.getSecurityContext();
                // The repository connection is taken from the security context and is separate
                // from oconn. The finally block closes it together with the cluster statement and
                // result set.
                repconn = EMSecurityContext.getConnection();

                // determine if rac exists in repository (and if this is really a non-rac database)
                final String CHECK_RAC_SQL =
                                "WITH name_type AS " +
                                "  (SELECT p0.property_value as DBUniqueName, t.target_type as TargetType\n" +
                                "     FROM mgmt$target t, mgmt$target_properties p0 \n"+
                                "    WHERE t.target_guid = p0.target_guid\n"+
                                "      AND t.target_type IN ('rac_database', 'oracle_database', 'oracle_farsync')\n"+
                                "      AND p0.property_name = 'DBName'\n" +
                                "      AND p0.property_value IN (SELECT column_value FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY)))) \n" +
                                "SELECT DBUniqueName, TargetType\n" +
                                "  FROM name_type n1\n" +
                                " WHERE NOT EXISTS(SELECT 1 from name_type n2\n" +
                                "                   WHERE n1.DBUniqueName = n2.DBUniqueName\n" +
                                "                     AND n2.TargetType = 'rac_database')\n";

                // The query returns each listed name that has database or far sync targets but no
                // rac_database target with the same DBName. Such members whose row reads
                // oracle_database are then marked non-clustered.
                racCheckStmt   = (OraclePreparedStatement)repconn.prepareStatement(CHECK_RAC_SQL);
                // The names are bound as one SQL collection of the repository type, so the IN list
                // takes any number of names without building SQL text.
                String[] dbArray = Arrays.copyOf(racDbs.toArray(), racDbs.size(), String[].class);
                EmoJDBCUtil.setArray(repconn, racCheckStmt, 1, "SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY", dbArray);
                racCheckRs = racCheckStmt.executeQuery();
                while (racCheckRs.next())
                {
                    String  DBUniqueName = racCheckRs.getString("DBUniqueName");
                    String  targetType   = racCheckRs.getString("TargetType");

                    Iterator innerIter = membersAddedMap.keySet().iterator();
                    while (innerIter.hasNext())
                    {
                        dbName = (String)innerIter.next();
                        dbInfo = (DBInfo)membersAddedMap.get(dbName);

                        if ((dbName != null) && (DBUniqueName != null))
                        {
                            // Clearing the flag needs both an oracle_database target type and an
                            // exact match with the member key. A row typed oracle_farsync leaves
                            // the flag as it is.
                            if ( ("oracle_database".equals(targetType)) &&
                                 (dbName.equals(DBUniqueName)))
                            {
                                dbInfo.setRAC(false);
                            }
                        }
                    }
                }

                // now get all cluster members for rac_databases
                final String GET_RAC_SQL = "(SELECT p0.property_value AS DBUniqueName, p1.property_value AS InstanceName, p2.property_value AS SID, p3.property_value as MachineName, \n" +
                        "null as ClusterName, t.target_type as TargetType\n" +
                        "  FROM mgmt$target t, mgmt$target_properties p0, mgmt$target_properties p1, mgmt$target_properties p2, mgmt$target_properties p3\n" +
                        " WHERE t.target_guid = p0.target_guid\n" +
                        "   AND t.target_guid = p1.target_guid\n" +
                        "   AND t.target_guid = p2.target_guid\n" +
                        "   AND t.target_guid = p3.target_guid\n" +
                        "   AND t.target_type IN ('oracle_database', 'oracle_farsync')\n" +
                        "   AND p0.property_name = 'DBName'\n" +
                        "   AND p0.property_value IN (SELECT column_value FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY))) \n" +
                        "   AND p1.property_name = 'InstanceName'\n" +
                        "   AND p2.property_name = 'SID'\n" +
                        "   AND p3.property_name = 'MachineName')\n" +
                        "UNION ALL\n" +
                        "(SELECT p0.property_value as DBUniqueName, null as InstanceName, null as SID, null as MachineName, p1.property_value as ClusterName, t.target_type as TargetType\n" +
                        "  FROM mgmt$target t, mgmt$target_properties p0, mgmt$target_properties p1\n" +
                        " WHERE t.target_guid = p0.target_guid\n" +
                        "   AND t.target_guid = p1.target_guid\n" +
                        "   AND t.target_type IN ('rac_database')\n" +
                        "   AND p0.property_name = 'DBName'\n" +
                        "   AND p0.property_value IN (SELECT column_value FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY))) \n" +
                        "   AND p1.property_name = 'ClusterName')";

                // The union yields two row shapes. Database and far sync targets give instance
                // name, SID and machine name; rac_database targets give only a cluster name. Both
                // halves filter on the same name list, so the array is bound twice, to parameters
                // 1 and 2.
                clusterStmt   = (OraclePreparedStatement)repconn.prepareStatement(GET_RAC_SQL);
                dbArray = Arrays.copyOf(racDbs.toArray(), racDbs.size(), String[].class);
                EmoJDBCUtil.setArray(repconn, clusterStmt, 1, "SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY", dbArray);
                EmoJDBCUtil.setArray(repconn, clusterStmt, 2, "SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY", dbArray);
                clusterRs = clusterStmt.executeQuery();
                while (clusterRs.next())
                {
                    String DBUniqueName = clusterRs.getString("DBUniqueName");
                    String instName     = clusterRs.getString("InstanceName");
                    String sid          = clusterRs.getString("SID");
                    String hostName     = clusterRs.getString("MachineName");
                    String clusterName  = clusterRs.getString("ClusterName");
                    String targetType   = clusterRs.getString("TargetType");

                    // Each row is applied to the first member whose key equals its DBUniqueName. A
                    // rac_database row sets the cluster name, and any other row appends one
                    // InstanceInfo. A clustered member therefore ends with one instance per
                    // matching repository target.
                    dbName = null;

                    Iterator innerIter = membersAddedMap.keySet().iterator();
                    while (innerIter.hasNext())
                    {
                        dbName = (String)innerIter.next();
                        if (DBUniqueName.equals(dbName))
                        {
                            dbInfo = (DBInfo)membersAddedMap.get(dbName);
                            if ("rac_database".equals(targetType))
                            {
                                dbInfo.setClusterName(clusterName);
                                break;
                            }
                            else
                            {
                                InstanceInfo inst = new InstanceInfo();
                                inst.setHostName(hostName);
                                inst.setInstanceName(instName);
                                inst.setSid(sid);
                                dbInfo.addInstance(inst);
                                break;
                            }
                        }
                    }
                }
            }

            membersAddedMap = new HashMap<String, DBInfo>();
            membersAdded = new HashSet<String>();

            return configInfo;
         }
         catch(SQLException ex)
         {
             // Only SQLException is converted here, keeping its vendor error code as the exception
             // id. A VxxStandbyException thrown inside the try passes through unchanged.
             throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
         }
         finally
         {
             // Closes each statement and result set pair opened above; repconn is closed last,
             // together with the cluster query objects.
             JDBCUtil.close(pstmt, rset);
             JDBCUtil.close(stmt, stmtRs);
             JDBCUtil.close(redoSourceStmt, redoSourceRs);
             JDBCUtil.close(observerStmt, observerRs);
             JDBCUtil.close(racCheckStmt, racCheckRs);
             JDBCUtil.close(repconn, clusterStmt, clusterRs);
         }
    }
    /**
     * Method to get value of a property in the CONFIGURATION_PROPERTIES attribute using DBMS_DRS.
     *
     * @return String representing the property value
     * @exception VxxStandbyException
     */
    @Override
    public String getConfigProperty(String propName, OracleConnection oconn) throws VxxStandbyException
    {
        try
        {
            if (StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("ConfigImpl21.getProperty:: Getting property via DBMS_DRS" );
            }

            // The connection parameter shadows the inherited oconn, so the property is read over
            // whichever connection the caller passes. SQL failures keep their ORA code.
            return DGUtil.getDbmsDrsProperty(oconn, propName);
        }
        catch(SQLException ex)
        {
            throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
    }

    /**
     * Method to get value of a member property using DBMS_DRS.
     *
     * @return String representing the property value
     * @exception VxxStandbyException
     */
    @Override
    public String getMemberProperty(String propName, DBInfo dbInfo, OracleConnection oconn)
            throws VxxStandbyException
    {
        // Identifies the member by its broker name and delegates to getProperty on the given
        // connection.
        return getProperty(propName, dbInfo.getBrokerName(), oconn);
    }

    /**
     * Method to get value of a property in the STANDBY_PROPERTIES attribute for a DBInfo object using DBMS_DRS.
     *
     * @return String representing the property value
     * @exception VxxStandbyException
     */
    @Override
    public String getProperty(String propName, String dbName, OracleConnection oconn) throws VxxStandbyException
    {
        try
        {
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("ConfigImpl21.getProperty:: Getting property using DBMS_DRS" );

            // Reads one member property by name through DGUtil.getDbMonitorProperty. A SQL failure
            // becomes a VxxStandbyException carrying the ORA error code.
            return DGUtil.getDbMonitorProperty(oconn, dbName, propName);
        }
        catch(SQLException ex)
        {
             throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
    }

    /**
     * Method to retrieve StatusSummary table property from database
     *
     * @param String
     * @return TableInfo
     * @exception VxxStandbyException
     */
    @Override
    public TableInfo getStatusDetails(OracleConnection oconn, DBInfo info ) throws VxxStandbyException
    {
            try
            {
                // StatusSummary comes back as XML text. A null value returns null rather than an
                // empty table.
                String statusDetailsString = DGUtil.getDbMonitorProperty(oconn, info.getBrokerName(), "StatusSummary");
                if(statusDetailsString == null) return null;

                TableInfo table = new TableInfo(m_DGBundle);


                try
                {
                    StandbyXMLReader xr = new StandbyXMLReader();
                    // The text is encoded as UTF-8 before parsing. A TableXMLDoc yields its
                    // TableInfo; any other document returns the empty TableInfo built above. The
                    // result is therefore null only when the property itself was null.
                    byte b[] = statusDetailsString.getBytes("UTF8");
                    xr.parseDocFromByteArray(b, m_DGBundle);
                    StandbyXMLDoc outDoc = getXMLDoc(xr);
                    if(outDoc != null && outDoc instanceof TableXMLDoc)
                    {
                       TableXMLDoc tableXMLDoc = (TableXMLDoc)outDoc;
                       table = tableXMLDoc.getInfoObject();
                    }
                    return table;
                }
                catch(SAXException | UnsupportedEncodingException ex) { throw new VxxStandbyException(ex.getMessage());}
            }
            catch(SQLException ex)
            {
                throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
            }
    }

    /**
     * Method to retrieve table property from database
     *
     * @param String
     * @return TableInfo
     * @exception VxxStandbyException
     */
    @Override
    public TableInfo getTable(String paramName, DBInfo dbInfo) throws VxxStandbyException
    {
        try
        {
            // Follows the same parse path as getStatusDetails, but for any member property name
            // the caller gives, read over the inherited oconn.
            String tableString = DGUtil.getDbMonitorProperty(oconn, dbInfo.getBrokerName(), paramName);
            if(tableString == null) return null;

            TableInfo table = new TableInfo(m_DGBundle);

            try
            {
                StandbyXMLReader xr = new StandbyXMLReader();
                byte b[] = tableString.getBytes("UTF8");
                xr.parseDocFromByteArray(b, m_DGBundle);
                StandbyXMLDoc outDoc = getXMLDoc(xr);
                if(outDoc != null && outDoc instanceof TableXMLDoc)
                {
                   TableXMLDoc tableXMLDoc = (TableXMLDoc)outDoc;
                   table = tableXMLDoc.getInfoObject();
                }
                return table;
            }
            catch(SAXException | UnsupportedEncodingException ex) { throw new VxxStandbyException(ex.getMessage());}
        }
        catch (SQLException ex)
        {
             throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
    }

    /**
     * Method to get status of database
     *
     * @param String
     * @return String array of severity, status message and status
     */
    @Override
    public String[] getStatus(DBInfo dbInfo, OracleConnection oconn)
    {
        // Slot 0 holds the severity, slot 1 the message and slot 2 the status code as text. The
        // defaults describe a healthy member: SUCCESS, Normal, 0.
        String errors[] = new String[3];
        errors[0] = "SUCCESS" ; // default always to success
        errors[1] = "Normal";
        errors[2] = "0";

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            // Reads the broker's own status columns for the member, selected by its broker name;
            // only the first row is used.
            pstmt = oconn.prepareStatement("SELECT STATUS, STATUS_MESSAGE, SEVERITY FROM V$DG_BROKER_CONFIG WHERE DATABASE = ?");
            pstmt.setString(1, dbInfo.getBrokerName());
            rs = pstmt.executeQuery();

            rs.next();

            int    status        = rs.getInt("STATUS");
            String statusMessage = rs.getString("STATUS_MESSAGE");
            String severity      = rs.getString("SEVERITY");

            errors[0] = severity;
            errors[1] = statusMessage;
            errors[2] = status+"";

            // ORA-16555: the database is not active
            if (status == 16555)
            {
                // Status 16555 means the database is not active. It is reported with the localized
                // INACTIVE message and severity Unknown instead of the view's text, giving for
                // example {Unknown, INACTIVE text, "16555"}.
                errors[1] = m_DGBundle.getString("INACTIVE");
                errors[0] = "Unknown";
            }
        }
        catch(SQLException ex)
        {
            // SQL failures are reported in the array rather than thrown: severity "0", the
            // driver's message, and the ORA code as the status.
            errors[0] = "0";
            errors[1] = ex.getMessage();
            errors[2] = Integer.toString(ex.getErrorCode());

            // special case for ORA-16555. instances are not active. not an error.
            if (errors[1].indexOf("ORA-16555") != -1)
            {
                // A failure whose message contains ORA-16555 gets the same INACTIVE and Unknown
                // treatment as a 16555 status row, keeping the error code in slot 2.
                errors[1] = m_DGBundle.getString("INACTIVE");
                errors[0] = "Unknown";
            }

            return errors;
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }

        return errors;
    }

    /* CREATE_CONFIG */
    /**
     * Method to create a broker configuration with the primary database.
     *
     * @param ConfigInfo - configinfo object
     * @return void
     * @exception VxxStandbyException
     */
    @Override
    public void addConfig(ConfigInfo configInfo) throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug("ConfigImpl21:addConfig()");
            StandbyUtil.logger.debug("ConfigImpl21:addConfig connectDescriptor " + configInfo.getName() );
            StandbyUtil.logger.debug("ConfigImpl21:addConfig connectDescriptor " + configInfo.getPrimary().getConnectDescriptor());
        }

        try
        {
            int retCode;
            ArrayList<String> strParams = new ArrayList<String>();
            // create_config takes the configuration name and the primary's connect descriptor, in
            // that order. configInfo must already hold a primary member, because getPrimary() is
            // dereferenced.
            strParams.add(configInfo.getName());
            strParams.add(configInfo.getPrimary().getConnectDescriptor());
            retCode = DGUtil.executeDbmsDrsFunction(oconn, "create_config", strParams);
            // A return code of 16504 is accepted along with 0, so creating a configuration that
            // already exists completes quietly. Any other nonzero code is raised with the
            // configuration name and descriptor.
            if(retCode != 0 &&  retCode !=16504) // throw exception if non zero return code, except if 16504(already existing)
            {
                String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.error("Error running create_configuration ORA-" + retCode);

                throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                        " performing create_configuration(). "+ configInfo.getName() + " " + configInfo.getPrimary().getConnectDescriptor(), new String[0]);
            }
        }
        catch(SQLException ex)
        {
            throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
    }

    /* REMOVE */
    @Override
    public void removeSite(DBInfo dbInfo, boolean removeDest) throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21:removeSite()");

        removeDb(dbInfo, removeDest);
    }

    public void removeDb(final DBInfo dbInfo, boolean removeDest) throws VxxStandbyException {
        // removeDest is inverted into the preserve flag: true sends 0, so the destination is
        // deleted, and false sends 1, so it is kept.
        int preserveDest = 0;
        if(removeDest) {  // do we need to delete the destination?
            preserveDest = 0;
        } else {
            preserveDest = 1; // keep the destination
        }
        try {
            ArrayList<String> strArray = new ArrayList<String>();
            // The member is named by getName() here, while the add and property calls use
            // getBrokerName(). The return code of remove_database is not examined, so only a
            // SQLException signals failure.
            strArray.add(dbInfo.getName());
            DGUtil.executeDbmsDrsFunction(oconn, "remove_database", strArray, preserveDest);
        } catch (SQLException ex) {
            throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
    }


    /* ADD */
    @Override
    public void addDB(DBInfo dbInfo) throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21:addDB()");

        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21:addDB connectDescriptor " + dbInfo.getConnectDescriptor());

        try
        {
            int retCode;
            ArrayList<String> strParams = new ArrayList<String>();
            // add_database takes the broker name and connect descriptor. Unlike addConfig, every
            // nonzero return code raises.
            strParams.add(dbInfo.getBrokerName());
            strParams.add(dbInfo.getConnectDescriptor());
            retCode = DGUtil.executeDbmsDrsFunction(oconn, "add_database", strParams);
            if(retCode != 0)
            {
                String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.error("Error running add_database ORA-" + retCode);
                throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                        " performing add_database(). "+ dbInfo.getBrokerName() + " " + dbInfo.getConnectDescriptor(), new String[0]);
            }
        }
        catch(SQLException ex)
        {
            throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
    }

    /* UPDATE PROTECTIONMODE */
    @Override
    public TableInfo updateProtectionMode(ConfigInfo configInfo) throws VxxStandbyException
   {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl:updateProtectionMode() entry.");

        if(StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl:updateProtectionMode() new protection mode::"
                                         +configInfo.getProtectionMode());

        // The numeric mode in ConfigInfo is turned into a mode name through m_revModeMap, for
        // example "1" gives MaxProtection. An unmapped code passes null to set_protection_mode.
        String protMode = m_revModeMap.get(configInfo.getProtectionMode());

        try
        {
            int retCode;
            retCode = DGUtil.executeDbmsDrsFunction(oconn, "set_protection_mode", protMode);
            if(retCode != 0)
            {
                String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.error("Error running set_protection_mode ORA-"+retCode);
                throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                    " performing set_protection_mode(). " + configInfo.getName() + " " +
                    configInfo.getProtectionMode(), new String[0]);
            }
        }
        catch(SQLException ex)
        {
            throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
        // Always null; a protection mode change produces no result table.
        return null;
    }

    /* ADD, DISABLED */
    @Override
    public void addDBDisabled(DBInfo dbInfo) throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21:addDBDisabled()");

        // Calls DBMS_DRS.ADD_DATABASE directly with six inputs and a numeric result in slot 1; the
        // last input is the constant 1.
        final String     ADD_DB_DISABLED_SQL =
             "BEGIN \n   ? := DBMS_DRS.ADD_DATABASE(?, ?, ?, ?, ?, ?);\nEND;\n";
        OracleCallableStatement cstmt = null;
        OracleCallableStatement retryCstmt = null;
        try
        {
            cstmt = (OracleCallableStatement)oconn.prepareCall(ADD_DB_DISABLED_SQL);

            cstmt.registerOutParameter(1, Types.NUMERIC);
            cstmt.setString(2, dbInfo.getBrokerName());
            cstmt.setString(3, dbInfo.getConnectDescriptor());
            cstmt.setString(4, dbInfo.getHostName());
            cstmt.setString(5, dbInfo.getSid());
            // The standby type must be non-null because it is upper-cased here, for example
            // physical becomes PHYSICAL.
            cstmt.setString(6, dbInfo.getStandbyType().toUpperCase());
            cstmt.setInt(7, 1);
            cstmt.execute();

            int retCode = cstmt.getInt(1);
            if (retCode != 0)
            {
                // on ORA-16542 retry with the standby type passed before host name and SID
                if (retCode == 16542)
                {
                    // ORA-16542 triggers one retry on a fresh statement. The standby type moves to
                    // parameter 4, and host name and SID shift to 5 and 6. Whatever the retry
                    // returns is judged by the check below.
                    retryCstmt = (OracleCallableStatement)oconn.prepareCall(ADD_DB_DISABLED_SQL);

                    retryCstmt.registerOutParameter(1, Types.NUMERIC);
                    retryCstmt.setString(2, dbInfo.getBrokerName());
                    retryCstmt.setString(3, dbInfo.getConnectDescriptor());
                    retryCstmt.setString(4, dbInfo.getStandbyType().toUpperCase());
                    retryCstmt.setString(5, dbInfo.getHostName());
                    retryCstmt.setString(6, dbInfo.getSid());
                    retryCstmt.setInt(7, 1);

                    retryCstmt.execute();

                    retCode = retryCstmt.getInt(1);
                }

                // Reached with the first code for any error other than 16542, or with the retry's
                // code after 16542. Either nonzero value is raised with the member name and
                // descriptor.
                if (retCode != 0)
                {
                    String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                    if (StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger.error("Error running add_db_disabled ORA-" + retCode);
                    throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                            " performing add_db_disabled(). "+ dbInfo.getName() + " " + dbInfo.getConnectDescriptor(), new String[0]);
                }
            }
        }
        catch(SQLException ex)
        {
            throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
        finally
        {
            // Both callable statements are passed to close. The retry statement stays null unless
            // 16542 occurred.
            JDBCUtil.close(cstmt);
            JDBCUtil.close(retryCstmt);
        }
    }

    /* REMOVE ALL DATABASE TYPES */
    @Override
    public void removeConfig(ConfigInfo configInfo, boolean removeDest) throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21:removeConfig()");
       try
       {
           // The preserve flag is inverted as in removeDb: removeDest true sends 0 and false sends
           // 1. The return code of remove_config is not examined.
           if(removeDest)
           {
               DGUtil.executeDbmsDrsFunction(oconn, "remove_config", 0);
           }
           else
           {
              DGUtil.executeDbmsDrsFunction(oconn, "remove_config", 1);
           }
       }
        catch(SQLException ex)
        {
            throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
    }

    /**
     * Method to retrieve list of conditions for FSFO mode. Used in the Fast-StartFailover Properties dialog
     *
     * @param OracleConnection
     * @param String
     * @return TableInfo
     * @exception VxxStandbyException
     */
    @Override
    public TableInfo getFSFOConditions(OracleConnection oconn, String id) throws VxxStandbyException
    {
        try
        {
            final String PROPERTY_NAME = "FastStartFailoverConditions";

            // Reads FastStartFailoverConditions through getConfigProperty on the passed
            // connection. The value is parsed as XML describing a table.
            String fsfoCondXMLs  =  getConfigProperty(PROPERTY_NAME, oconn);

            StandbyXMLReader xr  = new StandbyXMLReader();
            // These bytes come from getBytes() with the platform default charset, whereas the
            // other parsers in this class encode as UTF-8.
            byte outDocBytes[]   =  fsfoCondXMLs.getBytes();

            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("Got bytes from Xml.");

            xr.parseDocFromByteArray(outDocBytes, m_DGBundle);

            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("Properties Parsed.");

            // The document is taken straight from the reader and cast to TableXMLDoc. Any other
            // document type throws ClassCastException instead of yielding an empty table.
            StandbyXMLDoc outDoc = xr.getXMLDoc();

            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("Document Printed.");

            if (StandbyUtil.logger.isDebugEnabled())
                 StandbyUtil.logger.debug("outDoc is " + outDoc);

            return ((TableXMLDoc)outDoc).getInfoObject();
        }
        catch(SAXException ex)
        {
            throw new VxxStandbyException(ex.getMessage());
        }
    }

    /**
     * Method to update the Automatic FailOver mode
     *
     * @param ConfigInfo - configinfo object
     * @return void
     * @exception VxxStandbyException
     */
    @Override
    public void updateAfoMode(ConfigInfo configInfo) throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21:updateAfoMode()");

        String enabledMode    = configInfo.getAfoMode();

        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21:updateAfoMode() mode is " +enabledMode);

        int retCode = 0;
        try
        {
            // The stored mode is matched case-insensitively. ENABLED calls enable_fsfo,
            // FORCE_DISABLED calls disable_fsfo with 1, and DISABLED calls it with 0; for example,
            // disabled leads to disable_fsfo with 0.
            if (ENABLED.equalsIgnoreCase(enabledMode))
            {
                retCode = DGUtil.executeDbmsDrsFunction(oconn, "enable_fsfo");
            }
            else if ("FORCE_DISABLED".equalsIgnoreCase(enabledMode))
            {
                retCode = DGUtil.executeDbmsDrsFunction(oconn, "disable_fsfo", 1);
            }
            else if (DISABLED.equalsIgnoreCase(enabledMode))
            {
                retCode = DGUtil.executeDbmsDrsFunction(oconn, "disable_fsfo", 0);
            }
            else
            {
               // Any other mode, null included, is rejected with id 0 before anything is sent to
               // the database.
               throw new VxxStandbyException(0, "Invalid FSFO mode " +  enabledMode, new String[0]);
            }

            if(retCode != 0)
            {
                String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);

                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.error("Error running set_protection_mode ORA-"+retCode);

                throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                                " performing set_protection_mode(). " + configInfo.getName() + " " +
                                enabledMode, new String[0]);
            }
        }
        catch(SQLException ex)
        {
            throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
    }

    /* TRANSITION STATE */
    @Override
    public TableInfo setState(DBInfo dbInfo, String newState, String args) throws VxxStandbyException
    {
        int retCode = 0;
        try
        {
        // Maps the state name to one DGUtil helper. Both APPLY-ON states start apply with args;
        // the APPLY-READY states and APPLY-OFF stop apply; REDO-TRANSPORT-ON and READ-WRITE-XPTON
        // start transport; READ-WRITE and REDO-TRANSPORT-OFF stop it. An unlisted state calls
        // nothing and leaves retCode at 0. newState must be non-null for the switch.
        switch(newState)
        {
            case "PHYSICAL-APPLY-ON":
            case "LOGICAL-APPLY-ON":
                retCode = DGUtil.setApplyOn(oconn, dbInfo.getBrokerName(), args);
                break;

            case "PHYSICAL-APPLY-READY":
            case "LOGICAL-APPLY-READY":
            case "APPLY-OFF":
                retCode = DGUtil.setApplyOff(oconn, dbInfo.getBrokerName());
                break;

            case "REDO-TRANSPORT-ON":
            case "READ-WRITE-XPTON":
                retCode = DGUtil.setTransportOn(oconn, dbInfo.getBrokerName());
                break;

            case "READ-WRITE":
            case "REDO-TRANSPORT-OFF":
            {
                retCode = DGUtil.setTransportOff(oconn, dbInfo.getBrokerName());
                break;
            }
        }

        if(retCode != 0)
        {
            String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);

            // This failure is logged at error level regardless of the debug setting, unlike the
            // guarded logging in most methods here.
            StandbyUtil.logger.error("Error running setState ORA-"+retCode);

            throw new VxxStandbyException(retCode, "ORA-"+retCode+
            " "+sqlErrorMsg+" performing setState. state ::"+newState+"   member::"+dbInfo.getBrokerName(), new String[0]);
        }
        }
        catch(SQLException ex)
        {
            throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
        // Always null; a state change produces no result table.
        return null;
    }

    /* SET MEMBER PROPERTIES */
    @Override
    public void setMemberProperty(DBInfo dbInfo, String propName, String propValue) throws VxxStandbyException {
        // Wraps the name and value in a PropertyInfo whose other two fields are 0 and an empty
        // string, then uses the PropertyInfo overload.
        PropertyInfo propInfo = new PropertyInfo(propName, propValue, 0, "");
        setMemberProperty(dbInfo, propInfo );
    }

    /* SET MEMBER PROPERTIES */
    @Override
    public void setMemberProperty(DBInfo dbInfo, PropertyInfo prop) throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug("ConfigImpl21:setMemberProperty()");
            StandbyUtil.logger.debug("ConfigImpl21:setMemberProperty dbName " + dbInfo.getBrokerName());
            StandbyUtil.logger.debug("ConfigImpl21:setMemberProperty propName " + prop.name);
            StandbyUtil.logger.debug("ConfigImpl21:setMemberProperty propValue " + prop.value);
        }

        try
        {
            int retCode;
            ArrayList<String> strParams = new ArrayList<String>();
            strParams.add(dbInfo.getBrokerName());
            strParams.add(prop.name);
            String setDBPropertyCall = "set_db_property";
            // A null or empty value switches the call to reset_db_property with only the member
            // and property name; for example, m1 with property P and value "" resets P. Otherwise
            // set_db_property gets the value as a third parameter.
            if ("".equals(prop.value) || prop.value == null)
            {
                setDBPropertyCall = "reset_db_property";
            }
            else
            {
                strParams.add(prop.value);
                setDBPropertyCall = "set_db_property";
            }

            // A nonzero code from either call is raised, and the message names set_db_property in
            // both cases.
            retCode = DGUtil.executeDbmsDrsFunction(oconn, setDBPropertyCall, strParams);
            if(retCode != 0)
            {
                String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.error("Error running set_db_property ORA-" + retCode);
                throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                            " performing set_db_property(). "+ dbInfo.getBrokerName() + " " +
                            prop.name + " = " + prop.value, new String[0]);
            }
        }
        catch(SQLException ex) { throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);}
    }

    /* SET CONFIG PROPERTY */
    @Override
    public void setConfigProperty(String propname, String propval) throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug("ConfigImpl21:setConfigProperty()");
            StandbyUtil.logger.debug("ConfigImpl21:setConfigProperty propName " + propname );
            StandbyUtil.logger.debug("ConfigImpl21:setConfigProperty propValue " + propval);
        }

        try
        {
            int retCode;
            ArrayList<String> strParams = new ArrayList<String>();
            strParams.add(propname);
            strParams.add(propval);

            // set_config_property gets the name, then the value, exactly as given. There is no
            // reset path here, so a null or empty value is sent unchanged.
            retCode = DGUtil.executeDbmsDrsFunction(oconn, "set_config_property", strParams);
            if(retCode != 0)
            {
                String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.error("Error running set_config_property ORA-"+retCode);

                throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                        " performing set_config_property(). "+ propname + " = " + propval, new String[0]);
            }
        }
        catch(SQLException ex) { throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);}
    }

    /* SET FSFO PROPERTY */
    @Override
    public void setFSFOConfigProperty(String propname, boolean enable) throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
        {
        StandbyUtil.logger.debug("ConfigImpl21:setFSFOConfigProperty()");
        StandbyUtil.logger.debug("ConfigImpl21:setFSFOConfigProperty propName " + propname );
        StandbyUtil.logger.debug("ConfigImpl21:setFSFOConfigProperty enable " + enable);
        }

        try
        {
            ArrayList<String> strParams = new ArrayList<String>();
            strParams.add(propname);
            int retCode = 0;

            // The boolean picks enable_fsfo_condition or disable_fsfo_condition, each taking only
            // the condition name. The return code is checked the same way for both.
            if(enable)
            {
                retCode = DGUtil.executeDbmsDrsFunction(oconn, "enable_fsfo_condition", strParams);
            }
            else
            {
                retCode = DGUtil.executeDbmsDrsFunction(oconn, "disable_fsfo_condition", strParams);
            }
            if(retCode != 0)
            {
                String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.error("Error running set_fsfo_condition ORA-"+retCode);
                throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                                " performing set_fs_failover_condition(). " + propname + " = " + enable, new String[0]);
            }
        }
        catch(SQLException ex) { throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]); }
     }

    /**
     * Method to disable a configuration, in this case specific instance.
     * If it is the configuration, it calls another method
     *
     * @param String
     * @return void
     * @exception VxxStandbyException
     */
    @Override
    public void disable(String memberName) throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21:disable()");

        // "0" stands for the whole configuration
        if ("0".equals(memberName))
        {
            // The sentinel "0" routes to disableConfiguration on the inherited connection, and its
            // returned value is discarded.
            disableConfiguration(oconn);
        }
        else
        {
            try
            {
                ArrayList<String> strParams = new ArrayList<String>();
                strParams.add(memberName);
                // Any other name is disabled as a single member through disable_database; a
                // nonzero code is raised without the member name in the message.
                int retCode = DGUtil.executeDbmsDrsFunction(oconn, "disable_database", strParams);

                if(retCode != 0)
                {
                    String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                    if (StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger.error("Error running disable_database ORA-" + retCode);
                    throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                                " running disable_database(). ", new String[0]);
                }
            }
            catch(SQLException ex) { throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]); }
        }
    }

    /**
     * Method to enable a configuration, in this case specific instance.
     * If it is the configuration, it calls another method
     *
     * @param String
     * @return TableInfo
     * @exception VxxStandbyException
     */
    @Override
    public TableInfo enable(String memberName) throws VxxStandbyException
    {
        // Uses the inherited oconn. The two-argument overload takes the connection explicitly, and
        // its parameter shadows that field.
        return enable(oconn, memberName);
    }

    /**
     * Method to enable a configuration, in this case specific instance.
     * If it is the configuration, it calls another method
     *
     * @param Connection
     * @param String
     * @return TableInfo
     * @exception VxxStandbyException
     */
    @Override
    public TableInfo enable(OracleConnection oconn, String memberName) throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21:enable()");

        // "0" stands for the whole configuration
        if ("0".equals(memberName))
        {
            // The sentinel "0" enables the whole configuration. Both branches end up returning
            // null.
            return enableConfiguration(oconn);
        }
        else
        {
            try
            {
                ArrayList<String> strParams = new ArrayList<String>();
                strParams.add(memberName);
                int retCode = DGUtil.executeDbmsDrsFunction(oconn, "enable_database", strParams);

                if(retCode != 0)
                {
                    String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                    if (StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger.error("Error running enable_database ORA-" + retCode);
                    throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                                " running enable_database(). ", new String[0]);
                }
            }
            catch(SQLException ex) { throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]); }
        }
        return null;
    }


    /**
     * Method to enable a configuration
     *
     * @param Connection
     * @param ConfigInfo
     * @return TableInfo
     * @exception VxxStandbyException
     */
    @Override
    @Deprecated
    public TableInfo enable(OracleConnection oconn, ConfigInfo configInfo) throws VxxStandbyException
    {
        // The ConfigInfo argument plays no part; the configuration reachable over the given
        // connection is enabled.
        return enableConfiguration(oconn);
    }


    /**
     * Method to disable a configuration
     *
     * @param Connection
     * @return TableInfo
     * @exception VxxStandbyException
     */
    public TableInfo disableConfiguration(OracleConnection oconn)
                                throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21:disableConfiguration()");

        try
        {
            int retCode = 0;

            // disable_configuration takes no parameters. A nonzero code raises; otherwise the
            // method returns null.
            retCode = DGUtil.executeDbmsDrsFunction(oconn, "disable_configuration");
            if(retCode != 0)
            {
                String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.error("Error running disable_configuration ORA-" + retCode);
                throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                        " running disable_configuration(). ", new String[0]);
            }
        }
        catch(SQLException ex) { throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]); }
        return null;
    }

    /**
     * Method to enable a configuration
     *
     * @param Connection
     * @return TableInfo
     * @exception VxxStandbyException
     */
    public TableInfo enableConfiguration(OracleConnection oconn) throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21:enableConfiguration()");

        try
        {
            // enable_configuration takes no parameters. A nonzero code raises; otherwise the
            // method returns null.
            int retCode = DGUtil.executeDbmsDrsFunction(oconn, "enable_configuration");
            if(retCode != 0)
            {
                String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.error("Error running enable_configuration ORA-" + retCode);
                throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                        " running enable_configuration(). ", new String[0]);
            }
        }
        catch(SQLException ex) { throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]); }
        return null;
    }


    /**
     * Method to stop observer
     *
     * @return void
     * @exception VxxStandbyException
     */
    @Override
    @Deprecated
    public void stopObserver(boolean is122AndAbove) throws VxxStandbyException
    {
        // The boolean does not change anything; every caller gets the same stop_observer call.
        stopObserver();
    }

    public void stopObserver() throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21:stopObserver()");
        try
        {
            // stop_observer takes no parameters. A nonzero code raises; SQL errors are rewrapped
            // with their code.
            int retCode = DGUtil.executeDbmsDrsFunction(oconn, "stop_observer");
            if(retCode != 0)
            {
                String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.error("Error running stop_observer ORA-" + retCode);
                throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                        " running stop_observer(). ", new String[0]);
            }
        }
        catch(SQLException ex) { throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]); }
    }

    /**
     * Method to toggle the health check with the given interval
     *
     * @param String
     * @param String
     * @return void
     * @exception VxxStandbyException
     */
    @Override
    public void toggleHC(String objectID, String interval) throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21:toggleHC()");

        try
        {
            // toggle_hc is called with the interval string. A nonzero code is raised with that
            // interval in the message.
            int retCode = DGUtil.executeDbmsDrsFunction(oconn, "toggle_hc",interval);

            if(retCode != 0)
            {
                String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.error("Error running toggle_hc ORA-" + retCode);
                throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                       " performing toggle_hc(). " + interval + ". "
                             , new String[0]);
            }
        }
        catch(SQLException ex) { throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]); }
    }

    /**
     * Method to verify/heartbeat existence of configuration
     *
     * @param Connection
     * @return void
     * @exception VxxStandbyException
     */
    @Override
    @Deprecated
    public void  verifyObject(OracleConnection oconn) throws VxxStandbyException
    {
        // Delegates to healthCheck on the same connection.
        healthCheck(oconn);
    }

    public void  healthCheck(OracleConnection oconn) throws VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21:healthCheck()");

        int retCode                  = 0;

        try
        {
            // health_check takes no parameters. Nonzero codes raise, and SQL errors are rewrapped
            // with their ORA code.
            retCode = DGUtil.executeDbmsDrsFunction(oconn, "health_check");
            if(retCode != 0)
            {
                String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.error("Error running health_check ORA-" + retCode);
                throw new VxxStandbyException(retCode, "ORA-"+retCode+" " + sqlErrorMsg+
                                " performing health_check). "
                                 , new String[0]);
            }
        }
        catch(SQLException ex)
        {
            throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
    }


    /**
     * Method to do a failover/switchover
     *
     * @param DBInfo
     * @return TableInfo parsed from the switchover result, null for a failover
     * @exception VxxStandbyException
     */
    @Override
    public TableInfo doMove(DBInfo dbInfo, boolean failover, boolean context) throws VxxStandbyException
    {
        int retCode;
        DRSOperationResult result = null;
        try
        {
            // Failover and switchover take different paths. Failover uses a plain function call
            // and returns null; switchover uses executeDbmsDrsOperation, whose result can carry an
            // XML table.
            if(failover)
            {
                ArrayList<String> strParams = new ArrayList<String>();
                strParams.add(dbInfo.getBrokerName());
                // context chooses the failover kind: true sends COMPLETE and false sends
                // IMMEDIATE, after the target's broker name.
                if(context)
                {
                    strParams.add("COMPLETE");
                }
                else
                {
                    strParams.add("IMMEDIATE");
                }

                retCode = DGUtil.executeDbmsDrsFunction(oconn, "failover", strParams);
                if(retCode != 0)
                {
                    String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                    StandbyUtil.logger.error("Error running failover ORA-" + retCode);
                    throw new VxxStandbyException(retCode,
                                                  "ORA-"+retCode+" " + sqlErrorMsg+" performing failover. "+ dbInfo.getBrokerName(),
                                                  new String[0]);
                }

                // failover returns no bounce list
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("ConfigImpl21.doMove: - no bounce list to return for failover operation...");
               return null;
            }
            else
            {
                ArrayList<String> strParams = new ArrayList<String>();
                strParams.add(dbInfo.getBrokerName());

                // Switchover passes only the target's broker name. The DRSOperationResult carries
                // both the return code and an optional client operation table.
                result = DGUtil.executeDbmsDrsOperation(oconn, "switchover", strParams);

                if(result.getReturnCode() != 0)
                {
                    String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, result.getReturnCode());

                    StandbyUtil.logger.error("Error running switchover ORA-"+result.getReturnCode());

                    throw new VxxStandbyException(result.getReturnCode(), "ORA-"+result.getReturnCode()+
                                                      " "+sqlErrorMsg+" performing switchover. "+ dbInfo.getBrokerName(), new String[0]);
                }
                TableInfo table = new TableInfo(m_DGBundle);
                try
                {
                    StandbyXMLReader xr = new StandbyXMLReader();
                    // With no client operation table, null is returned. Otherwise its UTF-8 bytes
                    // are parsed: a TableXMLDoc yields its table, and any other document yields
                    // the empty TableInfo built above.
                    if (result.getClientOpTable() == null)
                    {
                        return null;
                    }

                    byte b[] = result.getClientOpTable().getBytes("UTF8");

                    xr.parseDocFromByteArray(b, m_DGBundle);
                    StandbyXMLDoc outDoc = getXMLDoc(xr);

                    if(outDoc != null && outDoc instanceof TableXMLDoc)
                    {
                       TableXMLDoc tableXMLDoc = (TableXMLDoc)outDoc;
                       table = tableXMLDoc.getInfoObject();
                    }

                    return table;
                }
                catch(SAXException | UnsupportedEncodingException ex) { throw new VxxStandbyException(ex.getMessage());}
            }
        }
        catch(SQLException ex)
        {
            throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
    }

    /**
     * Method to convert a database to a snapshot standby, or convert to a physical standby
     * if it is already a snapshot database.
     *
     * @param ConfigInfo
     * @param DBInfo
     * @param boolean
     * @return TableInfo
     * @exception VxxStandbyException
     */
    @Override
    @Deprecated
    public TableInfo convertStandby(ConfigInfo configInfo, DBInfo dbInfo, boolean isFailover) throws VxxStandbyException
    {
        // configInfo and isFailover do not affect the call; the one-argument overload does the
        // work.
        return convertStandby(dbInfo);
    }

    /**
     * Method to convert a database to a snapshot standby, or convert to a physical standby
     * if it is already a snapshot database.
     *
     * @param DBInfo
     * @return TableInfo
     * @exception VxxStandbyException
     */
    public TableInfo convertStandby(DBInfo dbInfo) throws VxxStandbyException
    {
       int retCode;

       String dbType = dbInfo.getStandbyType();

       try
       {
           ArrayList<String> strParams = new ArrayList<String>();
           strParams.add(dbInfo.getBrokerName());

           // Any standby type other than snapshot, compared case-insensitively, is converted to
           // snapshot; a snapshot standby is converted back to physical. The type must be
           // non-null. For example, physical leads to convert_to_snapshot and Snapshot to
           // convert_to_physical.
           if(!dbType.equalsIgnoreCase("snapshot"))
           {
               //CONVERT TO SNAPSHOT
               retCode = DGUtil.executeDbmsDrsFunction(oconn, "convert_to_snapshot", strParams);
               if(retCode != 0)
               {
                   String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
                   StandbyUtil.logger.error("Error running convert to snapshot standby ORA-"+retCode);
                   throw new VxxStandbyException(retCode, "ORA-"+retCode+" "+sqlErrorMsg+" performing convert to snapshot standby. "+ dbInfo.getBrokerName(), new String[0]);
               }

               if (StandbyUtil.logger.isDebugEnabled())
                   StandbyUtil.logger.debug("ConfigImpl21.convertStandby: - no bounce list to return...");
               // Converting to snapshot produces no table, so this path always returns null on
               // success.
               return null;
           }
           else
           {
               // Converting to physical goes through executeDbmsDrsOperation, so its client
               // operation table can be parsed like a switchover result.
               DRSOperationResult result = DGUtil.executeDbmsDrsOperation(oconn, "convert_to_physical", strParams);
               if(result.getReturnCode() != 0)
               {
                   String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, result.getReturnCode());
                   StandbyUtil.logger.error("Error running convert to physical standby ORA-" + result.getReturnCode());
                         throw new VxxStandbyException(result.getReturnCode(), "ORA-"+result.getReturnCode()+" "+sqlErrorMsg+" performing convert to physical standby. "+ dbInfo.getBrokerName(), new String[0]);
               }

               TableInfo table = new TableInfo(m_DGBundle);
               try
               {
                   StandbyXMLReader xr = new StandbyXMLReader();
                   // Handled as in doMove: a missing table gives null, a TableXMLDoc gives its
                   // table, and anything else gives the empty TableInfo.
                   if (result.getClientOpTable() == null)
                   {
                       return null;
                   }

                   byte b[] = result.getClientOpTable().getBytes("UTF8");

                   xr.parseDocFromByteArray(b, m_DGBundle);
                   StandbyXMLDoc outDoc = getXMLDoc(xr);

                   if(outDoc != null && outDoc instanceof TableXMLDoc)
                   {
                      TableXMLDoc tableXMLDoc = (TableXMLDoc)outDoc;
                      table = tableXMLDoc.getInfoObject();
                   }

                   return table;
               }
               catch (SAXException | UnsupportedEncodingException ex) { throw new VxxStandbyException(ex.getMessage());}
           }
        }
        catch(SQLException ex)
        {
             throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
    }

    /**
     * Method to reinstate a db
     *
     * @param DBInfo
     * @return TableInfo
     * @exception VxxStandbyException
     */
    @Override
    public TableInfo reinstateDB(DBInfo dbInfo) throws VxxStandbyException
    {
        ArrayList<String> strParams = new ArrayList<String>();
        strParams.add(dbInfo.getBrokerName());
        try
        {
            // Reinstates the member named by its broker name. The result's return code decides
            // success, and the client operation table, when present, becomes the returned
            // TableInfo.
            DRSOperationResult result = DGUtil.executeDbmsDrsOperation(oconn, "reinstate", strParams);

            if(result.getReturnCode() != 0)
            {
                String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, result.getReturnCode());
                StandbyUtil.logger.error("Error running reinstate database ORA-"+result.getReturnCode());
                throw new VxxStandbyException(result.getReturnCode(), "ORA-"+result.getReturnCode()+" "+sqlErrorMsg+
                                " performing reinstate database. "+ dbInfo.getBrokerName(), new String[0]);
            }

            TableInfo table = new TableInfo(m_DGBundle);
            try
            {
                StandbyXMLReader xr = new StandbyXMLReader();
                // A missing table returns null before any parsing. The TableInfo built above is
                // returned only when the parsed document is not a TableXMLDoc.
                if (result.getClientOpTable() == null)
                {
                    return null;
                }
                byte b[] = result.getClientOpTable().getBytes("UTF8");

                xr.parseDocFromByteArray(b, m_DGBundle);
                StandbyXMLDoc outDoc = getXMLDoc(xr);

                if(outDoc != null && outDoc instanceof TableXMLDoc)
                {
                   TableXMLDoc tableXMLDoc = (TableXMLDoc)outDoc;
                   table = tableXMLDoc.getInfoObject();
                }
                return table;
            }
            catch (SAXException | UnsupportedEncodingException ex) { throw new VxxStandbyException(ex.getMessage());}
        }
        catch(SQLException ex)
        {
            throw new VxxStandbyException(ex.getErrorCode(),ex.getMessage(), new String[0]);
        }
    }
}
