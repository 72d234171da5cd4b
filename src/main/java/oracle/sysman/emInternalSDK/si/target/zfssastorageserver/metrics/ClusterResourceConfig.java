/*
 * Maps one row of the MGMT$SI_STRG_ZFSSA_CL_RSC_CFG table onto a read-only, cached JPA entity that
 * also serves as the ClusterResourceConfig configuration metric. Each column field pairs an
 * @Column mapping with a getter whose ColumnAttributes names the same database column. The nested
 * Keys class states the primary key as target plus identifier. JPA fills instances through the
 * protected no-arg constructor, code can build them with all seven values, and no setters are
 * declared here. Equality and hashing include the GUID of the inherited target, so identical rows
 * from different targets stay distinct.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;
import java.util.stream.Stream;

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
 * ReadOnly keeps the persistence layer from writing changes back, and the shared cache drops
 * entries 300000 ms after loading, so a read can lag the table by up to five minutes.
 */
@Entity(name = ClusterResourceConfig.ENTITY_NAME)
@ReadOnly
@IdClass(ClusterResourceConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000) // 300 seconds
@Table(name = "MGMT$SI_STRG_ZFSSA_CL_RSC_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ClusterResourceConfig", type = "RAW")
public class ClusterResourceConfig extends ConfigMetric implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "ClusterResourceConfig";

    /*
     * No-arg constructor used by JPA.
     */
    protected ClusterResourceConfig() {

    }

    @Column(name = "IDENTIFIER")
    @Id
    protected String identifier = null;

    @Column(name = "NAME")
    protected String name = null;

    @Column(name = "TYPE")
    protected String type = null;

    @Column(name = "KIND")
    protected String kind = null;

    /**
     * Field and column names differ here: ownerIdentifier is stored in OWNER_ID.
     */
    @Column(name = "OWNER_ID")
    protected String ownerIdentifier = null;

    @Column(name = "LABEL")
    protected String label = null;

    @Column(name = "DETAILS")
    protected String details = null;

    @ConstructorProperties(
    {
      "identifier",
      "name",
      "type",
      "kind",
      "ownerIdentifier",
      "label",
      "details"
    })
    public ClusterResourceConfig(
            String identifier,
            String name,
            String type,
            String kind,
            String ownerIdentifier,
            String label,
            String details
    ) {
        this.identifier = identifier;
        this.name = name;
        this.type = type;
        this.kind = kind;
        this.ownerIdentifier = ownerIdentifier;
        this.label = label;
        this.details = details;
    }

    public static final String NAME_Identifier = "Identifier";

    @ColumnAttributes(columnName = "IDENTIFIER", isKey = "TRUE", name = "Identifier", type = "STRING")
    public String getIdentifier() {
        return this.identifier;
    }

    public static final String NAME_Name = "Name";

    @ColumnAttributes(columnName = "NAME", name = "Name", type = "STRING")
    public String getName() {
        return this.name;
    }

    public static final String NAME_Type = "Type";

    @ColumnAttributes(columnName = "TYPE", name = "Type", type = "STRING")
    public String getType() {
        return this.type;
    }

    public static final String NAME_Kind = "Kind";

    @ColumnAttributes(columnName = "KIND", name = "Kind", type = "STRING")
    public String getKind() {
        return this.kind;
    }

    public static final String NAME_OwnerIdentifier = "OwnerIdentifier";

    @ColumnAttributes(columnName = "OWNER_ID", name = "OwnerIdentifier", type = "STRING")
    public String getOwnerIdentifier() {
        return this.ownerIdentifier;
    }

    public static final String NAME_Label = "Label";

    @ColumnAttributes(columnName = "LABEL", name = "Label", type = "STRING")
    public String getLabel() {
        return this.label;
    }

    public static final String NAME_Details = "Details";

    @ColumnAttributes(columnName = "DETAILS", name = "Details", type = "STRING")
    public String getDetails() {
        return this.details;
    }

    public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_ClusterResourceConfig";

    public static final String[] COLUMN_NAMES =
      Stream.of(
        NAME_Identifier,
        NAME_Name,
        NAME_Type,
        NAME_Kind,
        NAME_OwnerIdentifier,
        NAME_Label,
        NAME_Details
      ).toArray(String[]::new);

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ClusterResourceConfig=[");

        sb.append("identifier=");
        sb.append(this.getIdentifier());
        sb.append(",");

        sb.append("name=");
        sb.append(this.getName());
        sb.append(",");

        sb.append("type=");
        sb.append(this.getType());
        sb.append(",");

        sb.append("kind=");
        sb.append(this.getKind());
        sb.append(",");

        sb.append("ownerIdentifier=");
        sb.append(this.getOwnerIdentifier());
        sb.append(",");

        sb.append("label=");
        sb.append(this.getLabel());
        sb.append(",");

        sb.append("details=");
        sb.append(this.getDetails());

        sb.append("\n]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this.getClass() != object.getClass()) {
            return false;
        }

        final ClusterResourceConfig other = (ClusterResourceConfig) object;

        // Compares the owning target by GUID only, treating a missing target as a null GUID. Two
        // rows with equal columns but different target GUIDs are unequal, while two rows with no
        // target pass on to the column checks.
        if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
          other.target == null ? null : other.target.getTargetGuid())) {
            return false;
        }

        if (!Objects.equals(this.identifier, other.identifier)) {
            return false;
        }

        if (!Objects.equals(this.name, other.name)) {
            return false;
        }

        if (!Objects.equals(this.type, other.type)) {
            return false;
        }

        if (!Objects.equals(this.kind, other.kind)) {
            return false;
        }

        if (!Objects.equals(this.ownerIdentifier, other.ownerIdentifier)) {
            return false;
        }

        if (!Objects.equals(this.label, other.label)) {
            return false;
        }

        if (!Objects.equals(this.details, other.details)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the target GUID plus all seven columns, the same values that equals compares.
        return Objects.hash(
          this.target == null ? null : this.target.getTargetGuid(),
          this.identifier,
          this.name,
          this.type,
          this.kind,
          this.ownerIdentifier,
          this.label,
          this.details
        );
    }

    public static class Keys implements Serializable {

        private static final long serialVersionUID = 0l;

        protected String target;

        protected String identifier;

        /**
         * Public no-arg constructor that JPA needs to create key instances.
         */
        public Keys() {
        }

        public Keys(String target, String identifier) {
            this.target = target;
            this.identifier = identifier;
        }

        public String getTarget() {
            return this.target;
        }

        public String getIdentifier() {
            return this.identifier;
        }

        @Override
        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }
            // Exact class check, then both parts are compared null-safely; for example Keys("t1",
            // "r1") equals another Keys("t1", "r1") and hashes the same.
            if (this.getClass() != object.getClass()) {
                return false;
            }

            final Keys other = (Keys) object;
            return Objects.equals(this.target, other.target)
              && Objects.equals(this.identifier, other.identifier);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.target, this.identifier);
        }

    }
}
