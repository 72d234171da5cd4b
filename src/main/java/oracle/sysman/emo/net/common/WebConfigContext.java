package oracle.sysman.emo.net.common;

import java.io.InputStream;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Express interface for managing a Web server.
 */
public interface WebConfigContext extends ConfigContext
{
  /**
   * Load the default username and password used for this host. These can then be retrieved
   * by other objects. The IOhandle points to the host to be checked.
   */
  public void loadDefaultCredentials(WebIOHandler handle);

  /**
   * Retrieve the cached credentials. There is a global cache so credentials need to be stored
   * for the specific host.
   */
  EMCredentialReference getCredentials();

  /**
   * Used by non GUI users to check if the credentials they have are valid.
   *
   * @return true if credentials are valid. There are cases where the user should be prompted
   * so it is not about simple verification but about dialog control as well.
   * @throws only if there is a severe error verifying the credentials.
   */
  boolean verifyExistingCredentials( WebIOHandler handle)
    throws ContextException;

  /**
   * Used by non GUI users to check if the credentials they have are valid.
   * Note this does not read the credentials from the instance as it may just be checking.
   */
  boolean verifyCredentials( WebIOHandler handle, EMCredentialReference credRef)
    throws ContextException;

  /**
   * Set the credentials for this instance.
   * @throws ContextException if they cannot be set.
   */
  public void setCredentials( WebIOHandler handle, EMCredentialReference credRef)
    throws ContextException;

  /**
   * Returns a stream of administrative data for the given handler; the meaning of type is set by
   * implementations.
   */
  InputStream getAdminStream(IOHandler ioh, int type)
    throws ContextException;
}
