// Stand-in for the management server SDK class oracle.sysman.emSDK.util.diff.Diff (the server is not available here).
package oracle.sysman.emSDK.util.diff;

import java.util.ArrayList;
import java.util.List;

/** The line diff of two texts (their lines), through their longest common subsequence of lines. */
public class Diff {
    private final String[] left;
    private final String[] right;
    private final Map[] blocks;

    public Diff(String[] left, String[] right) {
        this.left = left == null ? new String[0] : left;
        this.right = right == null ? new String[0] : right;
        this.blocks = compute(this.left, this.right);
    }

    private static Map[] compute(String[] a, String[] b) {
        int n = a.length, m = b.length;
        int[][] lcs = new int[n + 1][m + 1];
        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                lcs[i][j] = a[i].equals(b[j]) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
            }
        }
        List<Map> out = new ArrayList<>();
        int i = 0, j = 0;
        while (i < n || j < m) {
            if (i < n && j < m && a[i].equals(b[j])) {
                i++;
                j++;
                continue;
            }
            int si = i, sj = j;
            while ((i < n || j < m) && !(i < n && j < m && a[i].equals(b[j]))) {
                if (j >= m || (i < n && lcs[i + 1][j] >= lcs[i][j + 1])) {
                    i++;
                } else {
                    j++;
                }
            }
            out.add(new Map(si, i - si, sj, j - sj));
        }
        return out.toArray(new Map[0]);
    }

    /** The differing blocks, in order of the texts. */
    public oracle.sysman.emSDK.util.diff.Map[] getMasterDiffPosition() {
        return blocks.clone();
    }

    /** The difference as the diff command prints it: each block's line ranges (a, c or d), then "< " old and "> " new lines. */
    public String getDifference() {
        StringBuilder out = new StringBuilder();
        for (Map d : blocks) {
            String r1 = range(d.getObject1LineStartAt(), d.getObject1TotalLine());
            String r2 = range(d.getObject2LineStartAt(), d.getObject2TotalLine());
            out.append(r1).append(d.isInsert() ? 'a' : d.isDelete() ? 'd' : 'c').append(r2).append('\n');
            for (int k = 0; k < d.getObject1TotalLine(); k++) {
                out.append("< ").append(left[d.getObject1LineStartAt() + k]).append('\n');
            }
            if (!d.isInsert() && !d.isDelete()) {
                out.append("---\n");
            }
            for (int k = 0; k < d.getObject2TotalLine(); k++) {
                out.append("> ").append(right[d.getObject2LineStartAt() + k]).append('\n');
            }
        }
        return out.toString();
    }

    /** A range of lines counted from 1; an empty one is the line before it. */
    private static String range(int start, int total) {
        return total == 0 ? String.valueOf(start) : total == 1 ? String.valueOf(start + 1) : (start + 1) + "," + (start + total);
    }
}
