/*
 * Holds one listener row of a discovery table, copying the listener's connection and location
 * properties from the target instance when the row is built and exposing them through getters and
 * setters. The protocol is given a default and upper-cased only in the constructor. The selection
 * handler works with the guided discovery flow if its bean is in the page flow scope, and with the
 * promote flow otherwise. It counts the selected listeners and enables or disables that page
 * model's listener Configure button. The group selector handler writes a comma-joined group name
 * and refreshes the listener table.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.DbGuidedDiscoveryResultsPageModel;
import oracle.sysman.db.discovery.ui.pagemodel.promote.DbDiscoveryPromoteResultsPageModel;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 *
 * LsnrTableUIRow WILL be used as a data object.
 * Class does NOT provide TBL.discovery.lsnrTable.* properties like
 * LsnrTableUIBean class. (TBL.* are used as Table UI maps row attributes to UI target fields)
 *
 **/
public class LsnrTableUIRow extends TableUIRow
{
  private String lsnrName;
  private String machineName;
	
  private String port;
  private String protocol;
  private String oracleHome;
  private String tnsAdmin;
  private String password;
  private String confrmPassword;
  private String key;
  
  public LsnrTableUIRow(TargetEntity target)
  {
    // Each field is copied from the target instance here; the setters change only this row object,
    // not the target.
    super(target);
    this.lsnrName = target.getTgtInstance().getProperty("LsnrName");
    this.machineName = target.getTgtInstance().getProperty("Machine");    
    this.port = target.getTgtInstance().getProperty("Port");
    this.protocol = target.getTgtInstance().getProperty("Protocol");
    this.oracleHome = target.getTgtInstance().getProperty("OracleHome");
    this.tnsAdmin = target.getTgtInstance().getProperty("ListenerOraDir");
    this.password = target.getTgtInstance().getProperty("Password");
    // Both password fields start from the same Password property, so they match until one is
    // edited.
    this.confrmPassword = target.getTgtInstance().getProperty("Password");
    this.key = target.getTgtInstance().getProperty("Key");
    
    // A protocol that Utils.isValidStringValue rejects becomes TCP. Any other protocol is
    // upper-cased with Locale.US so the result does not depend on the default locale; for example,
    // tcps becomes TCPS.
    if (!Utils.isValidStringValue(new String[]{protocol}))
    {
      protocol = "TCP";
    }
    else
    {
      protocol = protocol.toUpperCase(Locale.US);
    }
  }
  
  public String getLsnrName() 
  {
    return lsnrName;
  }

  public String getMachineName() 
  {
    return machineName;
  }

  public void lsnrRowValueChangeListener(ValueChangeEvent vce) 
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    DbGuidedDiscoveryBean backingBean = (DbGuidedDiscoveryBean)pageFlowScope.get("bean_guidedDisc");
    DbGuidedDiscoveryResultsPageModel resultsPageModel = null;
    DbDiscoveryPromoteResultsPageModel promotePageModel = null; 
    TargetEntityList targets = null;
    
    // A guided discovery bean in the page flow scope selects the guided flow. When it is absent,
    // the promote bean and page model are used instead, and they must be present.
    if (backingBean != null)
    {
      resultsPageModel =  (DbGuidedDiscoveryResultsPageModel) 
                              AdfUtil.resolveVariable("pageFlowScope.pagemodel_guidedDiscResults");
      targets = backingBean.getGuidedDiscoveryResults();
    }
    else
    {
      DbDiscoveryPromoteBean promoteBackingBean = (DbDiscoveryPromoteBean)pageFlowScope.get("bean_promote");
      promotePageModel =  (DbDiscoveryPromoteResultsPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_promoteResults");
      targets = promoteBackingBean.getPromoteResults();
    }
    // Counts the listeners whose selection flag is set among the chosen flow's results.
    List<ITargetEntity> lsnrTargets = targets.getTargetEntities("oracle_listener");
    int selectedTargetsCount = 0;
    for (ITargetEntity lsnr : lsnrTargets)
    {
      if (lsnr.getIsSelected())
      {
        selectedTargetsCount++;
      }
    }
    
    // The count is read as the selection before this row's change. Configure is enabled only when
    // exactly one listener ends up selected, which happens when checking with 0 selected or
    // unchecking with 2 selected. Any other change disables it.
    if ((Boolean)vce.getNewValue() && selectedTargetsCount == 0 || 
        (Boolean)vce.getOldValue() && selectedTargetsCount == 2)
    {
      if (resultsPageModel != null)
      {
        resultsPageModel.getLsnrTableConfigureButton().setDisabled(false);
      }
      else
      {
        promotePageModel.getLsnrTableConfigureButton().setDisabled(false);
      }
    }
    else
    {
      if (resultsPageModel != null)
      {
        resultsPageModel.getLsnrTableConfigureButton().setDisabled(true);
      }
      else
      {
        promotePageModel.getLsnrTableConfigureButton().setDisabled(true);
      }
    }
    // The button of whichever page model was resolved is marked for partial refresh.
    if (resultsPageModel != null)
    {
      AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getLsnrTableConfigureButton());
    }
    else
    {
      AdfFacesContext.getCurrentInstance().addPartialTarget(promotePageModel.getLsnrTableConfigureButton());
    }
  }
 
  public void returnGroupSelector(ReturnEvent re)
  {
    TargetSelectorUIBean ret = (TargetSelectorUIBean) re.getReturnValue();
    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
    // Builds the group name as DbTreeTableUIRow does: selected target names joined by commas, null
    // names written as empty, and nothing changed on an empty selection. The table refreshed is
    // the UIXTable with id t2, found from the event source's parent.
    if (null != selTargets && selTargets.size() > 0)
    {
      String groupName;
      StringBuilder groups = new StringBuilder("");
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
      UIXTable table = (UIXTable)container.findComponent("t2");
      AdfUtil.addPartialTarget(table);    
    }
  }
  
  public void setLsnrName(String lsnrName) 
  {
    this.lsnrName = lsnrName;
  }

  public void setMachineName(String machineName) 
  {
    this.machineName = machineName;
  }

  public void setPort(String port) 
  {
    this.port = port;
  }

  public String getPort() 
  {
    return port;
  }

  public void setOracleHome(String oracleHome) 
  {
    this.oracleHome = oracleHome;
  }

  public String getOracleHome() 
  {
    return oracleHome;
  }

  public void setTnsAdmin(String tnsAdmin) 
  {
    this.tnsAdmin = tnsAdmin;
  }

  public String getTnsAdmin() 
  {
    return tnsAdmin;
  }

  public void setPassword(String password) 
  {
    this.password = password;
  }

  public String getPassword() 
  {
    return password;
  }

  public void setKey(String key)
  {
    this.key = key;
  }

  public String getKey()
  {
    return key;
  }

  public void setConfrmPassword(String confrmPassword) 
  {
    this.confrmPassword = confrmPassword;
  }

  public String getConfrmPassword() 
  {
    return confrmPassword;
  }

  public void setProtocol(String protocol) 
  {
    // Unlike the constructor, this stores the value as given, with no TCP default or upper-casing.
    this.protocol = protocol;
  }

  public String getProtocol() 
  {
    return protocol;
  }

}
