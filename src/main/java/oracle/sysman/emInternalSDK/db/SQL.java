package oracle.sysman.emInternalSDK.db;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A SQL statement to run with DBSQLUtil: its text with '?' placeholders, where it runs (the
 * repository or the target database), what kind of statement it is, and the values bound to its
 * placeholders in order. An out parameter (a PL/SQL out value or a returned cursor) is marked as
 * such, and the one the agent path returns is also kept as the out parameter.
 */
public class SQL
{
  /** Where the statement runs. */
  public enum RunsAgainst
  {
    Repository,
    TargetDatabase
  }

  /** The kind of statement: a query, a DML/DDL update, or a PL/SQL block or call. */
  public enum SQLType
  {
    SQL,
    SQL_UPDATE,
    PLSQL
  }

  /** The data type a parameter is bound or registered as. */
  public enum InputDataType
  {
    STRING,
    INT,
    DATE,
    BYTE,
    BOOLEAN,
    SQL_ARRAY,
    RAW,
    BLOB,
    CLOB,
    CURSOR,
    SQL_CURSOR
  }

  /**
   * One parameter of the statement: its type, its value (null for an out parameter) and its
   * 1-based position among the placeholders (0 when it was not placed by addParameter).
   */
  public class Parameter
  {
    public InputDataType inputDataType;
    public Object inputValue;
    public boolean isOutParameter;
    public int index;

    public Parameter(InputDataType inputDataType, Object inputValue)
    {
      this(inputDataType, inputValue, false);
    }

    public Parameter(InputDataType inputDataType, Object inputValue, boolean isOutParameter)
    {
      this.inputDataType = inputDataType;
      this.inputValue = inputValue;
      this.isOutParameter = isOutParameter;
    }

    /**
     * An out parameter at the given 1-based position, e.g. the cursor a statement returns.
     */
    public Parameter(InputDataType inputDataType, int index)
    {
      this.inputDataType = inputDataType;
      this.index = index;
      this.isOutParameter = true;
    }

    public String toString()
    {
      return inputDataType + (isOutParameter ? " OUT" : "") + ":" + inputValue;
    }
  }

  private final String m_sql;
  private final RunsAgainst m_runsAgainst;
  private final SQLType m_sqlType;
  private Queue<Parameter> m_parameters = new LinkedList<Parameter>();
  private Parameter m_outParameter = null;

  public SQL(String sql, RunsAgainst runsAgainst, SQLType sqlType)
  {
    m_sql = sql;
    m_runsAgainst = runsAgainst;
    m_sqlType = sqlType;
  }

  public String getSQL()
  {
    return m_sql;
  }

  public RunsAgainst getRunsAgainst()
  {
    return m_runsAgainst;
  }

  public SQLType getSQLType()
  {
    return m_sqlType;
  }

  /**
   * Binds the next placeholder to the value.
   */
  public void addParameter(InputDataType inputDataType, Object inputValue)
  {
    addParameter(inputDataType, inputValue, false);
  }

  /**
   * Binds the next placeholder to the value, or registers it as an out parameter.
   */
  public void addParameter(InputDataType inputDataType, Object inputValue, boolean isOutParameter)
  {
    Parameter param = new Parameter(inputDataType, isOutParameter ? null : inputValue, isOutParameter);
    m_parameters.add(param);
    param.index = m_parameters.size();
    if (isOutParameter)
    {
      m_outParameter = param;
    }
  }

  /**
   * The parameters in placeholder order. The queue itself is returned: polling it consumes the
   * parameters.
   */
  public Queue<Parameter> getParameters()
  {
    return m_parameters;
  }

  public void setParameters(Queue<Parameter> parameters)
  {
    m_parameters = (parameters == null) ? new LinkedList<Parameter>() : parameters;
  }

  /**
   * @return the out parameter, or null when the statement has none
   */
  public Parameter getOutParameter()
  {
    return m_outParameter;
  }

  public void setOutParameter(Parameter outParameter)
  {
    m_outParameter = outParameter;
  }

  /**
   * The statement text, as prepared.
   */
  public String toString()
  {
    return m_sql;
  }
}
