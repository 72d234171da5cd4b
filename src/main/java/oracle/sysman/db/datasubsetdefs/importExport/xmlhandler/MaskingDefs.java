package oracle.sysman.db.datasubsetdefs.importExport.xmlhandler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element holding MASKING_DEF names as plain strings, with no whitespace collapsing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "maskingdef" })
@XmlRootElement(name = "MASKING_DEFS")
public class MaskingDefs {

    @XmlElement(name = "MASKING_DEF", required = true)
    protected List<String> maskingdef;

    /**
     * Gets the value of the maskingdef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mASKINGDEF property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMASKINGDEF().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getMASKINGDEF() {
        // The list is created lazily, so this getter never returns null and an empty list marshals
        // as an empty wrapper.
        if (maskingdef == null) {
            maskingdef = new ArrayList<String>();
        }
        return this.maskingdef;
    }

}
