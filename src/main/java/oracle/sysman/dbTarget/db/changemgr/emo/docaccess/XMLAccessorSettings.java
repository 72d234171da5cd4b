package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import javax.servlet.ServletContext;

/**
 * an implementation of XMLAccessorClient that provides all the default behaviour.
 *
 */
public class
XMLAccessorSettings
  implements XMLAccessorClient
{
	/**
	 * All settings start at the defaults of the field initialisers. The xsl root and servlet
	 * context stay null until they are set.
	 */
	public
	XMLAccessorSettings()
	{}


	/**
	* returns the fully qualified path name to the xsl root of the StyleSheet engine.
	*
	* @return The returned string is the root directory for the StyleSheets On Disk
	*
	*/
	public String getXslRoot()
	{	return (m_xslRoot);	}
	public void setXslRoot(String root) { m_xslRoot = root;}
	
	/**
	* Returns a ServletContext object, allowing access to the expansion
	* of the servlet archive.
	*
	*
	* @return Returns the servlet context
	*
	*/
    public ServletContext
    getServletContext()
	{	return m_servletContext; }
	public void   setServletContext(ServletContext sc) { m_servletContext = sc; };

 /**
	 * Returns the boolean bit mask to be used to specify the SXML To DDL 
	 * transform.
     *
	 *
	 * @param type	dbtarget types, e.g. CM_OBJTYPE_TABLE     
	 *
	 * @return Bit mask 
	 */
	public int getSXMLToDDLTransformParamFlags(
        int type) {
		// This is the same as getTransformParamFlags with SXML_TO_DDL, so overriding that method
		// also changes this one.
		return getTransformParamFlags(type, XMLAccessorClient.SXML_TO_DDL);
	}

 /**
	 * Returns the boolean bit mask to be used to specify the transform.
     *
	 *
	 * @param type	dbtarget types, e.g. CM_OBJTYPE_TABLE     
	 *
	 * @return Bit mask 
	 */
	public int getTransformParamFlags(
        int type,
        int transform) {

		// The mask is built from this instance's settings. For example, with the defaults a TABLE
		// passed to SXML_TO_DDL gives CM_MODE | MATCH_BY_DEFINITION | IGNORE_NAME_DIFFS |
		// NOT_USING_INDEX | COMMENTS = 0x04E00800.
		int flags = 0;
		
		//
		// First, add flags that apply to every transformation type.
		//

		if (m_useCMMode) {
			flags |= XMLAccessorClient.XFORM_PARAM_CM_MODE;
		}
		if (m_suppressSchema) {
			flags |= XMLAccessorClient.XFORM_PARAM_SUPPRESS_SCHEMA;
		}

		// Flags to control FULL_XML_TO_SXML conversion.
		if (XMLAccessorClient.FULL_XML_TO_SXML == transform) { 

			// Flags that are only relevant for users and db_links:
			if ((CM_OBJTYPE_USER == type) || (CM_OBJTYPE_DBLINK == type)) {
				if (m_genPasswordValue) { 
					flags |= XMLAccessorClient.XFORM_PARAM_PASSWD_VALUE ;
				}
			} else {
				// Flags for all other schema objects:
				flags += getStoredObjectFlags(type);
				if (m_genComments) {
					flags |= XMLAccessorClient.XFORM_PARAM_COMMENTS;
				}
			}
		} else if (XMLAccessorClient.SXML_TO_DDL == transform) {
			// Only CM_MODE and SUPPRESS_SCHEMA can be set at this point, and getStoredObjectFlags
			// never returns those, so += acts as OR.
			flags += getStoredObjectFlags(type);
			if (m_genComments) {
				flags |= XMLAccessorClient.XFORM_PARAM_COMMENTS;
			}
			if ((CM_OBJTYPE_VIEW == type) && m_suppressForce) {
				flags |= XMLAccessorClient.XFORM_PARAM_NO_FORCE;
			}
			
		} else if (FULL_XML_TO_TOP_DDL == transform) { 
			// Stored code units (functions, procedures, packages, types) only get the terminator
			// bit. The physical and constraint flags do not apply to them.
			if ((CM_OBJTYPE_FUNCTION == type) ||
			     (CM_OBJTYPE_PROCEDURE == type) ||
				(CM_OBJTYPE_PACKAGE == type) ||
				(CM_OBJTYPE_PACKAGE_BODY == type) ||
				(CM_OBJTYPE_UDT == type)) {

				if (!m_sqlTerminator) {
					flags |= XMLAccessorClient.XFORM_PARAM_NO_SQL_TERMINATOR;
				}
			} else {
				// Same reasoning as above: no stored-object bits are set yet, so += acts as OR.
				flags += getStoredObjectFlags(type);
			}
			if ((CM_OBJTYPE_VIEW == type) && m_suppressForce) {
				flags |= XMLAccessorClient.XFORM_PARAM_NO_FORCE;
			}

		} else if (XMLAccessorClient.DIFF_SXML_TO_ALTERXML == transform) {

			// Diffing into alter XML always asks for all four PRS_* parse items, whatever the
			// settings.
			flags |= (XMLAccessorClient.XFORM_PARAM_PRS_CLAUSE_TYPE |
			          XMLAccessorClient.XFORM_PARAM_PRS_NAME |
			          XMLAccessorClient.XFORM_PARAM_PRS_XPATH |
			          XMLAccessorClient.XFORM_PARAM_PRS_ALTERABLE);

			// When computing differences for Tables the definition to the index is ignored if we are
			//  not generating constraint indexes:
			if (CM_OBJTYPE_TABLE == type) {
				if (!m_genConstrIndexes) {
					flags |= XMLAccessorClient.XFORM_PARAM_NOT_USING_INDEX;
				}			
			}
			if ( m_genComments) {
				flags |= XMLAccessorClient.XFORM_PARAM_COMMENTS;
			}
		};

		// The extra flags are ORed in last and for every transform, so they can add bits but never
		// clear any that were computed above.
		flags |= m_addnlFlags;
		return flags;
	}

	/**
	 * This returns 0 for any type other than table, index, cluster, mview or mview log. The
	 * table-only block adds constraint-matching and column-position flags.
	 */
	private int getStoredObjectFlags(int type) {
		int flags = 0;
		if ((CM_OBJTYPE_TABLE == type) || (CM_OBJTYPE_INDEX == type) 
				|| (CM_OBJTYPE_CLUSTER == type)
				|| (CM_OBJTYPE_MVIEW == type)
				|| (CM_OBJTYPE_MVIEW_LOG == type)
				) {

			if (m_ignPhysAtts) {
				flags |= XMLAccessorClient.XFORM_PARAM_NO_PHYSICAL_PROPERTIES;
			}
			if (m_ignTablespace) {
				flags |= XMLAccessorClient.XFORM_PARAM_NO_TABLESPACE;
			}
			if (m_ignSegmentAtts) {
				flags |= XMLAccessorClient.XFORM_PARAM_NO_SEGMENT_ATTRIBUTES;
			}
			if (m_ignStorage) {
				flags |= XMLAccessorClient.XFORM_PARAM_NO_STORAGE;
			}
			// The partitions bit is set when partitioning is ignored. Despite its name, it does
			// not mean "include partitions".
			if (m_ignPtng) {
				flags |= XMLAccessorClient.XFORM_PARAM_PARTITIONS;
			}
			
			if ((CM_OBJTYPE_INDEX == type) && m_statistics) {
				flags |= XMLAccessorClient.XFORM_PARAM_STATISTICS;
			}

			if (CM_OBJTYPE_TABLE == type) {

				// Constraints are matched by definition unless matching by name is requested. Name
				// differences are ignored only in definition mode.
				if (!m_matchConstrByName) {
					flags |= XMLAccessorClient.XFORM_PARAM_MATCH_BY_DEFINITION;
					if (!m_reportConstrNameDiffs) {
						flags |= XMLAccessorClient.XFORM_PARAM_IGNORE_NAME_DIFFS;
					}
				}
				if (!m_genConstraints) {
					flags |= XMLAccessorClient.XFORM_PARAM_NO_CONSTRAINTS;
				}
				if (!m_genRefConstraints) {
					flags |= XMLAccessorClient.XFORM_PARAM_NO_REF_CONSTRAINTS;
				}
				if (!m_genConstrIndexes) {
					flags |= XMLAccessorClient.XFORM_PARAM_NOT_USING_INDEX;
				}
				if (m_ignoreTableColPos) {
					flags |= XMLAccessorClient.XFORM_PARAM_IGNORE_TABLECOL_POS;
				}
				if (m_statistics) {
					flags |= XMLAccessorClient.XFORM_PARAM_STATISTICS;
				}
			}
		}
		return flags;
	}

    /*
	 * @return either DIFF_SXML_MODE or CHANGE_IN_PLACE_MODE
	 *
	 */
	public int 
	getChangeMode(){
		return (m_changeMode);
	}

	/**
	 * The mode is not checked. Callers should pass DIFF_SXML_MODE or CHANGE_IN_PLACE_MODE.
	 */
	public void setChangeMode(int mode) {
		m_changeMode = mode;
	}

	/**
	 * This controls the CM_MODE bit, which is added to the mask of every transform type.
	 */
	public void
	setChangeManagerMode(
		boolean	mode)
	{	m_useCMMode = mode;	}


	public boolean
	getChangeManagerMode()
	{	return m_useCMMode; }


	public void
	setGenerateConstraints(
		boolean	genConstraints)
	{
		m_genConstraints = genConstraints; 
	}


	public boolean
	getGenerateConstraints()
	{	return m_genConstraints;	}


	public void
	setGenerateRefConstraints(
		boolean	genConstraints)
	{	m_genRefConstraints = genConstraints; }


	public boolean
	getGenerateRefConstraints()
	{	return m_genRefConstraints;	};


	public void
	setGenerateConstraintIndexes(
		boolean	genConstraintIdxs)
	{	m_genConstrIndexes = genConstraintIdxs; }


	public boolean
	getGenerateConstraintIndexes()
	{	return m_genConstrIndexes;	}


	public void
	setGeneratePasswordValue(
		boolean	setPwdVal)
	{	m_genPasswordValue = setPwdVal; }


	public boolean
	getGeneratePasswordValue()
	{	return m_genPasswordValue; }


	public void
	setIgnorePhysicalAttributes(
		boolean	ignPhysAtts)
	{	m_ignPhysAtts = ignPhysAtts; }


	public boolean
	getIgnorePhysicalAttributes()
	{	return m_ignPhysAtts;	}


	public void
	setIgnoreTablespace(
		boolean	 ignTablespace)
	{	m_ignTablespace = ignTablespace; }


	public boolean
	getIgnoreTablespace()
	{	return m_ignTablespace;	}


	public void
	setIgnoreSegmentAttributes(
		boolean	 ignSegAtts)
	{	m_ignSegmentAtts = ignSegAtts; }


	public boolean
	getIgnoreSegmentAttributes()
	{	return m_ignSegmentAtts; }


	public void
	setIgnoreStorage(
		boolean	 ignStorage)
	{	m_ignStorage = ignStorage; }


	public boolean
	getIgnoreStorage()
	{ 	return m_ignStorage; 	}


     public void
    setStatistics(
        boolean	 stats)
    {   m_statistics = stats; }


    public boolean
    getStatistics()
    { return m_statistics; }


     public void
    setMatchConstraintsByName(
        boolean	 match)
    {	m_matchConstrByName = match; }


	public boolean
	getMatchConstraintsByName()
	{ 	return m_matchConstrByName; 	}


     public void
    setReportConstraintNameDifferences(
        boolean	 rptNameDiffs)
    {   m_reportConstrNameDiffs = rptNameDiffs; }


    public boolean
    getReportConstraintNameDifferences()
    { return m_reportConstrNameDiffs; }


     public void
    setIgnoreTableColumnPosition(
        boolean	 ignColPos)
    {   m_ignoreTableColPos = ignColPos; }


    public boolean
    getIgnoreTableColumnPosition()
    { return m_ignoreTableColPos; }


    public void
	setLogicalCompare(
		boolean	lc)
	{ m_logicalCompare= lc; }


	public boolean
	getLogicalCompare()
	{ return m_logicalCompare; }


    public void
    setIgnoreHighValues(
        boolean ignHV)
    {	m_ignHighValues = ignHV; }


    public boolean
    getIgnoreHighValues()
    {	return m_ignHighValues; }


    public void
    setIgnorePartitioning(
        boolean ignPtng)
    {	m_ignPtng = ignPtng; }


    public boolean
    getIgnorePartitioning()
    {	return m_ignPtng; }


	public void 
	setGenerateSQLTerminator(
		boolean	genTerm)
	{	m_sqlTerminator = genTerm; }


	public boolean
	getGenerateSQLTerminator()
	{ 	return m_sqlTerminator; }


	public void
	setGenerateComments(
		boolean	genComments)
	{	m_genComments = genComments; }


	public boolean
	getGenerateComments()
	{	return m_genComments; }
	public void
	setSuppressSchema(
		boolean	suppressSchema)
	{	m_suppressSchema = suppressSchema; }
	public boolean
	getSuppressSchema()
	{	return m_suppressSchema; }
	public void
	setSuppressForce(
		boolean	suppressForce)
	{	m_suppressForce = suppressForce; }
	public boolean
	getSuppressForce()
	{	return m_suppressForce; }

	
	/**
	 * This replaces the previous extra flags instead of adding to them. Passing 0 removes them.
	 */
	public void
	setAdditionalFlags(
		int	addnlFlags)
	{	m_addnlFlags = addnlFlags; }

    private String                          m_xslRoot           =   null;
    private ServletContext                  m_servletContext    =   null;

	private final static boolean CM_MODE_DEFAULT =					true;
	private boolean m_useCMMode = CM_MODE_DEFAULT;
	
	private final static boolean GEN_CONSTRAINTS_DEFAULT =			true;
	private boolean m_genConstraints = GEN_CONSTRAINTS_DEFAULT;

	private final static boolean GEN_REF_CONSTRAINTS_DEFAULT =		true;
	private boolean m_genRefConstraints = GEN_REF_CONSTRAINTS_DEFAULT;

	/** 
	 * Indicates if we should include or exclude the indepent index element
	 *	 corresponding to the constraint index when generating
	 *	 sxml from the database
	 */
	private final static boolean GEN_CONSTR_INDEX_DEFAULT =			false;
	private boolean m_genConstrIndexes = GEN_CONSTR_INDEX_DEFAULT;
	    
	private final static boolean GEN_PWD_VALUE_DEFAULT =			true;
	private boolean m_genPasswordValue = GEN_PWD_VALUE_DEFAULT;

	/**
	 * Indicates if we should omit physical attributes when
	 * generating xml from the database and compare
	 * physical attributes when computing differences between two XML documents 
	 */
	private final static boolean GEN_COMP_PHYS_ATTS_DEFAULT =		false;
	private boolean m_ignPhysAtts = GEN_COMP_PHYS_ATTS_DEFAULT;

	/**
	 * Indicates whether we should include or exclude the tablespace element
	 * when generating sxml from the database and compare tablespace
	 * element when computing differences between two XML documents
	 */
	private final static boolean GEN_COMP_TABLESPACE_DEFAULT =		false;
	private boolean m_ignTablespace = GEN_COMP_TABLESPACE_DEFAULT;

	/**
	 * Indicates whether we should include or exclude the segment attributes
	 * element when generating sxml from the database and compare segment attribute
	 * element when computing differences between two XML documents
	 */
	private final static boolean GEN_COMP_SEG_ATTS_DEFAULT =		false;
	private boolean m_ignSegmentAtts = GEN_COMP_SEG_ATTS_DEFAULT;
	
	/**
	 * Indicates whether we should include or exclude the storage clause element
	 * when generating sxml from the database.
	 */
	private final static boolean GEN_COMP_STORAGE_DEFAULT =			false;
	private boolean m_ignStorage = GEN_COMP_STORAGE_DEFAULT;
	/**
	 * Indicates whether we should include or exclude the statistics element
	 * when generating sxml from the database.
	 */
	private final static boolean GEN_COMP_STATISTICS_DEFAULT =		false;
	private boolean m_statistics = GEN_COMP_STATISTICS_DEFAULT;
	/**
	 * Indicates whether we should match constraints between two schemas by name or by definition
	 */
	private final static boolean COMP_CONSTR_BY_NAME_DEFAULT = 		false;
	private boolean m_matchConstrByName = COMP_CONSTR_BY_NAME_DEFAULT;
	/**
	 * Indicates whether we should or shouldn't compare constraint names when matching between 
	 *  two schemas
	 */
	private final static boolean COMP_CONSTR_NAMES_DEFAULT =		false;
	private boolean m_reportConstrNameDiffs = COMP_CONSTR_NAMES_DEFAULT;
	/**
	 * Indicates whether we should or shouldn't compare table column's position whe computing the
	 *	table diffs
	 */
	private final static boolean COMP_COLUMN_POSITION_DEFAULT = 	false;
	private boolean m_ignoreTableColPos = COMP_COLUMN_POSITION_DEFAULT;


    /**
     *  Indicates whether we should logicall compare view text.
     */
	private final static boolean COMP_LOGICAL_COMPARE_DEFAULT =		true;
	private boolean m_logicalCompare = COMP_LOGICAL_COMPARE_DEFAULT;
    /**
     *  Indicates whether we should ignore 'high values' and 'low values' 
     * when logically comparing partitions.
     */
	private final static boolean COMP_IGN_HIGH_VALUES_DEFAULT =		false;
	private boolean m_ignHighValues = COMP_IGN_HIGH_VALUES_DEFAULT;
    /**
     *  Indicates whether we should ignore partitioning clauses and elements. 
     * when generating XML and comparing schemas.
     */
	private final static boolean COMP_IGN_PARTITIONING =			false;
	private boolean m_ignPtng = COMP_IGN_PARTITIONING;


	/**
	 * Indicates whether or not the various STYLESHEETs should
	 * generate SQL Terminators for DDL.
	 */
	private final static boolean GEN_SQL_TERMINATOR_DEFAULT = 		true;
	private boolean m_sqlTerminator = GEN_SQL_TERMINATOR_DEFAULT;

	
	/**
	 * Indicates whether or not the STYLESHEETs should generate comments.
	 */
	private final static boolean GEN_COMMENTS_DEFAULT = 		false;
	/**
	 * This starts as true, while GEN_COMMENTS_DEFAULT is false. Comments are generated until
	 * setGenerateComments(false) is called.
	 */
	private boolean m_genComments =  		true;

	/**
	 * Indicates whether or not schema qualified type names should be surpessed where 
     * possible from the generated ddl.
	 */
	private final static boolean SUPPRESS_SCHEMA_DEFAULT = 		false;
	private boolean m_suppressSchema = SUPPRESS_SCHEMA_DEFAULT;

	/**
	 * Indicates whether or not the FORCE clause should be omitted for generated 
	 * VIEW DDL.
	 */
	private final static boolean SUPPRESS_FORCE_DEFAULT = 		false;
	private boolean m_suppressForce = SUPPRESS_FORCE_DEFAULT;

	/**
	 * Indicates the kind of XML to create.  There are two possible values for this
	 * constant: { DIFF_SXML_MODE, CHANGE_IN_PLACE_MODE }
	 */
	private int m_changeMode = DEFAULT_CHANGE_MODE;

	/**
	 * Additional flags added to every transform's bit mask.  These flags are not
	 * interpreted differently depending on the transformation type.
	 */
	private int m_addnlFlags = 0;

}  //  class XMLAccessorSettings
