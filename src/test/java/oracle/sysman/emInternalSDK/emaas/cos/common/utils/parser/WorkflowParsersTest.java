package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.Test;

class WorkflowParsersTest
{
  private static JsonNode json(String text) throws Exception
  {
    return new ObjectMapper().readTree(text.replace('\'', '"'));
  }

  private static List<String> definitionErrors(String definition) throws Exception
  {
    return new WorkflowDefinitionParser(json(definition)).getParseErrors();
  }

  @Test
  void definitionErrorsAreReportedOnce() throws Exception
  {
    // errors found before the input, with input of the first format
    assertEquals(2, definitionErrors("{'reference':{'name':'r'},'options':[1],'input':{'workers':[{'name':'a'}]}}").size());
    // a worker name error of the named entries format
    assertEquals(1, definitionErrors("{'reference':{'name':'r'},'input':{'workers':{'a b':{}}}}").size());
  }

  @Test
  void fieldArraysNameIsTheValidatedText() throws Exception
  {
    assertEquals("5", new FieldArraysWorkflowInputParser(json("{'name':[5]}")).convertJsonToDataBagMaps().get(0).get("name"));
  }

  @Test
  void librarySubmissionErrorsAreReportedOnce() throws Exception
  {
    LibraryWorkflowSubmissionParser parser = new LibraryWorkflowSubmissionParser("{}", "t", new Date(), "u");
    parser.getParseErrors();
    assertEquals(2, parser.getParseErrors().size());
    // an action error, checked through isValid and then fetched
    parser = new LibraryWorkflowSubmissionParser("{\"name\":\"w\",\"reference\":{\"name\":\"r\"},\"action\":{}}", "t", new Date(), "u");
    assertEquals(1, parser.getParseErrors().size());
  }

  @Test
  void aNullWorkflowPropertyIsReportedAsAnError() throws Exception
  {
    String error = "property1 in workflowProperties cannot be null.";
    String props = ",'workflowProperties':{'property1':null}}";
    List<String> errors = new WorkflowSubmissionParser(("{'name':'w','workflow':{}" + props).replace('\'', '"')).getParseErrors();
    assertTrue(errors.contains(error), errors.toString());
    errors = new LibraryWorkflowSubmissionParser(("{'name':'w','reference':{'name':'r'}" + props).replace('\'', '"'), "t", new Date(), "u")
        .getParseErrors();
    assertTrue(errors.contains(error), errors.toString());
  }
}
