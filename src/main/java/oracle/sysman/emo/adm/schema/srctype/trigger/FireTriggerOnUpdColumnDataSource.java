/*
 * Presents a trigger's update columns as a two-column table of column name and editable fire flag,
 * with rows read from the TriggerOnUpdColumnList given at construction. An edit to the flag
 * changes the list entry and is also sent to the trigger bean by row position, so the list order
 * and the bean's column indexing must agree. The UI data source is created once, on demand, around
 * this object.
 */
package oracle.sysman.emo.adm.schema.srctype.trigger;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.schm.TriggerMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Details the data that will be shown in a trigger's list of
 * updated columns.
 */
public class FireTriggerOnUpdColumnDataSource extends AbstractTwoDDataSource
{

   private static final String[] m_columnIds = {"COLUMN", "TRIGGER_FIRE_EVENT"}; 
   private static final int[] columnTypes = {0, 3};
   private String m_columnNames[] = null; 
   private FireTriggerOnUpdColumnUIDataSource m_fireTriggerUIDS = null;
   /**
    * Held by reference from the constructor, so the rows follow later changes the caller makes to
    * this list.
    */
   TriggerOnUpdColumnList columns;
   Trigger triggerBean;

   public FireTriggerOnUpdColumnDataSource( Trigger trigger, TriggerOnUpdColumnList cols)
   {
      triggerBean = trigger;
      columns = cols;
   }

   public FireTriggerOnUpdColumnUIDataSource getFireTriggerOnUpdColumnUI()
   {
      if (m_fireTriggerUIDS == null)
         m_fireTriggerUIDS = new FireTriggerOnUpdColumnUIDataSource( this );
      return m_fireTriggerUIDS;
   }

   public int getColumnCount()
   {
      return 2;
   }

   /**
    * Labels are looked up again on every call, so they follow the current locale; a missing key
    * leaves a null label.
    */
   public String[] getColumnNames()
   {
      ResourceBundle rb = ResourceBundle.getBundle( TriggerMsg.class.getName(), getLocale() );
      m_columnNames = new String[m_columnIds.length];
      for( int i = 0; i < m_columnIds.length; i ++ )
      {
         try
         {
            m_columnNames[ i ] = rb.getString(m_columnIds[i]);
         }
         catch( MissingResourceException e )
         {
         }
      }

      return m_columnNames;
   }

   public int getRowCount()
   {
      return columns.size();
   }

   /**
    * Names pass through BeanUtils.prepForDisplay only for display; the stored name stays
    * unchanged.
    */
   public Object getDataAt( int rowIndex, int columnIndex )
   {
      TriggerOnUpdColumn column = columns.columnAt(rowIndex);
      switch( columnIndex )
      {
         case 0:
            return BeanUtils.prepForDisplay (column.name);
         case 1:
            return new Boolean(column.fireTrigger);
         default:
            return null;
      }
   }

   public int getColumnType(int columnIndex)
   {
      return columnTypes[columnIndex];
   }

   /**
    * Same conversion as the event table: a Boolean as is, an Integer true when non-zero, otherwise
    * true only for the text "true" or "on"; a null obj throws NullPointerException.
    */
   private boolean objectToBoolean( Object obj )
   {
      if( obj instanceof Boolean )
      {
          return ((Boolean)obj).booleanValue();
      }
      else if( obj instanceof Integer )
      {
         return ((Integer)obj).intValue() != 0;
      }
      else
      {
         String text = obj.toString();
         return text.equalsIgnoreCase( "true" ) || text.equalsIgnoreCase( "on" );
      }
   }

   public void setDataAt( int rowIndex, int columnIndex, Object obj )
   {
      TriggerOnUpdColumn column = columns.columnAt(rowIndex);
      switch( columnIndex )
      {
         case 1:
            column.fireTrigger = objectToBoolean(obj);
            // The bean receives the row position narrowed to short, not the column name.
            triggerBean.setColumnFireTrigger((short)rowIndex, column.fireTrigger);               
            break;
      }
   }

   /**
    * Only the name column is read-only; every other index reports editable, though setDataAt acts
    * only on column 1.
    */
   public boolean isReadOnly( int rowIndex, int columnIndex )
   {
      switch (columnIndex)
      {
         case 0:
            return true;
         default:
            return false;
      }
   }

}
