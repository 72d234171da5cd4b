package oracle.wlm.schemas.status;

/* Interface for complexType CRSResource-type */

public interface CRSResourceType
{

  /* RescName of type string */

  void setRescName(java.lang.String rescName);
  /**
   * RescName is an attribute, so it has no slot in the schema array.
   */
  java.lang.String getRescName();}
