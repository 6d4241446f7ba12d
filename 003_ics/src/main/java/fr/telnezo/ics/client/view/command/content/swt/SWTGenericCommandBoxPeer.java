/*
 * Shows a generic command box in SWT and keeps its widgets in step with the GenericCommandBox
 * model. init lays out a grid whose labels, combos and value text depend on the box type (fix,
 * clear, set zero, set or variable). User edits go from the listeners through onFieldChange into
 * the model, and outside changes come back through the synchronise methods. Which widgets exist
 * depends on the type, so most methods check isFix, isSet and the like before touching a widget.
 * Variable boxes also register with ConstantsAndVariables to keep their variable list current, and
 * init must run before any other method because it creates every widget.
 */
package fr.telnezo.ics.client.view.command.content.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.content.GenericCommandBox;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.control.variable.ClientVariableChangeListener;
import fr.telnezo.ics.client.control.variable.ConstantsAndVariables;
import fr.telnezo.ics.client.control.variable.ExpressionCapture;
import fr.telnezo.ics.client.view.command.content.IGenericCommandBoxPeer;
import fr.telnezo.ics.client.view.command.listener.IfPropertyInputListener;
import fr.telnezo.ics.client.view.command.listener.swt.SWTIfPropertyInputListener;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.SimpleText;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleText;
import fr.telnezo.ics.util.ConfigManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SWTGenericCommandBoxPeer extends SWTCommandBoxPeer implements IGenericCommandBoxPeer, ClientVariableChangeListener {
  /**
   * Field identifiers given to FieldChangeListener and FieldFocusListener and switched on in
   * onFieldChange to decide which widget's content goes into which model property.
   */
  private static final int CONTROLLER_NAME_FIELD = 0;
  private static final int PROPERTY_NAME_FIELD = 1;
  private static final int VALUE_FIELD = 2;
  private static final int VARIABLE_NAME_FIELD = 3;
  /**
   * The superclass commandBox cast once in init; it is null until init has run.
   */
  private GenericCommandBox genericCommandBox;
  private Combo controllerNameCombo;
  private Combo propertyNameCombo;
  /**
   * Created only by createValueText, which runs for set zero, set and variable boxes; fix and
   * clear boxes have no value text.
   */
  private SimpleText valueText;
  private Composite contentComposite;
  /**
   * Kept as a field so rescale can recompute the width of the content area in place.
   */
  private RowData contentRowData;
  private Label axisLabel;
  private Label zeroLabel;
  private Label controllerLabel;
  private Label propertyLabel;
  private Label valueLabel;
  private Label variableLabel;
  private Combo variableCombo;
  /**
   * Validates the value text as an expression; calling focusLost(null) directly runs the same
   * check after the text has been changed by code rather than by the user.
   */
  private SWTIfPropertyInputListener propertyInputListener;
  
  public SWTGenericCommandBoxPeer(PContainer parentContainer, boolean showProgression) {
    super(parentContainer, showProgression);
  }

  @Override
  public void init() {
    super.init();
    genericCommandBox = (GenericCommandBox)commandBox;
    // One column per widget in a row: fix and clear have an axis label and combo (2), set zero
    // adds a zero label and text (4), variable has a variable label, combo, value label and text
    // (4), and set has three label and field pairs (6).
    int nbColumns = 1;
    switch (genericCommandBox.getBoxType()) {
      case GenericCommandBox.FIX_BOX:
      case GenericCommandBox.CLEAR_BOX:
        nbColumns = 2;
        break;
      case GenericCommandBox.SETZERO_BOX:
      case GenericCommandBox.VARIABLE_BOX:
        nbColumns = 4;
        break;
      case GenericCommandBox.SET_BOX:
        nbColumns = 6;
        break;
      default:
        break;
    }
    // The content grid sits inside commandContentComposite, which the superclass provides, so
    // super.init() has to run first.
    contentComposite = SWTWidgetFactory.getInstance().createComposite(commandContentComposite, SWT.NONE);
    GridLayout gridLayout = SWTWidgetFactory.getInstance().getInsideGridLayout(nbColumns);
    gridLayout.horizontalSpacing = 4;
    contentComposite.setLayout(gridLayout);
    contentRowData = new RowData();
    // The base width of 616 is passed through the magnifier here and again in rescale, so both
    // places must keep the same value.
    contentRowData.width = Magnifier.getScaledValue(616);
    contentComposite.setLayoutData(contentRowData);
    // Widgets are built before attaching to ConstantsAndVariables, because onAddVariable writes
    // into variableCombo and needs it to exist.
    initFromType();
    if (genericCommandBox.isVariable()) { 
      addShortcutToSettingsPlugin();
      // Paired with the detach in delete.
      ConstantsAndVariables.getInstance().attach(this);
    }
  }
  
  /**
   * A set zero box matches both the axis block and the zero block, which gives it an axis combo
   * followed by a value text. The set block builds its own controller combo from every controller
   * name instead of only axes and slit components.
   */
  private void initFromType() {
    if (genericCommandBox.isFix() || genericCommandBox.isClear() || genericCommandBox.isSetZero()) {
      axisLabel = SWTWidgetFactory.getInstance().createLabel(contentComposite, "generic.axisLabel");
      axisLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
      controllerNameCombo = SWTWidgetFactory.getInstance().createCombo(contentComposite);
      controllerNameCombo.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
      // Axis names are added first and slit component names after them, in one combo.
      Iterator<String> it = genericCommandBox.getControllersOfType(GenericCommandBox.AXIS).iterator();
      while (it.hasNext()) {
        controllerNameCombo.add(it.next());
      }
      //slit component
      it = genericCommandBox.getControllersOfType(GenericCommandBox.SLIT_COMPONENT).iterator();
      while (it.hasNext()) {
        controllerNameCombo.add(it.next());
      }
    }
    if (genericCommandBox.isSetZero()) {
      zeroLabel = SWTWidgetFactory.getInstance().createLabel(contentComposite, "generic.zeroLabel");
      zeroLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
      createValueText();
    }
    if (genericCommandBox.isSet()) {
      controllerLabel = SWTWidgetFactory.getInstance().createLabel(contentComposite, "generic.controllerLabel");
      controllerLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
      controllerNameCombo = SWTWidgetFactory.getInstance().createCombo(contentComposite);
      controllerNameCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(controllerNameCombo, 18, false));
      propertyLabel = SWTWidgetFactory.getInstance().createLabel(contentComposite, "generic.propertyLabel");
      propertyLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
      propertyNameCombo = SWTWidgetFactory.getInstance().createCombo(contentComposite);
      propertyNameCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(propertyNameCombo, 18, false));
      propertyNameCombo.addSelectionListener(new FieldChangeListener(genericCommandBox.getBoxType(), PROPERTY_NAME_FIELD));
      Iterator<String> it = genericCommandBox.getControllerNames().iterator();
      while (it.hasNext()) {
        controllerNameCombo.add(it.next());
      }
      // The controller combo has no text yet at this point; initFields later picks a controller
      // and refills the property list through onFieldChange.
      fillInPropertyCombo();
      valueLabel = SWTWidgetFactory.getInstance().createLabel(contentComposite, "generic.valueLabel");
      valueLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
      createValueText();
    }
    if (genericCommandBox.isVariable()) {
      variableLabel = SWTWidgetFactory.getInstance().createLabel(contentComposite, "generic.variableLabel");
      variableLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
      variableCombo = SWTWidgetFactory.getInstance().createCombo(contentComposite);
      variableCombo.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
      variableCombo.addSelectionListener(new FieldChangeListener(genericCommandBox.getBoxType(), VARIABLE_NAME_FIELD));
      initVariablesCombo();
      valueLabel = SWTWidgetFactory.getInstance().createLabel(contentComposite, "generic.valueLabel");
      valueLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
      createValueText();
    }
    // Every non-variable type has created controllerNameCombo by now, so it can take the
    // controller selection listener.
    if (!genericCommandBox.isVariable()) {
      controllerNameCombo.addSelectionListener(new FieldChangeListener(genericCommandBox.getBoxType(), CONTROLLER_NAME_FIELD));
    }
    // Runs last so that all widgets and listeners exist before the model's values are loaded into
    // them.
    initFields();
  }
  
  private void initVariablesCombo() {
    // Only the variable names (map keys) are listed, in the map's iteration order.
    for (String variableName : ConstantsAndVariables.getInstance().getVariables().keySet()) {
      variableCombo.add(variableName);
    }
  }
  
  private void createValueText() {
    // Wrapping contentComposite makes the text a direct cell of the content grid.
    PContainer container = new SWTPContainer(contentComposite);
    valueText = SWTPWidgetFactory.getSWTInstance().createSimpleText(container, "", 256, false);
    ((SWTSimpleText)valueText).setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
    ((SWTSimpleText)valueText).getText().addFocusListener(new FieldFocusListener(genericCommandBox.getBoxType(), VALUE_FIELD));
    // Gives the text widget the command zone of the box.
    valueText.setParentCommandZone(commandBox.getCommandZone());
    ((SWTSimpleText)valueText).getText().addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        // F11 opens the expression capture
        if (e.keyCode == SWT.F11)
          ExpressionCapture.getInstance().onOpen(valueText, genericCommandBox);
      }
    });
    // Registered after the field focus listener on the same SWT text, so losing focus both commits
    // the value and checks the expression.
    propertyInputListener = new SWTIfPropertyInputListener(genericCommandBox, IfPropertyInputListener.InputType.EXPRESSION_VALUE, ((SWTSimpleText)valueText).getText());
    ((SWTSimpleText)valueText).getText().addFocusListener(propertyInputListener);
  }

  /**
   * For a variable box nothing is loaded until a variable name is stored. Otherwise the controller
   * is restored, or it defaults to the first item. For example, with a null model name and items A
   * and B the combo shows A, and onFieldChange then writes A back to the model and, for a set box,
   * loads A's properties.
   */
  @Override
  public void initFields() {
    if (genericCommandBox.isVariable()) {
      if (genericCommandBox.getVariableName() != null) {
        variableCombo.setText(genericCommandBox.getVariableName());
        valueText.setValue(genericCommandBox.getValue());
        // Validates the restored value so an invalid stored expression is shown in the error
        // colour at once.
        propertyInputListener.focusLost(null);
      }
    } else {
      if (genericCommandBox.getControllerName() != null) {
        controllerNameCombo.setText(genericCommandBox.getControllerName());
      }
      if (controllerNameCombo.getItemCount() > 0 && controllerNameCombo.getText().equals("")) {
        controllerNameCombo.setText(controllerNameCombo.getItem(0));
      }
      onFieldChange(genericCommandBox.getBoxType(), CONTROLLER_NAME_FIELD);
      if (genericCommandBox.isSet() || genericCommandBox.isSetZero()) {
        valueText.setValue(genericCommandBox.getValue());
        // An empty stored value is shown as "0" for set and set zero boxes.
        if (valueText.getValue().equals(""))
          valueText.setValue("0");
        if (genericCommandBox.isSet()) {
          // Set after the property list has been filled by the onFieldChange call above.
          propertyNameCombo.setText(genericCommandBox.getPropertyName());
        }
      }
    }
  }

  
  /**
   * Rebuilds the property list for the controller currently shown. When the model has no
   * properties for it, the method returns early and the old items stay.
   */
  private void fillInPropertyCombo() {
    List<String> properties = new ArrayList<String>();
    Collection<String> list = genericCommandBox.getPropertiesForController(controllerNameCombo.getText());
    if (list == null)
      return;
    properties.addAll(list);
    if (properties != null) {
      // Properties are listed in natural String order, whatever order the model returns them in.
      Collections.sort(properties);
      propertyNameCombo.removeAll();
      
      Iterator<String> it = properties.iterator();
      while (it.hasNext()) {
        String property = it.next();
        propertyNameCombo.add(property);
      }
      // Restores the model's property name as the combo text, whether or not it is one of the new
      // items.
      propertyNameCombo.setText(genericCommandBox.getPropertyName());
    }
  }
  
  /**
   * Copies the content of one widget into the model; boxType is only used in the controller case,
   * to decide whether the property list must follow the new controller.
   */
  private void onFieldChange(int boxType, int fieldType) {
    switch (fieldType) {
    case CONTROLLER_NAME_FIELD:
      genericCommandBox.setControllerName(controllerNameCombo.getText());
      // Only a set box rebuilds the property list when the controller changes.
      if (boxType == GenericCommandBox.SET_BOX) {
        fillInPropertyCombo();
      }
      break;
    case PROPERTY_NAME_FIELD:
      genericCommandBox.setPropertyName(propertyNameCombo.getText());
      break;
    case VALUE_FIELD:
      // only variable boxes have a variable combo; the other boxes store their value alone
      if (genericCommandBox.isVariable())
        genericCommandBox.setUserVariableNameExpression(variableCombo.getText(), valueText.getValue());
      else
        genericCommandBox.setValue(valueText.getValue());
      break;
    case VARIABLE_NAME_FIELD:
      // Stores the chosen variable together with the text as it is now.
      genericCommandBox.setUserVariableNameExpression(variableCombo.getText(), valueText.getValue());
      // Replaces the text with the chosen variable's current expression value.
      valueText.setValue(ConstantsAndVariables.getInstance().getVariableExpressionValue(variableCombo.getText()));
      // Rechecks the new text as an expression.
      propertyInputListener.focusLost(null);
      break;
    default:
      break;
    }
  }
  
  /**
   * Binds a box type and a field id at creation, so one listener class serves every combo.
   */
  private class FieldChangeListener extends SelectionAdapter {
    private int boxType;
    private int fieldType;
    
    public FieldChangeListener(int boxType, int fieldType) {
      this.boxType = boxType;
      this.fieldType = fieldType;
    }
      
    @Override
    public void widgetSelected(SelectionEvent event) {
      onFieldChange(boxType, fieldType);
    }
      
  };
  
  /**
   * Commits the value text when it loses focus, not on each key press.
   */
  private class FieldFocusListener extends FocusAdapter {
    private int boxType;
    private int fieldType;
    
    public FieldFocusListener(int boxType, int fieldType) {
      this.boxType = boxType;
      this.fieldType = fieldType;
    }
      
    @Override
    public void focusLost(FocusEvent event) {
      onFieldChange(boxType, fieldType);
    }
      
  };
  
  @Override
  public void allowModifications(boolean allowModifications) {
    // Enabling is allowed only while this client owns the token; a request to disable always goes
    // through.
    if (allowModifications && !TokenManager.getInstance().tokenIsOwnedByMe())
      allowModifications = false;
    if (genericCommandBox.isSet() || genericCommandBox.isFix() || genericCommandBox.isClear() || genericCommandBox.isSetZero())
      controllerNameCombo.setEnabled(allowModifications);
    if (genericCommandBox.isSetZero() || genericCommandBox.isVariable()) {
      if (allowModifications)
        valueText.enable();
      else
        valueText.disable();
    }
    if (genericCommandBox.isVariable()) {
      variableCombo.setEnabled(allowModifications);
    }
    if (genericCommandBox.isSet()) {
      propertyNameCombo.setEnabled(allowModifications);
      if (allowModifications)
        valueText.enable();
      else
        valueText.disable();
    }
  }
  
  /**
   * Recomputes the width from the same base as init and magnifies only the widgets that exist for
   * the box type; a set zero box matches both the first branch and the set zero branch.
   */
  @Override
  public void rescale() {
    super.rescale();
    contentRowData.width = Magnifier.getScaledValue(616);
    if (genericCommandBox.isFix() || genericCommandBox.isClear() || genericCommandBox.isSetZero()) {
      SWTMagnifier.getInstance().magnifyControl(axisLabel);
      SWTMagnifier.getInstance().magnifyControl(controllerNameCombo);
    }
    if (genericCommandBox.isVariable()) {
      SWTMagnifier.getInstance().magnifyControl(variableLabel);
      SWTMagnifier.getInstance().magnifyControl(variableCombo);
      SWTMagnifier.getInstance().magnifyControl(valueLabel);
      SWTMagnifier.getInstance().magnifyControl(((SWTSimpleText)valueText).getText());
    }
    if (genericCommandBox.isSetZero()) {
      SWTMagnifier.getInstance().magnifyControl(zeroLabel);
      SWTMagnifier.getInstance().magnifyControl(((SWTSimpleText)valueText).getText());
    }
    if (genericCommandBox.isSet()) {
      SWTMagnifier.getInstance().magnifyControl(controllerNameCombo);
      SWTMagnifier.getInstance().magnifyControl(propertyNameCombo);
      SWTMagnifier.getInstance().magnifyControl(controllerLabel);
      SWTMagnifier.getInstance().magnifyControl(propertyLabel);
      SWTMagnifier.getInstance().magnifyControl(valueLabel);
      SWTMagnifier.getInstance().magnifyControl(((SWTSimpleText)valueText).getText());
    }
  }
  
  /**
   * Updates the combo from outside without going through onFieldChange, so nothing is written back
   * to the model; a set box also reloads the properties of the new controller.
   */
  @Override
  public void synchroniseControllerName(String value) {
    controllerNameCombo.setText(value);
    if (genericCommandBox.isSet()) {
      fillInPropertyCombo();
    }
  }
  
  @Override
  public void synchroniseValue(String value) {
    // Shows the value without committing it to the model.
    valueText.setValue(value);
  }
  
  @Override
  public void synchronisePropertyName(String value) {
    // Guarded because only set boxes have a property combo.
    if (genericCommandBox.isSet()) {
      propertyNameCombo.setText(value);
    }
  }
  
  
  /* (non-Javadoc)
   * @see fr.telnezo.ics.client.view.command.content.swt.SWTCommandBoxPeer#onControllerImageClick()
   */
  @Override
  protected void onControllerImageClick() {
    if (genericCommandBox.isVariable()) {
      // A variable box is tied to no controller, so the click opens the variables node of the
      // settings tree, whose item key comes from the configuration.
      MainWindow.getInstance().goToNode("SETTINGS_", ConfigManager.getInstance().getString("variablesTreeItem"));
    } else {
      super.onControllerImageClick();
    }
  }
  
  /* (non-Javadoc)
   * @see fr.telnezo.ics.client.control.variable.ClientVariableChangeListener#onAddVariable(java.lang.String)
   */
  @Override
  public void onAddVariable(String variableName) {
    // Keeps the combo in step with variables added elsewhere; only variable boxes have this combo.
    if (genericCommandBox.isVariable()) {
      variableCombo.add(variableName);
    }
  }

  /* (non-Javadoc)
   * @see fr.telnezo.ics.client.control.variable.ClientVariableChangeListener#onChangeVariable(java.lang.String)
   */
  @Override
  public void onChangeVariable(String variableName) {
    
  }

  /* (non-Javadoc)
   * @see fr.telnezo.ics.client.control.variable.ClientVariableChangeListener#onDeleteVariable(java.lang.String)
   */
  @Override
  public void onDeleteVariable(String variableName) {
    if (genericCommandBox.isVariable()) { 
      // When the deleted variable is the one selected, its value is cleared first so the box no
      // longer shows the removed variable's expression.
      if (variableCombo.getText().equals(variableName))
        valueText.setValue(""); // reinitialize the content of the command box
      variableCombo.remove(variableName);
    }
  }
  
  @Override
  public void delete() {
    // Removes the box through the superclass first, then stops listening for variable changes.
    super.delete();
    if (genericCommandBox.isVariable()) { 
      // Balances the attach in init, so the shared variable registry stops calling this peer.
      ConstantsAndVariables.getInstance().detach(this);
    }
  }
  
  @Override
  public void setInvalidExpression(boolean invalidExpression, String message) {
    // Marks the text in the error colour and explains why in its tooltip; a valid expression gets
    // the normal colour back and an empty tooltip.
    if (invalidExpression) {
      ((SWTSimpleText)valueText).setForeground(SWTColorFactory.getCommandLineErrorColor());
      valueText.setToolTipText(message);
    } else {
      ((SWTSimpleText)valueText).setForeground(SWTColorFactory.getTextForegroundColor());
      valueText.setToolTipText("");
    }
  }

}
