package oracle.sysman.si.core.utils.agent.pojo.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemCommands;

/**
 * Utility to get the flows defined on the data links.
 */
abstract class FlowUtils
{
	private static Logger logger = LoggerFactory.getLogger(FlowUtils.class);

	protected final Properties requestEnv;

	protected FlowUtils(Properties env)
	{
		requestEnv = env;
	}

	/** The flows keyed by flow name, in the order the system lists them. */
	abstract Map<String, FlowInfo> getFlowInfos() throws Exception;

	/**
	 * Solaris 11 implementation, from flowadm(1M).
	 */
	static class Solaris11 extends FlowUtils
	{
		static final String FLOWADM_SHOW_FLOW_CMD = UnixOperatingSystemCommands.Solaris.FLOWADM_PATH
			+ " show-flow -p -o flow,link,ipaddr,proto,lport,rport,dsfld";

		static final String FLOWADM_SHOW_FLOWPROP_CMD = UnixOperatingSystemCommands.Solaris.FLOWADM_PATH
			+ " show-flowprop -p -o flow,property,value";

		Solaris11(Properties env)
		{
			super(env);
		}

		@Override
		Map<String, FlowInfo> getFlowInfos() throws Exception
		{
			String flowOut = Exec.exec(requestEnv, FLOWADM_SHOW_FLOW_CMD);
			Map<String, FlowInfo> flows = parseShowFlow(flowOut);
			if (flows.isEmpty())
				return flows;
			String propOut = Exec.exec(requestEnv, FLOWADM_SHOW_FLOWPROP_CMD);
			return applyFlowProps(flows, parseShowFlowProp(propOut));
		}

		/**
		 * Splits a parseable (-p) output line on the colons that are not escaped, and removes
		 * the escapes from the fields.
		 */
		static List<String> splitParseable(String line)
		{
			List<String> fields = new ArrayList<String>();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < line.length(); i++)
			{
				char c = line.charAt(i);
				if (c == '\\' && i + 1 < line.length())
				{
					sb.append(line.charAt(++i));
				}
				else if (c == ':')
				{
					fields.add(sb.toString());
					sb.setLength(0);
				}
				else
				{
					sb.append(c);
				}
			}
			fields.add(sb.toString());
			return fields;
		}

		private static String valueOf(String field)
		{
			if (null == field)
				return null;
			String s = field.trim();
			return (s.isEmpty() || "--".equals(s)) ? null : s;
		}

		private static Integer intValueOf(String field)
		{
			String s = valueOf(field);
			if (null == s)
				return null;
			try
			{
				return Integer.valueOf(s);
			}
			catch (NumberFormatException e)
			{
				return null;
			}
		}

		/**
		 * Parses "flow:link:ipaddr:proto:lport:rport:dsfld" lines. The address field reads
		 * "LCL:addr/len" or "RMT:addr/len" (escaped colons).
		 */
		static Map<String, FlowInfo> parseShowFlow(String out) throws IOException
		{
			if (null == out || out.trim().isEmpty())
				return Collections.emptyMap();
			Map<String, FlowInfo> retMap = new LinkedHashMap<String, FlowInfo>();
			BufferedReader br = new BufferedReader(new StringReader(out));
			String line;
			while (null != (line = br.readLine()))
			{
				if (line.trim().isEmpty())
					continue;
				List<String> f = splitParseable(line);
				if (f.size() < 7)
				{
					logger.debug("skipping flowadm line: " + line);
					continue;
				}
				String name = valueOf(f.get(0));
				if (null == name)
					continue;
				String localAddr = null;
				String remoteAddr = null;
				String ipaddr = valueOf(f.get(2));
				// the colons of the address field are escaped, so it arrives as one field
				if (null != ipaddr)
				{
					if (ipaddr.startsWith("LCL:"))
						localAddr = ipaddr.substring(4);
					else if (ipaddr.startsWith("RMT:"))
						remoteAddr = ipaddr.substring(4);
					else
						localAddr = ipaddr;
				}
				FlowInfo fi = new FlowInfo(name, valueOf(f.get(1)), localAddr, remoteAddr,
						FlowInfo.Transport.getTransport(valueOf(f.get(3))), intValueOf(f.get(4)),
						intValueOf(f.get(5)), FlowInfo.DSField.parse(valueOf(f.get(6))), null);
				retMap.put(name, fi);
			}
			return retMap;
		}

		/**
		 * Parses "flow:property:value" lines into the properties of each flow.
		 */
		static Map<String, FlowInfo.FlowProps> parseShowFlowProp(String out) throws IOException
		{
			Map<String, String> maxbw = new LinkedHashMap<String, String>();
			Map<String, String> priority = new LinkedHashMap<String, String>();
			if (null != out)
			{
				BufferedReader br = new BufferedReader(new StringReader(out));
				String line;
				while (null != (line = br.readLine()))
				{
					List<String> f = splitParseable(line);
					if (f.size() < 3)
						continue;
					String flow = valueOf(f.get(0));
					String prop = valueOf(f.get(1));
					String val = valueOf(f.get(2));
					if (null == flow || null == prop)
						continue;
					if ("maxbw".equals(prop))
						maxbw.put(flow, val);
					else if ("priority".equals(prop))
						priority.put(flow, val);
				}
			}
			Map<String, FlowInfo.FlowProps> retMap = new LinkedHashMap<String, FlowInfo.FlowProps>();
			for (String flow : maxbw.keySet())
				retMap.put(flow, new FlowInfo.FlowProps(FlowInfo.FlowProps.parseMaxBw(maxbw.get(flow)), priority.get(flow)));
			for (String flow : priority.keySet())
			{
				if (!retMap.containsKey(flow))
					retMap.put(flow, new FlowInfo.FlowProps(null, priority.get(flow)));
			}
			return retMap;
		}

		static Map<String, FlowInfo> applyFlowProps(Map<String, FlowInfo> flows, Map<String, FlowInfo.FlowProps> props)
		{
			Map<String, FlowInfo> retMap = new LinkedHashMap<String, FlowInfo>();
			for (Map.Entry<String, FlowInfo> ent : flows.entrySet())
			{
				FlowInfo.FlowProps p = props.get(ent.getKey());
				retMap.put(ent.getKey(), (null == p) ? ent.getValue() : ent.getValue().withProps(p));
			}
			return retMap;
		}
	}
}
