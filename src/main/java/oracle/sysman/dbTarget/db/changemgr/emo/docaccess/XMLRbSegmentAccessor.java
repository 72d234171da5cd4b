package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

/**
 * XML Accessor class for the Rollback Segment type, allows access to
 * <code>oracle.xml.parser.v2.XMLNode</code> represetation of an object as
 * well as providing getter methods for metadata stored in the node.
 */
public class XMLRbSegmentAccessor extends XMLAccessor
{
  /**
   * Root element name of the rollback segment document; it is also the prefix of every X_ path
   * below.
   */
  private static String ROLLBACK_SEGMENTS = "ROLLBACK_SEGMENTS";

  /**
   * protected constructor so this class must initialize from an xmlnode
   */
  protected XMLRbSegmentAccessor()
  {
  }

  /**
   * protected constructor so this class must initialize from an xmlnode
   * @param xmlNode
   * @param client
   * @throws XMLAccessorException
   */
  protected XMLRbSegmentAccessor(XMLNode xmlNode, XMLAccessorClient client) throws XMLAccessorException
  {
    super(xmlNode, client);
  }

  /**
   * initialize from a DOM node
   * @param xmlNode
   */
  public void initialize(XMLNode xmlNode) throws XMLAccessorException
  {
    setXmlNode(xmlNode);
  }

  public String getName()
  {
    // there is only one NAME push it back
    return CMXMLUtils.selectTextValue(this.getXmlNode(), X_NAME);
  }

  public String getTablespace()
  {
    return CMXMLUtils.selectTextValue(this.getXmlNode(), X_TABLESPACE);

  }

  public boolean isPublic()
  {
    String sn = CMXMLUtils.selectTextValue(this.getXmlNode(), X_PUBLIC);
    // Only the exact text "Y" counts as public; a missing node or any other value gives false.
    return "Y".equals(sn);
  }

  public String getInitialSize()
  {
    // Sizes and extents are returned as the raw node text, unparsed.
    return CMXMLUtils.selectTextValue(this.getXmlNode(), X_INITIAL_SIZE);
  }

  public String getNextSize()
  {
    return CMXMLUtils.selectTextValue(this.getXmlNode(), X_NEXT_SIZE);
  }

  public String getMinimumExtent()
  {
    return CMXMLUtils.selectTextValue(this.getXmlNode(), X_MINIMUM_EXTENT);
  }

  public String getMaximumExtent()
  {
    return CMXMLUtils.selectTextValue(this.getXmlNode(), X_MAXIMUM_EXTENT);
  }

  public String getOptimalSize()
  {
    return CMXMLUtils.selectTextValue(this.getXmlNode(), X_OPTIMAL);
  }

  public String getTypePathElement()
  {
    return ROLLBACK_SEGMENTS;
  }

  // ============================================================

  // class constants for sxml representation of rollback segment type. These
  // can be static because all properties have singleton cardinality. The X_
  // stands for xml path and the paths are precomputed.

  private static String X_BASE = ROLLBACK_SEGMENTS + "/";

  // key properties

  private static String X_NAME = X_BASE + "NAME";

  // other properties

  private static String X_PUBLIC = X_BASE + "PUBLIC";

  private static String X_TABLESPACE = X_BASE + "TABLESPACE";

  /**
   * The size and extent values sit under a STORAGE child, e.g. ROLLBACK_SEGMENTS/STORAGE/INITIAL.
   */
  private static String X_INITIAL_SIZE = X_BASE + "STORAGE" + "/" + "INITIAL";

  private static String X_NEXT_SIZE = X_BASE + "STORAGE" + "/" + "NEXT";

  private static String X_MINIMUM_EXTENT = X_BASE + "STORAGE" + "/" + "MINEXTENTS";

  private static String X_MAXIMUM_EXTENT = X_BASE + "STORAGE" + "/" + "MAXEXTENTS";

  private static String X_OPTIMAL = X_BASE + "STORAGE" + "/" + "OPTIMAL";


  public String toString()
  {
    return super.toString() + "  Name: " + getName() + "\n";
  }

}
