/*
 * Holds a file's number, name and tablespace name, copied field by field through Object.clone.
 */
package oracle.sysman.emo.perf.metric.rt;

public class DbFileAttr implements Cloneable
{
    public int num;
    public String name;
    public String tablespaceName;

    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
    }
}
