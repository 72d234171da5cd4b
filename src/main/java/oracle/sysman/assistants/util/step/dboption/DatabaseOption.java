package oracle.sysman.assistants.util.step.dboption;

import java.io.File;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.step.StepID;

/**
 * A database option (component) a new database can be created with: its display name, the
 * options it needs, and whether an Oracle home can install it (the home has the option's
 * installation scripts).
 */
public abstract class DatabaseOption
{
  private final String m_name;
  private final StepID[] m_dependents;
  private final String[] m_installFiles;

  protected DatabaseOption(String name, StepID[] dependents, String... installFiles)
  {
    m_name = name;
    m_dependents = dependents;
    m_installFiles = installFiles;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * The options this one needs installed first.
   */
  public StepID[] getDependents()
  {
    return m_dependents;
  }

  /**
   * Whether the option can be installed from the home: one of its installation files is there.
   */
  public boolean feasible(String oracleHome)
  {
    if (oracleHome == null)
    {
      return false;
    }
    for (String f : m_installFiles)
    {
      if (new File(oracleHome, f.replace('/', File.separatorChar)).exists())
      {
        return true;
      }
    }
    return false;
  }

  public static class JServer extends DatabaseOption
  {
    public JServer()
    {
      super("Oracle JVM", new StepID[0], "javavm/install/initjvm.sql");
    }
  }

  public static class OracleText extends DatabaseOption
  {
    public OracleText()
    {
      super("Oracle Text", new StepID[0], "ctx/admin/catctx.sql");
    }
  }

  public static class XDB extends DatabaseOption
  {
    public XDB()
    {
      super("Oracle XML DB", new StepID[0], "rdbms/admin/catqm.sql");
    }
  }

  public static class Multimedia extends DatabaseOption
  {
    public Multimedia()
    {
      super("Oracle Multimedia", new StepID[] { StepID.JSERVER, StepID.XDB_PROTOCOLS }, "ord/im/admin/iminst.sql",
          "ord/admin/ordinst.sql");
    }
  }

  public static class OLAP extends DatabaseOption
  {
    public OLAP()
    {
      super("Oracle OLAP", new StepID[] { StepID.JSERVER }, "olap/admin/olap.sql", "cwmlite/admin/oneinstl.sql");
    }
  }

  public static class Spatial extends DatabaseOption
  {
    public Spatial()
    {
      super("Oracle Spatial", new StepID[] { StepID.JSERVER, StepID.IMEDIA }, "md/admin/catmd.sql");
    }
  }

  public static class UltraSearch extends DatabaseOption
  {
    public UltraSearch()
    {
      super("Oracle Ultra Search", new StepID[] { StepID.JSERVER, StepID.ORACLE_TEXT },
          "ultrasearch/admin/wk0install.sql");
    }
  }

  public static class LabelSecurity extends DatabaseOption
  {
    public LabelSecurity()
    {
      super("Oracle Label Security", new StepID[0], "rdbms/admin/catols.sql");
    }

    public boolean feasible(String oracleHome)
    {
      return super.feasible(oracleHome) && isLinked(oracleHome, true);
    }
  }

  public static class SampleSchema extends DatabaseOption
  {
    public SampleSchema()
    {
      super("Sample Schemas", new StepID[] { StepID.JSERVER, StepID.IMEDIA, StepID.SPATIAL, StepID.XDB_PROTOCOLS },
          "demo/schema/mksample.sql");
    }
  }

  public static class EMRepository extends DatabaseOption
  {
    public EMRepository()
    {
      super("Enterprise Manager Repository", new StepID[0], "sysman/admin/emdrep/sql/emreposcre.sql");
    }
  }

  public static class APEX extends DatabaseOption
  {
    public APEX()
    {
      super("Oracle Application Express", new StepID[] { StepID.XDB_PROTOCOLS }, "apex/apexins.sql");
    }
  }

  public static class OWB extends DatabaseOption
  {
    public OWB()
    {
      super("Oracle Warehouse Builder",
          new StepID[] { StepID.XDB_PROTOCOLS, StepID.JSERVER, StepID.IMEDIA, StepID.CWMLITE },
          "owb/UnifiedRepos/cat_owb.sql");
    }
  }

  public static class DatabaseVault extends DatabaseOption
  {
    public DatabaseVault()
    {
      super("Oracle Database Vault", new StepID[] { StepID.OMS }, "rdbms/admin/catmacs.sql");
    }

    public boolean feasible(String oracleHome)
    {
      return super.feasible(oracleHome) && isLinked(oracleHome, false);
    }
  }

  public static class NetExtensions extends DatabaseOption
  {
    public NetExtensions()
    {
      super("Oracle Database Extensions for .NET", new StepID[0], "bin/OraClrAgnt.exe");
    }

    public boolean feasible(String oracleHome)
    {
      return OsUtilsBase.isWindows() && super.feasible(oracleHome);
    }
  }

  /**
   * Whether Label Security (ols) or Database Vault is linked into the home's server.
   */
  static boolean isLinked(String oracleHome, boolean ols)
  {
    OracleHome home = new OracleHome(oracleHome);
    home.initOptions();
    return ols ? home.isLabelSecurityOn() : home.isDataVaultOn();
  }
}
