/*
 * Manages the backup software's user accounts by building command lines for an external CLI and
 * running them through helpers inherited from ObObject. Each public method starts with the
 * inherited obCLIPath, then --gui, then --user with the escaped obUsername. It then adds a verb
 * made of an action joined to "user", such as mkuser, chuser, rmuser or lsuser, followed by
 * options and the target user name last. The string goes to runObCommand, and the first element of
 * the returned list, an exit code string, decides the handling: anything but "0" goes to
 * handleRemoteOpError, otherwise to handleOBError. Long listings are also parsed into UserItem
 * objects holding UserPreauthItem and UserWinDomainItem entries.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

public class UserObject extends ObObject 
{
	private HALogger m_logger = null;

	public UserObject(Connection repConn, ResourceBundle obBundle, String target, EMCredentialReference ec, EMCredentialReference osb_ec, String abPath, HALogger logger)
	{
		super( repConn, obBundle, target, ec, osb_ec, abPath, logger );
		setAbPath(abPath);  
		m_logger = logger;
	}

	/**
	 * Every option in this command always carries a value: a non-empty argument is passed through
	 * escapeShellArg, and a null or empty one becomes a literal pair of double quotes.
	 */
	public ArrayList createUser(String oldEvent, String userName, String userPassword, String userClass, String givenName, String unixName, String unixGroup, String ndmpServerUser, String emailAddress )
	{
		StringBuffer obCommand = new StringBuffer( obCLIPath );
		obCommand.append( " " );
		obCommand.append( "--gui" );
		obCommand.append( " " );
		obCommand.append( "--user" );
		obCommand.append( " " );
		obCommand.append( escapeShellArg(obUsername) );
		obCommand.append( " " );

		// The verb is chosen only by comparing oldEvent with "edit": "edit" gives chuser, while
		// "add" or null gives mkuser.
		if (oldEvent!=null && oldEvent.equals("edit"))
			obCommand.append( "ch" );
		else
			obCommand.append( "mk" );
		obCommand.append( "user" );
		obCommand.append( " " );

		obCommand.append( "--class" );
		obCommand.append( " " );
		if( userClass != null && userClass.length()>0 )
			obCommand.append( escapeShellArg(userClass) );
		else
			obCommand.append( "\"\"" );
		obCommand.append( " " );

		// The password is sent only when oldEvent is non-null and not "edit". A null oldEvent
		// therefore builds mkuser with no --password option.
		if (oldEvent!=null && !oldEvent.equals("edit"))
		{
			obCommand.append( "--password" );
			obCommand.append( " " );
			if( userPassword != null && userPassword.length()>0 )
				obCommand.append( escapeShellArg(userPassword) );
			else
				obCommand.append( "\"\"" );
			obCommand.append( " " );
		}

		obCommand.append( "--unixname" );
		obCommand.append( " " );
		if( unixName != null && unixName.length()>0 )
			obCommand.append( escapeShellArg(unixName) );
		else
			obCommand.append( "\"\"" );
		obCommand.append( " " );

		obCommand.append( "--unixgroup" );
		obCommand.append( " " );
		if( unixGroup != null && unixGroup.length()>0 )
			obCommand.append( escapeShellArg(unixGroup) );
		else
			obCommand.append( "\"\"" );
		obCommand.append( " " );

		obCommand.append( "--ndmpuser" );
		obCommand.append( " " );
		if( ndmpServerUser != null && ndmpServerUser.length()>0 )
			obCommand.append( escapeShellArg(ndmpServerUser) );
		else
			obCommand.append( "\"\"" );
		obCommand.append( " " );

		obCommand.append( "--givenname" );
		obCommand.append( " " );
		if( givenName != null && givenName.length()>0 )
		{
			obCommand.append( " " );
			obCommand.append( escapeShellArg(givenName) );
			obCommand.append( " " );
		}
		else
			obCommand.append( "\"\"" );
		obCommand.append( " " );

		obCommand.append( "--email" );
		obCommand.append( " " );
		if( emailAddress != null && emailAddress.length()>0 )
			obCommand.append( escapeShellArg(emailAddress) );
		else
			obCommand.append( "\"\"" );
		obCommand.append( " " );

		obCommand.append( " " );
		// The user name is the last positional argument and is appended with no empty check,
		// unlike the options above.
		obCommand.append( escapeShellArg(userName) );
		obCommand.append( " " );

		ArrayList results = runObCommand( obCommand.toString() );
		
		// The cast and get(0) assume runObCommand returns a list whose first element is the exit
		// code as a String; a code other than "0" is routed to handleRemoteOpError.
		String errorCode = (String) results.get( 0 );
		if( ! errorCode.equals( "0" ) )
			return handleRemoteOpError( results );
		else
			return handleOBError( results );
	}
	
	/**
	 * Runs rmuser with --nq and the user name, then routes the result the same way as createUser.
	 */
	public ArrayList removeUser( String userName )
	{
		StringBuffer obCommand = new StringBuffer( obCLIPath );
		obCommand.append( " " );
		obCommand.append( "--gui" );
		obCommand.append( " " );
		obCommand.append( "--user" );
		obCommand.append( " " );
		obCommand.append( escapeShellArg(obUsername) );
		obCommand.append( " " );
		obCommand.append( "rm" );
		obCommand.append( "user" );
		obCommand.append( " " );
		obCommand.append( "--nq" );
		obCommand.append( " " );
		obCommand.append( escapeShellArg(userName) );
		obCommand.append( " " );
		
		ArrayList results = runObCommand( obCommand.toString() );
		
		String errorCode = (String) results.get( 0 );
		if( ! errorCode.equals( "0" ) )
			return handleRemoteOpError( results );
		else
			return handleOBError( results );
	}
	
	/**
	 * Runs chuser with only the --password option, so the user's other attributes are not part of
	 * this command; a null or empty password is sent as "".
	 */
	public ArrayList changePassword( String username, String password )
	{
		StringBuffer obCommand = new StringBuffer( obCLIPath );
		obCommand.append( " " );
		obCommand.append( "--gui" );
		obCommand.append( " " );
		obCommand.append( "--user" );
		obCommand.append( " " );
		obCommand.append( escapeShellArg(obUsername) );
		obCommand.append( " " );
		obCommand.append( "ch" );
		obCommand.append( "user" );
		obCommand.append( " " );
		obCommand.append( "--password" );
		obCommand.append( " " );
		if( password != null && password.length()>0 )
			obCommand.append( escapeShellArg(password) );
		else
			obCommand.append( "\"\"" );
		obCommand.append( " " );

		obCommand.append( " " );
		obCommand.append( escapeShellArg(username) );
		obCommand.append( " " );
		
		ArrayList results = runObCommand( obCommand.toString() );
		
		String errorCode = (String) results.get( 0 );
		if( ! errorCode.equals( "0" ) )
			return handleRemoteOpError( results );
		else
			return handleOBError( results );
	}
	
	/**
	 * --adddomain takes one value made of domain, account and password joined by commas, each part
	 * escaped separately. Example: domain "*", user "bob" and password "pw" give the three escaped
	 * parts joined as domain,account,password. If any of the three is null or empty, nothing is
	 * written after --adddomain.
	 */
	public ArrayList addWinDomain( String username, String winDomain, String winUser, String password )
	{
		StringBuffer obCommand = new StringBuffer( obCLIPath );
		obCommand.append( " " );
		obCommand.append( "--gui" );
		obCommand.append( " " );
		obCommand.append( "--user" );
		obCommand.append( " " );
		obCommand.append( escapeShellArg(obUsername) );
		obCommand.append( " " );
		obCommand.append( "ch" );
		obCommand.append( "user" );
		obCommand.append( " " );
		obCommand.append( "--adddomain" );
		obCommand.append( " " );
		if( winDomain != null && winDomain.length()>0
			&& winUser != null && winUser.length()>0
			&& password != null && password.length()>0)
		{
			obCommand.append( escapeShellArg( winDomain ) );
			obCommand.append( "," );
			obCommand.append( escapeShellArg( winUser ) );
			obCommand.append( "," );
			obCommand.append( escapeShellArg( password ) );
		}
		obCommand.append( " " );

		obCommand.append( " " );
		obCommand.append( escapeShellArg(username) );
		obCommand.append( " " );
		
		ArrayList results = runObCommand( obCommand.toString() );
		
		String errorCode = (String) results.get( 0 );
		if( ! errorCode.equals( "0" ) )
			return handleRemoteOpError( results );
		else
			return handleOBError( results );
	}
	
	/**
	 * --rmdomain is followed by the escaped domain only when it is non-empty; otherwise the option
	 * is directly followed by the user name.
	 */
	public ArrayList removeWinDomain( String username, String winDomain )
	{
		StringBuffer obCommand = new StringBuffer( obCLIPath );
		obCommand.append( " " );
		obCommand.append( "--gui" );
		obCommand.append( " " );
		obCommand.append( "--user" );
		obCommand.append( " " );
		obCommand.append( escapeShellArg(obUsername) );
		obCommand.append( " " );
		obCommand.append( "ch" );
		obCommand.append( "user" );
		obCommand.append( " " );
		obCommand.append( "--rmdomain" );
		obCommand.append( " " );
		if( winDomain != null && winDomain.length()>0)
		{
			obCommand.append( escapeShellArg( winDomain ) );
		}
		obCommand.append( " " );

		obCommand.append( " " );
		obCommand.append( escapeShellArg(username) );
		obCommand.append( " " );
		
		ArrayList results = runObCommand( obCommand.toString() );
		
		String errorCode = (String) results.get( 0 );
		if( ! errorCode.equals( "0" ) )
			return handleRemoteOpError( results );
		else
			return handleOBError( results );
	}

	/**
	 * The preauth value is host:user:domain, with "+rman" and then "+cmdline" appended when the
	 * matching flag equals "yes" in any case. Example: rmanEnabled "YES" and cmdlineEnabled "no"
	 * give host:user:domain+rman. The three parts are escaped with no empty check.
	 */
	public ArrayList addPreauth( String username, String hostName, String hostUser, String winDomain, String rmanEnabled, String cmdlineEnabled )
	{
		StringBuffer obCommand = new StringBuffer( obCLIPath );
		obCommand.append( " " );
		obCommand.append( "--gui" );
		obCommand.append( " " );
		obCommand.append( "--user" );
		obCommand.append( " " );
		obCommand.append( escapeShellArg(obUsername) );
		obCommand.append( " " );
		obCommand.append( "ch" );
		obCommand.append( "user" );
		obCommand.append( " " );
		obCommand.append( "--addpreauth" );
		obCommand.append( " " );
		obCommand.append( escapeShellArg(hostName) );
		obCommand.append( ":" );
		obCommand.append( escapeShellArg(hostUser) );
		obCommand.append( ":" );
		obCommand.append( escapeShellArg(winDomain) );

		if (rmanEnabled != null && rmanEnabled.equalsIgnoreCase("yes"))
		{
			obCommand.append( "+" );
			obCommand.append( "rman" );
		}
		if (cmdlineEnabled != null && cmdlineEnabled.equalsIgnoreCase("yes"))
		{
			obCommand.append( "+" );
			obCommand.append( "cmdline" );
		}
		
		obCommand.append( " " );
		obCommand.append( escapeShellArg(username) );
		obCommand.append( " " );
		
		ArrayList results = runObCommand( obCommand.toString() );
		
		String errorCode = (String) results.get( 0 );
		if( ! errorCode.equals( "0" ) )
			return handleRemoteOpError( results );
		else
			return handleOBError( results );
	}

	/**
	 * The colon-joined host:user:domain value is written only when all three parts are non-empty;
	 * otherwise --rmpreauth is followed directly by the user name.
	 */
	public ArrayList removePreauth( String username, String hostName, String hostUser, String winDomain )
	{
		StringBuffer obCommand = new StringBuffer( obCLIPath );
		obCommand.append( " " );
		obCommand.append( "--gui" );
		obCommand.append( " " );
		obCommand.append( "--user" );
		obCommand.append( " " );
		obCommand.append( escapeShellArg(obUsername) );
		obCommand.append( " " );
		obCommand.append( "ch" );
		obCommand.append( "user" );
		obCommand.append( " " );
		obCommand.append( "--rmpreauth" );
		obCommand.append( " " );
		if( hostName != null && hostName.length()>0
			&& hostUser != null && hostUser.length()>0
			&& winDomain != null && winDomain.length()>0 )
		{
			obCommand.append( escapeShellArg(hostName) );
			obCommand.append( ":" );
			obCommand.append( escapeShellArg(hostUser) );
			obCommand.append( ":" );
			obCommand.append( escapeShellArg(winDomain) );
		}
		obCommand.append( " " );
		obCommand.append( " " );
		obCommand.append( escapeShellArg(username) );
		obCommand.append( " " );
		
		ArrayList results = runObCommand( obCommand.toString() );
		
		String errorCode = (String) results.get( 0 );
		if( ! errorCode.equals( "0" ) )
			return handleRemoteOpError( results );
		else
			return handleOBError( results );
	}
	
	/**
	 * Runs lsuser with --long or --short and adds the user name only when it is non-empty. With
	 * f_long, the handled output is parsed into UserItem objects; the short form is returned as
	 * handleOBError gives it.
	 */
	public ArrayList getObUser(String userName, boolean f_long)
	{
		StringBuffer obCommand = new StringBuffer( obCLIPath );
		obCommand.append( " " );
		obCommand.append( "--gui" );
		obCommand.append( " " );
		obCommand.append( "--user" );
		obCommand.append( " " );
		obCommand.append( escapeShellArg(obUsername) );
		obCommand.append( " " );
		obCommand.append( "ls" );
		obCommand.append( "user" );
		obCommand.append( " " );
		if ( f_long )
			obCommand.append( "--long" );
		else
			obCommand.append( "--short" );
		if( userName != null && userName.length()>0 )
		{
			obCommand.append( " " );
			obCommand.append( escapeShellArg(userName) );
			obCommand.append( " " );
		}
		ArrayList results = runObCommand( obCommand.toString() );
		
		String errorCode = (String) results.get( 0 );
		if( ! errorCode.equals( "0" ) )
			return handleRemoteOpError( results );
		else
		{
			if ( f_long )
				return parseResults( handleOBError(results) );
			else
				return handleOBError( results );
		}
	}
	
	public ArrayList getUsers()
	{
		// A null name leaves out the name argument, and true selects the long form, so the result
		// is a list of UserItem objects.
		return getObUser( null, true );
	}
	
	/**
	 * Walks lines of "name: value" text. A line with an empty value is the header of a new user,
	 * and the field lines after it fill that user. Values of "[none]" are ignored. The output must
	 * begin with a header, because the field branches call setters on objUserItem, which is null
	 * until the first header.
	 */
	private ArrayList parseResults( ArrayList results)
	{
		ArrayList listUserItems = new ArrayList();
		String sName, sValue, sTmp; 

		UserItem objUserItem = null;
		
		int field_count = 0;
		for(int index = 0; index < results.size(); index++)
		{
			sTmp = (String)results.get(index);
			if (sTmp != null && sTmp.length()>0)
			{
				// Lines without a colon are ignored entirely.
				if (sTmp.indexOf(":") > -1)
				{
					// The split is at the first colon, so a value that contains colons keeps them.
					// Example: "Email address: a:b" gives name "Email address" and value "a:b".
					sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
					sValue = sTmp.substring(sTmp.indexOf(":")+1).trim();
					
					if (sName.equals("Password") && !sValue.equals("[none]") && sValue.length()>0)
					{
						// password values are not kept
					}
					else if (sName.equals("User class") && !sValue.equals("[none]") && sValue.length()>0)
					{
						objUserItem.setUserClass(sValue);
					}					
					else if (sName.equals("Given name") && !sValue.equals("[none]") && sValue.length()>0)
					{
						objUserItem.setGivenName(sValue);
					}
					else if (sName.equals("UNIX name") && !sValue.equals("[none]") && sValue.length()>0)
					{
						objUserItem.setUnixName(sValue);
					}
					else if (sName.equals("UNIX group") && !sValue.equals("[none]") && sValue.length()>0)
					{
						objUserItem.setUnixGroup(sValue);
					}
					else if (sName.equals("Windows domain/acct") && !sValue.equals("[none]") && sValue.length()>0)
					{
						UserWinDomainItem objWinDom = new UserWinDomainItem();
						// The value must hold the domain and the account separated by a space,
						// since strVals[1] is read unconditionally. Example: "[all] bob" gives
						// domain "*" and account "bob".
						String[] strVals = sValue.split(" ");
						if( strVals[0].equals( "[all]" ) )
							strVals[0] = "*";
						objWinDom.setDomain(strVals[0]);
						objWinDom.setAccount(strVals[1]);
						objUserItem.addWinDomnAcct(objWinDom);
					}
					else if (sName.equals("NDMP server user") && !sValue.equals("[none]") && sValue.length()>0)
					{
						objUserItem.setNdmpServerUser(sValue);
					}
					else if (sName.equals("Email address") && !sValue.equals("[none]") && sValue.length()>0)
					{
						objUserItem.setEmailAddress(sValue);
					}
					else if (sName.equals("Preauthorized access") && !sValue.equals("[none]"))
					{
						// each preauth entry is followed by five attribute lines
						UserPreauthItem objPreauth = new UserPreauthItem();
						// This reads exactly the next five lines and advances the outer index past
						// them. If fewer than five lines remain, get throws IndexOutOfBounds, and
						// a line with no colon is skipped, though it counts as one of the five.
						for (field_count = 0; field_count < 5; field_count++)
						{
							sTmp = (String)results.get(++index);
							if ( sTmp != null && sTmp.length() > 0 && sTmp.indexOf(":") != -1 )
							{
								sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
								sValue = sTmp.substring(sTmp.indexOf(":")+1).trim();

								// Hostname, Username and Windows domain turn "[all]" into "*". The
								// RMAN and Cmdline values are stored as given, so "[none]" leaves
								// the item's "no" default.
								if (sName.equals("Hostname"))
								{
									if (!sValue.equals("[none]") && sValue.length()>0)
									{
										if( sValue.equals( "[all]" ) )
											sValue = "*";
										objPreauth.setHostName(sValue);
									}
								}
								else if (sName.equals("Username"))
								{
									if (!sValue.equals("[none]") && sValue.length()>0)
									{
										if( sValue.equals( "[all]" ) )
											sValue = "*";
										objPreauth.setUserName(sValue);
									}
								}
								else if (sName.equals("Windows domain"))
								{
									if (!sValue.equals("[none]") && sValue.length()>0)
									{
										if( sValue.equals( "[all]" ) )
											sValue = "*";
										objPreauth.setWinDomain(sValue);
									}
								}
								else if (sName.equals("RMAN enabled"))
								{
									if (!sValue.equals("[none]") && sValue.length()>0)
										objPreauth.setRmanEnabled(sValue);
								}
								else if (sName.equals("Cmdline enabled"))
								{
									if (!sValue.equals("[none]") && sValue.length()>0)
										objPreauth.setCmdlineEnabled(sValue);
								}
							}
						}
						// The entry is added even when none of its five lines matched a known
						// name, in which case it keeps all its defaults.
						objUserItem.addPreauth(objPreauth);
					}
					else if (sValue == null || sValue.length() == 0)
					{
						// a line with a name and no value starts a new user
						if (objUserItem != null)
							listUserItems.add(objUserItem);
						objUserItem = new UserItem();
						objUserItem.setName(sName);
					}
				}
			}
		}
		
		// The last user has no later header to flush it, so it is added here. Output with no
		// header line gives an empty list.
		if (objUserItem != null)
			listUserItems.add(objUserItem);
	
		return listUserItems;
	}

}
