package oracle.sysman.db.datasubsetdefs.importExport.xmlhandler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element holding one or more COLUMN_RULE children, kept in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "columnrule" })
@XmlRootElement(name = "COLUMN_RULES")
public class ColumnRules {

    @XmlElement(name = "COLUMN_RULE", required = true)
    protected List<ColumnRule> columnrule;

    /**
     * Gets the value of the columnrule property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the cOLUMNRULE property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCOLUMNRULE().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ColumnRule }
     * 
     * 
     */
    public List<ColumnRule> getCOLUMNRULE() {
        // The list is created lazily, so this getter never returns null even when the XML had no
        // COLUMN_RULE elements.
        if (columnrule == null) {
            columnrule = new ArrayList<ColumnRule>();
        }
        return this.columnrule;
    }

}
