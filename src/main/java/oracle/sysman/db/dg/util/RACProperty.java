/*
 * Table data source that shows one named property's value for each instance of a database. getData
 * reads the database's current properties under keys formed as prop + ":1:" + instance index,
 * builds PropertyInfo rows, and stores them sorted by instance name in currentList. getRowCount
 * and getDataAt read that list. Column 0 holds the instance name and column 1 the value, and the
 * column headings come from the config bean's resource bundle.
 */
package oracle.sysman.db.dg.util;

import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class RACProperty extends SimpleTableUIDataSource {

  public static final int INST_COLUMN_INDEX  = 0;
  public static final int VALUE_COLUMN_INDEX  = 1;

  public static final int MAX_COLS = 2;

  private Vector origList = null;
  private Vector currentList = null; // list that actually gets displayed
  private Hashtable changeList = null;
  private DBInfo dbInfo;
  private ConfigInfo config = null;
  private ConfigBean configBean;
  private TableInfo tableInfo;
 
  public String[] m_columnNames;
  
  public String prop;
  /**
   * initializeStrings reads the bundle through configBean, so it runs after that field is
   * assigned; the constructor loads rows immediately through getData.
   */
  RACProperty(ConfigBean bean, DBInfo db, String _prop)
  {    
    configBean = bean;
    initializeStrings();
    if (bean == null) return;
    
    prop = _prop;
    config = bean.getConfig();
    dbInfo = db;

    setTwoDDataSource(this);
    this.getData();  

  }
  
  private void initializeStrings()
  {
    m_columnNames = new String[MAX_COLS];
    m_columnNames[INST_COLUMN_INDEX]       = configBean.getBundle().getString("INSTANCE_NAME");
    m_columnNames[VALUE_COLUMN_INDEX]      = configBean.getBundle().getString("VALUE");
  }

  public void getData()
  {
    currentList = new Vector();    
    Vector instanceList = dbInfo.getInstanceList();
    TreeMap mapInfo = new TreeMap();
  
    for (int i=0; i < instanceList.size(); i++)
    {
      InstanceInfo instInfo = (InstanceInfo)instanceList.elementAt(i);
      Hashtable curr = dbInfo.getCurrentProps();// get the current properties
      
      // Example: prop "LogArchiveTrace" for the instance at index 2 looks up
      // "LogArchiveTrace:1:2". A missing value is logged and the row skipped, so there can be
      // fewer rows than instances.
      String RACprop = prop + ":1:" + i;
      String val = (String) curr.get(RACprop);
      if(val != null)
      {
        PropertyInfo propInfo = new PropertyInfo(instInfo.getInstanceName(), val, 0, null);
        // Keying the TreeMap by instance name makes the rows come out sorted by name; a repeated
        // instance name keeps only the last value.
        mapInfo.put(instInfo.getInstanceName(),propInfo);
      }
      else 
      {
        StandbyUtil.logger.error("RACProperty.getData: RAC property not found : "+RACprop);
      }
    }

    currentList.addAll(mapInfo.values());
  }
  

  public ConfigInfo getConfig(){ return config;}  

  public int getColumnCount() { 
    return m_columnNames.length; 
  }
  public int getColumnType(int columnIndex) { return columnTypes[columnIndex]; }
  public String[] getColumnNames(){ return null; }
  
  public int getColumnSortingStatus(int columnIndex) {
    return 0;
  }

  public int getRowCount() {
    if (currentList == null)
    {
      return 0;
    }
    return currentList.size();
  }

  /**
   * The row index refers to the name-sorted list built by getData; an index outside it throws from
   * Vector.elementAt.
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
    PropertyInfo propInfo = (PropertyInfo)currentList.elementAt(rowIndex);
       
    switch (columnIndex)
    {
      case INST_COLUMN_INDEX:
        return propInfo.name;       
      case VALUE_COLUMN_INDEX:
        return propInfo.value;      
      default: return null;
    
    }
  }


  public void setDataAt(int rowIndex, int columnIndex, Object obj) { 

    
 }

  /**
   * Every cell of FlashRecoveryArea is read-only; for other properties only the value column can
   * be edited.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex) {
    if(prop.equals("FlashRecoveryArea") )
      return true;
    else if(columnIndex ==VALUE_COLUMN_INDEX)
      return false;
    else
      return true;
  }

  public void sort(int columnIndex, boolean ascending){ ; }
 
  private int[] sortingStatus = { 1, 1 };
  public final int[] columnTypes ={
      0, 
      0 
      };
  /**
   * The instance column allows 10 characters. The value column allows 50 for
   * StandbyArchiveLocation and OnlineArchiveLocation and 10 otherwise. Any other column index gets
   * 5.
   */
  public int getMaximumLength(int columnIndex)
  {
    switch(columnIndex)
    {
      case INST_COLUMN_INDEX:
      {         
          return 10;  
       }
      case VALUE_COLUMN_INDEX:
      {
         if(prop.equals("StandbyArchiveLocation") || prop.equals("OnlineArchiveLocation"))
            return 50;
          else
            return 10;      
      }
      default :
     {
        return 5;
      }
    }
  }
  
}
