/*
 * Holds the GUI's shared constants: fixed layout sizes, colours, help addresses, symbol strings
 * and an HTML about-box template, plus a large set of localised labels, menu texts, messages and
 * tooltips. The localised fields have no initialiser and hold null until init loads the resource
 * bundle for a locale and copies the entries it names into static fields spelled like their keys.
 * Because every member is static, all readers share one set of values. So init has to run before
 * any code reads a localised field, and a later call with another locale overwrites those fields
 * in place. The final primitive and literal-string constants are compile-time constants, so
 * classes that use them copy their values when compiled.
 */
package constants;

import java.awt.Color;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Every member is static, so the class is used as a global table read as GUIConstants.NAME and is
 * never instantiated for its data.
 */
public class GUIConstants {

    /* BUNDLE VERSION CONSTANTS */
    private static final String consts_file_path = "constants.vtasConstants";
    /**
     * init assigns this before it loads the bundle, so it is null until the first init call. It
     * also keeps the locale of the latest call even if that call then fails while loading strings.
     */
    public static Locale here; /* static variable common to all */
    /**
     * A static final String set from a literal is a compile-time constant, so classes that read it
     * copy the value when compiled and must be recompiled after it changes.
     */
    public final static String DEFAULT_TAS_VERSION = "4.5";
    /* About box: %1$s = application name, %2$s = version, %3$s = Java version */
    public final static String ABOUT_FORMAT = "<html><font face=\"sanssherif\"><center><font size=\"+2\"><b>%1$s</b></font> <sup>&reg;</sup><br><b>Version %2$s</b><br><font size=\"-1\">Version Java %3$s</font><p>Rendez-vous sur<br><a href=\"https://www.neutronlab.example/vtas\">http://www.neutronlab.example</a><br>pour mettre &agrave; jour ce logiciel ou faire des suggestions.</p><p><font size=\"-2\">&copy; Copyrights 2008-2018 NeutronLab &lt;<a href=\"mailto:contact@neutronlab.example\">contact@neutronlab.example</a>></font>";
    // Tracing and debugging
    public static final boolean qTraceUpdate = false;
    /**
     * These final int fields are compile-time constants as well: users get the numbers inlined, so
     * editing one here has no effect on already-compiled callers until they are rebuilt.
     */
    public final static int APP_DIM_X = 1014;
    public final static int APP_DIM_Y = 758;
    public final static int X_Y_MARGIN = 10;
    public final static int HEIGHT_MENU = 15;
    /**
     * The row heights and column widths are independent numbers; nothing in this class derives
     * them from APP_DIM_X, APP_DIM_Y or X_Y_MARGIN, so changing one does not adjust the others.
     */
    public final static int HEIGHT_ROW1 = 350;
    public final static int HEIGHT_ROW2 = 150;
    public final static int HEIGHT_ROW3 = 280;
    public final static int HEIGHT_ROW4 = 400;
    public final static int WIDTH_COL1 = 600;
    public final static int WIDTH_COL2 = 890;
    public final static int WIDTH_COL3 = 1120;
    /* COLORS */
    public final static Color WHITE = Color.white;
    /**
     * Colour fields are objects, not compile-time constants, so they are built once when the class
     * is initialised and read at run time, unlike the int sizes above.
     */
    public final static Color PINK = Color.pink;
    /**
     * The three-argument constructor gives full opacity (alpha 255); any component outside 0 to
     * 255 makes the constructor throw IllegalArgumentException, which would fail class
     * initialisation.
     */
    public final static Color VERY_LIGHT_GRAY = new Color(250, 250, 250);
    /**
     * The fourth argument is alpha: 120 of 255 is about 47% opaque, so anything drawn in this
     * colour lets what lies beneath show through; limits2_col_alpha at 100 is about 39% opaque.
     */
    public final static Color limits1_col_alpha = new Color(255, 58, 58, 120);
    public final static Color limits2_col_alpha = new Color(230, 130, 130, 100);
    /**
     * The light variants use lower alpha, 70 and 60 of 255, about 27% and 24% opaque, so they
     * blend into the background more than the two colours above.
     */
    public final static Color limits1_col_alpha_light = new Color(255, 120, 120, 70);
    public final static Color limits2_col_alpha_light = new Color(210, 140, 140, 60);

    public final static Color source_beam_color = Color.darkGray;
    public final static Color sample_ki_beam_color = Color.magenta;
    public final static Color detector_kf_beam_color = Color.red;
    /**
     * darker() multiplies each RGB component by 0.7, truncates the result and keeps alpha, so red
     * (255,0,0) becomes (178,0,0). This initialiser needs detector_kf_beam_color declared above
     * it, because static fields initialise in textual order and a forward reference by simple name
     * does not compile.
     */
    public final static Color detector_beam_color = detector_kf_beam_color.darker();

    /* HELP links */
    public static String HELP_URL = "http://www.neutronlab.example/fileadmin/users_files/img/instruments_and_support/support_facilities/computing_for_science/Computing_for_Science/CS_Software/vTAS/vTAS-v4-help/vTAS.html";
    /**
     * The help addresses are not final, so any class may reassign them at run time; init does not
     * touch them and they are not validated as URLs anywhere in this class.
     */
    public static String HELP_IMPS_URL = "http://mantid.org/";
    public static String HELP_UFO_URL = "http://www.neutronlab.example/instruments-support/instruments-groups/instruments/in12/description/multi-analyzer-in12-ufo-2/";
    public static String HELP_FLEXX_URL = "http://www.this-page-intentionally-left-blank.org/";

    /* Greek letters and other special symbols */
    public static final String ANGSTROMS = "\u00C5";
    /**
     * Written as Unicode escapes so the source stays ASCII: the angstrom sign is followed by
     * superscript minus (U+207B) and superscript one (U+00B9) to form the inverse-angstrom unit.
     */
    public static final String ANGSTROMS_MOINS_1 = "\u00C5\u207B\u00B9";
    /**
     * VA and VB, like the symbol strings below, are mutable static fields with fixed default
     * values; init does not load them from the bundle, so they do not change with the locale.
     */
    public static String VA = "A";
    public static String VB = "B";
    /**
     * The nine trailing no-break spaces (U+00A0) make the unit label wider while keeping it a
     * single token with no break point.
     */
    public static String SU_ANGSTROMS = "\u00C5\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0";
    /**
     * Reads as inverse angstroms times two pi: U+00D7 is the multiplication sign and U+03C0 is pi.
     */
    public static String SU_ANGSTROMS_REC = "\u00C5\u207B\u00B9 (\u00D72\u03C0)";

    public static String LEN_A = "a";
    public static String LEN_B = "b";
    public static String LEN_C = "c";
    /**
     * Greek alpha, beta and gamma as escapes; the _REC variants below are the same symbols with an
     * asterisk appended.
     */
    public static String ALPHA = "\u03B1";
    public static String BETA = "\u03B2";
    public static String GAMMA = "\u03B3";
    public static String LEN_A_REC = "a*";
    public static String LEN_B_REC = "b*";
    public static String LEN_C_REC = "c*";
    public static String ALPHA_REC = "\u03B1*";
    public static String BETA_REC = "\u03B2*";
    public static String GAMMA_REC = "\u03B3*";

    public static String VOL_REAL = "V";
    public static String VOL_REC = "V*";
    /**
     * U+00B3 is superscript three, so UNIT_VOL_REC adds superscript minus before it to give the
     * inverse cube unit.
     */
    public static String UNIT_VOL_REAL = "\u00C5\u00B3";
    public static String UNIT_VOL_REC = "\u00C5\u207B\u00B3";

    public static String Q = "Q";
    public static String LITTLE_Q = "q";
    public static String TAU = "\u03C4";
    public static String PSI = "\u03C8";

    public static String UFO = "U.F.O.";
    public static String IMPS = "I.M.P.S.";

    /* Localised strings, loaded from the resource bundle by init() */
    public static String TAS_ABOUT_ITEM;
    /**
     * From here on, declarations without an initialiser stay null until init assigns them from
     * bundle keys spelled like the field names.
     */
    public static String TAS_DESCRIPTION;
    public static String IMPS_ABOUT_ITEM;
    public static String IMPS_DESCRIPTION;
    public static String UFO_ABOUT_ITEM;
    public static String UFO_DESCRIPTION;
    public static String FLEXX_ABOUT_ITEM;
    public static String FLEXX_DESCRIPTION;
    public static String ERROR_MESSAGE;
    public static String ILL;
    public static String VISUALISATION_PANE;
    public static String STATUS_PANE;
    public static String PARAMETER_PANE;
    public static String EXPERIMENT_PANE;
    public static String INSTRUMENT_PREVIEW_PANE;
    public static String CRYSTAL_TAB;
    public static String RESET_VIEWS_MENU;
    public static String SYNC_WITH_A2A3_MENU;
    public static String SHOW_RESOLUTION_ELLIPSE_MENU;
    public static String LOG_SCALE_MENU;
    public static String SHOW_FULL_BEAM_MENU;
    public static String CONNECT_TO_NOMAD_MENU;

    public static String INSTRUMENT_PARAMETERS_MENU;
    public static String INSTRUMENT_AREA_MENU;
    public static String INSTRUMENT_PARAMETERS;
    public static String INSTRUMENT_TAB; /* instruments MAIN TABBED PANE GUI CONSTANTS */
    public static String INSTRUMENTS_LIST_MENU;
    public static String INSTRUMENTS_LIST;
    public static String INSTRUMENTS_CAPTION;

    public static String SAMPLES_LIST_MENU;
    public static String SAMPLES_LIST;
    public static String SAMPLE_PARAMETERS;
    public static String SAMPLES_LIST_CAPTION; /* samples MENU ITEMS && TABBED PANE GUI CONSTANTS */
    public static String EXPERIMENT_TAB;
    public static String RECIPROCAL_TAB;
    public static String SAMPLE_NAME;
    public static String SAMPLE_TYPE; /* SAMPLE_PARAMETERS_PANEL GUI CONSTANTS */
    public static String SAMPLE_DESC;
    public static String HEXAGONAL;
    public static String CUBIC;
    public static String ORTHORHOMBIC;
    public static String MONOCLINIC;
    public static String TETRAGONAL;
    public static String TRICLINIC;
    public static String RHOMBOHEDRAL;
    /**
     * Holds only the message text; no length is checked in this class.
     */
    public static String LENGTH_CANNOT_BE_LESS_THAN_ZERO;
    public static String RECIPROCAL;
    public static String REAL_SPACE;
    public static String RECIPROCAL_SPACE;
    /**
     * NINETY, like ONETWENTY and SIXTY below, is a String from the bundle, not a number, so its
     * wording can differ per locale.
     */
    public static String NINETY;
    public static String SOURCE;
    public static String MONOCHROMATOR;
    public static String SAMPLE;
    public static String ANALYSER;

    /* DISPLAY_PANEL ACTUALISATION GUI CONSTANTS */
    public static String A1;
    /**
     * A1 to A6 are localised label strings taken from keys "A1" to "A6", not angle values.
     */
    public static String A2;
    public static String A3;
    public static String A4;
    public static String A5;
    public static String A6;

    /* GENERAL MENU NAME GUI CONSTANTS */
    public static String FILE_MENU;
    public static String EDIT_MENU;
    public static String SETTINGS_MENU;
    public static String HELP_MENU;
    public static String OPTIONS_MENU;
    public static String VIEWS_MENU;
    public static String SHOW_ENERGY_MENU;
    public static String HIDE_ENERGY_MENU;
    public static String SHOW_INSPECTOR_MENU;
    public static String HIDE_INSPECTOR_MENU;
    public static String INSPECTOR_VIEW_TITLE;

    /* FILE MENU GUI CONSTANTS */
    public static String RESET;
    public static String OPEN;
    public static String SAVE;
    public static String SAVEAS;
    public static String IMPORT_DATA;
    public static String PRINT;
    public static String QUIT;

    public static String CRYSTAL;
    public static String PREFERENCES;

    public static String UNTITLED_FILE;

    public static String ILLDATAFILE;
    public static String VTASFILE;
    public static String XMLFILE;

    public static String PRINTED_TITLE;

    public static String ANGLES;
    public static String EXPERIMENT;
    public static String MATRICE_RES_Q;
    public static String MATRICE_RES_ABC;
    /**
     * A declaration listing several names creates a separate static field for each, and init
     * assigns each of KF_LEN, KI_LEN and DELTA_E on its own line.
     */
    public static String KF_LEN,
            KI_LEN,
            DELTA_E;
    public static String IN8,
            IN20,
            IN14,
            IN1;
    /**
     * A value and its DEF_ counterpart, such as SM and DEF_SM, are separate bundle keys, so each
     * can be translated on its own.
     */
    public static String SCATTERING_SENSE,
            SM,
            DEF_SM,
            SS,
            DEF_SS,
            SA,
            DEF_SA;
    public static String HELP_CONTENTS;

    public static String ONETWENTY;
    public static String SIXTY;

    public static String DM;
    public static String DA;

    public static String NEW;
    public static String FREE_MOVE;
    public static String ROTATE_MOVE; /* ROTATION MENU GUI CONSTANTS */
    public static String KI,
            KF,
            DETECTOR;
    public static String ROTATE_CRYSTAL;

    /* INPUT BOXES AND PROMPT DIALOGS */
    public static String INPUT_ERROR,
            PRINT_ERROR,
            INIT_ERROR;
    public static String Q_LEN;
    public static String CONFIRM;

    public static String OK,
            SELECT,
            CANCEL,
            DELETE;
    public static String LATTICE_SPACING;
    /* fC DIALOG */
    public static String WALLS;
    public static String EDITWALLS;
    public static String FLATCONE;
    public static String NB_CHANNELS;
    public static String ANGLE_CHANNEL;
    public static String OUTSIDE_RADIUS;
    public static String INSIDE_RADIUS;
    public static String WAVE_NUMBER;
    public static String ACTIVE_CHANNEL;
    /**
     * X and Y are localised strings read from keys "X" and "Y", not coordinates.
     */
    public static String X,
            Y;
    /* INSTRUMENTS GEOMETRY "HALSHIDIALOG_SETTINGS" GUI CONSTANTS */
    public static String INSTRUMENT_NAME;
    public static String INSTR_DESC;
    public static String INSTRUMENT_GEOMETRY;
    public static String DMS;
    public static String DSA;
    public static String DAD;
    public static String STR;
    public static String ATR;
    public static String DTL;
    public static String DTW;
    public static String ANGLES_LIMITS_AND_DEFAULT;
    public static String TO;
    public static String DEGREES;
    public static String NEW_INSTRUMENT_NAME;
    /**
     * Holds only the message text; detecting a duplicate instrument name happens wherever this
     * text is shown, not here.
     */
    public static String NEW_INSTRUMENT_NAME_ALREADY_EXISTS;
    /* PRINTING GUI CONSTANTS */
    public static String PAGESETUP;
    /* RESOLUTION PANEL */
    public static String ORIENTATION_PROBLEM_TITLE,
            ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE;
    /**
     * These three share one declaration but are filled by three separate getString calls in init.
     */
    public static String Q_IS_NAN,
            Q_IS_ZERO,
            Q_NOT_IN_PLANE;

    /* LOAD IMPORT DATA ERROR MESSAGES */
    public static String ERROR,
            NOT_ILL_DATA,
            NOT_SUITABLE_DATA,
            UNABLE_TO_READ_TAS_DATA;

    public static String IMPS_COLLIMATOR;
    public static String DISPLAY_IN_SEPARATE,
            DISPLAY_EP_IN_SEPARATE,
            DISPLAY_IN_MAIN,
            DISPLAY_EP_IN_MAIN;
    public static String TAS_FILE_TITLE;
    public static String CLOSE_DATA_VIEWER;

    /* GUI Tooltips definitions */
    public static String SAMPLES_ADD_TIP; /* SAMPLE BUTTONS TOOLTIPS */
    public static String SAMPLES_REMOVE_TIP;
    public static String SAMPLES_EDIT_TIP;

    public static String INSTRUMENTS_ADD_TIP; /* INSTRUMENTS BUTTONS TOOLTIPS */
    public static String INSTRUMENTS_DUPLICATE_TIP;
    public static String INSTRUMENTS_REMOVE_TIP;
    public static String INSTRUMENTS_MOVEUP_TIP;
    public static String INSTRUMENTS_MOVEDOWN_TIP;
    public static String INSTRUMENTS_EDIT_TIP;

    public static String RLU_BUTTON_TIP; /* RLU BUTTONS || other buttons AFTER THIS LINE*/
    public static String SHOW_TAU_LITTLEQ_TIP;
    public static String IP_SAMPLE_TABLE_TIP;

    /* instrument preview tool tips */
    public static String IP_SAMPLE_TIP;
    public static String IP_ANALYSER_TIP;
    public static String IP_FC_ANALYSER_TIP;
    public static String IP_DETECTOR_TIP;
    public static String IP_IMPS_ASSEMBLY_TIP;
    public static String IP_IMPS_BLADE_TIP;
    public static String IP_IMPS_DETECTOR_RAIL_TIP;
    public static String IP_UFO_TOWER_CORNER_TIP;
    public static String IP_UFO_RAILS_CORNER_TIP;
    public static String IP_UFO_BLADE_END_TIP;
    public static String IP_UFO_BLADE_CENTER_TIP;
    public static String IP_UFO_SLIT_TIP;
    public static String IP_UFO_FOCAL_TIP;
    /**
     * Named without the _TIP suffix used by its neighbours, yet init reads it under the key
     * spelled exactly like the field, as for the others.
     */
    public static String IP_UFO_SLIT_APERTURE;
    public static String UFO_EXPORT_XBU_TIP;
    public static String EXPORT_XBU;

    public static String DMS_TIP;

    public static String DSA_TIP;
    public static String DAD_TIP;
    public static String STR_TIP;
    public static String ATR_TIP;

    public static String DTL_TIP;
    public static String DTW_TIP;

    public static String RP_P1_TIP;
    public static String RP_P1_N_TIP;
    public static String RP_P2_TIP;
    public static String RP_UFO_P2_TIP;
    public static String EP_MAIN_CHANNEL_TIP;
    public static String CLOSE_DATA_VIEWER_TIP;
    public static String SLIDER_DATA_VIEWER_TIP;
    public static String SLIDER_ENERGY_VIEWER_TIP;
    public static String WALLS_ADD_POINT_TIP;
    public static String WALLS_REMOVE_POINT_TIP;

    public static String CONNECT_TO;
    public static String CONNECT;

    /* Scattering graph menu + tooltip constants */
    public static String SG_AUTOSCALE;
    /**
     * Last localised field; a field added to this list has no value until init gains a matching
     * assignment.
     */
    public static String SG_ORTHONORMAL_BASIS;

    /**
     * Loads the localised strings for location. getBundle tries the closest match (language with
     * country, then language), then the default locale, then the base bundle, and throws
     * MissingResourceException if none exists; a null location gives NullPointerException. Strings
     * already handed out keep the old text after a later call, because only the fields are
     * reassigned.
     */
    public static void init(Locale location) {
        // Stored first, so here holds the new locale even if the lookup on the next line throws.
        here = location;
        // The bundle stays local to this call; later reads go through the static fields, and
        // ResourceBundle caches loaded bundles, so repeated calls for the same locale are cheap.
        ResourceBundle consts = ResourceBundle.getBundle(consts_file_path, here);

        // getString throws MissingResourceException for an absent key and ClassCastException if
        // the value is not a String. Either exception ends init at that line, so fields assigned
        // above keep their new values while those below stay null or keep the previous locale's
        // text.
        TAS_ABOUT_ITEM = consts.getString("TAS_ABOUT_ITEM");
        TAS_DESCRIPTION = consts.getString("TAS_DESCRIPTION");
        IMPS_ABOUT_ITEM = consts.getString("IMPS_ABOUT_ITEM");
        IMPS_DESCRIPTION = consts.getString("IMPS_DESCRIPTION");
        UFO_ABOUT_ITEM = consts.getString("UFO_ABOUT_ITEM");
        UFO_DESCRIPTION = consts.getString("UFO_DESCRIPTION");
        FLEXX_ABOUT_ITEM = consts.getString("FLEXX_ABOUT_ITEM");
        ERROR_MESSAGE = consts.getString("ERROR_MESSAGE");
        ILL = consts.getString("ILL");
        VISUALISATION_PANE = consts.getString("VISUALISATION_PANE");
        STATUS_PANE = consts.getString("STATUS_PANE");
        PARAMETER_PANE = consts.getString("PARAMETER_PANE");
        EXPERIMENT_PANE = consts.getString("EXPERIMENT_PANE");
        INSTRUMENT_PREVIEW_PANE = consts.getString("INSTRUMENT_PREVIEW_PANE");

        // Assignment order differs from declaration order; it matters only for which fields are
        // left unset when a key is missing.
        INSTRUMENTS_LIST_MENU = consts.getString("INSTRUMENTS_LIST_MENU");
        INSTRUMENTS_LIST = consts.getString("INSTRUMENTS_LIST");
        INSTRUMENT_PARAMETERS_MENU = consts.getString("INSTRUMENT_PARAMETERS_MENU");
        INSTRUMENT_AREA_MENU = consts.getString("INSTRUMENT_AREA_MENU");
        INSTRUMENT_PARAMETERS = consts.getString("INSTRUMENT_PARAMETERS");
        INSTRUMENTS_CAPTION = consts.getString("INSTRUMENTS_CAPTION");
        CRYSTAL_TAB = consts.getString("CRYSTAL_TAB");
        RESET_VIEWS_MENU = consts.getString("RESET_VIEWS_MENU");

        SYNC_WITH_A2A3_MENU = consts.getString("SYNC_WITH_A2A3_MENU");
        SHOW_RESOLUTION_ELLIPSE_MENU = consts.getString("SHOW_RESOLUTION_ELLIPSE_MENU");
        LOG_SCALE_MENU = consts.getString("LOG_SCALE_MENU");
        SHOW_FULL_BEAM_MENU = consts.getString("SHOW_FULL_BEAM_MENU");
        CONNECT_TO_NOMAD_MENU = consts.getString("CONNECT_TO_NOMAD_MENU");
        INSTRUMENT_TAB = consts.getString("INSTRUMENT_TAB");
        EXPERIMENT_TAB = consts.getString("EXPERIMENT_TAB");
        RECIPROCAL_TAB = consts.getString("RECIPROCAL_TAB");

        // Each key is a literal typed separately from its field name, so renaming a field does not
        // rename its key; both must change together.
        SAMPLES_LIST_MENU = consts.getString("SAMPLES_LIST_MENU");
        SAMPLES_LIST = consts.getString("SAMPLES_LIST");
        SAMPLE_PARAMETERS = consts.getString("SAMPLE_PARAMETERS");
        SAMPLES_LIST_CAPTION = consts.getString("SAMPLES_LIST_CAPTION");

        SAMPLE_NAME = consts.getString("SAMPLE_NAME");
        SAMPLE_TYPE = consts.getString("SAMPLE_TYPE");
        SAMPLE_DESC = consts.getString("SAMPLE_DESC");
        HEXAGONAL = consts.getString("HEXAGONAL");
        CUBIC = consts.getString("CUBIC");
        ORTHORHOMBIC = consts.getString("ORTHORHOMBIC");
        MONOCLINIC = consts.getString("MONOCLINIC");
        TETRAGONAL = consts.getString("TETRAGONAL");
        TRICLINIC = consts.getString("TRICLINIC");

        RHOMBOHEDRAL = consts.getString("RHOMBOHEDRAL");
        LENGTH_CANNOT_BE_LESS_THAN_ZERO = consts.getString("LENGTH_CANNOT_BE_LESS_THAN_ZERO");
        RECIPROCAL = consts.getString("RECIPROCAL");
        REAL_SPACE = consts.getString("REAL_SPACE");
        RECIPROCAL_SPACE = consts.getString("RECIPROCAL_SPACE");
        NINETY = consts.getString("NINETY");

        SOURCE = consts.getString("SOURCE");
        MONOCHROMATOR = consts.getString("MONOCHROMATOR");
        SAMPLE = consts.getString("SAMPLE");
        ANALYSER = consts.getString("ANALYSER");
        // getString also searches parent bundles, so a key missing from a language file is taken
        // from the base bundle rather than failing.
        A1 = consts.getString("A1");
        A2 = consts.getString("A2");
        A3 = consts.getString("A3");
        A4 = consts.getString("A4");

        A5 = consts.getString("A5");
        A6 = consts.getString("A6");
        // The menu keys are read just like the others: a bundle lacking any of them makes init
        // throw here, before the file menu entries below are set.
        FILE_MENU = consts.getString("FILE_MENU");
        EDIT_MENU = consts.getString("EDIT_MENU");
        SETTINGS_MENU = consts.getString("SETTINGS_MENU");
        HELP_MENU = consts.getString("HELP_MENU");
        OPTIONS_MENU = consts.getString("OPTIONS_MENU");
        VIEWS_MENU = consts.getString("VIEWS_MENU");
        SHOW_ENERGY_MENU = consts.getString("SHOW_ENERGY_MENU");
        HIDE_ENERGY_MENU = consts.getString("HIDE_ENERGY_MENU");
        SHOW_INSPECTOR_MENU = consts.getString("SHOW_INSPECTOR_MENU");
        HIDE_INSPECTOR_MENU = consts.getString("HIDE_INSPECTOR_MENU");
        INSPECTOR_VIEW_TITLE = consts.getString("INSPECTOR_VIEW_TITLE");

        RESET = consts.getString("RESET");
        OPEN = consts.getString("OPEN");
        SAVE = consts.getString("SAVE");
        SAVEAS = consts.getString("SAVEAS");
        IMPORT_DATA = consts.getString("IMPORT_DATA");
        PRINT = consts.getString("PRINT");
        QUIT = consts.getString("QUIT");
        CRYSTAL = consts.getString("CRYSTAL");
        PREFERENCES = consts.getString("PREFERENCES");

        // XMLFILE is read before VTASFILE and ILLDATAFILE, the reverse of their declaration order;
        // as above, this only decides which fields are still unset after a failure.
        UNTITLED_FILE = consts.getString("UNTITLED_FILE");
        XMLFILE = consts.getString("XMLFILE");
        VTASFILE = consts.getString("VTASFILE");
        ILLDATAFILE = consts.getString("ILLDATAFILE");
        PRINTED_TITLE = consts.getString("PRINTED_TITLE");

        ANGLES = consts.getString("ANGLES");
        EXPERIMENT = consts.getString("EXPERIMENT");
        MATRICE_RES_Q = consts.getString("MATRICE_RES_Q");
        MATRICE_RES_ABC = consts.getString("MATRICE_RES_ABC");
        KF_LEN = consts.getString("KF_LEN");
        KI_LEN = consts.getString("KI_LEN");
        DELTA_E = consts.getString("DELTA_E");
        // IN8, IN20, IN14 and IN1 are bundle entries like any label, so their displayed text can
        // differ by locale.
        IN8 = consts.getString("IN8");
        IN20 = consts.getString("IN20");
        IN14 = consts.getString("IN14");
        IN1 = consts.getString("IN1");

        // SCATTERING_SENSE and the S and DEF_ pairs are looked up one by one; a missing DEF_ key
        // stops init even though its partner was found.
        SCATTERING_SENSE = consts.getString("SCATTERING_SENSE");
        SM = consts.getString("SM");
        DEF_SM = consts.getString("DEF_SM");
        SS = consts.getString("SS");
        DEF_SS = consts.getString("DEF_SS");
        SA = consts.getString("SA");
        DEF_SA = consts.getString("DEF_SA");
        HELP_CONTENTS = consts.getString("HELP_CONTENTS");

        ONETWENTY = consts.getString("ONETWENTY");
        SIXTY = consts.getString("SIXTY");
        DM = consts.getString("DM");
        DA = consts.getString("DA");
        NEW = consts.getString("NEW");
        FREE_MOVE = consts.getString("FREE_MOVE");
        ROTATE_MOVE = consts.getString("ROTATE_MOVE");
        KI = consts.getString("KI");
        KF = consts.getString("KF");

        DETECTOR = consts.getString("DETECTOR");
        ROTATE_CRYSTAL = consts.getString("ROTATE_CRYSTAL");
        // The three error captions are loaded here too, so if init fails before this line they are
        // still null.
        INPUT_ERROR = consts.getString("INPUT_ERROR");
        PRINT_ERROR = consts.getString("PRINT_ERROR");
        INIT_ERROR = consts.getString("INIT_ERROR");
        Q_LEN = consts.getString("Q_LEN");
        CONFIRM = consts.getString("CONFIRM");
        OK = consts.getString("OK");
        SELECT = consts.getString("SELECT");

        CANCEL = consts.getString("CANCEL");
        DELETE = consts.getString("DELETE");
        LATTICE_SPACING = consts.getString("LATTICE_SPACING");
        // The walls and flat-cone labels come from the same single bundle; there is no separate
        // bundle per dialog.
        WALLS = consts.getString("WALLS");
        EDITWALLS = consts.getString("EDITWALLS");
        FLATCONE = consts.getString("FLATCONE");
        NB_CHANNELS = consts.getString("NB_CHANNELS");
        ANGLE_CHANNEL = consts.getString("ANGLE_CHANNEL");

        OUTSIDE_RADIUS = consts.getString("OUTSIDE_RADIUS");
        INSIDE_RADIUS = consts.getString("INSIDE_RADIUS");
        WAVE_NUMBER = consts.getString("WAVE_NUMBER");
        ACTIVE_CHANNEL = consts.getString("ACTIVE_CHANNEL");
        // The literals "X" and "Y" must match keys in the bundle exactly, including case, since
        // ResourceBundle keys are case-sensitive.
        X = consts.getString("X");
        Y = consts.getString("Y");
        INSTRUMENT_NAME = consts.getString("INSTRUMENT_NAME");
        INSTR_DESC = consts.getString("INSTR_DESC");
        INSTRUMENT_GEOMETRY = consts.getString("INSTRUMENT_GEOMETRY");

        // The instrument geometry labels and their tooltips further down are separate keys, so a
        // label and its tip can be translated independently.
        DMS = consts.getString("DMS");
        DSA = consts.getString("DSA");
        DAD = consts.getString("DAD");
        STR = consts.getString("STR");
        ATR = consts.getString("ATR");
        DTL = consts.getString("DTL");
        DTW = consts.getString("DTW");
        ANGLES_LIMITS_AND_DEFAULT = consts.getString("ANGLES_LIMITS_AND_DEFAULT");

        TO = consts.getString("TO");
        DEGREES = consts.getString("DEGREES");
        NEW_INSTRUMENT_NAME = consts.getString("NEW_INSTRUMENT_NAME");
        NEW_INSTRUMENT_NAME_ALREADY_EXISTS = consts.getString("NEW_INSTRUMENT_NAME_ALREADY_EXISTS");
        PAGESETUP = consts.getString("PAGESETUP");

        // Long keys such as ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE must appear with the same
        // spelling in the bundle; a typo on either side surfaces only as a
        // MissingResourceException at run time.
        ORIENTATION_PROBLEM_TITLE = consts.getString("ORIENTATION_PROBLEM_TITLE");
        ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE = consts.getString("ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE");
        Q_IS_NAN = consts.getString("Q_IS_NAN");
        Q_IS_ZERO = consts.getString("Q_IS_ZERO");
        Q_NOT_IN_PLANE = consts.getString("Q_NOT_IN_PLANE");

        // ERROR and the import error texts below are read from the bundle like every label here,
        // so they too stay null if init fails earlier.
        ERROR = consts.getString("ERROR");
        NOT_ILL_DATA = consts.getString("NOT_ILL_DATA");
        NOT_SUITABLE_DATA = consts.getString("NOT_SUITABLE_DATA");
        UNABLE_TO_READ_TAS_DATA = consts.getString("UNABLE_TO_READ_TAS_DATA");
        IMPS_COLLIMATOR = consts.getString("IMPS_COLLIMATOR");
        DISPLAY_IN_SEPARATE = consts.getString("DISPLAY_IN_SEPARATE");

        DISPLAY_EP_IN_SEPARATE = consts.getString("DISPLAY_EP_IN_SEPARATE");
        DISPLAY_IN_MAIN = consts.getString("DISPLAY_IN_MAIN");
        DISPLAY_EP_IN_MAIN = consts.getString("DISPLAY_EP_IN_MAIN");
        TAS_FILE_TITLE = consts.getString("TAS_FILE_TITLE");
        CLOSE_DATA_VIEWER = consts.getString("CLOSE_DATA_VIEWER");

        // Tooltip strings are loaded in the same pass as labels; nothing here distinguishes them
        // from other text.
        SAMPLES_ADD_TIP = consts.getString("SAMPLES_ADD_TIP");
        SAMPLES_REMOVE_TIP = consts.getString("SAMPLES_REMOVE_TIP");

        SAMPLES_EDIT_TIP = consts.getString("SAMPLES_EDIT_TIP");
        INSTRUMENTS_ADD_TIP = consts.getString("INSTRUMENTS_ADD_TIP");
        INSTRUMENTS_DUPLICATE_TIP = consts.getString("INSTRUMENTS_DUPLICATE_TIP");
        INSTRUMENTS_REMOVE_TIP = consts.getString("INSTRUMENTS_REMOVE_TIP");
        INSTRUMENTS_MOVEUP_TIP = consts.getString("INSTRUMENTS_MOVEUP_TIP");
        INSTRUMENTS_MOVEDOWN_TIP = consts.getString("INSTRUMENTS_MOVEDOWN_TIP");

        INSTRUMENTS_EDIT_TIP = consts.getString("INSTRUMENTS_EDIT_TIP");
        RLU_BUTTON_TIP = consts.getString("RLU_BUTTON_TIP");
        SHOW_TAU_LITTLEQ_TIP = consts.getString("SHOW_TAU_LITTLEQ_TIP");
        IP_SAMPLE_TABLE_TIP = consts.getString("IP_SAMPLE_TABLE_TIP");
        // IP_SAMPLE_TABLE_TIP and IP_SAMPLE_TIP are distinct keys despite the similar names.
        IP_SAMPLE_TIP = consts.getString("IP_SAMPLE_TIP");

        IP_ANALYSER_TIP = consts.getString("IP_ANALYSER_TIP");
        IP_FC_ANALYSER_TIP = consts.getString("IP_FC_ANALYSER_TIP");
        IP_DETECTOR_TIP = consts.getString("IP_DETECTOR_TIP");
        IP_IMPS_ASSEMBLY_TIP = consts.getString("IP_IMPS_ASSEMBLY_TIP");
        IP_IMPS_BLADE_TIP = consts.getString("IP_IMPS_BLADE_TIP");
        IP_IMPS_DETECTOR_RAIL_TIP = consts.getString("IP_IMPS_DETECTOR_RAIL_TIP");

        // The UFO tooltip keys are read in sequence; one missing key stops the rest of init,
        // including the tips after it.
        IP_UFO_TOWER_CORNER_TIP = consts.getString("IP_UFO_TOWER_CORNER_TIP");
        IP_UFO_RAILS_CORNER_TIP = consts.getString("IP_UFO_RAILS_CORNER_TIP");
        IP_UFO_BLADE_END_TIP = consts.getString("IP_UFO_BLADE_END_TIP");
        IP_UFO_BLADE_CENTER_TIP = consts.getString("IP_UFO_BLADE_CENTER_TIP");
        IP_UFO_SLIT_TIP = consts.getString("IP_UFO_SLIT_TIP");
        IP_UFO_FOCAL_TIP = consts.getString("IP_UFO_FOCAL_TIP");

        IP_UFO_SLIT_APERTURE = consts.getString("IP_UFO_SLIT_APERTURE");
        UFO_EXPORT_XBU_TIP = consts.getString("UFO_EXPORT_XBU_TIP");
        EXPORT_XBU = consts.getString("EXPORT_XBU");
        // DMS_TIP through DTW_TIP pair with the DMS to DTW labels loaded earlier, but each pair is
        // two independent lookups.
        DMS_TIP = consts.getString("DMS_TIP");
        DSA_TIP = consts.getString("DSA_TIP");
        DAD_TIP = consts.getString("DAD_TIP");

        STR_TIP = consts.getString("STR_TIP");
        ATR_TIP = consts.getString("ATR_TIP");
        DTL_TIP = consts.getString("DTL_TIP");
        DTW_TIP = consts.getString("DTW_TIP");
        RP_P1_TIP = consts.getString("RP_P1_TIP");
        RP_P2_TIP = consts.getString("RP_P2_TIP");
        RP_UFO_P2_TIP = consts.getString("RP_UFO_P2_TIP");
        EP_MAIN_CHANNEL_TIP = consts.getString("EP_MAIN_CHANNEL_TIP");
        CLOSE_DATA_VIEWER_TIP = consts.getString("CLOSE_DATA_VIEWER_TIP");

        SLIDER_DATA_VIEWER_TIP = consts.getString("SLIDER_DATA_VIEWER_TIP");
        SLIDER_ENERGY_VIEWER_TIP = consts.getString("SLIDER_ENERGY_VIEWER_TIP");
        WALLS_ADD_POINT_TIP = consts.getString("WALLS_ADD_POINT_TIP");
        WALLS_REMOVE_POINT_TIP = consts.getString("WALLS_REMOVE_POINT_TIP");
        // CONNECT_TO and CONNECT are separate keys, so one can be present while the other is
        // missing.
        CONNECT_TO = consts.getString("CONNECT_TO");
        CONNECT = consts.getString("CONNECT");
        SG_AUTOSCALE = consts.getString("SG_AUTOSCALE");
        // Last assignment: a new localised field needs a matching line here and a key in at least
        // the base bundle, which parent lookup makes visible to every locale.
        SG_ORTHONORMAL_BASIS = consts.getString("SG_ORTHONORMAL_BASIS");

    }

}
