/*
 * Models one application-context attribute held in a directory and stages edits to its values
 * before writing them. The constructor copies the context name, domain name, realm and DirContext
 * from the owning OIDAppCtxtBean and loads the current values through EUSAppCtxManager. Edit
 * methods move value beans between four lists (existing, inserted, deleted, modified), matching
 * them by value index, and getAttributeValues merges those lists into the view shown to the user.
 * insert, delete and modify then push the staged changes through EUSAppCtxManager and the value
 * beans, returning the joined error text, or null when no step reported an error. The cached names
 * and DirContext are re-read from the owning bean before each directory call.
 */
package oracle.sysman.emo.adm.security.appctxt;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.NoPermissionException;
import javax.naming.directory.DirContext;

import oracle.security.eus.esm.EUSAppCtxManager;
import oracle.sysman.db.rsc.sec.OIDAppCtxtMsg;
import oracle.sysman.db.util.logging.Log4jLogger;

public class OIDAppCtxtAttributeBean
{
    /**
     * An empty or null name makes loading, insert and delete skip every directory call.
     */
    public String _sAttributeName = "";
    public String _sStatus = "";
    /**
     * These four fields are copies taken from _oidAppCtxtBean, refreshed before each directory
     * call so they follow later changes to the owning bean.
     */
    String _sAppCtxtName = "";
    String _sAppCtxtDomainName = "";
    String _sRealmName = "";
    DirContext _dirCtxt = null;
    /**
     * A value bean moves between these four lists as it is edited; commitAttributeValues deletes
     * the beans in the deleted list, inserts those in the inserted list and modifies those in the
     * modified list, in that order.
     */
    public List _insertedAttributeValues = new ArrayList();
    public List _deletedAttributeValues = new ArrayList();
    public List _modifiedAttributeValues = new ArrayList();
    public List _existingAttributeValues = new ArrayList();

    private static final Log4jLogger s_log = Log4jLogger.getInstance("appctxt.OIDAppCtxtAttributeBean");

    /**
     * Sole basis of equals, so two beans with the same index compare equal even when their names
     * differ.
     */
    public int _iAttributeIndex = 0;
    /**
     * Counter for value indices; it is incremented before each new value bean is built, so the
     * first value gets 1 and each later one gets the next number.
     */
    public int _iLastAttributeValueIndex = 0;
    public OIDAppCtxtBean _oidAppCtxtBean = null;
    /**
     * Single snapshot slot filled by the modify methods and put back by
     * cancelModifyAttributeValue, so only the most recent modify can be undone.
     */
    public OIDAppCtxtAttributeValueBean _clonedAttributeValue = null;
    public ResourceBundle _oidAppCtxtBundle = null;
    public Locale _locale = null;


    /**
     * _locale must be assigned before setExistingAttributeValues runs, because each loaded value
     * bean is built with it; the bundle is looked up from the locale argument directly.
     */
    public OIDAppCtxtAttributeBean(String sAttributeName, int iAttributeIndex, OIDAppCtxtBean appCtxtBean, Locale locale) throws OIDAppCtxtException
    {
        _sAttributeName = sAttributeName;
        _iAttributeIndex = iAttributeIndex;
        _oidAppCtxtBean = appCtxtBean;
        _sAppCtxtName = _oidAppCtxtBean.getAppCtxtName();
        _sAppCtxtDomainName = _oidAppCtxtBean.getAppCtxtDomainName();
        _sRealmName = _oidAppCtxtBean.getOIDConnection().getRealm();
        _dirCtxt = _oidAppCtxtBean.getOIDConnection().getDirContext();
        _oidAppCtxtBundle = ResourceBundle.getBundle(OIDAppCtxtMsg.class.getName(), locale);
        _locale = locale;
        setExistingAttributeValues();
    }

    public void setAttributeName(String sAttributeName)
    {
        _sAttributeName = sAttributeName;
    }

    public String getAttributeName()
    {
        return _sAttributeName;
    }

    public int getAttributeIndex()
    {
        return _iAttributeIndex;
    }

    public OIDAppCtxtBean getAppCtxt()
    {
        return _oidAppCtxtBean;
    }

    public String getStatus()
    {
        return _sStatus;
    }

    public void setStatus(String sStatus)
    {
        _sStatus = sStatus;
    }

    public List getExistingAttributeValues()
    {
        return _existingAttributeValues;
    }

    /**
     * Appends to _existingAttributeValues without clearing it, so callers that reload must reset
     * the list first, as deleteAttributeValues does. Every exception is logged and swallowed, so a
     * failed read leaves the list holding whatever was added before the failure. The realm is not
     * part of the guard, so a null realm still reaches getAttributeValues.
     */
    public void setExistingAttributeValues() throws OIDAppCtxtException
    {

        try
        {
            EUSAppCtxManager appCtxtManager = new EUSAppCtxManager();
            String[] attributeValues = null;
            _sAppCtxtName = _oidAppCtxtBean.getAppCtxtName();
            _sAppCtxtDomainName = _oidAppCtxtBean.getAppCtxtDomainName();
            _sRealmName = _oidAppCtxtBean.getOIDConnection().getRealm();
            _dirCtxt = _oidAppCtxtBean.getOIDConnection().getDirContext();
            if((_sAttributeName != null && !_sAttributeName.equals("")
                && _sAppCtxtName != null && !_sAppCtxtName.equals(""))
                && (_sAppCtxtDomainName != null && !_sAppCtxtDomainName.equals("")))
            {
                attributeValues = appCtxtManager.getAttributeValues(_dirCtxt, _sAttributeName, _sAppCtxtName, _sAppCtxtDomainName, _sRealmName);
                if (attributeValues != null && attributeValues.length > 0)
                {
                    for (int i=0; i<attributeValues.length; i++ )
                    {
                        // Incrementing first means that with the counter at 0 and three values
                        // read, the values get indices 1, 2 and 3 and the counter ends at 3.
                        _iLastAttributeValueIndex++;
                        OIDAppCtxtAttributeValueBean attributeValue = new OIDAppCtxtAttributeValueBean(attributeValues[i],
                                _iLastAttributeValueIndex, this, _locale);
                        _existingAttributeValues.add(attributeValue);
                    }
                }

            }
        }
        catch (NoPermissionException noPermException)
        {
            // A missing read permission is logged at debug level only, and the attribute simply
            // shows no stored values.
            s_log.debug(noPermException);
        }
        catch (Exception e)
        {
            s_log.debug(e);
            e.printStackTrace();
        }

    }

    public List getInsertedAttributeValues()
    {
        return _insertedAttributeValues;
    }



    /**
     * The new value exists only in the inserted list until commitAttributeValues calls insert on
     * it.
     */
    public OIDAppCtxtAttributeValueBean createAttributeValue(String sAttributeValueName) throws OIDAppCtxtException
    {
        _iLastAttributeValueIndex++;
        OIDAppCtxtAttributeValueBean attributeValue = new OIDAppCtxtAttributeValueBean(sAttributeValueName, _iLastAttributeValueIndex, this, _locale);
        _insertedAttributeValues.add(attributeValue);
         return attributeValue;
    }

    public List getDeletedAttributeValues()
    {
        return _deletedAttributeValues;
    }

    /**
     * Matches on index alone. A value found in the inserted list was never written, so it is just
     * dropped; a value found in the existing or modified list goes to the deleted list so the next
     * commit removes it from the directory. Each loop breaks right after its remove, which keeps
     * the loop from indexing past the shortened list.
     */
    public void deleteAttributeValue(String sAttributeValueName, int iAttributeValueIndex) throws OIDAppCtxtException
    {
        OIDAppCtxtAttributeValueBean attributeValue = null;
        for (int i=0; i < _insertedAttributeValues.size();i++)
        {
            attributeValue = (OIDAppCtxtAttributeValueBean)_insertedAttributeValues.get(i);
            if (attributeValue.getAttributeValueIndex() == iAttributeValueIndex)
            {
                _insertedAttributeValues.remove(attributeValue);
                break;
            }
         }

        for (int i=0; i < _existingAttributeValues.size();i++)
        {
            attributeValue = (OIDAppCtxtAttributeValueBean)_existingAttributeValues.get(i);
            if (attributeValue.getAttributeValueIndex() == iAttributeValueIndex)
            {
                _existingAttributeValues.remove(attributeValue);
                _deletedAttributeValues.add(attributeValue);
                break;
            }
        }
        for (int i=0; i < _modifiedAttributeValues.size();i++)
        {

            attributeValue = (OIDAppCtxtAttributeValueBean)_modifiedAttributeValues.get(i);
            if (attributeValue.getAttributeValueIndex() == iAttributeValueIndex)
            {
                _modifiedAttributeValues.remove(attributeValue);
                _deletedAttributeValues.add(attributeValue);
                break;
            }
        }
    }

    public List getModifiedAttributeValues()
    {
        return _modifiedAttributeValues;
    }

    /**
     * Handles a rename. An existing value with a different name is removed and copied; the copy
     * gets the new name and a fresh index and is staged for insert, while the original is staged
     * for delete, so on commit the rename becomes a delete followed by an insert. For example,
     * with the counter at 3, renaming existing value 2 from "A" to "B" puts a copy named "B" with
     * index 4 in the inserted list and value 2 in the deleted list. The method returns the
     * original bean, not the copy.
     */
    public OIDAppCtxtAttributeValueBean modifyAttributeValue(String sAttributeValueName, int iAttributeValueIndex) throws OIDAppCtxtException
    {
        OIDAppCtxtAttributeValueBean attributeValue = null;
        for (int i=0; i < _existingAttributeValues.size();i++)
        {
            attributeValue = (OIDAppCtxtAttributeValueBean)_existingAttributeValues.get(i);
            if (attributeValue.getAttributeValueIndex() == iAttributeValueIndex)
            {
                if (! attributeValue.getAttributeValueName().equals(sAttributeValueName))
                {
                    _existingAttributeValues.remove(attributeValue);
                    _clonedAttributeValue = attributeValue.cloneAttributeValueBean();
                    _insertedAttributeValues.add(_clonedAttributeValue);
                    _iLastAttributeValueIndex++;
                    _clonedAttributeValue.setAttributeValueName(sAttributeValueName);
                    _clonedAttributeValue.setAttributeValueIndex(_iLastAttributeValueIndex);
                    _deletedAttributeValues.add(attributeValue);
                    return attributeValue;
                }
            }
        }
        // A value that was never written is renamed in place, because it reaches the directory
        // only through a later insert.
        for (int i=0; i < _insertedAttributeValues.size();i++)
        {
            attributeValue = (OIDAppCtxtAttributeValueBean)_insertedAttributeValues.get(i);
            if ((attributeValue.getAttributeValueIndex() == iAttributeValueIndex) )
            {
                if ( ! attributeValue.getAttributeValueName().equals(sAttributeValueName))
                {

                    attributeValue.setAttributeValueName(sAttributeValueName);
                    return attributeValue;
                }
            }
        }
        // A value in the modified list is not renamed; only a snapshot is taken for a later
        // cancel.
        for (int i=0; i < _modifiedAttributeValues.size();i++)
        {

            attributeValue = (OIDAppCtxtAttributeValueBean)_modifiedAttributeValues.get(i);
            if (attributeValue.getAttributeValueIndex() == iAttributeValueIndex)
            {
                _clonedAttributeValue = attributeValue.cloneAttributeValueBean();
                return attributeValue;
            }
        }
        // Reached when no branch returned, for example when the name is unchanged; the result is
        // the last bean inspected, or null when all three lists are empty.
        return attributeValue;
    }

	/**
	 * Prepares a value for edits other than its name. An existing value moves to the modified list
	 * as the same bean with the same index, so commit calls modify on it. A value that is already
	 * inserted or modified stays where it is. In every matching case a snapshot is stored first so
	 * cancelModifyAttributeValue can undo the edits made to the returned bean.
	 */
	public OIDAppCtxtAttributeValueBean modifyAttributeValueToModifyUsers(String sAttributeValueName, int iAttributeValueIndex) throws OIDAppCtxtException
    {
        OIDAppCtxtAttributeValueBean attributeValue = null;
        for (int i=0; i < _existingAttributeValues.size();i++)
        {
            attributeValue = (OIDAppCtxtAttributeValueBean)_existingAttributeValues.get(i);
            if (attributeValue.getAttributeValueIndex() == iAttributeValueIndex)
            {
				_existingAttributeValues.remove(attributeValue);
                _clonedAttributeValue = attributeValue.cloneAttributeValueBean();
                _modifiedAttributeValues.add(attributeValue);
				return attributeValue;
            }
        }
        for (int i=0; i < _insertedAttributeValues.size();i++)
        {
            attributeValue = (OIDAppCtxtAttributeValueBean)_insertedAttributeValues.get(i);
            if ((attributeValue.getAttributeValueIndex() == iAttributeValueIndex) )
            {
				_clonedAttributeValue = attributeValue.cloneAttributeValueBean();
                return attributeValue;
            }
        }
        for (int i=0; i < _modifiedAttributeValues.size();i++)
        {
            attributeValue = (OIDAppCtxtAttributeValueBean)_modifiedAttributeValues.get(i);
            if (attributeValue.getAttributeValueIndex() == iAttributeValueIndex)
            {
				_clonedAttributeValue = attributeValue.cloneAttributeValueBean();
                return attributeValue;
            }
        }
        return attributeValue;
    }

    /**
     * Swaps the bean that has the given index for the snapshot from the last modify call, in the
     * inserted or the modified list; the snapshot is added at the end of the list, so the list
     * order changes. A value moved from existing to modified is not moved back.
     */
    public void cancelModifyAttributeValue(String sAttributeValueName, int iAttributeValueIndex) throws OIDAppCtxtException
    {
        OIDAppCtxtAttributeValueBean attributeValue = null;
        for (int i=0; i < _insertedAttributeValues.size();i++)
        {
            attributeValue = (OIDAppCtxtAttributeValueBean)_insertedAttributeValues.get(i);
            if (attributeValue.getAttributeValueIndex() == iAttributeValueIndex)
            {
                 _insertedAttributeValues.remove(attributeValue);
                _insertedAttributeValues.add(_clonedAttributeValue);
                break;
            }
        }
        for (int i=0; i < _modifiedAttributeValues.size();i++)
        {

            attributeValue = (OIDAppCtxtAttributeValueBean)_modifiedAttributeValues.get(i);
            if (attributeValue.getAttributeValueIndex() == iAttributeValueIndex)
            {
                _modifiedAttributeValues.remove(attributeValue);
                _modifiedAttributeValues.add(_clonedAttributeValue);

                break;
            }

        }
    }

    /**
     * Builds the display list: existing plus inserted values, minus any equal to a deleted value,
     * with values equal to a modified value moved to the end. The lists are copied first, so the
     * returned list can be changed without altering the staged state.
     */
    public List getAttributeValues()
    {
        List allAttributeValues = new ArrayList();

        // Add existing attributes
        allAttributeValues.addAll(getExistingAttributeValues());

        // Add inserted attributes
        allAttributeValues.addAll(getInsertedAttributeValues());


        // Matching positions are collected first and resolved through a copy taken before any
        // removal, because each remove shifts later positions in allAttributeValues.
        List removedAttributeValues =  new ArrayList(getDeletedAttributeValues());

        if (removedAttributeValues != null && removedAttributeValues.size() > 0 && allAttributeValues != null && allAttributeValues.size() > 0)
        {
            List indexesToBeRemoved = new ArrayList();
            for(int i=0; i< allAttributeValues.size(); i++)
            {
                OIDAppCtxtAttributeValueBean attributeValue = (OIDAppCtxtAttributeValueBean)allAttributeValues.get(i);
                for(int k=0; k< removedAttributeValues.size(); k++)
                {
                    OIDAppCtxtAttributeValueBean removedAttributeValue = (OIDAppCtxtAttributeValueBean)removedAttributeValues.get(k);
                    if(attributeValue.equals(removedAttributeValue))
                    {
                        indexesToBeRemoved.add(new Integer(i));
                    }
                }
            }

            List clonedAllAttributes =  new ArrayList(allAttributeValues);

            for(int i=0; i< indexesToBeRemoved.size(); i++)
            {
                int iIndex = ((Integer)indexesToBeRemoved.get(i)).intValue();
                Object obj = clonedAllAttributes.get(iIndex);
                allAttributeValues.remove(obj);
            }

        }


        // Modified beans are taken out wherever they matched and added again at the end, so each
        // one appears once, after the existing and inserted values.
        List modifiedAttributeValues = new ArrayList(getModifiedAttributeValues());
        if (modifiedAttributeValues != null && modifiedAttributeValues.size() > 0 && allAttributeValues != null && allAttributeValues.size() > 0)
        {
            List indexesToBeRemoved = new ArrayList();
            for(int i=0; i< allAttributeValues.size(); i++)
            {
                OIDAppCtxtAttributeValueBean attribute = (OIDAppCtxtAttributeValueBean)allAttributeValues.get(i);
                for(int k=0; k< modifiedAttributeValues.size(); k++)
                {
                    OIDAppCtxtAttributeValueBean modifiedAttributeValue = (OIDAppCtxtAttributeValueBean)modifiedAttributeValues.get(k);
                    if(attribute.equals(modifiedAttributeValue))
                    {
                        indexesToBeRemoved.add(new Integer(i));
                    }
                }
            }

            List clonedAllAttributeValues =  new ArrayList(allAttributeValues);

            for(int i=0; i< indexesToBeRemoved.size(); i++)
            {
                int iIndex = ((Integer)indexesToBeRemoved.get(i)).intValue();
                Object obj = clonedAllAttributeValues.get(iIndex);
                allAttributeValues.remove(obj);
            }

            for (int i=0; i< modifiedAttributeValues.size(); i++)
            {
                allAttributeValues.add(modifiedAttributeValues.get(i));
            }
        }

        // Needed because the previous block requires a non-empty merged list. For example, with no
        // existing or inserted values and one modified value, the previous block is skipped and
        // the modified value is added here.
        if (modifiedAttributeValues != null && modifiedAttributeValues.size() > 0  && allAttributeValues != null && allAttributeValues.size() ==0)
        {

            for (int i=0; i< modifiedAttributeValues.size(); i++)
            {
                allAttributeValues.add(modifiedAttributeValues.get(i));
            }

        }

        return allAttributeValues;

    }


    /**
     * Creates the attribute entry first and writes the staged values only if that succeeded, so
     * values are never written under a missing attribute. If any of the three names is empty,
     * neither the attribute nor its values are written.
     */
    public String insert()
    {
        boolean isInserSuccesful = true;
        String sErrorMessage = null;
        try
        {
            _sAppCtxtName = _oidAppCtxtBean.getAppCtxtName();
            _sAppCtxtDomainName = _oidAppCtxtBean.getAppCtxtDomainName();
            _sRealmName = _oidAppCtxtBean.getOIDConnection().getRealm();
            _dirCtxt = _oidAppCtxtBean.getOIDConnection().getDirContext();
            if ((_sAttributeName != null && !_sAttributeName.equals(""))
                && (_sAppCtxtName != null && !_sAppCtxtName.equals(""))
                && (_sAppCtxtDomainName != null && !_sAppCtxtDomainName.equals("")))
            {

                EUSAppCtxManager appCtxtMgr = new EUSAppCtxManager();
                appCtxtMgr.addAttribute(_dirCtxt, _sAttributeName, _sAppCtxtName, _sAppCtxtDomainName, _sRealmName);
            }
            else
            {
                isInserSuccesful = false;
            }
        }
        catch (Exception e)
        {
            isInserSuccesful = false;
            sErrorMessage = e.toString();
            s_log.debug(e);

        }
        if (isInserSuccesful)
        {
            String sCommitAtrributeValuesErrorMsg = commitAttributeValues();
            if (sCommitAtrributeValuesErrorMsg != null)
            {
                // An error from creating the attribute stops the value writes, so in practice this
                // only joins to a null message; the space keeps two messages apart.
                sErrorMessage = (sErrorMessage == null) ? sCommitAtrributeValuesErrorMsg
                                                        : sErrorMessage + " "+ sCommitAtrributeValuesErrorMsg;
            }
        }


        return sErrorMessage;
    }

    /**
     * Removes the values currently in the directory before dropping the attribute, and drops it
     * only when every value delete returned no error. Exceptions, including those from reloading
     * the values, come back as the exception text. With an empty name, nothing is done and null is
     * returned.
     */
    public String delete()
    {
        String sErrorMessage = null;
        try
        {
            _sAppCtxtName = _oidAppCtxtBean.getAppCtxtName();
            _sAppCtxtDomainName = _oidAppCtxtBean.getAppCtxtDomainName();
            _sRealmName = _oidAppCtxtBean.getOIDConnection().getRealm();
            _dirCtxt = _oidAppCtxtBean.getOIDConnection().getDirContext();
            if ((_sAttributeName != null && !_sAttributeName.equals(""))
                && (_sAppCtxtName != null && !_sAppCtxtName.equals(""))
                && (_sAppCtxtDomainName != null && !_sAppCtxtDomainName.equals("")))
            {

                   sErrorMessage = deleteAttributeValues();
                   if (sErrorMessage == null)
                   {
                       EUSAppCtxManager appCtxtMgr = new EUSAppCtxManager();
                       appCtxtMgr.dropAttribute(_dirCtxt, _sAttributeName, _sAppCtxtName, _sAppCtxtDomainName, _sRealmName);
                   }

            }

        }
        catch (Exception e)
        {
            s_log.debug(e);
            sErrorMessage = e.toString();
        }

        return sErrorMessage;
    }

    /**
     * Writes only the staged value changes; the attribute entry itself is not touched.
     */
    public String modify()
    {
        return commitAttributeValues();
    }
    /**
     * Rebuilds the existing list from the directory before deleting, so it deletes what is stored
     * now rather than the staged edits, and the inserted, deleted and modified lists are left
     * unchanged. Each error is added as value, " : ", then the error text, with nothing between
     * entries, so two failures give "v1 : e1v2 : e2".
     */
    public String deleteAttributeValues() throws OIDAppCtxtException
    {
        OIDAppCtxtAttributeValueBean attributeValue = null;
        String sErrorMessage = null;
        _existingAttributeValues = new ArrayList();
        setExistingAttributeValues();
        s_log.info(" _existingAttributeValues " + _existingAttributeValues);
        if (_existingAttributeValues != null && _existingAttributeValues.size() > 0)
        {
            for (int i=0; i < _existingAttributeValues.size() ;i++)
            {
                attributeValue = (OIDAppCtxtAttributeValueBean) _existingAttributeValues.get(i);
                String sError = attributeValue.delete();
                s_log.info(" Attribute Value delete "+sError);
                if ( sErrorMessage != null && sError != null)
                {
                    sErrorMessage = sErrorMessage +  attributeValue.toString() + " : " + sError;
                }
                else if (sError != null)
                {
                    sErrorMessage = attributeValue.toString() + " : " + sError;
                }
            }
        }

        return sErrorMessage;
     }

     /**
      * Runs every staged delete, then every insert, then every modify; a failure does not stop
      * later steps, and its text is joined in the same form as in deleteAttributeValues. The lists
      * are not cleared afterwards, so calling this again repeats the same directory operations.
      */
     public String commitAttributeValues()
     {
         String sErrorMessage = null;
         if (_deletedAttributeValues != null && _deletedAttributeValues.size() > 0 )
         {
             for (int i=0; i < _deletedAttributeValues.size() ;i++)
             {
                 OIDAppCtxtAttributeValueBean attributeValue = (OIDAppCtxtAttributeValueBean) _deletedAttributeValues.get(i);
                 String sError = attributeValue.delete();
                if ( sErrorMessage != null && sError != null)
                {
                    sErrorMessage = sErrorMessage +  attributeValue.toString() + " : " + sError;
                }
                else if (sError != null)
                {
                    sErrorMessage = attributeValue.toString() + " : " + sError;
                }
             }
         }
         if (_insertedAttributeValues != null && _insertedAttributeValues.size() > 0 )
         {
             for (int i=0; i < _insertedAttributeValues.size() ;i++)
             {
                 OIDAppCtxtAttributeValueBean attributeValue = (OIDAppCtxtAttributeValueBean) _insertedAttributeValues.get(i);
                 String sError = attributeValue.insert();
                if ( sErrorMessage != null && sError != null)
                {
                    sErrorMessage = sErrorMessage +  attributeValue.toString() + " : " + sError;
                }
                else if (sError != null)
                {
                    sErrorMessage = attributeValue.toString() + " : " + sError;
                }
             }
         }
         if (_modifiedAttributeValues != null && _modifiedAttributeValues.size() > 0 )
         {
             for (int i=0; i < _modifiedAttributeValues.size() ;i++)
             {
                 OIDAppCtxtAttributeValueBean attributeValue = (OIDAppCtxtAttributeValueBean) _modifiedAttributeValues.get(i);
                 String sError = attributeValue.modify();
                if ( sErrorMessage != null && sError != null)
                {
                    sErrorMessage = sErrorMessage +  attributeValue.toString() + " : " + sError;
                }
                else if (sError != null)
                {
                    sErrorMessage = attributeValue.toString() + " : " + sError;
                }
             }
         }
         return sErrorMessage;
     }
    /**
     * Apart from returning the attribute name, this refreshes the cached context fields from the
     * owning bean.
     */
    @Override
    public String toString()
    {
        _sAppCtxtName = _oidAppCtxtBean.getAppCtxtName();
        _sAppCtxtDomainName = _oidAppCtxtBean.getAppCtxtDomainName();
        _sRealmName = _oidAppCtxtBean.getOIDConnection().getRealm();
        _dirCtxt = _oidAppCtxtBean.getOIDConnection().getDirContext();
        return _sAttributeName;
    }

     /* Functions for Validation of attribute values */
     public Hashtable validateAttributeValuesNames()
     {
         Hashtable errors = new Hashtable();
         int iValueNameCount = 0;

         List attributeValues = getAttributeValues();
         if (attributeValues != null && attributeValues.size() > 0)
         {
             for (int i=0; i<attributeValues.size(); i++)
             {
                 OIDAppCtxtAttributeValueBean attributeValue1 = (OIDAppCtxtAttributeValueBean)attributeValues.get(i);
                 for (int j = 0; j< attributeValues.size(); j++)
                 {
                     OIDAppCtxtAttributeValueBean attributeValue2 = (OIDAppCtxtAttributeValueBean)attributeValues.get(j);
                     if (attributeValue2.getAttributeValueName().equalsIgnoreCase(attributeValue1.getAttributeValueName()))
                     {
                         iValueNameCount++;
                     }
                 }
                 if (iValueNameCount > 1)
                 {
                     errors.put(attributeValue1.getAttributeValueName(), _oidAppCtxtBundle.getString("VALUE_WITH_SAME_NAME_EXISTS_TXT")); //$NON-NLS-1$
                 }
                 iValueNameCount = 0;
                 if (attributeValue1.getAttributeValueName().equals(""))
                 {
                     OIDAppCtxtAttributeBean attrBean = attributeValue1.getAttributeBean();
                     errors.put(attrBean.getAttributeName(), _oidAppCtxtBundle.getString("VALUE_REQUIRED_TXT")); //$NON-NLS-1$
                 }
             }
         }

         return errors;


     }
   /**
    * Equality ignores the name and the value lists; only the attribute index is compared.
    */
   @Override
   public boolean equals(Object attribute)
   {
       boolean isEquals = false;
       if (attribute instanceof OIDAppCtxtAttributeBean)
       {
           OIDAppCtxtAttributeBean oidAttribute = (OIDAppCtxtAttributeBean)attribute;
           if (oidAttribute.getAttributeIndex()== this.getAttributeIndex())
           {
               return true;
           }

       }
       return isEquals;
   }
    /**
     * The constructor reads the values from the directory again, and then all four lists are
     * replaced with copies of this bean's lists. The copy therefore holds the same value bean
     * objects in independent lists, and its index counter reflects only the values it read from
     * the directory.
     */
    public  OIDAppCtxtAttributeBean cloneAttributeBean() throws OIDAppCtxtException
    {
        OIDAppCtxtAttributeBean clonedAttributeBean = new OIDAppCtxtAttributeBean(this.getAttributeName(),
            this.getAttributeIndex(),
            this.getAppCtxt(), this._locale);
        clonedAttributeBean._insertedAttributeValues = new ArrayList(_insertedAttributeValues);
        clonedAttributeBean._existingAttributeValues = new ArrayList(_existingAttributeValues);
		    clonedAttributeBean._deletedAttributeValues = new ArrayList(_deletedAttributeValues);
		    clonedAttributeBean._modifiedAttributeValues = new ArrayList(_modifiedAttributeValues);
        return clonedAttributeBean;
    }
}
