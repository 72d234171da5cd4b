package oracle.sysman.etl.objectstore.extract;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;

/**
 *
 * ExtractorSchedule determines whether the frequency requested for individual
 * datasets can be satisfied in the context of an execution frequency requested
 * by the user.
 *
 */
public class ExtractorSchedule {
    private static final long MARGIN = 2L;
    private static final long MIN_FREQUENCY_MINS = 1L;

    private static void validate(ZonedDateTime time) throws EMObjectStoreInvalidArgumentException {
        EMObjectStoreUtils.requireNonNull(time, "last time cannot be null");
        if (!EMObjectStoreUtils.isUTCZone(time.getZone())) {
            throw new EMObjectStoreInvalidArgumentException("not in UTC:" + time);
        }
    }

    private static void validate(ZonedDateTime prev, ZonedDateTime cur, Duration collectionFrequency) throws EMObjectStoreInvalidArgumentException {
        EMObjectStoreUtils.requireNonNull(collectionFrequency, "frequency is null");
        // Durations under one minute are rejected because toMinutes would give 0 and the division
        // later on would fail.
        if (collectionFrequency.toMinutes() < MIN_FREQUENCY_MINS) {
            throw new EMObjectStoreInvalidArgumentException("colection frequency < " + MIN_FREQUENCY_MINS + " mins");
        }
        validate(prev);
        validate(cur);

        // Equal times pass validation; only a previous time after the current one is refused.
        if (prev.isAfter(cur)) {
            throw new EMObjectStoreInvalidArgumentException("cur time < prev time");
        }

    }

    //returns the number of times the collection cycle was run from prev
    //to cur or zero if has not run an entire execution cycle
    static long numCollectionCycles(ZonedDateTime prev, ZonedDateTime cur, Duration collectionFrequency) throws EMObjectStoreInvalidArgumentException {
        validate(prev, cur, collectionFrequency);
        // ChronoUnit.MINUTES.between truncates, so 9 min 59 s counts as 9.
        long minutesBetween = ChronoUnit.MINUTES.between(prev, cur);
        // Example: 130 minutes at a 60-minute frequency gives 2 cycles.
        return minutesBetween / collectionFrequency.toMinutes();
    }

    //true if at least one full period has passed or a full period from prev ends within a margin of 2 mins
    static boolean timeToRun(ZonedDateTime prev, ZonedDateTime cur, Duration collectionFrequency) throws EMObjectStoreInvalidArgumentException {
        validate(prev, cur, collectionFrequency);
        long minutesBetween = ChronoUnit.MINUTES.between(prev, cur);
        long frequency = collectionFrequency.toMinutes();

        //more than batch size mins elapsed between times
        long numCollectionsBetween = minutesBetween/frequency;
        if(numCollectionsBetween > 0 ) {
           return true;
        }
        
        //minutes b/w run periods
        long rem = minutesBetween%frequency;
        //prev run is within margin of run period
        return (frequency - rem) <= MARGIN;
    }
}
