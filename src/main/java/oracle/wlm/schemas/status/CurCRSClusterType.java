package oracle.wlm.schemas.status;

import java.util.List;

/* Interface for complexType CurCRSCluster-type */

public interface CurCRSClusterType
{

  /* name of type string */

  void setName(java.lang.String name);
  /**
   * The name is an unqualified attribute.
   */
  java.lang.String getName();


  /**
   * Known pools are wrapped as CurSvrPoolTypeImpl, unknown ones as the plainer SvrPoolTypeImpl.
   */
  List getKnownSvrPool();
  List getUnknownSvrPool();};
