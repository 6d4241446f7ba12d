/*
 * Builds an SWT pop-up context menu for a plot viewer, choosing which cascades to add (line
 * symbols, grid, axis scale, regions of interest, statistics and fits) from the viewer's flags: 2D
 * or not, projection, survey, cut and data source. Every leaf item gets an ItemClickListener that
 * passes the item's current text to the inherited onMenuItemClick, so the label taken from the
 * parent's prefix strings also serves as the command key. The histogram and visible-grid check
 * items are kept in fields so their checked state can be read later through getHistogramState and
 * getGridState. init must run before the menu or either state getter returns anything useful,
 * because the constructor only stores the parent.
 */
package fr.telnezo.ics.client.view.widget.plot.menu.swt;

import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.NomadMenu;
import fr.telnezo.ics.client.view.widget.plot.menu.PlotMenuPeer;
import fr.telnezo.ics.client.view.widget.plot.viewer.IPlotViewer;
import fr.telnezo.ics.client.view.widget.swt.SWTNomadMenu;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * SWT peer that turns the parent's menu model into real SWT Menu and MenuItem widgets on the shell
 * of the given composite.
 */
public class SWTPlotMenuPeer extends PlotMenuPeer {

    /**
     * Its shell parents the pop-up menu and every drop-down submenu created in init.
     */
    private  Composite parentComposite;
    /**
     * Assigned only in the 2D, non-projection, non-cut branch of init, so it stays null for other
     * viewer kinds; getGridState reads it.
     */
    private MenuItem visibleGridItem;
    /**
     * Assigned in the same branch as visibleGridItem; getHistogramState reads its check state.
     */
    private MenuItem histogramSelectionItem;
    private MenuItem fitSelectionItem;
    /**
     * Set only when the 2D axis submenu is built, which survey plots skip.
     */
    private MenuItem logYItem;
    /**
     * Set by whichever axis submenu init builds, the 2D one or the non-2D one.
     */
    private MenuItem linItem;

    /**
     * Only stores the parent; no widgets exist until init is called.
     */
    public SWTPlotMenuPeer(Composite parent, IPlotViewer plotViewer){
        super(plotViewer);
        this.parentComposite = parent;
    }

    public void init(){
        // The root menu is a POP_UP menu, so it appears as a context menu and is not shown in a
        // menu bar.
        mainMenu = new SWTNomadMenu(parentComposite.getShell(), SWT.POP_UP);
        Menu menu = ((SWTNomadMenu) mainMenu).getMenu();

        // Symbol, grid and 2D axis menus appear only for plain 2D viewers; projection viewers and
        // cut plots are left out.
        if(viewer.is2D() && !viewer.isProjectionViewer() && !viewer.getPlotWidget().isCutPlot()){
            MenuItem symbolSelectionItem = SWTWidgetFactory.getInstance().createMenuItem(menu, SWT.CASCADE);
            symbolSelectionItem.setText(selectLineSymbolPrefix);
            Menu submenuSymbolSelection = SWTWidgetFactory.getInstance().createMenu(parentComposite.getShell(), SWT.DROP_DOWN);
            symbolSelectionItem.setMenu(submenuSymbolSelection);
            MenuItem noneSymbolSelectionItem = SWTWidgetFactory.getInstance().createMenuItem(submenuSymbolSelection, SWT.PUSH);
            noneSymbolSelectionItem.setText(noneLineSymbolPrefix);
            MenuItem squareSymbolSelectionItem = SWTWidgetFactory.getInstance().createMenuItem(submenuSymbolSelection, SWT.PUSH);
            squareSymbolSelectionItem.setText(squareLineSymbolPrefix);
            MenuItem crossSymbolSelectionItem = SWTWidgetFactory.getInstance().createMenuItem(submenuSymbolSelection, SWT.PUSH);
            crossSymbolSelectionItem.setText(crossLineSymbolPrefix);
            MenuItem asteriskSymbolSelectionItem = SWTWidgetFactory.getInstance().createMenuItem(submenuSymbolSelection, SWT.PUSH);
            asteriskSymbolSelectionItem.setText(asteriskLineSymbolPrefix);
            MenuItem circleSymbolSelectionItem = SWTWidgetFactory.getInstance().createMenuItem(submenuSymbolSelection, SWT.PUSH);
            circleSymbolSelectionItem.setText(circleLineSymbolPrefix);
            // A CHECK item toggles its own selection when clicked, so its state persists and is
            // read back by getHistogramState while the click is still forwarded by text.
            histogramSelectionItem = SWTWidgetFactory.getInstance().createMenuItem(submenuSymbolSelection, SWT.CHECK);
            histogramSelectionItem.setText(histogramPrefix);

            MenuItem gridItem = SWTWidgetFactory.getInstance().createMenuItem(menu, SWT.CASCADE);
            gridItem.setText(GridPrefix);
            Menu submenuGrid = SWTWidgetFactory.getInstance().createMenu(parentComposite.getShell(), SWT.DROP_DOWN);
            gridItem.setMenu(submenuGrid);
            visibleGridItem = SWTWidgetFactory.getInstance().createMenuItem(submenuGrid, SWT.CHECK);
            visibleGridItem.setText(visibleGridPrefix);
            // The grid starts checked, so getGridState returns true until the user unchecks it.
            visibleGridItem.setSelection(true);
            MenuItem horizontalGridItem = SWTWidgetFactory.getInstance().createMenuItem(submenuGrid, SWT.PUSH);
            horizontalGridItem.setText(horizontalGridPrefix);
            MenuItem verticalGridItem = SWTWidgetFactory.getInstance().createMenuItem(submenuGrid, SWT.PUSH);
            verticalGridItem.setText(verticalGridPrefix);
            MenuItem bothGridItem = SWTWidgetFactory.getInstance().createMenuItem(submenuGrid, SWT.PUSH);
            bothGridItem.setText(bothGridPrefix);

            // Each listener holds its own item, so one listener class serves every entry and
            // dispatch depends only on the item's text.
            noneSymbolSelectionItem.addSelectionListener(new ItemClickListener(noneSymbolSelectionItem));
            squareSymbolSelectionItem.addSelectionListener(new ItemClickListener(squareSymbolSelectionItem));
            crossSymbolSelectionItem.addSelectionListener(new ItemClickListener(crossSymbolSelectionItem));
            asteriskSymbolSelectionItem.addSelectionListener(new ItemClickListener(asteriskSymbolSelectionItem));
            circleSymbolSelectionItem.addSelectionListener(new ItemClickListener(circleSymbolSelectionItem));
            histogramSelectionItem.addSelectionListener(new ItemClickListener(histogramSelectionItem));
            visibleGridItem.addSelectionListener(new ItemClickListener(visibleGridItem));
            bothGridItem.addSelectionListener(new ItemClickListener(bothGridItem));
            horizontalGridItem.addSelectionListener(new ItemClickListener(horizontalGridItem));
            verticalGridItem.addSelectionListener(new ItemClickListener(verticalGridItem));

            // Survey plots keep the symbol and grid menus but get no axis-scale submenu.
            if(!viewer.getPlotWidget().isSurveyPlot()) {
                MenuItem axisItem = SWTWidgetFactory.getInstance().createMenuItem(menu, SWT.CASCADE);
                axisItem.setText(AxisPrefix);
                Menu submenuAxis = SWTWidgetFactory.getInstance().createMenu(parentComposite.getShell(), SWT.DROP_DOWN);
                axisItem.setMenu(submenuAxis);
                MenuItem logXItem = SWTWidgetFactory.getInstance().createMenuItem(submenuAxis, SWT.PUSH);
                logXItem.setText(logXPrefix);
                logYItem = SWTWidgetFactory.getInstance().createMenuItem(submenuAxis, SWT.PUSH);
                logYItem.setText(logYPrefix);
                MenuItem logXYItem = SWTWidgetFactory.getInstance().createMenuItem(submenuAxis, SWT.PUSH);
                logXYItem.setText(logXYPrefix);
                linItem = SWTWidgetFactory.getInstance().createMenuItem(submenuAxis, SWT.PUSH);
                linItem.setText(linPrefix);
                MenuItem linFromZeroItem = SWTWidgetFactory.getInstance().createMenuItem(submenuAxis, SWT.PUSH);
                linFromZeroItem.setText(linFromZeroPrefix);

                logXItem.addSelectionListener(new ItemClickListener(logXItem));
                logYItem.addSelectionListener(new ItemClickListener(logYItem));
                logXYItem.addSelectionListener(new ItemClickListener(logXYItem));
                linItem.addSelectionListener(new ItemClickListener(linItem));
                linFromZeroItem.addSelectionListener(new ItemClickListener(linFromZeroItem));
            }

        } else if(!viewer.is2D()){

            // Reached only for non-2D viewers; a 2D viewer that is a projection or cut plot gets
            // no symbol, grid or axis submenu at all.
            MenuItem axisItem = SWTWidgetFactory.getInstance().createMenuItem(menu, SWT.CASCADE);
            axisItem.setText(AxisPrefix);
            Menu submenuAxis = SWTWidgetFactory.getInstance().createMenu(parentComposite.getShell(), SWT.DROP_DOWN);
            axisItem.setMenu(submenuAxis);
            // The non-2D axis menu offers a single log entry labelled with the Z prefix instead of
            // separate X, Y and XY choices.
            MenuItem logItem = SWTWidgetFactory.getInstance().createMenuItem(submenuAxis, SWT.PUSH);
            logItem.setText(logZPrefix);
            linItem = SWTWidgetFactory.getInstance().createMenuItem(submenuAxis, SWT.PUSH);
            linItem.setText(linPrefix);
            MenuItem linFromZeroItem = SWTWidgetFactory.getInstance().createMenuItem(submenuAxis, SWT.PUSH);
            linFromZeroItem.setText(linFromZeroPrefix);

            logItem.addSelectionListener(new ItemClickListener(logItem));
            linItem.addSelectionListener(new ItemClickListener(linItem));
            linFromZeroItem.addSelectionListener(new ItemClickListener(linFromZeroItem));

        }

        // The region-of-interest menu does not depend on dimensionality; it is left out only for
        // projection viewers, survey plots and cut plots.
        if (!viewer.isProjectionViewer() && !viewer.getPlotWidget().isSurveyPlot()  && !viewer.getPlotWidget().isCutPlot()) {
            MenuItem roiItem = SWTWidgetFactory.getInstance().createMenuItem(menu, SWT.CASCADE);
            roiItem.setText(RoiPrefix);
            Menu submenuRoi = SWTWidgetFactory.getInstance().createMenu(parentComposite.getShell(), SWT.DROP_DOWN);
            roiItem.setMenu(submenuRoi);
            // Setting a region is offered only when the plot's data comes from the data plot
            // controller; delete and clear-all are always added.
            if(viewer.getPlotWidget().isDataFromDataPlotController()){
                MenuItem setRoiItem = SWTWidgetFactory.getInstance().createMenuItem(submenuRoi, SWT.PUSH);
                setRoiItem.setText(setRoiPrefix);
                setRoiItem.addSelectionListener(new ItemClickListener(setRoiItem));
            }
            MenuItem deleteRoiItem = SWTWidgetFactory.getInstance().createMenuItem(submenuRoi, SWT.PUSH);
            deleteRoiItem.setText(deleteRoiPrefix);
            
            MenuItem clearAllRoiItem = SWTWidgetFactory.getInstance().createMenuItem(submenuRoi, SWT.PUSH);
            clearAllRoiItem.setText(clearAllRoiPrefix);

            deleteRoiItem.addSelectionListener(new ItemClickListener(deleteRoiItem));
            clearAllRoiItem.addSelectionListener(new ItemClickListener(clearAllRoiItem));
        }

        // 2D viewers get a statistics cascade with a fit submenu and a no-fit entry; other viewers
        // get one plain statistics item.
        if(viewer.is2D()){
            MenuItem statItem = SWTWidgetFactory.getInstance().createMenuItem(menu, SWT.CASCADE);
            statItem.setText(statisticsPrefix);
            Menu subMenuStat = SWTWidgetFactory.getInstance().createMenu(parentComposite.getShell(), SWT.DROP_DOWN);
            statItem.setMenu(subMenuStat);
            // This item is itself a cascade that holds the three fit choices, and it also gets a
            // listener further down.
            fitSelectionItem = SWTWidgetFactory.getInstance().createMenuItem(subMenuStat, SWT.CASCADE);
            fitSelectionItem.setText(fitPrefix);
            Menu subMenuFit = SWTWidgetFactory.getInstance().createMenu(parentComposite.getShell(), SWT.DROP_DOWN);
            fitSelectionItem.setMenu(subMenuFit);
            MenuItem simpleGaussFitItem = SWTWidgetFactory.getInstance().createMenuItem(subMenuFit, SWT.PUSH);
            simpleGaussFitItem.setText(simpleGaussFit);
            MenuItem gaussFitItem = SWTWidgetFactory.getInstance().createMenuItem(subMenuFit, SWT.PUSH);
            gaussFitItem.setText(multiGaussFit);
            MenuItem exponentialFitItem = SWTWidgetFactory.getInstance().createMenuItem(subMenuFit, SWT.PUSH);
            exponentialFitItem.setText(exponentialFit);
            simpleGaussFitItem.addSelectionListener(new ItemClickListener(simpleGaussFitItem));
            gaussFitItem.addSelectionListener(new ItemClickListener(gaussFitItem));
            exponentialFitItem.addSelectionListener(new ItemClickListener(exponentialFitItem));
            fitSelectionItem.addSelectionListener(new ItemClickListener(fitSelectionItem));
            MenuItem withoutFitSelectionItem = SWTWidgetFactory.getInstance().createMenuItem(subMenuStat, SWT.PUSH);
            withoutFitSelectionItem.setText(noFitPrefix);
            withoutFitSelectionItem.addSelectionListener(new ItemClickListener(withoutFitSelectionItem));
            withoutFitSelectionItem.setSelection(true);
        } else {
            // For non-2D viewers statistics is a single PUSH item that sends statisticsPrefix
            // straight to onMenuItemClick.
            MenuItem statItem = SWTWidgetFactory.getInstance().createMenuItem(menu, SWT.PUSH);
            statItem.setText(statisticsPrefix);
            statItem.addSelectionListener(new ItemClickListener(statItem));
        }
    }

    /**
     * Exposes the composite whose shell owns all menus built by init.
     */
    public Composite getparentComposite(){
        return parentComposite;
    }

    /**
     * Adapts SWT selection events to the parent's text-based dispatch by remembering which item it
     * was attached to.
     */
    private class ItemClickListener implements SelectionListener {
        private MenuItem item;

        public ItemClickListener(MenuItem item){
            this.item = item;
        }

        public void widgetSelected(SelectionEvent e) {
            // The text is read at click time, so clicking the square symbol item calls
            // onMenuItemClick with squareLineSymbolPrefix, or with whatever text the item carries
            // then.
            onMenuItemClick(item.getText());
        }

        /**
         * Default selection gets no handling; only widgetSelected drives menu actions.
         */
        public void widgetDefaultSelected(SelectionEvent e) {
        }
    }

    @Override
    public NomadMenu getNomadMenu() {
        // Returns null until init has created the SWTNomadMenu.
        return mainMenu;
    }

    @Override
    public boolean getHistogramState() {
        // Reads the live check state of the histogram item, which exists only after init has taken
        // the plain-2D branch.
        return histogramSelectionItem.getSelection();
    }

    @Override
    public boolean getGridState() {
        // Reflects the visible-grid check item, which starts true, and like getHistogramState
        // needs init to have built the grid submenu.
        return visibleGridItem.getSelection();
    }

}
