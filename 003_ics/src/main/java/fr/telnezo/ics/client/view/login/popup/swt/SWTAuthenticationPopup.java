/*
 * Builds a bordered, always-on-top shell owned by the main window's shell, with a content area
 * that the subclass fills and a button area under it, all on the login background. open stores the
 * anchor point, lets the subclass fill the content through init, places and sizes the shell from
 * the anchor and the magnifier scale, lays it out, shows it and then asks the subclass to set the
 * first focus. Canvas clicks arrive as text ids and are turned into button numbers. onMagnify
 * reuses the stored anchor to resize the shell after the scale changes.
 */
package fr.telnezo.ics.client.view.login.popup.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.login.AuthenticationPeer;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;

/**
 * Base of the popups of the authentication link: a window without title bar, opened under the
 * link, with the content of the subclass above a row of buttons. Return validates, Escape closes.
 * Button "0" closes the popup; the others go to onButtonClick.
 */
public abstract class SWTAuthenticationPopup implements ICanvasClickListener {

    /**
     * Unscaled sizes; Magnifier.getScaledValue converts them each time the bounds are set, in open
     * and in onMagnify.
     */
    private static final int DEFAULT_WIDTH = 330;
    private static final int DEFAULT_HEIGHT = 150;

    protected AuthenticationPeer authenticationPeer;
    protected Shell dialog;
    protected Composite specificContentComposite;
    protected Composite buttonsComposite;
    /**
     * Subclasses may change width and height before open; they stay unscaled here.
     */
    protected int width = DEFAULT_WIDTH;
    protected int height = DEFAULT_HEIGHT;
    /**
     * Kept so onMagnify can compute the bounds again from the same anchor.
     */
    protected int openingX;
    protected int openingY;

    /**
     * Return validates the popup, Escape closes it.
     */
    protected KeyListener myKeyListener = new KeyAdapter() {
        public void keyPressed(KeyEvent event) {
            // Both the main and the keypad Return keys validate.
            if (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR) {
                onEnter();
            } else if (event.keyCode == SWT.ESC) {
                close();
            }
        }
    };

    public SWTAuthenticationPopup(AuthenticationPeer authenticationPeer) {
        this.authenticationPeer = authenticationPeer;
        // The shell and both composites exist from the constructor on, so a subclass can use them
        // before open.
        dialog = SWTWidgetFactory.getInstance().createShell(SWTMainWindowPeer.getSWTInstance().getShell(), SWT.ON_TOP | SWT.BORDER);
        dialog.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));
        dialog.setBackground(SWTColorFactory.getLoginBackgroundColor());
        // INHERIT_DEFAULT lets children that set no background of their own show the login
        // background.
        dialog.setBackgroundMode(SWT.INHERIT_DEFAULT);
        specificContentComposite = SWTWidgetFactory.getInstance().createComposite(dialog, SWT.NONE);
        specificContentComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        specificContentComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
        specificContentComposite.setBackground(SWTColorFactory.getLoginBackgroundColor());
        buttonsComposite = SWTWidgetFactory.getInstance().createComposite(dialog, SWT.NONE);
        buttonsComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayoutWithVerticalSpacing(2));
        buttonsComposite.setLayoutData(SWTWidgetFactory.getInstance().getButtonGridData());
        buttonsComposite.setBackground(SWTColorFactory.getLoginBackgroundColor());
    }

    /**
     * Builds the content of the popup.
     */
    protected void init() {
        // open calls this before setting bounds and laying out, so the content is sized by that
        // layout.
        insertSpecificContent();
    }

    /**
     * Opens the popup with its top right corner at x, y (display coordinates).
     */
    public void open(int x, int y) {
        openingX = x;
        openingY = y;
        init();
        // The left edge is x minus the scaled width, so the right edge sits at x; if
        // getScaledValue(330) returns 330 and x is 1000, the shell spans 670 to 1000 and y to y
        // plus the scaled height.
        dialog.setBounds(x - Magnifier.getScaledValue(width), y, Magnifier.getScaledValue(width), Magnifier.getScaledValue(height));
        // Lays out every descendant, so the content added by init gets its size.
        dialog.layout(true, true);
        dialog.open();
        // Runs after dialog.open so the subclass sets focus in a shown shell.
        setInitialFocus();
    }

    protected void close() {
        // A second close, or one after the shell was disposed elsewhere, does nothing.
        if (dialog != null && !dialog.isDisposed()) {
            dialog.dispose();
        }
    }

    public void onCanvasClick(String id) {
        // The id must be a decimal integer text; Integer.parseInt throws NumberFormatException
        // otherwise.
        int buttonId = Integer.parseInt(id);
        if (buttonId == 0) {
            close();
        } else {
            onButtonClick(buttonId);
        }
    }

    public void setFocus(int fieldId) {
        onFocus(fieldId);
    }

    public void onMagnify() {
        // Does nothing once the popup is closed; otherwise the right edge stays at the stored
        // anchor while the width follows the new scale.
        if (!dialog.isDisposed()) {
            dialog.setBounds(openingX - Magnifier.getScaledValue(width), openingY, Magnifier.getScaledValue(width), Magnifier.getScaledValue(height));
        }
    }

    protected abstract void insertSpecificContent();

    protected abstract void onButtonClick(int buttonId);

    protected abstract void onEnter();

    protected abstract void onFocus(int fieldId);

    protected abstract void setInitialFocus();
}
