package oracle.sysman.emo.adm.instance.rsrcmap;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Backs one mapping table on the page; m_mapIndex selects which of the parent bean's map lists it
 * shows and edits.
 */
public class RsrcmapMapTableBean extends AdminObject
{
    // The EMConnection
    private EMConnection m_emConnection = null;
    
    // Database destination.
    private String m_destination = null;
      
          
    // The users.
    private Vector m_users = null;

    // UI and TableDataSource.
    private RsrcmapMapTableDataSource m_mapTableDataSource   = null;
    private RsrcmapMapTableUIDataSource m_mapTableUIDataSource = null;

    // Parent bean.
    private RsrcmapBean m_parentBean = null;
    
    // Header of the value column, and mapIndex for UI map rows.
    private String m_valueColumnName = "";
    /**
     * -1 means no map list chosen yet; set it before calling getTable, which passes it to the
     * parent bean.
     */
    private int m_mapIndex = -1;
    
    // The target and its type.
    private String m_target = null;
    private String m_type   = null;
    


    /*******************************************************************************
     *
     *  <p>
     *   This method is for setting the <code>EMConnection</code> object
     *   for this bean to use.
     *  </p>
     */
    public void setEMConnection(EMConnection emConnection)
    {
        m_emConnection = emConnection;
    }

    public void setMapIndex( int mapIndex )
    {
       m_mapIndex = mapIndex;
    }
    
    public int getMapIndex( )
    {
       return m_mapIndex;
    }
   

    /*******************************************************************************
     *
     *  <p>
     *   This method is for getting the database destination
     *   for this bean.
     *  </p>
     */
    public String getDestination()
    {
        return m_destination;
    }

    /*******************************************************************************
     *
     *  <p>
     *   This method is for setting the database destination
     *   for this bean to use.
     *  </p>
     */
    public void setDestination(String destination)
    {
        m_destination = destination;
    }
    
    public void setValueColumnName( String valueColumnName )
    {
        m_valueColumnName = valueColumnName;
    }    
    
    /**
     * Accepted for callers but ignored; the page name is not stored.
     */
    public void setPageName( String name )
    {
       return;
    }
    
    
    
    
    /**
     * Requires getTable to have run first, since the data source is created there; before that
     * this throws NullPointerException.
     */
    public Vector getMapRows( )
    {
        Vector mapRows = m_mapTableDataSource.getTableData( );
        // A null table is replaced by an empty vector and stored back, so callers never receive
        // null.
        if( null == mapRows )
        {
            mapRows = new Vector();
            setMapRows( mapRows );
        }
        
        return mapRows;
    }

    /**
     * Null is normalised to an empty vector so the data source always holds a list.
     */
    public void setMapRows( Vector mapRows )
    {
        if( null == mapRows )
        {
            mapRows = new Vector();
        }
        m_mapTableDataSource.setTableData( mapRows );
    }
    
    /*******************************************************************************
     *
     *  <p>
     *   This method is for checking if the resource group has duplicate attribute
     *   values.
     *  </p>
     */
    public boolean hasDuplicateValues( )
    {
        // Compares every pair, O(n squared); rows with null values are skipped on both sides, so
        // two nulls never count as duplicates.
        Vector mapRows = this.getMapRows();         
        int numRows  = mapRows.size();
        
        RsrcmapMapRowAttributes testRow = null;
        String value = null;
        
        RsrcmapMapRowAttributes row = null;
     
// Compare every row with every other row to find a row with the 
// same value.

        for( int i=0; i < numRows; i++ )
        {
           testRow = ( RsrcmapMapRowAttributes )mapRows.get( i );
           value = testRow.value;
           for( int j=0; ( null != value ) && ( j < numRows ); j++ )
           {
               // A row is not compared with itself, otherwise every non-null value would be a
               // duplicate.
               if( i == j )
               {
                   continue;
               }
               else
               {
                   row = ( RsrcmapMapRowAttributes )mapRows.get( j );
                   // Comparison is exact and case-sensitive, so "A" and "a" are not duplicates.
                   if( ( null != row.value ) && row.value.equals( value ) )
                   {
                       return true;
                   }
               }
           }
        }
        
// If no duplicate row is found, return false.
        return false;
    }
    
    /*******************************************************************************
     *
     *  <p>
     *   This method is for checking if any of the resource group's attribute values
     *   are empty.
     *  </p>
     */
    public boolean hasEmptyValues( )
    {
        // Scans all rows rather than stopping at the first empty one; the result is the same
        // either way.
        boolean hasEmptyValue = false;
        
        // Grab the group_mapping in the mapTable from the mapping page.
        Vector mapRows            = this.getMapRows();
         
        int numRows  = mapRows.size();           
        RsrcmapMapRowAttributes testRow = null;
        String value = null;
        
        for( int i=0; i < numRows; i++ )
        {
           testRow = ( RsrcmapMapRowAttributes )mapRows.get( i );
           value = testRow.value;
// A null value is same as empty value.
           if( ( null == value ) || ( 0 == value.length() ) )
           {
               hasEmptyValue = true;
           }
           else
           {
// If the value string has only space characters.
               if( 0 == value.trim().length() )
               {
                   hasEmptyValue = true;
               }
           }
        }
        
        return hasEmptyValue;
    }
    
          
    
    private Vector getAvailGroupNames()
    {
        return this.m_parentBean.getAvailGroupNames();
    }
    
    private Vector getServiceNames( )
    {
        return m_parentBean.getServiceNames();
    }
    
            
    /**
     * The first call builds both data sources with the current value column name, group and
     * service lists; later calls only update viewOnly and reload rows, so changes to those
     * settings after the first call are not picked up.
     */
    public RsrcmapMapTableUIDataSource getTable( boolean viewOnly )
    {
        if( m_mapTableUIDataSource == null )
        {   
           // Instantiate; pass the bean to the data source, so
           // it can perform EMObject related functionalities
           // like getting a String value for a message id, etc.
           //
           // Pass the map table bean to the data source, so it
           // can access data from the bean.

           m_mapTableDataSource = new RsrcmapMapTableDataSource( this, m_valueColumnName );                                 
           m_mapTableDataSource.setAvailGroups(
              this.getAvailGroupNames() );
           m_mapTableDataSource.setServiceNames(
              this.getServiceNames() );           
           m_mapTableDataSource.setViewOnly( viewOnly );
           
           // Pass the data source to the UI for its own use.
           m_mapTableUIDataSource =
               new RsrcmapMapTableUIDataSource( m_mapTableDataSource );
// set the table data vector at this point of initialization.
           setMapRows( m_parentBean.getMapRows( m_mapIndex ) );
        }
        else
        {
           m_mapTableDataSource.setViewOnly( viewOnly );           
// set the group mapping page data rows.
           setMapRows( m_parentBean.getMapRows( m_mapIndex ) );
        }
        
        return m_mapTableUIDataSource;
    }
    
    public RsrcmapMapTableUIDataSource getTable()
    {
        return this.getTable( false );
    }       

    public void setParentBean( RsrcmapBean parentBean )
    {
        this.m_parentBean = parentBean;
    }    
    
    /**
     * Set the target and its type.
     * @param target
     * @param type
     */
    public void setTargetAndType( String target, String type )
    {
        this.m_target = target;
        this.m_type   = type;       
    }
    
    public String getTarget()
    {
        return m_target;
    }
    
    public String getType()
    {
        return m_type;
    }
    
    
    /**
     * Needs setParentBean to have been called; message lookup is delegated to the parent.
     */
    public String getString( String MsgID )
    {
        return this.m_parentBean.getString( MsgID );
    }
              
}
