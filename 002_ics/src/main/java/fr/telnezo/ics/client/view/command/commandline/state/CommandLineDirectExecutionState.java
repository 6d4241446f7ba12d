/*
 * Command-line state for directly executing commands in the shell: while it is current, it listens
 * to the server's log events and keeps a synchronised flag that decides whether the prompt is
 * shown. Its constructor registers it with the LogEventSender for the shell's server.
 * setEditionState() and delete() unregister it; one of them must be called before the object is
 * dropped, or the sender keeps delivering events to it. The current command runs from the recorded
 * starting line to the end of the buffer, and the key handlers check the caret's position in the
 * line.
 */
package fr.telnezo.ics.client.view.command.commandline.state;

import fr.telnezo.ics.bridge.LogEventSender;
import fr.telnezo.ics.bridge.events.ServerLogEvent;
import fr.telnezo.ics.bridge.listeners.ServerLogEventListener;
import fr.telnezo.ics.client.view.command.commandline.CommandLineShell;
import fr.telnezo.ics.common.Nomad;

public class CommandLineDirectExecutionState extends CommandLineState implements ServerLogEventListener
{
   /**
    * Line at which the current command begins; set from the shell's current line by
    * updateStartingLineNumber().
    */
   private int startingLineNumber = 0;
   /**
    * Starts true, so the "> " prompt shows until a log update or setSynchronised() changes it.
    */
   private boolean synchronised = true;

   public CommandLineDirectExecutionState(CommandLineShell commandLineShell)
   {
      super(commandLineShell);
      LogEventSender.getInstance(commandLineShell.getServerId()).addLogEventListener(this);
   }

   @Override
   public void setEditionState()
   {
      // The listener is removed before the state is replaced, so the old state gets no more log
      // events once the edition state takes over.
      LogEventSender.getInstance(commandLineShell.getServerId()).removeLogEventListener(this);
      commandLineShell.setState(new CommandLineEditionState(commandLineShell));
   }

   @Override
   public void setDirectExecutionState()
   {
   }

   @Override
   public int getCurrentCommandStartingIndex(int offset)
   {
      // The offset argument is ignored; the command always starts at the first character of
      // startingLineNumber, and ends at the buffer's last character, given by getCharCount() - 1.
      return commandLineShell.getOffsetAtLine(startingLineNumber);
   }

   @Override
   public int getCurrentCommandEndingIndex(int offset)
   {
      return commandLineShell.getCharCount() - 1;
   }

   @Override
   public int getStartingLineNumber()
   {
      return this.startingLineNumber;
   }

   @Override
   public void updateStartingLineNumber(int startingLine)
   {
      // Ignores its argument and reads the shell's current line instead.
      startingLineNumber = commandLineShell.getCurrentLineNumber();
   }

   @Override
   public boolean isCommandLine()
   {
      return true;
   }

   @Override
   public boolean onArrowLeft()
   {
      // True only when the caret is past the first column of its line; at column 0 it returns
      // false.
      if (commandLineShell.getPositionInLine() > 0)
      {
         return true;
      }
      return false;
   }

   @Override
   public boolean onArrowOrPageDownOrUp()
   {
      return false;
   }

   @Override
   public boolean onBackspace()
   {
      // A selection, of any size, returns true wherever the caret is; otherwise the result is the
      // same as for onArrowLeft().
      if (commandLineShell.getSelectionCount() > 0)
      {
         return true;
      }
      if (commandLineShell.getPositionInLine() > 0)
      {
         return true;
      }
      return false;
   }

   @Override
   public boolean onCtrlHome()
   {
      return false;
   }

   @Override
    public void updateLog(ServerLogEvent event) {
        // DEBUG events are dropped entirely, without even a prompt resync. When Nomad.isLite() is
        // false, only INFO, WARNING and ERROR are displayed, and SYNC marks the shell as
        // synchronised. In lite mode, every level except IGNORE goes to displayLog().
        if (event.getLevel() != ServerLogEvent.LogLevel.DEBUG) {
            if (!Nomad.isLite()) {
                if (event.getLevel() == ServerLogEvent.LogLevel.INFO || event.getLevel() == ServerLogEvent.LogLevel.WARNING || event.getLevel() == ServerLogEvent.LogLevel.ERROR) {
                    commandLineShell.displayLog(event);
                } else if (event.getLevel() == ServerLogEvent.LogLevel.SYNC) {
                    commandLineShell.setSynchronised(true);
                }
            } else if (event.getLevel() != ServerLogEvent.LogLevel.IGNORE) {
                commandLineShell.displayLog(event);
            }
            // Runs for every non-DEBUG event, including ones that displayed nothing.
            commandLineShell.synchronisePrompt();
        }
    }

   @Override
   public boolean isSynchronised()
   {
      return synchronised;
   }

   @Override
   public void setSynchronised(boolean synchronised)
   {
      this.synchronised = synchronised;
   }

   @Override
   public String getPromptLabel()
   {
      // The prompt is "> " when synchronised and empty otherwise; for example, after
      // setSynchronised(false) no prompt appears until a SYNC event sets the flag back to true.
      if (isSynchronised())
      {
         return "> ";
      }
      return "";
   }

   @Override
   public void delete()
   {
      LogEventSender.getInstance(commandLineShell.getServerId()).removeLogEventListener(this);
   }

   @Override
   public void loadCommandFile(String fileName, String extension)
   {
      // For ".xbu" this appends "do <name> " and for ".pal" "po <name> "; for any other extension
      // it appends nothing but still gives focus.
      if (extension.equals(".xbu"))
      {
         commandLineShell.append("do " + fileName + " ");
      }
      else if (extension.equals(".pal"))
      {
         commandLineShell.append("po " + fileName + " ");
      }
      commandLineShell.setFocus();
   }
}
