/*
 * Builds the text of a PL/SQL anonymous block that runs an Oracle Data Pump import through
 * DBMS_DATAPUMP, either in FULL mode or in SCHEMA mode limited to chosen schemas. A constructor
 * stores the job settings and the schema and tablespace remap maps, and getImportSQL then picks
 * the generator by import type. Both generators build the same frame: open, parallel degree, log
 * file, dump files, optional row filter, fixed parameters, start, detach. The schema variant adds
 * a schema filter and remap calls built from the maps. Every string taken from the fields passes
 * through escapeLiteral so that embedded quotes stay inside their SQL literals.
 */
package oracle.sysman.db.provisioning.model.datapump.beans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;

/**
 * Data builder bean to hold necessary information for building the import dump job sql
 */
public class ImportDataBuilderBean
{
	private String m_jobName = null;
	private String m_dumpDirectory = null;
	/**
	 * Maps each old schema name to its new one; the keys also form the set of schemas imported in
	 * SCHEMA mode, and null or empty means none.
	 */
	private Map<String,String> m_remapSchemaList = null;
	private Map<String,String> m_remapTableSpaceList = null;
	private List<String> m_dumpFileList = null;
	private DatabaseDirectoryObject m_logDirectory = null;
	/**
	 * Written into set_parallel without any range check; both constructors overwrite this default
	 * of 1.
	 */
	private int m_degreeOfParallelism = 1;
	private boolean m_onlyMetadata = false;
	/**
	 * Compared with "FULL_DATABASE" in getImportSQL; any other value selects schema-mode import,
	 * and null makes that call throw a NullPointerException.
	 */
	private String m_importType = null;
	
	/**
	 * Appended unquoted as the filetype argument of add_file for the log file; DUMP_FILE_TYPE
	 * plays the same role for each dump file.
	 */
	private static final String LOG_FILE_TYPE = "3";
	private static final String DUMP_FILE_TYPE = "1";
	
	
	/**
	 * Keeps the given maps and list by reference, so changes the caller makes afterwards show up
	 * in the generated SQL.
	 */
	public ImportDataBuilderBean(String jobName, Map<String, String> remapSchemaList
			          , Map<String, String> remapTableSpaceList, List<String> dumpFileList, String dumpDirectory
			          , DatabaseDirectoryObject logDirectory, int degreeOfParallelism, boolean onlyMetadata, String importType) {
	   super();
	   
	   m_jobName = jobName;
	   m_dumpDirectory = dumpDirectory;
	   m_remapSchemaList = remapSchemaList;
	   m_remapTableSpaceList = remapTableSpaceList;
	   m_dumpFileList = dumpFileList;
	   m_logDirectory = logDirectory;
	   m_degreeOfParallelism = degreeOfParallelism;
	   m_onlyMetadata = onlyMetadata;
	   m_importType = importType;
   }
   
   /**
    * Takes the remaps as "old:new" strings and converts each list through parseListData; a
    * malformed entry throws ProvAppIllegalDataFormatException from the constructor.
    */
   public ImportDataBuilderBean(String jobName, List<String> remapSchemaList  
               , List<String> remapTableSpaceList, List<String> dumpFileList, String dumpDirectory
               , DatabaseDirectoryObject logDirectory, int degreeOfParallelism, boolean onlyMetadata, String importType) throws ProvAppIllegalDataFormatException {
	   super();
	   
	   m_jobName = jobName;
	   m_dumpDirectory = dumpDirectory;
	   m_remapSchemaList = parseListData(remapSchemaList);
	   m_remapTableSpaceList = parseListData(remapTableSpaceList);
	   m_dumpFileList = dumpFileList;
	   m_logDirectory = logDirectory;
	   m_degreeOfParallelism = degreeOfParallelism;
	   m_onlyMetadata = onlyMetadata;
	   m_importType = importType;
   }
   
   
   /**
    * Returns null for a null list, otherwise a map from the text before the colon to the text
    * after it, where a later entry with the same old value replaces an earlier one. For example
    * ["HR:HR_TEST","SCOTT:SCOTT"] yields {HR=HR_TEST, SCOTT=SCOTT}.
    */
   private Map<String, String> parseListData(List<String> listContent) throws ProvAppIllegalDataFormatException
   {
	    Map<String, String> mapData = null;
	    
	    if(listContent == null)
	    	return mapData;
	    
	    mapData = new HashMap<String, String>(listContent.size());
	    for(String data : listContent) {
	    	// split drops trailing empty strings, so "HR:" gives one part and is rejected just
	    	// like "HR" or "A:B:C", while ":X" gives two parts and maps the empty name to X.
	    	String [] arr = data.split(":");
	    	if(arr != null && arr.length == 2)
	    		mapData.put(arr[0], arr[1]);
	    	else
	    		throw new ProvAppIllegalDataFormatException("Remap data specified in incorrect format. Format old value: new value");
	    	
	    }
	    
	    return mapData;
   }
   
   
   /**
    * Requires m_importType and m_logDirectory to be non-null, since both are dereferenced while
    * the SQL is built.
    */
   public String getImportSQL() throws ProvAppMetadataNotFoundException
   {
	   String sql = null;
	   
	   if(m_importType.equals("FULL_DATABASE"))
		   sql = getFullDatabaseImportSQL();
	   else
		   sql = getSelectedSchemasImportSQL();
	   
	   return sql;
   }
   
   public String getFullDatabaseImportSQL() throws ProvAppMetadataNotFoundException
   {
	   StringBuffer sql = new StringBuffer();
	   
	   sql.append("DECLARE\n");
	   sql.append("  h1 NUMBER;\n");
	   sql.append("BEGIN\n");
	   // Full mode imports everything in the dump files and emits no remap calls, even when remap
	   // maps were supplied.
	   sql.append("  h1 := dbms_datapump.open (operation => 'IMPORT' , job_mode => 'FULL', job_name => '").append(escapeLiteral(m_jobName)).append("', version => 'COMPATIBLE');\n");
	   sql.append("  dbms_datapump.set_parallel(handle => h1, degree => ").append(m_degreeOfParallelism).append(");\n");
	   sql.append("  dbms_datapump.add_file(handle => h1, filename => '").append(escapeLiteral(m_logDirectory.getResolvedFileName())).append("', directory => '").append(escapeLiteral(m_logDirectory.getDirectoryName())).append("', filetype => ").append(LOG_FILE_TYPE).append(");\n");
	   sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'KEEP_MASTER', value => 0);\n");
	   sql.append(getDumpFileList()); 
	   	   
	   // With only metadata requested, INCLUDE_ROWS 0 drops all table rows while INCLUDE_METADATA
	   // stays on below.
	   if(isOnlyMetadata())
		   sql.append("  dbms_datapump.data_filter(handle => h1, name => 'INCLUDE_ROWS', value => 0);\n");
	   
	   sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'DATA_ACCESS_METHOD', value => 'AUTOMATIC');\n");
	   sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'INCLUDE_METADATA', value => 1);\n");
	   sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'TABLE_EXISTS_ACTION', value => 'REPLACE');\n");
	   sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'SKIP_UNUSABLE_INDEXES', value => 1);\n");
	   // Detaching after start_job lets the block end while the job keeps running on the server,
	   // so executing the block does not wait for the import to finish.
	   sql.append("  dbms_datapump.start_job(handle => h1 ,skip_current => 0, abort_step => -1);\n");
	   sql.append("  dbms_datapump.detach(handle => h1);\n");
	   sql.append("END;\n");
	   
	   return sql.toString();
   }
   
   
   public String getSelectedSchemasImportSQL() throws ProvAppMetadataNotFoundException
   {
	   StringBuffer sql = new StringBuffer();
	   
	   sql.append("DECLARE\n");
	   sql.append("  h1 NUMBER;\n");
	   sql.append("BEGIN\n");
	   sql.append("  h1 := dbms_datapump.open (operation => 'IMPORT' , job_mode => 'SCHEMA', job_name => '").append(escapeLiteral(m_jobName)).append("', version => 'COMPATIBLE');\n");
	   sql.append("  dbms_datapump.set_parallel(handle => h1, degree => ").append(m_degreeOfParallelism).append(");\n");
	   sql.append("  dbms_datapump.add_file(handle => h1, filename => '").append(escapeLiteral(m_logDirectory.getResolvedFileName())).append("', directory => '").append(escapeLiteral(m_logDirectory.getDirectoryName())).append("', filetype => ").append(LOG_FILE_TYPE).append(");\n");
	   sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'KEEP_MASTER', value => 0);\n");
	   // The filter is an IN list of the remap map's old names; schemas that map to themselves are
	   // still imported but get no remap call below.
	   sql.append("  dbms_datapump.metadata_filter(handle => h1, name => 'SCHEMA_EXPR', value => 'IN(").append(getSchemaList()).append(")');\n");	   
	   sql.append(getDumpFileList()); 
	   // The remaps are added after the dump files and before start_job, because they have to be
	   // in place before the job starts.
	   sql.append(getSchemaRemapList());
	   sql.append(getTablespaceRemapList());
	   
	   if(isOnlyMetadata())
		   sql.append("  dbms_datapump.data_filter(handle => h1, name => 'INCLUDE_ROWS', value => 0);\n");
	   
	   sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'DATA_ACCESS_METHOD', value => 'AUTOMATIC');\n");
	   sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'INCLUDE_METADATA', value => 1);\n");
	   sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'TABLE_EXISTS_ACTION', value => 'REPLACE');\n");
	   sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'SKIP_UNUSABLE_INDEXES', value => 1);\n");
	   sql.append("  dbms_datapump.start_job(handle => h1 ,skip_current => 0, abort_step => -1);\n");
	   sql.append("  dbms_datapump.detach(handle => h1);\n");
	   sql.append("END;\n");
	   
	   return sql.toString();
   }
   
	private String getSchemaList()
	{
		StringBuffer schemaList = new StringBuffer();

		if(m_remapSchemaList != null && !m_remapSchemaList.isEmpty())
		{
			Set<String> keySet = m_remapSchemaList.keySet();

			int i = 0;
			for (String schema : keySet) {
				// Each name sits inside a string literal nested within the value literal, so
				// quotes are doubled twice: O'NEIL becomes O''NEIL and then O''''NEIL, with '' on
				// each side, e.g. ''HR'',''SCOTT''.
				schemaList.append("''").append(escapeLiteral(escapeLiteral(schema))).append("''");
				// The counter puts a comma after every key but the last, and the names appear in
				// the map's iteration order.
				if (i < keySet.size() - 1) {
					schemaList.append(",");
				}
				i++;
			}
			
			return schemaList.toString();
		}
		else
			return "";

	}

	private String getSchemaRemapList()
	{
		StringBuffer remapSchemaList = new StringBuffer();

		if(m_remapSchemaList != null && !m_remapSchemaList.isEmpty())
		{
			Set<String> keySet = m_remapSchemaList.keySet();

			for (String schema : keySet) {
				// An entry whose new name equals its old one produces no REMAP_SCHEMA call.
				if(!m_remapSchemaList.get(schema).equals(schema))
					remapSchemaList.append("  dbms_datapump.metadata_remap(handle => h1, name => 'REMAP_SCHEMA', old_value => '"+escapeLiteral(schema)+"', value => '"+escapeLiteral(m_remapSchemaList.get(schema))+"');\n");
			}
			
			return remapSchemaList.toString();
		}
		else
			return "";
	}

	private String getTablespaceRemapList()
	{
		StringBuffer remapTableSpaceList = new StringBuffer();
		
		if(m_remapTableSpaceList != null && !m_remapTableSpaceList.isEmpty())
		{
			Set<String> keySet = m_remapTableSpaceList.keySet();

			for (String tablespace : keySet) {
				// As with schemas, a tablespace mapped to itself produces no REMAP_TABLESPACE
				// call.
				if(!m_remapTableSpaceList.get(tablespace).equals(tablespace))
					remapTableSpaceList.append("  dbms_datapump.metadata_remap(handle => h1, name => 'REMAP_TABLESPACE', old_value => '"+escapeLiteral(tablespace)+"', value => '"+escapeLiteral(m_remapTableSpaceList.get(tablespace))+"');\n");
			}
			
			return remapTableSpaceList.toString();
		}
		else
			return "";
	}
   
	   private String getDumpFileList()
	   {
		   StringBuffer dumpFileList = new StringBuffer();
		   
		   // Returns "" for a null list; an empty list also yields "", even with a null directory,
		   // because the loop below has nothing to iterate.
		   if(m_dumpFileList == null || (m_dumpFileList.size() == 0 && m_dumpDirectory != null))
			   return "";
		   else
		   {
			   for(String dumpfile : m_dumpFileList)
				   dumpFileList.append("  dbms_datapump.add_file(handle => h1, filename => '").append(escapeLiteral(dumpfile)).append("', directory => '").append(escapeLiteral(m_dumpDirectory)).append("' , filetype => ").append(DUMP_FILE_TYPE).append(");\n");
			   
			   return dumpFileList.toString();
		   }
	   }

	public boolean isOnlyMetadata() {
		return m_onlyMetadata;
	}

	private static String escapeLiteral(Object value) {
		// String.valueOf turns null into the text "null", and doubling each single quote lets the
		// value sit inside a '...' literal, e.g. O'NEIL becomes O''NEIL.
		return String.valueOf(value).replace("'", "''");
	}
	   
	   
	
}
