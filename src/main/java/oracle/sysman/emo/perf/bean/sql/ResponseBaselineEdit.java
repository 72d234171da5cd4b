/*
 * Loads the captured SQL response-time baseline rows for the connection's instance into a list of
 * string rows. The query is chosen by the package version that ResponseBaselineUtils reports. At
 * or above 10.2.0.0.0, populate102 reads mgmt_baseline_sql, which has sql_id and executions;
 * otherwise the older mgmt_response_baseline table with addresses is read. Each result row is
 * copied into a String array that is indexed by the column constants. Then the inherited
 * comparator setup and the overridden sort-status setup run, in that order. colTypes and
 * colNameIDs must stay parallel to the constants, because getColumnType and getColumnNames index
 * them with the same numbers.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

// TwoDDataSource class for the SQL Response Time baseline
public class ResponseBaselineEdit extends ResponseBaseline 
{
    /**
     * These constants are positions within each row array, so they must match the order of
     * colTypes and colNameIDs.
     */
    public static final int HASH_VALUE              = 0;
    public static final int ADDRESS                 = 1;
    public static final int SQL_ID                  = 2;
    public static final int SQL_STMT                = 3;
    //It's captured elapsed time per execution, not elapsed time per execution combining with historial SQL info
    public static final int ELAPSED_TIME_PER_EXEC   = 4;
    public static final int EXECUTIONS              = 5;

    /**************************************************************************
     * Constructor
     *************************************************************************/
    public ResponseBaselineEdit(Locale locale)
    {
        super(locale);
    }

    public void populate(EMConnection conn) throws SQLException
    {
        // The connection is stored before the version branch, so both query paths keep the same
        // connection.
        this.conn = conn;
        String version = ResponseBaselineUtils.getPackageVersion(conn);
        // A package version such as 10.2.0.1.0 compares at or above 10.2.0.0.0 and takes the newer
        // path; a version such as 10.1.0.4.0 stays on this path.
        if (VersionUtil.compareVersion(version, "10.2.0.0.0") >= 0)
        {
            populate102(conn);
            // Returning here keeps the older query from running and replacing the rows that
            // populate102 just built.
            return;
        }
        final String sql =
        "SELECT hash_value, address, sql_text, t_per_exec "+
        "FROM  dbsnmp.mgmt_response_baseline "+
        "WHERE instance_number = ? "+
        "ORDER BY hash_value desc";

	  List data = null;

  	  PreparedStatement stmt = null;
	  ResultSet rset = null;

  	  try
      {
            stmt = conn.prepareStatement(sql);
            stmt.setInt(1, conn.getInstanceNumber());
	      rset = stmt.executeQuery();
	      // Reads the four selected columns of each row, in SELECT order.
	      data = ResponseBaselineUtils.getRows(rset, 4);
	  }
	  finally
	  {
	      JDBCUtil.close(stmt, rset);
	  }

	  // A fresh list replaces any rows from an earlier populate call.
	  baseline = new ArrayList();

	  for (int i = 0, size = data.size(); i < size; i++)
	  {
	      // The row is sized for all six columns, so on this path SQL_ID and EXECUTIONS stay null,
	      // because the older table has neither.
	      String[] row = new String[getColumnCount()];
	      String[] rowData = (String[]) data.get(i);

          row[0] = rowData[0];
          row[1] = rowData[1];
          // sql_text goes to SQL_STMT at index 3, skipping the SQL_ID slot at index 2.
          row[3] = rowData[2];

  		  // t_per_exec must come back as a numeric string for this parse.
  		  double t_per_exec = Double.parseDouble(rowData[3]);
  		  row[4] = ResponseBaselineUtils.roundUpToTheFirstDecimalString(conn, locale, t_per_exec);
       
          baseline.add(row);
	  }

	  setColumnComparators();
	  initializeColumnSortStatus();
  	}

    public void populate102(EMConnection conn) throws SQLException
    {
        this.conn = conn;
        final String sql =
        "SELECT hash_value, sql_id, sql_text, t_per_exec, executions "+
        "FROM dbsnmp.mgmt_baseline_sql "+
        "WHERE instance_number = ? "+
        "ORDER BY executions desc";

      List data = null;

      PreparedStatement stmt = null;
      ResultSet rset = null;

      try
      {
            stmt = conn.prepareStatement(sql);
            stmt.setInt(1, conn.getInstanceNumber());
          rset = stmt.executeQuery();
          data = ResponseBaselineUtils.getRows(rset, 5);
      }
      finally
      {
          JDBCUtil.close(stmt, rset);
      }

      baseline = new ArrayList();

      for (int i = 0, size = data.size(); i < size; i++)
      {
          String[] row = new String[getColumnCount()];
          String[] rowData = (String[]) data.get(i);

          row[0] = rowData[0];
          // The newer table has no address, so "-1" fills the slot. ResponseBaselineEditUI hides
          // ADDRESS for these package versions.
          row[1] = "-1"; // empty address column
          row[2] = rowData[1];
          row[3] = rowData[2];

          double t_per_exec = Double.parseDouble(rowData[3]);
          row[4] = ResponseBaselineUtils.roundUpToTheFirstDecimalString(conn, locale, t_per_exec);

          // executions is filled only on this path, which is why the default descending sort on
          // EXECUTIONS applies only to 10.2 and later packages.
          row[5] = rowData[4];

          baseline.add(row);
      }

      setColumnComparators();
      initializeColumnSortStatus();

    }

    @Override
    protected void initializeColumnSortStatus()
    {
        // The inherited status is set up first. For 10.2 and later packages, the rows are then
        // re-sorted by EXECUTIONS in descending order. Any failure while reading the version is
        // swallowed, so the inherited order stays.
        super.initializeColumnSortStatus();
        try {
            String version = ResponseBaselineUtils.getPackageVersion(getEMConnection());
            if (VersionUtil.compareVersion(version, "10.2.0.0.0") >= 0)
                sort(EXECUTIONS, false);
        } catch (Exception e) {}
    }

    public int getColumnCount()
    {
        return colNameIDs.length;
    }

    public int getColumnType(int columnIndex)
    {
        return colTypes[columnIndex];
    }

    public String[] getColumnNames()
    {
        ResourceBundle bundle = ResourceBundle.getBundle(SQLMsg.class.getName(), locale);
	  String[] columnNames = new String[getColumnCount()];

        for (int i = 0; i < getColumnCount(); i++)
        {
            columnNames[i] = bundle.getString(colNameIDs[i]);
        }

        return columnNames;
    }

    /**
     * 1 marks numeric columns and 0 marks text columns, one entry per column constant.
     */
    public static final int[] colTypes =
    {
        0,   // HASH_VALUE
        0,   // ADDRESS
        0,   // SQL_ID
        0,   // SQL_STMT
        1,   // ELAPSED_TIME_PER_EXEC
        1,   // EXECUTIONS
    };

    /**
     * These are keys into the SQLMsg resource bundle, in column-constant order, so getColumnNames
     * returns labels that line up with the row positions.
     */
    public static final String[] colNameIDs =
    {
        "HASH_VALUE_COL",
        "ADDRESS_COL",
	    "SQL_ID_COL",
        "SQL_STMT_COL",
        "CAPTURED_ELAPSED_TIME_COL",
        "CAPTURED_EXECUTIONS_COL",
    };

}
