/*
 * Supplies a RAC incidents table whose rows are Object arrays: seven visible columns plus an
 * eighth slot holding the IncidentSummary. Headers are localized from two bundles, long messages
 * are shortened, the message cell links to the incident page, and the severity cell carries an
 * image path and a localized label. getAlertTypeCount queries per-target incident counts over a
 * security-context connection. The severity-count helpers scan the loaded rows instead.
 */
package oracle.sysman.emo.rac;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCountList;
import oracle.sysman.emSDK.events.IncidentSummary;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.Target;

/**
 * This class is a DataSource used by the RAC alerts table
 */
public class RacAlertsDataSource extends RacBaseDataSource {

    /**
     * Indexes into each row array; INCSUMMCOL points past the visible columns, and ALL_ALERTS_COLS
     * counts all eight slots.
     */
    public static final int SEVERITYCOL=0;
    public static final int TARGETCOL=1;
    public static final int TYPECOL=2;
    public static final int MESGCOL=3;
    public static final int CREATDATECOL=4;
    public static final int LSTUPDDATECOL=5;
    public static final int ESCLEVELCOL=6;
    public static final int INCSUMMCOL=7;
    public static final int MESSAGE_TRUNC_LENGTH = 90;
    public static final int ALL_ALERTS_COLS=8;

    public  RacAlertsDataSource(ArrayList objs) {

         super(objs);
         /* No additional init needed for this Data Source */
    }

    /**
     * Column Names of this table
     */
    private static final String[] columnNames = { "SEVERITY", "TARGET_NAME", "TARGET_TYPE", "INC_MESSAGE", "INC_CREATED_DATE", "INC_LAST_UPDATED", "INC_ESCALATION_LEVEL"};

    /**
     * Column types of this table
     */
    private static final int[] columnTypes = { 101, 109, 109, 100, 109, 109, 109 };
 
    /**
     * Sorting options for each of the columns
     */
    private int[] sortingStatus = { 1, 1, 1, 1, 1, 1, 1 };

    public String[] getColumnNames() {
        // Each header key is looked up in the SDK bundle first, falling back to the DB bundle. A
        // key absent from both throws MissingResourceException, and an empty key yields an empty
        // header.
        ResourceBundle sdkrb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
        ResourceBundle dbrb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        String newcol[] = new String[myGetColumnNames().length];
        for ( int i = 0; i < myGetColumnNames().length; i++) {
                if ( myGetColumnNames()[i].equals("") )
                    newcol[i] = "";
                else {
                  try{
                    newcol[i] = sdkrb.getString(myGetColumnNames()[i]);
                  }catch(MissingResourceException e){
                    newcol[i] = dbrb.getString(myGetColumnNames()[i]);
                  }
                }
        }
      return newcol;
    }
     
    public String[] myGetColumnNames() {
        return columnNames; 
    }

    public int[] myGetColumnTypes() {
        return columnTypes;
    }

    public int[] myGetSortingStatus() {
      return sortingStatus;
    }
    public Object getDataAt(int rowIndex, int columnIndex) {
        if(columnIndex == MESGCOL){
            String message = (String)super.getDataAt(rowIndex,columnIndex);
            // The message cell must hold a non-null String. A 120-character message becomes its
            // first 90 characters plus "...", 93 in all.
            if(message.length() > MESSAGE_TRUNC_LENGTH ){
               message = message.substring(0,MESSAGE_TRUNC_LENGTH)+"...";
            }
            return message;
        }else{
            return  super.getDataAt(rowIndex,columnIndex);
        }
    }
    public String getShortDescAt(int rowIndex, int columnIndex) {
        Object[] s = getObjectAt(rowIndex);
        String shortDesc = "";
        // Only the severity column has a tooltip, taken from the row's IncidentSummary in the
        // current locale.
        if(columnIndex == SEVERITYCOL){
            IncidentSummary incSumm=((IncidentSummary)s[INCSUMMCOL]);
            shortDesc = incSumm.getSeverityLabel(getLocale());
        }
        return shortDesc;
    }

    /*
    * returns Image Name
    */
    public String getImageAt(int rowIndex, int columnIndex) {
      Object[] row = getObjectAt(rowIndex);
      // The cell value is cast to String and prefixed with "/em/" to form the image path.
      String severity = (String) row[columnIndex];
      return "/em/" + severity;
    }

    public String getUrlAt(int rowIndex, int columnIndex) {
        Object[] s = getObjectAt(rowIndex);
        // Only the message column is a link; all other columns return null.
        if(columnIndex == MESGCOL){
           IncidentSummary incSumm=((IncidentSummary)s[INCSUMMCOL]);
           return  EventAccessManager.getIncidentURL(incSumm,getServletContext(),getServletRequest());
        }else
           return null;

    }
    /*
    * Gets the incident count of the given alert type for a target
    */
    public int getAlertTypeCount( String alertType, String target, String type ) {
      // Wraps the single target in a list for the count query. The result is -1 when the query
      // fails or when alertType is not exactly CRITICAL, FATAL, WARN or ESCL.
      Target tgt = new Target();
      tgt.setName(target);
      tgt.setType(type);
      int count = -1;

      IncidentCountList incCountList = null;
      ArrayList targets = new ArrayList();
      targets.add(tgt);

      Connection conn = null;
      try {
        EMSecurityContext.getSecurityContext();
        conn = EMSecurityContext.getConnection();
        // On SQLException, incCountList remains null, so the error is logged and -1 is
        // returned without any count lookup.
        incCountList = EventAccessManager.getIncidentCounts(targets, 1, conn);
      }
      catch(SQLException ex) {
        s_log.error("Error getting incidents count for cluster target : ", ex);
        return count;
      }
      finally {
        // The connection is closed on both the success and the failure path.
        JDBCUtil.close(conn);
      }
      
      if("CRITICAL".equals(alertType)) {
        count = incCountList.getCriticalCount(tgt);
      }
      else if("FATAL".equals(alertType)) {
        count = incCountList.getFatalCount(tgt);
      }
      else if("WARN".equals(alertType)) {
        count = incCountList.getWarningCount(tgt);
      }
      else if("ESCL".equals(alertType)) {      
        count = incCountList.getEscalatedCount(tgt);
      }      
      return count;
    }

    private boolean isIncidentAt(int r) {
      // A row counts as an incident only when its target column text is exactly "Incident Error";
      // a null cell here throws NullPointerException.
      String metriccolumn = (String)getDataAt(r, TARGETCOL);
      if (metriccolumn.equals("Incident Error")) {
        return true;
      }
      return false;
    }
    private int getSeverityAt(int r, int c) {
      // Any non-null severity value yields 1 and null yields 0, so the counters below match only
      // arguments 1 or 0.
      int val = 0;
      Object severity = getDataAt(r, c);
      if (severity instanceof Number) {
        val = 1;
      }
      else if (severity != null) {
        try {
          val = 1;
        }
        catch (Exception ex) {
          val = 0;
        }
      }

      return val;
    }
    /**
     * Counts incident rows whose mapped severity equals the argument; any argument other than 0 or
     * 1 gives 0.
     */
    public int getIncidentSeverityCount(int severity) {
      int numSeverity = 0;
      int numRows = getRowCount();
      for (int row=0; row<numRows; row++) {
        if (isIncidentAt(row) && (severity == getSeverityAt(row, SEVERITYCOL))) {
          numSeverity ++;
        }
      }
      return numSeverity;
    }
    /**
     * Counts the complementary set: non-incident rows with a matching mapped severity.
     */
    public int getNonIncidentSeverityCount(int severity) {
      int numSeverity = 0;
      int numRows = getRowCount();
      for (int row=0; row<numRows; row++) {
        if (!isIncidentAt(row) && (severity == getSeverityAt(row, SEVERITYCOL))) {
          numSeverity ++;
        }
      }
      return numSeverity;
    }

    /**
     * Shared logger, used by getAlertTypeCount when the count query fails.
     */
    private static Log4jLogger s_log =
      Log4jLogger.getInstance("emo.rac");
}
