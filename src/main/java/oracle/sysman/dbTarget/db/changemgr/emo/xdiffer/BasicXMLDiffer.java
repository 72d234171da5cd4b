package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import java.util.Vector;

import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLText;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Compares two element trees in place and records differences on the side-2 tree: side-2-only
 * elements get src="2", side-1-only subtrees are imported into side 2 with src="1", and differing
 * leaf text goes into a value1 attribute.
 */
public class BasicXMLDiffer
{

  public BasicXMLDiffer(XMLElement e1, XMLElement e2)
  {
    m_root1 = e1;
    m_root2 = e2;
  }

  public void compare() throws XMLDifferException
  {
    initDiffer();
    // The roots have no parent, so an unmatched root on side 1 is never copied and a differing
    // root leaf records nothing.
    compare(m_root1, m_root2, null, null, null);
  }

  protected void initDiffer() throws XMLDifferException
  {
  }

  /**
   * n2Parent and n2ParentNextChild say where a side-1-only copy of n1 is inserted when n2 is null;
   * with a null next child it is appended.
   */
  protected void compare(XMLNode n1, XMLNode n2, XMLElement n2Parent, XMLNode n2ParentNextChild,
                         Object context)
                  throws XMLDifferException
  {
    // constraints in the side2 document can be set to null in
    // the process of transforming side1 to side2
    // those nodes can be ignored during compare
    if (n1 == null && n2 == null)
    {
      return;
    }

    if (n1 == null)
    {
      // A side-2-only node must be an element, otherwise markSideOnlyNode throws.
      markSideOnlyNode(n2, BasicXMLDiffer.SIDE2);
      return;
    }

    // Not necessary to compare attributes,
    // can store everything in node text

    // Since order of child nodes is important,
    // start with first child

    if (n2 == null)
    {
      // since node not found on doc2,
      // insert a copy of the n1 subtree into
      // doc 2
      if (n2Parent != null)
      {
        attachNewNode(n1, n2Parent, n2ParentNextChild, BasicXMLDiffer.SIDE1);
      }
      return;
    }

    NodeList childrenList1 = n1.getChildNodes();
    NodeList childrenList2 = n2.getChildNodes();

    int length1 = 0;
    int length2 = 0;

    if (childrenList1 != null)
      length1 = childrenList1.getLength();

    if (childrenList2 != null)
      length2 = childrenList2.getLength();

    // When either side has children, leaf matching is skipped, so an element with children on only
    // one side is handled child by child.
    if (length1 != 0 || length2 != 0)
    {
      int idx1 = 0;
      int idx2 = 0;

      while ((idx1 < length1) || (idx2 < length2))
      {
        XMLNode child1 = null;
        XMLNode child2 = null;
        if (idx1 < length1)
          child1 = (XMLNode) childrenList1.item(idx1);
        if (idx2 < length2)
          child2 = (XMLNode) childrenList2.item(idx2);

        // One list is exhausted: side-1 leftovers are copied or recorded as value1, and side-2
        // leftover text sets value1 to the empty string.
        if (child1 == null || child2 == null)
        {
          // modify first n2 node's text node
          if (child1 != null)
          {
            if (child1.getNodeType() == Node.ELEMENT_NODE)
              attachNewNode(child1, n2, null, BasicXMLDiffer.SIDE1);
            else if (child1.getNodeType() == Node.TEXT_NODE)
              modifyNode(child1, (XMLElement) n2);
            idx1++;
          }
          if (child2 != null)
          {
            if (child2.getNodeType() == Node.ELEMENT_NODE)
              markSideOnlyNode(child2, BasicXMLDiffer.SIDE2);
            else if (child2.getNodeType() == Node.TEXT_NODE)
              modifyNode("", (XMLElement) n2);
            idx2++;
          }
          continue;
        }

        int type1 = child1.getNodeType();
        int type2 = child2.getNodeType();

        // compare sequences of element nodes matching up like for like
        // until the one side's node list is exhausted, then

        if (type1 == Node.ELEMENT_NODE && type2 == Node.ELEMENT_NODE)
        {
          // From the first pair of elements on, all remaining children on both sides must be
          // elements, or compareSequences throws.
          compareSequences(n1, n2, childrenList1, childrenList2, idx1, idx2,
                           length1, length2, context);
          return; // since the above compare of sequences manages the child difference loop end
          //    of this call of compare()
        }
        else if (type1 == Node.TEXT_NODE && type2 != Node.TEXT_NODE)
        {
          // it is possible to have children text elements in doc1
          // that are values for attributes in doc2. ignore the
          // text.

          // but if the text is not just whitespace, then DOM parser
          // has done an elision and we should throw an assertion
          String diffString = ((Text) child1).getNodeValue().trim();
          // Only whitespace text is skipped; non-blank text throws.
          if ("".equals(diffString))
            idx1++;
          else
            assertDifferException("Unexpected non-whitespace text on side 1: " + diffString);
        }
        else if (type1 != Node.TEXT_NODE && type2 == Node.TEXT_NODE)
        {
          // it is possible to have children text elements in doc1
          // that are values for attributes in doc2. ignore the
          // text.

          // but if the text is not just whitespace, then DOM parser
          // has done an elision and we should throw an assertion
          String diffString = ((Text) child2).getNodeValue().trim();
          if ("".equals(diffString))
            idx2++;
          else
            assertDifferException("Unexpected non-whitespace text on side 2: " + diffString);
        }
        else
        {
          // Any other pair, such as two text nodes, is compared recursively with n2 as the parent
          // for a leaf update.
          compare(child1, child2, (XMLElement) n2, null, context);
          idx1++;
          idx2++;
        }
      } // while
    } // if (length1 != 0 || length2 != 0)
    else // n1 is leaf node, match it, copy it over to n2
    {
      // Reached for two childless nodes; a mismatch stores n1's text as value1 on n2Parent and
      // throws if n1 is not text.
      boolean leafMatched = matchLeafNodes(n1, n2, context);
      if (!leafMatched)
      {
        // replace n2 node with n1 node
        modifyNode(n1, n2Parent);
      }
    }
  }


  /**
   * Matches side-1 elements to side-2 elements in order: skipped side-2 elements become
   * side-2-only, and side-1 elements with no match are inserted before the current side-2
   * candidate.
   */
  protected void compareSequences(XMLNode n1, XMLNode n2, NodeList childrenList1, NodeList childrenList2,
                                  int idx1, int idx2, int length1, int length2, Object context)
                           throws XMLDifferException
  {
    XMLNode child1 = null;
    XMLNode child2 = null;

    // put all elements from remaining list2 nodes into a temp vector
    Vector<XMLElement> childrenVec2 = new Vector<XMLElement>(length2 - idx2);
    for (int i = idx2; i < length2; i++)
    { // fill vector of element nodes of side2 doc siblings
      XMLNode chld = (XMLNode) childrenList2.item(i);
      if (chld.getNodeType() != Node.ELEMENT_NODE)
      {
        assertDifferException("Expected ELEMENT_NODE in compareSequences(), got " + chld.getNodeType());
      }
      childrenVec2.add((XMLElement) chld);
    }

    // now sequentially match up each node found in list1 with one in individual list2 elements
    int vIdx2 = 0; // start of new index based processing of childrenVec2
    int vLength2 = childrenVec2.size();

    while (idx1 < length1 && vIdx2 < vLength2)
    {
      int newVIdx2;
      child1 = (XMLNode) childrenList1.item(idx1);
      if (child1.getNodeType() != Node.ELEMENT_NODE)
      {
        assertDifferException("Expected ELEMENT_NODE in compareSequences(), got " + child1.getNodeType());
      }
      // Returns -1 when no match is found, which is always below vIdx2 and so lands in the else
      // branch.
      newVIdx2 = findMatch((XMLElement) child1, childrenVec2, vLength2, vIdx2, context);
      if (newVIdx2 >= vIdx2)
      {
        if (newVIdx2 > vIdx2)
        { // if optional node mis-matches can be ignored
          for (; vIdx2 < newVIdx2; vIdx2++)
          { // add side2-only nodes between vIdx2 and newVIdx2
            XMLElement side2OnlyNode = childrenVec2.elementAt(vIdx2);
            markSideOnlyNode(side2OnlyNode, BasicXMLDiffer.SIDE2);
          }
        }
        child2 = childrenVec2.elementAt(vIdx2); // found it
        // The next sibling of the matched node is the insertion point if this subtree turns out to
        // be missing on side 2.
        compare(child1, child2, (XMLElement) n2, (XMLNode) child2.getNextSibling(), context);
        idx1++;
        vIdx2++;
      }
      else
      {   // node not found in side2 list
        // vIdx2 is not advanced, so the same side-2 candidate is tried against the next side-1
        // element.
        attachNewNode(child1, n2, childrenVec2.elementAt(vIdx2), BasicXMLDiffer.SIDE1);
        idx1++;
      }
    } // while

    // all matched up nodes dealt with,
    // attach any remaining list1 element nodes before vIdx2 in list2
    XMLNode insBeforeNode = null;
    if (vIdx2 < vLength2)
    {
      // Leftover side-1 elements go before the first unmatched side-2 element, or at the end when
      // there is none.
      insBeforeNode = childrenVec2.elementAt(vIdx2);
    }
    for (; idx1 < length1; idx1++)
    {
      child1 = (XMLNode) childrenList1.item(idx1);
      attachNewNode(child1, n2, insBeforeNode, BasicXMLDiffer.SIDE1);
    }
    // and also mark any remaining list2 nodes as 2-only
    for (; vIdx2 < vLength2; vIdx2++)
    {
      child2 = childrenVec2.elementAt(vIdx2);
      markSideOnlyNode(child2, BasicXMLDiffer.SIDE2);
    }
  }


  private boolean matchLeafNodes(XMLNode ln1, XMLNode ln2, Object context)
                          throws XMLDifferException
  {
    boolean matches = false;

    if (ln1.getNodeType() == Node.TEXT_NODE && ln2.getNodeType() == Node.TEXT_NODE)
    {
      // The double cast through Object is needed because XMLNode and XMLText are not directly
      // related types for the compiler.
      matches = matchTextNodes((XMLText) (Object) ln1, (XMLText) (Object) ln2, context);
    }
    else
      matches = matchNonTextLeafNodes(ln1, ln2);
    return matches;
  }


  /**
   * XMLDiffer derivations can perform special matching for selected
   * types of text nodes, such as numerics or dates.
  **/
  protected boolean matchTextNodes(XMLText tn1, XMLText tn2, Object context)
                            throws XMLDifferException
  {
    return tn1.getNodeValue().equals(tn2.getNodeValue());
  }


  /**
   * Matches non-text leaf nodes; two element nodes match when
   * they have the same tag name.
  **/
  private boolean matchNonTextLeafNodes(XMLNode n1, XMLNode n2)
  {
    boolean matches = false;

    if (n1.getNodeType() == Node.ELEMENT_NODE && n2.getNodeType() == Node.ELEMENT_NODE)
    {
      matches = sameElement((XMLElement) n1, (XMLElement) n2);
    }
    return matches;
  }


  private int findMatch(XMLElement child1, Vector<XMLElement> childrenVec2, int length2, int idx2,
                        Object context)
                 throws XMLDifferException
  {
    int matchIndex = -1;

    // The search stops early when side 1 is known to be optional or required and the side-2
    // candidate is mandatory; this prevents a match from being taken from beyond a required side-2
    // element.
    for (int i = idx2; i < length2; i++)
    {
      XMLElement child2 = (XMLElement) childrenVec2.elementAt(i);
      if (sameElement(child1, child2))
      {
        matchIndex = i;
        break;
      }
      // try to catch case of element in list1 missing in list2
      // permitted if it is an optional element.
      int child1Optional = isOptionalElement(child1, context);
      if (child1Optional != BasicXMLDiffer.OPTIONAL_UNKNOWN &&
              isOptionalElement(child2, context) == BasicXMLDiffer.OPTIONAL_FALSE)
      {
        if (child1Optional == BasicXMLDiffer.OPTIONAL_TRUE)
        {
          // matchIndex is still -1 here, so the optional side-1 element is treated as missing.
          return matchIndex;
        }
        else
        {
          assertDifferException("Required element <" + child1.getTagName() + "> not found on side 2");
        }
      }
    }
    return matchIndex;
  }


  /**
   * The base class reports every element as OPTIONAL_UNKNOWN, which turns off the early stop in
   * findMatch; subclasses override it to change matching.
   */
  protected int isOptionalElement(XMLElement e, Object context)
                           throws XMLDifferException
  {
    return BasicXMLDiffer.OPTIONAL_UNKNOWN;
  }

  private boolean sameElement(XMLElement e1, XMLElement e2)
  {
    return e1.getTagName().equals(e2.getTagName());
  }

  /**
   * Only elements can carry the src attribute; any other node type throws.
   */
  protected void markSideOnlyNode(XMLNode n, String whichSide) throws XMLDifferException
  {
    if (n.getNodeType() != Node.ELEMENT_NODE)
    { // Comments or other can not have attributes.
      assertDifferException("Attempt to set src attribute on non-element node");
    }
    ((XMLElement) n).setAttribute(SRC, whichSide);
  }

  private void modifyNode(XMLNode n1, XMLElement n2Parent)
                   throws XMLDifferException
  {
    if (n1.getNodeType() != Node.TEXT_NODE)
      assertDifferException("Attempt to set value1 from non-text node of type " + n1.getNodeType());

    if (n2Parent != null)
    {
      modifyNode(((XMLText) (Object) n1).getNodeValue(), n2Parent);
    }
    else
    {
      assertDifferException("Attempt to modify null node");
    }
  }

  private void modifyNode(String newValue, XMLElement node)
  {
    node.setAttribute(VALUE1, newValue);
  }

  protected void attachNewNode(XMLNode newNode, XMLNode parent, XMLNode insertBeforeNode,
                               String markAsSide)
                        throws XMLDifferException
  {
    // A deep import gives the subtree to the side-2 document so it can be inserted there.
    XMLNode newNodeClone = (XMLNode) parent.getOwnerDocument().importNode(newNode, true);
    markSideOnlyNode(newNodeClone, markAsSide);
    if (insertBeforeNode != null)
    {
      parent.insertBefore(newNodeClone, insertBeforeNode);
    }
    else
    {
      parent.appendChild(newNodeClone);
    }
  }

  protected static void assertDifferException(String msg) throws XMLDifferException
  {
    assertDifferException(msg, null);
  }

  protected static void assertDifferException(String msg, Exception e) throws XMLDifferException
  {
    throw new XMLDifferException(msg, e);
  }

  protected static final String SIDE1 = "1";
  protected static final String SIDE2 = "2";

  private static final String SRC = "src";
  private static final String VALUE1 = "value1";

  private XMLElement m_root1 = null;
  private XMLElement m_root2 = null;

  /**
   * The three values are distinct codes tested by equality, not ordered flags.
   */
  protected static final int OPTIONAL_TRUE = 1;              // element is optional
  protected static final int OPTIONAL_FALSE = 2;             // element is not optional, ie, mandatory
  protected static final int OPTIONAL_UNKNOWN = 3;           // not specified whether this element is optional
}
