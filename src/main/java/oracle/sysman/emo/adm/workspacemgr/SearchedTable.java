/*
 * Describes one table found by a search, identified by the schema and name read from the OWNER and
 * TABLE_NAME columns of a result row. Callers also attach a conflict resolution option and a
 * TableDataWithRowDetails through the setters. mapFromResultSet fills only name and schema, so the
 * option and table data stay null until they are set.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;

public class SearchedTable implements ResultSetMappedObject
{
    private static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");

    protected String name ;
    protected String schema ;
	protected String resolveConflictOption;

	protected TableDataWithRowDetails tableData;

    /**
     * Holds the four conflict resolution option keys; setResolveConflictOption accepts any string
     * and does not check it against this array.
     */
    public static final String [] RESOLUTION_TABLE_OPTIONS = new String[] {"CONFLICT_RESOLUTION_NONE",
																    "CONFLICT_RESOLVE_ALL_BASE",
																    "CONFLICT_RESOLVE_ALL_CHILD",
																    "CONFLICT_RESOLVE_ALL_PARENT" };
	/**
	 * @return Returns the tableData.
	 */
	public TableDataWithRowDetails getTableData() {
		return tableData;
	}
	/**
	 * @param tableData The tableData to set.
	 */
	public void setTableData(TableDataWithRowDetails tableData) {
		this.tableData = tableData;
	}
	/**
	 * @return Returns the resolveConflictOption.
	 */
	public String getResolveConflictOption() {
		return resolveConflictOption;
	}
	/**
	 * @param resolveConflictOption The resolveConflictOption to set.
	 */
	public void setResolveConflictOption(String resolveConflictOption) {
		this.resolveConflictOption = resolveConflictOption;
	}


    public String getName(  )
    {
        return name;
    }

    public String getSchema(  )
    {
        return schema;
    }

    public String getFullyQualifiedName()
	{
		// Joins schema and name with a dot, so schema HR and name ORDERS give "HR.ORDERS"; a null
		// part shows as the text "null".
		return getSchema()+"."+getName();
	}

	/**
     @todo override this from topology
	*/
	public boolean isTopology()
	{
		// Always false in this class.
		return false;
	}


    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append( "SearchedTable[" );
            buffer.append( "name = " ).append( name );
            buffer.append( " ,  schema = " ).append( schema );
        buffer.append( "]" );
        return buffer.toString();
    }

    public void mapFromResultSet(ResultSet rs) throws SQLException
    {
        // A null result set leaves the fields unchanged; otherwise the cursor must already be on a
        // row, since next is not called here.
        if (rs==null)
        {
            logger.debug("[SearchedTable:mapFromResultSet]null Resultset");
            return;
        }
        name = WorkspaceUtils.formatStringValue(rs.getString("TABLE_NAME"));
        schema = WorkspaceUtils.formatStringValue(rs.getString("OWNER"));
    }

}
