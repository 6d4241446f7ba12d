/*
 * Adds a controller combo row at the top of the property dialog's text entry part. Choosing a
 * controller passes its name to SWTNomadPropertyDialog.setControllerName, and setControllerName
 * here keeps both the combo and the parent dialog set to the same name. The combo lists the names
 * from SWTNomadControllerDialog.getControllerNames. With addTypeOfPropertyCombo true, it lists
 * controllers with any property instead of only scannable ones.
 */
package fr.telnezo.ics.client.view.util.dialog.swt;

import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryListener;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for choosing a controller, then one of its properties (and a value of an enumerated
 * property): the property dialog with a controller combo above it.
 */
public class SWTNomadControllerPropertyNameEntryDialog extends SWTNomadPropertyDialog implements NomadControllerPropertyNameEntryDialog {

	private final boolean allProperties;
	private SWTSimpleCombo controllerCombo;

	public SWTNomadControllerPropertyNameEntryDialog(Shell parentShell, NomadControllerPropertyNameEntryListener control, int listenerId,
			boolean prefixControllerName, boolean addTypeOfPropertyCombo) {
		super(parentShell, control, listenerId, prefixControllerName, addTypeOfPropertyCombo);
		// The same flag is passed to the parent and also decides which controllers this dialog
		// lists.
		this.allProperties = addTypeOfPropertyCombo;
	}

	@Override
	public void init() {
		// super.init comes first because textEntryComposite exists only after it.
		super.init();
		Composite controllerComposite = SWTWidgetFactory.getInstance().createComposite(textEntryComposite, SWT.NONE);
		controllerComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
		controllerComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData(2));
		// the controller comes first
		controllerComposite.moveAbove(null);
		PContainer container = ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(controllerComposite);
		SWTSimpleLabel controllerLabel = (SWTSimpleLabel) SWTPWidgetFactory.getInstance().createSimpleLabel(container, "nomadDialog.controllerLabel");
		widgets.add(controllerLabel);
		controllerLabel.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getLeftLabelGridData());
		controllerCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(container);
		widgets.add(controllerCombo);
		controllerCombo.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		for (String controllerName : SWTNomadControllerDialog.getControllerNames(allProperties)) {
			controllerCombo.addValue(controllerName);
		}
		controllerCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// This calls the parent's version directly, because the combo already shows the
				// chosen name and the override here would set it again.
				SWTNomadControllerPropertyNameEntryDialog.super.setControllerName(controllerCombo.getText());
			}
		});
		// Set after super.init, so these texts replace any that the parent set.
		setTitle("selectControllerPropertyNameDialogTitle");
		setMessage("selectControllerPropertyNameDialogMessage");
		// The override is used so that both the combo and the parent get the first name. With no
		// controllers, no name is set.
		if (controllerCombo.getItemCount() > 0) {
			setControllerName(controllerCombo.getItem(0));
		}
	}

	@Override
	public void setControllerName(String controllerName) {
		// A null name is ignored, which leaves both the combo and the parent unchanged.
		if (controllerName != null) {
			controllerCombo.setText(controllerName);
			super.setControllerName(controllerName);
		}
	}
}
