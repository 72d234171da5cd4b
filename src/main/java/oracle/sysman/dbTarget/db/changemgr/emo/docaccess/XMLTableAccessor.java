package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Accessor of a table's SXML document (/TABLE with its RELATIONAL_TABLE, OBJECT_TABLE or
 * XMLTYPE_TABLE part): columns, constraints, segment, index organization and overflow, LOB
 * storage, partitioning, parallelism, table properties and the optimizer statistics (kept in a
 * STATISTICS element that initFromDatabase adds from the data dictionary), and the create DDL as
 * separate statements.
 */
public class XMLTableAccessor extends XMLSchemaObjAccessor
{
  private static final String TABLE = "TABLE";

  /** getSQLVector: all statements of the create DDL. */
  public static final short SQL_CREATE = 0;
  /** getSQLVector: all statements, constraints as ALTER TABLE ... ADD statements. */
  public static final short SQL_CREATE_CONSTRAINTS_AS_ALTER = 1;
  /** getSQLVector: the statements after the CREATE TABLE (comments, constraints as ALTER...). */
  public static final short SQL_DEPENDENT = 2;
  /** getSQLVector: the CREATE TABLE statement only. */
  public static final short SQL_TABLE_ONLY = 3;
  /** getSQLVector: the ALTER TABLE ... ADD CONSTRAINT statements only. */
  public static final short SQL_ADD_CONSTRAINTS = 4;

  private static final String X_KIND = "*";
  private static final String X_COLUMNS = X_KIND + "/sxml:COL_LIST/sxml:COL_LIST_ITEM";
  private static final String X_PHYS = X_KIND + "/sxml:PHYSICAL_PROPERTIES";
  private static final String X_TABLE_PROPERTIES = X_KIND + "/sxml:TABLE_PROPERTIES";
  private static final String X_IOT = "(" + X_PHYS + "/sxml:INDEX_ORGANIZED_TABLE | "
    + X_TABLE_PROPERTIES + "/*/sxml:DEFAULT_PHYSICAL_PROPERTIES/sxml:INDEX_ORGANIZED_TABLE)";
  private static final String X_CLUSTER = X_PHYS + "/sxml:CLUSTER";
  private static final String X_EXTERNAL = X_PHYS + "/sxml:EXTERNAL_TABLE";
  private static final String X_SEGMENT_LOGGING = "(" + X_PHYS + "/*/sxml:SEGMENT_ATTRIBUTES/sxml:LOGGING | "
    + X_TABLE_PROPERTIES + "/*/sxml:DEFAULT_PHYSICAL_PROPERTIES/*/sxml:SEGMENT_ATTRIBUTES/sxml:LOGGING)";
  private static final String X_ROW_MOVEMENT = "(" + X_TABLE_PROPERTIES + "/sxml:ROW_MOVEMENT | "
    + X_TABLE_PROPERTIES + "/sxml:ENABLE_ROW_MOVEMENT)";
  private static final String X_ON_COMMIT = "(.//sxml:ON_COMMIT)[1]";
  private static final String X_TEMPORARY = "(sxml:GLOBAL_TEMPORARY | " + X_KIND + "/sxml:GLOBAL_TEMPORARY)";
  private static final String X_CACHE = "(" + X_TABLE_PROPERTIES + "/sxml:CACHE | sxml:STATISTICS/sxml:CACHE)";
  private static final String X_LOB_ITEMS =
    X_KIND + "/sxml:COLUMN_PROPERTIES/sxml:COL_LIST/sxml:COL_LIST_ITEM[sxml:LOB_PROPERTIES]";

  private static final String X_STATS = "sxml:STATISTICS/sxml:";

  private static final String[] CONSTRAINT_LISTS = {
    "PRIMARY_KEY_CONSTRAINT_LIST", "UNIQUE_KEY_CONSTRAINT_LIST", "FOREIGN_KEY_CONSTRAINT_LIST",
    "CHECK_CONSTRAINT_LIST" };

  private Vector m_columns = null;
  private Vector m_constraints = null;
  private XMLSegmentAccessor m_segment = null;
  private boolean m_definedUsing = false;
  private boolean m_genConstraintStorage = true;

  protected XMLTableAccessor()
  {
  }

  protected XMLTableAccessor(XMLNode xmlNode, XMLAccessorClient client) throws XMLAccessorException
  {
    super(xmlNode, client);
  }

  protected String getTypePathElement()
  {
    return TABLE;
  }

  protected int getObjType()
  {
    return XMLAccessorClient.CM_OBJTYPE_TABLE;
  }

  protected boolean isCommentableType()
  {
    return true;
  }

  /** Drops the cached parts; they are rebuilt from the (new) document. */
  public void initializeAll() throws XMLAccessorException
  {
    m_columns = null;
    m_constraints = null;
    m_segment = null;
  }

  /** Name of the table kind element (RELATIONAL_TABLE, OBJECT_TABLE, XMLTYPE_TABLE...). */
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
        if (c.getNodeType() == Node.ELEMENT_NODE && name.endsWith("_TABLE"))
          return s_schemaPrefix + name;
      }
    }
    return s_schemaPrefix + "RELATIONAL_TABLE";
  }

  public String getObjectName()
  {
    return getName();
  }

  public void setObjectName(String name)
  {
    setTextValue(X_NAME, name);
  }

  public String getSchemaOwner()
  {
    return selectTextValue("(.//sxml:XMLSCHEMA_OWNER | .//sxml:SCHEMA_OWNER)[1]");
  }

  /** XML schema URL of an XMLType table. */
  public String getSchemaURL()
  {
    return selectTextValue("(.//sxml:XMLSCHEMA | .//sxml:SCHEMA_URL)[1]");
  }

  /** Root element of the XML schema of an XMLType table. */
  public String getSchemaElement()
  {
    return selectTextValue("(.//sxml:ELEMENT | .//sxml:ELEMENT_NAME)[1]");
  }

  //-------------------------------------------------------------------------------------------
  // columns and constraints

  /**
   * The column accessors, in table order; primary and unique key columns are marked. Built once
   * unless getFresh.
   */
  public Vector getColumns(boolean getFresh)
  {
    if (m_columns != null && !getFresh)
      return m_columns;
    Vector columns = new Vector();
    HashSet pkCols = _keyColumns("PRIMARY_KEY_CONSTRAINT_LIST");
    HashSet ukCols = _keyColumns("UNIQUE_KEY_CONSTRAINT_LIST");
    NodeList items = selectNodes(X_COLUMNS);
    if (items != null)
    {
      for (int i = 0; i < items.getLength(); i++)
      {
        try
        {
          XMLTableColumnsAccessor col =
            new XMLTableColumnsAccessor((XMLNode) items.item(i), getAccessorClient());
          String name = col.getColumnName();
          col.setIsPrimaryKeyColumn(name != null && pkCols.contains(name));
          col.setIsUniqueKeyColumn(name != null && ukCols.contains(name));
          columns.add(col);
        }
        catch (XMLAccessorException e)
        {
          s_log.error("column accessor", e);
        }
      }
    }
    m_columns = columns;
    return columns;
  }

  public Vector getColumns()
  {
    return getColumns(false);
  }

  private HashSet _keyColumns(String list)
  {
    HashSet names = new HashSet();
    NodeList cols = selectNodes(X_KIND + "/sxml:" + list + "/sxml:" + list + "_ITEM/" + X_COLUMN_LIST);
    if (cols != null)
      for (int i = 0; i < cols.getLength(); i++)
      {
        String name = selectTextValue((XMLNode) cols.item(i), X_NAME);
        if (name != null)
          names.add(name);
      }
    return names;
  }

  /**
   * The constraint accessors: primary key, unique keys, foreign keys, checks, then the named NOT
   * NULL constraints of the columns. The same vector is returned until the document changes.
   */
  public Vector getConstraints()
  {
    if (m_constraints != null)
      return m_constraints;
    Vector constraints = new Vector();
    for (int l = 0; l < CONSTRAINT_LISTS.length; l++)
    {
      String list = CONSTRAINT_LISTS[l];
      _addConstraints(constraints, selectNodes(X_KIND + "/sxml:" + list + "/sxml:" + list + "_ITEM"));
    }
    _addConstraints(constraints, selectNodes(X_COLUMNS + "/sxml:NOT_NULL[sxml:NAME]"));
    m_constraints = constraints;
    return constraints;
  }

  private void _addConstraints(Vector constraints, NodeList items)
  {
    if (items == null)
      return;
    for (int i = 0; i < items.getLength(); i++)
    {
      try
      {
        constraints.add(new XMLTableConstraintsAccessor((XMLNode) items.item(i), getAccessorClient()));
      }
      catch (XMLAccessorException e)
      {
        s_log.error("constraint accessor", e);
      }
    }
  }

  /** Removes the constraint at the index of getConstraints() from the definition. */
  public void removeConstraint(int index)
  {
    Vector constraints = getConstraints();
    if (index < 0 || index >= constraints.size())
      return;
    XMLTableConstraintsAccessor tca = (XMLTableConstraintsAccessor) constraints.get(index);
    tca.remove();
    constraints.remove(index);
  }

  /** Whether constraint DDL carries the storage of the constraint indexes (USING INDEX). */
  public void setGenConstraintStorage(boolean gen)
  {
    m_genConstraintStorage = gen;
  }

  public boolean getGenConstraintStorage()
  {
    return m_genConstraintStorage;
  }

  /**
   * Marks the table as to be created from its definition (not as a copy of the data); kept for
   * the callers that build the create statements.
   */
  public void setDefinedUsing(boolean definedUsing)
  {
    m_definedUsing = definedUsing;
  }

  public boolean getDefinedUsing()
  {
    return m_definedUsing;
  }

  public void applySchemaMap(HashMap schemaMap, int changeMode)
  {
    Vector columns = getColumns(true);
    for (int i = 0; i < columns.size(); i++)
      ((XMLAccessor) columns.get(i)).applySchemaMap(schemaMap, changeMode);
    Vector constraints = getConstraints();
    for (int i = 0; i < constraints.size(); i++)
      ((XMLAccessor) constraints.get(i)).applySchemaMap(schemaMap, changeMode);
    super.applySchemaMap(schemaMap, changeMode);
  }

  //-------------------------------------------------------------------------------------------
  // segment, organization, overflow, LOBs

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

  /** TableConst organization: 0 heap, 1 index organized, 2 clustered, 3 external. */
  public int getOrganization()
  {
    if (nodeExists(X_IOT))
      return 1;
    if (nodeExists(X_CLUSTER))
      return 2;
    if (nodeExists(X_EXTERNAL))
      return 3;
    return 0;
  }

  /** Whether the table is stored in a cluster. */
  public boolean getIsClustered()
  {
    return nodeExists(X_CLUSTER);
  }

  public boolean getIsClusterTable()
  {
    return getIsClustered();
  }

  /** Taking the table out of its cluster leaves it a heap table; a table is not put into one. */
  public void setIsClustered(boolean clustered) throws XMLAccessorException
  {
    if (clustered && !getIsClustered())
      throw new XMLAccessorException("A table cannot be put into a cluster here");
    if (!clustered && getIsClustered() && !removeNode(X_CLUSTER))
      throw new XMLAccessorException("The cluster of the table cannot be removed");
  }

  /** The overflow segment of an index organized table. */
  public XMLTableIOTAccessor getOverflowSegment()
  {
    try
    {
      return new XMLTableIOTAccessor(getXmlRoot(), getAccessorClient());
    }
    catch (XMLAccessorException e)
    {
      return null;
    }
  }

  /** PCTTHRESHOLD of an index organized table. */
  public void setPctThreshold(short pct)
  {
    XMLSegmentAccessor seg = getSegment();
    if (seg != null)
      seg.setIOTPctThreshold(pct);
  }

  /** INCLUDING column of the overflow of an index organized table. */
  public void setIncludingColumn(String column)
  {
    XMLTableIOTAccessor overflow = getOverflowSegment();
    if (overflow != null && overflow.hasOverflowSegment())
      overflow.setIncluding(column);
  }

  /** The LOB storage accessors, one per LOB column with storage properties. */
  public Vector getLOBColumns() throws XMLAccessorException
  {
    Vector lobs = new Vector();
    NodeList items = selectNodes(X_LOB_ITEMS);
    if (items != null)
      for (int i = 0; i < items.getLength(); i++)
        lobs.add(_lobAccessor((XMLNode) items.item(i)));
    return lobs;
  }

  /** The LOB storage accessor of a column. */
  public XMLLOBColumnAccessor getLOBColumn(String columnName) throws XMLAccessorException
  {
    NodeList items = selectNodes(X_LOB_ITEMS);
    if (items != null)
      for (int i = 0; i < items.getLength(); i++)
      {
        XMLNode item = (XMLNode) items.item(i);
        if (columnName != null && columnName.equals(selectTextValue(item, X_NAME)))
          return _lobAccessor(item);
      }
    throw new XMLAccessorException("No LOB storage for column " + columnName);
  }

  private XMLLOBColumnAccessor _lobAccessor(XMLNode item) throws XMLAccessorException
  {
    XMLNode storage = getNode(item, "sxml:LOB_PROPERTIES/sxml:STORAGE_TABLE");
    if (storage == null)
      storage = CMXMLUtils.createNode(item, "sxml:LOB_PROPERTIES/sxml:STORAGE_TABLE", null, null);
    return new XMLLOBColumnAccessor(storage, getAccessorClient());
  }

  //-------------------------------------------------------------------------------------------
  // properties

  /** "Y" or "N" of the (default) segment attributes; "Y" when not given. */
  public String getLogging()
  {
    String logging = selectTextValue(X_SEGMENT_LOGGING);
    return (logging == null) ? "Y" : logging;
  }

  public void setLogging(String logging)
  {
    XMLNode node = getNode(X_SEGMENT_LOGGING);
    if (node != null)
    {
      node.setTextContent(logging);
      return;
    }
    XMLSegmentAccessor seg = getSegment();
    if (seg != null)
      seg.setLogging(logging);
  }

  /** TableConst row movement: 0 default, 1 enabled, 2 disabled. */
  public byte getRowMovement()
  {
    XMLNode node = getNode(X_ROW_MOVEMENT);
    if (node == null)
      return 0;
    String value = node.getTextContent();
    if (value != null && (value.trim().equalsIgnoreCase("N") || value.trim().equalsIgnoreCase("DISABLE")))
      return 2;
    return 1;
  }

  public boolean getIsRowMovement()
  {
    return getRowMovement() == 1;
  }

  public void setIsRowMovement(boolean enable)
  {
    XMLNode node = getNode(X_ROW_MOVEMENT);
    if (node != null)
      node.getParentNode().removeChild(node);
    if (enable)
      createTextNode(_kindPath() + "/sxml:TABLE_PROPERTIES/sxml:ROW_MOVEMENT", null, "Y");
  }

  /** TableConst temporary type: 0 not temporary, 1 rows kept per session, 2 per transaction. */
  public int getTempType()
  {
    if (!nodeExists(X_TEMPORARY))
      return 0;
    String onCommit = selectTextValue(X_ON_COMMIT);
    return (onCommit != null && onCommit.toUpperCase().startsWith("PRESERVE")) ? 1 : 2;
  }

  public boolean getCache()
  {
    XMLNode node = getNode(X_CACHE);
    if (node == null)
      return false;
    String v = node.getTextContent();
    return v == null || v.trim().length() == 0 || v.trim().startsWith("Y");
  }

  public boolean getMonitoring()
  {
    String v = selectTextValue(X_STATS + "MONITORING");
    return v != null && v.trim().startsWith("Y");
  }

  /** Object number of the table; -1 when unknown. */
  public long getObjNum()
  {
    String v = selectTextValue(X_STATS + "OBJ_NUM");
    try
    {
      return (v == null) ? -1L : Long.parseLong(v.trim());
    }
    catch (NumberFormatException e)
    {
      return -1L;
    }
  }

  protected String getParallelPath()
  {
    return _kindPath() + "/sxml:TABLE_PROPERTIES/sxml:PARALLEL";
  }

  protected String getParallelDegreePath()
  {
    return _kindPath() + "/sxml:TABLE_PROPERTIES/sxml:PARALLEL_DEGREE";
  }

  protected String getParallelDegreeDegreePath()
  {
    return getParallelDegreePath() + "/sxml:DEGREE";
  }

  //-------------------------------------------------------------------------------------------
  // partitioning

  /** The partitioning element of a table document (…/TABLE_PROPERTIES/*_PARTITIONING). */
  public static Node getPartitionsTreeNode(Node xml)
  {
    if (!(xml instanceof XMLNode))
      return null;
    return CMXMLUtils.getNode((XMLNode) xml,
      "(//sxml:TABLE/*/sxml:TABLE_PROPERTIES/*[contains(local-name(),'_PARTITIONING')])[1]");
  }

  public boolean getPartitioned()
  {
    return getXmlRoot() != null && getPartitionsTreeNode(getXmlRoot()) != null;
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

  //-------------------------------------------------------------------------------------------
  // statistics

  public String getLastAnalyzed()
  {
    String v = selectTextValue(X_STATS + "LAST_ANALYZED");
    return (v == null || v.trim().length() == 0) ? "-1" : v;
  }

  public String getNumRows() { return selectTextValue(X_STATS + "NUM_ROWS"); }
  public String getBlocks() { return selectTextValue(X_STATS + "BLOCKS"); }
  public String getEmptyBlocks() { return selectTextValue(X_STATS + "EMPTY_BLOCKS"); }
  public String getAvgSpace() { return selectTextValue(X_STATS + "AVG_SPACE"); }
  public String getChainCnt() { return selectTextValue(X_STATS + "CHAIN_CNT"); }
  public String getAvgRowLen() { return selectTextValue(X_STATS + "AVG_ROW_LEN"); }
  public String getAvgSpaceFreelistBlocks() { return selectTextValue(X_STATS + "AVG_SPACE_FREELIST_BLOCKS"); }
  public String getNumFreelistBlocks() { return selectTextValue(X_STATS + "NUM_FREELIST_BLOCKS"); }
  public String getSampleSize() { return selectTextValue(X_STATS + "SAMPLE_SIZE"); }

  private static final String s_statsQuery =
    "SELECT t.num_rows, t.blocks, t.empty_blocks, t.avg_space, t.chain_cnt, t.avg_row_len, "
    + "t.avg_space_freelist_blocks, t.num_freelist_blocks, t.sample_size, "
    + "TO_CHAR(t.last_analyzed, 'YYYY-MM-DD HH24:MI:SS'), t.monitoring, t.cache, o.object_id "
    + "FROM %s_tables t, %s_objects o "
    + "WHERE t.owner = ? AND t.table_name = ? "
    + "AND o.owner = t.owner AND o.object_name = t.table_name AND o.object_type = 'TABLE'";

  private static final String[] STAT_NAMES = {
    "NUM_ROWS", "BLOCKS", "EMPTY_BLOCKS", "AVG_SPACE", "CHAIN_CNT", "AVG_ROW_LEN",
    "AVG_SPACE_FREELIST_BLOCKS", "NUM_FREELIST_BLOCKS", "SAMPLE_SIZE", "LAST_ANALYZED",
    "MONITORING", "CACHE", "OBJ_NUM" };

  /** Loads the definition and adds the dictionary statistics of the table to it. */
  public void initFromDatabase(CMConnection conn, String objSchema, String objName,
                               boolean forDiffing)
    throws SQLException, XMLAccessorException
  {
    super.initFromDatabase(conn, objSchema, objName, forDiffing);
    if (getDocument() != null && !nodeExists("sxml:STATISTICS"))
    {
      String views = conn.canAccessDbaViews() ? "dba" : "all";
      addStatistics(getXmlNode(), conn, s_statsQuery.replaceAll("%s", views), objSchema, objName,
                    STAT_NAMES);
    }
  }

  /**
   * Adds a STATISTICS element with the columns of the query's row (named by names) to the node.
   */
  static void addStatistics(XMLNode node, CMConnection conn, String query, String schema,
                            String name, String[] names)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, schema);
      stmt.setString(2, name);
      rs = stmt.executeQuery();
      if (!rs.next())
        return;
      XMLDocument doc = node.getOwnerDocument();
      String ns = node.getNamespaceURI();
      Element stats = doc.createElementNS(ns, "STATISTICS");
      for (int i = 0; i < names.length; i++)
      {
        String value = rs.getString(i + 1);
        if (value == null)
          continue;
        Element e = doc.createElementNS(ns, names[i]);
        e.appendChild(doc.createTextNode(value.trim()));
        stats.appendChild(e);
      }
      node.appendChild(stats);
    }
    finally
    {
      CMConnection.close(stmt, rs);
    }
  }

  //-------------------------------------------------------------------------------------------
  // DDL

  /**
   * The create DDL as separate statements (without terminators), selected by mode (SQL_* codes).
   */
  public Vector getSQLVector(short mode) throws XMLAccessorException
  {
    int flags = (getAccessorClient() == null) ? 0
                : getAccessorClient().getSXMLToDDLTransformParamFlags(getObjType());
    if (!m_genConstraintStorage)
      flags |= XMLAccessorClient.XFORM_PARAM_NOT_USING_INDEX;
    if (mode == SQL_CREATE_CONSTRAINTS_AS_ALTER || mode == SQL_ADD_CONSTRAINTS)
      flags |= XMLAccessorClient.XFORM_PARAM_CONSTS_AS_ALTER;
    Vector all = splitStatements(generateDDL(XMLAccessorClient.SXML_TO_DDL, flags));
    switch (mode)
    {
      case SQL_TABLE_ONLY:
      {
        Vector v = new Vector();
        if (!all.isEmpty())
          v.add(all.get(0));
        return v;
      }
      case SQL_DEPENDENT:
      {
        Vector v = new Vector(all);
        if (!v.isEmpty())
          v.remove(0);
        return v;
      }
      case SQL_ADD_CONSTRAINTS:
      {
        Vector v = new Vector();
        for (int i = 0; i < all.size(); i++)
        {
          String s = ((String) all.get(i)).toUpperCase();
          if (s.startsWith("ALTER TABLE") && s.indexOf(" ADD ") >= 0)
            v.add(all.get(i));
        }
        return v;
      }
      default:
        return all;
    }
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer(super.toString());
    sb.append("  Columns:\n");
    Vector cols = getColumns();
    for (int i = 0; i < cols.size(); i++)
      sb.append(cols.get(i).toString());
    Vector cons = getConstraints();
    if (!cons.isEmpty())
    {
      sb.append("  Constraints:\n");
      for (int i = 0; i < cons.size(); i++)
        sb.append(cons.get(i).toString());
    }
    XMLSegmentAccessor seg = getSegment();
    if (seg != null)
      sb.append(seg.toString());
    return sb.toString();
  }
}
