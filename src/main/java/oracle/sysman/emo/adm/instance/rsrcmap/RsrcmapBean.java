package oracle.sysman.emo.adm.instance.rsrcmap;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.adm.util.NamedValueComparator;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.inst.RsrcMapMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLVecHelper;

import org.apache.log4j.Category;

/**
 * Business Bean implementation class for the Resource Map Bean
 *
 */
public class RsrcmapBean extends DBObject
{
  // debug stuff
  private static Log4jLogger s_log = Log4jLogger.getInstance(RsrcmapBean.class);

  private RsrcmapSQLGenerator  m_rsrcmapSQLGenerator;

  /**
   * Holds a reference to the Rsrcmap Map Bean.
   */
  private RsrcmapMapBean       m_rsrcmapMapBean;

  // holds a temporary sql.Vector helper
  private SQLVecHelper         m_sqlHelper;

  // the current map attributes (if valid instance)
  private RsrcmapMapAttributes m_currentMapAttributes;

  // holds a reference to an underlying users table ui data source object
  private RsrcmapUsersTableUIDataSource m_usersTableUIDataSource;

  private String               m_searchFilter;

  //
  //  Constructor(s)
  //
  public RsrcmapBean()
  {
    super();

    m_rsrcmapSQLGenerator = null;
    m_rsrcmapMapBean = null;
    m_sqlHelper = new SQLVecHelper();

    m_currentMapAttributes = null;
    m_usersTableUIDataSource = null;
    m_searchFilter = new String();

    //
    //  Start with empty (but initialized) attribute objects.
    //
    this.setCurrentAttributes( new RsrcmapAttributes() );
    this.setOriginalAttributes( new RsrcmapAttributes() );
  }


  /* *
   * To initialize this EMObject along with its associated Map object(s).
   *
   * @throws AdminObjectException
   */
  public void initializeAll() throws AdminObjectException
  {
    // if we are not creating, initialize this object and the underlying map
    if ( isCreating() == false )
    {
      initialize();

      // call initialize on the underlying map bean
      RsrcmapMapBean rsrcmapMapBean = this.getRsrcmapMapBean();
      rsrcmapMapBean.initialize();
    }
  }

  //
  //  initialize(): Clear the underlying attribute objects.
  //                Pull the data from the repository.
  //
  /**
   * @throws AdminObjectException
   */
  public void initialize() throws AdminObjectException
  {
    // switch to edit mode before initializing
    super.setEditMode();

    // call the default superclass method
    super.initialize();

    // cache the local connection stuff
    EMConnection conn = getEMConnection();
    m_sqlHelper.setEMConnection(conn);

    // cache the attribute snapshots for easier access
    this.refreshCurrentMapAttributes();
  }

  private static Category logger = Category.getInstance("em.db.adm.misc");

  /**
   * Get translated string from bundle resource for a given key Id
   *
   * @param MsgID Name of the data member
   * @return String Translated string value for the given Msg Id
   */
  public String getString(String MsgID)
  {
    String string = null;

    try
    {
      // Any lookup failure falls back to the key itself, so a missing message shows the raw key
      // rather than failing.
      string = getBundle().getString(MsgID);
    }

    catch (Exception e)
    {
      if (logger.isDebugEnabled())
     {
        logger.debug("** Undefined MsgID " + MsgID);
     }
    }
    if (string == null)
      string = MsgID;
    return string;
  }


  private ResourceBundle getBundle()
  {
    ResourceBundle rb;
    rb = ResourceBundle.getBundle(RsrcMapMsg.class.getName(), getLocale());
    return rb;
  }


  /**
   * Updates the cached attributes used to represent the Resource Plan Map's
   * current state from the current instance (if a valid instance).
   *
   */
  public RsrcmapMapAttributes refreshCurrentMapAttributes()
  {
    // cache the current map attributes
    RsrcmapAttributes rsrcmapAttributes = (RsrcmapAttributes) this.getCurrentAttributes();
    // This points at the attributes' own map object, not a copy; it falls back to a new empty one
    // that is not stored back into the attributes.
    m_currentMapAttributes = rsrcmapAttributes.m_rsrcmapMapAttributes;
    if (null == m_currentMapAttributes)
     m_currentMapAttributes = new RsrcmapMapAttributes();

    return m_currentMapAttributes;
  }

  /* *
   * Extends <code>EMObject.revert</code> revert method.  In addition
   * to the default functionality, also refreshes the m_currentMapAttributes
   * and the map tables.
   *
   */
  public void revert()
  {
    // call the default super-class method first
    super.revert();

    // set the current map attributes
    this.refreshCurrentMapAttributes();

    // force a refresh of the map tables if needed
    this.refreshMapTables();
  }

  // ----------------------------------------------------------------------
  // The following are public GETTER methods for the UI
  // ----------------------------------------------------------------------

  /**
   * Obtain a RsrcmapMapBean object for the current Rsrcmap.
   */
  public RsrcmapMapBean getRsrcmapMapBean()
  {
    // instantiate the map bean (if needed)
    if (null == m_rsrcmapMapBean)
    {
      m_rsrcmapMapBean = new RsrcmapMapBean();

      // make sure to pass in a reference to this instance to serve
      // as the underlying map's master
      m_rsrcmapMapBean.setup(this);
    }

    // return the handle
    return m_rsrcmapMapBean;
  }

  /**
   * @return EMObjectSQLGenerator used to generate sql for basic lifecycle operation
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    String dbVersion = null;

    // instantiate the sql generator (if needed)
    if (null == m_rsrcmapSQLGenerator)
    {
      m_rsrcmapSQLGenerator = RsrcmapSQLGenerator.getInstance();
    }

    // return the handle
    return m_rsrcmapSQLGenerator;
  }

  /**
   * @return EMObjectInitializer used to initialize the attributes of this map bean
   */
  public EMObjectInitializer getInitializer()
  {
    EMObjectInitializer initializer = null;

    // determine which initializer the bean needs to return
    int iniType = this.getInitializationType();
    // Only type 0 has an initializer; any other type gives null.
    if (0 == iniType)
    {
      initializer = DBRsrcmapInitializer.getInstance();
    }

    // return the found initializer
    return initializer;
  }

  /**
   * Obtain the Resource Map's name.
   * @return name of the resource map
   */
  public String getRsrcmapName()
  {
    return this.getName();
  }

  public void setRsrcmapName(String rsrcmapName)
  {
    setName(rsrcmapName);
  }

  /**
   * Obtain a list of available resource consumer group names.
   * @return Vector the group names
   */
  public java.util.Vector getAvailGroupNames()
  {
    // refresh the cached map attributes
    this.refreshCurrentMapAttributes();

    // pull the attributes snapshot from the underlying map
    RsrcmapAttributes attr = (RsrcmapAttributes) this.getCurrentAttributes();

    // lazy instantiation of this list
    if ((null == attr.availGroupNames) || (0 == attr.availGroupNames.size()))
    {
      refreshAvailGroupNames(attr, this.getEMConnection());
    }

    // access the group names
    return attr.availGroupNames;
  }

  /**
   * Returns the currently selected map type.
   */
  public String getMapTypeUIX()
  {
     return getMapTypeCG();
  }

  /**
   * Ignored; the map type is set through setMapTypeCG.
   * @param mapType
   */
  public void setMapTypeUIX(String mapType)
  {
  }


  public void setMapTypeCG(String mapType)
  {
    m_mapType = mapType;
  }

  public String getMapTypeCG()
  {
    return m_mapType;
  }

  public String getConsumerGroup()
  {
    return m_cg;
  }

  // selects the map type at the given position of the priority list
  public void setMapTypeCG(int priorityIndex)
  {
    Vector priorityList = getPriorityItems();
    // The priority position picks the type; an index outside the list throws.
    m_mapType = priorityList.get(priorityIndex).toString();
  }

  public void setConsumerGroup(String cg)
  {
    m_cg = cg;
  }

  private GenDataObjectList m_valueList;
  private String m_mapType;
  private String m_cg;

  public GenDataObjectList getOtherValueList()
  {
    return m_valueList;
  }

  public void setOtherValueList(GenDataObjectList valueList)
  {
    m_valueList = valueList;
  }
  
  private int m_initialRows;
  
  public void addRows(int size)
  {
     // Each new row gets a delete link that carries its absolute index in the list, continuing
     // from the current length. For example, adding 2 rows to a list of 3 gives indexes 3 and 4.
     if (m_valueList == null)
     {
        m_valueList = new GenDataObjectList();
     }

     int initPos = m_valueList.getLength();

     for (int i = initPos; i < initPos + size; i++)
     {
        DictionaryData oneRow = new DictionaryData();
        oneRow.put("deleteValue", getDeleteValue(i));
        m_valueList.addItem(oneRow);
     } 
     m_initialRows += size;
  }
  
  public String getOtherValueHeader()
  {
    return getString(m_mapType);
  }

  public String getDeleteValue(int row)
  {
     return "submitForm('mapForm',0,{event:'deleteTableValue',delRowIndex:" + row + "}, false); return false;";
  }

  public void setMapTableBean(RsrcmapMapTableBean bean, String beanStr)
  {
    String valueColumnName = null;
    int beanIndex = -1;

    if (beanStr.equals ("OracleUserMapTableBean"))
    {
          valueColumnName = getString("ORACLE_USER");
          beanIndex = getMapNameIndex("ORACLE_USER");
    }
    else if (beanStr.equals("ClientOSMapTableBean" ))
    {
          valueColumnName = getString("CLIENT_OS_USER");
          beanIndex = getMapNameIndex("CLIENT_OS_USER");
    }
    else if (beanStr.equals("ClientProgramMapTableBean" ))
    {
         valueColumnName = getString("CLIENT_PROGRAM");
         beanIndex = getMapNameIndex("CLIENT_PROGRAM");
    }
    else if (beanStr.equals("ClientMachineMapTableBean" ))
    {
         valueColumnName = getString("CLIENT_MACHINE");
         beanIndex = getMapNameIndex("CLIENT_MACHINE");
    }
    else if (beanStr.equals("ServiceNameMapTableBean" ))
    {
         valueColumnName = getString("SERVICE_NAME");
         beanIndex = getMapNameIndex("SERVICE_NAME");
    }
    else if(beanStr.equals("ServiceModuleActionNameMapTableBean"))
    {
         valueColumnName = getString("SERVICE_NAME");
         beanIndex = getMapNameIndex("SERVICE_MODULE_ACTION");
    }
    else if(beanStr.equals("ServiceModuleNameMapTableBean"))
    {
         valueColumnName = getString("SERVICE_NAME");
         beanIndex = getMapNameIndex("SERVICE_MODULE");
    }
    else if (beanStr.equals("ModuleNameMapTableBean" ))
    {
         valueColumnName = getString("MODULE_NAME");
         beanIndex = getMapNameIndex("MODULE_NAME");
    }
    else if (beanStr.equals("ModuleActionMapTableBean" ))
    {
         valueColumnName = getString("MODULE_NAME_ACTION");
         beanIndex = getMapNameIndex("MODULE_NAME_ACTION");
    }
    else if (beanStr.equals("ExplicitMapTableBean" ))
    {
         valueColumnName = getString("EXPLICIT");
         beanIndex = getMapNameIndex("EXPLICIT");
    }
    else if( beanStr.equals("ClientIDMapTableBean" ))
    {
         valueColumnName = getString("CLIENT_ID");
         beanIndex = getMapNameIndex("CLIENT_ID");
      }

    // A beanStr that is not recognised, or a name that has no map index, leaves beanIndex at -1,
    // so nothing is stored. The value column name is still set, to null.
    if ( 0 <= beanIndex && beanIndex < m_mapTableBeans.length)
         m_mapTableBeans[beanIndex] = bean;

    bean.setValueColumnName( valueColumnName);
  }

  public boolean getAllowsExplicitPriorityChanges()
  {
    boolean allow = false;
    if ( null != m_rsrcmapMapBean)
      allow = m_rsrcmapMapBean.getAllowsExplicitPriorityChanges();
    return allow;
  }

  public Vector getPriorityList()
  {
    Vector priorityList = new Vector();
    if ( null != m_rsrcmapMapBean)
      priorityList = m_rsrcmapMapBean.getPriorityList();
    return priorityList;
  }

  public void setPriorityList(Vector priorityList)
  {
    if ( null != m_rsrcmapMapBean)
      m_rsrcmapMapBean.setPriorityList(priorityList);
  }

  /**
   * Text of the show/hide link for the current map type
   *
   */
  public String getShowHideText()
  {                                       
     StringBuffer sb = new StringBuffer();
     sb.append(getString("SHOW_OTHER"));
     sb.append(getString(m_mapType));
     return sb.toString();
  }
  
  /**
   * Header of the value page for the current map type
   *
   */
  public String getPageHeader()
  {                                       
    return getString(m_mapType);                                                         
  }
  

  /**
  * Leading text of the shuttle for the current map type
  *
  * @return String
  */
  public String getShuttleLeadingText()
  {
      StringBuffer sb = new StringBuffer();
      if (!getIsShowValue())
         sb.append(getString("AVAILABLE"));
      else
         sb.append(getString("SHUTTLE_AVAIL"));
      sb.append(getString(m_mapType));
      return sb.toString();
  }

  public String getShuttleTrailingText()
  {
      StringBuffer sb = new StringBuffer();
      sb.append(getString("SHUTTLE_SELECT"));
      sb.append(getString(m_mapType));
      return sb.toString();
  }
  
  public boolean getDataAvailability()
  {
     return ((getAvailableValues().size() != 0) || (getSelectValues().size() != 0)); 
  }
  
  public boolean getShowTip()
  {
      // The tip is shown only for the compound dotted map types.
      if(m_mapType.equals("MODULE_NAME_ACTION") ||
         m_mapType.equals("SERVICE_MODULE")   ||
         m_mapType.equals("SERVICE_MODULE_ACTION"))
         return true;
      else
         return false;
  }

   /**
   * Indicate if the selected map type will show values
   * related to map name (to add new map items or not)
   *
   * @return boolean
   */
  public boolean getShowSource()
  {
    return getIsShowValue();
  }
  
  /**
  * Indicate if the selected map type will show values
  * related to specific users/clients
  *
  * @return boolean
  */
  public boolean getIsShowValue()
  {
    // Oracle user and service name values come from a fixed list, so no free-entry source section
    // is shown for them.
    if (m_mapType.equals("ORACLE_USER") || 
        m_mapType.equals("SERVICE_NAME"))
       return false;
    else
       return true;
  }
  
  // keeps track of whether the shuttle page needs to be shown or not
  private boolean showHide = true;
  public void setStatusShowValue(boolean show)
  {
     showHide = show;
  }
  
  public boolean getStatusShowValue()
  {
     return showHide;
  }
  
  public int deleteValues()
  {
     // Removes every row of the current consumer group from the current map type's list and
     // returns where the last one was removed, so new values can go back in that place. If none is
     // found the result is 0, and new rows go to the front.
     Vector rows = getMapRows(getMapNameIndex(m_mapType));
     RsrcmapMapRowAttributes rowData1;
     int rowPos = 0;
     
     int i = 0; 
     while (i < rows.size())
     {
        rowData1 = (RsrcmapMapRowAttributes) rows.get(i);
        // The index is not advanced after a removal, because the next row has shifted into slot i.
        if (rowData1.getColumnObject(0).equals(m_cg))
        {
           rows.removeElementAt(i);
           rowPos = i;
        }
        else
           i++;
     }
     return rowPos;
  }
  
  public void addRow(String mapType)
  {
     // This needs the map bean, so getRsrcmapMapBean must have been called first; the name is
     // looked up in the SQL form of the priority list.
     Vector priorityList = m_rsrcmapMapBean.getPrioritySQLList();
     addRow(priorityList.indexOf(mapType));
  }
  
  public void addRow(int rowIndex)
  {
     Vector priorityList = m_rsrcmapMapBean.getPrioritySQLList();
     String mapType = priorityList.get(rowIndex).toString();
     Vector rows = getMapRows(getMapNameIndex(mapType));
     // A copy is made so that removing groups already used does not change the cached group list.
     // The new row takes the first group not yet used for this map type, with an empty value; if
     // every group is used, nothing is added.
     Vector selectedGroups = new Vector(getAvailGroupNames());
     RsrcmapMapRowAttributes rowData1;
     String curCG;
     for (int i = 0; i < rows.size(); i++)
     {
        rowData1 = (RsrcmapMapRowAttributes) rows.get(i);
        curCG = rowData1.getColumnObject(0).toString();
        
        selectedGroups.removeElement(curCG);
     }
     if ((selectedGroups != null) && (selectedGroups.size() != 0))
     {
        RsrcmapMapRowAttributes rowData = new RsrcmapMapRowAttributes();
        rowData.setColumnObject(1, new String());                                                                
        rowData.setColumnObject(0, selectedGroups.get(0));
        rows.addElement(rowData);
     }
  }
  
 
  private GenDataObjectList m_mapTypeList = null; 

  private String m_selMapType = null;
   
  public void setSelMapType(String selMapType)
  {
     m_selMapType = selMapType;
  }
  
  public String getSelMapType()
  {
     // A null selection defaults to the "ALL" entry at the top of getMapTypeList.
     if (m_selMapType == null)
        m_selMapType = "ALL";
     return m_selMapType;
  }
  
  public GenDataObjectList getConGroupList(int pIndex)
  {
     Vector cgGroups = this.getAvailGroupNames();
     Vector rows = getMapRows(getMapNameIndex(m_mapType));
     GenDataObjectList cgList = new GenDataObjectList(false);
     
     
     for (int i = 0; i < cgGroups.size(); i++)
     {
        boolean cgFound = false;
        for(int j = 0; j < rows.size(); j++)
        {
          RsrcmapMapRowAttributes rowData = (RsrcmapMapRowAttributes) rows.get(j);
          if (rowData.getColumnObject(0).equals(cgGroups.get(i)))
          {
             cgFound = true;
             break;  
          }
        }
        if (!cgFound)
        {
           DictionaryData newData = new DictionaryData();
           newData.put("textKey", cgGroups.get(i));
           cgList.addItem(newData);
        }
     }
     return cgList;
  }
  
  public GenDataObjectList getConGroupList()
  {
     Vector cgGroups = this.getAvailGroupNames();
     GenDataObjectList cgList = new GenDataObjectList(false);
           
     for (int i = 0; i < cgGroups.size(); i++)
     {
        DictionaryData newData = new DictionaryData();
        newData.put("textKey", cgGroups.get(i));
        cgList.addItem(newData);
     }
     return cgList;
  }
  
  public GenDataObjectList getSingleMapList()
  {
     GenDataObjectList tableDataList = new GenDataObjectList(false);
     Vector priorityList = getPriorityItems();
     // If the selected type is not in the priority list, for example "ALL", the index is -1 and
     // getValue throws.
     int i = priorityList.indexOf(getSelMapType());
     DictionaryData newData = new DictionaryData();
     newData.put("value", getValue(i)); 
     newData.put("cg", getConsumerGroup(i));
     tableDataList.addItem(newData);
     return tableDataList;
  }
   
  public GenDataObjectList getMapTypeList()
   {
      m_mapTypeList = new GenDataObjectList(false);
      DictionaryData row = new DictionaryData();
      row.put("jtext", getString("ALL"));
      row.put("jval", "ALL");
      m_mapTypeList.addItem(row);

      row = new DictionaryData();
      row.put("jtext", getString("ORACLE_USER"));
      row.put("jval", "ORACLE_USER");
      m_mapTypeList.addItem(row);

      row = new DictionaryData();
      row.put("jtext", getString("CLIENT_OS_USER"));
      row.put("jval", "CLIENT_OS_USER");
      m_mapTypeList.addItem(row);

      row = new DictionaryData();
      row.put("jtext", getString("CLIENT_PROGRAM"));
      row.put("jval", "CLIENT_PROGRAM");
      m_mapTypeList.addItem(row);

      row = new DictionaryData();
      row.put("jtext", getString("CLIENT_MACHINE"));
      row.put("jval", "CLIENT_MACHINE");
      m_mapTypeList.addItem(row);

      row = new DictionaryData();
      row.put("jtext", getString("SERVICE_NAME"));
      row.put("jval", "SERVICE_NAME");
      m_mapTypeList.addItem(row);

      row = new DictionaryData();
      row.put("jtext", getString("MODULE_NAME"));
      row.put("jval", "MODULE_NAME");
      m_mapTypeList.addItem(row);

      row = new DictionaryData();
      row.put("jtext", getString("MODULE_NAME_ACTION"));
      row.put("jval", "MODULE_NAME_ACTION");
      m_mapTypeList.addItem(row);

      row = new DictionaryData();
      row.put("jtext",getString("SERVICE_MODULE_ACTION"));
      row.put("jval","SERVICE_MODULE_ACTION");
      m_mapTypeList.addItem(row);

      row = new DictionaryData();
      row.put("jtext",getString("SERVICE_MODULE"));
      row.put("jval","SERVICE_MODULE");
      m_mapTypeList.addItem(row);

      row = new DictionaryData();
      row.put("jtext",getString("CLIENT_ID"));
      row.put("jval","CLIENT_ID");
      m_mapTypeList.addItem(row);

      return m_mapTypeList;
   }

  private int m_rowPos = -1;
  
  public void setShuttleSelectValues(Vector selUserList)
  {
     m_selectValues = selUserList;     
  }
  
  public void setSelectValues( Vector selUserList)
  {
     // Old rows for the group are removed first and the position is saved in m_rowPos;
     // applySelectedValues then uses that same position, so it has to run after this call.
     m_rowPos = deleteValues();
     String value;
     Vector rows = getMapRows(getMapNameIndex(m_mapType));

     // Each value is inserted at the same fixed position, so walking the list backwards leaves the
     // values in their original order. Null and empty entries are skipped.
     for(int j = (selUserList.size() - 1); j > -1; j--)
     {
        value = (String) selUserList.get(j);
        if ((value != null) && !("".equals(value)))
        {
           RsrcmapMapRowAttributes rowData2 = new RsrcmapMapRowAttributes();
           rowData2.setColumnObject(1, value);                                                               
           rowData2.setColumnObject(0, m_cg);
           // When the saved position is at or past the end, for example after the last rows were
           // removed, the values are appended instead.
           if (m_rowPos >= rows.size())
              rows.addElement(rowData2);
           else
              rows.insertElementAt(rowData2, m_rowPos);
        }
     }  
  }

  public void applySelectedValues()
  {
     // m_valueList must already be set by addRows or setOtherValueList; an empty list changes
     // nothing.
     if (m_valueList.getLength() <= 0)
           return;

     String value;
     Vector rows = getMapRows(getMapNameIndex(m_mapType));
     DictionaryData rowData;

     // This walks forwards and inserts each value just after the one before it, so the values keep
     // their original order.
     int pos = m_rowPos;
     for(int i = 0; i < m_valueList.getLength(); i++)
     {
        rowData = (DictionaryData) m_valueList.getActualItem(i);
        value = (String) rowData.selectValue(null, "name");
        if ((value != null) && !("".equals(value)))
        {
           RsrcmapMapRowAttributes rowData2 = new RsrcmapMapRowAttributes();
           rowData2.setColumnObject(1, value);
           rowData2.setColumnObject(0, m_cg);
           if (pos >= rows.size())
              rows.addElement(rowData2);
           else
              rows.insertElementAt(rowData2, pos);
           pos++;
        }
     }
  }
  
  // for single map drag and drop page
  private Vector m_selectValues = null;
  
  public void resetSelectValues()
  {
     m_selectValues = null;
  }
  
  public Vector getSelectValues()
  {
     // The selection is cached after the first call and kept until resetSelectValues or
     // setShuttleSelectValues replaces it, so edits to the map rows are not seen while it is
     // cached.
     if (m_selectValues != null)
        return m_selectValues;
     
     Vector rows = getMapRows(getMapNameIndex(m_mapType));
     
     Vector selUserList = new Vector();
     RsrcmapMapRowAttributes rowData;
     for (int i = 0; i < rows.size(); i++)
     {
     	rowData = (RsrcmapMapRowAttributes) rows.get(i);
     	// Only rows of the current consumer group with a non-empty value count; addRow creates
     	// rows with an empty value, and those rows are left out here.
     	if (   rowData.getColumnObject(0).equals( m_cg)
             && !rowData.getColumnObject(1).equals(""))
     	{
     	   selUserList.addElement(rowData.getColumnObject(1));
     	}
     }   
     m_selectValues = selUserList;	
     return selUserList;
  }

  // for single map drag and drop page
  public Vector getAvailableValues()
  {
     // Values already selected for the current group are taken out of the available list. If the
     // map type is unknown, getValues returns null and this throws.
     Vector availUsers = getValues();
     Vector selUsers = getSelectValues();
     String value;
     Vector availUserName = new Vector();
     
     for(int i = 0; i < availUsers.size(); i++)
     {
       value = (String) availUsers.get(i); 	
       if (!selUsers.contains(value))
          availUserName.addElement(value);
     }	
     return availUserName;	
  }
  
  /**
   * Obtain the available values for the current map type
   * @return Vector the values, or null for an unknown map type
   */
  public Vector getValues()
  {
     // determine the map name
     if( m_mapType.equals("ORACLE_USER"))
         return RsrcmapUserAttributes.getUserNames(getAvailUsers(null));
     else if( m_mapType.equals("SERVICE_NAME"))
        return getServiceNames();
     else if(m_mapType.equals("CLIENT_OS_USER"))
        return getClientOSUsers();
     else if(m_mapType.equals("SERVICE_MODULE_ACTION"))
        return getServiceModuleAction();
     else if(m_mapType.equals("SERVICE_MODULE"))
        return getServiceModule();
     else if(m_mapType.equals("MODULE_NAME_ACTION"))
        return getModuleAction();
     else if(m_mapType.equals("ACTION"))
        return getAction();
     else if(m_mapType.equals("MODULE_NAME"))
        return getModule();
     else if(m_mapType.equals("CLIENT_PROGRAM"))
        return getClientProgramNames();
     else if(m_mapType.equals("CLIENT_MACHINE"))
        return getClientMachineNames();
     else if(m_mapType.equals("CLIENT_ID"))
        return getClientIDNames();
     else
        return null;
  }

  /**
   * Obtain the available users for the mapping table.
   * @return Vector a valid (ONLY for this session) list of available users
   */
  public Vector getAvailUsers()
  {
    return getAvailUsers(null);
  }

  /**
   * Obtain the available users for the mapping table.
   * @param searchFilter the search filter (usually null to retrieve ALL users)
   * @return Vector a valid (ONLY for this session) list of available users
   */
  private Vector getAvailUsers(String searchFilter)
  {
    // refresh the cached map attributes
    this.refreshCurrentMapAttributes();

    // pull the attributes snapshot from the underlying map
    RsrcmapAttributes attr = (RsrcmapAttributes) this.getCurrentAttributes();

    // lazy instantiation of this list
    if ((null == attr.availUsers) || (0 == attr.availUsers.size()) || (null != searchFilter))
    {
      refreshAvailUsers(attr, searchFilter, this.getEMConnection());
    }

    // access the user names
    return attr.availUsers;
  }

  public Vector getServiceNames()
  {
     // refresh the cached map attributes
    this.refreshCurrentMapAttributes();

    // pull the attributes snapshot from the underlying map
    RsrcmapAttributes attr = (RsrcmapAttributes) this.getCurrentAttributes();
    if ((null == attr.serviceNames) || (0 == attr.serviceNames.size()))
    {
      refreshServiceNames(attr, this.getEMConnection());
    }

    // access the service names
    return attr.serviceNames;
  }


  public Vector getClientOSUsers()
  {
     // refresh the cached map attributes
    this.refreshCurrentMapAttributes();

    // pull the attributes snapshot from the underlying map
    RsrcmapAttributes attr = (RsrcmapAttributes) this.getCurrentAttributes();
    if ((null == attr.osUserNames) || (0 == attr.osUserNames.size()))
    {
      refreshOsUserNames(attr, this.getEMConnection());
    }

    // access the os user names
    return attr.osUserNames;
  }

  public Vector getServiceModuleAction()
  {
     // refresh the cached map attributes
    this.refreshCurrentMapAttributes();

    // pull the attributes snapshot from the underlying map
    RsrcmapAttributes attr = (RsrcmapAttributes) this.getCurrentAttributes();
    if ((null == attr.serviceModuleActionNames) || (0 == attr.serviceModuleActionNames.size()))
    {
      refreshServiceModuleActionNames(attr, this.getEMConnection());
    }

    return attr.serviceModuleActionNames;

  }

  public Vector getServiceModule()
  {
     // refresh the cached map attributes
    this.refreshCurrentMapAttributes();

    // pull the attributes snapshot from the underlying map
    RsrcmapAttributes attr = (RsrcmapAttributes) this.getCurrentAttributes();
    if ((null == attr.serviceModuleNames) || (0 == attr.serviceModuleNames.size()))
    {
      refreshServiceModuleNames(attr, this.getEMConnection());
    }

    return attr.serviceModuleNames;

  }

  public Vector getModuleAction()
  {
     // refresh the cached map attributes
    this.refreshCurrentMapAttributes();

    // pull the attributes snapshot from the underlying map
    RsrcmapAttributes attr = (RsrcmapAttributes) this.getCurrentAttributes();
    if ((null == attr.moduleActionNames) || (0 == attr.moduleActionNames.size()))
    {
      refreshModuleActionNames(attr, this.getEMConnection());
    }

    return attr.moduleActionNames;

  }

  public Vector getAction()
  {
     // refresh the cached map attributes
    this.refreshCurrentMapAttributes();

    // pull the attributes snapshot from the underlying map
    RsrcmapAttributes attr = (RsrcmapAttributes) this.getCurrentAttributes();
    if ((null == attr.actionNames) || (0 == attr.actionNames.size()))
    {
      refreshActionNames(attr, this.getEMConnection());
    }

    return attr.actionNames;

  }

  public Vector getModule()
  {
     // refresh the cached map attributes
    this.refreshCurrentMapAttributes();

    // pull the attributes snapshot from the underlying map
    RsrcmapAttributes attr = (RsrcmapAttributes) this.getCurrentAttributes();
    if ((null == attr.moduleNames) || (0 == attr.moduleNames.size()))
    {
      refreshModuleNames(attr, this.getEMConnection());
    }

    return attr.moduleNames;

  }

  public Vector getClientProgramNames()
  {
     // refresh the cached map attributes
    this.refreshCurrentMapAttributes();

    // pull the attributes snapshot from the underlying map
    RsrcmapAttributes attr = (RsrcmapAttributes) this.getCurrentAttributes();
    if ((null == attr.clientProgramNames) || (0 == attr.clientProgramNames.size()))
    {
      refreshClientProgramNames(attr, this.getEMConnection());
    }

    return attr.clientProgramNames;

  }

  public Vector getClientMachineNames()
  {
     // refresh the cached map attributes
    this.refreshCurrentMapAttributes();

    // pull the attributes snapshot from the underlying map
    RsrcmapAttributes attr = (RsrcmapAttributes) this.getCurrentAttributes();
    if ((null == attr.clientMachineNames) || (0 == attr.clientMachineNames.size()))
    {
      refreshClientMachineNames(attr, this.getEMConnection());
    }

    return attr.clientMachineNames;

  }

  public Vector getClientIDNames()
  {
     // refresh the cached map attributes
    this.refreshCurrentMapAttributes();

    // pull the attributes snapshot from the underlying map
    RsrcmapAttributes attr = (RsrcmapAttributes) this.getCurrentAttributes();
    if ((null == attr.clientIDNames) || (0 == attr.clientIDNames.size()))
    {
      refreshClientIDNames(attr, this.getEMConnection());
    }

    return attr.clientIDNames;

  }
  // -----------------------------------------------------------------------------------
  //   INTERNAL
  // -----------------------------------------------------------------------------------

  /**
   * Refresh the resource consumer group names.
   * @param attr the attributes object to refresh
   * @param conn a valid emconnection to the database
   */
   private void refreshAvailGroupNames(RsrcmapAttributes attr, EMConnection conn)
   {
     // generate the group names SQL
     String sql = "SELECT consumer_group FROM sys.dba_rsrc_consumer_groups WHERE (status <> 'PENDING' OR status IS NULL)"+
                              "and consumer_group != 'OTHER_GROUPS' ORDER BY consumer_group";

     // perform the query
     SQLVecHelper sqlHelper = new SQLVecHelper(conn);
     Vector names = (Vector)sqlHelper.executeQuery(sql, null);
     attr.availGroupNames = names;
   }

  /**
   * Refresh the available (from the repository) user names.
   * @param attr the attributes object to refresh
   * @param searchFilter the search filter to use (usually null for ALL users) in the refresh (INTERNAL USE ONLY)
   * @param conn a valid emconnection to the database
   */
   private void refreshAvailUsers(RsrcmapAttributes attr, String searchFilter, EMConnection conn)
   {
     RsrcmapSQLUsersHelper sqlHelper = new RsrcmapSQLUsersHelper(conn);
     Vector args =null;
     // The filter is applied only when the argument is non-empty, but the key that gets converted
     // is m_searchFilter, not the argument.
     if ( (null != searchFilter) && (0 != searchFilter.length()) )
     {
        // convert the search string to a valid filter
        String filter = SearchKeyUtils.convertSearchKey(m_searchFilter);
        args = new Vector();
        args.addElement(filter);
     }
     // perform the query
     attr.availUsers = (Vector) sqlHelper.executeQuery( args);
  }

    /**
   * Refresh the service names.
   * @param attr the attributes object to refresh
   * @param conn a valid emconnection to the database
   */
   private void refreshServiceNames(RsrcmapAttributes attr, EMConnection conn)
   {
     // generate the service names SQL
     String sql = "SELECT nls_upper(name) FROM sys.dba_services ORDER BY 1";

     // perform the query
     SQLVecHelper sqlHelper = new SQLVecHelper( conn);
     attr.serviceNames = (Vector) sqlHelper.executeQuery( sql, null);
   }

   private void refreshOsUserNames( RsrcmapAttributes attr, EMConnection conn)
   {
      // generate the os user names SQL
     String sql = "SELECT distinct OSUSER FROM v$session WHERE OSUSER IS NOT null ORDER BY 1";

     // perform the query
     SQLVecHelper sqlHelper = new SQLVecHelper( conn);
     attr.osUserNames = (Vector) sqlHelper.executeQuery( sql, null);
   }

   private void refreshServiceModuleActionNames(RsrcmapAttributes attr, EMConnection conn)
   {
      // generate the service.module.action SQL
     String sql = "SELECT distinct SERVICE_NAME||'.'||MODULE||'.'||ACTION FROM v$session WHERE SERVICE_NAME IS NOT null and MODULE IS NOT NULL and ACTION IS NOT NULL ORDER BY 1";

     // perform the query
     SQLVecHelper sqlHelper = new SQLVecHelper( conn);
     attr.serviceModuleActionNames = (Vector) sqlHelper.executeQuery( sql, null);
   }


   private void refreshServiceModuleNames(RsrcmapAttributes attr, EMConnection conn)
   {
      // generate the service.module SQL
     String sql = "SELECT distinct SERVICE_NAME||'.'||MODULE FROM v$session WHERE SERVICE_NAME IS NOT null and MODULE IS NOT NULL ORDER BY 1";

     // perform the query
     SQLVecHelper sqlHelper = new SQLVecHelper( conn);
     attr.serviceModuleNames = (Vector) sqlHelper.executeQuery( sql, null);
   }

   private void refreshModuleActionNames(RsrcmapAttributes attr, EMConnection conn)
   {
      // generate the module.action SQL
     String sql = "SELECT distinct MODULE||'.'||ACTION FROM v$session WHERE MODULE IS NOT NULL and ACTION IS NOT NULL ORDER BY 1";

     // perform the query
     SQLVecHelper sqlHelper = new SQLVecHelper( conn);
     attr.moduleActionNames = (Vector) sqlHelper.executeQuery( sql, null);
   }

   private void refreshActionNames(RsrcmapAttributes attr, EMConnection conn)
   {
      // generate the action names SQL
     String sql = "SELECT distinct ACTION FROM v$session WHERE ACTION IS NOT NULL ORDER BY 1";

     // perform the query
     SQLVecHelper sqlHelper = new SQLVecHelper( conn);
     attr.actionNames = (Vector) sqlHelper.executeQuery( sql, null);

   }

   private void refreshModuleNames(RsrcmapAttributes attr, EMConnection conn)
   {
      // generate the module names SQL
     String sql = "SELECT distinct MODULE FROM v$session WHERE MODULE IS NOT NULL ORDER BY 1";

     // perform the query
     SQLVecHelper sqlHelper = new SQLVecHelper( conn);
     attr.moduleNames = (Vector) sqlHelper.executeQuery( sql, null);

   }

   private void refreshClientProgramNames(RsrcmapAttributes attr, EMConnection conn)
   {
      // generate the client program names SQL (host part after '@' stripped)
     String sql = "SELECT distinct SUBSTR (PROGRAM , 1 , INSTR ( PROGRAM || '@', '@' ) - 1 ) FROM v$session WHERE PROGRAM IS NOT null ORDER BY 1";

     // perform the query
     SQLVecHelper sqlHelper = new SQLVecHelper( conn);
     attr.clientProgramNames = (Vector) sqlHelper.executeQuery( sql, null);

   }

   private void refreshClientMachineNames(RsrcmapAttributes attr, EMConnection conn)
   {
      // generate the client machine names SQL
     String sql = "SELECT distinct MACHINE FROM v$session WHERE MACHINE IS NOT null ORDER BY 1";

     // perform the query
     SQLVecHelper sqlHelper = new SQLVecHelper( conn);
     attr.clientMachineNames = (Vector) sqlHelper.executeQuery( sql, null);
   }


   private void refreshClientIDNames(RsrcmapAttributes attr, EMConnection conn)
   {
      // generate the client identifier SQL
     String sql = "SELECT distinct client_identifier FROM v$session WHERE client_identifier IS NOT null ORDER BY 1";

     // perform the query
     SQLVecHelper sqlHelper = new SQLVecHelper( conn);
     attr.clientIDNames = (Vector) sqlHelper.executeQuery( sql, null);
   }


  // -----------------------------------------------------------------------------------
  //   PUBLIC
  // -----------------------------------------------------------------------------------

  // maps a mapping type name to its index
  private int getMapNameIndex( String name)
  {
    return RsrcmapMapAttributes.getMapAttributeIndex( name);
  }

  // holds individual mapping type bean instances, indexed on mapping type index
  private RsrcmapMapTableBean m_mapTableBeans[] = new RsrcmapMapTableBean[10];

  private RsrcmapMapTableUIDataSource getMapTable( int beanIndex)
  {
    RsrcmapMapTableUIDataSource table = null;

    // Only the first ten mapping types have a table slot; an index outside that range or an empty
    // slot gives null.
    if ( 0 <= beanIndex && beanIndex < m_mapTableBeans.length)
    {
      RsrcmapMapTableBean bean = m_mapTableBeans[ beanIndex];
      if ( null != bean)
      {
        // The index is set again on every access so the bean always shows this mapping type's
        // rows.
        bean.setMapIndex( beanIndex);
        table = bean.getTable();
      }
    }

    return table;
  }

  /**
   * Obtain the search filter for users
   */
  public String getSearchFilter()
  {
    return m_searchFilter;
   }

  private void setSearchFilter(String filter)
  {
    // initialize a blank filter
    String searchFilter = new String("");

    // did they supply a search key?
    if ( (null != filter) && (0 != filter.length()) )
    {
      // set the search filter if supplied
      searchFilter = filter;
    }

    // set the local search filter
    m_searchFilter = new String( searchFilter);

    // the filter is kept in upper case
    m_searchFilter = m_searchFilter.toUpperCase(getLocale());
 }


  public void refreshMapTables()
  {
    // This only sets each registered bean's index again; empty slots are skipped in setMapRows.
    for ( int i = 0; i < m_mapTableBeans.length; i++)
    {
      RsrcmapMapTableBean bean = m_mapTableBeans[ i];
      setMapRows( bean, i);
    }
    }

  private void setMapRows( RsrcmapMapTableBean bean, int mapIndex)
    {
    if ( null != bean)
    {
      bean.setMapIndex( mapIndex);
    }
  }

  // for explicit priority management
  public Vector getPriorityItems()
  {
    Vector priorityList = new Vector();
    // This is the live vector from the cached map attributes, not a copy, so callers that change
    // it change the map. When no attributes are cached, a new empty vector is returned.
    if ( null != m_currentMapAttributes)
      priorityList = m_currentMapAttributes.mapPriorities;
    return priorityList;
  }

  public Vector getMapRows(int mapIndex)
  {
    Vector mapRows = new Vector();
    // An index outside the map lists gives a new empty vector, so adding to it changes nothing
    // that is stored.
    if ( null != m_currentMapAttributes && 0 <= mapIndex && mapIndex < m_currentMapAttributes.mapLists.length)
      mapRows = m_currentMapAttributes.mapLists[ mapIndex];
    return mapRows;
  }


  /**
   * Specific mapping type referencability.  Used for forward references to specific
   * mapping type machinery attachments.
   *
   * @return the mapping type specific UI data source
   */
  public RsrcmapMapTableUIDataSource getOracleUserMapTable()
  {
    return getMapTable( getMapNameIndex("ORACLE_USER"));
  }


  public RsrcmapMapTableUIDataSource getClientOSMapTable()
  {
    return getMapTable( getMapNameIndex("CLIENT_OS_USER"));
  }

  public RsrcmapMapTableUIDataSource getClientProgramMapTable()
  {
    return getMapTable( getMapNameIndex("CLIENT_PROGRAM"));
  }

  public RsrcmapMapTableUIDataSource getClientMachineMapTable()
  {
    return getMapTable( getMapNameIndex("CLIENT_MACHINE"));
  }

  public RsrcmapMapTableUIDataSource getServiceNameMapTable()
  {
    return getMapTable( getMapNameIndex("SERVICE_NAME"));
  }

  public RsrcmapMapTableUIDataSource getModuleNameMapTable()
  {
    return getMapTable( getMapNameIndex( "MODULE_NAME"));
  }

  public RsrcmapMapTableUIDataSource getModuleActionMapTable()
  {
    return getMapTable( getMapNameIndex( "MODULE_NAME_ACTION"));
  }

  public RsrcmapMapTableUIDataSource getExplicitMapTable()
  {
    return getMapTable( getMapNameIndex("EXPLICIT"));
  }

  private boolean m_sortState = true;

  public String getMapTypeSortable()
  {
      if (m_columnIndex == 1)
      {
         if ( m_sortState)
            return "ascending";
         else
            return "descending";
         }
      else return "";
  }

  public String getPrioritySortable()
  {
      if (m_columnIndex == 0)
      {
         if ( m_sortState)
            return "ascending";
         else
            return "descending";
         }
      else return "";
  }

  public GenDataObjectList getTableData()
  {
     GenDataObjectList tableDataList = new GenDataObjectList(false);
     Vector priorityList = getPriorityItems();
     for (int i = 0; i < priorityList.size(); i++)
     {
        DictionaryData newData = new DictionaryData();
        // The priority is stored as the 1-based position text, for example "3" for index 2, which
        // is the form getSelectedIndex compares against.
        newData.put("priority", String.valueOf(i+1));
        newData.put("mapType", getString(priorityList.get(i).toString())); 
        newData.put("value", getValue(i));
        newData.put("cg", getConsumerGroup(i));
        tableDataList.addItem(newData);
     }
      
     // Only the active sort column takes m_sortState as its initial direction; the priority and
     // map type columns share column index 0 or 1 with getPrioritySortable and getMapTypeSortable.
     ColumnInfo[] columnInfoArray = new ColumnInfo[4];     
     if (m_columnIndex == 0)
     {
        columnInfoArray[0] = new ColumnInfo(getString("PRIORITY"), new NamedValueComparator("priority"), m_sortState);
        columnInfoArray[1] = new ColumnInfo(getString("MAP_TYPE"), new NamedStringComparator("mapType"), false);
     }
     else
     {
        columnInfoArray[0] = new ColumnInfo(getString("PRIORITY"), new NamedValueComparator("priority"), false);
        columnInfoArray[1] = new ColumnInfo(getString("MAP_TYPE"), new NamedStringComparator("mapType"), m_sortState);            
     }
     columnInfoArray[2] = new ColumnInfo(getString("VALUE"), new NamedStringComparator("value"), true);
     columnInfoArray[3] = new ColumnInfo(getString("CONSUMER_GROUP"), new NamedStringComparator("cg"), true);
     tableDataList.setColumnInfo(columnInfoArray);
     tableDataList.sort(m_columnIndex, m_sortState);
     tableDataList.setSortState(m_columnIndex, m_sortState);
     return tableDataList;
  }

  public GenDataObjectList getValue(int pIndex)
  {
   Vector priorityList = getPriorityItems();
     Vector mapRows = getMapRows(getMapNameIndex(priorityList.get(pIndex).toString()));
     GenDataObjectList rowData = new GenDataObjectList(false);
     
     DictionaryData newData = new DictionaryData();
     if ((mapRows == null) || (mapRows.size() == 0))
     {
        newData.put("name", getString("NO_ITEMS_FOUND"));
        newData.put("noData", "true");
        rowData.addItem(newData);
        return rowData;
     }

     GenDataObjectList cgData = new GenDataObjectList(false);
     DictionaryData dictData = new DictionaryData();
     RsrcmapMapRowAttributes mapRowData;
     String curValue;
     // getValue and getConsumerGroup walk the same rows with the same group-change test, so the
     // j-th value entry and the j-th consumer group entry always describe the same run; keep the
     // two loops in step.
     String curCG;
     String cg = null;
     int j = 0;
     StringBuffer sb = null; 
     // rows of the same consumer group are joined into one comma separated entry
     for (int i = 0; i < mapRows.size(); i++)
     {
        mapRowData = (RsrcmapMapRowAttributes) mapRows.get(i);
        curValue = (String) mapRowData.getColumnObject(1);
        curCG = (String) mapRowData.getColumnObject(0);

        // A new entry starts only when the group differs from the row before, so rows of one group
        // must be adjacent to merge. For example, rows (A,x),(A,y),(B,z) give two entries, "x, y"
        // and "z", with item numbers 0 and 1.
        if (!curCG.equals(cg))
        {
           dictData = new DictionaryData();
           sb = new StringBuffer();
           dictData.put("valueList", sb);
           // The change link carries the row index of the first row of the run, the priority
           // position and the run number j; changeMapType reads those three back in that order.
           dictData.put("changeURL", getChangeURL(i, pIndex, j));
           dictData.put("priority", String.valueOf(pIndex + 1));
           j++;
           rowData.addItem(dictData);
        }
        
        if (sb.length() != 0)
           sb.append(", ");
        sb.append(curValue);
        cg = curCG;
     }
     return rowData;
  }

  public GenDataObjectList getConsumerGroup(int pIndex)
  {
     Vector priorityList = getPriorityItems();
     Vector mapRows = getMapRows(getMapNameIndex(priorityList.get(pIndex).toString()));
     GenDataObjectList rowData = new GenDataObjectList(false);
     
     DictionaryData newData = new DictionaryData();
     if ((mapRows == null) || (mapRows.size() == 0))
     {
        newData.put("noData", "true");
        rowData.addItem(newData);
        return rowData;
     }

     RsrcmapMapRowAttributes mapRowData;
     String curCG;
     String cg = null;
     int j = 0;
     for (int i = 0; i < mapRows.size(); i++)
     {
        newData = new DictionaryData();
        mapRowData = (RsrcmapMapRowAttributes) mapRows.get(i);
        curCG = (String) mapRowData.getColumnObject(0);
        if (!curCG.equals(cg))
        {
           newData.put("deleteCG", getRemoveURL(i, pIndex, j));
           
           newData.put("ltext", curCG);
           j++;
           newData.put("cgData", getConGroupList());
           rowData.addItem(newData);
        }
        cg = curCG;
     }
     return rowData;
  }

  public String getRemoveURL(int row, int mapindex, int itemNum)
  {
     return "submitForm('mapForm',0,{event:'deleteCG',source:" + row + ",rowIndex:"
         + (mapindex + 1) + ",itemNum:" + itemNum + "}, false); return false;";
  }
  
  public String getChangeURL(int row, int mapindex, int itemNum)
  {
     return "submitForm('mapForm',0,{event:'changeValue',source:" + row + ",rowIndex:"
         + (mapindex + 1) + ",itemNum:" + itemNum + "}, false); return false;";
  }

  public void changeMapType(String select, String row, String itemNum, String[] cg, boolean delete)
  {
     Vector priorityList = getPriorityItems();
     // The select value is a 1-based priority position, the rowIndex written by getChangeURL and
     // getRemoveURL, so one is taken off before indexing the priority list.
     int pIndex = Integer.parseInt(select);
     m_mapType = priorityList.get(pIndex - 1).toString();
     Vector mapRows = getMapRows(getMapNameIndex(m_mapType));
     
     int selectedRow = Integer.parseInt(row);
     int j = Integer.parseInt(itemNum);
     // The itemNum selects which entry of the posted group array becomes the current consumer
     // group, even when the call goes on to delete.
     m_cg = cg[j];
     
     // The row index comes from the page and may be stale after earlier edits; an out-of-range
     // index is logged and the call does nothing.
     if (selectedRow >= mapRows.size())
     {
        s_log.error("Index out of bound, mapRows  " + mapRows.size() + " selectRow " + selectedRow);
        return;
     }
     
  	 RsrcmapMapRowAttributes deleteRow = (RsrcmapMapRowAttributes) mapRows.get(selectedRow);
     String deleteCG = deleteRow.getColumnObject(0).toString();

     RsrcmapMapRowAttributes rowData1;
     
     String curCG;         
     int i = 0;
     // i only advances when no row is removed, so the element that slides into position i is
     // checked next. Every row of the chosen group is affected, not just the clicked row.
     while (i < mapRows.size())
     {
        rowData1 = (RsrcmapMapRowAttributes) mapRows.get(i);
        curCG = rowData1.getColumnObject(0).toString();
        if (delete)
        {
           if (curCG.equals(deleteCG))
           { 
           	  mapRows.removeElementAt(i);
           }
           else
              i++;    	   
        }
        else
        {
           // Without delete, every row of the old group is moved to the new group, which can merge
           // it with a neighbouring run of the same name.
           if (curCG.equals(deleteCG))
              rowData1.setColumnObject(0, cg[j]);
           i++;
        }
     }            
  }
  
  private int m_columnIndex = 0;
  
  /**
   * When the same column is clicked again, the direction is toggled and nothing else happens.
   */
  public void handleSort(String pageName, String sortValue, String sortState)
  {
     if (sortValue == null)
        sortValue = "0";
     
     int columnIndex = 0;
     if (sortValue != null) 
     {
        try 
        { 
          columnIndex = Integer.parseInt(sortValue);
          if (columnIndex == m_columnIndex)
          {
             m_sortState = !m_sortState;
             return;
          }
             // A new column resets the direction: an explicit sortState of "ascending" gives
             // m_sortState false and any other non-blank value gives true, so the stored flag is
             // the inverse of the posted state. A blank state gives true. A value that is not a
             // number leaves the column unchanged and only the direction is set.
             m_columnIndex = columnIndex;
        } catch (NumberFormatException nfe) {} 
        if (sortState != null && !sortState.trim().equals("")) 
        {
          boolean ascending = false;
          if (sortState.equals("ascending")) 
          {
              ascending = true;
          }
          m_sortState = !ascending;
          return;
        }
          m_sortState = true;
          return;
      }
   }
   
   public int getSelectedIndex(String mapIndex)
   {
     // The lookup compares the priority text with mapIndex as given, the 1-based rowIndex that
     // getChangeURL and getRemoveURL post. When nothing matches, the result is 0, the first row.
     int priority = Integer.parseInt(mapIndex) + 1;
     GenDataObjectList list = this.getTableData();
     
     DictionaryData rowData;
     String value;
     
     int k = 0;
     for (int i = 0; i < list.getLength(); i++)
     {
        rowData= (DictionaryData) list.getActualItem(i);
        value = (String) rowData.selectValue(null, "priority");
        if (value.equals(mapIndex))
        {
           k = i;
           break;
        }
     }
     return k;
   }
   
   private String m_selectedItemIndex = null;
   
   public void setSelectedItemIndex(String str)
   {
      m_selectedItemIndex = str;
   }
   
   public String getSelectedItemIndex()
   {
      return (m_selectedItemIndex == null)? "0":m_selectedItemIndex;
   }
   
   public void applyChangesToCG(String mapType, String[] cg)
   {
  	   Vector rows = getMapRows(getMapNameIndex(mapType));
  	   
  	   String curCG, prevCG;
  	   
  	   RsrcmapMapRowAttributes rowData1;
  	   
  	   // j counts runs of equal consumer groups, so cg must hold one name per run in row order.
  	   // Rows A,A,B need cg of length 2, with cg[0] applied to both A rows and cg[1] to the B row.
  	   int j = -1;
  	   prevCG = null;
  	   for (int i = 0; i < rows.size(); i++)
  	   {
  	      rowData1 = (RsrcmapMapRowAttributes) rows.get(i);
          curCG = rowData1.getColumnObject(0).toString();
          
          // The group before any rewrite is compared, so a rename that makes two runs equal does
          // not shift later indexes within this pass.
          if ((prevCG == null) || (!curCG.equals(prevCG)))
          	j++;
          
          rowData1.setColumnObject(0, cg[j]);
          prevCG = curCG;  	   	  
  	   }
   }
   
   // Apply changes to the consumer groups
   public void applyChangesToCG(int rowIndex, String[] cg)
   {
     Vector priorityList = m_rsrcmapMapBean.getPrioritySQLList();
     // rowIndex is 1-based, like the rowIndex in the posted links.
     String mapType = priorityList.get(rowIndex - 1).toString();
     applyChangesToCG(mapType, cg);
   }
   
   private String m_cgMode;
   
   public void setConGroupMode(String mode)
   {
      m_cgMode = mode;
   }
   
   public String getConGroupMode()
   {
       return m_cgMode;
   }
   
   public int getPriorityIndex(String mapType)
   {
      if (mapType == null)
      {
         s_log.error("mapType is NULL ");
         return -1;
      }
      Vector priorityList = m_rsrcmapMapBean.getPrioritySQLList();
      int i = -1;
            
      // When mapType is not in the list, the loop runs out and the result equals the list size
      // rather than -1.
      for (i = 0; i < priorityList.size(); i++)
      {
         if (mapType.equals(priorityList.get(i)))
             break;
      }
      return i;
   }
  
}
