/*
 * Fetches backup reports by building a command line for the CLI at obCLIPath, running it with
 * runObCommand and returning either the error code or the joined output text. It also turns report
 * XML into header fields and a list of ReportItem rows. parseXML clears the previous result,
 * prepends an XML declaration, parses with the Oracle DOM parser and then calls parseDocument,
 * which fills the fields that the getters return. Only the latest parseXML call is reflected, so
 * callers must parse before reading the getters.
 */
package oracle.sysman.emo.ob;

import java.io.StringReader;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ReportObject extends ObObject
{

  /**
   * Kept here for the parse errors and node warnings that parseXML and parseDocument log.
   */
  private HALogger m_logger = null;

  // XML Document definition.

  private static final String XML_HEADER="<?xml version='1.0' encoding='UTF-8'?>";
  private static final String XML_PRODUCT="product";
  private static final String XML_TYPE="type";
  private static final String XML_LOCATION="location";
  private static final String XML_CUSTID="custid";
  private static final String XML_ROW="row";
  private static final String XML_ROW_VOLUME="volume";
  private static final String XML_ROW_MOVE_DATE="movedate";
  private static final String XML_ROW_NEXT_LOCATION="nextloc";

  /**
   * These tag names are matched only against the children of a row element, never against
   * top-level elements.
   */
  private static final String XML_ROW_BARCODE="bar";
  private static final String XML_STATUS="status";
  private static final String XML_LAST_LOCATION="lastlocation";
  private static final String XML_EXPECTED_LOCATION="expctloc";
  private static final String XML_MISSING_DATE="missingdate";

  /**
   * catReport compares against the literal "schedule" rather than REPORT_TYPE_SCHEDULE; both hold
   * the same text.
   */
  public static final String REPORT_TYPE_LOCATION="location";
  public static final String REPORT_TYPE_EXCEPTION="exception";
  public static final String REPORT_TYPE_SCHEDULE="schedule";
  public static final String REPORT_TYPE_MISSING="missing";
  public static final String REPORT_TYPE_PICK="pick";
  public static final String REPORT_TYPE_DIST="dist";


  Document m_xml_doc = null;
  StringBuffer m_formatted_doc = null;
  String m_product = null;
  String m_location = null;
  String m_report_type = null;
  String m_customer_id = null;
  /**
   * Null until the first parseXML call; after that call it is always a list, possibly empty.
   */
  ArrayList m_rows = null;

  public ReportObject(Connection repConn, ResourceBundle obBundle, String target, EMCredentialReference ec,
    EMCredentialReference osb_ec, String abPath, HALogger logger)
  {
    super(repConn, obBundle, target, ec, osb_ec, abPath, logger) ;
    setAbPath(abPath);

    m_logger = logger;
  }

  // Report retrieval methods

  public String catReport(String type, String location, String from, String to)
  {
    // Builds a command such as "<cli> --gui --user U catrpt --type schedule --location L --from F
    // --to T", where U, L, F and T are the escaped values. "cat" and "rpt" are appended with no
    // space between them, so they form the single word catrpt.
    StringBuffer obCommand = new StringBuffer(obCLIPath);

    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");
    obCommand.append("cat");
    obCommand.append("rpt");
    obCommand.append(" ");
    obCommand.append("--type");
    obCommand.append(" ");
    // Values the caller supplies and obUsername are shell-escaped; obCLIPath is appended as it
    // is.
    obCommand.append(escapeShellArg(type));
    obCommand.append(" ");
    obCommand.append("--location");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(location));

    // The date range is passed only for schedule reports and only when both ends are given; if
    // either is null, the range is dropped without notice. A null type throws here.
    if ((type.equals("schedule") && (from != null) && (to != null)))
    {
      obCommand.append(" ");
      obCommand.append("--from");
      obCommand.append(" ");
      obCommand.append(escapeShellArg(from));
      obCommand.append(" ");
      obCommand.append("--to");
      obCommand.append(" ");
      obCommand.append(escapeShellArg(to));
    }

    ArrayList results = runObCommand(obCommand.toString());
    String errorCode = (String)results.get(0);

    // The first result is the exit code as a string, and any value other than "0" is returned in
    // place of report text, so callers must tell the two apart themselves.
    if (!errorCode.equals("0"))
    {
      return errorCode;
    }

    results = handleOBError(results);
    StringBuffer sReturn = new StringBuffer();

    // The parts are joined with no separator, so the output keeps whatever line breaks the command
    // produced.
    for (int i = 0; i < results.size(); i++)
    {
      sReturn.append((String)results.get(i));
    }

    if (sReturn.length() == 0)
    {
      // parseXML skips parsing only for the exact text "Report empty", so this bundle message
      // avoids a parse error only if it has that text.
      sReturn.append(obBundle.getString("REPORT_EMPTY"));
    }

    return sReturn.toString();
  }

  public String catReport(String id, String type)
  {
    // Fetches one report by id; the id is the last positional argument and no location is given.
    StringBuffer obCommand = new StringBuffer(obCLIPath);

    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");
    obCommand.append("cat");
    obCommand.append("rpt");
    obCommand.append(" ");
    obCommand.append("--type");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(type));
    obCommand.append(" ");
    obCommand.append(escapeShellArg(id));

    ArrayList results = runObCommand(obCommand.toString());
    String errorCode = (String)results.get(0);

    if (!errorCode.equals("0"))
    {
      return errorCode;
    }

    results = handleOBError(results);
    StringBuffer sReturn = new StringBuffer();

    for (int i = 0; i < results.size(); i++)
    {
      sReturn.append((String)results.get(i));
    }

    if (sReturn.length() == 0)
    {
      sReturn.append(obBundle.getString("REPORT_EMPTY"));
    }

    return sReturn.toString();
  }


  // Methods for XML parsing.

  public void parseXML(String xml)
  {
    StringBuffer lXml = new StringBuffer();

    // The document, header fields and rows are cleared first, so that nothing from an earlier
    // report remains when this text is empty or fails to parse.
    m_xml_doc = null;
    m_product = null;
    m_location = null;
    m_report_type = null;
    m_customer_id = null;
    m_rows = new ArrayList();

    // Special case for empty report text.

    if (xml.equals("Report empty"))
    {
      return;
    }

    // Add XML version.

    lXml.append(XML_HEADER);
    lXml.append(xml);

    // Parse the text into a DOM document.

    try
    {
      StringReader sr = new StringReader(lXml.toString());
      InputSource is = new InputSource(sr);
      DOMParser parser = new DOMParser();
      parser.parse(is);
      m_xml_doc = parser.getDocument();
    }
    catch (Exception e)
    {
      // A parse failure is only logged; m_xml_doc stays null, so parseDocument does nothing.
      m_logger.error("ReportObject: parseXML: " + e);
    }

    parseDocument();
  }


  public String getProduct()
  {
    return m_product;
  }

  public String getLocation()
  {
    return m_location;
  }

  public String getReportType()
  {
    return m_report_type;
  }

  public String getCustomerID()
  {
    return m_customer_id;
  }

  public  ArrayList getRows()
  {
    return m_rows;
  }

  /**
   * Reads only the first child's value and trims it, e.g. <bar> A1 </bar> gives "A1"; an element
   * with no children gives "".
   */
  public static String getTextNodeValue(Node node){
    String text= new String();
    NodeList valueList=node.getChildNodes();
    Node value=valueList.item(0);
    if (value!=null){
      text=value.getNodeValue();
    }
    return text.trim();
  }


  public void parseDocument()
  {

    if (m_xml_doc == null)
    {
      return;
    }

    Element topLevel = m_xml_doc.getDocumentElement();
    NodeList childNodes = topLevel.getChildNodes();
    ArrayList al = new ArrayList();

    for (int i=0; i < childNodes.getLength(); i++)
    {
      Node child = childNodes.item(i);
      if ( child.getNodeType() == Node.ELEMENT_NODE)
      {
        String name = child.getNodeName();
        String value = null;

        // Row elements hold child elements rather than text, so their value is not read here.
        if (!name.equals("row"))
        {
          value=getTextNodeValue(child);
        }

        // Element names that match none of these branches are ignored. A repeated header element
        // overwrites the earlier value, so the last one wins.
        if (name.equals(XML_PRODUCT))
        {
          m_product = value;
        }
        else if (name.equals(XML_CUSTID))
        {
          m_customer_id = value;
        }
        else if (name.equals(XML_LOCATION))
        {
          m_location = value;
        }
        else if (name.equals(XML_TYPE))
        {
          m_report_type = value;
        }
        else if (name.equals(XML_ROW))
        {
          NodeList rows = child.getChildNodes();
          // One ReportItem is added for each row element, in document order, even when none of its
          // children match a known tag.
          ReportItem ri = new ReportItem();

          for (int j=0; j < rows.getLength(); j++)
          {
            Node kid = rows.item(j);
            if( kid.getNodeType() == Node.ELEMENT_NODE)
            {
              String kidname = kid.getNodeName();
              String kidvalue = getTextNodeValue(kid);

              if (kidname.equals(XML_ROW_VOLUME))
              {
                ri.setRowVolume(kidvalue);
              }
              else if (kidname.equals(XML_ROW_BARCODE))
              {
                ri.setRowBarcode(kidvalue);
              }
              else if (kidname.equals(XML_ROW_MOVE_DATE))
              {
                ri.setRowMoveDate(kidvalue);
              }
              else if (kidname.equals(XML_ROW_NEXT_LOCATION))
              {
                ri.setRowNextLocation(kidvalue);
              }
              else if (kidname.equals(XML_STATUS))
              {
                ri.setRowStatus(kidvalue);
              }
              else if (kidname.equals(XML_LAST_LOCATION))
              {
                ri.setRowLastLocation(kidvalue);
              }
              else if (kidname.equals(XML_EXPECTED_LOCATION))
              {
                ri.setRowExpectedLocation(kidvalue);
              }
              else if (kidname.equals(XML_MISSING_DATE))
              {
                ri.setRowMissingDate(kidvalue);
              }
            }
          }

          al.add(ri);
        }
      }
      else if( child.getNodeType() == Node.TEXT_NODE)
      {
        // Whitespace between elements shows up as text nodes, so indented XML logs one warning per
        // gap.
        m_logger.warn("TEXT_NODE found:" + child.getNodeName());
      }
      else if( child.getNodeType() == Node.DOCUMENT_NODE)
      {
        m_logger.warn("DOCUMENT_NODE found" + child.getNodeName());
      }
    }

    // The new list is set only here, at the end of the pass; until then m_rows stays the empty
    // list that parseXML set.
    m_rows = al;
  }
}
