/*
 * Presents the system and DDL events a trigger can fire on as a three-column table of event name,
 * editable fire flag and event type. The constructor and refreshEventColumns build the rows from
 * the trigger bean's timing, target object type, pluggable-database status and database version,
 * taking each row's flag from the bean's isFireTrigger. An edit to the flag column updates the row
 * and is passed straight back to the bean through setEventFireTrigger. The UI data source is
 * created once, on demand, and wraps this object.
 */
package oracle.sysman.emo.adm.schema.srctype.trigger;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.schm.TriggerMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Details the data that will be shown in a trigger event list.
 */
public class FireTriggerEventDataSource extends AbstractTwoDDataSource
{

   /**
    * These ids double as resource keys for the header labels, and their order matches the column
    * cases in getDataAt.
    */
   private static final String[] m_columnIds = {"EVENT", "TRIGGER_FIRE_EVENT", "TRIGGER_EVENT_TYPE"}; 
   private static final int[] columnTypes = {0, 3, 0};
   private String m_columnNames[] = null; 
   private FireTriggerEventUIDataSource m_fireTriggerEventUIDS = null;
   /**
    * Replaced only by refreshEventColumns, so the rows reflect the bean's timing and version as of
    * the last refresh.
    */
   TriggerEventList m_events;
   Trigger m_triggerBean;
   ResourceBundle m_tempRb = null;

   /**
    * The bean's object type must be non-null, because getEventColumns calls equals on it.
    */
   public FireTriggerEventDataSource( Trigger triggerBean ) throws AdminObjectException
   {
      m_triggerBean = triggerBean;
      refreshEventColumns(triggerBean.getObjectType());
   }
   
   public void refreshEventColumns(String otype) throws AdminObjectException
   {
      m_events = getEventColumns(otype);
   }

   public FireTriggerEventUIDataSource getFireTriggerEventUI()
   {
      if (m_fireTriggerEventUIDS == null)
         m_fireTriggerEventUIDS = new FireTriggerEventUIDataSource( this );
      return m_fireTriggerEventUIDS;
   }
   
   public int getColumnCount()
   {
      return 3;
   }

   /**
    * Labels are looked up once per instance, in the locale current at the first call, and reused
    * afterwards; a missing key leaves that slot null instead of failing.
    */
   public String[] getColumnNames()
   {
      ResourceBundle rb = ResourceBundle.getBundle( TriggerMsg.class.getName(), getLocale() );
      if( m_columnNames == null )
      {
         m_columnNames = new String[ m_columnIds.length ];
         for( int i = 0; i < m_columnIds.length; i ++ )
         {
            try
            {
            m_columnNames[ i ] = rb.getString( m_columnIds[ i ] );
            }
            catch( MissingResourceException e )
            {
            }
         }
      }
      
      return m_columnNames;
   }

   public int getRowCount()
   {
      return m_events.size();
   }

   /**
    * rowIndex indexes m_events directly, and the fire flag is returned boxed as a Boolean.
    */
   public Object getDataAt( int rowIndex, int columnIndex )
   {
      TriggerEvent event = (TriggerEvent)m_events.elementAt( rowIndex );

      switch( columnIndex )
      {
         case 0:
            return event.m_eventName;
         case 1:
            return new Boolean(event.m_fireTrigger);
         case 2:
            return event.m_eventType;
         default:
            return null;
      }
   }

   public int getColumnType(int columnIndex)
   {
      return columnTypes[columnIndex];
   }

   /**
    * Converts a posted cell value: a Boolean is used as is, an Integer is true when non-zero, and
    * anything else goes by its text, where only "true" or "on" in any case gives true. A null obj
    * throws NullPointerException.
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

   /**
    * Only column 1 is handled; writes to any other column are ignored.
    */
   public void setDataAt( int rowIndex, int columnIndex, Object obj )
   {
      TriggerEvent event = (TriggerEvent)m_events.elementAt( rowIndex );

      switch( columnIndex )
      {
         case 1:
            event.m_fireTrigger = objectToBoolean(obj);

            // an ERROR event is stored under the SERVERERROR name
            if (event.m_eventName.equalsIgnoreCase("ERROR"))
            {
               // Renaming the row itself means later reads of this row show SERVERERROR as well.
               event.m_eventName = "SERVERERROR";
            }
            
            // The bean is updated under the possibly renamed name, the same SERVERERROR spelling
            // the event lists use when rows are rebuilt through isFireTrigger.
            m_triggerBean.setEventFireTrigger(event.m_eventName, event.m_fireTrigger);
            break;
      }
   }

    /**
     * Only the fire flag column is editable.
     */
    public boolean isReadOnly( int rowIndex, int columnIndex )
    {
       switch( columnIndex )
       {
          case 1:
             return false;
          default:
             return true;
       }
    }

    /**
     * Event names by timing and target. afterSDBEvents and beforeSDBEvents serve schema triggers,
     * and the PDB lists serve pluggable databases. DB_ROLE_CHANGE must stay last here, because
     * getEventColumns drops it by shortening the length for older releases.
     */
    private String[] afterDBEvents = 
    {"LOGON", "SERVERERROR", "STARTUP", "SUSPEND", "DB_ROLE_CHANGE"};
    private String[] beforeDBEvents =
    {"LOGOFF", "SHUTDOWN"};
    private String[] afterSDBEvents =
    {"LOGON", "SERVERERROR", "SUSPEND"};
    private String[] beforeSDBEvents =
    {"LOGOFF"};
    private String[] DDL815Events    = 
    {"ALTER", "CREATE", "DROP"}; 
    private String[] DDL816Events    = 
    {"ALTER", "ANALYZE", "ASSOCIATE STATISTICS","AUDIT","COMMENT","CREATE",
     "DISASSOCIATE STATISTICS","DROP","GRANT","NOAUDIT","RENAME","REVOKE","TRUNCATE","DDL"};
    /**
     * The last entry here and in beforePDBEvents must stay last, since getEventColumns tags only
     * the final element of each PDB list as a pluggable-database event.
     */
    private String[] afterPDBEvents = 
    {"LOGON", "SERVERERROR", "STARTUP", "SUSPEND", "CLONE"};
    private String[] beforePDBEvents =
    {"LOGOFF", "SHUTDOWN", "UNPLUG"};

    /**
     * Builds a fresh event list from the bean instead of reading the cached rows, so the answer
     * follows the bean's current flags and object type; it returns true as soon as any row fires.
     */
    public boolean isEventSelected() throws AdminObjectException
    {
       Vector m_events = getEventColumns(m_triggerBean.getObjectType());
       for (int i=0; i < m_events.size(); i++)
       {
          TriggerEvent event = (TriggerEvent)m_events.elementAt( i );
          if (event.m_fireTrigger == true)
          {
             return true;
          }
       }
       return false;
    }
       
    /**
     * Rows come in order: timing-specific events first, then DDL events. Timing code 0 selects the
     * BEFORE lists, and any other value, including INSTEAD OF, uses the AFTER lists. Example: an
     * AFTER trigger on DATABASE, not in a pluggable database, on 10.2 or later and at least 8.1.6,
     * gives 5 + 14 = 19 rows.
     */
    private TriggerEventList getEventColumns(String otype) throws AdminObjectException
    {
       TriggerEventList columns = new TriggerEventList();

       // Any object type other than Trigger.DATABASE is treated as a schema trigger.
       boolean isOnDatabase = otype.equals( Trigger.DATABASE );
       boolean isBefore = m_triggerBean.getBeforeAfterInsteadof() == 0;
       boolean isPDB = m_triggerBean.isRealPDB();
       boolean isVersionHigher102 = m_triggerBean.getEMConnection().isVersionEqualOrHigher("10.2");

       if( isBefore )
       {
          if( isOnDatabase )
          {
             if( isPDB )
             {
                for( int i = 0; i < beforePDBEvents.length; i ++ )
                {
                   TriggerEvent event = new TriggerEvent(); 
                   event.m_eventName = beforePDBEvents[ i ];
                   event.m_fireTrigger = m_triggerBean.isFireTrigger(event.m_eventName);
                   // Example: in beforePDBEvents, i = 2 (UNPLUG) is typed as pluggable, while
                   // LOGOFF and SHUTDOWN are typed as database.
                   if(i == beforePDBEvents.length - 1)
                      event.m_eventType = m_triggerBean.PLUGGABLE_DATABASE;
                   else
                      event.m_eventType = m_triggerBean.DATABASE;
                   columns.addElement( event );
                }
             }
             else
             {
                for( int i = 0; i < beforeDBEvents.length; i ++ )
                {
                   TriggerEvent event = new TriggerEvent(); 
                   event.m_eventName = beforeDBEvents[ i ];
                   event.m_fireTrigger = m_triggerBean.isFireTrigger(event.m_eventName);
                   event.m_eventType = m_triggerBean.DATABASE;
                   columns.addElement( event );
                }
             }
          }
          else // on SCHEMA
          {
             // Schema-level events carry the same DATABASE event type as database-level ones.
             for( int i = 0; i < beforeSDBEvents.length; i ++ )
             {
                TriggerEvent event = new TriggerEvent(); 
                event.m_eventName = beforeSDBEvents[ i ];
                event.m_fireTrigger = m_triggerBean.isFireTrigger(event.m_eventName);
                event.m_eventType = m_triggerBean.DATABASE;
                columns.addElement( event );
             }
          }
       }
       else // AFTER
       {
          if( isOnDatabase )
          {
             if( isPDB )
             {
                for( int i = 0; i < afterPDBEvents.length; i ++ )
                {
                   TriggerEvent event = new TriggerEvent(); 
                   event.m_eventName = afterPDBEvents[ i ];
                   event.m_fireTrigger = m_triggerBean.isFireTrigger(event.m_eventName);
                   if(i == afterPDBEvents.length - 1)
                      event.m_eventType = m_triggerBean.PLUGGABLE_DATABASE;
                   else
                      event.m_eventType = m_triggerBean.DATABASE;
                   columns.addElement( event );
                }
             }
             else
             {
                // With five entries this gives 5 events from 10.2 on and 4 before.
                int eventListLength = isVersionHigher102 ? afterDBEvents.length : (afterDBEvents.length-1);  // The "DB_ROLE_CHANGE" event is left out for releases earlier than 10.2.
                for( int i = 0; i < eventListLength; i ++ )
                {     
                   TriggerEvent event = new TriggerEvent(); 
                   event.m_eventName = afterDBEvents[ i ];
                   event.m_fireTrigger = m_triggerBean.isFireTrigger(event.m_eventName);
                   event.m_eventType = m_triggerBean.DATABASE;
                   columns.addElement( event );
                }
            }
          }
          else // ON SCHEMA
          {
             for( int i = 0; i < afterSDBEvents.length; i ++ )
             {
                TriggerEvent event = new TriggerEvent(); 
                event.m_eventName = afterSDBEvents[ i ];
                event.m_fireTrigger = m_triggerBean.isFireTrigger(event.m_eventName);
                event.m_eventType = m_triggerBean.DATABASE;
                columns.addElement( event );
             }
          }
       }

       
       // The 8.1.6 list already holds the three 8.1 events, so only one DDL list is appended;
       // databases below 8.1 get no DDL rows.
       if ( m_triggerBean.isDBVersionEqualOrHigher ("8.1.6") )
       {
          for( int i = 0; i < DDL816Events.length; i ++ )
          {
             TriggerEvent event = new TriggerEvent(); 
             event.m_eventName = DDL816Events[ i ];
             event.m_fireTrigger = m_triggerBean.isFireTrigger(event.m_eventName);
             event.m_eventType = "DDL";
             columns.addElement( event );
          }
       }
       else
       if ( m_triggerBean.isDBVersionEqualOrHigher ("8.1") )
       {
          for( int i = 0; i < DDL815Events.length; i ++ )
          {
             TriggerEvent event = new TriggerEvent(); 
             event.m_eventName = DDL815Events[ i ];
             event.m_fireTrigger = m_triggerBean.isFireTrigger(event.m_eventName);
             event.m_eventType = "DDL";
             columns.addElement( event );
          }
       }

      return columns;
   }
}
