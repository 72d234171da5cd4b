/*
 * Backs the wizard page where the user edits the regions and pools of the cloud being created.
 * initializeData wraps the shared CreateCloudDataBean's region and pool lists in editable table
 * models, builds a GSM name list for selection, and sets up two credential segment beans against
 * the catalog database. The add and remove actions change the wrapped lists in place and then
 * refresh the matching table. onNext rejects duplicate region names and any GSM named in more than
 * one region, then, like onPrev, writes the lists back and stamps each GSM with its region name.
 */
package oracle.sysman.ha.gds.ui.createCloud;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.DataModel;
import javax.faces.model.SelectItem;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.table.EditableTableModel;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.PoolDataBean;
import oracle.sysman.ha.gds.ui.RegionDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class RegionAndPoolPageModel extends CreateCloudBasePageModel
{

  protected ResourceBundle  m_gdsRB = ResourceBundle.getBundle(
                                                                             "oracle.sysman.ha.gds.ui.HaGdsUiMsg",
                                                                             NLSUtil.getClientLocale());
  /**
   * Only stored and exposed through its accessors in this class.
   */
  private boolean           createPoolsOnly;
  private DataModel         regionDetails;
  private DataModel         poolDetails;
  /**
   * Credential segment for a single pool's database user, built in initDBUserCreds.
   */
  private EMCredsSegmentBean selectedDBUserCredsBean = null;
  private PoolDataBean       selectedPool = null;
  private EMCredsSegmentBean selectedAllDBUserCredsBean = null;
  /**
   * Rebuilt from the current region names on every get, so any value set through the setter is
   * replaced on the next read.
   */
  private List<SelectItem>  buddyRegionList             = new ArrayList<SelectItem>();

  /**
   * One SelectItem per GSM, filled in initializeData; the item's value is the GSM name.
   */
  private List<SelectItem>  gsmList                     = new ArrayList<SelectItem>();
  private static final Logger s_log                     = Logger.getLogger(
                                                                             RegionAndPoolPageModel.class);

  protected EMCredentialService cs = null;
  protected EMSecurityContext sc = null;

  public RegionAndPoolPageModel()
  {
    super();
    initializeData();
  }
  
  @Override
  public void initializeData()
  {
    super.initializeData();

    // The credential service must be set here before addPool calls cs.searchNamedCredentials.
    sc = EMSecurityContext.getSecurityContext();
    cs = sc.getCredentialService();

    CreateCloudDataBean dataBean = getCreateCloudDataBean();
    List<RegionDataBean> regionList = dataBean.getRegionList();
    regionDetails = new EditableTableModel(regionList);

    List<PoolDataBean> poolList = dataBean.getPoolList();
    poolDetails = new EditableTableModel(poolList);

    // The field initializer has already created this list before the constructor calls
    // initializeData, so appending here is valid.
    for (GsmDataBean gsmBean : dataBean.getGsmList())
    {
      gsmList.add(new SelectItem(gsmBean.getName()));
    }

    initDBUserCreds();
  }
  
  /**
   * Builds two credential segment beans with the same settings, one for a single pool and one for
   * all pools. Both target the catalog database, open in edit mode, search the TARGETS stripe by
   * credential name and set, and allow new credentials that are always saved. Failures are only
   * logged, so the beans stay in place even when not fully configured.
   */
  public void initDBUserCreds()
  {
    CreateCloudDataBean dataBean = getCreateCloudDataBean();

    selectedDBUserCredsBean = EMCredentialObjectFactory
        .createCredsSegmentBean("poolUserInst");

    selectedDBUserCredsBean
        .setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

    // If the authenticating target type cannot be set, the error is logged at fine level and setup
    // continues with the remaining settings.
    try
    {
      selectedDBUserCredsBean.setAuthenticatingTargetType(dataBean
          .getCatalogDataBean().getCatalogDBType());
    }
    catch (EMCredentialException e)
    {
      s_log.fine("Error while initializing creds bean", e);
    }
    selectedDBUserCredsBean.setTarget(dataBean.getCatalogDataBean()
        .getCatalogDBName(), dataBean.getCatalogDataBean().getCatalogDBType());
    selectedDBUserCredsBean.setSearchByCredName(true);
    selectedDBUserCredsBean.setSearchByCredSet(true);
    selectedDBUserCredsBean.setNewCredAllowed(true);
    selectedDBUserCredsBean.setAlwaysSaveNewCred(true);
    selectedDBUserCredsBean.setStripeName("TARGETS");
    try
    {
      // Called after all the setters above, so the settings it applies include them. A failure is
      // logged as severe and the bean is kept.
      selectedDBUserCredsBean.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      s_log.severe("Exception occured while setting the data to cred segment bean. ", e);
    }

    selectedAllDBUserCredsBean = EMCredentialObjectFactory
        .createCredsSegmentBean("allPoolUserInst");
    selectedAllDBUserCredsBean
        .setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

    try
    {
      selectedAllDBUserCredsBean.setAuthenticatingTargetType(dataBean
          .getCatalogDataBean().getCatalogDBType());
    }
    catch (EMCredentialException e)
    {
      s_log.fine("Error while initializing creds bean", e);
    }
    selectedAllDBUserCredsBean.setTarget(dataBean.getCatalogDataBean()
        .getCatalogDBName(), dataBean.getCatalogDataBean().getCatalogDBType());
    selectedAllDBUserCredsBean.setSearchByCredName(true);
    selectedAllDBUserCredsBean.setSearchByCredSet(true);
    selectedAllDBUserCredsBean.setNewCredAllowed(true);
    selectedAllDBUserCredsBean.setAlwaysSaveNewCred(true);
    selectedAllDBUserCredsBean.setStripeName("TARGETS");
    try
    {
      selectedAllDBUserCredsBean.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      s_log.severe("Exception occured while setting the data to all cred segment bean. ", e);
    }
  }

  public List<RegionDataBean> getRegionList()
  {
    // Returns the list the table model wraps, so the add and remove actions that change this list
    // also change what the region table shows.
    return (List<RegionDataBean>) regionDetails.getWrappedData();
  }

  public List<PoolDataBean> getPoolList()
  {
    return (List<PoolDataBean>) poolDetails.getWrappedData();
  }

  /**
   * setRegionList must run before updateGsmRegionList, because that method reads the region list
   * back from the data bean.
   */
  private void saveData()
  {
    CreateCloudDataBean dataBean = getCreateCloudDataBean();
    dataBean.setRegionList(getRegionList());
    dataBean.setPoolList(getPoolList());
    updateGsmRegionList(dataBean);
  }

  /**
   * Validation runs before saveData, so nothing is written back when duplicates exist. All errors
   * are gathered in one Vector and thrown as a single Exception whose message is the Vector's
   * toString, for example "[msgA, msgB]".
   */
  public String onNext() throws Exception
  {
    Vector errMessage = new Vector();
    if (hasDuplicateValues(errMessage))
    {
      throw new Exception(errMessage.toString());
    }
    saveData();

    return null;
  }

  /**
   * Saves without the duplicate check, so moving back keeps even invalid edits.
   */
  public void onPrev() throws Exception
  {
    saveData();
  }

  public void setCreatePoolsOnly(boolean createPoolsOnly)
  {
    this.createPoolsOnly = createPoolsOnly;
  }

  public boolean isCreatePoolsOnly()
  {
    return createPoolsOnly;
  }

  public void setRegionDetails(DataModel regionDetails)
  {
    this.regionDetails = regionDetails;
  }

  public DataModel getRegionDetails()
  {
    return regionDetails;
  }

  public void setPoolDetails(DataModel poolDetails)
  {
    this.poolDetails = poolDetails;
  }

  public DataModel getPoolDetails()
  {
    return poolDetails;
  }

  /**
   * For each GSM name listed in a region, sets that region's name on every GsmDataBean with the
   * same name. For example, region R1 with gsms {g1} sets g1's region to R1. GSMs not listed in
   * any region keep their earlier region. A null region list or null gsms array is skipped. If two
   * regions list the same GSM, the later region wins.
   */
  private void updateGsmRegionList(CreateCloudDataBean dataBean)
  {
    List<RegionDataBean> regionList = dataBean.getRegionList();
    if (regionList != null)
    {
      for (RegionDataBean region : regionList)
      {
        String gsms[] = region.getGsms();
        if (gsms == null)
          continue;
        for (int i = 0; i < gsms.length; ++i)
        {
          String name = gsms[i];
          for (GsmDataBean gsmData : dataBean.getGsmList())
          {
            if (gsmData.getName().equals(name))
              gsmData.setRegion(region.getName());
          }
        }
      }
    }
  }

  public void addRegion(ActionEvent e)
  {
    CreateCloudDataBean dataBean = getCreateCloudDataBean();
    RegionDataBean newRegion = new RegionDataBean();
    // With two regions already present, the prefix call receives "3". After removals this number
    // can match an existing name; hasDuplicateValues then rejects that on Next.
    int regNum = getRegionList().size() + 1;
    newRegion
        .setName(dataBean.getDefaultRegionNamePrefix(Integer.toString(regNum)));
    getRegionList().add(newRegion);

    // The table is looked up relative to the button and refreshed by partial page rendering only
    // when it is found.
    UIComponent comp = ((UIComponent) e.getSource()).findComponent("regTab");
    if (comp != null)
    {
      AdfUtil.addPartialTarget(comp);
    }
  }

  public void removeRegion(ActionEvent e)
  {
    UIComponent comp = ((UIComponent) e.getSource()).findComponent("regTab");
    List rowData = TableUtilBean.getSelectedRowData(comp);
    for (Object row : rowData)
    {
      // Removes rows by equality from the wrapped list and skips null selections.
      if (row != null)
        getRegionList().remove(row);
    }

    if (comp != null)
    {
      AdfUtil.addPartialTarget(comp);
    }
  }

  /**
   * Gives the new pool a count-based default name and loads the catalog database's named
   * credentials into it. If the DBCredsNormal preferred credentials are set, it preselects the
   * preferred type and that credential set; otherwise it selects the named type.
   */
  public void addPool(ActionEvent e)
  {
    CreateCloudDataBean dataBean = getCreateCloudDataBean();
    PoolDataBean pool = new PoolDataBean();
    int poolIndex = getPoolList().size() + 1;
    pool.setName(dataBean.getDefaultPoolNamePrefix(Integer
        .toString(poolIndex)));

    try
    {
      List<EMCredentialInfo> credList = null;
      List<String> credTypeList = null;
      // credTypeList is always null at this call.
      credList = cs.searchNamedCredentials("TARGETS", dataBean.getCatalogDataBean()
        .getCatalogDBName(), dataBean.getCatalogDataBean().getCatalogDBType(), "oracle_database", credTypeList);
      
      pool.resetCredList(credList);

      if (CredsUtil.isPrefCredsSet("DBCredsNormal", dataBean
          .getCatalogDataBean().getCatalogDBName(), dataBean
          .getCatalogDataBean().getCatalogDBType()))
      {
        pool.setSelectedCredType("prefCredType");
        pool.setSelectedCredSet(HaGdsUtil
            .getNLSedPrefCredName("DBCredsNormal"));
      }
      else
      {
        pool.setSelectedCredType("namedCredType");
      }
    }
    catch (EMCredentialException ex)
    {
      s_log.severe("Exception which initializing pool DB creds", ex);
    }

    // The pool is added even when the credential lookup failed, in which case it carries only its
    // name.
    getPoolList().add(pool);

    UIComponent comp = ((UIComponent) e.getSource()).findComponent("poolTab");
    if (comp != null)
    {
      AdfUtil.addPartialTarget(comp);
    }
  }

  public void removePool(ActionEvent e)
  {
    UIComponent comp = ((UIComponent) e.getSource()).findComponent("poolTab");
    List rowData = TableUtilBean.getSelectedRowData(comp);
    for (int i=0; i<rowData.size(); i++)
    {
      Object row = rowData.get(i);
      if (row != null)
        getPoolList().remove(row);
    }

    if (comp != null)
    {
      AdfUtil.addPartialTarget(comp);
    }
  }

  public void setGsmList(final List<SelectItem> gsmList)
  {
    this.gsmList = gsmList;
  }

  public List<SelectItem> getGsmList()
  {
    return gsmList;
  }

  /**
   * Relies on HashSet.add returning false for a value already present. For regions R1{g1,g2} and
   * R1{g2}, the second R1 flags a duplicate region and the second g2 flags a duplicate GSM, so
   * both messages are added, GSM first. A region with a null gsms array still has its name
   * checked.
   */
  private boolean hasDuplicateValues(final Vector errorMessage)
  {
    Set<String> gsmSet = new HashSet<String>();
    Set<String> regionSet = new HashSet<String>();
    boolean duplicateGsm = false;
    boolean duplicateRegion = false;

    for (RegionDataBean region : getRegionList())
    {
      String gsms[] = region.getGsms();
      String regionName = region.getName();
      if (!regionSet.add(regionName))
      {
        duplicateRegion = true;
      }
      if (gsms == null)
        continue;
      for (String gsm : gsms)
      {
        if (!gsmSet.add(gsm))
        {
          duplicateGsm = true;
        }
      }
    }
    if (duplicateGsm)
    {
      errorMessage.add(getGdsBundle().getString(
          "GSM_IN_MULTIPLE_REGIONS_ERROR"));
    }
    if (duplicateRegion)
    {
      errorMessage.add(getGdsBundle().getString(
          "DUPLICATE_REGION_NAME_ERROR"));
    }
    return duplicateGsm || duplicateRegion;
  }

  public void setSelectedDBUserCredsBean(EMCredsSegmentBean selectedDBUserCredsBean)
  {
    this.selectedDBUserCredsBean = selectedDBUserCredsBean;
  }

  public EMCredsSegmentBean getSelectedDBUserCredsBean()
  {
    return selectedDBUserCredsBean;
  }

  public void setSelectedPool(PoolDataBean selectedPool)
  {
    this.selectedPool = selectedPool;
  }

  public PoolDataBean getSelectedPool()
  {
    // Defaults to the first pool when none is chosen. The choice stays cached until
    // setSelectedPool replaces it.
    if (selectedPool == null && getPoolList().size() > 0)
      selectedPool = getPoolList().get(0);
    return selectedPool;
  }

  public void setSelectedAllDBUserCredsBean(EMCredsSegmentBean selectedAllDBCredsBean)
  {
    this.selectedAllDBUserCredsBean = selectedAllDBCredsBean;
  }

  public EMCredsSegmentBean getSelectedAllDBUserCredsBean()
  {
    return selectedAllDBUserCredsBean;
  }

  public void setBuddyRegionList(List<SelectItem> buddyRegionList) {
    this.buddyRegionList = buddyRegionList;
  }

  public List<SelectItem> getBuddyRegionList() {
    buddyRegionList = new ArrayList<SelectItem>();
    for (RegionDataBean region : getRegionList())
    {
      buddyRegionList.add(new SelectItem(region.getName()));
    }
    return buddyRegionList;
  }
}
