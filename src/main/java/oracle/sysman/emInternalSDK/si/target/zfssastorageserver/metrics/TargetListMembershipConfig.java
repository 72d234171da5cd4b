/*
 * Maps a read-only JPA entity onto a table whose rows pair an Identifier with a MemberIdentifier
 * and carry a member name, description and alias. The composite key class Keys joins those two id
 * columns with the inherited target from ConfigMetric, and equals and hashCode combine that
 * target's GUID with every column. JPA creates instances through the protected no-argument
 * constructor and fills the fields directly, since @Id sits on fields. Other code uses the public
 * five-argument constructor instead. EclipseLink marks the entity read-only and caches it with an
 * expiry of 300000 ms, that is 5 minutes.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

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

/** Metric Group TargetListMembershipConfig [RAW] */
@Entity(name = TargetListMembershipConfig.ENTITY_NAME)
@ReadOnly
@IdClass(TargetListMembershipConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_SVR_TLST_MAP_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "TargetListMembershipConfig", type = "RAW")
public class TargetListMembershipConfig
  extends ConfigMetric
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  /**
   *  Should be identical to name attribute in MetricAttributes annotation.
   */
  public static final String METRIC_GROUP_NAME = "TargetListMembershipConfig";
  
  
  /** Default Constructor. */
  protected TargetListMembershipConfig()
  {
  }
  
  
  // -------------------------------------------------------------------
  //  Metric Group Column(s)
  // -------------------------------------------------------------------
  
  /** Column:Identifier */
  @Column(name = "IDENTIFIER")
  @Id
  protected String identifier = null;
  
  /** Column:MemberIdentifier */
  @Column(name = "MEMBER_ID")
  @Id
  protected String memberIdentifier = null;
  
  /** Column:MemberName */
  @Column(name = "MEMBER_NAME")
  protected String memberName = null;
  
  /** Column:MemberDescription */
  @Column(name = "MEMBER_DESC")
  protected String memberDescription = null;
  
  /** Column:MemberAlias */
  @Column(name = "MEMBER_ALIAS")
  protected String memberAlias = null;
  
  
  // -------------------------------------------------------------------
  //  Constants for Column Names
  // -------------------------------------------------------------------
  
  /** Constant for Column:Identifier */
  public static final String NAME_Identifier = "Identifier";
  
  /** Constant for Column:MemberIdentifier */
  public static final String NAME_MemberIdentifier = "MemberIdentifier";
  
  /** Constant for Column:MemberName */
  public static final String NAME_MemberName = "MemberName";
  
  /** Constant for Column:MemberDescription */
  public static final String NAME_MemberDescription = "MemberDescription";
  
  /** Constant for Column:MemberAlias */
  public static final String NAME_MemberAlias = "MemberAlias";
  
  
  // -------------------------------------------------------------------
  //  JPA Primary Key Class
  // -------------------------------------------------------------------
  
  public static class Keys
    implements Serializable
  {
    private static final long serialVersionUID = 0L;
    
    protected String target;
    protected String identifier;
    protected String memberIdentifier;
    
    /**
     * JPA needs this public no-argument constructor to create the key; all three parts stay null.
     */
    public Keys()
    {
    }
    
    /**
     * Parameters run target, identifier, memberIdentifier. Swapping the two identifiers compiles
     * but names a different row.
     */
    public Keys(String target, String identifier, String memberIdentifier)
    {
      this.target = target;
      this.identifier = identifier;
      this.memberIdentifier = memberIdentifier;
    }
    
    public String getTarget()
    {
      return target;
    }
    
    public String getIdentifier()
    {
      return identifier;
    }
    
    public String getMemberIdentifier()
    {
      return memberIdentifier;
    }
    
    @Override
    public boolean equals(Object object)
    {
      if (object == null) {
        return false;
      }
      if (getClass() != object.getClass()) {
        return false;
      }
      
      Keys other = (Keys) object;
      // The key matches only when all three parts match, null matching null, and evaluation stops
      // at the first difference.
      return Objects.equals(this.target, other.target) && Objects.equals(this.identifier, other.identifier) && Objects.equals(this.memberIdentifier, other.memberIdentifier);
    }
    
    @Override
    public int hashCode()
    {
      // Covers the same three parts as equals, so equal keys get equal hashes.
      return Objects.hash(
        target,
        identifier,
        memberIdentifier
      );
    }
  }
  
  
  // -------------------------------------------------------------------
  //  Constructor
  // -------------------------------------------------------------------
  
  /**
   *  Constructor.
   *  @param identifier
   *  @param memberIdentifier
   *  @param memberName
   *  @param memberDescription
   *  @param memberAlias
   **/
  @ConstructorProperties(
    {
      "identifier",
      "memberIdentifier",
      "memberName",
      "memberDescription",
      "memberAlias"
    }
  )
  public TargetListMembershipConfig(
    String identifier,
    String memberIdentifier,
    String memberName,
    String memberDescription,
    String memberAlias
  )
  {
    // Only the five column fields are assigned, nulls included, so the inherited target keeps
    // whatever the superclass holds.
    this.identifier = identifier;
    this.memberIdentifier = memberIdentifier;
    this.memberName = memberName;
    this.memberDescription = memberDescription;
    this.memberAlias = memberAlias;
  }
  
  
  // -------------------------------------------------------------------
  //  Getters
  // -------------------------------------------------------------------
  
  
  /** Getter for Column:Identifier */
  @ColumnAttributes(columnName = "IDENTIFIER", isKey = "TRUE", name = "Identifier", type = "STRING")
  public String getIdentifier()
  {
    // Identifier and MemberIdentifier are the two getters flagged isKey TRUE, matching the two @Id
    // fields. The name, description and alias columns are not keys.
    return identifier;
  }
  
  /** Getter for Column:MemberIdentifier */
  @ColumnAttributes(columnName = "MEMBER_ID", isKey = "TRUE", name = "MemberIdentifier", type = "STRING")
  public String getMemberIdentifier()
  {
    return memberIdentifier;
  }
  
  /** Getter for Column:MemberName */
  @ColumnAttributes(columnName = "MEMBER_NAME", name = "MemberName", type = "STRING")
  public String getMemberName()
  {
    // Only the key fields are @Id, so two table rows can share a MemberName and differ only in
    // Identifier or MemberIdentifier.
    return memberName;
  }
  
  /** Getter for Column:MemberDescription */
  @ColumnAttributes(columnName = "MEMBER_DESC", name = "MemberDescription", type = "STRING")
  public String getMemberDescription()
  {
    return memberDescription;
  }
  
  /** Getter for Column:MemberAlias */
  @ColumnAttributes(columnName = "MEMBER_ALIAS", name = "MemberAlias", type = "STRING")
  public String getMemberAlias()
  {
    return memberAlias;
  }
  
  
  // -------------------------------------------------------------------
  //  Column Names, toString(), equals(), hashCode()
  // -------------------------------------------------------------------
  
  /** String Array of Column Names. */
  public static final String[] COLUMN_NAMES = {
    NAME_Identifier,
    NAME_MemberIdentifier,
    NAME_MemberName,
    NAME_MemberDescription,
    NAME_MemberAlias
  };
  
  /** toString(). */
  @Override
  public String toString()
  {
    // Prints the columns in declaration order, for example
    // "TargetListMembershipConfig=[identifier=a,memberIdentifier=b,memberName=c,memberDescription=d,memberAlias=e",
    // a newline and "]". The inherited target is left out.
    StringBuilder sb = new StringBuilder();
    sb.append(METRIC_GROUP_NAME).append("=[");
    
    sb.append("identifier=");
    sb.append(getIdentifier());
    sb.append(",");
    
    sb.append("memberIdentifier=");
    sb.append(getMemberIdentifier());
    sb.append(",");
    
    sb.append("memberName=");
    sb.append(getMemberName());
    sb.append(",");
    
    sb.append("memberDescription=");
    sb.append(getMemberDescription());
    sb.append(",");
    
    sb.append("memberAlias=");
    sb.append(getMemberAlias());
    sb.append("\n]");
    
    return sb.toString();
  }
  
  
  /** equals(). */
  @Override
  public boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    
    TargetListMembershipConfig other = (TargetListMembershipConfig) object;
    
    // The target is compared through getTargetGuid, with a null target treated as a null GUID. Two
    // rows with null targets pass, and distinct target objects reporting the same GUID pass as
    // well.
    if (!Objects.equals((target == null) ? null : target.getTargetGuid(), (other.target == null) ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.identifier, other.identifier)) {
      return false;
    }
    if (!Objects.equals(this.memberIdentifier, other.memberIdentifier)) {
      return false;
    }
    // The non-key name, description and alias columns are compared too, so rows with the same key
    // but different member details are unequal. String comparison here is case-sensitive.
    if (!Objects.equals(this.memberName, other.memberName)) {
      return false;
    }
    if (!Objects.equals(this.memberDescription, other.memberDescription)) {
      return false;
    }
    if (!Objects.equals(this.memberAlias, other.memberAlias)) {
      return false;
    }
    return true;
  }
  
  
  /** hashCode(). */
  @Override
  public int hashCode()
  {
    // Uses the GUID and all five columns in the same order as equals, so equal objects hash alike.
    // A null target or column contributes 0.
    return Objects.hash(
        (target == null) ? null : target.getTargetGuid(),
        identifier,
        memberIdentifier,
        memberName,
        memberDescription,
        memberAlias
    );
  }
  
  
  // -------------------------------------------------------------------
  //  Constants
  // -------------------------------------------------------------------
  
  /** Constant for JPA Entity Name */
  public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_TargetListMembershipConfig";
  
}
