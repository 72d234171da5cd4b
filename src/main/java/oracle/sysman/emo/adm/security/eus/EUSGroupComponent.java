/*
 * Represents a directory group under administration, with two tabs of sub-components: users at
 * index 0 and roles at index 1. Construction reads the group's displayname attribute from the
 * directory and fills property keys 0 and 1. Listing a tab builds an EUSGroupComponentUtility for
 * that type and loads directory data unless the status is NEW. It then hands the pending added,
 * created, removed and modified sub-components to the utility and records the result as the
 * current data source. commit runs that utility once per type to apply the pending changes,
 * collecting all errors in one table.
 */
package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.ldap.util.Group;
import oracle.ldap.util.Property;
import oracle.ldap.util.PropertySet;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.Util;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

public class EUSGroupComponent extends EUSComponent 
{
  /**
   * This order fixes the tab indices used by getSelectedTab and the order in which commit applies
   * changes: users first, then roles.
   */
  EUSSubComponentType[] eusDistinctSubComponents = new EUSSubComponentType[]{EUSConstants.EUS_USER_GENERAL_SUB_COMPONENT_TYPE,EUSConstants.EUS_ROLE_SUB_COMPONENT_TYPE};
  EUSSubComponentsDataSource eusSubCompDS = null;
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eus.EUSGroupComponent");
  
  public EUSGroupComponent(EUSComponentType componentType,OIDConnection oidConnection,String sGroupName)
  {
    super(componentType,oidConnection,sGroupName);
    // Passing null forces the else branch of setProperties, so the display name is queried from
    // the directory during construction.
    this.setProperties(null);
  }
  
  public EUSSubComponentType[] getDistinctSubComponentTypes()
  {
    return eusDistinctSubComponents;
  }
  
  /**
   * Returns the index of the entry whose type code matches; if none matches, 0 is returned, so an
   * unknown type selects the users tab.
   */
  public int getSelectedTab(EUSSubComponentType type)
  {
    int iSelectedTab = 0;
    for(int i=0;i<eusDistinctSubComponents.length;i++)
    {
      EUSSubComponentType type1 = eusDistinctSubComponents[i] ;
      if(type.getType() == type1.getType())
      {
        iSelectedTab = i;
      }
    }
    return iSelectedTab ;
  }
  
  public EUSSubComponentsDataSource getSubComponentsDataSource(EUSSubComponentType subComponentType, Locale locale) throws EntDBSecEUSException
  {
    EUSGroupComponentUtility groupUtility = new EUSGroupComponentUtility(subComponentType, this.getOIDConnection(), this._sComponentName, this.getType(), this);
    List groupsData = new ArrayList();
    // A component with status NEW skips the directory read and starts from an empty list.
    if(!this.getStatus().equals("NEW"))
    {
      groupsData = groupUtility.getData();
    }
    List newlyAddedData = this.getAddedSubComponents(subComponentType);
    List newlyCreatedData = this.getCreatedSubComponents(subComponentType);
    List newlyRemovedData = this.getRemovedSubComponents(subComponentType);
    List newlyModifiedData = this.getModifiedSubComponents(subComponentType);
    // groupsData is passed here before it is wrapped below, so whatever this call does to that
    // list is what the data source shows.
    groupUtility.updateCachedDataToDataSource(groupsData,newlyAddedData,newlyCreatedData,newlyRemovedData,newlyModifiedData);
    eusSubCompDS = new EUSSubComponentsDataSource(_componentType,subComponentType, groupsData, locale);
    // The data source is also kept in eusSubCompDS and set as current, and each call replaces
    // both.
    this.setCurrentSumbCompsDS(eusSubCompDS);
    return eusSubCompDS;
  }
 
  public Map getAdditionalSubComponentsSearchProperties(EUSSubComponentType eusSubCompType) throws EntDBSecEUSException 
  {
    return null;
  }
  
  /**
   * Search results come straight from the utility, with no pending changes applied; note the
   * parameter order here is Map, then Locale.
   */
  public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(EUSSubComponentType subComponentType,Map searchProperties, Locale locale) throws EntDBSecEUSException
  {
    EUSGroupComponentUtility groupUtility = new EUSGroupComponentUtility(subComponentType, this.getOIDConnection(), this._sComponentName, this.getType(), this);
    List userData = groupUtility.getAdditionalSubComponentsData(searchProperties);
    return new EUSSubComponentsDataSource(this._componentType,subComponentType,userData,locale);
  }
  
  public EUSSubComponent getSubComponentObject(EUSSubComponentType eusSubCompType, Map subComponentProperties) throws EntDBSecEUSException 
  {
    EUSGroupComponentUtility groupUtility = new EUSGroupComponentUtility(eusSubCompType, this.getOIDConnection(), this._sComponentName, this.getType(), this);
    return groupUtility.getSubComponentObject(subComponentProperties);
  }
  /**
   * Each type gets a fresh utility, but all of them share errorsWhileConfiguring, so the returned
   * table gathers what both passes record.
   */
  public Hashtable commit() throws EntDBSecEUSException 
  {
    Hashtable errorsWhileConfiguring = new Hashtable();
    for(int i=0;i < eusDistinctSubComponents.length;i++)
    {
      EUSSubComponentType subComponentType = eusDistinctSubComponents[i]; 
      List removedSubcomponents = this.getRemovedSubComponents(subComponentType);
      List addedSubComponents = this.getAddedSubComponents(subComponentType);
      List createdSubComponents = this.getCreatedSubComponents(subComponentType);
      List modifiedSubComponents = this.getModifiedSubComponents(subComponentType);
      EUSGroupComponentUtility  groupUtility = new EUSGroupComponentUtility(subComponentType, this.getOIDConnection(), this._sComponentName, this.getType(), this);
      groupUtility.commit(removedSubcomponents,addedSubComponents,createdSubComponents,modifiedSubComponents,errorsWhileConfiguring);
    }
    return errorsWhileConfiguring;
  }
  public Map getSubComponentsPKProperties(EUSSubComponentType eusSubCompType) 
  {
    return null;
  }
  /**
   * A non-empty map is stored by reference, and key 1 supplies the display name. A null or empty
   * map instead fills the existing map: key 0 gets the component name and key 1 the display name,
   * falling back to the name when the lookup returns "".
   */
  public void setProperties(Map componentProperties) 
  {
    if(null != componentProperties && componentProperties.size() > 0 )
    {
      _sGroupDisplayName = (String)componentProperties.get(new Integer(1));
      this._componentProperties = componentProperties;
    }
    else
    {
      _sGroupDisplayName = this.getGroupDisplayName();
      this._componentProperties.put(new Integer(0), _sComponentName);
      this._componentProperties.put(new Integer(1), _sGroupDisplayName.equals("")? _sComponentName : _sGroupDisplayName);
    }
  }
  
  public Map getMiscDisplayAttributes(EUSSubComponentType eusSubCompType) throws EntDBSecEUSException 
  {
    return null;
  }
  
  /**
   * Looks the group up by DN within the connection's realm, using the component name as that DN,
   * and asks only for displayname. Each matching attribute overwrites the result, so the last
   * property set seen wins, and only its first value is taken. Any exception is logged and printed
   * and leaves "" as the result, which setProperties treats as having no display name.
   */
  public String getGroupDisplayName()
  {
    String sUserStatus = "";
    try
    {
      String[] requiredAttributeList = new String[]{
                                 "displayname"
                                };
      OIDConnection oidConnection = this.getOIDConnection();
      Subscriber subscriber = new Subscriber(oidConnection.getDirContext(),Util.IDTYPE_DN,oidConnection.getRealm(),false);
      Group ldapGroup = subscriber.getGroup(oidConnection.getDirContext(),Util.IDTYPE_DN,this.getComponentName(),oidConnection.getRealm(),requiredAttributeList);
      if(null != ldapGroup && null != ldapGroup.getDN(oidConnection.getDirContext()))
      {
        PropertySetCollection propSetCollection = ldapGroup.getProperties(oidConnection.getDirContext(),requiredAttributeList,true);
        if(null != propSetCollection && propSetCollection.size() > 0 )
        {
          for (int i=0; i<propSetCollection.size(); i++) 
          {
            PropertySet propSet = propSetCollection.getPropertySet(i); 
            String[] attributeNames = propSet.getAttributeNames();
            if (attributeNames != null && attributeNames.length > 0)
            {     
              for (int j = 0; j < attributeNames.length; j++)
              {
                Property prop = propSet.getProperty(attributeNames[j]);
                if(attributeNames[j].equals("displayname"))
                {
                  // String.valueOf of a null first value yields the text "null", not "".
                  sUserStatus = String.valueOf((Object) prop.getValue(0));
                }              
              }
            }
          }
        }
      }
    }
    catch(Exception e)
    {
      s_log.error(e);
      e.printStackTrace();
    }
    return sUserStatus;
  }
  public String getComponentDisplayName()
  {
    return _sGroupDisplayName;
  }
 
}
