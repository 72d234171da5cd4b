package oracle.sysman.emSDK.emaas.platform.targetmodel.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.Test;

class CustomErrorInfoTest
{
  @Test
  void anErrorWrittenAsJsonReadsBack() throws Exception
  {
    ObjectMapper mapper = new ObjectMapper();
    String json = mapper.writeValueAsString(new CustomErrorInfo(404, "E404", "not found"));
    CustomErrorInfo read = mapper.readValue(json, CustomErrorInfo.class);
    assertEquals("E404", read.getErrorCode());
    assertEquals(404, read.getHttpStatusCode());
  }
}
