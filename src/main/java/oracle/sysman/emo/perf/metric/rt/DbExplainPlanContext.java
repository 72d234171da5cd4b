/*
 * Carries the inputs for fetching an explain plan in one of three forms, chosen by constructor.
 * The first is a cursor identified by address, hash value, child number, SQL text and schema. The
 * second is a SQL id with a plan hash value, and the third is an advisory task, object and plan
 * type. Constructors set the form flags (9i, 10i, advisory) that callers read back, and setPlans
 * lets the plans found be stored on the same object. Among the constructors, only the advisory
 * form can take a connection.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.HashMap;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class DbExplainPlanContext
{
    private String m_address;
    private String m_hashValue;

    private int m_childNum;
    private String m_sqlText;
    private String m_schema;

    /**
     * Cursor form with the 9i flag left false; field initializers run before this body, so the
     * assignments here are the ones that take effect.
     */
    public DbExplainPlanContext(String address, String hashValue, int childNum, String sql,String schema)
    {
        m_address = address;
        m_hashValue = hashValue;
        m_childNum = childNum;
        m_sqlText = sql;
        m_schema = schema;
        m_bFromAdvisory = false;
        m_b10i = false;
    }

    public DbExplainPlanContext(String address, String hashValue, int childNum, String sql,String schema, boolean b9i)
    {
        m_address = address;
        m_hashValue = hashValue;
        m_childNum = childNum;
        m_sqlText = sql;
        m_schema = schema;
        m_bFromAdvisory = false;
        m_b9i = b9i;
        m_b10i = false;
    }

    /**
     * SQL-id form: marks both 9i and 10i true and leaves the cursor fields null and the child
     * number 0.
     */
    public DbExplainPlanContext(String sqlId, long planHashValue)
    {
        m_sqlId = sqlId;
        m_planHashValue = planHashValue;
        m_bFromAdvisory = false;
        m_b9i = true;
        m_b10i = true;
    }

    /**
     * Advisory form: only this path, and the constructor delegating to it, sets isPlanFromAdvisory
     * to true; the version flags keep their false defaults.
     */
    public DbExplainPlanContext(int taskId, int objectId, String planType)
    {
        m_taskId = taskId;
        m_objectId = objectId;
        m_planType = planType;
        m_bFromAdvisory = true;
    }

    public DbExplainPlanContext(int taskId, int objectId, String planType, EMConnection connection)
    {
        this(taskId, objectId, planType);
        m_connection = connection;
    }

    /**
     * Cursor form without a child number: passes -1, so getChildNumber returns -1 for contexts
     * built here.
     */
    public DbExplainPlanContext(String address, String hashValue, String sql,String schema)
    {
        this(address, hashValue, -1, sql,schema);
    }

    public String getAddress()
    {
        return m_address;
    }

    public String getHashValue()
    {
        return m_hashValue;
    }

    public int getChildNumber()
    {
        return m_childNum;
    }

    public String getSchema()
    {
        return m_schema;
    }

    public String getSqlText()
    {
        return m_sqlText;
    }

    /**
     * Stores the map reference as given; getPlans returns that same reference, or null before any
     * call.
     */
    public void setPlans(HashMap plans)
    {
        m_plans = plans;
    }

    public HashMap getPlans()
    {
        return m_plans;
    }

    public int getTaskId()
    {
        return m_taskId;
    }

    public void setTaskId(int id)
    {
        m_taskId = id;
    }

    public int getObjectId()
    {
        return m_objectId;
    }

    public void setObjectId(int id)
    {
        m_objectId = id;
    }

    public String getPlanType()
    {
        return m_planType;
    }

    public void setPlanType(String type)
    {
        m_planType = type;
    }


    public boolean isPlanFromAdvisory()
    {
        return m_bFromAdvisory;
    }


    public String getSqlId()
    {
        return m_sqlId;
    }


    public void setSqlId(String sqlId)
    {
        m_sqlId = sqlId;
    }


    public long getPlanHashValue()
    {
        return m_planHashValue;
    }


    public void setPlanHashValue(long planHashValue)
    {
        m_planHashValue = planHashValue;
    }


    public boolean is10i()
    {
        return m_b10i;
    }

    public boolean is9i()
    {
        return m_b9i;
    }

    public void setConnection(EMConnection m_connection)
    {
        this.m_connection = m_connection;
    }

    public EMConnection getConnection()
    {
        return m_connection;
    }

    private HashMap m_plans = null;

    private boolean m_b10i = false;
    private boolean m_b9i = false;

    private String m_sqlId = null;
    /**
     * Stays -1 until the SQL-id constructor or setPlanHashValue sets it.
     */
    private long m_planHashValue = -1;

    private int m_taskId;
    private String m_planType;
    private int m_objectId;

    private boolean m_bFromAdvisory = false;

    private EMConnection m_connection;
}
