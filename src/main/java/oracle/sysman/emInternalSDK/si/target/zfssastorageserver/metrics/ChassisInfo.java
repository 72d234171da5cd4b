/*
 * Holds one row of the ChassisInfo table metric as four string columns set once in the
 * constructor: id, type, serial and fault. No setters are declared. The getters carry the column
 * metadata, and because JAXB access is set to PROPERTY they are also what XML binding reads.
 * COLUMN_NAMES lists the same columns in constructor and getter order, and equals, hashCode and
 * toString all work over those four fields.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;
import java.util.stream.Stream;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "ChassisInfo", type = "TABLE")
public class ChassisInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "ChassisInfo";

    protected String id = null;

    protected String type = null;

    protected String serial = null;

    protected String fault = null;

    /**
     * Names the constructor parameters so bean and binding tools can map each argument to the
     * property of the same name; the order here must match the parameter list.
     */
    @ConstructorProperties(
    {
      "id",
      "type",
      "serial",
      "fault"
    })
    public ChassisInfo(
            String id,
            String type,
            String serial,
            String fault
    ) {
        this.id = id;
        this.type = type;
        this.serial = serial;
        this.fault = fault;
    }

    public static final String NAME_Id = "Id";

    /**
     * Id is the only column flagged as a key in this row type.
     */
    @ColumnAttributes(isKey = "TRUE", name = "Id", type = "STRING")
    public String getId() {
        return this.id;
    }

    public static final String NAME_Type = "Type";

    @ColumnAttributes(name = "Type", type = "STRING")
    public String getType() {
        return this.type;
    }

    public static final String NAME_Serial = "Serial";

    @ColumnAttributes(name = "Serial", type = "STRING")
    public String getSerial() {
        return this.serial;
    }

    public static final String NAME_Fault = "Fault";

    @ColumnAttributes(name = "Fault", type = "STRING")
    public String getFault() {
        return this.fault;
    }

    public static final String[] COLUMN_NAMES =
      Stream.of(
        NAME_Id,
        NAME_Type,
        NAME_Serial,
        NAME_Fault
      ).toArray(String[]::new);

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChassisInfo=[");

        sb.append("id=");
        sb.append(this.getId());
        sb.append(",");

        sb.append("type=");
        sb.append(this.getType());
        sb.append(",");

        sb.append("serial=");
        sb.append(this.getSerial());
        sb.append(",");

        sb.append("fault=");
        sb.append(this.getFault());

        // The closing bracket goes on its own line, and fault, the last field, takes no trailing
        // comma.
        sb.append("\n]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // Exact class match, so a subclass instance is never equal to a ChassisInfo; all four
        // fields are then compared with Objects.equals, which treats two nulls as equal.
        if (getClass() != object.getClass()) {
            return false;
        }

        final ChassisInfo other = (ChassisInfo) object;

        if (!Objects.equals(this.id, other.id)) {
            return false;
        }

        if (!Objects.equals(this.type, other.type)) {
            return false;
        }

        if (!Objects.equals(this.serial, other.serial)) {
            return false;
        }

        if (!Objects.equals(this.fault, other.fault)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal rows always hash alike.
        return Objects.hash(
          this.id,
          this.type,
          this.serial,
          this.fault
        );
    }
}
