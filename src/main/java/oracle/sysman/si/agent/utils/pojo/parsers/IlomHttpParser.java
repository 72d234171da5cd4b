package oracle.sysman.si.agent.utils.pojo.parsers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.http.HttpExec;
import oracle.sysman.si.agent.utils.pojo.http.HttpExecFactory;
import oracle.sysman.si.agent.utils.pojo.http.HttpExecRequest;
import oracle.sysman.si.agent.utils.pojo.http.HttpExecResponse;
import oracle.sysman.si.agent.utils.pojo.result.Result;

/**
 * Reads the ILOM target tree through the ILOM REST interface and hands the targets on in the
 * shapes the SSH (SDM) parser uses: a {@link Properties} per target, holding its properties and
 * its path under {@link #COMPONENT_NAME_KEY}, maps of them keyed by path, or {@link Result}s with
 * one row per target (its path in the "Target" column, its properties in the others).
 * <p>
 * The REST interface mirrors the CLI tree. {@code GET /rest/v1<target>} answers a JSON object
 * describing the target: its path ("Target"), its properties (the "Properties" object, or the
 * plain members of the object) and the names of its child targets ("Targets");
 * {@code GET /rest/v1<target>/collection} answers the target and every target below it, as a
 * JSON array or as the array member of an object. Requests carry the session token of the
 * target (the TokenID dynamic property) in the {@code X-Rest-Token} header and go through the
 * HTTP fetchlet, so results are cached for the collection and can be recorded.
 */
public class IlomHttpParser
{
  private static final Logger logger = LoggerFactory.getLogger(IlomHttpParser.class);

  public static final String COMPONENT_NAME_KEY = IlomSDMParser.COMPONENT_NAME_KEY;

  /** Column of the target path in the results. */
  public static final String TARGET_COLUMN = "Target";
  /** Column of the child target names in {@link #getSysMBTargets()}. */
  public static final String TARGETS_COLUMN = "Targets";

  private static final String REST_ROOT = "rest/v1";
  private static final String COLLECTION = "/collection";
  private static final String AUTH_TOKEN_NAME = "X-Rest-Token";
  private static final String TOKEN_ID = "TokenID";
  private static final String DYNAMIC_TOKEN_ID = "bean.dynamic.property.TokenID";
  private static final String DISPATCH_URL = "dispatch.url";

  private static final String JSON_TARGET = "Target";
  private static final String JSON_PROPERTIES = "Properties";
  private static final String JSON_TARGETS = "Targets";
  private static final String[] JSON_MEMBER_KEYS = { "Members", "members", "Items", "items", "collection", "Collection" };

  /** Values the CLI shows for a property without value; such properties are left out. */
  private static final Pattern NO_VALUE = Pattern.compile("No Data|Not Available|Not Supported|");

  private final Properties requestEnv;
  private final HttpExec httpExec;

  public IlomHttpParser(Properties requestEnv)
  {
    this.requestEnv = requestEnv;
    this.httpExec = HttpExecFactory.createHttpFetchletExec(true);
  }

  // ------------------------------------------------------------------ generic target access

  /**
   * enabled / disabled as 1 / 0; null for any other value.
   */
  public static Integer getOptionToIntegerProperty(String value)
  {
    if (value == null)
    {
      return null;
    }
    String v = value.trim();
    if (v.equalsIgnoreCase("enabled"))
    {
      return 1;
    }
    if (v.equalsIgnoreCase("disabled"))
    {
      return 0;
    }
    return null;
  }

  /**
   * The properties of one target, or null when the target does not exist.
   */
  public Properties getTargetProperties(String path) throws FetchletException
  {
    Object json = get(toIlomTarget(path));
    if (!(json instanceof JSONObject))
    {
      return null;
    }
    JSONObject obj = (JSONObject) json;
    return toProperties(obj, targetOf(obj, toIlomTarget(path)));
  }

  /**
   * The names of the child targets of a target; empty when it has none or does not exist.
   */
  public List<String> getChildTargets(String path) throws FetchletException
  {
    List<String> children = new ArrayList<String>();
    Object json = get(toIlomTarget(path));
    if (!(json instanceof JSONObject))
    {
      return children;
    }
    Object targets = ((JSONObject) json).get(JSON_TARGETS);
    if (targets instanceof List)
    {
      for (Object t : (List<?>) targets)
      {
        String name = null;
        if (t instanceof JSONObject)
        {
          Object target = ((JSONObject) t).get(JSON_TARGET);
          name = target == null ? null : target.toString();
        }
        else if (t != null)
        {
          name = t.toString();
        }
        if (name != null && !name.trim().isEmpty())
        {
          name = name.trim();
          // a child may be given by its full path
          int slash = name.lastIndexOf('/');
          children.add(slash >= 0 ? name.substring(slash + 1) : name);
        }
      }
    }
    return children;
  }

  /**
   * The target and every target below it, keyed by path (insertion order of the answer); null
   * when the target does not exist.
   */
  public Map<String, Properties> getAllComponents(String path) throws FetchletException
  {
    String target = toIlomTarget(path);
    Object json = get(target + COLLECTION);
    List<JSONObject> members = membersOf(json);
    if (members == null)
    {
      return null;
    }
    Map<String, Properties> map = new LinkedHashMap<String, Properties>();
    for (JSONObject member : members)
    {
      String memberTarget = targetOf(member, null);
      if (memberTarget == null)
      {
        continue;
      }
      map.put(memberTarget, toProperties(member, memberTarget));
    }
    return map;
  }

  /**
   * The targets below a target, without the target itself, keyed by path; null when the target
   * does not exist.
   */
  public Map<String, Properties> getComponents(String path) throws FetchletException
  {
    Map<String, Properties> map = getAllComponents(path);
    if (map != null)
    {
      map.remove(toIlomTarget(path));
    }
    return map;
  }

  /**
   * The targets below a target as a result: one row per target, with its path in the "Target"
   * column.
   */
  public Result getComponentDetails(String path) throws FetchletException
  {
    Map<String, Properties> map = getComponents(path);
    return map == null ? null : toResult(map.values());
  }

  // ------------------------------------------------------------------ service processor

  public Result getSPAlerts() throws FetchletException
  {
    Map<String, Properties> map = getAllComponents("/SP/alertmgmt/rules");
    return map == null ? null : toResult(map.values());
  }

  public Map<String, Properties> getSPServices() throws FetchletException
  {
    return getComponents("/SP/services");
  }

  public Map<String, Properties> getSPServiceSSHKeys() throws FetchletException
  {
    return getComponents("/SP/services/ssh/keys");
  }

  public Map<String, Properties> getSPClientsUserDomain() throws FetchletException
  {
    return filter(getComponents("/SP/clients"), "userdomains/");
  }

  public Map<String, Properties> getSPClientsDNSLoc() throws FetchletException
  {
    return filter(getComponents("/SP/clients"), "dnslocatorqueries/");
  }

  public Map<String, Properties> getSPClientGroups() throws FetchletException
  {
    return filter(getComponents("/SP/clients"), "groups/");
  }

  /**
   * The certificate targets (paths ending with "cert") below the given target, and the https
   * ssl target that holds the status of the https certificates.
   */
  public Map<String, Properties> getSPSecurityCert(String path) throws FetchletException
  {
    Map<String, Properties> map = getComponents(path);
    if (map == null)
    {
      return null;
    }
    Map<String, Properties> certs = new LinkedHashMap<String, Properties>();
    for (Map.Entry<String, Properties> e : map.entrySet())
    {
      if (e.getKey().endsWith("cert") || e.getKey().endsWith("/https/ssl"))
      {
        certs.put(e.getKey(), e.getValue());
      }
    }
    return certs;
  }

  /** /SP as a one row result. */
  public Result getSPDetails() throws FetchletException
  {
    return toSingleRowResult(getTargetProperties("/SP"));
  }

  /** /SP/network as a one row result. */
  public Result getSPNetworkDetails() throws FetchletException
  {
    return toSingleRowResult(getTargetProperties("/SP/network"));
  }

  /** The targets below /SP/network (interconnect, ipv6, test...). */
  public Map<String, Properties> getSPNetworkChildNodes() throws FetchletException
  {
    return getComponents("/SP/network");
  }

  // ------------------------------------------------------------------ system board

  /** The child targets of /SYS/MB, one row each, in the "Targets" column. */
  public Result getSysMBTargets() throws FetchletException
  {
    Map<String, Integer> columns = new LinkedHashMap<String, Integer>();
    columns.put(TARGETS_COLUMN, 0);
    Result result = new Result(columns);
    List<Result.Row> rows = new ArrayList<Result.Row>();
    for (String child : getChildTargets("/SYS/MB"))
    {
      rows.add(Result.createNewRow(Collections.<Object>singletonList(child), result));
    }
    result.fill(rows);
    return result;
  }

  /** The properties of /SYS/MB/&lt;name&gt;; empty when it does not exist. */
  public Properties getSysMBNetDetails(String name) throws FetchletException
  {
    Properties props = getTargetProperties("/SYS/MB/" + name);
    return props == null ? new Properties() : props;
  }

  /**
   * The MAC address of each host NIC, keyed by its short name (NET0...): the fru_macaddress
   * of the /SYS/MB/NETn targets, or else the mac_address of the host networking targets whose
   * location names the NIC.
   */
  public Map<String, String> getNICMacAddress() throws FetchletException
  {
    Map<String, String> macs = new HashMap<String, String>();
    for (String child : getChildTargets("/SYS/MB"))
    {
      if (!child.startsWith("NET"))
      {
        continue;
      }
      Properties props = getTargetProperties("/SYS/MB/" + child);
      String mac = props == null ? null : props.getProperty("fru_macaddress");
      if (mac != null && !mac.isEmpty() && !"-".equals(mac))
      {
        macs.put(child, mac);
      }
    }
    Map<String, Properties> nics = getComponents("/System/Networking/Ethernet_NICs");
    if (nics != null)
    {
      for (Properties nic : nics.values())
      {
        String location = nic.getProperty("location");
        String mac = nic.getProperty("mac_address");
        if (location == null || mac == null || "-".equals(mac))
        {
          continue;
        }
        int idx = location.lastIndexOf("NET");
        if (idx >= 0)
        {
          String name = location.substring(idx).split("[\\s(/]")[0];
          if (!macs.containsKey(name))
          {
            macs.put(name, mac);
          }
        }
      }
    }
    return macs;
  }

  // ------------------------------------------------------------------ system components

  public Result getSystemProperties() throws FetchletException
  {
    return toSingleRowResult(getTargetProperties("/System"));
  }

  public Result getSystemProcessorsTopLevel() throws FetchletException
  {
    return toSingleRowResult(getTargetProperties("/System/Processors"));
  }

  public Result getDiskSummary() throws FetchletException
  {
    return toSingleRowResult(getTargetProperties("/System/Storage"));
  }

  public Map<String, Properties> getCPUComponents() throws FetchletException
  {
    return getComponents("/System/Processors/CPUs");
  }

  public Map<String, Properties> getDiskComponents() throws FetchletException
  {
    return getComponents("/System/Storage/Disks");
  }

  public Map<String, Properties> getMemoryComponents() throws FetchletException
  {
    return getComponents("/System/Memory/DIMMs");
  }

  public Map<String, Properties> getPowerSupplyComponents() throws FetchletException
  {
    return getComponents("/System/Power/Power_Supplies");
  }

  public Map<String, Properties> getFanComponents() throws FetchletException
  {
    return getComponents("/System/Cooling/Fans");
  }

  /** "max" and "installed" CPU counts of /System/Processors. */
  public Properties getProcessorsInfo() throws FetchletException
  {
    return getSummaryCounts("/System/Processors");
  }

  /** "max" and "installed" DIMM counts of /System/Memory. */
  public Properties getMemoryInfo() throws FetchletException
  {
    return getSummaryCounts("/System/Memory");
  }

  /** "max" and "installed" power supply counts of /System/Power. */
  public Properties getPowerInfo() throws FetchletException
  {
    return getSummaryCounts("/System/Power");
  }

  /** "max" and "installed" fan counts of /System/Cooling. */
  public Properties getFanInfo() throws FetchletException
  {
    return getSummaryCounts("/System/Cooling");
  }

  /**
   * The legacy service processor targets: SP or SPM below /SYS/MB, else SP, SP0, SP1... below
   * /SYS.
   */
  public List<String> getLegacyServiceProcessors() throws FetchletException
  {
    List<String> targets = matchingChildren("/SYS/MB", "SPM?");
    if (targets.isEmpty())
    {
      targets = matchingChildren("/SYS", "SP[0-9]*");
    }
    return targets;
  }

  /**
   * The properties of the given legacy service processor targets, with the legacy FRU property
   * names turned into the SDM ones, keyed by target.
   */
  public Map<String, Properties> getSysSPDetails(List<String> targets) throws FetchletException
  {
    Map<String, Properties> map = new LinkedHashMap<String, Properties>();
    if (targets == null)
    {
      return map;
    }
    for (String target : targets)
    {
      Properties legacy = getTargetProperties(target);
      if (legacy != null)
      {
        map.put(target, toSDMProperties(target, legacy));
      }
    }
    return map;
  }

  /**
   * The health of the given legacy service processor targets ("component_path_name", "health",
   * "health_details"), keyed by target.
   */
  public Map<String, Properties> getSysSPFaults(List<String> targets) throws FetchletException
  {
    Map<String, Properties> map = new LinkedHashMap<String, Properties>();
    for (Map.Entry<String, Properties> e : getSysSPDetails(targets).entrySet())
    {
      Properties state = new Properties();
      state.setProperty(COMPONENT_NAME_KEY, e.getKey());
      String health = e.getValue().getProperty(IlomSDMConstants.PropertyKey.COMPONENT_STATE);
      if (health != null)
      {
        state.setProperty(IlomSDMConstants.PropertyKey.COMPONENT_STATE, health);
      }
      state.setProperty("health_details", e.getValue().getProperty("health_details", "-"));
      map.put(e.getKey(), state);
    }
    return map;
  }

  /**
   * The open problems of /System/Open_Problems, one map per problem with the lower-cased
   * alphanumeric field names as keys ("datetime", "subsystem", "component", "description").
   */
  public List<Map<String, String>> getOpenProblems() throws FetchletException
  {
    List<Map<String, String>> problems = new ArrayList<Map<String, String>>();
    Object json = get(toIlomTarget("/System/Open_Problems"));
    List<JSONObject> entries = null;
    if (json instanceof JSONObject)
    {
      JSONObject obj = (JSONObject) json;
      Object p = obj.get("Open_Problems");
      if (p == null && obj.get(JSON_PROPERTIES) instanceof JSONObject)
      {
        p = ((JSONObject) obj.get(JSON_PROPERTIES)).get("Open_Problems");
      }
      entries = p instanceof List ? objectsOf((List<?>) p) : membersOf(json);
    }
    else
    {
      entries = membersOf(json);
    }
    if (entries == null)
    {
      return problems;
    }
    for (JSONObject entry : entries)
    {
      Map<String, String> problem = new HashMap<String, String>();
      for (Map.Entry<String, Object> e : entry.entrySet())
      {
        if (e.getValue() != null && !(e.getValue() instanceof Map) && !(e.getValue() instanceof List))
        {
          problem.put(e.getKey().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", ""), e.getValue().toString());
        }
      }
      if (!problem.isEmpty())
      {
        problems.add(problem);
      }
    }
    return problems;
  }

  // ------------------------------------------------------------------ helpers

  private Properties getSummaryCounts(String path) throws FetchletException
  {
    Properties summary = getTargetProperties(path);
    Properties counts = new Properties();
    counts.setProperty("max", Integer.toString(IlomSDMParser.getMaxComponentsSummary(summary)));
    counts.setProperty("installed", Integer.toString(IlomSDMParser.getInstalledComponentsSummary(summary)));
    return counts;
  }

  private List<String> matchingChildren(String path, String regex) throws FetchletException
  {
    List<String> targets = new ArrayList<String>();
    Pattern p = Pattern.compile(regex);
    for (String child : getChildTargets(path))
    {
      if (p.matcher(child).matches())
      {
        targets.add(toIlomTarget(path) + "/" + child);
      }
    }
    return targets;
  }

  private static Properties toSDMProperties(String target, Properties legacy)
  {
    Properties props = new Properties();
    for (String key : legacy.stringPropertyNames())
    {
      String newKey = IlomSDMConstants.LEGACY_TO_SDM_PROPERTY.get(key);
      props.setProperty(newKey == null ? key : newKey, legacy.getProperty(key));
    }
    props.setProperty(COMPONENT_NAME_KEY, target);
    props.setProperty("health_details", "-");
    props.setProperty("location", target.substring(target.lastIndexOf('/') + 1));
    return props;
  }

  private static Map<String, Properties> filter(Map<String, Properties> map, String pathPart)
  {
    if (map == null)
    {
      return null;
    }
    Map<String, Properties> filtered = new LinkedHashMap<String, Properties>();
    for (Map.Entry<String, Properties> e : map.entrySet())
    {
      if (e.getKey().contains(pathPart))
      {
        filtered.put(e.getKey(), e.getValue());
      }
    }
    return filtered;
  }

  /** The target path under the ILOM root of the request (a PDomain root on multi-domain systems). */
  private String toIlomTarget(String path)
  {
    String target = (IlomSDMParser.getIlomRootTarget(requestEnv) + path).replace("//", "/");
    if (target.length() > 1 && target.endsWith("/"))
    {
      target = target.substring(0, target.length() - 1);
    }
    return target;
  }

  /**
   * GETs the REST resource of the target path and parses its JSON answer; null when the
   * answer is empty or not JSON (an unknown target).
   */
  private Object get(String targetPath) throws FetchletException
  {
    Properties env = new Properties();
    env.putAll(requestEnv);
    String dispatchUrl = requestEnv.getProperty(DISPATCH_URL);
    if (dispatchUrl == null || dispatchUrl.isEmpty())
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION,
                                  "Dispatch URL (dispatch.url) is a mandatory parameter.");
    }
    int query = dispatchUrl.indexOf('?');
    env.setProperty(DISPATCH_URL, query >= 0 ? dispatchUrl.substring(0, query) : dispatchUrl);

    Map<String, String> headers = new HashMap<String, String>();
    headers.put("Accept", "application/json");
    Object token = requestEnv.get(DYNAMIC_TOKEN_ID);
    if (token == null)
    {
      token = requestEnv.get(TOKEN_ID);
    }
    if (token != null)
    {
      headers.put(AUTH_TOKEN_NAME, token.toString());
    }

    HttpExecRequest request = HttpExecRequest.fromDispatchUrl(env, REST_ROOT + targetPath, headers);
    HttpExecResponse response = httpExec.exec(request, env);
    String body = response == null ? null : response.getBody();
    if (body == null || body.trim().isEmpty())
    {
      return null;
    }
    try
    {
      return new JSONParser(JSONParser.MODE_PERMISSIVE).parse(body);
    }
    catch (ParseException e)
    {
      logger.debug("Not a JSON answer for " + targetPath + ": " + e.getMessage());
      return null;
    }
  }

  private static String targetOf(JSONObject obj, String defaultTarget)
  {
    Object target = obj.get(JSON_TARGET);
    if (target == null && obj.get(JSON_PROPERTIES) instanceof JSONObject)
    {
      target = ((JSONObject) obj.get(JSON_PROPERTIES)).get(JSON_TARGET);
    }
    return target == null ? defaultTarget : target.toString().trim();
  }

  /** The plain members of the object and of its "Properties" object, without empty values. */
  private static Properties toProperties(JSONObject obj, String target)
  {
    Properties props = new Properties();
    addScalars(props, obj);
    if (obj.get(JSON_PROPERTIES) instanceof JSONObject)
    {
      addScalars(props, (JSONObject) obj.get(JSON_PROPERTIES));
    }
    props.remove(JSON_TARGET);
    if (target != null)
    {
      props.setProperty(COMPONENT_NAME_KEY, target);
    }
    return props;
  }

  private static void addScalars(Properties props, JSONObject obj)
  {
    for (Map.Entry<String, Object> e : obj.entrySet())
    {
      Object value = e.getValue();
      if (value == null || value instanceof Map || value instanceof List)
      {
        continue;
      }
      String v = value.toString().trim();
      if (NO_VALUE.matcher(v).matches())
      {
        continue;
      }
      props.setProperty(e.getKey(), "(none)".equals(v) ? "-" : v);
    }
  }

  /** The target objects of a collection answer; null when the answer holds none. */
  private static List<JSONObject> membersOf(Object json)
  {
    if (json instanceof JSONArray)
    {
      return objectsOf((JSONArray) json);
    }
    if (json instanceof JSONObject)
    {
      JSONObject obj = (JSONObject) json;
      for (String key : JSON_MEMBER_KEYS)
      {
        if (obj.get(key) instanceof List)
        {
          return objectsOf((List<?>) obj.get(key));
        }
      }
      // a single target
      List<JSONObject> single = new ArrayList<JSONObject>();
      single.add(obj);
      return single;
    }
    return null;
  }

  private static List<JSONObject> objectsOf(List<?> list)
  {
    List<JSONObject> objects = new ArrayList<JSONObject>();
    for (Object o : list)
    {
      if (o instanceof JSONObject)
      {
        objects.add((JSONObject) o);
      }
    }
    return objects;
  }

  private static Result toSingleRowResult(Properties props)
  {
    if (props == null)
    {
      return null;
    }
    return toResult(Collections.singletonList(props));
  }

  /**
   * A result with one row per property set: the "Target" column holds the path, the other
   * columns the union of the property names.
   */
  private static Result toResult(Iterable<Properties> propsList)
  {
    Map<String, Integer> columns = new LinkedHashMap<String, Integer>();
    columns.put(TARGET_COLUMN, 0);
    for (Properties p : propsList)
    {
      for (String key : p.stringPropertyNames())
      {
        if (!columns.containsKey(key))
        {
          columns.put(key, columns.size());
        }
      }
    }
    Result result = new Result(columns);
    List<Result.Row> rows = new ArrayList<Result.Row>();
    for (Properties p : propsList)
    {
      List<Object> values = new ArrayList<Object>(Collections.nCopies(columns.size(), (Object) null));
      values.set(0, p.getProperty(COMPONENT_NAME_KEY));
      for (String key : p.stringPropertyNames())
      {
        values.set(columns.get(key), p.getProperty(key));
      }
      rows.add(Result.createNewRow(values, result));
    }
    result.fill(rows);
    return result;
  }
}
