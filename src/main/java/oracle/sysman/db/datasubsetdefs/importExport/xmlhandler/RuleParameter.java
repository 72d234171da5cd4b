package oracle.sysman.db.datasubsetdefs.importExport.xmlhandler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * One rule parameter. Elements must appear in the order PARAM_NAME, DEFAULT_VALUE, COMMENTS, and
 * all are required by the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "paramname", "defaultvalue", "comments" })
@XmlRootElement(name = "RULE_PARAMETER")
public class RuleParameter {

    // NCName, so a parameter name cannot begin with a digit or contain spaces or colons in a
    // schema-valid document.
    @XmlElement(name = "PARAM_NAME", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String paramname;
    // Also typed NCName, so a default value such as a number or a phrase with spaces is not
    // schema-valid. Collapsing still trims whitespace.
    @XmlElement(name = "DEFAULT_VALUE", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String defaultvalue;
    // Comments keep their whitespace as written.
    @XmlElement(name = "COMMENTS", required = true)
    protected String comments;

    /**
     * Gets the value of the paramname property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPARAMNAME() {
        return paramname;
    }

    /**
     * Sets the value of the paramname property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPARAMNAME(String value) {
        this.paramname = value;
    }

    /**
     * Gets the value of the defaultvalue property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDEFAULTVALUE() {
        return defaultvalue;
    }

    /**
     * Sets the value of the defaultvalue property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDEFAULTVALUE(String value) {
        this.defaultvalue = value;
    }

    /**
     * Gets the value of the comments property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCOMMENTS() {
        return comments;
    }

    /**
     * Sets the value of the comments property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCOMMENTS(String value) {
        this.comments = value;
    }

}
