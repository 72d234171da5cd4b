/*
 * Runs a three-page wizard (credentials, single host selection, review) that adds an instance to a
 * cluster database. initialize proposes an instance name from the database name and the highest
 * redo thread number. createProcessBeanImpl registers a ProcessBeanImpl with a ProcessBean, and
 * that object runs checkLocalNode or checkCluster against a private repository connection. Those
 * checks store the host list, the Windows service user and the storage type on this bean, which
 * getSummary reads for the review page. submitRConfigJob then passes an AddInstance operation to
 * the inherited submitJob.
 */
package oracle.sysman.db.util.rconfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.convert.ConvertUtil;
import oracle.sysman.emo.util.rconfig.AddInstance;
import oracle.sysman.emo.util.rconfig.ClusterCheck;
import oracle.sysman.emo.util.rconfig.HostListItem;
import oracle.sysman.emo.util.rconfig.LocalNodeCheck;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.sysman.emo.util.rconfig.RConfigUtil;
import oracle.sysman.emo.util.rconfig.RconfigObject;

public class AddInstanceBean extends RconfigObject
{

	/**
	 * constant for AddInstance option.
	 */
	public final static String REQUEST_NAME = "AddInstanceToRAC";

	/**
	 * m_hostListDataSource - Hostlistaddins datasource
	 */
	private HostListDS       m_hostListDataSource;

	private String           m_localStorageState   = null;

	private boolean          m_clusterListenerRunning = false;

	private String           m_listener_info       = null;

	/**
	 * Null until createProcessBeanImpl runs, and replaced on each later call to it.
	 */
	private ProcessBeanImpl  processBeanImpl       = null;

	/**
	 *  Constructor
	 *
	 * @param  pageInfo  The PageInfo associated with current request.
	 */
	public AddInstanceBean(PageInfo pageInfo)
	{
		super(pageInfo);
		// Sets the inherited request name to the same value getRequestName returns.
		m_requestName = REQUEST_NAME;
		HttpServletRequest request = pageInfo.getServletRequest();
		setLocale(NLSUtil.getClientLocale(request));
	}

	/**
	 * Title for Dlog
	 */
	public String getTitle()
	{
		return ((getMsgBundle().getString("SINGLE_HOST_SELECTION")));
	}

	/**
	 *  Initializes the bean
	 *
	 * @param  conn
	 * @param  repConn
	 * @param  targetName
	 * @param  targetType
	 */
	public void initialize(EMConnection conn, EMConnection repConn, String targetName, String targetType)
	{
		// Base initialization runs first, and getDBName is only read after it.
		super.initialize(conn, repConn, targetName, targetType);
		String[] row = null;
		try
		{
			RConfigLogger.debug("RconfigObject:Enter bean.initialize()  conn = " + conn);
			ArrayList tempList = ConvertUtil.executeQuery(conn, 
					"\n" + 
							"select max( thread#) from v$thread\n", null);

			//Default setting is instance name = <DBNAME><Largest Redolog THREAD#+1>
			row = ((String[]) tempList.get(3));
			// Index 3 of the executeQuery result is read as the value row. For a database named
			// ORCL whose highest thread# is 2, the proposed name is ORCL3. A short result or a
			// non-numeric value throws, and the catch leaves the name unset.
			setNewInstanceName(getDBName() + ((Integer.parseInt(row[0])) + 1));
		} 
		catch(Exception e)
		{
			// Failures are only logged and initialize never throws, so callers cannot tell whether
			// a default instance name was set.
			RConfigLogger.error("RconfigObject.initialize(): Exception: " + e.getMessage());
		}
		RConfigLogger.debug("RconfigObject: bean.initialize() Leave");
	}

	/**
	 *  Get Page trains Labels
	 *
	 * @return
	 */
	public String[] getTrainLinks()
	{
		// Labels are added in page order, and their count of three matches getMaxPageSequence.
		Vector vect = new Vector();
		String linkName = null;

		linkName = getMsgBundle().getString("SPECIFY_CREDENTIALS");
		vect.addElement(linkName);
		linkName = getMsgBundle().getString("SINGLE_HOST_SELECTION");
		vect.addElement(linkName);
		linkName = getMsgBundle().getString("REVIEW");
		vect.addElement(linkName);

		String[] links = new String[vect.size()];
		vect.copyInto(links);

		return links;
	}

	/**
	 *  @return  The MaxPageSequence value
	 */
	public int getMaxPageSequence()
	{
		// Must stay equal to the number of labels getTrainLinks returns.
		return 3;
	}

	/**
	 * @return HostListDS
	 */
	public HostListDS getHostListDataSource()
	{
		// Created on first use and then reused for the life of this bean.
		if(m_hostListDataSource == null)
		{
			m_hostListDataSource = new HostListDS(this, m_rconfigBundle);
		}

		return m_hostListDataSource;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emo.util.rconfig.RconfigObject#getJobDescription()
	 */
	public String getJobDescription()
	{
		return getMsgBundle().getString("JOB_DESC_ADD");
	}

	public DataObjectList getSummary()
	{

		RConfigLogger.debug("Enter getSummary");

		GenDataObjectList list = new GenDataObjectList(false);

		DictionaryData option = new DictionaryData();
		option.put("name", getMsgBundle().getString("CLUSTER_USERNAME"));
		option.put("value", getHostUserName());
		list.addItem(option);
		option = new DictionaryData();
		option.put("name", getMsgBundle().getString("ADD_NODE_NAME"));

		ArrayList arrHLItem = getSelectedHostList();
		// Only the first selected host is shown. An empty selection list throws
		// IndexOutOfBoundsException here.
		HostListItem hlitem = (HostListItem) arrHLItem.get(0);
		RConfigLogger.debug("NodeName=" + hlitem.getName());
		option.put("value", hlitem.getName());
		list.addItem(option);

		// The ASM user row appears only for ASM databases, and it sits between the node row and
		// the instance name row.
		if(getIsASMDatabase())
		{
			option = new DictionaryData();
			option.put("name", getMsgBundle().getString("ASM_USERNAME"));
			option.put("value", getASMUserName());
			list.addItem(option);
		}

		RConfigLogger.debug("NodeName=" + hlitem.getName());
		option = new DictionaryData();
		option.put("name", getMsgBundle().getString("INSTANCE_NAME_ADD"));

		RConfigLogger.debug("InstanceName=" + getNewInstanceName());
		option.put("value", getNewInstanceName());
		list.addItem(option);
		RConfigLogger.debug("Return from getSummary");

		return list;
	}

	/**
	 * Get the target of the form.
	 */
	public String getDestination()
	{
		return "/console/database/rconfig/addinstance";
	}

	/**
	 * Get ResourceBundle Locators
	 */

	public String getHeaderForCreds()
	{
		return (m_rconfigBundle.getString("SPECIFY_CREDENTIALS_ADD"));
	}

	public String getHeaderForHosts()
	{
		return (m_rconfigBundle.getString("HOST_SELECTION_ADD"));
	}

	public String getHeaderForReview()
	{
		return (m_rconfigBundle.getString("REVIEW_ADD"));
	}

	/**
	 * Runs LocalNodeCheck synchronously, collecting its messages into the given errors and
	 * warnings tables. On success it stores the returned host list and Windows service user on
	 * this bean for the later pages and returns true.
	 */
	public boolean checkLocalNode(EMConnection privateRepConn, Hashtable errors, Hashtable warnings)
	{
		LocalNodeCheck localNodeCheck = null;

		localNodeCheck = new LocalNodeCheck(this, REQUEST_NAME);
		RConfigUtil.performSynchronousOp(privateRepConn, localNodeCheck, this, errors, warnings);

		RConfigLogger.debug("Done checking localnode,isSuccess=" + localNodeCheck.isSuccess());

		if(localNodeCheck.isSuccess())
		{
			setHostList((ArrayList) localNodeCheck.getHostListConfig());
			setWinSvcUser(localNodeCheck.getWindowsServiceUser());
			return true;
		}
		return false;
	}

	/**
	 * Success needs the check itself to pass and both the database area and the recovery area to
	 * report shared storage. The first area that fails puts its storage state text into errors
	 * under "mainText". The info table is not used.
	 */
	public boolean checkCluster(EMConnection privateRepConn, Hashtable errors, Hashtable warnings, Hashtable info)
	{
		ClusterCheck clusterCheck = null;

		clusterCheck = new ClusterCheck(this, REQUEST_NAME);
		RConfigLogger.debug("Done creating ClusterCheckObject");
		RConfigUtil.performSynchronousOp(privateRepConn, clusterCheck, this, errors, warnings);

		RConfigLogger.debug("Done SyncOperation");

		if(clusterCheck.isSuccess())
		{
			if(!clusterCheck.isLocalStorageSharedForDBArea())
			{
				errors.put("mainText", clusterCheck.getLocalStorageStateForDBArea());
				return false;
			} else if(!clusterCheck.isLocalStorageSharedForRecArea())
			{
				errors.put("mainText", clusterCheck.getLocalStorageStateForRecArea());
				return false;
			} else
			{
				// The storage type is recorded only when both areas pass.
				setLocalStorageType(clusterCheck.getLocalStorageType());
				return true;
			}

		}
		return false;
	}

	public String submitRConfigJob() throws Exception
	{
		AddInstance addInstance = null;

		addInstance = new AddInstance(this, REQUEST_NAME);
		// A fresh AddInstance operation is built on every call, and the result of submitJob is
		// returned unchanged.
		return super.submitJob(addInstance, false);
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emo.util.rconfig.RconfigObject#getJobType()
	 */
	public String getJobType()
	{
		return "AddInstance";
	}

	/**
	 * The listener section is never shown for this wizard.
	 */
	public boolean showListener()
	{
		return (false);
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emo.util.rconfig.RconfigObject#getRequestName()
	 */
	public String getRequestName()
	{
		return REQUEST_NAME;
	}

	/**
	 * The same path as getDestination, prefixed with the servlet context path.
	 */
	private String getControllerURI(PageInfo pageInfo)
	{
		String contextPath = pageInfo.getServletRequest().getContextPath();
		return contextPath + "/console/database/rconfig/addinstance";
	}

	public void handleWindowsServiceCredsSelection() throws EMCredentialException, SQLException
	{
		super.handleWindowsServiceCredsSelection();
	}

	/**
	 * type "creds" adds the validateLocalNode step and "hosts" adds validateHosts. These step
	 * names are the names of ProcessBeanImpl's methods. Any other type adds no step and leaves the
	 * return URL empty.
	 */
	public void createProcessBeanImpl(PageInfo pageInfo, Hashtable err, Hashtable warn, Hashtable info, ProcessBean processBean, String type)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String returnUrl = "";
		ResourceBundle rconfigBundle = getMsgBundle();
		EMConnection privateRepConn = null;

		privateRepConn = DBVerify.getRepConnection(pageInfo,true);


		// Create a new ProcessingObject
		processBeanImpl = new ProcessBeanImpl(err, warn, info, pageInfo, privateRepConn);

		// Tell ProcessBean about our Processing Object
		processBean.setProcessingObject(processBeanImpl);

		if(type.equals("creds"))
		{
			processBean.addStep("validateLocalNode", rconfigBundle.getString("VALIDATE_CREDENTIALS"));
			processBean.setPageHeader(rconfigBundle.getString("SPECIFY_CREDENTIALS"));
			processBean.setPrimaryMessage(rconfigBundle.getString("VALIDATE_CREDENTIALS"));
			// After validation the flow returns to the controller with the next event, hostlist
			// after credentials and review after hosts. The target and type request parameters are
			// carried along.
			returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=hostlist", "target,type", request);
		} else if(type.equals("hosts"))
		{
			processBean.addStep("validateHosts", rconfigBundle.getString("VALIDATE_HOSTS"));
			processBean.setPageHeader(rconfigBundle.getString("HOST_SELECTION"));
			processBean.setPrimaryMessage(rconfigBundle.getString("VALIDATE_HOSTS"));
			returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=review", "target,type", request);
		}

		processBean.setSecondaryMessage("");
		processBean.setReturnURL(returnUrl);
		processBean.setSelectedGlobalTabOrButton("targets");
		processBean.setSelectedGlobalHeader("allTargets");

		// Called after every setter above, so the stored data includes all of them.
		processBean.storeData(request);
	}

	/**
	 * Returns null if createProcessBeanImpl has not run for this bean.
	 */
	public ProcessBeanImpl getProcessBeanImpl()
	{
		return processBeanImpl;
	}

	/**
	 * Inner class that implements our processing class We need to provide class
	 * to do validation and to creat the jobs
	 */

	public class ProcessBeanImpl
	{
		PageInfo       pageInfo    = null;
		AddInstanceBean addbean     = null;
		EMConnection   privateRepConn = null;
		Hashtable      errors      = null;
		Hashtable      warnings    = null;
		Hashtable      info        = null;
		/**
		 * Holds the result of the last validate call, and stays false until one has run.
		 */
		boolean        bRetValue   = false;

		/**
		 * Default Constructor The processBean is responsible to pass the right
		 * parameters to this object
		 * @param err
		 * @param warns
		 * @param infor
		 * @param pginfo
		 * @param conn
		 */
		public ProcessBeanImpl(Hashtable err, Hashtable warns, Hashtable infor, PageInfo pginfo, EMConnection conn)
		{
			// Keeps the caller's tables rather than copies, so anything the checks write is
			// visible to the caller and through the getters.
			errors = err;
			warnings = warns;
			info = infor;
			pageInfo = pginfo;
			privateRepConn = conn;
		}

		public Hashtable getPageInfor()
		{
			return info;
		}

		public Hashtable getPageErrors()
		{
			return errors;
		}

		public Hashtable getPageWarns()
		{
			return warnings;
		}

		public boolean getReturnValue()
		{
			return bRetValue;
		}

		public void validateLocalNode()
		{
			// Delegates to the outer bean, whose checkLocalNode also stores the host list on
			// success.
			bRetValue = checkLocalNode(privateRepConn, errors, warnings);
		}

		public void validateHosts()
		{
			// Runs the cluster storage check, and its errors land in the same errors table.
			bRetValue = checkCluster(privateRepConn, errors, warnings, info);
		}

	}

}
