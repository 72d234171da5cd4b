package oracle.portal.wcs.repository;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Hashtable;

import oracle.portal.wcs.transport.http.DefaultHttpInputContext;

import org.junit.jupiter.api.Test;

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
}
