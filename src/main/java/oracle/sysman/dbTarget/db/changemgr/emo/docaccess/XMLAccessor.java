package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.BasicXMLDiffer;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.SXMLDiffConstants;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.apache.log4j.Category;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the accessors over the SXML documents (DBMS_METADATA's simple XML, namespace
 * http://xmlns.oracle.com/ku, prefix "sxml" in XPath) of database objects.
 * <p>
 * An accessor is built on a node (a whole document or a part of one, e.g. a column list item);
 * setXmlDoc picks the node the accessor works on (getXmlNode) and the XPath helpers resolve
 * relative to it. Accessors are created with the getXMLAccessorForType factories by change
 * manager object type code (XMLAccessorClient.CM_OBJTYPE_*), filled from a document or from the
 * database (initFromDatabase), compared with another definition (compareDefinition, giving a
 * differences document in the side-by-side diff format: src="1"/"2" on items of one side only,
 * value1 holding the side-1 text of a changed value), changed by applying such differences
 * (applyDiffs) and turned into DDL through the SXML stylesheets (getDDL, generateDDL).
 */
public abstract class XMLAccessor
{
  /** Prefix of the SXML namespace in the XPath expressions. */
  protected static final String s_schemaPrefix = "sxml:";
  /** The NAME child. */
  protected static final String X_NAME = "sxml:NAME";
  /** The column list items under a node. */
  protected static final String X_COLUMN_LIST = "sxml:COL_LIST/sxml:COL_LIST_ITEM";
  /** The SXML namespace. */
  public static final String SXML_NAMESPACE = "http://xmlns.oracle.com/ku";

  /** getDDL: create DDL of the side-1 (original) definition. */
  public static final int DDL_CREATE_SIDE1 = 1;
  /** getDDL: create DDL of the side-2 (new) definition, or of a plain definition. */
  public static final int DDL_CREATE_SIDE2 = 2;
  /** getDDL: ALTER DDL turning side 1 into side 2. */
  public static final int DDL_ALTER = 3;
  /** getDDL: create DDL of the document as it is. */
  public static final int DDL_CREATE = 4;
  /** getDDL: DROP DDL of the (side-1) object. */
  public static final int DDL_DROP = 5;

  private static final int ORA_OBJECT_NOT_FOUND = 31603;

  private XMLAccessorClient m_client = null;
  private DMStylesheetCache m_stylesheetCache = null;
  private XMLNode m_xmlRoot = null;
  private XMLNode m_xmlNode = null;
  private XMLDocument m_xmlDoc = null;
  private XMLDocument m_originalDoc = null;
  private XMLDocument m_diffDoc = null;
  private ApplyDiffListener m_applyDiffListener = null;
  private HashMap m_xformInfoCache = null;
  private String m_versionStr = null;
  int m_objType = -1;

  //-------------------------------------------------------------------------------------------
  // construction

  protected XMLAccessor()
  {
  }

  protected XMLAccessor(XMLAccessorClient client)
  {
    m_client = client;
  }

  protected XMLAccessor(XMLNode xmlNode, XMLAccessorClient client) throws XMLAccessorException
  {
    m_client = client;
    initialize(xmlNode);
  }

  /**
   * Builds the accessor on a node: the node becomes the root, setXmlDoc picks this accessor's
   * node in it and initializeAll sets up dependent accessors.
   */
  protected void initialize(XMLNode xn) throws XMLAccessorException
  {
    if (xn == null)
      throw new XMLAccessorException("No XML given to " + getClass().getName());
    m_xmlRoot = xn;
    m_xmlDoc = (xn instanceof XMLDocument) ? (XMLDocument) xn : xn.getOwnerDocument();
    // a copy of a whole document is kept for revert()
    m_originalDoc = (xn instanceof XMLDocument) ? (XMLDocument) xn.cloneNode(true) : null;
    setXmlDoc(xn);
    initializeAll();
  }

  /**
   * Picks this accessor's node in the given node: the element of the type path element (e.g.
   * /sxml:TABLE), the node itself when it is that element, else the document element.
   */
  public void setXmlDoc(XMLNode doc) throws XMLAccessorException
  {
    XMLNode n = null;
    String type = getTypePathElement();
    if (type != null && doc != null)
    {
      if (doc instanceof XMLDocument)
        n = getNode(doc, "/sxml:" + type);
      else if (type.equals(doc.getLocalName()) || type.equals(doc.getNodeName()))
        n = doc;
      else
        n = getNode(doc, "sxml:" + type);
    }
    if (n == null && doc instanceof XMLDocument)
      n = (XMLNode) ((XMLDocument) doc).getDocumentElement();
    if (n == null)
      n = doc;
    setXmlNode(n);
  }

  /** Sets up the accessors that depend on this one; nothing by default. */
  public void initializeAll() throws XMLAccessorException
  {
  }

  /** The element name of the object type in the SXML document, e.g. "TABLE". */
  protected abstract String getTypePathElement();

  public XMLAccessorClient getAccessorClient()
  {
    return m_client;
  }

  public void setAccessorClient(XMLAccessorClient client)
  {
    m_client = client;
  }

  /** The node this accessor works on. */
  public XMLNode getXmlNode()
  {
    return m_xmlNode;
  }

  public void setXmlNode(XMLNode node)
  {
    m_xmlNode = node;
  }

  /** The node the accessor was built on. */
  public XMLNode getXmlRoot()
  {
    return m_xmlRoot;
  }

  /** The document holding this accessor's definition; null when the object was not found. */
  public XMLDocument getDocument()
  {
    return m_xmlDoc;
  }

  /** The change manager object type code of this accessor. */
  protected int getObjType()
  {
    return m_objType;
  }

  /** Whether comments of the object are merged into its document. */
  protected boolean isCommentableType()
  {
    return false;
  }

  /** Whether the object only exists with another one (e.g. a materialized view log). */
  protected boolean isDependentType()
  {
    return false;
  }

  /** Drops the documents to free memory; the accessor is empty afterwards. */
  public void releaseXML()
  {
    m_xmlDoc = null;
    m_originalDoc = null;
    m_diffDoc = null;
    m_xmlRoot = null;
    m_xmlNode = null;
  }

  /**
   * Undoes the changes made through the accessor since it was built on its document.
   */
  public void revert()
  {
    if (m_originalDoc == null)
      return;
    try
    {
      XMLDocument copy = (XMLDocument) m_originalDoc.cloneNode(true);
      XMLDocument keep = m_originalDoc;
      initialize(copy);
      m_originalDoc = keep;
    }
    catch (XMLAccessorException e)
    {
      s_log.error("revert failed", e);
    }
  }

  //-------------------------------------------------------------------------------------------
  // XPath helpers, relative to this accessor's node

  public String getName()
  {
    return selectTextValue(X_NAME);
  }

  public String getQuotedName()
  {
    return "\"" + getName() + "\"";
  }

  public String selectTextValue(String xpath)
  {
    return CMXMLUtils.selectTextValue(m_xmlNode, xpath);
  }

  public String[] selectTextValues(String xpath)
  {
    return CMXMLUtils.selectTextValues(m_xmlNode, xpath);
  }

  public NodeList selectNodes(String xpath)
  {
    return CMXMLUtils.selectNodes(m_xmlNode, xpath);
  }

  public boolean nodeExists(String xpath)
  {
    return CMXMLUtils.nodeExists(m_xmlNode, xpath);
  }

  public XMLNode getNode(String xpath)
  {
    return CMXMLUtils.getNode(m_xmlNode, xpath);
  }

  public static String selectTextValue(XMLNode n, String xpath)
  {
    return CMXMLUtils.selectTextValue(n, xpath);
  }

  public static XMLNode getNode(XMLNode n, String xpath)
  {
    return CMXMLUtils.getNode(n, xpath);
  }

  public static boolean nodeExists(XMLNode n, String xpath)
  {
    return CMXMLUtils.nodeExists(n, xpath);
  }

  public static NodeList selectNodes(XMLNode n, String xpath)
  {
    return CMXMLUtils.selectNodes(n, xpath);
  }

  /**
   * Sets the text of the element at xpath, creating the element (and missing parents) when it
   * does not exist. A null value removes the element.
   */
  public void setTextValue(String xpath, String value)
  {
    if (m_xmlNode == null || xpath == null)
      return;
    XMLNode node = getNode(xpath);
    if (value == null)
    {
      if (node != null)
        removeNode(xpath);
      return;
    }
    if (node == null)
    {
      createTextNode(xpath, null, value);
      return;
    }
    _setText(node, value);
  }

  /**
   * Sets a value in a document that may be a differences document. In the difference mode a
   * changed value (one with a value1 attribute holding the side-1 text) is set on both sides;
   * otherwise, and in the change-in-place mode, the text is set.
   */
  public void setTextValue(String xpath, String value, int changeMode)
  {
    XMLNode node = getNode(xpath);
    if (node == null || value == null)
    {
      setTextValue(xpath, value);
      return;
    }
    _setText(node, value);
    if (changeMode == XMLAccessorClient.DIFF_SXML_MODE && node instanceof Element
        && ((Element) node).hasAttribute(SXMLDiffConstants.S_VALUE1))
      ((Element) node).setAttribute(SXMLDiffConstants.S_VALUE1, value);
  }

  private static void _setText(Node node, String value)
  {
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
      {
        child.setNodeValue(value);
        return;
      }
    }
    node.appendChild(node.getOwnerDocument().createTextNode(value));
  }

  /**
   * Creates an element: path is the path of the new element (its parent is everything before the
   * last '/', or this accessor's node); nodeName, when given, names it.
   */
  public XMLNode createNode(String path, String nodeName)
  {
    return CMXMLUtils.createNode(m_xmlNode, path, nodeName, null);
  }

  /** createNode with a text value. */
  public XMLNode createTextNode(String path, String nodeName, String text)
  {
    return CMXMLUtils.createNode(m_xmlNode, path, nodeName, text);
  }

  public boolean removeNode(String xpath)
  {
    return CMXMLUtils.removeNode(m_xmlNode, xpath);
  }

  /**
   * Marks a node of a differences document as present on side 1 only, so that the generated
   * ALTER DDL removes it.
   */
  protected void markAsRemoved(XMLNode node)
  {
    if (node instanceof Element)
    {
      ((Element) node).removeAttribute(SXMLDiffConstants.S_VALUE1);
      ((Element) node).setAttribute(SXMLDiffConstants.S_SRC, SXMLDiffConstants.S_SIDE1);
    }
  }

  /** The NAME values of the given column list items. */
  protected Vector getColumnNamesVector(NodeList cols)
  {
    Vector names = new Vector();
    if (cols != null)
    {
      for (int i = 0; i < cols.getLength(); i++)
      {
        String name = selectTextValue((XMLNode) cols.item(i), X_NAME);
        if (name != null)
          names.add(name);
      }
    }
    return names;
  }

  /** "Y" or "N". */
  protected static String YorN(boolean b)
  {
    return b ? "Y" : "N";
  }

  /** The value, or "NULL" for none. */
  protected static String nin(String s)
  {
    return (s == null) ? "NULL" : s;
  }

  public String toString()
  {
    return "  " + getTypePathElement() + ": " + getName() + "\n";
  }

  //-------------------------------------------------------------------------------------------
  // factory

  /**
   * An empty accessor for the change manager object type code, or null for an unknown code.
   */
  static XMLAccessor newAccessorForType(int type)
  {
    XMLAccessor xa;
    switch (type)
    {
      case XMLAccessorClient.CM_OBJTYPE_TABLE: xa = new XMLTableAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_INDEX: xa = new XMLIndexAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_VIEW: xa = new XMLViewAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_TRIGGER: xa = new XMLTriggerAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_SYNONYM: xa = new XMLSynonymAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_PACKAGE:
      case XMLAccessorClient.CM_OBJTYPE_PACKAGE_BODY:
      case XMLAccessorClient.CM_OBJTYPE_PROCEDURE:
      case XMLAccessorClient.CM_OBJTYPE_FUNCTION:
      case XMLAccessorClient.CM_OBJTYPE_UDT: xa = new XMLProcAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_SEQUENCE: xa = new XMLSequenceAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_DBLINK: xa = new XMLDbLinkAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_MVIEW: xa = new XMLMViewAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_MVIEW_LOG: xa = new XMLMViewLogAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_CLUSTER: xa = new XMLClusterAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_TBSP: xa = new XMLTablespaceAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_ROLLSEG: xa = new XMLRbSegmentAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_USER: xa = new XMLUserAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_ROLE: xa = new XMLRoleAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_PROFILE: xa = new XMLProfileAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_TABLE_COLUMN: xa = new XMLTableColumnsAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_TABLE_SEGMENT:
      case XMLAccessorClient.CM_OBJTYPE_INDEX_SEGMENT: xa = new XMLSegmentAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_TABLE_CONSTRAINT: xa = new XMLTableConstraintsAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_TABLE_IOT: xa = new XMLTableIOTAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_TBSP_DF: xa = new XMLTSDatafileAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_PARTITIONS: xa = new XMLPartitionsAccessor(); break;
      case XMLAccessorClient.CM_OBJTYPE_INDEX_COLUMN: xa = new XMLIndexColumnsAccessor(); break;
      default: return null;
    }
    xa.m_objType = type;
    return xa;
  }

  private static XMLAccessor _create(int type, XMLAccessorClient client) throws XMLAccessorException
  {
    XMLAccessor xa = newAccessorForType(type);
    if (xa == null)
      throw new XMLAccessorException("No XML accessor for object type " + type);
    xa.m_client = client;
    return xa;
  }

  /** An empty accessor for the type, to be filled with initFromDatabase. */
  public static XMLAccessor getXMLAccessorForType(int type, XMLAccessorClient client)
    throws XMLAccessorException
  {
    return _create(type, client);
  }

  /** As getXMLAccessorForType(int, XMLAccessorClient), generating DDL with the given stylesheets. */
  public static XMLAccessor getXMLAccessorForType(int type, XMLAccessorClient client,
                                                  DMStylesheetCache cache)
  {
    // null for an unknown type; the callers check for it
    XMLAccessor xa = newAccessorForType(type);
    if (xa != null)
    {
      xa.m_client = client;
      xa.m_stylesheetCache = cache;
    }
    return xa;
  }

  public static XMLAccessor getXMLAccessorForType(int type, XMLAccessorSettings settings)
    throws XMLAccessorException
  {
    return _create(type, settings);
  }

  /** An accessor on the given document or node, without client. */
  public static XMLAccessor getXMLAccessorForType(int type, XMLNode node)
    throws XMLAccessorException
  {
    return getXMLAccessorForType(type, node, null);
  }

  /** An accessor on the given document or node. */
  public static XMLAccessor getXMLAccessorForType(int type, XMLNode node, XMLAccessorClient client)
    throws XMLAccessorException
  {
    XMLAccessor xa = _create(type, client);
    xa.initialize(node);
    return xa;
  }

  //-------------------------------------------------------------------------------------------
  // object types

  private static final String[][] s_mdapiTypes = {
    { "0", "TABLE" }, { "1", "INDEX" }, { "2", "VIEW" }, { "3", "TRIGGER" }, { "4", "SYNONYM" },
    { "5", "PACKAGE" }, { "6", "PACKAGE_BODY" }, { "7", "PROCEDURE" }, { "8", "FUNCTION" },
    { "9", "SEQUENCE" }, { "10", "DB_LINK" }, { "11", "MATERIALIZED_VIEW" },
    { "12", "MATERIALIZED_VIEW_LOG" }, { "13", "CLUSTER" }, { "14", "TABLESPACE" },
    { "15", "ROLLBACK_SEGMENT" }, { "16", "USER" }, { "17", "ROLE" }, { "18", "PROFILE" },
    { "19", "TYPE" } };

  /**
   * The type code of a DBMS_METADATA type name (e.g. "MATERIALIZED_VIEW"); names with blanks and
   * the _SPEC forms are accepted. -1 for an unknown name.
   */
  public static int MDAPITypeToIntType(String tName)
  {
    if (tName == null)
      return -1;
    String name = tName.trim().toUpperCase().replace(' ', '_');
    if ("PACKAGE_SPEC".equals(name))
      name = "PACKAGE";
    else if ("TYPE_SPEC".equals(name) || "UDT".equals(name))
      name = "TYPE";
    else if ("DATABASE_LINK".equals(name))
      name = "DB_LINK";
    for (int i = 0; i < s_mdapiTypes.length; i++)
      if (s_mdapiTypes[i][1].equals(name))
        return Integer.parseInt(s_mdapiTypes[i][0]);
    return -1;
  }

  /** The DBMS_METADATA type name of a type code; null for an unknown code. */
  public static String intTypeToMDAPIType(int oType)
  {
    for (int i = 0; i < s_mdapiTypes.length; i++)
      if (Integer.parseInt(s_mdapiTypes[i][0]) == oType)
        return s_mdapiTypes[i][1];
    return null;
  }

  /** Whether DBMS_METADATA renders the type as SXML. */
  public static boolean sxmlSupported(int objType)
  {
    return DDLUtils.sxmlSupported(objType);
  }

  public boolean sxmlSupported()
  {
    return sxmlSupported(getObjType());
  }

  /** Object types that do not live in a schema. */
  private static boolean _isNonSchemaType(int type)
  {
    return type == XMLAccessorClient.CM_OBJTYPE_TBSP || type == XMLAccessorClient.CM_OBJTYPE_ROLLSEG
           || type == XMLAccessorClient.CM_OBJTYPE_USER || type == XMLAccessorClient.CM_OBJTYPE_ROLE
           || type == XMLAccessorClient.CM_OBJTYPE_PROFILE;
  }

  //-------------------------------------------------------------------------------------------
  // database

  /**
   * Loads the definition of an object from the database. When the object does not exist the
   * accessor stays without document (getDocument() returns null).
   */
  public void initFromDatabase(CMConnection conn, String objSchema, String objName,
                               boolean forDiffing)
    throws SQLException, XMLAccessorException
  {
    m_versionStr = DDLUtils.getTargetVersion(conn);
    XMLDocument doc = getSXMLDocFromDB(conn, intTypeToMDAPIType(getObjType()), objSchema,
                                       objName, forDiffing);
    if (doc == null)
    {
      m_xmlDoc = null;
      m_xmlRoot = null;
      m_xmlNode = null;
      return;
    }
    initialize(doc);
  }

  /**
   * The SXML document of an object from DBMS_METADATA (the full XML for types without SXML);
   * null when the object does not exist. The transform parameters come from the client's flags
   * for the FULL_XML_TO_SXML transform.
   */
  public XMLDocument getSXMLDocFromDB(CMConnection dbConn, String mdapiType, String objSchema,
                                      String objName, boolean forDiffing)
    throws SQLException, XMLAccessorException
  {
    if (dbConn == null || mdapiType == null || objName == null)
      return null;
    int type = MDAPITypeToIntType(mdapiType);
    boolean sxml = sxmlSupported(type);
    boolean schemaFilter = !_isNonSchemaType(type) && objSchema != null;
    String openType = mdapiType;
    if (type == XMLAccessorClient.CM_OBJTYPE_PACKAGE)
      openType = "PACKAGE_SPEC";
    else if (type == XMLAccessorClient.CM_OBJTYPE_UDT)
      openType = "TYPE_SPEC";

    StringBuffer plsql = new StringBuffer();
    plsql.append("DECLARE h NUMBER; th NUMBER; doc CLOB; BEGIN ");
    plsql.append("h := DBMS_METADATA.OPEN(?); ");
    if (schemaFilter)
      plsql.append("DBMS_METADATA.SET_FILTER(h, 'SCHEMA', ?); ");
    plsql.append("DBMS_METADATA.SET_FILTER(h, 'NAME', ?); ");
    if (sxml)
    {
      plsql.append("th := DBMS_METADATA.ADD_TRANSFORM(h, 'SXML'); ");
      int flags = (m_client == null) ? 0
                  : m_client.getTransformParamFlags(type, XMLAccessorClient.FULL_XML_TO_SXML);
      String[][] params = {
        { String.valueOf(XMLAccessorClient.XFORM_PARAM_NO_PHYSICAL_PROPERTIES), XMLAccessorClient.XFORM_PSTR_PHYSICAL_PROPERTIES },
        { String.valueOf(XMLAccessorClient.XFORM_PARAM_NO_SEGMENT_ATTRIBUTES), XMLAccessorClient.XFORM_PSTR_SEGMENT_ATTRIBUTES },
        { String.valueOf(XMLAccessorClient.XFORM_PARAM_NO_STORAGE), XMLAccessorClient.XFORM_PSTR_STORAGE },
        { String.valueOf(XMLAccessorClient.XFORM_PARAM_NO_TABLESPACE), XMLAccessorClient.XFORM_PSTR_TABLESPACE },
        { String.valueOf(XMLAccessorClient.XFORM_PARAM_NO_CONSTRAINTS), XMLAccessorClient.XFORM_PSTR_CONSTRAINTS },
        { String.valueOf(XMLAccessorClient.XFORM_PARAM_NO_REF_CONSTRAINTS), XMLAccessorClient.XFORM_PSTR_REF_CONSTRAINTS } };
      for (int i = 0; i < params.length; i++)
      {
        if ((flags & Integer.parseInt(params[i][0])) != 0)
          plsql.append("DBMS_METADATA.SET_TRANSFORM_PARAM(th, '").append(params[i][1])
               .append("', FALSE); ");
      }
    }
    plsql.append("doc := DBMS_METADATA.FETCH_CLOB(h); DBMS_METADATA.CLOSE(h); ? := doc; END;");

    CallableStatement stmt = null;
    String text = null;
    try
    {
      stmt = dbConn.prepareCall(plsql.toString());
      int i = 1;
      stmt.setString(i++, openType);
      if (schemaFilter)
        stmt.setString(i++, objSchema);
      stmt.setString(i++, objName);
      stmt.registerOutParameter(i, Types.CLOB);
      stmt.execute();
      Clob clob = stmt.getClob(i);
      if (clob != null)
        text = clob.getSubString(1L, (int) clob.length());
    }
    catch (SQLException e)
    {
      if (e.getErrorCode() == ORA_OBJECT_NOT_FOUND)
        return null;
      throw e;
    }
    finally
    {
      CMConnection.close(stmt);
    }
    if (text == null || text.trim().length() == 0)
      return null;
    try
    {
      return (XMLDocument) CMXMLUtils.parseXMLDocument(new StringReader(text), true, false);
    }
    catch (Exception e)
    {
      throw new XMLAccessorException("Cannot parse the definition of " + objSchema + "." + objName, e);
    }
  }

  //-------------------------------------------------------------------------------------------
  // schema mapping

  /**
   * Renames schemas in the document (keys of the map are the old names, values the new ones), in
   * the client's change mode.
   */
  public void applySchemaMap(HashMap schemaMap)
  {
    if (schemaMap == null || schemaMap.isEmpty())
      return;
    int mode = (m_client == null) ? XMLAccessorClient.DEFAULT_CHANGE_MODE : m_client.getChangeMode();
    applySchemaMap(schemaMap, mode);
  }

  /** Renames schemas of the parts of the object; subclasses map their own references. */
  public void applySchemaMap(HashMap schemaMap, int changeMode)
  {
  }

  //-------------------------------------------------------------------------------------------
  // comparing

  public boolean compareDefinition(XMLDocument doc)
  {
    return compareDefinition(doc, true);
  }

  /** Compares with the document after renaming its schemas with the map. */
  public boolean compareDefinition(XMLDocument doc, HashMap schemaMap)
  {
    XMLDocument other = doc;
    if (doc != null && schemaMap != null && !schemaMap.isEmpty())
    {
      other = (XMLDocument) doc.cloneNode(true);
      try
      {
        XMLAccessor xa = getXMLAccessorForType(getObjType(), other, m_client);
        xa.applySchemaMap(schemaMap);
      }
      catch (XMLAccessorException e)
      {
        s_log.error("Schema map not applied", e);
      }
    }
    return compareDefinition(other, true);
  }

  /**
   * Compares this definition (side 1) with another one (side 2). Returns whether they differ;
   * the differences document (getDifferencesDocument) is a copy of side 2 annotated with the
   * differences. A logical compare matches list items by name, not by position.
   */
  public boolean compareDefinition(XMLDocument doc, boolean logicalCompare)
  {
    m_diffDoc = null;
    if (m_xmlDoc == null || doc == null)
    {
      if (doc != null)
        m_diffDoc = (XMLDocument) doc.cloneNode(true);
      return m_xmlDoc != doc;
    }
    XMLDocument side1 = (XMLDocument) m_xmlDoc.cloneNode(true);
    XMLDocument side2 = (XMLDocument) doc.cloneNode(true);
    if (logicalCompare)
    {
      _sortListItems(side1.getDocumentElement());
      _sortListItems(side2.getDocumentElement());
    }
    try
    {
      BasicXMLDiffer differ = new BasicXMLDiffer((XMLElement) side1.getDocumentElement(),
                                                 (XMLElement) side2.getDocumentElement());
      differ.compare();
    }
    catch (Exception e)
    {
      s_log.error("compare failed", e);
      return true;
    }
    m_diffDoc = side2;
    return hasDiffs(side2);
  }

  /**
   * Orders the items of the constraint lists by their NAME, so that a positional diff matches
   * them.
   */
  private static void _sortListItems(Node node)
  {
    if (node == null)
      return;
    NodeList children = node.getChildNodes();
    ArrayList items = new ArrayList();
    // only lists whose order carries no meaning (constraints); columns and partitions keep theirs
    String nodeName = (node.getLocalName() != null) ? node.getLocalName() : node.getNodeName();
    boolean list = nodeName != null && nodeName.endsWith("CONSTRAINT_LIST");
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child.getNodeType() == Node.ELEMENT_NODE)
      {
        _sortListItems(child);
        if (list && child.getNodeName().endsWith("_LIST_ITEM") && _childText(child, "NAME") != null)
          items.add(child);
      }
    }
    if (items.size() < 2)
      return;
    java.util.Collections.sort(items, new java.util.Comparator() {
      public int compare(Object a, Object b)
      {
        return _childText((Node) a, "NAME").compareTo(_childText((Node) b, "NAME"));
      }
    });
    for (Iterator it = items.iterator(); it.hasNext();)
    {
      Node item = (Node) it.next();
      node.removeChild(item);
      node.appendChild(item);
    }
  }

  private static String _childText(Node node, String name)
  {
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child.getNodeType() == Node.ELEMENT_NODE
          && (name.equals(child.getLocalName()) || name.equals(child.getNodeName())))
        return child.getTextContent();
    }
    return null;
  }

  /** The document of the last compareDefinition, with the differences marked. */
  public XMLDocument getDifferencesDocument()
  {
    return m_diffDoc;
  }

  /** Whether a document carries difference marks (src or value1 attributes). */
  public static boolean hasDiffs(XMLDocument doc)
  {
    if (doc == null)
      return false;
    NodeList nodes = CMXMLUtils.selectNodes(doc, "(//*[@src] | //*[@value1])");
    return nodes != null && nodes.getLength() > 0;
  }

  //-------------------------------------------------------------------------------------------
  // applying differences

  public void registerApplyDiffListener(ApplyDiffListener listener)
  {
    m_applyDiffListener = listener;
  }

  /**
   * Applies the differences of a differences document (side 1 to side 2) to this definition: items
   * of side 2 only are added, items of side 1 only removed and changed values set. Each
   * difference is checked against this definition first (see ApplyOneDiffResult for the
   * conflicts); the registered listener may decide whether a conflicting change is made.
   */
  public ApplyOneDiffResult[] applyDiffs(XMLDocument diffDoc)
  {
    ArrayList results = new ArrayList();
    if (diffDoc == null || m_xmlDoc == null)
      return new ApplyOneDiffResult[0];
    NodeList diffNodes = CMXMLUtils.selectNodes(diffDoc, "(//*[@src] | //*[@value1])");
    if (diffNodes == null)
      return new ApplyOneDiffResult[0];
    // collect first: applying changes the target only
    ArrayList nodes = new ArrayList();
    for (int i = 0; i < diffNodes.getLength(); i++)
    {
      Node n = diffNodes.item(i);
      // a marked item inside another marked item goes with its parent
      if (!_hasMarkedAncestor(n))
        nodes.add(n);
    }
    for (int i = 0; i < nodes.size(); i++)
    {
      XMLNode diffNode = (XMLNode) nodes.get(i);
      ApplyOneDiffResult odr = _applyOneDiff(diffNode);
      if (odr != null)
        results.add(odr);
    }
    return (ApplyOneDiffResult[]) results.toArray(new ApplyOneDiffResult[results.size()]);
  }

  private static boolean _hasMarkedAncestor(Node n)
  {
    for (Node p = n.getParentNode(); p != null && p.getNodeType() == Node.ELEMENT_NODE;
         p = p.getParentNode())
    {
      Element e = (Element) p;
      if (e.hasAttribute(SXMLDiffConstants.S_SRC))
        return true;
    }
    return false;
  }

  private ApplyOneDiffResult _applyOneDiff(XMLNode diffNode)
  {
    Element diffElem = (Element) diffNode;
    String src = diffElem.getAttribute(SXMLDiffConstants.S_SRC);
    String xpath = _xpathOf(diffNode);
    XMLNode target = CMXMLUtils.getNode(m_xmlDoc, xpath);
    ApplyOneDiffResult odr;

    if (SXMLDiffConstants.S_SIDE1.equals(src))
    {
      // side 1 only: remove
      if (target == null)
        odr = new ApplyOneDiffResult(ApplyOneDiffResult.DIFF_REMOVE, ApplyOneDiffResult.CONFLICT_NOT_EXIST);
      else if (_sameContent(target, diffNode))
        odr = new ApplyOneDiffResult(ApplyOneDiffResult.DIFF_REMOVE);
      else
        odr = new ApplyOneDiffResult(ApplyOneDiffResult.DIFF_REMOVE, ApplyOneDiffResult.CONFLICT_EXISTS_DIFFERENT);
      _prepare(odr, xpath, diffNode, target);
      if (odr.getDoChange() && target != null && target.getParentNode() != null)
        target.getParentNode().removeChild(target);
    }
    else if (SXMLDiffConstants.S_SIDE2.equals(src))
    {
      // side 2 only: add
      if (target == null)
        odr = new ApplyOneDiffResult(ApplyOneDiffResult.DIFF_ADD);
      else if (_sameContent(target, diffNode))
        odr = new ApplyOneDiffResult(ApplyOneDiffResult.DIFF_ADD, ApplyOneDiffResult.CONFLICT_EXISTS_SAME);
      else
        odr = new ApplyOneDiffResult(ApplyOneDiffResult.DIFF_ADD, ApplyOneDiffResult.CONFLICT_EXISTS_DIFFERENT);
      _prepare(odr, xpath, diffNode, target);
      if (odr.getDoChange())
      {
        XMLNode parent = CMXMLUtils.getNode(m_xmlDoc, _xpathOf((XMLNode) diffNode.getParentNode()));
        if (parent != null)
        {
          Node copy = _cleanCopy(diffNode);
          if (target != null)
            parent.replaceChild(copy, target);
          else
            parent.appendChild(copy);
        }
      }
    }
    else
    {
      // changed value
      String oldValue = diffElem.getAttribute(SXMLDiffConstants.S_VALUE1);
      String newValue = _text(diffNode);
      if (target == null)
      {
        odr = new ApplyOneDiffResult(ApplyOneDiffResult.DIFF_MODIFY, ApplyOneDiffResult.CONFLICT_NOT_EXIST);
      }
      else
      {
        String current = _text(target);
        if (_eq(current, oldValue))
          odr = new ApplyOneDiffResult(ApplyOneDiffResult.DIFF_MODIFY);
        else if (_eq(current, newValue))
          odr = new ApplyOneDiffResult(ApplyOneDiffResult.DIFF_MODIFY, ApplyOneDiffResult.CONFLICT_MODIFIED_SAME);
        else
          odr = new ApplyOneDiffResult(ApplyOneDiffResult.DIFF_MODIFY, ApplyOneDiffResult.CONFLICT_MODIFIED_DIFFERENT);
      }
      _prepare(odr, xpath, diffNode, target);
      if (odr.getDoChange() && target != null)
        _setText(target, newValue == null ? "" : newValue);
    }
    return odr;
  }

  private void _prepare(ApplyOneDiffResult odr, String xpath, XMLNode diffNode, XMLNode target)
  {
    odr.setXpath(xpath);
    odr.setDiffNode(diffNode);
    odr.setTargetNode(target);
    if (m_applyDiffListener != null)
      m_applyDiffListener.applyDiffResult(odr, this);
  }

  private static boolean _eq(String a, String b)
  {
    return (a == null) ? (b == null || b.length() == 0) : a.equals(b == null ? "" : b);
  }

  private static String _text(Node n)
  {
    StringBuffer buf = new StringBuffer();
    NodeList children = n.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node c = children.item(i);
      if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE)
        buf.append(c.getNodeValue());
    }
    return buf.toString();
  }

  /** A copy of a diff item for the target document, without difference marks. */
  private Node _cleanCopy(Node diffNode)
  {
    Node copy = m_xmlDoc.importNode(diffNode, true);
    _stripMarks(copy);
    return copy;
  }

  private static void _stripMarks(Node n)
  {
    if (n.getNodeType() == Node.ELEMENT_NODE)
    {
      ((Element) n).removeAttribute(SXMLDiffConstants.S_SRC);
      ((Element) n).removeAttribute(SXMLDiffConstants.S_VALUE1);
    }
    NodeList children = n.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
      _stripMarks(children.item(i));
  }

  /** Compares two subtrees, ignoring difference marks and whitespace-only text. */
  private static boolean _sameContent(Node a, Node b)
  {
    if (a.getNodeType() != b.getNodeType())
      return false;
    if (a.getNodeType() == Node.TEXT_NODE)
      return _eq(a.getNodeValue().trim(), b.getNodeValue().trim());
    if (!_eq(a.getLocalName() != null ? a.getLocalName() : a.getNodeName(),
             b.getLocalName() != null ? b.getLocalName() : b.getNodeName()))
      return false;
    ArrayList ca = _significantChildren(a);
    ArrayList cb = _significantChildren(b);
    if (ca.size() != cb.size())
      return false;
    for (int i = 0; i < ca.size(); i++)
      if (!_sameContent((Node) ca.get(i), (Node) cb.get(i)))
        return false;
    return true;
  }

  private static ArrayList _significantChildren(Node n)
  {
    ArrayList list = new ArrayList();
    NodeList children = n.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node c = children.item(i);
      if (c.getNodeType() == Node.ELEMENT_NODE
          || (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().length() > 0))
        list.add(c);
    }
    return list;
  }

  /**
   * The XPath of an element from the document root: list items by their NAME when they have
   * one, other repeated elements by position.
   */
  private static String _xpathOf(XMLNode node)
  {
    StringBuffer path = new StringBuffer();
    for (Node n = node; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode())
    {
      String name = (n.getLocalName() != null) ? n.getLocalName() : n.getNodeName();
      StringBuffer step = new StringBuffer("/sxml:").append(name);
      String key = name.endsWith("_LIST_ITEM") ? _childText(n, "NAME") : null;
      if (key != null && key.indexOf('\'') < 0)
      {
        step.append("[sxml:NAME='").append(key).append("']");
      }
      else
      {
        int pos = 1;
        int count = 0;
        Node parent = n.getParentNode();
        if (parent != null)
        {
          NodeList siblings = parent.getChildNodes();
          for (int i = 0; i < siblings.getLength(); i++)
          {
            Node s = siblings.item(i);
            if (s.getNodeType() == Node.ELEMENT_NODE && name.equals(
                  s.getLocalName() != null ? s.getLocalName() : s.getNodeName()))
            {
              count++;
              if (s == n || s.isSameNode(n))
                pos = count;
            }
          }
        }
        if (count > 1)
          step.append('[').append(pos).append(']');
      }
      path.insert(0, step);
    }
    return path.toString();
  }

  //-------------------------------------------------------------------------------------------
  // DDL

  /**
   * Sets the DBMS_METADATA transform parameters of the flags (XMLAccessorClient.XFORM_PARAM_*)
   * on an XSL processor: the NO_* flags and the schema suppression switch their parameter off,
   * the others on. The version goes into the VERSION parameter.
   */
  public static void setTransformParams(XSLProcessor proc, int flags, String versionStr)
    throws XSLException
  {
    if (proc == null)
      return;
    Object[][] params = {
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_NO_PRETTY), XMLAccessorClient.XFORM_PSTR_PRETTY, "0" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_NO_TABLESPACE), XMLAccessorClient.XFORM_PSTR_TABLESPACE, "0" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_NO_PHYSICAL_PROPERTIES), XMLAccessorClient.XFORM_PSTR_PHYSICAL_PROPERTIES, "0" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_NO_SEGMENT_ATTRIBUTES), XMLAccessorClient.XFORM_PSTR_SEGMENT_ATTRIBUTES, "0" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_NO_STORAGE), XMLAccessorClient.XFORM_PSTR_STORAGE, "0" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_NO_CONSTRAINTS), XMLAccessorClient.XFORM_PSTR_CONSTRAINTS, "0" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_NO_REF_CONSTRAINTS), XMLAccessorClient.XFORM_PSTR_REF_CONSTRAINTS, "0" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_PASSWD_VALUE), XMLAccessorClient.XFORM_PSTR_PASSWD_VALUE, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_NO_SQL_TERMINATOR), XMLAccessorClient.XFORM_PSTR_SQLTERMINATOR, "0" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_NO_TYPE_BODY), XMLAccessorClient.XFORM_PSTR_TYPE_BODY, "0" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_NO_TYPE_SPEC), XMLAccessorClient.XFORM_PSTR_TYPE_SPECIFICATION, "0" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_CM_MODE), XMLAccessorClient.XFORM_PSTR_CM_MODE, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_SQL_DELIMITER), XMLAccessorClient.XFORM_PSTR_SQL_DELIMITER, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_PRS_CLAUSE_TYPE), XMLAccessorClient.XFORM_PSTR_PRS_CLAUSE_TYPE, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_PRS_NAME), XMLAccessorClient.XFORM_PSTR_PRS_NAME, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_NO_FORCE), XMLAccessorClient.XFORM_PSTR_FORCE, "0" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_PRS_XPATH), XMLAccessorClient.XFORM_PSTR_PRS_XPATH, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_PRS_ALTERABLE), XMLAccessorClient.XFORM_PSTR_PRS_ALTERABLE, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_MATCH_BY_DEFINITION), XMLAccessorClient.XFORM_PSTR_MATCH_BY_DEFINITION, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_IGNORE_NAME_DIFFS), XMLAccessorClient.XFORM_PSTR_IGNORE_NAME_DIFFS, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_NOT_USING_INDEX), XMLAccessorClient.XFORM_PSTR_USING_INDEX, "0" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_IGNORE_TABLECOL_POS), XMLAccessorClient.XFORM_PSTR_IGNORE_TABLECOL_POS, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_STATISTICS), XMLAccessorClient.XFORM_PSTR_STATISTICS, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_COMMENTS), XMLAccessorClient.XFORM_PSTR_COMMENTS, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_CONSTS_AS_ALTER), XMLAccessorClient.XFORM_PSTR_CONSTS_AS_ALTER, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_PARTITIONS), XMLAccessorClient.XFORM_PSTR_PARTITIONS, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_REUSE), XMLAccessorClient.XFORM_PSTR_REUSE, "1" },
      { Integer.valueOf(XMLAccessorClient.XFORM_PARAM_SUPPRESS_SCHEMA), XMLAccessorClient.XFORM_PSTR_EMIT_SCHEMA, "0" } };
    for (int i = 0; i < params.length; i++)
    {
      int bit = ((Integer) params[i][0]).intValue();
      if ((flags & bit) != 0)
        proc.setParam("", (String) params[i][1], (String) params[i][2]);
    }
    if (versionStr != null && versionStr.length() > 0)
      proc.setParam("", "VERSION", versionStr);
  }

  /** The stylesheet file of a transform (XMLAccessorClient transform codes) for a type. */
  static String getStylesheetName(int transform, int objType)
  {
    switch (transform)
    {
      case XMLAccessorClient.FULL_XML_TO_TOP_DDL:
      case XMLAccessorClient.FULL_XML_TO_DEP_DDL:
        return CMXSLUtils.getStyleSheetName(objType);
      case XMLAccessorClient.FULL_XML_TO_GRANT_DDL:
        return CMXSLUtils.getStyleSheetName(objType, true);
      case XMLAccessorClient.FULL_XML_TO_SXML:
        return CMXSLUtils.getSxmlStyleSheetName(objType);
      case XMLAccessorClient.SXML_TO_DDL:
        return CMXSLUtils.getSxmlToDdlStyleSheetName(objType);
      case XMLAccessorClient.MODIFY_FULL_XML:
        return CMXSLUtils.getModifyFullXmlStyleSheetName(objType);
      case XMLAccessorClient.DIFF_SXML_TO_ALTERXML:
        return CMXSLUtils.getAlterSxmlStyleSheetName(objType);
      case XMLAccessorClient.ALTERXML_TO_DDL:
        return CMXSLUtils.getAlterSxmlToDdlStyleSheetName(objType);
      case XMLAccessorClient.FULL_XML_TO_CMXML:
        return CMXSLUtils.getCmxmlStyleSheetName(objType);
      default:
        return null;
    }
  }

  /**
   * Loads the stylesheet of a transform for a type: from the web application (WEB-INF/xsls)
   * when a servlet context is given, else from the xsl root directory, else from the class path.
   * Null when the type has no stylesheet for the transform or it cannot be loaded.
   */
  public static CMXSLTransformInfo createXslTransformInfo(int transform, int objType,
                                                         String xslRoot, ServletContext context)
  {
    String name = getStylesheetName(transform, objType);
    if (name == null)
      return null;
    URL url = null;
    if (context != null)
      url = CMXMLUtils.getResource(context, CMXSLUtils.WEBAPPS_XSL_PATH + CMXSLUtils.FILE_SEPARATER + name);
    if (url == null && xslRoot != null && xslRoot.length() > 0)
    {
      String root = (xslRoot.endsWith("/") || xslRoot.endsWith(CMXSLUtils.FILE_SEPARATER))
                    ? xslRoot : xslRoot + CMXSLUtils.FILE_SEPARATER;
      url = CMXMLUtils.createURL(root + name);
    }
    if (url == null)
      url = CMXMLUtils.createURL(CMXSLUtils.WEBAPPS_XSL_JARFILE_PATH + name, true);
    if (url == null)
      return null;
    try
    {
      DOMParser parser = new DOMParser();
      parser.setPreserveWhitespace(true);
      parser.parse(url);
      XMLDocument xsl = parser.getDocument();
      XSLProcessor proc = new XSLProcessor();
      proc.setBaseURL(url);
      proc.showWarnings(false);
      XSLStylesheet ss = proc.newXSLStylesheet(xsl);
      return new CMXSLTransformInfo(ss, proc);
    }
    catch (Throwable t)
    {
      s_log.error("Cannot load stylesheet " + name, t);
      return null;
    }
  }

  /** The transform of this accessor's type, cached per transform. */
  protected CMXSLTransformInfo getXslTransformInfo(int transform)
  {
    return getXslTransformInfo(transform, getObjType());
  }

  private CMXSLTransformInfo getXslTransformInfo(int transform, int objType)
  {
    if (m_xformInfoCache == null)
      m_xformInfoCache = new HashMap();
    String key = transform + ":" + objType;
    CMXSLTransformInfo info = (CMXSLTransformInfo) m_xformInfoCache.get(key);
    if (info == null)
    {
      if (m_stylesheetCache != null && transform == XMLAccessorClient.SXML_TO_DDL)
      {
        XSLProcessor proc = new XSLProcessor();
        XSLStylesheet ss = m_stylesheetCache.getCMXSLStylesheet(proc, null, objType);
        if (ss != null)
          info = new CMXSLTransformInfo(ss, proc);
      }
      if (info == null)
        info = createXslTransformInfo(transform, objType,
                                      m_client == null ? null : m_client.getXslRoot(),
                                      m_client == null ? null : m_client.getServletContext());
      if (info != null)
        m_xformInfoCache.put(key, info);
    }
    return info;
  }

  /** Runs a transform of this accessor's type on this accessor's document. */
  public String generateDDL(int transform, int transformParams)
  {
    return generateDDL(transform, transformParams, m_xmlDoc);
  }

  /** Runs a transform of this accessor's type on a document. */
  public String generateDDL(int transform, int transformParams, XMLDocument doc)
  {
    if (doc == null)
      return null;
    int objType = getObjType();
    CMXSLTransformInfo info = getXslTransformInfo(transform, objType);
    if (info == null)
      return null;
    return DDLUtils.generateDDL(objType, doc, transform, transformParams, info, m_versionStr);
  }

  public String getDDL(int ddlType)
  {
    return getDDL(ddlType, null, false, false);
  }

  public String getDDL(int ddlType, HashMap schemaMap)
  {
    return getDDL(ddlType, schemaMap, false, false);
  }

  public String getDDLForExecution(int ddlType)
  {
    return getDDL(ddlType, null, true, false);
  }

  public String getDDLForExecution(int ddlType, HashMap schemaMap)
  {
    return getDDL(ddlType, schemaMap, true, false);
  }

  /**
   * DDL of the definition (after compareDefinition: of the differences document): the create
   * DDL of side 1 or side 2, the ALTER DDL from side 1 to side 2, the create DDL of the document
   * as it is, or the DROP DDL (DDL_* codes). For execution the SQL terminator is left out; a
   * forced terminator is always written. Null when the type has no stylesheet for it.
   */
  public String getDDL(int ddlType, HashMap schemaMap, boolean forExecution, boolean forceSQLTerm)
  {
    XMLDocument base = (m_diffDoc != null) ? m_diffDoc : m_xmlDoc;
    if (base == null)
      return null;
    XMLDocument doc = (XMLDocument) base.cloneNode(true);
    if (schemaMap != null && !schemaMap.isEmpty())
    {
      try
      {
        XMLAccessor xa = getXMLAccessorForType(getObjType(), doc, m_client);
        xa.applySchemaMap(schemaMap);
      }
      catch (XMLAccessorException e)
      {
        s_log.error("Schema map not applied", e);
      }
    }
    int flags = (m_client == null) ? 0 : m_client.getSXMLToDDLTransformParamFlags(getObjType());
    if (forExecution)
      flags |= XMLAccessorClient.XFORM_PARAM_NO_SQL_TERMINATOR;
    if (forceSQLTerm)
      flags &= ~XMLAccessorClient.XFORM_PARAM_NO_SQL_TERMINATOR;
    boolean isDiff = hasDiffs(doc);

    switch (ddlType)
    {
      case DDL_CREATE_SIDE1:
        if (isDiff)
          DDLUtils.prepDiffDocForCreateDDL(doc, DDLUtils.SIDE_1);
        return generateDDL(XMLAccessorClient.SXML_TO_DDL, flags, doc);
      case DDL_CREATE_SIDE2:
        if (isDiff)
          DDLUtils.prepDiffDocForCreateDDL(doc, DDLUtils.SIDE_2);
        return generateDDL(XMLAccessorClient.SXML_TO_DDL, flags, doc);
      case DDL_ALTER:
      {
        if (!isDiff)
          return null;
        String alterXml = generateDDL(XMLAccessorClient.DIFF_SXML_TO_ALTERXML, flags, doc);
        if (alterXml == null || alterXml.trim().length() == 0)
          return null;
        try
        {
          Reader r = new StringReader(alterXml);
          XMLDocument alterDoc = (XMLDocument) CMXMLUtils.parseXMLDocument(r, true, false);
          return generateDDL(XMLAccessorClient.ALTERXML_TO_DDL, flags, alterDoc);
        }
        catch (Exception e)
        {
          s_log.error("Cannot read the ALTER_XML document", e);
          return null;
        }
      }
      case DDL_DROP:
        if (isDiff)
          DDLUtils.prepDiffDocForCreateDDL(doc, DDLUtils.SIDE_1);
        return _dropDDL(doc, !forExecution || forceSQLTerm);
      case DDL_CREATE:
      default:
        return generateDDL(XMLAccessorClient.SXML_TO_DDL, flags, doc);
    }
  }

  /** DROP statement of the object of a document. */
  private String _dropDDL(XMLDocument doc, boolean terminator)
  {
    Element root = doc.getDocumentElement();
    if (root == null)
      return null;
    XMLNode r = (XMLNode) root;
    String name = CMXMLUtils.selectTextValue(r, X_NAME);
    String schema = CMXMLUtils.selectTextValue(r, "sxml:SCHEMA");
    int type = getObjType();
    String keyword = intTypeToMDAPIType(type);
    if (keyword == null || name == null)
      return null;
    StringBuffer ddl = new StringBuffer("DROP ");
    if (type == XMLAccessorClient.CM_OBJTYPE_DBLINK)
      keyword = "DATABASE LINK";
    else if (type == XMLAccessorClient.CM_OBJTYPE_MVIEW_LOG)
    {
      keyword = "MATERIALIZED VIEW LOG ON";
      String master = CMXMLUtils.selectTextValue(r, "sxml:TABLE");
      if (master != null)
        name = master;
    }
    else
      keyword = keyword.replace('_', ' ');
    if ("PUBLIC".equals(schema) && (type == XMLAccessorClient.CM_OBJTYPE_SYNONYM
                                    || type == XMLAccessorClient.CM_OBJTYPE_DBLINK))
    {
      ddl.append("PUBLIC ").append(keyword).append(" \"").append(name).append('"');
    }
    else
    {
      ddl.append(keyword).append(' ');
      if (schema != null && !_isNonSchemaType(type))
        ddl.append('"').append(schema).append("\".");
      ddl.append('"').append(name).append('"');
    }
    if (terminator)
      ddl.append(';');
    return ddl.toString();
  }

  /**
   * The create DDL of the document as separate statements (one element per statement, without
   * terminators).
   */
  public Vector getSQLVector() throws XMLAccessorException
  {
    int flags = (m_client == null) ? 0 : m_client.getSXMLToDDLTransformParamFlags(getObjType());
    return splitStatements(generateDDL(XMLAccessorClient.SXML_TO_DDL, flags));
  }

  /**
   * Splits DDL text into statements at the terminators (a ';' or '/' ending a line); text
   * without terminator is one statement. Throws when there is no DDL.
   */
  protected static Vector splitStatements(String ddl) throws XMLAccessorException
  {
    if (ddl == null)
      throw new XMLAccessorException("No DDL could be generated");
    Vector statements = new Vector();
    StringBuffer current = new StringBuffer();
    boolean inQuote = false;
    String[] lines = ddl.split("\n", -1);
    for (int i = 0; i < lines.length; i++)
    {
      String line = lines[i];
      String trimmed = line.trim();
      if (!inQuote && "/".equals(trimmed))
      {
        _addStatement(statements, current);
        continue;
      }
      for (int c = 0; c < line.length(); c++)
        if (line.charAt(c) == '\'')
          inQuote = !inQuote;
      if (!inQuote && trimmed.endsWith(";") && !_isPlsql(current.toString() + line))
      {
        current.append(line.substring(0, line.lastIndexOf(';')));
        _addStatement(statements, current);
      }
      else
      {
        current.append(line).append('\n');
      }
    }
    _addStatement(statements, current);
    return statements;
  }

  /** PL/SQL units end with "/", not with their last ';'. */
  private static boolean _isPlsql(String text)
  {
    String t = text.trim().toUpperCase();
    if (t.startsWith("BEGIN") || t.startsWith("DECLARE"))
      return true;
    if (!t.startsWith("CREATE"))
      return false;
    String head = (t.length() > 200) ? t.substring(0, 200) : t;
    return head.indexOf(" TRIGGER ") >= 0 || head.indexOf(" PROCEDURE ") >= 0
           || head.indexOf(" FUNCTION ") >= 0 || head.indexOf(" PACKAGE ") >= 0
           || head.indexOf(" TYPE BODY ") >= 0;
  }

  private static void _addStatement(Vector statements, StringBuffer current)
  {
    String s = current.toString().trim();
    if (s.length() > 0)
      statements.add(s);
    current.setLength(0);
  }

  static final Category s_log = Category.getInstance(XMLAccessor.class.getName());
}
