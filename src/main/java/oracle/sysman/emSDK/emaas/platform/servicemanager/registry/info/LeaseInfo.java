package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Lease of a registered instance: how often the instance renews its registration and how long the
 * registry keeps it without a renewal. The registry stamps the time the instance registered, which
 * comes back in the instance infos returned by lookups.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class LeaseInfo
{
  /**
   * Seconds between two lease renewals sent by the instance.
   */
  private int renewalIntervalInSecs;

  /**
   * Seconds the registry waits for a renewal before the lease expires.
   */
  private int durationInSecs;

  /**
   * Time in milliseconds since the epoch at which the registry accepted the registration; 0 until
   * the registry has set it.
   */
  private long registrationTimestamp;

  public LeaseInfo()
  {
  }

  public int getRenewalIntervalInSecs()
  {
    return renewalIntervalInSecs;
  }

  public void setRenewalIntervalInSecs(int renewalIntervalInSecs)
  {
    this.renewalIntervalInSecs = renewalIntervalInSecs;
  }

  public int getDurationInSecs()
  {
    return durationInSecs;
  }

  public void setDurationInSecs(int durationInSecs)
  {
    this.durationInSecs = durationInSecs;
  }

  public long getRegistrationTimestamp()
  {
    return registrationTimestamp;
  }

  public void setRegistrationTimestamp(long registrationTimestamp)
  {
    this.registrationTimestamp = registrationTimestamp;
  }

  @Override
  public String toString()
  {
    return "LeaseInfo[renewalIntervalInSecs=" + renewalIntervalInSecs + ", durationInSecs=" + durationInSecs
        + ", registrationTimestamp=" + registrationTimestamp + "]";
  }

  public static final class Builder
  {
    private final LeaseInfo result;

    private Builder(LeaseInfo result)
    {
      this.result = result;
    }

    public static Builder newBuilder()
    {
      return new Builder(new LeaseInfo());
    }

    /**
     * Starts from a copy of the given lease, which itself is left unchanged; a null lease starts
     * from an empty one.
     */
    public static Builder newBuilder(LeaseInfo leaseInfo)
    {
      return newBuilder().clone(leaseInfo);
    }

    /**
     * Copies every field of the given lease into the lease being built; null copies nothing.
     */
    public Builder clone(LeaseInfo leaseInfo)
    {
      if (leaseInfo != null)
      {
        result.renewalIntervalInSecs = leaseInfo.renewalIntervalInSecs;
        result.durationInSecs = leaseInfo.durationInSecs;
        result.registrationTimestamp = leaseInfo.registrationTimestamp;
      }
      return this;
    }

    public Builder withRenewalIntervalInSecs(int renewalIntervalInSecs)
    {
      result.renewalIntervalInSecs = renewalIntervalInSecs;
      return this;
    }

    public Builder withDurationInSecs(int durationInSecs)
    {
      result.durationInSecs = durationInSecs;
      return this;
    }

    public LeaseInfo build()
    {
      return result;
    }
  }
}
