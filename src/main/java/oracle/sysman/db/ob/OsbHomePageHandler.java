/*
 * Home page handler that builds an OsbHomePageModel from the current PageInfo; prepareData only
 * defers to the inherited behaviour.
 */
package oracle.sysman.db.ob;

import java.io.IOException;

import javax.servlet.ServletException;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomePageHandler;
import oracle.sysman.emSDK.tgt.home.HomePageModel;

public class OsbHomePageHandler extends HomePageHandler {

 public HomePageModel getHomePageModel(PageInfo pageInfo) {
          return new OsbHomePageModel(pageInfo);
 }
 
 protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException {
         return super.prepareData(pageInfo);
 }
}
