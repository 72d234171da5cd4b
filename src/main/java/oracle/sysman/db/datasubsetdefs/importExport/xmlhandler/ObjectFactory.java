package oracle.sysman.db.datasubsetdefs.importExport.xmlhandler;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * Registry that JAXB finds in the package. Its element declarations map these global element names
 * to Java types for the context built in SubsetImport and SubsetExport.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * All names use the empty namespace, so documents must not declare a default namespace on
     * these elements or the names will not match.
     */
    private final static QName _POSTPROCESSSCRIPT_QNAME = new QName("", "POST_PROCESS_SCRIPT");
    private final static QName _TABLENAME_QNAME = new QName("", "TABLE_NAME");
    private final static QName _CLROWPERCENT_QNAME = new QName("", "CL_ROW_PERCENT");
    private final static QName _RULETYPE_QNAME = new QName("", "RULE_TYPE");
    private final static QName _DESCRIPTION_QNAME = new QName("", "DESCRIPTION");
    private final static QName _COMMENTS_QNAME = new QName("", "COMMENTS");
    private final static QName _TARGETNAME_QNAME = new QName("", "TARGET_NAME");
    private final static QName _SELECTEDAPP_QNAME = new QName("", "SELECTED_APP");
    private final static QName _PARAMNAME_QNAME = new QName("", "PARAM_NAME");
    private final static QName _SOURCE_QNAME = new QName("", "SOURCE");
    private final static QName _ADMNAME_QNAME = new QName("", "ADM_NAME");
    private final static QName _OWNER_QNAME = new QName("", "OWNER");
    private final static QName _ROWPERCENT_QNAME = new QName("", "ROW_PERCENT");
    private final static QName _APPSHORTNAME_QNAME = new QName("", "APP_SHORT_NAME");
    private final static QName _TABLETYPE_QNAME = new QName("", "TABLE_TYPE");
    private final static QName _CLAUSE_QNAME = new QName("", "CLAUSE");
    private final static QName _PCLAUSE_QNAME = new QName("", "PCLAUSE");
    private final static QName _SPCLAUSE_QNAME = new QName("", "SPCLAUSE");
    private final static QName _DEFAULTVALUE_QNAME = new QName("", "DEFAULT_VALUE");
    private final static QName _TABLERULETYPE_QNAME = new QName("", "TABLE_RULE_TYPE");
    private final static QName _PREPROCESSSCRIPT_QNAME = new QName("", "PRE_PROCESS_SCRIPT");
    private final static QName _TARGETTYPE_QNAME = new QName("", "TARGET_TYPE");
    private final static QName _RULESCOPE_QNAME = new QName("", "RULE_SCOPE");
    private final static QName _FORMATTYPE_QNAME = new QName("", "FORMAT_TYPE");
    private final static QName _COLUMNTYPE_QNAME = new QName("", "COLUMN_TYPE");
    private final static QName _TABLE_QNAME = new QName("", "TABLE");
    private final static QName _SCHEMA_QNAME = new QName("", "SCHEMA");
    private final static QName _COLUMN_QNAME = new QName("", "COLUMN");
    private final static QName _FORMATTEXT_QNAME = new QName("", "FORMAT_TEXT");
    private final static QName _MASKINGDEF_QNAME = new QName("", "MASKING_DEF");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.db.datasubsetdefs.importExport.xmlhandler
     * 
     */
    public ObjectFactory() {
	}

    /**
     * Create an instance of {@link SubsetRule }
     * 
     */
    public SubsetRule createSUBSETRULE() {
        return new SubsetRule();
    }

    /**
     * Create an instance of {@link SubsetRules }
     * 
     */
    public SubsetRules createSUBSETRULES() {
        return new SubsetRules();
    }

    /**
     * Create an instance of {@link SelectedApps }
     * 
     */
    public SelectedApps createSELECTEDAPPS() {
        return new SelectedApps();
    }

    /**
     * Create an instance of {@link SubsetDefinition }
     * 
     */
    public SubsetDefinition createSUBSETDEFINITION() {
        return new SubsetDefinition();
    }

    /**
     * Create an instance of {@link RuleParameter }
     * 
     */
    public RuleParameter createRULEPARAMETER() {
        return new RuleParameter();
    }

    /**
     * Create an instance of {@link RuleParameters }
     * 
     */
    public RuleParameters createRULEPARAMETERS() {
        return new RuleParameters();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "POST_PROCESS_SCRIPT")
    public JAXBElement<String> createPOSTPROCESSSCRIPT(String value) {
        // A null scope marks this as a global element. Script text is not collapsed, so line
        // breaks survive.
        return new JAXBElement<String>(_POSTPROCESSSCRIPT_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TABLE_NAME")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createTABLENAME(String value) {
        // Table names are whitespace-collapsed here, matching the NCName fields in the bound
        // classes.
        return new JAXBElement<String>(_TABLENAME_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CL_ROW_PERCENT")
    public JAXBElement<BigInteger> createCLROWPERCENT(BigInteger value) {
        // BigInteger percentages have no upper bound enforced here.
        return new JAXBElement<BigInteger>(_CLROWPERCENT_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "RULE_TYPE")
    public JAXBElement<BigInteger> createRULETYPE(BigInteger value) {
        // The rule type is a numeric code, passed through unchanged.
        return new JAXBElement<BigInteger>(_RULETYPE_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DESCRIPTION")
    public JAXBElement<String> createDESCRIPTION(String value) {
        return new JAXBElement<String>(_DESCRIPTION_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "COMMENTS")
    public JAXBElement<String> createCOMMENTS(String value) {
        return new JAXBElement<String>(_COMMENTS_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TARGET_NAME")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createTARGETNAME(String value) {
        return new JAXBElement<String>(_TARGETNAME_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "SELECTED_APP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createSELECTEDAPP(String value) {
        return new JAXBElement<String>(_SELECTEDAPP_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "PARAM_NAME")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createPARAMNAME(String value) {
        return new JAXBElement<String>(_PARAMNAME_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "SOURCE")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createSOURCE(String value) {
        return new JAXBElement<String>(_SOURCE_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "ADM_NAME")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createADMNAME(String value) {
        return new JAXBElement<String>(_ADMNAME_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "OWNER")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createOWNER(String value) {
        return new JAXBElement<String>(_OWNER_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "ROW_PERCENT")
    public JAXBElement<BigInteger> createROWPERCENT(BigInteger value) {
        return new JAXBElement<BigInteger>(_ROWPERCENT_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "APP_SHORT_NAME")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createAPPSHORTNAME(String value) {
        return new JAXBElement<String>(_APPSHORTNAME_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TABLE_TYPE")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createTABLETYPE(String value) {
        return new JAXBElement<String>(_TABLETYPE_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CLAUSE")
    public JAXBElement<String> createCLAUSE(String value) {
        // Clause text is kept verbatim because SQL fragments may depend on spacing.
        return new JAXBElement<String>(_CLAUSE_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "PCLAUSE")
    public JAXBElement<String> createPCLAUSE(String value) {
        // Kept verbatim, like CLAUSE.
        return new JAXBElement<String>(_PCLAUSE_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "SPCLAUSE")
    public JAXBElement<String> createSPCLAUSE(String value) {
        // Kept verbatim, like CLAUSE.
        return new JAXBElement<String>(_SPCLAUSE_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DEFAULT_VALUE")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createDEFAULTVALUE(String value) {
        // Collapsed, consistent with RuleParameter's defaultvalue field.
        return new JAXBElement<String>(_DEFAULTVALUE_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TABLE_RULE_TYPE")
    public JAXBElement<BigInteger> createTABLERULETYPE(BigInteger value) {
        return new JAXBElement<BigInteger>(_TABLERULETYPE_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "PRE_PROCESS_SCRIPT")
    public JAXBElement<String> createPREPROCESSSCRIPT(String value) {
        // Script text is not collapsed, so line breaks survive.
        return new JAXBElement<String>(_PREPROCESSSCRIPT_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TARGET_TYPE")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createTARGETTYPE(String value) {
        return new JAXBElement<String>(_TARGETTYPE_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "RULE_SCOPE")
    public JAXBElement<BigInteger> createRULESCOPE(BigInteger value) {
        return new JAXBElement<BigInteger>(_RULESCOPE_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "FORMAT_TYPE")
    public JAXBElement<BigInteger> createFORMATTYPE(BigInteger value) {
        // Must stay BigInteger to match ColumnRule's formattype, otherwise binding conflicts.
        return new JAXBElement<BigInteger>(_FORMATTYPE_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "COLUMN_TYPE")
    public JAXBElement<String> createCOLUMNTYPE(String value) {
        // Left uncollapsed to match ColumnRule's columntype field.
        return new JAXBElement<String>(_COLUMNTYPE_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TABLE")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createTABLE(String value) {
        // TABLE and TABLE_NAME are distinct elements, and both are collapsed.
        return new JAXBElement<String>(_TABLE_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "SCHEMA")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createSCHEMA(String value) {
        return new JAXBElement<String>(_SCHEMA_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "COLUMN")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createCOLUMN(String value) {
        return new JAXBElement<String>(_COLUMN_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "FORMAT_TEXT")
    public JAXBElement<String> createFORMATTEXT(String value) {
        // Left verbatim to match ColumnRule's formattext.
        return new JAXBElement<String>(_FORMATTEXT_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "MASKING_DEF")
    public JAXBElement<String> createMASKINGDEF(String value) {
        // Not collapsed, consistent with MaskingDefs' string list.
        return new JAXBElement<String>(_MASKINGDEF_QNAME, String.class, null, value);
    }

}
