package oracle.sysman.db.adm.xdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import console.host.PageRequest;

import oracle.sysman.emo.xdb.XDBRequestParams;

import org.junit.jupiter.api.Test;

/** The request parameters the XML DB pages keep. */
class XDBRootControllerTest
{
  @Test
  void onlyTheListedParametersAreKept()
  {
    XDBRequestParams params = new XDBResourceController().getRequestParams(
        PageRequest.page(PageRequest.request(PageRequest.parse("oname=PO&name=PO"))), null);
    assertEquals("PO", params.getParamValue("oname"));
    assertNull(params.getParamValue("name"));
  }
}
