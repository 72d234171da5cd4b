package oracle.sysman.db.provisioning.model.util;

import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;

import org.junit.jupiter.api.Test;

class PatchPlanParserUtilTest
{
  @Test
  void propertyNameThatOnlyContainsAnAllowedWordIsRefused()
  {
    assertThrows(PatchCLIException.class, () -> PatchPlanParserUtil.parse("name=plan1 owner_name=SYSMAN"));
  }

  @Test
  void nonNumericPatchIndexIsAPatchCLIException()
  {
    assertThrows(PatchCLIException.class,
                 () -> PatchPlanParserUtil.parsePatches(PatchPlanParserUtil.parse("patch.first.patch_id=31281355")));
  }
}
