package oracle.sysman.db.audit;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement for DbUtil: its text with '?' markers, where it runs (the target database or the
 * repository), what kind of statement it is, and the values bound to the markers in the order
 * they were added. toString gives the statement text, which DbUtil prepares.
 */
public class Sql {

	/** Where the statement runs. */
	public enum RunsAgainst {
		Repository, TargetDatabase
	}

	/** The kind of statement: a query, a DML/DDL update, or a PL/SQL block. */
	public enum SqlType {
		SQL, SQL_UPDATE, PLSQL
	}

	/** The type a value is bound as. */
	public enum InputDataType {
		STRING, INT, DATE, BYTE, BOOLEAN, SQL_ARRAY
	}

	/** One bound value: its type and the value itself. */
	public class Parameter {
		public InputDataType inputDataType;
		public Object inputValue;

		public Parameter(InputDataType inputDataType, Object inputValue) {
			this.inputDataType = inputDataType;
			this.inputValue = inputValue;
		}

		public String toString() {
			return inputDataType + ":" + inputValue;
		}
	}

	private final String sql;
	private final RunsAgainst runsAgainst;
	private final SqlType sqlType;
	private final List<Parameter> parameters = new ArrayList<Parameter>();

	public Sql(String sql, RunsAgainst runsAgainst, SqlType sqlType) {
		this.sql = sql;
		this.runsAgainst = runsAgainst;
		this.sqlType = sqlType;
	}

	public String getSql() {
		return sql;
	}

	public RunsAgainst getRunsAgainst() {
		return runsAgainst;
	}

	public SqlType getSqlType() {
		return sqlType;
	}

	/** Binds the next marker to the value. */
	public void addParameter(InputDataType inputDataType, Object inputValue) {
		parameters.add(new Parameter(inputDataType, inputValue));
	}

	/** The bound values in marker order. */
	public List<Parameter> getParameters() {
		return parameters;
	}

	/** Drops the bound values, so the statement can be run again with others. */
	public void clearParameters() {
		parameters.clear();
	}

	public String toString() {
		return sql;
	}
}
