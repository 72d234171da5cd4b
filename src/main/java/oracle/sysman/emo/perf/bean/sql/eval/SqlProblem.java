package oracle.sysman.emo.perf.bean.sql.eval;

import java.util.LinkedList;

import oracle.sysman.emo.perf.bean.sql.SqlEntity;

/**   
 *  Class represents a single problem identified on evaluation of SQL executions.  Contains all summary
 *  information about a SQL problem, including the statement information, a problem class code,
 *  a severity rating for the problem, and a list of problem factors associated with the
 *  problem.
 **/

public class SqlProblem {
    
    private SqlEntity   m_sql;
    private int        m_problemClassCode;
    private double     m_problemDerivedValue;
    private double     m_problemSeverity;
    private LinkedList  m_problemFactors = new LinkedList();
    
    /**  Create a new SQL problem (constructor hidden, use the public constructors) */
    
    private SqlProblem ()
    {
        super();
    }   
    
    
    /**  Create a new problem, with an empty list of problem factors.
      *   @param sql The SQL entity
      *   @param problemClassCode The problem class identifier code
      *   @param problemSeverity The problem severity ranking
      *   @param problemDerivedValue The value of the problem metric
      */
    
    public SqlProblem (
        SqlEntity   sql,
        int        problemClassCode,
        double     problemSeverity,
        double     problemDerivedValue)
    {
        this();
        m_sql = sql;
        m_problemClassCode = problemClassCode;
        m_problemSeverity = problemSeverity;
        m_problemDerivedValue = problemDerivedValue;
    }
    
    
    /**     Create a new problem, with an unknown derived value, and an
      *     empty list of problem factors.
      *   @param sql The SQL entity
      *   @param problemClassCode The problem class identifier code
      *   @param problemSeverity The problem severity ranking
      */
    public SqlProblem (
        SqlEntity   sql,
        int        problemClassCode,
        double     problemSeverity)
    {
        // -1 marks the derived value as unknown.
        this(sql, problemClassCode, problemSeverity , -1);
    }
    
    
    /**  Get the SQL identifier for the problem statistics
      *   @return SQL identifier for statistics associated with this problem
      */
    
    public SqlEntity getSql()
    {
        return (m_sql);
    }
    
    
    /**  Get the code for the problem.
      *   @return Evaluation class code for problem identified by an evaluation of the entity.
      */
    
    public int getProblemClassCode()
    {
        return (m_problemClassCode);
    }
    
    
    /**  Get the derived metric value for the problem.
      *   @return Value of the metric used to evaluate if this entity represents a problem.
      */
    
    public double getProblemDerivedValue()
    {
        return (m_problemDerivedValue);
    }
    
    
    /**  Get the problem severity
      *   @return Problem severity ranking
      */
    
    public double getProblemSeverity()
    {
        return (m_problemSeverity);
    }
    
    
    /**  Get the problem factors associated with the problem
      *   @return List of SqlProblemFactor objects
      */
    
    public LinkedList getProblemFactors()
    {
        // This returns the live list, so changes made by callers alter this problem's factors.
        return (m_problemFactors);
    }
    
    
    /**  Add a problem factor for the problem
      *   @param problemFactor The problem factor to add
      */
    
    public void addProblemFactor (SqlProblemFactor problemFactor)
    {
        m_problemFactors.addLast(problemFactor);
    }

}
