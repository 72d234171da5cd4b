/*
 * Holds the choices for restoring a database home from backup onto a destination host, and turns
 * them into a submitted restore job. initDbInfo and getAvailableHosts fill in the state from
 * repository queries: home target name, version, base, host availability, owner groups and the
 * list of client hosts. Setters then take the user's edits. submitActualRestoreJob reads that
 * shared state back through the getters to fill the job procedure's targets, credentials and
 * variables. It also looks up the platform folder for the destination host and submits the job.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.ob.ObUtil;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Restore object used when restoring by home rather than by database; isRestoreByOH always returns
 * true to mark that mode.
 */
public class OracleHomeObject extends RestoreObject
{
	private HALogger m_logger = null;
	private String m_oracleHome = null; // Oracle Home location
	private String m_oracleBase = null; // Oracle Base
	private String m_oracleHomeName = null;  // Oracle Home Name
	/**
	 * Only setDefaultOracleHomeName sets this, and only when the repository returned a non-empty
	 * home name; setOracleHomeName leaves it unchanged.
	 */
	private boolean m_oracleHomeNameSet = false;  // boolean depicting if Oracle Home Name set or not
	private String m_workingDir = null; // Working Directory on destination host
	private String m_destHost = null; // Destination host
	private String m_dbaGroupMemberName = null; // DBA Group Member Name
	private String m_operGroupMemberName = null; // Oper Group Member Name
	private String m_oracleHomeVersion = null; // OH version
	private boolean m_oracleHomeDetailsFetchedNormally = true;
	/**
	 * Filled by initDbInfo by splitting the repository's owner-groups string on ';', e.g.
	 * "dba;oper" becomes ["dba", "oper"]. It stays null when that string is empty.
	 */
	private List<String> m_ohGroupList = null;
	private String m_oracleHomeTargetName = null; // Oracle Home Target Name
	private boolean m_isOracleHomeHostUp = false;
	private String m_destClientHost = null;
	/**
	 * Rows from the most recent getAvailableHosts call, each with "clientHostKey" and "hostKey";
	 * setDestClientHost searches it to resolve the full host name.
	 */
	private ListDataObjectList m_destHostInfo = null;
	/**
	 * Starts true and is cleared by initDbInfo only when the home and client host match no
	 * repository row.
	 */
	private boolean m_isOracleHomeDiscovered = true;
    // Read this String as (IS) --> RUN_PREREQS_ONLY_DISABLED
	private static final String RUN_PREREQS_ONLY_DISABLED = "RUN_PREREQS_ONLY_DISABLED";
	/**
	 * Holds the sentinel by default; isRunPreReqsOnly treats any other value as a
	 * prerequisites-only run.
	 */
	private String m_runPrereqsOrFullOHRestore = RUN_PREREQS_ONLY_DISABLED;
	private boolean m_skipAutomaticFixes = false;
	private boolean m_skipPrerequisiteSteps = false;
	private boolean m_skipPostRestoreConfigurationSteps = false;
	private boolean m_isInitDbInfoInvoked = false;

    public static String RUN_AS_ROOT_CRED_SEG_BEAN_NAME = "RunAsRootCreds_RestoreByOH";
    public static String DESTINATION_HOST_CRED_SEG_BEAN_NAME = "DestinationHostCreds_RestoreByOH";
    
    private EMCredentialReference m_runAsRootCredRef = null;
    private EMCredentialReference m_destHostCredRef = null;    	
	
	/**
	 * Lists the client hosts registered under the named admin server (bind 1) whose host target
	 * currently has status '1', each with its full host target name.
	 */
	private static final String GET_AVAILABLE_HOSTS = new StringBuilder()
			.append("SELECT OB_CLIENT_HOST,\n")
			.append("       TARGETS.TARGET_NAME AS FULL_HOST_NAME\n")
			.append("FROM   MGMT_OB_ADMIN_CLIENT_DB,\n")
			.append("       MGMT_TARGETS TARGETS,\n")
			.append("       MGMT_CURRENT_AVAILABILITY HOST_AVAILABILITY\n")
			.append("WHERE  OB_ADMIN_TARGET_GUID = (SELECT TARGET_GUID FROM mgmt_targets WHERE TARGET_NAME = ? AND target_type = 'osb_server')\n")
			.append("       AND OB_TARGET_GUID = TARGETS.TARGET_GUID\n")
			.append("       AND HOST_AVAILABILITY.TARGET_GUID = TARGETS.TARGET_GUID\n")
			.append("       AND HOST_AVAILABILITY.CURRENT_STATUS = '1'").toString();
	
	/**
	 * Finds the database home at a given location (bind 1) on a given client host (bind 2). It
	 * keeps only 'oracle.rdbms' components whose version passes the comparison against 10.2.0.0.0,
	 * on non-CRS homes of type 'O' from the current snapshot. Host status '1' is reported as 'UP'
	 * and any other value, or none, as 'DOWN'.
	 */
	private static final String FETCH_OH_DETAILS = new StringBuilder()
			.append("SELECT TARGETS.TARGET_NAME AS OH_TARGET_NAME,\n")
			.append("       COMP.VERSION           AS OH_VERSION,\n")
			.append("       COMP.HOME_NAME         AS HOME_NAME,\n")
			.append("       HOME_INFO.ORACLE_BASE  AS HOME_ORACLE_BASE,\n")
			.append("       ( CASE WHEN (HOST_AVAILABILITY.CURRENT_STATUS IS NOT NULL AND HOST_AVAILABILITY.CURRENT_STATUS = '1') \n")
            .append("         THEN 'UP' ELSE 'DOWN' END ) AS HOST_CURRENT_STATUS,\n")
			.append("       HOME_INFO.OH_OWNER_GROUPS AS OH_OWNER_GROUPS,\n")
			.append("       HOST_TARGET.TARGET_NAME AS HOST_NAME\n")
			.append("FROM   MGMT$OH_COMPONENT COMP,\n")
			.append("       MGMT_TARGETS TARGETS,\n")
			.append("       MGMT_TARGETS OB_TARGET,\n")
			.append("       MGMT_TARGETS HOST_TARGET,\n")
			.append("       MGMT_CURRENT_AVAILABILITY HOST_AVAILABILITY,\n")
			.append("       MGMT_OB_ADMIN_CLIENT_DB OB,\n")
			.append("       MGMT$OH_HOME_INFO HOME_INFO,\n")
			.append("       MGMT$ECM_CURRENT_SNAPSHOTS CURRENT_SNAPSHOTS\n")
			.append("WHERE  COMP.COMPONENT_NAME                                     = 'oracle.rdbms'\n")
			.append("       AND COMP.VERSION                                       IS NOT NULL\n")
			.append("       AND MGMT_GLOBAL.COMPARE_VERSIONS('10.2.0.0.0', COMP.VERSION ) < '0'\n")
			.append("       AND COMP.TARGET_GUID                                    = TARGETS.TARGET_GUID\n")
			.append("       AND HOME_INFO.TARGET_GUID                               = TARGETS.TARGET_GUID\n")
			.append("       AND HOME_INFO.ECM_SNAPSHOT_ID                           = CURRENT_SNAPSHOTS.ECM_SNAPSHOT_ID\n")
			.append("       AND HOME_INFO.HOME_TYPE                                 = 'O'\n")
			.append("       AND HOME_INFO.IS_CRS                                    = '0'\n")  
			.append("       AND HOST_TARGET.TARGET_NAME                             = TARGETS.HOST_NAME\n")
			.append("       AND HOST_TARGET.TARGET_TYPE                             = 'host'\n")
			.append("       AND HOST_AVAILABILITY.TARGET_GUID                       = HOST_TARGET.TARGET_GUID\n")
			.append("       AND OB_TARGET.TARGET_TYPE                               = 'osb_server'\n")
			.append("       AND OB.OB_TARGET_GUID                                   = HOST_TARGET.TARGET_GUID\n")
			.append("       AND COMP.HOME_LOCATION                                  = ?\n")
			.append("       AND OB.OB_CLIENT_HOST                                   = ?\n")
			.toString();

	/**
	 * Matches the host name and target type without regard to case, so a mixed-case destination
	 * host name still finds its row.
	 */
	private static final String FETCH_PLATFORM_ARUID = "select PLATFORM_ID from MGMT$OS_SUMMARY where lower(HOST) = lower(?) and lower(TARGET_TYPE) = 'host'";

	/**
	 * Default working directories; initWorkingDir picks one by the target OS.
	 */
	private static final String DEF_WORKDIR_UNIX = "/tmp";
    private static final String DEF_WORKDIR_WIN  = "C:\\temp";

	public OracleHomeObject(Connection repConn, ResourceBundle obBundle, String target, EMCredentialReference ec, EMCredentialReference osb_ec, String abPath, HALogger logger)
	{
		super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
		m_logger = logger;
	}
	@Override
	protected boolean isRestoreByOH()
	{
		return true;
	}
	
	public String getOracleHome()
	{
		return m_oracleHome;
	}

	public void setOracleHome(String oracleHome)
	{
		m_oracleHome = oracleHome;
	}

	public String getOracleHomeName()
	{
		// Returns "" rather than null for an unset or empty name, so callers can pass the result
		// straight into job values.
		return ((m_oracleHomeName != null) && (m_oracleHomeName.length() > 0)) ? m_oracleHomeName : "";
	}

	/**
	 * Used only for the name read from the repository, so that a discovered name also marks the
	 * field as set.
	 */
	private void setDefaultOracleHomeName(String oracleHomeName)
	{
		if(!ObUtil.isEmpty(oracleHomeName)) {
			m_oracleHomeName = oracleHomeName;
			m_oracleHomeNameSet = true;
		}
	}
	
	
	public void setOracleHomeName(String oracleHomeName)
	{
		m_oracleHomeName = oracleHomeName;
	}
	
	public boolean isOracleHomeNameSet()
	{
		return m_oracleHomeNameSet;
	}
	
	public boolean isDisableOracleHomeName()
	{
		// True only when the home's host is up and a name was discovered, i.e. both conditions
		// that initDbInfo can set.
		return isOracleHomeHostAvailable() && isOracleHomeNameSet();
	}

	public String getOracleBase()
	{
		return m_oracleBase;
	}

	public void setOracleBase(String oraBase)
	{
		m_oracleBase = oraBase;
	}

	public String getWorkingDir()
	{
		return m_workingDir;
	}

	public void setWorkingDir(String workingDir)
	{
		m_workingDir = workingDir;
	}

	public String initWorkingDir()
	{
		// Overwrites any working directory set earlier; a null or unknown OS gets the Unix
		// default.
		m_workingDir = isNotWindows() ? DEF_WORKDIR_UNIX : DEF_WORKDIR_WIN;
		return m_workingDir;
	}
	
	public boolean isNotWindows()
	{
		String os = getTargetOS();
		// Needs an exact, case-sensitive match with "Windows"; a null OS counts as not Windows.
		return (os == null) || !(os.equals("Windows"));
	}
	
	public String getDestHost()
	{
		return m_destHost;
	}

	public void setDestHost(String host)
	{
		m_destHost = host;
	}
	
	public String getDestClientHost()
	{
		return m_destClientHost;
	}
	
	public void setDestClientHost(String clientHost)
	{
		// Needs getAvailableHosts to have run first; with no host list, or an empty client host,
		// only the client host is stored and the destination host stays as it was.
		m_destClientHost = clientHost;

		ListDataObjectList dictionaryDataList = getDestHostInfo();

		// The loop does not stop at the first match, so if client hosts repeat, the last matching
		// row's host name wins.
		if (!ObUtil.isEmpty(clientHost) && dictionaryDataList != null && dictionaryDataList.getLength() > 0) {
			for (int i = 0; i < dictionaryDataList.getLength(); i++) {
				DictionaryData item = (DictionaryData) dictionaryDataList.getItem(i);
				if (clientHost.equals((String) item.selectValue(null, "clientHostKey"))) {
					setDestHost((String) item.selectValue(null, "hostKey"));
				}
			}
		}
	}
	
	public String getDbaGroupMemberName()
	{
		return m_dbaGroupMemberName;
	}

	public void setDbaGroupMemberName(String dbaGroupMemberName)
	{
		m_dbaGroupMemberName = dbaGroupMemberName;
	}

	public String getOperGroupMemberName()
	{
		return m_operGroupMemberName;
	}

	public void setOperGroupMemberName(String operGroupMemberName)
	{
		m_operGroupMemberName = operGroupMemberName;
	}
	public String getOracleHomeVersion()
	{
		return m_oracleHomeVersion;
	}

	public void setOracleHomeVersion(String oracleHomeVersion)
	{
		m_oracleHomeVersion = oracleHomeVersion;
	}

	
	public boolean getShowOracleHomeVersion() {
		// Returns true when the version is null or empty, so that the page can show the field for
		// the user to fill in.
		return (!(m_oracleHomeDetailsFetchedNormally)) || (ObUtil.isEmpty(m_oracleHomeVersion));
	}
	public String getRunPrereqsOrFullOHRestore()
	{
		return m_runPrereqsOrFullOHRestore;
	}

	public void setRunPrereqsOrFullOHRestore(String runPrereqsOrFullOHRestore)
	{
		m_runPrereqsOrFullOHRestore = runPrereqsOrFullOHRestore;
	}

	public boolean isRunPreReqsOnly()
	{
		// Any value other than the sentinel, including an empty string, means prerequisites only;
		// a null value would throw here.
		return !(m_runPrereqsOrFullOHRestore.equals(RUN_PREREQS_ONLY_DISABLED));
	}
	
	public boolean isSkipAutomaticFixes()
	{
		return m_skipAutomaticFixes;
	}

	public void setSkipAutomaticFixes(boolean skipAutomaticFixes)
	{
		m_skipAutomaticFixes = skipAutomaticFixes;
	}
	
	public boolean isSkipPrerequisiteSteps()
	{
		return m_skipPrerequisiteSteps;
	}

	public void setSkipPrerequisiteSteps(boolean skipPrerequisiteSteps)
	{
		m_skipPrerequisiteSteps = skipPrerequisiteSteps;
	}
	
	public boolean isSkipPostRestoreConfigurationSteps()
	{
		return m_skipPostRestoreConfigurationSteps;
	}

	public void setSkipPostRestoreConfigurationSteps(boolean skipPostRestoreConfigurationSteps)
	{
		m_skipPostRestoreConfigurationSteps = skipPostRestoreConfigurationSteps;
	}
	
	public String getOracleHomeTargetName()
	{
		return m_oracleHomeTargetName;
	}
	
	public void setOracleHomeTargetName(String oracleHomeTargetName)
	{
		m_oracleHomeTargetName = oracleHomeTargetName;
	}
	
	public boolean isOracleHomeHostAvailable()
	{
		return m_isOracleHomeHostUp;
	}

	public boolean isOracleHomeHostDown()
	{
		return !m_isOracleHomeHostUp;
	}

	public void setOracleHomeHostAvailable(boolean isOracleHomeHostAvailable)
	{
		m_isOracleHomeHostUp = isOracleHomeHostAvailable;
	}

	public ListDataObjectList getDestHostInfo()
	{
		return m_destHostInfo;
	}

	public boolean isOracleHomeDiscovered()
	{
		return m_isOracleHomeDiscovered;
	}

	public boolean isInitDbInfoInvoked() {
		return m_isInitDbInfoInvoked;
	}

	/**
	 * Reads the home's details from the repository at most once per object, and only when both
	 * arguments are non-empty.
	 */
	public void initDbInfo(String clientHost, String oracleHome)
	{
        if (m_isInitDbInfoInvoked || ObUtil.isEmpty(clientHost) || ObUtil.isEmpty(oracleHome)) {
        	return;
        }
        
		// Set before the query runs, so any later call returns at once, whatever the outcome of
		// this one.
		m_isInitDbInfoInvoked = true;
        PreparedStatement stmt = null;
        ResultSet rs = null;
 
        try
        {
        	stmt = repConn.prepareStatement(FETCH_OH_DETAILS);
            stmt.setString(1, oracleHome);
            stmt.setString(2, clientHost);

            rs = stmt.executeQuery();
            
            // Only the first matching row is used; any further rows for the same location and
            // client host are ignored.
            if(rs.next()) {
            	setOracleHome(oracleHome);
            	setOracleHomeTargetName(rs.getString("OH_TARGET_NAME"));
            	setOracleHomeVersion(rs.getString("OH_VERSION"));
				setDefaultOracleHomeName(rs.getString("HOME_NAME"));
				setOracleBase(rs.getString("HOME_ORACLE_BASE"));
            	String ohHomeHostAvailable = rs.getString("HOST_CURRENT_STATUS");
            	// Any status other than exactly "UP" marks the host as down.
            	setOracleHomeHostAvailable(!ObUtil.isEmpty(ohHomeHostAvailable) && ohHomeHostAvailable.equals("UP"));
            	String ohGroupString = rs.getString("OH_OWNER_GROUPS");
            	if (!ObUtil.isEmpty(ohGroupString)) {
            		m_ohGroupList = Arrays.asList(ohGroupString.split(";"));
            	}
            	// Sets the host name from the query first; setDestClientHost may then replace it
            	// with the matching entry from the cached host list.
            	setDestHost(rs.getString("HOST_NAME"));
            	setDestClientHost(clientHost);
            }else {
            	m_isOracleHomeDiscovered = false;
            }
        }
        catch (SQLException e)
        {
        	// A query failure is only logged, so the fields keep their earlier values and
        	// m_isOracleHomeDiscovered stays true.
        	m_logger.error("OracleHomeObject.initDbInfo() SQLException: " + e);
		}
        finally
        {
            EmoJDBCUtil.close(stmt, rs);
        }
	}

	/**
	 * Builds a list of client-host and full-host-name pairs for the admin server, for example a
	 * row ("node1", "node1.example.com") becomes one DictionaryData. It always replaces the cached
	 * host list. An empty admin host caches an empty list, and a SQL error keeps the rows read
	 * before it failed.
	 */
	public ListDataObjectList getAvailableHosts(String adminHost)
    {
		ListDataObjectList obHostList = new ListDataObjectList();

		if(!ObUtil.isEmpty(adminHost)) {

	        PreparedStatement stmt = null;
	        ResultSet rs = null;
	        String emHost = null;
	 
	        try
	        {
	        	stmt = repConn.prepareStatement(GET_AVAILABLE_HOSTS);
	            stmt.setString(1, adminHost);
	
	            rs = stmt.executeQuery();
	            
	            while(rs.next()) { 
					DictionaryData data = new DictionaryData();
					data.put("clientHostKey", rs.getString("OB_CLIENT_HOST"));
					data.put("hostKey", rs.getString("FULL_HOST_NAME"));
					obHostList.addItem(data);
	            }
	        }
	        catch (SQLException e)
	        {
	        	m_logger.error("OracleHomeObject.getEMHostTarget() SQLException: " + e);
			}
	        finally
	        {
	            EmoJDBCUtil.close(stmt, rs);
	        }
		}

		m_destHostInfo = obHostList;			
        return obHostList;
    }

	/**
	 * Fills and submits the latest "OHRESTORE_DP" procedure. It returns [execution GUID, procedure
	 * GUID] on success and an empty list when the procedure is missing, no execution info is
	 * found, or any exception is thrown, because all errors are caught and logged below.
	 */
	@Override
	protected ArrayList submitActualRestoreJob(Schedule objSchedule, String jobName, String jobDescription, String[] perlScripts) throws SQLException
	{
		ArrayList retVal = new ArrayList();
        boolean isNotWindows = isNotWindows();
		try
		{
			ProcedureManager pm = ProcedureManagerFactory.instance(repConn).getManager();
			Procedure p = pm.getLatestProcedureByName("OHRESTORE_DP");

			if (p != null)
			{
				ProcedureConfiguration pc = pm.createProcedureConfiguration(p);

				if (objSchedule != null)
				{
					pc.setSchedule(objSchedule);
				}

				pc.setName(jobName);
				ConfigData cd = pc.getConfigData();
				// The job has a two-level target layout: a host target in "hostsForInstall" that
				// holds, in its "fsDomainList", the backup server target which runs the scripts.
				TargetList targetList = cd.getTargetList("hostsForInstall");
				Target targetItem = targetList.createTarget();
				
				TargetList innerTargetList = (TargetList) targetItem.getProperty("fsDomainList");
				Target innerTargetItem = innerTargetList.createTarget();

				innerTargetItem.setName(targetName);
				innerTargetItem.setType("osb_server");
				// The server target uses the host and server credentials held by the base class,
				// while the destination host target gets its own credentials further down.
				innerTargetItem.addCredential("osbHostCreds", getHostCredsRef());
				innerTargetItem.addCredential("osbCreds", getOsbCredsRef());


				((ScalarValue) innerTargetItem.getProperty("COMMAND")).
					setActualValue("%perlbin%/perl");

				ListValue<ScalarValue> clobNamesList = 
					(ListValue<ScalarValue>)innerTargetItem.getProperty("CLOB_NAMES");
				ListValue<ScalarValue> pollScriptNamesList = 
					(ListValue<ScalarValue>)innerTargetItem.getProperty("POLLSCRIPT_NAMES");
				ListValue<ScalarValue> jobTargetNamesList = 
					(ListValue<ScalarValue>)innerTargetItem.getProperty("JOB_TARGET_NAMES");
				ScalarValue jobTargetName = pm.createScalarValue();
				jobTargetName.setActualValue(targetName);
				jobTargetNamesList.add(jobTargetName);
				ListValue<ScalarValue> jobTargetTypesList = 
					(ListValue<ScalarValue>)innerTargetItem.getProperty("JOB_TARGET_TYPES");
				ScalarValue jobTargetType = pm.createScalarValue();
				jobTargetType.setActualValue("osb_server");
				jobTargetTypesList.add(jobTargetType);
				
				ScalarValue clobName = pm.createScalarValue();
				ScalarValue pollScript = pm.createScalarValue();
				String[] largeParamNames = new String[perlScripts.length];
				String[] pollParamNames = new String[perlScripts.length];
				// Each script gets an indexed parameter. For two scripts, CLOB_NAMES gets
				// "jobScript_0" and "jobScript_1", the properties JOBSCRIPT_0 and JOBSCRIPT_1 hold
				// the script text, and POLLSCRIPT_NAMES gets "pollScript_0" and "pollScript_1". A
				// null script array throws here and ends in the outer catch.
				for (int i=0; i < perlScripts.length; i++) {
					largeParamNames[i] = "jobScript_" + i;
					clobName = pm.createScalarValue();
					clobName.setActualValue(largeParamNames[i]);
					clobNamesList.add(clobName);
					((ScalarValue) innerTargetItem.getProperty(largeParamNames[i].toUpperCase())).
						setActualValue(perlScripts[i]);

					pollParamNames[i] = "pollScript_" + i;
					pollScript = pm.createScalarValue();
					pollScript.setActualValue(pollParamNames[i]);
					pollScriptNamesList.add(pollScript);
				}
				((ScalarValue) innerTargetItem.getProperty("REALPATH")).
					setActualValue(getAbPath());

				innerTargetList.add(innerTargetItem);
				// The inner target must be in the list before that list is set back on the host
				// target, or the server target would not be part of the job.
				targetItem.setProperty("fsDomainList", innerTargetList);
				
                // The destination host must already be resolved, from initDbInfo or
                // setDestClientHost; it names the host target and is reused for the custom host
                // name and node list.
                targetItem.setName(getDestHost());
                targetItem.setType("host");
                
           // Setting EM Credentials
        	// Get the proper credentials
            
            Connection conn = null;

            // The credential references are saved through a separate security-context connection
            // with auto-commit off, so both saves commit together.
            try
            {
            	EMSecurityContext.getSecurityContext();
    			conn = EMSecurityContext.getConnection();
            	conn.setAutoCommit(false);

    			EMCredentialService cs = EMSecurityContext.getCredentialService();

                String runAsRootCredRefGuid = cs.saveCredentialReference(conn, getRunAsRootCredRef());
    			String destHostCredRefGuid = cs.saveCredentialReference(conn, getDestHostCredRef());
  
                // Commits only when both saves returned a GUID; otherwise nothing is committed on
                // this connection.
                if (!(ObUtil.isEmpty(runAsRootCredRefGuid) || ObUtil.isEmpty(destHostCredRefGuid)))
                {
        			conn.commit();
                }

    			m_logger.debug("******** Run as root Cred Ref Guid Achieved: OracleHomeObject.submitActualRestoreJob(): " + runAsRootCredRefGuid);
    			m_logger.debug("******** Dest host Cred Ref Guid Achieved: OracleHomeObject.submitActualRestoreJob(): " + destHostCredRefGuid);

                // The references are loaded back by their saved GUIDs before they are attached, so
                // the job refers to the stored copies.
                targetItem.addCredential("hostRootCreds", cs.getCredentialReference(runAsRootCredRefGuid));
                targetItem.addCredential("destHostCreds", cs.getCredentialReference(destHostCredRefGuid));
            }
            catch (Exception e)
            {

            	// On any failure the connection is rolled back and the first exception is
            	// rethrown; a failure in the rollback itself is only logged.
            	try
            	{

            		m_logger.error("ERROR in OracleHomeObject.submitActualRestoreJob() in setting root or dest host creds : " + (e != null ? e.getMessage() : null), e);

            		if (conn != null)
                		conn.rollback();
            	}
            	catch (Exception ee)
            	{

            		m_logger.error("ERROR in OracleHomeObject.submitActualRestoreJob() in setting root or dest host creds: rollback() " + (ee != null ? ee.getMessage() : null), ee);

            	}

            	// Rethrown to the outer catch, which logs it and returns the empty result list, so
            	// no job is submitted without host credentials.
            	throw e;
            }

			((ScalarValue) targetItem.getProperty("DB_CUSTOM_HOST_NAME")).
				setActualValue(getDestHost());
			
			// Each submission gets its own staging directory: the working directory plus "/sr" and
			// the current time in milliseconds. The same value is also used as the shared staging
			// location.
			String workDirLoc = getWorkingDir() + "/" + "sr" + System.currentTimeMillis();
	           ((ScalarValue) targetItem.getProperty("WORK_DIR_LOC")).
	           setActualValue(workDirLoc);
	           // Passes the base and the home as one space-separated string in native form, with
	           // backslashes when the target is Windows.
	           String userDirList = getNativePath(getOracleBase(), !isNotWindows) + " " + getNativePath(getOracleHome(), !isNotWindows) ;
	           ((ScalarValue)targetItem.getProperty("USER_DIR_LIST")).
	           setActualValue(userDirList);
	           ((ScalarValue)targetItem.getProperty("ORACLE_HOME_BASE_LOC")).
	           setActualValue(getOracleBase());
	           ((ScalarValue)targetItem.getProperty("DB_ORACLE_HOME_LOCATION")).
	           setActualValue(getOracleHome());
			((ScalarValue)targetItem.getProperty("DB_ORACLE_HOME_NAME")).setActualValue(getOracleHomeName());
	           ((ScalarValue)targetItem.getProperty("SHARED_STAGING_LOC")).
	           setActualValue(workDirLoc);
	           ((ScalarValue)targetItem.getProperty("RAC_ORACLE_BASE")).
	           setActualValue(getOracleBase());
	           ((ScalarValue)targetItem.getProperty("DB_USES_ASM")).
	           setActualValue("false");	
	           ((ScalarValue)targetItem.getProperty("PUB_NODELIST_VALUE")).
	           setActualValue(getDestHost());
	
			targetList.add(targetItem);

			((ScalarValue) cd.getVar("SOURCE_TYPE").getValue()).
					setActualValue("INSTALLED_HOME");
			((ScalarValue) cd.getVar("IS_SIDB_GOLD").getValue()).
					setActualValue("false");

			((ScalarValue) cd.getVar("NOT_WINDOWS").getValue()).
					setActualValue(Boolean.toString(isNotWindows));
			((ScalarValue) cd.getVar("ADDITIONAL_PARAM").getValue()).
					setActualValue("");
			((ScalarValue) cd.getVar("DBA_GROUP").getValue()).
					setActualValue(getDbaGroupMemberName());
			((ScalarValue) cd.getVar("OPER_GROUP").getValue()).
					setActualValue(getOperGroupMemberName());

            // Only the first four characters of the version are passed on, defaulting to 11.2
            String version = getOracleHomeVersion();
            ((ScalarValue) cd.getVar("SIDB_PRODUCT_VERSION").getValue()).
                setActualValue((version != null && version.length() >= 4) ? version.substring(0,4) : "11.2");
			
			// Computed once and used by four job variables: RUN_PREREQS_ONLY_DISABLED,
			// RUN_POST_RESTORE_CONFIG_STEPS, RUN_PREREQS and RUN_FIX_VERIFY. For example, a full
			// restore with prerequisites not skipped gives RUN_FIX_VERIFY true. A
			// prerequisites-only run gives RUN_FIX_VERIFY true unless automatic fixes are skipped,
			// and RUN_POST_RESTORE_CONFIG_STEPS is always false.
			boolean isRunPrereqDisabled = getRunPrereqsOrFullOHRestore().equals(RUN_PREREQS_ONLY_DISABLED);
            
			((ScalarValue) cd.getVar("RUN_PREREQS_ONLY_DISABLED").getValue()).
					setActualValue(String.valueOf(isRunPrereqDisabled));
			((ScalarValue) cd.getVar("RUN_POST_RESTORE_CONFIG_STEPS").getValue()).
					setActualValue(String.valueOf(isRunPrereqDisabled && !isSkipPostRestoreConfigurationSteps()));
			((ScalarValue) cd.getVar("RUN_PREREQS").getValue()).
					setActualValue(String.valueOf(!isSkipPrerequisiteSteps()));
			((ScalarValue) cd.getVar("RUN_FIX_VERIFY").getValue()).
					setActualValue(String.valueOf((!isRunPrereqDisabled && !isSkipAutomaticFixes()) ||
							(isRunPrereqDisabled && !isSkipPrerequisiteSteps())));
			((ScalarValue) cd.getVar("ENTRY_POINT").getValue()).setActualValue("SIDB");
			
			/*
			 * Platform folder name derived from the destination host's ARU id
			 */
			((ScalarValue) cd.getVar("PLATFORM").getValue()).setActualValue(getDirectoryNameForAruId());
			
			// Read before submission, so that it can be returned alongside the execution GUID.
			String procId = pc.getProcedure().getGUID();

			String submissionGuid = pm.submitProcedure(pc, jobName);

			List<ProcedureExecutionInfo> execInfo = pm.getExecutionInfosBySubmissionID(submissionGuid);

			// Only the first execution of the submission is reported; with none, the result list
			// stays empty even though the job was submitted.
			if (execInfo != null && execInfo.size() >0)
			{
				retVal.add(execInfo.get(0).getGUID());
				retVal.add(procId);
			}
		}
		}
		catch (Exception e)
		{
			m_logger.error("ObObject.submitJob() Exception: " + e);
		}

		return retVal;
	}

	public EMCredentialReference getRunAsRootCredRef()
	{
		return m_runAsRootCredRef;
	}

	public void setRunAsRootCredRef(EMCredentialReference runAsRootCredRef)
	{
		m_runAsRootCredRef = runAsRootCredRef;
	}

	public EMCredentialReference getDestHostCredRef()
	{
		return m_destHostCredRef;
	}

	public void setDestHostCredRef(EMCredentialReference destHostCredRef)
	{
		m_destHostCredRef = destHostCredRef;
	}

    /**
     * Returns null for a null path. Otherwise it takes the standard form from OiixPathOps and, for
     * Windows, turns every '/' that is left into '\'.
     */
    public static String getNativePath(String path, boolean isWin)
    {
        final char UNIX_PATH_SEP = '/';
        final char WIN_PATH_SEP = '\\';

        if (path == null) return path;
        
        path = OiixPathOps.getStandardForm(path);

        if (isWin)
        {
            path = path.replace(UNIX_PATH_SEP, WIN_PATH_SEP);
        }

        return path; 
    }
    
    /**
     * Maps platform IDs, as strings, to the platform folder names passed to the job as PLATFORM;
     * "46" also gives the default "linux32".
     */
    private static Map<String, String> aruIDPlatformFolderMap = new HashMap<String, String>();
    static {
    	aruIDPlatformFolderMap.put("46", "linux32");
    	aruIDPlatformFolderMap.put("226", "linux_x64");
    	aruIDPlatformFolderMap.put("214", "linux_ia64");
    	aruIDPlatformFolderMap.put("227", "linux_ppc64");
    	aruIDPlatformFolderMap.put("211", "linux_zseries64");
    	aruIDPlatformFolderMap.put("59", "hpux_parisc64");
    	aruIDPlatformFolderMap.put("197", "hpux_ia64");
    	aruIDPlatformFolderMap.put("212", "aix_ppc64");
    	aruIDPlatformFolderMap.put("23", "solaris_sparc64");
    	aruIDPlatformFolderMap.put("267", "solaris_x64");
    	aruIDPlatformFolderMap.put("173", "solaris_x86");
    	aruIDPlatformFolderMap.put("912", "windows32");
    	aruIDPlatformFolderMap.put("233", "windows64");
    	aruIDPlatformFolderMap.put("208", "windows_ia64");
    }
    
    /**
     * Looks up the destination host's platform ID and maps it to a folder name. It falls back to
     * "linux32" when the host name is empty, the host has no row, the ID is empty, or the query
     * fails.
     */
    private String getDirectoryNameForAruId() {
    	
    	// default to linux	
    	String directoryFromARUId = aruIDPlatformFolderMap.get("46");
    	String hostName = getDestHost();
    	
		if (ObUtil.isEmpty(hostName)) {
			return directoryFromARUId;
		}

        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
        	stmt = repConn.prepareStatement(FETCH_PLATFORM_ARUID);
            stmt.setString(1, hostName);

            rs = stmt.executeQuery();
            
            // Only the first row for the host is used.
            if(rs.next()) { 
				String aruID = rs.getString("PLATFORM_ID");
				return ObUtil.isEmpty(aruID) ? directoryFromARUId : aruIDPlatformFolderMap.get(aruID);
            } else {
            	return directoryFromARUId;
            }
        }
        catch (SQLException e)
        {
        	m_logger.error("OracleHomeObject.getDirectoryNameForAruId() SQLException: " + e);
        	return directoryFromARUId;
		}
        finally
        {
            EmoJDBCUtil.close(stmt, rs);
        }
    }
}
