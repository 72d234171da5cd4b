/*
 * Models a managed resource as a three-level tree: the resource, its CardinalityInfo children, and
 * each child's IndexInfo leaves, with status rolled up from the leaves. A cardinality's current
 * and target status are derived from its index entries, and the resource's status from its
 * cardinalities, by a similar precedence: all online gives ONLINE, any online gives
 * PARTIALLY_ONLINE, then OFFLINE, QUANDARY and finally UNKNOWN. Per-X attribute values are cached
 * in perXMap, regrouped by cardinality or server and index into resourcePerXDataModel, and
 * flattened into ViewableInstancePerX rows whose disclosure flags live in hideShowPerXList. These
 * caches are built lazily and only rebuilt through the reset methods. Status text, priorities,
 * icons and the summary UI node take localized text from the attached ResourceBundle, so setBundle
 * must run before them.
 */
package oracle.sysman.has.resources;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.has.Attribute;
import oracle.sysman.has.PerX;
import oracle.sysman.has.ResourceTemplate;
import oracle.sysman.has.resourceTypes.ResourceType;
import oracle.sysman.has.util.HASUtil;

/**
 * A resource definition extended with runtime status, per-X views and display helpers; clone gives
 * the copy its own perXMap.
 */
public class Resource extends ResourceTemplate implements Cloneable {
  
  /**
   * Null until setBundle is called; every localized label below reads it, and it is handed to each
   * ViewableInstancePerX row.
   */
  private ResourceBundle m_resourcesBundle = null;
 
  private Vector m_myDependents = null;
  
  String m_myDependentsString;
  String m_iDependOnString;

  /**
  *  Maps a key (which can be either cardinalityID or SERVER name) to hashmap of perx corresponding to key keys 
  *  of hashmap is "index ID" values of hashmap is perX.
  */
  HashMap<String, HashMap<String, List<PerX>>> resourcePerXDataModel;

  /**
   * true indicates that a PerX is selected will be shown if false then hidden
   */
  private List<Boolean> hideShowPerXList;
  
  public String getIDependOnString() {
    return m_iDependOnString;
  }

  public void setIDependOnString(String newIDependOnString) {
    m_iDependOnString = newIDependOnString;
  }

  public String getMyDependentsString() {
    return m_myDependentsString;
  }
  
  public void setMyDependentsString(String newMyDependentsString) {
    m_myDependentsString = newMyDependentsString;
  }


  
  /**
   * setCurrentStatus(String) writes this field, while getCurrentStatus derives its value from
   * cardinalResources instead of reading it.
   */
  public Status currentStatus;
  public Status targetStatus;
  /**
   * When this holds a proper string, getRunningHosts returns it unchanged; otherwise
   * getRunningHosts may compute and store a comma-separated host list here.
   */
  public String runningHosts;
  
  /**
   * Null until getCardinalityInfo or setCardinalResources runs; the status methods treat null or
   * empty as UNKNOWN.
   */
  private List<CardinalityInfo> cardinalResources;

  /**
   * <p>returns <code>hideShowPerXList</code></p>
   * @return
   */
  public List<Boolean> getHideShowPerXList() {
    // Built lazily with one false flag per viewable row, so every row starts hidden; getting the
    // size may itself build resourcePerXDataModel.
    if(hideShowPerXList == null) {
      hideShowPerXList = new ArrayList<Boolean>();
      int size = 0;
      size = getViewableInstancePerXList().size();
      for(int i = 0; i < size; i++) {
        hideShowPerXList.add(false);
      }
    }
    return hideShowPerXList;
  }

  /**
   * <p>sets <code>HideShowPerxList</code></p>
   * @param hideShowPerXList
   */
  public void setHideShowPerXList(List<Boolean> hideShowPerXList) {
    this.hideShowPerXList = hideShowPerXList;
  }
  
  /**
   * <p>The side effect is that next time <code>getHideShowPerXList()</code> is invoked it rebuilds the list
   * from the viewable instance list.</p>
   */
  public void resetHideShowPerXList() {
    hideShowPerXList = null;
  }
  
  /**
   * Wraps each flag in its own row under the key "disclosed", keeping list order, so row i carries
   * flag i.
   */
  public GenDataObjectList getHideShowGenDataObjectList() {
    GenDataObjectList resExpData = new GenDataObjectList();
    DictionaryData oneRow = null;
    for(int i = 0; i < getHideShowPerXList().size(); i++) {
      oneRow = new DictionaryData();
      oneRow.put("disclosed", getHideShowPerXList().get(i));
      resExpData.addItem(oneRow);
    }
    return resExpData;
  }

  /**
   * <p>The side effect being that if viewableinstancelist has more entries it will keep adding new entries.</p>
   */
  public void syncHidShowPerXList() {
    // Only grows the list: missing trailing flags are added as false and existing flags keep their
    // positions. Example: 5 viewable rows and 3 flags append 2 false entries; 2 rows and 3 flags
    // leave the list untouched.
    List<Boolean> hideShowPerXList = getHideShowPerXList();
    List<ViewableInstancePerX> viewableInstancePerXList = getViewableInstancePerXList();
    if(viewableInstancePerXList.size() > hideShowPerXList.size()) {
      int i = viewableInstancePerXList.size() - hideShowPerXList.size();
      for(int j = 0; j < i; j++) {
        hideShowPerXList.add(false);
      }
    }
  }

  /**
   * <p>Map mapping <code>cardinality ID</code> (or server name) to
   * <code>index ID</code> to a list of {@link PerX}
   * 
   * @return
   */
  public HashMap<String, HashMap<String, List<PerX>>> getResourcePerXDataModel() {
    // Once built, the cached model is returned as is until reconstructResourcePerXDataModel clears
    // it.
    if(resourcePerXDataModel != null) {
      return resourcePerXDataModel;
    }

    resourcePerXDataModel = new HashMap<String, HashMap<String, List<PerX>>>();

    List<PerX> perXList = getPerXList();
    for(PerX perX : perXList) {
      // A PerX with neither a cardinality ID nor a server name has no place in the model and is
      // dropped.
      if(perX.getCardinalityID() == null && perX.getServerName() == null) {
        continue;
      }
      String cardinalityId = null;
      // Cardinality ID takes precedence over server name, so a PerX with cardinality "2" and
      // server "srvA" is filed under "2".
      if(perX.getCardinalityID() != null) {
        cardinalityId = perX.getCardinalityID();
      } else {
        cardinalityId = perX.getServerName();
      }

      // Fetches or creates the index map and the list for this PerX's index ID; both are put back
      // below so newly created containers get registered.
      HashMap<String, List<PerX>> indexMap = resourcePerXDataModel.get(cardinalityId);
      List<PerX> instancePerXList = null;
      if(indexMap == null) {
        indexMap = new HashMap<String, List<PerX>>();
        instancePerXList = new ArrayList<PerX>();
      } else {
        instancePerXList = indexMap.get(perX.getIndexID());
        if(instancePerXList == null) {
          instancePerXList = new ArrayList<PerX>();
        }
      }

      // Example: two PerX with cardinality "1" and index "3" give the model {"1": {"3": [first,
      // second]}}.
      instancePerXList.add(perX);
      indexMap.put(perX.getIndexID(), instancePerXList);
      resourcePerXDataModel.put(cardinalityId, indexMap);
    }
    return resourcePerXDataModel;
  }

  /**
   * <p>This methods returns list of {@link ViewableInstancePerX} objects. Each {@link ViewableInstancePerX}
   * represents a cardinality ID + IndexId combination. Thus <code>cardinalityId=1 indexId=1</code> combination
   * will form ViewableInstancePerX will compose of perX objects corresponding  to <code>'cardinalityId=1 indexId=1'</code>
   * </p>
   * @return
   */
  public List<ViewableInstancePerX> getViewableInstancePerXList() {
    // Builds a new list on each call, in HashMap key order, so rows come out unsorted and a caller
    // should not rely on a particular sequence.
    List<ViewableInstancePerX> viewList = new ArrayList<ViewableInstancePerX>();
    ViewableInstancePerX vIpX = null;
    HashMap<String, HashMap<String, List<PerX>>> dataModel = getResourcePerXDataModel();
    for(String cardinalityID : dataModel.keySet()) {
      for(String indexID : dataModel.get(cardinalityID).keySet()) {
        // Index ID "-1" marks an entry with a cardinality but no index; its row gets an empty
        // index ID instead.
        if("-1".equals(indexID)) {
          //cardinality id with no index ID
          vIpX = new ViewableInstancePerX(cardinalityID, "", dataModel.get(cardinalityID).get(indexID), m_resourcesBundle);
          viewList.add(vIpX);
          continue;
        }
        vIpX =
            new ViewableInstancePerX(cardinalityID, indexID, dataModel.get(cardinalityID).get(indexID), m_resourcesBundle);
        viewList.add(vIpX);
      }
    }
     return viewList;    
  }
  
  /**
   * Drops the cached model and rebuilds it at once; hideShowPerXList is left as it was, so callers
   * pair this with resetHideShowPerXList or syncHidShowPerXList.
   */
  public void reconstructResourcePerXDataModel() {
    this.resourcePerXDataModel = null;
    getResourcePerXDataModel();
  }

  /**
   * <p>Returns the {@link ResourceBundle} attached to this {@link Resource}.</p>
   */
  @Override
  public ResourceBundle getBundle() {
    return m_resourcesBundle;
  }

  public void setBundle(ResourceBundle m_resourcesBundle) {
    this.m_resourcesBundle = m_resourcesBundle;
  }

  /**
   * <p>returns <code>m_myDependents</code>.</p>
   * @return
   */
  public Vector getMyDependents() {
    return m_myDependents;
  }

  public void setMyDependents(Vector dependents) {
    this.m_myDependents = dependents;
  }

  /**
   * <p>Returns the cardinality info object for the given cardinality id,
   * creating and registering a new one if none exists yet.</p>
   * @return
   */
  public CardinalityInfo getCardinalityInfo(String cardinalityId) {
    // Looks up an entry by ID, matching null to null; if none matches, a new CardinalityInfo is
    // created and appended. Example: asking for "2" twice returns the same object the second time.
    CardinalityInfo ci = null;
    // First call with no list yet: creates the list and seeds it with the requested entry.
    if(cardinalResources == null) {
      cardinalResources = new ArrayList<CardinalityInfo>();
      ci = new CardinalityInfo(cardinalityId);
      cardinalResources.add(ci);
      return ci;
    }
    for(CardinalityInfo ci2 : cardinalResources) {
      if(ci2.getCardinalityId() != null) {
        if(ci2.getCardinalityId().equals(cardinalityId)) {
          return ci2;
        }
      } else {
        if(cardinalityId == null) {
          return ci2;
        }
      }
    }
    ci = new CardinalityInfo(cardinalityId);
    cardinalResources.add(ci);
    return ci;
  }


  /**
   * A last restart of zero or below means no restart time is known, so null is returned.
   */
  public Date getUpSince() {
    long lastRestart = getLastRestart();
    if (lastRestart <= 0) {
      return null; 
    }
    return new Date(lastRestart);
  }

  /**
   * The "n/a" fallback is a literal, not a bundle string; a known time uses Date.toString
   * formatting.
   */
  public String getViewableUpSince() {
    Date date = null;
    if((date = getUpSince()) == null) {
      return "n/a";
    }
    return date.toString();
  }
  
  public long getLastRestart() {
    // Keeps the largest positive restart time across cardinalities, or 0 when none has one.
    // Example: values 100, 0, 250 give 250.
    long earliestDate = 0L;
    if (cardinalResources != null) {
      for (CardinalityInfo ci : cardinalResources) {
        long lastRestart = ci.getLastRestart();
        if (lastRestart > 0) {
          if (lastRestart > earliestDate) earliestDate = lastRestart;
        }
      }
    }
    return earliestDate;
  }
  
  /**
   * A null host name returns null at once; otherwise the first cardinality whose host equals it
   * wins. Expects cardinalResources to be populated, since the loop reads it directly.
   */
  public CardinalityInfo getCardinalityInfoByHostName(String hostName) {
    if(hostName == null) {
      return null;
    }
    for(CardinalityInfo ci : cardinalResources) {
      if(hostName.equals(ci.getHostName())) {
        return ci;
      }
    }
    return null;
  }

  /**
   * Fixed at ROOT_RESOURCE; setLevel does not change it.
   */
  public Level getLevel() {
    return Level.ROOT_RESOURCE;
  }
  
  /**
   * <p>This method is local to "Resource" class to create new cardinality info.</p>
   * @param cardinalityId
   * @param hostName
   * @return
   */
  public CardinalityInfo createNewCardinalityInfo(String cardinalityId, String hostName) {
    return new CardinalityInfo(cardinalityId, hostName);
  }

  /**
   * Does nothing with its argument, so getLevel keeps returning ROOT_RESOURCE.
   */
  public void setLevel(Level level) {
  }
  
  public boolean getInternalResource() {
	 return isInternalResource();
  }
  
  /**
   * A resource counts as internal when its name begins with "ora."; the name must be non-null
   * here.
   */
  public boolean isInternalResource() {
    if (getName().startsWith("ora.")) {
      return true;
    }
    return false;
  }

  /**
   * A status is made up by the CardinalityInfo objects that make up the
   * resource based on the cardinality of the resource. The CardinalityInfo 
   * details are inferred based on the IndexInfo objects. An IndexInfo is
   * at the lowest level of hierarchy.
   */
  
  public enum Status {
    /**
     * Status values shared by the resource, cardinality and index levels.
     */
    ONLINE, OFFLINE, PARTIALLY_ONLINE, QUANDARY, UNKNOWN
  };

  public enum Level {
    ROOT_RESOURCE, CARDINAL, INDEX
  };


  /**
   * Inner counter holder filled by the summary methods; every count is zero until set.
   */
  public class SummaryViewable {
    int total;
    int up;
    int down;
    int quandary;
    int unknown;
    
    public int getDown() {
      return down;
    }
    public void setDown(int down) {
      this.down = down;
    }
    public int getTotal() {
      return total;
    }
    public void setTotal(int total) {
      this.total = total;
    }
    public int getUp() {
      return up;
    }
    public void setUp(int up) {
      this.up = up;
    }
    public void setQuandary(int quandary) {
      this.quandary = quandary;
    }
    public int getQuandary() {
      return quandary;
    }
    public void setUnknown(int unknown) {
      this.unknown = unknown;
    }
    public int getUnknown() {
      return unknown;
    }
  } 
  
  /**
   * <p>returns {@link SummaryViewable} object rendered by summary of the status of various 
   * cardinalities</p>
   * @return SummaryViewable
   */
  public SummaryViewable getSummary() {
    // Adds up each cardinality's summary, which counts index entries, so the totals are index
    // counts over all cardinalities. Example: two cardinalities with 3 indexes each, one of them
    // OFFLINE, give total 6, up 5, down 1.
    SummaryViewable sv = new SummaryViewable();
    int up = 0;
    int down = 0;
    int total = 0;
    int unknown = 0;
    int quandary = 0;
    Resource.Status status = null;

    if(cardinalResources != null) {
      for(CardinalityInfo ci : cardinalResources) {
        up += ci.getSummary().getUp();
        down += ci.getSummary().getDown();
        unknown += ci.getSummary().getUnknown();
        quandary += ci.getSummary().getQuandary();
        total += ci.getSummary().getTotal();
      }
    }
    sv.setDown(down);
    sv.setUp(up);
    sv.setQuandary(quandary);
    sv.setUnknown(unknown);
    sv.setTotal(total);
    return sv;
  }
  
  /**
   * <p>returns {@link SummaryViewable} object rendered by summary of the target status of various 
   * cardinalities</p>
   * @return SummaryViewable
   */
  public SummaryViewable getTargetSummary() {
    // Same aggregation as getSummary, but over each cardinality's target summary.
    SummaryViewable sv = new SummaryViewable();
    int up = 0;
    int down = 0;
    int total = 0;
    int unknown = 0;
    int quandary = 0;
    Resource.Status status = null;
    
    if(cardinalResources != null) {
      for(CardinalityInfo ci : cardinalResources) {
        up += ci.getTargetSummary().getUp();
        down += ci.getTargetSummary().getDown();
        unknown += ci.getTargetSummary().getUnknown();
        quandary += ci.getTargetSummary().getQuandary();
        total += ci.getTargetSummary().getTotal();
      }
    }
    sv.setDown(down);
    sv.setUp(up);
    sv.setQuandary(quandary);
    sv.setUnknown(unknown);
    sv.setTotal(total);
    return sv;
  }
  
  /**
   * Sort key where lower means healthier: ONLINE 1, PARTIALLY_ONLINE 2, OFFLINE 3, QUANDARY 4,
   * UNKNOWN 5; a null status sorts with UNKNOWN.
   */
  public int getStatusAsPriority() {
    Status status = getCurrentStatus();
    if(status == null) {
      return 5;
    }
    switch(status) {
      case ONLINE:
        return 1;
      case PARTIALLY_ONLINE:
        return 2;
      case OFFLINE:
        return 3;
      case UNKNOWN:
        return 5;
      case QUANDARY:
        return 4;
    }
    return 0;
  }
  
  /**
   * <em>composite state priority:</em>
   * <ul>
   * <li> 4 - unknown</li>
   * <li> 3 - error</li>
   * <li> 2 - warning</li>
   * <li> 1 - up</li>
   * </ul>
   */  
  public int getStateDetailsAsPriority() {
    // Uses only the severity token at index 0 of getStatusDetails, so a bundle must already be
    // attached.
    String stateDetails[] = getStatusDetails();
    String stateDetailsString = stateDetails[0];
    if("ERROR".equals(stateDetailsString)) {
      return 3;
    } else if("WARNING".equals(stateDetailsString)) {
      return 2;
    } else if("UP".equals(stateDetailsString)) {
      return 1;
    } 
    return 4;
  }

  /**
   * <p>Returns the severity and the localized description of the current status.</p>
   * @return
   */
  public String[] getStatusDetails() {
    // Each branch compares the string form of the derived status and pairs a severity token with a
    // localized description.
    if(getStatus().equals("ONLINE")) {
      return new String[] {"UP", getBundle().getString("STATUS_DET_UP")};
    } 
    
    // Partial status is ERROR if any index's current status differs from its target, else WARNING.
    // Example: one index OFFLINE with target ONLINE gives ERROR, while indexes all at their
    // targets give WARNING.
    if(getStatus().equals("PARTIALLY_ONLINE")) {
      // PARTIALLY_ONLINE is only derived from a non-empty cardinalResources, so the list is
      // present here.
      for(CardinalityInfo ci : cardinalResources) {
        for(CardinalityInfo.IndexInfo ii : ci.getIndexResources()) {
          if(!ii.getStatus().equals(ii.getTargetStatus())) {
            return new String[] {"ERROR", getBundle().getString("STATUS_DET_PO_ERROR")};
          }
        }
      }
      return new String[] {"WARNING", getBundle().getString("STATUS_DET_PO_WARN")};  
    }    
  
    if (getStatus().equals("QUANDARY")) {
      return new String[] {"WARNING", getBundle().getString("STATUS_DET_QUANDARY")};
    }
    
    if(getStatus().equals("UNKNOWN")) {
      return new String[] {"ERROR", getBundle().getString("STATUS_DET_UNKNOWN")}; 
    }    
    
    // Anything left, in practice OFFLINE, is reported as ERROR.
    return new String[] {"ERROR", getBundle().getString("STATUS_DET_OFFLINE")};
  }

  /**
   * Case-insensitive match against the enum names, so "online" gives ONLINE; an unmatched string
   * gives null, and the argument must be non-null since it is dereferenced.
   */
  public static Resource.Status convertStringToStatus(String status) {
    if (status.equalsIgnoreCase(Status.ONLINE.toString())) {
      return Status.ONLINE;
    } else if (status.equalsIgnoreCase(Status.OFFLINE.toString())) {
        return Status.OFFLINE;
    } else if (status.equalsIgnoreCase(Status.PARTIALLY_ONLINE.toString())) {
        return Status.PARTIALLY_ONLINE;
    } else if (status.equalsIgnoreCase(Status.QUANDARY.toString())) {
        return Status.QUANDARY;
    } else if (status.equalsIgnoreCase(Status.UNKNOWN.toString())) {
        return Status.UNKNOWN;
    } 
    return null;
  }
    
  private String internalResourceTargetName;
  private String internalResourceTargetType;
  
  public String getInternalResourceTargetName() {
    return internalResourceTargetName;
  }

  public void setInternalResourceTargetName(String internalResourceTargetName) {
    this.internalResourceTargetName = internalResourceTargetName;
  }

  public String getInternalResourceTargetType() {
    return internalResourceTargetType;
  }

  public void setInternalResourceTargetType(String internalResourceTargetType) {
    this.internalResourceTargetType = internalResourceTargetType;
  }
  
  /**
   * Sets the inherited name, type and description fields directly.
   */
  public Resource(String name, String type, String description) {
    this.name = name;
    this.type = type;
    this.description = description;
  }
  
  public Resource(ResourceType rt) {
    super(rt);
  }
  
  public Resource() {
    name = null;
  }
  
  /**
   * Copies only the editable and mandatory flags from the type's attribute onto the resource's
   * attribute; skips quietly when either is missing.
   */
  private void mergeAttributeDetails(Attribute resAtt, Attribute typeAtt) {
    if (resAtt == null || typeAtt == null) {
      return;
    }
    resAtt.setEditable(typeAtt.isEditable());
    resAtt.setMandatory(typeAtt.isMandatory());
  }
  
  /**
   * Matches user-defined string and int attributes by name against the type's attributes of the
   * same kind; attributes with no match keep their flags.
   */
  public void mergeUserDefinedAttributeDetails(ResourceType rt) {
    Attribute otherAtt;
    
    if (userDefinedStrAttrs != null) {
      for (Attribute attr : userDefinedStrAttrs) {
        otherAtt = rt.getUserDefinedStringAttributeByName(attr.getName());
        mergeAttributeDetails(attr, otherAtt);
      }
    }
    
    if (userDefinedIntAttrs != null) {
      for (Attribute attr : userDefinedIntAttrs) {
        otherAtt = rt.getUserDefinedIntAttributeByName(attr.getName());
        mergeAttributeDetails(attr, otherAtt);
      }
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Gives the copy its own perXMap holding the same PerX objects, so adding or removing entries
    // in the copy leaves the original's map alone; getPerXMap builds the original's cache first if
    // needed.
    Resource res = (Resource) super.clone();
    res.perXMap = new HashMap<String, PerX>(this.getPerXMap());    
    return res;
  }
 
  public void setCurrentStatus(String status) {
    // Parses through convertStringToStatus, so an unrecognized string stores null.
    currentStatus = convertStringToStatus(status);
  }
  
  public String getStatus() {
    // Never null, since getCurrentStatus always returns one of the constants.
    return getCurrentStatus().toString();
  }

  /**
   * No cardinalities means nothing to infer from, so UNKNOWN.
   */
  public Status getCurrentStatus() {
    // if current status is not available infer from the child components.
    if (cardinalResources == null || cardinalResources.isEmpty()) {
      return Status.UNKNOWN;
    }
    
    boolean atleastOneUp = false;
    boolean atleastOnePartiallyUp = false;
    boolean atleastOneDown = false;
    boolean atleastOneQuandary = false;
    boolean atleastOneUnknown = false;
    
    // Records which statuses occur among the cardinalities; the checks after the loop turn them
    // into one status.
    for (CardinalityInfo ci : cardinalResources) {
      Status ciCurrentStatus = ci.getCurrentStatus();
      if (ciCurrentStatus == Status.ONLINE) {
        atleastOneUp = true;
      } else if (ciCurrentStatus == Status.PARTIALLY_ONLINE) {
          atleastOnePartiallyUp = true;
      } else if (ciCurrentStatus == Status.OFFLINE) {
          atleastOneDown = true;
      } else if (ciCurrentStatus == Status.QUANDARY) {
          atleastOneQuandary = true;
      } else if (ciCurrentStatus == Status.UNKNOWN) {
          atleastOneUnknown = true;
      }
    }
   
    // Precedence: all ONLINE gives ONLINE; any ONLINE or PARTIALLY_ONLINE gives PARTIALLY_ONLINE;
    // then only OFFLINE gives OFFLINE; QUANDARY without UNKNOWN gives QUANDARY; else UNKNOWN.
    // Example: OFFLINE and QUANDARY give QUANDARY, OFFLINE and UNKNOWN give UNKNOWN.
    if (atleastOneUp && !atleastOnePartiallyUp && !atleastOneDown && !atleastOneQuandary && !atleastOneUnknown) { // All status are online
      return Status.ONLINE;
    } else if (atleastOneUp || atleastOnePartiallyUp) {
        return Status.PARTIALLY_ONLINE;  
    } else {
        if (atleastOneDown && !atleastOneUnknown && !atleastOneQuandary) { // All status are offline
          return Status.OFFLINE;
        }
        if (atleastOneQuandary && !atleastOneUnknown) {
          return Status.QUANDARY;
        }
        return Status.UNKNOWN; // at least one component is unknown set it as the status of the resource.      
    }
  }

  /**
   * Same roll-up as getCurrentStatus, applied to each cardinality's target status.
   */
  public Status getTargetStatus() {
    if (cardinalResources == null || cardinalResources.isEmpty()) {
      return Status.UNKNOWN;
    }
    
    boolean atleastOneUp = false;
    boolean atleastOneDown = false;
    boolean atleastOneQuandary = false;
    boolean atleastOneUnknown = false;
    boolean atleastOnePartiallyUp = false;
    
    for (CardinalityInfo ci : cardinalResources) {
      Status ciTargetStatus = ci.getTargetStatus();
      if (ciTargetStatus == Status.ONLINE) {
        atleastOneUp = true;
      } else if(ciTargetStatus == Status.PARTIALLY_ONLINE) {
        atleastOnePartiallyUp = true;
      } else if (ciTargetStatus == Status.OFFLINE) {
        atleastOneDown = true;
      } else if (ciTargetStatus == Status.QUANDARY) {
        atleastOneQuandary = true;
      } else if (ciTargetStatus == Status.UNKNOWN) {
        atleastOneUnknown = true;
      }
    }
   
    if (atleastOneUp && !atleastOnePartiallyUp && !atleastOneDown && !atleastOneQuandary && !atleastOneUnknown) { // All status are online
      return Status.ONLINE;
    } else if (atleastOneUp || atleastOnePartiallyUp) {
        return Status.PARTIALLY_ONLINE;  
    } else {
        if (atleastOneDown && !atleastOneUnknown && !atleastOneQuandary) { // All status are offline
          return Status.OFFLINE;
        }
        if (atleastOneQuandary && !atleastOneUnknown) {
          return Status.QUANDARY;
        }
        return Status.UNKNOWN; // at least one component is unknown set it as the status of the resource.      
    }
  }

  public String getTargetStatusInString() {
    return getTargetStatus().toString();
  }

  public void setRunningHosts(String runningHosts) {

    this.runningHosts = runningHosts;
  }

  /**
   * Example: a 95-character host list becomes its first 80 characters plus "(...)", 85 characters
   * in all; null passes through.
   */
  public String getViewableRunningHosts() {
    String viewableRunningHosts = getRunningHosts();
    /* If the length of the host string exceeds 80 characters truncate the string to 80 chars and append "(...)". */
    if(viewableRunningHosts != null && viewableRunningHosts.length() > 80) {
      viewableRunningHosts = viewableRunningHosts.substring(0, 80) + "(...)";
    }
    return viewableRunningHosts;
  }
  
  /**
   * A host list already stored in runningHosts is returned without recomputing, even if statuses
   * change later.
   */
  public String getRunningHosts() {
    
    StringBuilder sb = new StringBuilder();

    if (HASUtil.isProperString(runningHosts)) {
      return runningHosts;
    }

    // Only for an ONLINE or PARTIALLY_ONLINE resource, joins the host names of cardinalities that
    // are up or partly up, comma-separated, and stores the result. Example: hosts h1 (ONLINE), h2
    // (OFFLINE), h3 (PARTIALLY_ONLINE) give "h1,h3".
    if ((getCurrentStatus() == Status.ONLINE) || (getCurrentStatus() == Status.PARTIALLY_ONLINE)) {
      for (CardinalityInfo ci : cardinalResources) {
        Status ciCurrentStatus = ci.getCurrentStatus();
        if (ciCurrentStatus == Status.ONLINE || ciCurrentStatus == Status.PARTIALLY_ONLINE) {
          // A comma is added only once the builder already holds text, so the list has no leading
          // comma.
          if (HASUtil.isProperString(sb.toString())) {
            sb.append(",").append(ci.getHostName());
          } else {
            sb.append(ci.getHostName());
          }
        }
      }
      runningHosts = sb.toString();
    }
    return runningHosts;
  }

  public String[] getRunningHostsArray() {
    // Requires getRunningHosts to return non-null; a single host gives a one-element array.
    return getRunningHosts().split(",");
  }
  
  public String[] getRunningHostsArrayForEvalFail() {

    String[] rHostsArray = null;
    String hosts = getRunningHosts();
    StringBuilder sb = null;

    // With more than one host an extra "ALL" entry is appended. Example: "h1,h2" gives [h1, h2,
    // ALL], while "h1" gives [h1].
    if (hosts.indexOf(",") != -1) {
      sb = new StringBuilder(hosts);
      
      sb.append(",").append("ALL");
      rHostsArray = sb.toString().split(",");
    } else {
        rHostsArray = hosts.split(",");
    }
    
    return rHostsArray;
  }
  
  /**
   * Table column mapping: 0 name, 1 cardinality, 2 status, 3 target status, 4 running hosts, 5
   * type, 6 owner; any other index gives "".
   */
  public String getDataAtColumn(int col) {
    switch(col) {
      case 0:
        return getName();
      case 1:
        return getCardinality().getValue();
      case 2:
        return getStatus();
      case 3:
        return getTargetStatusInString();
      case 4:
        return getRunningHosts();
      case 5:
        return getType();
      case 6:
          return getOwner();
      default:
    }
    return "";
  }

  /**
   * The image key is the current status name.
   */
  public String getImage() {
    return getStatus();
  }

  public List<CardinalityInfo> getCardinalResources() {
    return cardinalResources;
  }

  public void setCardinalResources(List<CardinalityInfo> cardinalResources) {
    this.cardinalResources = cardinalResources;
  }

  
  
  /**
   * Each resource will have associated CardinalityInfo objects
   * depending on the cardinality of the resource.
   * It is up to the user to populate the status for the 
   * components of the CardinalityInfo object. This object
   * will help us infer the status of the resource.
   */  
  
  public class CardinalityInfo {
    private String cardinalityId;
    private Status targetStatus;

    /**
     * Null until addIndexInfo or setIndexResources supplies entries; the status methods treat null
     * or empty as UNKNOWN.
     */
    private List<IndexInfo> indexResources;
    private String hostName;


    public CardinalityInfo(String cardinalityId) {
      this.cardinalityId = cardinalityId;
    }

    public CardinalityInfo(String cardinalityId, String hostName) {
      this.cardinalityId = cardinalityId;
      this.hostName = hostName;
    }


    /**
     * <p>returns the latest restart time among the index resources</p>
     * @return long
     */
    public long getLastRestart() {
      // Keeps the largest positive index restart time, or 0 when none is known.
      long earliestDate = 0L;

      if (indexResources == null) {
        return earliestDate;
      }
      for (IndexInfo ii : indexResources) {
        if (ii.getLastRestart() > 0) {
          if (ii.getLastRestart() > earliestDate) earliestDate = ii.getLastRestart();
        }
      }
      return earliestDate;

    }
    
    public String getViewableUpSince() {
      Date date = null;
      if((date = getUpSince()) == null) {
        return "n/a";
      }
      return date.toString();
    }

    public Date getUpSince() {
      long lastRestart = getLastRestart();
      // getLastRestart never returns a negative value, so a check for 0 covers the no-restart
      // case.
      if (lastRestart == 0) {
        return null;
      }
      return new Date(lastRestart);
    }

    public Level getLevel() {
      return Level.CARDINAL;
    }
    
    /**
     * <p>return resource to which this cardinality info is attached to..</p>
     * @return Resource
     */
    public Resource getResource() {
      // The enclosing resource this cardinality was created through.
      return Resource.this;
    }

    

    public String getTargetStatusInString() {
      return getTargetStatus().toString();
    }

    /**
     * Index entries without a target report UNKNOWN, so they block ONLINE. Example: ONLINE,
     * ONLINE, OFFLINE give PARTIALLY_ONLINE; OFFLINE and UNKNOWN give UNKNOWN; a PARTIALLY_ONLINE
     * target sets none of the flags.
     */
    public Status getTargetStatus() {
      if ((indexResources == null) || (indexResources.size() == 0)) { // no index resource objects
        return Status.UNKNOWN;
      } else { // must infer the target status from the index resources..
        
        boolean atleastOneUp = false;
        boolean atleastOneDown = false;
        boolean atleastOneQuandary = false;
        boolean atleastOneUnknown = false;
        
        for (IndexInfo ii : indexResources){
          if (ii.getTargetStatus() == Status.ONLINE){
            atleastOneUp = true;
          } else if (ii.getTargetStatus() == Status.OFFLINE){
            atleastOneDown = true; 
          } else if (ii.getTargetStatus() == Status.QUANDARY){
            atleastOneQuandary = true; 
          } else if (ii.getTargetStatus() == Status.UNKNOWN){
            atleastOneUnknown = true; 
          }
        }
        
        if (atleastOneUp && !atleastOneDown && !atleastOneQuandary && !atleastOneUnknown) { // All status are online
          return Status.ONLINE;
        }
        else if (atleastOneUp) // Some online, some not
          return Status.PARTIALLY_ONLINE;  
        else if (atleastOneDown && !atleastOneUnknown && !atleastOneQuandary) { // All status are offline
          return Status.OFFLINE;
        }
        else if (atleastOneQuandary &&  !atleastOneUnknown)
          return Status.QUANDARY;
                
        return Status.UNKNOWN; // at least one component is unknown set it as the status of the resource.
      }
    }

    public String getHostName() {
      return hostName;
    }

    /**
     * <p>returns the host name when this cardinality is (partially) online and has a host name,
     * otherwise a label built from the cardinality ID</p>
     * 
     * @return String
     */
    public String getName() {
      // The host name is shown only while this cardinality is up or partly up and the host is
      // non-blank; otherwise the label is the localized prefix from the outer bundle, " : ", and
      // the ID.
      if (((getCurrentStatus() == Status.ONLINE || getCurrentStatus() == Status.PARTIALLY_ONLINE) && ((hostName != null) && (!"".equals(hostName.trim()))))) {
        return hostName;
      }
      return (getBundle().getString("SPECIFY_CARDINALITY_ID") + " : " + cardinalityId);
     }
    
    /**
     * Same as {@link #getName()} but uses the given bundle for the label.
     * @param resBundle
     * @return
     */
    public String getName(ResourceBundle resBundle) {
      // Same as getName(), but when the resource's cardinality value is not a proper string, only
      // the bare cardinality ID is returned.
      if (((getCurrentStatus() == Status.ONLINE || getCurrentStatus() == Status.PARTIALLY_ONLINE) && ((hostName != null) && (!"".equals(hostName.trim()))))) {
        return hostName;
      }
      
      /* If the resource's cardinality is not specified just display the cardinality id. */
      if(!HASUtil.isProperString(getResource().getCardinality().getValue()))
        return cardinalityId;
      else
      return (resBundle.getString("SPECIFY_CARDINALITY_ID")  + " : " + cardinalityId);
     }

    public void setHostName(String hostName) {
      this.hostName = hostName;
    }

    public String getCardinalityId() {
      return cardinalityId;
    }

    public void setCardinalityId(String cardinalityId) {
      this.cardinalityId = cardinalityId;
    }
    
    public String getStatus() {
      return getCurrentStatus().toString();     
    }
    

    /**
     * <p>The status is inferred from the IndexInfo objects of this cardinality.</p>
     * @return Status
     */
    public Status getCurrentStatus() {
      
      // Uses each index's current status; an index with null status sets no flag. Example:
      // [ONLINE, null] sets only atleastOneUp and yields ONLINE; [ONLINE, OFFLINE] yields
      // PARTIALLY_ONLINE.
      if ((indexResources == null) || (indexResources.size() == 0)) { // no index resource objects
        return Status.UNKNOWN; // default
      } else { // must infer the status from the index resources..

        // Some online & some offline.. set it as PO.
        boolean atleastOneUp = false;
        boolean atleastOneDown = false;
        boolean atleastOneQuandary = false;
        boolean atleastOneUnknown = false;
        
        for (IndexInfo ii :indexResources){
          if (ii.getStatus() == Status.ONLINE){
            atleastOneUp = true;
          } else if (ii.getStatus() == Status.OFFLINE){
            atleastOneDown = true; 
          } else if (ii.getStatus() == Status.QUANDARY){
            atleastOneQuandary = true; 
          } else if (ii.getStatus() == Status.UNKNOWN){
            atleastOneUnknown = true; 
          }
        }     
        
        if (atleastOneUp && !atleastOneDown && !atleastOneQuandary && !atleastOneUnknown)  // All status are online
          return Status.ONLINE;
        if (atleastOneUp)  // Some online, some offline
          return Status.PARTIALLY_ONLINE;  
        if (atleastOneDown && !atleastOneUnknown && !atleastOneQuandary) { // All  offline
          return Status.OFFLINE;
        }
        if (atleastOneQuandary &&  !atleastOneUnknown)
          return Status.QUANDARY;
        
        return Status.UNKNOWN; // at least one component is unknown set it as the status of the resource.
      }    
    }
    
    /**
     * <p>returns the value of the column</p>
     * @param col
     */
      public String getDataAtColumn(int col) {
      // Columns: 0 name, 1 status, 2 target status, 3 up-since text; any other index gives "".
      switch(col) {
        case 0:
          return getName();
        case 1:
          return getStatus();
        case 2:
          return getTargetStatusInString();
        case 3:
          return getViewableUpSince();
        default:
      }
      return "";
    }
    
    public List<IndexInfo> getIndexResources() {
      return indexResources;
    }

    public void setIndexResources(List<IndexInfo> indexResources) {
      this.indexResources = indexResources;
    }
    
    public SummaryViewable getSummary() {
      // total counts every index, including one whose status is null or PARTIALLY_ONLINE, so it
      // can exceed up + down + quandary + unknown; a null or empty list gives all zeros.
      SummaryViewable sv = new SummaryViewable();
      int up = 0;
      int down = 0;
      int total = 0;
      int unknown = 0;
      int quandary = 0;
      Resource.Status status = null;

      if(indexResources == null) {
        return sv;
      }
      for(IndexInfo ii : indexResources) {
        if((status = ii.getCurrentStatus()) == Resource.Status.ONLINE) {
          up++;
        } else if(status == Resource.Status.OFFLINE) {
          down++;
        } else if(status == Resource.Status.QUANDARY) {
          quandary++;
        } else if(status == Resource.Status.UNKNOWN) {
          unknown++;
        }
        total++;
      }
      sv.setDown(down);
      sv.setUp(up);
      sv.setUnknown(unknown);
      sv.setQuandary(quandary);
      sv.setTotal(total);
      return sv;
    }
    
    public SummaryViewable getTargetSummary() {
      // Index target status is never null, so an index without a target counts as unknown here.
      SummaryViewable sv = new SummaryViewable();
      int up = 0;
      int down = 0;
      int total = 0;
      int unknown = 0;
      int quandary = 0;
      Resource.Status status = null;

      if(indexResources == null) {
        return sv;
      }
      for(IndexInfo ii : indexResources) {
        if((status = ii.getTargetStatus()) == Resource.Status.ONLINE) {
          up++;
        } else if(status == Resource.Status.OFFLINE) {
          down++;
        } else if(status == Resource.Status.QUANDARY) {
          quandary++;
        } else if(status == Resource.Status.UNKNOWN) {
          unknown++;
        }
        total++;
      }
      sv.setDown(down);
      sv.setUp(up);
      sv.setUnknown(unknown);
      sv.setQuandary(quandary);
      sv.setTotal(total);
      return sv;
    }
   
    /**
     * Linear search returning the first match; each stored index ID must be non-null because
     * equals is called on it.
     */
    public IndexInfo getIndexInfoById(String id) {
      if(indexResources == null) {
        return null;
      }
      for(IndexInfo ii : indexResources) {
        if(ii.getIndexId().equals(id)) {
          return ii;
        }
      }
      return null;
    }
    
    /**
     * Returns the existing entry for a repeated ID instead of adding a duplicate; otherwise
     * creates the list on demand and appends.
     */
    public IndexInfo addIndexInfo(String id) {
      IndexInfo ii = getIndexInfoById(id);
      if(ii != null) {
        return ii;
      }
      if(indexResources == null) {
        indexResources = new ArrayList<IndexInfo>();
      }
      ii = new IndexInfo(id);
      indexResources.add(ii);
      return ii;
    }

    /**
     * Leaf of the tree; each instance is bound to its enclosing cardinality and, through it, to
     * the resource.
     */
    public class IndexInfo {
      private Status currentStatus;
      private Status targetStatus;
      private String indexId;
      /**
       * Restart time in milliseconds as taken by the Date constructor; 0 or below means unknown.
       */
      public long lastRestart;

      public IndexInfo(String id){
        indexId = id;
      }
      
      public Level getLevel() {
        return Level.INDEX;
      }

      /**
      *  <p>Convenience method; returns null when no restart time is known.</p>
      */
      public Date getUpSince() {
        if (getLastRestart() <= 0) {
          return null;
        }
        return new Date(getLastRestart());
      }
      public long getLastRestart() {
        return lastRestart;
      }

      public void setLastRestart(long millsecs) {
        lastRestart = millsecs;
      }

      public CardinalityInfo getCardinalityInfo() {
        return CardinalityInfo.this;
      }

      /**
       * <p>Each index info will be a part of resource.</p>
       * @return Resource
       */
      public Resource getResource() {
       return Resource.this;
      }

      public Status getCurrentStatus() {
        return currentStatus;
      }

      public void setCurrentStatus(Status currentStatus) {
        this.currentStatus = currentStatus;
      }

      public String getName() {
        // Localized index label plus the ID; needs the resource's bundle to be set.
        return getBundle().getString("SPECIFY_DEGREE_ID") + " : " + indexId;
      }

      /**
       * Unrecognized strings store null, which the cardinality roll-up then ignores.
       */
      public void setCurrentStatus(String currentStatus) {
        this.currentStatus = Resource.convertStringToStatus(currentStatus);
      }

      /**
       * A target set on this index wins; with none set, UNKNOWN is returned instead.
       */
      public Status getTargetStatus() {
        // An unset target reads as UNKNOWN, so callers never see null from this getter.
        if (targetStatus != null) {
          return targetStatus;
        } else {
          return Status.UNKNOWN;
        }
      }

      public String getTargetStatusInString() {
        return getTargetStatus().toString();
      }

      public void setTargetStatus(Status targetStatus) {
        this.targetStatus = targetStatus;
      }

      public void setTargetStatus(String targetStatus) {
        this.targetStatus = Resource.convertStringToStatus(targetStatus);
      }

      /**
       * getStatus and getCurrentStatus read the same field, and setStatus and setCurrentStatus
       * write it.
       */
      public Status getStatus() {
        return currentStatus;
      }

      public void setStatus(String status) {
        currentStatus = Resource.convertStringToStatus(status);
      }

      public void setStatus(Status status) {
        currentStatus = status;
      }

      public String getIndexId() {
        return indexId;
      }

      public void setIndexId(String indexId) {
        this.indexId = indexId;
      }

    }
  }
  
  /**
   * <p>
   * Two resources are equal when {@link ResourceTemplate#equals(Object)} holds and their types are equal.
   * </p> 
   */
  @Override
  public boolean equals(Object otherResourceObject) {
    // The cast runs only when super.equals has already returned true, thanks to the short-circuit
    // &&; this resource's type must be non-null.
    return super.equals(otherResourceObject) && this.type.equals(((Resource)otherResourceObject).getType());
  }
  
  /**
   * Filled once when the instance is created, after the superclass constructor, so it holds the
   * attribute objects referenced at that moment; getPerXAllowedAttributes reads through the
   * getters instead.
   */
  public Attribute perXAllowedAttributes[] = {
      checkInterval,
      restartAttempts,
      startTimeout,
      stopTimeout,
      startConcurrency,
      stopConcurrency,
      scriptTimeout,
      uptimeThreshold,
      startAttempts,
      enabled,
      agentFilename,
      actionScript,
      failureInterval,
      failureThreshold,
      load
  };
  
  /**
   * Builds a new list on each call, with the same fifteen attributes in a fixed order.
   */
  public List<Attribute> getPerXAllowedAttributes() {
    ArrayList<Attribute> list = new ArrayList <Attribute> ();
    list.add(getCheckInterval());
    list.add(getRestartAttempts());
    list.add(getStartTimeout());
    list.add(getStopTimeout());
    list.add(getStartConcurrency());
    list.add(getStopConcurrency());
    list.add(getScriptTimeout());
    list.add(getUptimeThreshold());
    list.add(getStartAttempts()); 
    list.add(getEnabled());
    list.add(getAgentFileName());
    list.add(getActionScript());
    list.add(getFailureInterval());
    list.add(getFailureThreshold());
    list.add(getLoad());

    return list;
  }
  
  private Map<String, PerX> perXMap = null;
  
  /**
   * Built once from attributes that have per-X values, built-in ones first and user-defined ones
   * after; putAll lets a later attribute overwrite an entry with the same key.
   */
  public Map<String, PerX> getPerXMap() {    
    if (perXMap == null) {
      perXMap = new HashMap<String, PerX>();
      for (Attribute attr : getPerXAllowedAttributes()) {
        if ((attr.getPerXValues() != null) && (attr.getPerXValues().size() > 0)) {
        perXMap.putAll(attr.getPerXMap());
        }
      }
      List<Attribute> udList = getAllUserDefinedAttrs();
      for (Attribute attr : udList) {
        if ((attr.getPerXValues() != null) && (attr.getPerXValues().size() > 0)) {
        perXMap.putAll(attr.getPerXMap());
        }
      }
    }
    return perXMap;
  }

  public List<PerX> getPerXList() {
    // Returns a new list each call, so changes to it do not touch the cache; order follows HashMap
    // iteration.
    return new ArrayList<PerX>(getPerXMap().values());
  }
  
  private ResourceStatusTable resStatusTable;
  
  public ResourceStatusTable getResourceStatusTable() {
    return resStatusTable;
  }

  public void createResStatusTable(ResourceBundle resBundle) {
    // The same bundle is passed for both bundle arguments; until this runs, getResourceStatusTable
    // returns null.
    resStatusTable = new ResourceStatusTable(this, resBundle, resBundle);
  }
  
  /**
   * QUANDARY has no image here and gets null, as does any status not listed.
   */
  public String getStatusImage() {
    if(getCurrentStatus() == Status.ONLINE) {
      return ("/em" + MetricUtil.getAvailTrafficIconSource(1));
    } else if(getCurrentStatus() == Status.OFFLINE) {
      return ("/em" + MetricUtil.getAvailTrafficIconSource(0));        
    } else if(getCurrentStatus() == Status.UNKNOWN) {
      return ("/em" + MetricUtil.getAvailTrafficIconSource(6));
    } else if (getCurrentStatus() == Status.PARTIALLY_ONLINE) {
      return ("/em/images/database/rac/partially_up40px.gif");
    }  
    return null;
  }
  
  /**
   * <p>Localized description of the current status.</p>
   */
  public String getStatusImageDesc() {
    // Looks up a key such as "RESOURCE_ONLINE"; a blank value is replaced by an empty string.
    String desc = getBundle().getString("RESOURCE_"  + getCurrentStatus());   
    if(HASUtil.isProperString(desc)) {
      return desc;
    }
    return "";
  }
  
   /**
    * Builds a flow layout holding the status icon, followed by a per-state count breakdown when
    * the index states are mixed.
    */
   public UINode getViewableCurrentState() {

  
    FlowLayoutBean flb = new FlowLayoutBean();
    SpacerBean sb = new SpacerBean();
    SummaryViewable currentStatusSummary = getSummary();
    String state= getStatus();
    String imagePath= null;
    String imageId=null;
    // Maps the status to an icon and the bundle key for its alt text; PARTIALLY_ONLINE uses its
    // own icon with the "UP" text.
    if("ONLINE".equals(state)) {
      imagePath= "/em"+MetricUtil.getAvailShortIconSource(1);
      imageId="UP";
      
    } else if("PARTIALLY_ONLINE".equals(state)) {
      imagePath= "/em/images/partially_up.gif";
      imageId="UP";
       } else if("OFFLINE".equals(state)) {
         imagePath= "/em"+ MetricUtil.getAvailShortIconSource(0);
        imageId="DOWN";
      } else if("UNKNOWN".equals(state)) {
        imagePath= "/em"+MetricUtil.getAvailShortIconSource(6);
        imageId="UNKNOWN";
      } else if("QUANDARY".equals(state)) {
        imagePath= "/em/images/database/rac/quandary_ena.png";
        imageId="QUANDARY";        
      }  
      
      flb.addIndexedChild(new ImageBean(imagePath,getBundle().getString(imageId)));
    
    
    int total = currentStatusSummary.getTotal();
    int up = currentStatusSummary.getUp();
    int down = currentStatusSummary.getDown();
    int unknown = currentStatusSummary.getUnknown();
    int quandary = currentStatusSummary.getQuandary();

    // single mode.. return status icon only.
    if ((total == up) || (total == down) || (total == unknown) || (total == quandary)) {
      return flb;
    } else if(getCardinalResources().size() > 1) { // only applicable if at least two cardinal resources.
      // The same SpacerBean instance is added as a separator each time.
      flb.addIndexedChild(sb);
      flb.addIndexedChild(new TextNode("("));
      if (currentStatusSummary.getUp() > 0) {
        flb.addIndexedChild(new TextNode(String.valueOf(currentStatusSummary.getUp())));
        flb.addIndexedChild(new ImageBean("/em" + MetricUtil.getAvailShortIconSource(1),getBundle().getString("UP") ));
      }

      if (currentStatusSummary.getDown() > 0) {
        flb.addIndexedChild(sb);
        flb.addIndexedChild(new TextNode(String.valueOf(currentStatusSummary.getDown())));
        flb.addIndexedChild(new ImageBean("/em" + MetricUtil.getAvailShortIconSource(0),getBundle().getString("DOWN") ));
      }
      
      if (currentStatusSummary.getQuandary() > 0) {
        flb.addIndexedChild(sb);
        flb.addIndexedChild(new TextNode(String.valueOf(currentStatusSummary.getQuandary())));
        flb.addIndexedChild(new ImageBean("/em/images/database/rac/quandary_ena.png",getBundle().getString("QUANDARY") ));
      }
      
      if (currentStatusSummary.getUnknown() > 0) {
        flb.addIndexedChild(sb);
        flb.addIndexedChild(new TextNode(String.valueOf(currentStatusSummary.getUnknown())));
        flb.addIndexedChild(new ImageBean("/em" + MetricUtil.getAvailShortIconSource(6) ,getBundle().getString("UNKNOWN")));
      }
      flb.addIndexedChild(new TextNode(")"));
    }

    return flb;
  }
  
}
