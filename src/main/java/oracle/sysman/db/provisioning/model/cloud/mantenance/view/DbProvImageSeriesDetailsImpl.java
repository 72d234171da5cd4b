package oracle.sysman.db.provisioning.model.cloud.mantenance.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * <b>Purpose</b> : <br>
 * For a given Image SerieGroup details about a image series like name , subscribed, version, type, platform,<br>
 * owner, id 
 */
public class DbProvImageSeriesDetailsImpl extends EMViewObjectImpl
{

  /**
   * This is the default constructor (do not remove).
   */
  public DbProvImageSeriesDetailsImpl()
  {
  }

}
