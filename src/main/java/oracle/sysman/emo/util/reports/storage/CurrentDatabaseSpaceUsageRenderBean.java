/*
 * Builds the SQL for a current space-usage chart that sums allocated, used and free tablespace
 * space for one database target, in gigabytes rounded to two places. The inherited getIsCdb flag
 * chooses between a query over every container associated with the database and a query over the
 * target alone. Both queries take the target GUID as hex text in their single placeholder, which
 * HEXTORAW converts.
 */
package oracle.sysman.emo.util.reports.storage;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

import org.apache.log4j.Category;

/** 
 * This class provides the render/bean API for database allocated space for current db charts
 *
 */
public class CurrentDatabaseSpaceUsageRenderBean extends DatabaseSpaceUsageRenderBean
{
    private static Category s_log = Category.getInstance (CurrentDatabaseSpaceUsageRenderBean.class);

    public CurrentDatabaseSpaceUsageRenderBean(String name)
    {
        super(name);
    }

   /** 
    * Get the allocated space info from mgmt$db_tablespaces for the database target,
    * or for all containers of the database when it is a CDB.
    *
    * @return string: query to show space allocation for a db target
    */

    protected String getQueryString (ServletContext servletContext,
                                     HttpServletRequest req,
                                     HashMap reportMetaParams,
                                     IPTarget[] targets)
    {
        String query = null;
        // For a CDB, the inner query resolves the GUID to the database's name and type, then
        // follows 'app_composite_contains' associations to each contained target, so the sums
        // cover all containers.
        if (getIsCdb ())
        {
        // Each size is divided by 1024 three times before rounding; for example, a tablespace_size
        // of 3221225472 gives ALLOC_GB 3.00. Free space is size minus used size on each row, then
        // summed.
        query = " SELECT  " +
                " ROUND(SUM(t.tablespace_size/1024/1024/1024), 2) AS ALLOC_GB, " +
                " ROUND(SUM(t.tablespace_used_size/1024/1024/1024), 2) AS USED_GB, " +
                " ROUND(SUM((t.tablespace_size - tablespace_used_size)/1024/1024/1024), 2) AS ALLOC_FREE_GB " +
                " FROM " +
                " mgmt$db_tablespaces t, " +
                " (select target_guid from mgmt$target t, mgmt$target_associations a, " +
                "       (select target_name tg_name, target_type tg_type from mgmt$target t " +
                "          where target_guid=HEXTORAW(?) and " +
                "          (target_type='rac_database' OR " +
                "           (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) prop " +
                "    where " +
                "        prop.tg_name = a.source_target_name and " +
                "        prop.tg_type = a.source_target_type and " +
                "        a.association_type = 'app_composite_contains' and " +
                "        a.assoc_target_name = t.target_name and " +
                "        a.assoc_target_type = t.target_type) db  " +
                "  WHERE t.target_guid = db.target_guid ";
        }
        else {
            // The GUID only matches when its type is rac_database, oracle_pdb, or an
            // oracle_database not qualified as RACINST. Any other target joins no rows, and SUM
            // over no rows yields NULL in all three columns.
            query = " SELECT " +
                    " ROUND(SUM(t.tablespace_size/1024/1024/1024), 2) AS ALLOC_GB, " +
                    " ROUND(SUM(t.tablespace_used_size/1024/1024/1024), 2) AS USED_GB, " +
                    " ROUND(SUM((t.tablespace_size - tablespace_used_size)/1024/1024/1024), 2) AS ALLOC_FREE_GB " +
                    " FROM " +
                    " mgmt$db_tablespaces t," +
                    " (SELECT target_guid " +
                    " FROM mgmt$target " +
                    " WHERE target_guid=HEXTORAW(?) AND " +
                    " (target_type='rac_database' OR " +
                    " target_type='oracle_pdb' OR " +
                    " (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) tg " +
                    " WHERE " +
                    " t.target_guid=tg.target_guid ";
        }

        return query;
    }
}
