package oracle.sysman.emo.util.rec.ftx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists stay null until the first add, so getters may return null.
 */
public class XIDNode {

    private String m_xid;
    private List m_undoSqlObjs = null;
    private List m_dependentNodes = null;
    private boolean m_updatedAQTables;
    private boolean m_comensating;
    private String m_compensatingXid;
    private List m_execUndoSqls;
    
    
    public XIDNode() {
    	
    }
    
    public void setXid(String xid) {
        m_xid = xid;
    }

    public String getXid() {
        return m_xid;
    }
    
    /*
	 * See if this XID has Conflict Tx.
	 *
	 * @return
	 * true if any undo SQL of this XID is not executable.
	 */
	public boolean getConflictTx() {
		boolean isConflictTx = false;
		if (m_undoSqlObjs != null) {
			Iterator i = m_undoSqlObjs.iterator();
			while (i.hasNext()) {
				UndoSqlObj undoSqlObj = (UndoSqlObj)i.next();
				// Null entries are skipped; any entry marked not executable makes the whole
				// transaction a conflict, and an empty or null list means none.
				if (undoSqlObj != null && !undoSqlObj.isExec()) {
					return true;
				}
			}
		}
		return isConflictTx;
	}
    
    
    /**
     * 
     * If a XID is compensating another XID, we need to set this compensating XID here.
     * 
     * @param xid
     */
    public void setCompensatingXid(String xid) {
    	m_compensatingXid = xid;
    }
    
    /**
     * 
     * Get the XID that this node is compensating.
     * 
     * @return
     */
    public String getCompensatingXid() {
    	return m_compensatingXid;
    }
    
    /**
     * If the current transaction updates any AQ tables. 
     * 
     * @param updatedAQTables
     */
    public void setUpdatedAQTables(boolean updatedAQTables) {
    	m_updatedAQTables = updatedAQTables;
    }
    
    public void setCompensating(boolean compensating) {
    	m_comensating = compensating;
    }
    
    public boolean getUpdatedAQTables() {
    	return m_updatedAQTables;
    }
    
    public boolean getCompensating() {
    	return m_comensating;
    }
    
    /**
     * Duplicates are kept; insertion order is preserved.
     */
    public void addUndoSqlObj(UndoSqlObj undoSqlObj) {
    	if(m_undoSqlObjs == null) {
    		m_undoSqlObjs = new ArrayList();
    	}
    	m_undoSqlObjs.add(undoSqlObj);
    }
    
    public List getUndoSqlObjs() {
    	return m_undoSqlObjs;
    }

    /**
     * Add a XID that this node depend on
     * @param node
     */
    public void addDependentNode(XIDNode node) {
        if(m_dependentNodes == null) {
            m_dependentNodes = new ArrayList();
        }
        
        m_dependentNodes.add(node);
    }

    
    /**
     * Get all the XID that this node depend on.
     * @return
     */
    public List getDependentNodes() {
        return m_dependentNodes;
    }
    
    /**
     * False both when no node was ever added and when the list is empty.
     */
    public boolean hasDependentNode() {
        return (m_dependentNodes == null) ? false : !m_dependentNodes.isEmpty();
    }
    
    public void setExecUndoSqls(List execUndoSqls) {
    	m_execUndoSqls = execUndoSqls;
    }
    
    public List getExecUndoSqls() {
    	return m_execUndoSqls;
    }
}
