package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

/**
 * The RotationObject class wraps the OB CLI rotation commands.
 * It is used to list, create, change and remove rotations.
 */
public class RotationObject extends ObObject
{	
	private HALogger m_logger = null;
	
	// Mediafamily list
	private ArrayList m_mfs = null;
	private ArrayList m_mf_names= null;;
	
	/**
	 * Contructor
	 * 
	 *  @param repConn Reposiotry connection
	 *  @param obBundle Resource bundle
	 *  @param target The target
	 *  @param credential OB credential
	 *  @param osbCredential OSB credential
	 *  @param abPath OB location
	 *  @param logger Logger
	 */
	public RotationObject(Connection repConn,
			                  ResourceBundle obBundle,
			                  String target,
			                  EMCredentialReference credential, 
                        EMCredentialReference osbCredential, 
			                  String abPath,
			                  HALogger logger)
	{
		super(repConn, obBundle, target, credential, osbCredential, abPath, logger);
		setAbPath(abPath);
		m_logger = logger;
	}
	
	/**
	 * Get the list of existing rotations
	 * 
	 *  @return An array-list of rotations
	 *  @do Use OB CLI functionality to get a list of existing rotations
	 */
	public ArrayList getRotations()
	{
		RotationItem item = null;
		
		// Get the output from OB CLI
		ArrayList commandOutput = getRotation("");
		
		if(commandOutput == null)
		{
			return null;
		}	
		
		// Parse the rotation data
		ArrayList vRotations = new ArrayList();
		boolean hasItem = false;
		int rulePosition = 1;
		
		// Clearing the cache makes the first getMediafamilyList call below rerun the media family
		// listing, so each refresh sees current media families.
		m_mfs = null; //refresh the cached mediafamily list.
		
		for(int i = 0; i < commandOutput.size(); i++)
		{
			String line = (String)commandOutput.get(i);
			
			// Lines without a colon are not name/value pairs; very short lines are skipped the
			// same way.
			if(line == null || line.length() <= 1 || line.indexOf(":") == -1)
			{
				continue;
			}
			
			String sName = line.substring(0, line.indexOf(":")).trim();
			String sValue = line.substring(line.indexOf(":")+1).trim();
			
			if(sName == null || sValue == null)
			{
				continue;
			}

			// A header line is a name followed by a colon with nothing after it, for example
			// "weekly:". Empty "Comment" lines are excluded so a blank comment does not start a
			// new rotation.
			if(sValue.length() == 0 && sName.length() > 0 && sName.indexOf("Comment") == -1)
			{
				// Save the old one, because a new one is starting
				if(hasItem)
				{
					// The finished rotation is stored only when the next header appears, and rule
					// numbering restarts at 1 for the new rotation.
					item.setMediafamilyList(getMediafamilyList(item.getName()));
					vRotations.add(item);
					rulePosition = 1;
				}
				
				hasItem = true;		
				item = new RotationItem();
										    		    	
				item.setName(sName);	
			}
			else if(sName.equals("Comment"))
			{
				// Comment values from several lines are joined with no separator between them.
				if(item.getComment() != null)
				{
				  item.setComment(item.getComment() + sValue);
			  }
			  else
			  {
			  	item.setComment(sValue);
			  }
			}
			else if(sName.indexOf("Rotation rule") != -1)
			{
				// Get rule		
				RuleItem rule = new RuleItem();	
				// The rule value is split on colons as location:event:duration, for example " :
				// write : 2 weeks" gives an empty location, event "write" and duration "2 weeks".
				// An empty location is shown with the bundle's all-locations text.
				String loc = sValue.substring(0, sValue.indexOf(":")).trim();
				if(loc == null || loc.length() == 0)
				{
					loc = obBundle.getString("ROT_RULE_ALL_LOC");
				}
				rule.setLocation(loc);
				String remainder = sValue.substring(sValue.indexOf(":") + 1).trim();
				
				String event = remainder.substring(0, remainder.indexOf(":")).trim();
				rule.setEvent(event);
				
				remainder = remainder.substring(remainder.indexOf(":") + 1).trim();

				// "forever" and "disabled" have no count, so only the type is set; otherwise the
				// text before the first space is the unit count and the rest is its type.
				if(remainder.equals("forever") || remainder.equals("disabled"))
					rule.setUtype(remainder);
				else
				{
					String sUnit = remainder.substring(0, remainder.indexOf((int)' ')).trim();
					String sUtype = remainder.substring(remainder.indexOf((int)' ') + 1).trim();
					rule.setUnits(sUnit);
					rule.setUtype(sUtype);
					rule.setDuration(remainder);			
				}

				// Rules read back from the CLI are marked as existing, so createRotation skips
				// them when it rebuilds the rule list.
				rule.setOrigin("true");
				rule.setPosition(rulePosition);
				rulePosition++;
								
				item.addRule(rule);
			}
		}	
			
		// Add the last item, if present
		if(hasItem)
		{
			item.setMediafamilyList(getMediafamilyList(item.getName()));
			vRotations.add(item);
		}
	    
		return vRotations;
	}
	
	/**
	 * Creates a new rotation or changes an existing one
	 * 
	 *  @param oldEvent "edit" to change an existing rotation
	 *  @param name The name of the rotation
	 *  @param comment The comment of the rotation
	 *  @param rules The rules of the rotation
	 *  @return An error array list (or null)  
	 *  @do Use OB CLI functionality to create or change a rotation 
	 */
	public ArrayList createRotation(String oldEvent, String name, String comment, ArrayList rules)
	{
		StringBuffer obCommand = new StringBuffer(obCLIPath);
	
		obCommand.append(" ");
		obCommand.append("--gui");
		
		// Append user credential
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(" ");
		
		// append OB op
		if(oldEvent != null && oldEvent.equals("edit"))
			obCommand.append("ch");
		else
			obCommand.append("mk");

		obCommand.append("rot");
		obCommand.append(" ");
		
		obCommand.append(" ");
		
		// Append comment
		obCommand.append("--comment");
		obCommand.append(" ");
		
		if(comment != null && comment.length() > 0)
		{
			obCommand.append(escapeShellArg(comment));
	  }
	  else
	  {
	  	// An empty pair of quotes is passed so the comment option still receives an argument.
	  	obCommand.append("\"\""); 
	  }
	  
	  // Append rule
	  boolean hasRule = false;
	  int pos = -1;
		if(rules != null && rules.size() > 0)
		{
			for(int i = 0; i < rules.size(); i++)
		  {
		  	RuleItem item = (RuleItem)rules.get(i);
		  	// When editing, the first newly added rule fixes the insert position sent with
		  	// --position; rules marked existing are left out because the rotation already holds
		  	// them.
		  	if (oldEvent != null && oldEvent.equals("edit") && 
		  			item.getOrigin() == "false" && pos == -1)
		  	{
		  		//find position of this rule which is going to be added, so we can
		  		//adjust position later.
		  		Integer posInt = new Integer(item.getPosition());
		  		pos = posInt.intValue();
		  	}
		  	else if (item.getOrigin() == "true")
		  		continue;		  	
		  	
		  	// Rules without a location or unit count are not sent.
		  	if(item.getLocation() == null || item.getUnits() == null)
		  		continue;

		  	if (hasRule == false)
		  	{
		  		obCommand.append(" ");
		  		// The option comes once before the first rule; later rules are joined to it with
		  		// commas.
		  		if (oldEvent != null && oldEvent.equals("edit"))
		  			obCommand.append("--addrule");
		  		else
		  			obCommand.append("--rule");
		  		obCommand.append(" ");
		  		hasRule = true;
		  	}
		  	else
		  		obCommand.append(",");
		  	obCommand.append(escapeShellArg(item.getLocation()));
	  		obCommand.append(":");
	  		obCommand.append(escapeShellArg(item.getEvent()));
	  		obCommand.append(":");
	  		obCommand.append(escapeShellArg(item.getUnits()));
	  		// Units and type are appended with no separator between them.
	  		obCommand.append(escapeShellArg(item.getUtype()));
		  }
		}
		
		// A position is only sent for an edit that found a new rule with a position above zero.
		if (oldEvent != null && oldEvent.equals("edit") && pos > 0)
		{
			obCommand.append(" ");
			obCommand.append("--position");
			obCommand.append(" ");
			obCommand.append(escapeShellArg(pos));
		}
		
		// Append the rotation name
		obCommand.append(" ");	
		obCommand.append(escapeShellArg(name));
	
		obCommand.append("");
		
		ArrayList results = runObCommand(obCommand.toString());
		// The first element of the result is the exit code as text; "0" means the command ran and
		// its remaining output is checked for OB errors.
		String errorCode = (String)results.get(0);
		
		if(errorCode.equals("0") == false)
		{
			return handleRemoteOpError(results);
	  }
	  else
	  {
	  	return handleOBError(results);	
	  }
	}
	
	/**
	 * Remove a rotation 
	 * 
	 *  @param rotation The name of the rotation
	 *  @return An error array list (or null)  
	 *  @do Use OB CLI functionality to remove a rotation
	 */
	public ArrayList removeRotation(String rotation)
	{
		StringBuffer obCommand = new StringBuffer(obCLIPath);
	
		obCommand.append(" ");
		obCommand.append("--gui");
		
		// Append user credential
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(" ");
		
		// append OB op
		obCommand.append("rm");
		obCommand.append("rot");
		
		// Append no query option
		obCommand.append(" ");
		// The no-query option keeps the remove from waiting for an interactive confirmation.
		obCommand.append("--nq");
		
		obCommand.append(" ");
		
		obCommand.append(escapeShellArg(rotation));
		obCommand.append(" ");
		
		ArrayList results = runObCommand(obCommand.toString());
		String errorCode = (String)results.get(0);
		
		if(errorCode.equals("0") == false)
		{
			return handleRemoteOpError(results);
	  }
	  else
	  {
	  	return handleOBError(results);	
	  }
	}
	
	/**
	 * Get a list of existing rotations names
	 * 
	 *  @return An array-list of the command output
	 *  @do Use OB CLI functionality to get a list of existing rotation names
	 */
	public ArrayList getRotationNames()
	{		
		StringBuffer obCommand = new StringBuffer(obCLIPath);
	
		obCommand.append(" ");
		obCommand.append("--gui");
		
		// Append user credential
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(" ");
		
		// append OB op
		obCommand.append("ls");
		obCommand.append("rot");
		
		// Append short option
		obCommand.append(" ");
		obCommand.append("--short");
		
		ArrayList results = runObCommand(obCommand.toString());
		String errorCode = (String)results.get(0);
		
		if(errorCode.equals("0") == false)
		{
			return handleRemoteOpError(results);
	  }
	  else
	  {
	  	return handleOBError(results);	
	  }
	}
	
	/**
	 * Get the long listing of rotations
	 * 
	 *  @param rotation the name of the rotation, or empty for all rotations
	 *  @return An array-list of the command output
	 *  @do Use OB CLI functionality to get a long listing of rotations
	 */
	public ArrayList getRotation(String rotation)
	{
		StringBuffer obCommand = new StringBuffer(obCLIPath);
	
		obCommand.append(" ");
		obCommand.append("--gui");
		
		// Append user credential
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(" ");
		
		// append OB op
		obCommand.append("ls");
		obCommand.append("rot");

    // append long option flag
		obCommand.append(" ");
		obCommand.append("--long");

		// if a name was passed in, append it
		if(rotation != null && rotation.length() > 0)
		{
			obCommand.append(" ");
			obCommand.append(escapeShellArg(rotation));
			obCommand.append(" ");
		}
	
		ArrayList results = runObCommand(obCommand.toString());
		String errorCode = (String)results.get(0);
		
		if(errorCode.equals("0") == false)
		{
			return handleRemoteOpError(results);
	  }
	  else
	  {
	  	return handleOBError(results);	
	  }
	}

	/**
	 * Get a list of mediafamilies using a rotation
	 * 
	 *  @param rotation the name of rotation policy
	 *  @return comma separated names of the media families that use this rotation policy
	 *  @do parse output of OB CLI functionality to get the media families
	 *  using a named rotation policy
	 */
	public String getMediafamilyList(String rotation)
	{			
		StringBuffer mfList = new StringBuffer();
		
		// The media family listing is fetched once and cached until getRotations clears it, so a
		// listing of many rotations runs this command only once.
		if(m_mfs == null)
		{
		  StringBuffer obCommand = new StringBuffer(obCLIPath);
	
		  obCommand.append(" ");
		  obCommand.append("--gui");
		
		  // Append user credential
		  obCommand.append(" ");
		  obCommand.append("--user");
		  obCommand.append(" ");
		  obCommand.append(escapeShellArg(obUsername));
		  obCommand.append(" ");
		
		  // append OB op
		  obCommand.append("ls");
		  obCommand.append("mf");
		
		  // append long option
		  obCommand.append(" ");
		  obCommand.append("--long");
		  
		  ArrayList results = runObCommand(obCommand.toString());
		  String errorCode = (String)results.get(0);
		
		  if(errorCode.equals("0") == false)
		  {
			  // On a failed command the cache stays null and an empty string is returned, so the
			  // next call tries again.
			  handleRemoteOpError(results);
			  return mfList.toString();
	    }
	    m_mfs = handleOBError(results);
		}
		
		
		int count = 0;
		String mfName = null;
		// The names list is rebuilt on every call, so getMFNames reflects the last call only.
		m_mf_names= new ArrayList();
		for(int i = 0; m_mfs != null && i < m_mfs.size(); i++)
		{
			String line = (String)m_mfs.get(i);
			
			if(line == null || line.length() <= 1 || line.indexOf(":") == -1)
			{
				continue;
			}
			
			String sName = line.substring(0, line.indexOf(":")).trim();
			String sValue = line.substring(line.indexOf(":")+1).trim();
			
			if(sName == null || sValue == null)
			{
				continue;
			}

			// A "Rotation policy" line belongs to the most recent media family header; matches
			// before any header are ignored. Matching names are joined as "a, b".
			if(sName.equals("Rotation policy"))
			{
				if (sValue.length() > 0 && sValue.equals(rotation))
				{
					if(mfName == null) continue;
					if (mfList.length() == 0)
						mfList.append(mfName);
		  		else
		  		{
		  			mfList.append(",");
		  			mfList.append(' ');
		  			mfList.append(mfName);
		  		}
				}
			}
			// Headers follow the same rule as in getRotations: a name with an empty value that is
			// not a comment.
			if(sValue.length() == 0 && sName.length() > 0 && sName.indexOf("Comment") == -1)
			{
				mfName = new String(sName);
				m_mf_names.add(mfName);
			}
		}
		return mfList.toString();
	}
	/** 
	 * 
	 * @return list of media family names
	 */
	public ArrayList getMFNames()
	{
		return m_mf_names;
	}
}
