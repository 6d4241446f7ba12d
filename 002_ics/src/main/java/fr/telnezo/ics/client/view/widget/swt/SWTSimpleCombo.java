package fr.telnezo.ics.client.view.widget.swt;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;

import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.SimpleCombo;

/**
 * SWT simple combo
 */
public class SWTSimpleCombo extends SimpleCombo {

    private Combo combo;

    public SWTSimpleCombo(PContainer parent, Combo combo, int initialFontSize) {
        super(parent, initialFontSize);
        this.combo = combo;
    }

    public Combo getCombo() {
        return combo;
    }

    public void setText(String text) {
        combo.setText(text == null ? "" : text);
    }

    public String getText() {
        return combo.getText();
    }

    public void addValue(String value) {
        combo.add(value);
    }

    public boolean contains(String value) {
        return combo.indexOf(value) >= 0;
    }

    public String getItem(int index) {
        return combo.getItem(index);
    }

    public int getItemCount() {
        return combo.getItemCount();
    }

    public void setSelectedItem(int index) {
        combo.select(index);
    }

    public int getSelectedIndex() {
        return combo.getSelectionIndex();
    }

    public void setItems(String[] items) {
        combo.setItems(items);
    }

    public void removeAll() {
        combo.removeAll();
    }

    public void addSelectionListener(SelectionAdapter selectionAdapter) {
        combo.addSelectionListener(selectionAdapter);
    }

    public void enable() {
        combo.setEnabled(true);
    }

    public void disable() {
        combo.setEnabled(false);
    }

    public void setFont(Font font) {
        combo.setFont(font);
    }

    public void setLayoutData(GridData gridData) {
        combo.setLayoutData(gridData);
    }

    public void setHorizontalSpan(int span) {
        ((GridData) combo.getLayoutData()).horizontalSpan = span;
    }

    public void dispose() {
        super.dispose();
        combo.dispose();
    }

    public boolean isVisible() {
        return combo.isVisible();
    }

    public void onMagnify() {
        if (combo.isDisposed()) {
            SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
        } else {
            SWTMagnifier.getInstance().magnifyControl(combo, initialFontSize);
        }
    }
}
