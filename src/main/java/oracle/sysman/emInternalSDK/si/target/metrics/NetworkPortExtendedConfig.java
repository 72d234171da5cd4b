/*
 * Maps each row of the MGMT$SI_NET_PORT_EXTENDED view to a read-only, cached JPA entity that holds
 * one network port's extended settings, with local and remote addresses, a peer port number and
 * connector details. Rows come either from EclipseLink, through the protected constructor and the
 * annotated fields, or from the full constructor, and are then read through getters only. Each
 * getter carries ColumnAttributes for its column, and COLUMN_NAMES lists the metric names in
 * constructor order. equals and hashCode cover the target GUID and every column, while the nested
 * Keys pairs a target with portId as the composite id.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * Instances of this class represent <code>NetworkPortExtendedConfig</code> metric.
 */
@Entity(name = "Common_NetworkPortExtendedConfig")
@ReadOnly
@IdClass(oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_NET_PORT_EXTENDED")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "NetworkPortExtendedConfig", type = "RAW")
public class NetworkPortExtendedConfig extends ConfigMetric implements Serializable {

  /**
   * Changing this value stops instances that were serialized earlier from deserializing into this
   * class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Same text as the name in MetricAttributes on the class.
   */
  public static final String METRIC_GROUP_NAME = "NetworkPortExtendedConfig";

  /**
   * No-argument constructor that JPA uses before it sets the annotated fields; being protected, it
   * can be called only from this package and from subclasses.
   */
  protected NetworkPortExtendedConfig() {

  }

  @Column(name = "PORT_ID")
  @Id
  protected String portId = null;

  /**
   * Numeric columns such as PORT_NUMBER, PEER_PORT_NUMBER, CONNECTOR_ID and CONNECTOR_POSITION are
   * held as Number, so a null column stays null and the concrete subclass depends on what was
   * supplied.
   */
  @Column(name = "PORT_NUMBER")
  protected Number portNumber = null;

  @Column(name = "VERSION")
  protected String version = null;

  @Column(name = "LOCAL_IP_ADDRESS")
  protected String localIpAddress = null;

  @Column(name = "LOCAL_SUBNET_MASK")
  protected String localSubnetMask = null;

  @Column(name = "REMOTE_IP_ADDRESS")
  protected String remoteIpAddress = null;

  @Column(name = "PEER_PORT_NUMBER")
  protected Number peerPortNumber = null;

  @Column(name = "LOCAL_DNS")
  protected String localDNS = null;

  @Column(name = "REMOTE_DNS")
  protected String remoteDNS = null;

  @Column(name = "CONNECTOR_TYPE")
  protected String connectorType = null;

  @Column(name = "CONNECTOR_ID")
  protected Number connectorID = null;

  @Column(name = "CONNECTOR_POSITION")
  protected Number connectorPosition = null;

  @Column(name = "CONNECTOR_DESCRIPTION")
  protected String connectorDescription = null;

  /**
   * Metric-level names, each equal to the name attribute of the matching getter's
   * ColumnAttributes.
   */
  public static final String NAME_PortId = "PortId";

  public static final String NAME_PortNumber = "PortNumber";

  public static final String NAME_Version = "Version";

  public static final String NAME_LocalIpAddress = "LocalIpAddress";

  public static final String NAME_LocalSubnetMask = "LocalSubnetMask";

  public static final String NAME_RemoteIpAddress = "RemoteIpAddress";

  public static final String NAME_PeerPortNumber = "PeerPortNumber";

  public static final String NAME_LocalDNS = "LocalDNS";

  public static final String NAME_RemoteDNS = "RemoteDNS";

  public static final String NAME_ConnectorType = "ConnectorType";

  public static final String NAME_ConnectorID = "ConnectorID";

  public static final String NAME_ConnectorPosition = "ConnectorPosition";

  public static final String NAME_ConnectorDescription = "ConnectorDescription";

  public static final String ENTITY_NAME = "OracleSiServer_NetworkPortExtendedConfig";

  /**
   * Lists the property names in parameter order so java.beans tools can match a property to its
   * argument position; adding or reordering a parameter needs the same change here.
   */
  @ConstructorProperties(
  { "portId", "portNumber", "version", "localIpAddress", "localSubnetMask", "remoteIpAddress", "peerPortNumber", "localDNS", "remoteDNS", "connectorType", "connectorID",
      "connectorPosition", "connectorDescription" })
  public NetworkPortExtendedConfig(String portId, Number portNumber, String version, String localIpAddress, String localSubnetMask, String remoteIpAddress, Number peerPortNumber,
      String localDNS, String remoteDNS, String connectorType, Number connectorID, Number connectorPosition, String connectorDescription) {
    // Every argument is stored as given, with no validation; null is allowed for each column.
    this.portId = portId;
    this.portNumber = portNumber;
    this.version = version;
    this.localIpAddress = localIpAddress;
    this.localSubnetMask = localSubnetMask;
    this.remoteIpAddress = remoteIpAddress;
    this.peerPortNumber = peerPortNumber;
    this.localDNS = localDNS;
    this.remoteDNS = remoteDNS;
    this.connectorType = connectorType;
    this.connectorID = connectorID;
    this.connectorPosition = connectorPosition;
    this.connectorDescription = connectorDescription;
  }

  /**
   * The only getter marked isKey and given a componentType; unlike the interface metric, it names
   * no componentSnapshotType.
   */
  @ColumnAttributes(columnName = "PORT_ID", componentType = "oracle_si_network_port_server", isKey = "TRUE", name = "PortId", type = "STRING")
  public String getPortId() {
    return portId;
  }

  /**
   * The stored Number is returned unchanged, so a port loaded as Long 22 and one built with
   * Integer 22 read the same through longValue() but are unequal under equals.
   */
  @ColumnAttributes(columnName = "PORT_NUMBER", name = "PortNumber", type = "NUMBER")
  public Number getPortNumber() {
    return portNumber;
  }

  @ColumnAttributes(columnName = "VERSION", name = "Version", type = "STRING")
  public String getVersion() {
    return version;
  }

  @ColumnAttributes(columnName = "LOCAL_IP_ADDRESS", name = "LocalIpAddress", type = "STRING")
  public String getLocalIpAddress() {
    return localIpAddress;
  }

  @ColumnAttributes(columnName = "LOCAL_SUBNET_MASK", name = "LocalSubnetMask", type = "STRING")
  public String getLocalSubnetMask() {
    return localSubnetMask;
  }

  @ColumnAttributes(columnName = "REMOTE_IP_ADDRESS", name = "RemoteIpAddress", type = "STRING")
  public String getRemoteIpAddress() {
    return remoteIpAddress;
  }

  @ColumnAttributes(columnName = "PEER_PORT_NUMBER", name = "PeerPortNumber", type = "NUMBER")
  public Number getPeerPortNumber() {
    return peerPortNumber;
  }

  @ColumnAttributes(columnName = "LOCAL_DNS", name = "LocalDNS", type = "STRING")
  public String getLocalDNS() {
    return localDNS;
  }

  @ColumnAttributes(columnName = "REMOTE_DNS", name = "RemoteDNS", type = "STRING")
  public String getRemoteDNS() {
    return remoteDNS;
  }

  @ColumnAttributes(columnName = "CONNECTOR_TYPE", name = "ConnectorType", type = "STRING")
  public String getConnectorType() {
    return connectorType;
  }

  @ColumnAttributes(columnName = "CONNECTOR_ID", name = "ConnectorID", type = "NUMBER")
  public Number getConnectorID() {
    return connectorID;
  }

  @ColumnAttributes(columnName = "CONNECTOR_POSITION", name = "ConnectorPosition", type = "NUMBER")
  public Number getConnectorPosition() {
    return connectorPosition;
  }

  @ColumnAttributes(columnName = "CONNECTOR_DESCRIPTION", name = "ConnectorDescription", type = "STRING")
  public String getConnectorDescription() {
    return connectorDescription;
  }

  /**
   * Same order as the constructor parameters and ConstructorProperties; index 0 is PortId and
   * index 12 is ConnectorDescription, 13 names in all.
   */
  public static final String[] COLUMN_NAMES =
  { NAME_PortId, NAME_PortNumber, NAME_Version, NAME_LocalIpAddress, NAME_LocalSubnetMask, NAME_RemoteIpAddress, NAME_PeerPortNumber, NAME_LocalDNS, NAME_RemoteDNS, NAME_ConnectorType,
      NAME_ConnectorID, NAME_ConnectorPosition, NAME_ConnectorDescription };

  /**
   * Produces NetworkPortExtendedConfig=[portId=...,portNumber=...,...,connectorDescription=...
   * with a newline before the closing bracket; null fields print as null, and the target is left
   * out.
   */
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("NetworkPortExtendedConfig=");
    sb.append("[");
    sb.append("portId=").append(getPortId());
    sb.append(",");
    sb.append("portNumber=").append(getPortNumber());
    sb.append(",");
    sb.append("version=").append(getVersion());
    sb.append(",");
    sb.append("localIpAddress=").append(getLocalIpAddress());
    sb.append(",");
    sb.append("localSubnetMask=").append(getLocalSubnetMask());
    sb.append(",");
    sb.append("remoteIpAddress=").append(getRemoteIpAddress());
    sb.append(",");
    sb.append("peerPortNumber=").append(getPeerPortNumber());
    sb.append(",");
    sb.append("localDNS=").append(getLocalDNS());
    sb.append(",");
    sb.append("remoteDNS=").append(getRemoteDNS());
    sb.append(",");
    sb.append("connectorType=").append(getConnectorType());
    sb.append(",");
    sb.append("connectorID=").append(getConnectorID());
    sb.append(",");
    sb.append("connectorPosition=").append(getConnectorPosition());
    sb.append(",");
    sb.append("connectorDescription=").append(getConnectorDescription());
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * Equal only for exactly the same class, the same target GUID (a missing target counts as a null
   * GUID) and matching values in all 13 columns. For example, connectorID Integer 3 against Long 3
   * returns false, because Objects.equals relies on each Number's own equals.
   */
  public boolean equals(Object object) {
    if (object == null)
      return false;
    // Comparing classes rather than using instanceof stops a subclass instance from ever equalling
    // a plain one, which keeps equals symmetric.
    if (this.getClass() != object.getClass())
      return false;
    ;
    NetworkPortExtendedConfig other = (NetworkPortExtendedConfig) object;

    // Both sides read the GUID null-safely, so a row without a target matches only another row
    // whose GUID also resolves to null.
    if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
      return false;
    if (!Objects.equals(this.portId, other.portId))
      return false;
    if (!Objects.equals(this.portNumber, other.portNumber))
      return false;
    if (!Objects.equals(this.version, other.version))
      return false;
    if (!Objects.equals(this.localIpAddress, other.localIpAddress))
      return false;
    if (!Objects.equals(this.localSubnetMask, other.localSubnetMask))
      return false;
    if (!Objects.equals(this.remoteIpAddress, other.remoteIpAddress))
      return false;
    if (!Objects.equals(this.peerPortNumber, other.peerPortNumber))
      return false;
    if (!Objects.equals(this.localDNS, other.localDNS))
      return false;
    if (!Objects.equals(this.remoteDNS, other.remoteDNS))
      return false;
    if (!Objects.equals(this.connectorType, other.connectorType))
      return false;
    if (!Objects.equals(this.connectorID, other.connectorID))
      return false;
    if (!Objects.equals(this.connectorPosition, other.connectorPosition))
      return false;
    if (!Objects.equals(this.connectorDescription, other.connectorDescription))
      return false;

    return true;
  }

  /**
   * Uses the same values as equals, in field order, so any two rows equals accepts produce the
   * same hash.
   */
  public int hashCode() {
    return Objects.hash(target == null ? null : target.getTargetGuid(), portId, portNumber, version, localIpAddress, localSubnetMask, remoteIpAddress, peerPortNumber, localDNS,
        remoteDNS, connectorType, connectorID, connectorPosition, connectorDescription);
  }

  public static class Keys implements java.io.Serializable {
    private static final long serialVersionUID = 0L;

    /**
     * Stored as a String key value, named after the entity's target id attribute.
     */
    protected String target;

    protected String portId;

    /**
     * Public no-argument constructor that JPA needs to create an empty key.
     */
    public Keys() {

    }

    public Keys(String target, String portId) {
      this.target = target;
      this.portId = portId;
    }

    public String getTarget() {
      return target;
    }

    public String getPortId() {
      return portId;
    }

    /**
     * Equal only when both target and portId match, and a null matches only another null.
     */
    public boolean equals(Object object) {
      if (object == null)
        return false;
      if (this.getClass() != object.getClass())
        return false;
      ;
      oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig.Keys other = (oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig.Keys) object;

      if (!Objects.equals(target, other.target))
        return false;
      if (!Objects.equals(portId, other.portId))
        return false;
      return true;
    }

    /**
     * Covers the same two fields as equals, so two equal keys always give the same hash.
     */
    public int hashCode() {
      return Objects.hash(target, portId);
    }
  }
}
