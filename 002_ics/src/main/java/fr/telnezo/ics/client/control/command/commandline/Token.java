/*
 * Holds one word of a parsed command line as a fixed value: its text, its line and character
 * position, and one of three type strings.
 */
package fr.telnezo.ics.client.control.command.commandline;

/**
 * A word of a command line, with its place in the text and its kind (command, argument, error).
 */
public class Token {

    /**
     * The kind is one of these string constants; the constructor does not check that tokenType is
     * one of them.
     */
    public static final String COMMAND = "command";
    public static final String ARGUMENT = "argument";
    public static final String ERROR = "error";

    private final String text;
    private final int line;
    private final int charPosition;
    private final String tokenType;

    public Token(String text, int line, int charPosition, String tokenType) {
        this.text = text;
        this.line = line;
        this.charPosition = charPosition;
        this.tokenType = tokenType;
    }

    public String getText() {
        return text;
    }

    public int getLine() {
        return line;
    }

    public int getCharPosition() {
        return charPosition;
    }

    /**
     * The length comes from the stored text, so it is the span of the word in the line.
     */
    public int getLength() {
        return text.length();
    }

    public String getTokenType() {
        return tokenType;
    }
}
