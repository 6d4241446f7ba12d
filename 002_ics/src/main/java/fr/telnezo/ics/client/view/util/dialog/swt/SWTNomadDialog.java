/*
 * Builds a modal shell with three parts stacked in a single column: a message row with an icon
 * canvas, a bold message and a sub-message; a text entry part that stays hidden and left out of
 * the layout until a subclass shows it; and a button row that gains one column for each
 * createButton call. Subclasses must call init before the setters, createButton or open, because
 * all of them use the widgets made there. open magnifies the subclass widgets, packs the shell,
 * centres it and runs the SWT event loop until the shell is disposed. Texts are looked up as
 * message keys and otherwise used as given.
 */
package fr.telnezo.ics.client.view.util.dialog.swt;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.util.dialog.NomadDialog;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.util.ConfigManager;

/**
 * Base of the SWT dialogs of the client: a modal window with an icon, a message and a sub-message,
 * a text entry part (hidden unless a subclass fills it) and a row of buttons. open() returns once
 * the dialog is closed.
 */
public abstract class SWTNomadDialog implements NomadDialog {

    protected Shell parentShell;
    protected Shell shell;
    protected Composite messageComposite;
    protected Composite textEntryComposite;
    protected GridData textEntryGridData;
    protected Composite buttonsComposite;
    /**
     * Widgets of the subclasses, magnified with the dialog.
     */
    protected List<NomadWidget> widgets = new ArrayList<NomadWidget>();

    private Canvas iconCanvas;
    private Image iconImage;
    private Label messageLabel;
    private Label subMessageLabel;
    /**
     * Set by close and at the end of open. It therefore also becomes true when the user closes the
     * window with its close box.
     */
    private boolean closed = false;

    public SWTNomadDialog(Shell parentShell) {
        this.parentShell = parentShell;
    }

    public void init() {
        // Without a usable parent the shell is created at top level, and it is still modal to the
        // application.
        if (parentShell != null && !parentShell.isDisposed()) {
            shell = SWTWidgetFactory.getInstance().createShell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        } else {
            shell = SWTWidgetFactory.getInstance().createShell(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        }
        shell.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));

        messageComposite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.NONE);
        messageComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));
        messageComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        // The info icon is the default; setIconImageKey replaces it after init.
        iconImage = SWTImageFactory.getImage(ImageFactory.INFO);
        iconCanvas = SWTWidgetFactory.getInstance().createCanvas(messageComposite, SWT.NONE, false);
        iconCanvas.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                // The whole image is stretched into the canvas size chosen by setIconSize, so an
                // icon of any size fits the row.
                e.gc.drawImage(iconImage, 0, 0, iconImage.getBounds().width, iconImage.getBounds().height,
                        0, 0, iconCanvas.getSize().x, iconCanvas.getSize().y);
            }
        });
        setIconSize();
        Composite textsComposite = SWTWidgetFactory.getInstance().createComposite(messageComposite, SWT.NONE);
        textsComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
        textsComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        messageLabel = SWTWidgetFactory.getInstance().createLabel(textsComposite, "", FontFactory.standardFontDataHeight, FontFactory.BOLD_STYLE);
        messageLabel.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        subMessageLabel = SWTWidgetFactory.getInstance().createLabel(textsComposite, "");
        subMessageLabel.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());

        textEntryComposite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.NONE);
        textEntryComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));
        textEntryGridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
        // exclude makes GridLayout give this part no space. Together with setVisible(false) it
        // hides the part until a subclass reverses both, as SWTNomadControllerDialog.init does.
        textEntryGridData.exclude = true;
        textEntryComposite.setLayoutData(textEntryGridData);
        textEntryComposite.setVisible(false);

        buttonsComposite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.NONE);
        // The layout starts with zero columns. createButton adds one per button, so the buttons
        // form a single row of equal widths.
        GridLayout buttonsLayout = SWTWidgetFactory.getInstance().getGridLayout(0);
        buttonsLayout.makeColumnsEqualWidth = true;
        buttonsComposite.setLayout(buttonsLayout);
        buttonsComposite.setLayoutData(SWTWidgetFactory.getInstance().getButtonGridData());
    }

    private void setIconSize() {
        // Also called from setIconImageKey, because a new image can have other proportions than
        // the current one.
        int width = GraphicalUtilities.getInstance().getJudiciousWidth(iconImage.getBounds().width, iconImage.getBounds().height, ICON_HEIGHT);
        iconCanvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(width, ICON_HEIGHT, true));
    }

    /**
     * A button of the button row, labelled with the message of the key.
     */
    protected Button createButton(String labelKey) {
        Button button = SWTWidgetFactory.getInstance().createPushButton(buttonsComposite, labelKey);
        GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
        // Keeps each button at least 80 pixels wide, even when its label is short.
        gridData.minimumWidth = 80;
        button.setLayoutData(gridData);
        ((GridLayout) buttonsComposite.getLayout()).numColumns++;
        return button;
    }

    /**
     * Shows the dialog centred on its parent and waits until it is closed.
     */
    public void open() {
        // Magnifying happens before pack, so pack measures the scaled widgets.
        for (NomadWidget widget : widgets) {
            widget.onMagnify();
        }
        shell.pack();
        Point size = shell.getSize();
        // For example, with a parent at x = 100 and 800 wide and a dialog 300 wide, the dialog is
        // placed at x = 100 + (800 - 300) / 2 = 350. A dialog wider than the area gets a negative
        // offset.
        Rectangle area = parentShell != null && !parentShell.isDisposed() ? parentShell.getBounds()
                : shell.getDisplay().getPrimaryMonitor().getClientArea();
        shell.setLocation(area.x + (area.width - size.x) / 2, area.y + (area.height - size.y) / 2);
        Display display = shell.getDisplay();
        shell.open();
        // The loop dispatches events and sleeps when there are none. It ends once the shell is
        // disposed, whether by close, a button handler or the close box.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        closed = true;
    }

    public void close() {
        // Works before init, when shell is null, and on repeated calls, because the shell is
        // disposed only if it is still alive.
        closed = true;
        if (shell != null && !shell.isDisposed()) {
            shell.dispose();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /** The title, message and sub-message are given as message keys or as texts already read. */
    public void setTitle(String title) {
        shell.setText(getText(title));
    }

    public void setMessage(String message) {
        messageLabel.setText(getText(message));
    }

    public void setSubMessage(String subMessage) {
        subMessageLabel.setText(getText(subMessage));
    }

    private static String getText(String keyOrText) {
        String text = keyOrText == null ? null : ConfigManager.getInstance().getStringOrNothingAtAll(keyOrText);
        // A null argument gives an empty string, a key found gives its message, and any other
        // string is returned as given.
        return text != null ? text : keyOrText == null ? "" : keyOrText;
    }

    public void setIconImageKey(String iconKey) {
        // The new layout size takes effect at the next layout, such as the pack in open; redraw
        // repaints the canvas with the new image.
        iconImage = SWTImageFactory.getImage(iconKey);
        setIconSize();
        iconCanvas.redraw();
    }
}
