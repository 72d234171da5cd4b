package oracle.sysman.db.provcommon.pojo.util;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;

public class DbProvCommonUtil {
    private static Logger logger = Logger.getLogger(DbProvCommonUtil.class);

    /**
     * Returns the 'Machine' property of the listener on the given host that listens on the given
     * port.
     */
    public static String getListenerHostName(String hostName,
                                             String portNo) throws SQLException {
        String listenerHostName = "";
        String query =
            "select PROPERTY_VALUE from mgmt$target_properties where TARGET_GUID IN \n" +
            "(select TARGET_GUID from mgmt$target_properties where target_guid IN\n" +
            "(select TARGET_GUID from mgmt_targets where HOST_NAME = ? and TARGET_TYPE = 'oracle_listener')\n" +
            "and PROPERTY_NAME = 'Port'\n" +
            "and PROPERTY_VALUE = ?)\n" +
            "and PROPERTY_NAME = 'Machine'";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Connection reposConn = null;
        try {
            reposConn = EMExecutionContext.getExecutionContext().getConnection();
            pStmt = reposConn.prepareStatement(query);
            pStmt.setString(1, hostName);
            pStmt.setString(2, portNo);
            rs = pStmt.executeQuery();
            // If several listener targets match, the last row read wins; with no match the result
            // is an empty string, not null.
            while (rs.next()) {
                listenerHostName = rs.getString(1);
            }

        } finally {
            // Closes only the statement and result set; the repository connection belongs to the
            // execution context and stays open.
            JDBCUtil.close(pStmt, rs);
        }

        return listenerHostName;
    }

    /**
     * Returns whether given host is a Exadata Host.
     * @param conn
     * @param hostTargetName
     * @return true if Exadata host false otherwise
     */
    public static boolean isExadata(Connection conn,
                                    String hostTargetName) throws SQLException {
        boolean isExa = false;
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            String sql =
                "SELECT category_prop_3 FROM mgmt_targets WHERE target_name= ? AND target_type='host'";

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, hostTargetName);
            rset = stmt.executeQuery();

            // Only the last row read decides the result; with no host row the answer is false.
            while (rset.next()) {
                String prop = rset.getString(1);
                isExa =
                        (prop != null && prop.equalsIgnoreCase("InfinibandHost"));
            }
        } finally {
            //cleanup jdbc resources
            JDBCUtil.close(stmt, rset);
        }
        return isExa;
    }

    /**
     * Determines whether the database target runs on a hybrid cloud host.
     * @return true if the database host has a hybrid cloud connection
     */
    public static boolean isHybridTarget(String targetName,
                                         Connection conn) throws SQLException {

        String hybridHost =
            "select COUNT(*) AS count \n" + "from\n" + " mgmt$target tgt1,\n" + " mgmt$target tgt2\n" +
            " where\n" + " tgt1.target_name = ? \n" + " and tgt1.target_type = 'oracle_database'\n" +
            " and tgt1.host_name = tgt2.host_name\n" + " and tgt2.target_type = 'oracle_hybridcloud_connection'";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int hostCount = 0;
        boolean isHybridTarget = false;
        try {
            stmt = conn.prepareStatement(hybridHost);
            stmt.setString(1, targetName);
            rs = stmt.executeQuery();

            // The COUNT query always returns one row, so any hybrid cloud connection target on the
            // same host makes this true.
            if (null != rs && rs.next()) {
                hostCount = rs.getInt("count");
                if (hostCount >= 1) {
                    isHybridTarget = true;
                }
            }
        } catch (Exception e) {
            isHybridTarget = false;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return isHybridTarget;
    }

    /**
     * @param dbCreds
     * @return true if TDE is configured
     * @throws SQLException
     * @throws WalletException
     * @see DbProvCommonUtil#fetchWalletLocation(String, String, EMCredential)
     */
    public static boolean isSrcDbTdeEnabled(String targetName,
                                            String targetType,
                                            EMCredential dbCreds) throws SQLException,
                                                                         WalletException {
        boolean isTDEEnabled =
            WalletManager.isTDEInUse(targetName, targetType, dbCreds);

        return isTDEEnabled;
    }

    /**
     * 
     * @param targetName
     * @param targetType
     * @param dbCreds
     * @return walletLocation
     * @throws SQLException
     * @throws WalletException
     */
    public static String fetchWalletLocation(String targetName,
                                             String targetType,
                                             EMCredential dbCreds) throws SQLException,
                                                                          WalletException {

        String walletLocation = "";
        WalletBean walletInfo =
            WalletManager.getWallet(targetName, targetType, dbCreds);
        // When no wallet is found, the caller gets an empty string rather than null.
        if (null != walletInfo) {
            walletLocation = walletInfo.getLocation();
        }

        return walletLocation;
    }

    /**
     * Maps an SSHD host value back to the host name of the target that has it; returns null when
     * nothing matches or the lookup fails.
     */
    public static String fetchHybridHost(Connection reposConnection,
                                         String host) throws Exception {
        String hybridHost =
            "select host_name from mgmt_targets where target_guid in(select target_guid from mgmt_target_properties where property_name='SSHDHost' and property_value= ?)";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String hostname = null;

        try {
            stmt = reposConnection.prepareStatement(hybridHost);
            stmt.setString(1, host);
            rs = stmt.executeQuery();
            // If several targets share the SSHD host value, the last row read wins.
            while (rs.next()) {
                hostname = rs.getString(1);
            }

        } catch (Exception e) {
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return hostname;
    }


    /**
     * Returns null when the lookup throws; a null refHostCreds throws instead of returning null.
     */
    public static EMCredentialReference getCredentials(String refHostCreds,
                                                       String hostName,
                                                       String credType) {

        EMCredentialReference credRef = null;
        try {
            // "HostCredsNormal" is resolved with a null set name; any other value is passed
            // through as the credential set name.
            if (refHostCreds.equalsIgnoreCase("HostCredsNormal")) {
                credRef =
                        getCredentialReference(null, hostName, "host", credType);
            } else {
                credRef =
                        getCredentialReference(refHostCreds, hostName, "host", credType);
            }

        } catch (SQLException e) {
        } catch (EMCredentialException e) {
        }

        return credRef;


    }

    /**
     * @param targetName
     * @return true if the RAC database is a RAC One Node database.
     * @throws SQLException
     */

    public static boolean isRACOneNodeDatabase(String targetName) throws SQLException {
        String databaseType = null;
        boolean isRACOneNodeDatabase = false;
        String query =
            " SELECT database_type  FROM CM$MGMT_RACDB_CONFIG_ECM  " + "WHERE cm_target_name = ?  " +
            "AND cm_target_type= ?";

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Connection reposConn = null;
        try {
            reposConn = EMExecutionContext.getExecutionContext().getConnection();
            pStmt = reposConn.prepareStatement(query);
            pStmt.setString(1, targetName);
            pStmt.setString(2, "rac_database");
            rs = pStmt.executeQuery();
            // Only the last matching row decides the result; with no config row the answer is
            // false.
            while (rs.next()) {
                databaseType = rs.getString(1);
                isRACOneNodeDatabase =
                        ("RACOneNode".equals(databaseType)) ? true : false;

            }

        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return isRACOneNodeDatabase;

    }

    public static EMCredentialReference getAssocCredNameForOracleHome(String hostname,
                                                                      String oraclehome) throws SQLException,
                                                                                                EMCredentialException {
        EMCredentialReference credRef = null;
        // An unmatched host and home give an empty target name, which is then used for the
        // credential lookup as it is.
        String oracleHomeTarget =
            getOracleHomeTargetName(EMExecutionContext.getExecutionContext().getConnection(),
                                    hostname, oraclehome);
        // The cast assumes the reference for a credential set; a different reference type raises
        // ClassCastException.
        EMCredentialReferenceForCredSet prefCred =
            (EMCredentialReferenceForCredSet)getCredentialReference(null,
                                                                    oracleHomeTarget,
                                                                    "oracle_home",
                                                                    "HostCredsNormal");
        credRef =
                prefCred.getAssociatedNamedCredentialReference(oracleHomeTarget) ;
        return credRef;
    }

    public static String getOHLocation(Connection conn,
                                       String OHGuid) throws SQLException {
        // Null or empty GUIDs return null without touching the database.
        if (OHGuid == null || OHGuid.isEmpty())
            return null;
        String OHLocation = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            // The GUID is given as hex text, hence hextoraw on the bound value.
            stmt =
                    conn.prepareStatement("SELECT Property_value From Mgmt$target_Properties WHERE target_guid= hextoraw(?)" +
                                          " AND PROPERTY_NAME='INSTALL_LOCATION'");
            stmt.clearParameters();

            stmt.setString(1, OHGuid);

            rs = stmt.executeQuery();
            // Only the first INSTALL_LOCATION row is used.
            if (rs.next())
                OHLocation = rs.getString(1);

        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }


        return OHLocation;

    }

    public static String getOracleHomeGuid(Connection conn,
                                           String databaseGuid) throws SQLException {

        String homeGuid = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {

            // Follows the 'installed_at' association from the database entity to its Oracle home.
            stmt =
                    conn.prepareStatement("select DEST_ME_GUID from GC$ASSOC_INSTANCES " + "where SOURCE_ME_GUID =hextoraw(?) and ASSOC_TYPE = 'installed_at'");


            stmt.clearParameters();

            stmt.setString(1, databaseGuid);

            rs = stmt.executeQuery();

            // Only the first association row is used; with none the result is null.
            if (rs.next()) {
                homeGuid = rs.getString(1);
            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);

            return homeGuid;

        }

        catch (SQLException se) {
            // The exception is logged and rethrown unchanged.
            logger.severe("Unable to get  Version ID: " + se.getMessage());
            throw se;

        }

    }

    /**
     * Fetches whether the given target belongs to OPC environment
     * @param reposConnection
     * @param targetName
     * @param targetType
     * @return boolean
     * @throws Exception
     */
    public static boolean isTargetOPC(Connection reposConnection,
                                      String targetName,
                                      String targetType) throws Exception {


        boolean isTargetOPC = false;
        String message =
            "Invalid target specified while checking for Paas target.";
        EntityManager entityManager = EntityManager.instance();
        ManageableEntity me = new ManageableEntity(targetType, targetName);
        String targetGuid = null;
        try {
            // An unknown target surfaces as a plain Exception carrying the same message as the
            // empty-GUID case.
            targetGuid = entityManager.getEntityGuid(reposConnection, me);
        } catch (InvalidEntityException ex) {

            throw new Exception(message);

        }


        // A lookup that succeeds but yields no GUID is treated as an invalid target too.
        if (targetGuid == null || targetGuid.isEmpty()) {
            logger.info(message);
            throw new Exception(message);
        }
        isTargetOPC = PaasApi.isPaasTarget(targetGuid, reposConnection);

        return isTargetOPC;

    }

    /**
     * This method is used to test OSM connection
     * @param osmCredentials
     * @param targetType
     * @param targetName
     * @return true if a live connection could be established
     */


    public static boolean testASMCredential(EMCredentialReference osmCredentials,
                                            String targetType,
                                            String targetName) {
        Connection repConn = null;
        EMTargetConnection osmConnection = null;
        try {
            // The repository connection is closed in the finally block whatever the outcome.
            repConn = EMSecurityContext.getConnection();
            EMSecurityContext sc =
                EMSecurityContext.getSecurityContext();
            EMTargetLoginService tls = sc.getTargetLoginService();
            EMTargetInfo osmTargetInfo =
                EMTargetInfoHelper.getTargetInfo(targetName, targetType,
                                                 repConn);

            tls.doTargetLogin(osmCredentials, osmTargetInfo,
                              new HashMap<String, String>(), false,
                              repConn);
            osmConnection =
                    sc.getTargetConnection(targetName, targetType);
            // A missing or dead connection after login counts as a failed credential test.
            if (null == osmConnection || !osmConnection.isAlive()) {
                return false;
            }
            tls.doTargetLogout(osmTargetInfo);
            return true;

        } catch (Exception e) {
            logger.severe("Unable to create OSM connection", e);
            return false;
        } finally {
            JDBCUtil.close(repConn);
        }

    }

    /**
     * Tests whether the OSS profile component exist on OMS
     * @param profileName
     * @param targetName
     * @param targetType
     * @param targetGuid
     * @return boolean value indicating if the OSS profile exist or not.
     * @throws SQLException
     * @throws Exception
     * @throws PropertyException
     * @throws InvalidEntityException
     * @throws EntitySearchException
     * @throws ComponentException
     */
    public static boolean ossProfileExist(String profileName,
                                          String targetName,
                                          String targetType,
                                          String targetGuid) throws SQLException,
                                                                    Exception,
                                                                    PropertyException,
                                                                    InvalidEntityException,
                                                                    EntitySearchException,
                                                                    ComponentException {


        boolean ossProfileExist = false;
        Connection conn = null;


        // Only RMAN profiles are searched for.
        String SUPPORTED_SUBTYPES [] =
            {  "RMAN" };
        conn =
                EMExecutionContext.getExecutionContext().getConnection();

        // if Guid is null or empty get it based on target name and type.
        if (isNullOrEmpty(targetGuid))
            targetGuid = getTargetGUID(targetName, targetType);
        logger.fine("Guid: " + targetGuid);

        // A blank GUID after the lookup stops the search before any component query is built.
        if (null == targetGuid || targetGuid.trim().length() == 0)
            throw new InvalidEntityException("Unable to get the target guid for given target name");


        SwlibProvisionContext context =
            new SwlibProvisionContext(conn);
        // The provisioning context is set before the component and search managers are used.
        ProvisioningRequest.setContext(context);

        List<ComponentSubtype> subtypesList =
            new ArrayList<ComponentSubtype>();

        // Limits the search to database profile components.
        subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbProfile"));

        /**
         Get the Component and Search Manager instances
         */
        ComponentManager componentManager =
            ComponentManagerFactory.getInstance().getComponentManager();
        SearchManager searchManager =
            ComponentManagerFactory.getInstance().getSearchManager();

        SearchProperty sp =
            searchManager.createEntityPropertySearchProperty("DATA_CONTENT_MODE");
        // create a filter for subtypes

        Filter subtypeFilter =
            searchManager.createSubTypeFilter(subtypesList);

        ANDFilter andFilter = searchManager.createANDFilter();

        andFilter.addFilter(subtypeFilter);


        SearchProperty srchProp =
            searchManager.createEntityPropertySearchProperty("TARGET_GUID");


        // Filters for the target guid and for DATA_CONTENT_MODE CONT_SYNC
        Filter dbTgtGuidFilter =
            searchManager.createEqualsFilter(srchProp, targetGuid);

        srchProp =
                searchManager.createEntityPropertySearchProperty("DATA_CONTENT_MODE");

        Filter includeDiskFilter =
            searchManager.createStringInFilter(srchProp,
                                               Arrays.asList(new String[] { "CONT_SYNC" }));

        andFilter.addFilter(dbTgtGuidFilter);

        ORFilter subtypeORFilter = searchManager.createORFilter();
        List<String> supportedSubTypeList =
            Arrays.asList(SUPPORTED_SUBTYPES);
        boolean matchCase = false;
        // Each subtype adds its match filter to the same AND filter, which is then added to the OR
        // filter. With the single RMAN entry the OR holds one branch: profile subtype, target GUID
        // and DATA_CONTENT_MODE matching RMAN, compared without case.
        for (String subtype : supportedSubTypeList) {

            Filter subFilter =
                searchManager.createMatchesFilter(sp, subtype, matchCase);

            andFilter.addFilter(subFilter);

            subtypeORFilter.addFilter(andFilter);
        }


        // create a filter for status
        List<StateType> stateTypeList =
            new ArrayList<StateType>(2);
        // Only components in READY or ACTIVE state count.
        stateTypeList.add(StateType.READY);
        stateTypeList.add(StateType.ACTIVE);
        Filter statusFilter =
            searchManager.createStatusFilter(stateTypeList);


        // create the final search filter
        ANDFilter filter1 = searchManager.createANDFilter();


        // Final filter: status AND the OR of subtype branches.
        filter1.addFilter(statusFilter);

        filter1.addFilter(subtypeORFilter);


        boolean getLatestRevision = true;

        // Only the latest revision of each component is returned.
        ComponentSummary[] summaryList =
            searchManager.search(filter1, getLatestRevision);


        // The first matching profile ends the scan; each hit costs one component fetch.
        for (ComponentSummary summary : summaryList) {
            URN urn = summary.getUrn();
            Component comp = componentManager.getComponent(urn);
            String displayName = comp.getDisplayName();
            // Display names compare without case; a null profileName throws here once any
            // component is found.
            if (profileName.equalsIgnoreCase(displayName)) {
                ossProfileExist = true;
                return ossProfileExist;
            }
        }


        return ossProfileExist;
    }

    /**
     * @param request
     * @param paramName
     * @return Object
     */
    public static Object getInterviewParam(HttpServletRequest request,
                                           String paramName) {
        InterviewContext intwCtx = null;
        InterviewParams intwParams = null;
        Object result = null;

        // A missing interview context or parameter set yields null, the same as an absent
        // parameter.
        intwCtx = ProvCommonUtil.getInterviewContx(request);
        if (intwCtx != null) {
            intwParams = intwCtx.getInterviewParams();
            if (intwParams != null) {
                result = intwParams.get(paramName);
            }
        }
        return result;
    }

    /**
     * This method returns the oracle_home target name associated with
     * the host and installation location given.
     * @param conn
     * @param hostName
     * @param oracleHomePath
     * @return oracle_home target name, or an empty string if none is found
     */
    public static String getOracleHomeTargetName(Connection conn,
                                                 String hostName,
                                                 String oracleHomePath) throws SQLException {
        String ohTargetName = "";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            pStmt =
                    conn.prepareStatement("SELECT gme.entity_name " + " FROM mgmt_target_properties mtp, gc_manageable_entities gme " +
                                          " WHERE mtp.property_name='INSTALL_LOCATION' " + " AND mtp.property_value=? " +
                                          " AND mtp.target_guid = gme.entity_guid " + " AND gme.host_name=? " +
                                          " AND gme.entity_type='oracle_home' ");

            pStmt.setString(1, oracleHomePath);
            pStmt.setString(2, hostName);
            rs = pStmt.executeQuery();

            // Only the first matching home is used; with none the result is an empty string.
            if (rs.next()) {
                ohTargetName = rs.getString(1);
            }
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return ohTargetName;
    }

    /**
     * This method retrieves the oracle home target name of the given database
     * through dbprov_upgrade.fetch_oracle_home_details.
     * @param conn
     * @param databaseName
     * @return OH target name
     * @throws SQLException
     */
    public static String getOracleHomeTargetName(Connection conn,
                                                 String databaseName) throws SQLException {
        String targetName = null;

        final String GET_ORACLE_HOME_TARGET_NAME =
            "{ ? = call dbprov_upgrade.fetch_oracle_home_details(?)}";

        // initialize method variables
        CallableStatement cStmt = null;
        ResultSet rs = null;

        // validate and accept incoming params

        if (conn == null || conn.isClosed())
            throw new SQLException("Given connection object is either null or invalid.");

        // A null or empty database name returns null without calling the package.
        if (isNullOrEmpty(databaseName))
            return targetName;

        try {
            // prepare procedural call for execution
            cStmt = conn.prepareCall(GET_ORACLE_HOME_TARGET_NAME);
            // indicate type of return parameter (Oracle cursor)
            cStmt.registerOutParameter(1, -10);
            // passing database name as input parameter
            cStmt.setString(2, databaseName);


            /* execute the procedure */
            cStmt.execute();

            if (cStmt != null) {

                // retrieve recordset from procedural call return parameter
                rs = (ResultSet)cStmt.getObject(1);

                if (rs != null) {

                    if (rs.next()) {
                        // return "oracle_home_target_name" from recordset...
                        targetName = rs.getString("oracle_home_target_name");
                    }
                }
            }

        } catch (SQLException e) {
            logger.severe("Exception occured whle fetching oracle home data.");

            // re-throw exception
            throw e;

        } finally {
            // do cleanup
            JDBCUtil.close(cStmt, rs);
        }

        return targetName;
    }

    /**
     *
     * @param targetName
     * @param targetType
     * @param destHostCredRef
     * @return credential reference
     * @throws SQLException
     * @throws EMCredentialException
     */
    public static EMCredentialReference createHostCred(String targetName,
                                                       String targetType,
                                                       EMCredentialReference destHostCredRef) throws SQLException,
                                                                                                     EMCredentialException {
        // Copies the user name and password from an existing host credential into a new
        // instance-scoped named credential for the given target.
        EMCredentialReference credRef = null;
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs =
            EMSecurityContext.getCredentialService();
        Connection conn = EMSecurityContext.getConnection();
        EMCredential ec = null;
        EMCredentialInfo eci = null;
        String guid = null;
        String ohPwd = null;
        char[] ohPwdArr = null;
        char[] ohUserArr = null;
        String ohUser = null;


        EMCredential homeCred =
            destHostCredRef.getCredential();
        ohPwdArr = homeCred.getAttributeValue("HostPassword");
        ohUserArr = homeCred.getAttributeValue("HostUserName");
        // String.valueOf on a char array copies its characters; a missing attribute gives a null
        // array and a NullPointerException.
        ohUser = String.valueOf(ohUserArr);
        ohPwd = String.valueOf(ohPwdArr);
        ec = HostCreds.createHostCreds(ohUser, ohPwd);
        eci =
                EMCredentialObjectFactory.createCredentialInfo();
        eci.setStripeName("TARGETS");
        // The nanosecond suffix gives each call its own credential name within the TARGETS stripe.
        String credname = "HOST_CREDS" + System.nanoTime();
        eci.setCredName(credname);
        eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
        eci.setTargetName(targetName);
        eci.setTargetType(targetType);

        guid = cs.createCredential(conn, eci, ec);
        // The creation is committed on the security-context connection before the reference is
        // read back by GUID.
        conn.commit();
        credRef = cs.getCredentialReference(guid);
        return credRef;
    }

    /**
     * True when at least one 'has' target is registered on the given host.
     */
    public static boolean isHASTarget(Connection conn,
                                      String hostName) throws SQLException {
        final String HOST_TARGET_TYPE = "has";

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            pStmt =
                    conn.prepareStatement("SELECT target_name FROM mgmt_targets WHERE host_name=? " +
                                          " AND target_type = '" + HOST_TARGET_TYPE + "' ");
            pStmt.clearParameters();

            pStmt.setString(1, hostName);

            rs = pStmt.executeQuery();
            // Any returned row means true; the target name itself is not read.
            if (rs == null || !rs.next()) {
                return false;
            }

        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return true;
    }
}
