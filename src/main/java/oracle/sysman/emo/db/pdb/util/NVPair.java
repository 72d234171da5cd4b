/*
 * Holds one name with an ordered list of string values; getValue() answers only when exactly one
 * value is held, while addValue and setValue both append and skip nulls.
 */
package oracle.sysman.emo.db.pdb.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Name Value Pair
 */
public class NVPair
{
  private String    m_name;
  private List<String> m_values;

  public NVPair(String name, String value)
  {
    super();
    m_name = name;
    m_values = new ArrayList();

    if (value != null)
    {
      m_values.add(value);
    }
  }

  public NVPair(String name, List<String> values)
  {
    super();
    m_name = name;
    // The caller's list is stored as is, so later changes on either side are shared; if it is
    // null, addValue creates a new list on first use.
    m_values = values;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getValue()
  {
    if ((m_values != null) && m_values.size() == 1)
    {
      return m_values.get(0); 
    }
    
    return null;    
  }

  public List<String> getValues()
  {
    return m_values;
  }

  public void addValue(String value)
  {
    if (m_values == null)
    {
      m_values = new ArrayList();
    }

    if (value != null)
    {
      m_values.add(value);
    }
  }

  public String getValue(int index)
  {
    // Index 5 on a three-element list gives null, but callers must pass a non-negative index,
    // since a negative one passes this check and List.get throws.
    if ((m_values != null) && m_values.size() > index)
    {
      return m_values.get(index);
    }

    return null;
  }

  public void setValues(List<String> values)
  {
    m_values = values;
  }

  public void setValue(String value)
  {
    addValue(value);
  }
}
