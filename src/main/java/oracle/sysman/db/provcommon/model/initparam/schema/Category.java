/*
 * JAXB-bound element for one named group of Parameter entries, with a required name attribute and
 * optional displayName, lock and enable attributes. A missing lock or enable reads back as ON or
 * TRUE, and the parameter list is created on first access, so callers add to the live list it
 * returns. Categories sort by display name, ignoring case.
 */
package oracle.sysman.db.provcommon.model.initparam.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Category", propOrder = {
    "parameter"
})
public class Category
    implements Comparable
{

    protected List<Parameter> parameter;
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute
    protected String displayName;
    @XmlAttribute
    protected Lock lock;
    @XmlAttribute
    protected EditEnable enable;

    // Never returns null and there is no setter; changes to the returned list change this category
    // directly.
    public List<Parameter> getParameter()
    {
        if (parameter == null) {
            parameter = new ArrayList<Parameter>();
        }
        return this.parameter;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String value)
    {
        this.displayName = value;
    }

    public String getName()
    {
        return name;
    }
  

    public void setName(String value)
    {
        this.name = value;
    }

    // The field itself stays null, so a defaulted lock is still left out when the category is
    // marshalled.
    public Lock getLock()
    {
        if (lock == null) {
            return Lock.ON;
        }
        return lock;
    }


    public void setLock(Lock value)
    {
        this.lock = value;
    }

    public EditEnable getEnable()
    {
        if (enable == null) {
            return EditEnable.TRUE;
        }
        return enable;
    }

    public void setEnable(EditEnable value)
    {
        this.enable = value;
    }

    // A null or non-Category argument gives -1. A null display name sorts after a non-null one and
    // two nulls are equal; otherwise "memory" against "Memory" gives 0 and "Archive" against
    // "memory" gives a negative result.
    public int compareTo(Object obj)
    {
        if(obj==null||!(obj instanceof Category))
        {
           return -1;
        }
        Category categoty =(Category) obj;
        String mine = this.getDisplayName();
        String other = categoty.getDisplayName();
        if (mine == null || other == null) {
            return (mine == null) ? ((other == null) ? 0 : 1) : -1;
        }
        return mine.compareToIgnoreCase(other);
    }
}
