/*
 * Links a table column's spatial settings (SRID, coordinate system, tolerance and dimensions) to
 * form input and database lookups. The spatial attributes live inside the parent Table's current
 * and original attributes, reached through the table-columns attributes. They are exposed only
 * while the column selection index is in range. Setters parse and check request strings, store the
 * values (invalid text included, so it can be shown again) and put localized messages into an
 * errors Hashtable keyed by field. isGeodeticSQL reads the geodetic flag from the database and
 * caches it in the attributes, and validation and defaults read that cached flag.
 */
package oracle.sysman.emo.adm.schema.table;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.sptl.SpatialMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObject;

/**
 * Later methods cast the parent admin object to Table, so the instance only works under a Table
 * parent.
 */
public class TableSpatial extends ComponentDBObject
{
    /**
     * The Table spatial SQL generator instance. Initialised in method {@link #getSQLGenerator}.
     */
    private TableSpatialSQLGenerator m_tableSpatialSQLGenerator = null;
    /**
     * The Table spatial Initializer instance. Created on first use in {@link #getInitializer}.
     */
    private DBTableSpatialInitializer m_initializer = null;

    private SpatialDimensionTableDS  spatialDimensionDataSource = null;

    /**
     * Caches the SRID data source from the last generateSRIDTableDS call made with a blank key; it
     * stays null until such a call.
     */
    private SRIDTableDS allSRIDs = null;
    /**
     * Constructor
     */
    public TableSpatial(SchemaObject schemaObject)
    {
        // The Table parent is the only place the spatial attributes are stored; this object keeps
        // no copy of its own.
        setParentAdminObject(schemaObject);
    }    


    public EMObjectInitializer getInitializer()
    {
        // Creates the initializer lazily on first request, so initialize() and callers share one
        // instance.
        if (m_initializer == null)
        {
             setInitializer(new DBTableSpatialInitializer());
        }

        return m_initializer;
    }

    public void setInitializer(EMObjectInitializer initializer)
    {
        // The cast requires a DBTableSpatialInitializer; any other initializer type fails with
        // ClassCastException.
        m_initializer = (DBTableSpatialInitializer)initializer;
    }

    /**
     * Gets the aTableSpatialAttributes for the relevant CurrentAttributes.
     *
     * @return aTableSpatialAttributes for the relevant CurrentAttributes.
     */
    public ComponentAttributes getCurrentAttributes()
    {
        Table tblTmp = null;
        Object tableTmp = getParentAdminObject();

        if (tableTmp == null)
            tblTmp = new Table();
        else
            tblTmp = (Table)tableTmp;
        
        tblTmp = (Table)tableTmp;

        // A null table attribute set means nothing has been loaded yet, so the method returns null
        // instead of failing.
        Object tableAttrsTmp = tblTmp.getCurrentAttributes();

        if (tableAttrsTmp == null)
            return null;

        TableAttributes tableAttrs = (TableAttributes)tableAttrsTmp;

        TableColumns tblCols = ((Table)(getParentAdminObject())).getTableColumns();

        // The selected column index decides whether spatial attributes are exposed; an index of -1
        // or one past the last column yields null.
        int selectedIndex = ((TableColumnsAttributes)tblCols.getCurrentAttributes()).getSelectedIndex();

        ComponentAttributes currAttrs = null;

        if ( (selectedIndex > -1) &&
             (selectedIndex < tblCols.getNumberColumns()) )
            currAttrs = tableAttrs.getTableColumnsAttr().getSpatialAttrs();

        return currAttrs;

    }

    /**
     * Sets the aTableSpatialAttributes for the relevant CurrentAttributes.
     *
     * @param TableSpatialAttributes for the relevant CurrentAttributes.
     */

    public void setCurrentAttributes(ComponentAttributes spatialAttrs)
    {
        Object obj = getParentAdminObject();
        // Same lookup as getCurrentAttributes, but this writes; with an out-of-range selection the
        // call does nothing.
        TableAttributes tableAttrs = (TableAttributes)(((Table)getParentAdminObject()).getCurrentAttributes());
        TableColumns tblCols = ((Table)(getParentAdminObject()) ).getTableColumns();

        int selectedIndex = ((TableColumnsAttributes)tblCols.getCurrentAttributes()).getSelectedIndex();

        if ( (selectedIndex > -1) &&
             (selectedIndex < tblCols.getNumberColumns()) )
        // currently will always be the case, but being defensive
            tableAttrs.getTableColumnsAttr().setSpatialAttrs((TableSpatialAttributes)spatialAttrs);

    }

    /**
     * Gets the aTableSpatialAttributes for the relevant OriginalAttributes.
     *
     * @return aTableSpatialAttributes for the relevant OriginalAttributes.
     */
    public ComponentAttributes getOriginalAttributes()
    {
       // Reads from the table's original (pre-edit) attributes, while the selection index still
       // comes from the current column list.
       TableAttributes tableAttrs = (TableAttributes)((Table)getParentAdminObject()).getOriginalAttributes();
        TableColumns tblCols = ((Table)getParentAdminObject()).getTableColumns();

        int selectedIndex = ((TableColumnsAttributes)tblCols.getCurrentAttributes()).getSelectedIndex();

        ComponentAttributes origAttrs = null;

        if ( (selectedIndex > -1) &&
             (selectedIndex < tblCols.getNumberColumns()) )
        // currently will always be the case, but being defensive
        {
            OneTableColumnAttributes currCol = tblCols.getColumnAt(selectedIndex);
            // Matches the selected column to its original by ordinal; a column added during this
            // edit has no original, so its original spatial attributes are null.
            OneTableColumnAttributes origCol = tblCols.getOrigColumn(currCol.getOrdinal());

            if (origCol != null)
                origAttrs = tableAttrs.getTableColumnsAttr().getSpatialAttrs();
        }

        return origAttrs;
    }

    /**
     * Sets the aTableSpatialAttributes for the relevant OriginalAttributes.
     *
     * @param TableSpatialAttributes for the relevant OriginalAttributes.
     */
    public void setOriginalAttributes(ComponentAttributes spatialAttrs)
    {
        // Mirrors getOriginalAttributes; the write only happens when the selected column exists
        // among the original columns.
        TableAttributes tableAttrs = (TableAttributes)((Table)getParentAdminObject()).getOriginalAttributes();
        TableColumns tblCols = ((Table)getParentAdminObject()).getTableColumns();

        int selectedIndex = ((TableColumnsAttributes)tblCols.getCurrentAttributes()).getSelectedIndex();

        if ( (selectedIndex > -1) &&
             (selectedIndex < tblCols.getNumberColumns()) )
        // currently will always be the case, but being defensive
        {
            OneTableColumnAttributes currCol = tblCols.getColumnAt(selectedIndex);
            OneTableColumnAttributes origCol = tblCols.getOrigColumn(currCol.getOrdinal());

            if (origCol != null)
                tableAttrs.getTableColumnsAttr().setSpatialAttrs((TableSpatialAttributes)spatialAttrs);
        }
    }

    /**
     * Sets the aTableSpatialAttributes for CurrentAttributes and OriginalAttributes.
     *
     */
    protected void setCurrentAndOriginal()
    {
        // Fills in empty attribute objects so the many accessors that cast and dereference
        // getCurrentAttributes() don't meet null; original attributes are only created for columns
        // that existed before.
        TableSpatialAttributes spaAttr = (TableSpatialAttributes)getCurrentAttributes();
        if(spaAttr==null)
            setCurrentAttributes(new TableSpatialAttributes());

        spaAttr = (TableSpatialAttributes)getOriginalAttributes();
        if(spaAttr==null)
            setOriginalAttributes(new TableSpatialAttributes());
    }

    /**
     * Returns a boolean indicating whether a dimension can be added or not when type
     * is userdefined.
     */

    public boolean isAddDimension()
    {
        Object obj = getCurrentAttributes();
        TableSpatialAttributes sa = null;
        SpatialDimensionsList sdl = null;

        if (obj != null) {
            sa = (TableSpatialAttributes)obj;
            sdl = sa.getSpatialDimensions();
            if (sdl != null)
            {
                int noOfDimensions = sdl.getNoOfDimensions();
                // Allows adding while there are at most three dimensions, e.g. 3 gives true and 4
                // gives false; null attributes or a null list also give true.
                if (noOfDimensions > 3)
                    return false;
                else
                    return true;
            }
        }
        return true;
    }

    /*
     * Return SRID of the CurrentAttributes
     *
     */
    public long getSrid()
    {
        
        // Requires current attributes to exist (a column selected and setCurrentAndOriginal run);
        // this getter does not check for null.
        TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
        return spatialAttr.getSRID();
    }
    
    
    public String getIndexExisting()
    {
        boolean exists = false; 
        
        TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
        if ((spatialAttr!=null) && spatialAttr.isIndexExisting())
        {
            exists= true;
        }
    
      // Returns the flag as the text "true" or "false" for page rendering.
      return ""+exists;
    }
    
    
    public String getViewSpatialColORindexExists()
    {
      boolean exists = false;    
      TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();

      // True when a spatial index exists on the column or the column is shown in view mode; null
      // attributes give "false".
      if ((spatialAttr!=null) && (spatialAttr.isIndexExisting() || spatialAttr.isSpatialColinViewMode()))
      {
          exists= true;
      }
  
      return ""+exists;
  }

    /*
    *  Update the Srid into the CurrentAttributes
    */
    public void setSrid(String strSrid,Hashtable errors)
    {
        long srid = 0l;

        TableSpatialAttributes spatialAttr =(TableSpatialAttributes)getCurrentAttributes();
        // Blank or all-space input leaves the stored SRID unchanged; the text must otherwise parse
        // as a long, and errors is not written here.
        if(strSrid!=null && !strSrid.equals("") && !strSrid.trim().equals(""))
        {
            srid = Long.parseLong(strSrid.trim());
            spatialAttr.setSRID(srid);
        }
    }

    /*
     * Return CSkey as String
     *
     */
    public String getSpatialCskey()
    {
        TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
        return spatialAttr.getSpatialCskey();
    }    
    
    /*
     * Update the CSkey into the CurrentAttributes
     *
     */
    public void setSpatialCskey(String cskey)
    {
        TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
        spatialAttr.setSpatialCskey(cskey);
    }

    /*
     * Return CoordinateSystem as String
     *
     */
    public String getCoordinateSystem()
    {
        TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
        return spatialAttr.getCoOrdinateSystem();
    }

    /*
     * Take cos as  ref and  update the Coordinatesytem into the CurrentAttributes
     */    
    
    public void setCoordinateSystem(String cos)
    {
        TableSpatialAttributes spatialAttr =(TableSpatialAttributes)getCurrentAttributes();
        spatialAttr.setCoOrdinateSystem(cos);
    }

    /*
     * Return Tolerance as an String
     *
     */
    public String getTolerance()
    {
        TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
        // Falls back to "0.005", the same default TableSpatialAttributes starts with, when no
        // column is selected.
        String tol = "0.005";
        if (spatialAttr != null)
            tol = spatialAttr.getTolerance();

        return tol;
    }

    /*
     * Take TolerenceVal as String and update the Tolerance into the CurrentAttributes
     * Make sandity check on TolerenceVal. If TolerenceVal is invalid,
     * update error message into errors and update CurrentAttributes with the TolerenceVal.
     *
     */
    public void setTolerance(String strTolerance, Hashtable errors, HttpServletRequest request)
    {
        double tolerance = 0.0;
        TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
        // Messages come from the spatial message bundle in the request's locale.
        ResourceBundle rb = NLSUtil.getBundle(SpatialMsg.class.getName(), request);

        if(strTolerance!=null && !strTolerance.equals("") && !strTolerance.trim().equals(""))
        {
            try
            {
                // A successful parse stores the canonical double text, e.g. " 5e-3 " is stored as
                // "0.005".
                tolerance = Double.parseDouble(strTolerance.trim());
                spatialAttr.setTolerance(""+tolerance);
            } catch(NumberFormatException nfe)
            {
                errors.put("tolerance", rb.getString("TOLERANCE_NUMBER"));
                // Keeps the trimmed invalid text so the form shows back what the user typed, next
                // to the TOLERANCE_NUMBER error.
                spatialAttr.setTolerance(strTolerance.trim());
                return;
            }

            // Reads the cached geodetic flag, so isGeodeticSQL must have run for the current SRID.
            // Geodetic tolerances below 0.05 are rejected, e.g. 0.01 fails; other tolerances only
            // need to be above zero. The parsed value has already been stored when a range error
            // is recorded.
            if(getIsGeodetic()) {
                if(tolerance < 0.05) {
                    errors.put("tolerance", rb.getString("TOLERANCE_RANGE_GEODETIC"));
                    return;
                }
            }
            else
            {
             if(tolerance <= 0)
             {
                errors.put("tolerance", rb.getString("TOLERANCE_RANGE"));
                return;
             }
            }
        } else
        {
            // Empty input records TOLERANCE_EMPTY under key "tolerance" and clears the stored
            // value.
            errors.put("tolerance", rb.getString("TOLERANCE_EMPTY"));
            spatialAttr.setTolerance("");
        }
    }

    /*
     *  Read the dimension names and bounds from the request into the
     *  'SpatialDimensionsList' and validate them;
     *  if any error found update the same into 'errors'
     */

    public void setDimensions(HttpServletRequest request, Hashtable errors)
    {
        String dimName = "";
        String lowerBound = "0.0";
        String upperBound = "0.0";
        String strLowerBound = "";
        String strUpperBound = "";

        TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
        SpatialDimensionsList sdl = spatialAttr.getSpatialDimensions();
        // The loop is driven by the stored dimension count, so request rows beyond it are ignored.
        int noOfDimensions = sdl.getNoOfDimensions();
        boolean isGeodetic = getIsGeodetic();

        ResourceBundle rb = NLSUtil.getBundle(SpatialMsg.class.getName(), request);

        for(int i=0;i < noOfDimensions; i++)
        {
            int flag = 0;
            double lb  = 0.0;
            double ub  = 0.0;
            SpatialDimension sd = sdl.getDimension(i);
            // Each table cell is a request parameter named by column and row, e.g. the lower bound
            // of row 1 is "spatialDimensionTableUI:2:1"; column 0 is the name and column 3 the
            // upper bound.
            dimName = request.getParameter("spatialDimensionTableUI:0"+":"+i);
            strLowerBound = request.getParameter("spatialDimensionTableUI:2"+":"+i);
            strUpperBound = request.getParameter("spatialDimensionTableUI:3"+":"+i);

            if(dimName!=null && !dimName.equals("") && !dimName.trim().equals(""))
            {
                sd.setDimensionName(dimName);
            } else
            {
                // The error is keyed by the same parameter name so the page can attach it to that
                // cell.
                setDimColumnValidationError(i, "spatialDimensionTableUI:0"+":"+i, rb.getString("DIMENSION_EMPTY"), dimName, errors);
                sd.setDimensionName("");
            }

            /*Lower bound and Upper bound are read for a non-geodetic spatial column or
             *for the dimensions after the first two of a geodetic spatial column
             */
            if((isGeodetic == false) || (isGeodetic == true  &&  i > 1))
            {
                if(strLowerBound!=null && !strLowerBound.equals("") && !strLowerBound.trim().equals(""))
                {
                    try {
                        lb = Double.parseDouble(strLowerBound.trim());
                        sd.setLowerBound(""+lb);
                    } catch(NumberFormatException nfe)
                    {
                        // flag counts bound parse failures in this row; any failure suppresses the
                        // order check below.
                        flag++;
                        setDimColumnValidationError(i, "spatialDimensionTableUI:2"+":"+i, rb.getString("LOWER_BOUND_NUMBER"), dimName, errors);
                        lowerBound= strLowerBound.trim();
                        sd.setLowerBound(lowerBound);
                    }
                } else
                {
                    setDimColumnValidationError(i, "spatialDimensionTableUI:2"+":"+i, rb.getString("LOWER_BOUND_EMPTY"), dimName, errors);
                    sd.setLowerBound("");
                }

                if(strUpperBound!=null && !strUpperBound.equals("") && !strUpperBound.trim().equals(""))
                {
                    try {
                        ub = Double.parseDouble(strUpperBound.trim());
                        sd.setUpperBound(""+ub);
                    } catch(NumberFormatException nfe)
                    {
                        flag++;
                        setDimColumnValidationError(i, "spatialDimensionTableUI:3"+":"+i, rb.getString("UPPER_BOUND_NUMBER"), dimName, errors);
                        upperBound= strUpperBound.trim();
                        sd.setUpperBound(upperBound);
                    }
                } else
                {
                    setDimColumnValidationError(i, "spatialDimensionTableUI:3"+":"+i, rb.getString("UPPER_BOUND_EMPTY"), dimName, errors);
                    sd.setUpperBound("");
                }

                // Runs only when both bounds parsed, e.g. lower "10" and upper "5" records
                // BOUNDS_ORDER under the upper-bound key "spatialDimensionTableUI:3:i".
                if(ub < lb  && strUpperBound!=null && !strUpperBound.equals("") && !strUpperBound.trim().equals("") && flag == 0)
                {
                     setDimColumnValidationError(i, "spatialDimensionTableUI:3"+":"+i, rb.getString("BOUNDS_ORDER"), dimName, errors);
                }
            }
        }
    }

    private void setDimColumnValidationError(int index, String key, String errorMsg, String dimName, Hashtable errors)
    {
        // Placeholder {0} gets the 1-based row number and {1} the dimension name, e.g. index 0
        // with name "X" formats as row 1, "X".
        Integer intObj = new Integer(index+1);

        Object[] args = {intObj, dimName};

        MessageFormat msgFormat = new MessageFormat(errorMsg);

        // A later error for the same cell key replaces an earlier one, so each cell shows one
        // message.
        errors.put(key,msgFormat.format(args));
    }

    /**
     * Gets the SQL generator instance for this object, creating it if necessary.
     *
     * @see oracle.sysman.emo.adm.EMObjectSQLGenerator
     * @return the SQL generator instance for this object.
     */
    public EMObjectSQLGenerator getSQLGenerator()
    {
        String dbVersion = null;

        // Created lazily on first request and reused for later calls.
        if (m_tableSpatialSQLGenerator == null)
        {
            m_tableSpatialSQLGenerator = new TableSpatialSQLGenerator();
        }

        return m_tableSpatialSQLGenerator;
    }
    /**
     * Sets the spatial column name for the relevant CurrentAttributes.
     *
     * @param Spatial column for the relevant CurrentAttributes.
     */

    public void setSpatialColumnName(String colName)
    {
        TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
        spatialAttr.setSpatialColumnName(colName);

    }

    public String getSpatialColumnName()
    {
        TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();

        return spatialAttr.getSpatialColumnName();
    }

   public void setIsGeodetic(boolean isGeodetic)
   {
       // Stores the geodetic flag that getIsGeodetic, setTolerance and setDimensions read back.
       TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
       spatialAttr.setIsGeodetic(isGeodetic);
   }

   public boolean getIsGeodetic()
   {
       TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();

       return spatialAttr.getIsGeodetic();
   }

   public boolean isGeodeticSQL(EMConnection conn)
   {
	   boolean isGeodetic = false;
       long srid = getSrid();
       TableSpatialCommandHandler tsch = TableSpatialCommandHandler.getInstance();

       try {
			// Asks the database whether the stored SRID is geodetic; if the lookup throws
			// AdminObjectException, the flag stays false.
			isGeodetic = tsch.isGeodetic(srid, conn);
       } catch(AdminObjectException e) {}

       // Caches the result so later validation can use getIsGeodetic without a connection.
       setIsGeodetic(isGeodetic);
       return isGeodetic;
   }

      public void setCoordinateSystemSQL(EMConnection conn)
      {
          long srid = getSrid();
          TableSpatialCommandHandler tsch = TableSpatialCommandHandler.getInstance();
          String coOrdinateSystem = "";
           try {
               // SRID 0 gets the same "No Coordinate System" text the attributes start with, and
               // no query is made; a failed lookup leaves the text empty.
               if(srid==0)
                   coOrdinateSystem = "No Coordinate System";
               else
                   coOrdinateSystem = tsch.getCoordinateSystem(srid, conn);
		} catch(AdminObjectException e) {}

          setCoordinateSystem(coOrdinateSystem);
      }
      public void setDefaultTolerance(String strSrid, EMConnection conn)
      {
          // strSrid must be numeric or Long.parseLong throws, but the geodetic check uses the SRID
          // already stored by setSrid, so setSrid must run first.
          if(strSrid!=null && !strSrid.equals("") && !strSrid.trim().equals(""))
          {
              long srid = 0l;
              srid = Long.parseLong(strSrid.trim());
              TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
              long savedSRID = spatialAttr.getSRID();
              boolean isGeodetic = isGeodeticSQL(conn);
              if(isGeodetic) {
                  // The geodetic default 0.05 is the smallest value setTolerance accepts for
                  // geodetic columns; other columns get 0.005.
                  spatialAttr.setTolerance("0.05");
              }
              else {
                  spatialAttr.setTolerance("0.005");
              }
          }
      }
      public void setDefaultDimensions(String strSrid, EMConnection conn)
      {

          if(strSrid!=null && !strSrid.equals("") && !strSrid.trim().equals(""))
          {
              long srid = 0l;
              srid = Long.parseLong(strSrid.trim());

              TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
              long savedSRID = spatialAttr.getSRID();
              // Refreshes the cached geodetic flag as a side effect, as in setDefaultTolerance.
              boolean isGeodetic = isGeodeticSQL(conn);

              SpatialDimensionsList sdl = null;

              if(isGeodetic)
              {
                  sdl = new SpatialDimensionsList(true);
              } else
              {
                  sdl = new SpatialDimensionsList(false);
              }

              // Replaces the whole list, so any dimensions entered earlier are discarded.
              spatialAttr.setSpatialDimensions(sdl);
          }
      }
      /*
       * Increase the number of dimensions by add a new dimension to SpatialDimensionsList
       *
       */
       public void addDimension(EMConnection conn)
       {
           TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
           SpatialDimensionsList sdl = spatialAttr.getSpatialDimensions();

           int noOfDimensions = sdl.getNoOfDimensions();

           noOfDimensions++;

           // Queries the database again so the new axis matches the current SRID.
           boolean isGeodetic = isGeodeticSQL(conn);

           SpatialDimension spDim = null;

           // The new count picks the axis: the third dimension is always Z, and the fourth is W
           // for geodetic columns or M otherwise. Only counts 3 and 4 build a dimension object.
           if(isGeodetic  && noOfDimensions==3)
           {
               spDim = new SpatialDimension(noOfDimensions, "Z", "Z-Axis", "0.0", "0.0");
           }  else if(isGeodetic  && noOfDimensions==4)
           {
               spDim = new SpatialDimension(noOfDimensions, "W", "W-Axis", "0.0", "0.0");
           } else if(isGeodetic==false && noOfDimensions==3)
           {
               spDim = new SpatialDimension(noOfDimensions, "Z", "Z-Axis", "0.0", "0.0");
           } else if(isGeodetic==false && noOfDimensions==4)
           {
                spDim = new SpatialDimension(noOfDimensions, "M", "M-Axis", "0.0", "0.0");
           }

           sdl.addDimension(spDim);
       }

       /*
        * Decrease the number of dimensions by deleting one from it
        *
        */
        public void removeDimension(int indexOfDimension)
        {
            TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
            SpatialDimensionsList sdl = spatialAttr.getSpatialDimensions();

            int noOfDimensions = sdl.getNoOfDimensions();

            sdl.removeDimension(indexOfDimension);
        }

       /*
           Description: To rwetrieve all valid coordinate systems.
       */
       public SRIDTableDS generateSRIDTableDS(String strCSKey, Hashtable errors,EMConnection conn,HttpServletRequest request)
       {
           // Uses the client's locale from the request so the data source formats for that user.
           return generateSRIDTableDS(strCSKey, errors, conn, NLSUtil.getClientLocale(request));
       }
       
       public SRIDTableDS generateSRIDTableDS(String strCSKey, Hashtable errors,EMConnection conn,Locale locale)
       {
           List sridCoos = new ArrayList();

           TableSpatialCommandHandler tsch = TableSpatialCommandHandler.getInstance();
           
           ResourceBundle rb = ResourceBundle.getBundle(SpatialMsg.class.getName(), locale);
           
           // The command handler looks up coordinate systems for the key; an empty key asks for
           // every SRID.
           sridCoos = tsch.getSridCoos(conn,strCSKey);

           SRIDTableDS sridTableDS = new SRIDTableDS(sridCoos, locale);
           
           // without a key the result holds all SRIDs
           if ((strCSKey == null) || (strCSKey.equals("")) || (strCSKey.trim().equals("")))
               allSRIDs = sridTableDS;
           return sridTableDS;
       }

       /**
        * Gets the allSRIDs
        *
        * @return	the allSRIDs
        */
       public SRIDTableDS getAllSRIDsDS()
       {
           return this.allSRIDs;
       }

       public int getNoOfDimensions()
       {
           TableSpatialAttributes spatialAttr = (TableSpatialAttributes)getCurrentAttributes();
           SpatialDimensionsList sdl = spatialAttr.getSpatialDimensions();

           return sdl.getNoOfDimensions();
       }

       public SRIDTableDS generateEmptySRIDTableDS(HttpServletRequest request)
       {
           List sridCoos = new ArrayList();

           // Builds the data source over an empty list so the table renders with no rows before
           // any search.
           return new SRIDTableDS(sridCoos, NLSUtil.getClientLocale(request));
       }
       
       public void initialize(int selectedIndex)
       {
           Table table = (Table)getParentAdminObject();
           DBTableSpatialInitializer init = (DBTableSpatialInitializer)getInitializer();

           boolean isEditing = table.isEditing();
           try
           {
               // When editing an existing table, the initializer loads the column at selectedIndex
               // into the current attributes. A clone then becomes the original, so later edits to
               // the current attributes don't change that snapshot.
               if (isEditing)
               {            
                   init.initializeSpatialColumn((TableSpatialAttributes)getCurrentAttributes(), table, selectedIndex);                         
                   // The clone copies SRID, column name, coordinate system, tolerance, geodetic
                   // flag and a copy of the dimension list.
                   setOriginalAttributes((TableSpatialAttributes)((TableSpatialAttributes)getCurrentAttributes()).clone());
               }
               else
               {
                   // For a new table the generic initialization of the base class runs instead.
                   super.initialize();
               }
           }
           catch(AdminObjectException aoe)
           {
               //ignore for now
           }
       }

       public String getDimensionDescription (int indexOfDimension, boolean isGeodetic)
       {
           // Gives the fixed label for a 0-based dimension index, e.g. geodetic index 0 gives
           // "Earth Longitude" and non-geodetic index 3 gives "M-Axis".
           if (isGeodetic)
           {
               switch(indexOfDimension)
               {
               case 0:
                   return "Earth Longitude";
               case 1:
                   return "Earth Latitude";
               case 2:
                   return "Z-Axis";
               case 3:
                  return "W-Axis";
               }
           } else
           {
               switch(indexOfDimension)
               {
               case 0:
                   return "X-Axis";
               case 1:
                   return "Y-Axis";
               case 2:
                   return "Z-Axis";
               case 3:
                   return "M-Axis";
               }
           }
           // Indexes outside 0 to 3 have no label and return null.
           return null;
       }
}
