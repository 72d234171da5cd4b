package oracle.sysman.emo.util.data;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.impexp.ImportMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class DatafileMappingTableDS  extends AbstractTwoDDataSource
{
  /**
   * Name of the columns for Destination file mapping
   */
  private String[] m_columnNames = null;

  /**
   * The keys are resource keys in ImportMsg that give the two column headings, source and
   * destination.
   */
  private static String[] m_columnNameIDs =
    { "SOURCE_DATAFILE", "DESTINATION_DATAFILE",}; 

  /**
  * Class type of the columns for the table
  */
  private int[] m_columnTypes =
    {
         0,
         0
     };


  private ImportBean m_importbean;
  private int m_selectedIndex = 0;
  private Locale m_locale = Locale.getDefault();
  /**
   * The locale is copied from the import bean only once, at construction.
   */
  public DatafileMappingTableDS(ImportBean importbean)
  {
    m_importbean = importbean;
    // set our jdk attributes according to the information in importbean
    setLocale(importbean.getLocale());
  }
  protected Locale getLocale() { return m_locale; }
  public void setLocale(Locale l) { m_locale = l;}


  /**
   * Returns the column type at the given index.
   * @return the column type at the given index.
   */
  public int getColumnType(int columnIndex)
  {
    return m_columnTypes[columnIndex];
  }


  /**
   * Returns the number of columns in this data source.
   *
   * @return the number of columns.
   */
  public int getColumnCount()
  {
    return m_columnNameIDs.length;
  }



  /**
   * Returns the number of rows in this data source.
   */
  public int getRowCount()
  {

      // A null source list means no rows. The count assumes the destination list is at least as
      // long.
      if (m_importbean.getSourceDatafileName() == null) return 0;
      return m_importbean.getSourceDatafileName().size();
  }


  /**
   * Returns the column names of the data source.
   *
   * @return an array of all column names.
   */

  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {

      m_columnNames = new String[m_columnNameIDs.length];
      ResourceBundle rb = ResourceBundle.getBundle(
        ImportMsg.class.getName(), getLocale());
      for (int i = 0; i < m_columnNameIDs.length; i++)
      {
        m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
      }
    }
    return m_columnNames;
  }


  /**
   * Indicates whether the data is read-only at the given row, column
   * or not.
   *
   * @return true if the data is read-only; false otherwise.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return false;
  }



  /**
  * Returns the maximum length of a column.
  */
  public int getMaximumLength(int columnIndex)
  {
        return 40;
   }


   /**
    * Returns the object at the given row and column index.
    *
    * @return  the object at the given row and column index.
    */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
       Object item = null;
       // Both lists are read at the same index, so they must stay the same length; a column index
       // above 1 gives null.
       if (columnIndex == 0)
          item = m_importbean.getSourceDatafileName().elementAt(rowIndex);
        else if (columnIndex == 1)
          item = m_importbean.getDestinationDatafileName().elementAt(rowIndex);
      return item;
   }



   /**
    * Sets the object at the given row and column index.
    */
    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
      Vector vector = null;
      if (columnIndex == 0)
        vector = m_importbean.getSourceDatafileName();
      else if (columnIndex == 1)
        vector = m_importbean.getDestinationDatafileName();

      //write to the table when the editing is finished
      String item = (String)obj;
      // Writes to a column index other than 0 or 1 are ignored.
      if (vector != null)
      {
          vector.setElementAt(item, rowIndex);
      }

   }


   public void addRow()
   {
     Vector src = m_importbean.getSourceDatafileName();
     Vector dst = m_importbean.getDestinationDatafileName();
     // A new row adds an empty entry to both lists so they stay the same length.
     String newElem = "";
     src.add(newElem);
     dst.add(newElem);

     // latest item is selected
     m_selectedIndex = dst.size() - 1;
   }

   public void removeRow(int selectedIndex)
   {
     Vector src = m_importbean.getSourceDatafileName();
     Vector dst = m_importbean.getDestinationDatafileName();
     // Do nothing when either list is empty. selectedIndex must still be in range for both lists.
     if ( ( src.size() <= 0 ) || ( dst.size() <= 0 ) )
       return;

     src.removeElementAt(selectedIndex);
     dst.removeElementAt(selectedIndex);

     // Selection stays on the same position, or moves up one when the last row was removed; after
     // removing the only row it becomes -1.
     if (selectedIndex < dst.size() )
       m_selectedIndex = selectedIndex;
     else
       m_selectedIndex = selectedIndex - 1;
   }

   public int getSelectedIndex()
   {
     return m_selectedIndex;
   }

   public void setSelectedIndex(int index)
   {
     m_selectedIndex = index;
   }
}
