/*
 * Provides static entry points for turning a report into objects and for reading its dates.
 * parseReport builds an empty Report, hands it with the input to DelegatingHandler.parseObj, and
 * then returns that same Report with whatever the call attached to it. As an instance, the handler
 * registers only the report tag, and init, addParsedObject and getParsedObjects do nothing or
 * return null.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.DelegatingHandler;
import oracle.sysman.emo.perf.bean.xml.HandlerImpl;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Class ReportHandler 
 */
public class ReportHandler extends HandlerImpl
{
    
    //--------------------------------------------------------
    //                              static data
    //--------------------------------------------------------------------------
    
    private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");
    //--------------------------------------------------------------------------
    //                            instance data
    //-------------------------------------------------------------------------
   
    private Report m_report = null;
    
    //--------------------------------------------------------------------------
    //                            constructor
    //-------------------------------------------------------------------------
    
    public ReportHandler()
    {
        // Registers the root tag name through the inherited addTag.
        addTag(Report.TAGNAME);
    }

    //--------------------------------------------------------------------------
    //                           public methods
    //-------------------------------------------------------------------------

    // implementation of abstract methods

    public void init()
    {}

    public void addParsedObject(String tagName, XmlParseable parsedObj)
    {}

    public Hashtable getParsedObjects()
    {
        // Returns null, not an empty table, so callers of this handler get no collected objects.
        return null;
    }

    //--------------------------------------------------------------------------
    //                           public static methods
    //-------------------------------------------------------------------------

    
    public static Report parseReport(InputSource is) throws SAXException, IOException
    {
        // The caller receives this instance after parseObj returns. A SAXException or IOException
        // from parsing propagates to the caller instead.
        Report report = new Report(); 
        DelegatingHandler.parseObj(is, report); 
        return report; 
    }

    public static Date parseDateFromReport(String dStr) 
                    throws ParseException
    {
            // Expects month/day/year followed by a 24-hour time; a string that does not begin with
            // that pattern throws ParseException. A new formatter is made on each call because
            // SimpleDateFormat is not thread safe. Parsing uses the default time zone and the
            // formatter's default lenient mode.
            SimpleDateFormat df = 
                new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            return df.parse(dStr);
    }
}
