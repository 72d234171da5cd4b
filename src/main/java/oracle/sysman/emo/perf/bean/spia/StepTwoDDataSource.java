package oracle.sysman.emo.perf.bean.spia;

import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * A UI Data Source for Table component displaying the Analysis Steps. This
 * wraps a 2-D array data source that come from database query into a 2-D array
 * specifically for displaying by Table component.
 * 
 */
public class StepTwoDDataSource extends AbstractTwoDDataSource
{

  /**
   * Six columns: step name, description, executed, status, details and execute. The last three
   * have type 102, the image-bearing columns that the UI data source fills with icons.
   */
  private static int[] m_colTypes = {0, 0, 0, 102, 102, 102};

  private Analysis m_analysis;

  /**
   * Constructor.
   * 
   * @param analysis
   *          The analysis object
   */
  public StepTwoDDataSource(Analysis analysis)
  {
    m_analysis = analysis;
  }

  /**
   * Get the associated analysis object
   * 
   * @return Analysis
   */
  public Analysis getAnalysis()
  {
    return m_analysis;
  }

  // Override AbstractTwoDDataSource Property methods

  /**
   * Get the number of columns of data in this data source. Subclass must
   * implement this method.
   */
  public int getColumnCount()
  {
    return m_colTypes.length;
  }

  /**
   * Get the column type of the column at the specified column position in this
   * data source. Subclass must implement this method.
   * 
   * @param columnIndex
   *          start with 0
   * @return int
   */
  public int getColumnType(int columnIndex)
  {
    return m_colTypes[columnIndex];
  }

  // Override AbstractTwoDDataSource abstract methods

  /**
   * Get the column names. Subclass must implement this method.
   * 
   * @return String[]
   */
  public String[] getColumnNames()
  {
    // Headers come from two bundles. Step name and execute come from SPIAMsg, and the rest come
    // from DBMsg.
    ResourceBundle DBRB = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                   m_analysis.getLocale());
    ResourceBundle SPIARB = ResourceBundle.getBundle(SPIAMsg.class.getName(),
                                                     m_analysis.getLocale());

    int columnCount = getColumnCount();

    String[] colNames = new String[columnCount];
    colNames[0] = SPIARB.getString("STEP_NAME");
    colNames[1] = DBRB
        .getString("DESCRIPTION");
    colNames[2] = DBRB.getString("EXECUTED");
    colNames[3] = DBRB
        .getString("STATUS_HDR");
    colNames[4] = DBRB.getString("DETAILS");
    // The key is spelled "EXEUCTE" and must match that entry in the SPIAMsg bundle.
    colNames[5] = SPIARB.getString("EXEUCTE");
    return colNames;
  }

  /**
   * Get number of rows in this data source. Subclass must implement this
   * method.
   * 
   * @return int
   */
  public int getRowCount()
  {
    if (m_analysis == null)
    {
      return 0;
    }

    ArrayList steps = m_analysis.getSteps();
    return steps == null ? 0 : steps.size();
  }

  /**
   * Get the data at the specified row and column. Subclass must implement this
   * method.
   * 
   * @param rowIndex
   *          start with 0
   * @param columnIndex
   *          start with 0
   * @return Object
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    int rowCount = getRowCount();

    // A row index at or past the step count returns null instead of throwing. A negative index is
    // not caught.
    if (rowCount > 0 && rowCount > rowIndex)
    {
      // Each step row is an Object array of step id, step name message id, last executed date and
      // status.
      Object stepMetaData[] = (Object[])m_analysis.getSteps().get(rowIndex);

      // stepMetaData[0] -- stepID
      // stepMetaData[1] -- stepName msg id
      // stepMetaData[2] -- last executed
      // stepMetaData[3] -- status

      if (columnIndex == 1)
      {
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(),
                                                     m_analysis.getLocale());
        String msgID = (String)stepMetaData[1];
        // The description column shows the localized text for the message id stored in the row.
        return rb.getString(msgID);
      }
      else if (columnIndex == 2)
      {
        // A step that has never run has no date and is shown as an empty string.
        if (stepMetaData[columnIndex] != null)
        {
          return NLSUtil.getFormattedDate(getLocale(),
                                          (Date)stepMetaData[columnIndex]);
        }
        else
        {
          return "";
        }
      }

      return stepMetaData[columnIndex];
    }

    return null;
  }

  /**
   * Get the status
   * 
   * @param rowIndex
   *          row index
   * @return String status
   */
  public String getStatus(int rowIndex)
  {
    int rowCount = getRowCount();

    if (rowCount > 0 && rowCount > rowIndex)
    {
      Object stepMetaData[] = (Object[])m_analysis.getSteps().get(rowIndex);
      // Returns the raw status from the row, not a localized string. Callers compare it with
      // literals such as "INITIAL" and "COMPLETED".
      return (String)stepMetaData[3];
    }

    return null;
  }
}
