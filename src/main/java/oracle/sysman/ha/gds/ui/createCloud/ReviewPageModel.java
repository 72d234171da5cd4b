/*
 * Backs the wizard's read-only summary page. initializeData wraps the shared CreateCloudDataBean's
 * GSM, region and pool lists in table models and the database list in a tree. The VNCR table is
 * built only when VNCR is enabled; otherwise vncrDetails stays null. onNext and onPrev do nothing,
 * and isSummaryMode returns true.
 */
package oracle.sysman.ha.gds.ui.createCloud;

import java.util.List;

import javax.faces.model.DataModel;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.model.table.EditableTableModel;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.DatabaseDataBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.PoolDataBean;
import oracle.sysman.ha.gds.ui.RegionDataBean;
import oracle.sysman.ha.gds.ui.VNCRDataBean;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class ReviewPageModel extends CreateCloudBasePageModel
{
  /**
   * Messages from this class are logged under the RegionAndPoolPageModel category.
   */
  private static final Logger s_log = Logger.getLogger(RegionAndPoolPageModel.class);
  private DataModel gsmDetails;
  private DataModel regionDetails;
  private DataModel poolDetails;
  private DataModel vncrDetails;
  private TreeModel dbTreeModel = null;

  protected EMCredentialService cs = null;
  protected EMSecurityContext sc = null;

  public ReviewPageModel()
  {
    super();
    initializeData();
  }

  @Override
  public void initializeData()
  {
    super.initializeData();

    sc = EMSecurityContext.getSecurityContext();
    cs = sc.getCredentialService();

    CreateCloudDataBean dataBean = getCreateCloudDataBean();

    List<GsmDataBean> gsmList = dataBean.getGsmList();
    gsmDetails = new EditableTableModel(gsmList);

    List<RegionDataBean> regionList = dataBean.getRegionList();
    regionDetails = new EditableTableModel(regionList);

    List<PoolDataBean> poolList = dataBean.getPoolList();
    poolDetails = new EditableTableModel(poolList);

    List<DatabaseDataBean> databaseList = dataBean.getDatabaseList();
    // The Trinidad ChildPropertyTreeModel reads each database's children from its standbyDB
    // property, giving a nested tree.
    dbTreeModel = new ChildPropertyTreeModel(databaseList, "standbyDB");
    // if we select VNCR vncrList would have values
    // otherwise ignore VNCR
    if (dataBean.isEnableVNCR())
    {
      List<VNCRDataBean> vncrList = dataBean.getVncrList();
      vncrDetails = new EditableTableModel(vncrList);
    }
    getCreateCloudDataBean();
    
  }

  @Override
  public String onNext() throws Exception
  {
    return null;
  }

  @Override
  public void onPrev() throws Exception
  {
  }

  @Override
  public boolean isSummaryMode()
  {
    return true;
  }

  public void setGsmDetails(DataModel gsmDetails)
  {
    this.gsmDetails = gsmDetails;
  }

  public DataModel getGsmDetails()
  {
    return gsmDetails;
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

  public void setVncrDetails(DataModel vncrDetails)
  {
    this.vncrDetails = vncrDetails;
  }

  public DataModel getVncrDetails()
  {
    // Null when VNCR was not enabled at initialization.
    return vncrDetails;
  }

  public void setDbTreeModel(TreeModel dbTreeModel)
  {
    this.dbTreeModel = dbTreeModel;
  }

  public TreeModel getDbTreeModel()
  {
    return dbTreeModel;
  }
}
