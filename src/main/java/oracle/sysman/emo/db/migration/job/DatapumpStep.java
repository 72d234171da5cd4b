/*
 * Generates the Perl scripts for the export or import step of a database migration job, plus an
 * undo script for the export side. execute picks the export or import database from the configType
 * parameter, loads its credentials and connection details, and runs the step through the inherited
 * executePerlCommand. getPerlCommand chains calls to subroutines from migration_utils.pl: a
 * tablespace read-mode change, exportDB or importDB, and an RMANTransferStep transfer. Each call
 * is guarded by result checks that exit -1 on failure, and minimum-downtime mode (minDownTimeTTS =
 * Y) drops the transfer. Argument lists are positional: getCommonDPumpParams supplies fifteen
 * shared leading entries, and password positions are passed alongside each call. undo sends a
 * script to the source host that returns tablespaces to READ WRITE and cleans up the export
 * directory.
 */
package oracle.sysman.emo.db.migration.job;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;

public class DatapumpStep extends MigrationJobStep {
    private static final Log4jLogger  s_log        = Log4jLogger
            .getInstance(DatapumpStep.class);

    /**
     * Holds the configType job parameter recorded by execute; getConfigStepID returns it, so it is
     * "" until execute has run.
     */
    private String                    m_configStep = "";
    /**
     * Source connection details. getImportPerlCommand fills them only when
     * getMasterInstanceProperties returns exactly four values; otherwise they keep their earlier
     * values, which are "" on a new instance.
     */
    private String                    srcHost      = "";
    private String                    srcSID       = "";
    private String                    srcPort      = "";
    private String                    srcProtocol = "";

    public DatapumpStep()
    {
    }

    @Override
    public int execute(final ConfigContext context) throws ConfigException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entering method: execute in DatapumpStep");
        }

        int retVal = 0;

        // Reuses the helper stored in the shared context, or creates one and stores it on first
        // use so later steps of the same job find it.
        DBConfigHelper configHelper = ( DBConfigHelper ) context
                .getContextObject("DBConfigHelper");
        if (configHelper == null)
        {
            configHelper = new DBConfigHelper(context.getCommandParameters());
            context.setContextObject("DBConfigHelper", configHelper);
        }

        final String commandType = context.getJobCmdParam("configType");
        m_configStep = commandType;

        final String perlCommand = "print \"Error generating datapump step\"";
        String prefix = null;

        // Any configType other than the export constant, including null, is treated as import, so
        // parameters are read as importDBName and importDBType.
        if ("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(commandType))
        {
            prefix = "export";
        }
        else
        {
            prefix = "import";
        }

        String targetDBName = context.getJobCmdParam(prefix + "DBName");
        String targetDBType = context.getJobCmdParam(prefix + "DBType");

        try
        {
    		// Credentials for the chosen database are looked up under the sourcedb_op_creds usage
    		// on both sides; getCommonDPumpParams uses the same usage again.
    		EMCredentialReference dbCredRef = retrieveTargetCredentials(context, targetDBName, targetDBType, "sourcedb_op_creds");
        	
            initDBHostPortSID(context, targetDBName, targetDBType, dbCredRef);
            retVal = executePerlCommand(context, targetDBName, targetDBType);
        } catch (final Exception sx)
        {
            // Any Exception from the lookup, setup or run becomes a -1 result plus an
            // EXCEPTION_DATAPUMP job message naming the side, database, type and error text.
            retVal = -1;
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exception during execution of datapump command",
                        sx);
            }
            writeJobOutput(context, "EXCEPTION_DATAPUMP",
                    new Object[] { prefix, targetDBName, targetDBType,
                            sx.getMessage(), });
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("Leaving method: execute in DatapumpStep with "
                    + retVal);
        }

        return retVal;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emo.db.migration.job.MigrationJobStep#getPerlCommand(oracle.sysman.emo.config.ConfigContext)
     */
    @Override
    public String getPerlCommand(final ConfigContext context) throws Exception
    {
        String perlCommand = "";
        final String commandType = context.getJobCmdParam("configType");
        final String minDownTimeTTS = context
                .getJobCmdParam("minDownTimeTTS");
        RMANTransferStep rmanTransfer = null;
        perlCommand = "#!/usr/bin/perl \n    use strict; \n    use warnings; \n    require \"db/migration/migration_utils.pl\";\n";
        // The transfer step is built only outside minimum-downtime mode, where a null or non-Y
        // value counts as normal mode. Only non-empty inherited connection fields are copied, so
        // empty ones are not passed on.
        if (minDownTimeTTS == null || !minDownTimeTTS.equalsIgnoreCase("Y"))
        {
            rmanTransfer = new RMANTransferStep(true);
            // Set dbListenerHost,dbPort,dbSID values.
            if (m_dbListenerHost != null && !m_dbListenerHost.equals(""))
                rmanTransfer.setDbListenerHost(m_dbListenerHost);
            if (m_dbPort != null && !m_dbPort.equals(""))
                rmanTransfer.setDbPort(m_dbPort);
            if (m_dbSID != null && !m_dbSID.equals(""))
                rmanTransfer.setDbSID(m_dbSID);
            // Set m_pdbServiceName
            if (m_pdbServiceName != null && !m_pdbServiceName.equals(""))
                rmanTransfer.setPdbServiceName(m_pdbServiceName);
            if (m_dbProtocol != null && !m_dbProtocol.equals(""))
                rmanTransfer.setDbProtocol(m_dbProtocol);

        }
        // A configType matching neither constant returns just the header lines, with no subroutine
        // calls.
        if ("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(commandType))
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Command type : export");
            }
            if (minDownTimeTTS != null && minDownTimeTTS.equalsIgnoreCase("Y"))
            {
                perlCommand = getExportPerlMinDownTimeTTS(perlCommand,
                        context);
            } else
            {
                // Every result variable starts at -1, the value the script treats as failure.
                perlCommand = perlCommand
                        + "my $tsRes = -1;\nmy $expRes = -1;\n"
                        + "my $rmanRes = -1;\nmy $exitRes = -1;\n";
                // The export script runs three stages in order: tablespaces to READ ONLY, the
                // export call, then the transfer. Each later stage runs only if the earlier one
                // did not return -1; otherwise the script exits -1.
                perlCommand = perlCommand + "$tsRes = "
                        + getTblSpacePerlCommand(context, "READ ONLY") + "\n";
                perlCommand = perlCommand + "if ($tsRes != -1) {\n";
                perlCommand = perlCommand
                        + getExportPerlCommand(context, "$expRes");
                perlCommand = perlCommand + "if ($expRes != -1) {\n";
                perlCommand = perlCommand
                        + rmanTransfer.getPerlCommand(context, "$rmanRes");
                perlCommand = perlCommand + "}\n";
                perlCommand = perlCommand + "else{\nexit -1;\n}\n";
                perlCommand = perlCommand + "}\n else {\nexit -1;\n}\n";
                // Picks the result to report: the transfer result when the export returned 0 or
                // the transfer returned non-zero, else the export result. Example: expRes 0 and
                // rmanRes -1 give -1; expRes 1 and rmanRes 0 give 1.
                perlCommand = perlCommand
                        + "if ($expRes == 0 || $rmanRes != 0) {\n$exitRes = $rmanRes;\n}\n";
                perlCommand = perlCommand
                        + "else {\n$exitRes = $expRes;\n}\n";
                // Any result other than -1 is normalised to 0, so the script exits only with -1 or
                // 0; in the example above, 1 becomes 0.
                perlCommand = perlCommand
                        + "if ($exitRes != -1) {\n$exitRes = 0;\n}\n";
                perlCommand = perlCommand + "exit $exitRes;";
            }
        }        else if ("CONFIG_TYPE_STANDALONEDB_IMPORT"
                .equals(commandType))
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Command type : import");
            }
            if (minDownTimeTTS != null && minDownTimeTTS.equalsIgnoreCase("Y"))
            {
                perlCommand = getImportPerlMinDownTimeTTS(perlCommand,
                        context);
            } else
            {
                // Import reverses the order: the transfer runs first, and the import call runs
                // only if the transfer did not return -1.
                perlCommand = perlCommand + "my $rmanRes = -1;\n"
                        + "my $impRes = -1;\nmy $exitRes = -1;";
                perlCommand = perlCommand
                        + rmanTransfer.getPerlCommand(context, "$rmanRes");
                perlCommand = perlCommand + "if ($rmanRes != -1) {\n";
                perlCommand = perlCommand
                        + getImportPerlCommand(context, "$impRes");
                perlCommand = perlCommand + "}\n";
                perlCommand = perlCommand + "else {\nexit -1;\n}\n";
                // Reports the import result when the transfer returned 0 or the import returned
                // non-zero, else the transfer result. As on export, only -1 survives normalisation
                // as a failure.
                perlCommand = perlCommand
                        + "if ($rmanRes == 0 || $impRes != 0) {\n$exitRes = $impRes;\n}\n";
                perlCommand = perlCommand
                        + "else {\n$exitRes = $rmanRes;\n}\n";
                perlCommand = perlCommand
                        + "if ($exitRes != -1) {\n$exitRes = 0;\n}\n";
                perlCommand = perlCommand + "exit $exitRes;";
            }
        }
        return perlCommand;
    }

    private String getExportPerlCommand(final ConfigContext context, String retVarName)
            throws CredentialException, EMCredentialException, SQLException,
            TargetException
    {
        StringBuffer prlCmd = new StringBuffer();
        final String prefix = "export";

        final String targetDBName = context.getJobCmdParam(prefix + "DBName");
        final String targetDBType = context.getJobCmdParam(prefix + "DBType");

        final String excludeSysman = context
                .getJobCmdParam("excludeSysman");

        // Indices 6 and 14 given to generatePerlSubCall below are the positions of the database
        // password and the encryption password in the list built by getCommonDPumpParams.
        ArrayList<String> params = getCommonDPumpParams(context, prlCmd, "export",
                                       targetDBName, targetDBType);
        
        //No additional params are required for export.
        prlCmd.append(generatePerlSubCall("exportDB", params,retVarName, new int[] { 6, 14 }));
        return prlCmd.toString();
    }

    /**
     * Builds the importDB call. It takes the fifteen shared arguments, then the data file list,
     * the service name, an optional source protocol, the source connection and credentials, the
     * wallet password, the data file prefix and two flags. As a side effect it sets the srcHost,
     * srcPort, srcSID and srcProtocol fields.
     */
    private String getImportPerlCommand(final ConfigContext context, String retVarName)
            throws CredentialException, EMCredentialException, SQLException,
            TargetException
    {
        StringBuffer prlCmd = new StringBuffer();
        final String prefix = "import";

        final String pdbName = context.getJobCmdParam("importDBService");
        final String importDBName = context.getJobCmdParam("importDBName");
        final String isDestCdbFlag = context.getJobCmdParam("isDestCDB");
        final String isReuseDatafilename = context.getJobCmdParam("isReuseDataFileName");
        String dirname = null;
        if ( pdbName != null && !pdbName.equals(""))
        {
            dirname = "IMPORT_" + pdbName;
        }
        else
        {
            dirname = "IMPORT_" + importDBName;
        }
        final String isOmf = context.getJobCmdParam("cdbUsesOmf");
        String datafileloc = context.getJobCmdParam("importDataFilesDir");
        final String[] dataFileArray = (String[]) context
                .getJobCmdParamObject("dataFilesList");
        final String minDownTimeTTS = context
                .getJobCmdParam("minDownTimeTTS");
        
        String targetDBName = context.getJobCmdParam(prefix + "DBName");
        String targetDBType = context.getJobCmdParam(prefix + "DBType");
        
        // Outside minimum-downtime mode, when cdbUsesOmf is Y, the data file directory is read
        // from the destination database instead of taken from importDataFilesDir.
        if ( (minDownTimeTTS == null || !minDownTimeTTS.equalsIgnoreCase("Y")) && isOmf.equals("Y") )
        {
            // The path separator for the destination host comes from the repository and is handed
            // to the location query.
            String pathSep = MigrationSQLUtil.getPathSeparator((EMConnection) getReposConnection(context),targetDBName);

            if (s_log.isDebugEnabled())
            {
                s_log.debug("DatapumpStep : pathSep = " + pathSep);
            }
            
            EMCredentialReference dbCredRef = retrieveTargetCredentials(context, targetDBName, targetDBType, "sourcedb_op_creds");
            EMConnection omfConn = getTargetConnection(targetDBName, targetDBType, dbCredRef);
            // The target connection is closed in finally so it is released even when the location
            // query throws.
            try
            {
                datafileloc = MigrationSQLUtil.getPDBOMFDataFileLoc(omfConn, pdbName, pathSep);
            }
            finally
            {
                closeTargetConnection(omfConn);
            }
        }
        
        
        /* Get Source Target's database Details */
        final String srcTargetName = context.getJobCmdParam("targetDatabase"); //source db
        final String srcTargetType = context.getJobCmdParam("targetType"); //source db's type
        
        String cdbWalletPwd = null;
        String userSelForEnc = context.getJobCmdParam("userSelectionEnc");
    	// The wallet password is passed only when userSelectionEnc equals YES in any case;
    	// otherwise a null entry keeps its place in the argument list.
    	if (userSelForEnc != null && userSelForEnc.equalsIgnoreCase("YES"))
    	{
    		cdbWalletPwd = context.getJobCmdParam("cdbWalletPwd");
    						
    	}
        
        // Source connection details come from the source target's master instance, read as host,
        // port, SID and protocol in that order.
        String dbprops[] = getMasterInstanceProperties(context, srcTargetName, srcTargetType);
        
        if (dbprops.length == 4)
        {
            srcHost = dbprops[0];
            srcPort = dbprops[1];
            srcSID = dbprops[2];
            srcProtocol = dbprops[3];
        }
        
        // Source credentials use the targetdb_op_creds usage, unlike the sourcedb_op_creds lookup
        // for the destination in getCommonDPumpParams.
        EMCredentialReference dbCredRef = retrieveTargetCredentials(context, srcTargetName, srcTargetType, "targetdb_op_creds");
        String srcdbUser = ConfigUtil.getDBUsername(dbCredRef);
        String srcdbPasswd = ConfigUtil.getDBPassword(dbCredRef);
        String srcdbRole = ConfigUtil.getDBRole(dbCredRef);
        
        // When the source host's OS is reported as Windows, importFileName is uppercased and
        // written back to the job parameters before getCommonDPumpParams reads it.
        String os = MigrationSQLUtil.getOS((EMConnection) getReposConnection(context),srcHost);
        if( os.equals("Windows"))
        {
            String dmpfilename = context.getJobCmdParam("importFileName");
            dmpfilename = dmpfilename.toUpperCase();
            context.setJobCmdParamObject("importFileName",dmpfilename);
        }

        String datafiles = "";

        // Joins every data file name, each prefixed with the directory, using commas. Directory
        // /u01/data/ with a.dbf and b.dbf gives /u01/data/a.dbf,/u01/data/b.dbf. No separator is
        // inserted between directory and name, and an empty list gives an empty string.
        for (int i=0;i<dataFileArray.length;i++)
        {
            datafiles += datafileloc+dataFileArray[i];
            if( i < dataFileArray.length -1)
            {
                datafiles += ",";
            }
        }

        ArrayList<String> params =  getCommonDPumpParams(context, prlCmd, prefix, targetDBName, targetDBType);
        if ( s_log.isDebugEnabled() ) {
            s_log.debug("getImportPerlCommand(): printing datafiles string" + datafiles);
        }
        params.add(datafiles);
        
        
        
        // When importDBName has a dot after its first character, the service name replaces the
        // part before the first dot with the PDB name, so ORCL.example.com with PDB1 becomes
        // PDB1.example.com. Otherwise, or when importDBName is empty, the inherited
        // m_pdbServiceName is used.
        if ( importDBName != null && !importDBName.equals("") )
        {
        	if ( importDBName.indexOf(".") > 0 )
        	{
        		params.add(importDBName.replace(importDBName.substring(0, importDBName.indexOf(".")), pdbName));
        	}
        	else
        	{
        		params.add(m_pdbServiceName);
        	}
        }
        else
        {
        	params.add(m_pdbServiceName);
        }
        
       	String dbPluginVersion =  MigrationSQLUtil.getDBPluginVersionOnAgent(targetDBName, targetDBType, (EMConnection) getReposConnection(context));	
    	if (s_log.isDebugEnabled())
    	{
    		s_log.debug("DatapumpStep.getImportPerlCommand():dbPluginVersion:" + dbPluginVersion); 	
    	}   
    	// The source protocol is sent only when the agent's database plugin is at least 13.1.1.0.0
    	// and the protocol is non-empty. When it is present, every later argument shifts by one
    	// position.
    	if( dbPluginVersion != null && !dbPluginVersion.equals("")  && (VersionUtil.compareVersion(dbPluginVersion,"13.1.1.0.0") >= 0))
    	{
    		 if(srcProtocol != null && (srcProtocol.codePointCount(0, srcProtocol.length()) > 0))
    		 {
    			 params.add(srcProtocol);
    			 if (s_log.isDebugEnabled())
    		     {
    		       s_log.debug("DatapumpStep.getImportPerlCommand():srcProtocol:" + srcProtocol); 	
    		     }   
    		 }
    	}   
        params.add(srcHost);
        params.add(srcPort);
        params.add(srcSID);
        params.add(srcdbUser);
        params.add(srcdbPasswd);
        params.add(cdbWalletPwd);
		String dfLocPrefix = "";
        // The data file prefix joins the destination SID and PDB name with underscores, so CDB1
        // and PDB1 give CDB1_PDB1_; without a PDB name it is CDB1_.
        if(pdbName != null && !pdbName.equals(""))
        {
            dfLocPrefix =  m_dbSID + "_" + pdbName + "_";
        }
        else
        {
            dfLocPrefix =  m_dbSID + "_";
        }
		params.add(dfLocPrefix);
        
        params.add(isDestCdbFlag);
        
        params.add(isReuseDatafilename);
        
        // The source password and wallet password sit fifth and fourth from the end, whether or
        // not the protocol argument was added.
        prlCmd.append( generatePerlSubCall("importDB", params, retVarName, new int[]{ 6,14,params.size()-5,params.size()-4}));
        return prlCmd.toString();
    }
    
    /**
     * Builds the fifteen leading arguments shared by exportDB and importDB, in a fixed order.
     * Positions 0-4 hold the connection, 5-6 user and password, 7-10 directory, dump file,
     * directory and log file. Positions 11-14 hold the source version, job name, directory path
     * and encryption password.
     */
    private ArrayList<String> getCommonDPumpParams(final ConfigContext context,
            StringBuffer prlCmd, final String prefix, final String targetDBName, final String targetDBType ) 
                   throws EMCredentialException, CredentialException, SQLException,
            TargetException
    {
        TargetInstance srcDbTargetInst = null;
        final String oracleHome = context.getJobCmdParam(prefix + "DBOH");
        String dirname = null;
        final String pdbService = context
                .getJobCmdParam("importDBService");
        final String exportDBName = context.getJobCmdParam("exportDBName");
        final String importDBName = context.getJobCmdParam("importDBName");
        
        final String srcTargetName = context.getJobCmdParam("targetDatabase"); //source db
        final String srcTargetType = context.getJobCmdParam("targetType"); //source db's type
        // The source version always comes from the source target instance, whichever side is being
        // built.
        srcDbTargetInst =  TargetManager.getInstance().getTargetInstance(srcTargetName, srcTargetType);
        final String srcDbVersion = srcDbTargetInst.getProperty("Version");        
        
        // An empty importDBService counts as missing, as in getImportPerlCommand and
        // DirectoryObjectStep, so the directory name matches the object that step created.
        if(prefix.equals("export"))
        {
            if (pdbService != null && !pdbService.equals(""))
            {
                dirname = prefix.toUpperCase() + "_" +pdbService;
            }
            else
            {
                dirname = prefix.toUpperCase() + "_" +exportDBName;
            }
        }
        else if ( prefix.equals("import"))
        {
            if (pdbService != null && !pdbService.equals(""))
            {
                dirname = prefix.toUpperCase() + "_" +pdbService;
            }
            else
            {
                dirname = prefix.toUpperCase() + "_" +importDBName;
            }
        }
        // File names and the directory path are read with the prefix, e.g. exportFileName,
        // exportLogFileName and exportDir on export.
        final String dmpfilename = context.getJobCmdParam(prefix + "FileName");
        final String logfilename = context
                .getJobCmdParam(prefix + "LogFileName");
        final String jobnamesuffix = context
                .getJobCmdParam("datapumpJobNameSuffix");
        EMCredentialReference dbCredRef = retrieveTargetCredentials(context, targetDBName, targetDBType, "sourcedb_op_creds");
        String dbUser = ConfigUtil.getDBUsername(dbCredRef);
        String dbPasswd = ConfigUtil.getDBPassword(dbCredRef);
        String dbRole = ConfigUtil.getDBRole(dbCredRef);

        final String impdirpath = context.getJobCmdParam(prefix + "Dir");
        final String userSelForEnc = context.getJobCmdParam("userSelectionEnc");
        String encryptionPwd = null;

        // The encryption password stays null unless userSelectionEnc equals YES in any case.
        if (userSelForEnc != null && userSelForEnc.equalsIgnoreCase("YES"))
        {
                   encryptionPwd = context.getJobCmdParam("encryptionPwd");

        }

        final ArrayList params = new ArrayList();
        params.add(oracleHome);
        params.add(m_dbProtocol);
        params.add(m_dbListenerHost);
        params.add(m_dbPort);
        params.add(m_dbSID);
        params.add(dbUser);
        params.add(dbPasswd);
        // The directory name is placed once before the dump file name and once before the log file
        // name.
        params.add(dirname);
        params.add(dmpfilename);
        params.add(dirname);
        params.add(logfilename);
        params.add(srcDbVersion); //Put source database version
        
        // The job name is the prefix plus the datapumpJobNameSuffix parameter, e.g. export_42.
        params.add(prefix+"_"+jobnamesuffix);
        
        params.add(impdirpath);
        params.add(encryptionPwd);
        
     return params;
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emo.config.CommandStep#undo(oracle.sysman.emo.config.ConfigContext)
     */
    @Override
    public int undo(final ConfigContext context) throws ConfigException
    {
        int retVal = 0;
        DBConfigHelper configHelper = ( DBConfigHelper ) context
                .getContextObject("DBConfigHelper");
        if (configHelper == null)
        {
            configHelper = new DBConfigHelper(context.getCommandParameters());
            context.setContextObject("DBConfigHelper", configHelper);
        }
        final String commandType = context.getJobCmdParam("configType");
        if ("CONFIG_TYPE_STANDALONEDB_EXPORT"
                .equalsIgnoreCase(commandType))
        {
            try
            {
                // On success a completion message is written; any exception instead becomes a
                // FAILED_JOB_COMMANDS message and a -1 result.
                undoExportStep(context);
                writeJobOutput(context, "Config_undoMainConfig",
                        new Object[] { "Export undo step has successfully executed." });
            } catch (final Exception e)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("Failed to execute undoExportStep", e);
                }
                writeJobOutput(context, "FAILED_JOB_COMMANDS",
                        new Object[] { e.toString(), });
                retVal = -1;
            }
        }
        return retVal;
    }
    
    /**
     * Runs on the source host with its target_host_creds. The script first sets tablespaces back
     * to READ WRITE, then cleans up the export directory.
     */
    private void undoExportStep(final ConfigContext context) throws Exception
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entering method undoExportStep: ");
        }
        final String targetDBName = context.getJobCmdParam("targetDatabase");
        final String targetDBType = context.getJobCmdParam("targetType");

        final EMCredentialReference hostCreds = retrieveTargetCredentials(
                context, targetDBName, targetDBType, "target_host_creds");

        String perlCommand = "#!/usr/bin/perl \n    use strict; \n    use warnings; \n    require \"db/migration/migration_utils.pl\";\n";

        perlCommand += "\n";
        perlCommand += getTblSpacePerlCommand(context, "READ WRITE");
        perlCommand += "\n";
        perlCommand += getFileCleanupPerlCommand(context);

        final String command = "%perlbin%/perl";
        final Target target = new JobTarget(
                targetDBName, targetDBType);
        // The script is sent as UTF-8 bytes on standard input to the perl command, with no
        // command-line arguments.
        final ByteArrayInputStream is = new ByteArrayInputStream(
                perlCommand.getBytes("UTF8"));
        context.getCommandManager()
                .requestRemoteCommand(command, new String[] {}, is, target,
                        hostCreds, "command");
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Leaving method undoExportStep: ");
        }
    }

    /**
     * Builds one updateTblspcReadMode call for the source database; the agent plugin version
     * decides which optional leading arguments are sent.
     */
    private String getTblSpacePerlCommand(final ConfigContext context,
            final String tblspaceMode) throws Exception
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entering method getTblSpacePerlCommand: ");
            
        }
        final String targetName = context.getJobCmdParam("targetDatabase");
        final String targetType = context.getJobCmdParam("targetType");
        final String exportDBHome = context.getJobCmdParam("exportDBOH");
        final String usage ="sourcedb_op_creds" ;
        EMCredentialReference dbCredRef = retrieveTargetCredentials(context, targetName, targetType, usage);
        String host = "";
        String port = "";
        String sid = "";
        String protocol="";
        
        String dbprops[] = getMasterInstanceProperties(context, targetName, targetType);
        if (dbprops.length == 4)
        {
            host = dbprops[0];
            port = dbprops[1];
            sid = dbprops[2];
            protocol = dbprops[3];
        }
               
        final StringBuffer perlCommand = new StringBuffer();

        final ArrayList<String> params = new ArrayList<String>();
        EMConnection emConn=(EMConnection) getReposConnection(context);
        String dbPluginVersion =  MigrationSQLUtil.getDBPluginVersionOnAgent(targetName, targetType, emConn);
      	
            	
      	if (s_log.isDebugEnabled())
      	{
      		s_log.debug("DatapumpStep.getTblSpacePerlCommand():dbPluginVersion:" + dbPluginVersion); 	
      	}
      	        
        // Plugins at 12.1.0.6.0 or later get the non-empty exportDBOH value as the first argument.
        if( dbPluginVersion != null && !dbPluginVersion.equals("")  && (VersionUtil.compareVersion(dbPluginVersion,"12.1.0.6.0") >= 0))
    	{
            if(exportDBHome != null && (exportDBHome.codePointCount(0, exportDBHome.length()) > 0))
    		{
                params.add(exportDBHome);
    			if (s_log.isDebugEnabled())
    		    {
    			     s_log.debug("DatapumpStep.getTblSpacePerlCommand():exportDBHome:" + exportDBHome); 	
    		    }   
    		 }
        }        
      	// Plugins at 13.1.1.0.0 or later also get the non-empty protocol, placed before the host.
      	if( dbPluginVersion != null && !dbPluginVersion.equals("")  && (VersionUtil.compareVersion(dbPluginVersion,"13.1.1.0.0") >= 0))
    	{
    		 if(protocol != null && (protocol.codePointCount(0, protocol.length()) > 0))
    		 {
    			 params.add(protocol);
    			 if (s_log.isDebugEnabled())
    		     {
    		       s_log.debug("DatapumpStep.getTblSpacePerlCommand():protocol:" + protocol); 	
    		     }   
    		 }
      	}        
        params.add(host);
        params.add(port);
        params.add(sid);
        
        final String dbUser = ConfigUtil.getDBUsername(dbCredRef);
        params.add(dbUser);
        final String dbPasswd = ConfigUtil.getDBPassword(dbCredRef);
        // The password index is taken just before the password is added, so it follows the
        // optional entries: 6 when both are present, 4 when neither is.
        final int passwdIdx = params.size();
        params.add(dbPasswd);
        params.add(targetName);
        // READ WRITE is paired with FILE and READ ONLY with QUERY. Any other mode adds neither,
        // leaving the file path right after the target name.
        if (tblspaceMode.equals("READ WRITE"))
        {
            params.add("FILE");
            params.add("READ WRITE");
        } else if (tblspaceMode.equals("READ ONLY"))
        {
            params.add("QUERY");
            params.add("READ ONLY");
        }
        final String exportLoc = context.getJobCmdParam("exportDir");
        // Both modes use exportDir/tslist.txt, so the undo run addresses the same file path as the
        // export run.
        String fileName = exportLoc + "/" + "tslist.txt";
        params.add(fileName);
        perlCommand.append(generatePerlSubCall("updateTblspcReadMode", params,
                new int[] { passwdIdx }));
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Leaving method getTblSpacePerlCommand: ");
        }
        return perlCommand.toString();
    }

    private String getFileCleanupPerlCommand(final ConfigContext context)
            throws Exception
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entering method getFileCleanupPerlCommand: ");
        }
        final StringBuffer prlCmd = new StringBuffer();
        final String dirpath = context.getJobCmdParam("exportDir");
        // The directory goes through perlQuote so quotes or backslashes in the path stay inside
        // the Perl string literal.
        prlCmd.append("cleanup(" + perlQuote(dirpath) + ")");
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Leaving method getFileCleanupPerlCommand: ");
        }
        return prlCmd.toString();
    }

    @Override
    public String getConfigStepID()
    {
        return this.m_configStep;
    }

    /**
     * Wraps a value in Perl single quotes. Backslashes are escaped before quotes so the backslash
     * added in front of a quote is not doubled: it's becomes 'it\'s'. A null becomes the text null
     * via String.valueOf.
     */
    private static String perlQuote(final String value)
    {
        return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
    }
    
    /**
     * With the export prefix this builds a zipfiles call over the dump file and every data file
     * name. With any other prefix it builds an unzipfiles call with the directory and zip file
     * name.
     */
    public String getZipCommand(final ConfigContext context,final String cmdprefix)
    {
        StringBuffer prlCmd = new StringBuffer();
        String exportedZipFile = context.getJobCmdParam("exportedZipFile");
        // Only the last path element is kept: /tmp/out/mig.zip gives mig.zip.
        String zipFileName = new File(exportedZipFile).getName();

        String dirpath = context.getJobCmdParam(cmdprefix+"Dir");
        if(cmdprefix.equals("export"))
        {
            String dmpfilename = context.getJobCmdParam(cmdprefix+"FileName");
            String[] dataFileArray = (String[]) context.getJobCmdParamObject("dataFilesList");
            prlCmd.append("\nmy @files = (");
            prlCmd.append(perlQuote(dmpfilename));
            // The comma after the dump file is written only when data files follow, so an empty
            // data file list yields a one-element Perl list.
            if( dataFileArray.length > 0)
            {
                prlCmd.append(",");
            }

            for(int i=0;i<dataFileArray.length;i++)
            {
                prlCmd.append(perlQuote(dataFileArray[i]));
                if(i < dataFileArray.length-1)
                {
                    prlCmd.append(",");
                }
            }
            prlCmd.append(");\n");

            prlCmd.append("zipfiles("+perlQuote(dirpath)+","+perlQuote(zipFileName)+",@files);\n");
        }
        else
        {
            ArrayList<String> al = new ArrayList<String>();
            al.add(dirpath);
            al.add(zipFileName);
            // -1 matches no position in the two-element argument list.
            prlCmd.append(generatePerlSubCall("unzipfiles",al, new int[] { -1 }));	
        }
        return prlCmd.toString();
    }

    /**
     * Minimum-downtime export sets tablespaces to READ ONLY, then runs the export, with no
     * transfer step. The script exits 0 unless a stage returned -1.
     */
    private String getExportPerlMinDownTimeTTS(String perlCommand,final ConfigContext context) throws Exception
    {

        perlCommand += "my $tsRes = -1;\nmy $expRes = -1;\nmy $exitRes = -1;\n";
        perlCommand += "$tsRes = " + getTblSpacePerlCommand(context, "READ ONLY") + "\n";
        perlCommand += "if ($tsRes != -1) {\n";
        perlCommand += getExportPerlCommand(context,"$expRes");
        perlCommand += "}\n else {\nexit -1;\n}\n";
        perlCommand += "if ($expRes != -1 ) {\n$exitRes = 0;\n}\n";
        perlCommand += "else {\nexit -1;\n}\n";
        perlCommand += "exit $exitRes;";

      return perlCommand;

    }

    /**
     * Minimum-downtime import runs only the import call, and in this mode getImportPerlCommand
     * skips the OMF data file location lookup. Any import result other than -1 exits 0.
     */
    private String getImportPerlMinDownTimeTTS(String perlCommand, final ConfigContext context) throws Exception
    {
        perlCommand += "my $impRes = -1;\n";
        
        perlCommand += getImportPerlCommand(context,"$impRes"); 
        perlCommand += "if ($impRes != -1) {\n$impRes = 0;\n}\n";
        perlCommand += "else {\nexit -1;\n}\n";
        perlCommand += "exit $impRes;";
        
      return perlCommand;

    }

}
