/*
 * Supplies the label and value pairs shown on a migration job's run details page. Each getter
 * branches on the configType kept from the job context. Export and import types get Data Pump
 * rows, while any other type gets empty strings, except for the status row and the Oracle home
 * label. Labels come from the ConfigJobMsg resource bundle. Values come from the inherited
 * m_context map.
 */
package oracle.sysman.emo.db.migration.job;

import java.util.HashMap;

import oracle.sysman.db.util.config.CustomResultsBase;

/**
* The MigrationCustomJobResultsBean bean is a class that is used to display the left and right columns(parameter/value
* pairs) of information on the Job run details page.
**/

public class MigrationCustomJobResultsBean extends CustomResultsBase
{

	/**
	 * Empty until prepareData runs; afterwards null if the context lacks "configType", which sends
	 * every getter to its default branch.
	 */
	private String m_configType = "";

	@Override
	public void prepareData(HashMap<String, String> context) 
	{
		// The superclass handles the map first; the config type is then read from the same map, so
		// prepareData must run before any getter.
		super.prepareData(context);
		m_configType = context.get("configType");
	}

	@Override
	public String getHeader() 
	{
		if("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(m_configType))
			return getBundle().getString("MIGRATION_EXPORT_STEP");
		else if("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(m_configType))
			return getBundle().getString("MIGRATION_IMPORT_STEP");
		else
			return "";
	}


	@Override
	public String getLeft1Label() 
	{
		return getBundle().getString("STATUS");
	}

	@Override
	public String getLeft1Value() 
	{
		return getStatus();
	}

	@Override
	public String getLeft2Label() 
	{
		return getBundle().getString("Config_targetOracleHome");
	}

	@Override
	public String getLeft2Value() 
	{
		// Export reads "exportDBOH" and import "importDBOH"; a missing key yields null, not "".
		if("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(m_configType))	
			return m_context.get("exportDBOH");
		else if("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(m_configType))
			return m_context.get("importDBOH");
		else
			return "";
	}

	@Override
	public String getRight1Label() 
	{
		if(("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(m_configType))||("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(m_configType)))
			return getBundle().getString("DATAPUMP_JOB_NAME");
		else
			return "";
	}

	@Override
	public String getRight1Value() 
	{
		// The job name is a fixed prefix plus the context suffix; for example, suffix "123" shows
		// as "EXPORT_123" or "IMPORT_123", and a missing suffix as "EXPORT_null".
		if("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(m_configType))	
			return "EXPORT_" + m_context.get("datapumpJobNameSuffix");
		else if("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(m_configType))
			return "IMPORT_" + m_context.get("datapumpJobNameSuffix");
		else
			return "";
	}

	@Override
	public String getRight2Label() 
	{
		if(("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(m_configType))||("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(m_configType)))
			return getBundle().getString("DATAPUMP_JOB_STATUS");
		else
			return "";
	}

	@Override
	public String getRight2Value() 
	{
		if(("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(m_configType))||("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(m_configType)))
			return m_context.get("datapumpJobStatus");
		else
			return "";
	}

	@Override
	public String getRight3Label() 
	{
		if(("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(m_configType))||("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(m_configType)))
			return getBundle().getString("DATAPUMP_DMP_FILE");
		else
			return "";		
	}

	@Override
	public String getRight3Value() 
	{
		// Directory and file name are joined with no separator; for example, "/u01/dump/" plus
		// "exp.dmp" gives "/u01/dump/exp.dmp", so the directory value must carry its own trailing
		// separator.
		if("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(m_configType))	
			return m_context.get("exportDir") + m_context.get("exportFileName");
		else if("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(m_configType))
			return m_context.get("importDir") + m_context.get("importFileName");
		else
			return "";
	}

	@Override
	public String getLeft3Label()
	{
		// The third left row differs by type: export shows the source SID, import the service
		// name, the same "importDBService" parameter that ImportPreReqStep uses as the PDB name.
		if("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(m_configType))	
			return  getBundle().getString("EXPORT_DB_SID");
		else if("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(m_configType))
			return getBundle().getString("IMPORT_DB_SERVICE_NAME");			
		else
			return "";
	}

	@Override
	public String getLeft3Value() 
	{
		if("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(m_configType))	
			return m_context.get("exportDBSid");
		else if("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(m_configType))
			return m_context.get("importDBService");			
		else
			return "";
	}


	@Override
	public String getResourceBundleName()
	{
		return "oracle.sysman.db.rsc.config.ConfigJobMsg";
	}


}
