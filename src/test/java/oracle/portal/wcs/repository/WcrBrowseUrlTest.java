package oracle.portal.wcs.repository;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.portal.wcs.transport.http.DefaultHttpInputContext;
import oracle.portal.wcs.util.WcCsfVault;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A clipping's request to a web application: copying it and comparing two of them. */
class WcrBrowseUrlTest
{
  private static WcrBrowseUrl url(String... params)
  {
    Hashtable<String, Object> values = new Hashtable<>();
    for (int i = 0; i < params.length; i += 2)
      values.put(params[i], params[i + 1]);
    return new WcrBrowseUrl(new DefaultHttpInputContext("http://apps.example.com/report", values, null, "GET"));
  }

  @Test
  void aCopyLeavesTheValuesOfTheOriginal()
  {
    Hashtable<String, Object> values = new Hashtable<>();
    values.put("color", new String[] { "red", "dark blue" });
    DefaultHttpInputContext hic = new DefaultHttpInputContext("http://apps.example.com/report", values, null, "GET");
    WcrBrowseUrl original = new WcrBrowseUrl(hic);
    original.getParameter("color").setCustomizable(true);
    new WcrBrowseUrl(original);
    assertArrayEquals(new String[] { "red", "dark blue" }, (String[]) hic.getParam("color"));
  }

  @Test
  void urlsWithMoreParametersDifferAndEqualUrlsHashAlike()
  {
    assertNotEquals(url("q", "sales"), url("q", "sales", "year", "2024"));
    assertNotEquals(url("q", "sales", "year", "2024"), url("q", "sales"));
    assertEquals(url("q", "sales"), url("q", "sales"));
    assertEquals(url("q", "sales").hashCode(), url("q", "sales").hashCode());
  }

  private static WcrBrowseUrl withLogin(String password)
  {
    DefaultHttpInputContext hic = new DefaultHttpInputContext("http://apps.example.com/report", new Hashtable<>(), null, "GET");
    hic.setAuthType("basic");
    hic.setAuthRealm("reports");
    hic.setAuthUsername("scott");
    hic.setAuthPassword(password);
    hic.addParam("q", "sales");
    return new WcrBrowseUrl(hic);
  }

  @Test
  void anEncodedExportKeepsTheLoginPasswordInTheCredentialStoreAndImportReadsItBack() throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    WcCsfVault vault = new WcCsfVault("7");
    Element el = withLogin("s3cret").exportDef(doc, true, vault, 1);
    Element auth = (Element)el.getElementsByTagNameNS("http://xmlns.oracle.com/webclipping", "auth").item(0);
    assertNotEquals("s3cret", auth.getAttribute("password"));
    assertFalse(auth.getAttribute("password").contains("s3cret"));

    WcrBrowseUrl back = WcrBrowseUrl.importDef(el, 1, true, vault);
    assertEquals("s3cret", back.getAuthPassword());
    assertEquals("scott", back.getAuthUsername());
    assertEquals("sales", back.getParameter("q").getDefValue());
  }

  @Test
  void aPlainExportAndADefinitionWithThePasswordInTheXmlStillImport() throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element el = withLogin("s3cret").exportDef(doc, false);
    assertEquals("s3cret", WcrBrowseUrl.importDef(el, 1, false).getAuthPassword());

    WcCsfVault vault = new WcCsfVault("7");
    Element encoded = withLogin("s3cret").exportDef(doc, true, vault, 1);
    Element auth = (Element)encoded.getElementsByTagNameNS("http://xmlns.oracle.com/webclipping", "auth").item(0);
    auth.setAttribute("password", "s3cret");
    assertEquals("s3cret", WcrBrowseUrl.importDef(encoded, 1, true, vault).getAuthPassword());
  }
}
