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

/**
 * The components ordered for a tenant service: one entry per ordered part, with the part number,
 * its quantity and the resource it is counted by.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "serviceComponents"
})
@XmlRootElement(name = "OrderComponents")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderComponents
    implements Serializable
{
    private static final long serialVersionUID = 1L;

    @XmlElement(required = true, name = "serviceComponent")
    private List<OrderComponents.ServiceComponent> serviceComponents;

    public List<OrderComponents.ServiceComponent> getServiceComponents() {
        return serviceComponents;
    }

    public void setServiceComponents(List<OrderComponents.ServiceComponent> value) {
        this.serviceComponents = value;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.serviceComponents);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.serviceComponents, ((OrderComponents) obj).serviceComponents);
    }

    @Override
    public String toString() {
        return "OrderComponents{serviceComponents=" + serviceComponents + "}";
    }

    /**
     * One ordered part.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "partNumber",
        "quantity",
        "resourceName"
    })
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ServiceComponent
        implements Serializable
    {
        private static final long serialVersionUID = 1L;

        @XmlElement(required = true)
        private String partNumber;
        private Integer quantity;
        private String resourceName;

        public String getPartNumber() {
            return partNumber;
        }

        public void setPartNumber(String partNumber) {
            this.partNumber = partNumber;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        @Override
        public int hashCode() {
            return Objects.hash(partNumber, quantity, resourceName);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ServiceComponent other = (ServiceComponent) obj;
            return Objects.equals(partNumber, other.partNumber) && Objects.equals(quantity, other.quantity)
                && Objects.equals(resourceName, other.resourceName);
        }

        @Override
        public String toString() {
            return "ServiceComponent{partNumber=" + partNumber + ", quantity=" + quantity + ", resourceName=" + resourceName + "}";
        }
    }
}
