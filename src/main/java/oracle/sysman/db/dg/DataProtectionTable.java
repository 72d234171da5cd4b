package oracle.sysman.db.dg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Class which uses ConfigInfo bean to show the list of non-primary
 * databases suitable for the protection mode.  This class is used as 
 * datasource of TwoDTable representing the list of databases.
 * The class provides dataFields to help populate corresponding 
 * UI component.
 * 
 */
public class DataProtectionTable extends SimpleTableUIDataSource
{
    /**
     * Builds the table for the plain protection-mode page, not the fast-start failover one.
     */
    DataProtectionTable(ConfigInfo config,
                               ResourceBundle bundle)
    {
      this(config, bundle, false);
    }
    
    /**
     * Builds the table rows at once from the configuration; later changes to the configuration are
     * not seen.
     */
    DataProtectionTable(ConfigInfo config,
        ResourceBundle bundle, boolean isItForAfo)
    {
        m_configInfo = config;
        m_isItForAfo = isItForAfo ;
        m_DGBundle = bundle;
                
        // Get list of all databases in the configuration
        Vector allDBList = m_configInfo.getDBList() ;
        String  curProtModeStr = m_configInfo.getCurProtectionMode() ;
        String  afoTarget = m_configInfo.getAfoTarget() ;
        // The column headers depend on the bundle passed in here; calling setBundle later does not
        // rebuild them.
        s_columnNames = new String[3] ;
        s_columnNames[0] = m_DGBundle.getString("LOGXPTMODE_NAME") ;
        s_columnNames[1] = m_DGBundle.getString("LOGXPTMODE_STANDBY_TYPE") ;
        s_columnNames[2] = m_DGBundle.getString("LogXptMode") ;
        
        // filter the the DBs that are not suitable for this config type.
        for (int i = 0; i < allDBList.size(); i++)
        {
            DBInfo dbInfo = (DBInfo)allDBList.elementAt(i);
            boolean isafotarget=false;
            
            // Skip displaying Primary target
            if (!dbInfo.isPrimary())
            {
              // check to see if this is the afo target
              if ( dbInfo.getBrokerName().equals(afoTarget) )
              {
                // Set before the add below, so the value is this row's index in m_dbList, not its
                // index in allDBList.
                selectedIndex = m_dbList.size() ;
                // The afo target is always kept in the list
                isafotarget = true ;
              }
              // verify if the existing databases suit the
              // potential protection mode
              if (!isafotarget && ((curProtModeStr.equals("1") && (dbInfo.is9i() && dbInfo.isLogicalStandby())) ||
                   !dbInfo.isEnabled() || !dbInfo.isStatusHealthy() ||
                  (m_isItForAfo && dbInfo.isSnapshotStandby()) ||
                  (curProtModeStr.equals("1") && dbInfo.isSnapshotStandby())))
              {
                  // Only flags that at least one database was hidden; the flag is never cleared
                  // within the loop.
                  setNonSupportedDB(true);
              }
              else 
              {
                // Add to list as a suitable database
                if(isDBLogXptModeSYNC(dbInfo))
                  setSupportedDB(true) ;
                // A database is listed whether or not it uses SYNC; SYNC only sets the supported
                // flag.
                m_dbList.addElement(dbInfo);
              }
            }
        }

        setTwoDDataSource(this);
    }
    
    public void setBundle(ResourceBundle bundle)
    {
      m_DGBundle = bundle;
    }
    
    public ConfigInfo getConfig()
    {
        return m_configInfo ;
    }
    
    private void setNonSupportedDB(boolean nonSupported)
    {
        m_nonSupportedDB = nonSupported;
    }
    public boolean getNonSupportedDB()
    {
        return(m_nonSupportedDB);
    }
    
    // checks if the database's log archive transfer mode is SYNC
    private boolean isDBLogXptModeSYNC(DBInfo dbInfo)
    {
      // Fails if a listed database has no transport mode.
      return( (dbInfo.getLogXptMode()).equals("SYNC") );
    }
    
    // sets the boolean value for having standby db's with protection mode supported currently
    private void setSupportedDB(boolean supported)
    {
      m_supportedDB = supported;
    }
    
    // returns the boolean value for having standby db's with protection mode supported currently
    public boolean getSupportedDB()
    {
      return(m_supportedDB);
    }

    public int getColumnCount()
    {
        return (s_columnNames.length);
    }
    public int getColumnType(int columnIndex)
    {
        return (s_columnTypes[columnIndex]);
    }
    public String[] getColumnNames()
    {
        return (s_columnNames);
    }
    public int getColumnSortingStatus(int columnIndex)
    {
        return (m_sortingStatus[columnIndex]);
    }
    public int getRowCount()
    {
        return (m_dbList.size());
    }
    
    public int getSelectedIndex()
    {
        // With no failover target found, the first row is reported as selected.
        if (selectedIndex != -1)
          return selectedIndex;
        else
          return 0;
    }
    
    public void setSelectedIndex(int val)
    {
      selectedIndex = val;
    }
    
    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        return true;
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // Gives null for every cell of an empty table; with rows, a bad rowIndex is not checked
        // here.
        if (getRowCount() > 0)
        {
            DBInfo dbInfo = (DBInfo) m_dbList.elementAt(rowIndex);
            switch (columnIndex)
            {
                case NAME_COLUMN_INDEX:
                    return dbInfo.getName();
                case TYPE_COLUMN_INDEX:
                    return dbInfo.getTypeString();
                case TRANSPORT_COLUMN_INDEX:
                    return dbInfo.getLogXptMode();

                default:
                    return null;
            }
        }
        else
            return (null);
    }
    
    public DBInfo getSelectedDBInfo(int rowIndex)
    {
        if (getRowCount() > 0)
            return (DBInfo) m_dbList.elementAt(rowIndex);
        else
            return (null);
    }

    public int getMaximumLength(int columnIndex)
    {
        switch (columnIndex)
        {

            case NAME_COLUMN_INDEX:
                // Display widths in characters; unknown columns get 5.
                return 31;

            case TYPE_COLUMN_INDEX:
                return 31;

            case TRANSPORT_COLUMN_INDEX:
                return 10;

            default:
                return 5;
        }
    }    
    
    /**
     * Returns one map per row with "selected" and "disabled" flags, in row order.
     */
    public List getSelection()
    {                
        ArrayList tableSelection = new ArrayList();
        boolean gotSelected = false;
        
        for (int i = 0; i < getRowCount(); i++)
        {   
            DBInfo dbInfo = (DBInfo) m_dbList.elementAt(i);      
            boolean selected = false;
            boolean disabled = false;
            
            // Select all those databases having protection mode supported currently 
            if ( (getSupportedDB()) && (isDBLogXptModeSYNC(dbInfo)))
            {
              selected = true;
              disabled = true;
            }
            
            // otherwise, select the first row by default
            if ((!getSupportedDB()) && (i == 0)) 
              selected = true;
            
            HashMap rowSelection = new HashMap();
      
            rowSelection.put("selected", new Boolean(selected));
            rowSelection.put("disabled", new Boolean(disabled));
            tableSelection.add(rowSelection);
        } 
        
        return tableSelection;
    }
    
    public Vector getDBList()
    {
      return(m_dbList);
    }
    
    private Vector m_dbList = new Vector();
    private ConfigInfo m_configInfo = null;
    
    private boolean m_nonSupportedDB = false;
    private boolean m_supportedDB = false;
    private ResourceBundle m_DGBundle;
    private String[] s_columnNames;
    private int selectedIndex = -1;
    private boolean m_isItForAfo = false ;
    private int[] m_sortingStatus = {0, 0, 0};
    public static final int NAME_COLUMN_INDEX=0;
    public static final int TYPE_COLUMN_INDEX=1;
    public static final int TRANSPORT_COLUMN_INDEX=2;
    public static final int[] s_columnTypes = {0, 0, 0};
}
