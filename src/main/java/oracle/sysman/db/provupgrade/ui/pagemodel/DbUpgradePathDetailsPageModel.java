package oracle.sysman.db.provupgrade.ui.pagemodel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.beans.ComponentData;
import oracle.sysman.db.provupgrade.model.beans.OracleHomeTargetBean;
import oracle.sysman.db.provupgrade.model.states.PathDetailsState;
import oracle.sysman.db.provupgrade.ui.beans.PathDetailsBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page model of the path details page of the upgrade train. It works on the path details state of
 * the upgrade flow and keeps the rows of the page's two home tables: one row per database for the
 * new software to deploy, and one row per database for the existing home to use.
 */
public class DbUpgradePathDetailsPageModel
{
  /** Home option: the home of the first row is used for every database. */
  public static final String SAME_HOME_FOR_ALL_OPT = "DBUPG_PATH_DET_SFT_OH_SAME_ALL_DB_OPT";

  /** Home option: every database gets a home of its own. */
  public static final String DIFF_HOME_FOR_EACH_OPT = "DBUPG_PATH_DET_SFT_OH_DIFF_EACH_DB_OPT";

  private static final Logger s_logger = Logger.getLogger(DbUpgradePathDetailsPageModel.class);

  private List<PathDetailsBean> m_compPathDetailsList = null;
  private List<PathDetailsBean> m_existingHomePathDetailsList = null;
  private String m_cmporacleHomeOpt = SAME_HOME_FOR_ALL_OPT;
  private boolean m_wrkDirDisclosed = false;

  public DbUpgradePathDetailsPageModel()
  {
  }

  /**
   * The path details state of the current upgrade flow; null when the flow could not be loaded.
   */
  public PathDetailsState getPathDetailsState()
  {
    DbUpgradeTrainPageModelBean trainBean =
        (DbUpgradeTrainPageModelBean) DbProvCommonUIUtil.getEMObject(DbUpgradeTrainPageModelBean.TRAIN_BEAN, true);
    return trainBean == null ? null : trainBean.getPathDetailsState();
  }

  /**
   * Builds the rows of the home tables from the new homes of the path details state. With reset,
   * the page's own choices (home option, working directory section) go back to their defaults.
   */
  public void initializeData(boolean reset)
  {
    if (reset)
    {
      m_cmporacleHomeOpt = SAME_HOME_FOR_ALL_OPT;
      m_wrkDirDisclosed = false;
    }
    m_compPathDetailsList = new ArrayList<PathDetailsBean>();
    m_existingHomePathDetailsList = new ArrayList<PathDetailsBean>();
    PathDetailsState state = getPathDetailsState();
    List<OracleHomeTargetBean> homes = state == null ? null : state.getDbNewHomeDetails();
    if (homes != null)
    {
      boolean first = true;
      for (OracleHomeTargetBean home : homes)
      {
        PathDetailsBean row = new PathDetailsBean(home, false);
        row.setFirstRow(first);
        m_compPathDetailsList.add(row);
        PathDetailsBean exRow = new PathDetailsBean(home, true);
        exRow.setFirstRow(first);
        m_existingHomePathDetailsList.add(exRow);
        first = false;
      }
    }
  }

  /**
   * Saves the page's choices into the state: with the same home for every database, the home and
   * base of the first row are given to the other rows.
   */
  public void saveData()
  {
    if (SAME_HOME_FOR_ALL_OPT.equals(m_cmporacleHomeOpt) && m_compPathDetailsList != null
        && m_compPathDetailsList.size() > 1)
    {
      PathDetailsBean first = m_compPathDetailsList.get(0);
      for (int i = 1; i < m_compPathDetailsList.size(); i++)
      {
        PathDetailsBean row = m_compPathDetailsList.get(i);
        row.setOracleBase(first.getOracleBase());
        row.setOracleHome(first.getOracleHome());
      }
    }
  }

  public List<PathDetailsBean> getCompPathDetailsList()
  {
    if (m_compPathDetailsList == null)
    {
      initializeData(false);
    }
    return m_compPathDetailsList;
  }

  public List<PathDetailsBean> getExistingHomePathDetailsList()
  {
    if (m_existingHomePathDetailsList == null)
    {
      initializeData(false);
    }
    return m_existingHomePathDetailsList;
  }

  public String getCmporacleHomeOpt()
  {
    return m_cmporacleHomeOpt;
  }

  public void setCmporacleHomeOpt(String cmporacleHomeOpt)
  {
    m_cmporacleHomeOpt = cmporacleHomeOpt;
  }

  public boolean isWrkDirDisclosed()
  {
    return m_wrkDirDisclosed;
  }

  public void setWrkDirDisclosed(boolean wrkDirDisclosed)
  {
    m_wrkDirDisclosed = wrkDirDisclosed;
  }

  /** DEPLOY_DATABASE_SOFTWARE or USE_EXISTING_HOME. */
  public String getSoftwareOption()
  {
    PathDetailsState state = getPathDetailsState();
    return state == null ? null : state.getSoftwareOption();
  }

  public void setSoftwareOption(String softwareOption)
  {
    PathDetailsState state = getPathDetailsState();
    if (state != null)
    {
      state.setSoftwareOption(softwareOption);
    }
  }

  /** The database software component chosen for deployment. */
  public ComponentData getComponentData()
  {
    PathDetailsState state = getPathDetailsState();
    return state == null ? null : state.getDbComponentData();
  }

  /**
   * Makes the given software library component the database software to deploy.
   */
  public void setComponentDataFromCmpt(Component component, ComponentManager compMgr) throws ComponentException
  {
    PathDetailsState state = getPathDetailsState();
    if (state == null || component == null)
    {
      return;
    }
    try
    {
      state.setDbComponentData(new ComponentData(compMgr, component, EMSecurityContext.getConnection()));
    }
    catch (SQLException e)
    {
      s_logger.severe("Unable to get the repository connection.", e);
    }
  }

  public String getWorkingDirectory()
  {
    PathDetailsState state = getPathDetailsState();
    return state == null ? null : state.getWorkingDirectory();
  }

  public void setWorkingDirectory(String workingDirectory)
  {
    PathDetailsState state = getPathDetailsState();
    if (state != null)
    {
      state.setWorkingDirectory(workingDirectory);
    }
  }

  public String getBackupdbaGroup()
  {
    PathDetailsState state = getPathDetailsState();
    return state == null ? null : state.getBackupdbaGroup();
  }

  public void setBackupdbaGroup(String group)
  {
    PathDetailsState state = getPathDetailsState();
    if (state != null)
    {
      state.setBackupdbaGroup(group);
    }
  }

  public String getDgdbaGroup()
  {
    PathDetailsState state = getPathDetailsState();
    return state == null ? null : state.getDgdbaGroup();
  }

  public void setDgdbaGroup(String group)
  {
    PathDetailsState state = getPathDetailsState();
    if (state != null)
    {
      state.setDgdbaGroup(group);
    }
  }

  public String getKmdbaGroup()
  {
    PathDetailsState state = getPathDetailsState();
    return state == null ? null : state.getKmdbaGroup();
  }

  public void setKmdbaGroup(String group)
  {
    PathDetailsState state = getPathDetailsState();
    if (state != null)
    {
      state.setKmdbaGroup(group);
    }
  }
}
