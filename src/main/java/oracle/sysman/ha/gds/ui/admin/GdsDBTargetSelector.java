/*
 * Configures a single-select target picker for adding a database to a GDS admin view, and turns
 * the chosen target into a DatabaseDataBean. The picker is shaped by the overridden hooks:
 * single-instance and RAC target types, a DataGuardStatus property column and an SQL filter. A
 * checked updateDataBean records the selection, rejects admin-managed RAC databases and loads
 * repository properties. If the qualification check then returns a message, it shows that message
 * in m_popup and stops. Choosing OK in that dialog rebuilds from the recorded selection without
 * checks, and cancelling drops it. A completed build becomes the current DB of the
 * viewScope.dbBean view.
 */
package oracle.sysman.ha.gds.ui.admin;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.DatabaseDataBean;
import oracle.sysman.ha.gds.ui.GdsBaseLaunchViewBean;
import oracle.sysman.ha.gds.ui.admin.pool.DBAdminViewBean;
import oracle.sysman.ha.gds.ui.util.GdsTargetService;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class GdsDBTargetSelector extends GdsBaseLaunchViewBean
{
  private RichPopup m_popup = null;
  private String m_createConfirmMsg = ""; 
  /**
   * Holds the selection between the checked pass and the confirm dialog. It is set by a checked
   * updateDataBean and cleared on cancel.
   */
  private List<TargetSelectorTarget> m_selectedTargets = null;
  private static String TARGET_PROPERTY_NAME_DATAGUARD_STATUS = "DataGuardStatus";
  private List<String> m_targetTypes = new ArrayList<String>();
  protected ArrayList<String> m_propertiesToFetch = new ArrayList<String>();
  /**
   * Lists single-instance and RAC databases at version 12.1 or later whose DataGuardStatus is
   * primary or blank. The version test compares strings, so it also requires a major version of
   * at least two digits.
   */
  private static String GET_DB_LIST_SQL_ALL = "select distinct(t.target_guid) from mgmt_targets t, mgmt_target_properties p1, "+
                                              "mgmt_target_properties p2 where t.target_guid=p1.target_guid and "+
                                              "(t.target_type='oracle_database' OR t.target_type='rac_database') and "+
                                              "p1.property_name='Version' and p1.property_value>='12.1' and "+
                                              "instr(p1.property_value||'.','.')>2 and "+
                                              "t.target_guid=p2.target_guid and p2.property_name='DataGuardStatus' "+
                                              "and (lower(p2.property_value) ='primary' or trim(p2.property_value) is null)";
  private static String GET_DB_LIST_SQL_DG = "select distinct(t.target_guid) from mgmt_targets t, mgmt_target_properties p1, "+
    "mgmt_target_properties p2 where t.target_guid=p1.target_guid and "+
    "(t.target_type='oracle_database' OR t.target_type='rac_database') and "+
    "p1.property_name='Version' and p1.property_value>='12.1' and "+
    "t.target_guid=p2.target_guid and p2.property_name='DataGuardStatus' "+
    "and (lower(p2.property_value) ='primary')";
  private static String GET_DB_LIST_SQL_SI = "select distinct(t.target_guid) from mgmt_targets t, mgmt_target_properties p1, "+
    "mgmt_target_properties p2 where t.target_guid=p1.target_guid and "+
    "(t.target_type='oracle_database' OR t.target_type='rac_database') and "+
    "p1.property_name='Version' and p1.property_value>='12.1' and "+
    "t.target_guid=p2.target_guid and p2.property_name='DataGuardStatus' "+
    "and trim(p2.property_value) is null";
  private static final Logger s_log = Logger.getLogger(GdsBaseLaunchViewBean.class);

  private List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumns = Arrays.asList(
    TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME,
    TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
    TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME,
    TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS
   );

  
  protected boolean isSingleSelect()
  {
    return true;
  }
  
  protected List<String> getTargetTypesToFetch()
  {
    // Filled only on the first call; later calls return the same list, so the two types are not
    // added twice.
    if (m_targetTypes == null || m_targetTypes.size() <= 0)
    {
      m_targetTypes.add("oracle_database");
      m_targetTypes.add("rac_database");
    }
    return m_targetTypes;
  }
  
  public void createPopupCancelled(PopupCanceledEvent e)
  {
    // Clearing the stored selection makes a later onConfirmDlg do nothing until a new checked
    // selection is made.
    m_popup.cancel();
    m_selectedTargets = null;
  } 
  
  public void onConfirmDlg(DialogEvent de)
  {
    // Any other dialog outcome, or a selection already cleared by cancel, leaves the current DB
    // untouched.
    if (de.getOutcome().equals(DialogEvent.Outcome.ok) && m_selectedTargets!= null)
    {
      // Passing false skips the admin-managed RAC and qualification checks, so confirming does not
      // raise the same popup again. It also leaves m_selectedTargets as it was.
      updateDataBean(m_selectedTargets,false);
      updateUIComponents(de);
    }
  }

  protected List<TargetSelectorUIBean.TABLE_COLUMN> getStandardColumns()
  {
    return m_standardColumns;
  }

  protected List<String> getPropertiesToFetch()
  {
    // Added once and reused. Fetching DataGuardStatus is what gives updateDataBean a role value to
    // read from getTargetProperties and fills the extra role column.
    if (m_propertiesToFetch == null || m_propertiesToFetch.isEmpty())
    {
      m_propertiesToFetch.add(TARGET_PROPERTY_NAME_DATAGUARD_STATUS);
    }

    return m_propertiesToFetch;
  }

  protected List<AbstractTargetSelectorColumn> getAdditionalColumns()
  {
    List<AbstractTargetSelectorColumn> cols = new ArrayList<AbstractTargetSelectorColumn>();

    // add the DataGuardStatus TargetProperty column
    cols.add(new PropertyTargetSelectorColumn(m_gdsRB.getString("DATABASE_ROLE"),
              TARGET_PROPERTY_NAME_DATAGUARD_STATUS));

    return cols;
  }

  protected List<AbstractTargetFilter> getTargetSelFilter()
  {
    List<AbstractTargetFilter> targetSelFilter = new ArrayList<AbstractTargetFilter>();
    
      // Only the combined query is applied, so the two target types are further narrowed to the
      // GUIDs it returns.
      targetSelFilter.add(new SQLTargetFilter(GET_DB_LIST_SQL_ALL));
    
    return targetSelFilter;
  }
  
  public String getCreateConfirmMessage()
  {
    return m_createConfirmMsg;
  }

  private void showPopup(String msg)
  {
    // The message is stored before the popup opens, so getCreateConfirmMessage returns the current
    // text while the dialog is shown.
    m_createConfirmMsg = msg;
    m_popup.show(new RichPopup.PopupHints());
  }
  
  protected void updateDataBean(List<TargetSelectorTarget> selectedTargets)
  {
    updateDataBean(selectedTargets, true);
  }
  /**
   * With checkErrors true this is the first pass from the public overload; with false it is the
   * confirmed pass from onConfirmDlg. Every early return skips setCurrDB, leaving the view's
   * current DB as it was.
   */
  private void updateDataBean(List<TargetSelectorTarget> selectedTargets, boolean checkErrors)
  {
    if (checkErrors)
    {
      m_selectedTargets = selectedTargets;
    }
    // One bean serves the whole loop and each target overwrites its fields, so with several
    // targets the last one would win. The picker is single-select, so one target is expected.
    DatabaseDataBean newDB = new DatabaseDataBean();
    for(TargetSelectorTarget tgtSel : selectedTargets)
    {
      String targetName = tgtSel.getTargetName();
      String targetType = tgtSel.getTargetType();
      // Rejected only on the checked pass. The error message is queued and the method returns
      // before any repository work.
      if (checkErrors && targetType.equals("rac_database") &&
          GdsTargetService.isAdminManaged(targetName))
      {
        HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR,
            null, m_gdsRB.getString("ADMIN_MANAGED_RAC_ERROR"));
        return;
      }
      String host = (String) tgtSel.getHostName();
      String dgRole = null;      
      Map<String, TargetProperty> properties = tgtSel.getTargetProperties();
      if (properties != null)
      {
          TargetProperty prop = properties.get(TARGET_PROPERTY_NAME_DATAGUARD_STATUS);
          if (prop != null)
          {
            dgRole = (String)prop.getValue();
          }
      }
      newDB.setTargetName(targetName);
      newDB.setTargetType(targetType);
      newDB.setHost(host);
      try
      {
        Connection repConn = HaGdsUtil.getRepConnection();
        // Repository properties are loaded only when both name and type are present; otherwise the
        // bean keeps just name, type and host.
        if(targetName!= null && targetType != null)
        {
          GdsTargetService.updateTargetProperties(repConn, newDB, targetName, targetType);  
        }
        if (checkErrors)
        {
          // The check uses the name loaded into the bean just above. A non-empty message pauses
          // the flow at the popup, and OK there runs the unchecked pass.
          String msg = HaGdsUtil.isDBQualifiedForAdd(repConn, newDB.getName(), newDB.getTargetName(), newDB.getTargetType());
          if (!HaGdsUtil.isNullOrEmpty(msg))
          {
            showPopup(msg);
            return;
          }
        }
      } catch (SQLException e)
      {
        // A repository failure is logged. A checked selection stops here; otherwise processing
        // goes on with whatever the bean already holds.
        s_log.warning("SQLException getting standby database from repository:", e);
        if (checkErrors)
        {
          return;
        }
      }
      // The role is matched case-insensitively, so "Primary" is stored as "PRIMARY". Standby
      // databases and broker use are looked up only for primaries.
      if (dgRole != null && dgRole.toLowerCase(Locale.US).equals("primary"))
      {
        newDB.setDGRole(dgRole.toUpperCase(Locale.US));
        try
        {            
            List<DatabaseDataBean> stbyList = GdsTargetService.getStandbyTarget(
                getRepConnection(), targetName, targetType);
            newDB.setStandbyDB(stbyList); 
            newDB.setUsingBroker(GdsTargetService.getBorkerConfig(getRepConnection(),
                newDB.getName(), targetName, targetType));    
        } catch (SQLException e)
        {
          // A failure here is only logged; the bean is still set as current, without standby or
          // broker data.
          s_log.warning("SQLException getting standby database from repository:", e);
        }           
      }
    }
    // Reached only when no check stopped the loop. The view bean is resolved from viewScope, so it
    // must exist in the current view scope.
    getCurrentView().setCurrDB(newDB);
  }
  /**
   * @return current DBAdminViewBean
   */
  private DBAdminViewBean getCurrentView()
  {
    return (DBAdminViewBean)AdfUtil.resolveVariable("viewScope.dbBean");
  }
  
  /**
   * @return List of ui components to be updated after target selection is done.
   */
  protected List<String> getUIComponents()
  {
    // The short ids are returned to the caller, and the two inputs are reset so they drop
    // submitted values and show the newly set model values.
    ArrayList<String> compList = new ArrayList<String>();
    compList.add("dbName");
    compList.add("connDs");

    // These full client ids must match the page layout; the short names added above are their last
    // segments.
    RichInputText comp1 = (RichInputText) AdfUtil.findComponent("emT:r2:pt1:pc1:dbName");
    RichInputText comp2 = (RichInputText) AdfUtil.findComponent("emT:r2:pt1:pc1:connDs");
    comp1.resetValue();
    comp2.resetValue();
    
    return compList;
  }

  public void setPopup(RichPopup popup)
  {
    m_popup = popup;
  }

  public RichPopup getPopup()
  {
    return m_popup;
  }
}
