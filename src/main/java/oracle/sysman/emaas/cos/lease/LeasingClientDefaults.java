/*
 * Supplies the values ClientConfig falls back on when a caller gives none: ownership algorithm,
 * lease attempt count and delay, and session expiry.
 */
package oracle.sysman.emaas.cos.lease;

import java.util.concurrent.TimeUnit;

import oracle.sysman.emaas.cos.lease.client.algorithms.ResourceOwnership;
import oracle.sysman.emaas.cos.lease.client.algorithms.impl.MurmurHashFunction;
import oracle.sysman.emaas.cos.lease.client.algorithms.impl.ResourceOwnershipWithHORP;
import oracle.sysman.emaas.cos.lease.vo.Time;

/**
 * Default configuration values for Resource acquisition process.
 *
 * These may be customized using {@link oracle.sysman.emaas.cos.lease.client.ClientConfig}.
 *
 */
public class LeasingClientDefaults {

    /**
     * One shared instance, used by every config built without an explicit algorithm.
     */
    public static final ResourceOwnership OWNERSHIP_ALGORITHM = new ResourceOwnershipWithHORP(new MurmurHashFunction());
    public static final int RESOURCE_ACQUISITION_MAX_ATTEMPTS = 3;
    public static final long RESOURCE_ACQUISITION_WAIT_TIME_MS = 5000;
    /**
     * Heartbeats run at half the owner's expiry, so this default gives a 15-second ping.
     */
    public static final Time SESSION_EXPIRY_TIME_S = new Time(30, TimeUnit.SECONDS);

}
