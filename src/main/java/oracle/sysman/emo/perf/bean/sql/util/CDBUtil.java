package oracle.sysman.emo.perf.bean.sql.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * Static helpers for consolidated (container) database handling and for building single-statement
 * SQL tuning sets.
 */
public class CDBUtil 
{
    static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql.util");

    /**
     * Tells whether given target is a consolidated database or not
     * @param conn
     * @param targetName
     * @param targetType
     * @return true if given target is a consolidated db
     */
    public static boolean isCdb(EMConnection conn, String targetName, String targetType)
    {
        boolean isCdb = false;
        // Checked outside the try, so a failure here propagates instead of returning false.
        boolean b12 = conn.isVersionEqualOrHigher("12");
        try {
            // This can be invoked for non-database targets as well
            // so we pre-check the oracle version
            isCdb = b12 && TargetUtils.isContainerType(targetName, targetType);
        } catch (Exception ex) {
            s_log.debug("Error while checking if target " + targetName + "(" + targetType + 
                    ") is Consolidated Database", ex);
        }
        return isCdb;
    }
    
    /**
     * Gets the name of the current container being browsed by the user.
     * @param session
     * @param targetName
     * @param targetType
     * @return the name of the current container being browsed by the user.
     *         if null is returned, it'll mean container info is not initialized yet
     */
    public static String getCurrentContainerName(HttpSession session, String targetName, String targetType)
    {
        // The container cache lives in the session; its absence means container info is not set up
        // yet, which is why null is returned rather than a default.
        PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
        if(pdbCache!=null)
        {
            PluggableDB pdb = pdbCache.getCurrentContainer(targetName, targetType);
            if(pdb!=null)
            {
                return pdb.getName();
            }
            else
            {
                // No selected container within an initialized cache is treated as being in the
                // root container.
                return("CDB$ROOT");
            }
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Gets the name of the PDB having the specified CON_ID and CON_DBID.
     * First looks up the container with the provided con_id in v$containers.
     * If it is found there, its name is returned.
     * Otherwise, from AWR data, the part after '#' of the
     * max (OPEN_TIME#PDB_NAME) is fetched.
     * @param conn
     * @param conId
     * @param conDbId
     * @return the name of the relevant PDB if found else con_dbid
     */
    public static String getPdbName(EMConnection conn, int conId, long conDbId) 
    {   
        String pdbName = null;        
        ResultSet rset = null;
        PreparedStatement stmt = null;
        
        try
        {
            long dbId = conn.getDBID();
            int instanceNumber = conn.getInstanceNumber();
            
            // Live v$containers wins; otherwise the AWR row with the latest open_time is chosen by
            // taking max of "YYYY:MM:DD:HH24:MI:SS#name", whose fixed-width date prefix sorts in
            // time order, then keeping the text after the first '#'.
            String query =
            "SELECT NVL((SELECT p.name "+
                       "FROM v$containers p "+
                      "WHERE p.con_id = :con_id), "+
           "(SELECT substr(pdb_string, instr(pdb_string, '#') + 1) pdb_name "+
              "FROM (SELECT max(to_char(pi.open_time, 'YYYY:MM:DD:HH24:MI:SS') "+
                               "|| '#' || pi.pdb_name) pdb_string "+
                      "FROM  dba_hist_pdb_instance pi "+
                     "WHERE pi.dbid  = :dbid AND "+
                           "pi.instance_number = :inst_id AND "+
                           "pi.con_dbid = :con_dbid))) "+
              "FROM dual";
                        
            stmt = conn.prepareStatement(query);
            // Binds are positional in the order the named placeholders appear: con_id, dbid,
            // inst_id, con_dbid.
            stmt.setInt(1, conId);
            stmt.setLong(2, dbId);    
            stmt.setInt(3, instanceNumber);    
            stmt.setLong(4, conDbId);    
    
            rset = stmt.executeQuery();        
            
            if(rset.next())
            {
                pdbName = rset.getString(1);
            }
            // Falls back to the numeric CON_DBID as text, e.g. 1234567 becomes "1234567", so
            // callers always get a non-null label.
            if (pdbName == null) {
                pdbName = String.valueOf(conDbId);
            }
        }
        catch(Exception ex)
        {
            s_log.debug("Error while getting name for PDB with CON_ID: " + conId + 
                    " and CON_DBID: " + conDbId, ex);
            // Any failure, including getting the DBID or instance number, also falls back to the
            // CON_DBID text.
            pdbName = String.valueOf(conDbId);            
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
        
        return pdbName;
    }
    
    /**
     * Gets the target name of the Root PDB within a consolidated database
     * @param targetName
     * @param targetType
     * @return target name of the root PDB within a consolidated database. Returns null if any error
     *         occurs or if parent is not a consolidated database
     */
    public static String getRootPdbTargetName(String targetName, String targetType) 
    {
        try
        {
            ConsolidatedDB cdb = TargetUtils.getParentDatabase(targetName, targetType);
            if(cdb==null)
                return null;
            PluggableDB rootPdb = cdb.getRootPluggableDB();
            if(rootPdb==null)
                return null;
            else
                return rootPdb.getTargetName();
        }
        catch(PDBException ex)
        {
            s_log.debug("Error getting root PDB target name for target " + 
                                            targetName + "(" + targetType + ")", ex);
            return null;
        }
    }

    /**
     * method to create Tuning set for one sql.
     * 
     * @param connection
     * @param header String to be used a prefix for creating STS name
     * @param description a user provided description for the STS
     * @param realTime indicates if we want a real time SQL or from a historic snapshot
     * @param sqlId identifies the sql for which the STS is to be created
     * @param planHashValueStr indicates the plan hash value of the statement
     * @param childNumber child number of the statement on which the operation is to be performed for real time statement
     * @param beginSnapIdStr indicates the begin snap id of the statement if the statement is a historic one
     * @param endSnapIdStr indicates the end snap id of the statement if the statement is a historic one
     * @return the SQL tuning set represented for one SQL
     * @throws SQLException
     */
    public static SQLTuningSet createSTSForOneSQL(EMConnection connection,
            String header,
            String description,
            Boolean realTime,
            String sqlId,
            String planHashValueStr,
            String childNumber,
            String beginSnapIdStr,
            String endSnapIdStr) throws SQLException
    {
        // The name is the header plus the current epoch milliseconds, so two calls within the same
        // millisecond with the same header give the same name.
        String stsName = header + new java.util.Date().getTime();
        SQLTuningSet sts = null;
        Vector sqlStmts = new Vector();
        long planHashValue = -1;
        int beginSnapId = -1;
        int endSnapId = -1;
        
        // convert the plan hash value, snap ids to integer
         try
        {
            // A missing or blank plan hash value becomes 0; an unparsable one is logged and leaves
            // it at -1.
            if(planHashValueStr==null || planHashValueStr.trim().equals(""))
            {
                planHashValueStr="0";
            }
            planHashValue = Long.parseLong(planHashValueStr);
        }
        catch (Exception ex)
        {
            s_log.debug("Error while converting planHashValueStr " + planHashValueStr + "to number",ex);
        }
        
        // convert the plan hash value, snap ids to integer
         try
        {
            // Unparsable snap ids are logged and stay -1, which the code below reads as "not
            // given".
            if(beginSnapIdStr!=null)
                beginSnapId = Integer.parseInt(beginSnapIdStr);
        }
        catch (Exception ex)
        {
            s_log.debug("Error while converting beginSnapIdStr " + beginSnapIdStr + "to number",ex);
        }
         
         // convert the plan hash value, snap ids to integer
         try
        {
            if(endSnapIdStr!=null)
                endSnapId = Integer.parseInt(endSnapIdStr);
        }
        catch (Exception ex)
        {
            s_log.debug("Error while converting endSnapIdStr " + endSnapIdStr + "to number",ex);
        }
         
        SQLStmt statement = new SQLStmt(sqlId, childNumber, planHashValue);
        // data source: 0 for real time, 1 for historic
        if(realTime != null) {
            if(realTime) {
                statement.setDataSource(0);
            } else {
                statement.setDataSource(1);
            }
        }
        // A snap id that parses to -1 is indistinguishable from an absent one and is not applied.
        if(beginSnapId != -1) {
            statement.setBeginSnapId(beginSnapId);
        }    
        if(endSnapId != -1) {
            statement.setEndSnapId(endSnapId);
        }
        
        sqlStmts.addElement(statement);
        // Statements must be initialized against the connection before being attached to the
        // tuning set.
        SQLStmt.initAll(connection, (SQLStmt[]) sqlStmts.toArray(new SQLStmt[0]));
    
        sts = new SQLTuningSet();
        sts.setSTSName(stsName);
        sts.setSTSOwner(connection.getUserName());
        sts.setSTSDescription(description);
        // The raw strings are stored on the set, but only when they parsed, so the set and the
        // statement carry the same ids.
        if(beginSnapId!=-1)
            sts.setStartSnapID(beginSnapIdStr);
        if(endSnapId!=-1)
            sts.setEndSnapID(endSnapIdStr);
        sts.setStatements(sqlStmts);
        
        return sts;
    }
    
    /**
     * method to create Tuning set for one sql.
     * 
     * @param connection
     * @param header String to be used a prefix for creating STS name
     * @param description a user provided description for the STS
     * @param sqlId identifies the sql for which the STS is to be created
     * @param planHashValueStr indicates the plan hash value of the statement
     * @return the SQL tuning set represented for one SQL
     * @throws SQLException
     */
    public static SQLTuningSet createSTSRTForOneSQL(EMConnection connection,
            String header,
            String description,
            String sqlId,
            String planHashValueStr) throws SQLException
    {
        // The real-time variant passes no child number or snap ids.
        return createSTSForOneSQL(connection, header, description, Boolean.valueOf(true), sqlId, planHashValueStr, null, null, null);
    }
    
    /**
     * method to create Tuning set for one sql.
     * 
     * @param connection
     * @param header String to be used a prefix for creating STS name
     * @param description a user provided description for the STS
     * @param sqlId identifies the sql for which the STS is to be created
     * @param planHashValueStr indicates the plan hash value of the statement
     * @param beginSnapIdStr indicates the begin snap id of the statement if the statement is a historic one
     * @param endSnapIdStr indicates the end snap id of the statement if the statement is a historic one
     * @return the SQL tuning set represented for one SQL
     * @throws SQLException
     */
    public static SQLTuningSet createSTSHistForOneSQL(EMConnection connection,
            String header,
            String description,
            String sqlId,
            String planHashValueStr,
            String beginSnapIdStr,
            String endSnapIdStr) throws SQLException
    {
        // The historic variant passes no child number, so the statement is located by snap range.
        return createSTSForOneSQL(connection, header, description, Boolean.valueOf(false), sqlId, planHashValueStr, null, beginSnapIdStr, endSnapIdStr);
    }


    public static boolean isRootCDB(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        try 
        {
            PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(request.getSession(true));

            if(pdbCache==null)
            {
                return false;
            }

            PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
            // The cached container's root flag decides first; the name check below covers a null
            // current container, which getCurrentContainerName reports as "CDB$ROOT".
            if(curPDB!=null && curPDB.isRoot()) {
                return true;
            }
            
            String currP = CDBUtil.getCurrentContainerName(request.getSession(true), targetName, targetType);
            // currP is not null here because pdbCache was non-null, assuming the cache is read
            // from the same session.
            if(!currP.equals("CDB$ROOT"))
            {
                return false;
            }
            return true;
            
        } catch (Exception e) {
            // Any failure is logged and reported as not root.
            s_log.error(e);
        }
        return false;
    }
} /////////////////////  End of class CDBUtil  ////////////////////////
