/*
 * Stresses SWT with large numbers of widgets. An instance builds a hidden scrollable window
 * holding 1000 bordered rows, each labelled "i = n". open sizes and shows that window, and close
 * only hides it, so the same window can be shown again. The static main does not use the class: it
 * fills a plain shell with 18000 labels, printing a running count, and runs the event loop until
 * that shell is disposed.
 */
package fr.telnezo.ics.client.view.test;

import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class SWTLotsOfComposites
{
private Shell mainShell;
private ScrolledComposite scrolledComposite;
private Composite mainComposite;

public SWTLotsOfComposites(Shell parentShell)
{
    mainShell = SWTWidgetFactory.getInstance().createShell(SWT.BORDER | SWT.RESIZE | SWT.TITLE | SWT.MAX | SWT.CLOSE | SWT.MIN);
    mainShell.setText(ConfigManager.getInstance().getString("logWindowTitle"));
    mainShell.setImage(SWTImageFactory.getImage(ImageFactory.NOMAD_ICON_SMALL));
    // Cancelling the close event keeps the shell from being disposed; close hides it instead, so
    // open can show it again with all its rows intact.
    mainShell.addListener(SWT.Close, new Listener()
    {
        @Override
        public void handleEvent(Event event)
        {
            event.doit = false;
            close();
        }
    });
    
    mainShell.setLayout(SWTWidgetFactory.getInstance().getMasterGridLayout());
    
    scrolledComposite = SWTWidgetFactory.getInstance().createScrolledComposite(mainShell, SWT.V_SCROLL | SWT.H_SCROLL);
    scrolledComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
    
    mainComposite = SWTWidgetFactory.getInstance().createComposite(scrolledComposite, SWT.NONE);
    mainComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
    mainComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
    scrolledComposite.setContent(mainComposite);
    // mainComposite has no children yet at this point, so this minimum size is small; open
    // recomputes it once the rows exist.
    scrolledComposite.setMinSize(mainComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));

    // Each row gets its own bordered composite with a grid layout and one label, reading i = 0
    // through i = 999.
    for (int i = 0; i < 1000; i++)
    {
        Composite composite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.BORDER);
        composite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
        composite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        Label label = SWTWidgetFactory.getInstance().createLabel(composite, "");
        label.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        label.setText("i = "+i);
    }
}

public void open()
{
    mainShell.setSize(400, 400);
    // Recomputing the minimum size from the filled content lets the scrolled composite scroll
    // across all 1000 rows inside the fixed 400 by 400 shell.
    scrolledComposite.setMinSize(mainComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    scrolledComposite.layout(true, true);
    mainShell.setVisible(true);
}

public void close()
{
    mainShell.setVisible(false);
}

public static void main(String args[])
{
    Display display = new Display();
    Shell shell = new Shell(display);

    // Layout

    shell.setLayout(new FillLayout());
    // nb counts labels across all the loops below: 10000 here plus eight loops of 1000, so the
    // last line printed is nb 17999.
    int nb = 0;
    for (int i = 0; i < 10000; i++)
    {
        new Label(shell, SWT.NONE);
        System.out.println("nb " + nb);
        nb++;
    }
    
    for (int i = 0; i < 1000; i++)
    {
        new Label(shell, SWT.NONE);
        System.out.println("nb " + nb);
        nb++;
    }

    for (int i = 0; i < 1000; i++)
    {
        new Label(shell, SWT.NONE);
        System.out.println("nb " + nb);
        nb++;
    }

    for (int i = 0; i < 1000; i++)
    {
        new Label(shell, SWT.NONE);
        System.out.println("nb " + nb);
        nb++;
    }

    for (int i = 0; i < 1000; i++)
    {
        new Label(shell, SWT.NONE);
        System.out.println("nb " + nb);
        nb++;
    }

    for (int i = 0; i < 1000; i++)
    {
        new Label(shell, SWT.NONE);
        System.out.println("nb " + nb);
        nb++;
    }

    for (int i = 0; i < 1000; i++)
    {
        new Label(shell, SWT.NONE);
        System.out.println("nb " + nb);
        nb++;
    }

    for (int i = 0; i < 1000; i++)
    {
        new Label(shell, SWT.NONE);
        System.out.println("nb " + nb);
        nb++;
    }

    for (int i = 0; i < 1000; i++)
    {
        new Label(shell, SWT.NONE);
        System.out.println("nb " + nb);
        nb++;
    }

    // Open

    shell.pack();

    // Redraw is turned off while the shell opens and back on afterwards, so drawing is suspended
    // while the shell with its 18000 labels opens.
    shell.setRedraw(false);
    shell.open();
    shell.setRedraw(true);

    // Event loop

    while (!shell.isDisposed())
    {
        // Dispatch pending events, sleeping when none are queued, until the user closes the shell.
        if (!display.readAndDispatch())
            display.sleep();
    }
}

}
