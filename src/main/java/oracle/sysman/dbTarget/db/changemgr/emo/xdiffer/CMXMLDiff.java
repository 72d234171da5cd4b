package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The structural difference of two XML documents (object definitions), as a tree of
 * DiffTreeNodes over the first document: elements found on both sides are "same" nodes holding
 * their differences, an element of side 1 only is an inserted node (to be copied into side 2's
 * matching parent), an element of side 2 only is a deleted node, and a leaf text that differs is
 * a modified node paired with side 2's text.
 *
 * Children are matched in order: an element matches the next element of side 2 with the same tag
 * and, for list items that carry a NAME (child element or attribute), the same name; side-2
 * elements skipped over are side-2-only. Equal subtrees (by DOM hash, with the differ's schema
 * map) are not descended into. Differences under HIGH_VALUE elements (when the differ ignores high
 * values) and under *_PARTITIONING elements (when it ignores all partitioning) are not counted but
 * noted as ignored.
 */
public class CMXMLDiff
{
  /** The tree over the first document. */
  public static final int TREE_DOC1 = 1;

  private final CMDiff m_owner;
  private final boolean m_usingSXML;
  private final CMDomHash m_hash = new CMDomHash();
  private final HashMap<String, String> m_schemaMap;
  private DiffTreeNode m_tree;
  private int m_diffCount;
  private boolean m_ignoredDiffExists;

  /**
   * Compares the two documents (or elements) at once.
   *
   * @param owner     the differ whose options (logical compare, ignored parts, schema map) apply
   * @param usingSXML whether the documents are SXML (list items are then named by NAME)
   */
  public CMXMLDiff(Node doc1, Node doc2, CMDiff owner, boolean usingSXML)
  {
    m_owner = owner;
    m_usingSXML = usingSXML;
    m_schemaMap = (owner != null) ? owner.getSchemaMap() : null;
    Element root1 = rootOf(doc1);
    Element root2 = rootOf(doc2);
    if (root1 == null)
      return;
    m_tree = new SameDiffTreeNode(root1);
    if (root2 == null || !root1.getTagName().equals(root2.getTagName()))
    {
      addDiff(m_tree, new InsertedDiffTreeNode(root1, doc2));
      if (root2 != null)
        addDiff(m_tree, new DeletedDiffTreeNode(root2));
      return;
    }
    compareChildren(root1, root2, m_tree, false);
  }

  private static Element rootOf(Node n)
  {
    if (n == null)
      return null;
    if (n instanceof Document)
      return ((Document)n).getDocumentElement();
    return (n instanceof Element) ? (Element)n : null;
  }

  /** The number of differences found (ignored ones not counted). */
  public int getDiffCount()
  {
    return m_diffCount;
  }

  /** Whether differences were found in parts the differ ignores. */
  public boolean getIgnoredDiffExists()
  {
    return m_ignoredDiffExists;
  }

  /** The difference tree over the first document (tree 1); null for another tree or no document. */
  public DiffTreeNode getCMDiffTree(int tree)
  {
    return (tree == TREE_DOC1) ? m_tree : null;
  }

  private boolean ignored(Element e)
  {
    if (m_owner == null)
      return false;
    String tag = e.getTagName();
    if (m_owner.getIgnoreHighValues() && "HIGH_VALUE".equals(tag))
      return true;
    return m_owner.getIgnoreAllPartitioning() && tag.endsWith("_PARTITIONING");
  }

  private void addDiff(DiffTreeNode parent, DiffTreeNode diff)
  {
    parent.insert(diff, parent.getChildCount());
    diff.setParentDiffDesc();
  }

  private void countDiff(boolean inIgnored)
  {
    if (inIgnored)
      m_ignoredDiffExists = true;
    else
      m_diffCount++;
  }

  /** The name a list item is known by: its NAME child's text or NAME attribute; null for none. */
  private static String itemName(Element e)
  {
    if (e.hasAttribute("NAME"))
      return e.getAttribute("NAME");
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
    {
      if (c.getNodeType() == Node.ELEMENT_NODE && "NAME".equals(((Element)c).getTagName()))
        return c.getTextContent() == null ? "" : c.getTextContent().trim();
    }
    return null;
  }

  private boolean sameItem(Element e1, Element e2)
  {
    if (!e1.getTagName().equals(e2.getTagName()))
      return false;
    if (!m_usingSXML && !e1.getTagName().endsWith("_ITEM"))
      return true;
    String n1 = itemName(e1);
    String n2 = itemName(e2);
    return (n1 == null || n2 == null) || n1.equals(n2);
  }

  private static List<Element> elementChildren(Element e)
  {
    List<Element> list = new ArrayList<Element>();
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
      if (c.getNodeType() == Node.ELEMENT_NODE)
        list.add((Element)c);
    return list;
  }

  /** The trimmed text directly under the element; null when it holds only elements or blanks. */
  private static Node leafText(Element e)
  {
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
    {
      short t = c.getNodeType();
      if ((t == Node.TEXT_NODE || t == Node.CDATA_SECTION_NODE) && c.getNodeValue() != null
          && c.getNodeValue().trim().length() > 0)
        return c;
    }
    return null;
  }

  private boolean sameText(String t1, String t2)
  {
    String a = t1.trim();
    String b = t2.trim();
    if (a.equals(b))
      return true;
    if (m_schemaMap != null && b.equals(m_schemaMap.get(a)))
      return true;
    if (m_owner != null && m_owner.getLogicalCompare())
      return VxxString.getLogicalSQLString(a).equals(VxxString.getLogicalSQLString(b));
    return false;
  }

  private boolean sameSubtree(Element e1, Element e2)
  {
    byte[] h1 = m_hash.getDOMHash(e1, false, m_schemaMap);
    byte[] h2 = m_hash.getDOMHash(e2, false, m_schemaMap);
    return h1 != null && h2 != null && CMDomHash.hashValueEquals(h1, h2);
  }

  /** Compares two matched elements, adding their differences under parentDiff. */
  private void compareElements(Element e1, Element e2, DiffTreeNode parentDiff, boolean inIgnored)
  {
    boolean ign = inIgnored || ignored(e1);
    if (sameSubtree(e1, e2))
    {
      parentDiff.insert(new SameDiffTreeNode(e1, true), parentDiff.getChildCount());
      return;
    }
    DiffTreeNode node = new SameDiffTreeNode(e1);
    parentDiff.insert(node, parentDiff.getChildCount());
    List<Element> kids1 = elementChildren(e1);
    List<Element> kids2 = elementChildren(e2);
    if (kids1.isEmpty() && kids2.isEmpty())
    {
      Node t1 = leafText(e1);
      Node t2 = leafText(e2);
      if (t1 != null && t2 != null)
      {
        if (!sameText(t1.getNodeValue(), t2.getNodeValue()))
        {
          ModifiedDiffTreeNode m1 = new ModifiedDiffTreeNode(t1);
          m1.setModifiedNode(new ModifiedDiffTreeNode(t2));
          addDiff(node, m1);
          countDiff(ign);
        }
      }
      else if (t1 != null || t2 != null)
      {
        // text on one side only: the element differs as a whole
        addDiff(parentDiff, new InsertedDiffTreeNode(e1, e2.getParentNode()));
        addDiff(parentDiff, new DeletedDiffTreeNode(e2));
        countDiff(ign);
      }
      return;
    }
    compareChildren(e1, e2, node, ign);
  }

  /** Matches the element children of e1 and e2 in order. */
  private void compareChildren(Element e1, Element e2, DiffTreeNode node, boolean inIgnored)
  {
    List<Element> kids1 = elementChildren(e1);
    List<Element> kids2 = elementChildren(e2);
    int j = 0;
    for (Element c1 : kids1)
    {
      int match = -1;
      for (int k = j; k < kids2.size(); k++)
      {
        if (sameItem(c1, kids2.get(k)))
        {
          match = k;
          break;
        }
      }
      if (match < 0)
      {
        addDiff(node, new InsertedDiffTreeNode(c1, e2));
        countDiff(inIgnored || ignored(c1));
        continue;
      }
      for (; j < match; j++)
      {
        addDiff(node, new DeletedDiffTreeNode(kids2.get(j)));
        countDiff(inIgnored || ignored(kids2.get(j)));
      }
      compareElements(c1, kids2.get(match), node, inIgnored);
      j = match + 1;
    }
    for (; j < kids2.size(); j++)
    {
      addDiff(node, new DeletedDiffTreeNode(kids2.get(j)));
      countDiff(inIgnored || ignored(kids2.get(j)));
    }
  }
}
