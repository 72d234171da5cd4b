/*
 * Typed row contract with a getter and setter for seven attributes, implemented by
 * ManageImageDetailsRowImpl, which maps each one to its attribute index. Externalid has accessors
 * on that class but is not declared here, so callers that use only this interface cannot reach it.
 */
package oracle.sysman.db.provisioning.model.cloud.mantenance.view.common;

import java.math.BigDecimal;
import java.sql.Timestamp;

import oracle.jbo.Row;

// ---------------------------------------------------------------------
// ---    Row interface
// ---------------------------------------------------------------------
public interface ManageImageDetailsRow extends Row 
{
  void setVersionName(String value);
		  
  void setVersionId(String value);
		  
  void setVersion(String value);
		  
  void setStatus(String value);
		  
   void setOwner(String value);
		  
  void setDeployments(BigDecimal value);

  void setDateCreated(Timestamp value);
		  
  String getVersionName();

  String getVersionId();
		  
  String getVersion();
		  
  String getStatus();
		  
   String getOwner();
		  
  BigDecimal getDeployments();

  Timestamp getDateCreated();
 }
