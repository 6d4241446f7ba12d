/*
 * Lets the user pick a property of one controller, and optionally the kind of value and one of its
 * enumerated values, then hands OK or Cancel, with listenerId, to a
 * NomadControllerPropertyNameEntryListener. init builds the combos; setControllerName must follow
 * it, since it fills the property combo from ScannableProperties for the controller's type,
 * keeping only names the listener accepts. Each property choice runs onPropertyChange, which
 * refills the type and value combos and shows the values row only for properties with enumerated
 * values. getSelection joins controller, property, type suffix and value into one string.
 */
package fr.telnezo.ics.client.view.util.dialog.swt;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.ScannableProperties;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryListener;
import fr.telnezo.ics.client.view.util.dialog.NomadPropertyDialog;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class SWTNomadPropertyDialog extends SWTNomadUserEntryDialog 
       implements NomadPropertyDialog {
    
    /**
     * Handed unchanged to the listener's onOk and onCancel.
     */
    private int listenerId;
    private boolean prefixControllerName;
    private SWTSimpleCombo pnameCombo;
    private SWTSimpleCombo typeOfPropertyCombo;
    /**
     * Holds the values label and combo; hidden until a property with enumerated values is chosen.
     */
    private Composite enumeratedComposite;
    private SWTSimpleCombo enumeratedCombo;
    /**
     * Null until setControllerName; each lookup in onControllerChange and onPropertyChange uses
     * it.
     */
    private String controllerName;
    private NomadControllerPropertyNameEntryListener control;
    /**
     * When true the dialog lists all properties of the type rather than only scannable ones, adds
     * dynamic "alias.index" entries and shows the Actual/Set point/Offset combo, whose choice adds
     * a suffix in getPropertyName.
     */
    private boolean addTypeOfPropertyCombo;
    
    /**
     * Constructor
     */
    public SWTNomadPropertyDialog(Shell parentShell, 
                                  NomadControllerPropertyNameEntryListener control,
                                  int listenerId, 
                                  boolean prefixControllerName, 
                                  boolean addTypeOfPropertyCombo) {
        // left and right buttons
        super(parentShell, 5);
        this.control = control;
        this.listenerId = listenerId;
        this.prefixControllerName = prefixControllerName;
        this.addTypeOfPropertyCombo = addTypeOfPropertyCombo;
    }
    
    public void init() {
        super.init();
        
        textEntryComposite.setVisible(true);
        textEntryGridData.exclude = false;
        
        //  create a text composite with label/input widgets
        int nbColumns = 2; // label + combo
        textEntryComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(nbColumns));

        // The SWT composite is wrapped as a PContainer so SWTPWidgetFactory can build its simple
        // widgets inside it.
        PContainer container = ((SWTPWidgetFactory)SWTPWidgetFactory.getSWTInstance()).convertToPContainer(textEntryComposite);
        
        // property name label
        SWTSimpleLabel pnameLabel = (SWTSimpleLabel)SWTPWidgetFactory.getInstance().createSimpleLabel(container, "nomadDialog.propertyLabel");
        widgets.add(pnameLabel);
        pnameLabel.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getLeftLabelGridData());
        // property name combo
        pnameCombo = (SWTSimpleCombo)SWTPWidgetFactory.getInstance().createSimpleCombo(container);
        widgets.add(pnameCombo);
        pnameCombo.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        pnameCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                onPropertyChange();
            }
        });
        
        // type of value combo (set point...)
        if(addTypeOfPropertyCombo) {
            // An empty label fills the label column, so the type combo sits in the combo column of
            // the two-column grid.
            SWTSimpleLabel emptyLabel = (SWTSimpleLabel)SWTPWidgetFactory.getInstance().createSimpleLabel(container, " ");
            widgets.add(emptyLabel);
            emptyLabel.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getLeftLabelGridData());
            typeOfPropertyCombo = (SWTSimpleCombo)SWTPWidgetFactory.getInstance().createSimpleCombo(container);
            widgets.add(typeOfPropertyCombo);
            typeOfPropertyCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(typeOfPropertyCombo.getCombo(), 12, false));
        }
        
        // create a composite for enumerated properties with label/combo widgets
        enumeratedComposite = SWTWidgetFactory.getInstance().createComposite(messageComposite, SWT.NONE);
        // The values row lives in messageComposite, apart from the text entry area, so it can be
        // shown or hidden on its own.
        enumeratedComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(nbColumns));
        enumeratedComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData(3));
        
        // values label
        PContainer enumeratedContainer = ((SWTPWidgetFactory)SWTPWidgetFactory.getSWTInstance()).convertToPContainer(enumeratedComposite);
        SWTSimpleLabel valuesLabel = (SWTSimpleLabel)SWTPWidgetFactory.getInstance().createSimpleLabel(enumeratedContainer, "nomadDialog.valuesLabel");
        widgets.add(valuesLabel);
        valuesLabel.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getLeftLabelGridData());
        
        // values combo
        enumeratedCombo = (SWTSimpleCombo)SWTPWidgetFactory.getInstance().createSimpleCombo(enumeratedContainer);
        widgets.add(enumeratedCombo);
        enumeratedCombo.setLayoutData(SWTWidgetFactory.getInstance().getExactlySizedGridData(enumeratedCombo.getCombo(), "xxxxxxxxxxxxxxx"));
        
        // Starts hidden; onPropertyChange shows it when the chosen property has enumerated values.
        showEnumeratedComposite(false);
        
        setButtonText1("okButtonLabel");
        setButtonText3("cancelButtonLabel");
        setTitle("selectPropertyNameDialogTitle");
        setMessage("selectPropertyNameDialogMessage");
        setIconImageKey(null);
        
        // Enter triggers OK through leftButton, created for bit 1 of the mask 5.
        shell.setDefaultButton(leftButton);
    }
    
    /**
     * Returns the part before the first dot, or the whole string when there is none: "pos.3" gives
     * "pos", "a.b.c" gives "a".
     */
    protected static String splitPropertyName(String propertyNameAndIndex) {
        int dotIndex = propertyNameAndIndex.indexOf('.');
        if(dotIndex != -1) {
            return propertyNameAndIndex.substring(0,dotIndex);
        }
        else {
            return propertyNameAndIndex;
        }
    }
    
    /**
     * Returns what follows the first dot, or "" when there is none: "pos.3" gives "3", "a.b.c"
     * gives "b.c", "pos" gives "".
     */
    protected static String splitPropertyIndex(String propertyNameAndIndex) {
        int dotIndex = propertyNameAndIndex.indexOf('.');
        if(dotIndex != -1) {
            return propertyNameAndIndex.substring(dotIndex + 1);
        }
        else {
            return "";
        }
    }
    
    /**
     * Refills the property combo for the current controller and selects its first entry, which
     * refreshes the dependent combos through onPropertyChange.
     */
    protected void onControllerChange() {
        pnameCombo.removeAll();
        String controllerType = Nomad.getControllerType(controllerName);
        TreeSet<String> properties = null;
        // The same flag that shows the type combo widens the list from scannable properties to all
        // properties of the type.
        if(addTypeOfPropertyCombo) {
            properties = ScannableProperties.getInstance().getProperties(controllerType);
        } else {
            properties = ScannableProperties.getInstance().getScannableProperties(controllerType);
        }
        // A null set leaves the combo empty except for any dynamic entries added below.
        if(properties != null) {
            Iterator<String> it = properties.iterator();
            while(it.hasNext()) {
                String alias = it.next();
                // Only aliases the listener accepts for this controller are offered.
                if(control.conditionOkForProperty(controllerName, alias)) {
                    pnameCombo.addValue(alias);
                }
            }
            if(pnameCombo.getItemCount() > 0) {
                pnameCombo.setText(pnameCombo.getItem(0));
                onPropertyChange();
            }
        }
        // dynamic properties are added as "alias.index"
        if(addTypeOfPropertyCombo) {
            properties = Nomad.getDynamicPropertiesOfController(controllerName);
            if(properties != null) {
                Iterator<String> it = properties.iterator();
                while(it.hasNext()) {
                    String propertyNameAndIndex = it.next();
                    // For "name.3" the short alias of "name" is looked up, giving "alias.3"; an
                    // entry with no alias is skipped.
                    String propertyName = splitPropertyName(propertyNameAndIndex);
                    String propertyIndex = splitPropertyIndex(propertyNameAndIndex);
                    String aliasName = ScannableProperties.getInstance().getShortPropertyName(controllerType,propertyName);
                    if(aliasName != null) {
                        pnameCombo.addValue(aliasName + "." + propertyIndex);
                    }
                }
                // The first entry, dynamic ones now included, is selected again and the combos
                // refreshed for it.
                if(pnameCombo.getItemCount() > 0 ) {
                    pnameCombo.setText(pnameCombo.getItem(0));
                    if(addTypeOfPropertyCombo) {
                        typeOfPropertyCombo.enable();
                    }
                    onPropertyChange();
                }
                else {
                    // With no entries at all the type combo is emptied and disabled; it is enabled
                    // again once a later controller yields entries.
                    if(addTypeOfPropertyCombo) {
                        typeOfPropertyCombo.removeAll();
                        typeOfPropertyCombo.disable();
                    }
                }
            }
        }
    }
    
    /**
     * Rebuilds the type and value combos for the selected name; a missing controller goes to
     * MainWindow and the rest of the refresh is skipped.
     */
    protected void onPropertyChange() {
        try {
            Controller controller = ControllerManager.getInstance().getController(controllerName);
            // type of value combo
            if(addTypeOfPropertyCombo) {
                // Actual is always offered, Set point and Offset only when the type gives a
                // non-blank wanted or offset property name, and index 0, Actual, is then selected.
                typeOfPropertyCombo.removeAll();
                typeOfPropertyCombo.addValue("Actual");
            }
            if(addTypeOfPropertyCombo) {
                String setPoint = ScannableProperties.getInstance().getWantedPropertyName(controller.getType(),pnameCombo.getText());
                if((setPoint != null) && (setPoint.trim().length() > 0)) {
                    typeOfPropertyCombo.addValue("Set point");
                }
                String offset = ScannableProperties.getInstance().getOffsetPropertyName(controller.getType(),pnameCombo.getText());
                if((offset != null) && (offset.trim().length() > 0)) {
                    typeOfPropertyCombo.addValue("Offset");
                }
                typeOfPropertyCombo.setSelectedItem(0);
            }
            
            // enumerated values combo
            enumeratedCombo.removeAll();
                // recover actual property name
            String propertyName = pnameCombo.getText();
            // A dynamic entry such as "pos.3" has its alias "pos" mapped to the actual name and
            // ".3" put back; an entry without a dot is mapped whole.
            String propertyIndex = splitPropertyIndex(propertyName);
            String actualPropertyName = ""; 
            if(!propertyIndex.equals("")) {
                propertyName = splitPropertyName(propertyName);
                actualPropertyName = ScannableProperties.getInstance().getActualPropertyName(controller.getType(), propertyName);
                actualPropertyName += "." + propertyIndex;
            }
            else {
                actualPropertyName = ScannableProperties.getInstance().getActualPropertyName(controller.getType(), propertyName);
            }
            Property property = PropertyManager.getInstance().getProperty(controller, actualPropertyName);
            Map<String,String> map = Nomad.getEnumeratedValuesAndLabelsForProperty(property);
            if(map != null) {
                // Only the map's values enter the combo, not its keys; getPropertyValue returns
                // the chosen one.
                for(String value : map.values()) {
                    enumeratedCombo.addValue(value);
                }
            }
            // A null map hides the row; an empty map still shows it, with an empty combo.
            showEnumeratedComposite(map != null);
        } catch (ControllerNotFoundException e) {
            MainWindow.getInstance().onControllerNotFoundException(e);
        }
    }

    
    // Events management
    public void onButton1Click() {
        control.onOk(listenerId);
    }
    
    public void onButton3Click() {
        control.onCancel(listenerId);
    }

    // Data fetching
    public String getEnteredValue() {
        // The choice is read through getPropertyName, getPropertyValue and getSelection instead.
        return null;
    }

    /**
     * With the type combo, spaces are removed and the type suffix appended: "pos.3" with Set point
     * gives "pos.3.sp"; without it the combo text is returned as is.
     */
    public String getPropertyName() {
        String propertyName = pnameCombo.getText();
        if(addTypeOfPropertyCombo) {
            propertyName = propertyName.replace(" ", "");
        }
        if(addTypeOfPropertyCombo) {
            return propertyName + formatTypeOfProperty();
        } else {
            return propertyName;
        }
    }
    
    /**
     * Maps the type combo text to a suffix: Actual gives "", Set point ".sp", Offset ".os", any
     * other text "".
     */
    private String formatTypeOfProperty() {
        if(typeOfPropertyCombo.getText().equals("Actual")) {
            return "";
        }
        if(typeOfPropertyCombo.getText().equals("Set point")) {
            return ".sp";
        }
        if(typeOfPropertyCombo.getText().equals("Offset")) {
            return ".os";
        }
        return "";
    }
    
    /**
     * Must come after init, since it refills the combos built there and selects the first
     * property.
     */
    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
        onControllerChange();
    }

    public String getPropertyValue() {
        return enumeratedCombo.getText();
    }
    
    /**
     * Null selects the first listed property.
     */
    public void setPropertyName(String propertyName) {
        if(propertyName != null) {
            pnameCombo.setText(propertyName);
        }
        else {
            pnameCombo.setText(pnameCombo.getItem(0));
        }
    }

    /**
     * Only visibility changes; the composite's layout data is left as it is.
     */
    private void showEnumeratedComposite(boolean show) {
        enumeratedComposite.setVisible(show);
    }

    /**
     * Joins controller and property with a dot and adds "#value" only when a value is chosen:
     * controller "m1", property "pos", Set point and value "ON" give "m1.pos.sp#ON".
     */
    public String getSelection() {
        String selection = controllerName + "." + getPropertyName();
        if(getPropertyValue().length() > 0) {
            selection += "#" + getPropertyValue(); 
        }
        return selection;
    }
    
    public String getControllerName() {
        return controllerName;
    }

}
