/*
 * Builds an SWT spy panel for a plugin with a single spied entry. createStructure lays out a
 * three-column row: an alias column, a hidden column for a disabled-spy message, and a values
 * column that holds the actual value with its unit and an optional setpoint area. createContent
 * then fills those containers from the plugin's SpyPropertiesParts, so createStructure has to run
 * first. The alias label, the disabled message and the values area are shown or hidden through
 * GridData.exclude and setVisible. The alias label's colour follows the driver-disconnected state.
 */
package fr.telnezo.ics.client.view.pluginpeer.spy.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.spy.AutomaticSpyPlugin;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.spy.SpyTemplate;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PChangingColorLabel;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PLabel;
import fr.telnezo.ics.client.view.widget.PropertySwitcher;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPLabel;
import fr.telnezo.ics.core.property.Property;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The Class SWTSpyTemplateOneProperty. This template is used when a plugin has only
 * one device and one property to spy.
 */
public class SWTSpyTemplateOneProperty extends SpyTemplate {

  /** The actual property container. */
  private PContainer actualPropertyContainer;
  
  /** The unit property container. */
  private PContainer unitPropertyContainer;
  
  /** The setpoint property container. */
  private PContainer setpointPropertyContainer;
  
  /** The spy line label. */
  private Label spyLineLabel;
  
  /** The label grid data. */
  private GridData labelGridData;
  
  /** The text column. */
  private Composite textColumn;
  
  /** The content composite. */
  private Composite contentComposite;
  
  
  /**
   * These two are shown alternately by onSpyDisabled: the message composite when disabled, the
   * values composite otherwise.
   */
  private Composite hiddenComposite;
  private Composite valuesComposite;
  
  /**
   * The GridData is kept in a field so onSpyDisabled can toggle its exclude flag without looking
   * it up again.
   */
  private Label disabledContentLabel;
  private GridData disabledLabelGridData;
  
  /**
   * Text put into the disabled label by onSpyDisabled(true); it starts empty.
   */
  private String disabledLabelText = "";

  @Override
  protected void createStructure() {
    // We create the spy composite
    contentComposite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer)mainContainer).getComposite(), SWT.NONE);
    // Three columns, filled in creation order: alias column, hidden disabled-message column,
    // values column.
    GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(3);
    gridLayout.horizontalSpacing = 2;
    contentComposite.setLayout(gridLayout);
    contentComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

    // We create the column for the alias
    textColumn = SWTWidgetFactory.getInstance().createComposite(contentComposite, SWT.NONE);
    GridData textColumnGridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
    textColumnGridData.widthHint = COLUMN_WIDTH;
    // Right alignment pushes the alias text toward the values next to it.
    textColumnGridData.horizontalAlignment = SWT.RIGHT;
    textColumn.setLayoutData(textColumnGridData);
    textColumn.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
    
    // We create the hidden composite, visible when a spy is disabled; it will contain the disabled spy message
    hiddenComposite = SWTWidgetFactory.getInstance().createComposite(contentComposite, SWT.NONE);
    hiddenComposite.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
    hiddenComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));

    // We create the disabled content label
    disabledContentLabel = SWTWidgetFactory.getInstance().createRightLabel(hiddenComposite, "", 12, "BOLD");
    disabledContentLabel.setForeground(SWTColorFactory.getMediumGrayColor());
    disabledLabelGridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
    disabledContentLabel.setLayoutData(disabledLabelGridData);
    // Excluded from the start so the empty message takes no room until onSpyDisabled(true) clears
    // the flag.
    disabledLabelGridData.exclude = true;   
    
    
    // We create the values composite that will contain the actual property label and the setpoint property label
    valuesComposite = SWTWidgetFactory.getInstance().createComposite(contentComposite, SWT.NONE);
    GridData valuesGridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
    // The hint is the sum of the two children's hints below: COLUMN_WIDTH + UNIT_WIDTH for the
    // value and unit part, plus COLUMN_WIDTH for the setpoint part. Both fit side by side in this
    // two-column layout.
    valuesGridData.widthHint = COLUMN_WIDTH + UNIT_WIDTH + COLUMN_WIDTH;
    valuesComposite.setLayoutData(valuesGridData);
    valuesComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
    

    // We create the composite for the actual property and the unit
    Composite switchableOne = SWTWidgetFactory.getInstance().createComposite(valuesComposite, SWT.NONE);
    GridData switchableOneGridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
    switchableOneGridData.widthHint = COLUMN_WIDTH + UNIT_WIDTH;
    switchableOne.setLayoutData(switchableOneGridData);
    switchableOne.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));

    
    // Setpoint side of the row, with two columns: the arrow canvas first, then the setpoint label.
    Composite switchableTwo = SWTWidgetFactory.getInstance().createComposite(valuesComposite, SWT.NONE);
    gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2);
    switchableTwo.setLayout(gridLayout);
    GridData switchableTwoGridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
    switchableTwoGridData.widthHint = COLUMN_WIDTH;
    switchableTwo.setLayoutData(switchableTwoGridData);

    
    // Wrapped as a PContainer so the P-widget factory can place the arrow, switcher and setpoint
    // label in it during createContent.
    setpointPropertyContainer = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(switchableTwo);

    //  The switcher container
    Composite switcherComposite = SWTWidgetFactory.getInstance().createComposite(switchableOne, SWT.NONE);
    switcherComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
    switcherComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

    // We create the first column for the actual property
    Composite firstColumn = SWTWidgetFactory.getInstance().createComposite(switcherComposite, SWT.NONE);
    firstColumn.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
    firstColumn.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
    actualPropertyContainer = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(firstColumn);

    // We create the second column for the unit
    Composite secondColumn = SWTWidgetFactory.getInstance().createComposite(switcherComposite, SWT.NONE);
    secondColumn.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
    gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1);
    // A left margin of 2 leaves a small gap between the value and its unit.
    gridLayout.marginLeft = 2;
    secondColumn.setLayout(gridLayout);
    unitPropertyContainer = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(secondColumn);
  }
  
  
  
  /**
   * Adds widgets only when the plugin reports exactly one SpyPropertiesParts; with null or any
   * other count, no labels are created. The driver-disconnected colour step at the end runs in
   * every case.
   */
  @Override
  protected void createContent() {  	
    // Retrieve the plugin content
  	List<AutomaticSpyPlugin.SpyPropertiesParts> spyContent = spyPlugin.getSpyPropertiesParts();
    

    // The command status property is passed to every label and to the switcher created below.
    Property statusProperty = spyPlugin.getCommandStatusProperty();
    
    if (spyContent != null && spyContent.size() == 1) {
    	
        // Created with empty text; addTitle supplies the alias later.
        spyLineLabel = SWTWidgetFactory.getInstance().createRightLabel(textColumn, "", 12, "STANDARD");

        // Kept in a field so addTitle and removeTitle can toggle exclude on it.
        labelGridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
        spyLineLabel.setLayoutData(labelGridData);
    	
    	// Create the label
      AutomaticSpyPlugin.SpyPropertiesParts spyProperties = spyContent.get(0);
      Property actualProperty = spyProperties.getActualProperty();
      Property setpointProperty = spyProperties.getSetpointProperty();
      Property unitProperty = spyProperties.getUnitProperty();
      
      // The descriptor differs depending on whether the actual property is numeric.
      WidgetDescriptor widgetDescriptor = createActualPropertyWidgetDescriptor(actualProperty.isNumeric());
    	PChangingColorLabel propertyLabel = SWTPWidgetFactory.getInstance().createPChangingColorLabel(actualPropertyContainer, actualProperty, statusProperty, widgetDescriptor, spyPlugin);

    	// Without a unit property, the unit column stays empty.
    	if (unitProperty != null) {
    		WidgetDescriptor unitWidgetDescriptor = createUnitWidgetDescriptor();
	    	PChangingColorLabel unitPLabel = SWTPWidgetFactory.getInstance().createPChangingColorLabel(unitPropertyContainer, unitProperty, statusProperty, unitWidgetDescriptor, spyPlugin);
	    	addInAllWidgets(unitPLabel);
    	}
    	
    	if (setpointProperty != null) {
    		Image arrowImage = SWTImageFactory.getImage(ImageFactory.LEFT_TO_RIGHT_ARROW);
    		 
    		Canvas canvas = SWTWidgetFactory.getInstance().createCanvas(((SWTPContainer)setpointPropertyContainer).getComposite(), SWT.NONE, false);
    		canvas.addPaintListener(new PaintListener() {
  			  @Override
  			  public void paintControl(PaintEvent event) {
  			    // Redraws the arrow scaled to 10 by 10 on every paint, matching the 10 by 10 size
  			    // hint set below.
  			    SWTImageUtils.drawResizedImage(event.gc, arrowImage, 10, 10);
  			  }
    		});
    		GridData gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
    		gridData.horizontalAlignment = SWT.RIGHT;
    		gridData.widthHint = 10;
    		gridData.heightHint = 10;
    		canvas.setLayoutData(gridData);
    		canvas.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
    		
    		WidgetDescriptor setPointwidgetDescriptor = createSetpointPropertyWidgetDescriptor();

    		// The switcher is built on the setpoint container and registered for that same
    		// container under the key "2". Its init is called only after the setpoint label has
    		// been placed there.
    		PropertySwitcher switcher = PWidgetFactory.getInstance().createPropertySwitcher(setpointPropertyContainer, statusProperty, spyPlugin.getControllerPluginPeer(), setPointwidgetDescriptor);
    		switcher.addSwitchableContainer(setpointPropertyContainer, "2");
    		PLabel setpointPropertyLabel = SWTPWidgetFactory.getInstance().createPLabel(setpointPropertyContainer, setpointProperty, setPointwidgetDescriptor, spyPlugin.getControllerPluginPeer());
    		// The label's own GridData is adjusted to COLUMN_WIDTH with left alignment and moved
    		// to the wrapping composite. The inner label then gets a fresh vertically centred
    		// GridData, so one GridData object is never shared by two controls.
    		gridData = (GridData)((SWTPLabel)setpointPropertyLabel).getPropertyLabel().getLayoutData();
      	gridData.widthHint = COLUMN_WIDTH;
      	gridData.horizontalAlignment = SWT.BEGINNING;
      	((SWTPLabel)setpointPropertyLabel).getComposite().setLayoutData(gridData);
    		
    		gridData = SWTWidgetFactory.getInstance().getLeftLabelGridData(); 
    		gridData.verticalAlignment = GridData.CENTER;
    		((SWTPLabel)setpointPropertyLabel).getPropertyLabel().setLayoutData(gridData);
    		
    		switcher.init();
        
        addInAllWidgets(switcher);
        addInAllWidgets(setpointPropertyLabel);
    	}
    	
    	addInAllWidgets(propertyLabel);
    } 
    // Boolean.valueOf yields true only for "true", ignoring case; any other value, including null,
    // gives false.
    boolean driverDisconnected = Boolean.valueOf(spyPlugin.getDriverDisconnectedProperty().getValue());
    onDriverDisconnected(driverDisconnected);
  }

  // If the alias is set, this method will set it
  @Override
  public void addTitle(String title) {
    spyLineLabel.setText(title);
    // Clearing exclude lets the label take room in the grid again; removeTitle reverses this by
    // setting it back to true.
    labelGridData.exclude = false;
  }

  // If the alias is set, this method will unset it
  @Override
  public void removeTitle() {
    spyLineLabel.setText("");
    labelGridData.exclude = true;
  }
  
  @Override
  public void onDriverDisconnected(boolean disconnected) {
  	// Disconnected uses the disconnected-status colour; otherwise the text background colour is
  	// used, the same colour resetDisconnectedStatus sets.
  	if (disconnected) {
  		spyLineLabel.setForeground(SWTColorFactory.getSpyDisconnectedStatusColor());
  	}
  	else {
  		spyLineLabel.setForeground(SWTColorFactory.getTextBackgroundColor());
  	}
  }

  /**
   * Reset disconnected status.
   */
  @Override
  public void resetDisconnectedStatus() {
  	spyLineLabel.setForeground(SWTColorFactory.getTextBackgroundColor());
  }
  
  @Override
  public void onSpyDisabled(boolean disabled) {
  	// Both the exclude flag and visibility are switched so the hidden part neither shows nor takes
  	// space. layout() is then needed for the grid to recompute sizes after the exclude change.
  	if (disabled) {
  		disabledContentLabel.setText(disabledLabelText);
  		disabledLabelGridData.exclude = false;
  		hiddenComposite.setVisible(true);
  		valuesComposite.setVisible(false);
  	}
  	else {
  		disabledContentLabel.setText("");
  		disabledLabelGridData.exclude = true;
  		hiddenComposite.setVisible(false);
  		valuesComposite.setVisible(true);
  	}
  	contentComposite.layout();
  }
}
