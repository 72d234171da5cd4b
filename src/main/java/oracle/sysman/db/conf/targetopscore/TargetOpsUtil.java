/*
 * Static helpers for target onboarding that read host, target, type and property rows from the
 * management repository and turn them into TargetOpsParameters objects, ManageableEntity groups
 * and associations, and lists of missing properties. Repository connections come from
 * EMSecurityContext through getConnection; some methods take the caller's connection and others
 * fetch their own. Each query method binds its placeholders in order, reads the first row (or
 * every row), and closes the statement and result set in a finally block.
 * constructTargetOpsInstance builds a new target from caller values, filling the agent URL and
 * time zone from the host's row, and getTarget rebuilds one from its stored row.
 * setMonitoringCredsForClusterDB can copy a cluster database's monitoring credentials from its
 * first instance.
 */
package oracle.sysman.db.conf.targetopscore;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class containing utility methods for target onboarding
 */
public class TargetOpsUtil
{
  /**
   * Shared logger; entry, exit and content tracing sit behind isFinerEnabled or isFinestEnabled
   * checks, so argument arrays and strings are built only when that level is on.
   */
  private static Logger m_log = Logger.getLogger(TargetOpsUtil.class);

  /**
   * Returns the connection supplied by the security context; a SQLException is logged as severe
   * and then rethrown unchanged, so callers still receive the original failure.
   */
  public static Connection getConnection() throws SQLException
  {
    Connection repConn = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      repConn = EMSecurityContext.getConnection();
    } catch (SQLException e)
    {
      m_log.severe("getReposConnection(): Failed to get connection.", e);
      throw e;
    }
    return repConn;
  }

  /**
   * Reads emd_url from the host-type row of mgmt_targets whose target_name equals host; only the
   * first row is read, and null is returned when the host has no row or the column is null.
   */
  public static String getEMDUrl(Connection conn, String host)
      throws SQLException
  {
    if (m_log.isFinerEnabled())
      m_log.entering(TargetOpsUtil.class.getName(), "getEMDUrl", new Object[]
      { conn, host });

    PreparedStatement stmt = null;
    ResultSet result = null;
    String emdURL = null;

    try
    {
      stmt = conn
          .prepareCall("select emd_url from mgmt_targets where target_name=? and target_type='host'");
      stmt.clearParameters();
      stmt.setString(1, host);
      result = stmt.executeQuery();
      if (result != null && result.next())
      {
        emdURL = result.getString(1);
      }

      if (m_log.isFinerEnabled())
        m_log.exiting(TargetOpsUtil.class.getName(), "getEMDUrl", new Object[]
        { emdURL });

      return emdURL;
    } finally
    {
      // Runs on both the return path and the exception path, so the statement and result set are
      // released even when the query fails.
      JDBCUtil.close(stmt, result);
    }
  }


  /**
   * Same lookup pattern as getEMDUrl but for timezone_region; constructTargetOpsInstance falls
   * back to the caller's offset when this returns null or a blank string.
   */
  public static String getTimeZoneRegion(Connection conn, String host)
      throws SQLException
  {
    if (m_log.isFinerEnabled())
      m_log.entering(TargetOpsUtil.class.getName(), "getTimeZoneRegion",
          new Object[]
          { conn, host });

    PreparedStatement stmt = null;
    ResultSet result = null;
    String tz = null;

    try
    {
      stmt = conn
          .prepareCall("select timezone_region from mgmt_targets where target_name=? and target_type='host'");
      stmt.clearParameters();
      stmt.setString(1, host);
      result = stmt.executeQuery();
      if (result != null && result.next())
      {
        tz = result.getString(1);
      }

      if (m_log.isFinerEnabled())
        m_log.exiting(TargetOpsUtil.class.getName(), "getTimeZoneRegion",
                      new Object[]
                      { tz });

      return tz;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Turns each NVPair into a ManageableEntity, putting the pair's value in the slot that setAssocs
   * fills with a target type and the pair's name in the name slot. A null or empty list leaves the
   * entity's groups untouched because setGroups is not called, and every element must be an NVPair
   * or the cast fails.
   */
  public static void setGroups(ManageableEntity me, List groups)
  {
    if (groups != null && groups.size() > 0)
    {
      ManageableEntity[] mes = new ManageableEntity[groups.size()];
      for (int i = 0; i < groups.size(); i++)
      {
        NVPair group = (NVPair)groups.get(i);
        mes[i] = new ManageableEntity(group.getValue(), group.getName());
      }
      me.setGroups(mes);
    }
  }


  /**
   * Builds property definitions for the newest type_meta_ver of the type: the subquery picks the
   * maximum version, so rows from older versions never appear. A null type returns an empty list
   * before any connection is fetched, and if a name repeats, the first row read is kept.
   */
  public static List<TargetProperty> getTargetPropertiesFromSchema(String targetType)
      throws SQLException
  {
    if (m_log.isFinerEnabled())
      m_log.entering(TargetOpsUtil.class.getName(),
                     "getTargetPropertiesFromSchema", new Object[]
          { targetType });

    List<TargetProperty> properties = new ArrayList<TargetProperty>();
    Set<String> addedProperties      = new HashSet<String>();


    if (targetType == null)
      return properties;

    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection repositoryConnection = getConnection();

    try
    {

      // A null connection from the security context yields an empty list instead of a failed
      // prepareCall.
      if (repositoryConnection == null)
        return new ArrayList<TargetProperty>();

      // FETCH MAX TARGET PROPERTY DEFINITION VERSION FOR THE TARGET_TYPE
      String sql = "SELECT property_name, property_display_name, " +
                   "property_display_nlsid, type_meta_ver, "
          + "required_flag, computed_flag, credential_flag "
          + "FROM mgmt_target_prop_defs " + "WHERE target_type=? " +
                   " and type_meta_ver = " + "(select max(type_meta_ver) from mgmt_target_prop_defs " +
                   "WHERE target_type=?)";

      stmt = repositoryConnection.prepareCall(sql);
      stmt.clearParameters();
      stmt.setString(1, targetType);
      stmt.setString(2, targetType);
      result = stmt.executeQuery();
      while (result != null && result.next())
      {
        String propertyName = result.getString(1);

        // For example, if two rows named "Port" arrive, the second is skipped, so its required,
        // computed and credential flags never replace those of the first.
        if (addedProperties.contains(propertyName))
          continue;

        addedProperties.add(propertyName);
        TargetProperty prop = new TargetProperty();
        prop.setPropertyName(propertyName);
        prop.setPropertyDisplayName(result.getString(2));

        // The flag columns are read with getBoolean, so a zero flag becomes false and a one
        // becomes true; checkMissingProperties filters on these three flags.
        prop.setRequired(result.getBoolean(5));
        prop.setComputed(result.getBoolean(6));
        prop.setCredential(result.getBoolean(7));

        properties.add(prop);
      }


      if (m_log.isFinerEnabled())
      {
        m_log.exiting(TargetOpsUtil.class.getName(),
                      "getTargetPropertiesFromSchema", new Object[]
          { properties });

        // The detailed listing skips credential properties, so only their count in the exit trace
        // reveals them.
        m_log.finer("Scehma Properties List (excluding credentials)");
        for (TargetProperty p : properties)
        {
          if (p == null || p.isCredential())
            continue;

          m_log.finer("Name = " + p.getPropertyName());
          m_log.finer("Type = " + p.getPropertyType());
          m_log.finer("isRequired = " + p.isRequired());
          m_log.finer("isComputed = " + p.isComputed());
          m_log.finer("isCredential = " + p.isCredential());
          m_log.finer("isReadOnly = " + p.isReadonly());
        }
      }
      return properties;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Returns type_relationship for the type, or 0 when the type has no row; getInt also gives 0 for
   * a SQL NULL value, so those two cases look the same to the caller. The result set is closed
   * before its statement.
   */
  public static int getTypeRelationship(Connection conn, String targetType)
          throws SQLException
  {
    if (m_log.isFinerEnabled())
      m_log.entering(TargetOpsUtil.class.getName(), "getTypeRelationship", new Object[] {conn, targetType});
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;

    int typeRelationship = 0;
    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement("SELECT type_relationship FROM mgmt_target_types t WHERE target_type = ?");
      stmt.clearParameters();
      stmt.setString(1, targetType);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        typeRelationship = rs.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    if (m_log.isFinerEnabled())
      m_log.exiting(TargetOpsUtil.class.getName(), "getTypeRelationship", new Object[] {typeRelationship});
    return typeRelationship;

  }

  /*
   * Purpose: Fetch entries from mgmt_type_properties which have is_cluster property set to 1. I.e; cluster or multi agent targets.
   */

  public static boolean checkMultiAgentTarget(Connection conn, String targetType)
      throws SQLException
  {
    // Only the existence of a matching row matters: one row with is_cluster equal to 1 for this
    // type makes the result true, and the selected column is never read. The catch rethrows
    // unchanged, and the finally block still closes both resources.
    if (m_log.isFinerEnabled())
      m_log.entering(TargetOpsUtil.class.getName(), "checkMultiAgentTarget",
          new Object[]
          { conn, targetType });

    PreparedStatement stmt = null;
    ResultSet result = null;
    boolean isMultiAgentTarget = false;

    try
    {
      stmt = conn
          .prepareStatement("select target_type from mgmt_type_properties where property_name = 'is_cluster' and property_value = 1 and target_type = ?");
      stmt.setString(1, targetType);
      result = stmt.executeQuery();

      if ((result != null) && (result.next()))
        isMultiAgentTarget = true;
    } catch (SQLException e)
    {
      throw e;
    } finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }

    if (m_log.isFinerEnabled())
      m_log.exiting(TargetOpsUtil.class.getName(), "checkMultiAgentTarget",
          new Object[]
          { isMultiAgentTarget });

    return isMultiAgentTarget;

  }

  /**
   * Looks up the emd_url of the exact name and type pair; iBind advances after each bind so
   * positions stay in step with the placeholder order. Null is returned when no row matches.
   */
  public static String getInstancesEmd(Connection conn, String targetName,
      String targetType) throws SQLException
  {
    if (m_log.isFinerEnabled())
      m_log.entering(TargetOpsUtil.class.getName(), "getInstancesEmd",
          new Object[]
          { conn, targetName, targetType });

    PreparedStatement stmt = null;
    ResultSet result = null;
    String emd_url = null;

    try
    {
      stmt = conn
          .prepareStatement("select emd_url, host_name from mgmt_targets where target_name=? and target_type=?");
      int iBind = 1;

      stmt.setString(iBind++, targetName);
      stmt.setString(iBind++, targetType);

      result = stmt.executeQuery();

      if ((result != null) && (result.next()))
        emd_url = result.getString(1);

    } catch (SQLException e)
    {
      throw e;
    } finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }

    if (m_log.isFinerEnabled())
      m_log.exiting(TargetOpsUtil.class.getName(), "getInstancesEmd",
          new Object[]
          { emd_url });

    return emd_url;
  }

  /**
   * Calls EMD_RAC.validate_cluster_databases and returns the elements of its array out parameter.
   * The binds must follow the procedure's order: properties array, instances array, host name,
   * integer out, integer-array out. Empty or null lists reach setArray as null because getArray
   * returns null for them.
   */
  public static Object[] validateClusterDB(List<NVPair> properties,
      List<NVPair> instances, String hostName) throws SQLException
  {
    if (m_log.isFinerEnabled())
      m_log.entering(TargetOpsUtil.class.getName(), "validateClusterDB",
          new Object[]
          { properties, instances, hostName });

    Connection conn = TargetOpsUtil.getConnection();

    OracleCallableStatement stmt = null;
    Object[] retCodes = null;

    try
    {

      String sql_stmt = "BEGIN EMD_RAC.validate_cluster_databases(?, ?, ?, ?, ?); END;";

      stmt = (OracleCallableStatement)conn.prepareCall(sql_stmt);
      stmt.clearParameters();

      int iBind = 1;

      // Both name/value lists are sent as SMP_EMD_NVPAIR_ARRAY rows of two strings built by
      // getArray, name first and value second.
      JDBCUtil.setArray(conn, stmt, iBind++, "SMP_EMD_NVPAIR_ARRAY",
          TargetOpsUtil.getArray(properties));

      JDBCUtil.setArray(conn, stmt, iBind++, "SMP_EMD_NVPAIR_ARRAY",
          TargetOpsUtil.getArray(instances));

      stmt.setString(iBind++, hostName);

      // Out parameters must be registered before execute; the array out needs its SQL type name so
      // the driver can return it as an ARRAY.
      stmt.registerOutParameter(iBind++, Types.INTEGER);
      stmt.registerOutParameter(iBind++, Types.ARRAY, "SMP_EMD_INTEGER_ARRAY");

      stmt.execute();

      stmt.getInt(4);

      // Reads the fifth bind, the integer-array out, and getArray copies the collection into a
      // Java array whose entries are logged one per line when tracing is on.
      ARRAY retCodeArray = (ARRAY)stmt.getARRAY(5);

      // Get the actual oracle array as an object array
      retCodes = (Object[])retCodeArray.getArray();

    } catch (SQLException e)
    {
      throw e;
    } finally
    {
      JDBCUtil.close(stmt);
    }

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(TargetOpsUtil.class.getName(), "validateClusterDB",
          new Object[]
          { retCodes });
      for (Object o : retCodes)
        m_log.finer("Return Code = " + o);
    }
    return retCodes;
  }

  /**
   * Converts pairs into an n-by-2 table for the array bind, for example [(a,1),(b,2)] becomes
   * {{"a","1"},{"b","2"}}. A null or empty list gives null rather than a zero-length table. The
   * runtime type is String[][], so only strings can be stored in it.
   */
  private static Object[][] getArray(List<NVPair> arrList)
  {

    if (arrList == null || arrList.size() <= 0)
      return (Object[][])null;

    Object[][] gmArray = new String[arrList.size()][2];

    for (int i = 0; i < arrList.size(); i++)
    {
      NVPair pair = (NVPair)arrList.get(i);
      gmArray[i][0] = pair.getName();
      gmArray[i][1] = pair.getValue();
    }

    return gmArray;
  }

  /**
   * Linear search returning the first pair whose name equals key ignoring case, so key "host"
   * matches a pair named "HOST"; null entries are skipped and null is returned when nothing
   * matches. The list itself must not be null.
   */
  public static NVPair getPair(List al, String key)
  {

    for (int i = 0; i < al.size(); i++)
    {
      NVPair p = (NVPair)al.get(i);
      if (p != null && p.getName().equalsIgnoreCase(key))
        return p;
    }
    return null;
  }

  /**
   * Rebuilds the entity's whole association list from three inputs and replaces whatever it held
   * before. Members and associated instances make the entity the source; memberships make it the
   * destination. Null or empty vectors add nothing, so all three empty leaves the entity with a
   * zero-length association array.
   */
  public static void setAssocs(ManageableEntity me,
                               Vector<TargetAssociation> members,
                               Vector<TargetAssociation> memberships,
                               Vector<TargetAssociation> assocTargetInsts) throws SQLException
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(TargetOpsUtil.class.getName(), "setAssocs", new Object[] { me,
          members, memberships, assocTargetInsts });

      m_log.finer("Manageable Entity Name = " + (me != null ? me.getName() : "null"));
      m_log.finer("Manageable Entity Type = " + (me != null ?me.getType() : "null"));

      m_log.finer("Members Contents");
      if (members != null && members.size() > 0)
      {
        for (TargetAssociation t : members)
        {
          m_log.finer("Target Name = " + t.getTgtName());
          m_log.finer("Target Type = " + t.getTgtType());
          m_log.finer("Association = " + t.getAssociation());
        }
      }

      m_log.finer("Memberships Contents");
      if (memberships != null && memberships.size() > 0)
      {
        for (TargetAssociation t : memberships)
        {
          m_log.finer("Target Name = " + t.getTgtName());
          m_log.finer("Target Type = " + t.getTgtType());
          m_log.finer("Association = " + t.getAssociation());
        }
      }

      m_log.finer("Assoc Target Instances Contents");
      if (assocTargetInsts != null && assocTargetInsts.size() > 0)
      {
        for (TargetAssociation t : assocTargetInsts)
        {
          m_log.finer("Target Name = " + t.getTgtName());
          m_log.finer("Target Type = " + t.getTgtType());
          m_log.finer("Association = " + t.getAssociation());
        }
      }
    }

    ArrayList<AssocInstance> assocs = new ArrayList<AssocInstance>();

    // set cluster contains associations
    if (members != null && members.size() > 0)
    {
      for (int i = 0; i < members.size(); i++)
      {
        TargetAssociation mb = (TargetAssociation)members.get(i);
        AssocInstance assoc = new AssocInstance();

        // A blank association such as "  " trims to length zero, so the member gets the default
        // type "cluster_contains".
        if (mb.getAssociation() != null &&
            mb.getAssociation().trim().length() > 0)
          assoc.setAssocType(mb.getAssociation());
        else
          assoc.setAssocType("cluster_contains");

        // set source manageable entity
        assoc.setSource(me);
        // set destination manageable entity
        assoc.setDestination(new ManageableEntity(mb.getTgtType(),
                                                  mb.getTgtName()));
        // add associations to list
        assocs.add(assoc);
      }
    }


    // set cluster member of associations
    if (memberships != null && memberships.size() > 0)
    {
      for (int i = 0; i < memberships.size(); i++)
      {
        TargetAssociation ct = (TargetAssociation)memberships.get(i);

        // skip the parent composite
        if (ct.getTgtType().equalsIgnoreCase("composite"))
          continue;

        AssocInstance assoc = new AssocInstance();

        // set source manageable entity
        assoc.setSource(new ManageableEntity(ct.getTgtType(), ct.getTgtName()));
        // set association type
        assoc.setAssocType(ct.getAssociation());
        // set destination manageable entity
        assoc.setDestination(me);
        // add associations to list
        assocs.add(assoc);
      }
    }

    // set association target instances
    if (assocTargetInsts != null && assocTargetInsts.size() > 0)
    {
      for (int i = 0; i < assocTargetInsts.size(); i++)
      {
        TargetAssociation ati = (TargetAssociation)assocTargetInsts.get(i);
        AssocInstance assoc = new AssocInstance();

        // Unlike members, a blank association here is not replaced, so the AssocInstance keeps
        // whatever type it starts with.
        if (ati.getAssociation() != null &&
            ati.getAssociation().trim().length() > 0)
          assoc.setAssocType(ati.getAssociation());

        // set source manageable entity
        assoc.setSource(me);
        // set destination manageable entity
        assoc.setDestination(new ManageableEntity(ati.getTgtType(),
                                                  ati.getTgtName()));
        // add associations to list
        assocs.add(assoc);
      }
    }

    // Passing a zero-length typed array makes toArray return an AssocInstance array sized to the
    // list.
    me.setAssociations((AssocInstance[])assocs.toArray(new AssocInstance[0]));

    if (m_log.isFinerEnabled())
      m_log.exiting(TargetOpsUtil.class.getName(), "setAssocs", new Object[] {me.getAssociations()});
  }

  public static String getHostName(String url)
  {
    if (m_log.isFinerEnabled())
      m_log.entering(TargetOpsUtil.class.getName(), "getHostName", new Object[] {url});

    String hostName = null;
    URL    emdURL   = null;
    //get hostname part
    if (url == null)
      return null;

    try
    {
      emdURL = new URL(url);
      hostName = emdURL.getHost();
    } catch (MalformedURLException e)
    {
      // Try appending "http" to the url reference ...
      m_log.severe("getHostName MalformedURLException. Trying with appended http", e);
      try
      {
        String newUrl = "http://" + url;
        emdURL = new URL(newUrl);
        hostName = emdURL.getHost();
      } catch (MalformedURLException me)
      {
        m_log.severe("getHostName MalformedURLException", me);
        hostName = null;
      }
    }

    if (m_log.isFinerEnabled())
      m_log.exiting(TargetOpsUtil.class.getName(), "getHostName", new Object[] {hostName});
    return hostName;
  }

  /**
   * Builds a TargetOpsParameters from the target's mgmt_targets row and its stored properties. If
   * no row matches, the object is still built from the name and type with host, display name,
   * agent URL, time zone and type display name left null.
   */
  private static TargetOpsParameters getTargetParameters(Connection conn,
      String targetName, String targetType) throws SQLException
  {
    if (m_log.isFinerEnabled())
      m_log.entering(TargetOpsUtil.class.getName(), "getTargetParameters",
          new Object[]
          { conn, targetName, targetType });

    PreparedStatement stmt = null;
    ResultSet result = null;
    String emd_url = null;
    String host_name = null;
    String display_name = null;
    String timezone_region = null;
    String type_meta_ver = null;
    String type_display_name = null;
    TargetOpsParameters target = null;
    // Properties are read first through their own statement, which getTargetProperties closes
    // before this method prepares its own.
    List<NVPair> props = TargetOpsUtil.getTargetProperties(conn, targetName,
        targetType);

    try
    {
      stmt = conn
          .prepareStatement("select host_name, emd_url, display_name, timezone_region, type_meta_ver, type_display_name from mgmt_targets where target_name=? and target_type=?");
      int iBind = 1;

      stmt.setString(iBind++, targetName);
      stmt.setString(iBind++, targetType);

      result = stmt.executeQuery();

      if ((result != null) && (result.next()))
      {
        host_name = result.getString(1);
        emd_url = result.getString(2);
        display_name = result.getString(3);
        timezone_region = result.getString(4);
        type_meta_ver = result.getString(5);
        type_display_name = result.getString(6);
      }

      target = new TargetOpsParameters(targetName, targetType, display_name,
          host_name);
      target.setTz_region(timezone_region);
      target.setAgent_url(emd_url);
      target.setType_display_name(type_display_name);

      // The property list is attached as returned, possibly empty, so the tracing loop below can
      // iterate it.
      target.setProps(props);
    } catch (SQLException e)
    {
      m_log.severe("getTargetParameters SQLException", e);
      throw e;
    } finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(TargetOpsUtil.class.getName(), "getTargetParameters", new Object[] {target});
      m_log.finer("Target Contents");
      if (target != null)
      {
        m_log.finer("Name = " + target.getName());
        m_log.finer("Type = " + target.getType());
        m_log.finer("Host = " + target.getHost());
        m_log.finer("Display Name = " + target.getDisplay_name());
        m_log.finer("Agent URL = " + target.getAgent_url());
        m_log.finer("TimeZone Offset = " + target.getTz_region());
        m_log.finer("Monitor Mode = " + target.getMonitor_mode());
        m_log.finer("Time out = " + target.getTimeout());
        m_log.finer("Force = " + target.isForce());
        m_log.finer("Properties List = " + target.getProps());
        for (NVPair pair : target.getProps())
          m_log.finer("Property Key = " + pair.getName() + " Property Value = " + pair.getValue());
      }
    }
    return target;
  }

  /**
   * Reads every stored name/value property of the target whose guid the subquery resolves from
   * name and type. Rows with a null name or value are dropped, and an unknown target gives an
   * empty list. The subquery may yield at most one guid; more make the query fail with a
   * SQLException that is rethrown.
   */
  private static List<NVPair> getTargetProperties(Connection conn,
      String targetName, String targetType) throws SQLException
  {
    if (m_log.isFinerEnabled())
      m_log.entering(TargetOpsUtil.class.getName(), "getTargetProperties",
          new Object[]
          { conn, targetName, targetType });

    PreparedStatement stmt = null;
    ResultSet result = null;
    String property_name = null;
    String property_value = null;

    List<NVPair> propertyList = new ArrayList<NVPair>();
    try
    {
      stmt = conn
          .prepareStatement("select property_name, property_value from mgmt_target_properties where target_guid=(select target_guid from mgmt_targets where target_name=? and target_type=?)");
      int iBind = 1;

      stmt.setString(iBind++, targetName);
      stmt.setString(iBind++, targetType);

      result = stmt.executeQuery();

      while ((result != null) && (result.next()))
      {
        property_name = result.getString(1);
        property_value = result.getString(2);
        if (property_name != null && property_value != null)
          propertyList.add(new NVPair(property_name, property_value));
      }
    } catch (SQLException e)
    {
      throw e;
    } finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(TargetOpsUtil.class.getName(), "getTargetProperties",
                    new Object[] { propertyList });
      for (NVPair pair : propertyList)
        m_log.finer("Property Key = " + pair.getName() + " Property Value = " + pair.getValue());
    }
    return propertyList;
  }

  /**
   * Rejects a null or empty name or type with NoSuchTargetException, then reads the target with a
   * connection from getConnection. A name and type with no repository row still return an object,
   * with null host, URL and display fields.
   */
  public static TargetOpsParameters getTarget(String targetName,
      String targetType) throws NoSuchTargetException, SQLException
  {
    if (m_log.isFinerEnabled())
      m_log.entering(TargetOpsUtil.class.getName(), "getTarget", new Object[]
          { targetName, targetType });

    if (targetType == null || targetType.length() == 0 || targetName == null
        || targetName.length() == 0)
      throw new NoSuchTargetException();

    TargetOpsParameters target = TargetOpsUtil.getTargetParameters(TargetOpsUtil.getConnection(),
        targetName, targetType);

    if (m_log.isFinerEnabled())
      m_log.exiting(TargetOpsUtil.class.getName(), "getTarget", new Object[] {target});

    return target;
  }

  /**
   * Returns the names of schema properties that are required, not computed and not credentials,
   * that do not start with "orcl_" and are not one of six core names, and that are missing from
   * the supplied pairs. Matching is exact and case-sensitive. For example, schema "MachineName"
   * and "Port" with a supplied ("Port","1521") give ["MachineName"], while a supplied "port" would
   * leave both missing.
   */
  public static List<String> checkMissingProperties(List<NVPair> properties, String targetType)
      throws SQLException
  {
    if (m_log.isFinerEnabled())
      m_log.entering(TargetOpsUtil.class.getName(), "checkMissingProperties", new Object[] {properties});

    List<String> missingProps = new ArrayList<String>();
    try
    {
      List<TargetProperty> schemaProperties = TargetOpsUtil.getTargetPropertiesFromSchema(targetType);
      if (schemaProperties == null)
        return missingProps;


      if (m_log.isFinestEnabled())
          m_log.finest("Properties found");

      for (TargetProperty property : schemaProperties)
      {
        if (m_log.isFinestEnabled())
        {
          m_log.finest("Property Name = " + property.getPropertyName());
          m_log.finest("Property Type = " + property.getPropertyType());
          m_log.finest("Property DisplayName = " + property.getPropertyDisplayName());
          m_log.finest("Property Display NLSId = " + property.getPropertyDisplayNLSId());
          m_log.finest("Property Required Flag = " + property.isRequired());
          m_log.finest("Property ReadOnly Flag = " + property.isReadonly());
          m_log.finest("Property Credential Flag = " + property.isCredential());
          m_log.finest("Property Computed Flag = " + property.isComputed());
        }

        // Optional, computed and credential properties are never reported, whatever the caller
        // supplies.
        if (!property.isRequired() || property.isComputed() || property.isCredential())
          continue;

        // skip orcl driven properties
        if ((property.getPropertyName() != null) && property.getPropertyName().startsWith("orcl_"))
          continue;

        // skip out required properties since they are inserted explicitly

        String propName = property.getPropertyName();
        if (propName.equals("TYPE") ||
            propName.equals("NAME") ||
            propName.equals("VERSION") ||
            propName.equals("GUID") ||
            propName.equals("TYPE_DISPLAY_NAME") ||
            propName.equals("DISPLAY_NAME"))
          continue;

        // The inner loop keeps scanning after a match; a second pair with the same name does not
        // change the result, and properties must not be null once any schema property reaches this
        // loop.
        boolean propertyFound = false;
        // match against user provided properties
        for (NVPair pair : properties)
        {
          if (m_log.isFinestEnabled())
            m_log.finest("Passed Property Name = " + pair.getName() + " Passed Property Value = " + pair.getValue());

          if (propName != null && propName.equals(pair.getName()))
          {
            propertyFound = true;
          }
        }

        // property not found in user provided list of properties
        if (!propertyFound)
          missingProps.add(propName);
      }

      if (m_log.isFinerEnabled())
      {
        m_log.exiting(TargetOpsUtil.class.getName(), "checkMissingProperties", new Object[] {missingProps});
        if (missingProps != null && missingProps.size() > 0)
        {
          // Missing names are written at severe level, but only inside the FINER check, so they
          // appear only when tracing is on.
          m_log.severe("Missing Properties ");
          for (String s : missingProps)
            m_log.severe(s);
        }
      }

      return missingProps;
    }
    catch (SQLException e)
    {
      m_log.severe("SQLException caught in checkMissingProperties = ", e);
      throw e;
    }
  }


  /**
   * Builds a new target description from caller values and fills gaps from the host's repository
   * row. An empty or null name becomes the type followed by a random number from 0 to
   * Integer.MAX_VALUE - 1, for example "oracle_database48213". Null or empty lists are not set, so
   * the object keeps its own defaults for them.
   */
  public static TargetOpsParameters constructTargetOpsInstance(String tName,
      String tType, String hostName, String displayName, String agentUrl,
      String tzOffset, int monitorMode, int timeOut, boolean force,
      List<NVPair> props, List<NVPair>groups, List<NVPair>creds,
      List<NVPair> instances ) throws SQLException
  {
    if (m_log.isFinerEnabled())
      m_log.entering(TargetOpsUtil.class.getName(), "constructTargetOpsInstance",
          new Object[] {tName, tType, hostName, displayName, agentUrl, tzOffset,
                        monitorMode, timeOut, force, props, groups, instances});

    if (m_log.isFinestEnabled())
    {
      m_log.finest("Name = " + tName);
      m_log.finest("Type = " + tType);
      m_log.finest("Host = " + hostName);
      m_log.finest("Display Name = " + displayName);
      m_log.finest("Agent URL = " + agentUrl);
      m_log.finest("TimeZone Offset = " + tzOffset);
      m_log.finest("Monitor Mode = " + monitorMode);
      m_log.finest("Time out = " + timeOut);
      m_log.finest("Force = " + force);

      m_log.finest("Properties List = " + props);
      if (props != null && props.size() > 0)
      {
        for (NVPair pair : props)
        {
          m_log.finest("Key = " + pair.getName() + " Value = " + pair.getValue());
        }
      }

      m_log.finest("Credential List = " + creds);
      if (creds != null && creds.size() > 0)
      {
        for (NVPair pair : creds)
        {
          // Credential pairs whose name contains "password" in any letter case are left out of the
          // trace; all others are logged with their values.
          if (pair.getName() != null && !pair.getName().toLowerCase().contains("password"))
            m_log.finest("Key = " + pair.getName() + " Value = " + pair.getValue());
        }
      }

      m_log.finest("Groups List = " + groups);
      if (groups != null && groups.size() > 0)
      {
        for (NVPair pair : groups)
          m_log.finest("Key = " + pair.getName() + " Value = " + pair.getValue());
      }

      m_log.finest("Instances List = " + instances);
      if (instances != null && instances.size() > 0)
      {
        for (NVPair pair : instances)
          m_log.finest("Key = " + pair.getName() + " Value = " + pair.getValue());
      }
    }

    // Fetched before the lookups because getEMDUrl and getTimeZoneRegion both need a connection.
    Connection conn = TargetOpsUtil.getConnection();

    // if target name is null or not set use type+random number as target name
    if (tName == null || tName.equals(""))
      tName = tType + new Random().nextInt(Integer.MAX_VALUE);

    TargetOpsParameters targetOpsInstance = new TargetOpsParameters(tName,
        tType, displayName,hostName);

    // user set properties
    targetOpsInstance.setMonitor_mode(monitorMode);
    targetOpsInstance.setTimeout(timeOut);
    targetOpsInstance.setForce(force);

    // Only a null agentUrl triggers the repository lookup; an empty string is kept as given, and
    // the lookup itself gives null for an unknown host.
    if (agentUrl != null)
      targetOpsInstance.setAgent_url(agentUrl);
    else
      targetOpsInstance.setAgent_url(TargetOpsUtil.getEMDUrl(conn, hostName));

    // The repository region always wins: tzOffset is used only when the host has no row or its
    // region is null or blank, and the lookup runs even when tzOffset is supplied.
    String tzr = TargetOpsUtil.getTimeZoneRegion(conn, hostName);
    if (tzr != null && tzr.trim().length() > 0)
      targetOpsInstance.setTz_region(tzr);
    else
      targetOpsInstance.setTz_region(tzOffset);

    if (props != null && props.size() > 0)
      targetOpsInstance.setProps(props);

    if (creds != null && creds.size() > 0)
      targetOpsInstance.setCreds(creds);

    if (instances != null && instances.size() > 0)
      targetOpsInstance.setInstances(instances);

    if (groups != null && groups.size() > 0)
    {
      targetOpsInstance.setGroups(groups);
      for (NVPair group : groups)
      {
        // Each group is also recorded as a membership with a null association type, passing the
        // pair's name and value in that order.
        targetOpsInstance.addMembership(new TargetAssociation(group.getName(),
            group.getValue(), null));
      }
    }

    if (m_log.isFinerEnabled())
      m_log.exiting(TargetOpsUtil.class.getName(),
          "constructTargetOpsInstance", new Object[] {targetOpsInstance});

    return targetOpsInstance;
  }

  /*
   * Set monitoring credentials for outer target (cluster database) from the inner target databases (rac instances)
   */
  public static int setMonitoringCredsForClusterDB(TargetOpsParameters target,
      List<NVPair> credentials, List<NVPair> instances) throws SQLException,
      TargetValidationException
  {

    // Fills a cluster database's credentials from its first instance when the caller supplies
    // none. The instance's "DBCredsMonitoring" monitoring credential becomes UserName, password
    // and, if present, Role pairs on the target. Supplied credentials are left as they are and not
    // set on the target here, and a missing instance credential changes nothing; every normal path
    // returns 0. When credentials are empty, instances must not be null because its size is read.
    if (m_log.isFinerEnabled())
      m_log.entering(TargetOpsUtil.class.getName(),
          "setMonitoringCredsForClusterDB", new Object[] { target, instances });

    if (m_log.isFinestEnabled())
    {
      m_log.finest("Name = " + target.getName());
      m_log.finest("Type = " + target.getType());
      m_log.finest("Credential List = " + credentials);
      if (credentials != null)
      for (NVPair pair : credentials)
      {
        if (pair.getName() != null
            && !pair.getName().toLowerCase().contains("password"))
          m_log.finest("Key = " + pair.getName() + " Value = "
              + pair.getValue());
      }
      m_log.finest("Instances List = " + instances);
      for (NVPair pair : instances)
        m_log.finest("Key = " + pair.getName() + " Value = " + pair.getValue());
    }

    EMCredentialService credservice = EMSecurityContext.getCredentialService();
    EMCredential creds = null;
    String userName = null;
    String password = null;
    char[] ch = null;
    String role = null;
    TargetOpsUtil.getConnection();

    List<NVPair> nvCreds = new ArrayList<NVPair>();

    try
    {
      // fetch monitoring credentials from the first instance
      if ((credentials == null || credentials.size() == 0)
          && instances.size() > 0)
      {
        NVPair pair = instances.get(0);
        String instanceName = pair.getName();
        String instanceType = pair.getValue();

        creds = credservice.getMonitoringCredential(TargetOpsUtil.getConnection(),
            instanceName, instanceType, "DBCredsMonitoring");

        if (creds != null)
        {
          // The attributes are read as char arrays; String.valueOf builds a string from their
          // characters.
          userName = String.valueOf(creds.getAttributeValue("DBUserName"));
          password = String.valueOf(creds.getAttributeValue("DBPassword"));
          ch = creds.getAttributeValue("DBRole"); // this contains any role name like sysDBA
          role = null;
          // Role is optional, so a Role pair is added only when the credential holds that
          // attribute.
          if (null != ch) role = String.valueOf(ch); // convert the chars in the array to a string

          nvCreds.add(new NVPair("UserName", userName));
          nvCreds.add(new NVPair("password", password));
          if (null != role) nvCreds.add(new NVPair("Role", role));

          m_log.info("Credentials passed to setMonitoringCredsForClusterDB are empty");
          m_log.info("Credentials found via instance Name = " + instanceName
              + " and instanceType = " + instanceType);
        } else
          return 0;
      }

      // creds is non-null only after a successful instance lookup, so this is the single place the
      // copied credentials reach the target.
      if (creds != null)
        target.setCreds(nvCreds);
    } catch (EMCredentialException e)
    {
      m_log.severe("EMCredentialException caught in setMonitoringCredsForClusterDB", e);
      // A credential store failure is reported to callers as a TargetValidationException with code
      // -16 instead of the credential exception.
      throw new TargetValidationException(-16);
    }

    if (m_log.isFinerEnabled())
      m_log.exiting(TargetOpsUtil.class.getName(),
          "setMonitoringCredsForClusterDB");

    return 0;
  }
}
