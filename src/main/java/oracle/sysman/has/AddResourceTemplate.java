package oracle.sysman.has;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.has.resourceTypes.ResourceType;
import oracle.sysman.has.resourceTypes.ResourceTypesObject;
import oracle.sysman.has.resources.Resource;
import oracle.sysman.has.serverGroups.ServerGroup;
import oracle.sysman.has.serverGroups.ServerGroupsTable;
import oracle.sysman.has.util.HASUtil;

public class AddResourceTemplate
{
  private boolean m_resourceWizard;
  private boolean m_editOperation = false;
  private String m_placementRadio;
  private String m_restrictPlacementRadio;
  private ResourceTypesObject m_resourceTypesObject;
  private ResourceTemplate m_resourceTemplate;
  private ResourceTemplate m_originalResourceTemplate;
  private ResourceType m_selectedType;
  private String m_entityName;
  private String m_uptimeThresholdData;
  private String m_uptimeThresholdUnit;
  private boolean operationOnResourceType = false;
  private boolean showAdvancedForAddGeneral = true;
  private String actionProgramSelection;
  private ArrayList<Attribute> userDefinedAttributes = null;
  private boolean overwriteActionScript = false;
  private boolean overwriteAgentFile = false;
  private String actionScriptHostName = null;
  private String agentFileHostName = null;
  private String masterAgentHostName = null;
  private String m_cardinalityRadioSelection;
  private String m_addHeader;
  private String typeLabel;
  private String typeTip;
  Vector<String> clusterHosts;
  Vector<String> serverCategories;
  private String rfsHostName;
  private boolean[] sgSelection;
  private boolean[] hostSelection;
  private SimpleTableUIDataSource hostTableDS;
  private SimpleTableUIDataSource sgTableDS;

  /**
   * @return the masterAgentHostName
   */
  public String getMasterAgentHostName() {
    return masterAgentHostName;
  }

  /**
   * @param masterAgentHostName the masterAgentHostName to set
   */
  public void setMasterAgentHostName(String masterAgentHostName) {
    this.masterAgentHostName = masterAgentHostName;
  }

  /**
   * @return the actionScriptHostName
   */
  public String getActionScriptHostName() {
    // With no host given for the action script, the master agent host is used.
    if(!HASUtil.isProperString(actionScriptHostName)) {
      return getMasterAgentHostName();
    }
    return actionScriptHostName;
  }

  /**
   * @param actionScriptHostName the actionScriptHostName to set
   */
  public void setActionScriptHostName(String actionScriptHostName) {
    this.actionScriptHostName = actionScriptHostName;
  }

  /**
   * @return the agentFileHostName
   */
  public String getAgentFileHostName() {
    if(!HASUtil.isProperString(agentFileHostName)) {
      return getMasterAgentHostName();
    }
    return agentFileHostName;
  }

  /**
   * @param agentFileHostName the agentFileHostName to set
   */
  public void setAgentFileHostName(String agentFileHostName) {
    this.agentFileHostName = agentFileHostName;
  }
  /**
   * Dummy method, always returns null
   * @return
   */
  public ResourceBundle getBundle()
  {
    return null;
  }

  /**
   * Is Cluster Aware resource type
   * @return
   */
  public String getClusterAware() {
    return (m_selectedType != null && m_selectedType.isClusterAware())? "true" : "false";
  }

  /**
   * Whether to overwrite existing Action Script (if any)
   * @return
   */
  public boolean isOverwriteActionScript() {
    return overwriteActionScript;
  }

  /**
   * Whether to overwrite existing Action Script (if any)
   * @return
   */
  public String getOverwriteActionScript() {
    return (overwriteActionScript)? "true" : "false";
  }

  /**
   * Whether to overwrite existing Action Script (if any)
   * @param overwriteActionScript
   */
  public void setOverwriteActionScript(boolean overwriteActionScript) {
    this.overwriteActionScript = overwriteActionScript;
  }

  /**
   * Whether to overwrite existing Agent File (if any)
   * @return
   */
  public boolean isOverwriteAgentFile() {
    return overwriteAgentFile;
  }

  /**
   * Whether to overwrite existing Agent File (if any)
   * @return
   */
  public String getOverwriteAgentFile() {
    return (overwriteAgentFile)? "true" : "false";
  }

  /**
   * Whether to overwrite existing Agent File (if any)
   * @param overwriteAgentFile
   */
  public void setOverwriteAgentFile(boolean overwriteAgentFile) {
    this.overwriteAgentFile = overwriteAgentFile;
  }

  /**
   * Indicates whether the favorite server group and server hosts section should be displayed
   * @return
   */
  public boolean getDisplayFavoriteSGHM() {
    return "favorPlacement".equals(this.getPlacementRadio());
  }

  /**
   * Indicates whether the restricted placement section should be displayed
   * @return
   */	
  public boolean getDisplayRestrictedSGHM() {
    return "restrictPlacement".equals(this.getPlacementRadio());
  }

  /**
   * gets the options in the Resource Placement if Radio Button is selected as clusterwide, then
   * ServerGroups have to be displayed with value default * If Radio Button is selected as favor
   * placement, then favor server groups and favor host members are displayed If Radio Button is
   * selected as restrict placement, then restricted server pools and restricted servers are
   * displayed
   * @return
   */

  public String getPlacementRadio() {
    if (!HASUtil.isProperString(m_placementRadio)) {
      // With no selection yet, this getter stores clusterwide as the default.
      m_placementRadio = "clusterwide"; // default option
    }
    return m_placementRadio;
  }

  /**
   * sets the value of the selected radio button in Resource Placement to m_placementPolicy, some
   * textboxes have to be emptied based on the selected policy if radio button is clusterwide, then
   * HostingMembers textbox is set to blank, since by default radio button clusterwide will have *
   * in ServerGroups textbox
   * @param placementRadio
   */
  public void setPlacementRadio(String placementRadio) {
    // Choosing clusterwide resets hosting members to empty, server groups to "*" and the policy to
    // balanced, so earlier favored or restricted entries do not survive.
    this.m_placementRadio = placementRadio;
    // Also modify Server Pool and Hosts based on whether cluster wide is selected
    if ("clusterwide".equals(placementRadio)) {
      this.m_resourceTemplate.getHostingMembers().setValue("");
      this.m_resourceTemplate.getServerGroups().setValue("*");
      this.m_resourceTemplate.getPlacementPolicy().setValue(
          "balanced");
    }
  }

  // Falls back to cluster_resource when no base type is set
  public String getTypeBaseType() {
    // Note this returns the type, not the base type, whenever a base type is set.
    if (m_resourceTemplate.getBaseType() == null
        || m_resourceTemplate.getBaseType().trim().length() == 0) {
      return "cluster_resource";
    }
    return m_resourceTemplate.getType();
  }

  public void setTypeBaseType(String typeName) {
    setTypeBaseType(typeName, false);
  }

  /**
   * Sets the resource type selected by the user.
   * @param typeName
   * @param bVipResource 
   */
  public void setTypeBaseType(String typeName, boolean bVipResource) {
    // Keep the name entered so far; it is restored on the new object below.
    String name = this.m_resourceTemplate.getName();
    // if the new type is same as the earlier one, ignore the following code
    if (m_resourceTemplate.getType() != null && m_resourceTemplate.getType().equals(typeName))
    {
      return;
    }
    m_selectedType = this.m_resourceTypesObject.getResourceTypeByName(typeName);
    // On edit only the type is updated; otherwise a new object is created for the selected type.
    if (!isEditOperation())
    {
      if (isResourceWizard())
      {
        m_resourceTemplate = new Resource(m_selectedType);
      }
      else
      {
        m_resourceTemplate = new ResourceType(m_selectedType);
      }
      setResource(m_resourceTemplate, bVipResource);
    }
    else
    {
      m_resourceTemplate.setType(m_selectedType.getName());
    }
    // Set the basetype for the selected type. If the selected type has no
    // base type, then the selected type itself is the base type.
    String type = m_selectedType.getBaseType();
    // A type with no base type is treated as its own base type, for example cluster_resource
    // itself.
    if (type == null || "".equals(type.trim()))
    {
      type = m_selectedType.getName();
    }
    m_resourceTemplate.setBaseType(type);
    m_resourceTemplate.setName(name);
  }

  /**
   * Indicates whether the operation is create or edit
   * @return
   */
  public boolean isEditOperation() {
    return m_editOperation;
  }

  /**
   * Indicates whether the operation is create or edit
   * @return
   */
  public String getEditOperation() {
    if (isEditOperation()) {
      return "true";
    }
    return "false";
  }

  /**
   * Indicates whether the operation is create or edit
   * @param newEditOperation
   */
  public void setEditOperation(boolean newEditOperation) {
    m_editOperation = newEditOperation;
  }

  /**
   * Indicates whether the creation is a resource wizard i.e. resource creation or
   * Resource type creation
   * @return
   */
  public boolean isResourceWizard() {
    return m_resourceWizard;
  }

  /**
   * returns true if it is resource wizard
   * @return
   */
  public String getResourceWizard() {
    return isResourceWizard() ? "true" : "false";
  }

  public boolean isAddRTApplicable() {
    return isResourceWizard() && (!isEditOperation());
  }

  /**
   * Indicates whether the creation is a resource wizard i.e. resource creation or Resource type
   * creation
   * @param newResourceWizard
   */
  public void setResourceWizard(boolean newResourceWizard) {
    this.m_resourceWizard = newResourceWizard;
  }

  /**
   * sets the resource types object
   * @param rto
   */
  public void setResourceTypesObject(ResourceTypesObject rto) {
    this.m_resourceTypesObject = rto;
  }

  /**
   * Gets the ResourceTypesObject
   * @return
   */
  public ResourceTypesObject getResourceTypesObject() {
    return m_resourceTypesObject;
  }

  /**
   * Gets the resource
   * @return
   */
  public ResourceTemplate getResource() {
    return m_resourceTemplate;
  }

  /**
   * Gets the resource as it was set
   * @return
   */
  public ResourceTemplate getOriginalResource() {
    return m_originalResourceTemplate;
  }

  /**
   * sets the resource
   * @param res
   * @param bVipResource
   */
  public void setResource(ResourceTemplate res, boolean bVipResource) {
    if (res == null) {
      // No resource given: create a new one unless this is an edit operation.
      if (!m_editOperation) {
        if (m_resourceWizard) {
          m_resourceTemplate = new Resource();
        }
        else {
          m_resourceTemplate = new ResourceType();
        }
        //Operations that create a new resource should pass on the 
        //"bVipResource" flag appropriately.
        if (bVipResource) {
          // On this path the template was just created, so its type is still unset and
          // setTypeBaseType replaces it with a new object of the named type, keeping the name
          // entered so far.
          this.setTypeBaseType("ora.cluster_vip_net1.type", 
              bVipResource);
          m_resourceTemplate.setBaseType("ora.cluster_vip_net1.type");
        }
        else {
          this.setTypeBaseType("cluster_resource");
          m_resourceTemplate.setBaseType("cluster_resource");
        }
        // This runs after both branches, so the base type always ends up as cluster_resource, even
        // when the VIP branch set another base type just before.
        m_resourceTemplate.setBaseType("cluster_resource");
        res = m_resourceTemplate;
      }
    }
    else {
      if (m_editOperation && m_resourceWizard) {
        // PerX entries that already exist on an edited resource are marked unremovable before the
        // clone, so the clone carries the same flags.
        setAllPerXToNonRemovable(res);
      }
      // work on a copy of the given resource
      try {
        // The working template is a clone, so wizard edits never touch the caller's object; the
        // caller's object is kept separately as the original. If cloning throws, the previous
        // working template stays in place.
        m_resourceTemplate = (ResourceTemplate)res.clone();
        initializePlacementRadio(res);
      }
      catch (CloneNotSupportedException e) {
        // ignored
      }
    }
    // The original is recorded after the null branch, so a newly created template becomes its own
    // original. On edit with a null argument, res stays null and the next line throws.
    m_originalResourceTemplate = res;
    // The token %CRS_SERVER_POOL_SIZE% means the cardinality follows the server pool size, so the
    // radio shows that choice instead of a number.
    String cardinality = res.getCardinality().getValue();
    if ("%CRS_SERVER_POOL_SIZE%".equals(cardinality)) {
      m_cardinalityRadioSelection = "cardinality_equals_sg";
    }
    else {
      m_cardinalityRadioSelection = "specify_cardinality";
    }
    // The placement radio is only derived from the resource the first time; a later call keeps the
    // user's choice unless the clone branch above already re-derived it.
    if(m_placementRadio == null) {
      initializePlacementRadio(res);
    }
    // This default is written to the caller's object, not to the working clone.
    if(!HASUtil.isProperString(res.getPlacementPolicy().getValue())) {
      res.getPlacementPolicy().setValue("balanced");
    }
  }

  /**
   * the value to be displayed in the cardinality text field
   * @return
   */
  public String getViewableCardinality() {
    if ("%CRS_SERVER_POOL_SIZE%".equals(getResource().getCardinality().getValue())) {
      return "";
    }
    return getResource().getCardinality().getValue();
  }

  /**
   * initializes the place ment option radio buttons on the resource placement page in Add Resource
   * wizard
   * @param res
   */
  private void initializePlacementRadio(ResourceTemplate res) {
    String policy = res.getPlacementPolicy().getValue();
    if ("restricted".equalsIgnoreCase(policy)) {
      // This also goes through setPlacementRadio, so only the clusterwide branch changes the
      // template; restricted and favored keep their pool and host values.
      setPlacementRadio("restrictPlacement");
      // When hosting members are set, restricted placement is by hosts; otherwise it falls back to
      // server pools.
      if(HASUtil.isProperString(res.getHostingMembers().getValue())) {
        m_restrictPlacementRadio = "Hosts";
      } else {
        m_restrictPlacementRadio = "ServerPools";
      }
    }
    else if ("favored".equalsIgnoreCase(policy)) {
      setPlacementRadio("favorPlacement");
    }
    else {
      // balanced 
      setPlacementRadio("clusterwide");
    }
  }

  /**
   * indicates the cardinality selections the default one being Cardinality entry field <br>
   * Invisibility of the entry field while choosing Same as the number of members of server pools
   * should be handled
   * @return
   */
  public String getCardinalityRadioSelection() {
    if (!HASUtil.isProperString(m_cardinalityRadioSelection)) {
      m_cardinalityRadioSelection = "specify_cardinality";
    }
    return m_cardinalityRadioSelection;
  }


  /**
   * sets the Resource Cardinality Radio Selection
   * @param cardinalityRadioSelection
   */
  public void setCardinalityRadioSelection(String cardinalityRadioSelection) {
    this.m_cardinalityRadioSelection = cardinalityRadioSelection;
    if ("cardinality_equals_sg".equals(cardinalityRadioSelection)) {
      // Choosing the other option leaves the token in place until a new value is entered.
      m_resourceTemplate.getCardinality().setValue("%CRS_SERVER_POOL_SIZE%");
    }
  }

  /**
   * Is global or not
   * @return
   */
  public boolean isGlobal() {
    // A blank base type counts as global. A base type that is neither cluster_resource nor
    // local_resource is looked up one level, and the resource is global only when that type's own
    // base type is cluster_resource.
    String baseType = getResource().getBaseType();
    // If a type other than cluster_resource or local_resource is given as the
    // base type, its own base type decides.
    if (!HASUtil.isProperString(baseType)) {
      return true;
    }
    if ("cluster_resource".equals(baseType)) {
      return true;
    }
    if ("local_resource".equals(baseType)) {
      return false;
    }
    ResourceTypesObject rto = null;
    ResourceType rt = null;
    if ((rto = getResourceTypesObject()) != null) {
      // This assumes the base type name is known to the types object; an unknown name gives a null
      // type here.
      rt = rto.getResourceTypeByName(baseType);
      baseType = rt.getBaseType();
    }
    return "cluster_resource".equals(baseType);
  }

  /**
   * sets the entityname with name
   * @param entityName
   */
  public void setEntityName(String entityName) {
    this.m_entityName = entityName;
    m_resourceTemplate.setName(this.m_entityName);
  }

  /**
   * gets the name of the entity
   * @return
   */
  public String getEntityName() {
    return m_resourceTemplate.getName();
  }

  /**
   * gets the uptime threshold
   * @return
   */
  public String getUptimeThresholdData() {
    return m_uptimeThresholdData;
  }

  /**
   * sets the new uptime threshold
   * @param newUptimeThresholdData
   */
  public void setUptimeThresholdData(String newUptimeThresholdData) {
    m_uptimeThresholdData = newUptimeThresholdData;
  }

  /**
   * gets the uptime threshold unit
   * @return
   */
  public String getUptimeThresholdUnit() {
    return m_uptimeThresholdUnit;
  }

  /**
   * sets the new uptimethreshold unit
   * @param newUptimeThresholdUnit
   */
  public void setUptimeThresholdUnit(String newUptimeThresholdUnit) {
    m_uptimeThresholdUnit = newUptimeThresholdUnit;
  }

  public boolean isOperationOnResourceType() {
    return operationOnResourceType;
  }

  /**
   * @param operationOnResourceType the operationOnResourceType to set
   */
  public void setOperationOnResourceType(boolean operationOnResourceType) {
    this.operationOnResourceType = operationOnResourceType;
  }

  public String getOperationOnResourceType() {
    if(isOperationOnResourceType()) {
      return "true";
    }
    return "false";
  }

  /**
   * @return the typeLabel
   */
  public String getTypeLabel() {
    return typeLabel;
  }

  /**
   * @param typeLabel the typeLabel to set
   */
  public void setTypeLabel(String typeLabel) {
    this.typeLabel = typeLabel;
  }

  /**
   * @return the m_addHeader
   */
  public String getAddHeader() {
    return m_addHeader;
  }

  public String getTypeTip() {
    return typeTip;
  }

  public void setTypeTip(String typeTip) {
    this.typeTip = typeTip;
  }

  /**
   * @param m_addHeader the m_addHeader to set
   */
  public void setAddHeader(String m_addHeader) {
    this.m_addHeader = m_addHeader;
  }

  public String getAddDestination() {
    String dest = "/console/has/resources";
    if(isOperationOnResourceType()) {
      dest = "/console/has/resourceTypes";
    }
    return dest;
  }

  public String getBaseTypeDisabled() {
    boolean val = isEditOperation();
    if(val) {
      return "true";
    } else {
      return "false";
    }
  }
  /**
   * @return the showAdvancedForAddGeneral
   */
  public boolean isShowAdvancedForAddGeneral() {
    return showAdvancedForAddGeneral;
  }

  public String getShowAdvancedForAddGeneral() {
    return (isShowAdvancedForAddGeneral())?"true":"false";
  }

  /**
   * 
   * @param showAdvancedForAddGeneral
   */
  public void setShowAdvancedForAddGeneral(boolean showAdvancedForAddGeneral) {
    this.showAdvancedForAddGeneral = showAdvancedForAddGeneral;
  }

  /**
   * Returns true if the item has be to be shown only in advanced mode.
   * Also, for these screens, the items are not displayed if resource type
   * is not global
   * @return
   */
  public String getShowAdvancedForAddGeneralAndGlobal() {
    return (isShowAdvancedForAddGeneral() && isGlobal())?"true":"false";
  }

  /**
   * Returns true if the item has be to be shown only in advanced mode OR
   * only if the resource is global
   * @return
   */
  public String getGlobalOrLocalAdvanced() {
    // This reduces to isGlobal() || isShowAdvancedForAddGeneral(), the same result as
    // getGlobalOrAdvanced.
    return (isGlobal() || (!isGlobal() && isShowAdvancedForAddGeneral()))?"true":"false";
  }

  /**
   * Returns true if the item has be to be shown only in advanced mode OR
   * only if the resource is global
   * @return
   */
  public String getGlobalOrAdvanced() {
    return (isGlobal() || isShowAdvancedForAddGeneral())?"true":"false"; 
  }
  
  /**
   * Returns true if the resource is global AND advanced mode is shown
   * @return
   */
  public String getGlobalAndAdvanced() {
    return (isGlobal() && isShowAdvancedForAddGeneral())?"true":"false";
  }
  /**
   * Returns "true" if the resource is global
   * @return
   */
  public String getGlobal() {
    return (isGlobal())?"true":"false";
  }
  /**
   * @return the userDefinedAttributes
   */
  public ArrayList<Attribute> getUserDefinedAttributes() {
    // The list is fetched once and cached, so later changes to the resource's user-defined
    // attributes are not picked up until this field is reset.
    if(userDefinedAttributes == null) {
      userDefinedAttributes = getResource().getAllUserDefinedAttrs();
    }
    return userDefinedAttributes;
  }

  public ArrayList<Attribute> getViewableParameterPermList() {
    ArrayList<Attribute> attrList = getResource().getAttributeList();
    ArrayList<Attribute> udList = getUserDefinedAttributes();
    // The user-defined attributes are appended directly to the list returned by the resource, not
    // to a copy.
    attrList.addAll(udList);
    return attrList;
  }

  public void splitAndSetUserDefinedAttributes() {
    ArrayList<IntAttribute> intAttributeList= new ArrayList<IntAttribute>();
    ArrayList<StringAttribute> stringAttributeList = new ArrayList<StringAttribute>();
    // This assumes getUserDefinedAttributes has already filled the cache; otherwise the loop has
    // no list. An attribute that is neither int nor string is dropped.
    for(Attribute attr : userDefinedAttributes) {
      if(attr instanceof IntAttribute) {
        intAttributeList.add((IntAttribute)attr);
      }
      if(attr instanceof StringAttribute) {
        stringAttributeList.add((StringAttribute) attr);
      }
    }
    this.getResource().setUserDefinedIntAttrs(intAttributeList);
    this.getResource().setUserDefinedStrAttrs(stringAttributeList);
  }

  /**
   * This method returns the place-holder for PerX list in the resource which is being created.
   * @return
   */ 
  public List<PerX> getPerXList() {
    // This works only in the resource wizard; otherwise getPerXMap returns null and the
    // constructor throws.
    return new ArrayList(this.getPerXMap().values()); 
  }

  public Map<String, PerX> getPerXMap() {
    if(this.isResourceWizard())
    {
      return ((Resource)this.getResource()).getPerXMap();   
    }
    return null;
  }

  /**
   * This method builds the resource object with the uptime-threshold information.
   */
  @SuppressWarnings({"unchecked", "unchecked"})
  public void segregateAndAddPerXList() {
    // Delete any existing values for PerX for all attributes and then enter the
    // aggregatePerX values.
    Resource resource = ((Resource)this.getResource());
    // Every PerX value is cleared first, so attributes with no remaining entries end up with none
    // rather than keeping stale ones.
    for(Attribute attr : resource.getPerXAllowedAttributes()) {
      attr.setPerXValues(null);
    }
    for(Attribute attr : resource.getAllUserDefinedAttrs()) {
      attr.setPerXValues(null);
    }
    List<PerX> aggregatePerX = this.getPerXList();
    if(aggregatePerX == null || aggregatePerX.size() == 0 || !this.isResourceWizard()) {
      return;
    }
    HashMap<String, List<PerX>> perXMap = null;
    perXMap = new HashMap<String, List<PerX>>();
    // Entries are grouped by attribute name, for example two entries for CHECK_INTERVAL become one
    // list of two.
    for(PerX perX : aggregatePerX) {
      String perXAttributeName = perX.getAttributeName();
      List<PerX> perXList = (List<PerX>)perXMap.get(perXAttributeName);
      if(perXList == null) {
        perXList = new ArrayList<PerX>();
      } //null list check
      perXList.add(perX);
      perXMap.put(perXAttributeName, perXList);
    }
    Set<String> attrList = perXMap.keySet();
    for(String attrName : attrList) {
      // Get the attribute pointer in the current Resource object and call Attribute.setPerXValues for that object
      Attribute attr = ((Resource)this.getResource()).getAttributeByName(attrName);
      // Entries naming an attribute the resource does not have are dropped.
      if(attr != null) {
        attr.setPerXValues(perXMap.get(attrName));
      }
    }
  }

  /**
   * Marks all PerX entries of the resource as unremovable
   * @param resourceTemplate
   */
  private void setAllPerXToNonRemovable(ResourceTemplate resourceTemplate) {
    if(!(resourceTemplate instanceof Resource)) {
      return;
    }
    Resource res = (Resource)resourceTemplate;
    List<PerX> perXList = res.getPerXList();
    if(perXList != null) {
      for(PerX perX : perXList) {
        perX.setUnremovable(true);
      }
    }
    return;
  }

  /**
   * @return the actionProgramSelection
   */
  public String getActionProgramSelection() {
    if(HASUtil.isProperString(actionProgramSelection)) {
      return actionProgramSelection;
    }
    // Called first time. Determine what has to be set
    // On edit, if the agentFilename attribute has a value, then put as "both"
    if (isEditOperation()) {
      // On the first call in edit mode, a non-blank agent file name shows both the action script
      // and the agent file.
      if(getResource().getAgentFileName() != null) {
        if(HASUtil.isProperString(getResource().getAgentFileName().
            getValue())) {
          return "both";
        } //agentFilename value null or blank
      } //agentFilename attribute check
    } //isEditOperation()

    // By default, lets put it as Action Script.
    return "actionScript";
  }

  /**
   * @param actionProgramSelection the actionProgramSelection to set
   */
  public void setActionProgramSelection(String actionProgramSelection) {
    this.actionProgramSelection = actionProgramSelection;
  }

  public String getShowActionScript() {
    if(getActionProgramSelection().equals("both") ||
        getActionProgramSelection().equals("actionScript")) {
      return "true";
    }
    return "false";
  }

  public String getShowAgentFileName() {
    if(getActionProgramSelection().equals("both") ||
        getActionProgramSelection().equals("agentFileName")) {
      return "true";
    }
    return "false";
  }

  public String getShowUDParamSection() {
    if(isResourceWizard()) {
      List udList = getResource().getAllUserDefinedAttrs();
      if(udList != null && udList.size() != 0) {
        return "true";
      }
      return "false";
    } else {
      return "true";
    }
  }

  public GenDataObjectList getHostList() {
    GenDataObjectList list = new GenDataObjectList();
    Vector<String> hosts = this.getClusterHosts();
    for(String host : hosts) {
      DictionaryData data = new DictionaryData();
      data.put("text", host);
      data.put("value", host);
      list.addItem(data);
    }  //hosts for loop ends
    return list;
  }
  
  /**
   * Get a list of cluster hosts to be listed
   * @return - list of Hosts
   */
  public Vector<String> getClusterHosts() {
    return clusterHosts;
  }

  public void setClusterHosts(Vector<String> clusterHosts) {
    this.clusterHosts = clusterHosts;
  }

  public GenDataObjectList getServerCategoryList() {
    GenDataObjectList list = new GenDataObjectList();
    Vector<String> serverCategories = this.getServerCategories();
    for(String serverCategory : serverCategories) {
      DictionaryData data = new DictionaryData();
      data.put("text", serverCategory);
      data.put("value", serverCategory);
      list.addItem(data);
    }  //server categories for loop ends
    return list;
  }

  /**
   * Get a list hosts categories/deployment classes to be listed
   * @return - list of hosts
   */
  public Vector<String> getServerCategories() {
    return serverCategories;
  }

  public void setServerCategories(Vector<String> serverCategories) {
    this.serverCategories = serverCategories;
  }

  public String getRfsHostName() {
    return rfsHostName;
  }

  public void setRfsHostName(String rfsHostName) {
    this.rfsHostName = rfsHostName;
  }

  /**
   * Marks the server pools of the table that are among the selected ones
   * @param length
   * @param SGTableDS
   * @param selectedSGs
   */
  public void initializeSelectedIndexesSGArray(int length, SimpleTableUIDataSource SGTableDS,
      List<String> selectedSGs) {
    // The array size comes from the caller; a table row index at or beyond length would overflow
    // it.
    sgSelection = new boolean[length]; // enough size initially
    sgTableDS = SGTableDS;
    for(int i = 0; i < sgTableDS.getRowCount(); i++) {
      String name = ((ServerGroup)((ServerGroupsTable)sgTableDS).getFilteredServerGroupsList().get(i)).getName();
      if (HASUtil.isProperString(name)) {
       if(selectedSGs.contains(name)) {
         setSelectedSGIndex(i);
       }
      }
    }
  }

  /**
   * Checks to see if the Server Pool selection should be reset on this new skin or not
   * @return
   */
  public boolean isSelectedIndexesSGArrayInitialized() {
    return sgSelection != null;
  }

  /**
   * Resetting the "sgSelection" array indicates that selected and default states have to be reset
   */
  public void resetSelectedIndexesSGArray() {
    sgSelection = null;
  }

  public void setSelectedSGIndex(int selectedIndex) {
    sgSelection[selectedIndex] = true;
  }

  public void setUnSelectedSGIndex(int selectedIndex) {
    sgSelection[selectedIndex] = false;
  }

  /*
   * Marks the hosts of the table that are among the selected ones
   */
  public void initializeSelectedIndexesHostArray(int length, SimpleTableUIDataSource hostTableDS, 
      List<String> selectedHosts) {
    hostSelection= new boolean[length];
    this.hostTableDS = hostTableDS;
    for (int i = 0; i < hostTableDS.getRowCount(); i++) {
      String name = (String) hostTableDS.getDataAt(i,0); // column 0 holds the host name
      if(HASUtil.isProperString(name)) {
        if(selectedHosts.contains(name)) {
          setSelectedHostIndex(i);
        }  //selectedHosts.contains loop
      } //name could be null
    } //rows for loop  
  }

  public boolean isSelectedIndexesHostArrayInitialized() {
    return hostSelection != null;
  }

  public void resetSelectedIndexesHostArray() {
    hostSelection = null;
  }

  public void setSelectedHostIndex(int selectedIndex) {
    hostSelection[selectedIndex] = true;
  }

  public void setUnSelectedHostIndex(int selectedIndex) {
    hostSelection[selectedIndex] = false;
  }

  public ArrayList getViewableSelectedHostIndexes() {
    ArrayList al = new ArrayList();
    int firstVisibleRow = hostTableDS.getIndexOfFirstVisibleRow();
    // Only one page of 50 rows, starting at the first visible row, is reported, clipped to the row
    // count. For example, first row 100 with 120 rows gives rows 100 to 119.
    int tableEnd = firstVisibleRow + 50;
    int rowCount = hostTableDS.getRowCount();
    if(tableEnd > rowCount) {
      tableEnd = rowCount;
    }
    for(int i = firstVisibleRow; i < tableEnd; i++) {
      HashMap curSel = new HashMap();
      // Rows beyond the selection array, or with no array yet, are reported as not selected.
      if(hostSelection != null && i < hostSelection.length && 
          hostSelection[i] == true) {
        curSel.put(new String("isSelected"), new Boolean(true));
      }
      else {
        curSel.put(new String("isSelected"), new Boolean(false));
      }
      al.add(curSel);
    }
    return al;  
  }

  public ArrayList getViewableSelectedSGIndexes() {
    ArrayList al = new ArrayList();
    int firstVisibleRow = sgTableDS.getIndexOfFirstVisibleRow();
    int tableEnd = firstVisibleRow + 50;
    int rowCount = sgTableDS.getRowCount();
    if(tableEnd > rowCount) {
      tableEnd = rowCount;
    }
    for(int i = firstVisibleRow; i < tableEnd; i++) {
      HashMap curSel = new HashMap();
      if(this.sgSelection != null && i < this.sgSelection.length && 
          this.sgSelection[i] == true) {
        curSel.put(new String("isSelected"), new Boolean(true));
      }
      else {
        curSel.put(new String("isSelected"), new Boolean(false));
      }
      al.add(curSel);
    }
    return al;
  }
  
  /**
   * Indexes of the selected server pools
   * @return
   */
  public ArrayList<Integer> getSelectedSGIndexes() {
    ArrayList<Integer> list = new ArrayList<Integer>();
    if(sgSelection == null) {
      return list;
    }
    for(int i = 0; i < sgSelection.length; i++) {
      if(sgSelection[i]) {
        list.add(i);
      }
    }
    return list;
  }

  /**
   * Indexes of the selected hosts
   * @return
   */
  public ArrayList<Integer> getSelectedHostIndexes() {
    ArrayList<Integer> list = new ArrayList<Integer>();
    if(hostSelection == null) {
      return list;
    }
    for(int i = 0; i < hostSelection.length; i++) {
      if(hostSelection[i]) {
        list.add(i);
      }
    }
    return list;
  }


  // ----------------------------------------------------------------------------------------
  // Attribute properties, returned as "true"/"false" strings
  // ----------------------------------------------------------------------------------------
  public String getActionScriptMandatory() { return (isResourceWizard() && getResource().getActionScript().isMandatory())?"true":"false";}
  /**
   * Read-only flags apply only when editing in the resource wizard; when creating, every field
   * stays editable.
   */
  public String getActionScriptReadOnly() { return (isResourceWizard() && isEditOperation() && getResource().getActionScript().isReadOnly())?"true":"false";}
  public String getActivePlacementMandatory() { return (getResource().getActivePlacement().isMandatory())?"true":"false";}
  public String getActivePlacementReadOnly() { return (isResourceWizard() && isEditOperation() && getResource().getActivePlacement().isReadOnly())?"true":"false";}
  public String getAgentFilenameMandatory() { return (getResource().getAgentFilename().isMandatory())?"true":"false";}
  public String getAgentFilenameReadOnly() { return (isResourceWizard() && isEditOperation() && getResource().getAgentFilename().isReadOnly())?"true":"false";}
  public String getAutoStartMandatory() { return (getResource().getAutoStart().isMandatory())?"true":"false";}
  public String getAutoStartReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getAutoStart().isReadOnly())?"true":"false";}
  public String getCardinalityMandatory() { return (getResource().getCardinality().isMandatory())?"true":"false";}
  public String getCardinalityReadOnly() { return (isResourceWizard() && isEditOperation() && getResource().getCardinality().isReadOnly())?"true":"false";}
  public String getCheckIntervalMandatory() { return (getResource().getCheckInterval().isMandatory())?"true":"false";}
  public String getCheckIntervalReadOnly() { return (isResourceWizard() && isEditOperation() && getResource().getCheckInterval().isReadOnly())?"true":"false";}
  public String getDegreeMandatory() { return (getResource().getDegree().isMandatory())?"true":"false";}
  public String getDegreeReadOnly() { return (isResourceWizard() && isEditOperation() && getResource().getDegree().isReadOnly())?"true":"false";}
  public String getEnabledMandatory() { return (getResource().getEnabled().isMandatory())?"true":"false";}
  public String getEnabledReadOnly() { return (isResourceWizard() && isEditOperation() && getResource().getEnabled().isReadOnly())?"true":"false";}
  public String getFailoverDelayMandatory() { return (getResource().getFailoverDelay().isMandatory())?"true":"false";}
  public String getFailoverDelayReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getFailoverDelay().isReadOnly())?"true":"false";}
  public String getFailureIntervalMandatory() { return (getResource().getFailureInterval().isMandatory())?"true":"false";}
  public String getFailureIntervalReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getFailureInterval().isReadOnly())?"true":"false";}
  public String getLoadMandatory() { return (getResource().getLoad().isMandatory())?"true":"false";}
  public String getLoadReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getLoad().isReadOnly())?"true":"false";}
  public String getOfflineCheckIntervalMandatory() { return (getResource().getOfflineCheckInterval().isMandatory())?"true":"false";}
  public String getOfflineCheckIntervalReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getOfflineCheckInterval().isReadOnly())?"true":"false";}
  public String getPlacementMandatory() { return (getResource().getPlacementPolicy().isMandatory())?"true":"false";}
  public String getPlacementReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getPlacementPolicy().isReadOnly())?"true":"false";}
  public String getRestartAttemptsMandatory() { return (getResource().getRestartAttempts().isMandatory())?"true":"false";}
  public String getRestartAttemptsReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getRestartAttempts().isReadOnly())?"true":"false";}
  public String getStartAttemptsMandatory() { return (getResource().getStartAttempts().isMandatory())?"true":"false";}
  public String getStartAttemptsReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getStartAttempts().isReadOnly())?"true":"false";}
  public String getStartDependencyMandatory() { return (getResource().getStartDependency().isMandatory())?"true":"false";}
  public String getStartDependencyReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getStartDependency().isReadOnly())?"true":"false";}
  public String getStartTimeoutMandatory() { return (getResource().getStartTimeout().isMandatory())?"true":"false";}
  public String getStartTimeoutReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getStartTimeout().isReadOnly())?"true":"false";}
  public String getStopDependencyMandatory() { return (getResource().getStopDependency().isMandatory())?"true":"false";}
  public String getStopDependencyReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getStopDependency().isReadOnly())?"true":"false";}
  public String getStopTimeoutMandatory() { return (getResource().getStopTimeout().isMandatory())?"true":"false";}
  public String getStopTimeoutReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getStopTimeout().isReadOnly())?"true":"false";}
  public String getStartConcurrencyMandatory() { return (getResource().getStartConcurrency().isMandatory())?"true":"false";}
  public String getStartConcurrencyReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getStartConcurrency().isReadOnly())?"true":"false";}
  public String getStopConcurrencyMandatory() { return (getResource().getStopConcurrency().isMandatory())?"true":"false";}
  public String getStopConcurrencyReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getStopConcurrency().isReadOnly())?"true":"false";}
  public String getUptimeThresholdMandatory() { return (getResource().getUptimeThreshold().isMandatory())?"true":"false";}
  public String getUptimeThresholdReadOnly() {return (isResourceWizard() && isEditOperation() && getResource().getUptimeThreshold().isReadOnly())?"true":"false";}

  /**
   * Selection between server pools and hosts for restricted placement
   * @return
   */
  public String getRestrictPlacementRadio() {
    if(!HASUtil.isProperString(m_restrictPlacementRadio)) {
      m_restrictPlacementRadio = "ServerPools";
    }
    return m_restrictPlacementRadio;
  }

  public void setRestrictPlacementRadio(String restrictPlacementRadio) {
    // A blank value keeps the previous selection, but the clearing below still runs.
    if(HASUtil.isProperString(restrictPlacementRadio)) {
      this.m_restrictPlacementRadio = restrictPlacementRadio;
    }
    // Change the appropriate value in the member resourceTemplate
    if("restrictPlacement".equals(this.getPlacementRadio())) {
      // Only the field not in use is cleared: choosing server pools empties hosting members, and
      // any other choice empties server groups.
      if("ServerPools".equals(m_restrictPlacementRadio)) {
        this.getResource().getHostingMembers().setValue("");
      } else {
        this.getResource().getServerGroups().setValue("");
      }
    }
  }

  /**
   * Method called to display load as one of the attributes
   * @return
   */
  public boolean getDisplayLoad() {
    return ("clusterwide".equals(this.getPlacementRadio()) &&
        this.isGlobal() && this.isShowAdvancedForAddGeneral());
  }

  public String getServerPoolApplicableForCardinality() {
    String placementRadio = this.getPlacementRadio();
    // Cardinality from the server pool size applies to favored placement and to restricted
    // placement by pools, not to clusterwide placement or restricted placement by hosts.
    if("clusterwide".equals(placementRadio)) {
      return "no";
    }
    else if("restrictPlacement".equals(placementRadio)) {
      return ("ServerPools".equals(this.getRestrictPlacementRadio())) ? "yes":"no";
    }
    else {
      return "yes";
    }
  }
}
