package oracle.sysman.emo.config.dbconfig;

import oracle.sysman.emo.config.IConfig;

/**
 * Base class of the database configuration handlers. Each handler lists its own steps per phase;
 * this class holds what they share.
 */
public abstract class DBConfig implements IConfig
{
  /**
   * Software library internal path of the provisioning common scripts, staged next to the job's
   * work directory (for example to collect incident reports).
   */
  public static final String INTERNAL_PATH_PROV_COMMON = "/DB Provisioning/11.2.0.1.0/Prov Common";

  /**
   * No custom results bean by default: the job results page then shows the standard output only.
   * Handlers with a results bean override this.
   */
  public String getCustomJobResultsBeanClass()
  {
    return null;
  }
}
