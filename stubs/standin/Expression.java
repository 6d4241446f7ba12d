// Stand-in for the expression checking of the instrument-control server: the arithmetic and
// boolean expressions of conditions and user variables, over property values and variables.
package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Numbers, names (a user variable, or "controller.property"), ( ), unary - ! not, * /, + -,
 * comparisons &lt; &lt;= &gt; &gt;= == = !=, and &amp;&amp;, or ||. A boolean is 1 or 0.
 */
public class Expression {

    /**
     * Gives the value of a name, null when the name is unknown.
     */
    public interface Names {
        Double value(String name);
    }

    public static class InvalidExpressionException extends Exception {
        public InvalidExpressionException(String message) {
            super(message);
        }
    }

    private final List<String> tokens;
    private final Names names;
    private int position = 0;

    private Expression(String text, Names names) throws InvalidExpressionException {
        this.tokens = tokenize(text);
        this.names = names;
    }

    /**
     * The value of text, where names gives the value of a name (null when the name is unknown).
     */
    public static double evaluate(String text, Names names) throws InvalidExpressionException {
        Expression expression = new Expression(text, names);
        if (expression.tokens.isEmpty()) throw new InvalidExpressionException("empty expression");
        double value = expression.or();
        if (expression.position < expression.tokens.size()) {
            throw new InvalidExpressionException("unexpected " + expression.tokens.get(expression.position));
        }
        return value;
    }

    /**
     * The names used in text.
     */
    public static List<String> names(String text) throws InvalidExpressionException {
        List<String> names = new ArrayList<String>();
        for (String token : tokenize(text)) {
            if (Character.isLetter(token.charAt(0)) && !isWord(token)) names.add(token);
        }
        return names;
    }

    private static boolean isWord(String token) {
        return token.equals("and") || token.equals("or") || token.equals("not") || token.equals("true") || token.equals("false");
    }

    private static List<String> tokenize(String text) throws InvalidExpressionException {
        List<String> tokens = new ArrayList<String>();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (Character.isDigit(c) || c == '.') {
                int start = i;
                while (i < text.length() && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.'
                        || ((text.charAt(i) == 'e' || text.charAt(i) == 'E') && i + 1 < text.length()))) i++;
                tokens.add(text.substring(start, i));
            } else if (Character.isLetter(c) || c == '_') {
                int start = i;
                while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_' || text.charAt(i) == '.')) i++;
                tokens.add(text.substring(start, i));
            } else if (text.startsWith("<=", i) || text.startsWith(">=", i) || text.startsWith("!=", i)
                    || text.startsWith("==", i) || text.startsWith("&&", i) || text.startsWith("||", i)) {
                tokens.add(text.substring(i, i + 2));
                i += 2;
            } else if ("()+-*/<>=!".indexOf(c) >= 0) {
                tokens.add(String.valueOf(c));
                i++;
            } else {
                throw new InvalidExpressionException("unexpected character '" + c + "'");
            }
        }
        return tokens;
    }

    private boolean accept(String... choices) {
        if (position < tokens.size()) {
            for (String choice : choices) {
                if (tokens.get(position).equals(choice)) {
                    position++;
                    return true;
                }
            }
        }
        return false;
    }

    private double or() throws InvalidExpressionException {
        double value = and();
        while (accept("||", "or")) {
            double right = and();
            value = (value != 0 || right != 0) ? 1 : 0;
        }
        return value;
    }

    private double and() throws InvalidExpressionException {
        double value = not();
        while (accept("&&", "and")) {
            double right = not();
            value = (value != 0 && right != 0) ? 1 : 0;
        }
        return value;
    }

    private double not() throws InvalidExpressionException {
        if (accept("!", "not")) return not() == 0 ? 1 : 0;
        return comparison();
    }

    private double comparison() throws InvalidExpressionException {
        double left = sum();
        if (position < tokens.size()) {
            String operator = tokens.get(position);
            if (accept("<", "<=", ">", ">=", "==", "=", "!=")) {
                double right = sum();
                switch (operator) {
                    case "<": return left < right ? 1 : 0;
                    case "<=": return left <= right ? 1 : 0;
                    case ">": return left > right ? 1 : 0;
                    case ">=": return left >= right ? 1 : 0;
                    case "!=": return left != right ? 1 : 0;
                    default: return left == right ? 1 : 0;
                }
            }
        }
        return left;
    }

    private double sum() throws InvalidExpressionException {
        double value = product();
        while (position < tokens.size()) {
            if (accept("+")) value += product();
            else if (accept("-")) value -= product();
            else break;
        }
        return value;
    }

    private double product() throws InvalidExpressionException {
        double value = unary();
        while (position < tokens.size()) {
            if (accept("*")) value *= unary();
            else if (accept("/")) value /= unary();
            else break;
        }
        return value;
    }

    private double unary() throws InvalidExpressionException {
        if (accept("-")) return -unary();
        return primary();
    }

    private double primary() throws InvalidExpressionException {
        if (position >= tokens.size()) throw new InvalidExpressionException("unexpected end of expression");
        String token = tokens.get(position++);
        if (token.equals("(")) {
            double value = or();
            if (!accept(")")) throw new InvalidExpressionException("missing )");
            return value;
        }
        if (token.equals("true")) return 1;
        if (token.equals("false")) return 0;
        if (Character.isDigit(token.charAt(0)) || token.charAt(0) == '.') {
            try {
                return Double.parseDouble(token);
            } catch (NumberFormatException e) {
                throw new InvalidExpressionException("bad number " + token);
            }
        }
        if (Character.isLetter(token.charAt(0)) || token.charAt(0) == '_') {
            Double value = names.value(token);
            if (value == null) throw new InvalidExpressionException("undefined variable " + token);
            return value;
        }
        throw new InvalidExpressionException("unexpected " + token);
    }
}
