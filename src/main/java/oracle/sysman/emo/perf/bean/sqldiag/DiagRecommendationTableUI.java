/*
 * Turns the recommendations in one statement's results into rows for a simple table and into a
 * flat data list for a summary table. initialize must run first: it copies the recommendations
 * from the results, filters and reorders them, and builds the per-row type array that getRowCount
 * and the row accessors index into. After that, getDataAt builds each visible cell on demand as a
 * stack of styled-text nodes. getSQLStmtData lazily builds, once, a list of dictionary rows
 * holding the joined finding and action text plus the statement's before and after figures.
 */
package oracle.sysman.emo.perf.bean.sqldiag;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.perf.bean.sqlt.Action;
import oracle.sysman.emo.perf.bean.sqlt.Recommendation;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningException;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;

/**
 * This class models the recommendation matrix displayed on the
 * 'Statement Results' page.  This class does the work of
 * organizing the data so it can be displayed properly by a SimpleTableBean.
 */
public class DiagRecommendationTableUI extends SimpleTableUIDataSource
{
	final static Log4jLogger s_log = Log4jLogger.getInstance( "em.db.perf.sql" );
    String[]               columnNames = null;
    StatementResults       stmtResults;
    Vector                 recommendations;
    /**
     * Row type codes stored in m_recomTypes, one per row in the order of recommendations; a row of
     * neither kind holds 0, and the array stays null until initialize sizes it.
     */
    public static final int HINTSET_RECOM = 1;
    public static final int MISC_RECOM = 2;

    // key here is the index of the row, data is one of the type values above
    private int[]          m_recomTypes;

    /**
     * Column positions used by getDataAt and getColumnType; only the first three have header
     * names.
     */
    public static final int TYPE_COLUMN = 0;    // recommendation type column
    public static final int FINDINGS_COLUMN = 1;    // Finding column
    public static final int RECOMMS_COLUMN = 2;     // formatted recommendation text
    public static final int TYPE_ID_COLUMN = 7; // internal type id
    public static final int REC_ID_COLUMN = 10; // internal recommendation id

    // row data for the summary table
    private GenDataObjectList  m_SQLStmtDataList = null;
    
    /**
     * Type string marking the recommendations that are kept, at the front of the table.
     */
    private static final String ACCEPT_SQL_PATCH = "ACCEPT SQL PATCH";

    private static final String REC_ID = "REC ID";

    /**
     * Indexes into m_RecTableColIDs, giving the key under which each summary row stores each
     * value.
     */
    private static final int FINDING = 0;
    private static final int RECOM = 1;
    private static final int TIME_VALUE_BEFORE = 2;
    private static final int TIME_VALUE_AFTER = 3;
    private static final int ROW_BEFORE = 4;
    private static final int ROW_AFTER = 5;

    public DiagRecommendationTableUI(StatementResults   stmtResults )
    {
        this.stmtResults = stmtResults;
    }

    /**
     * get the underlying data list for the SimpleTable
     */
    public DataObjectList getSQLStmtData()
    {
        // The list is built only once per instance, and later calls return that same list even if
        // initialize runs again.
        if( m_SQLStmtDataList == null )
            populateSQLStmtData();
        return m_SQLStmtDataList;
    }


	/**
	 * copies data from underlying data model into the final flow table
	 *
	 */
	private void populateSQLStmtData()
	{
		// Depends on initialize having set m_recomTypes, because that array fixes the row count.
		int rowNum = getRowCount();
		m_SQLStmtDataList = new GenDataObjectList( false );
		for( int i=0; i< rowNum ; i++ )
		{
			String finding = getFindingText(i);
			String recommendation = getRecommendationText(i);
			// Expects stmtResults to be a SqlDiagStmtResult, otherwise the cast throws
			// ClassCastException. The timings and row counts come from the statement rather than
			// the recommendation, so every row repeats the same four values.
			String beforeTime = ((SqlDiagStmtResult)stmtResults).getExecBefore();
			String afterTime = ((SqlDiagStmtResult)stmtResults).getExecAfter();
			String beforeRow = ((SqlDiagStmtResult)stmtResults).getRowsBefore();
			String afterRow = ((SqlDiagStmtResult)stmtResults).getRowsAfter();

			DictionaryData row = new DictionaryData();
			row.put( m_RecTableColIDs[FINDING], finding);
			row.put( m_RecTableColIDs[RECOM], recommendation);
			row.put( m_RecTableColIDs[TIME_VALUE_BEFORE], beforeTime);
			row.put( m_RecTableColIDs[TIME_VALUE_AFTER], afterTime);
			row.put( m_RecTableColIDs[ROW_BEFORE], beforeRow);
			row.put( m_RecTableColIDs[ROW_AFTER], afterRow);
			m_SQLStmtDataList.addItem( row );
		}

	}
    public boolean couldImplement()
    {
        // return true if any recommendation is a hintset recommendation
        for (int i = 0; i < m_recomTypes.length; i++)
        {
            // Returns true as soon as one row is a patch recommendation, and throws if initialize
            // has not run.
            if (m_recomTypes[i] == HINTSET_RECOM)
                return true;
        }
        return false;
    }
    public long getRecId(int rowIndex)
    {
        // -3 marks a row with no recommendation, which keeps it distinct from -2, the id of the
        // misc recommendation; for example, with two recommendations, rowIndex 2 gives -3.
        long id = -3;

        if (recommendations != null &&
            recommendations.size() > rowIndex)
        {
            id = ((Recommendation) recommendations.get(rowIndex)).getRecId();
        }
        return id;
    }
    /**
     * will return null if no recommendation
     */
    public Recommendation getRecommendation(int rowIndex)
    {
        Recommendation rec = null;

        if (recommendations != null &&
            recommendations.size() > rowIndex)
        {
            rec = (Recommendation) recommendations.get(rowIndex);
        }
        return rec;
    }

    public int getRecommendationType(int rowIndex)
    {

        int type = -1;

        // Rows past the end of the array give -1, and a negative index throws
        // ArrayIndexOutOfBoundsException.
        if (rowIndex < m_recomTypes.length)
        {
            type = m_recomTypes[rowIndex];
        }
        return type;
    }

    /**
     * keeps the hintset recommendations at the front
     * and the 'misc' rec at the end.
     */
    private void reorderRecommendations()
    {
        // move the 'ACCEPT' recommendations to the front
        // and the 'misc' rec to the end
        Vector newRecomms = new Vector();

        newRecomms.clear();

        // Only recommendations whose type exactly equals ACCEPT SQL PATCH are kept, followed by
        // the misc one with id -2 if there is one; every other recommendation is dropped from the
        // table. For example, types X, patch, misc, patch become patch, patch, misc.
        newRecomms.addAll(getRecommendationsOfType(ACCEPT_SQL_PATCH));
        Recommendation misc = getMiscRecommendation();
        if (misc != null)
            newRecomms.add(misc);

        this.recommendations = (Vector) newRecomms.clone();

    }

    /* gets the misc recommendation, from the recommendations structure
     * will return null if no recommendation
     */
    public Recommendation getMiscRecommendation()
    {
        if (recommendations != null)
        {
            int recCount = recommendations.size();

            for (int i = 0; i < recCount; i++)
            {
                Recommendation rec = (Recommendation) recommendations.elementAt(i);
                // Only the first recommendation with id -2 is returned.
                if (rec.getRecId() == -2)
                {
                    return rec;
                }
            }
        }
        return null;
    }

    public Vector getRecommendationsOfType(String type)
    {
        Vector recommendationsOfType = new Vector();

        if (recommendations != null)
        {
            int recCount = recommendations.size();

            for (int i = 0; i < recCount; i++)
            {
                Recommendation rec = (Recommendation) recommendations.elementAt(i);
                if (rec != null)
                {
                    // Matching is case-sensitive, a recommendation with a null type never matches,
                    // and null entries are skipped.
                    if (type.equals(rec.getType()))
                        recommendationsOfType.addElement(rec);
                }
            }
        }
        return recommendationsOfType;
    }

    public void initialize()
            throws SQLException, SQLTuningException
    {

        // Replaces any previous list, so calling initialize again rebuilds the rows from the
        // current results.
        this.recommendations = stmtResults.getRecommendations();

        reorderRecommendations();
        int numRows = 0;

        if (recommendations != null)
        {
            numRows = recommendations.size();
        }

        // load row information
        m_recomTypes = new int[numRows];

        for (int i = 0; i < numRows; i++)
        {
            Recommendation curr = (Recommendation) recommendations.get(i);

            // The misc test runs first, so a row with id -2 is MISC_RECOM whatever its type; the
            // patch test ignores case, whereas the filter in reorderRecommendations does not.
            if (curr.getRecId() == -2)
            {
                // misc recommendation
                m_recomTypes[i] = MISC_RECOM;
            }
            else if ((curr.getType() != null) && (curr.getType().equalsIgnoreCase(ACCEPT_SQL_PATCH)))
                m_recomTypes[i] = HINTSET_RECOM;
        }
    }

    public int getColumnCount()
    {
        if (this.columnNames == null)
            getColumnNames();

        return columnNames.length;
    }

    public String[] getColumnNames()
    {
        if (columnNames == null)
        {
            ResourceBundle rb =
                    ResourceBundle.getBundle(SQLMsg.class.getName(),
                    stmtResults.getLocale());

            columnNames = new String[3];

            // Headers fill only the three displayable positions, so the count is 3, even though
            // the hidden id columns 7 and 10 can still be reached through getDataAt.
            columnNames[TYPE_COLUMN] = rb.getString("SRT_COL_TYPE");
            columnNames[FINDINGS_COLUMN] = rb.getString("SRT_COL_FINDINGS");
            columnNames[RECOMMS_COLUMN] = rb.getString("RST_RECOMMENDATIONS");
        }
        return columnNames;
    }

    public int getColumnType(int columnIndex)
    {
        switch (columnIndex)
        {
        case TYPE_COLUMN:
            return 0;

        case FINDINGS_COLUMN:
            return 108;    // UINodes

        case RECOMMS_COLUMN:
            return 108;    // UINodes

        case REC_ID_COLUMN:
            return 1;    // internal id

        default:
            return -1;
        }
    }

    public int getRowCount()
    {
        return m_recomTypes.length;
    }

    public String getImageAt(int rowIndex, int columnIndex)
    {
        return null;
    }

    public String getUrlAt(int rowIndex, int columnIndex)
    {
        return null;
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {

        switch (columnIndex)
        {

        // Each visible cell is rebuilt on every call, and the REC_ID column boxes getRecId, so
        // rows without a recommendation yield -3.
        case TYPE_COLUMN:
            return getType(rowIndex);

        case FINDINGS_COLUMN:
            return getFindings(rowIndex);

        case RECOMMS_COLUMN:
            return getRecommendations(rowIndex);

        case REC_ID_COLUMN:
            return new Long(getRecId(rowIndex));
        default:
            return null;
        }
    }

    private String getType(int rowIndex)
    {

        // The bundle is looked up on every call in the results' locale, and a row of neither known
        // type gets an empty label.
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),
                stmtResults.getLocale());

        switch (m_recomTypes[rowIndex])
        {
        case HINTSET_RECOM:
            return rb.getString("RST_COL_SQL_PROFILE");

        case MISC_RECOM:
            return rb.getString("RST_COL_MISC");
        default:
            return "";
        }
    }

    private UINode getFindings(int rowIndex)
    {
        Recommendation rec = getRecommendation(rowIndex);
        StackLayoutBean stack = new StackLayoutBean();

        if (rec != null)
        {
            int type = m_recomTypes[rowIndex];
            Vector findings = rec.getFindings();
            // Adds one styled text node per finding, stacked in list order; a row with no
            // recommendation yields an empty stack.
            for (int i = 0; i < findings.size(); i++)
            {
                String finding = (String) findings.get(i);
                StyledTextBean ft = new StyledTextBean(finding, "OraPromptText");
                stack.addIndexedChild(ft);
            }
        }
        return stack;
    }

    private UINode getRecommendations(int rowIndex)
    {

        Recommendation rec = getRecommendation(rowIndex);
        StackLayoutBean stack = new StackLayoutBean();

        if (rec != null)
        {
            int type = m_recomTypes[rowIndex];
            Vector actions = rec.getActions();

            // Shows each action's message as its own line in the stack, in action order.
            for (int i = 0; i < actions.size(); i++)
            {
                Action action = (Action) actions.get(i);
                StyledTextBean ft = new StyledTextBean(action.getMessage(), "OraPromptText");
                stack.addIndexedChild(ft);
            }
        }
        return stack;
    }

    // String versions of the methods above
    private String getRecommendationText(int rowIndex)
    {
        Recommendation rec = getRecommendation(rowIndex);
        StringBuffer sb = new StringBuffer("");

        if (rec != null)
        {
            int type = m_recomTypes[rowIndex];
            Vector actions = rec.getActions();

            for (int i = 0; i < actions.size(); i++)
            {
                Action action = (Action) actions.get(i);
                // Messages are joined with single spaces and nothing before the first, so actions
                // with messages A and B give "A B", and a row with no recommendation gives an
                // empty string.
                if (i > 0)
                {
                    sb.append(" ");
                }
                sb.append(action.getMessage());
            }
        }
        return sb.toString();
    }

    private String getFindingText(int rowIndex)
    {
        Recommendation rec = getRecommendation(rowIndex);
        StringBuffer sb = new StringBuffer("");

        if (rec != null)
        {
            int type = m_recomTypes[rowIndex];
            Vector findings = rec.getFindings();
            for (int i = 0; i < findings.size(); i++)
            {
                String finding = (String) findings.get(i);
                // Uses the same joining as getRecommendationText, applied to the finding strings.
                if (i > 0)
                {
                    sb.append(" ");
                }
                sb.append(finding);
            }
        }
        return sb.toString();
    }

    public boolean isColumnHidden(int columnIndex)
    {
        // The type column is hidden as well as both internal id columns, so only findings and
        // recommendations are shown.
        if (columnIndex == TYPE_ID_COLUMN ||
                columnIndex == REC_ID_COLUMN ||
                columnIndex == TYPE_COLUMN)
            return true;

        return false;
    }

    public int getMaximumLength(int columnIndex)
    {
        // Falls back to 15 when no two-dimensional data source is attached.
        if (twoDDataSource == null)
            return 15;
        else
            return twoDDataSource.getMaximumLength(columnIndex);
    }
	
	
	
	/**
	* Column Identifier Constants for finding summary table.
	* This table uses DataObjects for value storage.
	*/
	private static final String[] m_RecTableColIDs = {
		
		"finding",		// finding text
		"rec",			// recommendation text
		"timeBefore",		// Execution time before
		"timeAfter",		// Execution time after
		"rowBefore",		// Rows processed Before
		"rowAfter"		// Rows processed After
		};
}
