/*
 * Builds a comparison table of baseline SQL against one capture. populate outer-joins
 * mgmt_baseline_sql to the mgmt_history_sql rows for the given capture id, so every baseline
 * statement of the instance appears even when it was not captured, with zeros for the missing
 * history values. Each joined row becomes a String array in column-constant order, and the numeric
 * cells are formatted through ResponseBaselineUtils. The rows live in history. sort reorders that
 * list in place through per-column comparators that are built once, and sortingStatus records
 * which column is sorted and in which direction, so a later populate reapplies it.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class ResponseBaselineHistory extends AbstractTwoDDataSource
{
    /**
     * Holds String arrays indexed by the column constants, in the current sort order; each
     * populate replaces it.
     */
    private List history;

    private Locale locale;

    private EMConnection conn;

	/**
	 * Holds one entry per column: 1 means unsorted, 2 ascending, 3 descending. It stays null until
	 * the first initializeColumnSortStatus call.
	 */
	protected int[] sortingStatus = null;
	/**
	 * Holds one comparator per column, created on the first setColumnComparators call and reused
	 * afterwards.
	 */
	protected BaseComparator[] columnComparator = null;
	protected int sortedColumnIndex = -1;
	protected boolean sortedColumnAscending = true;

    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");

    /**************************************************************************
     * Columns definition
     *************************************************************************/

    public static final int CAPTURED_EXECUTIONS_COL         = 0;
    public static final int EXECUTIONS_COL                  = 1;
    public static final int CAPTURED_EXECUTIONS_PER_COL     = 2;
    public static final int CAPTURED_ELAPSED_TIME_COL       = 3;
    public static final int ELAPSED_TIME_PER_EXEC_COL       = 4;
    public static final int SQL_ID_COL                      = 5;
    public static final int HASH_VALUE_COL                  = 6;
    public static final int SQL_STMT_COL                    = 7;

    /**************************************************************************
     * Constructor
     *************************************************************************/
    public ResponseBaselineHistory(Locale locale)
    {
        history = new ArrayList();
        this.locale = locale;
    }

    /**
     * Returns false when no connection is set, so UI callers treat the database as an older
     * version.
     */
    public boolean isDBVersionEqualOrHigher(String version)
    {
        if(conn == null)
            return false;
        return conn.isVersionEqualOrHigher(version);
    }

    public void setEMConnection(EMConnection conn)
    {
        this.conn = conn;
    }

    public EMConnection getEMConnection()
    {
        return conn;
    }


	public void populate(EMConnection conn, int captureID) throws SQLException
	{
        this.conn = conn;
        // By default, baseline and history rows are matched on sql_id. The (+) outer join keeps
        // baseline rows that have no history row.
        String sql =
        "SELECT b.sql_id, b.hash_value, b.executions, b.t_per_exec, "+
        "h.executions, h.elapsed_time, b.sql_text, h.t_per_exec "+
        "FROM dbsnmp.mgmt_baseline_sql b, "+
        "     (SELECT * FROM dbsnmp.mgmt_history_sql WHERE capture_id = ?) h "+
        "WHERE b.sql_id = h.sql_id (+) "+
        "AND b.instance_number = ?"+
        " ORDER BY h.sql_id, h.hash_value";

        if (!conn.isVersionEqualOrHigher("10.1.0.0"))
        {
            sql =
            "SELECT b.sql_id, b.hash_value, b.executions, b.t_per_exec, "+
            "h.executions, h.elapsed_time, b.sql_text, h.t_per_exec "+
            "FROM dbsnmp.mgmt_baseline_sql b, "+
            "     (SELECT * FROM dbsnmp.mgmt_history_sql WHERE capture_id = ?) h "+
            "WHERE b.hash_value = h.hash_value (+) "+
            "AND b.instance_number = ?"+
            " ORDER BY h.sql_id, h.hash_value";
        }

	  List data = null;

  	  PreparedStatement stmt = null;
	  ResultSet rset = null;

  	  try
      {
            stmt = conn.prepareStatement(sql);
            // The capture id fills the subquery placeholder, which comes first in the SQL, and the
            // instance number fills the second.
            stmt.setInt(1, captureID);
            stmt.setInt(2, conn.getInstanceNumber());

	      rset = stmt.executeQuery();
	      // Reads eight columns per row, in SELECT order; index 6 is sql_text and index 7 is the
	      // history t_per_exec.
	      data = ResponseBaselineUtils.getRows(rset, 8);
	  }
	  finally
	  {
	      JDBCUtil.close(stmt, rset);
	  }

	  history = new ArrayList();

	  for (int i = 0, size = data.size(); i < size; i++)
	  {
	      String[] row = new String[columnNameIDs.length];
	      String[] raw_data = (String[]) data.get(i);

          row[SQL_ID_COL]         = raw_data[0];
          row[HASH_VALUE_COL]     = raw_data[1];
          row[EXECUTIONS_COL]     = raw_data[2];
          row[SQL_STMT_COL]       = raw_data[6];

  		// The baseline per-execution time must be a numeric string for this parse.
  		double btime_per_exec = Double.parseDouble(raw_data[3]);
  		row[ELAPSED_TIME_PER_EXEC_COL] =  ResponseBaselineUtils.roundUpToTheFirstDecimalString(conn, locale, btime_per_exec);

          // history values are null when the outer join finds no matching row
          double delta_executions = raw_data[4] == null ? 0 : Double.parseDouble(raw_data[4]);
          double delta_time = raw_data[5] == null ? 0 : Double.parseDouble(raw_data[5]);

          // round to integer for executions
          row[CAPTURED_EXECUTIONS_COL] = String.valueOf(Math.round(delta_executions));
          // For example, 50 captured executions against 200 baseline executions gives 50*100/200 =
          // 25. A zero baseline keeps the percentage at 0 instead of dividing by zero.
          double bexecutions = Double.parseDouble(raw_data[2]);
          double capture_exec_percent = 0;
          if (bexecutions > 0)
                capture_exec_percent = delta_executions*100/bexecutions;
          row[CAPTURED_EXECUTIONS_PER_COL] =  ResponseBaselineUtils.roundUpToTheFirstDecimalString(conn, locale, capture_exec_percent);

		// The captured per-execution time becomes 0 when the outer join found no history row.
		double time_per_exec = raw_data[7] == null ? 0 : Double.parseDouble(raw_data[7]);
  		row[CAPTURED_ELAPSED_TIME_COL] =  ResponseBaselineUtils.roundUpToTheFirstDecimalString(conn, locale, time_per_exec);
 
          history.add(row);
	  }

	  // The comparators must exist before the sort status is set up, because
	  // initializeColumnSortStatus calls sort, which uses them.
	  setColumnComparators();
	  initializeColumnSortStatus();
  	}

    public int getColumnCount()
    {
        return columnNameIDs.length;
    }

    public int getColumnType(int columnIndex)
    {
        return columnTypes[columnIndex];
    }

    public String[] getColumnNames()
    {
        ResourceBundle bundle = ResourceBundle.getBundle(SQLMsg.class.getName(), locale);
	  String[] columnNames = new String[columnNameIDs.length];

        for (int i = 0; i < columnNameIDs.length; i++)
        {
            columnNames[i] = bundle.getString(columnNameIDs[i]);
        }

        return columnNames;
    }

	protected void setColumnComparators()
	{
		// The comparators do not depend on the rows, so a later populate reuses them.
		if (columnComparator != null) return;
		columnComparator = new BaseComparator[columnNameIDs.length];
	
		for (int columnIndex = 0; columnIndex < columnNameIDs.length; columnIndex++) {
			// Type 1 columns compare as numbers; all others compare as strings.
			if (getColumnType(columnIndex) == 1) { // numeric column
				columnComparator[columnIndex] = new NumericComparator(columnIndex);
			} else {
				columnComparator[columnIndex] = new StringComparator(columnIndex);
			}
		}
	}

	// sorting status: 1 = not sorted, 2 = ascending, 3 = descending
	protected void initializeColumnSortStatus()
	{
		// On repopulate, every column recorded as sorted is sorted again in its recorded
		// direction, so the new rows keep the user's order.
		if (sortingStatus != null) {
			for (int i = 0; i < columnNameIDs.length; i++) {
				if (sortingStatus[i] != 1) {
					boolean ascending = (sortingStatus[i] == 2);
					sort(i, ascending);
				}
			}
		} else {
			// On the first call, every column starts unsorted, and the rows are then sorted by
			// captured executions in descending order.
			sortingStatus = new int[columnNameIDs.length];
	
			for (int i = 0; i < columnNameIDs.length; i++) {
				sortingStatus[i] = 1;
			}
			// by default desc sort CAPTURED_EXECUTIONS_COL
			sort(0, false);
		}
	}

	public int getColumnSortingStatus(int columnIndex)
	{
		return 0;
	}

	public void sort(int columnIndex, boolean ascending)
	{
		// Asking again for the same column and direction changes nothing; the same column in the
		// other direction is reversed instead of sorted again.
		if (columnIndex == sortedColumnIndex) {
			if (sortedColumnAscending == ascending) {
				//already sorted
				return;
			} else {
				//reverse the list
				Collections.reverse(history);
			}
		} else {
			// The shared comparator's direction is set before sorting. Collections.sort is stable,
			// so rows that compare equal keep their previous order.
			columnComparator[columnIndex].setAscending(ascending);
			Collections.sort(history, columnComparator[columnIndex]);
		}

		//update the sorting status
		for (int i = 0; i < sortingStatus.length; i++) {
			sortingStatus[i] = 1;
		}

		sortingStatus[columnIndex] = ascending ? 2
			: 3;
	}

    public int getRowCount()
    {
        return history == null ? 0 : history.size();
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // rowIndex counts positions in the current sort order, not the query order.
        String[] snapshot = (String[]) history.get(rowIndex);

        return snapshot[columnIndex];
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        return true;
    }

	/**
	 * Each comparator compares two row arrays on a single column. The direction can be changed
	 * through setAscending, which lets one instance serve both orders.
	 */
	abstract class BaseComparator implements Comparator
	{
		protected int columnIndex;

		protected boolean ascending;

		public BaseComparator(int columnIndex, boolean ascending)
		{
			this.columnIndex = columnIndex;
			this.ascending = ascending;
		}

		public BaseComparator(int columnIndex)
		{
			this(columnIndex, true);
		}

		public void setAscending(boolean value)
		{
			ascending = value;
		}

		public abstract int compare(Object o1, Object o2);
	}

	class StringComparator extends BaseComparator
	{
		public StringComparator(int columnIndex, boolean ascending)
		{
			super(columnIndex, ascending);
		}

		public StringComparator(int columnIndex)
		{
			super(columnIndex);
		}

		/**
		 * Null cells compare as the empty string, so they come first when ascending. The
		 * comparison is character by character, so "100" sorts before "9".
		 */
		public int compare(Object o1, Object o2)
		{
			String[] row1 = (String[]) o1;
			String[] row2 = (String[]) o2;
			String value1 = row1[columnIndex];
			String value2 = row2[columnIndex];

			if (value1 == null) {
				value1 = "";
			}

			if (value2 == null) {
				value2 = "";
			}
			if (ascending) {
				return value1.compareTo(value2);
			}
			return value2.compareTo(value1);
		}
	}

	class NumericComparator extends BaseComparator
	{
		public NumericComparator(int columnIndex, boolean ascending)
		{
			super(columnIndex, ascending);
		}

		public NumericComparator(int columnIndex)
		{
			super(columnIndex);
		}

		/**
		 * Values are trimmed and parsed as BigDecimal, so "12.5" sorts above "9", unlike in a
		 * string comparison.
		 */
		public int compare(Object o1, Object o2)
		{
			String[] row1 = (String[]) o1;
			String[] row2 = (String[]) o2;
			String value1 = row1[columnIndex];
			String value2 = row2[columnIndex];
			BigDecimal n1 = null;
			BigDecimal n2 = null;

			// A value that cannot be parsed leaves its number null.
			try {
				if (value1 != null) {
					n1 = (new BigDecimal(value1.trim()));
				}
			} catch (NumberFormatException e) {
				//ignore
			}
			try {
				if (value2 != null) {
					n2 = (new BigDecimal(value2.trim()));
				}
			} catch (NumberFormatException e) {
				//ignore
			}

			// A null number sorts first when ascending and last when descending. Two null
			// numbers compare as equal.
			if (n1 == null && n2 == null) {
				return 0;
			}
			// For example, when ascending with n1 null and n2 equal to 5, the result is -1, which
			// places the null row first.
			if (ascending) {
				return (n1 == null || n2 == null) ? ((n1 == null) ? -1 : 1) : n1
																				   .compareTo(n2);
			}
			return (n2 == null || n1 == null) ? ((n2 == null) ? -1 : 1) : n2
																			   .compareTo(n1);
		}
	}

    /**
     * 1 marks numeric columns and 0 marks text columns, in column-constant order;
     * setColumnComparators picks each comparator from this table.
     */
    public static final int[] columnTypes =
    {
        1, // CAPTURED_EXECUTIONS
        1, // EXECUTIONS
        1, // CAPTURED_EXECUTIONS_PER
        1, // CAPTURED_ELAPSED_TIME
        1, // ELAPSED_TIME_PER_EXEC
        0, // SQL_ID
        0, // HASH_VALUE
        0, // SQL_STMT
    };

    /**
     * These are SQLMsg bundle keys in column-constant order. The ELAPSED_TIME_PER_EXEC_COL
     * position uses the "ELAPSED_TIME_COL" key.
     */
    public static final String[] columnNameIDs =
    {
        "CAPTURED_EXECUTIONS_COL",
        "EXECUTIONS_COL",
        "CAPTURED_EXECUTIONS_PER_COL",
        "CAPTURED_ELAPSED_TIME_COL",
        "ELAPSED_TIME_COL",
	    "SQL_ID_COL",
        "HASH_VALUE_COL",
        "SQL_STMT_COL",
    };

}
