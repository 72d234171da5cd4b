/*
 * Turns the listener and post-creation script choices held in the page-flow CreateDbDataBean into
 * fields of its DbCreateBean. onNext validates first: at least one listener, a name and a numeric
 * port for a new listener, and in embedded mode that the new listener is not already on the hosts
 * and that its port is free. It then copies listener names, ports, the target port and scripts
 * into DbCreateBean and calls writeDBContentData. onPrev and save repeat the copying without
 * validation, and save logs any failure and still calls saveDP. Every method reads the bean from
 * pageFlowScope, so it must be set before this model is built.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;

public class DatabaseOptionsPageModel extends EmdbcBasePageModel 
{
	private static final Logger s_log = Logger.getLogger(DatabaseOptionsPageModel.class);

	/**
	 * Requires pageFlowScope.dbCreateDataBean to be present, or getDbCreateBean fails with a
	 * NullPointerException; page data is loaded right away through initializeDbOptionsData.
	 */
	public DatabaseOptionsPageModel()
	{
		super();
		CreateDbDataBean dbCreateDataBean = (CreateDbDataBean) AdfUtil
				.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean dbCreateBean= dbCreateDataBean.getDbCreateBean();
		initializeDbOptionsData();
		
	}
	
	public void initializeDbOptionsData()
	{
		CreateDbDataBean dataBean=getCreateDbDataBean();
		dataBean.readDBContentData();
		// The script-picking components are disabled whenever the post-create scripts are locked.
		dataBean.getPostCreationScriptsBean().setDisableUIComponents(dataBean.isPostCreateScriptLocked());
	}
	
	/**
	 * Keeps the source flag in DbCreateBean and in the scripts bean in step, and clears the
	 * selected script so nothing chosen under the previous source stays selected.
	 */
	public void setSwLibSelection(boolean swLibSelection)
	{
		CreateDbDataBean dbCreateDataBean = (CreateDbDataBean) AdfUtil
			.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean dbCreateBean= dbCreateDataBean.getDbCreateBean();
		dbCreateBean.setPostScriptsInSwlib(swLibSelection);
		dbCreateDataBean.getPostCreationScriptsBean().setSwLibSelection(swLibSelection);
		dbCreateDataBean.getPostCreationScriptsBean().setSelectedScript(null);
	}
	
	public boolean isSwLibSelection()
	{
		CreateDbDataBean dbCreateDataBean = (CreateDbDataBean) AdfUtil
			.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean dbCreateBean= dbCreateDataBean.getDbCreateBean();
		return dbCreateBean.isPostScriptsInSwlib();
	}
	
	/**
	 * Saves the page state without validating it, so that returning to this page shows what the
	 * user entered.
	 */
	public void onPrev() throws Exception
	{
		ArrayList listenersList = getCreateDbDataBean().getListenerInfoList();
		DbCreateBean dbCreateBean= getCreateDbDataBean().getDbCreateBean();
		ArrayList regisListeners = new ArrayList();
		
		//Because the user might have selected listener or listener name/port information from the page
		//before hitting Previous button, we need to update the dbCreateBean
		for (int i = 0; i < listenersList.size(); i++) 
		{
			ListenerUIInfo ll = (ListenerUIInfo) listenersList.get(i);
			if (ll.isSelected()) 
			{
				if(ll.isCreateMode())
				{
					dbCreateBean.setListenerName(ll.getNewListenerName());
					dbCreateBean.setListenerPort(ll.getNewListenerPort());
	
				}
				regisListeners.add(ll.getName());
				
				//taking first port found as db Target Port.
				if(regisListeners.size()==1)
				{
					// Only the first selected listener sets the target port: its new port when in
					// create mode, otherwise the label of the first entry in its port list.
					if(ll.isCreateMode())
						dbCreateBean.setDbTargetPort(ll.getNewListenerPort());
					else
						dbCreateBean.setDbTargetPort(((SelectItem)ll.getPorts().get(0)).getLabel());
				}
			}
		}
		
		// With no listener selected, the bean keeps its earlier register list; unlike onNext, the
		// register ports are not updated here.
		if(regisListeners.size() > 0)
		{
			String listeners[] = new String[regisListeners.size()];
			regisListeners.toArray(listeners);
			dbCreateBean.setRegisterListeners(listeners);
		}
		
		ScriptsBean postCreationScriptsBean=getCreateDbDataBean().getPostCreationScriptsBean();
		if(postCreationScriptsBean!= null)
		{
			if(postCreationScriptsBean.isSwLibSelection())
			{
				String scripts[]=new String[1];
				scripts[0]=postCreationScriptsBean.getInternalPath();
				
				dbCreateBean.setPostCreationScripts(scripts);
			}
			else if(postCreationScriptsBean.getSelectedScripts().size()>0)
			{
				String scripts[]=new String[postCreationScriptsBean.getSelectedScripts().size()];
				
				for(int i=0;i<postCreationScriptsBean.getSelectedScripts().size();i++)
				{
					scripts[i]=(String) postCreationScriptsBean.getSelectedScripts().get(i);
				}							
				dbCreateBean.setPostCreationScripts(scripts);
			}
		}
		
		getCreateDbDataBean().writeDBContentData();
	}
	
	@Override
	public String onNext() throws Exception 
	{
		CreateDbDataBean dbCreateDataBean = (CreateDbDataBean) AdfUtil
		.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean dbCreateBean= dbCreateDataBean.getDbCreateBean();
		// Validation runs before any bean field is changed, so a failed check leaves DbCreateBean
		// untouched.
		doLocalValidation();
		
		// Cleared so the fallback below can tell whether a create-mode listener supplied the
		// target port.
		dbCreateBean.setDbTargetPort(null);
		String port = "";
		ArrayList listenersList = dbCreateDataBean.getListenerInfoList();
		ArrayList regisListeners = new ArrayList();
		ArrayList regisListenerPorts = new ArrayList();
		for (int i = 0; i < listenersList.size(); i++) 
		{
			ListenerUIInfo ll = (ListenerUIInfo) listenersList.get(i);
			if(ll.isSelected())
			{
				if(ll.isCreateMode())
				{
					// The existence and free-port checks run only in embedded mode and only when
					// the host list is non-empty.
					if(dbCreateBean.isEmbeddedMode())
					{
						List<HostSpecificDetails> hostDetails = dbCreateBean.getHostList();
						
						if(hostDetails != null && hostDetails.size() > 0)
						{
							int numberOfHosts=hostDetails.size();							
							String hosts[]=new String[numberOfHosts];
							for(int j=0;j<numberOfHosts;j++)
							{
								hosts[j] = ((HostSpecificDetails)hostDetails.get(j)).getHostTargetName();
							}
							// Checks the new name and port against every host in the list.
							if(CreateDBUtil.isListenerExistingAcrossHosts(ll.getNewListenerName(),ll.getNewListenerPort(),hosts))
							{
								throw new Exception(getConfigBundle().getString("LISTENER_PORT_ALREADY_EXISTS"));
							}
							
							String hostTargetName = dbCreateBean.getReferenceHost().getHostTargetName();
							
	                         /* 
	                         *  Need to check whether the port is free or not.
	                         *  'hostTargetName' for which Port Check need to be perform:
	                         *  	(A) Host on which Database will be created.
	                         *      (B) Host on which Listener will be created.
	                         * So, both (A) and (B) represents the same value
	                         * i.e 'dbCreateBean.getReferenceHost().getHostTargetName()'.
	                         */
							boolean isPortFree = true;
							// A failure while checking for the plugin or while checking the port
							// is only logged. isPortFree stays true and the page goes on. A host
							// without the DB plugin skips the port check.
							try
							{
								//Check the port only if the host's agent has the DB plugin.
			 					if(TargetUtil.doesHostHaveDbMgmtPlugin(hostTargetName))
			 					{
			 						String omsPerlPath = dbCreateBean.getOmsPerlPath();
			 						Connection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection(); 
			 						//The port check uses the credentials of the first host.
			 						EMCredentialReference hostCredsRef = hostDetails.get(0).getHostCredsBean();
			 						
			 						try
			 						{		
			 							isPortFree = ConfigUtil.isPortFree(repConn, hostTargetName, hostCredsRef, omsPerlPath, ll.getNewListenerPort());
			 						}
			 						catch(Exception e)
			 						{
			 							s_log.severe("Exception while checking for free port: "+e.getMessage());
			 						}
			 					}
							}
							catch(Exception e)
							{
								s_log.severe("Error while cheking for DB Plugin on the agent of target host: "+e.getMessage());
							}
							 
							if(!isPortFree)
							{
								throw new Exception(MessageFormat.format(getConfigBundle().getString("PORT_OCCUPIED_ANOTHER_PROCESS"),ll.getNewListenerPort()));
							}
						}
											
					}
					// Each selected create-mode listener overwrites these fields, so the last one
					// in list order wins.
					dbCreateBean.setListenerName(ll.getNewListenerName());
					dbCreateBean.setListenerPort(ll.getNewListenerPort());
					
					dbCreateBean.setDbTargetPort(ll.getNewListenerPort());
				}
				
				regisListeners.add(ll.getName());
				
				// Names and ports are kept in parallel lists, so the same index refers to the same
				// listener in both arrays.
				port = ll.isCreateMode()?ll.getNewListenerPort():ll.getPort();
				regisListenerPorts.add(port);			
			}			
		}
		
		// Example: existing listener A on 1521 and new listener B on 1522, both selected. The
		// registered names are [A, B], the ports are ["1521", "1522"], and the target port is
		// "1522", so the fallback is skipped.
		if(regisListeners.size() > 0)
		{
			String listeners[] = new String[regisListeners.size()];
			regisListeners.toArray(listeners);
			dbCreateBean.setRegisterListeners(listeners);
			
			String listenerPorts[] = new String[regisListenerPorts.size()];
			regisListenerPorts.toArray(listenerPorts);
			dbCreateBean.setRegisterListenerPorts(listenerPorts);
			
			// Reached only when no selected listener was in create mode. The first selected
			// listener's first port label becomes the target port.
			if(dbCreateBean.getDbTargetPort()==null)
			{
				for(int i=0; i<listenersList.size();i++)
				{
					ListenerUIInfo ll = (ListenerUIInfo) listenersList.get(i);
					if(ll.isSelected())
					{
						String dbTargetPort = ((SelectItem) ll.getPorts().get(0)).getLabel();
						dbCreateBean.setDbTargetPort(dbTargetPort);
						break;
					}				
				}
			}
		}
		
		if(getCreateDbDataBean().isShardSegmentRendered())
		{
			getCreateDbDataBean().getShardSegmentBean().doLocalValidation(dbCreateBean);
		}
		
		// Reset first so scripts from an earlier pass do not remain when none are chosen now.
		dbCreateBean.setPostCreationScripts(null);
		ScriptsBean postCreationScriptsBean=dbCreateDataBean.getPostCreationScriptsBean();
		if(postCreationScriptsBean!= null)
		{
			// A blank library path does not count, so the selected-script list is used instead.
			if(postCreationScriptsBean.isSwLibSelection() && 
				postCreationScriptsBean.getInternalPath() !=null && 
				!postCreationScriptsBean.getInternalPath().trim().equals(""))
			{
				String scripts[]=new String[1];
				scripts[0]=postCreationScriptsBean.getInternalPath();
				
				dbCreateBean.setPostCreationScripts(scripts);
			}
			else if(postCreationScriptsBean.getSelectedScripts().size()>0)
			{
				String scripts[]=new String[postCreationScriptsBean.getSelectedScripts().size()];
				
				for(int i=0;i<postCreationScriptsBean.getSelectedScripts().size();i++)
				{
					scripts[i]=(String) postCreationScriptsBean.getSelectedScripts().get(i);
				}
							
				dbCreateBean.setPostCreationScripts(scripts);
			}
		}
		getCreateDbDataBean().writeDBContentData();
		return null;
	}
	
	/**
	 * Checks the listener choices. If none is selected, the first listener is selected as a
	 * default, which needs a non-empty list; otherwise get(0) throws IndexOutOfBoundsException.
	 */
	private void doLocalValidation() throws Exception
	{
		DbCreateBean dbCreateBean= getCreateDbDataBean().getDbCreateBean();
		// RAC databases skip all listener checks.
		if(dbCreateBean.isRacDb())
			return;
		
		boolean selected = false;
		ArrayList listenersList = getCreateDbDataBean().getListenerInfoList();
		for (int i = 0; i < listenersList.size(); i++) 
		{
			ListenerUIInfo ll = (ListenerUIInfo) listenersList.get(i);
			if(ll.isSelected())
			{				
				selected = true;
				break;
			}
		}
		if(!selected)
		{
			ListenerUIInfo llInfo = (ListenerUIInfo)listenersList.get(0);
			llInfo.setSelected(true);		
		}
		
		selected = false;		
		for (int i = 0; i < listenersList.size(); i++) 
		{
			ListenerUIInfo ll = (ListenerUIInfo) listenersList.get(i);
			if(ll.isSelected())
			{
				selected = true;
				if(ll.isCreateMode())
				{
					if(ll.getNewListenerName() == null  || ll.getNewListenerName().trim().equals(""))
					{
						throw new Exception(getConfigBundle().getString("SPECIFY_NEW_LISTENER_NAME"));
					}
					if(ll.getNewListenerPort() == null  || ll.getNewListenerPort().trim().equals(""))
					{
						throw new Exception(getConfigBundle().getString("SPECIFY_NEW_LISTENER_PORT"));
					}
					
					
					String listenerPort = ll.getNewListenerPort();				
					try
					{
						// Checks only that the value parses as an int. "1521" passes, while "15a1"
						// or " 1521" (Integer.parseInt does not trim) raise INVALID_LISTENER_PORT
						// with the entered value.
						Integer.parseInt(listenerPort);
					}
					catch(NumberFormatException nfe)
					{
						throw new Exception(MessageFormat.format(getConfigBundle().getString("INVALID_LISTENER_PORT"),ll.getNewListenerPort()));
					}
								
				}				
			}			
		}		
		
		if(!selected)
			throw new Exception(getConfigBundle().getString("SPECIFY_AT_LEAST_ONE_LSNR"));
		
	}

	
	/**
	 * Does the same copying as onNext but without validation. Any exception while copying is
	 * logged, and saveDP still runs.
	 */
	public void save() throws Exception 
	{
		try
		{
			ArrayList listenersList = getCreateDbDataBean().getListenerInfoList();
			DbCreateBean dbCreateBean= getCreateDbDataBean().getDbCreateBean();
			
			// Cleared so the fallback below only fills the target port when no create-mode
			// listener set it.
			dbCreateBean.setDbTargetPort(null);
			String port = "";
			ArrayList regisListeners = new ArrayList();
			ArrayList regisListenerPorts = new ArrayList();
			
			for (int i = 0; i < listenersList.size(); i++) 
			{
				ListenerUIInfo ll = (ListenerUIInfo) listenersList.get(i);
				if (ll.isSelected()) 
				{
					if(ll.isCreateMode())
					{
						dbCreateBean.setListenerName(ll.getNewListenerName());
						dbCreateBean.setListenerPort(ll.getNewListenerPort());
						
						dbCreateBean.setDbTargetPort(ll.getNewListenerPort());
					}
					regisListeners.add(ll.getName());
					
					port = ll.isCreateMode()?ll.getNewListenerPort():ll.getPort();
					regisListenerPorts.add(port);
				}
			}
			
			if(regisListeners.size() > 0)
			{
				String listeners[] = new String[regisListeners.size()];
				regisListeners.toArray(listeners);
				dbCreateBean.setRegisterListeners(listeners);
				
				String listenerPorts[] = new String[regisListenerPorts.size()];
				regisListenerPorts.toArray(listenerPorts);
				dbCreateBean.setRegisterListenerPorts(listenerPorts);
				
				if(dbCreateBean.getDbTargetPort()==null)
				{
					for(int i=0; i<listenersList.size();i++)
					{
						ListenerUIInfo ll = (ListenerUIInfo) listenersList.get(i);
						// Unlike onNext, the fallback here also requires a non-null new-listener
						// port before it takes the first port label.
						if(ll.isSelected() && ll.getNewListenerPort() != null)
						{
							String dbTargetPort = ((SelectItem) ll.getPorts().get(0)).getLabel();
							dbCreateBean.setDbTargetPort(dbTargetPort);
							break;
						}				
					}
				}
			}
			
			ScriptsBean postCreationScriptsBean=getCreateDbDataBean().getPostCreationScriptsBean();
			if(postCreationScriptsBean!= null)
			{
				if(postCreationScriptsBean.isSwLibSelection())
				{
					String scripts[]=new String[1];
					scripts[0]=postCreationScriptsBean.getInternalPath();
					
					dbCreateBean.setPostCreationScripts(scripts);
				}
				else if(postCreationScriptsBean.getSelectedScripts().size()>0)
				{
					String scripts[]=new String[postCreationScriptsBean.getSelectedScripts().size()];
					
					for(int i=0;i<postCreationScriptsBean.getSelectedScripts().size();i++)
					{
						scripts[i]=(String) postCreationScriptsBean.getSelectedScripts().get(i);
					}
								
					dbCreateBean.setPostCreationScripts(scripts);
				}
			}
			
			getCreateDbDataBean().writeDBContentData();
		}
		catch(Exception e)
		{
			s_log.severe("DatabaseOptionsPageModel: Error while saving configured Dp "+getCreateDbDataBean().getSavedDPName(), e);
		}
		
		// Runs even after the copying failed, so a partly updated DbCreateBean can be saved.
		getCreateDbDataBean().saveDP();
	}
	
	public String getValidationCacheKey()
	{
		// A separate key from the base default, so validation results for this page are cached on
		// their own.
		return "emdbcDbOptions";
	}
	
	/**
	 * Returns null when there is no listener list. Selected listeners are sorted into the new one
	 * and a comma-joined list of existing names, and the result is a step list.
	 */
	public ArrayList<ValidationStep> getValidationRequestSteps()
	{
		s_log.fine("Entering method: getValidationRequestSteps");
		ArrayList<ValidationStep> stepList = null;
				
		ListenerUIInfo newListener  = null;		
		CreateDbDataBean bean = getCreateDbDataBean();
		ArrayList<ListenerUIInfo> listenerList = bean.getListenerInfoList();
		StringBuffer existingListenerNames = new StringBuffer(""); 
			
		if (listenerList == null)
		{
			return stepList;
		}
	
		for (ListenerUIInfo lsnrInfo : listenerList )
		{
			if ( lsnrInfo.isSelected())
			{
				if ( lsnrInfo.isCreateMode())
				{
					newListener = lsnrInfo;
				}
				else
				{
					if (existingListenerNames.length() > 0)
					{
						existingListenerNames.append(",");
					}
					
					existingListenerNames.append(lsnrInfo.getName());
				}					
			}
		}
		
		stepList = new ArrayList<ValidationStep>();

		// An empty step list becomes null, so callers see null whenever no step was added.
		if ( stepList != null && stepList.size() == 0 )
		{
			stepList =null;	
		}
		
		s_log.fine("Leaving method: getValidationRequestSteps");
		return stepList;
	}
}
