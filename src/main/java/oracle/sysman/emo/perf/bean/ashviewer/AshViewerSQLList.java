/*
 * Holds two anonymous PL/SQL blocks, each calling a runReport procedure with seven bind
 * placeholders.
 */
package oracle.sysman.emo.perf.bean.ashviewer;

public class AshViewerSQLList
{
    public static String runReport = "begin dbsnmp.ashviewer.runReport(?,?,?,?,?,?,?);end;";
    public static String runReport11 = "begin sys.dbms_ash_internal.runreport(?,?,?,?,?,?,?);end;";

}
