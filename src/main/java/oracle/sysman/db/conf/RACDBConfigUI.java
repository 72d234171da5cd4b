/*
 * Backs the configuration pages for a clustered database target and its instances: it keeps a list
 * of per-instance UI objects in step with the instance objects held by the database's
 * configuration object, and handles add, edit, delete, sync, test and save events from the servlet
 * request. The constructors either load an existing target and its members from their agents, or
 * build a new configuration from discovered child targets or from a bare host list. Instance
 * events set selectedIndex or newRacInst, which preFinishRacInstanceCheck, doFinishRacInstance and
 * doCancelRacInstance then read and reset. Saving brackets one of three repository paths (PDB
 * only, edit, add or promote) between beginSaving and endSaving. Results reach the page as
 * "errors" and "info" hashtables stored on the request.
 */
package oracle.sysman.db.conf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.rac.RelocateTargetUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.conf.DBConfigSyncMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.rac.ScanInfoBean;
import oracle.sysman.emo.rac.discovery.DiscoveredCompositeTarget;
import oracle.sysman.emo.rac.discovery.NameValuePair;

import org.xml.sax.SAXException;

/**
 * Every method casts m_dbconfigObj to RACDBConfigObject, so each constructor must install one
 * before any other call.
 */
public class RACDBConfigUI extends DBConfigUI
{
	/**
	 * Prefix for a generated SID when no template SID exists; with an empty instance list the new
	 * SID becomes INST1.
	 */
	protected static final String	 DEF_INST_NAME        = "INST";
    /**
     * Membership type given to the CompositeTarget that preSavePoperties adds to an instance.
     */
    protected static final String	AS_CLUSTER_MEMBER = "cluster_member";

	/**
	 * Instances shown in the table; each add or remove here is mirrored on the configuration
	 * object's instance vector, so both hold the same configuration objects.
	 */
	private Vector<RACInstConfigUI> racInstUIList     = new Vector<RACInstConfigUI>();
	/**
	 * Snapshot filled by makeOriginalCopy; onCancel restores from it and getDeletedInstances
	 * compares against it.
	 */
	private Vector<RACInstConfigUI> origInstUIList = new Vector<RACInstConfigUI>();
	/**
	 * Set only between doNewRacInstance and finish or cancel; while non-null it takes precedence
	 * over selectedIndex.
	 */
	private RACInstConfigUI         newRacInst;

	// Index of target which is currently selected in Table
	private int                     selectedIndex  = -1;
	/**
	 * Built on the same racInstUIList vector, so later list changes show up in the table without
	 * rebuilding it.
	 */
	private RACInstTWODUIDS         racInstTableData;
	/**
	 * Cluster host names, index-aligned with emdUrls; removeEmdUrlsNHosts relies on that
	 * alignment.
	 */
	private Vector<String>             hosts;
	private List<String>               emdUrls;
	/**
	 * Prefix joined to a localized section name by the get...Header methods.
	 */
	private String                  HEADER_PREFIX;
	private String                  addInstanceHeader;
	private String                  editInstanceHeader;
	private Locale					m_clientLocale;
	/**
	 * Database target captured by beginSaving and put back by endSaving, since preSavePoperties
	 * replaces the configuration object's target.
	 */
	private TargetInstance          m_origRacDB;
	/**
	 * Cleared by initReloactionInfo when a relocation job exists for any instance;
	 * getIsEditDisabled reports the inverse.
	 */
	private boolean                 m_isEditable = true;
	/**
	 * Set only by the discovery constructor; null for the other constructors.
	 */
	private DiscoveredCompositeTarget m_compTgt;
	/**
	 * Both are set only in initializeClusterInfo and only for database version 11.2 or later;
	 * otherwise null and false.
	 */
	private ScanInfoBean            scanInfo;
	private boolean                 isScanDatabase;
	
	public RACDBConfigUI(String target, String emdURL, PageInfo pageInfo)
	{
		// No PDB name and no CDB context.
		this(target,emdURL,pageInfo,null,false);
	}


	//
	// constructor: used for ViewTarget UI -- edit and view mode
	//
	public RACDBConfigUI(String target, String emdURL, PageInfo pageInfo, String pdbTargetName, boolean showCDBContext)
	{
		// Loads the existing database through initialize; only when that succeeds are the members
		// read and the cluster lists built, while headers and the table are set up in either case.
		HttpServletRequest request = pageInfo.getServletRequest();
		setClientLocale(NLSUtil.getClientLocale());
		m_dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), pageInfo.getServletRequest());
		m_dbconfigSyncBundle = getBundle(DBConfigSyncMsg.class.getName());
		m_dbconfigObj = new RACDBConfigObject(target, emdURL,pdbTargetName, showCDBContext);
		if (initialize(pageInfo, target))
		{
			// A missing RAC property in the agent data raises SAXException; the constructor
			// carries on with whatever was read.
			try
			{
				((RACDBConfigObject)m_dbconfigObj).postInitRacProps();
			}
			catch (SAXException e)
			{
				// ignore missing properties
			}
			// Must run before the member loop, because every instance receives the hosts and
			// emdUrls lists it fills.
			initializeClusterInfo(m_dbconfigObj.getEmdUrl(), pageInfo);
			// Member names and agent URLs are parallel vectors; index i of one belongs to index i
			// of the other.
			Vector memNames = ((RACDBConfigObject)m_dbconfigObj).getMemberNames();
			Vector memEmdUrls = ((RACDBConfigObject)m_dbconfigObj).getMemberEmdUrls();
			Vector badEmdUrls = new Vector();
			Hashtable errors = new Hashtable();

			for (int i = 0; i < memNames.size(); i++)
			{
				String name = (String)memNames.elementAt(i);
				String emdUrl = (String)memEmdUrls.elementAt(i);
				RACInstConfigUI instUI = new RACInstConfigUI(name, emdUrl, pageInfo);

				// An instance that could not load from its agent is replaced by a
				// DummyRACInstConfigUI placeholder so it stays listed, and its agent URL is queued
				// for removal; if the request already carries an "errors" table, its mainText is
				// appended to the agent error formatted with that URL and filed under the instance
				// name.
				if (!instUI.isInitied())
				{
					Hashtable er = (Hashtable)request.getAttribute("errors");

					if (er != null)
					{
						String msg = m_dbconfigBundle.getString("AGENT_EXCEPTION");
						errors.put(name, MessageFormat.format(msg, emdUrl) + er.get("mainText"));
					}

					instUI = new DummyRACInstConfigUI(name, "oracle_database", emdUrl, pageInfo);
					badEmdUrls.addElement(emdUrl);
				}

				instUI.setClusterHostsEmdUrls(hosts, emdUrls);
				racInstUIList.addElement(instUI);
				((RACDBConfigObject)m_dbconfigObj).addRacInstance(instUI.getDBConfigObject());
			}

			// The collected per-instance errors replace the request's "errors" attribute only when
			// at least one was recorded.
			if (errors.size() > 0)
			{
				errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
				request.setAttribute("errors", errors);
			}

			// Drops the unreachable agents and their hosts from the cluster lists, so new
			// instances are not offered on them.
			removeEmdUrlsNHosts(emdUrls, hosts, badEmdUrls);
		}

		HEADER_PREFIX = m_dbconfigBundle.getString("CLSDB_WZD_HD");
		addInstanceHeader  = m_dbconfigBundle.getString("ADD_INST_TITLE");
		editInstanceHeader = m_dbconfigBundle.getString("EDIT_INST_TITLE");
		racInstTableData = new RACInstTWODUIDS(racInstUIList, m_dbconfigBundle);
		// Runs last because it reads the instances that were just added to the configuration
		// object.
		initReloactionInfo(pageInfo);
	}


	/**
	 * Builds a "DBName:InstanceName:" token for each instance, e.g. "orcl:orcl1:", and asks
	 * RelocateTargetUtil whether a relocation job matches it; the first match disables editing,
	 * adds a localized message to the request errors and ends the search.
	 */
	private void initReloactionInfo(PageInfo pageInfo)
	{

		Vector racInts = ((RACDBConfigObject)m_dbconfigObj).getRacInstances();
		String searchToken = null;
		boolean retValue = false;
		for (int i = 0; i < racInts.size(); i++) {
			TargetInstance tgInst = ((DBConfigObject)racInts.get(i)).getTargetInst();
			searchToken = tgInst.getProperties().getValue("DBName") + ":" + tgInst.getProperties().getValue("InstanceName") + ":";
			retValue = RelocateTargetUtil.isRelocationJobExist(pageInfo,searchToken);
			if (retValue == true)
			{
				m_isEditable = false;
				HttpServletRequest req = pageInfo.getServletRequest();
				Hashtable errors = (Hashtable)req.getAttribute("errors");
				// Reuses an existing errors table so member errors gathered by the constructor are
				// kept next to this message.
				if (errors == null) errors = new Hashtable();
				errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
		        ResourceBundle  racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), pageInfo.getServletRequest());
		        errors.put("mainText", racrb.getString("RECONFIGURATION_ACTIVITY_PROGRESS"));
		        req.setAttribute("errors", errors);				
				break;
			}
			
		}
	}

	//
	// constructor: used for Create New UI -- add mode
	//
	public RACDBConfigUI(Vector hosts, List<String> emdUrls, String clusterName,
						 DiscoveredCompositeTarget compTgt,
						 String mainEmdUrl, List<String> childTargetEmdUrls)
		throws Exception
	{
		// Discovery path: child target i is paired with childTargetEmdUrls entry i, so that list
		// must be at least as long as the child list.
		setClientLocale(NLSUtil.getClientLocale());
		m_dbconfigBundle = getBundle(DBConfigMsg.class.getName());
		m_dbconfigSyncBundle = getBundle(DBConfigSyncMsg.class.getName());
		m_dbconfigObj = new RACDBConfigObject(hosts, emdUrls, clusterName,
											  compTgt.getMainTarget(), mainEmdUrl);
		this.hosts = hosts;
		this.emdUrls = emdUrls;

		// Build the RAC instances from the child targets of the
		// DiscoveredCompositeTarget.
		m_compTgt = compTgt; // save this for later
		List<TargetInstance> childTargets = compTgt.getDiscoveredChildTargets();
		if(childTargets != null) {
			for(int i=0; i<childTargets.size(); i++) {
				TargetInstance inst = childTargets.get(i);
				String childEmdUrl = childTargetEmdUrls.get(i);
				RACInstConfigUI instUI = new RACInstConfigUI(hosts, emdUrls, inst, childEmdUrl);

				// The recorded discovered name is later passed to setDiscoveredName on each
				// instance entity in doAddOrPromoteOperation.
				if(instUI.getDBConfigObject() != null) {
					instUI.getDBConfigObject().setDiscoveredTargetName(inst.getName());
				}
				
				racInstUIList.addElement(instUI);
				((RACDBConfigObject)m_dbconfigObj).addRacInstance(instUI.getDBConfigObject());
			}
		}

		HEADER_PREFIX = m_dbconfigBundle.getString("CLSDB_WZD_HD");
		addInstanceHeader  = m_dbconfigBundle.getString("ADD_INST_TITLE");
		editInstanceHeader = m_dbconfigBundle.getString("EDIT_INST_TITLE");
		racInstTableData = new RACInstTWODUIDS(racInstUIList, m_dbconfigBundle);
	}


	//
	// constructor: used for Create New UI -- add mode
	//
	public RACDBConfigUI(Vector hosts, List<String> emdUrls, String clusterName)
			throws Exception
	{
		// Starts with an empty instance list; instances arrive later through doNewRacInstance or
		// doSyncAllRacInstance.
		setClientLocale(NLSUtil.getClientLocale());
		m_dbconfigBundle = getBundle(DBConfigMsg.class.getName());
		m_dbconfigSyncBundle = getBundle(DBConfigSyncMsg.class.getName());
		m_dbconfigObj = new RACDBConfigObject(hosts, emdUrls, clusterName);
		this.hosts = hosts;
		this.emdUrls = emdUrls;
		HEADER_PREFIX = m_dbconfigBundle.getString("CLSDB_WZD_HD");
		addInstanceHeader  = m_dbconfigBundle.getString("ADD_INST_TITLE");
		editInstanceHeader = m_dbconfigBundle.getString("EDIT_INST_TITLE");
		racInstTableData = new RACInstTWODUIDS(racInstUIList, m_dbconfigBundle);
	}


	protected void initializeClusterInfo(String emdUrl, PageInfo pageInfo)
	{
		// Host names and agent URLs come from DBConfigListUI for the database's agent, in the same
		// order.
		DBConfigListUI tmpObj = new DBConfigListUI(emdUrl, pageInfo);
		hosts = tmpObj.getHostNames();
		emdUrls = tmpObj.getEmdUrlList();

        //cluster scan
        TargetInstance racTgt = m_dbconfigObj.m_current.m_targetInst;
        TargetProperties props = racTgt.getProperties();
		String targetName = racTgt.getName();
	    String targetType = racTgt.getType();
        String propName = "DBVersion";
		// DBVersion is taken from the target properties first and looked up through ClusterUtil
		// only when it is null or empty; a failed lookup leaves an empty string.
		String dbVersion = props.getValue(propName);

		if (dbVersion == null || "".equals(dbVersion))
		{
			dbVersion = ClusterUtil.getPropValue(pageInfo, targetName, targetType, propName);
		}

		if (dbVersion == null) dbVersion = "";

		// SCAN information is only read for database version 11.2 or later.
		if (VersionUtil.compareVersion(dbVersion, "11.2") >= 0)
		{
			scanInfo = ClusterUtil.getScanInfo(pageInfo, targetName, targetType);
			isScanDatabase = true;
		}
	}


	/**
	 * Copies the database's monitoring user, password and connect role onto an instance, either
	 * when forced or when the instance lacks a non-blank user or password; returns true only when
	 * the copy was made, and false if a getter throws SAXException.
	 */
	protected boolean synchronizeMonUserPasswd(RACInstConfigUI racInstUI, boolean force)
	{
		boolean changed = false;

		try
		{
			String user = racInstUI.getMonUserName();
			String passwd = racInstUI.getMonPassword();

			if (force ||
				(passwd == null) ||
				(passwd.trim().equals(""))    ||
				(user == null) ||
				(user.trim().equals("")))
			{
				racInstUI.setMonUserName(((RACDBConfigObject)m_dbconfigObj).getMonUserName());
				racInstUI.setMonPassword(((RACDBConfigObject)m_dbconfigObj).getMonPassword());
                racInstUI.setConnectRole(((RACDBConfigObject)m_dbconfigObj).getConnectRole());
				changed = true;
			}
		}
		catch (SAXException e)
		{
			; // ignore
		}

		return changed;
	}


	/**
	 * Gives the instance the database's Oracle home; if reading it throws SAXException, the
	 * instance keeps its own value.
	 */
	protected void synchronizeOracleHome(RACInstConfigUI racInstUI)
	{
		try
		{
			String oracleHome = ((RACDBConfigObject)m_dbconfigObj).getOracleHome();
			racInstUI.setOracleHome(oracleHome);
		}
		catch (SAXException e)
		{
			; // ignore
		}
	}


	/**
	 * Fills the defaults of newRacInst, so doNewRacInstance must create it first; the port, SID,
	 * host, credentials and Oracle home are all derived from instances already in the list.
	 */
	protected void setDefaultPropsForNewInstance()
	{
		String racDbName = getTargetName();

		if (racDbName == null)
		{
			racDbName = "";
		}

		String sid = null;
		String port = null;

		//
		// Take the first rac instance as template: its port is reused and
		// its SID, without trailing digits, is the base of the new SID.
		//
		if (racInstUIList.size() > 0)
		{
			RACInstConfigUI firstInst = (RACInstConfigUI)racInstUIList.elementAt(0);
			port = firstInst.getPort();
			sid = firstInst.getSid();

			// Take out tailing numbers.
			if (sid != null)
			{
				int ind;

				// Worked example: SID "orcl1" with two listed instances gives base "orcl", then
				// "orcl3" and target "<db>_orcl3"; an all-digit SID such as "12" ends the scan at
				// -1 and stays whole, giving "123".
				for (ind = sid.length() - 1; ind >= 0; ind--)
				{
					char n = sid.charAt(ind);

					if ((n < '0') || (n > '9'))
					{
						break;
					}
				}

				if (ind >= 0)
				{
					sid = sid.substring(0, ind + 1);
				}
			}
		}

		// With no template SID only the target name gets the INSTn suffix; the instance's own SID
		// is left unset.
		if (sid == null)
		{
			sid = DEF_INST_NAME + String.valueOf(racInstUIList.size() + 1);
			newRacInst.setTargetName(racDbName + "_" + sid);
		}
		else
		{
			// Append the instance count plus one to the SID.
			sid = sid + String.valueOf(racInstUIList.size() + 1);
			newRacInst.setTargetName(racDbName + "_" + sid);
			try
			{
				newRacInst.setSid(sid);
			}
			catch (SAXException e)
			{
				; // ignore
			}
		}

		try
		{
			// The port is copied only when a template instance supplied one.
			if (port != null)
			{
				newRacInst.setPort(port);
			}
		}
		catch (SAXException e)
		{
			; // ignore
		}
		newRacInst.setHostNameReadOnly(false);
		synchronizeOracleHome(newRacInst);
		// Forced copy, so the new instance always starts with the database's monitoring
		// credentials.
		synchronizeMonUserPasswd(newRacInst, true);

		// Use string pattern matching to generate new host name auto matically
		StringMatchGen gen = new StringMatchGen();				
		// Each listed instance teaches the generator how its host value is formed from its host
		// name; the most frequent pattern is then applied to the new instance's host name.
		for(int i=0;i<racInstUIList.size();i++) {
			RACInstConfigUI uiInst = racInstUIList.elementAt(i);
			gen.consumePattern(uiInst.getHostName(),uiInst.getHost());
		}
		newRacInst.setGen(gen);
		
		String hst = gen.generateString(newRacInst.getHostName());

		try {
		    newRacInst.setHost(hst);
		} catch (SAXException e) {
		    // ignore
    	}
		
		newRacInst.setPropsHeader(addInstanceHeader);
	}


	//
	// Init state for cration for a new rac instance
	//
	public boolean doNewRacInstance(PageInfo pageInfo)
	{
		// Clears any table selection so getSelectedRacInstance returns the new instance; any
		// exception is reported on the request, discards the new instance and makes the method
		// return false.
		try
		{
			selectedIndex = -1;
			pageInfo.getServletRequest();
			setClientLocale(NLSUtil.getClientLocale());
			newRacInst = new RACInstConfigUI(hosts, emdUrls);
			setDefaultPropsForNewInstance();
			return true;
		}
		catch (Exception e)
		{
			Hashtable errors = new Hashtable();
			errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
			errors.put("mainText", e.toString());
			HttpServletRequest request = pageInfo.getServletRequest();
			request.setAttribute("errors", errors);
			newRacInst = null;

			String msg = "Error occurred during new rac instance in method \"doNewRacInstance\". The exception message is : " + e.getMessage();
			m_log.error(msg);
		}
		return false;
	}


	//
	// Init state for editing rac instance
	//
	public boolean doEditRacInstance(PageInfo pageInfo)
	{
		// Takes the row either from the "selectedRacInstanceIndex" parameter when the event is
		// editInstanceByClick, or from the table selection in the RacInstDS data set; an
		// unparseable parameter leaves the index at -1.
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");
		selectedIndex = -1;

		if ("editInstanceByClick".equals(event))
		{
			String selIndex = request.getParameter("selectedRacInstanceIndex");

			if ((selIndex != null) && (!selIndex.trim().equals("")))
			{
				try
				{
					selectedIndex = Integer.parseInt(selIndex);
				}
				catch (Exception e)
				{
					;
				}
			}
		}
		else
		{
			ServletRequestDataSet dataSet = new ServletRequestDataSet(request,
					"RacInstDS");
			selectedIndex = SelectionUtils.getSelectedIndex(dataSet);
		}

		newRacInst = null;

		if (selectedIndex >= racInstUIList.size())
		{
			selectedIndex = -1;
		}

		if (selectedIndex >= 0)
		{
			// An index from a stale page that lies beyond the list is treated as no selection.
			RACInstConfigUI instUI = (RACInstConfigUI)racInstUIList.elementAt(selectedIndex);

			// An existing instance that failed to load from its agent cannot be edited; the error
			// names the target and agent URL, and the method returns false.
			if (instUI.getDBConfigObject().isEdit() && !instUI.isInitied())
			{
				Hashtable errors = new Hashtable();
				errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
				String msg = m_dbconfigBundle.getString("UNABLE_MODIFY_INST");
				errors.put("mainText",
					MessageFormat.format(msg, instUI.getTargetName(), instUI.getDBConfigObject().getEmdUrl()));
				request.setAttribute("errors", errors);
				return false;
			}

			// The edit form shows the database's credentials and Oracle home, and the snapshot
			// lets doCancelRacInstance undo the changes through onCancel.
			synchronizeMonUserPasswd(instUI, true);
			synchronizeOracleHome(instUI);
			instUI.setPropsHeader(editInstanceHeader);
			instUI.makeOriginalCopy();
		}

		return true;
	}


	//
	// Init state for deleting RAC instance
	//
	public void doDeleteRacInstance(PageInfo pageInfo)
	{
		// Removes the selected table row from both the UI list and the configuration object and
		// reports it in "info" under the target name; a selection outside the list does nothing.
		Hashtable info = new Hashtable();
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle racBundle  = NLSUtil.getBundle(RacCommonMsg.class.getName(),request);
		ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "RacInstDS");
		int selInd = SelectionUtils.getSelectedIndex(dataSet);

		if ((selInd >= 0) && (selInd < racInstUIList.size()))
		{
			DBConfigUI confUI = (DBConfigUI)racInstUIList.elementAt(selInd);
			confUI.getDBConfigObject();
			DBConfigUI delObj = (DBConfigUI)racInstUIList.remove(selInd);
			((RACDBConfigObject)m_dbconfigObj).deleteRacInstance(delObj.getDBConfigObject());
			info.put(delObj.getTargetName(),
				racBundle.getString("REMOVED_RAC_INST"));
			request.setAttribute("info", info);
		}
	}


	//
	// Init state for deleting ALL RAC instances
	//
	public void doDeleteAllRacInstance(PageInfo pageInfo)
	{
		// Clears the UI list and the configuration object's instance vector directly;
		// origInstUIList is untouched, so a later save deletes every original instance.
		racInstUIList.clear();

		((RACDBConfigObject)m_dbconfigObj).m_racInstances.clear();
		Hashtable info = new Hashtable();
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle racBundle  = NLSUtil.getBundle(RacCommonMsg.class.getName(),request);
		info.put("titleText", m_dbconfigBundle.getString("SUCCESS"));
		info.put("mainText",
			racBundle.getString("REMOVED_ALL_RAC_INST"));
		pageInfo.getServletRequest().setAttribute("info", info);
	}


	//
	// Init state for synchronizing all RAC instances
	//
	public void doSyncAllRacInstance(PageInfo pageInfo)
	{
		// Asks the database which instances are open using its stored UserName, password and Role
		// properties; without both a user name and a password, or without a target, it returns and
		// posts no message.
		TargetInstance tgtIns = m_dbconfigObj.m_current.m_targetInst;
		if (tgtIns == null)
		{
			return;
		}

		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle racBundle  = NLSUtil.getBundle(RacCommonMsg.class.getName(),request);
		TargetProperties props = tgtIns.getProperties();
		String username = props.getValue("UserName");
		String password = props.getValue("password");
		String role = props.getValue("Role");
		EMConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			if ( !isEmpty(username) && !isEmpty(password) )
			{
				conn = m_dbconfigObj.getConnection(username, password, role);
				stmt = conn.prepareStatement("select instance_number, instance_name, host_name from gv$instance where status='OPEN'");
				result = stmt.executeQuery();
			}

			if (result == null)
			{
				return;
			}

			boolean found = false;
			Hashtable info = new Hashtable();

			while (result.next())
			{
				// Columns 2 and 3 of the query are instance_name and host_name; instance_number is
				// read but not used.
				String instName = result.getString(2);
				String nodeName = result.getString(3);

				String hostName = null;

				if( null != nodeName )
				{
					nodeName = nodeName.trim();
				}

				// ClusterUtil maps the node name to a cluster host when it can.
				hostName = ClusterUtil.getHostFromNodeName(pageInfo,nodeName);

				// Fall back to using the passed name in case it was already a host name
				if (hostName == null)
				{
					for (int j = 0; j < hosts.size(); j++)
					{
						String curHost = (String)hosts.get(j);
						curHost = curHost.trim();

						// Case-insensitive: node n matches host n or a host starting with n
						// followed by a dot; the next test lets node n.d match host n.
						if (((curHost.toUpperCase()).equals(nodeName.toUpperCase())) ||
						//No domain primary node name and full primary host name
							(curHost.toUpperCase()).startsWith(nodeName.toUpperCase() + "."))
						{
							hostName = (String)hosts.get(j);
							break;
						}

						//Full primary node name and no domain primary host name
						if (nodeName.toUpperCase().startsWith(curHost.toUpperCase() + "."))
						{
							hostName = (String)hosts.get(j);
							break;
						}
					}
				}

				// Only rows whose host is in the cluster host list can produce a new instance.
				if ((hostName != null) && (hosts.contains(hostName)))
				{
					String port = null;

					boolean matchFound = false;
					ArrayList allTrgets = new ArrayList();
					StringMatchGen gen = new StringMatchGen();									
					// Collects existing target names and host patterns, takes the port from the
					// first instance, and stops early once an instance with the same host and SID
					// is found.
					for (int i = 0; i < racInstUIList.size(); i++)
					{
						RACInstConfigUI uiInst = (RACInstConfigUI)racInstUIList.elementAt(i);
						String uHost = uiInst.getHostName();
						String uSid  = uiInst.getSid();
						allTrgets.add(uiInst.getTargetName());
						gen.consumePattern(uiInst.getHostName(), uiInst.getHost());
						
						if (port == null)
						{
							port = uiInst.getPort();
						}

						if (uHost.equalsIgnoreCase(hostName) && uSid.equalsIgnoreCase(instName))
						{
							matchFound = true;
							break;
						}
					}

					// No listed instance has this host and SID, so the loop above ran through
					// every instance and allTrgets holds every existing target name.
					if (!matchFound)
					{
						found = true;
						RACInstConfigUI inst = new RACInstConfigUI(hosts, emdUrls);
						inst.setHost(gen.generateString(hostName));
						inst.setHostName(hostName);
						inst.setPort(port);
						inst.setSid(instName);
						String targetName = (getTargetName() + "_" + instName).trim();
						int i = 0;
						// Worked example: if "db_orcl2" is taken it becomes "db_orcl2_0"; if that
						// is also taken it becomes "db_orcl2_0_1", since a separator is added
						// before each counter.
						while(allTrgets.contains(targetName)) {
							if(!targetName.endsWith("_")) targetName += "_";
							targetName = targetName + i++;
						}
						inst.setTargetName(targetName);
						synchronizeOracleHome(inst);
						synchronizeMonUserPasswd(inst, true);
						racInstUIList.addElement(inst);
						((RACDBConfigObject)m_dbconfigObj).addRacInstance(inst.m_dbconfigObj);
						info.put(inst.getTargetName(),
							racBundle.getString("FOUND_NEW_RAC_INST"));
					}
				}
			}

			// Info holds one entry per new instance keyed by target name, or a single mainText
			// when none were found.
			if (!found)
			{
				info.put("mainText",
					racBundle.getString("NOT_FOUND_NEW_RAC_INST"));
			}

			pageInfo.getServletRequest().setAttribute("info", info);
		}
		catch (Exception e)
		{
			// Any failure, including an SQL error, yields one generic localized error; the finally
			// block still closes the connection, statement and result.
			Hashtable errors = new Hashtable();
			errors.put("mainText", racBundle.getString("ERR_OCCUR"));
			errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
			pageInfo.getServletRequest().setAttribute("errors", errors);
			return;
		}
		finally
		{
			JDBCUtil.close(conn, stmt, result);
		}
	}


	//
	// Returns the index of target which is currently selected in Table
	//
	public int getSelectedIndexForUI()
	{
		// Returns row 0 when nothing valid is selected, so the table always has a row to
		// highlight.
		if ((selectedIndex >= 0) && (selectedIndex < racInstUIList.size()))
		{
			return selectedIndex;
		}

		return 0;
	}


	//
	// Init state for TestConnection RAC Instance
	//
	public void doTestConnectionRacInstance(PageInfo pageInfo)
	{
		// Picks the instance from the table selection, forces the database credentials onto it and
		// runs its connection test.
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getParameter("event");
		selectedIndex = -1;
		ServletRequestDataSet dataSet = new ServletRequestDataSet(request,  "RacInstDS");
		selectedIndex = SelectionUtils.getSelectedIndex(dataSet);

		if (selectedIndex >= racInstUIList.size())
		{
			selectedIndex = -1;
		}

		if (selectedIndex >= 0)
		{
			RACInstConfigUI instUI =
				(RACInstConfigUI)racInstUIList.elementAt(selectedIndex);
			synchronizeMonUserPasswd(instUI, true);
			instUI.testConnection(pageInfo);

			// Key the error or info message by the instance's target name
			Hashtable tbl = (Hashtable)request.getAttribute("errors");

			// The errors table is preferred; the info table is used only when the test left no
			// errors attribute.
			if (tbl == null)
			{
				tbl = (Hashtable)request.getAttribute("info");
			}

			if (tbl != null)
			{
				String msgText = (String)tbl.get("mainText");

				if (msgText != null)
				{
					tbl.remove("mainText");
					tbl.put(instUI.getTargetName(), msgText);
				}
			}
		}
	}


	//
	// Init state for saving the changes to RAC Instance
	//
	public void doFinishRacInstance(PageInfo pageInfo)
	{

		// Only a new instance has to be appended; an edited instance is the list element itself,
		// so its changes are already in place.
		if (newRacInst != null)
		{
            ResourceBundle racBundle  = NLSUtil.getBundle(RacCommonMsg.class.getName(), pageInfo.getServletRequest());
            racInstUIList.addElement(newRacInst);
			((RACDBConfigObject)m_dbconfigObj).addRacInstance(newRacInst.getDBConfigObject());
			Hashtable info = new Hashtable();
			info.put("titleText", m_dbconfigBundle.getString("SUCCESS"));
			info.put(newRacInst.getTargetName(), racBundle.getString("ADD_RAC_INST"));
			pageInfo.getServletRequest().setAttribute("info", info);
		}

		newRacInst = null;
		selectedIndex = -1;
	}


	public void preFinishRacInstanceCheck(Hashtable errors)
	{
		// Validates the instance being added or edited and records at most one error, stopping at
		// the first problem.
		RACInstConfigUI instUI = null;

		if (newRacInst != null)
		{
			instUI = newRacInst;
			selectedIndex = -1;
		}
		else if (selectedIndex >= 0)
		{
			instUI = (RACInstConfigUI)racInstUIList.elementAt(selectedIndex);
		}

		if (instUI != null)
		{
			String tgtName = instUI.getTargetName();
			String instSid = instUI.getSid();

			if ((tgtName == null) || (tgtName.equals("")) || (instSid == null) ||
				(instSid.equals("")))
			{
				errors.put(m_dbconfigBundle.getString("NAME"),
					m_dbconfigBundle.getString("NAME_SPECIFIED"));
				return;
			}

			if ((instSid == null) || (instSid.equals("")))
			{
				errors.put("Database SID", "specify SID");
				return;
			}

			// For a new instance selectedIndex was forced to -1, so every row is compared; for an
			// edit, the row being edited is skipped.
			for (int i = 0; i < racInstUIList.size(); i++)
			{
				if (i == selectedIndex)
				{
					continue;
				}

				RACInstConfigUI tmp =
					(RACInstConfigUI)racInstUIList.elementAt(i);

				if (tgtName.equals(tmp.getTargetName()))
				{
					errors.put(m_dbconfigBundle.getString("NAME"),
						m_dbconfigBundle.getString("DUPL_TARGET"));
					return;
				}
			}

			// The instance is checked with the database's monitoring credentials, not its own.
			String userName = ((RACDBConfigObject)m_dbconfigObj).getMonUserName();
			String password = ((RACDBConfigObject)m_dbconfigObj).getMonPassword();
            String role = ((RACDBConfigObject)m_dbconfigObj).getConnectRole();

			((RACDBConfigObject)m_dbconfigObj).setExcludedRacInstance(instUI.getDBConfigObject());

			// Must be able to get connection
			EMConnection con = null;
			String dbGlbName = null;
			String instGlbName = null;
			try
			{
				// The instance stays marked as excluded on the configuration object while
				// connecting, and the finally block resets the mark to null.
				con = instUI.getDBConfigObject().getConnection(userName,
						password, role);
				String isRac = getParameterValue(con, "cluster_database");

				// The instance must report cluster_database as true.
				if (!("true".equalsIgnoreCase(isRac)))
				{
					errors.put(instUI.getTargetName(), m_dbconfigBundle.getString("NOT_RAC_INST"));
					return;
				}

				instGlbName = getGlbDBName(con);
				// The instance connection is closed before the variable is reused for the database
				// connection, which the finally block closes.
				JDBCUtil.close(con);

				if (instGlbName != null)
				{  // instance has name
					con = m_dbconfigObj.getConnection(userName, password, role);
					dbGlbName = getGlbDBName(con);
				}
			}
			catch (SQLException e)
			{  // can't connect
				// A connection or query failure records no error; the global names stay null and
				// the comparison below is skipped.
				if (m_log.isDebugEnabled())
				{
					m_log.debug(e,e);
				}
			}
			finally
			{
				JDBCUtil.close(con);
				((RACDBConfigObject)m_dbconfigObj).setExcludedRacInstance(null);
			}

			// Example: database "orcl.dom" and instance "test.dom" differ and are reported under
			// the instance's target name.
			if ((dbGlbName != null) && (instGlbName != null) &&
			    (!dbGlbName.equals(instGlbName)))
			{
				errors.put(instUI.getTargetName(), MessageFormat.format(m_dbconfigBundle.getString("NOT_SAME_RACDB"),
					dbGlbName, instGlbName));
				return;
			}
		}
	}

	/**
	 * Uses db_unique_name, falling back to db_name when that is null or empty, and appends "."
	 * plus db_domain when the domain is set; e.g. "orcl" and domain "dom" give "orcl.dom".
	 */
	protected String getGlbDBName(EMConnection con) throws SQLException
	{
		String dbname = getParameterValue(  con, "db_unique_name");

		if ((dbname == null) || ("".equals(dbname)))
		{
			dbname = getParameterValue(  con, "db_name");
		}

		String dbdomain = getParameterValue(  con, "db_domain");

		if ((dbdomain != null) && (!"".equals(dbdomain)))
		{
			dbname += "." + dbdomain;
		}
		return dbname;
	}


	/**
	 * Reads one initialization parameter by binding its name; returns the first row's value, or
	 * null when no row matches. Closes the statement and result but leaves the connection open.
	 */
	protected String getParameterValue(EMConnection con, String paramName) throws SQLException
	{
		String rst = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = con.prepareStatement("SELECT value FROM v$system_parameter where name = ?");
			stmt.setString(1, paramName);
			result = stmt.executeQuery();

			if (result.next())
			{
				rst = result.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		return rst;
	}


	//
	// Init state for Cancel editing or creating new RAC instance
	//
	public void doCancelRacInstance(PageInfo pageInfo)
	{
		// An edited row is restored through its own onCancel from the snapshot taken in
		// doEditRacInstance; a new instance is simply dropped.
		if (selectedIndex >= 0)
		{
			((DBConfigUI)racInstUIList.elementAt(selectedIndex)).onCancel();
		}

		newRacInst = null;
		selectedIndex = -1;
	}


	//
	// Returns the DBConfigUI object which is being modified/created
	//
	public DBConfigUI getSelectedRacInstance(PageInfo pageInfo)
	{
		// Same precedence as the rest of the class: a pending new instance wins over a table
		// selection.
		if (newRacInst != null)
		{
			return newRacInst;
		}

		if (selectedIndex >= 0)
		{
			return (RACInstConfigUI)racInstUIList.elementAt(selectedIndex);
		}

		return null;
	}


	//
	// Return rac instances vector.
	//
	public Vector getRacInstUIList()
	{
		return racInstUIList;
	}


	//
	// Returns cluster scan information.
	//
	public ScanInfoBean getScanInfo()
	{
		return scanInfo;
	}


	//
	// Returns whether the RAC cluster configuration is SCAN enabled.
	//
	public boolean getIsScanDatabase()
	{
		return isScanDatabase;
	}


	public String getDbType()
	{
		return "racdb";
	}


	public String getClusterName()
	{
		if (m_dbconfigObj == null) return "";
		String clusterName = ((RACDBConfigObject)m_dbconfigObj).getClusterName();
		return (clusterName != null) ? clusterName : "";
	}

    
	public DiscoveredCompositeTarget getCompositeTarget() {
		return m_compTgt;
	}
	
	public SimpleTableUIDataSource getComponentDS()
	{
		// Re-sorts the shared data source by SID on every call.
		if (racInstTableData != null) racInstTableData.sortBySid();
		return racInstTableData;
	}


	public SimpleTableUIDataSource getUnclickableComponentDS()
	{
		// Both this method and the next change a flag on the same data source, so the most recent
		// call decides whether links are shown.
		racInstTableData.setShowLink(false);
		return racInstTableData;
	}


	public SimpleTableUIDataSource getClickableComponentDS()
	{
		racInstTableData.setShowLink(true);
		return racInstTableData;
	}


	public String getPropsHeader() {
		// Each header is HEADER_PREFIX, a colon and a space, then a localized section name.
		return HEADER_PREFIX + ": " + m_dbconfigBundle.getString("PROPERTIES");
	}


	public String getMonitorHeader()
	{
		return HEADER_PREFIX + ": " + m_dbconfigBundle.getString("MONITORING");
	}


	public String getPackageHeader()
	{
		return HEADER_PREFIX + ": " + m_dbconfigBundle.getString("PACKAGES");
	}


	public String getCredentialsHeader()
	{
		return HEADER_PREFIX + ": " + m_dbconfigBundle.getString("LOGIN");
	}


	public String getParamsHeader()
	{
		return HEADER_PREFIX + ": " + m_dbconfigBundle.getString("PARAMETERS");
	}


	public String getSummaryHeader()
	{
		return HEADER_PREFIX + ": " + m_dbconfigBundle.getString("SUMMARY");
	}

	// Prepares the RAC database and the instance for saving
	protected void preSavePoperties(RACInstConfigUI instUI)
		throws SAXException, NoSuchTargetException, CommException
	{
		((RACDBConfigObject)m_dbconfigObj).setTargetInst(m_origRacDB);
		// Needs m_origRacDB from beginSaving. Makes the instance a cluster member of the original
		// database, then installs a fresh database target on the configuration object that copies
		// only the properties the agent's metadata lists as instance properties, keeping each
		// one's encrypted flag.
		CompositeTarget memship = new CompositeTarget(m_origRacDB.getType(),
				m_origRacDB.getName(), AS_CLUSTER_MEMBER);

		synchronizeMonUserPasswd(instUI, true);
		synchronizeOracleHome(instUI);

		TargetInstance inst = instUI.getDBConfigObject().getTargetInst();

		Vector mems = inst.getMemberships();

		if (mems != null)
		{
			// Existing memberships are cleared so the instance ends up with exactly the one
			// membership added below.
			mems.clear();
		}

		inst.addMembership(memship);

		TargetInstance curTgt = new TargetInstance(m_origRacDB.getType(),
				m_origRacDB.getName(), m_origRacDB.getDisplayName(),
				m_origRacDB.getVersion(), m_origRacDB.getHost());
		TargetProperties props = new TargetProperties();
		curTgt.setProperties(props);
		((RACDBConfigObject)m_dbconfigObj).setTargetInst(curTgt);

		EMDClient emdClt = EMDClient.createRemoteEMDClient(instUI.getDBConfigObject().getEmdUrl());
		TargetMetadata md = emdClt.getTargetMetadata(m_origRacDB.getType());
		Vector propVector = md.getInstanceProperties();

		if (propVector != null)
		{
			TargetProperties orgProps = m_origRacDB.getProperties();

			for (int i = 0; i < propVector.size(); i++)
			{
				InstanceProperty prop = (InstanceProperty)propVector.elementAt(i);
				TargetProperty orgProp = orgProps.findProperty(prop.getName());
				if( orgProp != null) {
					String val = orgProp.getValue();
					if (val != null)
					{
						props.setValue(prop.getName(), val, orgProp.isEncrypted());
					}
				}
			}
		}

		// For example metadata version 4.1 links the instance through an association; a version
		// such as 3.0 instead copies MachineName, SID and Port onto the database properties and
		// ignores failures.
		if (VersionUtil.compareVersion(md.getMetaVer(), "4.0") >= 0)
		{
			AssocTargetInstance assocInst = new AssocTargetInstance("rac_instance", inst.getName(),
					inst.getType());
			curTgt.addAssocTargetInstance(assocInst);
		}
		else // Older metadata version:
		{
			try
			{
				props.setValue("MachineName", inst.getProperty("MachineName"));
				props.setValue("SID", inst.getProperty("SID"));
				props.setValue("Port", inst.getProperty("Port"));
			}
			catch(Exception e) { ; }
		}
	}

	protected void beginSaving()
	{
		// Must be paired with endSaving; saveProperties calls the two around every save path.
		m_origRacDB = m_dbconfigObj.getTargetInst();
	}

	protected void endSaving()
	{
		((RACDBConfigObject)m_dbconfigObj).setTargetInst(m_origRacDB);
	}

	/**
	 * Returns the originals that are no longer in the current list; the originals are clones from
	 * makeOriginalCopy, so the contains test depends on how RACInstConfigUI defines equals.
	 */
	protected Vector<RACInstConfigUI> getDeletedInstances()
	{
		Vector<RACInstConfigUI> rst = new Vector<RACInstConfigUI>();

		// An empty current list means every original instance is treated as deleted, without any
		// comparison.
		if (racInstUIList.size() == 0)
		{
			rst.addAll(origInstUIList);
		}
		else
		{
		    for(RACInstConfigUI instUi : origInstUIList)
	    	{
	    		if (!racInstUIList.contains(instUi)) rst.addElement(instUi);
	    	}
		}

		return rst;
	}

	/**
	 * Removes the instance's repository entity by type and name; an EntityException is dropped and
	 * the caller continues.
	 */
	protected void deleteRacInstance(EMConnection repCon, RACInstConfigUI instUI)
		throws SQLException
	{
		TargetInstance inst = instUI.getTargetInst();
		ManageableEntity instME = new ManageableEntity(inst.getType(), inst.getName());
		try{
			EntityManager.instance().deleteEntity(repCon, instME, false);
		}
		catch(EntityException e)
		{
            // ignore
		}
	}

	/**
	 * Delegates PDB saving to the configuration object and turns any exception into a failed
	 * status with its text.
	 */
	private NameValuePair<String, Boolean> doPDBSaveOperation(Connection repConn)
	{
	    StringBuilder strMsg = new StringBuilder();
        boolean status = true;
        try {
            m_dbconfigObj.doPDBSaveOperation(repConn);
        } catch (Exception e) {
            m_log.error("exception caught when saving pdbs ", e);
            strMsg.append(e.toString() + "<br>");
            status = false;
        }
        return new NameValuePair<String, Boolean>(strMsg.toString(), status);
    }
	
	/**
	 * Order matters: removed instances are deleted first, then the database entity and its PDB
	 * entities are saved, then each instance. A failure while saving the database returns at once
	 * and skips all instances, while a failure on one instance is recorded and the loop goes on.
	 */
	private NameValuePair<String, Boolean> doEditOperation(Connection repConn)
	{
	    StringBuilder strMsg = new StringBuilder();
        boolean status = true;
        ArrayList<ManageableEntity> entitiesSaveList = new ArrayList<ManageableEntity>();
        ArrayList<ManageableEntity> entitiesAddList = new ArrayList<ManageableEntity>();
        ArrayList<ManageableEntity> entitiesDelList = new ArrayList<ManageableEntity>();
        String msg = m_dbconfigBundle.getString("SAVING_INST_TO_REP_AGNET");
        Vector<RACInstConfigUI> delInsts = getDeletedInstances();
        for(RACInstConfigUI instUI : delInsts)
        {
            strMsg.append(MessageFormat.format(m_dbconfigBundle.getString("DEL_RAC_INST"), instUI.getTargetName()));
            try
            {
                ManageableEntity instME = new ManageableEntity(instUI.getTargetType(), instUI.getTargetName());
                EntityManager.instance().deleteEntity(repConn, instME, false);
                strMsg.append(m_dbconfigBundle.getString("FINISHED") + "<br>");
            }
            catch(Exception e)
            {
                m_log.error("exception caught when removing " + instUI.getTargetName(), e);
                strMsg.append(e.toString() + "<br>");
                status = false;
            }
        }

        TargetUtilFactory utilFac = TargetUtilFactory.instance();
        RACDBConfigObject configObj = (RACDBConfigObject) m_dbconfigObj;
        // The monitoring credential is built from the database's user, password and role and is
        // set only on the database target at the end of the block below.
        NameValuePair<String, EMCredential> credInfo = utilFac.getMonitoringCredNameNCredentialObject(
                "rac_database", configObj.getMonUserName(), configObj.getMonPassword(), configObj.getConnectRole());

        TargetInstance racDB = getTargetInst();
        String racEmdUrl = m_dbconfigObj.getEmdUrl();
        racDB.setEmdUrl(racEmdUrl);
        racDB = utilFac.filterNonInstanceProperties(racDB);
        Target target = utilFac.getTarget(racDB);
        ManageableEntity racME = target.asManageableEntity();
        // In CDB context only the PDB entities are saved; instances and database properties are
        // left alone.
        if (getShowCDBContext())
        {
            try
            {
                m_dbconfigObj.doSavePDBEntityOnly(repConn,m_dbconfigObj.getPdbConfigObjectsList(),racME);
            }
            catch (Exception e) {
                m_log.error("exception caught when updating pdbs ", e);
                strMsg.append(e.toString() + "<br>");
                status = false;
            }
            return new NameValuePair<String, Boolean>(strMsg.toString(), status);
        }
        entitiesSaveList.add(racME);

        // Fills the add, save and delete lists with PDB entities tied to the database entity, next
        // to the database entity already in the save list.
        m_dbconfigObj.generatePDBEntitiesList(entitiesAddList,entitiesSaveList,entitiesDelList, m_dbconfigObj.getPdbConfigObjectsList(),m_dbconfigObj.m_pdbDelObjects, racME);
        try {
            EntityManager em = EntityManager.instance();
            em.saveProperties(repConn, entitiesSaveList.toArray(new ManageableEntity[0]));
            em.createEntities(repConn, entitiesAddList.toArray(new ManageableEntity[0]),true);
            for(ManageableEntity pdbDelMe : entitiesDelList)
            {
                em.deleteEntity(repConn, pdbDelMe, false);
            }
            EMCredentialService credService = EMSecurityContext.getCredentialService();
            credService.setMonitoringCredential(repConn, target.getName(), target.getType(), credInfo.getName(), credInfo.getValue());
            m_dbconfigObj.doCheckNSavePDBManageMode(repConn);
        }
        catch(Exception e)
        {
            m_log.error("exception caught when updating rac db ", e);
            strMsg.append(e.toString() + " - " + e.getMessage() + "<br>");
            status = false;
            return new NameValuePair<String, Boolean>(strMsg.toString(), status);
        }

        for(RACInstConfigUI instUI : racInstUIList)
        {
            String instEmdUrl = null;
            try
            {
                instEmdUrl = instUI.getDBConfigObject().getEmdUrl();
                strMsg.append(MessageFormat.format(msg, instUI.getTargetName(), instEmdUrl));

                TargetInstance racInst = instUI.getTargetInst();
                racInst.setEmdUrl(instEmdUrl);
                racInst = utilFac.filterNonInstanceProperties(racInst);
                target = utilFac.getTarget(racInst);
                ManageableEntity instMe = target.asManageableEntity();
                // Instance credentials are cleared, so this save writes only the database's
                // monitoring credential.
                if (instMe.getMonitoringCredentials() != null)
                {
                    instMe.getMonitoringCredentials().clear();
                }
                EntityManager em = EntityManager.instance();

                // Instances already in the repository and loaded from their agents only get their
                // properties saved; all others are created together with the database entity.
                if (instUI.isEditMode() && instUI.isInitied())
                {
                    em.saveProperties(repConn, new ManageableEntity [] { instMe });
                }
                else
                {
                    ArrayList<ManageableEntity>  entities = new ArrayList<ManageableEntity>();
                    ArrayList<AssocInstance> associations = new ArrayList<AssocInstance>();

                    // The shared database entity is pointed at this instance's agent and given
                    // fresh associations each time, so its agent and associations are those of the
                    // latest instance created.
                    racME.setAgent(instEmdUrl);

                    entities.add(racME);
                    entities.add(instMe);

                    AssocInstance assoc = new AssocInstance();
                    assoc.setSource(racME);
                    assoc.setDestination(instMe);
                    assoc.setAssocType("cluster_contains");
                    associations.add(assoc);

                    assoc = new AssocInstance();
                    assoc.setSource(racME);
                    assoc.setDestination(instMe);
                    assoc.setAssocType("rac_instance");
                    associations.add(assoc);

                    racME.setAssociations(associations.toArray(new AssocInstance[0]));

                    // Both ADD and PROMOTE create the entities; any other action creates nothing.
                    DBConfigObject.Action action =  instUI.getAction();

                    if (DBConfigObject.Action.ADD == action)
                    {
                        em.createEntities(repConn, entities.toArray(new ManageableEntity[0]),true);
                    }
                    else if (DBConfigObject.Action.PROMOTE == action)
                    {
                        em.createEntities(repConn, entities.toArray(new ManageableEntity[0]),true);
                    }
                }
            }
            catch(Exception e)
            {
                m_log.error("exception caught when saving the rac db to "
                    + instEmdUrl, e);
                strMsg.append(m_dbconfigBundle.getString("SAVE_RACDB_TO_AGENT_ERR") + instEmdUrl + ": " +
                    e.toString());
                status = false;
            }
            // FINISHED is appended after each instance even when its save failed.
            strMsg.append(m_dbconfigBundle.getString("FINISHED") + "<br>");
        }
        return new NameValuePair<String, Boolean>(strMsg.toString(), status);
    }

	/**
	 * Builds one entity list for a new or promoted configuration: the database, each instance on
	 * its own agent with cluster_contains and rac_instance associations, an optional database
	 * system, and finally the PDB entities.
	 */
	private NameValuePair<String, Boolean> doAddOrPromoteOperation(Connection repConn)
	{
        String msg = m_dbconfigBundle.getString("SAVING");
        StringBuilder strMsg = new StringBuilder();
        boolean status = true;
        try
        {
            ArrayList<ManageableEntity>  entities = new ArrayList<ManageableEntity>();
            ArrayList<AssocInstance> associations = new ArrayList<AssocInstance>();

            ManageableEntity racME = TargetUtilFactory.instance().getTarget(m_dbconfigObj.getTargetInst()).asManageableEntity();
            entities.add(racME);
            if( getDBConfigObject() != null) {
                racME.setDiscoveredName(getDBConfigObject().getDiscoveredTargetName());
            }

            // Distinct agent URLs of the instances; a HashSet, so which agent comes first is not
            // defined by list order.
            HashSet<String> instAgents = new HashSet<String>();

            for(RACInstConfigUI instUI : racInstUIList)
            {
                ManageableEntity instME = TargetUtilFactory.instance().getTarget(instUI.getTargetInst()).asManageableEntity();
                if( instUI.getDBConfigObject() != null) {
                    instME.setDiscoveredName(instUI.getDBConfigObject().getDiscoveredTargetName());
                }

                if (instME.getMonitoringCredentials() != null)
                {
                    instME.getMonitoringCredentials().clear();
                }

                String instEmdUrl = instUI.getDBConfigObject().getEmdUrl();
                instME.setAgent(instEmdUrl);
                instAgents.add(instEmdUrl);
                AssocInstance assoc = new AssocInstance();
                assoc.setSource(racME);
                assoc.setDestination(instME);
                assoc.setAssocType("cluster_contains");
                associations.add(assoc);

                assoc = new AssocInstance();
                assoc.setSource(racME);
                assoc.setDestination(instME);
                assoc.setAssocType("rac_instance");
                associations.add(assoc);
                entities.add(instME);

                strMsg.append(MessageFormat.format(msg, instUI.getTarget()));
            }

            for(Iterator<String> agUrls = instAgents.iterator(); agUrls.hasNext();)
            {
                // The first agent goes to the existing database entity; each further agent gets a
                // new database entity added to the list, and racME ends up pointing at the last
                // one.
                if (agUrls.hasNext())
                {
                    racME.setAgent(agUrls.next());
                }

                while(agUrls.hasNext())
                {
                    racME = TargetUtilFactory.instance().getTarget(m_dbconfigObj.getTargetInst()).asManageableEntity();
                    racME.setAgent(agUrls.next());
                    entities.add(racME);
                }
            }

            // The associations collected above are attached to whichever database entity racME
            // refers to after the agent loop.
            racME.setAssociations(associations.toArray(new AssocInstance[0]));

            String systemName = m_dbconfigObj.getSystemName();

            // When a system name is set, a database system entity is added that relies on the
            // database entity as a key component.
            if (Utils.isValidStringValue(systemName))
            {
                ManageableEntity dbsys = getDatabaseSystemAsME();
                AssocInstance assoc = new AssocInstance();
                assoc.setSource(dbsys);
                assoc.setAssocType("relies_on_key_component");
                assoc.setDestination(racME);
                dbsys.setAssociations(new AssocInstance[] { assoc });
                entities.add(dbsys);
            }

            EntityManager em = EntityManager.instance();

            // ADD and PROMOTE create the same entities; any other action creates none, and the PDB
            // step below behaves the same way.
            if (getAction() == DBConfigObject.Action.PROMOTE)
            {
                em.createEntities(repConn, entities.toArray(new ManageableEntity[0]),true);
            }
            else if (getAction() == DBConfigObject.Action.ADD)
            {
                em.createEntities(repConn, entities.toArray(new ManageableEntity[0]),true);
            }

            ArrayList<ManageableEntity> pdbentities = new ArrayList<ManageableEntity>();
            m_dbconfigObj.addPDBEntities(pdbentities,m_dbconfigObj.getPdbConfigObjectsList(),racME);
            if (getAction() == DBConfigObject.Action.PROMOTE)
            {
                em.createEntities(repConn, pdbentities.toArray(new ManageableEntity[0]),true);
            }
            else if (getAction() == DBConfigObject.Action.ADD)
            {
                em.createEntities(repConn, pdbentities.toArray(new ManageableEntity[0]),true);
            }
            m_dbconfigObj.doCheckNSavePDBManageMode(repConn);
        }
        catch (Exception e)
        {
            m_log.error("Exception in RACDBConfigUI.saveProperties()",e);
            strMsg.append(e.toString() + " - " + e.getMessage()+ "<br>");
            status = false;
        }
        return new NameValuePair<String, Boolean>(strMsg.toString(), status);
    }
		
	protected boolean saveProperties(EMConnection repConn, StringBuffer strMsg)
    {
		// Refuses to save a configuration with no instances unless only CDB or PDB data is being
		// saved.
		if ((racInstUIList == null || racInstUIList.size() == 0) && !getShowCDBContext() && !isPDBSaveMode() )
        {
            strMsg.append(m_dbconfigBundle.getString("ERR_NO_INST") + "<br>");
            return false ;
        }
        NameValuePair<String, Boolean> opStatus = new NameValuePair<String, Boolean>("", true);
        // beginSaving and endSaving bracket every path so the configuration object's target is
        // restored afterwards; a path reports failures through its status instead of throwing.
        beginSaving();
        if (isPDBSaveMode())
        {
            opStatus = doPDBSaveOperation(repConn);
        }
        else if (isEditMode())
        {
            opStatus = doEditOperation(repConn);
        }
        else
        {
            opStatus = doAddOrPromoteOperation(repConn);
        } 
        endSaving();
        strMsg.append(opStatus.getName());
        return opStatus.getValue();
    }

    public boolean checkDuplicate(EMConnection repConn) throws SQLException
    {
		// Always reports that there is no duplicate.
		return false;
	}

	/**
	 * Clones each current instance so edits to the live objects leave the snapshot unchanged.
	 */
	public void makeOriginalCopy() {
		super.makeOriginalCopy();
		origInstUIList.clear();
		for(int i=0; i<racInstUIList.size(); i++) {
			RACInstConfigUI instUI = (RACInstConfigUI)racInstUIList.elementAt(i);
			origInstUIList.addElement((RACInstConfigUI)instUI.clone());
		}
	}
	
	/**
	 * Rebuilds both the UI list and the configuration object's instance vector from the snapshot;
	 * the snapshot objects themselves become the current elements.
	 */
	public void onCancel() {
		super.onCancel();
		racInstUIList.clear();
		Vector racObjectList = ((RACDBConfigObject)m_dbconfigObj).getRacInstances();
		racObjectList.clear();
		for(int i=0; i<origInstUIList.size(); i++) {
			RACInstConfigUI instUI = (RACInstConfigUI)origInstUIList.elementAt(i);
			racInstUIList.addElement(instUI);
			racObjectList.addElement(instUI.getDBConfigObject());
		}
	}

    public boolean checkDuplicateTarget(EMConnection repConn) throws SQLException
    {
		// Always reports that there is no duplicate target.
		return false;
	}

    private Hashtable getToBeUpdatedProperties(TargetProperties props)
	{
		// Maps the name of each non-null, non-dynamic property to its value.
		Hashtable toBeUpdated = new Hashtable();
		props.elements();

		int i = 0;

		for(Enumeration e = props.elements(); e.hasMoreElements(); )
		{
			TargetProperty prop = (TargetProperty)e.nextElement();

			if ((prop == null) || prop.isDynamic())
			{
				continue;
			}

			toBeUpdated.put(prop.getName(), props.getValue(prop.getName()));
		}

		return toBeUpdated;
	}


	public static void removeEmdUrlsNHosts(List<String> emdUrls, Vector hosts, Vector removeEmdUrls)
	{
		// Removes each listed URL and the host at the same index. Example: URLs [a,b,c], hosts
		// [h1,h2,h3], remove [b] gives [a,c] and [h1,h3]. URLs not found are skipped, only the
		// first occurrence goes, and a null argument makes it a no-op.
		if ((emdUrls != null) && (hosts != null) && (removeEmdUrls != null))
		{
			for (int i = 0; i < removeEmdUrls.size(); i++)
			{
				String tmpUrl = (String)removeEmdUrls.elementAt(i);
				int ind = emdUrls.indexOf(tmpUrl);

				if (ind >= 0)
				{
					emdUrls.remove(ind);
					hosts.remove(ind);
				}
			}
		}
	}


    public void updateProps(ArrayList list, PageInfo pageInfo, Hashtable errors)
	{
		super.updateProps(list, pageInfo, errors);

		// After the base update, every instance again takes the database's credentials and Oracle
		// home.
		for (int i = 0; i < racInstUIList.size(); i++)
		{
			RACInstConfigUI instUI = (RACInstConfigUI)racInstUIList.elementAt(i);
			synchronizeMonUserPasswd(instUI, true);
			synchronizeOracleHome(instUI);
		}
	}


	/**
	 * Sets the current locale of the DBConfig object to the user
	 * preference
	 */
	public void setClientLocale(Locale locale)
	{
		m_clientLocale = locale;
	}


	/**
	 * Returns the locale of the DBConfig object
	 */
	public Locale getClientLocale()
	{
		// Falls back to the JVM default locale until a client locale is set.
		Locale locale = m_clientLocale;

		if (null == locale)
		{
			locale = Locale.getDefault();
		}

		return locale;
	}


	/**
	 * Get the resource bundle using current locale and the resource class
	 * name.
	 */
	ResourceBundle getBundle(String className)
	{
		// Looks the bundle up with the client locale; the servlet constructor instead takes the
		// main bundle from NLSUtil with the request.
		return ResourceBundle.getBundle(className, getClientLocale());
	}


	public void setDbmPassword(String password) {
		// Also stores the password as the monitoring password on the configuration object; any
		// exception there is ignored.
		super.setDbmPassword(password);
		try {
			((RACDBConfigObject)m_dbconfigObj).setMonPassword(password);
		} catch(Exception e) {
			;
		}
	}
	
	public boolean getIsEditDisabled() {
		return !m_isEditable;
	}

	/**
	 * Learns how one dotted string is built into another, counts each pattern, and replays the
	 * most frequent pattern on new input through MessageFormat.
	 */
	public class StringMatchGen {
	 private TreeMap<String, Integer> strPtrns = new TreeMap<String, Integer>();
	
	 public void consumePattern(String fromStr, String toStr){
	 // Each dot-separated segment of fromStr found in toStr is replaced everywhere by {i}.
	 // Example: from "node1.dom" to "node1-vip.dom" gives "{0}-vip.{1}". Segments are used as
	 // regular expressions, and a pair with no shared segment adds nothing.
	 String[] pts = fromStr.split("[.]");
	 String ptrnStr = toStr.trim();  
	 boolean match = false;
	 for(int i = 0;i<pts.length;i++) {
	 if (ptrnStr.contains(pts[i])) {
	 ptrnStr = ptrnStr.replaceAll(pts[i],"{"+ i+"}");
	 match = true;
	 }
	 }
	 if (match) {
	 addStringPattren(ptrnStr);
	 }
	 }
	
	 private void addStringPattren(String ptrnStr) {
	 if (strPtrns.containsKey(ptrnStr)){
	 strPtrns.put(ptrnStr, strPtrns.get(ptrnStr)+1);
	 } else {
	 strPtrns.put(ptrnStr,1);
	 }
	 }
	
	 /**
	  * Picks the pattern with the highest count; on a tie the strict comparison keeps the first
	  * key in TreeMap order. Returns null when nothing was learned.
	  */
	 private String getPattern() {
		 if(strPtrns.isEmpty()) return null;
	 String ptrn = strPtrns.firstKey();
	 int count = strPtrns.get(ptrn);
	 for(String key: strPtrns.keySet()) {
	 if(strPtrns.get(key) > count) {
	 ptrn = key;
	 count = strPtrns.get(key);
	 }
	 }
	 return ptrn;
	 }
	
	 public String generateString(String inputStr){
	 String pattren = getPattern();
	 if(pattren == null) pattren = inputStr;
	 // Example: pattern "{0}-vip.{1}" and input "node3.dom" give "node3-vip.dom". With no pattern
	 // the input is formatted with its own segments.
	 return MessageFormat.format(pattren,(Object[])inputStr.trim().split("[.]"));
	 }
	 
	 public void clearPatterns(){
		 // Forgets every learned pattern and count.
		 strPtrns.clear();
	 }
	}
}
