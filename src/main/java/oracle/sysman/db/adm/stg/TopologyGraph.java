/*
 * Builds a server-side picture of how a database file or schema object maps onto storage, drawing
 * a main hierarchical graph and a small navigator into indexed-colour BufferedImages. Each private
 * constructor captures the request's message bundle, local address, port, scheme and EM
 * connection. It then builds the img-tag HTML, draws the main graph (which also creates the
 * navigator tied to it) and draws the navigator last. That order matters because the navigator
 * object only exists after dbfCreateGraph. Tree data comes from TopologyDataSource as a
 * LayoutItemList and becomes viz nodes recursively, each with an icon loaded by URL from this same
 * server. Later page events call nodeClickedOn, pan, setZoomFactor and setOrientation, which
 * change the shared TopologyDesc and repaint both images in place.
 */
package oracle.sysman.db.adm.stg;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.viz.iview.ImageMapTopology;
import oracle.viz.iview.InteractionProperties;
import oracle.viz.iview.NavigateTopology;
import oracle.viz.iview.ds.DefaultDataSource;
import oracle.viz.iview.layout.HierarchicalLayout;
import oracle.viz.iview.types.GlyphAttribute;
import oracle.viz.iview.types.ImageAttribute;
import oracle.viz.iview.types.LabelAttribute;
import oracle.viz.iview.types.LinkAttribute;
import oracle.viz.iview.types.LinkDesc;
import oracle.viz.iview.types.NodeAttribute;
import oracle.viz.iview.types.NodeDesc;
import oracle.viz.iview.types.TopologyDesc;
import oracle.viz.nodenet.Node;

public class TopologyGraph
{
	/**
	 * Pixel sizes of the main graph image; graphComp is sized to the same values before it is
	 * drawn.
	 */
	private int graphWidth = 700;
	private int graphHeight = 500;
	/**
	 * Pixel sizes of the navigator image, passed to both the NavigateTopology constructor and the
	 * navigator buffer.
	 */
	private int navWidth = 175;
	private int navHeight = 75;

	private ImageMapTopology graphComp = null;
	private NavigateTopology m_navComp = null;
	private DefaultDataSource ds = null;
	private LayoutItemList m_dataList = null;
	private TopologyDataSource m_dataSrc = null;
	private String m_fileName = null;
	private String m_otype = null;
	private BufferedImage m_graphImage = null;
	private BufferedImage m_navCompImage = null;
	private ResourceBundle m_rb = null;
	private EMConnection m_connection = null;
	private String m_protocol = null;
	private int m_port;
	private String m_host = null;
	/**
	 * Last accepted zoom and orientation strings, kept only so getZoomFactor and getLayoutRoot can
	 * report them back to the page.
	 */
	private String m_zoomFactor = "100";
	private String m_layoutRoot = "1";
	/**
	 * Chooses between the file mode (m_fileName) and the schema-object mode (m_owner, m_oname) for
	 * naming, data loading and icon choice.
	 */
	private boolean m_isFile = true;
	private String m_name = "";
	private String m_owner = "";
	private String m_oname = "";
	private PageInfo m_pageInfo;
	private String m_graphURL;
	private String m_navGraphURL;


	/**
	 * File mode: f_name and f_type are later passed to TopologyDataSource.getInstanceForOraFiles
	 * when the tree is built.
	 */
	public static TopologyGraph getInstanceForOraFiles(
			PageInfo pageInfo,
			String f_name,
			String f_type)
	{
		return new TopologyGraph(
				pageInfo,
				f_name,
				f_type);
	}

	private TopologyGraph(
			PageInfo pageInfo,
			String f_name,
			String f_type)
	{
		m_pageInfo = pageInfo;
		HttpServletRequest request = pageInfo.getServletRequest();
		m_rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());
		m_host = request.getLocalAddr();
		m_port = request.getLocalPort();
		m_protocol = request.getScheme();
		m_fileName = f_name;
		m_otype = f_type;

		// The connection must be set before dbfCreateGraph, because addTree uses it to load data
		// when no data source has been set.
		m_connection = DBController.getEMConnection(request);
		// initGraphURLs needs m_rb, already set above, for its alt texts; dbfCreateNavComp must
		// follow dbfCreateGraph, which creates m_navComp.
		initGraphURLs();
		dbfCreateGraph();
		dbfCreateNavComp();
	}

	public static TopologyGraph getInstanceForSchemaObjects(
			PageInfo pageInfo,
			String sname,
			String oname,
			String otype)
	{
		return new TopologyGraph(
				pageInfo,
				sname,
				oname,
				otype);
	}

	private TopologyGraph(
			PageInfo pageInfo,
			String sname,
			String oname,
			String otype)
	{
		m_pageInfo = pageInfo;
		HttpServletRequest request = pageInfo.getServletRequest();
		m_rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());
		m_host = request.getLocalAddr();
		m_port = request.getLocalPort();
		m_protocol = request.getScheme();
		// m_owner and m_oname are what the data source and getOwner use; m_isFile false switches
		// addTree and getItemImage to schema-object behaviour.
		m_name = sname + "." + oname;
		m_owner = sname;
		m_oname = oname;
		m_otype = otype;
		m_isFile = false;

		m_connection = DBController.getEMConnection(request);
		initGraphURLs();
		dbfCreateGraph();
		dbfCreateNavComp();
	}

	/*
	 * Sets up the graph and navigate graph URL attributes.
	 */
	private void initGraphURLs()
	{
		// With no PageInfo both tag strings stay null, and getGraphURL then returns "null"
		// followed by the map markup.
		if(m_pageInfo != null)
		{
			HttpServletRequest request = m_pageInfo.getServletRequest();
			String target = request.getParameter("target");
			String type = request.getParameter("type");

			// A request parameter takes priority; a request attribute of the same name is the
			// fallback.
			if(target == null)
			{
				target = (String)request.getAttribute("target");
			}
			
			if(type == null)
			{
				type = (String)request.getAttribute("type");
			}

			// If both lookups return null, encodeParam keeps null and the concatenation writes the
			// literal text "null" into the query string.
			target = encodeParam(target);
			type = encodeParam(type);
			
			// The USEMAP names must match the map names passed to getImageMapCode: "nodeMap" for
			// the main graph (graphid=2) and "navMap" for the navigator (graphid=1).
			m_graphURL = "<img src=\"" + s_topologyGraphURLRoot + "?" + "graphid=2&" +
			"target=" + target + "&" +
			"type=" + type + "\" " +
			"USEMAP=\"" + "#nodeMap\" " +
			"alt=\"" + m_rb.getString("FILE_MAP") + "\" " + 
			"border=\"" + "0\">";

			m_navGraphURL = "<img src=\"" + s_topologyGraphURLRoot + "?" + "graphid=1&" +
			"target=" + target + "&" +
			"type=" + type + "\" " +
			"USEMAP=\"" + "#navMap\" " +
			"alt=\"" + m_rb.getString("GRAPH_NAVIGATOR") + "\" " + 
			"border=\"" + "0\">";
		}
	}

	/*
	 * URL-encodes a request value before it is placed in the image tag; null stays null.
	 */
	private static String encodeParam(String value)
	{
		if(value == null)
		{
			return null;
		}
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			return value;
		}
	}


	/**
	 * Returns the file name in file mode and the bare object name, without the owner, in
	 * schema-object mode.
	 */
	public String getObjectName()
	{
		if(m_isFile)
		{
			return m_fileName;
		}
		else
		{
			return m_oname;
		}
	}


	public String getObjectType()
	{
		return m_otype;
	}


	public String getOwner()
	{
		return m_owner;
	}


	public boolean getIsFile()
	{
		return m_isFile;
	}


	public BufferedImage getGraphImage()
	{
		return m_graphImage;
	}


	public BufferedImage getNavCompImage()
	{
		return m_navCompImage;
	}


	public TopologyDataSource getTopologyDataSource()
	{
		return m_dataSrc;
	}


	public void setTopologyDataSource(TopologyDataSource data)
	{
		// A null argument is ignored, so an existing data source is never cleared; addTree reuses
		// one that already holds data.
		if(data != null)
		{
			m_dataSrc = data;
		}
	}


	/**
	 * Rebuilds both viz components from scratch, discarding any earlier zoom, pan, orientation or
	 * expand state, and draws only the main graph; the navigator buffer is drawn separately.
	 */
	public void dbfCreateGraph()
	{
		m_graphImage = new BufferedImage(graphWidth, graphHeight, BufferedImage.TYPE_BYTE_INDEXED);

		graphComp = new ImageMapTopology();
		graphComp.setControlsVisible(true);
		// The navigator is bound to graphComp here, so setImageMapCode below can configure it; the
		// constants 4 and 2 are passed through unchanged.
		m_navComp = new NavigateTopology(
				graphComp,
				navWidth, navHeight,
				4,
				2);

		Graphics2D graphics = m_graphImage.createGraphics();

		TopologyDesc graphD = graphComp.getTopologyDesc();
		graphD.setZoomFactor(1.0);
		graphD.setAllAntiAlias(true);
		graphD.setLayoutManager(new HierarchicalLayout(graphD));
		HierarchicalLayout.HierarchicalLayoutDesc layoutD = (HierarchicalLayout.HierarchicalLayoutDesc)(graphD.getLayoutManager().getLayoutDesc());
		// Style 2 is the same value setOrientation uses for the default root position "1", keeping
		// m_layoutRoot's default in line with the initial layout.
		layoutD.setLayoutStyle(2);
		layoutD.setConstantNodeWidthInLevel(true);

		NodeDesc defND = graphD.getDefaultNodeDesc();
		defND.setAttribute(NodeAttribute.BACKGROUNDCOLOR, Color.white);
		defND.setAttribute(NodeAttribute.STYLE, NodeAttribute.STYLE_NO_BORDER);
		// Every node starts with a plus glyph in slot 6; nodeClickedOn and addTree change it to
		// minus or none for individual nodes.
		defND.setAttribute(6, true, GlyphAttribute.GLYPH, GlyphAttribute.GLYPH_PLUS);
		defND.setAttribute(LabelAttribute.FONT, new Font("Times", Font.BOLD, 12));
		defND.setAttribute(LabelAttribute.SLICELENGTH, new Integer(20));
		defND.setAttribute(LabelAttribute.TRUNCLENGTH, new Integer(40));
		defND.setAttribute(LabelAttribute.TRUNCPOSITION, LabelAttribute.TRUNCPOSITION_SHOW_SPLIT);

		LinkDesc defLD = graphD.getDefaultLinkDesc();
		defLD.setAttribute(LinkAttribute.DRAWARROW, Boolean.FALSE);
		// Must run after m_navComp exists, because it also sets the navigator's click handler.
		setImageMapCode();
		ds = (DefaultDataSource)graphComp.getDataSource();
		Object rootID = addTree(ds);
		// On a null root the data source gets no root, and a message is painted at (200, 200)
		// before the components draw over the buffer.
		if(rootID != null)
		{
			ds.setRoot(rootID);
		}
		else
		{
			graphics.drawString(m_rb.getString("NO_STGLAYOUT_INFO"), 200, 200);
		}
		graphComp.setSize(graphWidth, graphHeight);
		graphComp.drawBuffer(graphics);
	}


	/**
	 * Maps "40" through "160" to factors 0.4 to 1.6, for example "120" to 1.2, and "Best fit" to
	 * best-fit zoom; any other non-null string is stored but zooms to 1.0. A null argument changes
	 * nothing and does not redraw.
	 */
	public void setZoomFactor(String size)
	{
		TopologyDesc graphD = graphComp.getTopologyDesc();
		if(size != null)
		{
			m_zoomFactor = size;
			if(size.equals("40"))
			{
				graphD.setZoomFactor(0.4);
				redraw();
			}
			else if(size.equals("60"))
			{
				graphD.setZoomFactor(0.6);
				redraw();
			}
			else if(size.equals("80"))
			{
				graphD.setZoomFactor(0.8);
				redraw();
			}
			else if(size.equals("100"))
			{
				graphD.setZoomFactor(1.0);
				redraw();
			}
			else if(size.equals("120"))
			{
				graphD.setZoomFactor(1.2);
				redraw();
			}
			else if(size.equals("140"))
			{
				graphD.setZoomFactor(1.4);
				redraw();
			}
			else if(size.equals("160"))
			{
				graphD.setZoomFactor(1.6);
				redraw();
			}
			else if(size.equals("Best fit"))
			{
				graphD.setZoomBestFit(true);
				redraw();
			}
			else
			{
				graphD.setZoomFactor(1.0);
				redraw();
			}
		}
	}


	/**
	 * Input is trimmed first, so " 2 " selects style 3. The mapping is "1"→2, "2"→3, "3"→0, "4"→1;
	 * any other value is stored in m_layoutRoot but leaves the layout unchanged and skips the
	 * redraw.
	 */
	public void setOrientation(String rootPos)
	{
		TopologyDesc graphD = graphComp.getTopologyDesc();
		HierarchicalLayout.HierarchicalLayoutDesc layout = (HierarchicalLayout.HierarchicalLayoutDesc)(graphD.getLayoutManager().getLayoutDesc());
		if(rootPos != null)
		{
			rootPos = rootPos.trim();
			m_layoutRoot = rootPos;
			if(rootPos.equals("1"))
			{
				layout.setLayoutStyle(2);
				redraw();
			}
			else if(rootPos.equals("2"))
			{
				layout.setLayoutStyle(3);
				redraw();
			}
			else if(rootPos.equals("3"))
			{
				layout.setLayoutStyle(0);
				redraw();
			}
			else if(rootPos.equals("4"))
			{
				layout.setLayoutStyle(1);
				redraw();
			}
		}
	}


	public String getLayoutRoot()
	{
		return m_layoutRoot;
	}


	public String getZoomFactor()
	{
		return m_zoomFactor;
	}

	/**
	 * <p>returns image for graph.</p>
	 *
	 * @return image for graph as string.
	 */
	public String getGraphURL()
	{
		// The map markup is appended right after the img tag, so the tag's USEMAP reference
		// resolves within the same HTML fragment.
		return m_graphURL + getGraphImageMapCodes();
	}

	/**
	 * <p>returns image for graph navigate.</p>
	 *
	 * @return image for graph navigate as string.
	 */
	public String getNavGraphURL()
	{
		return m_navGraphURL + getNavImageMapCodes();
	}

	public String getNavImageMapCodes()
	{
		return m_navComp.getImageMapCode("navMap");
	}


	private void dbfCreateNavComp()
	{
		// The navigator image is allocated here, so redraw cannot run before this method has
		// completed once.
		m_navCompImage = new BufferedImage(navWidth, navHeight, BufferedImage.TYPE_BYTE_INDEXED);
		Graphics navGraphics = m_navCompImage.createGraphics();
		m_navComp.drawBuffer(navGraphics);
	}


	private void setImageMapCode()
	{
		setPanProps();
		InteractionProperties imProp = new InteractionProperties();
		// $LABEL$ is a template token placed in the map markup for each node; every node's label
		// appears in the status bar and alt text.
		imProp.onMouseOver = "window.status='$LABEL$'; return true;";
		imProp.alt = "$LABEL$";
		graphComp.setInteractionProperties(graphComp.getTopologyDesc().getDefaultNodeDesc(), imProp);

		imProp = new InteractionProperties();
		// Event text is "expand" followed by the $VIZID$ token, the kind of id nodeClickedOn looks
		// up with getDataNodeByVizId.
		imProp.onClick = "submitForm('foo',1,{'event':'expand$VIZID$'});return false;";
		imProp.alt = m_rb.getString("EXPAND") + "/" + m_rb.getString("COLLAPSE");
		imProp.hRef = "#";
		graphComp.setInteractionProperties(graphComp.getTopologyDesc().getDefaultNodeDesc(), 6, true, imProp);

		imProp = new InteractionProperties();
		imProp.onMouseOut = "";
		imProp.onMouseOver = "";
		// Produces events such as "navPanX=120Y=-40"; pan passes any "navPan" event to parseXPan
		// and parseYPan, which depend on this exact layout.
		imProp.onClick = "submitForm('foo',1,{'event':'navPanX=$PANX$Y=$PANY$'});return false;";
		imProp.hRef = "#";
		imProp.alt = m_rb.getString("GOTO_GRID");
		m_navComp.setInteractionProperties(imProp);
	}


	public String getGraphImageMapCodes()
	{
		return graphComp.getImageMapCode("nodeMap");
	}


	// Parameter: id reference of the node to be expanded
	// in case of expand current-node toggle exp/collapse
	public void nodeClickedOn(String id)
	{
		// Both null and the text "null" are ignored; any other value must be a decimal integer or
		// the Integer constructor throws NumberFormatException.
		if ((id != null) && (!(id.equals("null"))))
		{
			Integer nodeId = new Integer(id);
			if(nodeId != null)
			{
				Node n = graphComp.getDataNodeByVizId(nodeId);
				if(n == null)
				{
					return;
				}
				// Children are added before the expand state is read, so the glyph check below
				// sees links created by this call.
				addNodeChildren(n);
				boolean oldShowChildren = graphComp.getDataSource().getExpandNode(n);
				boolean newShowChildren = !oldShowChildren;
				graphComp.getDataSource().setExpandNode(n, newShowChildren);

				NodeDesc nodeD = graphComp.getNodeDesc(n);
				// After expanding, a node with outgoing links gets a minus glyph and a leaf gets
				// no glyph; collapsing always restores the plus glyph.
				if(newShowChildren)
				{
					if(n.getLinksOutCount() > 0)
					{
						nodeD.setAttribute(6, true, GlyphAttribute.GLYPH, GlyphAttribute.GLYPH_MINUS);
					}
					else
					{
						nodeD.setAttribute(6, true, GlyphAttribute.GLYPH, GlyphAttribute.GLYPH_NONE);
					}
				}
				else
				{
					nodeD.setAttribute(6, true, GlyphAttribute.GLYPH, GlyphAttribute.GLYPH_PLUS);
				}
				redraw();
			}
		}

	}


	/**
	 * Repaints both components into their existing buffers, so later image requests serve the new
	 * state without reallocating.
	 */
	public void redraw()
	{
		graphComp.drawBuffer(m_graphImage.createGraphics());
		m_navComp.drawBuffer(m_navCompImage.createGraphics());
	}


	/**
	 * Each arrow event moves the view by 100 pixels; "panUp" adds 100 to the vertical offset and
	 * "panLeft" adds 100 to the horizontal one. Unknown strings do nothing.
	 */
	public void pan(String size)
	{
		int x = graphComp.getTopologyDesc().getHorizontalOffset();
		int y = graphComp.getTopologyDesc().getVerticalOffset();
		if(size.equals("panUp"))
		{
			graphComp.getTopologyDesc().setOffset(x, y + 100);
			redraw();
		}
		else if(size.equals("panDown"))
		{
			graphComp.getTopologyDesc().setOffset(x, y - 100);
			redraw();
		}
		else if(size.equals("panLeft"))
		{
			graphComp.getTopologyDesc().setOffset(x + 100, y);
			redraw();
		}
		else if(size.equals("panRight"))
		{
			graphComp.getTopologyDesc().setOffset(x - 100, y);
			redraw();
		}
		else if(size.startsWith("navPan"))
		{
			// Absolute pan: the navigator event's numbers replace the current offset instead of
			// adding to it.
			graphComp.getTopologyDesc().setOffset(parseXPan(size), parseYPan(size));
			redraw();
		}
	}


	/**
	 * Takes the text from two characters past the first "X" (skipping "X=") up to the first "Y".
	 * For "navPanX=120Y=-40" that is indices 8 to 11, giving 120.
	 */
	private int parseXPan(String event)
	{
		String x = "";
		if(event.indexOf("X") != -1)
		{
			x = event.substring(event.indexOf("X") + 2, event.indexOf("Y"));
		}
		// Without an "X", x stays empty and the Integer constructor throws NumberFormatException.
		Integer X = new Integer(x);
		return X.intValue();
	}


	/**
	 * Takes everything from two characters past the first "Y" to the end; for "navPanX=120Y=-40"
	 * that is "-40", giving -40.
	 */
	private int parseYPan(String event)
	{
		String y = "";
		if(event.indexOf("Y") != -1)
		{
			y = event.substring(event.indexOf("Y") + 2);
		}
		Integer Y = new Integer(y);
		return Y.intValue();
	}


	/**
	 * Loads data only when none is set or the set source is empty, choosing the file or
	 * schema-object loader by m_isFile. It returns the data id of the node that becomes the root.
	 */
	private Object addTree(DefaultDataSource ds)
	{

		if((m_dataSrc == null) || (m_dataSrc.getData().size() == 0))
		{
			if(m_isFile)
			{
				m_dataSrc = TopologyDataSource.getInstanceForOraFiles(m_connection, m_fileName, m_otype);
			}
			else
			{
				m_dataSrc = TopologyDataSource.getInstanceForSchemaObjects(m_connection, m_owner, m_oname, m_otype);
			}
		}

		LayoutItemList dataList = m_dataSrc.getData();
		IOLayoutItem rootItem = null;
		int childrenCount;

		// A list with a single item is treated like an empty one and gets the placeholder node
		// below.
		if((dataList != null) && (dataList.size() > 1))
		{
			rootItem = dataList.getRoot();
		}

		if(rootItem != null)
		{
			Node rootNode = ds.createNode(new Integer(rootItem.getIndex()), rootItem.getName());
			Object rootID = rootNode.getDataId();
			childrenCount = rootItem.getChildrenCount();
			initNodeDesc(rootNode, rootItem);
			// A root with children starts expanded with a minus glyph, and its whole known subtree
			// is built at once through createChildren.
			if(childrenCount > 0)
			{
				graphComp.getDataSource().setExpandNode(rootNode, true);
				NodeDesc nodeD = graphComp.getNodeDesc(rootNode);
				nodeD.setAttribute(6, true, GlyphAttribute.GLYPH, GlyphAttribute.GLYPH_MINUS);

				for(int j = 0; j < childrenCount; j++)
				{
					int index = rootItem.getChildAt(j);
					IOLayoutItem childItem = dataList.findLayoutItemWithIndex(index);
					// Child indexes with no matching item, or items without a name, are skipped
					// along with their subtrees.
					if((childItem != null) && (childItem.getName() != null))
					{
						createChildren(rootNode, childItem, dataList);
					}
				}
			}
			return rootID;
		}
		else
		{
			// The placeholder has index -1 and the "no info" label; it gets no icon and no glyph,
			// so it cannot be expanded.
			Node rootNode = ds.createNode(new Integer(-1), m_rb.getString("NO_STGLAYOUT_INFO"));
			Object fakeID = rootNode.getDataId();
			NodeDesc nodeD = graphComp.getNodeDesc(rootNode);
			nodeD.setAttribute(6, true, GlyphAttribute.GLYPH, GlyphAttribute.GLYPH_NONE);
			nodeD.setAttribute(NodeAttribute.STYLE, NodeAttribute.STYLE_NO_BORDER);

			return fakeID;
		}
	}


	private void initNodeDesc(Node graphNode, IOLayoutItem itemNode)
	{

		NodeDesc nodeD = graphComp.getNodeDesc(graphNode);

		// m_protocol holds the request scheme, such as "https". Any part from "/" on is dropped, and
		// the rest is lowercased and used as the URL scheme for the node icon.
		String protocol = m_protocol;
		// The scheme is cut at the first "/", so "HTTP/1.1" becomes "HTTP", which is lowercased to
		// "http" below.
		if(m_protocol.indexOf("/") != -1)
		{
			protocol = m_protocol.substring(0, m_protocol.indexOf("/"));
		}

		try
		{
			// The icon is requested from this same server by its local address and port;
			// getItemImage supplies the path.
			URL imgURL = new URL(protocol.toLowerCase(Locale.US),
					m_host,
					m_port,
					getItemImage(itemNode));
			Image img = Toolkit.getDefaultToolkit().createImage(imgURL);
			MediaTracker tracker = new MediaTracker(new Container());
			tracker.addImage(img, 0);
			// Blocks until the image has loaded, so the node has its icon before the first draw.
			tracker.waitForID(0);
			nodeD.setAttribute(2, true, ImageAttribute.IMAGE, img);
		}
		catch(Exception e)
		{
		}
	}


	/**
	 * Recursive depth-first builder: creates the node for layoutNode, links it under graphNode and
	 * descends through the children listed in dataList.
	 */
	private void createChildren(Node graphNode, IOLayoutItem layoutNode, LayoutItemList dataList)
	{
		Node treeNode;
		int childrenCount;

		if((layoutNode != null) || (graphNode != null))
		{
			treeNode = ds.createNode(new Integer(layoutNode.getIndex()), layoutNode.getName());
			// The link and icon are added only when the created node is a different object from
			// the parent.
			if(graphNode != treeNode)
			{
				ds.createLink(graphNode, treeNode);
				initNodeDesc(treeNode, layoutNode);
			}

			childrenCount = layoutNode.getChildrenCount();
			// A leaf item ends the recursion here.
			if(childrenCount <= 0)
			{
				return;
			}

			for(int j = 0; j < childrenCount; j++)
			{
				int index = layoutNode.getChildAt(j);
				IOLayoutItem childItem = dataList.findLayoutItemWithIndex(index);
				if((childItem != null) && (childItem.getName() != null))
				{
					createChildren(treeNode, childItem, dataList);
				}
			}
		}
	}


	/*
	 * Calls TopologyDataSource to get the children nodes for a given node and
	 * adds them to the graph.
	 */
	private void addNodeChildren(Node parent)
	{

		NodeDesc desc = graphComp.getNodeDesc(parent);
		// The node's label is the item name given to createNode, so items are matched by name; if
		// two items share a name, findLayoutItemWithName decides which one is used.
		String nodeLabel = (String)desc.getAttribute(LabelAttribute.LABEL);
		LayoutItemList dataList = m_dataSrc.getData();
		IOLayoutItem dataItem = dataList.findLayoutItemWithName(nodeLabel);
		if(dataItem != null)
		{
			// Extra child data is fetched from the data source only when the item has children but
			// its grandchildren are not yet loaded.
			if(!dataItem.getGrandChildrenDataAvailable() && (dataItem.getChildrenCount() > 0))
			{
				m_dataSrc.addChildNodeInfo(dataItem);
			}
			// Children are built only when the graph node has no outgoing links yet, so repeated
			// clicks do not add the same subtree twice.
			if((parent.getLinksOutCount() == 0) && (dataItem.getChildrenCount() > 0))
			{
				createChildren(parent, dataItem, dataList);
			}
		}

	}


	public void setPanProps()
	{
		InteractionProperties imProp = new InteractionProperties();
		imProp.onMouseOut = "window.status = ''; return true;";
		imProp.onMouseOver = "window.status = 'Pan Left'; return true;";
		imProp.onClick = "submitForm('foo',1,{'event':'panLeft'});return false;";
		imProp.hRef = "#";
		imProp.alt = m_rb.getString("PAN_LEFT");

		// Control indexes 0 to 3 get left, right, up and down; their event names are the exact
		// strings pan compares against.
		graphComp.setInteractionProperties(0,
				imProp);
		imProp = new InteractionProperties();
		imProp.onMouseOut = "javascript:status=''; return true;";
		imProp.onMouseOver = "javascript:status='Pan Right'; return true;";
		imProp.onClick = "submitForm('foo',1,{'event':'panRight'});return false;";
		imProp.hRef = "#";
		imProp.alt = m_rb.getString("PAN_RIGHT");
		graphComp.setInteractionProperties(1,
				imProp);

		imProp = new InteractionProperties();
		imProp.onMouseOut = "javascript:status=''; return true;";
		imProp.onMouseOver = "javascript:status='Pan Up'; return true;";
		imProp.onClick = "submitForm('foo',1,{'event':'panUp'});return false;";
		imProp.hRef = "#";
		imProp.alt = m_rb.getString("PAN_UP");
		graphComp.setInteractionProperties(2,
				imProp);

		imProp = new InteractionProperties();
		imProp.onMouseOut = "javascript:status=''; return true;";
		imProp.onMouseOver = "javascript:status='Pan Down'; return true;";
		imProp.onClick = "submitForm('foo',1,{'event':'panDown'});return false;";
		imProp.hRef = "#";
		imProp.alt = m_rb.getString("PAN_DOWN");
		graphComp.setInteractionProperties(3,
				imProp);
	}


	/**
	 * An item with a description is looked up by its trimmed text, so "VOLUME " finds the volume
	 * icon. A description not in the map returns null.
	 */
	public String getItemImage(IOLayoutItem item)
	{
		String description = item.getDescription();

		if(description == null)
		{
			int idx = item.getIndex();
			// With no description, an item in schema-object mode whose index is not -2 gets the
			// datafile icon; otherwise the icon for the object type is used.
			if((idx != -2) && !m_isFile)
			{
				return (String)s_topologyImageMap.get("DATAFILE");
			}
			else
			{
				return (String)s_topologyImageMap.get(m_otype);
			}
		}

		return (String)s_topologyImageMap.get(description.trim());


	}


	/*
	 * Item types and image paths
	 */
	private static String TYPE_VOLUME = "VOLUME";
	private static String TYPE_STRIPE_PLEX = "STRIPE PLEX";
	private static String TYPE_MIRROR_PLEX = "MIRROR PLEX";
	private static String TYPE_RAID5_PLEX = "RAID5 PLEX";
	private static String TYPE_CONCAT_PLEX = "CONCAT PLEX";
	private static String TYPE_SUBDISK = "SUBDISK";
	private static String TYPE_HOST_DEVICE = "HOST DEVICE";
	private static String TYPE_PHYSICAL_DISK = "PHYSICAL DISK";
	private static String TYPE_SYMMETRIX_DEVICE = "SYMMETRIX DEVICE";
	private static String TYPE_SYMMETRIX_HYPER = "SYMMETRIX HYPER";
	private static String TYPE_SYMMETRIX_STRIPED_META = "SYMMETRIX STRIPED META";
	private static String TYPE_SYMMETRIX_CONCAT_META = "SYMMETRIX CONCAT META";

	private static String DATAFILE_TREE = "/em/images/database/storage/datafile.gif";
	private static String CONTROLFILE_TREE = "/em/images/database/storage/controlfile.gif";
	private static String REDOLOG_TREE = "/em/images/database/storage/rdlggrp.gif";
	private static String ARCHIVELOG_TREE = "/em/images/database/storage/archivelog.gif";
	private static String IO_TOP_HOST_DEVICE = "/em/images/database/storage/ioTopHostDevice.gif";
	private static String IO_TOP_PHYSICAL_DISK = "/em/images/database/storage/ioTopPhyDisk.gif";
	private static String IO_TOP_STRIPED_PLEX = "/em/images/database/storage/ioTopStripedNRaid5Plex.gif";
	private static String IO_TOP_SUB_DISK = "/em/images/database/storage/ioTopSubDisk.gif";
	private static String IO_TOP_SYMMETRIX_DEVICE = "/em/images/database/storage/ioTopSymDev.gif";
	private static String IO_TOP_SYMMETRIX_HYPER = "/em/images/database/storage/ioTopSymHyper.gif";
	private static String IO_TOP_VOLUME = "/em/images/database/storage/ioTopVolume.gif";
	private static String IO_TOP_MIRROR_PLEX = "/em/images/database/storage/ioTopMirrorPlex.gif";
	private static String IO_TOP_RAID5_PLEX = "/em/images/database/storage/ioTopStripedNRaid5Plex.gif";
	private static String IO_TOP_CONCAT_PLEX = "/em/images/database/storage/ioTopConcatPlex.gif";
	private static String IO_TOP_SYMMETRIX_STRIPED_META = "/em/images/database/storage/ioTopSymmetrixStripedMeta.gif";
	private static String IO_TOP_SYMMETRIX_CONCAT_META = "/em/images/database/storage/ioTopSymmetrixConcatMeta.gif";

	private static String TABLE_TREE = "/em/images/database/schema/table.gif";
	private static String INDEX_TREE = "/em/images/database/schema/index.gif";

	private static String s_topologyGraphURLRoot = "/em/dynamicImage/database/storage/TopologyGraph";
	/**
	 * Maps item descriptions and object types to icon paths; several keys share a path, for
	 * example TEMPFILE with DATAFILE and stripe with RAID5 plex.
	 */
	private static Hashtable s_topologyImageMap = new Hashtable();

	static
	{
		s_topologyImageMap.put("DATAFILE", DATAFILE_TREE);
		s_topologyImageMap.put("TEMPFILE", DATAFILE_TREE);
		s_topologyImageMap.put("CONTROLFILE", CONTROLFILE_TREE);
		s_topologyImageMap.put("REDOLOG", REDOLOG_TREE);
		s_topologyImageMap.put("ARCHIVELOG", ARCHIVELOG_TREE);
		s_topologyImageMap.put("TABLE", TABLE_TREE);
		s_topologyImageMap.put("INDEX", INDEX_TREE);

		s_topologyImageMap.put(TYPE_VOLUME, IO_TOP_VOLUME);
		s_topologyImageMap.put(TYPE_STRIPE_PLEX, IO_TOP_STRIPED_PLEX);
		s_topologyImageMap.put(TYPE_MIRROR_PLEX, IO_TOP_MIRROR_PLEX);
		s_topologyImageMap.put(TYPE_RAID5_PLEX, IO_TOP_RAID5_PLEX);
		s_topologyImageMap.put(TYPE_CONCAT_PLEX, IO_TOP_CONCAT_PLEX);
		s_topologyImageMap.put(TYPE_SUBDISK, IO_TOP_SUB_DISK);
		s_topologyImageMap.put(TYPE_HOST_DEVICE, IO_TOP_HOST_DEVICE);
		s_topologyImageMap.put(TYPE_PHYSICAL_DISK, IO_TOP_PHYSICAL_DISK);
		s_topologyImageMap.put(TYPE_SYMMETRIX_DEVICE, IO_TOP_SYMMETRIX_DEVICE);
		s_topologyImageMap.put(TYPE_SYMMETRIX_HYPER, IO_TOP_SYMMETRIX_HYPER);
		s_topologyImageMap.put(TYPE_SYMMETRIX_STRIPED_META, IO_TOP_SYMMETRIX_STRIPED_META);
		s_topologyImageMap.put(TYPE_SYMMETRIX_CONCAT_META, IO_TOP_SYMMETRIX_CONCAT_META);
	}
}
