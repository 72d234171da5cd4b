package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.VxxString;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLText;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;

/**
 * This class takes in a diff XML document and returns a DataObject
 * tree of DictionaryData nodes which is suitable for display in the differ.
 */
public class TreeAdaptor
{

 /**
  * c'tor
  */
  public TreeAdaptor(Locale locale, Document diffxml)
  {
    this(locale, diffxml, /*log_sql_Diff*/false);
  }
  
  public TreeAdaptor(Locale locale, Document diffxml, boolean logicalCompare) throws NullPointerException
  {
    this(locale, diffxml, logicalCompare, SpecType.COMPARISONS, false);
  }

 /**
  * c'tor
  */
  public TreeAdaptor(Locale locale, Document diffxml, boolean logicalCompare, SpecType specType, boolean useSXML) throws NullPointerException
  {
    if (locale == null || diffxml == null)
    {
      throw new NullPointerException();
    }
    m_locale = locale;
    m_diffxml = diffxml;
    m_cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
    // The marker fields start as bundle keys and are replaced here by their localized text.
    // m_defaultStr is never localized.
    m_notExistStr = getTagDisplayName(m_cmrb, m_notExistStr);
    m_encryptedStr = getTagDisplayName(m_cmrb, m_encryptedStr);
    m_logicalSqlCompare = logicalCompare;
    m_specType = specType;
    m_useSXML = useSXML;
    return;
  }

  public boolean useSXML()
  {
    return m_useSXML;
  }
  
 /**
  * Does tree adaption
  */
  public DataObject adapt()
  {
    if (m_diffxml == null)
    {
      return null;
    }
    NodeList nl = m_diffxml.getChildNodes();
    int size = 0;
    if (nl == null || (size = nl.getLength()) <= 0)
    {
      return null;
    }
    XMLElement rootElement = null;
    Node child = null;

    // Find the root element of the XML 
    for (int i = 0; i < size; i++)
    {
      child = nl.item(i);
      if (child != null && child.getNodeType() == Node.ELEMENT_NODE)
      {
        rootElement = (XMLElement) child;
        break;
      }
    }
    if (rootElement == null)
    {
      return null;
    }
 
    //if the root has only one child which is also an element, use that
    //as the new root
    nl = rootElement.getChildNodes();
    DictionaryData rootNode = null;
    // The cast is only made when the single child is an element. A lone text or comment child
    // leaves rootElement as the root.
    if (nl != null && nl.getLength() == 1 && nl.item(0) != null
        && nl.item(0).getNodeType() == Node.ELEMENT_NODE)
    {
      XMLElement e = (XMLElement) nl.item(0);
      if (e != null)
      {
        rootNode = createRootNode(e);
        nl = e.getChildNodes();
      }
    }
    if (rootNode == null)
    {
      rootNode = createRootNode(rootElement);
    }

    if (nl != null && (size = nl.getLength()) > 0) 
    {
      // Children are always read from nl, which may be the lone child's list. rootElement is
      // passed only as the parent element, and addChildrenToParent only null-checks it.
      addChildrenToParent(rootNode, rootElement, nl, size);
    }

    return rootNode;
  }
  
  /**
   * If there are source differences, this is set true. Otherwise
   * it's false.
   * @return boolean
   */
  public boolean hasSourceDiffs()
  {
    return m_hasSourceDiffs;
  }

  /**
   * Returns the tag name of the node containing the source.
   * Will be one of SOURCE, TEXT, TRIGGER_BODY, QUERY, or with SXML
   * one of SOURCE, SUBQUERY, PLSQL_BLOCK.
   * Will be null if no source node was found.
   * @return String
   */
  public String getSourceTypeName()
  {
    return m_sourceTypeName;
  }

  /**
   * Returns the previously retrieved left source 
   * strings, if there are any. If there are no source 
   * differences it returns null.
   * @return Strings[]
   */
  public String[] getLeftLines()
  {
    return m_logicalSqlCompare ? m_leftPhysicalStrings : m_leftSrcStrings;
  }

  /**
   * Returns the previously retrieved right source strings, 
   * if there are any. If there are no source differences 
   * it returns null.
   * @return Strings[]
   */
  public String[] getRightLines()
  {
    return m_logicalSqlCompare ? m_rightPhysicalStrings : m_rightSrcStrings;
  }

  /**
   * Returns the array of left source strings that 
   * were used in the differ
   */
  public String [] getLeftSrcStrings()
  {
    return m_leftSrcStrings;
  }

  /**
   * Returns the array of right source strings that 
   * were used in the differ
   */
  public String [] getRightSrcStrings()
  {
    return m_rightSrcStrings;
  }
  
  /**
   * Splits the left and right source into lines. A null argument
   * leaves the corresponding lines unchanged.
   * @param left String the left source
   * @param right String the right source
   */
  private void setSrcStrings(String left, String right)
  { 
    int count = 0;
    // A null side keeps its earlier lines, so a one-sided SXML source diff only replaces one
    // array. StringTokenizer drops empty lines, so blank lines are not counted. For example,
    // "a\n\nb" gives two entries.
    if (left != null)
    {
      StringTokenizer tk = new StringTokenizer(left, "\n");
      {
        count = tk.countTokens();
        m_leftSrcStrings = new String[count];
        // In logical mode the raw lines are kept separately, and the compared lines are normalized
        // through VxxString. getLeftLines and getRightLines then return the raw lines for display.
        if (m_logicalSqlCompare)
        {
          m_leftPhysicalStrings = new String[count];
        }
        int i = 0;      
        while (tk.hasMoreTokens())
        {
          String oneToken = tk.nextToken();
          if (m_logicalSqlCompare)
          {
            m_leftPhysicalStrings[i] = oneToken;
            m_leftSrcStrings[i++] = VxxString.getLogicalSQLString(oneToken);
          }
          else
          {
            m_leftSrcStrings[i++] = oneToken;
          }
        }
      }
    }
    if (right != null)
    {
      StringTokenizer tk = new StringTokenizer(right, "\n");
      {
        count = tk.countTokens();
        m_rightSrcStrings = new String[count];
        if (m_logicalSqlCompare)
        {
          m_rightPhysicalStrings = new String[count];
        }
        int i = 0;      
        while (tk.hasMoreTokens())
        {
          String oneToken = tk.nextToken();
          if (m_logicalSqlCompare)
          {
            m_rightPhysicalStrings[i] = oneToken;
            m_rightSrcStrings[i++] = VxxString.getLogicalSQLString(oneToken);
          }
          else
          {
            m_rightSrcStrings[i++] = oneToken;
          }
        }
      }
    }
  }
  
 /**
  * adds children items to a parent. Each child item, if
  * it has child items of its own, will have any child
  * items of its own added in an identical fashion via 
  * recursive call. 
  *
  * @param pNode DataObject the parent node
  * @param pElem Element the list item in the xml doc that
  * corresponds to pNode
  * @param nl NodeList the list of children items to pElem
  * @param length int the number of children items to pElem
  */
  private void addChildrenToParent(DictionaryData pNode, XMLElement pElem,
                                   NodeList nl, int length)
  {
    if (pNode == null || pElem == null || nl == null || length <= 0)
    {
      return;
    }

    Node cNode = null;
    XMLElement cElem = null;
    DictionaryData tNode = null;
    for (int i = 0; i < length; i++)
    {
      cNode = nl.item(i);
      if (cNode != null && cNode.getNodeType() == Node.ELEMENT_NODE)
      {
        cElem = (XMLElement) cNode;

        // the MDAPI DDL node is not displayed, skip it
        if (isDDLNode(cElem))
          continue;

        // If the node represents "no_diff", ignore it.
        if (hasNoDiffDesc(cElem) || (useSXML() && hasCMNoDiffAttr(cElem)))
          continue;
        
        boolean isLeaf = hasNoElementChild(cElem);
        // Create a new node for cElem, as a child of pNode.
        // Whether it's a TREE or LEAF node is set based on
        // the isLeaf flag.
        tNode = createNode(cElem, !isLeaf, pNode);
        // Without SXML every child is attached at once, before its own children are built. With
        // SXML attaching waits until after recursion, so nodes with no diff and no kept children
        // are dropped.
        if (!useSXML())
        {
          addChildToParent(pNode, tNode);
        }
        
        if (isLeaf)
        {
          // This is the least level of XML structure. No elements
          // underneath this node, only PCDATA. 
          if (useSXML() && (hasDiff(tNode) || hasChild(tNode)))
          {
            // if using sxml, only add the node if it has a difference or children
            addChildToParent(pNode, tNode);
          }
        }
        else 
        {
          // Add the children items of cElem to the this new node
          NodeList children = cElem.getChildNodes();
          if (children != null)
          {
            addChildrenToParent(tNode, cElem, children, children.getLength());
          }
          if (useSXML() && (hasDiff(tNode) || hasChild(tNode)))
          {
            // if using sxml, only add the node if it has a difference or children
            addChildToParent(pNode, tNode);
          }
        }
      }
    }
    return;
  }

 /**
  * returns true if the current node is the MDAPIDDL node
  * holding a sql ddl statement
  */
  private static boolean isDDLNode(XMLElement node)
  {
    return "MDAPIDDL".equals(node.getTagName());
  }
  
 /**
  * returns true if the current node has no difference
  */
  private boolean hasNoDiffDesc(XMLElement node)
  {
    return 0 == getDiffType(node);
  }
  
 /**
  * returns true if the current node has a CM no_diff attribute >0
  */
  private boolean hasCMNoDiffAttr(XMLElement node)
  {
    if (node.hasAttribute("no_diff"))
    {
      String noDiffAttr = node.getAttribute("no_diff");
      // This throws NumberFormatException if no_diff is not an integer. Unlike getDiffType, it
      // does not catch the exception.
      return Integer.parseInt(noDiffAttr) > 0;
    }
    return false;
  }
  
 /**
  * returns the attrbute value of the NAME attribute if available
  */
  private static String getListItemName(XMLElement node)
  {
    if (node == null)
      return null;
    if (node.hasAttribute("NAME"))
      return node.getAttribute("NAME");
    return null;
  }
  
 /**
  * checks the DIFF attribute and returns
  * the type of difference for that node
  */
  private int getDiffType(XMLElement node)
  {
    if (node == null)
    {
      return -1;
    }
    
    String diffAttr = (useSXML()) ? "src" : "DIFF";
    if (node.hasAttribute(diffAttr))
    {
      try
      {
        return Integer.parseInt(node.getAttribute(diffAttr));
      }
      catch (NumberFormatException e)
      {
        return -1;
      }
    }
    else
    {
      return -1;
    }
  }

 /**
  * This method obtains a child item text or CDATA value
  * if available. The first non-blank value is returned,
  * otherwise the last text value found, or null.
  */
  private static String getTextValue(XMLElement node)
  {
    if (node == null)
    {
      return null;
    }
    NodeList children = node.getChildNodes();
    int size = 0;
    Node child = null;
    String retValue = null;
    if (children != null && (size = children.getLength()) > 0)
    {
      for (int i = 0; i < size; i++)
      {
        child = children.item(i);
        if (child != null)
        {
          if (child.getNodeType() == Node.CDATA_SECTION_NODE)
            retValue = ((XMLText) child).getData();
          else if (child.getNodeType() == Node.TEXT_NODE)
            retValue = ((XMLText) child).getData();
        }
        if (retValue != null && !retValue.trim().equals(""))
          return retValue;
      }
      return retValue;
    }
    return null;
  }

 /**
  * This method obtains a child item Processing Instruction
  * value if available. The first non-blank value is returned,
  * otherwise the last value found, or null.
  */
  private static String getPIValue(XMLElement node)
  {
    if (node == null)
    {
      return null;
    }
    NodeList children = node.getChildNodes();
    int size = 0;
    Node child = null;
    String retValue = null;
    if (children != null && (size = children.getLength()) > 0)
    {
      for (int i = 0; i < size; i++)
      {
        child = children.item(i);
        if (child != null && child.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE)
          retValue = ((ProcessingInstruction) child).getData();
        if (retValue != null && !retValue.trim().equals(""))
          return retValue;
      }
      return retValue;
    }
    return null;
  }

  /**
   * Returns the value1 attribute value. This is the second value to 
   * be displayed in case using sxml.
   */
  private static String getValue1(XMLElement node)
  {
    if (node.hasAttribute("value1"))
    {      
      return node.getAttribute("value1");
    }
    else
    {
      return null;
    }    
  }

 /**
  * Creates a DataObject with attributes necessary
  * for a GenTree node based on the node passed in. The 
  * text value is the display name of the tag.
  */	
  private DictionaryData createRootNode(XMLElement node)
  {
    if (node == null)
    {
      return null;
    }
    DictionaryData root = new DictionaryData();

    // if it's not found in the bundle, we should still display the text
    // but the missing tag is logged
    root.put("text", getTagDisplayName(m_cmrb, node.getTagName()));
    checkTagName(m_cmrb, node.getTagName());
    
    root.put("expandable", "expanded");
    root.put("nodes", new GenDataObjectList(false));
    return root;
  }

 /**
  * Create a new node based on passed in Element and add
  * its difference values, as a leaf or as an expandable node.
  */
  private DictionaryData createNode(XMLElement node, boolean expandable, DictionaryData pnode)
  {
    if (node == null)
    {
      return null;
    }
    DictionaryData tnode = new DictionaryData();
     
    // get the name first, either from the tag or the attrib
    String name = getListItemName(node); 
    tnode.put("text", (name == null) ? getTagDisplayName(m_cmrb, getDisplayId(node)) : name);
    if (name == null)
      checkTagName(m_cmrb, getDisplayId(node));

    // The kind is copied only for kinds 1 and 2. Children of a wholly inserted or deleted parent
    // are then marked the same way even when they have no "src" attribute. Kind 4, a changed
    // value, is never passed down.
    if (useSXML() && hasDiff(pnode) && 
        (getDiffKind(pnode) == 1 || getDiffKind(pnode) == 2))
    {
      // inherit the DiffKind in case the parent is only marked as DELETED / INSERTED
      setDiffKind(tnode, getDiffKind(pnode));
    }

    if (!expandable)
    {
      tnode.put("expandable", "no");
      addLeafNodeDiffValues(tnode, node);
    }
    else
    {
      tnode.put("expandable", addTreeNodeDiffValues(tnode, node)? "expanded" : "collapsed");
      // Add a GenDataObjectList for children items
      tnode.put("nodes", new GenDataObjectList(false));
    }
    return tnode;
  }

 /**
  * Returns the tag name as the identification for display purposes.
  * @param node XMLElement the original xml node
  * @return String the tag name
  */
 private String getDisplayId(XMLElement node)
 {
   return node == null ? null : node.getTagName();
 } 

 /**
  * Adds the left and right values found in the node to the leaf
  * node for display, depending on the type of difference.
  */
  private void addLeafNodeDiffValues(DictionaryData leaf, XMLElement node)
  {
    if (leaf == null || node == null)
    {
      return;
    }
    int diffType = getDiffType(node);
    // With SXML a leaf may have no "src" attribute and return -1. It then uses the diff kind it
    // took from an inserted or deleted parent in createNode, so it is still shown as one-sided.
    if (diffType == -1 && useSXML() && hasDiff(leaf))
      // maybe the parent is marked as inserted/deleted ...
      diffType = getDiffKind(leaf);
      
    // If the parent is itself marked as inserted/deleted, the
    // other side is not marked as "not present".
    boolean markNotExist = true; // "not present"
    // A leaf that exists on one side only gets "not present" (or the default marker) on the other
    // side, unless its parent element carries diff type 1 or 2 too. In that case the whole subtree
    // is one-sided, so the leaf shows only its own value.
    if (diffType == 1 || diffType == 2)
    {
      Node pNode = node.getParentNode();
      if (pNode != null && pNode.getNodeType() == Node.ELEMENT_NODE)
      {
        int pDiffType = getDiffType((XMLElement)pNode);
        if (pDiffType == 1 || pDiffType == 2)
        {
          markNotExist = false;
        }
      }
    }
    String textValue = getTextValue(node);
    if (textValue == null)
    {
      textValue = ""; //so the tnode's value can be set regardless
    }
    
    // Determine how to interpret the left and right values based on 
    // whether it is a LEFT DIFF, RIGHT_DIFF, or Processing Instruction
    switch (diffType)
    {
      case 1: //LEFT_DIFF
        if (useSXML())
        {
          setDiffKind(leaf, (short) 1);
          if (isSourceTypeNode(node))
          {
            m_sourceTypeName = node.getTagName();
            setSrcStrings(null, textValue);
          }
        }
        // In the left-diff branch the present value goes to the left column for comparisons
        // without SXML and for change plans; otherwise it goes to the right column and the other
        // column gets the marker.
        if ((SpecType.COMPARISONS.equals(m_specType) && !useSXML()) || 
            SpecType.CHANGE_PLANS.equals(m_specType))
        {
          leaf.put(s_lvaluekey, textValue); 
          if (markNotExist)
          {
            if (checkDefaults(node.getTagName()))
            {
              leaf.put(s_rvaluekey, m_defaultStr);
            }
            else
            {
              leaf.put(s_rvaluekey, m_notExistStr);
            }
          } 
        }
        else
        {
          leaf.put(s_rvaluekey, textValue); 
          if (markNotExist)
          {
            if (checkDefaults(node.getTagName()))
            {
              leaf.put(s_lvaluekey, m_defaultStr);
            }
            else
            {
              leaf.put(s_lvaluekey, m_notExistStr);
            }
          } 
        }
        break;
      case 2: //RIGHT_DIFF
        if (useSXML())
        {
          setDiffKind(leaf, (short) 2);
          if (isSourceTypeNode(node))
          {
            m_sourceTypeName = node.getTagName();
            setSrcStrings(textValue, null);
          }
        }
        if ((SpecType.COMPARISONS.equals(m_specType) && !useSXML()) || 
            SpecType.CHANGE_PLANS.equals(m_specType))
        {
          leaf.put(s_rvaluekey, textValue);
          if (markNotExist)
          {
            if (checkDefaults(node.getTagName()))
            {
              leaf.put(s_lvaluekey, m_defaultStr);
            }
            else
            {
              leaf.put(s_lvaluekey, m_notExistStr);
            }
          } 
        }
        else
        {
          leaf.put(s_lvaluekey, textValue); 
          if (markNotExist)
          {
            if (checkDefaults(node.getTagName()))
            {
              leaf.put(s_rvaluekey, m_defaultStr);
            }
            else
            {
              leaf.put(s_rvaluekey, m_notExistStr);
            }
          } 
        }
        break;
      default:
        if (node.hasAttribute("ENCRYPTED"))
        {
          leaf.put(s_lvaluekey, m_encryptedStr);
          leaf.put(s_rvaluekey, m_encryptedStr);
        }
        else if (isSourceTypeNode(node))
        {
          // Without SXML the second value comes from a processing-instruction child of the same
          // element. With SXML it comes from the value1 attribute. With SXML a second value marks
          // the leaf as changed (kind 4).
          String otherValue = (useSXML()) ? getValue1(node) : getPIValue(node);
          if (otherValue != null && useSXML())
            setDiffKind(leaf, (short) 4);
          
          // For synchronizations without SXML the columns are reversed, so the text value is shown
          // on the right.
          if (SpecType.SYNCHRONIZATIONS.equals(m_specType) && !useSXML())
          {
            // swap the left and right values
            String temp = textValue;
            textValue = otherValue; 
            otherValue = temp;
          }
          // A source diff is only recorded when both sides are non-blank. Both sides are split
          // into lines, but the tree cell shows at most MAX_DIFF_LENGTH characters. For example, a
          // 250-character body shows its first 100 characters plus " ...".
          if (textValue != null && otherValue != null && 
              !textValue.trim().equals("") && 
              !otherValue.trim().equals("")) 
          {
            m_hasSourceDiffs = true;
            m_sourceTypeName = node.getTagName();
            setSrcStrings(textValue, otherValue);
            if (textValue.length() <= MAX_DIFF_LENGTH)
            {
              leaf.put(s_lvaluekey, textValue);
            }
            else
            {
              leaf.put(s_lvaluekey, (textValue.substring(0, MAX_DIFF_LENGTH) + " ..."));
            }
            
            if (otherValue.length() <= MAX_DIFF_LENGTH)
            {
              leaf.put(s_rvaluekey, otherValue);
            }
            else
            {
              leaf.put(s_rvaluekey, (otherValue.substring(0, MAX_DIFF_LENGTH) + " ..."));
            }
          }
          else
          {
            if (useSXML())   // no difference, still keep the source lines
            {
              m_sourceTypeName = node.getTagName();
              // With SXML and no second value, the same source goes on both sides, so the source
              // panel still has lines to show.
              setSrcStrings(textValue, (otherValue == null) ? textValue : otherValue);
            }
            if (textValue != null)
            {
              leaf.put(s_lvaluekey, textValue);
            }
            if (otherValue != null)
            {
              leaf.put(s_rvaluekey, otherValue);
            }
          }
        }
        else
        {
          String otherValue = (useSXML()) ? getValue1(node) : getPIValue(node);
          if (otherValue != null && useSXML())
            setDiffKind(leaf, (short) 4);

          // Unlike source nodes, ordinary leaves are also swapped for change plans, whether or not
          // SXML is used.
          if ((SpecType.SYNCHRONIZATIONS.equals(m_specType) && !useSXML()) ||
              SpecType.CHANGE_PLANS.equals(m_specType))
          {
            // swap the left and right values
            String temp = textValue; 
            textValue = otherValue; 
            otherValue = temp;
          }
          if ("ALIAS".equals(node.getTagName()))
          {
            // After a swap textValue may be null. This call gets it without a null check, unlike
            // otherValue below.
            leaf.put(s_lvaluekey, CMUIUtils.hyphenate(textValue, ","));
            if (otherValue != null)
            {
              leaf.put(s_rvaluekey, CMUIUtils.hyphenate(otherValue, ","));
            }
          }
          else
          {
            if (textValue != null)
            {
              leaf.put(s_lvaluekey, textValue);
            }
            if (otherValue != null)
            {
              leaf.put(s_rvaluekey, otherValue);
            }
          } 
        }
        break;
    }
  }
  
  private void setDiffKind(DictionaryData node, short diffKind)
  {
    node.put(s_diffkindkey, new Short(diffKind));
  }
  
  private short getDiffKind(DictionaryData node)
  {
    return((Short)node.selectValue(null, s_diffkindkey)).shortValue();
  }

  private boolean hasDiff(DictionaryData node)
  {
    return(node.selectValue(null, s_diffkindkey) != null);
  }
  
 /**
  * Checks list of defaults to see if textValue
  * corresponds to the DDL tag for a value that
  * may be assigned a default. If it does, it 
  * returns true. Otherwise it returns false.
  * @param textValue String the value to check
  * @return boolean
  */
  private boolean checkDefaults(String textValue)
  {
    // Only PRECISION and SCALE may fall back to a default, so their missing side shows the default
    // marker instead of "not present".
    if (textValue.equals("PRECISION") || textValue.equals("SCALE"))
      return true;
    return false;
  } 
 /**
  * Adds the "not present" marker to the left or right value of
  * an expandable node when it exists on one side only.
  *
  * @param tnode DataObject the node to add the attributes
  * @param node Element the list item node that has the attributes
  * already set
  * @return true if the node should be shown expanded
  */	
  private boolean addTreeNodeDiffValues(DictionaryData tnode, XMLElement node)
  {
    if (tnode == null || node == null)
    {
      return true;
    }
    
    String name = getListItemName(node); 
    // Without SXML, an unnamed container never gets a not-present marker. It is expanded unless
    // its tag is GRANTS.
    if (!useSXML() && (name == null || name.trim().equals("")))
    {
      String tag = node.getTagName();
      return !"GRANTS".equals(tag);
    }
    
    int diffType = getDiffType(node);
    
    // determine how to interpret the left and right values
    switch (diffType)
    {
      case 1: //LEFT_DIFF
        if (useSXML())
        {
          setDiffKind(tnode, (short) 1);
        }
        if ((SpecType.COMPARISONS.equals(m_specType) && !useSXML()) || 
            SpecType.CHANGE_PLANS.equals(m_specType))
        {
          tnode.put("rvalue", m_notExistStr);
        }
        else
        {
          tnode.put("lvalue", m_notExistStr);
        }
        break;
      case 2: //RIGHT_DIFF
        if (useSXML())
        {
          setDiffKind(tnode, (short) 2);
        }
        if ((SpecType.COMPARISONS.equals(m_specType) && !useSXML()) || 
            SpecType.CHANGE_PLANS.equals(m_specType))
        {
          tnode.put("lvalue", m_notExistStr);
        }
        else
        {
          tnode.put("rvalue", m_notExistStr);
        }
        break;
      default:
        break;
    }
    // One-sided subtrees (types 1 and 2) start collapsed; all others start expanded.
    return (diffType != 1 && diffType != 2);
  } 

 /**
  * Method to check if this node is the source code node 
  * @param n  Node to check
  */
  private boolean isSourceTypeNode(Node n)
  {
    if (n != null && n.getNodeType() == Node.ELEMENT_NODE)
    {
      String tag = ((XMLElement) n).getTagName();
      if (useSXML())
        return ("SOURCE".equals(tag) || "SUBQUERY".equals(tag) || "PLSQL_BLOCK".equals(tag));
      else
        return ("SOURCE".equals(tag) || "TEXT".equals(tag) || 
                "TRIGGER_BODY".equals(tag) || "QUERY".equals(tag));
    }
    return false;
  }
 /**
  * Add child item to pNode
  */
  private static void addChildToParent(DictionaryData pNode, DictionaryData cNode)
  {
    if (pNode == null || cNode == null)
    {
      return;
    }
    GenDataObjectList childList = (GenDataObjectList)pNode.selectValue(null, "nodes");
    if (childList == null)
    {
      // A list made here is never stored back into pNode. Callers rely on createNode and
      // createRootNode having already put a "nodes" list on expandable nodes.
      childList = new GenDataObjectList(false);
    }
    childList.addItem(cNode);
    return;
  }
 /**
  * Returns true if this node has child items.
  */
  private static boolean hasChild(DictionaryData node)
  {
    if (node == null)
    {
      return false;
    }
    GenDataObjectList childList = (GenDataObjectList)node.selectValue(null, "nodes");
    return (childList != null && childList.getLength() > 0);
  }
 /**
  * Returns true if the node has child elements and can be expanded,
  * false if it represents a leaf node.
  *
  * @param node Element the list item to check
  */
  private static boolean isExpandableElement(XMLElement node)
  {
    return !hasNoElementChild(node); 
  }

 /**
  * Check if this node has no children elements - doesn't matter if it has PCDATA.
  * @return true if XMLElement has no Element but maybe PCDATA as children
  */
  private static boolean hasNoElementChild(XMLElement node)
  {
    if (node == null)
      return true;
    
    NodeList children = node.getChildNodes();
    int size = 0;
    if (children != null && (size = children.getLength()) > 0)
    {
      Node child = null;
      for (int i = 0; i < size; i++)
      {
        child = children.item(i);
        if (child != null && child.getNodeType() == Node.ELEMENT_NODE)
        {
          return false;
        }
      }
      return true;
    }
    return true;
  }
  
  
 /**
  * retrives the display name of a tag based on the id 
  * which in this case is the actual xml tag name. This
  * will be used to create the table column title
  * values.
  * @param rb ResourceBundle the nls resource bundle
  * @param id String the xml tag name
  */
  private String getTagDisplayName(ResourceBundle rb, String id)
  {
    if (id == null)
    {
      return null;
    }
    // The "DIFFTAG_" form is tried first. A result that still starts with that prefix is taken to
    // mean the key was not found, and the plain tag key is tried next.
    String displayName = CMUIUtils.getDisplayString(rb, "DIFFTAG_" + id);
    if (displayName != null && !displayName.startsWith("DIFFTAG_"))
    {
      return displayName;
    }
    else
    {
      // If we can't find our own spin on the display, check out
      // the generic one 
      return CMUIUtils.getDisplayString(rb, id);
    }
  }
  
 /**
  * checks the validity of an id displayName using the given rb
  * if the displayName could be found, returns true, otherwise false.
  * further there's a list of all tags already checked to minimize lookups.
  */
  private boolean checkTagName(ResourceBundle rb, String id)
  {
    if (id == null)
      return true;
    // Results are cached per tag, so a missing tag is logged only once per adaptor.
    if (m_checkedTagNames.containsKey(id))
    {
      return ((Boolean)m_checkedTagNames.get(id)).booleanValue();
    }
    boolean found = false;
    try
    {
      found = getTagDisplayName(rb, id) != null;
    }
    catch (Exception e)
    {
      found = false;
    }
    m_checkedTagNames.put(id, new Boolean(found));
    if (! found)
      s_log.error("DIFFVIEWER could not find tag " + id + " in resource bundle.");
    return found;
  }
  
  private boolean m_useSXML = false;
  /** xml diff object handed in, from which the tree is created */
  private Document m_diffxml;
  private SpecType m_specType = null;
  
  private Locale m_locale;
  private ResourceBundle m_cmrb;
  private String m_notExistStr = "NOT_PRESENT";
  private String m_defaultStr = "DEFAULT";
  private String m_encryptedStr = "ENCRYPTED";
  private boolean m_hasSourceDiffs = false;
  private String m_sourceTypeName = null;

  // When source is found, the source code 
  // is split into lines and put in these arrays, to be reused 
  // in the Source panel in the Differ. If null, no source was found.
  private String[] m_leftSrcStrings = null;
  private String[] m_rightSrcStrings = null;
  private String[] m_leftPhysicalStrings = null;
  private String[] m_rightPhysicalStrings = null;
  private boolean m_logicalSqlCompare = false;

  private Map m_checkedTagNames = new HashMap();
  
  private static final String s_lvaluekey = "lvalue";
  private static final String s_rvaluekey = "rvalue";
  private static final String s_diffkindkey = "diffkind";
  /**
   * Maximum number of characters of source shown in a tree cell before it is cut and " ..." is
   * added.
   */
  private static final int MAX_DIFF_LENGTH = 100;
  
  private static final Category s_log = Category.getInstance(TreeAdaptor.class);
}
