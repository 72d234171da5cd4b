/*
 * Looks up the listener targets that the management repository records for a host, matched by
 * Oracle home or by listener.ora directory, and reports whether a named listener target is up.
 * Both lookups go through getListeners, which binds the host and the match value into a query from
 * EmdbuSQLList. Only the repository connection is used, so this model needs no target name or
 * type. SQL errors are logged, not thrown: lookups then return the names read so far, and the
 * status check returns false.
 */
package oracle.sysman.db.config.model.emdbu;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.util.TargetUtil;

public class EmdbuListenersModel 
    extends EmdbuBaseModel
{
    private final static Log4jLogger s_log = Log4jLogger.getInstance(EmdbuListenersModel.class);
    /**
     * Only this status value counts as up; every other value from TargetUtil.getStatus gives
     * false.
     */
    private final static int TARGET_STATUS_UP = 1;
    
    public EmdbuListenersModel()
    {
        super();
    }            
        
    public ArrayList<String> getListenersInOracleHome(String hostName, String oracleHome)
    {
        s_log.debug("Entering method: getListenersInOracleHome");
        
        ArrayList<String> lsnrList = getListeners(hostName, oracleHome, EmdbuSQLList.GET_LISTENERS_ON_HOME);
        
        s_log.debug("Leaving method: getListenersInOracleHome");
        
        return lsnrList;
    }
    
    public ArrayList<String> getListenersFromListenerOraDir(String hostName, String listenerOradir)
    {
        s_log.debug("Entering method; getListenersFromListenerOraDir with " + listenerOradir);
        
        ArrayList<String> lsnrList = getListeners(hostName, listenerOradir, EmdbuSQLList.GET_LISTENERS_FROM_LISTENER_ORA_DIR);
        
        s_log.debug("Leaving method: getListenersFromListenerOraDir");
        
        return lsnrList;
    }
    
    /**
     * The query must take exactly two bind values, host name first and the match value second; the
     * list returned is empty when nothing matches or the query fails before the first row.
     */
    private ArrayList<String> getListeners(String hostName, String param, String query)
    {
        s_log.debug("Entering private method: getListeners with " + hostName + "," + param + "," + query);
        ArrayList<String> lsnrList = new ArrayList<String>();

        PreparedStatement statement = null;
        ResultSet rs = null;
        
        try
        {
            statement = getReposConnection().prepareStatement(query);
            
            statement.setString(1, hostName);
            statement.setString(2, param);

            rs = statement.executeQuery();
                        
            while (rs.next())
            {
                // Names come back distinct because both listener queries select DISTINCT.
                lsnrList.add(rs.getString("name"));
            }
        }
        catch (SQLException se)
        {
            s_log.error("SQLException in getListeners: "+se);
        }
        finally
        {
            JDBCUtil.close(statement, rs);
        }
  
        String retVal = ((lsnrList != null) ? Arrays.toString(lsnrList.toArray()) : "null");
        s_log.debug("Leaving private method: getListeners with " + retVal);
        
        return lsnrList;
    }
    
    /**
     * Looks the name up with the fixed type oracle_listener; false covers both a target that is
     * not up and a failed lookup.
     */
    public boolean getListenerTargetStatus(String name)
    {
        s_log.debug("Entering method: getListenerTargetStatus with " + name);
        
        boolean res = false;
        
        try
        {
            int status = TargetUtil.getStatus(getReposConnection(), name, "oracle_listener");
            if (status == TARGET_STATUS_UP)
                res = true;
        }
        catch (SQLException se)
        {
            s_log.error("SQLException in getListenerTargetStatus : "+se);
        }
        
        s_log.debug("Leaving method: getListenerTargetStatuswith " + res);
        
        return res;
    }
}
