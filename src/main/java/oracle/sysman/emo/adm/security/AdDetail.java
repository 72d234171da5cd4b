/*
 * Holds string settings for a directory search (host, port, user, password, base DN, search DN,
 * object type), set and read through plain accessors, plus two forms of a search result. The raw
 * result is stored as handed in through setSearchDnResult. The table form is built only by
 * populateSearchResult from a list of DN strings and read back through getDnTable for display.
 */
package oracle.sysman.emo.adm.security;

import java.util.List;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;

public class AdDetail
{
    private String searchDn;
    private String adPassword;
    private String adUser;
    private String baseDn;
    /**
     * Kept as the text it was set with; nothing here parses or checks it as a number.
     */
    private String port;
    private String adHost;
    private String adObjType;
    /**
     * Independent of dnTable: populateSearchResult neither reads nor updates this list.
     */
    private List searchDnResult;
    private GenDataObjectList dnTable;

    // String Constants for column keys in GenDataObjectList
    public static final String OBJECT_NAME = "objectName";
    public static final String DN = "dn";
    public static final String AD_OBJ_TYPE = "adObjType";

    public AdDetail()
    {

    }
    public void setSearchDn(String searchDn)
    {
        this.searchDn = searchDn;
    }

    public String getSearchDn()
    {
        return searchDn;
    }

    public void setAdPassword(String adPassword)
    {
        this.adPassword = adPassword;
    }

    public String getAdPassword()
    {
        return adPassword;
    }

    public void setAdUser(String adUser)
    {
        this.adUser = adUser;
    }

    public String getAdUser()
    {
        return adUser;
    }

    public void setBaseDn(String baseDn)
    {
        this.baseDn = baseDn;
    }

    public String getBaseDn()
    {
        return baseDn;
    }

    public void setPort(String port)
    {
        this.port = port;
    }

    public String getPort()
    {
        return port;
    }

    public void setAdHost(String adHost)
    {
        this.adHost = adHost;
    }

    public String getAdHost()
    {
        return adHost;
    }

    public void setAdObjType(String adObjType)
    {
        this.adObjType = adObjType;
    }

    public String getAdObjType()
    {
        return adObjType;
    }

    public void setSearchDnResult(List searchDnResult)
    {
        this.searchDnResult = searchDnResult;
    }

    public List getSearchDnResult()
    {
        return searchDnResult;
    }
    
    /**
     * Returns null until populateSearchResult has been called with a non-null list.
     */
    public DataObjectList getDnTable()
    {
        return dnTable;
    }
    /**
     * Replaces the table with a new one sized to the input, adding one row per DN string under
     * OBJECT_NAME only. For example, ["cn=a", "cn=b"] yields two rows, and an empty list yields an
     * empty table. A null list leaves any previous table, or null, in place.
     */
    public void populateSearchResult(List<String> result)
    {
        if(result != null)
        {
            dnTable = new GenDataObjectList( true, result.size() );
            DictionaryData oneRow = null ;
            for(String dn : result)
            {
                oneRow = new DictionaryData();
                oneRow.put( OBJECT_NAME,  dn );
                dnTable.addItem( oneRow );
            }
        }
    }
}
