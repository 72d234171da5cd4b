package oracle.sysman.db.datasubsetdefs.applicationModule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.db.datasubsetdefs.graph.SubsetRule;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rule parameters of the user's subset definition HR_SMALL (example/db-change-subset-model.sql, with the rules of
 * example/subset-rule-params.sql naming loc_id and country, which have no value, and the parameter loc, which no rule
 * names).
 */
class SubsetModelUtilTest
{
  private static final String UTIL = SubsetModelUtil.class.getName();
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data",
                       "example/db-change-subset-list.sql,example/db-change-subset-model.sql,example/subset-rule-params.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @SuppressWarnings("unchecked")
  private List<Integer> rulesUsing(String param) throws Exception
  {
    List<SubsetRule> rules = (List<SubsetRule>) host.run("call", UTIL, "getAffectedRules", "1",
                                                         "53524331000000000000000000000000", "1", param);
    return rules.stream().map(SubsetRule::getRuleId).collect(Collectors.toList());
  }

  @Test
  void aParameterIsUsedOnlyByTheRulesNamingItWhole() throws Exception
  {
    assertEquals(List.of(), rulesUsing("loc"));
    assertEquals(List.of(3, 4), rulesUsing("loc_id"));
  }

  @Test
  void eachParameterWithoutValueIsListedOnce() throws Exception
  {
    assertEquals("'loc_id' 'country' ", host.run("call", UTIL, "getUnsubstitutedBindVariables", "1"));
  }

  @Test
  void anApplicationWithoutSchemaKeepsItsPartOfTheClause() throws Exception
  {
    assertEquals(" $APP(PAY).RUNS.ID > 0 AND HR.EMP.DEPTNO = 10",
                 host.run("call", UTIL, "getDetemplatizedWhereClause", "1", "53524331000000000000000000000000",
                          "Rows where  $APP(PAY).RUNS.ID > 0 AND $APP(HR).EMP.DEPTNO = 10"));
  }

  @Test
  void anApplicationRightAfterThePrefixIsMapped() throws Exception
  {
    assertEquals("HR.EMP.DEPTNO = 10",
                 host.run("call", UTIL, "getDetemplatizedWhereClause", "1", "53524331000000000000000000000000",
                          "Rows where $APP(HR).EMP.DEPTNO = 10"));
  }
}
