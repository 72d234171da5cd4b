/*
 * Holds an editable two-column table of disk group names and their rebalance power, stored through
 * the inherited table data source. The constructor fills one row per disk group with the same
 * starting power and sorts by name. Row indices used by the setters therefore follow the sorted
 * order, not the input array. getDiskGroupRebalancePower reads the table back as "name,power"
 * strings.
 */
package oracle.sysman.emo.adm.osm;

import java.util.ArrayList;
import java.util.HashMap;

public class DiskGroupRebalanceDataSource extends TableDataSource 
{
  public  static final int     S_NUM_COLS              = 2;   
  public static final String DISKGROUP_NAME   = "diskGroupName";
  public static final String REBALANCE_POWER   = "rebalancePower";


  private static final int[] s_columnTypes = { 0, 0 }; 

  private static final String[]   s_columnIDs =  { DiskGroupRebalanceDataSource.DISKGROUP_NAME, 
                                                   DiskGroupRebalanceDataSource.REBALANCE_POWER};   
  
  //
  // Column to index maps.
  //
  public static final int DISKGROUP_NAME_INDEX        =  0;
  public static final int DISKGROUP_POWER_INDEX    =  1;
  
  //
  // Column ids for sorting.
  //
  private static final String S_SORT_DISKGROUP_COLUMN      = "sortDiskGroup";
  private static final String S_SORT_POWER_COLUMN    = "sortPower";

  /**
   * Maps column ids to table indexes for the superclass; s_sortIndexMap does the same for the sort
   * ids.
   */
  private static final HashMap s_colIndexMap = new HashMap(S_NUM_COLS);
  static
  {
    s_colIndexMap.put(DISKGROUP_NAME, new Integer(DISKGROUP_NAME_INDEX));
    s_colIndexMap.put(REBALANCE_POWER, new Integer(DISKGROUP_POWER_INDEX));    
  }



  private static final HashMap s_sortIndexMap;
  static
  {
    s_sortIndexMap = new HashMap(1);
      
    s_sortIndexMap.put(S_SORT_DISKGROUP_COLUMN, new Integer(DISKGROUP_NAME_INDEX));
    s_sortIndexMap.put(S_SORT_POWER_COLUMN, new Integer(DISKGROUP_POWER_INDEX));    
  }
  

  private String[] m_diskGroups = null;

  private String defaultRebalancePower = "1";
  private String m_rebalancePower = null;

  private ArrayList<String>  m_allDGrebalancePower =    null; 
  
  public DiskGroupRebalanceDataSource(String[] diskGroups, String defaultPower)    
  {  
    super( null,  s_columnTypes, s_colIndexMap, s_sortIndexMap );
    m_diskGroups = diskGroups;  
    // String concatenation turns a null default into the text "null".
    m_rebalancePower = defaultPower + "";
    initialize(); 
  }

  

  public  void initialize( ) 
  {
       try    
       {
         // Relies on the table starting empty, so row r is the row addRows(1) just added.
         for ( int r = 0; r < m_diskGroups.length; r++)
         {
           addRows(1);               
           setDataAt( r, DISKGROUP_NAME_INDEX, m_diskGroups[r] );
           setDataAt( r, DISKGROUP_POWER_INDEX, m_rebalancePower ); 
         } 
       } 
        catch (Exception ae)
        {
          // A failure stops filling rows, but the sort below still runs.
          s_log.error("Error populating the diskGroup table :" + ae);
        }  
       
       initializeColumnSortStatus(); 
       sort( DISKGROUP_NAME_INDEX, true);
  }
  public void setDGPower(int row, String power)
  {
    setDataAt( row, DISKGROUP_POWER_INDEX, power);
  }

  public String getRebalancePower()
  {
     return m_rebalancePower;
  }

  public void setRebalancePower(String power)
  {
      m_rebalancePower = power;
  }

  public ArrayList<String> getAllDGRebalancePower()
  { 
    return m_allDGrebalancePower;
  }
  
  /**
   * Sets each row's power from the list entry with the same index, so the list needs at least one
   * String per row, given in sorted row order.
   */
  public void setAllDGRebalancePower(ArrayList  rPower)
  {
       m_allDGrebalancePower = rPower;

       for (int i=0; i<getRowCount(); i++)
       {
         setDataAt(i, DISKGROUP_POWER_INDEX, (String)rPower.get(i));
       }
  }
  public ArrayList  getDiskGroupRebalancePower()
  {
      String diskGroup = null;
      String rebalPower = null;
      ArrayList<String> dg_rp = new ArrayList<String>();
      for (int r=0; r<getRowCount(); r++)
      {
          diskGroup =  (String)getDataAt(r, DISKGROUP_NAME_INDEX);
          rebalPower =  (String)getDataAt(r, DISKGROUP_POWER_INDEX);

          // For example, a group DATA with power 1 gives "DATA,1".
          dg_rp.add(diskGroup+","+rebalPower);
      }

      return dg_rp;
  }
 
}
