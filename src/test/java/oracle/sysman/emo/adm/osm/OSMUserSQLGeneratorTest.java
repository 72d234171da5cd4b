package oracle.sysman.emo.adm.osm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class OSMUserSQLGeneratorTest
{
  @Test
  void aPasswordWithASpaceIsQuotedInCreateUser()
  {
    OsmUser user = new OsmUser();
    user.setUserName("asm1");
    user.setPassword("pa ss");
    assertEquals("CREATE USER \"ASM1\" IDENTIFIED BY \"pa ss\"",
                 new OSMUserSQLGenerator().getCreateSQLs(user, true).elementAt(0));
  }
}
