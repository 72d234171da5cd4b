/*
 * Carries one row of the FilesystemUserStatistics table metric as seven string columns describing
 * a filesystem, fixed by the constructor and exposed through annotated getters. Identifier is the
 * only key column and the only one given a componentType. COLUMN_NAMES repeats the metric column
 * names in constructor order. equals and hashCode use all seven fields, and toString prints them
 * in that same order.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@MetricAttributes(name = "FilesystemUserStatistics", type = "TABLE")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class FilesystemUserStatistics
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "FilesystemUserStatistics";

  protected String identifier = null;
  protected String rootUser = null;
  protected String rootGroup = null;
  protected String rootPermissions = null;
  protected String compression = null;
  protected String sharenfs = null;
  protected String mountpoint = null;

  /**
   * These are metric column names, not Java property names. The first four are capitalized, while
   * the fields and ConstructorProperties names start lower-case, so use these constants to look up
   * a column and the field name to look up a property.
   */
  public static final String NAME_Identifier = "Identifier";
  public static final String NAME_RootUser = "RootUser";
  public static final String NAME_RootGroup = "RootGroup";
  public static final String NAME_RootPermissions = "RootPermissions";
  public static final String NAME_Compression = "compression";
  public static final String NAME_Sharenfs = "sharenfs";
  public static final String NAME_Mountpoint = "mountpoint";

  /**
   * Lists Java property names in parameter order. For the first four they differ from the column
   * names, for example identifier versus Identifier.
   */
  @ConstructorProperties({ "identifier", "rootUser", "rootGroup", "rootPermissions", "compression", "sharenfs", "mountpoint" })
  public FilesystemUserStatistics(String identifier, String rootUser, String rootGroup, String rootPermissions, String compression, String sharenfs, String mountpoint)
  {
    this.identifier = identifier;
    this.rootUser = rootUser;
    this.rootGroup = rootGroup;
    this.rootPermissions = rootPermissions;
    this.compression = compression;
    this.sharenfs = sharenfs;
    this.mountpoint = mountpoint;
  }

  /**
   * The only column marked as key, and the only one that carries a componentType.
   */
  @ColumnAttributes(name = "Identifier", type = "STRING", componentType="oracle_si_filesystem_zfssa", isKey="TRUE")
  public String getIdentifier()
  {
    return this.identifier;
  }

  @ColumnAttributes(name = "RootUser", type = "STRING")
  public String getRootUser()
  {
    return this.rootUser;
  }

  @ColumnAttributes(name = "RootGroup", type = "STRING")
  public String getRootGroup()
  {
    return this.rootGroup;
  }

  @ColumnAttributes(name = "RootPermissions", type = "STRING")
  public String getRootPermissions()
  {
    return this.rootPermissions;
  }

  @ColumnAttributes(name = "compression", type = "STRING")
  public String getCompression()
  {
    return this.compression;
  }

  @ColumnAttributes(name = "sharenfs", type = "STRING")
  public String getSharenfs()
  {
    return this.sharenfs;
  }

  @ColumnAttributes(name = "mountpoint", type = "STRING")
  public String getMountpoint()
  {
    return this.mountpoint;
  }

  /**
   * Matches the NAME_ constants and the ColumnAttributes names exactly, case included, in
   * constructor order.
   */
  public static final String [] COLUMN_NAMES = new String [] {
    "Identifier",
    "RootUser",
    "RootGroup",
    "RootPermissions",
    "compression",
    "sharenfs",
    "mountpoint" 
  };

  /**
   * Labels use the lower-case field names, not the column names, so the output reads identifier=
   * even though the column is Identifier. Null fields print as null.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("FilesystemUserStatistics=[");

    sb.append("identifier=");
    sb.append(getIdentifier());
    sb.append(",");
    sb.append("rootUser=");
    sb.append(getRootUser());
    sb.append(",");
    sb.append("rootGroup=");
    sb.append(getRootGroup());
    sb.append(",");
    sb.append("rootPermissions=");
    sb.append(getRootPermissions());
    sb.append(",");
    sb.append("compression=");
    sb.append(getCompression());
    sb.append(",");
    sb.append("sharenfs=");
    sb.append(getSharenfs());
    sb.append(",");
    sb.append("mountpoint=");
    sb.append(getMountpoint());
    sb.append("\n]");
    return sb.toString();
  }

  public boolean equals(Object object) 
  {
    if (object == null) 
    {
      return false;
    }
    // Exact class comparison keeps equals symmetric, because a subclass instance never equals an
    // instance of this class.
    if (getClass() != object.getClass()) 
    {
      return false;
    }

    FilesystemUserStatistics other = (FilesystemUserStatistics)object;
    // Objects.equals treats two nulls as equal and a null and a non-null as different. The checks
    // run one field at a time and return false at the first mismatch.
    if (!Objects.equals(this.identifier, other.identifier)) 
    {
      return false;
    }
    if (!Objects.equals(this.rootUser, other.rootUser)) 
    {
      return false;
    }
    if (!Objects.equals(this.rootGroup, other.rootGroup)) 
    {
      return false;
    }
    if (!Objects.equals(this.rootPermissions, other.rootPermissions)) 
    {
      return false;
    }
    if (!Objects.equals(this.compression, other.compression)) 
    {
      return false;
    }
    if (!Objects.equals(this.sharenfs, other.sharenfs)) 
    {
      return false;
    }
    if (!Objects.equals(this.mountpoint, other.mountpoint)) 
    {
      return false;
    }
    return true;
  }

  /**
   * Covers the same seven fields as equals, so equal objects hash alike.
   */
  public int hashCode()
  {
    return Objects.hash(this.identifier, this.rootUser, this.rootGroup, this.rootPermissions, this.compression, this.sharenfs, this.mountpoint);
  }
}
