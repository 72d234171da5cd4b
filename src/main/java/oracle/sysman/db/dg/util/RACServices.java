/*
 * Finds, for a RAC database, the management agent (EMD) URL and host of each cluster component in
 * the repository, pings each one, and matches agents to database instances by comparing host IP
 * addresses. getRacEMDs builds the list of RACEmdInfo entries through getEMDFromRep, and findEMD
 * picks the entry for a given instance. isAgentUpOnApplyInstance and the isAgentAvailable
 * overloads build their answers from that matching, while getMasterEMDInstanceInfo goes the other
 * way, from the database target's agent to an instance. Exceptions inside the queries and lookups
 * are logged rather than rethrown, so callers see null, false or a partial list.
 */
package oracle.sysman.db.dg.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * RACServices Common RAC Services for Dataguard
 */
public class RACServices {
	/**
	 * Parameters are bound in order: target name first, then target type; only the first returned
	 * row is used.
	 */
	public static final String getEMDForComp = "select emd_url," +
		"host_name " +
		" from mgmt_targets where " +
		" target_name= ? " +
		"and target_type=? ";
	
	/**
	 * Returns null when either argument is null or the database target is not found, otherwise one
	 * pinged RACEmdInfo per component; if an exception occurs, the vector holds only the entries
	 * added before it.
	 */
	public static Vector getRacEMDs (OracleConnection conn, DBInfo dbInfo) {
		if (dbInfo == null || conn == null) return null;
		String type = dbInfo.getTargetType();
		Vector comps = null; 
		String target = null;
	    Vector emds = new Vector ();
		try {
			
			StandbyTargetInfo sinfo = StandbyTargetService.getDBTargetInfo (conn, dbInfo);
			if (sinfo == null) {
				// Only when both DG test modes are set does an undiscovered database fall back to
				// its own name as the target.
				if (StandbyUtil.getDGMode("DGTestMode") && StandbyUtil.getDGMode("RAC")) {
					if (StandbyUtil.logger.isInfoEnabled())
						StandbyUtil.logger.info ("RACServices:getRacEMDs() db not discovered.");
					target = dbInfo.getName();
				}
				else
					return null;
			}
			else
			 target = sinfo.getTargetName();
			comps = RacTargetUtil.getComps (conn, target, type);
			// The type is converted only after getComps has used the database type, because the
			// components are stored under their own component type.
			type = RacTargetUtil.getCompType (type);
			for (int i=0; i<comps.size(); i++) {
				 RACEmdInfo emd = getEMDFromRep (conn, (String)comps.elementAt (i), type);
				 // A ping result of zero or more counts as reachable; this result replaces the
				 // status getEMDFromRep already set. If getEMDFromRep returned null, this
				 // dereference throws and the catch below stops the loop.
				 boolean retVal = (ClusterUtil.pingEMDURL(emd.EMDUrl) >=0)? true:false;
				 if (StandbyUtil.logger.isInfoEnabled()) {
					 StandbyUtil.logger.info("RACServices.getRacEMDs: pinging " +  emd.EMDUrl + " : " + retVal);
				 }
				 emd.setPingStatus (retVal);
				 emds.addElement (emd);
			}
		}
		catch ( Exception e)
		{
			StandbyUtil.logger.error (e.getMessage(), e);
		}
		
		return emds;                  
	}
	
	/**
	 * When no row matches, the result is still an object with null host and URL. Null comes back
	 * only when an exception happens before the object is built.
	 */
	public static RACEmdInfo getEMDFromRep (OracleConnection conn, String target,
            String type) {

	RACEmdInfo ret = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	String emd = null;
	String host = null;

		try{
		stmt = conn.prepareStatement (getEMDForComp);
		stmt.setString(1, target);
		stmt.setString(2, type);
		rs = stmt.executeQuery();
		if (rs.next ()) {
           emd = rs.getString(1);
           host = rs.getString(2);
		}
		ret = new RACEmdInfo (target, type, host, emd);
		boolean retVal = (ClusterUtil.pingEMDURL(ret.EMDUrl) >=0)? true:false;
		 if (StandbyUtil.logger.isInfoEnabled()) {
			 StandbyUtil.logger.info("RACServices.getEMDFromRep: pinging " +   ret.EMDUrl + " : " + retVal);
		 }
		ret.setPingStatus (retVal);
	   
	}
	catch (Exception e) {
		StandbyUtil.logger.error (e.getMessage(), e);
	}
	finally { JDBCUtil.close (stmt, rs);}

	   return ret;
	}
	
	
	/**
	 * Returns false when no apply instance name is set or no agent shares its host; otherwise
	 * returns the ping status stored in the list, not a fresh ping.
	 */
	public static boolean isAgentUpOnApplyInstance (Vector emds, DBInfo dbInfo,
			OracleConnection repSess) {
		
		InstanceInfo applyInfo;
		String apply = dbInfo.getActualApplyInstanceName();
		if (apply == null || apply.equals("")) {
			if (StandbyUtil.logger.isInfoEnabled())
			   StandbyUtil.logger.info("RACServices.isAgentUpOnApplyInstance: no apply instance set...");
			return false;
		}
		
		applyInfo = dbInfo.getActualApplyInstanceInfo();
		RACEmdInfo emdApply = findEMD(emds, applyInfo, repSess);
		if (emdApply != null)
			return emdApply.pingStatus;
		else
			return false;
	}
	
	/**
	 * Two passes: first the instance's own host name, then the host from its repository target
	 * info. Addresses are compared rather than names, so a short name and a fully qualified name
	 * for the same machine still match.
	 */
	private static RACEmdInfo findEMD(Vector emds, InstanceInfo instInfo,
			OracleConnection repSess) {
		
		if ((emds == null) || (instInfo == null ))
			return null;
		
		for (int i =0; i < emds.size(); i++) {
			RACEmdInfo emdInfo = (RACEmdInfo) emds.elementAt(i);
			String addr1 = StandbyUtil.getIPAddr (instInfo.getHostName());
			String addr2 = StandbyUtil.getIPAddr (emdInfo.hostName);
			// A null address on either side never matches.
			if ((addr1 != null) && (addr2 != null) && 	addr1.equals(addr2))
				return emdInfo;
		}
		
		//try again
		try {
			for (int i =0; i < emds.size(); i++) {
				if (StandbyUtil.logger.isInfoEnabled())
					StandbyUtil.logger.info("RACServices.findEMD(): Trying match again using target info");
				RACEmdInfo emdInfo = (RACEmdInfo) emds.elementAt(i);
				if (instInfo.getDBTargetInfo(repSess) != null)  {
					if (StandbyUtil.logger.isInfoEnabled())
						StandbyUtil.logger.info("RACServices.findEMD(): Found target info");
					String addr1 = StandbyUtil.getIPAddr (instInfo.getDBTargetInfo(repSess).hostName);
					String addr2 = StandbyUtil.getIPAddr (emdInfo.hostName);
					if ((addr1 != null) && (addr2 != null) && 	addr1.equals(addr2)) {
						if (StandbyUtil.logger.isInfoEnabled())
							StandbyUtil.logger.info("RACServices.findEMD(): Found match using target info: " +   emdInfo.hostName);
						return emdInfo;
					}
				}
			}
		} catch (Exception e) {
			StandbyUtil.logger.error ("RACServices:findEMD(): Exception " + e);
		}
		return null;
	}
	
    /**
     * Queries v$instance over the configBean connection to learn which host and SID it is attached
     * to, then returns the listed instance with the same host address and SID, compared
     * case-insensitively.
     */
    public static InstanceInfo getCurrentConnectedInstance (DBInfo dbInfo,
                                               ConfigBean configBean) {
    	
	  String sql ="select host_name, instance_name from v$instance";
	  OracleResultSet rs = null;
	  String curHost = null;
	  String curSid = null;
	  OraclePreparedStatement pstmt = null;
          
      try {
      	pstmt = (OraclePreparedStatement) configBean.getEMConnection().prepareStatement (sql);
        rs = (OracleResultSet) pstmt.executeQuery();
          if (rs.next()) {
              curHost = rs.getString (1);
              curSid = rs.getString (2);
          }
      }
      catch (Exception e) {
    	  StandbyUtil.logger.error ("RACServices:isAgentUpOnCurrentConnection(): Exception " + e);
      }
      finally {
      		JDBCUtil.close(pstmt, rs);
      }
      
      Vector instanceList = dbInfo.getInstanceList();
      // If the query failed, curSid stays null, and because equalsIgnoreCase(null) is false, no
      // instance matches and null is returned.
      for (int i=0;i < instanceList.size(); i++) {
    	  InstanceInfo instInfo = (InstanceInfo) instanceList.elementAt(i);
		String addr1 = StandbyUtil.getIPAddr (instInfo.getHostName());
		String addr2 = StandbyUtil.getIPAddr (curHost);
		if ((addr1 != null) && (addr2 != null) && 	addr1.equals(addr2) &&
				instInfo.getSid().equalsIgnoreCase(curSid)) {
        return instInfo;
		}
      }
      return null;
  }
    
    /**
     * Resolves the connected instance, then fetches and pings every component agent to decide
     * whether that instance's agent answers.
     */
    public static boolean isAgentUpOnCurrentConnection (OracleConnection repSess,
    		                                          DBInfo dbInfo,
    		                                          ConfigBean configBean) {
    	
		InstanceInfo curInfo  =  getCurrentConnectedInstance(dbInfo, configBean);
		return isAgentAvailable (repSess, dbInfo, configBean, curInfo);
    }
    
    /**
     * Each call queries and pings all component agents again; a caller that already has the list
     * can pass it to the five-argument overload.
     */
    public static boolean isAgentAvailable (OracleConnection repSess,
    		                                          DBInfo dbInfo,  ConfigBean configBean, InstanceInfo curInfo) {
    	
		Vector emds = getRacEMDs(repSess, dbInfo);
		return isAgentAvailable (repSess, dbInfo, configBean,curInfo, emds);
     
    }
    
    /**
     * False when the instance or list is null or no agent shares the instance's host; the answer
     * is the stored ping status.
     */
    public static boolean isAgentAvailable (OracleConnection repSess,
    		                                          DBInfo dbInfo,  ConfigBean configBean, InstanceInfo curInfo, Vector emds) {
    	
		if ((curInfo == null) || (emds == null)) return false;

		RACEmdInfo emdCurrent = findEMD(emds, curInfo, repSess);
		if (emdCurrent != null)
			return emdCurrent.pingStatus;
		else
			return false;

     
    }
    
   
    
    /**
     * Uses the agent registered for the database target itself, since its unconverted type is
     * passed to getEMDFromRep, and returns the first listed instance on that agent's host, trying
     * host names first and repository target info second.
     */
    public static InstanceInfo getMasterEMDInstanceInfo (EMConnection repSess,
                                         DBInfo dbInfo) {
    	
		StandbyTargetInfo info = null;
		String curHost = null;
		
		try {
		info = StandbyTargetService.getDBTargetInfo (repSess, dbInfo);  
		}
		catch (Exception e) {
			StandbyUtil.logger.error ("RACServices:getMasterEMDInstanceInfo(): Exception " + e);
			return null;
		}
		if (info == null)
			return null;
        RACEmdInfo emd = getEMDFromRep (repSess, info.getTargetName(), dbInfo.getTargetType());
        
        // Null here only follows an exception in getEMDFromRep; a missing row gives a null host
        // instead.
        if (emd == null) return null;
        curHost = emd.hostName;
        Vector instanceList = dbInfo.getInstanceList();
        for (int i=0;i < instanceList.size(); i++) {
      	  InstanceInfo instInfo = (InstanceInfo) instanceList.elementAt(i);
  		String addr1 = StandbyUtil.getIPAddr (instInfo.getHostName());
  		String addr2 = StandbyUtil.getIPAddr (emd.hostName);
  		if ((addr1 != null) && (addr2 != null) && 	addr1.equals(addr2)) {
  			if (StandbyUtil.logger.isInfoEnabled()) {
  				StandbyUtil.logger.info("RACServices.getMasterEMDInstanceInfo(): master EMD: "
  						+ instInfo.getHostName() + ":" + instInfo.getSid());
  			}
          return instInfo;
  		}
        }
        
		//try again
		try {
	        for (int i=0;i < instanceList.size(); i++) {
	  		if (StandbyUtil.logger.isInfoEnabled())
	  			StandbyUtil.logger.info("RACServices.getMasterEMDInstanceInfo(): Trying master EMD again using target info");
	      	  InstanceInfo instInfo = (InstanceInfo) instanceList.elementAt(i);
	  		if (instInfo.getDBTargetInfo(repSess) != null)  {
	  			if (StandbyUtil.logger.isInfoEnabled())
	  				StandbyUtil.logger.info("RACServices.getMasterEMDInstanceInfo(): Found target info");
	  			String addr1 = StandbyUtil.getIPAddr (instInfo.getDBTargetInfo(repSess).hostName);
	  			String addr2 = StandbyUtil.getIPAddr (emd.hostName);
	  			if ((addr1 != null) && (addr2 != null) && 	addr1.equals(addr2)) {
	  				if (StandbyUtil.logger.isInfoEnabled())
	  					StandbyUtil.logger.info("RACServices.getMasterEMDInstanceInfo(): Found match using target info: " +   emd.hostName);
	              return instInfo;
	  			}
	        }
	      }
		} catch (Exception e) {
			StandbyUtil.logger.error ("RACServices:getMasterEMDInstanceInfo(): Exception " + e);
		}
        if (StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("RACServices.getMasterEMDInstanceInfo(): could not determine master EMD: ");
        
    	// Reached when neither pass finds an instance on the agent's host.
    	return null;
    }
}
