package oracle.sysman.db.dg.util;

/**
 * One member of a Data Guard broker configuration as listed by the broker: its name, its
 * broker object (site) id and whether it is enabled.
 */
public class EnumInfo
{
    /** The member's database name. */
    public String name = null;

    /** The member's broker object id (site id). */
    public String id = null;

    /** The member's ENABLED property as the broker reports it. */
    public String enabled = null;

    public EnumInfo()
    {
    }

    public String toString()
    {
        return "EnumInfo[name=" + name + ", id=" + id + ", enabled=" + enabled + "]";
    }
}
