/*
 * Holds one metric as a key, a name and a value, none of them ever null: the constructor starts
 * each as "" and every setter turns null into "". copy makes a separate item with the same three
 * strings, and toString renders name and value, for example 'cpu'='5'.
 */
package oracle.sysman.emo.ob;

public class MetricItem
{

    private String m_key;
    private String m_name;
    private String m_value;

    public MetricItem()
    {
        m_key = "";
        m_name = "";
        m_value = "";
    }

    public void setName(String name)
    {
        if(name == null)
            name = "";
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public void setValue(String value)
    {
        if(value == null)
            value = "";
        m_value = value;
    }

    public String getValue()
    {
        return m_value;
    }

    public void setKey(String key)
    {
        if(key == null)
            key = "";
        m_key = key;
    }

    public String getKey()
    {
        return m_key;
    }

    public MetricItem copy()
    {
        MetricItem retval = new MetricItem();
        retval.setName(m_name);
        retval.setValue(m_value);
        retval.setKey(m_key);
        return retval;
    }

    public String toString()
    {
        return "'" + m_name + "'='" + m_value + "'";
    }
}
