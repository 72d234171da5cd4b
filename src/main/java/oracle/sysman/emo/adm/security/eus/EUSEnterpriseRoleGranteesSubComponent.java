/*
 * Models one grantee of an enterprise role, a user or a group, kept under property keys 0 (its
 * entry) and 1 (its grantee type). add and remove build a new EUSRoleManager on each call and
 * grant or revoke through the directory context and realm taken from the OIDConnection. They pass
 * this object's name in the user slot or the group slot, depending on the grantee type. Failures
 * are logged and returned as a message string rather than thrown, and null means success. Apart
 * from setProperties, add, remove, equals and hashCode, every override returns null or 0.
 */
package oracle.sysman.emo.adm.security.eus;

import java.util.Locale;
import java.util.Map;

import oracle.security.eus.esm.EUSRoleManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

public class EUSEnterpriseRoleGranteesSubComponent  extends EUSSubComponent {

	private static final Log4jLogger s_log = 
			Log4jLogger.getInstance("eus.EUSDomainDBSubComponent");

	public EUSEnterpriseRoleGranteesSubComponent(OIDConnection oidConnection, String sComponentName,
			EUSComponentType componentType, Map sSubComponentProperties,
			EUSSubComponentType subCompType,EUSComponent eusComponent) {
		super(oidConnection, sComponentName, componentType, sSubComponentProperties, subCompType,eusComponent);
	}

	@Override
	public void setProperties(Map sSubComponentProperties) {
		// Key 0 holds the user or group entry and key 1 the grantee type, which add and remove
		// compare case-insensitively with "USER" and "GROUP"; other keys are ignored.
		_sUserGroupDN = (String)sSubComponentProperties.get(new Integer(0));
		_sGranteesType = (String)sSubComponentProperties.get(new Integer(1));
		
	}

	public String getGranteesType(){
		
		return _sGranteesType;
	}

	@Override
	public int getSelectedTab(EUSSubComponentType type)
			throws EntDBSecEUSException {
		return 0;
	}

	@Override
	public EUSSubComponentType[] getDistinctSubComponentTypes() {
		return null;
	}

	/**
	 * Revokes, from this grantee, the role named by subComponent within eusComponent. A type that
	 * is neither USER nor GROUP makes no call and still returns null. A null type throws inside
	 * the try, so it comes back as a message, not an exception.
	 */
	@Override
	public String remove(EUSComponent eusComponent, EUSSubComponent subComponent)
			throws EntDBSecEUSException {

		String sErrorMessage = null;

		try {
			OIDConnection oidCon = this.getOIDConnection();
			oidCon.getRealm();
			EUSRoleManager roleManager = new EUSRoleManager();

			// The role manager takes one array of users and one of groups; this one-element array
			// carries this grantee, and the other slot gets null.
			String[] entUsersToBeAdded = new String[1];
			entUsersToBeAdded[0] = this.getName();

			// These are two separate ifs, but a type can match at most one of them, so at most one
			// revoke runs.
			if(this.getGranteesType().equalsIgnoreCase("USER")){

						
			roleManager.revokeRole(oidCon
					.getDirContext(),
					subComponent.getName(),
					eusComponent
					.getComponentName(), oidCon
					.getRealm(),
					entUsersToBeAdded,
					null);

			}if(this.getGranteesType().equalsIgnoreCase("GROUP")){
			roleManager.revokeRole(oidCon
					.getDirContext(),
					subComponent.getName(),
					eusComponent
					.getComponentName(), oidCon
					.getRealm(),
					null,
					entUsersToBeAdded);
			
			}
		} catch (Exception e) {
			s_log.error(e);
			// The message is the grantee name, " : ", the exception's toString and two trailing
			// spaces.
			sErrorMessage = this.getName() + " : " + e.toString() + "  ";
		}

		return sErrorMessage;
	}//end of remove method

	/**
	 * Mirrors remove but calls grantRole, with the same array wrapping, the same USER or GROUP
	 * choice, and the same null-or-message result.
	 */
	@Override
	public String add(EUSComponent eusComponent, EUSSubComponent subComponent)
			throws EntDBSecEUSException {
		
		String sErrorMessage = null;

		try {
			OIDConnection oidCon = this.getOIDConnection();
			oidCon.getRealm();
			EUSRoleManager roleManager = new EUSRoleManager();

			String[] entUsersToBeAdded = new String[1];
			entUsersToBeAdded[0] = this.getName();
			
			if(this.getGranteesType().equalsIgnoreCase("USER")){

			roleManager.grantRole(oidCon
					.getDirContext(), subComponent.getName(),
					eusComponent.getComponentName(), oidCon
					.getRealm(), entUsersToBeAdded, null);
			
			}if(this.getGranteesType().equalsIgnoreCase("GROUP")){

				roleManager.grantRole(oidCon
						.getDirContext(), subComponent.getName(),
						eusComponent.getComponentName(), oidCon
						.getRealm(),  null,entUsersToBeAdded);
				
				}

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
	public String modify(EUSComponent eusComponent,
			EUSSubComponent subComponent) throws EntDBSecEUSException {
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
	   * Any EUSSubComponent subclass can compare equal to this one, since only the instanceof
	   * check and property key 0 take part.
	   */
	  public boolean     equals(Object obj)
	  {
	    boolean isEquals = false;
	    // Only key 0 of each property map is compared, after stripping spaces and ignoring case.
	    // So "cn=A, o=X" equals "CN=a,o=x", and a null name throws. hashCode is overridden to
	    // match.
	    if(null != obj && obj instanceof EUSSubComponent)
	    {
	      EUSSubComponent subComponent = (EUSSubComponent)obj ;
	      // names are compared ignoring spaces and case
	      Map thisProperties = this.getProperties();
	      Map passedProperties = subComponent.getProperties();
	      String thisName = (String)thisProperties.get(new Integer(0));
	      String passedName = (String)passedProperties.get(new Integer(0));
	      return thisName.replaceAll(" ", "").equalsIgnoreCase(passedName.replaceAll(" ", ""));
	    }
	    return isEquals;
	  }

	  /**
	   * Removes spaces, then folds each char with toUpperCase and then toLowerCase, the same
	   * folding equalsIgnoreCase applies, so names equal under equals also hash alike. Example: "a
	   * B" becomes "aB", which hashes to 31*97+98 = 3105. A null name hashes to 0.
	   */
	  @Override
	  public int hashCode()
	  {
	    String name = (String)this.getProperties().get(new Integer(0));
	    int h = 0;
	    if(null != name)
	    {
	      String s = name.replaceAll(" ", "");
	      for(int i = 0; i < s.length(); i++)
	        h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
	    }
	    return h;
	  }

	@Override
	public Object clone() throws CloneNotSupportedException
	{
	  return null;
	}

	
}
