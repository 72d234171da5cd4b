/*
 * Runs nfsstat for client NFS counters and builds one IOStats for each 'Client nfs vN:' header,
 * named NFS followed by N. After a header, a line made only of word characters and spaces is read
 * as column names. The value line that follows supplies the read and write counts and their sum.
 * Reading for one version ends once both read and write are set, or when the output runs out.
 */
package oracle.sysman.si.core.os.storage.local.parsers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * Parser class for parsing the 'nfsstat' command output
 * and returns list of nfs protocol objects
 *
 */
public class LinuxNfsstatParser {
	// Command to collect nfs statistics
	private static final String NFSSTAT_CMD = "/usr/sbin/nfsstat -cn";

	public List<IOStats> getParsedOutpuOfNfsstat(Properties requestEnv) throws FetchletException {
		List<IOStats> nfsProtocols = new ArrayList<IOStats>();
		String output = Exec.exec(requestEnv, NFSSTAT_CMD);

		// Getting rid of \r characters
		output = output.replaceAll("[\r]", "");

		Pattern nfsFlagPattern = Pattern.compile("(Client nfs)(\\s)(v)(\\d+)(:)");
		Pattern attributesPattern = Pattern.compile("([\\w\\s]+)");

		List<String> outputLines = Arrays.asList(output.split("\n"));
		Iterator<String> it = outputLines.iterator();

		while (it.hasNext()) {
			String line = it.next();
			if (!line.isEmpty()) {
				Matcher nfsFlagMatcher = nfsFlagPattern.matcher(line);
				IOStats nfsStat =  null;
				// A line that is not a version header leaves nfsStat null, so the inner loop is
				// skipped and the line is dropped.
				if (nfsFlagMatcher.matches()) {
					nfsStat = new IOStats("NFS".concat(nfsFlagMatcher.group(4)));
				}

				int idxForReadOps = -1, idxForWriteOps = -1;
				long totalOps = 0;
				while (it.hasNext() && nfsStat != null && !isNFSStatSet(nfsStat)) {
					line = it.next();
					String[] fields = line.split("\\s+");
					if (attributesPattern.matcher(line).matches()) {
						for (int i = 0; i < fields.length; i++) {
							if (fields[i].equals("read")) {
								// The value line is expected to hold two fields per column, so a
								// read column at position 3 maps to field 6.
								idxForReadOps = i * 2;
							}
							else if (fields[i].equals("write")) {
								idxForWriteOps = i * 2;
							}
						}
					}
					else {
						if (idxForReadOps != -1) {
							nfsStat.setReadOps(Long.parseLong(fields[idxForReadOps]));
							totalOps = totalOps + Long.parseLong(fields[idxForReadOps]);
							// Clearing the index stops a later value line from reusing a column
							// found under an earlier header.
							idxForReadOps = -1;
						}
						if (idxForWriteOps != -1) {
							nfsStat.setWriteOps(Long.parseLong(fields[idxForWriteOps]));
							totalOps = totalOps + Long.parseLong(fields[idxForWriteOps]);
							idxForWriteOps = -1;
						}
						// The total is set only when read plus write is nonzero.
						if (totalOps != 0) {
							nfsStat.setTotalOps(totalOps);
							totalOps = 0;
						}
					}
				}
				if (nfsStat != null) {
					nfsProtocols.add(nfsStat);
				}
			}
		}

		return nfsProtocols;
	}

	private boolean isNFSStatSet(IOStats nfsStat) {
		return (nfsStat.getReadOps() != null && nfsStat.getWriteOps() != null);
	}
}
