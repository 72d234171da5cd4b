package oracle.sysman.db.datasubsetdefs.importExport.xmlhandler;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * One masking rule for a column. Child elements must appear in propOrder order, and each is
 * required by the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "schema", "table", "column", "columntype", "formattype", "formattext" })
@XmlRootElement(name = "COLUMN_RULE")
public class ColumnRule {

    // NCName with whitespace collapsed, so the value loses leading and trailing spaces and has
    // inner runs squeezed to one space.
    @XmlElement(name = "SCHEMA", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String schema;
    @XmlElement(name = "TABLE", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String table;
    @XmlElement(name = "COLUMN", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String column;
    // No adapter here, so the column type keeps its whitespace exactly as written.
    @XmlElement(name = "COLUMN_TYPE", required = true)
    protected String columntype;
    // BigInteger has no size limit, so callers that narrow it to int or long can overflow.
    @XmlElement(name = "FORMAT_TYPE", required = true)
    protected BigInteger formattype;
    // Free text kept verbatim, unlike the NCName identifier fields above.
    @XmlElement(name = "FORMAT_TEXT", required = true)
    protected String formattext;

    /**
     * Gets the value of the schema property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSCHEMA() {
        return schema;
    }

    /**
     * Sets the value of the schema property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSCHEMA(String value) {
        this.schema = value;
    }

    /**
     * Gets the value of the table property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTABLE() {
        return table;
    }

    /**
     * Sets the value of the table property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setTABLE(String value) {
        this.table = value;
    }

    /**
     * Gets the value of the column property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCOLUMN() {
        return column;
    }

    /**
     * Sets the value of the column property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCOLUMN(String value) {
        this.column = value;
    }

    /**
     * Gets the value of the columntype property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCOLUMNTYPE() {
        return columntype;
    }

    /**
     * Sets the value of the columntype property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCOLUMNTYPE(String value) {
        this.columntype = value;
    }

    /**
     * Gets the value of the formattype property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getFORMATTYPE() {
        return formattype;
    }

    /**
     * Sets the value of the formattype property.
     * 
     * @param value allowed object is {@link BigInteger }
     * 
     */
    public void setFORMATTYPE(BigInteger value) {
        this.formattype = value;
    }

    /**
     * Gets the value of the formattext property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFORMATTEXT() {
        return formattext;
    }

    /**
     * Sets the value of the formattext property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFORMATTEXT(String value) {
        this.formattext = value;
    }

}
