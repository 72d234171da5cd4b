package oracle.wlm.schemas.status;

import java.util.List;

/* Interface for complexType CurMASFarm-type */

public interface CurMASFarmType
{

  /* name of type string */

  void setName(java.lang.String name);
  java.lang.String getName();


  /**
   * Each SvrPool entry is a current-pool element.
   */
  List getSvrPool();};
