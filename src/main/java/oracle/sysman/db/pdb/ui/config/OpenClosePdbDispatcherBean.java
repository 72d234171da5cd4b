/*
 * Chooses which open/close flow to enter for a pluggable or cluster database target, and forwards
 * the target details to it. Its setters are filled before launchOpenClosePdb is called. That
 * method picks an outcome from the target type, stores the details in the inter-page message
 * parameters, and then navigates on that outcome.
 */
package oracle.sysman.db.pdb.ui.config;

import java.util.Map;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * OpenClosePdbDispatcherBean that will direct pdb open/close flows to the appropriate flow
 * based on if the pdb belongs to a non-rac or rac cdb
 */
public class OpenClosePdbDispatcherBean
{
  /**
   * These two outcome strings are handed to the JSF navigation handler, so they pick the
   * destination flow.
   */
  private static final String SI_OPEN_CLOSE = "goto_db-pdb-open-close-si";
  private static final String RAC_OPEN_CLOSE = "goto_db-pdb-open-close-rac";
  
  public static final String OPEN_CLOSE_DISPATCHER_ACTIVITY = "got_db-pdb-open-close";

  private String m_targetName;
  private String m_targetType;
  private String m_pdbName;
  private String m_status;

  private static final Log4jLogger s_log = Log4jLogger.getInstance(OpenClosePdbDispatcherBean.class);

  /**
   * Constructs a new instance of this class
   */
  public OpenClosePdbDispatcherBean()
  {
    super();
  }
  
  public String launchOpenClosePdb()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    fc.getExternalContext();

    // The single-instance flow is the fallback. It stays chosen when the type is neither
    // oracle_pdb nor rac_database, when the parent lookup returns null, or when the lookup throws
    // a PDBException.
    String outcome = SI_OPEN_CLOSE;

    // if oracle_pdb get parent cdb target type
    if ("oracle_pdb".equals(this.getTargetType()))
    {
      try
      {
        // For example, type oracle_pdb with a parent whose type is rac_database gives
        // RAC_OPEN_CLOSE. Any other parent type keeps SI_OPEN_CLOSE.
        ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(this.getTargetName());
        if (cdb != null && "rac_database".equals(cdb.getTargetType()))
          outcome = RAC_OPEN_CLOSE;
      }
      catch (PDBException pe)
      {
        // an error occurred getting the parent cdb
        s_log.debug("PDBException when getting connection for open/close", pe);
      }
    }
    else if ("rac_database".equals(this.getTargetType()))
      outcome = RAC_OPEN_CLOSE;

    // Target and type are always put in the parameters, even when null. The PDB name and status
    // are put in only when they are set.
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    Map ipmbMap = ipmb.getParams();

    ipmbMap.put("target", this.getTargetName());
    ipmbMap.put("type", this.getTargetType());
    if (this.getPdbName() != null)
      ipmbMap.put("pdbName", this.getPdbName());
    if (this.getStatus() != null)
      ipmbMap.put("status", this.getStatus());

    NavigationHandler nh = fc.getApplication().getNavigationHandler();
    nh.handleNavigation(fc, null, outcome);
    // The response is rendered right after the navigation, so the remaining lifecycle phases are
    // skipped.
    fc.renderResponse();

    return outcome;
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }
  
  public void setPdbName(String m_pdbName)
  {
    this.m_pdbName = m_pdbName;
  }

  public String getPdbName()
  {
    return m_pdbName;
  }

  public void setStatus(String m_status)
  {
    this.m_status = m_status;
  }

  public String getStatus()
  {
    return m_status;
  }
}
