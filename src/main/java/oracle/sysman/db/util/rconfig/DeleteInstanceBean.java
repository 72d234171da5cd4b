package oracle.sysman.db.util.rconfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.convert.ConvertUtil;
import oracle.sysman.emo.util.rconfig.DeleteCheck;
import oracle.sysman.emo.util.rconfig.DeleteInstance;
import oracle.sysman.emo.util.rconfig.HostListItem;
import oracle.sysman.emo.util.rconfig.LocalNodeCheck;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.sysman.emo.util.rconfig.RConfigUtil;
import oracle.sysman.emo.util.rconfig.RconfigObject;

/**
 * Wizard bean for removing an instance from a cluster database. It follows the same three-page
 * flow as AddInstanceBean but submits a DeleteInstance job, which may need to run against another
 * instance.
 */
public class DeleteInstanceBean extends RconfigObject
{

	/**
	 * constant for DeleteInstance option.
	 */
	public final static String REQUEST_NAME = "DeleteInstanceFromRAC";

	/**
	 * m_hostListDataSource - host list datasource
	 */
	private HostListDS        m_hostListDataSource;

	private boolean           m_clusterListenerRunning = false;

	private String            m_listener_info       = null;

	/**
	 * Targets the delete job runs against
	 */
	private Target[]          m_jobtargets          = null;

	private ProcessBeanImpl   processBeanImpl       = null;

	/**
	 *  Constructor
	 *
	 * @param  pageInfo  The PageInfo associated with current request.
	 */
	public DeleteInstanceBean(PageInfo pageInfo)
	{
		super(pageInfo);
		m_requestName = REQUEST_NAME;
		HttpServletRequest request = pageInfo.getServletRequest();
		setLocale(NLSUtil.getClientLocale(request));
	}

	/**
	 *  Get Page trains Labels
	 *
	 * @return
	 */
	public String[] getTrainLinks()
	{
		Vector vect = new Vector();
		String linkName = null;

		linkName = getMsgBundle().getString("SPECIFY_CREDENTIALS");
		vect.addElement(linkName);
		linkName = getMsgBundle().getString("INSTANCE_SELECTION");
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
		return 3;
	}

	/**
	 * @return hostlistdeletes DS
	 */
	public HostListDS getHostListDataSource()
	{
		if(m_hostListDataSource == null)
		{
			m_hostListDataSource = new HostListDS(this, m_rconfigBundle);
		}

		return m_hostListDataSource;
	}

	public String getJobDescription()
	{
		return getMsgBundle().getString("JOB_DESC_DELETE");
	}

	public DataObjectList getSummary()
	{
		RConfigLogger.debug("Entered getSummary");
		GenDataObjectList list = new GenDataObjectList(false);

		DictionaryData option = new DictionaryData();
		option.put("name", getMsgBundle().getString("CLUSTER_USERNAME"));
		option.put("value", getHostUserName());

		list.addItem(option);

		// Assumes at least one selected host. The item to be deleted is shown, both as the node and as
		// the instance being deleted.
		HostListItem hlitem = getHLItemToDelete();
		RConfigLogger.debug("hlitem=" + hlitem);

		option = new DictionaryData();
		option.put("name", getMsgBundle().getString("DELETE_NODE_NAME"));

		option.put("value", hlitem.getName());
		list.addItem(option);

		RConfigLogger.debug("nodeName");

		option = new DictionaryData();
		option.put("name", getMsgBundle().getString("INSTANCE_NAME_DELETE"));
		option.put("value", hlitem.getInstanceName());
		list.addItem(option);
		if(getIsASMDatabase())
		{
			option = new DictionaryData();
			option.put("name", getMsgBundle().getString("ASM_USERNAME"));
			option.put("value", getASMUserName());
			list.addItem(option);
		}

		return list;
	}

	/**
	 * Title for Dlog
	 */
	public String getTitle()
	{
		return ((getMsgBundle().getString("INSTANCE_SELECTION")));

	}

	/**
	 * Get the target of the form.
	 */
	public String getDestination()
	{
		return "/console/database/rconfig/deleteinstance";
	}

	/**
	 * Get ResourceBundle Locators
	 */

	public String getHeaderForCreds()
	{
		return (m_rconfigBundle.getString("SPECIFY_CREDENTIALS_DELETE"));
	}

	public String getHeaderForHosts()
	{
		return (m_rconfigBundle.getString("HOST_SELECTION_DELETE"));
	}

	public String getHeaderForReview()
	{
		return (m_rconfigBundle.getString("REVIEW_DELETE"));
	}

	/**
	 * checkLocalNode
	 * @param privateRepConn
	 * @param errors
	 * @param warnings
	 * @return boolean
	 */
	public boolean checkLocalNode(EMConnection privateRepConn, Hashtable errors, Hashtable warnings)
	{
		LocalNodeCheck localNodeCheck = null;

		localNodeCheck = new LocalNodeCheck(this, REQUEST_NAME);
		RConfigUtil.performSynchronousOp(privateRepConn, localNodeCheck, this, errors, warnings);

		RConfigLogger.debug("Done checking localnode,isSuccess=" + localNodeCheck.isSuccess());

		// Unlike the add flow, no Windows service user is recorded here.
		if(localNodeCheck.isSuccess())
		{
			setHostList((ArrayList) (localNodeCheck.getHostListConfig()));
			return true;
		}
		return false;
	}

	/**
	 * @param privateRepConn
	 * @param errors
	 * @param warnings
	 * @param info
	 * @return boolean
	 */
	public boolean checkDeleteEnv(EMConnection privateRepConn, Hashtable errors, Hashtable warnings, Hashtable info)
	{
		DeleteCheck deleteCheck = null;

		deleteCheck = new DeleteCheck(this, REQUEST_NAME);
		RConfigUtil.performSynchronousOp(privateRepConn, deleteCheck, this, errors, warnings);

		if(deleteCheck.isSuccess())
		{
			return true;
		}
		return false;
	}

	/**
	* @return Target[]
	*/
	public Target[] getTargets()
	{
		return (m_jobtargets);
	}

	/**
	* @return HostListItem
	*/
	public HostListItem getHLItemToDelete()
	{
		// Returns the first item whose selected flag is true, or null when none is, or when the
		// list is empty.
		HostListItem hlitem = null;
		List hostItemlist = getSelectedHostList();

		for(int i = 0; i < hostItemlist.size(); i++)
		{
			RConfigLogger.debug("HostItemlist.get=" + hostItemlist.get(i));
			hlitem = (HostListItem) hostItemlist.get(i);
			if(hlitem.getSelected() == false)
			{
				RConfigLogger.debug("Not Selected:::" + hlitem.getName());
			} else if(hlitem.getSelected() == true)
			{
				return hlitem;
			}
		}
		return null;
	}

	/**
	* @return boolean
	*/
	private boolean adjustTargets()
	{
		Hashtable masterprops = null;
		String deleteTargetMc = null; //Node of the instance to be deleted
		String deleteTargetInstance = null; //Instance to be deleted ,SID
		String masterTargetInstance = null; //Masteragent instance for deleteTCluster
		String altTargetName = null; //Alternative targetname if the targetname to be removed is the same as the masteragent targetname
		String altTargetType = "oracle_database"; //oracle_database as target type
		String masterSID = null;

		// The job targets the cluster database by default. It is replaced below only when the
		// instance being deleted is the one the master agent monitors.
		m_jobtargets = new Target[1];
		m_jobtargets[0] = new Target(m_targetName, m_targetType);

		//Only one HostListItem MUST be selected which is the instance to be deleted
		HostListItem hlitem = getHLItemToDelete();
		if(hlitem != null)
		{
			deleteTargetMc = hlitem.getName();
			deleteTargetInstance = hlitem.getInstanceName();
		}

		//We compare the instance to be deleted with the properties of MasterAgent, and see if the current site is the same as the Master Agent
		masterprops = RacDatabaseUtil.getInstPropsOnMasterAgent(m_repConn, m_targetName);
		masterSID = (String) (masterprops.get("SID"));
		RConfigLogger.debug("masterSID=" + masterSID);
		RConfigLogger.debug("deleteTargetInstance=" + deleteTargetInstance);
		// Throws NullPointerException if the master agent properties lack "SID".
		if(masterSID.equals(deleteTargetInstance))
		{
			masterTargetInstance = RacDatabaseUtil.getInstOnMasterAgent(m_repConn, m_targetName);
			RConfigLogger.debug("masterTargetInstance=" + masterTargetInstance);
			altTargetName = RacDatabaseUtil.getAltTarget(m_repConn, m_targetName, m_targetType, masterTargetInstance, altTargetType);
			// When the instance being deleted is the one the master agent uses, the job is moved
			// to an alternate single-instance target of type oracle_database.
			m_jobtargets[0] = new Target(altTargetName, altTargetType);
			return true;
		}

		return false;
	}

	/**
	* @return boolean
	*/
	public boolean getWillDbconsoleReconfigure()
	{
		//Currently the deleteinstance won't reconfigure dbconsole if it is stand-alone
		//For RAC configuration, this function will be called after getting the current
		//target and only when this function returns true, the UI of review will show text
		//that dbconsole needs to be reconfigured

		if(!(getInvoker().equals("DBCONTROL")))
		{
			return false;
		}

		HostListItem hlitem = getHLItemToDelete();
		// Throws NullPointerException if no host item is selected.
		String deleteTargetInstance = hlitem.getInstanceName();
		ArrayList tempList;
		String[] row;

		try
		{
			tempList = ConvertUtil.executeQuery(m_repConn, "select instance_name from v$instance", null);
			// A size of four or more means at least one data row exists at index 3. Otherwise the
			// result is false.
			if(tempList.size() > 3)
			{
				row = (((String[]) tempList.get(3)));
				String connectedInstance = row[0];
				RConfigLogger.debug("Connected Instance=" + connectedInstance);

				// True only when the repository connection is attached to the very instance being
				// deleted.
				if(connectedInstance.equals(deleteTargetInstance))
				{
					return true;
				}
			}
		} catch(SQLException se)
		{
			se.printStackTrace();
		}
		return false;
	}

	public String getDbReconfigureMsg()
	{
		// The message is followed by the log path under the Oracle home.
		return (getMsgBundle().getString("DBCONSOLE_RECONFIGURED") + m_oracleHome + "/cfgtoollogs/dbca/trace.log");
	}

	public String submitRConfigJob() throws Exception
	{
		DeleteInstance deleteinstance = null;
		String altTargetName = null;
		String exeSID = null;

		deleteinstance = new DeleteInstance(this, REQUEST_NAME);
		// adjustTargets() must run before the job is submitted, because it sets m_jobtargets. When
		// it retargets, the job also runs with that target's SID, and true is passed to submitJob.
		if(adjustTargets())
		{
			altTargetName = m_jobtargets[0].getName();
			// The SID is looked up from the alternate target that adjustTargets() placed in
			// m_jobtargets[0].
			exeSID = RConfigUtil.getPropForTarget(m_repConn, altTargetName, "oracle_database", "SID");
			RConfigLogger.debug("exeSID=" + exeSID);
			deleteinstance.setExecutionSID(exeSID);
			return super.submitJob(deleteinstance, true);
		} else
		{
			return super.submitJob(deleteinstance, false);

		}
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emo.util.rconfig.RconfigObject#getJobType()
	 */
	public String getJobType()
	{
		return "DeleteInstance";
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emo.util.rconfig.RconfigObject#getRequestName()
	 */
	public String getRequestName()
	{
		return REQUEST_NAME;
	}

	private String getControllerURI(PageInfo pageInfo)
	{
		String contextPath = pageInfo.getServletRequest().getContextPath();
		return contextPath + "/console/database/rconfig/deleteinstance";
	}

	/**
	 * Same flow as the add wizard, except that the "hosts" step runs checkDeleteEnv instead of the
	 * cluster storage check.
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
		processBean.storeData(request);
	}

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
		PageInfo          pageInfo    = null;
		DeleteInstanceBean  delbean     = null;
		EMConnection      privateRepConn = null;
		Hashtable         errors      = null;
		Hashtable         warnings    = null;
		Hashtable         info        = null;
		boolean           bRetValue   = false;

		public ProcessBeanImpl(Hashtable err, Hashtable warns, Hashtable infor, PageInfo pginfo, EMConnection conn)
		{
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
			bRetValue = checkLocalNode(privateRepConn, errors, warnings);
		}

		public void validateHosts()
		{
			bRetValue = checkDeleteEnv(privateRepConn, errors, warnings, info);
		}

	}

}
