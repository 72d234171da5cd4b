/*
 * Binds one SUBSET_RULE element to an object with eleven child values, bound through fields in
 * propOrder. Numeric elements become BigInteger, so an integer of any size parses. Name-like
 * values are whitespace-collapsed, while the three clause texts are kept as written. The class
 * carries data only: no accessor checks or converts a value.
 */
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "ruletype", "rulescope", "appshortname",
		"tabletype", "tablename", "tableruletype", "rowpercent", "clause",
		"pclause", "spclause", "clrowpercent" })
@XmlRootElement(name = "SUBSET_RULE")
public class SubsetRule {

	// BigInteger matches an unbounded XML integer. Callers converting to int must handle values
	// outside int range, because intValue() keeps only the low 32 bits.
	@XmlElement(name = "RULE_TYPE", required = true)
	protected BigInteger ruletype;
	@XmlElement(name = "RULE_SCOPE", required = true)
	protected BigInteger rulescope;
	// Application, table type and table name are collapsed, so " EMP " reads as "EMP".
	@XmlElement(name = "APP_SHORT_NAME", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String appshortname;
	@XmlElement(name = "TABLE_TYPE", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String tabletype;
	@XmlElement(name = "TABLE_NAME", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String tablename;
	@XmlElement(name = "TABLE_RULE_TYPE", required = true)
	protected BigInteger tableruletype;
	// Stored as given; nothing here limits the value to the range 0 to 100.
	@XmlElement(name = "ROW_PERCENT", required = true)
	protected BigInteger rowpercent;
	// The three clause fields have no adapter, so spaces and line breaks inside the clause text
	// survive a round trip.
	@XmlElement(name = "CLAUSE", required = true)
	protected String clause;
	@XmlElement(name = "PCLAUSE", required = true)
	protected String pclause;
	@XmlElement(name = "SPCLAUSE", required = true)
	protected String spclause;
	// Kept separate from ROW_PERCENT and written as the last child of the element.
	@XmlElement(name = "CL_ROW_PERCENT", required = true)
	protected BigInteger clrowpercent;

	// Each getter returns null for an element that was never set or parsed.
	public BigInteger getRULETYPE() {
		return ruletype;
	}

	public void setRULETYPE(BigInteger value) {
		this.ruletype = value;
	}

	public BigInteger getRULESCOPE() {
		return rulescope;
	}

	public void setRULESCOPE(BigInteger value) {
		this.rulescope = value;
	}

	public String getAPPSHORTNAME() {
		return appshortname;
	}

	public void setAPPSHORTNAME(String value) {
		this.appshortname = value;
	}

	public String getTABLETYPE() {
		return tabletype;
	}

	public void setTABLETYPE(String value) {
		this.tabletype = value;
	}

	public String getTABLENAME() {
		return tablename;
	}

	public void setTABLENAME(String value) {
		this.tablename = value;
	}

	public BigInteger getTABLERULETYPE() {
		return tableruletype;
	}

	public void setTABLERULETYPE(BigInteger value) {
		this.tableruletype = value;
	}

	public BigInteger getROWPERCENT() {
		return rowpercent;
	}

	public void setROWPERCENT(BigInteger value) {
		this.rowpercent = value;
	}

	public String getCLAUSE() {
		return clause;
	}

	public void setCLAUSE(String value) {
		this.clause = value;
	}

	public String getPCLAUSE() {
		return pclause;
	}

	public void setPCLAUSE(String value) {
		this.pclause = value;
	}

	public String getSPCLAUSE() {
		return spclause;
	}

	public void setSPCLAUSE(String value) {
		this.spclause = value;
	}

	public BigInteger getCLROWPERCENT() {
		return clrowpercent;
	}

	public void setCLROWPERCENT(BigInteger value) {
		this.clrowpercent = value;
	}

}
