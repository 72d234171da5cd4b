package oracle.sysman.emo.util.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * ExportBean extends CommonBean and contains get and set methods to pass values
 * between the UI pages and the backend for Data Movement Export jobs. The
 * ExportBean also has a backend function to submit a Export job
 * 
 * Hint: Thick client class
 */
public class ExportBean extends CommonBean implements ExportConstants, SelTablespaces
{

    /**
     * 
     */
    public String getProgressDescription()
    {
        return m_progressDescription;
    }
    // Logger used for logging
    private static EMLogger em_logger                  = new EMLogger("em.jobs");
    /**
     * 
     */
    private String          m_progressDescription      = "";

    /**
     * 
     */
    public void setProgressDescription(String progressDescription)
    {
        m_progressDescription = progressDescription;
    }

    private final String EXPORT_JOB_TYPE               = "Export";

    private final String EXPORT_SCRIPT                 = "export_script";

    private final String EXPORT_EXEC_PATH              = "/bin/exp";

    private final String COMMAND_TO_EXEC               = " -help";

    // Export attributes
    private ExportAttributes   m_exportAttributes;

    private final String FILE_MAX_SIZE = "";

    // Parameter list
    private Hashtable           m_parameterList;

    // The default file path for the export data file
    private String              m_defaultFilePath      = "";

    // ------------------------ Export User attributes ----------------------------

    // This is the Available Users Vector which contains the users available for
    // selection on the Export Wizard's
    // "Export Type" page
    private Vector              m_availableUsers       = null;

    private Vector              m_availableTables      = null;

    private Vector              m_availableTablespaces = null;

    private FilesTableUI m_filesTableUI = null;

    private AssociatedObjectsTableUI m_associatedObjectsTableUI = null;

    private FilterDataTableUI m_filterDataTableUI = null;

    private int                 m_navValue             = 0;

    private int                 m_navMaxValue          = 0;

    /*
     * result of ESTIMATE ONLY.
     */
    private String              m_estimateResult       = "";

    private boolean             m_estimateNow          = false;

    private static boolean      m_do10iDPValidation    = false;

    protected boolean do10iDPValidation() {
        // Data Pump validation also needs the static switch, which starts false.
        return isDB10orHigher() && m_do10iDPValidation;
    }

    private ExportParameterGenerator m_paramGen = null;

    private DateFormat          m_dfLocale             = null;

    private final SimpleDateFormat m_dfUS = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Max job name length.
     */
    public static final int     MAX_JOB_NAME_LENGTH = 30;

    private boolean m_isEnterpriseEdition = false;
    /**
     * 
     */
    public boolean isEnterpriseEdition() {
        return m_isEnterpriseEdition;
    }
    /**
     * 
     */
    public boolean isNotEnterpriseEdition() {
        return !isEnterpriseEdition();
    }

    /**
     * Default Constructor
     */
    public ExportBean()
    {
        super();
        m_parameterList = new Hashtable();
        m_resourceBundle = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
    }

    /**
     * Initializes the bean.
     * 
     * @param conn Target connection
     * @param repConn Repository connection
     * @param targetName Hostname:portnumber:SID
     * @param targetType type database
     */
    public void init(EMConnection conn, EMConnection repConn, String targetName, String targetType)
    {

        if (m_logger.isEnabledFor(Priority.INFO))
        {
            m_logger.info("ExportBean: init method called");
        }

        m_resourceBundle= ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());

        try
        {
            super.initialize(conn, repConn, targetName, targetType);

            // Are we repeating an existing job?
            setCanRepeatJob(repConn, targetName, targetType);

            m_exportAttributes = new ExportAttributes(isDB10orHigher());

            initParameters();
        }
        catch (Exception e)
        {
            if (m_logger.isEnabledFor(Priority.ERROR))
            {
                m_logger.error("ExportBean: init(): " + e);
            }
        }
        // Runs even when initialization failed, so conn must not be null.
        m_isEnterpriseEdition = conn.isEnterpriseEdition();
    }

    /**
     * Initializes the default export attributes.
     */
    public void initParameters()
    {

        try
        {

            // Stored as user/password in the form exp expects for its userid parameter.
            m_exportAttributes.userid = getTargetUserName() + "/" + getTargetPassword(); // configure
            // parameter
            // "userid"

            m_parameterList.put("EXP_DATABASE_USERID", m_exportAttributes.userid);

            // Privileged users default to a full database export and others to their own schema.
            // The datafile-based default path is only needed before 10g, because later versions
            // use directory objects.
            if (isPrivilegedUser())
            { // an authorized user

                if (! isDB10orHigher())
                {
                    // directory of the SYSTEM datafile
                    m_defaultFilePath = initDefaultFilePath(getTargetConnection());
                }
                setExportType("DATABASE");
            }
            else
            { // non priv user
                setExportType("USER");
            }

            // getVersion
            m_exportAttributes.version = getTargetConnection().getDBVersion();

            m_exportAttributes.v813orHigher = isDB813orHigher();


            if (isDB10orHigher()) {
                initDirectoryObjects(null); /* init default directory object  */
            }
            // build default file path
            String defaultFile = m_defaultFilePath + "EXPDAT.DMP";
            // From 10g on, the file name carries %U so Data Pump can generate several numbered
            // files, and it has no path because the directory object supplies it.
            if (isDB10orHigher())
                defaultFile = "EXPDAT%U.DMP";
            m_exportAttributes.file = defaultFile;
            m_exportAttributes.dumpFileList = new Vector();
            m_exportAttributes.dumpFileList.addElement(defaultFile);

            if (isDB10orHigher()) {
                m_exportAttributes.fileDirectoryObject = new Vector();
                m_exportAttributes.fileDirectoryObject.addElement(getDefaultDirObject());

                m_exportAttributes.fileMaxSize = new Vector();
                // initialize File Max Size (10g  Only) so it is shown as unlimited
                ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
                // An empty max size is shown as unlimited.
                m_exportAttributes.fileMaxSize.addElement(FILE_MAX_SIZE);
            }

            // build default log file path
            String logFileName = m_defaultFilePath + "EXPDAT.LOG";
            m_exportAttributes.logFileName = logFileName;
            m_parameterList.put("EXP_LOGFILE", logFileName);

            // handle Internal users
            String dbUserName = getTargetUserName();

            // The internal login is exported as SYS.
            if (dbUserName != null && dbUserName.equalsIgnoreCase("internal"))
            {
                m_exportAttributes.owner = "SYS";
            }
            else if (! isPrivilegedUser())
            {
                String user = getTargetUserName();

                // A quoted name keeps its exact case. Any other name is upper-cased to match how
                // the database stores unquoted identifiers.
                if (! (user.startsWith("\"") && user.endsWith("\"")))
                {
                    user = user.toUpperCase();
                }

                m_exportAttributes.owner = user;
            }

            // The current SCN is the default flashback point. It stays 0 when it cannot be read.
            m_exportAttributes.fbScn = initCurrentSCN(getTargetConnection());

            if (m_dfLocale == null) {
                m_dfLocale = DateFormat.getDateInstance(DateFormat.LONG, getLocale());
            }

            Date now = new Date();
            // Defaults the flashback date to today, in the long locale format that
            // getFlashbackTimeDateUS() parses back.
            m_fbTime_Date = m_dfLocale.format(now);

            if (isDB901orHigher()) {
                m_exportAttributes.exportConsistentType= "FLASHBACK_SCN";
            }
            if (m_logger.isEnabledFor(Priority.DEBUG))
            {
                m_logger.debug("ExportBean: initParameters(): " + "getTargetUserName : " + getTargetUserName());
                m_logger.debug("ExportBean: initParameters(): " + "isPrivilegedUser : " + isPrivilegedUser());
                m_logger.debug("ExportBean: initParameters(): " + "Database Version: " + m_exportAttributes.version);
                m_logger.debug("ExportBean: initParameters(): " + "DefaultFile: " + defaultFile);
                m_logger.debug("ExportBean: initParameters(): " + "Default Log File: " + logFileName);

            }
        }
        catch (Exception e)
        {
            if (m_logger.isEnabledFor(Priority.ERROR))
            {
                m_logger.error("ExportBean: initParameters(): ", e);
            }
        }
    }

    @Override
    protected void onSetDefaultDirObjects(String defaultDirObject) {
        setLogDirectoryObject(defaultDirObject);
        if (m_exportAttributes.fileDirectoryObject != null) {
            // Replaces slot 0 only, so the vector must already hold at least one entry, as
            // initParameters ensures.
            m_exportAttributes.fileDirectoryObject.set(0, defaultDirObject);
        }
    }

    /**
     * Initializes default file path
     */
    public static String initDefaultFilePath(EMConnection conn)
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        String path = "";
        try
        {
            // get the default file path for this target
            stmt = conn
                    .prepareStatement("select d.name FROM v$datafile d, v$tablespace t WHERE t.name = 'SYSTEM'  and t.ts# = d.ts#");
            result = stmt.executeQuery();
            if (result != null)
            {
                if (result.next())
                {
                    path = result.getString(1);

                    // Now we have the path we need to strip out the file name and keep the
                    // path
                    // of the datafile. This method checks for both forward and backward
                    // slash

                    if (path != null && ! path.equals(""))
                    {
                        // Backslash is tried first for Windows paths, then forward slash.
                        // "/u01/oradata/system01.dbf" yields "/u01/oradata/", keeping the trailing
                        // separator so a file name can be appended directly.
                        int index = path.lastIndexOf("\\");

                        if (index == - 1)
                        { // if not windows try UNIX style
                            index = path.lastIndexOf("/");
                        }

                        if (index != -1)
                        {
                            path = path.substring(0, index + 1);
                        }
                        else
                        { // Cannot find a directory in the "System"
                            // datafile file path.
                            path = "";
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            if (m_logger.isEnabledFor(Priority.ERROR))
            {
                m_logger.error("ExportBean: initDefaultFileFath(): ", e);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

        return path;
    }

    /**
     * Returns a String containing all of the object types that could be exported
     * based on the selected export type.
     * 
     * @return A String containing all of the object types that could be exported
     */
    protected String[] getAllObjectTypes()
    {
        String exportType = getExportType();
        return getAllObjectTypes(exportType);
    }

    /**
     * 
     */
    protected static long initCurrentSCN(EMConnection connection) {
        PreparedStatement stmt = null;
        ResultSet result = null;

        String scn = "";
        try {
            stmt = connection.prepareStatement("SELECT dbms_flashback.get_system_change_number() FROM dual");
            result = stmt.executeQuery();
            if (result != null) {
                if (result.next()) {
                    scn = result.getString(1);
                }
            }
        } catch (SQLException e) {
            // do nothing
        } finally {
            JDBCUtil.close(stmt, result);
        }
        // Any query failure leaves scn as "", the parse then fails, and the method returns 0
        // instead of throwing.
        long retScn = 0;
        try {
            retScn = Long.parseLong(scn);
        }
        catch (NumberFormatException ex) {
            // do nothing
            retScn = 0;
        }
        return retScn;
    }

    /**
     * 
     */
    public static String replace(String str, String delim, String with){
        if(null == str || null == delim) {
            return str;
        }
        StringBuffer sb = new StringBuffer();
        // Delimiters are returned as tokens one character at a time. A one-character delim such as
        // "/" is therefore replaced at every occurrence: "a/b" with "\\" gives "a\b". A delim
        // longer than one character is replaced as a whole substring instead.
        if(delim.length() > 1) {
            return str.replace(delim, with);
        }
        StringTokenizer st = new StringTokenizer(str, delim, true);
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
            if(token.equals(delim)) {
                sb.append(with);
            } else {
                sb.append(token);
            }
        }
        return sb.toString();
    }

    /**
     * Generate Job submit parameter structure based on Ent Mgr parameter list /
     * java bean / targetInfo..
     * 
     * @return An array of Parameter objects
     */
    public Parameter[] getJobParameters() throws Exception {
        // Exactly seven slots are filled: script, credential set, credential columns, is_rac,
        // db_10_or_higher, job_name and repeat_job. A new parameter needs this count raised, or
        // the array store throws ArrayIndexOutOfBoundsException.
        int numParams = 7;
        getTargetRole();
        Parameter[] params = new Parameter[numParams];
        int i = 0;

        // pass job script
        params[i++] = new Parameter(EXPORT_SCRIPT, getJobScript());

        // According to the target role()pass targetInfo  : DBCredsSYSDBA ...
        if ("SYSDBA".equals(getTargetRole().toUpperCase())) { // SYSDBA: get sysDBA credset
            params[i++] = new Parameter("db_credential_set_name", "DBCredsSYSDBA");
            String[] cred_columns = {"sysDBAUserName", "sysDBAPassword", "sysDBARole" };
            params[i++] = new Parameter("db_credential_columns", cred_columns);
        }
        else { // Otherwise get Normal Credset.
            params[i++] = new Parameter("db_credential_set_name", "DBCredsNormal");
            String[] cred_columns = {"username", "password", "role" };
            params[i++] = new Parameter("db_credential_columns", cred_columns);
        }

        String racInstance = RacTargetUtil.isRacInstance(getRepConnection(), m_targetName, m_targetType);
        // The target counts as RAC only when the lookup returns a non-empty instance string.
        String isRac = ((racInstance != null) && (! racInstance.equals("")) ? "true" : "false");
        params[i++] = new Parameter("is_rac", isRac);

        // pass db versions...
        if (isDB10orHigher())
            params[i++] = new Parameter("db_10_or_higher", "true");
        else
            params[i++] = new Parameter("db_10_or_higher", "false");

         // pass job name
        String jobName = getOrGenerateJobName();
        // A generator kept from page validation wins, so the job is submitted under the same name
        // that was validated.
        if (m_paramGen != null) {
            jobName = m_paramGen.getJobName();
        }
        params[i++] = new Parameter("job_name", jobName);

         // placeholder for the large job parameter "repeat_job"
         params[i++] = new Parameter("repeat_job");

        return params;
    }

    /**
     * Export Job Script.
     * 
     * @return Report
     */
    public String getScriptName() {
        return EXPORT_SCRIPT;
    }

    /**
     * Returns the Job Scheduler job type for this job.
     */
    public String getJobType() {
        return EXPORT_JOB_TYPE;
    }


    /**
     * Checks what the windows platform is (windows or something else is assumed)
     * 
     * @return true if windows, false otherwise
     */
    private boolean isWinPlatform()
    {
        return checkIfWinPlatform(getRepConnection(), m_targetName, m_targetType, getHostUserName(), getHostPassword(),
                getLocale(), m_logger);
    }

    /**
     * 
     */
    static String getOSSpecificOracleHome(String oracleHome, boolean isNT) {
        /* If oracle home is not there just return it */
        if (oracleHome == null || oracleHome.trim().equals("")) {
            return oracleHome;
        }
        // A separator at index 0 does not count, because indexOf must return a value greater than
        // 0.
        if (isNT) {
            /*
             * Check if the oracle home contains /. If so convert it to
             * backslashes and escape them.
             */
            if (oracleHome.indexOf("/") > 0) {
                // Converts every '/' to '\', then doubles each backslash. C:/ora/home becomes
                // C:\ora\home and then C:\\ora\\home for the Perl literal.
                oracleHome = replace(oracleHome, "/", "\\");
                // The above code changes all / to \.
                /* convert them to \\ */
                oracleHome = replace(oracleHome, "\\", "\\\\");
            } else if (oracleHome.indexOf("\\") > 0) {
                // A home that already contains a doubled backslash is left alone, so a second call
                // does not quadruple the separators.
                if (oracleHome.indexOf("\\\\") <= 0) {
                    oracleHome = replace(oracleHome, "\\", "\\\\");
                }
            }
        }
        return oracleHome;
    }


    /**
     * Returns the Script used for Job Submission, this is to be passed as
     * parameter named "xx_script" to the Job.
     * 
     * @return The perl script that runs the export job
     * @exception ExportValidateException
     *                This exception is returned when a bad parameter is encountered.
     */
    public String getJobScript() throws ExportValidateException
    {

        StringBuffer script = new StringBuffer(); // String containing the Job
        // script
        String parameters = null; // Parameter list given to executable

        // pass Oracle_home from targetinfo.
        script.append("$oracle_home = '" + getOSSpecificOracleHome(m_oracleHome, isWinPlatform()) + "';\n");
        script.append("$oracle_sid = \"" + m_sid + "\";\n"); // pass targetinfo

        // Repeat-script mode stays on only while the script is built. The finally block turns it
        // off even if parameter generation throws.
        setGettingRepeatScript(true);
        String logFileName = null;
        logFileName = m_exportAttributes.logFileName;
        logFileName = applyFilenameWildcard(logFileName, false, false);

        try {

            // did not specify log_file_name: pass "" instead.
            if (m_exportAttributes.generateLog) {
                // The Perl side expects forward slashes, so C:\logs\x.log is sent as
                // C:/logs/x.log. Without an EXP_LOGFILE entry or with an empty name, "" is sent
                // instead.
                if (m_parameterList.containsKey("EXP_LOGFILE") && (logFileName != null) && ! logFileName.equals("")) {
                    logFileName = logFileName.replace('\\', '/'); //convert \ to / since perl script
                                                                  // doesnt support \ in path.
                }
                else { // no log file name given

                    logFileName = "";
                }
            }


            // Before 10g, pass the exp parameter list in the script.
            if (! isDB10orHigher()) {
                parameters = getEscapedOutputForPerl(ExportParameterGenerator.generateCommand(this, m_exportAttributes,
                        m_parameterList, m_resourceBundle, false));
                script.append("$script = \"" + parameters + "\";\n");
                script.append("$smp_ignore = \"" + m_exportAttributes.SMPIgnore + "\";\n");

                script.append("$generate_log = \"" + m_exportAttributes.generateLog + "\";\n");
                script.append("$parse_errors = \"true\";\n");

                // need to pass log_file name if log option is on
                if (m_exportAttributes.generateLog) {
                    script.append("$log_file_name = \"" + getEscapedOutputForPerl(logFileName) + "\";\n");
                }
            }


            // version specific parameters
            script.append(versionSpecificParameters());

            if (m_logger.isEnabledFor(Priority.DEBUG))
            {
                m_logger.debug("ExportBean: getJobScript(): " + script.toString());
            }
        }
        finally {
            setGettingRepeatScript(false);
        }

        return script.toString();
    }

    /**
     * 
     */
    static String getEscapedOutputForPerl(String inputString) {
        String outputString = "";
        // Backslashes are escaped before quotes so the backslash added in front of each quote is
        // not doubled again: a"b becomes a\"b. Dollar and at signs are escaped so Perl does not
        // interpolate them inside the double-quoted string.
        String replacedQuote = replace(replace(inputString, "\\", "\\\\"), "\"", "\\\"");
        outputString = replace(replace(replacedQuote, "$", "\\$"), "@", "\\@");

        return outputString;
    }

    /**
     * Show the export attributes. This is debugging code.
     */
    public void showExportAttributes()
    {
        if (m_logger.isEnabledFor(Priority.DEBUG))
        {
            m_logger.debug("**** ExportAttributes **** \n " + m_exportAttributes);
        }
    }

    /**
     * 
     */
    public static String getDirectoryPath(OracleConnection targetConnection, String directoryObject) {
        PreparedStatement stmt = null;
        ResultSet result = null;
        String path = "";
        try
        {
            // get the path of the directory object
            stmt = targetConnection
                    .prepareStatement("SELECT directory_path FROM all_directories where directory_name = :1");
            stmt.setString(1, directoryObject);
            result = stmt.executeQuery();
            if (result != null)
            {
                if (result.next())
                {
                    path = result.getString(1);
                }
            }
        }
        catch (Exception e)
        {
            if (m_logger.isEnabledFor(Priority.ERROR))
            {
                m_logger.error("ExportBean: getDirectoryPath(): ", e);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        return path;
    }

    private String getFilePath(String filename)
    {
        String path = "";
        String file = filename;

        /*
         * file can be set to something like export.dmp,test.dmp
         */
        if (file != null && ! file.equals(""))
        {
            int commaIndex = file.indexOf(",");

            if (commaIndex != -1)
            {
                file = file.substring(0, commaIndex);
                file.trim();
            }
            int index = file.lastIndexOf("\\");

            if (index == - 1)
            { // if not windows try UNIX style
                index = file.lastIndexOf("/");
            }

            if (index != -1)
            {
                path = file.substring(0, index + 1);
            }
        }

        return path;
    }

    /**
     * Set the advanced options attribute
     * 
     * @param advancedOptions Set advanced options to true or false
     */
    public void setShowAdvancedOptions(boolean advancedOptions)
    {
        m_exportAttributes.showAdvancedOptions = advancedOptions;
    }

    /**
     * Get the advanced options attribute
     * 
     * @return true or false
     */
    public boolean isShowAdvancedOptions()
    {
        return m_exportAttributes.showAdvancedOptions;
    }

    /**
     * Used to set the dump file name for the export job. The supplied vector
     * contains a list of Strings (one for each dump file name)
     * 
     * @param dumpFile The dump file names to set
     */
    public void setDumpFileNames(Vector dumpFile)
    {

        StringBuffer files = new StringBuffer();
        Vector dumpFileList = new Vector();
        int count = 0;

        Enumeration dumpfile = dumpFile.elements();

        while (dumpfile.hasMoreElements())
        {
            count++;
            String currentFile = (String) dumpfile.nextElement();
            // Names are joined with commas and no trailing comma: a.dmp and b.dmp give
            // "a.dmp,b.dmp".
            if (count == dumpFile.size()) {
                files.append(currentFile);
            } else {
                files.append(currentFile + ",");
            }

            dumpFileList.addElement(currentFile);
        }

        // An empty vector makes lastElement throw NoSuchElementException.
        if (null == dumpFile.lastElement())
            dumpFileList.addElement(null);

        m_exportAttributes.file = files.toString();
        m_exportAttributes.dumpFileList = dumpFileList;

        // put to parameter list
        m_parameterList.put("EXP_FILE", files.toString());
    }

    /**
     * Gets the dump file name
     * 
     * @return The dump file name
     */
    public Vector getDumpFileNames()
    {
        return m_exportAttributes.dumpFileList;
    }

    /**
     * Same as setDumpFileNames() but takes a String list instead of a vector
     * 
     * @param dumpFileArray set dump file name with array
     */
    public void setDumpFileNamesArray(String[] dumpFileArray)
    {

        Vector dumpFileVector = new Vector();

        for (int i = 0; i < dumpFileArray.length; i++)
        {
            dumpFileVector.addElement(dumpFileArray[i]);
        }

        setDumpFileNames(dumpFileVector);
    }

    /**
     * Returns an array containing the dump file names to be used in the export
     * job.
     * 
     * @return String array containing dump file names
     */
    public String[] getDumpFileNamesArray()
    {
        String[] dumpFileList = new String[0];

        dumpFileList = (String[]) m_exportAttributes.dumpFileList.toArray(dumpFileList);

        return dumpFileList;
    }

    /**
     * Set the tablespaces value, this is a list of all the tablespaces export
     * 
     * @param tablespaces The tablespace list
     */
    public void setTablespaces(String tablespaces)
    {
        m_exportAttributes.tablespaces = tablespaces;
        m_parameterList.put("EXP_TABLESPACES", tablespaces);

        // also need to set the type to TABLESPACES
        m_parameterList.put("EXP_TYPE", "TABLESPACES");
    }

    /**
     * Get the tablespaces string
     * 
     * @return The tablespaces list
     */
    public String getTablespaces()
    {
        return m_exportAttributes.tablespaces;
    }

    /**
     * Set the transportable tablespace option
     * 
     * @param transportabletablespace If true then transportabletablespaces option
     *            used
     */
    public void setTransportableTablespace(boolean transportabletablespace)
    {
        m_exportAttributes.transportableTablespace = transportabletablespace;
        m_parameterList.put("EXP_TRANSPORTABLE_TABLESPACE", new Boolean(transportabletablespace));
    }

    /**
     * Get the transportable tablespace setting
     * 
     * @return True if transportable set
     */
    public boolean getTransportableTablespace()
    {
        return m_exportAttributes.transportableTablespace;
    }

    /**
     * Set the full database export option
     * 
     * @param full If true then the full database export option will be set
     */
    public void setFullDatabaseExport(boolean full)
    {
        m_exportAttributes.full = full;

        m_parameterList.put("EXP_FULL", new Boolean(full));
        // also need to set the type to DATABASE
        m_parameterList.put("EXP_TYPE", "DATABASE");
    }

    /**
     * Get the full option value
     * 
     * @return Returns true or false
     */
    public boolean isFullDatabaseExport()
    {
        return m_exportAttributes.full;
    }

    /**
     * Set the rows option
     * 
     * @param rows If true then set the row option
     */
    public void setRows(boolean rows)
    {
        m_exportAttributes.rows = rows;
        m_parameterList.put("EXP_ROWS", new Boolean(rows));
    }

    /**
     * Get the rows option setting
     * 
     * @return rows option setting
     */
    public boolean isRows()
    {
        return m_exportAttributes.rows;
    }

    /**
     * Set the grants option
     * 
     * @param grants If true then sets the grants option
     */
    public void setGrants(boolean grants)
    {
        m_exportAttributes.grants = grants;
        m_parameterList.put("EXP_GRANTS", new Boolean(grants));
    }

    /**
     * Get the grants option
     * 
     * @return The grants option
     */
    public boolean isGrants()
    {
        return m_exportAttributes.grants;
    }

    /**
     * Set the SMPIgnore option. If set to false the job will not error out on
     * cluster environments (RAC)
     * 
     * @param SMPIgnore If true then the SMPIgnore flag will be set
     */
    public void setSMPIgnore(boolean SMPIgnore)
    {
        m_exportAttributes.SMPIgnore = SMPIgnore;
    }

    /**
     * Get the SMPIgnore option
     * 
     * @return SMPIgnore option value
     */
    public boolean getSMPIgnore()
    {
        return m_exportAttributes.SMPIgnore;
    }

    /**
     * Sets the incremental type option. You can set it to one of the following:
     * NONE, COMPLETE, CUMULATIVE, INCREMENTAL
     * 
     * @param incrementalType The incremental type
     * @exception ExportValidateException This exception is returned when a bad
     *                parameter is encountered.
     */
    public void setIncrementalType(String incrementalType) throws ExportValidateException
    {
        // do some case insensitive validation
        if (! (incrementalType.equalsIgnoreCase("NONE") || incrementalType.equalsIgnoreCase("COMPLETE")
                || incrementalType.equalsIgnoreCase("CUMULATIVE") || incrementalType.equalsIgnoreCase("INCREMENTAL")))
        {

            String errMsg = m_resourceBundle.getString("INVALID_EXP_INCREMENTAL_TYPE_ERR");

            if (m_logger.isEnabledFor(Priority.ERROR))
            {
                m_logger.error("ExportBean: setIncrementalType(): " + errMsg);
            }

            throw new ExportValidateException(errMsg);

        }

        m_exportAttributes.inctype = incrementalType;

        m_parameterList.put("EXP_INCTYPE", incrementalType);
    }

    /**
     * Returns the type of incremental export you want to perform
     * 
     * @return The incremental type
     */
    public String getIncrementalType()
    {
        return m_exportAttributes.inctype;
    }

    /**
     * Set the indexes option
     * 
     * @param indexes If true, then set the indexes option
     */
    public void setIndexes(boolean indexes)
    {
        m_exportAttributes.indexes = indexes;
        m_parameterList.put("EXP_INDEXES", new Boolean(indexes));
    }

    /**
     * Get the indexes option
     * 
     * @return The indexes option setting
     */
    public boolean isIndexes()
    {
        return m_exportAttributes.indexes;
    }

    /**
     * Set the Parameter file name
     * 
     * @param parameterFile PARFILE name
     */
    public void setParameterFile(String parameterFile)
    {
        m_exportAttributes.parfile = parameterFile;
        m_parameterList.put("EXP_PARFILE", parameterFile);
    }

    /**
     * Get the Parameter file name
     * 
     * @return The PARFILE name
     */
    public String getParameterFile()
    {
        return m_exportAttributes.parfile;
    }

    /**
     * Set the export query setting
     * 
     * @param query The query to set
     */
    public void setQuery(String query)
    {
        m_exportAttributes.query = query;
        m_parameterList.put("EXP_QUERY", query);
    }

    /**
     * Get the query variable value
     * 
     * @return The query value
     */
    public String getQuery()
    {
        return m_exportAttributes.query;
    }

    /**
     * Set the record option
     * 
     * @param record If true then set the record option
     */
    public void setRecord(boolean record)
    {
        m_exportAttributes.record = record;
        m_parameterList.put("EXP_RECORD", new Boolean(record));
    }

    /**
     * Get the record option
     * 
     * @return The record option setting
     */
    public boolean isRecord()
    {
        return m_exportAttributes.record;
    }

    /**
     * Set the statisticsType option. Can be one of: COMPUTE, ESTIMATE or NONE
     * 
     * @param statisticsType The statistics type
     * @exception ExportValidateException This exception is returned when a bad
     *                parameter is encountered.
     */

    public void setStatisticsType(String statisticsType) throws ExportValidateException
    {

        // do some case insensitive validation
        if (! (statisticsType.equalsIgnoreCase("COMPUTE") || statisticsType.equalsIgnoreCase("ESTIMATE") || statisticsType
                .equalsIgnoreCase("NONE")))
        {

            String errMsg = m_resourceBundle.getString("INVALID_EXP_STATISTICS_TYPE_ERR");

            if (m_logger.isEnabledFor(Priority.ERROR))
            {
                m_logger.error("ExportBean: setStatisticsType(): " + errMsg);
            }

            throw new ExportValidateException(errMsg);

        }

        m_exportAttributes.statisticsType = statisticsType;
    }

    /**
     * Get the statistic type option setting
     * 
     * @return The statistics option
     */
    public String getStatisticsType()
    {
        return m_exportAttributes.statisticsType;
    }

    /**
     * Set the log file name
     * 
     * @param logFileName The log file name to set
     */
    public void setLogFileName(String logFileName)
    {
        m_exportAttributes.logFileName = logFileName;
        m_parameterList.put("EXP_LOGFILE", logFileName);
    }

    /**
     * Set the encryption key for the dump file
     * 
     *  
     */
    public void setEncryptionKey(String key)
    {
        m_exportAttributes.encryptionKey = key;
        m_parameterList.put("EXPORT_ENCRYPTION_KEY", key);
    }

    /**
     * Set confirm encryption key 
     * 
     *  
     */
    public void setEncryptionConfirmKey(String confirmKey)
    {
        m_exportAttributes.encryptionConfirmKey= confirmKey;
        m_parameterList.put("EXPORT_ENCRYPTION_KEY", confirmKey);
    }

    /**
     * Get the log file name
     * 
     * @return The log file name
     */
    public String getLogFileName()
    {
        return m_exportAttributes.logFileName;
    }

     public String getEncryptionConfirmKey()
    {
        return m_exportAttributes.encryptionConfirmKey;
    }

    public String getEncryptionKey()
    {
        return m_exportAttributes.encryptionKey;
    }


    /**
     * Set whether the log file should be generated
     * 
     * @param genLogFile If true then generate the log file
     */
    public void setGenerateLogFile(boolean genLogFile)
    {
        m_exportAttributes.generateLog = genLogFile;
    }

    /**
     * Find out if the log file should be generated
     * 
     * @return Return true If the log file needs to be generated
     */
    public boolean isGenerateLogFile()
    {
        return m_exportAttributes.generateLog;
    }

    /**
     * Set the constraints option
     * 
     * @param constraints If true then set the constraints option
     */
    public void setConstraints(boolean constraints)
    {
        m_exportAttributes.constraints = constraints;
        m_parameterList.put("EXP_CONSTRAINTS", new Boolean(constraints));
    }

   /**
    * Find out if the encryption option is to be shown
    * 
    * @return true if the objects to export contain encrypted columns
    */

    public boolean isEncryptionOption()
    {
        boolean val=false;
        System.out.println("m_exportAttributes"+m_exportAttributes);
        PreparedStatement stmt = null;
        List result_set = new ArrayList();
        ResultSet result = null;

        // A database export checks every encrypted column. A USER export checks each schema in the
        // owner list, and a TABLE export each schema.table entry. The first match returns true.
        if( m_exportAttributes.exportType.equals("DATABASE"))
        {
        try
           {

                 stmt = getTargetConnection().prepareStatement("select count(*) from dba_encrypted_columns");
                 result = stmt.executeQuery();
                 while (result.next())
                 {
                    int count=result.getInt(1);
                    if(count>0)
                          val=true;
                    System.out.println("%%%%%%%%%%%%%%%  Inside : datababase check : val : "+val);

                 }

            }

            catch (Exception e)

            {

            }

            finally
            {
                    JDBCUtil.close(stmt, result);
            }

        }

        else if(m_exportAttributes.exportType.equals("USER"))
        {
            System.out.println("%%%%%%%%%%%%%%%  inside schema : if else :");
            System.out.println("%%%%%%%%%%%%%%%m_exportAttributes.owner"+m_exportAttributes.owner);
            try
            {
                
                String owner=m_exportAttributes.owner;
                StringTokenizer st=new StringTokenizer(owner,",");
                while(st.hasMoreTokens())
                {
                    System.out.println("Tables has more tokens");
                    String schema=st.nextToken();
                    System.out.println("schema is "+schema);
                    
                    JDBCUtil.close(stmt, result);
                    // The owner is matched exactly.
                    stmt = getTargetConnection().prepareStatement("select count(*) from dba_encrypted_columns where owner = ?");
                    stmt.setString(1, schema);
                    result = stmt.executeQuery();
                    if (result.next())
                    {
                        int count=result.getInt(1);
                        System.out.println("count is"+count);
                        if(count>0)
                        {
                            return true;
                        }
                            
                        
                        else
                            val=false;
                    }
                }

            }

            catch (Exception e)
            {
                
                    System.out.println("%%%%%%%%%%%%%%%  EXCEPTION"+e);
                    e.printStackTrace();
                    System.out.println("%%%%%%%%%%%%%%%  EXCEPTION");

            }

            finally
            {
                    JDBCUtil.close(stmt, result);
            }

        }
        else if(m_exportAttributes.exportType.equals("TABLE"))
        {
            System.out.println("%%%%%%%%%%%%%%%  inside table : if else :");
            try
            {
                val=false;
                System.out.println("%%%%%%%%%%%%%%%  m_exportAttributes.tables : "+m_exportAttributes.tables);
                String tables=m_exportAttributes.tables;
                StringTokenizer st=new StringTokenizer(tables,",");
                while(st.hasMoreTokens())
                {
                    System.out.println("Tables has more tokens");
                    String schemaTable=st.nextToken();
                    System.out.println("Schematable is"+schemaTable);
                    // An entry without a dot makes index 1 fail. The exception is caught, and the
                    // result stays false.
                    String[] splitResults = schemaTable.split("\\.");
                    String schema = splitResults[0];
                    String table=splitResults[1];
                    System.out.println("schema is "+schema);
                    System.out.println("Tables is "+table);
                    JDBCUtil.close(stmt, result);
                    stmt = getTargetConnection().prepareStatement("select count(*) from dba_encrypted_columns where owner = ? and  table_name = ?");
                    stmt.setString(1, schema);
                    stmt.setString(2, table);
                    result = stmt.executeQuery();
                    if (result.next())
                    {
                        int count=result.getInt(1);
                        if(count>0)
                        {
                            return true;
                        }
                        else
                            val=false;
                    }
                }
            }
            catch (Exception e)
            {
                System.out.println("Exception is "+e);
                e.printStackTrace();
                System.out.println("%%%%%%%%%%%%%%%  EXCEPTION  table ");

            }
            finally
            {
                    JDBCUtil.close(stmt, result);
            }

        }

        System.out.println("%%%%%%%%%%%%%%%  final val "+val);
        return val;

        
    }

    /**
     * Return the constraint setting
     * 
     * @return True if there is a constraints option, False otherwise
     */
    public boolean isConstraints()
    {
        return m_exportAttributes.constraints;
    }

    /**
     * Set the file size (in bytes)
     * 
     * @param fileSize The file size to set
     */
    public void setDumpFileSize(long fileSize)
    {
        m_exportAttributes.fileSize = fileSize;
    }

    /**
     * Get the file size (in bytes)
     * 
     * @return The maximum file size
     */
    public long getDumpFileSize()
    {
        return m_exportAttributes.fileSize;
    }

    /**
     * Set the buffer size in KBytes
     * 
     * @param bufferSize Buffer size in KBytes
     */
    public void setBufferSize(long bufferSize)
    {
        // the bufferSize is a value supplied by the user in KBytes
        // we need to convert it into bytes and then set it
        // the user should not need to do this themself

        long bufferSizeBytes = bufferSize * 1024;
        m_exportAttributes.buffer = bufferSizeBytes;
    }

    /**
     * Get the buffer size in KBytes
     * 
     * @return m_bufferSize
     */
    public long getBufferSize()
    {
        // the value that is stored internal here is in bytes however in the UI
        // it should be in KBytes
        // so we divide by 1024

        return m_exportAttributes.buffer / 1024;
    }

    /**
     * Set the buffer option
     * 
     * @param buffer If true the buffer option is set to true
     */

    public void setBuffer(boolean buffer)
    {
        m_exportAttributes.overwriteDefaultBuffer = buffer;
    }

    /**
     * Get the buffer option setting
     * 
     * @return True if there is a buffer option, False otherwise
     */
    public boolean isBuffer()
    {
        return m_exportAttributes.overwriteDefaultBuffer;
    }

    /**
     * Set the compress option
     * 
     * @param compress If true then the compress option is set
     */
    public void setCompress(boolean compress)
    {
        m_exportAttributes.compress = compress;
    }

    /**
     * Get the compress option
     * 
     * @link oracle.sysman.emo.util.data.ExportBean
     * @return The compress option setting, True if set, False if not set
     */
    public boolean isCompress()
    {
        return m_exportAttributes.compress;
    }

    /**
     * Set the readConsistent option
     * 
     * @param readConsistent If true then the readConsistent option is set
     */
    public void setReadConsistent(boolean readConsistent)
    {
        m_exportAttributes.readConsistent = readConsistent;

    }

    /**
     * Get the readConsistent option
     * 
     * @return The readConsistent option setting, True if set, False if not set
     */
    public boolean isReadConsistent()
    {
        return m_exportAttributes.readConsistent;
    }

    /**
     * 
     */
    public void setExportConsistentType(String exportConsistentType) {
        if ( !( ( exportConsistentType.equalsIgnoreCase("EXP_CONSISTENT")) ||
                (exportConsistentType.equalsIgnoreCase("EXP_OBJECT_CONSISTENT")) ||
                (exportConsistentType.equalsIgnoreCase("FLASHBACK_SCN")) ||
                (exportConsistentType.equalsIgnoreCase("FLASHBACK_TIME")) )) {
                    return;
        }
        m_exportAttributes.exportConsistentType = exportConsistentType;
    }

    /**
     * 
     */
    public String getExportConsistentType() {
        return m_exportAttributes.exportConsistentType;
    }
    /**
     * Set the Consistent option
     * 
     * @param consistent If true then the Consistent option is set
     */
    public void setConsistent(boolean consistent)
    {
        m_exportAttributes.consistent = consistent;
    }

    /**
     * Get the consistent option
     * 
     * @link oracle.sysman.emo.util.data.ExportBean
     * @return The consistent option setting, True if set, False if not set
     */
    public boolean isConsistent()
    {
        return m_exportAttributes.consistent;
    }

    /**
     *
     */
    public void setObjectConsistent(boolean objectConsistent)
    {
        m_exportAttributes.objectConsistent = objectConsistent;
    }

    /**
     *
     */
    public boolean isObjectConsistent()
    {
        return m_exportAttributes.objectConsistent;
    }


    /**
     * Set the direct option
     * 
     * @param direct If true then the direct option is set
     */
    public void setDirect(boolean direct)
    {
        m_exportAttributes.direct = direct;
    }

    /**
     * Get the direct option
     * 
     * @link oracle.sysman.emo.util.data.ExportBean
     * @return The direct option setting, True if set, False if not set
     */
    public boolean isDirect()
    {
        return m_exportAttributes.direct;
    }

    /**
     * Set the recordLength
     * 
     * @param recordLength The recordLength to set
     */
    public void setRecordLength(long recordLength)
    {
        // the recordLength is a value supplied by the user in KBytes
        // we need to convert it into bytes and then set it
        // the user should not need to do this themself

        long recordLengthBytes = recordLength * 1024;
        m_exportAttributes.recordLength = recordLengthBytes;
    }

    /**
     * Get the recordLength
     * 
     * @return m_recordLengthKB
     */
    public long getRecordLength()
    {
        // the value that is stored internal here is in bytes however in the UI
        // it should be in KBytes
        // so we divide by 1024

        return m_exportAttributes.recordLength / 1024;
    }

    /**
     * Set the Version String
     * 
     * @param version The version to set
     */
    public void setVersion(String version)
    {
        m_exportAttributes.version = version;
    }

    /**
     * Get the version string
     * 
     * @return The version string
     */
    public String getVersion()
    {
        return m_exportAttributes.version;
    }

    /**
     * Set any other possible parameters
     * 
     * @param The otherParams string
     */
    public void setOtherParams(String otherParams)
    {
        m_exportAttributes.otherParams = otherParams;
    }

    /**
     * Get the other parameter string
     * 
     * @return The other parameters string
     */
    public String getOtherParams()
    {
        return m_exportAttributes.otherParams;
    }

    /**
     * 
     */
    public void setFlashbackScn(long fbScn) {
        m_exportAttributes.fbScn= fbScn;
    }

    /**
     * 
     */
    public long getFlashbackScn() {
        return m_exportAttributes.fbScn;
    }


    // flashback time info  ------------------------------------------
    private String m_fbTime_Date = "";   private String m_fbTime_Hour = "00"; private String m_fbTime_Minute = "00"; private String m_fbTime_AmPm = "AM";

    /**
     * @param fbDate date in locale format
     * 
     */
    public void setFlashbackTimeDate(String fbDate) {
        m_fbTime_Date = fbDate;
    }

    /**
     * @return String in locale format.
     * 
     */
    public String getFlashbackTimeDate() {
        return m_fbTime_Date;
    }

    /**
     * @return String in US format.
     * 
     */
    public String getFlashbackTimeDateUS() {
        String dateUS = "";
        try {
            // Requires m_dfLocale, which initParameters sets. An unparseable date gives "", and a
            // valid one is rewritten as yyyy-MM-dd, for example 2024-03-05.
            Date date = m_dfLocale.parse(getFlashbackTimeDate());
            // convert to US format
            dateUS = m_dfUS.format(date);
        }
        catch (ParseException e) {
            dateUS = "";
        }
        return dateUS;
    }

    /**
     * 
     */
    public void setFlashbackTimeHour(String hour) {
        m_fbTime_Hour = hour;
    }

    /**
     * 
     */
    public String getFlashbackTimeHour() {
        return m_fbTime_Hour;
    }

    /**
     * 
     */
    public void setFlashbackTimeMinute(String minute) {
        m_fbTime_Minute = minute;
    }

    /**
     * 
     */
    public String getFlashbackTimeMinute() {
        return m_fbTime_Minute;
    }

    /**
     * 
     */
    public void setFlashbackTimeAmPm(String ampm) {
        m_fbTime_AmPm = ampm;
    }

    /**
     * 
     */
    public String getFlashbackTimeAmPm() {
        return m_fbTime_AmPm;
    }



    /**
     * Set the exportType, can be: USER, TABLE, DATABASE or TABLESPACES
     * 
     * @param exportType The type of export to run
     * @exception ExportValidateException This exception must be returned when a
     *                bad parameter is passed
     */
    public void setExportType(String exportType) throws ExportValidateException
    {

        if (! (exportType.equals("DATABASE") || exportType.equals("USER") || exportType.equals("TABLE") || exportType
                .equals("TABLESPACES")))
        {

            String errMsg = m_resourceBundle.getString("INVALID_EXP_EXPORT_TYPE_ERR");

            if (m_logger.isEnabledFor(Priority.ERROR))
            {
                m_logger.error("ExportBean: setExportType(): " + errMsg);
            }

            throw new ExportValidateException(errMsg);
        }

        // The associated-object rows and the cached object types depend on the export type, so
        // both are cleared only when the type actually changes.
        if (! m_exportAttributes.exportType.equals(exportType)) {
            AssociatedObjectsTableDS associatedObjectsTableDS = getAssociatedObjectsTableDS();
            if (associatedObjectsTableDS != null) {
                associatedObjectsTableDS.reset();
            }
            // the object types depend on the export type
            m_allObjectTypes = null;
        }

        m_exportAttributes.exportType = exportType;

        m_parameterList.put("EXP_TYPE", exportType);
    }

    /**
     * Returns the export type, should be: USER, TABLE, DATABASE or TABLESPACES
     * 
     * @return The type of export
     */
    public String getExportType()
    {
        return m_exportAttributes.exportType;
    }

    /**
     * Returns the export command line parameter command
     * 
     * @return The export command line parameters
     * @exception ExportValidateException This exception must be returned when a
     *                bad parameter is passed
     */

    public String getParameterCommand() throws ExportValidateException, SQLException
    {

        if (! isDB10orHigher() ) {
            m_exportAttributes.parameterCommand = ExportParameterGenerator.generateCommand(this, m_exportAttributes, m_parameterList,m_resourceBundle,true);
        String paraList = m_exportAttributes.parameterCommand;
            StringBuffer str = new StringBuffer() ;

            paraList = paraList.replace(' ','\n');
            return paraList;

        }
        else {

            return getDatapumpParameters();
        }

    }

    /**
     * Gets the job ID from the Repository.
     * 
     * @return Job ID
     */
    private String getJobID()
    {
        // reopen the connection if it's closed
        setRepConnection(getRepositoryConnection());

        String idStr = "" + super.getNextID();
        String jobID = "000000";

        // Left-pads the repository ID to six digits, so 42 becomes "000042". An ID with more than
        // six digits makes the substring end negative, and substring then throws
        // StringIndexOutOfBoundsException.
        jobID = jobID.substring(0, 6 - idStr.length()) + idStr;

        return jobID;
    }

    /**
     * Validate Data Pump parameters.
     */
    public void validateDatapumpParameters() throws ExportValidateException {
        // A repeated job was validated when it was first submitted.
        if (isRepeatJob()) {  // it has already been validated
            return;
        }

        if (m_paramGen != null) {
            m_paramGen.validateUserParameters();
        }
        else {
            submitDatapumpJob(getOrGenerateJobName(), false, false);
        }
    }


    /**
     * 
     */
    public String getDatapumpParameters() throws ExportValidateException {
        // Print-only mode returns the generator for its parameter text.
        ExportParameterGenerator paramGen = submitDatapumpJob(null, false, true);
        return paramGen.getParameters();
    }

    /**
     * 
     */
    public void submitDatapumpJob(String jobName) throws ExportValidateException {
        submitDatapumpJob(jobName, false, false);
    }

    /**
     * Submit Datapump Export job.
     */
    private ExportParameterGenerator submitDatapumpJob(String jobName, boolean initOnly, boolean printOnly)
            throws ExportValidateException {
        try {
               showExportAttributes();

               ExportParameterGenerator paramGen = new ExportParameterGenerator(); // get export parameter generator

               paramGen.setPrintOnly(printOnly);

               if (jobName != null) {
                   paramGen.setJobName(jobName);
               }
               paramGen.init(getTargetConnection(), this, m_parameterList);
               // With initOnly the generator is prepared but not validated, so page validators can
               // run individual checks later.
               if (! initOnly) {
                   paramGen.validateUserParameters();
               }
                return paramGen;
           }
           catch (Exception e)
           {
               if (m_logger.isEnabledFor(Priority.ERROR)) {
                   m_logger.error("ExportBean: submitDatapumpJob(): Exception " + e);
               }
               // Every failure, including SQL errors, reaches callers as ExportValidateException
               // carrying the original message.
               throw new ExportValidateException(e.getMessage());
          }

    }

    /**
     * 
     */
    private String generateJobName() {
        String jobName = "";
        // Set the jobName using the next available ID
        jobName = (getJobType() + getJobID()).toUpperCase();
        return jobName;
    }


    /**
     * Builds the message listing the created dump files and their directories.
     */
    private String getFileDeleteMessage() {
        int count = 0;
        StringBuffer sbDirs = new StringBuffer();
        StringBuffer sbFiles = new StringBuffer();

        MessageFormat msgFmt = new MessageFormat(m_resourceBundle.getString("DELETE_FILES_CREATED"));
        Vector dirs = getFileDirectoryObjects();
        Vector fileNames = getDumpFileNames();
        Enumeration enum1 = dirs.elements();
        while (enum1.hasMoreElements()) {
            sbDirs.append((String) enum1.nextElement());
            count++;
            if (count != dirs.size()) {
                sbDirs.append(",");
            }
        }
        count = 0;
        Enumeration enum11 = fileNames.elements();
        while (enum11.hasMoreElements()) {
            sbFiles.append((String) enum11.nextElement());
            count++;
            if (count != fileNames.size()) {
                sbFiles.append(",");
            }
        }
        Object[] args = {sbFiles.toString(), sbDirs.toString() };
        return msgFmt.format(args);
    }

    /**
     * This launches a Job (equivalent to Virtual Console) to compute an estimate
     * simulation.
     * 
     */
    public void estimateNow() throws ExportValidateException {

        // Since the estimate is being generated at this page, need to ensure that
        // the job name is set to a unique name for each estimate job. This is to
        // support parallel estimate jobs.

        ExportParameterGenerator paramGen = null;
        String jobName = null;
        try {

            setEstimateNow(true);

            if (m_logger.isEnabledFor(Priority.DEBUG))
            {
                m_logger.debug("ExportBean: estimateNow(): jobName: " + getJobName());
            }

            paramGen = new ExportParameterGenerator(); // get export parameter generator

            // Each estimate gets its own name, ESTIMATE plus six digits, so parallel estimates do
            // not collide.
            jobName = "ESTIMATE" + getJobID();

            paramGen.setJobName(jobName);

            paramGen.init(getTargetConnection(), this, m_parameterList);

            paramGen.validateUserParameters();

            if (m_logger.isEnabledFor(Priority.DEBUG))
            {
                m_logger.debug("ExportBean: estimateNow(): Estimate Validation done");
            }

            m_estimateResult = paramGen.getEstimateResult();
        }
        catch (Exception e)
        {
            if (m_logger.isEnabledFor(Priority.ERROR)) {
                m_logger.error("ExportBean: estimateNow(): Exception " + e);
            }
            throw new ExportValidateException(e.getMessage());
        } finally {
            // The estimate flag is cleared and the master table dropped even on failure. If the
            // failure happened before a name was assigned, jobName is still null here.
            setEstimateNow(false);
            // drop master table.
            dropMasterTable(getTargetConnection(), jobName, false);
        }
    }

    /**
     * This should return only after the estimate JOB has completed and should
     * return the results from the JOB
     * 
     * @return A string containing all of the estimate results
     */
    public String getEstimateResult()
    {
        return m_estimateResult;
    }

    /**
     * Return a list of users that you can select from to export (Without
     * SYS,SYSMEN)
     * 
     * @return A <code>Vector</code> of <code>Strings</code> containing the
     *         usernames that can be used
     */
    public Vector getAvailableUsers()
    {
        Vector users = new Vector();
        PreparedStatement stmt = null;
        ResultSet result = null;
        // The list is queried once and cached. setAvailableUsers or a new bean replaces it.
        if (null == m_availableUsers)
        {

            if (m_logger.isEnabledFor(Priority.INFO))
            {
                m_logger.info("ExportBean: getAvailableUsers(): getting available users");
            }

            try
            {

                if (getTargetConnection().hasAdditionalDbappsPrivs() || getTargetConnection().hasOEMMonitorRole())
                {

                    stmt = isDB12orHigher() ? getTargetConnection().prepareStatement("select u.name username from sys.\"_BASE_USER\" u where u.type# = 1 and u.name not in('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB')  and exists (select o.owner# from sys.obj$ o where o.owner# = u.user#) order by u.name")
                            : getTargetConnection().prepareStatement("select u.name username from sys.user$ u where u.type# = 1 and u.name not in('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB')  and exists (select o.owner# from sys.obj$ o where o.owner# = u.user#) order by u.name");
                }
                else
                {
                    stmt = getTargetConnection()
                            .prepareStatement(
                                    "SELECT username FROM sys.dba_users WHERE exists (SELECT DISTINCT owner FROM sys.dba_objects WHERE owner NOT IN ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND username = owner) ORDER BY username");
                }

                result = stmt.executeQuery();

                // Users already chosen, as held in the comma-separated owner string, are left out.
                // The match is exact and case-sensitive.
                StringTokenizer token = new StringTokenizer(m_exportAttributes.owner, ",");
                Vector v = new Vector();
                while (token.hasMoreTokens())
                {
                    String elem = token.nextToken();
                    v.addElement(elem);
                 }

                while (result.next())
                {
                    String usr = result.getString(1);
                    if ((usr != null) && (! v.contains(usr)) ) {
                        users.addElement(usr);
                    }
                }
            }
            catch (Exception e)
            {
                if (m_logger.isEnabledFor(Priority.ERROR))
                {
                    m_logger.error("ExportBean: getAvailableUsers(): " + e.getMessage());
                }
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
            m_availableUsers = new Vector(users);
        }

        return m_availableUsers;
    }

    /**
     * @param availableusers The list of all the available users - this is used for
     *                validation
     */
    public void setAvailableUsers(Vector availableusers)
    {
        m_availableUsers = new Vector(availableusers);

        if (m_logger.isEnabledFor(Priority.INFO))
        {
            m_logger.info("ExportBean: setAvailableUsers(): Number of Users: " + m_availableUsers.size());
        }
    }

    /**
     * Sets a list of users that will need to be exported (only for privileged
     * users)
     * 
     * @param selectedusers The vector containing the selected users that you want
     *            to export
     * @exception ExportValidateException If wrong users have been set a
     *                ExportValidateException should be thrown
     */
    public void setSelectedUsers(Vector selectedusers) throws ExportValidateException, SQLException
    {

        String validOwners = "";
        if (selectedusers == null)
        {
            // Tried to deselect all users
            return;
        }

        if (m_logger.isEnabledFor(Priority.INFO))
        {
            m_logger.info("ExportBean: setSelectedUsers(): Number of Users: " + selectedusers.size());
        }

        Vector items = new Vector();

        for (int i = 0; i < selectedusers.size(); i++)
        {

            // We need to remove starting and trailing double quotes
            if (selectedusers.get(i) != null && ! selectedusers.get(i).equals(""))
            {
                String currentUser = (String) selectedusers.get(i);

                // Surrounding double quotes are stripped, so "\"Scott\"" becomes Scott, before the
                // name is checked against the schema list.
                if (currentUser.startsWith("\"") && currentUser.endsWith("\""))
                {
                    selectedusers.set(i, currentUser.substring(1, currentUser.length() - 1));
                }

                items.addElement(selectedusers.get(i));
            }
        }

        // A privileged user may export several schemas. Each selected name must exist in the
        // queried list, or the whole selection is rejected with INVALID_EXP_OWNER_ERR.
        if (isPrivilegedUser())
        {
            Hashtable schemas = new Hashtable();
            PreparedStatement stmt = null;
            ResultSet result = null;

            try
            {

                if (getTargetConnection().hasAdditionalDbappsPrivs() || getTargetConnection().hasOEMMonitorRole())
                {

                    stmt = isDB12orHigher() ? getTargetConnection().prepareStatement("select u.name username from sys.\"_BASE_USER\" u where u.type# = 1 and u.name not in('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB')  and exists (select o.owner# from sys.obj$ o where o.owner# = u.user#) order by u.name")
                            : getTargetConnection().prepareStatement("select u.name username from sys.user$ u where u.type# = 1 and u.name not in('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB')  and exists (select o.owner# from sys.obj$ o where o.owner# = u.user#) order by u.name");
                }
                else
                {
                    stmt = getTargetConnection()
                            .prepareStatement(
                                    "SELECT username FROM sys.dba_users WHERE exists (SELECT DISTINCT owner FROM sys.dba_objects WHERE owner NOT IN ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND username = owner) ORDER BY username");
                }

                result = stmt.executeQuery();

                while (result.next())
                {
                    schemas.put(result.getString(1), "");
                }

                int j = 0;
                while (j < items.size())
                {

                    // need to map the selected user onto something that actually exists

                    if (schemas.containsKey(items.get(j)))
                    {

                        if (j > 0)
                        {
                            if (! validOwners.equals(""))
                            {
                                validOwners = validOwners + ",";
                            }
                        }
                        String upperCaseUser = ((String) items.get(j)).toUpperCase();

                        // So we need to add double quotes if the username is not upper cased
                        if (upperCaseUser != (String) items.get(j))
                        {
                            validOwners = validOwners + "\"" + items.get(j) + "\"";
                        }
                        else
                        {
                            validOwners = validOwners + items.get(j);
                        }
                    }
                    else
                    {
                        String errMsg = m_resourceBundle.getString("INVALID_EXP_OWNER_ERR");

                        if (m_logger.isEnabledFor(Priority.ERROR))
                        {
                            m_logger.error("ExportBean: setSelectedUsers(): " + errMsg);
                        }

                        throw new ExportValidateException(errMsg);
                    }

                    j++;
                }
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }

            if (validOwners == null)
            {
                return;
            }

            m_exportAttributes.owner = validOwners;

            // The owner list itself lives in m_exportAttributes.owner. This entry only marks the
            // owner mode.
            m_parameterList.put("EXP_TYPE", "USER");
            m_parameterList.put("EXP_OWNER", "USER");
        }
        else
        {

            // a non privileged user can only export one schema
            if (items.size() > 1)
            {

                String errMsg = m_resourceBundle.getString("INVALID_EXP_OWNER_NONPRIVUSER_ERR");

                if (m_logger.isEnabledFor(Priority.ERROR))
                {
                    m_logger.error("ExportBean: setSelectedUsers(): " + errMsg);
                }

                throw new ExportValidateException(errMsg);
            }

            PreparedStatement stmt = null;
            ResultSet result = null;

            try
            {

                // the user we want to export is the first one in the list
                // our Dropdown menu should only return one element
                stmt = getTargetConnection().prepareStatement("SELECT username FROM dba_users WHERE username=:1");

                stmt.setString(1, (String) selectedusers.get(0));

                result = stmt.executeQuery();

                if (result != null && result.next()) { // it is a valid user

                    // quote the user name if it is a mixed case name
                    String user = (String) selectedusers.get(0);

                    if (user != user.toUpperCase())
                    {
                        user = "\"" + user + "\"";
                    }

                    m_exportAttributes.owner = user;

                    m_parameterList.put("EXP_OWNER", user);
                    m_parameterList.put("EXP_TYPE", "USER");

                }
                else
                { // user does not exist in target schema, let's throw an
                    // exception

                    String errMsg = m_resourceBundle.getString("INVALID_EXP_OWNER_NONPRIVUSER_SCHEMA_ERR");

                    if (m_logger.isEnabledFor(Priority.ERROR))
                    {
                        m_logger.error("ExportBean: setSelectedUsers(): " + errMsg);
                    }

                    throw new ExportValidateException(errMsg);
                }
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
        }
    }

    /**
     * When a job is being restarted the selected users need to be returned (for
     * privileged users)
     * 
     * @return Vector A vector of Strings of all the selected users
     */
    public Vector getSelectedUsers()
    {
        StringTokenizer token = new StringTokenizer(m_exportAttributes.owner, ",");
        int countTokens = token.countTokens();
        Vector owners = new Vector();
        while (token.hasMoreTokens())
        {
            owners.add(token.nextToken());
        }
        return owners;
    }

    /**
     * Return a list of tables that you can select the export
     * 
     * @return A <code>Vector</code> of tables that can be used
     */
    public Vector getAvailableTables()
    {
        Vector tableName = new Vector();
        PreparedStatement stmt = null;
        ResultSet result = null;

        if (m_logger.isEnabledFor(Priority.INFO))
        {
            m_logger.info("ExportBean: getAvailableTables(): getting available tables");
        }

        if (null == m_availableTables)
        {

            try
            {
                stmt = getTargetConnection()
                        .prepareStatement(
                                isDB10orHigher() ?
                                        "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB')   AND dropped = 'NO' ORDER BY owner, table_name"
                                        : "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') ORDER BY owner, table_name");

                result = stmt.executeQuery();
                while (result.next())
                {
                    tableName.addElement(result.getString(1) + "." + result.getString(2));
                }
            }
            catch (Exception e)
            {
                if (m_logger.isEnabledFor(Priority.ERROR))
                {
                    m_logger.error("ExportBean: getAvailableTables(): " + e);
                }
           }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
            m_availableTables = new Vector(tableName);
        }
        return m_availableTables;
    }

    /**
     * Sets the total list of available tables for the data source (for optimal
     * caching of information in the case where we are going back by pages)
     * 
     * @param availabletables The available tables vector that needs to be set
     */
    public void setAvailableTables(Vector availabletables)
    {
        m_availableTables = new Vector(availabletables);
    }

    /**
     * Gets a list of selected tables to export (only for privileged users)
     * 
     * @return A <code>Vector</code> containing a list of <code>Strings</code>
     *         of selected tables
     */
    public Vector getSelectedTables()
    {
        StringTokenizer token = new StringTokenizer(m_exportAttributes.tables, ",");
        int countTokens = token.countTokens();
        Vector tables = new Vector();
        while (token.hasMoreTokens())
        {
            tables.add(token.nextToken());
        }
        return tables;
    }

    /**
     * In the case of (in the wizard when we restart a job from the JOB lobby) we
     * need to restore the previously selected tables
     * 
     * @param selectedtables The tables that you want to export, these must be in
     *            the format owner.tableName
     */
    public void setSelectedTables(Vector selectedtables)
    {

        // Convert the vector to a comma seperated list.
        // No need to validate this as we set this on a click event
        StringBuffer selectedTables = new StringBuffer();
        for (int i = 0; i < selectedtables.size(); i++)
        {
            if (i == selectedtables.size() - 1)
            {
                selectedTables.append(selectedtables.get(i));
            }
            else
            {
                selectedTables.append(selectedtables.get(i) + ",");
            }
        }
        m_exportAttributes.tables = selectedTables.toString();

        m_parameterList.put("EXP_TABLES", selectedTables.toString());
        m_parameterList.put("EXP_TYPE", "TABLE");
    }

    /**
     * Return a list of available tablespaces
     * 
     * @return A <code>Vector</code> containing the list of tablespaces that
     *         the user can select
     */

    public Vector getAvailableTablespaces()
    {

        Vector tableSpaceName = new Vector();
        PreparedStatement stmt = null;
        ResultSet result = null;

        if (m_logger.isEnabledFor(Priority.INFO))
        {
            m_logger.info("ExportBean: getAvailableTablespaces(): getting available Tablespaces");
        }

        if (null == m_availableTablespaces)
        {

            try
            {
                stmt = getTargetConnection()
                        .prepareStatement(
                                "SELECT tablespace_name FROM dba_tablespaces WHERE tablespace_name not in('SYSTEM','SYSAUX')  order by tablespace_name");
                result = stmt.executeQuery();
                while (result.next())
                {
                    tableSpaceName.addElement(result.getString(1));
                }
            }
            catch (Exception e)
            {
                if (m_logger.isEnabledFor(Priority.ERROR))
                {
                    m_logger.error("ExportBean: getAvailableTablespaces(): " + e);
                }
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
            m_availableTablespaces = new Vector(tableSpaceName);
        }

        return m_availableTablespaces;
    }

    /**
     * Set the available Tablespaces by setting them into a Vector
     * 
     * @param availabletablespaces Vector containing a list of available
     *            tablespaces to set
     */
    public void setAvailableTablespaces(Vector availabletablespaces)
    {
        m_availableTablespaces = new Vector(availabletablespaces);
    }

    /**
     * Get the selected Tablespaces
     * 
     * @return A <code>Vector</code> containing the selected tablespaces
     */
    public Vector getSelectedTablespaces()
    {

        StringTokenizer token = new StringTokenizer(m_exportAttributes.tablespaces, ",");
        int countTokens = token.countTokens();
        Vector tablespaces = new Vector();

        while (token.hasMoreTokens())
        {
            tablespaces.add(token.nextToken());
        }
        return tablespaces;
    }

    /**
     * Select the tablespaces
     * 
     * @param selectedtablespaces A <code>Vector</code> containing the tablespaces
     *            to select
     */
    public void setSelectedTablespaces(Vector selectedtablespaces)
    {
        StringBuffer selectedTablespaces = new StringBuffer();

        for (int i = 0; i < selectedtablespaces.size(); i++)
        {
            if (i == selectedtablespaces.size() - 1)
            {
                selectedTablespaces.append(selectedtablespaces.get(i));
            }
            else
            {
                selectedTablespaces.append(selectedtablespaces.get(i) + ",");
            }
        }

        m_exportAttributes.tablespaces = selectedTablespaces.toString();

        m_parameterList.put("EXP_TABLESPACES", selectedTablespaces.toString());
        m_parameterList.put("EXP_TYPE", "TABLESPACES");
    }

    // --------------------- Export table beans (for sort filter etc)
    // ----------------------------

    private ExportSelUsersTableBean         m_selUsersTableBean         = null;

    private ExportSelTablesTableBean        m_selTablesTableBean        = null;

    private SelTablespacesTableBean         m_selTablespacesTableBean   = null;

    private ExportAvailUsersTableBean       m_availUsersTableBean       = null;

    private ExportAvailTablesTableBean      m_availTablesTableBean      = null;

    private ExportAvailTablespacesTableBean m_availTablespacesTableBean = null;

    /**
     * Sets the new ExportSelUsersTableBean
     * 
     * @param bean
     */
    public void setUserTableBean(ExportSelUsersTableBean bean)
    {
        m_selUsersTableBean = bean;
    }

    /**
     * Sets the new ExportSelTablesTableBean
     * 
     * @param bean
     */
    public void setTableTableBean(ExportSelTablesTableBean bean)
    {
        m_selTablesTableBean = bean;
    }

    /**
     * Sets the new SelTablespacesTableBean
     * 
     * @param bean
     */
    public void setTablespaceTableBean(SelTablespacesTableBean bean)
    {
        m_selTablespacesTableBean = bean;
    }

    /**
     * Get the UserTable
     * 
     * @return
     */
    public SelTableUIDataSource getUserTable()
    {

        SelTableUIDataSource usersTable = null;

        if (null != m_selUsersTableBean)
        {
            usersTable = m_selUsersTableBean.getUserTable();
        }

        return usersTable;
    }

    /**
     * Get the TableTable
     * 
     * @return
     */
    public SelTableUIDataSource getTableTable()
    {
        SelTableUIDataSource tablesTable = null;

        if (null != m_selTablesTableBean)
        {
            tablesTable = m_selTablesTableBean.getTableTable();
        }

        return tablesTable;
    }

    /**
     * Get The TablespaceTable
     * 
     * @return
     */
    public SelTableUIDataSource getTablespaceTable()
    {
        SelTableUIDataSource tablespacesTable = null;

        if (null != m_selTablespacesTableBean)
        {
            tablespacesTable = m_selTablespacesTableBean.getTablespaceTable();
        }

        return tablespacesTable;
    }

    /**
     * Sets the new ExportAvailUsersTableBean
     * 
     * @param bean
     */
    public void setAvailUserTableBean(ExportAvailUsersTableBean bean)
    {
        m_availUsersTableBean = bean;
    }

    /**
     * Sets the new ExportAvailTablesTableBean
     * 
     * @param bean
     */
    public void setAvailTableTableBean(ExportAvailTablesTableBean bean)
    {
        m_availTablesTableBean = bean;
    }

    /**
     * Sets the new ExportAvailTablespacesTableBean
     * 
     * @param bean
     */
    public void setAvailTablespaceTableBean(ExportAvailTablespacesTableBean bean)
    {
        m_availTablespacesTableBean = bean;
    }

    /**
     * Get the Available UserTable
     * 
     * @return
     */
    public AvailTableUIDataSource getAvailUserTable()
    {

        AvailTableUIDataSource usersTable = null;

        if (null != m_availUsersTableBean)
        {
            usersTable = m_availUsersTableBean.getAvailUserTable();
        }

        return usersTable;
    }

    /**
     * Get the Available TableTable
     * 
     * @return
     */
    public AvailTableUIDataSource getAvailTableTable()
    {
        AvailTableUIDataSource usersTable = null;

        if (null != m_availTablesTableBean)
        {
            usersTable = m_availTablesTableBean.getAvailTableTable();
        }

        return usersTable;
    }

    /**
     * Get Available TablespaceTable
     * 
     * @return
     */
    public AvailTableUIDataSource getAvailTablespaceTable()
    {
        AvailTableUIDataSource usersTable = null;

        if (null != m_availTablespacesTableBean)
        {
            usersTable = m_availTablespacesTableBean.getAvailTablespaceTable();
        }
        return usersTable;
    }

    // --------------------- End of Export table beans (for sort filter etc)
    // ----------------------------

    // used for the Export Train Component Bean
    /**
     * Set the current value of the nav control
     * 
     * @param navValue
     */
    public void setNavValue(int navValue)
    {
        m_navValue = navValue;
    }

    /**
     * Get the current value of the nav control
     * 
     * @return navValue
     */
    public int getNavValue()
    {
        return m_navValue;
    }

    /**
     * Set the maximum visible link for the Navigation control
     * 
     * @param navMaxValue The maximum nav value
     */

    public void setNavMaxValue(int navMaxValue)
    {
        m_navMaxValue = navMaxValue;
    }

    /**
     * Get the maximum visible nav control and display the value on the UI control
     * 
     * @return m_navMaxValue
     */
    public int getNavMaxValue()
    {
        return m_navMaxValue;
    }

    /**
     * @param selectedIndex
     */
    public void setSelectedIndex(int selectedIndex) {
    }

    /**
     * @return
     */
    public int getSelectedIndex() {
        // The nav value counts from 1, and the selected index from 0.
        return getNavValue() - 1;
    }

    /**
     * Variable indicating if the type of export should be displayed
     */
    private boolean m_displayType = false;

    /**
     * Display the type # on the workflow control
     * 
     * @param displayType Display the type on the where control
     */
    public void setDisplayType(boolean displayType)
    {
        m_displayType = displayType;
    }

    /**
     * Check if the Type should be displayed
     * 
     * @return True if type should be shown, False otherwise
     */
    public boolean isDisplayType()
    {
        return m_displayType;
    }

    /**
     * Variable indicating if the user/table selection step should be shown on the
     * where control
     */
    private boolean m_displaySelect = false;

    /**
     * Set the select run label in the workflow

     * @param displaySelect Set to true if Select should be displayed in the
     *            workflow
     */
    public void setDisplaySelect(boolean displaySelect)
    {
        m_displaySelect = displaySelect;
    }

    /**
     * Find out if the select # should be shown in the workflow
     * 
     * @return True if the select should hbe shown, False otherwise
     */
    public boolean isDisplaySelect()
    {
        return m_displaySelect;
    }

    /**
     * Set the train Links. This is NYI
     * 
     * @param links
     */
    public void setTrainLinks(String[] links)
    {
        // no-op
    }

    /**
     * Get an array containing the train links names that should be used in the
     * Where & Where Control on the UI page
     * 
     * @return An array of Strings containing all the link names required
     */
    public String[] getTrainLinks()
    {

        // When the train is hidden, an empty array hides the navigation control.
        if (! isShowTrain())
        { // do not show where control when we cancel job.
            return new String[0]; // dummy
        }

        Vector vect = new Vector();

        String linkName = null;

        if (isDisplayType())
        {
            linkName = m_resourceBundle.getString("EXPORT_TYPE");
            vect.addElement(linkName);
        }

        if (isDisplaySelect())
        {
            String type = getExportType(); // type changes export-wizard flow.
            if (type.equals("USER"))
            {
                linkName = m_resourceBundle.getString("SELECT_USERS");
                vect.addElement(linkName);
            }
            else if (type.equals("TABLE"))
            {
                linkName = m_resourceBundle.getString("SELECT_TABLES");
                vect.addElement(linkName);
            }
            else
            // for DB or TABLESPACE we use the same glyph
            {
                linkName = m_resourceBundle.getString("SELECT_OBJECTS");
                vect.addElement(linkName);
            }
        }

        linkName = m_resourceBundle.getString("ADVANCED");
        vect.addElement(linkName);

        linkName = m_resourceBundle.getString("FILES");
        vect.addElement(linkName);

        linkName = m_resourceBundle.getString("SCHEDULE");
        vect.addElement(linkName);

        linkName = m_resourceBundle.getString("REVIEW");
        vect.addElement(linkName);

        String[] links = new String[vect.size()];
        vect.copyInto(links);

        return links;

    }

    // ---------------------------------------------------------------------
    // Get the Page Titles and headers
    // ---------------------------------------------------------------------

    /**
     * Get the Type Page's Title
     * 
     * @return The Type Page Title
     */
    public String getTypePageTitle()
    {
        return getPageTitle("TITLE_EXPORT_TYPE");
    }

    /**
     * Get the Select Users Page's Title
     * 
     * @return The Select Users Page Title
     */
    public String getSelectUsersPageTitle()
    {
        return getPageTitle("TITLE_SELECT_USERS");
    }

    /**
     * Get the Select Tables Page's Title
     * 
     * @return The Select Tables Page Title
     */
    public String getSelectTablesPageTitle()
    {
        return getPageTitle("TITLE_SELECT_TABLES");
    }

    /**
     * Get the Select tablespaces Page's Title
     * 
     * @return The Select Tablespaces Page Title
     */
    public String getSelectTablespacesPageTitle()
    {
        return getPageTitle("TITLE_SELECT_TABLESPACES");
    }

    /**
     * Get the Available Users Page's Title
     * 
     * @return The Available Users Page Title
     */
    public String getAvailableUsersPageTitle()
    {
        return getPageTitle("TITLE_AVAILABLE_USERS");
    }

    /**
     * Get the Available Tables Page's Title
     * 
     * @return The Available Tables Page Title
     */
    public String getAvailableTablesPageTitle()
    {
        return getPageTitle("TITLE_AVAILABLE_TABLES");
    }

    /**
     * Get the Available Tablespaces Page's Title
     * 
     * @return The Available Tablespaces Page Title
     */
    public String getAvailableTablespacesPageTitle()
    {
        return getPageTitle("TITLE_AVAILABLE_TABLESPACES");
    }

    /**
     * Get the Options Page's Title
     * 
     * @return The Options Page Title
     */
    public String getOptionsPageTitle()
    {
        return getPageTitle("TITLE_OPTIONS");
    }

    /**
     * Get the Options Filter Page's Title
     * 
     * @return The Options Filter Page Title
     */
    public String getOptionsFilterPageTitle()
    {
        return getPageTitle("TITLE_OPTIONS_FILTER");
    }

    /**
     * Get the Estimate Progress Page's Title
     * 
     * @return The Estimate Progress Page Title
     */
    public String getEstimateResultsProgressPageTitle()
    {
        return getPageTitle("TITLE_EXPORT_ESTIMATE_PROCESSING");
    }

    /**
     * Get the Process Page's Title
     * 
     * @return The Process Page Title
     */
    public String getProcessPageTitle()
    {
        return getPageTitle("EXPORT_IN_PROGRESS");
    }

    /**
     * Get the Files Page's Title
     * 
     * @return The Files Page Title
     */
    public String getFilesPageTitle()
    {
        return getPageTitle("TITLE_FILES");
    }

    /**
     * Get the Reorder Page's Title
     * 
     * @return The Reorder Page Title
     */
    public String getReorderFilesPageTitle()
    {
        return getPageTitle("TITLE_REORDER_FILES");
    }

    /**
     * Get the Schedule Page's Title
     * 
     * @return The Schedule Page Title
     */
    public String getSchedulePageTitle()
    {
        return getPageTitle("TITLE_SCHEDULE");
    }

    /**
     * Get the Summary Page's Title
     * 
     * @return The Summary Page Title
     */
    public String getSummaryPageTitle()
    {
        return getPageTitle("TITLE_SUMMARY");
    }

    /**
     * Get the Estimate Page's Title
     * 
     * @return The Estimate Page Title
     */
    public String getEstimatePageTitle()
    {
        return getPageTitle("TITLE_ESTIMATE");
    }

    /**
     * Get the Directory Object Create Page's Title
     * 
     * @return The Directory Object Create Page Title
     */
    public String getDirectoryObjectCreatePageTitle()
    {
        return getPageTitle("TITLE_DIRECTORY_OBJECT_CREATE");
    }

    /**
     * Get the Header String for the Wizard's Pages
     * 
     * @param msgID The message ID to retrieve from the resource bundle
     * @return The Message String
     */
    public String getPageHeader(String msgID)
    {
        return m_resourceBundle.getString(msgID);
    }

    /**
     * Get the Type Page's Header String
     * 
     * @return The Type Page Header String
     */
    public String getTypePageHeader()
    {
        return getPageHeader("TITLE_EXPORT_TYPE");
    }

    /**
     * Get the Select Users Page's Header String
     * 
     * @return The Select Users Page Header String
     */
    public String getSelectUsersPageHeader()
    {
        return getPageHeader("TITLE_SELECT_USERS");
    }

    /**
     * Get the Select Tables Page's Header String
     * 
     * @return The Select Tables Page Header String
     */
    public String getSelectTablesPageHeader()
    {
        return getPageHeader("TITLE_SELECT_TABLES");
    }

    /**
     * Get the Select Tablespaces Page's Header String
     * 
     * @return The Select Tablespaces Page Header String
     */
    public String getSelectTablespacesPageHeader()
    {
        return getPageHeader("TITLE_SELECT_TABLESPACES");
    }

    /**
     * Get the Available Users Page's Header String
     * 
     * @return The Available Users Page Header String
     */
    public String getAvailableUsersPageHeader()
    {
        return getPageHeader("TITLE_AVAILABLE_USERS");
    }

    /**
     * Get the Available Tables Page's Header String
     * 
     * @return The Available Tables Page Header String
     */
    public String getAvailableTablesPageHeader()
    {
        return getPageHeader("TITLE_AVAILABLE_TABLES");
    }

    /**
     * Get the Available Tablespaces Page's Header String
     * 
     * @return The Available Tablespaces Page Header String
     */
    public String getAvailableTablespacesPageHeader()
    {
        return getPageHeader("TITLE_AVAILABLE_TABLESPACES");
    }

    /**
     * Get the Options Page's Header String
     * 
     * @return The Options Page Header String
     */
    public String getOptionsPageHeader()
    {
        return getPageHeader("TITLE_OPTIONS");
    }

    /**
     * Get the Options Filter Page's Header String
     * 
     * @return The Options Filter Page Header String
     */
    public String getOptionsFilterPageHeader()
    {
        return getPageHeader("TITLE_OPTIONS_FILTER");
    }

    /**
     * Get the Estimate Progress Page's Header String
     * 
     * @return The Estimate Progress Page Header String
     */
    public String getEstimateResultsProgressPageHeader()
    {
        return getPageHeader("TITLE_EXPORT_ESTIMATE_PROCESSING");
    }

    /**
     * Get the Process Page's Header String
     * 
     * @return The Process Page Header String
     */
    public String getProcessPageHeader()
    {
        return getPageHeader("EXPORT_IN_PROGRESS");
    }

    /**
     * Get the Files Page's Header String
     * 
     * @return The Files Page Header String
     */
    public String getFilesPageHeader()
    {
        return getPageHeader("TITLE_FILES");
    }

    /**
     * Get the Reorder Page's Header String
     * 
     * @return The Reorder Page Header String
     */
    public String getReorderFilesPageHeader()
    {
        return getPageHeader("TITLE_REORDER_FILES");
    }

    /**
     * Get the Schedule Page's Header String
     * 
     * @return The Schedule Page Header String
     */
    public String getSchedulePageHeader()
    {
        return getPageHeader("TITLE_SCHEDULE");
    }

    /**
     * Get the Summary Page's Header String
     * 
     * @return The Summary Page Header String
     */
    public String getSummaryPageHeader()
    {
        return getPageHeader("TITLE_SUMMARY");
    }

    // -------------------------------------------------------------------
    // End Page Titles and headers
    // -------------------------------------------------------------------

    /**
     * If the query is disabled
     * 
     * @return true if the query is disabled
     */
    public boolean isDisableQuery()
    {
        //In 10g we enable the query for all the
        //modes
        if (! isDB10orHigher())
        {
            // Before 10g a query is allowed only for TABLE exports on 8.1.5 or later.
            return ! (m_exportAttributes.exportType.equals("TABLE") && isDB815orHigher());
        }

        return false;
    }

    /**
     * If the multiple files mode is disabled
     */
    public boolean isDisableMultipleFilesMode()
    {

        if (isDB813orHigher())
        {
            return false;
        }
        return true;
    }

    /**
     * @return
     * @link oracle.sysman.emo.util.data.ExportBean
     */
    public boolean isNonPrivilegedUser()
    {
        return ! isPrivilegedUser();
    }

    // ------------Validator
    //---------------------------------------------------------------------------------

    /**
     * Validate the Export Job parameters required to submit a job
     * 
     * @param errors A hashtable containing all of the errors for a page
     * @link oracle.sysman.emo.util.data.ExportBean
     */
    public void validate(Hashtable errors)
    {

    }

    /**
     * Validate the Type Page state, if the page does not validate then the errors
     * are stored in the errors hashtable and the page will reload, if no errors
     * then the user can continue
     * 
     * @param errors A hashtable containing all of the errors for a page
     * @param credRef
     * @link oracle.sysman.emo.util.data.ExportBean
     */
    public void validateTypePage(Hashtable errors, EMCredentialReference credRef)
    {
        ResourceBundle rb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
        boolean validCreds = true;

        // For 10g and later, a SYSDBA connection role stops validation of this page at once.
        if (isDB10orHigher())
        {
            String role = getTargetRole();
            if (role.equalsIgnoreCase("sysdba"))
            {

                errors.put(rb.getString("SYSDBA_ROLE_ERROR_TITLE"), rb.getString("SYSDBA_ROLE_ERROR"));
                return;
            }

        }
        //Check if Host Credentials are valid
        try {
            EMCredential emCred = (credRef != null) ? credRef.getCredential() : null;
            String credtype = (emCred != null) ? emCred.getCredTypeName() : "HostCreds";
            if (credtype.equals("HostCreds")) {
                if ((getHostUserName() == null) || getHostUserName().equals("")) { // username is required
                    String error = rb.getString("HOST_USER_NAME_ERROR");
                    errors.put("HostUserName", error); // put error
                    validCreds = false;
                }

                if ((getHostPassword() == null) || getHostPassword().equals("")) { // password is required
                    String error = rb.getString("HOST_PASSWORD_ERROR");
                    errors.put("HostPassword", error);
                    validCreds = false;
                }

                if (validCreds) {
                    ArrayList params = null;
                    params = DBVerify.verifyCredentials(getRepConnection(), getHostUserName(), getHostPassword(), m_targetName, m_targetType, getLocale());
                    int arrayIndex = 0;
                    // The verify result list is read by position: exit value, severity, then the
                    // error message.
                    String exitVal = (String) params.get(arrayIndex);
                    arrayIndex++;
                    String severity = (String) params.get(arrayIndex);
                    arrayIndex++;
                    String errMsg = (String) params.get(arrayIndex);
                    if (errMsg.length() != 0) {
                        if (errMsg.equals(ResourceBundle.getBundle(DBVerifyMsg.class.getName(), getLocale()).getString("ERR_BADPASSWORD"))) {
                            String error = rb.getString("INCORRECT_PASSWORD_ERROR");
                            errors.put("HostPassword", error);
                        } else {
                            String error = errMsg;
                            errors.put("Error", error);
                        }

                        validCreds = false;
                    }

                }

                // if not valid, return, else do the rest of validation
                if (! validCreds) {

                    return;
                }
            }
        }
        catch (Exception e) {
            m_logger.error("Import Bean  EMCredentialException : " + e);
        }

        // Before 10g the host must be able to run the exp executable, checked by running
        // m_oracleHome + "/bin/exp -help".
        if (! isDB10orHigher()) { // skip host file access check for 10g (not needed).
            ArrayList params = null;
            if(credRef != null) {
                params = DBVerifyRemoteOp.fileExecutePermission(getRepConnection(), m_targetName, m_targetType, credRef, m_oracleHome + EXPORT_EXEC_PATH + COMMAND_TO_EXEC, m_oracleHome, m_sid, getLocale());
            }
            else {
                params = DBVerify.fileExecutePermission(getRepConnection(), m_targetName, m_targetType, getHostUserName(), getHostPassword(), m_oracleHome + EXPORT_EXEC_PATH + COMMAND_TO_EXEC, m_oracleHome,
                        m_sid, getLocale());
            }
            int arrayIndex = 0;
            String exitVal = (String) params.get(arrayIndex);
            arrayIndex++;
            String severity = (String) params.get(arrayIndex);
            arrayIndex++;
            String errMsg = (String) params.get(arrayIndex);
            arrayIndex++;
            String retVal = (String) params.get(arrayIndex);
            if (errMsg.length() != 0) {
                errors.put("HostUserName", errMsg);

            }

            if (retVal != null) {
                if (m_logger.isEnabledFor(Priority.DEBUG)) {
                    m_logger.debug("ExportBean:validateTypePage():retVal: " + retVal);
                }
                // "NOK" from the host check means the exp binary cannot be executed.
                if (retVal.equals("NOK")) {
                    String error = rb.getString("NO_EXECUTE_PERMISSION");
                    errors.put("HostUserName", error);
                }
            }
            else {
                if (m_logger.isEnabledFor(Priority.DEBUG)) {
                    m_logger.debug("ExportBean:validateTypePage():retVal: NULL");
                }
            }
        }

    }

    /**
     * Validate that users have been selected (for privileged users) - otherwise
     * if no selection is made the user should receive an error
     * 
     * @param errors A hashtable containing all of the errors for a page
     * @link oracle.sysman.emo.util.data.ExportBean
     */
    public void validateSelectUsersPage(Hashtable errors)
    {
        ResourceBundle rb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());

        if (getSelectedUsers().size() == 0)
        {
            String error = rb.getString("SELECT_USER_ERROR");
            errors.put("SelectUser", error);
        }
    }

    /**
     * This page is only enabled for priviledged users when the export type is set
     * to TABLESPACES, this method will validate that tablespaces have been added
     * to the list (via entry on the Available Tables page)
     * 
     * @param errors A hashtable containing all of the errors for a page
     * @link oracle.sysman.emo.util.data.ExportBean
     */
    public void validateSelectTablespacesPage(Hashtable errors)
    {
        ResourceBundle rb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());

        Vector tableSpaces = getSelectedTablespaces();

        if (tableSpaces.size() == 0)
        {
            String error = rb.getString("SELECT_TABLESPACE_ERROR");
            errors.put("SelectTablespace", error);
        }
    }

    /**
     * Validate that tables have been selected (for privileged users)
     * 
     * @param errors A hashtable containing all of the errors for a page
     * @link oracle.sysman.emo.util.data.ExportBean
     */
    public void validateSelectTablesPage(Hashtable errors)
    {
        ResourceBundle rb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());

        if (getSelectedTables().size() == 0)
        {
            String error = rb.getString("SELECT_TABLE_ERROR");
            errors.put("SelectTable", error);
        }
    }

    private boolean m_errorInAdvancedOptions = false;

    /**
     * 
     */
    public boolean getErrorInAdvancedOptions() {
        return m_errorInAdvancedOptions;
    }

    /**
     * 
     */
    public void setErrorInAdvancedOptions(boolean b) {
        m_errorInAdvancedOptions = b;
    }

    /**
     * Validate the contents of the Export Options Page (files)
     * 
     * @param errors A hashtable containing all of the errors for a page
     * @param emCredRef 
     * @link oracle.sysman.emo.util.data.ExportBean
     */
    public void validateOptionsPage(Hashtable errors, EMCredentialReference emCredRef)
    {
        ResourceBundle rb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
        boolean logFileValid = isGenerateLogFile();

        if (isDB10orHigher())
        {
            try
            {
                // Throws NumberFormatException, which is reported as a parallelism error, for any
                // value that is not a decimal int, including a null value or an empty one.
                Integer.parseInt(getParallelism()); // This will throw exception
                                                     // m_parallelism is not an integer
            }
            catch (NumberFormatException ex)
            {
                String error = rb.getString("PARALLELISM_ERROR");
                errors.put("Parallelism", error);
                setErrorInAdvancedOptions(true);
            }

            if (logFileValid)
            {
                String[] list = getAllDirectoryObjects();

                if (list == null || list.length == 0)
                {
                    String error = rb.getString("NO_DIRECTORY_OBJECTS");
                    errors.put("LogFile", error);
                    return;
                }
            }

            if (m_associatedObjectsTableUI != null) {
                AssociatedObjectsTableDS tablebean = getAssociatedObjectsTableDS();
                String error = tablebean.validate();
                if (error != null) {
                    errors.put("AssociatedObjects", error); // put error
                    return;
                }
            }

            // Data Pump validation of the log file builds the generator once, and the files page
            // then reuses it and its job name.
            if (do10iDPValidation() && logFileValid) {
                try {
                    if (m_paramGen == null) {
                        String jobName = generateJobName();
                        m_paramGen = submitDatapumpJob(jobName, true, false);
                        setJobName(jobName);
                    }
                    m_paramGen.validateLogFile();
                }
                catch (ExportValidateException e )
                {
                    String errMsg = e.getMessage();
                    errors.put("LogFile", errMsg);
                }
            }
        }

        // A flashback-time export needs a date.
        if (isReadConsistent() && getExportConsistentType().equals("FLASHBACK_TIME")) {
            if ((getFlashbackTimeDate() == null) || getFlashbackTimeDate().equals("")) {
                String error = rb.getString("FLASHBACK_TIME_ERROR");
                errors.put("FlashbackTime", error);
                setErrorInAdvancedOptions(true);
            }
         }

        // Validate the encryption key and its confirmation
        if (isEncryptionOption() && getEncryptionType().equals("ENCRYPTED"))
        {
            // Both keys must be non-empty and equal.
            if( getEncryptionKey().equals("") ||  getEncryptionConfirmKey().equals("") || !( getEncryptionKey().equals(getEncryptionConfirmKey())))
            {
                String error = rb.getString("ENCRYPTION_KEY");
                errors.put("EncryptionKey", error);
                setErrorInAdvancedOptions(true);
            }
        }

        // Without Data Pump validation, the log directory is checked on the host instead.
        if (! do10iDPValidation()) {
            if (isGenerateLogFile() && ((getLogFileName() == null) || getLogFileName().equals("")))
            {
                String error = rb.getString("LOG_FILE_ERROR");
                errors.put("LogFile", error); // put error
                logFileValid = false;
            }

            // check on the host that the log directory exists and is usable
            if (logFileValid)
            {
                ArrayList params = new ArrayList();
                String logDirName;

                if (isDB10orHigher())
                {
                    String dir = getLogDirectoryObject();

                    // Read and write grants on the directory object are required before its path
                    // is resolved.
                    if (! directoryObjectPrivs(getTargetConnection(), dir, true, true)) {
                        String error = rb.getString("DIRECTORY_OBJECT_PRIVS_ERROR");
                        errors.put("LogFile", error);
                        return;
                    }
                    dir = getDirectoryPath(getTargetConnection(), dir);
                    logDirName = getFullyQualifiedDir(dir);
                }
                else
                {
                    logDirName = getDirFromFullPath(getLogFileName());
                }
                // An empty directory means the log name has no path, and a directory equal to the
                // name means no file part was given.
                if (logDirName.equals("")) {
                    String error = rb.getString("FULL_PATH_ERROR");
                    errors.put("LogFile", error); // put error
                }
                else if (logDirName.equals(getLogFileName()))
                {
                    String error = rb.getString("FILE_NAME_ERROR");
                    errors.put("LogFile", error);
                }
                else
                {
                    if (emCredRef != null) { // Named Credentials
                        params = ValidateExportPage.validateOptionsPage(getRepConnection(), m_targetName, m_targetType, emCredRef, logDirName, getLocale());
                    }
                    else { // Preferred Credentials

                        params = ValidateExportPage.validateOptionsPage(getRepConnection(), m_targetName, m_targetType, getHostUserName(), getHostPassword(), logDirName, getLocale());
                    }
                    // The host result list is read by position: exit value, severity, error
                    // message, then directory exists and directory readable/writable.
                    int parNum = 0;
                    String exitVal = (String) params.get(parNum);
                    parNum++;
                    String severity = (String) params.get(parNum);
                    parNum++;
                    String errMsg = (String) params.get(parNum);
                    if (errMsg.length() != 0) {
                        errors.put("Error", errMsg);
                    }
                    else if (params.size() > parNum++) {
                        // log file location exist
                        String dirExists = (String) params.get(parNum);
                        if (dirExists.equals("NOK"))
                        {
                            String error = rb.getString("DIR_DOES_NOT_EXIST_ERROR");
                            errors.put("LogFile", error);
                        }
                        else
                        {
                            // log file location readable
                            String dirPermission = (String) params.get(parNum + 1);
                            if (dirPermission.equals("NOK"))
                            {
                                String error = rb.getString("DIR_NOT_READABLE_WRITABLE");
                                errors.put("LogFile", error);
                            }
                        }
                    }
                }
            }
        }

        // a query cannot be used with the direct path option
        if(! isDisableQuery() && isDirect() && getQuery() != null && ! ( getQuery().trim().equals(""))) {
            String error = rb.getString("QUERY_ERROR");
            errors.put("Query",error);
            setErrorInAdvancedOptions(true);
        }
    }

    /**
     * 
     */
    public static boolean directoryObjectPrivs(EMConnection conn, String directoryObject, boolean readPriv, boolean writePriv) {
        PreparedStatement stmt = null;
        ResultSet result = null;
        String path = "";
        try
        {
            // get the read/write privileges of the directory object
            stmt = conn.prepareStatement("select read, write FROM loader_dir_objs where name = :1");
            stmt.setString(1, directoryObject);
            result = stmt.executeQuery();
                // No matching row returns true, as does an SQL error. Only an explicit value other
                // than TRUE for a requested privilege returns false.
                if (result != null && result.next()) {
                    String priv = result.getString(1);
                    if (readPriv) {
                        if (! priv.equalsIgnoreCase("TRUE")) {
                            return false;
                        }
                    }
                    priv = result.getString(2);
                    if (writePriv) {
                        if (! priv.equalsIgnoreCase("TRUE")) {
                            return false;
                        }
                    }
                }
        }
        catch (SQLException e)
        {
            // for exception, we are leaving it to be implict direcotry object.
            if (m_logger.isEnabledFor(Priority.ERROR))
            {
                m_logger.error("ExportBean: directoryObjectPrivs(): ", e);
            }
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return true;
    }

    /**
     * Perform validation on the files selection page
     * 
     * @param errors The validation errors that have been found
     * @param credRef 
     * @link oracle.sysman.emo.util.data.ExportBean
     */
    public void validateFilesPage(Hashtable errors, EMCredentialReference credRef)
    {
        ResourceBundle rb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());

        // check dump file name and log file structure.
        if (isDB10orHigher()) {
            String[] list = getAllDirectoryObjects();
            if (list == null || list.length == 0)
            {
                String error = rb.getString("NO_DIRECTORY_OBJECTS");
                errors.put("ExportFile", error);
                return;
            }

            // Data Pump validation of the dump files replaces the host checks below completely.
            if (do10iDPValidation()) {
                try {
                    if (m_paramGen == null) {
                        String jobName = generateJobName();
                        m_paramGen = submitDatapumpJob(jobName, true, false);
                        setJobName(jobName);
                    }
                    m_paramGen.validateDumpFiles();
                }
                catch (ExportValidateException e )
                {
                    String errMsg = e.getMessage();
                    errors.put("ExportFile", errMsg);
                }
                return; // we are done.
            }
        }
        Vector dumpFileList = getDumpFileNames();
        HashMap filesHashMap = new HashMap();
        HashMap dirsHashMap = new HashMap();

        String file;
        String dir;
        boolean fileValid = false;
        int i = 0;
        Vector dirs = null;

        if (isDB10orHigher()) {
            dirs = getFileDirectoryObjects();
        }

        // collect the directories and files to check on the host
        for (i = 0; i < dumpFileList.size(); i++)
        {
            file = (String) dumpFileList.elementAt(i);

            // A null row is treated as an empty file name.
            if (file == null) {
                file = "";
            } /* check for null */
            // 10g objects
            if (isDB10orHigher()) {
                // Directory objects are matched to files by row index, so both vectors must be the
                // same length.
                dir = (String) dirs.get(i);
                if (! directoryObjectPrivs(getTargetConnection(), dir, true, true)) {
                    String error = rb.getString("DIRECTORY_OBJECT_PRIVS_ERROR");
                    errors.put("LogFile", error);
                    return;
                }
                dir = getDirectoryPath(getTargetConnection(), dir);
                dir = getFullyQualifiedDir(dir); // put \ or / at the end.
                file = dir + file; // put it in one text

            }
            else  { // older objects
                dir = getDirFromFullPath(file);
            }
            // If no dir there is nothing to verify skip over, else validate
            if (dir.equals("")) {
                MessageFormat msgFmt = new MessageFormat(rb.getString("DIR_AT_ROW_FULL_PATH_ERROR"));
                Object[] args = {String.valueOf(i + 1)
                };
                String error = msgFmt.format(args);
                errors.put("ExportFile", error); // put error
            }
            else if (dir.equals(file)) {
                MessageFormat msgFmt = new MessageFormat(rb.getString("DIR_AT_ROW_FILE_NAME_ERROR"));
                Object[] args = {String.valueOf(i + 1)};
                String error = msgFmt.format(args);
                errors.put("ExportFile", error);
                file = "";
                dir = "";
            }
            else  { // ok.
                fileValid = true;
            }
            // Keys are row indexes starting at 0, so the host check can report per row.
            dirsHashMap.put(new Integer(i), dir);
            filesHashMap.put(new Integer(i), file);
        }

        if (fileValid) {
            ArrayList params = new ArrayList();

            if (credRef != null) { // Named Credentials
                params = ValidateExportPage.validateFilesPage(getRepConnection(), m_targetName, m_targetType, credRef, filesHashMap, dirsHashMap, getLocale());
            }
            else { // Preferred Credentials

                params = ValidateExportPage.validateFilesPage(getRepConnection(), m_targetName, m_targetType, getHostUserName(), getHostPassword(), filesHashMap, dirsHashMap, getLocale());

            }
            int parNum = 0;
            String exitVal = (String) params.get(parNum);
            parNum++;
            String severity = (String) params.get(parNum);
            parNum++;
            String errMsg = (String) params.get(parNum);

            if (errMsg.length() != 0) {
                errors.put("Error", errMsg);
            }
            else if (params.size() > parNum++) {
                // Rows with an empty directory have no results. Every other row consumes three
                // values in order, exists, permission and file-exists, so the rows here must match
                // the order sent.
                int size = dirsHashMap.size();

                for (int j = 0; j < size; j++) {
                    dir = (String) dirsHashMap.get(new Integer(j));
                    if (dir == null || dir.equals("")) {
                        // dir name empty
                    }
                    else {
                        // dir exists if No, Error.
                        String dirExists = (String) params.get(parNum);

                        if (dirExists.equals("NOK"))
                        {
                            MessageFormat msgFmt = new MessageFormat(rb.getString("DIR_AT_ROW_DOES_NOT_EXIST_ERROR"));
                            Object[] args = {String.valueOf(j + 1)};
                            String error = msgFmt.format(args);
                            errors.put("ExportFile", error);
                        }
                        else
                        {
                            // dir is readable writable? if No, Error.
                            String dirPermission = (String) params.get(parNum + 1);

                            if (dirPermission.equals("NOK"))
                            {
                                MessageFormat msgFmt = new MessageFormat(rb.getString("DIR_AT_ROW_NOT_READABLE_WRITABLE"));
                                Object[] args = {String.valueOf(j + 1)};
                                String error = msgFmt.format(args);
                                errors.put("ExportFile", error);
                            }
                            else  { // file exists ? If Yes, Error
                                // "OK" if exists, "NOK" if not exists
                                String fileExist = (String) params.get(parNum + 2);

                                // "OK" means the dump file already exists, which is reported
                                // because the export would need a new file.
                                if (fileExist.equals("OK"))
                                {
                                    MessageFormat msgFmt = new MessageFormat(rb.getString("FILE_AT_ROW_ALREADY_EXISTS"));
                                    Object[] args = {String.valueOf(j + 1)};
                                    String error = msgFmt.format(args);
                                    errors.put("ExportFile", error);
                                }
                            }
                        }
                        // Advances past this row's three result values.
                        parNum = parNum + 3;
                    } // end of else{
                } // end of j for
            }
        }
    }

    /**
     * 
     */
    public void validateFilterEditPage(Hashtable errors) {
        ResourceBundle rb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
        String query = getFilterQuery();
        if (query == null || query.equals("")) {
            String error = rb.getString("FILTER_QUERY_ERROR");
            errors.put("FilterQuery", error);
            return;
        }
    }


    /**
     * Validate the contents of the Schedule Page
     * 
     * @param errors The validation errors that have been encountered
     * @link oracle.sysman.emo.util.data.ExportBean
     */
    public void validateSchedulePage(Hashtable errors)
    {

        super.validateSchedulePage(errors);
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());

        // Validate Job name
        StringBuffer error = new StringBuffer();
        String jobName = getJobName();

        // Job names longer than 30 characters are rejected.
        if (jobName.length() > MAX_JOB_NAME_LENGTH)
        {
            error.append(m_resourceBundle.getString("JOB_NAME_INCORRECT") + "\n");
        }

        try
        {
        	if (!DBJobObject.isJobNameUnique(getRepositoryConnection(), jobName))
        	{
        		error.append(rb.getString("JOB_NAME_NOT_UNIQUE_ERROR") + "\n");
        	}

            // From 10g on, the name must also be unused by Data Pump jobs on the target.
            if (isDB10orHigher() && !isDBJobNameUnique(getTargetConnection(), jobName))
            {
                error.append(m_resourceBundle.getString("DATA_PUMP_JOB_NAME_NOT_UNIQUE"));
            }

            if (error.length() > 0)
            {
                errors.put("Job Name", error.toString());
            }
        }
        catch (SQLException e)
        {
            error.append(e.toString());
            errors.put("Job Name", error.toString());
        }
    }



    /**
     * Checks whether no Data Pump job with the given name exists.
     * 
     * @return boolean
     */
    public static boolean isDBJobNameUnique(EMConnection conn, String jobName) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            stmt = conn.prepareStatement("select count(*) from dba_datapump_jobs WHERE upper(job_name) =?");
            stmt.setString(1, jobName.toUpperCase());
            result = stmt.executeQuery();
            // Returns true only when a count row is returned and it is zero. The name is compared
            // in upper case.
            if (result.next() && result.getInt(1) == 0)
                return true;
        }
        catch (SQLException e) {
            m_logger.error("ExportBean.isDBJobNameUnique():" + e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

        return false;
    }

    /**
     * 
     */
    public static String getDirFromFullPath(String path) {
        // Returns the directory with its trailing separator: C:\dp\a.dmp gives C:\dp\. A name
        // without a separator gives "". A null path throws NullPointerException.
        int index = path.lastIndexOf("\\");
        if (index == -1) {
            index = path.lastIndexOf("/");
        }
        if (index != -1) {
            return path.substring(0, index + 1);
        }
        return ""; // no path.
    }

    /**
     * 
     */
    public static String getFullyQualifiedDir(String path) {
        if (path == null || path.equals("")) {
            return "";
        }
        // Appends the separator the path already uses. /u01/dp becomes /u01/dp/, and /u01/dp/ is
        // returned unchanged. A path with no separator gives "".
        int index = path.lastIndexOf("\\");
        if (index != -1) {
            if (index + 1 < path.length()) { // add the trailing separator.
                return path + "\\";
            }
            return path;
        }
        index = path.lastIndexOf("/");
        if (index != -1) {
            if (index + 1 < path.length()) { // add the trailing separator.
                return path + "/";
            }
            return path;
        }
        // cannot find.
        return "";
    }


    /**
     * 
     */
    public String getString(String msgID) {
        return m_resourceBundle.getString(msgID);
    }

    /**
     * Set the job name that will be used for the 10g job submission
     * 
     * @param jobName The job name to be used for 10g export jobs
     */
    public void setJobName(String jobName)
    {

        // The attribute is stored upper-cased, while the parameter list and the base class receive
        // the name as given.
        m_exportAttributes.jobName = jobName.toUpperCase();
        super.setDBJobName(jobName);

        m_parameterList.put("JOB_NAME", jobName);
    }

    /**
     * Get the job name.
     * 
     * @return The job name to be used with 10g
     */
    public String getJobName()
    {
        return m_exportAttributes.jobName;
    }

    /**
     * 
     */
    public String getOrGenerateJobName() {
        // The first call generates a name such as EXPORT000042 and keeps it, so later calls return
        // the same name.
        String jobName = getJobName();
        if (jobName == null || jobName.equals("")) {
            jobName = generateJobName();
            setJobName(jobName);
        }
        return jobName;
    }

    /**
     * Set the number of streams for parallel streams processing
     * 
     * @param parallelism The number of parallel streams required.
     */
    public void setParallelism(String parallelism)
    {
        m_exportAttributes.parallelism = parallelism;
        m_parameterList.put("PARALLELISM", parallelism);
    }

    /**
     * Get the current paralleism value to be used in the export job
     * 
     * @return The parellelism value
     */
    public String getParallelism()
    {
        return m_exportAttributes.parallelism;
    }

    /**
     * Dont Estimate Disk Space
     * 
     * @param dontEstimateDiskSpace <code>boolean</code> flag
     */
    public void setDontEstimateDiskSpace(boolean dontEstimateDiskSpace)
    {
        setEstimateDiskSpace(! dontEstimateDiskSpace);
    }

    /**
     * Check if the Disk Space should not be estimated
     * 
     * @return True if the disk space should not be estimated, False otherwise
     */
    public boolean isDontEstimateDiskSpace()
    {
        return ! isEstimateDiskSpace();
    }

    /**
     * Estimate Disk Space
     * 
     * @param estimateDiskSpace True if the disk space is to be estimated
     */
    public void setEstimateDiskSpace(boolean estimateDiskSpace)
    {
        m_exportAttributes.estimateDiskSpace = estimateDiskSpace;
    }

    /**
     * Check if the disk space should be estimated
     * 
     * @return true if the disk space should be estimated
     */

    public boolean isEstimateDiskSpace()
    {
        return m_exportAttributes.estimateDiskSpace;
    }

    /**
     * Set the estimateType (used with the Estimate Disk Space option),this can be
     * one of: STATISTICS, SAMPLING, BLOCKS
     * 
     * @param estimateType The type of Estimate to perform
     * @exception ExportValidateException A bad estimate type has been passed
     */
   public void setEstimateType(String estimateType) throws ExportValidateException
    {

        if (! (estimateType.equalsIgnoreCase("STATISTICS") || estimateType.equalsIgnoreCase("SAMPLING") || estimateType
                .equalsIgnoreCase("BLOCKS")))
        {

            String errMsg = m_resourceBundle.getString("INVALID_EXP_STATISTICS_TYPE_ERR");

            if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error("ExportBean: setEstimateType(): " + errMsg);

            throw new ExportValidateException(errMsg);

        }

        m_exportAttributes.estimateType = estimateType;
    }

    public void setEncryptionType(String encryptionType) throws ExportValidateException
    {

        System.out.println(" %%%%%%%%%%%%  setEncryptionType() :"+encryptionType);
        m_exportAttributes.encryptionType = encryptionType;
    }


    public String getEncryptionType()
    {
        System.out.println(" %%%%%%%%%%%%  getEncryptionType() :"+ m_exportAttributes.encryptionType);
    return m_exportAttributes.encryptionType;
}

    /**
     * Get the Estimate Type that is currently set
     * 
     * @return The estimate type string
     */
    public String getEstimateType()
    {
        return m_exportAttributes.estimateType;
    }

    /**
     * Returns the estimate type label (based on the value)
     * 
     * @return The estimate type string
     */
    public String getEstimateTypeLabel()
    {

        if (m_exportAttributes.estimateType.equalsIgnoreCase("STATISTICS"))
        {
            return m_resourceBundle.getString("ESTIMATE_STATISTICS");
        }
        else if (m_exportAttributes.estimateType.equalsIgnoreCase("SAMPLING"))
        {
            return m_resourceBundle.getString("ESTIMATE_SAMPLING");
        }
        else if (m_exportAttributes.estimateType.equalsIgnoreCase("BLOCKS"))
        {
            return m_resourceBundle.getString("ESTIMATE_BLOCKS");
        }
        else
        {
            return "";
        }
    }

    /**
     * Set the Content Type for Data Pump Job. This can be any of the following:
     * ALL, DATA_ONLY, METADATA_ONLY
     * 
     * @param contentType The type of information to pull into the export
     * @exception ExportValidateException A bad content string has been passed
     */
    public void setContentType(String contentType) throws ExportValidateException
    {

        if (! (contentType.equalsIgnoreCase("ALL") || contentType.equalsIgnoreCase("DATA_ONLY") || contentType
                .equalsIgnoreCase("METADATA_ONLY")))
        {

            String errMsg = m_resourceBundle.getString("INVALID_EXP_STATISTICS_TYPE_ERR");

            if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error("ExportBean: setContentType(): " + errMsg);

            throw new ExportValidateException(errMsg);

        }

        m_exportAttributes.contentType = contentType;

    }

    /**
     * Get the current value of the Data Pump content Type
     * 
     * @return The content type
     */
    public String getContentType()
    {
        return m_exportAttributes.contentType;
    }

    /**
     * Set the associated objects option for Data Pump Export
     * 
     * @param associatedObjectsType The associated object type this can be ALL,
     *            INCLUDE or EXCLUDE
     * @exception ExportValidateException A bad string has been passed
     */
    public void setAssociatedObjectsType(String associatedObjectsType) throws ExportValidateException
    {

        if (! (associatedObjectsType.equalsIgnoreCase("ALL") || associatedObjectsType.equalsIgnoreCase("INCLUDE") || associatedObjectsType
                .equalsIgnoreCase("EXCLUDE")))
        {

            String errMsg = m_resourceBundle.getString("INVALID_EXP_STATISTICS_TYPE_ERR");

            if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error("ExportBean: setAssociatedObjectsType(): " + errMsg);

            throw new ExportValidateException(errMsg);

        }

        m_exportAttributes.associatedObjectsType = associatedObjectsType;
    }

    /**
     * Get the associatedObjects up at the moment
     * 
     * @return The current associated ojbects value, this can be ALL, INCLUDE or
     *         EXCLUDE
     */
    public String getAssociatedObjectsType()
    {
        return m_exportAttributes.associatedObjectsType;
    }

    /**
     * Set the preferred Access Method to be used with Data Pump. This can be
     * AUTOMATIC, DIRECT_PATH or EXTERNAL_TABLE.
     * 
     * @param accessMethodType The access method to be used
     * @exception ExportValidateException Bad data has been entered
     */
    public void setAccessMethodType(String accessMethodType) throws ExportValidateException
    {

        if (! (accessMethodType.equalsIgnoreCase("AUTOMATIC") || accessMethodType.equalsIgnoreCase("DIRECT_PATH") || accessMethodType
                .equalsIgnoreCase("EXTERNAL_TABLE")))
        {

            String errMsg = m_resourceBundle.getString("INVALID_EXP_STATISTICS_TYPE_ERR");

            if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error("ExportBean: setAccessMethodType(): " + errMsg);

            throw new ExportValidateException(errMsg);

        }

        m_exportAttributes.accessMethodType = accessMethodType;

    }

    /**
     * Get the access type that is current
     * 
     * @return The current access method type
     */
    public String getAccessMethodType()
    {
        return m_exportAttributes.accessMethodType;
    }

    /**
     * Get the List of Object types
     * 
     * @return Vector of Strings containing object types to be used
     */
    public Vector getObjectTypes()
    {
        return m_exportAttributes.objectType;
    }

    /**
     * Store the vector object type
     * 
     * @param objectType
     */
    public void setObjectTypes(Vector objectType)
    {
        m_exportAttributes.objectType = objectType;

    }

    /**
     * Get the list of object names to be exported
     * 
     * @return A vector of objects in the format:<schema>.<object_type>
     */
    public Vector getObjectNames()
    {
        return m_exportAttributes.objectName;
    }

    /**
     * Store the vector object names
     * 
     * @param objectName The vector of objects in the format <schema>.<object_type>
     */
    public void setObjectNames(Vector objectName)
    {
        m_exportAttributes.objectName = objectName;

    }

    /**
     * Get the vector containing querys that should be used via UI
     * 
     * @return the query string is in the format <schema>.<object_type>:"query"
     */
    public Vector getFilterQuerys()
    {
        return m_exportAttributes.filterQuery;
    }

    /**
     * Store the filter querys
     * 
     * @param filterQuery The vetor of filter queries
     */
    public void setFilterQuerys(Vector filterQuery)
    {
        m_exportAttributes.filterQuery = filterQuery;

    }

    /**
     * 
     */
    public Vector getFilterTables() {
        return m_exportAttributes.filterTable;
    }

    /**
     * 
     */
    public void setFilterTables(Vector filterTable) {
        m_exportAttributes.filterTable = filterTable;
    }

    /**
     * 
     */
    private boolean m_addingFilterDataRow = false;

    /**
     * 
     */
    private boolean isAddingFilterDataRow() {
        return m_addingFilterDataRow;
    }

    /**
     * 
     */
    private void setAddingFilterDataRow(boolean addingFilterDataRow) {
        m_addingFilterDataRow = addingFilterDataRow;
    }





    /**
     * 
     */
    public void addFilterDataRow(int selectedIndex) {
        FilterDataTableDS tablebean = getFilterDataTableDS();
        tablebean.setSelectedIndex(selectedIndex);

        setAddingFilterDataRow(true);
    }

    /**
     * 
     */
    public void editFilterDataRow(int selectedIndex) {
        FilterDataTableDS tablebean = getFilterDataTableDS();
        tablebean.setSelectedIndex(selectedIndex);
        setAddingFilterDataRow(false);
    }


    /**
     * 
     */
    public String getFilterQuery() {
        // While a row is being added, the form starts blank instead of showing the selected row.
        if (isAddingFilterDataRow()) {
            return "";
        }
        FilterDataTableDS tablebean = getFilterDataTableDS();
        int selectedIndex = tablebean.getSelectedIndex();
        return (String)tablebean.getDataAt(selectedIndex, 0);
    }

    /**
     * 
     */
    public void setFilterQuery(String filterQuery) {
        FilterDataTableDS tablebean = getFilterDataTableDS();

        // Whichever filter setter runs first while adding creates the new row and clears the flag,
        // so the second setter writes into the same row.
        if (isAddingFilterDataRow()) {
            setAddingFilterDataRow(false);

            tablebean.addRow();
        }

        int selectedIndex = tablebean.getSelectedIndex();

        if (filterQuery == null) {
            filterQuery = "";
        }

        filterQuery = filterQuery.trim();

        // Only one trailing semicolon is removed, so "x=1;;" becomes "x=1;".
        if (! filterQuery.equals(""))
        {

            int length = filterQuery.length();
            char lastChar = filterQuery.charAt(length - 1);

            if (lastChar == ';')
            {
                filterQuery = filterQuery.substring(0, length - 1);
            }
        }
        tablebean.setDataAt(selectedIndex, 0, filterQuery );
    }

    /**
     * 
     */
    public String getFilterTable() {
        if (isAddingFilterDataRow()) {
            return "";
        }
        FilterDataTableDS tablebean = getFilterDataTableDS();
        int selectedIndex = tablebean.getSelectedIndex();
        return (String)tablebean.getDataAt(selectedIndex, 1);
    }


    /**
     * 
     */
    public void setFilterTable(String filterTable) {
        FilterDataTableDS tablebean = getFilterDataTableDS();
        if (isAddingFilterDataRow()) {
            setAddingFilterDataRow(false);
            tablebean.addRow();
        }
        int selectedIndex = tablebean.getSelectedIndex();
        tablebean.setDataAt(selectedIndex, 1, filterTable);
    }


    /**
     * 
     */
    public Vector getFileDirectoryObjects() {
        return m_exportAttributes.fileDirectoryObject;
    }

    /**
     * 
     */
    public void setFileDirectoryObjects(Vector fileDirectoryObject) {
        m_exportAttributes.fileDirectoryObject = fileDirectoryObject;
    }

    /**
     * 
     */
    public void setFileMaxSizes(Vector fileMaxSize) {
        m_exportAttributes.fileMaxSize = fileMaxSize;
    }

    /**
     * 
     */
    public Vector getFileMaxSizes() {
        return m_exportAttributes.fileMaxSize;
    }

    /**
     * 
     */
    protected String getFileMaxSize(int index) {
        return (String)m_exportAttributes.fileMaxSize.elementAt(index);
    }


    /**
     * 
     */
    public void setLogDirectoryObject(String directoryName) {
        m_exportAttributes.logDirectoryObject = directoryName;
    }

    /**
     * 
     */
    public String getLogDirectoryObject() {
        return m_exportAttributes.logDirectoryObject;
    }

    /**
     * Keep master table used for import etc (mostly for debugging purpose.
     */
    public void setKeepMaster(boolean keepmasterTable) {
        m_exportAttributes.keepMaster= keepmasterTable;
    }

    /**
     * Get current keep master table flag
     * 
     * @return the keep master table flag value
     */
    public boolean getKeepMaster() {
        return m_exportAttributes.keepMaster;
    }



    /**
     * 
     */
    public AssociatedObjectsTableUI getAssociatedObjectsTableUI() {
        if (m_associatedObjectsTableUI == null) {
            AssociatedObjectsTableDS tableDS = new AssociatedObjectsTableDS(this);
            m_associatedObjectsTableUI = new AssociatedObjectsTableUI(tableDS);
        }
        return m_associatedObjectsTableUI;
    }

    /**
     * 
     */
    public AssociatedObjectsTableDS getAssociatedObjectsTableDS() {

        AssociatedObjectsTableUI tableUI = getAssociatedObjectsTableUI();
        return (AssociatedObjectsTableDS) tableUI.getTwoDDataSource();
    }

    /**
     * 
     */
    public FilterDataTableUI getFilterDataTableUI() {
        // add filter Bean
        if (m_filterDataTableUI == null) {
            FilterDataTableDS tableDS = new FilterDataTableDS(this);
            m_filterDataTableUI = new FilterDataTableUI(tableDS);
        }
        return m_filterDataTableUI;
    }

    /**
     * 
     */
    public FilterDataTableDS getFilterDataTableDS() {

        FilterDataTableUI tableUI = getFilterDataTableUI();
             return (FilterDataTableDS) tableUI.getTwoDDataSource();
    }

    /**
     * Get the File Selection Table UI Bean (used for single and multiple dump file
     * export
     * 
     */
    public FilesTableUI getFilesTableUI() {
        if (m_filesTableUI == null) {
            FilesTableDS filesTableDS = new FilesTableDS(this);
            m_filesTableUI = new FilesTableUI(filesTableDS);
        }
        return m_filesTableUI;
    }

    /**
     * Get the File Selection Table DataSource
     * 
     * @return A <code>FilesTableDS</code> containing the files data source
     */
    public FilesTableDS getFilesTableDS() {

        FilesTableUI tableUI = getFilesTableUI();
        return (FilesTableDS) tableUI.getTwoDDataSource();
    }

    /**
     * @return the m_estimateNow
     */
    protected boolean isEstimateNow() {
        return m_estimateNow;
    }

    /**
     * @param estimateNow
     */
    protected void setEstimateNow(boolean estimateNow) {
        m_estimateNow = estimateNow;
    }

    /**
     * Get the String describing the type of Export being performed
     * 
     * @return DATABASE or USER, TABLE, TABLESPACE
     */
    public String getSummaryExportType()
    {
        String str = "";
        String type = getExportType();

        if (type.equals("DATABASE"))
        {
            str = m_resourceBundle.getString("DATABASE");
        }
        else if (type.equals("USER"))
        {
            str = m_resourceBundle.getString("USER");
        }
        else if (type.equals("TABLE"))
        {
            str = m_resourceBundle.getString("TABLE");
        }
        else if (type.equals("TABLESPACES"))
        {
            str = m_resourceBundle.getString("TABLESPACE");
        }

        return str;
    }

    /**
     * Returns the String describing the Statistics type to be used in the export
     * 
     * @return Compute, estimate or none
     */
    public String getSummaryStatisticsType()
    {

        String str = "";
        String statisticsType = getStatisticsType();

        if (statisticsType.equalsIgnoreCase("COMPUTE"))
        {
            str = m_resourceBundle.getString("STATISTICS_TYPE_COMPUTE");
        }
        else if (statisticsType.equalsIgnoreCase("ESTIMATE"))
        {
            str = m_resourceBundle.getString("STATISTICS_TYPE_ESTIMATE");
        }
        else if (statisticsType.equalsIgnoreCase("NONE"))
        {
            str = m_resourceBundle.getString("STATISTICS_TYPE_NONE");
        }

        return str;
    }

    /**
     * Returns the String describing weather to use direct path option or not
     * 
     * @return Yes or No depending on direct option setting
     */
    public String getSummaryDirectPath()
    {
        String str = "";

        if (isDirect())
        {
            str = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("YES");
        }
        else
        {
            str = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("NO");
        }

        return str;
    }

    /**
     * Returns Yes or No to indicate weather jobs in cluster environment should
     * fail
     * 
     * @return Yes or No
     */
    public String getSummaryFailJobs()
    {
        String str = "";
        if (getSMPIgnore())
        {
            str = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("YES");
        }
        else
        {
            str = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("NO");
        }

        return str;
    }

    /**
     * Returns Yes or No to indicate weather the KEEP_MASTER option was specified
     * 
     * @return Yes or No depending on the state of keepMaster option
     */

    public String getSummaryKeepMaster()
    {
        String str = "";
        if (getKeepMaster())
        {
            str = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("YES");
        }
        else
        {
            str = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("NO");
        }

        return str;
    }

    /**
     * 
     */
    public String getSummaryExportFiles() {
        // get first passes file directory pair
        String str = "";

        String[] dumpFiles = getDumpFileNamesArray();

        if (dumpFiles.length >= 1)
        {
            str = dumpFiles[0];
            if (isDB10orHigher()) {
                String[] fileDirectoryObject = new String[0];
                // The summary pairs the first directory object with the first dump file.
                fileDirectoryObject = (String[]) m_exportAttributes.fileDirectoryObject.toArray(fileDirectoryObject);
                String directory = fileDirectoryObject[0];
                MessageFormat msgFmt = new MessageFormat(m_resourceBundle.getString("SUMMARY_DIRECTORY_AND_FILE"));
                Object[] args = {directory, str };
                str = msgFmt.format(args);
            }

            if (dumpFiles.length > 1) {
                // We have more than one file, inform the user as much
                MessageFormat msgFmt = new MessageFormat(m_resourceBundle.getString("SUMMARY_DUMP_FILES"));
                Object[] args = {str};
                str = msgFmt.format(args);
            }
        }

        return str;
    }

    /**
     * 
     */
    public String getSummaryLogFile()
    {
        String str = "";

        if (isGenerateLogFile())
        {
            str = getLogFileName();
            if (isDB10orHigher())
            {
                String directory = getLogDirectoryObject();
                MessageFormat msgFmt = new MessageFormat(m_resourceBundle.getString("SUMMARY_DIRECTORY_AND_FILE"));
                Object[] args = {directory, str };
                str = msgFmt.format(args);
            }
        }
        else
        {
            str = m_resourceBundle.getString("SUMMARY_UNUSED");
        }

        return str;
    }

    /**
     * 
     */
    public String getSummaryMaxFileSize() {
        long size = getDumpFileSize();
        return Long.toString(size);
    }

    /**
     * Gets a string containing the advanced options for the wizard
     * 
     * @return A <code>String</code> --NYI
     */
    public String getSummaryAdvanced()
    {
        return "NYI";
    }

    /**
     * Returns TRUE if tables have been selected to export
     * 
     * @return <code>true</code>,if at least one table has been selected to
     *         export or <code>false</code>, if not.
     */
    public boolean getAreTablesSelected()
    {
        // Need to find out if the selection has been saved
        if (getSelectedTables() != null && getSelectedTables().size() > 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Gets the schema of the selected tables
     * 
     * @return A <code>String</code> containing the schema of the selected
     *         tables if present otherwise it returns ""
     */
    public String getSchemaOfSelectedTables()
    {
        Vector tables = getSelectedTables();
        if (tables == null || tables.size() == 0)
        {
            return "";
        }
        String table = (String) tables.get(0);
        int index = table.indexOf(".");
        // A table entry without a dot gives index -1, and substring then throws.
        return table.substring(0, index);
    }

    /**
     * Gets the search help text that is to be displayed in the Panel Search on
     * Available tables page
     * 
     * @return A String containing the Search string
     */
    public String getTablesSearchHelpText()
    {

        // need to find out if a table has already been selected.
        // Whether tables have been selected ?
        if (getAreTablesSelected())
        {
            // Get the schema of one of the tables that has been selected
            MessageFormat msgFmt = new MessageFormat(m_resourceBundle.getString("TABLES_FROM_THIS_SCHEMA"));
            Object[] args = {getSchemaOfSelectedTables()
            };

            return msgFmt.format(args);
        }

        return m_resourceBundle.getString("TABLES_FROM_SAME_SCHEMA");
    }

    /**
     * Gets the Target database name
     * 
     * @return A <code>String</code> containing the database name if present
     */
    public String getTargetDBName()
    {
        return this.m_targetName;
    }

    private ProcessBean m_processBean = null;

    /**
     * Get the exportProcess job Beans
     * 
     * @return
     */
    public ProcessBean getProcessBean()
    {
        if (m_processBean == null)
        {
            m_processBean = new ProcessBean(this);
        }

        return m_processBean;
    }

    private EstimateResultsProcessBean m_estimateResultsProcessBean = null;

    /**
     * 
     */
    public EstimateResultsProcessBean getEstimateResultsProcessBean() {
        if (m_estimateResultsProcessBean == null) {
            m_estimateResultsProcessBean = new EstimateResultsProcessBean(this);
        }
        return m_estimateResultsProcessBean;
    }

    /**
     * @return
     */
    public String getOperation() {
        return "EXPORT";
    }

    /**
     * Checks if a given connection has "select any dictionary" privilege or not
     * 
     * @param conn : target connection
     * @return : true if has "select any dictionary" priv , otherwise false
     */
    public static boolean hasSelectAnyDictionaryPriv(EMConnection conn) throws SQLException
    {
    	if (conn == null)
    	{
    		return false;
        }

        // Any returned row means the session holds the privilege.
        List rows = conn.executeQuery("select 1 from session_privs where privilege='SELECT ANY DICTIONARY'", 1);
	    if (rows == null) {
        	return false;
    	}
    	if (rows.size() > 0) {
        	return true;
    	}
    	return false;
    }

    private String m_dirObjectName = "";

    /**
     * Set the user-entered directory object
     * 
     * @param dirObjectName
     */
    public void setDirObjectName(String dirObjectName)
    {
        m_dirObjectName = dirObjectName;
    }

    /**
     * Get the currently set directory object name
     * 
     * @return The directory object name
     */
    public String getDirObjectName()
    {
        return m_dirObjectName;
    }

    private String m_dirObjectOS = "";

    /**
     * Set the directory object path
     * 
     * @param dirObjectOS
     */
    public void setDirObjectOS(String dirObjectOS)
    {
        m_dirObjectOS = dirObjectOS;
    }

    /**
     * Get the directory path
     * 
     * @return The directory path
     */
    public String getDirObjectOS()
    {
        return m_dirObjectOS;
    }

    /**
     * Checks what the windows platform is (windows or something else is assumed)
     * 
     * @param repConn A repository connection
     * @param targetName The Target name
     * @param targetType The Target type
     * @param hostUserName The host name
     * @param hostPassword The host password
     * @param locale The locale
     * @param logger The logger
     * @return true if windows, false otherwise
     */
    protected static boolean checkIfWinPlatform(OracleConnection repConn, String targetName, String targetType, String hostUserName, String hostPassword, Locale locale, Category logger)
    {

        boolean isWinPlatform = false;
        ArrayList params = new ArrayList();

        params = DBVerify.checkIfWinPlatform(repConn, targetName, targetType, hostUserName, hostPassword, locale);
        int parNum = 0;
        String exitVal = (String) params.get(parNum);
        parNum++;
        String severity = (String) params.get(parNum);
        parNum++;
        String errMsg = (String) params.get(parNum);
        if (errMsg.length() != 0)
        {
            if (logger.isEnabledFor(Priority.ERROR))
            {
                logger.error("ExportBean.isWinPlatform(): " + errMsg);
            }
        }
        else if (params.size() <= ++parNum)
        {
            if (logger.isEnabledFor(Priority.ERROR))
            {
                logger.error("ExportBean.isWinPlatform(): DBVerify.checkIfWinPlatform: too few parameters");
            }
        }
        else
        { // params.size() > ++parNum
            String pf = (String) params.get(parNum);
            // "OK" means Windows. "NOK" or any unknown value is treated as a non-Windows platform.
            if (pf.trim().equalsIgnoreCase("OK"))
                isWinPlatform = true;
            else if (pf.trim().equalsIgnoreCase("NOK"))
                ; // Solaris etc.
            else
            {
                if (logger.isEnabledFor(Priority.DEBUG))
                    logger.debug("ExportBean.isWinPlatform(): Unknown Platform : Setting to Solaris");
            }
        }

        if (logger.isEnabledFor(Priority.DEBUG))
        {
            logger.debug("ExportBean.isWinPlatform(): " + "isWinPlatform: " + isWinPlatform);
        }

        return isWinPlatform;
    }

    private boolean m_showTrain = true;

    /**
     * 
     */
    public void setShowTrain(boolean showTrain) {
        m_showTrain = showTrain;
    }
    /**
     * 
     */
    public boolean isShowTrain() {
        return m_showTrain;
    }

    /**
     * 
     */
    public String getLargeJobParameterValue() {

        // only Repeat jobs are potentially supported
        boolean repeatJob = (isRepeatJob() && isDB10orHigher());
        String datapumpParameters = null;
        if (repeatJob) {
            try {
                setGettingRepeatScript(true);
                datapumpParameters = getDatapumpParameters();
            }
            catch (Exception e) {
                m_logger.error("ExportBean: getLargeJobParameterValue(): " + e);
                throw new IllegalStateException(e.getMessage());
            }
            finally {
                setGettingRepeatScript(false);  // need to be turned off
            }
        }

        String params = null;
        try {
            // For a repeat Data Pump job, the freshly generated parameters are embedded before the
            // export call. Otherwise only the call is emitted.
            params = (repeatJob?
                "$repeat_job_script = \"" + datapumpParameters + "\";\n":"")
                + "&export($l_db_username, $l_db_password, $l_db_role_suffix, $l_db_10_or_higher, $l_job_name);\n";
        }
        catch (Exception e) {
        }

        return params;
    }

    /**
     * 
     */
    public String getLargeJobParameterName() {
        return "repeat_job";
    }

    /**
     * 
     */
    public String getReviewWarning() {
        String warning = null;

        if (isRepeatJob()) {
            // check if file names have wildcards (replaceable params)
            if (!isFilenameWildcard(getDumpFileNames())) {
                if (isDB10orHigher()) {
                    warning = m_resourceBundle.getString("REPEAT_NO_WILDCARD_10G_WARNING");
                }
                else {
                    warning = m_resourceBundle.getString("REPEAT_NO_WILDCARD_9I_WARNING");
                }
            }
        }

        return warning;
    }

    /**
     * 
     */
    public static void main(String args[]) {

        int n = 0;
        int i=0;
        int argc = args.length;
        // Thirteen positional arguments are required. Log file, job name, degree and SMP flag are
        // optional and are read in that order.
        if (argc < 13) {
            DBJobObject._printMesg("Usage: $SRCHOME/emdw/bin/runclass"
                + " em oracle.sysman.emo.util.data.ExportBean "
                + " <Repository host:port:sid> <Target host:port:sid> "
                + " <hostUser> <hostPassword> <targetDatabaseName> <targetDatabaseType> <databaseUserName> <databasePassword> <exportType> <dirDatapump> <dumpFileName> "
                + " <repUser> <repPassword>  (logFileName) (jobName) (degree) (tableName or UserName)", em_logger);
            return;
        }

        String connStr = args[n++];
        String targetConnStr =args[n++];

        String hostUser = args[n++];
        String hostPassword = args[n++];
        String targetDatabaseName = args[n++];
        String targetDatabaseType = args[n++];
        String databaseUserName = args[n++];
        String databasePassword = args[n++];
        String exportType = args[n++];
        String dirDatapump = args[n++];
        String fileName = args[n++];
        String repUser = args[n++];
        String repPassword = args[n++];

        String logFileName = "";
        String jobName = null;
        String smpIgnore = "false";
        String degree = "1";
        String tableOrUserName = "";


        if (n < argc) {
            logFileName = args[n++];
        }

        if (n < argc) {
            jobName = args[n++];
        }
        if (n<argc){
            degree = args[n++];
        }
        if (n<argc){
            smpIgnore = args[n++];
        }

        DBJobObject._printMesg("connStr:" +connStr, em_logger);
        DBJobObject._printMesg("targetConnStr:" +targetConnStr, em_logger);
        DBJobObject._printMesg("hostUser:" +hostUser, em_logger);
        DBJobObject._printMesg("targetDatabaseName:" +targetDatabaseName, em_logger);
        DBJobObject._printMesg("targetDatabaseType:" +targetDatabaseType, em_logger);
        DBJobObject._printMesg("databaseUserName:" +databaseUserName, em_logger);
        DBJobObject._printMesg("databasePassword:" +"********", em_logger);
        DBJobObject._printMesg("exportType:" +exportType, em_logger);
        DBJobObject._printMesg("fileName:" +fileName, em_logger);
        DBJobObject._printMesg("tableOrUserName:" +tableOrUserName, em_logger);
        DBJobObject._printMesg("logFileName:" +logFileName, em_logger);
        DBJobObject._printMesg("smpIgnore:" +smpIgnore, em_logger);

        ExportBean exportBean = new ExportBean();

        OracleConnection  repConn     = null;
        OracleConnection  targetConn  = null;
        ConnectionFactory s_connFactory = new ConnectionFactory();
        PreparedStatement stmt      = null;
        try {
            repConn = (EMConnection) s_connFactory.createConnection(connStr, repUser, repPassword, null);
            targetConn = (EMConnection) s_connFactory.createConnection(targetConnStr, databaseUserName, databasePassword, null);
        } catch(SQLException e) {
            DBJobObject._printMesg("Connection: SQLException: " + e, em_logger);
        }

        if(targetConn == null || repConn == null) {
            DBJobObject._printMesg("Null Target or Repository connection", em_logger);
            return;
        }

        exportBean.init((EMConnection) targetConn, (EMConnection) repConn, targetDatabaseName, targetDatabaseType);

        exportBean.setTargetUserName(databaseUserName);
        exportBean.setTargetPassword(databasePassword);
        exportBean.setHostUserName(hostUser);

        DBJobObject._printMesg("HostUser: " + exportBean.getHostUserName(), em_logger);
        exportBean.setHostPassword(hostPassword);


        Vector files = new Vector();
        files.addElement(fileName);
        exportBean.setDumpFileNames(files);

        //output the value just set to make sure
       Vector dumpFile = exportBean.getDumpFileNames();
       Enumeration dumpfile = dumpFile.elements();
       while (dumpfile.hasMoreElements())
       {
            DBJobObject._printMesg("DumpFileName: " + dumpfile.nextElement() , em_logger);
       }

        try
        {
            exportBean.setExportType(exportType);
            DBJobObject._printMesg("ExportType: " + exportBean.getExportType() , em_logger);
            if(tableOrUserName != "" && tableOrUserName != null)
            {

                StringTokenizer token = new StringTokenizer(tableOrUserName, ",");
                int tokenCount = token.countTokens();
                DBJobObject._printMesg("TokenCount: " + tokenCount, em_logger);
                Vector tablesOrUsers = new Vector();
                while(token.hasMoreTokens())
                {
                   tablesOrUsers.add(token.nextToken());
                   DBJobObject._printMesg("tablesOrUsers : " + tablesOrUsers.get(i), em_logger);
                   i++;
                }
                if(exportType.equals("TABLE"))  {
                    exportBean.setSelectedTables(tablesOrUsers);
                }
                if(exportType.equals("USER"))   {
                    exportBean.setSelectedUsers(tablesOrUsers);
                }
                Vector selectedTablesOrUsers = new Vector();
                if(exportType.equals("TABLE"))
                {
                    selectedTablesOrUsers = exportBean.getSelectedTables();
                }
                else if(exportType.equals("USER"))
                {
                    selectedTablesOrUsers = exportBean.getSelectedUsers();
                }
                for (i=0; i<tokenCount ; i++)
                {
                    DBJobObject._printMesg("Tables/Users: "+selectedTablesOrUsers.get(i), em_logger);
                }
            }

            if(smpIgnore.equalsIgnoreCase("true"))
            {
                exportBean.setSMPIgnore(true);
            }

            DBJobObject._printMesg("smpIgnore: " +exportBean.getSMPIgnore(), em_logger);

            exportBean.setLogFileName(logFileName);
            DBJobObject._printMesg("logFileName: " +exportBean.getLogFileName(), em_logger);

            if(jobName != "" && jobName != null)
            {
               exportBean.setJobName(jobName);
            }

            DBJobObject._printMesg("Degree: " + degree, em_logger);
            exportBean.setParallelism(degree);
            Vector directories = new Vector();
            directories.addElement(dirDatapump);
            exportBean.setFileDirectoryObjects(directories);
            if(logFileName != null && logFileName != "")
            {
                boolean genLog = true;
                exportBean.setGenerateLogFile(genLog);
                exportBean.setLogDirectoryObject(dirDatapump);
            }

            DBJobObject._printMesg("Validating DP", em_logger);

            exportBean.validateDatapumpParameters();
            exportBean.submitJob();
        }
        catch(Exception e) {
            DBJobObject._printMesg("Exception: " + e, em_logger);
        }

    }

}
