package fr.telnezo.ics.client.view.widget.swt;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PushButton;

/**
 * SWT push button
 */
public class SWTPushButton extends PushButton {

    private Composite composite;
    private Button button;

    public SWTPushButton(PContainer parent, Composite composite, Button button) {
        super(parent);
        this.composite = composite;
        this.button = button;
    }

    public Button getButton() {
        return button;
    }

    public Composite getComposite() {
        return composite;
    }

    public void setText(String text) {
        button.setText(text);
    }

    public String getText() {
        return button.getText();
    }

    public void enable() {
        button.setEnabled(true);
    }

    public void disable() {
        button.setEnabled(false);
    }

    public void setFont(Font font) {
        button.setFont(font);
    }

    public void setForeground(Color color) {
        button.setForeground(color);
    }

    public void setBackground(Color color) {
        button.setBackground(color);
    }

    public void setLayoutData(GridData gridData) {
        button.setLayoutData(gridData);
    }

    public void setHorizontalSpan(int span) {
        ((GridData) button.getLayoutData()).horizontalSpan = span;
    }

    public void dispose() {
        super.dispose();
        button.dispose();
    }

    public boolean isVisible() {
        return button.isVisible();
    }

    public void onMagnify() {
        if (button.isDisposed()) {
            SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
        } else {
            SWTMagnifier.getInstance().magnifyControl(button);
        }
    }
}
