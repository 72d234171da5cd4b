/*
 * Command-line verb that submits a job creating a test database from a source database. parseArgs
 * first runs the base verb's parsing, then checks the test-database options and stores them in
 * fields. submitJob then turns those fields and the base verb's credential references into a
 * parameter map and a credential map and passes them to EMCLITestDBHandler. parseArgs must succeed
 * before submitJob, because the maps are built only from what parsing stored. Both methods return
 * 0 or an EMCLIUtil code.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.testdb.emcli.EMCLITestDBHandler;

public class TestDBJobVerb extends DBCloneJobVerb implements OptionConstants{
	
	private String m_pitrDate;
	private String m_pitrScn;
	private String m_encryptionMode;
	private String m_backupsCredsName;
	private String m_backupsPwd;
	private String m_tapeSettings;
	private String m_backupsLocation;
	private boolean m_backupsOnDest;
	private String m_memoryManagement;
	private String m_totalMemorySize;
    private String m_totalSgaSize;
    private String m_aggregatePgaTarget;
    private String m_archivedLogDest;
    private String m_diagAndAuditLocation;


	public TestDBJobVerb(Connection repConn, String emUser, PageInfo pageInfo){
		super(repConn, emUser, pageInfo);
		
	}
	
	@Override
	public int 	parseArgs(PrintStream out, PrintStream err) {
		
		// The base parse fills the inherited source, destination and credential fields used below
		// and in the maps, so its failure code is returned unchanged.
		int retCode = super.parseArgs(out, err);
		if( retCode != 0 )
           	return retCode;
		
		m_pitrDate = m_opt.getStringArg("pitr_date");
		m_pitrScn = m_opt.getStringArg("pitr_scn");
		
		// A point in time is given by either a date or an SCN; supplying both non-blank values is
		// a syntax error.
		if(!isValueEmpty(m_pitrDate) && !isValueEmpty(m_pitrScn)) {
			err.println(m_orb.getString("SYNTAX_ERROR_POINT_IN_TIME"));
			return EMCLIUtil.INVALID_COMMAND_OPTION;
		}
		
		m_encryptionMode = m_opt.getStringArg("encryption_mode");
		if(!isValueEmpty(m_encryptionMode)) {
			// Matching is exact and case-sensitive, so "wallet" is rejected.
			if(!"WALLET".equals(m_encryptionMode) && !"PASSWORD".equals(m_encryptionMode) && !"DUAL".equals(m_encryptionMode)) {
				 err.println(m_orb.getString("SYNTAX_ERROR_ENCRYPTION_MODE"));
				 return EMCLIUtil.INVALID_COMMAND_OPTION;
			}
			else if("PASSWORD".equals(m_encryptionMode) || "DUAL".equals(m_encryptionMode)) {
					// PASSWORD and DUAL modes need a named credential, from which the backup
					// password is taken; WALLET needs none.
					m_backupsCredsName = m_opt.getStringArg("backups_encryption_creds_name");
					if(isValueEmpty(m_backupsCredsName)) {
						err.println(m_orb.getString("SYNTAX_ERROR_BACKUPS_CREDS"));
						return EMCLIUtil.INVALID_COMMAND_OPTION;
					}
					EMCredentialReference bkpCredRef = retrieveNamedCreds(out, err, m_backupsCredsName);
					m_backupsPwd = DBCloneUtil.getDBPassword(bkpCredRef);
					
			}
		}
		
		m_tapeSettings = m_opt.getStringArg("tape_settings");
		
		m_memoryManagement = m_opt.getStringArg("memory_management");
		if(!isValueEmpty(m_memoryManagement)) {
			// AUTO needs total_memory_size, and AUTO_SHARED needs both sga_size and pga_size; any
			// other non-blank value is rejected.
			if (!"AUTO".equals(m_memoryManagement) && !"AUTO_SHARED".equals(m_memoryManagement)) {
				err.println(m_orb.getString("SYNTAX_ERROR_MEMORY_MANAGEMENT"));
				 return EMCLIUtil.INVALID_COMMAND_OPTION;
			} else if("AUTO".equals(m_memoryManagement)) {
				m_totalMemorySize = m_opt.getStringArg("total_memory_size");
	            if (isValueEmpty(m_totalMemorySize)) {
	               err.println(m_orb.getString("SYNTAX_ERROR_NO_TOTAL_MEMORY"));
	               return EMCLIUtil.INVALID_COMMAND_OPTION;
	            }              
	        }
	        else if("AUTO_SHARED".equals(m_memoryManagement)) {
	    	     
	               m_totalSgaSize = m_opt.getStringArg("sga_size");
	               m_aggregatePgaTarget = m_opt.getStringArg("pga_size");
	            
	            if (isValueEmpty(m_totalSgaSize) || isValueEmpty(m_aggregatePgaTarget)) {
	               err.println(m_orb.getString("SYNTAX_ERROR_NO_SGA_PGA_MEMORY"));
	               return EMCLIUtil.INVALID_COMMAND_OPTION;
	            }
	        }
		}
		
		m_archivedLogDest = m_opt.getStringArg("archived_log_dest");
		
		// Only comma-separated lists are counted, and more than 9 entries fail. For example
		// "a,b,c,d,e,f,g,h,i,j" splits into 10 and is rejected, while a single path is accepted
		// without counting. split drops trailing empty entries, so "a,b,," counts as 2.
		if(!isValueEmpty(m_archivedLogDest) && m_archivedLogDest.indexOf(",") != -1) {
			String[] logDest = m_archivedLogDest.split(",");
			if(logDest.length > 9) {
				err.println(m_orb.getString("CANNOT_ADD_ARCHIVE_LOG_DEST"));
				return EMCLIUtil.INVALID_COMMAND_OPTION;
			}
		}
		
		m_diagAndAuditLocation = m_opt.getStringArg("audit_diag_location");
        
		// The backup location options are read only when the destination host differs from the
		// source host; otherwise m_backupsLocation stays null and no backup entries reach the
		// parameter map.
		if (!m_destHostName.equals(m_srcHostName)) {
        	 
             m_backupsLocation = m_opt.getStringArg("db_backups_location");
             m_backupsOnDest = m_opt.getBooleanArg("are_backups_on_dest_host");
             
             // Saying the backups are on the destination host requires their location.
             if (isValueEmpty(m_backupsLocation) &&  m_backupsOnDest) {
            	 err.println(m_orb.getString("SYNTAX_ERROR_BACKUPS_LOCATION"));
                 return EMCLIUtil.INVALID_COMMAND_OPTION;
             }
         }
        
		
		   return 0;
	}
	
	/**
	 * Null and whitespace-only strings count as empty.
	 */
	private boolean isValueEmpty(String parameterValue) {
		boolean isEmpty = false;
		if(parameterValue == null || (parameterValue.trim()).equals(""))
			isEmpty = true;
		return isEmpty;
	}
	
	/**
	 * Keys here are the names the test-database handler receives; optional keys are added only
	 * when their options were given.
	 */
	private Map<String, String> populateParamsMap() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("srcDBTargetName", m_srcDBTargetName);
		paramsMap.put("srcDBTargetType", m_srcDBTargetType);
		paramsMap.put("srcHostName", m_srcHostName);
		paramsMap.put("destHostName", m_destHostName);
		paramsMap.put("destOracleHome", m_destOracleHome);
		paramsMap.put("destOracleSid", m_destOracleSid);
		paramsMap.put("destGlobalDBName", m_destGlobalDBName);
		paramsMap.put("listenerSelection", m_listenerSelection);
	
		
		// Listener name and port are sent only for the DEST_DB_HOME listener choice.
		if("DEST_DB_HOME".equals(m_listenerSelection)) {
			paramsMap.put("listenerName", m_listenerName);
			paramsMap.put("listenerPort", m_listenerPort);
		}
		
		paramsMap.put("storageType", m_storageType);
		paramsMap.put("destDatabaseArea", m_destDatabaseArea);
		paramsMap.put("destRecoveryArea", m_destRecoveryArea);
		
		
			// The date wins over the SCN, though parseArgs already rejects having both.
			if(!isValueEmpty(m_pitrDate))
			paramsMap.put("pitrDate", m_pitrDate);
		else if(!isValueEmpty(m_pitrScn))
			paramsMap.put("pitrScn", m_pitrScn);
			
		
		if(!isValueEmpty(m_encryptionMode)) {
			paramsMap.put("encryptionMode", m_encryptionMode);
			if("PASSWORD".equals(m_encryptionMode) || "DUAL".equals(m_encryptionMode))
				paramsMap.put("backupsPassword", m_backupsPwd);
		}
		
		if(!isValueEmpty(m_tapeSettings))
			paramsMap.put("tapeSettings", m_tapeSettings);
		// m_configureDB comes from the base verb and is sent as configureGI=Y; when false, the key
		// is left out instead of being sent as N.
		if(m_configureDB)
			paramsMap.put("configureGI", "Y");
		
		if(!isValueEmpty(m_memoryManagement)) {
			paramsMap.put("memoryManagement", m_memoryManagement);
			if("AUTO".equals(m_memoryManagement)) 
				paramsMap.put("totalMemorySize", m_totalMemorySize);
			else if("AUTO_SHARED".equals(m_memoryManagement)) {
				paramsMap.put("totalSgaSize", m_totalSgaSize);
				paramsMap.put("aggrPgaTarget", m_aggregatePgaTarget);
			}
					
		}
		
		if(!isValueEmpty(m_archivedLogDest)) 
			paramsMap.put("archivedLogDest", m_archivedLogDest);
		
		if(!isValueEmpty(m_diagAndAuditLocation))
			paramsMap.put("diagAndAuditLocation", m_diagAndAuditLocation);
			
		if(!isValueEmpty(m_backupsLocation)) {
			paramsMap.put("backupsLocation", m_backupsLocation);
			paramsMap.put("backupsOnDestHost", m_backupsOnDest ?  "Y" : "N");
		}
		
		paramsMap.put("testDBJobName", m_jobName);
		paramsMap.put("testDBJobDesc", m_jobDesc);
		
		return paramsMap;
	}
	
	
	/**
	 * The source host, source database and destination host references are always put in the map,
	 * even if null; the ASM entry is added only when a reference exists.
	 */
	private Map<String, EMCredentialReference> populateCredsMap() {
		Map<String, EMCredentialReference> credsMap = new HashMap<String, EMCredentialReference>();
		credsMap.put("src_host_cred", m_srcDBHostCredRef);
		credsMap.put("src_db_cred", m_srcDBCredRef);
		credsMap.put("dest_host_cred", m_destHostCredRef);
		if (m_asmCredRef != null)
			credsMap.put("asm_cred", m_asmCredRef);
		
		return credsMap;
	}
	
	
	@Override
	public int submitJob (PrintStream out, PrintStream err) {
		
		EMCLITestDBHandler testDBHandler = new EMCLITestDBHandler(m_locale, pageInfo, m_repConn );
		// A missing job name is generated before the maps are built so testDBJobName carries it,
		// e.g. a clock value of 12345 gives "CONFIG_CLONEDB12345".
		if(isValueEmpty(m_jobName))
			m_jobName = "CONFIG_CLONEDB"+Long.toString(System.currentTimeMillis());
		
		Map<String, String> inputParamsMap = populateParamsMap();
		Map<String, EMCredentialReference> credsMap = populateCredsMap();
		
		out.println(m_orb.getString("JOB_PREPARATION"));
		
		String executionId = null;
		// prepare and submit the test database job
		try {
			// Any exception from preparation or submission is reported with its message appended
			// and ends the verb with JOB_SUBMISSION_ERROR.
			executionId = testDBHandler.prepareBeanAndSubmit(inputParamsMap, credsMap);
		} catch (Exception e) {
			err.println(m_orb.getString("ERROR_CLONE_JOB_SUBMISSION") + e.getMessage());
			return EMCLIUtil.JOB_SUBMISSION_ERROR;
		}
			 
		 // The job name and the returned execution id are the first and second format arguments of
		 // the JOB_SUBMISSION message.
		 String successMsg = MessageFormat.format(m_orb.getString("JOB_SUBMISSION"), new String[] { m_jobName , executionId} );
		 out.println(successMsg);

	
		
	  return 0;

	}

}
