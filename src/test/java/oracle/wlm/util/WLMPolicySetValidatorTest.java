package oracle.wlm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;
import java.util.Arrays;

import oracle.wlm.schemas.policyset.EntryPtSetType;
import oracle.wlm.schemas.policyset.ObjectFactory;
import oracle.wlm.schemas.policyset.PerfClassType;
import oracle.wlm.schemas.policyset.PerfPolicyType;
import oracle.wlm.schemas.policyset.SPDOverrideType;
import oracle.wlm.schemas.policyset.WLMPolicySet;
import oracle.wlm.schemas.wlmcommon.PerfObjectiveType;

import org.junit.jupiter.api.Test;

/** Checks of a policy set beyond its schema, and the classifier string built for the database. */
class WLMPolicySetValidatorTest
{
  private final ObjectFactory of = new ObjectFactory();
  private final WLMLoggerImpl logger = new WLMLoggerImpl("wlm.validator.test");
  private WLMPolicySet set;

  @Test
  void mixedCaseInSetEncodesAsInSet()
  {
    EntryPtSetType expr = of.createEntryPtSetType();
    expr.setParamName("USER");
    expr.setOperator("inSet");
    expr.getParamValue().add("a");
    assertEquals("P,W,1;USER:1:1:a,;|",
                 WLMPolicySetValidator.constructDbClassifier("P", "W", Arrays.asList(expr), logger));
  }

  @Test
  void objectiveForUnknownClassIsReported()
  {
    PerfPolicyType policy = policySet();
    PerfObjectiveType objective = new oracle.wlm.schemas.wlmcommon.ObjectFactory().createPerfObjectiveType();
    objective.setPcRef("pc2");
    policy.getPerfObjective().add(objective);
    assertThrows(WLMValidationException.class, () -> validate());
  }

  @Test
  void overrideOfUndefinedTierIsReported()
  {
    for (boolean db : new boolean[] { true, false })
    {
      PerfPolicyType policy = policySet();
      SPDOverrideType override = of.createSPDOverrideType();
      override.setSpRef("sp1");
      if (db)
        override.setDbTierRef("tier1");
      else
        override.setAsTierRef("tier1");
      override.setMinSizeDelta(BigInteger.ONE);
      override.setMaxSizeDelta(BigInteger.ONE);
      policy.getSPDOverride().add(override);
      assertThrows(WLMValidationException.class, () -> validate());
    }
  }

  @Test
  void missingOverrideMessageNamesTheOverridesPool()
  {
    assertEquals("PerfPolicy 'p' contains an SPOverride with spRef 'sp1' and CRSCluster 'tier1'"
                 + " that does not have a corresponding SPDirective's spRef 'sp1' in DBTier 'tier1'.",
                 WLMPolicySetValidator.getMessage("Missing_SPDOverride", "p", "sp1", "tier1",
                                                  "CRSCluster", "DBTier"));
  }

  /** A set with one class "pc1" and an empty policy "p", which is returned. */
  private PerfPolicyType policySet()
  {
    set = of.createWLMPolicySet();
    set.setSysStructure(of.createSysStructureType());
    PerfClassType pc = of.createPerfClassType();
    pc.setName("pc1");
    set.getPerfClass().add(pc);
    PerfPolicyType policy = of.createPerfPolicyType();
    policy.setName("p");
    set.getPerfPolicy().add(policy);
    return policy;
  }

  private void validate() throws WLMValidationException
  {
    new WLMPolicySetValidator().validatePolicySet(set, logger, WLMSchemaHelper.WLMSchemaType.POLICYSET);
  }
}
