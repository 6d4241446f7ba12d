/*
 * Command-line state for editing text: the whole buffer is treated as one command, and file
 * loading fills the selected CommandWindow tab. There is no log listener or prompt here, and the
 * shell always counts as synchronised. setDirectExecutionState() switches to a new
 * direct-execution state, whose constructor registers that state for log events.
 */
package fr.telnezo.ics.client.view.command.commandline.state;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.view.command.commandline.CommandLineShell;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;

import java.util.logging.Level;

public class CommandLineEditionState extends CommandLineState
{
   private int startingLineNumber;

   public CommandLineEditionState(CommandLineShell commandLineShell)
   {
      super(commandLineShell);
   }

   @Override
   public void setDirectExecutionState()
   {
      commandLineShell.setState(new CommandLineDirectExecutionState(commandLineShell));
   }

   @Override
   public void setEditionState()
   {
   }

   @Override
   public int getCurrentCommandStartingIndex(int offset)
   {
      // Both indexes ignore the offset: the command covers the buffer from 0 to getCharCount() -
      // 1.
      return 0;
   }

   @Override
   public int getCurrentCommandEndingIndex(int offset)
   {
      return commandLineShell.getCharCount() - 1;
   }

   @Override
   public int getStartingLineNumber()
   {
      return 0;
   }

   @Override
   public boolean isCommandLine()
   {
      return false;
   }

   @Override
   public boolean onArrowLeft()
   {
      // The key handlers all return true, with no position checks, unlike the direct-execution
      // state.
      return true;
   }

   @Override
   public boolean onArrowOrPageDownOrUp()
   {
      return true;
   }

   @Override
   public boolean onBackspace()
   {
      return true;
   }

   @Override
   public boolean onCtrlHome()
   {
      return true;
   }

   @Override
   public void updateStartingLineNumber(int startingLine)
   {
      startingLineNumber = startingLine;
   }

   @Override
   public boolean isSynchronised()
   {
      return true;
   }

   @Override
   public void setSynchronised(boolean synchronised)
   {
   }

   @Override
   public String getPromptLabel()
   {
      return "";
   }

   @Override
   public void delete()
   {
   }

   @Override
   public void loadCommandFile(String fileTitle, String inExtension)
   {
      try
      {
         // The tab's extension and title are set before the file is read, so they stay changed
         // even when the read fails below.
         CommandWindow.getInstance().getSelectedTab().setExtension(inExtension);
         CommandWindow.getInstance().getSelectedTab().setTitle(fileTitle);

         // Get file content
         String fileContent = ResourceManager.getInstance().getFileContent(fileTitle + inExtension);
         // Inserts the content at whatever the shell's insert() uses as the insertion point.
         commandLineShell.insert(fileContent);

         // Runs after the insert, so the tab ends flagged unmodified whatever the insert did to
         // that flag.
         CommandWindow.getInstance().getSelectedTab().setFileModified(false);
      }
      catch (ResourceNotFoundException rnfe)
      {
         // A missing resource shows the not-found dialog with the file title and logs it at
         // SEVERE; no text is inserted.
         DialogManager.getInstance().nomadMessageDialog("fileNotFoundMessage", fileTitle, "");
         LOGGER.logp(Level.SEVERE, getClass().getName(), "loadCommandFile", "File not found " + fileTitle);
      }
   }
}
