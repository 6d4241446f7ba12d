package fr.telnezo.ics.client.view.pluginpeer.spy.swt;

import fr.telnezo.ics.bridge.events.ServerVariableStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerVariableValueChangeEvent;
import fr.telnezo.ics.client.control.spy.SpyManager;
import fr.telnezo.ics.client.control.variable.ConstantsAndVariables;
import fr.telnezo.ics.client.control.variable.UserVariable;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.spy.IVariablesControllerSpyPluginPeer;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The Class SWTVariablesControllerSpyPluginPeer. This peer will be used
 * when the spy plugin peer is the variables spy plugin
 */
public final class SWTVariablesControllerSpyPluginPeer extends SWTControllerSpyPluginPeer implements IVariablesControllerSpyPluginPeer {
	
	// Container of the variables status
	/** The main composite. */
	private Composite mainComposite;
  
  // Map containing all the variables names and the associated labels
  /** The lines names map. */
  private Map<String, SWTSimpleLabel> linesNamesMap;
  
  // Map containing all the variables values and the associated labels
  /** The lines values map. */
  private Map<String, SWTSimpleLabel> linesValuesMap;
  
  /** The format used to display the variable values. */
  private DecimalFormat df;
  
  /**
   * The maps are created before anything can add lines to them. listVariables comes last because
   * it needs mainComposite, which createContentContainer sets.
   */
  @Override
  public void init() {
  	// Create the maps
  	linesNamesMap = new HashMap<String, SWTSimpleLabel>();
  	linesValuesMap = new HashMap<String, SWTSimpleLabel>();
  	super.init();
  	
  	listVariables();
  }

  @Override
  protected void createContentContainer() {
    mainComposite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer)getMainContainer()).getComposite(), SWT.NONE);
    // Two columns: every variable adds a name label and then a value label, so each variable fills
    // exactly one row.
    GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2);
    gridLayout.marginLeft = 20;
    gridLayout.marginRight = 20;
    gridLayout.horizontalSpacing = 4;
    mainComposite.setLayout(gridLayout);
    mainComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
  }

  /**
   * List variables.
   */
  private void listVariables() {
  	Iterator<UserVariable> itVariables = ConstantsAndVariables.getInstance().getVariables().values().iterator();
  	while (itVariables.hasNext()) {
  		UserVariable variable = itVariables.next();
  		createVariableLine(variable);
  	}
  }

  /**
   * Creates the variable line.
   * 
   * @param variable the variable
   */
  private void createVariableLine(UserVariable variable) {
  	// Variables hidden from the spy get no labels. Later change and delete calls find nothing for
  	// them in the maps.
  	if (variable.showInSpy()) {
    	// The widget mode is switched for the labels and restored afterwards
    	int previousMode = WidgetFactory.CURRENT_MODE;
    	WidgetFactory.CURRENT_MODE = 3;
    	// Get the container to put in the labels
      PContainer lineContainer = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(mainComposite);
      Color color = getColorAccordingToState(variable.isEnabled());
  		// Create the labels with the name and the value
      SWTSimpleLabel label = (SWTSimpleLabel)SWTPWidgetFactory.getInstance().createSimpleLabel(lineContainer, variable.getName(), 11, "STANDARD", 1, 1);
      label.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getRightLabelGridData());
      label.setForeground(color);
      // Keyed by name. A second line with the same name replaces the map entry, while the earlier
      // labels stay in the composite.
      linesNamesMap.put(variable.getName(), label);
      
      String formattedValue = formatValue(ConstantsAndVariables.getInstance().getVariableValue(variable.getName()));
      
      label = (SWTSimpleLabel)SWTPWidgetFactory.getInstance().createSimpleLabel(lineContainer, formattedValue, 11, "STANDARD", 1, SWT.DEFAULT);
      label.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
      label.setForeground(color);
      linesValuesMap.put(variable.getName(), label);
      
      WidgetFactory.CURRENT_MODE = previousMode;
  	}
  }
  
  /**
   * Format value.
   * 
   * @param value the value
   * 
   * @return the string
   */
  private String formatValue(double value) {
  	// Values other than zero below 0.01 or above 999 in magnitude use scientific notation. For
  	// example, 0.005 and 1500 are scientific, while 0 and 42.5 use the fixed decimal format.
  	if (value != 0 && (Math.abs(value) < 0.01 || Math.abs(value) > 999)) {
  		df = fr.telnezo.ics.core.property.format.DecimalFormat.scientificFormat;
  	}
  	else {
      df = new DecimalFormat(fr.telnezo.ics.core.property.format.DecimalFormat.decimalDisplayFormats[4]);
  	}
  	return df.format(value);
  }

  // Called when a variable is deleted. This method will dispose the associated labels and inform the Spy Manager
  // that the spy size changed
  @Override
  public void onDeleteVariable(String variableName) {
  	// Only the name map is checked. Both maps share the same keys, so the value label is removed
  	// together with it.
  	SWTSimpleLabel matchingLabel = linesNamesMap.get(variableName);
  	if (matchingLabel != null && !matchingLabel.isDisposed()) {
  		linesNamesMap.remove(variableName).dispose();
  		linesValuesMap.remove(variableName).dispose();
    	// The spy holder is refreshed because its line count changed.
    	SpyManager.getInstance().refreshUncloseableSpyHolder();
    }
  }

  // Triggered when a variable value is changed. This method will update the value label 
  @Override
  public void onChangeVariable(String variableName) {
  	SWTSimpleLabel matchingLabel = linesValuesMap.get(variableName);
  	if (matchingLabel != null && !matchingLabel.isDisposed()) {
    	matchingLabel.setText(formatValue(ConstantsAndVariables.getInstance().getVariableValue(variableName)));
  	}
  }

  // Triggered when a variable is added. This method will create the labels to display the
  // name and the value of the variable and inform the Spy Manager that the spy size changed
  @Override
  public void onAddVariable(String variableName) {
    // Whether a line appears still depends on showInSpy. The holder is refreshed either way.
    createVariableLine(new UserVariable(variableName));
    SpyManager.getInstance().refreshUncloseableSpyHolder();
  }
  
  @Override
  public void onVariableValueChanged(final ServerVariableValueChangeEvent variableValueChangeEvent) {
  	// The label update is posted through addSyncRunnable rather than run on the caller's thread.
  	// The event is final so the runnable can read it.
  	MainWindowPeer.getInstance().addSyncRunnable(new Runnable() {

			@Override
			public void run() {
		  	// A variable without a line, or whose line was disposed, is ignored.
		  	SWTSimpleLabel matchingLabel = linesValuesMap.get(variableValueChangeEvent.getVariableName());
		  	if (matchingLabel != null && !matchingLabel.isDisposed()) {
		    	matchingLabel.setText(formatValue(variableValueChangeEvent.getVariableValue()));
		  	}
			}
  	});
  }
  
  /**
   * Gets the color according to state.
   * 
   * @param enabled the enabled
   * 
   * @return the color according to state
   */
  private Color getColorAccordingToState(boolean enabled) {
  	if (enabled)
  		return SWTColorFactory.getSpyTextForegroundColor();
  	else
  		return SWTColorFactory.getDisabledVariableForegroundColor(); 
  }
  
  @Override
  public void onVariableStateChanged(final ServerVariableStateChangeEvent variableStateChangeEvent) {
  	MainWindowPeer.getInstance().addSyncRunnable(new Runnable() {

			@Override
			public void run() {
		    // The event reports "disabled", so it is negated to match the enabled flag the colour
		    // helper expects.
		    Color color = getColorAccordingToState(!variableStateChangeEvent.isDisabled()); 
		  	SWTSimpleLabel nameLabel = linesNamesMap.get(variableStateChangeEvent.getVariableName());
		  	// Each label is checked on its own, so one missing or disposed label does not stop the
		  	// other from being updated.
		  	if (nameLabel != null && !nameLabel.isDisposed())
		  		nameLabel.setForeground(color);
		  	SWTSimpleLabel valueLabel = linesValuesMap.get(variableStateChangeEvent.getVariableName());
		  	if (valueLabel != null && !valueLabel.isDisposed())
		  		valueLabel.setForeground(color);
			}
  	});
  }
}
