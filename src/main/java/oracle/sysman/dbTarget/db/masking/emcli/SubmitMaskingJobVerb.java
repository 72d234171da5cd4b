/*
 * Implements an EM CLI verb that submits a data masking job for a stored masking definition,
 * optionally together with an export dump job. execute first checks the DB_MASK_ADMIN permission.
 * parseArgs then reads and validates the options, resolves the definition and target, builds or
 * looks up host and database credential references, and opens a target connection. Only when
 * parseArgs returns 0 does submitMaskingJob build a MaskingBean and a MaskingJobObject and submit
 * them. The fields are shared state: parseArgs fills them and the later steps read them, so the
 * call order matters. After the permission check, execute closes the target connection on every
 * path out.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.db.rsc.reorg.TRBMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.ExportDumpBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingJobObject;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

import org.apache.log4j.Category;

/**
 * One instance serves one command: the fields are filled during parseArgs and submitMaskingJob and
 * are never reset, so a reused instance would carry values from an earlier run.
 */
public class SubmitMaskingJobVerb implements Verb,OptionConstants, MaskingCLIConstants {
    /**
     * Holds the Category to support log4j logging
     */

    private static final Category s_log =
            Category.getInstance( SubmitMaskingJobVerb.class );
    /**
     * Definition name from -definition_name; scriptGenerated binds it as the only query parameter.
     */
    private String m_definition;
    private String m_targetName;
    private String m_targetType;
    private String m_scriptFileLocation;
    private String m_scriptFileName;
    private String m_seed;
    private String m_submitdumpjob;
    private String m_submitmaskjob;
    /**
     * Starts as "onlyMaskExport"; -full_database_export switches it to "FullDatabaseExport", and
     * it is handed to ExportDumpBean.setExportOption.
     */
    private String m_exportOption = "onlyMaskExport";
    private boolean m_createNewTbps = false;
    private String m_tbspName;
    /**
     * "2" unless a custom tablespace is named with -objects_to_move=ALL, which makes it "3"; only
     * sent to the bean for the custom tablespace case.
     */
    private String m_objectsToMove = "2";
    private String m_dumpDirectory;
    private String m_dumpFileName;
    private String m_maxSize;
    private String m_numThread;
    private String m_dumpComp;
    private String m_dumpEnc;
    private String m_dumpLog;

    private String m_dumpEncPwd;
    /**
     * Filled from the definition lookup; used to copy the definition into the bean, to read
     * pre/post masking scripts and as the export bean GUID.
     */
    private String m_defnGuid;
    /**
     * Opened by connectionEstablished and set back to null by closeTargetConnection.
     */
    private Connection m_targetConn;

    /**
     * The seven credential strings come either from -parameters or from a named credential looked
     * up in parseArgs; the database ones are also used to open the target connection.
     */
    private String m_dbUserName;
    private String m_dbPassword;
    private String m_role;
    private String m_dbCredName;
    private String m_hostUserName;
    private String m_hostPassword;
    private String m_hostCredName;
    /**
     * References handed to the job; set from -parameters, preferred credential sets or named
     * credentials.
     */
    private EMCredentialReference m_hostRef = null;
    private EMCredentialReference m_dbRef =  null;
    private VerbPrintStream m_out;
    private VerbPrintStream m_err;
    private Locale m_locale;
    private ResourceBundle m_orb;
    private ResourceBundle m_crb;
    private ResourceBundle m_dmrb;
    private ResourceBundle m_rb;
    private ResourceBundle m_trbrb;
    private Connection m_repConn = null;
    private String m_emUser = null;
    private PageInfo m_pageInfo=null;
    /**
     * Chosen from -script and -format; printResults uses it to pick the table printer.
     */
    private TablePrinterKey m_tpKey=null;

    /**
     * Index 0 is printed as the job ID and index 1 as the execution ID; submission counts as
     * successful only when index 1 is non-blank.
     */
    private String[] m_execIds=null;
       private String m_seedNumber="-1"; // Initializing -1, unable to generate seed
       private String m_pdpName = null;
       private String m_runAs = null;
       private String m_profile = null;
       private List crrList = null;
       private Set colNameSet = null;

    /**
     * Keeps the repository connection, the EM user name and the page info whose servlet request
     * and context the beans need.
     */
    public SubmitMaskingJobVerb(Connection repConn, String emUser, PageInfo pageInfo) {
        m_repConn = repConn;
        m_emUser = emUser;
	m_pageInfo=pageInfo;
    }

	/**
	 * Returns 0 on success and otherwise the code of the first failing step; the resource bundles
	 * are loaded first because every later message comes from them.
	 */
	public int execute( Command command, PrintStream out, PrintStream err ) {

		m_locale = command.getLocale();

		// Get the ResourceBundles
		m_orb = ResourceBundle.getBundle( MaskingOMSSideMsg.class.getName(),m_locale );
		m_crb = ResourceBundle.getBundle( MaskingClientSideMsg.class.getName(),m_locale );
		m_dmrb = ResourceBundle.getBundle( DataMaskingMsg.class.getName(),m_locale );
		m_rb = ResourceBundle.getBundle( CLIMsg.class.getName(),m_locale );
		m_trbrb = ResourceBundle.getBundle(TRBMsg.class.getName() , m_locale);

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMAuthzService authzSvc = sc.getEMAuthzService();
		// The permission is checked before any option parsing, so a user without DB_MASK_ADMIN
		// gets code 219 and the message goes to the raw err stream, since m_out/m_err do not exist
		// yet.
		SystemPermission sysPerm	= new SystemPermission("DB_MASK_ADMIN");
		if(!authzSvc.checkEMPermission(sysPerm)){
			err.println(m_rb.getString("CLI-20008"));
			return 219;
		}

	    // parseArgs may already have opened the target connection before failing (for example when
	    // the script check fails), so the connection is closed here too.
	    int retCode = parseArgs(command, out, err);
	    if (retCode != 0) {
			closeTargetConnection();
			return retCode;
	    }

		// Actually submit the job !!
		retCode = 0;
		try {
			// Only the two catch blocks change retCode here, so the return value of
			// submitMaskingJob decides just whether the ID table is printed; its failure messages
			// are already written to m_out.
			if(0 == submitMaskingJob())
				outputResults(out, m_execIds);
		} catch (IOException ioe) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("IO exception" + ioe);
			}
	    	err.println( ioe.getMessage() );
	    	retCode = 223;
		} catch (SQLException sqle) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("sql exception" + sqle);
			}
	    	err.println( sqle.getMessage() );
	    	retCode = 223;
	    } finally {
			closeTargetConnection();
	    }
		return retCode;
	}

	/**
	 * Setting the field to null makes a second call do nothing; a failing close is only logged.
	 */
	private void closeTargetConnection() {
		if (m_targetConn != null) {
			try {
				m_targetConn.close();
			} catch (SQLException e) {
				s_log.debug("closing target connection failed" + e);
			}
			m_targetConn = null;
		}
	}

	// Returns 0 if everything went fine
	private int parseArgs(Command command, PrintStream out, PrintStream err) {
	    // Only the names listed here are read with getXxxArg below; because unrecognized arguments
	    // are allowed, any other option is kept in getUnrecognizedArgs, where the -parameters and
	    // -parameters_dump parsing looks up bare tokens.
	    String optionSpec =
			"definition_name=s,"
		    + "target_name=s,"
		    + "target_type=s,"
		    + "host_pref_creds_name:s,"
		    + "host_cred_name:s,"
		    + "db_pref_creds_name:s,"
		    + "db_cred_name:s,"
			+ "parameters:sm,"
			+ "script_file_location:s,"
			+ "script_file_name:s,"
			+ "submit_mask:s,"
		    + "submit_export:s,"
		    + "full_database_export!,"
		    + "parameters_dump:sm,"
		    + "encryption_key:s,"
			+ "mask_sts!,"
			+ "capture_files_dir:s,"
		    + "format:s,"
			+ "script!,"
			+ "create_new_tablespace!,"
			+ "tablespace_name:s,"
			+ "objects_to_move:s";

	    CommandOptions opt = new CommandOptions(optionSpec);
		opt.allowSeparators("parameters");
		opt.allowUnrecognizedArgs();
	    // Parse command line into options.
	    int retCode = opt.readOptions( command.getOptions(), m_locale );

	    opt.setClientNewline( null);
	    m_out = new VerbPrintStream( out, opt.getClientNewline());
	    m_err = new VerbPrintStream( err, opt.getClientNewline());

	    // Print out non-error messages.
	    if ( opt.getOptionMessages() != null )
	    {
		m_out.print( opt.getOptionMessages() );
	    }
		// A parse error stops here with the library's code, after any option messages were
		// printed.
		if ( retCode != 0 ) {
			return retCode;
		}

// Get values from the command line
		m_definition = opt.getStringArg("definition_name");
		String refDb = opt.getStringArg("target_name");
		String refDbType = opt.getStringArg("target_type");
		String paramStr = opt.getMultipleStringArg("parameters");
		String hostPrefCred = opt.getStringArg("host_pref_creds_name");
		String hostCredName = opt.getStringArg("host_cred_name");
		String dbPrefCred = opt.getStringArg("db_pref_creds_name");
		String dbCredName = opt.getStringArg("db_cred_name");
		opt.getBooleanArg("mask_sts");
		opt.getStringArg("capture_files_dir");
		String format = opt.getStringArg("format");
		boolean script = opt.getBooleanArg("script");
		m_scriptFileLocation = opt.getStringArg("script_file_location");
		m_scriptFileName = opt.getStringArg("script_file_name");
		m_seed = opt.getStringArg("encryption_key");
		m_submitmaskjob = opt.getStringArg("submit_mask");
		m_submitdumpjob = opt.getStringArg("submit_export");
		boolean exportOption = opt.getBooleanArg("full_database_export");
		String paramDumpStr = opt.getMultipleStringArg("parameters_dump");
		boolean createNewTbps = opt.getBooleanArg("create_new_tablespace");
		String tbspName = opt.getStringArg("tablespace_name");
		String objectsToMoveOption = opt.getStringArg("objects_to_move");

// Sanity checks
		if(exportOption)
			m_exportOption = "FullDatabaseExport";

		// -create_new_tablespace excludes both -tablespace_name and -objects_to_move, and
		// -objects_to_move requires -tablespace_name; both violations return 16.
		if(createNewTbps && (tbspName != null || objectsToMoveOption != null)) {
			m_out.println(m_crb.getString("NEW_TBPS_CUST_TBPS_ERR"));
			return 16;
		}
		if(tbspName == null && objectsToMoveOption != null) {
			m_out.println(m_crb.getString("CUST_TBPS_OBJ_MOVE_ERR"));
			return 16;
		}
		// Example: -tablespace_name=T -objects_to_move=all sets m_tbspName to T and
		// m_objectsToMove to "3"; any other objects_to_move value keeps "2".
		if(createNewTbps)
			m_createNewTbps = true;
		else if(tbspName != null) {
			m_tbspName = tbspName;
			if(objectsToMoveOption != null && objectsToMoveOption.equalsIgnoreCase("ALL"))
				m_objectsToMove = "3"; // value in db
		}
		// This tests only that -submit_export is present, not that it is "y", so any export value
		// combined with objects_to_move ALL returns 223.
		if(m_submitdumpjob != null && objectsToMoveOption != null && objectsToMoveOption.equalsIgnoreCase("ALL")) {
			m_out.println(m_crb.getString("IN_EXPORT_AND_CUSTOM_TBSP_SPECIFIED"));
			return 223;
		}

// 1.Definition exists? If yes, find defn guid, target_name and type
		ArrayList values = (ArrayList)MaskingCLIUtils.maskingDefinitionExists(m_repConn,m_emUser,m_err,m_definition,m_defnGuid,m_targetName);
		if(values==null) {
			m_out.println(m_orb.getString("DEFINITION_NOT_FOUND"));
			return 1;
		}
		else {
			m_defnGuid=(String)values.get(0);
			m_targetName=(String)values.get(1);
			m_targetType=(String)values.get(2);
		}
// 2. Is target different that the target in the defn?
		if (refDb != null && refDbType != null && !refDb.equals("") && !refDbType.equals("")) {
			m_targetName=refDb;
			m_targetType=refDbType;
		}

// 3. Target validation
		if(!MaskingCLIUtils.maskingDatabaseValidated(m_repConn,m_err,refDb,refDbType)) {
			m_out.println(m_orb.getString("TARGET_NOT_FOUND"));
			return 2;
		}

		// -parameters counts as a source for both host and database credentials, so each check
		// fails only when no source at all is given.
		if(paramStr==null && hostPrefCred==null && hostCredName==null)
		{
			m_out.println(m_crb.getString("MISSING_HOST_CREDS"));
			return 223;
		}

		if(paramStr==null && dbPrefCred==null && dbCredName==null)
		{
			m_out.println(m_crb.getString("MISSING_DB_CREDS"));
			return 223;
		}

// Exactly one source of host credentials and exactly one source of db credentials is allowed
if(((paramStr!=null) && (hostPrefCred==null) && (hostCredName==null)) || ((paramStr==null) && (hostPrefCred!=null) && (hostCredName==null)) || ((paramStr==null) && (hostPrefCred==null) && (hostCredName!=null)))
{
   if(((paramStr!=null) && (dbPrefCred==null) && (dbCredName==null)) || ((paramStr==null) && (dbPrefCred!=null) && (dbCredName==null)) || ((paramStr==null) && (dbPrefCred==null) && (dbCredName!=null)))
   {

// The connection, credential service, extra info (built from an empty map) and activity are
// obtained once before the branches, because the -parameters path uses the service and connection
// and the preferred/named paths use the extra info and activity.
EMSecurityContext sc = null;
Connection conn = null;
EMCredentialService cs  = null;
EMCredsExtraInfo extraInfo  = null;
EMActivity activity = null;
HashMap<String, String> map = null;

map = new HashMap<String, String>();



try
{
 sc = EMSecurityContext.getSecurityContext();
 conn = sc.getConnection();
 cs = sc.getCredentialService();
 extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
 activity = EMCredentialObjectFactory.createDefaultActivity();
}
catch(Exception ex)
{
  s_log.error( ex, ex );
  m_out.println(MessageUtil.getMessage(m_dmrb, "ERRMSG_SUBMIT_JOB_EXCEPTION", new String[]{ex.getMessage()}));
  return 15;
 }

  // First pass: tokens split on ';' are trimmed and rebuilt into paramStr. name:value tokens are
  // kept as they are, a bare token naming an unrecognized option is replaced by that option's
  // value, blank tokens are dropped, and anything else returns 223.
  if(paramStr != null) {
	Map mappedCredVals = opt.getUnrecognizedArgs();
	StringTokenizer st = new StringTokenizer(paramStr,";");
	crrList= new ArrayList();
	colNameSet = new HashSet();
	paramStr = "";
  	while(st.hasMoreTokens()) {
	  String pair = st.nextToken().trim();
	  //if pair is key:value, add it directly, else see if corresponds to
	  //unrecognized option, else, throw an error, since value is missing
	  if(pair.matches(".+:.+")) {
		paramStr += pair;
	  	paramStr += ";";
	  }
	  else if(mappedCredVals.containsKey(pair)) {
		paramStr += (String)mappedCredVals.get(pair);
	  	paramStr += ";";
	  	}
	  else {
			// if pair > 0 => it was a column value pair(since it can't be empty)
			// library will throw an error so throw it here
		if(pair.length() != 0) {
				// improper format
				m_out.println(MessageUtil.getMessage(m_orb,"IMPROPER_COLUMN_FORMAT_ERR",new String[]{"-parameters"}));
				return 223;
		}
	  }
	}

	// Second pass: the rebuilt string is split into names and values. The name ends at the first
	// ':' and the rest of the entry is the value. Unknown names are
	// ignored silently.
	st = new StringTokenizer(paramStr,";");
	// Second pass over the rebuilt string; an entry taken from an unrecognized option must itself
	// have name:value form or it returns 223 here.
	while(st.hasMoreTokens()) {
		String col = st.nextToken().trim();
		if(col.length() == 0) continue; // encountered ';'
		if(!col.matches(".+:.+")) {
			m_out.print(MessageUtil.getMessage(m_orb,"IMPROPER_COLUMN_FORMAT_ERR",new String[]{"-parameters"}));
			return 223;
		}
		int sep = col.indexOf(':');
		String name = col.substring(0, sep);
		String value = col.substring(sep + 1);

          // Names are compared case-sensitively, and a repeated name keeps its last value, e.g.
          // "host_username:a;host_username:b" leaves b.
          if(name.equals("db_username")) {
			m_dbUserName = value;
		}
		else if(name.equals("db_password")) {
			m_dbPassword = value;
		}
		else if(name.equals("db_role")) {
			m_role = value;
		}
		else if(name.equals("db_cred_name")) {
			m_dbCredName = value;
		}
		else if(name.equals("host_username")) {
			m_hostUserName = value;
		}
		else if(name.equals("host_password")) {
			m_hostPassword = value;
		}
		else if(name.equals("host_cred_name")) {
			m_hostCredName = value;
		}
		else if(name.equals("PDP")) {
			m_pdpName = value;
		}
		else if(name.equals("RUNAS")) {
			m_runAs = value;
		}
		else if(name.equals("PROFILE")) {
			m_profile = value;
		}
	  }
        //validate if UserName, password and rolename are specified
	if(	 (m_dbUserName == null || m_dbUserName.trim().length() == 0)
		|| (m_dbPassword == null || m_dbPassword.trim().length() == 0)
		||(m_role == null || m_role.trim().length() == 0)
		||(m_dbCredName == null || m_dbCredName.trim().length() == 0)
		|| (m_hostUserName == null || m_hostUserName.trim().length() == 0)
		|| (m_hostPassword == null || m_hostPassword.trim().length() == 0)
        ||(m_hostCredName == null || m_hostCredName.trim().length() == 0))
	{
	    m_out.println(m_orb.getString("INVALID_JOB_PARAMETERS"));
	    return 223;
	}

        	// PDP related arguments
	if(m_pdpName != null && !m_pdpName.equals("NONE")) {
		if(m_pdpName.equals("SUDO")) {
			if(m_runAs == null || m_runAs.trim().equals("")) {
				m_out.println(m_crb.getString("INVALID_PDP_PARAMS"));
			    return 223;
			}
		} else if (m_pdpName.equals("POWERBROKER")) {
				if(m_runAs == null || m_runAs.trim().equals("") ||
				    m_profile == null || m_profile.trim().equals("")) {
					m_out.println(m_crb.getString("INVALID_PDP_PARAMS"));
					return 223;
				}
			} else {
			m_out.println(m_crb.getString("INVALID_PDP_TYPE"));
		    return 223;
			}

	}



   //Create credential
   try
   {
     // The host credential is stored under the host target found for refDb at instance scope, and
     // the database credential is stored at global scope under refDb and refDbType. Each creation
     // is committed before its reference is fetched by the returned GUID, so a failure in the
     // database step leaves the committed host credential in place and returns 15.
     CommandQueryHandler.instance();
             String hostTargetName = CommandQueryHandler.getHostTargetForDB(m_repConn, refDb);

        EMCredential ec = null;

            if(m_pdpName != null && !m_pdpName.trim().equals(""))
            ec = HostCreds.createHostCreds(m_hostUserName,m_hostPassword,m_pdpName,m_runAs, m_profile);
            else
            ec = HostCreds.createHostCreds(m_hostUserName,m_hostPassword);


       EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
       eci.setStripeName("TARGETS");
       eci.setCredName(m_hostCredName) ;
       eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
       eci.setTargetName(hostTargetName);
       eci.setTargetType("host");

       String guid = cs.createCredential(conn,eci,ec);
       conn.commit();
       m_hostRef = cs.getCredentialReference(guid);

        ec = DBCreds.createDBCreds(m_dbUserName,m_dbPassword,m_role);

        eci = EMCredentialObjectFactory.createCredentialInfo();
        eci.setStripeName("TARGETS");
        eci.setCredName(m_dbCredName);
        eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
        eci.setTargetName(refDb);
        eci.setTargetType(refDbType);

        guid = cs.createCredential(conn,eci,ec);
        conn.commit();
        m_dbRef =  cs.getCredentialReference(guid);

   }
   catch(Exception ex)
          {
           s_log.error( ex, ex );
             m_out.println(MessageUtil.getMessage(m_dmrb, "ERRMSG_SUBMIT_JOB_EXCEPTION", new String[]{ex.getMessage()}));
                return 15;
           }

}


			// Dump parameters are parsed only when -parameters_dump is given and -submit_export
			// equals y ignoring case, using the same two-pass scheme as -parameters. Its format
			// errors still name -parameters in the message.
			if(paramDumpStr!=null && (m_submitdumpjob != null) && (m_submitdumpjob.equalsIgnoreCase("y")))
			{
				Map mappedCredVals = opt.getUnrecognizedArgs();
				StringTokenizer st = new StringTokenizer(paramDumpStr,";");
				crrList= new ArrayList();
				colNameSet = new HashSet();
				paramDumpStr = "";
				while(st.hasMoreTokens()) {
					String pair = st.nextToken().trim();
					//if pair is key:value, add it directly, else see if corresponds to
					//unrecognized option, else, throw an error, since value is missing
					if(pair.matches(".+:.+")) {
						paramDumpStr += pair;
						paramDumpStr += ";";
					}
					else if(mappedCredVals.containsKey(pair)) {
						paramDumpStr += (String)mappedCredVals.get(pair);
						paramDumpStr += ";";
						}
					else {
							// if pair > 0 => it was a column value pair(since it can't be empty)
							// library will throw an error so throw it here
						if(pair.length() != 0) {
								// improper format
								m_out.println(MessageUtil.getMessage(m_orb,"IMPROPER_COLUMN_FORMAT_ERR",new String[]{"-parameters"}));
								return 223;
						}
					}
				}

				st = new StringTokenizer(paramDumpStr,";");
				while(st.hasMoreTokens()) {
					String col = st.nextToken().trim();
					if(col.length() == 0) continue; // encountered ';'
					if(!col.matches(".+:.+")) {
						m_out.print(MessageUtil.getMessage(m_orb,"IMPROPER_COLUMN_FORMAT_ERR",new String[]{"-parameters"}));
						return 223;
					}
					int sep = col.indexOf(':');
					String name = col.substring(0, sep);
					String value = col.substring(sep + 1);

					// Keys are matched literally as written, so the encryption keys must be
					// spelled dump_encription_enable and dump_encription_pwd.
					if(name.equals("dump_directory")) {
						m_dumpDirectory = value;
					}
					else if(name.equals("dump_file_name")) {
						m_dumpFileName = value;
					}
					else if(name.equals("dump_max_size")) {
						m_maxSize = value;
					}
					else if(name.equals("dump_number_thread")) {
						m_numThread = value;
					}
					else  if(name.equals("dump_compression")) {
						m_dumpComp = value;
					}
					else if(name.equals("dump_encription_enable")) {
						m_dumpEnc = value;
					}
					else if(name.equals("dump_encription_pwd")) {
						m_dumpEncPwd = value;
					}
					else if(name.equals("dump_log_file")) {
						m_dumpLog = value;
					}

				  }
				//validate if directory, filename, max size and thread count are specified
				if(	 (m_dumpDirectory == null || m_dumpDirectory.trim().length() == 0)
					|| (m_dumpFileName == null || m_dumpFileName.trim().length() == 0) ||(m_maxSize == null || m_maxSize.trim().length() == 0)
					||(m_numThread == null || m_numThread.trim().length() == 0))
					{
						m_out.println(m_orb.getString("INVALID_JOB_PARAMETERS"));
						return 223;
					}

			}
			// Preferred and named credential references are resolved after the -parameters block;
			// under the exactly-one rule at most one host source and one database source reach
			// here.
			try {
				if(hostPrefCred!=null)
				{
				  // Preferred host credentials are looked up by set name for target type "host";
				  // the database set uses the command-line target type.
				  m_hostRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host",hostPrefCred,extraInfo,activity);
				}
				if(hostCredName!=null)
				{

					EMCredential ec = null;
					// The user name (and, for non-SSH types, the password) is copied out of the
					// named credential. String.valueOf turns a missing attribute into the text
					// "null" rather than a null field.
					m_hostRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(m_emUser,hostCredName,extraInfo,activity);
						ec = m_hostRef.getCredential();
						String hostCredType = ec.getCredTypeName();
						if(hostCredType.equals("HostSSHCreds")){
							m_hostUserName = ec.getTargetUsername();
						}
						else{
 				        m_hostUserName = String.valueOf(ec.getAttributeValue("HostUserName"));
                        m_hostPassword = String.valueOf(ec.getAttributeValue("HostPassword"));
                        }
				}
				if(dbPrefCred!=null)
				{
					m_dbRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(refDbType,dbPrefCred,extraInfo,activity);
				}
				if(dbCredName!=null)
				{
					EMCredential ec = null;
					// The database user, password and role copied here are what
					// connectionEstablished uses to open the target connection.
					m_dbRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(m_emUser,dbCredName,extraInfo,activity);
					ec = m_dbRef.getCredential();
					m_dbUserName = String.valueOf(ec.getAttributeValue("DBUserName"));
					m_dbPassword = String.valueOf(ec.getAttributeValue("DBPassword"));
					m_role = String.valueOf(ec.getAttributeValue("DBRole"));
				}
			}catch (EMCredentialException ex)
			{
			   s_log.error( ex, ex );
	           m_out.println(MessageUtil.getMessage(m_dmrb, "ERRMSG_SUBMIT_JOB_EXCEPTION", new String[]{ex.getMessage()}));
               return 15;
           }
   }
else
		{
		 m_out.println(m_crb.getString("BOTH_PARAMS_DB_CREDS_SPECIFIED"));
		 return 223;
		}

}
else
		{
		 m_out.println(m_crb.getString("BOTH_PARAMS_HOST_CREDS_SPECIFIED"));
		 return 223;
		}

// Time to check the TablePrinter key, and if everything okay so far..establish a JDBC connection
	ParseUtils pu = new ParseUtils(err,m_rb);
	m_tpKey = pu.parseTablePrinterKey(script, format);
	if (m_tpKey == null) {
		return 223;
	}
	// The connection is opened before the script check, and it stays open for submitMaskingJob on
	// success; on failure execute closes it.
	if(!connectionEstablished()) {
		return 3;
	}
	else if(!scriptGenerated()) {
		m_out.println(m_orb.getString("SCRIPT_NOT_GENERATED"));
		return 6;
	}
		// retCode is still the 0 from readOptions here, since every earlier nonzero path already
		// returned.
		return retCode;
	}

    /**
     * Builds and submits the job from the state left by parseArgs; returns 0 on success and
     * otherwise prints a message and returns a nonzero code. Checked exceptions inside are turned
     * into 15 by the final catch, so the declared exceptions only escape from code outside that
     * try.
     */
    private  int submitMaskingJob() throws IOException, SQLException
	{
       try {

           // The schedule is set to run once, immediately.
           ScheduleBean scheduleBean = new ScheduleBean();
	       scheduleBean.init("now", "oneTimeOnly", "indefinite", -1, null, null,0, 0, true);
	       scheduleBean.set5MinuteAccuracy();
	       scheduleBean.setShowTimeZone(false);
	       scheduleBean.setShowOneTimeOnlyRepeatTypeSB(false);
	       scheduleBean.setShowDurationSB(false);
	       scheduleBean.setUseLocaleDateFormat(true);

			// Target name, type and connection are set both before and after the definition copy,
			// so the bean ends up with the command's target whatever the copy loads.
			MaskingBean bean = new MaskingBean(m_pageInfo.getServletRequest(),m_pageInfo.getServletContext(),3);
			bean.setTargetName(m_targetName);
			bean.setTargetType(m_targetType);
			bean.setTargetConnection((EMConnection)m_targetConn);
			if(!copyDefinitionByGuid(bean))
				return 15;
			bean.setTargetName(m_targetName);
			bean.setTargetType(m_targetType);
			bean.setTargetConnection((EMConnection)m_targetConn);
			bean.setScheduleType("i");
			// New tablespace selects option "1"; a named tablespace selects "c" with the
			// objects-to-move value; with neither, the bean keeps its own default.
			if(m_createNewTbps)
				bean.setIndexesTablespaceOption("1");
			else if(m_tbspName != null) { // custom tablespace
				bean.setIndexesTablespaceOption("c");
				bean.setObjectsToMoveOption(m_objectsToMove);
				bean.setTbspName(m_tbspName);
			}
	        PDPRuntime pdpRuntime = null;
	        // A PDP runtime is built only when both a PDP name and RUNAS are known, with fixed
	        // plugin, functionality, job type and job name properties; PROFILE is added only when
	        // non-blank, and the bean gets null otherwise.
	        if(m_pdpName != null && m_runAs != null) {
				pdpRuntime = new PDPRuntime();
	            pdpRuntime.addPDPProperty( new NVProperty( "PLUGIN", "core" ) );
	            pdpRuntime.addPDPProperty( new NVProperty( "FUNCTIONALITY", "jobsystem" ) );
	            pdpRuntime.addPDPProperty( new NVProperty( "JOBTYPE", "jobtype" ) );
	            pdpRuntime.addPDPProperty( new NVProperty( "JOBNAME", "jobname" ) );
	            pdpRuntime.addPDPProperty( new NVProperty( "EMPDP", m_pdpName ) );
	            pdpRuntime.addPDPProperty(new NVProperty("RUNAS", m_runAs));
	            if(m_profile != null && !"".equals(m_profile.trim()))
	                pdpRuntime.addPDPProperty(new NVProperty("PROFILE", m_profile));
	            pdpRuntime.setTrusted(true);
			}
			bean.setPDPRuntime(pdpRuntime);

	        bean.setPDPType(m_pdpName) ;

			bean.setHostUsername(m_hostUserName);
			bean.setFormattedHostUsername(this.getFormattedHostUserName());
			bean.setHostPassword(m_hostPassword);

			// The flags come from the loaded definition; without the needed privileges on the
			// target, the message names the database user and the code is 3.
			if(!dbUserHasMaskingPrivileges(bean.getMaskFlags())) {
				m_out.println(CMUIUtils.getDisplayString(m_dmrb,"CANNOT_EXECUTE_SCRIPT",new String[]{m_dbUserName}) + " " +
							CMUIUtils.getDisplayString(m_trbrb,"5024"));
				return 3;
			}
			// Index 0 is checked against the pre-masking message and index 1 against the
			// post-masking one; either non-empty script combined with a PDP runtime returns 15.
			StringBuffer[] prePostMaskingScript = CommandQueryHandler.instance().readPrePostMaskingScript(m_repConn, m_defnGuid);
	        if (pdpRuntime != null && prePostMaskingScript[0] != null && prePostMaskingScript[0].length() > 0) {
	            m_out.println(CMUIUtils.getDisplayString(m_dmrb, "ERR_PRE_MASK_SCRIPT_WITH_PDP"));
	            return 15;
	        }
	        if (pdpRuntime != null && prePostMaskingScript[1] != null && prePostMaskingScript[1].length() > 0) {
	            m_out.println(CMUIUtils.getDisplayString(m_dmrb, "ERR_POST_MASK_SCRIPT_WITH_PDP"));
	            return 15;
	        }


			// Script location and name must be given together or not at all; a single one returns
			// 10.
			if(((m_scriptFileLocation==null) && (m_scriptFileName != null)) || ((m_scriptFileLocation!=null) && (m_scriptFileName == null))) {
				m_out.println(m_crb.getString("BOTH_NAME_LOCATION_REQUIRED"));
				return 10;
			}
			if(m_scriptFileLocation != null && m_scriptFileName != null) {
				bean.setScriptDirectory(m_scriptFileLocation);
				bean.setScriptNameOnly(m_scriptFileName);
			}


			// When the definition needs a seed, a missing or empty -encryption_key returns 223; a
			// key of only spaces passes here and is trimmed before hashing.
			if((bean.isRenderSeedField() && m_seed==null) || (bean.isRenderSeedField() && m_seed!=null && m_seed.length()==0))
			{
				m_out.println(m_crb.getString("MISSING_SEED_STRING"));
				return 223;
			}
			if(bean.isRenderSeedField()) {
				// Actual seed number gen code
				m_seedNumber=MaskingUtils.getSeedHashValue(m_seed.trim(), s_log);
				if(m_seedNumber.equals("-1")) {
					m_out.println(CMUIUtils.getDisplayString(m_dmrb, "UNABLE_TO_USE_SEED"));
					return 15;
				}

				bean.setSeedNumber(m_seedNumber);
			}



			MaskingJobObject job = new MaskingJobObject(bean);
			job.setHostCredsRef(m_hostRef);
			job.setDbCredsRef(m_dbRef);
		   	job.setScheduleBean(scheduleBean);
			Hashtable errors = new Hashtable();
			boolean  invalidHostCred=false;
			boolean  noDirOrFilePerm=false;
			String retErr = null;
			// "AUTHENTICATED" means success. ERR_HOST_CREDS maps to 4,
			// ERRMSG_SCRIPT_INFO_VALIDATION_ERROR maps to 11, and any other result maps to 15,
			// each printed with the "VerifyError" text from the errors table.
			retErr = MaskingUtils.verifyHostCredentials(m_pageInfo,m_repConn,job,m_hostRef,errors,true);
			if(!retErr.equals("AUTHENTICATED"))
			{
				String errMsg = (String)errors.get("VerifyError");
				// The assignments run left to right and stop at the first true test, so only one
				// of the two flags can become true.
				if((invalidHostCred=retErr.equals("ERR_HOST_CREDS")) || (noDirOrFilePerm=retErr.equals("ERRMSG_SCRIPT_INFO_VALIDATION_ERROR")) || (retErr!=null))
				{
				if(invalidHostCred)
				{
						m_out.println(m_dmrb.getString("ERR_HOST_CREDS") + errMsg);
						return 4;
				}
				else if(noDirOrFilePerm)
			    {
						m_out.println(CMUIUtils.getDisplayString(m_dmrb,"ERRMSG_SCRIPT_INFO_VALIDATION_ERROR",new String[]{errMsg}));
						return 11;
				}
				else
				{
					m_out.println(CMUIUtils.getDisplayString(m_dmrb, "INTERNAL_ERROR_OCCURRED", new String[]{errMsg}));
				    return 15;
				}

				}
			}
			// The spool file name is checked before either branch, so a missing name also stops
			// export-and-mask submissions, though only the mask-only path uses it.
			String spoolFileName = bean.getSpoolFileNameFromRepositoryScript();
			if (spoolFileName == null) {
				m_out.println(m_dmrb.getString("ERRMSG_UNABLE_TO_GET_SPOOL_FILE_NAME"));
				return 9;
			}
			// Export path: configures an ExportDumpBean from the dump parameters and submits a
			// combined dump and masking job.
			if((m_submitdumpjob  != null) && (m_submitdumpjob.equalsIgnoreCase("y")))
			{
		   ExportDumpBean exbean = new ExportDumpBean(m_pageInfo.getServletRequest(),m_pageInfo.getServletContext());
		   exbean.setTargetConnection((EMConnection)m_targetConn);
		   // Set dump_mask_definition_guid
		   exbean.setGuid(m_defnGuid);
		   try
		   {
		     // A failure to load the directory object list is printed and stops the
		     // submission.
		     exbean.initDirObjList();
		   }
		   catch(Throwable e)
		   {
		     e.printStackTrace();
		     if (s_log.isDebugEnabled()) {
                 e.printStackTrace();
             }
		     m_out.println(m_dmrb.getString("ERRMSG_SUBMIT_JOB_EXCEPTION") + e);
		     return 15;
		   }
		   exbean.setExportFileName(m_dumpFileName);
		   exbean.setDbDirObject(m_dumpDirectory);
		   // The bundle location is the file system path of the chosen directory object.
		   exbean.setSubsetDirLocation(exbean.getDirPath(exbean.getDbDirObject(),"DB_DIR_OPTION"));
		   exbean.setMaxFileSize(m_maxSize);
		   exbean.setMaxThreads(m_numThread);
		   exbean.setExportOption(m_exportOption);

				// A log file name turns log generation on; without one no log is requested.
				if(m_dumpLog == null)
	{
	  exbean.setGenerateLog(false);
	}
  else
    {
     exbean.setGenerateLog(true);
    exbean.setLogFileName(m_dumpLog);
	}

	    // Encryption and compression are on only for a value equal to y ignoring case; a missing
	    // value turns them off.
	    if("y".equalsIgnoreCase(m_dumpEnc))
	{
	 exbean.setEnableEncryption(true);
	}
		else
	{
	 exbean.setEnableEncryption(false);
	}


       if("y".equalsIgnoreCase(m_dumpComp))
       {
         exbean.setEnableCompression(true);
       }
       else
       {
         exbean.setEnableCompression(false);
       }
	   // Export parameters are prepared in the repository before submission.
	   exbean.prepareAndLoadParamsSql(m_repConn);
	   job.setBundleLocation(exbean.getSubsetDirLocation());
	   job.setDumpEncPwd(m_dumpEncPwd);
	   errors = new Hashtable();
		// A fresh errors table is used so earlier verification entries cannot be mistaken for a
		// directory failure; a non-blank DIR_CREATION_FAILED entry returns 15 even though IDs were
		// returned.
		m_execIds=job.submitDumpMaskingJob(m_pageInfo.getServletRequest(),m_pageInfo.getServletContext(),exbean,errors);
	   String errMsg = (String)errors.get("DIR_CREATION_FAILED");
	   if(errMsg!=null && !errMsg.trim().equals(""))
	   {
	     m_out.println(m_dmrb.getString("ERRMSG_SUBMIT_JOB_EXCEPTION") + errMsg);
	     return 15;

	   }
			 }
			 else
			 {
				m_execIds=job.submitMaskingJob(m_pageInfo,spoolFileName);
			 }
		// Only a non-blank execution ID at index 1 counts as submitted; otherwise 15 is returned.
		if(m_execIds[1]!=null && m_execIds[1].trim().length()!=0)
			   return 0;
			else
			{
				m_out.println(m_dmrb.getString("ERRMSG_UNABLE_TO_SUBMIT_MASKING_JOB"));
				return 15;
			}
         } catch (Exception e) {

               // Any exception during building or submission prints its text and returns 15;
               // details are logged only at debug level.
               if(s_log.isDebugEnabled()) {
				s_log.debug("job submission failed" + e);
				s_log.error( e, e );
		   }
               m_out.println(m_dmrb.getString("ERRMSG_SUBMIT_JOB_EXCEPTION") + e);
               return 15;
       }
    }
	/**
	 * Returns false when the definition's script status is "0" or "1" or the query fails, and true
	 * otherwise.
	 */
	private boolean scriptGenerated() {
		ArrayList rows;
		String status="";
		try {
		// The query joins each scope spec with its latest job execution (row_number seq = 1 by
		// submission time). It keeps only definitions whose source target is either a PDB
		// associated with a db_mas-licensed target or a db_mas-licensed target without the CDB=YES
		// property. Column 6 is status1, which is 1 when there is no full script and no execution,
		// or when the script is older than the last modification and there is no execution.
		rows = (ArrayList)CommandQueryHandler.instance().executeQuery(m_repConn,
						"select ss.ss_name, ss.ss_owner, ddrm.name, ss.source_name, ss.description, tc.column_cnt as total_columns, case when ss.full_script is null and exec.status_internal  is null then 1 when ss.script_date < ss.modify_date and exec.status_internal  is null then 1 when ss.script_date > ss.modify_date and exec.status_internal  is null then 2 when exec.status_internal = 5 and (exec.job_type = 'DataMaskingScriptGeneration') then 2 when exec.status_internal = 2 and (exec.job_type = 'DataMaskingScriptGeneration') then 8 when exec.status_internal = 1 and (exec.job_type = 'DataMaskingScriptGeneration') then 9 when exec.status_internal = 4 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 3 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 5 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  3 when exec.status_internal = 2 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  4 when exec.status_internal = 1 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  5 when exec.status_internal = 4 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 when exec.status_internal = 3 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 else 7 end status1, exec.end_time as masking_jobs, ss.ss_guid, exec.timezone_region, job.job_name, exec.execution_id, case when ss.full_script is null and exec.status_internal  is null then 1 when ss.script_date < ss.modify_date and exec.status_internal  is null then 1 when ss.script_date > ss.modify_date and exec.status_internal  is null then 2 when exec.status_internal = 5 and (exec.job_type = 'DataMaskingScriptGeneration') then 2 when exec.status_internal = 2 and (exec.job_type = 'DataMaskingScriptGeneration') then 8 when exec.status_internal = 1 and (exec.job_type = 'DataMaskingScriptGeneration') then 9 when exec.status_internal = 4 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 3 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 5 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  3 when exec.status_internal = 2 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  4 when exec.status_internal = 1 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  5 when exec.status_internal = 4 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 when exec.status_internal = 3 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 else 7 end status2,t.target_type,  dm_jobs.spa_task_name ,dm_jobs.spa_task_owner ,  case when ss.full_script is not null and ss.inline_mask is not null then 3       when ss.full_script is not null then 2       when ss.inline_mask is not null then 1  else 0 end script_status  from mgmt$jobs job, mgmt$job_execution_history exec, mgmt_dm_scopespecs ss,mgmt_targets t, db_ddrm_defs ddrm, (select ss_guid, count(column_name) as column_cnt from mgmt_dm_ss_columns group by ss_guid) tc, (select ss_guid, execution_id, row_number() over (partition by ss_guid order by submission_ts desc) as seq ,spa_task_name, spa_task_owner from mgmt_dm_job_executions) dm_jobs where job.job_id (+) = exec.job_id and exec.execution_id (+) = dm_jobs.execution_id and dm_jobs.ss_guid (+) = ss.ss_guid and dm_jobs.seq (+) = 1 and tc.ss_guid (+) = ss.ss_guid and ddrm.ddrm_id = ss.ddrm_id and ss.source_id = t.target_guid and t.target_guid in((select SOURCE_ME_GUID from GC$ASSOC_INST_WITH_INVERSE where SOURCE_ME_GUID in (select target_guid from mgmt_targets where target_type='oracle_pdb') and DEST_ME_GUID in (select target_guid from gc_licensed_targets  where pack_name in ('db_mas'))) UNION (select target_guid from gc_licensed_targets where pack_name in ('db_mas')  and target_guid not in ( SELECT ct.target_guid FROM mgmt_targets ct,  mgmt_target_properties c WHERE C.property_name = 'CDB'  AND c.target_guid = ct.target_guid   AND c.property_value = 'YES' ))) and ss.ss_name = ?",
						new String[]{m_definition},7);
				// Only the first row is read; with no matching row the status stays empty and the
				// method returns true.
				if(rows!=null && rows.size()>0)
			status = ((String[])rows.get(0))[6];
		} catch (Exception e) {
					if(s_log.isDebugEnabled()) {
						s_log.debug("error fetching definitions data" + e);
					}
					m_err.println(e.getMessage());
					return false;
			}
		return !(status.trim().equals("0") || status.trim().equals("1"));
	}
	/**
	 * Copies the stored definition into the bean. Returns false after reporting a failure, so no
	 * job is built from a partly loaded bean.
	 */
	private boolean copyDefinitionByGuid(MaskingBean newBean) {
	    if ( ( newBean != null ) &&
		 ( newBean instanceof MaskingBean ) )
	    {
			// Without a GUID there is nothing to copy, and the bean is left as built.
			if(m_defnGuid==null) return true;
			try {
			    // Any other exception is reported with RETRIEVE_DATA_FAILED, and both failures
			    // make submitMaskingJob return 15.
			    newBean.initLike(m_defnGuid );
			} catch(CMUtilAssertionException e) {
				if(s_log.isDebugEnabled()) {
					s_log.debug("circular error detected" + e);
				}
				// circular proxy detected
				m_out.println(m_dmrb.getString("CIRCULAR_DETECTED_ERR"));
				return false;
			} catch (Exception ex) {
				if(s_log.isDebugEnabled()) {
					s_log.debug("retreive data failed" + ex);
				}
				 m_out.println(m_orb.getString("RETRIEVE_DATA_FAILED") + ex.getMessage());
				 return false;
			}
	    }
	    return true;
	}
    private boolean connectionEstablished() {
		// Uses the possibly overridden target name and type and the database user, password and
		// role collected in parseArgs; a null connection makes parseArgs return 3.
		m_targetConn = MaskingCLIUtils.getDBConnection(m_targetName,m_targetType,m_err,m_out,m_repConn,m_orb,m_dbUserName,m_dbPassword,m_role);
    	if(m_targetConn!=null)
    		return true;
    	else
    		return false;
    }

   /**
    * Prints one row: id[0] under "Job ID" and id[1] under "Execution ID".
    */
   private void outputResults(PrintStream out, String[] id) throws IOException {
		 	TableView t = getTableView();
		 	RowView r = new RowView();
		 	r.add(new CellView(id[0]));
		 	r.add(new CellView(id[1]));
		 	t.addRow(r);
		 	printResults(out, t);

   }

	/**
	 * Builds an empty table with the two column headers used by outputResults.
	 */
	private static final TableView getTableView() {
    	// creating the table components
		TableView t = new TableView();
		ColumnHeader jobID = new ColumnHeader("Job ID");
		ColumnHeader execID = new ColumnHeader("Execution ID");

		t.addHeader(jobID);
		t.addHeader(execID);

		return t;
	}

	/**
	 * Only the pretty printer is normalized to a width of 240; other printer types print the table
	 * as they are.
	 */
	private void printResults(PrintStream out, TableView t) throws IOException {

		TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(m_tpKey);
		if (tp instanceof PrettyTablePrinter) {
				((PrettyTablePrinter)tp).setNormalizeToWidth(240);
		}
		tp.printTableString(t,out);
	}
   /**
    * Example: maskFlags 48 gives 48 & 16 = 16, so useRandom is false, and 48 & 32 = 32, so
    * recompile is true. Any exception leaves hasPrivs false, and the caller then reports missing
    * privileges.
    */
   private boolean dbUserHasMaskingPrivileges(long maskFlags) {
		boolean hasPrivs = false;
		try {
			boolean useRandom = (maskFlags & 16) == 0;
           	boolean recompile = ((maskFlags & 32) != 0) || ((maskFlags & 64) != 0);
           	hasPrivs = TREngTurboReorg.checkMaskPermissions((EMConnection)m_targetConn,m_locale,useRandom,recompile);
       	} catch(Exception e) {

		}
		return hasPrivs;
    }

  /**
   * Returns the host user name unchanged; the bean receives it both as the plain and as the
   * formatted host user name.
   */
  private String  getFormattedHostUserName()
  {
        return m_hostUserName;
  }

}
