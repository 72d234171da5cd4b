/*
 * Wraps an ExplainMVDataSource in the simple table UI data source without adding behavior.
 */
package oracle.sysman.emo.adm.schema.mview;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class ExplainMVUIDataSource extends SimpleTableUIDataSource {
    ExplainMVUIDataSource(ExplainMVDataSource resolverDataSource) {
	super(resolverDataSource);
    }

}
