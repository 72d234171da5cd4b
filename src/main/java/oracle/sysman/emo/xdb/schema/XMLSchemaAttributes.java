/*
 * Holds the settings of one XML schema as plain fields on top of the inherited schema attributes:
 * the schema URL and scope, where the schema text comes from (source, URL, file path or inline
 * contents), the resource name, and flags for generating object types and tables and for ignoring
 * registration errors. XMLSchemaInitializer fills the URL name, scope and contents from a database
 * query; the other fields change only through their setters.
 */
package oracle.sysman.emo.xdb.schema;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

public class XMLSchemaAttributes extends SchemaAttributes {
	private static final long serialVersionUID = 1L;
	private String m_strResURLName;
	private String m_strResScope;
	/**
	 * The source defaults to "XMLDBSOURCE" until setResSource replaces it.
	 */
	private String m_strSource = "XMLDBSOURCE";

	private String m_strResURL;
	private String m_strResFilePath;
	private String m_strResContents;
	private String m_strXmlDBResName;
	/**
	 * Both generation flags start true and the ignore-errors flag starts false, so a new instance
	 * asks for object types and tables and does not ignore registration errors.
	 */
	private boolean m_bGenObjTypes = true;
	private boolean m_bGenTables = true;

	private boolean m_bIgnoreRegErrors;

	private String registerFor;

	private String resFilePathFileName;

	public String getResFilePathFileName() {
		return this.resFilePathFileName;
	}

	public void setResFilePathFileName(String resFilePathFileName) {
		this.resFilePathFileName = resFilePathFileName;
	}

	public String getRegisterFor() {
		return this.registerFor;
	}

	public void setRegisterFor(String registerFor) {
		this.registerFor = registerFor;
	}

	public Object clone() {
		// Delegates to the superclass clone and only narrows the returned type; no field of this
		// class is copied separately here.
		XMLSchemaAttributes attrObj = (XMLSchemaAttributes) super.clone();
		return attrObj;
	}

	public String getResURLName() {
		return this.m_strResURLName;
	}

	public void setResURLName(String val) {
		this.m_strResURLName = val;
	}

	public String getResScope() {
		return this.m_strResScope;
	}

	public void setResScope(String val) {
		this.m_strResScope = val;
	}

	public String getResSource() {
		return this.m_strSource;
	}

	public void setResSource(String val) {
		this.m_strSource = val;
	}

	public String getResURL() {
		return this.m_strResURL;
	}

	public void setResURL(String val) {
		this.m_strResURL = val;
	}

	public String getResFilePath() {
		return this.m_strResFilePath;
	}

	public void setResFilePath(String val) {
		this.m_strResFilePath = val;
	}

	public String getResContents() {
		return this.m_strResContents;
	}

	public void setResContents(String val) {
		this.m_strResContents = val;
	}

	public String getXmlDBResName() {
		return this.m_strXmlDBResName;
	}

	public void setXmlDBResName(String val) {
		this.m_strXmlDBResName = val;
	}

	public boolean isGenObjTypes() {
		return this.m_bGenObjTypes;
	}

	public void setGenObjTypes(boolean val) {
		this.m_bGenObjTypes = val;
	}

	/**
	 * Reads m_bGenTables; the accessor pair is named ObjTables while the field is named GenTables.
	 */
	public boolean isGenObjTables() {
		return this.m_bGenTables;
	}

	public void setGenObjTables(boolean val) {
		this.m_bGenTables = val;
	}

	public boolean isIgnoreRegErrors() {
		return this.m_bIgnoreRegErrors;
	}

	public void setIgnoreRegErrors(boolean val) {
		this.m_bIgnoreRegErrors = val;
	}

	/**
	 * Builds debug text starting with the inherited name; registerFor and resFilePathFileName are
	 * not included.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(",name is: " + this.name);

		buff.append("m_strResURLName is: " + this.m_strResURLName);
		buff.append(",m_strResScope is: " + this.m_strResScope);
		buff.append(",m_strSource is:" + this.m_strSource);
		buff.append(",m_strResURL is:" + this.m_strResURL);
		buff.append(",m_strResFilePath is: " + this.m_strResFilePath);
		buff.append(",m_strResContents is: " + this.m_strResContents);
		buff.append(",m_strXmlDBResName is:" + this.m_strXmlDBResName);
		buff.append(",m_bGenObjTypes is: " + this.m_bGenObjTypes);
		buff.append(",m_bGenTables is: " + this.m_bGenTables);
		buff.append(",m_bIgnoreRegErrors is:" + this.m_bIgnoreRegErrors);
		return buff.toString();
	}
}
