package oracle.sysman.db.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.PageRequest;

import org.junit.jupiter.api.Test;

/** The parameters a page copies from its request onto the URL it forwards to. */
class ParamUtilTest
{
  @Test
  void aCopiedPairIsAddedOnceWithOneSeparator()
  {
    var request = PageRequest.request(PageRequest.parse("target=sales&type=oracle_database"));
    assertEquals("/em/console/database/rec/recovery?target=sales&type=oracle_database",
                 ParamUtil.appendParams("/em/console/database/rec/recovery?target=sales", "target,type", request));
    assertEquals("/em/console/database/rec/recovery?sourcetarget=sales&target=sales",
                 ParamUtil.appendParams("/em/console/database/rec/recovery?sourcetarget=sales", "target", request));
  }
}
