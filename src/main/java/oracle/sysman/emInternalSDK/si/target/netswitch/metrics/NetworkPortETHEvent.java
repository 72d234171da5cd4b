/*
 * Holds one row of the NetworkPortETHEvent table metric, keyed by snmpOidIndex and carrying
 * operStatus and adminState as numbers. Unlike the config metrics beside it, it has no JPA
 * mapping, target or no-arg constructor. It is built only through its three-argument constructor,
 * and equality covers just these three values.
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
 * This metric has type TABLE and does not carry the config = "TRUE" flag that the config metrics
 * set.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "NetworkPortETHEvent", type = "TABLE")
public class NetworkPortETHEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "NetworkPortETHEvent";

    protected Long snmpOidIndex = null;
    protected Number operStatus = null;
    protected Number adminState = null;

    public static final String NAME_SnmpOidIndex = "SnmpOidIndex";
    public static final String NAME_OperStatus = "OperStatus";
    public static final String NAME_AdminState = "AdminState";

    @ConstructorProperties({"snmpOidIndex", "operStatus", "adminState"})
    public NetworkPortETHEvent(Long snmpOidIndex, Number operStatus, Number adminState) {
        this.snmpOidIndex = snmpOidIndex;
        this.operStatus = operStatus;
        this.adminState = adminState;
    }

    @ColumnAttributes(name = "SnmpOidIndex", type = "NUMBER", isKey = "TRUE")
    public Long getSnmpOidIndex() {
        return snmpOidIndex;
    }

    /**
     * Among the three columns, only this one sets statelessAlerts = "TRUE".
     */
    @ColumnAttributes(name = "OperStatus", type = "NUMBER", statelessAlerts = "TRUE")
    public Number getOperStatus() {
        return operStatus;
    }

    @ColumnAttributes(name = "AdminState", type = "NUMBER")
    public Number getAdminState() {
        return adminState;
    }

    public static final String[] COLUMN_NAMES = new String[]{"SnmpOidIndex", "OperStatus", "AdminState"};

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NetworkPortETHEvent=[");
        sb.append("snmpOidIndex=").append(getSnmpOidIndex()).append(",");
        sb.append("operStatus=").append(getOperStatus()).append(",");
        sb.append("adminState=").append(getAdminState());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * There is no target comparison here, so two events with the same three values are equal
     * regardless of origin. Number fields compare by class as well as value, so an operStatus of
     * Integer 1 and one of Long 1 are unequal.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        NetworkPortETHEvent other = (NetworkPortETHEvent) object;
        if (!Objects.equals(this.snmpOidIndex, other.snmpOidIndex)) {
            return false;
        }
        if (!Objects.equals(this.operStatus, other.operStatus)) {
            return false;
        }
        if (!Objects.equals(this.adminState, other.adminState)) {
            return false;
        }
        return true;
    }

    /**
     * This hashes the same three fields that equals compares, in the same order.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.snmpOidIndex, this.operStatus, this.adminState);
    }
}
