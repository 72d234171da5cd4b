/*
 * Supplies the English display text for the scheduler schedules screens as a ListResourceBundle:
 * each row pairs a key constant from SchedulesMsgID with its text, and ResourceBundle lookups such
 * as getString on a SchedulesMsgID key return that text. The bundle reads the pairs through
 * getContents the first time a key is looked up, so the table must be fully built before then,
 * which the static initializer of contents guarantees.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * Scheduler Schedules Message ResourceBundle
 *
 */

public class SchedulesMsg extends ListResourceBundle {

    /**
     * @return contents
     */
    public Object[][] getContents() {
        // Hands back the shared static array itself, so a caller that edits its rows edits the
        // table for every later reader; ListResourceBundle copies the pairs into its own lookup
        // map on first use, so edits made after that point are not seen by lookups.
        return contents;
    }

    /**
     * Each row is {key, text}, and both must be non-null or the first lookup fails with a
     * NullPointerException. When a key appears in more than one row, a lookup returns the text of
     * the later row. A key left out of the table makes getString throw MissingResourceException.
     */
    static final Object[][] contents = {
        { SchedulesMsgID.SCHEDULES, "Scheduler Schedules" },
        { SchedulesMsgID.SCHEDULE, "Schedule Attributes" },
        { SchedulesMsgID.CREATE_SCHEDULE, "Create Schedule" },
        { SchedulesMsgID.VIEW, "View" },
        { SchedulesMsgID.EDIT, "Edit" },
        { SchedulesMsgID.DELETE, "Delete" },
        { SchedulesMsgID.CREATE_LIKE, "Create Like" },
        { SchedulesMsgID.NAME, "Name" },
        { SchedulesMsgID.OWNER, "Schema" },
        { SchedulesMsgID.COMMENT, "Description" },
        { SchedulesMsgID.REF_DATE, "Start Date" },
        { SchedulesMsgID.END_DATE, "End Date" },
        { SchedulesMsgID.EDIT_SCHEDULE, "Edit Schedule: " },
        { SchedulesMsgID.VIEW_SCHEDULE, "View Schedule: " },
        { SchedulesMsgID.GENERAL, "General" },
        { SchedulesMsgID.SCHEDULE, "Schedule Attributes" },
        { SchedulesMsgID.SCHEDULE_ATTRIBUTES, "Schedule Attributes" },
        { SchedulesMsgID.OPTIONS, "Options" },
        { SchedulesMsgID.ERROR, "ERROR" },
        { SchedulesMsgID.NO_ITEM_FOUND, "No item found."},
        { SchedulesMsgID.NAME_SPECIFY, "Name must be specified"},
        { SchedulesMsgID.OWNER_SPECIFY, "Owner must be specified"},
        { SchedulesMsgID.RELATED_LINK, "Related Link: "},
        { SchedulesMsgID.JOBS, "Jobs"},
        { SchedulesMsgID.FORCE_DROP, "Force Drop"},
        { SchedulesMsgID.NO_SCHEDULES_FOUND, "No schedules found"},
        { SchedulesMsgID.SEL_OWNER_DESC, "Click to select owner"},
        { SchedulesMsgID.SEL_QUEUE_DESC, "Click to select queue. For secure queue, agent name is mandatory."},
        { SchedulesMsgID.CREATE, "Create" },
        { SchedulesMsgID.FORCE_YES, "Drop the schedule and all the dependent objects will be disabled."},
        { SchedulesMsgID.FORCE_NO, "If there are dependent objects, it will not be dropped."},
        { SchedulesMsgID.SCHEDULE_TYPE, "Schedule Type"},
        { SchedulesMsgID.QUEUE_NAME, "Queue Name"},
        { SchedulesMsgID.QUEUE, "Queue"},
        { SchedulesMsgID.AGENT_NAME, "Agent Name"},
        { SchedulesMsgID.CONDITION, "Condition"},
        { SchedulesMsgID.STANDARD, "Standard"},
        { SchedulesMsgID.USE_EVENT, "Event"},
        { SchedulesMsgID.CALENDAR, "Calendar(deprecated)"},
        { SchedulesMsgID.ICAL, "Calendar"},
        { SchedulesMsgID.SEARCH_AND_SELECT_QUEUE, "Search and Select: Queue"},
        { SchedulesMsgID.SEARCH_FOR_QUEUE, "Search for Queue"},
        { SchedulesMsgID.HIDDEN, "Hidden"},
        { SchedulesMsgID.CALENDAR_NOT_SUPPORTED, "Calendar Schedule type currently not supported"},
        { SchedulesMsgID.QUEUE_LOV, "Change Queue"},
        { SchedulesMsgID.EVENT_PARAMETERS, "Event Parameters"},
        { SchedulesMsgID.EVENT_PARAMS, "Event Parameters"},
    };
}
