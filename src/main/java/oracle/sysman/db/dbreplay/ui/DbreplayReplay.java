package oracle.sysman.db.dbreplay.ui;

import java.io.Serializable;

import oracle.jbo.domain.ClobDomain;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayClientHostConfigurationUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;

/**
 * The properties of a replay the replay wizard works with: the replay database and the replay
 * client hosts.
 */
public class DbreplayReplay implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_dbTargetName;
  private String m_dbTargetType;
  private transient ReplayClientHostConfigurations m_clientHostConfigurations;

  public DbreplayReplay()
  {
  }

  /** The properties kept with a replay. */
  public DbreplayReplay(DbReplayTrialVORow trial)
    throws ReplayClientHostConfigurationUtil.ReplayClientHostConfigurationConversionException
  {
    m_dbTargetName = trial.getReplayTargetName();
    m_dbTargetType = trial.getReplayTargetType();
    ClobDomain config = trial.getReplayClientConfig();
    m_clientHostConfigurations = (config == null || config.getLength() == 0)
      ? ReplayClientHostConfigurationUtil.createDefaultReplayClientHostConfigurations()
      : ReplayClientHostConfigurationUtil.convertXmlToObject(config.toString());
  }

  public String getDbTargetName()
  {
    return m_dbTargetName;
  }

  public void setDbTargetName(String name)
  {
    m_dbTargetName = name;
  }

  public String getDbTargetType()
  {
    return m_dbTargetType;
  }

  public void setDbTargetType(String type)
  {
    m_dbTargetType = type;
  }

  /** The replay client hosts; none when not set. */
  public ReplayClientHostConfigurations getClientHostConfigurations()
  {
    if (m_clientHostConfigurations == null)
    {
      m_clientHostConfigurations = ReplayClientHostConfigurationUtil.createDefaultReplayClientHostConfigurations();
    }
    return m_clientHostConfigurations;
  }

  public void setClientHostConfigurations(ReplayClientHostConfigurations configurations)
  {
    m_clientHostConfigurations = configurations;
  }
}
