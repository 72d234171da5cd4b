package oracle.sysman.emo.xdb.config;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses one extension mapping section of xdbconfig.xml (mime-mappings, lang-mappings,
 * encoding-mappings or charset-mappings) into XDBConfigMappingData rows.
 * Mapping types: 0 = mime, 1 = language, 2 = encoding, 3 = char set.
 */
public class XDBConfigMapDataParser extends DefaultHandler
{
	static private final String EXTENSION = "extension";
	/** The element of one mapping, and the element of its value, per mapping type */
	static private final String[] MAPPING_ELEMS = { "mime-mapping", "lang-mapping",
	                                                "encoding-mapping", "charset-mapping" };
	static private final String[] VALUE_ELEMS = { "mime-type", "lang", "encoding", "charset" };

	private int m_iMapType;

	private ArrayList m_arrData = new ArrayList();
	private XDBConfigMappingData m_current = null;
	private StringBuffer m_text = new StringBuffer();

	public XDBConfigMapDataParser(int mappingType)
	{
		m_iMapType = mappingType;
	}

	/**
	 * Parses the input. A missing input gives an empty list, and so does input that is not well
	 * formed.
	 */
	public ArrayList parseExtData(Reader extData)
	{
		try
		{
			if (extData != null && m_iMapType >= 0 && m_iMapType < MAPPING_ELEMS.length)
			{
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// Keep external entities out of the parse where the parser supports it
				try
				{
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				}
				catch (Exception featureExcp)
				{
				}
				SAXParser parser = factory.newSAXParser();
				parser.parse(new InputSource(extData), this);
			}
		}
		catch (ParserConfigurationException configExcp)
		{
			m_arrData = new ArrayList();
		}
		catch (SAXException saxExcp)
		{
			m_arrData = new ArrayList();
		}
		catch (IOException ioExcp)
		{
			m_arrData = new ArrayList();
		}
		return m_arrData;
	}

	public void startElement(String uri, String localName, String qName, Attributes attrObj)
		throws SAXException
	{
		String name = localName(qName);
		m_text.setLength(0);
		if (name.equalsIgnoreCase(MAPPING_ELEMS[m_iMapType]))
		{
			m_current = new XDBConfigMappingData();
		}
	}

	public void endElement(String uri, String localName, String qName)
		throws SAXException
	{
		String name = localName(qName);
		if (m_current != null)
		{
			if (name.equalsIgnoreCase(EXTENSION))
			{
				m_current.setExtension(m_text.toString().trim());
			}
			else if (name.equalsIgnoreCase(VALUE_ELEMS[m_iMapType]))
			{
				m_current.setValue(m_text.toString().trim());
			}
			else if (name.equalsIgnoreCase(MAPPING_ELEMS[m_iMapType]))
			{
				m_arrData.add(m_current);
				m_current = null;
			}
		}
		m_text.setLength(0);
	}

	public void characters(char ch[], int start, int length)
		throws SAXException
	{
		m_text.append(ch, start, length);
	}

	// the name without its namespace prefix
	private static String localName(String qName)
	{
		int colon = qName.indexOf(':');
		return (colon >= 0) ? qName.substring(colon + 1) : qName;
	}
}
