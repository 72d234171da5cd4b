/*
 * Contract returning an integer health overview status for a timestamp and deadline.
 */
package oracle.sysman.emInternalSDK.db.exadata;

import java.util.Date;

public interface HealthTriage
{
    int getHealthOverviewStatus(Date timeStamp, Date deadline);
}
