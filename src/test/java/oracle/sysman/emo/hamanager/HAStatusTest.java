package oracle.sysman.emo.hamanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

class HAStatusTest
{
  @Test
  void theOutputMessageIsKeptWholeAndTheCallersMapIsLeftAsItWas() throws Exception
  {
    HashMap params = HAStatus.createHashMap(new String[] { "status", HAStatus.OUTPUT_MESSAGE },
                                            new String[] { "SUCCESS", "if [[ $a ]]> 0" });
    String xml = HAStatus.prepareStatusElementString(params);
    Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(xml))).getDocumentElement();
    assertEquals("SUCCESS", element.getAttribute("status"));
    assertEquals("if [[ $a ]]> 0", element.getTextContent().trim());

    HashMap noMessage = HAStatus.createHashMap(new String[] { "status" }, new String[] { "SUCCESS" });
    HAStatus.prepareStatusElementString(noMessage);
    assertFalse(noMessage.containsKey(HAStatus.OUTPUT_MESSAGE));
  }
}
