/*
 * Opens a small window for typing chat messages by hand. Clicking the button or pressing Enter
 * builds a ChatEvent and hands it to the shared ChatEventSender singleton, which notifies its
 * listeners. The constructor builds and opens the window on the given Display, and the caller runs
 * the event loop.
 */
package fr.telnezo.ics.client.view.test;

import fr.telnezo.ics.bridge.ChatEventSender;
import fr.telnezo.ics.bridge.events.ChatEvent;
import fr.telnezo.ics.client.control.experiment.ExperimentData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ChatSimulator
{
    private Text senderText;
    private Text messageText;
    
public ChatSimulator(Display display)
{
    Shell shell = new Shell(display, SWT.BORDER);
    shell.setLayout(new GridLayout(2, false));
    shell.setText("Chat simulator");
    
    Label label = new Label(shell, SWT.NONE);
    label.setText("Sender");
    label.setLayoutData(new GridData());
    
    senderText = new Text(shell, SWT.NONE);
    senderText.setLayoutData(new GridData());
    
    label = new Label(shell, SWT.NONE);
    label.setText("Message");
    label.setLayoutData(new GridData());
    
    messageText = new Text(shell, SWT.NONE);
    messageText.setLayoutData(new GridData());
    
    Button sendButton = new Button(shell, SWT.PUSH);
    sendButton.setText("Send message");
    GridData gridData = new GridData();
    gridData.horizontalSpan = 2;
    sendButton.setLayoutData(gridData);
    sendButton.addSelectionListener(new SelectionAdapter()
            {
                @Override
                public void widgetSelected(SelectionEvent e)
                {
                    send();
                }
            });
    
    // One listener serves both the shell and the message field, so Enter sends whether focus is on
    // the field or on the shell itself.
    EnterKeyListener listener = new EnterKeyListener();
    shell.addKeyListener(listener);
    messageText.addKeyListener(listener);
    
    shell.setLocation(new Point(0, 400));
    shell.pack();
    shell.open();
}

private void send()
{
    // The event's sender is the instrument name from ExperimentData, not the Sender field; the
    // message is the field's current text, which may be empty.
    ChatEventSender.getInstance().notifyChatEventListeners(
            new ChatEvent(ExperimentData.getInstance().getInstrumentName(), messageText.getText()));
    // Both fields are cleared after each send and focus returns to the Sender field, ready for the
    // next message.
    senderText.setText("");
    messageText.setText("");
    senderText.setFocus();
}

private class EnterKeyListener extends KeyAdapter
{
    @Override
    public void keyPressed(KeyEvent event)
    {
        // Both the main Return key and the keypad Enter key trigger a send.
        if (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR)
        {
            send();
        }
    }

}

}
