/*
 * Presents an analysis's report list as a read-only, seven-column table, where each row is one
 * SpiaReportInfo taken from the Analysis given at construction. Header labels are looked up in a
 * resource bundle, and cell values come from getRowDataAt by column index. Selection state is
 * stored on each report object, and the helper methods count, name or collect the selected rows.
 * Reports are fetched from the analysis on every call, so row indexes hold only while that list is
 * unchanged.
 */
package oracle.sysman.emo.perf.bean.spia;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.util.NLSUtil;

/**
 The select analysis report page table model
 */
public class ReportTwoDDataSource extends AbstractTwoDDataSource
{
  /**
   * Entries line up by index with columnNames and the *_COL constants, and getColumnCount uses
   * this array's length, so both arrays must change together.
   */
  private int [] columnTypes = {
    0,
    0,
    0,
    0,
    0,
    102,
    102
  };

  private String [] columnNames = {
    "TRIAL_1_NAME",
    "TRIAL_2_NAME",
    "COMPARE_METRIC",
    "CREATED",
    "STATUS",
    "COMPARISON_REPORT",
    "SQLTUNE_REPORT"
  };

  private Analysis m_analysis;

  final static int FIRST_EXEC_NAME_COL      = 0;
  final static int SECOND_EXEC_NAME_COL     = 1;
  final static int COMPARE_METRIC_COL       = 2;
  final static int CREATED_COL              = 3;
  final static int STATUS_COL               = 4;
  final static int COMPARISON_REPORT_COL    = 5;
  final static int SQLTUNE_REPORT_COL       = 6;

  public ReportTwoDDataSource(Analysis analysis)
  {
    m_analysis = analysis;
  }

  protected Analysis getAnalysis()
  {
    return m_analysis;
  }

  protected ArrayList getReports()
  {
    return m_analysis.getReports();
  }

  @Override
  public int getColumnCount()
  {
  	return columnTypes.length;
  }

  @Override
  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  @Override
  public String[] getColumnNames()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
    String[] newcol = new String[columnNames.length];

    for(int i = 0; i < columnNames.length; i ++)
    {
      // An empty key becomes an empty header without a bundle lookup, since getString would throw
      // MissingResourceException for a key it lacks.
      if (columnNames[i].equals("")) {
        newcol[i] = "";
      }
      else {
        newcol[i] = rb.getString(columnNames[i]);
      }
    }

    return newcol;
  }

  @Override
  public int getRowCount()
  {
    // A null report list counts as zero rows, but getObjectAt does not check for null, so callers
    // should stay within this count.
    return (getReports() == null) ? 0 : getReports().size();
  }

  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    SpiaReportInfo report = getObjectAt(rowIndex);

    return getRowDataAt(report, columnIndex);
  }

  protected Object getRowDataAt(SpiaReportInfo report, int columnIndex)
  {
    Object value = null;

    switch(columnIndex)
    {
      case FIRST_EXEC_NAME_COL:
        value = report.getFirstExecutionName();
        break;
      case SECOND_EXEC_NAME_COL:
        value = report.getSecondExecutionName();
        break;
      case COMPARE_METRIC_COL:
        value = report.getCompareMetric();
        break;
      case CREATED_COL:
        // Dates use the analysis's locale, while the headers use this data source's getLocale.
        value = NLSUtil.getFormattedDate(report.m_startTime, getAnalysis().getLocale());
        break;
      case STATUS_COL:
        value = report.m_status;
        break;
      case COMPARISON_REPORT_COL:
        value = report.m_name;
        break;
      case SQLTUNE_REPORT_COL:
        // The numeric id is turned into text, so 42 becomes "42".
        value = Integer.toString(report.m_tuningTaskId);
        break;
      // An unknown column index yields null.
      default:
        break;
    }

    return value;
  }

  // ------------------------------------------------------
  // Methods to make things easier in the report page
  // ------------------------------------------------------

  public SpiaReportInfo getObjectAt(int row)
  {
    return (SpiaReportInfo) getReports().get(row);
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  public void setRowSelected(int row, boolean val)
  {
    // Rows at or beyond the count are ignored, but a negative row still reaches get and throws.
    if (row < getRowCount()) {
      final SpiaReportInfo exec = getObjectAt(row);
      exec.setSelected(val);
    }
  }

  // returns true if strictly 2 executions are selected
  public boolean getHasTwoSelections()
  {
    final int size = getRowCount();
    int count = 0;

    for (int i=0; i < size; i++) {
      final SpiaReportInfo exec = (SpiaReportInfo)getReports().get(i);

      if (exec.getSelected()) {
        count++;

        // The loop stops once a third selection is seen, because the answer is already false.
        if (count > 2) {
          break;
        }
      }
    }

    return count == 2;
  }

  // returns trial names for two selected executions
  public String[] getTwoSelections()
  {
    final int size = getRowCount();
    int idx = 0;
    String[] names = new String[2];

    // This takes the first two selected rows in list order and returns their comparison report
    // names; if fewer than two are selected, the unused slots stay null.
    for (int i=0; i < size && idx < 2; i++) {
      final SpiaReportInfo exec = (SpiaReportInfo)getReports().get(i);

      if (exec.getSelected()) {
        names[idx++] = exec.m_name;
      }
    }

    return names;
  }

  // returns true if the report's status is COMPLETED
  public boolean isCompleted(int rowIndex)
  {
    final SpiaReportInfo row = getObjectAt(rowIndex);
    // A null status compares unequal, so the row is treated as not completed.
    return "COMPLETED".equals(getRowDataAt(row, STATUS_COL));
  }

  // returns all rows selected
  public ArrayList getSelectedRows()
  {
    final ArrayList al = new ArrayList();
    final int size = getRowCount();

    for (int i=0; i < size; i++) {
      final SpiaReportInfo exec = (SpiaReportInfo)getReports().get(i);
	    if (exec.getSelected()) {
	      al.add(exec);
	    }
    }

    return al;
  }
}
