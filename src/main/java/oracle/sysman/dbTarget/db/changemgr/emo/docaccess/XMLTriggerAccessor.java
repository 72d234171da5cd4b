package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.util.HashMap;

import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Accessor of a trigger's SXML document (/TRIGGER): timing (BEFORE, AFTER, INSTEAD OF), the
 * DML events with the update columns, the object it is defined on (ON_TABLE, ON_VIEW, or a
 * schema or database for system triggers), FOR EACH ROW with the REFERENCING names, the WHEN
 * condition, the enabled state and the PL/SQL body.
 */
public class XMLTriggerAccessor extends XMLSchemaObjAccessor
{
  public static final short BEFORE_TRIGGER = 0;
  public static final short AFTER_TRIGGER = 1;
  public static final short INSTEADOF_TRIGGER = 2;

  private static final String X_ON_OBJECT =
    "(.//sxml:ON_TABLE | .//sxml:ON_VIEW | .//sxml:ON_OBJECT | .//sxml:ON_NESTED_TABLE)[1]";

  protected XMLTriggerAccessor()
  {
  }

  protected XMLTriggerAccessor(XMLNode xmlNode, XMLAccessorClient client) throws XMLAccessorException
  {
    super(xmlNode, client);
  }

  protected String getTypePathElement()
  {
    return "TRIGGER";
  }

  protected int getObjType()
  {
    return XMLAccessorClient.CM_OBJTYPE_TRIGGER;
  }

  public String getSchemaName()
  {
    return getSchema();
  }

  public void setObjectName(String name)
  {
    setTextValue(X_NAME, name);
  }

  private String _timingText()
  {
    String t = selectTextValue("(sxml:TRIGGER_TYPE | sxml:TIMING | .//sxml:TIMING)[1]");
    return (t == null) ? "" : t.toUpperCase();
  }

  /** BEFORE_TRIGGER, AFTER_TRIGGER or INSTEADOF_TRIGGER. */
  public short getBeforeAfterInsteadof()
  {
    String t = _timingText();
    if (t.indexOf("INSTEAD") >= 0 || nodeExists(".//sxml:INSTEAD_OF"))
      return INSTEADOF_TRIGGER;
    if (t.indexOf("AFTER") >= 0 || nodeExists(".//sxml:AFTER"))
      return AFTER_TRIGGER;
    return BEFORE_TRIGGER;
  }

  /** The triggering events, e.g. "INSERT OR UPDATE". */
  public String getUpdateInsertDelete()
  {
    StringBuffer events = new StringBuffer();
    String[] names = { "INSERT", "UPDATE", "DELETE" };
    String listed = selectTextValue("(sxml:TRIGGERING_EVENT | .//sxml:EVENT)[1]");
    for (int i = 0; i < names.length; i++)
    {
      boolean has = nodeExists(".//sxml:" + names[i])
                    || (listed != null && listed.toUpperCase().indexOf(names[i]) >= 0);
      if (has)
      {
        if (events.length() > 0)
          events.append(" OR ");
        events.append(names[i]);
      }
    }
    if (events.length() == 0 && listed != null)
      return listed;
    return (events.length() == 0) ? null : events.toString();
  }

  /** The columns of an UPDATE OF trigger, comma separated. */
  public String getColumnList()
  {
    NodeList cols = selectNodes(".//sxml:UPDATE/" + X_COLUMN_LIST);
    if (cols == null || cols.getLength() == 0)
      return null;
    StringBuffer list = new StringBuffer();
    for (int i = 0; i < cols.getLength(); i++)
    {
      String name = selectTextValue((XMLNode) cols.item(i), X_NAME);
      if (name == null)
        continue;
      if (list.length() > 0)
        list.append(',');
      list.append(name);
    }
    return list.toString();
  }

  private String _onKind()
  {
    XMLNode on = getNode(X_ON_OBJECT);
    if (on != null)
    {
      String name = (on.getLocalName() != null) ? on.getLocalName() : on.getNodeName();
      return name.startsWith("ON_") ? name.substring(3).replace('_', ' ') : name;
    }
    if (nodeExists(".//sxml:ON_DATABASE") || nodeExists(".//sxml:DATABASE"))
      return "DATABASE";
    if (nodeExists(".//sxml:ON_SCHEMA"))
      return "SCHEMA";
    return null;
  }

  /** TABLE, VIEW, SCHEMA or DATABASE. */
  public String getOnObjectType()
  {
    return _onKind();
  }

  public String getOnSchema()
  {
    String s = selectTextValue(X_ON_OBJECT + "/sxml:SCHEMA");
    return (s != null) ? s : selectTextValue(".//sxml:ON_SCHEMA/sxml:SCHEMA");
  }

  public String getOnObject()
  {
    return selectTextValue(X_ON_OBJECT + "/sxml:NAME");
  }

  public void setOnObject(String name)
  {
    XMLNode on = getNode(X_ON_OBJECT);
    if (on != null)
      setTextValue(X_ON_OBJECT + "/sxml:NAME", name);
  }

  public boolean isForEachRow()
  {
    return nodeExists(".//sxml:FOR_EACH_ROW");
  }

  public String getOldRef()
  {
    return selectTextValue("(.//sxml:REFERENCING/sxml:OLD)[1]");
  }

  public String getNewRef()
  {
    return selectTextValue("(.//sxml:REFERENCING/sxml:NEW)[1]");
  }

  public String getCondition()
  {
    return selectTextValue("(.//sxml:WHEN | .//sxml:CONDITION)[1]");
  }

  public boolean isEnable()
  {
    if (nodeExists("sxml:DISABLE") || nodeExists(".//sxml:DISABLED"))
      return false;
    String status = selectTextValue("(sxml:STATUS | sxml:ENABLED)[1]");
    return status == null || status.startsWith("ENABLE") || status.startsWith("Y");
  }

  public boolean getEnabled()
  {
    return isEnable();
  }

  /** The PL/SQL block of the trigger. */
  public String getTriggerBody()
  {
    return selectTextValue("(sxml:PLSQL_BLOCK | sxml:BODY | .//sxml:PLSQL_BLOCK)[1]");
  }

  /** The complete source, when the document has it; else the body. */
  public String getSource()
  {
    String source = selectTextValue("(sxml:SOURCE | .//sxml:SOURCE_TEXT)[1]");
    return (source != null) ? source : getTriggerBody();
  }

  public void applySchemaMap(HashMap schemaMap, int changeMode)
  {
    String onSchema = selectTextValue(X_ON_OBJECT + "/sxml:SCHEMA");
    if (onSchema != null && schemaMap.containsKey(onSchema))
      setTextValue(X_ON_OBJECT + "/sxml:SCHEMA", (String) schemaMap.get(onSchema), changeMode);
    super.applySchemaMap(schemaMap, changeMode);
  }

  public String toString()
  {
    return super.toString() + "  On: " + nin(getOnSchema()) + "." + nin(getOnObject()) + "\n"
           + "  Events: " + nin(getUpdateInsertDelete()) + "\n";
  }
}
