/*
 * Wraps a single-instance database discovery result as a row of the flat table "t4". It adds a
 * container-database label, a host taken at construction, group selection from the target
 * selector, role-based monitoring defaults and the button rules for the single-instance table. The
 * selection listeners count "oracle_database" entities in either the guided discovery or the
 * promote results held in page-flow scope. They then set the Configure, Test Connection and
 * Monitoring Credentials buttons on the matching page model and queue those buttons for partial
 * refresh.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.UIXTable;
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

public class SIDbTableUIRow extends TableUIRow
{
  private String host;
  private String dbsysTargetName;

  public SIDbTableUIRow(TargetEntity target)
  {
    super(target);
    // The host and system target name are snapshots taken here, and the cast requires a
    // DbTargetEntity.
    host = target.getTgtInstance().getHost();
    dbsysTargetName = ((DbTargetEntity) target).getDbSysTargetName();
  }

  /**
   * When the CDB property is "YES" in any case, " (" plus the localized CONTAINER_DB label plus
   * ")" is appended to the name. Null or any other value leaves the name plain.
   */
  public String getTargetName()
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
          NLSUtil.getClientLocale());
    if("YES".equalsIgnoreCase(this.getTarget().getProperty("CDB")))
      return super.getTargetName() + " (" + resourceBundle.getString("CONTAINER_DB") + ")";
    return super.getTargetName();
  }

  public String getHost()
  {
    return host;
  }

  public String getDbsysTargetName()
  {
    return dbsysTargetName;
  }

  public String getMessage(String msgId)
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
          NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);
  }

  /**
   * Joins the selected target names with commas into the group name, with null names becoming
   * empty entries, so ["g1", null] gives "g1,". Nothing changes when the selection is null or
   * empty.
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

        if(i != selTargets.size()-1)
        {
          groups.append(",");
        }
      }
      super.setGroupName(groups.toString());

      UIComponent container = re.getComponent().getParent();
      // The table is searched for by id "t4" starting from the event component's parent, then
      // refreshed by partial page rendering.
      UIXTable table = (UIXTable)container.findComponent("t4");
      // Add partial target refresh
      AdfUtil.addPartialTarget(table);
    }
  }

  /**
   * A role change resets the credentials. The user becomes "dbsnmp" when the role matches the
   * localized ROLE_NORMAL_VAL ignoring case, and "sys" otherwise, and the password is cleared.
   * Null or empty roles are ignored.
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
      UIXTable table = (UIXTable)container.findComponent("t4");
      // Add partial target refresh
      AdfUtil.addPartialTarget(table);
    }
  }

  /**
   * Sets the button states from the number of selected single-instance entities in the guided
   * discovery results, taken as the count before this change, together with the checkbox's old and
   * new values.
   */
  public void siDbRowValueChangeListener(ValueChangeEvent vce)
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    DbGuidedDiscoveryBean backingBean =
      (DbGuidedDiscoveryBean)pageFlowScope.get("bean_guidedDisc");
    DbGuidedDiscoveryResultsPageModel resultsPageModel = (DbGuidedDiscoveryResultsPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_guidedDiscResults");

    TargetEntityList targets =  backingBean.getGuidedDiscoveryResults();
    List<ITargetEntity> siDbTargets = targets.getTargetEntities("oracle_database");

    int selectedTargetsCount = 0;

    for(ITargetEntity siDb : siDbTargets)
    {
      if(siDb.getIsSelected())
      {
        selectedTargetsCount++;
      }
    }

    // Configure is enabled only when the selection becomes exactly one: a row checked with 0
    // selected, or unchecked with 2 selected. With 3 selected and one unchecked, the old value is
    // true but the count is 3, so the button is disabled.
    if((((Boolean)vce.getNewValue()).booleanValue()
                && (selectedTargetsCount == 0))
        || (((Boolean)vce.getOldValue()).booleanValue()
                && (selectedTargetsCount == 2)))
    {
      resultsPageModel.getSiDbTableConfigureButton().setDisabled(false);
    } 
    else
    {
      resultsPageModel.getSiDbTableConfigureButton().setDisabled(true);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getSiDbTableConfigureButton());


    // These two buttons are enabled on 0 to 1 and disabled on 1 to 0; any other change leaves them
    // as they were.
    if(((Boolean)vce.getNewValue()).booleanValue() 
      && (selectedTargetsCount == 0))
    {
      resultsPageModel.getSiDbTableTestConnButton().setDisabled(false);
      resultsPageModel.getSiDbTableMntrCredsButton().setDisabled(false);
    }

     if(((Boolean)vce.getOldValue()).booleanValue() 
      && (selectedTargetsCount == 1))
    {
      resultsPageModel.getSiDbTableTestConnButton().setDisabled(true);
      resultsPageModel.getSiDbTableMntrCredsButton().setDisabled(true);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getSiDbTableTestConnButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getSiDbTableMntrCredsButton());

 }

  /**
   * Promote-flow version of siDbRowValueChangeListener. It applies the same rules to the promote
   * bean's results and the promote results page model.
   */
  public void siDbRowValueChangePromoteListener(ValueChangeEvent vce)
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    DbDiscoveryPromoteBean backingBean =
      (DbDiscoveryPromoteBean)pageFlowScope.get("bean_promote");
    DbDiscoveryPromoteResultsPageModel resultsPageModel = (DbDiscoveryPromoteResultsPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_promoteResults");

    TargetEntityList targets =  backingBean.getPromoteResults();
    List<ITargetEntity> siDbTargets = targets.getTargetEntities("oracle_database");

    int selectedTargetsCount = 0;

    for(ITargetEntity siDb : siDbTargets)
    {
      if(siDb.getIsSelected())
      {
        selectedTargetsCount++;
      }
    }

    if((((Boolean)vce.getNewValue()).booleanValue()
                && (selectedTargetsCount == 0))
        || (((Boolean)vce.getOldValue()).booleanValue()
                && (selectedTargetsCount == 2)))
    {
      resultsPageModel.getSiDbTableConfigureButton().setDisabled(false);
    } 
    else
    {
      resultsPageModel.getSiDbTableConfigureButton().setDisabled(true);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getSiDbTableConfigureButton());


    if(((Boolean)vce.getNewValue()).booleanValue() 
      && (selectedTargetsCount == 0))
    {
      resultsPageModel.getSiDbTableTestConnButton().setDisabled(false);
      resultsPageModel.getSiDbTableMntrCredsButton().setDisabled(false);
    }

     if(((Boolean)vce.getOldValue()).booleanValue() 
      && (selectedTargetsCount == 1))
    {
      resultsPageModel.getSiDbTableTestConnButton().setDisabled(true);
      resultsPageModel.getSiDbTableMntrCredsButton().setDisabled(true);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getSiDbTableTestConnButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getSiDbTableMntrCredsButton());

 }

  /**
   * Applies a full credential set as given, with no defaults and no refresh.
   */
  public void applyMonitoringCreds(String monitorUserName, String monitorPassword, String monitorRole)
  {
    super.setMonitorUserName(monitorUserName);
    super.setMonitorPassword(monitorPassword);
    super.setRole(monitorRole);
  }
}
