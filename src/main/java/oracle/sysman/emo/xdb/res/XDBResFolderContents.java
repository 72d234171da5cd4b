package oracle.sysman.emo.xdb.res;

/*
 * This class is basically a wrapper of attributes needed by
 * XDBResLocationChooserController. When user choosed to
 * copy or move a resource then he has to specify the location
 * where it has to be copied or moved, during this process
 * a temporary pop up will be used by user to choose the
 * location and each time he traverses folders its attributes
 * will be stored in this wrapper object 
 */
public class XDBResFolderContents {

    /**
     * Immutable snapshot of one entry seen while browsing folders; all three values are fixed at
     * construction and may be null.
     */
    private String m_strFullPath = null;
    private String m_strRelPath  = null;
    private boolean m_bFolder     = false;
  
    public XDBResFolderContents(String strFullPath,
                                                              String strRelPath,
                                                              boolean bFolder) {
        m_strFullPath = strFullPath;
        m_strRelPath  = strRelPath;
        m_bFolder     = bFolder;
    }
  
    public String getFullPath() {
        return m_strFullPath;
    }
  
    public String getRelativePath() {
        return m_strRelPath;
    }
  
    public boolean isFolder() {
        return m_bFolder;
    }
  
    /**
     * Intended for logging; null paths print as the text null inside the brackets.
     */
    public String  toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("Full path is:[" + m_strFullPath +"]");
        buff.append(",Relative path is:[" + m_strRelPath + "]");
        buff.append(",Folder property is:[" + m_bFolder + "]");
        return buff.toString();
    }
}
