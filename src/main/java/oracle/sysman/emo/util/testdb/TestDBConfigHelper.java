/*
 * Builds the text of the Perl, RMAN and SQL scripts that clone a source database into a target
 * database. initialize must run first: it copies one parameter map into the fields, and every
 * public builder afterwards only reads that state. When target and source host names match
 * ignoring case, the restore uses RMAN DUPLICATE. Otherwise the order is: getPrepareSourceScript
 * saves a control file copy and archive logs on the source, getRecoveryPerlScript restores,
 * renames the database with NID and reopens it, and then the post-clone, password-file, spfile and
 * cleanup builders follow. Most RMAN text passes through getWrappedPerlScript, which sets Perl
 * variables and calls br_recovery, and prependPerlScript, which puts library Perl files in front.
 */
package oracle.sysman.emo.util.testdb;

import java.io.IOException;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.security.misc.Checksum;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.RmanConstants;

/**
 * Only initialize, setPostCloneScript and setCurrentSCN write the fields; each getter builds a
 * fresh string from them.
 */
public class TestDBConfigHelper implements RmanConstants
{
	/**
	 * prependPerlScript looks for this file under <omsPerlPath>/db/rman.
	 */
	private static final String RMAN_PL = "rman_o.pl";
	/**
	 * Matched as a substring of the PDB name, so any container name that contains it gets the seed
	 * close/reopen statements.
	 */
	private static final String PDB_SEED_CON = "PDB$SEED";

	// Session parameter set before modifying the seed PDB
	private static final String ORACLE_SCRIPT = "\"_oracle_Script\"";

	/**
	 * Set by initialize when target and source host names match ignoring case; it selects the
	 * DUPLICATE path or the restore-plus-NID path in nearly every builder.
	 */
	private boolean m_useDuplicate = false;

	/**
	 * Only an explicit "NO" (any case) in archiveLogMode clears this; while it is false,
	 * getPostCloneScript skips recreating the redo log groups.
	 */
	private boolean m_bArchiveLogMode = true;
	
	// scn or time
	private String m_rangeType = "scn";
	
	// current scn value
	private String m_currentSCN = null;

	// locale string
	private String m_locale = null;

	// OMS perl path
	private String m_omsPerlPath = null;

	// source database host
	private String m_sourceHost = null;

	// source database port
	private String m_sourcePort = null;

	// source database SID.
	private String m_sourceSid = null;

	// source service name.
	private String m_sourceService = null;

	// source db type
	private String m_sourceTargetType = null;

	// source database oracle home
	private String m_sourceOracleHome = null;

	// source database name
	private String m_sourceDBName = null;

	// source database version
	private String m_sourceDBVersion = null;

	// source database id
	private String m_sourceDBID = null;

	// source database ocm instrumented flag
	private String m_isSourceOcmInstrumented = null;

	// source database OMF flag
	private boolean m_bSourceDBOMF = false;

	// target database sid
	private String m_targetSID = null;

	// target database name
	private String m_targetDBName = null;
	
	/**
	 * Upper-cased and used as a directory level when redo logs are renamed to a file-system
	 * destination, so it must be set on that path.
	 */
	private String m_targetDBUniqueName = null;

	// target database oracle home
	private String m_targetOracleHome = null;

	// target database host
	private String m_targetHost = null;
	
	// work directory
	private String m_destWorkDir = null;

	// target database is cdb
	private String m_targetCDB = null;

	// target database is asm
	private String m_targetASM = null;
	
	// backup on tape
	private String m_tapeParams = null;
	/**
	 * m_tapeParams is written into an SBT PARMS clause only when tape backup pieces exist and the
	 * value is not blank.
	 */
	private String m_backupOnTape = null;

	// point in time recovery scn value
	private long m_scn = 0L;
	
	// parallelism
	private int m_parallelism = 1;
	
	// point in time recovery time value
	private String m_untilTime = null;

	// recovery catalog info
	private String m_rcvcatUser = null;
	/**
	 * The catalog user, password and connect string reach the Perl variables only for source-side
	 * scripts or in duplicate mode.
	 */
	private String m_rcvcatPassword = null;
	private String m_rcvcatConnDesc = null;

	// use recovery catalog ?
	private boolean m_useRC = false;

	// backups encrypted with user supplied passwords ?
	private boolean m_usePasswordEncryption = false;
	/**
	 * Comma-separated list of passwords; getEncryptedPasswordWithQuotes splits and quotes it.
	 */
	private String m_userSuppliedPassword = null;
	
	// restore from autobackup ?
	private boolean m_fromAutoBackup = false;
	private String m_diskAutoBackupLoc = null;
	private String m_diskAutoBackupFormat = null;
	
	// recovery area
	private String m_recoveryArea = null;
	
	// controlfiles 
	private String[] m_controlfiles = null;

	// datafiles 
	private String[] m_datafiles = null;

	// tempfiles 
	private String[] m_tempfiles = null;

	// redofiles 
        private String[] m_redofiles = null;

	// restore db to original locations
	private boolean m_useOrigLocations = false;
	
	// restore db with customized file locations
	private boolean m_useCustLocations = false;

	/**
	 * A leading '+' marks a disk group; redo logs are then renamed to the bare destination, and
	 * getPostCloneScript skips redo recreation.
	 */
	private String m_dbCreateFileDest = null;
	
	// directory objects in PDBs
	private String[] m_dirObjNames = null;
	/**
	 * Parallel to m_dirObjNames by index; a null or blank value at an index makes
	 * getPostCloneScript drop that directory instead of creating it.
	 */
	private String[] m_dirObjValues = null;

	// dblink names
	private String[] m_dbLinks = null;

	// backup files
	private String[] m_backupFiles = null;

	// tape backups
	private String[] m_tapeBackupFiles = null;

	// post clone script exist
	private String m_postCloneScriptExist = null;
	
	// if cust script exists then whether it is a file or text
	private String m_isPostCloneScriptFile = null;
	
	// post clone script file and text
        private String m_postCloneScriptFile = null;
        /**
         * Supplied by setPostCloneScript; used only when the post-clone script is not flagged as a
         * file.
         */
        private String m_postCloneScriptText = null;

	// datafileslist for customized locations
	private String[] m_datafilesList = null;

	// datafilesnumber for customized locations
	private String[] m_datafilesNumber = null;

	// tempfileslist for customized locations
	private String[] m_tempfilesList = null;

	// tempfilesnumber for customized locations
	private String[] m_tempfilesNumber = null;

	// source redo log files for customized locations
	private String[] m_logFilesSrcList = null;

	// redo log files for customized locations
	private String[] m_logFilesList = null;

	// redo log group numbers for customized locations
	private String[] m_logFilesGroup = null;

	// tablespace names for customized ASM locations
	private String[] m_tablespacesList = null;

	// disk group names for customized ASM locations
	private String[] m_diskgroupsList = null;

	/**
	 * Map values are Strings except the file and name lists, which are String arrays.
	 * targetGdbName and targetHost must be present, because both are dereferenced without null
	 * checks. Flag keys are compared with the case-sensitive literal "YES".
	 */
	public void initialize(HashMap commandParameters)
	{
		m_locale = (String)commandParameters.get("locale");
		m_omsPerlPath = (String)commandParameters.get("omsPerlPath");
		// source db info.
		m_sourceHost = (String)commandParameters.get("sourceHost");
		m_sourcePort = (String)commandParameters.get("sourcePort");
		m_sourceSid = (String)commandParameters.get("sourceSID");
		m_sourceService = (String)commandParameters.get("sourceDbService");
		m_sourceTargetType = (String)commandParameters.get("sourceTargetType");
		m_sourceOracleHome = (String)commandParameters.get("sourceOracleHome");
		m_sourceDBVersion = (String)commandParameters.get("sourceDBVersion");
		m_sourceDBID = (String)commandParameters.get("sourceDBID");
		m_isSourceOcmInstrumented = (String)commandParameters.get("isSrcDbOcmInstrumented");
		String sourceDBOMF = (String) commandParameters.get("sourceDBOMF");
		if ("YES".equals(sourceDBOMF))
		{
			m_bSourceDBOMF = true;
		}
		else
		{
			m_bSourceDBOMF = false;
		}
		// target db info.
		m_targetHost = (String)commandParameters.get("targetHost");
		m_targetOracleHome = (String)commandParameters.get("targetOracleHome");
		m_targetSID = (String)commandParameters.get("targetSID");
		m_targetDBName = (String)commandParameters.get("targetGdbName");
		m_targetDBUniqueName = (String)commandParameters.get("targetDbUniqueName");
		m_destWorkDir = (String)commandParameters.get("destWorkDir");
		m_targetCDB = (String)commandParameters.get("isCDB");
		m_targetASM = (String)commandParameters.get("targetAsm");

		// Only a name that has a domain part is shortened: "sales.example.com" becomes "sales",
		// and "longdbname01.x" becomes "longdbname01" and then "longdbna" at eight characters. A
		// name with no dot keeps its full length, and a leading dot (index 0) is left alone.
		int domainIndex = m_targetDBName.indexOf(".");

		if (domainIndex > 0)
		{
			m_targetDBName = m_targetDBName.substring(0, domainIndex);

			if (m_targetDBName.length() > 8)
			{
				m_targetDBName = m_targetDBName.substring(0, 8);
			}
		}

		// check whether source and target hosts are identical
		m_useDuplicate = m_targetHost.equalsIgnoreCase(m_sourceHost);

		// oracle file info.
		m_datafiles = (String[])commandParameters.get("dataFiles");
		m_tempfiles = (String[])commandParameters.get("tempFiles");
		m_controlfiles = (String[])commandParameters.get("controlFiles");
		m_redofiles = (String[])commandParameters.get("redoFiles");
		m_tapeParams = (String)commandParameters.get("tapeParams");
		m_backupOnTape = (String)commandParameters.get("backupOnTape");
		m_dirObjNames = (String[]) commandParameters.get("dirObjNames");
		m_dirObjValues = (String[]) commandParameters.get("dirObjValues");
		m_dbLinks = (String[]) commandParameters.get("dbLinks");
		m_backupFiles = (String[])commandParameters.get("backupFiles");
		m_tapeBackupFiles = (String[])commandParameters.get("tapeBackups");

		// pitr
		String scnStr = (String)commandParameters.get("SCN");
		String pitrTime = (String)commandParameters.get("backupTime");
		// A non-empty SCN wins over a time; for example SCN "12345" gives range type "scn" and
		// m_scn 12345. With neither value the range type is empty and the latest SCN from the map
		// is used instead.
		if ((scnStr != null) && (scnStr.length() > 0))
		{
			m_rangeType = "scn";
			try
			{
				m_scn = Long.parseLong(scnStr);
			}
			catch (NumberFormatException e)
			{
			}
		}
		else if ((pitrTime != null) && (pitrTime.length() > 0))
		{
			m_untilTime = pitrTime;
			m_rangeType = "time";
		}
		else
		{
			// no incomplete recovery
			m_rangeType = "";
			// use the latest current scn.

			m_currentSCN = (String)commandParameters.get("latestSCN");
		}

		// parallelism
		try
		{
			// Integer.parseInt also throws NumberFormatException for a missing (null) value, so an
			// absent or non-numeric parallelism keeps the default of 1.
			String parallelismStr = (String)commandParameters.get("parallelism");

			m_parallelism  = Integer.parseInt(parallelismStr);
		}
		catch (NumberFormatException e)
		{
		}

		// restore db location
		String maintainLoc = (String)commandParameters.get("maintainLocations");
		String customizeLoc = (String)commandParameters.get("customizeLocations");
		// Keeping original locations takes precedence over customized locations; with neither flag
		// the clone falls back to the db_create_file_dest value.
		if ("YES".equals(maintainLoc))
		{
			m_useOrigLocations = true;
		}
		else if ("YES".equals(customizeLoc))
		{
			m_useCustLocations = true;
			// For ASM targets
			if ("YES".equals(m_targetASM))
			{
				m_tablespacesList = (String[])commandParameters.get("tablespaceValues");
				m_diskgroupsList = (String[])commandParameters.get("diskGroupName");
				m_dbCreateFileDest = (String)commandParameters.get("dbCreateFileDest");
			}
			else
			{
				m_datafilesList = (String[])commandParameters.get("datafilesDestValue");
				m_datafilesNumber = (String[])commandParameters.get("datafilesNumber");
				m_tempfilesList = (String[])commandParameters.get("tempfilesDestValue");
				m_tempfilesNumber = (String[])commandParameters.get("tempfilesNumber");
				m_logFilesSrcList = (String[])commandParameters.get("logFilesSrcValue");
				m_logFilesList = (String[])commandParameters.get("logFilesDestValue");
				m_logFilesGroup = (String[])commandParameters.get("logFilesGroupNumber");
			}
		}
		else
		{
			m_dbCreateFileDest = (String)commandParameters.get("dbCreateFileDest");
		}

		// The catalog connection values are read only when the flag is exactly "YES", so they stay
		// null otherwise.
		String useRcvcat = (String)commandParameters.get("useRC");

		if ("YES".equals(useRcvcat))
		{
			m_useRC = true;
			m_rcvcatConnDesc = (String)commandParameters.get("rcConnectDesc");
			m_rcvcatUser = (String)commandParameters.get("rcUser");
			m_rcvcatPassword = (String)commandParameters.get("rcPassword");
		}

		String autoBackup = (String)commandParameters.get("autoBackup");

		if ("YES".equals(autoBackup))
		{
			m_fromAutoBackup = true;
			m_diskAutoBackupLoc = (String)commandParameters.get("autoBackupLoc");
			m_diskAutoBackupFormat = (String)commandParameters.get("autoBackupFormat");
		}

		String usePasswordEncryption = (String)commandParameters.get("usePasswordEncryption");

		if ("YES".equals(usePasswordEncryption))
		{
			m_usePasswordEncryption = true;
			m_userSuppliedPassword=(String)commandParameters.get("userSuppliedPassword");
		}

		// post cloning script
		m_postCloneScriptExist = (String)commandParameters.get("postCloneScriptExist");
		m_isPostCloneScriptFile = (String) commandParameters.get("postCloneIsScriptFile");
		m_postCloneScriptFile = (String) commandParameters.get("postCloneScriptFile");

		//check if source is archivelog mode or not
		if ("NO".equalsIgnoreCase((String)commandParameters.get("archiveLogMode")))
		{
		  m_bArchiveLogMode = false;
		}
	}

	/**
	 * The text is used by getCustomerPostCloneScript only when the script-file flag is not "yes".
	 */
	public void setPostCloneScript(String postCloneScript)
	{
		m_postCloneScriptText = postCloneScript;
	}

	/**
	 * Replaces the latestSCN value taken in initialize; getPITRCommand uses it only when no SCN or
	 * time range was requested.
	 */
	public void setCurrentSCN(String scn)
	{
		m_currentSCN = scn;
	}

	/**
	 * Target-side script. In non-duplicate mode the wrapped restore program exits only on a
	 * failing result, so on success Perl carries on into the appended post-NID program, which
	 * resets db_name and opens the database.
	 */
	public String getRecoveryPerlScript(EMCredentialReference sourceDBCredsRef, boolean isCDB) throws IOException, EMCredentialException
	{
		String rmanScript = getWrappedPerlScript(getRestoreDatabaseCommand(isCDB) , false, sourceDBCredsRef);

		if (!m_useDuplicate)
		{
			rmanScript = rmanScript + getPostNIDScript(sourceDBCredsRef, isCDB);
		}
		return rmanScript;
	}	

	/**
	 * Source-side script. threadSequenceMap maps a thread number string to a long[2] holding the
	 * lowest and highest sequence; for example "1" -> {100, 120} yields "backup archivelog
	 * SEQUENCE BETWEEN 100 AND 120 THREAD 1".
	 */
	public String getPrepareSourceScript(HashMap threadSequenceMap, String sourceWorkDir, boolean copyArchives, EMCredentialReference sourceDBCredsRef) throws IOException, EMCredentialException
	{
		StringBuffer script = new StringBuffer();

		script.append(getCmdForDecryption());

		// backup current control file
		script.append("run {\n");
		script.append("set nocfau;\n");

		// The control file is restored as of the same point used for the later restore, either the
		// chosen range or the latest known SCN.
		if (!m_rangeType.equals("") || (m_currentSCN != null))
		{
			script.append("SET " + getPITRCommand() +" ;\n");
		}

	
		script.append("restore controlfile ");
		script.append("to '" + RecUtils.getFullPath(sourceWorkDir, "control.ctl") + "' ;\n");

		// Uncataloging removes the repository record of the copy written to the work directory, so
		// the source does not keep a record of it.
		script.append("change controlfilecopy '" + RecUtils.getFullPath(sourceWorkDir, "control.ctl") + "' UNCATALOG;\n");
		script.append("}\n");

		// copy archive log
		if (copyArchives)
		{
			script.append("run {\n");
			script.append("set nocfau;\n");
			script.append("allocate channel oem_restore_disk_arclogs type disk;\n");
	
			// The timestamp, down to the second, makes each run's tags distinct, and the thread
			// number separates threads within one run, as in OEMCLONE_1_<timestamp>.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String currTime = dateFormat.format(new Date());
	
			Iterator i = threadSequenceMap.keySet().iterator();
	
			while (i.hasNext())
			{
				String threadNum = (String)i.next();
				String tag = "OEMCLONE_" + threadNum + "_" + currTime;
	
				long[] seqArray = (long[])threadSequenceMap.get(threadNum);
	
				script.append("backup archivelog SEQUENCE BETWEEN " + seqArray[0] + " AND " + seqArray[1] + " THREAD " + threadNum);
				// The piece name depends only on the thread number, and REUSE lets a rerun
				// overwrite an earlier piece of the same name.
				script.append(" FORMAT '" + RecUtils.getFullPath(sourceWorkDir, "archivelog_backup" + threadNum) + "' REUSE TAG '" + tag + "' ; \n ");
				script.append(" change backuppiece TAG '" + tag + "' UNCATALOG;\n");
			}
	
			script.append("}\n");
		}
		// true selects the source home, source SID and DBID, and allows the recovery catalog.
		return getWrappedPerlScript(script.toString(), true, sourceDBCredsRef);
	}

	/**
	 * Turns RMAN text into a Perl program: it assigns the variables that br_recovery reads, embeds
	 * the escaped RMAN text and runs it. bSource picks the source or target home and SID. The
	 * source credentials are used for both sides. In non-duplicate target mode a second
	 * br_recovery pass runs NID.
	 */
	private String getWrappedPerlScript(String rmanScript, boolean bSource, EMCredentialReference sourceDBCredsRef) throws IOException, EMCredentialException
	{
		StringBuffer perlScript = new StringBuffer();

		// The OMF disable script is necessary only for post NID script in non-duplicate mode.
		if (!m_useDuplicate  && !bSource && m_bSourceDBOMF)
		{
			perlScript.append(getOmfDisablePerlScript() + "\n");
		}

		if (bSource)
		{
			// Values go into Perl q'...' literals, so they are taken without variable
			// interpolation.
			perlScript.append("$target_home = q'").append(m_sourceOracleHome).append("'; \n");
		}
		else
		{
			perlScript.append("$target_home = q'").append(m_targetOracleHome).append("'; \n");
		}

		String sourceDBUser = ConfigUtil.getDBUsername(sourceDBCredsRef);
		String sourceDBPassword = ConfigUtil.getDBPassword(sourceDBCredsRef);
		String sourceDBRole = ConfigUtil.getDBRole(sourceDBCredsRef);

		// The version is always the source version, even for target-side scripts.
		perlScript.append("$target_version = q'").append(m_sourceDBVersion).append("'; \n")
			.append("$db_username = q'").append(sourceDBUser).append("'; \n")
			.append("$db_password = q'").append(sourceDBPassword).append("'; \n")
			.append("$db_role = q'").append(sourceDBRole.toUpperCase()).append("'; \n");


		if (m_useDuplicate)
		{
			// we use duplicate command
			perlScript.append("$use_duplicate = 'YES';\n");
			perlScript.append("$db_name = q'").append(m_targetDBName).append("'; \n");

			// we need the target sid to shutdown the target instance
			perlScript.append("$target_sid = q'").append(m_targetSID).append("'; \n");

			// for invoking aux instance
			if (m_sourceTargetType.equals("rac_database"))
			{
				// RAC sources are reached through the service name, other types through the SID.
				perlScript.append("$db_connect_string = q'").append(DBParamsObject.getTNSDescriptorForRac(m_sourceHost, m_sourcePort, m_sourceService)).append("'; \n");
			}
			else
			{
				perlScript.append("$db_connect_string = q'").append(DBParamsObject.getTNSDescriptor(m_sourceHost, m_sourcePort, m_sourceSid)).append("'; \n");
			}

			perlScript.append("$auxdb_username = q'").append(sourceDBUser).append("'; \n")
				.append("$auxdb_password = q'").append(sourceDBPassword).append("'; \n");
		}
		else
		{
			// we use set newname
			perlScript.append("$use_duplicate = 'NO';\n");
			perlScript.append("$db_name = q'").append(m_targetDBName).append("'; \n");

			if (bSource)
			{
				// source
				perlScript.append("$target_sid = q'").append(m_sourceSid).append("'; \n");

				if (m_sourceDBID != null)
				{
					// Emitted as a bare Perl number, and left out entirely when no DBID was
					// supplied.
					perlScript.append("$dbid = ").append(m_sourceDBID).append("; \n");
				}
			}
			else
			{
				perlScript.append("$target_sid = q'").append(m_targetSID).append("'; \n");
			}
		}

		// A non-duplicate target restore catalogs the copied backup pieces itself (CATALOG START
		// WITH), so only source-side or duplicate runs connect to the recovery catalog.
		if ((bSource || m_useDuplicate) && m_useRC)
		{
			perlScript.append("$use_rcvcat = 'YES';\n")
				.append("$rcvcat_username = q'").append(m_rcvcatUser).append("'; \n")
				.append("$rcvcat_password = q'").append(m_rcvcatPassword).append("'; \n")
				.append("$rcvcat_connect_string = q'").append(m_rcvcatConnDesc).append("'; \n");
		}
		else
		{
			perlScript.append("$use_rcvcat = 'NO';\n");
		}

		if(m_usePasswordEncryption)
		{
		   // Yields a Perl string such as 'pw1','pw2' built from the comma list.
		   perlScript.append("$encrypt_passwords = q'").append(getEncryptedPasswordWithQuotes()).append("'; \n");
		}
	
		if ((rmanScript != null) && (rmanScript.length() > 0))
		{
			// The RMAN text is escaped for a double-quoted Perl string; an empty or null script
			// sets no $rman_script here.
			perlScript.append("$rman_script=\"").append(RecUtils.getEscapedOutputForPerl(rmanScript)).append("\";\n");
		}
		
		// br_recovery is not defined in the text built here, so it has to come from the prepended
		// Perl files.
		perlScript.append("my $result = &br_recovery();\n");

		if (!bSource &&  !m_useDuplicate)
		{
			// run NID after a successful restore
			perlScript.append("if ($result == 0 || $result == 4) { \n");
			perlScript.append("$do_target_connect = 'NO' ;\n");
			perlScript.append("$rman_script=\"").append(RecUtils.getEscapedOutputForPerl(getNIDScript(sourceDBUser, sourceDBPassword))).append("\";\n");
			perlScript.append("$result = &br_recovery();\n");

			// NID success returns 4. Change it to 0.
			perlScript.append("if ($result == 4) { \n");
			perlScript.append("$result = 0; \n");
			perlScript.append("} \n");

			perlScript.append("} \n");
		}

		// Exits only on failure; on success control falls through to whatever text follows.
		perlScript.append("if ($result != 0 && $result != 4) { \n");
		perlScript.append("exit($result); \n");
		perlScript.append("} \n");

		// append the perl program by prepending rman_o.pl and dbstate_o.pl
		return prependPerlScript(perlScript.toString());
	}

	/**
	 * Output order is rman_o.pl, then the db state Perl file, then the input. With no OMS Perl
	 * path only the input is returned, and a file whose content comes back null is skipped. For
	 * example, with path "/oms/perl" and '/' as separator the first file read is
	 * /oms/perl/db/rman/rman_o.pl. The separator is taken from the JVM that runs this code.
	 */
	private String prependPerlScript(String input) throws IOException
	{
		// append the perl program by prepending rman_o.pl and dbstate_o.pl

		StringBuffer inputBuffer = new StringBuffer("");

		// Prepend rman_o.pl and dbstate_o.pl.
		if (m_omsPerlPath != null)
		{
			String omsRmanPerlPath = m_omsPerlPath + System.getProperty("file.separator") + "db" +  
					System.getProperty("file.separator") + "rman" + System.getProperty("file.separator") + RMAN_PL;
			if (omsRmanPerlPath != null) 
			{
				String rman_pl = DBVerify.getFileContent(omsRmanPerlPath);
				if (rman_pl != null)
                                        inputBuffer.append(rman_pl);
			}

			String omsDBStatePerlPath = DBStateUtil.getOMSDBStatePerlPath(m_omsPerlPath);
			if (omsDBStatePerlPath != null) 
			{
				String dbstate_pl = DBVerify.getFileContent(omsDBStatePerlPath);
				if (dbstate_pl != null)
					inputBuffer.append(dbstate_pl);
			}
		}

		if (input != null)
			inputBuffer.append(input);

		return inputBuffer.toString();
	}

	/**
	 * Produces the RMAN body that getRecoveryPerlScript wraps for the target. Duplicate mode is
	 * one run block around DUPLICATE. Otherwise it restores the copied control file, catalogs
	 * backups, renames files, restores and recovers, opens with RESETLOGS, and leaves the database
	 * mounted with its backup configuration reset, ready for NID.
	 */
	private String getRestoreDatabaseCommand(boolean isCDB)
	{
		StringBuffer script = new StringBuffer();

		script.append(getCmdForDecryption());

		// The control.ctl written by getPrepareSourceScript must already be in the target work
		// directory for this restore.
		if (!m_useDuplicate)
		{
			// restore target controlfile from backup
			script.append("RESTORE CONTROLFILE FROM '" + RecUtils.getFullPath(m_destWorkDir, "control.ctl") + "' ; \n"); 

			// mount
			script.append("ALTER DATABASE MOUNT ;\n");
		}

		// Channel configuration comes before either run block so that both paths use the requested
		// parallelism.
		script.append(getChannelAllocationCommand(m_parallelism));

		if (m_useDuplicate)
		{
			script.append("run {\n");

			// restore to customize locations when using RMAN set newname
			if (m_useCustLocations)
			{
				script.append(getCustomizedDBFileLocScript());
			}

			// Unlike getPrepareSourceScript, duplicate mode does not fall back to the latest SCN
			// when no range was chosen.
			if (!m_rangeType.equals(""))
			{
				script.append("SET " + getPITRCommand() +" ;\n");
			}

			script.append("duplicate target database to '" + m_targetDBName + "'");

			// if user choose not to change target location names
			if (m_useOrigLocations)
			{
				// Lets the duplicate keep the source's file names.
				script.append(" nofilenamecheck");
				
			}

			// locations other than maintain and customize locations will be
			// to db_create_file_dest and db_create_online_log_dest default values

			if((m_useCustLocations) && ("NO".equals(m_targetASM)))
			{
				// Groups consecutive members that share a group number. For example groups [1,1,2]
				// and files [a,b,c] give GROUP 1 ('a','b') SIZE 20M REUSE, and then GROUP 2 ('c')
				// SIZE 20M REUSE; with the last group ended by ';'. Members of one group must be
				// adjacent, the two arrays must be the same length, and advancing i while joining
				// skips the group that was just consumed.
				script.append("LOGFILE\n");
				for (int i=0; i< m_logFilesGroup.length; i++)
				{
					script.append("GROUP " + m_logFilesGroup[i]+" (\'");

					for (int j = 0; j <	m_logFilesList.length; j++)
					{
						if (m_logFilesGroup[i].equals(m_logFilesGroup[j]))
						{
							script.append(m_logFilesList[j]);
							if (j < (m_logFilesGroup.length -1))
							{
								if ((m_logFilesGroup[j].equals(m_logFilesGroup[j+1])))
								{
									script.append("\',\'");
									i++;
								}
								else
								{
									if (i < (m_logFilesGroup.length -1))
									{
										script.append("\') SIZE 20M REUSE,\n");
									}
									else
									{
										script.append("\') SIZE 20M REUSE;\n");
									}
								}
							}
							else
							{
								if (i < (m_logFilesGroup.length -1))
								{
									script.append("\') SIZE 20M REUSE,\n");
								}
								else
								{
									script.append("\') SIZE 20M REUSE;\n");
								}
							}
						}
					}
				}
			}
			else
			{
				// Without a LOGFILE clause the DUPLICATE statement is simply terminated here.
				script.append("; \n ");
			}

			script.append("}\n");
		}
		else
		{
			// Use SET NEWNAME.
			script.append("run {\n");

			// catalog backups
			script.append("CATALOG START WITH '" + m_destWorkDir + "' NOPROMPT;\n");
			// Each entry is "path,unused,YES|NO". Untransferred disk-group pieces are cataloged
			// once per parent directory: "+DATA/db/bkp/p1,x,NO" catalogs "+DATA/db/bkp/". Other
			// untransferred files are cataloged by full path. An entry with fewer than three
			// fields throws NoSuchElementException.
			if (m_backupFiles != null)
			{
				ArrayList<String> dirAlreadyCataloged =  new ArrayList<String>();

				for (int i = 0; i < m_backupFiles.length; i++)
				{
					StringTokenizer tokenizer = new StringTokenizer(m_backupFiles[i], ",");

					String backupFile = tokenizer.nextToken();

					// the second field is not used
					tokenizer.nextToken();

					boolean needsTransfer = "YES".equals(tokenizer.nextToken());

					// skip backups that have been transferred
					if (!needsTransfer)
					{
						if (backupFile.startsWith("+"))
						{
							String parentDir = getParentDirectory(backupFile);
							if (!dirAlreadyCataloged.contains(parentDir))
							{
								script.append("CATALOG START WITH '" + parentDir + "' NOPROMPT;\n");
								dirAlreadyCataloged.add(parentDir);
							}
						}
						else
						{
							script.append("CATALOG START WITH '" + backupFile + "' NOPROMPT;\n");
						}
					}
				}
			}

			if (m_tapeBackupFiles != null)
			{
				for (int i = 0; i < m_tapeBackupFiles.length; i++)
				{
					String tapeBackup = m_tapeBackupFiles[i];
					// Each tape piece is cataloged individually on the SBT device, whether or not
					// the allocation code configured tape parameters.
					script.append("CATALOG DEVICE TYPE 'SBT' BACKUPPIECE '" + tapeBackup + "';\n");
				}
			}

			// With neither original nor customized locations, TO NEW lets RMAN choose new names
			// under the target's file-creation defaults. The temp file list is read only when the
			// data file list exists, and it must then be non-null too.
			if (!m_useOrigLocations && !m_useCustLocations) {
			  if (m_datafiles != null) {
			    for (int i = 0; i < m_datafiles.length; i++) {
			      script.append("SET NEWNAME FOR DATAFILE '" + m_datafiles[i] + "' TO NEW ; \n");
			    }
			    for (int i = 0; i < m_tempfiles.length; i++) {
			      script.append("SET NEWNAME FOR TEMPFILE '" + m_tempfiles[i] + "' TO NEW ; \n");
			    }
			  }
			}

			// restore to customize locations when using RMAN set newname
			if (m_useCustLocations)
			{
				script.append(getCustomizedDBFileLocScript());
			}
			// restore database
			script.append("RESTORE DATABASE " + getPITRCommand() + "; \n");

			// SWITCH records the new data and temp file names in the restored control file; it is
			// skipped when files stay at their original paths.
			if (!m_useOrigLocations)
			{
				// switch data files
				script.append("SWITCH DATAFILE ALL ; \n");
				script.append("SWITCH TEMPFILE ALL ; \n");
				
				// restart with the temporary pfile that disables OMF
				if (m_bSourceDBOMF)
				{
					// The init.ora that getOmfDisablePerlScript writes points at the default
					// SPFILE and adds _omf=disabled; the redo renames below run under it, and a
					// later STARTUP FORCE MOUNT restarts without it.
					script.append("STARTUP FORCE MOUNT PFILE='" + RecUtils.getFullPath(m_destWorkDir, "init.ora") + "'; \n");
				}
				
				// Not for "RESTORE to customized locations"
				if (!m_useCustLocations)
				{
					for (int i = 0; i < m_redofiles.length; i++)
					{
						// A disk-group destination receives just the group name, such as '+DATA'.
						// Otherwise, for example, redo "/u01/old/redo01.log" with destination
						// "/u02/oradata" and unique name "clone" becomes
						// "/u02/oradata/CLONE/onlinelog/redo01.log", using the separator found in
						// the redo path or '/' if none. The doubled quotes become SQL string
						// quotes inside RMAN's SQL "..." command.
						if (m_dbCreateFileDest.startsWith("+"))
						{
							script.append("SQL \" ALTER DATABASE RENAME FILE ''" + m_redofiles[i] + "'' TO ''" + m_dbCreateFileDest + "''" + " \" ; \n ");
						}
						else
						{
							int index = RecUtils.findLastSeparator(m_redofiles[i]);
							char delimiter = '/';
							if (index >= 0)
							{
								delimiter = m_redofiles[i].charAt(index);
							}
							script.append("SQL \" ALTER DATABASE RENAME FILE ''" + m_redofiles[i] + "'' TO ''" + m_dbCreateFileDest + delimiter + m_targetDBUniqueName.toUpperCase() + delimiter + "onlinelog" + delimiter + RecUtils.getFileNameFromPath(m_redofiles[i]) + "'' \" ; \n ");
						}
					}
				}

				if (m_useCustLocations)
				{
					if("YES".equals(m_targetASM))
					{
						for (int i = 0; i < m_redofiles.length; i++)
						{
							script.append("SQL \" ALTER DATABASE RENAME FILE ''" + m_redofiles[i] + "'' TO ''" + m_dbCreateFileDest + "'' \" ; \n ");
						}
					}
					else
					{
						// Customized non-ASM renames pair source and destination members by index,
						// so both lists must match in length and order.
						for (int i=0; i < m_logFilesList.length; i++)
						{
							script.append("SQL \" ALTER DATABASE RENAME FILE ''" + m_logFilesSrcList[i] + "'' TO ''" + m_logFilesList[i] + "'' \" ; \n ");
						}
					}
				}
				
				if (m_bSourceDBOMF)
				{
					// restart with the original SPFILE
					script.append("STARTUP FORCE MOUNT; \n");
				}
			}

			// disable block-change tracking
			script.append("SQL \" BEGIN EXECUTE IMMEDIATE ''ALTER DATABASE DISABLE BLOCK CHANGE TRACKING ''; EXCEPTION WHEN OTHERS THEN NULL; END; \" ;\n");

			// recover database
			script.append("RECOVER DATABASE " + getPITRCommand() + "; \n");

			// open resetlogs 
			script.append("ALTER DATABASE OPEN RESETLOGS; \n");

			// if target db is CDB
			if (isCDB)
			{
				// RESETLOGS opens only the root, so every PDB is opened explicitly.
				script.append("ALTER PLUGGABLE DATABASE all OPEN; \n");
			}

			script.append("}\n");
		
			// shutdown in order to change dbid if nid runs later
			script.append("SHUTDOWN IMMEDIATE; \n");

			// Leaves the database mounted, the state in which the NID pass that
			// getWrappedPerlScript appends can run.
			script.append("STARTUP MOUNT; \n");

			// Clear the controlfiles configuration.
			script.append("SQL \" BEGIN  dbms_backup_restore.resetConfig(); END; \" ;\n");
		}
		return script.toString();
	}

	/**
	 * Disk-group targets map each tablespace to its disk group by index: USERS with DATA gives SET
	 * NEWNAME FOR TABLESPACE 'USERS' TO '+DATA';. Other targets set each data file and temp file
	 * by file number to its chosen path, with the number and path arrays aligned by index.
	 */
	private String getCustomizedDBFileLocScript()
	{
		StringBuilder custStrBuilder = new StringBuilder();

		if("YES".equals(m_targetASM))
		{
			for (int count = 0; count < m_tablespacesList.length; count++)
			{
				custStrBuilder.append("SET NEWNAME FOR TABLESPACE '" + m_tablespacesList[count] + "' TO '+" + m_diskgroupsList[count] + "';\n");
			}
		}
		else
		{
			for (int count = 0; count < m_datafilesList.length; count++)
			{
				custStrBuilder.append("SET NEWNAME FOR DATAFILE " + m_datafilesNumber[count] + " TO '" + m_datafilesList[count] + "';\n");
			}

			for (int count = 0; count < m_tempfilesList.length; count++)
			{
				custStrBuilder.append("SET NEWNAME FOR TEMPFILE " + m_tempfilesNumber[count] + " TO '" + m_tempfilesList[count] + "';\n");
			}
		}

		return custStrBuilder.toString();
	}

	/**
	 * Reads the field, not the parameter; tape device lines are added whenever a tape backup list
	 * exists, even an empty one.
	 */
	private String getChannelAllocationCommand(int parallelism)
	{
		StringBuffer channelBuff = new StringBuffer();

		channelBuff.append("CONFIGURE DEVICE TYPE DISK PARALLELISM " + m_parallelism + "; \n");

		if ((m_tapeBackupFiles != null))
		{
			channelBuff.append("CONFIGURE DEVICE TYPE SBT_TAPE PARALLELISM " + m_parallelism + "; \n");

			if (m_tapeParams != null && !m_tapeParams.trim().equals(""))
				channelBuff.append("CONFIGURE CHANNEL DEVICE TYPE SBT PARMS '" + m_tapeParams + "'; \n");
		}

		return channelBuff.toString();
	}

	/**
	 * %PASSWORD stays literal in the RMAN text; nothing built in this class replaces it.
	 */
	private String getCmdForDecryption()
	{
		if (m_usePasswordEncryption)
		{
			return "set decryption identified by '%PASSWORD';\n";
		}
		else
			return "";
	}


	/**
	 * For "pw1, pw2" the result is \'pw1\',\'pw2\', each token trimmed. Inside the Perl q'...'
	 * literal that getWrappedPerlScript writes, each \' becomes a plain quote.
	 */
	public String getEncryptedPasswordWithQuotes()
	{
		StringBuffer encryptionPasswords = new StringBuffer();

		String encryptionPassword = null;
		StringTokenizer st = new StringTokenizer(m_userSuppliedPassword,",");

		while (st.hasMoreTokens())
		{
			encryptionPassword = st.nextToken();
			encryptionPasswords.append("\\\'").append(encryptionPassword.trim()).append("\\\'");
			if (st.hasMoreTokens())
			{
				encryptionPasswords.append(",");
			}
		}

		return encryptionPasswords.toString();
	}

	/**
	 * Source-side, so the catalog credentials are included when a catalog is used.
	 */
	public String getResyncCatalogScript(EMCredentialReference sourceDBCredsRef) throws IOException, EMCredentialException
	{
		String resyncScript = "resync catalog;\n";
		return getWrappedPerlScript(resyncScript, true, sourceDBCredsRef);
	}

	/**
	 * Restarts the target instance (target home and SID, source credentials, abort shutdown),
	 * running preShutdownSQL first and then bringing the instance to the given state.
	 */
	public String getStartupPerlScript(String[] preShutdownSQL, String state, EMCredentialReference sourceDBCredsRef) throws EMCredentialException
	{
		return DBStateUtil.generateRestartScripts(m_omsPerlPath, "oracle_database", m_targetOracleHome, m_targetSID, null,
				ConfigUtil.getDBUsername(sourceDBCredsRef),
				ConfigUtil.getDBPassword(sourceDBCredsRef),
				ConfigUtil.getDBRole(sourceDBCredsRef),
				null, null, true, "abort", preShutdownSQL, state, null, null, false, false, true);
	}

	/**
	 * The SQL creates the default SPFILE from the default PFILE of the target home, and the
	 * instance is then restarted to nomount.
	 */
	public String getCreateSPFileScript(EMCredentialReference sourceDBCredsRef) throws EMCredentialException
        {
		String spfile = getDefaultParamfile(m_targetOracleHome, m_targetSID, "SPFILE");

		String pfile = getDefaultParamfile(m_targetOracleHome, m_targetSID, "PFILE");

		String[] preShutdownSQL = new String[1];
		preShutdownSQL[0] = "CREATE SPFILE='" + RecUtils.getEscapedOutputForPerl(spfile) + "' FROM PFILE='" + RecUtils.getEscapedOutputForPerl(pfile) + "'";
		return getStartupPerlScript(preShutdownSQL, "nomount", sourceDBCredsRef);
	}

	/**
	 * The last separator in the home decides the style. '\' selects <home>\database\ and
	 * pwd<SID>.ora; anything else selects <home>/dbs/ and orapw<SID>. With no separator the path
	 * defaults to <home>/dbs/. For example "/u01/db" with SID "orcl" gives
	 * /u01/db/dbs/initorcl.ora for PFILE. Any type other than PWDFILE or PFILE yields
	 * spfile<SID>.ora.
	 */
	public static String getDefaultParamfile(String oracleHome, String oracleSID, String type)
	{
		int index = RecUtils.findLastSeparator(oracleHome);
		boolean isWindows = false;

		String dir = oracleHome + "/dbs/";
		if (index >= 0)
		{
			char delimiter = oracleHome.charAt(index);
			if (delimiter == '\\')
			{
				dir = oracleHome + delimiter + "database" + delimiter;
				isWindows = true;
			}
			else
			{
				dir = oracleHome + delimiter + "dbs" + delimiter;
			}
		}

		if ("PWDFILE".equals(type))
		{
			if (isWindows)
			{
				return dir + "pwd" + oracleSID + ".ora";

			}
			else
			{
				return dir + "orapw" + oracleSID;
			}
		}
		else if ("PFILE".equals(type))
		{
			return dir + "init" + oracleSID + ".ora";
		}
		else
		{    
			return dir + "spfile" + oracleSID + ".ora";
		}
	}

	/**
	 * Builds an RMAN HOST call that pipes "Y" into nid, answering its confirmation prompt, to
	 * rename the database to the target name. SET ECHO OFF keeps RMAN from echoing the next
	 * command, which contains the user and password.
	 */
	public String getNIDScript(String sourceDBUser, String sourceDBPassword) 
	{
		StringBuffer script = new StringBuffer();

		int index = RecUtils.findLastSeparator(m_targetOracleHome);
		String oh_bin = m_targetOracleHome + "/bin/";
		if (index >= 0)
		{
			char delimiter = m_targetOracleHome.charAt(index);

			if (delimiter == '\\')
			{
				oh_bin = m_targetOracleHome + delimiter + "bin" + delimiter;
			}
		}

		String nid_script = "echo Y | " +  oh_bin + "nid  TARGET=" + sourceDBUser + "/" + sourceDBPassword + " dbname=" + m_targetDBName;
		script.append("SET ECHO OFF;\n");
		script.append("HOST '" + nid_script + "' ; \n");

		return script.toString();
	}

	/**
	 * After NID, db_name in the SPFILE still holds the old name. This script records the new name
	 * there, restarts, opens with RESETLOGS and opens all PDBs. The statements are handed to
	 * runCustomerScript from db_clone_10_2.pl with their single quotes escaped for the q'...'
	 * literal.
	 */
	public String getPostNIDScript(EMCredentialReference sourceDBCredsRef, boolean isCDB) throws IOException, EMCredentialException
	{
		StringBuffer script = new StringBuffer();

		// shutdown abort
		script.append("SHUTDOWN ABORT; \n");

		// startup nomount
		script.append("STARTUP NOMOUNT; \n");

		// change db_name
		script.append("ALTER SYSTEM SET db_name = " + m_targetDBName + " scope=spfile ; \n ");

		// shutdown abort
		script.append("SHUTDOWN ABORT; \n");

		// open mount
		script.append("STARTUP MOUNT; \n");

		// open resetlogs
		script.append("ALTER DATABASE OPEN RESETLOGS; \n");

		// if target db is CDB
		if (isCDB)
		{
			script.append("ALTER PLUGGABLE DATABASE all OPEN; \n");
		}

		String db_clone_pl = DBVerify.getFileContent(m_omsPerlPath + System.getProperty("file.separator") + "db_clone_10_2.pl");

		StringBuffer input = new StringBuffer();

		// append the perl program by prepending db_clone_10_2.pl
		input.append(db_clone_pl);
            
		// set_env and setSrcDBCredential come from the prepended db_clone_10_2.pl; the home and
		// credentials are escaped for double-quoted Perl strings.
		input.append(("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(m_targetOracleHome)
		      + "\"; \nmy $oracle_sid = \"" + m_targetSID + "\"; \n"
		      + "set_env($oracle_home, $oracle_sid); \n"
			  + "my $dbUserName = \"" + RecUtils.getEscapedOutputForPerl(ConfigUtil.getDBUsername(sourceDBCredsRef)) + "\"; \n"
			  + "my $dbUserPasswd = \"" + RecUtils.getEscapedOutputForPerl(ConfigUtil.getDBPassword(sourceDBCredsRef)) + "\"; \n"
			  + "setSrcDBCredential($dbUserName, $dbUserPasswd); \n"));

		input.append("my $script = q'" + DBVerify.escapeSingleQuotes(script.toString()) + "';\n");
		input.append("runCustomerScript($script);\n");
		input.append("exit 0; \n");
                
		return input.toString();
        }

	/**
	 * The leading space lets callers append the result directly. For example SCN 5000 gives "
	 * until scn 5000"; a time must match MM/DD/YYYYHH24:MI:SS, with no space between year and
	 * hour; with no range and no current SCN the result is empty.
	 */
	public String getPITRCommand()
	{
		if (m_rangeType.equals("time"))
		{
            return " until time \"to_date('" +  m_untilTime + "','MM/DD/YYYYHH24:MI:SS','NLS_CALENDAR=Gregorian')\"";
		}
		else if (m_rangeType.equals("scn"))
		{
            return " until scn " +  m_scn;
		}
		else if (m_currentSCN != null)
		{
			return " until scn " +  m_currentSCN;
		}

		return "";
	}

	/**
	 * Collects SQL in order: optional redo recreation, directory objects, OCM directory objects,
	 * then database link drops, ending back in CDB$ROOT when any container switch happened. The
	 * statements run before the target restarts into the open state.
	 */
	public String getPostCloneScript(EMCredentialReference sourceDBCredsRef) throws EMCredentialException
	{
		Vector scripts = new Vector();

                // recreate the redo log groups for non-duplicate restores to new non-ASM locations
                if (!m_useDuplicate && m_bArchiveLogMode && !m_useOrigLocations && !m_useCustLocations && !m_dbCreateFileDest.startsWith("+"))
			{
				// The redo migration applies only to non-duplicate archivelog clones placed on a
				// non-ASM default destination.
				scripts.add(RecUtils.getEscapedOutputForPerl(getOMFRedoScript()));
			}

		boolean isSessionAltered = false;

 		// Execute the scripts to create directory objects
		if ((m_dirObjNames != null) && (m_dirObjValues != null))
		{
			for (int i = 0; i < m_dirObjNames.length; i++)
			{
				String dirObjString = m_dirObjNames[i];

				// The directory objects string will be in the format DIRECTORY_NAME or PDB1:DIRECTORY_NAME
				// Where PDB1 is the pdb
				// So each directory will be broken into two or single values
				String dirObjName = null;

				// "PDB1:DATA_DIR" switches to PDB1 before creating or dropping DATA_DIR; a plain
				// name runs in whatever container the session is in at that point.
				if (dirObjString.indexOf(":") > -1)
				{
					String[] tks = dirObjString.split(":");
					String pdbName = tks[0];
					dirObjName = tks[1];

					// Here tks[0] = pdb name
					// tks[1] = dir object name

					// If pdb name is  pdb$seed
					if (pdbName.indexOf(PDB_SEED_CON) > -1)
					{
						// Then Set the event to true
						scripts.add("alter session set" + RecUtils.getEscapedOutputForPerl(ORACLE_SCRIPT) +" = true");
						// And close and reopen the pdb to reflect the change in this session
						scripts.add("alter pluggable database " + RecUtils.getEscapedOutputForPerl(PDB_SEED_CON) +" close");
						scripts.add("alter pluggable database " + RecUtils.getEscapedOutputForPerl(PDB_SEED_CON) +" open read write");
					}

					scripts.add("ALTER SESSION SET CONTAINER=" + RecUtils.getEscapedOutputForPerl(pdbName));

					isSessionAltered = true;		
				}
				else
				{
					dirObjName = dirObjString;
				}


				// Example: name "DATA_DIR" with value "/u01/data" gives CREATE OR REPLACE
				// DIRECTORY DATA_DIR AS '/u01/data'.
				if ((m_dirObjValues[i] != null) && !m_dirObjValues[i].trim().equals(""))
				{
					scripts.add("CREATE OR REPLACE DIRECTORY " + RecUtils.getEscapedOutputForPerl(dirObjName) + " AS '" + RecUtils.getEscapedOutputForPerl(m_dirObjValues[i]) + "'");
				}
				else
				{
					scripts.add("DROP DIRECTORY " + RecUtils.getEscapedOutputForPerl(dirObjName));
				}
			}

		}

		// If the cloned db is OCM instrumented. We need to create the OCM directory objects.
		if (m_isSourceOcmInstrumented != null && m_isSourceOcmInstrumented.equals("yes"))
		{
			// First do an alter session to change the container to CDB$ROOT. As the OCM dir objects should only be created for root
			if (isSessionAltered)
			{
				scripts.add("ALTER SESSION SET CONTAINER = " + RecUtils.getEscapedOutputForPerl("CDB$ROOT"));
				isSessionAltered = false;
			}

			// Now setup the script to create directory objects
			String ocmDirObjScript = " begin \n ORACLE_OCM.MGMT_CONFIG_UTL.CREATE_REPLACE_DIR_OBJ(); \n end; \n /\n";
			// The OCM block ends with "/" on its own line, the PL/SQL terminator, so it is sent as
			// one anonymous block.
			scripts.add(ocmDirObjScript);
		}

		if (m_dbLinks != null)
		{
			for (int i = 0; i < m_dbLinks.length; i++)
			{
				// Three fields "PDB1:SCOTT:LINK1" switch the container first; two fields
				// "PUBLIC:LINK2" drop the link in the current container. An owner of exactly
				// PUBLIC gives a public link drop.
				StringTokenizer tokenizer = new StringTokenizer(m_dbLinks[i], ":");

				int count = tokenizer.countTokens();
				if (count == 3)
				{
					String pdbName = tokenizer.nextToken();
					// execute alter pdb && session event before every drop link.
					if (pdbName.indexOf(PDB_SEED_CON) > -1)
					{
						scripts.add("alter session set " + RecUtils.getEscapedOutputForPerl(ORACLE_SCRIPT) + " = true");
						scripts.add("alter pluggable database " + RecUtils.getEscapedOutputForPerl(PDB_SEED_CON) +" close");
						scripts.add("alter pluggable database " + RecUtils.getEscapedOutputForPerl(PDB_SEED_CON) +" open read write");
					}

					scripts.add("ALTER SESSION SET CONTAINER=" + RecUtils.getEscapedOutputForPerl(pdbName));
					isSessionAltered = true;
				}

				String owner = tokenizer.nextToken();
				String dblinkName = tokenizer.nextToken();
				if (owner.equals("PUBLIC"))
				{
					scripts.add("DROP PUBLIC DATABASE LINK " + dblinkName);
				}
				else
				{
					scripts.add("DROP DATABASE LINK " + dblinkName);
				}
			}
		}

		if (isSessionAltered)
		{
 			scripts.add("ALTER SESSION SET CONTAINER = " + RecUtils.getEscapedOutputForPerl("CDB$ROOT"));
			isSessionAltered = false;
		}

		
		// The statement list becomes the pre-shutdown SQL of a restart that leaves the target
		// open.
		String[] preShutdownSQL = new String[scripts.size()];
		scripts.toArray(preShutdownSQL);

		return getStartupPerlScript(preShutdownSQL, "open", sourceDBCredsRef);
	}

        /**
         * Returns null unless the exists flag is exactly "yes". A file script is passed as "@"
         * plus its path, and otherwise the text from setPostCloneScript is passed; either way it
         * is run through runCustomerScript from db_clone_10_2.pl.
         */
        public String getCustomerPostCloneScript(EMCredentialReference sourceDBCredsRef) throws IOException, EMCredentialException
        {
		String custScript = null;

		if (m_postCloneScriptExist.equals("yes"))
		{
			String db_clone_pl = DBVerify.getFileContent(m_omsPerlPath + System.getProperty("file.separator") + "db_clone_10_2.pl");

			StringBuffer input = new StringBuffer();

			// append the perl program by prepending db_clone_10_2.pl
			input.append(db_clone_pl);
			
			input.append(("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(m_targetOracleHome)
				+ "\"; \nmy $oracle_sid = \"" + m_targetSID + "\"; \n"
				+ "set_env($oracle_home, $oracle_sid); \n"
				+ "my $dbUserName = \"" + RecUtils.getEscapedOutputForPerl(ConfigUtil.getDBUsername(sourceDBCredsRef)) + "\"; \n"
				+ "my $dbUserPasswd = \"" + RecUtils.getEscapedOutputForPerl(ConfigUtil.getDBPassword(sourceDBCredsRef)) + "\"; \n"
				+ "setSrcDBCredential($dbUserName, $dbUserPasswd); \n"));

			if (m_isPostCloneScriptFile.equals("yes"))
			{
				input.append("my $script = q'" + DBVerify.escapeSingleQuotes("@"+m_postCloneScriptFile) + "';\n");
				input.append("runCustomerScript($script);\n");
			}
			else
			{
				input.append("my $script = q'" + DBVerify.escapeSingleQuotes(m_postCloneScriptText) + "';\n");
				input.append("runCustomerScript($script);\n");
			}

			input.append("exit 0; \n");

			custScript = input.toString();
		}
                  
		return  custScript;

	}

	/**
	 * The Perl writes init.ora in the target work directory with an SPFILE= line for the default
	 * SPFILE and _omf=disabled. If the file cannot be opened, nothing is written and the script
	 * carries on.
	 */
	public String getOmfDisablePerlScript()
	{
		StringBuffer omfScript = new StringBuffer();

		String spfile = getDefaultParamfile(m_targetOracleHome, m_targetSID, "SPFILE");

		omfScript.append("my $tempPfile = \"" +  RecUtils.getEscapedOutputForPerl(RecUtils.getFullPath(m_destWorkDir, "init.ora")) + "\" ;\n");
		omfScript.append("if (open(PFILE, \">$tempPfile\")) \n");
		omfScript.append("{ \n");
		omfScript.append("print PFILE \"SPFILE=" + RecUtils.getEscapedOutputForPerl(spfile) + "\\n\" ;\n");
		omfScript.append("print PFILE \"_omf=disabled \\n\" ;\n");
		omfScript.append("} \n");
		omfScript.append("close PFILE;\n");

		return omfScript.toString();
	}

	/**
	 * removeDir comes from the prepended Perl files; the directory name is escaped for a
	 * double-quoted Perl string.
	 */
	public String getDeleteWorkDirScript(String dirName) throws IOException
	{
		return prependPerlScript
			("my $dirName = \"" +  RecUtils.getEscapedOutputForPerl(dirName) +"\";\n" +
			"removeDir($dirName);\n");
	}

	/**
	 * Deletes the target's default SPFILE through removeFile from the prepended Perl files.
	 */
	public String getDeleteSpfileScript() throws IOException
	{
		String spfile = getDefaultParamfile(m_targetOracleHome, m_targetSID, "SPFILE");

		StringBuffer stdin = new StringBuffer();
		stdin.append("my $fileName = \"" + spfile + "\";\n" + "removeFile($fileName);\n");

		return prependPerlScript(stdin.toString());
	}

	/**
	 * DROP DATABASE runs after the target restarts in restricted mount mode.
	 */
	public String getDropDatabaseScript(EMCredentialReference sourceDBCredsRef) throws EMCredentialException
	{
		Vector scripts = new Vector();
		scripts.add("DROP DATABASE");

		String[] postRestartSQL = new String[scripts.size()];
		scripts.toArray(postRestartSQL);

		return DBStateUtil.generateRestartScripts(m_omsPerlPath, "oracle_database", m_targetOracleHome, m_targetSID, null,
				ConfigUtil.getDBUsername(sourceDBCredsRef),
				ConfigUtil.getDBPassword(sourceDBCredsRef),
				ConfigUtil.getDBRole(sourceDBCredsRef),
				null, null, true, "abort", null, "restrict mount", postRestartSQL, "restrict mount", false, false, false);
	}

	/**
	 * Removes any existing password file, points the Perl environment at the target home and SID,
	 * then creates the file. If MD5 hashing succeeds, the hex digest with a leading "0" is passed
	 * with flag YES; if it throws, the plain password is passed with flag NO. The script exits
	 * with the creation result.
	 */
	public String getCreatePasswordFileCommand(EMCredentialReference sourceDBCredsRef) throws IOException, EMCredentialException
	{
		StringBuffer stdin = new StringBuffer();

		String passwordFileName = getDefaultParamfile(m_targetOracleHome, m_targetSID, "PWDFILE");

		stdin.append("my $fileName = q'" + passwordFileName + "';\n" + "removeFile($fileName);\n");

		stdin.append("$target_home = q'").append(m_targetOracleHome).append("'; \n")
		.append("$target_sid = q'").append(m_targetSID).append("'; \n")
		.append("&br_set_target_env(); \n")
		.append("$dbName = q'").append(m_targetSID).append("'; \n");

		String sepw = null;
		String sourceDBPassword = ConfigUtil.getDBPassword(sourceDBCredsRef);
		try
		{
			byte[] epw = Checksum.MD5(sourceDBPassword.getBytes(), null);
			BigInteger bepw = new BigInteger(epw);
			sepw = bepw.toString(16);
			sepw = "0"+sepw;
		}
		catch (Exception e)
		{
		}

		if (sepw != null)
		{
			stdin.append("$dbPassword = q'").append(sepw).append("'; \n")
				.append("my $result = &br_createPasswordFile(q'YES',q'").append(passwordFileName).append("');\n");
		}
		else
		{
			stdin.append("$dbPassword = q'").append(sourceDBPassword).append("'; \n")
				.append("my $result = &br_createPasswordFile(q'NO' ,q'").append(passwordFileName).append("');\n");
		}

		// The Java "\n" becomes a real newline inside the Perl double-quoted debug string.
		stdin.append("EMD_PERL_DEBUG(\"createPasswordFile result=$result\n\");\n")
			.append("exit($result);\n");

		return prependPerlScript(stdin.toString());
	}

	/**
	 * The PL/SQL adds one new group for each existing group, with the same thread and size and no
	 * file name, so it is created at the default destination. It then drops the old group,
	 * retrying up to five times; before each retry it archives the current log and runs a global
	 * checkpoint so the old group can become droppable. The final query lists the resulting
	 * members.
	 */
	public String getOMFRedoScript()
	{
		StringBuffer sqlBuffer = new StringBuffer();

		sqlBuffer.append("set serveroutput on;\n");
		sqlBuffer.append("declare\n");
		sqlBuffer.append("  cursor logfile_cur is\n");
		sqlBuffer.append("    select l.thread#, l.group#, l.bytes\n");
		sqlBuffer.append("    from v$log l;\n");
		sqlBuffer.append("  type numTab_t is table of number index by binary_integer;\n");
		sqlBuffer.append("  grouplist numTab_t;\n");
		sqlBuffer.append("  threadlist numTab_t;\n");
		sqlBuffer.append("  byteslist numTab_t;\n");
		sqlBuffer.append("  procedure migrateorl ( thread# IN number, group# IN number, bytes IN number) is\n");
		sqlBuffer.append("    retry number := 5;\n");
		sqlBuffer.append("    stmt  varchar2(1024);\n");
		sqlBuffer.append("    als   varchar2(1024) := 'alter system archive log current';\n");
		sqlBuffer.append("    chk   varchar2(1024) := 'alter system checkpoint global';\n");
		sqlBuffer.append("  begin\n");
		sqlBuffer.append("    dbms_output.enable(2000000);\n");
		sqlBuffer.append("    stmt := 'alter database add logfile thread '||thread#||' size '||bytes;\n");
		sqlBuffer.append("    dbms_output.put_line('Execute stmt: ' || stmt);\n");
		sqlBuffer.append("    execute immediate stmt;\n");
		sqlBuffer.append("    stmt := 'alter database drop logfile group '||group#;\n");
		sqlBuffer.append("    for I in 1 .. retry loop\n");
		sqlBuffer.append("      begin\n");
		sqlBuffer.append("        dbms_output.put_line('Execute stmt: ' || stmt);\n");
		sqlBuffer.append("        execute immediate stmt;\n");
		sqlBuffer.append("        exit;\n");
		sqlBuffer.append("      exception\n");
		sqlBuffer.append("        when others then\n");
		sqlBuffer.append("          if I >= retry then\n");
		sqlBuffer.append("            raise;\n");
		sqlBuffer.append("          end if;\n");
		sqlBuffer.append("          dbms_output.put_line('Execute stmt: ' || als);\n");
		sqlBuffer.append("          execute immediate als;\n");
		sqlBuffer.append("          dbms_output.put_line('Execute stmt: ' || chk);\n");
		sqlBuffer.append("          execute immediate chk;\n");
		sqlBuffer.append("      end;\n");
		sqlBuffer.append("    end loop;\n");
		sqlBuffer.append("  end;\n");
		sqlBuffer.append("begin\n");
		sqlBuffer.append("  open logfile_cur;\n");
		sqlBuffer.append("  fetch logfile_cur bulk collect into threadlist, grouplist, byteslist;\n");
		sqlBuffer.append("  close logfile_cur;\n");
		sqlBuffer.append("  for I in 1 .. threadlist.count loop\n");
		sqlBuffer.append("    migrateorl (threadlist(I), grouplist(I), byteslist(I) );\n");
        sqlBuffer.append("  end loop;\n");
        sqlBuffer.append("end;\n");
        sqlBuffer.append("/\n");
        sqlBuffer.append("select member from v$logfile\n");

		return sqlBuffer.toString();
	}

	/**
	 * Returns the prefix up to and including the last separator, after dropping one trailing
	 * separator: "+DATA/db/bkp/p1" gives "+DATA/db/bkp/", and "+DATA/db/bkp/" gives "+DATA/db/". A
	 * path with one separator or none comes back unchanged, and null gives "". The separator style
	 * follows the source Oracle home.
	 */
	public String getParentDirectory(String currDir)
	{
		if(currDir==null)
			return "";

		char dirSymbol='/';

		if (m_sourceOracleHome.indexOf(dirSymbol) == -1)
		{
			dirSymbol='\\';
		}

		int firstIdx=currDir.indexOf(dirSymbol);
		int lastIdx=currDir.lastIndexOf(dirSymbol);
                
		if((firstIdx != -1) && (firstIdx != lastIdx))
		{
			//remove last occurrence of the character.
			if(lastIdx == (currDir.length()-1))
			{
                currDir=currDir.substring(0,lastIdx);
			}
                    
            //remove the tail.
            lastIdx=currDir.lastIndexOf(dirSymbol);
            currDir=currDir.substring(0,lastIdx+1);
        }
        
        return currDir;
    }

	/**
	 * The appended Perl reads a location from the first command-line argument and prints the
	 * getFilesList result, whose array interpolation joins the items with spaces.
	 */
	public String generateBackupsListScript() throws IOException
	{
		String db_clone_pl = DBVerify.getFileContent(m_omsPerlPath + System.getProperty("file.separator") + "clone_util_10_2.pl");
		return db_clone_pl + "my $location = $ARGV[0];\nmy @retVal = getFilesList($location);\nprint \"@retVal\";\nexit 0;\n";
	}
}
