/*
 * Parses the report text from a Reader into a DOM document and creates an XPath evaluator, storing
 * both in public fields that the subclasses query directly or through the getters. Configuration,
 * parse and I/O failures are printed to standard output rather than thrown, leaving both fields
 * null.
 */
package oracle.sysman.emo.perf.bean.autosta;

import java.io.IOException;
import java.io.Reader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * The general parser class for AutoSTA report and subreports
 *
 *
 */
public abstract class AutoSTAParser {

    public Document d = null;
    public XPath xpath = null;

    protected AutoSTAParser(Reader r) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Secure processing makes the parser apply its resource limits while reading the
            // report.
            dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            d = db.parse(new InputSource(r));
            xpath = XPathFactory.newInstance().newXPath();
        }
        catch (ParserConfigurationException pce) {
            pce.printStackTrace(System.out);
        }
        catch (SAXParseException spe) {
            spe.printStackTrace(System.out);
        }
        catch (SAXException se) {
            se.printStackTrace(System.out);
        }
        catch (IOException ie) {
            ie.printStackTrace(System.out);
        }

    }

    public Document getDocument() {
        return d;
    }

    public XPath getXPath() {
        return xpath;
    }
}
