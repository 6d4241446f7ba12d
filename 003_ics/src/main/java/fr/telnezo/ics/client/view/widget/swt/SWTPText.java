package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.variable.ExpressionCapture;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.variable.TextState;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PText;
import fr.telnezo.ics.client.view.widget.events.swt.SWTPTextFocusListener;
import fr.telnezo.ics.client.view.widget.events.swt.SWTPTextVerifyListener;
import fr.telnezo.ics.core.property.Property;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * SWT text field bound to a property, with optional prefix and suffix labels. Text that is not a
 * plain value puts it in expression state. With a command box, F11 or a click opens expression
 * capture.
 */
public class SWTPText extends PText {

    private Text propertyText;          // This is the widget to enter the property value.
    private Label prefixLabel;          // This is the label added before the widget to enter the property value.
    private Label suffixLabel;          // This is the label added after the widget to enter the property value.
    private Composite composite;        // This is the composite associated with the PText item
    private SWTPTextVerifyListener verifyListener;

    /**
     * Builds a new SWTPText with the specified layout.
     *
     * @param parent The parent container of this text.
     * @param property The source ControllerProperty.
     * @param composite The composite associated with the PText
     * @param text The Text object containing the current property value.
     * @param prefixLabel The Label object at the left of the Text object
     * @param suffixLabel The Label object at the right of the Text object
     * @param descriptor The text descriptor
     */
    public SWTPText(PContainer parent, Property property, Composite composite, final Text text, Label prefixLabel, Label suffixLabel, WidgetDescriptor descriptor, CommandBox commandBox) {
        // Without a property, the maximum length is the Text widget's own limit. With a property,
        // the property's maximum length replaces it below.
        super(parent, property, descriptor, commandBox);

        // If property is null we keep the initial Text
        if (property == null) {

            // Keep the max length of the text 
            valueMaxLength = text.getTextLimit();
        }

        this.composite = composite;

        propertyText = text;
        this.prefixLabel = prefixLabel;
        this.suffixLabel = suffixLabel;

        // We set the text 
        propertyText.setText(getPropertyValue());
        // The tooltip mirrors the full text so a truncated value can still be read.
        propertyText.setToolTipText(propertyText.getText());

        // Add the listener 
        focusListener = new SWTPTextFocusListener(this);
        // One object handles focus and DefaultSelection (Enter in a single-line text), so it must
        // implement both listener types or these casts fail.
        propertyText.addFocusListener((FocusListener) focusListener);

        // The focus listener also handles the default selection of the text
        propertyText.addListener(SWT.DefaultSelection, (Listener) focusListener);

        // If the property is not null we set the text contents
        if (property != null) {
            // The verify listener is attached only after the initial text is set, so that text
            // does not pass through it.
            updateVerifyListener(property);

            // Memorize the max length
            valueMaxLength = property.getMaxLength();
        }

        // We handle the capture expression
        // With the F11 key
        propertyText.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent keyEvent) {
                // F11 is possible only if there is a command box !
                if ((commandBox != null) && (keyEvent.keyCode == SWT.F11)) {
                    // F11 and clicks open capture only when a command box exists.
                    ExpressionCapture.getInstance().onOpen(SWTPText.this, getProperty());
                } // Test: to print out properties and values
                else if (keyEvent.keyCode == SWT.F12) {
                    // DEBUG ONLY : CAPTURE F12
                    if (getProperty() != null) {
                        System.out.println("PText linked with property " + getProperty().getPropertyID() + "." + getProperty().getName());
                        System.out.println("UndoState is " + getProperty().getUndoState() + " MAX LENGTH = " + valueMaxLength);
                        if (text.getLayoutData() != null) {
                            System.out.println("LayoutData " + text.getLayoutData());
                            if (text.getLayoutData() instanceof GridData) {
                                System.out.println(((GridData) text.getLayoutData()).widthHint);
                            }
                        }
                    } else {
                        System.out.println("PText linked with a null property");
                    }
                }
            }
        });

        // and with the mouse click
        propertyText.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseDown(MouseEvent mouseEvent) {

                // ONLY if there is an expression EXCEPT if controlled
                if ((commandBox != null) && (isExpression() || mouseEvent.stateMask == SWT.CONTROL)) {

                    ExpressionCapture.getInstance().onOpen(SWTPText.this, getProperty());
                }
            }
        });

    }

    public Text getText() {
        return propertyText;
    }

    public Composite getComposite() {
        return composite;
    }

    @Override
    public String getValue() {
        return propertyText.getText();
    }

    @Override
    public void setValue(String theValue) {
        // A null value is ignored. Text and tooltip are set in both states, and only the state
        // differs.
        if (theValue != null) {
            // value state
            if (isValue(theValue)) {
                setValueState();
                propertyText.setText(theValue);
                propertyText.setToolTipText(theValue);
            } else {

                // expression state
                setExpressionState();
                propertyText.setText(theValue);

                propertyText.setToolTipText(theValue);
            }
        }
    }

    @Override
    public void enable() {
        // A locked text stays disabled even when enabled.
        propertyText.setEnabled(!isLocked);
    }

    @Override
    public void disable() {
        propertyText.setEnabled(false);
    }

    /**
     * Updates the verify listener associated to the line text. In particular
     * adds a verify listening to the text
     *
     * @param property The property associated with the line text.
     */
    @Override
    protected void updateVerifyListener(Property property) {

        // Remove the old one
        if (verifyListener != null) {
            // Removing first keeps at most one verify listener attached. Otherwise each update
            // would add another.
            propertyText.removeVerifyListener(verifyListener);
            verifyListener = null;
        }

        // Add the new one
        if (property.hasVerifyListener()) {
            verifyListener = new SWTPTextVerifyListener(this, property);
            propertyText.addVerifyListener(verifyListener);
        }
    }

    @Override
    public void selectContent() {
        propertyText.selectAll();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Inside a table composite, the composite holds the text and labels, and disposing it
        // disposes them as well.
        if (inTableComposite) {
            // We need to dispose the table composite
            composite.dispose();
        } else {
            propertyText.dispose();
            if (prefixLabel != null) {
                prefixLabel.dispose();
            }
            if (suffixLabel != null) {
                suffixLabel.dispose();
            }
        }
    }

    @Override
    public void setHorizontalSpan(int horizontalSpan) {
        // Requires the text's layout data to be a GridData.
        GridData gridData = (GridData) propertyText.getLayoutData();
        gridData.horizontalSpan = horizontalSpan;
    }

    /**
     * Magnify or demagnify the widgets
     */
    @Override
    public void onMagnify() {

        if (propertyText.isDisposed()) {// then remove the widget from the magnifier
            SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
        } else {

            // We resize the text
            SWTMagnifier.getInstance().magnifyControl(propertyText, initialFontSize);

            // If there is a prefix label, we resize it
            if (prefixLabel != null) {
                SWTMagnifier.getInstance().magnifyControl(prefixLabel, initialFontSize);
                // Labels are resized to fit their text exactly at the new font size.
                prefixLabel.setLayoutData(SWTWidgetFactory.getInstance().getExactlySizedGridData(prefixLabel, prefixLabel.getText()));
            }

            // If there is a suffix label, we resize it
            if (suffixLabel != null) {
                SWTMagnifier.getInstance().magnifyControl(suffixLabel, initialFontSize);
                suffixLabel.setLayoutData(SWTWidgetFactory.getInstance().getExactlySizedGridData(suffixLabel, suffixLabel.getText()));
            }

            // And the grid data
            int lengthCaracter = 15;
            boolean isNumeric = false;
            if (property != null) {
                lengthCaracter = property.getMaxLength();
                isNumeric = property.isNumeric();
            }

            // Get and update the Layout data
            GridData gridData = SWTWidgetFactory.getInstance().getSizedGridData(propertyText, lengthCaracter, isNumeric);
            propertyText.setLayoutData(gridData);

            // Set span and alignment
            SWTWidgetFactory.getInstance().setControlSpanAndAlignment(gridData, propertyText, widgetDescriptor.getHorizontalSpan(), widgetDescriptor.getHorizontalAlignment());
        }
    }

    @Override
    public void setFocus() {
        // Focus is forced after pending events are processed. The text may be disposed by then,
        // hence the check.
        composite.getDisplay().asyncExec(new Runnable() {
            @Override
            public void run() {
                if (!propertyText.isDisposed()) {
                    propertyText.forceFocus();
                }
            }
        });
    }

    @Override
    public boolean isVisible() {
        return propertyText.isVisible();
    }

    @Override
    public void setState(TextState textState) {
        super.setState(textState);
        propertyText.setBackground(((SWTColorFactory) SWTColorFactory.getInstance()).getBackgroundColor(textState));
        // Only value state is editable. An expression is shown read-only.
        propertyText.setEditable(textState.isValue());
    }

    public void setBackgroundColorOnFocusGained() {
        // Focus colours apply only in value state, so the expression background set by setState is
        // kept.
        if (isValue()) {
            propertyText.setBackground(SWTColorFactory.getFocusedTextBackgroundColor());
        }
    }

    public void setBackgroundColorOnFocusLost() {
        if (isValue()) {
            propertyText.setBackground(SWTColorFactory.getTextBackgroundColor());
        }

    }

    @Override
    public void resetBackgroundColor() {
        if (isValue()) {
            propertyText.setBackground(SWTColorFactory.getTextBackgroundColor());
        }
    }

    @Override
    public int getCaretPosition() {
        return propertyText.getCaretPosition();
    }

}
