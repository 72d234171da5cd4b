/*
 * Marks a DOM subtree as deleted, using diff type 2.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import org.w3c.dom.Node;

class DeletedDiffTreeNode extends DiffTreeNode
{

  protected DeletedDiffTreeNode m_firstNode;

  public DeletedDiffTreeNode(Node node)
  {
    super (node);
    m_diffType = 2; // deleted
    if ((null == m_firstNode))
      m_firstNode = this;
    createTree();
  }

  @Override
  protected void addXMLNode(Node node)
  {
      // Each child added is wrapped as another deleted node and inserted at m_position, which then
      // advances.
      insert(new DeletedDiffTreeNode(node), m_position++);
  }
}
