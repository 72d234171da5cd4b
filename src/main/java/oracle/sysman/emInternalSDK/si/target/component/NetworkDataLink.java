/*
 * Models a network data link component as a persistent, XML-bound ManageableEntity and turns its
 * collected metrics into typed objects, each looked up by this entity's name. Config getters call
 * getTCconfigMetricByTypeAndInstance with the metric class, a list-accessor name and a key-getter
 * name. LAG metrics match on getLagName, and the other config metrics match on getDatalinkName.
 * Single-valued config getters return the first match or null. The two member getters return the
 * whole list, since one link can have several members. The performance getter reads rows from the
 * inherited entityMetricLatestList and converts the first non-empty row.
 */
package oracle.sysman.emInternalSDK.si.target.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.ManageableEntity;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBandwidthConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBondingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;

/**
 * Network Data Link Component
 */
@Entity
@NamedQueries (
   { 
     // JPQL LIKE treats each underscore as a single-character wildcard and % as any run. This
     // selects every entity type that begins with COMPONENT_TYPE followed by at least one more
     // character.
     @NamedQuery(name=NetworkDataLink.NAMED_QUERY_FINDALL, query="select o from ManageableEntity o where o.entityType like 'oracle_si_network_data_link_%'")
   }
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class NetworkDataLink extends ManageableEntity
{
   private static final long   serialVersionUID  = 0L;

   /** Component Type for NetworkDataLink */
   public static final String  COMPONENT_TYPE    = "oracle_si_network_data_link";
   // Shared by the annotation and by callers, so the query name cannot drift between them.
   public static final String  NAMED_QUERY_FINDALL = "NetworkDataLink.findAll";

   // Default constructor
   protected NetworkDataLink()
   {
      // Do Nothing
   }

   /**
    * Retrieves config metric for NetworkDataLinkTgtComp of this target component
    * @return <b>NetworkDataLinkTgtComp</b> NetworkDataLinkTgtComp config metrics on this target component
    */
   public NetworkDataLinkTgtComp getNetworkDataLinkTgtComp()
   {
      // Matches config rows whose getDatalinkName equals this entity's name. Both method names are
      // strings, so the compiler does not check them.
      List<NetworkDataLinkTgtComp> l = getTCconfigMetricByTypeAndInstance( NetworkDataLinkTgtComp.class, "getNetworkDataLinkTgtCompList", "getDatalinkName", this.getEntityName());
      return  l.isEmpty() ?  null : l.iterator().next();
   }

   /**
    * Retrieves config metric for NetworkDataLinkLAGConfig of this target component
    * @return <b>NetworkDataLinkLAGConfig</b> NetworkDataLinkLAGConfig config metrics on this target component
    */
   public NetworkDataLinkLAGConfig getNetworkDataLinkLAGConfig()
   {
      // This lookup keys on getLagName rather than getDatalinkName. Matching works only when the
      // LAG name equals this entity's name.
      List<NetworkDataLinkLAGConfig> l = getTCconfigMetricByTypeAndInstance( NetworkDataLinkLAGConfig.class, "getNetworkDataLinkLAGConfigList", "getLagName", this.getEntityName());
      // Several matching rows are reduced to the first. No match yields null.
      return  l.isEmpty() ?  null : l.iterator().next();
   }

   /**
    * Retrieves config metrics for NetworkDataLinkLAGMembersConfig of this target component
    * @return <b>List&lt;NetworkDataLinkLAGMembersConfig&gt;</b> NetworkDataLinkLAGMembersConfig config metrics on this target component
    */
   public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfigList()
   {
      // Returns the list exactly as the lookup yields it, with no first-element reduction, so
      // callers see every LAG member. This also uses the getLagName key.
      return getTCconfigMetricByTypeAndInstance( NetworkDataLinkLAGMembersConfig.class, "getNetworkDataLinkLAGMembersConfigList", "getLagName", this.getEntityName());
   }

   /**
    * Retrieves config metric for NetworkDataLinkBondingConfig of this target component
    * @return <b>NetworkDataLinkBondingConfig</b> NetworkDataLinkBondingConfig config metrics on this target component
    */
   public NetworkDataLinkBondingConfig getNetworkDataLinkBondingConfig()
   {
      // Keyed by getDatalinkName like the main config. Returns the first match or null.
      List<NetworkDataLinkBondingConfig> l = getTCconfigMetricByTypeAndInstance( NetworkDataLinkBondingConfig.class, "getNetworkDataLinkBondingConfigList", "getDatalinkName", this.getEntityName());
      return  l.isEmpty() ?  null : l.iterator().next();
   }

   /**
    * Retrieves config metric for NetworkDataLinkBridgeConfig of this target component
    * @return <b>NetworkDataLinkBridgeConfig</b> NetworkDataLinkBridgeConfig config metrics on this target component
    */
   public NetworkDataLinkBridgeConfig getNetworkDataLinkBridgeConfig()
   {
      // Keyed by getDatalinkName. Only the first matching bridge config is returned.
      List<NetworkDataLinkBridgeConfig> l = getTCconfigMetricByTypeAndInstance( NetworkDataLinkBridgeConfig.class, "getNetworkDataLinkBridgeConfigList", "getDatalinkName", this.getEntityName());
      return  l.isEmpty() ?  null : l.iterator().next();
   }

   /**
    * Retrieves config metrics for NetworkDataLinkBridgeMembersConfig of this target component
    * @return <b>List&lt;NetworkDataLinkBridgeMembersConfig&gt;</b> NetworkDataLinkBridgeMembersConfig config metrics on this target component
    */
   public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfigList()
   {
      // Returns the full member list without reduction, matched on getDatalinkName rather than a
      // bridge-specific key.
      return getTCconfigMetricByTypeAndInstance( NetworkDataLinkBridgeMembersConfig.class, "getNetworkDataLinkBridgeMembersConfigList", "getDatalinkName", this.getEntityName());
   }

   /**
    * Retrieves performance metric for NetworkDataLinkPerformance of this target component
    * @return <b>NetworkDataLinkPerformance</b> NetworkDataLinkPerformance performance metrics on this target component
    */ 
   public NetworkDataLinkPerformance getNetworkDataLinkPerformance()
   {
      NetworkDataLinkPerformance entry;
      List<NetworkDataLinkPerformance> retVal = new ArrayList<NetworkDataLinkPerformance>();
      // Each map is one "NetworkDataLinkPerformance" row keyed by column name. The local shadows
      // the inherited field that serves as the source.
      List<Map<String, GcMetricLatest>> entityMetricLatestList = this.getPerformanceMetricMap("NetworkDataLinkPerformance", this.entityMetricLatestList); 
      for (Map<String, GcMetricLatest> colMap: entityMetricLatestList)
      {
        // Empty rows are skipped, so if every row is empty the method returns null.
        if (colMap.isEmpty()) continue;
        GcMetricLatest sampleCol = colMap.values().iterator().next(); 
        // Twenty-three columns are read by exact key. The 21 counters and rates go through
        // parseNumber, while State and Status pass as raw values. Order must follow the
        // constructor: nine In counters, nine Out counters, Collisions, State, Status, then
        // InOctetsRate and OutOctetsRate. A missing column passes null in its slot.
        entry = new NetworkDataLinkPerformance(this.getEntityName(), 
        parseNumber(null!=colMap.get("InOctets")?colMap.get("InOctets").getValue():null),
        parseNumber(null!=colMap.get("InPackets")?colMap.get("InPackets").getValue():null),
        parseNumber(null!=colMap.get("InDrops")?colMap.get("InDrops").getValue():null),
        parseNumber(null!=colMap.get("InDropOctets")?colMap.get("InDropOctets").getValue():null),
        parseNumber(null!=colMap.get("InBcasts")?colMap.get("InBcasts").getValue():null),
        parseNumber(null!=colMap.get("InBcastOctets")?colMap.get("InBcastOctets").getValue():null),
        parseNumber(null!=colMap.get("InMcasts")?colMap.get("InMcasts").getValue():null),
        parseNumber(null!=colMap.get("InMcastOctets")?colMap.get("InMcastOctets").getValue():null),
        parseNumber(null!=colMap.get("InErrors")?colMap.get("InErrors").getValue():null),
        parseNumber(null!=colMap.get("OutOctets")?colMap.get("OutOctets").getValue():null),
        parseNumber(null!=colMap.get("OutPackets")?colMap.get("OutPackets").getValue():null),
        parseNumber(null!=colMap.get("OutDrops")?colMap.get("OutDrops").getValue():null),
        parseNumber(null!=colMap.get("OutDropOctets")?colMap.get("OutDropOctets").getValue():null),
        parseNumber(null!=colMap.get("OutBcasts")?colMap.get("OutBcasts").getValue():null),
        parseNumber(null!=colMap.get("OutBcastOctets")?colMap.get("OutBcastOctets").getValue():null),
        parseNumber(null!=colMap.get("OutMcasts")?colMap.get("OutMcasts").getValue():null),
        parseNumber(null!=colMap.get("OutMcastOctets")?colMap.get("OutMcastOctets").getValue():null),
        parseNumber(null!=colMap.get("OutErrors")?colMap.get("OutErrors").getValue():null),
        parseNumber(null!=colMap.get("Collisions")?colMap.get("Collisions").getValue():null),
        (null!=colMap.get("State")?colMap.get("State").getValue():null),
        (null!=colMap.get("Status")?colMap.get("Status").getValue():null),
        parseNumber(null!=colMap.get("InOctetsRate")?colMap.get("InOctetsRate").getValue():null),
        parseNumber(null!=colMap.get("OutOctetsRate")?colMap.get("OutOctetsRate").getValue():null)
        );
        // Every non-empty row is converted, but only the first is returned below.
        retVal.add(entry);
      }
      // The first row's object is returned and any later rows are dropped. Null is returned when
      // no row qualifies.
      return  retVal.isEmpty() ?  null : retVal.iterator().next();
   }

   /**
    * Retrieves config metric for NetworkDataLinkBandwidthConfig of this target component
    * @return <b>NetworkDataLinkBandwidthConfig</b> NetworkDataLinkBandwidthConfig config metrics on this target component
    */
   public NetworkDataLinkBandwidthConfig getNetworkDataLinkBandwidthConfig()
   {
      // Bandwidth config is keyed by getDatalinkName. Returns the first match or null.
      List<NetworkDataLinkBandwidthConfig> l = getTCconfigMetricByTypeAndInstance( NetworkDataLinkBandwidthConfig.class, "getNetworkDataLinkBandwidthConfigList", "getDatalinkName", this.getEntityName());
      return  l.isEmpty() ?  null : l.iterator().next();
   }

}
