package oracle.sysman.emo.xdb.config;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * DataSourceUI class for layering onto the XDBConfig bean
 * for Simple Table UI
 * 
 */

public class XDBConfigDataSourceUI extends
                                   SimpleTableUIDataSource {
   /**
    * Constructor
    * @param ds XDBConfigDataSource
    */
    public XDBConfigDataSourceUI(XDBConfigDataSource ds){
  	
     // Wraps the given data source for use by the simple table UI.
     super(ds);
    }


}
