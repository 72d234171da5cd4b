package oracle.sysman.db.adm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class FlexBaseControllerTest
{
  @Test
  void theXmlAControllerWritesWithoutFlushingReachesTheClient() throws Exception
  {
    FlexBaseController controller = new FlexBaseController()
    {
      public void onRequest(String path, Map properties, Map queryParams, ServletContext context,
                            HttpServletRequest request, HttpServletResponse response, PrintWriter theWriter)
      {
        theWriter.print("<data><a>1</a></data>");
      }
    };
    MockHttpServletResponse response = new MockHttpServletResponse();
    controller.handleRequest("/flex", null, null, null, new MockHttpServletRequest(), response);
    byte[] xml = new GZIPInputStream(new ByteArrayInputStream(response.getContentAsByteArray())).readAllBytes();
    assertEquals("<data><a>1</a></data>", new String(xml, StandardCharsets.UTF_8));
  }
}
