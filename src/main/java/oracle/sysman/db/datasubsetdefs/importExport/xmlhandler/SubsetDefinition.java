/*
 * Maps the SUBSET_DEFINITION root element to a plain object. JAXB binds the fields directly,
 * writes child elements in propOrder and reads NAME as an attribute of the root tag. Nested
 * SelectedApps, SubsetRules, RuleParameters, ColumnRules and MaskingDefs objects carry the
 * repeating parts. The uppercase accessors only read and replace fields, so the XML shape follows
 * from the field annotations alone.
 */
package oracle.sysman.db.datasubsetdefs.importExport.xmlhandler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder fixes the order of child elements on output. It lists field names, so renaming a field
 * means updating this list. The name field is left out because it is bound as an attribute, and
 * attributes have no order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "source", "admname", "targetname",
		"targettype", "description", "owner", "preprocessscript",
		"selectedapps", "subsetrules", "ruleparameters",
		"postprocessscript", "columnrules", "maskingDefs" })
@XmlRootElement(name = "SUBSET_DEFINITION")
public class SubsetDefinition {

	// CollapsedStringAdapter trims the value and turns each run of whitespace into one space, so "
	// HR   PROD " arrives as "HR PROD". Only the fields that carry this adapter are collapsed.
	@XmlElement(name = "SOURCE", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String source;
	@XmlElement(name = "ADM_NAME", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String admname;
	@XmlElement(name = "TARGET_NAME", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String targetname;
	@XmlElement(name = "TARGET_TYPE", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String targettype;
	// No adapter here, so the description keeps its line breaks and spacing exactly as written in
	// the XML.
	@XmlElement(name = "DESCRIPTION", required = true)
	protected String description;
	@XmlElement(name = "OWNER", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String owner;
	// The scripts are also stored uncollapsed, which keeps multi-line script text intact.
	@XmlElement(name = "PRE_PROCESS_SCRIPT", required = true)
	protected String preprocessscript;
	@XmlElement(name = "SELECTED_APPS", required = true)
	protected SelectedApps selectedapps;
	@XmlElement(name = "SUBSET_RULES", required = true)
	protected SubsetRules subsetrules;
	@XmlElement(name = "RULE_PARAMETERS", required = true)
	protected RuleParameters ruleparameters;
	@XmlElement(name = "POST_PROCESS_SCRIPT", required = true)
	protected String postprocessscript;
	// Read from the NAME attribute of the root tag rather than from a child element.
	@XmlAttribute(name = "NAME", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String name;
	@XmlElement(name = "COLUMN_RULES", required = true)
	protected ColumnRules columnrules;
	@XmlElement(name = "MASKINGDEFS", required = true)
	protected MaskingDefs maskingDefs;

	// Accessor names do not match the field names. With field access this has no effect on the
	// XML, which follows the field annotations.
	public String getSOURCE() {
		return source;
	}

	public void setSOURCE(String value) {
		this.source = value;
	}

	public String getADMNAME() {
		return admname;
	}

	public void setADMNAME(String value) {
		this.admname = value;
	}

	public String getTARGETNAME() {
		return targetname;
	}

	public void setTARGETNAME(String value) {
		this.targetname = value;
	}

	public String getTARGETTYPE() {
		return targettype;
	}

	public void setTARGETTYPE(String value) {
		this.targettype = value;
	}

	public String getDESCRIPTION() {
		return description;
	}

	public void setDESCRIPTION(String value) {
		this.description = value;
	}

	public String getOWNER() {
		return owner;
	}

	public void setOWNER(String value) {
		this.owner = value;
	}

	public String getPREPROCESSSCRIPT() {
		return preprocessscript;
	}

	public void setPREPROCESSSCRIPT(String value) {
		this.preprocessscript = value;
	}

	// Returns null until the value is set or parsed. Unlike the list getters of the nested types,
	// nothing is created lazily here.
	public SelectedApps getSELECTEDAPPS() {
		return selectedapps;
	}

	public void setSELECTEDAPPS(SelectedApps value) {
		this.selectedapps = value;
	}

	public SubsetRules getSUBSETRULES() {
		return subsetrules;
	}

	public void setSUBSETRULES(SubsetRules value) {
		this.subsetrules = value;
	}

	public ColumnRules getCOLUMNRULES() {
		return columnrules;
	}

	public void setCOLUMNRULES(ColumnRules value) {
		this.columnrules = value;
	}

	public RuleParameters getRULEPARAMETERS() {
		return ruleparameters;
	}

	public void setRULEPARAMETERS(RuleParameters value) {
		this.ruleparameters = value;
	}

	public String getPOSTPROCESSSCRIPT() {
		return postprocessscript;
	}

	public void setPOSTPROCESSSCRIPT(String value) {
		this.postprocessscript = value;
	}

	public String getNAME() {
		return name;
	}

	public void setNAME(String value) {
		this.name = value;
	}

	public void setMASKINGDEFS(MaskingDefs maskingDefs) {
		this.maskingDefs = maskingDefs;
	}

	public MaskingDefs getMASKINGDEFS() {
		return maskingDefs;
	}

}
