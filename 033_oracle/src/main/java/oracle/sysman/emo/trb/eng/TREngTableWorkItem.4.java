package oracle.sysman.emo.trb.eng;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableColumnsAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableConstraintsAccessor;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 *  This is a TREngTableWorkItem. objects of this class
 *  represent a work item that corresponds to a particular table
 */
public class TREngTableWorkItem extends TREngWorkItem {
    // *************************************************************
    //                      CLASS VARIABLES
    // *************************************************************
    private static final Category s_log = Category.getInstance("emo.trb.eng");

    // *************************************************************
    //                      INSTANCE VARIABLES
    // *************************************************************
    
    /** A Vector of all indexes dependent on the work item */
    private Vector m_dependentIndexes = null;


    /** Cached PURGE clause for DROP TABLE */
    private String m_purge = null;
    
    private boolean getConditionStrict(TREngSSColumn sscolumn){
    	boolean strict = true;
    	TREngTurboReorg tr = getTurboReorg();
		TRDBAccess sess = tr.getTargetDBAccess();

		TRDBStatement stmt = null;
		TRDBResultSet result = null;

		try{

			// Looks for other columns that share a primary, unique or foreign key constraint with
			// this column on the same table; the column itself is excluded by the last bind, so
			// any row means a multi-column key.
			stmt = sess.createStatement("select distinct column_name from dba_cons_columns where constraint_name in (SELECT refr.constraint_name FROM dba_constraints refr,  dba_cons_columns cc WHERE refr.owner = ?  AND refr.table_name = ? AND cc.column_name = ? AND refr.constraint_type in ('P' ,'U' ,'R')  AND refr.constraint_name = cc.constraint_name AND refr.owner = cc.owner AND refr.table_name = cc.table_name )  AND column_name <> ? ");
			stmt.bindParameter(sscolumn.getOwner());
			stmt.bindParameter(sscolumn.getTable());
			stmt.bindParameter(sscolumn.getColumn());
			stmt.bindParameter(sscolumn.getColumn());
			result = sess.executeQuery(stmt);

			// A single row is enough to decide; the column is marked non-strict on the accessor as
			// well as in the returned flag.
			if(result.next()){
				sscolumn.setStrict(false);
				strict = false;
			}

			stmt.close();
			result.close();
			
			stmt = null;
			result = null;
			
			// The unique index check only runs when no multi-column constraint was found, so at
			// most one of the two queries marks the column.
			if(strict){
				
				//Check whether the column belongs to a unique index together with other columns
				stmt = sess.createStatement(" select distinct ic.column_name  from dba_ind_columns ic , dba_indexes ix where  ix.index_name in  (select index_name from dba_ind_columns where table_owner = ? and table_name = ?  and column_name = ?)   and ix.index_name = ic.index_name  and ix.uniqueness = 'UNIQUE' and column_name <> ? ");
				stmt.bindParameter(sscolumn.getOwner());
				stmt.bindParameter(sscolumn.getTable());
				stmt.bindParameter(sscolumn.getColumn());
				stmt.bindParameter(sscolumn.getColumn());
				result = sess.executeQuery(stmt);
				
				if(result.next()){
					sscolumn.setStrict(false);
					strict = false;
				}
			}
		
		}catch(TRDBAccessException e){
			s_log.error("Exception during multiple key finding" +e);
			sscolumn.setStrict(false);
		}finally{
			// Both handles may already be closed by the first query's explicit close; errors from
			// closing them again are ignored.
			try{
			if(result != null)
				result.close();
			if(stmt != null)
				stmt.close();
			}catch(Exception e){
				
			}
		}
	
		return (strict);
		
        
    }

      
    
    /**
     * Generates column clause with datatype 
     * @throws TRDBObjectException 
     * @throws CMUtilAssertionException 
     */
    private String generateDataTypeShuffleGroup(Vector<String> v) throws CMUtilAssertionException, TRDBObjectException{
    	StringBuffer sb = new StringBuffer();
    	
    	// A null or empty vector yields no clauses, and the method then returns null rather than
    	// an empty string.
    	for(int i = 0; v != null && v.size() > 0 && i<v.size(); i++){
    		// Each column becomes a typed null under its own name; the datatype lookup uses the
    		// unquoted name, while the alias keeps the name as given.
    		append(sb, " CAST(null AS " + getColumnsDatatype(trimQuote(v.get(i)),null) + " ) " + v.get(i), " , ");
    	}
    	if(sb.length() > 0)
    		return sb.toString();
    	else 
    		return null;
    }

    
    /**
     * Prefixes each of the comma separated group columns with the given alias
     */
    private String generateIdentifiedShuffleGroups(String grpColumns, String alias) {
    	
        StringBuffer sb = new StringBuffer();

        // A trailing comma is added to a single column, which the tokenizer then ignores, so "C1"
        // with alias "t" gives "t.C1".
        if(grpColumns.indexOf(",") < 0)
        	grpColumns += ",";
        
        StringTokenizer st = new StringTokenizer(grpColumns, ",");
        
        while (st.hasMoreTokens()) {
            String col = st.nextToken().trim();
            // Tokens are trimmed, so "a, b" with alias "x" gives two prefixed columns, x.a and
            // x.b, joined by " , ".
            append(sb, alias + "." + col, " , ");
        }

        return (sb.toString());

    }

    /**
     * Removes the surrounding double quotes of a column name.
     *
     * This method assumes that if a double quote appears at the beginning of the
     * string, it will also be at the end, it does not make sense for a table to have
     * a column that begins with a quote.
     *
     * @param String
     * @return String
     */
    public static String trimQuote(String s) {

        if (s!= null) {
            s = s.trim();
        }

    	// Only a leading quote is checked; the last character is dropped without being inspected,
    	// so "\"ab\"" gives "ab".
    	if(s != null && s.startsWith("\"")) {
    	   int length = s.length() - 1;
    	   return s.substring(1, length);
    	}
    	
    	return s;
    }

    /**
     * Returns null when no constraint of the table has this exact name; the name comparison is
     * case sensitive.
     */
    String getQuotedColListForConstraint(String constraintName) 
                                   throws TRDBObjectException,
                                          CMUtilAssertionException 
    {
        Vector cv  = getConstraints();

        XMLTableConstraintsAccessor cons = null;

        for (int i = 0; i < cv.size(); i++) {
            
            XMLTableConstraintsAccessor tca = 
                 (XMLTableConstraintsAccessor)cv.elementAt(i);

            if (tca.getName().equals(constraintName)) {
                cons = tca;
                break;
            }
        }

        if(cons != null) {
            Vector cols = cons.getConsColumnsVector();
            return getQuotedColList(cols);
        }

        return null;
    }

    /**
     * Column names are joined with ", ", each quoted unless it already starts with a quote; an
     * empty vector gives an empty string.
     */
    static String getQuotedColList(Vector colNames) {

        StringBuffer colList = new StringBuffer(500);

        boolean first = true;

        colList.append("") ;

        for(int i = 0 ; i < colNames.size(); i++) {

            if(!first) {

                colList.append(", ");

            }

            first = false;

            appendQuotedColumn((String)colNames.elementAt(i), colList);

        }

        return colList.toString();

	}

    static void appendQuotedColumn(String colName, StringBuffer sb) {
		
		// A null name is appended as the text "null", without quotes.
		if (colName != null && !colName.startsWith("\""))
			sb.append("\"").append(colName).append("\"");
		else {
			sb.append(colName);
		}
    }

	private String getAddConstraintSQL(XMLTableConstraintsAccessor tca) {

		StringBuffer cType = new StringBuffer(100);

		StringBuffer refs = new StringBuffer(100);

		cType.append(tca.getType());

		// Only foreign keys get a REFERENCES clause; it names the parent schema, table and quoted
		// parent columns.
		if (tca.getType().equals("FOREIGN")) {

			// References clause of a foreign key constraint
			refs.append("REFERENCES \"");

			refs.append(tca.getParentTableSchema()); 

			refs.append("\".\"");

			refs.append(tca.getParentTableName()) ;

			refs.append("\" (");

			refs.append(getQuotedColList(tca.getParentColumnsVector()));

			refs.append(") ");

		}

		// PRIMARY and FOREIGN get " KEY" appended, while UNIQUE, CHECK and NOT_NULL keep their
		// bare type word.
		if (!tca.getType().equals("UNIQUE") && !tca.getType().equals("CHECK")
				&& !tca.getType().equals("NOT_NULL")) {

			cType.append(" KEY");

		}

		StringBuffer cBody = new StringBuffer(200);

		// Key and unique constraints list their columns; CHECK and NOT_NULL use the check
		// condition text inside the parentheses instead.
		if (!tca.getType().equals("CHECK") && !tca.getType().equals("NOT_NULL")) {

			cBody.append(" (");

			cBody.append(getQuotedColList(tca.getConsColumnsVector()));

			cBody.append(") ");

			if (!isEmpty(refs.toString())) {

				cBody.append(refs.toString());

			}

		} else {

			cBody.append(" (");

			cBody.append(tca.getCheckCondition());

			cBody.append(")");
		}

		// Add Options to the constraints

		cBody.append(getOptionsString(tca));

		// create the SQL

		StringBuffer sql = new StringBuffer(500);

		sql.append("ALTER TABLE ");

		sql.append(getQuotedObjName());

		// Constraints with generated names are added without a CONSTRAINT clause, so the database
		// assigns a new name.
		if (tca.getIsGeneratedName()) {

			sql.append(" ADD (");

		} else {

			sql.append(" ADD (CONSTRAINT \"");

			sql.append(tca.getName()).append("\" ");

		}

		if (!isEmpty(cType.toString())) {

			sql.append(cType.toString());

		}

		if (!isEmpty(cBody.toString())) {

			sql.append(cBody.toString());

		}

		sql.append(" )");

		return (sql.toString());

	}

	private String getColLevelCheckConstraintSQL(XMLTableConstraintsAccessor tca) {

		StringBuffer sql = new StringBuffer(500);
		String colName = tca.getConstrainedColumn();
		
		sql.append("ALTER TABLE ");

		sql.append(getQuotedObjName()) ;
		
		sql.append(" MODIFY (\"");
		sql.append(colName);
		
		// In mask-in-place mode a NOT NULL constraint with a generated name is added unnamed;
		// otherwise the original name is kept.
		if(getTurboReorg().isMaskInPlace() && tca.getIsGeneratedName())
			sql.append("\"");
		else
			sql.append("\" CONSTRAINT \"").append(tca.getName()).append("\"");
		
		sql.append(" NOT NULL");
		sql.append(getOptionsString(tca));
		sql.append(" )");
		
		return sql.toString();
	}

	private String getOptionsString(XMLTableConstraintsAccessor tca) {

		StringBuffer options = new StringBuffer(100);

		options.append("");

		// ENABLE NOVALIDATE is added only when RELY, DISABLE and NOVALIDATE are all absent, so it
		// never conflicts with an explicit state.
		boolean addnov = true;

		short deleteRule = tca.getDeleteRule();

		// A delete rule of 1 maps to cascade and 2 to set null; any other value adds no ON DELETE
		// clause.
		if (deleteRule == 1) {

			// on delete cascade

			options.append(" ON DELETE CASCADE");

		} else if (deleteRule == 2) {

			// on delete set null

			options.append(" ON DELETE SET NULL");

		}

		if (tca.getDeferrable()) {

			options.append(" DEFERRABLE");

		}

		if (tca.getDeferred()) {
			options.append(" INITIALLY DEFERRED");
		}

		if (tca.getRely()) {

			options.append(" RELY");

			addnov = false;

		}

		if (tca.getDisable()) {

			options.append(" DISABLE");

			addnov = false;

		}

		if (tca.getNovalidate()) {

			options.append(" NOVALIDATE");

			addnov = false;

		}

		// Only named FOREIGN and NOT_NULL constraints get this in mask-in-place mode, so existing
		// rows are not rechecked.
		if(getTurboReorg().isMaskInPlace() && addnov && 
		  !tca.getIsGeneratedName() &&  
		  (tca.getType().equals("FOREIGN")||tca.getType().equals("NOT_NULL"))) {

			options.append(" ENABLE NOVALIDATE");

		}

		return (options.toString());

	}

    /**
     * Finds the dependent index whose columns match the constraint and marks it as dropped with
     * the constraint. When several indexes match, the database is asked which index backs the
     * constraint.
     */
    private void markCorrespondingIndex(Vector columns, String constraintName) 
                                             throws CMUtilAssertionException,
                                                    TRDBObjectException,
                                                    TRDBAccessException
    {

        TREngIndexWorkItem iwi = null;
        TREngIndexWorkItem matchedIwi = null; 

        boolean found = false;
        boolean foundMultiple = false;
        
        if (m_dependentIndexes != null) {
            
            Enumeration indEnum = m_dependentIndexes.elements();
            
            while(indEnum.hasMoreElements()) {
                
                iwi = (TREngIndexWorkItem)indEnum.nextElement();
                
                if (iwi.matchesConstraintColumns(columns)) {
                    matchedIwi = iwi;
                    // A second match ends the scan; the match held at that point is discarded by
                    // the database lookup below.
                    if (found) {
                        foundMultiple = true;
                        break; //Ambiguous match, do nothing
                    } else { 
                        found = true;
                    }
                }
            }
        
        }

        //Go to the database to find the corresponding index

        if (foundMultiple) {
    
            TREngTurboReorg tr = getTurboReorg();
	        TRDBAccess sess = tr.getTargetDBAccess();
    
	        TRDBStatement stmt = null;
	        TRDBResultSet result = null;

            String indexName = null;
            String indexOwner = null;

            //We haven't found it yet
            found = false;
            matchedIwi = null;

	        try{
			    stmt = sess.createStatement(TREngSQLList.m_getMaskMatchingConstraintsSQL);
	            stmt.bindParameter(getSchema());
	            stmt.bindParameter(constraintName);
	    	    result = sess.executeQuery(stmt);
	    	    // Only the first row is used, and it must name an index that is also in the
	    	    // dependent list for a match to count.
	    	    if(result.next()) {
	                indexOwner = result.getString(1);
	                indexName = result.getString(2);

                    if (indexName != null && indexOwner !=null) { 
                        //Have to match ind owner and name to loop element
                        Enumeration indEnum = m_dependentIndexes.elements();
                
                        while(indEnum.hasMoreElements()) {
                    
                            iwi = (TREngIndexWorkItem)indEnum.nextElement();
                    
                            if ( (iwi.getName().equals(indexName))
                                 &&  
                                 (iwi.getSchema().equals(indexOwner))  ) 
                            {
                                matchedIwi = iwi;
                                found = true;
                                break;
                            }
                        }
                    }
            	}
	    	} finally {
				if (result != null)
					result.close();
				if (stmt != null)
					stmt.close();
			}

    	}

        if (found && matchedIwi != null) {
            // With failure prediction on, the index's temporary space is released; this relies on
            // the index having at least one dependency row and uses only the first one.
            if (getTurboReorg().getFailurePrediction()) {

           CMUtilAssertionException.assertException(matchedIwi.hasDependencies(),
                                    "table markCorrespondingIndex: no dependencies"); 
           Enumeration iwiDepEnum = matchedIwi.getDependencyVector().elements();
           
           TREngDependRow dr = ((TREngDependRow)iwiDepEnum.nextElement());
            
           //Remove the Temporary space requirement
           m_fp.removeObjectFromTS(dr.getTablespace(), matchedIwi.getSchema(), dr);

            
           }
        
            matchedIwi.markConstraintWillDrop(true);
        }
            
        
        // A missing match is only logged, and only at debug level; the method continues without an
        // error.
        if (!found || matchedIwi == null) {
            if (s_log.isEnabledFor(Priority.DEBUG)) {
                s_log.debug(
                    "Possible FATAL ERROR: Unable to find index to match constraint columns " + 
                    getQuotedColList(columns) + " for table" +
                    getUnquotedObjName());
            }
        }         
    }


    private String getDropText(String objName)
    {
        return getDropText(objName,true);
    }
    
    public String getDropText(String objName, boolean qualify)
    {
        StringBuffer buffer = new StringBuffer(100);

        buffer.append("DROP TABLE \"");
        if(qualify){
            buffer.append(getSchema());
            buffer.append("\".\"");
        }
        buffer.append(objName);
        buffer.append("\"");
        buffer.append(getPurge()) ;
        

        return buffer.toString();
    
    }

    /**
     * The clause is computed once and cached; PURGE is added only when the target is version 10.0
     * or later, otherwise it is an empty string.
     */
    private String getPurge()
    {
        if (m_purge == null) {
                
            if (getTurboReorg().is100orLater()) {
                m_purge = " PURGE";
            }
            else {
                m_purge = "";
            }
        }
        
        return m_purge;
                
    }


    /**
     * Builds a PL/SQL block that moves the table only when the mask utility reports a move; the
     * tablespace clause comes from that package at run time, and targetTS is not used.
     */
    public String moveToTargetTS(String objName, String targetTS){
    	//create the pl/sql block for executing the DDL
    		StringBuffer buffer = new StringBuffer(400);
    		
    		
    	   buffer.append(" begin \n");
    	   buffer.append("  if mgmt$mask_util.is_move_dmask then \n");
    	   buffer.append("    EXECUTE IMMEDIATE 'ALTER TABLE \"");
    	   buffer.append(getSchema());
    	   buffer.append("\".\"");
    	   buffer.append(objName);
    	   buffer.append("\"");
    	   buffer.append(" MOVE ");
    	   buffer.append(" '||mgmt$mask_util.get_tbps_clause_dmask||''; ");
    	   buffer.append("\n");
    	   buffer.append("  end if;\n");
    	   buffer.append(" end;\n");
    	   
           return buffer.toString();
    	}
    
   

    /**
     * DROP STORAGE releases the table's extents as well as its rows.
     */
    private String getTruncateText(String objName)
    {
        StringBuffer buffer = new StringBuffer(100);

        buffer.append("TRUNCATE TABLE \"");
        buffer.append(getSchema());
        buffer.append("\".\"");
        buffer.append(objName);
        buffer.append("\" DROP STORAGE");
        
        return buffer.toString();
    }
    
    private String getDeleteText(String objName)
    {
        StringBuffer buffer = new StringBuffer(100);

        buffer.append("DELETE FROM \"");
        buffer.append(getSchema());
        buffer.append("\".\"");
        buffer.append(objName);
        buffer.append("\"");
        
        return buffer.toString();
    }

   
    /**
     * Every column name is wrapped in double quotes and joined with delim; a table with no columns
     * gives an empty string.
     */
    private String getColumnsText(String delim)
    throws CMUtilAssertionException, TRDBObjectException
    {
       StringBuffer sb = new StringBuffer();
       XMLTableColumnsAccessor tca = null;
       Vector colsVec = getColumns();
            
            for(int i = 0; i < colsVec.size(); i++){
                if ( i > 0){
                    sb.append(delim);
                }
                tca = (XMLTableColumnsAccessor)(colsVec.elementAt(i));
                sb.append("\"");
                sb.append(tca.getName());
                sb.append("\"");
            }
        return sb.toString();
                
    }
        


    /**
     * This method returns the ALTER TABLE statement to modify the columns to their default values.
     * Columns without a default value are left out of the statement.
     * @return defaultsSQL, or null if no column has a default value
     * @throws CMUtilAssertionException 
     * @throws TRDBObjectException 
     */
    private String getColumnDefaultsSQL()
    throws CMUtilAssertionException, TRDBObjectException
    {
        //return the ALTER TABLE MODIFY statement if any column has a default value
        boolean needSQL = false;
        String defaultValue=null;

        int count = 0;
        StringBuffer defaultsSQL=new StringBuffer();
        XMLTableColumnsAccessor tca = null;
        Vector colsVec = getColumns();
        
        defaultsSQL.append("ALTER TABLE ");
        defaultsSQL.append("\"" + getSchema() + "\".\"" + getName() + "\"");
        defaultsSQL.append(" MODIFY (");

        // Columns with a null or empty default are skipped; count controls the separators so no
        // leading comma is written.
        for (int i = 0; i < colsVec.size(); i++) {
            
            tca = (XMLTableColumnsAccessor)(colsVec.elementAt(i));
            defaultValue = tca.getDefaultValue();
                
            //if there is no default value, there is no SQL to be generated
            if(defaultValue == null || defaultValue.equals(""))
                continue;
            
            if (count > 0) {
                defaultsSQL.append(", ");
            }
            defaultsSQL.append("\"" + tca.getName() + "\"");
            defaultsSQL.append(" DEFAULT ");
            defaultsSQL.append(defaultValue);
            needSQL = true;
            count++;
        }

        // The statement is always built but only returned when at least one default was found;
        // otherwise the result is null.
        defaultsSQL.append(")");      

        //return null if we dont have to generate SQL
        if (needSQL)
            return defaultsSQL.toString();
        else
            return null;
    }

}
