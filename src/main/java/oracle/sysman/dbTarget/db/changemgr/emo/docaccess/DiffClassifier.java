package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Vector;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLText;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Classifies the differences found in an SXML diff document.
 * Each difference class is a single bit; its bit position is the index of its name.
 */
public class DiffClassifier 
  implements DiffClasses
{  
  /**
   * Inform the classifier where to send debug output.
   * @param stream The desired output stream, or null to turn debug output off.
   * @see #setVerbose
   */
  public void setDebugOutput(OutputStream stream)
  {
    if (stream != null)
      m_debugStream = new PrintStream(stream);
    else
      m_debugStream = null;
  } // end setDebugOutput

  /**
   * Instruct the classifier to give status details as it processes the diff nodes.
   * These details are written to the debug output stream set with {@link #setDebugOutput}.
   * @param verbose true to turn on verbose output, false to turn it off.
   */
  public void setVerbose(boolean verbose)
  {
    m_verbose = verbose;
  } // end setVerbose  

  /**
   * Store a filter of diff classes.
   * @param dcFilter The filter to set, constructed using one or more of the defined diff classes 
   * joined via the | operator
   */
  public void setDiffClassFilter(int dcFilter)
  {
    m_dcFilter = dcFilter;
  } // end setDiffClassFilter

  /**
   * Set the label used for side 1 (the right side) in the difference details.
   * @param label the word to use for the right side
   */
  public void setRightSideLabel(String label)
  {
    m_side1Label = label;
  } // end setRightSideLabel

  /**
   * Set the label used for side 2 (the left side) in the difference details.
   * @param label the word to use for the left side
   */
  public void setLeftSideLabel(String label)
  {
    m_side2Label = label;
  } // end setLeftSideLabel

  /**
   * Get the name of the difference class associated with the given difference class number. 
   * The number is the result of calling {@link #classify(int, XMLDocument)} or {@link #classify(int, XMLDocument, StringBuffer)}.
   * @param theClass The result of a call to {@link #classify(int, XMLDocument)} or {@link #classify(int, XMLDocument, StringBuffer)}.
   * @return The name of the lowest class set in {@code theClass}, or null if none is found.
   */
  public String getOneClassName(long theClass)
  {
    String name = null;
    
    // Convert the bitmask class number into a class index
    
    for (int i = 0; i < 34; i++) 
    {
      // Bits are scanned from 0 upward, so when several classes are set only the lowest-numbered
      // one is named; for 0x30000 (bits 16 and 17) the result is "Partitioned". Only bits 0 to 33
      // are examined, and a value with none of them set gives null.
      if (((1L << i) & theClass) != 0)
      {
        name = s_classNames[i];
        break;
      } // end if this class was found
    } // end for each class
       
    return name;
  } // end getOneClassName

  /**
   * Get a vector containing the names of the difference classes associated with the given number. 
   * The number is the result of calling {@link #classify(int, XMLDocument)} or {@link #classify(int, XMLDocument, StringBuffer)}.
   * @param classes The result of a call to {@link #classify(int, XMLDocument)} or {@link #classify(int, XMLDocument, StringBuffer)}.
   */
  public Vector<String> getClassNames(long classes)
  {
    Vector<String> classNames = new Vector<String>();
    
    // Append each class that exists
    
    for (int i = 0; i < 34; i++) 
    {
      // Names come out in ascending bit order.
      if (((1L << i) & classes) != 0)
        classNames.addElement(s_classNames[i]);
    } // end for each class
       
    return classNames;
  } // end getClassNames
  
  /**
   * Classify the diff nodes in the given diff document.
   * @param objType The MDAPI object type the document pertains to.
   * @param diffDoc The diff document to classify.
   * @return A bitmap number indicating the classes of all differences found,
   * or 0 if no differences were found.
   * @throws XMLAccessorException If the object type cannot be classified or
   * a tag hit has no parent map.
   * @see #classify(int, XMLDocument, StringBuffer) 
   */
  public long classify(int objType, XMLDocument diffDoc)
    throws XMLAccessorException
  {
    return classify(objType, diffDoc, null);
  } // end classify
 
  /**
   * Classify the diff nodes in the given diff document.
   * @param objType The MDAPI object type the document pertains to.
   * @param diffDoc The diff document to classify.
   * @param diffDetails If non-null, this is the buffer to which details of the differences
   * are appended.  The details are of the form:
   * <p><pre>
   *   diff-side {@code<space>} class {@code<space>} "difference:" {@code<newline>}
   * </pre></p>
   * ...where diff-side is either "(right label)-side only", "(left label)-side only",
   * or "Attribute value".
   * For "Attribute value" differences, the value of each side follows on its own line.
   * Each difference ends with a line giving its context.  For objects without SXML
   * support, the DDL of both sides is appended instead.
   * @return A bitmap number indicating the classes of all differences found,
   * or 0 if no differences were found.
   * @throws XMLAccessorException If the object type cannot be classified or
   * a tag hit has no parent map.
   * @see #classify(int, XMLDocument) 
   */
  public long classify(int objType, XMLDocument diffDoc, StringBuffer diffDetails)
    throws XMLAccessorException
  {
    long classes = 0;
    
    // Process the one-sided and attribute value difference nodes,
    // skipping those marked as no_diff

    if (XMLAccessor.sxmlSupported (objType))
    {
      // The three branches select nodes present only on side 1, nodes present only on side 2, and
      // nodes whose values differ. Any node carrying a no_diff attribute is left out of all three.
      NodeList diffs = CMXMLUtils.selectNodes (diffDoc, "(//*[@src='1' and not (@no_diff)] | //*[@src='2' and not (@no_diff)] | //*[@value1 and not (@no_diff)])");
      int numDiffs;
      
      // The length is read only when the node list is non-null, so a null result and an empty
      // result both return 0.
      if (diffs != null && (numDiffs = diffs.getLength()) > 0)
      {
        // For multiple diffs, we OR their diff classes together to return a
        // final class number.
  
        for (int i = 0; i < numDiffs; i++)
        {
          XMLElement diffNode = (XMLElement) diffs.item(i);
          long theClass = classifyOneDiff(objType, diffNode);
          
          // The comparison is for equality, so only a diff that classifies as Partitioned alone is
          // merged here. A diff that returns Partitioned together with other bits, as
          // doOneSideTabPropsNode can, is simply ORed in.
          if (theClass == 65536L)
          {
            // When a second Partitioned-only diff arrives, the Partitioned bit (16) is replaced by
            // Partitioning Type (bit 17). With three or more such diffs the result stays at
            // Partitioning Type, because a set bit 17 also takes this branch; for example, the
            // sequence 16, then 17, then 17.
            if ((classes & 0x30000L) != 0)
            {
              // A second Partitioned diff: replace Partitioned by Partitioning Type
              classes &= ~(0x10000L);
              classes |= 0x20000L;
            }
            else
              classes |= theClass;
          }
          else
            classes |= theClass;
          
          // Details are written with the class of this one diff, not the accumulated value, so
          // each entry names its own class.
          if (diffDetails != null)
            formatDiff(theClass,diffNode,diffDetails);
        } // end for each diff node
      } // end if diffs found
    }
    else if (objType == 8 || objType == 7 || objType == 5 || objType == 6 || objType == 19)
    {
      // Object types 8, 7, 5, 6 and 19 have no SXML support. They always classify as bit 22
      // ("PL/SQL Body"), whatever the document contains, and this holds even when the two sides
      // are identical.
      classes = 4194304L;
      
      if (diffDetails != null)
        formatNonSXMLDiff(diffDoc,diffDetails);
    }
    else
      throw new XMLAccessorException("Unable to classify object of type " + XMLAccessor.intTypeToMDAPIType(objType));
    
    return classes;
  } // end classify
  
  private long classifyOneDiff(int objType, XMLElement diffNode) 
    throws XMLAccessorException
  {
    // The default is bit 33, "Unclassified", for when no tag hit is found up to the root of the
    // document.
    long theClass = 8589934592L; // Unclassified
    // This is the diff type of the node itself. It is overridden below if the match is made on an
    // ancestor.
    int diffType = getDiffType(diffNode);
    
    XMLNode node = diffNode;
    String tagName = null;
    TagHit th = null;
    while (node != null)
    {
      tagName = node.getNodeName();
      // The walk starts at the diff node itself and moves toward the root, stopping at the first
      // element name found in s_tagHitMap.
      if ((th = s_tagHitMap.get(tagName)) != null)
        break;
      else
      {
        // The node wasn't found in the tagHitMap, so it must be a value-
        // dependent or unimportant container
        diffType = DiffClassifier.VALUE;
      }
      node = (XMLNode) node.getParentNode();
    } // end while up the node hierarchy until a tag hit is found or at end of document

    // Depending on the hit in the hit map, find the names of 
    // containers related to the node until further processing is not required

    while (th != null)
    {
      // A PARENT_DEPENDENT hit yields INDETERMINATE, which means the class has to come from an
      // ancestor listed in the hit's parent map.
      theClass = th.getDiffClass(diffType);
      if (theClass == INDETERMINATE)
      {
        String tagHitName = tagName;
        HashMap<String,TagHit> parentMap = th.getParentTags();
        if (parentMap != null)
        {
          // Go up the document until an ancestor's tag is found in the
          // parent map; its tag hit is used on the next pass
          
          while ((node = (XMLNode) node.getParentNode()) != null)
          {
            tagName = node.getNodeName();
            if ((th = parentMap.get(tagName)) != null)
              break;
          } // end while up the node hierarchy until a tag hit is found

          // Unclassified unless a parent tag hit resolves the class on the next pass
          if (theClass == INDETERMINATE)
            theClass = 8589934592L;
        } // end if parent class determination map for indeterminate class
 
        else
           throw new XMLAccessorException ("TagHit for <" + tagName + "> has no parent map.");
                
      } // end if another TagHit is required
      else  // theClass is determined
      {
        if (m_verbose && m_debugStream != null)
          m_debugStream.println("Matched on <" + tagName + "> for diff node: " + diffNode.getAttribute("xpath"));
        break; // drop out of while (th != null)
      }
    } // end while we're not done yet

    // This branch is reached when no tag on the path to the root was in s_tagHitMap, so the result
    // remains Unclassified.
    if (th == null && m_debugStream != null)
      m_debugStream.println("Terminated with null TagHit: " + diffNode.getAttribute("xpath"));
    
    // For one-sided table properties diffs, classify by the children of the properties node
    
    if (theClass == 16777216L && diffType == DiffClassifier.EXISTENCE)
    {
      long newClass = doOneSideTabPropsNode(diffNode);
      theClass = newClass;
    } // end if table properties diff
    
    // Trap non-existing class
    
    if (m_debugStream != null)
    {
      if (theClass == 8589934592L)
        m_debugStream.println("Unable to classify diff node: " + diffNode.getAttribute("xpath"));
      else if (m_verbose)
        m_debugStream.println("Classified as: " + getOneClassName(theClass));
      
      m_debugStream.println("");
    }
    
    return theClass;
  } // end classifyOneDiff
  
  /**
   * src is tested before value1, so a node that carries both attributes counts as an existence
   * difference.
   */
  private int getDiffType(XMLElement diffNode)
  {
    // A src attribute marks a difference that exists on one side only,
    // a value1 attribute marks a value difference
    
    if (diffNode.hasAttribute("src"))
      return EXISTENCE;
    else if (diffNode.hasAttribute("value1"))
      return VALUE;
    else
      return NO_DIFF_TYPE;
  } // end getDiffType

  /**
   * Each partitioning-style child adds Partitioned (bit 16), COLUMN_PROPERTIES adds Column
   * Properties (bit 25), and any other element adds Table Properties (bit 24). For example,
   * children RANGE_PARTITIONING and LOGGING give 0x1010000. Text and other non-element children
   * are ignored.
   */
  private long doOneSideTabPropsNode(XMLElement diffNode)
  {
    long newClass = 0;

    // OR together the classes of the element children of
    // the TABLE_PROPERTIES node
    
    NodeList children = diffNode.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child.getNodeType() == Node.ELEMENT_NODE)
      {
        String childName = child.getNodeName();
        
        if (m_verbose && m_debugStream != null)
          m_debugStream.println("doOneSideTabPropsNode: Checking TABLE_PROPERTIES child: " + childName);

        if (childName.equals("RANGE_PARTITIONING") || childName.equals("HASH_PARTITIONING") ||
            childName.equals("LIST_PARTITIONING") || childName.equals("REFERENCE_PARTITIONING") ||
            childName.equals("SYSTEM_PARTITIONING"))
           newClass |= 0x10000L;
        else if (childName.equals("COLUMN_PROPERTIES"))
          newClass |= 0x2000000L;
        else
          newClass |= 0x1000000L;
      } // end if this child is an element
    } // end for each table properties child
    
    return newClass;
  } // end doOneSideTabPropsNode

  private void formatDiff(long theClass, XMLElement diffNode, StringBuffer diffDetails)
  {
    int diffType = getDiffType(diffNode);
    String diffTypeName = null;
    
    if (diffType == EXISTENCE) 
    {
      String srcSide = diffNode.getAttribute("src");
      
      // Any src value other than "1" is reported as the side 2 (left) label.
      if ("1".equals(srcSide)) {
        diffTypeName = m_side1Label + "-side only ";
      }
      else {
        diffTypeName = m_side2Label + "-side only ";
      }
    }
    else
      diffTypeName = "Attribute value ";
    
    // When theClass has several bits, as after the table-properties split, only the lowest-named
    // class appears in the heading.
    String className = getOneClassName(theClass);
    diffDetails.append(diffTypeName).append(className).append(" difference:\n");

    if (diffType == VALUE)
    {
      // The side 1 value comes from the value1 attribute. The side 2 value is the text of the node
      // itself.
      String side1Val = diffNode.getAttribute("value1");
      String side2Val = CMXMLUtils.selectTextValue (diffNode,".");
      diffDetails.append(" ").append(m_side2Label).append("-side value: ").append(side2Val).append("\n ").append(m_side1Label).append("-side value: ").append(side1Val).append("\n");
    } // end if value difference

    // Add the xpath as the context of the diff
    
    String xpath = diffNode.getAttribute("xpath");
    String context = "**unavailable**";
    // getAttribute in the DOM returns an empty string rather than null for a missing attribute, so
    // "**unavailable**" may not appear and the context may be empty instead.
    if (xpath != null)
    {
      // Remove the sxml qualifier from the context
      context = xpath.replaceAll("sxml:", "");
    }
    diffDetails.append(" Context: ").append(context).append("\n");
  } // end formatDiff
  
  private void formatNonSXMLDiff (XMLDocument diffDoc, StringBuffer diffDetails)
  {
    // Get all MDAPIDDL nodes in the document
    
    NodeList ddls = diffDoc.getElementsByTagName ("MDAPIDDL");
    
    // There should be two of them, one for each side.
    
    if (ddls != null && ddls.getLength() >= 2)
    {
      // The first MDAPIDDL elem is for side 2; it wraps DDL with a single CDATA
      
      Node ddlNode = ddls.item(0);
      // This assumes the first child is a text or CDATA node. Any other node type causes a
      // ClassCastException, and an element with no children passes a null, which then fails on
      // getData.
      XMLText ddlCdata = (XMLText) ddlNode.getChildNodes().item(0);
      String leftDDL = ddlCdata.getData();

      // The 2nd MDAPIDDL elem is for side 1; it's the same as for side 2
  
      ddlNode = ddls.item(1);
      ddlCdata = (XMLText) ddlNode.getChildNodes().item(0);
      String rightDDL = ddlCdata.getData();
      
      diffDetails.append(m_side2Label).append(" DDL:\n").append(leftDDL).append("\n").append(m_side1Label).append(" DDL:\n").append(rightDDL);
    } // end if the ddl nodes were found
  } // end formatNonSXMLDiff
  
  // Internal declarations
  
  private static class TagHit
  {
    private static final int UNAMBIGUOUS = 1;
    private static final int DIFFTYPE_DEPENDENT = 2;
    private static final int PARENT_DEPENDENT = 3;
    
    private int m_hitType;
    private long m_existenceClass;
    private long m_valueClass;
    private HashMap<String,TagHit> m_parentTags;
    
    /**
     * Construct a tag hit object.
     * @param hitType                 The strength of the hit, either UNAMBIGUOUS, DIFFTYPE_DEPENDENT, or PARENT_DEPENDENT
     * @param existenceClass          The class of an existence difference on the given tag 
     * @param valueClass              The class of a value difference on the given tag
     * @param parentTags              A map of interesting container tag names to their respective hits
     * or null if none.
     */
    private TagHit(int hitType, long existenceClass, long valueClass, HashMap<String,TagHit> parentTags)
    {
      m_hitType = hitType;
      m_existenceClass = existenceClass;
      m_valueClass = valueClass;
      m_parentTags = parentTags;
    } // end constructor
    
    /**
     * Convenience constructor for value-based unambiguous hit tags.
     * @param theClass                The class of a diff on the given tag
     */
    private TagHit(long theClass)
    {
      m_valueClass = theClass;
      m_hitType = UNAMBIGUOUS;      
    }
    
    private int getHitType()
    {
      return m_hitType;
    }
    
    private HashMap<String,TagHit> getParentTags()
    {
      return m_parentTags;
    }
    
    private long getDiffClass(int diffType)
    {
      // For UNAMBIGUOUS hits the existence class is never read, so the two class arguments passed
      // for them need not differ.
      if (m_hitType == UNAMBIGUOUS)
        return m_valueClass;
      else if (m_hitType == DIFFTYPE_DEPENDENT)
      {
        if (diffType == EXISTENCE)
          return m_existenceClass;
        else // (diffType == VALUE)
          return m_valueClass;
      }
      else // (m_hitType == PARENT_DEPENDENT)
        return INDETERMINATE;
    } // end getDiffClass
    
  } // end TagHit
  
  private PrintStream m_debugStream = null;
  private boolean m_verbose = false;
  /**
   * The filter is stored here, but no method shown reads it.
   */
  private int m_dcFilter = -1;
  private String m_side1Label = "Right";
  private String m_side2Label = "Left";
  
  private static final HashMap<String,TagHit> s_tagHitMap = new HashMap<String,TagHit>();
  private static final String[] s_classNames = new String[34];

  private static final int NO_DIFF_TYPE = 0;
  private static final int EXISTENCE = 1;
  private static final int VALUE = 2;

  /**
   * INDETERMINATE must stay outside every class bit (0 to 33), because classifyOneDiff compares
   * against it to decide whether to climb to a parent.
   */
  private static final long INDETERMINATE = Long.MAX_VALUE;  // never a real class
  
  // Map of each interesting tag to its tag hit, and the names of the difference classes
  
  static
  {
    // parentMap is replaced with a new instance before each tag that needs one. Reusing a map
    // would let entries meant for one tag leak into another.
    HashMap<String,TagHit> parentMap = null;
    HashMap<String,TagHit> subMap = null;
    TagHit subTagHit = null;
    
    // BITMAP
  
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("INDEX",                 new TagHit(2048L));
    // Parent-map entries built with the single-argument constructor are UNAMBIGUOUS, so a climb
    // ends as soon as one of them matches.
    s_tagHitMap.put("BITMAP",              new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // CACHE
  
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("SEQUENCE",              new TagHit(1073741824L));
    parentMap.put("COLUMN_PROPERTIES",     new TagHit(33554432L));
    s_tagHitMap.put("CACHE",               new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // CALL procedure

    s_tagHitMap.put("CALL_PROCEDURE",      new TagHit(TagHit.UNAMBIGUOUS,4194304L,4194304L,null));
    
    // CHECK

    s_tagHitMap.put("CHECK_CONSTRAINT_LIST",        new TagHit(TagHit.UNAMBIGUOUS,16L,16L,null));
    s_tagHitMap.put("CHECK_CONSTRAINT_LIST_ITEM",   new TagHit(TagHit.UNAMBIGUOUS,16L,16L,null));
    
    // CLUSTER, EXTERNAL, HEAP, IOT TABLE
    
    s_tagHitMap.put("CLUSTER_TABLE",       new TagHit(TagHit.UNAMBIGUOUS,16384L,16384L,null));
    s_tagHitMap.put("EXTERNAL_TABLE",      new TagHit(TagHit.UNAMBIGUOUS,16384L,16384L,null));
    s_tagHitMap.put("HEAP_TABLE",          new TagHit(TagHit.UNAMBIGUOUS,16384L,16384L,null));
    s_tagHitMap.put("INDEX_ORGANIZED_TABLE",new TagHit(TagHit.UNAMBIGUOUS,16384L,16384L,null));
       
    // COL_LIST
  
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("PRIMARY_KEY_CONSTRAINT_LIST_ITEM", new TagHit(32L));
    parentMap.put("UNIQUE_KEY_CONSTRAINT_LIST_ITEM",  new TagHit(32L));
    parentMap.put("FOREIGN_KEY_CONSTRAINT_LIST_ITEM", new TagHit(32L));
    parentMap.put("TABLE_INDEX",                new TagHit(1024L));
    parentMap.put("BITMAP_JOIN_INDEX",          new TagHit(1024L));
    s_tagHitMap.put("COL_LIST",                 new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // COL_LIST_ITEM
  
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("RELATIONAL_TABLE",      new TagHit(1L));
    parentMap.put("VIEW",                  new TagHit(1L));
    parentMap.put("TABLE_INDEX",           new TagHit(1024L));
    parentMap.put("COLUMN_PROPERTIES",     new TagHit(33554432L));
    s_tagHitMap.put("COL_LIST_ITEM",       new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // COL_NUM
    
    s_tagHitMap.put("COL_NUM",             new TagHit(TagHit.UNAMBIGUOUS,2147483648L,2147483648L,null));
    
    // COMMENTS
    
    s_tagHitMap.put("COMMENTS",            new TagHit(TagHit.UNAMBIGUOUS,32768L,32768L,null));

    // CONDITION
    
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("CHECK_CONSTRAINT_LIST_ITEM", new TagHit(32L));
    s_tagHitMap.put("CONDITION",           new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // CYCLE
    
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("SEQUENCE",                  new TagHit(1073741824L));
    s_tagHitMap.put("CYCLE",                   new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));

    // DATABASE EVENT

    s_tagHitMap.put("DATABASE_EVENT",      new TagHit(TagHit.UNAMBIGUOUS,2097152L,2097152L,null));
    
    // DATATYPE
    
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("COL_LIST_ITEM",                  new TagHit(2L));
    s_tagHitMap.put("DATATYPE",            new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // DDL event
    
    s_tagHitMap.put("DDL_EVENT",           new TagHit(TagHit.UNAMBIGUOUS,2097152L,2097152L,null));
    
    // DEFAULT
    
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("COL_LIST_ITEM",                  new TagHit(8L));
    s_tagHitMap.put("DEFAULT",             new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // DEFERRABLE

    s_tagHitMap.put("DEFERRABLE",          new TagHit(TagHit.UNAMBIGUOUS,128L,128L,null));
    
    // DISABLE

    parentMap = new HashMap<String,TagHit>();
    parentMap.put("CHECK_CONSTRAINT_LIST_ITEM",        new TagHit(128L));
    parentMap.put("PRIMARY_KEY_CONSTRAINT_LIST_ITEM",  new TagHit(128L));
    parentMap.put("UNIQUE_KEY_CONSTRAINT_LIST_ITEM",   new TagHit(128L));
    parentMap.put("FOREIGN_KEY_CONSTRAINT_LIST_ITEM",  new TagHit(128L));
    parentMap.put("SCOPE_CONSTRAINT_LIST_ITEM",        new TagHit(128L));
    s_tagHitMap.put("DISABLE",             new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // DML event

    s_tagHitMap.put("DML_EVENT",           new TagHit(TagHit.UNAMBIGUOUS,2097152L,2097152L,null));
    
    // FOREIGN KEY CONSTRAINT LIST

    s_tagHitMap.put("FOREIGN_KEY_CONSTRAINT_LIST",       new TagHit(TagHit.UNAMBIGUOUS,16L,16L,null));
    
    // FOREIGN KEY CONSTRAINT LIST ITEM

    s_tagHitMap.put("FOREIGN_KEY_CONSTRAINT_LIST_ITEM",  new TagHit(TagHit.UNAMBIGUOUS,16L,16L,null));
    
    // GLOBAL_PARTITIONING

    s_tagHitMap.put("GLOBAL_PARTITIONING", new TagHit(TagHit.UNAMBIGUOUS,65536L,65536L,null));

    // HASH_PARTITIONING
    
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("TABLE_PROPERTIES",      new TagHit(65536L));
    parentMap.put("RANGE_PARTITIONING",    new TagHit(131072L));
    parentMap.put("GLOBAL_PARTITIONING",   new TagHit(131072L));
    s_tagHitMap.put("HASH_PARTITIONING",                       new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));

    // HEAP TABLE: see CLUSTER TABLE
    
    // INCREMENT
    
    s_tagHitMap.put("INCREMENT",           new TagHit(TagHit.UNAMBIGUOUS,1073741824L,1073741824L,null));
    
    // INDEX_ORGANIZED_TABLE: see CLUSTER TABLE
    
    // INITIALLY DEFERRED
    
    s_tagHitMap.put("INITIALLY_DEFERRED",  new TagHit(TagHit.UNAMBIGUOUS,128L,128L,null));
    
    // INITRANS

    s_tagHitMap.put("INITRANS",            new TagHit(TagHit.UNAMBIGUOUS,8192L,8192L,null));
    
    // JOIN TABLE LIST

    s_tagHitMap.put("JOIN_TABLE_LIST",     new TagHit(TagHit.UNAMBIGUOUS,512L,512L,null));
    
    // LENGTH (within COL_LIST_ITEM)
    
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("COL_LIST_ITEM",                  new TagHit(2L));
    s_tagHitMap.put("LENGTH",              new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // LIST_PARTITIONING
    
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("TABLE_PROPERTIES",      new TagHit(65536L));
    parentMap.put("RANGE_PARTITIONING",    new TagHit(131072L));
    s_tagHitMap.put("LIST_PARTITIONING",             new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // LOCAL_PARTITIONING

    s_tagHitMap.put("LOCAL_PARTITIONING",  new TagHit(TagHit.UNAMBIGUOUS,65536L,65536L, null));
    
    // LOGGING

    s_tagHitMap.put("LOGGING",             new TagHit(TagHit.UNAMBIGUOUS,8388608L,8388608L,null));
    
    // MAXVALUE (within a sequence)

    parentMap = new HashMap<String,TagHit>();
    parentMap.put("SEQUENCE",              new TagHit(1073741824L));
    s_tagHitMap.put("MAXVALUE",            new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // MINVALUE (within a sequence)

    parentMap = new HashMap<String,TagHit>();
    parentMap.put("SEQUENCE",              new TagHit(1073741824L));
    s_tagHitMap.put("MINVALUE",            new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // NAME
    
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("CHECK_CONSTRAINT_LIST_ITEM",        new TagHit(64L));
    parentMap.put("PRIMARY_KEY_CONSTRAINT_LIST_ITEM",  new TagHit(64L));
    parentMap.put("UNIQUE_KEY_CONSTRAINT_LIST_ITEM",   new TagHit(64L));
    parentMap.put("FOREIGN_KEY_CONSTRAINT_LIST_ITEM",  new TagHit(64L));
    parentMap.put("SCOPE_CONSTRAINT_LIST_ITEM",        new TagHit(64L));
    parentMap.put("ON_CLUSTER",                 new TagHit(512L));
    parentMap.put("JOIN_TABLE_LIST",            new TagHit(512L));
    parentMap.put("ON_TABLE",                   new TagHit(512L));
    parentMap.put("OBJECT_PRIV_GRANT_LIST_ITEM",new TagHit(4294967296L));
    parentMap.put("ROLE_GRANT_LIST_ITEM",       new TagHit(4294967296L));
    parentMap.put("SYSTEM_PRIV_GRANT_LIST_ITEM",new TagHit(4294967296L));
    // A NAME element under COL_LIST goes up one more level: a COL_LIST inside TABLE_INDEX means
    // Index Column List, and one inside RELATIONAL_TABLE or VIEW means Column Name.
    subMap = new HashMap<String,TagHit>();
    subMap.put("TABLE_INDEX",              new TagHit(1024L));
    subMap.put("RELATIONAL_TABLE",         new TagHit(536870912L));
    subMap.put("VIEW",                     new TagHit(536870912L));
    subTagHit                            = new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,subMap);
    parentMap.put("COL_LIST",           subTagHit);
    s_tagHitMap.put("NAME",             new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // NEVER REFRESH

    s_tagHitMap.put("NEVER_REFRESH",       new TagHit(TagHit.UNAMBIGUOUS,268435456L,268435456L,null));
    
    // NOT NULL
    
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("COL_LIST_ITEM",                  new TagHit(32L));
    // A NOT_NULL element that exists on one side only is Column Not Null. A value diff on it is
    // resolved through its parent map, so inside COL_LIST_ITEM it becomes Constraint Definition.
    s_tagHitMap.put("NOT_NULL",                             new TagHit(TagHit.DIFFTYPE_DEPENDENT,4L,INDETERMINATE,parentMap));
    
    // NOVALIDATE

    s_tagHitMap.put("NOVALIDATE",          new TagHit(TagHit.UNAMBIGUOUS,128L,128L,null));
    
    // OBJECT PRIV GRANT LIST
  
    s_tagHitMap.put("OBJECT_PRIV_GRANT_LIST",       new TagHit(TagHit.UNAMBIGUOUS,4294967296L,4294967296L,null));
    s_tagHitMap.put("OBJECT_PRIV_GRANT_LIST_ITEM",  new TagHit(TagHit.UNAMBIGUOUS,4294967296L,4294967296L,null));

    // ON CLUSTER / ON TABLE / ON PREBUILT TABLE
    s_tagHitMap.put("ON_CLUSTER",                   new TagHit(TagHit.UNAMBIGUOUS,512L,512L,null));
    s_tagHitMap.put("ON_TABLE",                     new TagHit(TagHit.UNAMBIGUOUS,512L,512L,null));
    s_tagHitMap.put("ON_PREBUILT_TABLE",            new TagHit(TagHit.UNAMBIGUOUS,512L,512L,null));

    // ORDER (within a sequence)
  
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("SEQUENCE",           new TagHit(1073741824L));
    s_tagHitMap.put("ORDER",            new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
   
    // PARSED CONDITION
  
    s_tagHitMap.put("PARSED_CONDITION",    new TagHit(TagHit.UNAMBIGUOUS,32L,32L,null));
    
    // PARSED SUBQUERY
    
    s_tagHitMap.put("PARSED_SUBQUERY",     new TagHit(TagHit.UNAMBIGUOUS,134217728L,134217728L,null));
    
    // PARTITION LIST ITEM
    
    s_tagHitMap.put("PARTITION_LIST_ITEM",  new TagHit(TagHit.DIFFTYPE_DEPENDENT,262144L,524288L,null));
    
    // PCTFREE (see INITRANS)

    s_tagHitMap.put("PCTFREE",             new TagHit(TagHit.UNAMBIGUOUS,8192L,8192L,null));
  
    // PCTUSED (see INITRANS)

    s_tagHitMap.put("PCTUSED",             new TagHit(TagHit.UNAMBIGUOUS,8192L,8192L,null));
  
    // PHYSICAL_PROPERTIES
    
    s_tagHitMap.put("PHYSICAL_PROPERTIES",    new TagHit(TagHit.UNAMBIGUOUS,67108864L,67108864L,null));
    
    // PLSQL_BLOCK
    
    s_tagHitMap.put("PLSQL_BLOCK",         new TagHit(TagHit.UNAMBIGUOUS,4194304L,4194304L,null));
    
    // PRECISION
    
    s_tagHitMap.put("PRECISION",           new TagHit(TagHit.UNAMBIGUOUS,2L,2L,null));
    
    // PRIMARY KEY CONSTRAINT LIST 
    
    s_tagHitMap.put("PRIMARY_KEY_CONSTRAINT_LIST",      new TagHit(TagHit.UNAMBIGUOUS,16L,16L,null));

    // PRIMARY KEY CONSTRAINT LIST ITEM
    
    s_tagHitMap.put("PRIMARY_KEY_CONSTRAINT_LIST_ITEM", new TagHit(TagHit.UNAMBIGUOUS,16L,16L,null));

    // RANGE_PARTITIONING
    
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("TABLE_PROPERTIES",      new TagHit(65536L));
    // A RANGE_PARTITIONING element nested inside another RANGE_PARTITIONING, which means composite
    // partitioning, counts as Partitioning Type rather than Partitioned.
    parentMap.put("RANGE_PARTITIONING",    new TagHit(131072L));
    parentMap.put("GLOBAL_PARTITIONING",   new TagHit(131072L));
    s_tagHitMap.put("RANGE_PARTITIONING",  new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // REFERENCES

    s_tagHitMap.put("REFERENCES",       new TagHit(TagHit.UNAMBIGUOUS,32L,32L,null));
    
    // REFRESH (see NEVER REFRESH)
  
    s_tagHitMap.put("REFRESH",          new TagHit(TagHit.UNAMBIGUOUS,268435456L,268435456L,null));    
    
    // RELY
  
    s_tagHitMap.put("RELY",             new TagHit(TagHit.UNAMBIGUOUS,128L,128L,null));
    
    // ROLE GRANT LIST
    
    s_tagHitMap.put("ROLE_GRANT_LIST",    new TagHit(TagHit.UNAMBIGUOUS,4294967296L,4294967296L,null));
  
    // ROLE GRANT LIST ITEM
    
    s_tagHitMap.put("ROLE_GRANT_LIST_ITEM",    new TagHit(TagHit.UNAMBIGUOUS,4294967296L,4294967296L,null));
  
    // SCALE (see PRECISION)
  
    s_tagHitMap.put("SCALE",             new TagHit(TagHit.UNAMBIGUOUS,2L,2L,null));
    
    // SCHEMA (see NAME)

    parentMap = new HashMap<String,TagHit>();
    parentMap.put("ON_CLUSTER",         new TagHit(512L));
    parentMap.put("JOIN_TABLE_LIST",    new TagHit(512L));
    parentMap.put("ON_TABLE",           new TagHit(512L));
    parentMap.put("COL_LIST_ITEM",      new TagHit(2L));
    s_tagHitMap.put("SCHEMA",           new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
  
    // SCOPE CONSTRAINT
  
    s_tagHitMap.put("SCOPE_CONSTRAINT", new TagHit(TagHit.UNAMBIGUOUS,32L,32L,null));
  
    // SCOPE CONSTRAINT LIST
  
    s_tagHitMap.put("SCOPE_CONSTRAINT_LIST",      new TagHit(TagHit.UNAMBIGUOUS,16L,16L,null));
  
    // SCOPE CONSTRAINT LIST ITEM
  
    s_tagHitMap.put("SCOPE_CONSTRAINT_LIST_ITEM", new TagHit(TagHit.UNAMBIGUOUS,16L,16L,null));
  
    // SORT
  
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("COL_LIST_ITEM",            new TagHit(2L));
    s_tagHitMap.put("SORT",                   new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
  
    // START WITH (within a sequence)

    parentMap = new HashMap<String,TagHit>();
    parentMap.put("SEQUENCE",              new TagHit(1073741824L));
    s_tagHitMap.put("START_WITH",          new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // STORAGE
  
    s_tagHitMap.put("STORAGE",             new TagHit(TagHit.UNAMBIGUOUS,8192L,8192L,null));
  
    // SUBQUERY
  
    s_tagHitMap.put("SUBQUERY",            new TagHit(TagHit.UNAMBIGUOUS,134217728L,134217728L,null));
  
    // SYSTEM PRIV GRANT LIST
    
    s_tagHitMap.put("SYSTEM_PRIV_GRANT_LIST",       new TagHit(TagHit.UNAMBIGUOUS,4294967296L,4294967296L, null));
  
    // SYSTEM PRIV GRANT LIST ITEM
  
    s_tagHitMap.put("SYSTEM_PRIV_GRANT_LIST_ITEM",  new TagHit(TagHit.UNAMBIGUOUS,4294967296L,4294967296L, null));
  
    // TABLESPACE
  
    s_tagHitMap.put("TABLESPACE",          new TagHit(TagHit.UNAMBIGUOUS,4096L,4096L,null));
  
    // TABLE_PROPERTIES
    s_tagHitMap.put("TABLE_PROPERTIES",    new TagHit(TagHit.UNAMBIGUOUS,16777216L,16777216L,null));
  
    // TRIGGER TYPE

    s_tagHitMap.put("TRIGGER_TYPE",        new TagHit(TagHit.UNAMBIGUOUS,1048576L,1048576L,null));

    // TYPE_PROPERTIES
    
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("COL_LIST_ITEM",                new TagHit(2L));
    s_tagHitMap.put("TYPE_PROPERTIES",            new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
    
    // UNIQUE KEY CONSTRAINT LIST
  
    s_tagHitMap.put("UNIQUE_KEY_CONSTRAINT_LIST",      new TagHit(TagHit.UNAMBIGUOUS,16L,16L,null));
  
    // UNIQUE KEY CONSTRAINT LIST ITEM
  
    s_tagHitMap.put("UNIQUE_KEY_CONSTRAINT_LIST_ITEM", new TagHit(TagHit.UNAMBIGUOUS,16L,16L,null));
  
    // UNIQUE TAG (within an INDEX)
  
    parentMap = new HashMap<String,TagHit>();
    parentMap.put("INDEX",                       new TagHit(2048L));
    s_tagHitMap.put("UNIQUE",                    new TagHit(TagHit.PARENT_DEPENDENT,INDETERMINATE,INDETERMINATE,parentMap));
  
    // USING_INDEX
  
    s_tagHitMap.put("USING_INDEX", new TagHit(TagHit.UNAMBIGUOUS,256L,256L,null));
      
    //
    // Put the difference class names at the bit position of their class
    //
    
    s_classNames[0] = "Column Existence";
    // Each index must equal the bit position of its class, as getOneClassName and getClassNames
    // rely on.
    s_classNames[1] = "Column Datatype";
    s_classNames[2] = "Column Not Null";
    s_classNames[3] = "Column Default Value";
    s_classNames[4] = "Constraint Existence";
    s_classNames[5] = "Constraint Definition";
    s_classNames[6] = "Constraint Name";
    s_classNames[7] = "Constraint Attributes";
    s_classNames[8] = "Constraint Index";
    s_classNames[9] = "On Object";
    s_classNames[10] =  "Index Column List";
    s_classNames[11] = "Index Type";
    s_classNames[12] = "Tablespace";
    s_classNames[13] = "Physical Attributes";
    s_classNames[14] = "Table Organization";
    s_classNames[15] = "Comments";
    s_classNames[16] = "Partitioned";
    s_classNames[17] = "Partitioning Type";
    s_classNames[18] = "Number of Partitions";
    s_classNames[19] = "Partition Definition";
    s_classNames[20] = "Trigger Type";
    s_classNames[21] = "Trigger Event";
    s_classNames[22] = "PL/SQL Body";
    s_classNames[23] = "Logging";
    s_classNames[24] = "Table Properties";
    s_classNames[25] = "Column Properties";
    s_classNames[26] = "Physical Properties";
    s_classNames[27] = "Subquery";
    s_classNames[28] = "Refresh";
    s_classNames[29] = "Column Name";
    s_classNames[30] = "Sequence Attributes";
    s_classNames[31] = "Column Number";
    s_classNames[32] = "Grants";
    // Bit 33 is Unclassified, which is 8589934592L, the default in classifyOneDiff.
    s_classNames[33] = "Unclassified";
  } // end static block
  
} // end class DiffClassifier
