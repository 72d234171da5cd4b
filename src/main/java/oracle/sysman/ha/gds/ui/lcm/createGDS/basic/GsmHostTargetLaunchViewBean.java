/*
 * Configures a single-select target selector for Oracle homes with the GSM component and adds an
 * Oracle home column. When a target is picked, updateDataBean copies its host and install location
 * into the selected GSM of the page-flow data bean. It then reinitialises that GSM's admin
 * credentials and pushes the resulting credential name into the credentials input field.
 * getUIComponents also clears the host and Oracle home fields so they show model values again.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.basic;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GsmBaseLaunchViewBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;

public class GsmHostTargetLaunchViewBean extends GsmBaseLaunchViewBean
{
  private static final Logger s_log = Logger.getLogger(GsmHostTargetLaunchViewBean.class);

  public static final String HOST_COMP_NAME = "host";
  public static final String OH_COMP_NAME = "orah";
  public static final String HOST_COMP_ID = "emT:host";
  public static final String OH_COMP_ID = "emT:orah";

  public static final String CREDS_REGION_COMP_ID = "emT:r0";
  public static final String CRED_NAME_COMP_ID = "emT:inp1";

  public GsmHostTargetLaunchViewBean()
  {
  }

  protected List<AbstractTargetSelectorColumn> getAdditionalColumns()
  {
    List<AbstractTargetSelectorColumn> cols = new ArrayList<AbstractTargetSelectorColumn>();
    // The column label comes from the resource bundle; its values come from the INSTALL_LOCATION
    // property, which updateDataBean reads as well.
    cols.add(new PropertyTargetSelectorColumn(m_gdsRB.getString("ORACLE_HOME"), "INSTALL_LOCATION"));
    return cols;
  }

  @Override
  protected boolean isSingleSelect()
  {
    // With single selection updateDataBean normally gets one target. If it got more, each one
    // would overwrite the previous one in the same GSM bean.
    return true;
  }

  @Override
  protected List<String> getUIComponents()
  {
    ArrayList<String> compList = new ArrayList<String>();
    compList.add(HOST_COMP_NAME);
    compList.add(OH_COMP_NAME);

    // Both fields must exist in the view, because the lookups are dereferenced without a null
    // check.
    RichInputText comp1 = (RichInputText)AdfUtil.findComponent(HOST_COMP_ID);
    RichInputText comp2 = (RichInputText)AdfUtil.findComponent(OH_COMP_ID);
    comp1.resetValue();
    comp2.resetValue();
    return compList;
  }

  @Override
  protected Object getCurrentView()
  {
    // Resolves the view-scoped catalogDetailsPageModel as the current view.
    return AdfUtil.resolveVariable("viewScope.catalogDetailsPageModel");
  }

  private CreateGDSDataBean getCreateGDSDataBean()
  {
    return (CreateGDSDataBean)AdfUtil.evaluateExpression("#{pageFlowScope.gdsDataBean}", CreateGDSDataBean.class);
  }

  // Oracle homes that contain the GSM component at version 12.2 or later
  protected List<AbstractTargetFilter> getTargetSelFilter()
  {
    List<AbstractTargetFilter> sqlFilter = new ArrayList<AbstractTargetFilter>();
    // Joins each GSM component row to its home info by target name and host name, and returns the
    // home's target guid for the selector.
    sqlFilter.add(new SQLTargetFilter("select ohi.target_guid FROM mgmt$oh_component oc, mgmt$oh_home_info ohi WHERE oc.host_name  IS NOT NULL AND oc.component_name='oracle.network.gsm' AND oc.target_name = ohi.target_name AND oc.host_name = ohi.host_name and oc.version >= '12.2%'"));
    return sqlFilter;
  }

  protected void updateDataBean(List<TargetSelectorTarget> selectedTargets)
  {
    CreateGDSDataBean dataBean = getCreateGDSDataBean();
    for(TargetSelectorTarget tgtSel : selectedTargets)
    {
      GsmDataBean gsmBean = dataBean.getSelectedGsm();
      String host = tgtSel.getHostName();
      gsmBean.setHost(host);
      // Every selected target must carry an INSTALL_LOCATION property, since its value is read
      // without a null check.
      String orahome = ((TargetProperty)tgtSel.getTargetProperties().get("INSTALL_LOCATION")).getValue();
      gsmBean.setOracleHome(orahome);
      // Credentials are reinitialised after the host and home are set, so the name read next
      // reflects the new host.
      gsmBean.reInitAdminCreds();
      RichInputText comp3 = (RichInputText)AdfUtil.findComponent(CRED_NAME_COMP_ID);
      // Clearing the submitted value first lets the new credential name show in the field.
      comp3.resetValue();
      comp3.setValue(gsmBean.getGsmAdminCredName());
    }
  }
}
