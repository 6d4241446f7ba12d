/*
 * Shows a survey window in its own SWT shell. The constructor builds a resizable shell holding a
 * toolbar and a bordered composite, and createPlot wraps that composite as the plot container
 * before handing off to the superclass. open sizes and centres the shell over the parent shell
 * when there is one, and close hides the shell. Shell activation is passed to onActivation through
 * a listener that open re-attaches and close removes.
 */
package fr.telnezo.ics.client.view.survey.swt;

import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.setup.IParameterSurveyPluginPeer;
import fr.telnezo.ics.client.view.survey.SurveyWindow;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.widget.plot.toolbar.swt.SWTSurveyWindowToolbar;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class SWTSurveyWindow extends SurveyWindow
{
  private Shell shell;
  private Shell parentShell;
  private Composite composite;
  
  private ShellActivationListener shellActivationListener;
  
  public SWTSurveyWindow(Shell parentShell, IParameterSurveyPluginPeer parameterSurveyControllerSetupPluginPeer)
  {
    super(parameterSurveyControllerSetupPluginPeer);
    
    this.parentShell = parentShell;
    shell = SWTWidgetFactory.getInstance().createShell(SWT.BORDER | SWT.RESIZE | SWT.TITLE | SWT.MIN | SWT.MAX | SWT.CLOSE);
    shell.setText(ConfigManager.getInstance().getString("surveyWindowTitle"));
    shell.setImage(SWTImageFactory.getImage(ImageFactory.NOMAD_ICON_SMALL));
    shell.setLayout(SWTWidgetFactory.getInstance().getMasterGridLayout());
    
    mainToolbar = new SWTSurveyWindowToolbar(shell);
    mainToolbar.init();
    
    shell.addListener (SWT.Close, new Listener () {
        public void handleEvent (Event event) 
        {
          // Cancelling the native close keeps the shell from being disposed, so close() only hides
          // it and a later open can show the same shell again.
          event.doit = false;
          close();
        }
      });
    
    shellActivationListener = new ShellActivationListener();
    shell.addShellListener(shellActivationListener);
    
    composite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.BORDER);
    composite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
    composite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
  }

  /**
   * Forwards each activation of the shell to the inherited onActivation hook.
   */
  private class ShellActivationListener extends ShellAdapter
  {
    public void shellActivated(ShellEvent event)
    {
      onActivation();
    }

  }

  public void open()
  {
    super.open();
    
    if (parentShell != null)
    {
      // The shell is inset by 50 pixels per dimension only when both parent dimensions exceed 50,
      // so the size can never go negative. For example, a 1024x768 parent gives 974x718, and a
      // 40x300 parent gives 40x300.
      int minus = 0;
      
      // If the parent frame is not too small
      if (parentShell.getBounds().width > 50 && parentShell.getBounds().height > 50)
      {
        minus = 50;
      }
      
      // Force the size and center the frame on its parent
      shell.setSize(parentShell.getBounds().width - minus, parentShell.getBounds().height - minus);
      // This runs after setSize because it subtracts half of the shell's own new width and height
      // from the parent's centre.
      shell.setLocation(GraphicalUtilities.getInstance().getCenterX(parentShell.getBounds().x, parentShell.getBounds().width) - shell.getBounds().width / 2, GraphicalUtilities.getInstance().getCenterY(parentShell.getBounds().y, parentShell.getBounds().height) - shell.getBounds().height / 2);
    }
    else
    {
      shell.setLocation(0, 0);
      shell.setSize(800, 600);
    }
    
    // Removing before adding keeps a single registration, because the constructor already attached
    // this listener before the first open.
    shell.removeShellListener(shellActivationListener);
    shell.addShellListener(shellActivationListener);
    
    shell.setVisible(true);
  }

  public void close()
  {
    super.close();
    
    shell.removeShellListener(shellActivationListener);
    
    shell.setVisible(false);
  }

  protected void createPlot()
  {
    // Relies on the composite the constructor created, and must run before super.createPlot so the
    // container is set when it is used.
    container = ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(composite);
    
    super.createPlot();
  }
  
  public void setFocus()
  {
    shell.setFocus();
  }

}
