/*
 * First step of the create-standby-shard flow, where the user picks a sharded database, one of its
 * GSM targets and host credentials. updateDataBean loads the shard data for the selected database,
 * and getGsmTargets lists that database's GSMs, defaulting to the first. onNext checks all three
 * choices and saves new credentials to the repository. It then records the GSM on the shard data
 * bean and prepares the page-flow beans for primary shard selection and standby configuration.
 * updateDataBean must run before onNext, or the data bean is still null and onNext throws.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GdsBaseLaunchViewBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.creds.HaGdsCredsBean;
import oracle.sysman.ha.gds.ui.lcm.PrimaryShardDataBean;
import oracle.sysman.ha.gds.ui.lcm.StandbyShardDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUiUtil;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class CreateStandbyShardLaunchViewBean extends GdsBaseLaunchViewBean
{
  private static final Logger m_log = Logger.getLogger(CreateStandbyShardLaunchViewBean.class);
  private ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg",
                                                            NLSUtil.getClientLocale());

  /**
   * Name of the selected sharded database; it stays empty until updateDataBean sets it and is the
   * key for every HaGdsUtil lookup here.
   */
  private String gdsTarget = "";
  private EMCredsSegmentBean gdsHostCredsSegmentBean = null;
  /**
   * Null until a target is selected; onNext rejects a null value.
   */
  private ShardGdsDataBean gdsDataBean = null;

  private String gsmTarget = "";

  private String configName = "";

  /**
   * Cleared by updateDataBean once a sharded database has been chosen.
   */
  private boolean gdsNotSelected = true;

  public CreateStandbyShardLaunchViewBean()
  {
    try
    {
      // On a credential error the segment bean stays null, and onNext will then report that
      // credentials are missing.
      gdsHostCredsSegmentBean = HaGdsCredsBean.initGdsCatDBHostCreds("", "host", true);
      gdsHostCredsSegmentBean.setInstruction(m_gdsRB.getString("HOST_CRED_BEAN_INSTRUCTION"));
      gdsHostCredsSegmentBean.applyInputSettings();
    } catch(EMCredentialException e)
    {
      m_log.severe("Exception when creating gdsHostCredsSegmentBean" + e.getMessage());
    }
  }

  public List<SelectItem> getGsmTargets()
  {
      // Each call queries again and resets gsmTarget to the first item, so a value set through
      // setGsmTarget is replaced whenever the list is read. A null or empty list leaves gsmTarget
      // as it was.
      List<SelectItem> gsmTargets = HaGdsUiUtil.getGsmTargets(this.gdsTarget);
      if(gsmTargets != null && gsmTargets.size() != 0)
        gsmTarget = (String)gsmTargets.get(0).getValue();
      return gsmTargets;
  }

  public void setGdsHostCredsSegmentBean(EMCredsSegmentBean gdsHostCredsSegmentBean)
  {
    this.gdsHostCredsSegmentBean = gdsHostCredsSegmentBean;
  }

  public EMCredsSegmentBean getGdsHostCredsSegmentBean()
  {
    return gdsHostCredsSegmentBean;
  }

  public void setGdsTarget(String gdsTarget)
  {
    this.gdsTarget = gdsTarget;
  }

  public String getGdsTarget()
  {
    return gdsTarget;
  }

  public void setGdsDataBean(ShardGdsDataBean gdsDataBean)
  {
    this.gdsDataBean = gdsDataBean;
  }

  public ShardGdsDataBean getGdsDataBean()
  {
    return gdsDataBean;
  }

  public void setConfigName(String configName)
  {
    this.configName = configName;
  }

  public String getConfigName()
  {
    return configName;
  }

  public void setGsmTarget(String gsmTarget)
  {
    this.gsmTarget = gsmTarget;
  }

  public String getGsmTarget()
  {
    return gsmTarget;
  }

  public void setGdsNotSelected(boolean gdsNotSelected)
  {
    this.gdsNotSelected = gdsNotSelected;
  }

  public boolean isGdsNotSelected()
  {
    return gdsNotSelected;
  }

  /**
   * @see oracle.sysman.ha.gds.ui.GdsBaseLaunchViewBean#getPropertiesToFetch()
   */
  protected List<String> getPropertiesToFetch()
  {
    return Collections.emptyList();
  }

  /**
   * @see oracle.sysman.ha.gds.ui.GdsBaseLaunchViewBean#getTargetTypesToFetch()
   */

  protected List<String> getTargetTypesToFetch()
  {
    List<String> targetTypes = new ArrayList<String>();
    if(targetTypes == null || targetTypes.size() <= 0)
    {
      // Restricts the selector to the gds_sharded_database target type.
      targetTypes.add("gds_sharded_database");
    }
    return targetTypes;
  }

  protected List<AbstractTargetFilter> getTargetSelFilter()
  {
    return Collections.emptyList();
  }

  protected List<TargetSelectorUIBean.TABLE_COLUMN> getStandardColumns()
  {
    return null;
  }

  protected List<String> getUIComponents()
  {
    ArrayList<String> compList = new ArrayList<String>();
    compList.add("gdsDetails");
    compList.add("gdsTarget");
    return compList;
  }

  /**
   * @see oracle.sysman.ha.gds.ui.GdsBaseLaunchViewBean#getAdditionalColumns()
   */
  protected List<AbstractTargetSelectorColumn> getAdditionalColumns()
  {
    return Collections.emptyList();
  }

  /**
   * @see oracle.sysman.ha.gds.ui.GdsBaseLaunchViewBean#updateDataBean(java.util.List)
   */
  protected void updateDataBean(List<TargetSelectorTarget> targetList)
  {
    // Only the first selected target is used, and the list must not be empty.
    gdsTarget = targetList.get(0).getTargetName();
    gdsDataBean = HaGdsUtil.getShardGdsData(gdsTarget);
    gdsNotSelected = false;
  }

  public String onNext() throws Exception
  {
    // The checks run in order (database, credentials, GSM), and the first failure is thrown with
    // its localized message.
    if(gdsDataBean == null)
      throw new Exception(m_gdsRB.getString("SELECT_GDS_TARGET"));
    if(gdsHostCredsSegmentBean == null || gdsHostCredsSegmentBean.getCredentialReference() == null)
      throw new Exception(m_gdsRB.getString("SELECT_SD_CRED"));
    // gsmTarget starts as "" and stays empty when the GSM list is empty, so an empty value is
    // rejected as well.
    if(getGsmTarget() == null || getGsmTarget().length() == 0)
      throw new Exception(m_gdsRB.getString("SELECT_SD_TARGET"));

    //save creds
    String gsmHostCredGuid = null;
    EMCredentialService credSvc = EMSecurityContext.getCredentialService();

    // Only a new credential is saved; a reference to an existing credential is used as it is.
    if(gdsHostCredsSegmentBean.getCredentialReference().getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
    {
      Connection conn = null;

      try
      {
        // The connection is closed in finally whether or not the save succeeds; an SQLException is
        // logged and rethrown as a localized Exception.
        conn = HaGdsUtil.getRepConnection();
        EMCredentialReference gdsHostCredRef = gdsHostCredsSegmentBean.getCredentialReference();
        gsmHostCredGuid = credSvc.saveCredentialReference(conn, gdsHostCredRef);
      }
      catch(SQLException sqle)
      {
        m_log.severe("Error saving credential.", sqle);
        throw new Exception(m_gdsRB.getString("CANNOT_SAVE_CRED"));
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }

    //save gsm infomation to shardGdsDataBean bean
    GsmDataBean gsmBean = new GsmDataBean();
    gsmBean.setTargetName(this.gsmTarget);
    // The segment's reference is set first; after a save it is replaced by the reference looked up
    // by the returned GUID, so the bean points to the stored credential.
    gsmBean.setGsmHostCredRef(this.gdsHostCredsSegmentBean.getCredentialReference());
    if(gsmHostCredGuid != null)
    {
      gsmBean.setGsmHostCredRef(credSvc.getCredentialReference(gsmHostCredGuid));
    }
    // Replaces any GSM chosen earlier on the shard data bean.
    gdsDataBean.setSelectedGsm(gsmBean);

    // The bean is resolved from page-flow scope and used without a null check, so it must already
    // exist.
    PrimaryShardSelectionViewBean primaryShardSelectionViewBean = (PrimaryShardSelectionViewBean)AdfUtil.resolveVariable("pageFlowScope.primaryShardSelectionViewBean");
    primaryShardSelectionViewBean.setPrimaryShardList(HaGdsUtil.getPrimaryShardList(gdsTarget));
    if (primaryShardSelectionViewBean.getPrimaryShardList().size() == 0)
    {
      // Aborting here leaves the GSM on the data bean and any saved credential in place.
      throw new Exception(m_gdsRB.getString("NO_PRIMARY_SHARDS_IN_SDB"));
    }
    // The first primary shard becomes the current one; with primaries [p1, p2], p1 is preselected.
    primaryShardSelectionViewBean.setCurrentPrimaryShard((PrimaryShardDataBean)primaryShardSelectionViewBean.getPrimaryShardList().get(0));

    CreateStandbyShardConfigViewBean createStandbyShardViewBean = (CreateStandbyShardConfigViewBean)AdfUtil.resolveVariable("pageFlowScope.createStandbyShardConfigViewBean");
    createStandbyShardViewBean.setExistingStandbyShardList(HaGdsUtil.getStandbyShardList(gdsTarget));
    for (PrimaryShardDataBean primaryShard : primaryShardSelectionViewBean.getPrimaryShardList())
    {
       // Each primary gets its own standby list, derived from the config bean's standby list and
       // the existing standbys loaded just above.
       List<StandbyShardDataBean> standbysInPrimary = HaGdsUtil.getStandbyShardInPrimary(primaryShard, createStandbyShardViewBean.getStandbyShardList(), createStandbyShardViewBean.getExistingStandbyShardList());
       primaryShard.setExistingStandbyShards(standbysInPrimary);
    }
    return null;
  }
}
