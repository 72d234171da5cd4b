package oracle.sysman.db.conf;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.oracle_pdbMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * UI model for adding or editing a PDB's properties; each row of m_propsData holds display name,
 * property name, secret, read-only, value and required flags.
 */
public class PDBConfigUI implements Cloneable {

    protected static final Log4jLogger m_log = Log4jLogger.getLogger(PDBConfigUI.class);

    // The database resource bundle.
    protected  ResourceBundle  m_dbconfigBundle;

    // PDB Config Object
    private PDBConfigObject m_pdbConfigObj;

    // Rows of property data shown in the UI
    private GenDataObjectList m_propsData = null;

    // add mode or edit mode 
    private boolean m_isAddDisplayMode = false;

    public PDBConfigUI(PDBConfigObject pdbConfigObj, boolean isAdd) 
    {
        // Defaults to edit display mode.
        this(pdbConfigObj, isAdd, false);
    }

    public PDBConfigUI(PDBConfigObject pdbConfigObj, boolean isAdd, boolean isAddDisplayMode) {
        m_pdbConfigObj = pdbConfigObj;
        // Sets the flag on the shared config object, not on this UI.
        setIsAddMode(isAdd);
        setIsAddDisplayMode(isAddDisplayMode);
        m_dbconfigBundle = getBundle(DBConfigMsg.class.getName());
        // Needs the bundle and display mode set first because rows use them.
        initializeUIPropsData();

    }
    
    /**
     * Builds the UI property rows from the config object's properties.
     */
    private void initializeUIPropsData() {
      if(m_log.isDebugEnabled()) 
        m_log.debug("start of initializeUIPropsData method");
      
      m_propsData = new GenDataObjectList(false);
      String propName, propValue, dispName;

      TargetProperties tgtProperties = m_pdbConfigObj.getProperties();
      Vector<InstanceProperty> instProperties = getInstanceProperties();

      // if tgtProperties is null, return;
      if (tgtProperties == null) {
        return;
      }

      // if instProperties is null, return;
      if (instProperties == null) {
        return;
      }
      ResourceBundle metadataRb = ResourceBundle.getBundle(oracle_pdbMsg.class.getName(), NLSUtil.getClientLocale());
      for(InstanceProperty instProp : instProperties) 
      {

        TargetProperty tgtProp = tgtProperties.findProperty(instProp.getName());

        // Get the name and value of the property
        propName = (instProp.getName() == null) ? "" : instProp.getName();
        propValue = (tgtProp != null && tgtProp.getValue() != null) ? tgtProp.getValue() : "";
        
        //if "is_app_pdb" , "is_app_root" not found from repository
        if((propValue == null || propValue.isEmpty())  && (propName.equals("is_app_pdb") ||propName.equals("is_app_root") )) 
        {
          // Missing application-container flags default to NO.
          propValue = "NO";
        }
        
        //fill the the container_name from PDB target name
        if((propValue == null || propValue.isEmpty())  && propName.equals("container_name") ) 
        {
          // Takes the target name up to the first underscore, e.g. "cdb1_pdb1" gives "cdb1"; a
          // name without an underscore leaves the value empty.
          if (m_pdbConfigObj.getTargetName().indexOf('_') >= 0)
            propValue = m_pdbConfigObj.getTargetName().substring(0,m_pdbConfigObj.getTargetName().indexOf('_'));
        }
        
        //Skip the PDBGuid & CDBTargetGuid property
        if ("PDBGuid".equals(propName) ||"CDBTargetGuid".equals(propName)) continue;
        
        // Get the display name for the property
        dispName = DBConfigUtil.getDisplay(instProp,metadataRb);
        dispName = (dispName == null) ? "" : dispName;

        // if we are in add mode, readonly should be false
        boolean readOnly = (m_isAddDisplayMode) ? false : instProp.isReadOnly();

        // Add all data into hashtable
        DictionaryData oneRow = new DictionaryData();
        oneRow.put("dispName", dispName);
        oneRow.put("propName", propName);
        oneRow.put("isSecret", instProp.isCredential());
        oneRow.put("isReadOnly", readOnly);
        oneRow.put("propValue", propValue);
        oneRow.put("isRequired", !instProp.isOptional());
        m_propsData.addItem(oneRow);

        // add property name to list
        addToPropNameList(propName);
      }
      if (m_log.isDebugEnabled())
        m_log.debug("end of initializeUIPropsData method");
    }
    
    /**
     * Remove the PDBGuid and CDBTargetGuid property from the instance properties
     * we will not present them to the UI
     * @param instProperties
     */
    private void removeGuidProperties(Vector<InstanceProperty> instProperties)
    {
      Vector<InstanceProperty> propsToBeRemoved = new Vector<InstanceProperty>();
      for(InstanceProperty prop:instProperties)
      {
        if("CDBTargetGuid".equals(prop.getName()) || "PDBGuid".equals(prop.getName()))
            propsToBeRemoved.add(prop);
      }
      if(propsToBeRemoved.size()>0)
        instProperties.removeAll(propsToBeRemoved);
    }
    
    /**
     * Checks for mandatory properties.
     * @param errors - hashtable containing the errors
     * @param propsList - the property list
     */
    protected void validateRequiredProps(Hashtable errors, List<String> propsList) {
      if(m_log.isDebugEnabled())
        m_log.debug("start of validateRequiredProps method");   

      Vector<InstanceProperty> instProperties = getInstanceProperties();
      ResourceBundle metadataRb = ResourceBundle.getBundle(oracle_pdbMsg.class.getName(), NLSUtil.getClientLocale());
      
      if (instProperties == null) 
      {
        return;
      }

      //Remove the GUID properties from validation
      removeGuidProperties(instProperties);

      int len = instProperties.size();
      String propValue, dispName;
      for (int i = 0; i < len; i++) 
      {
        InstanceProperty instProp = instProperties.elementAt(i);

        // Get the value of the property
        propValue = propsList.get(i);
        propValue = (propValue != null) ? propValue : "";
        // we need to validate mandatory fields only if we are in add display mode
        // or property is not read only

        if ((m_isAddDisplayMode || !instProp.isReadOnly()) && !instProp.isOptional() && propValue.equals("")) 
        {
          dispName = DBConfigUtil.getDisplay(instProp,metadataRb);
          errors.put(dispName, m_dbconfigBundle.getString("PROP_SPECIFIED"));
        }
      }
      if(m_log.isDebugEnabled())
        m_log.debug("end of validateRequiredProps method");   
    }


    /**
     * @param propName
     */
    private void addToPropNameList(String propName) {
        m_pdbConfigObj.addToPropNameList(propName);
    }

    /**
     * Saves the PDBConfigUI Properties data into PDBConfigObject.
     * @param propsList - property list
     */
    public void savePropsData(List<String> propsList) {
      if(m_log.isDebugEnabled())
        m_log.debug("start of savePropsData method");

      // Writes the values into the target properties first; the loop below then copies the stored
      // values back into the rows, so read-only rows keep their previous value.
      m_pdbConfigObj.savePropsData(propsList,m_isAddDisplayMode);
      // get the target properties and instance properties
      TargetProperties tgtProperties = m_pdbConfigObj.getProperties();
      Vector<InstanceProperty> instProperties = getInstanceProperties();

      // if tgtProperties is null, return;
      if (tgtProperties == null) {
        return;
      }

      // if instProperties is null, return;
      if (instProperties == null) {
        return;
      }
      // update values into PropsData
      int len = m_propsData.getLength();
      String propName, propValue;
      for (int i = 0; i < len; i++) {
        DictionaryData propRow = (DictionaryData) m_propsData.getItem(i);
        propName = (String) propRow.selectValue(null, "propName");
        propName = (propName == null) ? "" : propName;

        TargetProperty tgtProp = tgtProperties.findProperty(propName);

        // Get the value of the property
        propValue = (tgtProp != null && tgtProp.getValue() != null) ? tgtProp.getValue() : "";

        // save the property
        propRow.updateValue(null, "propValue", propValue);
      }

      if (m_log.isDebugEnabled())
        m_log.debug("end of savePropsData method");

    }

    /**
     * Returns the PDB Config Object
     * @return PDBConfigObject - the config object
     */
    protected PDBConfigObject getConfigObject() {
      return m_pdbConfigObj;
    }

    /**
     * Sets the PDB Config Object
     * @param pdbConfigObj - the config object to set
     */
    protected void setConfigObject(PDBConfigObject pdbConfigObj) {
      m_pdbConfigObj = pdbConfigObj;
    }

    /**
     * Gets title for property display page
     * @return 
     */
    public String getPropsHeader()
    {
      if (m_isAddDisplayMode)
        return m_dbconfigBundle.getString("ADD_PDB_TITLE");
      else
        return m_dbconfigBundle.getString("EDIT_PDB_TITLE");
    }

    /**
     * Gets title for property review page
     * @return 
     */
    public String getReviewHeader()
    {
      if (m_isAddDisplayMode)
        return m_dbconfigBundle.getString("ADD_PDB_REVIEW_TITLE");
      else
        return m_dbconfigBundle.getString("EDIT_PDB_REVIEW_TITLE");
    }

    /**
     * Returns the add mode of the config object.
     * 
     * @return boolean
     */
    public boolean getIsAddMode() {
      return m_pdbConfigObj.getIsAddMode();
    }


    /**
     * sets isAddMode of the config object from the pdb config ui.
     * @param isAdd - add mode
     */
    public void setIsAddMode(boolean isAdd) {
      m_pdbConfigObj.setIsAddMode(isAdd);
    }

    /**
     * Returns the m_isAddDisplayMode.
     * 
     * @return boolean
     */
    public boolean getIsAddDisplayMode() {
      return m_isAddDisplayMode;
    }


    /**
     * sets IsAddDisplayMode of the pdb config ui.
     * @param isAddDisplayMode - add display mode
     */
    public void setIsAddDisplayMode(boolean isAddDisplayMode) {
      m_isAddDisplayMode = isAddDisplayMode;
    }


    /**
     * Returns the name of the target.
     * @return String
     */
    public String getTargetName() {
      return m_pdbConfigObj.getTargetName();
    }

    /**
     * sets the targetName of the target.
     * @param targetName - target name
     */
    public void setTargetName(String targetName) {
      m_pdbConfigObj.setTargetName(targetName);
    }

    /**
     * Returns the type of the target.
     * @return String
     */
    public String getTargetType() {
      return m_pdbConfigObj.getTargetType();
    }

    /**
     * Set whether the target is selected or not.
     * @param selected
     */
    public void setSelected(boolean selected) {
      m_pdbConfigObj.setSelected(selected);
    }

    /**
     * Get whether the target is selected or not.
     * @return boolean
     */
    public boolean getSelected() {
      return m_pdbConfigObj.getSelected();
    }


    /**
     * Gets properties which contain name value pairs in the form of hash
     * @return DataObjectList
     */
    public DataObjectList getPropsData() {
      return m_propsData;
    }


    /**
     * Sets the properties data
     * @param propsData - DataObject list
     */
    public void setPropsData(DataObjectList propsData) {
      m_propsData = (GenDataObjectList)propsData;
    }

    /**
     * Gets properties column headers
     * @return DataObjectList property column headers
     */
    public DataObjectList getPropsColHeaderData() {

      GenDataObjectList list = new GenDataObjectList(false);
      DictionaryData column = new DictionaryData();
      column.put("text", m_dbconfigBundle.getString("NAME"));  
      list.addItem(column);
      column = new DictionaryData();
      column.put("text", m_dbconfigBundle.getString("VALUE"));
      list.addItem(column);
      return list;
    }

    /**
     * Get properties column data formats
     * @return DataObjectList 
     */
    public DataObjectList getPropsColFormats() {

      GenDataObjectList list = new GenDataObjectList(false);
      DictionaryData column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "40%");
      list.addItem(column);
      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "60%");
      list.addItem(column);
      return list;
    }

    /**
     * Get the resource bundle
     * @param the class  to be bundled
     * @return ResourceBundle
     */
    ResourceBundle getBundle(String className)
    {
      return ResourceBundle.getBundle(className, NLSUtil.getClientLocale());
    }

    /** 
     * Returns the localized label of the target type.
     * 
     * @return String
     */
    public String getDisplayType() 
    {
      return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
    }

    /**
     * Returns the value of the property.
     * @return String
     */
    public String getProperty(String propName) 
    {
        return m_pdbConfigObj.getProperty(propName);
    }
    /**
     * Returns the emd url of the target.
     * @return String
     */
    public String getEmdUrl() {
      return m_pdbConfigObj.getEmdUrl();
    }

    /**
     * Sets the emd url of the target.
     * @param emdUrl
     */
    public void setEmdUrl(String emdUrl) {
      m_pdbConfigObj.setEmdUrl(emdUrl);
    }

    /**
     * Returns the instanceProperties.
     * @return Vector<InstanceProperty>
    */
     public Vector<InstanceProperty> getInstanceProperties() {
       return m_pdbConfigObj.getInstanceProperties();    
    }

    /**
     * Returns the icon indicating the status of the target
     * @return icon
     */
     public String getConfigIcon()
     {
       // Depending on missing properties determine which form of the
       // configure icon to display
       String iconDir = "/em/images/database/config/";
       String icon = iconDir + "configure_required.gif";

       // isPropertiesMissing is always false, so the plain configure icon is always returned.
       if (! isPropertiesMissing())
       {
         icon = iconDir + "configure.gif";
       }

       return icon;
    }

    /**
     * Determines if a target is missing required properties
     * @return true if there are missing required properties
     */
     public boolean isPropertiesMissing() 
     {
       return false;
     }

    /**
     * This method tests connection to the PDB.
     * 
     * @param pageInfo -
     *          page info holding the request
     * @param connProps -
     *          Map containing connection parameter values
     * @return - true if connection is successful, else false
     */
    public boolean testConnection(PageInfo pageInfo, HashMap<String, String> connProps) 
    {
      HttpServletRequest request = pageInfo.getServletRequest();

        boolean ret = false;
        try {
          ret = m_pdbConfigObj.testConnection(connProps);
          Hashtable info = new Hashtable();
          // report the connection result
          if (ret) {
            info.put("titleText", m_dbconfigBundle.getString("SUCCESS"));
            info.put("mainText", m_dbconfigBundle.getString("CONN_SUC"));
            request.setAttribute("info", info);
          } else {
            info.put("titleText", m_dbconfigBundle.getString("FAIL"));
            info.put("mainText", m_dbconfigBundle.getString("FAIL_MSG"));
            request.setAttribute("info", info);
          }
          return ret;
        } catch (Exception e) {
          Hashtable errors = new Hashtable();
          errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
          m_log.error("Error ocurred while testConnection in pdb config UI");

          // Set the message text
          if (e != null && e.getMessage() != null) {
            if("CONNECT_FAIL_FIREWALL".equals(e.getMessage())) {
              // A firewall failure signalled by this message key is replaced with its localized
              // text before display.
              e = new SQLException(m_dbconfigBundle.getString("CONNECT_FAIL_FIREWALL")); 
             }
            errors.put("mainText", m_dbconfigBundle.getString("TEST_CONN_ERR_MSG") + e.getMessage());
            m_log.error(e,e);
          }           
          // Errors go to the request attribute "errors"; success or failure results go to "info".
          request.setAttribute("errors", errors);
          return false;
        }
    }
    
    /**
     * This method will be used internally
     */
    @Override
    public Object clone() {
      PDBConfigUI obj = null;
      try {
        obj = (PDBConfigUI) super.clone();
        // The config object is deep-cloned and the rows are rebuilt, so edits on the clone do not
        // change this UI's rows or target instance.
        obj.setConfigObject((PDBConfigObject)m_pdbConfigObj.clone());
        GenDataObjectList propsData = new GenDataObjectList(false);
        for (int i = 0; i < m_propsData.getLength(); i++) 
        {
          DictionaryData propRow = (DictionaryData) m_propsData.getItem(i);
          DictionaryData oneRow = new DictionaryData();

          oneRow.put("dispName",(String) propRow.selectValue(null, "dispName"));
          oneRow.put("propName",(String) propRow.selectValue(null, "propName"));
          oneRow.put("isSecret",(Boolean) propRow.selectValue(null, "isSecret"));
          oneRow.put("isReadOnly",(Boolean) propRow.selectValue(null, "isReadOnly"));
          oneRow.put("propValue",(String) propRow.selectValue(null, "propValue"));
          oneRow.put("isRequired", (Boolean)propRow.selectValue(null, "isRequired"));

          propsData.addItem(oneRow);
        }
        obj.setPropsData(propsData);
      } catch (Exception e) {
        m_log.error("Error ocurred while cloning pdb config UI:", e);
        // Callers get null instead of an exception when cloning fails.
        obj = null;
      }
      return obj;
    }

}
