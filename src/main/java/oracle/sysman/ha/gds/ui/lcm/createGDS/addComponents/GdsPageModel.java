/*
 * Page model for the GDS step of the add-components wizard. On Next, when the train bean flags
 * catalog data as stale, it loads catalog database info from the repository and opens a connection
 * with the stored GDS admin credential. Over that connection it fills the data bean with catalog
 * details and the current region, GSM, shardspace and shardgroup lists, and then marks the data
 * fresh. Going back needs no work.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.addComponents;

import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGdsBasePageModel;
import oracle.sysman.ha.gds.ui.util.GdsTargetService;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class GdsPageModel extends CreateGdsBasePageModel
{
  private static final Logger s_log = Logger.getLogger(GdsPageModel.class);

  /**
   * initializeData is inherited from CreateGdsBasePageModel and runs once per model instance.
   */
  public GdsPageModel()
  {
    initializeData();
  }

  protected ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg",
                                                              NLSUtil.getClientLocale());

  private AbstractTrainViewBean getTrainBean()
  {
    return ((AbstractTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean"));
  }

  @Override
  public String onNext() throws Exception
  {
    // With the flag true by default, a first Next press skips loading; after a target is picked it
    // is false, so the data loads once, and later presses without a new pick skip the load again.
    AddGdsComponentsTrainBean trainBean = (AddGdsComponentsTrainBean)getTrainBean();
    if (!trainBean.isCloudInitialized())
    {
      saveAndInitializeGdsComponents();
    }
    // Reached only if loading did not throw, so a failed load leaves the flag false and the next
    // press retries.
    trainBean.setCloudInitialized(true);

    // A null outcome lets the train bean fall through to super.doNext and advance.
    return null;
  }

  /**
   * Follows the admin credential down to its credential with no null checks, so a credential must
   * already be chosen on the data bean.
   */
  private void saveAndInitializeGdsComponents() throws Exception
  {
    // stuff that we are just validating here is stored in our dataBean. This data will be used
    // to store in the request and finally used by the DP when this wizard ultimately gets submitted
    // to configure the Gds installation
    CreateGDSDataBean dataBean = getCreateGDSDataBean();

    // set the info from the catalog db on the data bean.
    GdsTargetService.getCatalogDBInfo(HaGdsUtil.getRepConnection(), dataBean);

    OracleConnection conn = null;

    try
    {
      // lets open connection to the specified gds
      conn = (OracleConnection)GdsTargetService.getConnectionFromGdsCred(dataBean.getGdsAdminCreds()
                                                                                 .getCredentialReference()
                                                                                 .getCredential(),
                                                                                                  HaGdsUtil.getRepConnection(),
                                                                                                  dataBean.getCatalogDataBean()
                                                                                                          .getCatalogDBName(),
                                                                                                  dataBean.getCatalogDataBean()
                                                                                                          .getCatalogDBType());

      //initialize gsm, region, shardspace and shardgroup
      HaGdsUtil.updateGdsCatalogDetails(conn, dataBean);
      // The cloud name on the catalog bean is set to the selected target's name.
      dataBean.getCatalogDataBean().setEmCloudName(dataBean.getTargetName());

      // All four lists are read over the same catalog connection; the GSM fetch also uses the
      // repository connection, and the shardspace and shardgroup fetches are scoped by the
      // selected target name.
      dataBean.setDelRegionList(HaGdsUtil.fetchRegionList(conn));
      dataBean.setDelGsmList(HaGdsUtil.fetchGsmList(conn, HaGdsUtil.getRepConnection()));
      dataBean.setDelShardspaceList(HaGdsUtil.fetchShardspaceList(conn, dataBean.getTargetName()));
      dataBean.setDelShardgroupList(HaGdsUtil.fetchShardgroupList(conn, dataBean.getTargetName()));
    }
    finally
    {
      // Runs whether or not a fetch throws, so the catalog connection does not outlive this call.
      JDBCUtil.close(conn);
    }
  }

  /**
   * Nothing to undo when leaving this step backward.
   */
  @Override
  public void onPrev() throws Exception
  {
  }
}
