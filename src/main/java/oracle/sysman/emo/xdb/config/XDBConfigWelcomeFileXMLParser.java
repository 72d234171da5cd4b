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
 * The basic xml parser that is used to parse the xml and set up the 
 * data model
 */
public class XDBConfigWelcomeFileXMLParser extends DefaultHandler
{
	static private final String WELCOMEFILELIST_STR = "welcome-file-list";
	static private final String WELCOMEFILE = "welcome-file";

	private int m_iMapType;
	
	private ArrayList m_arrFileList = new ArrayList();	
	private boolean	  m_bFileName = false;
	private String	  m_strCurrFileName = null;
	
	public XDBConfigWelcomeFileXMLParser()
	{
	}

	/**
	 * Parses the input.
	 * This is the single public interface 
	 * It will avoid all the exceptions and do not guarantee any return
	 * clients should use that with care
	 */
	public ArrayList parseWelcomeFileData(Reader extData)
	{
		try
		{
			if (extData != null)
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
				InputSource inputSource =  new InputSource(extData);
				parser.parse(inputSource, this);
			}
		}
		catch (ParserConfigurationException configExcp)
		{
			m_arrFileList =	 new ArrayList();
		}
		catch (SAXException saxExcp)
		{
			m_arrFileList = new ArrayList();
		}
		catch (IOException ioExcp)
		{
			m_arrFileList = new ArrayList();
		}
		catch (Throwable t)
		{
		}
		return m_arrFileList;
	}
	
	public void startDocument() throws SAXException
	{
	}
	
	public void endDocument() throws SAXException
	{
	}
	
	public void startElement(String uri, String localName,
							 String qName, Attributes attrObj)
		throws SAXException
	{
		// Element names match case-insensitively. Each welcome-file-list start discards the files
		// collected so far, so only the last list in the document is kept.
		if (qName.equalsIgnoreCase(WELCOMEFILELIST_STR))
		{
			// Reset
			m_arrFileList = new ArrayList();
		}
		else if (qName.equalsIgnoreCase(WELCOMEFILE))
		{
			m_bFileName = true;
			m_strCurrFileName = "";
		}
	} // startElement
	
	public void endElement(String uri, String localName, String qName)
		throws SAXException
	{
		// This fires on the first end tag after a welcome-file start, which adds the text
		// collected since that start. With no text, an empty name is added.
		if(m_bFileName)
		{
			m_arrFileList.add(m_strCurrFileName);
			m_bFileName = false;
		}
	} // endElement	
	
	public void characters(char ch[], int start, int length)
		throws SAXException
	{
		if (m_bFileName)
		{
			// Each call appends to the value, so text the parser delivers in
			// several chunks is kept whole.
			m_strCurrFileName += new String(ch, start, length);
		}
	} // characters			
}
