package oracle.sysman.db.adm.osm.clusterasm;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import console.host.PageRequest;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.adm.instance.changeState.ChangeStateObject;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmChangeStateObject;

import org.junit.jupiter.api.Test;

/** The cluster ASM change state pages. */
class ClusterAsmChangeStateControllerTest
{
  @Test
  void aRequestWithoutATargetReplacesADatabasesChangeStateObject()
  {
    HttpServletRequest request = PageRequest.request(PageRequest.parse("event=changeState"));
    request.getSession().setAttribute("dbChangeStateObject", new ChangeStateObject());
    assertInstanceOf(ClusterAsmChangeStateObject.class,
                     new ClusterAsmChangeStateController().getChangeStateObject(PageRequest.page(request)));
  }
}
