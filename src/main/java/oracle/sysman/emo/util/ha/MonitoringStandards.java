package oracle.sysman.emo.util.ha;

import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Each method closes its statement in finally and rethrows SQL errors after logging them; an error
 * while closing is logged only.
 */
public class MonitoringStandards
{
	/**
	 * Creates a monitoring standard for the target.
	 * @param con OracleConnection object.
	 * @param targetName Name of the target.
	 * @param targetType Type of the target.
	 * @return name of the created monitoring standard, or null if it was not created
	 * @throws SQLException
	 */
	public String createMonitoringStandard(OracleConnection  con, String targetName, String targetType) throws SQLException
	{
	  OracleCallableStatement	stmt = null;
	  String getRunQuery 	= "{CALL MGMT_TEMPLATE.CREATE_TEMPLATE(?,?,?,?,?,?,?)}";
	  String monStdName = null;
	  try
	  {
		  // The suffix is a random number from 0 to 998, so names can repeat for the same target;
		  // e.g. target "db1" may give "db1_Mntg_Std417".
		  monStdName = targetName + "_Mntg_Std" + getUniqueSequence();
		  
		  // The result is cast to OracleCallableStatement, so the connection must hand back Oracle
		  // statements.
		  stmt 	= (OracleCallableStatement)con.prepareCall(getRunQuery);
		  stmt.clearParameters();
		  stmt.setString(1, targetType);
		  stmt.setString(2, targetName);
		  stmt.setString(3, monStdName);
		  stmt.setString(4, targetName);
		  // Parameter 4 reuses the target name; parameter 5 is passed as a fixed zero.
		  stmt.setInt(5,0);
		  // Output 6 must be registered under the database collection type name, or the call fails
		  // to bind.
		  stmt.registerOutParameter(6, OracleTypes.ARRAY,"MGMT_MEDIUM_STRING_ARRAY");
		  stmt.registerOutParameter(7, Types.NUMERIC);
		  stmt.execute();
		  int result = stmt.getInt(7);
		  // A status of 0 from output 7 is taken as "not created", so callers get null rather than
		  // the generated name.
		  if(result == 0){
		    monStdName = null;
		  }
	  }
	  catch (SQLException e)
	  {
		StandbyUtil.logger.error("MonitoringStandards.createMonitoringStandards: exception " + e);
		// Clearing the name here has no effect on callers because the exception is rethrown.
		monStdName = null;
	    throw e;
	  }
	  finally
	  {
	    try
	    {
	      if (stmt != null)
	        stmt.close();
	    }
	    catch (SQLException e)
	    {
	    	StandbyUtil.logger.error("MonitoringStandards.createMonitoringStandards: exception " + e);
	    }
	  }
	  
	  return monStdName;
	}
	
	/**
	 * Applies Monitoring Standards to targets.
	 * @param con OracleConnection object.
	 * @param targetType Type of the targets.
	 * @param monStdName Name of the monitoring standard.
	 * @param targetList Targets to apply the standard to.
	 * @return
	 * @throws SQLException
	 */
	public int applyMonitoringStandard(OracleConnection  con, String targetType, String monStdName, String[][] targetList) throws SQLException
	{
	      OracleCallableStatement	stmt = null;
	      // Stays -1 only if the call never returns a status, but in that case the exception is
	      // rethrown, so callers see either the status or an exception.
	      int result = -1;
	      String getRunQuery 	= "begin MGMT_TEMPLATE.APPLY_TEMPLATE(?,?,?,?,?,?,?); end;";
		  try
		  {
			  stmt 	= (OracleCallableStatement)con.prepareCall(getRunQuery);
			  stmt.clearParameters();
			  stmt.setString(1, monStdName);
			  stmt.setString(2, targetType);
			  stmt.setInt(3, 0);
			  // Each inner array of targetList becomes one element of the database target array
			  // type.
			  stmt.setArray(4, JDBCUtil.getArray(con, "MGMT_TARGET_ARRAY", targetList));
			  // Credentials are sent as a typed null array; the type name is still required to
			  // bind the null.
			  stmt.setNull(5, OracleTypes.ARRAY, "GC_UDM_CRED_ARRAY");
			  stmt.registerOutParameter(6, OracleTypes.ARRAY,"MGMT_MEDIUM_STRING_ARRAY");
			  stmt.registerOutParameter(7, Types.NUMERIC);
			  stmt.execute();
			  result = stmt.getInt(7);
		  }
		  catch (SQLException e)
		  {
		    StandbyUtil.logger.error("MonitoringStandards.applyMonitoringStandard: exception " + e);
		    throw e;
		  }
		  finally
		  {
		    try
		    {
		      if (stmt != null)
		        stmt.close();
		    }
		    catch (SQLException e)
		    {
		    	StandbyUtil.logger.error("MonitoringStandards.applyMonitoringStandard: exception " + e);
		    }
		  }
		    
		  return result;
	}
	/**
	 * Deletes Monitoring Standards for given target type.
	 * @param con OracleConnection object.
	 * @param targetType Type of the target.
	 * @param monStdName Name of the monitoring standard.
	 * @return
	 * @throws SQLException
	 */
	public int deleteMonitoringStandard(OracleConnection  con, String targetType,String monStdName) throws SQLException
	{
	      OracleCallableStatement	stmt = null;
	      // Returns the numeric status from output 4; output 3 is registered but its text is not
	      // read.
	      int result = 0;
	      String getRunQuery 	= "begin MGMT_TEMPLATE.DELETE_TEMPLATE(?,?,?,?); end;";

		  try
		  {
			  stmt 	= (OracleCallableStatement)con.prepareCall(getRunQuery);
			  stmt.clearParameters();
			  stmt.setString(1, targetType);
			  stmt.setString(2, monStdName);
			  stmt.registerOutParameter(3, Types.VARCHAR);
			  stmt.registerOutParameter(4, Types.NUMERIC);
			  stmt.execute();
			  result = stmt.getInt(4);
		  }
		  catch (SQLException e)
		  {
		    StandbyUtil.logger.error("MonitoringStandards.deleteMonitoringStandard: exception " + e);
		    throw e;
		  }
		  finally
		  {
		    try
		    {
		      if (stmt != null)
		        stmt.close();
		    }
		    catch (SQLException e)
		    {
		    	StandbyUtil.logger.error("MonitoringStandards.deleteMonitoringStandard: exception " + e);
		    }
		  }
		    
		  return result;
	}
	
	/**
	 * Generates sequence(random number).
	 * @return random number
	 */
	private String getUniqueSequence(){
		// Math.random() is below 1, so the product is below 999 and the cast gives 0 to 998.
		int count = (int)(Math.random() * 999);
		return Integer.toString(count);
	}
}
