package oracle.sysman.emd.fetchlets.ats;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Encapsulates the (name, value) pairs associated with one databank alias.
 */
public class AliasOverride
{
  /**
   * Maps each column name to its value; a name can be added only once, so a key is never
   * overwritten.
   */
  private HashMap<String, String> m_map  = null;
  //These are rebuilt only after data has been added to the map.
  //This serves as a cache.
  //AliasOverride is not thread safe.
  private String                  m_columnOuput = null;
  private String                  m_valueOutput = null;
  /**
   * True whenever the map has changed since the cached column and value strings were last built;
   * starts true so the first read builds them.
   */
  private boolean                 m_isDirty;

  public AliasOverride()
  {
    m_map = new HashMap<String, String>();
    m_isDirty = true;
  }

  /**
   * @param columnName
   *          The column name. This should not have zero-length. The caller must
   *          make sure it does not contain comma in it.
   * @param value
   *          The column value. The caller must make sure it does not contain
   *          commas in it. This can have zero length. However, it cannot be
   *          null. If it is null, the it is a bug.
   * @throws NullPointerException
   *           if columnName or value is null
   * @throws IllegalArgumentException
   *           if columnName is of zero-length or already exists
   */
  public void addColumnValue(String columnName, String value)
  {
    if (columnName == null)
    {
      throw new NullPointerException("columnName");
    }

    // check length
    if (columnName.length() == 0)
    {
      throw buildZeroLengthException("columName has zero-length");
    }

    if (value == null)
    {
      throw new NullPointerException("value");
    }

    //
    // if exist already, throw exception
    //
    if (m_map.containsKey(columnName))
    {
      throw new IllegalArgumentException(String.format("The column name already exists in the AliasOverride. "
          + "columnName=\"%s\", value=\"%s\"", columnName, value));
    }

    m_map.put(columnName, value);
    
    //mark the cached output as stale
    m_isDirty = true;
  }

  /**
   * @param columnName
   *          The column name. It must not be of zero-length.
   * @return True, if the AliasOverride contains this name. False, otherwise.
   * @throws NullPointerException
   *           if columnName is null
   * @throws IllegalArgumentException
   *           if columnName is of zero-length
   */
  public boolean containsColumn(String columnName)
  {
    if (columnName == null)
    {
      throw new NullPointerException("columnName");
    }
    if (columnName.length() == 0)
    {
      throw buildZeroLengthException("columnName");
    }

    return m_map.containsKey(columnName);
  }

  /**
   * Builds the exception reported for a zero-length parameter.
   * 
   * @param name
   *          The parameter name
   * @return An instance of IllegalArgumentException.
   */
  private static IllegalArgumentException buildZeroLengthException(String name)
  {
    return new IllegalArgumentException(String.format("%s has zero-length.", name));
  }

  /**
   * @return The output string which contains all the columns already in the
   *         AliasOverride. The string can be empty if there is no key in the
   *         AliasOverride.
   */
  public String getColumnOutput()
  {
    // Rebuilds the cached strings only if a column was added since the last build; with no columns
    // the result is an empty string.
    prepareForOutput();
    return m_columnOuput;
  }

  public String getValueOutput()
  {
    prepareForOutput();
    return m_valueOutput;
  }

  /**
   * Builds both output strings in one pass over the same key iteration, so the Nth column name
   * lines up with the Nth value. Column order follows HashMap iteration and is not insertion
   * order.
   */
  private void prepareForOutput()
  {
    if (!m_isDirty)
    {
      return;
    }
    StringBuilder columnBfr = new StringBuilder();
    StringBuilder valueBfr = new StringBuilder();
    Set<String> keySet = m_map.keySet();
    for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();)
    {
      String columnName = iterator.next();
      String value = m_map.get(columnName);
      // values may be empty, so both outputs get a separator together
      if (columnBfr.length() > 0 || valueBfr.length() >0 )
      {
        columnBfr.append(",");
        valueBfr.append(",");
      }
      columnBfr.append(columnName);
      valueBfr.append(value);
    }
    m_columnOuput = columnBfr.toString();
    m_valueOutput = valueBfr.toString();
    m_isDirty = false;
  }
}
