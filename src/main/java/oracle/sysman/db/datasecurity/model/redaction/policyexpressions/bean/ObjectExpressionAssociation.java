/*
 * A plain mutable bean that links one expression name to one schema, object and column. Each field
 * is read and written only through its own getter and setter, with no checks, so any field may be
 * null.
 */
package oracle.sysman.db.datasecurity.model.redaction.policyexpressions.bean;

/**
 * Holds on the associations between expressions and the (schema,object,columns)
 * 
 *
 */
public class ObjectExpressionAssociation {
	private String expressionName;
	private String schema;
	private String object;
	private String column;

	public void setExpressionName(String expressionName) {
		this.expressionName = expressionName;
	}

	public String getExpressionName() {
		return expressionName;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getSchema() {
		return schema;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public String getObject() {
		return object;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public String getColumn() {
		return column;
	}
}
