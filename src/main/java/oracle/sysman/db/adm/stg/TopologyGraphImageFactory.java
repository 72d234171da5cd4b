/*
 * Serves topology graph images as GIFs written straight into the HTTP response. The image is taken
 * from a graph bean cached under "graphBean" through TopologyController. The "graphid" property
 * selects the picture: "2" for the full graph and "1" for the navigation (master) view.
 */
package oracle.sysman.db.adm.stg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.charts.codec.GIFEncoder;
import oracle.sysman.db.adm.TopologyController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageFactory;

public class TopologyGraphImageFactory implements ImageFactory
{
	public static final int MASTER_VIEW = 1;
	public static final int TOPOLOGY_GRAPH = 2;

	/**
	 * Returns null on every path that completes normally. When there is no EM connection, no
	 * graphid, or an unknown graphid, nothing is written.
	 */
	public DynamicImage getImage(DynamicImageContext imageContext, Properties imageProperties)
	{
		try
		{
			BufferedImage image = null;
			HttpServletRequest request = imageContext.getHttpServletRequest();
			ServletContext context = imageContext.getServletContext();
			EMConnection connection = TopologyController.getEMConnection(request);
			if (connection == null) return null;
			String graphId = imageProperties.getProperty("graphid");
			if (graphId == null) return null;
			if (graphId.equals("" + TOPOLOGY_GRAPH))
			{
				image = getTopologyGraph(context, request);
			}
			else if (graphId.equals("" + MASTER_VIEW))
			{
				image = getMasterView(context, request);
			}
			else return null;
			HttpServletResponse response = imageContext.getHttpServletResponse();
			OutputStream out = response.getOutputStream();
			// The GIF bytes go directly to the response stream, so the caller gets no image object
			// back.
			GIFEncoder encoder = new GIFEncoder(out);
			encoder.encode(image);
		}
		catch (IOException e)
		{
		}
		return null;
	}

	public String getName()
	{
		return "database/storage/TopologyGraph";
	}

	private BufferedImage getTopologyGraph(ServletContext context, HttpServletRequest request)
	{
		TopologyGraph graph = (TopologyGraph) TopologyController.getTopologyCachedObject(context, request, "graphBean");
		return graph.getGraphImage();
	}

	private BufferedImage getMasterView(ServletContext context, HttpServletRequest request)
	{
		TopologyGraph graph = (TopologyGraph) TopologyController.getTopologyCachedObject(context, request, "graphBean");
		return graph.getNavCompImage();
	}

}
