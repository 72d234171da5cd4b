package oracle.sysman.emaas.cos.internal.model.library.resourcetypes.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Column;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceAttribute;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceMetadata;

import org.junit.jupiter.api.Test;

class WorkflowResourceTypeTest
{
  private static Column column(String name, String value, boolean carryForward)
  {
    Column column = new Column();
    column.setName(name);
    column.setValue(value);
    column.setIsUserVisible(true);
    column.setIsCarryForwardDuringUpdate(carryForward);
    return column;
  }

  private static ResourceMetadata metadata(Column... columns)
  {
    ResourceMetadata metadata = new ResourceMetadata();
    metadata.setColumnList(new ArrayList<>(Arrays.asList(columns)));
    return metadata;
  }

  @Test
  void aPayloadWithoutAPlanGivesAServiceError()
  {
    String payload = "{'name':'w','source':'s','version':'1.0','reference':{'name':'r','version':'1.0'}}".replace('\'', '"');
    ServiceException error = assertThrows(ServiceException.class, () -> new WorkflowResourceType().getPayloadSubType("w", "declaration", payload));
    assertTrue(error.getMessage().contains("does not have any declarations"), error.getMessage());
  }

  @Test
  void aStoredSourceReplacesTheLatestSourceOnce() throws Exception
  {
    ResourceAttribute source = new ResourceAttribute();
    source.setKey("source");
    source.setValue("old");
    Resource latest = new Resource();
    latest.setResourceAttributes(new ArrayList<>(Collections.singletonList(source)));

    List<ResourceAttribute> attributes = new WorkflowResourceType().parseResultsFromSimpleStorage(metadata(column("source", "new", true)), latest, 0, true, false);

    assertEquals(1, attributes.size());
    assertEquals("new", attributes.get(0).getValue());
  }

  @Test
  void theCarriedForwardSourceIsKeptWhenTheLastColumnIsNotCarriedForward() throws Exception
  {
    final ResourceMetadata workflowMetadata = metadata(column("source", null, true), column("entityType", null, false));
    WorkflowResourceType type = new WorkflowResourceType()
    {
      @Override
      public ResourceMetadata getResourceMetadata()
      {
        return workflowMetadata;
      }
    };
    Resource resource = new Resource();

    type.updateResourceWithCarryForwardColumns(resource, Collections.singletonList(column("source", "git", true)));

    assertEquals(1, resource.getResourceAttributes().size());
    assertEquals("git", resource.getResourceAttributes().get(0).getValue());
  }

  @Test
  void aDraftOfAWorkflowThatHasAVersionIsSaved() throws Exception
  {
    assertEquals("0", new WorkflowResourceType().parseResourceInput("w", "d", null, Collections.singletonMap("draftName", "d1"), null, null, 0, true, "1.0.0").getVersion());
  }
}
