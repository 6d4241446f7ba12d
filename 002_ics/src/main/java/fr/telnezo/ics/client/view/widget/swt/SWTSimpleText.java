package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.SimpleText;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * SWT simple text
 */
public class SWTSimpleText extends SimpleText {

    /**
     * Text
     */
    protected Text text;

    /**
     * Composite containing the text
     */
    private Composite composite;

    /**
     * Constructor
     * @param parent parent
     * @param composite composite containing the text
     * @param text text
     */
    public SWTSimpleText(PContainer parent, Composite composite, Text text) {
       // As in SWTSimpleLabel, the Text is built by the caller and only wrapped here. All calls
       // must run on the SWT UI thread while the Text is not disposed.
       super(parent);
       this.composite = composite;
       this.text = text;
    }
    
    /**
     * Return the text
     * @return text
     */
    public Text getText() {
        return text;
    }

    /**
     * Return the composite
     * @return composite
     */
    public Composite getComposite() {
        return composite;
    }

    /**
     * Set the value
     * @param value value
     */
    public void setValue(String value) {
        // SWT throws on a null value, so pass an empty string to clear the field.
        this.text.setText(value);
    }

    /**
     * Return the value
     * @return value
     */
    public String getValue() {
        return this.text.getText();
    }
    
    /**
     * Set the layout data
     * @param gridData layout data
     */
    public void setLayoutData(GridData gridData) {
        this.text.setLayoutData(gridData);
    }
    
    /**
     * Enable the text
     */
    public void enable() {
        this.text.setEnabled(true);
    }

    /**
     * Disable the text
     */
    public void disable() {
        // A disabled Text takes neither input nor focus. setEditable(false) keeps it read-only but
        // still selectable.
        this.text.setEnabled(false);
    }
    
    /**
     * Set the focus
     */
    public void setFocus() {
        // SWT may refuse the focus, and the result of that request is dropped here.
        this.text.setFocus();
    }

    /**
     * Reset the background color
     */
    public void resetBackgroundColor() { }
    
    /**
     * Dispose the widget 
     */
    public void dispose() {
        super.dispose();
        this.text.dispose();
    }
    
    /**
     * Callback called when the Magnifier scale factor changes
     */
    public void onMagnify() {
        // Removes the listener once the Text is disposed, because magnifying a disposed control
        // would fail.
        if (this.text.isDisposed())
            SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
        else
            SWTMagnifier.getInstance().magnifyControl(this.text, initialFontSize);
    }

    /**
     * Set the font
     * @param font font
     */
    public void setFont(Font font) {
        this.text.setFont(font);
    }

    /**
     * Set the flag editable
     * @param editable editable
     */
    public void setEditable(boolean editable) {
        this.text.setEditable(editable);
    }

    /**
     * Set the foreground color
     * @param color color
     */
    public void setForeground(Color color) {
        this.text.setForeground(color);
    }

    /**
     * Set the tooltip text
     * @param toolTip tooltip
     */
    public void setToolTipText(String toolTip) {
        this.text.setToolTipText(toolTip);
    }

    /**
     * Return the caret position
     * @return caret position
     */
    public int getCaretPosition() {
       // Character offset of the caret, as SWT reports it.
       return this.text.getCaretPosition();
    }
    
}
