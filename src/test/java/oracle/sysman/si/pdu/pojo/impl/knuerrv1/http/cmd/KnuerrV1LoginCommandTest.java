package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class KnuerrV1LoginCommandTest
{
  @Test
  void reservedCharactersStayInsideTheirParameter()
  {
    assertEquals("user=a%26b&pass=p%2Bq%3Dr+s", new KnuerrV1LoginCommand("a&b", "p+q=r s").getQueryString());
  }
}
