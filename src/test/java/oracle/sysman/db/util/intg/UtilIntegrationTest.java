package oracle.sysman.db.util.intg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import console.host.PageRequest;

import oracle.sysman.db.dblinks.ScnViewerController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

import org.junit.jupiter.api.Test;

/** The page segments the utilities' integration registers. */
class UtilIntegrationTest
{
  @Test
  void scnViewerPageGetsTheCredentialsSegment()
  {
    new UtilIntegration().init(null);
    var scnViewer = new ScnViewerController()
    {
      PageSegmentContext[] segments(String page, HttpServletRequest request)
      {
        return instantiatePageSegmentContexts(page, request, null);
      }
    };
    PageSegmentContext[] segments = scnViewer.segments("database/dblinks/scnViewer", PageRequest.request(new HashMap<>()));
    assertTrue(Arrays.stream(segments).anyMatch(s -> "CREDENTIALS_SDK_UI_SEGMENT".equals(s.getPageSegmentType())
                                                     && "scnCreds".equals(s.getPageSegmentInstanceName())));
  }
}
