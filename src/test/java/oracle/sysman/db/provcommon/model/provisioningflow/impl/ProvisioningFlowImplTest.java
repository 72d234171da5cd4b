package oracle.sysman.db.provcommon.model.provisioningflow.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;

import org.junit.jupiter.api.Test;

class ProvisioningFlowImplTest
{
  public static class Step extends ProvisioningState
  {
    public Step(String id, Locale locale) { super(id, locale); }
    public ProvisioningValidator getValidator() { return null; }
    public void saveStateData(ProvisioningRuntimeBean bean) { }
    public void loadData() { }
    public void loadDataFromProcedure(ProvisioningRuntimeBean bean) { }
  }

  private static ProvisioningStateMetadata step(final String id, final boolean skip)
  {
    return new ProvisioningStateMetadata() {
      public String getStateId() { return id; }
      public String getClassName() { return Step.class.getName(); }
      public boolean skipStep() { return skip; }
    };
  }

  @Test
  void nextPassesOverAStepTheMetadataSkipsWithoutAPool() throws Exception
  {
    final List<ProvisioningStateMetadata> steps = new ArrayList<ProvisioningStateMetadata>();
    steps.add(step("hosts", false));
    steps.add(step("software", true));
    steps.add(step("review", false));
    ProvisioningFlowMetadata flow = new ProvisioningFlowMetadata() {
      public String getFlowId() { return "deploy"; }
      public List<ProvisioningStateMetadata> getStateList() { return steps; }
    };
    assertEquals("review", new ProvisioningFlowImpl(flow, null, null, Locale.US).moveToNextState().getStateId());
  }
}
