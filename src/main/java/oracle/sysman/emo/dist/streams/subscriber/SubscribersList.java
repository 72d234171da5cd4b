package oracle.sysman.emo.dist.streams.subscriber;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.rsc.streams.SubscriberMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Subscribers UIXCollection model implementation
 *
 */

public class SubscribersList extends UIXDataSource
{

    private static final Log4jLogger   s_log = Log4jLogger.getInstance("emo.streams");
    private String qName       = null;
    private String qTableName  = null;
    private String schema      = null;
    private String qType       = null;
    private String dbName      = null;
    private String dbType      = null;
    private EMConnection emConnection = null;
    private String subscriberSearchName = null; // search keyword for subscriber
    private String addressSearchName = null; // address search keyword
    private String dbLinkSearchName = null; // dblink search keyword
    private boolean searchConducted = false; // indicates whether a search has been conducted
    private Locale locale = null; // browser locale

    // indicates whether the queue is created with 8.0 compatibility
    // Transformations are not shown for 8.0 compatible queues.
    private boolean isCompatibleWith80 = false; 

    /**
     * This must equal the length of m_colTypes and be one more than the largest column index.
     */
    private static final int NUM_COLS = 7;
    public static final int SUBS_NAME_INDEX = 0;
    public static final int SUBS_ADDR_INDEX = 1;
    public static final int SUBS_DBLINK_INDEX = 2;
    public static final int SUBS_RULE_INDEX = 3;
    public static final int SUBS_TRANS_INDEX = 4;
    public static final int SUBS_PROTOCOL_INDEX = 5;
    public static final int SUBS_SECURE_USER_INDEX = 6;

    public static final String baseURL = "/console/database/dist/streams/queueSubscriber";
    private Hashtable newSubsHash = new Hashtable();
    private Hashtable origSubsHash= new Hashtable();

    // Column types. 0 means string, 1 means numeric
    private static int[] m_colTypes = new int[]
    {
        0,// SUBS_NAME_INDEX
        0,// SUBS_ADDR_INDEX
        0,// SUBS_DBLINK_INDEX
        0,// SUBS_RULE_INDEX
        0,// SUBS_TRANS_INDEX
        1,// SUBS_PROTOCOL_INDEX
        0// SUBS_SECURE_USER_INDEX
    };

    /**
    * Constructor
    */
    public SubscribersList( String qName,
                            String qTableName,
                            String schema,
                            String qType,
                            String dbName,
                            String dbType,
                            String is80Compatible)
    {
        super( NUM_COLS);
        setBlockSize(25);
        setQName( qName);
        setQTableName( qTableName);
        setSchema( schema);
        setQType( qType);
        setDbName( dbName);
        setDbType( dbType);
        // A null or blank value leaves the flag at false. Any text other than "true" sets it to
        // false.
        if (is80Compatible!= null && ! is80Compatible.trim().equals(""))
        {
            if (s_log.isDebugEnabled())
                s_log.debug("SubscribersList:SubscribersList => is80Compatible: "+is80Compatible);
            if (is80Compatible.equals("true"))
                setIsCompatibleWith80(true);
            else
                setIsCompatibleWith80(false);
        }

        // setup column comparators
        for (int i = 0; i < NUM_COLS; i++)
        {
            // Every column starts with sorting status 1. After the loop, the name column is set to
            // 2.
            setColumnSortingStatus(i, 1);
            // The protocol column is compared as a number and all other columns as text, following
            // m_colTypes.
            if (m_colTypes[i] == 1)
                setComparator(i, new UIXDataSourceComparatorLong(i));
            else
                setComparator(i, new UIXDataSourceComparatorString(i));
        }

        setColumnSortingStatus(0, 2);
    }

    /**
    * Get subscribers for the queue
    *
    */
    public void populate(EMConnection emConnection)
    throws SQLException
    {
        // Both maps are cleared before the reload, so pending new subscribers and their row
        // indexes are dropped.
        origSubsHash.clear();
        newSubsHash.clear();
        setEmConnection(emConnection);
        reset();

        SubscriberSQLCommandUtil util = SubscriberSQLCommandUtil.getInstance();
        util.populateSubscriberList(emConnection, this);
        // From here on the table shows the "no subscribers found" text instead of "no search
        // done".
        searchConducted = true;
        // remember the original subscribers
        for (int i=0; i < getLength(); i++)
        {
            if (getDataAt(i, SUBS_NAME_INDEX) != null)
            {
                String subsNameIndex = (String) getDataAt(i, SUBS_NAME_INDEX);
                if (subsNameIndex != null)
                    origSubsHash.put( subsNameIndex, Integer.valueOf( i));
            }
        }

    }

    @Override
    public Object getDataAt( int rowIndex, int columnIndex)
    {
        return super.getDataAt( rowIndex, columnIndex);
    }            
    
    @Override
    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj = null;
        if ( select.equals("NAME") )
            retObj = getDataAt( m_rowIndex, SUBS_NAME_INDEX);
        else if ( select.equals("ADDRESS") )
            retObj = getDataAt( m_rowIndex, SUBS_ADDR_INDEX);
        else if ( select.equals("DBLINK") )
            retObj = getDataAt( m_rowIndex, SUBS_DBLINK_INDEX);
        else if ( select.equals("RULE") )
            retObj = getDataAt( m_rowIndex, SUBS_RULE_INDEX);
        else if ( select.equals("TRANSFORMATION") )
            retObj = getDataAt( m_rowIndex, SUBS_TRANS_INDEX);
        else if ( select.equals("Is80Compatible") )
        {
            // The result is the inverse of the flag: true is returned when the queue is not 8.0
            // compatible.
            if ( isCompatibleWith80() )
                retObj = new Boolean("false");
            else
                retObj = new Boolean("true");
        }
        else if ( select.equals("IsVersion90OrAbove") )
        {
            // Checks the getter for null but then reads the field directly. Both refer to the same
            // connection.
            if ( getEmConnection() != null && emConnection.isVersionEqualOrHigher( "9.0"))
                retObj = new Boolean("true");
            else
                retObj = new Boolean("false");
        }
        else if ( select.equals("IsTransRendered") )
        {
            // If DB version is < 9i OR queue is 8.0 compatible, do not 
            // show Transformation UI element
            if ( ( getEmConnection() != null && !getEmConnection().isVersionEqualOrHigher("9.0") 
                  ) || isCompatibleWith80() )
                retObj = new Boolean("false");
            else
                retObj = new Boolean("true");
        }

        else if ( select.equals("DELETE_IMAGE") )
        {
            boolean newSub = false;
            String subName = (String)getDataAt( m_rowIndex, SUBS_NAME_INDEX);
            // delete is enabled only for existing subscribers
            if (subName != null && ! subName.trim().equals(""))
            {
                // find out if it is a new subscriber
                Integer index = (Integer)newSubsHash.get( subName);
                // A row counts as new only if newSubsHash maps its name to this very row. The same
                // name on another row is treated as existing.
                if (index != null && index.intValue() == m_rowIndex)
                    newSub = true;
            }
            else // subscriber name is null or empty. treat it as new
                newSub = true;

            if (! newSub)
              retObj = "/em/images/deleteicon_enabled.gif";
            else
              retObj = "/em/images/deleteicon_disabled.gif";
        }
        else if ( select.equals("DELETE_NP_SUBS_URL") )
        {
            boolean newSub = false;
            String subName = (String)getDataAt( m_rowIndex, SUBS_NAME_INDEX);
            // delete is enabled only for existing subscribers
            if (subName != null && ! subName.trim().equals(""))
            {
                // find out if it is a new subscriber
                Integer index = (Integer)newSubsHash.get( subName);
                if (index != null && index.intValue() == m_rowIndex)
                    newSub = true;
            }
            else // subscriber name is null or empty. treat it as new
                newSub = true;

            if (! newSub)
            {
              String url = null;
              Hashtable hash = new Hashtable();

              url = baseURL;

              // Builds the delete link for an existing subscriber. New or blank rows get no link.
              hash.put( "oname", getDataAt( m_rowIndex, SUBS_NAME_INDEX));
              hash.put( "event", "deleteNP");
              hash.put( "QNAME", getQName());
              hash.put( "QTABLENAME", getQTableName());
              hash.put( "QTYPE", getQType());
              hash.put( "QSCHEMA", getSchema());
              hash.put( "type", getDbType());
              hash.put( "target", getDbName());
              hash.put( "otype", "SUBSCRIBER");
              hash.put( "objectType", "SUBSCRIBER");
              hash.put( "rowIndex", Integer.toString( m_rowIndex));
              url = URLUtil.getURL( url, hash);
              retObj = url;
            }

            else
              retObj = null;
        }
        else if ( select.equals("IS_READ_ONLY") )
        {
            boolean newSub = false;
            String subName = (String)getDataAt( m_rowIndex, SUBS_NAME_INDEX);
            // existing subscribers are read only
            if (subName != null && ! subName.trim().equals(""))
            {
                // find out if it is a new subscriber
                Integer index = (Integer)newSubsHash.get( subName);
                // This test has the same outcome as the DELETE_IMAGE and DELETE_NP_SUBS_URL
                // checks: existing rows are read only, while new or blank rows stay editable.
                if (index != null)
                {
                    if (index.intValue() == m_rowIndex)
                        newSub = true;
                    else
                        newSub = false;
                }
                else
                    newSub = false;
            }
            else // subscriber name is null or empty. treat it as new
                newSub = true;

            if (! newSub)
              retObj = Boolean.TRUE;
            else
              retObj = Boolean.FALSE;
        }
        else if ( select.equals("blockTab") )
            retObj = super.getBlockSizeInteger();
        else if ( select.equals("numRows") )
            retObj = Integer.valueOf( getRowCount());
        else if ( select.equals("startIndex") )
            retObj = Integer.valueOf( getStartIndex());
        else if ( select.equals("selected") )
            retObj = super.getSelected( m_rowIndex);
        else if ( select.equals("rowData") )
            retObj = getRowData();
        else if ( select.equals("subscriberSearchName") )
            retObj = getSubscriberSearchName();
        else if ( select.equals("addressSearchName") )
            retObj = getAddressSearchName();
        else if ( select.equals("dbLinkSearchName") )
            retObj = getDbLinkSearchName();
        else if ( select.equals("tableAlternateText") )
            retObj = getTableAlternateText();

        return retObj;
    }


    /**
    * Delete given subscriber from the queue and the list
    *
    * @param emConnection Repository connection
    * @param index        index of row being deleted
    *
    */
    public void doDelete( EMConnection emConnection,
                          String subsName,
                          int    index)
    throws SQLException
    {
        SubscriberSQLCommandUtil util = SubscriberSQLCommandUtil.getInstance();
        util.deleteSubscriber( emConnection, this, subsName);
        
        origSubsHash.remove( subsName);
        // The row is removed from the rows directly. The newSubsHash indexes of any rows below it
        // are moved up by one.
        m_rows.remove( index);
        shiftNewSubsIndexes( index);
    }

    /**
    * Moves up by one the stored index of every new subscriber row below the removed row
    */
    private void shiftNewSubsIndexes( int removedIndex)
    {
        Enumeration keys = newSubsHash.keys();
        while (keys.hasMoreElements())
        {
            Object key = keys.nextElement();
            int n = ((Integer) newSubsHash.get( key)).intValue();
            if (n > removedIndex)
                newSubsHash.put( key, Integer.valueOf( n - 1));
        }
    }

    /**
    * Apply all recent changes to the queue
    *
    * @return Hashtable errors. else length() == 0
    */
    public Hashtable applyChanges( EMConnection emConnection)
    throws SQLException
    {
        Hashtable errors = new Hashtable();
        // Remove all blank new subscribers
        for (int j=0; j< getLength(); j++)
        {
            String name = (String)getDataAt(j, SUBS_NAME_INDEX);
            if (name == null || name.trim().equals(""))
            {
                // Removing shifts later rows down by one, so the index is stepped back to look at
                // the row that moved into slot j.
                m_rows.remove(j);
                shiftNewSubsIndexes( j);
                // the next row has moved to index j
                j--;
            }
        }

        for (int i=0; i<getLength(); i++)
        {
            String subName = (String)getDataAt( i, SUBS_NAME_INDEX);
            Integer index = null;
            if (subName != null)
                index = (Integer)origSubsHash.get( subName);

            if (s_log.isDebugEnabled())
                s_log.debug("SubscribersList:applyChanges: index-> "+index+" subName: "+ subName);

            // Add only if it is a new subscriber
            if ( index == null && subName != null)
            {
                try
                {
                    SubscriberSQLCommandUtil util = SubscriberSQLCommandUtil.getInstance();
                    util.addSubscriber( emConnection, this, subName);
                    // move it from the new subscribers to the original ones
                    origSubsHash.put( subName, Integer.valueOf( i));
                    newSubsHash.remove( subName);
                }
                catch ( SQLException sqle)
                {
                    // add to the error hash table
                    errors.put( subName, sqle.toString());
                }
            }
        }

        if (errors != null && errors.size() != 0)
        {
            if (s_log.isDebugEnabled())
                s_log.debug("&&&&& SubscribersList:applyChanges. There are errors -> "+errors.size());
            
            // Replace the new rows that failed with blank rows
            Enumeration keys = errors.keys();

            while (keys.hasMoreElements())
            {
                String name = (String) keys.nextElement();
                // Only names still pending have a row to swap. Names added without error were
                // already taken out of newSubsHash above.
                if (name != null && newSubsHash.containsKey( name))
                {
                    Integer n = (Integer)newSubsHash.get( name);
                    // Remove it from newSubsHash
                    newSubsHash.remove( name);
                    // remove it from parent
                    super.removeRow( n);
                    shiftNewSubsIndexes( n.intValue());
                    // add a new one
                    addARow();

                    if (s_log.isDebugEnabled())
                        s_log.debug("SubscribersList:applyChanges. name: "+name+" row: "+n);
                }
            }
        }

        // The list is reloaded only on full success. On error the remaining rows and both maps are
        // left as they are, so the user can retry.
        if (errors.size() == 0)
            populate( emConnection);

        return errors;
    }

    /**
    * Get the row index of the matching row 
    *
    * @return int
    */
    public int getMatchRowIndex( String name, String address,
                                 String dbLink, int protocol)
    {
        for ( int i = 0; i < getLength(); i++)
        {
            boolean match = false;
            String sName = (String) getDataAt( i, SUBS_NAME_INDEX);
            String sAddress = (String) getDataAt( i, SUBS_ADDR_INDEX);
            String sDBlink = (String) getDataAt( i, SUBS_DBLINK_INDEX);
            // A row with no protocol value is skipped. Rows must match on name, address, dblink
            // and protocol together, and two nulls count as equal. The first full match is returned.
            Object sProtocolObj = getDataAt( i, SUBS_PROTOCOL_INDEX);
            if ( sProtocolObj == null )
                continue;
            int sProtocol = ( ((Integer) sProtocolObj ).intValue() );
            if ( sName != null )
            {
                if ( sName.equals( name) )
                    match = true;
            }
            else
            {
                if ( name == null )
                    match = true;
            }
            if ( match )
            {
                match = false;
                if ( sAddress != null )
                {
                    if ( sAddress.equals( address) )
                        match = true;

                }
                else
                {
                    if ( address == null )
                        match = true;
                }
            }
            if ( match )
            {
                match = false;
                if ( sDBlink != null )
                {
                    if ( sDBlink.equals( dbLink) )
                        match = true;
                }
                else
                {
                    if ( dbLink == null )
                        match = true;
                }
            }
            
            if ( match )
            {
                match = false;
                if ( sProtocol == protocol)
                {
                    match = true;
                    return i;
                }
            }
        }
        // if not found return -1
        return -1;
    }
 
    public void putDataAt( int row, int col, Object data)
    {
        setDataAt( row, col, data);
    }

    public void putNPDataAt( int row, int col, Object data)
    {
        //This is a case of non-persistent subscribers. Put them at the bottom.
        row = origSubsHash.size()+newSubsHash.size();
        // If it is a new row add it to newSubsHash
        if (newSubsHash != null && data != null && !newSubsHash.containsKey( data))
        {
            newSubsHash.put( data, new Integer( row));
            setDataAt( row, col, data);
            if (s_log.isDebugEnabled())
                s_log.debug("SubscribersList:putNPDataAt: Adding new entry: row: "+row+" data: "+data.toString()+" newSubsHash: "+newSubsHash);
        }
    }


    public void addARow()
    {
        super.addRows(1);
    }

   /**
    * Gets the queue name
    *
    * @return String queue name
    */
    public String getQName()
    {
        return BeanUtils.prepForDisplay( qName);
    }

    /**
    * Set the queue name 
    *
    * @param String queue name
    */
    public void setQName(String qName )
    {
        this.qName = qName;
    }

    /**
    * Gets the Queue table name 
    *
    * @return String queue table name
    */
    public String getQTableName()
    {
        return BeanUtils.prepForDisplay( qTableName);
    }

    /**
    * Set the queue table name
    *
    * @param String queue table name
    */
    public void setQTableName(String qTableName )
    {
        this.qTableName = qTableName;
    }

   /**
    * Gets the queue table schema
    *
    * @return String queue schema
    */
    public String getSchema()
    {
        return BeanUtils.prepForDisplay( schema);
    }

   /**
    * Set the schema name
    *
    * @param String schema name
    */
    public void setSchema(String schema )
    {
        this.schema = schema;
    }

    /**
    * Get type of queue
    *
    *@return  String type of queue
    */
    public String getQType()
    {
        return qType;
    }

    /**
    * Set type of queue.
    *
    * @param String type of queue
    */
    public void setQType(String qType )
    {
        this.qType = qType;

    }

    /**
    * Get database name.
    *
    *@return  String database name
    */
    public String getDbName()
    {
        return dbName;
    }

    /**
    * Set database name.
    *
    * @param String database name
    */
    public void setDbName(String dbName )
    {
        this.dbName = dbName;

    }

    /**
    * Get database type.
    *
    *@return  String database type
    */
    public String getDbType()
    {
        return dbType;
    }

    /**
    * Set database type.
    *
    * @param String database type
    */
    public void setDbType(String dbType )
    {
        this.dbType = dbType;

    }

    /**
    * Gets the header text
    *
    * @param  locale
    * @return String  header text 
    */
    public String getHeader( Locale locale)
    {
        // Stores the locale that getTableAlternateText uses later. Until this method is called,
        // that locale is null.
        this.locale = locale ;
        ResourceBundle subsRb = ResourceBundle.getBundle(SubscriberMsg.class.getName(), locale);
        return getQName() + ": " + subsRb.getString("SUBSCRIBERS");
    }

    public boolean isCompatibleWith80()
    {
        return isCompatibleWith80;
    }

    /**
    * Set true if queue is compatible with 8.0 
    * @param 8.0 compatibility flag
    */
    public void setIsCompatibleWith80( boolean isCompatibleWith80)
    {
        this.isCompatibleWith80 = isCompatibleWith80;
    }
   
    /**
     * Helper method to set the start Index to the last block of rows
     **/
     public void setNewStartIndex()
     {
        int rowCount = getRowCount();
        int blockSize = getBlockSize();
        int quotient = rowCount/blockSize;
        // This gives the 1-based start of the last block. For 60 rows and a block of 25 it is
        // 2*25+1 = 51. For 50 rows it would be 51, so the check below moves it back to 26. With 0
        // rows the result is 1-25 = -24.
        int startIndex = ( quotient*blockSize) + 1;
        if (rowCount % blockSize == 0)
            startIndex = startIndex - blockSize;

        if (s_log.isDebugEnabled())
            s_log.debug("SubscribersList:setNewStartInde. startIndex: "+startIndex);

        setStartIndex( startIndex);
     }

     /**
      * Helper method to check if any new subscribers are pending.
      * Returns true when there are none.
      **/
      public boolean checkForUserChanges()
      {
         // Returns true when there are no pending new subscribers, so a false result means unsaved
         // additions.
         return newSubsHash.isEmpty();
      }


      /**
       * Get the name to be used as a search keyword for subscriber.
       **/
       public String getSubscriberSearchName()
       {
            return subscriberSearchName;
       }

       public void setSubscriberSearchName( String subscriberSearchName)
       {
            this.subscriberSearchName = subscriberSearchName;
       }

       /**
       * Get the name to be used as a search keyword for address.
       **/
       public String getAddressSearchName()
       {
            return addressSearchName;
       }

       public void setAddressSearchName( String addressSearchName)
       {
            this.addressSearchName = addressSearchName;
       }

       /**
       * Get the name to be used as a search keyword for dblink
       **/
       public String getDbLinkSearchName()
       {
            return dbLinkSearchName;
       }

       public void setDbLinkSearchName( String dbLinkSearchName)
       {
            this.dbLinkSearchName = dbLinkSearchName;
       }

    @Override
    public void reset()
    {
      super.reset();
    }

       /**
        * Get the current Repository connection
        */
        public EMConnection getEmConnection()
        {
            return emConnection;
        }

        /**
        * Set the current repository connection
        * @param Repository connection
        */
        public void setEmConnection( EMConnection emConnection)
        {
            this.emConnection = emConnection;
        }

        private String getTableAlternateText()
        {
            // Shows the "no search done" text until populate has run at least once.
            if ( !searchConducted)
            {
                ResourceBundle rb = 
                    ResourceBundle.getBundle(StreamsMsg.class.getName(), locale);
                return rb.getString( "NO_SEARCH_DONE");
            }
            else // search conducted but no match found
            {
                ResourceBundle rb = 
                    ResourceBundle.getBundle(SubscriberMsg.class.getName(), locale);
                return rb.getString( "NO_SUBSCRIBERS_FOUND");
            }
        }

}
