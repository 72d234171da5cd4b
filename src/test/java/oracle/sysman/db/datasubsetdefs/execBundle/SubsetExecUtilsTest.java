package oracle.sysman.db.datasubsetdefs.execBundle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

/**
 * A subset rule's where clause as the subset job runs it: applications ($APP(name).) mapped to the
 * target's schemas, rule parameters (:name) to their values.
 */
class SubsetExecUtilsTest
{
  private static HashMap<String, String> map(String... kv)
  {
    HashMap<String, String> m = new HashMap<>();
    for (int i = 0; i < kv.length; i += 2)
      m.put(kv[i], kv[i + 1]);
    return m;
  }

  @Test
  void applicationsAreMappedToSchemasAndUnknownOnesKept()
  {
    assertEquals(" HR_PROD.EMP.DEPT_ID = 10 AND $APP(PAY).RUNS.ID > 0",
                 SubsetExecUtils.remapSchemasInWhereClause("Rows where  $APP(HR).EMP.DEPT_ID = 10 AND $APP(PAY).RUNS.ID > 0",
                                                           map("HR", "HR_PROD"), null, true));
  }

  @Test
  void anApplicationRightAfterThePrefixIsMapped()
  {
    assertEquals("HR_PROD.EMP.DEPT_ID = 10",
                 SubsetExecUtils.remapSchemasInWhereClause("Rows where $APP(HR).EMP.DEPT_ID = 10", map("HR", "HR_PROD"), null, true));
  }

  @Test
  void aParameterValueWithADollarSignIsKeptWhole()
  {
    assertEquals("CURRENCY = 'US$'",
                 SubsetExecUtils.parseRuleParamsInWhereClause("CURRENCY = :CUR", map("CUR", "'US$'"), null, true, true));
  }

  @Test
  void parametersTakeTheirValuesOrStayForTheScriptToAsk()
  {
    HashMap<String, String> params = map("DEPT", "10");
    assertEquals("DEPT_ID = 10 AND MGR = &MGR",
                 SubsetExecUtils.parseRuleParamsInWhereClause("DEPT_ID = :DEPT AND MGR = :MGR", params, null, true, true));
    assertEquals("DEPT_ID = &DEPT AND MGR = &MGR",
                 SubsetExecUtils.parseRuleParamsInWhereClause("DEPT_ID = :DEPT AND MGR = :MGR", params, null, true, false));
    assertEquals("x = :P", SubsetExecUtils.parseRuleParamsInWhereClause("x = :P", null, null, true, true));
  }

  @Test
  void aTemplatizedClauseIsRemappedBeforeItsParametersAreFilled()
  {
    assertEquals(" HR_PROD.EMP.DEPT_ID = 20",
                 SubsetExecUtils.getDetemplatizedWhereClause("Rows where  $APP(HR).EMP.DEPT_ID = :DEPT", map("HR", "HR_PROD"),
                                                             map("DEPT", "20"), null, Boolean.TRUE));
  }
}
