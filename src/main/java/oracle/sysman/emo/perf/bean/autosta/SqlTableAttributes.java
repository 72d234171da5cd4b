/*
 * Holds the arguments for the sql_table report; its key constants are the argument names used in
 * getDetail. Each instance keeps its own map of explicit values, and getTableProperty falls back
 * to a shared static map of defaults for keys the instance lacks. getColumnName turns a UI column
 * index into its sort key, with separate layouts for container and non-container databases.
 */
package oracle.sysman.emo.perf.bean.autosta;

import java.util.HashMap;

public class SqlTableAttributes 
{
    /**
     * Values for the finding filter argument.
     */
    public static final String FINDINGS  = "FINDINGS";
    public static final String NOFINDINGS  = "NOFINDINGS";
    public static final String ERRORS = "ERRORS";

    /**
     * Sort keys for ORDER_BY, alongside the category names below.
     */
    public static final String DBTIME_BENEFIT = "DBTIME_BENEFIT";
    public static final String SQL_BENEFIT = "SQL_BENEFIT";
    public static final String PARSING_SCHEMA = "PARSING_SCHEMA";
    public static final String PDB_NAME = "PDB_NAME";
    public static final String SQL_ID= "SQL_ID";
    
    public static final String STATS= "STATS";
    public static final String PROFILES= "PROFILES";
    public static final String INDICES= "INDICES";
    public static final String RESTRUCTURE= "RESTRUCTURE";
    public static final String ALTERNATIVE= "ALTERNATIVE";
    public static final String MISC= "MISC";
    public static final String ERROR= "ERROR";
    public static final String TIMEOUT= "TIMEOUT";
    public static final String OTHER_PROFILES= "OTHER_PROFILES";
    public static final String AUTO_PROFILES= "AUTO_PROFILES";

    /**
     * Values for the ORDER argument.
     */
    public static final String ASC= "ASC";
    public static final String DESC= "DESC";
    
    // the column names double as sort keys
public static final String[] UI_TABLE_COLUMNS = {
    null, 
    PARSING_SCHEMA, SQL_ID, 
    DBTIME_BENEFIT, SQL_BENEFIT,
    STATS, PROFILES, 
    INDICES, 
    RESTRUCTURE,
    ALTERNATIVE, MISC,
    TIMEOUT, ERROR
};

    /**
     * PDB_NAME sits after PARSING_SCHEMA, so every later index shifts by one: index 3 is
     * DBTIME_BENEFIT in UI_TABLE_COLUMNS but SQL_ID here.
     */
    public static final String[] UI_TABLE_COLUMNS_CDB = {
    null, 
    PARSING_SCHEMA, PDB_NAME, SQL_ID, 
    DBTIME_BENEFIT, SQL_BENEFIT,
    STATS, PROFILES, 
    INDICES, 
    RESTRUCTURE,
    ALTERNATIVE, MISC,
    TIMEOUT, ERROR
};

    /**
     * Kept as strings because report arguments are bound as text.
     */
    public static final String LIMIT_DEFAULT = "25";    	    
    public static final String DEFAULT_START = "1";    	    
    
    public static final String TASK_ID ="task_id";
    public static final String BEGIN_EXEC_ID="begin_exec_id";
    public static final String END_EXEC_ID="end_exec_id";
    public static final String FINDING_FILTER="finding_filter";
    public static final String ORDER_BY="order_by";
    public static final String ORDER="order";
    public static final String RESULT_LIMIT="result_limit";
    public static final String STARTING_WITH="starting_with";


    public static final String STATS_FILTER_OBJID="stats_hash_filter";
    public static final String STATS_FILTER_OBJNAME="stats_obj_name_filter";

    public static final String INDEX_FILTER_TABLEID="index_hash_filter";
    public static final String INDEX_FILTER_TABLENAME="index_tab_name_filter";
    public static final String INDEX_FILTER_IDXNAME="index_idx_name_filter";
    public static final String INDEX_FILTER_IDXCOLS="index_idx_cols_filter";
    
   
    /**
     * Only values set on this instance; defaults are never copied in.
     */
    private HashMap sqlTableParam = null;


    private static HashMap defaultValues = null;
    
    /**
     * Default report: sorted by DBTIME_BENEFIT descending, 25 rows starting at row 1.
     */
    static
    {
	    defaultValues = new HashMap();   
 	    defaultValues.put(ORDER_BY,DBTIME_BENEFIT);    
 	    defaultValues.put(ORDER,DESC);    
 	    defaultValues.put(RESULT_LIMIT,LIMIT_DEFAULT);    
 	    defaultValues.put(STARTING_WITH,DEFAULT_START);    
    }
    
    /**
     * Constructor
     */
    public SqlTableAttributes()
    {
	    sqlTableParam = new HashMap(); 
    }

    /**
     * Sets sql Table Parameters in bulk
     */
    public void setSqlTableParams(HashMap params)
    {
	    // Keys in params overwrite existing entries; a null map throws a NullPointerException.
	    sqlTableParam.putAll(params);
    }

    /**
     * Returns sql Table Params
     */
    public HashMap getSqlTableParams()
    {
	    // Returns the live map, so callers see and change this instance's explicit values, without
	    // defaults.
	    return sqlTableParam;
    }

    /**
     * Returns the value for given property
     * if the return value is null return default value if available
     */
    public String getTableProperty(String key)
    {
       // Example: with ORDER unset this returns DESC, while an unset FINDING_FILTER returns null
       // because it has no default.
       String value = (String)sqlTableParam.get(key); 
       if (value == null)
	       value = (String)defaultValues.get(key);	
       return value; 
    }

    /**
     * Sets the value for given property
     */
    public void setTableProperty(String key, String value)
    {
	   // Storing null makes getTableProperty fall back to the default for that key.
	   sqlTableParam.put(key, value); 
    }

    public static String getDefaultValue(String key)
    {
	   // Ignores any instance values.
	   return (String)defaultValues.get(key); 
    }
    
     /**
     * This will return colum name given type and index
     */
    public static String getColumnName(boolean isCdb, int index)
    {
        String[] uiTableColumns = null;
        if(isCdb)
        {
            uiTableColumns = UI_TABLE_COLUMNS_CDB;
        }
        else
        {
            uiTableColumns = UI_TABLE_COLUMNS;
        }
	// Index 0 and out-of-range indices both give null. For example, index 13 is valid only in the
	// CDB layout, which has 14 entries against 13.
	if(index >= 0 && index < uiTableColumns.length) 
	{
		return uiTableColumns[index];
	}
	return null;
    }
}
