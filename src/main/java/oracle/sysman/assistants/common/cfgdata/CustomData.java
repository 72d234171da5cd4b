/*
 * Base SAX handler for custom XML, which collects element text and hands each element boundary to
 * the subclass's startChild and endChild along with the text gathered since the last boundary. The
 * buffer is reset to null after every start and end, so each callback gets only the text read
 * since the previous one. Parse problems go through interpret, which traces the position and
 * message and maps known messages to resource strings; error raises the result, while warning and
 * fatalError do not.
 */
package oracle.sysman.assistants.common.cfgdata;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class CustomData extends DefaultHandler
{
	protected ConfigContext     m_context = null;
	protected String            m_xmlData = null;
	/**
	 * Marked transient, so it is left out when the handler is serialized; characters rebuilds it
	 * when it is null.
	 */
	protected transient StringBuffer chData = new StringBuffer();

	public void setContext(ConfigContext context)
	{
		this.m_context = context;
	}
	public ConfigContext getContext()
	{
		return m_context;
	}
    public void setCustomXML(String xmlData) {
		m_xmlData = xmlData;
    }
    public String getCustomXML() {
    	return m_xmlData;
    }
	/**
	 * The parser may deliver one text node in several chunks, so chunks are appended rather than
	 * replacing the buffer.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		if (chData == null)
		{
			chData = new StringBuffer();
		}
		chData.append(ch, start, length);
	}
	public void startElement(String uri, String localName, String qName,
							 Attributes attributes)
	{
		Trace.out("localName=" + localName);
		// Text passed at an element start is untrimmed, while text passed at an element end is
		// trimmed; an empty string stands in when no characters arrived.
		startChild(uri, localName, qName, attributes, (chData == null) ? "":chData.toString());
		chData = null;
	}
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		Trace.out("endElement localName=" + localName);

		endChild(uri, localName, name, (chData == null) ? "":chData.toString().trim());
		chData = null;
	}
	public abstract void startChild(String uri, String localName, String qName,
									Attributes attributes, String chData);
	public abstract void endChild(String uri, String localName, String name, String chData);

	/**
	 * Warnings are interpreted but the result is dropped. Validation errors are traced and then
	 * raised so parsing stops; fatal errors are only traced here.
	 */
	public void warning(SAXParseException e) throws SAXException
	{
		interpret(e);
	}
	public void error(SAXParseException e) throws SAXException
	{
		String msg = interpret(e);
		Trace.out(msg);
		throw new SAXException(msg, e);
	}
	public void fatalError(SAXParseException e) throws SAXException
	{
		Trace.out(interpret(e));
	}
	/**
	 * Checks are made in order, so a message containing both "InstancePrefix" and "Role" yields
	 * the INVALID_PREFIX text; any other message is returned unchanged.
	 */
	private String interpret(SAXParseException e)
	{
		Trace.out("   Line number: "+e.getLineNumber());
		Trace.out("   Column number: "+e.getColumnNumber());
		Trace.out("   Message: "+e.getMessage());
		if(e.getMessage().indexOf("InstancePrefix") != -1) {
			return RConfigResource.getString("INVALID_PREFIX");
		}
		if(e.getMessage().indexOf("Role") != -1) {
			return RConfigResource.getString("INVALID_ROLE");
		}
		return e.getMessage();
	}
}
