package view.menuBar;

import constants.GUICommands;
import constants.GUIConstants;

import controller.gui.MenuBarController;
import fr.telnezo.ics.util.ConfigManager;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import vtiu.vTIU;

public class VTIUMenuBar extends JMenuBar {

    private static final long serialVersionUID = 5537188946446110979L;

    /**
     * Set once from files relative to the working directory; the connect setters read it on each
     * call, so changing it later affects later calls.
     */
    public boolean hasNomadServer = false;
    
    JMenu file;
    JMenu edit;
    JMenu options;
    JMenu views;
    JMenu help;

    JMenuItem new_file;
    JMenuItem reset;
    JMenuItem open;
    JMenuItem save;
    JMenuItem save_as;
    JMenuItem import_data;

    JMenuItem pagesetup;
    JMenuItem print;
    
    JMenuItem quit;
    JMenuItem samples;
    JMenuItem instruments;
    JMenuItem instrument_parameters;
    JMenuItem instrument_area;
    JMenuItem help_contents;
    JMenuItem about;

    JMenuItem reset_views;
    JMenuItem showResolutionEllipse;

    JMenuItem sync_with_A3A2;

    JMenuItem use_log_scale_for_data;

    JMenuItem show_full_beam;

    /**
     * Stays null unless the Nomad menu is wanted, so every use must check for null first.
     */
    private JMenuItem connect_to_nomad = null;

    JMenuItem detach_attach_experiment_panel;
    JMenuItem energy_view;
    JMenuItem inspector_view;

    /**
     * One controller instance receives the events of every item in this bar.
     */
    MenuBarController mbc = new MenuBarController();

    public VTIUMenuBar() {
        super();
        
        // A Nomad server is available only if the client's configuration exists
        hasNomadServer = (new File(ConfigManager.CLIENT_CONF_DIRECTORY)).exists();
        // File Menu

        file = new JMenu(GUIConstants.FILE_MENU);
        // Menus appear left to right in the order they are added.
        this.add(file);
        edit = new JMenu(GUIConstants.SETTINGS_MENU);
        this.add(edit);
        options = new JMenu(GUIConstants.OPTIONS_MENU);
        this.add(options);
        views = new JMenu(GUIConstants.VIEWS_MENU);

        // put the Views menu in the menu bar; its items are created further down
        this.add(views);
        help = new JMenu(GUIConstants.HELP_MENU);
        this.add(help);

        // Open menu item with a ctrl-O keyboard shortcut
        open = new JMenuItem(GUIConstants.OPEN);
        // The menu shortcut mask is Ctrl on most platforms and Command on macOS.
        open.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        open.addActionListener(this.mbc);
        file.add(open);

        // Save menu item with a ctrl-S keyboard shortcut
        save = new JMenuItem(GUIConstants.SAVE);
        save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        save.addActionListener(this.mbc);
        file.add(save);

        // Save As menu item with a ctrl-shift-S keyboard shortcut
        save_as = new JMenuItem(GUIConstants.SAVEAS);
        // Shares the S key with Save and differs only by Shift, so both items must keep their
        // modifiers apart.
        save_as.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
                InputEvent.SHIFT_MASK |
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        save_as.addActionListener(this.mbc);
        file.add(save_as);

        // Separate "Open/Save/Save As" from "Import/Page Setup/Print"
        file.addSeparator();

        import_data = new JMenuItem(GUIConstants.IMPORT_DATA);
        import_data.addActionListener(this.mbc);
        file.add(import_data);

        // Separate "Import" from "Page Setup/Print"
        file.addSeparator();

        // Page Setup
        pagesetup = new JMenuItem(GUIConstants.PAGESETUP);
        pagesetup.addActionListener(this.mbc);
        file.add(pagesetup);

        // Print menu item with a ctrl-P/cmd-P keyboard shortcut
        print = new JMenuItem(GUIConstants.PRINT);
        print.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        print.addActionListener(this.mbc);
        file.add(print);

        // Separate "Quit" from the other file I/O/printer functionalities;
        // Quit menu item with a ctrl-Q keyboard shortcut
        file.addSeparator();
        quit = new JMenuItem(GUIConstants.QUIT);
        quit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        quit.addActionListener(this.mbc);
        file.add(quit);

        // Help menu item
        help_contents = new JMenuItem(GUIConstants.HELP_CONTENTS);
        help_contents.addActionListener(this.mbc);
        help.add(help_contents);

        // Only add the About menu item to the Help menu on non-OS X platforms
        if (!vTIU.MAC_OS_X) {// Separate the Help Contents menu item from the
            // "About" menu item
            help.addSeparator();
            // Its label comes from vTIU rather than GUIConstants.
            about = new JMenuItem(vTIU.getAboutItem());
            help.add(about);
            about.addActionListener(this.mbc);
        }

        samples = new JMenuItem(GUIConstants.SAMPLES_LIST_MENU);
        samples.addActionListener(this.mbc);
        edit.add(samples);

        instruments = new JMenuItem(GUIConstants.INSTRUMENTS_LIST_MENU);
        instruments.addActionListener(this.mbc);
        edit.add(instruments);

        instrument_parameters = new JMenuItem(GUIConstants.
                INSTRUMENT_PARAMETERS_MENU);
        // The shared controller tells items apart by action command. Items given no command report
        // their label text, so renaming a GUIConstants label also changes the command those items
        // send.
        instrument_parameters.setActionCommand(GUICommands.INSTRUMENT_PARAMETERS);
        instrument_parameters.addActionListener(this.mbc);
        edit.add(instrument_parameters);

        instrument_area = new JMenuItem(GUIConstants.INSTRUMENT_AREA_MENU);
        instrument_area.setActionCommand(GUICommands.INSTRUMENT_AREA);
        instrument_area.addActionListener(this.mbc);
        edit.add(instrument_area);

        // Reset views menu item:
        reset_views = new JMenuItem(GUIConstants.RESET_VIEWS_MENU);
        reset_views.setActionCommand(GUICommands.RESET_VIEWS);
        reset_views.addActionListener(this.mbc);
        options.add(reset_views);

        // The ellipse item is created only when wanted; if it is not, the field stays null.
        if (vTIU.wantEllipseMenu) {
            // Reso Width Ellipse menu item:
            showResolutionEllipse = new JCheckBoxMenuItem(GUIConstants.SHOW_RESOLUTION_ELLIPSE_MENU);
            showResolutionEllipse.setActionCommand(GUICommands.SHOW_RESOLUTION_ELLIPSE);
            showResolutionEllipse.addActionListener(this.mbc);
            options.add(showResolutionEllipse);
        }

        // sync with a3/a2 menu item:
        sync_with_A3A2 = new JCheckBoxMenuItem(GUIConstants.SYNC_WITH_A2A3_MENU);
        sync_with_A3A2.setActionCommand(GUICommands.SYNC_WITH_A3A2);
        sync_with_A3A2.addActionListener(this.mbc);
        options.add(sync_with_A3A2);

        // log scale menu item:
        use_log_scale_for_data = new JCheckBoxMenuItem(GUIConstants.LOG_SCALE_MENU);
        use_log_scale_for_data.setActionCommand(GUICommands.LOG_SCALE);
        use_log_scale_for_data.addActionListener(this.mbc);
        options.add(use_log_scale_for_data);

        // show full beam menu item:
        show_full_beam = new JCheckBoxMenuItem(GUIConstants.SHOW_FULL_BEAM_MENU);
        show_full_beam.setActionCommand(GUICommands.SHOW_FULL_BEAM);
        show_full_beam.addActionListener(this.mbc);
        options.add(show_full_beam);

        if (vTIU.wantNomadMenu) {
            // connect to Nomad menu item, disabled until enabled explicitly
            this.connect_to_nomad = new JCheckBoxMenuItem(GUIConstants.
                    CONNECT_TO_NOMAD_MENU);
            this.connect_to_nomad.setActionCommand(GUICommands.CONNECT_TO_NOMAD);
            // Starts disabled; only setEnableConnectMenu can enable it, and only when
            // hasNomadServer is true.
            this.connect_to_nomad.setEnabled(false);
            this.connect_to_nomad.addActionListener(this.mbc);
            options.add(this.connect_to_nomad);
        }
        // Energy view menu item:
        energy_view = new JMenuItem(GUIConstants.SHOW_ENERGY_MENU);
        energy_view.setActionCommand(GUICommands.ENERGY_VIEW);
        // Starts disabled until a caller enables it through setEnableEnergyMenu.
        energy_view.setEnabled(false);
        energy_view.addActionListener(this.mbc);
        // This is where the energy menu item is added
        views.add(energy_view);

        // detach/attach experiment panel menu item:
        detach_attach_experiment_panel =
                new JMenuItem(GUIConstants.DISPLAY_EP_IN_SEPARATE);
        detach_attach_experiment_panel.setActionCommand(GUICommands.DETACH_VIEW);
        detach_attach_experiment_panel.addActionListener(this.mbc);
        // This is where the separation window menu item is added
        views.add(detach_attach_experiment_panel);

        // View/Hide scan inspector menu item:
        inspector_view = new JMenuItem(GUIConstants.SHOW_INSPECTOR_MENU);
        inspector_view.setActionCommand(GUICommands.INSPECTOR_VIEW);
        inspector_view.addActionListener(this.mbc);
        // This is where the inspector menu item is added
        views.add(inspector_view);
    
    }

    /**
     * A null text is ignored and the current label is kept.
     */
    public void setEnergyMenuText(final String t) {
        if (t != null) {
            this.energy_view.setText(t);
        }
    }

    public void setEnableShowResolutionEllipseMenu(final boolean b) {
        this.showResolutionEllipse.setEnabled(b);
    }

    public void setEnableEnergyMenu(final boolean b) {
        this.energy_view.setEnabled(b);
    }

    public void setEnableOpenMenu(final boolean b) {
        this.open.setEnabled(b);
    }

    public void setEnableImportMenu(final boolean b) {
        this.import_data.setEnabled(b);
    }
    
    public void setEnableConnectMenu(final boolean b) {
        // The item exists only when the Nomad menu was wanted at construction; otherwise this call
        // does nothing.
        if (this.connect_to_nomad != null) {
            // The item is enabled only when the client's configuration was found and the caller
            // passes true; without it every call disables it, whatever the argument.
            this.connect_to_nomad.setEnabled(hasNomadServer && b);
        } 
    }

    public void setSelectedConnectMenu(final boolean b) {
        if (this.connect_to_nomad != null) {
            // Same rule as enabling: the box can show as checked only when the client's
            // configuration exists.
            this.connect_to_nomad.setSelected(hasNomadServer && b);
        }
    }

    public void setEnableInspectorMenu(final boolean b) {
        this.inspector_view.setEnabled(b);
    }

    /**
     * A null text is ignored and the current label is kept.
     */
    public void setInspectorMenuText(final String t) {
        if (t != null) {
            this.inspector_view.setText(t);
        }
    }

    /**
     * Enables or disables all four Settings menu items together.
     */
    public void setEnableSettingsMenus(final boolean b) {
        this.samples.setEnabled(b);
        this.instruments.setEnabled(b);
        this.instrument_parameters.setEnabled(b);
        this.instrument_area.setEnabled(b);
    }

    /**
     * Gives callers direct access to the item, for example to change its label when the panel is
     * detached or attached again.
     */
    public JMenuItem get_detach_attach_menuItem() {

        return this.detach_attach_experiment_panel;
    }

    /**
     * @return Returns the mbc.
     */
    public MenuBarController getMbc() {
        // Returns the same controller instance that every item here reports to.
        return mbc;
    }
  
}
