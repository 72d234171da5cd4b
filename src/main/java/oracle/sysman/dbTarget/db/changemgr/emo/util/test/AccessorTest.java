package oracle.sysman.dbTarget.db.changemgr.emo.util.test;

import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import javax.xml.parsers.ParserConfigurationException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.SAXException;

/**
 * This class is for testing retrieval of an object's metadata XML via dbms_metadata
 * and parsing it into a DOM document over JDBC
 */
public class AccessorTest
{
    /**
     * Command-line test: s[0] overrides the host:port:sid connect string and s[1] overrides the
     * TYPE:SCHEMA:OBJECT spec; each falls back to a built-in default.
     */
    public static void main(String s[])
    {
        // host:port:sid
        String CONNECTSTRING = "dbhost.example:15091:slx";
        
        // "TYPE:SCHEMA:OBJECT"
        String tsn = "TABLE:SCOTT:EMP";

        if (s.length > 0)
        {
            CONNECTSTRING = s[0];
        }
        else
        {
            System.out.println("Defaulting connect string to " + CONNECTSTRING);
        }

        if (s.length > 1)
        {
            tsn = s[1];
        }
        else
        {
            System.out.println("Defaulting object to " + tsn);
        }

        // Connect to test DB
        Connection conn = null;
        try
        {
            conn = CaptureTest.openConnection(CONNECTSTRING, "system", "manager", "normal");
            System.out.println("Established connection on " + CONNECTSTRING);
        }
        catch (Exception e)
        {
            System.out.println("\n \n - Caught exception when opening connection to DB: {" + e + "}");
            System.exit(0);
        }

        // Parse type:schema:object
        int colonPos = tsn.indexOf(':');
        // The spec must contain a colon; with none, indexOf returns -1 and substring throws before
        // any query runs.
        String type = tsn.substring(0, colonPos).toUpperCase();
        colonPos++;
        int nextPos = tsn.indexOf(':', colonPos);
        String schema;
        // An empty schema field such as "TABLE::EMP" leaves two adjacent colons, so the schema is
        // passed as SQL NULL.
        if ( nextPos == colonPos )
        {
            schema = null;
        }
        else
        {
            // If the second colon is missing, nextPos is -1 and substring(colonPos, -1) throws, so
            // both colons are required.
            schema = tsn.substring(colonPos, nextPos).toUpperCase();
        }
        nextPos++;
        // The object name is everything after the second colon, so "TABLE:SCOTT:EMP" gives type
        // TABLE, schema SCOTT, name EMP.
        String name = tsn.substring(nextPos).toUpperCase();

        OracleCallableStatement call = null;
        CLOB xmlClob = null;
        try
        {
            // Select document for table
            call = (OracleCallableStatement)conn.prepareCall(s_getXML);
            // Bind order follows s_getXML: the CLOB return value is 1, then object type, name and
            // schema, in that order.
            call.registerOutParameter(1, Types.CLOB);
            call.setString(2, type);
            call.setString(3, name);
            if ( schema == null )
            {
                call.setNull(4, Types.VARCHAR);
            }
            else
            {
                call.setString(4, schema);
            }
            call.execute();
            
            xmlClob = call.getCLOB(1);
            Reader r = xmlClob.getCharacterStream();

            XMLDocument xml = null;
            // The result is cast to XMLDocument, so the parser must return that implementation or
            // a ClassCastException escapes the catch clauses.
            xml = (XMLDocument)CMXMLUtils.parseXMLDocument(r);

            if (xml != null)
            {
                System.out.println("This test class is obsolete, use PPXml instead.");
            }
        }
        catch (SQLException e)
        {
            System.out.println("Caught SQLException while getting XML: ");
            e.printStackTrace();
        }
        catch (IOException e)
        {
            System.out.println("Caught IOException while getting XML: ");
            e.printStackTrace();
        }
        catch (SAXException se)
        {
            System.out.println("Caught SAXException while parsing XML: ");
            se.printStackTrace();
        }
        catch (ParserConfigurationException pce)
        {
            System.out.println("Caught ParserConfigurationException while parsing XML: ");
            pce.printStackTrace();
        }
        finally
        {
            // Closes run whether or not a step failed; call stays null if prepareCall threw.
            JDBCUtil.close(call);
            JDBCUtil.close(conn);
        }
    }

    private static String s_getXML =
        "begin ? := dbms_metadata.get_xml(?, ?, ?); end;";
}
