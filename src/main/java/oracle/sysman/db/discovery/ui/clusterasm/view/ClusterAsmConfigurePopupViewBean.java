package oracle.sysman.db.discovery.ui.clusterasm.view;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.discovery.target.ASMTargetEntity;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.ASMTargetConnectionTester;
import oracle.sysman.db.discovery.ui.clusterasm.pagemodel.ClusterAsmConfigurePopupPageModel;
import oracle.sysman.db.discovery.ui.util.row.ClusterAsmInstanceTableUIRow;
import oracle.sysman.db.discovery.util.asm.ASMUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * @brief - This is view bean for Cluster ASM Configure Popup
 */
public class ClusterAsmConfigurePopupViewBean 
{
	/*private static member*/
	private static final Log4jLogger m_log = Log4jLogger.getLogger(ClusterAsmConfigurePopupViewBean.class);

	/*JSF Expression Constants*/
	protected static String CONFIGURE_POPUP_PAGE_MODEL = "#{pageFlowScope.db_clusterasm_configurepopup_pagemodel}";

	/*Constructor*/
	public ClusterAsmConfigurePopupViewBean()
	{
		//do nothing at the time of now
	}

	/**
	 * Get the Cluster ASM configure popup page model
	 * return  ClusterAsmConfigurePopupPageModel
	 */
	public ClusterAsmConfigurePopupPageModel getPageModel()
	{
		// The model is resolved from pageFlowScope on every call, so it lives as long as the task
		// flow and not as long as this bean.
		return (ClusterAsmConfigurePopupPageModel) AdfUtil.evaluateExpression(CONFIGURE_POPUP_PAGE_MODEL, ClusterAsmConfigurePopupPageModel.class);
	}

	/**
	 * Handle the selection listener event for Cluster ASM instance table
	 * @param se
	 */
	public void clusterAsmInstanceTableSelectionListener(SelectionEvent se)
	{
		// Only a single row selection updates the model; an empty or multiple selection leaves the
		// previous selection in place.
		List tableList = TableUtilBean.getSelectedRowData(se);

		if (tableList != null && tableList.size() == 1)
		{
			getPageModel().setSelectedClusterAsmInstance(((ClusterAsmInstanceTableUIRow) tableList.get(0)).getAsmInstance());
			getPageModel().setIsInvalidClusterAsmInstanceTableRowSelected(false);
		}
	}
	
	/**
	 * Handle the selection listener event for Cluster ASM Proxy Instance table
	 * @param se
	 */
	public void clusterAsmProxyInstanceTableSelectionListener(SelectionEvent se)
	{
		List tableList = TableUtilBean.getSelectedRowData(se);

		if (tableList != null && tableList.size() == 1)
		{
			getPageModel().setSelectedClusterAsmProxyInstance(((ClusterAsmInstanceTableUIRow) tableList.get(0)).getAsmInstance());
			getPageModel().setIsInvalidClusterAsmProxyInstanceTableRowSelected(false);
		}
	}
	
	/**
	 * Handle the selection listener event for Cluster ASM IOServer Instance table
	 * @param se
	 */
	public void clusterAsmIOSInstanceTableSelectionListener(SelectionEvent se)
	{
		List tableList = TableUtilBean.getSelectedRowData(se);

		if (tableList != null && tableList.size() == 1)
		{
			getPageModel().setSelectedClusterAsmIOServerInstance(((ClusterAsmInstanceTableUIRow) tableList.get(0)).getAsmInstance());
			getPageModel().setIsInvalidClusterAsmIOSInstanceTableRowSelected(false);
		}
	}

	/**
	 * Remove the selected Cluster ASM instance
	 * @param event
	 */
	public void removeClusterAsmInstance(ActionEvent event)
	{
		// Read the status before the entry leaves the UI list, because the branch below decides
		// between dropping the entry and marking it for removal.
		int status = getPageModel().getSelectedClusterAsmInstance().getStatus();
		
		getPageModel().getClusterAsmUiInstances().remove(getPageModel().getSelectedClusterAsmInstance());

		// Status 2 marks an entry added in this popup and not yet among the child targets, so it
		// is dropped from the members list outright; any other entry stays in members and is
		// marked 3 so that the sync on submit removes its child target.
		if (status == 2)
		{
			getPageModel().getMembers().remove(getPageModel().getSelectedClusterAsmInstance());
		}
		else
		{
			getPageModel().getSelectedClusterAsmInstance().setStatus(3);
		}
	}
	
	/**
	 * Remove the selected Cluster ASM Proxy instance
	 * @param event
	 */
	public void removeClusterAsmProxyInstance(ActionEvent event)
	{
		int status = getPageModel().getSelectedClusterAsmProxyInstance().getStatus();
		
		getPageModel().getClusterAsmUiProxyInstances().remove(getPageModel().getSelectedClusterAsmProxyInstance());

		// As with ASM instances, only entries added in this popup (status 2) leave the members
		// list; existing ones are kept and marked 3 so the sync deletes their child target.
		if (status == 2)
		{
			getPageModel().getMembers().remove(getPageModel().getSelectedClusterAsmProxyInstance());
		}
		else
		{
			getPageModel().getSelectedClusterAsmProxyInstance().setStatus(3);
		}
	}
	
	/**
	 * Remove the selected Cluster ASM IOServer Instance
	 * @param event
	 */
	public void removeClusterAsmIOSInstance(ActionEvent event)
	{
		int status = getPageModel().getSelectedClusterAsmIOServerInstance().getStatus();
		
		getPageModel().getClusterAsmUiIOServerInstances().remove(getPageModel().getSelectedClusterAsmIOServerInstance());

		// Same rule as the other remove handlers: status 2 is dropped from members, anything else
		// is marked 3 for removal on submit.
		if (status == 2)
		{
			getPageModel().getMembers().remove(getPageModel().getSelectedClusterAsmIOServerInstance());
		}
		else
		{
			getPageModel().getSelectedClusterAsmIOServerInstance().setStatus(3);
		}
	}	
	
	
	/**
	 * Add a new Cluster ASM instance and adds to the List
	 * @param event
	 */
	public void addClusterAsmInstance(ActionEvent event)
	{
		try
		{
			ASMTargetEntity entityToAdd = new ASMTargetEntity(new TargetInstance("osm_instance", "+ASM"));

			/*To be set on sync up*/
			entityToAdd.setTargetName("");
			entityToAdd.addProperty("MachineName", "");
			entityToAdd.addProperty("Port", "");
			entityToAdd.addProperty("SID", "");
			entityToAdd.addProperty("Protocol", "TCP");
			// Status 2 tells the remove handlers and the submit sync that this entry is new and
			// has no child target yet.
			entityToAdd.setStatus(2);

			// Every new entry goes into members as well as the UI list; submit syncs from members,
			// so an entry left only in the UI list would never be saved.
			getPageModel().getMembers().add(entityToAdd);

			if (getPageModel().getClusterAsmUiInstances() != null)
			{
				getPageModel().getClusterAsmUiInstances().add(entityToAdd);
			}
			else
			{
				getPageModel().setClusterAsmUiInstances(new ArrayList<ASMTargetEntity>());
				getPageModel().getClusterAsmUiInstances().add(entityToAdd);
			}
		}
		catch (Exception ex)
		{
			m_log.error("ClusterAsmConfigurePopupPageModel-addClusterAsmInstance-error", ex);
		}
	}
	
	
	/**
	 * Add a new Cluster ASM iOServer instance and add to the List
	 * @param event
	 */
	public void addClusterAsmIOSInstance(ActionEvent event)
	{
		try
		{
			ASMTargetEntity entityToAdd = new ASMTargetEntity(new TargetInstance("osm_ioserver", "+IOS"));

			/*To be set on sync up*/
			entityToAdd.setTargetName("");
			entityToAdd.addProperty("MachineName", "");
			entityToAdd.addProperty("Port", "");
			entityToAdd.addProperty("SID", "");
			entityToAdd.addProperty("Protocol", "TCP");
			// Status 2 marks the entry as new for the remove handlers and the submit sync.
			entityToAdd.setStatus(2);

			getPageModel().getMembers().add(entityToAdd);

			if (getPageModel().getClusterAsmUiIOServerInstances() != null)
			{
				getPageModel().getClusterAsmUiIOServerInstances().add(entityToAdd);
			}
			else
			{
				// The UI list may not exist yet, so it is created on the first add.
				getPageModel().setClusterAsmUiIOServerInstances(new ArrayList<ASMTargetEntity>());
				getPageModel().getClusterAsmUiIOServerInstances().add(entityToAdd);
			}
		}
		catch (Exception ex)
		{
			m_log.error("ClusterAsmConfigurePopupPageModel-addClusterAsmIOSInstance-error", ex);
		}
	}
	
	/**
	 * Add a new Cluster ASM Proxy instance and adds to the List
	 * @param event
	 */
	public void addClusterAsmProxyInstance(ActionEvent event)
	{
		try
		{
			ASMTargetEntity entityToAdd = new ASMTargetEntity(new TargetInstance("osm_proxy", "+APX"));

			/*To be set on sync up*/
			entityToAdd.setTargetName("");
			entityToAdd.addProperty("MachineName", "");
			entityToAdd.addProperty("Port", "");
			entityToAdd.addProperty("SID", "");
			entityToAdd.addProperty("Protocol", "TCP");
			// Status 2 marks the entry as new for the remove handlers and the submit sync.
			entityToAdd.setStatus(2);

			getPageModel().getMembers().add(entityToAdd);

			if (getPageModel().getClusterAsmUiProxyInstances() != null)
			{
				getPageModel().getClusterAsmUiProxyInstances().add(entityToAdd);
			}
			else
			{
				// The UI list may not exist yet, so it is created on the first add.
				getPageModel().setClusterAsmUiProxyInstances(new ArrayList<ASMTargetEntity>());
				getPageModel().getClusterAsmUiProxyInstances().add(entityToAdd);
			}
		}
		catch (Exception ex)
		{
			m_log.error("ClusterAsmConfigurePopupPageModel-addClusterAsmProxyInstance-error", ex);
		}
	}

	/**
	 * Handle the test connection action for Cluster ASM entity 
	 * @param event
	 */
	public void testClusterAsmConnection(ActionEvent event)
	{
		ClusterASMTargetEntity clusterAsmEntity = getPageModel().getSelectedClusterAsm();
		ClusterASMTargetEntity copyInstance = null;

		try
		{
			// The test runs on a copy so that values edited on the page do not reach the real
			// entity before submit.
			copyInstance = clusterAsmEntity.createAndGetACopy();    

			//apply the properties edited on the page to the copy under test
			List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(getPageModel().getClusterAsmAllPropertiesMap().values());

			for (TargetEntityProperty prop : properties)
			{
				copyInstance.addProperty(prop.getPropertyName(), prop.getPropertyValue());
			}
		}
		catch (CloneNotSupportedException ex)
		{
			m_log.error("Unable to clone ClusterASMTargetEntity for test connection", ex);
		}
		// If cloning failed, the test falls back to the real entity, which then gets the selected
		// flag set on it.
		if (copyInstance == null)
		{
			copyInstance = clusterAsmEntity;
		}
		// The entity is marked as selected before it is passed to the tester.
		copyInstance.setIsSelected(true);

		TargetEntityList entityList = new TargetEntityList();
		entityList.getTargetEntities().add(copyInstance);
		// Passing null to testConnection is how this call is made here; the result is read as a
		// list of message strings.
		List<String> errors = (List<String>) ASMTargetConnectionTester.newInstance(entityList).testConnection(null);

		FacesMessage fm = null;

		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

		for (String error : errors)
		{
			if (error != null)
			{
				// A message is shown as info when it contains the success text from the resource
				// bundle, and as an error otherwise, so partial successes across instances are
				// reported one by one.
				if (error.contains(resourceBundle.getString("DB_TEST_CONN_SUCCESS_MSG").substring(5)))
				{
					fm = new FacesMessage(FacesMessage.SEVERITY_INFO, null, error);
				}
				else
				{
					fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, error);
				}
				FacesContext.getCurrentInstance().addMessage(null, fm);
			}
		}
		// An empty result list is treated as success and reported with a generic message.
		if (errors.isEmpty())
		{
			fm = new FacesMessage(FacesMessage.SEVERITY_INFO, null, resourceBundle.getString("TEST_CONNECTION_SUCCESS_MSG"));
			FacesContext.getCurrentInstance().addMessage(null, fm);
		}
	}

	/**
	 * Handle the test connection action for Cluster ASM Instance entity 
	 * @param event
	 */
	public void testClusterAsmInstanceConnection(ActionEvent event)
	{
		ASMTargetEntity asmEntity = getPageModel().getSelectedClusterAsmInstance();

		LinkedHashMap<String, TargetEntityProperty> clusterAsmAllPropertiesMap = getPageModel().getClusterAsmAllPropertiesMap();

		// The boolean is true only for ASM instances; proxy and IOServer tests pass false.
		Map<String, String> props = ASMUtil.getInstanceProperties(asmEntity, clusterAsmAllPropertiesMap, true);

		FacesMessage fm = ASMUtil.testConnection(props);

		FacesContext.getCurrentInstance().addMessage(null, fm);
	}
	
	/**
	 * Handle the test connection action for Cluster ASM Proxy Instance entity 
	 * @param event
	 */
	public void testClusterAsmProxyInstanceConnection(ActionEvent event)
	{
		ASMTargetEntity asmProxyEntity = getPageModel().getSelectedClusterAsmProxyInstance();

		LinkedHashMap<String, TargetEntityProperty> clusterAsmAllPropertiesMap = getPageModel().getClusterAsmAllPropertiesMap();

		Map<String, String> props = ASMUtil.getInstanceProperties(asmProxyEntity, clusterAsmAllPropertiesMap, false);

		FacesMessage fm = ASMUtil.testConnection(props);

		FacesContext.getCurrentInstance().addMessage(null, fm);
	}
	
	/**
	 * Handle the test connection action for Cluster ASM IOServer Instance 
	 * @param event
	 */
	public void testClusterAsmIOSInstanceConnection(ActionEvent event)
	{
		ASMTargetEntity iosEntity = getPageModel().getSelectedClusterAsmIOServerInstance();

		LinkedHashMap<String, TargetEntityProperty> clusterAsmAllPropertiesMap = getPageModel().getClusterAsmAllPropertiesMap();

		Map<String, String> props = ASMUtil.getInstanceProperties(iosEntity, clusterAsmAllPropertiesMap, false);

		FacesMessage fm = ASMUtil.testConnection(props);

		FacesContext.getCurrentInstance().addMessage(null, fm);
	}
	
	/**
	 * Submit method to merge the changes to Cluster ASM entity
	 */
	public void doSubmit()
	{
		/*Sync up results with entities*/
		ASMTargetEntity origClusterAsm = getPageModel().getOrigClusterAsm();
		/*sync the cluster asm target name*/
		origClusterAsm.getTgtInstance().setName(getPageModel().getTargetName());
	
		// The display name is kept equal to the target name.
		origClusterAsm.getTgtInstance().setDisplayName(getPageModel().getTargetName());

		// Copy the values so that adding properties does not iterate the live map.
		List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(getPageModel().getClusterAsmAllPropertiesMap().values());

		for (TargetEntityProperty prop : properties)
		{
			origClusterAsm.addProperty(prop.getPropertyName(), prop.getPropertyValue());
		}

		// Cluster level properties are written first, because the sync reads OracleHome from the
		// cluster entity.
		syncResultsWithEntites(getPageModel().getMembers());

		/*Reset the selections on the tables*/
		this.resetInstancesTableRowSelection();
	}
	
	/**
	 * Sync the changes merged from the page to Cluster ASM entity
	 * @param clusterAsmInstances
	 */
	@SuppressWarnings("unchecked")
	private void syncResultsWithEntites(List<ASMTargetEntity> clusterAsmInstances)
	{
		List<TargetInstance> childNewTgts = new ArrayList<TargetInstance>();
		List<TargetInstance> childTgts = null;

		childTgts = getPageModel().getOrigClusterAsm().getChildTargets();
		TargetInstance childTgt = null;
		List<TargetInstance> targetsToRemove = new ArrayList<TargetInstance>();

		int index = 0;
		int status = 0;

		// Each member is matched to a child target by its parent target instance. Status 0 or 1
		// updates the matched child in place, 2 appends a new child, and 3 removes the matched
		// child. Members with an empty target name are skipped, which covers rows added but never
		// filled in.
		for (ASMTargetEntity clusterAsmInstance : clusterAsmInstances)
		{
			if ((clusterAsmInstance.getTargetName() == null) || (clusterAsmInstance.getTargetName().isEmpty()))
			{
				/*there is nothing to sync */
				continue;
			}
			status = clusterAsmInstance.getStatus();

			/*Now find the corresponding search entity, so that we can set the child targets properly*/
			index = childTgts.indexOf(clusterAsmInstance.getParentTargetInstance());

			if (index != -1)
			{
				childTgt = childTgts.get(index);

				// OracleHome always comes from the cluster ASM entity, never from the instance, so
				// all children share the cluster's home.
				if ((status == 1) || (status == 0))
				{
					childTgt.setName(clusterAsmInstance.getTargetName());

					childTgt.addProperty(new TargetProperty("MachineName", clusterAsmInstance.getProperty("MachineName")));
					childTgt.addProperty(new TargetProperty("Port", clusterAsmInstance.getProperty("Port")));
					childTgt.addProperty(new TargetProperty("SID", clusterAsmInstance.getProperty("SID")));
					childTgt.addProperty(new TargetProperty("OracleHome", getPageModel().getOrigClusterAsm().getProperty("OracleHome")));

					childTgt.addProperty(new TargetProperty("Protocol", clusterAsmInstance.getProperty("Protocol")));
				}
			}
			/*There are new targets, which are not in search results. this may to due to additon */
			if (status == 2)
			{
				TargetInstance childNewTgt = clusterAsmInstance.getTgtInstance();

				childNewTgt.setName(clusterAsmInstance.getTargetName());
				childNewTgt.setHost(clusterAsmInstance.getHostName());

				/*Update the emd host url for the selected host*/
				childNewTgt.setEmdUrl((String) getPageModel().getEmdURLs().get(clusterAsmInstance.getHostName()));
				
				childNewTgt.setDisplayName(clusterAsmInstance.getTargetName());

				childNewTgt.addProperty(new TargetProperty("MachineName", clusterAsmInstance.getProperty("MachineName")));
				childNewTgt.addProperty(new TargetProperty("Port", clusterAsmInstance.getProperty("Port")));
				childNewTgt.addProperty(new TargetProperty("SID", clusterAsmInstance.getProperty("SID")));
				childNewTgt.addProperty(new TargetProperty("OracleHome", getPageModel().getOrigClusterAsm().getProperty("OracleHome")));
				
				childNewTgt.addProperty(new TargetProperty("Protocol", clusterAsmInstance.getProperty("Protocol")));

				childNewTgts.add(childNewTgt);
			}
			else if ((status == 3) && (index != -1))
			{
				/*remove this clusterAsmInstance, which is removed  */
				targetsToRemove.add(childTgt);
			}
		}
		if (targetsToRemove != null)
		{
			/*remove all the instances that are removed.*/
			childTgts.removeAll(targetsToRemove);
		}
		if (childNewTgts != null)
		{
			childTgts.addAll(childNewTgts);
		}
	}

	/**
	 * This will clear the row selection in the table and re render the table
	 */
	private void resetInstancesTableRowSelection()
	{
		RichTable asmInstanceTable = getPageModel().getAsmInstanceTable();
		RichTable asmProxyInstanceTable = getPageModel().getAsmInstanceTable();

		if (asmInstanceTable != null)
		{
			asmInstanceTable.setSelectedRowKeys(null);
		}
		if (asmProxyInstanceTable != null)
		{
			asmProxyInstanceTable.setSelectedRowKeys(null);
		}
	}

	/**
	 * handle the host selection listener
	 * @param valueChangeEvent
	 */
	public void hostNameChangeListener(ValueChangeEvent valueChangeEvent)
	{
		// With no selection yet, the first instance in the list is used; this fails if the list is
		// empty.
		if (getPageModel().getSelectedClusterAsmInstance() == null)
		{
			getPageModel().setSelectedClusterAsmInstance((ASMTargetEntity) getPageModel().getClusterAsmInstances().get(0));
		}

		/*Update the selected instance's  machine name*/
		getPageModel().getSelectedClusterAsmInstance().addProperty("MachineName", (String) valueChangeEvent.getNewValue());
	}
	
	/**
	 * handle the host selection listener for ASM Proxy instance
	 * @param valueChangeEvent
	 */
	public void asmProxyHostNameChangeListener(ValueChangeEvent valueChangeEvent)
	{
		// With no selection yet, the first proxy instance is used; this fails if the list is
		// empty.
		if (getPageModel().getSelectedClusterAsmProxyInstance() == null)
		{
			getPageModel().setSelectedClusterAsmProxyInstance((ASMTargetEntity) getPageModel().getClusterAsmProxyInstances().get(0));
		}

		/*Update the selected instance's  machine name*/
		getPageModel().getSelectedClusterAsmProxyInstance().addProperty("MachineName", (String) valueChangeEvent.getNewValue());
	}
	
	/**
	 * handle the host selection listener for ioserver instances
	 * @param valueChangeEvent
	 */
	public void asmIOSHostNameChangeListener(ValueChangeEvent valueChangeEvent)
	{
		// With no selection yet, the first IOServer instance is used; this fails if the list is
		// empty.
		if (getPageModel().getSelectedClusterAsmIOServerInstance() == null)
		{
			getPageModel().setSelectedClusterAsmIOServerInstance((ASMTargetEntity) getPageModel().getClusterAsmIOServerInstances().get(0));
		}

		/*Update the selected instance's  machine name*/
		getPageModel().getSelectedClusterAsmIOServerInstance().addProperty("MachineName", (String) valueChangeEvent.getNewValue());
	}
	
	/**
	 * Submit handler for the cluster asm config popup/icon
	 * @param event
	 */
	public void submitClusterAsmConfigurePopup(ActionEvent event)
	{
		// The page model is fetched before submit so the same instance is used to close the popup
		// afterwards.
		ClusterAsmConfigurePopupPageModel clusterAsmConfigurePopupPageModel = getPageModel();		
		
		doSubmit();
		
		// The popup closes only after doSubmit returns; an exception thrown in the sync leaves it
		// open.
		clusterAsmConfigurePopupPageModel.getClusterAsmConfigurePopup().cancel();
	}
}
