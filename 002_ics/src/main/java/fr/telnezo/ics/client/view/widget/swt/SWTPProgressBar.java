/*
 * Wraps a progress bar that the widget factory builds in the given composite, and starts it at the
 * property's current value. Disposing removes the whole composite. Magnifying goes to the bar, or
 * unregisters this widget from the magnifier once the composite is gone.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PProgressBar;
import fr.telnezo.ics.core.property.Property;

import org.eclipse.swt.widgets.Composite;

public class SWTPProgressBar extends PProgressBar {

	public SWTPProgressBar(PContainer container, Property property, Composite composite, WidgetDescriptor descriptor) {
		super(container, property, SWTWidgetFactory.getInstance().createNomadProgressBar(composite, descriptor), descriptor);
		this.composite = composite;
		this.setValue(getPropertyValue());
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// Disposing the composite also disposes its child controls, including the bar.
		composite.dispose();
	}

	@Override
	public void onMagnify() {
		if (composite.isDisposed()) {
			SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
		} else {
			progressBar.onMagnify();
		}
	}
	
	//widgets
	private Composite composite;
}
