/*
 * Wraps an SWT Composite, either a group or a plain composite, so the view can arrange it through
 * the PContainer interface. Most operations edit either the composite's own GridLayout (columns,
 * margins, spacing, table grid) or the GridData that places it inside its parent (alignment, span,
 * horizontal grab). They do nothing when the layout or layout data is of another kind. Changes to
 * GridData appear only after the parent is laid out again, which alignContainer does when
 * MainWindowPeer.refresh() allows it and layout() does on request.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.PContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

/**
 * PContainer concrete implementation in SWT
 *
 */
public class SWTPContainer implements PContainer {

    /*
     * Can be either a Group or a Composite
     */
    private Composite composite;

    /*
     * To avoid Freezing when refresh is too long
     */
    private double lastLayoutOfSpy;

    /*
     * For table (always a single column)
     */
    private boolean isFixedColumns = false;

    private static double delay = 1000;

    /*
     * For grabbing excess horizontal space
     */
    private boolean grabExcessHorizontalSpace = false;

    /**
     * The composite is held as given; every method works on it directly, so it must stay
     * undisposed until dispose() is called.
     */
    public SWTPContainer(Composite newWidgetContainer) {
        composite = newWidgetContainer;
        lastLayoutOfSpy = 0;
    }

    public Composite getComposite() {
        return composite;
    }

    /**
     * Only a GridLayout is changed; a row layout or any other layout keeps its own arrangement and
     * the column count is ignored.
     */
    @Override
    public void setNumberOfColumns(int nbWidgets) {
        // Modify the number of columns of the shell layout
        if (getComposite().getLayout() instanceof GridLayout) {
            GridLayout gridLayout = (GridLayout) getComposite().getLayout();
            if (gridLayout == null) {
                gridLayout = SWTWidgetFactory.getInstance().getInsideGridLayout(1);
                getComposite().setLayout(gridLayout);
            }
            // Assigning numColumns does not relayout by itself; widgets move on the next layout of
            // this composite or its parent.
            gridLayout.numColumns = nbWidgets;
        }
    }

    /**
     * Align the group Composite
     */
    @Override
    public void alignContainer(String alignement) {
        // The alignment lives in the GridData this composite holds inside its parent, so nothing
        // happens, not even the relayout, when the parent uses another layout.
        Object o = composite.getLayoutData();
        if (o instanceof GridData) {
            GridData gridData = (GridData) o;

            if (gridData != null) {
                // The names read vertical_horizontal, plus three fill variants, and are compared
                // case-sensitively. Any other string leaves the GridData unchanged. Grab flags are
                // only ever set to true here, so a later call keeps the grabs of an earlier one.
                // For example, "fill" followed by "top_left" keeps both grabs while aligning to
                // the beginning.
                if (alignement.equals("top_left")) {
                    gridData.verticalAlignment = GridData.BEGINNING;
                    gridData.horizontalAlignment = GridData.BEGINNING;
                } else if (alignement.equals("top_center")) {
                    gridData.verticalAlignment = GridData.BEGINNING;
                    gridData.horizontalAlignment = GridData.CENTER;
                    gridData.grabExcessHorizontalSpace = true;
                } else if (alignement.equals("top_right")) {
                    gridData.verticalAlignment = GridData.BEGINNING;
                    gridData.horizontalAlignment = GridData.END;
                    gridData.grabExcessHorizontalSpace = true;
                } else if (alignement.equals("center_left")) {
                    gridData.verticalAlignment = GridData.CENTER;
                    gridData.horizontalAlignment = GridData.BEGINNING;
                    gridData.grabExcessVerticalSpace = true;
                } else if (alignement.equals("center_center")) {
                    gridData.verticalAlignment = GridData.CENTER;
                    gridData.horizontalAlignment = GridData.CENTER;
                    gridData.grabExcessHorizontalSpace = true;
                    gridData.grabExcessVerticalSpace = true;
                } else if (alignement.equals("center_right")) {
                    gridData.verticalAlignment = GridData.CENTER;
                    gridData.horizontalAlignment = GridData.END;
                    gridData.grabExcessVerticalSpace = true;
                    gridData.grabExcessHorizontalSpace = true;
                } else if (alignement.equals("bottom_left")) {
                    gridData.verticalAlignment = GridData.END;
                    gridData.horizontalAlignment = GridData.BEGINNING;
                    gridData.grabExcessVerticalSpace = true;
                } else if (alignement.equals("bottom_center")) {
                    gridData.verticalAlignment = GridData.END;
                    gridData.horizontalAlignment = GridData.CENTER;
                    gridData.grabExcessHorizontalSpace = true;
                    gridData.grabExcessVerticalSpace = true;

                } else if (alignement.equals("bottom_right")) {
                    gridData.verticalAlignment = GridData.END;
                    gridData.horizontalAlignment = GridData.END;
                    gridData.grabExcessVerticalSpace = true;
                    gridData.grabExcessHorizontalSpace = true;
                } else if (alignement.equals("fill")) {
                    gridData.verticalAlignment = GridData.FILL;
                    gridData.horizontalAlignment = GridData.FILL;
                    gridData.grabExcessHorizontalSpace = true;
                    gridData.grabExcessVerticalSpace = true;
                } else if (alignement.equals("fill_horizontal")) {
                    // fill_horizontal leaves the vertical alignment and vertical grab as they
                    // were; fill_vertical does the same for the horizontal ones.
                    gridData.horizontalAlignment = GridData.FILL;
                    gridData.grabExcessHorizontalSpace = true;
                } else if (alignement.equals("fill_vertical")) {
                    gridData.verticalAlignment = GridData.FILL;
                    gridData.grabExcessVerticalSpace = true;
                }
            }
            // Sometimes, the rest of the form should be refreshed
            if (MainWindowPeer.refresh()) {
                // To tell the parent that there is a layout
                composite.getParent().layout(true, true);
            }
        }
    }

    /*
     * Set margins for this composite on its parent The parent has to have a
     * Layout !
     */
    @Override
    public void setMargins(List<Integer> marginsList) {
        // NOT EXTERNAL MARGINS !!!!!!!
        GridLayout gridLayout = (GridLayout) getComposite().getLayout();

        // The composite's layout is expected to be a GridLayout or none. With none, a one-column
        // inner grid is created so the margins have somewhere to go.
        if (gridLayout == null) {
            gridLayout = SWTWidgetFactory.getInstance().getInsideGridLayout(1);
            getComposite().setLayout(gridLayout);
        }

        // Set margins on this composite
        if (marginsList.size() > 0) {
            // Entries are read in the order top, bottom, left, right, and missing ones leave the
            // current value. For example, [5, 6] sets top 5 and bottom 6 and keeps left and right;
            // an empty list changes no margin.
            gridLayout.marginTop = marginsList.get(0);
            if (marginsList.size() > 1) {
                gridLayout.marginBottom = marginsList.get(1);
                if (marginsList.size() > 2) {
                    gridLayout.marginLeft = marginsList.get(2);
                    if (marginsList.size() > 3) {
                        gridLayout.marginRight = marginsList.get(3);
                    }
                }
            }
        }
    }

    @Override
    public int getContainerWidth() {

        // This is the current width of the composite's bounds, so it reflects the last layout pass
        // rather than any pending change.
        return composite.getBounds().width;
    }

    @Override
    public void layout() {
        // The parent is laid out, not the composite, so that this composite's own size and
        // position are recomputed along with every descendant.
        composite.getParent().layout(true, true);
    }

    @Override
    public void dispose() {
        // Do it ONLY when deleting an Object
        composite.dispose();
    }

    @Override
    public boolean isFixedColumns() {
        return isFixedColumns;
    }

    @Override
    public void setFixedColumns() {
        // This flag is one-way: nothing in this class clears it once set.
        isFixedColumns = true; // Is fix plugin view container columns
    }

    @Override
    public void setTableLayout(int nbColumns) {
        // is only for plugin view by table
        // no margins for the grid layout
        GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(nbColumns);
        // Rows are 4 pixels apart. Columns are 2 pixels apart with equal widths in modes 3 and 1,
        // and 8 pixels apart with natural widths otherwise.
        gridLayout.verticalSpacing = 4;

        // Narrow, equal-width columns for modes 3 and 1
        if (WidgetFactory.CURRENT_MODE == 3 || WidgetFactory.CURRENT_MODE == 1) {
            gridLayout.horizontalSpacing = 2; // For superposing cell and images ??
            gridLayout.makeColumnsEqualWidth = true;
        } else {
            gridLayout.horizontalSpacing = 8;
        }

        // 4 pixels for each margin
        List<Integer> margins = new ArrayList<>(Arrays.asList(4, 4, 4, 4));

        this.setMargins(margins);

        // Setting the layout replaces whatever layout the composite had, so later column, spacing
        // or margin calls act on this table grid.
        getComposite().setLayout(gridLayout);
    }

    @Override
    public PContainer getParent() {
        // The SWT parent is turned back into a PContainer by the shared widget factory, which must
        // be the SWT factory for the cast to succeed.
        return ((SWTPWidgetFactory) PWidgetFactory.getInstance()).convertToPContainer(composite.getParent());
    }

    @Override
    public void setHorizontalSpan(int horizontalSpan) {
        // The span counts cells of the parent's grid and applies only when this composite is
        // placed by GridData; otherwise the call is ignored.
        Object o = composite.getLayoutData();
        if (o instanceof GridData) {
            GridData gridData = (GridData) o;
            gridData.horizontalSpan = horizontalSpan;
        }
    }

    @Override
    public boolean hasRowLayout() {
        // Test if the composite has a row layout
        return (composite.getLayout() instanceof RowLayout);
    }

    @Override
    public void grabHorizontally() {
        // The flag is recorded even when the layout data is not GridData, so
        // grabExcessHorizontalSpace() reports true either way. Grabs set by alignContainer do not
        // update it.
        grabExcessHorizontalSpace = true;

        Object o = composite.getLayoutData();
        if (o instanceof GridData) {
            GridData gridData = (GridData) o;
            gridData.grabExcessHorizontalSpace = true;
            gridData.horizontalAlignment = GridData.FILL;
        }
    }

    @Override
    public void setColoredBackground(String colorString) {
        // Only "blue", "orange" and "red" are recognised, case-sensitively; any other name leaves
        // the background unchanged.
        if (colorString.equals("blue")) {
            composite.setBackground(SWTColorFactory.getNomadColor());
        } else if (colorString.equals("orange")) {
            composite.setBackground(SWTColorFactory.getNomadProgressBarColor());
        } else if (colorString.equals("red")) {
            composite.setBackground(SWTColorFactory.getCommandLineErrorColor());
        }
    }

    @Override
    public void setVerticalSpacing(int verticalSpacing) {
        // Spacing is applied only to a GridLayout; other layouts ignore the request.
        Layout layout = composite.getLayout();
        if (layout instanceof GridLayout) {
            ((GridLayout) layout).verticalSpacing = verticalSpacing;
        }
    }

    @Override
    public boolean grabExcessHorizontalSpace() {
        return grabExcessHorizontalSpace;
    }

    @Override
    public void setBackgroundRGB(int[] rgb) {
        // The array must hold at least three entries, read as red, green and blue; any further
        // entries are ignored.
        composite.setBackground(SWTColorFactory.getColor(SWTColorFactory.createRGB(rgb[0], rgb[1], rgb[2])));
    }
}
