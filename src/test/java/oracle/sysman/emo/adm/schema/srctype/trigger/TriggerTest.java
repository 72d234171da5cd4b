package oracle.sysman.emo.adm.schema.srctype.trigger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import console.host.Host;

import org.junit.jupiter.api.Test;

class TriggerTest
{
  @Test
  void theTablesAndViewsOfTheOnSchemaAreListed() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      for (String method : new String[] {"getSchemaTables", "getSchemaViews"})
      {
        Vector<?> owners = (Vector<?>) host.run("bean", Trigger.class.getName(), method, "EMConnection=@repos", "onSchema=PUBLIC");
        assertFalse(owners.isEmpty(), method);
        assertEquals("PUBLIC", owners.get(0), method);
      }
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void aTableTriggerThatFiresOnAnotherEventIsChanged()
  {
    TriggerAttributes original = new TriggerAttributes();
    original.addEvent("INSERT");
    TriggerAttributes edited = (TriggerAttributes) original.clone();
    edited.removeAllEvents();
    edited.addEvent("DELETE");
    assertTrue(TriggerAttributes.diff(original, edited));
  }

  @Test
  void aClonedEventListKeepsTheEventTypes()
  {
    TriggerEventList events = new TriggerEventList();
    events.addColumn("LOGON", true);
    ((TriggerEvent) events.get(0)).m_eventType = Trigger.DATABASE;
    TriggerEventList copy = (TriggerEventList) events.clone();
    assertTrue(((TriggerEvent) events.get(0)).equals((TriggerEvent) copy.get(0)));
  }

  @Test
  void aTriggerRenamedButNotAppliedIsDroppedByItsExistingName()
  {
    Trigger trigger = new Trigger();
    for (TriggerAttributes attrs : new TriggerAttributes[] {(TriggerAttributes) trigger.getOriginalAttributes(), (TriggerAttributes) trigger.getCurrentAttributes()})
    {
      attrs.setSchemaName("HR");
      attrs.setObjectName("EMP_AUDIT");
    }
    ((TriggerAttributes) trigger.getCurrentAttributes()).setObjectName("EMP_AUDIT2");
    assertEquals("[DROP TRIGGER \"HR\".\"EMP_AUDIT\"]", ((TriggerSQLGenerator) trigger.getSQLGenerator()).getDropSQLs(trigger).toString());
  }
}
