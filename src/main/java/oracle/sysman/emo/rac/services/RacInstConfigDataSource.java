/*
 * Backs an editable two-column table that lists a RAC database's instances, each with a choice of
 * PREFERRED, AVAILABLE or NOT_USED. Rows come from the instance names of the database info, loaded
 * by initInstanceList after setDBInfo. setServiceName and setServiceInfo supply an existing
 * service's configuration, which is used for defaults. A single ChoiceBean is shared by all rows:
 * getDataAt sets its selection for the requested row before returning it. Selections posted
 * through setDataAt are kept per instance name, and getPrefList and getAvailList read them back.
 */
package oracle.sysman.emo.rac.services;

import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.sysman.db.rac.util.SrvctlDatabaseInfo;
import oracle.sysman.db.rac.util.SrvctlServiceInfo;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

import org.apache.log4j.Category;

public class RacInstConfigDataSource extends SimpleTableUIDataSource
 {

  // constants
  public final static int INSTNAMECOL = 0;
  public final static int CONFIG_SEL_COL = 1;
  // private fields
  private Vector m_dbInsts;
  /**
   * Maps an instance name to the selection string posted for it. Entries take precedence over the
   * defaults derived from the service in getUINode, and they are the only source for getPrefList
   * and getAvailList.
   */
  private HashMap m_configMap;
  private String m_serviceName = null;
  private SrvctlServiceInfo m_serviceInfo = null;
  /**
   * One control shared by every row. Each getUINode call overwrites its selected value, so it
   * reflects only the row rendered last.
   */
  private ChoiceBean m_choiceBean;
  private ResourceBundle m_msgBundle;
  private SrvctlDatabaseInfo m_dbInfo = null;
  /*
    Need a resource bundle for column names
  */
  public RacInstConfigDataSource(ResourceBundle msgBundle)
   {
    m_msgBundle = msgBundle;
    m_configMap = new HashMap();

    // Must come after m_msgBundle is assigned, because the option labels are looked up in that
    // bundle.
    initUINodeBean();
    
    setIndexOfFirstVisibleRow(0);
    
  }
  private static final String[] columnNameID =
   {
    "INSTANCENAME", // 0
    "CONFIGURATION" // 1
    };
  // Type for each column
  private static final int[] columnTypes =
   {
    0, // 0
    108// 1
    };
  public Object getDataAt(int rowIndex, int columnIndex)
   {
    // Column 0 yields the instance name and column 1 yields the choice control. Any other index
    // yields an empty string.
    if (columnIndex == INSTNAMECOL)
     {
      return (String)m_dbInsts.elementAt(rowIndex);
    }
    else if (columnIndex == CONFIG_SEL_COL)
      return getUINode(rowIndex);
    else return "";
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
   {
    if (columnIndex == CONFIG_SEL_COL)
     {
      // Assumes the posted value is a String. It is stored as is and compared ignoring case when
      // read.
      String selValue = (String)obj;
      String curInst = (String)m_dbInsts.elementAt(rowIndex);
      if (curInst != null)
       {
        m_configMap.put(curInst, selValue);
      }
    }
  }
  /*
  * private functions
  */
  private Object getUINode(int rowIndex)
   {
    String curInst = (String)m_dbInsts.elementAt(rowIndex);
    String configVal = (String)m_configMap.get(curInst);
    // Precedence: first the stored user choice, then the service's preferred or available
    // membership when a service name is set, and otherwise PREFERRED. For example, instance "x"
    // with no entry, where the service lists x as neither preferred nor available, shows NOT_USED.
    // A stored value matching none of the three keys leaves the previous row's selection in place.
    if (configVal != null)
     {
      if (configVal.equalsIgnoreCase("PREFERRED"))
       m_choiceBean.setSelectedValue("PREFERRED");
      else if (configVal.equalsIgnoreCase("AVAILABLE"))
       m_choiceBean.setSelectedValue("AVAILABLE");
      else if (configVal.equalsIgnoreCase("NOT_USED"))
       m_choiceBean.setSelectedValue("NOT_USED");
    }
    else 
     if (m_serviceName != null)
      {
       // Requires setServiceInfo to have been called whenever a service name is set.
       if (m_serviceInfo.isInstPref(
               m_serviceName,curInst))
        m_choiceBean.setSelectedValue("PREFERRED");
       else if (m_serviceInfo.isInstAvail(
                  m_serviceName,curInst))
        m_choiceBean.setSelectedValue("AVAILABLE");
       else m_choiceBean.setSelectedValue("NOT_USED");
     }
    else // default: set to preferred
     m_choiceBean.setSelectedValue("PREFERRED");
    
    return m_choiceBean;
    
  }
  private void initUINodeBean()
   {
    m_choiceBean = new ChoiceBean();
    OptionBean curOption = new OptionBean(
      m_msgBundle.getString(
        "PREFERRED_TEXT"), "PREFERRED");
    curOption.setShortDesc(m_msgBundle.getString("PREFERRED_TEXT"));
    m_choiceBean.addIndexedChild(curOption);
    curOption = new OptionBean(
      m_msgBundle.getString("AVAILABLE_TEXT"),
      "AVAILABLE");
    curOption.setShortDesc(
      m_msgBundle.getString("AVAILABLE_TEXT"));
    m_choiceBean.addIndexedChild(curOption);
    curOption = new OptionBean(
      m_msgBundle.getString("NOT_USED_TEXT"),
      "NOT_USED");
    curOption.setShortDesc(
      m_msgBundle.getString("NOT_USED_TEXT"));
    m_choiceBean.addIndexedChild(curOption);
    m_choiceBean.setReadOnly(false);
    // The control is named after its column index, that is, "1".
    m_choiceBean.setName(String.valueOf(CONFIG_SEL_COL));
    m_choiceBean.setShortDesc(
      m_msgBundle.getString("CONFIGURATION"));
    
  }
  /**
   * Must run after setDBInfo, because getRowCount and getDataAt read m_dbInsts. With no database
   * info it only logs, and the instance list stays unset.
   */
  public void initInstanceList()
   {
    if (m_dbInfo != null)
     m_dbInsts = m_dbInfo.getAllInstanceNames();
    else // Add some basic error handling
      s_log.error("RacInstConfigDataSource.initInstanceList: Database info was null, could not initialize data source.");
    
  }
  public String[] getColumnNames()
   {
    String[] newcol = new String[columnNameID.length];
    for (int i = 0;i < columnNameID.length;i++)
     {
      // An empty ID gives an empty header without a bundle lookup. Any other ID is used as a key
      // into m_msgBundle.
      if (columnNameID[i].equals(""))
       newcol[i] = "";
      else newcol[i] = m_msgBundle.getString(
          columnNameID[i]);
    }
    return newcol;
  }
  public int getColumnCount()
   {
    return columnNameID.length;
  }
  public int getRowCount()
   {
    return m_dbInsts.size();
  }
  public int getColumnType(int columnIndex)
   {
    return columnTypes[columnIndex];
  }
  public boolean isReadOnly(int rowIndex,
                            int columnIndex)
   {
    // Only the instance-name column is read-only.
    if (columnIndex == INSTNAMECOL)
     return true;
    else return false;
  }
  public void setDBInfo(SrvctlDatabaseInfo dbInfo)
   {
    m_dbInfo = dbInfo;
  }

  /**
   * Collects the instances whose stored selection equals configKey, ignoring case. The order
   * follows HashMap iteration. Instances never posted through setDataAt are left out, even if
   * their displayed default matches.
   */
  private Vector getInstList(String configKey)
  {
    Vector instList = new Vector();
    Set instNames = m_configMap.keySet();
    
    // Iterate over hashmap finding matching instances
    Iterator i = instNames.iterator();
    while (i.hasNext()) {
        String curInst = (String)i.next();
        String configVal = (String)m_configMap.get(curInst);
        if(configVal != null){
          if(configVal.equalsIgnoreCase(configKey))
            instList.add(curInst);
        }
    }
    
    return instList;
  }

  // For getting preferred instances
  public Vector getPrefList()
  {
    return getInstList("PREFERRED");
  }

  // For getting available instances
  public Vector getAvailList()
  {
    return getInstList("AVAILABLE");
  }

  public void setServiceName(String servName)
  {
    m_serviceName = servName;
  }

  public void setServiceInfo(SrvctlServiceInfo servInfo)
  {
      m_serviceInfo = servInfo;
  }

  /**
   * Makes the shared control read-only, so the change applies to every row at once.
   */
  public void disableServicePolicyForRacOneDb()
  {
    m_choiceBean.setReadOnly(true);
  }

  // Logging for debugging
  private static Category s_log = 
    Category.getInstance("em.rac.services");

}
