/*
 * Implements EMWork. doWork reads the target recorded in db_caw_repos and fills m_props with the
 * CAW dump directory plus connection properties under 'dest_' keys. A caller runs doWork and then
 * reads the result through getProps. doWork always builds a new map, so anything given to setProps
 * beforehand is replaced. The connection, statement and result set are closed whether or not the
 * work fails.
 */
package oracle.sysman.db.awrdashboard.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/*********************************************************************
 Class :  DbAwrWork

 Purpose: Work that collects the dump directory and the connection
          properties of the CAW repository target into m_props.
********************************************************************/
public class DbAwrWork implements EMWork
{

    // local variables
    HashMap<String, Object> m_props = null;;
    /**
     * Keeps the full map from CAWUtils.getCawProperties after doWork returns, although only the
     * dump directory is copied into m_props.
     */
    HashMap<String, String> m_awrPropsMap = null;
    /**
     * The scalar subquery on db_caw_repos raises an Oracle error if that table holds more than one
     * row. The query yields up to four rows, one for each listed property the target has.
     */
    private static final String CAWR_PROPS_SQL = 
        "SELECT t.target_name,t.target_type,p.property_name,p.property_value from " +
        "sysman.mgmt_targets t , sysman.mgmt_target_properties p where " +
        "t.target_guid = (SELECT target_guid FROM sysman.db_caw_repos) and  " +
        "t.target_guid = p.target_guid and  " +
        "p.property_name in ('SID','MachineName','Port','ServiceName')";
    
    public void doWork()
        throws Exception
    {
        Connection reposConn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        
        try
        {
           reposConn = EMSecurityContext.getConnection();
           pStmt = reposConn.prepareStatement(CAWR_PROPS_SQL);
           rs = pStmt.executeQuery();
          
           // The new map is created only after the query has run, so a failure there leaves the
           // earlier m_props unchanged.
           m_props = new HashMap<String, Object>();
           
           m_awrPropsMap = CAWUtils.getCawProperties();
           // The dump directory is stored even when the query returns no rows, and it may be null
           // if the property is missing.
           m_props.put(DbAwrConstants.CAW_DUMP_DIR, m_awrPropsMap.get(DbAwrConstants.CAW_DUMP_DIR));
           while(rs.next())
           {
               // These four entries are rewritten on every row with the same values. When there
               // are no rows they are missing altogether, which tells a caller that no repository
               // target was found.
               m_props.put("dest_db_creds", " ");
               m_props.put("dest_host_creds", " ");
               m_props.put("dest_target_name", rs.getString(1));
               m_props.put("dest_target_type", rs.getString(2));
               
               String propName = rs.getString(3);
               String propValue = rs.getString(4);
               
               // The checks are independent and ignore case. Each row sets at most one of the four
               // connection keys, and a property the target lacks leaves its key absent.
               if(propName.equalsIgnoreCase("sid"))
               {
                   m_props.put("dest_db_sid", propValue);
               }
               if(propName.equalsIgnoreCase("MachineName"))
               {
                   m_props.put("dest_db_host", propValue);
               }
               if(propName.equalsIgnoreCase("Port"))
               {
                   m_props.put("dest_db_port", propValue);
               }
               if(propName.equalsIgnoreCase("ServiceName"))
               {
                   m_props.put("dest_db_service", propValue);
               }
           } 
        }
        finally
        {
           // Runs whether the query, the property lookup or a row read throws, so the three JDBC
           // objects are handed to JDBCUtil on every path.
           JDBCUtil.close(reposConn, pStmt, rs);
        }
    }
    
    /***************************************************************************
     * Method      : setProps
     * Description : setter method for class variable m_props
     * @param dsProps
     * Returns     : void
     **************************************************************************/
    public void setProps(HashMap<String, Object> dsProps)
    {
        this.m_props = dsProps;
    }
    
    /***************************************************************************
     * Method      : getProps
     * Description : getter method for class variable m_props
     * Returns     : HashMap<String, Object>
     **************************************************************************/
    public HashMap<String, Object> getProps()
    {
        return m_props;
    }
}
