package oracle.sysman.dbTarget.db.changemgr.emo.comm;

/**
 * This is a class to represent an object (of a given type, and a given
 * (name and schema))
 */
public class SpecObject
{
    private int m_type;

    private String m_schema;

    private String m_name;

    /**
     * Throws IllegalArgumentException for a null name. The type and schema are not checked.
     */
    public SpecObject(int type, String schema, String name) throws IllegalArgumentException
   {
        if ( name == null )
        {
            throw new IllegalArgumentException("nulls are not allowed for an object name in CM scope");
        }
        m_type = type;
        m_schema = schema;
        m_name = name;
    }

    /**
     * @return int object type
     */
    public int getType()
    {
        return m_type;
    }

    /**
     * @return String object name
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * @return String schema name
     */
    public String getSchema()
    {
        return m_schema;
    }
}
