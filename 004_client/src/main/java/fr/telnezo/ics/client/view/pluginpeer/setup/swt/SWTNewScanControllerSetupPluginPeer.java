package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.NewScanControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.pluginpeer.IPSelectorContainer;
import fr.telnezo.ics.client.view.pluginpeer.common.swt.SWTNewScanControllerCommonPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.client.view.widget.PWidget;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleImage;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;

/**
 * The SWT peer for a NewScanControllerSetupPlugin.
 *
 */

public class SWTNewScanControllerSetupPluginPeer extends SWTNewScanSpyControllerSetupPluginPeer implements IPSelectorContainer
{
	/**property name holding the index of the last deleted line*/
	protected static final String LAST_DELETED_LINE_INDEX_PROPERTY = "last_deleted_line_index";
	
	/**the key of the particular widget (canvas) used to display the add/delete button*/
	private static final String ADD_DELETE_BUTTON_KEY = "addDeleteButton";
	/**
	 * This is the canvas data key under which the mouse listener is stored, so that it is reused
	 * rather than added again.
	 */
	private static final String ADD_DELETE_LISTENER = "addDeleteListener";
	
	/**max number of ranges that the plugin can handle*/
	private static final int NB_RANGES_MAX = 9;
	
	/**Used to store all the Canvas that display the add and delete actions*/
	private HashMap<Integer, Canvas> addDeleteCanvas = new HashMap<Integer, Canvas>();
	
	/** Number of lines displayed*/
	protected int nbLines = -1;
	
	/** Property containing the number of lines (i.e number of motors) */
	protected Property nPropertiesProperty;
	
	/** Property containing the index of the last line deleted */
	protected Property lastDeletedLineIndexProperty;
	
	protected String role;
	
	protected SWTNewScanControllerCommonPluginPeer commonPluginPeer;
		
	/**
	 * {@inheritDoc}
	 */
	public void endInit()
	{		
		try {
			// If a property is missing, nbLines stays at -1 and the remaining fields stay null.
			role = ((NewScanControllerSetupPlugin)getControllerPlugin()).getRole();

			nPropertiesProperty = getControllerPlugin().getProperty(role + '.'+ SWTNewScanControllerCommonPluginPeer.NPROPERTIES_PROPERTY);
			nbLines = Integer.valueOf(nPropertiesProperty.getValue());
		
			lastDeletedLineIndexProperty = getControllerPlugin().getProperty(role + '.'+ LAST_DELETED_LINE_INDEX_PROPERTY);
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
		
		// The common peer is created by whichever of endInit or initErrorMessageLabel runs first,
		// so both use the same instance.
		if (commonPluginPeer == null)
			commonPluginPeer = new SWTNewScanControllerCommonPluginPeer(getControllerPlugin());
		
		commonPluginPeer.endInit();
	}
	
	public void initErrorMessageLabel()
	{
		if(commonPluginPeer == null)
			commonPluginPeer = new SWTNewScanControllerCommonPluginPeer(getControllerPlugin());

		commonPluginPeer.initErrorMessageLabel();
	}
	
	@Override
	public void onDynamicPropertyNumberChange(int difference)
	{
		// The base class handles the change first. After that, the line count and the step check
		// are updated.
		super.onDynamicPropertyNumberChange(difference);
		
		// Checks if scanable properties have the same number of steps
		// nb steps, controller, property name
		onNPropertiesChange();
	}
	
	/**
	 * Paints the SimpleImage used to display the 'add' or 'delete' button according to the line index.
	 * @param index the index of the line for which we want the SimpleImage
	 */
	public void initAddDeleteButton(String index) 
	{	
		try {
			final Integer i = Integer.valueOf(index);
			// Each index is configured only once. Lines shifted by deleteLine are reconfigured
			// through configureCanvas instead.
			if (!addDeleteCanvas.containsKey(i)) {

				SWTSimpleImage simpleImage = (SWTSimpleImage) getControllerPlugin().getControllerPluginPeer().getParticularWidget(ADD_DELETE_BUTTON_KEY + "." + index);
				Canvas canvas = simpleImage.getCanvas();
				// Only line 0 paints the "add" image, drawn at 15x15 from the origin.
				if (i.intValue() == 0) {
					final Image addImage = SWTImageFactory.getImage(ImageFactory.getImageKeyByVariableName("ADD_ITEM"));
					canvas.addPaintListener(new PaintListener() {
						public void paintControl(PaintEvent event) {
							SWTImageUtils.drawScaledImage(event.gc, addImage, 15, 15, 0, 0);
						}
					});
					canvas.redraw();
				}
				configureCanvas(canvas, i.intValue());
			}
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			getControllerPlugin().getControllerPluginPeer().setConfigurationOk(false);
		}
	}
	
	/**
	 * Sets the adequate MouseListener on the Canvas object depending on the index
	 * Adds the listener on the canvas the first time, and just change the index after. 
	 * @param canvas on which to set the listener
	 * @param index the line number
	 */
	private void configureCanvas(Canvas canvas, int index)
	{
		AddDeleteLineListener mouseListener = null;
		// A canvas keeps a single listener. On reuse only its line index changes, which prevents
		// one click from firing several handlers.
		if (canvas.getData(ADD_DELETE_LISTENER) != null) {
			mouseListener = (AddDeleteLineListener) canvas.getData(ADD_DELETE_LISTENER);
			mouseListener.setLineIndex(index);
		} else {
			mouseListener = new AddDeleteLineListener(index);
			canvas.addMouseListener(mouseListener);
			canvas.setData(ADD_DELETE_LISTENER, mouseListener);
		}
		
		// Delete tooltips show the 1-based line number, so index 2 shows "...3".
		if (index == 0)
			canvas.setToolTipText(ConfigManager.getInstance().getString("parameterizableScan1D.addLineText"));
		else
			canvas.setToolTipText(ConfigManager.getInstance().getString("parameterizableScan1D.deleteLineText") + (index+1));

		addDeleteCanvas.put(index, canvas);	
	}
	
	/**
	 * Mouse listener attached to the canvas used to add or delete lines.
	 *
	 */
	private class AddDeleteLineListener extends MouseAdapter
	{
		/**index of the line corresponding to the canvas this listener is attached to*/
		private int lineIndex;
		
		/**
		 * Constructor.
		 * @param lineIndex index of the line the canvas belongs to
		 */
		public AddDeleteLineListener(int lineIndex)
		{
			this.lineIndex = lineIndex;
		}
		
		/**
		 * Adds or deletes a line on the plugin, depending on the lineIndex's value, when the launcher is clicked.
		 */
		public void mouseDown(MouseEvent event)
		{
			// Line 0's button adds a line and every other button deletes its own line. The last
			// canvas entry is dropped because the lines below the deleted one shift up.
			if (lineIndex == 0) {
				addLine();
			} else {
				addDeleteCanvas.remove(Integer.valueOf(nbLines-1));
				// onNPropertiesChange reads this index, so it must be set before the line count
				// changes.
				lastDeletedLineIndexProperty.setValue(lineIndex+"");
				commonPluginPeer .removeNumberOfSteps(nbLines -1);
				nPropertiesProperty.setValue((nbLines -1)+"");
			}
		}
		
		public void setLineIndex(int index)
		{
			lineIndex = index;
		}
	}
	
	/**
	 * Add a new line.
	 */
	private void addLine()
	{	
		// At most NB_RANGES_MAX (9) lines are allowed. At the limit a message dialog is shown
		// instead.
		if (nbLines < NB_RANGES_MAX)
			nPropertiesProperty.setValue((nbLines+1) + "");
		else
			DialogManager.getInstance().nomadMessageDialog("parameterizableScan1DMaximumNumberOfRangesReachedMessage", "");
	}	

	
	/**
	 * Remove the line corresponding to the given index.
	 * @param lineIndex Index of the line to remove.
	 */
	private void deleteLine(int lineIndex)
	{
		Property propertyUp;
		
		// Shift the values of the following lines up by one
		if (lineIndex != nbLines) {
			for (int currentLine = lineIndex; currentLine < nbLines; currentLine++) {
				int indexUp = currentLine + 1;
				for(String propertyName : commonPluginPeer.getDynamicPropertyNames())
				{
					
					List<NomadWidget> widgets = (List) getControllerPlugin().getControllerPluginPeer().getLinkedWidgets().get(role+"."+propertyName+"."+currentLine);
					for (NomadWidget widget : widgets)
					{
						if (widget.isPWidget()) {
							PWidget pWidget = (PWidget)widget;
							 propertyUp = commonPluginPeer.getProperty(propertyName + "." + indexUp, true);
							 propertyUp.setAutoApply();
							pWidget.getProperty().setValue(propertyUp.getValue());
						}
					}
				}
				// The canvas is reconfigured so that its listener index and tooltip match the
				// line's new position.
				Canvas canvas = addDeleteCanvas.get(currentLine);
				configureCanvas(canvas, Integer.valueOf(currentLine));
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void onNPropertiesChange() 
	{
		if(nPropertiesProperty != null)
		{
			// Only a change of exactly +1 or -1 updates nbLines, and only -1 shifts lines. The
			// common check runs in every case.
			if(Nomad.isIntegerValue(nPropertiesProperty.getValue()))
			if(Integer.valueOf(nPropertiesProperty.getValue()) == nbLines + 1)
				nbLines++;
			else if(Integer.valueOf(nPropertiesProperty.getValue()) == nbLines - 1)
			{
				nbLines--;
				deleteLine(Integer.valueOf(lastDeletedLineIndexProperty.getValue()));
			}
		
			commonPluginPeer.onNPropertiesChange();			
		}
	}
	
	public void onSelectorOk(String selectorType, String selectedValue, int index)
	{
		commonPluginPeer.onSelectorOk(selectorType, selectedValue, index);
	}
}
