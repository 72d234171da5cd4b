package oracle.sysman.db.datasubsetdefs.importExport.xmlhandler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element holding RULE_PARAMETER children in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "ruleparameter" })
@XmlRootElement(name = "RULE_PARAMETERS")
public class RuleParameters {

    @XmlElement(name = "RULE_PARAMETER", required = true)
    protected List<RuleParameter> ruleparameter;

    /**
     * Gets the value of the ruleparameter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rULEPARAMETER property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRULEPARAMETER().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RuleParameter }
     * 
     * 
     */
    public List<RuleParameter> getRULEPARAMETER() {
        // The list is created lazily, so this getter never returns null. Callers add to the live
        // list because there is no setter.
        if (ruleparameter == null) {
            ruleparameter = new ArrayList<RuleParameter>();
        }
        return this.ruleparameter;
    }

}
