/*
 * Shows a combo of controller names in the base dialog's text entry part, with OK and cancel
 * buttons. The buttons report the listener id to the listener given at construction, which reads
 * the chosen name back through getEnteredValue or getControllerName. init must run before these
 * getters and before setControllerName, because all of them use the combo it creates.
 * getControllerNames is also used by SWTNomadControllerPropertyNameEntryDialog.
 */
package fr.telnezo.ics.client.view.util.dialog.swt;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryListener;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.client.control.plugin.ScannableProperties;

import java.util.Set;
import java.util.TreeSet;

import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for choosing a controller among the controllers whose properties can be scanned (or,
 * with all properties, that have properties).
 */
public class SWTNomadControllerDialog extends SWTNomadUserEntryDialog implements NomadControllerDialog {

	/**
	 * Passed back to the listener on OK and cancel.
	 */
	private int listenerId;
	private NomadControllerPropertyNameEntryListener control;
	private boolean allProperties;
	private SWTSimpleCombo controllerCombo;

	public SWTNomadControllerDialog(Shell parentShell, NomadControllerPropertyNameEntryListener control, int listenerId,
			boolean prefixControllerName, boolean allProperties) {
		// left and right buttons
		super(parentShell, 5);
		this.control = control;
		this.listenerId = listenerId;
		this.allProperties = allProperties;
	}

	/**
	 * The controllers, sorted, whose type has properties to choose from.
	 */
	static TreeSet<String> getControllerNames(boolean allProperties) {
		// A TreeSet keeps the names sorted, and a controller listed under two types appears only
		// once.
		TreeSet<String> controllerNames = new TreeSet<String>();
		Set<String> types = ControllerManager.getInstance().getControllerTypes();
		// Without types the set stays empty, and the combo shows no names.
		if (types != null) {
			for (String type : types) {
				// allProperties decides between every property of the type and only its scannable
				// ones. A type adds its controllers only when that set is non-empty. For example,
				// if type A has scannable {x} and controllers {c2, c1}, and type B has no
				// scannable property and controller {c3}, the result is [c1, c2].
				TreeSet<String> properties = allProperties ? ScannableProperties.getInstance().getProperties(type)
						: ScannableProperties.getInstance().getScannableProperties(type);
				Set<String> controllers = ControllerManager.getInstance().getControllersOfType(type, true);
				if (properties != null && !properties.isEmpty() && controllers != null) {
					controllerNames.addAll(controllers);
				}
			}
		}
		return controllerNames;
	}

	@Override
	public void init() {
		super.init();
		// Both steps are needed to undo what the base init did: visibility alone would still leave
		// the part out of the grid layout.
		textEntryComposite.setVisible(true);
		textEntryGridData.exclude = false;
		textEntryComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));

		// The P widget factory builds its widgets in a PContainer, so the SWT composite is wrapped
		// first.
		PContainer container = ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(textEntryComposite);
		SWTSimpleLabel controllerLabel = (SWTSimpleLabel) SWTPWidgetFactory.getInstance().createSimpleLabel(container, "nomadDialog.controllerLabel");
		// Widgets added to widgets are magnified by open before the dialog is packed.
		widgets.add(controllerLabel);
		controllerLabel.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getLeftLabelGridData());
		controllerCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(container);
		widgets.add(controllerCombo);
		controllerCombo.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		for (String controllerName : getControllerNames(allProperties)) {
			controllerCombo.addValue(controllerName);
		}
		// The first name in alphabetical order is preselected when there is one. With an empty
		// list the combo text is left untouched.
		if (controllerCombo.getItemCount() > 0) {
			controllerCombo.setText(controllerCombo.getItem(0));
		}

		// These are message keys, which the base class setters look up.
		setButtonText1("okButtonLabel");
		setButtonText3("cancelButtonLabel");
		setTitle("selectControllerNameDialogTitle");
		setMessage("selectControllerNameDialogMessage");
		setIconImageKey(null);

		shell.setDefaultButton(leftButton);
	}

	@Override
	public void onButton1Click() {
		// The id lets one listener tell apart the dialogs it has opened.
		control.onOk(listenerId);
	}

	@Override
	public void onButton3Click() {
		control.onCancel(listenerId);
	}

	@Override
	public String getEnteredValue() {
		return controllerCombo.getText();
	}

	@Override
	public String getControllerName() {
		return controllerCombo.getText();
	}

	@Override
	public void setControllerName(String controllerName) {
		// A null name is ignored, so the current choice is kept.
		if (controllerName != null) {
			controllerCombo.setText(controllerName);
		}
	}
}
