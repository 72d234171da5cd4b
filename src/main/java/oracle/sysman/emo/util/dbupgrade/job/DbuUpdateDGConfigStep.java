package oracle.sysman.emo.util.dbupgrade.job;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.ha.lad.LogArchDest;

/**
 * Job step that updates the Data Guard configuration on the primary database whenever a logical standby database is upgraded.
 * Involves the following main steps :
 * (1) Determines if there are any Data Guard configurations present for the database, using that database as a standby.
 * (2) Checks if the configuration is managed by the Data Guard Broker, and if so updates the DGConnectIdentifier on that site.
 * (3) Updates the log_archive_dest_n on the primary database by changing the TNS string.
 */


public class DbuUpdateDGConfigStep extends DBConfigStep
{
	private static final Log4jLogger s_log  = Log4jLogger.getInstance(DbuUpdateDGConfigStep.class);

    private ResourceBundle m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());
    
    private static final String FETCH_PRMY_AND_STBY_DETAILS = 	"SELECT mtp.target_name AS PRIMARY_TARGET_NAME,\n" +
    															"  mtp.target_type      AS PRIMARY_TARGET_TYPE,\n" +
    															"  hadgp.using_broker   AS IS_USING_BROKER,\n" +
    															"  hadgs.db_unique_name AS STANDBY_DB_UNIQUE_NAME\n" +
    															"FROM mgmt_targets mtp,\n" +
    															"  mgmt_targets mts,\n" +
    															"  mgmt$ha_dg_target_summary hadgp,\n" +
    															"  mgmt$ha_dg_target_summary hadgs\n" +
    															"WHERE mts.target_guid     = hadgs.target_guid\n" +
    															"AND mtp.target_guid       = hadgp.target_guid\n" +
    															"AND hadgp.db_unique_name  = hadgs.prmy_db_unique_name\n" +
    															"AND mtp.target_name      IS NOT NULL\n" +
    															"AND mtp.target_type      IS NOT NULL\n" +
    															"AND hadgp.using_broker   IS NOT NULL\n" +
    															"AND hadgs.db_unique_name IS NOT NULL\n" +
    															"AND mts.target_name       = ?\n" +
    															"AND mts.target_type       = ?\n";
    
	/** 
	 * Executes the step action
	 * @param context Job context that will be used during the execution
	 * @return 0 upon success, -1 otherwise
	 */
	@Override
	public int execute(ConfigContext context) throws ConfigException
	{
		s_log.debug("DbuUpdateDGConfigStep: Entering method: execute in DbuUpdateDGConfigStep, type: ");
    	int retVal = -1;
		String targetName = context.getJobCmdParam("sourceTargetName");
		String targetType = context.getJobCmdParam("sourceTargetType");

		PreparedStatement pstmt = null;
		ResultSet rset = null;
		Connection conn = null;

		try{
		conn = context.getCommandManager().getJobOwnerConnection();
		if(conn == null) {
			s_log.error("DbuUpdateDGConfigStep: Failed to get Repos Connection.");
			writeOutput(m_configBundle.getString("UPDATE_DG_CONFIG_REPOS_CONNECTION_UNSUCCESSFUL"), context.getCommandManager());
			return retVal;
		}
		
		//Variables to store information from the primary database
		String prmyTargetName = null;
		String prmyTargetType = null;
		String usingBroker = null;
		String stbyDbUniqueName = null;
		
		if(null == targetName || targetName.equals("") || null == targetType || targetType.equals("")){
			return retVal;
		}
		pstmt = conn.prepareStatement(FETCH_PRMY_AND_STBY_DETAILS);
		pstmt.setString(1, targetName);
		pstmt.setString(2, targetType);
		rset = pstmt.executeQuery();
		if(rset.next()){
			prmyTargetName	=	rset.getString("PRIMARY_TARGET_NAME");
			prmyTargetType	=	rset.getString("PRIMARY_TARGET_TYPE");
			usingBroker		=	rset.getString("IS_USING_BROKER");
			stbyDbUniqueName=	rset.getString("STANDBY_DB_UNIQUE_NAME");
		}
		
		if(null == prmyTargetName){
			s_log.debug("DbuUpdateDGConfigStep: The logical standby database is not a part of an existing Data Guard configuration.");
			writeOutput(MessageFormat.format(m_configBundle.getString("UPDATE_DG_CONFIG_NO_CONFIG_EXISTS"), 
					targetName), context.getCommandManager());
			return 0;
		}
		
		//Obtain the connection to the target
		DBTarget prmyTarget = new DBTarget(prmyTargetName, prmyTargetType);

		EMCredentialReference dbCredRef = context.getCredentialReference("sourcedb_op_creds", prmyTargetName, prmyTargetType);

		if (dbCredRef != null){
			prmyTarget.setCredRef(dbCredRef);
		}
		else{
			s_log.error("DbuUpdateDGConfigStep: Database credentials were not found. Failed to update the Data Guard configuration.");
			writeOutput(m_configBundle.getString("UPDATE_DG_CONFIG_DB_CREDS_MISSING"), context.getCommandManager());	
			return retVal;
		}	
			
		EMConnection pConn = prmyTarget.getConnection();
		if(null != pConn){
			try{
				modifyDGConnectIdentifierAndLAD(pConn, stbyDbUniqueName, usingBroker, CredsUtil.getTNSAddr(conn, targetName, targetType));
			}catch(Exception e){
				s_log.error("DbuUpdateDGConfigStep:Exception updating Data Guard configuration", e);
				// 01403 : No data found, so this is not a logical standby
				if(e != null && e.getMessage() != null && (e.getMessage().indexOf("01403") > 0)){
					s_log.debug("DbuUpdateDGConfigStep: This is not a logical standby. Hence no Data Guard configuration needs to be updated.");
					return 0;
				}
				else{
					throw e;
				}
			}
			
			if("YES".equalsIgnoreCase(usingBroker)){
				s_log.debug("DbuUpdateDGConfigStep: The Data Guard configuration is successfully updated for the logical standby database.");
				
			}
			s_log.debug("DbuUpdateDGConfigStep: The log archive destination parameter for the logical standby database "+targetName+":"+targetType+" "+
					"has been successfully modified on the primary database "+prmyTargetName+":"+prmyTargetType);
			writeOutput(MessageFormat.format(m_configBundle.getString("UPDATE_DG_CONFIG_SUCCESS"), targetName), context.getCommandManager());
			retVal = 0;
		}
		}catch(Exception e){
			s_log.error("DbuUpdateDGConfigStep: Exception updating Data Guard configuration ", e);
			writeOutput(MessageFormat.format(m_configBundle.getString("UPDATE_DG_CONFIG_FAILED"), e.getMessage()), context.getCommandManager());
			return  -1;
		}
		finally{
				JDBCUtil.close(pstmt, rset);		
		}	
		return retVal;
	}


	/** 
	 * Return the config step ID for the job lifecycle
	 * @return config step ID
	 */
	@Override
	public String getConfigStepID() {
		return "DBU_UPDATE_DG_CONFIG_STEP";
	}
	
	
	private void modifyDGConnectIdentifierAndLAD(EMConnection pconn, String sDbUniqueName, String usingBroker, String sConnectDesc) throws Exception {
		String query = null;
		
		// enquoteName is used only to validate the values; the raw values are used afterwards
		if(null != sConnectDesc && sConnectDesc.length()!=0)
			SQLCheckUtil.enquoteName(sConnectDesc, false);
		else
			throw new Exception("Invalid logical standby database connect descriptor.");
		
		//Code BEGIN : Following code ensures, DGConnectIdentifier is changed, if this is a DG-config managed by Broker. Else, this code block will be skipped.
		if("YES".equalsIgnoreCase(usingBroker)){
			SQLCheckUtil.enquoteName(sDbUniqueName, false);

			StringBuilder queryBuilder = new StringBuilder();
			queryBuilder.append("DECLARE \n").append("  db_unique_name VARCHAR2(30) := ?; \n").append("  connect_identifier VARCHAR2(255) := ?; \n");
			queryBuilder.append("  dbhandle VARCHAR2(15) := NULL; \n").append("  rid      INTEGER; \n").append("  indoc    VARCHAR2(500); \n").append("  outdoc   VARCHAR2(4000); \n").append("  p        INTEGER; \n").append("BEGIN \n");
			queryBuilder.append("  SELECT to_number(DBROOT, 'XXXXXXXX') \n").append("  INTO dbhandle \n").append("  FROM X$VINST \n");
			queryBuilder.append("  WHERE UPPER(NAME) = UPPER(db_unique_name) \n");
			queryBuilder.append("  AND TYPE          = 'SITE'; \n").append("  IF (dbhandle IS NOT NULL) THEN \n");
			queryBuilder.append("    dbms_output.put_line('Changing DGConnectIdentifier property for database '||db_unique_name); \n");
			queryBuilder.append("    indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID RES_ID=\"'|| dbhandle ||'\"/><EDIT_PROPERTY_LIST><VALUE NAME=\"DGCONNECTIDENTIFIER\" \n VALUE=\"'|| connect_identifier ||'\"/></EDIT_PROPERTY_LIST></EDIT></DO_CONFIGURE_SITE>'; \n");
			queryBuilder.append("    dbms_output.put_line(indoc); \n").append("    p := 1; \n").append("    dbms_drs.do_control(indoc,outdoc,rid,p); \n");
			queryBuilder.append("    dbms_output.put_line('CHANGING DGConnectIdentifier property output: ' || outdoc); \n").append("  END IF;  \n").append("END;   \n");

			query = queryBuilder.toString();
			//If this is a Standby Db Using Broker, then the following statement will be executed without errors.
			CallableStatement cstmt = null;
			try{
				cstmt = pconn.prepareCall(query);
				cstmt.setString(1, sDbUniqueName);
				cstmt.setString(2, sConnectDesc);
				cstmt.execute();
			}finally{
				JDBCUtil.close(cstmt);
			}
		}
		//Code END
		
		int id = StandbyUtil.getDestID(pconn, sDbUniqueName, true);
		if(0 < id && 32 > id){
			LogArchDest destLADObj = LogArchDest.getInstance(id, pconn);
			destLADObj.setProperty("SERVICE", sConnectDesc);
			destLADObj.removeProperty("NOREGISTER");
			//required to save edits done to properties locally
			destLADObj.sync(pconn, false);
			
			//enable the log archive dest
			destLADObj.setState("ENABLE", pconn, false);
		}
	}
}
