/*
 * Builds Perl code that calls executeRMANConvertAndCopyCommand from migration_utils.pl to run an
 * RMAN convert and copy the datafiles. execute and undo do nothing and return 0; all of the work
 * happens in the generated script. The phase is export when configType is
 * CONFIG_TYPE_STANDALONEDB_EXPORT and import otherwise, and the phase name is used as the prefix
 * for job parameters such as exportDBOH or importDir. Connection details come from the inherited
 * m_dbSID, m_dbListenerHost, m_dbPort, m_dbProtocol and m_pdbServiceName fields, so those must be
 * set before a command is built.
 */
package oracle.sysman.emo.db.migration.job;

import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;

/**
 * class that builds the perl command executing the RMAN convert and
 * copy of the datafiles in the export and import phases.
 */
public class RMANTransferStep extends MigrationJobStep
{
    /** Logger. */
    private static final Log4jLogger s_log       = Log4jLogger.getInstance(RMANTransferStep.class);

    /**
     * When true, the Perl header lines are left out so the generated call can be placed inside
     * another script.
     */
    private boolean bEmbedded = false;
    
    public RMANTransferStep()
    {
        bEmbedded = false;
    }
    
    public RMANTransferStep(boolean embedded )
    {
        bEmbedded = embedded;
    }

    /**
     * Execute.
     * 
     * @param context
     *            the context
     * @return int
     * @throws ConfigException
     *             the config exception
     */
    @Override
    public int execute(ConfigContext context) throws ConfigException
    {
        s_log.debug("Entering method: execute in RMANTransferStep");
        return 0;
    }

    /**
     * Generate the perl command for the RMAN convert and copy step
     * 
     * @param context
     * 
     * @return generated Perl Command
     * 
     * @throws Exception
     *             the exception
     */
    @Override
    public String getPerlCommand(ConfigContext context) throws Exception
    {

        // A null return-variable name is passed on to generatePerlSubCall.
        return getPerlCommand(context, null);
    }
    
    /**
     * Generate the perl command for the RMAN convert and copy step
     * 
     * @param context
     * @param retVarName
     * 
     * @return generated Perl Command
     * 
     * @throws Exception
     *             the exception
     */
    public String getPerlCommand(ConfigContext context, String retVarName) throws Exception
    {
        String migrationPhase = "";
        String commandType = context.getJobCmdParam("configType");
        // The match is exact; any other configType, including null, selects the import phase.
        if ("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(commandType))
            migrationPhase = "export";
        else
            migrationPhase = "import";

        return getRMANPerlCommand(context, migrationPhase, retVarName);
    }

    /**
     * @param context
     * @param prefix
     * @return generated Perl Command
     * @throws CredentialException
     * @throws EMCredentialException 
     * @throws SQLException 
     */
    public String getRMANPerlCommand(ConfigContext context, String prefix) throws CredentialException, EMCredentialException, SQLException
    {
    	return getRMANPerlCommand( context, prefix, null);
    }
    
    /**
     * @param context
     * @param prefix
     * @param retVarName
     * @return generated Perl Command
     * @throws CredentialException
     * @throws EMCredentialException 
     * @throws SQLException 
     */
    public String getRMANPerlCommand(ConfigContext context, String prefix, String retVarName) throws CredentialException, EMCredentialException, SQLException
    {
        StringBuffer prlCmd = new StringBuffer();
        // With prefix "export" this reads exportDBOH, exportDir, exportDBName and exportDBType;
        // with "import" it reads the import equivalents.
        String oracleHome = context.getJobCmdParam(prefix + "DBOH");
        String oracleSID = this.m_dbSID;
        String host = this.m_dbListenerHost;
        String fileTransferDir = context.getJobCmdParam(prefix + "Dir");
        // This parameter is read in both phases but is sent only in the import phase.
        String datafileLoc = context.getJobCmdParam("importDataFilesDir");
        String targetDBName = context.getJobCmdParam(prefix + "DBName");
        String targetDBType = context.getJobCmdParam(prefix + "DBType");
                
        String port = this.m_dbPort;
        
        String protocol = this.m_dbProtocol;
        // The sourcedb_op_creds usage supplies the user and password in both phases.
        EMCredentialReference dbCredRef = retrieveTargetCredentials(context, "sourcedb_op_creds");
        String dbUser = ConfigUtil.getDBUsername(dbCredRef);
        String dbPasswd = ConfigUtil.getDBPassword(dbCredRef);
        
        if( !bEmbedded)
        {
            prlCmd.append("#!/usr/bin/perl \n    use strict; \n    use warnings; \n    require \"db/migration/migration_utils.pl\";\n");
        }
        
        ArrayList<String> params = new ArrayList<String>();
       
        // The Oracle home is always the first parameter.
        params.add(oracleHome);

        // the database plugin version on the agent decides which parameters are passed
        String dbPluginVersion = MigrationSQLUtil.getDBPluginVersionOnAgent(targetDBName, targetDBType, (EMConnection)getReposConnection(context));
        if(s_log.isDebugEnabled()) s_log.debug("RMANTransferStep.getRMANPerlCommand():dbPluginVersion:"+dbPluginVersion);
 
        //pass protocol if it exists and if dbplugin version allows
        if( (dbPluginVersion != null && !dbPluginVersion.equals(""))
                && (VersionUtil.compareVersion(dbPluginVersion, "13.1.1.0.0") >= 0
                && protocol != null && protocol.codePointCount(0, protocol.length()) > 0) )
        {            
            // The protocol is inserted only for plugin version 13.1.1.0.0 or later and a non-empty
            // protocol, which shifts every later parameter by one position.
            params.add(protocol);
            if(s_log.isDebugEnabled()) s_log.debug("RMANTransferStep.geRMANPerlCommand():protocol:"+protocol);
        }
       
        params.add(host);
        params.add(port);
        params.add(oracleSID);
        params.add(dbUser);
        // The password is at index 5 of params when protocol is added and at index 4 without it;
        // its position is passed below.
        int passwdIdx = params.size();
        params.add(dbPasswd);
        
        // These placeholders are sent unless the import phase finds two known platforms that
        // differ.
        String exportPltf = "undef";
        String importPltf = "undef";        
        String dataFileList = "undef";
        String isOmf = "N";
        
        if(prefix.equals("export"))
        {
            // In the export phase the transfer directory is sent, and OMF use is checked on the
            // export database.
            params.add(fileTransferDir);

            try
            {               
                EMConnection targetConn = getTargetConnection(targetDBName, targetDBType, dbCredRef);

                String omfLoc = MigrationSQLUtil.getOMFInfo(targetConn);
                                
                // A non-empty OMF location means Y. If the lookup throws, the exception is logged
                // and isOmf stays N.
                if(omfLoc != null && !omfLoc.equals(""))
                {
                    isOmf = "Y";
                }
                else
                {
                    isOmf  = "N";
                }
            }
            catch(Exception ex)
            {   
                s_log.debug("Exception getting omf location : ", ex);                
            }
        }
        else
        {
            // In the import phase the datafile destination is sent, and the file list comes from
            // the dataFilesList job object.
            params.add(datafileLoc);
            String [] dataFileListArray = (String []) context.getJobCmdParamObject("dataFilesList");
            dataFileList = "";
            // Builds a comma-separated list of quoted paths, with the directory joined straight to
            // each name. For example, "/stage/" with ["a.dbf","b.dbf"] gives
            // '/stage/a.dbf','/stage/b.dbf', and an empty array gives an empty string.
            for(int i=0;i < dataFileListArray.length; i++)
            {
                dataFileList = dataFileList + "'" + fileTransferDir + dataFileListArray[i] + "'";
                if(i < dataFileListArray.length - 1)
                {
                    dataFileList = dataFileList + ",";
                }
            }
            
            // In the import phase the OMF flag comes from the cdbUsesOmf job parameter instead of
            // a database query.
            isOmf = context.getJobCmdParam("cdbUsesOmf");
            
            String exportPlatform = null;
            String importPlatform = null;
            try
            {
                // A lookup failure is reported through job output and leaves that platform null.
                // The import database uses sourcedb_op_creds and the export database uses
                // targetdb_op_creds, as written.
                importPlatform = getDBPlatform(context, targetDBName, targetDBType, "sourcedb_op_creds");
            }
            catch(Exception ex)
            {
                writeJobOutput(context, "EXCEPTION_GETTING_PLATFORM",  new Object[]{targetDBName,targetDBType,ex.getMessage()});
            }
            String exportDBTargetName = context.getJobCmdParam("targetDatabase");
            String exportDBTargetType  = context.getJobCmdParam("targetType");
            try
            {
                exportPlatform = getDBPlatform(context, exportDBTargetName, exportDBTargetType, "targetdb_op_creds");
            }
            catch(Exception ex)
            {
                writeJobOutput(context, "EXCEPTION_GETTING_PLATFORM", new Object[]{exportDBTargetName,exportDBTargetType,ex.getMessage()});
            }
            // Platforms are sent only when both are known and differ; if they are equal or either
            // is unknown, both stay "undef".
            if(importPlatform != null && exportPlatform != null)
            {
                
                if(!importPlatform.equals(exportPlatform))
                {
                    exportPltf = exportPlatform;
                    importPltf = importPlatform;                    
                }
            }
            
        }
               
        params.add(exportPltf);
        params.add(importPltf); 
        
        String migrationMode = context.getJobCmdParam("migrationType");
        String excludeSYSDatafiles = "TRUE";
        // Only the Describe migration type sends FALSE; every other type, including null, sends
        // TRUE.
        if ("Describe".equals(migrationMode))
        {
            excludeSYSDatafiles = "FALSE";
        }
        
        params.add(excludeSYSDatafiles);
        params.add(isOmf);
        params.add(dataFileList);
        params.add(m_pdbServiceName);
        // RMAN logs go to the same transfer directory that holds the files.
        String logDir = fileTransferDir;
        params.add(logDir);
        
        String pdbName = context.getJobCmdParam("importDBService");
        String dfLocPrefix = "undef";
        // Only the import phase sends a datafile name prefix. For example, SID ORCL and service
        // SALES give "ORCL_SALES_".
        if(prefix.equals("import"))
        {
            dfLocPrefix = m_dbSID + "_" + pdbName +"_" ;
        }
        params.add(dfLocPrefix);

        // retVarName is passed through to the generated call, and the int array gives the
        // password's position.
        prlCmd.append(generatePerlSubCall("executeRMANConvertAndCopyCommand", params, retVarName, new int[]
        { passwdIdx }));
        return prlCmd.toString();
    }
    
    /**
     * Opens a connection with the credentials for the given usage and reads the platform and
     * endian values, closing the connection even if the query throws. It returns the first value
     * when at least two are returned, and null otherwise.
     */
    private String getDBPlatform(ConfigContext context, String targetName, String targetType, String credsUsage) throws Exception
    {
        EMCredentialReference dbCreds = retrieveTargetCredentials(context, credsUsage);
        
        EMConnection targetConn = getTargetConnection(targetName, targetType, dbCreds);
        
        String[] platformdet;
        try
        {
            platformdet = MigrationSQLUtil.getPlatformAndEndian(targetConn); 
        }
        finally
        {
            closeTargetConnection(targetConn);
        }
        
        if(platformdet != null && platformdet.length > 1)
        {
            s_log.debug("Got platform of " + targetName + " as " + platformdet[0]);
            return platformdet[0];
        }
        s_log.debug("Got platform of " + targetName + " as null");
        
        return null;
    }

    /**
     * Undo.
     * 
     * @param context
     *            the context
     * @return int
     * @throws ConfigException
     *             the config exception
     */
    @Override
    public int undo(ConfigContext context) throws ConfigException
    {
        // There is nothing to undo, because execute performs no action.
        return 0;
    }

    @Override
    public String getConfigStepID()
    {
        // The step ID is always empty, unlike PostMigrationStep, which reports configType.
        return "";
    }

}
