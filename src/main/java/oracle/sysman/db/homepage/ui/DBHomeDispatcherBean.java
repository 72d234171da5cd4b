package oracle.sysman.db.homepage.ui;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * This is a Dispatcher bean which is used to dispatch Database_Instance page to the
 * appropriate target homepage.
 *
 */
public class DBHomeDispatcherBean
{
	private static final Log4jLogger     s_log                        =
		Log4jLogger.getInstance(DBHomeDispatcherBean.class);
	private static final String          OUTCOME_DB_HOME_CONTINUE     = "continue_db-homepage-home";
	private static final String          OUTCOME_RACDB_HOME_CONTINUE  = "continue_db-rac-home";
	private static final String          OUTCOME_PDB_HOME_CONTINUE    = "continue_db-pdb-home";
	private static final String          OUTCOME_RACPDB_HOME_CONTINUE = "continue_db-rac-pdb-home";

	private String                       m_target                     = null;

	private String                       m_type                       = null;


	/**
	 * Dispatches to the appropriate target type.
	 *
	 * @return <code>String</code> Target type destination
	 * @throws PDBException
	 */
	public String dispatch() throws PDBException
	{
		s_log.debug("Entered method redirectToParent.");

		// Stays empty unless a branch picks an outcome, so unknown types and denied CDBs return no
		// navigation.
		String outcome = "";

		try
		{
			String dbHomeURL = null;
			String redirTargetName = null;
			String redirTargetType = null;
			Map<String, Object> props = new HashMap<String, Object>();

			// Get the HTTP servlet request associated with the current JSF request
			// and the current session.
			FacesContext fc = FacesContext.getCurrentInstance();
			ExternalContext extContext = fc.getExternalContext();
			HttpServletRequest request = (HttpServletRequest) extContext.getRequest();
			HttpServletResponse response = (HttpServletResponse) extContext.getResponse();
			HttpSession session = request.getSession();

			// PDBContainerCache needed for later operations
			PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);

			if ("oracle_pdb".equals(getType()))
			{
				// The cast relies on TargetUtils returning a PluggableDB for the oracle_pdb type.
				PluggableDB pdb = (PluggableDB) TargetUtils.getDatabase(getTarget(), getType());

				outcome = OUTCOME_PDB_HOME_CONTINUE;

				// step 1: find the parent CDB of the current PDB, if any
				ConsolidatedDB parentCdb = DbHomepageUtil.getParent(getTarget(), getType());

				// A PDB with no parent CDB still goes to the PDB home, but no container context,
				// last visited URL or service selector parameters are set.
				if (parentCdb != null)
				{
					s_log.debug(
							"Found parent target = " + parentCdb.getTargetName()
									+ " , target type = " + parentCdb.getTargetType());

					// step 2: set the current pdb in the current PDB context for the parent
					// target
					pdbCache.setCurrentContainer(parentCdb.getTargetName(), parentCdb.getTargetType(), pdb);

					// step 3 set the "visited URL" into the current parent cdb
					// step 3.1 set the session params for PDb
					props.put("target", getTarget());
					// The PDB's own name and type go into the URL properties, but the URL is built
					// for the parent's target type.
					props.put("type", getType());

					// step 3.2 the target home page for the parent target type
					dbHomeURL = IntegrationManager.getTargetHomepageURL(parentCdb.getTargetType(), props);

					// step 3.3 set the "visited URL" into the parent target
					pdbCache.setLastVisitedURL(parentCdb.getTargetName(), parentCdb.getTargetType(), dbHomeURL);

					String parentType = parentCdb.getTargetType();
					String parentName = parentCdb.getTargetName();

					// The outcome is picked by the parent's type: a PDB under a RAC database uses
					// the RAC PDB home.
					if (parentType.equals("rac_database"))
					{
						outcome = OUTCOME_RACPDB_HOME_CONTINUE;
					}

					// to sync service selector
					InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
					// The parent's name and type are published so the service selector shows the
					// CDB, not the PDB.
					Map ipmbMap = ipmb.getParams();
					ipmbMap.put("pmeTarget", parentName);
					ipmbMap.put("pmeType", parentType);
				}
			}
			else
			{
				boolean isCdb = false;
				s_log.debug("Got request for non-PDB target type.");

				// step 1: get the session params
				props.put("target", getTarget());
				props.put("type", getType());

				// step 2: the target home page
				dbHomeURL = IntegrationManager.getTargetHomepageURL(getType(), props);

				// For a CDB the current container is cleared, so the CDB homepage opens at root
				// level and not inside a PDB picked on an earlier visit.
				if (TargetUtils.isConsolidatedDB(getTarget(), getType(), session))
				{

					// The following two statements add support for CDBs database
					// homepage
					s_log.debug("Target is Consolidated DB. Clearing current context.");

					pdbCache.clearCurrentContainer(getTarget(), getType());

					pdbCache.setLastVisitedURL(getTarget(), getType(), dbHomeURL);

					isCdb = true;
				}

				// getType() must not be null here, or equals throws a NullPointerException before
				// any outcome is set.
				if (getType().equals("oracle_database"))
				{
					outcome = OUTCOME_DB_HOME_CONTINUE;
				}
				else if (getType().equals("rac_database"))
				{
					outcome = OUTCOME_RACDB_HOME_CONTINUE;
				}
				else if ("oracle_cloud_adw".equals(getType()) || "oracle_cloud_atp".equals(getType()))
				{
					outcome = OUTCOME_DB_HOME_CONTINUE;
				}

				// The privilege check runs after the container context is cleared and the URL
				// recorded, so those session changes stay even when access is refused.
				if (isCdb && !TargetUtils.hasPrivsForTarget(getTarget(), getType()))
				{
					ResourceBundle rb = ProxyUtil.getBundle(
							"oracle.sysman.db.list.ui.DbListUiMsg", AdfUtil.getClientLocale());

					String msg = MessageFormat.format(rb.getString("NO_ACESS_TO_CDB"), getTarget());

					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, msg, null);
					FacesContext.getCurrentInstance().addMessage(null, message);

					// Clearing the outcome keeps the user on the current page, where the info
					// message is shown.
					outcome = "";
				}
			}
		}
		catch (PDBException pe)
		{
			s_log.warn(pe);

			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pe.getMessage(),
					pe.getLocalizedMessage());

			throw pe;
		}

		s_log.debug("Leaving method dispatch with outcome = " + outcome);

		return outcome;
	}


	public void setTarget(String m_target)
	{
		this.m_target = m_target;
	}


	public String getTarget()
	{
		return m_target;
	}


	public void setType(String m_type)
	{
		this.m_type = m_type;
	}


	public String getType()
	{
		return m_type;
	}

}
