/*
 * Answers whether a user holds a named privilege in a tenant by asking an authorization service
 * client. Each check builds a new client for that tenant and passes the privilege name from the
 * UserPrivilege, logging the request and the result.
 */
package oracle.sysman.emaas.cos.commands.servicemanager.privilege.check;

import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.commands.privilege.CheckPrivilegeCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.privilege.UserPrivilege;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;
import oracle.sysman.emaas.cos.servicemanager.common.userprivilege.AuthorizationServiceClient;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class CheckPrivilegeCommandHandler
		implements CheckPrivilegeCommand
{
	private static final Logger LOG = LogManager.getLogger(CheckPrivilegeCommandHandler.class);

	/**
	 * Builds a new client on every call, passing the tenant under the X-USER-IDENTITY-DOMAIN-NAME
	 * property; Properties rejects a null tenantId with a NullPointerException. Being protected, a
	 * subclass can supply a different client.
	 */
	protected AuthorizationServiceClient getAuthorizationServiceClient(String tenantId) throws ServiceException
	{
		Properties envProps = new Properties();
		envProps.put("X-USER-IDENTITY-DOMAIN-NAME", tenantId);
		return new AuthorizationServiceClient(new CosServiceLookup(), envProps);
	}

	@Override
	public boolean check(String userName, String tenantId, UserPrivilege userPrivilege)
			throws ServiceException
	{
		LOG.info("Entering check()");
		AuthorizationServiceClient authServiceClient = getAuthorizationServiceClient(tenantId);
		// userPrivilege must be non-null, since its privilege name is read here and again in the
		// call below.
		LOG.info("checkPrivilege for user:{}, tenantId:{}, privilege:{}", userName, tenantId, userPrivilege.getPrivName());
		boolean hasPriv = authServiceClient.checkPrivilege(userName, tenantId, userPrivilege.getPrivName());
		LOG.info("In check(), hasPriv ={}", hasPriv);
		return hasPriv;
	}
}
