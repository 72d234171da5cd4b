/*
 * Holds a tablespace's name and contents text and compares two instances by either field with
 * case-sensitive String.compareTo, negative when this one sorts first.
 */
package oracle.sysman.db.conf;

public class TablespaceObject
{
	private String m_name = "";

	private String m_contents = "";

	public TablespaceObject(String name, String contents)
	{
		m_name = name;
		m_contents = contents;
	}

	public String getTablespaceName()
	{
		return m_name;
	}

	public String getTablespaceContents()
	{
		return m_contents;
	}

	public int compare(TablespaceObject obj, boolean isName)
	{
		String str1 = isName ? obj.getTablespaceName() : obj.getTablespaceContents();

		if (isName)
			return m_name.compareTo(str1);

		return m_contents.compareTo(str1);
	}
}
