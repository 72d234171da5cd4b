package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.DBTableKeyBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ObjectInfoBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ReferentialRelationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveInfoBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveTypeBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TableInfoBean;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an application data model (DDRM) XML document into an ADMBean. It is registered with a
 * ParseManager for the DDRM element, or used as the content handler of the whole document.
 *
 * <pre>
 * DDRM [META_VER, PROD_VER]
 *   NAME, APP_SUITE_NAME, VERSION_INFO, SOURCE, DESCRIPTION
 *   TABLE_TYPE*                      table types of the model
 *   SENSITIVE_TYPE* [IS_SYS_DEFINED]
 *     NAME, OWNER, COL_NAME_PATTERN, COL_COMMENT_PATTERN, DATA_REGEX, DESCRIPTION, OPERATOR
 *   APPLICATION*
 *     NAME, SHORT_NAME, SCHEMA_NAME, SOURCE, DESCRIPTION
 *     TABLE_INFO*                    NAME, TYPE, COMMENT, SOURCE
 *     OBJECT_INFO*                   NAME, OBJECT_TYPE, TYPE, BASE_TABLE_NAME, COMMENT, SOURCE
 *     SENSITIVE_INFO*                SHORT_NAME, TABLE_NAME, OBJECT_NAME, OBJECT_TYPE, COLUMN+,
 *                                    OBJ_COLUMN*, TYPE, STATUS, COMMENT, SOURCE
 *     REF_RELATION*                  TYPE, IS_DENORM, COMMENT, SOURCE,
 *       PRIMARY_KEY, FOREIGN_KEY     SHORT_NAME, TABLE_NAME, OBJECT_NAME, OBJECT_TYPE, COLUMN+, KEY_TYPE
 * </pre>
 * Every value may be given as a child element or as an attribute of the same name. Some names
 * used elsewhere for the same values are accepted too: TABLE and VIEW for TABLE_INFO and
 * OBJECT_INFO, PARENT_KEY and CHILD_KEY for the keys, the repository column names (COL_PATTERN,
 * APPL_SHORT_NAME, VIEW_TABLE_NAME ...), and a relationship given flat with PRI_SHORT_NAME,
 * PRI_TABLE_NAME, PRI_COLUMN, REF_SHORT_NAME, REF_TABLE_NAME and REF_COLUMN. Wrapper elements
 * (TABLES, SENSITIVE_INFOS ...) and unknown elements are passed over; empty values count as
 * absent.
 *
 * Values that the document leaves out are completed: a part without SOURCE takes the source set
 * with setSource; a sensitive column or key without SHORT_NAME belongs to its application; a
 * sensitive column without STATUS is sensitive ("1"); a key without KEY_TYPE is a primary key
 * group ("1") or a foreign key group ("2") by its side. Table and object types are collected as
 * the model's table types. Each relationship's keys are also recorded as keys of the model; a
 * relationship missing a key or a column is dropped and reported in getWarnings.
 *
 * The parts read are chosen when the handler is made (PARSE_* flags, combined with |); the
 * applications themselves are always read. The no-argument handler reads everything.
 */
public class ADMHandler extends DefaultHandler
{
  private static final Logger s_log = Logger.getLogger(ADMHandler.class.getName());

  /** Applications: name, short name, schema. Always read. */
  public static final int PARSE_APPLICATIONS = 1;
  /** Tables, other objects (editioning views) and table types. */
  public static final int PARSE_OBJECTS = 2;
  /** Referential relationships and their keys. */
  public static final int PARSE_REF_RELATIONS = 4;
  /** Sensitive columns and sensitive types. */
  public static final int PARSE_SENSITIVE = 8;
  /** Everything. */
  public static final int PARSE_ALL = PARSE_APPLICATIONS | PARSE_OBJECTS | PARSE_REF_RELATIONS | PARSE_SENSITIVE;

  private static final String EDITIONING_VIEW = "EDITIONING_VIEW";

  private final int m_parts;
  private String m_source = null;
  private Locator m_locator = null;

  private ADMBean m_admBean = null;
  private final ArrayList<String> m_warnings = new ArrayList<String>();

  // Open elements: names, and the text gathered directly inside each.
  private final ArrayList<String> m_names = new ArrayList<String>();
  private final ArrayList<StringBuilder> m_texts = new ArrayList<StringBuilder>();

  // Depth at which a part not read began; everything inside it is passed over. -1 when none.
  private int m_skipDepth = -1;

  // The parts being read; each is null when not open.
  private ApplicationBean m_app;
  private TableInfoBean m_table;
  private ObjectInfoBean m_object;
  private SensitiveInfoBean m_sensitive;
  private SensitiveTypeBean m_sensitiveType;
  private ReferentialRelationBean m_relation;
  private DBTableKeyBean m_key;
  private boolean m_keyIsPrimary;
  private int m_tableDepth, m_objectDepth, m_sensitiveDepth, m_sensitiveTypeDepth, m_relationDepth,
    m_keyDepth, m_appDepth, m_admDepth;

  // Relationships of the open application, added when it ends and its short name is sure.
  private final ArrayList<ReferentialRelationBean> m_appRelations = new ArrayList<ReferentialRelationBean>();
  // Relationships given outside an application, placed when the document ends.
  private final ArrayList<ReferentialRelationBean> m_looseRelations = new ArrayList<ReferentialRelationBean>();

  /** Reads every part of the document. */
  public ADMHandler()
  {
    this(PARSE_ALL);
  }

  /** Reads the parts given by the PARSE_* flags, and the applications. */
  public ADMHandler(int parts)
  {
    m_parts = parts | PARSE_APPLICATIONS;
  }

  /** The source of data given to the parts that do not name their own, e.g. DATA_DICTIONARY. */
  public void setSource(String source)
  {
    m_source = source;
  }

  public String getSource()
  {
    return m_source;
  }

  /** The model read, complete once the DDRM element has ended; null when no DDRM element was read. */
  public ADMBean getADMBean()
  {
    return m_admBean;
  }

  /** What was dropped or questionable in the document, one line each. */
  public ArrayList<String> getWarnings()
  {
    return m_warnings;
  }

  @Override
  public void setDocumentLocator(Locator locator)
  {
    m_locator = locator;
  }

  // ---------------------------------------------------------------------------
  // SAX events
  // ---------------------------------------------------------------------------

  @Override
  public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
  {
    String name = ParseManager.baseName(localName, qName).toUpperCase(Locale.US);
    m_names.add(name);
    m_texts.add(new StringBuilder());
    int depth = m_names.size();
    if (m_skipDepth >= 0)
    {
      return;
    }

    if (m_admBean == null)
    {
      if (!"DDRM".equals(name))
      {
        return;
      }
      m_admBean = new ADMBean();
      m_admDepth = depth;
      m_admBean.setMetaVersion(attr(atts, "META_VER"));
      m_admBean.setProductVersion(attr(atts, "PROD_VER"));
      return;
    }
    if (m_admDepth == 0)
    {
      // The model's element has ended; whatever follows is not part of it.
      return;
    }

    if (startPart(name, depth))
    {
      // Attributes of a part's element are values of that part.
      for (int i = 0; atts != null && i < atts.getLength(); i++)
      {
        String attName = ParseManager.baseName(atts.getLocalName(i), atts.getQName(i)).toUpperCase(Locale.US);
        value(attName, atts.getValue(i), false);
      }
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    if (m_names.isEmpty())
    {
      return;
    }
    int depth = m_names.size();
    String name = m_names.remove(depth - 1);
    String text = m_texts.remove(depth - 1).toString().trim();
    if (m_skipDepth >= 0)
    {
      if (depth == m_skipDepth)
      {
        m_skipDepth = -1;
      }
      return;
    }
    if (m_admBean == null || m_admDepth == 0)
    {
      return;
    }
    if (!endPart(depth, text))
    {
      value(name, text, true);
    }
  }

  @Override
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    if (!m_texts.isEmpty())
    {
      m_texts.get(m_texts.size() - 1).append(ch, start, length);
    }
  }

  // ---------------------------------------------------------------------------
  // Parts
  // ---------------------------------------------------------------------------

  /**
   * Opens the part this element starts, if it starts one. Returns true when a part was opened;
   * a part not read starts the pass-over.
   */
  private boolean startPart(String name, int depth)
  {
    boolean inDetail = (m_table != null || m_object != null || m_sensitive != null || m_relation != null ||
                        m_sensitiveType != null);

    if (m_relation != null && m_key == null)
    {
      Boolean primary = keySide(name);
      if (primary != null)
      {
        m_key = new DBTableKeyBean();
        m_keyIsPrimary = primary.booleanValue();
        m_keyDepth = depth;
        return true;
      }
    }
    if (inDetail)
    {
      return false;
    }

    if ("APPLICATION".equals(name) && m_app == null)
    {
      m_app = new ApplicationBean();
      m_appDepth = depth;
      return true;
    }
    if ("SENSITIVE_TYPE".equals(name) && m_app == null)
    {
      if (!reads(PARSE_SENSITIVE))
      {
        m_skipDepth = depth;
        return false;
      }
      m_sensitiveType = new SensitiveTypeBean();
      m_sensitiveTypeDepth = depth;
      return true;
    }
    if (isRelation(name))
    {
      if (!reads(PARSE_REF_RELATIONS))
      {
        m_skipDepth = depth;
        return false;
      }
      m_relation = new ReferentialRelationBean();
      m_relationDepth = depth;
      return true;
    }
    if (m_app == null)
    {
      return false;
    }
    if ("TABLE_INFO".equals(name) || "TABLE".equals(name))
    {
      if (!reads(PARSE_OBJECTS))
      {
        m_skipDepth = depth;
        return false;
      }
      m_table = new TableInfoBean();
      m_tableDepth = depth;
      return true;
    }
    if ("OBJECT_INFO".equals(name) || "VIEW_INFO".equals(name) || "VIEW".equals(name) || EDITIONING_VIEW.equals(name))
    {
      if (!reads(PARSE_OBJECTS))
      {
        m_skipDepth = depth;
        return false;
      }
      m_object = new ObjectInfoBean();
      if (!"OBJECT_INFO".equals(name))
      {
        m_object.setObjectType(EDITIONING_VIEW);
      }
      m_objectDepth = depth;
      return true;
    }
    if ("SENSITIVE_INFO".equals(name) || "SENSITIVE_COLUMN".equals(name))
    {
      if (!reads(PARSE_SENSITIVE))
      {
        m_skipDepth = depth;
        return false;
      }
      m_sensitive = new SensitiveInfoBean();
      m_sensitiveDepth = depth;
      return true;
    }
    return false;
  }

  /** Closes the part that ends at this depth, if one does; returns true when one did. */
  private boolean endPart(int depth, String text)
  {
    if (m_key != null && depth == m_keyDepth)
    {
      endKey();
      return true;
    }
    if (m_relation != null && depth == m_relationDepth)
    {
      endRelation();
      return true;
    }
    if (m_table != null && depth == m_tableDepth)
    {
      endTable(text);
      return true;
    }
    if (m_object != null && depth == m_objectDepth)
    {
      endObject(text);
      return true;
    }
    if (m_sensitive != null && depth == m_sensitiveDepth)
    {
      endSensitive();
      return true;
    }
    if (m_sensitiveType != null && depth == m_sensitiveTypeDepth)
    {
      endSensitiveType();
      return true;
    }
    if (m_app != null && depth == m_appDepth)
    {
      endApplication();
      return true;
    }
    if (depth == m_admDepth)
    {
      endModel();
      return true;
    }
    return false;
  }

  private void endKey()
  {
    DBTableKeyBean key = m_key;
    m_key = null;
    if (m_keyIsPrimary)
    {
      m_relation.setPKey(key);
    }
    else
    {
      m_relation.setFKey(key);
    }
  }

  private void endRelation()
  {
    ReferentialRelationBean relation = m_relation;
    m_relation = null;
    if (relation.getSourceOfData() == null)
    {
      relation.setSourceOfData(m_source);
    }
    DBTableKeyBean pKey = relation.getPKey();
    DBTableKeyBean fKey = relation.getFKey();
    if (pKey == null || fKey == null || pKey.getColumnGroup().isEmpty() || fKey.getColumnGroup().isEmpty() ||
        pKey.getTableOrObjectName() == null || fKey.getTableOrObjectName() == null)
    {
      warn("Referential relation without both keys, their objects and their columns dropped: " +
           relation.toStringShort());
      return;
    }
    if (pKey.getColumnGroup().size() != fKey.getColumnGroup().size())
    {
      warn("Referential relation whose keys differ in number of columns: " + relation.toStringShort());
    }
    if (m_app != null)
    {
      m_appRelations.add(relation);
    }
    else
    {
      m_looseRelations.add(relation);
    }
  }

  /** Fills in what the document left out of a key. */
  private void completeKey(DBTableKeyBean key, String type, String appShortName, String source)
  {
    if (key.getShortName() == null)
    {
      key.setShortName(appShortName);
    }
    if (key.getType() == null)
    {
      key.setType(type);
    }
    if (key.getSourceOfData() == null)
    {
      key.setSourceOfData(source);
    }
    if (key.getObjectType() == null && key.getTableName() == null && key.getObjectName() != null)
    {
      key.setObjectType(EDITIONING_VIEW);
    }
  }

  /** Adds the relationship to the application and its keys to the model. */
  private void addRelation(ApplicationBean app, ReferentialRelationBean relation)
  {
    app.addReferentialRelationship(relation);
    m_admBean.addDBKey(relation.getPKey());
    m_admBean.addDBKey(relation.getFKey());
  }

  private void endTable(String text)
  {
    TableInfoBean table = m_table;
    m_table = null;
    if (table.getName() == null && text.length() > 0)
    {
      table.setName(text);
    }
    if (table.getName() == null)
    {
      warn("Table without a name dropped in application " + m_app.getShortName());
      return;
    }
    if (table.getSourceOfData() == null)
    {
      table.setSourceOfData(m_source);
    }
    m_admBean.addTableType(table.getType());
    m_app.addTableInfo(table);
  }

  private void endObject(String text)
  {
    ObjectInfoBean object = m_object;
    m_object = null;
    if (object.getName() == null && text.length() > 0)
    {
      object.setName(text);
    }
    if (object.getName() == null)
    {
      warn("Object without a name dropped in application " + m_app.getShortName());
      return;
    }
    if (object.getSourceOfData() == null)
    {
      object.setSourceOfData(m_source);
    }
    m_admBean.addTableType(object.getType());
    m_app.addObjectInfo(object);
  }

  private void endSensitive()
  {
    SensitiveInfoBean column = m_sensitive;
    m_sensitive = null;
    if (column.getShortName() == null)
    {
      column.setShortName(m_app.getShortName());
    }
    if (column.getStatus() == null)
    {
      column.setStatus(SensitiveInfoBean.STATUS_SENSITIVE);
    }
    if (column.getSourceOfData() == null)
    {
      column.setSourceOfData(m_source);
    }
    if (column.getObjectType() == null && column.getTableName() == null && column.getObjectName() != null)
    {
      column.setObjectType(EDITIONING_VIEW);
    }
    if (column.getTableOrObjectName() == null || column.getColumnGroup().isEmpty())
    {
      warn("Sensitive column without its table or column dropped: " + column.toStringShort());
      return;
    }
    m_app.addSensitiveInfo(column);
  }

  private void endSensitiveType()
  {
    SensitiveTypeBean type = m_sensitiveType;
    m_sensitiveType = null;
    if (type.getName() == null)
    {
      warn("Sensitive type without a name dropped");
      return;
    }
    m_admBean.addSensitiveType(type);
  }

  private void endApplication()
  {
    ApplicationBean app = m_app;
    m_app = null;
    if (app.getShortName() == null)
    {
      app.setShortName(app.getAppName());
    }
    if (app.getAppName() == null)
    {
      app.setAppName(app.getShortName());
    }
    if (app.getShortName() == null)
    {
      warn("Application without a name or short name dropped");
      m_appRelations.clear();
      return;
    }
    if (app.getSourceOfData() == null)
    {
      app.setSourceOfData(m_source);
    }
    // Parts read before the short name was known take it now.
    for (SensitiveInfoBean column : app.getSensitiveInfo())
    {
      if (column.getShortName() == null)
      {
        column.setShortName(app.getShortName());
      }
    }
    for (ReferentialRelationBean relation : m_appRelations)
    {
      completeKey(relation.getPKey(), DBTableKeyBean.TYPE_PRIMARY_KEY, app.getShortName(), relation.getSourceOfData());
      completeKey(relation.getFKey(), DBTableKeyBean.TYPE_FOREIGN_KEY, app.getShortName(), relation.getSourceOfData());
      addRelation(app, relation);
    }
    m_appRelations.clear();
    m_admBean.addApplication(app);
  }

  /** Places the relationships given outside any application with the application of their referenced key. */
  private void endModel()
  {
    m_admDepth = 0;
    for (ReferentialRelationBean relation : m_looseRelations)
    {
      ApplicationBean app = m_admBean.getApplication(relation.getPKey().getShortName());
      if (app == null)
      {
        app = m_admBean.getApplication(relation.getFKey().getShortName());
      }
      if (app == null)
      {
        warn("Referential relation of no application of the model dropped: " + relation.toStringShort());
        continue;
      }
      completeKey(relation.getPKey(), DBTableKeyBean.TYPE_PRIMARY_KEY, app.getShortName(), relation.getSourceOfData());
      completeKey(relation.getFKey(), DBTableKeyBean.TYPE_FOREIGN_KEY, app.getShortName(), relation.getSourceOfData());
      addRelation(app, relation);
    }
    m_looseRelations.clear();
  }

  // ---------------------------------------------------------------------------
  // Values
  // ---------------------------------------------------------------------------

  /**
   * Gives a value to the innermost open part. Element text applies to the part the element is
   * in; an attribute applies to the part its element opened. Empty values are ignored.
   */
  private void value(String name, String text, boolean fromElement)
  {
    if (text == null)
    {
      return;
    }
    text = text.trim();
    if (text.length() == 0)
    {
      return;
    }
    if (m_key != null)
    {
      keyValue(m_key, name, text);
    }
    else if (m_relation != null)
    {
      relationValue(name, text);
    }
    else if (m_table != null)
    {
      tableValue(name, text);
    }
    else if (m_object != null)
    {
      objectValue(name, text);
    }
    else if (m_sensitive != null)
    {
      sensitiveValue(name, text);
    }
    else if (m_sensitiveType != null)
    {
      sensitiveTypeValue(name, text);
    }
    else if (m_app != null)
    {
      applicationValue(name, text);
    }
    else
    {
      modelValue(name, text);
    }
  }

  private void modelValue(String name, String text)
  {
    if ("NAME".equals(name))
      m_admBean.setName(text);
    else if ("APP_SUITE_NAME".equals(name) || "APPSUITE_NAME".equals(name))
      m_admBean.setAppSuiteName(text);
    else if ("VERSION_INFO".equals(name))
      m_admBean.setVersionInfo(text);
    else if ("SOURCE".equals(name) || "OPS_NAME".equals(name))
      m_admBean.setSourceOfData(text);
    else if (isComment(name))
      m_admBean.setUserComment(text);
    else if ("TABLE_TYPE".equals(name))
    {
      if (reads(PARSE_OBJECTS))
        m_admBean.addTableType(text);
    }
  }

  private void applicationValue(String name, String text)
  {
    if ("NAME".equals(name) || "APP_NAME".equals(name) || "APPL_NAME".equals(name))
      m_app.setAppName(text);
    else if ("SHORT_NAME".equals(name) || "APP_SHORT_NAME".equals(name) || "APPL_SHORT_NAME".equals(name))
      m_app.setShortName(text);
    else if ("SCHEMA_NAME".equals(name) || "SCHEMA".equals(name))
      m_app.setSchemaName(text);
    else if ("SOURCE".equals(name) || "OPS_NAME".equals(name))
      m_app.setSourceOfData(text);
    else if (isComment(name))
      m_app.setUserComment(text);
  }

  private void tableValue(String name, String text)
  {
    if ("NAME".equals(name) || "TABLE_NAME".equals(name))
      m_table.setName(text);
    else if ("TYPE".equals(name) || "TABLE_TYPE".equals(name))
      m_table.setType(text);
    else if ("SOURCE".equals(name) || "OPS_NAME".equals(name))
      m_table.setSourceOfData(text);
    else if (isComment(name))
      m_table.setUserComment(text);
    else if ("ID".equals(name))
      m_table.setId(text);
  }

  private void objectValue(String name, String text)
  {
    if ("NAME".equals(name) || "OBJECT_NAME".equals(name) || "VIEW_NAME".equals(name))
      m_object.setName(text);
    else if ("OBJECT_TYPE".equals(name))
      m_object.setObjectType(text.toUpperCase(Locale.US));
    else if ("TYPE".equals(name) || "VIEW_TYPE".equals(name) || "TABLE_TYPE".equals(name))
      m_object.setType(text);
    else if ("BASE_TABLE_NAME".equals(name) || "VIEW_TABLE_NAME".equals(name) || "TABLE_NAME".equals(name) ||
             "BASE_TABLE".equals(name))
      m_object.setBaseTableName(text);
    else if ("SOURCE".equals(name) || "OPS_NAME".equals(name))
      m_object.setSourceOfData(text);
    else if (isComment(name))
      m_object.setUserComment(text);
    else if ("ID".equals(name))
      m_object.setId(text);
  }

  private void sensitiveValue(String name, String text)
  {
    if ("SHORT_NAME".equals(name) || "APP_SHORT_NAME".equals(name) || "AS_NAME".equals(name))
      m_sensitive.setShortName(text);
    else if ("TABLE_NAME".equals(name) || "TABLE".equals(name))
      m_sensitive.setTableName(text);
    else if ("OBJECT_NAME".equals(name) || "VIEW_NAME".equals(name))
      m_sensitive.setObjectName(text);
    else if ("OBJECT_TYPE".equals(name))
      m_sensitive.setObjectType(text.toUpperCase(Locale.US));
    else if ("COLUMN".equals(name) || "COLUMN_NAME".equals(name) || "COL_NAME".equals(name))
      m_sensitive.addColumn(text);
    else if ("OBJ_COLUMN".equals(name) || "VIEW_COLUMN".equals(name) || "OBJECT_COLUMN".equals(name))
      m_sensitive.addObjColumn(text);
    else if ("TYPE".equals(name) || "TYPE_NAME".equals(name) || "SENSITIVE_TYPE".equals(name))
      m_sensitive.setTypeName(text);
    else if ("STATUS".equals(name))
      m_sensitive.setStatus(text);
    else if ("SOURCE".equals(name) || "OPS_NAME".equals(name))
      m_sensitive.setSourceOfData(text);
    else if (isComment(name))
      m_sensitive.setUserComment(text);
  }

  private void sensitiveTypeValue(String name, String text)
  {
    if ("NAME".equals(name))
      m_sensitiveType.setName(text);
    else if ("OWNER".equals(name) || "TYPE_OWNER".equals(name))
      m_sensitiveType.setOwner(text);
    else if ("IS_SYS_DEFINED".equals(name))
      m_sensitiveType.setIsSysDefined(text);
    else if ("COL_NAME_PATTERN".equals(name) || "COL_PATTERN".equals(name))
      m_sensitiveType.setColNamePattern(text);
    else if ("COL_COMMENT_PATTERN".equals(name) || "COM_PATTERN".equals(name))
      m_sensitiveType.setColCommentPattern(text);
    else if ("DATA_REGEX".equals(name) || "DATA_PATTERN".equals(name))
      m_sensitiveType.setDataRegex(text);
    else if ("OPERATOR".equals(name) || "FLAGS".equals(name))
      m_sensitiveType.setOperatorId(text);
    else if (isComment(name))
      m_sensitiveType.setUserComment(text);
  }

  private void relationValue(String name, String text)
  {
    if ("TYPE".equals(name) || "REF_REL_TYPE".equals(name))
      m_relation.setType(text);
    else if ("IS_DENORM".equals(name))
      m_relation.setIsDenorm(text);
    else if ("SOURCE".equals(name) || "OPS_NAME".equals(name))
      m_relation.setSourceOfData(text);
    else if (isComment(name))
      m_relation.setUserComment(text);
    else if (name.startsWith("PRI_") || name.startsWith("PARENT_"))
      keyValue(relationKey(true), name.substring(name.indexOf('_') + 1), text);
    else if (name.startsWith("REF_") || name.startsWith("CHILD_"))
      keyValue(relationKey(false), name.substring(name.indexOf('_') + 1), text);
  }

  /** The relationship's key of this side, made when first needed (flat form). */
  private DBTableKeyBean relationKey(boolean primary)
  {
    DBTableKeyBean key = primary ? m_relation.getPKey() : m_relation.getFKey();
    if (key == null)
    {
      key = new DBTableKeyBean();
      if (primary)
        m_relation.setPKey(key);
      else
        m_relation.setFKey(key);
    }
    return key;
  }

  private void keyValue(DBTableKeyBean key, String name, String text)
  {
    if ("SHORT_NAME".equals(name) || "APP_SHORT_NAME".equals(name) || "AS_NAME".equals(name))
      key.setShortName(text);
    else if ("TABLE_NAME".equals(name) || "TABLE".equals(name))
      key.setTableName(text);
    else if ("OBJECT_NAME".equals(name) || "VIEW_NAME".equals(name))
      key.setObjectName(text);
    else if ("OBJECT_TYPE".equals(name))
      key.setObjectType(text.toUpperCase(Locale.US));
    else if ("COLUMN".equals(name) || "COLUMN_NAME".equals(name) || "COL_NAME".equals(name))
      key.addColumn(text);
    else if ("KEY_TYPE".equals(name) || "GRP_TYPE".equals(name) || "TYPE".equals(name))
      key.setType(text);
    else if ("SCHEMA_NAME".equals(name))
      key.setSchemaName(text);
    else if ("APP_NAME".equals(name))
      key.setAppName(text);
  }

  // ---------------------------------------------------------------------------
  // Helpers
  // ---------------------------------------------------------------------------

  private boolean reads(int part)
  {
    return (m_parts & part) != 0;
  }

  private static boolean isRelation(String name)
  {
    return "REF_RELATION".equals(name) || "REFERENTIAL_RELATION".equals(name) ||
      "REF_RELATIONSHIP".equals(name) || "REFERENTIAL_RELATIONSHIP".equals(name);
  }

  /** TRUE for an element naming the referenced key, FALSE for the referencing key, else null. */
  private static Boolean keySide(String name)
  {
    if ("PRIMARY_KEY".equals(name) || "PARENT_KEY".equals(name) || "REFERENCED_KEY".equals(name) ||
        "PKEY".equals(name) || "PRI_KEY".equals(name))
    {
      return Boolean.TRUE;
    }
    if ("FOREIGN_KEY".equals(name) || "CHILD_KEY".equals(name) || "DEPENDENT_KEY".equals(name) ||
        "REFERENCING_KEY".equals(name) || "FKEY".equals(name) || "REF_KEY".equals(name))
    {
      return Boolean.FALSE;
    }
    return null;
  }

  private static boolean isComment(String name)
  {
    return "COMMENT".equals(name) || "DESCRIPTION".equals(name) || "USER_COMMENT".equals(name);
  }

  private static String attr(Attributes atts, String name)
  {
    if (atts == null)
    {
      return null;
    }
    for (int i = 0; i < atts.getLength(); i++)
    {
      String attName = ParseManager.baseName(atts.getLocalName(i), atts.getQName(i));
      if (name.equalsIgnoreCase(attName))
      {
        return atts.getValue(i);
      }
    }
    return null;
  }

  private void warn(String message)
  {
    String where = (m_locator != null) ? "line " + m_locator.getLineNumber() + ": " : "";
    m_warnings.add(where + message);
    s_log.log(Level.FINE, where + message);
  }
}
