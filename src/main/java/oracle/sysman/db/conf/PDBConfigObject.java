package oracle.sysman.db.conf;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * Per-target PDB configuration holding the target instance, its agent URL and the PDB
 * instance-property metadata that drives the property UI.
 */
public class PDBConfigObject implements Cloneable {
  protected static final Log4jLogger m_log = Log4jLogger.getLogger(PDBConfigObject.class);

  // The target instance with its properties
  private TargetInstance m_targetInstance = null;

  // EMD URL
  private String m_emdUrl = null;

  // the property names
  protected List<String> m_propsNameList = new ArrayList<String>();

  // All instance properties
  Vector<InstanceProperty> m_instProps = null;
  /**
   * Appended to on every initializeAllProps call and never cleared, so repeated calls accumulate
   * duplicate names.
   */
  Vector<String> m_instPropNames = new Vector<String>();

  private boolean m_isAdd = false;

  // select for processing
  private boolean m_isSelected = true;
  // Constructor
  public PDBConfigObject(TargetInstance targetInstance, String emdUrl) {
    m_targetInstance = targetInstance;
    m_emdUrl = emdUrl;
    // Runs only once both fields are non-null; otherwise m_instProps stays null and later UI code
    // returns early.
    initializeAllProps();
  }

  /**
   * Returns the targetInstance.
   * 
   * @return TargetInstance
   */
  public TargetInstance getTargetInstance() {
    return m_targetInstance;
  }
  /**
   * Sets the targetInstance.
   * 
   * @param tgtInstance
   *          The target instance to set
   */
  public void setTargetInstance(TargetInstance tgtInstance) {
    m_targetInstance = tgtInstance;
  }

  /**
   * Returns the name of the target.
   * 
   * @return String
   */
  public String getTargetName() {
    return m_targetInstance.getName();
  }

  /**
   * Sets the name of the target.
   * 
   * @param targetName
   */
  public void setTargetName(String targetName) {
    m_targetInstance.setName(targetName);
  }

  /**
   * Returns the type of the target.
   * 
   * @return String
   */
  public String getTargetType() {
    return m_targetInstance.getType();
  }

  /**
   * Set whether the target is selected or not.
   * 
   * @param selected
   */
  public void setSelected(boolean selected) {
    m_isSelected = selected;
  }

  /**
   * Get whether the target is selected or not.
   * 
   * @return boolean
   */
  public boolean getSelected() {
    return m_isSelected;
  }

  /**
   * Gets the Target Properties.
   * 
   * @return TargetProperties
   */
  public TargetProperties getProperties() {
    return m_targetInstance.getProperties();
  }

  /**
   * Returns the value of the property.
   * 
   * @return String
   */
  public String getProperty(String propName) {
    return m_targetInstance.getProperty(propName);
  }
  /**
   * Returns the emd url of the target.
   * 
   * @return String
   */
  public String getEmdUrl() {
    return m_emdUrl;
  }

  /**
   * Sets the emd url of the target.
   * 
   * @param emdUrl
   */
  public void setEmdUrl(String emdUrl) {
    m_emdUrl = emdUrl;
  }

  /**
   * Returns true if the add mode
   * 
   * @return boolean
   */
  public boolean getIsAddMode() {
    return m_isAdd;
  }
  /**
   * Sets the add mode
   * 
   * @param isAdd
   */
  public void setIsAddMode(boolean isAdd) {
    m_isAdd = isAdd;
  }

  /**
   * Returns the instanceProperties.
   * 
   * @return Vector<InstanceProperty>
   */
  public Vector<InstanceProperty> getInstanceProperties() {
    return m_instProps;
  }

  /**
   * Returns the instance properties names.
   * 
   * @return Vector<String>
   */
  public Vector<String> getInstancePropNames() {
    return m_instPropNames;
  }

  /**
   * Loads the PDB instance properties and rebuilds the target properties
   * from them.
   */
  public void initializeAllProps() {
    if (m_targetInstance == null || m_emdUrl == null)
      return;

    try {
      // Metadata lists the PDB properties in display order; the index of each entry is the index
      // used into the UI's property value list.
      Vector<InstanceProperty> filteredInstprops = DBConfigUtil.getFilteredInstanceProperties(m_emdUrl, "oracle_pdb");
      if (filteredInstprops == null)
        return;
      TargetProperties tgtProps = m_targetInstance.getProperties();

      TargetProperties newtgtProps = new TargetProperties();
      
      for(InstanceProperty instProp : filteredInstprops) 
      {
        m_instPropNames.addElement(instProp.getName());

        TargetProperty tgtProp = tgtProps.findProperty(instProp.getName());
      
        if (null == tgtProp) 
        {
          // A property missing from the target gets an empty value so every metadata entry has a
          // matching target property.
          tgtProp = new TargetProperty(instProp.getName(), "");
        }
        
        // The new set holds only metadata-listed properties, so target properties absent from the
        // metadata are dropped.
        newtgtProps.setProperty(tgtProp);
 
      }
      // Assigned only after the loop succeeds, so an exception leaves m_instProps unchanged while
      // m_instPropNames may be partly filled.
      m_instProps = filteredInstprops;
      // set the properties with empty value for resetting cloned props
      m_targetInstance.setProperties(newtgtProps);
    } catch (Exception e) {
      m_log.error("Error ocurred while initializing all props:", e);
    }
  }

  /**
   * Saves the data into config object.
   * 
   * @param propsList -
   *          property List
   * @param isAddDisplayMode -
   *          add mode or edit mode
   */
  protected void savePropsData(List<String> propsList, boolean isAddDisplayMode) {
    // get the target properties and instance properties
    TargetProperties tgtProperties = getProperties();
    Vector<InstanceProperty> instProperties = getInstanceProperties();
    Vector<InstanceProperty> removeList = new Vector<InstanceProperty>();
    int i;
    // if tgtProperties is null, return;
    if (tgtProperties == null) {
      return;
    }

    // if instProperties is null, return;
    if (instProperties == null) {
      return;
    }

    // Delete the PDBGuid and CDBTargetGuid properties as they are not required to
    // be included.
    for (i = 0; i < instProperties.size(); i++) {
      InstanceProperty instProp = instProperties.elementAt(i);
      String propName = instProp.getName();

      if ("PDBGuid".equals(propName) || "CDBTargetGuid".equals(propName)) {
        removeList.add(instProp);
      }
    }
    // Removes the GUID entries from the shared metadata vector itself, so every later reader sees
    // the shortened list and indices shift down.
    instProperties.removeAll(removeList);
    
    for (i = 0; i < instProperties.size(); i++) {
      InstanceProperty instProp = instProperties.elementAt(i);
      TargetProperty tgtProp = tgtProperties.findProperty(instProp.getName());
      if (tgtProp != null) {

        // we need to save the property if we are in add display mode or
        // Property is not readonly
        if (isAddDisplayMode || !instProp.isReadOnly()) {
          // propsList must be aligned with the filtered metadata order; a shorter list throws
          // IndexOutOfBoundsException.
          String value = propsList.get(i);
          value = (value == null) ? "" : value;
          // update it with new value
          tgtProp.setValue(value);
          // save it back into tgtProperties
          tgtProperties.setProperty(tgtProp);
        }
      }
    }
  }

  /**
   * @param propName
   */
  protected void addToPropNameList(String propName) {
    m_propsNameList.add(propName);
  }

  /**
   * This method tests connection to the PDB.
   * 
   * @param connProps -
   *          Map containing connection parameter values
   * @return - true if connection is successful, else false
   * @throws SQLException
   */
  public boolean testConnection(HashMap<String, String> connProps) throws SQLException {
    if (m_log.isDebugEnabled())
      m_log.debug("start of testConnection method");

    boolean ret = false;
    EMConnection connection = null;
    String userName = connProps.get("UserName");
    String password = connProps.get("password");
    String role = connProps.get("Role");
    String prefConnectString = connProps.get("PreferredConnectString");
    String connectString = connProps.get("ConnectString");
    // Throws NumberFormatException if maxChecksForCompletion is missing or not an integer.
    int maxChecksForCompletion = new Integer(connProps.get("maxChecksForCompletion")).intValue();
    DBConfigUtil dbUtil = new DBConfigUtil();
    try {
        connection = dbUtil.getConnection(userName, password, role, prefConnectString, connectString, maxChecksForCompletion);
        if (null != connection) {
          ret = true;    // connection successful
          // The finally block still closes the connection before this return.
          return ret;
        }
    } finally {
           // Runs on every exit path, including success and exceptions from getConnection.
           JDBCUtil.close(connection);  
    }
    if (m_log.isDebugEnabled())
      m_log.debug("end of testConnection method");
    return ret;
  }
  /**
   * This method will be used internally
   */
  @Override
  public Object clone() {
    PDBConfigObject obj = null;
    
    try {
      obj = (PDBConfigObject) super.clone();
      // The target instance is cloned so edits on the copy do not touch the original; the metadata
      // vectors and name lists remain shared.
      obj.setTargetInstance((TargetInstance)m_targetInstance.clone());

    } catch (Exception e) {
      m_log.error("Error ocurred while cloning pdb config object:", e);
      // Callers get null instead of an exception when cloning fails.
      obj = null;
    }
    return obj;
  }
}
