/*
 * Maps rows of MGMT$SI_HOST_ZPOOL_VDEV_CFG to read-only configuration metric records with four
 * string columns. JPA fills instances through the no-arg constructor, and code building result
 * objects uses the four-argument constructor. The annotated getters expose each column under the
 * names listed in COLUMN_NAMES. equals and hashCode cover the inherited target's GUID plus every
 * column, so records with equal column values on different targets stay distinct during change
 * detection, and the nested Keys class serves as the composite key.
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
 * The entity is marked read-only, so the persistence provider does not write it back. Cached
 * instances live until the configured expiry, so a row changed in the table can be seen stale for
 * up to that long. The primary key spans several fields and is described by Keys.
 */
@Entity(name = "Common_ZPoolVDevConfig")
@ReadOnly
@IdClass(ZPoolVDevConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000 /* 5 minutes */)
@Table(name = "MGMT$SI_HOST_ZPOOL_VDEV_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ZPoolVDevConfig", type = "RAW")
public class ZPoolVDevConfig extends ConfigMetric implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "ZPoolVDevConfig";
    /**
     * JPA needs a no-argument constructor to instantiate entities read from the table; every
     * column stays null until the provider fills the fields.
     */
    protected ZPoolVDevConfig() {
    }
    /**
     * name and identifier are both id fields; JPA matches them by name to the same-named fields in
     * Keys, so renaming either one means renaming its counterpart too.
     */
    @Column(name = "NAME")
    @Id
    protected String name = null;
    @Column(name = "IDENTIFIER")
    @Id
    protected String identifier = null;
    @Column(name = "TYPE")
    protected String type = null;
    @Column(name = "SUB_TYPE")
    protected String subType = null;

    public static final String NAME_Name = "Name";
    public static final String NAME_Identifier = "Identifier";
    public static final String NAME_Type = "Type";
    public static final String NAME_SubType = "SubType";

    public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_ZPoolVDevConfig";

    // constructor for use when creating result objects
    @ConstructorProperties({ "name", "identifier", "type", "subType" })
    public ZPoolVDevConfig(String name, String identifier, String type, String subType) {
        super();
        // The @ConstructorProperties list names the parameters in order, so reordering the
        // parameters without updating it would map properties to the wrong arguments.
        this.name = name;
        this.identifier = identifier;
        this.type = type;
        this.subType = subType;
    }
    /**
     * Name and Identifier are the two columns flagged as keys; of the four, only Name also carries
     * a component type.
     */
    @ColumnAttributes(columnName = "NAME", componentType = "oracle_si_zpool_zfssa", isKey = "TRUE", name = "Name", type = "STRING")
    public String getName() {
        return name;
    }
    @ColumnAttributes(columnName = "IDENTIFIER", isKey = "TRUE", name = "Identifier", type = "STRING")
    public String getIdentifier() {
        return identifier;
    }
    @ColumnAttributes(columnName = "TYPE", name = "Type", type = "STRING")
    public String getType() {
        return type;
    }
    @ColumnAttributes(columnName = "SUB_TYPE", name = "SubType", type = "STRING")
    public String getSubType() {
        return subType;
    }
    /**
     * Constants for each metric column name in the same order they are defined in this class
     */
    public final static String[] COLUMN_NAMES = { "Name", "Identifier", "Type", "SubType" };

    /**
     * Return string representation of data columns (excluding target info columns)
     */
    @Override
    public String toString() {
        // Output stays on one line except the closing bracket: name=pool1, identifier=v1 with null
        // type and subtype gives ZPoolVDevConfig=[name=pool1,identifier=v1,type=null,subType=null
        // then a newline and ].
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("ZPoolVDevConfig");
        strBuilder.append("=[");
        strBuilder.append("name");
        strBuilder.append("=");
        strBuilder.append(getName());
        strBuilder.append(",");
        strBuilder.append("identifier");
        strBuilder.append("=");
        strBuilder.append(getIdentifier());
        strBuilder.append(",");
        strBuilder.append("type");
        strBuilder.append("=");
        strBuilder.append(getType());
        strBuilder.append(",");
        strBuilder.append("subType");
        strBuilder.append("=");
        strBuilder.append(getSubType());
        strBuilder.append("\n]");
        return strBuilder.toString();
    }
    /**
     * Used to compare contents of ConfigMetrics for the purpose of change detection.
     * Compares the target guid and all metric columns.
     */
    @Override
    public boolean equals(Object object) {
        // getClass is used instead of instanceof, so a subclass instance never equals a
        // ZPoolVDevConfig, which keeps the comparison symmetric.
        if (object == null)
            return false;
        if (this.getClass() != object.getClass())
            return false;

        final ZPoolVDevConfig other = (ZPoolVDevConfig) object;
        // A null target counts as a null GUID. Two records without targets therefore compare by
        // their columns alone, while a record with a target and one without differ unless that
        // target's GUID is null.
        if (!Objects.equals((this.target == null ? null : this.target.getTargetGuid()), (other.target == null ? null : other.target.getTargetGuid())))
            return false;
        if (!Objects.equals(this.name, other.name))
            return false;
        if (!Objects.equals(this.identifier, other.identifier))
            return false;
        if (!Objects.equals(this.type, other.type))
            return false;
        if (!Objects.equals(this.subType, other.subType))
            return false;
        return true;
    }
    /**
     * Hash code generation using the target guid and all properties
     */
    @Override
    public int hashCode() {
        // Hashes the same five values equals compares, so equal records always produce equal hash
        // codes.
        return Objects.hash((this.target == null ? null : this.target.getTargetGuid()), name, identifier, type, subType);
    }

    public static class Keys implements Serializable {
        private static final long serialVersionUID = 0L;
        protected String target;
        protected String name;
        protected String identifier;
        public Keys() {
        }
        public Keys(String target, String name, String identifier) {
            this.target = target;
            this.name = name;
            this.identifier = identifier;
        }
        public String getTarget() {
            return target;
        }
        public String getName() {
            return name;
        }
        public String getIdentifier() {
            return identifier;
        }
        @Override
        public boolean equals(Object object) {
            if (object == null)
                return false;
            if (getClass() != object.getClass())
                return false;

            final Keys other = (Keys) object;
            return Objects.equals(target, other.target)
                            && Objects.equals(this.name, other.name)
                            && Objects.equals(this.identifier, other.identifier);
        }
        @Override
        public int hashCode() {
            return Objects.hash(target, name, identifier);
        }
    }
}
