/*
 * Drives the backup command-line tool to list, check, create and remove datasets and dataset
 * directories, and turns the recursive listing into DatasetItem objects plus a list of directory
 * paths. Each operation builds a command from obCLIPath, "--gui --user" with the escaped user name
 * and a subcommand, then runs it with runObCommand. If the first element of the result is not "0",
 * the result goes to handleRemoteOpError; otherwise it goes to handleOBError. Listing results are
 * cached in m_datasets and m_dirs, which getSelectedDatasets and getDirs(true) refresh through
 * initializeDatasets.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

public class DatasetObject extends ObObject {
	private HALogger m_logger=null;
	private DatasetItem [] m_datasets=null;
	private ArrayList m_selDatasets=null;
	private ArrayList m_dirs=null;
	/**
	 * Builds the create and remove dataset commands; only the full constructor assigns it.
	 */
	private DatasetBaseObject datasetObject=null;
	
	/**
	 * The helper gets the superclass's resolved user name, password, CLI path and target OS, so it
	 * must be built after super() has run.
	 */
	public DatasetObject(Connection repConn,ResourceBundle obBundle,
			String target, EMCredentialReference ec, 
			EMCredentialReference osb_ec, String abPath,HALogger logger){
		super(repConn,obBundle,target,ec,osb_ec,abPath,logger);
		setAbPath(abPath);
		m_logger=logger;
		datasetObject = new DatasetBaseObject(getOBUsername(),getOBPassword(), abPath, m_logger);
		datasetObject.setCLIPath(getCLIPath());
		datasetObject.setPlatform(getTargetOS()); 
	}
	
    /**
     * This constructor creates no DatasetBaseObject, yet createDataset and removeDataset use that
     * helper.
     */
    public DatasetObject(String OSBUsername, String OSBPassword, String realPath, HALogger logger) {
        super(OSBUsername,OSBPassword, realPath, logger);
    	m_logger=logger;
    }

    /**
     * Runs the recursive listing and sorts each output line: a line ending in '/' is a directory,
     * and any other line is a dataset.
     */
    private void initializeDatasets() {
        Vector ahVector = new Vector();
        DatasetItem item = null;

        ArrayList v = getDatasets("");
        // Reset before parsing, so a listing with no directories leaves null here rather than
        // earlier entries.
        m_dirs = null;
        
    	for (int i = 0; i < v.size(); i++) {
    		String sTmp = (String)v.get(i);
    		
            if (sTmp == null || sTmp.length() <= 1)
                continue;

            // A line with a colon whose label is "Top level dataset directory" is a header and is
            // skipped.
            if(sTmp.indexOf(":") >-1){
        		String sName = sTmp.substring(0,sTmp.indexOf(":")).trim();
        		String sDir =  sTmp.substring(sTmp.indexOf(":") + 1).trim();
        		if (sName.equals("Top level dataset directory"))
        			continue;
        	}	

    		// The first directory found also puts "/" at the front of the list as the root entry,
    		// for example ["/", "a/", "a/b/"].
    		if (sTmp.lastIndexOf((char)47) == (sTmp.length()-1)) {//it's a folder!
				if(m_dirs == null) {
					m_dirs = new ArrayList();
					m_dirs.add("/");
				}
				m_dirs.add(sTmp);
    		}
            else {
                item = new DatasetItem();
                // The line is split at its last slash: "a/b/c" gives directory "a/b" and name "c".
                // A bare name gets "/", which setDir reduces to "".
                if (sTmp.indexOf(47) > -1) {
                    String sDir = sTmp.substring(0,sTmp.lastIndexOf((char)47)).trim();
                    String sName = sTmp.substring(sTmp.lastIndexOf((char)47) + 1).trim();
                    item.setName(sName);
                    item.setDir(sDir);
                }
                else {
                    item.setName(sTmp);
                    item.setDir("/");
                }
                ahVector.add(item);
            }
    	}
        m_datasets = new DatasetItem[ahVector.size()];
    	ahVector.copyInto(m_datasets);
    }
    
    
    /**
     * The dataset body is passed through standard input and must be set before the command runs. A
     * line holding only "." is appended after the text.
     */
    public ArrayList createDataset(String oldEvent, String dsName,
            String directory, String text) {
        StringBuffer obCommand = datasetObject.getCreateDatasetCommand(oldEvent, dsName, directory);
        
        String sTmp = text+"\n.\n";
        setStdinPassword(sTmp);
        ArrayList v = runObCommand(obCommand.toString()); 
        String tmp=(String)v.get(0);
        if (!tmp.equals("0")) {
            return handleRemoteOpError(v);
        }
        return handleOBError(v);
           
    }
    
    
    public ArrayList removeDataset(String listDataset) {
        StringBuffer obCommand = datasetObject.getRemoveDatasetCommand(listDataset,true);
        
        ArrayList v = runObCommand(obCommand.toString()); 
        String tmp=(String)v.get(0);
        if (!tmp.equals("0"))
        {
        	
        	return handleRemoteOpError(v);
        }
        
      return handleOBError(v);
    }
    
    /**
     * Builds a "chkds" command for the given dataset names and uses the same result routing as the
     * other operations.
     */
    public ArrayList checkDataset(String listDataset) {
        StringBuffer obCommand = new StringBuffer(obCLIPath);
    	obCommand.append(" ");
    	obCommand.append("--gui");
    	obCommand.append(" ");
    	obCommand.append("--user");
    	obCommand.append(" ");
    	obCommand.append(escapeShellArg(obUsername));
    	obCommand.append(" ");
        obCommand.append("chk");
        obCommand.append("ds");
    	obCommand.append(" ");
        obCommand.append(escapeShellArg(listDataset));
        obCommand.append(" ");
        
        ArrayList v = runObCommand(obCommand.toString()); 
        String tmp=(String)v.get(0);
        if (!tmp.equals("0"))
        {
        	return handleRemoteOpError(v);
        }
        return handleOBError(v);
    }
    
    
    //Runs catds for the given dataset, or lsds --recursive for all datasets when none is given.
    public ArrayList getDatasets(String cl) {
    	StringBuffer obCommand = new StringBuffer(obCLIPath);
    	obCommand.append(" ");
    	obCommand.append("--gui");
    	obCommand.append(" ");
    	obCommand.append("--user");
    	obCommand.append(" ");
    	obCommand.append(escapeShellArg(obUsername));
    	obCommand.append(" ");
    	// A null or empty argument selects the recursive "lsds" branch, which is how
    	// initializeDatasets gets the full listing.
    	if(cl!=null&&cl.length()!=0){
	    	obCommand.append("cat");
	    	obCommand.append("ds");		
			obCommand.append(" ");
	    	obCommand.append(escapeShellArg(cl));
	    	obCommand.append(" ");
    	}else{
	    	obCommand.append("ls");
	    	obCommand.append("ds");
	    	obCommand.append(" ");
	    	obCommand.append("--recursive");
    	}
    	ArrayList v = runObCommand(obCommand.toString()); 
    	String tmp=(String)v.get(0);
    	if (!tmp.equals("0"))
    	{
    		return handleRemoteOpError(v);  		
    	}
    	
    	return handleOBError(v);
    	
    }
    
    /**
     * The cache is rebuilt when it is empty or when a refresh is asked for. The same list object
     * is then cleared and refilled with every cached item, so a list returned earlier changes too.
     */
    public ArrayList getSelectedDatasets(boolean bRefresh) {
        if (m_datasets == null || bRefresh)
            initializeDatasets();

        try {
            if (m_selDatasets == null)
            	m_selDatasets = new ArrayList();
            else
            	m_selDatasets.clear();
	        
	        for (int i = 0; i < m_datasets.length; i++) {
	            	m_selDatasets.add(m_datasets[i]);
	        }
        }
        catch (Exception e) {
        	m_logger.error("Exception: DatasetObject.getSelectedDatasets(): " + e);
        }
        
        return m_selDatasets;
    }
    
    /**
     * Returns the cached directories without running the tool. The value is null before any
     * listing or when no directory was found.
     */
    public ArrayList getDirs(){
    	return m_dirs;
    }
    
    public ArrayList getDirs(boolean b){
    	if (b) initializeDatasets();
    	return m_dirs;
    }
    
    /**
     * A category is a dataset directory, built by getCreateCategoryCommand and routed by status
     * like the other operations.
     */
    public ArrayList createCategory(String categoryName) {
        StringBuffer obCommand = getCreateCategoryCommand(categoryName);
        ArrayList v = runObCommand(obCommand.toString()); 
        String tmp=(String)v.get(0);
        if (!tmp.equals("0"))
        {
        	return handleRemoteOpError(v);
        }
    
        return handleOBError(v);
    }
    
    public ArrayList removeCategory(String categoryName) {
        StringBuffer obCommand = getRemoveCategoryCommand(categoryName);
        ArrayList v = runObCommand(obCommand.toString()); 
        String tmp=(String)v.get(0);
        if (!tmp.equals("0"))
        {
        	return handleRemoteOpError(v);
        }
    
        return handleOBError(v);
    }
    
    /**
     * Produces "mkds --dir --nocheck" followed by the escaped name, without running it.
     */
    public StringBuffer getCreateCategoryCommand(String categoryName) {
    	StringBuffer obCommand = new StringBuffer(obCLIPath);
    	obCommand.append(" ");
    	obCommand.append("--gui");
    	obCommand.append(" ");
    	obCommand.append("--user");
    	obCommand.append(" ");
    	obCommand.append(escapeShellArg(obUsername));
    	obCommand.append(" ");
        obCommand.append("mk");
        obCommand.append("ds");
    	obCommand.append(" ");
        obCommand.append("--dir");
    	obCommand.append(" ");
        obCommand.append("--nocheck");
    	obCommand.append(" ");
        obCommand.append(escapeShellArg(categoryName));

    	return obCommand;
    }
    
    /**
     * Produces "rmds --nq" followed by the escaped name, without running it.
     */
    public StringBuffer getRemoveCategoryCommand(String categoryName) {
    	StringBuffer obCommand = new StringBuffer(obCLIPath);
    	obCommand.append(" ");
    	obCommand.append("--gui");
    	obCommand.append(" ");
    	obCommand.append("--user");
    	obCommand.append(" ");
    	obCommand.append(escapeShellArg(obUsername));
    	obCommand.append(" ");
    	obCommand.append("rm");
    	obCommand.append("ds");
    	obCommand.append(" ");
        obCommand.append("--nq");
    	obCommand.append(" ");
        obCommand.append(escapeShellArg(categoryName));

    	return obCommand;
    }
    
}
