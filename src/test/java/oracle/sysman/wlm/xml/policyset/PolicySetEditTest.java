package oracle.sysman.wlm.xml.policyset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.policyset.ObjectFactory;

import org.junit.jupiter.api.Test;

/** Edits of a policy set document: expressions, policies, clusters and directives. */
class PolicySetEditTest
{
  private final ObjectFactory of = new ObjectFactory();
  private final PolicySet ps = new PolicySet(of.createWLMPolicySet(), of, null);

  @Test
  void malformedExpressionLeavesNoEntry() throws Exception
  {
    Classifier c = new Classifier(of.createDBClassifierType(), of, null);
    assertThrows(WLMLibException.class, () -> c.addExpression("USER"));
    assertEquals(0, c.getAllExpressions().size());
  }

  @Test
  void deleteRemovesAdjacentExpressionsOfTheParameter() throws Exception
  {
    Classifier c = new Classifier(of.createDBClassifierType(), of, null);
    c.addExpression("USER INSET a");
    c.addExpression("USER NOTINSET b");
    c.deleteExpression("USER");
    assertEquals(0, c.getAllExpressions().size());
  }

  @Test
  void clonedPolicyHasOneObjectivePerClass() throws Exception
  {
    ps.addPerformanceClass("pc1");
    ps.addPerformanceClass("pc2");
    PerformancePolicy clone = ps.clonePerformancePolicy(ps.addPerformancePolicy("day"), "night");
    assertEquals(2, clone.getAllPerformanceObjectives().size());
  }

  @Test
  void unnamedClusterDoesNotBreakLookupOrDelete() throws Exception
  {
    SystemStructure ss = ps.addSystemStructure();
    ss.addCluster(ClusterType.CRSCluster).setName("crs1");
    ss.addCluster(ClusterType.CRSCluster);
    ss.deleteCluster(ss.getCluster(ClusterType.CRSCluster, "crs1"));
    assertEquals(1, ss.getAllClusters().size());
  }

  @Test
  void unnamedDirectiveGivesNotFound() throws Exception
  {
    Tier tier = ps.addDBTier();
    tier.addServerPoolDirective();
    assertThrows(WLMLibException.class, () -> tier.getServerPoolDirective("pool1"));
  }
}
