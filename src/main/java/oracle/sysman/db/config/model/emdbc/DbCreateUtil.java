package oracle.sysman.db.config.model.emdbc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.emInternalSDK.core.provcommon.api.PlatformDetails;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonVersionUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Attachment;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.dbclone.xml.TemplateUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;

/**
 * Helpers of the database creation pages: the database versions that can be created, the
 * platforms of the host selector, the nodes and grid home of a cluster, and the text of the
 * chosen template (from the software library or from the Oracle home).
 */
public final class DbCreateUtil
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DbCreateUtil.class);

  /** First release that can be created as a shard */
  private static final String MIN_SHARD_DB_VERSION = "12.2";

  /** Where DBCA keeps the templates of an Oracle home */
  private static final String ORA_HOME_TEMPLATE_DIR = "assistants/dbca/templates";

  private DbCreateUtil()
  {
  }

  /**
   * The database versions that can be created. The highest of them is put in maxDbVersion
   * (which is left empty when there is none).
   */
  public static ArrayList getSupportedDbVersions(StringBuffer maxDbVersion) throws SQLException
  {
    List<String> versions = ProvCommonVersionUtil.getSupportDatabaseVersions();
    return collect(versions, null, maxDbVersion);
  }

  /**
   * The database versions that can be created as shards (12.2 and later). The highest of them is
   * put in maxDbVersion.
   */
  public static ArrayList getSupportedShardDbVersions(StringBuffer maxDbVersion) throws SQLException
  {
    List<String> versions = ProvCommonVersionUtil.getSupportDatabaseVersions();
    return collect(versions, MIN_SHARD_DB_VERSION, maxDbVersion);
  }

  /**
   * The test versions configured for database provisioning, used in place of the supported
   * versions when the test-versions property is on.
   */
  public static ArrayList getTestSupportedDbVersions()
  {
    return DbProvisioningTaskSelection.getTestVersions();
  }

  private static ArrayList collect(List<String> versions, String minVersion, StringBuffer maxDbVersion)
  {
    ArrayList result = new ArrayList();
    String max = null;
    if (versions != null)
    {
      for (String v : versions)
      {
        if (v == null || v.trim().length() == 0)
          continue;
        if (minVersion != null && VersionUtil.compareVersion(v, minVersion) < 0)
          continue;
        result.add(v);
        if (max == null || VersionUtil.compareVersion(v, max) > 0)
          max = v;
      }
    }
    if (maxDbVersion != null)
    {
      maxDbVersion.setLength(0);
      if (max != null)
        maxDbVersion.append(max);
    }
    return result;
  }

  /**
   * The platforms known to provisioning, by ARU id, in the order the repository gives them.
   */
  public static Map<String, String> getPlatformList() throws SQLException
  {
    Map<String, String> platforms = new LinkedHashMap<String, String>();
    ArrayList<PlatformDetails> list =
      ProvCommonDAO.getPlatformDetailsForAllPlatforms(EMSecurityContext.getConnection());
    if (list != null)
    {
      for (PlatformDetails plat : list)
      {
        platforms.put(plat.getAruID(), plat.getPlatformName());
      }
    }
    return platforms;
  }

  /**
   * The member hosts of a cluster target, each with its host target name and its node name.
   */
  public static ArrayList getNodeList(String clusterTargetName) throws SQLException
  {
    ArrayList nodes = new ArrayList();
    Vector<String> hosts =
      DbProvisioningUtil.getMembers(EMSecurityContext.getConnection(), clusterTargetName, "cluster");
    for (int i = 0; hosts != null && i < hosts.size(); i++)
    {
      String host = hosts.get(i);
      String nodeName = DbProvisioningUtil.getNodeNameForHost(host);
      if (nodeName == null)
      {
        int dot = host.indexOf('.');
        nodeName = (dot > 0) ? host.substring(0, dot) : host;
      }
      HostSpecificDetails detail = new HostSpecificDetails();
      detail.setHostTargetName(host);
      detail.setNodeName(nodeName);
      nodes.add(detail);
    }
    return nodes;
  }

  /**
   * Sets the grid infrastructure home of the bean's cluster (the Oracle home of the cluster
   * target).
   */
  public static void populateGridHome(DbCreateBean bean) throws Exception
  {
    String cluster = bean.getClusterTargetName();
    if (cluster == null || cluster.trim().length() == 0)
      return;
    Map<String, String> props = TargetUtil.getTargetProperties(cluster, "cluster");
    if (props != null && props.get("OracleHome") != null)
      bean.setGiHome(props.get("OracleHome"));
  }

  /**
   * Reads the bean's template from the software library component (its last attachment) and
   * keeps what the template holds in the bean.
   */
  public static void parseEntityAttachement(DbCreateBean bean, URN urn) throws Exception
  {
    CreateDBUtil.parseEntityAttachement(bean, urn, EMSecurityContext.getConnection());
  }

  /**
   * The text of the bean's template in the software library (the last attachment of its
   * component).
   */
  public static String getTemplateData(DbCreateBean bean) throws Exception
  {
    EMConnection conn = EMSecurityContext.getConnection();
    ProvisioningRequest.setContext(new SwlibProvisionContext(conn));
    ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
    Component component = cmgr.getComponent(URN.fromString(bean.getURN()));

    Attachment attach = null;
    for (Iterator<Attachment> it = component.getAttachments().iterator(); it.hasNext();)
    {
      attach = it.next();
    }
    InputStream in = (attach == null) ? null : attach.getInputStream();
    if (in == null)
      throw new Exception("The template " + bean.getEntityName() + " has no attachment");
    return read(in);
  }

  /**
   * The text of the bean's template in the Oracle home of its reference host
   * (ORACLE_HOME/assistants/dbca/templates), read through the host's agent; null when it cannot
   * be read.
   */
  public static String getTemplateDataFromOraHome(DbCreateBean bean)
  {
    File local = null;
    try
    {
      HostSpecificDetails host = bean.getReferenceHost();
      String template = bean.getDatabaseTemplate();
      if (host == null || template == null)
        return null;
      String path = template;
      // A plain file name is one of the home's templates; a path is taken as it is.
      if (template.indexOf('/') < 0 && template.indexOf('\\') < 0)
      {
        String home = host.getOracleHome();
        String sep = (home != null && home.indexOf('\\') >= 0) ? "\\" : "/";
        path = home + sep + ORA_HOME_TEMPLATE_DIR.replace("/", sep) + sep + template;
      }
      String localPath = TemplateUtil.getFileFromEMD(EMSecurityContext.getConnection(),
                                                     host.getHostTargetName(), "host",
                                                     host.getHostCredsBean(), path,
                                                     "dbctemplate", ".xml");
      if (localPath == null)
        return null;
      local = new File(localPath);
      return read(new FileInputStream(local));
    }
    catch (Exception e)
    {
      s_log.error("getTemplateDataFromOraHome: " + e.getMessage(), e);
      return null;
    }
    finally
    {
      if (local != null)
        local.delete();
    }
  }

  private static String read(InputStream in) throws Exception
  {
    StringBuilder sb = new StringBuilder();
    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
    try
    {
      String line;
      while ((line = reader.readLine()) != null)
      {
        sb.append(line).append('\n');
      }
    }
    finally
    {
      reader.close();
    }
    return sb.toString();
  }
}
