package oracle.sysman.core.oh.patch.el;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.agent.PatchInfoProvider;
import oracle.sysman.core.agent.PatchInformation;
import oracle.sysman.core.agent.ProductInformation;
import oracle.sysman.core.agent.exceptions.PatchSystemException;

/**
 * PatchInfoProvider for an Exalogic installation other than the ExaPatch rack history location:
 * the installation is described by its image identity file (.image_id, lines of key='value' with
 * exalogic_version and image_id). The product is the Exalogic image; the patches applied to the
 * rack are listed by the rack history provider, so none are listed here.
 */
class ELPatchInfoProvider implements PatchInfoProvider
{
  private static final String IMAGE_ID_FILE = ".image_id";
  private static final String PRODUCT_NAME = "exalogic_image";

  private final String m_installLocation;

  ELPatchInfoProvider(String p_installLocation)
  {
    m_installLocation = p_installLocation;
  }

  @Override
  public Map<ProductInformation, List<PatchInformation>> getAppliedPatchListByProduct() throws PatchSystemException
  {
    File l_imageIdFile = new File(m_installLocation, IMAGE_ID_FILE);
    Map<String, String> l_values = new HashMap<String, String>();
    try
    {
      for (String l_line : Files.readAllLines(l_imageIdFile.toPath(), StandardCharsets.UTF_8))
      {
        int l_eq = l_line.indexOf('=');
        if (l_eq > 0 && !l_line.trim().startsWith("#"))
        {
          String l_value = l_line.substring(l_eq + 1).trim();
          // Values are written quoted, e.g. exalogic_version='2.0.6.2.0'.
          if (l_value.length() >= 2 && (l_value.startsWith("'") || l_value.startsWith("\"")))
          {
            l_value = l_value.substring(1, l_value.length() - 1);
          }
          l_values.put(l_line.substring(0, l_eq).trim(), l_value);
        }
      }
    }
    catch (IOException e)
    {
      throw new PatchSystemException("Failed to read " + l_imageIdFile.getAbsolutePath() + ": " + e.getMessage(), e);
    }
    String l_version = l_values.get("exalogic_version");
    Map<ProductInformation, List<PatchInformation>> l_productPatchesMap = new HashMap<ProductInformation, List<PatchInformation>>();
    if (l_version == null)
    {
      return l_productPatchesMap;
    }
    ELProductInformation l_product = new ELProductInformation();
    String l_imageId = l_values.get("image_id");
    l_product.setProductName(l_imageId == null ? PRODUCT_NAME : PRODUCT_NAME + ":" + l_imageId);
    l_product.setProductVersion(l_version);
    l_productPatchesMap.put(l_product, new ArrayList<PatchInformation>());
    return l_productPatchesMap;
  }
}
