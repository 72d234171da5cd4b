package oracle.sysman.assistants.util.attributes;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * Attributes that all steps of an assistant share: the Oracle home, the names of the database,
 * the passwords of its administrative users, and the variables that may appear in paths
 * ({ORACLE_BASE}/oradata/{DB_UNIQUE_NAME}).
 */
public class CommonAttributes
{
  /** The administrative user that logs on AS SYSDBA; callers may set another one. */
  public static String SYSDBA_USER_NAME = "SYS";
  public static final String SYSTEM_USER_NAME = "SYSTEM";
  public static final String DBSNMP_USER_NAME = "DBSNMP";
  public static final String SYSMAN_USER_NAME = "SYSMAN";
  public static final String ASMSNMP_USER_NAME = "ASMSNMP";

  public static final String FILE_SEPARATOR = File.separator;
  public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

  private final String m_oracleHome;
  private final Map<String, String> m_variables = new HashMap<String, String>();
  private final Map<String, String> m_passwords = new HashMap<String, String>();
  private String m_sid;
  private String m_dbName;
  private String m_dbUniqueName;
  private String m_dbDomain;
  private String m_diagDest;
  private boolean m_ops;
  private final CommonOPSAttributes m_opsAttributes = new CommonOPSAttributes();

  /**
   * @param oracleHome the home the database runs from
   * @param variables initial values of variables; null for none
   */
  public CommonAttributes(String oracleHome, Map<String, String> variables)
  {
    m_oracleHome = oracleHome;
    if (variables != null)
    {
      m_variables.putAll(variables);
    }
    if (oracleHome != null)
    {
      m_variables.put("ORACLE_HOME", oracleHome);
      String base = OsUtilsBase.getOsUtils().getOracleBase(oracleHome);
      if (base != null)
      {
        m_variables.put("ORACLE_BASE", base);
      }
    }
  }

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  public void setVariable(String name, String value)
  {
    if (name == null)
    {
      return;
    }
    if (value == null)
    {
      m_variables.remove(name);
    }
    else
    {
      m_variables.put(name, value);
    }
  }

  public String getVariable(String name)
  {
    return m_variables.get(name);
  }

  /**
   * Replaces each {NAME} of the text by the value of that variable.
   *
   * @throws VariableFormatException when a brace is not closed
   * @throws VariableNotFoundException when a variable has no value
   */
  public String replaceVariables(String text) throws VariableFormatException, VariableNotFoundException
  {
    if (text == null)
    {
      return null;
    }
    StringBuilder out = new StringBuilder();
    int i = 0;
    while (i < text.length())
    {
      int open = text.indexOf('{', i);
      if (open < 0)
      {
        out.append(text.substring(i));
        break;
      }
      int close = text.indexOf('}', open);
      if (close < 0)
      {
        throw new VariableFormatException("Unbalanced braces in \"" + text + "\"");
      }
      out.append(text, i, open);
      String name = text.substring(open + 1, close).trim();
      String value = lookup(name);
      if (value == null)
      {
        throw new VariableNotFoundException("The variable " + name + " is not defined (in \"" + text + "\")");
      }
      out.append(value);
      i = close + 1;
    }
    return out.toString();
  }

  private String lookup(String name)
  {
    String v = m_variables.get(name);
    if (v != null)
    {
      return v;
    }
    if ("SID".equals(name))
    {
      return m_sid;
    }
    if ("DB_NAME".equals(name))
    {
      return m_dbName;
    }
    if ("DB_UNIQUE_NAME".equals(name))
    {
      return getDBUniqueName();
    }
    if ("DB_DOMAIN".equals(name))
    {
      return m_dbDomain == null ? "" : m_dbDomain;
    }
    return System.getenv(name);
  }

  public void setPassword(String user, String password)
  {
    if (user != null)
    {
      m_passwords.put(user.toUpperCase(Locale.US), password);
    }
  }

  public String getPassword(String user)
  {
    return user == null ? null : m_passwords.get(user.toUpperCase(Locale.US));
  }

  public String getSID()
  {
    return m_sid;
  }

  public void setSID(String sid)
  {
    m_sid = sid;
    setVariable("SID", sid);
  }

  public String getDBName()
  {
    return m_dbName;
  }

  public void setDBName(String dbName)
  {
    m_dbName = dbName;
    setVariable("DB_NAME", dbName);
  }

  /**
   * The unique name; the database name when none was set.
   */
  public String getDBUniqueName()
  {
    return m_dbUniqueName != null ? m_dbUniqueName : m_dbName;
  }

  public void setDBUniqueName(String dbUniqueName)
  {
    m_dbUniqueName = dbUniqueName;
    setVariable("DB_UNIQUE_NAME", dbUniqueName);
  }

  public String getDBDomain()
  {
    return m_dbDomain;
  }

  public void setDBDomain(String dbDomain)
  {
    m_dbDomain = dbDomain;
  }

  /**
   * The unique name with the domain: "orcl.example.com"; just the unique name without a domain.
   */
  public String getGlobalDBUniqueName()
  {
    String name = getDBUniqueName();
    if (name != null && m_dbDomain != null && m_dbDomain.trim().length() > 0)
    {
      return name + "." + m_dbDomain.trim();
    }
    return name;
  }

  /**
   * The diagnostic destination: the one set, else the Oracle base.
   */
  public String getDiagDestFolder()
  {
    return m_diagDest != null ? m_diagDest : m_variables.get("ORACLE_BASE");
  }

  public void setDiagDestFolder(String diagDest)
  {
    m_diagDest = diagDest;
  }

  public boolean isOPS()
  {
    return m_ops;
  }

  public void setOPS(boolean ops)
  {
    m_ops = ops;
  }

  public CommonOPSAttributes getOPSAttributes()
  {
    return m_opsAttributes;
  }
}
