/*
 * Updates a sharded database (SDB) target so its catalog points at a new primary database. If the
 * SDB and the primary are watched by different agents, it moves the SDB to the primary's agent,
 * but only when the two agents' timezones match. If they share an agent, it just saves the new
 * instance properties. executeCommand runs the whole flow, using getTgtProperties and
 * isAgentsTZMatch for repository lookups. Progress text is gathered in output and pushed to the
 * job writer by writeOutput. Every exit returns {status, code}: {5,0} for success or nothing to
 * do, {4,1} for failure.
 */
package oracle.sysman.db.ha;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.TargetRelocate;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The instance fields hold state for the current call: the message buffer and writer are shared
 * between executeCommand and its helpers.
 */
public class RelocateSDBCmd implements CommandExecutor
{

	/**
	 * Target type used for the SDB's agent lookup, its target instance and its saved properties.
	 */
	public static final String SHARDED_DATABASE_TT = "gds_sharded_database";
	
	/**
	 * Property type given to each TargetProperty saved when no relocation is needed.
	 */
	public static final String PROP_TYPE_INSTANCE = "INSTANCE";
	
	// Properties for SDB target
	public static final String CATALOG_DB_TN = "catalogDBTargetName";
	
	public static final String CATALOG_DB_TT = "catalogDBTargetType";
	
	public static final String MACHINE_NAME = "MachineName";
	
	public static final String PORT = "Port";
	
	/**
	 * SID is set from DBName for oracle_database and rac_database primaries, and from ServiceName
	 * for oracle_pdb; any other primary type leaves it unset.
	 */
	public static final String SID = "SID";
	
	private static final Logger LOGGER = Logger.getLogger(RelocateSDBCmd.class);
	private EMSecurityContext emSecCtx = null;
	/**
	 * Messages build up here until writeOutput sends them and empties the buffer.
	 */
	private StringBuilder output = new StringBuilder("");
	/**
	 * Fetched again after relocation; flushed and closed in the finally block.
	 */
	private Writer outputWriter;
	
	@Override
	public int[] executeCommand(String command, HashMap parm_map,
			CommandManager manager) 
	{
		Connection repConn = null;
		// The success pair 5/0 is changed to 4/1 by the catch blocks; early returns send their own
		// pairs instead.
		int stepStatus = 5;
		int stepStatusCode = 0;
		Vector<String[]> relocateErrors = null;
		
		try
		{
			this.emSecCtx = EMSecurityContext.getSecurityContext();
			repConn = manager.getContextConnection();
			this.outputWriter = manager.getOutputWriter(repConn);
			TargetManager tgtManager = TargetManager.getInstance();			
			final String primaryTargetName = (String) parm_map.get("PrimaryTargetName");
			final String primaryTargetType = (String) parm_map.get("PrimaryTargetType");
			final String SDBTargetName = (String) parm_map.get("SDBTargetName");
			
			// If any of the three parameters is missing or empty, the command ends as a no-op with
			// success status, not as a failure.
			if((primaryTargetName == null || primaryTargetType == null || SDBTargetName == null) ||
					(primaryTargetName.equals("") || primaryTargetType.equals("") || SDBTargetName.equals(""))){
				this.appendFineMsg("There is no need to relocate and update SDB instance properties.\n");
				this.writeOutput();				
				return new int[]{stepStatus,stepStatusCode};
			}
			
			//Get existing properties
			HashMap<String,String> mapSDBProps = this.getTgtProperties(repConn, SDBTargetName, SHARDED_DATABASE_TT, CATALOG_DB_TN+","+CATALOG_DB_TT);
			
			// Both the catalog name and type must already equal the primary's for the command to
			// stop here; if either property is absent, the command goes on.
			if(mapSDBProps.containsKey(CATALOG_DB_TN) && mapSDBProps.containsKey(CATALOG_DB_TT) &&
				(mapSDBProps.get(CATALOG_DB_TN).equals(primaryTargetName) && (mapSDBProps.get(CATALOG_DB_TT).equals(primaryTargetType)))){
				this.appendFineMsg("There is no need to relocate SDB, current catalog db is primary. \n");
				this.writeOutput();
				return new int[]{stepStatus,stepStatusCode};
			}
			
			String primaryEmdUrl = tgtManager.getAgentEmdUrl(primaryTargetName, primaryTargetType, repConn);
			String currEmdUrl = tgtManager.getAgentEmdUrl(SDBTargetName, SHARDED_DATABASE_TT, repConn);
			String primEmdUrl= null, currEmd = null;
			
			 // A null URL means no agent was found for one of the targets; the finally block still
			 // writes the output and closes the writer and connection.
			 if(primaryEmdUrl == null || currEmdUrl == null) {
		         appendFineMsg("SDB Relocation failed, because no agents monitoring the target. \n");
				 this.writeOutput();
		         return new int[]{4,1};
		      }						
			
			 
			 String[] primAgent = primaryEmdUrl.split("/");
			 String[] currAgent = currEmdUrl.split("/");
			 if((primAgent != null) && (primAgent.length == 5)) {
				 primEmdUrl = primAgent[2];
			 }
			 if((currAgent != null) && (currAgent.length == 5)) {
				 currEmd = currAgent[2];
			 }			 
			 
			if(primEmdUrl == null || currEmd == null) {
		         appendFineMsg("SDB Relocation failed, because of invalid agent emd_url. \n");
				 this.writeOutput();
		         return new int[]{4,1};
		      }
	        
			boolean dbsOnSameAgent = false;
			 
			// The case-insensitive match of the two host:port values decides between saving
			// properties directly and relocating.
			if((currEmd.equalsIgnoreCase(primEmdUrl))){
				dbsOnSameAgent = true;
				this.appendFineMsg("Current Catalog db and new Primary db are on same agent. \n");
				this.appendFineMsg("No relocation required, only update properties \n");
				this.writeOutput();
			} else{
				//Relocation required:
				if(!this.isAgentsTZMatch(currEmd, primEmdUrl, repConn)){
					// A timezone mismatch, or either agent missing from mgmt_targets, stops the
					// command before anything is changed.
					String errMsg = "SDB Relocation failed, because agents timezone mismatch.\n";
					this.appendErrorMsg(errMsg);
					this.writeOutput();
				        return new int[]{4,1};
			     }
			}
			
			//Get interested properties to be updated on the new agent
			HashMap<String,String> mapProps = this.getTgtProperties(repConn, primaryTargetName, primaryTargetType, MACHINE_NAME+","+PORT+","+"ServiceName,DBName");
			
			// Only if SDB need to get relocated
			if(!dbsOnSameAgent){
				this.appendFineMsg("Relocating the target " + SDBTargetName + " ... \n");
						this.appendFineMsg("From agent: " + currEmd + "\n");
				this.appendFineMsg("To agent: " + primEmdUrl + "\n");
				this.writeOutput();
			}
			
			// relocateTarget takes an array, so the one SDB instance is wrapped in an array of
			// one.
			TargetInstance targetInst[] = new TargetInstance[1];
			targetInst[0] = tgtManager.getTargetInstance(SDBTargetName, SHARDED_DATABASE_TT);
			if(targetInst[0] != null)
			{
				this.appendFineMsg("Preparing properties to update on the new agent... \n");
				this.writeOutput();
				TargetProperties tgtProperties = targetInst[0].getProperties();
				// Remove DB version and version category
				tgtProperties.removeProperty("DBVersion");
				// These two properties are removed from the property set before the new catalog
				// values are written.
				tgtProperties.removeProperty("VersionCategory");
				
				// Set the properties taken from the primary database				
				tgtProperties.setValue(CATALOG_DB_TN, primaryTargetName);
				tgtProperties.setValue(CATALOG_DB_TT, primaryTargetType);
				// A value the primary does not have in the repository comes back from mapProps as
				// null and is set as null.
				tgtProperties.setValue(MACHINE_NAME, mapProps.get(MACHINE_NAME));
				tgtProperties.setValue(PORT, mapProps.get(PORT));
				if (primaryTargetType.equals("oracle_database") || primaryTargetType.equals("rac_database"))
					tgtProperties.setValue(SID, mapProps.get("DBName"));
				else if (primaryTargetType.equals("oracle_pdb"))
					tgtProperties.setValue(SID, mapProps.get("ServiceName"));
			}
			if(!dbsOnSameAgent){
				TargetRelocate relocation = new TargetRelocate();
				Locale locale = Locale.getDefault();
				try
				{
					// Any non-empty error vector counts as failure, and only the first field of
					// the first error is reported.
					relocateErrors = relocation.relocateTarget(targetInst, currEmd, primEmdUrl, "sysman", repConn, locale);
					if(relocateErrors != null && !relocateErrors.isEmpty()){
						this.appendErrorMsg("SDB relocation failed. \n");
						this.appendErrorMsg("Reason:" + relocateErrors.get(0)[0]);
						stepStatus = 4;
						stepStatusCode = 1;
						LOGGER.severe("SDB Relocation failed. \n", new Exception(relocateErrors.get(0)[0]));					
					} else{
						this.appendFineMsg("SDB relocation completed successfully. \n");
					}
					this.outputWriter = manager.getOutputWriter(repConn);
					this.writeOutput();
				}
				catch(SQLException sqle){
					stepStatus = 4;
					stepStatusCode = 1;
					this.appendErrorMsg("SDB relocation failed. \n");
					this.appendErrorMsg("Reason:" + sqle.getMessage());
					LOGGER.severe("SQL exception during target relocate. \n", sqle);
				}		
			} else{
				//No target relocation needed, save the properties directly
				EntityManager entManager = EntityManager.instance();
				if(manager != null){					
					ManageableEntity sdbTgt[] = new ManageableEntity[1];
					sdbTgt[0] = new ManageableEntity(SHARDED_DATABASE_TT, SDBTargetName);
					// Five slots are used; slot 3 (SID) stays null when the primary type is not
					// one of the three types checked below.
					TargetProperty[] properties = new TargetProperty[5];
					properties[0] = new TargetProperty(CATALOG_DB_TN, primaryTargetName, PROP_TYPE_INSTANCE);
					properties[1] = new TargetProperty(MACHINE_NAME, mapProps.get(MACHINE_NAME), PROP_TYPE_INSTANCE);
					properties[2] = new TargetProperty(PORT, mapProps.get(PORT), PROP_TYPE_INSTANCE);
					if (primaryTargetType.equals("oracle_database") || primaryTargetType.equals("rac_database"))
						properties[3] = new TargetProperty(SID, mapProps.get("DBName"), PROP_TYPE_INSTANCE);
					else if (primaryTargetType.equals("oracle_pdb"))
						properties[3] = new TargetProperty(SID, mapProps.get("ServiceName"), PROP_TYPE_INSTANCE);
					properties[4] = new TargetProperty(CATALOG_DB_TT, primaryTargetType, PROP_TYPE_INSTANCE);
					sdbTgt[0].setProperties(properties);
					entManager.saveProperties(repConn, sdbTgt);
					
					this.appendFineMsg("SDB properties update successfully on the same agent. \n");
					this.writeOutput();					
				} else{
					this.appendErrorMsg("Failed to update SDB instance properties.\n");
					this.writeOutput();
					return new int[]{4,1};
				}
			}			
		} 
		catch(Exception e){
			// Any other exception marks failure; the buffered reason is written out by the finally
			// block.
			stepStatus = 4;
			stepStatusCode = 1;
			this.appendErrorMsg("SDB relocation failed. \n");
			this.appendErrorMsg("Reason:" + e.getMessage());
			LOGGER.severe("Exception during target relocate. \n", e);
		}
		finally{
			// This block runs on early returns too, so buffered text is flushed before the writer
			// and the connection are closed.
			try {
				this.writeOutput();					
				if(outputWriter != null){
					this.outputWriter.flush();
					this.outputWriter.close();
				}
				if(repConn != null)
					repConn.close();
				
			}catch(SQLException sqle){
				LOGGER.severe("Exception occurred while closing the repository connection. Please refer to the Management Server Logs for more information.", sqle);
			}catch(IOException ioe){
				LOGGER.severe("Exception occurred while closing the output writer. Please refer to the Management Server Logs for more information.", ioe);
			}
		}
		return new int[]{stepStatus,stepStatusCode};
	}
	
	/**
	 * Looks up timezone_region for oracle_emd targets whose names appear in the comma-joined pair,
	 * then compares the first two rows. Row order does not matter because the comparison works
	 * both ways. If fewer than two rows come back, for example when an agent is not registered,
	 * the result is false.
	 */
	private boolean isAgentsTZMatch(String currEmd, String primEmd, Connection conn) throws Exception{
		String AGENT_TZ_QUERY =         "        select  timezone_region         from mgmt_targets         where         target_type=? and target_name in            ( select DISTINCT regexp_substr(?,'[^,]+', 1, level)            from dual                        CONNECT BY regexp_substr(?, '[^,]+', 1, level) IS NOT NULL)";
		OraclePreparedStatement pStmt = null;
		ResultSet rs = null;
		try
        {
            pStmt = (OraclePreparedStatement)conn.prepareStatement(AGENT_TZ_QUERY);
			pStmt.setString(1, "oracle_emd");
            // The same joined string is bound twice because the CONNECT BY splitter uses it in
            // both regexp_substr calls; "h1:3872,h2:3872" yields the names h1:3872 and h2:3872.
            pStmt.setString(2, (currEmd+","+primEmd));
            pStmt.setString(3, (currEmd+","+primEmd));
			rs = pStmt.executeQuery();
			String currEMDTZ, primEMDTZ;
			if(!rs.next())
				return false;
			currEMDTZ = rs.getString(1);
			if(!rs.next())
				return false;
			primEMDTZ = rs.getString(1);
			if(currEMDTZ.equalsIgnoreCase(primEMDTZ))
				return true;
			else 
				return false;
		}
        finally
        {
			JDBCUtil.close(pStmt,rs);
		}
	}
		
	/**
	 * Takes a comma-separated list of property names and returns name-to-value pairs for those the
	 * target actually has. Names with no row are left out of the map, so callers get null for
	 * them.
	 */
	private HashMap<String, String> getTgtProperties(Connection repConn, String targetName, String targetType, String properties) throws Exception {
		String query= "      select property_name,property_value       from mgmt_target_properties prop,mgmt_targets tgt           where      tgt.target_name=? and tgt.target_type=?       and tgt.target_guid = prop.target_guid       and property_name in (        select DISTINCT regexp_substr(?,'[^,]+', 1, level)          from dual                    CONNECT BY regexp_substr(?, '[^,]+', 1, level) IS NOT NULL )";
		HashMap<String,String> mapProps = new HashMap<String, String>(4);
		PreparedStatement pStmt = null;
		ResultSet  rs = null;
		try {
			pStmt = repConn.prepareStatement(query);
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			pStmt.setString(3, properties);
			pStmt.setString(4, properties);
			rs = pStmt.executeQuery();
			while(rs.next())
			{
				// If a property name appears in more than one row, the later row's value replaces
				// the earlier one in the map.
				mapProps.put(rs.getString(1), rs.getString(2));			
			}			
		}finally{
			JDBCUtil.close(pStmt,rs);
		}
		return mapProps;
	}

	/**
	 * Text is always buffered for the job output, but it is logged only when fine logging is on.
	 */
	private void appendFineMsg(String msg){		
		this.output.append(msg);
		if(LOGGER.isFineEnabled())
			LOGGER.fine(msg);
	}
	
	/**
	 * Error text is buffered and also always logged at severe level.
	 */
	private void appendErrorMsg(String msg){		
		this.output.append(msg);
		LOGGER.severe(msg);
	}
     
    /**
     * The buffer is cleared even when no writer is set, so any text gathered then is dropped.
     */
    private void writeOutput() throws IOException
    {
  	  if(this.outputWriter != null){
  		  this.outputWriter.write(this.output.toString());
  		  this.outputWriter.flush();
  	  }			
  	  this.output = new StringBuilder("");		  
    }
}
