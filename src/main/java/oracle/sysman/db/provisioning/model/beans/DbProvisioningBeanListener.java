package oracle.sysman.db.provisioning.model.beans;

/**
 * Told by a provisioning bean after the bean has saved its values to the procedure, so that
 * dependent beans can follow the saved values.
 */
public interface DbProvisioningBeanListener
{
  /**
   * @param dbProvBean the bean that has just been saved
   */
  void onSaveBeanToDP(DbProvisioningBaseBean dbProvBean);
}
