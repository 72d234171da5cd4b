package oracle.sysman.dbTarget.metrics.bsln.ctlr;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import console.host.PageRequest;

import oracle.sysman.emSDK.svlt.PageInfo;

import org.junit.jupiter.api.Test;

class RdbmsBaselineControllerTest
{
  @Test
  void aPageRequestWithoutQueryParametersLoadsThePage() throws Exception
  {
    HttpServletRequest req = PageRequest.request(new HashMap<>());
    PageInfo page = new PageInfo("baselines/baselineConfirm", new HashMap(), null, req.getServletContext(), req, null)
    {
      public Map getQueryParams() { return null; }
    };
    assertNull(new RdbmsBaselineController().handleEvent(page));
  }
}
