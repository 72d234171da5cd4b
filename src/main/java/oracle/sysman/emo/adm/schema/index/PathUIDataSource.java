/*
 * Wraps a PathDataSource for the index options page, adding a trash-icon delete column and
 * delete-row submit scripts. It can also load rows from a comma-separated path list and compare
 * two instances as text. populatePathUIDataSource(HttpServletRequest) should run before getUrlAt,
 * because the script copies the target, type and object type it stores. getDiffPathsRemoved
 * reports paths found only in the argument as a REMOVE clause, and getDiffPathsAdded reports paths
 * found only here as an ADD clause.
 */
package oracle.sysman.emo.adm.schema.index;

import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emo.xdb.XDBUtil;

public class PathUIDataSource extends SimpleTableUIDataSource
{
	  private  static final int TEXT_BOX_WIDTH = 25;
	  private  static final String TRASHICON_IMAGE = "images/deleteicon_enabled.gif";

	  private String contextPath;
	  private String target;
	  private String targetType;
	  private String cancelURL;
	  private String objectType;
	  private int blockSize = 5;
    /**
     * Always 5, whatever blockSize holds.
     */
    public int getAddRows ()       { return 5;}	

    public int getBlockSize ()                 { return blockSize;}

	  public String getObjectType(){  return objectType; }
	  public void setObjectType(String objectType) {this.objectType = objectType;}

	  public String getTarget(){ return target;	  }
	  public void setTarget(String target)   {  this.target = target;}

	  public String getTargetType(){ return targetType;}
	  public void setTargetType(String targetType){this.targetType = targetType;}

    public String getCancelURL()            { return cancelURL; }
    public void setCancelURL(String cancelURL)   { this.cancelURL = cancelURL;}

	public PathUIDataSource(PathDataSource dataSource)
	{
		super(dataSource);
		setIndexOfFirstVisibleRow(0);
	}

    public PathUIDataSource( Index index)
    {
        super(new PathDataSource(index));
        setIndexOfFirstVisibleRow(0);
    }

    public String getContextPath()
    {
        return contextPath;
    }

    public void setContextPath(String contextPath)
    {
       this.contextPath = contextPath;
    }

    public int getMaximumLength( int colIndex )
    {
       return TEXT_BOX_WIDTH;
    }

    public int getColumnAlignment( int colIndex )
    {
       // The last column, which holds the delete icon when it is shown, gets alignment code 203
       // and the others get 201.
       if( colIndex == (getColumnCount() - 1) )
       {
          return 203;
       }
       else
       {
          return 201;
       }
    }

    public String getImageAt( int rowIndex, int colIndex )
    {
       String imagePath=TRASHICON_IMAGE;
       String contextPath = getContextPath();

       // A non-empty context path is prefixed, so "/em" gives "/em/images/deleteicon_enabled.gif";
       // otherwise the relative path is returned.
       if ((contextPath != null) && (contextPath.length() != 0))
       {
          imagePath = contextPath + "/" + TRASHICON_IMAGE;
       }
       return imagePath;
    }

    public void populatePathUIDataSource(HttpServletRequest request)
    {
      // Each value is copied from the request as is; a missing parameter leaves its field null,
      // and getUrlAt needs target, type and otype to be non-null.
      String contextPath = request.getContextPath();
      setContextPath(contextPath);


      //Cancel URL

      String cancelURL = request.getParameter("cancelURL");
      setCancelURL(cancelURL);

      String pTarget = request.getParameter("target");
      setTarget(pTarget);

      String pTargetType = request.getParameter("type");
      setTargetType(pTargetType);

	    String objectType = request.getParameter("otype");
      setObjectType(objectType);
    }

	void populatePathUIDataSource(String pathSubsettingPaths)
	{
	    // Commas separate paths and StringTokenizer skips empty tokens, so " a, b,,c" yields three
	    // trimmed paths: a, b and c.
	    StringTokenizer st = new StringTokenizer(
	    	pathSubsettingPaths, ",", false);
	    final ArrayList data = new ArrayList();
	    int count = 0;

		while ( st.hasMoreTokens())
		{
			String path = st.nextToken().trim();
			data.add(new String(path));
			count ++;
		}
        // Existing rows are cleared before exactly count blank rows are added, so the table ends
        // up holding only the parsed paths in their given order.
        removeAllRows() ;
		addRows(count);
		int i = 0;
		while (i < count)
		{
			setDataAt(i, 0, data.get(i));
			i++;
		}
	}

	/**
	 * Each non-null path of o is compared, trimmed, against this instance's non-null trimmed
	 * paths, and unmatched ones are collected. With o holding "a" and "b" and this holding "b",
	 * the result is "REMOVE ( a) "; with no unmatched path it is the empty string.
	 */
	String getDiffPathsRemoved(PathUIDataSource  o)
	{
	    boolean needRemove = false;
		String removePaths = new  String();
		String opath;
		String cpath;
		int i,j;

        int   ocnt = o.getTwoDDataSource().getRowCount();
		int   ccnt =  getTwoDDataSource().getRowCount();

		i=0;

		while (i< ocnt)
		{
			opath = (String) o.getDataAt(i, 0);
			boolean found = false;
			if (opath != null)
			{
				j = 0;
				while(j < ccnt)
				{
					cpath = (String) getDataAt(j, 0);
					if (cpath != null)
					{
						opath = opath.trim();
						cpath = cpath.trim();

						if (opath.equals(cpath))
						{
								found = true;
								break;
				   		}
				     }
				 j ++;
				}
				if (found == false)
				{
							removePaths = removePaths + " ";
							removePaths = removePaths + opath;
							needRemove  = true;
				}
		     }
			 i ++;
	     }
		 String diffPaths = "";
		 if (needRemove == true)
		 {
		  diffPaths = diffPaths + "REMOVE";
  		  diffPaths = diffPaths + " ";

	 	  diffPaths = diffPaths + "(";
		  diffPaths = diffPaths + removePaths ;
		  diffPaths = diffPaths + ")";

		  diffPaths = diffPaths + " ";
		 }

		 return diffPaths;
	}

	/**
	 * Mirror of getDiffPathsRemoved: paths here with no trimmed match in o are collected. If this
	 * holds "b" and "c" and o holds "b", the result is "ADD ( c) ", and nothing unmatched gives
	 * the empty string.
	 */
	String getDiffPathsAdded(PathUIDataSource  o)
	{
		String addPaths = new  String();
		boolean needAdd = false;

        int   ocnt = o.getTwoDDataSource().getRowCount();
		int   ccnt =  getTwoDDataSource().getRowCount();
		int  i, j;
		String opath;
		String cpath;

		i = 0;

		while ( i< ccnt)
		{
			cpath = (String) getDataAt(i, 0);
			boolean found = false;
			if (cpath != null)
			{
				j = 0;

				while( j < ocnt)
				{
					opath = (String) o.getDataAt(j, 0);
					if (opath != null)
					{
						opath = opath.trim();
						cpath = cpath.trim();

						if (opath.equals(cpath))
						{
								found = true;
								break;
				   		}
		             }
		        j ++;
				}
				if (found == false)
				{
							addPaths = addPaths + " ";
							addPaths = addPaths + cpath ;
							needAdd = true;
				}
		     }
			 i ++;
	     }

		 String diffPaths =  "";
		 if (needAdd == true)
		 {
		  diffPaths = diffPaths + "ADD";
  		  diffPaths = diffPaths + " ";

	 	  diffPaths = diffPaths + "(";
		  diffPaths = diffPaths + addPaths ;
		  diffPaths = diffPaths + ")";

		  diffPaths = diffPaths + " ";
		 }
		 return diffPaths;
	}


    /**
     * Builds a script that submits indexForm with a delRow event for this row, plus the page name,
     * the target details and the pathSubsettingRequired flag.
     */
    public String getUrlAt( int rowIndex, int colIndex )
    {
        Properties properties = new Properties();

        properties.setProperty( "event", "delRow" );
        properties.setProperty( "delIndx",(new Integer(rowIndex)).toString() );

        properties.setProperty("pageName", "/database/schema/index/optionsPage");

        // Properties rejects null values, so target, type and object type must be set before this
        // is called; cancelURL alone is guarded and is left out when null.
        properties.setProperty("target",this.getTarget());
        properties.setProperty("type",this.getTargetType());
        properties.setProperty("otype",this.getObjectType());

        properties.setProperty("pathSubsettingRequired","true");

        if (this.getCancelURL()!= null)
            properties.put("cancelURL",this.getCancelURL());

        properties.put("source","pathUIDataSource");

        return XDBUtil.getSubmitFormScript( properties,
                                            "indexForm");
    }

	public void addRows( int noRows )
	{
		// Rows are added on the wrapped model, which appends blank Path objects when it is a
		// PathDataSource.
		TwoDDataSource dataSource = (TwoDDataSource)getTwoDDataSource();
		dataSource.addRows( noRows );
	}

	public void deleteRow( String rowIndexString )
	{
		// The index arrives as text from the request, and a non-numeric value throws
		// NumberFormatException. The row is removed from the wrapped PathDataSource, which shifts
		// later rows up.
		int rowIndex = Integer.parseInt( rowIndexString );
		PathDataSource dataSource = (PathDataSource)getTwoDDataSource();
		dataSource.deleteRow( rowIndex );
	}

	public String getPaths()
	{
		PathDataSource dataSource = (PathDataSource)getTwoDDataSource();
		return dataSource.getPaths();
	}
}
