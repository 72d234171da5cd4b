/*
 * Checks the credentials entered on a profile-builder train page before the user may move on.
 * initializeData pulls the train bean and two page models from a shared object store and registers
 * this view with the train. handleDoNext then checks up to three credential inputs: grid home
 * host, database home host and database. Each runs only when the matching operation flag on the
 * host-selection model is set, and each is either a named credential or a preferred credential
 * set, tested through validateCredential. Host credentials are tested by running a command on the
 * host, and database credentials by opening a connection through the repository connection.
 * initializeData must run before handleDoNext, because both page-model fields start as null.
 */
package oracle.sysman.db.provisioning.ui.view.profilebuilder;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.ProfileBuilderTrainBean;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SelectHostPageModel;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SpecifyCredentialsPageModel;
import oracle.sysman.db.provisioning.ui.util.DbProfileUIUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

public class SpecifyCredentialsView extends ProfileBuilderBaseViewBean
{

	// Page Model Decleration
	SpecifyCredentialsPageModel credpm = null;
	/**
	 * Supplies the operation flags that decide which of the three credential groups handleDoNext
	 * checks.
	 */
	SelectHostPageModel selHostpm = null;
	/**
	 * The command handed to the basic host-credential test in validateCredential; only the exit
	 * code of that test is read by handleDoNext.
	 */
	private static final String DEFAULT_CMD = "pwd";
	private static final Logger logger = Logger.getLogger(SpecifyCredentialsView.class);

	@Override
	public void initializeData()
	{
		// Only the train bean is null-checked below; the two page models are used directly, so
		// both must be present in the store before this view loads.
		ProfileBuilderTrainBean trainbean = (ProfileBuilderTrainBean) DbProvCommonUIUtil.getEMObject("trainBean", true);
		this.credpm = (SpecifyCredentialsPageModel) DbProvCommonUIUtil.getEMObject("db_profile_cred_pagemodel", true);
		this.selHostpm = (SelectHostPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_pagemodel", true);
		if (trainbean != null)
		{
			// Lets the train bean hold this view as its current page.
			trainbean.setBaseViewBean(this);
		}
		// Loading of the credential inputs is left to the page model, which handleDoNext later
		// reads from.
		this.credpm.initializeData();

	}

	@Override
	public boolean handleDoNext()
	{
		// ret starts true and is only ever set to false, never back to true. All three groups are
		// always checked, so every failing group adds its message in the same pass.
		boolean ret = true;
		// The grid home group is checked only when its operation flag is set and an option has
		// been chosen; with no option the group is skipped and counts as passing. Any option other
		// than CRED_OPT_NAMED is treated as a preferred credential set.
		if (this.selHostpm.getGiOperationData().isValue() && this.credpm.getGiHomeCredInputBean() != null && this.credpm.getGiHomeCredInputBean().getCredOption() != null)
		{
			if (this.credpm.getGiHomeCredInputBean().getCredOption().equals("CRED_OPT_NAMED"))
			{
				// An empty named selection is reported at once, without building a reference or
				// running any test.
				if (this.credpm.getGiHomeCredInputBean().getNamedCredSelected() == null)
				{
					DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("GRID_HOME_CRED_NAMED_EMPTY_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("CRED_NAMED_EMPTY_ERR_MSG_DESC"));
					ret = false;
				}
				else
				{
					// Validate the selected named credential
					EMTestResult result = null;
					try
					{
						// The reference is built from the selected credential's owner and name,
						// then tested against the host name held by the same input bean.
						EMCredentialReferenceForCredName credReference = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(this.credpm.getGiHomeCredInputBean().getNamedCredSelected().getCredOwner(), this.credpm.getGiHomeCredInputBean().getNamedCredSelected().getCredName(),
								null, EMCredentialObjectFactory.createDefaultActivity());
						result = this.validateCredential(this.credpm.getGiHomeCredInputBean().getHostName(), "host", credReference);
						// A null result counts as a pass; only a nonzero exit code fails, for
						// example the -1 returned for a failed database connection.
						if (result != null && result.getExitCode() != 0)
						{
							DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("GRID_HOME_CRED_NAMED_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("GRID_HOME_CRED_NAMED_INVAL_ERR_MSG_DESC"));
							ret = false;
						}
					}
					catch (EMCredentialException e)
					{
						// A failure while building the reference or while running the test gets
						// the same message as a failed test.
						DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("GRID_HOME_CRED_NAMED_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("GRID_HOME_CRED_NAMED_INVAL_ERR_MSG_DESC"));
						ret = false;
					}
				}
			}
			else
			{
				// Preferred Credential
				try
				{
					// For a preferred credential, the reference names a credential set for target
					// type host. The target name is set on it before getCredential, so the lookup
					// is made for this host.
					EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host", this.credpm.getGiHomeCredInputBean().getPrefCredSetSelectedName(), null,
							EMCredentialObjectFactory.createDefaultActivity());
					// Validate the preferred credential
					EMTestResult result = null;
					String tgtName = this.credpm.getGiHomeCredInputBean().getHostName();
					credRefForCredSet.setTargetName(tgtName);
					EMCredential emCredential = null;
					try
					{
						emCredential = credRefForCredSet.getCredential();
					}
					catch (EMCredentialException e)
					{
						// A failed lookup gets the empty-credential message, which differs from
						// the invalid-credential one. emCredential stays null, so the test below
						// is skipped and no second message is added.
						DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("GRID_HOME_CRED_PREF_EMPTY_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("GRID_HOME_CRED_PREF_EMPTY_ERR_MSG_DESC"));
						ret = false;
					}
					// If the lookup returns null without throwing, the test is skipped and neither
					// a message nor a change to ret follows.
					if (emCredential != null)
					{
						try
						{
							// validateCredential calls getCredential on the same reference again
							// to run the host test.
							result = this.validateCredential(tgtName, "host", credRefForCredSet);
							if (result != null && result.getExitCode() != 0)
							{
								DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("GRID_HOME_CRED_PREF_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("GRID_HOME_CRED_PREF_INVAL_ERR_MSG_DESC"));
								ret = false;
							}
						}
						catch (EMCredentialException e)
						{
							DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("GRID_HOME_CRED_PREF_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("GRID_HOME_CRED_PREF_INVAL_ERR_MSG_DESC"));
							ret = false;
						}
					}

				}
				catch (EMCredentialException e)
				{
					// An exception from building the set reference, or from getCredential outside
					// the inner blocks, is logged here and reported as an invalid preferred credential.
					logger.severe("Error occured while fetching preferred credentials", e);
					// Reached when createCredentialReferenceUsingSetName or setTargetName throws,
					// since the other credential calls in this branch have their own catch blocks.
					DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("GRID_HOME_CRED_PREF_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("GRID_HOME_CRED_PREF_INVAL_ERR_MSG_DESC"));
					ret = false;
				}

			}
		}
		// The database home group runs when either database operation flag is set. It mirrors the
		// grid home group with DB_HOME message keys and still tests against the host name.
		if ((this.selHostpm.getDbOperationData().isValue() || this.selHostpm.getDbDetOperationData().isValue()) && this.credpm.getDbhomeCredInputBean() != null && this.credpm.getDbhomeCredInputBean().getCredOption() != null)
		{
			if (this.credpm.getDbhomeCredInputBean().getCredOption().equals("CRED_OPT_NAMED"))
			{
				if (this.credpm.getDbhomeCredInputBean().getNamedCredSelected() == null)
				{
					// The description key CRED_NAMED_EMPTY_ERR_MSG_DESC is shared by all three
					// groups; only the summary key differs.
					DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("DB_HOME_CRED_NAMED_EMPTY_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("CRED_NAMED_EMPTY_ERR_MSG_DESC"));
					ret = false;
				}
				else
				{
					// Validate the selected named credential
					EMTestResult result = null;
					try
					{
						EMCredentialReferenceForCredName credReference = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(this.credpm.getDbhomeCredInputBean().getNamedCredSelected().getCredOwner(), this.credpm.getDbhomeCredInputBean().getNamedCredSelected().getCredName(),
								null, EMCredentialObjectFactory.createDefaultActivity());
						result = this.validateCredential(this.credpm.getDbhomeCredInputBean().getHostName(), "host", credReference);
						if (result != null && result.getExitCode() != 0)
						{
							DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("DB_HOME_CRED_NAMED_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("DB_HOME_CRED_NAMED_INVAL_ERR_MSG_DESC"));
							ret = false;
						}
					}
					catch (EMCredentialException e)
					{
						DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("DB_HOME_CRED_NAMED_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("DB_HOME_CRED_NAMED_INVAL_ERR_MSG_DESC"));
						ret = false;
					}
				}
			}
			else
			{
				// Preferred Credential
				try
				{
					EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host", this.credpm.getDbhomeCredInputBean().getPrefCredSetSelectedName(), null,
							EMCredentialObjectFactory.createDefaultActivity());
					// Validate the preferred credential
					EMTestResult result = null;
					String tgtName = this.credpm.getDbhomeCredInputBean().getHostName();
					// As in the grid home branch, the target must be set before getCredential
					// reads the set.
					credRefForCredSet.setTargetName(tgtName);
					EMCredential emCredential = null;
					try
					{
						emCredential = credRefForCredSet.getCredential();
					}
					catch (EMCredentialException e)
					{
						DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("DB_HOME_CRED_PREF_EMPTY_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("DB_HOME_CRED_PREF_EMPTY_ERR_MSG_DESC"));
						ret = false;
					}
					if (emCredential != null)
					{
						try
						{
							result = this.validateCredential(tgtName, "host", credRefForCredSet);
							if (result != null && result.getExitCode() != 0)
							{
								DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("DB_HOME_CRED_PREF_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("DB_HOME_CRED_PREF_INVAL_ERR_MSG_DESC"));
								ret = false;
							}
						}
						catch (EMCredentialException e)
						{
							DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("DB_HOME_CRED_PREF_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("DB_HOME_CRED_PREF_INVAL_ERR_MSG_DESC"));
							ret = false;
						}
					}

				}
				catch (EMCredentialException e)
				{
					logger.severe("Error occured while fetching preferred credentials", e);
					DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("DB_HOME_CRED_PREF_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("DB_HOME_CRED_PREF_INVAL_ERR_MSG_DESC"));
					ret = false;
				}

			}
		}
		// The database group runs only for the detail operation. It uses the bean's target name
		// rather than a host name, and type oracle_database, so validateCredential takes the
		// connection-test path.
		if (this.selHostpm.getDbDetOperationData().isValue() && this.credpm.getDbCredInputBean() != null && this.credpm.getDbCredInputBean().getCredOption() != null)
		{
			if (this.credpm.getDbCredInputBean().getCredOption().equals("CRED_OPT_NAMED"))
			{
				if (this.credpm.getDbCredInputBean().getNamedCredSelected() == null)
				{
					DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("DB_CRED_NAMED_EMPTY_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("CRED_NAMED_EMPTY_ERR_MSG_DESC"));
					ret = false;
				}
				else
				{
					// Validate the selected named credential
					EMTestResult result = null;
					try
					{
						EMCredentialReferenceForCredName credReference = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(this.credpm.getDbCredInputBean().getNamedCredSelected().getCredOwner(), this.credpm.getDbCredInputBean().getNamedCredSelected().getCredName(), null,
								EMCredentialObjectFactory.createDefaultActivity());
						// On this path validateCredential only throws if the reference fails to
						// build, because validateDatabaseCredential catches its own exceptions.
						result = this.validateCredential(this.credpm.getDbCredInputBean().getTargetName(), "oracle_database", credReference);
						if (result != null && result.getExitCode() != 0)
						{
							DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("DB_CRED_NAMED_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("DB_CRED_NAMED_INVAL_ERR_MSG_DESC"));
							ret = false;
						}
					}
					catch (EMCredentialException e)
					{
						DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("DB_CRED_NAMED_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("DB_CRED_NAMED_INVAL_ERR_MSG_DESC"));
						ret = false;
					}
				}
			}
			else
			{
				// Preferred Credential
				try
				{
					EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("oracle_database", this.credpm.getDbCredInputBean().getPrefCredSetSelectedName(), null,
							EMCredentialObjectFactory.createDefaultActivity());
					// Validate the preferred credential
					EMTestResult result = null;
					String tgtName = this.credpm.getDbCredInputBean().getTargetName();
					credRefForCredSet.setTargetName(tgtName);
					EMCredential emCredential = null;
					try
					{
						emCredential = credRefForCredSet.getCredential();
					}
					catch (EMCredentialException e)
					{
						// Here the lookup failure is the preferred set having no credential for
						// the database target, and it is reported as empty.
						DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("DB_CRED_PREF_EMPTY_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("DB_CRED_PREF_EMPTY_ERR_MSG_DESC"));
						ret = false;
					}
					if (emCredential != null)
					{
						try
						{
							// A failed connection comes back as exit code -1 rather than as an
							// exception, so the catch block below only sees the exceptions raised
							// here.
							result = this.validateCredential(tgtName, "oracle_database", credRefForCredSet);
							if (result != null && result.getExitCode() != 0)
							{
								DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("DB_CRED_PREF_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("DB_CRED_PREF_INVAL_ERR_MSG_DESC"));
								ret = false;
							}
						}
						catch (EMCredentialException e)
						{
							DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("DB_CRED_PREF_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("DB_CRED_PREF_INVAL_ERR_MSG_DESC"));
							ret = false;
						}
					}

				}
				catch (EMCredentialException e)
				{
					logger.severe("Error occured while fetching preferred credentials", e);
					DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("DB_CRED_PREF_INVAL_ERR_MSG_SUMM"), DbProfileUIUtil.getProfileResourceString("DB_CRED_PREF_INVAL_ERR_MSG_DESC"));
					ret = false;
				}

			}
		}
		// false means at least one page error message was added during this call.
		return ret;
	}

	/**
	 * Does nothing; the entered credentials stay in the page model.
	 */
	@Override
	public void saveData()
	{

	}

	/**
	 * Returns null for a null reference or for any target type other than host or oracle_database,
	 * and callers count null as a pass. On the host path a failing getCredential throws
	 * EMCredentialException to the caller.
	 */
	private EMTestResult validateCredential(String tgtName, String tgtType, EMCredentialReference credReference) throws EMCredentialException
	{

		EMTestResult result = null;
		TestHostCredential hostCreds = new TestHostCredential();
		new TestDBCredentialHandler();
		if (credReference == null)
		{
			return result;
		}
		if (tgtType.equals("host"))
		{
			// The host test uses a basic test context that runs DEFAULT_CMD on the target host
			// with the resolved credential.
			TestHostCredsContext testCtxt = new TestHostCredsContext("basic", DEFAULT_CMD);
			result = hostCreds.testCredential(tgtName, "host", credReference.getCredential(), testCtxt);
		}
		else if (tgtType.equals("oracle_database"))
		{
			// The database test folds failures into its result, so this branch does not throw.
			result = this.validateDatabaseCredential(credReference, tgtName, tgtType);
		}

		return result;
	}

	/**
	 * Success is exit code 0 with an empty message and no exception; every caught failure is exit
	 * code -1 with the message Failed and the exception attached, which handleDoNext reads through
	 * getExitCode.
	 */
	private EMTestResult validateDatabaseCredential(EMCredentialReference credRef, String targetName, String targetType)
	{
		EMTestResult result = null;
		if (credRef == null)
		{
			return result;
		}
		// try-with-resources closes the repository connection on every path out of the block,
		// including the early returns from the catch blocks.
		try (Connection reposConn = DBConnectionUtil.getReposConnection())
		{
			// The repository connection is passed in so the target connection can be set up
			// through it. Only whether this call throws is used, and both connections are closed
			// straight away.
			DBConnectionUtil.getConnection(targetName, targetType, credRef.getCredential(), reposConn).close();
		}
		catch (SQLException e)
		{
			logger.severe("SQLException occured", e);
			// The three catch blocks differ only in the log text; each returns the same failure
			// result after the repository connection has been closed.
			return new EMTestResult(targetName, targetType, -1, "Failed", e);
		}
		catch (InvalidArgumentException e)
		{
			logger.severe("Invalid Argument Exception occured", e);
			return new EMTestResult(targetName, targetType, -1, "Failed", e);
		}
		catch (EMCredentialException e)
		{
			logger.severe("EMCredential Exception occured", e);
			return new EMTestResult(targetName, targetType, -1, "Failed", e);
		}
		// Reached only if the target connection opened and closed without an exception.
		return new EMTestResult(targetName, targetType, 0, "", null);
	}
}
