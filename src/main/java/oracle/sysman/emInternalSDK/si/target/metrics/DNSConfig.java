package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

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
 * DNS client configuration of a target: automatic DNS, name servers in order, retries, search suffixes in order
 * and timeout.
 * <p>
 * Configuration metric DNSConfig: read-only view of MGMT$SI_DNS_CONFIG, rows cached for five minutes.
 */
@Entity(name = "Common_DNSConfig")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_DNS_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "DNSConfig", type = "RAW")
public class DNSConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "DNSConfig";

    public static final String NAME_AutoDNS = "AutoDNS";
    public static final String NAME_OrderedNameservIPAddr = "OrderedNameservIPAddr";
    public static final String NAME_Retries = "Retries";
    public static final String NAME_OrderedDNSSearchSuffixes = "OrderedDNSSearchSuffixes";
    public static final String NAME_Timeout = "Timeout";

    public static final String ENTITY_NAME = "Common_DNSConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_AutoDNS, NAME_OrderedNameservIPAddr, NAME_Retries, NAME_OrderedDNSSearchSuffixes, NAME_Timeout };

    @Column(name = "AUTO_DNS")
    protected Number autoDNS = null;

    @Column(name = "ORDERED_NAMESERV_IP_ADDR")
    protected String orderedNameservIPAddr = null;

    @Column(name = "RETRIES")
    protected Number retries = null;

    @Column(name = "ORDERED_DNS_SEARCH_SUFFIXES")
    protected String orderedDNSSearchSuffixes = null;

    @Column(name = "TIMEOUT")
    protected Number timeout = null;

    /**
     * For the persistence provider.
     */
    protected DNSConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "autoDNS", "orderedNameservIPAddr", "retries", "orderedDNSSearchSuffixes", "timeout" })
    public DNSConfig(Number autoDNS, String orderedNameservIPAddr, Number retries, String orderedDNSSearchSuffixes, Number timeout)
    {
        this.autoDNS = autoDNS;
        this.orderedNameservIPAddr = orderedNameservIPAddr;
        this.retries = retries;
        this.orderedDNSSearchSuffixes = orderedDNSSearchSuffixes;
        this.timeout = timeout;
    }

    @ColumnAttributes(columnName = "AUTO_DNS", name = NAME_AutoDNS, type = "NUMBER")
    public Number getAutoDNS()
    {
        return this.autoDNS;
    }

    @ColumnAttributes(columnName = "ORDERED_NAMESERV_IP_ADDR", name = NAME_OrderedNameservIPAddr, type = "STRING")
    public String getOrderedNameservIPAddr()
    {
        return this.orderedNameservIPAddr;
    }

    @ColumnAttributes(columnName = "RETRIES", name = NAME_Retries, type = "NUMBER")
    public Number getRetries()
    {
        return this.retries;
    }

    @ColumnAttributes(columnName = "ORDERED_DNS_SEARCH_SUFFIXES", name = NAME_OrderedDNSSearchSuffixes, type = "STRING")
    public String getOrderedDNSSearchSuffixes()
    {
        return this.orderedDNSSearchSuffixes;
    }

    @ColumnAttributes(columnName = "TIMEOUT", name = NAME_Timeout, type = "NUMBER")
    public Number getTimeout()
    {
        return this.timeout;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("DNSConfig=[");
        sb.append("autoDNS=").append(getAutoDNS());
        sb.append(",orderedNameservIPAddr=").append(getOrderedNameservIPAddr());
        sb.append(",retries=").append(getRetries());
        sb.append(",orderedDNSSearchSuffixes=").append(getOrderedDNSSearchSuffixes());
        sb.append(",timeout=").append(getTimeout());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Compares the target (by GUID) and every column; the parent and child links are left out.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }
        DNSConfig other = (DNSConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(autoDNS, other.autoDNS)
            && Objects.equals(orderedNameservIPAddr, other.orderedNameservIPAddr)
            && Objects.equals(retries, other.retries)
            && Objects.equals(orderedDNSSearchSuffixes, other.orderedDNSSearchSuffixes)
            && Objects.equals(timeout, other.timeout);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), autoDNS, orderedNameservIPAddr, retries, orderedDNSSearchSuffixes, timeout);
    }
}
