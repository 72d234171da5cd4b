/*
 * Root JAXB element of the business rule terms configuration. It holds at most one
 * BusinessRuleMap, read and written as the businessRuleMap element.
 */
package oracle.sdpinternal.messaging.management.config;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "BusinessRuleTerms",
                namespace = "http://www.oracle.com/sdp/messaging/config/site")
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class BusinessRuleTerms implements Serializable {

    private static final long serialVersionUID = -6017410980038184737L;

    @XmlElement(name = "businessRuleMap",
                namespace = "http://www.oracle.com/sdp/messaging/config/site")
    private BusinessRuleMap businessRuleMap;

    public BusinessRuleTerms() {
    }

    public void setBusinessRuleMap(BusinessRuleMap businessRuleMap) {
        this.businessRuleMap = businessRuleMap;
    }

    public BusinessRuleMap getBusinessRuleMap() {
        return businessRuleMap;
    }

    /**
     * Creates the map on first call and returns the same one afterwards. It is synchronized on
     * this object, so two concurrent first calls share one map. After setBusinessRuleMap(null),
     * the next call creates a new map.
     */
    public synchronized BusinessRuleMap createBusinessRuleMap() {
        if (this.businessRuleMap != null)
            return businessRuleMap;
        this.businessRuleMap = new BusinessRuleMap();
        return this.businessRuleMap;
    }

}
