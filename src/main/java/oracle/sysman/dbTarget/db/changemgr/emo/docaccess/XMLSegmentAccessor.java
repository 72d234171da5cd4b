/*
 * Reads and writes a segment's settings (tablespace, physical attributes, storage, logging,
 * compression) held in an sxml document, using relative paths such as sxml:PCTFREE meant to
 * resolve against one segment node. setXmlDoc finds that node by testing which object element the
 * root holds (table, materialized view, view log, index) or whether the root is a partition or
 * subpartition list item, and stores it with setXmlNode. The getters and setters then read or
 * write text at their paths. m_defPhysProps records whether a table's node came from its default
 * physical properties, and toString and getAttrs use it to label and trim their output. The
 * compression, threshold and key-compression paths begin with "../", so they address elements
 * beside the segment node rather than under it.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

/**
 * Segment attributes
 */
public class
XMLSegmentAccessor
  extends XMLSchemaObjAccessor
{
  /**
   * Element names used both to build the path constants below and to test which kind of object the
   * root element describes.
   */
  private static String INDEX                    = "INDEX";
  private static String TABLE                    = "TABLE";
  private static String MATERIALIZED_VIEW        = "MATERIALIZED_VIEW";
  private static String MATERIALIZED_VIEW_LOG    = "MATERIALIZED_VIEW_LOG";
  private static String PHYSICAL_PROPERTIES      = "PHYSICAL_PROPERTIES";
  private static String TABLE_PROPERTIES         = "TABLE_PROPERTIES";
  private static String SEGMENT_ATTRIBUTES       = "SEGMENT_ATTRIBUTES";
  private static String INDEX_ATTRIBUTES         = "INDEX_ATTRIBUTES";
  private static String PARTITION_LIST_ITEM      = "PARTITION_LIST_ITEM";
  private static String SUBPARTITION_LIST_ITEM   = "SUBPARTITION_LIST_ITEM";
  
  //
  // Because segment definitions are so common throughout the sxml,
  // and in so many different forms (e.g., INDEX, MV, default table
  // org, table org, overflow org), we make XMLHelper methods accessible
  // to all these clauses, no matter where they appear in the document.
  //
  // Since this accessor is used by only other object accessors (e.g.,
  // table accessor), we assign the actual root segment node to
  // the super class xmlnode attribute which we use to refer to the
  // segment node.
  //
  
  protected
  XMLSegmentAccessor()
  {
    super();
  }

  protected
  XMLSegmentAccessor(XMLNode xn, XMLAccessorClient xmlAccessorClient)
    throws XMLAccessorException
  {
    super(xn, xmlAccessorClient);
  }

  /**
   * Partition constructor: it calls the client-only super constructor and assigns m_forOverflow
   * before initialize(xn), so the flag is already set if initialization reaches setXmlDoc, whose
   * partition branch reads it.
   */
  XMLSegmentAccessor(XMLNode xn, XMLAccessorClient xmlAccessorClient, boolean forOverflow)
    throws XMLAccessorException
  {
    super(xmlAccessorClient);
    m_forOverflow = forOverflow;
    initialize(xn);
  }

  protected String 
  getTypePathElement()
  {
    return "SEGMENT";
  }
  
  /**
   * The branches are tested in order, and the first match picks the node. A table with neither an
   * org node nor default properties, or an index without INDEX_ATTRIBUTES, leaves the node and
   * flag untouched. doc is used only in the partition and subpartition branches; the others search
   * from getXmlRoot.
   */
  public void
  setXmlDoc(XMLNode doc)
    throws XMLAccessorException
  {
    Node sn;
    
    if(nodeExists(getXmlRoot(), "sxml:" + TABLE))
    {
      // X_TABLE_ORG_NODE is a union of the heap and index-organized paths, so it matches whichever
      // organization the table has.
      sn = getNode(getXmlRoot(), X_TABLE_ORG_NODE);
      if(sn != null)
      {
        setXmlNode((XMLNode)sn);
        m_defPhysProps = false;
      }
      else
      {
        // No table org segment: fall back to the default physical properties
        sn = getNode(getXmlRoot(), X_TABLE_PART_ORG_NODE);
        if(sn != null)
        {
          setXmlNode((XMLNode)sn);
          // A true flag makes toString say "Default physical properties" and makes getAttrs skip
          // MaxTrans, extents, logging and compress.
          m_defPhysProps = true;
        }
      }
    }
    else if(nodeExists(getXmlRoot(), "sxml:" + MATERIALIZED_VIEW))
    {
      sn = getNode(getXmlRoot(), X_MV_ORG_NODE);
      if(sn != null)
      {
        setXmlNode((XMLNode)sn);
        m_defPhysProps = false;
      }
      else
      {
        // With no heap or index-organized segment, the view only gets a console message; the node
        // and m_defPhysProps keep their earlier values.
        System.out.println("Couldn't find place to attach segment accessor in MV");
      }
    }
    else if(nodeExists(getXmlRoot(), "sxml:" + MATERIALIZED_VIEW_LOG))
    {
      XMLNode sln = getXmlRoot();
      
      // A view log's SEGMENT_ATTRIBUTES sits directly under its root element, so one absolute path
      // is enough here.
      setXmlNode(getNode(sln, "/sxml:" + MATERIALIZED_VIEW_LOG + "/sxml:" + SEGMENT_ATTRIBUTES));
      
      m_defPhysProps = false;
    }
    else if(nodeExists(getXmlRoot(), "sxml:" + INDEX))
    {
      sn = getNode(getXmlRoot(), X_INDEX_ATTRIBUTES);
      if(sn != null)
      {
        setXmlNode((XMLNode)sn);
        m_defPhysProps = false;
      }
    }
    else if(getXmlRoot().getNodeName().equals(PARTITION_LIST_ITEM))
    {
      // The overflow path reaches the OVERFLOW segment of an index-organized partition. The other
      // path accepts SEGMENT_ATTRIBUTES either directly under the item or one level below
      // PHYSICAL_PROPERTIES. Both are relative and are evaluated against doc.
      String node = m_forOverflow ? X_PART_OVER_SEGATTS_NODE : X_PART_SEGATTS_NODE;
      
      sn = getNode(doc, node);
      setXmlNode((XMLNode)sn);
      m_defPhysProps = false;
    }
    else if(getXmlRoot().getNodeName().equals(SUBPARTITION_LIST_ITEM))
    {
      // For a subpartition, the passed node is itself the segment node.
      setXmlNode(doc);
      m_defPhysProps = false;
    }
  }
  
  //
  // Tablespace info
  //
  public String
  getTblspcName()
  {
    return selectTextValue(X_TABLESPACE);
  }
  
  public void
  setTblspcName(String value)
  {
    setTextValue(X_TABLESPACE, value);
  }

  public void
  setTablespace(String value)
  {
    // Alias of setTblspcName, so both names write the same TABLESPACE element.
    setTblspcName(value);
  }

  public String
  getTablespace()
  {
    return getTblspcName();
  }

  //
  // Physical attributes
  //
  public String
  getPctFree()
  {
    return selectTextValue(X_PCTFREE);
  }

  public void
  setPctFree(String value)
  {
    setTextValue(X_PCTFREE, value);
  }
  

  public String
  getPctUsed()
  {
    return selectTextValue(X_PCTUSED);
  }

  public void
  setPctUsed(String value)
  {
    setTextValue(X_PCTUSED, value);
  }


  public String
  getInitTrans()
  {
    return selectTextValue(X_INITRANS);
  }

  public void
  setIniTrans(String value)
  {
    setTextValue(X_INITRANS, value);
  }


  public String
  getMaxTrans()
  {
    return selectTextValue(X_MAXTRANS);
  }

  public void
  setMaxTrans(String value)
  {
    setTextValue(X_MAXTRANS, value);
  }

  //
  // Storage info
  
  public String
  getInitExt()
  {
    // Storage values live one level down, under the STORAGE child of the segment node.
    return selectTextValue(X_INITEXT);
  }

  public void
  setInitExt(String value)
  {
    setTextValue(X_INITEXT, value);
  }


  public String
  getNextExt()
  {
    return selectTextValue(X_NEXT);
  }

  public void
  setNextExt(String value)
  {
    setTextValue(X_NEXT, value);
  }

  public String
  getMinExt()
  {
    return selectTextValue(X_MINEXT);
  }
  
  public void
  setMinExt(String value)
  {
    setTextValue(X_MINEXT, value);
  }

  public String
  getMaxExt()
  {
    return selectTextValue(X_MAXEXT);
  }
  
  public void
  setMaxExt(String value)
  {
    setTextValue(X_MAXEXT, value);
  }

  public String
  getPctInc()
  {
    return selectTextValue(X_PCTINC);
  }

  public void
  setPctInc(String value)
  {
    setTextValue(X_PCTINC, value);
  }

  public String
  getLists()
  {
    return selectTextValue(X_FREELISTS);
  }

  public void
  setLists(String value)
  {
    setTextValue(X_FREELISTS, value);
  }
  
  public String
  getGroups()
  {
    return selectTextValue(X_GROUPS);
  }

  public void
  setGroups(String value)
  {
    setTextValue(X_GROUPS, value);
  }

  public String
  getBufferPool()
  {
    return selectTextValue(X_BUFFER_POOL);
  }


  //
  // Other attributes

  public int
  getLogging()
  {
    // 1 = logging, 0 = not logging
    int logging = -1;

    // Only the text "Y" yields 1. Any other text, or a missing element (null), yields 0, so the
    // initial -1 is never returned.
    String sn = selectTextValue(X_LOGGING);

    if(sn != null && sn.equals("Y"))
    {
      logging = 1;
    }
    else
    {
      logging = 0;
    }
    
    return logging;
  }

  public void
  setLogging(String value)
  {
    setTextValue(X_LOGGING, value);
  }

  public void
  setCompressionEnabled(boolean enabled)
  {
    // Writes the COMPRESS element that getCompress reads, leaving the prefix length untouched.
    setTextValue(X_COMPRESS, enabled ? "Y" : "N");
  }

  public void
  setPrefixLength(int len)
  {
    // Writes KEYCOMPRESS beside the segment node as decimal text, e.g. 3 becomes "3";
    // getIOTCompress reads the same element back.
    setTextValue(X_KEYCOMPRESS, Integer.toString(len));
  }

  public String
  getCompress()
  {
    // Any value other than "N" counts as compressed, e.g. "Y" gives "1". A missing element or "N"
    // gives "0".
    String sn = selectTextValue(X_COMPRESS);
    
    if(sn != null && !sn.equals("N"))
    {
      return "1";
    }
    else
    {
      return "0";
    }
  }

  //
  // Index org table attributes
  //

  public String
  getIOTPctThreshold()
  {
    return selectTextValue(X_PCTTHRESHOLD);
  }

  public void
  setIOTPctThreshold(short pct)
  {
    // Writes the threshold as decimal text, e.g. 50 becomes "50".
    setTextValue(X_PCTTHRESHOLD, Short.toString(pct));
  }

  // Either key compression or flag depending upon context (iot vs compress)!
  public String
  getIOTCompress()
  {
    String sn;

    // Compress may be specified at multiple levels (e.g., table, part);
    // just check the simple immediate subnode...

    sn = selectTextValue(getXmlNode(), X_KEYCOMPRESS);
    // The KEYCOMPRESS text is returned as is, e.g. a prefix length. "0" stands in only when the
    // element is absent.
    if(sn != null)
    {
      return sn;
    }
    return "0";
  }

  /**
   * True only when setXmlDoc took a table's DEFAULT_PHYSICAL_PROPERTIES node; every other branch
   * that sets a node sets it false.
   */
  private boolean m_defPhysProps;
  /**
   * Read only by the partition branch of setXmlDoc. It stays false for accessors built with the
   * other constructors.
   */
  private boolean m_forOverflow; // for partitions only

  // ** Segment element xpaths follow **
  
  private static String X_STORAGE_BASE = "sxml:STORAGE";

  private static String X_TABLESPACE   = "sxml:TABLESPACE";
  private static String X_PCTFREE      = "sxml:" + "PCTFREE";
  private static String X_PCTUSED      = "sxml:" + "PCTUSED";
  private static String X_INITRANS     = "sxml:" + "INITRANS";
  private static String X_MAXTRANS     = "sxml:" + "MAXTRANS";
  // Storage options
  private static String X_INITEXT      = X_STORAGE_BASE + "/sxml:" + "INITIAL";
  private static String X_NEXT         = X_STORAGE_BASE + "/sxml:" + "NEXT";
  private static String X_MINEXT       = X_STORAGE_BASE + "/sxml:" + "MINEXTENTS";
  private static String X_MAXEXT       = X_STORAGE_BASE + "/sxml:" + "MAXEXTENTS";
  private static String X_PCTINC       = X_STORAGE_BASE + "/sxml:" + "PCTINCREASE";
  private static String X_FREELISTS    = X_STORAGE_BASE + "/sxml:" + "FREELISTS";
  private static String X_GROUPS       = X_STORAGE_BASE + "/sxml:" + "FREELIST_GROUPS";
  private static String X_BUFFER_POOL = X_STORAGE_BASE + "/sxml:" + "BUFFER_POOL";

  
  private static String X_LOGGING      = "sxml:" + "LOGGING";
  /**
   * "../" steps from the segment node to its parent, so these three elements are read and written
   * as siblings of SEGMENT_ATTRIBUTES.
   */
  private static String X_COMPRESS = "../sxml:COMPRESS";
  private static String X_PCTTHRESHOLD = "../sxml:PCTTHRESHOLD";
  private static String X_KEYCOMPRESS = "../sxml:KEYCOMPRESS";


  // Physical properties node for various segments types (e.g., table,
  // mv, table part) in corresponding places (e.g., default org, org,
  // overflow org)
  private static String X_TABLE_ORG_NODE = 
    "(/sxml:" + TABLE + 
    "/*" +
    "/sxml:" + PHYSICAL_PROPERTIES +
    "/sxml:" + "HEAP_TABLE" +
    "/sxml:" + SEGMENT_ATTRIBUTES +
    " | " +
    "/sxml:" + TABLE +
    "/*" +
    "/sxml:" + PHYSICAL_PROPERTIES +
    "/sxml:" + "INDEX_ORGANIZED_TABLE" +
    "/sxml:" + SEGMENT_ATTRIBUTES +
    ")";

   /**
    * Default physical properties of a table, found under TABLE_PROPERTIES; setXmlDoc tries this
    * path only when X_TABLE_ORG_NODE finds nothing.
    */
   private static String X_TABLE_PART_ORG_NODE = 
    "(/sxml:" + TABLE + 
    "/*" +
    "/sxml:" + TABLE_PROPERTIES +
    "/*" +
    "/sxml:" + "DEFAULT_PHYSICAL_PROPERTIES" +
    "/sxml:" + "HEAP_TABLE" +
    "/sxml:" + SEGMENT_ATTRIBUTES +
    " | " +
    "/sxml:" + TABLE +
    "/*" +
    "/sxml:" + TABLE_PROPERTIES +
    "/*" +
    "/sxml:" + "DEFAULT_PHYSICAL_PROPERTIES" +
    "/sxml:" + "INDEX_ORGANIZED_TABLE" +
    "/sxml:" + SEGMENT_ATTRIBUTES +
    ")";

  /**
   * Unlike the table paths, there is no wildcard step between MATERIALIZED_VIEW and
   * PHYSICAL_PROPERTIES.
   */
  private static String X_MV_ORG_NODE =
    "(/sxml:" + MATERIALIZED_VIEW +
    "/sxml:" + PHYSICAL_PROPERTIES +
    "/sxml:" + "HEAP_TABLE" +
    "/sxml:" + SEGMENT_ATTRIBUTES +
    " | " + 
    "/sxml:" + MATERIALIZED_VIEW +
    "/sxml:" + PHYSICAL_PROPERTIES +
    "/sxml:" + "INDEX_ORGANIZED_TABLE" +
    "/sxml:" + SEGMENT_ATTRIBUTES +
    ")";
  

  // position relative to index node
  private static String X_INDEX_ATTRIBUTES = "/sxml:" + INDEX +
    "/*" +
    "/sxml:" + INDEX_ATTRIBUTES;

  /**
   * Relative path for a partition item, used when the partition is not being read for its overflow
   * segment.
   */
  private static String X_PART_SEGATTS_NODE = 
    "(sxml:" + SEGMENT_ATTRIBUTES +
    " | " +
    "sxml:" + PHYSICAL_PROPERTIES +
    "/*" + 
    "/sxml:" + SEGMENT_ATTRIBUTES +
    ")";

  /**
   * Relative path to the overflow segment of an index-organized partition, chosen when
   * m_forOverflow is true.
   */
  private static String X_PART_OVER_SEGATTS_NODE = 
    "sxml:" + PHYSICAL_PROPERTIES +
    "/sxml:" + "INDEX_ORGANIZED_TABLE" + 
    "/sxml:" + "OVERFLOW" + 
    "/sxml:" + SEGMENT_ATTRIBUTES;

  
  // 
  // Debug
  //

  public String
  toString()
  {
    String attrs = getAttrs();
    
    // The heading depends on which node setXmlDoc attached. The attribute lines come from getAttrs
    // either way.
    if(m_defPhysProps)
    {
      return "  Default physical properties:\n" + attrs;
    }

    return "  Segment attributes:\n" + attrs;
  }

  protected String
  getAttrs()
  {
    return getAttrs("");
  }

  protected String
  getAttrs(String indent)
  {
    // In default-properties mode, only tablespace, PctFree, PctUsed, IniTrans and BufferPool are
    // printed, under an empty Storage heading.
    boolean dp = m_defPhysProps;
    
    StringBuffer attrs = new StringBuffer();

    attrs.append(indent).append("   Tablespace: ").append(getTblspcName()).append("\n");

    attrs.append(indent).append("   PctFree: ").append(getPctFree()).append("\n");
    attrs.append(indent).append("   PctUsed: ").append(getPctUsed()).append("\n");
    attrs.append(indent).append("   IniTrans: ").append(getInitTrans()).append("\n");
    if(!dp)
    {
      attrs.append(indent).append("   MaxTrans: ").append(getMaxTrans()).append("\n");
    }
    attrs.append(indent).append("   Storage:\n");
    
    if(!dp)
    {
      attrs.append(indent).append("    Initial: ").append(getInitExt()).append("\n");
      attrs.append(indent).append("    Next: ").append(getNextExt()).append("\n");
      attrs.append(indent).append("    MinExtents: ").append(getMinExt()).append("\n");
      attrs.append(indent).append("    MaxExtents: ").append(getMaxExt()).append("\n");
      attrs.append(indent).append("    PctIncrease: ").append(getPctInc()).append("\n");
      attrs.append(indent).append("    FreeLists: ").append(getLists()).append("\n");
      attrs.append(indent).append("    FreeListGroups: ").append(getGroups()).append("\n");
    }
    attrs.append(indent).append("    BufferPool: ").append(getBufferPool()).append("\n");

    if(!dp)
    {
      // Logging prints as 1 or 0 and Compress as "1" or "0", following the conversions in
      // getLogging and getCompress.
      attrs.append(indent).append("   Logging: ").append(getLogging()).append("\n");
      attrs.append(indent).append("   Compress: ").append(getCompress()).append("\n");
    }

    return attrs.toString();
  }

}
