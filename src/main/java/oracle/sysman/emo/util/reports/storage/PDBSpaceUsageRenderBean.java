/*
 * Supplies the per-pluggable-database space query and gates display on the container-database flag
 * from the superclass. The query starts from one group target identified by its hex GUID and finds
 * the targets that group contains. It reads each target's most recent DATABASE_SIZE daily rollup
 * and sums allocated and used gigabytes per Name property, then derives free space and used
 * percentage.
 */
package oracle.sysman.emo.util.reports.storage;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

import org.apache.log4j.Category;

/**
 * This class is a simple extension of the DatabaseSpaceUsageRenderBean class.
 * It reports allocated, used and free space per pluggable database, and shows
 * its content only for container databases.
 */
@SuppressWarnings("serial")
public class PDBSpaceUsageRenderBean extends DatabaseSpaceUsageRenderBean
{
  private static Category s_log = Category.getInstance(PDBSpaceUsageRenderBean.class);


  /*
   * Generic Constructor
   */
  public PDBSpaceUsageRenderBean(String theConnName)
  {
    super(theConnName);
  }

  /**
   * The single placeholder takes a target GUID as hex text, converted with HEXTORAW, and names the
   * group whose app_composite_contains members are measured.
   */
  protected String getQueryString(ServletContext theContext, 
    HttpServletRequest theRequest, HashMap theParams, IPTarget[] theTargets)
  {
    // ru keeps each member's latest rollup timestamp, so alloc and used each read only that day's
    // maximum value, summed over targets sharing a Name. The inner join on Name drops any name
    // present on one side only. Free space is allocated minus used. For 12 GB allocated and 3 GB
    // used, USED_PCT is 300/12 = 25.00. An allocation of 0 is divided as 1, so 0 used gives 0
    // instead of a division error.
    return(" WITH grp_tgt AS (select target_guid from mgmt$target t, mgmt$target_associations a, "+
      "                         (select target_name tg_name, target_type tg_type from mgmt$target t "+
      "                          where target_guid=HEXTORAW(?)) prop "+
      "                where "+
      "                      prop.tg_name = a.source_target_name and "+
      "                      prop.tg_type = a.source_target_type and "+
      "                      a.association_type = 'app_composite_contains' and "+
      "                      a.assoc_target_name = t.target_name and "+
      "                      a.assoc_target_type = t.target_type), "+
      "            ru AS " +
      "                 (SELECT m.target_guid, MAX(m.rollup_timestamp) ru_timestamp "+
      "                  FROM mgmt$metric_daily m, grp_tgt db "+
      "                  WHERE " +
      "                   m.target_guid=db.target_guid AND "+
      "                   m.metric_name='DATABASE_SIZE' "+
      "                   group by m.target_guid) " +
      "         SELECT alloc.property_value PDBNAME, "+
      "                 alloc.ALLOCATED_GB SIZE_GB, "+
      "                used.USED_GB USED_GB, "+
      "                (alloc.ALLOCATED_GB -  used.USED_GB) FREE_GB, "+
      "                round(((used.USED_GB * 100)/decode(alloc.ALLOCATED_GB,0,1,alloc.ALLOCATED_GB)), 2) USED_PCT "+
      "          FROM " +
      "         (SELECT " +
      "                       p.property_value, "+
      "                      sum(m.maximum) AS ALLOCATED_GB " +
      "                  FROM " +
      "                      mgmt$metric_daily m, " +
      "                      mgmt$target t, " +
      "                    grp_tgt db, "+
      "                    mgmt$target_properties p, " +
      "                    ru max_ru " +
      "                  WHERE " +
      "                      t.target_guid=db.target_guid AND  " +
      "                      m.target_guid=db.target_guid AND "+
      "                      m.metric_name='DATABASE_SIZE' AND "+
      "                     m.metric_column='ALLOCATED_GB' AND "+
      "                     t.target_guid = p.target_guid AND "+
      "                    p.property_name='Name' AND "+
      "                     rollup_timestamp=max_ru.ru_timestamp AND "+
      "                    max_ru.target_guid=db.target_guid "+
      "                   GROUP BY p.property_value ) alloc, " +
      "         (SELECT " +
      "                       p.property_value, "+
      "                      sum(m.maximum) AS USED_GB " +
      "                  FROM " +
      "                      mgmt$metric_daily m, " +
      "                      mgmt$target t, " +
      "                    grp_tgt db, "+
      "                    mgmt$target_properties p, " +
      "                    ru max_ru " +
      "                  WHERE " +
      "                      t.target_guid=db.target_guid AND  " +
      "                      m.target_guid=db.target_guid AND "+
      "                      m.metric_name='DATABASE_SIZE' AND "+
      "                     m.metric_column='USED_GB' AND "+
      "                     t.target_guid = p.target_guid AND "+
      "                    p.property_name='Name' AND "+
      "                     rollup_timestamp=max_ru.ru_timestamp AND "+
      "                    max_ru.target_guid=db.target_guid "+
      "                   GROUP BY p.property_value ) used " +
      "        WHERE alloc.property_value = used.property_value ");
  }

  /**
   * Boolean form of getIsCdb, so a target that is not a container database renders no content.
   */
  public Boolean getShowContent()
  {
    if (getIsCdb())
    {
      return(Boolean.TRUE);
    }
    else
    {
      return(Boolean.FALSE);
    }
  }

  /**
   * Headers follow the same getIsCdb test as the content, so they appear and disappear together.
   */
  public Boolean getShowElemHeaders()
  {
    if (getIsCdb())
    {
      return(Boolean.TRUE);
    }
    else
    {
      return(Boolean.FALSE);
    }
  }
}
