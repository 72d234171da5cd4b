package oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr.javacc;

import java.io.IOException;
import java.io.Reader;

import oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr.EvaluationFactory;
import oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr.EvaluationFactory.Evaluate;
import oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr.EvaluationFactory.FACTORTYPE;
import oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr.EvaluationFactory.OPERATOR;

/**
 * Parser of stat expressions. It reads the expression and builds the evaluation tree through the
 * {@link EvaluationFactory} handed to {@link #StatExpressionValue(EvaluationFactory)}.
 * <p>
 * Grammar (lowest precedence first, all operators left associative):
 * <pre>
 * StatExpressionValue ::= StringExpr &lt;EOF&gt;
 * StringExpr ::= SimpleExpr ( ( "&lt;&lt;" | "&gt;&gt;" | "@" ) SimpleExpr )*
 *                  s &lt;&lt; n : the n leading characters of s
 *                  s &gt;&gt; n : the n trailing characters of s
 *                  s @ t  : the position of t in s (-1 when absent)
 * SimpleExpr ::= Term ( ( "+" | "-" ) Term )*
 * Term       ::= Factor ( ( "*" | "/" | "%" ) Factor )*
 * Factor     ::= NUMBER | LITERAL | "(" StringExpr ")" | SYSTEMVALUE | ID [ "[" LITERAL "]" ]
 * </pre>
 * NUMBER is a decimal number (with an optional fraction and exponent); LITERAL is a text between
 * single or double quotes, where a backslash escapes the next character; SYSTEMVALUE is
 * {@code __interval} or {@code __statinterval}; ID is a column name, with one leading underscore
 * for each step back in the cached results, and an optional row key literal in brackets.
 */
public class StatExpr {

    private static final int EOF = 0;
    private static final int NUMBER = 1;
    private static final int LITERAL = 2;
    private static final int ID = 3;
    private static final int SYMBOL = 4;

    private final String input;
    private int pos;

    private int tokenKind;
    private String tokenImage;
    private int tokenStart;

    public StatExpr(Reader reader) {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[1024];
        try {
            int n;
            while ((n = reader.read(buf)) >= 0) {
                sb.append(buf, 0, n);
            }
        } catch (IOException e) {
            throw new TokenMgrError("Failed to read the expression: " + e.getMessage());
        }
        this.input = sb.toString();
        this.pos = 0;
    }

    /**
     * Parses the whole expression and returns the root of the evaluation tree.
     */
    public final Evaluate StatExpressionValue(EvaluationFactory factory) throws ParseException {
        next();
        Evaluate result = stringExpr(factory);
        if (tokenKind != EOF) {
            throw error("end of expression");
        }
        return result;
    }

    private Evaluate stringExpr(EvaluationFactory factory) throws ParseException {
        Evaluate left = simpleExpr(factory);
        while (true) {
            OPERATOR op;
            if (isSymbol("<<")) {
                op = OPERATOR.LEADINGCHARS;
            } else if (isSymbol(">>")) {
                op = OPERATOR.TRAILINGCHARS;
            } else if (isSymbol("@")) {
                op = OPERATOR.SUBSTRINGPOS;
            } else {
                return left;
            }
            next();
            Evaluate right = simpleExpr(factory);
            left = factory.newStringExpr(left, op, right);
        }
    }

    private Evaluate simpleExpr(EvaluationFactory factory) throws ParseException {
        Evaluate left = term(factory);
        while (true) {
            OPERATOR op;
            if (isSymbol("+")) {
                op = OPERATOR.PLUS;
            } else if (isSymbol("-")) {
                op = OPERATOR.MINUS;
            } else {
                return left;
            }
            next();
            Evaluate right = term(factory);
            left = factory.newSimpleExpr(left, op, right);
        }
    }

    private Evaluate term(EvaluationFactory factory) throws ParseException {
        Evaluate left = factor(factory);
        while (true) {
            OPERATOR op;
            if (isSymbol("*")) {
                op = OPERATOR.MULT;
            } else if (isSymbol("/")) {
                op = OPERATOR.DIV;
            } else if (isSymbol("%")) {
                op = OPERATOR.MOD;
            } else {
                return left;
            }
            next();
            Evaluate right = factor(factory);
            left = factory.newTerm(left, op, right);
        }
    }

    private Evaluate factor(EvaluationFactory factory) throws ParseException {
        switch (tokenKind) {
            case NUMBER: {
                String number = tokenImage;
                next();
                return factory.newFactor(FACTORTYPE.NUMBER, number);
            }
            case LITERAL: {
                String literal = tokenImage;
                next();
                return factory.newFactor(FACTORTYPE.LITERAL, literal);
            }
            case ID: {
                String id = tokenImage;
                next();
                if ("__interval".equals(id) || "__statinterval".equals(id)) {
                    return factory.newSystemValue(id);
                }
                String index = null;
                if (isSymbol("[")) {
                    next();
                    if (tokenKind != LITERAL) {
                        throw error("a quoted row key");
                    }
                    index = tokenImage;
                    next();
                    expectSymbol("]");
                }
                return factory.newId(id, index);
            }
            case SYMBOL:
                if (isSymbol("(")) {
                    next();
                    Evaluate inner = stringExpr(factory);
                    expectSymbol(")");
                    return factory.newFactor(FACTORTYPE.STRING_EXPR, inner);
                }
                throw error("a number, a literal, an identifier or \"(\"");
            default:
                throw error("a number, a literal, an identifier or \"(\"");
        }
    }

    private boolean isSymbol(String symbol) {
        return tokenKind == SYMBOL && symbol.equals(tokenImage);
    }

    private void expectSymbol(String symbol) throws ParseException {
        if (!isSymbol(symbol)) {
            throw error("\"" + symbol + "\"");
        }
        next();
    }

    private ParseException error(String expected) {
        String found = tokenKind == EOF ? "<EOF>" : "\"" + tokenImage + "\"";
        return new ParseException("Encountered " + found + " at column " + (tokenStart + 1) + ". Was expecting " + expected
                + " in: " + input);
    }

    /** Reads the next token into tokenKind and tokenImage. */
    private void next() {
        while (pos < input.length() && Character.isWhitespace(input.charAt(pos))) {
            pos++;
        }
        tokenStart = pos;
        if (pos >= input.length()) {
            tokenKind = EOF;
            tokenImage = "";
            return;
        }
        char c = input.charAt(pos);
        if (Character.isDigit(c) || (c == '.' && pos + 1 < input.length() && Character.isDigit(input.charAt(pos + 1)))) {
            int start = pos;
            while (pos < input.length() && Character.isDigit(input.charAt(pos))) {
                pos++;
            }
            if (pos < input.length() && input.charAt(pos) == '.') {
                pos++;
                while (pos < input.length() && Character.isDigit(input.charAt(pos))) {
                    pos++;
                }
            }
            if (pos < input.length() && (input.charAt(pos) == 'e' || input.charAt(pos) == 'E')) {
                int save = pos;
                pos++;
                if (pos < input.length() && (input.charAt(pos) == '+' || input.charAt(pos) == '-')) {
                    pos++;
                }
                if (pos < input.length() && Character.isDigit(input.charAt(pos))) {
                    while (pos < input.length() && Character.isDigit(input.charAt(pos))) {
                        pos++;
                    }
                } else {
                    pos = save;
                }
            }
            tokenKind = NUMBER;
            tokenImage = input.substring(start, pos);
            return;
        }
        if (c == '\'' || c == '"') {
            int start = pos;
            pos++;
            while (pos < input.length() && input.charAt(pos) != c) {
                if (input.charAt(pos) == '\\') {
                    pos++;
                }
                pos++;
            }
            if (pos >= input.length()) {
                throw new TokenMgrError("Unterminated literal at column " + (start + 1) + " in: " + input);
            }
            pos++;
            tokenKind = LITERAL;
            tokenImage = input.substring(start, pos);
            return;
        }
        if (Character.isLetter(c) || c == '_' || c == '$') {
            int start = pos;
            while (pos < input.length() && (Character.isLetterOrDigit(input.charAt(pos)) || input.charAt(pos) == '_'
                    || input.charAt(pos) == '$' || input.charAt(pos) == '.')) {
                pos++;
            }
            tokenKind = ID;
            tokenImage = input.substring(start, pos);
            return;
        }
        if ((c == '<' || c == '>') && pos + 1 < input.length() && input.charAt(pos + 1) == c) {
            tokenKind = SYMBOL;
            tokenImage = input.substring(pos, pos + 2);
            pos += 2;
            return;
        }
        if ("+-*/%()[]@".indexOf(c) >= 0) {
            tokenKind = SYMBOL;
            tokenImage = String.valueOf(c);
            pos++;
            return;
        }
        throw new TokenMgrError("Lexical error at column " + (pos + 1) + ": unexpected character '" + c + "' in: " + input);
    }
}
