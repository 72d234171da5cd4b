/*
 * Models one node in a tree of findings, each with an impact, message, level, numeric id, extra
 * text and an ordered child list. Lookup walks the tree depth first from any node and returns the
 * first node whose level and id both match. The id and level together, not the id alone, identify
 * a finding.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.util.ArrayList;

public class Finding
{
  // The parent of this finding
  protected Finding m_parent;

  // Children nodes
  protected ArrayList m_children = new ArrayList();

  protected double m_impact;

  protected String m_message;

  protected int m_level;

  protected int m_findingID;

  protected String m_additionalInfo;

  public Finding()
  {
  }

  public void setParent(Finding parent)
  {
    m_parent = parent;
  }

  public void setImpact(double impact)
  {
    m_impact = impact;
  }

  public double getImpact()
  {
    return m_impact;
  }

  /**
   * Only appends the child. The child's link back to this node is set separately through
   * setParent. Children keep insertion order, and that order is the order getFinding searches
   * them.
   */
  public void addChild(Finding child)
  {
    m_children.add(child);
  }

  public void setMessage(String message)
  {
    m_message = message;
  }

  public String getMessage()
  {
    return m_message;
  }

  public void setLevel(int level)
  {
    m_level = level;
  }

  public int getLevel()
  {
    return m_level;
  }

  public void setFindingID(int id)
  {
    m_findingID = id;
  }

  public int getFindingID()
  {
    return m_findingID;
  }

  public void setAdditionalInfo(String additionalInfo)
  {
    m_additionalInfo = additionalInfo;
  }

  public String getAdditionalInfo()
  {
    return m_additionalInfo;
  }

  public int getNumChildren()
  {
    return m_children.size();
  }

  /**
   * Returns the live list rather than a copy, so changes made through it alter this node's
   * children.
   */
  public ArrayList getChildren()
  {
    return m_children;
  }

  public Finding getChildAt(int index)
  {
    return (Finding)m_children.get(index);
  }

  /**
   * Skips any subtree whose root level is above the target, and never looks below a node at the
   * target level. A node is therefore found only if every level on its path stays below the
   * target. Example: getFinding(7, 2) called on a level-0 root recurses into a level-1 child and
   * returns that child's level-2 child with id 7. A level-2 node with id 5 returns null without
   * searching its own children.
   */
  public Finding getFinding(int findingID, int level)
  {
    if (m_level > level)
      return null;
    else if (m_level == level)
    {
      if (m_findingID == findingID)
        return this;
      else
        return null;
    }

    // Didn't find yet - search in children
    for (int i=0; i < getNumChildren(); i++)
    {
      Finding child = getChildAt(i);
      Finding finding = child.getFinding(findingID, level);
      if (finding != null)
        return finding;
    }

    return null;
  }
}
