/*
 * Builds the job parameters and the rconfig XML input for a single-instance to RAC conversion,
 * then checks that input on the agent before the job runs. execute reads job command parameters
 * into an RconfigObject, fills in derived values such as host list, database status, instance
 * prefix and listener port, and collects them as Parameter objects. The object stays in prepare
 * mode while performValidations sends an XML request to the agent. Only after that succeeds are
 * the parameters written to the job and the XML stored in the "xmlInput" large parameter, with key
 * files pushed to the remote host.
 */
package oracle.sysman.emo.util.rconfig;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sql.CLOB;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;

/**
 * This step prepares the data needed for rconfig job
 *
 */
public class PrepareRConfigStep extends RConfigStep
{
    /**
     * Flag values such as the RAC One selection are compared with this case-insensitively, so "y"
     * and "Y" both count.
     */
    private static final String YES = "Y";

    /**
     * Message bundle looked up by the RconfigMsg class name once for each step instance.
     */
    ResourceBundle rconfigBundle = NLSUtil.getBundle(RconfigMsg.class.getName(), null);

    /* (non-Javadoc)
     * @see oracle.sysman.emo.config.IConfigStep#execute(oracle.sysman.emo.config.ConfigContext)
     */
    @Override
    public int execute(final ConfigContext context) throws ConfigException
    {
        // Declared outside the try so the finally block can close the target connection on both
        // success and failure.
        EMConnection targetDBconn = null;
        try
        {          
            RConfigLogger.debug("PrepareRConfigStep Start >>> ");
            //Connection to the target database
            targetDBconn = createDBTargetConnection(context, true);
            // The repository connection comes from the command manager and is not closed by this
            // method.
            EMConnection repConn = (EMConnection) context.getCommandManager().getConnection();

            //RAC One Node conversion needs a RAC One service name
            String isRACOne = context.getJobCmdParam(RACConfig.RCONFIG_JOB_PARAM_IS_RAC_ONE);
            String racOneServiceName = context.getJobCmdParam(RACConfig.RCONFIG_JOB_PARAM_RAC_ONE_SERVICE_NAME);
            // Checked before any other work: selecting RAC One ("Y") with a null or empty service
            // name stops the step, and the catch block below writes the message to the job output.
            if (YES.equalsIgnoreCase(isRACOne) && (racOneServiceName == null || racOneServiceName.isEmpty()))
            {
                throw new StepExecutionException("RAC One Node Conversion is selected but RAC One Node Service Name is not input.");
            }
            
            //Create the RconfigObject
            final RconfigObject rconfigObj = new RconfigObject(context, targetDBconn, repConn);
            // Prepare mode is switched on before any values are read from the object and stays on
            // through validation.
            rconfigObj.setPrepareConfigMode(true);

            ArrayList<Parameter> params = new ArrayList<Parameter>();

            rconfigObj.setSID(context.getJobCmdParam(RACConfig.RCONFIG_JOB_PARAM_SID));
            rconfigObj.setOpOracleHome(context.getJobCmdParam(RACConfig.RCONFIG_JOB_PARAM_ORACLE_HOME));

            //":::" means the host list is taken from the cluster
            String hostListString = context.getJobCmdParam(RACConfig.RCONFIG_JOB_PARAM_HOSTLIST);
            String parseStr = ":::";
            // The ":::" value asks for the host list to come from the cluster: the names are
            // joined with commas, so ["node1", "node2"] becomes "node1,node2". Any other value
            // adds no hostList parameter here.
            if (hostListString.equals(parseStr))
            {
                StringBuffer hostList = new StringBuffer();
                for (Iterator it = rconfigObj.getHostList().iterator(); it.hasNext();)
                {
                    if (hostList.length() > 0)
                    {
                        hostList.append(",");
                    }
                    hostList.append((String) it.next());
                }
                params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_HOSTLIST, hostList.toString()));
            }

            //Add the parameters
            params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_DB_NAME, rconfigObj.getDBUniqueName()));
            params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_RCMD, rconfigObj.getRConfigCommand()));
            params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_EM_FLAG, "GRIDCONTROL"));

            // Status defaults to "OPEN" when the object reports a null or blank status.
            String dbStatus = "OPEN";
            if (rconfigObj.getDBStatus() != null && rconfigObj.getDBStatus().trim().length() != 0)
            {
                dbStatus = rconfigObj.getDBStatus();
            }
            if (rconfigObj.getDBDomain() != null && rconfigObj.getDBDomain().trim().length() > 0)
            {
                params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_DB_DOMAIN, rconfigObj.getDBDomain()));
            }
            
            params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_DB_STATUS, dbStatus));
            params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_REQUEST_NAME, "ConvertToRAC"));
            params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_EM_CLUSTER_NAME, rconfigObj.getClusterName()));

            // When no prefix is set, the DB unique name is written back to the object as well as
            // to the parameters, so the XML built later uses the same prefix.
            if (rconfigObj.getInstancePrefix() != null)
            {
                params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_INSTANCE_PREFIX, rconfigObj.getInstancePrefix()));
            }
            else
            {
                //Instance prefix defaults to the DB unique name
                String dbUnqName = rconfigObj.getDBUniqueName();
                rconfigObj.setInstancePrefix(dbUnqName);
                RConfigLogger.debug(" instance prefix set to" + dbUnqName);
                params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_INSTANCE_PREFIX, rconfigObj.getInstancePrefix()));
            }

            // String.valueOf turns the booleans into "true" or "false".
            params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_IS_STANDBY, String.valueOf(rconfigObj.getIsStandby())));
            params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_IS_PHYSICAL_STANDBY, String.valueOf(rconfigObj.getIsPhysicalStandby())));

            // Primary target name and type are sent only for a standby database, and each only
            // when it is non-blank.
            if (rconfigObj.getIsStandby())
            {
                if (rconfigObj.getPrimaryDBTargetName() != null && rconfigObj.getPrimaryDBTargetName().trim().length() != 0)
                {
                    params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_PRIMARY_TARGET_NAME, rconfigObj.getPrimaryDBTargetName()));
                }
                if (rconfigObj.getPrimaryDBTargetType() != null && rconfigObj.getPrimaryDBTargetType().trim().length() != 0)
                {
                    params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_PRIMARY_TARGET_TYPE, rconfigObj.getPrimaryDBTargetType()));
                }
            }
            params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_MOVE_DG_BROKER_FILES, rconfigObj.getMoveDGBrokerFiles()));

            params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_IS_REAL_TIME_QUERY_MODE_ON, String.valueOf(rconfigObj
                    .isRealTimeQueryModeON())));

            if (rconfigObj.getDBVersion() != null && rconfigObj.getDBVersion().trim().length() != 0)
            {
                params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_DB_VERSION, rconfigObj.getDBVersion()));
            }

            if (rconfigObj.getDgBrokerStart() != null && rconfigObj.getDgBrokerStart().trim().length() != 0)
            {
                params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_DG_BROKER_START, rconfigObj.getDgBrokerStart()));
            }
            String databaseAreaParam = rconfigObj.getDatabaseArea();
            if (databaseAreaParam != null && databaseAreaParam.trim().length() != 0)
            {
                // ASM disk group locations need a leading "+": "DATA" becomes "+DATA", while
                // "+DATA" is left unchanged.
                if (rconfigObj.getIsASMDatabase() && !databaseAreaParam.startsWith("+"))
                {
                    databaseAreaParam = "+" + databaseAreaParam;
                }
                params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_DATA_FILE_LOCATION, databaseAreaParam));
            }

            // Space for the xmlInput CLOB
            params.add(new Parameter("xmlInput"));

            // Whether to suspend the job after the copy
            final String stopAfterCopy = context.getJobCmdParam(RACConfig.RCONFIG_JOB_PARAM_SUSPEND);

            // Target name and type select the host and SYS credentials below, and both references
            // are set on the object before any Convert is built from it.
            final String targetName = context.getJobCmdParam(RACConfig.RCONFIG_JOB_PARAM_TARGET_NAME);
            final String targetType = context.getJobCmdParam(RACConfig.RCONFIG_JOB_PARAM_TARGET_TYPE);
            //Get the HOST creds
            final EMCredentialReference hostCreds =
                    context.getCredentialReference("source_host_creds", targetName, targetType);
            rconfigObj.setHostCredRef(hostCreds);

            //Get the DB Credentials
            final EMCredentialReference dbCreds =
                    context.getCredentialReference("sourcedb_sys_creds", targetName, targetType);
            rconfigObj.setDBCredRef(dbCreds);

            String port = context.getJobCmdParam(RACConfig.RCONFIG_JOB_PARAM_PORT);

            // With no port given, a ClusterCheck is run synchronously to find the port of the
            // existing listener. If the check fails, port stays null and no port parameter is
            // added.
            if (port == null)
            {
                // Get existing port using rconfig ClusterCheck
                rconfigObj.setLsnrType("existing");

                // Create ClusterCheckObject
                ClusterCheck clusterCheck =
                        new ClusterCheck(rconfigObj, rconfigObj.getRequestName());
                RConfigLogger.debug("Done creating ClusterCheckObject");

                Hashtable errors = new Hashtable();
                Hashtable warnings = new Hashtable();

                // For 11.2 or later, the overload with an extra false argument is used.
                if (rconfigObj.isDB112orHigher())
                {
                    RConfigUtil.performSynchronousOp(repConn, clusterCheck, rconfigObj, errors, warnings, false);
                }
                else
                {
                    RConfigUtil.performSynchronousOp(repConn, clusterCheck, rconfigObj, errors, warnings);
                }
                RConfigLogger.debug("Done SyncOperation");
                if (clusterCheck.isSuccess() == true)
                {
                    port = clusterCheck.getExistingPort();
                    RConfigLogger.debug("Lsnr Port: " + port);
                }
                else
                {
                    RConfigLogger.debug("Error getting port number from RConfig ClusterCheck");
                }
            }
            else
            {
                // For 11.2 or later, a supplied port still means the existing listener is used.
                // Earlier versions get a new listener on that port.
                if (rconfigObj.isDB112orHigher())
                {
                    rconfigObj.setLsnrType("existing");
                }
                else
                {
                    rconfigObj.setLsnrType("new");
                    rconfigObj.setListenerPort(port);
                }
            }

            if (port != null)
            {
                params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_PORT, port));
            }
            // The presence test uses the service name from the job parameters, but the value
            // written is the one held by the object.
            if (racOneServiceName != null && !racOneServiceName.isEmpty())
            {
                params.add(new Parameter(RACConfig.RCONFIG_JOB_PARAM_RAC_ONE_SERVICE_NAME, rconfigObj.getRacOneServiceName()));
            }
            rconfigObj.setPrepareConfigMode(true);
            // Perform the RConfig operation for validation
            performValidations(rconfigObj, context);

            // Prepare mode is turned off before the XML that the job will actually run is
            // generated.
            rconfigObj.setPrepareConfigMode(false);
            // Write to the database
            final Parameter[] paramsArr = new Parameter[params.size()];
            params.toArray(paramsArr);
            context.getCommandManager().addJobParams(paramsArr);

            // Write the xmlInput
            final Convert convertStep = new Convert(rconfigObj, "ConvertToRAC");
            String largeInputParam = null;
            // A suspend value of "Y" (any case) makes the XML stop after the copy phase.
            if (stopAfterCopy != null && stopAfterCopy.equalsIgnoreCase("Y"))
            {
                largeInputParam = convertStep.toXML("STOP_AFTER_COPY");
                RConfigLogger.debug("RCONFIG XML : " + largeInputParam);
            }
            else
            {
                largeInputParam = convertStep.toXML();
                RConfigLogger.debug("RCONFIG XML : " + largeInputParam);
            }

            // Put it in a CLOB
            final CLOB largeParam =
                    JobManager.instance().getLargeParameterForUpdate(context.getCommandManager().getConnection(),
                            context.getCommandManager().getJobId(), context.getCommandManager().getExecutionId(),
                            "xmlInput");

            // Existing content in the CLOB means the job is being resumed, so the
            // resume-after-copy XML replaces it. truncate(0) clears the old text so none of it
            // stays past the end of a shorter new value.
            if (largeParam != null && largeParam.length() > 0)
            {
                // Existing input means the job is being resumed
                String largeInputParamResume = convertStep.toXML("RESUME_AFTER_COPY");

                largeParam.truncate(0);
                // CLOB offsets start at 1, so position 1 writes from the beginning.
                largeParam.putString(1, largeInputParamResume);
            }
            else
            {
                largeParam.putString(1, largeInputParam);
            }

            // Key files for the DB credentials of this Convert are pushed to the remote host
            // through the agent client used for job execution.
            RConfigUtil.performRemotePut(rconfigObj.getEMDClientForJobExecution(), rconfigObj, convertStep.getDBCredentials()
                    .getLocalKeyFile(), convertStep.getDBCredentials().getRemoteKeyFile());

            // Key files for monitoring credentials
            if (convertStep.getDbMonitoringCredentials() != null)
            {
                RConfigUtil.performRemotePut(rconfigObj.getEMDClientForJobExecution(), rconfigObj, convertStep
                        .getDbMonitoringCredentials().getLocalKeyFile(), convertStep.getDbMonitoringCredentials()
                        .getRemoteKeyFile());
            }

        }
        catch (Exception ie)
        {
            // Any failure is written to the job output and rethrown as a ConfigException carrying
            // only the message.
            writeOutput(ie.getMessage(), context.getCommandManager());
            throw new ConfigException(ie.getMessage());
        } finally 
        {        	
			// Runs on every exit path, so the target connection opened at the start is released
			// even when validation fails.
			JDBCUtil.close(targetDBconn);
        }
        // Returns 0 when every step above succeeds.
        return 0;
    }

    /**
     * Builds XML from the object while it is still in prepare mode, pushes the credential key
     * files, and runs the request on the agent. A server exception, a client exception, or an
     * error parsed from the reply document each end the step. Warnings are read only when no error
     * was found, and each is written to the job output. A reply with no document returns without
     * any check.
     */
    private void performValidations(final RconfigObject rconfigObj, final ConfigContext context) throws ConfigException
    {
        try
        {
            final RemoteCtrl client = rconfigObj.getEMDClientForJobExecution();
            final Convert convertStep = new Convert(rconfigObj, "ConvertToRAC");
            final String xmlInput = convertStep.toXML();
            RConfigLogger.debug("xmlInput=" + xmlInput);

            //Do a put of the credentials from the Key and Cred properties files
            RConfigUtil.performRemotePut(client, rconfigObj, convertStep.getDBCredentials().getLocalKeyFile(),
                    convertStep.getDBCredentials().getRemoteKeyFile());

            // Key files for monitoring credentials
            if (convertStep.getDbMonitoringCredentials() != null)
            {
                RConfigUtil.performRemotePut(rconfigObj.getEMDClientForJobExecution(), rconfigObj, convertStep
                        .getDbMonitoringCredentials().getLocalKeyFile(), convertStep.getDbMonitoringCredentials()
                        .getRemoteKeyFile());
            }

            final Response response = RConfigUtil.performRemoteOp(client, rconfigObj, xmlInput);

            if (response.getException() != null)
            {
                throw new ConfigException(response.getException());
            }

            if (response.getClientException() != null)
            {
                throw new ConfigException(response.getClientException());
            }

            if (response.getDocument() != null)
            {
                convertStep.parseDocument(response.getDocument());
                if (convertStep.getError() != null)
                {
                    throw new ConfigException(convertStep.getError());
                }
                else if (convertStep.getWarnings() != null)
                {
                    final List wList = (List) convertStep.getWarnings();
                    for (Iterator iter = wList.iterator(); iter.hasNext();)
                    {
                        final String warning = (String) iter.next();
                        RConfigLogger.debug("warnings.next()=" + warning);
                        writeOutput(warning, context.getCommandManager());
                    }
                    RConfigLogger.debug("Done with warnings");
                }
            }
        }
        catch (Exception se)
        {
            RConfigLogger.debug("Got Exception=" + se.getMessage());
            // Every exception, including the ConfigExceptions thrown above, is rewrapped here with
            // just its message.
            throw new ConfigException(se.getMessage());
        }
    }
}
