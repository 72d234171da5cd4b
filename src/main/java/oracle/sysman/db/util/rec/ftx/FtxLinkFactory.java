/*
 * Creates a single factory lazily and builds the navigator path. The path holds the target links
 * that DBJobObjectLinkFactory adds to a vector, copied into an array in the same order.
 */
package oracle.sysman.db.util.rec.ftx;

import java.util.Vector;

import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class FtxLinkFactory
{
	private final static Category s_log = Category.getInstance("em.util.rec") ;

	private static FtxLinkFactory s_factory = null ;

	private FtxLinkFactory() {
	}

	public static FtxLinkFactory getLinkFactory() {
		if ( s_factory == null ) {
			s_factory = new FtxLinkFactory() ;
		}
		return s_factory ;
	}

	/**
	 *  Builds the navigator path from the target links
	 *
	 *@param  pageInfo
	 *@return   Link[]
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo) {
		Vector links = new Vector() ;

		// target link
		DBJobObjectLinkFactory.addTargetLinks( pageInfo, links ) ;

		// The array is sized to the number of links added, so the path is empty when no target
		// links were added.
		Link[] path = new Link[ links.size() ] ;
		links.copyInto(path) ;

		return path ;
	}
}
