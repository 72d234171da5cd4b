/*
 * Holds one column that depends on a masking Column: its owner, table or object name, object type
 * and column name, plus a reference to the Column it belongs to. exportTo writes it as a
 * DEPENDENT_COLUMN XML element, and the setters let callers change the values before export.
 */
package oracle.sysman.dbTarget.db.masking.impexp;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

public class DependentColumn implements MetadataDescriptionBuilder
{
	public static final String DEPENDENT_COLUMN = "DEPENDENT_COLUMN";
	public static final String OWNER = "OWNER";
	public static final String TABLE = "TABLE";
	public static final String COLUMN = "COLUMN";
	public static final String OBJECT_NAME = "OBJECT_NAME";
	public static final String OBJECT_TYPE = "OBJECT_TYPE";

	private String m_owner;
	private String m_table;
	private String m_column;
	private String m_objName;
	private String m_objType;
	private Column m_sscolumn;

	public DependentColumn(Column sscolumn, String owner, String table,
	String column, String objName, String objType)
	{
		m_sscolumn = sscolumn;
		m_owner = owner;
		// Unlike Column's constructor, this one stores the table and the object name independently
		// of objType, so both can be set at once.
		m_table = table;
		m_column = column;
		m_objName = objName;
		m_objType = objType;
	}

	public String getOwner()
	{
		return m_owner;
	}

	public String getTable()
	{
		return m_table;
	}

	public String getColumn()
	{
		return m_column;
	}

	public String getObject()
	{
		return m_objName;
	}

	public void setObject(String objName)
	{
		m_objName = objName;
	}

	public String getObjectType()
	{
		return m_objType;
	}

	public void setObjectType(String objTyp)
	{
		m_objType = objTyp;
	}

	@Override
	public void exportTo(XmlPrintWriter pw) 
	{
		// A null writer makes export do nothing instead of throwing.
		if ( null == pw )
			return;
		pw.println("<" + DEPENDENT_COLUMN + ">");
		// Print the owner.
		pw.println("<" + OWNER + ">" + m_owner + "</" + OWNER + ">");
		// Print the table.
		if (getTable() != null)
		{
			// A non-null table wins, and OBJECT_NAME is then left out even if it is set. If both
			// are null, string concatenation writes <OBJECT_NAME>null</OBJECT_NAME>.
			pw.println("<" + TABLE + ">" + m_table + "</" + TABLE
			+ ">");
		}
		else
		{
			pw.println("<" + OBJECT_NAME + ">" + m_objName + "</"
			+ OBJECT_NAME + ">");
		}
		// Print the column.
		pw.println("<" + COLUMN + ">" + m_column + "</" + COLUMN
		+ ">");
		// Print the end tag.
		pw.println("</" + DEPENDENT_COLUMN + ">");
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

	/**
	 * Set column.
	 */
	public void setColumn(String column)
	{
		m_column = column;
	}
}
