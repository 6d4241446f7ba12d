/*
 * Builds a window where a Text carrying GridData sits inside a FormLayout composite, to see how
 * SWT lays out a control whose layout data does not match its parent's layout. The static debug
 * helper walks a composite tree recursively, printing each child's layout and layout data and
 * flagging that same mismatch.
 */
package fr.telnezo.ics.client.view.test;

import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class TestNullLayoutData
{
    private Composite mainComposite;
    
    public static void main(String[] args)
    {
        TestNullLayoutData me = new TestNullLayoutData();
        me.run();
    }
    
    private void run()
    {
        Display display = new Display();
        Shell mainShell = new Shell(display);

        // Layout
        mainShell.setLayout(new FillLayout());
        
        // This factory-made shell replaces the one created above and is the one the event loop
        // waits on.
        mainShell = SWTWidgetFactory.getInstance().createShell(SWT.BORDER | SWT.RESIZE | SWT.TITLE | SWT.MAX | SWT.CLOSE | SWT.MIN);
      
      mainShell.setLayout(SWTWidgetFactory.getInstance().getMasterGridLayout());

        mainComposite = new Composite(mainShell, 23);
        mainComposite.setLayout(new FormLayout());

        // GridData on a child of a FormLayout composite
        Text text = new Text(mainComposite, SWT.NONE);
        text.setLayoutData(new GridData());
        
        // Laying out the whole tree right away makes FormLayout process the child that carries
        // GridData.
        mainComposite.layout(true, true);

        mainShell.pack();
      mainShell.open();

        // Event loop

        while (!mainShell.isDisposed())
        {
            if (!display.readAndDispatch())
                display.sleep();
        }
    }
    
    private static void debug(Composite composite)
    {
        for (Control control : composite.getChildren())
        {
            if (control instanceof Composite)
            {
                Composite sub = (Composite) control;
                // A composite's name comes from its "name" data entry, or stays empty when none
                // was set.
                String name = "";
                if (sub.getData("name") != null)
                {
                    name = (String) sub.getData("name");
                }
                System.out.println("control is a composite: " + name);
                System.out.println("  layout " + sub.getLayout());
                System.out.println("    data " + sub.getLayoutData() + " for " + composite.getLayout());
                // Recursion goes into nested composites, so the whole subtree below the starting
                // composite is printed.
                debug(sub);
            }
            else
            {
                System.out.println("control is NOT a composite:");
                
                // The STOP line marks a leaf control that has GridData while its parent uses
                // FormLayout, the case this test builds.
                if (control.getLayoutData() != null &&
                        composite.getLayout() != null &&
                        control.getLayoutData() instanceof GridData &&
                        composite.getLayout() instanceof FormLayout)
                {
                    System.out.println("STOP !!!!!!!");
                }
                System.out.println("    data " + control.getLayoutData() + " for " + composite.getLayout());
            }
        }
    }
}
