package oracle.sysman.emo.adm.schema.sequence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.List;

import console.host.Host;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SequenceTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/adm-emo-schema.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostWritesTheDefinitionOfASequenceFromTheDictionary() throws Exception
  {
    Object sqls = host.run("bean", Sequence.class.getName(), "getDefinitionSQLs", "EMConnection=@repos",
                           "schemaName=SALES", "name=ORDER_SEQ");
    assertEquals(List.of("CREATE SEQUENCE \"SALES\".\"ORDER_SEQ\" CYCLE NOORDER CACHE 50 MAXVALUE 99999 MINVALUE 1 INCREMENT BY 10 "), sqls);
  }

  @Test
  void aNewSequenceSpellsOutEveryOptionAndItsStart()
  {
    Sequence seq = new Sequence();
    seq.setCreating(true);
    seq.setSchemaName("SALES");
    seq.setObjectName("refund_seq");
    seq.setInitial("500");
    seq.setInterval("-1");
    seq.setMinVal("1");
    seq.setUseUnlimitedMaxVal(true);
    seq.setUseCache(false);
    seq.setOrder(true);
    assertEquals("CREATE SEQUENCE \"SALES\".\"REFUND_SEQ\" NOCYCLE ORDER NOCACHE NOMAXVALUE MINVALUE 1 INCREMENT BY -1 START WITH 500 ",
                 seq.getSQLText().trim() + " ");
  }

  @Test
  void anEditAltersOnlyWhatChangedFromTheDictionary() throws Exception
  {
    Sequence seq = existing("ORDER_SEQ");
    seq.initialize();
    assertEquals("", seq.getSQLText().trim());

    seq.setInterval("5");
    seq.setCycle(false);
    seq.setCache(100);
    assertEquals("ALTER SEQUENCE \"SALES\".\"ORDER_SEQ\" NOCYCLE CACHE 100 INCREMENT BY 5 \n", seq.getSQLText());

    // A cache size changed under NOCACHE is not written.
    Sequence nocache = existing("INVOICE_SEQ");
    nocache.initialize();
    assertFalse(nocache.getUseCache());
    nocache.setCache(40);
    assertEquals("", nocache.getSQLText().trim());
  }

  @Test
  void validationNamesEachWrongField()
  {
    Sequence seq = new Sequence();
    seq.setCreating(true);
    seq.initCreating();
    seq.setSchemaName("SALES");
    seq.setMaxVal("12x");
    seq.setInterval("000");
    seq.setCache(-1);
    Hashtable errors = new Hashtable();
    seq.validate(errors);
    assertEquals("No name error.", errors.get("objectName"));
    assertEquals("Maxval not int error.", errors.get("maxVal"));
    assertEquals("Interval zero error.", errors.get("interval"));
    assertEquals("Cache neg error.", errors.get("cache"));
    assertFalse(errors.containsKey("minVal"));
    assertFalse(errors.containsKey("schemaName"));

    assertTrue(seq.isBigInteger("-5"));
    assertFalse(seq.isBigInteger("-"));
    assertFalse(seq.isReallyZero("-0"));
  }

  @Test
  void dropRemovesTheSequenceAndAnUnknownOneGivesTheDatabasesReason() throws Exception
  {
    host.run("bean", Sequence.class.getName(), "remove", "EMConnection=@repos", "schemaName=SALES", "name=INVOICE_SEQ");
    try (ResultSet rs = host.repository().createStatement().executeQuery(
           "SELECT COUNT(*) FROM SYS.DBA_SEQUENCES WHERE SEQUENCE_OWNER = 'SALES' AND SEQUENCE_NAME = 'INVOICE_SEQ'"))
    {
      rs.next();
      assertEquals(0, rs.getInt(1));
    }

    Exception e = org.junit.jupiter.api.Assertions.assertThrows(AdminObjectException.class,
      () -> host.run("bean", Sequence.class.getName(), "remove", "EMConnection=@repos", "schemaName=SALES", "name=NO_SUCH_SEQ"));
    assertTrue(e.getMessage().startsWith("Failed to remove the table: "), e.getMessage());
    assertTrue(e.getMessage().contains("NO_SUCH_SEQ"), e.getMessage());
  }

  @Test
  void aRefreshFromTheDictionaryClearsUnlimitedFlagsOfFiniteBounds() throws Exception
  {
    Sequence seq = existing("ORDER_SEQ");
    seq.setUseUnlimitedMinVal(true);
    seq.setUseUnlimitedMaxVal(true);
    DBSequenceInitializer.getInstance().initialize(seq.getCurrentAttributes(), (EMConnection) host.repository());
    assertFalse(seq.getUseUnlimitedMinVal());
    assertFalse(seq.getUseUnlimitedMaxVal());
  }

  @Test
  void generateDdlHandsBackTheLoadedSequence() throws Exception
  {
    AdminObjectContext context = new AdminObjectContext();
    context.setContextAttribute("sname", "SALES");
    context.setContextAttribute("oname", "ORDER_SEQ");
    context.setContextAttribute("otype", "SEQUENCE");
    Object seq = SequenceCommandHandler.getInstance().commandIssued("GENERATE_DDL", (EMConnection) host.repository(), context);
    assertEquals("99999", ((Sequence) seq).getMaxVal());
  }

  private Sequence existing(String name) throws Exception
  {
    Sequence seq = new Sequence();
    seq.setEMConnection((EMConnection) host.repository());
    seq.setSchemaName("SALES");
    seq.setName(name);
    return seq;
  }
}
