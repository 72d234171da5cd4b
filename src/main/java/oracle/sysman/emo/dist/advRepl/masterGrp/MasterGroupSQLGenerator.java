package oracle.sysman.emo.dist.advRepl.masterGrp;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class MasterGroupSQLGenerator extends DBObjectSQLGenerator
{
  private static final Log4jLogger	s_log = Log4jLogger.getInstance("MasterGroupSQLGenerator.class");

  public Vector getDropSQLs(DBObject dbobj)
  {
	  // no concept of this in MG
	  return null;
  }

  public Vector getEditSQLs(BaseAdminObject aobj)
  {
  	StringBuffer sql = new StringBuffer();
    Vector vec = new Vector();
    MasterGroup bean = (MasterGroup) aobj;

	MasterGroupAttributes currAttributes = (MasterGroupAttributes)bean.getCurrentAttributes();
  	MasterGroupAttributes origAttributes = (MasterGroupAttributes)bean.getOriginalAttributes();

  	if(currAttributes.equals(origAttributes)) {
		if(s_log.isDebugEnabled())
			s_log.debug("MasterGroupSQLGenerator.getEditSQL: OUT . Current and Original Attributes are same. Returning Null");
		return(vec);
	}

	if(bean.isDescChanged()) {
		//change the description of the group
		vec.add(getChangeCommentSQL(bean));
	}

	if(bean.getAddedObjects().size() !=0) {
		//add objects if any
		addObjectsSQL(vec, bean);
	}

	if(bean.getDeletedObjects().size() !=0) {
		//delete objects if any
		deleteObjectsSQL(vec, bean);
	}

	if(bean.getModifiedObjects().size() !=0 ) {
		//modify object if any
		modifiedObjectsSQL(vec, bean);
	}

	if(bean.isMasterDefSiteChanged()) {
		//change master def site of the group
		vec.add(getChangeMasterDefSiteSQL(bean));
	}

	if(bean.isMasterSitesChanged()) {
		//Sites to remove imply that master site has to be removed.
		//Sites to add mean we are rel-adding the sites
		removeSitesSQL(vec, bean);
		addNewSitesSQL(vec, bean);
	}
	return vec;
  }//end of getEditSQL(aobj)

  private void modifiedObjectsSQL(Vector vec, MasterGroup bean) {

	List modifiedbjects = bean.getModifiedObjects();
	int totalObjs    = modifiedbjects.size();

	String[] objAttr = null;
	for(int i=0; i < totalObjs; i++) {
	  //iterate thro modified objects
	  objAttr = (String [])modifiedbjects.get(i);

	  getGenerateReplSupportSQL(bean, objAttr, vec);
	}


  }//end of modifiedObjectsSQL(vec, aobj)

  private void addObjectsSQL(Vector vec, MasterGroup bean) {
	List addedObjects = bean.getAddedObjects();
	int totalObjs     = addedObjects.size();

	String[] objAttr = null;
	for(int i=0; i < totalObjs; i++) {
	  //iterate thro added objects
	  objAttr = (String [])addedObjects.get(i);

	  //add object used to add its type and schema
	  getAddObjectToMasterGroupSQL(bean, objAttr, vec);
	}

      //next -- set primary key columns for tables which don't have one
      if(bean.getPrimaryKeyTables().size() !=0) {
	//set keys -- they may need to be specified before gen repl support
	setPrimaryKeyColumns(bean, vec);
      }

	for(int i=0; i < totalObjs; i++) {
	  //iterate thro added objects
	  //if generate replication support indicator set , then call generate repl support
	  //ie col 8 (else)
	  objAttr = (String[])addedObjects.get(i);
	  if(objAttr[7].equalsIgnoreCase("true")) {
	    //gen repl supp for this object
	    getGenerateReplSupportSQL(bean, objAttr, vec);
	  }
	}

  }//end of addObjectsSQL(vec, aobj)

  private void deleteObjectsSQL(Vector vec, MasterGroup bean) {
	List deletedObjects =  bean.getDeletedObjects();
	String sql = " BEGIN DBMS_REPCAT.DROP_MASTER_REPOBJECT (" +
						"    oname => '%s'," +
						"    type  => '%s'," +
						"    sname => '%s');"+
						"END;\n";
	String[] bindings = new String[3];

	int totalObjs     = deletedObjects.size();
	String[] objAttr = null;
	for(int i=0; i < totalObjs; i++) {
	  objAttr = (String [])deletedObjects.get(i);

	  //DROP_MASTER_REPOBJECT for each object to be removed
	  //form substitution values
	  bindings[0] = quoteLiteral(objAttr[8]);
	  bindings[1] = quoteLiteral(objAttr[1]);
	  bindings[2] = quoteLiteral(objAttr[0]);

	  vec.add(doSubs(sql, bindings));
	  vec.add("");
	}
  }//end of deleteObjectsSQL(vec, aobj)

  private void removeSitesSQL(Vector vec, MasterGroup bean) {

	  //get the original sites and try to find out which site is not in the list of changed sites
	  //So that we can remove the sites from master.
	  //This has been done to take care of case where group has been created but sites not added.

	  Map linksToSitesOrg  = ((MasterGroupAttributes) bean.getOriginalAttributes()).getLinkToMasterSites();
	  Map linksToSitesCurr = ((MasterGroupAttributes) bean.getCurrentAttributes()).getLinkToMasterSites();

	  String removeMSSQl = null;
	  String[] bindings = new String[5];

	  if(linksToSitesOrg == null || linksToSitesOrg.size() <= 0)
		return;

	  String[] links = new String[linksToSitesOrg.size()];
	  String mDefSite = bean.getMasterDefSite();
	  bindings = new String[2];
	  String grpName = bean.getGrpName().toUpperCase();

	  links = (String[])linksToSitesOrg.keySet().toArray(links);
	  for(int i=0;i<links.length;i++) {
		String linkName = links[i];
		if (!linksToSitesCurr.containsKey(linkName)){
			removeMSSQl = "BEGIN DBMS_REPCAT.REMOVE_MASTER_DATABASES("+
						"    gname => '%s',"+
						"   master_list => '%s'); END;";
			//form substitution values
			bindings[0] = SQLCheckUtil.QualifiedSQLName(grpName);
			bindings[1] = quoteLiteral(linkName.toUpperCase());

			//format the remove sql now
			removeMSSQl = doSubs(removeMSSQl, bindings);
			//add to vec
			vec.add(removeMSSQl);
			vec.add("");
		}
	  }//end of for loop on links

  }

  private void addNewSitesSQL(Vector vec, MasterGroup bean) {

	Map linksToSites = bean.getLinkToMasterSites();

	String addMSSQl = null;
	String[] bindings = new String[5];

	if(linksToSites == null || linksToSites.size() <= 0)
	  return;

	String[] links = new String[linksToSites.size()];
	String mDefSite = bean.getMasterDefSite();
	bindings = new String[5];
	String grpName = bean.getGrpName().toUpperCase();

	links = (String[])linksToSites.keySet().toArray(links);
	for(int i=0;i<links.length;i++) {
	  String linkName = links[i];
	  if (!mDefSite.equalsIgnoreCase(linkName)){
		addMSSQl = " BEGIN"+
				"   DBMS_REPCAT.ADD_MASTER_DATABASE("+
				"    gname => '%s',"+
				"   master => '%s',"+
				"   use_existing_objects => %s,"+
				"   copy_rows => %s,"+
				"   propagation_mode => '%s');"+
				"  END;";
		String[] linkOptions = ((String[])linksToSites.get(linkName));
		if(linkOptions != null) {
		//form substitution values
		bindings[0] = SQLCheckUtil.QualifiedSQLName(grpName);
		bindings[1] = quoteLiteral(linkName.toUpperCase());
		bindings[2] = linkOptions[0]; //usrExSign;
		bindings[3] = linkOptions[1]; //usrCpRws;
		bindings[4] = quoteLiteral(linkOptions[2]); //usrSentTransactions;

		addMSSQl = doSubs(addMSSQl, bindings);
		vec.add(addMSSQl);
		vec.add("");
		}
	  }
	}//end of for loop on links
  }

  private String getChangeMasterDefSiteSQL(MasterGroup bean) {
	String changeMDSSql =  "BEGIN"+
						"  DBMS_REPCAT.RELOCATE_MASTERDEF("+
						"   gname => '%s',"+
						"  old_masterdef => '%s',"+
						"  new_masterdef => '%s',"+
						"  notify_masters => %s,"+
						"\t  include_old_masterdef => %s ); "+
						"\tEND; ";
	String[] bindings = new String[5];

	//form substitution values


	bindings[0] = SQLCheckUtil.QualifiedSQLName(bean.getGrpName().toUpperCase());
	bindings[1] = quoteLiteral(((MasterGroupAttributes)bean.getOriginalAttributes()).getMasterDefSite());
	bindings[2] = quoteLiteral(bean.getMasterDefSite());
	bindings[3] = new String(new Boolean(bean.isNotifyMasters()).toString().toUpperCase()); //usrNotifyMasters;
	bindings[4] = new String(new Boolean(bean.isNotifyCurrentMDef()).toString().toUpperCase()); //usrNotifyOldMDef;

	return doSubs(changeMDSSql, bindings);

  }

  private String getChangeCommentSQL(MasterGroup bean) {
	String descSQL	= "BEGIN"+
							"  DBMS_REPCAT.COMMENT_ON_REPGROUP("+
							"  gname => '%s',"+
							"  comment => '%s'); END; ";
	String[] bindings = new String[2];

	//form substitution values
	bindings[0] = SQLCheckUtil.QualifiedSQLName(bean.getGrpName().toUpperCase());
	String replacedString;
	try {
		replacedString = SQLCheckUtil.QualifiedSQLName(bean.getDescription());
		bindings[1] = replacedString;
	} catch (Exception ex) {
		if(s_log.isDebugEnabled())
			s_log.debug("EXCEPTION: MasterGroupSQLGenerator.getChangeCommentSQL: "+ex.getMessage());
		replacedString = "";
		bindings[1] = replacedString;
	}



	return doSubs(descSQL, bindings);
  }

  private void setPrimaryKeyColumns(MasterGroup bean, Vector vec) {

	//prepare hashtable for tables with constraint column but no primary key
	Map keyTab = bean.getPrimaryKeyTables();

	String sql = "";
	String[] bindings = new String[3];
	final char SEPARATOR = '?';
	String[] hashKeys = new String[keyTab.size()];
	hashKeys = (String[])keyTab.keySet().toArray(hashKeys);
	for(int i=0;i<hashKeys.length;i++) {
	  sql = "BEGIN DBMS_REPCAT.SET_COLUMNS ("+
		  "    sname => '%s',"+
		  "    oname => '%s',"+
		  "    column_list => '%s' ); END;\n";
	  int idx = hashKeys[i].indexOf(SEPARATOR);
	  bindings[0] = quoteLiteral(hashKeys[i].substring(0, idx));
	  bindings[1] = quoteLiteral(hashKeys[i].substring(idx+1,hashKeys[i].length()));//table
	  List altKeys = (List)keyTab.get(hashKeys[i]);
	  StringBuffer tmp = new StringBuffer();
	  for(int j=0;j<altKeys.size();j++) {
		tmp.append((String)altKeys.get(j));
		if((j + 1 ) < altKeys.size())
		  tmp.append(",");
	  }
	  bindings[2] = quoteLiteral(tmp.toString());
	  //format sql now
	  vec.add(doSubs(sql, bindings));
	}//end of for loop on hashKeys

  }

  public Vector getCreateSQLs(BaseAdminObject aobj)
  {
	MasterGroup bean = (MasterGroup) aobj;
  	StringBuffer sql = new StringBuffer();
    Vector vec = new Vector();

	String createMGSql =  " BEGIN"+
						"   DBMS_REPCAT.CREATE_MASTER_REPGROUP("+
						"    gname => '%s',"+
						"    qualifier => '%s',"+
						"    group_comment => '%s');"+
						"  END;";
	String[] bindings = new String[3];

	bindings[0] = SQLCheckUtil.QualifiedSQLName(bean.getGrpName().toUpperCase());
	if(bean.getLinkQualifier() !=null){
		String replacedString;
		try {
			replacedString = SQLCheckUtil.QualifiedSQLName(bean.getLinkQualifier());
			bindings[1] = replacedString;
		} catch (Exception ex) {
			if(s_log.isDebugEnabled())
				s_log.debug("EXCEPTION: MasterGroupSQLGenerator.getCreateSQLs: "+ex.getMessage());
			replacedString = "";
			bindings[1] = replacedString;
	    }
	}
	else
		bindings[1] = "";

	if(bean.getDescription() !=null){
		String replacedString;
		try {
			replacedString = SQLCheckUtil.QualifiedSQLName(bean.getDescription());
			bindings[2] = replacedString;
		} catch (Exception ex) {
			if(s_log.isDebugEnabled())
				s_log.debug("EXCEPTION: MasterGroupSQLGenerator.getCreateSQLs: "+ex.getMessage());
			replacedString = "";
			bindings[2] = replacedString;
	    }
	}
	else
		bindings[2] = "";

	//add createMGSql
	createMGSql = doSubs(createMGSql, bindings);
	vec.add(createMGSql);
	vec.add("");
	//get rep objects from bean
	Map repObjects = bean.getRepObjects();
	String[] objAttr = null;
	if(repObjects !=null && repObjects.size() > 0 ){
		String[] keys = new String[repObjects.size()];
		String grpName = bean.getGrpName().toUpperCase();
		keys = (String[])repObjects.keySet().toArray(keys);
		for(int i=0;i<keys.length;i++) {
			objAttr = (String [])repObjects.get(keys[i]);
			//add object used to add its type and schema
			getAddObjectToMasterGroupSQL(bean, objAttr, vec);
		}

		//set keys -- they may need to be specified before gen repl support
		if(bean.getPrimaryKeyTables().size() !=0) {
			setPrimaryKeyColumns(bean, vec);
		}

		for(int i=0;i<keys.length;i++) {
			objAttr = (String [])repObjects.get(keys[i]);
			//if generate replication support indicator set , then call generate repl support
			//ie col 8 (else)
			if(objAttr[7].equalsIgnoreCase("true"))	 {
				//gen repl supp for this object
				getGenerateReplSupportSQL(bean, objAttr, vec);
			}//end of if
		}//end of for loop on keys obtained from repObjects
	}




	//get the links registered to the master group
	Map linksToSites = bean.getLinkToMasterSites();
	String addMSSQl = null;

	if(linksToSites !=null && linksToSites.size() > 0 ) {
		String[] links = new String[linksToSites.size()];
		String mDefSite = bean.getMasterDefSite();
		bindings = new String[5];
		String grpName = bean.getGrpName().toUpperCase();
		links = (String[])linksToSites.keySet().toArray(links);
		for(int i=0;i<links.length;i++) {
			String linkName = links[i];
			if (!mDefSite.equalsIgnoreCase(linkName)){
				addMSSQl = " BEGIN"+
						"   DBMS_REPCAT.ADD_MASTER_DATABASE("+
						"    gname => '%s',"+
						"   master => '%s',"+
						"   use_existing_objects => %s,"+
						"   copy_rows => %s,"+
						"   propagation_mode => '%s');"+
						"  END;";
				String[] linkOptions = ((String[])linksToSites.get(linkName));
				//form substitution values
				bindings[0] = SQLCheckUtil.QualifiedSQLName(grpName);
				bindings[1] = quoteLiteral(linkName.toUpperCase());
				bindings[2] = linkOptions[0]; //usrExSign;
				bindings[3] = linkOptions[1]; //usrCpRws;
				bindings[4] = quoteLiteral(linkOptions[2]); //usrSentTransactions;
				addMSSQl = doSubs(addMSSQl, bindings);
				vec.add(addMSSQl);
				vec.add("");
			}
		}//end of for loop on links
	}//end of if(linksToSites....)

	//if user has specified to resume replication after creation
	if(bean.isGenRepSupportNReplication()) {
		String resumeRepSql = "BEGIN"+
						"   DBMS_REPCAT.RESUME_MASTER_ACTIVITY("+
						"    gname => '%s');"+
						"END;";
		bindings = new String[1];
		bindings[0] = SQLCheckUtil.QualifiedSQLName(bean.getGrpName().toUpperCase());

		resumeRepSql = doSubs(resumeRepSql, bindings);
		vec.add(resumeRepSql);
	}
    return vec;
  }//end of getCreateSQLs(aobj)

  private void getAddObjectToMasterGroupSQL(MasterGroup bean, String[] objAttr, Vector vec) {

	String sql = "BEGIN"+
				"   DBMS_REPCAT.CREATE_MASTER_REPOBJECT("+
				"    gname => '%s',"+
				"   type => '%s',"+
				"   oname => '%s',"+
				"    sname => '%s',"+
				"    copy_rows => %s,"+
				"    use_existing_object => %s); END;\n";

	String[] bindings = new String[6];
	bindings[0] = SQLCheckUtil.QualifiedSQLName(bean.getGrpName());
	bindings[1] = quoteLiteral(objAttr[1]);
	bindings[2] = quoteLiteral(objAttr[8]);
	bindings[3] = quoteLiteral(objAttr[0]);//sname
	bindings[4] = objAttr[6].toUpperCase();
	bindings[5] = objAttr[5].toUpperCase();

	vec.add(doSubs(sql, bindings));
	vec.add("");

  }

  private void getGenerateReplSupportSQL(MasterGroup bean, String[] objAttr, Vector vec) {

	String genSQL = "BEGIN "+
                        "   DBMS_REPCAT.GENERATE_REPLICATION_SUPPORT( "+
						"     sname => '%s', "+
						"    oname => '%s', "+
						"    type =>  '%s', "+
						"    generate_80_compatible => FALSE); END;\n";
	String[] bindings = new String[3];
	bindings[0] = quoteLiteral(objAttr[0]); //owner
	bindings[1] = quoteLiteral(objAttr[8]);
	bindings[2] = quoteLiteral(objAttr[1]); //object type

	vec.add(doSubs(genSQL, bindings));
	vec.add("");
  }

  private static String quoteLiteral(String value) {
	if (value == null)
	  return null;
	return value.replaceAll("'", "''");
  }


}
