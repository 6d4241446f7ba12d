package fr.telnezo.ics.client.view.widget;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.magnifier.IMagnifyListener;
import fr.telnezo.ics.client.view.magnifier.Magnifier;

/**
 * Base of every widget of the client. A widget lives in a container, follows the magnifier and
 * can be enabled, disabled and disposed. The setters of the toolkit controls do nothing here: each
 * widget passes them to the controls it holds.
 */
public abstract class NomadWidget implements IMagnifyListener {

    /**
     * The container of the widget.
     */
    protected PContainer parent;

    /**
     * Font size before magnification.
     */
    protected int initialFontSize = FontFactory.standardFontDataHeight;

    /**
     * True for a widget built in a spy (widget mode 3).
     */
    protected boolean inSpy;

    /**
     * Number of grid columns the widget takes in its composite (prefix, control, suffix...).
     */
    protected int numberOfColumns = 1;

    /**
     * Whether the user may change the widget.
     */
    protected boolean modificationsAllowed = true;

    protected NomadWidget(PContainer parent) {
        this.parent = parent;
        this.inSpy = (WidgetFactory.CURRENT_MODE == 3);
        Magnifier.getInstance().addWidgetMagnifyListener(this);
    }

    public PContainer getParent() {
        return parent;
    }

    public abstract void enable();

    public abstract void disable();

    /**
     * Leaves the magnifier; subclasses dispose their controls after calling this.
     */
    public void dispose() {
        Magnifier.getInstance().removeWidgetMagnifyListener(this);
    }

    /**
     * Enables or disables the widget for the user.
     */
    public void allowModifications(boolean allowModifications) {
        this.modificationsAllowed = allowModifications;
        if (allowModifications) {
            enable();
        } else {
            disable();
        }
    }

    public boolean isPWidget() {
        return false;
    }

    /**
     * Stops listening to what the widget shows; nothing for a plain widget.
     */
    public void removeListener() {
        Magnifier.getInstance().removeWidgetMagnifyListener(this);
    }

    /**
     * Stops listening to the widget's property; nothing for a plain widget.
     */
    public void removePropertyListener() {
    }

    public boolean isVisible() {
        return true;
    }

    public void setNumberOfColumns(int numberOfColumns) {
        this.numberOfColumns = numberOfColumns;
    }

    public void setHorizontalSpan(int span) {
    }

    public void setLayoutData(GridData gridData) {
    }

    public void setForeground(Color color) {
    }

    public void setBackground(Color color) {
    }

    public void setFont(Font font) {
    }

    public void setText(String text) {
    }

    /**
     * The command zone of the widget, for widgets typed in a command box.
     */
    public void setParentCommandZone(AbstractCommandZone abstractCommandZone) {
    }
}
