package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.pluginpeer.setup.IT13SettingControllerSetupPluginPeer;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Controller for the T13 setting panel. It offers a grid of monochromator × hkl choices, writes
 * the chosen pair to the wanted_* properties and relays monochromator and diffractometer changes
 * to the view peer.
 */
public class T13SettingControllerSetupPlugin extends ControllerSetupPlugin implements IPropertyChangeListener {

    /** Diverses constantes (Noms de la conf, des properties...). **/
    private static final String T13SETTING_ROLE = "t13setting1";
    private static final String MONOCHROMATOR_PROPERTY = "monochromator";
    private static final String HKL_PROPERTY = "hkl";
    private static final String WANTED_MONOCHROMATOR_PROPERTY = "wanted_monochromator";
    private static final String WANTED_HKL_PROPERTY = "wanted_hkl";
    private static final String WAVELENGTH_PROPERTY = "wavelength";
    private static final String READY_FOR_WAVELENGTH_PROPERTY = "ready_for_wavelength";
    private static final String DIFFRACTOMETER_PROPERTY = "diffractometer";

    /** Le plugin peer. **/
    private IT13SettingControllerSetupPluginPeer t13settingPluginPeer;
    /** L'ensemble des HKL disponibles. **/
    private int[] positions = new int[] { 
			111, 
			113, 
			115, 
			117, 
			200, 
			220,
			224, 
			331, 
			335
	};
    /** L'ensemble des monochromateurs disponibles. **/
    private String[] monochromators = new String[] {
				ConfigManager.getInstance().getString("t13setting.monochromator_ge"),
				ConfigManager.getInstance().getString("t13setting.monochromator_si"),
				ConfigManager.getInstance().getString("t13setting.monochromator_co"),
				ConfigManager.getInstance().getString("t13setting.monochromator_hopg")
	};
    /** Les couples interdits. **/
    private HashMap<String, Set<Integer>> forbiddenCouples;
    /** Flag indiquant que c'est la première fois qu'on update les properties. **/
    private boolean firstTime = true;
    /** La property représentant le monochromator en cours d'utilisation. **/
    private Property monochromatorProperty;
    /** La property représentant le hkl en cours d'utilisation. **/
    private Property hklProperty;
    /** La property représentant le monochromator souhaitant être utilisé. **/
    private Property wantedMonochromatorProperty;
    /** La property représentant le hkl souhaitant être utilisé. **/
    private Property wantedHklProperty;
    /** La property représentant la longueur d'onde du monochromator en cours d'utilisation. **/
    private Property wavelengthProperty;
    /** La property permettant de signaler à la mécanique que la configuration est terminée. **/
    private Property readyForWavelengthProperty;
    /** La property représentant la position du diffractomètre. C'est la position en oméga. **/
    private Property diffractometerProperty;

    /**
     * Constructeur par défaut.
     */
    public T13SettingControllerSetupPlugin() {
    	
        // On initialise les couples interdits.
        forbiddenCouples = new HashMap<String, Set<Integer>>();
        // Every listed hkl except 200, so the two monochromators keyed below can only be used with
        // 200. Both keys share this one set instance, so changing it for one changes it for the
        // other.
        HashSet<Integer> values = new HashSet<Integer>(Arrays.asList(new Integer[] {111, 113, 115, 117, 220, 224, 331, 335}));
        // Keys are stored in lower case because authorise() lowercases its argument before the
        // lookup.
        forbiddenCouples.put(ConfigManager.getInstance().getString("t13setting.monochromator_co").toLowerCase(), values);
        forbiddenCouples.put(ConfigManager.getInstance().getString("t13setting.monochromator_hopg").toLowerCase(), values);
    }

    /**
     * @see fr.telnezo.ics.client.control.plugin.setup.ControllerSetupPlugin#init()
     */
    public void init() {
        super.init();
        t13settingPluginPeer = (IT13SettingControllerSetupPluginPeer) getControllerPluginPeer();
    }
 
    /**
     * @see fr.telnezo.ics.client.control.plugin.setup.ControllerSetupPlugin#updateProperties()
     */
    public void updateProperties() {
        super.updateProperties();

        // The properties are fetched and listeners registered only once, so repeated updates never
        // add duplicate listeners. firstTime is cleared even after a PropertyNotFoundException, so
        // a failed lookup is not retried. The fields not reached stay null, which is why the other
        // methods check for null.
        if (firstTime) { // Si c'est la première fois qu'on update les properties.
            try {
                // On récupère les différentes properties.
                // On ajoute un listener sur celles qui vont être affichées dynamiquement.
                monochromatorProperty = getProperty(T13SETTING_ROLE + "." + MONOCHROMATOR_PROPERTY);
                // Only this property and the diffractometer property get listeners.
                // removeListeners() detaches exactly these two.
                monochromatorProperty.addPropertyChangeListener(this);
                hklProperty = getProperty(T13SETTING_ROLE + "." + HKL_PROPERTY);
                wantedMonochromatorProperty = getProperty(T13SETTING_ROLE + "." + WANTED_MONOCHROMATOR_PROPERTY);
                wantedHklProperty = getProperty(T13SETTING_ROLE + "." + WANTED_HKL_PROPERTY);
                wavelengthProperty = getProperty(T13SETTING_ROLE + "." + WAVELENGTH_PROPERTY);
                readyForWavelengthProperty = getProperty(T13SETTING_ROLE + "." + READY_FOR_WAVELENGTH_PROPERTY);
                diffractometerProperty = getProperty(T13SETTING_ROLE + "." + DIFFRACTOMETER_PROPERTY);
                diffractometerProperty.addPropertyChangeListener(this);

            } catch (PropertyNotFoundException e) {
                MainWindow.getInstance().onPropertyNotFoundException(e);
            }

            firstTime = false;
        }
    }

    /**
     * @param index L'index du hkl a retourner.
     * @return Le hkl d'index passé en paramètre.
     */
    public int getPosition(int index) {
        // An index outside 0..getNumberOfPositions()-1 throws ArrayIndexOutOfBoundsException.
        return positions[index];
    }

    /**
     * @param index L'index du monochromateur à retourner.
     * @return Le monochromator d'index passé en paramètre.
     */
    public String getMonochromator(int index) {
        // An index outside 0..getNumberOfMonochromators()-1 throws ArrayIndexOutOfBoundsException.
        return monochromators[index];
    }

    /**
     * @return Le nombre de positions disponibles.
     */
    public int getNumberOfPositions() {
        return positions.length;
    }

    /**
     * @return Le nombre de monochromateurs disponibles.
     */
    public int getNumberOfMonochromators() {
        return monochromators.length;
    }

    /**
     * @param monochromator Le nom du monochromateur.
     * @param position La position
     * @return True si le couple n'est pas interdit, false sinon.
     */
    public boolean authorise(String monochromator, int position) {
        // monochromator must not be null. A name missing from forbiddenCouples is always
        // authorised, whatever the position.
        if (forbiddenCouples.containsKey(monochromator.toLowerCase())) { // Si la clé existe...
            return !forbiddenCouples.get(monochromator.toLowerCase()).contains(position); // .. On renvoie vrai si le hkl n'est pas présent.
        } else {
            return true;
        }
    }

    /**
     * Change la valeur des properties indiquant la demande de passage d'un monochromator
     * et de son hkl.
     * @param monochromator Le nom du monochromator avec lequel on a cliqué.
     * @param position La position avec laquelle on a cliqué.
     */
    public void onButtonClick(String monochromator, int position) {
        // Both wanted values are written before ready_for_wavelength is set to "true", so the
        // ready signal is only raised once the requested pair is in place.
        if (wantedMonochromatorProperty != null) {
            // An unrecognised name is sent as "0".
            wantedMonochromatorProperty.setValue(getMonochromatorIndex(monochromator));        
        }
        if (wantedHklProperty != null) {
            // The hkl is sent as its decimal text, e.g. 224 becomes "224".
            wantedHklProperty.setValue(position + "");
        }
        if (readyForWavelengthProperty != null) {
            readyForWavelengthProperty.setValue("true");
        }
    }

    /**
     * @return Le nom du monochromateur en cours d'utilisation.
     */
    public String getCurrentMonochromatorName() {
        if (monochromatorProperty != null) {
            // The property value and the configured values must be integer strings, otherwise
            // Integer.valueOf throws NumberFormatException. The configured values are re-read and
            // re-parsed on every call.
            int monochromatorNumber = Integer.valueOf(monochromatorProperty.getValue()).intValue();
            
            if (monochromatorNumber == Integer.valueOf(ConfigManager.getInstance().getString("t13setting.monochromatorSiliciumValue")).intValue()) {
                return ConfigManager.getInstance().getString("t13setting.monochromatorSiliciumLabel");
            } else if (monochromatorNumber == Integer.valueOf(ConfigManager.getInstance().getString("t13setting.monochromatorGermaniumValue")).intValue()) {
                return ConfigManager.getInstance().getString("t13setting.monochromatorGermaniumLabel");
            } else if (monochromatorNumber == Integer.valueOf(ConfigManager.getInstance().getString("t13setting.monochromatorCopperValue")).intValue()) {
                return ConfigManager.getInstance().getString("t13setting.monochromatorCopperLabel");
            } else if (monochromatorNumber == Integer.valueOf(ConfigManager.getInstance().getString("t13setting.monochromatorGraphiteValue")).intValue()) {
                return ConfigManager.getInstance().getString("t13setting.monochromatorGraphiteLabel");
            }
        }
        // Returned when the property is unavailable or its value matches none of the four
        // configured values.
        return "";
    }
    
    /**
     * @param monochromatorName Le nom du monochromateur.
     * @return La valeur du monochromateur.
     */
    private String getMonochromatorIndex(String monochromatorName) {
        // Only the given name is lowercased, so a match also requires the configured label to be
        // written in lower case.
        if (monochromatorName.toLowerCase().equals(ConfigManager.getInstance().getString("t13setting.monochromatorSiliciumLabel"))) {
            return ConfigManager.getInstance().getString("t13setting.monochromatorSiliciumValue");
        } else if (monochromatorName.toLowerCase().equals(ConfigManager.getInstance().getString("t13setting.monochromatorGermaniumLabel"))) {
            return ConfigManager.getInstance().getString("t13setting.monochromatorGermaniumValue");
        } else if (monochromatorName.toLowerCase().equals(ConfigManager.getInstance().getString("t13setting.monochromatorCopperLabel"))) {
            return ConfigManager.getInstance().getString("t13setting.monochromatorCopperValue");
        } else if (monochromatorName.toLowerCase().equals(ConfigManager.getInstance().getString("t13setting.monochromatorGraphiteLabel"))) {
            return ConfigManager.getInstance().getString("t13setting.monochromatorGraphiteValue");
        }
        // Fallback for names matching no configured label.
        return "0";
    }

    /**
     * @return Le hkl en cours d'utilisation.
     */
    public int getCurrentHKL() {
        if (hklProperty != null) {
            // Throws NumberFormatException if the property value is not an integer string.
            return Integer.valueOf(hklProperty.getValue()).intValue();
        }
        // With -1 the view builds a "name.-1" key, which matches no button, so nothing is shown as
        // selected.
        return -1;
    }

    /**
     * @return La position du diffractomètre (en oméga).
     */
    public String getDiffractometerPosition() {
        if (diffractometerProperty != null) {
            return diffractometerProperty.getValue();
        }
        // Null when the property could not be fetched. Callers must check before parsing.
        return null;
    }

    /**
     * @see fr.telnezo.ics.core.property.IPropertyChangeListener#propertyChanged(fr.telnezo.ics.core.property.Property)
     */
    public void propertyChanged(Property property) {

        // Compared with the unqualified property names, not the "t13setting1."-prefixed names used
        // for lookup. The peer must already be set by init(), and the value must parse as a
        // double.
        if (property.getName().equals(DIFFRACTOMETER_PROPERTY)) { // Property dynamique.
            t13settingPluginPeer.updateOmegaMono(Double.valueOf(property.getValue()).doubleValue());
        } else if (property.getName().equals(MONOCHROMATOR_PROPERTY)) { // Property dynamique.
            t13settingPluginPeer.onMonochromatorChange();
        }

    }

    /**
     * @see fr.telnezo.ics.client.control.plugin.setup.ControllerSetupPlugin#removeListeners()
     */
    public void removeListeners() {
        // Detaches exactly the two listeners registered in updateProperties().
        super.removeListeners();
        
        if (monochromatorProperty != null) {
            monochromatorProperty.removePropertyChangeListener(this);
        }
        if (diffractometerProperty != null) {
            diffractometerProperty.removePropertyChangeListener(this);
        }
    }

}
