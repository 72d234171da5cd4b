package oracle.sysman.dbTarget.db.masking.impexp;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * A single string value written as an ITEM element; the format entry passed in is stored but not
 * used by the export.
 */
public class ArrayListItem implements MetadataDescriptionBuilder
{
	public static final String ITEM = "ITEM";

	private String m_value;
	private FormatEntry m_formatEntry;

	public ArrayListItem(FormatEntry formatEntry, String value)
	{
		m_formatEntry = formatEntry;
		m_value = value;
	}

	@Override
	public void exportTo(XmlPrintWriter pw) 
	{
		if ( null == pw )
			return;
		// The value is written with markup characters escaped so that the XML stays well formed.
		pw.println("<" + ITEM + ">" + XmlPrintWriter.encodeChars(m_value) + "</" + ITEM + ">");
	}

	public String getItem()
	{
		return m_value;
	}

	public void setItem(String item)
	{
		m_value = item;
	}
}
