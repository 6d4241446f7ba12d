package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.T13SettingControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.setup.IT13SettingControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.SimpleLabel;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPushButton;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * SWT view for the T13 setting. It lays out headers and one cell per monochromator/hkl pair in a
 * grid, and keeps the current header and button highlighted.
 */
public class SWTT13SettingControllerSetupPluginPeer extends SWTControllerSetupPluginPeer implements IT13SettingControllerSetupPluginPeer {

    /** Diverses constantes (la taille des headers, la largeur max des boutons). **/
    private static final int HEADER_FONT_SIZE = 11;
    private static final int MAX_BUTTON_WIDTH = 10;

    /** Le widget contenant les boutons et les labels. **/
    private PContainer tableContainer;
    /** Le widget contenant le résultat du choix des paramètres. **/
    private PContainer resultContainer;
    /** Le plugin control associé à cette vue. **/
    private T13SettingControllerSetupPlugin t13SettingControllerSetupPlugin;
    /** Le header et le bouton actuellement sélectionnés. **/
    private SWTSimpleLabel currentSelectedHeader;
    /**
     * Null until a button is clicked or the current monochromator/hkl pair matches a created
     * button.
     */
    private SWTPushButton currentSelectedButton;
    /** La liste des boutons. **/
    private HashMap<String, SWTPushButton> buttons = new HashMap<String, SWTPushButton>();
    /** La liste des headers. **/
    private HashMap<String, SWTSimpleLabel> headers = new HashMap<String, SWTSimpleLabel>();
    /** La position en oméga. **/
    private SimpleLabel omegaMonoLabel;

    /**
     * 
     * @see fr.telnezo.ics.client.view.pluginpeer.setup.swt.SWTControllerSetupPluginPeer#init()
     */
    public void init() {
        // Assigned before super.init() so the plugin is already available to any init step it
        // triggers.
        t13SettingControllerSetupPlugin = (T13SettingControllerSetupPlugin) getControllerPlugin();
        super.init();
    }

    /**
     * Initialise le label correspondant à la position en oméga du diffractomètre.
     */
    public void initOmegaMonoLabel() {
        try {
            omegaMonoLabel = (SimpleLabel) getParticularWidget("omegaMonoLabel");
            String value = t13SettingControllerSetupPlugin.getDiffractometerPosition();
            if (value != null) {
                // Throws NumberFormatException if the diffractometer value is not numeric.
                updateOmegaMono(Double.valueOf(value).doubleValue());
            }
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            // With the configuration marked not ok, createHeader() and createButton() create
            // nothing.
            setConfigurationOk(false);
        }
    }

    /**
     * Initialise la composite principale (contenant les boutons / labels)
     */
    public void initMonochromatorComposite() {
        try {
            PContainer parentContainer = (PContainer) getParticularWidget("monochromatorComposite");
            Composite mainComposite = ((SWTPContainer) parentContainer).getComposite();
            mainComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
            
            
            // Ajout d'un label avec un message.
            Label messageLabel = SWTWidgetFactory.getInstance().createLabel(mainComposite, 
                                                                            ConfigManager.getInstance().getString("t13setting.readmeMessage"),
                                                                            FontFactory.standardFontDataHeight,
                                                                            "ITALIC");
            messageLabel.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());        
            
            // Création de la composite contenant les widgets.
            Composite tableComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
            // One column per monochromator. Children fill the grid in creation order, so the
            // headers form the first row and each following row is one hkl across all
            // monochromators.
            tableComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(t13SettingControllerSetupPlugin.getNumberOfMonochromators()));
            
            tableContainer = SWTPWidgetFactory.getSWTInstance().convertToPContainer(tableComposite);

            // Création des différents labels headers et des boutons correspondants.
            for (int iMono = 0; iMono < t13SettingControllerSetupPlugin.getNumberOfMonochromators(); iMono++) {
                // Headers must be created before any button so they occupy the first grid row.
                createHeader(t13SettingControllerSetupPlugin.getMonochromator(iMono));
            }
            for (int iPos = 0; iPos < t13SettingControllerSetupPlugin.getNumberOfPositions(); iPos++) {
                for (int iMono = 0; iMono < t13SettingControllerSetupPlugin.getNumberOfMonochromators(); iMono++) {
                    SWTPushButton button = createButton(t13SettingControllerSetupPlugin.getMonochromator(iMono), t13SettingControllerSetupPlugin.getPosition(iPos));
                    // A placeholder keeps the grid cell filled so later cells stay in their
                    // columns. This also happens for every cell when the configuration is not ok.
                    if (button == null) { // Pas d'autorisation pour ce couple.
                        SWTSimpleLabel label = (SWTSimpleLabel) SWTPWidgetFactory.getInstance().createSimpleLabel(tableContainer,
                                                                                                                  "XXX",
                                                                                                                  FontFactory.getStandardFontDataHeight(),
                                                                                                                  "STANDARD",
                                                                                                                  1,
                                                                                                                  0);
                        label.setForeground(SWTColorFactory.getDarkGrayColor());
                    }
                }
            }
            
            // Called only after the headers exist, since it looks them up by name.
            onMonochromatorChange();
            
            int currentHKL = t13SettingControllerSetupPlugin.getCurrentHKL();
            String currentMonochromator = t13SettingControllerSetupPlugin.getCurrentMonochromatorName();
            // Key format matches createButton(): lowercased name, ".", hkl, e.g. "<name>.220". It
            // only hits when the configured label equals the header name ignoring case.
            if (buttons.containsKey(currentMonochromator.toLowerCase() + "." + currentHKL)) {
            	currentSelectedButton = buttons.get(currentMonochromator.toLowerCase() + "." + currentHKL);
            	setButtonLookAndFeel(currentSelectedButton, true);
            }
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    /**
     * Crée un label headers.
     * @param monochromator Le nom du monochromator.
     * @return Le label header.
     */
    private SWTSimpleLabel createHeader(String monochromator) {
        // Returns null without creating anything once the configuration is marked not ok.
        if (configurationOk()) {
            SWTSimpleLabel label = (SWTSimpleLabel) SWTPWidgetFactory.getInstance().createSimpleLabel(tableContainer,
                                                                                                     monochromator,
                                                                                                     HEADER_FONT_SIZE,
                                                                                                     "STANDARD",
                                                                                                     1,
                                                                                                     0);
            label.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getCenterGridData());

            // Stored lowercased so lookups with differently cased names still match.
            headers.put(monochromator.toLowerCase(), label);

            setHeaderLookAndFeel(label, false);
            return label;
        }
        return null;
    }

    /**
     * Crée un bouton.
     * @param monochromator Le nom du monochromator.
     * @param position La position du hkl.
     * @return Le bouton de la position et monochromator passés en paramètre ou null s'il n'y a pas d'autorisation pour le couple.
     */
    private SWTPushButton createButton(String monochromator, int position) {
        // A null return means either a forbidden pair or a configuration that is not ok. The
        // caller then draws an "XXX" placeholder.
        if (configurationOk() && t13SettingControllerSetupPlugin.authorise(monochromator, position)) {
            SWTPushButton button = (SWTPushButton) SWTPWidgetFactory.getInstance().createPushButton(tableContainer,
                                                                                                    "t13setting.pos" + position,
                                                                                                    MAX_BUTTON_WIDTH);
            GridData gridData = SWTWidgetFactory.getInstance().getCenterGridData();
            // Fixed width so all buttons line up regardless of their label length.
            gridData.widthHint = 80;
            button.setLayoutData(gridData);

            setButtonLookAndFeel(button, false);
            // Same key format as the lookup in initMonochromatorComposite(), e.g. "<name>.220".
            buttons.put(monochromator.toLowerCase() + "." + position, button);
            button.getButton().addSelectionListener(new ButtonSelectionListener(button, monochromator, position));

            return button;
        }
        return null;
    }

    /**
     * Met en forme le bouton passé en paramètre.
     * @param button Le bouton qu'il faut mettre en forme.
     * @param selected True si le bouton est sélectionné, false sinon.
     */
    private void setButtonLookAndFeel(SWTPushButton button, boolean selected) {
        if (selected) {
            button.setFont(SWTFontFactory.getStandardBoldFont());
            button.setForeground(SWTColorFactory.getTextForegroundColor());
        } else {
            button.setFont(SWTFontFactory.getStandardFont());
            button.setForeground(SWTColorFactory.getDarkGrayColor());
        }
    }

    /**
     * Met en forme le header passé en paramètre.
     * @param header Le header qu'il faut mettre en forme.
     * @param selected True si le header est sélectionné, false sinon.
     */
    private void setHeaderLookAndFeel(SWTSimpleLabel header, boolean selected) {
        if (selected) {
            header.setFont(SWTFontFactory.getStandardBoldFont(HEADER_FONT_SIZE));
            header.setForeground(SWTColorFactory.getTextForegroundColor());
            // The bold font changes the label size, so the parent is laid out again to fit it.
            header.getLabel().getParent().layout();
        } else {
            header.setFont(SWTFontFactory.getStandardFont(HEADER_FONT_SIZE));
            header.setForeground(SWTColorFactory.getDarkGrayColor());
        }
    }

    /**
     * Le selection listener associé à un bouton.
     */
    public class ButtonSelectionListener extends SelectionAdapter {
        /** Le bouton. **/
        private SWTPushButton button;
        /** Le nom du monochromator. **/
        private String monochromator;
        /** La position du hkl. **/
        private int position;

        /**
         * Constructeur.
         * @param button Le bouton.
         * @param monochromator Le nom du monochromator.
         * @param position La position du hkl.
         */
        public ButtonSelectionListener(SWTPushButton button, String monochromator, int position) {
            this.button = button;
            this.monochromator = monochromator;
            this.position = position;
        }

        /**
         * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetSelected(SelectionEvent event) {

            // The old selection is reset before the new one is styled. Clicking the already
            // selected button therefore leaves it bold.
            if (currentSelectedHeader != null) { // On remet le header en forme standard.
                setHeaderLookAndFeel(currentSelectedHeader, false);
            }
            if (currentSelectedButton != null) { // Idem pour le bouton.
                setButtonLookAndFeel(currentSelectedButton, false);
            }

            currentSelectedHeader = headers.get(monochromator.toLowerCase()); // Le nouveau header sélectionné.
            currentSelectedButton = button; // Idem pour le bouton.

            // Mise en forme des widgets sélectionnés.

            setButtonLookAndFeel(currentSelectedButton, true);
            // headers.get() must find the monochromator here, otherwise this call fails on null.
            // Names come from the same array used to build the headers.
            setHeaderLookAndFeel(currentSelectedHeader, true);

            // The properties are written after the visual selection has been updated.
            t13SettingControllerSetupPlugin.onButtonClick(monochromator, position);            
            
            // Permet de forcer à se remettre en forme le layout du container parent et de toutes ses composites filles.
            SWTMainWindowPeer.getSWTInstance().getPluginArea().layout(true, true);
        }
    }

    /**
     * @see fr.telnezo.ics.client.view.pluginpeer.setup.IT13SettingControllerSetupPluginPeer#updateOmegaMono(double)
     */
    public void updateOmegaMono(double position) {
        // The label shows half the received value, e.g. 40.0 is shown as "20.0".
        omegaMonoLabel.setText(String.valueOf(position / 2.0));
    }

    /**
     * @see fr.telnezo.ics.client.view.pluginpeer.setup.IT13SettingControllerSetupPluginPeer#onMonochromatorChange()
     */
    public void onMonochromatorChange() {
        String currentMonochromator = t13SettingControllerSetupPlugin.getCurrentMonochromatorName();
        
        // First call: there is no previous header to reset, only the current one to highlight.
        if (currentSelectedHeader == null) { // Si c'est le premier update.
            currentSelectedHeader = headers.get(currentMonochromator.toLowerCase());
            if (currentSelectedHeader != null) {
                setHeaderLookAndFeel(currentSelectedHeader, true); 
            }
        } else if (!currentSelectedHeader.getText().toLowerCase().equals(currentMonochromator.toLowerCase())) { // Si le monochromator a bien changé...
            SWTSimpleLabel previousSelectedHeader = currentSelectedHeader;
            // Becomes null if the current name matches no header. The next call then goes through
            // the first-call branch again.
            currentSelectedHeader = headers.get(currentMonochromator.toLowerCase());
            if (currentSelectedHeader != null) {
                setHeaderLookAndFeel(currentSelectedHeader, true);
            } 
            setHeaderLookAndFeel(previousSelectedHeader, false);
            // The button styling is reset because the selection no longer matches the current
            // monochromator, but the reference itself is kept.
            if (currentSelectedButton != null) {
                setButtonLookAndFeel(currentSelectedButton, false);
            }
        }
    }

}
