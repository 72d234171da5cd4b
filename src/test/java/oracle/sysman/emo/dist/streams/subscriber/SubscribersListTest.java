package oracle.sysman.emo.dist.streams.subscriber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The subscribers of a non-persistent queue (sample: src/test/resources/streams-subscribers.sql):
 * rows the user adds below the listed ones, deletes and applies. The PL/SQL that adds or removes a
 * subscriber needs the real database, so it is taken as run, and as failed for the names given.
 */
class SubscribersListTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "src/test/resources/streams-subscribers.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  private EMConnection subscriberCallsFailingFor(String... names) throws SQLException
  {
    EMConnection repos = (EMConnection) host.repository();
    ClassLoader loader = getClass().getClassLoader();
    return (EMConnection) Proxy.newProxyInstance(loader, new Class<?>[] { EMConnection.class }, (p, m, a) -> {
      if ("prepareStatement".equals(m.getName()) && ((String) a[0]).startsWith("declare"))
      {
        String sql = (String) a[0];
        return Proxy.newProxyInstance(loader, new Class<?>[] { PreparedStatement.class }, (s, sm, sa) -> {
          if ("execute".equals(sm.getName()) && Arrays.stream(names).anyMatch(n -> sql.contains("('" + n + "'")))
            throw new SQLException("ORA-24034: application is already a subscriber for queue STRMADMIN.ORDERS_Q");
          return "execute".equals(sm.getName()) ? Boolean.FALSE : null;
        });
      }
      try
      {
        return m.invoke(repos, a);
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause();
      }
    });
  }

  private static SubscribersList listed(EMConnection conn) throws SQLException
  {
    SubscribersList list = new SubscribersList("ORDERS_Q", "ORDERS_QT", "STRMADMIN", "NON_PERSISTENT_QUEUE", "sales", "oracle_database", "false");
    list.populate(conn);
    return list;
  }

  private static void add(SubscribersList list, String name)
  {
    list.addARow();
    list.putNPDataAt(list.getLength() - 1, SubscribersList.SUBS_NAME_INDEX, name);
  }

  private static List<Object> names(SubscribersList list)
  {
    List<Object> names = new ArrayList<>();
    for (int i = 0; i < list.getLength(); i++)
      names.add(list.getDataAt(i, SubscribersList.SUBS_NAME_INDEX));
    return names;
  }

  @Test
  void aNewSubscriberBelowADeletedOneStaysNewAndEditable() throws Exception
  {
    EMConnection conn = subscriberCallsFailingFor();
    SubscribersList list = listed(conn);
    add(list, "APPLY_C");
    list.doDelete(conn, "APPLY_A", 0);

    assertEquals(Arrays.asList("APPLY_B", "APPLY_C"), names(list));
    list.getItem(1);
    assertEquals(Boolean.FALSE, list.selectValue(null, "IS_READ_ONLY"));
    assertEquals("/em/images/deleteicon_disabled.gif", list.selectValue(null, "DELETE_IMAGE"));
    list.getItem(0);
    assertEquals(Boolean.TRUE, list.selectValue(null, "IS_READ_ONLY"));
  }

  @Test
  void newSubscribersThatFailToAddAreTheRowsReplaced() throws Exception
  {
    EMConnection conn = subscriberCallsFailingFor("APPLY_D", "APPLY_E");
    SubscribersList list = listed(conn);
    add(list, "APPLY_C");
    add(list, "APPLY_D");
    add(list, "APPLY_E");

    Hashtable errors = list.applyChanges(conn);

    assertEquals(2, errors.size());
    assertTrue(errors.containsKey("APPLY_D") && errors.containsKey("APPLY_E"));
    assertEquals(Arrays.asList("APPLY_A", "APPLY_B", "APPLY_C", null, null), names(list));
  }

  @Test
  void aFailedListingOfAQueueOfRelease80LeavesTheConnectionAutoCommitting() throws Exception
  {
    EMConnection repos = (EMConnection) host.repository();
    SubscribersList list = new SubscribersList("ORDERS_Q", "ORDERS_QT", "STRMADMIN", "NORMAL_QUEUE", "sales", "oracle_database", "true");
    assertTrue(repos.getAutoCommit());

    assertThrows(SQLException.class, () -> list.populate(repos));
    assertTrue(repos.getAutoCommit());
  }
}
