/*
 * Runs a SQL script on Oracle database or ASM targets from the command line. It parses the sql,
 * target and credential options, checks that the targets exist and share one family, expands
 * groups and clusters into work items, attaches credentials to each item, runs everything through
 * a WorkProcessingBean and prints a success and failure summary. verifyTargets must run before the
 * later steps, because it sets isASM and seeds expandedTargets, and later code reads both.
 * Credentials built from explicit options are saved, their GUIDs kept in credsList, and deleted
 * once the job ends or credential creation fails. execute returns 0 on success, 223 for option or
 * parse errors, and 2 for an empty script or failed targets.
 */
package oracle.sysman.db.adm.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.target.MultiTargetTable;
import oracle.sysman.emInternalSDK.target.ObjWrapper;
import oracle.sysman.emInternalSDK.target.WorkProcessingBean;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NVPair;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.CLIErrorException;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.TargetParseUtils;
import oracle.sysman.emSDK.emCLI.verb.TargetTypeMap;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * CLI verb that runs a SQL script against database or ASM targets
 */
public class ExecuteCmdVerb implements Verb, OptionConstants
{
	
	/**
	 * Prefixes for the names of the temporary DB and host credentials built from explicit options;
	 * a time value is appended on each call.
	 */
	private static final String DB_CRED_NAME_PREFIX = "ES_EMCLI_DB";
	private static final String HOST_CRED_NAME_PREFIX = "ES_EMCLI_HS";
	/**
	 * Option names read from the command; the last five are explicit credentials, which execute
	 * accepts only as a complete, non-blank set.
	 */
	private static final String SQL_ARG_KEY ="sql";
	private static final String CREDENTIALS_SET="credential_set_name";
	private static final String DB_USERNAME="db_username";
	private static final String DB_PWD="db_password";
	private static final String DB_ROLE="db_role";
	private static final String DB_HOST_UNAME="host_username";
	private static final String DB_HOST_PWD="host_password";

	/**
	 * Return codes of execute besides 0; option and parse errors use the literal 223 instead.
	 */
	public final static int EXECUTION_EXCEPTION =1;
	
	public final static int ONE_ORMORE_TARGETS_FAILED_ERRNUM = 2;
	
	public final static int INVALID_TARGETS_ERRNUM = 3;
	
	public final static int CREDENTIALS_DONTEXIST_ERRNUM = 4;

	public final static int INVALID_CREDENTIAL_SET_NAME = 5;

	private static final boolean DEBUG      = false;


	/**
	 * Repository connection; execute casts it to EMConnection for group expansion and to
	 * OracleConnection for the work bean, so it has to be both.
	 */
	private Connection m_repConn = null;

	private String  m_emUser = null;

	private PageInfo pageInfo;
	/* indicates that all the targets provided are ASM Targets*/
	private boolean isASM;

	/**
	 * Work list of ObjWrapper items. verifyTargets adds composite members and execute adds direct
	 * database and ASM targets; nothing here clears the list between calls.
	 */
	private Vector expandedTargets = new Vector();

	/**
	 * GUIDs of credentials saved in this run, filled by saveCredentialReference; their stored
	 * credentials are deleted after the job or when explicit credential creation fails.
	 */
	private List<String> credsList = new ArrayList<String>();

	/**
	 * ExecuteCmdVerb Constructor.
	 * @param repConn - The database connection to the repository
	 */
	public ExecuteCmdVerb(Connection repConn, String emUser, PageInfo pageInfo)
	{
		m_repConn = repConn;
		m_emUser = emUser;
		this.pageInfo = pageInfo;
	}

	/**
	 * Execute the command
	 * @param command - The command to be executed
	 * @param out - Stream writer for command standard output
	 * @param err - Stream writer for command standard error
	 * @return int status of execution, 0 equals success
	 */
	public int execute(Command command, PrintStream out, PrintStream err)
	{
		// rb holds this verb's messages and clirb the shared CLI messages, both in the command's
		// locale.
		Locale locale = command.getLocale();

	    ResourceBundle rb = ResourceBundle.getBundle(
	    		ExecuteCmdOMSSideMsg.class.getName(),
	    		locale);

	    ResourceBundle clirb = ResourceBundle.getBundle(
	    		CLIMsg.class.getName(),
	    		locale);

	    // Stays true, meaning preferred credential sets are looked up per target, unless explicit
	    // credential options are supplied.
	    boolean usedefaultcreds=true;
	    
		// sql and targets are marked with '=' and the other options with ':'; 'm' marks
		// multi-valued options, and targets also accepts separators through allowSeparators.
		String optionSpec = SQL_ARG_KEY + "=s" + ","
									  + CREDENTIALS_SET +":s" + "," 
									  + DB_USERNAME + ":s" + "," 
									  + DB_PWD + ":s" + "," 
									  + DB_ROLE + ":s" + "," 
									  + DB_HOST_UNAME + ":s" + ","
									  + DB_HOST_PWD + ":s" + ","
									  + "separator" + ":sm" + "," + "subseparator" + ":sm" + "," + "targets" + "=sm";
		
		CommandOptions opt = new CommandOptions(optionSpec);
		opt.allowSeparators("targets");

		int errCode = opt.readOptions(command.getOptions(), locale);
		//This boolean will hold True if the error returned is only for CLI-10014 message
		boolean ignoreError = false;

        // Option messages are printed, but a CLI-10014 message built from the sql value is
        // filtered. When it is the only message it is suppressed and the parse error is ignored;
        // when it appears among other messages it is cut out and the rest is printed. With no sql
        // value the full text is printed.
        String optMsg = opt.getOptionMessages();
        if (optMsg != null) {
        	String sqlScript = opt.getStringArg(SQL_ARG_KEY);
        	if ((sqlScript == null) || (sqlScript.trim().length()==0)) {
        		err.print(optMsg);
        	}
        	else {
            	String msg = MessageUtil.getMessage(clirb, "CLI-10014", sqlScript);
            	int indexOfMsg = optMsg.indexOf(msg);
            	if(optMsg.trim().equals(msg.trim())){
            		//The optMsg contains only the CLI-10014 message, So We can Ignore this error
            		ignoreError = true;
            	}
            	else{
            		if(indexOfMsg >= 0){
            			//This indicates that this CLI-10014 message is not the only error that is present
            			//So We can Display it
            			optMsg = optMsg.substring(0,indexOfMsg).concat(optMsg.substring(indexOfMsg + msg.length(),optMsg.length()));
                    	err.print(optMsg);
            		}
                    else
                		err.print(optMsg);
            	}
        	}
        }

        // Any nonzero parse code returns 223, unless the only message was the suppressed
        // CLI-10014.
        if (errCode != 0) {
        	if(!ignoreError) {
        		return 223;
        	}
        }

		String sqlStr = opt.getStringArg(SQL_ARG_KEY);

		//This snippet of code is to handle sql file name with spaces, 
		//If sql file is enclosed in double quotes
		List options = command.getOptions();
		// Each option is scanned. An option whose name equals the parsed sql value, ignoring case,
		// and that has a value replaces sqlStr with that trimmed value; otherwise sqlStr stays as
		// parsed.
		for (int j = 0; j < options.size(); j++) {
			Option option = (Option) options.get(j);
			String key = option.getName();
			if ((key != null) && key.equalsIgnoreCase(sqlStr)) {
				String tagval = option.getValue();
				if (tagval != null)
					sqlStr = tagval.trim();
			}
		}
	
		// A null or blank script returns 2, the same number as ONE_ORMORE_TARGETS_FAILED_ERRNUM.
		if((sqlStr == null) || (sqlStr).trim().equals("")) {
			err.println(MessageUtil.getMessage(rb, "EMPTY_FILE_CONTENTS"));
			return 2;
		}
			
		String targetStr = opt.getMultipleStringArg("targets");
		new ParseUtils(err,clirb);
		
		TargetParseUtils tpu = new TargetParseUtils(err, clirb, opt);
		Target targets[] = parseTargets(tpu,targetStr);
		
        if (targets == null){
          //error already issued
          return 223;
        }
		
		try {
			// Besides checking existence and types, this sets isASM and adds composite members to
			// expandedTargets. A nonzero result or a SQLException ends the run with
			// INVALID_TARGETS_ERRNUM.
			errCode = verifyTargets(err,rb,targets,locale,sqlStr);
		} catch (SQLException e) {
			e.printStackTrace(err);
			errCode = INVALID_TARGETS_ERRNUM;
		}
		if (errCode != 0)
			return INVALID_TARGETS_ERRNUM;
					
		
		String credsetname=opt.getStringArg(CREDENTIALS_SET);

		String dbuname = opt.getStringArg(DB_USERNAME);
		String dbpwd = opt.getStringArg(DB_PWD);
		String dbrole = opt.getStringArg(DB_ROLE);
		String dbhostuname = opt.getStringArg(DB_HOST_UNAME);
		String dbhostpwd = opt.getStringArg(DB_HOST_PWD);
		
		// A credential set name cannot be combined with any explicit credential option. Explicit
		// options must come as all five non-blank values; for example, giving only db_username and
		// db_password prints NO_CREDS_ERROR and returns 223.
		if((credsetname != null)&&
			 ((dbuname != null) || (dbpwd != null) || (dbrole != null) || (dbhostuname != null) || (dbhostpwd != null))) {
			err.println(rb.getString("CREDSET_AND_CREDS_ERROR"));
			return 223;
		}
		else {
			if ((credsetname == null)&&
					((dbuname != null) || (dbpwd != null) || (dbrole != null) || (dbhostuname != null) || (dbhostpwd != null))) {
					if((dbuname == null) || (dbuname.trim().length() ==0) || (dbpwd == null) 
						|| (dbpwd.trim().length() == 0) || (dbrole == null) || (dbrole.trim().length() ==0) 
						|| (dbhostuname == null) || (dbhostuname.trim().length() ==0) || (dbhostpwd == null) || (dbhostpwd.trim().length() == 0)){
						err.println(rb.getString("NO_CREDS_ERROR"));
						return 223;
					}
				usedefaultcreds=false;
			}
		}
		
		String prefDbRole = "";
		
		// The set name is checked against the family chosen by isASM and then normalized. For ASM,
		// an absent name or ASMCredsSYSASM becomes ASMCredsSYSASM with role SYSASM, and
		// ASMCredsSYSDBA gives SYSDBA. For databases, anything but DBCredsSYSDBA becomes
		// DBCredsNormal, and prefDbRole stays empty.
		if(isASM) {
			if((credsetname !=null)&&(!"ASMCredsSYSASM".equals(credsetname))&&(!"ASMCredsSYSDBA".equals(credsetname))) {
				err.print(rb.getString("INVALID_CREDENTIAL_SET_NAME"));
				return INVALID_CREDENTIAL_SET_NAME;
			}
			else {
				if("ASMCredsSYSDBA".equals(credsetname))
					prefDbRole="SYSDBA";
				else {
					prefDbRole="SYSASM";
					credsetname = "ASMCredsSYSASM";
				}
				
			}			
		}
		else {
			if((credsetname !=null)&&(!"DBCredsNormal".equals(credsetname))&&(!"DBCredsSYSDBA".equals(credsetname))) {
				err.print(rb.getString("INVALID_CREDENTIAL_SET_NAME"));
				return INVALID_CREDENTIAL_SET_NAME;
			}
			else {
				if(!"DBCredsSYSDBA".equals(credsetname))
					credsetname="DBCredsNormal";			
			}
		}
		
		
		// Direct database targets are expanded through expandGroup, while ASM instances and
		// clusters each become one wrapper carrying the ASM role and the script. Composite targets
		// are skipped here because verifyTargets already expanded them.
		for (int i=0;i < targets.length; i++) {
			if (("oracle_database".equals(targets[i].getType()))||("rac_database".equals(targets[i].getType()))||("oracle_pdb".equals(targets[i].getType()))) {
				expandedTargets.addAll(
						MultiTargetTable.expandGroup(
							(EMConnection)m_repConn, targets[i].getName(), targets[i].getType(), "oracle_database", sqlStr, ""));
			}
			else {
				if (("osm_instance".equals(targets[i].getType()))||("osm_cluster".equals(targets[i].getType()))) {
					ObjWrapper obj= new ObjWrapper(targets[i].getName(),targets[i].getType(),"executeSQL");
					obj.setDBRole(prefDbRole);
					obj.cmd=sqlStr;
					expandedTargets.addElement(obj);
				}				
			}
		}
		
		// Reached when neither the direct targets nor the composite members produced a work item,
		// for example a composite with no matching members.
		if(expandedTargets.size()==0) {
			err.println(rb.getString("INVALID_TARGET"));
			return INVALID_TARGETS_ERRNUM;
		}
		
		// Each ASM cluster wrapper is replaced by what expandGroup returns for it, and other
		// wrappers are kept as they are. The bean therefore gets clusters in expandedTargets but
		// the expanded entries in targetsVector.
		Vector targetsVector = new Vector();
		for(int k=0;k < expandedTargets.size();k++) {
			ObjWrapper obj = (ObjWrapper)expandedTargets.get(k);
			
			if (obj.getTargetType().equals("osm_cluster")) {
				targetsVector.addAll(
									MultiTargetTable.expandGroup(
									(EMConnection)m_repConn, obj.name, obj.getTargetType(), "osm_cluster", sqlStr, ""));
			}
			else {
				targetsVector.add(obj);
			}
		}
		
		WorkProcessingBean wpb = new WorkProcessingBean(expandedTargets,true,m_emUser);
		wpb.setRealTargetsList(targetsVector);
		
		if(isASM) {
			wpb.setSQLJobType("ASMSQLScript");
		}
		else {
			wpb.setSQLJobType("SQLScript");
		}
		
		// Preferred credentials: for each work item, the DBHostCreds set and the chosen DB set are
		// resolved to their associated named credentials. The first item lacking either reference,
		// or a reference's GUID, ends the run with CREDENTIALS_DONTEXIST_ERRNUM. This path adds
		// nothing to credsList.
		if(usedefaultcreds) {
			for(int k=0;k < expandedTargets.size();k++) {				
				EMCredentialReferenceForCredSet lHostRef = null;
				EMCredentialReferenceForCredSet ldbRef = null;
				try	{
					ObjWrapper obj = (ObjWrapper)expandedTargets.get(k);
						try	{
							lHostRef = createCredentialReferenceForSetName(obj.getTargetType(),"DBHostCreds");
							ldbRef = createCredentialReferenceForSetName(obj.getTargetType(),credsetname);
							lHostRef.getCredential(obj.name, obj.getTargetType());
							ldbRef.getCredential(obj.name, obj.getTargetType());
							EMCredentialReference lActualHostCred = lHostRef.getAssociatedNamedCredentialReference(obj.name, obj.getTargetType());
							EMCredentialReference lActualDBCred = ldbRef.getAssociatedNamedCredentialReference(obj.name, obj.getTargetType());
							if (lActualHostCred == null || lActualHostCred.getReferenceGuid() == null || lActualDBCred ==null|| lActualDBCred.getReferenceGuid() == null) {
								err.print(rb.getString("NO_CREDENTIALS_SET"));
								return CREDENTIALS_DONTEXIST_ERRNUM;
							}
							Target lTarget = new Target(obj.name, obj.getTargetType());
							wpb.addCredentialData(lTarget, "defaultHostCred", lActualHostCred);						       
							wpb.addCredentialData(lTarget, "defaultDBCred", lActualDBCred);
						}
						catch(EMCredentialException emce) {							
							err.print(rb.getString("NO_CREDENTIALS_SET"));
							return CREDENTIALS_DONTEXIST_ERRNUM;							
						}
						// Streams and locale are set only on items that received both credentials.
						obj.setOutputStream(out);
						obj.setErrStream(err);
						obj.setLocale(locale);
				}
				catch(Exception sqe) {
					sqe.printStackTrace(err);
					err.print(rb.getString("NO_CREDENTIALS_SET"));
					return CREDENTIALS_DONTEXIST_ERRNUM;
				}
			}		
		}
		else {
			// Explicit credentials: one host and one DB credential are created, saved if new, and
			// shared by every work item. If the host credential was saved and the DB one then
			// fails, deleteSavedCredentials removes the saved host credential before
			// EXECUTION_EXCEPTION is returned.
			EMCredentialReference lHostRef = null;
			EMCredentialReference lDbRef = null;
			try {
				lHostRef = getHostCredentialsReference(dbhostuname, dbhostpwd);
				lDbRef = getDbCredentialsReference(dbuname, dbpwd, dbrole);
			} catch(Exception emce) {
				deleteSavedCredentials(err);
				err.print(rb.getString("NO_CREDS_ERROR"));
				return EXECUTION_EXCEPTION;
			}

			for(int k=0;k < expandedTargets.size();k++) {
				ObjWrapper obj = (ObjWrapper)expandedTargets.get(k);
				// The raw values are also copied onto each wrapper, so the explicit role replaces
				// any ASM role set earlier.
				obj.setDBUserName(dbuname);
				obj.setDBUserPwd(dbpwd);
			    obj.setDBRole(dbrole);
			    obj.setDBHostUserName(dbhostuname);
			    obj.setDBHostUserPwd(dbhostpwd);

			    Target t = new Target(obj.name, obj.getTargetType());

			       wpb.addCredentialData(t, "defaultHostCred", lHostRef);						       
			       wpb.addCredentialData(t, "defaultDBCred", lDbRef);	
			    obj.setOutputStream(out);
			    obj.setErrStream(err);
			    obj.setLocale(locale);
				}
		}
				
		// Bean setup needs pageInfo and the repository connection; the OracleConnection cast fails
		// at runtime if m_repConn is not one.
		wpb.setHTTPRequest(pageInfo.getServletRequest());
		wpb.initializeFromCLI(pageInfo,"executeSQL", null);
		wpb.setOracleConnection((OracleConnection)m_repConn);
		wpb.setUsingPreferredCredFromCLI(usedefaultcreds);
		wpb.setOutputStreamFromCLI(out);
		wpb.setErrorStreamFromCLI(err);

		// Derives the set name passed to the bean from the normalized credsetname. On the explicit
		// path credsetname was still normalized, so it becomes DBCredsNormal or ASMCredsSYSASM
		// there.
		String lDbCredSet ="";
		if (!isASM) {
			if ("DBCredsSYSDBA".equals(credsetname)) {
				lDbCredSet="DBCredsSYSDBA";
			}
			else {
				lDbCredSet="DBCredsNormal";
			}		
		}
		else {
			if("ASMCredsSYSASM".equals(credsetname))
				lDbCredSet ="ASMCredsSYSASM";
			else
				lDbCredSet ="ASMCredsSYSDBA";
		}
		wpb.setCredSetNameFromCLI(lDbCredSet);
		
		
		// start launches the bean's work and join waits for it. An InterruptedException is only
		// printed, and the results are read anyway.
		wpb.start();

		try {
			wpb.join();
		}
		catch (InterruptedException ie) {
			ie.printStackTrace(err);
		}

		// A job-level exception skips the summary. The credentials saved for this run are still
		// deleted.
		if(wpb.hasExceptionOccured()) {
		   deleteSavedCredentials(err);
		   err.print(wpb.getExceptionMessage()+"\n");
		   return EXECUTION_EXCEPTION;
		}
				
		PrintStream summarywriter;
		// After a run without a job-level exception, the credentials saved for this run are
		// deleted. A failed delete is printed and does not change the return code.
		if(credsList.size()>0) {
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
			for (String credId:credsList) {
				try {
					cs.deleteCredential(m_repConn,credId);
				} catch (EMCredentialException e) {
					err.print("Failed to delete credentials : " + e.getMessage());
				}
			}
		}

		// If any target failed, the whole summary goes to err instead of out.
		if (wpb.failedlist.size() > 0) {
			summarywriter = err;
		}
		else {
			summarywriter = out;
		}
		
        String msgExecutionSummary = rb.getString("EXECUTION_SUMMARY");
        String msgTargetsSucceeded = rb.getString("TARGETS_SUCCEEDED");
        String msgTargetsFailed    = rb.getString("TARGETS_FAILED");

		summarywriter.println("*******************************************************************************");
		summarywriter.println("* "+msgExecutionSummary);
		summarywriter.println("*     "+msgTargetsSucceeded+": " + wpb.getNumSucceeded());
		// Names print three per row, comma-separated, each row prefixed. For example, five
		// succeeded names a to e print "a,b,c," and then "d,e"; an empty list prints only the
		// count line.
		int count=0;
		for (int l=0 ; l < wpb.succeededlist.size(); l++) {
			if (count == 3) {
				summarywriter.println("");
				count=0;
			}
			if(count==0)
				summarywriter.print("*         ");
			if (l == (wpb.succeededlist.size()-1)) {
				summarywriter.print((String)wpb.succeededlist.get(l));
				summarywriter.println("");
			}
			else
				summarywriter.print((String)wpb.succeededlist.get(l)+",");
			count++;
		}

		// Failed names use the same three-per-row layout.
		summarywriter.println("*     "+msgTargetsFailed+": " + wpb.getNumFailed());
		count=0;
		for (int l=0 ; l < wpb.failedlist.size(); l++) {
			if (count == 3) {
				summarywriter.println("");
				count=0;
			}
			if(count==0)
				summarywriter.print("*         ");
			if (l == (wpb.failedlist.size()-1)) {
				summarywriter.print((String)wpb.failedlist.get(l));
				summarywriter.println("");
			}
			else
				summarywriter.print((String)wpb.failedlist.get(l)+",");
			count++;
		}

	 	summarywriter.println("*******************************************************************************");

		// Returns 2 if any target failed, otherwise 0.
		if(wpb.failedlist.size() > 0)
			return ONE_ORMORE_TARGETS_FAILED_ERRNUM;
		else
			return 0;
	}

	/**
	 * Saves through the security context's connection and credential service rather than
	 * m_repConn, and records the returned GUID so deleteSavedCredentials can remove it later using
	 * m_repConn.
	 */
	private void saveCredentialReference(EMCredentialReference pRef) throws Exception{
		EMSecurityContext.getSecurityContext();
		Connection conn = EMSecurityContext.getConnection();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		String credGuid = cs.saveCredentialReference(conn, pRef);
		credsList.add(credGuid);
	}

	/**
	 * Deletes each recorded credential through m_repConn; a failing delete is printed and the loop
	 * goes on. The GUIDs stay in credsList afterwards.
	 */
	private void deleteSavedCredentials(PrintStream err) {
		if(credsList.size()>0) {
			EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			for (String credId:credsList) {
				try {
					cs.deleteCredential(m_repConn,credId);
				} catch (EMCredentialException e) {
					err.print("Failed to delete credentials : " + e.getMessage());
				}
			}
		}
	}


	/**
	 * Builds an oracle_database/DBCreds or osm_instance/ASMCreds credential depending on isASM, so
	 * verifyTargets must have run first. All three arguments must be non-null; execute passes them
	 * only after checking that they are non-blank. The reference is saved only while it has no
	 * GUID.
	 */
	private EMCredentialReference getDbCredentialsReference(String dbUserName, String dbPassword, String dbRole) throws EMCredentialException, Exception {
		Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
		atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", dbUserName.toCharArray()));
		atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", dbPassword.toCharArray()));
		atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBRole", dbRole.toCharArray()));
		EMCredential ec = null;
		if(!isASM) {
			ec = EMCredentialObjectFactory.createCredential("oracle_database", "DBCreds", atts);
		}
		else {
			ec = EMCredentialObjectFactory.createCredential("osm_instance", "ASMCreds", atts);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
		EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
		EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
		// The name is the prefix followed by the current System.nanoTime value.
		eci.setCredName(DB_CRED_NAME_PREFIX+System.nanoTime());
		EMCredentialReference ref = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(ec, eci, extraInfo, activity);
		if (ref.getReferenceGuid() == null) {
			saveCredentialReference(ref);
		}
		return ref;

	}

	/**
	 * Host counterpart holding only a user name and password; its name uses
	 * System.currentTimeMillis, and it is saved under the same no-GUID rule.
	 */
	private EMCredentialReference getHostCredentialsReference(String hostUserName, String hostPassword) throws EMCredentialException, Exception {
		Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
		atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("HostUserName", hostUserName.toCharArray()));
		atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("HostPassword", hostPassword.toCharArray()));
		EMCredential ec = EMCredentialObjectFactory.createCredential("host", "HostCreds", atts);
		HashMap<String, String> map = new HashMap<String, String>();
		EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
		EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
		EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
		eci.setCredName(HOST_CRED_NAME_PREFIX+ System.currentTimeMillis());
		EMCredentialReference ref = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(ec, eci, extraInfo, activity);
		if (ref.getReferenceGuid() == null) {
			saveCredentialReference(ref);
		}
		return ref;

	}

	/**
	 * Builds a reference that names a credential set for a target type, with an empty extra-info
	 * map and a default activity; nothing is saved here.
	 */
	private EMCredentialReferenceForCredSet createCredentialReferenceForSetName(String targetType, String credSetName) throws EMCredentialException {
		HashMap<String, String> map = new HashMap<String, String>();
		EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
		EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
		return EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, extraInfo, activity);
	}	

	
    /**
     * Return an array of Target objects from a CLI
     * subtarget string
     */
    private final static Target[] parseTargets(TargetParseUtils pu, String str)
    {
        // A null list is passed on as a null result.
        ArrayList arr = pu.parsePairList("targets", str);
        if (arr == null)
            return null;

        int size = arr.size();
        // An empty list is reported as a parse error on the targets option.
        if (size == 0) {
            pu.handleParseError("targets", str);
            return null;
        }

        // check for duplicates in target names
        HashSet set = new HashSet(arr);
        // Duplicates are found by comparing the list size with the size of a HashSet built from
        // the pairs, so detection relies on the pairs' equality.
        if (size != set.size()) {
            pu.handleParseError("DUPLICATE_VALUE_ERR", new Object[]{str, "targets"});
            return null;
        }

        Target[] targets = new Target[size];
        for (int i = 0; i < size; i++) {
          NVPair pair = (NVPair) arr.get(i);
          String tname = pair.getName();
          // The user's type is mapped to its internal name before validation; one overlong name or
          // type aborts the whole parse.
          String ttype = TargetTypeMap.toInternal(pair.getValue());
          if (!validateTarget(pu, tname, ttype))
              return null;
          targets[i] = new Target(tname, ttype);
        }
        return targets;
    }
    
    /**
     * validate target type and name
     */
    private final static boolean validateTarget(ParseUtils pu, String tname, String ttype)
    {
       // Types may be up to 64 characters and names up to 256. The type is checked first, so a
       // pair too long in both reports only CLI-10201.
       if (ttype.length() > 64) {
          pu.handleParseError("CLI-10201", new Object[]{ttype});
          return false;
       }
       if (tname.length() > 256) {
          pu.handleParseError("CLI-10200", new Object[]{tname});
          return false;
       }
       return true;
    }

	/**
	 * Existence is checked first, and a CLIErrorException's code is returned as is. After that,
	 * the first target picks the family that every target must match.
	 */
	private final int verifyTargets(PrintStream err, ResourceBundle rb, Target targets[],Locale locale,String sqlStr) throws SQLException{
			try{
				// check to see that the targets exist in the repository
				String tnames = ExecuteUtils.targetExists(targets,err,locale,m_repConn);
				if ((tnames != null) && !tnames.trim().equals("")){
					err.print(MessageUtil.getMessage(rb, "TARGET_DOES_NOT_EXIST_ERR", tnames)+"\n");
					return INVALID_TARGETS_ERRNUM;
				}
			}catch(CLIErrorException e)
			{
					return e.getErrorCode();
			}	
			
			
			int size = targets.length;
			
			if (size > 0) {
				// The first target sets isASM: ASM types set it true and database types false. A
				// composite first tries database group members and, if there are none, switches to
				// ASM and takes ASM group members instead. Any other first type leaves isASM
				// unchanged.
				String type = targets[0].getType();
				if (type.equals("osm_instance")||(type.equals("osm_cluster")))
					isASM =true;
				else {
					if (type.equals("oracle_database")||(type.equals("rac_database"))||(type.equals("oracle_pdb")))
						isASM=false;
					else {
						if("composite".equalsIgnoreCase(type)){
							expandedTargets.addAll(
								MultiTargetTable.expandGroup(
										(EMConnection)m_repConn, targets[0].getName(), targets[0].getType(), "oracle_database_group", sqlStr, ""));			
							if(expandedTargets.size()>0) {
								isASM=false;
							}
							else {
								isASM=true;
								expandedTargets.addAll(
										MultiTargetTable.expandGroup(
												(EMConnection)m_repConn, targets[0].getName(), targets[0].getType(), "osm_instance_group", sqlStr, ""));
							}
						}
					}
				}
			}
			// Composites after the first are expanded with the group type of the chosen family.
			// Every target must belong to that family or be composite; for example,
			// oracle_database followed by osm_instance fails with INVALID_TARGET.
			for(int i=0;i<size;i++) {
				String ttype = targets[i].getType();
				if((i > 0) && "composite".equalsIgnoreCase(ttype)) {
					expandedTargets.addAll(
						MultiTargetTable.expandGroup(
								(EMConnection)m_repConn, targets[i].getName(), ttype, isASM ? "osm_instance_group" : "oracle_database_group", sqlStr, ""));
				}
				if(isASM) {
					if(!("osm_instance".equalsIgnoreCase(ttype))&&(!("osm_cluster".equalsIgnoreCase(ttype)))&&(!("composite".equalsIgnoreCase(ttype)))){
						err.print(rb.getString("INVALID_TARGET"));
						return INVALID_TARGETS_ERRNUM;
					}
				}
				else {
					if(!("oracle_database".equalsIgnoreCase(ttype))&&(!("rac_database".equalsIgnoreCase(ttype)))&&(!("oracle_pdb".equalsIgnoreCase(ttype)))&&(!("composite".equalsIgnoreCase(ttype)))){
						err.print(rb.getString("INVALID_TARGET"));
						return INVALID_TARGETS_ERRNUM;
					}
				}
			}

			return 0;
	}

}
