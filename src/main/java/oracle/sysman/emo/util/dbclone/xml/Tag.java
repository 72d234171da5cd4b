package oracle.sysman.emo.util.dbclone.xml;

/**
 * A name and a value to be written to the template XML, as an element (name with the value as
 * text), as attributes, or as an attribute of a file element. A tag may carry the unit of its
 * value (written as the "unit" attribute) and the instance it applies to (the "instance"
 * attribute of an initialization parameter of one instance).
 */
public class Tag
{
    private String m_name;
    private String m_value;
    private String m_unit;
    private String m_instance;

    public Tag(String name, String value)
    {
        m_name = name;
        m_value = value;
    }

    public String getName()
    {
        return m_name;
    }

    public String getValue()
    {
        return m_value;
    }

    public String getUnit()
    {
        return m_unit;
    }

    public void setUnit(String unit)
    {
        m_unit = unit;
    }

    /** True when the value has a unit, to be written as the "unit" attribute */
    public boolean needUnitTag()
    {
        return m_unit != null && m_unit.trim().length() > 0;
    }

    public String getInstance()
    {
        return m_instance;
    }

    public void setInstance(String instance)
    {
        m_instance = instance;
    }

    /** True when the tag applies to one instance, to be written as the "instance" attribute */
    public boolean needInstanceTag()
    {
        return m_instance != null && m_instance.trim().length() > 0;
    }

    /**
     * The form a unit is written in: the size letters B, K, M, G and T (any case) become "bytes",
     * "KB", "MB", "GB" and "TB"; any other unit is written as given.
     */
    public static String getDisplayUnit(String unit)
    {
        if (unit == null)
            return null;
        String u = unit.trim();
        if (u.equalsIgnoreCase("B"))
            return "bytes";
        if (u.equalsIgnoreCase("K"))
            return "KB";
        if (u.equalsIgnoreCase("M"))
            return "MB";
        if (u.equalsIgnoreCase("G"))
            return "GB";
        if (u.equalsIgnoreCase("T"))
            return "TB";
        return u;
    }
}
