/*
 * Abstract state of a CommandLineShell: each subclass decides how the current command is bounded,
 * how editing keys are handled, what prompt is shown and how a command file is loaded. Transitions
 * happen inside the states, which build their successor and pass it to
 * commandLineShell.setState().
 */
package fr.telnezo.ics.client.view.command.commandline.state;

import fr.telnezo.ics.client.view.command.commandline.CommandLineShell;

import java.util.logging.Logger;

public abstract class CommandLineState
{
   /**
    * Shell that this state queries and updates; it is fixed at construction.
    */
   protected CommandLineShell commandLineShell;
   /**
    * Single logger, shared by every state subclass.
    */
   protected final static Logger LOGGER = Logger.getLogger(CommandLineState.class.getName());

   public CommandLineState(CommandLineShell commandLineShell)
   {
      this.commandLineShell = commandLineShell;
   }

   public abstract int getCurrentCommandStartingIndex(int offset);

   public abstract int getCurrentCommandEndingIndex(int offset);

   public abstract void updateStartingLineNumber(int startingLine);

   public abstract int getStartingLineNumber();

   public abstract void setDirectExecutionState();

   public abstract void setEditionState();

   public abstract boolean isCommandLine();

   public abstract boolean onCtrlHome();

   public abstract boolean onArrowLeft();

   public abstract boolean onArrowOrPageDownOrUp();

   public abstract boolean onBackspace();

   public abstract boolean isSynchronised();

   public abstract void setSynchronised(boolean synchronised);

   public abstract String getPromptLabel();
   
   /**
    * Called when the state is discarded without a transition, so a state can release registrations
    * such as log listeners.
    */
   public abstract void delete();
   
   public abstract void loadCommandFile(String fileTitle, String inExtension);
}
