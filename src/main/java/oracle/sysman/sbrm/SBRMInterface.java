package oracle.sysman.sbrm;

import java.util.Locale;

/**
 * This is the interface which will be implemented by each SBRM Service Plugin
 */

public interface SBRMInterface
{

  /**
   * Gives information about the configuration of SBRM
   *
   * @param p_targetName - The target whose configuration needs to be verified
   * @param p_isClusterDB - true if the target is a clustered DB
   * @param p_locale - The locale of the appropriate JOB Request
   * @return Returns the XML String containing the result of the request
   *
   * @throws SBRMException
   */
  String testConfiguration(String p_targetName,
                           boolean p_isClusterDB,
                           Locale p_locale) throws SBRMException;

  /**
   * @param p_targetName - The target name
   * @param p_isClusterDB - true if the target is a clustered DB
   * @param p_locale - The locale of the appropriate JOB Request
   * @return Returns the XML String containing the result of the request
   *
   * @throws SBRMException
   */
  String backup(String p_targetName,
                boolean p_isClusterDB,
                Locale p_locale) throws SBRMException;

  /**
   * @param p_targetName - The target name
   * @param p_isClusterDB - true if the target is a clustered DB
   * @param p_locale - The locale of the appropriate JOB Request
   * @return Returns the XML String containing the result of the request
   *
   * @throws SBRMException
   */
  String recover(String p_targetName,
                 boolean p_isClusterDB,
                 Locale p_locale) throws SBRMException;

  /**
   * @param p_targetName - The target name
   * @param p_isClusterDB - true if the target is a clustered DB
   * @param p_locale - The locale of the appropriate JOB Request
   * @return Returns the XML String containing the result of the request
   *
   * @throws SBRMException
   */
  String purgeBackups(String p_targetName,
                      boolean p_isClusterDB,
                      Locale p_locale) throws SBRMException;

  /**
   * @param p_targetName - The target whose tags needs to be verified
   * @param p_isClusterDB - true if the target is a clustered DB
   * @param p_locale - The locale of the appropriate JOB Request
   * @return Returns the XML String containing the result of the request
   *
   * @throws SBRMException
   */
  String validateBackupTags(String p_targetName,
                            boolean p_isClusterDB,
                            Locale p_locale) throws SBRMException;
}
