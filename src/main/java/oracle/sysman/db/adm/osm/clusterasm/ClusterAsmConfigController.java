package oracle.sysman.db.adm.osm.clusterasm;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.BulletedListBean;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmConfigObject;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ValidationException;

/**
 * Class helps into rendering and responding to the clusterAsmConfiguration pages
 **/
public class ClusterAsmConfigController extends DBController
{
	//Session/cache key of the config bean
	public static String CLUSTERASM_CONFIG_OBJECT = "clusterAsmConfigObject";
	/** ID for the table of member ASM instances **/
	public static String MEMBER_INSTANCES_TABLE_ID = "memberInstances";
	public static String CONFIGURED_ATTRIBUTE = "configured";

	/**
	 * This variable is set to true when Configure cluster ASM thread completes processing
	 */
	private boolean m_processingDone;

	/**
	 * Reference to the object begin passed to the configure cluster ASM thread
	 */
	private ClusterAsmConfigObject m_threadableObject;

	/**
	 * Allow any user.
	 * @param        pageInfo        page information.
	 * @return       redirect URL if the user not logged in, otherwise null.
	 **/
	protected PageForward redirectIfNotLoggedIn(PageInfo pageInfo)
			throws javax.servlet.ServletException, java.io.IOException
	{
		return null;
	}
    
	protected void setHelpTopic(PageInfo pageInfo)
    {
          Help.setHelpTopic(pageInfo.getServletRequest(),
		                    "rac_cs_cluster_asm_configure_properties_page");
    }
	/**
	 * Handles all the events triggered  from the pages
	 */
	protected String onEvent(String event, PageInfo pageInfo)
			throws javax.servlet.ServletException, java.io.IOException
	{
		String pageName = null;
		if (event == null || event.equals(""))
			event = "doLoad";	    
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);

		String mode = request.getParameter ("mode"); 
		ClusterAsmConfigObject object; 
		
		if (! event.equals ("doLoad")) {
			object = (ClusterAsmConfigObject) getBean(pageInfo);
		 
			// load up our definition of page info into the bean
			// so that we can construct a URL if necessary
			object.setPageInfo (pageInfo);
		}     
		
		try {
			if ("doLoad".equals(event) && ! "delete".equals (mode)) {
				// removing the bean here if available
				setCachedObject(pageInfo, CLUSTERASM_CONFIG_OBJECT, null);
				session.setAttribute(CLUSTERASM_CONFIG_OBJECT, null);
				
				object = (ClusterAsmConfigObject) getBean(pageInfo);
				
				// report an error when an osm_cluster target has no cluster target
				if ((object.getClusterTargetName() == null) && ("osm_cluster".equalsIgnoreCase (object.getCurrentTargetType()))) {
					Hashtable results = new Hashtable();
					ResourceBundle osmbundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getClientLocale(pageInfo));
					results.put("titleText", osmbundle.getString ("NO_CLUSTER_FOUND_TITLE"));
					results.put("mainText", osmbundle.getString ("NO_CLUSTER_FOUND_MSG"));
					request.setAttribute("errors", results);
					request.setAttribute ("noClusterTarget", true);
				} 
				object.setReturnUrl (getCancelURL(pageInfo)); 
			
				// Let the bottom class decide wat to show
				pageName = getDefaultPage(pageInfo);
			}
			else if ("doLoad".equals(event) && "delete".equals (mode))
			{
				// removing the bean here if available
				setCachedObject(pageInfo, CLUSTERASM_CONFIG_OBJECT, null);
				session.setAttribute(CLUSTERASM_CONFIG_OBJECT, null);
						
				object = (ClusterAsmConfigObject) getBean(pageInfo);
				object.setReturnUrl (getCancelURL(pageInfo));				
				pageName = getDeletePage(pageInfo);				
			}
			else if ("testConn".equals(event)) {
				pageName = testConnection(pageInfo, false, event); // second argument tells whether this is the cluster page
			} else if ("testAsmConnection".equals(event) || "testIosConnection".equals(event) ||
						"testProxyConnection".equals(event) || "testClusterAsmConnection".equals(event)) {
				pageName = testConnection(pageInfo, true, event); // second argument tells whether this is the cluster page
			} else if ("changeHost".equals(event)) {
				pageName = handleChangeHost(pageInfo);
			} else if ("addAsm".equals(event)) {
				pageName = handleAddAsm(pageInfo);
			} else if ("editAsm".equals(event)) {
				pageName = handleEditAsm(pageInfo);
			} else if ("removeAsm".equals(event)) {
				pageName = handleRemoveAsm(pageInfo);
			} else if ("removeAllAsm".equals(event)) {
				pageName = handleRemoveAllAsm(pageInfo);
			} else if ("okAddAsm".equals(event)) {
				pageName = handleOkAddAsm(pageInfo);
			} else if ("okEditAsm".equals(event)) {
				pageName = handleOkEditAsm(pageInfo);
			} else if ("cancelAsm".equals(event)) {
				pageName = handleCancelAsm(pageInfo);
			} else if ("applyAndNewAsm".equals(event)) {
				pageName = handleApplyAndNewAsm(pageInfo);			
			} else if ("editIos".equals(event)) {
				pageName = handleEditIos(pageInfo);
			} else if ("addIos".equals(event)) {
				pageName = handleAddIos(pageInfo);
			} else if ("okAddIos".equals(event)) {
				pageName = handleOkAddIos(pageInfo);
			} else if ("okEditIos".equals(event)) {
				pageName = handleOkEditIos(pageInfo);
			} else if ("removeIos".equals(event))  {
				pageName = handleRemoveIos(pageInfo);
			} else if ("removeAllIos".equals(event)) {
				pageName = handleRemoveAllIos(pageInfo);
			} else if ("cancelIos".equals(event)) {
				pageName = handleCancelIos(pageInfo);
			} else if ("applyAndNewIos".equals(event)) {
				pageName = handleApplyAndNewIos(pageInfo);
			} else if ("editProxy".equals(event)) {
				pageName = handleEditProxy(pageInfo);
			} else if ("addProxy".equals(event)) {
				pageName = handleAddProxy(pageInfo);
			} else if ("okAddProxy".equals(event)) {
				pageName = handleOkAddProxy(pageInfo);
			} else if ("okEditProxy".equals(event)) {
				pageName = handleOkEditProxy(pageInfo);
			} else if ("removeProxy".equals(event)) {
				pageName = handleRemoveProxy(pageInfo);
			} else if ("removeAllProxy".equals(event)) {
				pageName = handleRemoveAllProxy(pageInfo);
			} else if ("cancelProxy".equals(event)) {
				pageName = handleCancelProxy(pageInfo);
			}else if ("applyAndNewProxy".equals(event)) {
				pageName = handleApplyAndNewProxy(pageInfo);			
			} else if ("finish".equals(event)) {
				pageName = handleFinish(pageInfo);
			} else if ("refresh".equals(event)) {
				pageName = handleRefresh(pageInfo);
			} else if ("finishDelete".equals(event)) {
				pageName = handleRemoveClusterAsm(pageInfo);
			} else if ("launchGTP".equals(event)) {
				pageName = handleLaunchGTP(pageInfo);
			} else if ("saveGTP".equals(event)) {
				pageName = handleSaveGTP(pageInfo);
			} else if ("cancelGTP".equals(event)) {
				pageName = handleCancelGTP(pageInfo);
			}
		} catch (ValidationException ex) {
			Hashtable errors = ex.getErrors();
			if (errors != null)
			{
				ClusterAsmUtil.addValidationErrorsToRequest(errors, pageInfo);
				pageName = getDefaultPage(pageInfo);
			}
		} 
		return pageName;
	}
	
	/**	 
	 * Handler method for testing selected single instance in ASM cluster of a cluster ASM
	 * @param        pageInfo        page information.
	 **/
	protected String testConnection(PageInfo pageInfo, boolean isClusterPage, String event) throws ValidationException {
		HttpServletRequest request = pageInfo.getServletRequest();
		String tableId = "";
		ClusterAsmConfigObject object = (ClusterAsmConfigObject)getBean(pageInfo);
		ResourceBundle configBundle = ResourceBundle.getBundle(
				DBConfigMsg.class.getName(), getClientLocale(pageInfo));
		ResourceBundle osmConfigBundle = ResourceBundle.getBundle(
				OsmObjectMsg.class.getName(), getClientLocale(pageInfo));
		Hashtable results = new Hashtable();
		object.updateInputProperties();		
		
		
		if (isClusterPage && ! "testClusterAsmConnection".equals (event)) {
			if ("testAsmConnection".equals (event))
			{
				tableId = MEMBER_INSTANCES_TABLE_ID;
			} 
			else if ("testIosConnection".equals (event))
			{
				tableId = "iosInstances";
			}
			else if ("testProxyConnection".equals (event))
			{
				tableId = "proxyInstances";
		    }
			
			int selectedRow = ClusterAsmUtil.getSelectedRow(pageInfo.getServletRequest(), tableId);			
			if (selectedRow == -1) {
				results.put("titleText", configBundle.getString("VALIDATE_ERROR"));
				results.put("mainText", configBundle.getString("CORRECT_ERRORS"));
				results.put(configBundle.getString("INSTANCES"),configBundle.getString("EMPTY_INST_ERR"));
				request.setAttribute("errors", results);
				return getDefaultPage(pageInfo);
			} 
			
			// Select current instance in the cluster bean so that we can maintain state of the bean
			// even if we switch to a non-cluster bean
			if ("testAsmConnection".equals (event))
			{
				object.setSelectedIndex (selectedRow);
				object.selectInstanceForEdit();
			}
			else if ("testIosConnection".equals (event))
			{
				object.setIosSelectedIndex (selectedRow);
				object.selectIosInstanceForEdit();
			}
			else if ("testProxyConnection".equals (event))
			{
				object.setProxySelectedIndex (selectedRow);
				object.selectProxyInstanceForEdit();
            }
		}
		try {
			EMConnection connection = null;
			if ("testClusterAsmConnection".equals (event)) {
				int selectedMemberAsmInstanceRow = ClusterAsmUtil.getSelectedRow(pageInfo.getServletRequest(), 
					                   MEMBER_INSTANCES_TABLE_ID);
				if (selectedMemberAsmInstanceRow == -1) {
					results.put("titleText", configBundle.getString("VALIDATE_ERROR"));
					results.put("mainText", configBundle.getString("CORRECT_ERRORS"));
					results.put(configBundle.getString("INSTANCES"),configBundle.getString("EMPTY_INST_ERR"));
					request.setAttribute("errors", results);
					return getDefaultPage(pageInfo);
				}
				connection = object.getConnectionForCurrentBean (true);
			} 
			else {
				connection = object.getConnectionForCurrentBean (false);
			}
			
			if (connection!=null) {
				if (object.isConfiguringClusterASM () || !connection.isOptionSupported
						((short) 2)) {
					results.put("titleText", configBundle.getString("SUCCESS"));
					results.put("mainText", configBundle.getString("CONN_SUC"));
				} else {
					results.put("titleText", osmConfigBundle.getString("WARNING"));
					results.put("mainText", osmConfigBundle.getString("WARNING_CLUSTER_AS_SI"));
				}
				//We dont need the connection after testing it out
				JDBCUtil.close (connection);
			} else {
				results.put("titleText", configBundle.getString("FAIL"));
				results.put("mainText", configBundle.getString("FAIL_MSG"));
			}
			request.setAttribute("info", results);
		} catch (SQLException ex) {
			results.put("titleText", configBundle.getString("ERROR"));
			results.put("mainText", object.getOsmMsg("CASM_TESTCONN_ERR", 
					new Object[]{ex.getMessage()}));			
			request.setAttribute("errors", results);
		}
		
		if (isClusterPage)
			object.resetCurrentToClusterBean();
		return getDefaultPage(pageInfo);
	}

	/**
	 * Handler method for when the host is changed
	 * @param         pageInfo        page information.
	 **/
	protected String handleChangeHost(PageInfo pageInfo) throws ValidationException {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject)getBean(pageInfo);
		object.updateInputProperties();
		return getDefaultPage(pageInfo);
	}

	/**
	 * Handler method for when Add is selected for adding a single ASM memeber instance
	 * of ASM cluster of a cluster ASM
	 * @param         pageInfo        page information.
	 **/
	protected String handleAddAsm(PageInfo pageInfo)  throws ValidationException {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		object.updateInputProperties();
		object.prepareNewMemberInstance (getClientLocale(pageInfo));		
		object.setOkEventValue ("okAddAsm");
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when Add is selected for adding an IOS memeber instance
	 * of ASM cluster of a cluster ASM
	 * @param         pageInfo        page information.
	 **/
	protected String handleAddIos(PageInfo pageInfo)  throws ValidationException {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		object.updateInputProperties();
		object.prepareNewIosInstance (getClientLocale(pageInfo));		
		object.setOkEventValue ("okAddIos");
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when Add is selected for adding an ASM Proxy memeber instance
	 * of ASM cluster of a cluster ASM
	 * @param         pageInfo        page information.
	 **/
	protected String handleAddProxy(PageInfo pageInfo)  throws ValidationException {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		object.updateInputProperties();
		object.prepareNewProxyInstance (getClientLocale(pageInfo));		
		object.setOkEventValue ("okAddProxy");
		return getDefaultPage(pageInfo);
	}

	/**
	 * Handler method for when Edit is selected for editing a single ASM memeber instance
	 * of ASM cluster of a cluster ASM
	 * @param         pageInfo        page information.
	 **/
	protected String handleEditAsm(PageInfo pageInfo) throws ValidationException {
		int selectedRow = ClusterAsmUtil.getSelectedRow (pageInfo.getServletRequest(), MEMBER_INSTANCES_TABLE_ID);
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		
		//-1 means user made no selection out of the table before clicking edit
		if (selectedRow != -1) {
			object.updateInputProperties();
			object.setSelectedIndex (selectedRow);
			object.selectInstanceForEdit();
			object.saveOriginal();
			object.setOkEventValue ("okEditAsm");
		} else {
			Hashtable errors = new Hashtable();
			ResourceBundle configRb = NLSUtil.getBundle(DBConfigMsg.class
					.getName(), pageInfo.getServletRequest());
			errors.put("titleText", configRb.getString("ERROR"));
			errors.put("mainText",object.getOsmMsg ("SELECT_INSTANCE_FOR_EDIT")) ;
			pageInfo.getServletRequest().setAttribute("errors", errors);
		}
		
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when Edit is selected for editing a single IOS memeber instance
	 * of ASM cluster of a cluster ASM
	 * @param         pageInfo        page information.
	 **/
	protected String handleEditIos(PageInfo pageInfo) throws ValidationException {
		int selectedRow = ClusterAsmUtil.getSelectedRow (pageInfo.getServletRequest(), "iosInstances");
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		
		//-1 means user made no selection out of the table before clicking edit
		if (selectedRow != -1) {
			object.updateInputProperties();
			object.setIosSelectedIndex (selectedRow);
			object.selectIosInstanceForEdit();
			object.saveOriginal();
			object.setOkEventValue ("okEditIos");
		} else {
			Hashtable errors = new Hashtable();
			ResourceBundle configRb = NLSUtil.getBundle(DBConfigMsg.class
					.getName(), pageInfo.getServletRequest());
			errors.put("titleText", configRb.getString("ERROR"));
			errors.put("mainText",object.getOsmMsg ("SELECT_INSTANCE_FOR_EDIT")) ;
			pageInfo.getServletRequest().setAttribute("errors", errors);
		}
		
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when Edit is selected for editing a single Proxy memeber instance
	 * of ASM cluster of a cluster ASM
	 * @param         pageInfo        page information.
	 **/
	protected String handleEditProxy(PageInfo pageInfo) throws ValidationException {
		int selectedRow = ClusterAsmUtil.getSelectedRow (pageInfo.getServletRequest(), "proxyInstances");
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		
		//-1 means user made no selection out of the table before clicking edit
		if (selectedRow != -1) {
			object.updateInputProperties();
			object.setProxySelectedIndex (selectedRow);
			object.selectProxyInstanceForEdit();
			object.saveOriginal();
			object.setOkEventValue ("okEditProxy");
		} else {
			Hashtable errors = new Hashtable();
			ResourceBundle configRb = NLSUtil.getBundle(DBConfigMsg.class
					.getName(), pageInfo.getServletRequest());
			errors.put("titleText", configRb.getString("ERROR"));
			errors.put("mainText",object.getOsmMsg ("SELECT_INSTANCE_FOR_EDIT")) ;
			pageInfo.getServletRequest().setAttribute("errors", errors);
		}
		
		return getDefaultPage(pageInfo);
	}

 	/**
	 * Handler method for when Remove is selected for removing a single ASM memeber instance
	 * of ASM cluster of a cluster ASM
	 * @param         pageInfo        page information.
	 **/
	protected String handleRemoveAsm(PageInfo pageInfo) throws ValidationException  {
		int selectedRow = ClusterAsmUtil.getSelectedRow (pageInfo.getServletRequest(), MEMBER_INSTANCES_TABLE_ID);		
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);

		//-1 means user made no selection out of the table before clicking remove
		if (selectedRow != -1) {
			object.updateInputProperties();
			object.setSelectedIndex (0);				
			object.removeMemberInstance (selectedRow);				

			ResourceBundle configBundle = ResourceBundle.getBundle(
					DBConfigMsg.class.getName(), getClientLocale(pageInfo));
			ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
					getClientLocale(pageInfo));
			Hashtable results = new Hashtable();
			results.put("titleText", configBundle.getString("SUCCESS"));
			results.put(object.getLatestConfiguredBean().getTargetName(), 
					osmBundle.getString ("REMOVE_INST_SUCC"));
			pageInfo.getServletRequest().setAttribute("info", results);
		} else {
			Hashtable errors = new Hashtable();
			ResourceBundle configRb = NLSUtil.getBundle(DBConfigMsg.class
					.getName(), pageInfo.getServletRequest());
			errors.put("titleText", configRb.getString("ERROR"));
			errors.put("mainText",object.getOsmMsg ("SELECT_INSTANCE_FOR_REMOVE")) ;
			pageInfo.getServletRequest().setAttribute("errors", errors);
		}
		
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when Remove is selected for removing a single IOS memeber instance
	 * of ASM cluster of a cluster ASM
	 * @param         pageInfo        page information.
	 **/
	protected String handleRemoveIos(PageInfo pageInfo) throws ValidationException  {
		int selectedRow = ClusterAsmUtil.getSelectedRow (pageInfo.getServletRequest(), "iosInstances");		
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);

		//-1 means user made no selection out of the table before clicking remove
		if (selectedRow != -1) {
			object.updateInputProperties();
			object.setIosSelectedIndex (0);				
			object.removeIosInstance (selectedRow);				

			ResourceBundle configBundle = ResourceBundle.getBundle(
					DBConfigMsg.class.getName(), getClientLocale(pageInfo));
			ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
					getClientLocale(pageInfo));
			Hashtable results = new Hashtable();
			results.put("titleText", configBundle.getString("SUCCESS"));
			results.put(object.getLatestConfiguredBean().getTargetName(), 
					osmBundle.getString ("REMOVE_IOS_SUCC"));
			pageInfo.getServletRequest().setAttribute("info", results);
		} else {
			Hashtable errors = new Hashtable();
			ResourceBundle configRb = NLSUtil.getBundle(DBConfigMsg.class
					.getName(), pageInfo.getServletRequest());
			errors.put("titleText", configRb.getString("ERROR"));
			errors.put("mainText",object.getOsmMsg ("SELECT_INSTANCE_FOR_REMOVE")) ;
			pageInfo.getServletRequest().setAttribute("errors", errors);
		}
		
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when Remove is selected for removing a single Proxy memeber instance
	 * of ASM cluster of a cluster ASM
	 * @param         pageInfo        page information.
	 **/
	protected String handleRemoveProxy(PageInfo pageInfo) throws ValidationException  {
		int selectedRow = ClusterAsmUtil.getSelectedRow (pageInfo.getServletRequest(), "proxyInstances");		
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);

		//-1 means user made no selection out of the table before clicking remove
		if (selectedRow != -1) {
			object.updateInputProperties();
			object.setProxySelectedIndex (0);				
			object.removeProxyInstance (selectedRow);				

			ResourceBundle configBundle = ResourceBundle.getBundle(
					DBConfigMsg.class.getName(), getClientLocale(pageInfo));
			ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
					getClientLocale(pageInfo));
			Hashtable results = new Hashtable();
			results.put("titleText", configBundle.getString("SUCCESS"));
			results.put(object.getLatestConfiguredBean().getTargetName(), 
					osmBundle.getString ("REMOVE_PROXY_SUCC"));
			pageInfo.getServletRequest().setAttribute("info", results);
		} else {
			Hashtable errors = new Hashtable();
			ResourceBundle configRb = NLSUtil.getBundle(DBConfigMsg.class
					.getName(), pageInfo.getServletRequest());
			errors.put("titleText", configRb.getString("ERROR"));
			errors.put("mainText",object.getOsmMsg ("SELECT_INSTANCE_FOR_REMOVE")) ;
			pageInfo.getServletRequest().setAttribute("errors", errors);
		}
		
		return getDefaultPage(pageInfo);
	}

	/**
	 * Handler method for when Remove All is selected for removing all ASM memebers instance
	 * of ASM cluster of a cluster ASM
	 * @param         pageInfo        page information.
	 **/
	protected String handleRemoveAllAsm(PageInfo pageInfo) throws ValidationException  {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		object.updateInputProperties();
		object.setSelectedIndex (0);				
		object.removeAllMemberInstances();
		
		ResourceBundle configBundle = ResourceBundle.getBundle(
				DBConfigMsg.class.getName(), getClientLocale(pageInfo));
		ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
				getClientLocale(pageInfo));
		Hashtable results = new Hashtable();
		results.put("titleText", configBundle.getString("SUCCESS"));
		results.put("mainText", 
				osmBundle.getString ("REMOVE_ALL_INST_SUCC"));
		pageInfo.getServletRequest().setAttribute("info", results);
				
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when Remove All is selected for removing all IOS memebers instance
	 * of ASM cluster of a cluster ASM
	 * @param         pageInfo        page information.
	 **/
	protected String handleRemoveAllIos(PageInfo pageInfo) throws ValidationException  {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		object.updateInputProperties();
		object.setIosSelectedIndex (0);				
		object.removeAllIosInstances();
		
		ResourceBundle configBundle = ResourceBundle.getBundle(
				DBConfigMsg.class.getName(), getClientLocale(pageInfo));
		ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
				getClientLocale(pageInfo));
		Hashtable results = new Hashtable();
		results.put("titleText", configBundle.getString("SUCCESS"));
		results.put("mainText", 
				osmBundle.getString ("REMOVE_ALL_IOS_SUCC"));
		pageInfo.getServletRequest().setAttribute("info", results);
				
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when Remove All is selected for removing all Proxy memebers instance
	 * of ASM cluster of a cluster ASM
	 * @param         pageInfo        page information.
	 **/
	protected String handleRemoveAllProxy(PageInfo pageInfo) throws ValidationException  {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		object.updateInputProperties();
		object.setProxySelectedIndex (0);				
		object.removeAllProxyInstances();
		
		ResourceBundle configBundle = ResourceBundle.getBundle(
				DBConfigMsg.class.getName(), getClientLocale(pageInfo));
		ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
				getClientLocale(pageInfo));
		Hashtable results = new Hashtable();
		results.put("titleText", configBundle.getString("SUCCESS"));
		results.put("mainText", 
				osmBundle.getString ("REMOVE_ALL_PROXY_SUCC"));
		pageInfo.getServletRequest().setAttribute("info", results);
				
		return getDefaultPage(pageInfo);
	}
		
	/*
	 * Handler method for when OK is selected from the Add member instance dialog
	 */
	protected String handleOkAddAsm (PageInfo pageInfo) throws ValidationException {
		//Add the new Instance values to the list of members
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		object.updateInputProperties();
		object.addMemberInstance();
		object.resetCurrentToClusterBean();
		object.setSelectedIndex (0);
	
		ResourceBundle configBundle = ResourceBundle.getBundle(
				DBConfigMsg.class.getName(), getClientLocale(pageInfo));
		ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
				getClientLocale(pageInfo));
		Hashtable results = new Hashtable();
		results.put("titleText", configBundle.getString("SUCCESS"));
		results.put(object.getLatestConfiguredBean().getTargetName(), 
				osmBundle.getString ("ADD_INST_SUCC"));
		pageInfo.getServletRequest().setAttribute("info", results);
		
		return getDefaultPage(pageInfo);
	}
	
	/*
	 * Handler method for when OK is selected from the Add IOS member instance dialog
	 */
	protected String handleOkAddIos (PageInfo pageInfo) throws ValidationException {
		//Add the new Instance values to the list of members
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		object.updateInputProperties();
		object.addIosInstance();
		object.resetCurrentToClusterBean();
		object.setIosSelectedIndex (0);
	
		ResourceBundle configBundle = ResourceBundle.getBundle(
				DBConfigMsg.class.getName(), getClientLocale(pageInfo));
		ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
				getClientLocale(pageInfo));
		Hashtable results = new Hashtable();
		results.put("titleText", configBundle.getString("SUCCESS"));
		results.put(object.getLatestConfiguredBean().getTargetName(), 
				osmBundle.getString ("ADD_IOS_SUCC"));
		pageInfo.getServletRequest().setAttribute("info", results);
		
		return getDefaultPage(pageInfo);
	}
	
	/*
	 * Handler method for when OK is selected from the Add Proxy member instance dialog
	 */
	protected String handleOkAddProxy (PageInfo pageInfo) throws ValidationException {
		//Add the new Instance values to the list of members
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		object.updateInputProperties();
		object.addProxyInstance();
		object.resetCurrentToClusterBean();
		object.setProxySelectedIndex (0);
	
		ResourceBundle configBundle = ResourceBundle.getBundle(
				DBConfigMsg.class.getName(), getClientLocale(pageInfo));
		ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
				getClientLocale(pageInfo));
		Hashtable results = new Hashtable();
		results.put("titleText", configBundle.getString("SUCCESS"));
		results.put(object.getLatestConfiguredBean().getTargetName(), 
				osmBundle.getString ("ADD_PROXY_SUCC"));
		pageInfo.getServletRequest().setAttribute("info", results);
		
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when OK is selected from Edit Instance page for ASM
	 */
	protected String handleOkEditAsm (PageInfo pageInfo) throws ValidationException {
		//When edit OK pressed we gather the values and set them to the selected instance
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		ResourceBundle configBundle = ResourceBundle.getBundle(
				DBConfigMsg.class.getName(), getClientLocale(pageInfo));
		ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
				getClientLocale(pageInfo));
		Hashtable results = new Hashtable();		
		object.updateInputProperties();
		object.resetCurrentToClusterBean();		
		results.put("titleText", configBundle.getString("SUCCESS"));
		results.put(object.getLatestConfiguredBean().getTargetName(), 
				osmBundle.getString ("EDIT_INST_SUCC"));
		pageInfo.getServletRequest().setAttribute("info", results);
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when OK is selected from Edit Instance page for IOS
	 */
	protected String handleOkEditIos (PageInfo pageInfo) throws ValidationException {
		//When edit OK pressed we gather the values and set them to the selected instance
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		ResourceBundle configBundle = ResourceBundle.getBundle(
				DBConfigMsg.class.getName(), getClientLocale(pageInfo));
		ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
				getClientLocale(pageInfo));
		Hashtable results = new Hashtable();		
		object.updateInputProperties();
		object.resetCurrentToClusterBean();		
		results.put("titleText", configBundle.getString("SUCCESS"));
		results.put(object.getLatestConfiguredBean().getTargetName(), 
				osmBundle.getString ("EDIT_IOS_SUCC"));
		pageInfo.getServletRequest().setAttribute("info", results);
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when OK is selected from Edit Instance page for Proxy
	 */
	protected String handleOkEditProxy (PageInfo pageInfo) throws ValidationException {
		//When edit OK pressed we gather the values and set them to the selected instance
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		ResourceBundle configBundle = ResourceBundle.getBundle(
				DBConfigMsg.class.getName(), getClientLocale(pageInfo));
		ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
				getClientLocale(pageInfo));
		Hashtable results = new Hashtable();		
		object.updateInputProperties();
		object.resetCurrentToClusterBean();		
		results.put("titleText", configBundle.getString("SUCCESS"));
		results.put(object.getLatestConfiguredBean().getTargetName(), 
				osmBundle.getString ("EDIT_PROXY_SUCC"));
		pageInfo.getServletRequest().setAttribute("info", results);
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when Cancel is selected from the Add/Edit ASM Member instance page
	 * @param        pageInfo        page information.
	 **/
	protected String handleCancelAsm(PageInfo pageInfo)  {	
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
	
		//When cluster asm is not being configured cancel takes the user back to the
		// return URL
		if (! object.isConfiguringClusterASM ()) {
			setPageForward(pageInfo, new PageForward(object.getReturnUrl(), true));
			return null;
		}
			
		object.restoreOriginal();
		object.resetCurrentToClusterBean();
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when Cancel is selected from the Add/Edit Ios Instance page
	 * @param        pageInfo        page information.
	 **/
	protected String handleCancelIos(PageInfo pageInfo)  {	
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
	
		//When cluster asm is not being configured cancel takes the user back to the
		// return URL
		if (! object.isConfiguringClusterASM ()) {
			setPageForward(pageInfo, new PageForward(object.getReturnUrl(), true));
			return null;
		}
			
		object.restoreOriginal();
		object.resetCurrentToClusterBean();
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when Cancel is selected from the Add/Edit Proxy Instance page
	 * @param        pageInfo        page information.
	 **/
	protected String handleCancelProxy(PageInfo pageInfo)  {	
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
	
		//When cluster asm is not being configured cancel takes the user back to the
		// return URL
		if (! object.isConfiguringClusterASM ()) {
			setPageForward(pageInfo, new PageForward(object.getReturnUrl(), true));
			return null;
		}
			
		object.restoreOriginal();
		object.resetCurrentToClusterBean();
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when Apply and New is selected from the Add/Edit ASM Member instance page
	 * @param        pageInfo        page information.
	 **/
	protected String handleApplyAndNewAsm(PageInfo pageInfo) throws ValidationException {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		ResourceBundle configBundle = ResourceBundle.getBundle(
				DBConfigMsg.class.getName(), getClientLocale(pageInfo));
		ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
				getClientLocale(pageInfo));
		Hashtable results = new Hashtable();
		object.updateInputProperties();
		object.addMemberInstance();
		
		// Set result differnetly depending on the instances addded
		if ("okAddAsm".equals (object.getOkEventValue())) {
			results.put(object.getLatestConfiguredBean().getTargetName(), 
					osmBundle.getString ("ADD_INST_SUCC"));
		} else {
			results.put(object.getLatestConfiguredBean().getTargetName(),
					osmBundle.getString ("EDIT_INST_SUCC"));
		}
		
		// The members added so we make ready to add another instance
		object.prepareNewMemberInstance(getClientLocale(pageInfo));
		object.setOkEventValue ("okAddAsm");
		results.put("titleText", configBundle.getString("SUCCESS"));		
		pageInfo.getServletRequest().setAttribute("info", results);
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when Apply and New is selected from the Add/Edit IOS Instance page
	 * @param        pageInfo        page information.
	 **/
	protected String handleApplyAndNewIos(PageInfo pageInfo) throws ValidationException {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		ResourceBundle configBundle = ResourceBundle.getBundle(
				DBConfigMsg.class.getName(), getClientLocale(pageInfo));
		ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
				getClientLocale(pageInfo));
		Hashtable results = new Hashtable();
		object.updateInputProperties();
		object.addIosInstance();
		
		// Set result differnetly depending on the instances addded
		if ("okAddIos".equals (object.getOkEventValue())) {
			results.put(object.getLatestConfiguredBean().getTargetName(), 
					osmBundle.getString ("ADD_IOS_SUCC"));
		} else {
			results.put(object.getLatestConfiguredBean().getTargetName(),
					osmBundle.getString ("EDIT_IOS_SUCC"));
		}
		
		// The members added so we make ready to add another instance
		object.prepareNewIosInstance(getClientLocale(pageInfo));
		object.setOkEventValue ("okAddIos");
		results.put("titleText", configBundle.getString("SUCCESS"));		
		pageInfo.getServletRequest().setAttribute("info", results);
		return getDefaultPage(pageInfo);
	}
	
	/**
	 * Handler method for when Apply and New is selected from the Add/Edit Proxy Instance page
	 * @param        pageInfo        page information.
	 **/
	protected String handleApplyAndNewProxy(PageInfo pageInfo) throws ValidationException {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		ResourceBundle configBundle = ResourceBundle.getBundle(
				DBConfigMsg.class.getName(), getClientLocale(pageInfo));
		ResourceBundle osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
				getClientLocale(pageInfo));
		Hashtable results = new Hashtable();
		object.updateInputProperties();
		object.addProxyInstance();
		
		// Set result differnetly depending on the instances addded
		if ("okAddProxy".equals (object.getOkEventValue())) {
			results.put(object.getLatestConfiguredBean().getTargetName(), 
					osmBundle.getString ("ADD_PROXY_SUCC"));
		} else {
			results.put(object.getLatestConfiguredBean().getTargetName(),
					osmBundle.getString ("EDIT_PROXY_SUCC"));
		}
		
		// The members added so we make ready to add another instance
		object.prepareNewProxyInstance(getClientLocale(pageInfo));
		object.setOkEventValue ("okAddProxy");
		results.put("titleText", configBundle.getString("SUCCESS"));		
		pageInfo.getServletRequest().setAttribute("info", results);
		return getDefaultPage(pageInfo);
	}
		
	/**
	 * Handler method for when 'OK' is pressed. Starts the configuration in a separate
	 * thread and shows the processing page.
	 **/
	protected String handleFinish(PageInfo pageInfo)  throws ValidationException {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);		
		object.updateInputProperties();
		try {
			//Get the threadable object for this, and starts the thread
			m_threadableObject  = object.getThreadableObject(pageInfo, getClientLocale(pageInfo),
					ClusterAsmUtil.getPrivateRepositoryConnection(pageInfo));
			m_processingDone = false;
			Thread configThread = new Thread(new ConfigThread(m_threadableObject));
			configThread.start();			
			return getProcessingPage(pageInfo);
		} catch (SQLException ex) {
			ex.printStackTrace();
			Hashtable results = new Hashtable();
			results.put("titleText", ResourceBundle.getBundle(
					DBConfigMsg.class.getName(), getClientLocale(pageInfo)).getString("ERROR"));
			results.put("mainText", String.valueOf(ex.getMessage()));
			pageInfo.getServletRequest().setAttribute("errors", results);
		}
		return getDefaultPage(pageInfo);
	}
	
	/**	 
	 * Handle  when 'OK' is pressed on the delete cluster asm dialog
	 * 
	 * @param        pageInfo        page information.
	 **/
	protected String handleRemoveClusterAsm(PageInfo pageInfo) {	
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		String msgHeader = object.getOsmMsg("CASM_CONFIG_SUCCESS_HEADER"); 
		 String message = "";
		try {		
			object.deleteClusterAsm (ClusterAsmUtil.getRepositoryConnection (pageInfo), true);			
			message =  object.getOsmMsg("CLUSTER_ASM_DELETE_SUCCESS", 
					new Object[] {"<b>" + object.getCurrentTargetName() + "</b>" });
		} catch (Exception e) {
			message = object.getOsmMsg("CLUSTER_ASM_DELETE_FALURE", 
					new Object[] {"<b>" + object.getCurrentTargetName() + "</b>"});
		}		

		pageInfo.getServletRequest().setAttribute("msgHeader", msgHeader);
		pageInfo.getServletRequest().setAttribute("message", message);
		return getSuccessPage(pageInfo);
	}
	
	/**
	 * Handler method for when the Processing page is refereshed.
	 */
	protected String handleRefresh(PageInfo pageInfo) {		
		String pageName = null;
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		if (!m_processingDone) {
			pageName = getProcessingPage(pageInfo);
		} else {
			ResourceBundle configBundle = ResourceBundle.getBundle(
					DBConfigMsg.class.getName(), getClientLocale(pageInfo));
			Hashtable results = new Hashtable();
			
			//Get the errors/success from the thread and display
			object.setError(m_threadableObject.isError());
			object.setErrorMessage(m_threadableObject.getErrorMessage());
			if (object.isError()) {
				results.put("titleText", configBundle.getString("ERROR"));
				results.put("mainText", object.getErrorMessage());
				pageInfo.getServletRequest().setAttribute("errors", results);
				pageName = getDefaultPage(pageInfo);
			} else {
				String message = "";
				String msgHeader = "";
				if (object.isConfiguringClusterASM ()) { 
					msgHeader = object.getOsmMsg("CASM_CONFIG_SUCCESS_HEADER");					
					message =  object.getOsmMsg("CASM_CONFIGURE_SUCCESS", 
									new Object[] {"<b>" + object.getCurrentTargetName() + "</b>" });
				} else {					
					msgHeader = object.getOsmMsg("ASM_CONFIG_SUCCESS_HEADER");
					message = object.getOsmMsg("ASM_CONFIGURE_SUCCESS", 
							new Object[] {"<b>" + object.getCurrentTargetName() + "</b>"});
				}
				pageInfo.getServletRequest().setAttribute("msgHeader", msgHeader);
				pageInfo.getServletRequest().setAttribute("message", message);
				pageName = getSuccessPage(pageInfo);				
			}
			m_threadableObject.done();
		}
		return pageName;
	}
	
	/**
	 * Simple event handling methods for the GTP
	 * @param        pageInfo        page information.
	 **/
	protected String handleLaunchGTP(PageInfo pageInfo) throws ValidationException {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		object.setLaunchGTP(true);
		object.updateInputProperties();
		
		// Create the GTP inputs
		object.initGlobalTargetProps(pageInfo);
		if (object.getModifiedGtpProps() != null) {
			object.updateGTPForRendering();
		}
		return getDefaultPage(pageInfo);
	}	

	/**
	 * Handles the event when global props are saved
	 * @param        pageInfo        page information.
	 **/
	protected String handleSaveGTP(PageInfo pageInfo) {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest() ;
		object.setLaunchGTP(false);

		// Set GTP inputs
		object.setGlobalTargetPropsFromRequest (request);
		object.updateGTPForRendering();
		return getDefaultPage(pageInfo); 
	}

	/**
	 * Handles the event when global props are cancelled
	 * @param        pageInfo        page information.
	 **/
	protected String handleCancelGTP(PageInfo pageInfo) {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		object.setLaunchGTP(false);
		return getDefaultPage(pageInfo);
	}

	/**
	 * Default page to be displayed for Cluster ASM configuration
	 * @param        pageInfo        page information.
	 **/
	protected String getDefaultPage(PageInfo pageInfo) {
		return "/database/osm/clusterAsmConfig";
	}
	
	/**
	 * Default page to be displayed when Cluster ASM Delete dialog box is shown
	 * @param        pageInfo        page information.
	 **/
	protected String getDeletePage(PageInfo pageInfo) {
		return "/database/osm/clusterAsmDelete";
	}

	/**
	 * Default page to be displayed when clicking Ok on Config dialog box is clicked
	 * @param        pageInfo        page information.
	 **/
	protected String getProcessingPage(PageInfo pageInfo) {
		return "/database/osm/clusterAsmProcessing";
	}

	/**
	 * Default page to be displayed after sucessful configuration
	 * @param        pageInfo        page information.
	 **/
	protected String getSuccessPage(PageInfo pageInfo) {
		return "/database/osm/clusterAsmMsg";
	}

	/**
	 * Default name used to access the config bean
	 **/
	protected String getDefaultBeanName(PageInfo pageInfo) {
		return CLUSTERASM_CONFIG_OBJECT;
	}

	
	/**
	 * Gets URL for Cluster ASM home page
	 */
	protected String getSitemapUrl(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean(pageInfo);
		
		HashMap parameters = new HashMap();
		parameters.put ("target",object.getCurrentTargetName());
		parameters.put ("type", object.getCurrentTargetType());
		parameters.put ("event", "doLoad");		
		return URLUtil.getURL(request.getContextPath() +
				"/faces/db-clusterasm-home", parameters);
	}
	
	/**
	 * Method for getting the bean, responsibe for creating it as well at first time
	 * during the session
	 */
	protected Object getBean(PageInfo pageInfo) {		
		ClusterAsmConfigObject object = null;		
		HttpServletRequest request = pageInfo.getServletRequest();		
		HttpSession session = request.getSession(true);		
		object = (ClusterAsmConfigObject) session.getAttribute
				(CLUSTERASM_CONFIG_OBJECT);
		if (object == null) {
			String mode = request.getParameter (ClusterAsmConfigHandler.MODE);
			if ("osm_ioserver".equals (request.getParameter ("type"))
					|| "osm_proxy".equals (request.getParameter ("type"))) {
				pageInfo.getProperties().put ("type", "osm_cluster");
				if (ClusterAsmUtil.getClusterAsmInCluster (pageInfo, pageInfo.getProperties())) {
					mode = ClusterAsmConfigHandler.EDIT;
				}
			}
			
			if (ClusterAsmConfigHandler.ADD.equals (mode))  {
			 object = getConfigObjectForCreate(pageInfo);
			} else if (ClusterAsmConfigHandler.EDIT.equals (mode) ||
					ClusterAsmConfigHandler.DELETE.equals (mode)) {
				// with the fwk flag set the object is built as for promote
				if (Boolean.valueOf(request.getParameter ("fwk")))
					object = getConfigObjectForPromote (pageInfo);
				else
					object = getConfigObjectForEdit (pageInfo);
			} else 
				object = getConfigObjectForPromote (pageInfo);
			
			setCachedObject(pageInfo, CLUSTERASM_CONFIG_OBJECT, object);
			session.setAttribute(CLUSTERASM_CONFIG_OBJECT, object);
		}		
		return object;		
	}	

	/**
	 * Creates an <code>ClusterAsmConfigObject</code> object for the add mode
	 */
	private ClusterAsmConfigObject getConfigObjectForCreate(PageInfo pageInfo) {
		ClusterAsmConfigObject object;
		HttpServletRequest request = pageInfo.getServletRequest();
		String emdURL = request.getParameter("emdUrl");
		String target = request.getParameter("target");
		String type = request.getParameter("type");
		object = new ClusterAsmConfigObject(pageInfo, target, type, emdURL, getClientLocale
				(pageInfo), ClusterAsmConfigHandler.ADD);
		return object;
	}
	
	/**
	 * Creates an <code>ClusterAsmConfigObject</code> object for the edit mode
	 * from the target name and type.
	 **/
	private ClusterAsmConfigObject getConfigObjectForEdit (PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String target = request.getParameter("target");
		String type = request.getParameter("type");		
		return new ClusterAsmConfigObject(pageInfo, target, type, null,
				getClientLocale(pageInfo), ClusterAsmConfigHandler.EDIT);		
	}
	
	/**
	 * Creates an <code>ClusterAsmConfigObject</code> object for promote
	 * from the entity guids passed in the request.
	 */
	private ClusterAsmConfigObject getConfigObjectForPromote (PageInfo pageInfo) {
		ClusterAsmConfigObject object;
		HttpServletRequest request = pageInfo.getServletRequest();
		
		String entityGuids = request.getParameter("entityGuids");		
		object = new ClusterAsmConfigObject(pageInfo, entityGuids,
				getClientLocale(pageInfo));		
		return object;
	}
	
	/**
	 * Set request attributes which will be displayed in the JSP page
	 */
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		super.setRequestAttributes(pageInfo);
		String pageName = pageInfo.getFileName();
		ClusterAsmConfigObject object = (ClusterAsmConfigObject)getBean (pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute (CLUSTERASM_CONFIG_OBJECT, object);
		request.setAttribute ("okEventValue", object.getOkEventValue());	
		HashMap params = new HashMap();
		String target = request.getParameter ("target");
		
		if (target != null)
			params.put("target", target);		
		params.put("type", "osm_cluster");
		String clusterAsmConfigPath = URLUtil.getURL (request.getContextPath() + "/console" + 
				"/database/osm/clusterasm/clusterAsmConfig" , params) ;
		request.setAttribute("clusterAsmConfigPath", clusterAsmConfigPath);		
		String emdUrl = request.getParameter ("emdUrl");
		
		if (emdUrl != null)
			request.setAttribute ("emdUrl", emdUrl);
		
		String mode = request.getParameter (ClusterAsmConfigHandler.MODE);
		if (mode != null) {
			request.setAttribute ("mode", mode);
		}
		request.setAttribute ("defaultUrl", clusterAsmConfigPath);
		request.setAttribute ("progressDescription", object.getProgressDescription ());
		
		// On the delete popup we should always have the cancel button
		request.setAttribute("cancelUrl", object.getReturnUrl());
				
		if ("/database/osm/clusterAsmDelete".equals (pageName)) {
			BulletedListBean instList = getCompsList (pageInfo);			
			String deleteMsg = MessageFormat.format (object.getOsmMsg ("CLUSTER_ASM_DELETE"), target);
			request.setAttribute ("deleteMsg", deleteMsg);
			request.setAttribute ("instList", instList);
		}		
	}
		
	/**
	 * Compute component list fro deleting cluster asm
	 * @param pageInfo
	 * @return BulletedListBean the UI list of components of the cluster asm targted for delete
	 */
	public BulletedListBean getCompsList (PageInfo pageInfo) {
		ClusterAsmConfigObject object = (ClusterAsmConfigObject) getBean (pageInfo);
		Vector asmInstances = object.getInstances();
		Vector iosInstances = object.getIosInstances ();
		Vector proxyInstances = object.getProxyInstances ();
		BulletedListBean uiNode =  new BulletedListBean();
		uiNode.setRows(asmInstances.size() + iosInstances.size() + proxyInstances.size());

		int i=0;
		for (i=0; i<asmInstances.size(); i++) {
			StyledTextBean textBean = new StyledTextBean();
			textBean.setText((String)asmInstances.elementAt(i));
			textBean.setStyleClass("OraDataText");
			uiNode.addIndexedChild(textBean);
		}
		
		for (i=0; i<iosInstances.size(); i++) {
			StyledTextBean textBean = new StyledTextBean();
			textBean.setText((String)iosInstances.elementAt(i));
			textBean.setStyleClass("OraDataText");
			uiNode.addIndexedChild(textBean);
		}
		
		for (i=0; i<proxyInstances.size(); i++) {
			StyledTextBean textBean = new StyledTextBean();
			textBean.setText((String)proxyInstances.elementAt(i));
			textBean.setStyleClass("OraDataText");
			uiNode.addIndexedChild(textBean);
		}
		return uiNode;
	}

	/**
	 * Gets the client locale
	 */
	private Locale getClientLocale(PageInfo pageInfo)
	{
		Locale locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
		if (locale == null)
		{
			locale = Locale.getDefault();
		}
		return locale;
	}

	/**
	 * Computes the return page which has to be displayd after cancel is
	 * pressed
	 */
	private String getCancelURL (PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
    		ServletContext context = pageInfo.getServletContext();
    		Map props = pageInfo.getQueryParams();
		String returnUrl = request.getParameter ("returnUrl");
    
    		// the URL could come back with a returnPageId. If so, we need to fix the URL
    		if (props.containsKey ("returnPageId")) {
      			String pageId = (String) props.get ("returnPageId");
      			returnUrl = URLUtil.encode (IntegrationManager.getPageURL (context, request, pageId, 
					 null));
    		} else if ((returnUrl != null) && (!returnUrl.startsWith (request.getContextPath () + "/")
    				|| returnUrl.startsWith ("//") || returnUrl.indexOf ('\\') >= 0)) {
      			returnUrl = OsmUtil.getURL (request.getContextPath () + "/console/" + returnUrl, null, 
						  null);
    		}	
		return returnUrl;
	}

	/**
	 * This class asbtracts a separate thread to be started when  Configure cluster ASM 
	 * is initiated, so that a processing page can be shown meanwhile
	 */
	private class ConfigThread implements Runnable
	{
		private ClusterAsmConfigObject m_configObject;

		/**
		 * We store the EMSecurity contect of the parent thread which 
		 * then later set on the child thread
		 */
		private EMSecurityContext secCtx;

		/**
		 * Constructor for initializing the config object whose
		 * <code>finish</code> method is run by the thread
		 * @param configObject config object to be finished in the thread
		 */
		public ConfigThread(ClusterAsmConfigObject configObject)
		{
			secCtx = EMSecurityContext.getSecurityContext();
			m_configObject = configObject;
		}

		/**
		 * Main method of the thread, sets the secruity context and calls
		 * finish on the object. Finishes by clearing the security context
		 */
		public void run() {
			EMSecurityContext.setSecurityContext(secCtx);
			m_configObject.finish();
			m_processingDone = true;
			EMSecurityContext.clearSecurityContext();
		}
	}
}
