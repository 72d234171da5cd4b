package oracle.sysman.dbTarget.db.masking.impexp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

public class Column implements MetadataDescriptionBuilder
{
	public static final String MASKING_COLUMN = "MASKING_COLUMN";
	public static final String OWNER = "OWNER";
	public static final String TABLE = "TABLE";
	public static final String OBJECT_NAME = "OBJECT_NAME";
	public static final String OBJECT_TYPE = "OBJECT_TYPE";
	public static final String COLUMN = "COLUMN";
	public static final String COLUMN_GROUP = "COLUMN_GROUP";
	public static final String FORMATS = "FORMATS";
	public static final String DEPENDENT_COLUMNS = "DEPENDENT_COLUMNS";
	public static final String STATUS = "STATUS";

	private String m_owner;
	private String m_table;
	private String m_objName;
	private String m_objType;
	private String m_column;
	private String m_columnGroup;
	private String m_sensitiveType;
	private String m_enable;
	private ArrayList m_formats;
	private ArrayList m_dependentColumns;
	private Definition m_scope;
	private String m_guid;
	private static final Category s_log =
	Category.getInstance(Column.class);

	/**
	 * This constructor creates a real column because it depends on a
	 * definition.
	 */
	public Column(Definition scope, String guid, String owner, String table,
	String column, String columnGroup, String objType)
	{
		// The sensitive type defaults to "UNDEFINED" and, through the next constructor, the status
		// defaults to "1".
		this(scope, guid, owner, table, column, columnGroup,
		"UNDEFINED", objType);
	}

	/**
	 * This constructor creates a real column because it depends on a
	 * definition.
	 */
	public Column(Definition scope, String guid, String owner, String table,
	String column, String columnGroup, String type, String objType)
	{
		this(scope, guid, owner, table, column, columnGroup, type, "1", objType);
	}

	/**
	 * This constructor creates a real column because it depends on a
	 * definition.
	 */
	public Column(Definition scope, String guid, String owner, String table,
	String column, String columnGroup, String type, String enable, String objType)
	{
		m_scope = scope;
		m_guid = guid;
		m_owner = owner;
		// The table name is kept as m_table only for TABLE and as m_objName only for
		// EDITIONING_VIEW; any other type leaves both null, and a null type leaves m_objType null.
		if (objType != null)
		{
			if (objType.equals("TABLE"))
			{
				m_table = table;
			}
			else if (objType.equals("EDITIONING_VIEW"))
			{
				m_objName = table;
			}
			m_objType = objType;
		}
		m_column = column;
		// The column group is never null, so an absent group is exported as an empty element.
		if (columnGroup == null)
			columnGroup = "";
		m_columnGroup = columnGroup;
		m_sensitiveType = type;
		m_enable = enable;
	}

	/**
	 * This function finishes the initialization of a real column. It runs
	 * queries which returns all the formats related to this column.
	 */
	public void initialize()
	{
		// get an instance of the command query handler
		CommandQueryHandler cmdHandler = CommandQueryHandler.instance();

		// On a SQLException the failure is logged as an error and rethrown unchecked, so a partial
		// formats list is never treated as complete.
		try
		{
			// Query for the formats.
			m_formats = new ArrayList();
			// The object name binds to the table when there is one and to the object name
			// otherwise, so editioning views are matched the same way. Rules come back sorted by
			// their template rule order.
			ArrayList ret = cmdHandler.executeQuery(m_scope.getConnection(), 
			"select cr.rule_guid" +
			" from mgmt_dm_column_rules cr, mgmt_dm_ruletemplates rt" +
			" where cr.ss_guid = hextoraw(?)" +
			" and cr.object_schema = ?" +
			" and cr.object_name = ? and cr.column_name = ?" +
			" and cr.rule_guid = rt.rule_guid" +
			" order by rt.rule_order", new String[]
			{ 
				m_scope.getSSGuid(), 
				m_owner, 
				m_table==null?m_objName:m_table, 
				m_column }, 
				 1 );
			// Each row becomes a Format that loads its own entries from the database before it is
			// added, so a column with many rules runs many queries.
			for (int s = 0; ret != null && s < ret.size(); s++)
			{
				String[] rows = (String[])ret.get(s);
				// for each row create the format.
				Format oneFormat = new Format(this);
				oneFormat.setGuid(rows[0]);
				oneFormat.initialize();
				m_formats.add(oneFormat);
			}
		}
		catch (SQLException sqle)
		{
			// Everything didn't go as planned, log a message.
			if (s_log.isDebugEnabled())
			{
				s_log.debug("SS Column: ss_guid=" + m_scope.getSSGuid());
				s_log.debug("SS Column: rule_guid=" + m_guid + ", table_schema="
				+ m_owner + ", table_name=" + m_table + ", column_name="
				+ m_column);
				sqle.printStackTrace();
			}
			s_log.error("SS Column: failed to load formats for column_name="
			+ m_column, sqle);
			throw new IllegalStateException("Failed to load column formats", sqle);
		}
	}

	/**
	 * Get Connection is used to return the connection gathered by the scope.
	 */
	public Connection getConnection()
	{
		return m_scope.getConnection();
	}

	/**
	 * Returns the GUID -- may be null.
	 */
	public String getGuid()
	{
		return m_guid;
	}

	/**
	 * Returns the scope GUID. This value is obtained from the definition.
	 */
	public String getSSGuid()
	{
		return m_scope.getSSGuid();
	}

	/**
	 * Returns the owner of the table.
	 */
	public String getOwner()
	{
		return m_owner;
	}

	/**
	 * Returns the table name.
	 */
	public String getTable()
	{
		return m_table;
	}

	public String getObjName()
	{
		return m_objName;
	}

	public String getObjType()
	{
		return m_objType;
	}

	/**
	 * Returns the column.
	 */
	public String getColumn()
	{
		return m_column;
	}

	/**
	 * Returns the column group.
	 */
	public String getColumnGroup()
	{
		return m_columnGroup;
	}

	/**
	 * Returns the sensitive type.
	 */
	public String getSensitiveType()
	{
		return m_sensitiveType;
	}

	public void setSensitiveType(String type)
	{
		m_sensitiveType = type;
	}

	/**
	 * Returns the formats of this column.
	 */
	public ArrayList getColumnFormats()
	{
		return m_formats;
	}

	public void setColumnFormats(ArrayList formats)
	{
		m_formats = formats;
	}

	/**
	 * Returns the dependent columns.
	 */
	public ArrayList getDependentColumns()
	{
		return m_dependentColumns;
	}

	@Override
	public void exportTo(XmlPrintWriter pw) 
	{
		if ( null == pw )
			return;
		pw.println("<" + MASKING_COLUMN + ">");
		// Print the owner.
		pw.println("<" + OWNER + ">" + m_owner + "</" + OWNER + ">");
		// Print the table.
		if (m_table != null)
		{
			pw.println("<" + TABLE + ">" + m_table + "</" + TABLE
			+ ">");
		}
		else
		{
			pw.println("<" + OBJECT_NAME + ">" + m_objName + "</"
			+ OBJECT_NAME + ">");
		}
		// Print the m_objType.
		pw.println("<" + OBJECT_TYPE + ">" + m_objType + "</"
		+ OBJECT_TYPE + ">");
		// Print the column.
		pw.println("<" + COLUMN + ">" + m_column + "</" + COLUMN
		+ ">");
		// Print the column group.
		pw.println("<" + COLUMN_GROUP + ">" + m_columnGroup + "</"
		+ COLUMN_GROUP + ">");
		// Print the sensitive type.
		pw.println("<" + "SENSITIVE_TYPE" + ">"
		+ m_sensitiveType + "</" + "SENSITIVE_TYPE" + ">");
		// print status
		pw.println("<" + STATUS + ">" + m_enable + "</" + STATUS
		+ ">");
		// Print the formats
		pw.println("<" + FORMATS + ">");
		for (int i = 0; m_formats != null && i < m_formats.size(); i++)
		{
			Format oneFormat = (Format)m_formats.get(i);
			if (oneFormat != null)
			{
				oneFormat.exportTo(pw);
			}
			else
			{
				// Null formats are skipped whatever the log level; they are logged when debug is on.
				if (s_log.isDebugEnabled())
				{
					s_log.debug(" Null format: " + i);
					continue;
				}
			}
		}
		pw.println("</" + FORMATS + ">");
		// Print the end tag.
		pw.println("</" + MASKING_COLUMN + ">");
	}

	public void setDependentColumns(ArrayList dependentColumns)
	{
		m_dependentColumns = dependentColumns;
	}

	/**
	 * Set owner.
	 */
	public void setOwner(String owner)
	{
		m_owner = owner;
	}

	/**
	 * Set table.
	 */
	public void setTable(String table)
	{
		m_table = table;
	}

	public void setObjName(String objName)
	{
		m_objName = objName;
	}

	public void setObjType(String objType)
	{
		m_objType = objType;
	}

	/**
	 * Set column.
	 */
	public void setColumn(String column)
	{
		m_column = column;
	}

	/**
	 * Set column group.
	 */
	public void setColumnGroup(String columnGroup)
	{
		if (columnGroup == null)
			columnGroup = "";
		m_columnGroup = columnGroup;
	}

	public String getEnable()
	{
		return m_enable;
	}

	public void setEnable(String enable)
	{
		m_enable = enable;
	}
}
