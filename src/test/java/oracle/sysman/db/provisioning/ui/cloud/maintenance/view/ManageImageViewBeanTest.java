package oracle.sysman.db.provisioning.ui.cloud.maintenance.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.db.provisioning.model.cloud.mantenance.view.ImageVersionsListRowImpl;
import oracle.sysman.emSDK.view.graph.GraphConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ManageImageViewBeanTest
{
  @AfterEach
  void clear()
  {
    BindingContext.setCurrent(null);
  }

  @Test
  void thePieIsDrawnBeforeAnyVersionIsKnownAsCurrent()
  {
    ViewObjectImpl versions = new ViewObjectImpl("ManageImageDetails1");
    ImageVersionsListRowImpl row = new ImageVersionsListRowImpl();
    row.setAttribute("VersionName", "v1");
    versions.insertRow(row);
    versions.reset();
    DCBindingContainer bindings = new DCBindingContainer();
    bindings.addBinding("ManageImageDetails1Iterator", new DCIteratorBinding("ManageImageDetails1Iterator", versions));
    BindingContext.getCurrent().setCurrentBindingsEntry(bindings);

    Map series = new ManageImageViewBean().getPieSeries();

    assertEquals(GraphConstants.COLOR_PALETTE.get(0), ((Series) series.get(0)).getColor());
  }
}
