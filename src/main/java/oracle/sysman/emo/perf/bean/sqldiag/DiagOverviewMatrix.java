/*
 * Adapts a vector of SQLStmt results into a five-column table for the advisor overview. The same
 * vector is passed to the superclass and also kept here, so getDataAt reads each row straight from
 * it by index. Column headers are looked up lazily from the SQLMsg resource bundle in the
 * instance's locale, and they are cached on first use by getColumnCount or getColumnNames.
 */
package oracle.sysman.emo.perf.bean.sqldiag;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.sqlt.OverviewMatrix;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;

/**
 * This class models the result returned by SQL Tuning Advisor,
 * organizes it into a matrix for display.
 */
public class DiagOverviewMatrix extends OverviewMatrix
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance( "em.db.perf.sql" );
	private Vector resultStmts;
	/**
	 * Cache held by each instance, so the headers are resolved with the locale of this instance.
	 */
	private String[] columnNames = null;

    public DiagOverviewMatrix(Vector resultStmts,
                           String contextPath,
                           String targetName,
                           String targetType) {
        super(resultStmts, contextPath, targetName, targetType);
        this.resultStmts = resultStmts;
    }

    public int getColumnCount()
    {
        // Fills the header cache first if needed, so the count always matches the names array,
        // which holds five entries.
        if( columnNames == null )
        	getColumnNames();
        return columnNames.length;
    }

    public String[] getColumnNames()
    {
    	if( columnNames == null )
    	{
            ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),      getLocale());
            columnNames = new String[5];
            columnNames[0] = rb.getString("RST_COL_OBJ_ID");
            columnNames[1] = rb.getString("RST_COL_SQL_TXT");
            columnNames[2] = rb.getString("RST_COL_PARSING_SCHEMA");
            columnNames[3] = rb.getString("RST_COL_SQL_ID");
            columnNames[4] = rb.getString("DIAGRST_COL_SQL_PROFILE");
    	}
        return columnNames;
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // The row index maps directly to a position in the vector, and an index outside the vector
        // makes elementAt throw.
        SQLStmt stmt = (SQLStmt)resultStmts.elementAt(rowIndex);
		switch (columnIndex) {
		case 0:
            return new Integer(stmt.getAdvisorObjectId());

		case 1:
			// Long statement text is cut for display: a 130-character statement becomes its first
			// 100 characters plus an ellipsis, 103 characters in all, while text of 100 characters
			// or fewer is returned whole.
			int len = stmt.getFirstPortion().length();
			if ( len > 100)
				return (stmt.getFirstPortion().substring(0, 100) +"...");
			else
				return stmt.getFirstPortion();
		case 2:
            return stmt.getParsingSchema();

		case 3:
			return stmt.getSqlId();

		case 4:
		    return new Boolean(stmt.getHintsetRecommendation());

		case 5:
			return new Boolean(stmt.getMiscRecommendation());
		}
		return null;
	}
}
