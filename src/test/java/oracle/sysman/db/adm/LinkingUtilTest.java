package oracle.sysman.db.adm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LinkingUtilTest
{
  @Test
  void aSessionDetailsLinkCarriesItsSerialNumber()
  {
    assertEquals("/em/console/database/instance/sessionDetails?event=view&target=sales&type=oracle_database&SID=42"
                 + "&serialNum=7&source=topSessions&pageNum=2&refreshChoice=RT_15",
                 LinkingUtil.getSessionDetailsURL("/em", "/console/database/instance/sessionDetails", "view", "sales",
                                                  "oracle_database", "42", "7", "topSessions", "2"));
  }
}
