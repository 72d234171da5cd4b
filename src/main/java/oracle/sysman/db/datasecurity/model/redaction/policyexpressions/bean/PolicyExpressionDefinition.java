package oracle.sysman.db.datasecurity.model.redaction.policyexpressions.bean;

import java.util.List;

/**
 * This class is used to hold the data of policy expressions.
 * 
 *
 */
public class PolicyExpressionDefinition {
	private String expressionName;
	private String expression;
	private String expressionDescription;
	private List<ObjectExpressionAssociation> exprObjAssociaionList;

	public void setExpressionName(String expressionName) {
		this.expressionName = expressionName;
	}

	public String getExpressionName() {
		return expressionName;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpressionDescription(String expressionDescription) {
		this.expressionDescription = expressionDescription;
	}

	public String getExpressionDescription() {
		return expressionDescription;
	}
	
	/**
	 * This method will build a comma separated string of schema names.
	 * For example: schema1,schema2,schema3
	 * 
	 * @return
	 */
	public String getAssociatedSchemas() {
		// Null schemas are skipped and repeats kept once in first-seen order, e.g. S1, S2, S1
		// gives "S1,S2".
		String associatedSchemas = ""; // Initialize associated schemas with empty string 
		if(exprObjAssociaionList != null) {
			for(ObjectExpressionAssociation obj: exprObjAssociaionList) {
				// If schemaName == null append blank
				// If schemaName is already present, don't append again 
				String schemaName = obj.getSchema();
				// Both sides are wrapped in commas so a name matches only as a whole entry: with
				// "AB," built, "A" is not found in ",AB," and is still added.
				if(schemaName != null && ("," + associatedSchemas).indexOf("," + schemaName + ",") < 0) {
					// Each name is appended with a trailing comma, so the string always ends in
					// one comma until the trim below.
					associatedSchemas += (schemaName == null? "" : (schemaName + ","));
				}
			}
		}
		// A built string has at least two characters, a name and its comma, so this strips only
		// that last comma; an empty or null list returns "".
		if (associatedSchemas.length() > 1) { // Trim the extra comma
			associatedSchemas = associatedSchemas.substring(0,associatedSchemas.length() - 1);
		}
		return associatedSchemas;
	}
	
	/**
	 * This method will build a comma separated string of object names.
	 * For example: object1,object2,object3
	 * 
	 * @return
	 */
	public String getAssociatedObjects() {
		String associatedObjects = ""; // Initialize with empty string
		if(exprObjAssociaionList != null) {
			for(ObjectExpressionAssociation obj: exprObjAssociaionList) {
				// If objName is null, append as blank
				// If already present once, don't append again
				String objName = obj.getObject();
				// Same whole-entry duplicate check as for schemas; object names are deduplicated
				// across all schemas, so one name used in two schemas appears once.
				if(objName != null && ("," + associatedObjects).indexOf("," + objName + ",") < 0) {
					associatedObjects += (objName == null? "" : (objName + ","));
				}
			}
		}
		if(associatedObjects.length() > 1) { // Trim the extra comma
			associatedObjects = associatedObjects.substring(0,associatedObjects.length() - 1);
		}
		return associatedObjects;
	}
	
	/**
	 * This method will build a comma separated string of column names.
	 * For example: column1,column2,column3
	 * 
	 * @return
	 */
	public String getAssociatedColumns() {
		String associatedColumns = ""; // Initialize with blank string
		// If colName is null set as empty
		// If repeated, don't repeat.
		if(exprObjAssociaionList != null) {
			for(ObjectExpressionAssociation obj: exprObjAssociaionList) {
				String colName = obj.getColumn();
				// Columns are deduplicated by name alone, so the same column name on two objects
				// appears only once.
				if(colName != null && ("," + associatedColumns).indexOf("," + colName + ",") < 0) {
					associatedColumns += (colName == null? "" : (colName + ","));
				}
			}
		}
		if(associatedColumns.length() > 1) { // Trim the extra comma
			associatedColumns = associatedColumns.substring(0,associatedColumns.length() - 1);
		}
		return associatedColumns;
	}

	public void setExprObjAssociaionList(List<ObjectExpressionAssociation> exprObjAssociaionList) {
		this.exprObjAssociaionList = exprObjAssociaionList;
	}

	public List<ObjectExpressionAssociation> getExprObjAssociaionList() {
		return exprObjAssociaionList;
	}
}
