/*
 * Backs a pool page. It holds pool fields set by the page, counts GSM states from an ADF binding
 * and keeps the credential-set names offered in a selection list. initializeData reads the
 * GdsPoolGSM1 collection model. resetCredList and updateCredList fill credList, and
 * getCredListItems turns either that list or two localized DB set names into SelectItems, moving
 * selectedCredSet onto a member of the list. The resource bundle is loaded once per bean, using
 * the client locale at construction time.
 */
package oracle.sysman.ha.gds.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;

public class PoolDataBean extends GdsDataBean {

  public PoolDataBean() {
  }
  
  private String name; 
  private String targetName;
  private String admin; 
  private EMCredsSegmentBean adminCred;
  private String status;
  private String region;
  private int dbCount;
  private int serviceCount;
  private int totalGsms;
  private int upGsms;
  private int downGsms;
  private int unknownGsms;  
  /**
   * The database counters are filled only through their setters; initializeData updates only the
   * GSM counters.
   */
  private int upDBs;
  private int downDBs;
  private int unknownDBs;
  private String prefCredSetName = null;
  private boolean prefCredSet;
  /**
   * Loaded when the bean is built, for the locale the client has at that moment; a later locale
   * change does not reach this bean.
   */
  private ResourceBundle m_gdsRB = 
    ResourceBundle.getBundle(HaGdsConstants.HA_GDS_RESOURCE_BUNDLE_NAME, 
                             NLSUtil.getClientLocale());
  
  /**
   * List of available credential sets
   */
  private List<String> credList = null;
  /**
   * Selected Credential Set
   */
  private String selectedCredSet = null;
  /**
   * getCredListItems compares this with "prefCredType". That exact value switches the list to the
   * two preferred DB sets; any other value, or null, uses credList.
   */
  private String selectedCredType = null;
  private String adminCredGuid = null;
  
  /**
   * Counts GSM rows by CurrentStatus: 1 means up, 2 means down, anything else is unknown. For
   * example, statuses 1,1,2,5 give up=2, down=1, unknown=1. The counters are reset first, so
   * calling this twice gives the same counts. If the binding is missing, the counts keep their previous
   * values.
   */
  public void initializeData() {
    // Replaces the inherited catalogDataBean on every call, before the binding check, so it is
    // renewed even when the method returns early.
    catalogDataBean = new CatalogDataBean();
    CollectionModel gsmModel = 
      (CollectionModel)AdfUtil.resolveVariable("bindings.GdsPoolGSM1.collectionModel");
    if (gsmModel == null)
      return;
    // totalGsms takes the model's row count and also bounds the loop.
    totalGsms = gsmModel.getRowCount(); 
    upGsms = downGsms = unknownGsms = 0;
    for (int i=0; i<totalGsms; i++) {
      JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)gsmModel.getRowData(i);
      // status is unboxed in the comparisons below, so a row whose CurrentStatus is null throws
      // NullPointerException instead of being counted as unknown.
      Integer status = (Integer)node.getAttribute("CurrentStatus");
      if (status == 1)
        upGsms++;
      else if (status == 2)
        downGsms++;
      else
        unknownGsms++;
    }
  }
  
  public void setName(String name) {
    // Stores the trimmed name, so " pool1 " is kept as "pool1"; a null argument throws
    // NullPointerException.
    this.name = name.trim();
  }

  public String getName() {
    return name;
  }

  public void setAdmin(String admin) {
    this.admin = admin;
  }

  public String getAdmin() {
    return admin;
  }

  public void setAdminCred(EMCredsSegmentBean adminCred) {
    this.adminCred = adminCred;
  }

  public EMCredsSegmentBean getAdminCred() {
    return adminCred;
  }
  
  public void setCredList(List<String> credList) {
    this.credList = credList;
  }

  public List<String> getCredList() {
    return credList;
  }

  public void setSelectedCredSet(String selectedCredSet) {
    this.selectedCredSet = selectedCredSet;
  }

  public String getSelectedCredSet() {
    return selectedCredSet;
  }

  public void setSelectedCredType(String selectedCredType) {
    this.selectedCredType = selectedCredType;
  }

  public String getSelectedCredType() {
    return selectedCredType;
  }

  /**
   * Rebuilds credList from a raw list. EMCredentialInfo entries are added by their credential
   * name, String entries as they are, and anything else is skipped. A null argument leaves the
   * current list untouched, while an empty one clears it.
   */
  public void resetCredList(List objList) {
    if (objList == null)
      return;
    credList = new ArrayList<String>();
    for (Object obj: objList) {
      if (obj instanceof EMCredentialInfo) {
        EMCredentialInfo credInfo = (EMCredentialInfo)obj;
        credList.add(credInfo.getCredName());
      }
      else if (obj instanceof String) {
        credList.add((String)obj);
      }
    }
  }

  /**
   * Appends one name and creates the list on first use. There is no duplicate check, so adding "A"
   * twice makes "A" appear twice in the selection list.
   */
  public void updateCredList(String credName) {
    if (credList == null)
      credList= new ArrayList<String>();
    credList.add(credName);
  }
  
  /**
   * Builds the "SelectItem"  list for the given list of Credentials 
   * available. 
   *  
   * @return A list of available <CODE>SelectItem</CODE> objects 
   */
  public List<SelectItem> getCredListItems() {
    ArrayList<SelectItem> items = new ArrayList<SelectItem>();
    List<String> credLists = null;
    if(selectedCredType!=null && selectedCredType.equals("prefCredType"))
      credLists = getDBPrefCredList();
    else
      credLists = getCredList();
    if (credLists != null && !credLists.isEmpty()) 
    {
      // Create select item for each. 
      for (String credName: credLists) 
      {
        SelectItem item = new SelectItem();
        item.setLabel(credName);
        item.setValue(credName);
        items.add(item);
      }
      // Keeps the current selection if the list still offers it, otherwise falls back to the first
      // entry; with list [A, B] and selection C, selectedCredSet becomes A. When the list is null
      // or empty, no items are made and the selection stays as it was.
      selectedCredSet = (selectedCredSet != null && credLists!=null && 
                  credLists.contains(selectedCredSet)) 
                  ? selectedCredSet : credLists.get(0);
    }     
    return items;
  }
  
  public void setPrefCredSetName(String prefCredSetName) {
    this.prefCredSetName = prefCredSetName;
  }

  public String getPrefCredSetName() {
    return prefCredSetName;
  }

  public void setPrefCredSet(boolean prefCredSet) {
    this.prefCredSet = prefCredSet;
  }

  public boolean isPrefCredSet() {
    return prefCredSet;
  }

  /**
   * Builds a new two-entry list on each call from bundle keys; a missing key makes getString throw
   * MissingResourceException.
   */
  private List<String> getDBPrefCredList() {
    List<String> credList = new ArrayList<String>();
    credList.add(m_gdsRB.getString("CRED_SET_DB_CREDS_NORMAL"));
    credList.add(m_gdsRB.getString("CRED_SET_DB_CREDS_SYSDBA"));
    return credList;
  }
  
  public void setStatus(String status) {
    this.status = status;
  }

  public String getStatus() {
    return status;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public String getRegion() {
    return region;
  }

  public void setDbCount(int dbCount) {
    this.dbCount = dbCount;
  }

  public int getDbCount() {
    return dbCount;
  }

  public void setServiceCount(int serviceCount) {
    this.serviceCount = serviceCount;
  }

  public int getServiceCount() {
    return serviceCount;
  }

  public void setTotalGsms(int totalGsms) {
    this.totalGsms = totalGsms;
  }

  public int getTotalGsms() {
    return totalGsms;
  }

  public void setUpGsms(int upGsms) {
    this.upGsms = upGsms;
  }

  public int getUpGsms() {
    return upGsms;
  }

  public void setDownGsms(int downGsms) {
    this.downGsms = downGsms;
  }

  public int getDownGsms() {
    return downGsms;
  }

  public void setUnknownGsms(int unknownGsms) {
    this.unknownGsms = unknownGsms;
  }

  public int getUnknownGsms() {
    return unknownGsms;
  }

  public void setUpDBs(int upDBs) {
    this.upDBs = upDBs;
  }

  public int getUpDBs() {
    return upDBs;
  }

  public void setDownDBs(int downDBs) {
    this.downDBs = downDBs;
  }

  public int getDownDBs() {
    return downDBs;
  }

  public void setUnknownDBs(int unknownDBs) {
    this.unknownDBs = unknownDBs;
  }

  public int getUnknownDBs() {
    return unknownDBs;
  }

  public void setAdminCredGuid(String adminCredGuid) {
    this.adminCredGuid = adminCredGuid;
  }

  public String getAdminCredGuid() {
    return adminCredGuid;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }
}
