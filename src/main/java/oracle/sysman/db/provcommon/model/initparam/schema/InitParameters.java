/*
 * Root JAXB type of the init-parameter document, holding a service template name and an id as
 * attributes and an ordered list of Category elements. ObjectFactory wraps it as the
 * initParameters element and ParserFactory writes it to a file.
 */
package oracle.sysman.db.provcommon.model.initparam.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InitParameters", propOrder = {
    "category"
})
public class InitParameters
{

    protected List<Category> category;
    @XmlAttribute(required = true)
    protected String serviceTemplateName;
    @XmlAttribute(required = true)
    protected String id;

    // Creates the list on first call and returns the live list; with no setter, categories are
    // added by changing the returned list.
    public List<Category> getCategory()
    {
        if (category == null) {
            category = new ArrayList<Category>();
        }
        return this.category;
    }

    public String getServiceTemplateName()
    {
        return serviceTemplateName;
    }

    public void setServiceTemplateName(String value)
    {
        this.serviceTemplateName = value;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String value)
    {
        this.id = value;
    }

}
