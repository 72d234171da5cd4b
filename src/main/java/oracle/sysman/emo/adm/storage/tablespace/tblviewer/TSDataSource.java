package oracle.sysman.emo.adm.storage.tablespace.tblviewer;

import java.awt.Image;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import oracle.viz.iview.ds.DataSource;
import oracle.viz.iview.ds.NodeContainer;
import oracle.viz.nodenet.InternalNetUtil;
import oracle.viz.nodenet.Link;
import oracle.viz.nodenet.LinkType;
import oracle.viz.nodenet.Node;
import oracle.viz.nodenet.NodeType;

/**
 * TSDataSource is the DataSource for tablespace extents
 */
public class TSDataSource extends DataSource
{

    private boolean debug = false;

    private void log(boolean debug, String s) {
        if (debug) {
        System.out.print("TSDataSource: ");

        System.out.println(s);
        }
    }


    protected Vector             extents;
    protected Hashtable          nodeHash;
    protected ExtentEntry[]      extentsArray;
    protected Hashtable          vizData;
    private ExtentEntry[]        sortType;
    protected int                nextDataId;
    protected DataSourceUtil     dataSourceUtil;


    public static final String   SEGMENT_KEY = "SEGMENTNAME";

    /**
     * Because the keys below are built during field initialization, they use the empty prefix and
     * do not pick up the random id set later in the constructor.
     */
    private double my_unique_id=0;  // random number
    private String my_unique_id_str = ""; //  holds "" + my_unique_id
    private String my_linkdesc_key = my_unique_id_str + "viz$linkdesc";
    private String my_nodedesc_key = my_unique_id_str + "viz$nodedesc";


    public TSDataSource()
    {


	extents      = new Vector();
	nodeHash     = new Hashtable();
	extentsArray = null;
	vizData      = new Hashtable();
	sortType     = new ExtentEntry[0];
	nextDataId   = 0;

            //********************************************************
            //*  Create a unique identifier                          *
            //********************************************************


            try

               {
                SecureRandom rng;
                rng = SecureRandom.getInstance("SHA1PRNG");


                my_unique_id     = rng.nextDouble();
                my_unique_id_str = "" + my_unique_id;
               }

            catch (NoSuchAlgorithmException nsae)
               {
                log(debug,"TSDataSource()" + nsae);

                my_unique_id = System.currentTimeMillis();
                // Divides the millisecond time by 10 until it falls below 1, giving a fraction
                // like the SecureRandom value; for example, 1700000000000 becomes 0.17.
                for(int i=0; my_unique_id >= 1.0; i++) { my_unique_id = my_unique_id/10.; } // move the decimal point
                my_unique_id_str = "" + my_unique_id;
               }


	log( debug, "TSDataSource()" );

	dataSourceUtil  = new DataSourceUtil();
    }



    /**
     * Nodes are reused by segment name, so repeated calls for one segment add extents to the same
     * node. slotIndexes and sizes need at least numEntries elements.
     */
    public Node createNode( String segName, int numEntries, int[] slotIndexes, int[] sizes )
    {
	boolean debug = false;
	log( debug, "createNode('" + segName + "', numEntries = " + numEntries + ")" );
	Node n = (Node)nodeHash.get( segName );
	if( n == null )
	{
	    // Data ids count up from zero and are reset only by clearAllData.
	    n = InternalNetUtil.createNode( Integer.valueOf(nextDataId++), null, this );
	    n.setAttribute( SEGMENT_KEY, segName );
	    nodeHash.put( segName, n );

	    // Only new nodes start with Highlighted false; an existing node keeps its current value.
	    n.setAttribute("Highlighted", Boolean.FALSE);
	}
	// add one extent entry per slot
	for( int i = 0; i < numEntries; i++ )
	{
	    ExtentEntry e = new ExtentEntry( n, slotIndexes[i], sizes[i] );
	    extents.addElement( e );

	    log( debug, " adding extent: " + e.toString() );

	}
	// Clearing the cached array makes the next getNodes rebuild the layout with the new extents.
	extentsArray = null;
	return( n );
    }


     /**
      * createNode
      *
      * @param        segName
      * @param        numEntries
      * @param        slotIndexes
      * @param        sizes
      * @param        props
      *
      **/
    public Node createNode( String segName, int numEntries, int[] slotIndexes, int[] sizes, Hashtable[] props )
    {
	boolean debug = false;
	log( debug, "createNode('" + segName + "', numEntries = " + numEntries + ",props)" );
	Node n = (Node)nodeHash.get( segName );
	if( n == null )
	{
	    n = (Node) InternalNetUtil.createNode( Integer.valueOf(nextDataId++), null, this );
	    n.setAttribute( SEGMENT_KEY, segName );
	    nodeHash.put( segName, n );


	    n.setAttribute("Highlighted", Boolean.FALSE);


	}
	// add one extent entry per slot
	for( int i = 0; i < numEntries; i++ )
	{

            // props must have at least numEntries elements; the entry at each index is stored as
            // given.
            ExtentEntry e = new ExtentEntry( n, slotIndexes[i], sizes[i], props[i] );

	    extents.addElement( e );


	    log( debug, " adding extent: " + e.toString() );

	}
	extentsArray = null;
	return( n );
    }


    public Node createNode( String segName, int numEntries, int[] slotIndexes, int[] sizes, String[][] propsArr )
    {
	boolean debug = false;
	log( debug, "createNode('" + segName + "', numEntries = " + numEntries + ",propsArr)" );
	Node n = (Node)nodeHash.get( segName );
	if( n == null )
	{
	    n = InternalNetUtil.createNode( Integer.valueOf(nextDataId++) , null, this );
	    n.setAttribute( SEGMENT_KEY, segName );
	    nodeHash.put( segName, n );



	    n.setAttribute("Highlighted", Boolean.FALSE);



	}
	// add one extent entry per slot
	for( int i = 0; i < numEntries; i++ )
	{
	    // Each inner array becomes the property array of the matching extent.
	    ExtentEntry e = new ExtentEntry( n, slotIndexes[i], sizes[i], propsArr[i] );
	    extents.addElement( e );
	    log( debug, " adding extent: " + e.toString() );
	}
	extentsArray = null;
	return( n );
    }

    /**
     * Sorts the extents that have accumulated in extents Vector,
     * filling gaps between them with free space entries
     */
    protected NodeContainer getNodes()
    {
	boolean debug = false;
	log( debug, "getNodes()" );

	TSNodeContainer nodeC = new TSNodeContainer();
	// The sort and gap filling run only after new extents were added; otherwise the cached array
	// is reused.
	if( extentsArray == null )
	{
	    log(debug, " must resort extents (num="+extents.size() + ")" );
	    // The TreeSet orders by start index and drops any extent whose index duplicates an earlier
	    // one.
	    TreeSet sorted = new TreeSet( extents );
	    // Passing the empty typed array makes toArray return an ExtentEntry array.
	    ExtentEntry[] exArr = (ExtentEntry[])sorted.toArray( sortType );
	    int expectedIndex = 0;
	    vizData.clear();
	    for( int i = 0; i < exArr.length; i++ )
	    {
		log( debug, " expected index = " + expectedIndex + ", found index = " + exArr[i].index );
		// A gap between the slot reached so far and the next start gets a free space entry; for
		// example, reaching slot 10 with the next extent at 14 adds an entry at 10 with size 4.
		if( exArr[i].index != expectedIndex )
		{
        		int[] indexArr = new int[1];
        		indexArr[0] = expectedIndex;
        		int[] numSlots = new int[1];
            		numSlots[0] = exArr[i].index - expectedIndex;
        		// createNode also adds a free space extent to extents; it is taken out again so
        		// each rebuild fills the gaps afresh, under one shared freeSpaceNode.
        		Node freeNode = createNode( "freeSpaceNode", 1, indexArr, numSlots );
        		extents.removeElementAt( extents.size() - 1 );
        		sorted.add( new ExtentEntry(
        		    freeNode,
        		    expectedIndex,
        		    exArr[i].index - expectedIndex ) );
        		// If extents overlap, the index is below expectedIndex, the difference is
        		// negative, and a free space entry with negative size is still added.
        		expectedIndex = exArr[i].index;
		}
		expectedIndex += exArr[i].size;
		// Only real extents are added as nodes here; free space nodes reach the container only
		// through the extents array.
		nodeC.addVizNode( exArr[i].node );

	    }

	    // Converts again after gap filling, so the cached array includes the added free space
	    // entries.
	    extentsArray = (ExtentEntry[])sorted.toArray( sortType );
	}

	nodeC.setExtents( extentsArray );

	return nodeC;
    }

    public void setDeriveGroupAttributes()
    {

    }


    public void setRoot( Object nodeId )
    {
	log( debug, "setRoot(id=" + nodeId + ")" );
    }
    public void setRoot( Node node )
    {
	log( debug, "setRoot(node=" + node + ")" );
    }

    public Object getRoot(  )
    {
	log( debug, "getRoot()" );
	return( null );
    }
    public void setDepth( int depth )
    {
	log( debug, "setDepth(" + depth + ")" );
    }
    public int getDepth(  )
    {
	log( debug, "getDepth()" );
	return( -1 );
    }


    public void setDefaultExpandNode( boolean expand )
    {
	log( debug, "setDefaultExpandNode(" + expand + ")" );
    }
    public boolean getDefaultExpandNode( )
    {
	log( debug, "getDefaultExpandNode()" );
	return( false );
    }


    public void deleteLink( Link link )
    {
	log( debug, "deleteLink(" + link + ")" );
    }
    /**
     * Remove node
     * @param node The node to delete
     */
    public void deleteNode( Node node )
    {
	log( debug, "deleteNode(" + node + ")" );
    }

    public void setSynthGroups( boolean flag )
    {
    }

    /**
     * Create a node of the given nodeType, without a label or an id
     */
    public Node createNode(  NodeType nodeType )
    {
	log( debug, "createNode(" + nodeType + ")" );
	return( null );
    }


    /**
     * Create a node with no label, no nodeType and no id
     */
    public Node createNode()
    {
	log( debug, "createNode()" );
	return( null );
    }

    /**
     * Create a node with the given label, with no nodeType and no id
     * @param label The label for the node
     */
    public Node createNode( String label )
    {
	log( debug, "createNode('" + label + "')" );
	return( null );
    }

    /**
     * Create a node with the given image and no label and no id
     * @param img The image for the node
     */
    public Node createNode( Image img )
    {
	log( debug, "createNode(img=" + img + ")" );
	return( null );
    }

    /**
     * Create a node with the given id, no label and no nodeType
     */
    public Node createNode( Object nodeId )
    {
	log( debug, "createNode(id=" + nodeId + ")" );
	return( null );
    }


    /**
     * Create a node with the given data id, no nodeType and the given label
     */
    public Node createNode( Object nodeId, String label )
    {
	log( debug, "createNode(id=" + nodeId + ",'" + label + "')" );
	return( null );
    }

    /**
     * Create a node with the given data id and no nodeType, with the given image
     */
    public Node createNode( Object nodeId, Image image )
    {
	log( debug, "createNode(id=" + nodeId + ",img=" + image + ")" );
	return( null );
    }

    /**
     * Create a node with no data id and the given nodeType and label
     */
    public Node createNode( NodeType nodeType, String label )
    {
	log( debug, "createNode(nt=" + nodeType + ",'" + label + "')" );
	return( null );
    }

    /**
     * Create a node with no data id and the given nodeType, and the given image
     */
    public Node createNode( NodeType nodeType, Image image )
    {
	log( debug, "createNode(nt=" + nodeType + ",img=" + image + ")" );
	return( null );
    }



    /**
     * Create a node with the given data id and nodeType, and the given label
     */
    public Node createNode( Object nodeId, NodeType nodeType, String label )
    {
	log( debug, "createNode(id=" + nodeId + ", " + nodeType + ",'" + label + "')" );
	return( null );
    }

    /**
     * Create a node with the given data id and nodeType, and the given image
     */
    public Node createNode( Object nodeId, NodeType nodeType, Image image )
    {
	log( debug, "createNode(id=" + nodeId + ", " + nodeType + ",img=" + image + ")" );
	return( null );
    }


    /**
     * Create a nodetype with no id
     */
    public NodeType createNodeType(  )
    {
	log( debug, "createNodeType()" );
	return( null );
    }

    /**
     * Create a nodetype with the given id
     */
    public NodeType createNodeType( Object nodeTypeId )
    {
	log( debug, "createNodeType(" + nodeTypeId + ")" );
	return( null );
    }

    /**
     * Create a nodetype with the given nodeType as parent
     */
    public NodeType createNodeType( NodeType nodeType )
    {
	log( debug, "createNodeType()" );
	return( null );
    }

    /**
     * Create a nodetype with the given id and parent
     */
    public NodeType createNodeType( Object nodeTypeId, NodeType nodeType )
    {
	log( debug, "createNodeType(" + nodeTypeId + ")" );
	return( null );
    }


    /**
     * Create a link between two nodes with no id
     */
    public Link createLink(  Node fromNode, Node toNode )
    {
	log( debug, "createLink(" + fromNode + "," + toNode + ")" );
	return( null );
    }

    /**
     * Create a link with no id and the given type
     */
    public Link createLink( Node fromNode, Node toNode, LinkType linkType )
    {
	log( debug, "createLink(" + fromNode + "," + toNode + "," + linkType + ")" );
	return( null );
    }

    /**
     * Create a link with a given label and no type
     */
    public Link createLink( Node fromNode, Node toNode, String label )
    {
	log( debug, "createLink(" + fromNode + "," + toNode + ", '" + label + "')" );
	return( null );
    }

    /**
     * Create a link with no id, given type and a label
     */
    public Link createLink( Node fromNode, Node toNode, LinkType linkType, String label )
    {
	log( debug, "createLink(" + fromNode + "," + toNode + "," + linkType + ",'" + label + "')" );
	return( null );
    }

    public Link createLink( Object linkId, Node fromNode, Node toNode )
    {
	return( null );
    }

    /**
     * Create a link with no type
     */
    public Link createLink( Object linkId, Node fromNode, Node toNode, String label )
    {
	return( null );
    }

    /**
     * Create a link with no label
     */
    public Link createLink( Object linkId, Node fromNode, Node toNode, LinkType linkType )
    {
	return( null );
    }


    /**
     * Create a link with a given data id, type and label
     */
    public Link createLink( Object linkId, Node fromNode, Node toNode, LinkType linkType, String label )
    {
	return( null );
    }
    /**
     * Create a linkType, with no parent and no id
     */
    public LinkType createLinkType(  )
    {
	log( debug, "createLinkType()" );
	return( null );
    }

    /**
     * Create a linkType, with the given id as data id
     */
    public LinkType createLinkType( Object linkTypeId )
    {
	log( debug, "createLinkType(id=" + linkTypeId + ")" );
	return( null );
    }
    /**
     * Create a linkType with the given parent type
     */
    public LinkType createLinkType( LinkType ltParent )
    {
	log( debug, "createLinkType(par=" + ltParent + ")" );
	return( null );
    }
    /**
     * Create a linkType with no id and a label
     */
    public LinkType createLinkType( String linkLabel )
    {
	log( debug, "createLinkType('" + linkLabel + "')" );
	return( null );
    }
    /**
     * Create a linkType with a data id and a label
     */
    public LinkType createLinkType( Object linkTypeId, String linkLabel )
    {
	log( debug, "createLinkType(id=" + linkTypeId + ",'" + linkLabel + "')" );
	return( null );
    }
    /**
     * Create a linkType with a parent type and a label
     */
    public LinkType createLinkType( LinkType ltParent, String linkLabel )
    {
        log( debug, "createLinkType(par=" + ltParent + ",'" + linkLabel + "')" );
	return( null );
    }

    /**
     * Create a linkType with a data id, a label and a parent type
     */
    public LinkType createLinkType( Object linkTypeId, LinkType ltParent, String linkLabel )
    {
        log( debug, "createLinkType(id=" + linkTypeId + ",par=" + ltParent + ",'" + linkLabel + "')" );
        return( null );
    }

    public Object[] searchForLabel( String searchTerm )
    {
	log( debug, "searchForLabel('" + searchTerm + "')" );
	return( null );
    }


    public Node getNodeById(Object nodeId)
    {
	log( debug, "getNodeById(" + nodeId + ")" );
	return( null );
    }

    public NodeType getNodeType(Object nodeTypeId)
    {
	log( debug, "getNodeType(" + nodeTypeId + ")" );
	return( null );
    }

    public LinkType getLinkType(Object linkTypeId)
    {
	log( debug, "getLinkType(" + linkTypeId + ")" );
	return( null );
    }

    public Link getLinkById(Object linkId)
    {
	return( null );
    }

    /**
     * Gets the expand node attribute of this data source
     *
     * @return    whether or not to expand this node by default
     */
    public boolean getExpandNode(Node n)
    {
	log( debug, "getExpandNode(" + n + ")" );
	return( false );
    }


    public boolean getExpandNodeGroup(Node n)
    {
	return( true );
    }

    public void setExpandNode( Node n, boolean expand )
    {
	log( debug, "getExpandNode(" + n + ", " + expand + ")" );
    }

    public void setExpandNodeGroup( Node n, boolean expand )
    {
    }


    public boolean getDefaultExpandNodeGroup()
    {
	return( true );
    }


    public void setDefaultExpandNodeGroup(boolean expand)
    {
    }

    public void removeRootSecondary( Object nodeId )
    {
    }
    public void clearRootSecondary()
    {
    }
    public Vector getRootSecondary()
    {
	return( null );
    }

    public void addRootSecondary( Object nodeId )
    {
    }

    public void addRootSecondary( Node node )
    {
    }

    protected String getState()
    {
	return( "" );
    }


    public String[] getTierHierarchy()
    {
	return( null );
    }

    public void setTierHierarchy( String[] hierarchy )
    {
    }

    public DataSource.DataSourceUtil getDataSourceUtil()
    {
	return( dataSourceUtil );
    }

    public String getSpecificKey( String generic_key )
    {
	return( generic_key );
    }




/**
 * Inner class, so each instance is tied to its TSDataSource and reads that instance's current
 * nodeHash.
 */
public class DataSourceUtil extends DataSource.DataSourceUtil
{
    protected DataSourceUtil()
    {
	super( TSDataSource.this );
    }

    /**
     * Loading forces the layout rebuild, since getNodes does that work when the cache is empty.
     */
    public void loadNodes() { TSDataSource.this.getNodes(); }
    /**
     * Iterates every segment node, including freeSpaceNode once a gap has been filled.
     */
    public Iterator getNodeIterator() { return( nodeHash.values().iterator() ); }
    public Iterator getNodeTypeIterator() { return( null ); }
    public Iterator getNodeLinkIterator( Node n ) { return( null ); }
    public Vector getNodesInLevel(int depth) { return( null ); }
    public Vector getNodesInLevel(Node rootNode, int depth) { return( null ); }
    public Node getNodeBySegmentName( String segname ) { return( (Node)nodeHash.get( segname ) ); }

}


    boolean LogState        = true;
    boolean LogStateSave    = true;

    protected boolean getStateLoggingEnable() { return LogState; }
    protected void setStateLoggingEnable(boolean boolVal) { LogState = boolVal; }
    /**
     * CoOff and CoOn form a pair; calling CoOff twice overwrites the saved state with false.
     */
    protected void CoOff() { LogStateSave = LogState; LogState = false; }
    protected void CoOn() { LogState = LogStateSave; }

    public Enumeration getLinkTypes(){return(null); }


    /**
     * Resets the data to its freshly built state; the random id and dataSourceUtil stay as they
     * were.
     */
    public void clearAllData()
    {
      extents         = new Vector();
      nodeHash        = new Hashtable();
      extentsArray    = null;
      vizData         = new Hashtable();
      sortType        = new ExtentEntry[0];
      nextDataId      = 0;
    }

}
