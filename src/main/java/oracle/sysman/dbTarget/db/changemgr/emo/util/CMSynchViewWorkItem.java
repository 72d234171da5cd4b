package oracle.sysman.dbTarget.db.changemgr.emo.util;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.SXMLXpaths;

public class
    CMSynchViewWorkItem
    extends CMSynchPLSQLWorkItem
{
    /**
     * Gives this WI a name that can be used
     * in diagnostic or debug messages
     *
     * @return String
     */
    protected String
        getTypeName()
    {
        return new String("VIEW");
    }

    /**
     * Get the xpath for the current type, for the purpose of finding the
     * part of the document that gives us the "columnlist items"
     * @return xpath String
     */
    protected String
        getColListItemsPath()
    {
        // 54 selects the column-list xpath entry for this view's type.
        return SXMLXpaths.getXPath(getType(),54);
    }
}
