/*
 * Persistent entity for oracle_si_host_remote targets, built on the Host entity. Its named query
 * selects every Target row of that entity type. The list getters turn the latest metric values in
 * targetMetricLatestList into typed rows: getPerformanceMetricMap yields one map per row keyed by
 * column name, and each non-empty map becomes one Capabilities or AccessPointResponse object. The
 * two deployed-on getters resolve the deployed_on association to a VirtualServer or a Server.
 */
package oracle.sysman.emInternalSDK.si.target.hostremote.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.si.target.host.entity.Host;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.server.entity.Server;
import oracle.sysman.emInternalSDK.si.target.virtualserver.entity.VirtualServer;

/**
 * Host remote entity
 * 
 */
@Entity
@NamedQueries(
{
  // The entityType literal must equal TARGET_TYPE for findAll to return this class's rows, so the
  // two change together.
  @NamedQuery(name = HostRemote.NAMED_QUERY_FINDALL,
  query = "select o from Target o where o.entityType='oracle_si_host_remote'")
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class HostRemote
 extends oracle.sysman.emInternalSDK.si.target.host.entity.Host
{
  /** ID */
  private static final long serialVersionUID = 0L;
  
  /**
   * Type of this target
   */
  public static final String TARGET_TYPE = "oracle_si_host_remote";
  
  /**
   * For use with <code>EntityManager.createNamedQuery()</code>.
   * Returns all {@link HostRemote} beans by default
   */
  public static final String NAMED_QUERY_FINDALL = "HostRemote.findAll";
  
  /**
   * Default constructor.
   */
  protected HostRemote()
  {
  }

  // Builds one Capabilities per metric row. The first key part goes through Long.parseLong, so a
  // null or non-numeric key throws NumberFormatException and ends the whole call.
  public List<Capabilities> getCapabilitiesList()
  {
    List<Capabilities> retVal = new ArrayList<Capabilities>();
    
    List<Map<String, GcMetricLatest>> colList = getPerformanceMetricMap("Capabilities", targetMetricLatestList);
    for(Map<String, GcMetricLatest> colMap : colList){
      // Skipped because the next step calls iterator().next(), which throws NoSuchElementException
      // on an empty map.
      if (colMap.isEmpty())
      {
        continue;
      }
      // Key parts are read from whichever column the map yields first, so this relies on every
      // column of one row carrying the same key parts.
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      // For a row with key parts "42" and "cpu" and a PRIORITY value of "5", this yields
      // Capabilities(42, "cpu", parseNumber("5"), ...). An absent PRIORITY or DISABLE_FLAG column
      // passes null to parseNumber.
      Capabilities entry = new Capabilities(
        Long.parseLong(sampleCol.getKeyPart1()),
        sampleCol.getKeyPart2(),
        parseNumber(null != colMap.get("PRIORITY") ? colMap.get("PRIORITY").getValue() : null),
        parseNumber(null != colMap.get("DISABLE_FLAG") ? colMap.get("DISABLE_FLAG").getValue() : null)
         );
      retVal.add(entry);
    }
    
    return retVal;
  }
  
  public List<AccessPointResponse> getAccessPointResponseList()
  {
    List<AccessPointResponse> retVal = new ArrayList<AccessPointResponse>();
    
    List<Map<String, GcMetricLatest>> colList = getPerformanceMetricMap("AccessPointResponse", targetMetricLatestList);
    for(Map<String, GcMetricLatest> colMap : colList){
      if (colMap.isEmpty())
      {
        continue;
      }
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      // Unlike Capabilities, the first key part stays a string and only status is parsed. A
      // missing ap_name or statusMsg column leaves that field null.
      AccessPointResponse entry = new AccessPointResponse(
        sampleCol.getKeyPart1(),
        null != colMap.get("ap_name") ? colMap.get("ap_name").getValue() : null,
        parseNumber(null != colMap.get("status") ? colMap.get("status").getValue() : null),
        null != colMap.get("statusMsg") ? colMap.get("statusMsg").getValue() : null
         );
      retVal.add(entry);
    }
    
    return retVal;
  }
  
  @Override
  public VirtualServer getVirtualServerDeployedOn()
  {
    List<VirtualServer> associated = queryAssociates("deployed_on", VirtualServer.class, true, null);
    // Returns the first deployed_on associate of this class, or null when there is none; any
    // further matches are ignored.
    return associated.size() > 0 ? associated.get(0) : null;
  }
  
  @Override
  public Server getServerDeployedOn()
  {
    List<Server> associated = queryAssociates("deployed_on", Server.class, true, null);
    return associated.size() > 0 ? associated.get(0) : null;
  }

}
