/*
 * Value holder for one transaction operation: its kind, the owning schema and table, and the SQL
 * that reverses it. Equality and hashing cover all four fields, so duplicates collapse in
 * hash-based collections.
 */
package oracle.sysman.emo.util.rec.ftb;

public class TxnOperation {

	public String operation;
	public String tableOwner;
	public String tableName;
	public String undoSQL;
	
	public TxnOperation(String operation, String tableOwner, String tableName, String undoSQL){
		this.operation = operation;
		this.tableOwner = tableOwner;
		this.tableName = tableName;
		this.undoSQL = undoSQL;
	}
	
	public int hashCode(){
		// Sums the four string hashes, and int addition simply wraps on overflow. Equal operations
		// always give equal sums because equals compares the same four fields.
		return operation.hashCode() + tableOwner.hashCode() + tableName.hashCode()
							+ undoSQL.hashCode();
	}

	public boolean equals(Object obj){
		TxnOperation other = (TxnOperation)obj;
		return operation.equals(other.operation) && tableOwner.equals(other.tableOwner)
					&& tableName.equals(other.tableName) && undoSQL.equals(other.undoSQL);
	}
	
	public String toString(){
		StringBuffer str = new StringBuffer();
		str.append(" operation = ").append(operation);
		str.append(" tableOwner = ").append(tableOwner);
		str.append(" tableName = ").append(tableName);
		str.append(" undoSQL = ").append(undoSQL);
		return str.toString();
	}
	
}
