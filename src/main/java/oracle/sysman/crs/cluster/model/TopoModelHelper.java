package oracle.sysman.crs.cluster.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tv.TVLink;
import oracle.sysman.emSDK.tv.TVTargetNode;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Helpers of the cluster and database system topology models: repository look-ups (association
 * types, the cluster of a RAC database, the system of a database, the targets drawn on each host
 * of a database) and the drawing of a RAC database's hosts and instances inside its node.
 */
public class TopoModelHelper
{
  private static Logger s_log = Logger.getLogger(TopoModelHelper.class);

  /** Message bundle of the database topology labels. */
  public static final String TOPOLOGY_MSG = "oracle.sysman.db.topology.ui.DbTopologyUiMsg";

  /** Target type of a database system. */
  public static final String DB_SYSTEM_TYPE = "oracle_dbsys";

  /** Target properties shown in the tooltip of a target node. */
  private static final String[] TOOLTIP_PROPERTIES = { "DBVersion", "Version", "OracleHome", "SID", "Port" };

  private static final String ASSOC_TYPES_SQL =
      "SELECT DISTINCT assoc_type FROM gc_assoc_instances";

  private static final String CLUSTER_OF_RACDB_SQL =
      "SELECT clu.target_name FROM mgmt_targets db, gc_assoc_instances asoc, mgmt_targets clu "
    + " WHERE db.target_name = ? AND db.target_type = 'rac_database' "
    + "   AND asoc.source_me_guid = db.target_guid AND asoc.assoc_type = 'runs_on_cluster' "
    + "   AND asoc.dest_me_guid = clu.target_guid";

  private static final String SYSTEM_OF_DB_SQL =
      "SELECT sys.target_name FROM mgmt_targets db, gc_system_members mem, mgmt_targets sys "
    + " WHERE db.target_name = ? AND db.target_type = ? "
    + "   AND mem.member_guid = db.target_guid AND mem.system_guid = sys.target_guid "
    + "   AND sys.target_type = ?";

  private static final String TARGET_SQL =
      "SELECT target_guid, target_name, target_type, host_name FROM mgmt_targets "
    + " WHERE target_name = ? AND target_type = ?";

  private static final String RACDB_INSTANCES_SQL =
      "SELECT t.target_guid, t.target_name, t.target_type, t.host_name "
    + "  FROM mgmt$rac_memberships m, mgmt_targets t "
    + " WHERE m.composite_target_name = ? AND m.composite_target_type = 'rac_database' "
    + "   AND t.target_guid = m.member_target_guid "
    + " ORDER BY t.host_name, t.target_name";

  private static final String SYSTEM_MEMBERS_ON_HOST_SQL =
      "SELECT t.target_guid, t.target_name, t.target_type, t.host_name "
    + "  FROM mgmt_targets sys, gc_system_members mem, mgmt_targets t "
    + " WHERE sys.target_name = ? AND sys.target_type = ? "
    + "   AND mem.system_guid = sys.target_guid AND t.target_guid = mem.member_guid "
    + "   AND t.host_name = ? "
    + "   AND t.target_type NOT IN ('host', 'oracle_database', 'rac_database')";

  private static final String PROPERTIES_SQL =
      "SELECT property_name, property_value FROM mgmt_target_properties "
    + " WHERE target_guid = HEXTORAW(?) AND property_name IN (?, ?, ?, ?, ?)";

  public TopoModelHelper()
  {
  }

  /**
   * The association types in the repository, each with its label: the type name made readable
   * ("runs_on_cluster" is labelled "runs on cluster").
   */
  public static Hashtable buildAssocTypeLabelHash(EMConnection conn, Locale locale)
  {
    Hashtable labels = new Hashtable();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(ASSOC_TYPES_SQL);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String type = rs.getString(1);
        if (type != null)
          labels.put(type, type.replace('_', ' '));
      }
    }
    catch (SQLException e)
    {
      s_log.severe("TopoModelHelper.buildAssocTypeLabelHash: " + e);
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
    return labels;
  }

  /** The text of key in the named bundle for the locale, or null when there is none. */
  public static String getNLSString(Locale locale, String bundleName, String key)
  {
    try
    {
      ResourceBundle rb = ResourceBundle.getBundle(bundleName,
                                                   locale == null ? Locale.getDefault() : locale);
      return rb.getString(key);
    }
    catch (MissingResourceException e)
    {
      return null;
    }
  }

  /** The cluster target a RAC database runs on, or null. */
  public static String getClusterNameFromRacDB(EMConnection conn, String racdbName)
  {
    return queryString(conn, CLUSTER_OF_RACDB_SQL, new String[] { racdbName });
  }

  /** The database system a database is a member of, or null. */
  public static String getSystemNameFromDB(EMConnection conn, String dbName, String dbType)
  {
    return queryString(conn, SYSTEM_OF_DB_SQL, new String[] { dbName, dbType, DB_SYSTEM_TYPE });
  }

  private static String queryString(EMConnection conn, String sql, String[] binds)
  {
    if (conn == null)
      return null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < binds.length; i++)
        stmt.setString(i + 1, binds[i]);
      rs = stmt.executeQuery();
      if (rs.next())
        return rs.getString(1);
    }
    catch (SQLException e)
    {
      s_log.severe("TopoModelHelper.queryString: " + e);
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
    return null;
  }

  /**
   * Adds the number of pluggable databases of a container database to the tooltip of its node.
   */
  public static void addPDBSummaryToDBTooltip(TargetNode node, UIFactory uiFactory,
                                              String contextPath, Locale locale)
  {
    try
    {
      List pdbs = TargetUtils.getPluggableDBs(node.getTargetName(), node.getTargetType());
      String label = getNLSString(locale, TOPOLOGY_MSG, "PLUGGABLE_DATABASES");
      if (label == null)
        label = "Pluggable Databases";
      addTooltipLine(node, uiFactory, label, String.valueOf(pdbs == null ? 0 : pdbs.size()));
    }
    catch (Exception e)
    {
      s_log.severe("TopoModelHelper.addPDBSummaryToDBTooltip: " + e);
    }
  }

  /**
   * Adds the target properties read for the target (see the node lists) to the tooltip of its
   * node, one line each.
   */
  public void addPropertyTooltipsToTargetNode(UIFactory uiFactory, String contextPath,
                                              TargetNode node, TopoTargetNode target, Locale locale)
  {
    if (node == null || target == null)
      return;
    for (int i = 0; i < TOOLTIP_PROPERTIES.length; i++)
    {
      String value = (String) target.getProperties().get(TOOLTIP_PROPERTIES[i]);
      if (value == null)
        continue;
      String label = getNLSString(locale, TOPOLOGY_MSG, TOOLTIP_PROPERTIES[i]);
      addTooltipLine(node, uiFactory, label == null ? TOOLTIP_PROPERTIES[i] : label, value);
    }
  }

  private static void addTooltipLine(TargetNode node, UIFactory uiFactory, String label, String value)
  {
    SimpleActionTooltip tooltip = node.getActionTooltip();
    if (tooltip == null)
      tooltip = new SimpleActionTooltip();
    tooltip.addLabelValue(uiFactory.createTooltipLabelValue(uiFactory.createText(label),
                                                            uiFactory.createText(value)));
    node.setActionTooltip(tooltip);
  }

  /**
   * Draws a RAC database inside its node: a node for each host it runs on, its instances and the
   * other targets of the system on that host, and the associations between them.
   */
  public void buildRacDBSubgraphForSystem(EMConnection conn, String racdbName, String clusterName,
                                          TargetNode racdbNode, String systemName,
                                          Hashtable systemAssocHash, Hashtable assocTypeLabelHash,
                                          UIFactory uiFactory, String graphName,
                                          String contextPath, Locale locale)
  {
    Hashtable hostHash = buildNodeListForRacDBForSystem(conn, racdbName, clusterName, systemName,
                                                        systemAssocHash);
    if (hostHash == null)
      return;
    if (s_log.isFineEnabled())
      s_log.fine("TopoModelHelper.buildRacDBSubgraphForSystem " + graphName + ": " + racdbName
                 + " on " + hostHash.size() + " hosts", null);

    Hashtable nodeHash = new Hashtable();
    Hashtable linkHash = new Hashtable();
    for (Enumeration e = hostHash.elements(); e.hasMoreElements();)
    {
      TopoHostNode host = (TopoHostNode) e.nextElement();
      TargetNode hostNode = uiFactory.createTargetNode(host.getName(), "host", host.getName(), racdbNode);
      TVTargetNode tvh = (TVTargetNode) hostNode.getTVObject();
      if (tvh != null)
        tvh.setSubnodesExpanded(true);

      for (Enumeration m = host.getMemberHash().elements(); m.hasMoreElements();)
      {
        TopoTargetNode member = (TopoTargetNode) m.nextElement();
        if (nodeHash.get(member.getGuid()) != null)
          continue;
        TargetNode memberNode = uiFactory.createTargetNode(member.getName(), member.getType(),
                                                           member.getHostName(), hostNode);
        if ("oracle_database".equals(member.getType()) && isContainer(member))
          addPDBSummaryToDBTooltip(memberNode, uiFactory, contextPath, locale);
        addPropertyTooltipsToTargetNode(uiFactory, contextPath, memberNode, member, locale);
        nodeHash.put(member.getGuid(), memberNode);
      }

      for (Enumeration a = host.getMemberAssocHash().elements(); a.hasMoreElements();)
      {
        AssocObj asoc = (AssocObj) a.nextElement();
        TargetNode src = (TargetNode) nodeHash.get(asoc.getSrc_me_guid());
        TargetNode dest = (TargetNode) nodeHash.get(asoc.getDest_me_guid());
        if (src == null || dest == null || linkHash.get(asoc.getKey()) != null)
          continue;
        String label = asoc.getAssoc_type();
        if (assocTypeLabelHash != null && assocTypeLabelHash.get(label) != null)
          label = (String) assocTypeLabelHash.get(label);

        Link link = uiFactory.createLink(src, dest);
        TVLink tvLink = (TVLink) link.getTVObject();
        if (tvLink != null)
        {
          tvLink.setLabel(label);
          tvLink.setArrow(1);
        }
        SimpleActionTooltip tooltip = link.getActionTooltip();
        if (tooltip != null)
        {
          tooltip.setLabelValue(uiFactory.createTooltipLabelValue(uiFactory.createText(""),
                                                                  uiFactory.createText(label)));
          link.setActionTooltip(tooltip);
        }
        linkHash.put(asoc.getKey(), link);
      }
    }
  }

  private static boolean isContainer(TopoTargetNode target)
  {
    try
    {
      return TargetUtils.isContainerType(target.getName(), target.getType());
    }
    catch (Exception e)
    {
      s_log.severe("TopoModelHelper.isContainer " + target.getName() + ": " + e);
      return false;
    }
  }

  /**
   * The host a single-instance database runs on, as a TopoHostNode holding the database, the
   * targets associated with it on that host (listener, Oracle home, agent...) and, when a system
   * is given, the other members of that system on the host. Null when the database is unknown.
   */
  public Hashtable buildNodeListForSIDBForSystem(EMConnection conn, String dbName, String systemName,
                                                 Hashtable systemAssocHash)
  {
    if (conn == null)
      return null;
    TopoTargetNode db = queryTarget(conn, dbName, "oracle_database");
    if (db == null)
      return null;

    Hashtable hostHash = new Hashtable();
    TopoHostNode host = new TopoHostNode(db.getHostName());
    loadProperties(conn, db);
    host.addMember(db);
    hostHash.put(host.getName(), host);

    addSystemMembers(conn, host, systemName);
    addHostAssocs(conn, host, systemAssocHash);
    return hostHash;
  }

  /**
   * The hosts a RAC database runs on, each as a TopoHostNode holding the instances on it, the
   * targets associated with them on that host and, when a system is given, the other members of
   * that system on the host. Null when the database has no instances.
   */
  public Hashtable buildNodeListForRacDBForSystem(EMConnection conn, String racdbName,
                                                  String clusterName, String systemName,
                                                  Hashtable systemAssocHash)
  {
    if (conn == null)
      return null;
    Hashtable hostHash = new Hashtable();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(RACDB_INSTANCES_SQL);
      stmt.setString(1, racdbName);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        TopoTargetNode inst = new TopoTargetNode(rs.getString(2), rs.getString(3), rs.getString(4),
                                                 rs.getString(1));
        if (inst.getHostName() == null)
          continue;
        TopoHostNode host = (TopoHostNode) hostHash.get(inst.getHostName());
        if (host == null)
        {
          host = new TopoHostNode(inst.getHostName());
          hostHash.put(host.getName(), host);
        }
        host.addMember(inst);
      }
    }
    catch (SQLException e)
    {
      s_log.severe("TopoModelHelper.buildNodeListForRacDBForSystem " + racdbName + " (cluster "
                   + clusterName + "): " + e);
      return null;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
    if (hostHash.isEmpty())
      return null;

    for (Enumeration e = hostHash.elements(); e.hasMoreElements();)
    {
      TopoHostNode host = (TopoHostNode) e.nextElement();
      for (Enumeration m = host.getMemberHash().elements(); m.hasMoreElements();)
        loadProperties(conn, (TopoTargetNode) m.nextElement());
      addSystemMembers(conn, host, systemName);
      addHostAssocs(conn, host, systemAssocHash);
    }
    return hostHash;
  }

  private TopoTargetNode queryTarget(EMConnection conn, String name, String type)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(TARGET_SQL);
      stmt.setString(1, name);
      stmt.setString(2, type);
      rs = stmt.executeQuery();
      if (rs.next())
        return new TopoTargetNode(rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(1));
    }
    catch (SQLException e)
    {
      s_log.severe("TopoModelHelper.queryTarget " + name + ": " + e);
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
    return null;
  }

  /** Adds the members of the system that are on the host (other than hosts and databases). */
  private void addSystemMembers(EMConnection conn, TopoHostNode host, String systemName)
  {
    if (systemName == null)
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(SYSTEM_MEMBERS_ON_HOST_SQL);
      stmt.setString(1, systemName);
      stmt.setString(2, DB_SYSTEM_TYPE);
      stmt.setString(3, host.getName());
      rs = stmt.executeQuery();
      while (rs.next())
      {
        if (host.hasMember(rs.getString(1)))
          continue;
        TopoTargetNode member = new TopoTargetNode(rs.getString(2), rs.getString(3), rs.getString(4),
                                                   rs.getString(1));
        host.addMember(member);
      }
    }
    catch (SQLException e)
    {
      s_log.severe("TopoModelHelper.addSystemMembers " + systemName + ": " + e);
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
    for (Enumeration m = host.getMemberHash().elements(); m.hasMoreElements();)
    {
      TopoTargetNode member = (TopoTargetNode) m.nextElement();
      if (member.getProperties().isEmpty())
        loadProperties(conn, member);
    }
  }

  /**
   * Adds the associations of the system that join a target on the host to another target on the
   * same host, with that other target, until no more are found. Hosts (drawn as the containers)
   * and other databases (drawn by the system graph) are left out.
   */
  private void addHostAssocs(EMConnection conn, TopoHostNode host, Hashtable systemAssocHash)
  {
    if (systemAssocHash == null)
      return;
    boolean added = true;
    while (added)
    {
      added = false;
      for (Enumeration e = systemAssocHash.elements(); e.hasMoreElements();)
      {
        AssocObj asoc = (AssocObj) e.nextElement();
        if (asoc == null || host.getMemberAssocHash().containsKey(asoc.getKey()))
          continue;
        boolean srcIn = host.hasMember(asoc.getSrc_me_guid());
        boolean destIn = host.hasMember(asoc.getDest_me_guid());
        if (srcIn && destIn)
        {
          host.addMemberAssoc(asoc);
          added = true;
        }
        else if (srcIn && canJoin(host, asoc.getDest_me_type(), asoc.getDest_me_host()))
        {
          TopoTargetNode dest = new TopoTargetNode(asoc.getDest_me_name(), asoc.getDest_me_type(),
                                                   asoc.getDest_me_host(), asoc.getDest_me_guid());
          loadProperties(conn, dest);
          host.addMember(dest);
          host.addMemberAssoc(asoc);
          added = true;
        }
        else if (destIn && canJoin(host, asoc.getSrc_me_type(), asoc.getSrc_me_host()))
        {
          TopoTargetNode src = new TopoTargetNode(asoc.getSrc_me_name(), asoc.getSrc_me_type(),
                                                  asoc.getSrc_me_host(), asoc.getSrc_me_guid());
          loadProperties(conn, src);
          host.addMember(src);
          host.addMemberAssoc(asoc);
          added = true;
        }
      }
    }
  }

  private static boolean canJoin(TopoHostNode host, String type, String hostName)
  {
    return type != null && hostName != null && hostName.equals(host.getName())
           && !"host".equals(type) && !"oracle_database".equals(type) && !"rac_database".equals(type);
  }

  /** Reads the tooltip properties of the target. */
  private void loadProperties(EMConnection conn, TopoTargetNode target)
  {
    if (conn == null || target.getGuid() == null)
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(PROPERTIES_SQL);
      stmt.setString(1, target.getGuid());
      for (int i = 0; i < TOOLTIP_PROPERTIES.length; i++)
        stmt.setString(i + 2, TOOLTIP_PROPERTIES[i]);
      rs = stmt.executeQuery();
      while (rs.next())
        target.setProperty(rs.getString(1), rs.getString(2));
    }
    catch (SQLException e)
    {
      s_log.severe("TopoModelHelper.loadProperties " + target.getName() + ": " + e);
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }
}
