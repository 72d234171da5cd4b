/*
 * Exposes database user-account administration as form-encoded POST endpoints: create, drop,
 * password change, lock/unlock/expire, status, grant and revoke. Each endpoint calls setContext
 * and then asks the private validators for an error string. A non-empty string becomes a 400
 * reply; otherwise the parameters go to a static UserManagement method, and the text built from
 * its result becomes a 200 reply. A target is named by target_name plus target_type or by a
 * connection descriptor, and the connection is authorised by a preferred credential, a named
 * credential or an explicit connect-as user, password and role. Any exception is logged and also
 * returned as a 400 with its localized message.
 */
package oracle.sysman.db.restfulapi.dbsec.user;

import java.sql.SQLException;

import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.emInternalSDK.db.security.user.UserAccountMgmtOperations;
import oracle.sysman.emInternalSDK.db.security.user.UserManagement;
import oracle.sysman.emInternalSDK.db.security.user.UserManagementConstants;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Path("/emws/oracle.sysman.db/{version}/user")
public class UserManagementServiceAPI extends DbAbstractRestAPI implements UserManagementConstants {

	/**
	 * Shared by all endpoints: each successful result is written at debug level and each caught
	 * exception's localized message at error level.
	 */
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(UserManagementServiceAPI.class);

	/**
	 * Overrides the base-class hook with an empty body; no endpoint here needs a manager object,
	 * because every operation goes through UserManagement's static methods.
	 */
	@Override
	public void initializeManager() throws Exception {

	}

	/**
	 * Creates a database account. Only the target, connection-credential and username fields are
	 * checked before the call. password, identified, globallyAs, externallyAs, the tablespaces,
	 * profile, expirePassword and lockAccount go to UserManagement.createAccount exactly as
	 * received, so any check on them happens there. The CREATE operation name is handed to
	 * validation, where it is looked up with UserAccountMgmtOperations.valueOf.
	 */
	@POST
	@Path("/createAccount")
	public Response createAccount(@PathParam("version") String version,
			@FormParam("db_cred_name") String dbCredName,
			@FormParam("db_cred_owner") String dbCredOwner,
			@FormParam("db_pref_creds_name") String dbPrefCredName,
			@FormParam("username") String dbUserName,
			@FormParam("password") String password,
			@FormParam("identified") String identified,
			@FormParam("globallyAs") String globallyAs,
			@FormParam("externallyAs") String externallyAs,
			@FormParam("defaultTablespace") String defaultTablespace,
			@FormParam("temporaryTablespace") String temporaryTablespace,
			@FormParam("profile") String profile,
			@FormParam("expirePassword") String password_expire,
			@FormParam("lockAccount") String lockAccount,
			@FormParam("connect_as_user_name") String connectAsUserName,
			@FormParam("connect_as_user_role") String connectAsUserRole,
			@FormParam("connect_as_user_password") String connectAsUserPassword,
			@FormParam("target_name") String targetName,
			@FormParam("target_type") String targetType,
			@FormParam("target_conn_descriptor") String ConnDescriptor) {

		Response response = null;
		String inputValidationErrorMsg = null;

		try {
			// Runs inside the try, so a failure while setting up the context is caught below and
			// reported as a 400 like any other error.
			setContext();

			// Argument order matters: connect-as name, password, then role match the validator's
			// dbUserName, dbUserPassword and dbUserRole. dbUserName here is the account to create
			// and lands in the validator's userName.
			inputValidationErrorMsg = validateRequiredInputs(targetName,
					targetType, ConnDescriptor, dbCredName, dbCredOwner,
					dbPrefCredName, connectAsUserName, connectAsUserPassword,
					connectAsUserRole, dbUserName,
					UserAccountMgmtOperations.CREATE.getOperation());

			// Both null and an empty string mean the inputs passed. Anything else is sent back
			// verbatim as the 400 body, and UserManagement is never called.
			if (inputValidationErrorMsg != null
					&& inputValidationErrorMsg.length() > 0) {
				response = Response.status(Response.Status.BAD_REQUEST)
						.entity(inputValidationErrorMsg).build();
				return response;
			}

			// The returned string is both logged and used as the 200 body, so whatever text
			// UserManagement produces is what the client sees.
			String result = UserManagement.createAccount(targetName, targetType,
					ConnDescriptor, dbCredName, dbCredOwner, dbPrefCredName,
					connectAsUserName, connectAsUserPassword, connectAsUserRole,
					dbUserName, password, identified, globallyAs, externallyAs,
					defaultTablespace, temporaryTablespace, profile,
					password_expire, lockAccount);
			s_log.debug(result);

			response = Response.ok(result).build();

		} catch (SQLException sqle) {
			// All three catch branches build the same 400 reply, with getLocalizedMessage() as
			// both the body and the logged text. SQLException is a subtype of Exception, so the
			// Exception branch must stay after it or the code will not compile.
			inputValidationErrorMsg = sqle.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (EMCredentialException emCredEx) {
			inputValidationErrorMsg = emCredEx.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (Exception ex) {
			inputValidationErrorMsg = ex.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		}
		return response;
	}

	/**
	 * Changes an account password without the credential-store or connection-descriptor fields
	 * used elsewhere. The target must be given by name and type, and authorisation comes only from
	 * the explicit connect-as user, password and role. The change_at_target, unlock,
	 * change_all_ref and copy_pwd_file values are passed through as raw strings.
	 */
	@POST
	@Path("/updateAccountPassword")
	public Response updateAccountPassword(@PathParam("version") String version,
			@FormParam("username") String dbUserName,
			@FormParam("old_password") String db_user_old_password,
			@FormParam("new_password") String db_user_new_password,
			@FormParam("change_at_target") String change_at_target,
			@FormParam("unlock") String unlock,
			@FormParam("change_all_ref") String change_all_references,
			@FormParam("copy_pwd_file") String copy_password_file,
			@FormParam("connect_as_user_name") String connectAsUserName,
			@FormParam("connect_as_user_role") String connectAsUserRole,
			@FormParam("connect_as_user_password") String connectAsUserPassword,
			@FormParam("target_name") String targetName,
			@FormParam("target_type") String targetType) {

		Response response = null;
		String inputValidationErrorMsg = null;

		try {
			setContext();

			// Uses the password-specific validator, which also requires old_password and
			// new_password to be non-empty. Example: a request missing only old_password gets the
			// body "Missing/Invalid input parameters: old_password".
			inputValidationErrorMsg = validateUpdatePasswordRequiredInputs(
					targetName, targetType, connectAsUserName,
					connectAsUserPassword, connectAsUserRole, dbUserName,
					db_user_old_password, db_user_new_password);

			if (inputValidationErrorMsg != null
					&& inputValidationErrorMsg.length() > 0) {
				response = Response.status(Response.Status.BAD_REQUEST)
						.entity(inputValidationErrorMsg).build();
				return response;
			}

			// The arguments are positional and mostly plain strings, so the compiler will not
			// catch a swap. Note that copy_password_file is passed before change_at_target, the
			// reverse of their form-field order.
			String jobName = UserManagement.updateAccountPassword(targetName, targetType,
							connectAsUserName, connectAsUserPassword,
							connectAsUserRole, dbUserName,
							db_user_old_password, db_user_new_password,
							copy_password_file, change_at_target,
							change_all_references, unlock);
			// The 200 reply is built from the returned job name alone, so it confirms that the
			// change was submitted, not its outcome.
			String success = "Successfully submitted job to update the password. You can check the status of job :"+jobName;
			s_log.debug(success);

			response = Response.ok(
					success)
					.build();

		} catch (SQLException sqle) {
			inputValidationErrorMsg = sqle.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (EMCredentialException emCredEx) {
			inputValidationErrorMsg = emCredEx.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (Exception ex) {
			inputValidationErrorMsg = ex.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		}
		return response;
	}

	/**
	 * Grants a role or privilege to an account. admin_option and grant_option are turned into
	 * booleans before validation. role_or_privilege is not checked here and goes to
	 * UserManagement.grantRoleOrPrivilege unchanged. The call passes withGrantOption before
	 * withAdminOption, the reverse of their form-field order.
	 */
	@POST
	@Path("/grantPrivilegeOrRole")
	public Response grantPrivilegeOrRole(@PathParam("version") String version,
			@FormParam("db_cred_name") String dbCredName,
			@FormParam("db_cred_owner") String dbCredOwner,
			@FormParam("db_pref_creds_name") String dbPrefCredName,
			@FormParam("username") String dbUserName,
			@FormParam("role_or_privilege") String roleOrPriv,
			@FormParam("admin_option") String adminOption,
			@FormParam("grant_option") String grantOption,
			@FormParam("connect_as_user_name") String connectAsUserName,
			@FormParam("connect_as_user_role") String connectAsUserRole,
			@FormParam("connect_as_user_password") String connectAsUserPassword,
			@FormParam("target_name") String targetName,
			@FormParam("target_type") String targetType,
			@FormParam("target_conn_descriptor") String connDescriptor) {

		Response response = null;
		String inputValidationErrorMsg = null;

		try {

			setContext();

			boolean withAdminOption = false;
			boolean withGrantOption = false;

			// Only "yes" or "true", in any letter case, switch the flag on; null, "no", "1" or any
			// other text leave it false. Example: "TRUE" gives true, and "y" gives false.
			if (adminOption != null
					&& ("yes".equalsIgnoreCase(adminOption) || "true"
							.equalsIgnoreCase(adminOption))) {
				withAdminOption = true;
			}

			if (grantOption != null
					&& ("yes".equalsIgnoreCase(grantOption) || "true"
							.equalsIgnoreCase(grantOption))) {
				withGrantOption = true;
			}

			// Validation covers the target, the connection credentials and the username only.
			// Because the flags are parsed beforehand with a false default, a missing admin_option
			// or grant_option never causes a 400.
			inputValidationErrorMsg = validateRequiredInputs(targetName,
					targetType, connDescriptor, dbCredName, dbCredOwner,
					dbPrefCredName, connectAsUserName, connectAsUserPassword,
					connectAsUserRole, dbUserName,
					UserAccountMgmtOperations.GRANT_ROLE_OR_PRIVILEGE.getOperation());

			if (inputValidationErrorMsg != null
					&& inputValidationErrorMsg.length() > 0) {
				response = Response.status(Response.Status.BAD_REQUEST)
						.entity(inputValidationErrorMsg).build();
				return response;
			}

			String result = UserManagement.grantRoleOrPrivilege(targetName, targetType,
					connDescriptor, dbCredName, dbCredOwner, dbPrefCredName,
					connectAsUserName, connectAsUserPassword,
					connectAsUserRole, dbUserName, roleOrPriv, withGrantOption,
					withAdminOption);
			s_log.debug(result);

			response = Response.ok(result).build();

		} catch (SQLException sqle) {
			inputValidationErrorMsg = sqle.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (EMCredentialException emCredEx) {
			inputValidationErrorMsg = emCredEx.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (Exception ex) {
			inputValidationErrorMsg = ex.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		}
		return response;
	}

	/**
	 * Revokes a role or privilege from an account. role_or_privilege is passed on unchecked, and
	 * the parsed restrict flag goes last to UserManagement.revokeRoleOrPrivilege.
	 */
	@POST
	@Path("/revokePrivilegeOrRole")
	public Response revokePrivilegeOrRole(@PathParam("version") String version,
			@FormParam("db_cred_name") String dbCredName,
			@FormParam("db_cred_owner") String dbCredOwner,
			@FormParam("db_pref_creds_name") String dbPrefCredName,
			@FormParam("username") String dbUserName,
			@FormParam("role_or_privilege") String roleOrPriv,
			@FormParam("restrict_option") String restrict,
			@FormParam("connect_as_user_name") String connectAsUserName,
			@FormParam("connect_as_user_role") String connectAsUserRole,
			@FormParam("connect_as_user_password") String connectAsUserPassword,
			@FormParam("target_name") String targetName,
			@FormParam("target_type") String targetType,
			@FormParam("target_conn_descriptor") String connDescriptor) {

		Response response = null;
		String inputValidationErrorMsg = null;

		try {

			setContext();

			boolean withRestrictOption = false;
			
			// Same yes/true rule as the grant flags; a missing restrict_option means
			// withRestrictOption is false.
			if (restrict != null
					&& ("yes".equalsIgnoreCase(restrict) || "true"
							.equalsIgnoreCase(restrict))) {
				withRestrictOption = true;
			}

			
			inputValidationErrorMsg = validateRequiredInputs(targetName,
					targetType, connDescriptor, dbCredName, dbCredOwner,
					dbPrefCredName, connectAsUserName, connectAsUserPassword,
					connectAsUserRole, dbUserName,
					UserAccountMgmtOperations.GRANT_ROLE_OR_PRIVILEGE.getOperation());

			if (inputValidationErrorMsg != null
					&& inputValidationErrorMsg.length() > 0) {
				response = Response.status(Response.Status.BAD_REQUEST)
						.entity(inputValidationErrorMsg).build();
				return response;
			}

			String result = UserManagement.revokeRoleOrPrivilege(targetName, targetType,
					connDescriptor, dbCredName, dbCredOwner, dbPrefCredName,
					connectAsUserName, connectAsUserPassword,
					connectAsUserRole, dbUserName, roleOrPriv, withRestrictOption);
			s_log.debug(result);

			response = Response.ok(result).build();

		} catch (SQLException sqle) {
			inputValidationErrorMsg = sqle.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (EMCredentialException emCredEx) {
			inputValidationErrorMsg = emCredEx.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (Exception ex) {
			inputValidationErrorMsg = ex.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		}
		return response;
	}

	/**
	 * Drops an account. The cascade field is read with the yes/true rule, and the resulting
	 * boolean is the last argument to UserManagement.deleteAccount.
	 */
	@POST
	@Path("/deleteAccount")
	public Response deleteAccount(@PathParam("version") String version,
			@FormParam("db_cred_name") String dbCredName,
			@FormParam("db_cred_owner") String dbCredOwner,
			@FormParam("db_pref_creds_name") String dbPrefCredName,
			@FormParam("username") String dbUserName,
			@FormParam("cascade") String cascadeOption,
			@FormParam("connect_as_user_name") String connectAsUserName,
			@FormParam("connect_as_user_role") String connectAsUserRole,
			@FormParam("connect_as_user_password") String connectAsUserPassword,
			@FormParam("target_name") String targetName,
			@FormParam("target_type") String targetType,
			@FormParam("target_conn_descriptor") String connDescriptor) {

		Response response = null;
		String inputValidationErrorMsg = null;

		try {

			setContext();

			boolean cascade = false;

			// Example: cascade=Yes gives true, while cascade=on or an absent field gives false.
			if (cascadeOption != null
					&& ("yes".equalsIgnoreCase(cascadeOption) || "true"
							.equalsIgnoreCase(cascadeOption))) {
				cascade = true;
			}

			inputValidationErrorMsg = validateRequiredInputs(targetName,
					targetType, connDescriptor, dbCredName, dbCredOwner,
					dbPrefCredName, connectAsUserName, connectAsUserPassword,
					connectAsUserRole, dbUserName,
					UserAccountMgmtOperations.DELETE.getOperation());

			if (inputValidationErrorMsg != null
					&& inputValidationErrorMsg.length() > 0) {
				response = Response.status(Response.Status.BAD_REQUEST)
						.entity(inputValidationErrorMsg).build();
				return response;
			}

			String result = UserManagement.deleteAccount(targetName, targetType,
					connDescriptor, dbCredName, dbCredOwner, dbPrefCredName,
					connectAsUserName, connectAsUserPassword,
					connectAsUserRole, dbUserName, cascade);
			s_log.debug(result);

			response = Response.ok(result).build();

		} catch (SQLException sqle) {
			inputValidationErrorMsg = sqle.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (EMCredentialException emCredEx) {
			inputValidationErrorMsg = emCredEx.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (Exception ex) {
			inputValidationErrorMsg = ex.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		}
		return response;
	}

	/**
	 * Unlocks an account and sets its password in one call. new_password is checked first and on
	 * its own. A request missing it gets the bare body " new_password", without the
	 * "Missing/Invalid input parameters:" prefix, even if other fields are missing too.
	 */
	@POST
	@Path("/unlockAndSetPassword")
	public Response unlockAndSetPassword(@PathParam("version") String version,
			@FormParam("db_cred_name") String dbCredName,
			@FormParam("db_cred_owner") String dbCredOwner,
			@FormParam("db_pref_creds_name") String dbPrefCredName,
			@FormParam("username") String dbUserName,
			@FormParam("new_password") String newPassword,
			@FormParam("connect_as_user_name") String connectAsUserName,
			@FormParam("connect_as_user_role") String connectAsUserRole,
			@FormParam("connect_as_user_password") String connectAsUserPassword,
			@FormParam("target_name") String targetName,
			@FormParam("target_type") String targetType,
			@FormParam("target_conn_descriptor") String connDescriptor) {

		Response response = null;
		String inputValidationErrorMsg = null;

		try {

			setContext();

			inputValidationErrorMsg = validateNewPasswordInputParam(newPassword);

			if (inputValidationErrorMsg != null
					&& inputValidationErrorMsg.length() > 0) {
				response = Response.status(Response.Status.BAD_REQUEST)
						.entity(inputValidationErrorMsg).build();
				return response;
			}

			// Runs only after new_password has passed; the remaining checks are the same as for
			// the other credential-based endpoints.
			inputValidationErrorMsg = validateRequiredInputs(targetName,
					targetType, connDescriptor, dbCredName, dbCredOwner,
					dbPrefCredName, connectAsUserName, connectAsUserPassword,
					connectAsUserRole, dbUserName,
					UserAccountMgmtOperations.UNLOCK_AND_SET_PASSWORD.getOperation());

			if (inputValidationErrorMsg != null
					&& inputValidationErrorMsg.length() > 0) {
				response = Response.status(Response.Status.BAD_REQUEST)
						.entity(inputValidationErrorMsg).build();
				return response;
			}

			// newPassword is the only operation-specific argument, and it is already known to be
			// non-null and non-empty here.
			String result = UserManagement.unlockAccountAndSetNewPassword(targetName,
					targetType, connDescriptor, dbCredName, dbCredOwner,
					dbPrefCredName, connectAsUserName, connectAsUserPassword,
					connectAsUserRole, dbUserName, newPassword);
			s_log.debug(result);

			response = Response.ok(result).build();

		} catch (SQLException sqle) {
			inputValidationErrorMsg = sqle.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (EMCredentialException emCredEx) {
			inputValidationErrorMsg = emCredEx.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (Exception ex) {
			inputValidationErrorMsg = ex.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		}
		return response;
	}

	/**
	 * Reads an account's status. It is mapped to POST like the others, so the connect-as password
	 * travels in the form body rather than the URL. Validation uses the ACCOUNT_STATUS operation
	 * name, and the string from UserManagement.getAccountStatus becomes the body unchanged.
	 */
	@POST
	@Path("/accountStatus")
	public Response getAccountStatus(@PathParam("version") String version,
			@FormParam("db_cred_name") String dbCredName,
			@FormParam("db_cred_owner") String dbCredOwner,
			@FormParam("db_pref_creds_name") String dbPrefCredName,
			@FormParam("username") String dbUserName,
			@FormParam("connect_as_user_name") String connectAsUserName,
			@FormParam("connect_as_user_role") String connectAsUserRole,
			@FormParam("connect_as_user_password") String connectAsUserPassword,
			@FormParam("target_name") String targetName,
			@FormParam("target_type") String targetType,
			@FormParam("target_conn_descriptor") String connDescriptor) {

		Response response = null;
		String inputValidationErrorMsg = null;

		try {

			setContext();

			inputValidationErrorMsg = validateRequiredInputs(targetName,
					targetType, connDescriptor, dbCredName, dbCredOwner,
					dbPrefCredName, connectAsUserName, connectAsUserPassword,
					connectAsUserRole, dbUserName,
					UserAccountMgmtOperations.ACCOUNT_STATUS.getOperation());

			if (inputValidationErrorMsg != null
					&& inputValidationErrorMsg.length() > 0) {
				response = Response.status(Response.Status.BAD_REQUEST)
						.entity(inputValidationErrorMsg).build();
				return response;
			}

			String result = UserManagement.getAccountStatus(targetName, targetType,
					connDescriptor, dbCredName, dbCredOwner, dbPrefCredName,
					connectAsUserName, connectAsUserPassword,
					connectAsUserRole, dbUserName);
			s_log.debug(result);

			response = Response.ok(result).build();

		} catch (SQLException sqle) {
			inputValidationErrorMsg = sqle.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (EMCredentialException emCredEx) {
			inputValidationErrorMsg = emCredEx.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (Exception ex) {
			inputValidationErrorMsg = ex.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		}
		return response;
	}

	/**
	 * Locks an account. Like the four endpoints after it, it only fixes the operation name and
	 * leaves validation, the call and error handling to updateUserAccountMgmtOperations.
	 */
	@POST
	@Path("/lockAccount")
	public Response lockAccount(@PathParam("version") String version,
			@FormParam("db_cred_name") String dbCredName,
			@FormParam("db_cred_owner") String dbCredOwner,
			@FormParam("db_pref_creds_name") String dbPrefCredName,
			@FormParam("username") String dbUserName,
			@FormParam("connect_as_user_name") String connectAsUserName,
			@FormParam("connect_as_user_role") String connectAsUserRole,
			@FormParam("connect_as_user_password") String connectAsUserPassword,
			@FormParam("target_name") String targetName,
			@FormParam("target_type") String targetType,
			@FormParam("target_conn_descriptor") String connDescriptor) {

		// LOCK's getOperation() string is what validation and the later valueOf receive. It is
		// uppercased first, so it must still name a valid operation once uppercased.
		return updateUserAccountMgmtOperations(targetName, targetType, connDescriptor,
				dbCredName, dbCredOwner, dbPrefCredName, connectAsUserName,
				connectAsUserPassword, connectAsUserRole, dbUserName,
				UserAccountMgmtOperations.LOCK.getOperation());
	}

	/**
	 * Applies the UNLOCK operation through the shared helper.
	 */
	@POST
	@Path("/unlockAccount")
	public Response unlockAccount(@PathParam("version") String version,
			@FormParam("db_cred_name") String dbCredName,
			@FormParam("db_cred_owner") String dbCredOwner,
			@FormParam("db_pref_creds_name") String dbPrefCredName,
			@FormParam("username") String dbUserName,
			@FormParam("connect_as_user_name") String connectAsUserName,
			@FormParam("connect_as_user_role") String connectAsUserRole,
			@FormParam("connect_as_user_password") String connectAsUserPassword,
			@FormParam("target_name") String targetName,
			@FormParam("target_type") String targetType,
			@FormParam("target_conn_descriptor") String connDescriptor) {

		return updateUserAccountMgmtOperations(targetName, targetType, connDescriptor,
				dbCredName, dbCredOwner, dbPrefCredName, connectAsUserName,
				connectAsUserPassword, connectAsUserRole, dbUserName,
				UserAccountMgmtOperations.UNLOCK.getOperation());
	}

	/**
	 * Applies the EXPIRE operation through the shared helper.
	 */
	@POST
	@Path("/expireAccount")
	public Response expireAccount(@PathParam("version") String version,
			@FormParam("db_cred_name") String dbCredName,
			@FormParam("db_cred_owner") String dbCredOwner,
			@FormParam("db_pref_creds_name") String dbPrefCredName,
			@FormParam("username") String dbUserName,
			@FormParam("connect_as_user_name") String connectAsUserName,
			@FormParam("connect_as_user_role") String connectAsUserRole,
			@FormParam("connect_as_user_password") String connectAsUserPassword,
			@FormParam("target_name") String targetName,
			@FormParam("target_type") String targetType,
			@FormParam("target_conn_descriptor") String connDescriptor) {

		return updateUserAccountMgmtOperations(targetName, targetType, connDescriptor,
				dbCredName, dbCredOwner, dbPrefCredName, connectAsUserName,
				connectAsUserPassword, connectAsUserRole, dbUserName,
				UserAccountMgmtOperations.EXPIRE.getOperation());
	}

	/**
	 * Applies LOCK_AND_EXPIRE through the shared helper. The Java method is lockExpireAccount,
	 * while the path is /lockAndExpireAccount.
	 */
	@POST
	@Path("/lockAndExpireAccount")
	public Response lockExpireAccount(@PathParam("version") String version,
			@FormParam("db_cred_name") String dbCredName,
			@FormParam("db_cred_owner") String dbCredOwner,
			@FormParam("db_pref_creds_name") String dbPrefCredName,
			@FormParam("username") String dbUserName,
			@FormParam("connect_as_user_name") String connectAsUserName,
			@FormParam("connect_as_user_role") String connectAsUserRole,
			@FormParam("connect_as_user_password") String connectAsUserPassword,
			@FormParam("target_name") String targetName,
			@FormParam("target_type") String targetType,
			@FormParam("target_conn_descriptor") String connDescriptor) {

		return updateUserAccountMgmtOperations(targetName, targetType, connDescriptor,
				dbCredName, dbCredOwner, dbPrefCredName, connectAsUserName,
				connectAsUserPassword, connectAsUserRole, dbUserName,
				UserAccountMgmtOperations.LOCK_AND_EXPIRE.getOperation());
	}

	/**
	 * Applies UNLOCK_AND_EXPIRE through the shared helper. The Java method is unlockExpireAccount,
	 * while the path is /unlockAndExpireAccount.
	 */
	@POST
	@Path("/unlockAndExpireAccount")
	public Response unlockExpireAccount(@PathParam("version") String version,
			@FormParam("db_cred_name") String dbCredName,
			@FormParam("db_cred_owner") String dbCredOwner,
			@FormParam("db_pref_creds_name") String dbPrefCredName,
			@FormParam("username") String dbUserName,
			@FormParam("connect_as_user_name") String connectAsUserName,
			@FormParam("connect_as_user_role") String connectAsUserRole,
			@FormParam("connect_as_user_password") String connectAsUserPassword,
			@FormParam("target_name") String targetName,
			@FormParam("target_type") String targetType,
			@FormParam("target_conn_descriptor") String connDescriptor) {

		return updateUserAccountMgmtOperations(targetName, targetType, connDescriptor,
				dbCredName, dbCredOwner, dbPrefCredName, connectAsUserName,
				connectAsUserPassword, connectAsUserRole, dbUserName,
				UserAccountMgmtOperations.UNLOCK_AND_EXPIRE.getOperation());
	}
	
	/**
	 * Lets the client pick the operation by name in the action field instead of calling one of the
	 * fixed endpoints.
	 */
	@POST
	@Path("/updateAccountStatus")
	public Response updateAccountStatus(@PathParam("version") String version,
			@FormParam("db_cred_name") String dbCredName,
			@FormParam("db_cred_owner") String dbCredOwner,
			@FormParam("db_pref_creds_name") String dbPrefCredName,
			@FormParam("username") String dbUserName,
			@FormParam("action") String action,
			@FormParam("connect_as_user_name") String connectAsUserName,
			@FormParam("connect_as_user_role") String connectAsUserRole,
			@FormParam("connect_as_user_password") String connectAsUserPassword,
			@FormParam("target_name") String targetName,
			@FormParam("target_type") String targetType,
			@FormParam("target_conn_descriptor") String connDescriptor) {

		// Unlike the fixed endpoints, the action comes straight from the client, so it may be null
		// or in any letter case; the helper handles both before lookup.
		return updateUserAccountMgmtOperations(targetName, targetType, connDescriptor,
				dbCredName, dbCredOwner, dbPrefCredName, connectAsUserName,
				connectAsUserPassword, connectAsUserRole, dbUserName, action);
	}
	
	/**
	 * Shared body for the status endpoints. It runs the same setContext, validate, call and catch
	 * sequence as the other endpoints. The operation arrives as a string and is turned into a
	 * UserAccountMgmtOperations value only after validation has passed.
	 */
	private Response updateUserAccountMgmtOperations(String targetName, String targetType, String connDesc,
			String dbCredName, String dbCredOwner, String dbPrefCredName,
			String connectAsUserName, String connectAsUserPassword,
			String connectAsUserRole, String dbUserName, String action) {

		Response response = null;
		String inputValidationErrorMsg = null;

		try {

			setContext();
			
			// Guards toUpperCase against a missing action field; a null action is left null and
			// goes to validation as it is.
			if(action != null){
				action = action.toUpperCase();
			}

			// The action string is validated as the operation name, so the lookup inside
			// validateRequiredInputs sees the same uppercased text as the valueOf below.
			inputValidationErrorMsg = validateRequiredInputs(targetName,
					targetType, connDesc, dbCredName, dbCredOwner,
					dbPrefCredName, connectAsUserName, connectAsUserPassword,
					connectAsUserRole, dbUserName, action);

			if (inputValidationErrorMsg != null
					&& inputValidationErrorMsg.length() > 0) {
				response = Response.status(Response.Status.BAD_REQUEST)
						.entity(inputValidationErrorMsg).build();
				return response;
			}

			// The same string was already looked up during validation without producing an error
			// message. Example: an action of "unlock" is looked up as "UNLOCK" in both places.
			UserAccountMgmtOperations operation = UserAccountMgmtOperations
					.valueOf(action);

			String result = UserManagement.updateAccountStatus(targetName, targetType,
					connDesc, dbCredName, dbCredOwner, dbPrefCredName,
					connectAsUserName, connectAsUserPassword,
					connectAsUserRole, dbUserName, operation);
			s_log.debug(result);

			response = Response.ok(result).build();

		} catch (SQLException sqle) {
			inputValidationErrorMsg = sqle.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (EMCredentialException emCredEx) {
			inputValidationErrorMsg = emCredEx.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		} catch (Exception ex) {
			inputValidationErrorMsg = ex.getLocalizedMessage();
			s_log.error(inputValidationErrorMsg);

			response = Response.status(Response.Status.BAD_REQUEST)
					.entity(inputValidationErrorMsg).build();
		}
		return response;
	}

	/**
	 * Validator for the password-change endpoint. dbUserName, dbUserPassword and dbUserRole are
	 * the connect-as fields, and userName is the account whose password changes. It checks, in
	 * order, target name and type (no descriptor alternative), the connect-as trio, old_password,
	 * new_password and userName. Each failing fragment is appended, so one reply lists every
	 * problem. It returns null when all checks pass.
	 */
	private String validateUpdatePasswordRequiredInputs(String targetName,
			String targetType, String dbUserName, String dbUserPassword,
			String dbUserRole, String userName, String oldPassword,
			String newPassword) {
		String validationMsg = "Missing/Invalid input parameters:";
		// Each step below follows one pattern. If a message already exists, the next fragment is
		// appended, or nothing when that check passed. Otherwise the next check's result, possibly
		// null, becomes the message.
		String inputValidationErrorMsg = validateTargetInputParams(targetName,
				targetType);
		if (inputValidationErrorMsg != null
				&& inputValidationErrorMsg.length() > 0) {
			String errMsg = validateTargetCredParams(dbUserName, dbUserPassword,
					dbUserRole);
			inputValidationErrorMsg += (errMsg != null ? errMsg : "");
		} else {
			inputValidationErrorMsg = validateTargetCredParams(dbUserName,
					dbUserPassword, dbUserRole);
		}

		if (inputValidationErrorMsg != null
				&& inputValidationErrorMsg.length() > 0) {
			String errMsg = validateOldPasswordInputParam(oldPassword);
			inputValidationErrorMsg += (errMsg != null ? errMsg : "");
		} else {
			inputValidationErrorMsg = validateOldPasswordInputParam(oldPassword);
		}

		if (inputValidationErrorMsg != null
				&& inputValidationErrorMsg.length() > 0) {
			String errMsg = validateNewPasswordInputParam(newPassword);
			inputValidationErrorMsg += (errMsg != null ? errMsg : "");
		} else {
			inputValidationErrorMsg = validateNewPasswordInputParam(newPassword);
		}

		if (inputValidationErrorMsg != null
				&& inputValidationErrorMsg.length() > 0) {
			String errMsg = validateUserNameInputParam(userName);
			inputValidationErrorMsg += (errMsg != null ? errMsg : "");
		} else {
			inputValidationErrorMsg = validateUserNameInputParam(userName);
		}

		// The prefix is added once, at the end, only when some fragment was collected. Example:
		// target_name db1 with target_type and new_password missing gives "Missing/Invalid input
		// parameters: ( target_name=db1, target_type=null )  new_password".
		if (inputValidationErrorMsg != null
				&& inputValidationErrorMsg.length() > 0) {
			inputValidationErrorMsg = validationMsg + inputValidationErrorMsg;
		}

		return inputValidationErrorMsg;
	}

	/**
	 * Validator for every endpoint except the password change. It checks, in order, the target
	 * (name and type, or a descriptor), the connection credentials (preferred credential, named
	 * credential or connect-as trio), the account username, and whether the operation name can be
	 * looked up, concatenating failing fragments. dbUserName, dbUserPassword and dbUserRole are
	 * the connect-as fields, and userName is the account acted on. It returns null when nothing
	 * failed.
	 */
	private String validateRequiredInputs(String targetName, String targetType,
			String connDesc, String dbCredName, String dbCredOwner,
			String dbPrefCred, String dbUserName, String dbUserPassword,
			String dbUserRole, String userName, String actionToBePerformed) {

		String validationMsg = "Missing/Invalid input parameters:";
		// Example: no target fields, no credentials and username SCOTT give "Missing/Invalid input
		// parameters: ( target_name=null, target_type=null ) or target_conn_descriptor=null
		// db_user_password, db_user_name=null, db_user_role=null".
		String inputValidationErrorMsg = validateTargetInputParams(targetName,
				targetType, connDesc);
		if (inputValidationErrorMsg != null
				&& inputValidationErrorMsg.length() > 0) {
			String errMsg = validateTargetCredParams(dbCredName, dbCredOwner,
					dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
			inputValidationErrorMsg += (errMsg != null ? errMsg : "");
		} else {
			inputValidationErrorMsg = validateTargetCredParams(dbCredName,
					dbCredOwner, dbPrefCred, dbUserName, dbUserPassword,
					dbUserRole);
		}

		// Uses the same append-or-replace pattern as validateUpdatePasswordRequiredInputs, so
		// fragments keep the order target, credentials, username.
		if (inputValidationErrorMsg != null
				&& inputValidationErrorMsg.length() > 0) {
			String errMsg = validateUserNameInputParam(userName);
			inputValidationErrorMsg += (errMsg != null ? errMsg : "");
		} else {
			inputValidationErrorMsg = validateUserNameInputParam(userName);
		}

		// Both branches look the operation name up with valueOf and add a message only when it
		// returns null. If valueOf throws for a name instead, the exception leaves this method.
		// The calling endpoint's catch (Exception) then turns it into a 400 carrying the
		// exception's message, without the prefix below.
		if (inputValidationErrorMsg != null
				&& inputValidationErrorMsg.length() > 0) {
			UserAccountMgmtOperations action = UserAccountMgmtOperations
					.valueOf(actionToBePerformed);
			if (action == null) {
				String errMsg = "Invalid action requested to be performed on the given user account";
				inputValidationErrorMsg += (errMsg != null ? errMsg : "");
			}
		} else {
			UserAccountMgmtOperations action = UserAccountMgmtOperations
					.valueOf(actionToBePerformed);
			if (action == null) {
				String errMsg = "Invalid action requested to be performed on the given user account";
				inputValidationErrorMsg += (errMsg != null ? errMsg : "");
			}
		}

		// The prefix is added once, at the end, only when a fragment was gathered.
		if (inputValidationErrorMsg != null
				&& inputValidationErrorMsg.length() > 0) {
			inputValidationErrorMsg = validationMsg + inputValidationErrorMsg;
		}

		return inputValidationErrorMsg;
	}

	/**
	 * Returns null when the password is present and non-empty, otherwise the fragment "
	 * new_password". Its leading space separates it from earlier fragments when concatenated. Only
	 * presence is checked, not length or content.
	 */
	private String validateNewPasswordInputParam(String password) {
		if (password != null && !"".equals(password)) {
			return null;
		}
		return " new_password";
	}

	/**
	 * Applies the same presence check to the account being acted on and yields the fragment "
	 * userName".
	 */
	private String validateUserNameInputParam(String userName) {
		if (userName != null && !"".equals(userName)) {
			return null;
		}
		return " userName";
	}

	/**
	 * Applies the same presence check to old_password; only the password-change validator calls
	 * it.
	 */
	private String validateOldPasswordInputParam(String password) {
		if (password != null && !"".equals(password)) {
			return null;
		}
		return " old_password";
	}

	/**
	 * Target check that also accepts a connection descriptor. It fails only when name or type is
	 * missing and the descriptor is null; an empty descriptor string counts as present. Example:
	 * target_name db1, target_type null and no descriptor give " ( target_name=db1,
	 * target_type=null ) or target_conn_descriptor=null".
	 */
	private String validateTargetInputParams(String targetName,
			String targetType, String connDesc) {
		String error = null;
		if ((targetName == null || "".equals(targetName) || targetType == null || "".equals(targetType))
				&& connDesc == null) {
			error = " ( target_name=" + targetName + ", target_type="
					+ targetType + " ) or target_conn_descriptor=" + connDesc;
		}
		return error;
	}

	/**
	 * Target check that accepts name and type only, used on the password-change path. Its message
	 * ends with a space, so the next fragment follows after two spaces.
	 */
	private String validateTargetInputParams(String targetName,
			String targetType) {
		String error = null;
		if (targetName == null || "".equals(targetName) || targetType == null
				|| "".equals(targetType)) {
			error = " ( target_name=" + targetName + ", target_type="
					+ targetType + " ) ";
		}
		return error;
	}

	/**
	 * Credential check for the general validator. It accepts any one of three options, tried in
	 * order: db_pref_creds_name with db_cred_owner, db_cred_name with db_cred_owner, then the
	 * connect-as user, password and role. Each failed option overwrites error, so when all fail
	 * only the connect-as message is returned.
	 */
	private String validateTargetCredParams(String dbCredName,
			String dbCredOwner, String dbPrefCred, String dbUserName,
			String dbUserPassword, String dbUserRole) {

		String error = null;
		boolean isValid = false;
		// Option one needs a preferred credential name and an owner, both non-empty.
		if (dbPrefCred != null && !"".equals(dbPrefCred) && dbCredOwner != null
				&& !"".equals(dbCredOwner)) {
			isValid = true;
		} else {
			isValid = false;
			error = " db_pref_creds_name=" + dbPrefCred + ", db_cred_owner="
					+ dbCredOwner;
		}

		// Option two is tested only if option one failed, because isValid short-circuits the ||.
		// The owner is required for both credential-store options.
		if (isValid || dbCredName != null && !"".equals(dbCredName) && dbCredOwner != null
				&& !"".equals(dbCredOwner)) {
			isValid = true;
		} else {
			isValid = false;
			error = " db_cred_name=" + dbCredName + ", db_cred_owner="
					+ dbCredOwner;
		}

		// Option three. Reaching the right side of || means options one and two failed, so error
		// is already non-null there and the role only has to be non-null. Example: user SCOTT with
		// a password and role "" passes.
		if (isValid || dbUserName != null
				&& !"".equals(dbUserName)
				&& dbUserPassword != null
				&& !"".equals(dbUserPassword)
				&& dbUserRole != null
				&& (!"".equals(dbUserRole) || error != null)) {
			isValid = true;
		} else {
			isValid = false;
			error = " db_user_password, db_user_name=" + dbUserName
					+ ", db_user_role=" + dbUserRole;
		}

		if (!isValid) {
			return error;
		}
		return null;
	}

	/**
	 * Connect-as-only credential check for the password-change path. error is still null when the
	 * condition runs, so unlike the six-argument version an empty role fails, and name, password
	 * and role must all be non-empty.
	 */
	private String validateTargetCredParams(String dbUserName,
			String dbUserPassword, String dbUserRole) {

		String error = null;
		boolean isValid = false;

		if (dbUserName != null
				&& !"".equals(dbUserName)
				&& dbUserPassword != null
				&& !"".equals(dbUserPassword)
				&& dbUserRole != null
				&& (!"".equals(dbUserRole) || error != null)) {
			isValid = true;
		} else {
			isValid = false;
			// The message echoes the received user name and role but names the password field
			// only, so the password value is not copied into the reply or the error log through
			// this message.
			error = " db_user_password, db_user_name=" + dbUserName
					+ ", db_user_role=" + dbUserRole;
		}

		if (!isValid) {
			return error;
		}
		return null;
	}
}
