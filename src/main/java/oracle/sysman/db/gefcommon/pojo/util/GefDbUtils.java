/*
 * Reads GEF analytic metadata from the database: source targets, one analytic's type and
 * properties, the analytics that depend on an analytic with their properties, and the last extract
 * records. Each method takes a connection from the caller and builds its statement from
 * GefCDbSqlList. It binds the analytic id, maps rows into bean objects and closes its own
 * statement and result sets in finally, but never closes the connection. The callable-statement
 * methods read their rows from Oracle REF CURSOR out parameters that are fetched after execute.
 * Failures are logged and rethrown as SQLException, except in getDependentAnalytics, which logs
 * them and returns the list it has built so far.
 */
package oracle.sysman.db.gefcommon.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.gefcommon.pojo.bean.GefAnalyticsInfo;
import oracle.sysman.db.gefcommon.pojo.bean.GefExtractInfo;
import oracle.sysman.db.gefcommon.pojo.bean.GefProperties;
import oracle.sysman.db.gefcommon.pojo.bean.GefSourceInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/*
Collection of DB util methods for GEF
*/

public class GefDbUtils
{
	private static final Logger s_log = Logger.getLogger(GefDbUtils.class);
	
	public static ArrayList<GefSourceInfo> getSourceList(Connection conn, String analyticId) throws SQLException
	{
		ArrayList<GefSourceInfo> sourceList = new ArrayList<GefSourceInfo>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		/*
		The target type codes are bound as separate parameters
		*/
		
		try
		{
		    pstmt = conn.prepareStatement(GefCDbSqlList.GET_SOURCE_LIST);
		    pstmt.setString(1, analyticId);
		    // Positions 2 to 6 take five fixed integer codes after the analytic id, so
		    // GET_SOURCE_LIST must have exactly six placeholders with the id first.
		    pstmt.setInt(2, 7);
		    pstmt.setInt(3, 12);
		    pstmt.setInt(4, 14);
		    pstmt.setInt(5, 16);
		    pstmt.setInt(6, 17);
		    rs = pstmt.executeQuery();
		    
		    
		    while (rs.next())
		    {
		    	// Rows are added in the order the query returns them; a query with no rows gives
		    	// an empty list, never null.
		    	sourceList.add(new GefSourceInfo(rs.getString("target_guid"), rs.getString("target_name"), rs.getString("target_type"), rs.getString("em_id"), null));
		    }
		}
		catch (Exception e)
		{
			s_log.severe("Error in GefDbUtils.getSourceList"+e.getMessage());
			// Non-SQL exceptions are wrapped with the original as cause, so callers handle a
			// single checked type.
			throw (e instanceof SQLException) ? (SQLException)e : new SQLException(e);
		}
		finally
		{
			GefCommonUtils.close(pstmt,rs);
		}
		
		return sourceList;
	}
	
	/* 
	 * To get the analytics data for the analytic id 
	 */
	
	public static GefAnalyticsInfo getAnalyticInfo(Connection conn, String analyticId) throws SQLException
	{
		
		GefAnalyticsInfo analyticInfo = null;
		ArrayList<GefProperties> analyticProp = new ArrayList<GefProperties>();
		OracleCallableStatement cs = null;
		ResultSet analyticRs = null;
		ResultSet analyticPropRs = null;
		
		try
		{
			cs = (OracleCallableStatement)conn.prepareCall(GefCDbSqlList.GET_ANALYTIC_INFO);
			cs.setString(1,analyticId);
			// The same id fills both input positions, and the two result cursors come back at out
			// positions 3 and 4.
			cs.setString(2,analyticId);
			cs.registerOutParameter(3, oracle.jdbc.OracleTypes.CURSOR);
			cs.registerOutParameter(4, oracle.jdbc.OracleTypes.CURSOR);
			cs.execute();
			
			// The cursors can only be read after execute has run; each is a ResultSet that finally
			// must close.
			analyticRs = cs.getCursor(3);
			analyticPropRs = cs.getCursor(4);
			
			// An unknown analytic id has no row, so null is returned for it.
			if (!analyticRs.next())
			{
				// Returning here still runs finally, so both cursors and the call are closed.
				return null;
			}
			analyticInfo = new GefAnalyticsInfo(analyticRs.getString("analytic_id"), analyticRs.getString("analytic_type_desc"), analyticRs.getString("analytic_type_name"));
			
			// Every property row from the second cursor is attached to this one analytic; with no
			// rows, an empty list is still set.
			while (analyticPropRs.next())
			{
				analyticProp.add(new GefProperties(analyticPropRs.getString("property_category"), analyticPropRs.getString("property_name"), analyticPropRs.getString("property_value"), analyticPropRs.getString("property_type")));
			}
			
			analyticInfo.setAnalyticProperties(analyticProp);
		}
		catch (Exception e)
		{
			s_log.severe("Error in GefDbUtils.getAnalyticInfo"+e.getMessage());
			throw (e instanceof SQLException) ? (SQLException)e : new SQLException(e);
		}
		
		finally
		{
			JDBCUtil.close(analyticRs);
			JDBCUtil.close(analyticPropRs);
			JDBCUtil.close(cs);
		}
		
		return analyticInfo;
		
	}
	
	/*
	 * To get the list of dependent analytics
	 */
	
	public static ArrayList<GefAnalyticsInfo> getDependentAnalytics(Connection conn, String analyticId) throws SQLException
	{
		OracleCallableStatement cs = null;
		ResultSet analyticsRs = null;
		ResultSet analyticPropRs = null;
		ArrayList<GefAnalyticsInfo> analyticsInfo = new ArrayList<GefAnalyticsInfo>();
		HashMap<String,GefAnalyticsInfo> propMap = new HashMap<String,GefAnalyticsInfo>();
		
		try
		{
			cs = (OracleCallableStatement)conn.prepareCall(GefCDbSqlList.GET_DEP_ANALYTIC_TYPE);
			cs.setString(1, analyticId);
			// The id and the two name literals are bound twice in the same order, so the call's
			// inputs form two identical triples ahead of the cursors at 7 and 8.
			cs.setString(2,"extractor_name");
			cs.setString(3,"other_extractor_name");
			cs.setString(4, analyticId);
			cs.setString(5,"extractor_name");
			cs.setString(6,"other_extractor_name");
			cs.registerOutParameter(7, oracle.jdbc.OracleTypes.CURSOR);
			cs.registerOutParameter(8, oracle.jdbc.OracleTypes.CURSOR);
			cs.execute();
			
			analyticsRs = cs.getCursor(7);
			analyticPropRs = cs.getCursor(8);
			
			while (analyticsRs.next())
			{
				GefAnalyticsInfo analyticRec = new GefAnalyticsInfo(analyticsRs.getString("analytic_id"), analyticsRs.getString("analytic_type_desc"),analyticsRs.getString("analytic_type_name"));
				analyticsInfo.add(analyticRec);
				// The map is keyed by analytic_id so that property rows can find their analytic;
				// if an id repeats, the list keeps both records but the map keeps only the last.
				propMap.put(analyticsRs.getString("analytic_id"), analyticRec);
			}
			
			GefProperties currentAnalyticProp = null;
			GefAnalyticsInfo currentAnalytic = null;
			
			while (analyticPropRs.next())
			{
				currentAnalyticProp = new GefProperties(analyticPropRs.getString("property_category"), analyticPropRs.getString("property_name"), analyticPropRs.getString("property_value"), analyticPropRs.getString("property_type"));
				currentAnalytic = propMap.get(analyticPropRs.getString("analytic_id"));
				// Properties are added with addSourceProperties, one at a time. A property row
				// whose analytic_id was not in the first cursor gives a null lookup, and the
				// resulting exception ends the loop and goes to the catch below.
				currentAnalytic.addSourceProperties(currentAnalyticProp);
			}
		}
		catch (Exception e)
		{
			s_log.severe("Error in getDependentAnalytics"+e.getMessage());
			// The exception is not rethrown, so the caller gets whatever analytics and properties
			// were collected before the failure.
			e.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(cs);
			JDBCUtil.close(analyticsRs);
			JDBCUtil.close(analyticPropRs);
		}
		
		return analyticsInfo;
	}
	
	/* 
	 * To get the last extract information for the analytic id
	 */
	
	public static ArrayList<GefExtractInfo> getLastExtractInfo(Connection conn, String analyticId) throws SQLException
	{
		OracleCallableStatement cs = null;
		ResultSet extractRec = null;
		ArrayList<GefExtractInfo> latestExtractRecs = new ArrayList<GefExtractInfo>();
		
		try
		{
			cs = (OracleCallableStatement)conn.prepareCall(GefCDbSqlList.GET_LAST_EXTRACT_INFO);
			cs.setString(1, analyticId);
			cs.registerOutParameter(2, oracle.jdbc.OracleTypes.CURSOR);
			
			cs.execute();
			extractRec = cs.getCursor(2);
			
			while (extractRec.next())
			{
				// Each cursor row becomes one GefExtractInfo; extract_status is read with getInt,
				// which gives 0 for an SQL NULL.
				latestExtractRecs.add(new GefExtractInfo(extractRec.getString("source_id"), extractRec.getString("analytic_id"), extractRec.getString("em_id"), extractRec.getString("extract_file_name"), extractRec.getString("dest_file_name"), extractRec.getInt("extract_status"), extractRec.getString("extract_start_point"), extractRec.getString("extract_end_point"), extractRec.getString("extract_error"), extractRec.getTimestamp("creation_timestamp")));
			}
		}
		catch (Exception e)
		{
			s_log.severe("Error in getLastExtractInfo for analytic_id: "+analyticId+" "+e.getMessage());
			throw (e instanceof SQLException) ? (SQLException)e : new SQLException(e);
		}
		finally
		{
			JDBCUtil.close(cs, extractRec);
		}
		
		return latestExtractRecs;
	}
}
