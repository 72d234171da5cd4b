package oracle.sysman.emo.db.pdb.pagescope;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.lang.reflect.Proxy;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** The page scope registry: a page's scope chosen by the value of a request parameter. */
class DBPageScopeManagerTest
{
  @SuppressWarnings("unchecked")
  private static <T> T answering(Class<T> type, String method, Object value)
  {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                                      (p, m, a) -> m.getName().equals(method) ? value : null);
  }

  @Test
  void aValueTheParserDeliversInPiecesIsMatchedWhole() throws Exception
  {
    HttpSession session = answering(HttpSession.class, "getServletContext", answering(ServletContext.class, "", null));
    DBPageScopeManager manager = DBPageScopeManager.getInstance(answering(HttpServletRequest.class, "getSession", session));
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(true);
    XMLReader reader = factory.newSAXParser().getXMLReader();
    reader.setContentHandler(manager.new XmlContentHandler());
    // the character reference splits the value's text in three
    reader.parse(new InputSource(new StringReader(
      "<emdbPageURLList><emdbPageURL url=\"/em/faces/eventScope\" scope=\"CDB\"><scopeParamGroup condition=\"and\">"
      + "<param name=\"event\"><value>ORA&#45;19714</value></param></scopeParamGroup></emdbPageURL></emdbPageURLList>")));
    assertEquals("CDB", manager.getMatchedPageScope("/em/faces/eventScope?event=ORA-19714").getScope());
  }
}
