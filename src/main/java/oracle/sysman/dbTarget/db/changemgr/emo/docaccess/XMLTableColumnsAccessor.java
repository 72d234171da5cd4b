/*
 * Reads and edits one column item of a table's SXML description, where each getter either selects
 * a child's text or tests whether a child node exists, using paths relative to the column node and
 * helpers inherited from XMLColumnAccessor. Whether the column allows nulls combines the NOT_NULL
 * element with two flags held only in this object: the primary-key flag and the removed-not-null
 * mark. getDatatypeClause and toString copy the column node into a new document and hand it to
 * generateDDL. applySchemaMap rewrites the schema that owns the column's type.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.util.HashMap;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

public class XMLTableColumnsAccessor extends XMLColumnAccessor {
	/**
	 * Used only to build the absolute path returned by getColumnItemsPath.
	 */
	private static String COL_LIST = "COL_LIST";
	private static String COL_LIST_ITEM = "COL_LIST_ITEM";

	/**
	 * These flags live only in memory and are never written to the XML; a true primary-key flag
	 * alone makes getColumnAllowNull return false.
	 */
	private boolean m_isPKColumn = false;
	private boolean m_isUKColumn = false;
	private boolean m_removedNNullColumn = false;

	protected XMLTableColumnsAccessor() {
	}

	protected XMLTableColumnsAccessor(XMLNode xmlNode,
			XMLAccessorClient client) throws XMLAccessorException {
		super(xmlNode, client);
	}

	/**
	 * Changes the type schema only when its current value is a key of the map: with {"HR" ->
	 * "HR2"} and schema HR it writes HR2 under the given changeMode, and a column with no type
	 * schema is left as is.
	 */
	public void applySchemaMap(HashMap schemaMap, int changeMode) {
		String onSchema = getColumnTypeSchema();
		if ((onSchema != null) && schemaMap.containsKey(onSchema))
			setColumnTypeSchema((String) schemaMap.get(onSchema), changeMode);
	}

	/**
	 * Starts at the document root, so it matches every column item of the relational table, not
	 * just items under this accessor's node.
	 */
	static public String getColumnItemsPath() {
		return "/sxml:TABLE/sxml:RELATIONAL_TABLE/sxml:" + COL_LIST
				+ "/sxml:" + COL_LIST_ITEM;
	}

	public String getColumnDataType() {
		return selectTextValue(X_COLUMN_DATATYPE);
	}

	/**
	 * Check if the column datatype is a LOB type (CLOB, NCLOB or BLOB).
	 */
	public boolean isLOBType() {
		// The match is exact and case-sensitive, and a column without a DATATYPE gives false.
		String dt = getColumnDataType();
		if (dt != null)
			return (dt.equals("CLOB") || dt.equals("NCLOB") || dt.equals("BLOB"));
		else
			return false;
	}

	public String getColumnLength() {
		// A missing or blank LENGTH becomes "0", so callers never get null; a non-blank value is
		// returned untrimmed.
		String sn = selectTextValue(X_COLUMN_LENGTH);
		if (sn == null || sn.trim().equals(""))
			sn = "0";
		return sn;
	}

	public short getLength() {
		String length = getColumnLength();
		// Throws NumberFormatException for text that is not an integer or lies outside
		// -32768..32767: "4000" gives 4000, "40000" throws.
		return Short.parseShort(length);
	}

	public String getColumnScale() {
		return selectTextValue(X_COLUMN_SCALE);
	}

	public String getColumnPrecision() {
		return selectTextValue(X_COLUMN_PRECISION);
	}

	public String getColumnDefault() {
		return selectTextValue(X_COLUMN_DEFAULT);
	}

	public String getDefaultValue() {
		return getColumnDefault();
	}

	public boolean getColumnAllowNull() {
		// True only when all three hold: not marked primary key, no NOT_NULL child, and
		// markRemovedNNColumn never called; a primary-key column without NOT_NULL still gives
		// false.
		return (!getIsPrimaryKeyColumn() && !nodeExists(X_COLUMN_NOT_NULL_CONSTRAINT) && !m_removedNNullColumn);
	}

	/**
	 * No method clears this mark, so once it is set getColumnAllowNull returns false for the rest
	 * of this object's life.
	 */
	public void markRemovedNNColumn(){
		m_removedNNullColumn = true;
	}

	/**
	 * @return whether the column is NULLABLE
	 */
	public boolean getAllowNull() {
		return getColumnAllowNull();
	}

	public String getColumnTypeSchema() {
		return selectTextValue(X_COLUMN_TYPE_SCHEMA);
	}

	public void setColumnTypeSchema(String schema) {
		setTextValue(X_COLUMN_TYPE_SCHEMA, schema);
	}

	/**
	 * Called only by applySchemaMap, which passes its changeMode on to setTextValue.
	 */
	private void setColumnTypeSchema(String schema, int changeMode) {
		setTextValue(X_COLUMN_TYPE_SCHEMA, schema, changeMode);
	}

	public String getColumnTypeName() {
		return selectTextValue(X_COLUMN_TYPE_NAME);
	}

	public String getColumnColID() {
		return selectTextValue(X_COLUMN_NUMBER);
	}

	public boolean getColumnSort() {
		return nodeExists(X_COLUMN_SORT);
	}

	protected String getTypePathElement() {
		return "TABLE";
	}

	/**
	 * @return whether the column has a named NOT NULL constraint
	 */
	public boolean hasNamedColLevelConstraint(){
		boolean hasNCLC = false;
		String consName = null;
		// True whenever NAME under NOT_NULL yields text, so a NOT_NULL element without a NAME
		// gives false.
		if ((consName = (String)selectTextValue(X_COLUMN_NOT_NULL_CONSTRAINT_NAME)) != null){
			hasNCLC = true;
		}

		return hasNCLC;
	}

	public String getConstraintName(){
		return selectTextValue(X_COLUMN_NOT_NULL_CONSTRAINT_NAME);
	}

	public void setConstraintName(String cName) {
		setTextValue(X_COLUMN_NOT_NULL_CONSTRAINT_NAME, cName);
	}

	public String getDatatypeClause() {
		// importNode makes a deep copy, so generateDDL sees the column as the root of its own
		// document and the original tree is left unchanged.
		XMLDocument columnDoc = new XMLDocument();
		XMLNode importable = (XMLNode)columnDoc.importNode(getXmlNode(), true);
		columnDoc.appendChild(importable);
		return generateDDL(4, 1, columnDoc);
	}

	protected int getObjType() {
		return 102;
	}

	void setIsPrimaryKeyColumn(boolean isPKCol){
		m_isPKColumn = isPKCol;
	}

	public boolean getIsPrimaryKeyColumn(){
		return m_isPKColumn;
	}

	void setIsUniqueKeyColumn(boolean isUKCol){
		m_isUKColumn = isUKCol;
	}

	public boolean getIsUniqueKeyColumn(){
		return m_isUKColumn;
	}

// ********************************** Constants
	private static String X_COLUMN_DATATYPE = "sxml:DATATYPE";
	/**
	 * All these paths are relative to the column item node.
	 */
	private static String X_COLUMN_LENGTH = "sxml:LENGTH";
	private static String X_COLUMN_PRECISION = "sxml:PRECISION";
	private static String X_COLUMN_SCALE = "sxml:SCALE";
	private static String X_COLUMN_DEFAULT = "sxml:DEFAULT";
	private static String X_COLUMN_CONSTRAINT_TYPE = "sxml:CONSTRAINT/sxml:TYPE";
	private static String X_COLUMN_NOT_NULL_CONSTRAINT = "sxml:NOT_NULL";
	private static String X_COLUMN_NOT_NULL_CONSTRAINT_NAME = "sxml:NOT_NULL/sxml:NAME";
	private static String X_COLUMN_TYPE_SCHEMA = "sxml:TYPE_PROPERTIES/sxml:SCHEMA";
	private static String X_COLUMN_TYPE_NAME = "sxml:TYPE_PROPERTIES/sxml:NAME";
	private static String X_COLUMN_NUMBER = "sxml:COL_NUM";
	private static String X_COLUMN_SORT = "sxml:SORT";
	private static String X_COLUMN_VIRTUAL = "sxml:VIRTUAL";
	private static String X_COLUMN_INVISIBLE = "sxml:INVISIBLE";
// ********************************** Getters for col properties

	 public String getDataDefault() {
			return selectTextValue(X_COLUMN_VIRTUAL);
	 }
	 public boolean getIsNotNull(){
		 // Tests only the NOT_NULL element and ignores the primary-key and removed marks, unlike
		 // getColumnAllowNull.
		 return nodeExists(X_COLUMN_NOT_NULL_CONSTRAINT);
	 }

	 public boolean getIsInvisible(){
		 return nodeExists(X_COLUMN_INVISIBLE);
	 }


// ********************************** Printables
    public String toString() {

		// getDatatypeClause generates DDL on every call, so each toString call does a document
		// copy.
		StringBuffer sb = new StringBuffer();
        sb.append("   ")
        		.append("Name: ").append(getColumnName()).append("\n")
        		.append("    ").append("Datatype: ").append(getDatatypeClause()).append("\n")
        		.append("    ").append("Default: ").append(nin(getColumnDefault())).append("\n")
        		.append("    ").append("Allow null: ").append(YorN(getColumnAllowNull())).append("\n");

        return sb.toString();
    }
}
