/*
 * Creates a resizable top-level window holding read-only, wrapping, vertically scrolling text,
 * with the title and text read from the configuration messages. init must run before open, focus
 * and onMagnify, because it creates the shell and the text. open sets a 500 by 400 size and shows
 * the window without waiting. The window registers with Magnifier so that onMagnify rescales the
 * text.
 */
package fr.telnezo.ics.client.view.util.dialog.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Shell;

import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.util.dialog.HelpWindow;
import fr.telnezo.ics.util.ConfigManager;

/**
 * SWT help window: the help text on the expressions, in a window of its own.
 */
public class SWTHelpWindow extends HelpWindow {

    private Shell shell;
    private StyledText helpText;

    public void init() {
        shell = SWTWidgetFactory.getInstance().createShell(SWT.SHELL_TRIM);
        shell.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));
        shell.setText(ConfigManager.getInstance().getString("helpWindowTitle"));
        helpText = SWTWidgetFactory.getInstance().createStyledText(shell, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.READ_ONLY, "STANDARD");
        helpText.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        helpText.setText(ConfigManager.getInstance().getString("helpForExpressionsText"));
        // Closing the window with its close box disposes the shell; this listener makes
        // HelpWindow's close run in that case as well.
        shell.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                close();
            }
        });
        Magnifier.getInstance().addContainerMagnifyListener(this);
    }

    public void open() {
        shell.setSize(500, 400);
        shell.open();
    }

    public void focus() {
        // focus can be called after the user has closed the window; a disposed shell is skipped
        // instead of raising an SWT error.
        if (!shell.isDisposed()) {
            shell.setActive();
        }
    }

    public void onMagnify() {
        // Magnify events can arrive after the window has been disposed; they are ignored then.
        if (!helpText.isDisposed()) {
            SWTMagnifier.getInstance().magnifyControl(helpText);
        }
    }
}
