/*
 * Backs a page for starting, stopping and changing node roles of cluster CRS. It loads the node
 * list through a remote query and builds crsctl command strings. Each command is sent through the
 * inherited remote operation, either plainly or through the su variant that also carries the host
 * user and password. Most command methods reset m_remoteOpResults first and read it back
 * afterwards; the node list and the table are built lazily on first use. Callers set the selected
 * nodes, the role map, the restart option and the node-to-host map before calling the matching
 * action.
 */
package oracle.sysman.has.stateChange;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.has.HASBaseObject;
import oracle.sysman.has.util.HASConstants;
import oracle.sysman.has.util.HASUtil;
import oracle.sysman.has.util.StateChangeXMLParser;

public class StateChangeObject extends HASBaseObject
{

private static Log4jLogger s_log = Log4jLogger.getInstance("em.has");

ResourceBundle m_scBundle;
private StateChangeTable m_scTable;
private Vector m_crsNodes;
private Vector m_selectedCRSNodes;
private HashMap<String, String> m_nodeToHostMap;
private HashMap<String, HASConstants.NodeRole> m_newConfiguredNodeRoleMap;
private boolean m_showRimNodes;
private boolean m_restartCRSOption;
private boolean m_useSUForRoot;
private UIMode m_uiMode;
EMSecurityContext m_sc;

public EMSecurityContext getM_sc() {
	return m_sc;
}

public void setNodeToHostMap(HashMap m_nodeToHostMap) {
	this.m_nodeToHostMap = m_nodeToHostMap;
}

public HashMap getNodeToHostMap() {
	return m_nodeToHostMap;
}

/**
 * Picks the page mode; its two values choose between the start/stop view and the change-role view.
 */
public static enum UIMode {
	STARTUP_SHUTDOWN, CHANGE_NODE_ROLE;

	/**
	 * Matches the name without regard to case; a null or unknown name falls back to
	 * STARTUP_SHUTDOWN, because equalsIgnoreCase returns false for null.
	 */
	public static UIMode getMode(String uiMode) {
		for (UIMode mode : values()) {
			if (mode.toString().equalsIgnoreCase(uiMode)) { return mode; }
		}
		return STARTUP_SHUTDOWN;
	}
}

/**
 * Starts in STARTUP_SHUTDOWN mode and takes the security context current at construction.
 */
public StateChangeObject(PageInfo pageInfo, ResourceBundle rb)
{
	super(pageInfo);
	m_scBundle = rb;
	m_uiMode = UIMode.STARTUP_SHUTDOWN;
    m_sc = EMSecurityContext.getSecurityContext();
}

public boolean isDbconsoleEnv() {
	return EMServletUtil.isEmbeddedDBConsoleMode();
}

public String getDbconsoleEnv() {
	return isDbconsoleEnv() ? "true" : "false";
}

public SimpleTableUIDataSource getTableDataSource()
{
	return m_scTable;
}

public void setStateChangeTable(StateChangeTable t)
{
	m_scTable = t;
}

public void resetStateChangeTable()
{
	m_scTable = null;
}

/**
 * Builds the table on first use; resetStateChangeTable and toggleRimNodes clear it so that the
 * next call builds a fresh one.
 */
public StateChangeTable getStateChangeTable()
{
	if (m_scTable == null)
	{
		m_scTable = new StateChangeTable(this, m_scBundle, m_sdkBundle, false);
		m_scTable.setLocale(this.getLocale());
	}
	return m_scTable;
}

/**
 * Runs the remote node query only once, while m_crsNodes is still null.
 */
protected Vector getStateChangeList() {
	if (m_crsNodes == null) {
		initStateChangeList();
	}
	return m_crsNodes;
}

public void setSelectedCRSNodes(Vector selectedCRSNodes) {
	m_selectedCRSNodes = selectedCRSNodes;
}

public Vector getSelectedCRSNodes() {
	return m_selectedCRSNodes;
}

public HashMap<String, HASConstants.NodeRole> getNewConfiguredNodeRoleMap() {
	return m_newConfiguredNodeRoleMap;
}

public void setNewConfiguredNodeRoleMap(HashMap<String, HASConstants.NodeRole> newConfiguredNodeRoleMap) {
	this.m_newConfiguredNodeRoleMap = newConfiguredNodeRoleMap;
}

public void setShowRimNodes(boolean showRimNodes) {
	m_showRimNodes = showRimNodes;
}

public boolean isShowRimNodes() {
	return m_showRimNodes;
}

public void setRestartCRSOption(boolean restartCRSOption) {
	m_restartCRSOption = restartCRSOption;
}

public boolean isRestartCRSOption() {
	return m_restartCRSOption;
}

/**
 * Only discards the table; the rebuild happens on the next getStateChangeTable call.
 */
public void toggleRimNodes()
{
	m_scTable = null;
}

public void setUseSUForRoot(boolean b)
{
	/* run CRS commands as the root user via su */
	m_useSUForRoot = b;
}

public void setUiMode(UIMode uiMode) {
	this.m_uiMode = uiMode;
}

public void setUiMode(String uiMode) {
	this.m_uiMode = UIMode.getMode(uiMode);
}

public String getUiMode() {
	return m_uiMode.toString();
}

public UIMode getUiModeValue() {
	return m_uiMode;
}

public boolean isChangeRoleMode() {
	return UIMode.CHANGE_NODE_ROLE == m_uiMode;
}

public boolean isStartShutMode() {
	return UIMode.STARTUP_SHUTDOWN == m_uiMode;
}

public void initStateChangeList()
{
	if (s_log.isDebugEnabled())
		s_log.debug("initStateChangeList(): IN");
	// Existing results are kept when this is a reload after a remote operation, so that
	// operation's messages survive the refresh.
	if (!isInitAfterRemoteOp())
		this.m_remoteOpResults = new Hashtable();
	m_crsNodes = new Vector();
	// Opens the private repository connection lazily and reuses one that is already set.
	if (getPrivateRepConn() == null)
		setPrivateRepConn(HASUtil.getPrivateRepConnection(getPageInfo()));
	remoteOperation("&hasadm_main('hasadm_allnodes_with_crsstatus'); \n", true);
	// Parses m_xmlDocumentContents together with the results into m_crsNodes.
	StateChangeXMLParser scp = new StateChangeXMLParser(m_xmlDocumentContents, m_remoteOpResults, m_hasBundle, m_isBigCluster, getTargetName());
	scp.populateTableData(m_crsNodes);
	// On a big cluster the table is also filtered by node role, which builds the table if none
	// exists.
	if (m_isBigCluster)
		getStateChangeTable().filterByNodeRole();
}

/**
 * Takes its action and node scope from the remote operation name through getStartStopCommand().
 */
public void startStopCRS()
{
	m_remoteOpResults = new Hashtable();
	String crsCommand = getStartStopCommand();
	if (s_log.isDebugEnabled())
		s_log.debug("startStopCRS(): CRS command = " + crsCommand);
	if (this.m_useSUForRoot)
		remoteOperation("&hasadm_main('hasadm_run_crs_command_su','" + quotePerlLiteral(getHostUser()) + "','" + quotePerlLiteral(getHostPassword()) + "','" + quotePerlLiteral(crsCommand) + "'); \n", false);
	else
		remoteOperation("&hasadm_main('hasadm_run_crs_command','" + quotePerlLiteral(crsCommand) + "'); \n", false);
	commandSucceeded();
}

public void startStopCRS(String action, Vector selectedCRSNodes)
{
	m_remoteOpResults = new Hashtable();
	String cmd = getStartStopCommand(action, selectedCRSNodes);
	if (s_log.isDebugEnabled())
		s_log.debug("startStopCRS(): CRS command = " + cmd);
	if (this.m_useSUForRoot)
		remoteOperation("&hasadm_main('hasadm_run_crs_command_su','" + quotePerlLiteral(getHostUser()) + "','" + quotePerlLiteral(getHostPassword()) + "','" + quotePerlLiteral(cmd) + "'); \n", false);
	else
		remoteOperation("&hasadm_main('hasadm_run_crs_command','" + quotePerlLiteral(cmd) + "'); \n", false);
	commandSucceeded();
}

/**
 * Unlike the other command methods, this one does not reset m_remoteOpResults. It sends the
 * command to the named host target instead of the default target.
 */
public void restartNodeCRS(String hostName, String hostType)
{
	String cmd = this.getRestartNodeCRSCommand(false);
	if (s_log.isDebugEnabled())
		s_log.debug("restartNodeCRS(): CRS command = " + cmd);
	if (this.m_useSUForRoot)
		remoteOperationOnTarget("&hasadm_main('hasadm_run_crs_command_su','" + quotePerlLiteral(getHostUser()) + "','" + quotePerlLiteral(getHostPassword()) + "','" + quotePerlLiteral(cmd) + "'); \n", false, hostName, hostType);
	else
		remoteOperationOnTarget("&hasadm_main('hasadm_run_crs_command','" + quotePerlLiteral(cmd) + "'); \n", false, hostName, hostType);
}

/**
 * Escapes backslashes before quotes, so the backslash added in front of a quote is not doubled:
 * it's becomes it\'s and a\b becomes a\\b. A null value becomes the text "null".
 */
private static String quotePerlLiteral(String value)
{
	return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
}

/* Restarts CRS on each given node's host under the supplied security context. */
private class restartNodeCRSThread
{
	private HashMap<String, String> nodeHostMap;
	private Vector<String> nodesToRestart;
	private EMSecurityContext secContext;

	public restartNodeCRSThread(HashMap<String, String> myNodeHostMap, Vector<String> myNodestoRestart, EMSecurityContext sc)
	{
		nodeHostMap = myNodeHostMap;
		nodesToRestart = myNodestoRestart;
		secContext = sc;
		// start() is called from the constructor and runs on the caller's thread, so construction
		// returns only after every restart has been attempted.
		start();
	}

	public void start()
	{
		try
		{
			// Installs the captured security context before the remote calls.
			EMSecurityContext.setSecurityContext(secContext);

			for (String node : nodesToRestart)
			{
				// A node missing from the map yields a null host target, which is passed on as it
				// is.
				String hostTarget = nodeHostMap.get(node);
				restartNodeCRS(hostTarget, "host");
			}
		}
		catch (Exception e)
		{
			s_log.error(e.toString(), e);
		}
	}
}

public String getStartStopCommand()
{
	// An operation name containing "Start" gives start, and anything else gives stop. A name
	// containing "All" passes null nodes, which produces -all.
	return getStartStopCommand(getRemoteOperation().indexOf("Start") != -1 ? "start" : "stop", getRemoteOperation().indexOf("All") != -1 ? null
			: m_selectedCRSNodes);
}

public String getStartStopCommand(String action, Vector selectedCRSNodes)
{
	StringBuffer cmd = new StringBuffer("crsctl ");
	cmd.append(action);
	cmd.append(" clusterware ");
	// A null or empty node list gives, for example, "crsctl stop clusterware -all". Otherwise -n
	// is followed by the node names joined by HASUtil with a space.
	cmd.append((selectedCRSNodes == null) || selectedCRSNodes.isEmpty() ? "-all"
			: "-n " + HASUtil.getDelimeterSeparatedStringFromCollection(selectedCRSNodes, " "));
	return cmd.toString();
}

/**
 * With force false this gives "crsctl stop crs ;crsctl start crs ;", so the stop and the start run
 * as one command string.
 */
public String getRestartNodeCRSCommand(boolean force)
{
	StringBuffer cmd = new StringBuffer("crsctl stop crs ");
	if (force)
		cmd.append(" -f ");
	cmd.append(";");
	cmd.append("crsctl start crs ");
	if (force)
		cmd.append(" -f ");
	cmd.append(";");
	return cmd.toString();
}

private String getSetNodeRoleCmd(String nodeName, HASConstants.NodeRole newNodeRole)
{
	return "crsctl set node role " + newNodeRole.getInternalString() + " -node " + nodeName;
}

/**
 * For two role entries the result is "cmdA; cmdB": the final "; " is cut off. The order follows
 * HashMap iteration.
 */
public String getChangeNodeRoleCmdForUIDisplay()
{
	if (s_log.isDebugEnabled())
		s_log.debug("getChangeNodeRoleCmdForUIDisplay(): IN");
	if ((m_newConfiguredNodeRoleMap == null) || m_newConfiguredNodeRoleMap.isEmpty())
		return "";
	StringBuffer cmd = new StringBuffer();
	for (Map.Entry<String, HASConstants.NodeRole> newNodeRoleSet : m_newConfiguredNodeRoleMap.entrySet())
	{
		cmd.append(getSetNodeRoleCmd(newNodeRoleSet.getKey(), newNodeRoleSet.getValue()));
		cmd.append("; ");
	}
	return cmd.substring(0, cmd.length() - 2).toString();
}

/**
 * Sends one node's role change with fresh results, so the caller can read that node's outcome
 * alone.
 */
private void changeNodeRole(String nodeName, HASConstants.NodeRole newNodeRole)
{
	m_remoteOpResults = new Hashtable();
	String cmd = getSetNodeRoleCmd(nodeName, newNodeRole);
	if (s_log.isDebugEnabled())
	{
		s_log.debug("changeNodeRole(): CRS command = " + cmd);
	}
	if (this.m_useSUForRoot)
		remoteOperation("&hasadm_main('hasadm_run_crs_command_su','" + quotePerlLiteral(getHostUser()) + "','" + quotePerlLiteral(getHostPassword()) + "','" + quotePerlLiteral(cmd) + "'); \n", false);
	else
		remoteOperation("&hasadm_main('hasadm_run_crs_command','" + quotePerlLiteral(cmd) + "'); \n", false);
	commandSucceeded();
}

public void changeNodeRole()
{
	if (s_log.isDebugEnabled())
		s_log.debug("changeNodeRole(): IN");

	if ((m_newConfiguredNodeRoleMap == null) || m_newConfiguredNodeRoleMap.isEmpty())
	{
		s_log.info("changeNodeRole(): No nodes selected for changing node role.");
		return;
	}
	try
	{
		Hashtable consolidatedError = new Hashtable();

		for (Map.Entry<String, HASConstants.NodeRole> nodeRoleSet : m_newConfiguredNodeRoleMap.entrySet())
		{
			// The error state is cleared before each node so that one node's failure does not mark
			// the next.
			resetErrorMessage();
			changeNodeRole(nodeRoleSet.getKey(), nodeRoleSet.getValue());
			// Removing "messageType" both tests for an error and keeps that key out of the error
			// text built below.
			if ((m_remoteOpResults != null) && !m_remoteOpResults.isEmpty() && "error".equalsIgnoreCase(m_remoteOpResults.remove("messageType")))
			{
				StringBuffer errMsg = new StringBuffer();
				for (Map.Entry<String, String> err : m_remoteOpResults.entrySet())
				{
					errMsg.append(err.getKey() + ": " + err.getValue() + ", ");
				}
				// Drops the trailing ", ". If the error result held nothing but "messageType",
				// errMsg is empty and is recorded as it is, so the node still counts as failed.
				consolidatedError.put(nodeRoleSet.getKey(), errMsg.length() >= 2 ? errMsg.substring(0, errMsg.length() - 2) : errMsg.toString());
			}

		}

		// Only nodes without a recorded error are restarted; node names are compared without
		// regard to case. The restarts run after all role changes have been sent.
		if (isRestartCRSOption())
		{
			if (s_log.isDebugEnabled())
				s_log.debug("changeNodeRole(): Restarting crs after changing node role.");
			Vector<String> nodesToRestart = new Vector<String>();
			for (Map.Entry<String, HASConstants.NodeRole> nodeRoleSet : m_newConfiguredNodeRoleMap.entrySet())
			{
				String nodeName = nodeRoleSet.getKey();
				boolean selToRestart = true;

				for (Enumeration keys = consolidatedError.keys(); keys.hasMoreElements();)
				{
					String key = (String) keys.nextElement();
					if (nodeName.equalsIgnoreCase(key))
					{
						selToRestart = false;
						break;
					}
				}
				if (selToRestart)
				{
					nodesToRestart.add(nodeName);
				}
			}
			if ((nodesToRestart == null) || nodesToRestart.isEmpty())
			{
				if (s_log.isDebugEnabled())
					s_log.debug("changeNodeRole(): No nodes selected for restarting crs.");
			}
			else
			{
				resetErrorMessage();
				// Passes the current security context and the node-to-host map, which must already
				// be set.
				new restartNodeCRSThread(this.getNodeToHostMap(), nodesToRestart, EMSecurityContext.getSecurityContext());
			}
		}
		// If any node failed, the results hold only the per-node errors plus messageType "error",
		// and nodes that succeeded are not reported.
		if ((consolidatedError != null) && !consolidatedError.isEmpty())
		{
			m_remoteOpResults = consolidatedError;
			m_remoteOpResults.put("messageType", "error");
		}
		else
		{
			String nodes = "";
			for (String nodeName : m_newConfiguredNodeRoleMap.keySet())
			{
				nodes += nodeName + ", ";
			}
			// Cuts the trailing ", " so that nodes n1 and n2 read "n1, n2". The map holds at least
			// one entry, because of the early return above.
			nodes = nodes.substring(0, nodes.length() - 2);
			String msg = "";
			if (isRestartCRSOption())
			{
				msg = MessageFormat.format(m_scBundle.getString("SUCCESS_MSG_CHANGE_NODE_ROLE_AND_RESTART"), nodes);
			}
			else
			{
				msg = MessageFormat.format(m_scBundle.getString("SUCCESS_MSG_CHANGE_NODE_ROLE"), nodes);
			}
			resetErrorMessage();
			// The results are replaced by a single info entry keyed by the localized SUCCESS
			// label.
			m_remoteOpResults = new Hashtable();
			m_remoteOpResults.put("messageType", "info");
			m_remoteOpResults.put(m_scBundle.getString("SUCCESS"), msg);
		}
	}
	catch (Exception ex)
	{
		s_log.error(ex.toString(), ex);
	}
}

}
