/*
 * Lets a page view and edit three category properties, DBCategoryDetails, MetricScope and
 * DataGuardStatus, on the first ValidIf of a metric extension's list. regionPreTask copies their
 * choices from the list passed in into the cdb, dbScope and dataGuardStatus fields, which the page
 * can then change through setters. update_validIf rebuilds each property from those fields and
 * writes it into the first ValidIf of validIf. It then drops the ones that could not be built and
 * exposes the list as retValidIf, while cancelClick exposes validIf without writing anything back.
 * regionPreTask reads its argument rather than the validIf field, so the two are set separately.
 */
package oracle.sysman.db.homepage.view;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.CategoryProp;
import oracle.sysman.emSDK.emd.dtd.ValidIf;
import oracle.sysman.emSDK.util.logging.Logger;

public class MetricExtension {
    private static Logger s_log = Logger.getLogger(MetricExtension.class); 
    private List<ValidIf> validIf;
    private List<ValidIf> retValidIf;
    private String catProp;
  	private String userMode;
    private String targetType;
    /**
     * These start as empty strings, so unless set to null, these two properties are rebuilt even
     * if nothing was read, with empty choices.
     */
    private String cdb = "";
    private String dbScope = "";
    /**
     * Data Guard status values split from a ';'-separated choice string. It is null until a
     * non-empty string is read, and while null, updateCatProp yields null for that property.
     */
    private Object[] dataGuardStatus;
   
    public String getDbScope() {	
        return dbScope;
    }
    
    public void setDbScope(String dbscope) {
        this.dbScope = dbscope;
    }
    
    public String getIsCdb() {
        return cdb;
    }
    
    public void setIsCdb(String isCDB) {
        this.cdb = isCDB;
    }

    
    public void setCatProp(String catProp) {
        this.catProp = catProp;
    }
    
    /**
     * tn must be a List of ValidIf; a null or empty list leaves every field unchanged, and only
     * the first ValidIf is examined. A property name absent from it leaves its field as it was.
     */
    public String regionPreTask(Object tn) {
        List<ValidIf> initList = (List)tn;
        
        if ( initList != null 
                && !initList.isEmpty() ) {
            ValidIf initVI = initList.get(0);
            
            if ( initVI != null 
                    && initVI.m_categoryProps != null ) {
                for(int i = 0; i < initVI.m_categoryProps.size(); i++) {
                    CategoryProp currCatProp = (CategoryProp)initVI.m_categoryProps.get(i);    
                    if ( currCatProp != null 
                            && currCatProp.getName().equals("DBCategoryDetails")) {
                        setIsCdb(((CategoryProp)initVI.m_categoryProps.get(i)).getChoices());
                    } else if ( currCatProp != null 
                            && currCatProp.getName().equals("MetricScope")) {
                        setDbScope(((CategoryProp)initVI.m_categoryProps.get(i)).getChoices());
                    } else if ( currCatProp != null 
                            && currCatProp.getName().equals("DataGuardStatus") ) {
                        String dataGuardStatusStr = ((CategoryProp)initVI.m_categoryProps.get(i)).getChoices();
                        
                        // A null or empty status string keeps any earlier dataGuardStatus.
                        if ( dataGuardStatusStr != null && !dataGuardStatusStr.equals("") ) {
                            // For example, ' primary; ;standby ' splits into three parts; trimming
                            // and dropping the blank one leaves primary and standby.
                            String[] dataGuardStatusArr = dataGuardStatusStr.split(";");
                            ArrayList<String> dataGuardStatusLst = new ArrayList<String>();
                            
                            for ( String s : dataGuardStatusArr) {
                                s = s.trim();
                                if ( s != null && !s.equals("") ) {
                                    dataGuardStatusLst.add(s);
                                }
                            }
                            
                            this.setDataGuardStatus(dataGuardStatusLst.toArray());
                        }
                    }
                }
            }
        }
        
        
        return "init_model";
    }

    
    /**
     * Returns null for a null name, when the matching field is null, or if building fails; an
     * unrecognised name returns a new CategoryProp with nothing set.
     */
    public CategoryProp updateCatProp(String name){
    
        CategoryProp c = new CategoryProp();
      
        try {
            if ( name == null ) {
                return null;
            } else if ( name.equals("DBCategoryDetails") ) {
                c.setName(name);
                if(getIsCdb() != null) {
                    c.setChoices(getIsCdb());
                } else {
                    c = null;
                }
            } else if ( name.equals("MetricScope") ) {
                c.setName(name);
                if ( getDbScope() != null ) {
                    c.setChoices(getDbScope());
                } else {
                    c = null;
                }
            } else if ( name.equals("DataGuardStatus") ) {
                c.setName(name);
                if ( this.dataGuardStatus != null ) {
                    StringBuilder dgStatusProp = new StringBuilder();
                    
                    // Each value is followed by ';', so primary and standby give
                    // 'primary;standby;'. The split in regionPreTask reads this back as the same
                    // two values because String.split drops trailing empty strings.
                    for ( Object s : dataGuardStatus ) {
                        dgStatusProp.append((String)s);
                        dgStatusProp.append(";");
                    }

                    c.setChoices(dgStatusProp.toString());
                } else {
                    c = null;
                }
            }
        } catch(Exception e) {
            c = null;
            s_log.warning("Failure while creating category property", e);
        }
        return c;
    }
    
    public String update_validIf() {
        int cdbSet = -1;
        int metScopeSet = -1;
        int dgStatusSet = -1;
        
        CategoryProp c = null;
        
        if ( validIf == null ) {
            validIf = new ArrayList<ValidIf>();
        } 
        
        if ( validIf.isEmpty() ) {
            validIf.add(0, new ValidIf());
        }
        
        // Records where each property already sits; if a name appears more than once, the last
        // index wins and only that copy is replaced.
        for(int i = 0; i < validIf.get(0).m_categoryProps.size(); i++) {
            CategoryProp currCatProp = (CategoryProp)validIf.get(0).m_categoryProps.get(i);
            if ( currCatProp != null 
                    && currCatProp.getName().equals("DBCategoryDetails") ) {
                cdbSet = i;
            } else if ( currCatProp != null 
                    && currCatProp.getName().equals("MetricScope") ) {
                metScopeSet = i;
            } else if ( currCatProp != null 
                    && currCatProp.getName().equals("DataGuardStatus") ) {
                dgStatusSet = i;
            }
        }
        
        c = updateCatProp("DBCategoryDetails");
        
        // A null result is still added or set here so the indexes found above stay valid for the
        // next two updates; the loop further down removes nulls afterwards.
        if(cdbSet == -1) {
            validIf.get(0).m_categoryProps.add(c);
        }
        else {
            validIf.get(0).m_categoryProps.set(cdbSet, c);
        }
        
        c = updateCatProp("MetricScope");
        if(metScopeSet == -1) {
            validIf.get(0).m_categoryProps.add(c);
        }
        else {
            validIf.get(0).m_categoryProps.set(metScopeSet, c);
        }
        
        c = updateCatProp("DataGuardStatus");
        if ( dgStatusSet == -1 ) {
            validIf.get(0).m_categoryProps.add(c);
        } else {
            validIf.get(0).m_categoryProps.set(dgStatusSet, c);
        }
        
        // Drop the properties that could not be built
        for ( int i = validIf.get(0).m_categoryProps.size() - 1 ; i >= 0 ; i-- ) {
            // Walking from the end means each remove shifts only entries already checked.
            CategoryProp currentCP = (CategoryProp)validIf.get(0).m_categoryProps.get(i);
            
            if ( currentCP == null ) {
                validIf.get(0).m_categoryProps.remove(i);
            }
        }

        // retValidIf is the same list object as validIf, changed in place.
        setRetValidIf(validIf);
        return "return";
    }
    
    
    
    public String cancelClick()
    {
      // Nothing is rebuilt, so field edits made on the page are not written into the list.
      setRetValidIf(validIf);
      return "return";
    }
    
    public List<ValidIf> getRetValidIf() {
        return retValidIf;
    }

    public void setRetValidIf(List<ValidIf> retValidIf) {
        this.retValidIf = retValidIf;    
    }
    
    public void setValidIf(List<ValidIf> validIf) {
        this.validIf = validIf;
    }

    public List<ValidIf> getValidIf() {
        return validIf;
    }
    
    public void setUserMode(String userMode) {
        this.userMode=userMode;
    }
    
    public String getUserMode() {
        return userMode;
    }
    
    /**
     * Any mode other than 'edit' counts as read-only.
     */
    public boolean getIsReadOnly() {
        return !userMode.equals("edit");
    }
    
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
    
    public String getTargetType() {
        return targetType;
    }
    
    public boolean getIsRacDB(){
        return targetType.equals("rac_database");
    }

    public void setDataGuardStatus(Object[] dataGuardStatus) {
        this.dataGuardStatus = dataGuardStatus;
    }

    public Object[] getDataGuardStatus() {
        return dataGuardStatus;
    }
}
