/*
 * Holds one database row of a discovery tree table, wrapping its target entity through
 * TreeTableUIRow and keeping the host, the system target name and a list of RAC instance child
 * rows. Its handlers react to page events: a group selector return writes a comma-joined group
 * name, and a role change picks the monitoring user. Row selection in the guided discovery or
 * promote flow counts the selected databases in the page flow scope bean and enables or disables
 * that page model's buttons. Each handler that changes the page marks the changed table or buttons
 * for partial refresh.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.DbTargetEntity;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.DbGuidedDiscoveryResultsPageModel;
import oracle.sysman.db.discovery.ui.pagemodel.promote.DbDiscoveryPromoteResultsPageModel;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 *
 * DbTreeTableUIRow WILL be used as a data object.
 * Class does NOT provide TBL.discovery.dbTable.* properties like
 * DbTableUIRow class. (TBL.* are used as Table UI maps row attributes to UI target fields)
 *
 **/

public class DbTreeTableUIRow extends TreeTableUIRow
{    
  private String dbsysTargetName;
  private String host;
  
  private List<RacInstanceTreeTableUIRow> children; 
  
  public DbTreeTableUIRow(TargetEntity target)
  {
    super(target, true);

    // The target must be a DbTargetEntity; any other TargetEntity makes this cast throw
    // ClassCastException.
    this.dbsysTargetName = ((DbTargetEntity)target).getDbSysTargetName();
    this.host = target.getTgtInstance().getHost();
    // The list starts empty rather than null, so getChildren returns an empty list until rows are
    // added; setChildren can replace it later.
    this.children = new ArrayList<RacInstanceTreeTableUIRow>();
  }
  
  /**
   * If the database is a CDB, append Container Database to target name
   * @return target name. 
   */
  @Override
  public String getTargetName()
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    // The bundle is resolved on every call with the client's locale. Comparing from the literal
    // means a missing CDB property gives false instead of throwing, and yes matches in any letter
    // case.
    if ("YES".equalsIgnoreCase(getTarget().getProperty("CDB"))) {
      // For a target named orcl this returns orcl, a space, and the localized CONTAINER_DB text in
      // parentheses.
      return super.getTargetName() + " (" + resourceBundle.getString("CONTAINER_DB") + ")";
    }
    return super.getTargetName();
  }

  public String getMessage(String msgId)
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    // An unknown msgId makes ResourceBundle.getString throw MissingResourceException.
    return resourceBundle.getString(msgId);
  }
  
  public void setHost(String host)
  {
    this.host = host;
  }

  public String getHost()
  {
    return host;
  }

  public String getDbsysTargetName()
  {
    return dbsysTargetName;
  }

  public void setDbsysTargetName(String dbsysTargetName)
  {
    this.dbsysTargetName = dbsysTargetName;
  }  
  
  public void setChildren(List<RacInstanceTreeTableUIRow> children)
  {
    this.children = children;
  }
  
  public List<RacInstanceTreeTableUIRow> getChildren()
  {
    return children;
  }  
  
  public void returnGroupSelector(ReturnEvent re)
  {
    // The event's return value must be a TargetSelectorUIBean, or this cast throws.
    TargetSelectorUIBean ret = (TargetSelectorUIBean) re.getReturnValue();
    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
    // A null or empty selection leaves the group name unchanged and skips the refresh.
    if (null != selTargets && selTargets.size() > 0)
    {
      String groupName;
      StringBuilder groups = new StringBuilder("");
      // Joins target names with commas and no spaces, writing a null name as empty: names g1, null
      // and g3 give g1,,g3.
      for (int i = 0; i < selTargets.size(); i++)
      {
        groupName = selTargets.get(i).getTargetName();
        groupName = groupName != null ? groupName : "";
        groups.append(groupName);
        if (i != selTargets.size() - 1)
        {
          groups.append(",");
        }
      }
      super.setGroupName(groups.toString());
      UIComponent container = re.getComponent().getParent();
      // Looks up the component with id t3, starting from the event source's parent, and marks it
      // for partial refresh so the new group name appears.
      RichTreeTable table = (RichTreeTable)container.findComponent("t3");    
      AdfUtil.addPartialTarget(table);
    }
  }
  
  public void dbUserRoleValueChangeListener(ValueChangeEvent vce) 
  {
    String monitorRole = (String) vce.getNewValue();
    // A null or empty role is ignored and leaves role, user and password as they were.
    if (null != monitorRole && !monitorRole.equals(""))
    {
      // The user defaults to sys and becomes dbsnmp only when the role matches the localized
      // ROLE_NORMAL_VAL text, ignoring case.
      String monitorUserName = "sys";
      super.setRole(monitorRole);
      if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
      {
        monitorUserName = "dbsnmp";
      }
      super.setMonitorUserName(monitorUserName);
      // Any password entered earlier is cleared whenever the role, and so possibly the user,
      // changes.
      super.setMonitorPassword("");

      UIComponent container = vce.getComponent().getParent();
      RichTreeTable table = (RichTreeTable)container.findComponent("t1");
      AdfUtil.addPartialTarget(table);
    }   
  }
  
/**
 * 
 * @brief Handles Value Change Listener for DbTreeTableUIRow selection.
 * Enables or disables the configure, test connection and monitoring
 * credentials buttons depending on how many databases are selected.
 * 
 * @param vce 
 */
  public void dbRowValueChangeListener(ValueChangeEvent vce) 
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    // Reads the guided discovery bean and results page model from the page flow scope. Both must
    // be present, or the calls that follow throw NullPointerException.
    DbGuidedDiscoveryBean backingBean = (DbGuidedDiscoveryBean)pageFlowScope.get("bean_guidedDisc");
    DbGuidedDiscoveryResultsPageModel resultsPageModel =  (DbGuidedDiscoveryResultsPageModel) 
                                                            oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_guidedDiscResults");
    TargetEntityList targets = backingBean.getGuidedDiscoveryResults();
    List<ITargetEntity> dbTargets = targets.getTargetEntities("oracle_database");
    int selectedTargetsCount = 0;
    for (ITargetEntity dbTarget : dbTargets)
    {
      if (dbTarget.getIsSelected())
      {
        selectedTargetsCount++;
      }
    }
    
    // The conditions read the count as the selection before this row's change. Configure is
    // enabled only when exactly one database ends up selected: checking a row with 0 selected
    // gives 1, and unchecking one with 2 selected gives 1. Every other case disables it. Both
    // event values must be non-null Booleans for the unboxing to work.
    if ((Boolean)vce.getNewValue() && selectedTargetsCount == 0 || 
        (Boolean)vce.getOldValue() && selectedTargetsCount == 2)
    {
      resultsPageModel.getDbTableConfigureButton().setDisabled(false);
    }
    else
    {
      resultsPageModel.getDbTableConfigureButton().setDisabled(true);
    }
    
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getDbTableConfigureButton());

    // Test connection and monitoring credentials are enabled when the first row is checked (0
    // before) and disabled when the last one is unchecked (1 before). Other changes leave them as
    // they are.
    if ((Boolean)vce.getNewValue() && selectedTargetsCount == 0)
    {
      resultsPageModel.getDbTableTestConnButton().setDisabled(false);
      resultsPageModel.getDbTableMntrCredsButton().setDisabled(false);
    }
    if ((Boolean)vce.getOldValue() && selectedTargetsCount == 1)
    {
      resultsPageModel.getDbTableTestConnButton().setDisabled(true);
      resultsPageModel.getDbTableMntrCredsButton().setDisabled(true);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getDbTableTestConnButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getDbTableMntrCredsButton());
  }
  
  /**
   * Uses the same button logic as dbRowValueChangeListener, but counts databases in the promote
   * bean's results and updates the promote results page model's buttons.
   */
  public void dbRowValueChangePromoteListener(ValueChangeEvent vce) 
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    DbDiscoveryPromoteBean backingBean = (DbDiscoveryPromoteBean)pageFlowScope.get("bean_promote");
    DbDiscoveryPromoteResultsPageModel resultsPageModel =  (DbDiscoveryPromoteResultsPageModel) 
                                                                         AdfUtil.resolveVariable("pageFlowScope.pagemodel_promoteResults");
    TargetEntityList targets = backingBean.getPromoteResults();
    List<ITargetEntity> dbTargets = targets.getTargetEntities("oracle_database");
    int selectedTargetsCount = 0;
    for (ITargetEntity dbTarget : dbTargets)
    {
      if (dbTarget.getIsSelected())
      {
        selectedTargetsCount++;
      }
    }
    
    if ((Boolean)vce.getNewValue() && selectedTargetsCount == 0 || 
        (Boolean)vce.getOldValue() && selectedTargetsCount == 2)
    {
      resultsPageModel.getDbTableConfigureButton().setDisabled(false);
    }
    else
    {
      resultsPageModel.getDbTableConfigureButton().setDisabled(true);
    }
    
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getDbTableConfigureButton());

    if ((Boolean)vce.getNewValue() && selectedTargetsCount == 0)
    {
      resultsPageModel.getDbTableTestConnButton().setDisabled(false);
      resultsPageModel.getDbTableMntrCredsButton().setDisabled(false);
    }
    if ((Boolean)vce.getOldValue() && selectedTargetsCount == 1)
    {
      resultsPageModel.getDbTableTestConnButton().setDisabled(true);
      resultsPageModel.getDbTableMntrCredsButton().setDisabled(true);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getDbTableTestConnButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getDbTableMntrCredsButton());
  }

  /**
   * Sets user, password and role as given. It skips the sys or dbsnmp choice and the password
   * reset done by dbUserRoleValueChangeListener, and refreshes no table.
   */
  public void applyMonitoringCreds(String monitorUserName, String monitorPassword, String monitorRole) 
  {
    super.setMonitorUserName(monitorUserName);
    super.setMonitorPassword(monitorPassword);
    super.setRole(monitorRole);
  }
}
