/*
 * Looks up Oracle server homes recorded in the repository for one host and keeps those whose
 * version relates to a source version by the chosen operand. getAvailableHomes runs one query on
 * the repository connection from the base model and turns each row that has a path and a version
 * into an OracleHomeInfo. It filters each of those by version, and its finally block closes the
 * statement and result set. The caller gets null rather than an empty list when nothing matches.
 */
package oracle.sysman.db.config.model.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.config.model.emdbu.EmdbuBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

public class OracleHomeFetcher extends EmdbuBaseModel
{

	private static final Log4jLogger s_log   =  Log4jLogger.getInstance(OracleHomeFetcher.class);
	  
	  
	/**
	 * Operand codes for getAvailableHomes. EQ and GT name the exact compareVersion result wanted
	 * (0 or 1), GTEQ accepts any result of 0 or more, and any other value keeps no home at all.
	 */
	public static String EQ  = "eq";
	public static String GT  = "gt";
	public static String GTEQ  = "gteq";

	
	public  ArrayList  <OracleHomeInfo> getAvailableHomes(String hostName, String sourceVersion, String operand) 
	{
	   ArrayList  <OracleHomeInfo> availableHomes = null;
	   PreparedStatement statement=null;
	   ResultSet rs = null;
	   
	   String path = null;
	   String targetVersion = null;
	   String owner = null;
	   
	   // Stays 0 for EQ and for GTEQ; the GTEQ branch does not read it.
	   int expectedCmpVal = 0;
	   
	   if (operand.equals(EQ))
	      expectedCmpVal = 0;
	   else if (operand.equals(GT))
	      expectedCmpVal = 1;
	   
	   try
	   {
		   EMConnection conn = getReposConnection();
		   
		   // Find all homes with distinct version and host combination;
		   // this query allows combinations which have the same version but different locations.
		   statement = conn.prepareStatement ("SELECT distinct oc.home_location home_location, oc.version version, ohi.oh_owner oh_owner " +
		  		   "FROM  mgmt$oh_component oc, mgmt$oh_home_info ohi WHERE oc.host_name=? AND " +
		  		   "oc.component_name='oracle.server' AND oc.target_name = ohi.target_name AND oc.host_name = ohi.host_name "
                         +  " ORDER BY version desc, home_location asc");
		   
		   
		   statement.setString(1, hostName);
		   rs = statement.executeQuery();
		   
	       // Rows with a null path or version are skipped, while a null owner is kept as is.
	       while (rs.next())
	       {
	    	  
	    	  targetVersion = rs.getString("version");
	    	  path = rs.getString("home_location");
	    	  owner = rs.getString("oh_owner");
	    	  
	    	  if (path != null && targetVersion != null) {

	    		  OracleHomeInfo ohInfo = new OracleHomeInfo();
	    		  ohInfo.setPath(path);
	    		  ohInfo.setVersion(targetVersion);
	    		  ohInfo.setOwner(owner);
	    		  

	    		  if (operand.equals(EQ) ||  operand.equals(GT) ) {
	    			  
	    			// If sourceVersion is null, means allow all versions, so add it.
	    			if  (sourceVersion == null ||  VersionUtil.compareVersion(targetVersion, sourceVersion) == expectedCmpVal   )  {
	    				// The list is created on the first match, so a host with no matching home
	    				// leaves the result null.
	    				if (availableHomes == null) {
		    				availableHomes = new ArrayList <OracleHomeInfo>();
		    			}
		    			availableHomes.add(ohInfo);
	    			}	    			  
	    		  }
	    		  else  if (operand.equals(GTEQ) ) {
	    			  // If sourceVersion is null, means allow all versions, so add it.
	    			  if (sourceVersion == null  || VersionUtil.compareVersion(targetVersion, sourceVersion) >= 0  )  {

	    				  if (availableHomes == null) {
	    					  availableHomes = new ArrayList <OracleHomeInfo>();
	    				  }
	    				  availableHomes.add(ohInfo);
	    			  }	    				  
	    		  }
	    	  }    
	       }
	   }
	   catch (SQLException se)
	   {
		   // The error is logged, not rethrown. Homes gathered before the failure are still
		   // returned; if there were none, the result is null.
		   s_log.severe("SQLException in getAvailableHomes : ", se);
 	   }
	   finally
	   {
		   JDBCUtil.close(statement, rs);
	   }
	   
			
       return availableHomes;
	}  

}
