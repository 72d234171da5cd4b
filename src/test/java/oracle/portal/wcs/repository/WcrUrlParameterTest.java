package oracle.portal.wcs.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The parameters of a clipping's URL, read from the customization's update string. */
class WcrUrlParameterTest
{
  @Test
  void anEmptyDisplayNameKeepsTheDefaultValue()
  {
    Vector params = WcrUrlParameter.parseParamUpdateString("city&1&&Oslo$zip&1&Zip&0150");
    WcrUrlParameter city = (WcrUrlParameter)params.get(0);
    assertEquals("", city.getUserFriendlyName());
    assertEquals("Oslo", city.getDefValue());
    assertEquals("0150", ((WcrUrlParameter)params.get(1)).getDefValue());
  }

  @Test
  void anEncodedExportWithoutACredentialStoreKeepsTheDefaultValue() throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element el = new WcrUrlParameter("city", "Oslo").exportDef(doc, true);
    assertEquals("Oslo", WcrUrlParameter.importDef(el, true).getDefValue());
  }
}
