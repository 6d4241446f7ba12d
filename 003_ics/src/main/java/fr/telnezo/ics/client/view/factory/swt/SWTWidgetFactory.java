/*
 * Builds the client's SWT widgets, layouts, layout data and cursors, and styles each widget. Texts
 * pass through getText, which turns a message key into its message and keeps any other text as it
 * is. Colours come from SWTColorFactory, and fonts come from SWTFontFactory by style key and
 * height. Most label methods funnel into createStyledLabel, which also picks grid data from the
 * label's alignment bits. The layout helpers build on each other, each one zeroing more of the
 * margins and spacings. The package-level getDisplay gives the font and image factories a live
 * display to fall back on.
 */
package fr.telnezo.ics.client.view.factory.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Drawable;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.widget.swt.SWTNomadProgressBar;
import fr.telnezo.ics.util.ConfigManager;

/**
 * Builds the plain SWT widgets and layouts of the client with its colours and fonts. Texts given
 * to the labels, buttons and groups are message keys when the messages hold them, else plain texts.
 */
public class SWTWidgetFactory extends WidgetFactory {

    /**
     * Number of composites and groups built, for the configuration test.
     */
    public static int NB_COMPOSITES = 0;
    /**
     * Each createGroup call adds one, and each createComposite call adds one to NB_COMPOSITES;
     * nothing in this class resets either counter.
     */
    public static int NB_GROUPS = 0;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SWTWidgetFactory instance = null;

    /**
     * Pixel values used by getGridLayout; the other grid layout helpers start from these and set
     * some of them to zero.
     */
    private static final int MARGIN = 2;
    private static final int SPACING = 4;

    /**
     * Each cursor is fetched from the display on first use and then cached. System cursors belong
     * to the display, so this class never disposes them.
     */
    private Cursor arrowCursor;
    private Cursor handCursor;
    private Cursor crossCursor;
    private Cursor waitCursor;

    /**
     * Shows the hand cursor over the control it listens to.
     */
    private final MouseTrackListener mouseTracker = new MouseTrackAdapter() {
        // A single listener serves every control it is added to, so it acts on event.widget rather
        // than on a stored control.
        public void mouseEnter(MouseEvent event) {
            ((Control) event.widget).setCursor(getHandCursor());
        }

        // This sets the arrow cursor, not whatever cursor the control had before, so a control
        // with its own cursor shows the arrow after the first hover.
        public void mouseExit(MouseEvent event) {
            ((Control) event.widget).setCursor(getArrowCursor());
        }
    };

    /**
     * Private, so getInstance is the only way to build one.
     */
    private SWTWidgetFactory() {
    }

    /**
     * Lazy creation: the first caller creates the instance, and later calls return the same
     * object.
     */
    public static SWTWidgetFactory getInstance() {
        if (instance == null) {
            instance = new SWTWidgetFactory();
        }
        return instance;
    }

    /**
     * The message of the key, or the text itself.
     */
    private static String getText(String text) {
        // A null text becomes an empty string because SWT rejects null in setText on labels,
        // buttons and groups.
        if (text == null) {
            return "";
        }
        // A null answer means the messages have no entry for this key, so the text is shown as
        // given. For example, a text that is not a key comes back unchanged.
        String message = ConfigManager.getInstance().getStringOrNothingAtAll(text);
        return message == null ? text : message;
    }

    /**
     * Only CENTER and RIGHT are matched. LEFT and any other value fall through to SWT.LEFT.
     */
    private static int getSWTAlignment(int alignment) {
        if (alignment == WidgetDescriptor.CENTER) {
            return SWT.CENTER;
        } else if (alignment == WidgetDescriptor.RIGHT) {
            return SWT.RIGHT;
        }
        return SWT.LEFT;
    }

    /**
     * Sets the shared background and text colours. Callers such as createLink and
     * applyStyleToControl may then replace the foreground colour.
     */
    private static void applyColors(Control control) {
        control.setBackground(SWTColorFactory.getBackgroundColor());
        control.setForeground(SWTColorFactory.getTextForegroundColor());
    }

    /**
     * The given display while it is not disposed, else the display of this thread or the default
     * one. The colour, font and image factories keep theirs through it.
     */
    static Display getDisplay(Display display) {
        // The fallback is used when the display is null or disposed. Display.getCurrent is null
        // off the UI thread, and in that case Display.getDefault is used, which creates a display
        // if none exists. The font and image factories store the result back, so they recover
        // after their display is disposed.
        if (display == null || display.isDisposed()) {
            display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
        }
        return display;
    }

    // Composites

    public Composite createComposite(Composite parent, int style) {
        // Counted before construction. Only the background is set here; the layout and foreground
        // are left to the caller.
        NB_COMPOSITES++;
        Composite composite = new Composite(parent, style);
        composite.setBackground(SWTColorFactory.getBackgroundColor());
        return composite;
    }

    /**
     * When handCursor is true, the shared mouseTracker switches between the hand and arrow cursors
     * as the pointer enters and leaves the canvas.
     */
    public Canvas createCanvas(Composite parent, int style, boolean handCursor) {
        Canvas canvas = new Canvas(parent, style);
        canvas.setBackground(SWTColorFactory.getBackgroundColor());
        if (handCursor) {
            canvas.addMouseTrackListener(mouseTracker);
        }
        return canvas;
    }

    public ScrolledComposite createScrolledComposite(Composite parent, int style) {
        ScrolledComposite scrolledComposite = new ScrolledComposite(parent, style);
        scrolledComposite.setBackground(SWTColorFactory.getBackgroundColor());
        // With both expand flags on, the content is stretched to the viewport. The caller still
        // has to set the content and its minimum size before scroll bars will appear.
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);
        return scrolledComposite;
    }

    public Group createGroup(Composite parent, int style, String title) {
        // Defaults to a single column.
        return createGroup(parent, style, title, 1);
    }

    public Group createGroup(Composite parent, int style, String title, int numColumns) {
        // The title is resolved through getText. The group's inner layout has no margins and no
        // vertical spacing. Its own horizontally filling GridData only takes effect when the
        // parent uses a GridLayout.
        NB_GROUPS++;
        Group group = new Group(parent, style);
        group.setText(getText(title));
        group.setFont(SWTFontFactory.getStandardBoldFont());
        applyColors(group);
        group.setLayout(getInsideGridLayout(numColumns));
        group.setLayoutData(getHorizontalGridData());
        return group;
    }

    public Shell createShell(int style) {
        // Resolves a display afresh each time, taking the current thread's display or else the
        // default one.
        return createShell(getDisplay(null), style);
    }

    public Shell createShell(Display display, int style) {
        // Only the background is set; a shell has no font or layout of its own here.
        Shell shell = new Shell(display, style);
        shell.setBackground(SWTColorFactory.getBackgroundColor());
        return shell;
    }

    public Shell createShell(Shell parent, int style) {
        // Same styling as the display overload, but the shell is a child of the given shell.
        Shell shell = new Shell(parent, style);
        shell.setBackground(SWTColorFactory.getBackgroundColor());
        return shell;
    }

    // Labels

    public Label createLabel(Composite parent, String text) {
        // Uses the standard height and style key, and left alignment through the overload chain.
        return createLabel(parent, text, FontFactory.standardFontDataHeight, FontFactory.STANDARD_STYLE);
    }

    public Label createLabel(Composite parent, String text, int fontSize, String fontStyle) {
        return createLabel(parent, text, fontSize, fontStyle, WidgetDescriptor.LEFT);
    }

    public Label createLabel(Composite parent, String text, int fontSize, String fontStyle, int alignment) {
        // Wrapping label. The alignment bit is also what createStyledLabel uses to choose its grid
        // data.
        return createStyledLabel(parent, SWT.WRAP | getSWTAlignment(alignment), text, fontSize, fontStyle);
    }

    public Label createNoWrapLabel(Composite parent, String text, int fontSize, String fontStyle, int alignment) {
        // Same as createLabel but without SWT.WRAP, so the text stays on one line.
        return createStyledLabel(parent, getSWTAlignment(alignment), text, fontSize, fontStyle);
    }

    public Label createRightLabel(Composite parent, String text) {
        return createRightLabel(parent, text, FontFactory.standardFontDataHeight, FontFactory.STANDARD_STYLE);
    }

    public Label createRightLabel(Composite parent, String text, int fontSize, String fontStyle) {
        // SWT.RIGHT makes createStyledLabel use the right-label grid data when the parent layout
        // allows it.
        return createStyledLabel(parent, SWT.RIGHT, text, fontSize, fontStyle);
    }

    public Label createCenterLabel(Composite parent, String text, int fontSize, String fontStyle) {
        // SWT.CENTER makes createStyledLabel use the centred grid data when the parent layout
        // allows it.
        return createStyledLabel(parent, SWT.CENTER, text, fontSize, fontStyle);
    }

    public Label createCenteredLabel(Composite parent, String text, int fontSize, String fontStyle) {
        // Sets the centred grid data again, this time whatever the parent's layout is.
        // createStyledLabel skips that step when the parent has a non-grid layout.
        Label label = createCenterLabel(parent, text, fontSize, fontStyle);
        label.setLayoutData(getCenterGridData());
        return label;
    }

    public Label createVerticalLabel(Composite parent, String text, int fontSize, String fontStyle) {
        // Neither the RIGHT nor the CENTER bit is set, so createStyledLabel gives this label the
        // plain label grid data.
        return createStyledLabel(parent, SWT.VERTICAL | SWT.WRAP, text, fontSize, fontStyle);
    }

    public Label createBorderedLabel(Composite parent, String text) {
        // Bordered label with standard font and style; it gets the plain label grid data.
        return createStyledLabel(parent, SWT.BORDER, text, FontFactory.standardFontDataHeight, FontFactory.STANDARD_STYLE);
    }

    public Label createMenuItemLabel(Composite parent, String text) {
        return createMenuItemLabel(parent, text, FontFactory.standardFontDataHeight, FontFactory.STANDARD_STYLE);
    }

    /**
     * A label used as a menu entry: hand cursor over it.
     */
    public Label createMenuItemLabel(Composite parent, String text, int fontSize, String fontStyle) {
        // SWT.NONE first gives the plain label grid data, which is then replaced by horizontally
        // filling data so the whole row width reacts to the cursor.
        Label label = createStyledLabel(parent, SWT.NONE, text, fontSize, fontStyle);
        label.addMouseTrackListener(mouseTracker);
        label.setLayoutData(getHorizontalGridData());
        return label;
    }

    private Label createStyledLabel(Composite parent, int style, String text, int fontSize, String fontStyle) {
        // Common path for every label method except separators. The text is resolved, colours are
        // applied, then the font and style colour, then the layout data.
        Label label = new Label(parent, style);
        label.setText(getText(text));
        applyColors(label);
        // Runs after applyColors so that the style's foreground colour replaces the plain text
        // colour.
        applyStyleToControl(label, fontSize, fontStyle);
        // GridData is set only when the parent has no layout yet or has a GridLayout. A parent
        // whose layout is set to something else keeps this label free of layout data.
        if (parent.getLayout() == null || parent.getLayout() instanceof GridLayout) {
            GridData gridData = getLabelGridData();
            // RIGHT is tested before CENTER. For example, SWT.WRAP | SWT.LEFT or SWT.BORDER keeps
            // getLabelGridData, while SWT.RIGHT gets getRightLabelGridData.
            if ((style & SWT.RIGHT) != 0) {
                gridData = getRightLabelGridData();
            } else if ((style & SWT.CENTER) != 0) {
                gridData = getCenterGridData();
            }
            label.setLayoutData(gridData);
        }
        return label;
    }

    /**
     * Sets the font of the style key and size to the label; the warning and alarm styles also
     * colour it.
     */
    public void applyStyleToControl(Label label, int fontSize, String fontStyle) {
        // The font comes from SWTFontFactory.getFont by style key. A key that method does not
        // match, such as ALARM_STYLE, falls to its standard font, which is bold only in command
        // header mode. FIXED_AXIS_STYLE gives italic.
        label.setFont(SWTFontFactory.getInstance().getFont(fontStyle, fontSize));
        // Worked case: FIXED_AXIS_STYLE at height 9 gives an italic font at height 9 in medium
        // gray.
        if (FontFactory.ALARM_STYLE.equals(fontStyle)) {
            label.setForeground(SWTColorFactory.getCommandLineErrorColor());
        } else if (FontFactory.WARNING_STYLE.equals(fontStyle)) {
            label.setForeground(SWTColorFactory.getCommandLineWarningColor());
        } else if (FontFactory.FIXED_AXIS_STYLE.equals(fontStyle) || FontFactory.LOCKED_STYLE.equals(fontStyle)) {
            label.setForeground(SWTColorFactory.getMediumGrayColor());
        } else {
            // Every other style resets the foreground to the text colour. So calling this again
            // with the standard style removes an earlier alarm or warning colour.
            label.setForeground(SWTColorFactory.getTextForegroundColor());
        }
    }

    public void addToolTipToLabel(Label label, String toolTip) {
        // Unlike label texts, the tooltip is used as given and is not looked up as a message key.
        label.setToolTipText(toolTip);
    }

    public Link createLink(Composite parent, int style) {
        Link link = new Link(parent, style);
        // applyColors sets the shared colours first; the link colour then replaces the foreground.
        applyColors(link);
        link.setForeground(SWTColorFactory.getLinkForegroundColor());
        link.setFont(SWTFontFactory.getStandardFont());
        return link;
    }

    public void setLinkText(Link link, String text) {
        // The whole text becomes a single anchor. The text is not passed through getText.
        link.setText("<a>" + text + "</a>");
    }

    // Text and choice controls

    public Text createText(Composite parent, int style) {
        // Only the font is set, so the colours stay at the platform's defaults.
        Text text = new Text(parent, style);
        text.setFont(SWTFontFactory.getStandardFont());
        return text;
    }

    /**
     * A one-line bordered text of at most maxLength characters; numbers are right aligned.
     */
    public Text createText(Composite parent, String value, int maxLength, boolean isNumeric) {
        // For example, isNumeric true gives SWT.BORDER | SWT.SINGLE | SWT.RIGHT.
        return createText(parent, value, maxLength, SWT.BORDER | SWT.SINGLE | (isNumeric ? SWT.RIGHT : SWT.LEFT));
    }

    public Text createText(Composite parent, String value, int maxLength, int style) {
        Text text = createText(parent, style);
        // A maxLength of zero or below leaves SWT's default text limit in place.
        if (maxLength > 0) {
            text.setTextLimit(maxLength);
        }
        // A null value becomes empty because Text.setText rejects null. The limit is set first, so
        // the initial value is cut to maxLength.
        text.setText(value == null ? "" : value);
        return text;
    }

    public StyledText createStyledText(Composite parent, int style, String fontStyle) {
        StyledText styledText = new StyledText(parent, style);
        // The font uses the given style key but always the standard height.
        styledText.setFont(SWTFontFactory.getInstance().getFont(fontStyle, FontFactory.standardFontDataHeight));
        return styledText;
    }

    public Combo createCombo(Composite parent) {
        return createCombo(parent, FontFactory.standardFontDataHeight, FontFactory.STANDARD_STYLE);
    }

    public Combo createCombo(Composite parent, int fontSize, String fontStyle) {
        // READ_ONLY lets the user pick only from the items; 20 entries show before the list
        // scrolls.
        Combo combo = new Combo(parent, SWT.READ_ONLY);
        combo.setFont(SWTFontFactory.getInstance().getFont(fontStyle, fontSize));
        combo.setVisibleItemCount(20);
        return combo;
    }

    public Combo createReadWriteCombo(Composite parent) {
        // DROP_DOWN without READ_ONLY lets the user type a value. It uses the standard font
        // whatever the style.
        Combo combo = new Combo(parent, SWT.DROP_DOWN);
        combo.setFont(SWTFontFactory.getStandardFont());
        combo.setVisibleItemCount(20);
        return combo;
    }

    public List createList(Composite parent, int style) {
        // Only the font is set; the colours stay at the platform's defaults.
        List list = new List(parent, style);
        list.setFont(SWTFontFactory.getStandardFont());
        return list;
    }

    // Buttons

    private Button createButton(Composite parent, int style, String text) {
        // All button kinds except arrow buttons come through here. The text is resolved as a
        // message key when one exists.
        Button button = new Button(parent, style);
        button.setText(getText(text));
        button.setFont(SWTFontFactory.getStandardFont());
        // a check or radio keeps the theme's colours: a background set on it hides its tick
        if ((style & (SWT.CHECK | SWT.RADIO)) == 0) {
            button.setBackground(SWTColorFactory.getBackgroundColor());
        }
        return button;
    }

    public Button createPushButton(Composite parent, String text) {
        // Plain push button; it gets the shared background because it is not a check or radio.
        return createButton(parent, SWT.PUSH, text);
    }

    public Button createRadioButton(Composite parent, String text) {
        return createButton(parent, SWT.RADIO, text);
    }

    /**
     * Toggle button; it keeps its pressed state and gets the shared background.
     */
    public Button createToggleButton(Composite parent, String text) {
        return createButton(parent, SWT.TOGGLE, text);
    }

    public Button createCheck(Composite parent, String text) {
        return createButton(parent, SWT.CHECK, text);
    }

    /**
     * A check with the prefix of the descriptor, in its font.
     */
    public Button createCheck(Composite parent, WidgetDescriptor widgetDescriptor) {
        // createButton sets the standard font first, then the descriptor's style key and size
        // replace it. The prefix goes through getText, so it may be a message key.
        Button check = createButton(parent, SWT.CHECK, widgetDescriptor.getPrefix());
        check.setFont(SWTFontFactory.getInstance().getFont(widgetDescriptor.getFontStyle(), widgetDescriptor.getFontSize()));
        return check;
    }

    public Button createArrowButton(Composite parent, String text, int direction) {
        // direction is ORed into the style, so it should be an SWT direction bit. The text becomes
        // only the tooltip, and a null text leaves no tooltip.
        Button button = new Button(parent, SWT.ARROW | direction);
        if (text != null) {
            button.setToolTipText(getText(text));
        }
        return button;
    }

    // Trees, tables, menus, dialogs

    public Tree createTree(Composite parent, int style) {
        // The background is set, but the foreground stays at the platform's default.
        Tree tree = new Tree(parent, style);
        tree.setFont(SWTFontFactory.getStandardFont());
        tree.setBackground(SWTColorFactory.getBackgroundColor());
        return tree;
    }

    public TreeItem createTreeItem(Tree parent, int style) {
        // Items get no font or colour of their own. Those with an index are inserted at that
        // position, and SWT rejects an index out of range.
        return new TreeItem(parent, style);
    }

    public TreeItem createTreeItem(Tree parent, int style, int index) {
        return new TreeItem(parent, style, index);
    }

    public TreeItem createTreeItem(TreeItem parent, int style) {
        return new TreeItem(parent, style);
    }

    public TreeItem createTreeItem(TreeItem parent, int style, int index) {
        return new TreeItem(parent, style, index);
    }

    public Table createTable(Composite parent, int style) {
        // Only the font is set; columns and items are added through the methods below.
        Table table = new Table(parent, style);
        table.setFont(SWTFontFactory.getStandardFont());
        return table;
    }

    public TableColumn createTableColumn(Table table, int style) {
        // Plain column; the caller sets its text and width.
        return new TableColumn(table, style);
    }

    public TableItem createTableItem(Table table, int style) {
        // Plain item; the caller fills its cells.
        return new TableItem(table, style);
    }

    public Menu createMenu(Shell shell, int style) {
        // Plain menu of the shell; no styling.
        return new Menu(shell, style);
    }

    public MenuItem createMenuItem(Menu menu, int style) {
        return new MenuItem(menu, style);
    }

    public ProgressBar createProgressBar(Composite parent, int style) {
        // Native progress bar without client styling, unlike createNomadProgressBar.
        return new ProgressBar(parent, style);
    }

    /**
     * The horizontal bar of a progress property, sized and aligned by its descriptor.
     */
    public SWTNomadProgressBar createNomadProgressBar(Composite parent, WidgetDescriptor widgetDescriptor) {
        // The descriptor supplies the horizontal alignment and the alert and progression flags;
        // the background follows the shared colour.
        SWTNomadProgressBar progressBar = new SWTNomadProgressBar(parent, 0, 0, 1, widgetDescriptor.getHorizontalAlignment());
        progressBar.setBackgroundColor(SWTColorFactory.getBackgroundColor());
        progressBar.setManageAlert(widgetDescriptor.manageAlert());
        progressBar.setDisplayProgression(widgetDescriptor.displayProgression());
        return progressBar;
    }

    public FileDialog createFileDialog(Shell shell, int style) {
        return new FileDialog(shell, style);
    }

    public ColorDialog createColorDialog(Shell shell) {
        return new ColorDialog(shell);
    }

    public GC createGC(Drawable drawable) {
        // The caller owns the GC and must dispose it; getSizedGridData shows the pattern.
        return new GC(drawable);
    }

    /**
     * A one-pixel-high line across numColumns columns.
     */
    public void getHorizontalSeparator(Composite parent, int numColumns) {
        // The separator is not returned. It spans numColumns through its grid data, which takes
        // effect only when the parent uses a GridLayout.
        Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
        GridData gridData = getHorizontalGridData();
        gridData.horizontalSpan = numColumns;
        separator.setLayoutData(gridData);
    }

    // Layouts

    public GridLayout getGridLayout() {
        // One column with the standard margins and spacing.
        return getGridLayout(1);
    }

    public GridLayout getGridLayout(int numColumns) {
        // The columns may differ in width. MARGIN and SPACING give 2-pixel margins and 4-pixel
        // gaps.
        GridLayout gridLayout = new GridLayout(numColumns, false);
        gridLayout.marginWidth = MARGIN;
        gridLayout.marginHeight = MARGIN;
        gridLayout.horizontalSpacing = SPACING;
        gridLayout.verticalSpacing = SPACING;
        return gridLayout;
    }

    public GridLayout getNoMarginsGridLayout(int numColumns) {
        // Keeps the 4-pixel spacing but drops the margins.
        GridLayout gridLayout = getGridLayout(numColumns);
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        return gridLayout;
    }

    public GridLayout getInsideGridLayout(int numColumns) {
        // For example, getInsideGridLayout(2) gives two columns, no margins, 4 pixels between
        // columns and none between rows.
        GridLayout gridLayout = getNoMarginsGridLayout(numColumns);
        gridLayout.verticalSpacing = 0;
        return gridLayout;
    }

    public GridLayout getInsideGridLayoutWithVerticalSpacing(int numColumns) {
        // Same as getNoMarginsGridLayout: no margins, but 4 pixels between both rows and columns.
        return getNoMarginsGridLayout(numColumns);
    }

    public GridLayout getMasterGridLayout() {
        return getMasterGridLayout(1);
    }

    public GridLayout getMasterGridLayout(int numColumns) {
        // Removes the last spacing as well. For example, getMasterGridLayout(3) has every margin
        // and spacing at 0.
        GridLayout gridLayout = getInsideGridLayout(numColumns);
        gridLayout.horizontalSpacing = 0;
        return gridLayout;
    }

    public RowLayout getRowLayout(int type, boolean wrap) {
        // type is the RowLayout direction, such as SWT.HORIZONTAL. The four outer margins are
        // zeroed, but the gap between items keeps RowLayout's own default.
        RowLayout rowLayout = new RowLayout(type);
        rowLayout.wrap = wrap;
        rowLayout.marginLeft = 0;
        rowLayout.marginRight = 0;
        rowLayout.marginTop = 0;
        rowLayout.marginBottom = 0;
        return rowLayout;
    }

    public StackLayout getStackLayout() {
        // Only the top control is shown. The caller sets topControl and calls layout on the
        // composite to switch.
        return new StackLayout();
    }

    // Layout data

    /**
     * Fills both ways and grabs the extra space.
     */
    public GridData getGridData() {
        return new GridData(SWT.FILL, SWT.FILL, true, true);
    }

    public GridData getGridData(int horizontalSpan) {
        // Fills and grabs both ways, across horizontalSpan columns.
        GridData gridData = getGridData();
        gridData.horizontalSpan = horizontalSpan;
        return gridData;
    }

    public GridData getHorizontalGridData() {
        // Fills and grabs the width only, and is centred vertically.
        return new GridData(SWT.FILL, SWT.CENTER, true, false);
    }

    public GridData getVerticalGridData() {
        // Fills and grabs the height only, and is centred horizontally.
        return new GridData(SWT.CENTER, SWT.FILL, false, true);
    }

    public GridData getNoGrabGridData() {
        // Fills its cell but takes none of the extra space.
        return new GridData(SWT.FILL, SWT.FILL, false, false);
    }

    public GridData getLabelGridData() {
        // Starts at the left edge and takes no extra width.
        return new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
    }

    public GridData getLeftLabelGridData() {
        // Like getLabelGridData, but grabs extra width while staying left aligned.
        return new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
    }

    public GridData getRightLabelGridData() {
        // Grabs extra width and pushes the label to the right edge.
        return new GridData(SWT.END, SWT.CENTER, true, false);
    }

    public GridData getCenterGridData() {
        // Grabs extra width and keeps the label centred in it.
        return new GridData(SWT.CENTER, SWT.CENTER, true, false);
    }

    public GridData getButtonGridData() {
        // Keeps the button at its natural size at the right edge of its cell.
        return new GridData(SWT.END, SWT.CENTER, false, false);
    }

    public GridData getDefaultPWidgetCompositeGridData() {
        // Fills the width of its cell without grabbing extra space.
        return new GridData(SWT.FILL, SWT.CENTER, false, false);
    }

    public GridData getSizedGridData(int width, int height) {
        // Fixed size hints on top of fill-without-grab data.
        GridData gridData = getNoGrabGridData();
        gridData.widthHint = width;
        gridData.heightHint = height;
        return gridData;
    }

    /**
     * Wide enough for nbCharacters characters of the control's font.
     */
    public GridData getSizedGridData(Control control, int nbCharacters, boolean grab) {
        GC gc = new GC(control);
        // The average character width is rounded up. For example, 6.4 becomes 7.
        int charWidth = (int) Math.ceil(gc.getFontMetrics().getAverageCharacterWidth());
        // The GC is disposed as soon as the metric is read; SWT does not free it on its own.
        gc.dispose();
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, grab, false);
        // At least one character is counted. For example, 10 characters at width 7 give 70 plus
        // the scaled value of 8 as padding.
        gridData.widthHint = charWidth * Math.max(nbCharacters, 1) + Magnifier.getScaledValue(8);
        return gridData;
    }

    /**
     * As wide as the text in the control's font.
     */
    public GridData getExactlySizedGridData(Control control, String text) {
        GC gc = new GC(control);
        // A null text is measured as an empty string. Only the width is used; the height is left
        // to the layout.
        Point extent = gc.textExtent(text == null ? "" : text);
        gc.dispose();
        GridData gridData = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
        gridData.widthHint = extent.x;
        return gridData;
    }

    public GridData getImageGridData(int width, int height, boolean scaled) {
        GridData gridData = new GridData(SWT.CENTER, SWT.CENTER, false, false);
        // With scaled true, both hints go through Magnifier.getScaledValue; otherwise the pixels
        // are used as given.
        gridData.widthHint = scaled ? Magnifier.getScaledValue(width) : width;
        gridData.heightHint = scaled ? Magnifier.getScaledValue(height) : height;
        return gridData;
    }

    public GridData getHorizontallyAlignedGridData(GridData gridData, int alignment) {
        // Changes and returns the same GridData. LEFT and any value not matched give SWT.LEFT.
        gridData.horizontalAlignment = getSWTAlignment(alignment);
        return gridData;
    }

    public void setControlSpanAndAlignment(GridData gridData, Control control, int span, int alignment) {
        // A span below 1 is raised to 1. LEFT keeps the data's existing alignment, for example
        // FILL from getNoGrabGridData, while CENTER or RIGHT replaces it.
        gridData.horizontalSpan = Math.max(span, 1);
        if (alignment != WidgetDescriptor.LEFT) {
            gridData.horizontalAlignment = getSWTAlignment(alignment);
        }
        control.setLayoutData(gridData);
    }

    public void setControlSpanAndAlignment(Control control, int span, int alignment) {
        // The control's own GridData is changed in place. Layout data of any other kind, or none,
        // is replaced by new no-grab data.
        Object layoutData = control.getLayoutData();
        GridData gridData = layoutData instanceof GridData ? (GridData) layoutData : getNoGrabGridData();
        setControlSpanAndAlignment(gridData, control, span, alignment);
    }

    // Cursors

    public MouseTrackListener getMouseTracker() {
        // The same listener the label and canvas methods use, so adding it elsewhere gives the
        // same hand and arrow switching.
        return mouseTracker;
    }

    public Cursor getArrowCursor() {
        // The first call resolves the display through getDisplay(null); later calls return the
        // cached cursor.
        if (arrowCursor == null) {
            arrowCursor = getDisplay(null).getSystemCursor(SWT.CURSOR_ARROW);
        }
        return arrowCursor;
    }

    public Cursor getHandCursor() {
        if (handCursor == null) {
            // Cached after the first call. mouseTracker fetches this cursor on mouse enter.
            handCursor = getDisplay(null).getSystemCursor(SWT.CURSOR_HAND);
        }
        return handCursor;
    }

    public Cursor getCrossCursor() {
        if (crossCursor == null) {
            // Cached after the first call, like the other cursors.
            crossCursor = getDisplay(null).getSystemCursor(SWT.CURSOR_CROSS);
        }
        return crossCursor;
    }

    public Cursor getWaitCursor() {
        if (waitCursor == null) {
            // Cached after the first call; it is never disposed because the display owns it.
            waitCursor = getDisplay(null).getSystemCursor(SWT.CURSOR_WAIT);
        }
        return waitCursor;
    }
}
