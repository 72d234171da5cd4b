/*
 * Parses an XML string with SAX, building one Tablespace for each tablespace element from its
 * name, path, fcpsb and afn children, and wraps the collected list in a PDBInfo when the PDB
 * element closes. Parsing runs inside the constructor, so getPdbInfo can be called right after
 * construction; pdbInfo stays null unless a PDB end tag was reached, and parse failures are only
 * printed. The boolean flags mark which child element is open, so that characters() buffers only
 * that element's text and endElement() stores it. External general and parameter entities are
 * turned off on the factory before the parser is created.
 */
package oracle.sysman.emo.util.pdbrefresh.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PDBInfoParser extends DefaultHandler {
	private PDBInfo pdbInfo;
	private Tablespace tablespace;
	/**
	 * One list is shared by every tablespace element and is handed to PDBInfo by reference, so a
	 * second PDB element would get the same list, earlier tablespaces included.
	 */
	private List<Tablespace> tablespaces = new ArrayList<Tablespace>();

	private boolean isAFN;

	private boolean isPath;
	private boolean isFcpsb;
	private boolean isName;
	/**
	 * Cleared at every start tag, so it holds only the text of the most recently opened element.
	 */
	private StringBuilder text = new StringBuilder();
	private static final String TABLESPACE_ELEMENT = "tablespace";
	private static final String PDB_ELEMENT = "PDB";

	private static final String NAME_ELEMENT = "name";
	private static final String PATH_ELEMENT = "path";
	private static final String AFN_ELEMENT = "afn";
	private static final String FCPSB_ELEMENT = "fcpsb";

	public PDBInfoParser(String mdXML)
	{
		try
		{
            SAXParserFactory parserFactor = SAXParserFactory.newInstance();
            // Do not resolve external entities
            parserFactor.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactor.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The features must be set on the factory before this call, because a parser takes its
            // settings when it is created.
            SAXParser parser = parserFactor.newSAXParser();
            InputStream inputStream = new ByteArrayInputStream(
                    mdXML.getBytes("UTF-8"));
            // The handler is this object, so the callbacks below fill the fields during this call.
            parser.parse(inputStream, this);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	
	public PDBInfo getPdbInfo() {
		return pdbInfo;
	}

	public void setPdbInfo(PDBInfo pdbInfo) {
		this.pdbInfo = pdbInfo;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// A tablespace element starts a new object; name, path, fcpsb and afn elements must appear
		// inside one, or endElement() dereferences a null tablespace.
		text.setLength(0);
		if (qName.equals(TABLESPACE_ELEMENT)) {
			tablespace = new Tablespace();
		} else if (qName.equals(NAME_ELEMENT)) {
			isName = true;
		} else if (qName.equals(PATH_ELEMENT)) {
			isPath = true;
		} else if (qName.equals(FCPSB_ELEMENT)) {
			isFcpsb = true;
		} else if (qName.equals(AFN_ELEMENT)) {
			isAFN = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equals(TABLESPACE_ELEMENT)) {
			tablespaces.add(tablespace);
		} else if (qName.equals(NAME_ELEMENT) && isName) {
			tablespace.setTsName(text.toString());
			isName = false;
		} else if (qName.equals(PATH_ELEMENT) && isPath) {
			tablespace.setFile(text.toString());
			isPath = false;
		} else if (qName.equals(FCPSB_ELEMENT) && isFcpsb) {
			// An empty element such as <fcpsb/> leaves scn at its default 0; any other text must
			// be plain digits, since Long.parseLong throws NumberFormatException on text such as "
			// 12".
			if (text.length() > 0) {
				tablespace.setScn(Long.parseLong(text.toString()));
			}
			isFcpsb = false;
		} else if (qName.equals(AFN_ELEMENT) && isAFN) {
			if (text.length() > 0) {
				// As with fcpsb, empty text leaves afn at 0, and text like "7" becomes 7; values
				// outside the int range make Integer.parseInt throw.
				tablespace.setAfn(Integer.parseInt(text.toString()));
			}
			isAFN = false;
		} else if (qName.equals(PDB_ELEMENT)) {
			// The PDB end tag comes after all its tablespaces, so by then the list is complete.
			pdbInfo = new PDBInfo();
			pdbInfo.setTablespaces(tablespaces);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text chunks inside a flagged element are collected and applied when the element closes,
		// so a value split across several characters() calls is stored whole.
		if (isName || isPath || isFcpsb || isAFN) {
			text.append(ch, start, length);
		}
	}

}
