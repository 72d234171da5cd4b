/*
 * Read-only JPA entity for one row of the MGMT$SI_SVR_SYSUM_CONFIG table, holding fifteen column
 * values (thirteen strings, two numbers) about a server. Rows are cached in the shared cache for
 * 300000 ms (five minutes) before being re-read. Instances come either from the persistence layer,
 * which uses the protected no-argument constructor and fills the annotated fields, or from the
 * public constructor, whose parameter order matches the @ConstructorProperties list and
 * COLUMN_NAMES. The @ColumnAttributes on each getter pairs a database column with the external
 * metric column name held in the NAME_ constants. Equality and hashing combine the inherited
 * target's GUID with all fifteen fields, so identical rows from different targets stay distinct.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * The persistent class for the MGMT$SI_SVR_SYSUM_CONFIG database table.
 * 
 */
@Entity(name="OracleSiServer_SystemSummaryConfig")
@ReadOnly
@Cacheable(true)
@Cache(
  expiry=300000
) 
@Table(name="MGMT$SI_SVR_SYSUM_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name="SystemSummaryConfig",type="RAW")
public class SystemSummaryConfig extends ConfigMetric implements Serializable {
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "SystemSummaryConfig";
 
  /**
   * JPA needs a no-argument constructor to create the entity before populating it; being
   * protected, only subclasses and code in this package can call it, and other callers must use
   * the full constructor.
   */
  protected SystemSummaryConfig () {
  }

  @Column(name="NAME")
  protected String name = null;
  @Column(name="IDENTIFIER")
  protected String identifier = null;
  @Column(name="MODEL")
  protected String model = null;
  @Column(name="CONTACT")
  protected String contact = null;
  @Column(name="LOCATION")
  protected String location = null;
  @Column(name="MANUFACTURER")
  protected String manufacturer = null;
  @Column(name="SERIAL_NUMBER")
  protected String serialNumber = null;
  @Column(name="PART_NUMBER")
  protected String partNumber = null;
  @Column(name="ARCHITECTURE")
  protected String architecture = null;
  /**
   * The SP_MAC and SP_IP columns feed fields and metric columns named IlomMacAddress and
   * IlomIPAddress, so the database and external names differ for these two.
   */
  @Column(name="SP_MAC")
  protected String ilomMacAddress = null;
  @Column(name="SP_IP")
  protected String ilomIPAddress = null;
  /**
   * Held as Number rather than a primitive, so a NULL column stays null; equals on it then depends
   * on the concrete Number subclass that was supplied.
   */
  @Column(name="TOTAL_MEMORY")
  protected Number totalMemory = null;
  /**
   * A String, matching the STRING type on its getter, unlike the NUMBER-typed totalMemory and
   * isPdomContainer, so callers doing arithmetic must parse it themselves.
   */
  @Column(name="NUM_CORES")
  protected String numCores = null;
  @Column(name="HOST_MAC")
  protected String hostMacAddress = null;
  @Column(name="IS_PDOM_CONTAINER")
  protected Number isPdomContainer = null;
  
  public static final String NAME_Name = "Name";
  public static final String NAME_Identifier = "Identifier";
  public static final String NAME_Model = "Model";
  public static final String NAME_Contact = "Contact";
  public static final String NAME_Location = "Location";
  public static final String NAME_Manufacturer = "Manufacturer";
  public static final String NAME_SerialNumber = "SerialNumber";
  public static final String NAME_PartNumber = "PartNumber";
  public static final String NAME_Architecture = "Architecture";
  public static final String NAME_IlomMacAddress = "IlomMacAddress";
  public static final String NAME_IlomIPAddress = "IlomIPAddress";
  public static final String NAME_TotalMemory = "TotalMemory";
  public static final String NAME_NumCores = "NumCores";
  public static final String NAME_HostMacAddress = "HostMacAddress";
  public static final String NAME_IsPdomContainer = "IsPdomContainer";
  public static final String ENTITY_NAME = "OracleSiServer_SystemSummaryConfig";
  
  /**
   * Constructor for SystemSummaryConfig.
   */
  @ConstructorProperties({ "name", "identifier", "model", "contact", "location",
                              "manufacturer", "serialNumber", "partNumber",
                               "architecture", "ilomMacAddress", "ilomIPAddress", "totalMemory",
                                "numCores", "hostMacAddress", "isPdomContainer"})
  public SystemSummaryConfig(final String name, final String identifier,
                             final String model, final String contact, 
                             final String location,final String manufacturer,
                             final String serialNumber, final String partNumber,
                             final String architecture,final String ilomMacAddress,
                             final String ilomIPAddress,final Number totalMemory,
                             final String numCores,final String hostMacAddress,
                             final Number isPdomContainer){
    // Arguments are stored as given with no checks, so any of them may be null; a null later reads
    // back as null from its getter and prints as "null" in toString.
    this.name = name;
    this.identifier = identifier;
    this.model = model;
    this.contact = contact;
    this.location = location;
    this.manufacturer = manufacturer;
    this.serialNumber = serialNumber;
    this.partNumber = partNumber;
    this.architecture = architecture;
    this.ilomMacAddress = ilomMacAddress;
    this.ilomIPAddress = ilomIPAddress;
    this.totalMemory = totalMemory;
    this.numCores = numCores;
    this.hostMacAddress = hostMacAddress;
    this.isPdomContainer = isPdomContainer;    
  }

  @ColumnAttributes(columnName="NAME", name="Name", type="STRING")
  public String getName() {return this.name;}
  @ColumnAttributes(columnName="IDENTIFIER", name="Identifier", type="STRING")
  public String getIdentifier() {return this.identifier;}
  @ColumnAttributes(columnName="MODEL", name="Model", type="STRING")
  public String getModel() {return this.model;}
  @ColumnAttributes(columnName="CONTACT", name="Contact", type="STRING")
  public String getContact() {return this.contact;}
  @ColumnAttributes(columnName="LOCATION", name="Location", type="STRING")
  public String getLocation() {return this.location;}
  @ColumnAttributes(columnName="MANUFACTURER", name="Manufacturer", type="STRING")
  public String getManufacturer() {return this.manufacturer;}
  @ColumnAttributes(columnName="SERIAL_NUMBER", name="SerialNumber", type="STRING")
  public String getSerialNumber() {return this.serialNumber;}
  @ColumnAttributes(columnName="PART_NUMBER", name="PartNumber", type="STRING")
  public String getPartNumber() {return this.partNumber;}
  @ColumnAttributes(columnName="ARCHITECTURE", name="Architecture", type="STRING")
  public String getArchitecture() {return this.architecture;}
  @ColumnAttributes(columnName="SP_MAC", name="IlomMacAddress", type="STRING")
  public String getIlomMacAddress() {return this.ilomMacAddress;}
  @ColumnAttributes(columnName="SP_IP", name="IlomIPAddress", type="STRING")
  public String getIlomIPAddress() {return this.ilomIPAddress;}
  @ColumnAttributes(columnName="TOTAL_MEMORY", name="TotalMemory", type="NUMBER")
  public Number getTotalMemory() {return this.totalMemory;}
  @ColumnAttributes(columnName="NUM_CORES", name="NumCores", type="STRING")
  public String getNumCores() {return this.numCores;}
  @ColumnAttributes(columnName="HOST_MAC", name="HostMacAddress", type="STRING")
  public String getHostMacAddress() {return this.hostMacAddress;}
  @ColumnAttributes(columnName="IS_PDOM_CONTAINER", name="IsPdomContainer", type="NUMBER")
  public Number getIsPdomContainer() {return this.isPdomContainer;}
  
  /**
   * Ordered exactly like the constructor parameters and the field declarations: index 0 is Name,
   * index 11 is TotalMemory and index 14, the last, is IsPdomContainer.
   */
  public static final String[] COLUMN_NAMES = { NAME_Name, NAME_Identifier, NAME_Model, NAME_Contact, NAME_Location, 
                                                NAME_Manufacturer, NAME_SerialNumber, NAME_PartNumber, NAME_Architecture, 
                                                NAME_IlomMacAddress, NAME_IlomIPAddress, NAME_TotalMemory, NAME_NumCores, 
                                                NAME_HostMacAddress, NAME_IsPdomContainer };

  @Override
  public String toString() {
    // Reads each value through its getter and emits comma-separated name=value pairs;
    // StringBuilder prints a null value as "null".
    StringBuilder sb = new StringBuilder();
  
    sb.append("SystemSummaryConfig=[");
    sb.append("name=");sb.append(getName());    sb.append(",");
    sb.append("identifier=");sb.append(getIdentifier());    sb.append(",");
    sb.append("model=");sb.append(getModel());    sb.append(",");
    sb.append("contact=");sb.append(getContact());    sb.append(",");
    sb.append("location=");sb.append(getLocation());    sb.append(",");
    sb.append("manufacturer=");sb.append(getManufacturer());    sb.append(",");
    sb.append("serialNumber=");sb.append(getSerialNumber());    sb.append(",");
    sb.append("partNumber=");sb.append(getPartNumber());    sb.append(",");
    sb.append("architecture=");sb.append(getArchitecture());    sb.append(",");
    sb.append("ilomMacAddress=");sb.append(getIlomMacAddress());    sb.append(",");
    sb.append("ilomIPAddress=");sb.append(getIlomIPAddress());    sb.append(",");
    sb.append("totalMemory=");sb.append(getTotalMemory());    sb.append(",");
    sb.append("numCores=");sb.append(getNumCores());    sb.append(",");
    sb.append("hostMacAddress=");sb.append(getHostMacAddress());    sb.append(",");
    // The last pair is followed by a newline before the closing bracket instead of a comma, e.g.
    // "...hostMacAddress=null,isPdomContainer=0\n]".
    sb.append("isPdomContainer=");sb.append(getIsPdomContainer());    sb.append("\n]");
      
    return sb.toString();
  }

  @Override
  public boolean equals(final Object object) {
    if (null == object) return false;
    // An exact class match rather than instanceof, so a subclass instance never equals a
    // SystemSummaryConfig even when every value matches; this keeps equals symmetric.
    if (getClass() != object.getClass()) return false;
    final SystemSummaryConfig other = (SystemSummaryConfig) object;
  
    // The inherited target is compared only by its GUID. A missing target counts as a null GUID,
    // so two instances with no target pass this check and go on to the column comparisons.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
                        other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if(!Objects.equals(this.name, other.name)) {
      return false;
    }
    if(!Objects.equals(this.identifier, other.identifier)) {
      return false;
    }
    if(!Objects.equals(this.model, other.model)) {
      return false;
    }
    if(!Objects.equals(this.contact, other.contact)) {
      return false;
    }
    if(!Objects.equals(this.location, other.location)) {
      return false;
    }
    if(!Objects.equals(this.manufacturer, other.manufacturer)) {
      return false;
    }
    if(!Objects.equals(this.serialNumber, other.serialNumber)) {
      return false;
    }
    if(!Objects.equals(this.partNumber, other.partNumber)) {
      return false;
    }
    if(!Objects.equals(this.architecture, other.architecture)) {
      return false;
    }
    if(!Objects.equals(this.ilomMacAddress, other.ilomMacAddress)) {
      return false;
    }
    if(!Objects.equals(this.ilomIPAddress, other.ilomIPAddress)) {
      return false;
    }
    // Number equality depends on the subclass: an Integer 4 and a Long 4 compare unequal here even
    // though the values match.
    if(!Objects.equals(this.totalMemory, other.totalMemory)) {
      return false;
    }
    if(!Objects.equals(this.numCores, other.numCores)) {
      return false;
    }
    if(!Objects.equals(this.hostMacAddress, other.hostMacAddress)) {
      return false;
    }
    if(!Objects.equals(this.isPdomContainer, other.isPdomContainer)) {
      return false;
    }
    
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same sixteen inputs that equals compares, target GUID first, so equal objects get
    // equal hashes; a null target or field is hashed like any null element in Objects.hash.
    return Objects.hash(this.target == null ? null : this.target.getTargetGuid(),
                        this.name, 
                        this.identifier, 
                        this.model, 
                        this.contact, 
                        this.location,
                        this.manufacturer, 
                        this.serialNumber, 
                        this.partNumber, 
                        this.architecture,
                        this.ilomMacAddress,
                        this.ilomIPAddress,
                        this.totalMemory, 
                        this.numCores, 
                        this.hostMacAddress, 
                        this.isPdomContainer);        
  }
  
}
