/*
 * Custom XML handler whose start and end callbacks ignore their input, so a parse only runs the
 * base class's tracing and error handling.
 */
package oracle.sysman.assistants.common.cfgdata;

import org.xml.sax.Attributes;

public class DefaultCustomXML extends CustomData
{
	public DefaultCustomXML()
	{
		super();
	}

	public void startChild(String uri, String localName, String qName,
					Attributes attributes, String chData)
	{
		return;
	}
	public void endChild(String uri, String localName, String name, String chData)
	{
		return;
	}
}
