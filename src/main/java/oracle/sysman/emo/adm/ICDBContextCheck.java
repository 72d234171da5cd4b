package oracle.sysman.emo.adm;

/**
 * Interface to check if the MBean is applicable for Container Databases
 * and Pluggable Databases
 */

public interface ICDBContextCheck
{

  /**
   * Is the Oracle Enterprise Manager target on which this bean 
   * represents a multitenant container database
   *
   * @return is CDB
   */
  public boolean isCDB();

  /**
   * Set if the Oracle Enterprise Manager target on which this bean represents is a container 
   * database
   *
   * @param CDB Is the Oracle Enterprise Manager target database a container database
   */
  public void setCDB(boolean CDB);

  /**
   * Is the Oracle Enterprise Manager target on which this bean 
   * represents a pluggable database
   *
   * @return is PDB
   */
  public boolean isPDB();

  /**
   * Set if the Oracle Enterprise Manager target on which this bean 
   * represents a pluggable database
   *
   * @param PDB Is the Oracle Enterprise Manager target database a pluggable database
   */
  public void setPDB(boolean PDB);

}
