package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.util.Arrays;
import java.util.HashMap;

import oracle.xml.parser.v2.XMLNode;

/**
 * Provides access to theXML document representation of one Materialized View Log.
 *
 */
public class XMLMViewLogAccessor extends XMLSchemaObjAccessor
{
	/**
	 * Constructor to create a non-occupied instance of this class. Should be
	 * followed by a call to SetXMLNode()
	 */
	protected XMLMViewLogAccessor()
	{
		super();
	}

	/**
	 * Constructor to create and occupy an instance of this class.
	 */
	protected XMLMViewLogAccessor(XMLNode xmlNode, XMLAccessorClient client)
							throws XMLAccessorException
	{
		super(xmlNode, client);
	}

	/**
	 * Initializes the segment accessor of this materialized view log.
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
		m_segment = (XMLSegmentAccessor)accessor;
	}

	/**
	 * The XPath from the document node to the type root
	 * @return The XPath from the document node to the type root
	 */
	protected String getTypePathElement()
	{
		return "MATERIALIZED_VIEW_LOG";
	}

	protected boolean isDependentType()
	{
		return true;
	}

	/**
	 * Applies the specified schema name mapping to the mv log.
	 * @param schemaMap a hash map of strings, mapping schema names
	 *                  from keys to values within this DDL object
	 */
	public void applySchemaMap(HashMap schemaMap, int changeMode)
	{
		super.applySchemaMap(schemaMap, changeMode);
		String onSchema = this.getOnTableSchema();
		// The master table schema sits outside the part mapped by the superclass, so it is
		// remapped here; unmapped or absent schemas are left as they are.
		if((onSchema != null) && (schemaMap.containsKey(onSchema)))
		{
			this.setOnTableSchema((String)(schemaMap.get(onSchema)), changeMode);
		}
	}

	/**
	 * Returns the schema name of this mview log object.
	 */
	public String getSchema()
	{
		// The log's schema is taken to be its master table's schema.
		return getOnTableSchema();
	}

	/**
	 * Returns the name of this mview log object
	 */
	public String getName()
	{
		// The log name is not read from the document but derived from the master table name.
		return getMViewLogNameFromMstrTblName(getOnTableName());
	}

	/**
	 * Returns the materialized view log name from the specified
	 * master table name.
	 * @param mtName the master table name to generate
	 * the log name from.
	 */
	public static String getMViewLogNameFromMstrTblName(String mtName)
	{
		// For example, master table EMP gives "MLOG$_EMP"; any name over 26 characters is cut to
		// its first 26, so a 40-character table name yields the prefix plus its first 20
		// characters.
		String mvlName = "MLOG$_"+mtName;
		// Names longer than 26 characters are truncated.
		if(mvlName.length() > 26)
		{
			// Truncate it at 26
			mvlName = mvlName.substring(0, 26);
		}
		return mvlName;
	}

	public String getOnTableSchema()
	{
		return this.selectTextValue(X_MASTER_SCHEMA);
	}

	/**
	 * Sets the schema name of the master table to<code>schema</code>.
	 * @param schema the schema to set the master table schema to
	 */
	public void setOnTableSchema(String schema)
	{
		this.setTextValue(X_MASTER_SCHEMA, schema);
	}

	/**
	 * Sets the schema name of the master table to<code>schema</code>
	 * using the specified change mode.
	 * @param schema the schema to set the master table schema to
	 */
	private void setOnTableSchema(String schema, int changeMode)
	{
		this.setTextValue(X_MASTER_SCHEMA, schema, changeMode);
	}

	public String getOnTableName()
	{
		return this.selectTextValue(X_MASTER_NAME);
	}

	public boolean getUsePrimaryKey()
	{
		return this.nodeExists(X_PRIMARY_KEY);
	}

	public String getDegreeStr()
	{
		String degree = null;
		// PARALLEL is checked before PARALLEL_DEGREE here, the reverse of the materialized view
		// accessor.
		if(this.nodeExists(X_PARALLEL))
		{
			// Simple parallel setting
			degree = selectTextValue(X_PARALLEL);
		}
		else if(this.nodeExists(X_PARALLEL_DEGREE))
		{
			// Parallel degree element with a nested degree value
			degree = selectTextValue(X_PARALLEL_DEGREE+"/"+s_schemaPrefix+"DEGREE");
		}
		return degree;
	}

	public boolean getUseRowID()
	{
		return this.nodeExists(X_ROWID);
	}

	public boolean getUseNewValue()
	{
		return this.nodeExists(X_INCLUDE_NEW_VALUES);
	}

	public boolean getUseSequenceValue()
	{
		return this.nodeExists(X_SEQUENCE);
	}

	public String[] getFilterColumns()
	{
		return this.selectTextValues(X_FC_LIST);
	}

	/** Get the DDL required to drop this materialized view log. */
	public String getDropDDL()
	{
		// Schema and table name are double-quoted so case and special characters are kept as
		// stored.
		return "DROP MATERIALIZED VIEW LOG ON "+
											'"'+this.getOnTableSchema()+'"'+".\""+this.getOnTableName()+"\";";
	}

	private final static String X_MASTER_NAME = s_schemaPrefix+"ON_TABLE/"+s_schemaPrefix+"NAME";
	private final static String X_MASTER_SCHEMA = s_schemaPrefix+"ON_TABLE/"+s_schemaPrefix+"SCHEMA";
	private final static String X_PRIMARY_KEY = s_schemaPrefix+"RECORDS/"+s_schemaPrefix+"PRIMARY_KEY";
	private final static String X_ROWID = s_schemaPrefix+"RECORDS/"+s_schemaPrefix+"ROWID";
	private final static String X_SEQUENCE = s_schemaPrefix+"RECORDS/"+s_schemaPrefix+"SEQUENCE";
	private final static String X_PARALLEL = s_schemaPrefix+"PARALLEL";
	private final static String X_PARALLEL_DEGREE = s_schemaPrefix+"PARALLEL_DEGREE";
	private final static String X_INCLUDE_NEW_VALUES = s_schemaPrefix+"INCLUDING_NEW_VALUES";
	private final static String X_FC_LIST =
		s_schemaPrefix+"RECORDS/"+s_schemaPrefix+"COL_LIST/"+s_schemaPrefix+"COL_LIST_ITEM/"+s_schemaPrefix+"NAME";

	/** The accessor for the segment within which we live. */
	private XMLSegmentAccessor m_segment = null;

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
		return X_PARALLEL_DEGREE+'/'+s_schemaPrefix+"DEGREE";
	}

	public String toString()
	{
		String segatts = "";
		// The segment accessor is null unless initializeAll has been called, so its details are
		// just left out then.
		if(m_segment != null)
		{
			segatts = m_segment.toString();
		}

		return super.toString()+
						"  On Table: "+this.getOnTableSchema()+"."+this.getOnTableName()+"\n"+
						"  Primary Key: "+YorN(this.getUsePrimaryKey())+"\n"+
						"  Degree: "+nin(this.getDegreeStr())+"\n"+
						"  RowID: "+YorN(this.getUseRowID())+"\n"+
						"  Use New Value: "+YorN(this.getUseNewValue())+"\n"+
						"  Use Sequence Value: "+YorN(this.getUseSequenceValue())+"\n"+
						"  Filter columns: "+Arrays.toString(this.getFilterColumns())+"\n"+
						segatts;

	}
}
