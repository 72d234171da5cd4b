package oracle.sysman.emo.util.data;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.impexp.ImportMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * The TableDataSource for the table that maps the source
 * tablespaces of the import to the destination tablespaces.
 *
 */
public class TablespaceMappingTableDS
   extends AbstractTwoDDataSource
{
   private String[] m_columnNames = null;
   private static String[] m_columnNameIDs = {"SOURCE_TABLESPACE", "DESTINATION_TABLESPACE"};
   private int[] m_columnTypes = {0, 0};
   private ImportBean m_importbean;
   private int m_selectedIndex = 0;
   private Locale m_locale = Locale.getDefault();
   /**
    * TableDataSource for the table that maps the source
    * tablespaces of the import to the destination tablespaces.
    *
    * @param importbean the bean containing the data about the import
    * to be displayed in the table
    */
   public TablespaceMappingTableDS(ImportBean importbean)
   {
      m_importbean = importbean;
      // Requires a non-null bean; its locale replaces the default that was set at field
      // initialisation.
      setLocale(importbean.getLocale());
   }

   /**
    * @see AbstractTwoDDataSource#getLocale()
    */
   protected Locale getLocale()
   {
      return m_locale;
   }

   /**
    * @see AbstractTwoDDataSource#setLocale(Locale)
    */
   public void setLocale(Locale l)
   {
      m_locale = l;
   }

   /**
    * @see DataSource#getColumnType(int)
    */
   public int getColumnType(int columnIndex)
   {
      return m_columnTypes[columnIndex];
   }

   /**
    * @see DataSource#getColumnCount()
    */
   public int getColumnCount()
   {
      return m_columnNameIDs.length;
   }

   /**
    * @see DataSource#getRowCount()
    */
   public int getRowCount()
   {
      // A null source list counts as zero rows; the destination list is assumed to be the same
      // length as the source list.
      if (m_importbean.getSourceTablespaceName() == null)
      {
         return 0;
      }
      return m_importbean.getSourceTablespaceName().size();
   }

   /**
    * @see TwoDDataSource#getColumnNames()
    */
   public String[] getColumnNames()
   {
      if (m_columnNames == null)
      {
         m_columnNames = new String[m_columnNameIDs.length];
         // The names are loaded once and cached, so a later setLocale does not change headers
         // already built.
         ResourceBundle rb = ResourceBundle.getBundle(ImportMsg.class.getName(), getLocale());
         for (int i = 0; i < m_columnNameIDs.length; i++)
         {
            m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
         }
      }

      return m_columnNames;
   }

   /**
    * @see TwoDDataSource#isReadOnly(int,int)
    */
   public boolean isReadOnly(int rowIndex, int columnIndex)
   {
      return false;
   }

   /**
    * @see DataSource#getMaximumLength(int)
    */
   public int getMaximumLength(int columnIndex)
   {
      return 40;
   }

   /**
    * @see DataSource#getDataAt(int,int)
    */
   public Object getDataAt(int rowIndex, int columnIndex)
   {
      Object item = null;
      // Any column other than 0 or 1 yields null.
      if(columnIndex == 0)
         item = m_importbean.getSourceTablespaceName().elementAt(rowIndex);
      else if( columnIndex == 1)
         item = m_importbean.getDestinationTablespaceName().elementAt(rowIndex);
      return item;
   }

   /**
    * @see DataSource#setDataAt(int,int,Object)
    */
   public void setDataAt(int rowIndex, int columnIndex, Object obj)
   {
      Vector vector=null;
      if(columnIndex == 0)
         vector = m_importbean.getSourceTablespaceName();
      else if( columnIndex == 1)
         vector = m_importbean.getDestinationTablespaceName();
      String item = (String)obj;
      // An unknown column leaves vector null and the call is ignored; rowIndex must already exist
      // in the list.
      if(vector!=null)
         vector.setElementAt(item,rowIndex);
   }

   /**
    * add a new row to the table by appending to the end
    */
   public void addRow()
   {
      Vector src = m_importbean.getSourceTablespaceName();
      Vector dst = m_importbean.getDestinationTablespaceName();
      String newElem = "";
      // Source and destination lists grow together to keep rows aligned; both lists must be
      // non-null.
      src.add(newElem);
      dst.add(newElem);
      m_selectedIndex = dst.size()-1;
   }

   /**
    * remove the row in the table selected by the current index
    */
   public void removeRow(int selectedIndex)
   {
	   Vector src = m_importbean.getSourceTablespaceName();
	   Vector dst = m_importbean.getDestinationTablespaceName();

	   // An out-of-range selectedIndex throws; both lists are shortened at the same index to keep
	   // rows aligned.
	   if(src.size() > 0 && dst.size() > 0)
	   {
		   src.removeElementAt(selectedIndex);
		   dst.removeElementAt(selectedIndex);
		   // After removing the last row the selection moves back one, e.g. removing index 2 of 3
		   // rows selects 1; removing the only row leaves -1.
		   if(selectedIndex < dst.size())
			   m_selectedIndex = selectedIndex;
		   else
			   m_selectedIndex = selectedIndex-1;
	   }
   }

   /**
    * @return the selected Index
    */
   public int getSelectedIndex()
   {
	   return m_selectedIndex;
   }

   /**
    * set the selected Index from the table
    */
   public void setSelectedIndex(int index)
   {
	   m_selectedIndex = index;
   }
}
