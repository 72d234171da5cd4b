package oracle.sysman.db.restfulapi.datamgmt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.TreeMap;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DataTransferAPITest
{
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  private String request(String method, String... body) throws Exception
  {
    String[] args = body.length == 0 ? new String[] { "rest", DataTransferAPI.class.getName(), method, "data/transfer" }
                                     : new String[] { "rest", DataTransferAPI.class.getName(), method, "data/transfer", body[0] };
    return (String) host.run(args);
  }

  @Test
  void theUsageNamesEachFieldATransferTakes() throws Exception
  {
    String response = request("GET");
    assertTrue(response.startsWith("200\n"), response);
    Map<?, ?> usage = new TreeMap<>(new ObjectMapper().readValue(response.substring(4), Map.class));
    assertEquals("[destCloud, destHost, destHostCred, destLocation, srcCloud, srcHost, srcHostCred, srcLocation]",
                 usage.keySet().toString());
    assertEquals("Source host target containing the data.", usage.get("srcHost"));
  }

  @Test
  void theMandatoryFieldsAreCheckedInTurn() throws Exception
  {
    assertEquals("400\n\"Error while performing admin operation.\\r\\nsrcHost is mandatory for data transfer operation.\"",
                 request("POST", "{\"destHost\":\"h2\",\"destLocation\":\"/u02/imp\"}"));
    assertEquals("400\n\"Error while performing admin operation.\\r\\nsrcLocation is mandatory for data transfer operation.\"",
                 request("POST", "{\"srcHost\":\"h1\"}"));
    assertEquals("400\n\"Error while performing admin operation.\\r\\ndestLocation is mandatory for data transfer operation.\"",
                 request("POST", "{\"srcHost\":\"h1\",\"srcLocation\":\"\",\"destHost\":\"h2\"}"));
  }

  @Test
  void aFieldTheTransferDoesNotKnowIsRefused() throws Exception
  {
    String response = request("POST", "{\"srcHost\":\"h1\",\"srcLocation\":\"/u01/exp\",\"destHost\":\"h2\",\"destLocation\":\"/u02\",\"srcHostCreds\":\"NC1\"}");
    assertTrue(response.startsWith("400\n\"Error while performing admin operation.\\r\\nUnrecognized field \\\"srcHostCreds\\\""), response);
  }
}
