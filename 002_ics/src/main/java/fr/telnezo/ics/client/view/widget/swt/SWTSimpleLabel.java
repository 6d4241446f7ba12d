package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.SimpleLabel;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * SWT simple label
 */
public class SWTSimpleLabel extends SimpleLabel {

    /**
     * Label
     */
    protected Label label;


    /**
     * Composite containing the label
     */
    private Composite composite;

    /**
     * Constructor
     *
     * @param parent the parent
     * @param composite Composite of the label
     * @param label label
     * @param initialFontSize initial font size
     */
    public SWTSimpleLabel(PContainer parent, Composite composite, Label label, int initialFontSize) {
        // Wraps a Label built by the caller, which this class never creates. Every method below
        // acts directly on that Label, so calls must come from the SWT UI thread and fail once the
        // Label is disposed.
        super(parent, initialFontSize);
        this.composite = composite;
        this.label = label;
    }

    /**
     * Return the label
     *
     * @return label
     */
    public Label getLabel() {
        return label;
    }

    /**
     * Return the composite of the label
     *
     * @return composite
     */
    public Composite getComposite() {
        return composite;
    }

    /**
     * Set the text in the label
     *
     * @param text text
     */
    public void setText(String text) {
        // SWT rejects a null text, so pass an empty string to clear the label.
        this.label.setText(text);
    }

    /**
     * Return the text of the label
     *
     * @return text
     */
    public String getText() {
        return this.label.getText();
    }

    /**
     * Set the font
     *
     * @param font font
     */
    public void setFont(Font font) {
        this.label.setFont(font);
    }

    /**
     * Set the foreground color
     *
     * @param foregroundColor foreground color
     */
    public void setForeground(Color foregroundColor) {
        this.label.setForeground(foregroundColor);
    }

    /**
     * Set the background color
     *
     * @param backgroundColor the background color
     */
    public void setBackground(Color backgroundColor) {
        this.label.setBackground(backgroundColor);
    }

    /**
     * Dispose the label
     */
    public void dispose() {
        super.dispose();
        this.label.dispose();
    }

    /**
     * Set the horizontal span
     *
     * @param span number of columns to span
     */
    public void setHorizontalSpan(int span) {
        // The Label must already carry GridData, or this cast fails. The new span only shows once
        // the parent is laid out again.
        GridData gridData = (GridData) this.label.getLayoutData();
        gridData.horizontalSpan = span;
    }

    /**
     * Callback called when the Magnifier scale factor changes
     */
    public void onMagnify() {
        // A disposed Label cannot be magnified, so the listener removes itself from the magnifier
        // instead.
        if (this.label.isDisposed())
            SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
        else
            SWTMagnifier.getInstance().magnifyControl(this.label, initialFontSize);
    }

    /**
     * Return true is the object is disposed
     *
     * @return true is the object is disposed
     */
    public boolean isDisposed() {
        return this.label.isDisposed();
    }

}
