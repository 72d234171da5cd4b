/*
 * Runs a database configuration job without a user interface and reports progress as job command
 * blocks. It extends the silent host, applies response-file settings (archive mode, options,
 * memory management type, storage destinations and init parameters) onto the inherited attribute
 * objects, validates them, and then executes the steps unless only prerequisites are checked.
 * During execution the step callbacks (startProgressor, progressToNextStep, progress,
 * endProgressor) drive a JobStep array that tracks each step's status, print percentages and step
 * lists through JobCmdBlkHelper, and register log files in a shared map so each one is registered
 * only once. A LogFileTailer is pointed at the running step's log and feeds text back through
 * receiveLogContent. The setters for memory, settings and init parameters take effect only if
 * called before performOperation.
 */
package oracle.sysman.assistants.dbca.dbcx;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.common.cfgdata.StorageInfo;
import oracle.sysman.assistants.common.util.ASMUtils;
import oracle.sysman.assistants.common.util.FileUtils;
import oracle.sysman.assistants.common.util.JobCmdBlkHelper;
import oracle.sysman.assistants.common.util.JobStep;
import oracle.sysman.assistants.common.util.ListenerUtils;
import oracle.sysman.assistants.common.util.LogFileTailListener;
import oracle.sysman.assistants.common.util.LogFileTailer;
import oracle.sysman.assistants.common.util.XMLMessageHandler;
import oracle.sysman.assistants.dbca.backend.BackendResource;
import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.SilentHost;
import oracle.sysman.assistants.dbca.backend.StepManager;
import oracle.sysman.assistants.dbca.dbcx.cfgdata.DBSettings;
import oracle.sysman.assistants.dbca.dbcx.cfgdata.InitParamInfo;
import oracle.sysman.assistants.dbca.dbcx.cfgdata.MemoryInfo;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.emcp.exception.EMConfigException;
import oracle.sysman.vbo.vbog.VbogControlfileAttributes;
import oracle.sysman.vbo.vbog.VbogControlfileImagesList;
import oracle.sysman.vbo.vbog.VbogControlfilePackage.VbogControlfileImage;

public class XMLHost extends SilentHost implements LogFileTailListener
{
    /**
     * Writes to dbcx.log in the logging folder chosen by the constructor; every showMessage call
     * in this class goes through it via getMessageHandler.
     */
    private XMLMessageHandler m_messageHandler;

    /**
     * Stays null until startProgressor finds at least one step; progressToNextStep, endProgressor
     * and cleanup skip all tailing while it is null.
     */
    private LogFileTailer m_logFileTailer = null;

    /**
     * Searched for as a substring of the exception message after the DBSNMP unlock fails; only a
     * match turns that failure into a non-zero exit status.
     */
    private static final String ORACLE_NOT_AVAILABLE_ERROR_CODE = "ORA-01034";

    /**
     * Step names from setSteps, indexed by m_currentStep alongside m_jobSteps; null or empty makes
     * progressToNextStep do nothing.
     */
    private String[] m_steps;

    /**
     * Built by startProgressor with one entry per Step from getSteps(); status moves from Pending
     * to Running to Complete or Failed.
     */
    private JobStep[] m_jobSteps = null;

    /**
     * Keys are full paths of logs already registered with JobCmdBlkHelper. A path is added only
     * when registration succeeds, so a failed registration is tried again on the next pass.
     */
    private HashMap m_hashRegisteredLogs = new HashMap();

    /**
     * Total work units set by setTotal; while it is 0, progress never prints a percentage.
     */
    private int m_total = 0;

    private int m_currentTotal = 0;

    /**
     * -1 until the first progressToNextStep call; after the last step it equals m_steps.length,
     * which registerStepLogs clamps.
     */
    private int m_currentStep = -1;

    /**
     * Last percentage printed; it only ever rises, so smaller recomputed values are not printed
     * again.
     */
    private int m_currentPercentage = 0;

    private DatabaseInfo m_dbInfo;

    private StorageInfo m_storageInfo;

    private MemoryInfo m_memInfo;

    private InitParamInfo m_initParamInfo;

    private DBSettings m_dbSettings;

    /**
     * When true, validation still runs, but no steps are executed, no online log directories are
     * created and the logging folder is not split per database.
     */
    private boolean prereqOnlyMode = false;

    /**
     * Holds the VALIDATE_* progress messages and the prerequisite success message.
     */
    private ResourceBundle m_dbcxBundle = null;

    private static final String TRACE_LOG_FILE_NAME = "trace.log";

    /**
     * Delegates with prereqOnly set to false, so a full run is the default.
     */
    public XMLHost(CommandLineArguments cmdArgs, ConfigContext context)
    {
        this(cmdArgs, context, false);
    }



    /**
     * Constructor for XML Host.
     * @param cmdArgs - Command Line Arguments
     * @param context - Configuration Context
     * @param prereqOnly - whether only the prerequisites are checked
     */
    public XMLHost(CommandLineArguments cmdArgs, ConfigContext context, boolean prereqOnly)
    {
        super(context.getSourceHome(), cmdArgs);
        m_dbcxBundle = ResourceBundle
                .getBundle("oracle.sysman.assistants.dbca.dbcx.resource.DbcxValidationResourceBundle");
        m_dbInfo = context.getSourceDbInfo();

        prereqOnlyMode = prereqOnly;
        m_storageInfo = context.getStorageInfo();
        OsUtils osUtils = OsUtilsBase.getOsUtils();
        // The logging folder is rooted at the base directory derived from the source home, giving
        // <base>/cfgtoollogs/dbca.
        String oracleBase = osUtils.getOracleBase(context.getSourceHome());

        String loggingFolder = oracleBase + CommonAttributes.FILE_SEPARATOR + "cfgtoollogs"
                + CommonAttributes.FILE_SEPARATOR + "dbca";

        // Only a full creation run with a known unique name gets a per-database subfolder. For
        // example, base /u01/app/oracle and name ORCL give
        // /u01/app/oracle/cfgtoollogs/dbca/ORCL/dbcx.log, while a prerequisite run logs into the
        // dbca folder itself.
        if (!prereqOnly && isDBCreationMode() && m_dbInfo != null && m_dbInfo.getDbUniqueName() != null)
            loggingFolder = loggingFolder + CommonAttributes.FILE_SEPARATOR + m_dbInfo.getDbUniqueName();

        // The handler is created last so that it sees the final folder after the optional
        // subfolder is appended.
        m_messageHandler = new XMLMessageHandler(loggingFolder + CommonAttributes.FILE_SEPARATOR + "dbcx.log");

    }

    public void setMemoryInfo(MemoryInfo memInfo)
    {
        m_memInfo = memInfo;
    }

    public void setDBSettings(DBSettings dbSettings)
    {
        m_dbSettings = dbSettings;
    }

    public void setInitParamInfo(InitParamInfo initParamInfo)
    {
        m_initParamInfo = initParamInfo;
    }

    public MessageHandler getMessageHandler()
    {
        return m_messageHandler;
    }

    /**
     * Adds the units, registers logs for the steps reached so far, and prints a percentage only
     * while the total lies strictly between 0 and m_total. For example, m_total 400 and
     * m_currentTotal 150 give 15000/400 = 37 by integer division; reaching 400 prints nothing
     * here, because endProgressor prints 100.
     */
    public void progress(int unit)
    {
        m_currentTotal += unit;
        registerStepLogs();

        if (m_total > 0 && m_currentTotal > 0 && m_currentTotal < m_total)
        {
            // Calculate the required percentage that needs to be shown up.
            int currentPercentage = (m_currentTotal * 100) / m_total;

            if (m_currentPercentage < currentPercentage)
            {
                m_currentPercentage = currentPercentage;
                JobCmdBlkHelper.printProgressPercentage(m_currentPercentage);
            }
        }
    }

    /**
     * Does nothing; operation names and messages are not reported by this host.
     */
    public void setOperationName(String name)
    {
    }

    public void setOperationMessage(String msg)
    {
    }

    public void setSteps(String[] steps)
    {
        m_steps = steps;
    }

    public void setTotal(int total)
    {
        m_total = total;
    }

    /**
     * Closes the current step as Complete, or as Failed when it was skipped, then moves to the
     * next step, marks it Running, prints its index and the step list, and retargets the tailer.
     * With 3 steps and m_currentStep at 2, the call closes step 2 and moves to 3, with no next
     * step to start; later calls stop at the guard.
     */
    public void progressToNextStep(boolean bSkipped)
    {
        if (m_steps == null || m_steps.length <= 0 || m_currentStep >= m_steps.length)
            return;

        // The first call only starts step 0, because no step is running yet at -1.
        if (m_currentStep != -1)
        {
            // m_jobSteps is indexed with the same counter as m_steps, so startProgressor must have
            // built it before this point.
            Trace.out("XMLHost.progressToNextStep(): " + m_steps[m_currentStep] + " skipped = " + bSkipped);
            if (bSkipped)
                m_jobSteps[m_currentStep].setStatus("Failed");
            else
                m_jobSteps[m_currentStep].setStatus("Complete");
        }

        m_currentStep++;

        if (m_currentStep < m_steps.length)
        {
            m_jobSteps[m_currentStep].setStatus("Running");

            JobCmdBlkHelper.printCurrentStepIndex(m_currentStep);
            JobCmdBlkHelper.printStepsList(m_jobSteps);
            getMessageHandler().showMessage("\n" + m_steps[m_currentStep] + " started at " + new Date());

            if (m_logFileTailer != null)
            {
                // The log to tail comes from the getSteps() entry at the same index, resolved
                // inside the logging folder.
                Step curstep = getSteps()[m_currentStep];
                String curlogfile = getLoggingFolder() + CommonAttributes.FILE_SEPARATOR
                        + curstep.getStepLogFileName();
                m_logFileTailer.setLogfileName(curlogfile);
            }
        }
    }

    /**
     * Builds a Pending JobStep per step, lists the steps to the user and as a command block,
     * prints the remote log location, and creates the tailer on the first step's log. With no
     * steps, m_jobSteps and the tailer stay null.
     */
    public void startProgressor()
    {
        Step[] steps = getSteps();

        if (steps != null && steps.length > 0)
        {
            getMessageHandler().showMessage(
                    "Following " + steps.length + " configuration activities will be performed as part of this step:");

            // create a JobStep array, and each item has 3 fields: <name, status, logfile>
            m_jobSteps = new JobStep[steps.length];

            for (int i = 0; i < steps.length; i++)
            {
                m_jobSteps[i] = new JobStep(steps[i].getName(), "Pending", steps[i]
                        .getStepLogFileName());
                getMessageHandler().showMessage("\t" + steps[i].getName());
            }

            getMessageHandler().showMessage("\n");

            // print out steps list
            JobCmdBlkHelper.printStepsList(m_jobSteps);
            // print out remote logs location
            JobCmdBlkHelper.printRemoteLogsLocation(getLoggingFolder());

            // start LogFileTailer
            String curlogfile = getLoggingFolder() + CommonAttributes.FILE_SEPARATOR
                    + steps[0].getStepLogFileName();

            m_logFileTailer = new LogFileTailer(curlogfile, this, 100, 10);

            // In mode 2 the tailer is created but not started; it is still retargeted and stopped
            // later.
            if (getCurrentMode() != 2)
            {
                m_logFileTailer.start();

                try
                {
                    // Waits at most 5000 ms for the tailer thread before continuing; an interrupt
                    // ends the wait early and is ignored.
                    m_logFileTailer.join(5000);
                }
                catch (InterruptedException ignore)
                {
                }
            }
        }
    }

    /**
     * Forces 100%, prints the final step statuses, registers any remaining logs, then stops the
     * tailer and sends the last 100 lines of the log it was following.
     */
    public void endProgressor()
    {
        String[] values = new String[1];
        values[0] = "100%";
        JobCmdBlkHelper.printProgressPercentage(100);

        // print out steps list
        JobCmdBlkHelper.printStepsList(m_jobSteps);

        registerStepLogs();

        if (m_logFileTailer != null)
        {
            m_logFileTailer.stopTailing();

            String logText = FileUtils.tail(m_logFileTailer.getLogfileName(), 100);
            JobCmdBlkHelper.printCurrentLogText(m_logFileTailer.getLogfileName(), logText);
        }

    }

    public void setProgressDone(boolean progressDone)
    {
    }

    /**
     * Applies the response-file settings to the inherited attributes, runs validate, then either
     * executes the steps or only reports that the prerequisites passed. Each failure path sets
     * exit status 1 instead of throwing.
     */
    protected void performOperation()
    {
        // print out remote logs location
        JobCmdBlkHelper.printRemoteLogsLocation(getLoggingFolder());

        // register trace.log file
        String traceFileName = Trace.getTraceFile();
        // The trace file is registered once here and checked again after execution, because the
        // map prevents a duplicate registration.
        if (!m_hashRegisteredLogs.containsKey(traceFileName))
        {
            if (JobCmdBlkHelper.registerRemoteLogFile(traceFileName))
            {
                m_hashRegisteredLogs.put(traceFileName, true);
            }
        }

        // The settings are applied only in creation mode or when mode 2 is set; otherwise the code
        // goes straight to validation.
        if (this.isDBCreationMode() || isModeSet(2))
        {
            // A clone (seed) template keeps its own option selection and its db_block_size; both
            // are left alone below.
            boolean isSeedTemplate = getTemplateManager().getCurrentTemplate().isClone();

            // Without DBSettings, archive mode, options and the memory parameters keep their
            // template values.
            if (m_dbSettings != null)
            {
                if (m_dbSettings.getArchiveLogMode())
                {
                    Trace.out("Setting archive log mode");
                    getInitParamAttributes().setArchiveMode(true);
                }
                else
                {
                    Trace.out("Unsetting archive log mode");
                    getInitParamAttributes().setArchiveMode(false);
                }

                // Get the DB Options from the response file if any.
                if (!isSeedTemplate && m_dbSettings.getDBOptions().size() > 0)
                {
                    StepID[] options = StepManager.getAllOptionIDs();
                    for (int i = 0; i < options.length; i++)
                    {
                        StepID id = options[i];
                        if (m_dbSettings.getDBOptions().get(id.toString()) != null)
                        {
                            Trace.out("Selecting Option: " + id.toString());
                            this.m_dbOptionAttr.setOptionSelected(true, id);
                        }
                        else
                        {
                            Trace.out("De-selecting Option: " + id.toString());
                            this.m_dbOptionAttr.setOptionSelected(false, id);
                        }
                    }
                }
                else if (!isSeedTemplate && m_dbSettings.getDBOptions().size() < 1)
                {
                    StepID[] options = StepManager.getAllOptionIDs();
                    for (int i = 0; i < options.length; i++)
                    {
                        StepID id = options[i];
                        Trace.out("De-selecting Option: " + id.toString());
                        this.m_dbOptionAttr.setOptionSelected(false, id);
                    }
                }

                // AMM excludes sga_target, pga_aggregate_target and the five individual pool
                // sizes; ASMM excludes memory_target and the pool sizes but keeps sga_target and
                // pga_aggregate_target. Any other type, null included, leaves every parameter as
                // it is, and parameters missing from the attributes are skipped.
                String memMgmtType = m_dbSettings.getMemoryManagementType();

                // Exclude the memory parameters not used by the chosen memory management type.
                if ("AMM".equals(memMgmtType))
                {
                    DBParameter param = getInitParamAttributes().getDBParameter("sga_target");
                    if (param != null)
                    {
                        param.setInclude(false);
                    }

                    param = getInitParamAttributes().getDBParameter("pga_aggregate_target");
                    if (param != null)
                    {
                        param.setInclude(false);
                    }
                    param = getInitParamAttributes().getDBParameter("large_pool_size");
                    if (param != null)
                    {
                        param.setInclude(false);
                    }
                    param = getInitParamAttributes().getDBParameter("db_cache_size");
                    if (param != null)
                    {
                        param.setInclude(false);
                    }
                    param = getInitParamAttributes().getDBParameter("shared_pool_size");
                    if (param != null)
                    {
                        param.setInclude(false);
                    }
                    param = getInitParamAttributes().getDBParameter("java_pool_size");
                    if (param != null)
                    {
                        param.setInclude(false);
                    }
                    param = getInitParamAttributes().getDBParameter("streams_pool_size");
                    if (param != null)
                    {
                        param.setInclude(false);
                    }
                }
                else if ("ASMM".equals(memMgmtType))
                {
                    DBParameter param = getInitParamAttributes().getDBParameter("memory_target");
                    if (param != null)
                    {
                        param.setInclude(false);
                    }

                    param = getInitParamAttributes().getDBParameter("large_pool_size");
                    if (param != null)
                    {
                        param.setInclude(false);
                    }
                    param = getInitParamAttributes().getDBParameter("db_cache_size");
                    if (param != null)
                    {
                        param.setInclude(false);
                    }
                    param = getInitParamAttributes().getDBParameter("shared_pool_size");
                    if (param != null)
                    {
                        param.setInclude(false);
                    }
                    param = getInitParamAttributes().getDBParameter("java_pool_size");
                    if (param != null)
                    {
                        param.setInclude(false);
                    }
                    param = getInitParamAttributes().getDBParameter("streams_pool_size");
                    if (param != null)
                    {
                        param.setInclude(false);
                    }
                }
            }

            // The node list falls back to the node names in the attributes when none were given on
            // the command line; the cluster configuration itself is built by the superclass.
            if (isOPS())
            {
                String[] nodeList = m_cmdArgs.getNodeinfo();
                CommonOPSAttributes opsAttrib = m_commonAttr.getOPSAttributes();
                if (nodeList == null)
                {
                    // Set it to all the nodes from the attributes
                    nodeList = opsAttrib.getNodeNames();
                }
                Trace.out("NodeList length = " + nodeList.length);
                super.createOPSConfiguration();
            }

            // Recovery is unselected.
            if (m_storageInfo != null && m_storageInfo.getRecoveryArea() == null)
            {
                Trace.out("Recovery area not chosen by the user.");
                getInitParamAttributes().getDBParameter("db_recovery_file_dest").setInclude(false);
                getInitParamAttributes().getDBParameter("db_recovery_file_dest_size").setInclude(false);
            }

            // For storage type 0, a datafile destination given on the command line replaces the
            // verifier's data file destination.
            if (getStorageType() == 0
                    && getCommandLineArguments().m_datafileDest != null)
            {
                // Getting database file path from the user
                Trace.out("Updating datafile destination: " + getCommandLineArguments().m_datafileDest);
                getVerifier().setOradataDest(getCommandLineArguments().m_datafileDest);
            }

            // Each response-file parameter is merged onto the existing parameter of the same name;
            // names that the attributes do not already know are ignored by the copy at the end of
            // the loop.
            if (m_initParamInfo != null)
            {
                ArrayList initParams = m_initParamInfo.getInitParameters();
                for (int i = 0; i < initParams.size(); i++)
                {
                    DBParameter newParam = (DBParameter) initParams.get(i);
                    if (isSeedTemplate && newParam.getName().equalsIgnoreCase("db_block_size"))
                    {
                        Trace.out("db_block_size can not be changed in seed case. Skipping it");
                        continue;
                    }
                    else
                    {
                        // When db_create_file_dest is passed, control_files value shall be unset.
                        if (newParam.getName().equalsIgnoreCase("db_create_file_dest"))
                        {
                            String[] destPaths = new String[1];
                            destPaths[0] = newParam.getStringValue();
                            if (destPaths[0] != null && destPaths[0].length() > 0)
                            {
                                Trace.out("db_create_file_dest is passed. Unsetting control_files");
                                DBParameter controlFiles = getInitParamAttributes().getDBParameter(
                                        "control_files");
                                if (controlFiles != null)
                                {
                                    controlFiles.setInclude(false);
                                }
                                // refresh Storage Attributes with New devices/directories
                                getStorageAtributes().updateStorageAttributes(getStorageType(), true, destPaths);
                            }
                            else if (destPaths[0] != null && destPaths[0].length() == 0)
                            {
                                Trace.out("Reached the Non Omf Block");
                                DBParameter controlFiles = getInitParamAttributes().getDBParameter(
                                        "control_files");
                                if (!controlFiles.isInclude())
                                {
                                    controlFiles.setInclude(true);
                                    VbogControlfileAttributes attr = getStorageAtributes()
                                            .getControlfileAttributes();
                                    VbogControlfileImagesList imageList = attr.images;
                                    // The array is sized to the image count but filled only for
                                    // images with a non-empty name, so skipped images leave
                                    // trailing null slots.
                                    destPaths = new String[imageList.size()];

                                    Iterator imageIterator = imageList.iterator();
                                    int imageIndex = 0;
                                    while (imageIterator.hasNext())
                                    {
                                        VbogControlfileImage image = (VbogControlfileImage) imageIterator.next();
                                        if (image.name != null && !image.name.equals(""))
                                            destPaths[imageIndex++] = image.filepath;
                                    }
                                    // refresh Storage Attributes with New devices/directories
                                    getStorageAtributes()
                                            .updateStorageAttributes(getStorageType(), false, destPaths);
                                    // After the refresh, the control_files value is read back as a
                                    // single string from the storage attributes.
                                    String controlFileString = getStorageAtributes().getControlFiles();
                                    Trace.out("controlFileString=" + controlFileString);
                                    controlFiles.setValue(controlFileString);
                                }
                                // create_file_dest is not set so shall we unset it.
                                newParam.setInclude(false);
                            }

                        }

                        // Create the online log destination directories that don't exist yet.
                        if (!prereqOnlyMode
                                && newParam.getName().toLowerCase().startsWith("db_create_online_log_dest_"))
                        {
                            try
                            {
                                String logDestPath = getCommonAttributes().replaceVariables(
                                        newParam.getStringValue());
                                File dir = new File(logDestPath);
                                if (!logDestPath.startsWith("+") && !dir.isDirectory())
                                {
                                    Trace.out("Creating directory for " + newParam.getName() + ": "
                                            + dir.getPath());
                                    if (!dir.mkdirs())
                                    {
                                        String[] values = new String[1];
                                        values[0] = dir.getPath();
                                        getMessageHandler().showMessage(
                                                MessageFormat.format(BackendResource.getBackendResource()
                                                        .getMessageResource().getString("DIR_CREATE_ERROR"),
                                                        (Object[]) values));
                                        setExitStatus(1);
                                        return;
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                Trace.out("error processing db_create_online_log_dest_n : " + e.getMessage());
                                Trace.out(e);
                                getMessageHandler().showMessage(e.getMessage());
                                setExitStatus(1);
                                return;
                            }
                        }

                        // The copy happens after the special cases above, so their include changes
                        // on newParam are carried over as well.
                        DBParameter oldParam = getInitParamAttributes().getDBParameter(newParam.getName());
                        if (oldParam != null)
                        {
                            Trace.out("Copying parameter: " + newParam.getName() + " value: "
                                    + newParam.getStringValue() + " unit: " + newParam.getUnit());
                            oldParam.copyAttributesFrom(newParam);
                        }
                    }
                }
            }
        }

        // A failed validation only sets the exit status; nothing is executed.
        if (validate())
        {
            if (!prereqOnlyMode)
            {
                boolean executed = executeSteps(this);

                // re-register trace.log file
                traceFileName = Trace.getTraceFile();
                if (!m_hashRegisteredLogs.containsKey(traceFileName))
                {
                    if (JobCmdBlkHelper.registerRemoteLogFile(traceFileName))
                    {
                        m_hashRegisteredLogs.put(traceFileName, true);
                    }
                }

                if (!executed)
                {
                    setExitStatus(1);
                }
                else if (this.isDBCreationMode() && executed)
                {
                    // After a successful creation, a SYSDBA connection unlocks the DBSNMP account
                    // with its configured password.
                    StepSQLInterface engine = getStepSQLInterface();

                    // Unlock DBSNMP account

                    try
                    {
                        engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                                getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
                        Trace.out("Unlocking DBSNMP account");
                        engine.executeSql("alter user dbsnmp account unlock identified by "
                                + getCommonAttributes().getPassword(CommonAttributes.DBSNMP_USER_NAME));

                    }
                    catch (Exception e)
                    {
                        Trace.out("Failed unlocking DBSNMP account: " + e.getMessage());
                        // Only a database-not-available error sets exit status 1; any other unlock
                        // failure is traced and the run still counts as successful.
                        if (e.getMessage() != null && e.getMessage().indexOf(ORACLE_NOT_AVAILABLE_ERROR_CODE) > -1)
                        {
                            Trace.out("Failed to connect to oracle database.");
                            setExitStatus(1);
                        }
                    }

                    // For a cluster database, the listener port is published only after successful
                    // execution.
                    if (isOPS() && executed)
                    {
                        publishListenerInfo();
                    }

                }
            }
            else
            {
                getMessageHandler().showMessage(m_dbcxBundle.getString("CREATE_DATABASE_PREREQS_SUCCESS"));
            }
        }
        else
        {
            setExitStatus(1);
        }
    }

    /**
     * Finds the listener registered for the global unique name and prints its port as the
     * targetPort job parameter. It returns silently when there is no listener or no port, and a
     * NetAPIException is only traced.
     */
    private void publishListenerInfo()
    {
        /* Get the listener information */
        String listenerName = ListenerUtils.getRegisteredListener(getListenersToUpdate(),
                getCommonAttributes().getGlobalDBUniqueName(), getOracleHome());

        if (listenerName == null)
        {
            return;
        }
        try
        {
            NetworkUtils nwUtils = new NetworkUtils(getOracleHome());
            String[] listeners = { listenerName };
            String listenerPort = nwUtils.getPortNum(listeners);

            if (listenerPort == null)
            {
                return;
            }

            JobCmdBlkHelper.printAddJobParamCmdBlk("targetPort", listenerPort);
        }
        catch (NetAPIException e)
        {
            Trace.out("Unable to get the port number." + e.getMessage());
        }
    }


    /**
     * Update the StorageAttribute with the disk groups selected
     * @param diskGroups String array containing disk groups
     */
    @Override
    public void updateASMStorageAttributes(String[] diskGroups)
    {
        // Only db_recovery_file_dest is re-applied from the response file; if it is listed more
        // than once, the last entry's value wins.
        super.updateASMStorageAttributes(diskGroups);
        // After setting the recovery and other disk groups with the specified value, we need to reinitialize DB_RECOVERY_FILE_DEST
        // as the defaults for this are set by accessing the storage attribute which was not ready at the time when parsing was
        // happening
        if (m_initParamInfo != null)
        {
            ArrayList initParams = m_initParamInfo.getInitParameters();
            for (int i = 0; i < initParams.size(); i++)
            {
                DBParameter newParam = (DBParameter) initParams.get(i);
                if (newParam.getName().equalsIgnoreCase("db_recovery_file_dest"))
                {
                    Trace.out("Reupdating db_recovery_file_dest to passed value: " + newParam.getStringValue());
                    getInitParamAttributes().getDBParameter("db_recovery_file_dest").setValue(
                            newParam.getStringValue());
                }

            }
        }
    }

    /**
     * Closes the step SQL engine, ignoring any error, then stops the tailer and sends the last 100
     * lines of its current log, as endProgressor does.
     */
    public void cleanup()
    {
        // Flush and close the steps sql engine's connection.
        if (getStepSQLInterface() != null)
        {
            try
            {
                getStepSQLInterface().done();
            }
            catch (Exception e)
            {
            }
        }

        if (m_logFileTailer != null)
        {
            m_logFileTailer.stopTailing();

            String logText = FileUtils.tail(m_logFileTailer.getLogfileName(), 100);
            JobCmdBlkHelper.printCurrentLogText(m_logFileTailer.getLogfileName(), logText);
        }
    }

    /**
     * Runs the verifier first; modes other than creation need nothing more. In creation mode, the
     * checks run in order: cluster checks (CRS version, VIPs, daemons), the clone jar, then
     * storage. The method returns false at the first failure, and most failures first show a
     * message.
     */
    public boolean validate()
    {

        ResourceBundle msgBundle = BackendResource.getBackendResource().getMessageResource();
        ResourceBundle sbundle = BackendResource.getBackendResource().getStringResource();

        if (!getVerifier().validate())
        {
            return false;
        }

        if (this.isDBCreationMode())
        {
            getMessageHandler().showMessage("\n" + m_dbcxBundle.getString("VALIDATE_DBIDENTIFICATION"));

            if (isOPS())
            {
                getMessageHandler().showMessage(m_dbcxBundle.getString("VALIDATE_CRS_VERSION"));
                if (!checkCRSActiveVersion())
                {
                    return false;
                }
                getMessageHandler().showMessage(m_dbcxBundle.getString("VALIDATE_VIPS"));
                if (!super.validateVIPs(sbundle.getString("CREATION_PROGRESS_MESSAGE")))
                {
                    return false;
                }

                // check status of daemons needed by OPS
                getMessageHandler().showMessage(m_dbcxBundle.getString("VALIDATE_DAEMONS"));
                if (!super.getVerifier().checkDaemons(m_commonAttr.getOPSAttributes().getNodeNames()))
                    return false;
            }

            // The clone jar is checked only in a full run with mode 128 set; its path is location
            // plus name, with variables replaced.
            if (!prereqOnlyMode && this.isModeSet(128))
            {
                getMessageHandler().showMessage(m_dbcxBundle.getString("VALIDATE_CLONE_TEMPLATE"));

                String jarFile = m_cloneAttr.m_jarFileLocation + m_cloneAttr.m_jarFileName;

                try
                {
                    jarFile = m_commonAttr.replaceVariables(jarFile);
                }
                catch (VariableFormatException formatEx)
                {
                    getMessageHandler().showMessage(formatEx.getMessage());
                    return false;
                }
                catch (VariableNotFoundException notDefEx)
                {
                    getMessageHandler().showMessage(notDefEx.getMessage());
                    return false;
                }

                // A missing jar is reported with its resolved path inserted into
                // CLONE_JAR_NOT_FOUND.
                if (!new File(jarFile).exists())
                {
                    Object[] values = new Object[1];
                    values[0] = jarFile;
                    getMessageHandler().showMessage(
                            MessageFormat.format(msgBundle.getString("CLONE_JAR_NOT_FOUND"), values));
                    return false;
                }

            }

            getMessageHandler().showMessage(m_dbcxBundle.getString("VALIDATE_STORAGE_SPACE"));

            // Storage type 1 validates disk groups; every other type falls through to
            // validateFiles.
            if (getStorageType() == 1)
            {
                // Collect the distinct disk groups to validate.
                ArrayList distinctDG = new ArrayList();
                if (m_cmdArgs.m_diskGroupName != null)
                {
                    Trace.out("Database Area : " + m_cmdArgs.m_diskGroupName);
                    distinctDG.add(m_cmdArgs.m_diskGroupName.trim());
                }
                if (m_cmdArgs.m_recoveryGroupName != null)
                {
                    String recoverydg = m_cmdArgs.m_recoveryGroupName.trim();
                    Trace.out("recoveryGroupName : " + recoverydg);
                    if (!distinctDG.contains(recoverydg))
                        distinctDG.add(recoverydg);
                }

                String[] diskGroups = new String[distinctDG.size()];
                for (int i = 0; i < distinctDG.size(); i++)
                {
                    diskGroups[i] = (String) distinctDG.get(i);
                }

                // The instance is validated before any disk group, and disk space only after every
                // disk group has passed.
                ASMUtils utils = ASMUtils.getASMUtils();
                try
                {
                    utils.validateASMInstance();
                }
                catch (InstanceAccessException e)
                {
                    getMessageHandler().showMessage(e.getMessage());
                    return false;
                }

                for (int i = 0; i < diskGroups.length; i++)
                {
                    String dgName = diskGroups[i];
                    Trace.out(" disk group " + dgName + " checking if mounted");

                    try
                    {
                        // Validate each disk group
                        utils.validateDiskGroup(dgName);
                    }
                    catch (InstanceAccessException e)
                    {
                        getMessageHandler().showMessage(e.getMessage());
                        return false;
                    }
                }
                if (!getVerifier().validateASMDiskSpace())
                    return false;
            }
            else
            {
                // Need to validate the storage before saving.
                if (!getVerifier().validateFiles())
                {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Callback from the tailer; each chunk of new log text is passed straight through as a command
     * block.
     */
    public void receiveLogContent(String logFilename, String logText)
    {
        JobCmdBlkHelper.printCurrentLogText(logFilename, logText);
    }

    public LogFileTailer getLogFileTailer()
    {
        return m_logFileTailer;
    }

    /**
     * Registers the log of every step from 0 up to the current one, then the alert log. It returns
     * before the first step starts, and paths already in the map are skipped.
     */
    private void registerStepLogs()
    {
        if (m_currentStep == -1)
        {
            return;
        }
        int currentStep = m_currentStep;

        // Special handling here. Some steps, usually the last couple steps may have been resolved to empty
        // steps which will fail the steps count check. In this case, we should use the last execute step
        // to register logs
        if (currentStep >= m_jobSteps.length)
        {
            currentStep = m_jobSteps.length - 1;
        }

        // collect logs
        Trace.out("Registering step log files");
        for (int i = 0; i <= currentStep; i++)
        {
            String logfile = getLoggingFolder() + CommonAttributes.FILE_SEPARATOR
                    + m_jobSteps[i].getLogFile();

            if (!m_hashRegisteredLogs.containsKey(logfile))
            {
                Trace.out(logfile + " not registered yet.");
                if (JobCmdBlkHelper.registerRemoteLogFile(logfile))
                {
                    // add to hash map
                    m_hashRegisteredLogs.put(logfile, Boolean.TRUE);
                }
            }
        }

        // Register database alert log.
        registerDatabaseAlertLog();
    }

    /**
     * Builds the alert log path and registers it, also printing it as the dbAlertLogFile job
     * parameter. Until registration succeeds, that parameter is printed again on every call; any
     * exception is traced and swallowed.
     */
    private void registerDatabaseAlertLog()
    {
        try
        {
            String dbUniqueName = getCommonAttributes().getDBUniqueName();

            String dbsid = getCommonAttributes().getSID();

            // For OPS database, the alert log would be for the first instance
            if (isOPS())
            {
                // A cluster database uses the first instance name as the sid.
                String[] inst = getCommonAttributes().getOPSAttributes().getInstanceNames();
                dbsid = inst[0];
            }

            /*
             * Need to construct the path of the dbalert log here.
             * diag_dest + "/" + "diag" + "/" + "rdbms" + "/" + dbunique name + "/" + sid + "/" + "trace" + "/" +
             * "alert_instancename" + ".log"
             */

            String dbAlertLog = getDiagDest() + CommonAttributes.FILE_SEPARATOR + "diag"
                    + CommonAttributes.FILE_SEPARATOR + "rdbms" + CommonAttributes.FILE_SEPARATOR
                    + dbUniqueName.toLowerCase() + CommonAttributes.FILE_SEPARATOR + dbsid
                    + CommonAttributes.FILE_SEPARATOR + "trace" + CommonAttributes.FILE_SEPARATOR + "alert_"
                    + dbsid + ".log";

            if (!m_hashRegisteredLogs.containsKey(dbAlertLog))
            {
                // Debug:ignore the fact if the logfile does not really exist
                boolean alertLogRegistered = JobCmdBlkHelper.registerRemoteLogFile(dbAlertLog);
                if (alertLogRegistered)
                {
                    m_hashRegisteredLogs.put(dbAlertLog, alertLogRegistered);
                }

                JobCmdBlkHelper.printAddJobParamCmdBlk("dbAlertLogFile", dbAlertLog);
            }
        }
        catch (Exception e)
        {
            Trace.out("Unable to register database alert log." + e.getMessage());
            Trace.out(e);
        }
    }

    public boolean isPrereqOnlyMode()
    {
        return prereqOnlyMode;
    }

    public void setPrereqOnlyMode(boolean prereqOnlyMode)
    {
        this.prereqOnlyMode = prereqOnlyMode;
    }

    /**
     * Code 32 returns true at once, as the trace text says; every other code is handled by the
     * superclass.
     */
    @Override
    public boolean doTypicalValidation(int validateCode) throws SQLFatalErrorException, IOException,
            InterruptedException, InstanceAccessException, VariableNotFoundException, VariableFormatException,
            EMConfigException
    {
        // ASM password validation
        if (validateCode == 32)
        {
            Trace.out("Ignoring ASM Password validation as DB creation uses OS authentication");
            return true;
        }
        return super.doTypicalValidation(validateCode);

    }

    /**
     * Returns the live map rather than a copy, so any change a caller makes affects which logs
     * count as registered.
     */
    public HashMap getRegisteredLogs()
    {
        return m_hashRegisteredLogs;

    }
}
