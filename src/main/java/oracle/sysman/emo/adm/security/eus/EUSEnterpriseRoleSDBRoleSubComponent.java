/*
 * Models one database role that an enterprise role maps to, named by a role under property key 0
 * and a database under key 1. add and remove wrap each of these in a one-element array. They pass
 * the arrays, with the given sub-component's name, the component's name, the directory context and
 * the realm, to EUSRoleManager's addGlobalRole or removeGlobalRole. Errors are logged and returned
 * as a message, and null means success. equals and hashCode both treat identity as the role and
 * database joined by a hyphen, compared ignoring case; toString joins them with " - " for display.
 */
package oracle.sysman.emo.adm.security.eus;

import java.util.Locale;
import java.util.Map;

import oracle.security.eus.esm.EUSRoleManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

public class EUSEnterpriseRoleSDBRoleSubComponent extends EUSSubComponent {

	private static final Log4jLogger s_log = 
			Log4jLogger.getInstance("eus.EUSDomainDBSubComponent");

	public EUSEnterpriseRoleSDBRoleSubComponent(OIDConnection oidConnection, String sComponentName,
			EUSComponentType componentType, Map sSubComponentProperties,
			EUSSubComponentType subCompType,EUSComponent eusComponent) {
		super(oidConnection, sComponentName, componentType, sSubComponentProperties, subCompType,eusComponent);
	}

	@Override
	public void setProperties(Map sSubComponentProperties) {
		
		//for enterprise role sdb role sub component, the info passed would exactly be the properties..
		//so, set properties..
   	_sDBRoleName = (String)sSubComponentProperties.get(new Integer(0));
   	// Key 1 is the database the role belongs to, read back through getDBName by add and remove.
   	_sDBRoleDBName = (String)sSubComponentProperties.get(new Integer(1));
		
   }

	@Override
	public int getSelectedTab(EUSSubComponentType type)
			throws EntDBSecEUSException {
		return 0;
	}
	
	public String getDBName(){
		
		return _sDBRoleDBName;
	}

	@Override
	public EUSSubComponentType[] getDistinctSubComponentTypes() {
		return null;
	}

	/**
	 * Removes this role-and-database mapping from the enterprise role named by subComponent inside
	 * eusComponent. Array positions pair up, so dbsToBeRemoved[0] goes with
	 * dbsRolesToBeRemoved[0].
	 */
	@Override
	public String remove(EUSComponent eusComponent, EUSSubComponent subComponent)
			throws EntDBSecEUSException {

		String sErrorMessage = null;

		try {
			OIDConnection oidCon = this.getOIDConnection();
			oidCon.getRealm();
			EUSRoleManager roleManager = new EUSRoleManager();

			String[] dbsToBeRemoved = new String[1];
			dbsToBeRemoved[0] = this.getDBName();

			String[] dbsRolesToBeRemoved = new String[1];
			dbsRolesToBeRemoved[0] = this.getName();

			roleManager.removeGlobalRole(oidCon
					.getDirContext(),
					subComponent.getName(),
					dbsToBeRemoved,
					dbsRolesToBeRemoved,
					eusComponent
					.getComponentName(), oidCon
					.getRealm());

		} catch (Exception e) {
			s_log.error(e);
			// The result is the role name, " : ", the exception's toString and two spaces; null is
			// returned only when no exception was caught.
			sErrorMessage = this.getName() + " : " + e.toString() + "  ";
		}

		return sErrorMessage;
	}//end of remove method

	/**
	 * Uses the same wrapping, argument order and result as remove, with addGlobalRole adding the
	 * mapping instead.
	 */
	@Override
	public String add(EUSComponent eusComponent, EUSSubComponent subComponent)
			throws EntDBSecEUSException {

		String sErrorMessage = null;

		try {
			OIDConnection oidCon = this.getOIDConnection();
			oidCon.getRealm();
			EUSRoleManager roleManager = new EUSRoleManager();

			String[] dbsToBeAdded = new String[1];
			dbsToBeAdded[0] = this.getDBName();

			String[] dbsRolesToBeAdded = new String[1];
			dbsRolesToBeAdded[0] = this.getName();

			roleManager.addGlobalRole(oidCon
					.getDirContext(),
					subComponent.getName(),
					dbsToBeAdded, dbsRolesToBeAdded,
					eusComponent
					.getComponentName(), oidCon
					.getRealm());

		} catch (Exception e) {
			s_log.error(e);
			sErrorMessage = this.getName() + " : " + e.toString() + "  ";
		}

		return sErrorMessage;
	}//end of add method

	@Override
	public String create(EUSComponent eusComponent,
			EUSSubComponent subComponent) throws EntDBSecEUSException {
		return null;
	}

	@Override
	public String modify(EUSComponent eusComponent,
			EUSSubComponent subComponent) throws EntDBSecEUSException {
		return null;
	}

	@Override
	public EUSSubComponentsDataSource getSubComponentsDataSource(
			EUSSubComponentType subComponentType, Locale locale)
			throws EntDBSecEUSException {
		return null;
	}

	@Override
	public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(
			EUSSubComponentType subComponentType, Locale locale, Map searchProperties) {
		return null;
	}

	@Override
	public EUSSubComponent getSubComponentObject(
			EUSSubComponentType eusSubCompType, Map subComponentProperties)
			throws EntDBSecEUSException {
		return null;
	}

	@Override
	public Map getAdditionalComponentsSearchProperties(
			EUSSubComponentType eusSubCompType) throws EntDBSecEUSException {
		return null;
	}
 
	  /**
	   * Unlike the grantees sub-component, spaces are kept and both keys count. Concatenation
	   * turns a missing value into "null" instead of throwing. Example: role CONNECT on ORCL gives
	   * "CONNECT-ORCL", which equals "connect-orcl".
	   */
	  public boolean     equals(Object obj)
	  {
	    boolean isEquals = false;
	    if(null != obj && obj instanceof EUSSubComponent)
	    {
	      EUSSubComponent subComponent = (EUSSubComponent)obj ;
	      
	      Map thisProperties = this.getProperties();
	      Map passedProperties = subComponent.getProperties();
	      String thisDBRoleName = (String)thisProperties.get(new Integer(0));
	      String thisDBName = (String)thisProperties.get(new Integer(1));
	      String thisString = thisDBRoleName + "-"+ thisDBName;
	      
	      String passedDBRoleName = (String)passedProperties.get(new Integer(0));
	      String passedDBName = (String)passedProperties.get(new Integer(1));
	      String passedString = passedDBRoleName + "-"+ passedDBName;
	      
	      return thisString.equalsIgnoreCase(passedString);
	  
	    }
	    
	    return isEquals;
	  }

	  /**
	   * Hashes the same hyphen-joined string as equals, folding each char to upper and then lower
	   * case, so pairs equal ignoring case get equal hashes. Example: "A-B" gives 97, then
	   * 31*97+45 = 3052, then 31*3052+98 = 94710.
	   */
	  public int hashCode()
	  {
	    Map thisProperties = this.getProperties();
	    String thisString = (String)thisProperties.get(new Integer(0)) + "-"
	        + (String)thisProperties.get(new Integer(1));
	    int hash = 0;
	    for (int i = 0; i < thisString.length(); i++)
	    {
	      hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(thisString.charAt(i)));
	    }
	    return hash;
	  }

	/**
	 * The display form puts spaces around the hyphen, e.g. "DBA - ORCL", so it differs from the
	 * string used for equality.
	 */
	@Override
	public String toString()
	{
		
	      Map thisProperties = this.getProperties();
	      String thisDBRoleName = (String)thisProperties.get(new Integer(0));
	      String thisDBName = (String)thisProperties.get(new Integer(1));
	     
		return (thisDBRoleName + " - "+ thisDBName);
		
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
	  return null;
	}
}
