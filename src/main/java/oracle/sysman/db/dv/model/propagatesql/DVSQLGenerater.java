package oracle.sysman.db.dv.model.propagatesql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * This interface abstracts the creation of record set
 *
 *
 */

public interface DVSQLGenerater 
{
	/**
	   * This method populates the selected object records from DV tables
	   *
	   * @param conn - The database connection object
	   * @param idsMap - The map containing object wise selected Ids
	   * @throws SQLException 
	   */
	public void populateRecords (final Connection conn, final HashMap idsMap) throws SQLException;
	
	/**
	   * This method populates all the records from DV tables
	   * @param conn - The database connection object
	   * The list is populated with query records
	   * @throws SQLException 
	   */
	public void populateAllRecords (final Connection conn) throws SQLException;
	
	/**
	 * This method generates the SQL query for the Object for given set of records
	 * @param sqlplusSepcificFormat
	 * @return StringBuffer
	 */
	public StringBuffer generateSQL(boolean sqlplusSepcificFormat);
	
	/**
	 * This method checks for user defined object details(eg: user defined realm names) for their existence in the target db 
	 * @param conn
	 * @return true if user defined object details are absent
	 */
	public boolean isUserDefinedObjectNamesAbsent(final Connection conn);
}
