/*
 * Shows SQL statements as a two-column table of statement text and parsing schema. The constructor
 * keeps only statements whose first portion is non-empty, and getMissingSql reports whether any
 * were dropped. Column headers are read from the SQLMsg bundle in the table's locale the first
 * time they are needed.
 */
package oracle.sysman.db.adm.inst;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;

class StatementTableUI extends SimpleTableUIDataSource
{
	Vector stmts;
	String[] columnNames = null;
	/**
	 * Headers are cached after first use, so calling setLocale afterwards does not change them.
	 */
	Locale m_locale = Locale.getDefault();
	private	boolean missingSql   = false;
	static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");
		
	StatementTableUI(Vector stmts)
	{
		super();
		// keep only statements that have text; remember if any were skipped
		this.stmts = new Vector();
		// The input Vector is copied rather than kept; with three statements, one of them with
		// empty text, the table has two rows and missingSql is true.
		for(int i=0;i< stmts.size();i++){
			SQLStmt stmt = (SQLStmt)stmts.get(i);
			
			if ( (stmt.getFirstPortion() != null)  && (stmt.getFirstPortion().length() > 0 ) )
			{
			    this.stmts.add(stmt);
			}
			else
			{
				missingSql = true;
			}
		}		
		indexOfFirstVisibleRow = 0;
		
	}
	public Boolean getMissingSql()   
	{
		return missingSql;
	}	
	public void setLocale(Locale l)
	{
		m_locale = l;
	}

	public Locale getLocale()
	{
		return m_locale;
	}
	
	public int getColumnCount()
	{
		// The header array is filled first so that its length can be read.
		if (this.columnNames == null) getColumnNames();
		return this.columnNames.length;
	}

	public String[] getColumnNames()
	{
		if (columnNames == null)
		{
			ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),getLocale());
			columnNames = new String[2];
			columnNames[0] = rb.getString("COL_SQL_TXT");
			columnNames[1] = rb.getString("COL_PARSING_SCHEMA");
		}
		return columnNames;
	}
	
	public int getColumnType(int columnindex)
	{
		return 0;
	}
	
	public int getRowCount()
	{
			return stmts.size();
	}

	public Object getDataAt(int rowindex, int columnindex)
	{
			SQLStmt stmt = (SQLStmt)stmts.elementAt(rowindex);

			switch(columnindex)
			{
			case 0:
					// truncate long statement text
					String sql = stmt.getFirstPortion();
					// The constructor's filter makes sql non-null here; text of 250 characters
					// becomes its first 200 plus "...", while text of exactly 200 is left
					// unchanged.
					int length = sql.length();
					if (length > 200){
						sql = sql.substring(0, 200)+"...";
					}

					return sql;
			case 1:
					return stmt.getParsingSchema();
			}
			// Column indexes other than 0 and 1 give null.
			return null;
	}
}
