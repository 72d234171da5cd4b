/*
 * Deletes a migration working directory on the source or destination host by running a generated
 * Perl cleanup script. execute makes sure a DBConfigHelper is in the shared context and reads
 * configType. For source cleanup it takes the export directory and the source host credentials;
 * for post-PDB migration it takes the import directory and the target host credentials. It then
 * runs executePerlCommand, which is expected to call getPerlCommand, and that method reads the
 * m_dirPath set just before. getCleanupFiles separately assembles the names of the data files, the
 * dump file and, for Datapump, tslist.txt.
 */
package oracle.sysman.emo.db.migration.job;

import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;

public class CleanupStep extends MigrationJobStep
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(CleanupStep.class);
    /**
     * Holds the configType value after execute; it is empty before execute runs.
     */
    private String m_configStep = "";
    /**
     * Set by execute and read by getPerlCommand, so execute must assign it before the Perl command
     * is built.
     */
    private String m_dirPath = null;
    
    @Override
    public int execute(ConfigContext context) throws ConfigException 
    {
        s_log.debug("Entering method: execute in CleanupStep");
        // retVal starts at 0 and is set to -1 when reading parameters or credentials fails or the
        // Perl command cannot be run.
        int retVal = 0;

        // Check if the configuration helper object already exists
        DBConfigHelper configHelper = 
        	(DBConfigHelper) context.getContextObject("DBConfigHelper");       
        if (configHelper == null)
        {
        	// Create the configuration helper object this time
        	configHelper = new DBConfigHelper(context.getCommandParameters());
 
        	// Add it to the context for future use
        	context.setContextObject("DBConfigHelper", configHelper);
        }
        
        // Determine the requested operation/config step	
        String commandType = context.getJobCmdParam("configType");
        m_configStep = commandType;

        String dbName = null;
        String dbType = null;
        EMCredentialReference hostCreds = null;
                
        // Step names are compared case-insensitively.
        if (m_configStep.equalsIgnoreCase("CONFIG_TYPE_MIG_SRC_CLEANUP"))
        {
        	try
        	{
        		dbName = context.getJobCmdParam("targetDatabase");
        		dbType = context.getJobCmdParam("targetType");
        		m_dirPath = context.getJobCmdParam("exportDir");
        		
                hostCreds = retrieveTargetCredentials(context, dbName, dbType, "source_host_creds");
        	}
        	catch (Exception sx)
        	{
        		 // A failure here sets -1, but the Perl cleanup below is still attempted.
        		 retVal = -1;
        		s_log.debug("Exception during cleanup of export directory: ", sx);
        	}
        }
        else if (m_configStep.equalsIgnoreCase("CONFIG_TYPE_POST_PDB_MIGRATE"))
        {
        	try
        	{
        		dbName = context.getJobCmdParam("importDBName");
        		dbType = context.getJobCmdParam("importDBType");
        		m_dirPath = context.getJobCmdParam("importDir");
        		
            	hostCreds = retrieveTargetCredentials(context, dbName, dbType, "target_host_creds");
        	}
        	catch (Exception sx)
        	{
        		 retVal = -1;
        		s_log.debug("Exception during cleanup of import directory: ", sx);
        	}
        }
        
        // The Perl command runs on every path, even after a failed parameter read; for any other
        // configType, dbName and dbType stay null.
        if (executePerlCommand(context, dbName, dbType) != 0)
            retVal = -1;
        
        s_log.debug("Leaving method: execute in CleanupStep with " + retVal);
        return retVal;
    }

    @Override
    public String getPerlCommand(ConfigContext context) throws Exception 
    {
		StringBuffer prlCmd = new StringBuffer();
		
		// Escape characters that are special inside a Perl double-quoted string
		String dirPath = m_dirPath == null ? null : m_dirPath.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("$", "\\$").replace("@", "\\@");
		prlCmd.append("#!/usr/bin/perl \n    use strict; \n    use warnings; \n    require \"db/migration/migration_utils.pl\";\n");
		// A null directory path is appended as the text null inside the quotes.
		prlCmd.append("cleanup(\""+ dirPath + "\");\n");
		return prlCmd.toString();
	}
    
    /**
     * Builds the list in order: every entry of dataFilesList, then the value of the prefix +
     * "FileName" parameter, then tslist.txt when migrationType is Datapump in any case.
     */
    public ArrayList<String> getCleanupFiles(ConfigContext context, String prefix)
    { 
    	 ArrayList<String> cleanupList = new ArrayList<String>();
	    	
	     context.getJobCmdParam("configType");
	
	    String[] dataFileArray = (String[])context.getJobCmdParamObject("dataFilesList");
	    
	    for (int i=0; i< dataFileArray.length; i++)
	    {
	    	cleanupList.add(dataFileArray[i]);	    	 
	    }

	    // The key is built from the prefix; for example, a prefix of "x" reads "xFileName".
	    String dmpfile=context.getJobCmdParam(prefix + "FileName");
	    cleanupList.add(dmpfile);
	    
	    String migMethod = context.getJobCmdParam("migrationType");

	    if ((migMethod != null) && (migMethod.equalsIgnoreCase("Datapump")))
	    {
	    	cleanupList.add("tslist.txt");
	    }
	    
	    return cleanupList;

    }
    
    @Override
    public String getConfigStepID()
    {
        return m_configStep;
    }
    
}
