/*
 * Models one datafile that is being created or edited, with its state kept in a DatafileAttributes
 * object. The current copy holds the edits, and the original copy is filled by
 * copyCurrentIntoOriginal and used to roll back rejected sizes. The full file name is stored as a
 * single string: path plus file name. getFilepath, getFilename and setFilepath split that string
 * on its separator and rebuild it. Sizes are stored with a unit code from 2 to 5, and getMBytes
 * turns them into megabytes for display and validation. initCreating reads the SYSTEM datafile
 * directory, the disk groups and the OMF destination. changeOMFFields, resetFileSystemAttributes
 * and resetOsmAttributes use the values saved in these fields to restore path, disk group and
 * template when the user switches modes. initializeUnits must run before any label, unit or
 * validation method, because those read the resource bundle it loads.
 */
package oracle.sysman.emo.adm.storage.datafile;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.DatafileMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.SelectTablespaceObject;
import oracle.sysman.emo.adm.SelectTablespaceUIDataSource;
import oracle.sysman.emo.adm.storage.StorageObject;
import oracle.sysman.emo.adm.storage.tablespace.TSDatafilesSQLGenerator;

/**
 * Admin Object representing a physical Datafile
 */

@SuppressWarnings({"serial","unchecked","rawtypes"})
public class Datafile extends StorageObject
{
        // Variables
        private static Logger s_log = Logger.getLogger(Datafile.class, null);
        // Created on first use by getSQLGenerator; null until then.
        private DatafileSQLGenerator m_datafileSQLGenerator = null;

        // Member variables to support lookups
        private ResourceBundle m_rbDatafile;
        // Localized unit labels in K, M, G, T order (codes 2 to 5). The array stays null until
        // initializeUnits runs, and getUnitsOptions iterates it.
        private String[] m_units;

        // Tablespace names cached by getTablespaces. Null means either not loaded yet or the last
        // load failed.
        private Vector m_tbsVector = null;

        private boolean m_tbs2Datafile = false; // the direction of datafile
        // add datafile to a tbs or
        // create a new tbs with a
        // new datafile
        private boolean m_tbsCreating = false; // whether to create a tablespace
        // in one page
        private String m_saveDefaultPath = ""; // cached location of the
        // SYSTEM datafile, used as
        // the default path
        private String m_saveOMFDG = "";
        // Number of the OMF disk group. diskGroupExists records it, and changeOMFFields restores
        // it when OMF is switched back on.
        private String m_saveOMFDGNum = "";
        // Template part of a "+group(template)" OMF destination; empty when the destination has no
        // template.
        private String m_saveOMFTemplate = "";
        // First-switch flags for resetOsmAttributes and resetFileSystemAttributes. Once a flag is
        // cleared, later switches restore saved names instead of reapplying OMF settings.
        private boolean m_bFirstFSSwitch = true;
        private boolean m_bFirstASMSwitch = true;

        // Dictionary keys for the unit choice entries built by getUnitsOptions; each entry uses
        // the same label under both keys.
        public static final String TEXT_KEY = "textKey";
        public static final String VALUE_KEY = "valueKey";

        private boolean m_fromTablespace = false;
        private boolean m_addDatafileFromTablespaceSearch = false;
        private boolean m_dfCreating = false;

        // Conversion factor between K, M, G and T bytes. It is also the threshold below which a KB
        // value is shown in KB rather than MB.
        private static final short oneK = 1024;

        // Current and original attributes are separate objects, so edits to the current copy never
        // touch the original until copyCurrentIntoOriginal is called.
        public Datafile()
        {
                setCurrentAttributes(new DatafileAttributes());
                setOriginalAttributes(new DatafileAttributes());
        }

        /*
         * Loads the localized size unit labels; 10.0 and later databases
         * also offer G and T bytes.
         */
        public void initializeUnits()
        {
                // Every label getter, unit setter and validate read this bundle, so they fail if
                // called before this method.
                m_rbDatafile = ResourceBundle.getBundle(DatafileMsg.class.getName(), getLocale());

                // The version check goes through getEMConnection, so a connection must already be
                // set.
                if (isVersion10iOrHigher())
                {
                        m_units = new String[4];
                        m_units[0] = m_rbDatafile.getString("TXT_K_BYTES");
                        m_units[1] = m_rbDatafile.getString("TXT_TM_BYTES");
                        m_units[2] = m_rbDatafile.getString("TXT_G_BYTES");
                        m_units[3] = m_rbDatafile.getString("TXT_T_BYTES");
                }
                else
                {
                        m_units = new String[2];
                        m_units[0] = m_rbDatafile.getString("TXT_K_BYTES");
                        m_units[1] = m_rbDatafile.getString("TXT_TM_BYTES");
                }
        }

        @Override
        public void initializeAll() throws AdminObjectException
        {
                // Delegates to the inherited initialize.
                initialize();
        }

        @Override
        public void initCreating()
        {
                // The order matters. The SYSTEM datafile directory is set first as the default
                // path. Disk groups and templates are set next. OMF settings come last so they can
                // override the default path and filename.
                EMConnection conn = getEMConnection();
                // connect and cache the System tablespace location
                setDefaultFilePath(conn);
                // Runs before setOMFInfo because setOMFInfo checks disk group names against
                // current.m_diskGroups.
                initDiskGroupsTemplatesCreating(conn);
                // override defaults if OMF is on.
                if (isOMF())
                    setOMFInfo(conn);
        }

        // Applies the OMF destination only when its form matches the storage type: a plain
        // directory for FILESYSTEM, or a "+" value for OSM. With any other combination nothing
        // changes. For the file system case, path becomes the OMF directory and the filename
        // becomes the localized default option label.
        private void setOMFInfo(EMConnection conn)
        {
                String omfDir = getOMFDir();

                // getOMFDir is dereferenced directly, so it must return a non-null string whenever
                // OMF is on.
                if ( !(omfDir.startsWith("+") ) && getStorageType().equals("FILESYSTEM") )
                { // file system
                        setFilepath(omfDir);
                        setFilename(ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("DEFAULT_OPT"));
                        setUseOMF(true);
                }
                else if(omfDir.startsWith("+") && getStorageType().equals("OSM"))
                { // ASM: +diskgroup or +diskgroup(template)
                        // Example "+DATA(TPL)": idx1 is 5 and idx2 is 9, so the disk group is
                        // "DATA" and the template is "TPL". Without a "(" before a ")", the else
                        // branch treats the whole text after "+" as the disk group name.
                        int idx1 = omfDir.indexOf("(");
                        int idx2 = omfDir.indexOf(")");
                        // idx1 must be after position 0 and before the ")" for the text to be read
                        // as a group with a template. For "+DATA)(", idx1 is 6 and idx2 is 5, so
                        // the check fails and the whole value is looked up as a group name.
                        if (idx1 < idx2 && idx1 > 0 && idx2 > 0)
                        {
                                // diskGroupExists also writes m_diskGroup, m_diskGroupNumber and
                                // m_saveOMFDGNum when it finds the group.
                                if (diskGroupExists(omfDir.substring(1, idx1)))
                                {
                                        setDiskGroup(omfDir.substring(1, idx1));
                                        // Runs again now that the disk group is known, passing
                                        // current.m_diskGroup so the templates fit that group.
                                        initDiskGroupsTemplatesCreating(conn);
                                        // Keeps the "+" prefix ("+DATA"), unlike the disk group
                                        // name stored above ("DATA").
                                        m_saveOMFDG = omfDir.substring(0, idx1);
                                        m_saveOMFTemplate = omfDir.substring(idx1+1, idx2);

                                        // setFilepath appends the missing "/" delimiter, so
                                        // "+DATA" becomes "+DATA/".
                                        setFilepath(m_saveOMFDG);
                                        setTemplate(m_saveOMFTemplate);
                                        setUseOMF(true);
                                }
                                else
                                    // init params contains diskgroup name
                                    // that doesn't exist.
                                    setOMFValid(false);
                        }
                        else
                        {
                                if (diskGroupExists(omfDir.substring(1)))
                                {
                                        setDiskGroup(omfDir.substring(1));
                                        initDiskGroupsTemplatesCreating(conn);
                                        m_saveOMFDG = omfDir;
                                        setFilepath(m_saveOMFDG);
                                        setUseOMF(true);
                                }
                                else
                                    // init params contains diskgroup name
                                    // that doesn't exist.
                                    setOMFValid(false);
                        }
                }
        }

        /*
         * Presets the file path with the directory of the SYSTEM datafile
         */
        private void setDefaultFilePath(EMConnection conn)
        {
                // Queries only while m_saveDefaultPath is empty. If the query yields no directory,
                // the cache stays empty and the next call queries again.
                String defaultPath = "";
                String dataFile = "";
                PreparedStatement stmt = null;
                ResultSet result = null;

                if ("".equals(m_saveDefaultPath))
                {
                        try
                        {
                                // LIKE without wildcards matches exactly SYSTEM. Only the first
                                // returned row is used.
                                stmt = conn.prepareStatement("SELECT file_name FROM dba_data_files WHERE tablespace_name like 'SYSTEM'");
                                result = stmt.executeQuery();
                                if (result.next())
                                {
                                        dataFile = result.getString(1);
                                }

                                // A leading "/" selects Unix style and anything else selects
                                // backslash. The next line switches ASM names starting with "+" to
                                // "/". Example: "/u01/oradata/system01.dbf" gives "/u01/oradata/",
                                // and "C:\oradata\system01.dbf" gives "C:\oradata\".
                                String fileSeparator = (dataFile.length() > 0 && dataFile.charAt(0) == '/') ? "/" : "\\";
                                fileSeparator = (dataFile != null && dataFile.startsWith("+")) ? "/" : fileSeparator;

                                // No separator found, for example when no row came back and
                                // dataFile is empty, leaves defaultPath as "".
                                int index = dataFile.lastIndexOf(fileSeparator);
                                if (index >= 0)
                                {
                                        defaultPath = dataFile.substring(0, index + 1);
                                }
                        }
                        catch (SQLException e)
                        {
                                // On a query failure the path falls back to "", and the finally
                                // block stores it.
                                s_log.warning("setDefaultFilePath: Exception getting default file path", e);
                                defaultPath = "";
                        }
                        finally
                        {
                                // Runs in every case, including failure. setFilepath("") removes
                                // the directory part and leaves only the file name in
                                // current.name.
                                setFilepath(defaultPath);
                                m_saveDefaultPath = defaultPath;
                                JDBCUtil.close(stmt,result);
                        }
                }
        }

        /**
         * initialize the ASMTargetName
         *
         * @param con         -  connection from target
         * @param targetName  -  target name
         * @param targetType  -  target type
         */
        public void initAsmTargetName(Connection con, String targetName, String targetType)
        {
                // The cast assumes getInitializer returns the DB initializer, which it does only
                // for initialization type 0. The initializer writes the target name into the
                // current attributes.
                DatafileAttributes attr = (DatafileAttributes) getCurrentAttributes();
                ((DBDatafileInitializer) getInitializer()).initializeAsmTargetName(con, targetName, targetType, attr);

        }

        /**
         * Validate the diskgroup name
         *
         * @param conn - oracle sysman emsdk em connection
         * @param df   - datafile name
         */
        public void fixDiskGroupNameForOsm(EMConnection conn, String df)
        {
                // Does nothing without a connection. Otherwise it lets the initializer fix the
                // disk group name, then settles the storage type and, for OSM, fills in empty
                // alias fields.
                if (conn != null)
                {
                        DBDatafileInitializer dbfInitializer = (DBDatafileInitializer) getInitializer();
                        DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();

                        dbfInitializer.fixDiskGroupName(current, conn, df);
                        // m_storageType here is whatever fixDiskGroupName left in the current
                        // attributes.
                        if (current.m_storageType.equals("OSM"))
                        {
                            // An empty alias name defaults to the file part of the current name.
                            if (getAliasName() == null || getAliasName().equals(""))   {
                                setAliasName(getFilename());
                            }

                            if (getAliasPath() == null || getAliasPath().equals(""))   {

                                // The alias path is everything after the first "/". Example: path
                                // "+DATA/db/files/" gives "db/files/". Path "+DATA/" gives ""
                                // because the slash is the last character.
                                String path = getFilepath();

                                if ( path != null ) {
                                    // The alias path derived here becomes the stored alias path.
                                    int idx = path.indexOf("/");
                                    String aliasPath = "";
                                    if (idx > 0 && idx < path.length()-1)  {
                                        aliasPath = path.substring(idx+1);
                                    }
                                    setAliasPath(aliasPath);
                                }
                            }

                            // Goes through the overridden setter so the superclass copy and the
                            // attributes copy agree.
                            setStorageType("OSM");
                        }
                        else
                        {
                            // without a name, prefer OSM when it is feasible
                            if (( getName() == null || (getName() != null && getName().trim().equals("")) ) && isOsmFeasible())
                            {
                                // Chosen only when the name is null or blank and isOsmFeasible
                                // reports true; any named non-OSM file stays on the file system.
                                setStorageType("OSM");
                            }
                            else
                            {
                                setStorageType("FILESYSTEM");
                            }
                        }
                }
        }

        /**
         * Initialize diskgroups and templates
         *
         * @param conn - oracle sysman emsdk em connection
         */
        private void initDiskGroupsTemplatesCreating(EMConnection conn)
        {
                // A null connection leaves disk groups, templates and storage type unchanged.
                if (conn != null)
                {
                        DBDatafileInitializer dbfInitializer = (DBDatafileInitializer) getInitializer();
                        DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                        dbfInitializer.fixDiskGroupsTemplates(current, conn, current.m_diskGroup);
                        // Copies the storage type the initializer left in the attributes back
                        // through setStorageType, which keeps the superclass value in step.
                        setStorageType(current.m_storageType);
                }
        }

        // Prepares a new datafile modelled on an existing one. The path is copied first so the
        // disk group fix sees it. An OSM original makes this an OSM file with no name. Otherwise
        // it becomes a file system file, and OMF is used only when the original file is an OMF
        // file and the OMF destination is a directory.
        public void createLikeInit(Datafile origObject)
        {
                // take over the path of the original object
                setFilepath(origObject.getFilepath());

                EMConnection conn = getEMConnection();
                // An empty string is passed as the datafile name to the disk group fix.
                fixDiskGroupNameForOsm(conn, "");
                // The original counts as OSM when its name starts with "+".
                DatafileAttributes origAttr = (DatafileAttributes) origObject.getCurrentAttributes();
                if (origAttr != null && origAttr.name != null && origAttr.name.startsWith("+"))
                {
                        // The other object is an OSM object
                        setStorageType("OSM");
                        // A null name makes getFilepath and getFilename return "".
                        setName(null);
                }
                else
                {
                        DBDatafileInitializer dbfInitializer = (DBDatafileInitializer) getInitializer();
                        // A null disk group is passed because the file system case has no group.
                        dbfInitializer.fixDiskGroupsTemplates((DatafileAttributes) getCurrentAttributes(), conn, null);
                        setStorageType("FILESYSTEM");

                        // an OMF original file is recreated as an OMF file
                        if (this.isOMF() && TSDatafilesSQLGenerator.isOMFFile(origObject.getFilename()))
                        {
                                String omfDir = getOMFDir();
                                if ( !(omfDir.startsWith("+")) )
                                {
                                    // The original's path is remembered so changeOMFFields can
                                    // restore it when OMF is switched off.
                                    m_saveDefaultPath = getFilepath();
                                    setFilepath(omfDir);
                                    setFilename(ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("DEFAULT_OPT"));
                                    // Reuse is cleared because an OMF file gets a new
                                    // system-chosen name.
                                    setDatafileReuse(false);
                                    setUseOMF(true);
                                }
                        }
                }
        }

        // Both parts must hold: the user flag, and an OMF destination that fits the current
        // storage type.
        public boolean isUseOMF()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                return current.m_isOMF && isOMFValid();
        }

        // Valid only if the OMF flag from the attributes and isOMF are both set, and the
        // destination form matches the storage type.
        public boolean isOMFValid()
        {
                // the OMF destination has to match the current storage type
                if (getOMFValid() && isOMF())
                {
                    String omfDir = getOMFDir();
                    // Since && binds before ||, this reads as (directory and FILESYSTEM) or ("+"
                    // value and OSM). Example: "+DATA" with FILESYSTEM gives false.
                    if ((!(omfDir.startsWith("+"))) && getStorageType().equals("FILESYSTEM") || (omfDir.startsWith("+")) && getStorageType().equals("OSM"))
                        return true;
                    else
                        return false;
                }
                else
                    return false;
        }

        public void setUseOMF(boolean bVal)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // This sets only the flag; isUseOMF still also requires isOMFValid.
                current.m_isOMF = bVal;
        }

        public String getUseOMFYesNo()
        {
                // The returned word follows isUseOMF(): "yes" when OMF is in use.
                return isUseOMF() ? "yes" : "no";
        }

        // Toggles OMF. Switching off restores the non-OMF path for file system files. Switching on
        // reapplies the saved OMF disk group and template (OSM) or the OMF directory and default
        // name (file system). Reuse is turned off whenever OMF is turned on.
        public void changeOMFFields()
        {
                if (isUseOMF())
                {
                        if (getStorageType().equals("FILESYSTEM"))
                        {
                                // An empty filename leaves the name as the path alone.
                                setFilename("");
                                if ("".equals(m_saveDefaultPath))
                                   setDefaultFilePath(getEMConnection());
                                // A cached ASM path cannot serve as a file system directory, so
                                // the path is cleared instead.
                                if ( !((m_saveDefaultPath).startsWith("+")) )
                                    setFilepath(m_saveDefaultPath);
                                else
                                    setFilepath("");
                        }
                        // For OSM, only the flag is cleared; the path and disk group stay as they
                        // were.
                        setUseOMF(false);
                }
                else
                {
                        // make sure default path is interpreted
                        if ("".equals(m_saveDefaultPath))
                                m_saveDefaultPath = getFilepath();
                        if(getStorageType().equals("OSM"))
                        {
                                // m_saveOMFDG is still empty if OMF values were never loaded. It
                                // can remain empty afterwards if the configured disk group does
                                // not exist.
                                if ("".equals(m_saveOMFDG))
                                        setOMFInfo(getEMConnection());

                                setFilepath(m_saveOMFDG);
                                // setDiskGroupNumber also resolves the disk group name from the
                                // disk group list.
                                setDiskGroupNumber(m_saveOMFDGNum);
                                // repopulateTemplates resets m_template to "", so the saved
                                // template must be set after it.
                                repopulateTemplates();
                                setTemplate(m_saveOMFTemplate);
                        }
                        else
                        {
                                setFilename(ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("DEFAULT_OPT"));
                                // file system: the OMF directory becomes the path
                                setFilepath(getOMFDir());
                        }
                        // Reuse is cleared because OMF chooses the file name.
                        setDatafileReuse(false);
                        setUseOMF(true);
                }
        }

        @Override
        public EMObjectSQLGenerator getSQLGenerator()
        {
                // Fetched once and then reused from the field.
                if (m_datafileSQLGenerator == null)
                        m_datafileSQLGenerator = DatafileSQLGenerator.getInstance();
                return m_datafileSQLGenerator;
        }

        @Override
        public EMObjectInitializer getInitializer()
        {
                // Only initialization type 0 yields the DB initializer; every other type returns
                // null. Callers in this class cast the result without a null check.
                int initType = getInitializationType();
                if (initType == 0)
                        return DBDatafileInitializer.getInstance();
                else
                        return null;
        }

        public String getDatafileName()
        {
                // Alias for the inherited name, which holds path plus file name.
                return getName();
        }

        public void setDatafileName(String name)
        {
                setName(name);
        }

        public String getTablespace()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                return current.m_tablespace;
        }

        /**
         * Returns the list of tablespace names, queried once and cached.
         *
         * @return
         */
        public Vector getTablespaces()
        {
                // A single query lists each tablespace name once, in name order.
                String tbsSQL = "SELECT distinct(tablespace_name)" + " FROM dba_tablespaces" + " ORDER BY 1";

                PreparedStatement stmt = null;
                ResultSet result = null;

                // Loaded once. If the query fails, nothing is cached and the query is tried again
                // on the next call.
                if (m_tbsVector == null)
                {
                        // The vector is created before the query so rows already read can still be
                        // returned if the query fails midway.
                        m_tbsVector = new Vector();

                        try
                        {
                                stmt = getEMConnection().prepareStatement(tbsSQL);
                                result = stmt.executeQuery();

                                while (result.next())
                                {
                                        m_tbsVector.addElement(result.getString(1));
                                }

                        }
                        catch (Exception e)
                        {
                                s_log.warning("getTablespaces: Exception getting tablespaces", e);
                                // Returns the partial list but clears the cache, so the next call
                                // runs the query again.
                                Vector tbs = m_tbsVector;
                                m_tbsVector = null;
                                return tbs;
                        }
                        finally
                        {
                                JDBCUtil.close(stmt, result);
                        }
                }
                return m_tbsVector;
        }

        public void setTablespace(String tablespace)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // Expects a non-null argument. When the first character is a double quote, the
                // first and last characters are dropped: "\"USERS\"" is stored as USERS.
                if (tablespace.indexOf("\"") == 0)
                {
                        current.m_tablespace = tablespace.substring(1, tablespace.length() - 1);
                }
                else
                {
                        current.m_tablespace = tablespace;
                }
        }



        /**
         * Set the storage type (FILESYSTEM or OSM)
         *
         * @param storageType
         */
        @Override
        public void setStorageType(String storageType)
        {
            // Keeps the superclass storage type and the attributes copy equal; several methods
            // read one or the other.
            super.setStorageType(storageType);

            DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
            current.m_storageType = storageType;
        }

        // Field labels including the size unit
        public String getFileSizeWithUnitLabel()
        {
                // These labels always insert the MB unit label as argument 0 of the bundle
                // pattern, whatever unit the value uses.
                Object[] args = {getMByteUnit()};
                MessageFormat fmt = new MessageFormat(m_rbDatafile.getString("FILE_SIZE_WITH_UNITS"), getLocale());
                return fmt.format(args);
        }
        public String getExtendIncrementWithUnitLabel()
        {
                Object[] args = {getMByteUnit()};
                MessageFormat fmt = new MessageFormat(m_rbDatafile.getString("EXTEND_INCREMENT_WITH_UNITS"), getLocale());
                return fmt.format(args);
        }
        public String getExtendMaxSizeWithUnitLabel()
        {
                Object[] args = {getMByteUnit()};
                MessageFormat fmt = new MessageFormat(m_rbDatafile.getString("EXTEND_MAX_SIZE_WITH_UNITS"), getLocale());
                return fmt.format(args);
        }

        // This covered the FILESYSTEM case
        public String getFilename()
        {
                // Returns the part after the last separator. The separator is "/" if the name
                // contains one, else backslash. Example: "/u01/data/users01.dbf" gives
                // "users01.dbf", and "users01.dbf" with no separator is returned whole. A null
                // name gives "".
                String fileSeparator;
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                if (current.name == null)
                    return "";
                else
                {
                    // ascertain which file separator style is being used
                    // take index of last delimeter
                    // if it is -1, return this.name otherwise substring
                    fileSeparator = (current.name.length() > 0 && current.name.indexOf("/") != -1) ? "/" : "\\";
                    int index = current.name.lastIndexOf(fileSeparator);
                    if (index >= 0)
                        return current.name.substring(index + 1);
                    else
                        return current.name;
                }
        }

        // Covers the FILESYSTEM case.
        public void setFilename(String filename)
        {
                // A null filename is ignored. Otherwise the old file part is replaced: the name
                // becomes the current path plus the new filename, or just the filename when there
                // is no path.
                if (filename == null)
                    return;
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                String path = getFilepath();
                current.name = path + filename; // set the new name
        }

        public String getFilepath()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                String datafileName = current.name;
                if (datafileName == null)
                    return "";
                String fileSeparator = (datafileName.length() > 0 && datafileName.indexOf("/") != -1) ? "/" : "\\";
                int index = datafileName.lastIndexOf(fileSeparator);
                if (index >= 0)
                    return datafileName.substring(0, index + 1);
                return "";
        }

        // Replaces the directory part and keeps the file part. Example: name "C:\old\f.dbf" with
        // path "/u01" becomes "/u01/f.dbf". A path that mixes "/" and "\" is ignored without any
        // change.
        public void setFilepath(String filepath)
        { // -----------------------------------------------------------------
          // --- do some validation
          // -----------------------------------------------------------------
          // cannot have both \ and / delimeters
          if (filepath == null)
            return;
          if ((filepath != null) && ( filepath.indexOf("/") >= 0 ) && ( filepath.indexOf("\\") >= 0 ) )  /*if contains both */
             return;
          // -----------------------------------------------------------------
          // --- Guarantee that a non-empty path ends in / or \ fileSeparator
          // -----------------------------------------------------------------
          String delim = getPathDelimiter(filepath);

          if (filepath != null && filepath.length() != 0 && ((filepath.length() - 1) != filepath.lastIndexOf(delim)))
              filepath += delim;

         // -----------------------------------------------------------------
         // --- make sure datafileName has a name and is properly computed
         // -----------------------------------------------------------------
          DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
          String datafileName = current.name;
          if (datafileName == null)
          {
                  // With no name yet, the path alone becomes the name, so getFilename then returns
                  // "".
                  current.name = filepath;
                  return;
          }

        // -----------------------------------------------------------------
        // --- extract file name (last token delimited by valid file separator)
        // -----------------------------------------------------------------
          // ascertain which file separator style is used  in the datafilename
          String datafileNameDelim = getPathDelimiter(datafileName);
          // The old name's own delimiter is used for splitting, because it may differ from the new
          // path's delimiter.
          int index = datafileName.lastIndexOf(datafileNameDelim);
          if (index >= 0)  {
            datafileName = datafileName.substring(index + 1);
          }

        // -----------------------------------------------------------------
        // --- assemble datafile name (path[new/modified] + datafileName)
        // -----------------------------------------------------------------
        current.name = filepath + datafileName;

        // Only OSM files keep a disk group. isOsmType also turns a null name into "", though the
        // name is already non-null here.
        if ( !isOsmType() )
        {
                current.m_diskGroup = null;
        }
        }

        /**
         * Whether this datafile is a temporary file
         *
         * @return
         */
        public boolean isTempDatafile()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                return current.m_bTemp;
        }

        /**
         * Gets a value indicating whether or not the tablespace is a locally
         * managed temporary tablespace. False if it is not, or if the query fails.
         *
         * @return
         */
        public boolean isLocalTemporaryTablespace()
        {
            // Reports whether the current tablespace is both TEMPORARY and locally managed. No
            // matching row or any SQL error gives false.
            PreparedStatement stmt = null;
            ResultSet result = null;
            EMConnection conn = getEMConnection();
            boolean bLocalTemp = false;

            try
            {
                // The product of the two decode calls is 1 only when both conditions hold, and
                // getBoolean reads 1 as true and 0 as false.
                stmt =
                    conn.prepareStatement("SELECT "
                                          + "decode(t.contents, 'TEMPORARY', 1, 0) * "
                                          + "decode(t.extent_management, 'LOCAL', 1, 0) "
                                          + " FROM"
                                          + " sys.dba_tablespaces t "
                                          + " WHERE t.tablespace_name = ?");
                stmt.setString(1, getTablespace());
                result = stmt.executeQuery();
                if (result.next())
                {
                    bLocalTemp = result.getBoolean(1);
                }
            }
            catch (SQLException e)
            {
                // just return the default value
            }
            finally{
                    JDBCUtil.close(stmt, result);
            }
            return bLocalTemp;
        }

        public void setTempDatafile(boolean bTemp)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                current.m_bTemp = bTemp;
        }

        /**
         * Whether the database version is 10.0 or higher
         *
         * @return
         */
        public boolean isVersion10iOrHigher()
        {
                // Delegates the version comparison to the connection, so a connection is required.
                return getEMConnection().isVersionEqualOrHigher("10.0");

        }

        /**
         * @return the localized size unit labels
         */
        public String[] getUnits()
        {
                // Returns the internal array itself, which is null before initializeUnits.
                return m_units;
        }

        /**
         * Gets the size unit choices, each item holding the unit label under
         * both the value and the text key.
         *
         * @return the list of unit options
         */
        public ListDataObjectList getUnitsOptions()
        {
                // Each label is stored as both value and text. The selected value can therefore be
                // passed straight to the unit setters, which compare against these labels.
                String[] units = getUnits();

                ListDataObjectList validUnits = new ListDataObjectList();

                for (String u : units)
                {
                        DictionaryData data1 = new DictionaryData();
                        data1.put(VALUE_KEY, u);
                        data1.put(TEXT_KEY, u);
                        validUnits.addItem(data1);
                }
                return validUnits;
        }

        public boolean isDatafileOnline()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                return current.m_bOnline;
        }

        public void setDatafileOnline(boolean online)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                current.m_bOnline = online;
        }

        public int getDatafileStatus()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                return current.m_status;
        }

        public void setDatafileStatus(int status)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                current.m_status = status;
                // Status 0 means online; any other status value marks the file offline.
                if (status == 0)
                {
                        setDatafileOnline(true);
                }
                else
                {
                        setDatafileOnline(false);
                }
        }

        // unit: 2 = KB, 3 = MB, 4 = GB, 5 = TB
        public static double getMBytes(double value, short unit)
        {
                // Converts a value in the given unit code to megabytes. Examples: 2048 with code 2
                // (KB) gives 2.0, 3 with code 4 (GB) gives 3072, and 1 with code 5 gives 1048576.
                // Any other code returns the value unchanged.
                double res = value;
                switch (unit)
                {
                case 2:
                        res /= oneK;
                        break;
                case 3:
                        break;
                case 4:
                        res *= oneK;
                        break;
                case 5:
                        // The two shorts are promoted to int, so the factor is 1048576 with no
                        // short overflow.
                        res *= (oneK * oneK);
                        break;
                default:
                        break;
                }
                return res;
        }

        // Always the MB label, used by the "with units" field labels.
        private String getMByteUnit()
        {
                String unitMsgID = "TXT_TM_BYTES";
                return m_rbDatafile.getString(unitMsgID);
        }

        public String getDatafileSize()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // KB values under 1024 are shown as they are, in KB. Anything else is shown as
                // whole megabytes, so 1536 KB becomes 1. getDatafileSizeUnit applies the same
                // test, so the shown number and unit always match.
                if (current.m_sizeUnit == 2 &&
                    current.m_size < oneK)
                {
                        return BeanUtils.suppressValues(current.m_size);
                }
                return BeanUtils.suppressValues((int) getMBytes(current.m_size, current.m_sizeUnit));
        }

        public String getDatafileSizeView()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // Unlike getDatafileSize, this keeps fractions: 1536 KB becomes 1.5 MB before
                // formatting.
                double mBytes = getMBytes(current.m_size, current.m_sizeUnit);

                return formatNumber(mBytes, 2, 2);
        }

        public void setDatafileSize(String size) throws AdminObjectException,
                                                        NumberFormatException
        {
                // Only the number is stored here; the unit comes separately from
                // setDatafileSizeUnit. On any rejected input the current size and unit are reset
                // from the original attributes before the exception leaves.
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                DatafileAttributes old = (DatafileAttributes) getOriginalAttributes();

                int intSize = 0;
                try
                {
                        // A parse failure is rethrown as a NumberFormatException carrying the
                        // localized message instead of the parser's own message.
                        intSize = BeanUtils.suppressValues(size);

                }
                catch (NumberFormatException e)
                {
                        String errMsg = m_rbDatafile.getString("ERROR_ENTER_VALID_NUMBER");
                        NumberFormatException newE = new NumberFormatException(errMsg);

                        if (old != null) // if not a 'Create' mode
                        {
                                current.m_size = old.m_size;
                                current.m_sizeUnit = old.m_sizeUnit;
                        }

                        throw newE;
                }
                // allow 0 only if the original status is 1
                if (intSize <= 0 && old.m_status != 1)
                {
                        // Both size and unit are restored so the field redisplays the original
                        // value.
                        current.m_size = old.m_size;
                        current.m_sizeUnit = old.m_sizeUnit;
                        throw new AdminObjectException(m_rbDatafile.getString("ERROR_ENTER_POSITIVE_INTEGER"));
                }

                current.m_size = intSize;
        }

        public float getDatafileUsed()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                return current.m_used;
        }

        // Stored as an int but read back as a float by getDatafileUsed.
        public void setDatafileUsed(int used)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                current.m_used = used;
        }

        public String getDatafileSizeUnit()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();

                String unitMsgID = "TXT_TM_BYTES";
                if (current.m_sizeUnit == 2 && current.m_size < oneK)
                {
                        unitMsgID = "TXT_K_BYTES";
                }

                return m_rbDatafile.getString(unitMsgID);
        }

        public void setDatafileSizeUnit(String sizeUnit)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // Code 2 (KB) is the fallback for the K label and for any text that matches no
                // label. The comparison is against localized labels, so the text must come from
                // the same bundle and locale.
                short unitValue = 2;
                if (sizeUnit.equals(m_rbDatafile.getString("TXT_TM_BYTES")))
                {
                        unitValue = 3;
                }
                else if (sizeUnit.equals(m_rbDatafile.getString("TXT_G_BYTES")))
                {
                    unitValue = 4;
                }
                else if (sizeUnit.equals(m_rbDatafile.getString("TXT_T_BYTES")))
                {
                    unitValue = 5;
                }
                current.m_sizeUnit = unitValue;
        }

        public boolean isDatafileReuse()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                return current.m_bReuse;
        }

        public void setDatafileReuse(boolean bReuse)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                current.m_bReuse = bReuse;
        }

        public boolean isDatafileAutoExtend()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                return current.m_bAutoExtend;
        }

        public void setDatafileAutoExtend(boolean bAutoExtend)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                current.m_bAutoExtend = bAutoExtend;
        }

        public String getDatafileIncrement()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();

                // Same display rule as getDatafileSize: KB below 1024 stays in KB, anything else
                // is whole megabytes.
                if (current.m_incrementUnit == 2 &&
                        current.m_increment < oneK)
                {
                    return BeanUtils.suppressValues(current.m_increment);
                }
                return BeanUtils.suppressValues((int) getMBytes(current.m_increment, current.m_incrementUnit));
        }

        public String getDatafileIncrementView()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // Two-decimal megabyte view of the increment, as with getDatafileSizeView.
                double mBytes = getMBytes(current.m_increment, current.m_incrementUnit);

                return formatNumber(mBytes, 2, 2);
        }

        public void setDatafileIncrement(String increment) throws NumberFormatException
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                try
                {
                        // No range check here; validate rejects a negative increment only when
                        // autoextend is on.
                        current.m_increment = BeanUtils.suppressValues(increment);
                }
                catch (NumberFormatException e)
                {
                        String errMsg = m_rbDatafile.getString("ERROR_ENTER_VALID_NUMBER");
                        NumberFormatException newE = new NumberFormatException(errMsg);
                        throw newE;
                }
        }

        public String getDatafileIncrementUnit()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();

                String unitMsgID = "TXT_TM_BYTES";
                if (current.m_incrementUnit == 2 &&
                    current.m_increment < oneK)
                {
                        unitMsgID = "TXT_K_BYTES";
                }

                return m_rbDatafile.getString(unitMsgID);
        }

        public void setDatafileIncrementUnit(String incrementUnit)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // Same label-to-code mapping as setDatafileSizeUnit; unmatched text becomes KB.
                short unitValue = 2;
                if (incrementUnit.equals(m_rbDatafile.getString("TXT_TM_BYTES")))
                {
                        unitValue = 3;
                }
                else if (incrementUnit.equals(m_rbDatafile.getString("TXT_G_BYTES")))
                {
                        unitValue = 4;
                }
                else if (incrementUnit.equals(m_rbDatafile.getString("TXT_T_BYTES")))
                {
                        unitValue = 5;
                }
                current.m_incrementUnit = unitValue;
        }

        public String getDatafileMaxSize()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();

                // Same KB-or-MB display rule. An unlimited max size is stored as -2, which is
                // below 1024 but only takes the KB branch when the unit code is 2.
                if (current.m_maxSizeUnit == 2 &&
                    current.m_maxSize < oneK)
                {
                        return BeanUtils.suppressValues(current.m_maxSize);
                }
                return BeanUtils.suppressValues((int) getMBytes(current.m_maxSize, current.m_maxSizeUnit));
        }

        public String getDatafileMaxSizeView()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                double mBytes = getMBytes(current.m_maxSize, current.m_maxSizeUnit);

                return formatNumber(mBytes, 2, 2);
        }

        public void setDatafileMaxSize(String maxSize) throws AdminObjectException,
                                                              NumberFormatException
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                try
                {
                        // When the max size is unlimited, non-positive numbers are accepted,
                        // matching the -2 stored by setMaxSizeUnlimited.
                        current.m_maxSize = BeanUtils.suppressValues(maxSize);
                        if (!(isMaxSizeUnlimited()) && current.m_maxSize <= 0)
                        {
                                // An AdminObjectException is not caught by the
                                // NumberFormatException handler below, so it reaches the caller
                                // unchanged.
                                throw new AdminObjectException(m_rbDatafile.getString("ERROR_ENTER_POSITIVE_INTEGER"));
                        }
                }
                catch (NumberFormatException e)
                {
                        String errMsg = m_rbDatafile.getString("ERROR_ENTER_VALID_NUMBER");
                        NumberFormatException newE = new NumberFormatException(errMsg);
                        throw newE;
                }
        }

        // properties pane datafileMaxSizefield disabling
        public boolean isMaxSizeUnlimited()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                return current.m_maxSizeUnlimited;
        }

        // maxSizeUnlimited radio buttons
        public void setMaxSizeUnlimited(boolean isUnlimited)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                current.m_maxSizeUnlimited = isUnlimited;
                // Only turning unlimited on changes the stored max size; turning it off leaves
                // whatever value was there.
                if (isUnlimited)
                {
                        // -2 marks an unlimited max size.
                        current.m_maxSize = -2;
                }
        }

        public String getDatafileMaxSizeUnit()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();

                String unitMsgID = "TXT_TM_BYTES";
                if (current.m_maxSizeUnit == 2 &&
                    current.m_maxSize < oneK)
                {
                    unitMsgID = "TXT_K_BYTES";
                }

                return m_rbDatafile.getString(unitMsgID);
        }

        public void setDatafileMaxSizeUnit(String maxSizeUnit)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // Same label-to-code mapping as the other unit setters; unmatched text becomes KB.
                short unitValue = 2;
                if (maxSizeUnit.equals(m_rbDatafile.getString("TXT_TM_BYTES")))
                {
                        unitValue = 3;
                }
                else if (maxSizeUnit.equals(m_rbDatafile.getString("TXT_G_BYTES")))
                {
                        unitValue = 4;
                }
                else if (maxSizeUnit.equals(m_rbDatafile.getString("TXT_T_BYTES")))
                {
                        unitValue = 5;
                }
                current.m_maxSizeUnit = unitValue;
        }

        // Adds one message per field key to the supplied table. Checks for datafileName,
        // datafileIncrement and datafileSize are skipped when the caller already put an error
        // under that key. A later put under the same key replaces an earlier one.
        @Override
        public void validate(Hashtable errors)
        {
                // -------------------------------------------------
                // Filename Validation
                // -------------------------------------------------
                if (errors.get("datafileName") == null)
                {
                        // ----------------------------------
                        // Disk Group Name presence
                        // ----------------------------------

                        String dgName = getDiskGroup();

                        // check the disk group name is provided for
                        // the oracle storage manager operating system
                        if (isOsmType() && (dgName == null || dgName.equals("")))
                        {
                                // Checked only for OSM files; an empty or null disk group name is
                                // rejected.
                                errors.put("DiskGroup", m_rbDatafile.getString("TXT_SPECIFY_DISK_GROUP"));
                        }

                        // -----------------------------------------------------
                        // Alias Path must start with the same disk group name
                        // -----------------------------------------------------
                        if (isOsmType())
                        {
                                String aliasPath = getAliasPath();
                                String aliasName = getAliasName();
                                if ( aliasPath != null && aliasPath.startsWith("+") )
                                {
                                        // The disk group is the text between "+" and the first
                                        // "/", or everything after "+" when there is no "/".
                                        // Example: "+DATA/db" gives "DATA", which must equal the
                                        // selected group name.
                                        int idx = aliasPath.indexOf("/");
                                        String dg = idx >= 0 ? aliasPath.substring(1,idx) : aliasPath.substring(1); // remove +

                                        if ( dg == null || !dg.equals(dgName))
                                        {
                                                errors.put("AliasPath", m_rbDatafile.getString("ERROR_DISK_GROUP_ALIAS_PATH_DIFF_PART1")
                                                           + dgName + m_rbDatafile.getString("ERROR_DISK_GROUP_ALIAS_PATH_DIFF_PART2"));
                                        }
                                }
                                // Replaces any disk group mismatch error, since both use the
                                // AliasPath key.
                                if ( aliasPath != null && aliasPath.indexOf("\\") >= 0 )
                                {
                                        errors.put("AliasPath", m_rbDatafile.getString("ERROR_INVALID_CHAR_ALIAS_PATH"));
                                }

                                // alias name field should be mandatory for OSM
                                // only when alias path is non empty
                                if ((aliasPath != null) && (!aliasPath.trim().equals(""))
                                     && (aliasName == null || aliasName.trim().equals("")))
                                {
                                   errors.put("AliasName", m_rbDatafile.getString("ERROR_SPECIFY_ALIAS_NAME"));
                                }
                        }

                        // -------------------------------
                        // name field presence
                        // -------------------------------
                        String filename = getFilename();

                        // check the file name is provided for the file system
                        // case
                        if (isFileSystemType() && (filename == null || filename.equals("")))
                        {
                                // Checked only for file system files. A name ending in a separator
                                // also yields an empty filename and triggers this error.
                                errors.put("filename", m_rbDatafile.getString("TXT_SPECIFY_NAME"));
                        }

                        String filepath = getFilepath();

                        // check the file path is provided for the file system
                        // case
                        if (isFileSystemType() && (filepath == null || filepath.equals("")))
                        {
                                // A name without any separator yields an empty path, so it
                                // triggers this error for file system files.
                                errors.put("filepath", m_rbDatafile.getString("TXT_SPECIFY_PATH"));
                        }
                }

                // -------------------------------
                // Path Format Validation
                // -------------------------------
                // the file path must not mix / and \ separators
                if (isFileSystemType() && getFilepath() != null &&
                   ( getFilepath().indexOf("/") >= 0 ) &&
                   ( getFilepath().indexOf("\\") >= 0 ) )
                {
                        // Uses the same key as the missing path error and replaces it.
                        errors.put("filepath", m_rbDatafile.getString("INVALID_PATH_CHAR"));
                }

                // -------------------------------------------------
                // Tablespace Validation
                // -------------------------------------------------
                String tablespace = getTablespace();
                if (tablespace == null || tablespace.equals(""))
                {
                        // The tablespace is required in both storage modes.
                        errors.put("tablespace", m_rbDatafile.getString("ERROR_ENTER_TABLESPACE"));
                }

                // -------------------------------------------------
                // Max Size Validation
                // -------------------------------------------------

                // if the error is about the max size of the data file,
                // and the autoextend is false
                // remove it
                if (!isDatafileAutoExtend() && errors.containsKey("datafileMaxSize"))
                {
                        // A max size error does not matter when autoextend is off, so it is
                        // dropped here.
                        errors.remove("datafileMaxSize");
                }

                // -------------------------------------------------
                // Increment Size Validation
                // -------------------------------------------------
                if (errors.get("datafileIncrement") == null)
                {
                    DatafileAttributes current = (DatafileAttributes)getCurrentAttributes();
                    // Only negative increments are rejected; zero passes.
                    if (isDatafileAutoExtend() && current.m_increment < 0)
                    {
                            errors.put("datafileIncrement", m_rbDatafile.getString("ERROR_ENTER_POSITIVE_INTEGER"));
                    }
                }
                // -------------------------------------------------
                // Datafile Size Validation
                // -------------------------------------------------

                // the datafile size cannot be smaller than the used size
                if (errors.get("datafileSize") == null)
                {
                    DatafileAttributes current = (DatafileAttributes)getCurrentAttributes();
                    if ( current != null) {
                        // The size is converted to MB, and the used amount is converted from KB to
                        // MB when the size flag says it is not already in MB. Example: size 10
                        // with code 3 and used 12288 KB give 10.0 against 12.0, which records an
                        // error.
                        short unit = current.m_sizeUnit;
                        double datafileUsed = getDatafileUsed();
                        if (!current.m_bMBSizeUnit) // if not in MByte
                        {
                                datafileUsed = datafileUsed / oneK;
                        }

                        long datafileSize = current.m_size;
                        double d_datafileSize = getMBytes(datafileSize, unit);

                        if (d_datafileSize < datafileUsed)
                        {
                                Object[] args = {d_datafileSize, datafileUsed};
                                // The pattern receives the size as argument 0 and the used amount
                                // as argument 1, both in MB.
                                MessageFormat fmt = new MessageFormat(m_rbDatafile.getString("ERROR_ENTER_VALID_FILE_SIZE"), getLocale());
                                String msg = fmt.format(args);
                                errors.put("datafileSize", msg);
                        }
                    }
                }
        }

        public void initializedWithAttributes()
        {
                // Marks the object as a clean, initialized object in create mode.
                setModified(false);
                setInitialized(true);
                setCreating(true);
        }

        protected String getPathDelimiter(String path)
        {
         // Returns backslash if the path contains one anywhere, otherwise "/", so an empty path
         // gives "/". The path must be non-null.
         String unixDelim = "/";
         String otherDelim = "\\";
         String delim = "/";
         if (-1 != path.lastIndexOf("\\"))
                delim = "\\";
         return delim;
        }

        // the direction of datafile add datafile to a tbs or
        // create a new tbs with a new datafile

        public boolean isDatafileFromTbs()
        {
                return m_tbs2Datafile;
        }

        public void setDatafileFromTbs(boolean direction)
        {
                // Only stored here and returned by isDatafileFromTbs; nothing else in this class
                // reads it.
                m_tbs2Datafile = direction;
        }

        // whether to create a tablespace while creating a datafile in one page
        public boolean isDatafileCreatingFromTbs()
        {
                return m_tbsCreating;
        }

        public void setDatafileCreatingFromTbs(boolean creating)
        {
                // Only stored here and returned by isDatafileCreatingFromTbs.
                m_tbsCreating = creating;
        }

        // state variable for handling of modify vs create modes
        public boolean isDatafileCreating()
        {
                return m_dfCreating;
        }

        public void setDatafileCreating(boolean creating)
        {
                // Leaving create mode also switches the object into edit mode through the
                // inherited setEditMode; setting true changes only the flag.
                m_dfCreating = creating;
                if (!creating)
                {
                        setEditMode();
                }
        }

        public boolean isFromTablespace()
        {
                return m_fromTablespace;
        }

        public void setFromTablespace(boolean fromTablespace)
        {
                // Plain flag with no side effects in this class.
                m_fromTablespace = fromTablespace;
        }

        public boolean isAddDatafileFromTablespaceSearch()
        {
                return m_addDatafileFromTablespaceSearch;
        }

        public void setAddDatafileFromTablespaceSearch(boolean b)
        {
                // Plain flag with no side effects in this class.
                m_addDatafileFromTablespaceSearch = b;
        }

        // ------------------------------------------------------------------------------------
        // OSM
        // ------------------------------------------------------------------------------------


        public void copyCurrentIntoOriginal()
        {
                // Cache the original object for modify mode
                DatafileAttributes original = (DatafileAttributes) getOriginalAttributes();
                // The original attributes filled here are what setDatafileSize uses to restore
                // values and to check the original status.
                original.copy((DatafileAttributes) getCurrentAttributes());
        }

        /**
         * return disk group name
         *
         * @return
         */
        public String getDiskGroup()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // Name without the "+" prefix; setFilepath clears it for non-OSM files.
                return current.m_diskGroup;
        }

        /**
         * set disk group name
         *
         * @param diskGroup
         */

        public void setDiskGroup(String diskGroup)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // Sets only the name; the matching number is left as it was.
                current.m_diskGroup = diskGroup;
                return;
        }

        /**
         * return disk group number
         *
         * @return
         */
        public String getDiskGroupNumber()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // The number as a string, as held in the "value" entry of the disk group list.
                return current.m_diskGroupNumber;
        }

        /**
         * Set disk group number and then set the group name based upon the number
         *
         * @param value
         */
        public void setDiskGroupNumber(String value)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // The name is then looked up from the number; a number not in the list leaves the
                // old name in place.
                current.m_diskGroupNumber = value;

                // Fix the group name based upon the number
                setDiskGroupByNumber();
        }

        /**
         * Set the disk group name based upon its number
         */
        private void setDiskGroupByNumber()
        {
            DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
            // Scans the disk group list, whose entries carry the number under "value" and the name
            // under "text". The first entry with a matching number sets the name. A null list or
            // null number changes nothing.
            if (current.m_diskGroups != null && current.m_diskGroupNumber != null)
            {
                int n = current.m_diskGroups.getLength();
                for (int i = 0; i < n; i++)
                {
                    DataObject oneItem = current.m_diskGroups.getItem(i);
                    if (oneItem != null && current.m_diskGroupNumber.equals((String)oneItem.selectValue(null, "value"))) {
                        current.m_diskGroup = (String)oneItem.selectValue(null, "text");
                        break;
                    }
                }
            }
        }

        /**
         * Check if a diskgroup exists
         *
         * @param dg - name of the diskgroup to check
         */
        private boolean diskGroupExists(String dg)
        {
            // Looks a group up by name. On a match it also selects it by writing name and number
            // into the attributes, and it saves the number in m_saveOMFDGNum for changeOMFFields.
            // With no list or no name it returns false.
            DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
            if (current.m_diskGroups != null && dg != null)
            {
                DataObject oneItem = null;
                for (int i = 0; i < current.m_diskGroups.getLength(); i++)
                {
                    oneItem = current.m_diskGroups.getItem(i);
                    if (dg.equals((String)oneItem.selectValue(null, "text")))
                    {   // diskgroup exists
                        current.m_diskGroup = dg;
                        current.m_diskGroupNumber = (String)oneItem.selectValue(null, "value");
                        m_saveOMFDGNum = current.m_diskGroupNumber;
                        return true;
                    }
                }
            }
            return false;
        }

        private boolean getOMFValid()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // Flag that setOMFInfo clears when the configured OMF disk group is not in the
                // list.
                return current.m_bOMFValid;
        }

        private void setOMFValid(boolean val)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                current.m_bOMFValid = val;
        }

        /**
         * return template name associated with this datafile
         *
         * @return
         */
        public String getTemplate()
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // Template selected for an OSM file; "" stands for the default entry added by
                // getTemplates.
                return current.m_template;
        }

        /**
         * set template name which is associated with this datafile
         *
         * @param template
         */
        public void setTemplate(String template)
        {
            DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
            current.m_template = template;
            return;
        }

        /**
         * Return the alias name associated with this datafile
         *
         * @return
         */
        public String getAliasName()
        {
            DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
            // Alias name of an OSM file; fixDiskGroupNameForOsm defaults it to the file name when
            // empty.
            return current.m_aliasName;
        }

        /**
         * Set the alias name which is associated with this datafile
         *
         * @param aliasName
         */
        public void setAliasName(String aliasName)
        {
            DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
            current.m_aliasName = aliasName;
        }

        /**
         * Return the alias path
         *
         * @return
         */
        public String getAliasPath()
        {
            DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
            // Alias path of an OSM file; validate requires it to start with the selected disk
            // group when it begins with "+".
            return current.m_aliasPath;
        }

        /**
         * Set the alias path
         *
         * @param aliasPath
         */
        public void setAliasPath(String aliasPath)
        {
            DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
            current.m_aliasPath = aliasPath;
        }

        public void setAliasPathString(String aliasPath)
        {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                // Same effect as setAliasPath.
                current.m_aliasPath = aliasPath;
        }

        public DataObjectList getDiskGroups()
        {
            DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
            // Disk group list held in the attributes; diskGroupExists and setDiskGroupByNumber
            // search it.
            return current.m_diskGroups;
        }

        public DataObjectList getTemplates()
        {
            DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();

            // The default entry has an empty value. Inserting only when the first item's value is
            // not empty means repeated calls add it once. The shared list is modified in place.
            if (current.m_templates != null &&
                current.m_templates.getLength() > 0 &&
                !((String)current.m_templates.getItem(0).selectValue(null, "value")).equals(""))
            {
                // prepend the default entry with an empty value
                DictionaryData firstItem = new DictionaryData();
                firstItem.put("text",
                              ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("DEFAULT_OPT"));
                firstItem.put("value", "");
                firstItem.put("rendered",Boolean.TRUE);
                current.m_templates.insertItem(firstItem, 0);
            }

            return current.m_templates;
        }

        /**
         * Recompute the templates list associated with the current diskgroup
         */
        public void repopulateTemplates()
        {
            DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();

            // Without a disk group number nothing is queried and the old list stays in place.
            if (current.m_diskGroupNumber != null)
            {
                PreparedStatement stmt = null;
                ResultSet result = null;

                EMConnection conn = getEMConnection();
                try
                {
                    // Templates of the selected disk group are listed by name, with each name used
                    // as both text and value.
                    stmt = conn.prepareStatement("SELECT NAME FROM V$ASM_TEMPLATE WHERE GROUP_NUMBER=? ORDER BY NAME");
                    stmt.setString(1, current.m_diskGroupNumber);
                    result = stmt.executeQuery();
                    current.m_templates = new GenDataObjectList(false);
                    // The selected template is cleared because the old choice may not exist in the
                    // new group.
                    current.m_template = "";
                    while (result.next())
                    {
                        DictionaryData oneItem = new DictionaryData();
                        oneItem.put("text", result.getString(1));
                        oneItem.put("value", result.getString(1));
                        oneItem.put("rendered", Boolean.TRUE);
                        current.m_templates.addItem(oneItem);
                    }
                }
                catch (SQLException e)
                {
                    // On a query error the list becomes null, so getTemplates returns null.
                    current.m_templates = null;
                }
                finally{
                        JDBCUtil.close(stmt, result);
                }
            }
        }

        public void aliasPathMustMatchDiskGroup()
        {
            DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
            // Clears an alias path that starts with "+" but names a different disk group than the
            // selected one. Paths without "+" are left alone.
            String aliasPath = current.m_aliasPath;
            if ( aliasPath != null && aliasPath.startsWith("+") )
            {
                int idx = aliasPath.indexOf("/");
                String dg = idx >= 0 ? aliasPath.substring(1,idx) : aliasPath.substring(1);
                if (dg == null || !dg.equals(current.m_diskGroup))
                   current.m_aliasPath = "";
            }
        }

        /**
         * Keeps the path consistent when the storage type is switched between
         * ASM and file system several times. On the first switch with valid OMF
         * the OMF settings are applied; afterwards the saved ASM name and disk
         * group are restored.
         */
        public void resetFileSystemAttributes()
        {
            // On later switches the current file system name is saved for resetOsmAttributes, and
            // the name and disk group last used for OSM are put back.
            DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
            if (m_bFirstASMSwitch && isOMFValid()) // first switch
            {
                setOMFInfo(getEMConnection());
                current.m_diskGroup = m_saveOMFDG;
                current.m_template = m_saveOMFTemplate;
                m_bFirstASMSwitch = false;
            }
            else  { // update path accordingly.
                // resetOsmAttributes restores this saved name.
                current.m_saveName = current.name;
                current.name = current.m_osm_name;
                current.m_diskGroup = current.m_osm_diskGroup;
            }
        }

        /**
         * Keeps the path consistent when the storage type is switched between
         * ASM and file system several times. On the first switch with valid OMF
         * the OMF settings are applied; afterwards the saved name is restored.
         */
        public void resetOsmAttributes()
        {
            // The else branch restores the name saved by resetFileSystemAttributes.
            if (m_bFirstFSSwitch && isOMFValid()) // first switch
            {
                setOMFInfo(getEMConnection());
                m_bFirstFSSwitch = false;
            }
            else // use the stored name
            {
                DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
                current.name = current.m_saveName;
            }
        }

        /**
         * Check whether the OSM type fields are valid or not
         *
         * @return
         */
        @Override
        public boolean isOsmType()
        {
            // a missing name is treated as empty
            if (getName() == null)
            {
              // A null name is replaced with "", so this check has a side effect on the name.
              setName("");
            }
            // In create mode the superclass decides. For an existing file, a name starting with
            // "+" marks OSM.
            return (isCreating() ? super.isOsmType() : (getName() != null && getName().startsWith("+")));
        }

        // Created on first use by getSelectTablespaceObject.
        private SelectTablespaceObject m_selectTablespaceObject = null;

        /**
         *  Returns an admin object associate with the behavior for the select Tablespace pane
         *
         * @return
         */
        public SelectTablespaceObject getSelectTablespaceObject()
        {
                // If creation throws, the field stays null and the next call tries again.
                if (m_selectTablespaceObject == null)
                {
                        try
                        {
                                // gen the Admin Object
                                m_selectTablespaceObject = (SelectTablespaceObject) AdminObjectFactory.getObjectForCreate(SelectTablespaceObject.class.getName());
                                // share locale and connection with this object
                                m_selectTablespaceObject.setLocale(getLocale());
                                m_selectTablespaceObject.setEMConnection(getEMConnection());
                                // The destination is resolved from the datafile URL prefix through
                                // the inherited resolveURLPrefix.
                                m_selectTablespaceObject.setDestination(resolveURLPrefix("/database/storage/datafile"));

                        }
                        catch (AdminObjectException e)
                        {}
                }
                return m_selectTablespaceObject;
        }

        public SelectTablespaceUIDataSource getTablespaceDataSource()
        {
                // Goes through getSelectTablespaceObject, so the tablespace pane object is created
                // on first use.
                return getSelectTablespaceObject().getTablespaceDataSource();

        }

        public void setSelectTablespacePageFirstVisibleRow(int num)
        {
                // Moves the first visible row of the tablespace table to the given index.
                getTablespaceDataSource().setIndexOfFirstVisibleRow(num);
        }

        //****************************************************************************************

        /**
         * return the ASMTargetName
         *
         * @return
         */
        public String getAsmTargetName()
        {
                DatafileAttributes attr = (DatafileAttributes) getCurrentAttributes();
                // Filled by initAsmTargetName through the initializer.
                return attr.asm_target;
        }

        public String getDiskgroupName()
        {
            // extract disk group name (first token delimited by valid file separator)
            DatafileAttributes current = (DatafileAttributes) getCurrentAttributes();
            // Returns the text between index 1 and the first separator, skipping the "+" at index
            // 0. Example: "+DATA/db/f.dbf" gives "DATA". A null name, or one without a separator,
            // gives "".
            String datafileName = current.name;
            if (datafileName == null)
                return ("");
            String fileSeparator = (datafileName.length() > 0 && datafileName.indexOf("/") != -1) ? "/" : "\\";
            // take index of first delimeter
            // if it is -1, return empty otherwise substring
            int index = datafileName.indexOf(fileSeparator);
            if (index >= 0)
                return datafileName.substring(1, index); // index 0 contains +
            else
                return "";
        }

        /**
         * Set the file number, file name, file type
         */
        public void initFileProp()
        {
                // The initializer receives the datafile name and disk group number and writes the
                // file number, name and type into the attributes.
                DatafileAttributes attr = (DatafileAttributes) getCurrentAttributes();
                EMConnection conn = getEMConnection();
                ((DBDatafileInitializer)getInitializer())
                     .initFileProp(            
                                 conn, getDatafileName(), getDiskGroupNumber(), attr);
                return;
        }


        public void initializeDatafileObject()
        {
            // Initializer failures are swallowed, so the attributes may be left partly filled.
            try
            {
                DatafileAttributes attr = (DatafileAttributes) getCurrentAttributes();
                EMConnection conn = getEMConnection();
                ((DBDatafileInitializer)getInitializer())
                     .initialize(attr, conn);

                 return;
            }
            catch (AdminObjectException e)  {}
        }

        public String getFileNumber()
        {
                DatafileAttributes attr = (DatafileAttributes) getCurrentAttributes();
                // Set by initFileProp.
                return attr.m_fileNumber;
        }

        public String getFileName()
        {
                DatafileAttributes attr = (DatafileAttributes) getCurrentAttributes();
                return attr.m_fileName;
        }

        public String getFileType()
        {
                DatafileAttributes attr = (DatafileAttributes) getCurrentAttributes();
                return attr.m_fileType;
        }

        public boolean isATPD()
        {
            // False without a connection. Otherwise true when the wrapper reports either ATPD or
            // ADW; the cast requires the connection to be a DBConnectionWrapper.
            EMConnection conn = getEMConnection();
            return (conn != null &&
                    (((DBConnectionWrapper)conn).isATPD() || ((DBConnectionWrapper)conn).isADW()));
        }
}
