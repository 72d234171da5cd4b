/*
 * Runs an external command-line tool at obCLIPath to list, create, change and remove media
 * families. Each command is built as one string from that path and the ObObject user, then run
 * through runObCommand. The first element of the result is a status string: "0" sends the results
 * to handleOBError, and any other value sends them to handleRemoteOpError. The long listing is
 * also parsed line by line into MediafamilyItem objects. Those items are cached in an array on
 * first use, which the selection methods then read and update.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

public class MediafamilyObject extends ObObject {

    /**
     * Each constructor passes its arguments unchanged to the matching ObObject constructor and
     * keeps its own reference to the logger in m_logger, which getSelectedMediafamilies uses to
     * report exceptions.
     */
    public MediafamilyObject(Connection repConn, ResourceBundle obBundle,
	    String target, EMCredentialReference ec,
	    EMCredentialReference osb_ec, String abPath, HALogger logger) {
	super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
	m_logger = logger;
    }

    public MediafamilyObject(Connection repConn, ResourceBundle obBundle,
	    String target, String targetUsername, String targetPassword,
	    String osbUsername, String osbPassword, String abPath, HALogger logger) {
	super(repConn, obBundle, target, targetUsername, targetPassword,
		osbUsername, osbPassword, abPath, logger);
	m_logger = logger;
    }

    public MediafamilyObject(String OSBUsername, String OSBPassword,
	    String realPath, HALogger logger) {
	super(OSBUsername, OSBPassword, realPath, logger);
	m_logger = logger;
    }
    
    /**
     * Parses the long listing into m_mediafamilies, treating each header line as the start of a
     * new item and each known tag line as a field of the current item. Unknown tags are skipped.
     * The method runs only when the selection methods find the cache null.
     */
    private void initializeMediafamilies() {
	
	Vector ahVector = new Vector();
	MediafamilyItem item = null;

	// Retrieve objects from OB CLI
	boolean f_in = false;

	// An empty name makes getLongListingCommand leave out the name argument, so every family is
	// listed.
	ArrayList commandOutput = getObMF("");
	// For each line of output
	for (int i = 0; i < commandOutput.size(); i++) {

	    String sTmp = (String) commandOutput.get(i);

	    if ((sTmp != null) && (sTmp.length() > 1)) {
		// Get tag and value
		if (sTmp.indexOf(":") != -1) {

		    // The line is split at its first colon only, so "Rotation policy: a:b" gives the name
		    // "Rotation policy" and the value "a:b".
		    String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
		    String sValue = sTmp.substring(sTmp.indexOf(":") + 1)
			    .trim();

		    if ((sName != null) && (sValue != null)) {

			
			// A header is a non-empty tag with an empty value, such as "full:". A "Comment" tag
			// with no value is excluded so it does not start a bogus family. When a new header
			// arrives, the item being built is finished and stored.
			if (sValue.length() == 0 && sName.length() > 0
				&& sName.indexOf("Comment") == -1) {
			    // A name without a value starts a new media family;
			    // the previous one is complete
			    if (f_in) {
				ahVector.add(item);
			    }

			    else {
				f_in = true;
			    }

			    item = new MediafamilyItem();
			    item.setName(sName);
			} else if (sName.equals("Volume ID used")) {
			    item.setVID(sValue);
			} else if (sName.equals("ACSLS scratch pool ID")) {
			    item.setAcs(sValue);
			}

			else if (sName.equals("Appendable")) {
			    item.setAppendable(sValue);
			}

			else if (sName.equals("Write window")) {
			    item.setWritewindow(sValue);
			}
			

			else if (sName.equals("Keep volume set")) {
			    item.setKeepvolumeset(sValue);
			} else if (sName.equals("Duplication policy")) {
			    item.setDuplications(sValue);
			} else if (sName.equals("Rotation policy")) {
			    item.setRotations(sValue);
			}
		    }
		}
	    }

	}

	// The last family has no header after it, so it is stored here. If no header was seen, f_in
	// stays false and the cache becomes an empty array.
	if (f_in) {
	    ahVector.add(item);
	}
	m_mediafamilies = new MediafamilyItem[ahVector.size()];
	ahVector.copyInto(m_mediafamilies);
    }

    /**
     * Changes the duplication setting of the selected mediafamilies
     * 
     */
    public ArrayList setDuplication(String dup, String mf) {
        
        StringBuffer obCommand;
        
        // Building command obCommand
    	obCommand = new StringBuffer(obCLIPath);
        
    	// The command produced is "<path> --gui --user <user> chmf  --duplicationpolicy <dup>
    	// <mf>". "ch" and "mf" are appended with no space between them, so they form the single
    	// word chmf.
    	obCommand.append(" ");
    	obCommand.append("--gui");
    	obCommand.append(" ");
    	obCommand.append("--user");
    	obCommand.append(" ");
    	obCommand.append(escapeShellArg(this.obUsername));
    	obCommand.append(" ");
    	obCommand.append("ch");
    	obCommand.append("mf");
    	obCommand.append(" ");
    	obCommand.append(" ");
    	obCommand.append("--duplicationpolicy");
    	obCommand.append(" ");
        obCommand.append(escapeShellArg(dup));
    	obCommand.append(" ");
    	obCommand.append(escapeShellArg(mf));
    	obCommand.append("");

    	ArrayList results = runObCommand(obCommand.toString());
    	// This assumes runObCommand returns at least one element. A status other than "0" returns
    	// the handleRemoteOpError result instead of the handleOBError one.
    	String errorCode=(String)results.get(0);
    	
    	if (!errorCode.equals("0"))
    	    return handleRemoteOpError(results);
    	
    	return handleOBError(results);
    	

	
    }

	
    
    /**
     * Builds the same command as setDuplication, but with --rotationpolicy, and routes the result
     * the same way.
     */
    public ArrayList setRotation(String rot, String mf) {

            StringBuffer obCommand;
        
        // Building command obCommand
    	obCommand = new StringBuffer(obCLIPath);
        
    	obCommand.append(" ");
    	obCommand.append("--gui");
    	obCommand.append(" ");
    	obCommand.append("--user");
    	obCommand.append(" ");
    	obCommand.append(escapeShellArg(this.obUsername));
    	obCommand.append(" ");
    	obCommand.append("ch");
    	obCommand.append("mf");
    	obCommand.append(" ");
    	obCommand.append(" ");
    	obCommand.append("--rotationpolicy");
    	obCommand.append(" ");
        obCommand.append(escapeShellArg(rot));
    	obCommand.append(" ");
    	obCommand.append(escapeShellArg(mf));

    	ArrayList results = runObCommand(obCommand.toString());
    	String errorCode=(String)results.get(0);
    	
    	if (!errorCode.equals("0"))
    	    return handleRemoteOpError(results);
    	
    	return handleOBError(results);
    	
    	
    }
    


    /**
     * Performs a create or a change of a Media family
     * 
     */
    public ArrayList createMF(String oldEvent, String mediafamilyName,
	    String vuidUsed, String other, String writeWindow,
	    String keepVolumeSet, String rot, String dup, String append,
	    String acsid, String comment) {

        StringBuffer obCommand;
        
        // Building command obCommand
    	obCommand = new StringBuffer(obCLIPath);
        
    	obCommand.append(" ");
    	obCommand.append("--gui");
    	obCommand.append(" ");
    	obCommand.append("--user");
    	obCommand.append(" ");
    	obCommand.append(escapeShellArg(this.obUsername));
    	obCommand.append(" ");
    	
    	// Only the exact value "edit" gives chmf; any other value, including null, gives mkmf.
    	if ((oldEvent != null) && (oldEvent.equals("edit"))) {
    	    obCommand.append("ch");
    	} else {
    	    obCommand.append("mk");
    	}

    	obCommand.append("mf");
    	obCommand.append(" ");
    	
    	// Maps vuidUsed to a flag: "same" gives --vidfamily other, "unique" gives --vidunique, and
    	// "file" gives --vidfile other. Null or any other value gives --viddefault and ignores
    	// other.
    	if ((vuidUsed != null) && (vuidUsed.equals("same"))) {
    	    obCommand.append("--vidfamily");
    	    obCommand.append(" ");
            obCommand.append(escapeShellArg(other));
    	} else {
    	    
    	    if ((vuidUsed != null) && (vuidUsed.equals("unique"))) {
    		obCommand.append("--vidunique");
    	    } else {
    		
    		if ((vuidUsed != null) && (vuidUsed.equals("file"))) {
    		    obCommand.append("--vidfile");
    		    obCommand.append(" ");
                    obCommand.append(escapeShellArg(other));
    		} else {
    		    obCommand.append("--viddefault");
    		}
    	    }
    	}

    	if (writeWindow != null) {
    	    obCommand.append(" ");
    	    obCommand.append("--writewindow");
    	    obCommand.append(" ");
    	    obCommand.append(escapeShellArg(writeWindow));
    	}

    	// "content" gives --contentmanaged. Any other non-null value is passed as the --retain
    	// argument, and null adds neither flag.
    	if ((keepVolumeSet != null) && (keepVolumeSet.equals("content"))) {
    	    obCommand.append(" ");
    	    obCommand.append("--contentmanaged");
    	} else {
    	    if ((keepVolumeSet != null) && (keepVolumeSet != null)) {
    		obCommand.append(" ");
    		obCommand.append("--retain");
    		obCommand.append(" ");
                obCommand.append(escapeShellArg(keepVolumeSet));
    	    }
    	}

    	// When rot is null or "none", the flag is still sent but with an empty quoted argument
    	// instead of being left out. --acsscratchid and --duplicationpolicy below follow the same
    	// rule, so all three flags appear in every command.
    	if ((rot != null) && !rot.equals("none")) {
    	    obCommand.append(" ");
    	    obCommand.append("--rotationpolicy");
    	    obCommand.append(" ");
            obCommand.append(escapeShellArg(rot));
    	}

    	else {
    	    obCommand.append(" ");
    	    obCommand.append("--rotationpolicy");
    	    obCommand.append(" ");
    	    obCommand.append("\"\"");
    	}

    	if ((acsid != null) && (acsid.length() > 0)) {
    	    obCommand.append(" ");
    	    obCommand.append("--acsscratchid");
    	    obCommand.append(" ");
            obCommand.append(escapeShellArg(acsid));
    	}

    	else {
    	    obCommand.append(" ");
    	    obCommand.append("--acsscratchid");
    	    obCommand.append(" ");
    	    obCommand.append("\"\"");
    	}

    	if ((dup != null) && !dup.equals("none")) {
    	    obCommand.append(" ");
    	    obCommand.append("--duplicationpolicy");
    	    obCommand.append(" ");
            obCommand.append(escapeShellArg(dup));
    }

    	else {
    	    obCommand.append(" ");
    	    obCommand.append("--duplicationpolicy");
    	    obCommand.append(" ");
    	    obCommand.append("\"\"");
    	}

    	// Only "yes" and "no" add a flag; any other value, or null, leaves out both --append and
    	// --noappend.
    	if ((append != null) && append.equals("yes")) {
    	    obCommand.append(" ");
    	    obCommand.append("--append");
    	}

    	else {
    	    if ((append != null) && append.equals("no")) {
    		obCommand.append(" ");
    		obCommand.append("--noappend");
    	    }
    	}

    	if ((comment != null) && (comment.length() > 0)) {
    	    obCommand.append(" ");
    	    obCommand.append("--comment");
    	    obCommand.append(" ");
            obCommand.append(escapeShellArg(comment));
    	    obCommand.append("");
    }

    	// The family name is always the last argument, after every option.
    	obCommand.append(" ");
        obCommand.append(escapeShellArg(mediafamilyName));
    	obCommand.append("");
    	
    	ArrayList results = runObCommand(obCommand.toString());
    	String errorCode=(String)results.get(0);
    	
    	if (!errorCode.equals("0"))
    	    return handleRemoteOpError(results);
    	
    	return handleOBError(results);
    	
	
        
    }

    /**
     * Deletes one or more media families from the Oracle Secure Backup
     * Administrative domain.
     * 
     */
    public ArrayList removeMF(String listMF) {

    	// The whole listMF string goes through escapeShellArg as one argument after --nq.
    	StringBuffer obCommand;
 
        
    	// Building command obCommand
    	obCommand = new StringBuffer(obCLIPath);
        
    	obCommand.append(" ");
    	obCommand.append("--gui");
    	obCommand.append(" ");
    	obCommand.append("--user");
    	obCommand.append(" ");
    	obCommand.append(escapeShellArg(this.obUsername));
    	obCommand.append(" ");
    	obCommand.append("rm");
    	obCommand.append("mf");
    	obCommand.append(" ");
    	obCommand.append("--nq");
    	obCommand.append(" ");
        obCommand.append(escapeShellArg(listMF));
    	obCommand.append(" ");

    	
    	
    	ArrayList results = runObCommand(obCommand.toString());
    	String errorCode=(String)results.get(0);
    	
    	if (!errorCode.equals("0"))
    	    return handleRemoteOpError(results);
    	
    	return handleOBError(results);
    }

 
    /**
     * Returns a long listing of the given media family, or of all media
     * families when mf is empty.
     * 
     */
    public ArrayList getObMF(String mf) {

	
	StringBuffer obCommand;
	// Gives "<path> --gui --user <user> lsmf --long", followed by the name when mf is non-empty.
	obCommand = getLongListingCommand(mf);
	ArrayList results = runObCommand(obCommand.toString());
    	String errorCode=(String)results.get(0);
    	
    	if (!errorCode.equals("0"))
    	    return handleRemoteOpError(results);

    	return handleOBError(results);
    	
    }
    
    /**
     * Returns the buffer instead of a String. When a name is given, a trailing space follows it,
     * and a null or empty name lists every family.
     */
    public StringBuffer getLongListingCommand(String mf) 
    {
    	StringBuffer obCommand;
    	
    	obCommand = new StringBuffer(obCLIPath);
    	obCommand.append(" ");
    	obCommand.append("--gui");
    	obCommand.append(" ");
    	obCommand.append("--user");
    	obCommand.append(" ");
    	obCommand.append(escapeShellArg(this.obUsername));
    	obCommand.append(" ");
    	obCommand.append("ls");
    	obCommand.append("mf");
    	obCommand.append(" ");
    	obCommand.append("--long");
    	if (mf != null && mf.length() > 0) {
    		obCommand.append(" ");
    	    obCommand.append(escapeShellArg(mf));
    	    obCommand.append(" ");
    	}
    	return obCommand;
    }
    
    public ArrayList getObMFNames() {

	// Runs lsmf --short and routes the result by its status in the same way as the other commands.
	ArrayList results = runObCommand(getShortListingCommand());
    	String errorCode=(String)results.get(0);
    	
    	if (!errorCode.equals("0"))
    	    return handleRemoteOpError(results);
    	
		return handleOBError(results);
	
    }
    
    /**
     * Returns the names of families whose "Keep volume set" line matches mfType.
     */
    public ArrayList getObMFNames(int mfType, boolean fSysDefault) {

	ArrayList al = new ArrayList();
	String item = null;


	StringBuffer obCommand;
	// A null name requests the long listing of every family, which is then filtered by type.
	obCommand = getLongListingCommand(null);
	ArrayList results = runObCommand(obCommand.toString());
    	String errorCode=(String)results.get(0);
    	
    	// On a status other than "0", the handleRemoteOpError result is returned instead of a list
    	// of names.
    	if (!errorCode.equals("0"))
    	    return handleRemoteOpError(results);

    	ArrayList commandOutput = handleOBError(results);
	// For each line of output
	for (int i = 0; i < commandOutput.size(); i++) {

	    String sTmp = (String) commandOutput.get(i);

	    if ((sTmp != null) && (sTmp.length() > 1) && (sTmp.indexOf(":") != -1)) {
		// Get tag and value
		String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
		String sValue = sTmp.substring(sTmp.indexOf(":") + 1).trim();

		if ((sName != null) && (sValue != null)) {

		    // A header line records the current family name. That name is added to the list only
		    // when its "Keep volume set" line matches, so a family with no such line is never
		    // returned.
		    if (sValue.length() == 0 && sName.length() > 0
			    && sName.indexOf("Comment") == -1) {
			item = new String();
			item = sName;
		    } else if (sName.equals("Keep volume set")) {
			// Time-managed or content-managed families, or every
			// family for F_ALL
			if (
				(!(sValue.equals("content manages reuse"))
			    && (mfType == F_TIME_MANAGED))
				||
				((sValue.equals("content manages reuse"))
			    && (mfType == F_CONTENT_MANAGED))
				||
				(mfType == F_ALL)
			) 
			    al.add(item);
		    }
		}
	    }
	}
	
	return al;

    }

    /**
     * Unlike getLongListingCommand, this returns a finished String and takes no name filter.
     */
    public String getShortListingCommand() {

    	StringBuffer obCommand;
    	
    	obCommand = new StringBuffer(obCLIPath);
    	obCommand.append(" ");
    	obCommand.append("--gui");
    	obCommand.append(" ");
    	obCommand.append("--user");
    	obCommand.append(" ");
    	obCommand.append(escapeShellArg(this.obUsername));
    	obCommand.append(" ");
    	obCommand.append("ls");
    	obCommand.append("mf");
    	obCommand.append(" ");
    	obCommand.append("--short");
    	return obCommand.toString();
    	

    }

    /**
     * Sets the selection state of the given mediafamily item.
     * 
     */
    public void setMediafamilyItemSelection(MediafamilyItem item,
	    boolean selected) {

	// The cache is filled on first use and reused on later calls without reading the listing
	// again.
	if (m_mediafamilies == null)
	    initializeMediafamilies();
	for (int i = 0; i < m_mediafamilies.length; i++) {
	    // Every cached item equal to the argument is updated, not just the first one found.
	    if (m_mediafamilies[i].equals(item))
		m_mediafamilies[i].setSelected(selected);
	}
    }

    /**
     * Splits the mediafamilies into selected and available lists and
     * returns the available ones.
     * 
     */
    public ArrayList getSelectedMediafamilies() {

	if (m_mediafamilies == null)
	    initializeMediafamilies();
	try {
	    // The same two list objects are cleared and refilled on each call. A list returned earlier
	    // therefore changes when this method runs again.
	    if (m_selMediafamilies == null) {

		m_availMediafamilies = new ArrayList();
		m_selMediafamilies = new ArrayList();
	    } else {

		m_availMediafamilies.clear();
		m_selMediafamilies.clear();
	    }

	    for (int i = 0; i < m_mediafamilies.length; i++) {

		if (m_mediafamilies[i].getSelected()) {

		    m_selMediafamilies.add(m_mediafamilies[i]);
		}

		else {

		    m_availMediafamilies.add(m_mediafamilies[i]);
		}

	    }
	} catch (Exception e) {

	    // After an exception, whatever items were already sorted into the available list are still
	    // returned.
	    m_logger.error("Exception: ObObject.getSelectedMediafamilies(): " + e);
	}
	return m_availMediafamilies;
    }

    /**
     * Values for the mfType argument of getObMFNames.
     */
    public static final int F_TIME_MANAGED=0;

    public static final int F_CONTENT_MANAGED=1;

    public static final int F_ALL=2;

    private HALogger m_logger = null;

    private ArrayList obAdmin = null;

    /**
     * Null until initializeMediafamilies fills it; afterward it holds one item per header line in
     * the order they were listed.
     */
    private MediafamilyItem m_mediafamilies[] = null;

    private ArrayList m_selMediafamilies = null;

    private ArrayList m_availMediafamilies = null;
}
