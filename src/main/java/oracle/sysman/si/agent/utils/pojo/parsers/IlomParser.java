package oracle.sysman.si.agent.utils.pojo.parsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.executor.ExecUtils;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionManager;

/**
 * Wraps ILOM command execution with a copied request env and parses ILOM "show" output into
 * targets, properties and sub-target lists.
 */
public class IlomParser
{
  /**
   * Used as seconds by the getCommandOutput overloads; the getAllTargets methods take milliseconds
   * and divide by 1000 instead.
   */
  public static final int DEFAULT_TIMEOUT_SEC = 1700;

  // property patterns
  private static final Pattern TARGET_LINE_PATTERN = Pattern.compile("^\\s*(\\S+)\\s*$");

  private static final Pattern SUBTARGETS_LINE_PATTERN = Pattern.compile("^(\\w+)\\s*$");

  /**
   * Group 2 is greedy, so trailing spaces stay in the value; buildTargetMap trims the whole line
   * first, so this only shows up with spaces before a value ending.
   */
  private static final Pattern PROPERTY_LINE_PATTERN = Pattern.compile("^(\\w+)\\s*=\\s*(.+)\\s*$");

  private static final String PDOM_CONFIG_COLLECTION_NAME = "oracle_si_pdom_config";

  private static final String SYSUM_CONFIG_COLLECTION_NAME = "oracle_si_svr_sysum_config";

  private static final String HW_COMPONENT_CONFIG_COLLECTION_NAME = "oracle_si_hw_component_config";

  private static final String LONG_CACHE_EXPIRY_SECONDS = "3600";

  private static final String SCHEDULED_COLLECTION_CACHE_MAX_EXPIRY_DURATION = "600";
  private static final String ON_DEMAND_COLLECTION_CACHE_EXPIRY_SECONDS = "30";
  private static final String KEY_IPMITOOL_DYNAMIC_PROPERTTY = "bean.dynamic.property.dynamic.hmp.ipmitool.location";
  public static final String UNSUPPORTED = "UNSUPPORTED";

  final Properties requestEnv;

  // copy the request env and tune the exec cache settings for the collection
  private Properties initializeRequestEnv(Properties _requestEnv, boolean enableHighPriority)
  {
    Properties props = null;
    // The high priority exec context is used only when the caller enables it, the collection
    // qualifies and the request URI scheme is not "hmp"; otherwise a plain copy is made so the
    // caller's Properties are never modified here.
    if (enableHighPriority && isHighPriorityCollection(_requestEnv)
        && !"hmp".equals(SessionManager.getRequestURI(_requestEnv).getScheme()))
    {
      props = ExecUtils.getHighPriorityExecContext(_requestEnv);
    }
    else
    {
      props = new Properties();
      props.putAll(_requestEnv);
    }
    // Only the hardware component config collection gets the one hour validity; every other
    // collection is capped at the shorter scheduled maximum instead.
    if (isLongCachedCollection(props))
    {
      props.put("bean.fetchlet.context.EXEC_CACHE_VALIDITY_DURATION", LONG_CACHE_EXPIRY_SECONDS);
    }
    else
    {
      props.put("bean.fetchlet.context.EXEC_CACHE_SCHEDULED_VALIDITY_MAX_DURATION", SCHEDULED_COLLECTION_CACHE_MAX_EXPIRY_DURATION);
    }
    props.put("bean.fetchlet.context.EXEC_CACHE_ON_DEMAND_COLLECTIONS", Boolean.TRUE.toString());
    props.put("bean.fetchlet.context.EXEC_CACHE_ON_DEMAND_VALIDITY_DURATION", ON_DEMAND_COLLECTION_CACHE_EXPIRY_SECONDS);
    String ipmitoolLocation = _requestEnv.getProperty("session.hmp.ipmitool.location");
    // The dynamic ipmitool location fills in only when the session value is missing or blank, and
    // only if it is non-empty and not the UNSUPPORTED marker.
    if (ipmitoolLocation == null || ipmitoolLocation.trim().isEmpty())
    {
      ipmitoolLocation = _requestEnv.getProperty(KEY_IPMITOOL_DYNAMIC_PROPERTTY);
      if (ipmitoolLocation != null && !ipmitoolLocation.isEmpty() && !ipmitoolLocation.equals(UNSUPPORTED))
      {
        props.put("session.hmp.ipmitool.location", ipmitoolLocation);
      }
    }

    return props;
  }

  private boolean isLongCachedCollection(Properties props)
  {
    final String collectionName = props.getProperty("bean.fetchlet.context.COLLECTION_NAME");
    return HW_COMPONENT_CONFIG_COLLECTION_NAME.equals(collectionName);
  }

  private boolean isHighPriorityCollection(Properties props)
  {
    final String collectionName = props.getProperty("bean.fetchlet.context.COLLECTION_NAME");
    // Besides what ExecUtils reports, the system summary and pdom config collections are also
    // treated as high priority.
    return ExecUtils.isHighPriorityCollection(props) || SYSUM_CONFIG_COLLECTION_NAME.equals(collectionName)
        || PDOM_CONFIG_COLLECTION_NAME.equals(collectionName);
  }

  public IlomParser(Properties _requestEnv)
  {
    this(_requestEnv, false);
  }

  public IlomParser(Properties _requestEnv, boolean enableHighPriority)
  {
    requestEnv = initializeRequestEnv(_requestEnv, enableHighPriority);
  }

  // Return the output of an ILOM command
  public String getCommandOutput(String command) throws FetchletException
  {
    return getCommandOutput(command, DEFAULT_TIMEOUT_SEC);
  }

  // Return the output of an ILOM command
  public String getCommandOutput(String command, boolean forceFetch) throws FetchletException
  {
    return getCommandOutput(command, DEFAULT_TIMEOUT_SEC, forceFetch);
  }

  // Return the output of an ILOM command; with a given time out in
  // seconds
  public String getCommandOutput(String command, int timeoutSec) throws FetchletException
  {
    return getCommandOutput(command, timeoutSec, false);
  }

  // Return the output of an ILOM command; with a given time out in
  // seconds
  public String getCommandOutput(String command, int timeoutSec, boolean forceFetch) throws FetchletException
  {
    // The command is passed as a single array element, so arguments inside it are not split here.
    String output = Exec.exec(requestEnv, new String[]
      {
        command
    }, timeoutSec, forceFetch);
    // Carriage returns are stripped first so the next pattern can rely on a bare newline ending
    // each line.
    output = output.replaceAll("\r", "");
    // Without DOTALL "." stops at a newline, so this drops whole lines containing both "Connected"
    // and later "exit", not spans across lines.
    output = output.replaceAll(".*Connected.*exit.*\n", "");
    return output;
  }

  // Parse multiple output groups if required;
  // if regex is not given then simply return the output
  public static String[] parseOutput(String cmdOutput, String regex, int flags, int[] groups)
      throws FetchletException
  {
    // The stripped output is returned when no regex is given and is also what the regex branch
    // matches.
    String output = cmdOutput.replaceAll("\r", "");
    if (regex == null)
    {
      return new String[]
        {
          output
      };
    }
    // Returns null when the regex finds no match.
    return regexp(output, regex, flags, groups);
  }

  /**
   * Parse command output: The optional regex parameter is a regular expression with one capturing group.
   * It allows for
   * extracting the command output for further processing.
   *
   * @param command
   * @param regex must match the output, and must have exactly one ( ) capturing group. the result will be that
   *        capturing group. if not specified, return the output unmodified.
   * @throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException
   */
  public String parseCommand(String command, String regex) throws FetchletException
  {
    String output = getCommandOutput(command);
    if (regex == null)
    {
      return output;
    }
    return regexp(output, regex, 1);
  }

  public String parseCommand(String command, String regex, int timeoutSec) throws FetchletException
  {
    String output = getCommandOutput(command, timeoutSec);
    if (regex == null)
    {
      return output;
    }
    return regexp(output, regex, 1);
  }

  /**
   * Get the value of the given property.
   * To extract values from lists, use the second form of parseProp which takes a regular
   * expression.
   */
  public String parseProp(String target, String propertyName) throws FetchletException
  {
    String output = parseCommand("show " + target, null);
    Map<String, Target> tgtProps = buildTargetMap(target, output);

    // Returns null on empty output; if the map holds targets but none keyed exactly by this target
    // name, the next lookup yields null and props access throws.
    if (null == tgtProps || tgtProps.isEmpty())
    {
      return null;
    }

    Target tgt = tgtProps.get(target);

    return tgt.props.get(propertyName);
  }

  // get the value of the property from the "show target" output
  public static String getProperty(String targetOutput, String propertyName) throws FetchletException
  {
    Map<String, String> propMap = getProperties(targetOutput, new String[]
    {
      propertyName
    });
    return propMap.get(propertyName);
  }

  // get values of the properties from the "show target" output
  public static Map<String, String> getProperties(String output, String[] propNames)
  {
    Map<String, String> retMap = new HashMap<String, String>();
    for (String prop : propNames)
    {
      // The property name is inserted unquoted, so regex characters in it change the match; the
      // lookup needs a newline before the property, so one on the very first line is missed.
      String regex = "\n(\\s*" + prop + "\\s*=\\s*(.*))";
      Pattern patt = Pattern.compile(regex, Pattern.MULTILINE);
      Matcher matcher = patt.matcher(output);
      if (matcher.find())
      {
        String val = matcher.group(2);
        retMap.put(prop, val);
      }
    }
    return retMap;
  }

  // get values of the properties from the "show target" output
  public static Map<String, String> getProperties(String output)
  {
    // The key/value part is optional, so blank or non-matching lines still match but yield a null
    // group 2 and are skipped below.
    String regex = "\n\\s*((\\S+)\\s*=\\s*(.*))?";
    Pattern patt = Pattern.compile(regex, Pattern.MULTILINE);
    Matcher matcher = patt.matcher(output);
    Map<String, String> retMap = new HashMap<String, String>();
    while (matcher.find())
    {
      String prop = matcher.group(2);
      String val = matcher.group(3);
      // Later duplicates of the same property name overwrite earlier ones.
      if (prop != null)
      {
        retMap.put(prop, val);
      }
    }
    return retMap;
  }

  /**
   * Get the value of a property using a regex. This calls parseProp(target, propertyName) to get
   * the full property value, and then applies the given regular expression to get value.
   *
   * @param target the ilom target
   * @param propertyName the ilom property
   * @param regex the regular expression
   * @return the first regex capturing group, or null if the regex did not match
   * @throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException
   */
  public String parseProp(String target, String propertyName, String regex) throws FetchletException
  {
    // A null property value returns null; the regex must have at least one group.
    String value = parseProp(target, propertyName);
    if (value == null)
    {
      return null;
    }
    return regexp(value, regex, 1);
  }

  /**
   * Get all the targets in the given target.
   */
  List<String> getTargets(String parentTarget) throws FetchletException
  {
    return getMatchingTargets(parentTarget, null);
  }

  public static List<String> getTargetList(String parentTarget, String output, String regex)
  {
    List<String> targetList = new ArrayList<String>();
    Pattern filterPattern = null;
    if (regex != null)
    {
      filterPattern = Pattern.compile(regex);
    }

    String startSeq = "Targets:\n";
    String endSeq = "\n\n";
    // Only the block between "Targets:" and the first blank line is used; with no "Targets:" the
    // result is "" which splits into one empty name.
    String targetstr = extractBetween(output, startSeq, endSeq);
    String[] targets = targetstr.trim().split("\\s+");
    for (String target : targets)
    {
      // matches() requires the whole name to fit the filter, e.g. "P\\d+" accepts "P0" but not
      // "P0a".
      if (filterPattern == null || filterPattern.matcher(target).matches())
      {
        targetList.add(parentTarget + "/" + target);
      }
    }

    return targetList;
  }

  /**
   * Get all the targets in the given target, and which match the regex.
   */
  public List<String> getMatchingTargets(String parentTarget, String regex) throws FetchletException
  {
    String output = parseCommand("show " + parentTarget, null);
    return getTargetList(parentTarget, output, regex);
  }

  // A simple regex function that returns the first matching group
  private static String regexp(String output, String regex, int groupIndex)
  {
    String[] matchGroups = regexp(output, regex, 0, new int[]
    {
      groupIndex
    });

    if (null == matchGroups)
    {
      return null;
    }

    // The returned array holds one entry, so the index is groupIndex - 1 only for groupIndex 1;
    // any other index goes out of range.
    return matchGroups[groupIndex - 1];
  }

  // A simple regex function that returns the specified matching groups
  private static String[] regexp(String output, String regex, int flags, int[] groupIndex)
  {

    Pattern pattern = null;
    // A flags value of 0 compiles with defaults, which is the same as passing 0 explicitly.
    if (flags == 0)
    {
      pattern = Pattern.compile(regex);
    }
    else
    {
      pattern = Pattern.compile(regex, flags);
    }
    Matcher matcher = pattern.matcher(output);
    if (!matcher.find())
    {
      return null;
    }
    int groupCount = matcher.groupCount();

    // A null or empty group list means all groups, e.g. 3 groups give {1, 2, 3}.
    if (null == groupIndex || 0 == groupIndex.length)
    {
      groupIndex = new int[groupCount];
      for (int i = 0; i < groupCount; i++)
      {
        groupIndex[i] = i + 1;
      }
    }

    String[] retVal = new String[groupIndex.length];
    for (int i = 0; i < groupIndex.length; i++)
    {
      int cReqIdx = groupIndex[i];
      // Negative indexes yield null entries; index 0 returns the whole match.
      if (cReqIdx >= 0)
      {
        retVal[i] = matcher.group(cReqIdx);
      }
      else
      {
        retVal[i] = null;
      }
    }

    return retVal;
  }

  // extract the String between the start and end sequence
  public static String extractBetween(String input, String startSeq, String endSeq)
  {
    int beginIndex = input.indexOf(startSeq);
    if (beginIndex == -1)
    {
      return "";
    }

    beginIndex += startSeq.length();
    // The search starts one character past the start sequence, so an end sequence right at that
    // point is skipped. E.g. "Targets:\n\n\nx" skips the pair at the start and finds the one
    // beginning a character later.
    int endIndex = input.indexOf(endSeq, beginIndex + 1);
    // without an end sequence take everything up to the end of the input
    if (endIndex == -1)
    {
      endIndex = input.length();
    }

    return input.substring(beginIndex, endIndex);
  }

  // return all the targets all the way to the end
  public Map<String, Target> getAllTargets(String target, int timeoutInMs) throws FetchletException
  {
    // The timeout is in milliseconds and truncates to whole seconds, so anything under 1000
    // becomes 0.
    String cmdOut = getCommandOutput("show -l all " + target, timeoutInMs / 1000);
    return buildTargetMap(target, cmdOut);
  }

  public Map<String, Target> getAllTargets(String target, int depth, int timeoutInMs) throws FetchletException
  {
    String cmd = "show -d properties";
    // Depth 0 leaves out "-l", so ILOM applies its own default depth.
    if (depth > 0)
    {
      cmd += " -l " + depth;
    }
    else if (depth < 0)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
          "negative ILOM target depth passed " + depth);
    }
    String cmdOut = getCommandOutput(cmd + " " + target, timeoutInMs / 1000);
    return buildTargetMap(target, cmdOut);
  }

  // Build the list of targets under the given target
  public static Map<String, Target> buildTargetMap(String target, String cmdOut) throws FetchletException
  {
    String line = null;

    BufferedReader br = new BufferedReader(new StringReader(cmdOut));

    Target cTarget = null;
    Map<String, Target> retMap = new LinkedHashMap<String, Target>();
    boolean inTargets = false;
    boolean inProps = false;

    try
    {
      Matcher m = null;
      while (null != (line = br.readLine()))
      {
        // Empty lines are skipped but a line of only spaces becomes empty after trim and falls
        // through to the section checks, where it matches nothing.
        if (line.isEmpty())
        {
          continue;
        }
        line = line.trim();
        // Any line starting with the requested target text opens a new target, so sub-paths and
        // sibling names sharing that prefix (e.g. "/SYS" and "/SYS2") each become entries.
        if (line.startsWith(target))
        {
          // create a new target
          m = TARGET_LINE_PATTERN.matcher(line);
          if (m.find())
          {
            cTarget = new Target(m.group(1));
          }
          else
          {
            cTarget = new Target(line.trim());
          }
          // A repeated target name replaces the earlier entry while keeping its original insertion
          // position.
          retMap.put(cTarget.name, cTarget);
          inTargets = false;
          inProps = false;
        }
        else if ("Targets:".equals(line))
        {
          inTargets = true;
          inProps = false;
        }
        else if ("Properties:".equals(line))
        {
          inTargets = false;
          inProps = true;
        }
        else if (inTargets)
        {
          // parse the subtarget names
          m = SUBTARGETS_LINE_PATTERN.matcher(line);
          if (m.find())
          {
            // Subtarget and property lines seen before any target header are dropped.
            if (cTarget != null)
            {
              cTarget.subTargetNames.add(m.group(1));
            }
          }
        }
        else if (inProps)
        {
          // names and values
          m = PROPERTY_LINE_PATTERN.matcher(line);
          if (m.find())
          {
            if (cTarget != null)
            {
              cTarget.props.put(m.group(1), m.group(2));
            }
          }
        }
      }
    }
    catch (IOException e)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
          "failed to read the String passed", e);
    }
    return retMap;
  }

  // Build the list of targets under the given target
  public static List<String> getTargetList(String target, String cmdOut) throws FetchletException
  {
    String line = null;

    BufferedReader br = new BufferedReader(new StringReader(cmdOut));

    List<String> retList = new LinkedList<String>();
    String cTargetName = target;
    boolean inTargets = false;
    boolean inProps = false;

    try
    {
      Matcher m = null;
      while (null != (line = br.readLine()))
      {
        if (line.isEmpty())
        {
          continue;
        }
        line = line.trim();
        // Like buildTargetMap, each header line adds the matched target name, and the subtargets
        // that follow are added under it.
        if (line.startsWith(target))
        {
          m = TARGET_LINE_PATTERN.matcher(line);
          if (m.find())
          {
            cTargetName = m.group(1);
          }
          else
          {
            cTargetName = line;
          }

          retList.add(cTargetName);
          inTargets = false;
          inProps = false;
        }
        else if ("Targets:".equals(line))
        {
          inTargets = true;
        }
        else if ("Properties:".equals(line))
        {
          // Property lines are ignored here since inProps is never set.
          inTargets = false;
        }
        else if (inTargets)
        {
          // parse the subtarget names
          m = SUBTARGETS_LINE_PATTERN.matcher(line);
          if (m.find())
          {
            retList.add(cTargetName + '/' + m.group(1));
          }
        }
      }
    }
    catch (IOException e)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
          "failed to read the String passed", e);
    }
    return retList;
  }

  // contains the essential info that you need to use
  public static class Target
  {
    // name
    public final String name;

    // subtarget
    public final List<String> subTargetNames;

    // properties
    public final Map<String, String> props;

    // build a target with the given name
    private Target(String name)
    {
      this.name = name;
      this.subTargetNames = new ArrayList<String>();
      // Insertion order keeps properties in the order ILOM printed them.
      this.props = new LinkedHashMap<String, String>();
    }
  }
}
