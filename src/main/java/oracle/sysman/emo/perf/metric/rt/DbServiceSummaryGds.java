/*
 * Restricts the base service DB time summary to global services by overriding only the query it
 * runs. The base class still binds parameters, groups rows into samples and fills the history.
 */
package oracle.sysman.emo.perf.metric.rt;

/**
 * This metric renders a summary of the top N global (GDS) services.
 */
public class DbServiceSummaryGds extends DbServiceSummary 
{   
    /**
     * Joins the service history to the dba_services names whose global_service is 'YES', so the
     * ranking and the 'Others' bucket cover only global services. Columns keep the base order of
     * end_time, service name and AAS.
     */
    private static final String TOP_N_SERVICES_GDS = 
        "select end_time, \n" +
        "       case when rn <= :top_n \n" +
        "         then service_name \n" +
        "         else 'Others' \n" +
        "        end      service_name, \n" +
        "       sum(aas)  aas \n" +
        "  from ( \n" +
        "    select end_time, \n" +
        "           service_name, \n" +
        "           aas, \n" +
        "           sum_dbt, \n" +
        "           dense_rank() over (order by sum_dbt desc,service_name) rn \n" +
        "      from ( \n" +
        "        with services_list as (select name from dba_services where global_service='YES') \n" +
        "        select end_time, \n" +
        "               service_name, \n" +
        "               dbtimepersec/100 aas, \n" +
        "               sum(dbtimepersec) over (partition by service_name) sum_dbt \n" +
        "          from v$servicemetric_history, services_list \n" +
        "         where intsize_csec > 5900 and service_name in services_list.name)) \n" +
        "group by end_time, \n" +
        "       case when rn <= :top_n \n" +
        "         then service_name \n" +
        "         else 'Others' \n" +
        "        end \n" +
        "order by end_time \n";   
    
    /**
     * Returns the same text for every connection path and target type, replacing the base class's
     * choice among the cloud, direct and agent queries.
     */
    protected String getTopNServicesSQL ()        
    {
        return TOP_N_SERVICES_GDS;
    }
}
