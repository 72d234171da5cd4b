package oracle.sysman.has.serverGroups;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.has.util.HASUtil;

/**
 * Form state for adding or modifying a server group or server pool. Numeric fields stay strings so
 * that blank input can be held; "-1" for max size means the whole cluster.
 */
public class AddSGBean 
{
  private String m_serverGroupName;
  private String m_minSize;
  private String m_maxSize;
  private String m_importance;
  private String m_serverCategory;
  
  private String m_existingOverlappingGroups;
  private String m_existingExclusiveGroups;
  private String m_newOverlappingGroups;
  private String m_newExclusiveGroups;
  
  private String m_overlappingGroups;
  private String m_exclusiveGroups;
  
  private String m_overlappingGroupsType;
  private String m_exclusiveGroupsType;
  private String m_maximumSizeType;
  private String m_forWhatResources;
  
  private Vector    m_allServers;
  private Vector    m_selectedServers = new Vector();
  private String    m_additionalServers;
  private Vector    m_selectedParentGroups = new Vector();
  private Vector    m_allServerGroups;
  
  private boolean   m_limitedEditiableField = false;
  private boolean   m_configureServersEditable = true;
  private boolean   m_minReadOnly = false;
  private boolean   m_maxReadOnly = false;
  private boolean   m_spOperation = false;
  private boolean   m_addOperation = true;
  private ChoiceBean m_parentServerGroupsCB;
  Vector<String> serverCategories;
  
  public AddSGBean()
  {
  }
  
  /**
   * Initialize the input values required for this bean
   * If the server group is null then some default values 
   * will be initialized in the bean.
   * 
   * @param allSGs           List of all the server groups.
   * @param allServers       List of all the servers in the cluster.
   * @param sg               Server Group that needs to be shown in the bean.
   */
  public void initBean(Vector allSGs,
          Vector allServers,
          ServerGroup sg)
  {
    // With a null group the bean starts an add: min and importance are "0", max is blank and the
    // max-size type is "enitre_cluster", so getMaxSize returns "-1".
    if(sg == null)
    {
      m_minSize = "0";     //Default
      m_maxSize = "";      //Default
      m_importance = "0";  //Default
      m_serverCategory = "";  //Default
      m_overlappingGroupsType = "new_selection";
      m_exclusiveGroupsType = "new_selection";
      // The misspelled value must match the string the page submits; only "specify_max_size" is
      // tested elsewhere.
      m_maximumSizeType = "enitre_cluster";
      m_forWhatResources = "orclSPRadio";
      m_spOperation = false;
    }
    else
    {
      //We are modifying an existing group. Hence initialize
      //the input fields
      
      m_serverGroupName = sg.getName();
      if(m_serverGroupName != null)
      {
        // "Generic" allows only adding servers: min, max and the server list are all locked.
        if("Generic".equals(m_serverGroupName))
        {
          //Field input is limited only to add servers
          m_limitedEditiableField = true;
          m_minReadOnly = true;
          m_maxReadOnly = true;
          m_configureServersEditable = false;
        }
        else if(m_serverGroupName.startsWith("ora."))
        {
          //Field input is limited, min and max sizes stay editable
          m_limitedEditiableField = true;
          m_minReadOnly = false;
          m_maxReadOnly = false;
          // "ora." pools are treated as pools for Oracle resources, while other names select the
          // non-Oracle radio.
          setForWhatResources("orclSPRadio");
        }
        else
        {
          setForWhatResources("NonOrcleSPRadio");
        }
      }
      m_minSize = sg.getMinSize();
      m_maxSize = sg.getMaxSize();
      m_importance = sg.getImportance();
      // A missing importance falls back to "0" so the field is never blank.
      if(!HASUtil.isProperString(m_importance))
      {
        m_importance = "0";
      }
      m_serverCategory = sg.getServerCategory();
      m_exclusiveGroups = sg.getExclusiveGroups();
      if(HASUtil.isProperString(m_exclusiveGroups))
      {
        m_exclusiveGroupsType = "from_available";
        m_existingExclusiveGroups = m_exclusiveGroups;
      }
      else
      {
        m_exclusiveGroupsType = "new_selection";
      }
      
      m_maximumSizeType = "enitre_cluster";
      if(HASUtil.isProperString(m_maxSize))
      {
        // parseInt throws NumberFormatException on non-numeric text. Any value of 0 or more counts
        // as an explicit size; "-1" keeps the whole-cluster choice.
        if(Integer.parseInt(m_maxSize) > -1)
        {
          m_maximumSizeType = "specify_max_size";
        }
      }
      
      //Get the parent SGs
      String parentGroups = sg.getParentGroups();
      if(HASUtil.isProperString(parentGroups))
      {
        // Parent groups are space-separated, but only the first one is ever shown or selected in
        // the choice list.
        m_selectedParentGroups = HASUtil.constructVectorFromString(parentGroups," ");
      }
      
      //Get the all the members
      String members = sg.getMembers();
      Vector servers = new Vector();
      if(HASUtil.isProperString(members))
      {
        servers = HASUtil.constructVectorFromString(members," ");
      }
      
      //Select the list of additional servers that are not in the allservers list.
      Vector additionalServers = (Vector)servers.clone();
      additionalServers.removeAll(allServers);
      m_additionalServers = HASUtil.convertListToString(additionalServers," ");
      
      //Remove the additional servers from all of the servers list.
      m_selectedServers = (Vector)servers.clone();
      m_selectedServers.removeAll(additionalServers);
      
      m_spOperation = sg.isServerPool();
    }
    // Both lists must be set before initializeParentServerGroupsCB, which clones m_allServerGroups
    // and throws if it is null.
    m_allServerGroups = allSGs;
    m_allServers = allServers;
    initializeParentServerGroupsCB();
  }
  
  public boolean isAddOperation()
  {
    return m_addOperation;
  }
  
  public void setAddOperation(boolean b)
  {
    m_addOperation = b;
  }
  
  public boolean getAddOperation()
  {
    return isAddOperation();
  }
  
  
  public ChoiceBean getParentServerGroupsCB()
  {
    return m_parentServerGroupsCB;
  }
  
  public void setSelectedParentServerGroupsCB(String selectedValue)
  {
   if(HASUtil.isProperString(selectedValue))
   {
    m_parentServerGroupsCB.setSelectedValue(selectedValue);
   } 
  }
  
  /**
   * Rebuilds the choice list. When a parent exists, the current parent comes first, then "None"
   * (value "removeExisting"), then every other group. Otherwise a blank option comes first.
   */
  public void initializeParentServerGroupsCB()
  {
    Vector pgVector = getAvailableServerGroups();
    
    m_parentServerGroupsCB = new ChoiceBean("pg");
    
    if(m_selectedParentGroups != null && m_selectedParentGroups.size() > 0)
    {
      m_parentServerGroupsCB.addIndexedChild(new OptionBean((String)m_selectedParentGroups.get(0),
                                                            (String)m_selectedParentGroups.get(0)));
      m_parentServerGroupsCB.addIndexedChild(new OptionBean("None","removeExisting"));
    }
    else
    {
      m_parentServerGroupsCB.addIndexedChild(new OptionBean("",""));
    }
    
    for(Iterator iter = pgVector.iterator(); iter.hasNext();)
    {
      String serverName = (String)iter.next();
      m_parentServerGroupsCB.addIndexedChild(new OptionBean(serverName,serverName));
    }
    
    if(m_selectedParentGroups != null && m_selectedParentGroups.size() > 0)
    {
      m_parentServerGroupsCB.setSelectedValue((String)m_selectedParentGroups.get(0));
    }
  }
  
  public String getMaximumSizeType()
  {
    return m_maximumSizeType;
  }
  
  public void setMaximumSizeType(String m_maximumSizeType)
  {
    this.m_maximumSizeType = m_maximumSizeType;
  }
  
  
  public Vector getAvailableServers()
  {
    // m_allServers must be set by initBean first; the clone throws if it is null.
    Vector availableServers = (Vector)m_allServers.clone();
    
    if(availableServers != null && m_selectedServers != null)
    {
      availableServers.removeAll(m_selectedServers);
    }
    
    return availableServers;
  }
  
  public Vector getAvailableServerGroups()
  {
    Vector availableServerGroups = (Vector)m_allServerGroups.clone();
    
    if(m_selectedParentGroups != null)
    {
      availableServerGroups.removeAll(m_selectedParentGroups);
    }
    //Remove itself from the possible parent group list
    if(HASUtil.isProperString(m_serverGroupName))
    {
      // A group cannot be its own parent.
      availableServerGroups.remove(m_serverGroupName);
    }
    
    return availableServerGroups;
  }
  
  public Hashtable getAvailableServerGroupsMap()
  {
    Hashtable map = new Hashtable();
    if(getAvailableServerGroups() == null)
    {
      return map;
    }
    Iterator iter = getAvailableServerGroups().iterator();
    while(iter.hasNext())
    {
      String sgName = (String)iter.next();
      map.put(sgName,sgName);
    }
    return map;
  }
  
  public String getSelectedParentServerGroup()
  {
    Vector pgList = getSelectedServerGroups();
    if(pgList != null && pgList.size() > 0)
    {
      return (String)pgList.get(0);
    }
    return null;
  }
  
  public Vector getSelectedServerGroups()
  {
    return getSelectedParentGroups();
  }
  
  public String getServerGroupName()
  {
    return m_serverGroupName;
  }
  
  public void setServerGroupName(String name)
  {
    m_serverGroupName = name;
  }
  
  public String getMinSize()
  {
   return m_minSize; 
  }
  
  public void setMinSize(String size)
  {
    m_minSize = size;
  }
  
  /**
   * Unless the explicit-size option is chosen, "-1" is returned whatever was typed.
   */
  public String getMaxSize()
  {
    if("specify_max_size".equals(getMaximumSizeType()))
    {
      return m_maxSize;
    }
    else
    {
      return "-1";
    }
  }
  
  /**
   * False exactly when the max size means the whole cluster.
   */
  public boolean getNotClusterSize()
  {
    if("-1".equals(getMaxSize()))
    {
      return false;
    }
    return true;
  }
  
  public void setMaxSize(String size)
  {
    m_maxSize = size;
  }
  
  public void setImportance(String imp)
  {
    m_importance = imp;
  }
  
  public String getImportance()
  {
    return m_importance;
  }
  
  public void setServerCategory(String sc)
  {
      m_serverCategory = sc;
  }
  
  public String getServerCategory()
  {
      return m_serverCategory;
  }
  
  public String getSelectedParentGroup()
  {
    if(getSelectedParentGroups() == null ||
         getSelectedParentGroups().size() == 0)
    {
      return null;
    }
    else
    {
      return (String)getSelectedParentGroups().get(0);
    }
  }
  
  public Vector getSelectedParentGroups()
  {
    return m_selectedParentGroups;
  }
  
  public void setSelectedParentGroups(Vector v)
  {
    m_selectedParentGroups = v;
  }
  
  public Vector getSelectedServers()
  {
    return m_selectedServers;
  }
  
  public void setSelectedServers(Vector v)
  {
    m_selectedServers = v;
  } 
  
  public String getAdditionalServers()
  {
    return m_additionalServers;
  }
  
  public void setAdditionalServers(String str)
  {
    m_additionalServers = str;
  }
  
  /**
   * Return list of all the servers in this server group.
   * If there are already some existing servers in this group then
   * this will be initialized in the bean.
   * This list can be some servers that are not in the cluster
   * and user defined.
   * 
   * @return  String   List of servers
   */
  public String getServers()
  {
    String servers = "";
    String comSepServers = HASUtil.convertListToString(m_selectedServers," ");
    String additionalServerDelimChanged = "";
    
    if(HASUtil.isProperString(comSepServers))
    {
      servers = comSepServers;
      if(HASUtil.isProperString(m_additionalServers))
      {
        servers = servers + " ";
      }
    }
    
    if(HASUtil.isProperString(m_additionalServers))
    {
      additionalServerDelimChanged = m_additionalServers.replaceAll(","," ");
    }
    
    servers = servers + additionalServerDelimChanged;
    return servers;
  } 
   
  public String getExclusiveGroups()
  {
    // Throws if the type is null; initBean always sets it.
    if(m_exclusiveGroupsType.equals("from_available"))
    {
      return m_existingExclusiveGroups;
    }
    else
    {
      return m_newExclusiveGroups;
    }
  } 
  
  public String getNewExclusiveGroups(String str)
  {
    return m_newExclusiveGroups;
  }
  
  public void setNewExclusiveGroups(String str)
  {
   m_newExclusiveGroups = str;
  }
  
  public void setExistingExclusiveGroups(String str)
  {
    m_existingExclusiveGroups = str;
  }
  
  public String getExistingExclusiveGroups()
  {
    return m_existingExclusiveGroups;
  }
  
  public String getExclusiveGroupsType()
  {
    return m_exclusiveGroupsType;
  }
  
  public void setExclusiveGroupsType(String str)
  {
    m_exclusiveGroupsType = str;
  }

  
  /**
   * Used to decide if the properties page needs to be rendered
   * in a limited status.<br/>
   * This is set for the "Generic" server group and for
   * "ora." server pools.<br/>
   */
  public boolean isReadOnly()
  {
    return m_limitedEditiableField;
  }
  
  /**
   * Configure servers in this server group need to be disabled
   * for certain cases where this is not applicable.
   */
  public boolean isConfigureServersReadOnly()
  {
    return !m_configureServersEditable;
  }
  
  /**
   * Min Size to be diabled for certain cases
   */
  public boolean isMinReadOnly()
  {
    return m_minReadOnly;
  }
  
  /**
   * Max Size to be diabled for certain cases
   */
  public boolean isMaxReadOnly()
  {
    return m_maxReadOnly;
  }
  
  public String getForWhatResources()
  {
    return m_forWhatResources;
  }
  
  public void setForWhatResources(String radioSelection)
  {
    m_forWhatResources = radioSelection;
  }
  
  public boolean isServerPoolOperation()
  {
    return m_spOperation;
  }
  
  /**
   * Shown only when adding a server pool.
   */
  public boolean getShowForWhatResources()
  {
    // In case of modify, this option is not shown.
    // It is shown for add only.
    return (m_spOperation && m_addOperation);
  }
  
  public void setServerPoolOperation(boolean m)
  {
    m_spOperation = m;
  }
  
  public boolean isServerGroupOperation()
  {
    return !m_spOperation;
  }
  
  
  /**
   * Parent Server pools need to be shown to allow 
   * user to input.
   * This is shown only if we are in Add/Modify server pools 
   * operation and the user specifies that the 
   * server pool is created for N-o-n oracle resources.
   */
  public boolean getShowParentServerPools()
  {
    return (m_spOperation && "NonOrcleSPRadio".equals(getForWhatResources()));
  }
  
  /**
   * Ora.* radio button option
   */
  public boolean getShowOra()
  {
    return (isAddOperation() && m_spOperation && !"NonOrcleSPRadio".equals(getForWhatResources()));
  }
  
  /**
   * Exclusive servergroups need to be shown only
   * when adding and "Are these server pools for orcle specific resources ?"
   * is "No" 
   */
  public boolean getShowExclusiveServerGroups()
  {
    return (isAddOperation() && m_spOperation && "NonOrcleSPRadio".equals(getForWhatResources()));
  }
  
  public GenDataObjectList getServerCategoryList()
  {        
      GenDataObjectList list  = new GenDataObjectList();
      Vector<String> serverCategories = getServerCategories();
      DictionaryData data = new DictionaryData();
      data.put("text", "");
      data.put("value", "");
      list.addItem(data);
      for(String serverCategory : serverCategories) 
      {
          data = new DictionaryData();
          data.put("text", serverCategory);
          data.put("value", serverCategory);
          list.addItem(data);
      }
    return list;
  }

  public Vector<String> getServerCategories() {
    return serverCategories;
  }

  public void setServerCategories(Vector<String> serverCategories) {
    this.serverCategories = serverCategories;
  }

}
