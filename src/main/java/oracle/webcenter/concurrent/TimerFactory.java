package oracle.webcenter.concurrent;

import java.util.Timer;

/**
 * The timer that watches the timeouts of the submissions: one shared daemon timer, created on
 * first use and stopped when the application stops.
 */
public final class TimerFactory
{
    private static Timer sDefaultTimer;

    private TimerFactory()
    {
    }

    public static synchronized Timer getDefaultTimer()
    {
        if (sDefaultTimer == null) {
            sDefaultTimer = new Timer("oracle.webcenter.concurrent.timeout", true);
        }
        return sDefaultTimer;
    }

    public static synchronized void stopDefaultTimer()
    {
        if (sDefaultTimer != null) {
            sDefaultTimer.cancel();
            sDefaultTimer = null;
        }
    }
}
