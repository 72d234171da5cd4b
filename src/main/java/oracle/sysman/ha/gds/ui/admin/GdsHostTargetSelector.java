/*
 * Configures a single-select host picker for a GSM admin page, then copies the chosen host into
 * the GSM bean being edited. The picker shows host names plus Oracle home and platform property
 * columns, limited by an SQL filter to Oracle homes containing the GSM network component at a
 * qualifying version. On selection, updateDataBean writes the host and INSTALL_LOCATION value into
 * the GsmDataBean of the viewScope.gsmAdminBean view and re-initialises its monitoring
 * credentials. getUIComponents then names the fields to refresh and resets the host and Oracle
 * home inputs.
 */
package oracle.sysman.ha.gds.ui.admin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GsmBaseLaunchViewBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.admin.cloud.GsmAdminBean;

public class GdsHostTargetSelector extends GsmBaseLaunchViewBean
{
  /**
   * The short names are what getUIComponents returns; the full ids below locate the same host and
   * Oracle home inputs by client id.
   */
  public static final String HOST_COMP_NAME = "host";
  public static final String OH_COMP_NAME = "orah";
  public static final String CREDS_REG_COMP_NAME = "r1";
  public static final String HOST_COMP_ID = "emT:r2:pt1:pc1:host";
  public static final String OH_COMP_ID = "emT:r2:pt1:pc1:orah";
  /**
   * Starts as a fresh instance and can be replaced through the setter.
   */
  private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
  private List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumns = Arrays.asList(  TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME );
  private static final Logger s_log = Logger.getLogger(GsmDataBean.class);

  protected Object getCurrentView()
  {
    // Returned as Object; updateDataBean casts it to GsmAdminBean, so the view scope must hold
    // that type under this name.
    return AdfUtil.resolveVariable("viewScope.gsmAdminBean");
  }
  

  public void setTargetSelectorUIBean(
      TargetSelectorUIBean targetSelectorUIBean)
  {
    m_targetSelectorUIBean = targetSelectorUIBean;
  }


  public TargetSelectorUIBean getTargetSelectorUIBean()
  {
    return m_targetSelectorUIBean;
  }
  

  protected List<TargetSelectorUIBean.TABLE_COLUMN> getStandardColumns()
  {
    return m_standardColumns;
  }


  protected List<AbstractTargetSelectorColumn> getAdditionalColumns()
  {
    List<AbstractTargetSelectorColumn> cols = new ArrayList<AbstractTargetSelectorColumn>();

    // add the oracle_home column
    cols.add(new PropertyTargetSelectorColumn(m_gdsRB.getString("ORACLE_HOME"),
                "INSTALL_LOCATION"));
    // Both columns read target properties by key; INSTALL_LOCATION is also the key updateDataBean
    // reads the Oracle home from.
    cols.add(new PropertyTargetSelectorColumn(m_gdsRB.getString("PLATFORM"),
                "orcl_gtp_os"));

    return cols;
  }

  protected boolean isSingleSelect()
  {
    return true;
  }

  /*
   * In this method resetValue is invoked for some of the components inside
   * GdsHostTargetSelector popup for them to refresh after job submit. Currently
   * we get the components using fixed ids.
   */
  protected List<String> getUIComponents()
  {
    ArrayList<String> compList = new ArrayList<String>();
    compList.add(HOST_COMP_NAME);
    compList.add(OH_COMP_NAME);
    compList.add(CREDS_REG_COMP_NAME);
    // Only host and Oracle home are reset; the r1 region is named for refresh but not reset here.
    RichInputText comp1 = (RichInputText) AdfUtil.findComponent(HOST_COMP_ID);
    RichInputText comp2 = (RichInputText) AdfUtil.findComponent(OH_COMP_ID);
    comp1.resetValue();
    comp2.resetValue();
    return compList;
  }

  @Override
  protected List<AbstractTargetFilter> getTargetSelFilter()
  {
    List<AbstractTargetFilter> sqlFilter = new ArrayList<AbstractTargetFilter>();
    // The version test uses >= on text, so the percent sign is an ordinary character here, not a
    // LIKE wildcard.
    sqlFilter.add(new SQLTargetFilter("select ohi.target_guid FROM "+
                                      "mgmt$oh_component oc, mgmt$oh_home_info ohi " +
                                      "WHERE oc.host_name  IS NOT NULL " +
                                      "AND oc.component_name='oracle.network.gsm' " +
                                      "AND oc.target_name = ohi.target_name " +
                                      "AND oc.host_name = ohi.host_name " +
                                      "and oc.version >= '12.2%'"));
    return sqlFilter;                                     
  }  
  
  @Override
  public void updateDataBean(List<TargetSelectorTarget> selectedTargets)
  {

    for(TargetSelectorTarget tgtSel : selectedTargets)
    {
      // The bean is looked up each iteration, and every target writes into the same current GSM
      // bean.
      GsmDataBean gsmBean = ((GsmAdminBean)getCurrentView()).getCurrGsm();
      String host = (String)tgtSel.getHostName();
      gsmBean.setHost(host);
      // The Oracle home comes from the same property key the Oracle home column displays.
      String orahome = (String) ((TargetProperty)tgtSel.getTargetProperties().get("INSTALL_LOCATION")).getValue();
      gsmBean.setOracleHome(orahome);
      // Runs after host and Oracle home are set, so the credentials are rebuilt against the new
      // location.
      gsmBean.reInitMonCreds();
    }
  }
}
