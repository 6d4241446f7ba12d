package fr.telnezo.ics.client.view.widget.swt;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.util.SwitcherUtilities;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PStatus;
import fr.telnezo.ics.client.view.widget.SimpleImage;
import fr.telnezo.ics.client.view.widget.SimpleLabel;
import fr.telnezo.ics.core.property.Property;

/**
 * SWT status: in the status composite, one switchable container per status value of the
 * descriptor, holding its image and its label. The containers of the bits set in the value are
 * shown.
 */
public class SWTPStatus extends PStatus {

    private Label prefixLabel;
    private Composite statusComposite;
    private Label suffixLabel;

    public SWTPStatus(PContainer parent, Property property, Label prefixLabel, Composite statusComposite, Label suffixLabel, WidgetDescriptor widgetDescriptor) {
        super(parent, property, widgetDescriptor);
        this.prefixLabel = prefixLabel;
        this.statusComposite = statusComposite;
        this.suffixLabel = suffixLabel;
        PContainer statusContainer = new SWTPContainer(statusComposite);
        if (statusImages != null) {
            for (Iterator it = valuesAndImages.keySet().iterator(); it.hasNext();) {
                String value = (String) it.next();
                PContainer container = PWidgetFactory.getInstance().createSwitchableContainer(statusContainer, 0);
                container.setNumberOfColumns(2);
                SimpleImage image = PWidgetFactory.getInstance().createSimpleImage(container, getImageKey(value), realHeight);
                statusImages.add(image);
                String label = getLabel(value);
                if (label != null && !label.equals("")) {
                    SimpleLabel simpleLabel = PWidgetFactory.getInstance().createSimpleLabel(container, label);
                    statusLabels.add(simpleLabel);
                }
                switchables.put(value, container);
                SwitcherUtilities.getInstance().setSwitchableLayoutData(container, true);
            }
        }
        initialisationPhase = true;
        if (property != null) {
            setValue(getPropertyValue());
        }
        initialisationPhase = false;
    }

    protected void refresh(boolean imageSizeChanged) {
        if (statusComposite.isDisposed() || !MainWindowPeer.refresh()) {
            return;
        }
        if (imageSizeChanged) {
            statusComposite.getParent().layout(true, true);
        } else {
            statusComposite.layout(true, true);
        }
    }

    public void dispose() {
        super.dispose();
        if (prefixLabel != null) {
            prefixLabel.dispose();
        }
        if (suffixLabel != null) {
            suffixLabel.dispose();
        }
        statusComposite.dispose();
    }

    public void onMagnify() {
        if (statusComposite.isDisposed()) {
            SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
        } else {
            if (prefixLabel != null) {
                SWTMagnifier.getInstance().magnifyControl(prefixLabel, initialFontSize);
            }
            if (suffixLabel != null) {
                SWTMagnifier.getInstance().magnifyControl(suffixLabel, initialFontSize);
            }
        }
    }
}
