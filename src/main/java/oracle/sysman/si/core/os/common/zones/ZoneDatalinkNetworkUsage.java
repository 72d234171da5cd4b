package oracle.sysman.si.core.os.common.zones;

/**
 * The traffic of one zone on one data link over the zonestat interval.
 */
public class ZoneDatalinkNetworkUsage
{
  private final String zoneName;
  private final String datalinkName;
  private final Long bytesIn;
  private final Long bytesOut;
  private final Long maxBandwidth;
  private final Float maxBandwidthPercentage;
  private final boolean physical;

  public ZoneDatalinkNetworkUsage(String zoneName, String datalinkName, Long bytesIn, Long bytesOut, Long maxBandwidth,
                                  Float maxBandwidthPercentage, boolean physical)
  {
    this.zoneName = zoneName;
    this.datalinkName = datalinkName;
    this.bytesIn = bytesIn;
    this.bytesOut = bytesOut;
    this.maxBandwidth = maxBandwidth;
    this.maxBandwidthPercentage = maxBandwidthPercentage;
    this.physical = physical;
  }

  public String getZoneName()
  {
    return zoneName;
  }

  public String getDatalinkName()
  {
    return datalinkName;
  }

  /** Bytes received. */
  public Long getBytesIn()
  {
    return bytesIn;
  }

  /** Bytes sent. */
  public Long getBytesOut()
  {
    return bytesOut;
  }

  /** The bandwidth limit of the link for the zone (Mbit/s); null when none. */
  public Long getMaxBandwidth()
  {
    return maxBandwidth;
  }

  /** The percentage of the bandwidth limit used; null when no limit. */
  public Float getMaxBandwidthPercentage()
  {
    return maxBandwidthPercentage;
  }

  /** Whether the data link is a physical link. */
  public boolean isPhysical()
  {
    return physical;
  }

  @Override
  public String toString()
  {
    return "ZoneDatalinkNetworkUsage[" + zoneName + "/" + datalinkName + ", in=" + bytesIn + ", out=" + bytesOut + "]";
  }
}
