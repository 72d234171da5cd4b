package oracle.sysman.has.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import oracle.sysman.has.resourceTypes.ResourceType;

import org.junit.jupiter.api.Test;

class ResourceTest
{
  @Test
  void cardinalityWithoutIndexesHasEmptySummariesAndNoUpSince()
  {
    Resource.CardinalityInfo ci = new Resource().getCardinalityInfo("1");
    assertEquals(0, ci.getSummary().getTotal());
    assertEquals(0, ci.getTargetSummary().getTotal());
    assertNull(ci.getUpSince());
  }

  @Test
  void indexWithoutTargetStatusCountsAsUnknown()
  {
    Resource.CardinalityInfo ci = new Resource().getCardinalityInfo("1");
    ci.addIndexInfo("0").setCurrentStatus(Resource.Status.ONLINE);
    assertEquals(Resource.Status.UNKNOWN, ci.getTargetStatus());
    assertEquals(1, ci.getTargetSummary().getUnknown());
  }

  @Test
  void failoverDelaySetOnANewResourceLeavesItsType()
  {
    ResourceType type = new ResourceType();
    type.setFailoverDelay("10");
    Resource res = new Resource(type);
    res.setFailoverDelay("20");
    assertEquals(10, type.getFailoverDelay().getValue().intValue());
  }
}
