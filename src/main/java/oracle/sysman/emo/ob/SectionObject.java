/*
 * Lists the backup sections of one volume. setVolume stores the volume id and clears the cache.
 * getSelectedSections then loads the sections on demand by running "lssec --long --vid <volume>"
 * and parsing its "name: value" lines into SectionsItem objects. The parsed array is cached, and
 * every call returns a new ArrayList built from it.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

/** This class lists the backup sections contained in a volume.
 */
public class SectionObject  extends ObObject {

	private HALogger m_logger=null;
	/** 
	 * Constructor.
	 */
	public SectionObject(Connection repConn, ResourceBundle obBundle, String target,
				EMCredentialReference ec, EMCredentialReference osb_ec,
				String abPath, HALogger logger) {
		super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
		m_logger = logger;
	}
	
	
  /**
   * Cache of parsed sections. Null means not yet loaded; setVolume resets it to null.
   */
  private SectionsItem[] m_sections = null;
  

  /** An ArrayList of the sections of the selected volume.
   */
  private ArrayList m_availSections = null;

  /**
   * The volume id passed to --vid. It must be set with setVolume before sections are read.
   */
  private String m_volume = null;
  
  /**
   * Use CLI 'lssec --long --vid' to get the sections of the volume.
   */
  private void initializeSections() {
  	Vector ahVector = new Vector();

  	SectionsItem item = null;

		ArrayList commandOutput = getObSections();
		String errorCode = (String) commandOutput.get(0);
		// On a code other than "0", m_sections stays null. getSelectedSections then hits a
		// NullPointerException on m_sections.length, which its catch block logs, and it returns an
		// empty list.
		if ( !(errorCode.equals("0")) ) {
			handleRemoteOpError(commandOutput);
			return;
		} else {
			commandOutput = handleOBError(commandOutput);
		}
		boolean f_in = false;
		for (int i=0; i<commandOutput.size(); i++) {
			String sTmp = (String)commandOutput.get(i);
			if (sTmp != null && sTmp.length() > 1 && sTmp.indexOf(":") != -1) {
				String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
				String sValue = sTmp.substring(sTmp.indexOf(":")+1).trim();
				if (sName != null && sValue != null) {
					// Each record starts with its "Containing volume" line, and the field lines
					// after it fill that record.
					if (sName.equals("File") ) {
						item.setFile(sValue);
					} else if (sName.equals("Section") ) {
							item.setSection(sValue);
					} else if (sName.equals("Backup level") ) {
						item.setBackupLevel(sValue);
					} else if (sName.equals("Client") ) {
						item.setClient(sValue);
					} else if (sName.equals("Created") ) {
						item.setCreated(sValue);
					} else if (sName.equals("Attributes") ) {
						item.setAtt(sValue);
					} else if (sName.equals("Encryption") ) {
						item.setEncryption(sValue);
					} else if (sName.equals("Containing volume") ) {
						// A new volume line stores the previous record and starts a new one. The
						// attributes default to "" and the volume id is taken from the value.
						if (f_in)
						  ahVector.add(item);
            else
              f_in = true;
						item = new SectionsItem();
						item.setAtt("");
						item.setVid(sValue); 
		      }
				}
			}
		}
		// Stores the last record, if any record was started.
		if (f_in)
		  ahVector.add(item);
		// Output with no records gives a zero-length array. That array is non-null, so it stays
		// cached until setVolume is called.
		m_sections = new SectionsItem[ahVector.size()];
		ahVector.copyInto(m_sections);
  }
  
  protected ArrayList getObSections() {
  	StringBuffer obCommand = new StringBuffer (obCLIPath );
  	obCommand.append(" " );
  	obCommand.append("--gui" );
  	obCommand.append(" " );
  	obCommand.append("--user" );
  	obCommand.append(" " );
  	obCommand.append(escapeShellArg(obUsername));
  	obCommand.append(" " );
  	obCommand.append("ls") ;
  	obCommand.append("sec");
  	obCommand.append(" " );
  	obCommand.append("--long" );
  	obCommand.append(" " );
  	obCommand.append("--vid" );
  	obCommand.append(" " );
  	obCommand.append(escapeShellArg(m_volume));
 
  	return runObCommand(obCommand.toString());
  }


	/** 
	 * Get an ArrayList of the sections of the selected volume.
	 * 
	 * @return ArrayList - ArrayList of SectionsItem
	 */ 
	public ArrayList getSelectedSections() {

    // Results are cached after the first successful load. A later setVolume clears them so they are reloaded.
    if ( m_sections == null )
			initializeSections();
		m_availSections = new ArrayList();
    try {
      for (int i=0;i< m_sections.length;i++) {
        m_availSections.add(m_sections[i]);
      }
		} catch (Exception e) {
			m_logger.error("Exception: ObSections.getSelectedSections(): " + e);
		}
		return m_availSections;
	}
	
	public void setVolume(String v){
	  m_volume = v;
	  m_sections = null;
	}

  
}
