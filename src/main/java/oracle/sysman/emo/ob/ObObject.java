/*
 * Runs obtool commands against a backup server target, either at once or as submitted jobs. It
 * builds the obtool path from an install home, then builds a Perl script from the ob_o.pl template
 * under WEB-INF/perl/db/ob plus appended variable assignments. runObCommand sends that script
 * through RemoteOp.runPerlScript and returns its output list at once; submitJob and the restore
 * methods store it as CLOB large parameters of a new job and commit. Output from remote runs is
 * parsed into the shared errors, warnings and info tables, each keyed only by titleText and
 * mainText, so a later message replaces an earlier one. Nearly every lookup (install home, host
 * OS, job sequence, job submission) goes through repConn, so it must be set before those calls.
 */
package oracle.sysman.emo.ob;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.EmoJDBCUtil;

public class ObObject extends OsbBaseObject
{
	/**
	 * Every constructor sets this from its logger argument, and every error and debug path writes
	 * through it.
	 */
	private HALogger m_logger;
	
    // READ_FILE_BUFFERSIZE: The number of character read in each step
    public static final int READ_FILE_BUFFERSIZE = 32768;


    /**
     * Passed to RemoteOp.runPerlScript so remote output messages are formatted for the server's
     * default locale.
     */
    private Locale m_locale = Locale.getDefault();
    // constructor values
    protected Connection repConn = null;     // repository connection (mandatory for preauth)
    /**
     * Source of every user-facing message: PATH_ERROR, ERROR, ERROR_UNKNOWN, MBCS_ERROR_TITLE,
     * MBCS_ERROR and BKP_JOB_TYPE are all read by key, so it must be set before any command or job
     * method runs.
     */
    protected ResourceBundle obBundle = null;
    /**
     * Holds at most the two keys titleText and mainText; handleOBError, handleRemoteOpError and
     * addError overwrite them, so only the last error is kept.
     */
    protected Hashtable errors = new Hashtable();
    /**
     * Same two-key layout as errors; filled by handleOBError for "Warning:" lines and by
     * addWarning.
     */
    protected Hashtable warnings = new Hashtable();
    /**
     * Same two-key layout; filled by handleOBError for "Success:", "Note:" and "Info:" lines.
     */
    protected Hashtable info = new Hashtable();

    // Run information
    protected String targetName = null;
    /**
     * Set only by the constructors that take a user name; getTargetUsername does not return this
     * field but reads the host credential instead.
     */
    protected String targetUsername = null;
    protected String targetPassword = null;
    /**
     * Cache for getTargetOS; once a non-null value is stored, the repository is not queried again,
     * while a null result is re-queried on the next call.
     */
    protected String m_targetOS = null;
    protected static boolean m_checkedNLS = false;

    /**
     * Host credential reference; given to runPerlScript for immediate runs and attached to
     * submitted jobs as "defaultHostCred".
     */
    protected EMCredentialReference m_hostCredsRef = null;
    /**
     * Credential reference whose OSBUserName and OSBPassword attributes seed obUsername and
     * obPassword in the first constructor; attached to jobs as "OSBCreds".
     */
    protected EMCredentialReference m_osbCredsRef = null;
    /**
     * Created only by the first constructor; submitJob and submitActualRestoreJob put both
     * references into it, so job submission needs an object built that way.
     */
    private Map<String,EMCredentialReference> m_mapCredsReference = null;
    /**
     * Set through setJobId; getOBPerlScript reads it only to add an "Info: job id is ..." line to
     * polling scripts.
     */
    protected String m_jobId = null;
    ScheduleBean  m_scheduleBean;
    private ScheduleSegmentBean m_scheduleSegmentBean = null; 

    public int    nFrequency;
    public int    nInterval; 
    public Timestamp                 startTS;
    public Timestamp                 endTS;
    public int[]                     days;
    public int[]                     months;
    public int                       gracePeriod;
    public TimeZoneInfo              tzInfo;




    // CONSTRUCTOR THAT SUPPORTS PREAUTHENTICATION
    //
    public ObObject(Connection repconn,
                        ResourceBundle bundle,
                        String target,
                        EMCredentialReference ec,
                        EMCredentialReference osb_ec,
                        String abPath,
					    HALogger logger)
    {
    	// Builds from credential references. The obtool credentials come from the OSB credential,
    	// the install home from the repository, and obCLIPath becomes home, separator, "bin",
    	// separator, "obtool"; for example "/u01/osb" gives "/u01/osb/bin/obtool".
    	super(logger);
    	
        //// Setup instance variables from parameters.
        m_logger = logger;
    	repConn = repconn;
        obBundle = bundle;

        targetName = target;
        m_hostCredsRef = ec;
        m_osbCredsRef = osb_ec;
        m_mapCredsReference = new HashMap<String,EMCredentialReference>();
        // With no OSB credential reference, obUsername and obPassword keep whatever values they
        // held before.
        if (m_osbCredsRef != null)
        {
            EMCredential emc;
			// A failed credential lookup is caught here and leaves both obtool fields as they
			// were.
			try {
				emc = m_osbCredsRef.getCredential();
	            obUsername = new String(emc.getAttributeValue("OSBUserName"));
	            obPassword = new String(emc.getAttributeValue("OSBPassword"));
			} catch (EMCredentialException e) {
			}
           
        }

        setAbPath(abPath);

        //// Get the OSB HOME.  If it is not valid then getAdminHostInfo will fail.
        getAdminHostInfo(targetName);

        // The CLI path is built only when a target was given and getAdminHostInfo found an install
        // home; otherwise obCLIPath stays unset.
        if ((target != null) && (obPath!=null)) {
            StringBuffer cli = new StringBuffer(obPath);

            // getTargetSep queries the host OS through repConn, so this constructor needs a live
            // connection and target name here.
            String sep = getTargetSep();

            // Avoids a doubled separator: "/u01/osb/" and "/u01/osb" both end up as
            // "/u01/osb/bin/obtool".
            if (obPath.endsWith(sep))
            {
                cli.append("bin");
                cli.append(sep);
                cli.append("obtool");
            }
            else
            {
                cli.append(sep);
                cli.append("bin");
                cli.append(sep);
                cli.append("obtool");
            }


            obCLIPath = cli.toString();
        }
    }


    // CONSTRUCTOR THAT DOESN'T SUPPORT PREAUTHENTICATION
    //    Takes the OB path directly; does not call getAdminHostInfo().
    public ObObject(Connection repconn,
                        ResourceBundle bundle,
                        String username,
                        String password,
                        String path,
                        String obu,
                        String obp,
                        String target, String abPath,
					    HALogger logger)
                        
    {
    	// Takes the install home directly instead of asking the repository; getTargetSep below
    	// still queries the host OS through repConn when a path is given.
    	super(logger);
    	

        m_logger = logger;
        repConn = repconn;
        obBundle = bundle;

        targetName = target;
        targetUsername = username;
        targetPassword = password;

        // Stored as given, without the trimming the repository lookup applies.
        obPath = path;


        //// Set OB Username and Password
        obUsername = obu;
        obPassword = obp;
 

        //// Set the URL and Real path
        setAbPath(abPath);
 

        //// Set obCLIPath.  Need to have a correct OB Home Set!
 
        if (obPath != null)
        {
            // Same path rule as the first constructor; only the source of the home differs.
            StringBuffer cli = new StringBuffer(obPath);
    
            String sep = getTargetSep();
    
            if (obPath.endsWith(sep))
            {
                cli.append("bin");
                cli.append(sep);
                cli.append("obtool");
            }
            else
            {
                cli.append(sep);
                cli.append("bin");
                cli.append(sep);
                cli.append("obtool");
            }
    
            obCLIPath = cli.toString();
    
        } // end if obPath != null
    }

    // CONSTRUCTOR THAT DOESN'T SUPPORT PREAUTHENTICATION
    public ObObject(Connection repconn,
                        ResourceBundle bundle,
                        String target,
                        String username,
                        String password,
                        String obu,
                        String obp,
                        String abPath,
					    HALogger logger)
    {
    	// Like the first constructor, but user names and passwords come as plain strings, so
    	// m_hostCredsRef stays null and getTargetUsername returns null for this object.
    	super(logger);
    	

        m_logger = logger;
        repConn = repconn;
        obBundle = bundle;

        targetName = target;
        targetUsername = username;
        targetPassword = password;
        obUsername = obu;
        obPassword = obp;

        setAbPath(abPath);

        //// If there is an OSB Home, then get the OS type and set the CLI path.
        getAdminHostInfo(targetName);

        // Same guard as the first constructor: no target or no install home leaves obCLIPath
        // unset.
        if ((target != null) && (obPath!=null)) {
            StringBuffer cli = new StringBuffer(obPath);

            String sep = getTargetSep();

            if (obPath.endsWith(sep))
            {
                cli.append("bin");
                cli.append(sep);
                cli.append("obtool");
            }
            else
            {
                cli.append(sep);
                cli.append("bin");
                cli.append(sep);
                cli.append("obtool");
            }


            obCLIPath = cli.toString();
        }

    }

    //// Constructor without a repository connection, to be called directly by the plug-in.
    //// The OSB path is taken from getOSBPath().
    public ObObject(String OSBUsername, String OSBPassword,
    		String realPath,HALogger pLogger)

    {
    	// Builds without a repository; the install home comes from getOSBPath and m_status records
    	// whether a usable path was found.
    	super(pLogger);
    	m_logger = pLogger;
        obUsername    = OSBUsername;
        obPassword    = OSBPassword;
       

        setAbPath(realPath);

        try {
            // The path is trimmed so stray whitespace does not end up inside the CLI path.
            obPath = getOSBPath();
            if(obPath != null)
            {
                obPath   = obPath.trim();
            }
        }
        catch(FileNotFoundException e)
        {
            // A missing file leaves obPath null, which the check below turns into m_status false.
            m_logger.warn("OsbBaseObject.OsbBaseObject() FileNotFoundException: open failed" + e);
        }

        // Null or empty path marks the object unusable; obCLIPath is not set in that case.
        if((obPath == null) || (obPath.length() <= 0)) {
            m_status = false;
        }

        else
        {
            StringBuffer cli = new StringBuffer(obPath);

            // Always "/" here, since the target OS cannot be queried without a repository
            // connection.
            String sep = "/";

            if (obPath.endsWith(sep))
            {
                cli.append("bin");
                cli.append(sep);
                cli.append("obtool");
            }
            else
            {
                cli.append(sep);
                cli.append("bin");
                cli.append(sep);
                cli.append("obtool");
            }

            obCLIPath = cli.toString();
            m_status = true;
        }    	    	
    }
      
       
    /**
     * Leaves connection, bundle and target unset; callers fill them through the setters before
     * running commands or jobs.
     */
    public ObObject(HALogger logger) {
        super(logger);
        m_logger = logger;
    }
    

    public void setRepositoryConnection(Connection c) {
        repConn = c;
    }

    public Connection getRepositoryConnection() {
        return (repConn);
    }

    public void setBundle(ResourceBundle b)  {
        obBundle = b;
    }

    public void setTargetName(String s) {
        targetName = s;
    }

    public String getTargetName() {
        return(targetName);
    }

    /**
     * Returns the live table, so callers see entries added by later parsing.
     */
    public Hashtable getErrors() {
        return(errors);
    }

    /**
     * Replaces the table the parsers write into, letting several objects share one error table.
     */
    public void setErrors(Hashtable t) {
        errors = t;
    }

    public Hashtable getWarnings() {
        return(warnings);
    }


    public Hashtable getInfo() {
        return info;
    }

    
    /**
     * Executes an osb command on the media server.
     * Used for a single command execution.
     */
    public ArrayList msActions(String ms) {
        //// Construct the command
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        // Builds obCLIPath --gui --user followed by the user and the media server. "ping" and
        // "host" join with no space, so user admin and server mhost give "... --user admin
        // pinghost mhost " with both values in their escaped form.
        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");
        obCommand.append("ping");
        obCommand.append("host");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(ms));
        obCommand.append(" ");

        //// Execute the command
        ArrayList results = runObCommand(obCommand.toString());
 
        //// Grab the error code
        String errorCode = (String)results.get(0);
 
        //// On a remote error report it, otherwise handle osb errors and warnings
        if (!errorCode.equals("0")) {
            // A non-zero exit code means the remote run failed; the error tables get its message
            // and the caller gets an empty list.
            return handleRemoteOpError(results);
        }
        else {
            // On success the tables are filled from obtool messages, but the raw output list, not
            // the filtered one, is returned.
            handleOBError(results);
            return results;
        }
    }


    /**
     * Performs a single obtool command to the remote machine.
     */
    public ArrayList runObCommand(String command)
    {
        // Builds the template plus assignments for $ob_command, $ob_password and $sd_password,
        // then calls OBrunOb or OBpollJob and exits with the result. It runs that script on the
        // target through RemoteOp.runPerlScript and returns its output list.
        String[] args = {""};
        RemoteOp ro = new RemoteOp(obBundle);
        String targetType = "osb_server";
        String ob_o_pl = "";

        // Reset before any escaping, so a flag left from an earlier call cannot block this one;
        // the check after the script is built sees only what this call set.
        _disallow4MBCS = false;

        m_logger.debug("ObObject: runObCommand: Jcommand: " + command);

        // An empty obtool password is replaced by a newline; this changes the field itself, so
        // later calls see the newline too.
        if ( obPassword == null || obPassword.length() == 0 )
            obPassword = "\n";

        // After this, stdinPassword is never null here, so the $sd_password assignment is always
        // written, even when empty.
        if ( stdinPassword == null )
            stdinPassword = "";

        // A template read failure is only logged; the script then holds just the lines appended
        // below.
        try {
            ob_o_pl = getFileContent();
        } catch ( IOException e ) {
            m_logger.error("ObObject.runObCommand() SQLException: " + e);
        }

        StringBuffer stdin = new StringBuffer(ob_o_pl);
        if ( stdinPassword == null )
        {

            stdin.append("$ob_command = \"");
            stdin.append(getEscapedOutputForPerl(command));
            stdin.append("\";\n");


            stdin.append("$ob_password = \"");
            stdin.append(getEscapedOutputForPerl(obPassword));
            stdin.append("\";\n");

            if (m_poll_command != null && m_poll_command.length() > 0) {
                stdin.append("$fpoll = \"yes\";\n");
                stdin.append("$results     = OBrunOb();\n");
                stdin.append("$poll_command = \"");
                stdin.append(getEscapedOutputForPerl(m_poll_command));
                stdin.append("\";\n");
                stdin.append("$trans_command = \"");
                stdin.append(getEscapedOutputForPerl(m_trans_command));
                stdin.append("\";\n");
                stdin.append("$results     = OBpollJob();\n");
            }
            else
            {
                stdin.append("$results     = OBrunOb();\n");
            }

            stdin.append("exit($results);\n");
        } else {

        stdin.append("$ob_command = \"");
        stdin.append(getEscapedOutputForPerl(command));
        stdin.append("\";\n");

        stdin.append("$ob_password = \"");
        stdin.append(getEscapedOutputForPerl(obPassword));
        stdin.append("\";\n");

        // Carries the stdin password into the script alongside the obtool password.
        stdin.append("$sd_password = \"");
        stdin.append(getEscapedOutputForPerl(stdinPassword));
        stdin.append("\";\n");


         // With a poll command set, the script first runs the command, then hands the poll and
         // trans commands to OBpollJob, and the exit status is the polling result.
         if (m_poll_command != null && m_poll_command.length() > 0) {
                stdin.append("$fpoll = \"yes\";\n");
                stdin.append("$results     = OBrunOb();\n");
                stdin.append("$poll_command = \"");
                stdin.append(getEscapedOutputForPerl(m_poll_command));
                stdin.append("\";\n");
                stdin.append("$trans_command = \"");
                stdin.append(getEscapedOutputForPerl(m_trans_command));
                stdin.append("\";\n");
                stdin.append("$results     = OBpollJob();\n");
            }
            else
            {
                stdin.append("$results     = OBrunOb();\n");
            }

        stdin.append("exit($results);\n");

        }

        // If escaping flagged a multibyte problem, nothing is run and a fixed error result is
        // returned instead.
        if (_disallow4MBCS)
            return getMBCSErrorResults();

        // The script text is passed as input for the run on the osb_server target using the host
        // credential reference. In the returned list, element 0 is the exit code string and later
        // elements carry messages and output lines.
        ArrayList retVal = RemoteOp.runPerlScript(repConn,
                                                  targetName,
                                                  targetType,
                                                  m_hostCredsRef,
                                                  stdin.toString(),
                                                  args,
                                                  "\n\n",
                                                  obBundle,
                                                  m_locale,
							              		  m_logger,
							              		  true);


        String exitVal = (retVal == null ? null : (String)retVal.get(0));
        // Exit code 254 with at least three elements is rewritten: ["254", a, b] becomes ["-1", a,
        // PATH_ERROR text], so handleRemoteOpError shows the bundle message as the main text.
        if (exitVal != null && exitVal.equals("254") && retVal.size() > 2) {
          String pathError = obBundle.getString("PATH_ERROR");
          retVal.set(0,"-1");
          retVal.set(2,pathError);
        }
    
        return(retVal);
    }


    /**
     * Submits a job specifically for this targetName/target type pair.
     * @param jobName  Prefix of the job name; the current date is appended.
     * @param command  The obtool command to run.
     * @param jobDesc  Description of job.
     * @param schedule  Schedule of the job.
     * @param map  Job values: targetName, dsName, dsText and optionally createDSPerlScript, removeDSPerlScript.
     * @return - 1st element is the jobName, 2nd is the job Id, 3rd is the execution Id.
     */
    public ArrayList submitJob(String jobName,
    						   String command, 
    						   String jobDesc, 
    						   Schedule schedule, 
    						   HashMap map) throws SQLException
    {
        // Queues the obtool command as a job rather than running it: the script is stored in the
        // job's large_os_script parameter, and the list [job name, job id, execution id] is
        // returned.
        String[] args = {""};
        String targetType = "osb_server";


        String ob_o_pl = "";
        ArrayList retVal = new ArrayList();

        _disallow4MBCS = false;
        m_logger.debug("ObObject: submitJob() command: " + command);

        // Without a repository connection no job can be created, so null is returned rather than
        // an empty list.
        if (repConn == null)
        {
			return null;
        }

        try {
            ob_o_pl = getFileContent();
        } catch ( IOException e ) {
            m_logger.error("ObObject.submitJob() SQLException: " + e);
        }

        StringBuffer stdin = new StringBuffer(ob_o_pl);
        // Both branches write only the command and polling lines; no password is put in this
        // script, and a non-empty stdin password travels as the sd_password job variable instead.
        if ( stdinPassword == null )
        {

			stdin.append("$ob_command = \"");
			stdin.append(getEscapedOutputForPerl(command));
			stdin.append("\";\n");

            if (m_poll_command != null && m_poll_command.length() > 0) {
                stdin.append("$fpoll = \"yes\";\n");
                stdin.append("$results     = OBrunOb();\n");
                stdin.append("$poll_command = \"");
                stdin.append(getEscapedOutputForPerl(m_poll_command));
                stdin.append("\";\n");
                stdin.append("$trans_command = \"");
                stdin.append(getEscapedOutputForPerl(m_trans_command));
                stdin.append("\";\n");
                stdin.append("$results     = OBpollJob();\n");
            }
            else
            {
                stdin.append("$results     = OBrunOb();\n");
            }

            stdin.append("exit($results);\n");
			
        }
        else
        {

			stdin.append("$ob_command = \"");
			stdin.append(getEscapedOutputForPerl(command));
			stdin.append("\";\n");

            if (m_poll_command != null && m_poll_command.length() > 0) {
                stdin.append("$fpoll = \"yes\";\n");
                stdin.append("$results     = OBrunOb();\n");
                stdin.append("$poll_command = \"");
                stdin.append(getEscapedOutputForPerl(m_poll_command));
                stdin.append("\";\n");
                stdin.append("$trans_command = \"");
                stdin.append(getEscapedOutputForPerl(m_trans_command));
                stdin.append("\";\n");
                stdin.append("$results     = OBpollJob();\n");
            }
            else
            {
                stdin.append("$results     = OBrunOb();\n");
            }

			stdin.append("exit($results);\n");
			
        }

        // Same multibyte check as runObCommand, done before any job is created.
        if (_disallow4MBCS)
            return getMBCSErrorResults();


		JobTarget targets = new JobTarget(targetName, targetType);

		// Add any of the OSB variables to be sent in.
	
		List<Variable> variables = new ArrayList<Variable>();

		// The job runs Perl from the agent's %perlbin%; large_os_script is declared without a
		// value because its text is written as a CLOB only after submission.
		variables.add(new JobVariable("command", "%perlbin%/perl"));
		variables.add(new JobVariable("large_os_script"));
		variables.add(new JobVariable("poll_job_script"));
		variables.add(new JobVariable("username", getTargetUsername()));
		variables.add(new JobVariable("obUserName", obUsername));
		// The map must carry targetName, dsName and dsText; a missing key yields a variable with a
		// null value.
		variables.add(new JobVariable("targetName", (String)map.get("targetName")));
		variables.add(new JobVariable("dsName",(String)map.get("dsName")));
		variables.add(new JobVariable("dsText", (String)map.get("dsText")));
		variables.add(new JobVariable("realpath", getAbPath()));
		if (stdinPassword != null && stdinPassword.length() > 0)
		{
		    variables.add(new JobVariable("sd_password", stdinPassword));
		}

		// The mere presence of createDSPerlScript selects temp_dataset "true" and declares both
		// dataset script parameters; removeDSPerlScript is expected with it.
		if(map.get("createDSPerlScript") != null){
			variables.add(new JobVariable("temp_dataset","true"));
			variables.add(new JobVariable("create_ds_script"));
			variables.add(new JobVariable("remove_ds_script"));
		}else{
			variables.add(new JobVariable("temp_dataset","false"));
		}

		try {

			String[] ids = new String[2];

			// Appends the current time as MMddyyHHmmss, so "BACKUP" becomes "BACKUP_" followed by
			// 12 digits; two submissions in the same second get the same name.
			jobName = jobName + "_" + getDate();

			Job job = Job.createForNew(jobName, getJobType(), jobDesc);
			
			 // Add backup nodes to job
	        //For default credentials, user has the option of using 
	        //normal OSB credentials and the default host credentials.

			job.addTarget(targets);
	         
	
            // The credential references are saved first so they have GUIDs before being attached
            // to the job under the keys "defaultHostCred" and "OSBCreds".
            loadCredentialReferenceGuid() ;
            m_mapCredsReference.put("defaultHostCred",m_hostCredsRef);
            m_mapCredsReference.put("OSBCreds",m_osbCredsRef);
            job.addJobCredential(targets, m_mapCredsReference);
            
			// Save variables
			job.addVariables(variables);

			job.setSchedule(schedule);
			//Submit job
			JobManager.instance().submitJob(repConn, job);                        

			// Ids exist only after JobManager has submitted the job, which is also why the large
			// parameters are written after submission.
			ids[0] = job.getJobId();
			ids[1] = job.getExecutionId();

			// Prepare results
			retVal.add(jobName);
			for(int i = 0; i < ids.length; i++)
			{
				retVal.add(ids[i]);
			}

			// Store the scripts in the job's large parameters, then commit.
			if(map.get("createDSPerlScript") != null){
		        CLOB largeParamCreateDS = JobManager.instance().getLargeParameter(repConn, ids[0], ids[1],
		         "create_ds_script");

		        // CLOB positions start at 1, so each script is written from the first character.
		        largeParamCreateDS.putString(1, (String)map.get("createDSPerlScript"));

		        CLOB largeParamRemoveDS = JobManager.instance().getLargeParameter(repConn, ids[0], ids[1],
		        "remove_ds_script");

		        largeParamRemoveDS.putString(1, (String)map.get("removeDSPerlScript"));
			}

	        CLOB largeParam = JobManager.instance().getLargeParameter(repConn, ids[0], ids[1],
	            "large_os_script");

	        largeParam.putString(1, stdin.toString());

			// One commit covers the job and every CLOB written; a SQLException anywhere is logged
			// and rethrown without a rollback here.
			repConn.commit();

		    } catch (SQLException e) {
        		m_logger.error("ObObject.submitJob() SQLException: " + e);
          		throw e;
		    }
			return retVal;
		} // End submitJob.  

		/**
     * Submits a restore job that runs the given commands.
     */
    public ArrayList submitJob(String jobName,
			       String jobDescription,
			       String[] commands)
    throws SQLException 
    {
    	
    	// Repacks the command array into the map layout submitRestoreJob reads: "counter" plus
    	// "--command0", "--command1", and so on. No "--passphrase" keys are added, so each script
    	// gets no stdin password, and no schedule is set on the job.
    	HashMap mapCommands = new HashMap();
    	mapCommands.put("counter", new Integer(commands.length));
    	 //// Construct the command

        for (int i = 0; i < commands.length; i++) 
        {
             mapCommands.put("--command" + i, commands[i]);
            
        }
        return submitRestoreJob( jobName, jobDescription,null,mapCommands);
        
    } 



    public ArrayList submitRestoreJob(String jobName, String jobDescription,Schedule objSchedule,
            HashMap mapCommands)
    throws SQLException 
    {
        String[] args = {""};
        String targetType = "osb_server";
        String ob_o_pl = "";
        // mapCommands must hold an Integer under "counter"; for counter 2 it reads "--command0"
        // and "--command1", plus the optional "--passphrase0" and "--passphrase1", and builds one
        // script per command.
        int commandCount =  ((Integer)mapCommands.get("counter")).intValue();
        
        String [] perlScripts = new String[commandCount];
        int i = 0;

        _disallow4MBCS = false;

        if (repConn == null) 
        {
		return null;
        }

        // Same newline substitution as runObCommand; the restore scripts do not contain it, and it
        // reaches the job as the obPassword variable.
        if ( obPassword == null || obPassword.length() == 0 )
            obPassword = "\n";

 
        try {
            ob_o_pl = getFileContent();
        } catch ( IOException e ) {
            m_logger.error("ObObject.submitJob() IOException: " + e);
        }

        for (i = 0; i < commandCount; i++) 
        {
           // Each script starts from a fresh copy of the template, so commands do not share
           // assignments.
           StringBuffer stdin = new StringBuffer(ob_o_pl);
	       String command = (String)mapCommands.get("--command" + i);
           //reinitialize passphrase
           stdinPassword = (String)mapCommands.get("--passphrase" +i);
	       // The stdinPassword field is overwritten on every pass, so after the loop it holds the
	       // last command's passphrase or null, and that value becomes the job's sd_password
	       // variable.
	       m_logger.debug("ObObject: submitRestoreJob() command" + i + ": " + command);

           if ( stdinPassword == null )
            {

                stdin.append("$ob_command = \"");
                stdin.append(getEscapedOutputForPerl(command));
                stdin.append("\";\n");

                if (m_poll_command != null && m_poll_command.length() > 0) {
                    stdin.append("$fpoll = \"yes\";\n");
                    stdin.append("$results     = OBrunOb();\n");
                    stdin.append("$poll_command = \"");
                    stdin.append(getEscapedOutputForPerl(m_poll_command));
                    stdin.append("\";\n");
                    stdin.append("$trans_command = \"");
                    stdin.append(getEscapedOutputForPerl(m_trans_command));
                    stdin.append("\";\n");
                    stdin.append("$results     = OBpollJob();\n");
                }
                else
                {
                    stdin.append("$results     = OBrunOb();\n");
                }

                stdin.append("exit($results);\n");
            }
            else
            {

                stdin.append("$ob_command = \"");
                stdin.append(getEscapedOutputForPerl(command));
                stdin.append("\";\n");

                // Only scripts whose command has a passphrase get the $sd_password assignment.
                stdin.append("$sd_password = \"");
                stdin.append(getEscapedOutputForPerl(stdinPassword));
                stdin.append("\";\n");



                if (m_poll_command != null && m_poll_command.length() > 0) {
                    stdin.append("$fpoll = \"yes\";\n");
                    stdin.append("$results     = OBrunOb();\n");
                    stdin.append("$poll_command = \"");
                    stdin.append(getEscapedOutputForPerl(m_poll_command));
                    stdin.append("\";\n");
                    stdin.append("$trans_command = \"");
                    stdin.append(getEscapedOutputForPerl(m_trans_command));
                    stdin.append("\";\n");
                    stdin.append("$results     = OBpollJob();\n");
                }
                else
                {
                    stdin.append("$results     = OBrunOb();\n");
                }

                stdin.append("exit($results);\n");

            }

            perlScripts[i] = stdin.toString() ;
        }

        if (_disallow4MBCS)
            return getMBCSErrorResults();

        // The MBCS check runs once after all scripts are built, so a flag raised for any command
        // stops the whole job.
        return submitActualRestoreJob(objSchedule, jobName,jobDescription,perlScripts);
    }

      
    /**
     * Submits one FileSystemRestore job that carries every script as its own large parameter, and
     * returns [job name, job id, execution id] on success.
     */
    protected ArrayList submitActualRestoreJob(Schedule  objSchedule, String jobName,String jobDescription,String[] perlScripts) throws SQLException 
    {
	    ArrayList retVal = new ArrayList();

        int i = 0;
        String targetType = "osb_server";
	    JobTarget targets = new JobTarget(targetName, targetType);

        List<Variable> variables = new ArrayList<Variable>();
        String[] largeParamNames = new String[perlScripts.length];
        String[] pollParamNames = new String[perlScripts.length];
        
        // For two scripts the variables are jobScript_0, jobScript_1, pollScript_0 and
        // pollScript_1; clob_names then lists ["jobScript_0", "jobScript_1"] so the job can find
        // its scripts by name.
        for (i= 0; i < perlScripts.length; i++)
        {
            largeParamNames[i] = "jobScript_" + i;
            pollParamNames[i] = "pollScript_" + i;
            variables.add(new JobVariable(largeParamNames[i]));
            variables.add(new JobVariable(pollParamNames[i]));
        }
        variables.add(new JobVariable("clob_names", largeParamNames));
        variables.add(new JobVariable("pollscript_names", pollParamNames));
        variables.add(new JobVariable("username", getTargetUsername()));
        variables.add(new JobVariable("obUserName", obUsername));
        variables.add(new JobVariable("obPassword", obPassword));
        variables.add(new JobVariable("realpath", getAbPath()));
        // Uses whatever stdinPassword holds after submitRestoreJob's loop, which is the last
        // command's passphrase.
        if (stdinPassword != null && stdinPassword.length() > 0)
        {
            variables.add(new JobVariable("sd_password", stdinPassword));
        }
        variables.add(new JobVariable("command", "%perlbin%/perl"));

        try 
        {
            String[] ids = new String[2];
            
            jobName = jobName + "_" + getDate();

            Job job = Job.createForNew(jobName, "FileSystemRestore", jobDescription);
            
             // Add backup nodes to job
            job.addTarget(targets);
            
            //For default credentials, user has the option of using 
            //normal OSB credentials and the default host credentials.
            loadCredentialReferenceGuid() ;
            m_mapCredsReference.put("defaultHostCred",m_hostCredsRef);
            m_mapCredsReference.put("OSBCreds",m_osbCredsRef);
            job.addJobCredential(targets, m_mapCredsReference);

            // Save variables
            job.addVariables(variables);
            
            //Add schedule to job  
            if (objSchedule != null)
            {
                job.setSchedule(objSchedule);
            }
            
            //Submit job
            JobManager.instance().submitJob(repConn, job);                        
            
            ids[0] = job.getJobId();
            ids[1] = job.getExecutionId();
            
            // Prepare results
            retVal.add(jobName);
            for(i = 0; i < ids.length; i++)
            {
                retVal.add(ids[i]);
            }
            
            // Store the scripts in the job's large parameters, then commit.
            for (i = 0; i < perlScripts.length; i++)
            {
                // Each script goes into the CLOB named at the same index in largeParamNames, after
                // submission and before the commit.
                CLOB largeParam = JobManager.instance().getLargeParameter(repConn, ids[0], ids[1],
                largeParamNames[i]);
                largeParam.putString(1, perlScripts[i]);
            }

            repConn.commit();
            
        } 
        catch (SQLException e) 
        {
            m_logger.error("ObObject.submitJob() SQLException: " + e);
            // SQL failures propagate to the caller after logging.
            throw e;
        }
        catch (Exception e1)
        {
            // Any other failure is only logged, so the returned list may be empty or hold just the
            // name and ids.
            m_logger.error("ObObject.submitJob() Exception: " + e1);
        }
		    
    	return retVal;
      }

    /**
     * Saves the host and OSB credential references through the security context's credential
     * service, but only while the host reference has no GUID yet. Repeat calls then do nothing,
     * and failures are logged, not thrown.
     */
    public void loadCredentialReferenceGuid()
    {
        EMCredentialService cs;
        try {
            if (m_hostCredsRef != null && m_hostCredsRef.getReferenceGuid() == null)
            {
                EMSecurityContext.getSecurityContext();
                cs = EMSecurityContext.getCredentialService();
                Connection conn = EMSecurityContext.getConnection();
                cs.saveCredentialReference(conn, m_hostCredsRef);
                cs.saveCredentialReference(conn, m_osbCredsRef);
                // The save is committed on the security context's own connection, separate from
                // repConn.
                conn.commit();
            }
        } catch (EMCredentialException e) {
            m_logger.error("ObObject.submitJob() Exception: " + e);
        } catch (SQLException e) {
            m_logger.error("ObObject.submitJob() Exception: " + e);
        }
    }

        /**
     * Builds the Perl script that runs the given obtool command.
     * @param command The command to be run when the job is actually submitted.
     * @return The Perl script, or an empty string if it could not be built
     */
    public String getOBPerlScript(String command) {
        // Builds the script without the stdin password.
        return getOBPerlScript(command, false);
    }

    // f_stdin: also pass the stdin password to the script.
    public String getOBPerlScript(String command, boolean f_stdin) {
        // Returns a script for later use without running it. An empty command omits $ob_command
        // and the first OBrunOb call, so a poll-only script can be built, and a template read
        // failure returns "".
        String[] args = {""};
        String targetType = "host";

        String ob_o_pl = "";
        ArrayList retVal = new ArrayList();
	    StringBuffer stdin = null;
        _disallow4MBCS = false;
	    m_logger.debug("ObObject: getOBPerlScript() command: " + command);


        // Same in-place substitutions as runObCommand, so the fields stay changed after this call.
        if ( obPassword == null || obPassword.length() == 0 )
            obPassword = "\n";

        if ( stdinPassword == null )
            stdinPassword = "";

        try {
            ob_o_pl = getFileContent();

            stdin = new StringBuffer(ob_o_pl);
            if (command != null && command.length() > 0)
            {
                stdin.append("$ob_command = \"");
                stdin.append(getEscapedOutputForPerl(command));
                stdin.append("\";\n");
            }

            // The stdin password is added only when asked for and non-empty, unlike runObCommand,
            // which writes it even when empty.
            if (f_stdin && stdinPassword != null && stdinPassword.length() > 0)
            {
                stdin.append("$sd_password = \"");
                stdin.append(getEscapedOutputForPerl(stdinPassword));
                stdin.append("\";\n");
            }


            if (m_poll_command != null && m_poll_command.length() > 0) {
                stdin.append("$fpoll = \"yes\";\n");
	            if (command != null && command.length() > 0)
				    stdin.append("$results     = OBrunOb();\n");
                stdin.append("$poll_command = \"");
                stdin.append(getEscapedOutputForPerl(m_poll_command));
                stdin.append("\";\n");
                stdin.append("$trans_command = \"");
                stdin.append(getEscapedOutputForPerl(m_trans_command));
                stdin.append("\";\n");
	       	    // Adds a line with the job id to the polling output when setJobId was called
	       	    // beforehand.
	       	    if (m_jobId != null && m_jobId.length() > 0)
		            stdin.append("$rbug = \"Info: job id is " + m_jobId + ".\";\n");
                stdin.append("$results     = OBpollJob();\n");
            }
            else
            {
                stdin.append("$results     = OBrunOb();\n");
		        // Without polling, the script also prints the step output for the command it ran.
		        stdin.append("printStepOutput($rbug, $ob_command) ;\n");
            }

            stdin.append("exit($results);\n");

        } catch (IOException e) {
            m_logger.error("ObObject.getOBPerlScript() IEException: " + e);
        }

        // stdin stays null only when reading the template threw, since it is created right after
        // that read.
        if (stdin == null)
            return "";
        else
            return stdin.toString();
    }






    /**
     * Hanldes any obtool command errors of type:
     *
     * - Error: {
     *      error
     *   }
     *
     * Prases out the text to put into the error object that we pass back.
     */
    protected ArrayList handleOBError(ArrayList commandOutput ) {
        // Classifies every colon line; nothing is returned unclassified because of its position.
        return handleOBError( commandOutput,false);

    }



    /**
     * Skips elements 0 and 1 and examines the rest. Null, empty and other one-character lines are
     * dropped, except "{" and "}", which end up in the results, as do lines starting "ob>", which
     * are skipped. Colon lines are split at the first colon and routed to errors, warnings or info
     * by the part before it. With firstError true, colon lines from index 4 on are returned as
     * they stand.
     */
    protected ArrayList handleOBError(ArrayList commandOutput, boolean firstError ) {
        ArrayList results = new ArrayList();

        for(int i = 2; i < commandOutput.size(); i++) {
            String sTmp = (String)commandOutput.get(i);

            // Skip the parenthesis
            if( ("}" .equals(sTmp)) ||
                ("{" .equals(sTmp)) ||
                (sTmp != null && sTmp.length() > 1) )
            {

            // Skip the obtar prompt
            if (sTmp.indexOf("ob>") != 0)
            {
                // No colon in the message so return full string
                if(sTmp.indexOf(":") == -1) {
                    /* The error 'can't determine whether this machine supports huge files at obtil.pl'
                       is not sufficient to exit the job in the error state.  Set it as a warning so we don't exit.
                       The same applies to 'decode mm data length skewed at obtil.pl', and 'No child processes at obtil.pl'.
                    */
                    if ((sTmp.indexOf("can't determine whether this machine supports huge files") != -1) ||
                        (sTmp.indexOf("decode mm data length skewed") != -1) ||
                        (sTmp.indexOf("No child processes") != -1))
                    {
                        // These three messages are only logged at debug level as "Warning: ...";
                        // they reach neither the warnings table nor the results.
                        StringBuffer warn = new StringBuffer("Warning");
                        warn.append(":");
                        warn.append(' ');
                        warn.append(sTmp);
                        m_logger.debug(warn.toString());
                    }
                    else
                    {
                       results.add(sTmp) ;
                    }
                }
                else {
                    // Splitting at the first colon: "Error: device busy: try later" gives name
                    // "Error" and value "device busy: try later".
                    String sName = (sTmp.substring(0,sTmp.indexOf(":"))).trim();
                    String sValue = (sTmp.substring(sTmp.indexOf(":")+1)).trim();

                    if (sName != null && sValue != null)
                    {

                        // check to see if first valid message was caught on the first line.
                        // if so, return that only, otherwise check for an error tag.
                        if (firstError && i > 3 )
                        {
                            results.add(sTmp) ;
                        }
                        else if (sName.equals("Error") ||
                            sName.indexOf("Obtar") != -1 ||
                            sName.indexOf("Obtool") != -1 ||
                            sName.indexOf("obtar") != -1 ||
                            sName.indexOf("obtool") != -1)
                        {
                            ArrayList errorLint = new ArrayList();
                            // Any name equal to "Error" or containing Obtar, Obtool, obtar or
                            // obtool goes to the errors table, replacing any earlier error.
                            errors.put("titleText", sName);
                            errors.put("mainText", sValue);
                        }
                        else if (sName.equals("Warning"))
                        {
                            warnings.put("titleText", sName);
                            warnings.put("mainText", sValue);
                        }
                        else if (sName.equals("Success") || sName.equals("Note") || sName.equals("Info"))
                        {
                            info.put("titleText", sName);
                            info.put("mainText", sValue);
                        }
                        else {
                            // Colon lines with an unrecognised name, such as "Volume: VOL01", are
                            // returned to the caller as plain output.
                            results.add(sTmp) ;
                        }
                    }
                }

            }
        }

        }


        return( results );
    }


    /**
     * Handles any command execution errors with OSB.
     */
    protected ArrayList handleRemoteOpError(ArrayList commandOutput) {
        // A successful run passes through unchanged.
        if ("0".equals(commandOutput.get(0))) {
            return(commandOutput);
        }

        // Element 1 becomes the title, or the bundle's ERROR text when the list is shorter.
        if (commandOutput.size() > 1) {
            errors.put("titleText", commandOutput.get(1));
        }
        else {
            errors.put("titleText", obBundle.getString("ERROR"));
        }

        if (commandOutput.size() > 2) {
            errors.put("mainText", commandOutput.get(2));
        }
        else {
            // With no element 2, the bundle's ERROR_UNKNOWN pattern is filled with the exit code:
            // output ["3"] gives that message with "3" substituted for {0}.
            Object[] args = {commandOutput.get(0)};
            String msg = MessageFormat.format(obBundle.getString("ERROR_UNKNOWN"), args);
            errors.put("mainText", msg);
        }

        // Callers get an empty list so they find no output lines after a failed run.
        ArrayList empty = new ArrayList();
        return(empty);
    }




    /**
     * Sets obPath to the install home of the osb_server target.
     * Always returns false.
     */
    public boolean getAdminHostInfo(String target) {
        boolean results = false;

        // Without a repository connection obPath is left as it was.
        if (repConn == null) {
            return(results);
        }

        // Get path to target installation.
        obPath = TargetObject.getTargetInstanceProperty(repConn,
                                                  target,
                                                  "osb_server",
                                                  "InstallHome",m_logger);


        //// Strip leading and trailing whitespace for Windows OS path issues.
	    if(obPath != null)
		{
	        // Trimmed because a stored install home can carry surrounding whitespace.
	        obPath = obPath.trim();
		}

        return(results);
    }


    /**
     * Runs a SQL query that returns strings.
     */
    public String[] getStringListSQLQuery(String query) {
        // Runs the query text as given, with no bind parameters, and collects column 1 of every
        // row. Null or empty query text returns null, no rows give an empty array, and a
        // SQLException gives null.
        String[] results = null;

        if (query == null || query.length() == 0) {
            return null;
        }

        PreparedStatement stmt = null;
        Vector vector = new Vector();
        ResultSet rs = null;
        String name = null;

        try {
            stmt = repConn.prepareStatement(query);
            rs = stmt.executeQuery();

            while (rs.next()) {
                name = rs.getString(1);
                vector.add(name);
            }
            // Need to convert to a String List.
            results =  new String[vector.size()];
            vector.copyInto(results);
            vector.removeAllElements();

        } catch (SQLException e) {
            m_logger.error("ObObject.getStringListSQLQuery() SQLException: " + e);
            return(results);
        } finally
        {
            EmoJDBCUtil.close(stmt, rs);
        }

        return(results);
    }

    /**
     * Runs a SQL query that returns a single string
     */
    public String getStringSQLQuery(String query) {
        String results = null;


        if (query == null || query.length() == 0)
        {
            return null;
        }

        PreparedStatement stmt = null;
        Vector vector = new Vector();
        ResultSet rs = null;
        String tsName = null;

        try {
            stmt = repConn.prepareStatement(query);
            rs = stmt.executeQuery();

            // Only the first row is read. Null comes back alike for no rows, a SQL NULL value or a
            // SQLException.
            if (rs.next()) {
                results = rs.getString(1);
            }

        } catch (SQLException e) {
            m_logger.error("ObObject.getStringSQLQuery) SQLException: " + e);
            return(results);
        } finally
        {
            EmoJDBCUtil.close(stmt, rs);
        }

        return(results);
    }

    

    /**
     * Any exception, including one from an unset connection, is logged and swallowed; repConn
     * keeps its reference after closing.
     */
    public void closeRepConnection() {
        try{
            repConn.close();
        } catch (SQLException e) {
                    m_logger.error("ObObject.closeRepConnection() SQLException: " + e);
                } catch (Exception e) {
                    m_logger.error("ObObject.closeRepConnection() Exception: " + e);
                }

    }


    /**
     * Overwrites any warning already held rather than adding another.
     */
    protected void addWarning(String titleText, String mainText) {
        warnings.put("titleText", titleText);
        warnings.put("mainText", mainText);
    }


    protected void addError(String titleText, String mainText) {
        errors.put("titleText", titleText);
        errors.put("mainText", mainText);
    }

    
    /**
     * Uses the same layout as a remote-op result: exit code "1", then title, then message, so
     * callers can pass it to handleRemoteOpError like any failed run.
     */
    private ArrayList getMBCSErrorResults()
    {
        ArrayList result = new ArrayList();
        result.add("1");
        result.add(obBundle.getString("MBCS_ERROR_TITLE"));
        result.add(obBundle.getString("MBCS_ERROR"));

        return result;
    }
 
	//return the osb perl script path
    // param String[] comps  : Path components underneath WEB-INF/perl
	public String getOMSPerlPath(String[] comps)
	{
        // Always "/" because this path is on the local web application, not on the target; with
        // m_ab_path "/app" and comps {"db","ob"} the result is "/app/WEB-INF/perl/db/ob".
        String sep = "/";
		StringBuffer path = new StringBuffer(sep);
        path.append("WEB-INF");
        path.append(sep);
        path.append("perl");

	    if ((comps != null) && (comps.length>0))
        {
            for(int i=0; i<comps.length; i++)
            {
                path.append(sep);
                path.append(comps[i]);
            }
        }

        StringBuffer fullPath = new StringBuffer(m_ab_path);
        fullPath.append(path);

        return fullPath.toString();
    }



    protected void setRepConn(Connection c){
        repConn = c;
    }

    protected JobCredRecord[] getJobOverridenCredentials() throws SQLException {
        return null;
    }

        public String getJobType()
        {
        // Job type that submitJob uses when it creates a job.
        return obBundle.getString("BKP_JOB_TYPE");
        }

    protected void setFrequency(int i){
        nFrequency =  i;
    }


    public void setInterval(int i){
        nInterval =  i;
    }


    public void setSts(Timestamp sts){
        startTS =  sts;
    }


    public void setTs(Timestamp ts){
        endTS =  ts;
    }


    public void setDays(int[] d){
        days =  d;
    }


    public void setMonths( int[] m){
        months =  m;
    }


    public void setGp( int gp){
        gracePeriod =  gp;
    }


    public void setTzi( TimeZoneInfo t){
        tzInfo =  t;
    }

    public String getTargetSep()
    {
        StringBuffer sep = new StringBuffer();

        String os = getTargetOS();

        // Only the exact value "Windows" selects a backslash; null or any other OS name gives "/".
        if( os != null && os.equals("Windows") )
        {
            sep.append('\\');
        }
        else
        {
            sep.append('/');
        }

        return sep.toString();
    }

    public String getObCommandSep()
    {
        StringBuffer sep = new StringBuffer();

        String os = getTargetOS();

        if( os != null && os.equals("Windows") )
        {
            sep.append(";");
        }
        else
        {
            // On non-Windows hosts the semicolon is wrapped in single quotes so a POSIX shell
            // passes it on as a literal argument instead of ending the command.
            sep.append("';'");
        }

        return sep.toString();
    }


    @Override
    protected String escapeShellArg(String arg)
    {
        // Escapes for the target's shell, which needs the host OS lookup and therefore repConn.
        return escapeShellArg(arg, getTargetOS());
    }
 
    protected String escapeShellArg(int arg)
    {
        Integer tmp = new Integer(arg);
        // Converts the number to its decimal text, then escapes it like any other argument.
        return escapeShellArg(tmp.toString(), getTargetOS());
    }


    public String getTargetOS()
    {
        if (m_targetOS != null)
            return m_targetOS;

        // Two steps: find the host the osb_server target runs on, then read that host target's
        // "OS" property.
        String hostname = TargetObject.getTargetHostName(repConn, targetName, "osb_server", m_logger);
        String results = null;
        PreparedStatement stmt = null;

        Vector vector = new Vector();
        ResultSet rs = null;
        String tsName = null;

        try
        {
            // Bind parameters carry the host name, target type and property name, so the values
            // are not spliced into the SQL text.
            stmt = repConn.prepareStatement("SELECT property_value  FROM mgmt_targets, mgmt_target_properties WHERE mgmt_targets.TARGET_GUID=mgmt_target_properties.TARGET_GUID AND target_name = ? AND target_type = ? AND property_name = ?");
            stmt.setString(1, hostname);
            stmt.setString(2, "host");
            stmt.setString(3, "OS");

            rs = stmt.executeQuery();

            if (rs.next())
            {
                results = rs.getString(1);
            }
        } catch (SQLException e)
        {
            m_logger.error("ObObject.getTargetOS) SQLException: " + e);
        } finally
        {
            EmoJDBCUtil.close(stmt, rs);
        }

        // A query failure stores null, so the lookup is tried again on the next call.
        m_targetOS = results;
        
        return m_targetOS;
    }

    /**
     * Reads the whole ob_o.pl template that starts every generated script. FileReader decodes it
     * with the platform default charset, and a missing file surfaces as an IOException.
     */
    private String getFileContent ( ) throws IOException
    {
        String[] comps = {"db", "ob"};
        String perlpath = getOMSPerlPath(comps);

        String fileName = perlpath + "/" + "ob_o.pl";
        StringBuffer buffer = new StringBuffer();
        FileReader fileReader = new FileReader  ( fileName );
        char[] array = new char[READ_FILE_BUFFERSIZE];
        int len = 0;
        int total = 0;

        try {
            // read returns -1 only at end of file, so the loop appends each chunk until the whole
            // file is copied.
            while( (len = fileReader.read(array,0,READ_FILE_BUFFERSIZE)) >= 0) {
                buffer.append( array, 0, len );
                total += len;
            }
        } finally {
            fileReader.close();
        }
        buffer.setLength(total);

        // The trailing newline makes sure the first appended assignment starts on its own line
        // even if the template lacks a final newline.
        return buffer.toString() + "\n";
    }


    protected String getDate(){
        Date now = new Date();
        // Local time in the default time zone with a two-digit year; the value only adds some
        // uniqueness to job names.
        SimpleDateFormat format = new SimpleDateFormat("MMddyyHHmmss");
        return format.format(now);

    }

    /**
     * Method to generate a unique name for the job
     * @param prefix The prefix of the job name to use.
     * @param id An unique integer to make the job name unique
    * @return The uniquie job name
     */
    protected String getUniqueJobName(String prefix, int id)
    {
        String idStr = "" + id;
        String jobID = "000000";

        // Zero-pads to six digits: id 42 gives "000042", so "DB" becomes "DB_000042". An id of -1
        // gives "0000-1", and seven or more digits make the substring index negative, which throws
        // StringIndexOutOfBoundsException.
        jobID = jobID.substring(0, 6-idStr.length()) + idStr;

        String jobName = prefix + "_" + jobID;

        return( jobName );
    }

    /**
     * Method to get an unique job name
     * @return The uniquie job name in upper case.
     */
    public String getJobName(String prefix)
        {
        int nextID = getNextID();

        // The whole name is upper-cased, prefix included.
        return getUniqueJobName(prefix, nextID).toUpperCase();
        }

        /**
     * Method to get the next ID to be used to making unique DB names for jobs
     * @return The next ID to be used as a unique value, -1 on failure.
     */
    private int getNextID()
    {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;

        int nextID = -1;

        try
        {
            if(repConn != null)
            {

                // Each call takes a new value from the repository sequence, so names built from it
                // differ even within the same second.
                stmt = (OraclePreparedStatement)repConn.prepareStatement("select db_job_sequence.nextval from dual");
                rs = stmt.executeQuery();

                if( rs.next() )
                {
                    nextID = rs.getInt(1);
                }
            }
        }
        catch(SQLException e)
        {
            m_logger.error("ObObject getNextID SQLException: " + e);
        }

        finally
        {
            EmoJDBCUtil.close(stmt, rs);
        }

        // -1 means no connection or a failed query.
        return nextID;
    }

    /**
     * Applies the constructors' path rule to any home; this needs the target OS lookup for the
     * separator, so the path must be non-null.
     */
    public String getFullCLIPath(String path)
    {
        StringBuffer cli = new StringBuffer(path);

        String sep = getTargetSep();

        if(path.endsWith(sep)){
            cli.append("bin");
            cli.append(sep);
            cli.append("obtool");
        }else{
             cli.append(sep);
            cli.append("bin");
            cli.append(sep);
            cli.append("obtool");
        }

        return cli.toString();

    }

    public void setJobId(String jobId)
    {
        m_jobId = jobId;
    }

    protected EMCredentialReference getHostCredsRef()
    {
        return m_hostCredsRef;
    }


    protected EMCredentialReference getOsbCredsRef()
    {
        return m_osbCredsRef;
    }

	/** get the username for the default host preferred credentials
	*/ 
	public String getTargetUsername()
    { 
	    // Reads the HostUserName attribute of the host credential; null when there is no reference
	    // or the lookup fails.
	    if(m_hostCredsRef != null){
		
		   EMCredential emc = null ;
		try {
			emc = m_hostCredsRef.getCredential();
		
	           return (new String(emc.getAttributeValue("HostUserName"))); 
		} catch (EMCredentialException e) {
			
			return null;
		}
	     }
		return null; 
	}	 
			
	/** get the password for default host preferred credentials
	*/
	
	 public String getTargetPassword()
    { 
	   // Same lookup as getTargetUsername but for the HostPassword attribute, with the same null
	   // cases.
	   if(m_hostCredsRef != null) { 
			 EMCredential emc = null;
	try {
				emc = m_hostCredsRef.getCredential();
			
	            return (new String(emc.getAttributeValue("HostPassword")));
		} catch (EMCredentialException e) {
			
		    return null;	
		} 

	  } 
	 return null;
	}  



    /**
     * Filter out the Output of command lines
     * @param commandOutput -- result from obPL script
     * @return The ArrayList that doesnt has output of command
     */
    public ArrayList filterCommandOutputDelineator(ArrayList commandOutput)
    {
        ArrayList results = new ArrayList();

        for (int i=0; i < commandOutput.size(); i++)
        {
            String sTmp = (String) commandOutput.get(i);

            // Drops every line containing the marker text anywhere, not just at the start; the
            // other lines keep their order.
            if (sTmp.indexOf("Output of command") > -1)
            {
                continue;
            } else
            {
                results.add(sTmp);
            }
        }

        return results;
    }
} // end ObObject
