/*
 * Wraps one constraint entry of a table's SXML: a check, primary-key, unique or foreign-key list
 * item, or a column's NOT_NULL node. The constraint kind comes from the wrapped node's element
 * name, not from any child. Static paths select each kind's items from the document root. An
 * instance then reads relative paths such as NAME and REFERENCES, and sets flags like DISABLE and
 * NOVALIDATE by creating or removing empty elements. m_isNew is held only in memory.
 * getConstraintBody copies the node into a new document for generateDDL, and toString prints a
 * summary whose lines depend on the kind.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.util.HashMap;
import java.util.Vector;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLTableConstraintsAccessor extends XMLAccessor {

	private static String TABLE	 = "TABLE";

	private boolean m_isNew = false;

	/**
	 * Values returned by getDeleteRule.
	 */
	public static final short  DELETE_RULE_NO_ACTION = 0;
	public static final short  DELETE_RULE_CASCADE = 1;
	public static final short  DELETE_RULE_SET_NULL = 2;

	protected XMLTableConstraintsAccessor() {
	}

	protected XMLTableConstraintsAccessor(XMLNode xmlNode,
			XMLAccessorClient client) throws XMLAccessorException {
		super(xmlNode, client);
	}


	/**
	 * Rebinds this accessor to another constraint item, so one instance can be reused for items
	 * returned by the list paths.
	 */
	public void setXmlDoc(XMLNode consItemNode) throws XMLAccessorException {
		setXmlNode(consItemNode);
	}


	/** lists **/
	public static String X_CON_CK_LIST = "/sxml:"+TABLE+"/"+"*"
	+"/sxml:" + "CHECK_CONSTRAINT_LIST"
	+"/sxml:" + "CHECK_CONSTRAINT_LIST_ITEM";

	/**
	 * The * step matches any child element of TABLE, so these paths find items under whichever
	 * table element is present.
	 */
	public static String X_CON_PK_LIST = "/sxml:"+TABLE+"/"+"*"
	+"/sxml:" + "PRIMARY_KEY_CONSTRAINT_LIST"
	+"/sxml:" + "PRIMARY_KEY_CONSTRAINT_LIST_ITEM";

	public static String X_CON_UK_LIST = "/sxml:"+TABLE+"/"+"*"
	+"/sxml:" + "UNIQUE_KEY_CONSTRAINT_LIST"
	+"/sxml:" + "UNIQUE_KEY_CONSTRAINT_LIST_ITEM";

	public static String X_CON_FK_LIST = "/sxml:"+TABLE+"/"+"*"
	+"/sxml:" + "FOREIGN_KEY_CONSTRAINT_LIST"
	+"/sxml:" + "FOREIGN_KEY_CONSTRAINT_LIST_ITEM";

	/**
	 * Selects the NOT_NULL nodes themselves rather than list items; getConstraintType maps that
	 * element name to NOT_NULL, and getConstrainedColumn climbs from it to the column's NAME.
	 */
	public static String X_CON_COL_NN_LIST = "/sxml:"+TABLE+"/"+"*"
		+"/sxml:" + "COL_LIST"
		+"/sxml:" + "COL_LIST_ITEM" + "/sxml:" + "NOT_NULL";

	/**
	 * Only constraints with REFERENCES/SCHEMA have a schema to map. getRefdSchema ignores its
	 * argument, so passing null is fine.
	 */
	public void applySchemaMap(HashMap schemaMap, int changeMode) {
		String onSchema = getRefdSchema(null);
		if ((onSchema != null) && schemaMap.containsKey(onSchema))
			setRefdSchema((String) schemaMap.get(onSchema), changeMode);
	}

	/**
	 * Get the type <i>explicitly</i> indicated by <i>node name</i>.
	 * @return the constraint type as per XML tags.
	 */
	public String getConstraintType() {
		// Any element name not matched below leaves UNKNOWN, and toString then prints it with the
		// column list branch.
		String cType = "UNKNOWN";

		String nName = getXmlNode().getNodeName();

		if(nName != null) {
			if(nName.equals("CHECK_CONSTRAINT_LIST_ITEM")){
				cType = "CHECK";
			}else if(nName.equals("PRIMARY_KEY_CONSTRAINT_LIST_ITEM")){
				cType = "PRIMARY";
			}else if(nName.equals("UNIQUE_KEY_CONSTRAINT_LIST_ITEM")){
				cType = "UNIQUE";
			}else if(nName.equals("FOREIGN_KEY_CONSTRAINT_LIST_ITEM")){
				cType = "FOREIGN";
			}else if(nName.equals("NOT_NULL")){
				cType = "NOT_NULL";
			}
		}
		return cType;
	}


	public String getType(){
		return getConstraintType();
	}

	public String getConstraintName() {
		return selectTextValue(X_NAME);
	}

	public String getName() {
		return this.getConstraintName();
	}

	/**
	 * Sets the constraint name, creating the NAME node if it does not exist yet.
	 */
	public void setName(String name) {
		// Overwrites the text when getName finds a name and otherwise creates the NAME element,
		// after which getIsGeneratedName returns false.
		if (getName() != null) {
			setTextValue(X_NAME, name);
		} else {
			createTextNode(X_NAME, "NAME", name);
		}
	}

	/**
	 * Kept only in this object, never written to the XML.
	 */
	public void setIsNew(boolean isNew){
		m_isNew = isNew;
	}

	public boolean getIsNew() {
		return m_isNew;
	}

	public boolean getIsGeneratedName() {
		// A constraint counts as having a generated name exactly when it has no NAME element.
		return !nodeExists(X_NAME);
	}

	/**
	 * The argument is ignored; the result is the same as getCheckCondition().
	 */
	public String getCheckCondition(String conType) {
		return selectTextValue(X_CK_CONS_CONDITION);
	}

	public String getCheckCondition() {
		return selectTextValue(X_CK_CONS_CONDITION);
	}

	public String getRefdSchema(String conType) {
		return selectTextValue(X_FK_CONS_REFD_SCHEMA);
	}

	public void setRefdSchema(String schema) {
		setTextValue(X_FK_CONS_REFD_SCHEMA, schema);
	}

	private void setRefdSchema(String schema, int changeMode) {
		setTextValue(X_FK_CONS_REFD_SCHEMA, schema, changeMode);
	}


	public String getParentTableSchema(){
		return selectTextValue(X_FK_CONS_REFD_SCHEMA);
	}

	public String getRefdTableName() {
		return selectTextValue(X_FK_CONS_REFD_NAME);
	}

	/**
	 * @return the referenced (parent) table name
	 */
	public String getParentTableName() {
		return selectTextValue(X_FK_CONS_REFD_NAME);
	}

	public void setParentTableName(String newName) {
		setTextValue(X_FK_CONS_REFD_NAME, newName);
	}

	public String getRefdConsName(String conType) {
		String sn = null;
		if (conType.equals("FOREIGN")) {
		}
		return sn;
	}

	/**
	 * The argument is ignored, and only the exact text CASCADE gives true.
	 */
	public boolean getCascadeOnDelete(String conType) {
		String od = selectTextValue(X_FK_CONS_ON_DELETE);
		return (od != null && od.equals("CASCADE"));
	}

	public short getDeleteRule() {
		// For example, "SET NULL" or "SET_NULL" gives 2, "CASCADE" gives 1, and a missing
		// ON_DELETE or any other text gives 0.
		short odRule = DELETE_RULE_NO_ACTION;
		String od = selectTextValue(X_FK_CONS_ON_DELETE);
		if (od != null){
			if(od.equals("CASCADE")){
				odRule = DELETE_RULE_CASCADE;
			}else if(od.equals("SET_NULL") || od.equals("SET NULL")){
				odRule = DELETE_RULE_SET_NULL;
			}
		}
		return odRule;
	}

	public boolean getDisable() {
		return nodeExists(X_CONS_DISABLE);
	}

	public void setDisable(boolean disable) {
		// Creates DISABLE only when it is absent and removes it only when it is present, so
		// repeated calls never add a second element.
		if (disable && !getDisable()) {
			createNode(X_CONS_DISABLE, "DISABLE");
		} else if (!disable && getDisable()) {
			removeNode(X_CONS_DISABLE);
		}
	}

	public boolean getDeferrable() {
		return nodeExists(X_CONS_DEFERRABLE);
	}

	public boolean getDeferred() {
		return nodeExists(X_CONS_INITIALLY_DEFERRED);
	}


	public boolean getValidate() {
	// Validation is on unless a NOVALIDATE element exists; getEnforceConstraint likewise inverts
	// RELY.
	return !nodeExists(X_CONS_NOVALIDATE);
	}

	public boolean getNovalidate() {
		return nodeExists(X_CONS_NOVALIDATE);
	}

	public void setNovalidate(boolean noValidate) {
		// Same create-or-remove pattern as setDisable, so the call is idempotent.
		if (noValidate && !getNovalidate()) {
			createNode(X_CONS_NOVALIDATE, "NOVALIDATE");
		} else if (!noValidate && getNovalidate()) {
			removeNode(X_CONS_NOVALIDATE);
		}
	}

	public boolean getEnforceConstraint() {
		return !nodeExists(X_CONS_RELY);
	}

	public boolean getRely() {
		return nodeExists(X_CONS_RELY);
	}

	public boolean getGeneratedName(){
		return getIsGeneratedName();
	}

	public long getRefConstraintId(String conType) {
		long sn = 0L;
		if (conType.equals("FOREIGN")) {
		}
		return sn;
	}

	public boolean getColumnLevelConstraint(){
		return this.getIsColumnLevelConstraint();
	}

	public boolean getIsColumnLevelConstraint(){
		/**we only support not null out of column constraints at present.
		 * if other constraint is supported code should check if node contains
		 * NOT_NULL.
		 */

		return this.getIsNotNullConstraint();
	}

	public boolean getIsNotNullConstraint(){
		return getConstraintType() == "NOT_NULL";
	}

	/**
	 * For column constraints only.
	 * @return the name of the constrained column, or null
	 */
	public String getConstrainedColumn(){
		String onCol = null;

		// For a NOT_NULL node the path ../sxml:NAME reads the enclosing column item's NAME; other
		// kinds give null.
		if (getIsColumnLevelConstraint()){
			onCol = selectTextValue(X_CONSTRAINED_COLUMN_NAME);
		}
		return onCol;
	}

	public NodeList getConstraintColumns() {
		return selectNodes(X_COLUMN_LIST);
	}

	 public Vector getConsColumnsVector() {
			// Turns the selected column items into a vector of names through the inherited
			// getColumnNamesVector.
			return this.getColumnNamesVector(this.getConstraintColumns());
	 }

	public NodeList getConstraintReferencedColumns() {
		return selectNodes(X_CONS_REFD_COLUMNS);
	}
	public Vector getParentColumnsVector() {
		return this.getColumnNamesVector(this.getConstraintReferencedColumns());
	}

	/**
	 * Static so toString can name any column item node; the node is cast to XMLNode and read
	 * relative to itself.
	 */
	public static String getColumnName(Node col) {
		return selectTextValue((XMLNode) col, X_NAME);
	}
	public static String getColumnID(Node col) {
		return selectTextValue((XMLNode) col, "sxml:COL_NUM");
	}

	String getConstraintBody() {
		// importNode copies the node deeply, so the DDL comes from a standalone document and the
		// table tree is left unchanged.
		XMLDocument constraintDoc = new XMLDocument();
		XMLNode importable = (XMLNode) constraintDoc.importNode(
				getXmlNode(), true);
		constraintDoc.appendChild(importable);
		return generateDDL(4, 1, constraintDoc);
	}


	 public void remove() {
		// column constraints are only supported by not nulls at present
		XMLNode parentNode = (XMLNode)getXmlNode().getParentNode();
		parentNode.removeChild(getXmlNode());

		String consType = this.getXmlNode().getNodeName();
		// if the constraint list contained only this node, remove the list as well
		if (!getIsColumnLevelConstraint() && parentNode.getChildNodes().getLength() == 2)//"<PRIMARY|UNIQUE...>LIST"
		{
				parentNode.getParentNode().removeChild(parentNode);
		}
	 }

	 void markAsRemoved() {
		 // Passes this accessor's node to the inherited overload.
		 markAsRemoved(this.getXmlNode());
	 }


	 // ********************************** Constants
	 private static String X_CK_CONS_CONDITION = "sxml:CONDITION";

	 private static String X_FK_CONS_REFD_SCHEMA = "sxml:REFERENCES/sxml:SCHEMA";

	private static String X_FK_CONS_REFD_NAME = "sxml:REFERENCES/sxml:NAME";
	private static String X_FK_CONS_ON_DELETE = "sxml:REFERENCES/sxml:ON_DELETE";

	private static String X_CONS_DISABLE = "sxml:DISABLE";
	 private static String X_CONS_DEFERRABLE = "sxml:DEFERRABLE";
	 private static String X_CONS_INITIALLY_DEFERRED = "sxml:INITIALLY_DEFERRED";
	 private static String X_CONS_NOVALIDATE = "sxml:NOVALIDATE";
	 private static String X_CONS_RELY = "sxml:RELY";



	 private static String X_CONS_REFD_COLUMNS = "sxml:REFERENCES/sxml:COL_LIST/sxml:COL_LIST_ITEM";

	 /**
	  * Relative to a NOT_NULL node, this climbs to the column item that holds it.
	  */
	 private static String X_CONSTRAINED_COLUMN_NAME = "../sxml:NAME";

	@Override
	protected String getTypePathElement() {
		return "CONSTRAINTS";
	}

	protected int getObjType() {
		return 102;
	}

	public String toString() {

		String cType = this.getConstraintType();
        String constrs = "   " + "Name: " + this.getConstraintName() + "\n"
		+ "    " + "Type: " + cType + "\n";

		// CHECK shows its condition and NOT_NULL its column. Every other kind lists its columns,
		// and FOREIGN also shows the referenced table and columns. Each branch ends with the
		// generated DDL body.
		if (cType.equals("CHECK")) {
			constrs += "    " + "Condition: " + this.getCheckCondition("CHECK") + "\n";
		} else if (cType.equals("NOT_NULL")){
			constrs += "    " + "Not Null column: " + this.getConstrainedColumn() + "\n";
		}
		else {
			constrs += "    " + "Columns: ";
			NodeList cols = this.getConstraintColumns();
			if (cols != null) {
				// A separator goes before every item except the first, so columns ID and NAME
				// print as "ID, NAME".
				boolean firstT = true;
				for (int i=0; i< cols.getLength(); i++) {
					if (!firstT) {
						constrs +=  ", ";
					}
					constrs += getColumnName(cols.item(i));
					firstT = false;
				}
			}
			constrs += "\n";
			if (cType.equals("FOREIGN")) {
				constrs += "    " + "On table: " + this.getRefdSchema("FOREIGN") + "." +
				this.getRefdTableName() + " (";

				cols = this.getConstraintReferencedColumns();
				if (cols != null) {
					boolean firstT = true;
					for (int i=0; i< cols.getLength(); i++) {
						if (!firstT) {
							constrs +=  ", ";
						}
						constrs += getColumnName(cols.item(i));
						firstT = false;
					}
				}
				constrs += ")\n";
				// The ON_DELETE line is printed only when that element exists.
				if (this.nodeExists(X_FK_CONS_ON_DELETE)) {
					constrs += "    " + "On delete: " + this.selectTextValue(X_FK_CONS_ON_DELETE) + "\n";
				}
			}
		}
		constrs +=  "    " + "Body: " + this.getConstraintBody() + "\n";

		return constrs;
	}
}
