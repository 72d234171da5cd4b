package oracle.sysman.ha.gds.ui.lcm.createGDS.basic;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.AddCatalogDBLaunchViewBean;
import oracle.sysman.ha.gds.ui.CatalogDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * This is a target selector page BackingBean class for the catalog database.
 * 
 * The target selected by the user on this target selection page gets set in the data bean object.
 */
public class CatalogDBTargetLaunchViewBean extends AddCatalogDBLaunchViewBean {

  public static final String      CATALOG_DB_NAME_COMP_ID  = "catalogDBName";
  /**
   * These client IDs must match the ones used by CreateGdsCredsPopupBean, which writes the same
   * three input fields.
   */
  public static final String      MON_CREDS_COMP_ID        = "emT:inp1";
  public static final String      ADMIN_CREDS_COMP_ID      = "emT:inp2";
  public static final String      SYSDBA_CREDS_COMP_ID     = "emT:inp4";

  protected static final Logger   s_log                    = Logger
      .getLogger("oracle.sysman.ha.gds.ui.CatalogDBTargetLaunchViewBean");

  /*
   * No additional columns are shown in the target selector.
   */
  @Override
  protected List<AbstractTargetSelectorColumn> getAdditionalColumns() {
    return null;
  }

  /*
   * Returns the IDs of the UI components to refresh, here the catalog database name component.
   */
  @Override
  protected List<String> getUIComponents() {
    ArrayList<String> compList = new ArrayList<String>();
    compList.add(CATALOG_DB_NAME_COMP_ID);
    return compList;
  }

  private CreateGDSDataBean getGDSDataBean()
  {
    return (CreateGDSDataBean)AdfUtil.resolveVariable("pageFlowScope.gdsDataBean");
  }

  /*
   * Sets the selected target name and target type in the create GDS data bean.
   */
  @Override
  protected void updateDataBean(List<TargetSelectorTarget> selectedTargets) {
    CreateGDSDataBean dataBean = getGDSDataBean();
    // Only the first selected target is used; an empty list throws here.
    final TargetSelectorTarget selectedTarget = selectedTargets.get(0);
    String targetName = selectedTarget.getTargetName();
    String targetType = selectedTarget.getTargetType();
    selectedTarget.getHostName();

    CatalogDataBean catalogBean = dataBean.getCatalogDataBean();
    Map properties = selectedTarget.getTargetProperties();

    // also find out if this database is 12.2 or higher database
    if (properties != null ) {
      // A missing version property or a null value falls through to the 12.1 flags.
      TargetProperty prop = (TargetProperty)properties.get(TARGET_PROPERTY_NAME_DB_VERSION);
      String version = (prop != null) ? prop.getValue() : null;
      boolean is122OrHigher = false;
      if (version != null) {
        is122OrHigher = (VersionUtil.compareVersions(version, "12.2") >= 0);
      }

      // Exactly one of the two flags is left true, so a reselection always overwrites the earlier
      // target's choice.
      if (version != null && is122OrHigher) {
        catalogBean.setDB122(true); // reset the other
        catalogBean.setDB121(false);
      }
      else {
        catalogBean.setDB121(true); // reset the other
        catalogBean.setDB122(false);
      }

      // The unique name comes from the DBName property and is later used to build the default
      // shard configuration name.
      prop = (TargetProperty)properties.get("DBName");
      catalogBean.setDbUniqueName((prop != null) ? prop.getValue() : null);

    }

    // record catalog database name
    catalogBean.setCatalogDBName(targetName);
    catalogBean.setCatalogDBType(targetType);

    dataBean.getGdsMonCreds();
    dataBean.getGdsAdminCreds();
    
    // point the DBA creds at the newly selected target
    dataBean.updateDBACredsTarget(targetName, targetType);

    // refresh the credential input components for the newly selected target

    RichInputText comp = (RichInputText)AdfUtil.findComponent(MON_CREDS_COMP_ID);
    // resetValue drops any submitted value the field still holds, so the new value set next is the
    // one rendered.
    comp.resetValue();
    comp.setValue(dataBean.getGdsMonCredName());

    comp = (RichInputText)AdfUtil.findComponent(ADMIN_CREDS_COMP_ID);
    comp.resetValue();
    comp.setValue(dataBean.getGdsAdminCredName());
    AdfUtil.addPartialTarget(comp); // this is needed because the input field might not be visible
                                    // at this time, thus will not get refreshed unless explicitly
                                    // told to do so.

    comp = (RichInputText)AdfUtil.findComponent(SYSDBA_CREDS_COMP_ID);
    comp.resetValue();
    comp.setValue(dataBean.getGdsDBACredName());
    AdfUtil.addPartialTarget(comp); // this is needed because the input field might not be visible
                                                                // at this time, thus will not get refreshed unless explicitly
                                                                // told to do so.

    try {
      // A failed lookup is only logged; the selection stays in place with an empty system
      // name.
      dataBean.getCatalogDataBean().setEmSystemName(
          RacTargetUtil.getDatabaseSystemName(HaGdsUtil.getRepConnection(), targetName, targetType));
    }
    catch (SQLException e) {
      s_log.severe("Exception while getting catalog database system name" + e.getMessage());
      dataBean.getCatalogDataBean().setEmSystemName(null);
    }
  }

}
