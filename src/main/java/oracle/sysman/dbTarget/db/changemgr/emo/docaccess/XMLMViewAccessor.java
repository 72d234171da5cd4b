package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.xml.parser.v2.XMLNode;

/**
 * Provides access to a snapshot.
 * This class extends XMLSchemaObjAccessor because a snapshot is primarily a
 * schema object.
 *
 * @todo Add access to the following elements:
 * 	Clusters
 *   IOTs
 *   MviewLogs
 *   Database Links
 *
 */
public class XMLMViewAccessor extends XMLSchemaObjAccessor
{
	/**
	 * Constructor to create a non-occupied instance of this class. Should be
	 * followed by a call to SetXMLNode()
	 */
	protected XMLMViewAccessor()
	{
		super();
	}

	/**
	 * Constructor to create and occupy an instance of this class.
	 */
	protected XMLMViewAccessor(XMLNode xmlNode, XMLAccessorClient client)
							throws XMLAccessorException
	{
		super(xmlNode, client);
	}

	/**
	 * The XPath from the document node to the type root
	 * @return The XPath from the document node to the type root
	 */
	protected String getTypePathElement()
	{
		return "MATERIALIZED_VIEW";
	}

	/**
	 * Initializes the segment accessor of this materialized view.
	 */
	public void initializeAll() throws XMLAccessorException
	{
		initializeSegments();
	}

	/**
	 * Sets up the aaccessors for the segment.
	 */
	private void initializeSegments() throws XMLAccessorException
	{
		// 101 selects the segment accessor type
		XMLAccessor accessor = getXMLAccessorForType(101, getXmlRoot(), getAccessorClient());
		// The cast assumes type 101 always yields a segment accessor; any other result throws
		// ClassCastException here.
		m_segment = (XMLSegmentAccessor)accessor;
	}

	public XMLSegmentAccessor getSegment()
	{
		// Stays null until initializeAll has run, and getIsLogging and getTablespace dereference
		// it without a check.
		return m_segment;
	}

	// The accessor for the segment within which we live.
	private XMLSegmentAccessor m_segment = null;

	public String getMasterOwner()
	{
		return null;
	}

	public String getMasterName()
	{
		return null;
	}

	public String getMasterLink()
	{
		return null;
	}

	/**
	 * Looks for a "FOR UPDATE" element
	 * @return true if the view is updeatble
	 */
	public boolean getUpdatable()
	{
		return this.nodeExists(X_UPDATABLE);
	}

	public boolean getOnPrebuiltTable()
	{
		return this.nodeExists(X_PREBUILT_TABLE);
	}

	public boolean getIsReducedPrecision()
	{
		return this.nodeExists(X_REDUCED_PRECISION);
	}

/*************************************************************************************************/
/************************************Refresh Methods*********************************************/
/*************************************************************************************************/

	private static final String MVIEW_ATTR_REFRESH_TYPE_FORCE = "FORCE";
	private static final String MVIEW_ATTR_REFRESH_TYPE_FAST = "FAST";
	private static final String MVIEW_ATTR_REFRESH_TYPE_COMPLETE = "COMPLETE";

	private static final String MVIEW_ATTR_REFRESH_INTERVAL_ON_DEMAND = "onDemand";
	private static final String MVIEW_ATTR_REFRESH_INTERVAL_ON_COMMIT = "onEachCommit";
	private static final String MVIEW_ATTR_REFRESH_INTERVAL_AUTO = "automaticallyOn";
	private static final String MVIEW_ATTR_REFRESH_INTERVAL_NEVER = "never";

	private static final String MVIEW_ATTR_REFRESH_METHOD_ROWID = "rowID";
	private static final String MVIEW_ATTR_REFRESH_METHOD_PRIMARY_KEY = "primaryKey";

	private static final String X_UPDATABLE = s_schemaPrefix+"FOR_UPDATE";
	private static final String X_PREBUILT_TABLE = s_schemaPrefix+"ON_PREBUILT_TABLE";
	/**
	 * Reduced precision is only read nested under ON_PREBUILT_TABLE, so it can't be true without a
	 * prebuilt table.
	 */
	private static final String X_REDUCED_PRECISION = X_PREBUILT_TABLE + "/" + s_schemaPrefix+"REDUCED_PRECISION";
	private static final String X_REFRESH = s_schemaPrefix+"REFRESH";
	private static final String X_REFRESH_FAST = X_REFRESH + "/" + s_schemaPrefix+"FAST";
	private static final String X_REFRESH_COMPLETE = X_REFRESH + "/" + s_schemaPrefix+"COMPLETE";
	private static final String X_REFRESH_ON_COMMIT = X_REFRESH + "/" + s_schemaPrefix+"ON_COMMIT";
	private static final String X_REFRESH_NEVER = X_REFRESH + "/" + s_schemaPrefix+"NEVER_REFRESH";
	private static final String X_REFRESH_START_WITH = X_REFRESH + "/" + s_schemaPrefix+"START_WITH";
	private static final String X_REFRESH_NEXT = X_REFRESH + "/" + s_schemaPrefix+"NEXT";
	private static final String X_REFRESH_WITH_PRIMARY_KEY = X_REFRESH + "/" + s_schemaPrefix+"WITH_PRIMARY_KEY";
	private static final String X_REFRESH_WITH_ROWID = X_REFRESH + "/" + s_schemaPrefix+"WITH_ROWID";
	private static final String X_MASTER_RBS = X_REFRESH + "/" + s_schemaPrefix+"MASTER_ROLLBACK_SEGMENT";
	private static final String X_MASTER_RBS_SEG_NAME = X_MASTER_RBS + "/" + s_schemaPrefix+"NAME";
	private static final String X_MASTER_RBS_DEFAULT = X_MASTER_RBS + "/" + s_schemaPrefix+"DEFAULT";
	private static final String X_LOCAL_RBS = X_REFRESH + "/" + s_schemaPrefix+"LOCAL_ROLLBACK_SEGMENT";
	private static final String X_LOCAL_RBS_SEG_NAME = X_LOCAL_RBS + "/" + s_schemaPrefix+"NAME";
	private static final String X_LOCAL_RBS_DEFAULT = X_LOCAL_RBS + "/" + s_schemaPrefix+"DEFAULT";
	private static final String X_QUERY = s_schemaPrefix+"SUBQUERY";
	private static final String X_QUERY_REWRITE = s_schemaPrefix+"QUERY_REWRITE";
	private static final String X_PARALLEL = s_schemaPrefix+"PARALLEL";
	private static final String X_PARALLEL_DEGREE = s_schemaPrefix+"PARALLEL_DEGREE";
	private static final String X_CACHE = s_schemaPrefix+"CACHE";
	private static final String X_INDEX_ATTRIBUTES = s_schemaPrefix+"INDEX_ATTRIBUTES";

	public String getRefreshType()
	{
		// FORCE is the fallback when neither FAST nor COMPLETE is present; FAST wins if both
		// appear.
		String MVrType = MVIEW_ATTR_REFRESH_TYPE_FORCE;
		if (this.nodeExists(X_REFRESH_FAST))
		{
			MVrType = MVIEW_ATTR_REFRESH_TYPE_FAST;
		}
		else if (this.nodeExists(X_REFRESH_COMPLETE))
		{
			MVrType = MVIEW_ATTR_REFRESH_TYPE_COMPLETE;
		}
		return MVrType;
	}

	public String getRefreshInterval()
	{
		// With no REFRESH element, NEVER is returned whether or not NEVER_REFRESH is present, so
		// the final branch changes nothing.
		String MVrInterval = MVIEW_ATTR_REFRESH_INTERVAL_NEVER;
		if (this.nodeExists(X_REFRESH))
		{
			// A REFRESH element with neither ON_COMMIT nor NEXT means on-demand; ON_COMMIT takes
			// precedence over NEXT.
			MVrInterval = MVIEW_ATTR_REFRESH_INTERVAL_ON_DEMAND;
			//
			//  If thereis an interval present it will be onCommit or Time.
			if (this.nodeExists(X_REFRESH_ON_COMMIT))
			{
				MVrInterval = MVIEW_ATTR_REFRESH_INTERVAL_ON_COMMIT;
			}
			else if (this.nodeExists(X_REFRESH_NEXT))
			{
				MVrInterval = MVIEW_ATTR_REFRESH_INTERVAL_AUTO;
			}
		}
		else if (this.nodeExists(X_REFRESH_NEVER))
		{
			MVrInterval = MVIEW_ATTR_REFRESH_INTERVAL_NEVER;
		}
		return MVrInterval;
	}

	public String getRefreshDate()
	{
		return null;
	}

	public String getRefreshMethod()
	{
		// Primary key is the fallback; only an explicit WITH_ROWID element changes the method.
		String MVrMethod = MVIEW_ATTR_REFRESH_METHOD_PRIMARY_KEY;
		if (this.nodeExists(X_REFRESH_WITH_ROWID))
		{
			MVrMethod = MVIEW_ATTR_REFRESH_METHOD_ROWID;
		}
		return MVrMethod;
	}

	public String getMasterRBS()
	{
		return selectTextValue(X_MASTER_RBS_SEG_NAME);
	}

	public boolean getMasterRBSDefault()
	{
		return this.nodeExists(X_MASTER_RBS_DEFAULT);
	}

	public String getLocalRBS()
	{
		return selectTextValue(X_LOCAL_RBS_SEG_NAME);
	}

	public boolean getLocalRBSDefault()
	{
		return this.nodeExists(X_LOCAL_RBS_DEFAULT);
	}

	public String getQuery()
	{
		return selectTextValue(X_QUERY);
	}

	public boolean getQueryRewrite()
	{
		return this.nodeExists(X_QUERY_REWRITE);
	}

	public boolean getIsParallel()
	{
		return this.getParallel();
	}

	public String getParallelDegree()
	{
		String pd = null;
		// The degree element is preferred, so a PARALLEL value is only read when no
		// PARALLEL_DEGREE exists.
		if(nodeExists(X_PARALLEL_DEGREE))
		{
			// We have parallel degree
			pd = selectTextValue(X_PARALLEL_DEGREE);
		}
		else
		{
			// We should be left with a simple parallel setting
			pd = selectTextValue(X_PARALLEL);
		}
		return pd;
	}

	public boolean getParallelDegreeDefault()
	{
		return this.getDegreeDefault();
	}

	public boolean getIsCache()
	{
		return this.nodeExists(X_CACHE);
	}

	public boolean getIsLogging()
	{
		// A logging value of 1 counts as logging; any other value reads as not logging.
		return (getSegment().getLogging() == 1);
	}

	public String getTablespace()
	{
		return getSegment().getTblspcName();
	}

	public boolean getUsesIndex()
	{
		return this.nodeExists(X_INDEX_ATTRIBUTES);
	}

	public String getIndexSchema()
	{
		return null;
	}

	public String getIndexName()
	{
		return null;
	}

	protected boolean isCommentableType()
	{
		return true;
	}

	/** Get the xpath element marking parallel DEGREE information */
	protected String getParallelPath()
	{
		return X_PARALLEL;
	}

	/** Get the xpath element marking whether parallel degree is default */
	protected String getParallelDegreePath()
	{
		return X_PARALLEL_DEGREE;
	}

	/** Get the xpath element for parallel degree value */
	protected String getParallelDegreeDegreePath()
	{
		return X_PARALLEL_DEGREE + "/" + s_schemaPrefix+"DEGREE";
	}

	/**
	 * Overrides superclass method to return comments associated with the current object from
	 *   the database.
	 * @param dbConn A connection to query against. The connection is used to choose between the
	 *   DBA and ALL views.
	 * @return A result set of the comments associated with this view and its columns in the db.
	 * @throws SQLException
	 */
	protected ResultSet getCommentsForObject(CMConnection dbConn, String objSchema, String objName)
								throws SQLException
	{
		String query = null;
		// Only the view family differs between the two queries, so both take the same four bind
		// values.
		if(dbConn.canAccessDbaViews())
		{
			query = s_getMViewCommentsQuery_DBA;
		}
		else
		{
			query = s_getMViewCommentsQuery_ALL;
		}
		// The statement is kept in a field rather than closed here, so whoever reads the result
		// set owns closing it.
		m_commentsStmt = dbConn.prepareStatement(query);
		// The schema and name are bound twice, once for the mview comment branch and once for the
		// column comment branch.
		m_commentsStmt.setString(1, objSchema);
		m_commentsStmt.setString(2, objName);
		m_commentsStmt.setString(3, objSchema);
		m_commentsStmt.setString(4, objName);
		// With nulls sorted first, the view-level comment (null column name) comes before any
		// column comments.
		return m_commentsStmt.executeQuery();
	}
	/** SQL with which to get the comments associated with a given materialized view
	 *  from the database, using the DBA views */
	private final static String s_getMViewCommentsQuery_DBA =
		"select * from ( select null, comments from dba_mview_comments where owner = ? and mview_name = ? "+
						"  and comments is not null "+
						"union all "+
						"select column_name, comments from dba_col_comments where owner = ? and table_name = ? "+
						"  and comments is not null "+
						") order by 1 asc nulls first";
	/** SQL with which to get the comments associated with a given materialized view
	 *  from the database, using the ALL views */
	private final static String s_getMViewCommentsQuery_ALL =
		"select * from ( select null, comments from all_mview_comments where owner = ? and mview_name = ? "+
						"  and comments is not null "+
						"union all "+
						"select column_name, comments from all_col_comments where owner = ? and table_name = ? "+
						"  and comments is not null "+
						") order by 1 asc nulls first";

	/** The type for use in the ALTER command */
	protected String getTypeNameForDDL()
	{
		return "MATERIALIZED VIEW";
	}

	/**
	 * Returns a human-readable form of this materialized view.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append("  For Update: ").append(YorN(getUpdatable())).append("\n");
		sb.append("  On Prebuilt Table: ").append(YorN(getOnPrebuiltTable())).append("\n");
		sb.append("  Refresh Type: ").append(nin(getRefreshType())).append("\n");
		sb.append("  Refresh Interval: ").append(getRefreshInterval()).append("\n");
		sb.append("  Refresh Date: ").append(nin(getRefreshDate())).append("\n");
		sb.append("  Refresh Method: ").append(getRefreshMethod()).append("\n");
		sb.append("  Master RBS: ").append(nin(getMasterRBS())).append("\n");
		sb.append("  Master RBS Default: ").append(YorN(getMasterRBSDefault())).append("\n");
		sb.append("  Local RBS: ").append(nin(getLocalRBS())).append("\n");
		sb.append("  Local RBS Default: ").append(YorN(getLocalRBSDefault())).append("\n");
		sb.append("  Query: ").append(getQuery()).append("\n");
		sb.append("  Query Rewrite: ").append(YorN(getQueryRewrite())).append("\n");
		sb.append("  Parallel: ").append(YorN(getIsParallel())).append("\n");
		sb.append("  Parallel Degree: ").append(nin(getParallelDegree())).append("\n");
		sb.append("  Parallel Degree Default: ").append(YorN(getParallelDegreeDefault())).append("\n");
		sb.append("  Cache: ").append(YorN(getIsCache())).append("\n");
		sb.append("  Logging: ").append(YorN(getIsLogging())).append("\n");
		sb.append("  Tablespace: ").append(getTablespace()).append("\n");
		sb.append("  Uses Index: ").append(YorN(getUsesIndex())).append("\n");
		sb.append("  Index Schema: ").append(nin(getIndexSchema())).append("\n");
		sb.append("  Index Name: ").append(nin(getIndexName())).append("\n");
		return sb.toString();
	}
}
