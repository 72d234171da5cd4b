package oracle.sysman.emo.adm.security.eus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

import oracle.sysman.db.adm.sec.common.OIDConnection;

import org.junit.jupiter.api.Test;

class EUSComponentTest
{
  private static final String REALM = "dc=example,dc=com";
  private static final EUSSubComponentType ADMINS = EUSConstants.EUS_DOMAIN_ADMIN_SUB_COMPONENT_TYPE;

  /** A directory holding the given entries (DN to attribute and values); any other entry has no attributes. */
  private static OIDConnection directory(Map<String, Map<String, String[]>> entries)
  {
    DirContext ctx = (DirContext) Proxy.newProxyInstance(DirContext.class.getClassLoader(),
        new Class[] { DirContext.class }, (proxy, method, args) -> {
          if (!method.getName().equals("getAttributes"))
            throw new UnsupportedOperationException(method.getName());
          BasicAttributes attrs = new BasicAttributes();
          Map<String, String[]> entry = entries.getOrDefault(String.valueOf(args[0]), Map.of());
          for (Map.Entry<String, String[]> e : entry.entrySet())
          {
            BasicAttribute a = new BasicAttribute(e.getKey());
            for (String v : e.getValue())
              a.add(v);
            attrs.put(a);
          }
          return attrs;
        });
    OIDConnection oid = new OIDConnection();
    oid.setDirContext(ctx);
    oid.setRealm(REALM);
    return oid;
  }

  private static Map admin(String dn)
  {
    Map m = new HashMap();
    m.put(Integer.valueOf(0), dn);
    m.put(Integer.valueOf(1), "user");
    m.put(Integer.valueOf(2), "false");
    return m;
  }

  private static EUSDomainComponent domain()
  {
    return new EUSDomainComponent(new EUSComponentType(3), directory(Map.of()), "sales");
  }

  @Test
  void removingAnAddedAdminKeepsTheCreatedOnes() throws Exception
  {
    EUSDomainComponent domain = domain();
    domain.createSubComponent(ADMINS, admin("cn=ann," + REALM));
    domain.createSubComponent(ADMINS, admin("cn=bob," + REALM));
    domain.addSubComponent(ADMINS, List.of(admin("cn=cid," + REALM)));

    domain.removeSubComponent(ADMINS, List.of(admin("cn=cid," + REALM)));

    assertEquals(2, domain.getCreatedSubComponents(ADMINS).size());
  }

  @Test
  void viewingACreatedAdminLeavesTheCreatedOnesNew() throws Exception
  {
    EUSDomainComponent domain = domain();
    domain.createSubComponent(ADMINS, admin("cn=ann," + REALM));
    domain.createSubComponent(ADMINS, admin("cn=bob," + REALM));

    domain.viewSubComponent(ADMINS, admin("cn=bob," + REALM));

    assertEquals("NEW", ((EUSSubComponent) domain.getCreatedSubComponents(ADMINS).get(0)).getStatus());
  }

  @Test
  void anAdminKeepsItsNameWhenSetWithoutProperties()
  {
    EUSDBAdminsSubComponent dbAdmin = new EUSDBAdminsSubComponent(null, "db1", new EUSComponentType(4),
        admin("cn=ann," + REALM), EUSConstants.EUS_DATABASE_ADMIN_SUB_COMPONENT_TYPE, null);
    dbAdmin.setProperties(null);
    assertEquals("cn=ann," + REALM, dbAdmin.getName());

    EUSDomainAdminsSubComponent domainAdmin = new EUSDomainAdminsSubComponent(null, "sales", new EUSComponentType(3),
        admin("cn=ann," + REALM), ADMINS, null);
    domainAdmin.setProperties(null);
    domainAdmin.setProperties(null);
    assertEquals("cn=ann," + REALM, domainAdmin.getName());
  }

  @Test
  void rollingBackARemovedAdminRecordsTheFailedAdd() throws Exception
  {
    EUSDomainComponent domain = domain();
    EUSSubComponent ann = domain.getSubComponentObject(ADMINS, admin("cn=ann," + REALM));
    Hashtable errors = new Hashtable();

    new EUSDomainComponentUtility(ADMINS, domain.getOIDConnection(), "sales", domain.getType(), domain)
        .rollback(List.of(ann), null, null, null, errors);

    assertTrue(errors.containsKey("cn=ann," + REALM), errors.toString());
  }

  @Test
  void aFailedCommitOfAUserReportsTheCommitErrorOverTheRollbackError() throws Exception
  {
    EUSUserComponent user = new EUSUserComponent(new EUSComponentType(1), directory(Map.of()), "cn=ann," + REALM);
    EUSSubComponentType roles = EUSConstants.EUS_ROLE_SUB_COMPONENT_TYPE;
    Map role = new HashMap();
    role.put(Integer.valueOf(0), "clerk");
    role.put(Integer.valueOf(1), "sales");
    role.put(Integer.valueOf(2), "DIRECT");
    user.removeSubComponent(roles, List.of(role));

    Hashtable errors = user.commit();

    assertTrue(String.valueOf(errors.get("clerk")).contains("revokeRole"), errors.toString());
  }

  @Test
  void equalGranteesAreOneInASet()
  {
    Set grantees = new HashSet();
    for (String dn : new String[] { "cn=Ann, o=Sales", "CN=ann,o=sales" })
    {
      Map m = new HashMap();
      m.put(Integer.valueOf(0), dn);
      m.put(Integer.valueOf(1), "USER");
      grantees.add(new EUSEnterpriseRoleGranteesSubComponent(null, "role1", new EUSComponentType(3), m,
          EUSConstants.EUS_ROLE_GRANTEES_SUB_COMPONENT_TYPE, null));
    }
    assertEquals(1, grantees.size());
  }

  @Test
  void equalRoleDatabasePairsAreOneInASet()
  {
    Set roles = new HashSet();
    for (String[] pair : new String[][] { { "dba", "DB1" }, { "DBA", "db1" } })
    {
      Map m = new HashMap();
      m.put(Integer.valueOf(0), pair[0]);
      m.put(Integer.valueOf(1), pair[1]);
      roles.add(new EUSEnterpriseRoleSDBRoleSubComponent(null, "role1", new EUSComponentType(3), m,
          EUSConstants.EUS_DB_GLOBAL_ROLES_SUB_COMPONENT_TYPE, null));
    }
    assertEquals(1, roles.size());
  }

  @Test
  void aPortEndingTheConnectStringIsRead()
  {
    EUSDomainAdminsSubComponent admin = new EUSDomainAdminsSubComponent(null, "sales", new EUSComponentType(3),
        admin("cn=ann," + REALM), ADMINS, null);
    assertEquals(1521, admin.getPort("(HOST=db1)(PORT=1521"));
  }

  @Test
  void theViewLinkEncodesTheComponentName()
  {
    List row = new ArrayList(List.of("R&D one", "", "", "", "", ""));
    EUSComponentsDataSource ds = new EUSComponentsDataSource(new EUSComponentType(3), Locale.US, List.of(row));
    ds.populate(null);
    assertTrue(String.valueOf(ds.selectValue(null, "VIEW_COMPONENT_URL")).endsWith("&COMPONENT_NAME=R%26D+one"));
  }

  @Test
  void aRealmAdminGroupWithoutMembersCountsNone() throws Exception
  {
    List keys = new ArrayList(EUSConstants.REALM_ADMIN_GROUP_AND_DN.keySet());
    Map<String, Map<String, String[]>> entries = new HashMap<>();
    entries.put(EUSConstants.REALM_ADMIN_GROUP_AND_DN.get(keys.get(0)) + REALM,
        Map.of("uniquemember", new String[] { "cn=ann," + REALM, "cn=bob," + REALM }));

    List rows = new EUSComponentsUtility(new EUSComponentType(5), directory(entries)).getRealmData(null);

    assertEquals("2", ((List) rows.get(0)).get(1));
    assertEquals("0", ((List) rows.get(1)).get(1));
  }

  @Test
  void aRealmAdminGroupWithoutDisplayNameIsFoundByItsDN()
  {
    List keys = new ArrayList(EUSConstants.REALM_ADMIN_GROUP_AND_DN.keySet());
    Map<String, Map<String, String[]>> entries = new HashMap<>();
    for (Object key : keys)
      entries.put(EUSConstants.REALM_ADMIN_GROUP_AND_DN.get(key) + REALM, Map.of("displayname", new String[] { "group " + key }));
    String second = EUSConstants.REALM_ADMIN_GROUP_AND_DN.get(keys.get(1)) + REALM;
    entries.put(second, Map.of());
    OIDConnection oid = directory(entries);
    EUSRealmComponent realm = new EUSRealmComponent(new EUSComponentType(5), oid, second);

    String dn = new EUSRealmAdminSubComponent(oid, second, new EUSComponentType(5), admin("cn=ann," + REALM),
        EUSConstants.EUS_REALM_GENERAL_SUB_COMPONENT_TYPE, realm).getRealmAdminGroupDN(realm);

    assertEquals(second, dn);
    assertEquals(second, new EUSRealmComponentUtility(EUSConstants.EUS_REALM_GENERAL_SUB_COMPONENT_TYPE, oid, second,
        new EUSComponentType(5), realm).getRealmAdminGroupDN());
  }
}
