/*
 * Static helpers that run dblra queries against a database target or the repository and turn the
 * rows into maps, lists or flags. The sqlQueryStub overloads open a statement, catch any connect
 * or execute failure, and always pass the outcome to a DblraCallback. The callbacks used here
 * rethrow that failure or read the rows into a collection. The statement and result set are closed
 * only after the callback returns, so a callback must finish reading before it returns. The other
 * methods query the repository's mgmt_rcvcat_config, build connect descriptors, copy files between
 * agents, or resolve job tracking URLs.
 */
package oracle.sysman.ha.dblra.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;

public class DblraUtil
{
    /**
     * Keys of the map returned by getRcvcatConfigInfo.
     */
    public enum RCVCAT_INFO
    {
        RCVCAT_GUID, RCCREDS_GUID
    }

    private static final Log4jLogger s_log = Log4jLogger.getInstance(DblraUtil.class);


    /**
     * Any exception while building the target, connecting or executing is stored in err instead of
     * thrown. The callback therefore always runs, with rs null when err is set. It decides whether
     * the failure propagates, and its return value becomes the result.
     */
    public static Object sqlQueryStub(String targetName, String targetType, EMCredentialReference dbCredRef, String query, DblraCallback callback) throws Exception {

        EMConnection dbConn = null;
        Statement stmt = null;
        ResultSet rs = null;
        Object result = null;
        Exception err = null;

        try {
            DBTarget target = new DBTarget(targetName, targetType);
            target.setCredRef(dbCredRef);
            dbConn = target.getConnection();
            // A null connection is turned into an exception, which the catch below hands to the
            // callback as err.
            if(dbConn == null) {
                throw new Exception("Unable to get a connection to target " + targetName);
            }
            stmt = dbConn.createStatement();
            rs = stmt.executeQuery(query);
        }
        catch(Exception e) {
            err = e;
        } 

        try {
            result = callback.execute(rs, err);
        } 
        finally {
            // Runs even when the callback throws, so the statement and result set are released on
            // both paths.
            JDBCUtil.close(stmt, rs);
        }

        return result;

    }

    /**
     * Uses a connection the caller owns; only the statement and result set created here are
     * closed. Failures reach the callback the same way as in the target-based overload.
     */
    public static Object sqlQueryStub(Connection dbConn, String query, DblraCallback callback) throws Exception {

        Statement stmt = null;
        ResultSet rs = null;
        Object result = null;
        Exception err = null;

        try {
            stmt = dbConn.createStatement();
            rs = stmt.executeQuery(query);
        }
        catch(Exception e) {
            err = e;
        } 

        try {
            result = callback.execute(rs, err);
        } 
        finally {
            JDBCUtil.close(stmt, rs);
        }

        return result;
    }

    /**
     * Looks up the database's target GUID through AMDatabaseData, then lists recovery catalog user
     * names that have a non-null vpcbase_guid. Each name becomes a SelectItem, and the list is
     * empty when no rows match.
     */
    public static List<SelectItem> getVpcUsers(Connection repConn, String dbName) 
    throws SQLException,
           AssociationException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<SelectItem> vpcUsers = new ArrayList<SelectItem>();
        String targetGUID = null;

        AMDatabaseData amData = new AMDatabaseData();
        amData.getAMDatabaseData(repConn, dbName);
        targetGUID = amData.getTargetGUID();

        try
        {
            pstmt = repConn.prepareStatement(
                    "select rcvcat_username from mgmt_rcvcat_config " +
                    "where vpcbase_guid is not null and target_guid=HEXTORAW(?)");
            pstmt.setString(1, targetGUID);
            rs = pstmt.executeQuery();

            while(rs.next())
            {
                vpcUsers.add(new SelectItem(rs.getString(1)));
            }
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }

        return vpcUsers;
    }


    /**
     * For a cluster database, returns the instance names from the RAC instance map, read as the
     * map's values in Hashtable enumeration order, which is not fixed. Otherwise returns a
     * single-element list holding the target name.
     */
    public static List<String> getInstanceList(EMConnection conn, DBInfo dbInfo)
    {
        List<String> instanceList = new ArrayList<String>();
        if(dbInfo.isCluster())
        {
            Hashtable<String, String> hashTable = RacDatabaseUtil.getInstNamesMap(conn, dbInfo.getTargetName(), "rac_database");
            Enumeration<String> keys = hashTable.keys();
            while(keys.hasMoreElements())
            {
                String key = keys.nextElement();
                instanceList.add(hashTable.get(key));
            }
        }
        else
        {
            instanceList.add(dbInfo.getTargetName());
        }
        return instanceList;
    }


    /**
     * Looks up the recovery catalog GUID and credential entry for one user on one database. Only
     * the first matching row is read.
     */
    public static Map<RCVCAT_INFO, String> getRcvcatConfigInfo(Connection repConn, String dblraDbGuid, String vpcUser) throws SQLException
    {
        // Both keys start as empty strings, so callers get "" rather than a missing key when no
        // row matches. A null column value does replace the default.
        Map<RCVCAT_INFO, String> rcvcatInfo = new HashMap<RCVCAT_INFO, String>()
        {{
            put(RCVCAT_INFO.RCVCAT_GUID, "");
            put(RCVCAT_INFO.RCCREDS_GUID, "");
        }};

        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = (OraclePreparedStatement) repConn.prepareStatement(
                    "select rcvcat_guid, rcvcat_password " +
                    "from mgmt_rcvcat_config " +
                    "where rcvcat_username=? and target_guid=HEXTORAW(?)"
                    );

            stmt.setString(1, vpcUser);
            stmt.setString(2, dblraDbGuid);
            rs = stmt.executeQuery();
            if(rs.next())
            {
                String rcvcatGuid = rs.getString(1);
                // The rcvcat_password column is what gets stored under RCCREDS_GUID.
                String rccredsGuid = rs.getString(2);
                s_log.debug("DblraUtil.getRcvcatConfigInfo(): RCVCAT Guid: " + rcvcatGuid);
                s_log.debug("DblraUtil.getRcvcatConfigInfo(): RCCREDS Guid: " + rccredsGuid);
                rcvcatInfo.put(RCVCAT_INFO.RCVCAT_GUID, rcvcatGuid);
                rcvcatInfo.put(RCVCAT_INFO.RCCREDS_GUID, rccredsGuid);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        } 

        return rcvcatInfo;
    }

    /**
     * Builds a connect descriptor and opens a connection with the given credential; the caller
     * must close the returned connection. rac_database targets get a RAC descriptor, and every
     * other type gets the plain descriptor for that type. A null targetType fails inside the try.
     * Any failure is logged and rethrown unchanged.
     */
    public static Connection getDblraDbConnection(EMConnection repConn, String dblraDb, String targetType, EMCredentialReference dblraCred)
    throws Exception
    {
        Connection dblraConn = null;
        String connectDesc=null;
        try
        {
            if(targetType.equals("rac_database"))
            {
                connectDesc=DBJobObject.getRacConnectDescriptor(dblraDb, repConn, "11.1");
            }
            else
            {
                connectDesc=DBJobObject.getConnectDescriptor(dblraDb, targetType, repConn);
            }
            s_log.debug("DblraUtil.getDblraDbConnection: connectString:" + connectDesc);
            dblraConn = DBJobObject.createConnection(connectDesc, dblraCred.getCredential());
            return dblraConn;
        }
        catch(Exception ex)
        {
            s_log.error("Unable to fetch the connection for database "+ dblraDb, ex);
            throw ex;
        }
    }


    /**
     * Gets the EMD URL of the agent on the input host. It then asks the destination host's
     * RemoteCtrl to fetch inputFile from that agent into destFile, with the destination and input
     * credentials applied on their own sides.
     */
    public static final void copyFileFromSourceToDestination(EMCredentialReference destCred, String destHost, String destFile,
            EMCredentialReference inputCred, String inputHost, String inputFile) throws Exception {
        RemoteCtrl rctrl = new RemoteCtrl(inputHost, "host");
        String lcEmdURL = rctrl.getAgent().getEMDUrl();
        RemoteCtrl rctrlDestHost = new RemoteCtrl(destHost, "host");
        rctrlDestHost.fileFromRemoteEMD(destCred, destFile, lcEmdURL, inputCred, inputFile, 1L);

    }

    /**
     * Resolves the GUID through EntityManager for the entity identified by type and name.
     */
    public static String getTargetGuid(Connection conn, String targetName, String targetType)
    throws InvalidEntityException, 
           SQLException
    {
        ManageableEntity me = new ManageableEntity(targetType, targetName);
        return EntityManager.instance().getEntityGuid(conn, me);
    }

    /**
     * The result maps each name column to its value column. With this query that is one entry,
     * DBID, mapped to the DBID as a string. A query or connect failure is rethrown from the
     * callback.
     */
    public static Map<String, Object> getDbParams(String targetName, String targetType, EMCredentialReference dbCredRef)
    throws Exception {

        return (Map<String, Object>)DblraUtil.sqlQueryStub(
                targetName, 
                targetType, 
                dbCredRef,
                "select 'DBID' as name, to_char(DBID) as value from v$database",
                new DblraCallback() {
                    @Override
                    public Object execute(ResultSet rs, Exception err) throws Exception {
                        if(null != err) throw err;
                        Map<String, Object> result = new HashMap<String, Object>();
                        while(rs.next()) {
                            result.put(rs.getString(1), rs.getString(2));
                        }
                        return result;
                    }
                }
        );

    }

    /**
     * Returns the database names from FETCH_DBLRA_DBS, one per row in result-set order, or an
     * empty list when none match.
     */
    public static List<String> getDblraDbs(String targetName, String targetType, EMCredentialReference dbCredRef)
    throws Exception {
        return (List<String>)DblraUtil.sqlQueryStub(
                targetName, 
                targetType, 
                dbCredRef, 
                DblraSQLList.FETCH_DBLRA_DBS, 
                new DblraCallback() {
                    @Override
                    public Object execute(ResultSet rs, Exception err) throws Exception {
                        if(null != err) throw err;
                        List<String> result = new ArrayList<String>();
                        while(rs.next()) {
                            result.add(rs.getString(1));
                        }
                        return result;
                    }
                }
        );
    }


    /**
     * True when the password file lists the user, matched case-insensitively, with SYSOPER set to
     * TRUE. Because the count always yields a row, the result turns on whether the count is above
     * zero.
     */
    public static boolean hasSysoper(String targetName, String targetType, EMCredentialReference dbCredRef, String username)
    throws Exception {

        PreparedStatement stmt = null;
        EMConnection conn = null;
        ResultSet rs = null;
        DBTarget target = null;

        try {
            target = new DBTarget(targetName, targetType);
            target.setCredRef(dbCredRef);
            conn = target.getConnection();
            if(conn == null) {
                throw new Exception("Unable to fetch a connection to target " + targetName);
            }
            stmt = conn.prepareStatement(DblraSQLList.FETCH_USER_SYSOPER);
            stmt.setString(1, username);
            rs = stmt.executeQuery();
            if(!rs.next()) {
                return false; // no row returned: treat as not permitted
            }
            return (rs.getInt(1)) > 0;
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * A null or empty execution ID returns null without touching the security or JSF context.
     * Otherwise a current FacesContext with a servlet request is required, and the URL is built
     * against that request session's servlet context.
     */
    public static String getDPUrl(String executionID) throws SQLException {
        String dpUrl = null;

        if((executionID != null) && (executionID.length() > 0))
        {
            Connection conn = null;
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            ProcedureUIManager pUIManager = ProcedureManagerFactory.instance(conn).getUIManager();
            HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
            dpUrl = pUIManager.getExecutionTrackingURL(executionID, request.getSession().getServletContext());
        }

        return dpUrl;
    }

    /**
     * Runs FETCH_DBLRAS on the caller's repository connection and returns every oracle_dblra
     * target name. The callback rethrows any execution failure.
     */
    public static List<String> getDiscoveredDblras(Connection repConn) throws Exception
    {
        return (List<String>)DblraUtil.sqlQueryStub(
                repConn, 
                DblraSQLList.FETCH_DBLRAS, 
                new DblraCallback() {
                    @Override
                    public Object execute(ResultSet rs, Exception err) throws Exception {
                        if(null != err) throw err;
                        List<String> result = new ArrayList<String>();
                        while(rs.next()) {
                            result.add(rs.getString(1));
                        }
                        return result;
                    }
                }
        );
    }

    /**
     * Same lookup as hasSysoper but without the SYSOPER filter. Returns true when the password
     * file has any entry for the user, matched case-insensitively.
     */
    public static boolean doesVPCUserExistOnDB(String targetName, String targetType, EMCredentialReference dbCredRef, String username)
    throws Exception {

        PreparedStatement stmt = null;
        EMConnection conn = null;
        ResultSet rs = null;
        DBTarget target = null;

        try {
            target = new DBTarget(targetName, targetType);
            target.setCredRef(dbCredRef);
            conn = target.getConnection();
            if(conn == null) {
                throw new Exception("Unable to fetch a connection to target " + targetName);
            }
            stmt = conn.prepareStatement(DblraSQLList.FETCH_USER);
            stmt.setString(1, username);
            rs = stmt.executeQuery();
            if(!rs.next()) {
                return false; // no row returned: treat as not existing
            }
            return (rs.getInt(1)) > 0;
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }
    }

}
