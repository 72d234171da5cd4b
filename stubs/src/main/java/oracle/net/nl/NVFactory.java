// Stand-in for the vendor network-layer class oracle.net.nl.NVFactory; parses Oracle Net name-value text such as
// (DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1521))).
package oracle.net.nl;

public class NVFactory {
    public NVPair createNVPair(String text) throws NLException {
        String s = text.trim();
        int[] pos = {0};
        NVPair p = parse(s, pos);
        skip(s, pos);
        if (pos[0] != s.length()) {
            throw new InvalidSyntaxException("unexpected text after the pair: " + s.substring(pos[0]));
        }
        return p;
    }

    private static void skip(String s, int[] pos) {
        while (pos[0] < s.length()) {
            char c = s.charAt(pos[0]);
            if (c == '#') {
                while (pos[0] < s.length() && s.charAt(pos[0]) != '\n') {
                    pos[0]++;
                }
            } else if (Character.isWhitespace(c)) {
                pos[0]++;
            } else {
                break;
            }
        }
    }

    /** Parses "(NAME=value)" at pos. */
    private static NVPair parse(String s, int[] pos) throws NLException {
        skip(s, pos);
        if (pos[0] >= s.length() || s.charAt(pos[0]) != '(') {
            throw new InvalidSyntaxException("'(' expected at " + pos[0] + " in " + s);
        }
        pos[0]++;
        int eq = s.indexOf('=', pos[0]);
        if (eq < 0) {
            throw new InvalidSyntaxException("'=' expected in " + s);
        }
        NVPair p = new NVPair(s.substring(pos[0], eq).trim());
        pos[0] = eq + 1;
        parseValue(s, pos, p);
        skip(s, pos);
        if (pos[0] >= s.length() || s.charAt(pos[0]) != ')') {
            throw new InvalidSyntaxException("')' expected at " + pos[0] + " in " + s);
        }
        pos[0]++;
        return p;
    }

    /** Parses the value after '=': nested pairs, a comma list, or an atom. */
    static void parseValue(String s, int[] pos, NVPair p) throws NLException {
        skip(s, pos);
        if (pos[0] < s.length() && s.charAt(pos[0]) == '(') {
            int close = s.indexOf(')', pos[0]);
            int eq = s.indexOf('=', pos[0]);
            if (close > 0 && (eq < 0 || eq > close)) {
                // a parenthesized value without pairs: (A, B) or (A)
                pos[0]++;
                parseValue(s, pos, p);
                skip(s, pos);
                if (pos[0] < s.length() && s.charAt(pos[0]) == ')') {
                    pos[0]++;
                }
                if (p.getListType() != NVPair.LIST_COMMASEP) {
                    NVPair only = new NVPair(null, p.getAtom());
                    p.setListType(NVPair.LIST_COMMASEP);
                    p.setAtom(null);
                    p.addListElement(only);
                }
                return;
            }
            while (true) {
                skip(s, pos);
                if (pos[0] >= s.length() || s.charAt(pos[0]) != '(') {
                    break;
                }
                p.addListElement(parse(s, pos));
            }
            return;
        }
        String atom = atom(s, pos);
        skip(s, pos);
        if (pos[0] < s.length() && s.charAt(pos[0]) == ',') {
            p.setListType(NVPair.LIST_COMMASEP);
            p.addListElement(new NVPair(null, atom));
            while (pos[0] < s.length() && s.charAt(pos[0]) == ',') {
                pos[0]++;
                p.addListElement(new NVPair(null, atom(s, pos)));
                skip(s, pos);
            }
        } else {
            p.setAtom(atom);
        }
    }

    private static String atom(String s, int[] pos) {
        skip(s, pos);
        int start = pos[0];
        if (pos[0] < s.length() && (s.charAt(pos[0]) == '"' || s.charAt(pos[0]) == '\'')) {
            char q = s.charAt(pos[0]);
            int end = s.indexOf(q, pos[0] + 1);
            pos[0] = end < 0 ? s.length() : end + 1;
            return s.substring(start, pos[0]);
        }
        while (pos[0] < s.length() && "(),".indexOf(s.charAt(pos[0])) < 0 && s.charAt(pos[0]) != '\n') {
            pos[0]++;
        }
        return s.substring(start, pos[0]).trim();
    }
}
