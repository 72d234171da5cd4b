/*
 * Marks a DOM node and, through createTree, its whole attribute and child subtree as inserted,
 * each child carrying the same destination node under which applyDiffToXml appends the imported
 * copy.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import org.w3c.dom.Node;

class InsertedDiffTreeNode extends DiffTreeNode
{
	public InsertedDiffTreeNode(Node node,Node destNode)
	{
		super(node);
		m_diffType = NODE_INSERTED;
		
		//
		// top inserted node
		//
		if (null == m_firstNode)
		{
			m_firstNode = this;
		}
		
		m_destNode = destNode;
		
		createTree();
	}
	
	protected void addXMLNode(Node node)
	{
		insert(new InsertedDiffTreeNode(node,m_destNode),m_position++);
	}
	
	public Node getDestNode()
	{
		return m_destNode;
	}
	
	//
	// insert into new tree
	//
	protected InsertedDiffTreeNode m_firstNode;
	
	protected Node m_destNode;
}
