package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.NodeList;

/**
 * Accessor of a tablespace's SXML document (/TABLESPACE): kind (permanent, temporary, undo),
 * status, logging, block size, extent management (local with automatic or uniform allocation,
 * or dictionary with default storage), segment space management and the data or temp files.
 */
public class XMLTablespaceAccessor extends XMLAccessor
{
  /** setAllocationType: automatic allocation of a locally managed tablespace. */
  public static final int EXT_MGMT_AUTOALLOCATE = 1;
  /** setAllocationType: uniform extents. */
  public static final int EXT_MGMT_UNIFORM = 2;
  /** setSegmentManagementType: manual segment space management. */
  public static final int SEG_MGMT_MANUAL = 1;
  /** setSegmentManagementType: automatic segment space management. */
  public static final int SEG_MGMT_AUTO = 2;

  /** The data or temp file items of a tablespace document (from the document node). */
  public static final String X_DATAFILE_LIST_ITEM =
    "/sxml:TABLESPACE/sxml:DATAFILE/sxml:DATAFILE_ITEM | /sxml:TABLESPACE/sxml:DATAFILE_LIST/sxml:DATAFILE_LIST_ITEM"
    + " | /sxml:TABLESPACE/sxml:TEMPFILE/sxml:TEMPFILE_ITEM";

  private static final String X_FILES =
    "sxml:DATAFILE/sxml:DATAFILE_ITEM | sxml:DATAFILE_LIST/sxml:DATAFILE_LIST_ITEM"
    + " | sxml:TEMPFILE/sxml:TEMPFILE_ITEM";
  private static final String X_EXTENT_MANAGEMENT = "sxml:EXTENT_MANAGEMENT";
  private static final String X_UNIFORM = "(sxml:UNIFORM | " + X_EXTENT_MANAGEMENT + "/sxml:UNIFORM)";
  private static final String X_STORAGE = "(sxml:DEFAULT/sxml:STORAGE | sxml:DEFAULT_STORAGE | sxml:STORAGE)";

  protected XMLTablespaceAccessor()
  {
  }

  protected XMLTablespaceAccessor(XMLNode xmlNode, XMLAccessorClient client) throws XMLAccessorException
  {
    super(xmlNode, client);
  }

  protected String getTypePathElement()
  {
    return "TABLESPACE";
  }

  protected int getObjType()
  {
    return XMLAccessorClient.CM_OBJTYPE_TBSP;
  }

  public void setObjectName(String name)
  {
    setTextValue(X_NAME, name);
  }

  /** ONLINE, OFFLINE or READ ONLY. */
  public String getStatus()
  {
    if (nodeExists("sxml:OFFLINE"))
      return "OFFLINE";
    if (nodeExists("sxml:READ_ONLY"))
      return "READ ONLY";
    String status = selectTextValue("sxml:STATUS");
    return (status == null) ? "ONLINE" : status;
  }

  /** PERMANENT, TEMPORARY or UNDO. */
  public String getType()
  {
    if (nodeExists("sxml:UNDO"))
      return "UNDO";
    if (nodeExists("sxml:TEMPORARY") || nodeExists("sxml:TEMPFILE"))
      return "TEMPORARY";
    String type = selectTextValue("sxml:CONTENTS");
    return (type == null) ? "PERMANENT" : type;
  }

  /** "Y" or "N"; null when not given. */
  public String getLogging()
  {
    return selectTextValue("sxml:LOGGING");
  }

  /** LOCAL or DICTIONARY; null when not given. */
  public String getExtentManagement()
  {
    String v = selectTextValue(X_EXTENT_MANAGEMENT);
    if (v != null && v.trim().length() > 0)
      return v.trim();
    if (nodeExists(X_EXTENT_MANAGEMENT + "/sxml:LOCAL") || nodeExists("sxml:LOCAL"))
      return "LOCAL";
    if (nodeExists(X_EXTENT_MANAGEMENT + "/sxml:DICTIONARY") || nodeExists("sxml:DICTIONARY"))
      return "DICTIONARY";
    return null;
  }

  public void setLocal(boolean local)
  {
    XMLNode em = getNode(X_EXTENT_MANAGEMENT);
    if (em != null && em.getChildNodes().getLength() > 0
        && em.getFirstChild().getNodeType() != org.w3c.dom.Node.TEXT_NODE)
    {
      removeNode(X_EXTENT_MANAGEMENT + "/sxml:LOCAL");
      removeNode(X_EXTENT_MANAGEMENT + "/sxml:DICTIONARY");
      createNode(X_EXTENT_MANAGEMENT + "/sxml:" + (local ? "LOCAL" : "DICTIONARY"), null);
    }
    else
      setTextValue(X_EXTENT_MANAGEMENT, local ? "LOCAL" : "DICTIONARY");
  }

  public String getBlockSize()
  {
    return selectTextValue("sxml:BLOCKSIZE");
  }

  public String getInitialSize() { return selectTextValue(X_STORAGE + "/sxml:INITIAL"); }
  public String getNextSize() { return selectTextValue(X_STORAGE + "/sxml:NEXT"); }
  public String getMinimumExtent() { return selectTextValue(X_STORAGE + "/sxml:MINEXTENTS"); }
  public String getMaximumExtent() { return selectTextValue(X_STORAGE + "/sxml:MAXEXTENTS"); }
  public String getPctIncrease() { return selectTextValue(X_STORAGE + "/sxml:PCTINCREASE"); }

  /** AUTO or MANUAL; null when not given. */
  public String getSegmentSpaceManagement()
  {
    return selectTextValue("sxml:SEGMENT_SPACE_MANAGEMENT");
  }

  public void setSegmentManagementType(int type)
  {
    setTextValue("sxml:SEGMENT_SPACE_MANAGEMENT", type == SEG_MGMT_AUTO ? "AUTO" : "MANUAL");
  }

  /** AUTOMATIC or UNIFORM for a locally managed tablespace; null when not given. */
  public String getAllocationType()
  {
    if (nodeExists(X_UNIFORM))
      return "UNIFORM";
    if (nodeExists("sxml:AUTOALLOCATE") || nodeExists(X_EXTENT_MANAGEMENT + "/sxml:AUTOALLOCATE"))
      return "AUTOMATIC";
    return selectTextValue("sxml:ALLOCATION_TYPE");
  }

  public void setAllocationType(int type)
  {
    if (type == EXT_MGMT_UNIFORM)
    {
      removeNode("sxml:AUTOALLOCATE");
      if (!nodeExists(X_UNIFORM))
        createNode("sxml:UNIFORM", null);
    }
    else
    {
      removeNode(X_UNIFORM);
      if (!nodeExists("sxml:AUTOALLOCATE"))
        createNode("sxml:AUTOALLOCATE", null);
    }
  }

  /** Size of uniform extents. */
  public String getAllocationSize()
  {
    return selectTextValue(X_UNIFORM + "/sxml:SIZE");
  }

  /** Sets the uniform extent size; unit 1 bytes, 2 kilobytes, 3 megabytes. */
  public void setUniformExtentSize(int size, int unit)
  {
    long bytes = size;
    if (unit == 2)
      bytes *= 1024L;
    else if (unit == 3)
      bytes *= 1024L * 1024L;
    if (!nodeExists(X_UNIFORM))
      setAllocationType(EXT_MGMT_UNIFORM);
    XMLNode uniform = getNode(X_UNIFORM);
    if (uniform != null)
    {
      XMLNode sizeNode = getNode(uniform, "sxml:SIZE");
      if (sizeNode == null)
        CMXMLUtils.createNode(uniform, null, "SIZE", String.valueOf(bytes));
      else
        sizeNode.setTextContent(String.valueOf(bytes));
    }
  }

  private NodeList _files()
  {
    return selectNodes(X_FILES);
  }

  /** The file names, in document order. */
  public String[] getDatafileNames()
  {
    NodeList files = _files();
    String[] names = new String[files == null ? 0 : files.getLength()];
    for (int i = 0; i < names.length; i++)
      names[i] = _unquote(selectTextValue((XMLNode) files.item(i), X_NAME));
    return names;
  }

  private static String _unquote(String s)
  {
    if (s != null && s.length() > 1 && s.startsWith("'") && s.endsWith("'"))
      return s.substring(1, s.length() - 1);
    return s;
  }

  /** Renames the file at index. */
  public void setDatafileName(int index, String name)
  {
    NodeList files = _files();
    if (files == null || index < 0 || index >= files.getLength())
      return;
    XMLNode nameNode = getNode((XMLNode) files.item(index), X_NAME);
    if (nameNode != null)
    {
      String old = nameNode.getTextContent();
      boolean quoted = old != null && old.startsWith("'");
      nameNode.setTextContent(quoted ? "'" + name + "'" : name);
    }
  }

  /**
   * The full name a file name would have beside the file at index: a name without directory
   * goes into that file's directory.
   */
  public String getFullDatafileName(int index, String name)
  {
    if (name == null || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.startsWith("+"))
      return name;
    String[] names = getDatafileNames();
    if (index < 0 || index >= names.length || names[index] == null)
      return name;
    String current = names[index];
    int slash = Math.max(current.lastIndexOf('/'), current.lastIndexOf('\\'));
    return (slash >= 0) ? current.substring(0, slash + 1) + name : name;
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer(super.toString());
    sb.append("  Type: ").append(getType()).append('\n');
    String[] files = getDatafileNames();
    for (int i = 0; i < files.length; i++)
      sb.append("   File: ").append(files[i]).append('\n');
    return sb.toString();
  }
}
