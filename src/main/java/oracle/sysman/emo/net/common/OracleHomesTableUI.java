/*
 * Backs a two-column table that pairs each Oracle home on a host with its configuration location,
 * and a dropdown of configuration operations. setDataSource must run first: it loads localized
 * column names and the header, fills the rows from the Host, and picks the full or reduced
 * operation list depending on service-name support. The selected operation is kept as an index
 * into that active list; setConfigOperation turns an operation ID into that index through the
 * matching map. setEnterpriseMode rebuilds the dropdown so GROUP_COPY appears only in enterprise
 * mode.
 */
package oracle.sysman.emo.net.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emo.net.util.NetUtil;

import org.apache.log4j.Category;

/**
 * Class for managing OracleHomes table and related info/ops
 *
 */
public class OracleHomesTableUI extends CommonDataSource
{

  private final static Category m_log = Category.getInstance("emo.net");

  private String                m_header              = null;
  protected Host m_host  = null;

  /**
   * Each ID's position here equals its Integer in m_configOpMap, and the ID is also the resource
   * key for its display text; position 5 is GROUP_COPY.
   */
  private static String         m_configOperationIDs[] = { "LISTENER","LDAP","LOCAL_NAMING","PROFILE", "CONFIG_FILE_LOC", "GROUP_COPY"};
  /**
   * Positions differ from the full list: CONFIG_FILE_LOC is 1 here but 4 there, which is why
   * CHOICE_CONFIG_FILE_LOC_NO_SRVC is 1.
   */
  private static String         m_configOperationIDs_NO_SRVC[] = {"LISTENER", "CONFIG_FILE_LOC"};
  
  /**
   * Set together in setDataSource; the selected index and the map must both refer to the same
   * list.
   */
  protected String[] m_opIDs = null;
  protected HashMap m_opIDsMap = null;

  public static final int CHOICE_CONFIG_FILE_LOC_NO_SRVC = 1;

  /**
   * Index into m_opIDs, not into the dropdown entries; because only the last entry can be skipped,
   * the two still line up.
   */
  private int m_ConfigOperation_selected = 0;
  private  static HashMap  m_configOpMap = null,m_configOpMap_noSrvc=null;
  private String[]              m_configOperations;
  private String                m_selectedConfigOperation;
  private Locale                m_locale;

  private static String m_columnNameIDs[] = {"CONFIG_LOC",   "ORACLE_HOME"};

  private static int             columnTypes[] = { 0, 0 };

  /**
   * Column positions match the order of columnData built in populate.
   */
  public static int CONFIG_LOCATION = 0;
  public static  int              ORACLE_HOME        = 1;
  public ListDataObjectList m_availableConfigsInfo;
  private boolean m_enterpriseMode = false;

  static
  {    
    m_configOpMap= new HashMap(m_configOperationIDs.length);
    m_configOpMap.put("LISTENER",new Integer(0));    
    m_configOpMap.put("LDAP",new Integer(1));
    m_configOpMap.put("LOCAL_NAMING",new Integer(2));
    m_configOpMap.put("PROFILE",new Integer(3));    
    
    m_configOpMap.put("CONFIG_FILE_LOC",new Integer(4));
    m_configOpMap.put("GROUP_COPY",new Integer(5));
    
    m_configOpMap_noSrvc = new HashMap(m_configOperationIDs_NO_SRVC.length);
    m_configOpMap_noSrvc.put("LISTENER",new Integer(0));
    m_configOpMap_noSrvc.put("CONFIG_FILE_LOC",new Integer(1));
   
  }

  /**
   * Constructor
   */
  public OracleHomesTableUI()
  {    
    super( columnTypes);       
  }

  public TwoDDataSource getOracleHomesList()
  {    
    return this;
  }

  public void setDataSource(Host host, Locale locale)
  {
    m_locale = locale;
    m_columnNames = new String[m_columnNameIDs.length];

    ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), m_locale);
    for (int i = 0; i < m_columnNameIDs.length; i++)           
        m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
      
    m_host = host;
    
    populate();
    m_header = rb.getString("NET_SERVICE_ADMIN_HDR");       
    
    // Example: without service-name support the list is LISTENER and CONFIG_FILE_LOC, so the loop
    // below never reaches index 5.
    if(NetUtil.isServiceNameSupported())
        {
          m_opIDs = m_configOperationIDs;
          m_opIDsMap = m_configOpMap;
        }
    else{
         m_opIDs = m_configOperationIDs_NO_SRVC;
         m_opIDsMap = m_configOpMap_noSrvc;
        }
    

    m_availableConfigsInfo = new ListDataObjectList();
    for(int i =0;i<m_opIDs.length;i++)
    {
      DictionaryData dictData = new  DictionaryData();
      dictData.put("value", m_opIDs[i]);
      dictData.put("text", rb.getString( m_opIDs[i]));
      
      //Group copy should accessible in Enterprise mode only
      if(i==5 && !isEnterpriseMode())
        continue;
      
      
      m_availableConfigsInfo.addItem(dictData);       
      
    }
    
    if(m_opIDs.length>0)
      m_ConfigOperation_selected = 0;
    
  }

  /*
   * Populate the TwoDDataSource object with the table data
   */
  public void populate()
  {
    ArrayList rowsTemp = new ArrayList();
      
    // m_host must already be set; setDataSource assigns it just before calling populate.
    Iterator oracleHomesIter = m_host.getOracleHomes();
    while (oracleHomesIter.hasNext())
    {
      String oracleHome = (String) oracleHomesIter.next();
      if (m_log.isDebugEnabled())
      	m_log.debug("Added row for oracleHome:  " + oracleHome);
      String[] columnData = { m_host.getConfigLocation(oracleHome), oracleHome };
      rowsTemp.add(columnData);
    }
    // Rows are replaced as a whole, so calling populate again does not duplicate homes; sort state
    // is then reset for the new rows.
    m_rows = rowsTemp;

    initializeColumnSortStatus();

    setColumnComparators();
  }


  // Getters and Setters

  public ListDataObjectList getConfigOperations()
  {
    return m_availableConfigsInfo;
  }

  public String getConfigOperation()
  {
    // Example: after setConfigOperation("LDAP") with the full list, the index is 1 and this
    // returns "LDAP".
    return m_opIDs[m_ConfigOperation_selected];
  }

  public int getConfigOperationType()
  {
    return m_ConfigOperation_selected;
  }

  public static String mapConfigOperationTypeToNameID(int opType)
  {
    // Returns null for 4 (CONFIG_FILE_LOC) and any other value; the names follow full-list
    // positions only.
    if(opType == 0)
      return "LISTENER";
    else if(opType == 1)
      return "LDAP";
    else if(opType == 2)
      return "LOCAL_NAMING";
    else if(opType == 3)
      return "PROFILE";   
    else if(opType == 5)
      return "GROUP_COPY";  
    
    return null;
  }

  public void setConfigOperation(String op)
  {
    m_selectedConfigOperation = op;
    m_ConfigOperation_selected =0;
    try
    {
      // An unknown or null ID gives a null lookup, and the resulting exception is swallowed,
      // leaving the selection at 0.
      m_ConfigOperation_selected = ((Integer)m_opIDsMap.get(op)).intValue();      
    }
    catch(Exception e)
    {
    }
    if(m_log.isDebugEnabled())
      m_log.debug("OHTUI Config Operation selected: " + m_ConfigOperation_selected);
  }

  /**
   * Set the data value at the intersection of the specified row and
   * the specified column
   * @param rowIndex        the zero-based row index
   * @param columnIndex     the zero-based column index
   * @param data            the new value
   */
  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    // Only the configuration location column is writable; writes to any other column are ignored.
    if( CONFIG_LOCATION == columnIndex ) {
      if (m_log.isDebugEnabled())
         m_log.debug("Setting row=" + rowIndex + " col=" + columnIndex + " Data=[" + data + "]" );
      Object[] row = (Object[]) m_rows.get(rowIndex);
      row[columnIndex] = data;
    }
  }

  public void setSelectedConfigLocation(String configLoc)
  {
    // Writes into the row currently selected in the table.
    setDataAt(getSelectedIndex(), CONFIG_LOCATION, configLoc);
  }

  /**
   *  Returns the maximum number of characters that the column supports
   */
  public int getMaximumLength(int columnIndex )
  {
    // Example: column 0 allows 50 characters; the Oracle home column uses the inherited limit.
    if(columnIndex == CONFIG_LOCATION)
      return 50;
    else
      return super.getMaximumLength(columnIndex);    
  }

  public String getHeader()
  {
    return m_header;
  }
  
  public void setEnterpriseMode(boolean enterpriseMode)
  {
    
    m_enterpriseMode = enterpriseMode;
    // Relies on m_locale and m_opIDs from setDataSource; calling this first leaves m_opIDs null
    // and the loop fails.
    ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), m_locale);
    m_availableConfigsInfo = new ListDataObjectList();
    for(int i =0;i<m_opIDs.length;i++)
    {
      DictionaryData dictData = new  DictionaryData();
      dictData.put("value", m_opIDs[i]);
      dictData.put("text", rb.getString( m_opIDs[i]));
      
      //Show the group copy operation only in 
      //enterprise mode
      if(i==5 && !isEnterpriseMode())
        continue;
      
      m_availableConfigsInfo.addItem(dictData);       
      
    }
  }


  public boolean isEnterpriseMode()
  {
    return m_enterpriseMode;
  }

}
