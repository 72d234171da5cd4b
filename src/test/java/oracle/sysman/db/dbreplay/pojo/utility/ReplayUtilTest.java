/*
 * Tests ReplayUtil: it parses replay XML into a Replay, refuses documents that fail the schema,
 * and converts connection mappings and schedules against a replay trial. The trial, its task and
 * the task's workloads are java.lang.reflect.Proxy objects that answer getters from a map of
 * suppliers, so no database is needed. Capture names in the document are resolved to the ids of
 * the task's workloads, and an unknown name fails the conversion. It also tests the database user
 * checks on credential references.
 */
package oracle.sysman.db.dbreplay.pojo.utility;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayUtil.ReplayConversionException;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayUtil.ReplayValidationException;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMapping;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMappings;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMethod;
import oracle.sysman.db.dbreplay.pojo.xml.replay.Replay;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.Capture;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.StartMode;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;

import org.junit.jupiter.api.Test;

/** Reading a replay document (emcli input, exported replays) and turning it into a replay trial's settings. */
class ReplayUtilTest
{
  /**
   * The database credential is referenced by name only; the host credential by name and owner.
   */
  private static final String CRED = "<dbCredRef><credName>DBC</credName></dbCredRef>"
    + "<dbHostCredRef><credName>HC</credName><credOwner>SYSMAN</credOwner></dbHostCredRef>";

  /**
   * Wraps a body in the elements every replay document carries. The body is inserted after
   * captures, so the elements it adds take that position in the document.
   */
  private static String replay(String body)
  {
    return "<replay xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay/replay\"><taskName>task1</taskName><name>r1</name>"
      + "<targetName>db1</targetName><targetType>oracle_database</targetType><dbHostName>h1</dbHostName>" + CRED
      + "<directoryPath>/replay</directoryPath><captures><captureName>wkA</captureName><captureName>wkB</captureName></captures>"
      + body + "</replay>";
  }

  /**
   * Holds two mappings for wkA and one for wkB, and a schedule that names only wkB, with two run
   * instances.
   */
  private static final String REPLAY = replay(
    "<thinkTimeAutoCorrect>true</thinkTimeAutoCorrect>"
    + "<connectionMappings>"
    + "<connectionMapping><captureName>wkA</captureName><connectionMethod>SERVICE_NAME</connectionMethod><serviceName>svc</serviceName></connectionMapping>"
    + "<connectionMapping><captureName>wkB</captureName><connectionMethod>SEPARATE_DESCRIPTORS</connectionMethod><separateDescriptors>"
    + "<separateDescriptor><captureValue>c1</captureValue><replayValue>r1</replayValue></separateDescriptor>"
    + "<separateDescriptor><captureValue>c2</captureValue><replayValue>r2</replayValue></separateDescriptor>"
    + "</separateDescriptors></connectionMapping>"
    + "<connectionMapping><captureName>wkA</captureName><connectionMethod>SHARED_DESCRIPTOR</connectionMethod><sharedDescriptor>(DESCRIPTION=x)</sharedDescriptor></connectionMapping>"
    + "</connectionMappings>"
    + "<schedule><replayStart><mode>LATER</mode><epochTime>1700000000</epochTime></replayStart><captures>"
    + "<capture><name>wkB</name><scheduleInstances>"
    + "<scheduleInstance><offsetInSecs>0</offsetInSecs><scaleUpMultiplier>3</scaleUpMultiplier><queryOnly>false</queryOnly></scheduleInstance>"
    + "<scheduleInstance><offsetInSecs>600</offsetInSecs><scaleUpMultiplier>2</scaleUpMultiplier><queryOnly>true</queryOnly></scheduleInstance>"
    + "</scheduleInstances></capture></captures></schedule>");

  /** A replay trial of a task with workloads wkA (id 11), wkB (12) and wkC (13). */
  private static DbReplayTrialVORow trial(String hostCredRefGuid)
  {
    // Each pair is a workload id and name; the ids 11, 12 and 13 become the keys that the tests
    // expect.
    Object[][] workloads = { { 11, "wkA" }, { 12, "wkB" }, { 13, "wkC" } };
    // getDbReplayWorkloads builds a new iterator on each call, so every reader starts from the
    // first workload.
    DbReplayTaskVORow task = row(DbReplayTaskVORow.class, Map.of(
      "getName", () -> "task1",
      "getNumberOfWorkloads", () -> workloads.length,
      "getDbReplayWorkloads", () -> iterator(List.of(workloads).stream()
        .map(w -> row(DbReplayWorkloadVORow.class, Map.of("getId", () -> new Number(((Integer) w[0]).intValue()),
                                                           "getName", () -> w[1])))
        .collect(Collectors.toList()))));
    // hostCredRefGuid is the only varying value; every test here passes null.
    return row(DbReplayTrialVORow.class, Map.of("getDbReplayTask", () -> task, "getName", () -> "r1",
                                                "getReplayTargetName", () -> "db1",
                                                "getReplayTargetType", () -> "oracle_database",
                                                "getReplayHostCredRefGuid", () -> hostCredRefGuid));
  }

  /**
   * Any method without an entry returns null; for a method with a primitive return type, Proxy
   * turns that null into a NullPointerException.
   */
  private static <T> T row(Class<T> type, Map<String, java.util.function.Supplier<Object>> values)
  {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                                            (p, m, a) -> values.containsKey(m.getName()) ? values.get(m.getName()).get() : null));
  }

  /**
   * Answers only hasNext and next, both backed by one java Iterator, so each next call moves
   * through the list.
   */
  private static RowIterator iterator(List<?> rows)
  {
    Iterator<?> it = rows.iterator();
    return row(RowIterator.class, Map.of("hasNext", it::hasNext, "next", it::next));
  }

  private static Replay read(String xml) throws ReplayConversionException
  {
    return ReplayUtil.convertXmlStringToReplayObject(xml);
  }

  @Test
  void hostReadsAReplayDocument() throws Exception
  {
    // Parses through the Host's call runner, with the XML passed as a plain string argument.
    Object result = new Host(System.out).run("call", ReplayUtil.class.getName(), "convertXmlStringToReplayObject", REPLAY);
    Replay replay = assertInstanceOf(Replay.class, result);
    assertEquals("task1", replay.getTaskName());
    assertEquals(List.of("wkA", "wkB"), replay.getCaptureNames().getCaptureName());
    assertEquals("HC", replay.getDbHostCredRef().getCredName());
    assertEquals(3, replay.getConnectionMappings().getConnectionMapping().size());
    // epochTime is kept as a Long, exactly as written in the document.
    assertEquals(Long.valueOf(1700000000L), replay.getSchedule().getReplayStart().getEpochTime());
  }

  @Test
  void documentsOutsideTheSchemaOrWithADoctypeAreRefused()
  {
    // The bad cases are: a non-numeric minimumClients, a missing taskName, an unknown connection
    // method, a foreign namespace, a DOCTYPE with an external entity, and a document cut off
    // before its closing tag.
    String[] bad = {
      replay("<minimumClients>many</minimumClients>"),
      REPLAY.replace("<taskName>task1</taskName>", ""),
      REPLAY.replace("SERVICE_NAME", "TNS_ALIAS"),
      REPLAY.replace("http://xmlns.oracle.com/sysman/db/dbreplay/replay", "urn:other"),
      "<!DOCTYPE replay [<!ENTITY x SYSTEM \"file:///etc/passwd\">]>" + REPLAY.replace("<name>r1</name>", "<name>&x;</name>"),
      REPLAY.substring(0, REPLAY.length() - 3),
    };
    for (String xml : bad)
    {
      // The XML is given as the assertion message, so a failure shows which case passed.
      ReplayConversionException e = assertThrows(ReplayConversionException.class, () -> read(xml), xml);
      // Every refusal comes from the XML layer, wrapped in ReplayConversionException.
      assertInstanceOf(XMLUtil.XMLConversionException.class, e.getCause(), xml);
    }
    // A document with only the required elements is accepted.
    assertDoesNotThrow(() -> read(replay("")));
  }

  @Test
  void connectionMappingsAreKeyedByTheTasksWorkloads() throws Exception
  {
    ConnectionMappings mappings = ReplayUtil.convertToConnectionMappings(read(REPLAY).getConnectionMappings(), trial(null));

    // Only workloads with a mapping appear, in the order 11 then 12; wkC has none.
    assertEquals(List.of(new Number(11), new Number(12)), List.copyOf(mappings.getMappings().keySet()));
    // of two mappings for wkA the later one holds
    ConnectionMapping a = mappings.getMappings().get(new Number(11));
    assertEquals(ConnectionMethod.SHARED_DESCRIPTOR, a.getMethod());
    assertEquals("(DESCRIPTION=x)", a.getSharedDescriptor());
    ConnectionMapping b = mappings.getMappings().get(new Number(12));
    assertEquals(ConnectionMethod.SEPARATE_DESCRIPTORS, b.getMethod());
    // Separate descriptors keep their document order.
    assertEquals(List.of("c1>r1", "c2>r2"), b.getSeparateDescriptors().stream()
                 .map(d -> d.getCaptureValue() + ">" + d.getReplayValue()).collect(Collectors.toList()));

    // Only wkB's mapping is renamed to wkZ, a capture the task lacks; the error message must name
    // it.
    Replay unknown = read(REPLAY.replace("<captureName>wkB</captureName><connectionMethod>", "<captureName>wkZ</captureName><connectionMethod>"));
    ReplayConversionException e = assertThrows(ReplayConversionException.class,
                                               () -> ReplayUtil.convertToConnectionMappings(unknown.getConnectionMappings(), trial(null)));
    assertTrue(e.getMessage().contains("wkZ"), e.getMessage());
  }

  @Test
  void scheduleReplacesTheRunsOfTheNamedCapturesOnly() throws Exception
  {
    ReplaySchedule schedule = ReplayUtil.convertToReplaySchedule(read(REPLAY).getSchedule(), trial(null));

    assertEquals(StartMode.LATER, schedule.getReplayStart().getMode());
    assertEquals(Long.valueOf(1700000000L), schedule.getReplayStart().getEpochTime());
    // Each capture id maps to its runs written as offset x multiplier, plus q for query-only runs;
    // for example, 600x2q is offset 600, multiplier 2, query-only.
    Map<Long, String> runs = schedule.getCaptures().getCapture().stream().collect(Collectors.toMap(
      Capture::getId, c -> c.getScheduleInstances().getScheduleInstance().stream()
        .map(i -> i.getOffsetInSecs() + "x" + i.getScaleUpMultiplier() + (i.isQueryOnly() ? "q" : ""))
        .collect(Collectors.joining(","))));
    // wkA and wkC keep the default run: from the start, once, in full
    assertEquals(Map.of(11L, "0x1", 12L, "0x3,600x2q", 13L, "0x1"), runs);
    // The total is the sum of every run's scale-up multiplier: wkA 1 + wkB (3 + 2) + wkC 1 = 7.
    assertEquals(7, ReplayUtil.getTotalReplayClientsRequired(schedule));

    Replay immediate = read(REPLAY.replace("<mode>LATER</mode>", "<mode>IMMEDIATE</mode>"));
    ReplaySchedule now = ReplayUtil.convertToReplaySchedule(immediate.getSchedule(), trial(null));
    assertEquals(StartMode.IMMEDIATE, now.getReplayStart().getMode());
    // In IMMEDIATE mode the epoch time is dropped, even though the document still holds
    // 1700000000.
    assertNull(now.getReplayStart().getEpochTime());

    // A schedule for a capture the task lacks fails, as with connection mappings.
    Replay unknown = read(REPLAY.replace("<capture><name>wkB</name>", "<capture><name>wkZ</name>"));
    assertThrows(ReplayConversionException.class, () -> ReplayUtil.convertToReplaySchedule(unknown.getSchedule(), trial(null)));
  }

  @Test
  void replayTrialWithoutAHostCredentialIsNotConverted()
  {
    ReplayConversionException e = assertThrows(ReplayConversionException.class,
                                               () -> ReplayUtil.convertDbReplayTrialToReplayObject(trial(null)));
    // With no host credential reference the trial cannot be converted, and the credential error is
    // kept as the cause.
    assertInstanceOf(EMCredentialException.class, e.getCause());
  }

  @Test
  void databaseUserMustBeNamedAndNotSysUnlessAllowed() throws Exception
  {
    // SYS is refused in either case unless the last argument allows it.
    for (String user : new String[] { "SYS", "sys" })
    {
      EMCredentialReference ref = dbCredential(user);
      assertThrows(ReplayValidationException.class, () -> ReplayUtil.validateDbUserName(ref, "db1", "oracle_database", false));
      ReplayUtil.validateDbUserName(ref, "db1", "oracle_database", true);
    }
    // SYSTEM is accepted without that permission.
    ReplayUtil.validateDbUserName(dbCredential("SYSTEM"), "db1", "oracle_database", false);
    // A null or blank user name is refused even when SYS is allowed.
    for (String user : new String[] { null, " " })
      assertThrows(IllegalArgumentException.class,
                   () -> ReplayUtil.validateDbUserName(dbCredential(user), "db1", "oracle_database", true));
  }

  /** A named credential reference whose database credential has this user name. */
  private static EMCredentialReference dbCredential(String user)
  {
    // Answers only the DBUserName attribute; any other name, or a null user, gives null.
    EMCredential cred = new EMCredential()
    {
      @Override
      public char[] getAttributeValue(String name)
      {
        return "DBUserName".equals(name) && user != null ? user.toCharArray() : null;
      }
    };
    // A by-name reference that returns that credential directly.
    return new EMCredentialReferenceForCredName()
    {
      @Override
      public EMCredential getCredential()
      {
        return cred;
      }
    };
  }
}
