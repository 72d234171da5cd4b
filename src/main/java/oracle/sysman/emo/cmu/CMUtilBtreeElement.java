/*
 * Holds one key and value pair; leaf nodes keep these sorted by key and hand back the value on
 * lookup.
 */
package oracle.sysman.emo.cmu;

/*
*
*****************************************************************************
* A generic element class, a key and a value.
*
*/
public class CMUtilBtreeElement
{
    private CMUtilComparableObject m_key;
    private Object m_value;

    public CMUtilComparableObject getKey() { return m_key; }
    public Object getValue() { return m_value; }

    public void setKey(CMUtilComparableObject key) { m_key = key; }
    public void setValue(Object value) { m_value = value; }
    /**
     * Sets both fields in one call. The key must be non-null before a put, since nodes call
     * compareTo on it.
     */
    public void init(CMUtilComparableObject key, Object value)
    {
        m_value = value;
        m_key = key;
    }
}
