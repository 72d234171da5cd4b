/*
 * Holds the keys used to fetch schedule-screen text from the SchedulesMsg bundle; each constant's
 * value is the exact string that a row of that bundle is keyed by, and every constant declared
 * here has a row there. Code should pass these constants rather than literal strings, so that the
 * key used in a lookup matches the key used in the table.
 */
package oracle.sysman.db.rsc.inst;

/**
 *  * This class defines the message resource keys for strings
 *   * displayed for  the  Oracle Scheduler  Schedules  Feature  of the
 *    * Enterprise Manager.
 *     */

 public class  SchedulesMsgID
{

         /**
          * Each value equals its field name, but lookups match on the value; because these are
          * compile-time constants, other classes copy the value in when they are compiled, so a
          * changed value reaches them only after they are recompiled.
          */
         public static final String SCHEDULES               = "SCHEDULES";
         public static final String SCHEDULE                = "SCHEDULE";
         public static final String SCHEDULE_ATTRIBUTES     = "SCHEDULE_ATTRIBUTES";
         public static final String CREATE_SCHEDULE         = "CREATE_SCHEDULE";
         public static final String VIEW                    = "VIEW";
         public static final String EDIT                    = "EDIT";
         public static final String DELETE                  = "DELETE";
         public static final String CREATE_LIKE             = "CREATE_LIKE";
         public static final String NAME                    = "NAME";
         public static final String OWNER                   = "OWNER";
         public static final String COMMENT                 = "COMMENT";
         public static final String REF_DATE                = "REF_DATE";
         public static final String END_DATE                = "END_DATE";
         /**
          * The texts for EDIT_SCHEDULE and VIEW_SCHEDULE end in a colon and a space, so whatever
          * is placed after them stays separated from the label.
          */
         public static final String EDIT_SCHEDULE           = "EDIT_SCHEDULE";
         public static final String VIEW_SCHEDULE           = "VIEW_SCHEDULE";
         public static final String GENERAL                 = "GENERAL";
         public static final String OPTIONS                 = "OPTIONS";
         public static final String ERROR                   = "ERROR";
         public static final String NO_ITEM_FOUND           = "NO_ITEM_FOUND";
         public static final String NAME_SPECIFY            = "NAME_SPECIFY";
         public static final String OWNER_SPECIFY           = "OWNER_SPECIFY";
         public static final String RELATED_LINK            = "RELATED_LINK";
         public static final String JOBS                    = "JOBS";
         public static final String FORCE_DROP              = "FORCE_DROP";
         public static final String NO_SCHEDULES_FOUND      = "NO_SCHEDULES_FOUND";
         public static final String SEL_OWNER_DESC          = "SEL_OWNER_DESC";
         public static final String SEL_QUEUE_DESC          = "SEL_QUEUE_DESC";
         public static final String CREATE                  = "CREATE";
         /**
          * FORCE_YES and FORCE_NO hold the explanations of the two force-drop choices shown under
          * FORCE_DROP: dropping with dependent objects disabled, or not dropping when dependents
          * exist.
          */
         public static final String FORCE_YES               = "FORCE_YES";
         public static final String FORCE_NO                = "FORCE_NO";
         public static final String SCHEDULE_TYPE           = "SCHEDULE_TYPE";
         public static final String QUEUE_NAME              = "QUEUE_NAME";
         public static final String AGENT_NAME              = "AGENT_NAME";
         public static final String CONDITION               = "CONDITION";
         public static final String STANDARD                = "STANDARD";
         public static final String USE_EVENT               = "USE_EVENT";
         /**
          * CALENDAR maps to text marked deprecated while ICAL maps to the plain Calendar label, so
          * the two keys show different labels for calendar-style schedules.
          */
         public static final String CALENDAR                = "CALENDAR";
         public static final String ICAL                    = "ICAL";
         public static final String CALENDAR_NOT_SUPPORTED  = "CALENDAR_NOT_SUPPORTED";
         public static final String SEARCH_AND_SELECT_QUEUE      = "SEARCH_AND_SELECT_QUEUE";
         public static final String SEARCH_FOR_QUEUE        = "SEARCH_FOR_QUEUE";
         public static final String QUEUE                   = "QUEUE";
         public static final String HIDDEN                  = "HIDDEN";
         public static final String QUEUE_LOV               = "QUEUE_LOV";
         /**
          * EVENT_PARAMETERS and EVENT_PARAMS are separate keys that map to the same text, so the
          * wording of either can change without affecting the other.
          */
         public static final String EVENT_PARAMETERS        = "EVENT_PARAMETERS";
         public static final String EVENT_PARAMS            = "EVENT_PARAMS";
    }
