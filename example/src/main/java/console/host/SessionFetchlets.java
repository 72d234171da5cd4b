// The host example's fetchlet executor: the device's SNMP answers come from the file the user gives.
package console.host;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionNumericValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionStringValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.fetchlet.ExecuteFetchlet;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;

/**
 * The agent's fetchlets that the collectors call through the request ({@code bean.execute.fetchlet}),
 * answered from the session file of the request (see {@link CommandSession}) as its commands are:
 * <pre>
 *   $ snmpget 1.3.6.1.2.1.1.2.0            a scalar object ...
 *   1.3.6.1.4.1.2636.1.1.1.4.82.8          ... and its value
 *   $ snmpwalk 1.3.6.1.4.1.2636.3.1.13.1.5 a column of a table ...
 *   7.1.0.0 FPC: QFX5100-48S-6Q @ 0        ... one row a line: its index, then its value
 * </pre>
 * A get answers one row, a column for each object asked for; a table request answers a row for
 * each index of its columns, the index first. A value that is a number is a number. A get of an
 * object the file doesn't answer fails as one the device doesn't answer; a column it doesn't answer
 * has no values (as a device that lacks it). Either is named on the error stream. A call of the
 * device's REST service, {@code $ GET /hardware/v1/chassis} (its parameters as a query string), is
 * answered with its JSON body ({@code $? 404} right after it: that HTTP error).
 */
final class SessionFetchlets extends ExecuteFetchlet
{
  @SuppressWarnings("rawtypes")
  @Override
  public CollectionResult executeFetchlet(String fetchletId, Properties request, List columns, Map credentials)
    throws FetchletException
  {
    String file = request.getProperty(CommandSession.SETTING);
    Map<String, CommandResult> answers;
    try
    {
      answers = CommandSession.read(new File(file), null);
    }
    catch (IOException e)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, e.getMessage(), e);
    }
    if ("snmp".equalsIgnoreCase(fetchletId))
      return snmp(file, answers, request);
    if ("RESTFetchlet".equalsIgnoreCase(fetchletId))
      return rest(file, answers, request);
    throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION,
                                "The " + fetchletId + " fetchlet runs in the management agent, which is not available here");
  }

  private static CollectionResult snmp(String file, Map<String, CommandResult> answers, Properties request)
    throws FetchletException
  {
    String[] oids = request.getProperty("OIDS").split(java.util.regex.Pattern.quote(request.getProperty("DELIM", ",")));
    CollectionResult result = new CollectionResult();
    if (!"TRUE".equalsIgnoreCase(request.getProperty("TABLE")))
    {
      CollectionRow row = new CollectionRow();
      for (String oid : oids)
      {
        String out = answer(file, answers, "snmpget " + oid.trim());
        if (out == null)
          throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                                      "No answer from " + request.getProperty("hostname") + " for " + oid.trim());
        row.addCollectionRowColumn(value(out.strip()));
      }
      result.addCollectionRow(row);
      return result;
    }
    boolean instance = Boolean.parseBoolean(request.getProperty("getInstanceOid"));
    Map<String, CollectionValue[]> rows = new LinkedHashMap<>();
    for (int i = 0; i < oids.length; i++)
    {
      String out = answer(file, answers, "snmpwalk " + oids[i].trim());
      if (out == null)
        continue;
      for (String line : out.split("\n"))
      {
        if (line.isBlank())
          continue;
        String[] item = line.strip().split("\\s+", 2);
        rows.computeIfAbsent(item[0], k -> new CollectionValue[oids.length])[i] = value(item.length > 1 ? item[1] : "");
      }
    }
    for (Map.Entry<String, CollectionValue[]> r : rows.entrySet())
    {
      CollectionRow row = new CollectionRow();
      if (instance)
        row.addCollectionRowColumn(new CollectionStringValue(r.getKey()));
      for (CollectionValue v : r.getValue())
        row.addCollectionRowColumn(v);
      result.addCollectionRow(row);
    }
    return result;
  }

  /**
   * A call of the device's REST service: the request ({@code $ METHOD PATH}, the parameters as a
   * query string) answers its JSON body, or with {@code $? STATUS} an HTTP error. A token request
   * answers the token; otherwise each column of the row type is read from the body by its JSON path.
   */
  private static CollectionResult rest(String file, Map<String, CommandResult> answers, Properties request)
    throws FetchletException
  {
    java.util.regex.Matcher resource = java.util.regex.Pattern.compile("<Resource path=\"([^\"]*)\">").matcher(request.getProperty("RequestMetadata"));
    java.util.regex.Matcher method = java.util.regex.Pattern.compile("<Method [^>]*name=\"([^\"]*)\"").matcher(request.getProperty("RequestMetadata"));
    java.util.regex.Matcher parameter = java.util.regex.Pattern.compile("<Parameter name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(request.getProperty("RequestMetadata"));
    StringBuilder call = new StringBuilder((method.find() ? method.group(1) : "GET") + " " + (resource.find() ? resource.group(1) : ""));
    for (char separator = '?'; parameter.find(); separator = '&')
      call.append(separator).append(parameter.group(1)).append('=').append(parameter.group(2));
    CommandResult r = answers.get(call.toString().replaceAll("\\s+", " "));
    if (r == null)
      System.err.println(CommandSession.SETTING + " " + file + ": no answer given for: " + call);
    if (r == null || r.getExitCode() != 0)
      throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                                  "HTTP " + (r == null ? 404 : r.getExitCode()) + " from " + request.getProperty("BaseURI") + " for " + call);
    CollectionResult result = new CollectionResult();
    if ("TRUE".equalsIgnoreCase(request.getProperty("AuthTokenRequest")))
    {
      CollectionRow row = new CollectionRow();
      row.addCollectionRowColumn(new CollectionStringValue(r.getStdout().strip()));
      result.addCollectionRow(row);
      return result;
    }
    com.jayway.jsonpath.DocumentContext body = com.jayway.jsonpath.JsonPath.using(com.jayway.jsonpath.Configuration.defaultConfiguration()
      .addOptions(com.jayway.jsonpath.Option.ALWAYS_RETURN_LIST, com.jayway.jsonpath.Option.SUPPRESS_EXCEPTIONS)).parse(r.getStdout());
    List<List<?>> columns = new ArrayList<>();
    List<Boolean> numbers = new ArrayList<>();
    int rows = 0;
    for (String column : request.getProperty("ColType").split(";"))
    {
      numbers.add(column.endsWith("|NUMBER"));
      List<?> values = body.read(column.substring(0, column.lastIndexOf('|')));
      columns.add(values == null ? List.of() : values);
      rows = Math.max(rows, columns.get(columns.size() - 1).size());
    }
    for (int i = 0; i < rows; i++)
    {
      CollectionRow row = new CollectionRow();
      for (int c = 0; c < columns.size(); c++)
      {
        Object v = i < columns.get(c).size() ? columns.get(c).get(i) : null;
        row.addCollectionRowColumn(v == null ? null : numbers.get(c) ? value(String.valueOf(v)) : new CollectionStringValue(String.valueOf(v)));
      }
      result.addCollectionRow(row);
    }
    return result;
  }

  /** The output the file gives for the request, null (and a note on the error stream) where it gives none. */
  private static String answer(String file, Map<String, CommandResult> answers, String request)
  {
    CommandResult r = answers.get(request.replaceAll("\\s+", " "));
    if (r == null)
      System.err.println(CommandSession.SETTING + " " + file + ": no answer given for: " + request);
    return r == null ? null : r.getStdout();
  }

  /** A number written as one (no leading zeros: "0012" is text), else text. */
  private static CollectionValue value(String text)
  {
    return text.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?") ? new CollectionNumericValue(new BigDecimal(text))
                                                        : new CollectionStringValue(text);
  }

  /** The credentials of the request: head lines credential.NAME.type=TYPE and credential.NAME.PROPERTY=VALUE. */
  static Map<String, oracle.sysman.emSDK.agent.credential.Credential> credentials(Properties head)
  {
    Map<String, Properties> props = new LinkedHashMap<>();
    for (String name : new ArrayList<>(head.stringPropertyNames()))
    {
      if (!name.startsWith(CREDENTIAL) || name.indexOf('.', CREDENTIAL.length()) < 0)
        continue;
      String credential = name.substring(CREDENTIAL.length(), name.indexOf('.', CREDENTIAL.length()));
      props.computeIfAbsent(credential, k -> new Properties())
           .setProperty(name.substring(CREDENTIAL.length() + credential.length() + 1), (String) head.remove(name));
    }
    Map<String, oracle.sysman.emSDK.agent.credential.Credential> map = new LinkedHashMap<>();
    props.forEach((name, p) -> {
      String type = (String) p.remove("type");
      map.put(name, new oracle.sysman.emSDK.agent.credential.Credential()
      {
        @Override
        public String getCredentialName()
        {
          return name;
        }

        @Override
        public String getCredentialType()
        {
          return type;
        }

        @Override
        public Properties getProperties()
        {
          return p;
        }
      });
    });
    return map;
  }

  private static final String CREDENTIAL = "credential.";
}
