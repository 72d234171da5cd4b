package oracle.sysman.assistants.dbca.backend;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * The command line of a database configuration operation, in the form of the database
 * configuration assistant's silent mode: an operation flag (-createDatabase,
 * -createTemplateFromDB, -createCloneTemplate, -generateScripts) and "-name value" options.
 */
public class CommandLineArguments
{
  /** Flags that take no value. */
  private static final List<String> FLAGS = Arrays.asList("-silent", "-createdatabase", "-createtemplatefromdb",
    "-createclonetemplate", "-generatescripts", "-deletedatabase", "-configuredatabase");

  private final String[] m_args;
  private final Map<String, String> m_values = new LinkedHashMap<String, String>();
  private final List<String> m_flags = new ArrayList<String>();

  /** -datafileDestination */
  public String m_datafileDest;
  /** -diskGroupName (without "+") */
  public String m_diskGroupName;
  /** -recoveryGroupName (without "+") */
  public String m_recoveryGroupName;
  /** -recoveryAreaDestination */
  public String m_recoveryAreaDest;
  /** -templateName */
  public String m_templateName;
  /** -templateLocation */
  public String m_templateLocation;
  /** -gdbName */
  public String m_gdbName;
  /** -sid */
  public String m_sid;

  public CommandLineArguments(String[] args)
  {
    m_args = args == null ? new String[0] : args.clone();
    for (int i = 0; i < m_args.length; i++)
    {
      String a = m_args[i];
      if (a == null || !a.startsWith("-"))
      {
        continue;
      }
      String key = a.toLowerCase(Locale.US);
      if (FLAGS.contains(key))
      {
        m_flags.add(key);
      }
      else if (i + 1 < m_args.length)
      {
        m_values.put(key, m_args[++i]);
      }
      else
      {
        m_values.put(key, null);
      }
    }
    m_datafileDest = getValue("-datafileDestination");
    m_diskGroupName = stripPlus(getValue("-diskGroupName"));
    m_recoveryGroupName = stripPlus(getValue("-recoveryGroupName"));
    m_recoveryAreaDest = getValue("-recoveryAreaDestination");
    m_templateName = getValue("-templateName");
    m_templateLocation = getValue("-templateLocation");
    m_gdbName = getValue("-gdbName");
    m_sid = getValue("-sid");
  }

  private static String stripPlus(String dg)
  {
    return dg != null && dg.startsWith("+") ? dg.substring(1) : dg;
  }

  /**
   * The value of an option (any case), or null.
   */
  public String getValue(String option)
  {
    return m_values.get(option.toLowerCase(Locale.US));
  }

  public boolean hasOption(String option)
  {
    String key = option.toLowerCase(Locale.US);
    return m_values.containsKey(key) || m_flags.contains(key);
  }

  /**
   * The arguments as given.
   */
  public String[] getArguments()
  {
    return m_args.clone();
  }

  public Map<String, String> getValues()
  {
    return Collections.unmodifiableMap(m_values);
  }

  public boolean isCreateDatabase()
  {
    return m_flags.contains("-createdatabase");
  }

  public boolean isCreateTemplateFromDB()
  {
    return m_flags.contains("-createtemplatefromdb");
  }

  public boolean isCreateCloneTemplate()
  {
    return m_flags.contains("-createclonetemplate");
  }

  public boolean isGenerateScripts()
  {
    return m_flags.contains("-generatescripts");
  }

  /**
   * The cluster nodes (-nodeList n1,n2); null when none are given.
   */
  public String[] getNodeinfo()
  {
    String nodes = getValue("-nodeList");
    if (nodes == null || nodes.trim().length() == 0)
    {
      return null;
    }
    return nodes.trim().split("\\s*,\\s*");
  }

  /**
   * Checks that an operation is given with the options it needs.
   *
   * @return true when the operation can go on
   * @throws InvalidCmdLineArgException naming what is wrong
   */
  public boolean process() throws InvalidCmdLineArgException
  {
    ResourceBundle msg = BackendResource.getBackendResource().getMessageResource();
    for (Map.Entry<String, String> e : m_values.entrySet())
    {
      if (e.getValue() == null)
      {
        throw new InvalidCmdLineArgException(MessageFormat.format(msg.getString("ARGUMENT_VALUE_MISSING"), e.getKey()));
      }
    }
    String[] required;
    if (isCreateDatabase())
    {
      required = new String[] { "-templateName", "-gdbName" };
    }
    else if (isCreateTemplateFromDB())
    {
      required = new String[] { "-templateName", "-sourceDB", "-sysDBAUserName", "-sysDBAPassword" };
    }
    else if (isCreateCloneTemplate())
    {
      required = new String[] { "-templateName", "-sourceSid" };
    }
    else if (isGenerateScripts())
    {
      required = new String[] { "-templateName", "-gdbName" };
    }
    else
    {
      throw new InvalidCmdLineArgException(msg.getString("NO_OPERATION"));
    }
    for (String r : required)
    {
      String v = getValue(r);
      if (v == null || v.trim().length() == 0)
      {
        throw new InvalidCmdLineArgException(MessageFormat.format(msg.getString("MISSING_ARGUMENT"), r));
      }
    }
    return true;
  }
}
