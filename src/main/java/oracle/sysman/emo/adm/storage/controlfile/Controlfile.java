/*
 * Model for a database control file, held as a current and an original ControlfileAttributes.
 * getInitializer supplies DBControlfileInitializer for type 0, and getSQLGenerator caches the
 * ControlfileSQLGenerator instance on first use. The accessors expose the attribute fields, with
 * the image and record-section vectors returned as arrays. getSubTabBarLinks and the selected
 * index drive a two-tab view. backupToTrace runs a trace backup on the object's connection and
 * reports where the trace goes.
 */
package oracle.sysman.emo.adm.storage.controlfile;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.stor.ControlfileMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.storage.StorageObject;

public class Controlfile extends StorageObject {

	public Controlfile () {
		super();
		setCurrentAttributes( new ControlfileAttributes() );
		setOriginalAttributes( new ControlfileAttributes() );
	}
	
	/**
	 * Delegates to the superclass; the resource bundles in this class are looked up with this
	 * locale.
	 */
	public Locale getLocale() {
		return super.getLocale();
	}
	
	private ControlfileSQLGenerator m_ControlfileSQLGenerator = null;
	
	public EMObjectSQLGenerator getSQLGenerator() { 
		// The first call fetches the instance; later calls return the cached field.
		if (m_ControlfileSQLGenerator == null)
			m_ControlfileSQLGenerator = ControlfileSQLGenerator.getInstance();
		return m_ControlfileSQLGenerator; 
	}	
	
	public EMObjectInitializer getInitializer() {
		int iniType = getInitializationType();
		// Any initialization type other than 0 yields no initializer.
		if (iniType != 0)
			return null;
		return DBControlfileInitializer.getInstance();
	}

	public void initializeAll() throws AdminObjectException {
		// Unlike Archivelog, this initializes even while the object is being created.
		initialize();
	}
	
	/** Getters and setters start here **/
	public ControlfileImage[] getControlfileImages() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		// The array is sized from the vector at call time, so an empty list gives an empty array.
		// Its elements are the same ControlfileImage objects, so changing one changes the current
		// attributes.
		ControlfileImage[] images = new ControlfileImage[current.images.size()];
		for (int i = 0; i < images.length; i++)
			images[i] = (ControlfileImage)current.images.elementAt(i);
		return images;
	}
	
	public ControlfileRecSecTuple[] getControlfileRecSecTuples() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		// Same pattern as the images: a new array whose elements are the stored tuple objects, not
		// copies.
		ControlfileRecSecTuple[] tuples =
			new ControlfileRecSecTuple[current.recsecTuples.size()];
		for (int i = 0; i < tuples.length; i++)
			tuples[i] = (ControlfileRecSecTuple)current.recsecTuples.elementAt(i);
		return tuples;
	}
		
	public String getDBID() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		return current.DBID;
	}
	public String getType() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		return current.type;
	}
	public String getDateCreated() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		return current.date_created;
	}
	public String getSeqNum() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		return current.seq_num;
	}
	public String getChangeNum() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		return current.change_num;
	}
	public String getLastBackupTime() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		return current.last_backup_time;
	}
	/**
	 * The limits are shorts, so values must fit in -32768 to 32767.
	 */
	public short getMaxDatafiles() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		return current.maxDatafiles;
	}
	public void setMaxDatafiles(short maxDatafiles) {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		current.maxDatafiles = maxDatafiles;
	}
	public short getMaxLogfiles() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		return current.maxLogfiles;
	}
	public void setMaxLogfiles(short maxLogfiles) {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		current.maxLogfiles = maxLogfiles;
	}
	public short getMaxLogMembers() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		return current.maxLogMembers;
	}
	public void setMaxLogMembers(short maxLogMembers) {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		current.maxLogMembers = maxLogMembers;
	}
	public short getMaxLogHistory() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		return current.maxLogHistory;
	}
	public void setMaxLogHistory(short maxLogHistory) {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		current.maxLogHistory = maxLogHistory;
	}
	public short getMaxInstances() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		return current.maxInstances;
	}
	public void setMaxInstances(short maxInstances) {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		current.maxInstances = maxInstances;
	}
	public boolean getAutoBackUpCtrlFiles() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		return current.bAutoBackUpCtrlFiles;
	}
	public void setAutoBackUpCtrlFiles(boolean bAutoBackUpCtrlFiles) {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		current.bAutoBackUpCtrlFiles = bAutoBackUpCtrlFiles;
	}
	/**
	 * Reads and writes the bVer9OrHigher flag.
	 */
	public boolean getCompatibleVersion() {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		return current.bVer9OrHigher;
	}
	public void setCompatibleVersion(boolean bVer9OrHigher) {
		ControlfileAttributes current = (ControlfileAttributes)getCurrentAttributes();
		current.bVer9OrHigher = bVer9OrHigher;
	}
	
	/** Extra things **/
	public Link[] getSubTabBarLinks() {
		// The bundle is looked up on each call with the current locale. The two links point to the
		// general and record-section pages of the same controlfile URL.
		ResourceBundle rb = ResourceBundle.getBundle(ControlfileMsg.class.getName(), getLocale());
		Link[] links = null;
		links = new Link[2];
		links[0] = createLink(rb.getString("GENERAL"),
			resolveURLPrefix("/database/storage/controlfile?event=goto&value=general"),
			"d");
		links[1] = createLink(rb.getString("RECORD_SECTION"),
			resolveURLPrefix("/database/storage/controlfile?event=goto&value=recsection"),
			"e");
		return links;
	}
	
	private Link createLink(String text, String destination, String name) {
		Link link = new Link();
		link.setText(text);
		link.setDestination(destination);
		link.setName(name);
		return link;
	}

	/**
	 * Kept on this object rather than in the attributes, so it is not part of the current or
	 * original attribute state. It starts at 0.
	 */
	private int m_subTabBarSelectedIndex = 0;
	public int getSubTabBarSelectedIndex() {
		return m_subTabBarSelectedIndex;
	}
	public void setSubTabBarSelectedIndex(int selectedIndex) {
		m_subTabBarSelectedIndex = selectedIndex;
	}
	
	/**
	 * Runs two statements in order: the backup command, then a query for the user_dump_dest
	 * parameter. The first row's value is returned, or null if the parameter has no row. Any
	 * SQLException becomes an AdminObjectException whose message is the localized FAILED_BACKUP
	 * text followed by the driver message.
	 */
	public String backupToTrace() throws AdminObjectException {
		EMConnection con = getEMConnection();
		PreparedStatement stmt = null;
		ResultSet result = null;
		String theSQL = "ALTER DATABASE BACKUP CONTROLFILE TO TRACE";
		String locSQL = "SELECT VALUE FROM V$PARAMETER WHERE NAME = 'user_dump_dest'";
		String alertMessage = "";
		try {
			// Issue the command
			stmt = con.prepareStatement(theSQL);			
			stmt.execute();

			// Get the user dump destination where the trace is written
			stmt.close();
			stmt = con.prepareStatement(locSQL);
			result = stmt.executeQuery();
			if (result.next())
				return result.getString(1);
			else
				return null;
		}
		catch (SQLException e) {
			ResourceBundle rb = ResourceBundle.getBundle(ControlfileMsg.class.getName(), getLocale());
			throw new AdminObjectException(rb.getString("FAILED_BACKUP") + e.getMessage());
		}
		finally {
			// An exception thrown from this block replaces the value or exception coming out of
			// the try block.
			try {
				if (stmt != null) stmt.close();
				JDBCUtil.close(result);
			}
			catch (SQLException e1) {
				ResourceBundle rb = ResourceBundle.getBundle(ControlfileMsg.class.getName(), getLocale());
				throw new AdminObjectException(rb.getString("FAILED_BACKUP") + e1.getMessage());
			}
		}
		
	}
}
