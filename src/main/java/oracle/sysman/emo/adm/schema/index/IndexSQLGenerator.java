/*
 * Builds SQL text for creating, altering and dropping database indexes from an Index object's
 * current and original attribute sets. getCreateSQL takes one of four paths. Text indexes are
 * scripted by a ctx_report query whose output is reshaped into one PL/SQL block. XML indexes get a
 * PARAMETERS string. Table and cluster indexes are assembled from column, spatial, bitmap-join,
 * storage, parallel, compression and partitioning fragments. getEditSQLs compares current with
 * original attributes and returns ALTER INDEX statements that share one header, in a fixed order:
 * XML parameter rebuilds, a rebuild or combinable change, then unusable, enable/disable, rename
 * and partition clauses.
 */
package oracle.sysman.emo.adm.schema.index;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.adm.schm.IndexConstants;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseAttributes;
import oracle.sysman.emo.adm.schema.partitions.DataRPartitionsSQLGenerator;
import oracle.sysman.emo.trb.eng.TREngPLSQLScript;

import org.apache.log4j.Category;

public class IndexSQLGenerator extends DBObjectSQLGenerator implements
		IndexConstants {

	/**
	 * Logging support.
	 */
	private static final Category s_log = Category
			.getInstance("emo.adm.schema.index");

    /**
     * Object that implements the Singleton pattern.
     * This is the only INSTANCE of our IndexSQLGenerator.
     */
    private static IndexSQLGenerator s_instance = null;

	/**
	 * returns the singleton instance of IndexSQLGenerator
	 */
    public static IndexSQLGenerator getInstance() {
        // The instance is created on the first call; every later call returns that same object,
        // which keeps no per-index state because each method reads only the Index passed to it.
        if (s_instance == null) {
            s_instance = new IndexSQLGenerator();
        }

        return s_instance;
    }

    /**
     * Implements the Singleton pattern.
     * This constructor is private.
     * Use IndexSQLGenerator.getInstance() to get the reference to the INSTANCE.
     */
    private IndexSQLGenerator() {}

	/**
	 * Reshapes the script text returned by ctx_report so it can run as one anonymous block. Each
	 * generated block gets an exception handler so that an error in one block does not stop the
	 * rest. The index name is qualified with its schema, and the create statement is wrapped in
	 * EXECUTE IMMEDIATE. The steps run in a set order, because the slash terminators must still be
	 * present when the create statement is matched.
	 */
	private String processText(String output, Index idx)
	{
		// Swallow errors in each generated block and qualify the index name with its schema
		output = output.replaceAll("end;\n", "exception when others then null;\nend;\n");
		// Example: with schema HR and index DOCS_IDX, the text "DOCS_IDX becomes "HR"."DOCS_IDX;
		// text that already read "HR"."DOCS_IDX briefly becomes "HR"."HR"."DOCS_IDX, and the next
		// line repairs that.
		output = output.replaceAll("\"" + idx.getIndexName(), "\"" + idx.getSchemaName() + "\".\"" + idx.getIndexName());
		// Collapses the doubled prefix produced by the previous replacement, so
		// "HR"."HR"."DOCS_IDX is reduced back to "HR"."DOCS_IDX.
		output = output.replaceAll(idx.getSchemaName() + "\".\"" + idx.getSchemaName(), idx.getSchemaName());

	    try
		{
			// Wrap the create index statement into an execute immediate block
			Pattern p = Pattern.compile("(create index[^/]*)");
			Matcher m = p.matcher(output);
			
			String idxSQL = "";
			if (m.find()) {
				idxSQL = m.group(1);
				// The statement is escaped before it is embedded in a quoted EXECUTE IMMEDIATE
				// string; unescaped quotes inside it would end that literal early.
				idxSQL = TREngPLSQLScript.addEscapeChars(idxSQL, false, false);
				idxSQL = "begin\n execute immediate '\n" + idxSQL + "';\nend;\n";
				// The same pattern is used here as a regular expression, so the matched create
				// statement is replaced by its wrapped form.
				output = output.replaceAll("(create index[^/]*)", idxSQL);
			}
			else
				s_log.error("Parsing error: 'create index' statement is not found in generated script"); 

		}
		catch (Exception e)
		{
			// Parsing failures are only logged, and the text continues through the remaining steps
			// unwrapped.
			s_log.debug(e.getMessage());
			e.printStackTrace();
		}

		// Slash terminators are removed only after the create statement has been matched, because
		// the [^/]* pattern relies on them to find where that statement ends.
		output = output.replaceAll("/\n", "");

	    // surrounds the sql by begin and end
	    output = "begin\n" + output + "\nend;\n";  
	    
	    return output;
	}
	
	
	/**
	 * Asks the database's ctx_report.create_index_script function for the DDL of an existing text
	 * index and passes the result through processText. The result is null when the query returns
	 * no row or raises a SQLException, which is logged. Only the statement and result set are
	 * closed here; the connection was obtained from the Index and is left open.
	 */
	private String generateTextIndexScript(Index idx)
	{
		EMConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		String script = null;
		
		String sql = new String("select ctx_report.create_index_script( ? ) as idxscript from dual");

	    try {
			conn = idx.getEMConnection();
			stmt = conn.prepareStatement(sql);
			// The bind value is the double-quoted schema and index name, for example
			// "HR"."DOCS_IDX" for schema HR and index DOCS_IDX.
			String idxName = "\"" + idx.getSchemaName() + "\".\"" + idx.getName() + "\"";
			stmt.setString(1, idxName);
			
			// should be only one result
			rs = stmt.executeQuery();
			if ( rs != null ) {
				// Only the first row is read; the query selects from dual, so at most one row
				// comes back.
				if ( rs.next() )
					script = processText( rs.getString("idxscript"), idx );
			}
	    }
		catch (SQLException e)
		{
			s_log.debug(e.getMessage());
			e.printStackTrace();
		}
		finally {
	        JDBCUtil.close(stmt, rs);
	    }
	    
		return script;
	}

	@Override
	public String getCreateSQL(BaseAdminObject object) {
		Index index = (Index) object;
		IndexAttributes iAttrs = (IndexAttributes) index
				.getCurrentAttributes();

		StringBuffer sqlBuffer = new StringBuffer("CREATE ");

	    if ( index.isTextIndex() )
	    	return generateTextIndexScript(index);
	    
		if (index.isOnTable())
			sqlBuffer.append(getUniqueOrBitmap(object));

		sqlBuffer.append(" INDEX ");
		// The schema prefix is added only when the Index reports a non-empty schema name.
		if (index.getSchemaName() != null && !index.getSchemaName().equals("")) {
			sqlBuffer.append(BeanUtils.addQuotes(iAttrs.getSchemaName()));
		}
		sqlBuffer.append(".").append(BeanUtils.addQuotes(index.getName()))
				.append(" ON ");
		// XML indexes are checked first, so the XML clause is used even if the index also reports
		// itself as being on a table; everything else that is not on a table is treated as a
		// cluster index.
		if (index.isXMLIndex()) {
			sqlBuffer.append(getXMLIndexClause(index));
		} else if (index.isOnTable())
			sqlBuffer.append(getCreateTableIndexClause(index));
		else
			sqlBuffer.append(getCreateClusterIndexClause(index));

		return sqlBuffer.toString();
	}

	/**
	 * Produces "<table> V (<column>) INDEXTYPE IS XDB.XMLINDEX" and appends the PARAMETERS clause
	 * only when a valid path table, asynchronous maintenance or path subsetting is requested. The
	 * parameters text is always built, but it is discarded when isParametersRequired is false.
	 */
	private String getXMLIndexClause(Index index) {
		IndexSegment segment = index.getIndexSegment();
		String tableName = getQualifiedTableName(index);
		String xmlIndexClause = getXMLIndexTypeClause(index);

		String parametersClause = getParametersClause(index);
		StringBuffer builder = new StringBuffer();
		builder.append(tableName);
		builder.append(" ");
		builder.append(xmlIndexClause);
		if (isParametersRequired(segment)) {
			builder.append(" ");
			builder.append(parametersClause);
		}

		return builder.toString();
	}

	/**
	 * Concatenates up to three sub-clauses (path table, paths, sync) inside PARAMETERS('...').
	 * needSpace makes sure that single spaces appear only between sub-clauses. Example: path table
	 * PT with asynchronous ON COMMIT and no subsetting gives PARAMETERS('PATH TABLE PT ASYNC (SYNC
	 * ON COMMIT)').
	 */
	private String getParametersClause(Index index) {
		StringBuffer builder = new StringBuffer();
		IndexSegment segment = index.getIndexSegment();
		builder.append("PARAMETERS");
		builder.append("(");
		builder.append("'");
		boolean needSpace = false;
		if (isValidPathTable(segment)) {
			String pathTableClause = getPathTableClause(segment, index);
			builder.append(pathTableClause);
			needSpace = true;
		}
		if (segment.isPathSubsettingRequired()) {
			String pathsClause = getPathsClause(segment);
			if (needSpace)
				builder.append(" ");
			builder.append(pathsClause);
			needSpace = true;
		}
		if (segment.isAsynchronousIndex()) {
			String syncClause = getSyncClause(segment);
			if (needSpace)
				builder.append(" ");
			builder.append(syncClause);
		}
		builder.append("'");
		builder.append(")");
		return builder.toString();
	}

	/**
	 * Generates the "ALTER INDEX <INDEX_NAME> REBUILD PARAMETERS(...)" command
	 * for editing the path and path-subsetting related criteria of a
	 * PATH TABLE INDEX
	 * @param index Index object
	 * @param alterStmtHeader String alter header
	 * @return Vector, may contain 2 ALTER statements based on the changes done
	 */
	private Vector getEditParametersClause(Index index, String alterStmtHeader) {
		Vector stmts = new Vector();
		StringBuffer builder = new StringBuffer();
		IndexSegment segment = index.getIndexSegment();


		// The header becomes "<header> REBUILD PARAMETERS('", and the single quote is left open
		// for the clauses that follow.
		alterStmtHeader = alterStmtHeader + " REBUILD ";
		alterStmtHeader = alterStmtHeader + "PARAMETERS";
		alterStmtHeader = alterStmtHeader + "(";
		alterStmtHeader = alterStmtHeader + "'";

		boolean needSpace = false;
		

		// First check if path table name has been edited
		//  If so, add this to the list
		//
		IndexAttributes current = (IndexAttributes) index.getCurrentAttributes();
		IndexAttributes original = (IndexAttributes) index.getOriginalAttributes();
		// The path table clause is emitted only when the path table name or its tablespace differs
		// from the original.
		if((! current.getPathTable().equals(original.getPathTable())) ||
		   (! current.getPathTablespace().equals(original.getPathTablespace())))
		{
			if (isValidPathTable(segment)) 
			{
				String pathTableClause = getPathTableClause(segment, index);
				builder.append(pathTableClause);
				needSpace = true;
			}
		}

		// Check if path subsetting clause has been modified
		//   The removed paths go into a separate statement,
		//   the added paths are appended to the combined one
		//
		PathUIDataSource org = segment.getPathUIDataSource();
		PathUIDataSource cur = segment.getOriginalPathUIDataSource();
		if (segment.isPathSubsettingRequired())
		{
			if(! org.getPaths().equals(cur.getPaths()))
			{
				String pathsClauseRemoved = getEditPathsClause(segment, org, cur, false);
				if (pathsClauseRemoved != null &&
				    ! pathsClauseRemoved.equals(""))
				{
					// Removed paths get their own statement, which carries any path-table text
					// already in the builder and closes the quote and parenthesis itself. Example:
					// removing /a/b in include mode gives "<header> REBUILD
					// PARAMETERS('PATHS(INCLUDE /a/b)')".
					stmts.add(alterStmtHeader + builder.toString() + pathsClauseRemoved +
					       	"'" +
							")");						
				}
				
				String pathsClauseAdded = getEditPathsClause(segment, org, cur, true);
				if (needSpace)
					builder.append(" ");
				if (pathsClauseAdded != null &&
					! pathsClauseAdded.equals(""))
				{
					builder.append(pathsClauseAdded);
					needSpace = true;
				}
				
			}		
		}
		if(current.isAsynchronousIndex())
		{
			// A sync clause is added only when the asynchronous type, frequency or interval has
			// changed; the whole current sync setting is then written again.
			if(! current.getAsynchronousIndexType().equals(original.getAsynchronousIndexType()) ||
			   ! current.getFrequency().equals(original.getFrequency()) ||
			   current.getInterval() != original.getInterval())
			{
				String syncClause = getSyncClause(segment);
				if (needSpace)
					builder.append(" ");
				builder.append(syncClause);
			}
		}
		
		// The text is trimmed before the check, so a lone separator space does not produce an
		// empty REBUILD PARAMETERS('') statement.
		if (builder.toString().trim().length() > 0)
		{
			// Construct the final ALTER statement
			
			builder.append("'");
			builder.append(")");
			stmts.add(alterStmtHeader + builder.toString());
		}
		
		return stmts;
	}
	
	/**
	 * Returns PATHS(INCLUDE <paths>) or PATHS(EXCLUDE <paths>) for either the added paths (isAdded
	 * true) or the removed paths. It returns "" when the difference is null or empty, or when
	 * neither include nor exclude mode is set, and getEditParametersClause treats "" as nothing to
	 * emit.
	 */
	private String getEditPathsClause(IndexSegment segment, 
									  PathUIDataSource org,
									  PathUIDataSource cur,
									  boolean isAdded) {
		StringBuffer builder = new StringBuffer();
		builder.append("PATHS");
		builder.append("(");
		String paths;
		if(isAdded)
			paths = org.getDiffPathsAdded(cur);
		else
			paths = org.getDiffPathsRemoved(cur);

		if(paths == null ||
		   paths.equals(""))
			return "";
		if (segment.isIncludeBelow()) {
			builder.append("INCLUDE");
			builder.append(" ");
		} else if (segment.isExcludeBelow()) {
			builder.append("EXCLUDE");
			builder.append(" ");
		}
		else
			return "";
		
		builder.append(paths);
		builder.append(")");
		return builder.toString();
	}
	
	
	/**
	 * Decides whether getEditSQLs must call getEditParametersClause. It returns false for non-XML
	 * indexes. It returns true at the first change it finds: the path table or its tablespace, the
	 * path list when subsetting is required, or the asynchronous type, frequency or interval.
	 */
	private boolean isRebuildNeededForXmlIndex(Index index)
	{
	    if (!index.isXMLIndex())
	    	return false;

	    IndexSegment segment = index.getIndexSegment();
		IndexAttributes current = (IndexAttributes) index.getCurrentAttributes();
		IndexAttributes original = (IndexAttributes) index.getOriginalAttributes();
		if((! current.getPathTable().equals(original.getPathTable())) ||
		   (! current.getPathTablespace().equals(original.getPathTablespace())))
		{
			return true;
		}
		
		// Check if path subsetting clause has been modified
		//
		PathUIDataSource org = segment.getPathUIDataSource();
		PathUIDataSource cur = segment.getOriginalPathUIDataSource();
		if (segment.isPathSubsettingRequired())
		{
			if(! org.getPaths().equals(cur.getPaths()))
			{
				return true;
			}		
		}
		if(current.isAsynchronousIndex())
		{
			if(current.getAsynchronousIndexType() != original.getAsynchronousIndexType() ||
			   current.getFrequency() != original.getFrequency() ||
			   current.getInterval() != original.getInterval())
			{
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Builds "PATH TABLE <name>" and, when a path tablespace is required, adds "( TABLESPACE
	 * <ts>)". Example: table PT and tablespace USERS give "PATH TABLE PT( TABLESPACE USERS)". A
	 * blank tablespace or the "<DEFAULT>" value leaves the tablespace part out.
	 */
	private String getPathTableClause(IndexSegment segment, Index index) {
		StringBuffer builder = new StringBuffer();
		String pathTable = segment.getPathTable();
		builder.append("PATH");
		builder.append(" ");
		builder.append("TABLE");
		builder.append(" ");
		builder.append(pathTable);
		
		//Adding the tablespace name to the syntax based on the table. The 
		//table has a value only when we are editing. Hence we need to check if this
		//clause is required
		IndexAttributes attr = (IndexAttributes) index.getCurrentAttributes();
		String tablespace = attr.getPathTablespace();
		boolean reqd = attr.isPathTablespaceRequired();
		if(reqd)
		{
			if(tablespace != null &&
			   tablespace.length() > 0 &&
			   !tablespace.equals("<DEFAULT>"))
			{
				builder.append("(");
				builder.append(" ");
				builder.append("TABLESPACE");
				builder.append(" ");
				builder.append(tablespace);
				builder.append(")");
			}
		}
		
		return builder.toString();
	}

	/**
	 * Checks the same three conditions that getParametersClause tests, so PARAMETERS is appended
	 * only when at least one sub-clause can be produced.
	 */
	private boolean isParametersRequired(IndexSegment segment) {
		return (isValidPathTable(segment) || segment
				.isAsynchronousIndex() || segment.isPathSubsettingRequired());
	}

	/**
	 * The path table counts only when the segment asks for one and its name is not blank.
	 */
	private boolean isValidPathTable(IndexSegment segment) {
		boolean result = segment.isPathTableRequired();
		if (!result)
			return result;

		String pathTable = segment.getPathTable();
		result = !isNullOrEmpty(pathTable);
		return result;

	}

	/**
	 * Whitespace-only text counts as empty because the value is trimmed before the comparison.
	 */
	private boolean isNullOrEmpty(String text) {
		return ((text == null) || ""
				.equalsIgnoreCase(text.trim()));
	}

	private String getSyncClause(IndexSegment segment) {
		StringBuffer builder = new StringBuffer();
		builder.append("ASYNC");
		builder.append(" ");
		builder.append("(");
		builder.append("SYNC");
		builder.append(" ");
		String asyncTypeClause = getAsyncTypeClause(segment);
		builder.append(asyncTypeClause);
		builder.append(")");
		return builder.toString();
	}

	/**
	 * Chooses the sync mode in priority order: EVERY with a quoted repeat rule, then ON COMMIT,
	 * otherwise MANUAL. Example: frequency DAILY and interval 1 give EVERY "FREQ=DAILY;
	 * INTERVAL=1".
	 */
	private String getAsyncTypeClause(IndexSegment segment) {
		if (segment.isAsynchronousIndexEvery()) {
			StringBuffer builder = new StringBuffer();
			builder.append("EVERY");
			builder.append(" ");
			builder.append("\"");
			builder.append("FREQ");
			builder.append("=");
			builder.append(segment.getFrequency());
			builder.append(";");
			builder.append(" ");
			builder.append("INTERVAL");
			builder.append("=");
			builder.append(segment.getInterval());
			builder.append("\"");
			return builder.toString();
		} else if (segment.isAsynchronousIndexOnCommit())
			return "ON COMMIT";
		else
			return "MANUAL";
	}

	/**
	 * Include mode writes the paths directly as PATHS(<paths>), while exclude mode nests them as
	 * PATHS(EXCLUDE(<paths>)). When neither mode is set the result is "".
	 */
	private String getPathsClause(IndexSegment segment) {
		StringBuffer builder = new StringBuffer();
		builder.append("PATHS");
		builder.append("(");
		String paths = segment.getPathUIDataSource().getPaths();
		if (segment.isIncludeBelow()) {
			builder.append(paths);
		} else if (segment.isExcludeBelow()) {
			builder.append("EXCLUDE");
			builder.append("(");
			builder.append(paths);
			builder.append(")");
		} else
			return "";
		builder.append(")");
		return builder.toString();
	}

	/**
	 * Writes the indexed expression using the alias V. When the XMLType column name is blank the
	 * expression becomes VALUE(V); otherwise the column name is used, for example "V (DOC)
	 * INDEXTYPE IS XDB.XMLINDEX".
	 */
	private String getXMLIndexTypeClause(Index index) {
		StringBuffer builder = new StringBuffer();
		builder.append("V");
		builder.append(" ");
		builder.append("(");
	    String columnName = index.getXmlTypeColumnName();
		if (isNullOrEmpty(columnName)) {
			builder.append("value".toUpperCase(Locale.US));
			builder.append("(");
			builder.append("V");
			builder.append(")");
		} else {
			builder.append(columnName);
		}
		builder.append(")");
		builder.append(" ");
		builder.append("INDEXTYPE");
		builder.append(" ");
		builder.append("IS");
		builder.append(" ");
		builder.append("XDB.XMLINDEX");
		return builder.toString();
	}

	/**
	 * UNIQUE takes precedence over BITMAP. The trailing space keeps the keyword apart from the "
	 * INDEX " text that getCreateSQL appends next.
	 */
	protected String getUniqueOrBitmap(BaseAdminObject object) {
		Index index = (Index) object;
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();

		if (current.m_bUnique)
			return "UNIQUE ";
		else if (index.isBitmapIndex())
			return "BITMAP ";
		else
			return "";
	}

	/**
	 * Assembles the table index clause in this order: table, column list, spatial clause,
	 * bitmap-join FROM/WHERE, attributes, partitioning. The spatial clause arrives with its final
	 * ")" removed, so it is left open. If it has no PARAMETERS part and there are attributes, "
	 * PARAMETERS (' " is opened here. The closing check reads the same variable afterwards, so a
	 * PARAMETERS part that was already there and one opened here both end with "')".
	 */
	protected String getCreateTableIndexClause(Index index) {
		String tableName = getQualifiedTableName(index);
		String spatialFromClause ="";
        if(index.useSpatialSQLGenerator())
        {
        	spatialFromClause = getSpatialIndexFromClause(index);
        }
		String columnsClause = getIndexColumnListClause(index);
		String indexAttributesClause = getCreateIndexAttributesClause(index);
		String partitioningClause = getIndexPartitioningClause(index);
		String bitmapJoinFromClause = "";
        String parameters = " PARAMETERS (' ";
		if (index.isBitmapJoinIndex()) {
			bitmapJoinFromClause = getBitmapJoinIndexFromClause(index);
		}
		
		if(index.useSpatialSQLGenerator())
		{
			int j = spatialFromClause.indexOf("PARAMETERS");
			if(j == -1 && !indexAttributesClause.trim().equals(""))
			{
				spatialFromClause = spatialFromClause + parameters;
			}
		}
		tableName = tableName + " (" +  columnsClause + ")" + spatialFromClause + bitmapJoinFromClause
				+ indexAttributesClause + partitioningClause;
		 if(index.useSpatialSQLGenerator() && spatialFromClause.indexOf("PARAMETERS")!=-1 )
		 {
		 	tableName = tableName + "')";
		 }
		return tableName;
	}
	
	/**
	 * Cuts the spatial create SQL just before its last ")" so that more parameters can be appended
	 * inside it. The SQL must contain a ")"; otherwise lastIndexOf gives -1 and substring throws.
	 */
	protected String getSpatialIndexFromClause(Index index) {

		String sql = index.getIndexSpatial().getCreateSQL();
		int i = sql.lastIndexOf(")");
		return sql.substring(0, i);
	}

	
	/**
	 * Returns " " when there is no spatial edit SQL, which callers treat as empty after trimming.
	 * Otherwise the text is cut before its last ")" so it can stay open, like the create variant.
	 */
	protected String getSpatialIndexEditFromClause(Index index) {
		IndexSpatial iSpatial = index.getIndexSpatial();
		String editSpatial = iSpatial.getEditSQL();
		if (editSpatial == null || editSpatial.trim().equals("")) {
			return " ";
		}
		
		int i = editSpatial.lastIndexOf(")");
		
		return editSpatial.substring(0,i);
		
	}

	/**
	 * Produces "CLUSTER <schema>.<cluster>" (or the cluster name alone when no schema is set),
	 * followed directly by the create attribute clause.
	 */
	protected String getCreateClusterIndexClause(Index index) {
		StringBuffer clauseBuffer = new StringBuffer("CLUSTER ");
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		if (current.m_onSchemaName != null && !current.m_onSchemaName.equals(""))
			clauseBuffer.append(BeanUtils.addQuotes(current.m_onSchemaName)
					+ "." + BeanUtils.addQuotes(current.m_onObjectName));
		else {
			clauseBuffer.append(BeanUtils.addQuotes(current.m_onObjectName));
		}
		clauseBuffer.append(getCreateIndexAttributesClause(index));
		return clauseBuffer.toString();
	}

	/**
	 * An alias expression that contains a space is taken as a complete table reference and
	 * returned as it is. Otherwise the quoted table name is returned with the alias appended after
	 * a space. Example: alias E gives "<schema>.<table> E"; with no expression columns the alias
	 * is "", and the result ends with a single space.
	 */
	protected String getQualifiedTableName(Index index) {
		String aliasExpr = getAliasExpression(index);
		boolean aliasEmpty = aliasExpr.trim().equals("");
		boolean onOtherTable = aliasExpr.indexOf(" ") != -1;

		if (!aliasEmpty && onOtherTable)
			return aliasExpr;

		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		String tableName = "";

		if (current.m_onSchemaName != null && !current.m_onSchemaName.equals(""))
			tableName = BeanUtils.addQuotes(current.m_onSchemaName) + "."
					+ BeanUtils.addQuotes(current.m_onObjectName);
		else
			tableName = BeanUtils.addQuotes(current.m_onObjectName);
		return tableName + " " + aliasExpr;
	}

	/**
	 * The alias is used only when some column in the list is an expression, because only
	 * expressions need to refer to the table through it.
	 */
	protected String getAliasExpression(Index index) {
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		IndexColumnsAttributes columnsAttr = current.m_indColAttr;

		if (columnListHasExpression(index))
			return columnsAttr.m_aliasExpression;
		else
			return "";
	}

	/**
	 * Joins the columns with ", ". Expression columns are copied verbatim. Columns of a bitmap
	 * join index are quoted one dot-separated part at a time, and all other columns are quoted
	 * whole. DESC is appended per column. Example: column A followed by the descending expression
	 * UPPER(B) gives "<A quoted>, UPPER(B) DESC ".
	 */
	protected String getIndexColumnListClause(Index index) {
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		IndexColumnsAttributes columnsAttr = current.m_indColAttr;
		Vector columnList = columnsAttr.m_columnList;
		int size = columnList.size();
		String clause = "";

		for (int i = 0; i < size; i++) {
			OneIndexColumnAttributes col = (OneIndexColumnAttributes) columnList
					.elementAt(i);
			if (i > 0)
				clause = clause + ", ";

			if (col.m_datatype.equals("COLUMN EXPRESSION"))
				clause = clause + col.m_name;
			else {
				String quotedColName = "";
				if (index.isBitmapJoinIndex())
					quotedColName = quoteCompositeColumn(col.m_name);
				else
					quotedColName = BeanUtils.addQuotes(col.m_name);
				clause = clause + quotedColName;
			}
			if (col.m_bDesc)
				clause = clause + " DESC ";
		}
		return clause;
	}

	/**
	 * Returns true as soon as any column's datatype is "COLUMN EXPRESSION", and false for an empty
	 * list.
	 */
	private boolean columnListHasExpression(Index index) {

		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		IndexColumnsAttributes columnsAttr = current.m_indColAttr;
		Vector columnList = columnsAttr.m_columnList;
		int size = columnList.size();

		for (int i = 0; i < size; i++) {
			OneIndexColumnAttributes col = (OneIndexColumnAttributes) columnList
					.elementAt(i);
			if (col.m_datatype.equals("COLUMN EXPRESSION"))
				return true;
		}
		return false;
	}

	/**
	 * Joins the fragments in this order: parallel, segment, online, compress, statistics,
	 * reverse/nosort; each fragment is "" when it does not apply. For spatial indexes the segment
	 * storage text is rewritten into key=value pairs, which the spatial PARAMETERS string expects.
	 */
	protected String getCreateIndexAttributesClause(Index index) {
		String segmentClause = getSegmentAttributeDefinitionClause(index);
		if (index.useSpatialSQLGenerator()
				&& segmentClause != null && !segmentClause.equals("")) {
			segmentClause = getSpatialIndexAttributesClause(segmentClause);
		}
		String onlineOption = getOnlineOption(index);
		String computeStatisticsOption = getComputeStatisticsClause(index);
		String compressOption = getCreateCompressClause(index);
		String nosortOrReverseOption = getReverseOrNosortClause(index);
		String parallelClause = getCreateParallelClause(index);
		return parallelClause + segmentClause + onlineOption + compressOption
				+ computeStatisticsOption + nosortOrReverseOption;
	}

	/**
	 * Takes the text between the first "(" and the first ")" and passes it to
	 * addEqualToForSpatial. The result is "" for a blank clause, or when no "(" comes before the
	 * first ")".
	 */
	protected String getSpatialIndexAttributesClause(String segmentClause) {
		String addedEqual = "";
		
		if(!segmentClause.trim().equals("")) {
			
			int i = segmentClause.indexOf("(");
			int j = segmentClause.indexOf(")");
		    if (i < j) {
			addedEqual = addEqualToForSpatial(segmentClause.substring(
					i + 1, j));
		}
		}
		
		return addedEqual;
	}

	/**
	 * Joins whitespace-separated tokens into alternating key=value pairs. Example: "INITIAL 64K
	 * NEXT 1M" gives " INITIAL=64K NEXT=1M ". An odd token count leaves the last key ending in
	 * "=".
	 */
	protected String addEqualToForSpatial(String segmentClause) {
		StringTokenizer st = new StringTokenizer(segmentClause);
		boolean flag = true;
		StringBuffer resultSegmentClause = new StringBuffer(" ");

		while (st.hasMoreTokens()) {
			String nextToken = st.nextToken();
			resultSegmentClause.append(nextToken);
			if (flag) {
				resultSegmentClause.append("=");
				flag = false;
			} else {
				resultSegmentClause.append(" ");
				flag = true;
			}

		}
		return resultSegmentClause.toString();
	}

	/**
	 * Builds " FROM t1, t2 WHERE a = b AND c = d" for a bitmap join index. Each table and each
	 * join column first goes through checkForOnObjectNameChange, so a renamed base table appears
	 * under its new name, and each name is then quoted one part at a time.
	 */
	protected String getBitmapJoinIndexFromClause(Index index) {
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		IndexColumnsAttributes columnsAttr = current.m_indColAttr;
		String clause = " FROM ";
		Vector fromTables = columnsAttr.getBitmapJoinDependTables();
		for (byte i = 0; i < fromTables.size(); i++) {
			if (i > 0)
				clause = clause + ", ";
			clause = clause
					+ quoteCompositeColumn(checkForOnObjectNameChange(index,
							(String) fromTables.elementAt(i)));
		}

		clause = clause + " WHERE ";
		Vector joinCols = columnsAttr.getBitmapJoinJoiningColumns();
		for (byte i = 0; i < joinCols.size(); i++) {
			if (i > 0)
				clause = clause + " AND ";
			String innerCol = checkForOnObjectNameChange(index,
					((IndexJoiningColumnsInfo) joinCols.elementAt(i)).m_innerColumn);
			String outerCol = checkForOnObjectNameChange(index,
					((IndexJoiningColumnsInfo) joinCols.elementAt(i)).m_outerColumn);
			clause = clause + quoteCompositeColumn(innerCol) + " = "
					+ quoteCompositeColumn(outerCol);
		}

		return clause;
	}

	/**
	 * Splits a name of the form schema.table.column (or schema.table) and changes only the table
	 * part, and only when it equals the original indexed object name and that name has changed.
	 * Example: original EMP renamed to EMP2 turns HR.EMP.DEPTNO into HR.EMP2.DEPTNO; any other
	 * name is returned unchanged.
	 */
	private String checkForOnObjectNameChange(Index index, String origName) {
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		IndexAttributes original = (IndexAttributes) index
				.getOriginalAttributes();

		String onObjName = origName;
		String schema = "";
		String table = "";
		String column = null;
		String tmpString = origName;
		int ind = tmpString.indexOf('.');

		if (ind != -1) {
			schema = tmpString.substring(0, ind);
			tmpString = tmpString.substring(ind + 1, tmpString.length());
		}

		ind = tmpString.indexOf('.');
		if (ind != -1) {
			table = tmpString.substring(0, ind);
			column = tmpString.substring(ind + 1, tmpString.length());
		} else
			table = tmpString;

		String origOnObjName = original.m_onObjectName;
		String newOnObjName = current.m_onObjectName;
		if (!((origOnObjName.equals(table) && !origOnObjName
				.equals(newOnObjName))))
			return onObjName;

		onObjName = newOnObjName;
		onObjName = schema + "." + onObjName;
		if (column != null)
			onObjName = onObjName + "." + column;
		return onObjName;
	}

	/**
	 * Returns "" when the Index has no segment. Spatial indexes use the storage-only SQL, which
	 * getSpatialIndexAttributesClause later turns into key=value pairs.
	 */
	private String getSegmentAttributeDefinitionClause(Index index) {
		if (index.m_seg != null) {
			
			if(index.useSpatialSQLGenerator())
			{
				return index.m_seg.getStorageSQLForSpatial();
			}
			else
			{
				return index.m_seg.getCreateSQL();
			}
		} else
			return "";
	}

	/**
	 * ONLINE is emitted only when it is requested and the server version is 8.1 or higher.
	 */
	private String getOnlineOption(Index index) {
		String clause = "";

		if (index.isOnline() && index.getEMConnection().isVersionEqualOrHigher("8.1"))
			clause = " ONLINE ";
		return clause;
	}

	/**
	 * COMPUTE STATISTICS follows the same version rule as ONLINE.
	 */
	private String getComputeStatisticsClause(Index index) {
		String clause = "";

		if (index.isComputeStatistics() && index.getEMConnection().isVersionEqualOrHigher("8.1"))
			clause = " COMPUTE STATISTICS ";
		return clause;
	}

	/**
	 * With advanced compression support, the segment's compress code is delegated to
	 * DataRPartitionsSQLGenerator; the prefix length is passed only when the code equals 1, and -1
	 * otherwise. Without that support, on 8.1 or higher, the classic form is used, for example "
	 * COMPRESS 2" for prefix length 2 or " COMPRESS " for 0.
	 */
	private String getCreateCompressClause(Index index) {
		IndexSegment segment = index.getIndexSegment();
		String clause = "";
		int iPrefixLength = -1;

		if (index.isSupportAdvancedCompression()) {
			IndexAttributes indexAttr = (IndexAttributes) index.getCurrentAttributes();
			
			if (indexAttr != null) {
				
				int iCompress = segment.getCompress();
				
				if (1 == iCompress)
					iPrefixLength = segment.getPrefixLength();
				
				clause = DataRPartitionsSQLGenerator.getAdvancedCompressClause(iCompress, iPrefixLength);
			}
		} else if (index.getEMConnection().isVersionEqualOrHigher("8.1") && segment.isIndexCompress()) {
			clause = " COMPRESS ";
			int prefixLength = segment.getPrefixLength();
			if (prefixLength > 0)
				clause = clause + prefixLength;
		}
		return clause;
	}

	/**
	 * REVERSE takes precedence over NOSORT, so at most one of the two is emitted.
	 */
	private String getReverseOrNosortClause(Index index) {
		IndexSegment segment = index.getIndexSegment();
		String clause = "";

		if (segment.isReverse())
			clause = " REVERSE ";
		else if (segment.isNosort())
			clause = " NOSORT ";

		return clause;
	}

	@Override
	public Vector getEditSQLs(BaseAdminObject object) {
		Index index = (Index) object;
		Vector stmts = new Vector();
		String stmt = null;

		String alterStmtHeader = getEditHeaderClause(index);
		
		if(isRebuildNeededForXmlIndex(index))
		{
			stmts.addAll(getEditParametersClause(index, alterStmtHeader));
		}

		    String rebuildClause =  getRebuildClause(index);
			// A result of exactly "REBUILD " means every rebuild fragment was empty, so it is
			// treated as no rebuild and the combinable path is tried instead.
			if (rebuildClause != null && !rebuildClause.equals("REBUILD "))
			{
				stmt = alterStmtHeader + rebuildClause;
				stmts.addElement(stmt);
			} else {
				String spatialFromClause = "";
				String clause = "";
				String storageClause = "";
				if (index.useSpatialSQLGenerator()) {
	
					IndexSpatial spatial = index.getIndexSpatial();
					IndexSegment segment = index.getIndexSegment();
					boolean spatial_changed = spatial.areAttributesModifiedOnUI();
					boolean segment_changed = segment.areStorageAttributesModifiedOnUI();
					String storage_clause = getEditParallelClause(index);
					String _clause;
					boolean parallel_changed = false;
					if(storage_clause != null && storage_clause.trim().length() > 0 ){
						parallel_changed = true;
					}
					
					// Spatial parameters are regenerated only when the spatial attributes, the
					// segment storage or the parallel setting changed on the UI.
					if (spatial_changed || segment_changed || parallel_changed) {
					
						spatialFromClause = getSpatialIndexEditFromClause(index);
						storage_clause = storage_clause + getEditSegmentAttributesClause(index, true);
						if(storage_clause!=null || storage_clause.trim().length() > 0)
						storageClause = getSpatialIndexAttributesClause(storage_clause);
						_clause = spatialFromClause + storageClause;
						if(_clause != null && !_clause.trim().equals(""))
						{
							// The edit-from clause was left open before its last ")", so "')"
							// closes the PARAMETERS string it started.
							clause = _clause + "')";
						}else{
							clause = "";
						}
						// With no spatial edit SQL the storage pairs are wrapped in a new
						// PARAMETERS string. Example: storage " INITIAL=64K " gives PARAMETERS ('
						// INITIAL=64K ').
						if(spatialFromClause.trim().equals("") && _clause!=null && _clause.trim().length() >0){
							clause = "PARAMETERS ('" + _clause + "')";
						}
					}
				}else {
					clause = getCombinableClauses(index);
				}
	
				if (clause != null && clause.length() > 0)
				{
					
					// Servers older than 10.0 get a REBUILD prefix when the spatial dimensions,
					// geometry type, free-slot percentage or work tablespace changed.
					if(isRebuildNeededForSpatial9i(index) && !index.getEMConnection().isVersionEqualOrHigher("10.0"))
						stmt = alterStmtHeader + "REBUILD " + clause;
					else
						stmt = alterStmtHeader + clause ;
					stmts.addElement(stmt);
				}
			}
		
		// Each remaining change becomes its own statement because these clauses are not combined
		// with one another or with the rebuild.
		String clause = getEditUnusuableClause(index);
		if (clause != null) {
			stmts.addElement(alterStmtHeader + clause);
		}
		clause = getEnableDisableClause(index);
		if (clause != null) {
			stmts.addElement(alterStmtHeader + clause);
		}
		clause = getRenameClause(index);
		if (clause != null) {
			stmts.addElement(alterStmtHeader + clause);
		}

		ArrayList v1 = getPartitionEditClauses(index);
		for (int i = 0; i < v1.size(); ++i) {
			// Blank partition clauses are skipped so that no bare header is emitted.
			if (((String) v1.get(i)).trim().length() > 0) {
				stmts.addElement(alterStmtHeader + ((String) v1.get(i)));
			}
		}

		return stmts;
	}

	/**
	 * The header is built from the original attributes, so every statement addresses the index by
	 * its name as stored before this edit; the trailing space separates it from the clause that
	 * follows.
	 */
	protected String getEditHeaderClause(Index index) {
		IndexAttributes original = (IndexAttributes) index
				.getOriginalAttributes();
		StringBuffer alterHeader = new StringBuffer();

		alterHeader = alterHeader.append("ALTER INDEX ").append(
						BeanUtils.addQuotes(original.getSchemaName())).append(
						".")
				.append(BeanUtils.addQuotes(original.name)).append(" ");
		return alterHeader.toString();
	}

	/**
	 * Returns null for partitioned or XML indexes, or when isRebuildNeeded finds no change.
	 * Otherwise it returns "REBUILD " followed by the reverse, parallel, segment, online,
	 * statistics and compression fragments. Example: only reverse turned on gives "REBUILD
	 * REVERSE ".
	 */
	protected String getRebuildClause(Index index) {
		if (!index.isPartitioned() && isRebuildNeeded(index)
				&& !index.isXMLIndex()) {
			return "REBUILD " + getEditReverseNoreverseClause(index)
					+ getEditParallelClause(index)
					+ getEditSegmentAttributesClause(index)
					+ getOnlineOption(index) + getComputeStatisticsClause(index)
					+ getEditCompressionClause(index);
		} else
			return null;
	}
	
	/**
	 * Returns true when any of four spatial settings (dimensions, geometry type, free-slot
	 * percentage, work tablespace) differs from the original. It returns false when the index,
	 * either spatial attribute set, or any of the four current values is null.
	 */
	protected boolean isRebuildNeededForSpatial9i(Index index) {
		boolean value = false;
		
		if(index != null)
		{
			IndexAttributes current = (IndexAttributes) index.getCurrentAttributes();
			IndexAttributes original = (IndexAttributes) index.getOriginalAttributes();
			IndexSpatialAttributes currentSpatial = current.getSpatialAttr();
			IndexSpatialAttributes originalSpatial = original.getSpatialAttr();
		
			if(current != null && original != null && currentSpatial != null && originalSpatial !=null &&
					currentSpatial.getNoOfDimensions() != null &&
					currentSpatial.getSdoGeometryType() != null &&		
					currentSpatial.getpctFreeSlotsinIndex() != null &&
					currentSpatial.getWorkTableSpace() != null)
			{
				if(!currentSpatial.getNoOfDimensions().equals(originalSpatial.getNoOfDimensions()) ||
						!currentSpatial.getSdoGeometryType().equals(originalSpatial.getSdoGeometryType()) ||		
							!currentSpatial.getpctFreeSlotsinIndex().equals(originalSpatial.getpctFreeSlotsinIndex()) ||
							!currentSpatial.getWorkTableSpace().equals(originalSpatial.getWorkTableSpace()))
				{
					value = true;
					
				
				}
				
			}
				
		}
		return value;
	}

	/**
	 * Returns true as soon as one rebuild-worthy difference is found, and always when advanced
	 * compression is supported. Changing unusable to usable needs a rebuild, while the opposite
	 * change is handled by getEditUnusuableClause. Tablespace, PCTFREE and storage values are
	 * compared only when both segment attribute sets exist.
	 */
	protected boolean isRebuildNeeded(Index index) {
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		IndexAttributes original = (IndexAttributes) index
				.getOriginalAttributes();

		if(index.isSupportAdvancedCompression())
			return true;
		
		if (current.m_bUsable && !original.m_bUsable)
			return true;
		if (current.m_bReverse != original.m_bReverse)
			return true;

		SchemaObjectSegmentAttributes currentSegAtt = current
				.getSegmentAttributes();
		SchemaObjectSegmentAttributes originalSegAtt = original
				.getSegmentAttributes();

		if (currentSegAtt != null
				&& originalSegAtt != null
				&& !currentSegAtt.getTblspcName().equals(
						originalSegAtt.getTblspcName()))
			return true;

		if (current.m_bCompress != original.m_bCompress)
			return true;
		if (current.m_bCompress && current.m_prefixLength != original.m_prefixLength)
			return true;
		if (current.m_bOnline != original.m_bOnline)
			return true;
		if (current.m_bComputeStatistics != original.m_bComputeStatistics)
			return true;
		if (current.m_bNosort != original.m_bNosort)
			return true;
		if (currentSegAtt == null || originalSegAtt == null)
			return false;

		SchemaObjectStorageClauseAttributes currentStorageAtt = currentSegAtt
				.getStorageAttributes();
		SchemaObjectStorageClauseAttributes originalStorageAtt = originalSegAtt
				.getStorageAttributes();

		if (currentSegAtt.getPctFree() != originalSegAtt.getPctFree()
				|| currentStorageAtt.getFreeLists() != originalStorageAtt
						.getFreeLists()
				|| currentStorageAtt.getFreeListGroups() != originalStorageAtt
						.getFreeListGroups()
				|| currentStorageAtt.getInitExtentSize() != originalStorageAtt
						.getInitExtentSize()
				|| currentStorageAtt.getInitExtentSizeUnit() != originalStorageAtt
						.getInitExtentSizeUnit()) {
			return true;
		}

		return false;
	}

	/**
	 * Only the change from usable to unusable produces "UNUSABLE ".
	 */
	private String getEditUnusuableClause(Index index) {
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		IndexAttributes original = (IndexAttributes) index
				.getOriginalAttributes();

		if (!current.m_bUsable && original.m_bUsable) {
			return "UNUSABLE" + " ";
		} else
			return null;
	}

	/**
	 * Function-based indexes on 8.1 or higher get ENABLE or DISABLE when that flag changed; in
	 * every other case the result is null, which adds no statement.
	 */
	private String getEnableDisableClause(Index index) {
		if (index.isFunctionalIndex() && index.getEMConnection().isVersionEqualOrHigher("8.1")) {
			IndexAttributes current = (IndexAttributes) index
					.getCurrentAttributes();
			IndexAttributes original = (IndexAttributes) index
					.getOriginalAttributes();
			if (current.m_bFunctionalIndexEnabled != original.m_bFunctionalIndexEnabled)
				return (current.m_bFunctionalIndexEnabled ? "ENABLE" + " "
						: "DISABLE" + " ");
			else
				return null;
		} else
			return null;
	}

	/**
	 * The new name is quoted; the ALTER header still carries the original name.
	 */
	private String getRenameClause(Index index) {
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		IndexAttributes original = (IndexAttributes) index
				.getOriginalAttributes();

		if (!current.name.equals(original.name))
			return "RENAME TO "
					+ BeanUtils.addQuotes(current.name);
		else
			return null;
	}

	/**
	 * A toggled reverse flag gives " REVERSE " or " NOREVERSE "; otherwise "" is returned, so a
	 * rebuild can leave the setting as it is.
	 */
	protected String getEditReverseNoreverseClause(Index index) {
		String clause = "";
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		IndexAttributes original = (IndexAttributes) index
				.getOriginalAttributes();

		if (current.m_bReverse != original.m_bReverse) {
			clause = current.m_bReverse ? " REVERSE " : " NOREVERSE ";
		}
		return clause;
	}

	/**
	 * Chooses the parallel edit syntax from the server version: 8.1 or higher uses the 8.1 form,
	 * and older servers use the 8.0 degree/instances form.
	 */
	private String getEditParallelClause(Index index) {
		String clause = "";

		if (index.getEMConnection().isVersionEqualOrHigher("8.1"))
			clause = getEditParallelClause81(index);
		else
			clause = getEditParallelClause80(index);
		return clause;
	}

	/**
	 * Turning parallel off gives "NOPARALLEL ". While parallel stays on, degree text is added when
	 * the default-degree flag changed or an explicit degree changed, and instances text is added
	 * under the same rule for instance counts.
	 */
	private String getEditParallelClause80(Index index) {
		String clause = "";
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		IndexAttributes original = (IndexAttributes) index
				.getOriginalAttributes();

		if (!current.m_bParallel && original.m_bParallel) {
			clause = "NOPARALLEL" + " ";
		} else if (current.m_bParallel) {
			if ((current.m_bDefaultDegree != original.m_bDefaultDegree)
					|| !current.m_bDefaultDegree
					&& (current.m_degree != original.m_degree)) {
				clause = clause + getCreateDegreeClause80(index);
			}

			if ((current.m_bDefaultInstancesNumber != original.m_bDefaultInstancesNumber)
					|| !current.m_bDefaultInstancesNumber
					&& (current.m_instancesNumber != original.m_instancesNumber)) {
				clause = clause + getCreateInstancesClause80(index);
			}

			if (!clause.equals(""))
				clause = clause + " PARALLEL " + clause;
		}
		return clause;
	}

	/**
	 * Writes the degree only when it is explicit and not negative; otherwise "" is returned.
	 */
	private String getCreateDegreeClause80(Index index) {
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		String clause = "";

		if (!current.m_bDefaultDegree && current.m_degree >= 0) {
			clause = clause + current.m_degree;
		}

		return clause;
	}

	/**
	 * Default instances give " INSTANCES DEFAULT ". An explicit count that is not negative gives "
	 * INSTANCES <n>", and a negative count gives "".
	 */
	private String getCreateInstancesClause80(Index index) {
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		String clause = "";

		if (current.m_bDefaultInstancesNumber)
			clause = " INSTANCES DEFAULT ";
		else if (current.m_instancesNumber >= 0)
			clause = " INSTANCES " + current.m_instancesNumber;

		return clause;
	}

	/**
	 * On 8.1 or higher this reads the segment's parallel flags and the degree from the attributes.
	 * Example: an explicit degree of 4 gives " PARALLEL 4", and the default degree gives "
	 * PARALLEL ".
	 */
	private String getCreateParallelClause(Index index) {
		IndexSegment segment = index.getIndexSegment();
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		String clause = "";

		if (index.getEMConnection().isVersionEqualOrHigher("8.1")) {
			if (segment.isParallel()) {
				clause = " PARALLEL ";
				if (!segment.isDefaultDegree() && current.m_degree > 0)
					clause = clause + current.m_degree;
			}
		} else {
			clause = getCreateDegreeClause80(index)
					+ getCreateInstancesClause80(index);
			if (clause.length() > 0)
				clause = clause + " PARALLEL" + clause;
		}
		return clause;
	}

	/**
	 * Produces text only when the parallel flag, the default-degree flag, or an explicit degree
	 * differs from the original. It then gives "NOPARALLEL " or the full create-time parallel
	 * clause.
	 */
	private String getEditParallelClause81(Index index) {
		String clause = "";
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		IndexAttributes original = (IndexAttributes) index
				.getOriginalAttributes();

		if ((current.m_bParallel != original.m_bParallel)
				|| (current.m_bDefaultDegree != original.m_bDefaultDegree)
				|| (current.m_bDefaultDegree == original.m_bDefaultDegree
						&& !current.m_bDefaultDegree && (current.m_degree != original.m_degree)))

			if (!current.m_bParallel)
				clause = "NOPARALLEL" + " ";
			else {
				clause = getCreateParallelClause(index);
			}
		return clause;
	}

	private String getEditSegmentAttributesClause(Index index) {
		return getEditSegmentAttributesClause(index,false);
	}
	/**
	 * Partitioned indexes put their storage changes under MODIFY DEFAULT ATTRIBUTES.
	 * Non-partitioned indexes use the segment's edit SQL, or its storage-only SQL when forSpatial
	 * is set. The result is "" when there is no segment.
	 */
	private String getEditSegmentAttributesClause(Index index, boolean forSpatial) {
		StringBuffer sql = new StringBuffer("");
		IndexSegment seg = index.getIndexSegment();

		if (seg != null) {
			if (index.isPartitioned()) {
				String storageSql = seg.getEditSQL();
				if ((storageSql != null) && (storageSql.length() > 0)) {
					sql.append(" MODIFY DEFAULT ATTRIBUTES ");
					sql.append(storageSql);
				}
			} else {
				String segSQL = "";
				if(forSpatial)
					segSQL = seg.getStorageSQLForSpatial();
				else
					segSQL = seg.getEditSQL();
				
				sql.append(segSQL);
			}
		}
		return sql.toString();

	}

	/**
	 * With advanced compression support, a clause is produced only for a code that is not negative
	 * and differs from the original, or for code 1 with a changed prefix length. Otherwise nothing
	 * is returned when neither the flag nor (while compressing) the prefix changed. Example:
	 * prefix length changed from 1 to 2 with compression on gives " COMPRESS 2".
	 */
	private String getEditCompressionClause(Index index) {
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		IndexAttributes original = (IndexAttributes) index
				.getOriginalAttributes();
		String clause = "";
		int iCompress = current.getAdvancedCompress();

		if (index.isSupportAdvancedCompression()) {
			if (index.isSupportAdvancedCompression() && iCompress >= 0
					&& (iCompress != original.getAdvancedCompress() || (1 == iCompress && current.m_prefixLength != original.m_prefixLength)))
			{
				
				clause = DataRPartitionsSQLGenerator.getAdvancedCompressClause(iCompress, current.m_prefixLength);
			}
		} else {
			if ((current.m_bCompress == original.m_bCompress)
					&& (!current.m_bCompress || (current.m_prefixLength == original.m_prefixLength)))
				return clause;

			if (!current.m_bCompress && original.m_bCompress)
				clause = " NOCOMPRESS ";
			else
				clause = getCreateCompressionClause(index);
		}
		return clause;
	}

	private String getCreateCompressionClause(Index index) {
		IndexAttributes current = (IndexAttributes) index
				.getCurrentAttributes();
		String clause = "";

		if (current.m_bCompress) {
			clause = " COMPRESS ";
			if (current.m_prefixLength > 0)
				clause = clause + current.m_prefixLength;
		}
		return clause;
	}

	/**
	 * Used by getEditSQLs when no rebuild is needed: the parallel and segment changes that can go
	 * into one plain ALTER INDEX without REBUILD.
	 */
	public String getCombinableClauses(Index index) {
		return getEditParallelClause(index) + getEditSegmentAttributesClause(index);
	}

	@Override
	public Vector getDropSQLs(DBObject object) {
		Vector v = new Vector(1);
		v.addElement(getDropSQL(object));
		return v;
	}

	/**
	 * The two placeholders are filled by doSubs with the schema from the current attributes and
	 * the index name, each passed through BeanUtils.addQuotes first.
	 */
	private String getDropSQL(DBObject object) {
		String sql = "DROP INDEX \"%s\".\"%s\""; // not translatable
		Index index = (Index) object;
		IndexAttributes iAttrs = (IndexAttributes) index
				.getCurrentAttributes();
		String[] bindings = new String[2];
		bindings[0] = BeanUtils.addQuotes(iAttrs.getSchemaName());
		bindings[1] = BeanUtils.addQuotes(index.getName());
		return doSubs(sql, bindings);
	}

	/**
	 * Returns an empty list, never null, when there are no partitions or partitions are hidden, so
	 * getEditSQLs can loop over the result without a check.
	 */
	protected ArrayList getPartitionEditClauses(Index index) {
		ArrayList clauses = null;
		if ((index.m_partitions != null) && !index.hidePartitions()) {
			clauses = index.m_partitions.getEditPartitionSQL();
		}
		return clauses == null ? new ArrayList() : clauses;
	}


	/**
	 * Returns "" unless the index is partitioned, has partition data and partitions are not
	 * hidden.
	 */
	protected String getIndexPartitioningClause(Index index) {
		String partitionSQL = "";
		if (index.isPartitioned() && index.m_partitions != null && !index.hidePartitions()) {
			partitionSQL = index.m_partitions.getCreateSQL();
		}
		return partitionSQL;
	}

	/**
	 * Quotes each dot-separated part separately. Example: HR.EMP.ENAME becomes three quoted parts
	 * joined by dots, so each part is treated as its own identifier.
	 */
	private String quoteCompositeColumn(String concatColumn) {
		String quotedStr = "";
		int index = concatColumn.indexOf('.');

		while (index != -1) {
			quotedStr = quotedStr
					+ BeanUtils.addQuotes(concatColumn.substring(0, index));
			concatColumn = concatColumn.substring(index + 1, concatColumn
					.length());
			quotedStr = quotedStr + ".";
			index = concatColumn.indexOf('.');
		}
		quotedStr = quotedStr + BeanUtils.addQuotes(concatColumn);

		return quotedStr;
	}

	// Doubles single quotes so the value can be embedded in a SQL string literal
	private String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Builds a count(*) query over the diminfo array recorded for the indexed geometry column. If
	 * several columns are SDO_GEOMETRY, the last one wins. Schema, table and column are embedded
	 * as literals with their quotes doubled, for example O'BRIEN becomes O''BRIEN. With no
	 * geometry column the column literal reads 'null'.
	 */
	protected String getNoofDimensionSQL(Index index) {
		
		String columnName = null;
		IndexAttributes current = (IndexAttributes) index.getCurrentAttributes();
		IndexColumnsAttributes columnsAttr = current.m_indColAttr;
		Vector columnList = columnsAttr.m_columnList;
		int size = columnList.size();
		
		for (int i = 0; i < size; i++) {
			OneIndexColumnAttributes col = (OneIndexColumnAttributes) columnList
					.elementAt(i);
			if(col.m_datatype.equals("SDO_GEOMETRY")) {
				columnName = col.m_name;
				}
		}
		
		StringBuffer sql = new StringBuffer("select count(*) from ");
		sql.append("table(CAST( (select diminfo from all_sdo_geom_metadata where owner = '");
		sql.append(escapeLiteral(current.m_onSchemaName));
		sql.append("' and table_name = '");
		sql.append(escapeLiteral(current.m_onObjectName));
		sql.append("' and column_name = '");
		sql.append(escapeLiteral(columnName));
		sql.append("' ) AS MDSYS.SDO_DIM_ARRAY))");
		
		return sql.toString();
	}
	
	
	/**
	 * Builds a query that counts 1 when the SRID registered for the table's geometry column is in
	 * the geodetic list, and 0 otherwise. The column is chosen in the same way as in
	 * getNoofDimensionSQL; this lookup is keyed by table and column name only, without the schema.
	 */
	protected String getSpatialColumnIsGeodeticSQL(Index index){
		
		String columnName = null;
		// Get the column name on which index is to be created.
		IndexAttributes current = (IndexAttributes) index.getCurrentAttributes();
		IndexColumnsAttributes columnsAttr = current.m_indColAttr;
		Vector columnList = columnsAttr.m_columnList;
		int size = columnList.size();
		for (int i = 0; i < size; i++) {
			OneIndexColumnAttributes col = (OneIndexColumnAttributes) columnList
					.elementAt(i);
			if(col.m_datatype.equals("SDO_GEOMETRY")) {
				columnName = col.m_name;
				}
		}
		// Build the query checking whether the column's SRID is geodetic.
		StringBuffer sql = new StringBuffer("SELECT count(*) FROM mdsys.geodetic_srids WHERE srid=(SELECT sdo_srid FROM mdsys.sdo_geom_metadata_table WHERE sdo_table_name = '");
		
		
		sql.append(escapeLiteral(current.m_onObjectName));
		sql.append("' and sdo_column_name = '");
		sql.append(escapeLiteral(columnName));
		sql.append("' )");
		
		return sql.toString();

	}

}
