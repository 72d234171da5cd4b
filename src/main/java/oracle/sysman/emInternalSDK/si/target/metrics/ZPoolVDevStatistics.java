/*
 * Holds one sample of per-vdev pool statistics: the vdev identifier, the owning pool's identifier,
 * a state string, and four rates for read and write requests and bytes. Unlike the configuration
 * record, it is a plain serializable bean rather than a JPA entity, and it carries no target, so
 * equals and hashCode compare only its seven values. Instances are built through the
 * seven-argument constructor and read through annotated getters whose names match COLUMN_NAMES and
 * the NAME_ constants.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * The TABLE metric type and the missing config flag set this apart from ZPoolVDevConfig; property
 * access means JAXB reads it through the getters.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "ZPoolVDevStatistics", type = "TABLE")
public class ZPoolVDevStatistics implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "ZPoolVDevStatistics";
    /**
     * There are no setters and no no-arg constructor, so these fields are set only in the
     * constructor and stay null for any column a caller passes as null.
     */
    protected String identifier = null;
    protected String ZPoolIdentifier = null;
    protected String state = null;
    /**
     * Rates are typed as Number, so the caller picks the concrete class, such as Integer or
     * Double, and that choice affects equals.
     */
    protected Number readReqPerSecs = null;
    protected Number writeReqPerSecs = null;
    protected Number readBytesPerSecs = null;
    protected Number writeBytesPerSecs = null;

    public static final String NAME_Identifier = "Identifier";
    public static final String NAME_ZPoolIdentifier = "ZPoolIdentifier";
    public static final String NAME_State = "State";
    public static final String NAME_ReadReqPerSecs = "ReadReqPerSecs";
    public static final String NAME_WriteReqPerSecs = "WriteReqPerSecs";
    public static final String NAME_ReadBytesPerSecs = "ReadBytesPerSecs";
    public static final String NAME_WriteBytesPerSecs = "WriteBytesPerSecs";

    // constructor for use when creating result objects
    @ConstructorProperties({ "identifier", "ZPoolIdentifier", "state", "readReqPerSecs", "writeReqPerSecs", "readBytesPerSecs", "writeBytesPerSecs" })
    public ZPoolVDevStatistics(String identifier, String ZPoolIdentifier, String state, Number readReqPerSecs, Number writeReqPerSecs, Number readBytesPerSecs, Number writeBytesPerSecs) {
        // Parameters follow the order of @ConstructorProperties and COLUMN_NAMES; swapping two
        // rate arguments still compiles but silently swaps the columns.
        super();
        this.identifier = identifier;
        this.ZPoolIdentifier = ZPoolIdentifier;
        this.state = state;
        this.readReqPerSecs = readReqPerSecs;
        this.writeReqPerSecs = writeReqPerSecs;
        this.readBytesPerSecs = readBytesPerSecs;
        this.writeBytesPerSecs = writeBytesPerSecs;
    }
    /**
     * Identifier is the only column flagged as a key, and ZPoolIdentifier is the only one carrying
     * a component type.
     */
    @ColumnAttributes(isKey = "TRUE", name = "Identifier", type = "STRING")
    public String getIdentifier() {
        return identifier;
    }
    @ColumnAttributes(componentType = "oracle_si_zpool_zfssa", name = "ZPoolIdentifier", type = "STRING")
    public String getZPoolIdentifier() {
        return ZPoolIdentifier;
    }
    @ColumnAttributes(name = "State", type = "STRING")
    public String getState() {
        return state;
    }
    @ColumnAttributes(name = "ReadReqPerSecs", type = "NUMBER")
    public Number getReadReqPerSecs() {
        return readReqPerSecs;
    }
    @ColumnAttributes(name = "WriteReqPerSecs", type = "NUMBER")
    public Number getWriteReqPerSecs() {
        return writeReqPerSecs;
    }
    @ColumnAttributes(name = "ReadBytesPerSecs", type = "NUMBER")
    public Number getReadBytesPerSecs() {
        return readBytesPerSecs;
    }
    @ColumnAttributes(name = "WriteBytesPerSecs", type = "NUMBER")
    public Number getWriteBytesPerSecs() {
        return writeBytesPerSecs;
    }
    /**
     * Constants for each metric column name in the same order they are defined in this class
     */
    public final static String[] COLUMN_NAMES = { "Identifier", "ZPoolIdentifier", "State", "ReadReqPerSecs", "WriteReqPerSecs", "ReadBytesPerSecs", "WriteBytesPerSecs" };

    /**
     * Return string representation of data columns (excluding target info columns)
     */
    @Override
    public String toString() {
        // Nulls print as null: vdev v1 in pool p1 with readReqPerSecs 12 and the rest null gives
        // ZPoolVDevStatistics=[identifier=v1,ZPoolIdentifier=p1,state=null,readReqPerSecs=12,writeReqPerSecs=null,readBytesPerSecs=null,writeBytesPerSecs=null
        // then a newline and ].
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("ZPoolVDevStatistics");
        strBuilder.append("=[");
        strBuilder.append("identifier");
        strBuilder.append("=");
        strBuilder.append(getIdentifier());
        strBuilder.append(",");
        strBuilder.append("ZPoolIdentifier");
        strBuilder.append("=");
        strBuilder.append(getZPoolIdentifier());
        strBuilder.append(",");
        strBuilder.append("state");
        strBuilder.append("=");
        strBuilder.append(getState());
        strBuilder.append(",");
        strBuilder.append("readReqPerSecs");
        strBuilder.append("=");
        strBuilder.append(getReadReqPerSecs());
        strBuilder.append(",");
        strBuilder.append("writeReqPerSecs");
        strBuilder.append("=");
        strBuilder.append(getWriteReqPerSecs());
        strBuilder.append(",");
        strBuilder.append("readBytesPerSecs");
        strBuilder.append("=");
        strBuilder.append(getReadBytesPerSecs());
        strBuilder.append(",");
        strBuilder.append("writeBytesPerSecs");
        strBuilder.append("=");
        strBuilder.append(getWriteBytesPerSecs());
        strBuilder.append("\n]");
        return strBuilder.toString();
    }

    @Override
    public boolean equals(Object object) {
        // An exact class match is required, so subclass instances never compare equal to this
        // class.
        if (object == null)
            return false;
        if (getClass() != object.getClass())
            return false;

        final ZPoolVDevStatistics other = (ZPoolVDevStatistics) object;
        if (!Objects.equals(this.identifier, other.identifier))
            return false;
        if (!Objects.equals(this.ZPoolIdentifier, other.ZPoolIdentifier))
            return false;
        if (!Objects.equals(this.state, other.state))
            return false;
        // Number values compare with their own equals, so Integer 5 and Long 5 are unequal, and so
        // are Double 0.0 and -0.0, although each pair is numerically equal.
        if (!Objects.equals(this.readReqPerSecs, other.readReqPerSecs))
            return false;
        if (!Objects.equals(this.writeReqPerSecs, other.writeReqPerSecs))
            return false;
        if (!Objects.equals(this.readBytesPerSecs, other.readBytesPerSecs))
            return false;
        if (!Objects.equals(this.writeBytesPerSecs, other.writeBytesPerSecs))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same seven values as equals, each through its own hashCode, so the concrete
        // Number class also affects the hash.
        return Objects.hash(identifier, ZPoolIdentifier, state, readReqPerSecs, writeReqPerSecs, readBytesPerSecs, writeBytesPerSecs);
    }
}
