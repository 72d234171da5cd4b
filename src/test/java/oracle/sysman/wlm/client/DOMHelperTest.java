package oracle.sysman.wlm.client;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.helpers.AbstractMarshallerImpl;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;

import oracle.xml.parser.v2.XMLNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

class DOMHelperTest
{
  private static final String XSD = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
      + "<xs:element name='size' type='xs:int'/></xs:schema>";

  private final ClassLoader loader = Thread.currentThread().getContextClassLoader();
  private boolean commonClosed;

  // Its objects are XML texts; a text's node is its parsed root element.
  private final JAXBContext jc = new JAXBContext()
  {
    @Override
    public Marshaller createMarshaller()
    {
      return new AbstractMarshallerImpl()
      {
        @Override
        public void marshal(Object obj, Result result)
        {
        }

        @Override
        public Node getNode(Object obj) throws JAXBException
        {
          try
          {
            return XMLNode.wrap(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader((String) obj))).getDocumentElement());
          }
          catch (Exception e)
          {
            throw new JAXBException(e);
          }
        }
      };
    }

    @Override
    public Unmarshaller createUnmarshaller()
    {
      return null;
    }

    @Override
    @SuppressWarnings("deprecation")
    public javax.xml.bind.Validator createValidator()
    {
      return null;
    }
  };

  @BeforeEach
  void commonSchema()
  {
    Thread.currentThread().setContextClassLoader(new ClassLoader(loader)
    {
      @Override
      public InputStream getResourceAsStream(String name)
      {
        return new ByteArrayInputStream(XSD.getBytes())
        {
          @Override
          public void close()
          {
            commonClosed = true;
          }
        };
      }
    });
  }

  @AfterEach
  void restore()
  {
    Thread.currentThread().setContextClassLoader(loader);
  }

  @Test
  void documentsAreCheckedAgainstTheGivenSchema() throws Exception
  {
    DOMHelper.validate(jc, "<size>3</size>", new ByteArrayInputStream(XSD.getBytes()));
    assertThrows(WLMLibException.class,
        () -> DOMHelper.validate(jc, "<size>three</size>", new ByteArrayInputStream(XSD.getBytes())));
  }

  @Test
  void theCommonSchemaStreamIsClosed() throws Exception
  {
    DOMHelper.validate(jc, "<size>3</size>", new ByteArrayInputStream(XSD.getBytes()));
    assertTrue(commonClosed);
  }
}
