/*
 * Wraps a list of OrderComponents.ServiceComponent items. For JAXB it is the root element
 * OrderComponents, with each list item written as its own serviceComponent element; for Jackson
 * the list sits under the key serviceComponents. equals and hashCode depend only on that list. Two
 * instances of this exact class match when both lists are null or both hold equal items in the
 * same order.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "serviceComponents"
})
@XmlRootElement(name = "OrderComponents")
@JsonIgnoreProperties(ignoreUnknown = true)
public class GSIOrderComponents
    implements Serializable
{

    @XmlElement(required = true, name = "serviceComponent")
    private List<OrderComponents.ServiceComponent> serviceComponents;

    public List<OrderComponents.ServiceComponent> getServiceComponents() {
        return serviceComponents;
    }

    public void setServiceComponents(List<OrderComponents.ServiceComponent> value) {
        this.serviceComponents= value;
    }

    @Override
    public int hashCode() {
        // Seed 5 and multiplier 23 mix in the list hash. A null list gives 23*5+0 = 115, while an
        // empty list gives 23*5+1 = 116, so null and empty hash differently.
        int hash = 5;
        hash = 23 * hash + Objects.hashCode(this.serviceComponents);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so an instance of a subclass never equals an instance of
        // this class, even with an equal list.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final GSIOrderComponents other = (GSIOrderComponents) obj;
        if (!Objects.equals(this.serviceComponents, other.serviceComponents)) {
            return false;
        }
        return true;
    }

}
