/*
 * Reads Oracle Workspace Manager diff and conflict data over a JDBC connection and shapes it for
 * display. Each entry point first sets the session comparison with a PL/SQL call on the given
 * connection: SetDiffVersions for two workspace/savepoint pairs, or SetConflictWorkspace for one
 * workspace. Only then does it read on that same connection, either the versioned tables flagged
 * DIFF or conflict, or the rows of a table's _DIFF or _CONF view loaded through
 * DisplayContentsObject. View rows are regrouped three at a time into SingleRowData entries. Each
 * entry holds a summary row keyed by primary key values with one status cell per workspace, and a
 * detail grid of every column's value per workspace.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.DisplayContentsObject;
import oracle.sysman.emo.adm.schema.TableViewDataBrowsingUIDataSource;

public class WorkspaceDiffConflictUtil {
	private static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");
	/**
	 * Column names dropped from primary key lists by filterPrimaryKey, compared case-sensitively.
	 */
	public static String SystemFields[]={"VERSION","DELSTATUS"};
	/**
	 * Workspace column searched for in conflict views; diff views use DIFF_WORKSPACE_COLUMN
	 * instead, and both are matched case-insensitively against view column names.
	 */
	public static String WM_WORKSPACE_COLUMN="WM_WORKSPACE";
	public static String DIFF_WORKSPACE_COLUMN="WM_DIFFVER";
	/**
	 * Per-row status column of conflict views; WM_DIFF_CODE_COLUMN plays this role in diff views,
	 * and its value fills the workspace's cell in the summary row.
	 */
	public static String WM_DELETED_COLUMN="WM_DELETED";
	public static String WM_DIFF_CODE_COLUMN="WM_CODE";
	/**
	 * Names labelling the base copy in diff and conflict data, used as a summary and detail header
	 * and to recognise the base row within each group of three view rows.
	 */
	public static String DIFFBASE_WORKSPACE="DiffBase";
	public static String CONF_BASE_WORKSPACE="BASE";
	
	
	public static SearchedTableList getDiffsTablesFor(EMConnection connection, String workspace1, String savepoint1, String workspace2, String savepoint2) throws AdminObjectException {
		String diffTableListSQL;
		// Diff versions are set first, and the query below runs afterwards on the same connection,
		// so its DIFF flags are read with these versions in place.
		setDiffWorkspaces(connection, workspace1, savepoint1, workspace2, savepoint2);
		diffTableListSQL="select TABLE_NAME, OWNER from ALL_WM_VERSIONED_TABLES where DIFF='YES'";
		SearchedTableList searchedTables = new SearchedTableList();
		//execute SQL and set AdminObjectList 
		WorkspaceObjectCommandHandler.getInstance().executeAndPopulateList(connection, diffTableListSQL, searchedTables, new String[0][]);
		logger.debug("[getDiffsTablesFor]:SearchedTableList:"+searchedTables);
		return searchedTables;
	}

	/**
	 * Builds one DBMS_WM.SetDiffVersions call, wraps it with wrapSQLsInBeginEndBlock and binds the
	 * values positionally as workspace1, savepoint1, workspace2, savepoint2.
	 */
	public static void setDiffWorkspaces(EMConnection connection, String workspace1, String savepoint1, String workspace2, String savepoint2) throws AdminObjectException {
		String strSQL = "DBMS_WM.SetDiffVersions(?,?,?,?);\n";
		String[] bindings = {workspace1,savepoint1,workspace2,savepoint2};
		System.out.println("[genSetDiffWorkspacesSQL] Generated SQL:"+strSQL);
		String strCallable = WorkspaceObjectCommandHandler.wrapSQLsInBeginEndBlock(new String[] { strSQL });
		System.out.println("[genSetDiffWorkspacesSQL] Generated Callable SQL :"+strSQL);
		executeBlockWithBindings(connection, strCallable, bindings);
	}

	/**
	 * Binds every value as a string to placeholders 1..n in array order and executes once, so the
	 * array length has to match the placeholder count. A SQLException is rethrown as
	 * AdminObjectException carrying only its message, and the statement is closed whether or not
	 * execution fails.
	 */
	private static void executeBlockWithBindings(EMConnection connection, String block, String[] bindings) throws AdminObjectException {
		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement(block);
			for (int i = 0; i < bindings.length; i++) {
				stmt.setString(i + 1, bindings[i]);
			}
			stmt.execute();
		}
		catch (SQLException exp)
		{
			throw new AdminObjectException(exp.getMessage());
		}
		finally {
			JDBCUtil.close(stmt, (ResultSet) null);
		}
	}

	public static SearchedTableList getConflictsTablesFor(EMConnection connection, String workspaceName) throws AdminObjectException {
		String conflictTableListSQL;
		// The conflict workspace is set before the conflict='YES' query so that query runs with it
		// in place on the same connection.
		setConflictWorkspace(connection, workspaceName);
		conflictTableListSQL="select TABLE_NAME, OWNER from ALL_WM_VERSIONED_TABLES where conflict='YES'";
		SearchedTableList searchedTables = new SearchedTableList();
		//execute SQL and set AdminObjectList 
		WorkspaceObjectCommandHandler.getInstance().executeAndPopulateList(connection, conflictTableListSQL, searchedTables, new String[0][]);
		logger.debug("[getConflictsTablesFor]:SearchedTableList:"+searchedTables);
		System.out.println("[getConflictsTablesFor]:SearchedTableList:"+searchedTables);
		return searchedTables;
	}

	/**
	 * Same pattern as setDiffWorkspaces with a single placeholder bound to the workspace name.
	 */
	public static void setConflictWorkspace(EMConnection connection, String workspaceName) throws AdminObjectException {
		String callableSetDiffSQL;
		callableSetDiffSQL="DBMS_WM.SetConflictWorkspace(?);\n";
		String[] bindings = {workspaceName};
		callableSetDiffSQL = WorkspaceObjectCommandHandler.wrapSQLsInBeginEndBlock(new String[] { callableSetDiffSQL });
		executeBlockWithBindings(connection, callableSetDiffSQL, bindings);
	}
	/**
	 * Resolves the physical table behind a versioned table, then returns that table's primary key
	 * column names with SystemFields entries removed.
	 */
	public static List getPrimaryKeysFor(EMConnection connection, String schemaName, String tableName) throws AdminObjectException {
		String sqlGetPhysicaltable="SELECT DBMS_WM.GetPhysicalTableName(?,?) FROM DUAL";
		// Fallback used when nothing resolves: the logical name upper-cased, passed as is to the
		// key query below.
		String physicalTableName=tableName.toUpperCase();
		ResultSet rs=null;
		PreparedStatement stmt = null;
		// For databases reporting version 10 or higher the name comes from
		// DBMS_WM.GetPhysicalTableName; an empty result keeps the upper-cased fallback.
		if (connection.isVersionEqualOrHigher("10")) {
			try {
				stmt = connection.prepareStatement(sqlGetPhysicaltable);
				stmt.setString(1, schemaName);
				stmt.setString(2, tableName);
				rs = stmt.executeQuery();
				if (rs.next()) {
					physicalTableName = rs.getString(1);
				} else {
					logger.debug("Empty resultset");
				}
			} 
			catch (SQLException exp)
			{
				throw new AdminObjectException(exp.getMessage());
			} 
			finally {
				JDBCUtil.close(stmt, rs);
			}
		} else {
			// Older databases: if the table is listed as versioned for this owner, the physical
			// name becomes the given name plus _LT; otherwise the fallback stays.
			try {
				stmt = connection.prepareStatement("SELECT COUNT(*) FROM WMSYS.ALL_WM_VERSIONED_TABLES WHERE TABLE_NAME = ? AND OWNER = ?");
				stmt.setString(1, tableName);
				stmt.setString(2, schemaName);
				rs = stmt.executeQuery();
				if (rs.next() && rs.getInt(1) > 0) 
				{
					physicalTableName = tableName + "_LT";
				}
			}
			catch (SQLException exp)
			{
				throw new AdminObjectException(exp.getMessage());
			}
			finally {
				JDBCUtil.close(stmt, rs);
			}
		}
		System.out.println("[getConflictsTablesFor]:physicalTableName:"+physicalTableName);
		// Constraints are joined on both name and owner.
		String sqlGetPrimaryKeys="SELECT b.column_name "+ 
		 " FROM sys.all_constraints a, all_cons_columns b"+
		" WHERE a.constraint_type='P'  "+
		  " AND a.constraint_name=b.constraint_name AND a.owner=b.owner  "+
		  " and a.owner=? and a.table_name=?";
		List primaryKeysLst=new ArrayList();
		String tempkey=null;
		// stmt and rs are reused here; the earlier ones were already closed in their finally
		// block.
		try {
			stmt = connection.prepareStatement(sqlGetPrimaryKeys);
			stmt.setString(1, schemaName);
			stmt.setString(2, physicalTableName);
			rs = stmt.executeQuery();
			// Each returned key column is kept unless filterPrimaryKey rejects it, so keys ID and
			// VERSION yield just [ID].
			while(rs.next())
			{
				tempkey=rs.getString(1);
				if(filterPrimaryKey(tempkey))
				{
					primaryKeysLst.add(tempkey);
					System.out.println("[getConflictsTablesFor]:physicalTableName:"+tempkey);
				}
			}
		} 
		catch (SQLException exp)
		{
			throw new AdminObjectException(exp.getMessage());
		} 
		finally {
			JDBCUtil.close(stmt, rs);
		}
		return primaryKeysLst;
	}
	
	/**
	 * Returns false only for an exact, case-sensitive match with a SystemFields entry; a null name
	 * returns true.
	 */
	private static boolean filterPrimaryKey(String tempkey) {
		for(int i=0;i<SystemFields.length;i++)
		{
			if(SystemFields[i].equals(tempkey))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Conflict variant: only workspace1 is passed to setConflictWorkspace, while workspace2 is
	 * kept for headers and row matching.
	 */
	public static TableDataWithRowDetails getConflictsTableDetailsDisplayDataFor(EMConnection conn,String schemaName, String tableName, String workspace1, String workspace2)  throws AdminObjectException, SQLException
	{
		TableDataWithRowDetails tableDataWithDetails = new TableDataWithRowDetails(schemaName, tableName, workspace1,workspace2);
		return getTableDetailsDisplayDataFor(conn,tableDataWithDetails);
	}
	
	/**
	 * Diff variant: both workspace/savepoint pairs go to SetDiffVersions before the view is read.
	 */
	public static TableDataWithRowDetails getDiffsTableDetailsDisplayDataFor(EMConnection conn,String schemaName, String tableName, String workspace1,String sp1, String workspace2,String sp2)  throws AdminObjectException, SQLException
	{
		TableDataWithRowDetails tableDataWithDetails = new TableDataWithRowDetails(schemaName, tableName, workspace1,sp1,workspace2,sp2);
		System.out.println("tableDataWithDetails:"+tableDataWithDetails);
		return getTableDetailsDisplayDataFor(conn,tableDataWithDetails);
	}
	
	/**
	 * Sets the session comparison and then loads the matching view through DisplayContentsObject;
	 * for table EMP that is EMP_CONF or EMP_DIFF in the same schema.
	 */
	private static TableDataWithRowDetails getTableDetailsDisplayDataFor(EMConnection conn,TableDataWithRowDetails tableDataWithDetails) throws AdminObjectException, SQLException
	{
		String schemaName=tableDataWithDetails.getSchemaName();
		String tableName=tableDataWithDetails.getTableName();
		String workspace1=tableDataWithDetails.getWorkspace1();
		if(tableDataWithDetails.isConflict())
		{
			setConflictWorkspace(conn, workspace1);
		}else
		{
			setDiffWorkspaces( conn,  workspace1,  tableDataWithDetails.getWorkspace1Savepoint(),  tableDataWithDetails.getWorkspace2(),  tableDataWithDetails.getWorkspace2Savepoint());
		}
		DisplayContentsObject contentsObject = new DisplayContentsObject();
		contentsObject.setEMConnection(conn);

		contentsObject.setSchemaName(schemaName);
		if(tableDataWithDetails.isConflict())
		{
			contentsObject.setName(tableName+"_CONF");
		}else
		{
			contentsObject.setName(tableName+"_DIFF");
		}
		contentsObject.setDBObjectType("VIEW");
		contentsObject.setDisplayOption(0);
		contentsObject.initialize();
		contentsObject.populate();
		// The tip is copied even when the view has no columns, in which case no rows are attached
		// and the object is returned as built.
		tableDataWithDetails.setTip(contentsObject.getTip());
		TableViewDataBrowsingUIDataSource oldUIdataSource=contentsObject.getTableViewDataBrowingUIDS();
		if(oldUIdataSource.getColumnCount() >0 )
		{
			tableDataWithDetails=fetchDisplayData(conn, tableDataWithDetails,oldUIdataSource);
		}
		return tableDataWithDetails;
	}
	
	private static TableDataWithRowDetails fetchDisplayData(EMConnection conn, TableDataWithRowDetails tableDataWithDetails,TableViewDataBrowsingUIDataSource oldUIdataSource) throws AdminObjectException
	{
		String schemaName=tableDataWithDetails.getSchemaName();
		String tableName=tableDataWithDetails.getTableName();
		String workspace1=tableDataWithDetails.getWorkspace1();
		String workspace2=tableDataWithDetails.getWorkspace2();
		// Keys are looked up for the base table, not the view, and then located by name among the
		// view's columns.
		List primaryKeysColumns=WorkspaceDiffConflictUtil.getPrimaryKeysFor(conn, schemaName, tableName);
		String[] dbtableAllColumns=oldUIdataSource.getColumnNames();
		int pkIndexs[]=getPrimaryKeyColoumnsIndexs(dbtableAllColumns, primaryKeysColumns);
		// Both indexes choose their column from getDataOption, while the headers below branch on
		// isConflict.
		int wmWorkspaceIndex=getWMColoumnIndex(dbtableAllColumns,tableDataWithDetails.getDataOption());
		int wmTitleIconDetailsIndex=getWMTitleIconDetailsIndex(dbtableAllColumns,tableDataWithDetails.getDataOption());
		// Summary headers are the key columns followed by the base, first and second workspace
		// names; detail headers start with Column Name instead of the keys.
		String tableColumnHeaders[]=getDisplaySummaryColumnHeaders(primaryKeysColumns, tableDataWithDetails);
		String rowDetailsColumnHeaders[]=getDisplayDetailsColumnHeaders(workspace1, workspace2, tableDataWithDetails);
		tableDataWithDetails.setDetailColumnsHeaders(rowDetailsColumnHeaders);
		tableDataWithDetails.setSummaryColumnsHeaders(tableColumnHeaders);
		//set the column indexs to dispay from actual data
		Map displayColumnTitlesIndexsMapForSummaryMode=getDisplayTitleColoumnHeadersMapWithIndexs(tableColumnHeaders);
		//traverse rows of 0 to n 
		List allRows=new LinkedList();
		SingleRowData singleRow=null;
		// Any remainder of rowCount/3 is dropped: 7 view rows give 2 display rows, and the seventh
		// is ignored.
		int rowCount=oldUIdataSource.getRowCount();
		// every displayed row is built from three consecutive rows of the view
		int displayrowCount=rowCount/3;
		for(int rowIndex=0;rowIndex < displayrowCount;rowIndex++)
		{
			singleRow=getCurrentRowData(rowIndex,tableDataWithDetails,oldUIdataSource,pkIndexs,wmWorkspaceIndex,wmTitleIconDetailsIndex,displayColumnTitlesIndexsMapForSummaryMode,dbtableAllColumns);
			String rowdata[]=singleRow.getRowData();
			String detaildata[][]=singleRow.getRowDetailData();
			allRows.add(singleRow);
			System.out.println(WorkspaceUtils.getDebugStringFromStringArray(tableColumnHeaders));
			System.out.println(WorkspaceUtils.getDebugStringFromStringArray(rowdata));
			System.out.println(WorkspaceUtils.getDebugStringFromStringArray(rowDetailsColumnHeaders));
			System.out.println(WorkspaceUtils.getDebugStringFromStringArray(detaildata));
		}
		tableDataWithDetails.setTableSingleRows((SingleRowData[])allRows.toArray(new SingleRowData[allRows.size()]));
		return tableDataWithDetails;
	}
	
	/**
	 * Builds one display row from view rows rownum*3 through rownum*3+2, so rownum 2 reads rows 6,
	 * 7 and 8. Key values and the where clause come from the first of the three rows only. The
	 * wmDeletedIndex parameter receives the status column index found by
	 * getWMTitleIconDetailsIndex.
	 */
	private static SingleRowData getCurrentRowData(int rownum, TableDataWithRowDetails tableDataWithDetails, TableViewDataBrowsingUIDataSource oldUIdataSource,int[] pkIndexs,int wmWorkspaceIndex, int wmDeletedIndex, Map displayTitleColoumnHeadersMapWithIndexs,String[] tableAllColumns) 
	{
		int actualRownumStart=rownum*3;
		int actualRownumEnd=(rownum+1)*3;
		// One summary cell per header: key values fill the first pkIndexs.length cells, and status
		// values fill the workspace cells by header lookup.
		String rowData[]=new String[displayTitleColoumnHeadersMapWithIndexs.size()];
		// One detail row per view column: cell 0 holds the column name, and cells 1 to 3 hold the
		// base, first and second workspace values.
		String detailData[][]=new String[tableAllColumns.length][4];
		String baseWorkspaceName;
		if(tableDataWithDetails.isConflict())
		{
			baseWorkspaceName=CONF_BASE_WORKSPACE;
		}else
		{
			baseWorkspaceName=DIFFBASE_WORKSPACE;
		}
		String workspace1=tableDataWithDetails.getFormatedWorkspace1();
		String workspace2=tableDataWithDetails.getFormatedWorkspace2();
		SingleRowData singleRow=new SingleRowData();
		String whereClause="";
		// Key clauses are joined with AND. With ID (type code 1, value 5) and CODE (value X) the
		// result is ID = 5 AND CODE = ''X''.
		for(int pknum=0;pknum<pkIndexs.length;pknum++)
		{
			rowData[pknum]=(String)oldUIdataSource.getDataAt(actualRownumStart, pkIndexs[pknum]);
			int colType=oldUIdataSource.getColumnType(pkIndexs[pknum]);
			if(pknum != 0)
			{
				whereClause+= " AND ";
			}
			// Type code 1 appends the value bare; every other type is quoted.
			if(colType == 1)
			{
				whereClause+=oldUIdataSource.getColumnNames()[pkIndexs[pknum]]+" = "+rowData[pknum];
			}
			else
			{
				// Non-numeric keys are wrapped in doubled single quotes, so the where clause is
				// meant to sit inside a SQL string literal, e.g. NAME = ''O''''B'' once
				// BeanUtils.escapeQuote has been applied twice to the quote in O'B.
				whereClause+=oldUIdataSource.getColumnNames()[pkIndexs[pknum]]+" = ''"+BeanUtils.escapeQuote(BeanUtils.escapeQuote(rowData[pknum]))+"''";
			}
		}
		singleRow.setWhereClause(whereClause);
		for(int dbRowIndex=actualRownumStart;dbRowIndex < actualRownumEnd;dbRowIndex++)
		{
			String workspaceName=(String)oldUIdataSource.getDataAt(dbRowIndex, wmWorkspaceIndex); 
			// The view's workspace name picks its summary cell through the header map. A name
			// missing from the map gives null, which String.valueOf turns into "null" and parseInt
			// rejects with NumberFormatException.
			int workspaceDisplayDataIndex=Integer.parseInt(String.valueOf(displayTitleColoumnHeadersMapWithIndexs.get(workspaceName)));
			String delstatus=(String)oldUIdataSource.getDataAt(dbRowIndex, wmDeletedIndex);
			// The summary cell receives the row's status value from WM_DELETED or WM_CODE, not a
			// workspace name.
			rowData[workspaceDisplayDataIndex]=delstatus;
			// Matching uses the formatted workspace names, the same strings used as headers; -1
			// remains when none of the three names match.
			int detailDataIndex=-1;
			if(workspace1.equals(workspaceName))
			{
				detailDataIndex=2;
			}else if(workspace2.equals(workspaceName))
			{
				detailDataIndex=3;
			}else if(baseWorkspaceName.equals(workspaceName))
			{
				detailDataIndex=1;
			}
			// traverse all columns and set in detail String array
			for(int dbTablecolumnIndex=0;dbTablecolumnIndex <oldUIdataSource.getColumnCount(); dbTablecolumnIndex++)
			{
				detailData[dbTablecolumnIndex][0]=tableAllColumns[dbTablecolumnIndex];
				detailData[dbTablecolumnIndex][detailDataIndex]=(String)oldUIdataSource.getDataAt(dbRowIndex, dbTablecolumnIndex);
			}
		}
		singleRow.setRowData(rowData);
		singleRow.setRowDetailData(detailData);
		return singleRow;
	}
	
	/**
	 * For each key, finds the first view column whose name matches case-insensitively; a key with
	 * no match keeps index 0, the int array default.
	 */
	private static int[] getPrimaryKeyColoumnsIndexs(String[] allColumns,List pkcolumns) 
	{
		int columnsIndexsToDisplay[]=new int[pkcolumns.size()];
		for(int i=0;i<pkcolumns.size();i++)
		{
			for(int j=0;j< allColumns.length;j++)
			{
				if(allColumns[j].equalsIgnoreCase((String)pkcolumns.get(i)))
				{
					columnsIndexsToDisplay[i]=j;
					break;
				}
			}
		}
		return columnsIndexsToDisplay;
	}
	
	/**
	 * Returns the index of WM_WORKSPACE for conflict data, or of WM_DIFFVER otherwise, matched
	 * case-insensitively, and -1 when absent.
	 */
	private static int getWMColoumnIndex(String[] columns,int option) 
	{
		int index=-1;
		String compareTo;
		if(option == TableDataWithRowDetails.CONF)
		{
			compareTo=WM_WORKSPACE_COLUMN;
		}else
		{
			compareTo=DIFF_WORKSPACE_COLUMN;
		}
			for(int j=0;j< columns.length;j++)
			{
				if(columns[j].equalsIgnoreCase(compareTo))
				{
					index=j;
					break;
				}
			}
		return index;
	}
	
	/**
	 * Same search for WM_DELETED in conflict data or WM_CODE in diff data, returning -1 when
	 * absent.
	 */
	private static int getWMTitleIconDetailsIndex(String[] columns,int option) 
	{
		int index=-1;
		String compareTo;
		if(option == TableDataWithRowDetails.CONF)
		{
			compareTo=WM_DELETED_COLUMN;
		}else
		{
			compareTo=WM_DIFF_CODE_COLUMN;
		}
			for(int j=0;j< columns.length;j++)
			{
				if(columns[j].equalsIgnoreCase(compareTo))
				{
					index=j;
					break;
				}
			}
		return index;
	}
	/**
	 * Order matters: getCurrentRowData writes key values by position into the first cells and
	 * finds workspace cells by these exact names. Key ID in a conflict gives [ID, BASE, w1, w2],
	 * where w1 and w2 are the formatted workspace names.
	 */
	public static String[] getDisplaySummaryColumnHeaders(List primaryKeysColumns,TableDataWithRowDetails tableDataWithDetails)
	{
		List columnsToDisplay=new ArrayList();
		columnsToDisplay.addAll(primaryKeysColumns);
		if(tableDataWithDetails.isConflict())
		{
			columnsToDisplay.add(CONF_BASE_WORKSPACE);
		}else
		{
			columnsToDisplay.add(DIFFBASE_WORKSPACE);
		}
		columnsToDisplay.add(tableDataWithDetails.getFormatedWorkspace1());
		columnsToDisplay.add(tableDataWithDetails.getFormatedWorkspace2());
		return (String[])columnsToDisplay.toArray(new String[columnsToDisplay.size()]);
	}
	private static String[] getDisplaySummaryColumnsType(String workspace1,String workspace2,List primaryKeyscolumns)
	{
		List columnsToDisplay=new ArrayList();
		columnsToDisplay.addAll(primaryKeyscolumns);
		columnsToDisplay.add(CONF_BASE_WORKSPACE);
		columnsToDisplay.add(workspace1);
		columnsToDisplay.add(workspace2);
		return (String[])columnsToDisplay.toArray(new String[columnsToDisplay.size()]);
	}
	/**
	 * Headers line up with the detail grid's four cells. The workspace1 and workspace2 arguments
	 * are not read; the formatted names from tableDataWithDetails are used instead.
	 */
	private static String[] getDisplayDetailsColumnHeaders(String workspace1,String workspace2,TableDataWithRowDetails tableDataWithDetails)
	{
		List columnsToDisplay=new ArrayList();
		columnsToDisplay.add("Column Name");
		if(tableDataWithDetails.getDataOption() == TableDataWithRowDetails.CONF)
		{
			columnsToDisplay.add(CONF_BASE_WORKSPACE);
		}else
		{
			columnsToDisplay.add(DIFFBASE_WORKSPACE);
		}
		columnsToDisplay.add(tableDataWithDetails.getFormatedWorkspace1());
		columnsToDisplay.add(tableDataWithDetails.getFormatedWorkspace2());
		return (String[])columnsToDisplay.toArray(new String[columnsToDisplay.size()]);
	}
	/**
	 * Maps each header to its position stored as a string, which getCurrentRowData reads back with
	 * parseInt; a repeated header keeps its last position.
	 */
	private static Map getDisplayTitleColoumnHeadersMapWithIndexs(String[] displayHeaders)
	{
		Map displayColoumsMap=new HashMap();
		for(int j=0;j< displayHeaders.length;j++)
		{
			displayColoumsMap.put(displayHeaders[j],j +"");
		}
		return displayColoumsMap;
	}
	private static String[] getDBSummaryColumnHeaders(List primaryKeyscolumns)
	{
		List columnsToDisplay=new ArrayList();
		columnsToDisplay.addAll(primaryKeyscolumns);
		columnsToDisplay.add(WM_WORKSPACE_COLUMN);
		return (String[])columnsToDisplay.toArray(new String[columnsToDisplay.size()]);
	}
	
}
