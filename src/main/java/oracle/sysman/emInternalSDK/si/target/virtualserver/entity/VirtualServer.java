/*
 * JPA entity for one target of type oracle_si_virtual_server_map, extending Server with
 * virtualization configuration and runtime metrics. Configuration records are lazy JPA
 * associations, each owned by the "target" field of the related metric entity, so the getters
 * return whatever the persistence provider loaded. Runtime values are not stored in fields: each
 * runtime getter rebuilds its objects on every call from the inherited targetMetricLatestList,
 * through getPerformanceMetricMap, which yields one map per metric row with column names as keys.
 * Single-value runtime getters return the first non-empty row or null, while the guest core and
 * vCPU getters return every row as a list that is never null.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserver.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.si.target.server.entity.Server;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.CPUUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestCoreConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestCoreUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestTypesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestVcpuConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestVcpuUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.PromVariablesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.UpTime;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtDomainConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAdminConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAllowedAddressConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAllowedDHCPClientIDConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAlternateMacAddressConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAttributeConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAuthorizationConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerCappedMemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDatasetsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedCPUIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedCoreIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedSocketIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDevicesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerFSTypeAllowedConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerFilesystemsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerLinkProtectionConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerNetworkPortsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerPrivilegeConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerResourceControlsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerRootStoragePoolConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerRootStoragePoolURIConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerStoragePoolConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerStoragePoolURIConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtServerSynchro;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtState;

/**
 * Entity for targets of type oracle_si_virtual_server_map, giving access to their config and runtime metric data
 */
@Entity
@NamedQueries({
  // The JPQL is built by compile-time concatenation, giving select o from Target o where
  // o.entityType='oracle_si_virtual_server_map'. It selects from Target, so only rows whose
  // entityType equals TARGET_TYPE are returned, and changing that constant changes the filter. The
  // value is embedded as a quoted literal, so it must contain no single quote.
  @NamedQuery(name = VirtualServer.NAMED_QUERY_FINDALL, query = "select o from Target o where o.entityType='"
      + VirtualServer.TARGET_TYPE + "'")})

@XmlAccessorType(XmlAccessType.PROPERTY)
public class VirtualServer extends Server {
  // A fixed serialVersionUID of 0 means serialized instances stay compatible across recompiles.
  // Changing it makes previously serialized VirtualServer objects fail to deserialize with
  // InvalidClassException.
  private static final long serialVersionUID = 0;

  // Target type string that the named query matches against Target.entityType. Both this constant
  // and the query must agree with the stored entityType values, or findAll returns nothing.
  public static final String TARGET_TYPE = "oracle_si_virtual_server_map";
  // Registration name of the findAll named query. Callers obtain the query by passing this exact
  // string to the entity manager, so renaming it breaks every lookup that still uses the old name.
  public static final String NAMED_QUERY_FINDALL = "VirtualServer.findAll";

  //------Config Entity start----------//
  /** VirtConfig **/
  @OneToOne(fetch = FetchType.LAZY, mappedBy="target")
  private VirtConfig virtConfig;
  
  /** GuestTypesConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<GuestTypesConfig> guestTypesConfigList;
  
  
  // Like every association in this class, this one is lazy and mapped by
  // PromVariablesConfig.target, so PromVariablesConfig owns the foreign key. The list is populated
  // on first access, which needs the entity to still be managed by an open persistence context.
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<PromVariablesConfig> promVariablesConfigList;

  /** VirtOSContainerConfig **/
  @OneToOne(fetch = FetchType.LAZY, mappedBy="target")
  private VirtOSContainerConfig virtOSContainerConfig;
  
  /** VirtOSContainerDedicatedCPUIDsConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerDedicatedCPUIDsConfig> virtOSContainerDedicatedCPUIDsConfigList;
  
  /** VirtOSContainerDedicatedCoreIDsConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerDedicatedCoreIDsConfig> virtOSContainerDedicatedCoreIDsConfigList;
  
  /** VirtOSContainerDedicatedSocketIDsConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerDedicatedSocketIDsConfig> virtOSContainerDedicatedSocketIDsConfigList;
  
  /** VirtOSContainerResourceControlsConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerResourceControlsConfig> virtOSContainerResourceControlsConfigList;
  
  /** VirtOSContainerDevicesConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerDevicesConfig> virtOSContainerDevicesConfigList;
  
  /** VirtOSContainerAdminConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerAdminConfig> virtOSContainerAdminConfigList;
  
  /** VirtOSContainerAuthorizationConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerAuthorizationConfig> virtOSContainerAuthorizationConfigList;
  
  /** VirtOSContainerAttributeConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerAttributeConfig> virtOSContainerAttributeConfigList;
  
  /** VirtOSContainerDatasetsConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerDatasetsConfig> virtOSContainerDatasetsConfigList;
  
  /** VirtOSContainerFilesystemsConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerFilesystemsConfig> virtOSContainerFilesystemsConfigList;
  
  /** VirtOSContainerFSTypeAllowedConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerFSTypeAllowedConfig> virtOSContainerFSTypeAllowedConfigList;
  
  /** VirtOSContainerPrivilegeConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerPrivilegeConfig> virtOSContainerPrivilegeConfigList;
  
  /** VirtOSContainerNetworkPortsConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerNetworkPortsConfig> virtOSContainerNetworkPortsConfigList;
  
  /** VirtOSContainerAllowedAddressConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerAllowedAddressConfig> virtOSContainerAllowedAddressConfigList;
  
  /** VirtOSContainerAllowedDHCPClientIDConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerAllowedDHCPClientIDConfig> virtOSContainerAllowedDHCPClientIDConfigList;
  
  /** VirtOSContainerLinkProtectionConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerLinkProtectionConfig> virtOSContainerLinkProtectionConfigList;
  
  /** VirtOSContainerAlternateMacAddressConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerAlternateMacAddressConfig> virtOSContainerAlternateMacAddressConfigList;
  
  /** VirtOSContainerRootStoragePoolConfig **/
  @OneToOne(fetch = FetchType.LAZY, mappedBy="target")
  private VirtOSContainerRootStoragePoolConfig virtOSContainerRootStoragePoolConfig;
  
  /** VirtOSContainerRootStoragePoolURIConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerRootStoragePoolURIConfig> virtOSContainerRootStoragePoolURIConfigList;
  
  /** VirtOSContainerStoragePoolConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerStoragePoolConfig> virtOSContainerStoragePoolConfigList;
  
  /** VirtOSContainerStoragePoolURIConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<VirtOSContainerStoragePoolURIConfig> virtOSContainerStoragePoolURIConfigList;
  
  /** VirtDomainConfig **/
  @OneToOne(fetch = FetchType.LAZY, mappedBy="target")
  private VirtDomainConfig virtDomainConfig;
  
  /** GuestCoreConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<GuestCoreConfig> guestCoreConfigList;
  
  /** GuestVcpuConfig **/
  @OneToMany(fetch = FetchType.LAZY, mappedBy="target")
  private List<GuestVcpuConfig> guestVcpuConfigList;
  
  //------Config Entity end----------//
  
  /***********Config getters Start*******************/
  /**
   * Returns the VirtConfig info
   * @return VirtConfig info
   */
  public VirtConfig getVirtConfig() { 
    // Returns the lazily mapped one-to-one record as loaded by JPA. It is null when no VirtConfig
    // row refers to this target, so callers must null-check before reading from it.
    return virtConfig; 
  }
  
  /**
   * Returns the GuestTypesConfig info
   * @return GuestTypesConfig info
   */
  public List<GuestTypesConfig> getGuestTypesConfigList() { 
    // Returns the mapped collection field itself, so changes a caller makes to it act on the
    // entity's association. Guest type rows are read only through their own target field, and
    // nothing here sets this list.
    return guestTypesConfigList; 
  }
  
  /**
   * Returns the VirtState info
   * @return VirtState info
   */
  public VirtState getVirtState() {
    // Collects every non-empty VirtState row but returns only the first, so any further rows are
    // built and then discarded.
    List<VirtState> retVal = new ArrayList<VirtState>();
    // Picks the rows of metric "VirtState" out of the inherited latest-value list. Each returned
    // map represents one row, with column name mapped to its latest GcMetricLatest value.
    List<Map<String, GcMetricLatest>> metricList = getPerformanceMetricMap("VirtState",
        targetMetricLatestList);
    for (Map<String, GcMetricLatest> colMap : metricList) {
      // Empty rows are skipped so they never become entries with every field null, and so they
      // cannot push a real row out of first place.
      if (colMap.isEmpty()) {
        continue;
      }
      // A missing VirtualServerState column passes null to the enum's valueOf, which throws
      // NullPointerException. A value that matches no constant name exactly throws
      // IllegalArgumentException, so the column must hold a constant name such as the literal enum
      // spelling. VirtualServerFlags is passed through as a raw string, or as null when that
      // column is absent.
      VirtState entry = new VirtState(VirtState.VirtualServerState.valueOf(null != colMap.get("VirtualServerState")
          ? colMap.get("VirtualServerState").getValue() : null),
          null != colMap.get("VirtualServerFlags") ? colMap.get("VirtualServerFlags").getValue()
              : null);
      retVal.add(entry);
    }
    // Yields null when no non-empty row exists. Otherwise it yields the first entry in the order
    // getPerformanceMetricMap returned the rows; for rows A and B, A is returned.
    return retVal.isEmpty() ? null : retVal.iterator().next();
  }
  
  /**
   * Returns the PromVariablesConfig info
   * @return PromVariablesConfig info
   */
  public List<PromVariablesConfig> getPromVariablesConfigList() { 
    // Returns the lazily loaded PromVariablesConfig collection directly. The same
    // persistence-context rule as the other lazy associations applies.
    return promVariablesConfigList; 
  }
  
  /***********Config getters End*******************/
  
  
  /************Runtime Entity Start****************/

  /**
   * Returns the CPUUsage info
   * @return CPUUsage info
   */
  public CPUUsage getCPUUsage() {
    // Rebuilt from the latest metric values on every call, so two calls can return different
    // objects and values.
    List<CPUUsage> retVal = new ArrayList<CPUUsage>();
    List<Map<String, GcMetricLatest>> metricList = getPerformanceMetricMap("CPUUsage",
        targetMetricLatestList);
    // Each loop pass turns one metric row into at most one CPUUsage. Only the first result
    // survives the return below.
    for (Map<String, GcMetricLatest> colMap : metricList) {
      if (colMap.isEmpty()) {
        continue;
      }
      // The "CPUUsage" column's raw string is handed to the inherited parseNumber. When the column
      // is absent, null is handed over instead of skipping the row.
      CPUUsage entry = new CPUUsage(parseNumber(null != colMap.get("CPUUsage") ? colMap.get("CPUUsage").getValue() : null));
      retVal.add(entry);
    }
    // Returns null when getPerformanceMetricMap produced no non-empty row, and the first built
    // entry otherwise.
    return retVal.isEmpty() ? null : retVal.iterator().next();
  }

  /**
   * Returns the MemoryUsage info
   * @return MemoryUsage info
   */
  public MemoryUsage getMemoryUsage() {
    List<MemoryUsage> retVal = new ArrayList<MemoryUsage>();
    List<Map<String, GcMetricLatest>> metricList = getPerformanceMetricMap("MemoryUsage",
        targetMetricLatestList);
    for (Map<String, GcMetricLatest> colMap : metricList) {
      if (colMap.isEmpty()) {
        continue;
      }
      // The three columns are looked up independently, so a row that only has PhysicalMemory still
      // yields a MemoryUsage, with the other two arguments built from null. Argument order is
      // physical, virtual, locked and must match the MemoryUsage constructor.
      MemoryUsage entry = new MemoryUsage(parseNumber(null != colMap.get("PhysicalMemory")
          ? colMap.get("PhysicalMemory").getValue() : null),
          parseNumber(null != colMap.get("VirtualMemory") ? colMap.get("VirtualMemory").getValue()
              : null),
          parseNumber(null != colMap.get("LockedMemory") ? colMap.get("LockedMemory").getValue()
              : null));
      retVal.add(entry);
    }
    // As with the other single-value getters, a second non-empty row has no effect on the result.
    return retVal.isEmpty() ? null : retVal.iterator().next();
  }

  /**
   * Returns the UpTime info
   * @return UpTime info
   */
  public UpTime getUpTime() {
    List<UpTime> retVal = new ArrayList<UpTime>();
    List<Map<String, GcMetricLatest>> metricList = getPerformanceMetricMap("UpTime",
        targetMetricLatestList);
    for (Map<String, GcMetricLatest> colMap : metricList) {
      if (colMap.isEmpty()) {
        continue;
      }
      // A single column, also named "UpTime", supplies the only constructor argument. Its raw
      // string goes through parseNumber, or null is passed when the column is missing.
      UpTime entry = new UpTime(parseNumber(null != colMap.get("UpTime") ? colMap.get("UpTime").getValue() : null));
      retVal.add(entry);
    }
    return retVal.isEmpty() ? null : retVal.iterator().next();
  }

  /**
   * Returns the VirtServerSynchro info
   * @return VirtServerSynchro info
   */
  public VirtServerSynchro getVirtServerSynchro() {
    // Builds VirtServerSynchro objects from the latest "VirtServerSynchro" metric rows rather than
    // from a mapped association.
    List<VirtServerSynchro> retVal = new ArrayList<VirtServerSynchro>();
    List<Map<String, GcMetricLatest>> metricList = getPerformanceMetricMap("VirtServerSynchro",
        targetMetricLatestList);
    for (Map<String, GcMetricLatest> colMap : metricList) {
      if (colMap.isEmpty()) {
        continue;
      }
      // Only the third constructor argument is filled, from the IsSyncRequired column. The first
      // two are always passed as null, so callers get nothing from them through this getter.
      VirtServerSynchro entry = new VirtServerSynchro(null, null, parseNumber(null != colMap.get("IsSyncRequired") ? colMap.get("IsSyncRequired").getValue() : null));
      retVal.add(entry);
    }
    // Null means no non-empty VirtServerSynchro row was found; it does not distinguish a missing
    // metric from a row of empty columns.
    return retVal.isEmpty() ? null : retVal.iterator().next();
  }
  
  /**
   * Returns the VirtOSContainerConfig info
   * @return VirtOSContainerConfig info
   */
  public VirtOSContainerConfig getVirtOSContainerConfig() { 
    // Returns the one-to-one container configuration mapped by VirtOSContainerConfig.target. It is
    // null when no such row exists.
    return virtOSContainerConfig; 
  }
  
  /**
   * Returns the VirtOSContainerDedicatedCPUIDsConfig info
   * @return VirtOSContainerDedicatedCPUIDsConfig info
   */
  public List<VirtOSContainerDedicatedCPUIDsConfig> getVirtOSContainerDedicatedCPUIDsConfigList() { 
    // The dedicated CPU, core and socket ID getters each return their own independently loaded
    // lazy collection, with no cross-checking between them.
    return virtOSContainerDedicatedCPUIDsConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerDedicatedCoreIDsConfig info
   * @return VirtOSContainerDedicatedCoreIDsConfig info
   */
  public List<VirtOSContainerDedicatedCoreIDsConfig> getVirtOSContainerDedicatedCoreIDsConfigList() { 
    return virtOSContainerDedicatedCoreIDsConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerDedicatedSocketIDsConfig info
   * @return VirtOSContainerDedicatedSocketIDsConfig info
   */
  public List<VirtOSContainerDedicatedSocketIDsConfig> getVirtOSContainerDedicatedSocketIDsConfigList() { 
    return virtOSContainerDedicatedSocketIDsConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerResourceControlsConfig info
   * @return VirtOSContainerResourceControlsConfig info
   */
  public List<VirtOSContainerResourceControlsConfig> getVirtOSContainerResourceControlsConfigList() { 
    // Returns the resource control collection as mapped. The list order is whatever the
    // persistence provider produces, since no ordering annotation is declared.
    return virtOSContainerResourceControlsConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerDevicesConfig info
   * @return VirtOSContainerDevicesConfig info
   */
  public List<VirtOSContainerDevicesConfig> getVirtOSContainerDevicesConfigList() { 
    return virtOSContainerDevicesConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerAdminConfig info
   * @return VirtOSContainerAdminConfig info
   */
  public List<VirtOSContainerAdminConfig> getVirtOSContainerAdminConfigList() { 
    return virtOSContainerAdminConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerAuthorizationConfig info
   * @return VirtOSContainerAuthorizationConfig info
   */
  public List<VirtOSContainerAuthorizationConfig> getVirtOSContainerAuthorizationConfigList() { 
    return virtOSContainerAuthorizationConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerAttributeConfig info
   * @return VirtOSContainerAttributeConfig info
   */
  public List<VirtOSContainerAttributeConfig> getVirtOSContainerAttributeConfigList() { 
    return virtOSContainerAttributeConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerDatasetsConfig info
   * @return VirtOSContainerDatasetsConfig info
   */
  public List<VirtOSContainerDatasetsConfig> getVirtOSContainerDatasetsConfigList() { 
    return virtOSContainerDatasetsConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerFilesystemsConfig info
   * @return VirtOSContainerFilesystemsConfig info
   */
  public List<VirtOSContainerFilesystemsConfig> getVirtOSContainerFilesystemsConfigList() { 
    // Returns the filesystem configuration rows. Allowed filesystem types are kept in a separate
    // lazy collection with its own getter.
    return virtOSContainerFilesystemsConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerFSTypeAllowedConfig info
   * @return VirtOSContainerFSTypeAllowedConfig info
   */
  public List<VirtOSContainerFSTypeAllowedConfig> getVirtOSContainerFSTypeAllowedConfigList() { 
    return virtOSContainerFSTypeAllowedConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerPrivilegeConfig info
   * @return VirtOSContainerPrivilegeConfig info
   */
  public List<VirtOSContainerPrivilegeConfig> getVirtOSContainerPrivilegeConfigList() { 
    return virtOSContainerPrivilegeConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerNetworkPortsConfig info
   * @return VirtOSContainerNetworkPortsConfig info
   */
  public List<VirtOSContainerNetworkPortsConfig> getVirtOSContainerNetworkPortsConfigList() { 
    return virtOSContainerNetworkPortsConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerAllowedAddressConfig info
   * @return VirtOSContainerAllowedAddressConfig info
   */
  public List<VirtOSContainerAllowedAddressConfig> getVirtOSContainerAllowedAddressConfigList() { 
    // The allowed address, allowed DHCP client ID, link protection and alternate MAC address
    // collections are separate associations. Reading one does not load the others.
    return virtOSContainerAllowedAddressConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerAllowedDHCPClientIDConfig info
   * @return VirtOSContainerAllowedDHCPClientIDConfig info
   */
  public List<VirtOSContainerAllowedDHCPClientIDConfig> getVirtOSContainerAllowedDHCPClientIDConfigList() { 
    return virtOSContainerAllowedDHCPClientIDConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerLinkProtectionConfig info
   * @return VirtOSContainerLinkProtectionConfig info
   */
  public List<VirtOSContainerLinkProtectionConfig> getVirtOSContainerLinkProtectionConfigList() { 
    return virtOSContainerLinkProtectionConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerAlternateMacAddressConfig info
   * @return VirtOSContainerAlternateMacAddressConfig info
   */
  public List<VirtOSContainerAlternateMacAddressConfig> getVirtOSContainerAlternateMacAddressConfigList() { 
    return virtOSContainerAlternateMacAddressConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerRootStoragePoolConfig info
   * @return VirtOSContainerRootStoragePoolConfig info
   */
  public VirtOSContainerRootStoragePoolConfig getVirtOSContainerRootStoragePoolConfig() { 
    // The root storage pool is a one-to-one association, while its URIs are a one-to-many list, so
    // one pool may list several URI rows.
    return virtOSContainerRootStoragePoolConfig; 
  }
  
  /**
   * Returns the VirtOSContainerRootStoragePoolURIConfig info
   * @return VirtOSContainerRootStoragePoolURIConfig info
   */
  public List<VirtOSContainerRootStoragePoolURIConfig> getVirtOSContainerRootStoragePoolURIConfigList() { 
    return virtOSContainerRootStoragePoolURIConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerStoragePoolConfig info
   * @return VirtOSContainerStoragePoolConfig info
   */
  public List<VirtOSContainerStoragePoolConfig> getVirtOSContainerStoragePoolConfigList() { 
    // Non-root storage pools are one-to-many, unlike the root pool, and their URIs come from a
    // separate association.
    return virtOSContainerStoragePoolConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerStoragePoolURIConfig info
   * @return VirtOSContainerStoragePoolURIConfig info
   */
  public List<VirtOSContainerStoragePoolURIConfig> getVirtOSContainerStoragePoolURIConfigList() { 
    return virtOSContainerStoragePoolURIConfigList; 
  }
  
  /**
   * Returns the VirtOSContainerCappedMemoryUsage info
   * @return VirtOSContainerCappedMemoryUsage info
   */
  public VirtOSContainerCappedMemoryUsage getVirtOSContainerCappedMemoryUsage() {
    // Mirrors getMemoryUsage but reads the "VirtOSContainerCappedMemoryUsage" metric. Only the
    // metric name and result type differ.
    List<VirtOSContainerCappedMemoryUsage> retVal = new ArrayList<VirtOSContainerCappedMemoryUsage>();
    List<Map<String, GcMetricLatest>> metricList = getPerformanceMetricMap("VirtOSContainerCappedMemoryUsage",
        targetMetricLatestList);
    for (Map<String, GcMetricLatest> colMap : metricList) {
      if (colMap.isEmpty()) {
        continue;
      }
      // Uses the same three column names as getMemoryUsage, in the same physical, virtual, locked
      // order. Each column independently becomes null when absent.
      VirtOSContainerCappedMemoryUsage entry = new VirtOSContainerCappedMemoryUsage(parseNumber(null != colMap.get("PhysicalMemory")
          ? colMap.get("PhysicalMemory").getValue() : null),
          parseNumber(null != colMap.get("VirtualMemory") ? colMap.get("VirtualMemory").getValue()
              : null),
          parseNumber(null != colMap.get("LockedMemory") ? colMap.get("LockedMemory").getValue()
              : null));
      retVal.add(entry);
    }
    // Returns only the first non-empty capped memory row, or null if there is none.
    return retVal.isEmpty() ? null : retVal.iterator().next();
  }
  
  /**
   * Returns the VirtDomainConfig info
   * @return VirtDomainConfig info
   */
  public VirtDomainConfig getVirtDomainConfig() { 
    // Returns the domain configuration mapped by VirtDomainConfig.target, or null when no such row
    // exists.
    return virtDomainConfig; 
  }
  
  /**
   * Returns the GuestCoreConfig info
   * @return GuestCoreConfig info
   */
  public List<GuestCoreConfig> getGuestCoreConfigList() { 
    return guestCoreConfigList; 
  }
  
  /**
   * Returns the GuestVcpuConfig info
   * @return GuestVcpuConfig info
   */
  public List<GuestVcpuConfig> getGuestVcpuConfigList() { 
    // Returns the vCPU configuration rows. Their runtime counterpart comes from
    // getGuestVcpuUsageList, which reads metric values rather than an association.
    return guestVcpuConfigList; 
  }
  
  /**
   * Returns the GuestCoreUsage info
   * @return GuestCoreUsage info
   */
  public List<GuestCoreUsage> getGuestCoreUsageList() {
    // Unlike the single-value getters, every non-empty GuestCoreUsage row becomes an entry. The
    // result is an empty list, never null, when there are no rows.
    List<GuestCoreUsage> retVal = new ArrayList<GuestCoreUsage>();
    List<Map<String, GcMetricLatest>> metricList = getPerformanceMetricMap("GuestCoreUsage",
        targetMetricLatestList);
    for (Map<String, GcMetricLatest> colMap : metricList) {
      if (colMap.isEmpty()) {
        continue;
      }
      // The row key is read from whichever column comes first in the map's iteration order. Every
      // column of a row is therefore expected to carry the same keyPart1, which is safe to read
      // because empty maps were skipped above.
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      // keyPart1 must be a decimal long; for example, "3" becomes 3L. A null or non-numeric key
      // makes Long.parseLong throw NumberFormatException, which aborts the whole call. NormUtil is
      // optional and is passed to parseNumber, or null when absent.
      GuestCoreUsage entry = new GuestCoreUsage(Long.parseLong(sampleCol.getKeyPart1()), parseNumber(null != colMap.get("NormUtil") ? colMap.get("NormUtil").getValue() : null));
      retVal.add(entry);
    }
    // Entries keep the row order from getPerformanceMetricMap, and duplicate keys are kept as
    // separate entries.
    return retVal;
  }
  
  /**
   * Returns the GuestVcpuUsage info
   * @return GuestVcpuUsage info
   */
  public List<GuestVcpuUsage> getGuestVcpuUsageList() {
    // Same shape as getGuestCoreUsageList but over the "GuestVcpuUsage" metric rows. It returns
    // one entry per non-empty row and an empty list when none exist.
    List<GuestVcpuUsage> retVal = new ArrayList<GuestVcpuUsage>();
    List<Map<String, GcMetricLatest>> metricList = getPerformanceMetricMap("GuestVcpuUsage",
        targetMetricLatestList);
    for (Map<String, GcMetricLatest> colMap : metricList) {
      if (colMap.isEmpty()) {
        continue;
      }
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      // As above, the first column's keyPart1 is parsed as a long, and a non-numeric key throws
      // NumberFormatException. The NormUtil column is optional.
      GuestVcpuUsage entry = new GuestVcpuUsage(Long.parseLong(sampleCol.getKeyPart1()), parseNumber(null != colMap.get("NormUtil") ? colMap.get("NormUtil").getValue() : null));
      retVal.add(entry);
    }
    // Returns the freshly built list, so a caller may modify it without affecting the entity or
    // later calls.
    return retVal;
  }
  
  /************Runtime Entity END****************/
  
  /**
   * default constructor
   */
  protected VirtualServer() {
  }

}
