package oracle.sysman.emSDK.emaas.authz.persistence;

import javax.persistence.EntityManager;

import oracle.sysman.emSDK.emaas.authz.bean.LoginDataStore;

/**
 * Wraps one shared EntityManager; callers should obtain it through getEntityManager so the
 * identifier is set first.
 */
public class FGAEntityManager {
	private final EntityManager _entityManager;

	public FGAEntityManager(EntityManager em) {
		this._entityManager = em;
	}

	// Tags the database session with the current user id before handing out the entity manager
	public EntityManager getEntityManager() {
		// Runs on every call, so each caller re-tags the session; executeUpdate needs a
		// transaction active when the entity manager is container or resource-local managed.
		this._entityManager.
				createNativeQuery("begin  dbms_session.SET_IDENTIFIER(?); end;").
				setParameter(1, LoginDataStore.getUserId()).
				executeUpdate();
		return this._entityManager;
	}
}
