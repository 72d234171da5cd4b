package oracle.sysman.db.conf.targetopscore;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;

//
//interface - TargetOps
//The APIs exposed by a target API must implement
//
public interface TargetOps
{
  /**
   * Adds new target
   * @param params Configuration arguments
   * @return The added target
   * @throws SQLException
   * @throws OperationException
   * @throws InsufficientPrivilegesException
   * @throws EntityException
   * @throws CommException
   * @throws TargetOpsException
   * @throws TargetValidationException
   */
  public ManageableEntity addTarget(TargetOpsParameters params) throws TargetOpsException,
                                TargetValidationException,
                                SQLException,
                                OperationException,
                                InsufficientPrivilegesException,
                                EntityException,
                                CommException;


  /**
   * Adds new target
   * @param conn Connection instance to be used for GC schema interactions
   * @param params Configuration arguments
   * @return The added target
   * @throws SQLException
   * @throws OperationException
   * @throws InsufficientPrivilegesException
   * @throws EntityException
   * @throws CommException
   * @throws TargetOpsException
   * @throws TargetValidationException
   */
  public ManageableEntity addTarget(Connection conn, TargetOpsParameters params) throws TargetOpsException,
                                                                                        TargetValidationException,
                                                                                        SQLException,
                                                                                        OperationException,
                                                                                        InsufficientPrivilegesException,
                                                                                        EntityException,
                                                                                        CommException;
}
