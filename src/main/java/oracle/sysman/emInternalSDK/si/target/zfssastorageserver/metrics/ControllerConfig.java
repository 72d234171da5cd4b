/*
 * Maps one row of the MGMT$SI_STRG_ZFSSA_CTRLS_CFG table onto a read-only, cached JPA entity that
 * also serves as the ControllerConfig configuration metric. Six text columns and one numeric
 * column are mapped field by field. Each field is paired with a getter whose ColumnAttributes
 * repeats the database column name and gives the metric type. JPA fills instances through the
 * protected no-arg constructor, code can also build them with all seven values, and no setters are
 * declared here. Equality and hashing include the GUID of the inherited target alongside every
 * column.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;
import java.util.stream.Stream;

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
 * ReadOnly stops writes through the persistence layer; cached entries expire 300000 ms, which is
 * five minutes, after loading, so a read may return data up to that old.
 */
@Entity(name = ControllerConfig.ENTITY_NAME)
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000) // 300 seconds
@Table(name = "MGMT$SI_STRG_ZFSSA_CTRLS_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ControllerConfig", type = "RAW")
public class ControllerConfig extends ConfigMetric implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "ControllerConfig";

    /*
     * No-arg constructor used by JPA.
     */
    protected ControllerConfig() {

    }

    @Column(name = "NAME")
    protected String name = null;

    @Column(name = "IDENTIFIER")
    protected String identifier = null;

    @Column(name = "CONTROLLER_VERSION")
    protected String controllerVersion = null;

    /**
     * The only numeric column. It is held as Number, so the persistence provider decides which
     * Number subclass it loads.
     */
    @Column(name = "CONTROLLER_UPDATE_REQUIRED")
    protected Number controllerUpdateRequired = null;

    /**
     * Field upSince is stored in CONTROLLER_UP_SINCE and kept as text, not as a date.
     */
    @Column(name = "CONTROLLER_UP_SINCE")
    protected String upSince = null;

    @Column(name = "OS_VERSION")
    protected String osVersion = null;

    @Column(name = "OS_PLATFORM")
    protected String osPlatform = null;

    @ConstructorProperties(
    {
      "name",
      "identifier",
      "controllerVersion",
      "controllerUpdateRequired",
      "upSince",
      "osVersion",
      "osPlatform"
    })
    public ControllerConfig(
            String name,
            String identifier,
            String controllerVersion,
            Number controllerUpdateRequired,
            String upSince,
            String osVersion,
            String osPlatform
    ) {
        this.name = name;
        this.identifier = identifier;
        this.controllerVersion = controllerVersion;
        this.controllerUpdateRequired = controllerUpdateRequired;
        this.upSince = upSince;
        this.osVersion = osVersion;
        this.osPlatform = osPlatform;
    }

    public static final String NAME_Name = "Name";

    @ColumnAttributes(columnName = "NAME", name = "Name", type = "STRING")
    public String getName() {
        return this.name;
    }

    public static final String NAME_Identifier = "Identifier";

    @ColumnAttributes(columnName = "IDENTIFIER", name = "Identifier", type = "STRING")
    public String getIdentifier() {
        return this.identifier;
    }

    public static final String NAME_ControllerVersion = "ControllerVersion";

    @ColumnAttributes(columnName = "CONTROLLER_VERSION", name = "ControllerVersion", type = "STRING")
    public String getControllerVersion() {
        return this.controllerVersion;
    }

    public static final String NAME_ControllerUpdateRequired = "ControllerUpdateRequired";

    /**
     * Type NUMBER here matches the Number return type; every other column in this class is STRING.
     */
    @ColumnAttributes(columnName = "CONTROLLER_UPDATE_REQUIRED", name = "ControllerUpdateRequired", type = "NUMBER")
    public Number getControllerUpdateRequired() {
        return this.controllerUpdateRequired;
    }

    public static final String NAME_UpSince = "UpSince";

    @ColumnAttributes(columnName = "CONTROLLER_UP_SINCE", name = "UpSince", type = "STRING")
    public String getUpSince() {
        return this.upSince;
    }

    public static final String NAME_OsVersion = "OsVersion";

    @ColumnAttributes(columnName = "OS_VERSION", name = "OsVersion", type = "STRING")
    public String getOsVersion() {
        return this.osVersion;
    }

    public static final String NAME_OsPlatform = "OsPlatform";

    @ColumnAttributes(columnName = "OS_PLATFORM", name = "OsPlatform", type = "STRING")
    public String getOsPlatform() {
        return this.osPlatform;
    }

    public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_ControllerConfig";

    /**
     * Metric column names in constructor order; ControllerUpdateRequired is fourth, matching the
     * Number parameter.
     */
    public static final String[] COLUMN_NAMES =
      Stream.of(
        NAME_Name,
        NAME_Identifier,
        NAME_ControllerVersion,
        NAME_ControllerUpdateRequired,
        NAME_UpSince,
        NAME_OsVersion,
        NAME_OsPlatform
      ).toArray(String[]::new);

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ControllerConfig=[");

        sb.append("name=");
        sb.append(this.getName());
        sb.append(",");

        sb.append("identifier=");
        sb.append(this.getIdentifier());
        sb.append(",");

        sb.append("controllerVersion=");
        sb.append(this.getControllerVersion());
        sb.append(",");

        sb.append("controllerUpdateRequired=");
        sb.append(this.getControllerUpdateRequired());
        sb.append(",");

        sb.append("upSince=");
        sb.append(this.getUpSince());
        sb.append(",");

        sb.append("osVersion=");
        sb.append(this.getOsVersion());
        sb.append(",");

        sb.append("osPlatform=");
        sb.append(this.getOsPlatform());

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

        final ControllerConfig other = (ControllerConfig) object;

        // The inherited target counts only through its GUID, and a missing target counts as a null
        // GUID, so rows whose target GUIDs differ are unequal even with identical columns.
        if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
          other.target == null ? null : other.target.getTargetGuid())) {
            return false;
        }

        if (!Objects.equals(this.name, other.name)) {
            return false;
        }

        if (!Objects.equals(this.identifier, other.identifier)) {
            return false;
        }

        if (!Objects.equals(this.controllerVersion, other.controllerVersion)) {
            return false;
        }

        // Objects.equals defers to the Number's own equals, so an Integer 1 and a Long 1 differ
        // here; both rows must carry the same Number subclass to match.
        if (!Objects.equals(this.controllerUpdateRequired, other.controllerUpdateRequired)) {
            return false;
        }

        if (!Objects.equals(this.upSince, other.upSince)) {
            return false;
        }

        if (!Objects.equals(this.osVersion, other.osVersion)) {
            return false;
        }

        if (!Objects.equals(this.osPlatform, other.osPlatform)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the target GUID and the seven columns, the same values that equals checks, so
        // equal rows always hash alike.
        return Objects.hash(
          this.target == null ? null : this.target.getTargetGuid(),
          this.name,
          this.identifier,
          this.controllerVersion,
          this.controllerUpdateRequired,
          this.upSince,
          this.osVersion,
          this.osPlatform
        );
    }
}
