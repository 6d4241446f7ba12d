/*
 * A modal dialog where the user picks a family, a controller, an action, a property and, for SET,
 * a value. The combos cascade: choosing a family refills the controller combo from Nomad, and
 * choosing a controller refills the property combo. The chosen action enables or disables the
 * property combo and the value field. OK and cancel forward to the listener with listenerId, and
 * the getters read the widgets' current state.
 */
package fr.telnezo.ics.client.view.util.dialog.swt;

import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.dialog.ConditionsActionPropertySelectorDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryListener;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleCombo;
import fr.telnezo.ics.common.Nomad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SWTConditionsActionDialog extends SWTNomadUserEntryDialog implements ConditionsActionPropertySelectorDialog {
	
	/* Id */
	private int listenerId;

	/* widgets */
	private SWTSimpleCombo actionCombo;
	private SWTSimpleCombo fnameCombo;
	private SWTSimpleCombo cnameCombo;
	private SWTSimpleCombo pnameCombo;
	
	/* listeners */
	private NomadControllerPropertyNameEntryListener control;

	/* actions */
	private Set<String> actions = new HashSet<String>(Arrays.asList("-", "START", "STOP", "SET"));
	private Text valueText;
	
	/**
	 * The listener and id are only stored here; the caller must call init before showing the
	 * dialog, since every widget is created there.
	 */
	public SWTConditionsActionDialog(final Shell shell, final NomadControllerPropertyNameEntryListener control, final int listenerId) {
		
		super(shell, 5);

		this.control = control;
		this.listenerId = listenerId;
		
	}
	
	/**
	 * super.init comes first because the text entry composite, its grid data, widgets, shell and
	 * leftButton used below are set up by the base class.
	 */
	@Override
	public void init() {
		
		/* init generic dialog parts */
		super.init();
		
		/* set layout */
		textEntryComposite.setVisible(true);
		// Clearing exclude makes the grid layout reserve space for the entry composite that was
		// just made visible.
		textEntryGridData.exclude = false;
		textEntryComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());

		/* first line composite */
		final Composite firstLineComposite = SWTWidgetFactory.getInstance().createComposite(textEntryComposite, SWT.NONE);
		// Four columns: the family label and combo, then the controller label and combo.
		firstLineComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(4));
		firstLineComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		
		/* container */
		final PContainer firstLineContainer = ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(firstLineComposite);

		/* family and controller */
		Label fnameLabel = SWTWidgetFactory.getInstance().createRightLabel(firstLineComposite, "nomadDialog.familyLabel");
		fnameLabel.setLayoutData(SWTWidgetFactory.getInstance().getRightLabelGridData());
		
		fnameCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(firstLineContainer);
		fnameCombo.setLayoutData(SWTWidgetFactory.getInstance().getLeftLabelGridData());
		widgets.add(fnameCombo);
		fnameCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				onFamilyChange();
			}
		});

		Label cnameLabel = SWTWidgetFactory.getInstance().createRightLabel(firstLineComposite, "nomadDialog.controllerLabel");
		cnameLabel.setLayoutData(SWTWidgetFactory.getInstance().getRightLabelGridData());
		
		cnameCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(firstLineContainer);
		widgets.add(cnameCombo);
		cnameCombo.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
		cnameCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				onControllerChange();
			}
		});

		/* second line composite */
		final Composite secondLineComposite = SWTWidgetFactory.getInstance().createComposite(textEntryComposite, SWT.NONE);
		// Six columns: the action, property and value, each with its label.
		secondLineComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(6));
		secondLineComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		
		/* container */
		final PContainer secondLineContainer = ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(secondLineComposite);

		Label actionLabel = SWTWidgetFactory.getInstance().createRightLabel(secondLineComposite, "nomadDialog.actionLabel");
		actionLabel.setLayoutData(SWTWidgetFactory.getInstance().getRightLabelGridData());
		
		actionCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(secondLineContainer);
		widgets.add(actionCombo);
		actionCombo.setLayoutData(SWTWidgetFactory.getInstance().getLeftLabelGridData());
		actionCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				onActionChange();
			}
		});
		
		// actions is a HashSet, so items are added in hash iteration order, not in the order
		// written in its initializer.
		for (Iterator<String> it = actions.iterator(); it.hasNext(); )
			actionCombo.addValue(it.next());

		Label pnameLabel = SWTWidgetFactory.getInstance().createRightLabel(secondLineComposite, "nomadDialog.propertyLabel");
		pnameLabel.setLayoutData(SWTWidgetFactory.getInstance().getRightLabelGridData());
		
		pnameCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(secondLineContainer);
		widgets.add(pnameCombo);
		pnameCombo.setLayoutData(SWTWidgetFactory.getInstance().getLeftLabelGridData());

		Label valueLabel = SWTWidgetFactory.getInstance().createLabel(secondLineComposite, "nomadDialog.valueLabel");
		valueLabel.setLayoutData(SWTWidgetFactory.getInstance().getRightLabelGridData());

		valueText = SWTWidgetFactory.getInstance().createText(secondLineComposite, "", 64, SWT.BORDER);
		valueText.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(valueText, 6, false));
		
		/* fill family combo */
		initFamilyMap();

		/* first family selection */
		if (fnameCombo.getItemCount() > 0)
			fnameCombo.setText(fnameCombo.getItem(0));
		// Called directly rather than left to a selection event, so the controller and property
		// combos are filled from the first family before the dialog opens.
		onFamilyChange();
		
		/* dialog parameters */
		setButtonText1("okButtonLabel");
		setButtonText3("cancelButtonLabel");
		setTitle("selectPropertyNameDialogTitle");
		setMessage("selectPropertyNameDialogMessage");
		setIconImageKey(null);
		
		/* default button */
		shell.setDefaultButton(leftButton);

		/* default action */
		actionCombo.setText("-");
		// With "-" as the default, onActionChange leaves the property combo enabled and the value
		// field disabled.
		onActionChange();
		
	}
	
	private void initFamilyMap() {
		
		/* fill combo */
		for (String f : Nomad.getFamilies())
			fnameCombo.addValue(f);
			
	}
	

	/**
	 * START and STOP disable both the property combo and the value field. "-" enables the property
	 * combo only, and SET enables both. Any other text leaves their states unchanged.
	 */
	protected void onActionChange() {

		if (actionCombo.getText().equals("START") ||
			actionCombo.getText().equals("STOP")) { 
			pnameCombo.disable();
			valueText.setEnabled(false);		
		} else if (actionCombo.getText().equals("-") ||
				actionCombo.getText().equals("SET")) { 
				pnameCombo.enable();
				valueText.setEnabled(actionCombo.getText().equals("SET"));		
		}
		
	}
	
	protected void onFamilyChange() {

		// Old controllers are cleared first; if Nomad returns null, the combo stays empty and the
		// property combo is not refreshed.
		cnameCombo.removeAll();
		ArrayList<String> controllers = Nomad.getControllersOfFamily(fnameCombo.getText());
		if (controllers != null) {
			for (String controllerName : controllers)
				cnameCombo.addValue(controllerName);
			
			if (cnameCombo.getItemCount() > 0)
				cnameCombo.setText(cnameCombo.getItem(0));
			// The first controller is selected before the call, so the property combo is refilled
			// for it.
			onControllerChange();
		}
		
	}

	protected void onControllerChange() {
		
		// The property list is rebuilt for the selected controller, and its first entry is
		// selected when there is one.
		pnameCombo.removeAll();
		Collection<String> properties = Nomad.getPropertiesOfController(cnameCombo.getText());
		if (properties != null) {
			for (String propertyName : properties)
				pnameCombo.addValue(propertyName);

			if (pnameCombo.getItemCount() > 0)
				pnameCombo.setText(pnameCombo.getItem(0));
		}
		
	}


	@Override
	public void onButton1Click() {
		control.onOk(listenerId);		
	}

	@Override
	public void onButton3Click() {
		control.onCancel(listenerId);
	}
	

	@Override
	public String getEnteredValue() {
		// Always null, because this dialog has no single entry value; results come from the
		// specific getters below.
		return null;
	}

	@Override
	public String getControllerName() {
		String controllerName = cnameCombo.getText();
		// A name whose first character Nomad reports as numeric gets a "$" prefix; for example,
		// "3abc" is returned as "$3abc". Empty or null text comes back unchanged.
		if (controllerName != null && controllerName.length() > 0 && Nomad.isNumeric(controllerName.substring(0,1))) 
			controllerName = "$" + controllerName;
		return controllerName;
	}

	@Override
	public String getPropertyName() {
		return pnameCombo.getText();
	}

	@Override
	public String getActionName() {
		return actionCombo.getText();
	}

	@Override
	public String getPropertyValue() {
		// Null unless the field is enabled and non-empty, and it is enabled only while the action
		// is SET. For example, text typed under "-" yields null.
		if (valueText.isEnabled() && valueText.getText().length() > 0)
			return valueText.getText();
		return null;
	}
}
