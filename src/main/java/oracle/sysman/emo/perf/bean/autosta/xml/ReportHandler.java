/*
 * Turns a report XML document into chart inputs. parseReport builds a Report tree through
 * DelegatingHandler. getChartData walks summary and statistics, then the task, statement and
 * finding sections, flattening counts and sql_profile benefits into one map and collecting
 * top-profile object ids into a Vector. The helpers share that target map, so a key seen again
 * later overwrites the earlier value. Two sample report strings are kept as constants.
 */
package oracle.sysman.emo.perf.bean.autosta.xml;

import java.io.IOException;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.DelegatingHandler;
import oracle.sysman.emo.perf.bean.xml.HandlerImpl;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ReportHandler extends HandlerImpl
{
    private static final Log4jLogger m_log =  Log4jLogger.getInstance("emo.perf.bean.autosta.xml");
    private Report m_report = null;

    /**
     * Sample report whose statement counts include group tuned with stat total_sql, which
     * printCounts would key as tuned_total_sql. Its action_impacts section is not read by
     * getChartData.
     */
    public static final String sqlTune1 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?> <report><report_id><![CDATA[/orarep/sqltune/auto_summary?begin_exec=EXEC_1&end_exec=EXEC_2]]></report_id><summary><statistics><!-- high level statistics about the task --><task_stats><counts><stat name=\"executions\">10</stat><!-- In the future, resource statistics will go here --></counts></task_stats><!-- statistics about the number of statements we have tuned --><statement_stats><counts><stat_group name=\"tuned\"><stat name=\"distinct_sql\">1003</stat><stat name=\"total_sql\">2006</stat><stat name=\"with_findings\">176</stat><stat name =\"with_errors\">12</stat></stat_group><stat_group name=\"candidates\"><stat name=\"total_sql\">4012</stat></stat_group></counts></statement_stats><!-- Statistics about the number of each finding type that are made, not double-counting when the same finding is made\t\t\t\t\tmultiple times for the same sql.  These should go in a graph and be shown numerically in a table --><finding_stats><counts><stat_group name=\"sql_profile\"><stat name=\"not_implemented\">14</stat><stat name=\"beneficial\">12</stat><!-- harmful and unknown to be added when we are doing probation --></stat_group><stat name =\"index\">15</stat><stat name=\"restructure\">4</stat><stat name=\"statistics\">317</stat></counts><action_impacts><impact_stats name=\"sql_profile\"><!-- the histograms are used to draw two graphs, one with the response time stats of profiled sql, BEFORE profiling,and another with the avg observed percent benefit --><!-- number of sql with response time in bucket range, before profiling --><!-- x axis is in seconds, y axis is in number of sql --><histogram name=\"before_counts\"><bucket max=\"1\">10</bucket><bucket max=\"10\">20</bucket><bucket>60</bucket></histogram><!-- avg percent improvement for sql whose original response time was in bucket range before profiling --><!-- x axis is in seconds, y axis is in percent improvement --><histogram name=\"pct_improvement\"><bucket max=\"1\">70</bucket><bucket max=\"10\">80</bucket><bucket>90</bucket></histogram></impact_stats></action_impacts></finding_stats></statistics></summary></report>";
    /**
     * Smaller sample with a benefits section. Its nested groups dbtime_before and dbtime_after
     * under sql_profile would give keys such as dbtime_before_recommended and
     * dbtime_after_implemented.
     */
    public static final String sqlTune = "   <report>      <report_id><![CDATA[/orarep/sqltune/auto_summary?begin_exec=EXEC_1&end_exec=EXEC_1]]></report_id>       <summary>         <statistics>           <task_stats>             <counts>               <stat name=\"executions\">1</stat>             </counts>           </task_stats>           <statement_stats>             <counts>               <stat_group name=\"tuned\">                 <stat name=\"distinct_sql\">1</stat>                 <stat name=\"total_sql\">1</stat>                 <stat name=\"with_findings\">0</stat>                 <stat name=\"with_errors\">0</stat>               </stat_group>               <stat_group name=\"candidates\">                 <stat name=\"total_sql\">1</stat>                </stat_group>             </counts>           </statement_stats>           <finding_stats>             <counts>               <stat_group name=\"sql_profile\">                 <stat name=\"not_implemented\">0</stat>                 <stat name=\"beneficial\">0</stat>               </stat_group>               <stat name=\"index\">0</stat>               <stat name=\"restructure\">0</stat>               <stat name=\"statistics\">0</stat>             </counts>             <benefits>               <stat_group name=\"sql_profile\">                 <stat_group name=\"dbtime_before\">                   <stat name=\"recommended\">150</stat>                   <stat name=\"implemented\">500</stat>                 </stat_group>                 <stat_group name=\"dbtime_after\">                   <stat name=\"recommended\">100</stat>                   <stat name=\"implemented\">50</stat>                 </stat_group>               </stat_group>             </benefits>           </finding_stats>         </statistics>       </summary>     </report> ";

    public ReportHandler()
    {
        // Registers the report root tag with the base handler.
        addTag(Report.TAGNAME);
    }

    public void init(){}
    public Hashtable getParsedObjects(){ return null; }
    public void addParsedObject(String name, XmlParseable obj){}

    public static Report parseReport(InputSource is) 
        throws SAXException, IOException
    {       
        // Creates the empty root first, hands it to DelegatingHandler.parseObj with the input, and
        // returns that same object. Parse and I/O errors propagate to the caller.
        Report report = new Report();
        DelegatingHandler.parseObj(is, report);
        return report;
    }

    public static Date parseDateFromReport(String dStr) throws ParseException {
        // A new SimpleDateFormat is built per call, so no formatter state is shared between
        // threads. The pattern is month/day/year with 24-hour time in the default time zone, and
        // text that does not match throws ParseException.
        SimpleDateFormat df = new SimpleDateFormat ("MM/dd/yyyy HH:mm:ss");
        return df.parse(dStr); 
    }

    /**
     * Flattens a Counts into dataMap: a stat inside a group is keyed as group name, underscore,
     * stat name, and a bare stat by its own name. Example: stat distinct_sql in group tuned goes
     * in as tuned_distinct_sql, while bare stat index goes in as index. A null counts does
     * nothing.
     */
    public static void printCounts(Counts counts, HashMap dataMap){
        if(counts == null) return;                                                                                                  
        ArrayList statGroups = counts.getStatGroups();
        for (Iterator itr = statGroups.iterator();itr.hasNext();) 
        {
            StatGroup p = (StatGroup) itr.next();
            ArrayList stats = p.getStats();
            for (Iterator itr1 = stats.iterator();itr1.hasNext();) 
            {
                Stat  s = (Stat) itr1.next();
               // HashMap.put replaces an existing key, so the same group and stat name seen in a
               // later section wins.
               dataMap.put(p.getName()+"_"+s.getName(),s.getValue());
            }
        }
        ArrayList stats = counts.getStats();
        for (Iterator itrs = stats.iterator();itrs.hasNext();) 
        {
            Stat  s = (Stat) itrs.next();
            dataMap.put(s.getName(),s.getValue());
        }
    }

    private static void getCounts(Counts counts, HashMap map){
        if (counts == null) return;
        printCounts(counts, map);
    }

    /**
     * Appends each non-null object id value to profileObjIds in list order. Ids whose value is
     * null are skipped, and duplicates are kept.
     */
    public static void printTopProfiles(TopProfiles topProfiles, Vector profileObjIds){
        if(topProfiles == null) return;
        ArrayList objIds = topProfiles.getObjIds();
        for (Iterator itrs = objIds.iterator();itrs.hasNext();) 
        {
            ObjId  s = (ObjId) itrs.next();
            Long sv = s.getValue();
            if (sv != null) profileObjIds.addElement(sv);
        }
    }

    private static void getTopProfiles(TopProfiles topProfiles, Vector profileObjIds){
        if (topProfiles == null) return;
        printTopProfiles(topProfiles, profileObjIds);
    }


    /**
     * Reads only stat groups named sql_profile, and within each only its nested stat groups. Stats
     * placed directly in benefits, or directly in the sql_profile group, are not added. Each
     * nested stat goes in as inner group name, underscore, stat name: recommended in dbtime_before
     * becomes dbtime_before_recommended.
     */
    public static void printBenefits(Benefits benefits, HashMap dataMap){
        if (benefits == null) return;
        ArrayList statGroups = benefits.getStatGroups();
        for (Iterator itr = statGroups.iterator();itr.hasNext();) 
        {
            StatGroup p = (StatGroup) itr.next();
            // Writing the test as "sql_profile".equals(...) means a group with a null name is
            // skipped rather than throwing.
            if ((p != null) && "sql_profile".equals(p.getName())) {
                ArrayList sgs = p.getStatGroups();
                for (Iterator itr0 = sgs.iterator();itr0.hasNext();)
                {
                    StatGroup pp = (StatGroup) itr0.next();
                    ArrayList stats = pp.getStats();
                    for (Iterator itr1 = stats.iterator();itr1.hasNext();) 
                    {
                        Stat  s = (Stat) itr1.next();
                        // Only the inner group name forms the key, so two sql_profile groups with
                        // the same inner names overwrite each other's entries.
                        dataMap.put(pp.getName()+"_"+s.getName(),s.getValue());
                    }
                }
            }
        }        
    }

    private static void getBenefits(Benefits benefits, HashMap map){
        if (benefits == null) return;
        printBenefits(benefits, map);

    }

    /**
     * Returns a four-element list: two empty Object[][] arrays (the same instance twice), then the
     * data map, then the profile id Vector. The map and Vector are added before parsing, so every
     * early return yields the same shape with whatever has been filled so far. This holds whether
     * the reader is null, parsing fails or a section is absent.
     */
    public static ArrayList getChartData(Reader ir)
    {
        java.util.ArrayList charts = new java.util.ArrayList(2);
        Object[][] dummy = new Object[0][0];
        charts.add(dummy);
        charts.add(dummy);
        HashMap dataMap = new HashMap();
        charts.add(dataMap);
        Vector profileObjIds = new Vector();
        charts.add(profileObjIds);

        Report report = null;
        if(ir == null)
            return charts;
        InputSource mis = new InputSource(ir);
        if(mis == null)
            return charts;
        try {
            // Any exception from parsing is printed to standard error and the still-empty result
            // is returned, so callers never see parse failures.
            report = ReportHandler.parseReport(mis);
        }
        catch (SAXException e) {
            System.err.println(e.getMessage());
            return charts;
        }
        catch (Exception e) {
            System.err.println(e.getMessage());
            return charts;
        }
        
        if(report == null)
            return charts;
         // Any level may be missing, and an absent summary or statistics ends the walk with an
         // empty map.
         Summary summary = report.getSummary();
        if(summary == null)
            return charts;    
        Statistics statistics = summary.getStatistics();
        if(statistics == null)
            return charts;    
        TaskStats taskStats = statistics.getTaskStats();
        // Task stats contribute counts to the map and top-profile ids to the Vector, while
        // statement stats contribute counts only.
        if (taskStats != null) {
            Counts counts = taskStats.getCounts();
            getCounts(counts, dataMap);
            TopProfiles topProfiles = taskStats.getTopProfiles();
            getTopProfiles(topProfiles, profileObjIds);
        }
        StatementStats statementStats = statistics.getStatementStats();
        if (statementStats != null) {
            Counts counts = statementStats.getCounts();
            getCounts(counts, dataMap); 
        }
        // Finding stats are read last, so their counts overwrite any same-named keys from the task
        // or statement counts before benefits are added.
        FindingStats findingStats = statistics.getFindingStats();
       if(findingStats == null)
            return charts;    
        Counts counts = findingStats.getCounts(); 
        getCounts(counts, dataMap);       
        Benefits benefits = findingStats.getBenefits();
        getBenefits(benefits, dataMap);
        return charts;
    }

    public static void main(String argv[]) 
        throws Exception 
    {
    }
}
