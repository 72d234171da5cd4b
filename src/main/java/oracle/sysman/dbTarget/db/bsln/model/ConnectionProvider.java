package oracle.sysman.dbTarget.db.bsln.model;

import java.util.TimeZone;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Supplies repository and target connections, as well as target information,
 * to the Baseline application's components.
 */
public interface ConnectionProvider {
  /**
   * Each method may throw any Exception, so callers must handle a generic failure.
   */
  public EMConnection getRepositoryConnection() throws Exception;
  public EMConnection getTargetConnection() throws Exception;
  public TimeZone getTargetTimeZone() throws Exception;
  public String getTargetLogin() throws Exception;
} // interface ConnectionProvider
