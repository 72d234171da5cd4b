package oracle.sysman.emaas.cos.step.rest.executor.impl.aws;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;

import org.junit.jupiter.api.Test;

class AWSRestRequestBuilderTest
{
  @Test
  void theContentLengthOfANonAsciiBodyCountsItsUtf8Bytes() throws Exception
  {
    Map<String, String> columns = new HashMap<String, String>();
    columns.put("accessKey", "AKIDEXAMPLE");
    columns.put("secretKey", "secret");
    columns.put("region", "us-east-1");
    columns.put("serviceName", "sqs");
    RESTInvocation request = new RESTInvocation();
    request.setUri("https://sqs.us-east-1.example.com/queue");
    request.setMethod("POST");
    request.setBody("{\"name\":\"Müller\"}");

    Map<String, String> headers = new AWSRestRequestBuilder(request,
        new Credential(null, "AWSv4", "aws", null, columns)).buildAWSv4RequestHeaders();

    assertEquals("18", headers.get("content-length"));
  }
}
