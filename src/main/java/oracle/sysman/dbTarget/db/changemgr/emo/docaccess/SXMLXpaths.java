package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.util.HashMap;
import java.util.Map;

/**
 * XPath expressions into the SXML documents of DBMS_METADATA (and into the difference documents
 * built from them), by numeric path code. The synchronization work items name the parts of an
 * object they read by these codes; several codes are also the work items' own type constants
 * (the table types 9/10/11/44, the table organizations 12/13/65/72, the partitioning types
 * 26-30 and the index types 19-21), which name the element of that type.
 *
 * Paths use the "sxml" prefix for the SXML namespace (see SXMLPrefixResolver).
 * <ul>
 * <li>getRelativePath(code): a path relative to a list item (column, constraint, partition ...).</li>
 * <li>getXPath(objType, code): an absolute path in the document of an object of that type.</li>
 * <li>getXPathForTable(code, tableType, organization): an absolute path in a table document,
 *     through the table-type element (RELATIONAL_TABLE, OBJECT_TABLE, XMLTYPE_TABLE).</li>
 * <li>getXPathForIndex(code, indexType): an absolute path in an index document, through the
 *     index-type element (TABLE_INDEX, CLUSTER_INDEX, BITMAP_JOIN_INDEX).</li>
 * </ul>
 * An unknown code gives null.
 */
public final class SXMLXpaths
{
  private static final String P = "sxml:";

  // object type codes (XMLAccessorClient.CM_OBJTYPE_*)
  private static final int OBJ_TABLE = 0;
  private static final int OBJ_INDEX = 1;
  private static final int OBJ_TRIGGER = 3;
  private static final int OBJ_MVIEW = 11;
  private static final int OBJ_MVIEW_LOG = 12;
  private static final int OBJ_CLUSTER = 13;
  private static final int OBJ_USER = 16;

  // table types, organizations and partitionings (the codes of their elements)
  private static final int RELATIONAL_TABLE = 9;
  private static final int OBJECT_TABLE = 10;
  private static final int XML_TABLE = 11;
  private static final int HEAP_ORGANIZED = 12;
  private static final int INDEX_ORGANIZED = 13;
  private static final int GLOBAL_TEMP_TABLE = 44;
  private static final int CLUSTER_ORGANIZED = 65;
  private static final int EXTERNAL_TABLE = 72;

  // index types
  private static final int TABLE_INDEX = 19;
  private static final int CLUSTER_INDEX = 20;
  private static final int BITMAP_JOIN_INDEX = 21;

  /** Paths relative to a list item or to the node a code names. */
  private static final Map<Integer, String> s_relative = new HashMap<Integer, String>();

  /** Paths relative to the table-type element of a table document. */
  private static final Map<Integer, String> s_table = new HashMap<Integer, String>();

  /** Paths relative to the index-type element of an index document. */
  private static final Map<Integer, String> s_index = new HashMap<Integer, String>();

  static
  {
    s_relative.put(1, p("NAME"));
    s_relative.put(3, p("TABLESPACE"));
    s_relative.put(HEAP_ORGANIZED, p("PHYSICAL_PROPERTIES") + "/" + p("HEAP_TABLE"));
    s_relative.put(INDEX_ORGANIZED, p("PHYSICAL_PROPERTIES") + "/" + p("INDEX_ORGANIZED_TABLE"));
    s_relative.put(15, p("COL_LIST") + "/" + p("COL_LIST_ITEM"));
    s_relative.put(16, p("REFERENCES") + "/" + p("SCHEMA"));
    s_relative.put(17, p("REFERENCES") + "/" + p("NAME"));
    s_relative.put(18, p("REFERENCES") + "/" + p("COL_LIST") + "/" + p("COL_LIST_ITEM"));
    s_relative.put(29, ".//" + p("HASH_SUBPARTITIONING"));
    s_relative.put(30, ".//" + p("LIST_SUBPARTITIONING"));
    s_relative.put(36, p("SEGMENT_ATTRIBUTES") + "/" + p("TABLESPACE"));
    s_relative.put(37, p("PHYSICAL_PROPERTIES") + "/" + p("HEAP_TABLE") + "/" + p("SEGMENT_ATTRIBUTES") + "/"
                       + p("TABLESPACE"));
    s_relative.put(38, p("PHYSICAL_PROPERTIES") + "/" + p("INDEX_ORGANIZED_TABLE") + "/"
                       + p("SEGMENT_ATTRIBUTES") + "/" + p("TABLESPACE"));
    s_relative.put(39, p("TABLESPACE"));
    s_relative.put(40, p("SUBPARTITION_LIST") + "/" + p("SUBPARTITION_LIST_ITEM"));
    s_relative.put(48, p("CONDITION"));
    s_relative.put(49, p("DATATYPE"));
    s_relative.put(50, p("LENGTH"));
    s_relative.put(51, p("SCALE"));
    s_relative.put(52, p("PRECISION"));
    s_relative.put(53, p("NOT_NULL"));
    s_relative.put(55, p("DEFAULT"));
    s_relative.put(67, p("TYPE_PROPERTIES") + "/" + p("NAME"));
    s_relative.put(74, p("TYPE_PROPERTIES"));
    s_relative.put(98, p("USING_INDEX") + "/" + p("SCHEMA"));
    s_relative.put(99, p("USING_INDEX") + "/" + p("NAME"));

    s_table.put(5, p("CHECK_CONSTRAINT_LIST") + "/" + p("CHECK_CONSTRAINT_LIST_ITEM"));
    s_table.put(6, p("PRIMARY_KEY_CONSTRAINT_LIST") + "/" + p("PRIMARY_KEY_CONSTRAINT_LIST_ITEM"));
    s_table.put(7, p("UNIQUE_KEY_CONSTRAINT_LIST") + "/" + p("UNIQUE_KEY_CONSTRAINT_LIST_ITEM"));
    s_table.put(8, p("FOREIGN_KEY_CONSTRAINT_LIST") + "/" + p("FOREIGN_KEY_CONSTRAINT_LIST_ITEM"));
    s_table.put(HEAP_ORGANIZED, p("PHYSICAL_PROPERTIES") + "/" + p("HEAP_TABLE"));
    s_table.put(INDEX_ORGANIZED, p("PHYSICAL_PROPERTIES") + "/" + p("INDEX_ORGANIZED_TABLE"));
    s_table.put(26, p("TABLE_PROPERTIES") + "/" + p("RANGE_PARTITIONING"));
    s_table.put(27, p("TABLE_PROPERTIES") + "/" + p("HASH_PARTITIONING"));
    s_table.put(28, p("TABLE_PROPERTIES") + "/" + p("LIST_PARTITIONING"));
    s_table.put(31, p("TABLE_PROPERTIES") + "/" + p("RANGE_PARTITIONING") + "/" + p("PARTITION_LIST") + "/"
                    + p("PARTITION_LIST_ITEM"));
    s_table.put(32, p("TABLE_PROPERTIES") + "/" + p("HASH_PARTITIONING") + "/" + p("PARTITION_LIST") + "/"
                    + p("PARTITION_LIST_ITEM"));
    s_table.put(33, p("TABLE_PROPERTIES") + "/" + p("LIST_PARTITIONING") + "/" + p("PARTITION_LIST") + "/"
                    + p("PARTITION_LIST_ITEM"));
    s_table.put(54, p("COL_LIST") + "/" + p("COL_LIST_ITEM"));
    s_table.put(CLUSTER_ORGANIZED, p("PHYSICAL_PROPERTIES") + "/" + p("CLUSTER"));
    s_table.put(69, p("PHYSICAL_PROPERTIES") + "/" + p("CLUSTER") + "/" + p("SCHEMA"));
    s_table.put(70, p("PHYSICAL_PROPERTIES") + "/" + p("CLUSTER") + "/" + p("NAME"));
    s_table.put(EXTERNAL_TABLE, p("PHYSICAL_PROPERTIES") + "/" + p("EXTERNAL_TABLE"));
    s_table.put(73, p("COL_LIST") + "/" + p("COL_LIST_ITEM") + "/" + p("NOT_NULL"));
    s_table.put(100, p("OF_TYPE") + "/" + p("SCHEMA"));
    s_table.put(101, p("OF_TYPE") + "/" + p("NAME"));

    s_index.put(3, p("INDEX_ATTRIBUTES") + "/" + p("SEGMENT_ATTRIBUTES") + "/" + p("TABLESPACE"));
    s_index.put(4, p("COL_LIST") + "/" + p("COL_LIST_ITEM"));
    s_index.put(24, "*[self::" + p("ON_TABLE") + " or self::" + p("ON_CLUSTER") + "]/" + p("SCHEMA"));
    s_index.put(25, "*[self::" + p("ON_TABLE") + " or self::" + p("ON_CLUSTER") + "]/" + p("NAME"));
    s_index.put(41, p("GLOBAL_PARTITIONING") + "/" + p("HASH_PARTITIONING") + "/" + p("PARTITION_LIST") + "/"
                    + p("PARTITION_LIST_ITEM"));
    s_index.put(42, p("GLOBAL_PARTITIONING") + "/" + p("RANGE_PARTITIONING") + "/" + p("PARTITION_LIST") + "/"
                    + p("PARTITION_LIST_ITEM"));
    s_index.put(43, p("LOCAL_PARTITIONING") + "/" + p("PARTITION_LIST") + "/" + p("PARTITION_LIST_ITEM"));
  }

  private SXMLXpaths()
  {
  }

  private static String p(String element)
  {
    return P + element;
  }

  /** The path relative to a list item (or to the node the code names); null for an unknown code. */
  public static String getRelativePath(int code)
  {
    return s_relative.get(code);
  }

  /** The element of a table type: RELATIONAL_TABLE, OBJECT_TABLE, XMLTYPE_TABLE; any for others. */
  private static String tableTypeElement(int tableType)
  {
    switch (tableType)
    {
      case RELATIONAL_TABLE:
        return p("RELATIONAL_TABLE");
      case OBJECT_TABLE:
        return p("OBJECT_TABLE");
      case XML_TABLE:
        return p("XMLTYPE_TABLE");
      default:
        return "*";
    }
  }

  /**
   * The absolute path of a part of a table: under the element of the table type (any when the
   * type is unknown). The organization decides where the table's own tablespace (code 3) is: in
   * the heap or index-organized segment attributes, or in whichever physical organization there
   * is when it is not known.
   */
  public static String getXPathForTable(int code, int tableType, int organization)
  {
    String base = "/" + p("TABLE") + "/" + tableTypeElement(tableType) + "/";
    if (code == 3)
    {
      String org;
      if (organization == HEAP_ORGANIZED)
        org = p("HEAP_TABLE");
      else if (organization == INDEX_ORGANIZED)
        org = p("INDEX_ORGANIZED_TABLE");
      else
        org = "*";
      return base + p("PHYSICAL_PROPERTIES") + "/" + org + "/" + p("SEGMENT_ATTRIBUTES") + "/" + p("TABLESPACE");
    }
    String rel = s_table.get(code);
    return (rel == null) ? null : base + rel;
  }

  /** The element of an index type: TABLE_INDEX, CLUSTER_INDEX, BITMAP_JOIN_INDEX; any for others. */
  private static String indexTypeElement(int indexType)
  {
    switch (indexType)
    {
      case TABLE_INDEX:
        return p("TABLE_INDEX");
      case CLUSTER_INDEX:
        return p("CLUSTER_INDEX");
      case BITMAP_JOIN_INDEX:
        return p("BITMAP_JOIN_INDEX");
      default:
        return "*";
    }
  }

  /** The absolute path of a part of an index, under the element of the index type. */
  public static String getXPathForIndex(int code, int indexType)
  {
    String rel = s_index.get(code);
    return (rel == null) ? null : "/" + p("INDEX") + "/" + indexTypeElement(indexType) + "/" + rel;
  }

  /**
   * The absolute path of a part of an object of the given type (XMLAccessorClient.CM_OBJTYPE_*):
   * comments (75 object, 76 columns) for any type, and the parts each type's work item reads.
   */
  public static String getXPath(int objType, int code)
  {
    String typeName = XMLAccessor.intTypeToMDAPIType(objType);
    if (typeName == null)
      return null;
    String root = "/" + p(typeName);
    switch (code)
    {
      case 75:
        return root + "/" + p("COMMENTS") + "/" + p("OBJECT_COMMENT");
      case 76:
        return root + "/" + p("COMMENTS") + "/" + p("COLUMN_COMMENT");
      default:
        break;
    }
    switch (objType)
    {
      case OBJ_TABLE:
        if (code == RELATIONAL_TABLE || code == OBJECT_TABLE || code == XML_TABLE)
          return root + "/" + tableTypeElement(code);
        if (code == GLOBAL_TEMP_TABLE)
          return root + "/" + p("GLOBAL_TEMPORARY");
        return getXPathForTable(code, -1, -1);
      case OBJ_INDEX:
        if (code == TABLE_INDEX || code == CLUSTER_INDEX || code == BITMAP_JOIN_INDEX)
          return root + "/" + indexTypeElement(code);
        if (code == 22)
          return root + "/" + p("UNIQUE");
        return getXPathForIndex(code, -1);
      case OBJ_TRIGGER:
        switch (code)
        {
          case 56:
            return root + "/" + p("TRIGGER_TYPE");
          case 57:
            return root + "/" + p("DML_EVENT");
          case 58:
            return root + "/" + p("DML_EVENT") + "/" + p("SCHEMA");
          case 59:
            return root + "/" + p("DML_EVENT") + "/" + p("NAME");
          case 60:
            return root + "/" + p("DDL_EVENT");
          case 61:
            return root + "/" + p("DDL_EVENT") + "/" + p("SCHEMA");
          case 63:
            return root + "/" + p("DATABASE_EVENT");
          default:
            return null;
        }
      case OBJ_MVIEW_LOG:
        if (code == 24)
          return root + "/" + p("ON_TABLE") + "/" + p("SCHEMA");
        if (code == 25)
          return root + "/" + p("ON_TABLE") + "/" + p("NAME");
        return null;
      case OBJ_CLUSTER:
        if (code == 71)
          return root + "/" + p("HASHKEYS");
        return null;
      case OBJ_USER:
        if (code == 45)
          return root + "/" + p("DEFAULT_TABLESPACE");
        if (code == 46)
          return root + "/" + p("TEMPORARY_TABLESPACE");
        if (code == 47)
          return root + "/" + p("PROFILE");
        return null;
      default:
        break;
    }
    // views, materialized views and the other column-bearing types
    if (code == 54)
      return root + "/" + p("COL_LIST") + "/" + p("COL_LIST_ITEM");
    if (objType == OBJ_MVIEW && code == 64)
      return root + "/" + p("ON_PREBUILT_TABLE");
    return null;
  }
}
