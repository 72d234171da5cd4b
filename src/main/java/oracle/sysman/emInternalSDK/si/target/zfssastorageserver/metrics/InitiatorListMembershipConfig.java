/*
 * Maps each row of a configuration view that links an initiator list to one of its members as a
 * read-only JPA entity, and also exposes it as metric metadata through the class and getter
 * annotations. Rows are identified by three parts: the inherited target, the list identifier and
 * the member identifier, which the nested Keys class carries as the JPA id. The NAME_ constants
 * feed both the getter annotations and COLUMN_NAMES, so one set of property names serves both.
 * Instances are built by JPA through the protected constructor or by callers through the
 * five-argument one, and equals and hashCode compare the target by its GUID plus all five columns.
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

/**
 * Read-only JPA entity over MGMT$SI_STRG_SVR_INLST_MEM_CFG, cached for 300000 ms (five minutes),
 * so rows changed in the table may not be seen until the cache entry expires.
 */
@Entity(name="OracleSiZfssaStorageServer_InitiatorListMembershipConfig")
@ReadOnly
@IdClass(value=InitiatorListMembershipConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_STRG_SVR_INLST_MEM_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name="InitiatorListMembershipConfig", type="RAW")
public class InitiatorListMembershipConfig extends ConfigMetric implements Serializable {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    public static final String METRIC_GROUP_NAME = "InitiatorListMembershipConfig";
    // Default constructor
    protected InitiatorListMembershipConfig() {}
    /**
     * Part of the composite key with memberIdentifier and target; all three together identify one
     * row.
     */
    @Column(name="IDENTIFIER")
    @Id
    protected String identifier = null;
    /**
     * The field name must match Keys.memberIdentifier, because JPA pairs the id attributes with
     * the IdClass fields by name.
     */
    @Column(name="MEMBER_ID")
    @Id
    protected String memberIdentifier = null;
    /**
     * This and the next two columns are not key parts and may be null, yet equals still compares
     * them, so two rows with the same key but different names are unequal.
     */
    @Column(name="MEMBER_NAME")
    protected String memberName = null;
    @Column(name="MEMBER_DESC")
    protected String memberDescription = null;
    @Column(name="MEMBER_ALIAS")
    protected String memberAlias = null;
    
    public static final String NAME_Identifier = "Identifier";
    public static final String NAME_MemberIdentifier = "MemberIdentifier";
    public static final String NAME_MemberName = "MemberName";
    public static final String NAME_MemberDescription = "MemberDescription";
    public static final String NAME_MemberAlias = "MemberAlias";
    
    public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_InitiatorListMembershipConfig";
    /**
     * Lists the parameter names in order so java.beans tools can map properties back to
     * constructor arguments; the target is not a parameter and stays as the superclass leaves it.
     */
    @ConstructorProperties({"identifier","memberIdentifier","memberName","memberDescription","memberAlias"})
    public InitiatorListMembershipConfig (String identifier, 
                                       String memberIdentifier, 
                                       String memberName, 
                                       String memberDescription, 
                                       String memberAlias) {
        // Values are stored without checks, so null is accepted for every column, the key parts
        // included.
        this.identifier = identifier;
        this.memberIdentifier = memberIdentifier;
        this.memberName = memberName;
        this.memberDescription = memberDescription;
        this.memberAlias = memberAlias;
    }
    /**
     * Only this getter and getMemberIdentifier carry isKey TRUE; the target part of the key has no
     * getter here.
     */
    @ColumnAttributes(
        columnName="IDENTIFIER", 
        isKey = "TRUE", 
        name=NAME_Identifier, 
        type="STRING")
    public String getIdentifier() {
        return identifier;
    }
    @ColumnAttributes(
        columnName="MEMBER_ID", 
        isKey = "TRUE", 
        name=NAME_MemberIdentifier, 
        type="STRING")
    public String getMemberIdentifier() {
        return memberIdentifier;
    }
    @ColumnAttributes(
        columnName="MEMBER_NAME", 
        name=NAME_MemberName, 
        type="STRING")
    public String getMemberName() {
        return memberName;
    }
    /**
     * No isKey attribute, so this column is marked as non-key in the metadata.
     */
    @ColumnAttributes(
        columnName="MEMBER_DESC", 
        name=NAME_MemberDescription, 
        type="STRING")
    public String getMemberDescription() {
        return memberDescription;
    }
    @ColumnAttributes(
        columnName="MEMBER_ALIAS", 
        name=NAME_MemberAlias, 
        type="STRING")
    public String getMemberAlias() {
        return memberAlias;
    }
    /**
     * Order follows the getters and constructor; code that reads columns by position depends on
     * it.
     */
    public static final String[] COLUMN_NAMES = {
        NAME_Identifier,
        NAME_MemberIdentifier,
        NAME_MemberName,
        NAME_MemberDescription,
        NAME_MemberAlias};
    /**
     * The closing bracket comes after a newline, so the text always ends on its own line.
     */
    public String toString() {
        // Nulls print as the word null and the target is left out, e.g.
        // InitiatorListMembershipConfig=[identifier=L1,memberIdentifier=M1,memberName=null,memberDescription=null,memberAlias=a1
        // followed by a newline and the closing bracket.
        StringBuilder sb = new StringBuilder();
        sb.append("InitiatorListMembershipConfig=[");
        sb.append("identifier=");
        sb.append(this.getIdentifier());
        sb.append(",");
        sb.append("memberIdentifier=");
        sb.append(this.getMemberIdentifier());
        sb.append(",");
        sb.append("memberName=");
        sb.append(this.getMemberName());
        sb.append(",");
        sb.append("memberDescription=");
        sb.append(this.getMemberDescription());
        sb.append(",");
        sb.append("memberAlias=");
        sb.append(this.getMemberAlias());
        sb.append("\n]");
        return sb.toString();
    }
    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a base instance.
     */
    public boolean equals(Object object){
        if(object== null){
            return false;
        }else if(getClass() != object.getClass()){
            return false;
        }else{
            // The cast cannot fail here because the class check above has already passed.
            InitiatorListMembershipConfig other = (InitiatorListMembershipConfig) object;
            //target
            if(!Objects.equals((this.target==null?null:target.getTargetGuid()), (other.target==null?null:other.target.getTargetGuid()))){
                return false;
            }
            //identifier
            if(!Objects.equals(this.identifier, other.identifier)){
                return false;
            }
            //memberIdentifier
            if(!Objects.equals(this.memberIdentifier, other.memberIdentifier)){
                return false;
            }
            //memberName
            if(!Objects.equals(this.memberName, other.memberName)){
                // Reaching this point means all key parts match; the remaining checks also require
                // identical non-key values.
                return false;
            }
            //memberDescription
            if(!Objects.equals(this.memberDescription, other.memberDescription)){
                return false;
            }
            //memberAlias
            if(!Objects.equals(this.memberAlias, other.memberAlias)){
                return false;
            }
        }
        return true;
    }
    /**
     * Hashes the same values equals compares, including the target GUID, so equal objects always
     * share a hash code.
     */
    public int hashCode(){
        // The order of the arguments affects the result, so it must stay the same as long as
        // stored hashes are compared.
        return Objects.hash((target==null?null:target.getTargetGuid()),
            identifier,
            memberIdentifier,
            memberName,
            memberDescription,
            memberAlias);
    }
    
    /**
     * JPA id class for the entity: one instance per row, holding the target as a plain String next
     * to the two identifier strings.
     */
    public static class Keys implements Serializable{
        /** serialVersionUID */
        private static final long serialVersionUID = 0L;
        
        protected String target;
        protected String identifier;
        protected String memberIdentifier;
                
        /**
         * Public no-argument constructor required by JPA for id classes.
         */
        public Keys(){}
        
        /**
         * For example, new Keys(guid, "L1", "M1") addresses the row with IDENTIFIER L1 and
         * MEMBER_ID M1 for that target.
         */
        public Keys(String target, 
                    String identifier, 
                    String memberIdentifier){
            this.target = target;
            this.identifier = identifier;
            this.memberIdentifier = memberIdentifier;
        }
        
        public String getTarget(){
            return target;
        }
        
        public String getIdentifier(){
            return identifier; 
        }
                        
        public String getMemberIdentifier(){
            return memberIdentifier; 
        }
        
                
        /**
         * Key equality over all three parts; any pair of nulls in the same position counts as
         * equal.
         */
        public boolean equals(Object object){
            // As in the entity, getClass keeps a subclass key from ever equalling a base key.
            if(object== null){
                return false;
            }else if(getClass() != object.getClass()){
                return false;
            }else{
                Keys other = (Keys) object;
                if(!Objects.equals(this.target, other.target)){
                    return false;
                }
                if(!Objects.equals(this.identifier, other.identifier)){
                    return false;
                }
                if(!Objects.equals(this.memberIdentifier, other.memberIdentifier)){
                    return false;
                }
                
                return true;
            }
            
        }
        
        /**
         * Built from the same three fields as equals, keeping key lookups in caches and maps
         * consistent.
         */
        public int hashCode(){
            // Objects.hash counts each null as 0, so a key with all three parts null hashes to
            // 31*31*31 = 29791.
            return Objects.hash(
                this.target,
                this.identifier,
                this.memberIdentifier);
        }
        
    }

}
