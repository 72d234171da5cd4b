package oracle.sysman.emo.dist.advRepl.setupmv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emo.dist.advRepl.util.LinkSchedule;

import org.junit.jupiter.api.Test;

/**
 * The script that sets up materialized view sites: the replicated schemas at an MV site and the push
 * job that sends its deferred transactions to the master site.
 */
class MVSetupSQLGeneratorTest
{
  private final MVSiteSetupBean bean = new MVSiteSetupBean(Locale.US, null, false);
  private final ReplicationSite mvSite = site("MV1.EXAMPLE.COM");

  private ReplicationSite site(String globalName)
  {
    ReplicationSite site = new ReplicationSite(Locale.US, false);
    site.setSiteName(globalName);
    site.setGlobalName(globalName);
    return site;
  }

  @Test
  void eachSchemaGetsOnePrivateLinkToTheMasterWithItsOwnPassword()
  {
    bean.setMasterSite(site("MASTER.EXAMPLE.COM"));
    Map schemas = new LinkedHashMap();
    schemas.put("HR", "hrpw");
    schemas.put("SCOTT", "tiger");
    bean.setSchemasList(schemas);

    String sql = MVSetupSQLGenerator.createSchemas(bean, mvSite, false);

    assertEquals(2, sql.split("CREATE DATABASE LINK").length - 1, sql);
    assertTrue(sql.contains("CONNECT TO  HR  IDENTIFIED BY  \"hrpw\""), sql);
  }

  @Test
  void pushJobGoesToTheMasterOnTheMVSitesOwnSchedule()
  {
    bean.getreplicationMasterSites().put("sales_db01", site("MASTER.EXAMPLE.COM"));
    bean.setApplyAllSites(false);
    LinkSchedule custom = new LinkSchedule(Locale.US);
    custom.setDelaySeconds("30");
    custom.getSchedule().setStartAmPmSB("AM_VALUE");
    mvSite.setModifiedScheduleLink(custom);

    String sql = MVSetupSQLGenerator.linkSchedule(mvSite, bean, false);

    assertTrue(sql.contains("destination => 'MASTER.EXAMPLE.COM'"), sql);
    assertTrue(sql.contains("delay_seconds => 30"), sql);
  }
}
