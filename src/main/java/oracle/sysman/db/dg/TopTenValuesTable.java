/*
 * Serves the top-latency rows gathered by ThresholdAdvisorStatistics as a read-only table data
 * source. A null instance list yields two columns (latency, frequency) and a non-null one yields
 * three with the instance name first, and getDataAt maps column indexes to match. The vectors are
 * held as given; the row count comes from the frequency vector alone and getDataAt indexes the
 * other vectors by the same row, so they must be at least that long.
 */
package oracle.sysman.db.dg;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class TopTenValuesTable extends SimpleTableUIDataSource
{
  public int[]        columnTypes = null;
  private ResourceBundle msgBundle;
  private String[]       columnNames = null;

  private Vector m_instances   = null;
  private Vector m_frequencies = null;
  private Vector m_latencies   = null;

  private int m_blockSize = 10;

  public TopTenValuesTable(ResourceBundle msgBundle, Vector instances, Vector latencies, Vector frequencies)
  {    
     if( instances == null ) { // For single instance databases
       // Every column is given type 0.
       columnTypes  = new int[2];
       for (int i=0; i < columnTypes.length; ) 
       {
         columnTypes[i++] = 0;
       }

       columnNames    = new String[2];
       // Header labels come from the resource bundle; a missing key makes getString throw, so
       // construction fails.
       columnNames[0] = msgBundle.getString("AFO_THRESHOLD_ADVISOR_LATENCY");
       columnNames[1] = msgBundle.getString("AFO_THRESHOLD_ADVISOR_FREQUENCY");       
     }
     else { // For RAC Databases
       columnTypes  = new int[3];
       for (int i=0; i < columnTypes.length; ) 
       {
         columnTypes[i++] = 0;
       }

       columnNames    = new String[3];
       columnNames[0] = msgBundle.getString("AFO_THRESHOLD_ADVISOR_INSTANCE");
       columnNames[1] = msgBundle.getString("AFO_THRESHOLD_ADVISOR_LATENCY");
       columnNames[2] = msgBundle.getString("AFO_THRESHOLD_ADVISOR_FREQUENCY");
     }

     m_instances   = instances;
     m_frequencies = frequencies;
     m_latencies   = latencies;
             
     // Starts display at the first row and registers this object as its own two-dimensional data
     // source.
     setIndexOfFirstVisibleRow(0);
     setTwoDDataSource(this);
  }

  public int   getColumnType(int columnIndex)
  {
     return columnTypes[columnIndex];
  }

  public String[] getColumnNames()
  {
     return columnNames;
  }

  public int  getRowCount()
  {
      // A null frequency vector counts as zero rows.
      if(m_frequencies == null)return 0;
      else
        return m_frequencies.size();
  }

  public int  getColumnCount()
  {
    return columnNames.length;
  }

  public int  getMaximumLength(int columnIndex)
  {
    return 10;
  }

  public void addRow()
  {

  }

  public void   removeRowAt(int selectedIndex)
  {

  }

  public int  getColumnSortingStatus(int columnIndex)
  {
    return 0;
  }

  /**
   * In three-column mode any index above 1 reads frequencies, and in two-column mode any index
   * above 0 does, e.g. RAC column 2 and single-instance column 1 both give the frequency.
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
    String data = null;
    
    if( m_instances != null ) {
        if(columnIndex == 0)
        {
           data = (String)m_instances.elementAt(rowIndex);
        }
        else if( columnIndex == 1)
        {
           data = (String)m_latencies.elementAt(rowIndex);
        }
        else
        {
           data = (String)m_frequencies.elementAt(rowIndex);
        }
    }
    else {
        if(columnIndex == 0)
        {
           data = (String)m_latencies.elementAt(rowIndex);
        }
        else
        {
           data = (String)m_frequencies.elementAt(rowIndex);
        }
    }

    return (data) ;
  }

  public void   setDataAt(int rowIndex, int columnIndex, Object obj)
  {
  }

  /**
   * Every cell is read-only, matching the no-op addRow, removeRowAt and setDataAt.
   */
  public boolean   isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  public void sort(int columnIndex, boolean ascending) {
    // Sorting is not supported; rows keep the query order.
  }
  
  public Vector getInstances()
  {
    return m_instances;
  }

  public Vector getLatencies()
  {
    return m_latencies;
  }

  public Vector getFrequencies()
  {
    return m_frequencies;
  }


  /**
   * Fixed at 10, the same as the most rows the top-ten query returns.
   */
  public int getBlockSize()
  {
    return m_blockSize;
  }

}
