/*
 * Builds unchanged subtrees: the one-argument constructor makes a single node, while the
 * two-argument one recursively wraps every attribute and child DOM node as SameDiffTreeNode
 * through buildTree, since createTree does nothing here. Each node records whether its element's
 * DOM parent is a document fragment or document type node, which writeXMLNode uses to decide where
 * to place the DDLs.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//
// DiffTreeNode for content that is the same on both sides
//
class SameDiffTreeNode extends DiffTreeNode
{
	protected SameDiffTreeNode(Node node)
	{
		super(node);
		m_diffType = NODE_SAME;
		setIsRootElement();
	}

    /**
     * The boolean is passed down to each child, so the whole subtree below this node is built.
     */
    protected SameDiffTreeNode(Node node, boolean buildTree)
	{
		super(node);
		buildTree();
		setIsRootElement();

	}
    private void setIsRootElement()
    {
		Node n = (Node)getUserObject();
		if (n != null && n.getNodeType()==Node.ELEMENT_NODE)
		{
			XMLElement element = (XMLElement)n;
	        Node pNode = element.getParentNode();
	        // Only elements qualify; any other node keeps m_isRootElement false.
	        m_isRootElement = (pNode!=null &&
                              (pNode.getNodeType()==Node.DOCUMENT_FRAGMENT_NODE 
                               || pNode.getNodeType()==Node.DOCUMENT_TYPE_NODE)); 
		}
	}
	
	protected void createTree()
	{
	}

	/**
	 * Mirrors createTree, putting attributes first and then child nodes, but adds each one as a
	 * fully built SameDiffTreeNode.
	 */
	protected void buildTree()
	{
		Node node = getNodeObject();
		
		// add the attributes
		NamedNodeMap attributes = node.getAttributes();
		
		if (attributes != null)
		{
			setAttrNum(attributes.getLength());

			for(int i=0;i<getAttrNum();i++)
				addXMLNode(attributes.item(i),true);
		}

		// add the children nodes
		NodeList childNodes = node.getChildNodes();
		
		int count = childNodes.getLength();
		
		for(int i=0;i<count;i++)
		{
			addXMLNode(childNodes.item(i),true);
		}
	}
    
    protected void addXMLNode(Node node,boolean buildTree)
	{
		insert(new SameDiffTreeNode(node,buildTree),m_position++);
	}
}
