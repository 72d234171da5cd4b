package oracle.sysman.emo.perf.bean.sql;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.hist.Interval;

/**
 * This is the UI table data source for the ADDM finding Table.
 */
public class ADDMFindingUIDS extends SimpleTableUIDataSource
{
   private ADDMFindingDS m_addmFindingDS;
   private String[] ColumnNames;
   private String m_contextPath = null;
   /**
    * Starts as "-1" and is not read by any method in this class.
    */
   protected String m_taskID = "-1";
   
   // finding name column is a link, occurrence column is plain text
   private static final int[] columnTypes = {100, 0};
   
   public ADDMFindingUIDS(ADDMFindingDS addmFindingDS, ResourceBundle rb)
   {
      super(addmFindingDS);

      m_addmFindingDS = addmFindingDS;
      indexOfFirstVisibleRow = 0;
      initColumnNames(rb);
   }

   public void setContextPath(String cp)
   {
      m_contextPath = cp;
   }

   /**
    * Initializes the col names of this data source.     
    */
   private void initColumnNames(ResourceBundle rb)
   {
      String[] info = new String[1];
      // The ADDM task count fills {0} of the occurrences header, which has a real-time and a
      // historical wording.
      info[0] = String.valueOf(m_addmFindingDS.m_sqlDetail.getADDMTaskCount());
      String occuranceStr = "";
      
      if(m_addmFindingDS.m_sqlDetail.isRealtime())
      {
         occuranceStr = rb.getString("OCCURANCES_COL_HEADER_RT");   
      }
      else
      {
         occuranceStr = rb.getString("OCCURANCES_COL_HEADER_HIST");
      }
      
      MessageFormat mf = new MessageFormat(occuranceStr);
      String occuranceColHeader = mf.format(info);
      
      ColumnNames = new String [] { rb.getString("FINDING_NAME_COL_HEADER"), occuranceColHeader };
   }

   /**
    * Returns the type of the column    
    */
   public int getColumnType(int columnIndex) {
       // Only indexes 0 and 1 are valid; any other index throws.
       return columnTypes[columnIndex];
   }

   /**
    * Returns the names of the columns in this data source.     
    */
   public String[] getColumnNames()
   {
      return ColumnNames;
   }

   /**
    * Returns the number of columns in this data source.     
    */
   public int getColumnCount()
   {
      return ColumnNames.length;
   }

   // See UIDataSource for documentation of this method.
   public String getUrlAt(int rowIndex, int columnIndex)
   {
      HashMap props = new HashMap();
      // The link is built from the finding name in column 0, whatever column is asked for.
      String findingName = (String)m_addmFindingDS.getDataAt(rowIndex, 0);
      
      props.put("event", "findingHistory");
      props.put("target", m_addmFindingDS.m_sqlDetail.getTargetName());
      props.put("type", m_addmFindingDS.m_sqlDetail.getTargetType());
      props.put("name", findingName);

      Interval interval = null;
            
      // The time range is added to the link only when a master interval exists and returns a
      // non-null interval; times are epoch milliseconds.
      if (m_addmFindingDS.m_sqlDetail.getMasterTimeInterval() != null)
         interval = m_addmFindingDS.m_sqlDetail.getMasterTimeInterval().getInterval();
      if (interval != null)
      {
         props.put("startTimestamp", String.valueOf(interval.getStartTime().getTime()));
         props.put("endTimestamp", String.valueOf(interval.getEndTime().getTime()));
      }
            
      // If setContextPath was never called, the link path begins with "null".
      String url = m_contextPath + "/console/database/instance/hdm";
      
      return URLUtil.getURL(url, props);
   }

   /**
    * Returns the element at the specific row and column,    
    */
   public Object getDataAt(int row, int col)
   {
      return m_addmFindingDS.getDataAt(row, col);
   }
}
