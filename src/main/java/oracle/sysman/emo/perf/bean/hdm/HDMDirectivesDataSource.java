/*
 * Serves the directive rows as a two-dimensional table source. Each row is a String array holding
 * the directive name, a subject (finding name, SQL id, parameter or segment text), two further
 * values and the type text. Display column 0 is the name, column 1 the type, and any higher column
 * a localized definition sentence chosen by the row's type. Sorting reorders the shared list in
 * place, and a per-column status array records which column is sorted and in which direction.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class HDMDirectivesDataSource extends AbstractTwoDDataSource 
{
  
  public static final int 
         DIRECTIVE_NAME_COLUMN       = 0,
         FINDING_NAME_COLUMN         = 1,
         ACTIVE_SESS_COLUMN          = 2,
         PCT_ACTIVE_SESS_COLUMN      = 3,
         DIRECTIVE_TYPE              = 4,
         NUM_COLUMNS                 = 5;   
  
  // Finding type of directives 
  public static final int FINDING_TYPE = 0;
  // SQL type of directives 
  public static final int SQL_TYPE = 1;
  // Segment type of directives 
  public static final int SEGMENT_TYPE = 2;
  // Init parameter type of directives 
  public static final int PARAMETER_TYPE = 3;
  public static final int ALL_TYPES      = -1;
  
  String m_contextName = null;
  
  // All types of directives are supposed to be shown if value 
  // is ALL_TYPES by default
  int m_contextType = -1;
  
  /**
   * Status per sortable column: 1 means unsorted, 2 ascending and 3 descending, as set by sort.
   * Only columns 0 to 2 have an entry.
   */
  private int[] sortingStatus = new int[]{ 1, 1, 1 };

  ResourceBundle m_rb  = null;
  
  // ArrayList that stores ADDM Directives(suppresions/filters) as
  // Retrieved from the database
  public ArrayList m_directivesList;
  
  String m_findingName = null;
  
  // Constructor
  public HDMDirectivesDataSource(
          ArrayList directivesList, ResourceBundle rb)
  {
    // The list is kept by reference, so the initial sort reorders the caller's list as well.
    m_directivesList = directivesList;
    m_rb = rb;
    // Sort the table initially
    sort(0, true);
  }
  
  // The number of directives to be displayed
  public int getRowCount()
  {
    return m_directivesList.size();
  }
  
  // The number of columns in the table
  public int getColumnCount()
  {
    return NUM_COLUMNS;
  }
  
  public void setContextName(String contextName)
  {
    m_contextName = contextName;
  }
  
  public String getContextName()
  {
    return m_contextName;
  }
   
  public void setContextType(int contextType)
  {
    m_contextType = contextType;
  }
  
  public int getContextType()
  {
    return m_contextType;
  }
  
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // ***********************************************************************/
    //  *         The Columns will appear - from left to right as follows:        *
    //  ***********************************************************************/
    //  *           0 - Directive Name                                            *
    //  *           1 - Directive Type                                            *
    //  *           other - Definition for Filters                                *
    //  ***********************************************************************/
        
    String[] rowData = (String[])m_directivesList.get(rowIndex);
    
    // Column 0 returns the name slot directly. Column 1 returns slot 4, the type, not slot 1.
    if(columnIndex == DIRECTIVE_NAME_COLUMN)
       return rowData[columnIndex];
    else if(columnIndex == (DIRECTIVE_NAME_COLUMN+1))
      return rowData[DIRECTIVE_TYPE];
    else
    {
      // Type text is matched case-sensitively. A null type throws NullPointerException, and an
      // unknown type falls through to the dummy definition at the end.
      String directiveType = rowData[DIRECTIVE_TYPE];
      if(directiveType.equals("Finding"))
      {
        // Finding rows fill FILTER_DEFINITION with the finding column header, the finding name
        // from slot 1, and the active-session and percentage conditions built from slots 2 and 3.
        MessageFormat mf = new MessageFormat(m_rb.getString("ACT_SESN_CONDITION"));
        String actSessArgs[] = { rowData[ACTIVE_SESS_COLUMN] };                                         
        String actSessStr = mf.format(actSessArgs);
        
        mf = new MessageFormat(m_rb.getString("PCT_ACT_SESN_CONDITION"));
        String pctActSessArgs[] = { rowData[PCT_ACTIVE_SESS_COLUMN] };                                         
        String pctActSessStr = mf.format(pctActSessArgs);
        
        mf = new MessageFormat(m_rb.getString("FILTER_DEFINITION"));
        
        String findingFilterDefn = 
          m_rb.getString("FINDING_TABLE_COL_HEADER");
        
        String filterArgs[] = { findingFilterDefn, rowData[1],actSessStr, pctActSessStr };                                         
        return mf.format(filterArgs); 
      }
      else if(directiveType.equals("SQL"))
      {
        MessageFormat mf = new MessageFormat(m_rb.getString("ACT_SESN_CONDITION"));
        String actSessArgs[] = { rowData[ACTIVE_SESS_COLUMN] };                                         
        String actSessStr = mf.format(actSessArgs);
        
        // SQL rows differ from finding rows only in two places: the fourth argument uses the
        // response-time pattern for slot 3, and the subject is labelled as a SQL id.
        mf = new MessageFormat(m_rb.getString("SQL_RESPONSE_TIME_DESC_DEFN"));
        String pctActSessArgs[] = { rowData[PCT_ACTIVE_SESS_COLUMN] };                                         
        String pctActSessStr = mf.format(pctActSessArgs);
        
        mf = new MessageFormat(m_rb.getString("FILTER_DEFINITION"));
        
        String findingFilterDefn = 
          m_rb.getString("SQL_ID_LABEL");
        
        String filterArgs[] = { findingFilterDefn, rowData[1],actSessStr, pctActSessStr };                                         
        return mf.format(filterArgs); 
      }
      else if(directiveType.equals("Parameter"))
      {
        // Parameter rows only name the parameter from slot 1.
        MessageFormat mf = new MessageFormat(m_rb.getString("SUPPRESS_REC_DESC_DEFN"));
        String messageArgs[] = { rowData[1] };                                         
        return mf.format(messageArgs); 
      }
      else if(directiveType.equals("Segment"))
      {
        String segmentInfo = rowData[1];
        // If slot 1 is null, empty or 0, there is no combined segment text, so the text is rebuilt
        // from slot 2, plus a dot and slot 3 when slot 3 is non-empty. Example: slots 0, APP,
        // ORDERS give APP.ORDERS; slots 0, APP and an empty slot 3 give APP.
        if(segmentInfo == null || segmentInfo.equals("") ||
            segmentInfo.equals("0"))
        {
          segmentInfo = rowData[2];
          String objectName = rowData[3];
          if(objectName == null || objectName.equals(""))
          {
            // Indicates that only schema information is available
          } else
          {
            segmentInfo += ("." + objectName);
          }
        }
        
        MessageFormat mf = new MessageFormat(m_rb.getString("SUPPRESS_REC_DESC_DEFN"));
        String messageArgs[] = { segmentInfo };                                         
        return mf.format(messageArgs); 
      }
    }
        
    // Reached for any type other than the four handled above.
    return "dummy definition";
  }
      
  /**
   * Sorts the shared list before updating the status, so an index of 3 or more still sorts the
   * rows and then throws ArrayIndexOutOfBoundsException. Example: sort(2, false) leaves the status
   * as 1, 1, 3.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    Collections.sort(m_directivesList,
                     new RowComparator(columnIndex, ascending));
                     
    // setup the sortingStatus for the columnIndex
    for (int i = 0; i < sortingStatus.length; i++)
    {
      sortingStatus[i] = 1;
    }

    sortingStatus[columnIndex] = ascending ? 2 : 3;
  }
  
  /**
   * Valid only for columns 0 to 2, matching the length of the status array.
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }

  /**
   * Compares rows by a single slot as text, so numeric slots sort lexically: sorting column 2
   * ascending puts 10 before 9.
   */
  class RowComparator
    implements Comparator
  {
    private int m_columnIndex = 0;

    private boolean m_ascending = false;

    public RowComparator(int columnIndex, boolean ascending)
    {
      m_columnIndex = columnIndex;

      m_ascending = ascending;
    }

    // positive for greater and negative for less
    public int compare(Object obj1, Object obj2)
    {
      // Rows are String arrays, read here through Object[], which a String[] is.
      Object col1[] = (Object[])obj1;

      Object col2[] = (Object[])obj2;

      // Display column 1 shows the directive type, which is stored in its own slot.
      int columnIndex = (m_columnIndex == DIRECTIVE_NAME_COLUMN + 1) ?
                          DIRECTIVE_TYPE : m_columnIndex;
      // Plain String.compareTo: case-sensitive; a null cell compares as an empty string.
      String firstValue = (String)col1[columnIndex];
      String secondValue = (String)col2[columnIndex];
      if (firstValue == null)
        firstValue = "";
      if (secondValue == null)
        secondValue = "";
                           
      // Descending order swaps the operands rather than negating the result.
      if (m_ascending)
        return firstValue.compareTo(secondValue);
      else
        return (secondValue.compareTo(firstValue));
    }
    /**
     * Two comparators are equal when they use the same column and the same direction.
     */
    public boolean equals(Object obj)
    {
      if (!(obj instanceof RowComparator))
        return false;

      RowComparator c = (RowComparator) obj;
      return c.m_columnIndex == m_columnIndex && c.m_ascending == m_ascending;
    }
  }
}
