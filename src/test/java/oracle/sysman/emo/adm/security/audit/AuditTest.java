package oracle.sysman.emo.adm.security.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;

import org.junit.jupiter.api.Test;

/** Audit settings: removing an object's audit options and checking the proxies of a privilege audit. */
class AuditTest
{
  @Test
  void removingOneObjectsAuditNamesTheObjectAsTheDictionaryHoldsIt() throws Exception
  {
    assertEquals("NOAUDIT SELECT ON \"HR\".\"Orders\"", noaudit("HR", "Orders"));
    assertEquals("NOAUDIT SELECT ON EMPLOYEES", noaudit(null, "EMPLOYEES"));

    // the audit page's delete, of the selected rows
    AdminObjectContext context = new AdminObjectContext();
    context.setContextAttribute("deleteObjectType", "objectType");
    context.setContextAttribute("deleteObjects", new Vector(List.of(new AuditItem("HR", "Orders", "SELECT", "TABLE"))));
    assertEquals(List.of("NOAUDIT SELECT ON \"HR\".\"Orders\""), List.of(AuditCommandHandler.getInstance().getDeleteSQLs(context)));
  }

  @Test
  void aPrivilegeAuditByProxiesChecksTheLastProxyToo()
  {
    AuditPrivilegeItem item = new AuditPrivilegeItem();
    item.setLocale(Locale.US);
    item.setDba(true);
    item.setUseUserProxy("byProxy");
    item.setByProxyName("APP_SERVER(SCOTT),APP_SERVER");
    Hashtable errors = new Hashtable();
    item.validate(errors);
    assertEquals("Invalid proxy name format, the correct format is Proxy(Client).", errors.get("byProxyName"));
  }

  private static String noaudit(String owner, String name) throws Exception
  {
    AdminObjectContext context = new AdminObjectContext();
    if (owner != null)
      context.setContextAttribute("auditOwner", owner);
    context.setContextAttribute("auditName", name);
    context.setContextAttribute("auditOptions", "SELECT");
    return AuditCommandHandler.getInstance().getDeleteSQL(context).trim();
  }
}
