package oracle.sysman.emo.adm.instance.initparam;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The list of initialization parameters of a database (running values or server parameter file
 * entries), each an OneInitParameterAttribute. On a cluster database a parameter may appear once
 * per instance (told apart by its sid), and an edited parameter may be followed by the new entry
 * added for it.
 */
public class InitParametersAttributesList extends Vector
{
  /** Release of the database the parameters were read from. */
  private String m_dbVersion;

  public InitParametersAttributesList()
  {
    super();
  }

  public String getDBVersion()
  {
    return m_dbVersion;
  }

  public void setDBVersion(String dbVersion)
  {
    m_dbVersion = dbVersion;
  }

  /**
   * Returns the index of the first parameter of that name (any case), or -1.
   */
  public int findParameter(String name)
  {
    return findParameterFrom(name, 0);
  }

  /**
   * Returns the index of the first parameter of that name (any case) at or after from, or -1.
   */
  public int findParameterFrom(String name, int from)
  {
    if (name == null)
      return -1;
    for (int i = Math.max(0, from); i < size(); i++)
    {
      OneInitParameterAttribute att = (OneInitParameterAttribute) elementAt(i);
      if (att != null && name.equalsIgnoreCase(att.name))
        return i;
    }
    return -1;
  }

  /**
   * Returns the index of the parameter that stands for the same setting as param (same name and
   * same instance sid), or -1.
   */
  public int findParameter(OneInitParameterAttribute param)
  {
    return findParameterFrom(param, 0);
  }

  /**
   * Returns the index, at or after from, of the parameter that stands for the same setting as
   * param (same name and same instance sid), or -1.
   */
  public int findParameterFrom(OneInitParameterAttribute param, int from)
  {
    if (param == null)
      return -1;
    for (int i = Math.max(0, from); i < size(); i++)
    {
      OneInitParameterAttribute att = (OneInitParameterAttribute) elementAt(i);
      if (att != null && sameSetting(att, param))
        return i;
    }
    return -1;
  }

  /**
   * Returns the indexes (Integer) of the parameters whose name starts with prefix (any case),
   * such as "log_archive_dest_" for log_archive_dest_1, log_archive_dest_2 ...
   */
  public ArrayList findSimilarParameters(String prefix)
  {
    ArrayList indexes = new ArrayList();
    if (prefix == null)
      return indexes;
    String p = prefix.toLowerCase();
    for (int i = 0; i < size(); i++)
    {
      OneInitParameterAttribute att = (OneInitParameterAttribute) elementAt(i);
      if (att != null && att.name != null && att.name.toLowerCase().startsWith(p))
        indexes.add(Integer.valueOf(i));
    }
    return indexes;
  }

  /**
   * Returns the index of this very object in the list (compared by reference, not by value), or
   * -1.
   */
  public int containsReference(Object obj)
  {
    for (int i = 0; i < size(); i++)
    {
      if (elementAt(i) == obj)
        return i;
    }
    return -1;
  }

  /**
   * Gives each parameter that has no shown value yet its value as shown value.
   */
  public void handleDisplayValue()
  {
    for (int i = 0; i < size(); i++)
    {
      OneInitParameterAttribute att = (OneInitParameterAttribute) elementAt(i);
      if (att != null && (att.displayValue == null || att.displayValue.length() == 0))
        att.displayValue = (att.value == null) ? "" : att.value;
    }
  }

  /**
   * A copy of the list whose parameters are copies too, so that editing one list leaves the
   * other as it was.
   */
  public InitParametersAttributesList deepCopy()
  {
    InitParametersAttributesList copy = new InitParametersAttributesList();
    copy.m_dbVersion = m_dbVersion;
    for (int i = 0; i < size(); i++)
    {
      OneInitParameterAttribute att = (OneInitParameterAttribute) elementAt(i);
      copy.addElement(att == null ? null : att.clone());
    }
    return copy;
  }

  private static boolean sameSetting(OneInitParameterAttribute a, OneInitParameterAttribute b)
  {
    if (a.name == null || !a.name.equalsIgnoreCase(b.name))
      return false;
    String sa = (a.sid == null) ? "" : a.sid;
    String sb = (b.sid == null) ? "" : b.sid;
    return sa.equals(sb);
  }
}
