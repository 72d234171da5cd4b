/*
 * Holds one undo SQL statement and a fixed executable flag; XIDNode reports a conflict when any
 * flag is false.
 */
package oracle.sysman.emo.util.rec.ftx;

public class UndoSqlObj {

	private final String m_undoSql;
	private final boolean m_exec;
	
	public UndoSqlObj(String undoSql, boolean exec) {
		m_undoSql = undoSql;
		m_exec = exec;
	}
	
	public String getUndoSql() {
		return m_undoSql;
	}
	
	public boolean isExec() {
		return m_exec;
	}
}
