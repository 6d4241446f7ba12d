/*
 * Builds and drives an SWT setup panel for named variables, each defined by an expression. init
 * creates the base containers and then, in initContent, a group with the variable list and a form
 * with a read-only name field, an expression editor, helper buttons and apply/cancel buttons. The
 * helper buttons open a property dialog or popups of variables and constants, and chosen text is
 * appended to the expression through insert. Every button click arrives in onCanvasClick keyed by
 * a string id. The newVariable flag decides whether apply adds or updates a variable, and after a
 * successful apply the list is rebuilt from the ConstantsAndVariables store.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.plugin.setup.VariablesControllerSetupPlugin;
import fr.telnezo.ics.client.control.variable.ConstantsAndVariables;
import fr.telnezo.ics.client.control.variable.ExpressionChecker;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.pluginpeer.setup.IVariablesControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryListener;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadControllerPropertyNameEntryDialog;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.widget.IModifiableListContainer;
import fr.telnezo.ics.client.view.widget.ModifiableList;
import fr.telnezo.ics.client.view.widget.events.IElementsPopupOpener;
import fr.telnezo.ics.client.view.widget.swt.SWTElementsPopup;
import fr.telnezo.ics.client.view.widget.swt.SWTModifiableList;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.util.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Acts as the callback target for the list widget, the image buttons, the property-name dialog and
 * the element popups, so all user actions come back to this one object.
 */
public final class SWTVariablesControllerSetupPluginPeer extends SWTControllerSetupPluginPeer implements IVariablesControllerSetupPluginPeer, IModifiableListContainer, ICanvasClickListener,  NomadControllerPropertyNameEntryListener, IElementsPopupOpener
{
  /**
   * Set by init from getControllerPlugin, so every callback that reaches the plugin needs init to
   * have run first.
   */
  private VariablesControllerSetupPlugin variablesControllerSetupPlugin;

 private ModifiableList variables;

 private Group variablesGroup;
 private Group fieldsGroup;
 /**
  * Kept as a field so that onMagnify can recompute the scaled size hints of the form group.
  */
 private GridData groupGridData;
 private Composite mainComposite;
 
 private Text variableNameText;
 private StyledText expressionText;
 private Label labelName;
 private Label labelExpression;
 
/**
 * When true user is creating a new variable
 * When false he is modifying an existing variable
 */
 private boolean newVariable=false;
 
 /**
  * Image buttons; the string id passed to each constructor ("1" variable, "0" property, "4"
  * constant, "2" apply, "3" cancel) matches a case in the switch of onCanvasClick.
  */
 private SWTAsyncExecCanvas variableCanvas;
 private SWTAsyncExecCanvas propertyCanvas;
 private SWTAsyncExecCanvas constantCanvas;
 private SWTAsyncExecCanvas applyCanvas;
 private SWTAsyncExecCanvas cancelCanvas;
 
 
 /**
  * A new popup is created on every click, replacing the previous reference.
  */
 private SWTElementsPopup constantsPopup;
 private SWTElementsPopup variablesPopup;
 
 /**
  * Kept in a field because onOk and onCancel read values from this dialog and close it after it
  * has been opened.
  */
 private SWTNomadControllerPropertyNameEntryDialog propertySelectorDialog;
 
 /**
  * Initialization
  */
 public void init()
 {
  // The cast throws ClassCastException if the controller plugin is of any other type.
  variablesControllerSetupPlugin=(VariablesControllerSetupPlugin)getControllerPlugin();
  
  // The containers must exist before initContent, which takes its parent composite from
  // getContentContainer.
  createMainContainer();  
  createTitleContainer();
  createContentContainer();
  initContent();
  // Registering here makes later magnification changes call onMagnify, which expects the widgets
  // built by initContent.
  Magnifier.getInstance().addContainerMagnifyListener(this);
 }
 
 private void initContent()
 {
  GridData gridData;
  Composite contentComposite=((SWTPContainer)getContentContainer()).getComposite();
  contentComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
  gridData=SWTWidgetFactory.getInstance().getGridData();
  gridData.verticalAlignment=SWT.BEGINNING;
  contentComposite.setLayoutData(gridData); 
  
  GridLayout gridLayout;
  
  // A vertical spacing of 25 keeps the list group and the form group apart in the single-column
  // layout.
  mainComposite=SWTWidgetFactory.getInstance().createComposite(((SWTPContainer)getContentContainer()).getComposite(),SWT.NONE);  
  gridLayout=SWTWidgetFactory.getInstance().getGridLayout(1);
  gridLayout.verticalSpacing=25;
  mainComposite.setLayout(gridLayout); 
  mainComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
    
  variablesGroup=SWTWidgetFactory.getInstance().createGroup(mainComposite,SWT.NONE,"variablesListTitle");
  variablesGroup.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayoutWithVerticalSpacing(1));
  gridData=SWTWidgetFactory.getInstance().getLeftLabelGridData();
  gridData.verticalAlignment=SWT.BEGINNING;
  variablesGroup.setLayoutData(gridData); 
  
  // Passing this as the container routes selection, add and deletion events of the list back to
  // this class.
  variables=new SWTModifiableList(this,ConfigManager.getInstance().getString("variableLabel"),"",20,SWT.NONE,variablesGroup,false, -1);
  variables.setListWidth(200);
  variables.setNumberOfVisibleLines(10);
    
  fieldsGroup=SWTWidgetFactory.getInstance().createGroup(mainComposite,SWT.BORDER,"");
  fieldsGroup.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayoutWithVerticalSpacing(1));
  groupGridData=SWTWidgetFactory.getInstance().getGridData();
  // The size hints scale with the current magnification; for example, a scale factor of 1.5 would
  // give 300 by 750.
  groupGridData.heightHint=Magnifier.getScaledValue(200);
  groupGridData.widthHint=Magnifier.getScaledValue(500);
  groupGridData.horizontalAlignment=SWT.BEGINNING;
  groupGridData.verticalAlignment=SWT.TOP;
  fieldsGroup.setLayoutData(groupGridData); 
  
  Composite fieldsComposite=SWTWidgetFactory.getInstance().createComposite(fieldsGroup,SWT.NONE);
  // The grid has three columns. The name row is a label plus a text spanning two columns, and the
  // expression row is a label, the editor and the button column.
  fieldsComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(3));
  fieldsComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());      
  labelName=SWTWidgetFactory.getInstance().createLabel(fieldsComposite,ConfigManager.getInstance().getString("variablesNameLabel"));
  labelName.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
  
  variableNameText=SWTWidgetFactory.getInstance().createText(fieldsComposite,SWT.NONE);
  gridData=SWTWidgetFactory.getInstance().getSizedGridData(variableNameText,16,false);
  gridData.grabExcessVerticalSpace=false;
  gridData.horizontalSpan=2;
  variableNameText.setLayoutData(gridData);
  
  labelExpression=SWTWidgetFactory.getInstance().createLabel(fieldsComposite,ConfigManager.getInstance().getString("variablesExpressionLabel"));
  gridData=SWTWidgetFactory.getInstance().getNoGrabGridData();
  gridData.verticalAlignment=SWT.TOP;
  labelExpression.setLayoutData(gridData);
  
  expressionText=SWTWidgetFactory.getInstance().createStyledText(fieldsComposite,SWT.BORDER | SWT.WRAP | SWT.MULTI, "STANDARD");
  // A fixed font height is set first, and magnifyControl then adapts it to the current scale.
  expressionText.setFont(SWTFontFactory.getStandardFont(FontFactory.commandLineFontDataHeight));
  SWTMagnifier.getInstance().magnifyControl(expressionText);
  gridData=SWTWidgetFactory.getInstance().getGridData();  
  expressionText.setLayoutData(gridData);
  expressionText.setBackground(SWTColorFactory.getTextBackgroundColor());
  
  Composite buttonsComposite=SWTWidgetFactory.getInstance().createComposite(fieldsComposite,SWT.NONE);
  gridLayout=SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1);
  gridLayout.marginLeft=4;
  gridLayout.verticalSpacing=4;
  buttonsComposite.setLayout(gridLayout);
  gridData=SWTWidgetFactory.getInstance().getNoGrabGridData();
  gridData.verticalAlignment=SWT.TOP;
  buttonsComposite.setLayoutData(gridData);

  // These three buttons sit stacked in the one-column buttonsComposite beside the expression
  // editor.
  variableCanvas=new SWTAsyncExecCanvas(this,"1",buttonsComposite,SWT.NO_BACKGROUND,ImageFactory.VARIABLE,ImageFactory.VARIABLE_MOUSE_OVER,20,"variableSelectorMessage");
  variableCanvas.setDisabledImage(ImageFactory.VARIABLE_DISABLED);
  
  propertyCanvas=new SWTAsyncExecCanvas(this,"0",buttonsComposite,SWT.NO_BACKGROUND,ImageFactory.PROPERTY,ImageFactory.PROPERTY_MOUSE_OVER,20,"propertySelectorMessage");
  propertyCanvas.setDisabledImage(ImageFactory.PROPERTY_DISABLED);
  
  constantCanvas=new SWTAsyncExecCanvas(this,"4",buttonsComposite,SWT.NO_BACKGROUND,ImageFactory.CONSTANT,ImageFactory.CONSTANT_MOUSE_OVER,20,"constantSelectorMessage");
  constantCanvas.setDisabledImage(ImageFactory.CONSTANT_DISABLED);
  
  // Tab keys move the focus out of the expression field
  expressionText.addTraverseListener(e->{
   // Setting doit to true lets Tab and Shift+Tab move the focus instead of being handled inside
   // the multi-line editor.
   if(e.detail==SWT.TRAVERSE_TAB_NEXT || e.detail==SWT.TRAVERSE_TAB_PREVIOUS)
   {
    e.doit=true;
   }    
  });
    
  Composite composite=SWTWidgetFactory.getInstance().createComposite(fieldsGroup,SWT.NONE);
  composite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(2));
  gridData=SWTWidgetFactory.getInstance().getHorizontalGridData();
  // END alignment pushes the apply/cancel pair to the right edge of the form.
  gridData.horizontalAlignment=GridData.END;
  gridData.verticalAlignment=SWT.BEGINNING;
  composite.setLayoutData(gridData); 
  
  applyCanvas=new SWTAsyncExecCanvas(this,"2",composite,SWT.NONE,ImageFactory.APPLY_BUTTON,ImageFactory.APPLY_MOUSE_OVER_BUTTON,25,ConfigManager.getInstance().getString("conditionsApplyMessage"));
  cancelCanvas=new SWTAsyncExecCanvas(this,"3",composite,SWT.NONE,ImageFactory.CANCEL_BUTTON,ImageFactory.CANCEL_MOUSE_OVER_BUTTON,25,ConfigManager.getInstance().getString("conditionsResetMessage"));
  
  // The name field starts grey and read-only; only beforeAdd makes it editable, so an existing
  // variable can have only its expression changed.
  fillVariablesList();
  variableNameText.setForeground(SWTColorFactory.getDarkGrayColor());
  variableNameText.setEditable(false);
 }
 
 /**
  * Fills in the list of available variables
  */
 private void fillVariablesList()
 {
  // Empties the list widget, calls clearVariables on the shared store, then copies each key of
  // getVariables() into the list in the map's iteration order.
  variables.clearList();
  ConstantsAndVariables.getInstance().clearVariables();
  List<String> formattedVariables=new ArrayList<String>();
  for(String variableName:ConstantsAndVariables.getInstance().getVariables().keySet())
  {
   formattedVariables.add(variableName);
  }
  variables.fillList(formattedVariables);
 }
  
 /**
  * @see fr.telnezo.ics.client.view.widget.IModifiableListContainer#onItemSelection(int, java.lang.String)
  */
 public void onItemSelection(int listId,String variable)
 {
  // The expression shown comes from the plugin, looked up by the selected name.
  variableNameText.setText(variable);
  expressionText.setText(variablesControllerSetupPlugin.getExpression(variable));
 }

 /**
  * @see fr.telnezo.ics.client.view.widget.IModifiableListContainer#beforeAdd()
  */
 public void beforeAdd()
 {
  // Switches the form into creation mode: the flag makes apply call addVariable, and the list
  // stays disabled until apply succeeds or cancel is pressed.
  newVariable=true;
  variables.disableAll(true);
  // Re-layout of the parent so the disabled list and form are redrawn at once.
  fieldsGroup.getParent().layout(true); 
  variableNameText.setForeground(SWTColorFactory.getTextForegroundColor());
  variableNameText.setEditable(true);
  variableNameText.setText("");
  expressionText.setText("");
  variableNameText.setFocus();  
 }
 
 /**
  * @see fr.telnezo.ics.client.view.util.listener.ICanvasClickListener#onCanvasClick(java.lang.String)
  */
 public void onCanvasClick(String listenerId)
 {
  VariablesControllerSetupPlugin.VariableModificationResult result;
  String title;
  // A non-numeric id would throw NumberFormatException here. A number with no case does nothing.
  switch(Integer.valueOf(listenerId))
  {
   case 0:
    // Property
    openPropertySelector();
    break;
    
   case 1:
    // Variable
    Map<String,String> elements=ConstantsAndVariables.getInstance().getUsableVariables(variableNameText.getText());
    if(!elements.isEmpty())
    {
     // The popup is anchored on the variable button, wrapped as a container by the widget factory.
     variablesPopup=new SWTElementsPopup(this,elements,((SWTPWidgetFactory)SWTPWidgetFactory.getSWTInstance()).convertToPContainer(variableCanvas));
     variablesPopup.init();
     variablesPopup.show();
    }
    else
    {
     DialogManager.getInstance().nomadAboutMessageDialog("noVariableYetMessage","variableSelectorTitleMessage");
    }
    
    break;
  
   case 2:
    // Apply
    String variableName=variableNameText.getText().trim();
    if(ExpressionChecker.getInstance().checkExpression(expressionText.getText().trim()))
    {
     if(newVariable)
     {
      result=variablesControllerSetupPlugin.addVariable(variableName,expressionText.getText().trim());
      title=ConfigManager.getInstance().getString("newVariableTitleMessage");
     } 
     else
     {
      result=variablesControllerSetupPlugin.updateVariable(variableName,expressionText.getText().trim());
      title=ConfigManager.getInstance().getString("editVariableTitleMessage");
     }
  
     // Code 109 shows its message and then falls through into the same refresh as 0 and 104. Codes
     // 101, 102 and 106 send focus to the name and 103 and 105 to the expression. Any other code
     // leaves the form and the mode unchanged.
     switch(result.getResultCode())
     {
      case 109:
       DialogManager.getInstance().nomadMessageDialog(result.getResultMessage(),title);
       // The list is refreshed all the same
      case 0:
      case 104:
       // Rebuilds the list and reselects the applied name, then locks the name field, re-enables
       // the list and resets the flag, so the next apply is an update.
       fillVariablesList();
       variables.selectItem(variableName);
       variableNameText.setForeground(SWTColorFactory.getDarkGrayColor());
       variableNameText.setEditable(false);
       variables.disableAll(false);
       newVariable=false;
       break;
      
      case 101:
      case 102:
      case 106:
       DialogManager.getInstance().nomadMessageDialog(result.getResultMessage(),title);
       variableNameText.setFocus();
       break;
      
      case 103:
      case 105:
       DialogManager.getInstance().nomadMessageDialog(result.getResultMessage(),title);
       expressionText.setFocus();
       break;
     }
    }
    else
    {
     expressionText.setFocus();
    }    
    break;
  
   case 3:
    // Cancel
    fieldsGroup.setText("");
    variables.disableAll(false);
    clearForm();
    variables.selectItemIfAny();
    newVariable=false;
    break; 
    
   case 4:
    // Constant
    constantsPopup=new SWTElementsPopup(this,ConstantsAndVariables.getInstance().getConstants(),((SWTPWidgetFactory)SWTPWidgetFactory.getSWTInstance()).convertToPContainer(constantCanvas));
    constantsPopup.init();
    constantsPopup.show();
    break;  }
 }
 
 /**
  * Clear the dialogBox
  */
 private void clearForm()
 {
  // Only resets the two fields; the list state and the newVariable flag are left to the caller.
  variableNameText.setForeground(SWTColorFactory.getDarkGrayColor());
  variableNameText.setEditable(false);
  variableNameText.setText("");
  expressionText.setText("");
 }
 
 /**
  * Rescales the widgets after a magnification change
  */
 public void onMagnify()
 {
  // Rescales each widget built in initContent. The group hints are recomputed with the same 200
  // and 500 base values used at creation.
  SWTMagnifier.getInstance().magnifyControl(variablesGroup);
  SWTMagnifier.getInstance().magnifyControl(fieldsGroup);
  variables.onMagnify(); 
  SWTMagnifier.getInstance().magnifyControl(labelName);
  SWTMagnifier.getInstance().magnifyControl(labelExpression);
  SWTMagnifier.getInstance().magnifyControl(variableNameText);
  SWTMagnifier.getInstance().magnifyControl(expressionText);
  groupGridData.heightHint=Magnifier.getScaledValue(200);
  groupGridData.widthHint=Magnifier.getScaledValue(500);
  variableCanvas.onMagnify();
  propertyCanvas.onMagnify();
  constantCanvas.onMagnify();
  super.onMagnify();
 }

 /**
  * @see fr.telnezo.ics.client.view.widget.IModifiableListContainer#beforeModify()
  */
 public void beforeModify()
 {
 }
 
 public void openPropertySelector()
 {
  // The dialog is parented to the panel's shell and reports back to this object through onOk and
  // onCancel with listener id 0.
  propertySelectorDialog=new SWTNomadControllerPropertyNameEntryDialog(mainComposite.getShell(),this,0,true,true);
  propertySelectorDialog.init();
  propertySelectorDialog.open();
 }

 public void onOk(int listenerId)
 {
  // Builds "controller.property", adding "#value" only for a non-empty value; for example,
  // controller Lamp, property level and value 2 give "Lamp.level#2". String.valueOf turns a null
  // controller name into "null".
  String text=new StringBuilder(String.valueOf(propertySelectorDialog.getControllerName())).append(".").append(propertySelectorDialog.getPropertyName()).toString();
  if(propertySelectorDialog.getPropertyValue().length()>0)
  {
   text=new StringBuilder(text).append("#").append(propertySelectorDialog.getPropertyValue()).toString();
  }
  // The text is inserted before the dialog is closed, while its values are still read from the
  // open dialog.
  insert(text);
  propertySelectorDialog.close();
 }

 public void onCancel(int listenerId)
 {
  propertySelectorDialog.close();
 }

 public void insert(String text)
 {
  // Always appends at the end, whatever the caret position. The trailing space separates tokens,
  // so two inserts of A and B give "A B ".
  expressionText.append(new StringBuilder(String.valueOf(text)).append(" ").toString());
  expressionText.setCaretOffset(expressionText.getText().length());
  expressionText.setFocus();
 }

 /**
  * @see fr.telnezo.ics.client.view.widget.IModifiableListContainer#onItemDeletion(int, java.lang.String)
  */
 public boolean onItemDeletion(int listId, String item)
 {
  // Deletion is allowed unless the plugin returns 107 or 108; each of those shows the plugin's
  // message and returns false.
  boolean ok=true;
  VariablesControllerSetupPlugin.VariableModificationResult result;
  result=variablesControllerSetupPlugin.deleteVariable(item); 
  switch(result.getResultCode())
  {
   case 107:
    DialogManager.getInstance().nomadMessageDialog(result.getResultMessage(),ConfigManager.getInstance().getString("deleteVariableTitleMessage"));
    ok=false;
    break;
   
   case 108:    
    DialogManager.getInstance().nomadMessageDialog(result.getResultMessage(),ConfigManager.getInstance().getString("deleteVariableTitleMessage"));
    ok=false;
    break;   
  }
  return ok;
 }

 /**
  * @see fr.telnezo.ics.client.view.widget.IModifiableListContainer#onItemCreation(int, java.lang.String)
  */
 public void onItemCreation(int listId, String item)
 {
 }

 /**
  * @see fr.telnezo.ics.client.view.widget.IModifiableListContainer#onItemModification(int, java.lang.String, java.lang.String)
  */
 public void onItemModification(int listId, String previousItemName, String newItemName)
 {
 }

 /**
  * @see fr.telnezo.ics.client.view.widget.IModifiableListContainer#okForCreation(int, java.lang.String)
  */
 public boolean okForCreation(int listId, String item)
 {
  // Returns false for every item.
  return false;
 }

 /**
  * @see fr.telnezo.ics.client.view.widget.IModifiableListContainer#setFieldsEnabled(int, boolean)
  */
 public void setFieldsEnabled(int listId, boolean enable)
 {
 }

 /**
  * @see fr.telnezo.ics.client.view.widget.IModifiableListContainer#okForDeletion(int, java.lang.String)
  */
 public boolean okForDeletion(int listId, String item)
 {
  // Always returns true; the actual refusal happens in onItemDeletion from the plugin's result
  // code.
  return true;
 }

 /**
  * @see fr.telnezo.ics.client.view.widget.IModifiableListContainer#okForModification(int, java.lang.String)
  */
 public boolean okForModification(int listId, String item)
 {
  return false;
 }

 /**
  * @see fr.telnezo.ics.client.view.widget.IModifiableListContainer#onListContentChange(int)
  */
 public void onListContentChange(int listId)
 {
  // When the last item has been removed, the form is cleared so it no longer shows a deleted
  // variable.
  if(variables.isEmpty())
  {
   variableNameText.setText("");
   expressionText.setText("");
  }
 }

 /**
  * @see fr.telnezo.ics.client.view.widget.IModifiableListContainer#hasItsOwnCreateDialog()
  */
 public boolean hasItsOwnCreateDialog()
 {
  // Returns true.
  return true;
 }

 /**
  * @see fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryListener#conditionOkForProperty(java.lang.String, java.lang.String)
  */
 public boolean conditionOkForProperty(String controllerName,String aliasPropertyName)
 {
  // Only properties that are not string properties are offered for selection in the property
  // dialog.
  return !Nomad.isStringProperty(controllerName, aliasPropertyName);
 }
 
 /**
  * @see fr.telnezo.ics.client.view.pluginpeer.setup.swt.SWTControllerSetupPluginPeer#setWidgetsEnable(boolean)
  */
 public void setWidgetsEnable(boolean enable)
 {
  // The base class is updated first. Then the list, both fields and all five image buttons get the
  // same enabled state.
  super.setWidgetsEnable(enable);
  variables.setWidgetsEnabled(enable);
  variableNameText.setEnabled(enable);
  expressionText.setEnabled(enable);
  variableCanvas.setEnabled(enable);
  propertyCanvas.setEnabled(enable);
  constantCanvas.setEnabled(enable);
  applyCanvas.setEnabled(enable);
  cancelCanvas.setEnabled(enable);
 } 
}
