package oracle.sysman.emo.adm.storage.rbsegment;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * Rollback Segment Initializer.
 * This class is used to initialize the Rollback Segment admin object
 * into its default state.
 */
public class RbsegmentInitializer extends EMObjectInitializer
{

  // /////////////////////////////////////////////////////////////////////////////
  //
  //	MEMBER VARIABLES
  //
  // /////////////////////////////////////////////////////////////////////////////

  private static RbsegmentInitializer s_instance = null;



  // /////////////////////////////////////////////////////////////////////////////
  //
  //	MEMBER FUNCTIONS
  //
  // /////////////////////////////////////////////////////////////////////////////

  /**
   * Get an instance of this Initializer
   *
   * @return The instance.
   */
  public static RbsegmentInitializer getInstance()
  {
    if (s_instance == null)
      s_instance = new RbsegmentInitializer();
    return s_instance;
  }



  /**
   * Default constructor.
   */
  private RbsegmentInitializer()
  {
  }



  /**
   * Initialize the attributes for the rollback segment.
   * Nothing is initialized here.
   *
   * @param attribute Attribtue to initialize.
   * @param emConn Connection to run queries on.
   *
   * @throws AdminObjectException Thrown if an error occurs initialzation.
   */
  public void initialize(Attributes attribute, EMConnection emConn)
          throws AdminObjectException
  {
  }
}
