/*
 * Holds one parameter definition of a checker, linked to its checker through the checker id, with
 * plain accessors for each value. Whether the parameter must be supplied is derived from its
 * default value.
 */
package oracle.sysman.dbTarget.swb.driver.db;

import oracle.sysman.emSDK.swb.drivers.core.CoreCheckerParam;

public class DBCheckerParam
  extends CoreCheckerParam
{
  private long      m_id;
  private String    m_name;
  private long      m_checkerId;
  private String    m_type;
  private String    m_defaultValue;
  private String    m_description;

  public DBCheckerParam(
    long id,
    String name,
    long checkerId,
    String type,
    String defaultValue,
    String description
  )
  {
    m_id              =   id;
    m_name            =   name;
    m_checkerId       =   checkerId;
    m_type            =   type;
    m_defaultValue    =   defaultValue;
    m_description     =   description;
  }

  // ------------ Parameter accessors follow ---------------

  public long getID()
  {
    return m_id;
  }

  public String getName()
  {
    return m_name;
  }

  public long getCheckerId()
  {
    return m_checkerId;
  }

  public String getType()
  {
    return m_type;
  }

  public String getDefaultValue()
  {
    return m_defaultValue;
  }

  public String getDescription()
  {
    return m_description;
  }

  /** if default value is null or blank, this parameter is mandatory */
  public boolean isMandatory()
  {
    // Only null or the exact empty string counts as mandatory; a default of " " makes the
    // parameter optional, since no trimming is done.
    return (  (m_defaultValue == null)
              || (m_defaultValue.equals(""))
              );
  }
} // end of DBCheckerParam class
