/*
 * Sets up a single-select target picker that lists only Oracle homes holding the
 * oracle.network.gsm component at version 12.2 or above, with an extra Oracle home column. The
 * chosen target's host and install location are written into the current GSM row of the page model
 * found in view scope. Host and Oracle home fields are cleared when the components to refresh are
 * requested, and rows of the GSM list table can be selected or removed through the same page
 * model.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.addComponents;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.table.EditableTableModel;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GsmBaseLaunchViewBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;

public class GsmHostPopupViewBean extends GsmBaseLaunchViewBean
{
  
  private static final Logger s_log = Logger.getLogger(GsmHostPopupViewBean.class);
  
  /**
   * Component names returned by getUIComponents for refresh, while the two client ids below are
   * full paths used to find and clear the input fields.
   */
  public final static String HOST_COMP_NAME = "host";
  public final static String OH_COMP_NAME   = "orah";
  public final static String CREDS_REG_COMP_NAME   = "r1";

  
  public final static String HOST_COMP_ID   = "emT:pc1:host";
  public final static String OH_COMP_ID     = "emT:pc1:orah";   

  public GsmHostPopupViewBean()
  {
    super();
  }

  @Override
  protected List<AbstractTargetSelectorColumn> getAdditionalColumns()
  {
    List<AbstractTargetSelectorColumn> cols = new ArrayList<AbstractTargetSelectorColumn>();

    // INSTALL_LOCATION is the same property key that updateDataBean reads to fill the Oracle home,
    // so the column shows exactly what will be stored.
    cols.add(new PropertyTargetSelectorColumn(m_gdsRB.getString("ORACLE_HOME"), "INSTALL_LOCATION")); // instance home/oracle home

    return cols;
  }

  @Override
  protected List<AbstractTargetFilter> getTargetSelFilter()
  {
    // Returns target guids from the Oracle home inventory joined on target and host name. The
    // version test compares text, so for example '19.1' passes because '9' sorts after '2'.
    List<AbstractTargetFilter> sqlFilter = new ArrayList<AbstractTargetFilter>();
    //@formatter:off
    sqlFilter.add(new SQLTargetFilter("select ohi.target_guid" + 
              " FROM mgmt$oh_component oc, mgmt$oh_home_info ohi" + 
        " WHERE oc.host_name  IS NOT NULL AND" + 
              " oc.component_name='oracle.network.gsm' AND" + 
              " oc.target_name = ohi.target_name AND" + 
              " oc.host_name = ohi.host_name and oc.version >= '12.2%'"));
    //@formatter:on
    return sqlFilter;
  }

  @Override
  protected boolean isSingleSelect()
  {
    return true;
  }
  
  /**
   * Besides listing the components to refresh, this clears the host and Oracle home fields; both
   * must be on the page or this throws.
   */
  protected List<String> getUIComponents()
  {
    ArrayList<String> compList = new ArrayList<String>();
    
    compList.add(HOST_COMP_NAME);
    compList.add(OH_COMP_NAME);
    compList.add(CREDS_REG_COMP_NAME);
    
    //now reset these fields
    RichInputText comp1 = (RichInputText)AdfUtil.findComponent(HOST_COMP_ID);
    RichInputText comp2 = (RichInputText)AdfUtil.findComponent(OH_COMP_ID);
    
    comp1.resetValue();
    comp2.resetValue();
    
    return compList;
  }

  /**
   * Resolves the page model of the GSM step, so this bean only works on that page.
   */
  @Override
  protected Object getCurrentView()
  {
    return AdfUtil.resolveVariable("viewScope.gsmPageModel");
    
  }
  
  protected void setSelectedRow(Object obj)
  {
    // The view-scope object must be a GsmPageModel, or this cast throws.
    GsmPageModel pageModel = ((GsmPageModel)getCurrentView());
    
    pageModel.setSelectedGsmRow((GsmDataBean)obj);
  }
  
  protected void removeRow(Object row)
  {
    GsmPageModel pageModel = (GsmPageModel)getCurrentView();
    // The GSM list is treated as an editable table model, and the row is removed from it directly.
    EditableTableModel model = (EditableTableModel)pageModel.getGsmListDetails();
    
    model.remove(row);
  }

  @Override
  /*
   * Updates the current GSM row with the host and Oracle home of the selected target.
   */
  protected void updateDataBean(List<TargetSelectorTarget> selectedTargets)
  {
    GsmPageModel pageModel = ((GsmPageModel)getCurrentView());
    
    GsmDataBean gsmBean = pageModel.getCurrGsm();
    
    // Every selected target writes into the same current row, so if several were passed the last
    // one would win.
    for (TargetSelectorTarget tgtSel : selectedTargets)
    {
      // host name of the selected target
      String host = tgtSel.getHostName();
      gsmBean.setHost(host);

      // Oracle Home from the install location property.
      String orahome = ((TargetProperty)tgtSel.getTargetProperties()
                                              .get("INSTALL_LOCATION")).getValue();
      gsmBean.setOracleHome(orahome);
      
      // Called only after host and Oracle home are both set, so the monitoring credentials are
      // rebuilt against the new values.
      gsmBean.reInitMonCreds();
    }
  }

}
