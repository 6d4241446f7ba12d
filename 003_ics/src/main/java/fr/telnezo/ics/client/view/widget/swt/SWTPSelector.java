/*
 * Shows a selector as a push button whose label is the property value, or the set-point alias when
 * the selector type is PROPERTY. A click goes to the inherited onButtonClick, which can open the
 * property or controller dialogs built here on the shell of the plugin's content container. The
 * magnifier calls onMagnify to rescale the button font and rebuild its grid data with the same
 * width and 25-pixel height. setValue and getValue read and write the button label directly.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadPropertyDialog;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadControllerDialog;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadPropertyDialog;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PSelector;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.core.property.Property;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

/**
 * The SWT implementation of the Selector
 */
public class SWTPSelector extends PSelector {

    /**
     * The button is created once in the constructor and is the only widget this class owns;
     * enable, disable, getValue and setValue all act on it.
     */
    private SWTPushButton button;

    /**
     * Constructor for a button
     */
    public SWTPSelector(PContainer parent, ControllerPluginPeer plugin, String labelStr, Property property, WidgetDescriptor descriptor) {
        // The superclass call must come first, because selectorType, index, buttonWidth and inSpy
        // are inherited and are read just below.
        super(parent, plugin, labelStr, property, descriptor);
        String text = property.getValue();
        if (selectorType.equals("PROPERTY")) { // We look for the descriptor alias
            // A PROPERTY selector shows the alias that the controller's descriptor gives for the
            // set point, instead of the raw property value.
            text = Nomad.getAliasFromSetPoint(getControllerName(index), property.getValue());
        }

        // Use button width set in descriptor if necessary
        if (descriptor.getWidth() > 0) {
            // Only a positive descriptor width replaces the inherited default; zero or a negative
            // width keeps buttonWidth as it was.
            buttonWidth = descriptor.getWidth();
        }

        // Create the button
        button = (SWTPushButton) SWTPWidgetFactory.getInstance().createPushButton(parent, text, buttonWidth);
        // The height of 25 matches the height given to getImageGridData here and in onMagnify, so
        // the button keeps the same height after magnifying.
        button.setPreferredHeight(25);
        button.setPreferredWidth(buttonWidth);

        // We store the initial font size
        initialFontSize = button.getButton().getFont().getFontData()[0].getHeight();

        // Set button layout
        button.getButton().setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(buttonWidth, 25, !inSpy));

        // We handle the click event
        button.getButton().addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event) {
                // The click is passed to the inherited handler, which decides which dialog, if
                // any, to open.
                onButtonClick();
            }
        });
    }

    /**
     * Retrieves a property dialog and returns it
     */
    @Override
    protected NomadPropertyDialog getPropertyDialog(int controllerIndex) {
        // The dialog is parented to the shell of the plugin's content container, which must be an
        // SWTPContainer. init() runs before the dialog is returned, so callers receive it ready to
        // use.
        Shell shell = ((SWTPContainer) controllerPluginPeer.getContentContainer()).getComposite().getShell();
        SWTNomadPropertyDialog dialog = new SWTNomadPropertyDialog(shell, this, controllerIndex, false, false);
        dialog.init();
        return dialog;
    }

    /**
     * Retrieves a controller dialog and returns it
     */
    @Override
    public NomadControllerDialog getControllerDialog(int controllerIndex) {
        Shell shell = ((SWTPContainer) controllerPluginPeer.getContentContainer()).getComposite().getShell();
        SWTNomadControllerDialog dialog = new SWTNomadControllerDialog(shell, this, controllerIndex, false, false);
        dialog.init();
        return dialog;
    }

    @Override
    public void enable() {
        button.getButton().setEnabled(true);
    }

    @Override
    public void disable() {
        button.getButton().setEnabled(false);
    }

    @Override
    public void dispose() {
        // The superclass is released first, then the button widget.
        super.dispose();
        button.dispose();
    }

    @Override
    public void onMagnify() {
        // A disposed button means this selector is gone, so it is removed from the magnifier and
        // later magnify passes no longer reach it.
        if (button.getButton().isDisposed()) {// remove the widget from the magnifier in that case
            Magnifier.getInstance().removeWidgetMagnifyListener(this);
        } else {

            // We resize the button
            SWTMagnifier.getInstance().magnifyControl(button.getButton(), initialFontSize);

            // And the grid data
            button.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(buttonWidth, 25, !inSpy));
        }
    }

    @Override
    public String getValue() {
        // For PROPERTY selectors this returns the displayed alias, not the raw set-point value.
        return button.getText();
    }

    @Override
    public void setValue(String value) {
        // For a PROPERTY selector the label is converted to its alias. When the controller name
        // cannot be found, the label is left unchanged instead of showing the raw value.
        if (selectorType.equals("PROPERTY")) { // We look for the descriptor alias
            String controllerName = getControllerName(index);
            if (controllerName != null) {
                button.setText(Nomad.getAliasFromSetPoint(controllerName, value));
            }
        } else {
            button.setText(value);
        }
    }

}
