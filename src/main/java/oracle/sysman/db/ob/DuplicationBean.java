/*
 * Holds the form state of the duplication pages: the chosen duplication's name, comment, text,
 * heading, selection and rule, the device restriction and media family lists, and a duplication
 * data source it can create on demand. Restrictions and media families are kept inside as
 * ArrayLists. The Vector accessors copy them element by element in each direction, while the
 * ArrayList accessors hand over the list itself.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.DuplicationItem;
import oracle.sysman.emo.ob.DuplicationObject;

import org.apache.log4j.Category;

public class DuplicationBean
{
	
	private static final Category m_logger = Category.getInstance("em.ob");


	/**
	 * Passed to DuplicationDS when that source is created lazily; while it is null,
	 * DuplicationDS.populate builds its own DuplicationObject from the repository connection.
	 */
	private DuplicationObject	 		m_duplicationObject			= null;
	private DuplicationDS			  	m_duplicationDataSource 	= null;
	private DupRuleDS					m_ruleDataSource 			= null;
	/**
	 * Stays null until a setter runs, so getRestrictions can return null at the same time as
	 * getDeviceRestrictions returns an empty Vector.
	 */
	private ArrayList			 		m_device_restrictions		= null;

	private String						m_mf						= null;
	private ArrayList					m_mfList					= null;

	
	private int							m_selectedDuplication 		= 0;

	private String						m_text 						= null;
	private Vector						m_devices 					= null;
	private String						m_heading					= null;
	private String						m_duplication_name			= null;
	private String						m_comment					= null;
	private String						m_selected					= null;
	private String						m_trigger					= null;
	private String						m_selected_rule				= null;

	private DuplicationItem				m_duplication_item			= null;
	private ResourceBundle 				m_obBundle 					= null;

	
	public DuplicationBean(ResourceBundle obBundle){
		m_obBundle = obBundle;
	}

	public void setSelected(String sel){
		m_selected = sel;
	}

	public String getSelected(){
		return m_selected;
	}

	public void setSelectedDuplication(int sel){
		m_selectedDuplication = sel;
	}

	public int getSelectedDuplication(){
		return m_selectedDuplication;
	}
	
	public void setText(String text){
		m_text = text;
	}

	public void setHeading(String text){
		m_heading = text;
	}

	public String getHeading(){
		return m_heading;
	}

	public String getText(){
		return m_text;
	}
	
	public String getDuplication(){
		return m_duplication_name;
	}

	public void setDuplication(String t){
		m_duplication_name = t;
	}

	public void setComment(String t){
		m_comment = t;
	}

	public String getComment(){
		return m_comment;
	}

	public void setDuplicationDataSource(DuplicationDS ds){
		m_duplicationDataSource = ds;
	}

	/**
	 * Creates the data source only on the first call, using that call's request; later requests
	 * reuse the same instance until setDuplicationDataSource replaces it.
	 */
	public DuplicationDS getDuplicationDataSource(HttpServletRequest request){
		if(m_duplicationDataSource == null ){
			m_duplicationDataSource = new DuplicationDS(
				m_duplicationObject,m_obBundle,request);
		}
		return m_duplicationDataSource;
	}

	public void setDupRuleDataSource(DupRuleDS ds){
		m_ruleDataSource = ds;
	}

	public DupRuleDS getDupRuleDataSource(HttpServletRequest request){
		return m_ruleDataSource;
	}	
	public DuplicationItem getDuplicationItem(){
		return m_duplication_item;
	}

	public void setDuplicationItem(DuplicationItem drot){
		m_duplication_item = drot;
	}

	public String getSelectedRule(){
		return m_selected_rule;
	}

	public void setSelectedRule(String rule){
		m_selected_rule = rule;
	}

	/**
	 * Copies into a new ArrayList and casts each element to String, so a non-String element throws
	 * ClassCastException. A null Vector gives an empty list, not null: after
	 * setDeviceRestrictions(null), getRestrictions returns a list of size 0.
	 */
	public void setDeviceRestrictions(Vector restrictions){
		ArrayList result = new ArrayList();
		for(int i = 0;restrictions != null && i<restrictions.size();i++){
    		result.add((String)restrictions.get(i));
		}
		m_device_restrictions = result;
	}

	/**
	 * Returns a fresh Vector on each call, so a caller that changes it does not alter the bean's
	 * list.
	 */
	public Vector getDeviceRestrictions(){
		Vector dr = new Vector();
		for(int i = 0;m_device_restrictions != null && i<m_device_restrictions.size();i++){
    		dr.add((String)m_device_restrictions.get(i));
		}

		return dr;
	}

	/**
	 * Keeps the caller's own list, so later changes to it show through both getRestrictions and
	 * getDeviceRestrictions.
	 */
	public void setRestrictions(ArrayList restrictions){
		m_device_restrictions = restrictions;
	}

	public ArrayList getRestrictions(){
		return m_device_restrictions;
	}

	public void setMfs(ArrayList mfs){
		m_mfList = mfs;
	}

	public ArrayList getMfs(){
		return m_mfList;
	}

	/**
	 * Uses the same copy rule as getDeviceRestrictions: a null list gives an empty Vector.
	 */
	public Vector getMfList(){
		Vector vmf = new Vector();;
		for(int i = 0;m_mfList != null && i<m_mfList.size();i++){
    		vmf.add((String)m_mfList.get(i));
		}
		return vmf;
	}

	public void setMfList(Vector mfList){
		ArrayList l = new ArrayList();
		for(int i = 0;mfList != null && i<mfList.size();i++){
    		l.add((String)mfList.get(i));
		}
    	m_mfList = l;
	}

	public String getMf(){
		return m_mf;
	}

	public void setMf(String mf){
		m_mf = mf;
	}



	public Vector getDevices(){
		return m_devices;
	}

	public void setDevices(Vector devices){
		m_devices = devices;
	}
}
