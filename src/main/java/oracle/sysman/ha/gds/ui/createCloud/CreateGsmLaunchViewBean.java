/*
 * Handles the GSM step of the create-cloud flow: targets picked in a multi-select target selector
 * become GsmDataBean rows in the view-scoped GSM page model, and a host credentials popup changes
 * credentials for the selected, checked or all rows. updateDataBean turns each selected target
 * into a row with its host, an Oracle home from the INSTALL_LOCATION property, a name from the
 * cloud data bean and the selected row's credentials segment. updateCredentials pushes the popup's
 * choice back into rows. Every handler reaches the same page model through getCurrentView, so all
 * rows live in that model's wrapped list.
 */
package oracle.sysman.ha.gds.ui.createCloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.table.EditableTableModel;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GsmBaseLaunchViewBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * The purpose of this view bean class is to gather all the selected gsm targets information.
 * 
 */
public class CreateGsmLaunchViewBean extends GsmBaseLaunchViewBean
{

  private static final Logger s_log = Logger.getLogger(CreateGsmLaunchViewBean.class);
  /**
   * Id of the GSM table, looked up relative to the event source's component to find checked rows
   * and to refresh the table; updateCredentials also looks it up by the same literal.
   */
  private static String GSM_TABLE_ID = "gsmTab";
  

  /**
   * @return list of target selector columns
   * 
   * The purpose of this method is to add gsm home oracle home column to target 
   * select screen.
   * 
   */
  protected List<AbstractTargetSelectorColumn> getAdditionalColumns() 
  {
    // The ORACLE_HOME column reads the INSTALL_LOCATION target property, the same property
    // updateDataBean copies into each new row as its Oracle home.
    List<AbstractTargetSelectorColumn> cols = new ArrayList<AbstractTargetSelectorColumn>();
    cols.add(new PropertyTargetSelectorColumn( m_gdsRB.getString("ORACLE_HOME"),
                                               "INSTALL_LOCATION"));
    return cols;
  }
  
  /** 
   * @return boolean for single target selection
   * 
   * Returns false so that multiple targets can be selected
   * through target selection on the launch view page.
   */
  @Override
  protected boolean isSingleSelect() 
  {
    return false;
  }

  /**
   * @param popupFetchEvent
   * 
   *  This method is invoked before the dialog is being shown wherein Host Creds of 
   *  the GSM targets could be changed for a particular gsm row that is being selected.
   */
  public void onDialogLaunch(PopupFetchEvent popupFetchEvent)
  {
    // Points the selected row's credentials segment at that row's host before the popup renders;
    // when no row was picked, getSelectedGsm falls back to the first row. Only credential-store
    // errors are caught here, and they are logged rather than thrown.
    GsmHomePageModel pageModel =
      (GsmHomePageModel)getCurrentView();
    try 
    {
      populateHostCredsBean( pageModel.getSelectedGsm().getGsmMonCreds(), 
                             pageModel.getSelectedGsm().getHost(), 
                             "host");
    }
    catch (EMCredentialException e) 
    {
      s_log.severe("Exception occured while populating launch listener for GSM Host cresds. ", e);
    }
  }

  /**
   * Returns the GSM page model of the launch view page.
   * */
  @Override
  protected Object getCurrentView()
  {
    // Resolved on every call rather than kept in a field, so each handler works on the page model
    // of the current view scope.
    return AdfUtil.resolveVariable("viewScope.gsmPageModel"); 
  }
  
  /**
   * The row object must be a GsmDataBean; it becomes the row whose credentials segment the popup
   * edits.
   */
  @Override
  protected void setSelectedRow(Object obj)
  {
    ((GsmHomePageModel)getCurrentView()).setSelectedGsm((GsmDataBean)obj);
  }

  /**
   * Removes through the table model that wraps the page model's GSM list.
   */
  @Override
  protected void removeRow(Object row)
  {
    GsmHomePageModel pageModel = ((GsmHomePageModel)getCurrentView());
    EditableTableModel model = (EditableTableModel)pageModel.getGsmListDetails();
    model.remove(row);
  }

  /**
   * Builds one GSM row per selected target; a failure for one target is logged and the loop moves
   * on to the next target.
   */
  @Override
  protected void updateDataBean(List<TargetSelectorTarget> selectedTargets)
  {
      GsmHomePageModel pageModel = (GsmHomePageModel)getCurrentView();
      // This is the page model's live list, the same one new rows are appended to below, so a
      // later target on the same host sees rows added earlier in this loop when its index is
      // chosen.
      List<GsmDataBean> oldGsmList = pageModel.getGsmList();
      
      for (TargetSelectorTarget tgtSel : selectedTargets) 
      {        
        String hostName = tgtSel.getHostName();
        String installLoc = null;

        // The Oracle home stays null when the target has no properties map or no INSTALL_LOCATION
        // entry.
        Map<String, TargetProperty> properties = tgtSel.getTargetProperties();
        if (properties != null) 
        {
          TargetProperty prop = properties.get("INSTALL_LOCATION");
          if (prop != null) 
          {
            installLoc = prop.getValue();
          }  
        }
        
        // Create a new GsmDataBean and copy the selected values to it.
        GsmDataBean newGsm = new GsmDataBean();
        try
        {
          CreateCloudDataBean dataBean = (CreateCloudDataBean)AdfUtil.evaluateExpression(
                                                                                  "#{pageFlowScope.cloudDataBean}",
                                                                                  CreateCloudDataBean.class);        
          
          newGsm.setHost(hostName);
          newGsm.setOracleHome(installLoc);
          
          // Reuse the selected GSM's credentials segment for the new GSM
          EMCredsSegmentBean hostCreds = pageModel.getSelectedGsm().getGsmMonCreds();
          
          // The segment is the selected row's own object, and the new row stores that same object
          // below, so rows added here share one segment whose target is the last host set.
          hostCreds.setTarget(hostName, "host");
          try
          {
            // A credential-store error while applying settings is only logged, so the row is still
            // built.
            hostCreds.applyInputSettings();
          } 
          catch (EMCredentialException e)
          {
            s_log.severe("Exception occured while updating credentials. ", e);          
          }
          
          List<EMCredentialInfo> credList = null;
          List<String> credTypeList = null;
  
          // Fetches the named host credentials stored for this host, passing a null type list; the
          // result replaces the row's credential choices.
          credList = cs.searchNamedCredentials( "TARGETS", 
                                                hostName, 
                                                "host", 
                                                "host",
                                                credTypeList);
          
          newGsm.resetCredList(credList);
          hostCreds.setSearchByCredName(true);
            
          // Preferred HostCredsNormal credentials, when set for the host, win: the segment
          // searches by preferred credential set and the row shows that set's localized name;
          // otherwise the set search is turned off and the row is marked as using named
          // credentials.
          if (CredsUtil.isPrefCredsSet("HostCredsNormal", hostName, "host"))
          {
            hostCreds.setSearchByCredSet(true);
            hostCreds.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
            newGsm.setSelectedCredSet( HaGdsUtil.getNLSedPrefCredName("HostCredsNormal"));
            newGsm.setSelectedCredType("prefCredType");
          }
          else
          {
            hostCreds.setSearchByCredSet(false);
            newGsm.setSelectedCredType("namedCredType");
          } 
          newGsm.setGsmMonCreds(hostCreds);

          // Picks an index above every existing row on the same host: with same-host rows indexed
          // 1 then 3 and a new row starting at 0, the index goes to 2 and then to 4; in the order
          // 3 then 1 it becomes 4 and stays there, since each check only raises it.
          int highestIndex = 0;
          for (GsmDataBean oldGsm : oldGsmList) 
          {
            if (oldGsm.getHost().equals(newGsm.getHost()))
            {
              highestIndex = oldGsm.getGsmIndex();
              if (newGsm.getGsmIndex() <= highestIndex)
              {
                newGsm.setGsmIndex(highestIndex + 1);
              }
            }
          }
          
          // The default name is derived from the host and the chosen index, so the index must be
          // settled first.
          newGsm.setName(dataBean.getDefaultGSMNamePrefix(hostName, newGsm.getGsmIndex()));
          pageModel.getGsmList().add(newGsm);
          // Making the new row selected means the next target in this loop takes its credentials
          // segment from it.
          pageModel.setSelectedGsm(newGsm);
        }
        catch (Exception e) 
        {
          s_log.severe("Exception occured while updating GsmDataBean. ", e);
        }
      } 
  }

  /**
   * No setup runs before the all-rows and checked-rows popups show.
   */
  public void onDialogLaunchAll(PopupFetchEvent popupFetchEvent)
  {
  }

  public void onDialogLaunchAllSelcted(PopupFetchEvent popupFetchEvent)
  {
  }
    
  /**
   * The single-row and checked-rows popups both pass true, so both update only the rows checked in
   * the GSM table; only the all-rows popup passes false.
   */
  public void onDialogButtonPress(DialogEvent de)
  {
      updateCredentials(de, true);
  }
  
  public void onDialogButtonPressAllSelected(DialogEvent de)
  {
      updateCredentials(de, true);
  }
  
  public void onDialogButtonPressAll(DialogEvent de)
  {
      updateCredentials(de, false);
  }
    
  /**
   * @param de
   * @param updateSelRows
   * 
   * This method is invoked when the popup window launched for Host Creds is closed.
   * On OK, the chosen credentials are applied to the selected GSM rows, or to all
   * GSM rows when updateSelRows is false.
   */
  private void updateCredentials(DialogEvent de, boolean updateSelRows)
  {
      try
      {
          // Any outcome other than OK leaves rows and table unchanged.
          if (de.getOutcome() == DialogEvent.Outcome.ok )
          {
            GsmHomePageModel pageModel = (GsmHomePageModel)getCurrentView();
            EMCredsSegmentBean credSegBean = null;

            // The popup edits the selected row's segment, and that same segment object is stored
            // on each updated row.
            credSegBean = pageModel.getSelectedGsm().getGsmMonCreds();
            
            if(credSegBean != null)
            {
              EMCredentialInfo credInfo = null;
              EMCredentialReference credentialReference =
                credSegBean.getCredentialReference();
              
              // With no credential reference chosen the method returns before touching any row or
              // refreshing the table.
              if(credentialReference == null)
              {
                return;
              }
              
              String credSetName = ""; 
              List<EMCredentialInfo> credList = null;
              List<GsmDataBean> gsmList = new ArrayList<GsmDataBean>();
              
              if(updateSelRows)
              {
                // When the table can't be found from the dialog source, gsmList stays empty so no
                // row is updated, and the refresh below, which looks up the same id, finds nothing
                // either.
                UIXTable uixTable =
                  (UIXTable)((UIComponent)de.getSource()).findComponent("gsmTab");
                if( uixTable != null)
                {
                  gsmList = (List<GsmDataBean>) TableUtilBean.getSelectedRowData(uixTable);
                }
              }
              else
              {
                gsmList = pageModel.getGsmList();
              }
              
              for (GsmDataBean gsmData : gsmList)
              {
                gsmData.setGsmMonCreds(credSegBean);
                
                List<String> credTypeList = null;
                // Credential choices are refetched for each row's own host.
                credList = cs.searchNamedCredentials( "TARGETS", 
                                                      gsmData.getHost(), 
                                                      "host", 
                                                      "host",
                                                      credTypeList);
                gsmData.resetCredList(credList);
                
                // The reference type decides what the row shows: a credential set shows as
                // preferred with its localized set name; a named or newly created credential shows
                // as named with that credential's name, and a new one is first added to the row's
                // choices; any other reference type marks the row as named without changing its
                // selected entry.
                if (credentialReference instanceof EMCredentialReferenceForCredSet) 
                {
                  EMCredentialReferenceForCredSet credRefSet =
                    (EMCredentialReferenceForCredSet)credentialReference;
  
                  credSetName = credRefSet.getCredSetName();
                  gsmData.setSelectedCredType("prefCredType");
                  gsmData.setSelectedCredSet(HaGdsUtil.getNLSedPrefCredName(credSetName));
                } 
                else
                {
                  gsmData.setSelectedCredType("namedCredType");
                  if (credentialReference instanceof EMCredentialReferenceForCredName) 
                  {
                    credInfo =
                      ((EMCredentialReferenceForCredName)credentialReference).getCredentialInfo();
                    gsmData.setSelectedCredSet(credInfo.getCredName());
                  } 
                  else if (credentialReference instanceof EMCredentialReferenceForNewCred)
                  {
                      credInfo =
                        ((EMCredentialReferenceForNewCred)credentialReference).getCredentialInfo();
                      String newCredName = credInfo.getCredName();
                      gsmData.updateCredList(newCredName);
                      gsmData.setSelectedCredSet(newCredName);
                  }
                }
              }

            }
            // force refresh page to see the new creds
            UIComponent comp = ((UIComponent)de.getSource()).findComponent(GSM_TABLE_ID);
            // Partial refresh of the GSM table so the new credential names appear.
            if (comp != null)
            {
              AdfUtil.addPartialTarget(comp);
            }
          }
      }
      catch (Exception e) 
      {
          // Any failure, including one from the credential search, is shown to the user in an
          // error dialog.
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_gdsRB.getString("FAILED_ERROR"), e.getLocalizedMessage());
      }
  }

  /*
   * This method sets the selected rows on the launch view page.
   * */
  public void setSelectedRow(SelectionEvent ev)
  {
    // Only a single-row selection changes the selected GSM; with several rows checked the previous
    // selection stays, and that is the row the credentials popup edits.
    List tableList = TableUtilBean.getSelectedRowData(ev);
    if (tableList != null && tableList.size() == 1)
    {
        setSelectedRow(tableList.get(0));
    }
  }
  
  /**
   * This method removes the selcted rows on the launch view page.
   * */
  public void removeRow(ActionEvent e)
  {
    UIComponent comp = ((UIComponent)e.getSource()).findComponent(GSM_TABLE_ID);

    if (comp == null)
    {
      return;
    }
    
    // Each non-null selected row is removed through removeRow(Object); when the selection is null
    // nothing is removed and the components are not updated.
    List rows = TableUtilBean.getSelectedRowData(comp);
    if (rows != null)
    {
      for (int i = 0; i < rows.size(); i++) 
      {
        Object row = rows.get(i);
        if (row != null)
        {
          removeRow(row);
        }
      }
      updateUIComponents(e);
    }
  }

}
