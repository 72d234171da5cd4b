package oracle.sysman.emo.dist.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public abstract class ComponentCommandHandler
{
  /**
   * The logger.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.ComponentCommandHandler");

  public abstract void start(EMConnection emConn, ReplicationComponent cmp)
    throws SQLException;

  public abstract void stop(EMConnection emConn, ReplicationComponent cmp,
                            boolean immediateFlag) throws SQLException;

  public abstract void drop(EMConnection emConn, ReplicationComponent cmp,
                            boolean handleDependencies) throws Exception;

  public abstract void populate(EMConnection emConn, ReplicationComponent cmp)
    throws SQLException;

  public ReplicationComponent populate(EMConnection emConn, String compName)
    throws SQLException
  {
    return null;
  }

  /*
    Populate component info for the given component name and purpose & return the component info.
  */
  public ReplicationComponent populate(EMConnection repository_emConn, String compName, String purpose)
    throws SQLException 
  {
      return null;
  }

 /*
    populate all the components from the db
 */
  public ReplicationComponent[] populate(EMConnection emConn)
    throws SQLException
  {   
      return null;
  }

  public Object search(EMConnection emConn, EMConnection reposConn, Object obj)
    throws SQLException
  {
      return null;
  }

  public void edit(EMConnection emConn, ReplicationComponent cmp)
    throws SQLException
  {
  }

  public void create(EMConnection emConn, ReplicationComponent cmp)
    throws SQLException
  { 
  }

  public abstract boolean isComponentEnabled(EMConnection emConn, ReplicationComponent cmp)
    throws Exception;  

  //initializes the configuration of a component by getting the internal parameters set from the UI.
  public abstract void initCompConfig(EMConnection emConn, ReplicationComponent cmp)
    throws SQLException;

  // apply the config params, sql statements and error.. These contain the info about the changed values of the parameters.
  // 1. either interpret the changed/added params as mods string when applying
  // 2. Or interpret the changed params into the SQLs.

  public abstract Hashtable applyConfig(EMConnection emConn, ReplicationComponent cmp, Hashtable params)
    throws SQLException;

  //Note : "compCfg" param to be passed to the function contains the current paramList as on the UI page..
  public abstract Vector showCommands(EMConnection emConn, ReplicationComponent cmp, Hashtable params, Hashtable compCfg)
  throws Exception;

  //parameters contain the current values, & compCfg contains the current paramsMap as on UI page
  public abstract Vector getRestoreDefaultSQLs(EMConnection emConn, ReplicationComponent cmp, Hashtable params, Hashtable compCfg)
  throws Exception;

  public abstract Vector getCommands(Hashtable paramsMap, String sTopologyName, Vector sqls, Vector params , EMConnection conn);
  
  //reset the values of the changed parameters to  be restored to the defaults ..
  //Note : Reset all the values of the paramters, or create a paramterLIST .. leaving it upto the implemented classes ..
  public abstract Collection restoreDefaultParams(Integer[] params, Hashtable paramsMap, ReplicationComponent cmp, EMConnection conn, Locale locale); 

  public static String bindSQLParams(String sqlStatement, String[] bindings )
  {
       return bindSQLParams( sqlStatement, bindings, "%s" );
  }

  //Use this method to take care of "?" as the bind variable
  public static String bindSQLParams2(String sqlStatement, String[] bindings )
  {
    return bindSQLParams( sqlStatement, bindings, "?" );
  }

  // common impl for "%s" & "?" as binding string
  public static String bindSQLParams(String sqlStatement, String[] bindings, String bindChar )
  {
      if(bindings!=null)
      {
          StringBuffer newStr = new StringBuffer();
          int startPos=0;
          int bindCharLen=0;
          int subPos = sqlStatement.indexOf(bindChar, startPos );
          int whichSub = 0;

          while (subPos != -1) {
              newStr.append( sqlStatement.substring( startPos, subPos ) );
              if ( whichSub < bindings.length ) newStr.append( bindings[whichSub] );
              if ( bindChar != null ) bindCharLen = bindChar.length();
              startPos = subPos + bindCharLen;
              subPos = sqlStatement.indexOf( bindChar, startPos );
              whichSub++;
          }
          newStr.append( sqlStatement.substring( startPos ));
          sqlStatement = newStr.toString();
      }
      return sqlStatement;
  }

  //This method will execute all the sql statements in a vector emConnection
  //return the total number of successful and failed statements.
  protected Hashtable executeSQL(Hashtable errors, Vector sqlList,EMConnection emConn)throws SQLException
  {
    int affectedParams = 0;
    int failedParams = 0;
    PreparedStatement pstmt = null;
    Hashtable   stats = new Hashtable();
    try
    {
      boolean noStmts = true;
      if (sqlList != null && !sqlList.isEmpty())
      {
        for(int i =0 ; i< sqlList.size() ; i++)
        {
          String stmt = (String) sqlList.elementAt(i);
          if ( null != stmt && 0 != stmt.length() )
          {
            noStmts = false;
            pstmt = emConn.prepareStatement(stmt);
            try
            {
              pstmt.executeUpdate();
              affectedParams ++;
            }
            catch(Exception se)
            {
              //count the failed statement.
              failedParams++;
            }
            finally
            {
              JDBCUtil.close(pstmt);
            }
          }
        }
      }
      stats.put("SUCCESS",affectedParams);
      stats.put("FAILED",failedParams);
    }
    catch(SQLException ex)
    {
      //save exception message here .
      errors.put("ERROR",ex.getMessage());
      return stats;
    }
    finally
    {
      JDBCUtil.close(pstmt);
    }
    return stats;
  }


  public void restoreToDefault(String query, EMConnection conn) throws oracle.sysman.emSDK.admObj.AdminObjectException{
      PreparedStatement pstmt = null;
      try{
          pstmt = conn.prepareStatement(query);
          pstmt.executeUpdate();
          pstmt.close();
      }   catch (SQLException ex) {
              throw new AdminObjectException(ex.toString());
      }   finally{
              try{
                  if (pstmt != null) pstmt.close();
              }   catch (SQLException ex){
                  throw new AdminObjectException(ex.toString());
              }
      }
  }

  public String getDBVersion(OracleConnection conn, String target, String type)
    throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String version = null;
    try
    {
      pstmt = conn.prepareStatement("select property_name \"propname\", property_value "+
                                    "\"propvalue\" from mgmt_target_properties where property_name IN "+
                                    "('DBVersion') and target_guid IN (select RAWTOHEX(target_guid) from "+
                                    "mgmt_targets where target_type=? and target_name=?)");
      pstmt.setString(1, type);
      pstmt.setString(2, target);
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        String key = rset.getString(1);
        if (key.equals("DBVersion"))
        {
          version = rset.getString(2);
        }
      }
      rset.close();
      pstmt.close();
      pstmt = null;
    }
    catch (SQLException ex)
    {

      if(s_log.isDebugEnabled())
          s_log.debug("Exception getting db version :" + ex.toString());
      throw ex;
    }
    finally
    {
      try
      {

        if (pstmt != null)
          pstmt.close();
        if (rset != null)
          rset.close();
      }
      catch (SQLException e)
      {
      }
    }

    return version;
  }

}
