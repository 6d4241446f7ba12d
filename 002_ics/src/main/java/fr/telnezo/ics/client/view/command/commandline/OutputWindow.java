/*
 * Abstract contract for a window that shows messages and errors and scrolls down.
 */
package fr.telnezo.ics.client.view.command.commandline;

public abstract class OutputWindow
{
   public abstract void show();

   public abstract void displayMessage(String message);

   public abstract void showError(String message);

   protected abstract void scrollDown();
}
