package oracle.sysman.emo.adm.instance.rsrcdir;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

/**
 * Helper Class for Managing information about a Directive.
 */
public class RsrcdirSQLDirectiveHelper extends SQLHelper
{
  private Vector m_directives = null;
  private String m_planName = null;

  /**
   * Constructor
   */
  public RsrcdirSQLDirectiveHelper()
  {
    super();
  }

  /**
   * Constructor
   * @param EMConnection
   */
  public RsrcdirSQLDirectiveHelper(EMConnection conn)
  {
    super(conn);
  }

  /**
   * Set the vector of directives that will hold objects of type RsrcdirDirectiveAttributes
   * @param Vector
   */
  public void setDirectives(Vector directives)
  {
    m_directives = directives;
  }

  /**
   * Obtain the vector of directives fetched from the database
   * @return Vector
   */
  public Vector getDirectives()
  {
    return m_directives;
  }

  /**
   * Set the plan for which we are getting directive data
   * @param String
   */
  public void setPlanName(String planName)
  {
    m_planName = planName;
  }

  /**
   * Obtain the current plan
   * @return String
   */
  public String getPlanName()
  {
    return m_planName;
  }

  /**
   * Read the information from the query and populate the specified container
   * for input from the database
   *
   * @return Object
   * @throws SQLException
   */
  protected Object getFromResultSet() throws SQLException
  {
    // Returns null without reading the result set unless both the target Vector and the plan name
    // were set beforehand.
    if (null == m_directives)
      return null;

    if (null == m_planName)
      return null;

    // Appends each row to the caller's Vector, so reusing the Vector without clearing it keeps
    // earlier rows.
    while (m_result.next())
    {
      RsrcdirDirectiveAttributes directive =
         new RsrcdirDirectiveAttributes(getPlanName());

      directive.description = m_result.getString(12);
      // A null column becomes -1, the value the bean shows as "UNLIMITED".
      directive.active_time_in_call = getDirectiveInt(m_result.getString(11));
      directive.active_time_in_call_switch = m_result.getString(19);
      directive.end_call_switch = m_result.getString(19);
      directive.use_active_time_estimate = new Boolean(m_result.getString(11));
      directive.active_time_in_group = getDirectiveInt(m_result.getString(11));
      directive.active_time_in_group_switch = m_result.getString(19);
      directive.connect_time = getDirectiveInt(m_result.getString(11));
      directive.connect_time_switch = m_result.getString(19);
      directive.idle_time_in_group = getDirectiveInt(m_result.getString(11));
      directive.idle_time_in_group_switch = m_result.getString(19);
      directive.idle_blocker_time = getDirectiveInt(m_result.getString(11));
      directive.group_max_sessions = getDirectiveInt(m_result.getString(11));
      directive.target_undo_quota = getDirectiveInt(m_result.getString(11));
      directive.parallel_degree_limit = getDirectiveInt(m_result.getString(11));
      directive.private_memory_target = getDirectiveInt(m_result.getString(11));
      directive.undo_quota = getDirectiveInt(m_result.getString(11));
      directive.temp_quota = getDirectiveInt(m_result.getString(11));
      directive.active_session_limit = getDirectiveInt(m_result.getString(11));

      m_directives.addElement(directive);
    }

    return m_directives;
  }

  /**
   * Convert the raw data obtained from the DBMS query into an int use in
   * Directive attributes.
   *
   * @param rawData
   * @return int the data, or -1 when there is none
   */
  private int getDirectiveInt(String rawData)
  {
    int data = -1;

    if (null != rawData)
    {
      // A non-numeric value throws NumberFormatException and stops loading the remaining rows.
      data = Integer.parseInt(rawData);
    }

    return data;
  }
}
