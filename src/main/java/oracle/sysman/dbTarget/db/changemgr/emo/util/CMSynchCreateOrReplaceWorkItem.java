/*
 * Work-item base whose comparison state 4 sets the item state to 4 directly. Before its own
 * right-side generation, it generates hard parents of dependency type 3 whose sort order is at or
 * after its own.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

public abstract class CMSynchCreateOrReplaceWorkItem
extends CMSynchSchemaWorkItem {
	
	protected void setInitialState() {
		CMCompResult cr = this.getCompResult();
		// With no comparison result, the state is left untouched.
		if ( cr != null ) {
			int compState = cr.getCompState();
			if ( compState == 4 ) {
				this.setState(4);
			}
			else
				super.setInitialState();
		}
	}
	
	// Generates hard same-name parents that sort at or after this type first.
	protected void genRightDepCheck() 
	throws SQLException, Exception {
		Vector pV = this.getParents();
		if ( pV != null ) {
			Iterator pI = pV.iterator();
			int thisSortOrder = CMSynchGenerator.getSortOrder(this.getType());
			while ( pI.hasNext() ) {
				CMSynchDependency pDep = 
					(CMSynchDependency) pI.next();
				if ( (pDep.getDependType() == 3) &&
					 (pDep.getDependencyStrength() != null) &&
					 (pDep.getDependencyStrength().equals("HARD")) &&
					 (CMSynchGenerator.getSortOrder(pDep.getParent().getType()) >= thisSortOrder)
				) {
					pDep.getParent().genRight();
				}
			}
		}
		super.genRight();
	}
}
