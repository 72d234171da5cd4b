/*
 * Presents a directory realm as an EUS component with one sub-component type, the realm general
 * type. Each read, search, lookup, commit and property query goes to a new
 * EUSRealmComponentUtility built from the same connection, component name, type and this
 * component. Listing sub-components merges the realm's stored data with the added, removed and
 * modified entries tracked by the superclass. Commit walks the type array and gathers every error
 * into one table. The constructor calls setProperties with null, so building the component already
 * queries the realm's DB-OID auth mechanism.
 */
package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.security.eus.esm.EUSRealmManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

public class EUSRealmComponent extends EUSComponent{

	/**
	 * The array order sets the tab indices that getSelectedTab returns and the order in which
	 * commit handles the types.
	 */
	EUSSubComponentType eusDistinctSubComponents[] = {EUSConstants.EUS_REALM_GENERAL_SUB_COMPONENT_TYPE };
	/**
	 * Replaced on each getSubComponentsDataSource call, which also registers it as the current
	 * data source.
	 */
	EUSSubComponentsDataSource eusSubCompDS = null;
	private  static final Log4jLogger   s_log          
    = Log4jLogger.getInstance("eus.EUSDomainComponent");	
	
	public EUSRealmComponent(EUSComponentType componentType ,OIDConnection oidConnection ,String sRealmAdminGroupName) 
	{
		super(componentType,oidConnection,sRealmAdminGroupName);
		// This must come after super, because the null branch of setProperties reads
		// _oidConnection and _sComponentName.
		setProperties(null);
	}
	
	public EUSSubComponentType[] getDistinctSubComponentTypes()
	{
		return eusDistinctSubComponents;
	}
	
	/**
	 * Types are compared by getType(), and the last match wins. With no match the result stays 0,
	 * so an unknown type selects the first tab; with the single entry here the result is always 0.
	 */
	public int getSelectedTab( EUSSubComponentType type )
	{
		int iSelectedTab = 0;
		for( int i = 0; i < eusDistinctSubComponents.length; i ++ )
		{
			EUSSubComponentType type1 =  eusDistinctSubComponents[i];
			if( type.getType() == type1.getType() )
				iSelectedTab = i;
		}	
		return iSelectedTab;	
	}
	
	
	public EUSSubComponentsDataSource getSubComponentsDataSource( EUSSubComponentType subComponentType ,Locale locale )throws EntDBSecEUSException
	{
		EUSRealmComponentUtility realmUtility = new EUSRealmComponentUtility(subComponentType,getOIDConnection(),_sComponentName,getType(),this);	
		
		List realmAdminGroupData = new ArrayList();
		// A component whose status is "NEW" has no stored data to fetch, so it starts from an
		// empty list.
		if( !(getStatus().equals("NEW") ) )
			realmAdminGroupData = realmUtility.getData();	
		
		List newlyAddedData = getAddedSubComponents(subComponentType);
		List newlyRemovedData = getRemovedSubComponents(subComponentType);
		List newlyModifiedData = getModifiedSubComponents(subComponentType);
		
		// The same list object is passed on to the data source, so any pending changes the utility
		// applies to it show up in the returned source.
		realmUtility.updateCachedDataToDataSource(realmAdminGroupData, newlyAddedData, newlyRemovedData, newlyModifiedData);
 		
		eusSubCompDS = new EUSSubComponentsDataSource(_componentType,subComponentType,realmAdminGroupData,locale);
		setCurrentSumbCompsDS(eusSubCompDS);
 	    return eusSubCompDS;
	}

	public Map getAdditionalSubComponentsSearchProperties( EUSSubComponentType eusSubCompType )throws EntDBSecEUSException
	{
		EUSRealmComponentUtility realmUtility = new EUSRealmComponentUtility(eusSubCompType,getOIDConnection(),_sComponentName,getType(),this);	
		return realmUtility.getAdditionalSubComponentsSearchProperties();

	}
	
	/**
	 * Unlike getSubComponentsDataSource, this merges no pending changes and leaves eusSubCompDS
	 * unchanged.
	 */
	public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource( EUSSubComponentType subComponentType ,Map searchProperties , Locale locale )throws EntDBSecEUSException
	{
		EUSRealmComponentUtility realmUtility = new EUSRealmComponentUtility(subComponentType,getOIDConnection(),_sComponentName,getType(),this);	
		List realmAdminGroupData = realmUtility.getAdditionalSubComponentsData(searchProperties);	
		return new EUSSubComponentsDataSource(_componentType,subComponentType,realmAdminGroupData,locale);
	}
	
	public EUSSubComponent getSubComponentObject( EUSSubComponentType eusSubCompType ,Map sSubComponentProperties)throws EntDBSecEUSException
	{
		EUSRealmComponentUtility realmUtility = new EUSRealmComponentUtility(eusSubCompType,getOIDConnection(),_sComponentName,getType(),this);	
		return (realmUtility.getSubComponentObject(sSubComponentProperties));
	}
	
	public Hashtable removeComponent()throws EntDBSecEUSException
	{
		return null;
	}
	
	public Hashtable commit()throws EntDBSecEUSException
	{
		// One table is shared across all sub-component types, so each utility commit adds its
		// failures to the same result.
		Hashtable errorsWhileConfiguring = new Hashtable();
   		boolean isCreateSuccesful = true;
		
       	 for( int i = 0; i < eusDistinctSubComponents.length; i++ )
       	 {
       	 	EUSSubComponentType subComponentType = eusDistinctSubComponents[i];
			
			List removedSubcomponents = getRemovedSubComponents(subComponentType);
			List addedSubComponents = getAddedSubComponents(subComponentType);
			List modifiedSubComponents = getModifiedSubComponents(subComponentType);

			EUSRealmComponentUtility realmUtility = new EUSRealmComponentUtility(subComponentType,getOIDConnection(),_sComponentName,getType(),this);			
			realmUtility.commit(removedSubcomponents , addedSubComponents , modifiedSubComponents ,errorsWhileConfiguring );
       	 }
       	 	
		return errorsWhileConfiguring;
	}	
	
	public Map getSubComponentsPKProperties( EUSSubComponentType eusSubCompType )
	{
		EUSRealmComponentUtility realmUtility = new EUSRealmComponentUtility(eusSubCompType,getOIDConnection(),_sComponentName,getType(),this);	
		return realmUtility.getSubComponentsPKProperties();
	}
	
	// Property keys: 0 = component name, 1 = DB-OID auth mechanism, 2 = generate password verifiers flag
	public void setProperties(Map componentProperties )
	{
		 // Only keys 1 and 2 are read from a caller's map; the whole map then replaces
		 // _componentProperties, key 0 included.
		 if((componentProperties != null ) && (componentProperties.size() > 0))
		 {
		 	_sDBOIDAuthMechanism = (String)componentProperties.get(new Integer(1));
			_sGenerateOraclePWDVerfiers = (String)componentProperties.get(new Integer(2));
			_componentProperties = componentProperties;
		 }
		 else 
		 {
		 	try
			 {
				// With no properties supplied, the auth mechanism is looked up for the
				// connection's realm, and the verifier flag defaults to "false".
				EUSRealmManager realmManager = new EUSRealmManager();
				_sDBOIDAuthMechanism = realmManager.getDBOIDAuth(_oidConnection.getDirContext(),_oidConnection.getRealm());
				_sGenerateOraclePWDVerfiers = "false";
				
				_componentProperties.put(new Integer(0), _sComponentName);
				_componentProperties.put(new Integer(1), _sDBOIDAuthMechanism);
				_componentProperties.put(new Integer(2), _sGenerateOraclePWDVerfiers);
   			}
			catch(Exception e)
			{
				s_log.error(" Incase of New Component this exception will be thrown " + e);
				_componentProperties.put(new Integer(0), _sComponentName);
				_componentProperties.put(new Integer(1), _sDBOIDAuthMechanism);
				_componentProperties.put(new Integer(2), _sGenerateOraclePWDVerfiers);
			}
		 }
	}
	
	/**
	 * Like the other lookups, this builds a utility for the requested type and returns its result
	 * unchanged.
	 */
	public Map getMiscDisplayAttributes( EUSSubComponentType eusSubCompType )throws EntDBSecEUSException
	{
		EUSRealmComponentUtility realmUtility = new EUSRealmComponentUtility(eusSubCompType,getOIDConnection(),_sComponentName,getType(),this);
		return realmUtility.getMiscDisplayAttributes();
	}
}
