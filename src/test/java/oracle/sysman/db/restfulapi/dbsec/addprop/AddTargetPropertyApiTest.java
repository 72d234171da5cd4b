package oracle.sysman.db.restfulapi.dbsec.addprop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AddTargetPropertyApiTest
{
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  private Object post(String body) throws Exception
  {
    return host.run("rest", AddTargetPropertyApi.class.getName(), "POST", "db/targetprop/v1/addprop", body);
  }

  @Test
  void allFourFieldsAreNeeded() throws Exception
  {
    assertEquals("400\nMissing required parameter. Input passed target_name=salesaddTargetProperty=propertyName=Cost CenterpropertyValue=",
                 post("{\"target_name\":\"sales\",\"property_name\":\"Cost Center\"}"));
  }

  @Test
  void onlyYAddsTheProperty() throws Exception
  {
    assertEquals("200\nAdd Target Property value is = N =so not setting the target property for the targetsales",
                 post("{\"target_name\":\"sales\",\"addTargetProperty\":\"N\",\"property_name\":\"Cost Center\",\"property_value\":\"CC42\"}"));
  }
}
