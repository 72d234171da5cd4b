/*
 * Holds the SQL and PL/SQL text that the scheduler pages run through JDBC, as constants with "?"
 * placeholders that the caller binds before running them. The calendar blocks call DBMS_SCHEDULER
 * to build, break apart or step through repeat-interval calendar strings. The resolve blocks
 * flatten each returned integer collection into a comma-separated string, so callers read plain
 * scalar out-parameters instead of collection types. Two queries read the default scheduler time
 * zone and the subscriber names of a queue. Each statement stands alone; running one never
 * requires running another first.
 */
package oracle.sysman.emo.adm.instance.scheduler;

/**
 * Only static constants live here, so the class is used by name and never needs an instance.
 */
public class DBScheduleSQLList
{
     /**
      * One input placeholder, a string laid out as day-month-year with a 12-hour clock, an AM/PM
      * marker and a signed hour:minute offset; the single row holds the parsed value as a
      * TIMESTAMP WITH TIME ZONE.
      */
     public static final String convertToTIMESTAMPTZ = "select to_timestamp_tz(?, 'DD-MON-YYYY HH:MI:SSPM TZH:TZM') from dual";
     /**
      * Three placeholders, by RESOLVE_CALENDAR_STRING's parameter order: the caller binds the
      * calendar string as input and registers the next two as out-parameters for frequency and
      * interval. The nine by-lists are local and dropped when the block ends, so only those two
      * values reach Java.
      */
     public static final String resolveCalendarString = 
       "declare \n" +
"  bs sys.dbms_scheduler.bylist; \n" +
"  bm sys.dbms_scheduler.bylist; \n" +
"  bh sys.dbms_scheduler.bylist; \n" +
"  bdd sys.dbms_scheduler.bylist; \n" +
"  bdo sys.dbms_scheduler.bylist; \n" +
"  bwk sys.dbms_scheduler.bylist; \n" +
"  bmonthday sys.dbms_scheduler.bylist; \n" +
"  byearday sys.dbms_scheduler.bylist; \n" +
"  bmonth sys.dbms_scheduler.bylist; \n" +
"begin \n" +
"  sys.dbms_scheduler.resolve_calendar_string(?,?,?,bs,bm,bh,bdd,bdo,bwk,bmonthday,byearday,bmonth); \n" +
"end; \n";

  /**
   * Three placeholders, following CREATE_CALENDAR_STRING's parameter order: frequency and interval
   * are bound as inputs and the last is registered as the out-parameter for the built string. None
   * of the nine by-lists has an entry set before the call, so only frequency and interval come
   * from the caller.
   */
  public static final String  createCalendarString ="declare \n" +
"  bs sys.dbms_scheduler.bylist; \n" +
"  bm sys.dbms_scheduler.bylist; \n" +
"  bh sys.dbms_scheduler.bylist; \n" +
"  bdd sys.dbms_scheduler.bylist; \n" +
"  bdo sys.dbms_scheduler.bylist; \n" +
"  bwk sys.dbms_scheduler.bylist; \n" +
"  bmonthday sys.dbms_scheduler.bylist; \n" +
"  byearday sys.dbms_scheduler.bylist; \n" +
"  bmonth sys.dbms_scheduler.bylist; \n" +
"begin \n" +
"  sys.dbms_scheduler.create_calendar_string(?,?,bs,bm,bh,bdd,bdo,bwk,bmonthday,byearday,bmonth,?); \n" +
"end; \n";

  /**
   * Two placeholders: the fourth list argument of the call is bound by the caller, and the last is
   * registered as the out-parameter for the built string. The frequency is the literal 3 and intv
   * is passed without being assigned, so every other list goes in as declared.
   */
  public static final String createWeeklyCalendarString ="declare \n" +
"  intv pls_integer; \n" +
"  bs sys.dbms_scheduler.bylist; \n" +
"  bm sys.dbms_scheduler.bylist; \n" +
"  bh sys.dbms_scheduler.bylist; \n" +
"  bdd sys.dbms_scheduler.bylist; \n" +
"  bdo sys.dbms_scheduler.bylist; \n" +
"  bwk sys.dbms_scheduler.bylist; \n" +
"  bmonthday sys.dbms_scheduler.bylist; \n" +
"  byearday sys.dbms_scheduler.bylist; \n" +
"  bmonth sys.dbms_scheduler.bylist; \n" +
"begin \n" +
"  sys.dbms_scheduler.create_calendar_string(3,intv,bs,bm,bh,?,bdo,bwk,bmonthday,byearday,bmonth,?); \n" +
"end; \n";

  /**
   * Sixteen placeholders: the first is the calendar string input and the remaining fifteen are
   * out-parameters in the order of the assignments at the end, which is not the order of the
   * resolve call's arguments. Beyond the other resolve block it also reads cal, bdy, bdm and
   * bsetpos, and its collections use sys.scheduler$_int_array_type. Each collection is joined the
   * same way: a null one becomes an empty string, otherwise a comma goes before every element
   * whose index is above 1, so elements 5, 10 and 15 at indexes 1 to 3 give "5,10,15". Each joined
   * string is held in a VARCHAR2(4000). The boolean cal is turned into the text 'true' or 'false'
   * so it comes back as a string like the rest.
   */
  public static final String resolveAllCalendarString10_2 = "declare \n" +
"  freq pls_integer; \n" +
"  intv pls_integer; \n" +
"  sbdd VARCHAR2(4000); \n" +
"  sbmonthday VARCHAR2(4000); \n" +
"  sbyearday VARCHAR2(4000); \n" +
"  sbh VARCHAR2(4000); \n" +
"  sbm VARCHAR2(4000); \n" +
"  sbs VARCHAR2(4000); \n" +
"  sbdo VARCHAR2(4000); \n" +
"  sbwk VARCHAR2(4000); \n" +
"  sbmonth VARCHAR2(4000); \n" +
"  bs sys.scheduler$_int_array_type; \n" +
"  bm sys.scheduler$_int_array_type; \n" +
"  bh sys.scheduler$_int_array_type; \n" +
"  bdd sys.scheduler$_int_array_type; \n" +
"  bdo sys.scheduler$_int_array_type; \n" +
"  bwk sys.scheduler$_int_array_type; \n" +
"  bmonthday sys.scheduler$_int_array_type; \n" +
"  byearday sys.scheduler$_int_array_type; \n" +
"  bmonth sys.scheduler$_int_array_type; \n" +
"  cal boolean; \n" +
"  sbdm VARCHAR2(4000); \n" +
"  sbdy VARCHAR2(4000); \n" +
"  sbsetpos VARCHAR2(4000); \n" +
"  scal VARCHAR2(5); \n" +
"  bdy sys.scheduler$_int_array_type; \n" +
"  bdm sys.scheduler$_int_array_type; \n" +
"  bsetpos sys.scheduler$_int_array_type; \n" +
"begin \n" +
"  sys.dbms_scheduler.resolve_calendar_string(?,freq,intv,cal,bs,bm,bh,bdd,bdo,bdy,bdm,bwk,bmonthday,byearday,bmonth,bsetpos); \n" +
"  if bdd IS NULL then \n" +
"    sbdd := ''; \n" +
"  else \n" +
"   for i in bdd.FIRST..bdd.LAST LOOP \n" +
"     if i > 1 then   sbdd := sbdd || ','; \n" +
"     end if; \n" +
"     sbdd := sbdd || bdd(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bmonthday IS NULL then \n" +
"    sbmonthday := ''; \n" +
"  else \n" +
"   for i in bmonthday.FIRST..bmonthday.LAST LOOP \n" +
"     if i > 1 then   sbmonthday := sbmonthday || ','; \n" +
"     end if; \n" +
"     sbmonthday := sbmonthday || bmonthday(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if byearday IS NULL then \n" +
"    sbyearday := ''; \n" +
"  else \n" +
"   for i in byearday.FIRST..byearday.LAST LOOP \n" +
"     if i > 1 then   sbyearday := sbyearday || ','; \n" +
"     end if; \n" +
"     sbyearday := sbyearday || byearday(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bh IS NULL then \n" +
"    sbh := ''; \n" +
"  else \n" +
"   for i in bh.FIRST..bh.LAST LOOP \n" +
"     if i > 1 then   sbh := sbh || ','; \n" +
"     end if; \n" +
"     sbh := sbh || bh(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bm IS NULL then \n" +
"    sbm := ''; \n" +
"  else \n" +
"   for i in bm.FIRST..bm.LAST LOOP \n" +
"     if i > 1 then   sbm := sbm || ','; \n" +
"     end if; \n" +
"     sbm := sbm || bm(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bs IS NULL then \n" +
"    sbs := ''; \n" +
"  else \n" +
"   for i in bs.FIRST..bs.LAST LOOP \n" +
"     if i > 1 then   sbs := sbs || ','; \n" +
"     end if; \n" +
"     sbs := sbs || bs(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bdo IS NULL then \n" +
"    sbdo := ''; \n" +
"  else \n" +
"   for i in bdo.FIRST..bdo.LAST LOOP \n" +
"     if i > 1 then   sbdo := sbdo || ','; \n" +
"     end if; \n" +
"     sbdo := sbdo || bdo(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bwk IS NULL then \n" +
"    sbwk := ''; \n" +
"  else \n" +
"   for i in bwk.FIRST..bwk.LAST LOOP \n" +
"     if i > 1 then   sbwk := sbwk || ','; \n" +
"     end if; \n" +
"     sbwk := sbwk || bwk(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bmonth IS NULL then \n" +
"    sbmonth := ''; \n" +
"  else \n" +
"   for i in bmonth.FIRST..bmonth.LAST LOOP \n" +
"     if i > 1 then   sbmonth := sbmonth || ','; \n" +
"     end if; \n" +
"     sbmonth := sbmonth || bmonth(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bdm IS NULL then \n" +
"    sbdm := ''; \n" +
"  else \n" +
"   for i in bdm.FIRST..bdm.LAST LOOP \n" +
"     if i > 1 then   sbdm := sbdm || ','; \n" +
"     end if; \n" +
"     sbdm := sbdm || bdm(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bdy IS NULL then \n" +
"    sbdy := ''; \n" +
"  else \n" +
"   for i in bdy.FIRST..bdy.LAST LOOP \n" +
"     if i > 1 then   sbdy := sbdy || ','; \n" +
"     end if; \n" +
"     sbdy := sbdy || bdy(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bsetpos IS NULL then \n" +
"    sbsetpos := ''; \n" +
"  else \n" +
"   for i in bsetpos.FIRST..bsetpos.LAST LOOP \n" +
"     if i > 1 then   sbsetpos := sbsetpos || ','; \n" +
"     end if; \n" +
"     sbsetpos := sbsetpos || bsetpos(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if cal then \n" +
"    scal := 'true'; \n" +
"  else \n" +
"    scal := 'false'; \n" +
"  end if; \n" +
"  ? := freq; \n" +
"  ? := intv; \n" +
"  ? := sbdd;  \n" +
"  ? := sbmonthday;  \n" +
"  ? := sbyearday;  \n" +
"  ? := sbh;  \n" +
"  ? := sbm;  \n" +
"  ? := sbs;  \n" +
"  ? := sbdo;  \n" +
"  ? := sbwk;  \n" +
"  ? := sbmonth;  \n" +
"  ? := sbdm;  \n" +
"  ? := sbdy;  \n" +
"  ? := sbsetpos;  \n" +
"  ? := scal;  \n" +
"end; \n";

  /**
   * Twelve placeholders: the calendar string input, then eleven out-parameters in this order:
   * freq, intv, sbdd, sbmonthday, sbyearday, sbh, sbm, sbs, sbdo, sbwk, sbmonth. The collections
   * use sys.dbms_scheduler.bylist and are joined by the same comma rule as the block above, with
   * null becoming an empty string.
   */
  public static final String resolveAllCalendarString = "declare \n" +
"  freq pls_integer; \n" +
"  intv pls_integer; \n" +
"  sbdd VARCHAR2(4000); \n" +
"  sbmonthday VARCHAR2(4000); \n" +
"  sbyearday VARCHAR2(4000); \n" +
"  sbh VARCHAR2(4000); \n" +
"  sbm VARCHAR2(4000); \n" +
"  sbs VARCHAR2(4000); \n" +
"  sbdo VARCHAR2(4000); \n" +
"  sbwk VARCHAR2(4000); \n" +
"  sbmonth VARCHAR2(4000); \n" +
"  bs sys.dbms_scheduler.bylist; \n" +
"  bm sys.dbms_scheduler.bylist; \n" +
"  bh sys.dbms_scheduler.bylist; \n" +
"  bdd sys.dbms_scheduler.bylist; \n" +
"  bdo sys.dbms_scheduler.bylist; \n" +
"  bwk sys.dbms_scheduler.bylist; \n" +
"  bmonthday sys.dbms_scheduler.bylist; \n" +
"  byearday sys.dbms_scheduler.bylist; \n" +
"  bmonth sys.dbms_scheduler.bylist; \n" +
"begin \n" +
"  sys.dbms_scheduler.resolve_calendar_string(?,freq,intv,bs,bm,bh,bdd,bdo,bwk,bmonthday,byearday,bmonth); \n" +
"  if bdd IS NULL then \n" +
"    sbdd := ''; \n" +
"  else \n" +
"   for i in bdd.FIRST..bdd.LAST LOOP \n" +
"     if i > 1 then   sbdd := sbdd || ','; \n" +
"     end if; \n" +
"     sbdd := sbdd || bdd(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bmonthday IS NULL then \n" +
"    sbmonthday := ''; \n" +
"  else \n" +
"   for i in bmonthday.FIRST..bmonthday.LAST LOOP \n" +
"     if i > 1 then   sbmonthday := sbmonthday || ','; \n" +
"     end if; \n" +
"     sbmonthday := sbmonthday || bmonthday(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if byearday IS NULL then \n" +
"    sbyearday := ''; \n" +
"  else \n" +
"   for i in byearday.FIRST..byearday.LAST LOOP \n" +
"     if i > 1 then   sbyearday := sbyearday || ','; \n" +
"     end if; \n" +
"     sbyearday := sbyearday || byearday(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bh IS NULL then \n" +
"    sbh := ''; \n" +
"  else \n" +
"   for i in bh.FIRST..bh.LAST LOOP \n" +
"     if i > 1 then   sbh := sbh || ','; \n" +
"     end if; \n" +
"     sbh := sbh || bh(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bm IS NULL then \n" +
"    sbm := ''; \n" +
"  else \n" +
"   for i in bm.FIRST..bm.LAST LOOP \n" +
"     if i > 1 then   sbm := sbm || ','; \n" +
"     end if; \n" +
"     sbm := sbm || bm(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bs IS NULL then \n" +
"    sbs := ''; \n" +
"  else \n" +
"   for i in bs.FIRST..bs.LAST LOOP \n" +
"     if i > 1 then   sbs := sbs || ','; \n" +
"     end if; \n" +
"     sbs := sbs || bs(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bdo IS NULL then \n" +
"    sbdo := ''; \n" +
"  else \n" +
"   for i in bdo.FIRST..bdo.LAST LOOP \n" +
"     if i > 1 then   sbdo := sbdo || ','; \n" +
"     end if; \n" +
"     sbdo := sbdo || bdo(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bwk IS NULL then \n" +
"    sbwk := ''; \n" +
"  else \n" +
"   for i in bwk.FIRST..bwk.LAST LOOP \n" +
"     if i > 1 then   sbwk := sbwk || ','; \n" +
"     end if; \n" +
"     sbwk := sbwk || bwk(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  if bmonth IS NULL then \n" +
"    sbmonth := ''; \n" +
"  else \n" +
"   for i in bmonth.FIRST..bmonth.LAST LOOP \n" +
"     if i > 1 then   sbmonth := sbmonth || ','; \n" +
"     end if; \n" +
"     sbmonth := sbmonth || bmonth(i); \n" +
"   end loop; \n" +
"  end if; \n" +
"  ? := freq; \n" +
"  ? := intv; \n" +
"  ? := sbdd;  \n" +
"  ? := sbmonthday;  \n" +
"  ? := sbyearday;  \n" +
"  ? := sbh;  \n" +
"  ? := sbm;  \n" +
"  ? := sbs;  \n" +
"  ? := sbdo;  \n" +
"  ? := sbwk;  \n" +
"  ? := sbmonth;  \n" +
"end; \n";

  /**
   * Seven placeholders: the calendar string and start date are inputs, then five out-parameters
   * receive the first five run times in order. date_after starts one second before start_date, so
   * the start date itself can come back as the first result if the calendar matches it; each later
   * step passes the previous result as date_after, so the five dates follow one another. The
   * fixed-size varray and the loop count are both 5, so asking for more dates means changing both
   * and adding out-placeholders.
   */
  public static final String evalCalendarStr = 
"declare \n" +
" type timestmp_varray is varray(5) of timestamp with local time zone; \n" +
" out_arr timestmp_varray:=timestmp_varray(); \n" +
" cal_string VARCHAR2(4000) := ?; \n" +
" nr_of_dates pls_integer := 5; \n" +
" start_date timestamp with local time zone := ?; \n" +
" date_after timestamp with local time zone := start_date - interval '1' second; \n" +
" next_execution_date timestamp with local time zone; \n" +
" begin \n" +
" for i in 1 .. nr_of_dates \n" +
" loop \n" +
" dbms_scheduler.evaluate_calendar_string(cal_string, start_date, date_after, next_execution_date); \n" +
" date_after := next_execution_date; \n" +
" out_arr.EXTEND; \n" +
" out_arr(i):= next_execution_date; \n" +
" end loop; \n" +
" ? := out_arr(1); \n" +
" ? := out_arr(2); \n" +
" ? := out_arr(3); \n" +
" ? := out_arr(4); \n" +
" ? := out_arr(5); \n" +
" end; \n";

  /**
   * Takes no bind values and returns the scheduler's DEFAULT_TIMEZONE setting in the value column.
   */
  public static final String getDefaultTimeZone = "select value from all_scheduler_global_attribute where attribute_name ='DEFAULT_TIMEZONE'";

  /**
   * Three placeholders: queue name, queue owner, and a LIKE pattern on the consumer name, so the
   * caller can pass % or _ wildcards to match many subscribers or an exact name to match one.
   */
  public static final String getAgents = "select consumer_name from all_queue_subscribers where queue_name = ?" + 
                                         " and owner = ? and consumer_name like ?";
}
