package oracle.sysman.emo.dist.advRepl.repobject;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class RepObjectSQLGenerator extends DBObjectSQLGenerator {

	@Override
	public Vector getDropSQLs(DBObject object) {
		
		// No drop statements are produced for replicated objects; callers receive null, not an
		// empty vector.
		return null;
	}
 
	// get the sqls depending on the changes made in the UI by the user

	@Override
	public Vector getEditSQLs(BaseAdminObject object) {
		// temporary buffer
		StringBuffer temp = new StringBuffer();
		// the vector holding the sqls
		Vector sqls = new Vector();
		// cast the general initialized object to the replication specific one
		ReplicatedObject bean = (ReplicatedObject) object;
		// get the current attributes
		ReplicatedObjectAttributes currAttributes = (ReplicatedObjectAttributes) bean.getCurrentAttributes();
		// get the original attributes
		ReplicatedObjectAttributes origAttributes = (ReplicatedObjectAttributes) bean.getOriginalAttributes();
		// checkfor no changes, this should not get called..do nothing if it does
		if(currAttributes.equals(origAttributes)) {
			System.out.println("Current Attributes + Original Attributes Are same");
			// An empty vector means nothing is executed when no attribute differs.
			return sqls;
		}
		// The order of calls is comment, DDL, replication support, then column group changes;
		// support is generated after the DDL so it reflects the altered object.
		if (bean.isDescChanged()) {
			// Add or modify comment calls
			sqls.add(getAddCommentSQLs(bean));
		}
		if (bean.isDdlChanged()) {
			// alter master object with the ddl text
			sqls.add(getAlterObjectSQLs(bean));
		}
		if (bean.isGenRepSupport()) {
			// generate replication support calls
			sqls.add(getGenRepSupportSQLs(bean));
		}
		// Column group changes apply to tables only, and are appended after the object-level
		// calls.
		if (bean.getObjType().equalsIgnoreCase("TABLE")) {
			// get the column groups bean
			ColumnGroups columnGrpsBean = bean.getColumnGroups();
			// check any of the changes have been made
			if (columnGrpsBean.isColumnGroupsChanged()
					|| columnGrpsBean.isDeleteFlagChanged()
					|| columnGrpsBean.isUpdateFlagChanged()) {
				Vector colGrpsSQLs = columnGrpsBean.getSQLGenerator()
						.getEditSQLs(columnGrpsBean);
				if (!colGrpsSQLs.isEmpty()) {
					// number of column groups
					int nSQLs = colGrpsSQLs.size();
					// for each column group set up the sqls
					for (int i = 0; i < nSQLs; i++) {
						sqls.add(colGrpsSQLs.get(i));
					}
				}
			}
		}
		return sqls;
	}

	// sql for generate replication support call
	private String getGenRepSupportSQLs(ReplicatedObject bean) {
		System.out.println("Get the SQLs for Generate Replication Support");
		// The %s slots are filled by doSubs in order of the bindings array, so slot order must
		// match the array order.
		String genRepSupportSQLs = "BEGIN " +
		   "   DBMS_REPCAT.GENERATE_REPLICATION_SUPPORT( " +
		   "     sname => '%s', "+
		   "    oname => '%s', "+
		   "    type =>  '%s', "+
		   "    generate_80_compatible => FALSE"+
		   "); END;\n";
		String [] bindings = new String[3];
		// Schema and object names are upper-cased to match dictionary names; the type is passed as
		// given.
		bindings[0] = escapeLiteral(bean.getSname().toUpperCase());
		bindings[1] = escapeLiteral(bean.getOname().toUpperCase());
		bindings[2] = escapeLiteral(bean.getObjType());
		return doSubs(genRepSupportSQLs,bindings);
	}
	
	// sql for DDL Text
	private String getAlterObjectSQLs(ReplicatedObject bean) {
		System.out.println("Get the SQLs for DDL Text");
		String ddlTextSQLs = "BEGIN DBMS_REPCAT.ALTER_MASTER_REPOBJECT("+
			   "    sname => '%s',"+
			   "   oname => '%s',"+
			   "    type => '%s',"+
			   "    ddl_text => '%s'); END;\n";
		String [] bindings = new String[4];
		bindings[0] = escapeLiteral(bean.getSname().toUpperCase());
		bindings[1] = escapeLiteral(bean.getOname().toUpperCase());
		bindings[2] = escapeLiteral(bean.getObjType());
		// The DDL text is embedded as a PL/SQL string literal, so each quote inside it must be
		// doubled, e.g. 'a' becomes ''a''.
		bindings[3] = escapeLiteral(bean.getDdlText());
		return doSubs(ddlTextSQLs,bindings);
	}

	// add comment or edit comment sql
	private String getAddCommentSQLs(ReplicatedObject bean) {
		System.out.println("Get the SQLs for Add Comments");
		String addCommentSQLs ="BEGIN DBMS_REPCAT.COMMENT_ON_REPOBJECT("+
			  "    sname => '%s',"+
			   "    oname => '%s',"+
			   "    type  => '%s',"+
			   "   comment => '%s'); END;\n";  
		String [] bindings = new String[4];
		bindings[0] = escapeLiteral(bean.getSname().toUpperCase());
		bindings[1] = escapeLiteral(bean.getOname().toUpperCase());
		bindings[2] = escapeLiteral(bean.getObjType());
		bindings[3] = escapeLiteral(bean.getDescription());
		return doSubs(addCommentSQLs,bindings);  	
	}

	// double single quotes so the value stays inside its PL/SQL string literal
	private static String escapeLiteral(String value) {
		// A null value stays null and is passed on to doSubs as is.
		return value == null ? null : value.replace("'", "''");
	}

	
}
