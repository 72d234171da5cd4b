package oracle.sysman.emo.adm.security.appctxt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.adm.sec.common.OIDConnection;

import org.junit.jupiter.api.Test;

/**
 * An application context of the directory and its attributes, values and users, as the pages edit them before a commit
 * (no directory here: a read finds nothing, a write fails).
 */
class OIDAppCtxtTest
{
  private static OIDAppCtxtBean context() throws Exception
  {
    OIDConnection connection = new OIDConnection();
    connection.setRealm("dc=example,dc=com");
    return new OIDAppCtxtBean("HR_APP", "OracleDefaultDomain", connection, Locale.US);
  }

  @Test
  void aUserSearchWithoutResultsGivesAnEmptyTable()
  {
    OIDAppCtxtAllUsersDS users = new OIDAppCtxtAllUsersDS(null, Locale.US);
    users.populate();
    assertEquals(0, users.getRowCount());
  }

  @Test
  void cancellingTheEditOfANewAttributeKeepsIt() throws Exception
  {
    OIDAppCtxtBean context = context();
    OIDAppCtxtAttributeBean dept = context.createAttribute("DEPT");
    context.modifyAttribute("DEPT", dept.getAttributeIndex());
    context.cancelModifyAttribute("DEPT", dept.getAttributeIndex());
    assertEquals("DEPT", ((OIDAppCtxtAttributeBean) context.getAttributes().get(0)).getAttributeName());
  }

  @Test
  void cancellingANewAttributeDropsIt() throws Exception
  {
    OIDAppCtxtBean context = context();
    OIDAppCtxtAttributeBean dept = context.createAttribute("DEPT");
    context.modifyAttribute("DEPT", dept.getAttributeIndex());
    OIDAppCtxtAttributeBean region = context.createAttribute("");
    context.cancelModifyAttribute("", region.getAttributeIndex());
    assertEquals(1, context.getAttributes().size());
  }

  @Test
  void deletingAContextWhoseAttributesCannotBeReadStops() throws Exception
  {
    assertNotNull(context().deleteAttributes());
  }

  @Test
  void aValuesUserCountLinkCarriesItsNamesEncoded() throws Exception
  {
    OIDAppCtxtAttributeBean attribute = context().createAttribute("DEPT");
    attribute.createAttributeValue("R&D");
    OIDAppCtxtAttributesDS attributes = new OIDAppCtxtAttributesDS(List.of(attribute), Locale.US);
    attributes.populate();
    String url = (String) ((Map) ((List) attributes.getDataAt(0, 3)).get(0)).get("VAL_NAME_USERS_COUNT_URL");
    assertTrue(url.endsWith("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME=DEPT&OID_APP_CTXT_SELECTED_ATTRIBUTE_VALUE_NAME=R%26D"), url);
  }

  @Test
  void aCommitNamesOnlyTheUsersThatFailed() throws Exception
  {
    OIDAppCtxtAttributeValueBean value =
      new OIDAppCtxtAttributeValueBean("SALES", 1, context().createAttribute("DEPT"), Locale.US);
    OIDAppCtxtAttributeValueUsersBean stored = new OIDAppCtxtAttributeValueUsersBean("jdoe", "cn=jdoe,cn=users", value, Locale.US);
    stored.setStatus("EXISTING");
    value.getDeletedAttributeValueUsers().add(stored);
    value.getDeletedAttributeValueUsers().add(new OIDAppCtxtAttributeValueUsersBean("asmith", "cn=asmith,cn=users", value, Locale.US));
    String error = value.commitAttributeValueUsers();
    assertTrue(error.startsWith("jdoe : ") && !error.contains("asmith"), error);
  }

  @Test
  void aCopyOfAValueKeepsItsLocale() throws Exception
  {
    OIDAppCtxtAttributeValueBean value =
      new OIDAppCtxtAttributeValueBean("SALES", 1, context().createAttribute("DEPT"), Locale.FRANCE);
    assertSame(Locale.FRANCE, value.cloneAttributeValueBean()._locale);
  }

  @Test
  void usersWithTheSameNameWrittenDifferentlyAreOneUser() throws Exception
  {
    OIDAppCtxtAttributeValueBean value =
      new OIDAppCtxtAttributeValueBean("SALES", 1, context().createAttribute("DEPT"), Locale.US);
    Set users = new HashSet();
    users.add(new OIDAppCtxtAttributeValueUsersBean("jdoe", "cn=jdoe, cn=users", value, Locale.US));
    users.add(new OIDAppCtxtAttributeValueUsersBean("jdoe", "CN=jdoe,cn=Users", value, Locale.US));
    assertEquals(1, users.size());
  }
}
