/*
 * Builds the Streams topology graph for one database target. initGraph reads the target from the
 * request's graphID, opens a connection to that target and loads its topology through
 * TopologySQLUtil into a TargetTopoInfo. From that info it adds a node for the main database, then
 * a node and an incoming directed link for each source database, then a node and an outgoing
 * directed link for each propagation destination, and finally sets a hierarchical layout. Each add
 * step fetches its own repository connection to fill in EM target names, status and host. If that
 * fetch fails, the nodes are built from the topology data alone.
 */
package oracle.sysman.emo.dist.streams;

import java.awt.Color;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.topo.Attribute;
import oracle.sysman.emSDK.topo.Decoration;
import oracle.sysman.emSDK.topo.Graph;
import oracle.sysman.emSDK.topo.Link;
import oracle.sysman.emSDK.topo.Node;
import oracle.sysman.emSDK.topo.TargetNode;
import oracle.sysman.emSDK.topo.TopoDataSource;
import oracle.sysman.emSDK.topo.TopoManager;
import oracle.sysman.emSDK.topo.layout.HierarchicalLayout;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class StreamsTopoDataSource extends TopoDataSource
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

	public StreamsTopoDataSource()
	{
	}

	/**
	 * The request must be an HttpServletRequest with a session. An IllegalStateException is thrown
	 * when graphID, the target name or type, or the target connection is missing, and a
	 * SQLException from the topology load is wrapped in an EMException. The main node is built
	 * first because both the source and destination steps link to the node it returns.
	 */
	public void initGraph(ServletRequest request, Graph graph) throws EMException
	{
		if(s_log.isDebugEnabled())
			s_log.debug("StreamsTopoDataSource:initGraph IN");

		HttpServletRequest httpSvltReq = (HttpServletRequest)request;
		httpSvltReq.getSession().getServletContext();
		httpSvltReq.getSession();
		TopoManager tm = TopoManager.getInstance(httpSvltReq.getSession().getServletContext());
		// Error texts come from the StreamsMsg bundle in the client's locale, so the messages
		// thrown below are localized.
		ResourceBundle rb =
				ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale((HttpServletRequest) request));
		// reading graphID from servletRequest
		String graphID = request.getParameter("graphID");
		if(graphID == null)
		{
			throw new IllegalStateException(rb.getString("GRAPH_ID_NOT_FOUND"));
		}
		// TopoManager maps the graphID back to the key parameters the graph was opened with; only
		// the "target" and "type" entries are used here.
		Map keyParams = tm.getKeyParamFromGraphID(request, graphID);
		String targetName = (String)keyParams.get("target");
		String targetType = (String)keyParams.get("type");
		if(targetName == null)
		{
			throw new IllegalStateException(rb.getString("TARGET_NAME_NOT_FOUND"));
		}
		if(targetType == null)
		{
			throw new IllegalStateException(rb.getString("TARGET_NAME_NOT_FOUND"));
		}
		// This connection goes to the monitored target itself, not to the repository, and is used
		// only to read the Streams topology.
		EMConnection conn = LoginController.getEMConnection(httpSvltReq, targetName, targetType, 0);

		if(conn == null)
		{
			throw new IllegalStateException(rb.getString("CONN_IS_NULL"));
		}
		TargetTopoInfo targetInfo = null;
		try
		{
			targetInfo = TopologySQLUtil.getInstance().populateTopoInfo(conn, targetName, targetType);
		}
		catch (SQLException sqle)
		{
			throw new EMException(rb.getString("TOPO_DS_INIT_ERROR"), sqle);
		}

		//add the node for the main database first
		TargetNode sourceNode = addNodeForMainDB(httpSvltReq, targetInfo, graph);
		//Add a node for each of the source databases
		//tagged to each propagation source
		addNodesForSourceDB(httpSvltReq, targetInfo, sourceNode, graph);
		//Add a node for each of the destination databases
		//connected to the main database by a database link
		addNodesForDestDB(httpSvltReq, targetInfo, sourceNode, graph);

		HierarchicalLayout layout = new HierarchicalLayout();
		layout.setLayoutDirection(0);
		graph.setLayout(layout);
	}

	/**
	 * The repository lookup writes EM status and host into topoInfo before the node reads them.
	 * Without a repository connection the node gets whatever values populateTopoInfo left in
	 * topoInfo.
	 */
	private TargetNode addNodeForMainDB(HttpServletRequest request, TargetTopoInfo topoInfo, Graph graph)
	{
		Connection reposConn = null;
		try
		{
			reposConn = this.getReposConnection(request);
		}
		catch (SQLException e)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception throw while getting the repos connection " + e.toString());
			}
		}
		if(reposConn != null)
		{
			TopologySQLUtil.getInstance().populateEMTargetInfoForMainDB(topoInfo, reposConn);
		}
		TargetNode targetNode = new TargetNode();
		targetNode.setTextWrap(2);
		targetNode.setTargetType(topoInfo.getTargetType());
		targetNode.setTargetName(topoInfo.getMainDbTarget());
		targetNode.setCurrentStatus(topoInfo.getTargetStatus());
		targetNode.setHostName(topoInfo.getTargetHost());
		targetNode.setLabel(topoInfo.getMainDbTarget());
		// The GUID is the target name followed by the type, e.g. "orcl" and "oracle_database" give
		// "orcloracle_database".
		targetNode.setGUID(topoInfo.getMainDbTarget() + topoInfo.getTargetType());

		graph.addNode(targetNode);

		return targetNode;
	}

	/**
	 * Each entry in the source list becomes one node linked into destNode, which is the main
	 * database node. The node is a managed TargetNode when an EM target name is known, otherwise
	 * an UnmanagedDBNode.
	 */
	private void addNodesForSourceDB(HttpServletRequest request, TargetTopoInfo topoInfo, TargetNode destNode, Graph graph)
	{
		ResourceBundle rb =
				ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale(request));
		Vector sourceDbList = topoInfo.getSourceDbList();
		Connection reposConn = null;
		try
		{
			reposConn = this.getReposConnection(request);
		}
		catch (SQLException e)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception throw while getting the repos connection " + e.toString());
			}
		}

		if(reposConn != null)
		{
			// Fills in EM target name, type, status and host on the TopoSourceDBInfo entries in
			// place, so the loop below can tell managed sources from unmanaged ones.
			TopologySQLUtil.getInstance().populateEMTargetNamesForSource(sourceDbList, reposConn);
		}

		for (int i = 0; i < sourceDbList.size(); i++)
		{
			TopoSourceDBInfo info = (TopoSourceDBInfo)sourceDbList.get(i);
			Node sourceNode = null;
			String emTarget = info.getEmTargetName();
			// A null EM name means no EM target was matched, which is also the case when no
			// repository connection was available.
			if(emTarget != null)
			{
				sourceNode = new TargetNode();
				TargetNode targetNode = (TargetNode)sourceNode;
				targetNode.setTargetType(info.getEmTargetType());
				targetNode.setTargetName(emTarget);
				targetNode.setLabel(emTarget);
				targetNode.setCurrentStatus(info.getTargetStatus());
				targetNode.setHostName(info.getTargetHost());
				targetNode.setGUID(emTarget + info.getEmTargetType());
			}
			else
			{
				// An unmanaged source can only be identified by its global database name, so that
				// name serves as both the label and a displayed attribute.
				sourceNode = new UnmanagedDBNode();
				sourceNode.setLabel(info.getGlobalDbName());
				Attribute globalNameAttr = new Attribute("globalName", info.getGlobalDbName());
				globalNameAttr.setDisplayName(rb.getString("GLOBAL_DB_NAME"));
				sourceNode.addAttribute(globalNameAttr);
			}
			// The link runs from the source into the main database, which shows the direction of
			// the data flow.
			Link link = new Link(sourceNode, destNode);
			link.setDirectional(true);
			graph.addNode(sourceNode);
			graph.addLink(link);
		}
	}

	/**
	 * This method adds destination database nodes for destinations
	 * linked to the main database being monitored via a db link.
	 * @param request
	 * @param topoInfo
	 * @param sourceNode
	 * @param graph
	 */
	private void addNodesForDestDB(HttpServletRequest request, TargetTopoInfo topoInfo, TargetNode sourceNode, Graph graph)
	{
		ResourceBundle rb =
				ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale(request));
		// Each destination is a DBLinkInfo. Local ones (isLocalDB) are handled in the else branch,
		// which links the main database to a node for itself.
		Vector destDbList = topoInfo.getPropagationDestList();
		Connection reposConn = null;
		try
		{
			reposConn = this.getReposConnection(request);
		}
		catch (SQLException e)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception throw while getting the repos connection " + e.toString());
			}
		}
		if(reposConn != null)
		{
			// Fills in EM target name, type, status and host on the DBLinkInfo entries in place,
			// the same way as for sources.
			TopologySQLUtil.getInstance().populateEMTargetNamesForDest(destDbList, reposConn);
		}
		for (int i = 0; i < destDbList.size(); i++)
		{
			Attribute  attr		= null;
			DBLinkInfo linkInfo = (DBLinkInfo) destDbList.get(i);
			if (!linkInfo.isLocalDB())
			{
				String destinationDB = linkInfo.getDbLink();
				String emTarget = linkInfo.getEmTargetName();
				Node destNode = null;
				if(emTarget != null)
				{
					destNode = new TargetNode();

					TargetNode targetNode = (TargetNode)destNode;
					targetNode.setTargetType(linkInfo.getEmTargetType());
					targetNode.setTargetName(emTarget);
					targetNode.setLabel(emTarget);
					targetNode.setCurrentStatus(linkInfo.getTargetStatus());
					targetNode.setGUID(emTarget + linkInfo.getEmTargetType());
					// The host is set only when the repository supplied one.
					if(linkInfo.getTargetHost() != null)
					{
						targetNode.setHostName(linkInfo.getTargetHost());
					}
				}
				else
				{
					// An unmanaged destination is labelled by its database link name. Its
					// attribute points to the link's view page, which getDBLinkViewURL can return
					// as null when the owner is unknown.
					destNode = new UnmanagedDBNode();
					destNode.setLabel(linkInfo.getDbLink());
					Attribute dbLinkNameAttr = new Attribute("pointingDbLinkName", destinationDB);
					dbLinkNameAttr.setDisplayName( rb.getString("POINTING_DBLINK") );
					dbLinkNameAttr.setValueDestination(
							getDBLinkViewURL(request, linkInfo, topoInfo.getMainDbTarget(), topoInfo.getTargetType()));
					destNode.addAttribute(dbLinkNameAttr);
				}
				Link link = new Link(sourceNode, destNode);
				link.setDirectional(true);

				// The error count is always shown on the link, but it is made clickable only when
				// it is above zero. For example, 3 errors get a link to the overview details page
				// searched by this link name, while 0 errors get no link.
				attr = createAttribute(rb.getString("PROPAGATION_ERRORS"),String.valueOf(linkInfo.getPropagationErrors()),3);
				attr.setVisibleLevel(0);
				if (linkInfo.getPropagationErrors() > 0)
				{
					attr.setValueDestination(getErrorsPageLink(linkInfo.getDbLink(), topoInfo.getMainDbTarget(), topoInfo.getTargetType()));
				}
				MessageFormat msgFmt = new MessageFormat(rb.getString("ERRORS"));
				Object[] args = { String.valueOf(linkInfo.getPropagationErrors())};
				String msg = msgFmt.format(args);
				new Decoration(null,null,msg,4);
				link.addAttribute(attr);

				// The link name attribute reuses the view URL so that the database link can be
				// opened from the edge as well as from the node.
				Attribute dbLinkNameAttr = new Attribute("dbLinkName", destinationDB);
				dbLinkNameAttr.setDisplayName( rb.getString("NAME") );
				dbLinkNameAttr.setValueDestination(
						getDBLinkViewURL(request, linkInfo, topoInfo.getMainDbTarget(), topoInfo.getTargetType()));
				link.addAttribute(dbLinkNameAttr);

				// The state attribute always gets the same key, "dbLinkState", with either the
				// active or the broken localized text as its value.
				if( linkInfo.isActive() )
				{
					Attribute dbLinkStateAttr = new Attribute("dbLinkState", rb.getString("STATE_ACTIVE"));
					dbLinkStateAttr.setDisplayName( rb.getString("STATE") );
					link.addAttribute(dbLinkStateAttr);
				}
				else
				{
					Attribute dbLinkStateAttr = new Attribute("dbLinkState", rb.getString("STATE_BROKEN"));
					dbLinkStateAttr.setDisplayName( rb.getString("STATE") );
					link.addAttribute(dbLinkStateAttr);
				}

				// The connect descriptor is added only when it is known.
				if(linkInfo.getConnDescriptor() != null)
				{
					Attribute dbLinkConnDescAttr = new Attribute("dbLinkConnDesc", linkInfo.getConnDescriptor());
					dbLinkConnDescAttr.setDisplayName( rb.getString("CONN_DESC") );
					dbLinkConnDescAttr.setVisibleLevel( 3 );
					link.addAttribute(dbLinkConnDescAttr);
				}

				// A link is drawn in red with UI type 1 when it has any propagation errors or is
				// not active.
				if (linkInfo.getPropagationErrors() != 0|| !linkInfo.isActive())
				{
					link.setColor(new Color(255, 0, 0));
					link.setUIType(1);
				}
				graph.addNode(destNode);
				graph.addLink(link);
			} else
			{
				// Local propagation has no database link, so the target node repeats the main
				// database's identity and status from topoInfo.
				TargetNode targetNode = new TargetNode();
				targetNode.setTargetType(topoInfo.getTargetType());
				targetNode.setTargetName(topoInfo.getMainDbTarget());
				targetNode.setGUID(topoInfo.getTargetType() + topoInfo.getMainDbTarget());
				targetNode.setLabel(topoInfo.getMainDbTarget());
				targetNode.setCurrentStatus(topoInfo.getTargetStatus());
				targetNode.setHostName(topoInfo.getTargetHost());
				Link link = new Link(sourceNode, targetNode);
				link.setDirectional(true);
				attr = createAttribute(rb.getString("PROPAGATION_ERRORS"),String.valueOf(linkInfo.getPropagationErrors()),3);
				attr.setVisibleLevel(0);
				if (linkInfo.getPropagationErrors() > 0)
				{
					// Local propagation errors are searched under the destination name "AQ$_LOCAL"
					// instead of a link name.
					attr.setValueDestination(getErrorsPageLink("AQ$_LOCAL", topoInfo.getMainDbTarget(), topoInfo.getTargetType()));
				}
				MessageFormat msgFmt = new MessageFormat(rb.getString("ERRORS"));
				Object[] args = { String.valueOf(linkInfo.getPropagationErrors())};
				String msg = msgFmt.format(args);
				new Decoration(null,null,msg,4);
				link.addAttribute(attr);
				// The name shown is the localized local-database text, with no view URL, because
				// there is no link object to open.
				Attribute dbLinkNameAttr = new Attribute("dbLinkName", rb.getString("LOCAL_DATABASE"));
				dbLinkNameAttr.setDisplayName( rb.getString("NAME") );
				link.addAttribute(dbLinkNameAttr);
				if (linkInfo.isActive())
				{
					Attribute dbLinkStateAttr = new Attribute("dbLinkState", rb.getString("STATE_ACTIVE"));
					dbLinkStateAttr.setDisplayName( rb.getString("STATE") );
					link.addAttribute(dbLinkStateAttr);
				} else
				{
					Attribute dbLinkStateAttr = new Attribute("dbLinkState", rb.getString("STATE_BROKEN"));
					dbLinkStateAttr.setDisplayName( rb.getString("STATE") );
					link.addAttribute(dbLinkStateAttr);
				}
				if ((linkInfo.getPropagationErrors() != 0) || (!linkInfo.isActive()))
				{
					link.setColor(new Color(255, 0, 0));
					link.setUIType(1);
				}
				graph.addNode(targetNode);
				graph.addLink(link);
			}
		}
	}

	/**
	 * The name passed here is localized display text, and the category is stored as given.
	 */
	private Attribute createAttribute(String attrName,String attrValue, int attrCategory)
	{
		Attribute attr = new Attribute();
		attr.setName(attrName);
		attr.setValue(attrValue);
		attr.setCategory(attrCategory);
		return attr;
	}

	/**
	 * Used to get the connection to the repository database to perform
	 * populations of the nodes in the graph.
	 * @param request
	 * @return connection to the repository database
	 */
	private Connection getReposConnection(HttpServletRequest request) throws SQLException
	{
		// The repository connection comes from the ConnectionService registered in the servlet
		// context and is obtained for this request. It may be null, which is why callers check it
		// before use.
		ServletContext svltCtx = request.getSession().getServletContext();
		Connection conn = null;
		ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(svltCtx,
				ConnectionService.class.getName());

		conn = connSrv.getConnection(request);
		return conn;
	}// end of getReposConnection

	/**
	 * Method to return the correct URL for viewing the DB link.
	 * @param req The HttpServletRequest object.
	 * @param info The DBLinkInfo object.
	 * @param sourceDbTarget The source main db.
	 * @param sourceDbTargetType The source main database target type
	 * @return url The URL for issuing the subpage request.
	 */
	private String getDBLinkViewURL(HttpServletRequest req, DBLinkInfo info, String sourceDbTarget,
			String sourceDbTargetType)
	{
		req.getSession().getServletContext();
		String url				= null;			
		// A link name and an owner are both needed to address the schema object, so the method
		// returns null when either is missing.
		if (info.getDbLink()!=null && info.getOwner()!=null)  {
			Hashtable hash			= new Hashtable();
			String baseURL			= "/em/console/database/schema/dbLink";
			hash.put("oname", info.getDbLink() );
			hash.put("sname", info.getOwner() );
			hash.put("event", "view");
			hash.put("otype", "DATABASE_LINK");
			hash.put("target", sourceDbTarget);
			hash.put("type", sourceDbTargetType);
			// The target and type are URL-encoded in cancelURL so that leaving the view page
			// returns to the Streams overview of the same target.
			hash.put("cancelURL", "/em/console/database/dist/streams/streamsOverview?target="+URLUtil.encode(sourceDbTarget)+"&type="+URLUtil.encode(sourceDbTargetType));

			url = URLUtil.getURL(baseURL,hash);
		}
		return url;
	}

	/**
	 * Method that returns the propagation overview details page.
	 * @param destination The propagation destination to search for.
	 * @param sourceDatabase The source main db.
	 * @param sourceDatabaseType The source main database target type
	 * @return url The URL for issuing the subpage request.
	 */
	private String getErrorsPageLink(String destination, String sourceDatabase, String sourceDatabaseType)
	{
		String url				= null;			
		// The method returns null when the destination or the source database is null. The type is
		// not checked and is passed through as given.
		if (destination!=null && sourceDatabase!=null)  {
			Hashtable hash			= new Hashtable();
			String baseURL			= "/em/console/database/dist/streams/overviewDetails";
			hash.put("event", "search");
			hash.put("target", sourceDatabase);
			hash.put("type", sourceDatabaseType);
			hash.put("destinationSearchName", destination);
			url = URLUtil.getURL(baseURL,hash);
		}
		return url;
	}
	
}
