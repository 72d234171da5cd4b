package oracle.sysman.has.serverGroups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.has.HASBaseObject;
import oracle.sysman.has.util.HASUtil;
import oracle.sysman.has.util.SAXServerGroupsXMLParser;

/**
 * Bean behind the server pools pages of a cluster: loads the server pools and servers from
 * Oracle Clusterware, holds the selection and the form being edited, and builds and runs the
 * crsctl / srvctl commands that add, modify, remove and evaluate server pools and relocate
 * servers. The processing steps (initServerGroupsList, addEditSG, removeSG, relocateServers and
 * their evaluate forms) are run by the progress page.
 * <p>
 * The Free and Generic pools, and the pools of admin managed databases (children of Generic), are
 * Oracle internal pools; they are shown only when asked for.
 */
public class ServerGroupsObject extends HASBaseObject
{
	private static final String FREE_POOL = "Free";
	private static final String GENERIC_POOL = "Generic";
	private static final String ORA_PREFIX = "ora.";
	private static final String REMOVE_PARENT = "removeExisting";

	/** Server pools bundle (ServerGroupsMsg). */
	private ResourceBundle m_sgBundle;

	/** Every server pool of the cluster, internal ones included; null until loaded. */
	private Vector<ServerGroup> m_sgList = null;

	/** Server names of the cluster. */
	private Vector<String> m_allServers = new Vector<String>();

	/** Names of every server pool, for the parent pool choice of the form. */
	private Vector<String> m_allServerGroups = new Vector<String>();

	private SGTreeDS m_sgTreeDS = null;
	private ServerGroupsTable m_sgTable = null;
	private SelectSGDS m_selectSGDS = null;
	private String m_searchCriteria = null;

	/**
	 * Selected pools: their names for removal, ServerGroup objects for view and edit, or the form
	 * bean (AddSGBean) for add and edit.
	 */
	private Vector m_selectedSGs = null;

	/** The pool being edited, as loaded. */
	private ServerGroup m_originalEntity = null;

	private Boolean m_showInternalPools = null;

	private Vector<String> m_crsAdminUsers = null;

	private ChoiceBean m_exclusiveGroupsCB = null;

	private String m_relocateCommand = null;

	private boolean m_useWhyifOption = false;
	private boolean m_isEnabledWhyifOption = false;

	public ServerGroupsObject(PageInfo pageInfo, ResourceBundle sgBundle)
	{
		super(pageInfo);
		m_sgBundle = sgBundle;
	}

	@Override
	public SimpleTableUIDataSource getTableDataSource()
	{
		return getServerGroupsTable();
	}

	//--------------------------------------------------------------------------------------------
	// Loading
	//--------------------------------------------------------------------------------------------

	/**
	 * Loads the server pools of the cluster with their configuration and active servers.
	 */
	public void initServerGroupsList()
	{
		if (!isInitAfterRemoteOp() || m_remoteOpResults == null)
		{
			m_remoteOpResults = new Hashtable();
		}

		long t1 = System.currentTimeMillis();
		remoteOperation("&hasadm_main('hasadm_run_crs_command','emcrsp em config -e server_pool -b all'); \n", true);
		setRefreshTime();

		Vector<ServerGroup> sgList = new Vector<ServerGroup>();
		SAXServerGroupsXMLParser parser = new SAXServerGroupsXMLParser(m_xmlDocumentContents,
				m_remoteOpResults, m_hasBundle);
		parser.readAndParse(sgList);

		for (ServerGroup sg : sgList)
		{
			sg.setHasBundle(m_sgBundle);
			sg.setTargetName(getTargetName());
			sg.setTargetType(getTargetType());
			sg.setIsServerPool(true);
			sg.setIsPolicyManagedPool(!isAdminManagedPool(sg));
		}
		m_sgList = sgList;

		HASUtil.debug("++++ Time to load server pools: " + ((System.currentTimeMillis() - t1) / 1000) + " secs");

		// Views built on the old list are rebuilt on next use.
		resetViews();
		m_allServerGroups = new Vector<String>();
	}

	/**
	 * Reads the users allowed to administer Oracle Clusterware (crsctl query crs administrator).
	 */
	public void initializeCRSAdmins()
	{
		Hashtable previousResults = m_remoteOpResults;
		String previousMsg = m_errMsg;
		m_remoteOpResults = new Hashtable();
		m_errMsg = "";

		remoteOperation("&hasadm_main('hasadm_run_crs_command','crsctl query crs administrator'); \n", false);

		Vector<String> admins = new Vector<String>();
		boolean failed = "error".equals(m_remoteOpResults.get("messageType"));
		if (!failed && HASUtil.isProperString(m_errMsg))
		{
			for (String line : m_errMsg.split("\\r?\\n"))
			{
				int colon = line.indexOf(':');
				if (colon < 0 || line.indexOf("Administrator") < 0)
				{
					continue;
				}
				for (String user : line.substring(colon + 1).trim().split("[\\s,]+"))
				{
					if (HASUtil.isProperString(user) && !admins.contains(user))
					{
						admins.add(user);
					}
				}
			}
		}
		m_crsAdminUsers = admins;

		m_remoteOpResults = previousResults;
		m_errMsg = previousMsg;
	}

	/**
	 * Loads the names of the servers (nodes) of the cluster.
	 */
	public void initializeServers()
	{
		Hashtable previousResults = m_remoteOpResults;
		String previousMsg = m_errMsg;
		m_remoteOpResults = new Hashtable();
		m_errMsg = "";

		remoteOperation("&hasadm_main('hasadm_nodes',''); \n", false);

		Vector<String> servers = new Vector<String>();
		if (HASUtil.isProperString(m_errMsg))
		{
			for (String line : m_errMsg.split("\\r?\\n"))
			{
				if (line.startsWith("em_result="))
				{
					for (String server : line.substring("em_result=".length()).split(","))
					{
						if (HASUtil.isProperString(server) && !servers.contains(server.trim()))
						{
							servers.add(server.trim());
						}
					}
				}
			}
		}
		m_allServers = servers;

		m_remoteOpResults = previousResults;
		m_errMsg = previousMsg;
	}

	/**
	 * Fills the names of every server pool, for the parent pool choice of the form.
	 */
	public void initializeAllServerGroups()
	{
		Vector<String> names = new Vector<String>();
		for (ServerGroup sg : getAllServerGroupsList())
		{
			names.add(sg.getName());
		}
		m_allServerGroups = names;
	}

	public void resetAllServerGroups()
	{
		m_allServerGroups = new Vector<String>();
	}

	/**
	 * Builds the choice of the exclusive pool groups (EXCLUSIVE_POOLS values) already in use.
	 */
	public void initializeExclusiveGroups()
	{
		ChoiceBean cb = new ChoiceBean("eg");
		Set<String> groups = new LinkedHashSet<String>();
		for (ServerGroup sg : getAllServerGroupsList())
		{
			if (HASUtil.isProperString(sg.getExclusiveGroups()))
			{
				groups.add(sg.getExclusiveGroups().trim());
			}
		}
		List<String> sorted = new ArrayList<String>(groups);
		Collections.sort(sorted);
		for (String group : sorted)
		{
			cb.addIndexedChild(new OptionBean(group, group));
		}
		m_exclusiveGroupsCB = cb;
	}

	public ChoiceBean getExclusiveGroupsCB()
	{
		return m_exclusiveGroupsCB;
	}

	public void resetExclusiveGroupsCB()
	{
		m_exclusiveGroupsCB = null;
	}

	/**
	 * Selects, in the exclusive groups choice, the group the form already has.
	 */
	public void setSelectedExclusiveGroupsCB(AddSGBean addBean)
	{
		if (m_exclusiveGroupsCB != null && addBean != null
				&& HASUtil.isProperString(addBean.getExistingExclusiveGroups()))
		{
			m_exclusiveGroupsCB.setSelectedValue(addBean.getExistingExclusiveGroups());
		}
	}

	//--------------------------------------------------------------------------------------------
	// Lists and lookups
	//--------------------------------------------------------------------------------------------

	/**
	 * Every server pool of the cluster, internal ones included; loaded on first use.
	 */
	public Vector<ServerGroup> getAllServerGroupsList()
	{
		if (m_sgList == null)
		{
			initServerGroupsList();
		}
		return m_sgList;
	}

	/**
	 * The server pools shown: every pool when internal pools are shown, else the pools that are
	 * not Oracle internal.
	 */
	public Vector<ServerGroup> getServerGroupsList()
	{
		Vector<ServerGroup> all = getAllServerGroupsList();
		if (getShowInternalPools())
		{
			return all;
		}
		Vector<ServerGroup> shown = new Vector<ServerGroup>();
		for (ServerGroup sg : all)
		{
			if (!isInternalPool(sg))
			{
				shown.add(sg);
			}
		}
		return shown;
	}

	/**
	 * Names of every server pool; empty until initializeAllServerGroups runs.
	 */
	public Vector<String> getAllServerGroups()
	{
		return m_allServerGroups;
	}

	/**
	 * Names of the servers of the cluster; empty until initializeServers runs.
	 */
	public Vector<String> getAllServers()
	{
		return m_allServers;
	}

	/**
	 * The pool of the given name among every pool, internal ones included; null if none.
	 */
	public ServerGroup getSGByName(String sgName)
	{
		if (sgName == null)
		{
			return null;
		}
		for (ServerGroup sg : getAllServerGroupsList())
		{
			if (sgName.equals(sg.getName()))
			{
				return sg;
			}
		}
		return null;
	}

	/**
	 * The pool of the given name; null if none.
	 */
	public ServerGroup getServerGroupByName(String sgName)
	{
		return getSGByName(sgName);
	}

	/**
	 * Child pools by parent pool name, for the pools shown.
	 */
	public Hashtable<String, Vector<String>> getParentGroupsMap()
	{
		Hashtable<String, Vector<String>> map = new Hashtable<String, Vector<String>>();
		for (ServerGroup sg : getServerGroupsList())
		{
			String parents = sg.getParentGroups();
			if (!HASUtil.isProperString(parents))
			{
				continue;
			}
			for (String parent : parents.trim().split("[\\s,]+"))
			{
				if (!HASUtil.isProperString(parent))
				{
					continue;
				}
				Vector<String> children = map.get(parent);
				if (children == null)
				{
					children = new Vector<String>();
					map.put(parent, children);
				}
				if (!children.contains(sg.getName()))
				{
					children.add(sg.getName());
				}
			}
		}
		return map;
	}

	/**
	 * Number of servers in the Free pool.
	 */
	public int getFreeServerPoolSize()
	{
		ServerGroup free = getSGByName(FREE_POOL);
		return (free == null) ? 0 : free.getActiveServersSize();
	}

	/**
	 * Whether two comma separated server lists hold the same servers, in any order.
	 */
	public boolean areServersSame(String servers1, String servers2)
	{
		return toServerSet(servers1).equals(toServerSet(servers2));
	}

	private static Set<String> toServerSet(String servers)
	{
		Set<String> set = new java.util.TreeSet<String>();
		if (servers != null)
		{
			for (String server : servers.split(","))
			{
				if (HASUtil.isProperString(server))
				{
					set.add(server.trim());
				}
			}
		}
		return set;
	}

	//--------------------------------------------------------------------------------------------
	// Views
	//--------------------------------------------------------------------------------------------

	public SGTreeDS getSGTreeDS()
	{
		if (m_sgTreeDS == null)
		{
			m_sgTreeDS = new SGTreeDS(this, m_sgBundle, m_sdkBundle, false);
		}
		return m_sgTreeDS;
	}

	public ServerGroupsTable getServerGroupsTable()
	{
		if (m_sgTable == null)
		{
			m_sgTable = new ServerGroupsTable(this, m_sgBundle, m_sdkBundle);
		}
		return m_sgTable;
	}

	public SelectSGDS getSelectSGDS()
	{
		if (m_selectSGDS == null)
		{
			m_selectSGDS = new SelectSGDS(this, m_sgBundle, m_sdkBundle, true);
		}
		return m_selectSGDS;
	}

	public void setSearchCriteria(String searchCriteria)
	{
		m_searchCriteria = searchCriteria;
	}

	public String getSearchCriteria()
	{
		return m_searchCriteria;
	}

	/**
	 * Filters the pool selection table by the search criteria; no criteria shows every pool.
	 */
	public void search(String pageDefName)
	{
		SelectSGDS ds = getSelectSGDS();
		if (!HASUtil.isProperString(m_searchCriteria))
		{
			ds.setFilteredResultToFullResult();
		}
		else
		{
			ds.searchAndFilter(m_searchCriteria);
		}
	}

	public boolean getShowInternalPools()
	{
		return (m_showInternalPools != null) && m_showInternalPools.booleanValue();
	}

	/**
	 * @return the choice made, or null when none was made yet
	 */
	public Boolean getShowInternalPoolsValue()
	{
		return m_showInternalPools;
	}

	public void setShowInternalPools(boolean showInternalPools)
	{
		m_showInternalPools = Boolean.valueOf(showInternalPools);
	}

	/**
	 * Rebuilds the views after the internal pools were shown or hidden.
	 */
	public void toggleInternalPools()
	{
		resetViews();
	}

	private void resetViews()
	{
		m_sgTreeDS = null;
		m_sgTable = null;
		m_selectSGDS = null;
	}

	//--------------------------------------------------------------------------------------------
	// Selection and form
	//--------------------------------------------------------------------------------------------

	public Vector getSelectedSGs()
	{
		return m_selectedSGs;
	}

	public void setSelectedSGs(Vector selectedSGs)
	{
		m_selectedSGs = selectedSGs;
	}

	public ServerGroup getOriginalEntity()
	{
		return m_originalEntity;
	}

	public void setOriginalEntity(ServerGroup originalEntity)
	{
		m_originalEntity = originalEntity;
	}

	public Vector<String> getCRSAdminUsers()
	{
		return m_crsAdminUsers;
	}

	public void setCRSAdminUsers(Vector<String> crsAdminUsers)
	{
		m_crsAdminUsers = crsAdminUsers;
	}

	public void setRelocateCommand(String relocateCommand)
	{
		m_relocateCommand = relocateCommand;
	}

	public String getRelocateCommand()
	{
		return m_relocateCommand;
	}

	public boolean useWhyifOption()
	{
		return m_useWhyifOption;
	}

	public void setUseWhyifOption(boolean useWhyifOption)
	{
		m_useWhyifOption = useWhyifOption;
	}

	public boolean getIsEnabledWhyifOption()
	{
		return m_isEnabledWhyifOption;
	}

	public void setIsEnabledWhyifOption(boolean isEnabledWhyifOption)
	{
		m_isEnabledWhyifOption = isEnabledWhyifOption;
	}

	//--------------------------------------------------------------------------------------------
	// Commands
	//--------------------------------------------------------------------------------------------

	public String getAddEditCommand()
	{
		return getAddEditCommand(false);
	}

	/**
	 * The command that adds (remote operation ADD_SG) or modifies (EDIT_SG) the pool of the form
	 * bean selected. Pools for Oracle resources (ora.*) are managed with srvctl, other pools with
	 * crsctl; the evaluate form is always a crsctl eval command.
	 *
	 * @param eval whether to build the evaluate (what-if) command
	 * @return the command, or null when no form is selected
	 */
	public String getAddEditCommand(boolean eval)
	{
		AddSGBean addBean = getSelectedForm();
		if (addBean == null)
		{
			return null;
		}
		boolean edit = "EDIT_SG".equals(getRemoteOperation());
		String name = getPoolName(addBean, edit);

		if (!eval && isOraclePool(addBean, name))
		{
			return getSrvctlAddEditCommand(addBean, name, edit);
		}

		StringBuffer sb = new StringBuffer("crsctl ");
		if (eval)
		{
			sb.append("eval ");
		}
		sb.append(edit ? "modify" : "add").append(" serverpool ").append(name);

		List<String> attrs = new ArrayList<String>();
		attrs.add("MIN_SIZE=" + nvl(addBean.getMinSize(), "0"));
		attrs.add("MAX_SIZE=" + nvl(addBean.getMaxSize(), "-1"));
		attrs.add("IMPORTANCE=" + nvl(addBean.getImportance(), "0"));

		String servers = addBean.getServers();
		if (HASUtil.isProperString(servers) || (edit && m_originalEntity != null
				&& HASUtil.isProperString(m_originalEntity.getMembers())))
		{
			attrs.add("SERVER_NAMES=" + nvl(servers, "").trim());
		}

		String parents = getParentPools(addBean);
		if (parents != null)
		{
			attrs.add("PARENT_POOLS=" + parents);
		}

		String exclusive = addBean.getExclusiveGroups();
		if (HASUtil.isProperString(exclusive))
		{
			attrs.add("EXCLUSIVE_POOLS=" + exclusive.trim());
		}

		if (getShowGte12CRSFeature())
		{
			String category = addBean.getServerCategory();
			if (HASUtil.isProperString(category) || (edit && m_originalEntity != null
					&& HASUtil.isProperString(m_originalEntity.getServerCategory())))
			{
				attrs.add("SERVER_CATEGORY=" + nvl(category, "").trim());
			}
		}

		sb.append(" -attr \"").append(HASUtil.convertListToString(attrs, ",")).append("\"");

		if (eval)
		{
			appendEvalOptions(sb);
		}
		else
		{
			appendForceAndIOptions(sb);
		}
		return sb.toString();
	}

	private String getSrvctlAddEditCommand(AddSGBean addBean, String name, boolean edit)
	{
		StringBuffer sb = new StringBuffer("srvctl ");
		sb.append(edit ? "modify" : "add").append(" srvpool -g ").append(stripOraPrefix(name));
		sb.append(" -l ").append(nvl(addBean.getMinSize(), "0"));
		sb.append(" -u ").append(nvl(addBean.getMaxSize(), "-1"));
		sb.append(" -i ").append(nvl(addBean.getImportance(), "0"));
		String servers = addBean.getServers();
		if (HASUtil.isProperString(servers))
		{
			sb.append(" -n ").append(servers.trim().replaceAll("\\s+", ","));
		}
		if (useForceOption())
		{
			sb.append(" -f");
			resetForceOption();
		}
		return sb.toString();
	}

	public String getRemoveCommand()
	{
		return getRemoveCommand(false);
	}

	/**
	 * The command that removes the pools selected (by name). Pools for Oracle resources (ora.*)
	 * are removed with srvctl, one command each; the evaluate form is a crsctl eval command.
	 *
	 * @param eval whether to build the evaluate (what-if) command
	 * @return the command, or null when nothing is selected
	 */
	public String getRemoveCommand(boolean eval)
	{
		List<String> names = getSelectedNames();
		if (names.isEmpty())
		{
			return null;
		}

		if (eval)
		{
			StringBuffer sb = new StringBuffer("crsctl eval delete serverpool ");
			sb.append(HASUtil.convertListToString(names, " "));
			appendEvalOptions(sb);
			return sb.toString();
		}

		List<String> oraclePools = new ArrayList<String>();
		List<String> otherPools = new ArrayList<String>();
		for (String name : names)
		{
			if (name.startsWith(ORA_PREFIX))
			{
				oraclePools.add(name);
			}
			else
			{
				otherPools.add(name);
			}
		}

		boolean force = useForceOption();
		StringBuffer sb = new StringBuffer();
		for (String name : oraclePools)
		{
			if (sb.length() > 0)
			{
				sb.append("; ");
			}
			sb.append("srvctl remove srvpool -g ").append(stripOraPrefix(name));
			if (force)
			{
				sb.append(" -f");
			}
		}
		if (!otherPools.isEmpty())
		{
			if (sb.length() > 0)
			{
				sb.append("; ");
			}
			sb.append("crsctl delete serverpool ").append(HASUtil.convertListToString(otherPools, " "));
			appendForceAndIOptions(sb);
		}
		resetForceOption();
		resetIOption();
		return sb.toString();
	}

	//--------------------------------------------------------------------------------------------
	// Processing steps
	//--------------------------------------------------------------------------------------------

	public void addEditSG()
	{
		runCommand(getAddEditCommand(false));
	}

	public void addEditEvalSG()
	{
		runCommand(getAddEditCommand(true));
	}

	public void removeSG()
	{
		runCommand(getRemoveCommand(false));
	}

	public void removeEvalSG()
	{
		runCommand(getRemoveCommand(true));
	}

	/**
	 * Relocates the servers with the command set by setRelocateCommand.
	 */
	public void relocateServers()
	{
		if (m_relocateCommand == null)
		{
			return;
		}
		StringBuffer sb = new StringBuffer(m_relocateCommand);
		appendForceAndIOptions(sb);
		runCommand(sb.toString());
	}

	/**
	 * Evaluates the relocation with the evaluate command set by setRelocateCommand.
	 */
	public void relocateEvalSG()
	{
		if (m_relocateCommand == null)
		{
			return;
		}
		StringBuffer sb = new StringBuffer(m_relocateCommand);
		appendEvalOptions(sb);
		runCommand(sb.toString());
	}

	/**
	 * Runs a command (several separated by "; ") in the CRS home of the cluster and keeps its
	 * output as the result of the operation.
	 */
	private void runCommand(String command)
	{
		m_remoteOpResults = new Hashtable();
		if (!HASUtil.isProperString(command))
		{
			return;
		}
		for (String cmd : command.split(";\\s*"))
		{
			if (!HASUtil.isProperString(cmd))
			{
				continue;
			}
			HASUtil.debug("ServerGroupsObject command : " + cmd);
			remoteOperation("&hasadm_main('hasadm_run_crs_command','" + quotePerlLiteral(cmd.trim()) + "'); \n", false);
		}
		HASUtil.debug("ServerGroupsObject result : " + m_remoteOpResults);
		commandSucceeded();
	}

	//--------------------------------------------------------------------------------------------
	// Helpers
	//--------------------------------------------------------------------------------------------

	private AddSGBean getSelectedForm()
	{
		if (m_selectedSGs == null || m_selectedSGs.isEmpty())
		{
			return null;
		}
		Object selected = m_selectedSGs.get(0);
		return (selected instanceof AddSGBean) ? (AddSGBean) selected : null;
	}

	private List<String> getSelectedNames()
	{
		List<String> names = new ArrayList<String>();
		if (m_selectedSGs == null)
		{
			return names;
		}
		for (Object selected : m_selectedSGs)
		{
			if (selected instanceof String)
			{
				names.add((String) selected);
			}
			else if (selected instanceof ServerGroup)
			{
				names.add(((ServerGroup) selected).getName());
			}
		}
		return names;
	}

	/**
	 * The pool name: the name of the pool edited, or the name given in the form; a new pool for
	 * Oracle resources gets the ora. prefix.
	 */
	private String getPoolName(AddSGBean addBean, boolean edit)
	{
		if (edit && m_originalEntity != null)
		{
			return m_originalEntity.getName();
		}
		String name = nvl(addBean.getServerGroupName(), "").trim();
		if (addBean.isServerPoolOperation() && !"NonOrcleSPRadio".equals(addBean.getForWhatResources())
				&& !name.startsWith(ORA_PREFIX))
		{
			name = ORA_PREFIX + name;
		}
		return name;
	}

	private boolean isOraclePool(AddSGBean addBean, String name)
	{
		return name.startsWith(ORA_PREFIX) && addBean.isServerPoolOperation();
	}

	/**
	 * The PARENT_POOLS value: the parents chosen, an empty value when the existing parent is to be
	 * removed, or null when the attribute is left out.
	 */
	private String getParentPools(AddSGBean addBean)
	{
		Vector parents = addBean.getSelectedParentGroups();
		if (parents == null || parents.isEmpty())
		{
			return null;
		}
		List<String> names = new ArrayList<String>();
		for (Object parent : parents)
		{
			String name = (String) parent;
			if (REMOVE_PARENT.equals(name))
			{
				return "";
			}
			if (HASUtil.isProperString(name))
			{
				names.add(name.trim());
			}
		}
		return names.isEmpty() ? null : HASUtil.convertListToString(names, " ");
	}

	/**
	 * Evaluate commands take the force option, and the why-if (-explain) option when it was asked
	 * for; each option applies to one command.
	 */
	private void appendEvalOptions(StringBuffer sb)
	{
		if (useForceOption())
		{
			sb.append(" -f");
			resetForceOption();
		}
		if (m_useWhyifOption)
		{
			sb.append(" -explain");
			m_useWhyifOption = false;
		}
	}

	private static boolean isInternalPool(ServerGroup sg)
	{
		return FREE_POOL.equals(sg.getName()) || GENERIC_POOL.equals(sg.getName()) || isAdminManagedPool(sg);
	}

	/**
	 * Pools of admin managed databases are children of the Generic pool.
	 */
	private static boolean isAdminManagedPool(ServerGroup sg)
	{
		if (GENERIC_POOL.equals(sg.getName()))
		{
			return true;
		}
		String parents = sg.getParentGroups();
		if (!HASUtil.isProperString(parents))
		{
			return false;
		}
		for (String parent : parents.trim().split("[\\s,]+"))
		{
			if (GENERIC_POOL.equals(parent))
			{
				return true;
			}
		}
		return false;
	}

	private static String stripOraPrefix(String name)
	{
		return name.startsWith(ORA_PREFIX) ? name.substring(ORA_PREFIX.length()) : name;
	}

	private static String nvl(String value, String dflt)
	{
		return HASUtil.isProperString(value) ? value : dflt;
	}

	/**
	 * Escapes a value for a single-quoted Perl literal.
	 */
	private static String quotePerlLiteral(String value)
	{
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}
}
