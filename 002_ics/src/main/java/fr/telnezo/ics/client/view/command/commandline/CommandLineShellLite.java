/*
 * Runs a plain console shell: after init(), run() reads lines from standard input until end of
 * stream or "quit", shows the help text itself and passes every other line to the shared
 * CommandLine parser with this shell as the target. Output goes through display(), which wraps
 * text in ANSI colour escapes by level and reprints the "> " prompt after each full line. Server
 * log events reach the console through displayLog(). The editor-oriented overrides of
 * CommandLineShell do nothing or return 0 or null, because this shell keeps no text buffer, caret
 * or selection.
 */
package fr.telnezo.ics.client.view.command.commandline;

import fr.telnezo.ics.bridge.events.ServerLogEvent;
import fr.telnezo.ics.client.control.command.commandline.CommandLine;
import fr.telnezo.ics.client.control.command.commandline.Token;
import fr.telnezo.ics.client.control.command.commandline.error.ErrorDescriptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CommandLineShellLite extends CommandLineShell
{
   /**
    * Reader over System.in, created only in init(), so init() must run before run() or readLine()
    * is called on null.
    */
   private BufferedReader shell;

   public CommandLineShellLite(String serverId)
   {
      super(serverId);
   }

   @Override
   public void init()
   {
      shell = new BufferedReader(new InputStreamReader(System.in));
   }

   public void run()
   {
      try
      {
         String line;
         // The loop ends when readLine() returns null (end of input) or when the line is exactly
         // "quit"; matching is case-sensitive and exact, so " help" goes to the parser.
         while ((line = shell.readLine()) != null)
         {
            // The prompt is printed after a line is read and before it is handled, so any output
            // from that command follows the "> ".
            System.out.print("> ");
            if (line.equals("help"))
            {
               help();
            }
            else if (line.equals("quit"))
            {
               // Breaking out of the loop, rather than returning, still reaches the close() below.
               break;
            }
            else
            {
               // The line is handed on with a trailing newline added, since readLine() removes it,
               // to the CommandLine instance kept under the key "real".
               CommandLine.getInstance("real").parse(this, line + "\n", 0, true);
            }
         }
         // Only reached on a normal exit from the loop; an IOException skips straight to the
         // catch, and the reader stays open.
         shell.close();
      }
      catch (IOException e)
      {
      }
   }

   /**
    * Prints the fixed help listing as INFO lines; the tabs line up the descriptions into a column
    * on a terminal with 8-column tab stops.
    */
   private void help()
   {
      display(CommandLineShell.DisplayLevel.INFO, "Available commands:", true);
      display(CommandLineShell.DisplayLevel.INFO, "show:\t\t\tShows the content and progression of each command within the launch pad", true);
      display(CommandLineShell.DisplayLevel.INFO, "clear:\t\t\tClears the content of the launch pad", true);
      display(CommandLineShell.DisplayLevel.INFO, "rewind:\t\t\tRewinds commands within the launch pad", true);
      display(CommandLineShell.DisplayLevel.INFO, "start:\t\t\tStarts commands within the launch pad", true);
      display(CommandLineShell.DisplayLevel.INFO, "stop:\t\t\tStops commands within the launch pad", true);
      display(CommandLineShell.DisplayLevel.INFO, "exec + user scan name:\tExecutes given user scan", true);
      display(CommandLineShell.DisplayLevel.INFO, "count + options:\tCounts", true);
      display(CommandLineShell.DisplayLevel.INFO, "drive + options:\tModifies given controller properties", true);
      display(CommandLineShell.DisplayLevel.INFO, "set + options:\t\tSets given controller properties", true);
      display(CommandLineShell.DisplayLevel.INFO, "print + options:\tPrints given controller properties", true);
      display(CommandLineShell.DisplayLevel.INFO, "quit:\t\t\tQuits Nomad lite", true);
   }

   /**
    * Builds the colour prefix from the level (INFO, WARNING and ERROR each get a different ANSI
    * foreground colour; any other level gets no prefix) and always appends the ANSI reset "ESC[m"
    * so later output is uncoloured.
    */
   public void display(CommandLineShell.DisplayLevel level, String information, boolean newLine)
   {
      String format = "";
      if (level == CommandLineShell.DisplayLevel.INFO)
      {
         format += "\u001b[34m";
      }
      else if (level == CommandLineShell.DisplayLevel.WARNING)
      {
         format += "\u001b[33m";
      }
      else if (level == CommandLineShell.DisplayLevel.ERROR)
      {
         format += "\u001b[31m";
      }
      // With newLine set, the prompt is printed again after the message, so asynchronous output
      // such as log lines leaves the user at a fresh "> ".
      if (newLine)
      {
         System.out.println(format + information + "\u001b[m");
         System.out.print("> ");
      }
      else
      {
         System.out.print(format + information + "\u001b[m");
      }
   }

    @Override
    public void displayLog(ServerLogEvent event) {
        // Maps the three displayable log levels onto the matching display level; any other level
        // is dropped silently.
        if (event.getLevel().equals(ServerLogEvent.LogLevel.INFO)) {
            this.display(CommandLineShell.DisplayLevel.INFO, event.getMessage(), true);
        } else if (event.getLevel().equals(ServerLogEvent.LogLevel.WARNING)) {
            this.display(CommandLineShell.DisplayLevel.WARNING, event.getMessage(), true);
        } else if (event.getLevel().equals(ServerLogEvent.LogLevel.ERROR)) {
            this.display(CommandLineShell.DisplayLevel.ERROR, event.getMessage(), true);
        }
    }

    public void clearErrors() {
    }

    @Override
    public void colorize(String text, int line, int charPosition, int length, String tokenType) {
    }

    @Override
    public void colorize(Token token) {
    }

    @Override
    public void debugError(String string) {
        // Printed raw, with no colour and no prompt reprint, unlike display().
        System.out.println(string);
    }

    public void displayErrorForCommandEditor(ErrorDescriptor errorDescriptor) {
    }

    @Override
    public int getCaretOffset() {
        return 0;
    }

    @Override
    public int getCharCount() {
        return 0;
    }

    @Override
    public int getIndexOfBottomVisibleLine() {
        return 0;
    }

    @Override
    public int getIndexOfTopVisibleLine() {
        return 0;
    }

    @Override
    public int getLineAtOffset(int offset) {
        return 0;
    }

    @Override
    public int getLineCount() {
        return 0;
    }

    @Override
    public int getOffsetAtLine(int offset) {
        return 0;
    }

    @Override
    public String getText(int start, int end) {
        return null;
    }

    public String getVisibleText() {
        return null;
    }

    @Override
    public void output(String message) {

    }

    @Override
    public void resetToEnd() {
    }

    @Override
    public void setCaretOffset(int offset) {
    }

    @Override
    public void append(String string) {
    }

    @Override
    public void setFocus() {
    }

    @Override
    public void updateIconComposite() {
    }

    @Override
    public void insert(String string) {
    }

    @Override
    protected void scrollToEnd() {
    }

    @Override
    public void replaceTextRange(int rangeStart, int length, String replacementText) {
    }

    @Override
    public boolean onVerifyKey(char character, int keyCode, int stateMask) {
        return false;
    }

    @Override
    public int getSelectionCount() {
        return 0;
    }

    @Override
    protected void setSelection(int start, int end) {
    }

    @Override
    protected int getSelectionEndingOffset() {
        return 0;
    }

    @Override
    protected int getSelectionStartingOffset() {
        return 0;
    }

    @Override
    protected String getText() {
        return null;
    }

    @Override
    protected void setText(String text) {
    }

    @Override
    public void disable() {
    }

    @Override
    public void enable() {
    }

    @Override
    protected void updatePromptLabel() {
    }

    @Override
    public void onCtrlC() {
    }

    @Override
    public void onCtrlX() {
    }

    @Override
    public void onCtrlV() {
    }

    @Override
    public void onMagnify() {
    }

    @Override
    public void updateCommandLineButtonsState() {
    }

    @Override
    public void forceCommandLineButtonsState(boolean pause, boolean stop) {
    }
}
