package oracle.sysman.db.gefcore.pojo.uibean;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.gefcommon.pojo.util.GefConstants;
import oracle.sysman.db.gefcore.pojo.bean.GefCredential;
import oracle.sysman.db.gefcore.pojo.restutil.ETLDashboardUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * One parent row of a dashboard tree table: an analytic type (identified by its id and name, which
 * define equality) with its row attributes and the child rows added to it. The children can be
 * returned as they are, or grouped one level deeper by the value of one of their attributes (e.g.
 * the group a source was added through).
 */
public class JsonTreeConverter
{
  private static final Logger s_log = Logger.getLogger(JsonTreeConverter.class);

  private final String m_analyticId;
  private final String m_analyticTypeName;
  private final JSONObject m_jsonObj;
  private final List<JSONObject> m_children = new ArrayList<JSONObject>();

  public JsonTreeConverter(String analyticId, String analyticTypeName, JSONObject jsonObj)
  {
    m_analyticId = analyticId;
    m_analyticTypeName = analyticTypeName;
    m_jsonObj = jsonObj;
  }

  public String getAnalyticId()
  {
    return m_analyticId;
  }

  public String getAnalyticTypeName()
  {
    return m_analyticTypeName;
  }

  /** The attributes of this parent row. */
  public JSONObject getjsonobj()
  {
    return m_jsonObj;
  }

  public void add_children(JSONObject child)
  {
    m_children.add(child);
  }

  /**
   * The child rows, each as {"attr": row, "children": []}.
   */
  public JSONArray getChildren() throws JSONException
  {
    JSONArray arr = new JSONArray();
    for (JSONObject child : m_children)
    {
      arr.put(node(child, new JSONArray()));
    }
    return arr;
  }

  /**
   * The child rows grouped by the value of groupKey, in the order the values first appear: rows
   * with an empty value stay at this level, the others go under one row per value whose attributes
   * are those of its first row with only the group value kept (in target_name).
   */
  public JSONArray getChildren(String groupKey) throws JSONException
  {
    JSONArray arr = new JSONArray();
    Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
    Map<String, JSONObject> groupAttrs = new LinkedHashMap<String, JSONObject>();
    for (JSONObject child : m_children)
    {
      String group = child.optString(groupKey, "");
      if (group == null || group.length() == 0)
      {
        arr.put(node(child, new JSONArray()));
        continue;
      }
      JSONArray members = groups.get(group);
      if (members == null)
      {
        members = new JSONArray();
        groups.put(group, members);
        JSONObject attr = new JSONObject();
        attr.put("target_name", group);
        attr.put("target_type", "");
        attr.put(groupKey, group);
        attr.put("analytic_id", m_analyticId);
        attr.put("analytic_type_name", m_analyticTypeName);
        groupAttrs.put(group, attr);
      }
      members.put(node(child, new JSONArray()));
    }
    for (Map.Entry<String, JSONArray> e : groups.entrySet())
    {
      arr.put(node(groupAttrs.get(e.getKey()), e.getValue()));
    }
    return arr;
  }

  /**
   * The state of the analytic type's object storage bridge: GefConstants.ACTIVE when an active
   * OCI bridge is set up for it, else GefConstants.INACTIVE (also when it cannot be read).
   */
  public int getOciStatus()
  {
    Connection conn = null;
    try
    {
      conn = ETLDashboardUtils.getRepConnection();
      List<GefCredential> bridges = GefDbApi.getOCIBridge(conn, m_analyticId);
      return bridges != null && !bridges.isEmpty() ? GefConstants.ACTIVE : GefConstants.INACTIVE;
    }
    catch (Exception e)
    {
      s_log.severe("Could not read the OCI bridge of analytic " + m_analyticId, e);
      return GefConstants.INACTIVE;
    }
  }

  private static JSONObject node(JSONObject attr, JSONArray children) throws JSONException
  {
    JSONObject n = new JSONObject();
    n.put("attr", attr);
    n.put("children", children);
    return n;
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof JsonTreeConverter))
    {
      return false;
    }
    JsonTreeConverter other = (JsonTreeConverter) o;
    return eq(m_analyticId, other.m_analyticId) && eq(m_analyticTypeName, other.m_analyticTypeName);
  }

  @Override
  public int hashCode()
  {
    return (m_analyticId == null ? 0 : m_analyticId.hashCode()) * 31
      + (m_analyticTypeName == null ? 0 : m_analyticTypeName.hashCode());
  }

  private static boolean eq(String a, String b)
  {
    return a == null ? b == null : a.equals(b);
  }
}
