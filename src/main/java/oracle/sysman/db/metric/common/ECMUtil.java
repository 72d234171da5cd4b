package oracle.sysman.db.metric.common;

import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class contains common utility methods for all ecm classes.  
 * 
 *
 */
public class ECMUtil {

	private static Logger s_logger = Logger.getLogger(ECMUtil.class);
	public static final String COMPOSITE_TYPE = "composite";
	public static final String GEN_SYS = "generic_system";
	
	/**
	 * This method appends the filter with the condition to be added. 
	 * This method uses the Bulk Bind.
	 * 
	 * @param query
	 * @param columnName
	 * @param columnValues
	 * @param tableAlias
	 * @param isFirst
	 * @return the query
	 */
	public static StringBuilder appendFilterWithStringArray(final StringBuilder query,
			String columnName, final List<String> columnValues,
			String tableAlias, final boolean isFirst) 
			{
		// A null or empty list leaves the query untouched, and no bind placeholder is added.
		// Callers must then skip binding the array.
		if (columnValues != null && columnValues.size() > 0) 
		{
			if (isFirst) 
			{
				query.append(" where ");
			} 
			else
			{
				query.append(" and ");
			}
			if (tableAlias != null)
			{
				query.append(tableAlias).append(".");
			}
			query.append(columnName);
			
			// The hint tells the optimizer to assume about 10 rows in the bound array, whatever
			// its real size.
			int cardinality = 10;
			// The single ? must be bound to an array of the named SQL collection type. The list
			// values are not read here; only its emptiness matters.
			query.append(" in (select /*+ cardinality(arr, "+cardinality+") */ column_value from  table (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ");
			
		}

		return query;
	}
	
	/**
	 * Add the columns to the query
	 * 
	 * @param colValues
	 * @param query
	 * @param colName
	 * @param tableAlias
	 * @param isFirst
	 */
	public static void appendColumnFilter(
			final List<String> colValues, final StringBuilder query, String colName,
			String tableAlias, final boolean isFirst) {

		// A null or empty list adds nothing. The caller must track isFirst itself, since this
		// method does not report whether it wrote a where clause.
		if (colValues != null && colValues.size() > 0) {
			
			if (isFirst) {
				// tableAlias is appended as is; a null alias yields the literal text "null.".
				query.append(" where ").append(tableAlias).append(".").append(colName).append(" in ( ");
			} else {
				query.append(" and ").append(tableAlias).append(".").append(colName).append(" in ( ");
			}
			boolean multple = false;
			// Example: ["a","b'c"] gives " in ( 'a' ,'b''c' )".
			for(int i=0;i<colValues.size();i++)
			{
				if(multple)
				{	
					query.append(" ,'").append(escapeLiteral(colValues.get(i))).append("'");
				}
				else
				{
					query.append("'").append(escapeLiteral(colValues.get(i))).append("'");
				}
				if(!multple)
				{
					multple=true;
				}
			
			}
			query.append(" )");

		}

	}

	/**
	 * Doubles single quotes so the value stays inside its SQL string literal.
	 */
	private static String escapeLiteral(String value) {
		// A null value stays null, and StringBuilder then appends the text null inside the quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Add the columns to the query
	 * 
	 * @param colValues
	 * @param query
	 * @param colName
	 * @param tableAlias
	 * @param isFirst
	 */
	public static void appendIntColumnFilter(
			final List<Integer> colValues, final StringBuilder query, String colName,
			String tableAlias, final boolean isFirst) {

		if (colValues != null && colValues.size() > 0) {
			
			if (isFirst) {
				query.append(" where ").append(tableAlias).append(".").append(colName).append(" in ( ");
			} else {
				query.append(" and ").append(tableAlias).append(".").append(colName).append(" in ( ");
			}
			boolean multple = false;
			// The values are written as unquoted numbers. Example: [1,0] gives " in ( 1 ,0 )"; a
			// null element is written as the text null.
			for(int i=0;i<colValues.size();i++)
			{
				if(multple)
				{	
					query.append(" ,").append(colValues.get(i));
				}
				else
				{
					query.append(colValues.get(i));
				}
				if(!multple)
				{
					multple=true;
				}
			
			}
			query.append(" )");

		}

	}
	
	


}
