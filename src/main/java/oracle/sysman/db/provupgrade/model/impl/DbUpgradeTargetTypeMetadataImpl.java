/*
 * Builds the list of upgrade target types from the properties of the
 * DBPROV_UPGRADE_TARGET_TYPE_TAG tag, which is fetched through DbUpgradeMetadataModel.getTag with
 * the fixed version string "12.1.0.5.0". getTargetTypes walks the tag's properties and hands each
 * name and value to getTargetType. getTargetType parses the value as four comma-separated
 * KEY=VALUE pairs and resolves the NLS keys against the DbUpgradeModelMsg bundle for the caller's
 * locale. Malformed entries are logged through logIllegalData and skipped, so one bad property
 * never stops the others.
 */
package oracle.sysman.db.provupgrade.model.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.provupgrade.model.DbUpgradeMetadataModel;
import oracle.sysman.db.provupgrade.model.api.DbUpgradeTargetTypeMetadata;
import oracle.sysman.db.provupgrade.model.beans.TargetTypeMetadata;
import oracle.sysman.db.provupgrade.model.rb.DbUpgradeModelMsg;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppTag;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbUpgradeTargetTypeMetadataImpl implements DbUpgradeTargetTypeMetadata
{
  /**
   * Shared by both methods: severe for values the metadata API rejects, fine for values that fail
   * parsing here.
   */
  public final static Logger m_logger = Logger.getLogger(DbUpgradeTargetTypeMetadataImpl.class);

  
  
  // method to return the list of target type metadata objects
  
  @Override
  public List<TargetTypeMetadata> getTargetTypes(Locale locale, Connection conn) throws SQLException, 
                                            ProvAppMetadataNotFoundException            
  {
    List<TargetTypeMetadata>    targetTypes     = null;
    TargetTypeMetadata       targetType      = null;
    
    ProvAppTag dbprovUpgradeTargetTypeTag = DbUpgradeMetadataModel.getTag(conn, "12.1.0.5.0", "DBPROV_UPGRADE_TARGET_TYPE_TAG"); 
    
    // A missing tag leaves targetTypes null, so callers can get null rather than an empty list.
    if (dbprovUpgradeTargetTypeTag != null)
    {
        List<ProvAppMetadataProperty> propertyList = dbprovUpgradeTargetTypeTag.getProvAppTagProperties();
        if (propertyList != null && propertyList.size() > 0)
        {
            // The list is created only when properties exist; if every property is rejected, the
            // result is an empty list, not null.
            targetTypes   = new ArrayList<TargetTypeMetadata>();
            for (ProvAppMetadataProperty property: propertyList)
            {
                String propertyName = property.getPropertyName();
                try
                {
                    // The format exception is caught per property, so the loop moves on to the
                    // next entry instead of aborting.
                    String propertyValue = property.getPropertyValueAsString();
                    
                    targetType = getTargetType(locale, propertyName, propertyValue);
                    
                    // A null result means the name or value was empty or the value was malformed,
                    // and it has already been logged.
                    if (targetType != null)
                    {
                        targetTypes.add(targetType);
                    }
                }
                catch (ProvAppIllegalDataFormatException e)
                {
                    m_logger.severe("Metadata for dbprovupgrade target type in illegal format for property : " + propertyName + e.getMessage());
                }
            }
        }
    }
    
    return targetTypes;  
  }
  
  /*
   * Method to parse the metadata property and populate the Target Type object
   */
  private TargetTypeMetadata getTargetType(Locale locale, String propertyName, String propertyValue)
  {
    TargetTypeMetadata targetType = null;
    String id = null;
    String nlsId = null;
    String nlsDesc = null;
    String flowId = null;
    String[] val = null;
    boolean invalidValue = false;
    
    // Empty input returns null without logging, unlike the malformed cases below.
    if (propertyName == null || propertyName.isEmpty() || propertyValue == null || propertyValue.isEmpty())
    {
        return targetType;
    }
    
    // let's parse the TargetType property value
    
    String[] props = propertyValue.split(",");
    
    // For example, "ID=a,NLS_ID=b,NLS_DESC=c,FLOW_ID=d" splits into 4 parts and passes; a value
    // containing an extra comma gives 5 parts and is rejected.
    if (props.length != 4)
    {
        logIllegalData(propertyName, propertyValue);
        return targetType;
    }
    
    for (String prop : props)
    {
        // "KEY=a=b" splits into 3 parts and "KEY=" into 1 because String.split drops trailing
        // empties, so both fail the length check.
        val = prop.split("=");
        
        if (val.length != 2)
        {
            logIllegalData(propertyName, propertyValue);
            
            invalidValue = true;
            
            break;
        }
        
        // Catches a leading "=", such as "=x", which splits into an empty key and "x".
        if (val[0] == null || val[0].isEmpty() || val[1] == null || val[1].isEmpty())
        {
            logIllegalData(propertyName, propertyValue);
            
            invalidValue = true;
            
            break;
        }
        
        // Keys match case-sensitively; a repeated key passes the count check, and its later value
        // overwrites the earlier one.
        if (val[0].equals("ID"))
        {
            id = val[1];
        }
        else if (val[0].equals("NLS_ID"))
        {
            nlsId = val[1];
        }
        else if (val[0].equals("NLS_DESC"))
        {
            nlsDesc = val[1];
        }
        else if (val[0].equals("FLOW_ID"))
        {
            flowId = val[1];
        }
        else
        {
            logIllegalData(propertyName, propertyValue);
            
            invalidValue = true;
            
            break;    
        }
    }
    
    // The bundle is loaded only for a fully parsed value; getString throws
    // MissingResourceException for an unknown key, and getTargetTypes does not catch it.
    if (!invalidValue)
    {
        // looks good
        
        ResourceBundle rb = ResourceBundle.getBundle(DbUpgradeModelMsg.class.getName(), locale);
        
        targetType = new TargetTypeMetadata(id);
        targetType.setDisplayName(rb.getString(nlsId));
        targetType.setDescription(rb.getString(nlsDesc));
        targetType.setFlowId(flowId);
    }
    
    return targetType;
  }
  
  private void logIllegalData(String propertyName, String propertyValue)
  {
    m_logger.fine("Metadata for dbprovupgrade target type in illegal format for property : " + propertyName 
                  + " and value is: " + propertyValue);
  }
}
