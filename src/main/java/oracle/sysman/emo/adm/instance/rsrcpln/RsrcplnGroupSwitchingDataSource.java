package oracle.sysman.emo.adm.instance.rsrcpln;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.BooleanComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.IntegerComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

/*
 *  Table data source for the group switching directives of a resource plan.
 */
public class RsrcplnGroupSwitchingDataSource extends AbstractTwoDDataSource
{
	// Column Indexes (shrink or expand based on database version)
	private static final int    GROUP_COL                  = 0;
	/**
	 * The defaults are the layout for release 10; the constructor moves them for 11, 12 and
	 * pre-10, so one index can be shared by several columns that the version checks tell apart.
	 */
	private int    ELAPSED_TIME_COL           = 1;
	private int    IO_LOGICAL_LIMIT_COL       = 4;
	private int    EXEC_TIME_COL              = 1;
	private int    USE_TIME_IN_CALL_COL       = 2;
	private int    ACTION_TO_TAKE_COL         = 3;
	private int    USE_ESTIMATE_COL           = 4;
	private int    NUM_COLUMNS                = 5;

	private int    IO_LIMIT_COL               = 2;
	private int    IO_REQUEST_LIMIT_COL       = 3;
	private int    CORRECTIVE_ACTION_TO_TAKE_COL = 4;

	public   RsrcplnGroupSwitchingBean    m_bean          = null;
	private boolean                       m_viewOnly      = false;
	private int[]                         sortingStatus   = null;

	private BaseComparator[]              columnComparator = null;

	private int    sortedColumnIndex     = -1;
	private boolean sortedColumnAscending = true;


	private Vector m_tableData = new Vector();     // selected directives
	private Vector m_availGroups = new Vector();   // other resource groups
	private boolean m_isPre10 = true;
	private boolean m_is11 = true;
	private boolean m_is12 = true;

	public RsrcplnGroupSwitchingDataSource( Vector directives,
				     RsrcplnGroupSwitchingBean bean)
	{
		m_bean = bean;

		// Figure db version  & Column Types of Table based on db version
		m_isPre10 = bean.getDbVersionPre10();
		m_is11 = bean.getDbVersion11();
		m_is12 = bean.getDbVersion12();


		// The 12 check must come before the 11 check, and 11 before pre-10, so only the newest
		// matching layout is applied. For 12 the columns are group 0, elapsed 1, exec 2, I/O 3,
		// logical I/O 4, requests 5, action 6, revert 7, estimate 8.
		if (m_is12) {
			EXEC_TIME_COL = 2;
			IO_LIMIT_COL = 3;
			IO_REQUEST_LIMIT_COL = 5;
			CORRECTIVE_ACTION_TO_TAKE_COL = 6;
			USE_TIME_IN_CALL_COL = 7;
			NUM_COLUMNS = 9;
			USE_ESTIMATE_COL = 8;
		}
		else if (m_is11) {
			USE_TIME_IN_CALL_COL = 5;
			NUM_COLUMNS = 7;
			USE_ESTIMATE_COL = 6;
		}
		else if (m_isPre10) {
			ACTION_TO_TAKE_COL = 2;
			USE_ESTIMATE_COL = 3;
			NUM_COLUMNS = 4;
		}

		// Directives are set first and the column count is fixed above, because the sort status
		// and the comparators are both sized from getColumnNames().
		setDirectives(directives);
		initializeColumnSortStatus();
		setColumnComparators();
	}


	public String[] getEnumValues(int columnIndex)
	{
		String[] enumValues = null;

		// This asks the bean about release 11 directly, rather than using the cached flags, so a
		// release 12 bean takes this branch only if the bean also reports 11.
		if (m_bean.getDbVersion11()) {
			enumValues = getEnumValues11(columnIndex);
		}
		else if (m_isPre10) {
			enumValues = getEnumValuesPre10(columnIndex);
		}
		else {
			enumValues = getEnumValues10(columnIndex);
		}
		return enumValues;
	}

	public String[] getEnumValuesPre10(int columnIndex)
	{
		if (ACTION_TO_TAKE_COL != columnIndex)  return null;

		Vector availGroups = getAvailGroups();
		// With no other groups the list holds only the empty entry, so a choice can always be
		// cleared.
		int numValues = availGroups.size() + 1;  // add 1 for empty string
		String[] enumValues = new String[numValues];

		int i = 0;

		// empty string at index 0
		enumValues[i++] = new String();

		Enumeration e = availGroups.elements();
		while (e.hasMoreElements()) {
			enumValues[i] = (String) e.nextElement();
			i++;
		}
		return enumValues;
	}

	String[] m_enumValues = null;

	public String[] getEnumValues11(int columnIndex)
	{
		Vector availGroups = getAvailGroups();
		int numValues = 0;
		int i = 0;
		if( CORRECTIVE_ACTION_TO_TAKE_COL != columnIndex ) {
			return null;
		}
		// The list is built once and cached; later changes to the available groups are not picked
		// up, and a cached empty array causes a rebuild.
		if( (null != m_enumValues) && (0 != m_enumValues.length) ) {
			return m_enumValues;
		}

		// The order is empty, kill session, cancel SQL, then one entry per group; the size must
		// match the three fixed entries plus the group count or the loop below overruns.
		numValues = availGroups.size() + 3;  // add 3 for empty, cancel, killsession
		m_enumValues = new String[numValues];


		// empty string at index 0
		m_enumValues[i++] = new String();

		// kill session at index 1
		m_enumValues[i++] = convertActionSQL2String("KILL_SESSION");

		// cancel SQL string at index 2
		m_enumValues[i++] = convertActionSQL2String("CANCEL_SQL");

		Enumeration e = availGroups.elements();
		while (e.hasMoreElements()) {
			String switchGroup = (String) e.nextElement();
			m_enumValues[i] = convertActionSQL2String(switchGroup);
			i++;
		}
		return m_enumValues;
	}


	public String[] getEnumValues10(int columnIndex)
	{
		if (ACTION_TO_TAKE_COL != columnIndex)  return null;

		Vector availGroups = getAvailGroups();
		int numValues = availGroups.size() + 3;  // add 3 for empty, cancel, killsession
		String[] enumValues = new String[numValues];

		int i = 0;

		// empty string at index 0
		enumValues[i++] = new String();

		// kill session at index 1
		enumValues[i++] = convertActionSQL2String("KILL_SESSION");

		// cancel SQL string at index 2
		enumValues[i++] = convertActionSQL2String("CANCEL_SQL");

		Enumeration e = availGroups.elements();
		while (e.hasMoreElements()) {
			String switchGroup = (String) e.nextElement();
			enumValues[i] = convertActionSQL2String(switchGroup);
			i++;
		}
		return enumValues;
	}


	/* set groups other than this one, so users can switch to them
	 */
	public void setAvailGroups(Vector availGroups)
	{
		m_availGroups = availGroups;
	}

	/* get groups other than this one, so users can switch to them
	 */
	public Vector getAvailGroups()
	{
		return m_availGroups;
	}

	public void setDirectives( Vector directives )
	{
		m_tableData = directives;
	}

	@Override
	public int getColumnCount()
	{
		return getColumnNames().length;
	}

	@Override
	public int getColumnType(int columnIndex)
	{
		int type = 0;
		// Column kinds are picked by the version flags as well as the index, since one index means
		// different columns in different layouts. For example, index 4 is logical I/O on 12 but
		// use estimate on 10.
		if (GROUP_COL == columnIndex)
			type = 0;
		else if (m_is12 && ELAPSED_TIME_COL == columnIndex)
			type = 1;
		else if (EXEC_TIME_COL == columnIndex)
			type = 1;
		else if (!m_isPre10 && USE_TIME_IN_CALL_COL == columnIndex)
			type = 3;
		else if (m_bean.getDbVersionPre11() && ACTION_TO_TAKE_COL == columnIndex)
			type = 4;
		else if (USE_ESTIMATE_COL == columnIndex)
			type = 3;
		else if (m_bean.getDbVersion11() && IO_LIMIT_COL == columnIndex)
			type = 1;
		else if ( m_is12 && IO_LOGICAL_LIMIT_COL == columnIndex)
			type = 1;
		else if ( m_bean.getDbVersion11() && IO_REQUEST_LIMIT_COL == columnIndex)
			type = 1;
		else if (m_bean.getDbVersion11() && CORRECTIVE_ACTION_TO_TAKE_COL == columnIndex)
			type = 108;

		return type;
	}

	@Override
	public String[] getColumnNames()
	{
		String[] columnNames = new String[NUM_COLUMNS];
		columnNames[GROUP_COL] = m_bean.getString( "GROUP" );
		// Pre-10 has 4 columns and 10 has 5; both 11 and 12 share the branch below, with 12 adding
		// the elapsed time and logical I/O names.
		if(  !(m_is11 || m_is12) ) {
			if( m_isPre10 ) {
				columnNames[EXEC_TIME_COL] = m_bean.getString( "EXEC_TIME_IN_GROUP" );
				columnNames[ACTION_TO_TAKE_COL] = m_bean.getString( "SWITCH_TO_GROUP" );
				columnNames[USE_ESTIMATE_COL] = m_bean.getString( "USE_ESTIMATE_QUESTION" );
			}
			else {
				columnNames[EXEC_TIME_COL] = m_bean.getString( "MAX_EXEC_TIME" );
				columnNames[USE_TIME_IN_CALL_COL] = m_bean.getString( "SWITCH_BACK_AFTER_CALL" );
				columnNames[ACTION_TO_TAKE_COL] = m_bean.getString( "ACTION_TO_TAKE" );
				columnNames[USE_ESTIMATE_COL] = m_bean.getString( "USE_ESTIMATE_QUESTION" );
			}
		}
		else {
			if( m_is12 ) {
				columnNames[ELAPSED_TIME_COL] = m_bean.getString( "ELAPSED_TIME_LIMIT" );
				columnNames[IO_LOGICAL_LIMIT_COL] = m_bean.getString( "SWITCH_IO_LOGICAL" );
			}
			columnNames[EXEC_TIME_COL] = m_bean.getString( "EXEC_TIME_LIMIT" );
			columnNames[IO_LIMIT_COL] = m_bean.getString( "IO_LIMIT" );
			columnNames[IO_REQUEST_LIMIT_COL] = m_bean.getString( "IO_REQ_LIMIT" );
			columnNames[USE_TIME_IN_CALL_COL] = m_bean.getString( "REVERT_CALL" );
			columnNames[CORRECTIVE_ACTION_TO_TAKE_COL] = m_bean.getString( "CORRT_ACTION" );
			columnNames[USE_ESTIMATE_COL] = m_bean.getString( "USE_ESTIMATE_QUESTION" );
		}
		return columnNames;
	}

	public boolean getViewOnly()
	{
		return m_viewOnly;
	}

	public void setViewOnly( boolean viewOnly )
	{
		m_viewOnly = viewOnly;
	}

	@Override
	public int getRowCount()
	{
		return m_tableData.size();
	}

	public Vector getCheckboxNames()
	{
		Vector checkboxNames = new Vector();
		// Names take the form "groupSwitchingTable:column:row", one per row, for each of the two
		// check box columns.
		addColumnCheckboxNames( checkboxNames, USE_ESTIMATE_COL );
		addColumnCheckboxNames( checkboxNames, USE_TIME_IN_CALL_COL );
		return checkboxNames;
	}

	/*
	  Adds the names of the check boxes for a given column to the names vector
	  by iterating over rows.
	*/
	private void addColumnCheckboxNames( Vector checkboxNames, int columnIndex )
	{
		String tablePropertyName = "groupSwitchingTable";
		int rowIndex, tableLen = getRowCount();

		for( rowIndex = 0; rowIndex < tableLen; rowIndex++ )
		{
			checkboxNames.addElement(tablePropertyName +  ":" + columnIndex + ":" + rowIndex );
		}
	}

	@Override
	public Object getDataAt( int rowIndex, int columnIndex )
	{
		// An index outside the directive vector throws here, because there is no bounds check as
		// there is in setDataAt.
		RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes)m_tableData.get( rowIndex );
		Object data = null;

		if (GROUP_COL == columnIndex)
			data = directive.name;
		else if (m_is12 && ELAPSED_TIME_COL == columnIndex)
			data = directive.getIntAsString( directive.switch_elapsed_time );
		else if (EXEC_TIME_COL == columnIndex)
			data = directive.getIntAsString( directive.switch_time );
		else if (!m_isPre10 && USE_TIME_IN_CALL_COL == columnIndex)
			data = directive.use_time_in_call;
		else if (m_bean.getDbVersionPre11() && ACTION_TO_TAKE_COL == columnIndex)
			data = getActionToTake( directive );
		else if (USE_ESTIMATE_COL == columnIndex)
			data = directive.switch_estimate;
		else if ((m_is11 || m_is12) && IO_LIMIT_COL == columnIndex)
			data = directive.getIntAsString( directive.switch_io_megabytes );
		else if ( m_is12 && IO_LOGICAL_LIMIT_COL == columnIndex)
			data = directive.getIntAsString( directive.switch_io_logical );
		else if ( (m_is11 || m_is12) && IO_REQUEST_LIMIT_COL == columnIndex)
			data = directive.getIntAsString( directive.switch_io_reqs );
		else if ((m_is11 || m_is12) && CORRECTIVE_ACTION_TO_TAKE_COL == columnIndex)
			data = getUINodeData( directive, rowIndex, columnIndex );

		return data;
	}

	/*
	  Stores an edited cell value back into the directive of that row.
	*/
	@Override
	public void setDataAt( int rowIndex, int columnIndex, Object obj )
	{
		// Writes past the last row are ignored instead of throwing.
		if( rowIndex + 1 > getRowCount() ) return;

		RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes)m_tableData.get( rowIndex );

		if (GROUP_COL == columnIndex)
			directive.name = (String)obj;
		else if (m_is12 && ELAPSED_TIME_COL == columnIndex)
			directive.switch_elapsed_time = directive.getStringAsInt( (String)obj );
		else if (EXEC_TIME_COL == columnIndex)
			directive.switch_time = directive.getStringAsInt( (String)obj );
		else if (!m_isPre10 && USE_TIME_IN_CALL_COL == columnIndex)
			directive.use_time_in_call = getBooleanData( (String)obj );
		else if (m_bean.getDbVersionPre11() && ACTION_TO_TAKE_COL == columnIndex)
			setActionToTake( directive, (String)obj );
		else if (USE_ESTIMATE_COL == columnIndex)
			directive.switch_estimate = getBooleanData( (String)obj );
		else if ( (m_is11 || m_is12) && IO_LIMIT_COL == columnIndex)
			directive.switch_io_megabytes = directive.getStringAsInt( (String)obj );
		else if ( m_is12 && IO_LOGICAL_LIMIT_COL == columnIndex)
			directive.switch_io_logical = directive.getStringAsInt( (String)obj );
		else if ((m_is11 || m_is12) &&  IO_REQUEST_LIMIT_COL == columnIndex)
			directive.switch_io_reqs = directive.getStringAsInt( (String)obj );
		else if ((m_is11 || m_is12) && CORRECTIVE_ACTION_TO_TAKE_COL == columnIndex)
			setActionToTake( directive, (String)obj );
	}


	/*
	set the action to take for a directive using 'action' parameter
	set the switch_group & switch_change fields depending on the
	value of the 'action' parameter:
	convert input string to actions legal from SQL perspective

	KILL_SESSION, CANCEL_SQL          switch_group=action, switch_change=false
	other than the above 2 cases      switch_group=action
	if previous switch_group == action  switch_change=false
	if previous switch_group != action  switch_change=true
	In the 'switch_group = action' cases above, also
	make sure we can only allow 'use_time_in_call' if
	we are not doing 'KILL_SESSION' or 'CANCEL SQL'

	*/
	private void setActionToTake( RsrcplnDirectiveAttributes directive, String action )
	{
		if( null == directive ) return;
		// A null action is treated as empty, and convertString2ActionSQL turns that into a null
		// group.
		if( null == action ) action = new String();

		String actionSQL = convertString2ActionSQL( action );

		// check if KILL_SESSION, CANCEL_SQL or NO_OPERATION
		if( null == actionSQL ||
			"KILL_SESSION".equals( actionSQL ) ||
			"CANCEL_SQL".equals( actionSQL ) ||
			"NO_OPERATION".equals( actionSQL ) ) {
			directive.switch_change = false;
			directive.disableRevertCall = new Boolean( true );
			directive.switch_group = actionSQL;
		}
		// check if previous switch group ==  which we were passed
		else if( actionSQL.equals( directive.switch_group) ) {
			directive.switch_change = false;
			directive.switch_group = actionSQL;
		}

		// enable revertCall, and make its check box checked
		// make sure switch group is different
		else {
			directive.switch_change = true;
			directive.disableRevertCall = new Boolean(false);
			directive.use_time_in_call = new Boolean(true);
			directive.switch_group = actionSQL;
		}
	}


	private Object getUINodeData( RsrcplnDirectiveAttributes directive, int row, int column )
	{
		String actionSQL = directive.switch_group;
		// On release 11 the revert box is always enabled while the choice is drawn, overriding
		// what setActionToTake set.
		if ( m_bean.getDbVersion11() ) directive.disableRevertCall = new Boolean( false );
		ChoiceBean choiceBean = new ChoiceBean();

		// The choice is named after the column index, so its submitted value comes back under that
		// number.
		choiceBean.setName( "" + CORRECTIVE_ACTION_TO_TAKE_COL);
		choiceBean.setReadOnly( isReadOnly( row, column ) );

		String[] enumData = getEnumValues11(CORRECTIVE_ACTION_TO_TAKE_COL);

		for( int i = 0; i < enumData.length; i++ ) {
			choiceBean.addIndexedChild(new OptionBean(enumData[i], enumData[i]));
		}
		choiceBean.setSelectedValue( (String) getActionToTake(actionSQL));
		return choiceBean;
	}


	private Object getActionToTake( RsrcplnDirectiveAttributes directive )
	{
		String actionSQL = directive.switch_group;
		return getActionToTake(actionSQL);

	} // end getActionToTake

	private Object getActionToTake( String actionSQL )
	{

		String action = convertActionSQL2String(actionSQL);
		if( null == action ) action = new String();
		return action;

	} // end getActionToTake

	/*
	convert input string to actions legal from SQL perspective

	KILL_SESSION, CANCEL_SQL          switch_group=action, switch_change=false
	other than the above 2 cases      switch_group=action
	*/
	private String convertString2ActionSQL( String action )
	{
		String actionSQL = null;

		// An empty or null label maps to a null group, which means no action.
		if( null == action || 0 == action.length() ) return actionSQL;


		// check for KILL_SESSION or CANCEL_SQL only if db version 10 or later.
		if( !m_isPre10 ) {

			// check if KILL_SESSION
			actionSQL = "KILL_SESSION";
			if( action.equals( convertActionSQL2String(actionSQL) ) ) return actionSQL;

			// check if CANCEL_SQL
			actionSQL = "CANCEL_SQL";
			if( action.equals( convertActionSQL2String(actionSQL) ) ) return actionSQL;

			// check if NO_OPERATION
			actionSQL = "NO_OPERATION";
			if( m_is11 && action.equals( convertActionSQL2String(actionSQL) ) )  return actionSQL;
		}

		// check for switching group
		Vector availGroups = getAvailGroups();
		Enumeration e = availGroups.elements();
		// The first group whose formatted label matches wins; an unknown label returns null.
		actionSQL = null;
		while (e.hasMoreElements()) {
			String switchGroup = (String) e.nextElement();
			if( action.equals( convertActionSQL2String(switchGroup) ) ) {
				actionSQL = switchGroup;
				break;
			}
		}
		return actionSQL;
	}


	private String convertActionSQL2String( String actionSQL )
	{
		String action = new String();

		if( null == actionSQL || 0 == actionSQL.length() ) return action;

		// Before release 10, labels are the raw group names; later releases wrap the group name
		// with the SWITCH_TO_GROUP_FMT pattern.
		if( m_isPre10 ) {
			action = actionSQL;
		}
		else {
			if( actionSQL.equals( "KILL_SESSION" ) ) {
				action = m_bean.getString( "KILL_SESSION");
			}
			else if( actionSQL.equals( "CANCEL_SQL" ) ) {
				action = m_bean.getString( "CANCEL_SQL" );
			}
			else if( m_is11 && actionSQL.equals( "NO_OPERATION" ) ) {
				action = m_bean.getString( "NO_OPERATION" );
			}
			else {
				MessageFormat msgFmt = new MessageFormat(m_bean.getString("SWITCH_TO_GROUP_FMT"));
				Object[] args = new Object[1];
				args[0] = actionSQL;
				action = msgFmt.format(args);
			}
		}
		return action;
	}

	/*
	  Converts front-end "on" and off" to boolean.
	*/
	private Boolean getBooleanData( String data )
	{
		Boolean result = new Boolean( false );
		if( data.equals( "on" ) )
			result = new Boolean( true );
		return result;

	} // end getBooleanData


	/*
	  This removes a row from the table.
	*/
	public void removeRowAt(int index)
	{
		m_tableData.removeElementAt( index );
	}

	/*
	  This indicates whether or not the table portion
	  (not including column and row headers) is read-only or not.
	*/
	public boolean isReadOnly( int rowIndex, int columnIndex )
	{
		// The group name is never editable, and in view-only mode every cell is read-only.
		boolean readOnly = (GROUP_COL == columnIndex);
		if (getViewOnly()) readOnly=true;
		return readOnly;
	} // end isReadOnly

	protected void setColumnComparators( )
	{
		int numCols = getColumnCount();
		columnComparator = new BaseComparator[numCols];

		BaseComparator comparator = null;

		// comparator arguments are directive attribute indexes
		for (int columnIndex=0; columnIndex<numCols; columnIndex++)
		{
			// The numbers passed to the comparators are directive attribute indexes, not column
			// indexes; only the group column passes its column index. A column that matches no
			// branch reuses the previous comparator.
			if (GROUP_COL == columnIndex)
				comparator = new StringComparator( columnIndex );
			else if (m_is12 && ELAPSED_TIME_COL == columnIndex)
				comparator = new IntegerComparator( 31 );
			else if (EXEC_TIME_COL == columnIndex)
				comparator = new IntegerComparator( 13 );
			else if (!m_isPre10 && USE_TIME_IN_CALL_COL == columnIndex)
				comparator = new BooleanComparator( 23 );
			else if (m_bean.getDbVersionPre11() && ACTION_TO_TAKE_COL == columnIndex)
				comparator = new StringComparator( 12 );
			else if (USE_ESTIMATE_COL == columnIndex)
				comparator = new BooleanComparator( 14 );
			else if (m_bean.getDbVersion11() && IO_LIMIT_COL == columnIndex)
				comparator = new IntegerComparator( 25 );
			else if ( m_is12 && IO_LOGICAL_LIMIT_COL == columnIndex)
				comparator = new IntegerComparator( 33 );
			else if ( m_bean.getDbVersion11() && IO_REQUEST_LIMIT_COL == columnIndex)
				comparator = new IntegerComparator( 24 );
			else if (m_bean.getDbVersion11() && CORRECTIVE_ACTION_TO_TAKE_COL == columnIndex)
				comparator = new StringComparator( 12 );

			columnComparator[columnIndex] = comparator;
		}
	}

	/*
	  This sorts the data in the model (database diretives) based on the column
	  values.

	  @param columnIndex The column to sort the data on.
	  @param ascending   The sort order. (true for ascending and false for descending)
	*/
	@Override
	public void sort(int columnIndex, boolean ascending)
	{
		// The sort works on the plan bean's selected directives, and the table then reads the
		// bean's selected groups.
		Vector tableData = m_bean.getSelDirectives();
		columnComparator[columnIndex].setAscending(ascending);
		Collections.sort(tableData, columnComparator[columnIndex]);

		sortedColumnIndex = columnIndex;
		sortedColumnAscending = ascending;

		// Status 1 means sortable and not sorted; 2 means ascending and 3 means descending, and
		// only the sorted column is marked.
		for (int i=0; i<sortingStatus.length; i++)
			sortingStatus[i] = 1;
		sortingStatus[columnIndex] = (ascending) ? 2 : 3;
		m_tableData = m_bean.getSelGroups();

	} // end sort

	protected void initializeColumnSortStatus()
	{
		// mark every column as sortable but not yet sorted
		int numCols = getColumnNames().length;
		sortingStatus = new int[numCols];
		for (int i=0; i<numCols; i++)
			sortingStatus[i] = 1;

	} // end initializeColumnSortStatus


	@Override
	public int getColumnSortingStatus(int columnIndex)
	{
		int status = sortingStatus[columnIndex];

		// View-only tables report 0, which means not sortable.
		if (getViewOnly())
			status = 0;

		return status;
	}

} // end RsrcplnGroupSwitchingDataSource
