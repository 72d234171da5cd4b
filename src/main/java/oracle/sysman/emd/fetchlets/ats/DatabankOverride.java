package oracle.sysman.emd.fetchlets.ats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emd.fetchlets.ats.util.NameValuePairUtil;
import oracle.sysman.emd.fetchlets.ats.util.NameValuePairUtil.NameValueStringPair;

/**
 * This class encapsulates the override information for a collection.
 *
 */
public class DatabankOverride
{
  private String                              m_nameValues          = null;
  private String                              m_sensitiveNameValues = null;
  private ArrayList<AliasOverride>            m_aliasList           = null;
  private ArrayList<NameValueStringPair>      m_sensitiveList       = null;
  private ArrayList<NameValueStringPair>      m_regularList         = null;

  // Reg Ex pattern for a valid override param name.
  private String                              validPattern          = "([^\\.]+)\\.([^\\.]+)";

  private Pattern                             p                     = Pattern.compile(validPattern);

  // This HashMap contains the (alias, AliasOverride) pairs
  private HashMap<String, AliasOverride>      m_map                 = null;

  /**
   * @param regularNameValues
   *          The name=value pair string, parsed by NameValuePairUtil. Each name
   *          must be of the form alias.variable.
   * @param sensitiveNameValues
   *          This name-value pair string has sensitive data. The string has the same format as
   *          <code>regularNameValues</code> string.
   */
  public DatabankOverride(String regularNameValues, String sensitiveNameValues)
  {
    if (regularNameValues != null)
    {
      // Null means there are no overrides of that kind, but an empty string is rejected.
      checkZeroLength(regularNameValues, "regularNameValues");
    }
    if (sensitiveNameValues != null)
    {
      checkZeroLength(sensitiveNameValues, "sensitiveNameValues");
    }

    m_nameValues = regularNameValues;
    m_sensitiveNameValues = sensitiveNameValues;

    m_aliasList = new ArrayList<AliasOverride>();
    m_sensitiveList = new ArrayList<NameValueStringPair>();
    m_regularList = new ArrayList<NameValueStringPair>();

    m_map = new HashMap<String, AliasOverride>();
    processInputs();
  }

  /**
   * @param alias
   *          The alias name.
   * @return Returns the AliasOverride object associated with <code>alias</code> if there is a AliasOverride object.
   *         Otherwise, it returns null.
   */
  public AliasOverride getAliasOverride(String alias)
  {
    return m_map.get(alias);
  }

  private void checkZeroLength(String object, String objectName) throws IllegalArgumentException
  {
    if (object.length() == 0)
    {
      throw new IllegalArgumentException(String.format("%s has zero-length.", objectName));
    }
  }

  /**
   * The regular pairs are added before the sensitive ones. If a sensitive pair repeats an
   * alias.variable already given, addColumnValue throws IllegalArgumentException, and so does a
   * repeat within either list.
   */
  private void processInputs()
  {
    if (m_nameValues != null)
    {
      m_regularList = NameValuePairUtil.getNameValuePairList(m_nameValues);
    }

    if (m_sensitiveNameValues != null)
    {
      m_sensitiveList = NameValuePairUtil.getNameValuePairList(m_sensitiveNameValues);
    }

    // Fill the map first with the regular information.
    for (Iterator<NameValueStringPair> it = m_regularList.iterator(); it.hasNext();)
    {
      NameValueStringPair pair = it.next();
      String name = pair.getName();
      String value = pair.getValue();

      // Throws IllegalArgumentException if a name is not of the alias.variable form, which aborts
      // the constructor.
      String alias = this.getAlias(name);
      String variable = this.getVariable(name);

      if (m_map.containsKey(alias))
      {
        // the AliasOverride object is already in the map. Just add the new
        // data to it.
        AliasOverride aoObj = m_map.get(alias);
        // Throws NullPointerException if the parsed value is null.
        aoObj.addColumnValue(variable, value);
      }
      else
      {
        // No AliasOverride object for 'alias'. Instantiate one.
        AliasOverride aoObj = new AliasOverride();

        // Add the newly obtained (name, value) pair to the AliasOverride.
        aoObj.addColumnValue(variable, value);

        // Add the new AliasOverride object to the map.
        m_map.put(alias, aoObj);
      }
    }

    // Fill the map next with the sensitive information.
    for (Iterator<NameValueStringPair> it = m_sensitiveList.iterator(); it.hasNext();)
    {
      NameValueStringPair pair = it.next();
      String name = pair.getName();
      String value = pair.getValue();

      String alias = this.getAlias(name);
      String variable = this.getVariable(name);

      if (m_map.containsKey(alias))
      {
        // the AliasOverride object is already in the map. Just add the new
        // data to it.
        AliasOverride aoObj = m_map.get(alias);
        aoObj.addColumnValue(variable, value);
      }
      else
      {
        // No AliasOverride object for 'alias'. Instantiate one.
        AliasOverride aoObj = new AliasOverride();

        // Add the newly obtained (name, value) pair to the AliasOverride.
        aoObj.addColumnValue(variable, value);

        // Add the new AliasOverride object to the map.
        m_map.put(alias, aoObj);
      }
    }
  }

  /**
   * @param input
   *          An input string of the form xxx.yyy.
   * @return Returns true if the input is in the correct form. False otherwise.
   */
  public boolean hasValidAlias(String input)
  {
    Matcher m = p.matcher(input);
    return m.matches();
  }

  /**
   * @param input
   *          The input string of the form xxx.yyy
   * @return The part of <code>input</code> before the dot.
   * @throws IllegalArgumentException
   *           if input is not of xxx.yyy format.
   * 
   */
  public String getAlias(String input)
  {
    if ( !hasValidAlias(input))
    {
      throw new IllegalArgumentException(String.format("The input \"%s\" "
        + "is not of xxx.yyy format.", input));
    }
    
    Matcher m = p.matcher(input);
    // Required before group(1); hasValidAlias used a separate Matcher, so this one has no match
    // state yet.
    m.matches();
    return m.group(1);
  }

  /**
   * @param input
   *          The input string of the form xxx.yyy
   * @return The part of <code>input</code> after the dot.
   * @throws IllegalArgumentException
   *           if input is not of xxx.yyy format.
   */
  public String getVariable(String input)
  {
    if ( !hasValidAlias(input))
    {
      throw new IllegalArgumentException(String.format("The input \"%s\" "
          + "is not of xxx.yyy format.", input));
    }
    
    Matcher m = p.matcher(input);
    // already validated above, so this matches
    m.matches();
    return m.group(2);
  }
}
