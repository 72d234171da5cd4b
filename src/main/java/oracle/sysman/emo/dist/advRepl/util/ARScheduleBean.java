/*
 * Extends the schedule bean with refresh date fields and turns the chosen repeat unit and count
 * into a sysdate-based interval expression. Localized unit names from the SDK message bundle are
 * cached and mapped to constants 4 to 7, from days to seconds. updateInterval uses those constants
 * to pick a template, and doSubs fills its %d markers in order. getIntervalAsSql rebuilds the
 * expression on every call, so it follows the current repeat settings.
 */
package oracle.sysman.emo.dist.advRepl.util;

import java.util.ResourceBundle;

import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.emSDK.eml.SDKUIMsg;

public class ARScheduleBean extends ScheduleBean {

   /**
    * dateOption starts as "SIMPLE"; the other text fields start empty rather than null.
    */
   private String  dateOption = "SIMPLE";
   private String  advDate = "";
   private String  advancedIntervalString = "";
   private String  advInterval = "";

   /**
    * Both arrays are filled lazily; m_intervals holds the names in the order seconds, minutes,
    * hours, days.
    */
   private String[] m_intervalsDisplay;
   private String[] m_intervals;
   /**
    * Keeps its previous value, or null, when the current unit maps to 0.
    */
   private String   intervalAsSql;

   public void setAdvInterval(String advInterval) {
      this.advInterval = advInterval;
   }

   public String getAdvInterval() {
      return this.advInterval ;
   }

   public void setDateOption(String s) {
      dateOption = s;
   }

   public String getDateOption() {
      return dateOption;
   }

   public void setAdvancedIntervalString(String s) {
      advancedIntervalString = s;
   }

   public String getAdvancedIntervalString() {
      return advancedIntervalString;
   }

   public void setAdvDate(String s) {
      advDate= s;
   }

   public String getAdvDate() {
      return advDate;
   }

   /**
    * Returns a second four-element array with the same names as _getAllIntervalsSB, built once and
    * cached.
    */
   public String [] getIntervalsSB() {
      if (m_intervalsDisplay == null){
         String [] intervals = _getAllIntervalsSB();
         m_intervalsDisplay = new String[4];
         m_intervalsDisplay[0] = intervals[0];
         m_intervalsDisplay[1] = intervals[1];
         m_intervalsDisplay[2] = intervals[2];
         m_intervalsDisplay[3] = intervals[3];
      }
      return m_intervalsDisplay;
   }

   /**
    * Returns a fixed one-hour comment regardless of the bean's repeat settings.
    */
   public String getInterval(){
      StringBuffer tmp =new StringBuffer();
      tmp.append("/* 1:Hr */");
      return tmp.toString();
   }

   public void updateInterval() {
      String intervalType = getRepeatIntervalSB();
      int unit = getRepeatCount();
      int [] ary;
      int repInt = getRepeatIntervalConst(intervalType);
      if (repInt == 7) // secs
         {
         if (unit > (24*60*60)) { // more than a day's worth of seconds
            ary = new int[3];
            ary[0] = unit;
            ary[1] = unit / (24*60*60);
            ary[2] = unit % (24*60*60);
            intervalAsSql = doSubs("/*%d:Secs*/ sysdate + (%d + %d/(60*60*24))",ary);
         } else {
            ary = new int[2];
            ary[0] = unit;
            ary[1] = unit;
            intervalAsSql = doSubs("/*%d:Secs*/ sysdate + %d/(60*60*24)",ary);
         }
      }

      if (repInt == 6) // mins
         {
         if (unit > (24*60)) { // more than a day's worth of minutes
            ary = new int[3];
            ary[0] = unit;
            ary[1] = unit / (24*60);
            ary[2] = unit % (24*60);
            intervalAsSql = doSubs("/*%d:Mins*/ sysdate + (%d + %d/(60*24))",ary);
         } else {
            ary = new int[2];
            ary[0] = unit;
            ary[1] = unit;
            intervalAsSql = doSubs("/*%d:Mins*/ sysdate + %d/(60*24)",ary);
         }
      }

      if (repInt == 5) // hours
         {
         if (unit > 24) {
            ary = new int[3];
            ary[0] = unit;
            ary[1] = unit / 24;
            ary[2] = unit % 24;
            intervalAsSql = doSubs("/*%d:Hrs*/ sysdate + (%d + %d/24)",ary);
         } else {
            ary = new int[2];
            ary[0] = unit;
            ary[1] = unit;
            intervalAsSql = doSubs("/*%d:Hrs*/ sysdate + %d/24",ary);
         }
      }

      if (repInt == 4) // days
         {
         ary = new int[2];
         ary[0] = unit;
         ary[1] = unit;
         intervalAsSql = doSubs("/*%d:Days*/ sysdate + %d",ary);
      }
   }

   /**
    * Replaces each %d from left to right with the next array value. Markers beyond the array's
    * length are dropped, so "%d + %d" with {3} gives "3 + ", and a null array returns the text
    * unchanged.
    */
   private String doSubs(String stmt, int []subs) {
      String sqlStatement = new String(stmt);
      if (subs != null){
         String newStr = new String("");
         int startPos = 0;
         int subPos = sqlStatement.indexOf("%d",startPos);
         int whichSub = 0;
         while (subPos != -1)
         {
            newStr = newStr + sqlStatement.substring(startPos,subPos);
            if (whichSub < subs.length){
              Integer i = new Integer( subs[whichSub] );
              newStr = newStr + i.toString();
            }
            startPos = subPos + 2;
            subPos = sqlStatement.indexOf("%d",startPos);
            whichSub++;
         }
         newStr = newStr + sqlStatement.substring(startPos);
         sqlStatement = newStr;
      }
      return sqlStatement;
   }

   public String getIntervalAsSql(){
      updateInterval();
      return intervalAsSql;
   }

   @Override
   public int getRepeatInterval(){
      return _getFrequencyConstant(getRepeatIntervalSB());
   }

   // Maps a localized interval name to its constant: 4 days, 5 hours, 6 minutes, 7 seconds
   private int _getFrequencyConstant(String frequency) {
      String [] intervals = _getAllIntervalsSB();
      if(frequency.equals(intervals[3])){
         return 4;
      }
      else if(frequency.equals(intervals[2])){
         return 5;
      }
      else if(frequency.equals(intervals[1])){
         return 6;
      }
      else if(frequency.equals(intervals[0])){
         return 7;
      }
      // A name matching none of the four, such as one from another locale, gives 0, which leaves
      // intervalAsSql unchanged.
      return 0;
   }

   /**
    * The bundle is loaded with the bean's locale on the first call only, so later locale changes
    * do not refresh the cache. A missing key throws MissingResourceException.
    */
   private String[] _getAllIntervalsSB() {
      if (m_intervals == null){
         ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
         m_intervals= new String[4];
         m_intervals[0] = bundle.getString("SECONDS");
         m_intervals[1] = bundle.getString("MINUTES");
         m_intervals[2] = bundle.getString("HOURS");
         m_intervals[3] = bundle.getString("DAYS");
      }
      return m_intervals;
   }

   public int getRepeatIntervalConst( String repIntervalString ){
      return _getFrequencyConstant(repIntervalString);
   }
}
