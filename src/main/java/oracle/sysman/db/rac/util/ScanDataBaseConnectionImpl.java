/*
 * Builds one listener entry for a database target from the SCAN name, SCAN port, SID and protocol
 * held as target properties in the repository. initialize looks up the target's host, then the
 * cluster that host belongs to, then runs one union query that reads the SCAN properties from that
 * cluster and SID and Protocol from the database target itself. Static SCAN values are used first,
 * and the dynamic pair replaces them when they fail validation. The method returns true only when
 * a bean was passed to addListenerInfoBean; a missing value or any exception gives false.
 */
package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.rac.ListnerInfoBean;

class ScanDataBaseConnectionImpl extends RACDBConnection 
{
	protected ScanDataBaseConnectionImpl(String serviceName)
	{
		super(serviceName);
	}
	
	/**
	 * Requires a non-null connection. Every statement and result set opened here or in the helpers
	 * is closed in its own finally block.
	 */
	protected boolean initialize(String target_name, String target_type, Connection conn)
	{
		boolean retVal = true;
		
		if (conn == null)
		{
			return false;
		}

		PreparedStatement stmt = null;
		ResultSet result = null;

		String SCAN_INFO_AND_SID_RAC_TGT =
				"select tprop.property_name, tprop.property_value from " +
						" mgmt_target_properties tprop, mgmt_targets tgt where " +
						" tgt.target_guid=(select target_guid from mgmt_targets where target_name=? and target_type =?) " +
						" and tprop.TARGET_GUID = tgt.target_guid and tprop.property_name in ('scanName','scanPort','scanName_dynamic','scanPort_dynamic') " +
						"   union all " +
						" select property_name, property_value from mgmt_target_properties " +
						"  where target_guid =  (select target_guid from mgmt_targets where target_name=? and target_type= ?) " +
						"  and property_name in ('SID','Protocol')"
		;

		try
		{
			// If the host lookup fails, hostName is null, getClusterInfo returns empty strings,
			// and "" is bound below as the cluster name.
			String hostName = this.getRefTargetHostName(conn,target_name,target_type);
			//Get the parent cluster 
			String clusterInfo[]=this.getClusterInfo(conn, hostName, "host");

			// prepare the target properties query
			stmt = conn.prepareStatement(SCAN_INFO_AND_SID_RAC_TGT);

			//rac cluster
			stmt.setString(1, clusterInfo[0]);
			// Binding the type "cluster" makes the first half of the union read SCAN properties
			// from the parent cluster, not from the database target.
			stmt.setString(2, "cluster");
			//rac db
			stmt.setString(3, target_name);
			// The second half of the union reads SID and Protocol from the database target itself.
			stmt.setString(4, target_type);
			
			//execute query
			result = stmt.executeQuery();

			if (result == null)
			{
				return false;
			}

			String scanName = null;
			String scanPort = null;
			String scanNameDyn = null;
			String scanPortDyn = null;
			String sid = null;
			// Stays "TCP" when no Protocol row is returned. A later row with the same property
			// name overwrites an earlier value.
			String protocol = "TCP";
			while(result.next()){
				String propName = result.getString(1);
				String propVal = result.getString(2);
				if(propName.equals("scanName")){
					scanName = propVal;
					continue;
				}
				if(propName.equals("scanPort")){
					scanPort = propVal;
					continue;
				}
				if(propName.equals("scanName_dynamic")){
					scanNameDyn = propVal;
					continue;
				}
				if(propName.equals("scanPort_dynamic")){
					scanPortDyn = propVal;
					continue;
				}
				if(propName.equals("SID")){
					sid = propVal;
					continue;
				}
				if(propName.equals("Protocol")){
					protocol = propVal;
					continue;
				}
			}

			// The name and port are swapped as a pair. For example, a static name "NA" with port
			// "1521" makes both take the dynamic values, even though the port alone was valid.
			if(!isValidScanInfo(scanName, scanPort)){
				scanName = scanNameDyn;
				scanPort = scanPortDyn;
			}

			if(isValidScanInfo(scanName, scanPort))
			{
				// Without a usable SID no bean is added, and the method falls through to return
				// false.
				if (ClusterUtil.isValidStringValue(sid))
				{
					ListnerInfoBean lbean = new ListnerInfoBean(scanName, scanPort, sid);
					lbean.setProtocal(protocol);
					addListenerInfoBean(lbean); 
					return true;
				}
			}
			
			return false;
		}
		catch (Exception e)
		{
			// Any failure, including one in the helper lookups, is reported only as false.
			retVal = false;
			return retVal;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}
	
	@Override
	public boolean isScanDatabase() {
		return true;
	}

	/**
	 * Matches listener resource names such as "ora.LISTENER_SCAN1.lsnr". The middle part cannot
	 * contain a dot, so "ora.a.b.lsnr" does not match.
	 */
	private static final String  SCAN_LSNR_NAME_PTRN = "^ora[.][^.]*[.]lsnr$";
	private boolean isValidScanInfo(String scanName, String scanPort){
		return isValidScanName(scanName) && isValidScanPort(scanPort);
	}

	/**
	 * The name is trimmed before both checks. "NA" is compared without regard to case, so " na "
	 * is also rejected.
	 */
	private boolean isValidScanName(String scanName){
		return ClusterUtil.isValidStringValue(scanName)
				&& !"NA".equalsIgnoreCase(scanName.trim())
				&& !Pattern.matches(SCAN_LSNR_NAME_PTRN, scanName.trim());
	}

	/**
	 * Only "0" is rejected after trimming. The port is never parsed, so a non-numeric value still
	 * passes.
	 */
	private boolean isValidScanPort(String scanPort){
		return ClusterUtil.isValidStringValue(scanPort) &&
				!"0".equals(scanPort.trim());
	}
	
	public final String REF_TARGET_QUERY = "SELECT host_name" +
			" FROM mgmt_targets" +
			" WHERE target_name = ? and target_type= ?";
	
	/**
	 * Returns host_name from the first matching row, or null when there is no row or a
	 * SQLException occurs.
	 */
	private String getRefTargetHostName(Connection conn, String tgtName, String tgtType) {
		PreparedStatement pSmt = null;
		ResultSet rs = null;
		String sql = REF_TARGET_QUERY;
		String refHostName = null;

		try {
			pSmt = conn.prepareStatement(sql);
			pSmt.clearParameters();
			pSmt.setString(1, tgtName);
			pSmt.setString(2, tgtType);

			rs = pSmt.executeQuery();
			if(rs.next()) {
				refHostName = rs.getString(1);
			}
		} catch (SQLException sqlE) {
			refHostName = null;
		} finally {
			JDBCUtil.close(pSmt, rs);
		}

		return refHostName;
	}
	
	
	/**
	 * Returns {cluster name, cluster guid} for the first membership row whose composite type is
	 * cluster. Both elements stay "" when any argument is null, no row matches, or the query
	 * throws.
	 */
	private String[] getClusterInfo(Connection conn, String targetName, String targetType)
	  {
	    String[] parentInfo = new String[2]; //Return the parent cluster name and guid for the input host
	    parentInfo[0] = ""; parentInfo[1] = "";
	    PreparedStatement stmt = null;
	    ResultSet resultSet = null;
	    Exception ex = null;
	     	
	     if(conn == null || targetName == null || targetType == null)
	         return parentInfo;

	      try
	      {	    	  
	    	  // Only columns 1 and 3 of this select are read below.
	    	  stmt = conn.prepareCall("select composite_target_name, composite_target_type, composite_target_guid, member_target_name, member_target_type, member_target_guid from mgmt$rac_memberships where member_target_name=? and member_target_type=? and composite_target_type=?");
	    	  stmt.clearParameters();
	    	  stmt.setString(1, targetName);
	    	  stmt.setString(2, targetType);
	    	  stmt.setString(3, "cluster");

	    	  resultSet = stmt.executeQuery();
	    	  if((resultSet != null) && resultSet.next())
	    	  {
	    		  parentInfo[0] = resultSet.getString(1); //name
	    		  parentInfo[1] = resultSet.getString(3); //guid
	    	  }
	      }
	      catch(SQLException sqlEx)
	      {
	          ex = sqlEx;
	      }
	      finally
	      {
	          JDBCUtil.close(stmt, resultSet);
	      }

	      return parentInfo;    	
	  }
}
