/*
 * Wraps a RAC database discovery result as a tree-table row and adds a container-database label,
 * group selection, monitoring role defaults and the selection rules for the RAC table's buttons.
 * Its listeners write through the inherited setters onto the shared target entity, then ask ADF to
 * refresh table "t3" or the affected buttons by partial page rendering. The two row-selection
 * listeners apply the same rules to different page-flow state: one reads the guided discovery bean
 * and page model, the other the promote bean and page model. applyMonitoringCreds lets callers
 * push one credential set onto the row in a single call.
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

public class RacDBTreeTableUIRow extends TreeTableUIRow
{
  private String dbsysTargetName;
  /**
   * Child instance rows. The list starts empty, and setChildren replaces the reference rather than
   * copying the list.
   */
  private List<RacInstanceTreeTableUIRow> children;

  public RacDBTreeTableUIRow(TargetEntity target)
  {
    super(target, true);
    // The cast requires the entity to be a DbTargetEntity, and any other TargetEntity subtype
    // fails here with a ClassCastException. The system target name is copied once, so later
    // changes on the entity are not seen unless setDbsysTargetName is called.
    dbsysTargetName = ((DbTargetEntity) target).getDbSysTargetName();
    this.children = new ArrayList<RacInstanceTreeTableUIRow>();
  }

  /**
   * Appends the localized CONTAINER_DB label when the entity's CDB property is "YES" in any case,
   * so a target named orcl shows as "orcl (" plus the label plus ")". Any other value, including
   * null, returns the plain name. The bundle is looked up on each call with the client's locale.
   */
  public String getTargetName()
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
          NLSUtil.getClientLocale());
    if("YES".equalsIgnoreCase(this.getTarget().getProperty("CDB")))
      return super.getTargetName() + " (" + resourceBundle.getString("CONTAINER_DB") + ")";
    return super.getTargetName();
  }

  /**
   * Looks up a key in the same bundle for the client's locale; ResourceBundle throws
   * MissingResourceException for an unknown key.
   */
  public String getMessage(String msgId)
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
          NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);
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

  /**
   * Handles the group selector's return by joining the selected target names with commas, with
   * null names becoming empty entries, so ["g1", null, "g2"] gives "g1,,g2". A null or empty
   * selection leaves the group name unchanged and skips the refresh.
   */
  public void returnGroupSelector(ReturnEvent re)
  {
    TargetSelectorUIBean ret = (TargetSelectorUIBean) re.getReturnValue();

    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();

    if (selTargets != null && selTargets.size() > 0)
    {
      StringBuilder  groups = new StringBuilder("");

      for(int i=0; i<selTargets.size(); i++)
      {
        String groupName = selTargets.get(i).getTargetName();
        groupName = groupName !=null?groupName:"";
        groups.append(groupName);

        // A comma goes only between names, never after the last one.
        if(i != selTargets.size()-1)
        {
          groups.append(",");
        }
      }
      super.setGroupName(groups.toString());

      // The table is searched for by id "t3" starting from the event component's parent, then
      // queued for partial refresh.
      UIComponent container = re.getComponent().getParent();
      RichTreeTable table = (RichTreeTable)container.findComponent("t3");
      // Add partial target refresh
      AdfUtil.addPartialTarget(table);
    }
  }

  /**
   * Sets the role and resets the user name and password together, so switching roles never keeps a
   * password typed for the other user. The user is "sys" unless the role equals the localized
   * ROLE_NORMAL_VAL text ignoring case, in which case it is "dbsnmp". A null or empty role changes
   * nothing.
   */
  public void dbUserRoleValueChangeListener(ValueChangeEvent vce)
  {
    String monitorRole = (String) vce.getNewValue();

    if (monitorRole!=null && !monitorRole.equals(""))
    {
      String monitorUserName = "sys";
      super.setRole(monitorRole);
      if(monitorRole.equalsIgnoreCase(this.getMessage("ROLE_NORMAL_VAL")))
          monitorUserName = "dbsnmp";
      /* dbsnmp is the default user name for the normal role */
      super.setMonitorUserName(monitorUserName);
      super.setMonitorPassword("");
      UIComponent container = vce.getComponent().getParent();
      RichTreeTable table = (RichTreeTable)container.findComponent("t3");
      // Add partial target refresh
      AdfUtil.addPartialTarget(table);
    }
  }

  /**
   * Counts the selected RAC entities in the guided discovery results and combines that count with
   * the checkbox's old and new values to set the three buttons. The count is treated as the state
   * before this change.
   */
  public void racDbRowValueChangeListener(ValueChangeEvent vce)
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    DbGuidedDiscoveryBean backingBean =
      (DbGuidedDiscoveryBean)pageFlowScope.get("bean_guidedDisc");
    DbGuidedDiscoveryResultsPageModel resultsPageModel = (DbGuidedDiscoveryResultsPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_guidedDiscResults");

    TargetEntityList targets =  backingBean.getGuidedDiscoveryResults();
    List<ITargetEntity> racTargets = targets.getTargetEntities("rac_database");

    int selectedTargetsCount = 0;

    for(ITargetEntity racTarget : racTargets)
    {
      if(racTarget.getIsSelected())
      {
        selectedTargetsCount++;
      }
    }

    // Configure is enabled only when the selection moves to exactly one. That happens when a row
    // is checked with 0 selected (0 to 1), or when one is unchecked with 2 selected (2 to 1).
    // Checking a third row with 2 selected, or clearing the only selection, disables it.
    if((((Boolean)vce.getNewValue()).booleanValue()
                && (selectedTargetsCount == 0))
        || (((Boolean)vce.getOldValue()).booleanValue()
                && (selectedTargetsCount == 2)))
    {
      resultsPageModel.getRacDbTableConfigureButton().setDisabled(false);
    } 
    else
    {
      resultsPageModel.getRacDbTableConfigureButton().setDisabled(true);
    }
    // The button is queued for partial refresh even when its state did not change.
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getRacDbTableConfigureButton());


    // Test Connection and Monitoring Credentials are enabled on the first selection (0 to 1) and
    // disabled when the last selection is cleared (1 to 0). Any other change leaves them as they
    // were.
    if(((Boolean)vce.getNewValue()).booleanValue() 
      && (selectedTargetsCount == 0))
    {
      resultsPageModel.getRacDbTableTestConnButton().setDisabled(false);
      resultsPageModel.getRacDbTableMntrCredsButton().setDisabled(false);
    }

     if(((Boolean)vce.getOldValue()).booleanValue() 
      && (selectedTargetsCount == 1))
    {
      resultsPageModel.getRacDbTableTestConnButton().setDisabled(true);
      resultsPageModel.getRacDbTableMntrCredsButton().setDisabled(true);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getRacDbTableTestConnButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getRacDbTableMntrCredsButton());

 }

  /**
   * Applies the same button rules as racDbRowValueChangeListener. It counts the RAC targets in the
   * promote bean's results and updates the promote results page model instead.
   */
  public void racDbRowValueChangePromoteListener(ValueChangeEvent vce)
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    DbDiscoveryPromoteBean backingBean =
      (DbDiscoveryPromoteBean)pageFlowScope.get("bean_promote");
    DbDiscoveryPromoteResultsPageModel resultsPageModel = (DbDiscoveryPromoteResultsPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_promoteResults");

    TargetEntityList targets =  backingBean.getPromoteResults();
    List<ITargetEntity> racTargets = targets.getTargetEntities("rac_database");

    int selectedTargetsCount = 0;

    for(ITargetEntity racTarget : racTargets)
    {
      if(racTarget.getIsSelected())
      {
        selectedTargetsCount++;
      }
    }

    if((((Boolean)vce.getNewValue()).booleanValue()
                && (selectedTargetsCount == 0))
        || (((Boolean)vce.getOldValue()).booleanValue()
                && (selectedTargetsCount == 2)))
    {
      resultsPageModel.getRacDbTableConfigureButton().setDisabled(false);
    } 
    else
    {
      resultsPageModel.getRacDbTableConfigureButton().setDisabled(true);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getRacDbTableConfigureButton());


    if(((Boolean)vce.getNewValue()).booleanValue() 
      && (selectedTargetsCount == 0))
    {
      resultsPageModel.getRacDbTableTestConnButton().setDisabled(false);
      resultsPageModel.getRacDbTableMntrCredsButton().setDisabled(false);
    }

     if(((Boolean)vce.getOldValue()).booleanValue() 
      && (selectedTargetsCount == 1))
    {
      resultsPageModel.getRacDbTableTestConnButton().setDisabled(true);
      resultsPageModel.getRacDbTableMntrCredsButton().setDisabled(true);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getRacDbTableTestConnButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getRacDbTableMntrCredsButton());

 }

  /**
   * Sets the user name, password and role exactly as given, without the defaults or table refresh
   * that dbUserRoleValueChangeListener applies.
   */
  public void applyMonitoringCreds(String monitorUserName, String monitorPassword, String monitorRole)
  {
    super.setMonitorUserName(monitorUserName);
    super.setMonitorPassword(monitorPassword);
    super.setRole(monitorRole);
  }
}
