package oracle.sysman.emo.adm.storage.tmptbsgrp;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.TmptbsgrpMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 *  <code>TmptbsGroup</code> is the model class for Temporary Tablespace Group.
 */

public class TmptbsGroup extends DBObject {


    private TmptbsgrpSQLGenerator m_tmptbsgrpSQLGenerator = null;
    private TmptbsObjectList tbslist = new TmptbsObjectList();
    private String  m_targetName = null;
    private String  m_dbType     = null;
    private Vector availlist = null;
    private Vector listwithsize = new Vector();
    public boolean defaultfordb = false;

    /**
     * Default constructor.
     */
    public TmptbsGroup() {
        // Both attribute sets start empty so getters that cast them never see null before
        // initialization.
        setCurrentAttributes(new TmptbsgrpAttributes());
        setOriginalAttributes(new TmptbsgrpAttributes());
    }

    /**
     * Gets the temporary Tablespace Group name of the model.
     *
     * @return String name of the temporary tablespace group.
     */
    public String getTmptbsgrpName() {
        // A null name reads as an empty string, so validate's null checks never fire and the empty
        // check catches it.
        if (getName() == null) return "";
        return BeanUtils.prepForDisplay(getName());
    }

    /**
     * Sets the taget name.
     *
     * @param targetName the target name.
     */
    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    /**
     * Gets the taget name.
     */
    public String getTargetName() {
        return m_targetName;
    }

     /**
     * Sets the DBType.
     *
     * @param dbType DBType.
     */
    public void setDBType(String dbType) {
        m_dbType = dbType;
    }

    /**
     * Gets the DBType.
     */
    public String getDBType() {
        return m_dbType;
    }

    /**
     * Gets the defaultfordb.
     *
     * @return boolean	defaultfordb.
     */
    public boolean getDefaultTemp() {
        if (((TmptbsgrpAttributes)getCurrentAttributes()).defaultfordb)
            return true;
        return false;
    }

    /**
     * Gets the msg to be shown in the confirmation page
     * for delete operation.
     *
     * @return string msg for delete operation
     */
    public String getDeleteWarningMsg() {
        ResourceBundle rb = ResourceBundle.getBundle(TmptbsgrpMsg.class.getName(), getLocale());
        Object[] args = null;
        MessageFormat msgFmt = new MessageFormat(rb.getString("IMPLICIT_DELETE"), getLocale());
        Object[] arg = {getName()};
        return msgFmt.format(arg);
    }

   /**
     * Gets the msg to be shown in the after implcit deletion
     * for delete operation.
     *
     * @return string msg after implicit deletion.
     */
    public String getImplicitDeleteMsg() {
        ResourceBundle rb = ResourceBundle.getBundle(TmptbsgrpMsg.class.getName(), getLocale());
        Object[] args = null;
        MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_IMPLICIT_DELETE"), getLocale());
        Object[] arg = {getName()};
        return msgFmt.format(arg);
    }

    /**
     * To determine whether the tablesapces on the
     * table page should be editable or not.
     *
     * @return boolean value
     */
    public boolean isDefault()
    {
      // Outside editing this is always true; while editing, a group that was already the database
      // default reports false.
      if (isEditing())
      {
          if(((TmptbsgrpAttributes)getOriginalAttributes()).defaultfordb)
            return false;
      }

        return true;
    }
    /**
     * gets default for db text
     *
     * @return "Yes" if the group is the default for the db, "No" otherwise
     */
    public String getDefaulttext()
    {
      if(((TmptbsgrpAttributes)getCurrentAttributes()).defaultfordb)
        return "Yes";
      return "No";
    }

    /**
     * Sets the Default.
     *
     * @param deffordb Default.
     */
    public void setDefaultTemp(boolean deffordb) {
        if(deffordb)
        {
            ((TmptbsgrpAttributes)getCurrentAttributes()).defaultfordb  = true;
        }
        else
        {
            ((TmptbsgrpAttributes)getCurrentAttributes()).defaultfordb  = false;
        }
    }

    /**
     * Sets the temporary Tablespace Group name of the model.
     * @param name String name of the tmpTbsgrp.
     */
    public void setTmptbsgrpName(String name) {
        setName(BeanUtils.prepForSQL(name));
    }

    /**
     * Validates the properties of this tmptbsgrpgrp.
     *
     * @param errors contains the list of errors on the page.
     */
    public void validate(Hashtable errors) {
        super.validate(errors);
        if (getTmptbsgrpName() == null || getTmptbsgrpName().equals("")) {
            ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
            errors.put("tmptbsgrpName",rb.getString("NO_NAME_ERROR"));
        }
        if ( getTmptbsgrpName() != null && getTmptbsgrpName().indexOf("'") >= 0 )
            errors.put("tmptbsgrpName","Name contains invalid character");
        // Hyphens and spaces are only accepted when the name starts with a double quote, as a
        // quoted identifier.
        if (getTmptbsgrpName() != null && getTmptbsgrpName().indexOf("\"") != 0 && getTmptbsgrpName().indexOf("-") >= 0)
            errors.put("tmptbsgrpName","Name contains invalid character");
        if ( getTmptbsgrpName() != null && getTmptbsgrpName().indexOf("\"") != 0 && getTmptbsgrpName().indexOf(" ") >= 0 )
            errors.put("tmptbsgrpName","Name cannot contain spaces");
    }

    /* returns title of the table page for choose tablespaces
     *
     * @return string
     */
    public String getAddTbsPageTitle()
    {
        ResourceBundle rb = ResourceBundle.getBundle(TmptbsgrpMsg.class.getName(), getLocale());
        return rb.getString("ADD_TBS_TITLE");
    }

    /**
     * returns header of the table page for choose tablespaces
     *
     * @return string
     */
    public String getAddTbsPageHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(TmptbsgrpMsg.class.getName(), getLocale());
        return rb.getString("ADD_TBS_HEADER");
    }

    /* Sets the list of names of the available tablespaces.
     *
     * @return void
     */
    public void setAvailableTbsNames(Vector v)
    {
        availlist = v;
    }

    /**
     * Gets the names of the temporary tablespaces of this database
     * that are not yet in this group. The tablespaces read, with
     * their sizes, are also kept for later lookup by name.
     *
     * @return Vector list of names of the available tablespaces
     */
    public Vector getAvailableTbsNames()
    {
      // The result is cached until revert clears it; listwithsize is rebuilt on each
      // reload.
      if (availlist != null) return availlist;
      EMConnection conn = getEMConnection();
      PreparedStatement stmt = null;
      ResultSet result    = null;

      TmptbsObjectList origtbslist = ((TmptbsgrpAttributes)getCurrentAttributes()).tbslist;
      // The current list is sorted by name in place so binarySearch can test membership; a null
      // list here throws NullPointerException.
      origtbslist.sort();
      availlist = new Vector();
      listwithsize.clear();
      try
      {
          stmt = conn.prepareStatement(TmptbsgrpSQLList.GetAllTemptbs);
          result =  stmt.executeQuery();
          while ( result.next() )
          {
              TmptbsObject obj = new TmptbsObject();
              obj.name = result.getString(1);
              obj.size = result.getInt(2);
              listwithsize.add(obj);
              // Only tablespaces not already in the group are offered, e.g. with A and C in the
              // group and A, B, C read, just B is available.
              if(origtbslist.binarySearch(obj) < 0)
                availlist.add(obj.name);
          }
          // Sorted by name so setSelectedTbsNames can binarySearch it; on SQL errors nothing is
          // cached.
          if (listwithsize != null)
            Collections.sort(listwithsize);
      }
      catch (SQLException e)
      {
          e.printStackTrace();
          availlist = null;
          return new Vector();
      }
      finally
      {
          JDBCUtil.close (stmt, result);
      }
      return availlist;
    }

    /**
     * Is the UI model being used for editing an existing temporary
     * Tbs Group with no tablespaces selected.
     *
     * @return boolean true if editing and with size equal to zero,
     *                 false otherwise
     */
    public boolean isEditingandtbssizeZero() {
        return isEditing() && getSelectedTbsNames().size() == 0;
    }

    /**
     * There is no tablespaces selected.
     *
     * @return boolean true if no tablespace is selected, false otherwise
     */
    public boolean isTbsTableEmpty() {
        return getSelectedTbsNames().size() == 0;
    }

    /* This method gets the list  of  names of  selected tablespaces
     *
     * @return vector of name of the selcted tablespace
     */
    public Vector getSelectedTbsNames(){

    TmptbsgrpAttributes currentAttr  = (TmptbsgrpAttributes)getCurrentAttributes();
    tbslist = currentAttr.tbslist;
        if (tbslist != null && tbslist.getObjectList().size() > 0)
        {
            Vector v = tbslist.getObjectList();
            Vector list = new Vector();
            for (int i=0; i<v.size(); i++)
            {
                 list.add(((TmptbsObject)v.elementAt(i)).name);
            }

            return list;
        }

        return new Vector();
    }

    public TmptbsObjectList getSelectedTbsObjects(){

    TmptbsgrpAttributes currentAttr  = (TmptbsgrpAttributes)getCurrentAttributes();
    tbslist = currentAttr.tbslist;
        if (tbslist != null && tbslist.getObjectList().size() > 0)
        {
            return tbslist;
        }

        return new TmptbsObjectList();
    }


    /**
     * The user chooses the tablespace of names
     * from the list of available tablespaces for temporary tablespace
     * group. So setting of the attributes to the currentAttributes
     * for general validation and then for table page.
     *
     * @param list of tablespaces set for creation of a temporay
     *                   tablespace group
     * @return void
     */

    public void setSelectedTbsNames(Vector list)
    {
        TmptbsgrpAttributes currentAttr  = (TmptbsgrpAttributes)getCurrentAttributes();
        TmptbsObjectList objlist = new TmptbsObjectList();
        for (int i=0; i<list.size(); i++)
        {
            TmptbsObject obj = new TmptbsObject ();
            obj.name = (String)list.elementAt(i);
            int index;
            index = Collections.binarySearch(listwithsize,obj);
            if (index >= 0)
            {
                TmptbsObject found = (TmptbsObject)listwithsize.elementAt(index);
                objlist.addObject(found);
            }
        }
        currentAttr.tbslist = objlist;
    }


    /**
     * Returns all the tablespaces *Object for this temporary
     * tabespace group if we are editing  and if the tablespaces
     * list in the current is not set
     * Or the selected tablespaces selected previoulsy & set in the type panel
     *
     * @return TmptbsObjectList A vecotor of temporary tbs objects in this
     *                TmptbsObjectList.
     * @throws AdminObjectException when there is a db error.
     * @see TmptbsgrpAttributes; TmptbsObjectList
     */
    public TmptbsObjectList getTmptbsList() throws AdminObjectException {

        // A non-empty current list is returned as is, not copied; an empty one triggers a reload
        // from the database unless creating.
        TmptbsgrpAttributes currentAttr  = (TmptbsgrpAttributes)getCurrentAttributes();
        tbslist = currentAttr.tbslist;
        if (tbslist != null && tbslist.getObjectList().size() > 0)
        {
            return tbslist;
        }


        tbslist = new TmptbsObjectList();

        if(isCreating()) return tbslist;

        EMConnection conn = getEMConnection();
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
        {
            if (conn == null)  throw new SQLException();
            stmt = conn.prepareStatement (TmptbsgrpSQLList.Inittmptbsgrp);
            int i=1;
            // A null name binds an empty string so the query still runs and matches no group.
            if (((Attributes)getCurrentAttributes()).name != null)
            stmt.setString (i++, ((Attributes)getCurrentAttributes()).name);
            else
            stmt.setString (i++, "");
            result = stmt.executeQuery ();
            while ( result.next () )
            {
                TmptbsObject obj = new TmptbsObject();

                obj.name= result.getString(1);
                obj.size= result.getInt(2);
                tbslist.addObject(obj);

            }
        }
        catch (SQLException e)
        {
            throw new AdminObjectException("Failed to initialize tmptbs list " +
                    e.getMessage());
        }
        finally
        {
            JDBCUtil.close (stmt, result);
        }
        return tbslist;
    }

    /**
     * Reverts the changes and drops the cached list of available
     * tablespaces.
     */
    public void revert()
  {
    super.revert();
        availlist = null;
  }

    /**
     * Return the SQL generator for temporary tbs group.
     */
    public EMObjectSQLGenerator getSQLGenerator() {
        if (m_tmptbsgrpSQLGenerator == null)
            m_tmptbsgrpSQLGenerator = TmptbsgrpSQLGenerator.getInstance();
        return m_tmptbsgrpSQLGenerator;
    }

    /**
     * Initialize all the attributes of temporary tbs group. While creating,
     * if nothing is initialized, just set the originalAttributes to an empty
     * instance (of type TmptbsgrpAttributes).
     */
    public void initializeAll() throws AdminObjectException {
        if (!isCreating())
            initialize();
        // The original becomes a clone of the current attributes, so later edits to current do not
        // alter it.
        setOriginalAttributes((TmptbsgrpAttributes)((TmptbsgrpAttributes)getCurrentAttributes()).clone());
    }

    /**
     * Returns the initializer to initialize db attributes of the object.
     */
    public EMObjectInitializer getInitializer() {
        int iniType = getInitializationType();
        // Only initialization type 0 has an initializer; any other type returns null.
        if (iniType == 0) {
            return DBTmptbsgrpInitializer.getInstance();
        }
        return null;
    }


}
