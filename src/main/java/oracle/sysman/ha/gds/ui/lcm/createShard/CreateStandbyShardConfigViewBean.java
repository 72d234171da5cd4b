/*
 * Drives a wizard step that adds standby shards to a sharded configuration and binds each one to a
 * primary shard. addStandbyHost opens the host popup, updateDataBean fills the host, Oracle home
 * and version from the target selector, and returnFromHostDetailPopup adds the standby and calls
 * resolveStandbyToPrimaryBinding to attach it to a primary taken from the
 * primaryShardSelectionViewBean in page-flow scope. A common host credential can be copied to
 * every standby, and new credentials can be saved through a credential segment dialog. onNext
 * checks credentials and runs a remote validation on the first standby's host, which collects its
 * listeners and ASM disk groups. onNextConfigOptions then checks the listener choice and builds
 * the procedure name. The methods share standbyShardList, currentStandbyShard, listenerList and
 * selectedListener, so they rely on this order of calls.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.info.ASMInfo;
import oracle.sysman.emo.config.netconfig.ListenerInfoList;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.lcm.PrimaryShardDataBean;
import oracle.sysman.ha.gds.ui.lcm.StandbyShardConfigBean;
import oracle.sysman.ha.gds.ui.lcm.StandbyShardDataBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.CredentialDataBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.HostCredSelectionBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUiUtil;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;
import org.xml.sax.SAXException;

/**
 * Implements the protected hooks of StandbyShardConfigBean (target types, SQL filter, columns, UI
 * components and updateDataBean), so selecting a target yields an Oracle home for the current
 * standby.
 */
public class CreateStandbyShardConfigViewBean extends StandbyShardConfigBean
{
  /* Logger */
  private final static Logger       m_log                                = Logger
                                                                             .getLogger(CreateStandbyShardConfigViewBean.class);
  /* Resource Bundle to get the language specific messages */
  private ResourceBundle            m_gdsRB                              = ResourceBundle
                                                                             .getBundle(
                                                                                 "oracle.sysman.ha.gds.ui.HaGdsUiMsg",
                                                                                 NLSUtil.getClientLocale());
  /**
   * Returns the target GUIDs of Oracle homes that contain an oracle.rdbms component and have a
   * host name, joining on both target name and host name; getTargetSelFilter applies it so only
   * database homes can be chosen.
   */
  public static final String        GET_OH_LIST_SQL                      =
  "select ohi.target_guid FROM mgmt$oh_component oc, mgmt$oh_home_info ohi WHERE oc.host_name  IS NOT NULL AND oc.component_name='oracle.rdbms' AND oc.target_name = ohi.target_name AND oc.host_name = ohi.host_name";
  /**
   * Standbys added in this flow. They are appended in returnFromHostDetailPopup and removed in
   * removeStandbyHost, and the first element alone supplies the host, home, version and credential
   * for doListenerValidation.
   */
  private ArrayList<StandbyShardDataBean>   standbyShardList                     = new ArrayList<StandbyShardDataBean>();
  /**
   * Standbys already present in the configuration. They are only read: filtered by shardspace, and
   * passed to HaGdsUtil so shardgroups that a primary already covers are not assigned again.
   */
  private ArrayList<StandbyShardDataBean>        existingStandbyShardList      = new ArrayList<StandbyShardDataBean>();
  /**
   * The standby being edited in the popup or selected in the table. It is null until
   * addStandbyHost or a row selection sets it, and most action methods here dereference it without
   * a check.
   */
  private StandbyShardDataBean      currentStandbyShard                  = null;
  /**
   * The common credential choice; applyCommonCredSettings copies its current credential into each
   * standby's own selection bean.
   */
  private HostCredSelectionBean hostCredSelectionBean;
  private ShardspaceDataBean        shardSpace;
  private String                    commonOH                    = "";
  /**
   * Both flags default to true, and their getters ending in DisplayString turn them into yes/no
   * text for display.
   */
  private boolean deploy = true;
  private boolean useSysForMonitoring = true;
  private Schedule schedule;
  
  /**
   * Rebuilt on each doListenerValidation call: one entry per discovered port, followed by a
   * create-mode placeholder as the last entry.
   */
  private ArrayList<ListenerInfo>      listenerList                          = new ArrayList<ListenerInfo>();
  private ListenerInfo                 selectedListener;
  
  private String                    procedureName;
  public static final String USE_GI_LISTENER = "GRID_INFRA";
  public static final String USE_DB_LISTENER = "DEST_DB_HOME";
  /**
   * The GI default makes the listener table unselectable (see getListenerRowSelection) and makes
   * onNextConfigOptions skip its listener checks.
   */
  private String listenerConfigOption = USE_GI_LISTENER;

  List<SelectItem> listenerOptions = new ArrayList<SelectItem>(); 
    
  /**
   * The target selector shows only the host name as a standard column; the Oracle home column is
   * added in getAdditionalColumns.
   */
  private List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns     = Arrays
                                                     .asList(TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME);

  /**
   * Null until a validation succeeds, so getFirstDiskGroupName must not be called before that.
   */
  private ArrayList<DiskGroupAttributes> diskGroups;
  
  /**
   * Builds the two listener radio options in a fixed order, grid infrastructure first and then
   * database home. Labels and descriptions come from the bundle, so a missing key fails
   * construction with a MissingResourceException.
   */
  public CreateStandbyShardConfigViewBean()
  {
    hostCredSelectionBean = new HostCredSelectionBean();
    
	SelectItem si = new SelectItem();
	si.setLabel(m_gdsRB.getString("USE_GI_LISTENER"));
	si.setValue(USE_GI_LISTENER);
	si.setDescription(m_gdsRB.getString("USE_GI_LISTENER_DESC"));
	listenerOptions.add(si);

	si = new SelectItem();
	si.setLabel(m_gdsRB.getString("USE_DB_LISTENER"));
	si.setDescription(m_gdsRB.getString("USE_DB_LISTENER_DESC"));
	si.setValue(USE_DB_LISTENER);
	listenerOptions.add(si);
  }

  public void setStandbyShardList(ArrayList<StandbyShardDataBean> standbyShardList)
{
	this.standbyShardList = standbyShardList;
}

  public ArrayList<StandbyShardDataBean> getStandbyShardList()
  {
	return standbyShardList;
  }

  /**
   * Keeps the standbys whose shardspace name equals the argument exactly. Each bean's shardspace
   * is dereferenced, so every bean in the list must have one set.
   */
  @Override
  public List<StandbyShardDataBean> getStandbyShardList(String shardspace)
  {
	List<StandbyShardDataBean> standbyShardListForShardspace = new ArrayList<StandbyShardDataBean>();
    
	for(StandbyShardDataBean standbyShard : standbyShardList)
	{
		if(standbyShard.getShardSpace().equals(shardspace))
		{
			standbyShardListForShardspace.add(standbyShard);
		}	
	}
	return standbyShardListForShardspace;
}

  /**
   * Both the shardspace and the shardgroup must match. For example, "ss1" with "g2" keeps only
   * beans whose shardspace is ss1 and whose shardgroup is g2.
   */
  public List<StandbyShardDataBean> getStandbyShardList(String shardspace,String shardgroup)
  {
	List<StandbyShardDataBean> standbyShardListForShardspaceShardGroup = new ArrayList<StandbyShardDataBean>();

	for(StandbyShardDataBean standbyShard : standbyShardList)
	{
		if(standbyShard.getShardSpace().equals(shardspace) && standbyShard.getShardGroup().equals(shardgroup))
		{
			standbyShardListForShardspaceShardGroup.add(standbyShard);
		}	
	}
   return standbyShardListForShardspaceShardGroup;
  }

  /**
   * Filters the existing standbys the same way, using the shardspace only.
   */
  @Override
  public List<StandbyShardDataBean> getExistingStandbyShardList(String shardspace)
  {
	List<StandbyShardDataBean> existingStandbyShardListForShardspace = new ArrayList<StandbyShardDataBean>();

	for(StandbyShardDataBean standbyShard : existingStandbyShardList)
	{
		if(standbyShard.getShardSpace().equals(shardspace))
		{
			existingStandbyShardListForShardspace.add(standbyShard);
		}
	}
	return existingStandbyShardListForShardspace;
  }
 
  /**
   * Changes the selected listener only when exactly one row is selected; an empty or multiple
   * selection keeps the previous choice.
   */
  public void setSelectedListener(SelectionEvent se)
  {
   List tableList = TableUtilBean.getSelectedRowData(se);
   if ((tableList != null) && tableList.size() == 1)
     selectedListener = (ListenerInfo) tableList.get(0);

  }
  

  public void setHostCredSelectionBean(
		HostCredSelectionBean hostCredSelectionBean)
  {
	this.hostCredSelectionBean = hostCredSelectionBean;
  }

  public void setExistingStandbyShardList(ArrayList<StandbyShardDataBean> existingStandbyShardList)
  {
	this.existingStandbyShardList = existingStandbyShardList;
  }
  
  public ArrayList<StandbyShardDataBean> getExistingStandbyShardList()
  {
	return existingStandbyShardList;
  }

  public HostCredSelectionBean getHostCredSelectionBean()
  {
	return hostCredSelectionBean;
  }

  public void setShardSpace(ShardspaceDataBean shardSpace)
  {
	this.shardSpace = shardSpace;
  }

  public ShardspaceDataBean getShardSpace()
  {
	return shardSpace;
  }

  public void setCurrentStandbyShard(StandbyShardDataBean currentStandbyShard)
  {
	this.currentStandbyShard = currentStandbyShard;
  }

  public StandbyShardDataBean getCurrentStandbyShard()
  {
   return currentStandbyShard;
  }

  /**
   * Same rule as for listeners: the current standby changes only on a single-row selection.
   */
  public void setSelectedStandbyShard(SelectionEvent se)
  {
    List tableList = TableUtilBean.getSelectedRowData(se);
    if ((tableList != null) && tableList.size() == 1)
    {
	currentStandbyShard = (StandbyShardDataBean) tableList.get(0);
     }

  }

  public void setListenerConfigOption(String listenerConfigOption)
  {
	this.listenerConfigOption = listenerConfigOption;
  }

  public String getListenerConfigOption()
  {
	return listenerConfigOption;
  }

  public void setListenerOptions(List<SelectItem> listenerOptions)
  {
	this.listenerOptions = listenerOptions;
  }

  public List<SelectItem> getListenerOptions()
  {
	return listenerOptions;
  }

  /**
   * Returns the selection mode for the listener table. With a grid listener no row can be picked;
   * otherwise exactly one row can.
   */
  public String getListenerRowSelection()
  {
	if(USE_GI_LISTENER.equals(listenerConfigOption))
	  return "none";
	else
	  return "single";
  }

  public boolean isGiListener()
  {
	if(USE_GI_LISTENER.equals(listenerConfigOption))
      return true;
	else
	return false;
  }

  public void setDeploy(boolean deploy)
  {
	this.deploy = deploy;
  }

  public boolean isDeploy()
  {
	return deploy;
  }
  
  public String getDeployDisplayString()
  {
	return HaGdsUiUtil.getYesNoString(deploy);
  }

  public void setUseSysForMonitoring(boolean useSysForMonitoring)
  {
	this.useSysForMonitoring = useSysForMonitoring;
  }

  public boolean isUseSysForMonitoring()
  {
	return useSysForMonitoring;
  }

  public String getUseSysForMonitoringDisplayString()
  {
	return HaGdsUiUtil.getYesNoString(useSysForMonitoring);
  }

  public void setSchedule(Schedule schedule)
  {
	this.schedule = schedule;
  }

  public Schedule getSchedule()
  {
	return schedule;
  }
  
  public void setSelectedListener(ListenerInfo selectedListener)
  {
	this.selectedListener = selectedListener;
  }

  public ListenerInfo getSelectedListener()
  {
	return selectedListener;
}

  public void setListenerList(ArrayList<ListenerInfo> listenerList)
  {
	this.listenerList = listenerList;
}

  public ArrayList<ListenerInfo> getListenerList()
  {
	return listenerList;
  }
  
  /**
   * True only with at least two entries. doListenerValidation always appends a create-mode
   * placeholder, so two entries means at least one discovered listener port.
   */
  public boolean isListenerFound()
  {
	  if(listenerList != null && listenerList.size() > 1)
		  return true;
	  else
		  return false;
  }
  
  public void setCommonOH(String commonOH)
  {
	this.commonOH = commonOH;
}

  public String getCommonOH()
  {
	return commonOH;
  }

  /**
   * Copies the common current credential into each standby's own selection bean. Inside the loop
   * it also sets prefCredApplied on the common bean, true when its choice is PREF_CRED. With an
   * empty standby list nothing changes, including that flag.
   */
  public void applyCommonCredSettings(ActionEvent ae)
  {
	for(StandbyShardDataBean standbyShard : standbyShardList)
	{
		standbyShard.getHostCredSelectionBean().setCurrentCredential(getHostCredSelectionBean().getCurrentCredential());
	    if(hostCredSelectionBean.getCurrentCredChoice().equals(CredentialDataBean.CredType.PREF_CRED.toString()))
	    {
		  hostCredSelectionBean.setPrefCredApplied(true);
	    }
	    else
	    {
		  hostCredSelectionBean.setPrefCredApplied(false);
	    }
	}
  }

  /**
   * Created lazily by getHostCredSegBean and set to null whenever the add-credential dialog
   * closes, so the next opening starts with a fresh segment.
   */
  private EMCredsSegmentBean hostCredSegBean;
  private Object hostCredsegmentBean       ;

  /**
   * On an initialisation failure it logs the error and returns null, leaving the field unset so a
   * later call tries again.
   */
  public EMCredsSegmentBean getHostCredSegBean()
  {
    try
    {
      if (hostCredSegBean == null)
      {
        hostCredSegBean = initHostCredSegBean();
      }
    }
    catch (EMCredentialException e)
    {
      m_log.severe("Error initiating credential segment for ASM SYS credentials "
        + e.getMessage(), new Object[] {});
    }
    return hostCredSegBean;
  }

  /**
   * Configures a host credential segment in edit mode that allows new credentials and password
   * verification, always saves new credentials and turns off search by name or set.
   * applyInputSettings runs last, after all the setters.
   */
  public EMCredsSegmentBean initHostCredSegBean() throws EMCredentialException
  {
    EMCredsSegmentBean credsBean = EMCredentialObjectFactory.createCredsSegmentBean("host_crednameselection");

    credsBean.setTarget("", "host");
    credsBean.setAuthenticatingTargetType("host");
    credsBean.setTitle("");
    credsBean.setInstruction("");
    credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    credsBean.setStripeName("TARGETS");
    credsBean.setNewCredAllowed(true);
    credsBean.setPasswordVerificationAllowed(true);
    credsBean.setSearchByCredName(false);
    credsBean.setSearchByCredSet(false);
    credsBean.setAlwaysSaveNewCred(true);

    credsBean.applyInputSettings();
    return credsBean;
  }
  
  /**
   * Only an OK outcome saves anything. The segment's credential is saved and committed on a fresh
   * connection, the choices on the common bean and every standby bean are refreshed, and the host
   * table is repainted. An EMCredentialException is rethrown with its own localized text; SQL and
   * credential exceptions are rethrown with a generic bundle message. The connection is always
   * closed, and the segment bean is cleared whatever the outcome, including cancel.
   */
  public void onAddCredsPopupButtonPress(DialogEvent de)
  throws Exception
  {
    if (de.getOutcome() == DialogEvent.Outcome.ok)
    {
      OracleConnection conn = null;
      try
      {
        EMSecurityContext.getSecurityContext();
        conn = (OracleConnection) EMSecurityContext.getConnection();
        HaGdsUtil.saveCredentials(conn, hostCredSegBean);
        conn.commit();
        hostCredSelectionBean.refreshApplicableCreds();
        for(int i = 0; i < standbyShardList.size(); i++)
        {
      	  standbyShardList.get(i).getHostCredSelectionBean().refreshApplicableCreds();
        }
        UIViewRoot viewRoot = FacesContext.getCurrentInstance()
            .getViewRoot();
        // The table is repainted only if the component id is found in the current view.
        UIComponent uiComp = viewRoot.findComponent("emT:pc1:hostTbl");
        if (uiComp != null)
        {
          RequestContext.getCurrentInstance().addPartialTarget(uiComp);
        }
      }
      catch (SQLException|EMCredentialException|CredentialException ex)
      {
        m_log.severe("Error saving new credential "+ex.getMessage(), new Object[] {});
        if(ex instanceof EMCredentialException)
        {
          throw new Exception(ex.getLocalizedMessage());
        }
        else
        {
          throw new Exception(m_gdsRB.getString("CANNOT_SAVE_CRED"));
        }
      }
      finally
      {
        JDBCUtil.close(conn);
        hostCredSegBean = null;
      }
    }
    // clean up
    hostCredSegBean = null;
  }

  /**
   * Refreshes the ASM SYS credential choices on each standby's own bean; the common bean is not
   * touched.
   */
  public void refreshApplicableAsmSysCreds()
  {
	for(int i = 0; i < standbyShardList.size(); i++)
	{
	   standbyShardList.get(i).getAsmSysCredSelectionBean().refreshApplicableCreds();
	}
  }
  
  /**
   * The dialog outcome is not examined; a non-empty host name alone commits the standby. It is
   * appended to the list before the primary binding is attempted, so it stays listed even when the
   * binding reports an error. For system or composite sharding, the region and the active Data
   * Guard flag are then taken from its shardgroup, and the flag is true only for deploy mode
   * ACTIVE_STANDBY.
   */
  public void returnFromHostDetailPopup(DialogEvent de)
  {
	if(currentStandbyShard.getHostName() != null && !"".equals(currentStandbyShard.getHostName()))
	{
		standbyShardList.add(currentStandbyShard);
		resolveStandbyToPrimaryBinding();
		ShardGdsDataBean gdsDataBean = getGdsDataBean();
		if(!gdsDataBean.isUserSharding())
		{
		  ShardgroupDataBean shardGroup = gdsDataBean.getShardgroup(currentStandbyShard.getShardGroup()); 
		  currentStandbyShard.setRegion(shardGroup.getRegion());
		  if("ACTIVE_STANDBY".equals(shardGroup.getDeployAs()))
		  {
			currentStandbyShard.setEnableActiveDG(true);
		  }		  
		  else
		  {
			currentStandbyShard.setEnableActiveDG(false);
		  }
		}
		currentStandbyShard.setRole("standby");
        UIViewRoot viewRoot = FacesContext.getCurrentInstance()
        .getViewRoot();
        UIComponent tableComp = viewRoot.findComponent("emT:pc1:hostTbl");
        RequestContext rc = RequestContext.getCurrentInstance();
        rc.addPartialTarget(tableComp);
        
        // The remove button is repainted with the table so that its disabled state, taken from
        // isRemoveDisabled, reflects the new list size.
        UIComponent removeButton = viewRoot.findComponent("emT:pc1:removeShards");
        rc.addPartialTarget(removeButton);
	}
	else
	{
	   String msg = m_gdsRB.getString("STANDBY_HOST_NOT_SELECTED");
	   AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
	   HaGdsUtil.refreshPage();
	}
  }
  
  /**
   * Walks the primaries returned for the standby's shardspace in order. Without user-defined
   * sharding, it picks the first primary that has no new or existing standby in the same
   * shardgroup. With user-defined sharding, it picks the first primary whose shardspace matches.
   * The chosen primary and the standby are linked both ways. If no primary qualifies, an error
   * message is posted and the page is refreshed.
   */
  public void resolveStandbyToPrimaryBinding() {
	boolean standbyAdded=false,foundInShardgroup=false;;
	String shardspace = currentStandbyShard.getShardSpace();
	String shardgroup = currentStandbyShard.getShardGroup();

    PrimaryShardSelectionViewBean primaryShardSelectionViewBean = (PrimaryShardSelectionViewBean) AdfUtil
        .resolveVariable("pageFlowScope.primaryShardSelectionViewBean");

	List<PrimaryShardDataBean> primaryShardList = primaryShardSelectionViewBean
	.getPrimaryShardList(shardspace);
	
	 ShardGdsDataBean gdsDataBean = getGdsDataBean();
     getStandbyShardList(shardspace, shardgroup);
     getExistingStandbyShardList(shardspace);

    for(PrimaryShardDataBean primaryShard : primaryShardList)
	{
		if(!gdsDataBean.isUserSharding())
		{
			List<StandbyShardDataBean> standbysInPrimary = HaGdsUtil.getStandbyShardInPrimary(primaryShard, standbyShardList, existingStandbyShardList);
						
		    // Reset for each primary, so the check looks only at that primary's standbys.
		    foundInShardgroup = false;
		    for(StandbyShardDataBean standbyInPrimary : standbysInPrimary)
		    {
			   if(shardgroup.equals(standbyInPrimary.getShardGroup()))
			   {
				 foundInShardgroup = true;
			 	 break;
			   }
		    }
		    if(!foundInShardgroup)
		    {
		       standbyAdded = true;
		       // The SID is the primary SID plus "s" plus the primary's standby count plus one.
		       // For example, primary sh1 with one standby already gives sh1s2, and the name is
		       // set to the same value.
		       currentStandbyShard.setSid(primaryShard.getSid() + "s" + (primaryShard.getStandbyShardList().size() + 1));
		       currentStandbyShard.setName(currentStandbyShard.getSid());
			   primaryShard.addStandbyShard(currentStandbyShard);
			   currentStandbyShard.setPrimaryShard(primaryShard);
			   break;
		    }
		}
		else
		{
		 if(primaryShard.getShardSpace().equals(currentStandbyShard.getShardSpace()))
		 {
		   standbyAdded = true;
		   currentStandbyShard.setSid(primaryShard.getSid() + "s" + (primaryShard.getStandbyShardList().size() + 1));
		   currentStandbyShard.setName(currentStandbyShard.getSid());
		   primaryShard.addStandbyShard(currentStandbyShard);
		   currentStandbyShard.setPrimaryShard(primaryShard);
		   break;
		 }
		}
	}
		
	if(!standbyAdded)
	{
	  String msg = m_gdsRB.getString("ERROR_RESOLVING_PRIMARY");
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
      HaGdsUtil.refreshPage();
	}
  }
  
  /**
   * Removes the current standby from this list and from the standby list of every primary in its
   * shardspace. Current then moves to the first remaining standby; if none remain, it still refers
   * to the removed bean.
   */
  public void removeStandbyHost(ActionEvent ae)
  {
	 standbyShardList.remove(currentStandbyShard);
	 String shardspace = currentStandbyShard.getShardSpace();
	 PrimaryShardSelectionViewBean primaryShardSelectionViewBean = (PrimaryShardSelectionViewBean) AdfUtil
     .resolveVariable("pageFlowScope.primaryShardSelectionViewBean");

	 List<PrimaryShardDataBean> primaryShardList = primaryShardSelectionViewBean
     .getPrimaryShardList(shardspace);
	 
	 for(PrimaryShardDataBean primaryShard : primaryShardList)
	 {
		 primaryShard.getStandbyShardList().remove(currentStandbyShard);
	 }
	 
	 if(standbyShardList != null && standbyShardList.size() != 0)
	 {
	   currentStandbyShard = standbyShardList.get(0);
	 }
	 UIViewRoot viewRoot = FacesContext.getCurrentInstance()
     .getViewRoot();
     UIComponent tableComp = viewRoot.findComponent("emT:pc1:hostTbl");
     RequestContext rc = RequestContext.getCurrentInstance();
     rc.addPartialTarget(tableComp);
     
     UIComponent removeButton = viewRoot.findComponent("emT:pc1:removeShards");
     rc.addPartialTarget(removeButton);
  }
  
  /**
   * Disables the remove button while no standby has been added.
   */
  public boolean isRemoveDisabled()
  {
	if(standbyShardList.size() == 0)
		return true;
	else
		return false;
  }
  
  /**
   * If no shardspace choices are left, an error is shown. Otherwise a new standby bean preselects
   * the first shardspace and, for SYSTEM or COMPOSITE sharding, that shardspace's first
   * shardgroup, which requires at least one shardgroup choice. It becomes the current standby
   * before a client-side script opens the popup that returnFromHostDetailPopup handles.
   */
  public void addStandbyHost(ActionEvent ae)
  {
	ArrayList<SelectItem> shardspaceChoices = HaGdsUiUtil.getShardspaceUiChoices(getShardspaceChoices());
	if(shardspaceChoices == null || shardspaceChoices.size() == 0)
	{
		String msg = m_gdsRB.getString("NO_MORE_STANDBY_SHARDGROUPS");
		AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
		HaGdsUtil.refreshPage();
	}
	else
	{
	   StandbyShardDataBean standbyShardBean = new StandbyShardDataBean();
	   standbyShardBean.setShardSpaceChoices(shardspaceChoices);
	   standbyShardBean.setShardSpace((String)shardspaceChoices.get(0).getValue());
	   ShardGdsDataBean gdsDataBean = getGdsDataBean();
       if("SYSTEM".equals(gdsDataBean.getShardingType()) || "COMPOSITE".equals(gdsDataBean.getShardingType()))
	   {
		for(ShardspaceDataBean shardSpace : gdsDataBean.getShardspaceList())
		{
		   if(shardSpace.getName().equals(shardspaceChoices.get(0).getValue()))
		   {
			  ArrayList<SelectItem> shardGroupChoices = HaGdsUiUtil.getShardgroupUiChoices(getShardgroupChoices(shardSpace));
			  standbyShardBean.setShardGroupChoices(shardGroupChoices);
			  standbyShardBean.setShardGroup((String)shardGroupChoices.get(0).getValue());
		   }
		}
	   }
	   currentStandbyShard = standbyShardBean;
	   StringBuilder jsResponse = new StringBuilder();
       jsResponse.append("AdfPage.PAGE.findComponent('emT:pc1:addHostPopup').show();");
       FacesContext fc = FacesContext.getCurrentInstance();
       ExtendedRenderKitService service =
             (ExtendedRenderKitService)
              Service.getRenderKitService(fc, ExtendedRenderKitService.class);
       service.addScript(fc, jsResponse.toString());
	}
  }

  /**
   * Resolved from the launch bean in page-flow scope on every call, so it always reflects that
   * bean's current data.
   */
  @Override
  protected ShardGdsDataBean getGdsDataBean()
  {
    CreateStandbyShardLaunchViewBean createStandbyShardLaunchViewBean = (CreateStandbyShardLaunchViewBean) AdfUtil
        .resolveVariable("pageFlowScope.createStandbyShardLaunchViewBean");
    return createStandbyShardLaunchViewBean
        .getGdsDataBean();
  }

  @Override
  protected List<PrimaryShardDataBean> getPrimaryShardList(String shardSpace)
  {
    PrimaryShardSelectionViewBean primaryShardSelectionViewBean = (PrimaryShardSelectionViewBean) AdfUtil
        .resolveVariable("pageFlowScope.primaryShardSelectionViewBean");
    return primaryShardSelectionViewBean
        .getPrimaryShardList(shardSpace);
}

  /**
   * Uses only the first selected target. The host name and the INSTALL_LOCATION property become
   * the standby's host and Oracle home, and the version is copied from the first primary in the
   * selection bean's full list, so every standby gets that version.
   */
  @Override
  protected void updateDataBean(List<TargetSelectorTarget> targetList)
  {
    TargetSelectorTarget tgt = targetList.get(0);

    currentStandbyShard.setHostName(tgt.getHostName());

    currentStandbyShard.setOracleHome(((TargetProperty) tgt.getTargetProperties()
        .get("INSTALL_LOCATION")).getValue());

    PrimaryShardSelectionViewBean primaryShardSelectionViewBean = (PrimaryShardSelectionViewBean) AdfUtil
        .resolveVariable("pageFlowScope.primaryShardSelectionViewBean");
    
    String version = ((PrimaryShardDataBean) primaryShardSelectionViewBean.getPrimaryShardList().get(0)).getVersion();
    currentStandbyShard.setVersion(version);
  }

  @Override
  protected List<String> getPropertiesToFetch()
  {
    return Collections.emptyList();
  }

  /**
   * Limits the selector to oracle_home targets, which GET_OH_LIST_SQL then narrows further.
   */
  @Override
  protected List<String> getTargetTypesToFetch()
  {
    List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("oracle_home");
    return targetTypes;
  }

  @Override
  protected List<AbstractTargetFilter> getTargetSelFilter()
  {
	List<AbstractTargetFilter> sqlFilter = new ArrayList<AbstractTargetFilter>();
	sqlFilter.add(new SQLTargetFilter(GET_OH_LIST_SQL));
	return sqlFilter;
  }

  @Override
  protected List<TargetSelectorUIBean.TABLE_COLUMN> getStandardColumns()
  {
    return standardColumns;
  }

  /**
   * Ids of the components the base class works with after a selection: the host table and the
   * shardHost field.
   */
  @Override
  protected List<String> getUIComponents()
  {
    ArrayList<String> compList = new ArrayList<String>();
    compList.add("hostTbl");
    compList.add("shardHost");
    return compList;
  }

  /**
   * Adds one column, labelled from the bundle, that shows each target's INSTALL_LOCATION property.
   */
  @Override
  protected List<AbstractTargetSelectorColumn> getAdditionalColumns()
  {
    List<AbstractTargetSelectorColumn> cols = new ArrayList<AbstractTargetSelectorColumn>();
    
    cols.add(new PropertyTargetSelectorColumn(m_gdsRB
        .getString("ORACLE_HOME"), "INSTALL_LOCATION"));
    return cols;
  }

  /**
   * Requires at least one standby and a current host credential on each one; the error for a
   * missing credential names that standby's target. It then returns whatever doListenerValidation
   * returns.
   */
  public String onNext() throws Exception
  {
	if(standbyShardList!=null && standbyShardList.size() > 0)
	{
       for(StandbyShardDataBean standbyShard : standbyShardList)
       {
   	    if(standbyShard.getHostCredSelectionBean()
 	         .getCurrentCredential() == null)
 	    {
           String msg = MessageFormat.format(m_gdsRB.getString("NO_DBHOST_CRED_SELECTED"),  standbyShard.getTargetName());
 	       throw new Exception(msg);
 	    }
       }
       return doListenerValidation();
	}
    else
    {
      throw new Exception(m_gdsRB.getString("SELECT_AT_LEAST_ONE_STANDBY"));
    }
  }
  
  /**
   * Builds one validation step with two info tasks, listener info and ASM info, and registers
   * handlers that parseXML fills. The step runs remotely on the first standby's host using that
   * standby's credential, Oracle home and version; the other standbys are not examined.
   */
  public String doListenerValidation() throws Exception
  {
	ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
	DatabaseInfo sourceDbInfo = null;
		
	ValidationStep step2 = new ValidationStep("Standby host Check");
	// create validation step 2.
	step2.setValidationName(m_gdsRB
			  .getString("STANDBY_HOST_VALIDATION"));
			  
	ArrayList infoIds = new ArrayList();
			infoIds.add("oracle.net.ca.cx.GetListenerInfo");
			infoIds.add("oracle.sysman.assistants.common.info.GetASMInfoTask");
			step2.setInfoIds(infoIds);
				// add info Handlers
			ListenerInfoList listenerInfoHandler = new ListenerInfoList();	
			Hashtable infoHandlerMap = new Hashtable();
			infoHandlerMap.put("oracle.net.ca.cx.GetListenerInfo", listenerInfoHandler);
			ASMInfo asmInfoHandler = new ASMInfo();
			infoHandlerMap.put("oracle.sysman.assistants.common.info.GetASMInfoTask", asmInfoHandler);
			step2.setInfoHandlerMap(infoHandlerMap);
			sourceDbInfo =	new DatabaseInfo(standbyShardList.get(0).getOracleHome());
			step2.setSourceDbInfo(sourceDbInfo);
			stepList.add(step2);
			ValidationRequest request = new ValidationRequest();
			request.setValidationSteps(stepList);
			ValidationResponse response = null;
			//invoke validation with the request XML
			FacesContext context = FacesContext.getCurrentInstance();
	        ServletContext servletContext = (ServletContext)context.getExternalContext().getContext(); 
	        String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(servletContext, null);
	        String targetName=standbyShardList.get(0).getHostName();
	        String targetType="host";
			String version = standbyShardList.get(0).getVersion();
			  
			// Cleared before the remote call, so a failed validation leaves no listener choice
			// from an earlier run.
			selectedListener = null;
			listenerList = new ArrayList<ListenerInfo>();		  
			try {
			  response = ConfigUtil.performValidation(targetName,targetType,
					  standbyShardList.get(0).getHostCredSelectionBean()
							  .getCurrentCredential()
							  .getCredRef(targetName, targetType, "host"),
					  standbyShardList.get(0).getOracleHome(),
					  request, "CONFIG_TYPE_DB_CREATE", version, omsPerlPath, NLSUtil.getClientLocale());

			  m_log.fine("About to parse response xml. Received xml is = "
					+ response.getResponseXML()); 
			  response.parseXML(); 

			// Keeps listeners whose home string equals the first standby's Oracle home exactly,
			// and adds one row per port. For example, a listener with ports 1521 and 1522 gives
			// two rows.
			for(oracle.sysman.emo.config.netconfig.ListenerInfo listener : listenerInfoHandler.getListenerInfoList())
		    {
				//A listener matching Oracle Home is found
				if(standbyShardList.get(0).getOracleHome().equals(listener.getHome()))
				{
					for(Object port : listener.getPorts())
					{
		               ListenerInfo lsnr = new ListenerInfo();
		               lsnr.setListenerName(listener.getName());
		               lsnr.setListenerPort((String) port);
		               lsnr.setRunning(listener.isRunning());
		               listenerList .add(lsnr);
					}
				}
			}
			// The first discovered port becomes the default selection. The create-mode placeholder
			// is then appended, and it becomes the selection only when nothing was discovered. In
			// the two-port example the list ends with three entries, and the first port row stays
			// selected.
			if(listenerList != null && listenerList.size() > 0)
			{
				selectedListener = listenerList.get(0);
			}
			ListenerInfo lsnr = new ListenerInfo();
			lsnr.setCreateMode(true);
			listenerList .add(lsnr);
			if(selectedListener == null)
				selectedListener = listenerList.get(0);
	     
	        diskGroups = asmInfoHandler.getDiskgroups();
	        return null;	           
		  } catch (SAXException se)
		  {
			String message = null;
			m_log.severe("Unable to parse response xml", se); 
			if(response.getResponseXML().toLowerCase().indexOf("permission denied") > -1)
			{
			  message = m_gdsRB.getString("INSUFFICIENT_PRIVILEGE");
			}
			else if(response.getResponseXML().toLowerCase().indexOf("no such file or directory") > -1)
			{
			  message = m_gdsRB.getString("INVALID_ORACLE_HOME");
			}
			else
			{
			  message = response.getResponseXML();
			  m_log.severe("XML parse error on validation response", se);
			}
			throw new Exception(message);
		  } catch (Exception e)
		  {
			m_log.severe("Error while performing validation", e); 
			if(response != null)
			{
			  m_log.severe("Received response xml="+response.getResponseXML(), new Object[]{});
			}			
	        throw new Exception(m_gdsRB.getString("ERROR_PERFORM_VALIDATION")+": "+ e.getMessage());
		  }
  }
  
  /**
   * With the database-home listener option, a listener must be selected with a non-empty name and
   * port; the create-mode placeholder passes only after both are filled in. The procedure name
   * adds a timestamp of month, day, year, twelve-hour hour, minute and AM/PM marker, so two calls
   * within the same minute produce the same name.
   */
  public String onNextConfigOptions() throws Exception
  {
	if(USE_DB_LISTENER.equals(listenerConfigOption))
    {
      if(selectedListener == null)
	  {
    	throw new Exception(m_gdsRB.getString("SELECT_OR_SPECIFY_LISTENER_NAME_PORT"));
	  }
      else if(selectedListener.getListenerName() == null || "".equals(selectedListener.getListenerName()))
	  {
    	throw new Exception(m_gdsRB.getString("SELECT_OR_SPECIFY_LISTENER_NAME_PORT"));
	  }
      else if(selectedListener.getListenerPort() == null || "".equals(selectedListener.getListenerPort()))
	  {
    	throw new Exception(m_gdsRB.getString("SELECT_OR_SPECIFY_LISTENER_NAME_PORT"));
	  }
    }
	
	StringBuilder procN = new StringBuilder();
    SimpleDateFormat sdf = new SimpleDateFormat("MM_dd_yyyy_hh_mm_aaa");
    procN.append("Create Standby Shards").append("_").append(sdf.format(new Date()));
    procedureName = procN.toString();

    return null;
  }

  public void setDiskGroups(ArrayList<DiskGroupAttributes> diskGroups)
  {
    this.diskGroups = diskGroups;
  }

  public ArrayList<DiskGroupAttributes> getDiskGroups()
  {
	return diskGroups;
  }
  
  /**
   * Requires that validation has filled diskGroups with at least one entry; otherwise this throws.
   */
  public String getFirstDiskGroupName()
  {
 	return diskGroups.get(0).getDgName();
  }
  
  public void setProcedureName(String procedureName)
  {
	this.procedureName = procedureName;
  }

  public String getProcedureName()
  {
	return procedureName;
  }
  

}
