/*
 * Presents an array of snapshot timestamps as a read-only two-column table with one row per
 * timestamp. The column names come from the DBMsg bundle in the given locale, except the last
 * column, whose ID is used as its name. Every cell returns the row's timestamp, whichever column
 * is asked for. The destination string is stored for callers and not used here.
 */
package oracle.sysman.emo.perf.bean;

import java.sql.Timestamp;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 * SnapshotsTwoDDataSource
 *
 */

public class SnapshotsTwoDDataSource extends SimpleTableUIDataSource
{

   private Timestamp[] m_timestamps;
   private Locale locale;
    // The destination URL
   private String m_destination;

   public SnapshotsTwoDDataSource(Locale locale, Timestamp[] timestamps)
   {
      m_timestamps = timestamps;
      this.locale = locale;
      // The table always starts at its first row.
      setIndexOfFirstVisibleRow(0);
   }

   public int getColumnCount()
   {
      return columnNameIDs.length;
   }

   public int getColumnType(int columnIndex)
   {
      return columnTypes[columnIndex];
   }


   public String getDestination()
   {
      return m_destination;
   }

   public void setDestination(String destination)
   {
      m_destination = destination;
   }   
   
   public String[] getColumnNames()
   {
       ResourceBundle bundle = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
       String[] columnNames = new String[columnNameIDs.length];
       
       // The loop stops before the last column, so "Hidden" is never looked up in the bundle and
       // keeps its raw ID.
       for(int i = 0; i < columnNameIDs.length-1; i ++)
       {
           columnNames[i] = bundle.getString(columnNameIDs[i]);
       }
       
       columnNames[columnNameIDs.length -1] = columnNameIDs[columnNameIDs.length -1];
       
       return columnNames;
   }

   public int getColumnSortingStatus(int columnIndex)
   {
      return 0;
   }

   public int getRowCount()
   {
      return m_timestamps.length;
   }

   public Object getDataAt(int rowIndex, int columnIndex)
   {
      // The column index is ignored, so both SNAPSHOT_TIME and Hidden read the same Timestamp for
      // a given row.
      return m_timestamps[rowIndex];
   }

   public boolean isReadOnly(int rowIndex, int columnIndex)
   {
      return true;
   }   

   public TwoDDataSource getSnapshotTwoDDataSource()
   {  
      return this;
   }
   

   /**
    * Parallel to columnNameIDs: index 0 is the snapshot time column and index 1 is the hidden one.
    */
   public final static int[] columnTypes = { 0, 105 };
   public final static String[] columnNameIDs = {"SNAPSHOT_TIME", "Hidden"};

   public String getFormValueName(int columnIndex)
   {
      return "Hidden";
   }

}
