/*
 * Builds and manages the SWT view of a controller setup plugin. createMainContainer puts a
 * bordered composite into the main window's plugin area, with an upper composite that holds the
 * title area and a scrolled content area; the content area's left column receives plugin widgets
 * and its right column holds a summary and settings buttons. Each SWT composite is wrapped as a
 * PContainer and handed to the base peer through its setters. show raises the main composite in
 * the plugin area's stack layout, and hide disposes it, after which onMagnify unregisters the
 * peer. The fields keep the composites so that title updates, scroller refreshes, magnification
 * and error messages can reach them later.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.ControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.pluginpeer.setup.ControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPFooter;
import fr.telnezo.ics.client.view.widget.swt.SWTToolTipLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * This class is the SWT ControllerSetupPluginPeer.
 *
 */

public class SWTControllerSetupPluginPeer extends ControllerSetupPluginPeer
{
  /*
   * Actual class members
   */
  
  private Label title;

  /**
   * mainComposite is the root of this peer's widget tree, and upperComposite is its only direct
   * child built here.
   */
  private Composite mainComposite;
  private Composite upperComposite;

  /**
   * scrolledComposite scrolls contentComposite, which holds the plugin column and the right-hand
   * summary/buttons column.
   */
  private ScrolledComposite scrolledComposite;
  private Composite contentComposite;
  
  /**
   * These are set in initialiseTitleArea and createContentContainer and stay null until those run.
   */
  private Composite variableTitleComposite;
  private Composite titleComposite;
  private Composite rightPartParentComposite;
  private Canvas titleImageCanvas;
  private GridData titleImageGridData;
  
  /**
   * summaryTitle is null until initialiseSummaryArea runs, which is why onMagnify checks it.
   */
  private Label summaryTitle;
  private Composite staticTitleComposite;
 
  /*
   * Inherited methods
   */

  // Create the PContainer corresponding to the IPlugin
  @Override
  protected void createMainContainer()
  {
      // This is the composite that show makes the stack's top control and that hide disposes.
      mainComposite =
          SWTWidgetFactory.getInstance().createComposite(
            SWTMainWindowPeer.getSWTInstance().getPluginArea(),
                                                    SWT.BORDER);
      mainComposite.setLayout(
        SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
      // upperComposite is the parent of both the scrolled area and the title separator, so this
      // method must run before createContentContainer and initialiseTitleArea.
      upperComposite = SWTWidgetFactory.getInstance().createComposite(
                                                          mainComposite, SWT.NONE);
      upperComposite.setLayout(
        SWTWidgetFactory.getInstance().getMasterGridLayout());
      upperComposite.setLayoutData(
        SWTWidgetFactory.getInstance().getGridData());

      mainComposite.setBackground(SWTColorFactory.getBackgroundColor());
      // INHERIT_DEFAULT lets children that keep their default background show the colour set just
      // above.
      mainComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);

      // The base peer works only with toolkit-neutral PContainers, so both composites are
      // converted before being handed over.
      setMainContainer(((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance())
          .convertToPContainer(mainComposite));
      setUpperContainer(((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance())
          .convertToPContainer(upperComposite));
  }
  
  @Override
  protected void initialiseTitleArea(PContainer titleContainer,
                                     PContainer staticTitleArea,
                                     PContainer variableTitleArea)
  {
    titleComposite = ((SWTPContainer) titleContainer).getComposite();
    titleComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
    
    staticTitleComposite = ((SWTPContainer) staticTitleArea).getComposite();
    staticTitleComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
    
    // i counts the columns of the static title grid: one for the title label, plus one when an
    // image canvas is added; an image key other than DEFAULT gives 2 columns, with the image first
    // and the label second.
    int i = 1;
    String controllerImageKey = getControllerPlugin().getImageKey();
    if (controllerImageKey != ImageFactory.DEFAULT)
    {
      i++;
      titleImageCanvas = SWTWidgetFactory.getInstance().createCanvas(staticTitleComposite, SWT.NONE, false);
      
      // The canvas is sized only by its grid data, and the image is drawn by this listener rather
      // than by a child widget.
      titleImageCanvas.addPaintListener(new PaintListener()
      {    
        @Override
        public void paintControl(PaintEvent event)
        {
          // The key is read again on every paint, so a new image key shows on the next redraw; a
          // null image leaves the canvas blank.
          String imageKey = getControllerPlugin().getImageKey();
          Image image = SWTImageFactory.getControllerImage(imageKey);
          
          if (image != null)
          {
            SWTImageUtils.drawScaledImage(event.gc, image, 0, 0);
          }
        }
      });
      
      titleImageGridData = SWTWidgetFactory.getInstance().getImageGridData(50, 50, true);
      // END alignment keeps the 50x50 image at the bottom of its row, next to the title.
      titleImageGridData.verticalAlignment = SWT.END;
      titleImageCanvas.setLayoutData(titleImageGridData);
    }
    
    GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(i);
    gridLayout.horizontalSpacing = 4;
    staticTitleComposite.setLayout(gridLayout);
    
    // The label is created empty and then given the plugin title; updateTitle later reuses this
    // field to change the text.
    title = SWTWidgetFactory.getInstance().createLabel(
      staticTitleComposite, "", FontFactory.titleFontDataHeight,
      "STANDARD");
    title.setText(getControllerPlugin().getPluginTitle());
    GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
    gridData.verticalAlignment = SWT.CENTER;
    title.setLayoutData(gridData);
    
    variableTitleComposite = ((SWTPContainer) variableTitleArea).getComposite();
    variableTitleComposite.setLayoutData(SWTWidgetFactory.getInstance().getVerticalGridData());
    
    // The separator goes into upperComposite and receives the same column count i as the title
    // grid.
    SWTWidgetFactory.getInstance().getHorizontalSeparator(upperComposite, i);
  }
  
  @Override
  protected void updateTitle()
  {
    title.setText(getControllerPlugin().getPluginTitle());
  }
  
  @Override
  public void deleteExtraTitleWidgets()
  {
    // The base cleanup runs first, then the variable title area is disposed, and the title
    // composite gets a one-column layout for its remaining children.
    super.deleteExtraTitleWidgets();
    
    variableTitleComposite.dispose();
    
    titleComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
  }
  
  // Create the contentContainer
  @Override
  protected void createContentContainer()
  {
    // Both scroll bars are enabled; the content below uses two columns, with plugin widgets on the
    // left and summary plus settings buttons on the right.
    scrolledComposite = SWTWidgetFactory.getInstance().createScrolledComposite(
      upperComposite, SWT.V_SCROLL | SWT.H_SCROLL);
    scrolledComposite.setLayoutData(
      SWTWidgetFactory.getInstance().getGridData());
    contentComposite = SWTWidgetFactory.getInstance().createComposite(
      scrolledComposite, SWT.NONE);
    contentComposite.setLayout(
      SWTWidgetFactory.getInstance().getInsideGridLayout(2));

    contentComposite.setBackground(SWTColorFactory.getBackgroundColor());
    contentComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);

    Composite pluginComposite = 
      SWTWidgetFactory.getInstance().createComposite(contentComposite,
                                                     SWT.NONE);
    // Plugin widgets are stacked vertically in a row layout, without wrapping.
    pluginComposite.setLayout(SWTWidgetFactory.getInstance().getRowLayout(
      SWT.VERTICAL, false));
    pluginComposite.setLayoutData(
      SWTWidgetFactory.getInstance().getHorizontalGridData());

    rightPartParentComposite = 
        SWTWidgetFactory.getInstance().createComposite(contentComposite,
                                                     SWT.NONE);    
    rightPartParentComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
    GridData gridData = SWTWidgetFactory.getInstance().getGridData();
    // The right column sticks to the top-right corner of its cell.
    gridData.verticalAlignment = SWT.BEGINNING;
    gridData.horizontalAlignment = SWT.END;
    rightPartParentComposite.setLayoutData(gridData);
    
    Composite summaryComposite 
      = SWTWidgetFactory.getInstance().createComposite(rightPartParentComposite, SWT.NONE);
    
    GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1);
    // marginHeight adds 4 pixels above and below the summary.
    gridLayout.marginHeight = 4;
    summaryComposite.setLayout(gridLayout);
    gridData = SWTWidgetFactory.getInstance().getGridData();
    gridData.horizontalAlignment = GridData.FILL ;
    gridData.verticalAlignment = GridData.BEGINNING ;
    summaryComposite.setLayoutData(gridData);
    
    Composite settingsButtonsComposite 
      = SWTWidgetFactory.getInstance().createComposite(rightPartParentComposite, SWT.NONE);
    settingsButtonsComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));
    settingsButtonsComposite.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
    
    // These three containers are the only way the base peer reaches the content, summary and
    // button areas.
    setContentContainer((
        (SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(pluginComposite));
    setSummaryContainer((
        (SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(summaryComposite));
    setSettingsButtonsContainer((
        (SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(settingsButtonsComposite));

    // The minimum size is the content's preferred size at this moment, so refreshScroller must
    // recompute it whenever widgets are added or resized later.
    scrolledComposite.setContent(contentComposite);
    scrolledComposite.setMinSize(contentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
  }

  @Override
  protected void createFooter()
  {
    // The footer is built from the plugin, and hide disposes it.
    setPFooter(new SWTPFooter((ControllerSetupPlugin) getControllerPlugin()));
  }
  
  @Override
  protected void initialiseSummaryArea(PContainer groupContainer, PContainer titleContainer)
  {
    // This cast needs the group composite to already use a GridLayout; that layout is changed in
    // place to 5-pixel margins on every side.
    GridLayout gridLayout = (GridLayout) ((SWTPContainer) groupContainer).getComposite().getLayout();
    gridLayout.marginBottom = 5;
    gridLayout.marginTop = 5;
    gridLayout.marginLeft = 5;
    gridLayout.marginRight = 5;
    // The title gets a fresh layout whose 15-pixel bottom margin separates the summary title from
    // the group content.
    gridLayout = SWTWidgetFactory.getInstance().getGridLayout();
    gridLayout.marginBottom = 15;
    ((SWTPContainer) titleContainer).getComposite().setLayout(gridLayout);
    summaryTitle
      = SWTWidgetFactory.getInstance().createLabel(((SWTPContainer) titleContainer).getComposite(),
                                                   "summaryTitle",
                                                   FontFactory.standardFontDataHeight,
                                                   "BOLD");
    summaryTitle.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
  }

  @Override
  public void show()
  {
    super.show();
    // The plugin area must use a StackLayout. Setting topControl makes this peer's composite the
    // visible one, and layout(true, true) re-lays every descendant so the switch and new scroll
    // sizes take effect.
    StackLayout layout
      = (StackLayout) SWTMainWindowPeer.getSWTInstance()
                          .getPluginArea().getLayout();
    layout.topControl = mainComposite;
    refreshScroller();
    SWTMainWindowPeer.getSWTInstance().getPluginArea().layout(true, true);
  }

  @Override
  public void refreshScroller()
  {
    // hide disposes mainComposite and with it every descendant; SWT throws on calls to disposed
    // widgets, so later calls become no-ops.
    if (!scrolledComposite.isDisposed())
    {
      scrolledComposite.setMinSize(contentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    }
  }

  @Override
  public void layout()
  {
    // This uses the same disposal guard as refreshScroller; the layout is recursive and flushes
    // cached sizes.
    if (!contentComposite.isDisposed())
    {
      contentComposite.layout(true, true);
    }
  }

  @Override
  public void hide()
  {
    super.hide();

    // The footer is disposed and cleared only if it exists.
    if (getPFooter() != null)
    {
      getPFooter().dispose();
      setPFooter(null);
    }

    // The order is: clear the container reference, reset the selected controller plugin, and
    // dispose the widget tree last.
    setMainContainer(null);

    MainWindow.getInstance().getSettingsSelectionPlugin().resetCurrentControllerPlugin();

    mainComposite.dispose();
  }
  
  @Override
  public void onMagnify()
  {
    // A disposed main composite means this peer was hidden, so it unregisters from the magnifier
    // instead of magnifying.
    if (mainComposite != null && mainComposite.isDisposed())
    {
      // Removing the listener stops later magnify events from reaching widgets that no longer
      // exist.
      Magnifier.getInstance().removeContainerMagnifyListener(this);
    }
    else
    {
      super.onMagnify();
      
      if (titleImageCanvas != null)
      {
        // A fresh 50x50 image grid data replaces the old one, and a redraw repaints the image at
        // its new layout.
        titleImageGridData = SWTWidgetFactory.getInstance().getImageGridData(50, 50, true);
        titleImageCanvas.setLayoutData(titleImageGridData);
        titleImageCanvas.redraw();
      }
      
      if (summaryTitle != null)
      {
        // The summary title is magnified with its default size, and the main title below with the
        // title font height.
        SWTMagnifier.getInstance().magnifyControl(summaryTitle);
      }
      
      SWTMagnifier.getInstance().magnifyControl(title, FontFactory.titleFontDataHeight);
      
      // Magnified fonts change preferred sizes, so the scroller minimum and the plugin area layout
      // are recomputed.
      refreshScroller();
      SWTMainWindowPeer.getSWTInstance().getPluginArea().layout(true, true);
    }
  }
  
  @Override
  protected void manageConfigurationErrorMessage(String errorMessageKey)
  {
    // This adds one column to the current title grid for the error label; with an image, 2 columns
    // become 3 (image, title, error label), and each further call adds another column.
    int nbCol = ((GridLayout) staticTitleComposite.getLayout()).numColumns;
    GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(nbCol + 1);
    // This keeps the 4-pixel spacing that initialiseTitleArea uses.
    gridLayout.horizontalSpacing = 4;
    staticTitleComposite.setLayout(gridLayout);
    SWTToolTipLabel label = (SWTToolTipLabel) SWTPWidgetFactory.getInstance().createToolTipLabel(getStaticTitleArea(), 
                                                           "configurationErrorInTitleMessage",
                                                           errorMessageKey, 
                                                           FontFactory.standardFontDataHeight,
                                                           "ITALIC");
    GridData gridData = SWTWidgetFactory.getInstance().getRightLabelGridData();
    // The error label is right-aligned in its cell and sits at the bottom edge, in line with the
    // bottom-aligned image.
    gridData.verticalAlignment = SWT.BOTTOM;
    label.getLabel().setLayoutData(gridData);
  }
  
  /*
   * Getters
   */
  
  public Composite getMainComposite()
  {
    // After hide this returns a disposed composite.
    return mainComposite;
  }
  
  public Composite getRightPartParentComposite()
  {
    // This is null until createContentContainer has run.
    return rightPartParentComposite;
  }
  
  public Label getTitle()
  {
    return title;
  }
}
