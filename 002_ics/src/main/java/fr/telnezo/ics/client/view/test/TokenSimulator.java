/*
 * Opens a bordered window titled TokenManager that stacks three push buttons vertically, showing
 * the free, owned-by-me and owned-by-other token images. No listeners are attached, so the buttons
 * only display the images; the caller supplies the Display and runs the event loop.
 */
package fr.telnezo.ics.client.view.test;

import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class TokenSimulator
{
public TokenSimulator(Display display)
{
    Shell shell = new Shell(display, SWT.BORDER);
    shell.setLayout(new FillLayout(SWT.VERTICAL));
    shell.setText("TokenManager");
    
    Button tokenFreeButton = new Button(shell, SWT.PUSH);
    tokenFreeButton.setImage(SWTImageFactory.getImage(ImageFactory.TOKEN_FREE));
    Button tokenOwnedByMeButton = new Button(shell, SWT.PUSH);
    tokenOwnedByMeButton.setImage(SWTImageFactory.getImage(ImageFactory.TOKEN_OWNED_BY_ME));
    Button tokenOwnedByOtherButton = new Button(shell, SWT.PUSH);
    tokenOwnedByOtherButton.setImage(SWTImageFactory.getImage(ImageFactory.TOKEN_OWNED_BY_OTHER));
    shell.open();
}

}
