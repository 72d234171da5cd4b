/*
 * Fetches one database object's metadata XML through dbms_metadata.get_xml and prints it. It
 * transforms that XML into SXML with a type-specific stylesheet, reparses the result, and
 * transforms it again into DDL, printing each stage. main takes a connect string and a
 * type:schema:name triple and chains the static helpers: openConnection, then parseXMLDocument,
 * then processMDXML, which uses createURL. Only TABLE, INDEX and USER have stylesheets; other
 * types stop once the full XML is printed.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util.test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TestXsl
{
    public static void main(String[] args)
    {
        String connectString = null;
        String tsn = null;
        // Both arguments are read only when at least two are given; openConnection appends the
        // connect string to the thin JDBC URL prefix.
        if (args.length > 1) {
            connectString = args[0];
            tsn = args[1];
        }
        Connection conn = null;
        try {
            conn = openConnection(connectString, "system", "manager", "normal");
            System.out.println("Established connection on " + connectString);
        }
        catch (Exception e) {
            System.out.println("\n \n - Caught exception when opening " +
                               "connection to DB: {" + e + "}");
            System.exit(1);
        }
        //
        // split the type:schema:name argument
        //
        String type = null;
        String mdapiType = null;
        String schema = null;
        String name = null;
        // Example: "table:s1:t1" gives type "TABLE"; pos moves to 6, posNext is 8, so schema is
        // "S1" and name is "T1". For "user::public", posNext equals pos, so schema stays null and
        // name is "PUBLIC".
        int pos = tsn.indexOf(':');
        type = tsn.substring(0, pos).toUpperCase();
        mdapiType = type;
        pos++;
        int posNext = tsn.indexOf(':', pos);
        if (posNext == pos)
            schema = null;
        else
            schema = tsn.substring(pos, posNext).toUpperCase();
        posNext++;
        name = tsn.substring(posNext).toUpperCase();

    // A user named PUBLIC is fetched as a ROLE; ROLE has no stylesheet below, so this case prints
    // its XML and then exits.
    if (type.equals("USER") && name.equals("PUBLIC"))
      mdapiType = "ROLE";

        OracleCallableStatement call = null;
        CLOB xmlClob = null;
        Reader r = null;
        try {
        call = (OracleCallableStatement)
          conn.prepareCall(s_getXML);
        call.registerOutParameter(1, OracleTypes.CLOB);
            call.setString(2, mdapiType); 
            call.setString(3, name);
            // A missing schema is bound as a typed SQL NULL rather than as text.
            if (schema == null)
              call.setNull(4, OracleTypes.VARCHAR);
            else
              call.setString(4, schema); 
        call.execute();
        xmlClob = call.getCLOB(1);
                
        // The CLOB is read as a character stream and parsed into a DOM; the reader is kept in r so
        // that finally can close it.
        r = xmlClob.getCharacterStream();
          XMLDocument mdapixmlDoc = (XMLDocument) parseXMLDocument(r);

          System.out.println( "Full XML" );
          System.out.println( "--------" );                
                    mdapixmlDoc.print( System.out );

          String sxmlSsName = null;
          String ddlSsName = null;
          // Each supported type has two stylesheets: the first turns metadata XML into SXML, and
          // the second turns SXML into DDL.
          if (mdapiType.equals("TABLE"))
            {
              sxmlSsName = "kustable.xsl";
              ddlSsName = "kustabld.xsl";
            }
          else if (mdapiType.equals("INDEX"))
            {
              sxmlSsName = "kusindex.xsl";
              ddlSsName = "kusindxd.xsl";
            }
          else if (mdapiType.equals("USER"))
            {
              sxmlSsName = "kususer.xsl";
              ddlSsName = "kususerd.xsl";
            }
          if (sxmlSsName == null) {
              System.out.println("SXML not implemented for type " + mdapiType);
              System.exit(0);
        }
          // Stylesheets are found under the ORACLE_HOME system property; if that property is
          // unset, the path starts with "null".
          String ssRoot = System.getProperty("ORACLE_HOME") + 
            "/emdb/sysman/webapps/em/WEB-INF/xsls/";
          String ssPath = ssRoot + sxmlSsName;
          // SXML comes back as a string, so it is reparsed into a document before the DDL
          // stylesheet can take it as input.
          String sxml = processMDXML(mdapixmlDoc, ssPath);
          StringReader sxmlR = new StringReader(sxml);
          XMLDocument sxmlDoc = (XMLDocument) parseXMLDocument(sxmlR);
          System.out.println( "\nSXML version "); 
          System.out.println( "------------"); 
                    sxmlDoc.print( System.out );

        ssPath = ssRoot + ddlSsName;
        String ddl = processMDXML(sxmlDoc, ssPath);
          System.out.println( "\nDDL from SXML "); 
          System.out.println( "-------------"); 
          System.out.println( ddl );
        }
        catch (SQLException e) {
            System.out.println("Caught SQLException while getting XML: ");
            e.printStackTrace();
        }
        catch (IOException e) {
            System.out.println("Caught IOException while getting XML: ");
            e.printStackTrace();
        }
    catch (SAXException e) {
      System.out.println("Caught SAXException while getting XML: ");
      e.printStackTrace();
    }
        catch (Throwable t) {
            System.out.println("Caught Throwable while getting XML: ");
            t.printStackTrace();
        }
        finally {
            // Each close has its own try, so a failure closing one resource does not skip the
            // others.
            try { if (r != null) r.close(); } catch (IOException e) { }
            try { if (call != null) call.close(); } catch (SQLException e) { }
            try { if (conn != null) conn.close(); } catch (SQLException e) { }
        }
    }

  /**
   * Open an Oracle standard connection
   * (statically from TestXsl main()).
   */
  public static OracleConnection openConnection(String cString, String uName, String pwd,
              String role) throws Exception
  {
    // The thin-driver prefix is prepended, so cString must be text the thin driver accepts after
    // "@". A SQLException is printed with the full URL and rethrown as a plain Exception carrying
    // its text.
    Connection connection = null;
    cString = "jdbc:oracle:thin:@" + cString;

    try { 
      DriverManager.registerDriver(new OracleDriver());
    connection = DriverManager.getConnection(cString, uName, pwd);
    }
    catch (SQLException e)
    { 
      System.out.println( "CaptureBaselineJob: goToSelectInstallations(): caught exception "
        + "while getting database connection: '" + e + "'\n"); 
      System.out.println( "CONNECTSTRING: " + cString );
      throw new Exception("Could not get a " +
      "connection to the repository: " + e);
    }

    if (connection == null)
    {
      throw new Exception("Could not get " +
        "a connection to the database.");
    }
    return (OracleConnection) connection;
  }

  /**
   * Builds a DOM through JAXP from the given character stream, with DOCTYPE declarations refused.
   */
  public static Document parseXMLDocument (Reader characterStream)
    throws FactoryConfigurationError,
           ParserConfigurationException,
           SAXException,
           IOException
  {
    //Using factory get an instance of document builder
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // refuse DOCTYPE declarations so that no external entities are resolved
    try {
      dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    }
    catch (ParserConfigurationException e) {
      // If the parser does not support that feature, the fallback only stops entity references
      // from being expanded.
      dbf.setExpandEntityReferences(false);
    }
    DocumentBuilder db = dbf.newDocumentBuilder();

    //parse using builder to get DOM representation of the XML file
    return db.parse(new InputSource(characterStream));
  }
  
  /**
   * Process MD API XML into AMX, SXML, or DDL.
   * @param xml The XML document
   * @param xslfile  The XSLT file.
   * @return The processed document (XML, SQL, etc.)
   */ 
  public static String processMDXML(XMLDocument xml, String xslfile)
    throws Throwable
  {
    // The stylesheet is parsed with whitespace preserved and its URL is set as the base URL, so
    // relative imports or includes inside it resolve next to the file. The transform output is
    // collected in memory and decoded as UTF-8.
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try { 
      DOMParser parser = new DOMParser();
      parser.setPreserveWhitespace( true );
      URL xslURL = createURL(xslfile);
      parser.parse( xslURL );
      XMLDocument xsldoc = (XMLDocument) parser.getDocument();
      XSLProcessor processor = new XSLProcessor();
      processor.setBaseURL(xslURL); 
      processor.showWarnings(true);
      processor.setErrorStream(System.err);
      XSLStylesheet sst = processor.newXSLStylesheet(xsldoc);
      processor.processXSL(sst, xml, bos); 
    } 
    catch (Exception e) { 
      // Exceptions are rethrown unchanged, which is why the method declares Throwable.
      throw e;
    }
    return bos.toString("UTF-8");
  }
  
  /** Create a URL from a file name.
   * Changes windows separator character (backslash) and/or
   * other intentionally set separator to "/", if needed.
   * Prepends "/" to path if it does not start with one,
   * and prepends "file://" to the path.
   * @param fileName the absolute path to a local file, either URL or not
   * @return The URL for the file
   */ 
  public static URL createURL (String fileName)
  {
    URL url = null;
    try 
    {
        url = new URL(fileName);
    }
    catch ( MalformedURLException ex ) 
    {
      File f = new File( fileName );
      try 
      {
        String path = f.getAbsolutePath();
        // For Windows and maybe other systems, bomb the backslashes.
        String fs = System.getProperty( "file.separator" );
        if (fs.length() == 1)
        {
          char sep = fs.charAt( 0 );
          if (sep != '/') 
          {
            path = path.replace( sep, '/' );
          }
          if (path.charAt( 0 ) != '/')
          {
            path = '/' + path;
          }
        }
        path = "file://" + path;
        url = new URL( path );
        }
       catch (MalformedURLException e) 
       {
       }
    }
    return url;
  }

  /**
   * SQL call fetching the metadata XML of an object.
   */
  private static String s_getXML = "begin ? := " +
    "dbms_metadata.get_xml(?, ?, ?); end;";

}
