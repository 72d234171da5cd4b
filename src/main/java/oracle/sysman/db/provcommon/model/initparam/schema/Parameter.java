package oracle.sysman.db.provcommon.model.initparam.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One init parameter of a category: its name, the name shown for it, its value and whether the
 * value was changed. All are written as XML attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Parameter")
public class Parameter
{

    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute
    protected String displayName;
    @XmlAttribute
    protected String value;
    @XmlAttribute
    protected Modified modified;

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    // Without a display name the parameter shows its name.
    public String getDisplayName()
    {
        if (displayName == null) {
            return name;
        }
        return displayName;
    }

    public void setDisplayName(String value)
    {
        this.displayName = value;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    // A missing modified attribute reads as FALSE.
    public Modified getModified()
    {
        if (modified == null) {
            return Modified.FALSE;
        }
        return modified;
    }

    public void setModified(Modified value)
    {
        this.modified = value;
    }
}
