/*
 * SWT view side of the survey-log setup plugin. initPropertyAdder puts an add icon in the
 * "propertyAdder" container and initPropertyRemover puts a delete icon in
 * "propertyRemover.<index>". Clicks on either reach onCanvasClick, which forwards them to the
 * controller. getPropertySelectorDialog builds the entry dialog on the shell of the adder
 * container. If a container is missing, it is reported to the main window and the configuration is
 * marked not ok. Each of these methods overwrites the shared composite field.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.SurveyLogControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.setup.ISurveylogControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadControllerPropertyNameEntryDialog;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SWTSurveyLogControllerSetupPluginPeer extends SWTControllerSetupPluginPeer implements ISurveylogControllerSetupPluginPeer, ICanvasClickListener{
	private Composite composite;
	
	public void initPropertyAdder(){
		try {
			// The named widget must be an SWTPContainer, otherwise the cast throws.
			SWTPContainer pContainer = (SWTPContainer)getParticularWidget("propertyAdder");
			composite = pContainer.getComposite();
			composite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());

			new SWTAsyncExecCanvas(this, "-1", composite, SWT.NONE, ImageFactory.ADD_ITEM,
					ImageFactory.ADD_ITEM_ON, 15, "");
			
		} catch (ParticularWidgetNotFoundException e) {
			e.printStackTrace();
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void initPropertyRemover(String index){
		try {
			SWTPContainer pContainer = (SWTPContainer)getParticularWidget("propertyRemover." + index);
			composite = pContainer.getComposite();
			composite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());

			// The line index becomes the canvas id, so the click later says which line to remove.
			new SWTAsyncExecCanvas(this, index, composite, SWT.NONE, ImageFactory.DELETE_ITEM,
					ImageFactory.DELETE_ITEM_ON, 15, "");
			
		} catch (ParticularWidgetNotFoundException e) {
			e.printStackTrace();
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}

	// "-1" identifies the add button; any other id is the index of the line to remove
	public void onCanvasClick(String index) {
		if(index.contentEquals("-1")){
			getController().openPropertySelector(index);
		} else {
			// The line is removed at once, with no confirmation, by shifting later lines down in
			// the controller.
			getController().popLine(Integer.valueOf(index));
		}
	}

	@Override
	public NomadControllerPropertyNameEntryDialog getPropertySelectorDialog(String index) {
		try {
			SWTPContainer pContainer = (SWTPContainer)getParticularWidget("propertyAdder");
			composite = pContainer.getComposite();
			composite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
		} catch (ParticularWidgetNotFoundException e) {
			e.printStackTrace();
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
		// The dialog's parent is the shell of the adder container resolved above. The index string
		// is parsed to an int, giving -1 when the dialog is opened from the add button.
		SWTNomadControllerPropertyNameEntryDialog dialog = new SWTNomadControllerPropertyNameEntryDialog(composite.getShell(), getController(), Integer.parseInt(index), true, true);
		dialog.init();
		return dialog;
	}
	
	private SurveyLogControllerSetupPlugin getController() {
		// Casting through Object lets the compiler accept the conversion. It fails at run time if
		// the controller plugin is of another class.
		return (SurveyLogControllerSetupPlugin)(Object)getControllerPlugin();
	}
}
