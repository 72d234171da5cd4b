/*
 * Carries one row of a table metric describing the switch itself: status text, power and
 * locator-light flags, and the last boot time. The constructor stores all four values, and each
 * getter publishes one under its NAME_ constant with a STRING or NUMBER type. COLUMN_NAMES lists
 * the names in constructor order, and equals, hashCode and toString cover all four fields.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Switch Status metric group.
 *
 */
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(name = "SwitchStatus", type = "TABLE")
@SuppressWarnings("nls")
public class SwitchStatus implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "SwitchStatus";

    /**
     * Current status of the switch
     *
     */
    protected String status = null;

    /**
     * Whether the switch is powered on
     *
     */
    protected Number isPoweredOn = null;

    /**
     * Time of last power on
     *
     */
    protected String bootedOn = null;

    /**
     * Whether the locator light on the switch is turned on
     *
     */
    protected Number isLocatorLightOn = null;

    public static final String NAME_Status = "Status";
    public static final String NAME_IsPoweredOn = "IsPoweredOn";
    public static final String NAME_BootedOn = "BootedOn";
    public static final String NAME_IsLocatorLightOn = "IsLocatorLightOn";

    /**
     * isPoweredOn and isLocatorLightOn are Number rather than boolean, and bootedOn is a String.
     * All four values are stored without parsing or range checks, and null is accepted for each.
     */
    @ConstructorProperties(value =
    { "status", "isPoweredOn", "bootedOn", "isLocatorLightOn" })
    public SwitchStatus(String status, Number isPoweredOn, String bootedOn, Number isLocatorLightOn)
    {
        this.status = status;
        this.isPoweredOn = isPoweredOn;
        this.bootedOn = bootedOn;
        this.isLocatorLightOn = isLocatorLightOn;
    }

    @ColumnAttributes(name = NAME_Status, type = "STRING")
    public String getStatus()
    {
        return status;
    }

    /**
     * Published as NUMBER; this class places no limit on which values appear.
     */
    @ColumnAttributes(name = NAME_IsPoweredOn, type = "NUMBER")
    public Number getIsPoweredOn()
    {
        return isPoweredOn;
    }

    /**
     * Kept as a STRING, so no date parsing happens here.
     */
    @ColumnAttributes(name = NAME_BootedOn, type = "STRING")
    public String getBootedOn()
    {
        return bootedOn;
    }

    @ColumnAttributes(name = NAME_IsLocatorLightOn, type = "NUMBER")
    public Number getIsLocatorLightOn()
    {
        return isLocatorLightOn;
    }

    /**
     * List of the names of attributes in this metric group.
     */
    public static final String[] COLUMN_NAMES =
    { NAME_Status, NAME_IsPoweredOn, NAME_BootedOn, NAME_IsLocatorLightOn };

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SwitchStatus=[");
        sb.append("status=");
        sb.append(this.getStatus());
        sb.append(",");
        sb.append("isPoweredOn=");
        sb.append(this.getIsPoweredOn());
        sb.append(",");
        sb.append("bootedOn=");
        sb.append(this.getBootedOn());
        sb.append(",");
        sb.append("isLocatorLightOn=");
        sb.append(this.getIsLocatorLightOn());
        sb.append("\n]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }
        // Compares exact classes, which rules out equality with subclass instances.
        if (this.getClass() != object.getClass())
        {
            return false;
        }
        final SwitchStatus other = (SwitchStatus) object;
        // Objects.equals counts two nulls as equal. A Number flag compares through its own equals,
        // so Integer 1 and Long 1 differ.
        if (!Objects.equals(this.status, other.status))
        {
            return false;
        }
        if (!Objects.equals(this.isPoweredOn, other.isPoweredOn))
        {
            return false;
        }
        if (!Objects.equals(this.bootedOn, other.bootedOn))
        {
            return false;
        }
        if (!Objects.equals(this.isLocatorLightOn, other.isLocatorLightOn))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same four fields that equals compares, keeping hash codes consistent with
        // equals.
        return Objects.hash(this.status, this.isPoweredOn, this.bootedOn, this.isLocatorLightOn);
    }

}
