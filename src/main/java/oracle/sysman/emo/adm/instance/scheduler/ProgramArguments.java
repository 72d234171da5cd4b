/*
 * Presents the arguments of one Scheduler program as an editable table whose rows hold name,
 * position, data type, default and direction in that column order. The constructor binds a query
 * to the program name and owner, and populate fills the rows from it and then quotes mixed-case
 * names. Editing goes through addArgument, deleteArgument and setDataAt, and validate checks names
 * and positions. setType decides which column types and read-only rules apply, and setOriginalRows
 * keeps a separate copy of the rows.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.ProgramMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.adm.DatabaseObjectsDataSource;
import oracle.sysman.emo.adm.Validation;

public class ProgramArguments extends DatabaseObjectsDataSource implements Validation
{

	private static String sql;
	private static String[] columnNames;
	/**
	 * Indexed by column and returned by getColumnType while m_type is the stored procedure type;
	 * it differs from the executable array only at column 2, the data type.
	 */
	private int[] storedProcedureColumnTypes = { 0, 1, 0, 0, 4 };
	private int[] executableColumnTypes = { 0, 1, 4, 0, 4 };
	private SimpleTableUIDataSource m_twoDUIDataSource = null;
	/**
	 * Relative to the page shown, not to the whole list; deleteArgument adds the first visible row
	 * to it.
	 */
	private int m_selectedIndex = 0;
	/**
	 * Stays null until setOriginalRows is called.
	 */
	private Vector m_origRows;
	private boolean m_initialized = false;
	private boolean m_readOnly = false;
	/**
	 * Chooses both the column-type array and the read-only rule, so set it before the table is
	 * rendered.
	 */
	private int m_type = STORED_PROCEDURE_TYPE;

	public static final int STORED_PROCEDURE_TYPE = 0;
	public static final int EXECUTABLE_TYPE = 1;

	//--------------------------------------------------------------------------
	// Data types offered in the type selection box.
	//--------------------------------------------------------------------------
	private static final String[] m_allDataTypes = new String[] { "CHAR", "VARCHAR2", "NCHAR", "NVARCHAR2", "NUMBER",
			"DATE", "LONG", "RAW", "LONG_RAW", "ROWID", "BLOB", "CLOB", "NCLOB", "BFILE", "UROWID", "FLOAT",
			"BINARY_INTEGER", "OBJECT", "PL/SQL BOOLEAN", "REF CURSOR", "TABLE", "UNDEFINED", "VARRAY" };
	/**
	 * Localized IN, OUT and IN_OUT labels, rebuilt on every setLocale call and offered for column
	 * 4 by getEnumValues.
	 */
	private String[] m_paraTypes;

	public ProgramArguments(EMConnection conn, String programName, String programOwner, Locale loc)
	{

		setLocale(loc);
		// ORDER BY 2 sorts by argument_position, and decode maps out_argument 'FALSE' to IN and
		// any other value to OUT.
		setSql("SELECT argument_name, argument_position, argument_type, default_value, decode(out_argument, 'FALSE', 'IN', 'OUT') FROM all_scheduler_program_args WHERE program_name = ? AND owner = ? ORDER BY 2");

		setEMConnection(conn);

		String[] bindings = new String[2];
		// Bindings follow the placeholder order: program name first, then owner.
		bindings[0] = programName;
		bindings[1] = programOwner;
		setBindings(bindings);

		// Starts with an empty list so addArgument works before populate has run.
		rows = new ArrayList();
	}

	@Override
	public void setLocale(Locale locale)
	{
		super.setLocale(locale);

		ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
		ResourceBundle progRB = ResourceBundle.getBundle(ProgramMsg.class.getName(), getLocale());
		// Each instance builds its own labels, so they follow its own locale.
		String[] columnNames = new String[5];

		columnNames[0] = rb.getString("NAME");
		columnNames[1] = rb.getString("ORDER");
		columnNames[2] = rb.getString("DATA_TYPE");
		columnNames[3] = rb.getString("DEFAULT");
		columnNames[4] = progRB.getString("IN_OUT");

		m_paraTypes = new String[3];
		m_paraTypes[0] = progRB.getString("IN");
		m_paraTypes[1] = progRB.getString("OUT");
		m_paraTypes[2] = progRB.getString("IN_OUT");

		setColumnNames(columnNames);

	}

	@Override
	public int getColumnType(int columnIndex)
	{
		// Any m_type other than the stored procedure type uses the executable array; a column
		// index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
		if (m_type == ProgramArguments.STORED_PROCEDURE_TYPE)
		{
			return storedProcedureColumnTypes[columnIndex];
		}
		else
		{
			return executableColumnTypes[columnIndex];
		}
	}

	public SimpleTableUIDataSource getTwoDUIDataSource()
	{

		// Created once per instance on first use and starts at row 0; deleteArgument reads its
		// first visible row.
		if (m_twoDUIDataSource == null)
		{
			m_twoDUIDataSource = new SimpleTableUIDataSource(this);
			m_twoDUIDataSource.setIndexOfFirstVisibleRow(0);
		}

		return m_twoDUIDataSource;
	}

	public void setSelectedIndex(int selectedIndex)
	{
		m_selectedIndex = selectedIndex;
	}

	public int getSelectedIndex()
	{
		return m_selectedIndex;
	}

	public void deleteArgument()
	{
		// The selected index refer to the selected row in the current page.
		// So the actual selected row should be sum of the scrolled rows and selected index.
		int selectedIndex = getTwoDUIDataSource().getIndexOfFirstVisibleRow() + m_selectedIndex;

		// For example, with row 10 first on the page and index 2 selected, row 12 is removed.
		rows.remove(selectedIndex);

		// Each later row moves up one place, so its position drops by one: deleting the third of
		// five rows turns positions 4 and 5 into 3 and 4. A non-numeric position throws
		// NumberFormatException.
		for (int i = selectedIndex; i < getRowCount(); i++)
		{
			String position = (String) getDataAt(i, 1);
			setDataAt(i, 1, String.valueOf(Integer.parseInt(position) - 1));
		}
	}

	public void addArgument()
	{
		// One past the current count, so with three rows the new row gets position "4".
		String position = String.valueOf(rows.size() + 1);
		String row[] =
		{ "", position, "", "", "IN" };
		rows.add(row);
	}

	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
		// For store procedure, only allow user to edit name, default, and in_out.
		if (m_type == ProgramArguments.STORED_PROCEDURE_TYPE
				&& (columnIndex == 1 || columnIndex == 2 || columnIndex == 4))
			return true;

		// Columns left editable for stored procedures, and every column for other types, follow
		// the flag from setReadOnly.
		return m_readOnly;
	}

	public void setReadOnly(boolean readOnly)
	{
		m_readOnly = readOnly;
	}

	public String[] getEnumValues(int columnIndex)
	{
		switch (columnIndex)
		{
		// Only return the types specific for programs.
		case 4:
			return m_paraTypes;

			// Return all data types used for database tables.
		default:
			return m_allDataTypes;
		}
	}

	@Override
	public void setDataAt(int rowIndex, int columnIndex, Object obj)
	{
		// The new text is written before any check, so for column 1 the row already holds it when
		// a NumberFormatException propagates.
		String[] row = (String[]) rows.get(rowIndex);
		row[columnIndex] = (String) obj;

		// Map name to upper case if it is not double quoted.
		if (columnIndex == 0)
		{
			if (obj instanceof String)
			{
				String aname = (String) obj;
				if (!SearchKeyUtils.isDoubleQuoted(aname))
				{
					// This is an unquoted name.
					aname = aname.toUpperCase();
				}
				row[columnIndex] = aname;
			}
		}
		else if (columnIndex == 1)
		{
			// Validate order before saving to the UI
			Integer.parseInt((String) obj);
		}
	}

	@Override
	public void validate(Hashtable errors)
	{
		// Holds the position strings seen so far; duplicates are found by comparing text.
		Vector positions = new Vector();
		int size = rows.size();

		for (int i = 0; i < size; i++)
		{
			String row[] = (String[]) rows.get(i);
			String name = row[0];
			String position = row[1];

			if (name == null || name.equals(""))
			{
				ResourceBundle rb = ResourceBundle.getBundle(ProgramMsg.class.getName(), getLocale());
				// Errors share one key, and Hashtable.put replaces the value, so only the last
				// problem found stays in the map.
				errors.put("twoDUIDataSource", rb.getString("INVALID_NAME"));
			}

			// A non-numeric position is treated as out of range and reported as an invalid order.
			int iPosition;
			try
			{
				iPosition = Integer.parseInt(position);
			}
			catch (NumberFormatException e)
			{
				iPosition = 0;
			}
			// With three rows, positions must be 1 to 3 and distinct: "4" is out of range, and a
			// second "3" is a duplicate.
			if (iPosition <= 0 || iPosition > size || positions.indexOf(position) != -1)
			{
				ResourceBundle rb = ResourceBundle.getBundle(ProgramMsg.class.getName(), getLocale());
				errors.put("twoDUIDataSource", rb.getString("INVALID_ORDER"));
			}

			positions.add(position);
		}
	}

	@Override
	public void populate() throws SQLException
	{
		super.populate();

		// After this line, rows are populated.
		// Add quotes for all argument names which are not uppercase.
		addDoubleQuotes();
		// Set only when the superclass query throws no SQLException.
		m_initialized = true;
	}

	// Add quotes for all names which are not uppercase.
	private void addDoubleQuotes()
	{
		if (rows == null)
			return;

		for (int i = 0; i < rows.size(); i++)
		{
			String[] row = (String[]) rows.get(i);
			// A name differing from its uppercase form is quoted, so MyArg becomes quoted while
			// ARG1 stays bare; this matches setDataAt, which uppercases unquoted names.
			if (row != null && row.length > 0 && row[0] != null && !row[0].equals(row[0].toUpperCase()))
				row[0] = BeanUtils.addQuotes(row[0]);
		}
	}

	public void setOriginalRows()
	{
		if (rows == null)
			return;

		m_origRows = new Vector();
		// Each row array is copied element by element, because setDataAt changes row arrays in
		// place and would otherwise alter the copy too.
		for (int i = 0; i < rows.size(); i++)
		{
			String[] row = (String[]) rows.get(i);
			int size = row.length;
			String[] origRow = new String[size];
			for (int j = 0; j < size; j++)
			{
				origRow[j] = row[j];
			}
			m_origRows.add(origRow);
		}
	}

	public Vector getOriginalRows()
	{
		return m_origRows;
	}

	public List getRows()
	{
		// Returns the live list, so changes by the caller reach this table directly.
		return rows;
	}

	public void setRows(List inRows)
	{
		// The list is cleared before the null check, so null input leaves the table empty.
		rows.clear();
		if (inRows == null)
			return;

		for (int i = 0; i < inRows.size(); i++)
		{
			String[] inRow = (String[]) inRows.get(i);
			int size = inRow.length;
			// Copies each incoming array so later edits do not reach the caller's arrays.
			String[] row = new String[size];
			for (int j = 0; j < size; j++)
			{
				row[j] = inRow[j];
			}

			rows.add(row);
		}
	}

	public boolean isInitialized()
	{
		return m_initialized;
	}

	public void setType(int type)
	{
		// Other values act like EXECUTABLE_TYPE in getColumnType and leave isReadOnly to the
		// read-only flag alone.
		m_type = type;
	}
}
