package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Accessor of the partitioning part of a table or index SXML document: the *_PARTITIONING element
 * of a table (RANGE_PARTITIONING, HASH_PARTITIONING, LIST_PARTITIONING, with an optional
 * *_SUBPARTITIONING part for composite partitioning), or LOCAL_PARTITIONING / GLOBAL_PARTITIONING
 * of an index. Partition and subpartition list items can be read with the static getOne*
 * methods. Partition types are the DataPartitionsAttributes codes (0 range, 1 hash, 2 list,
 * 3 range-hash, 4 range-list, 5 local, 6 global range, 7 global hash); -1 when unknown.
 */
public class XMLPartitionsAccessor extends XMLAccessor
{
  public static final int RANGE_PARTITION = 0;
  public static final int HASH_PARTITION = 1;
  public static final int LIST_PARTITION = 2;
  public static final int RANGE_HASH_PARTITION = 3;
  public static final int RANGE_LIST_PARTITION = 4;
  public static final int LOCAL_PARTITION = 5;
  public static final int GLOBAL_RANGE_PARTITION = 6;
  public static final int GLOBAL_HASH_PARTITION = 7;

  private static final String X_PARTITION_ITEMS = "sxml:PARTITION_LIST/sxml:PARTITION_LIST_ITEM";
  private static final String X_SUBPARTITION_ITEMS = "sxml:SUBPARTITION_LIST/sxml:SUBPARTITION_LIST_ITEM";
  private static final String X_SEGMENT_TABLESPACE =
    "(sxml:SEGMENT_ATTRIBUTES/sxml:TABLESPACE | sxml:PHYSICAL_PROPERTIES/*/sxml:SEGMENT_ATTRIBUTES/sxml:TABLESPACE"
    + " | sxml:TABLESPACE)";
  private static final String X_OVERFLOW_TABLESPACE =
    "sxml:PHYSICAL_PROPERTIES/sxml:INDEX_ORGANIZED_TABLE/sxml:OVERFLOW/sxml:SEGMENT_ATTRIBUTES/sxml:TABLESPACE";

  protected XMLPartitionsAccessor()
  {
  }

  protected XMLPartitionsAccessor(XMLNode xmlNode, XMLAccessorClient client) throws XMLAccessorException
  {
    super(xmlNode, client);
  }

  /** The accessor works on the partitioning element it is given. */
  public void setXmlDoc(XMLNode partitioningNode) throws XMLAccessorException
  {
    setXmlNode(partitioningNode);
  }

  protected String getTypePathElement()
  {
    return "PARTITIONS";
  }

  protected int getObjType()
  {
    return XMLAccessorClient.CM_OBJTYPE_PARTITIONS;
  }

  private static String _name(Node n)
  {
    return (n == null) ? null : (n.getLocalName() != null ? n.getLocalName() : n.getNodeName());
  }

  /** The element that holds the partitions: this node, or for GLOBAL_PARTITIONING its child. */
  private XMLNode _partitioning()
  {
    XMLNode n = getXmlNode();
    if (n != null && "GLOBAL_PARTITIONING".equals(_name(n)))
    {
      XMLNode inner = getNode("*[contains(local-name(),'_PARTITIONING')]");
      if (inner != null)
        return inner;
    }
    return n;
  }

  /** The *_SUBPARTITIONING element of composite partitioning. */
  private XMLNode _subpartitioning()
  {
    XMLNode p = _partitioning();
    return (p == null) ? null : getNode(p, "(.//*[contains(local-name(),'_SUBPARTITIONING')])[1]");
  }

  private static int _typeOf(String name)
  {
    if (name == null)
      return -1;
    if (name.startsWith("RANGE") || name.startsWith("INTERVAL"))
      return RANGE_PARTITION;
    if (name.startsWith("HASH"))
      return HASH_PARTITION;
    if (name.startsWith("LIST"))
      return LIST_PARTITION;
    return -1;
  }

  /** The partitioning type of a table. */
  public int getPartitionType()
  {
    int type = _typeOf(_name(_partitioning()));
    if (type == RANGE_PARTITION)
    {
      int sub = _typeOf(_name(_subpartitioning()));
      if (sub == HASH_PARTITION)
        return RANGE_HASH_PARTITION;
      if (sub == LIST_PARTITION)
        return RANGE_LIST_PARTITION;
    }
    return type;
  }

  public boolean getIsLocalPartitioning()
  {
    return "LOCAL_PARTITIONING".equals(_name(getXmlNode()));
  }

  /** The partitioning type of an index: local, or global range or hash. */
  public int getIndexPartitionType()
  {
    if (getIsLocalPartitioning())
      return LOCAL_PARTITION;
    int type = _typeOf(_name(_partitioning()));
    if (type == RANGE_PARTITION)
      return GLOBAL_RANGE_PARTITION;
    if (type == HASH_PARTITION)
      return GLOBAL_HASH_PARTITION;
    return -1;
  }

  /**
   * The composite type of a local index whose partitions have subpartitions (the subpartitioning
   * type when given, else range-hash); -1 without subpartitions.
   */
  public int getIndexSubpartitionType()
  {
    int sub = _typeOf(_name(_subpartitioning()));
    if (sub == LIST_PARTITION)
      return RANGE_LIST_PARTITION;
    if (sub == HASH_PARTITION)
      return RANGE_HASH_PARTITION;
    NodeList subs = selectNodes(X_PARTITION_ITEMS + "/" + X_SUBPARTITION_ITEMS);
    if (subs != null && subs.getLength() > 0)
      return RANGE_HASH_PARTITION;
    return -1;
  }

  /**
   * The partitioning type of the table under a local index without subpartitions: list when the
   * partitions carry list values, hash when they carry none, else range.
   */
  public int getLocalPartitionObjectPartitionType()
  {
    int type = _typeOf(_name(getNode("*[contains(local-name(),'_PARTITIONING')]")));
    if (type != -1)
      return type;
    NodeList parts = getPartitions();
    if (parts != null && parts.getLength() > 0)
    {
      XMLNode part = (XMLNode) parts.item(0);
      String values = getOnePartHighValue(part);
      if (values == null)
        return HASH_PARTITION;
      if (values.toUpperCase().indexOf("MAXVALUE") >= 0 || !nodeExists(part, "sxml:LIST_VALUES"))
        return RANGE_PARTITION;
      return LIST_PARTITION;
    }
    return RANGE_PARTITION;
  }

  public NodeList getPartitionColumns()
  {
    XMLNode p = _partitioning();
    return (p == null) ? null : selectNodes(p, X_COLUMN_LIST);
  }

  public NodeList getSubPartitionColumns()
  {
    XMLNode s = _subpartitioning();
    return (s == null) ? null : selectNodes(s, X_COLUMN_LIST);
  }

  public static String getPartColumnName(Node col)
  {
    return (col instanceof XMLNode) ? selectTextValue((XMLNode) col, X_NAME) : null;
  }

  public static String getPartColumnName(XMLNode col)
  {
    return selectTextValue(col, X_NAME);
  }

  public static String getSubPartColumnName(Node col)
  {
    return getPartColumnName(col);
  }

  public static String getSubPartColumnName(XMLNode col)
  {
    return getPartColumnName(col);
  }

  /** The default number of subpartitions of composite partitioning; 0 when not given. */
  public int getSubPartCount()
  {
    XMLNode s = _subpartitioning();
    if (s == null)
      return 0;
    String count = selectTextValue(s, "(sxml:SUBPARTITION_COUNT | sxml:PARTITIONS_COUNT)[1]");
    if (count != null)
    {
      try
      {
        return Integer.parseInt(count.trim());
      }
      catch (NumberFormatException e)
      {
        // fall through
      }
    }
    NodeList template = selectNodes(s, "sxml:SUBPARTITION_TEMPLATE/*");
    return (template == null) ? 0 : template.getLength();
  }

  /** Tablespace of the default physical properties of the partitioning. */
  public String getCompartTbsp()
  {
    XMLNode p = _partitioning();
    return (p == null) ? null
      : selectTextValue(p, "(sxml:DEFAULT_PHYSICAL_PROPERTIES//sxml:TABLESPACE | sxml:TABLESPACE)[1]");
  }

  public NodeList getPartitions()
  {
    XMLNode p = _partitioning();
    return (p == null) ? null : selectNodes(p, X_PARTITION_ITEMS);
  }

  /** The partitions; the type only tells what the caller expects in them. */
  public NodeList getPartitions(int partitionType)
  {
    return getPartitions();
  }

  public NodeList getSubPartitions(Node partition)
  {
    return (partition instanceof XMLNode) ? selectNodes((XMLNode) partition, X_SUBPARTITION_ITEMS) : null;
  }

  //-------------------------------------------------------------------------------------------
  // one partition or subpartition list item

  public static String getOnePartName(XMLNode part)
  {
    return selectTextValue(part, X_NAME);
  }

  public static String getOnePartTbsp(XMLNode part)
  {
    return selectTextValue(part, X_SEGMENT_TABLESPACE);
  }

  /** The partition bound (VALUES text: range upper bound or list values). */
  public static String getOnePartHighValue(XMLNode part)
  {
    return selectTextValue(part, "(sxml:VALUES | sxml:LIST_VALUES)[1]");
  }

  /** USABLE or UNUSABLE. */
  public static String getOnePartStatus(XMLNode part)
  {
    return nodeExists(part, "sxml:UNUSABLE") ? "UNUSABLE" : "USABLE";
  }

  public static String getOnePartOverflowTbsp(XMLNode part)
  {
    return selectTextValue(part, X_OVERFLOW_TABLESPACE);
  }

  public static String getOneSubPartName(XMLNode sub)
  {
    return getOnePartName(sub);
  }

  public static String getOneSubPartTbsp(XMLNode sub)
  {
    return getOnePartTbsp(sub);
  }

  public static String getOneSubPartHighValue(XMLNode sub)
  {
    return getOnePartHighValue(sub);
  }

  //-------------------------------------------------------------------------------------------
  // segments

  private XMLNode _partition(String partName) throws XMLAccessorException
  {
    NodeList parts = getPartitions();
    if (parts != null)
      for (int i = 0; i < parts.getLength(); i++)
      {
        XMLNode part = (XMLNode) parts.item(i);
        if (partName != null && partName.equals(getOnePartName(part)))
          return part;
      }
    throw new XMLAccessorException("No partition " + partName);
  }

  private XMLNode _subpartition(String subName, String partName) throws XMLAccessorException
  {
    NodeList parts = getPartitions();
    if (parts != null)
      for (int i = 0; i < parts.getLength(); i++)
      {
        XMLNode part = (XMLNode) parts.item(i);
        if (partName != null && !partName.equals(getOnePartName(part)))
          continue;
        NodeList subs = getSubPartitions(part);
        if (subs != null)
          for (int j = 0; j < subs.getLength(); j++)
          {
            XMLNode sub = (XMLNode) subs.item(j);
            if (subName != null && subName.equals(getOneSubPartName(sub)))
              return sub;
          }
      }
    throw new XMLAccessorException("No subpartition " + subName
                                   + (partName == null ? "" : " of partition " + partName));
  }

  /** The segment attributes of a partition. */
  public XMLSegmentAccessor getSegmentForPartition(String partName) throws XMLAccessorException
  {
    return new XMLSegmentAccessor(_partition(partName), getAccessorClient(), false);
  }

  /** The overflow segment attributes of a partition of an index organized table. */
  public XMLSegmentAccessor getSegmentForPartitionOverflow(String partName) throws XMLAccessorException
  {
    return new XMLSegmentAccessor(_partition(partName), getAccessorClient(), true);
  }

  /** The segment attributes of a subpartition, found in any partition. */
  public XMLSegmentAccessor getSegmentForSubpartition(String subName) throws XMLAccessorException
  {
    return new XMLSegmentAccessor(_subpartition(subName, null), getAccessorClient());
  }

  public XMLSegmentAccessor getSegmentForSubpartition(String subName, String partName)
    throws XMLAccessorException
  {
    return new XMLSegmentAccessor(_subpartition(subName, partName), getAccessorClient());
  }

  /**
   * The LOB storage of a column in a partition; null when the partition has none for the column.
   */
  public XMLLOBColumnAccessor getLOBColumnPartition(String partName, String columnName)
    throws XMLAccessorException
  {
    XMLNode part = _partition(partName);
    NodeList lobs = selectNodes(part, ".//sxml:LOB_PROPERTIES/..");
    if (lobs != null)
      for (int i = 0; i < lobs.getLength(); i++)
      {
        XMLNode item = (XMLNode) lobs.item(i);
        if (columnName != null && columnName.equals(selectTextValue(item, X_NAME)))
        {
          XMLNode storage = getNode(item, "sxml:LOB_PROPERTIES/sxml:STORAGE_TABLE");
          if (storage == null)
            storage = getNode(item, "sxml:LOB_PROPERTIES");
          return new XMLLOBColumnAccessor(storage, getAccessorClient());
        }
      }
    return null;
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer("  Partitioning: ").append(_name(_partitioning())).append('\n');
    NodeList parts = getPartitions();
    if (parts != null)
      for (int i = 0; i < parts.getLength(); i++)
      {
        XMLNode part = (XMLNode) parts.item(i);
        sb.append("   Partition: ").append(getOnePartName(part))
          .append(" Tablespace: ").append(nin(getOnePartTbsp(part))).append('\n');
      }
    return sb.toString();
  }
}
