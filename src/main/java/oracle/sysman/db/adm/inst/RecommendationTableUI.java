/*
 * Turns the SQL tuning results for one statement into rows for a UI table, one row per
 * recommendation, with a type label, findings, actions, rationale, benefit and explain-plan links.
 * The request-taking constructor builds the plan URLs once from the request and the results.
 * initialize() must run before any row query: it loads the recommendations, regroups them by type
 * and fills m_recomTypes. getRowCount, getDataAt, getImageAt and getUrlAt all index m_recomTypes
 * by row. Text cells come back as StackLayoutBean stacks of styled text or links, and the two plan
 * columns are filled through getImageAt and getUrlAt.
 */
package oracle.sysman.db.adm.inst;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.sqlt.Action;
import oracle.sysman.emo.perf.bean.sqlt.Rationale;
import oracle.sysman.emo.perf.bean.sqlt.Recommendation;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningException;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;

public class RecommendationTableUI extends SimpleTableUIDataSource
{

	static final Log4jLogger s_log =
			Log4jLogger.getInstance( "em.db.perf.sql" );

	/**
	 * Header labels, filled on first use by getColumnNames; null until then.
	 */
	String[] columnNames = null;
	StatementResults  stmtResults;
	/**
	 * After initialize this holds the regrouped list, so a row index is a position in this Vector
	 * and in m_recomTypes at once.
	 */
	Vector recommendations;

	//For internal use only - recommendation type.
	static final int STAT_RECOM = 1;
	static final int INDEX_RECOM = 2;
	static final int INDEX_HINTSET_RECOM = 3;
	static final int HINTSET_RECOM = 4;
	static final int REWRITE_RECOM = 5;
	static final int ERROR_RECOM = 6;
	static final int MISC_RECOM = 7;

	/**
	 * One type code per row, parallel to recommendations; it is null until initialize runs, so row
	 * queries before that throw NullPointerException.
	 */
	private int[] m_recomTypes;

	/**
	 * Column positions; they must match the order of the labels in getColumnNames and the cases in
	 * getColumnType and getDataAt.
	 */
	static final int TYPE_COLUMN = 0;
	static final int FINDINGS_COLUMN = 1;
	static final int RECOMMS_COLUMN = 2;
	static final int RATIONALE_COLUMN = 3;
	static final int BENEFIT_COLUMN = 4;
	static final int OLD_TIME_COLUMN = 5;
	static final int NEW_TIME_COLUMN = 6;
	static final int TYPE_ID_COLUMN = 7;
	static final int NEW_EXPLAIN_PLAN_COLUMN = 8;
	static final int COMPARE_EXPLAIN_PLANS_COLUMN = 9;
	static final int REC_ID_COLUMN = 10;

	/**
	 * Builds the five plan URLs on the same base path with the same list of passed-through request
	 * parameter names; with a null request all URL fields stay null.
	 */
	RecommendationTableUI( StatementResults stmtResults, HttpServletRequest request )
	{
	    this.stmtResults  = stmtResults;
	    if ( request != null)
	    {
		// The empty defaults stand if reading the signature or task name throws; the page goes on
		// building URLs, but the hintset compare link is then left out.
		String sqlId   = "";
		String taskName = "";
		boolean taskRead = true;
		try
		{
		    sqlId    = stmtResults.getSignature();
		    taskName = stmtResults.getTaskName();
		}
		catch( Exception e )
		{
		    taskRead = false;
		}
		// An empty or missing plan URL falls back to the fixed sqltune console path.
		String url   = stmtResults.getPlanURL();
 		if (url == null || url.equals(""))
 		    url = "/console/database/instance/sqltune";

 		int objectId = stmtResults.getAdvisorObjectId();
		int execId   = stmtResults.getAdvisorexecId();

		// The index plan comparison link, later served for index rows in the compare column.
		Hashtable props1 = new Hashtable();
		props1.put("event", "compareIndexPlan");
		props1.put("planType", "indexPlanInFrame");
		props1.put("objectId", String.valueOf(objectId) );
		props1.put("execID", String.valueOf(execId) );
		m_compare_new_index_explain_plan_url = ParamUtil.appendParams(
		    URLUtil.getURL(request.getContextPath() + url, props1), "target,type,cmeTarget,cmeType,task_id,backURL, processBackURL,advisoryCentralURL,dbPageNum", request);

		Hashtable props2 = new Hashtable();
		props2.put("event", "compareHintsetPlan");
		props2.put("planType", "hintsetPlanInFrame");
		props2.put("objectId", String.valueOf(objectId) );
		props2.put("execID", String.valueOf(execId) );
		props2.put("taskName", taskName );
		props2.put("taskUser", stmtResults.getTaskOwner() );
		// The hintset compare URL is built only when the signature and task name were read, so on
		// failure the field stays null and getUrlAt skips it.
		if (taskRead)
		m_compare_new_hintset_explain_plan_url = ParamUtil.appendParams(
		    URLUtil.getURL(request.getContextPath() + url, props2), "target,type,cmeTarget,cmeType,task_id,backURL, processBackURL,advisoryCentralURL,dbPageNum", request);

		// The original-plan link, used by getFindings to make restructure-SQL findings clickable.
		Hashtable props3 = new Hashtable();
		props3.put("event", "origPlan");
		props3.put("planType", "original");
		props3.put("objectId", String.valueOf(objectId) );
		props3.put("execID", String.valueOf(execId) );
		m_orig_explain_plan_url = ParamUtil.appendParams(
		    URLUtil.getURL(request.getContextPath() + url, props3), "target,type,cmeTarget,cmeType,task_id,backURL, processBackURL,advisoryCentralURL,dbPageNum", request);

		Hashtable props4 = new Hashtable();
		props4.put("event", "showIndexPlan");
		props4.put("planType", "indexPlan");
		props4.put("objectId", String.valueOf(objectId) );
		props4.put("execID", String.valueOf(execId) );
		m_new_index_explain_plan_url = ParamUtil.appendParams(
		    URLUtil.getURL(request.getContextPath() + url, props4), "target,type,cmeTarget,cmeType,task_id,backURL, processBackURL,advisoryCentralURL,dbPageNum", request);

		// Unlike the other four, only event, planType and objectId are put into this URL.
		Hashtable props5 = new Hashtable();
		props5.put("event", "showHintsetPlan");
		props5.put("planType", "hintsetPlan");
		props5.put("objectId", String.valueOf(objectId) );
		m_new_hintset_explain_plan_url = ParamUtil.appendParams(
		    URLUtil.getURL(request.getContextPath() + url, props5), "target,type,cmeTarget,cmeType,task_id,backURL, processBackURL,advisoryCentralURL,dbPageNum", request);
	    }
	}

	/**
	 * Without a request no URL is built, so getUrlAt returns null and restructure findings links
	 * get a null destination.
	 */
	RecommendationTableUI( StatementResults stmtResults )
	{
		this.stmtResults  = stmtResults;
	}

	/**
	 * True as soon as one row is a statistics, profile, index or index-plus-profile row; with zero
	 * rows the loop does not run and the result is false.
	 */
	public boolean couldImplement()
	{
		for ( int i = 0; i < m_recomTypes.length; i++)
		{
		    if ( m_recomTypes[i] == STAT_RECOM ||
		         m_recomTypes[i] == INDEX_HINTSET_RECOM||
		         m_recomTypes[i] == HINTSET_RECOM ||
		         m_recomTypes[i] == INDEX_RECOM )
			  return true;

		}
                return false;
	}

 	public long getRecId(int rowIndex)
	{
	    // -3 marks a missing row and is distinct from the -1 and -2 ids that mark error and
	    // miscellaneous records.
	    long id = -3L;
	    if ( recommendations != null && recommendations.size() > rowIndex)
	    {
		Recommendation rec = (Recommendation)recommendations.get(rowIndex);
		id = rec.getRecId();
	    }
	    return id;
 	}

	public Recommendation getRecommendation(int rowIndex)
	{
		Recommendation rec = null;
		if ( recommendations != null && recommendations.size() > rowIndex)
		  rec = (Recommendation)recommendations.get(rowIndex);
		return rec;
	}

	/**
	 * Returns -1 for a row past the end; a negative index is not checked and throws.
	 */
	public int getRecommendationType( int rowIndex )
	{
		int type = -1;
		if ( rowIndex < m_recomTypes.length )
			type = m_recomTypes[rowIndex];
		return type;
	}
	
	/**
	 * Rebuilds the list in display order: table statistics, index statistics, SQL profile, create
	 * index, restructure SQL, then one miscellaneous and one error record. Records with any other
	 * type string are not kept, and of the id -2 and id -1 records only the first found of each is
	 * kept.
	 */
	private void reorderRecommendations()
	{
		Vector newRecomms = new Vector();
		
		//Start with an empty list
		newRecomms.clear();
		
		//Add Gather Table Statistics recommendations
		newRecomms.addAll(getRecommendationsOfType(GATHER_TABLE_STATISTICS));
		
		//Add Gather Index Statistics recommendations
		newRecomms.addAll(getRecommendationsOfType(GATHER_INDEX_STATISTICS));
		
		//Add SQL Profile recommendations
		newRecomms.addAll(getRecommendationsOfType(ACCEPT_SQL_PROFILE));
		
		//Add create index recommendations
		newRecomms.addAll(getRecommendationsOfType(CREATE_INDEX));
		
		//Add restructure SQL recommendations
		newRecomms.addAll(getRecommendationsOfType(RESTRUCTURE_SQL));
		
		//Add miscellaneous recommendations
		Recommendation misc = getMiscRecommendation();
		
		if (misc != null) {
			newRecomms.add(misc);
		}
		
		//Add error recommendations
		Recommendation error = getErrorRecommendation();
		
		if (error != null) {
			newRecomms.add(error);
		}
		
		//Finalize
		recommendations = (Vector)newRecomms.clone();
	}
	
	/**
	 * Finds the first record whose id is -1; later records with that id are ignored.
	 */
	public Recommendation getErrorRecommendation() 
	{
		if (recommendations != null) {
			int recCount = recommendations.size();
			
			for (int i = 0; i < recCount; i++) {
				Recommendation rec = (Recommendation)recommendations.elementAt(i);
				
				if (rec.getRecId() == -1L) {
					return rec;
				}
			}
		}
		return null;
	}
	
	/**
	 * Finds the first record whose id is -2, the marker for the miscellaneous row.
	 */
	public Recommendation getMiscRecommendation()
	{
		if (recommendations != null) {
			int recCount = recommendations.size();
			
			for (int i = 0; i < recCount; i++) {
				Recommendation rec = (Recommendation)recommendations.elementAt(i);
				
				if (rec.getRecId() == -2L) {
					return rec;
				}
			}
		}
		return null;
	}
	
	/**
	 * Exact, case-sensitive match on the type string, keeping the original relative order; type
	 * must not be null once any record is present.
	 */
	public Vector getRecommendationsOfType(String type)
	{
		Vector recommendationsOfType = new Vector();
		
		if (recommendations != null) {
			int recCount = recommendations.size();
			
			for (int i = 0; i < recCount; i++) {
				Recommendation rec = (Recommendation)recommendations.elementAt(i);
				
				if (rec != null && type.equals(rec.getType())) {
					recommendationsOfType.addElement(rec);
				}
			}
		}
		return recommendationsOfType;
	}

	/**
	 * Must be called before any row access; the SQLException and SQLTuningException from
	 * getRecommendations propagate and leave m_recomTypes unset.
	 */
	void initialize() throws SQLException, SQLTuningException
	{
            recommendations = stmtResults.getRecommendations();
            
            //Reorder the vector of recommendations
            reorderRecommendations();
            
            int numRows = 0;
	    // A null list from the results gives zero rows and an empty type array.
	    if ( recommendations != null )
  		numRows = recommendations.size();
 	    m_recomTypes = new int[numRows];

	    for (int i=0; i<numRows; i++)
	    {
  		Recommendation curr = (Recommendation)recommendations.get(i);
		// The id markers are tested before the type string, so an id -1 or -2 record becomes an
		// error or miscellaneous row whatever its type.
		if (curr.getRecId() == -1L)
		{
			m_recomTypes[i] = ERROR_RECOM;
		}
		else if (curr.getRecId() == -2L)
		{
			m_recomTypes[i] = MISC_RECOM;
		}
		else
		{
			// Both statistics types share STAT_RECOM; a type matching none of these leaves the
			// entry at 0, which no label in getType covers.
			if ( GATHER_TABLE_STATISTICS.equals(curr.getType())
		  	|| GATHER_INDEX_STATISTICS.equals(curr.getType()) )
			{
				m_recomTypes[i] = STAT_RECOM;
			}
		  	else if ( ACCEPT_SQL_PROFILE.equals(curr.getType()) )
			{
				m_recomTypes[i] = HINTSET_RECOM;
			}
			else if ( CREATE_INDEX.equals(curr.getType()) )
			{
				m_recomTypes[i] = INDEX_RECOM;
			}
			else if ( RESTRUCTURE_SQL.equals(curr.getType()) )
			{
				m_recomTypes[i] = REWRITE_RECOM;
			}
	    	}
	    }

	}


	public int getColumnCount()
	{
 	    // getColumnNames fills the array as a side effect, so the length is always that of the
 	    // 11-slot array.
 	    if( columnNames == null)
	    	getColumnNames();
 	    return columnNames.length;
	}

	public String[] getColumnNames()
	{
	    if(columnNames==null)
            {
		// Labels come from the SQLMsg bundle for the locale of the results, and getType loads the
		// same bundle.
		ResourceBundle rb = ResourceBundle.getBundle( SQLMsg.class.getName(), stmtResults.getLocale() );
		columnNames = new String[11];

		columnNames[0] = rb.getString("SRT_COL_TYPE");
		columnNames[1] = rb.getString("SRT_COL_FINDINGS");
		columnNames[2] = rb.getString("RST_RECOMMENDATIONS");
		columnNames[3] = rb.getString("SRT_COL_RATIONALE");
		columnNames[4] = rb.getString("BENEFIT");
		columnNames[5] = rb.getString("SRT_COL_OLD_RES_TIME");
		columnNames[6] = rb.getString("SRT_COL_NEW_RES_TIME");
		columnNames[7] = rb.getString("SRT_COL_TYPE_ID");
		columnNames[8] = rb.getString("SRT_COL_NEW_EXPLAIN_PLAN");
		columnNames[9] = rb.getString("SRT_COL_COMPARE_EXPLAIN_PLANS");
		// The hidden id column uses the fixed REC_ID text rather than a bundle key.
		columnNames[10] = REC_ID;
	    }

	    return columnNames;
    	}

	/**
	 * The three text columns whose cells are UINode stacks share one code, and the two plan
	 * columns share another.
	 */
	public int getColumnType( int columnIndex )
	{
		switch ( columnIndex )
		{
		 	case TYPE_COLUMN:
			  return 0;
			case FINDINGS_COLUMN:
			  return 108;
			case RECOMMS_COLUMN:
			  return 108;
			case RATIONALE_COLUMN:
			  return 108;
			case BENEFIT_COLUMN:
			  return 1;
			case OLD_TIME_COLUMN:
			  return 0;
			case NEW_TIME_COLUMN:
			  return 0;
			case TYPE_ID_COLUMN:
			  return 1;
			case NEW_EXPLAIN_PLAN_COLUMN:
			  return 102;//We show view icon here directly
			case COMPARE_EXPLAIN_PLANS_COLUMN:
			  return 102;//We show view icon in this column
			case REC_ID_COLUMN:
			  return 1;
		  }

		  // Any index outside 0 to 10 gives -1.
		  return -1;
	}


	public int getRowCount()
	{
		return m_recomTypes.length;
	}

	/**
	 * The two plan columns fall through to null here; their content comes from getImageAt and
	 * getUrlAt.
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
	    switch ( columnIndex )
 	    {
 	    	case TYPE_COLUMN:
			  return getType(rowIndex);
			case FINDINGS_COLUMN:
              return getFindings(rowIndex);
			case RECOMMS_COLUMN:
              return getRecommendations(rowIndex);
			case RATIONALE_COLUMN:
              return getRationale(rowIndex);
			case BENEFIT_COLUMN:
			{
			  // getBenefit divides the stored value by 100: a stored 750 gives 7.5 and is shown as
			  // the text "< 10", while 4250 gives 42.5 and is returned as a Double. A stored value
			  // of zero or below gives null, which is returned as is.
			  Double benefit = getBenefit(rowIndex);
			  if ((benefit != null) && (benefit.doubleValue() < 10))
			    return new String("< 10");
			  else
		          return benefit;
			}

			case OLD_TIME_COLUMN:
			  return getOldTime(rowIndex);
			case NEW_TIME_COLUMN:
			  return getEstimatedNewTime(rowIndex);
			case TYPE_ID_COLUMN:
			  return new Integer(m_recomTypes[rowIndex]);
			case REC_ID_COLUMN:
			  return new Long(getRecId(rowIndex));
 	    }

	    return null;
	}

 	/**
 	 * Looks up the label for the row's code; a code not in the switch gives an empty string.
 	 */
 	private String getType(int rowIndex)
	{
	    ResourceBundle rb = ResourceBundle.getBundle( SQLMsg.class.getName(), stmtResults.getLocale() );
	    switch( m_recomTypes[rowIndex] )
	    {
		case STAT_RECOM:
		    return rb.getString("RST_COL_STATS");
		case INDEX_RECOM:
		    return rb.getString("RST_COL_IDX");
		case INDEX_HINTSET_RECOM:
		    return rb.getString("RST_COL_IDX_SQL_PROFILE");
		case HINTSET_RECOM:
		    return rb.getString("RST_COL_SQL_PROFILE");
		case REWRITE_RECOM:
		  return rb.getString("RST_COL_RESTRUCTURE_SQL");
		case ERROR_RECOM:
		  return rb.getString("RST_COL_ERROR");
		case MISC_RECOM:
		  return rb.getString("RST_COL_MISC");
	    }

	    return "";
	}

    private UINode getFindings(int rowIndex)
    {
        Recommendation rec = getRecommendation(rowIndex);
        StackLayoutBean stack = new StackLayoutBean(); 

        if (rec != null)
        {
            int type = m_recomTypes[rowIndex];
            Vector findings = rec.getFindings();

            for (int i = 0; i < findings.size(); i++)
            {
                String  finding = (String) findings.get( i );
                // Restructure findings link to the original plan so it can be opened from the row.
                if ( type == REWRITE_RECOM )
                {
                    //show the findings as a link so users can view the original plan
                    LinkBean l = new LinkBean(finding, m_orig_explain_plan_url);
                    stack.addIndexedChild(l);
                }
                else if(type == INDEX_RECOM)
                {
                    // For index rows only the finding at position 0 is added; the rest are
                    // skipped.
                    if(i==0)
                    {
                        // only show the first finding
                        StyledTextBean ft = new StyledTextBean( finding,
                                "OraPromptText" );
                        stack.addIndexedChild(ft);
                    }
                }
                else
                {
                    StyledTextBean ft = new StyledTextBean( finding,
                                                           "OraPromptText" );
                    stack.addIndexedChild(ft);
                }
            } 
        }
        return stack;
    }

    private UINode getRecommendations(int rowIndex)
    {

        Recommendation rec = getRecommendation(rowIndex);
        StackLayoutBean stack = new StackLayoutBean(); 

        if( rec != null )
        {
            int type = m_recomTypes[rowIndex];
            Vector actions = rec.getActions();

            // One spacer instance, 10 high, is added after each action of an index row.
            SpacerBean sb = new SpacerBean();
            sb.setAttributeValue( UIConstants.HEIGHT_ATTR, "10" );
        
            String command = null;
            for ( int i=0; i<actions.size(); i++ )
            {
                Action action = (Action)actions.get( i );
                if ( type == INDEX_RECOM )
                {
                    command = action.getCommand();
		    StyledTextBean ft =
                    new StyledTextBean( replaceString(action.getMessage()),
                                        "OraPromptText" );
                    stack.addIndexedChild( ft );
                    
                    // Column text for an index action joins attribute 3 and attribute 5 with no
                    // separator.
                    String columnName = new StringBuffer().append(action.getAttr3()).
        				 append(action.getAttr5()).toString();

                    StyledTextBean ft1 =
                        new StyledTextBean
                            ( replaceString(columnName),
                              "OraPromptText" );
                    stack.addIndexedChild( ft1 );
                    stack.addIndexedChild( sb );
                }
                else
                {
                    StyledTextBean ft = new StyledTextBean( replaceString(action.getMessage()),
                        "OraPromptText" );
                    stack.addIndexedChild( ft );
                }
            }
        }
        return stack;
    }




    /**
     * Puts a space after each comma between quoted items, so "a","b" becomes "a", "b". The search
     * restarts at the same index, but the rewritten text no longer matches there, so the loop
     * moves on and ends. A null argument throws.
     */
    private String replaceString(String str)
    {
	StringBuffer sb = new StringBuffer(str);
	int idx  = 0;
	while (( idx = sb.indexOf("\",\"", idx) ) > -1 )
	{
	   sb.replace(idx, idx + 3, "\", \"");
	}
	return sb.toString();
    }

 	private UINode getRationale(int rowIndex)
	{
	    Recommendation rec = getRecommendation(rowIndex);
            StackLayoutBean stack = new StackLayoutBean();

	    if (rec != null)
	    {
            	int type = m_recomTypes[rowIndex];

	        //If we are in 11.2 or higher, then we should look at
     		//the rationale object and decide whether or not to show the current recommendation.
     		if (stmtResults.getEMConnection().isVersionEqualOrHigher("11.2"))
     		{
		   Vector rationales = rec.getRationales();
		   int rc = rationales.size();
		   for (int i=0; i<rc; i++)
		   {
		     Rationale r = (Rationale)rationales.elementAt(i);

		     if ( (type != HINTSET_RECOM) ||
		           (type == HINTSET_RECOM &&
		            "IMPLEMENTATION".equalsIgnoreCase(r.getType()) ) )
		     {
		     	StyledTextBean t = new StyledTextBean(r.getMessage(),
                    				 	      "OraPromptText");
		     	stack.addIndexedChild(t);
		     }
		   }
     	        }
     		else if (type != HINTSET_RECOM)
     		{
		    //The following code is for older versions.
		    Vector rationales = rec.getRationales();
		    int rc = rationales.size();
	            for (int i=0; i<rc; i++)
	            {
		      Rationale r= (Rationale)rationales.elementAt(i);
		      StyledTextBean t = new StyledTextBean(r.getMessage(),
		    				 	  "OraPromptText");

		      stack.addIndexedChild(t);
		    }
		}//else
	    }

	   return stack;
        }

	/**
	 * Returns the stored benefit divided by 100, or null when there is no record or the value is
	 * zero or negative.
	 */
	private Double getBenefit(int rowIndex)
	{
	    int benefit = -1;
	    Recommendation rec = getRecommendation(rowIndex);
	    if ( rec != null)
                benefit = rec.getBenefit();
	    Double beneObj = null;
	    if (benefit > 0)
	      beneObj = new Double(benefit/100.0);
	    return beneObj;
	}

	/**
	 * Returns null for every row; the column is hidden by isColumnHidden.
	 */
	private String getOldTime(int rowIndex)
	{
		return null;
	}

	private String getEstimatedNewTime(int rowIndex)
	{
		return null;
	}
	
	/**
	 * The type id, both time columns and the record id stay in the data but are not displayed.
	 */
	public boolean isColumnHidden(int columnIndex)
 	{
        switch(columnIndex)
        {
		case TYPE_ID_COLUMN:
		case OLD_TIME_COLUMN:
		case NEW_TIME_COLUMN:
		case REC_ID_COLUMN:
			return true;
		default:
            		return false;

        }
    	}

    	// We override getMaximumLength() so that the Old and New
    	// time columns don't needlessly consume a double-wide
    	// column width.
    	public int getMaximumLength(int columnIndex)
    	{
	    // The Rationale column should not take too much width
            if( columnIndex == RATIONALE_COLUMN )
            	return 10;

            // twoDDataSource is inherited; without it every other column gets width 15.
            if(twoDDataSource == null) 
		return 15;

        if(columnIndex == OLD_TIME_COLUMN || columnIndex == NEW_TIME_COLUMN )
            // We return a constant value here, with nothing to inspect,
            // to prevent a single-time measurement from making the entire
            // column too wide.
            return 15;

        // The remaining columns take the width the underlying data source reports.
        return twoDDataSource.getMaximumLength(columnIndex);
    	}

    	/**
    	 * The view icon appears in both plan columns only for profile, index and
    	 * index-plus-profile rows.
    	 */
    	public String getImageAt(int rowIndex, int columnIndex)
    	{
           if( columnIndex==NEW_EXPLAIN_PLAN_COLUMN || 
	       columnIndex == COMPARE_EXPLAIN_PLANS_COLUMN )
           {
                int type = m_recomTypes[rowIndex];
		if (type==HINTSET_RECOM || 
                    type == INDEX_RECOM ||
                           type == INDEX_HINTSET_RECOM)
		     return EYEGLASSES_ICON;
           }
           return null;
    	}

    	/**
    	 * Index and profile rows get the matching URL when it was built; every other case returns
    	 * null and the cell has no link.
    	 */
    	public String getUrlAt(int rowIndex, int columnIndex)
    	{
           if( columnIndex==NEW_EXPLAIN_PLAN_COLUMN )
           {
		int type = m_recomTypes[rowIndex];
		if (type == HINTSET_RECOM && m_new_hintset_explain_plan_url != null)
		        return m_new_hintset_explain_plan_url;
		else if (type == INDEX_RECOM && m_new_index_explain_plan_url != null )
			return m_new_index_explain_plan_url;
           }
           if( columnIndex==COMPARE_EXPLAIN_PLANS_COLUMN )
           {
		int type = m_recomTypes[rowIndex];
		if (type == HINTSET_RECOM && m_compare_new_hintset_explain_plan_url != null)
		        return m_compare_new_hintset_explain_plan_url;
		else if (type == INDEX_RECOM && m_compare_new_index_explain_plan_url != null )
			return m_compare_new_index_explain_plan_url;
           }
           return null;
    	}


    	/**
    	 * Image path for the view icon, returned as is by getImageAt.
    	 */
    	private String EYEGLASSES_ICON = "/em/images/eyeglasses.gif";    	
    	private String m_new_index_explain_plan_url = null;
    	private String m_new_hintset_explain_plan_url = null;
    	private String m_compare_new_index_explain_plan_url = null;
    	private String m_compare_new_hintset_explain_plan_url = null;
    	private String m_orig_explain_plan_url = null;
        
    	/**
    	 * These strings are compared exactly against Recommendation.getType both when regrouping
    	 * and when assigning row codes.
    	 */
    	private static final String GATHER_TABLE_STATISTICS = "GATHER TABLE STATISTICS";
    	private static final String GATHER_INDEX_STATISTICS = "GATHER INDEX STATISTICS";
    	private static final String ACCEPT_SQL_PROFILE = "ACCEPT SQL PROFILE";
    	private static final String CREATE_INDEX = "CREATE INDEX";
    	private static final String RESTRUCTURE_SQL = "RESTRUCTURE SQL";
    	
    	/**
    	 * Header for the hidden record id column, set without localization.
    	 */
    	private static final String REC_ID = "REC ID";
}
