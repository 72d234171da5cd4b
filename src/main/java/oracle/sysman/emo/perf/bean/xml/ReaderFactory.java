/*
 * Hands out XML readers for parsing: each getReader call wraps a new SAXParser in a ParserAdapter,
 * so no reader is reused and returnReader has nothing to release.
 */
package oracle.sysman.emo.perf.bean.xml;

import java.io.StringReader;
import java.net.URL;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.ParserAdapter;

public class ReaderFactory
{
  private static ReaderFactory s_instance = null;
  private static final Log4jLogger m_log = Log4jLogger.getInstance("emSDK.xml");
  private static String s_baseurl = null;

  public ReaderFactory()
  {
  }

  public static void setBaseURL(String baseurl)
  {
    s_baseurl = baseurl;
  }

  public synchronized static ReaderFactory instance()
  {
    if (s_instance == null)
    {
      s_instance = new ReaderFactory();
    } 
    return s_instance;
  }

  public synchronized XMLReader getReader() throws SAXException
  {
    XMLReader reader = null;
    SAXParser parser = new SAXParser();

    try
    {
      if (s_baseurl!=null)
      {
        parser.setBaseURL(new URL("file://" + s_baseurl));
      }
    }
    catch (Throwable e) // This shouldn't happen but...
    {
    }

    reader = new ParserAdapter(parser);
    // Each entity request is answered with an in-memory reader, so the parser never opens the
    // system identifier itself.
    reader.setEntityResolver(new EntityResolver()
    {
      public InputSource resolveEntity(String publicId, String systemId)
      {
        return new InputSource(new StringReader(""));
      }
    });
    return reader;
  }

  public synchronized void returnReader(XMLReader reader)
  {
  }
}
