/*
 * Registers a newly added RAC database instance as a target in response to a CRS event. Required
 * and optional job values are read first; then the parent rac_database target is found, missing
 * connection properties are filled in, and the instance's properties are built from a master
 * instance or from job values. The repository step then creates the parent and instance entities,
 * linked by two associations. Fields set during validation are read by initTargetInstance, and the
 * parentTargetInst it resolves is read by processTargetToRepos.
 */
package oracle.sysman.emo.rac.commands;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.db.rac.util.CRSEventUtils;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;

import org.xml.sax.SAXException;

public class AddRacInstanceTarget extends EventBasedTargetHandler
{
	private String parentEmdUrl;

	private String oracleHome;

	/**
	 * Keeps its default of dbsnmp unless the job supplies UserName.
	 */
	private String userName = "dbsnmp";

	/**
	 * Starts as an empty string and is replaced only when the job supplies a password.
	 */
	private String password = "";

	private String role = "NORMAL";

	private String machineName;

	private String port;

	private String sid;

	private String parentTgtName;

	/**
	 * Set by initParentTarget, from the destination agent or else the master agent; it is the
	 * source of the parent entity written to the repository.
	 */
	private TargetInstance parentTargetInst;

	@Override
	protected CRSEventUtils.CommandResult validateParameters()
	{
		boolean retVal = super.validateParameters().isContinue();
		// When the base check fails, retVal stays false and nothing further is read; if the base
		// check passes, parentTargetName, SID and parentEmdUrl must all be non-null.
		retVal = retVal
				&& ((this.parentTgtName = getJobParamValue("parentTargetName")) != null)
				&& ((this.sid = getJobParamValue("SID")) != null)
				&& ((this.parentEmdUrl = getJobParamValue("parentEmdUrl")) != null);

		if (s_log.isDebugEnabled())
			s_log.debug("Valid parameters ? " + retVal);
		if (!retVal)
			return CRSEventUtils.CommandResult.INVALID_PARAM;

		// optional paramaters
		this.oracleHome = getJobParamValue("OracleHome");
		this.machineName = getJobParamValue("MachineName");
		this.port = getJobParamValue("Port");

		// UserName, password and Role replace their defaults only when present, so an absent value
		// keeps dbsnmp, the empty string or NORMAL.
		if (getJobParamValue("UserName") != null)
			this.userName = getJobParamValue("UserName");

		if (getJobParamValue("password") != null)
		{
			this.password = getJobParamValue("password");
		}

		if (getJobParamValue("Role") != null)
			this.role = getJobParamValue("Role");

		if (s_log.isDebugEnabled())
		{
			// The password is left out of this log line.
			s_log.debug("parentTgtName " + parentTgtName + " parentEmdUrl "
					+ parentEmdUrl + " oracleHome " + oracleHome
					+ " sid " + sid + " machineName " + machineName
					+ " userName " + userName
					+ " role " + role);
		}

		return retVal ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.INVALID_PARAM;
	}

	@Override
	protected TargetInstance initTargetInstance()
	{
		// Returns null before any property work when the parent rac database cannot be found on
		// either agent.
		boolean retVal = initParentTarget();
		if (!retVal)
			return null;

		// Filling is best effort: its result is not checked, and any value still null afterwards
		// is passed on as it is.
		if (isTargetPropertiesMissing())
		{
			populateMissingTargetProperties();
		}

		String targetName = getTargetName();
		String targetType = getTargetType();

		TargetInstance inst = new TargetInstance(targetType, targetName);
		inst.setDisplayName(targetName);

		try
		{
			TargetProperties props = null;
			String racType = "rac_database";
			TargetInstance racDBInst = null;
			// The lookup goes to the master agent at parentEmdUrl, not the destination agent.
			racDBInst = getThisTargetFromThisAgent(parentTgtName, racType, parentEmdUrl);
			if (racDBInst != null)
			{
				if (s_log.isDebugEnabled())
					s_log.debug("Got not null master rac db target ");

				// firstElement throws when the parent has no associated instances; the catch below
				// then falls back to job values.
				AssocTargetInstance assocInst = (AssocTargetInstance) racDBInst.getAssocTargetInstances().firstElement();

				if (s_log.isDebugEnabled())
					s_log.debug("First rac instance assoc target name "
							+ assocInst.getAssocTgtName() + " type "
							+ assocInst.getAssocTgtType());

				// The first instance associated with the master rac database, fetched from the
				// same master agent, serves as the template for this instance's properties.
				TargetInstance masterInst = getThisTargetFromThisAgent(assocInst.getAssocTgtName(), assocInst.getAssocTgtType(), parentEmdUrl);

				if (masterInst != null)
				{
					if (s_log.isDebugEnabled())
						s_log.debug("Got not null master rac instance target, setting sid " + sid + " and machineName "
								+ machineName);
					// Reuses the master instance's properties, keeping values such as OracleHome
					// and Port, while SID and MachineName are replaced with this instance's
					// values.
					props = masterInst.getProperties();
					props.setValue("SID", sid);
					props.setValue("MachineName", machineName);
				}
			}

			// When no master rac database or master instance is found, the properties are built
			// from the job values instead.
			if (props == null)
				props = constructTargetProperties();

			inst.setProperties(props);
		}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("Exception occured " + e.getMessage());
			// Any other failure during the master lookup also lands here and uses the job-derived
			// properties.
			inst.setProperties(constructTargetProperties());
		}

		inst.setEmdUrl(getEmdUrl());
		return inst;
	}

	/**
	 * Builds properties from the fields, passing false as an extra argument for UserName, password
	 * and Role only. A SAXException is only logged, so a partly filled object is still returned.
	 */
	private TargetProperties constructTargetProperties()
	{
		if (s_log.isDebugEnabled())
			s_log.debug("Constructing target properties");
		TargetProperties props = new TargetProperties();
		try
		{
			props.setValue("OracleHome", oracleHome);
			props.setValue("MachineName", machineName);
			props.setValue("Port", port);
			props.setValue("SID", sid);
			props.setValue("UserName", userName, false);
			props.setValue("password", password, false);
			props.setValue("Role", role, false);
		}
		catch (SAXException e)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("Exception occured : " + e.getMessage());
		}
		return props;
	}

	@Override
	protected CRSEventUtils.CommandResult processTargetToRepos(Connection conn)
	{
          boolean success = true;

          ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();
          ArrayList<AssocInstance> associations = new ArrayList<AssocInstance>();

          // The parent entity comes from parentTargetInst and is bound to this handler's agent,
          // even when the parent was read from the master agent.
          ManageableEntity racME = TargetUtilFactory.instance().getTarget(this.parentTargetInst).asManageableEntity();
          racME.setAgent(getEmdUrl());
          entities.add(racME);

          ManageableEntity instME = TargetUtilFactory.instance().getTarget(getTargetInstance()).asManageableEntity();
          // Monitoring credentials are cleared from the instance entity before it is registered.
          if (instME.getMonitoringCredentials() != null)
            instME.getMonitoringCredentials().clear();
          instME.setAgent(getEmdUrl());
          // Two associations, cluster_contains and rac_instance, both point from the parent to the
          // instance.
          AssocInstance assoc = new AssocInstance();
          assoc.setSource(racME);
          assoc.setDestination(instME);
          assoc.setAssocType("cluster_contains");
          associations.add(assoc);

          assoc = new AssocInstance();
          assoc.setSource(racME);
          assoc.setDestination(instME);
          assoc.setAssocType("rac_instance");
          associations.add(assoc);

          entities.add(instME);

          // The associations are attached only to the parent entity.
          racME.setAssociations(associations.toArray(new AssocInstance[0]));

          EntityManager em = EntityManager.instance();
          try
          {
            // Both entities are created in one call, and any Throwable turns the result into
            // REPOS_PROC_FAIL.
            em.createEntities(conn, entities.toArray(new ManageableEntity[0]));
          }
          catch (Throwable e)
          {
            success = false;
          }

          return success ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.REPOS_PROC_FAIL;
	}

	/**
	 * Checks the destination agent first and then the master agent at parentEmdUrl, returning
	 * false only when neither has the rac_database target.
	 */
	private boolean initParentTarget()
	{
		String type = "rac_database";

		parentTargetInst = getThisTargetFromAgent(parentTgtName, type);

		if (parentTargetInst == null)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("Parent (rac db) target does not exist on destination agent, getting from master agent");
			parentTargetInst = getThisTargetFromThisAgent(parentTgtName, type, parentEmdUrl);
		}

		if (parentTargetInst == null)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("Coud not retrive parent target : abort processing");
			return false;
		}
		return true;
	}

	/**
	 * Fills null fields from two sources in turn. The first is the parent target's OracleHome,
	 * Port, UserName and password. Discovery runs only if something is still missing. Example: if
	 * the job gave MachineName but no OracleHome or Port, and the parent has both, no discovery
	 * runs. Returns whether all six checked values are now set.
	 */
	private boolean populateMissingTargetProperties()
	{
		if (parentTargetInst != null)
		{
			if (oracleHome == null)
				oracleHome = parentTargetInst.getProperty("OracleHome");
			if (port == null)
				port = parentTargetInst.getProperty("Port");

			if (userName == null)
				userName = parentTargetInst.getProperty("UserName");
			if (password == null)
				password = parentTargetInst.getProperty("password");
		}

		if (!isTargetPropertiesMissing())
		{
			if (s_log.isDebugEnabled())
				s_log.debug("Missing properties populated from parent rac db target");
			return true;
		}
		if (s_log.isDebugEnabled())
			s_log.debug("About to invoke target discovery");
		// Discovery runs with no extra environment. Only the first discovered target of this
		// handler's type is used to fill the remaining nulls, including MachineName and SID.
		ArrayList<TargetInstance> tgts = doTargetsDiscovery(null);

		TargetInstance inst = null;
		for (TargetInstance tgt : tgts)
		{
			if (!getTargetType().equalsIgnoreCase(tgt.getType()))
				continue;

			if (s_log.isDebugEnabled())
				s_log.debug("Got instance target from discovery");
			inst = tgt;
			break;
		}

		// Without a matching target, the fields stay partly filled and false is returned.
		if (inst == null)
			return false;

		TargetProperties props = inst.getProperties();

		if (oracleHome == null)
			oracleHome = props.getValue("OracleHome");

		if (machineName == null)
			machineName = props.getValue("MachineName");

		if (port == null)
			port = props.getValue("Port");
		
		if (sid == null)
			sid = props.getValue("SID");

		if (userName == null)
			userName = props.getValue("UserName");
		
		if (password == null)
			password = props.getValue("password");

		return !isTargetPropertiesMissing();
	}

	/**
	 * Checks six values; Role is not among them.
	 */
	private boolean isTargetPropertiesMissing()
	{
		boolean retval = (machineName == null || oracleHome == null
				|| port == null || sid == null || userName == null || password == null);
		if (s_log.isDebugEnabled())
			s_log.debug("Is missing properties ? " + retval);

		return retval;
	}

	@Override
        protected String getConfigType()
        {
          return "add";
        }
}
