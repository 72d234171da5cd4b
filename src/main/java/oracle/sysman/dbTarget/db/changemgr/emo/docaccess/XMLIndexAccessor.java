package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.sql.SQLException;
import java.util.HashMap;

import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Accessor of an index's SXML document: /INDEX with a TABLE_INDEX, CLUSTER_INDEX or
 * BITMAP_JOIN_INDEX part holding the indexed object (ON_TABLE / ON_CLUSTER), the columns, the
 * index attributes (segment) and the partitioning. The optimizer statistics are kept in a
 * STATISTICS element that initFromDatabase adds from the data dictionary.
 */
public class XMLIndexAccessor extends XMLSchemaObjAccessor
{
  private static final String INDEX = "INDEX";

  private static final String X_KIND = "*";
  private static final String X_ON_TABLE = X_KIND + "/sxml:ON_TABLE";
  private static final String X_ON_CLUSTER = "sxml:CLUSTER_INDEX/sxml:ON_CLUSTER";
  private static final String X_COLUMNS = X_KIND + "/" + X_COLUMN_LIST;
  private static final String X_INDEX_ATTRIBUTES = X_KIND + "/sxml:INDEX_ATTRIBUTES";
  private static final String X_KEYCOMPRESS = X_KIND + "/sxml:KEYCOMPRESS";
  private static final String X_STATS = "sxml:STATISTICS/sxml:";

  private XMLSegmentAccessor m_segment = null;
  private boolean m_onlineEnabled = false;

  protected XMLIndexAccessor()
  {
  }

  protected XMLIndexAccessor(XMLNode xmlNode, XMLAccessorClient client) throws XMLAccessorException
  {
    super(xmlNode, client);
  }

  protected String getTypePathElement()
  {
    return INDEX;
  }

  protected int getObjType()
  {
    return XMLAccessorClient.CM_OBJTYPE_INDEX;
  }

  public void initializeAll() throws XMLAccessorException
  {
    m_segment = null;
  }

  public void setObjectName(String name)
  {
    setTextValue(X_NAME, name);
  }

  //-------------------------------------------------------------------------------------------
  // indexed object

  public String getOnSchemaName()
  {
    return selectTextValue(X_ON_TABLE + "/sxml:SCHEMA");
  }

  public String getOnObjectName()
  {
    return selectTextValue(X_ON_TABLE + "/sxml:NAME");
  }

  /** The name of the indexed table (or cluster). */
  public String getOnObject()
  {
    return getIsOnCluster() ? getClusterObjectName() : getOnObjectName();
  }

  public void setOnObjectName(String name)
  {
    if (getIsOnCluster())
      setTextValue(X_ON_CLUSTER + "/sxml:NAME", name);
    else
      setTextValue(X_ON_TABLE + "/sxml:NAME", name);
  }

  public boolean getIsOnCluster()
  {
    return nodeExists("sxml:CLUSTER_INDEX");
  }

  public String getClusterSchemaName()
  {
    return selectTextValue(X_ON_CLUSTER + "/sxml:SCHEMA");
  }

  public String getClusterObjectName()
  {
    return selectTextValue(X_ON_CLUSTER + "/sxml:NAME");
  }

  /**
   * Renames a table of a bitmap join index: the indexed table, the joined tables and the
   * table references in the join condition.
   */
  public void setOuterJoinTableName(String schema, String oldName, String newName)
  {
    if (oldName == null || newName == null)
      return;
    NodeList names = selectNodes("sxml:BITMAP_JOIN_INDEX//sxml:NAME[../sxml:SCHEMA]");
    if (names != null)
      for (int i = 0; i < names.getLength(); i++)
      {
        Node n = names.item(i);
        String owner = selectTextValue((XMLNode) n.getParentNode(), "sxml:SCHEMA");
        if (oldName.equals(n.getTextContent()) && (schema == null || schema.equals(owner)))
          n.setTextContent(newName);
      }
    NodeList tables = selectNodes("sxml:BITMAP_JOIN_INDEX//sxml:TABLE");
    if (tables != null)
      for (int i = 0; i < tables.getLength(); i++)
        if (oldName.equals(tables.item(i).getTextContent()))
          tables.item(i).setTextContent(newName);
    XMLNode cond = getNode("sxml:BITMAP_JOIN_INDEX/sxml:JOIN_CONDITION");
    if (cond != null && cond.getTextContent() != null)
    {
      String text = cond.getTextContent();
      text = text.replace("\"" + oldName + "\"", "\"" + newName + "\"");
      text = text.replaceAll("\\b" + java.util.regex.Pattern.quote(oldName) + "\\.", newName + ".");
      cond.setTextContent(text);
    }
  }

  /** The indexed column names (or expressions), in index order. */
  public String[] getColumns()
  {
    NodeList items = selectNodes(X_COLUMNS);
    if (items == null)
      return new String[0];
    String[] cols = new String[items.getLength()];
    for (int i = 0; i < cols.length; i++)
    {
      XMLNode item = (XMLNode) items.item(i);
      String name = selectTextValue(item, X_NAME);
      cols[i] = (name != null) ? name : item.getTextContent().trim();
    }
    return cols;
  }

  //-------------------------------------------------------------------------------------------
  // index type

  public boolean getIsUnique()
  {
    return nodeExists(".//sxml:UNIQUE") || "UNIQUE".equals(selectTextValue(X_KIND + "/sxml:INDEX_TYPE"));
  }

  public boolean getIsBitmap()
  {
    return getIsBitmapJoin() || nodeExists(".//sxml:BITMAP")
           || "BITMAP".equals(selectTextValue(X_KIND + "/sxml:INDEX_TYPE"));
  }

  public boolean getIsBitmapJoin()
  {
    return nodeExists("sxml:BITMAP_JOIN_INDEX");
  }

  public boolean getIsReverse()
  {
    return nodeExists(X_INDEX_ATTRIBUTES + "/sxml:REVERSE") || nodeExists(X_KIND + "/sxml:REVERSE");
  }

  /** Function-based: an indexed column is an expression. */
  public boolean getIsFunctional()
  {
    return nodeExists(X_COLUMNS + "/sxml:EXPRESSION")
           || "ENABLED".equals(selectTextValue(X_STATS + "FUNCIDX_STATUS"))
           || "DISABLED".equals(selectTextValue(X_STATS + "FUNCIDX_STATUS"));
  }

  public boolean getIsFunctionalEnabled()
  {
    String status = selectTextValue(X_STATS + "FUNCIDX_STATUS");
    return status == null ? getIsFunctional() : "ENABLED".equals(status);
  }

  /** The prefix length of key compression; null when the index is not compressed. */
  public String getKeyCompress()
  {
    String v = selectTextValue(X_KEYCOMPRESS);
    if (v == null || v.trim().length() == 0 || "N".equals(v.trim()))
      return null;
    return "Y".equals(v.trim()) ? "0" : v.trim();
  }

  public boolean getIsCompress()
  {
    return getKeyCompress() != null;
  }

  /** VALID, UNUSABLE... */
  public String getStatus()
  {
    String status = selectTextValue(X_STATS + "STATUS");
    if (status != null)
      return status;
    return nodeExists(".//sxml:UNUSABLE") ? "UNUSABLE" : "VALID";
  }

  /** Whether the index is (re)built online. */
  public void setOnlineEnabled(boolean online)
  {
    m_onlineEnabled = online;
  }

  public boolean getOnlineEnabled()
  {
    return m_onlineEnabled;
  }

  //-------------------------------------------------------------------------------------------
  // segment and partitioning

  public XMLSegmentAccessor getSegment()
  {
    if (m_segment == null && getXmlRoot() != null)
    {
      try
      {
        m_segment = new XMLSegmentAccessor(getXmlRoot(), getAccessorClient());
        if (m_segment.getXmlNode() == null)
          m_segment = null;
      }
      catch (XMLAccessorException e)
      {
        m_segment = null;
      }
    }
    return m_segment;
  }

  protected String getParallelPath()
  {
    return _kindPath() + "/sxml:INDEX_ATTRIBUTES/sxml:PARALLEL";
  }

  protected String getParallelDegreePath()
  {
    return _kindPath() + "/sxml:INDEX_ATTRIBUTES/sxml:PARALLEL_DEGREE";
  }

  protected String getParallelDegreeDegreePath()
  {
    return getParallelDegreePath() + "/sxml:DEGREE";
  }

  private String _kindPath()
  {
    XMLNode n = getXmlNode();
    if (n != null)
    {
      NodeList children = n.getChildNodes();
      for (int i = 0; i < children.getLength(); i++)
      {
        Node c = children.item(i);
        String name = (c.getLocalName() != null) ? c.getLocalName() : c.getNodeName();
        if (c.getNodeType() == Node.ELEMENT_NODE && name.endsWith("_INDEX"))
          return s_schemaPrefix + name;
      }
    }
    return s_schemaPrefix + "TABLE_INDEX";
  }

  /** The LOCAL_PARTITIONING or GLOBAL_PARTITIONING element of an index document. */
  public static Node getPartitionsTreeNode(Node xml)
  {
    if (!(xml instanceof XMLNode))
      return null;
    return CMXMLUtils.getNode((XMLNode) xml,
      "(//sxml:INDEX/*/sxml:LOCAL_PARTITIONING | //sxml:INDEX/*/sxml:GLOBAL_PARTITIONING)[1]");
  }

  public boolean getPartitioned()
  {
    return getXmlRoot() != null && getPartitionsTreeNode(getXmlRoot()) != null;
  }

  public boolean getIsPartition()
  {
    return getPartitioned();
  }

  public XMLPartitionsAccessor getPartitions()
  {
    Node tree = (getXmlRoot() == null) ? null : getPartitionsTreeNode(getXmlRoot());
    if (tree == null)
      return null;
    try
    {
      XMLPartitionsAccessor pa = new XMLPartitionsAccessor((XMLNode) tree, getAccessorClient());
      pa.m_objType = XMLAccessorClient.CM_OBJTYPE_PARTITIONS;
      return pa;
    }
    catch (XMLAccessorException e)
    {
      return null;
    }
  }

  public void applySchemaMap(HashMap schemaMap, int changeMode)
  {
    String onSchema = getOnSchemaName();
    if (onSchema != null && schemaMap.containsKey(onSchema))
      setTextValue(X_ON_TABLE + "/sxml:SCHEMA", (String) schemaMap.get(onSchema), changeMode);
    String clSchema = getClusterSchemaName();
    if (clSchema != null && schemaMap.containsKey(clSchema))
      setTextValue(X_ON_CLUSTER + "/sxml:SCHEMA", (String) schemaMap.get(clSchema), changeMode);
    super.applySchemaMap(schemaMap, changeMode);
  }

  //-------------------------------------------------------------------------------------------
  // statistics

  public String getLastAnalyzed()
  {
    String v = selectTextValue(X_STATS + "LAST_ANALYZED");
    return (v == null || v.trim().length() == 0) ? "-1" : v;
  }

  public String getBlevel() { return selectTextValue(X_STATS + "BLEVEL"); }
  public String getDistinctKeys() { return selectTextValue(X_STATS + "DISTINCT_KEYS"); }
  public String getClusteringFactor() { return selectTextValue(X_STATS + "CLUSTERING_FACTOR"); }
  public String getLeafBlocks() { return selectTextValue(X_STATS + "LEAF_BLOCKS"); }
  public String getAvgLeafBlocksPerKey() { return selectTextValue(X_STATS + "AVG_LEAF_BLOCKS_PER_KEY"); }
  public String getAvgDataBlocksPerKey() { return selectTextValue(X_STATS + "AVG_DATA_BLOCKS_PER_KEY"); }
  public String getNumRows() { return selectTextValue(X_STATS + "NUM_ROWS"); }
  public String getSampleSize() { return selectTextValue(X_STATS + "SAMPLE_SIZE"); }

  private static final String s_statsQuery =
    "SELECT blevel, distinct_keys, clustering_factor, leaf_blocks, avg_leaf_blocks_per_key, "
    + "avg_data_blocks_per_key, num_rows, sample_size, "
    + "TO_CHAR(last_analyzed, 'YYYY-MM-DD HH24:MI:SS'), status, funcidx_status "
    + "FROM %s_indexes WHERE owner = ? AND index_name = ?";

  private static final String[] STAT_NAMES = {
    "BLEVEL", "DISTINCT_KEYS", "CLUSTERING_FACTOR", "LEAF_BLOCKS", "AVG_LEAF_BLOCKS_PER_KEY",
    "AVG_DATA_BLOCKS_PER_KEY", "NUM_ROWS", "SAMPLE_SIZE", "LAST_ANALYZED", "STATUS",
    "FUNCIDX_STATUS" };

  /** Loads the definition and adds the dictionary statistics of the index to it. */
  public void initFromDatabase(CMConnection conn, String objSchema, String objName,
                               boolean forDiffing)
    throws SQLException, XMLAccessorException
  {
    super.initFromDatabase(conn, objSchema, objName, forDiffing);
    if (getDocument() != null && !nodeExists("sxml:STATISTICS"))
    {
      String views = conn.canAccessDbaViews() ? "dba" : "all";
      XMLTableAccessor.addStatistics(getXmlNode(), conn, s_statsQuery.replaceAll("%s", views),
                                     objSchema, objName, STAT_NAMES);
    }
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer(super.toString());
    sb.append("  On: ").append(nin(getIsOnCluster() ? getClusterSchemaName() : getOnSchemaName()))
      .append('.').append(nin(getOnObject())).append('\n');
    sb.append("  Unique: ").append(YorN(getIsUnique())).append('\n');
    sb.append("  Bitmap: ").append(YorN(getIsBitmap())).append('\n');
    String[] cols = getColumns();
    sb.append("  Columns:");
    for (int i = 0; i < cols.length; i++)
      sb.append(i == 0 ? " " : ", ").append(cols[i]);
    sb.append('\n');
    return sb.toString();
  }
}
