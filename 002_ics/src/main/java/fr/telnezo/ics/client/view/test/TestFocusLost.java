/*
 * Opens a test window with three text fields to compare input filters. The second field uses the
 * project's SWTVerifyIntegerListener, the third uses an inline verify listener that accepts a
 * signed decimal number, and the first has no filter. An SWTAsyncExecCanvas is also placed in the
 * window and receives this object, whose click callback does nothing.
 */
package fr.telnezo.ics.client.view.test;

import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.util.listener.swt.SWTVerifyIntegerListener;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class TestFocusLost implements ICanvasClickListener
{
    private ScrolledComposite scrolledComposite;
    private Composite mainComposite;
    
    public static void main(String[] args)
    {
        TestFocusLost me = new TestFocusLost();
        me.run();
    }
    
    private void run()
    {
        // il faut initialiser l'imageFactory et le ConfigManager pour pouvoir utiliser SWTVerifyIntegerListener
        SWTImageFactory.getInstance().init();
        ConfigManager.initInstance("");
        
        Display display = new Display();
        Shell mainShell = new Shell(display);

        // Layout
        mainShell.setLayout(new FillLayout());
        
        // The shell created above is replaced here; the event loop below watches only this
        // factory-made shell.
        mainShell = SWTWidgetFactory.getInstance().createShell(SWT.BORDER | SWT.RESIZE | SWT.TITLE | SWT.MAX | SWT.CLOSE | SWT.MIN);
      
      mainShell.setLayout(SWTWidgetFactory.getInstance().getMasterGridLayout());

        Text text = new Text(mainShell, SWT.NONE);
        text.setLayoutData(new GridData());
        Text text2 = new Text(mainShell, SWT.NONE);
        text2.setLayoutData(new GridData());
        final Text text3 = new Text(mainShell, SWT.NONE);
        text3.setLayoutData(new GridData());

        text2.addVerifyListener(new SWTVerifyIntegerListener(text2));
        
        text3.addListener(SWT.Verify, new Listener()
        {
            @Override
            public void handleEvent(Event e)
            {
                String string = e.text;
                // The inserted text is checked character by character, and the whole insertion is
                // refused at the first invalid one. A deletion has empty text, so the loop does
                // not run and the deletion is allowed.
                char[] chars = new char[string.length()];
                string.getChars(0, chars.length, chars, 0);
                for (int i = 0; i < chars.length; i++)
                {
                    // A dot is accepted only if the field has none yet and it is the first dot in
                    // the inserted text. Pasting 1.2.3 into an empty field is refused at the
                    // second dot, at index 3, because indexOf returns 1.
                    boolean dot = chars[i] == '.' && !text3.getText().contains(".") && string.indexOf('.') == i;
                    // A minus is accepted only when the insertion starts at offset 0 of the field.
                    boolean minus = chars[i] == '-' && e.start == 0;
                    System.out.println("dot " + dot + " minus " + minus);
                    if (('0' > chars[i] || chars[i] > '9') && !dot && !minus)
                    {
                        e.doit = false;
                        return;
                    }
                }
            }
        });

        new SWTAsyncExecCanvas(this,
                "0", mainShell, SWT.NONE,
                ImageFactory.ADD_ITEM, ImageFactory.ADD_ITEM,
                20, "");


        mainShell.pack();
      mainShell.open();

        // Event loop

        while (!mainShell.isDisposed())
        {
            if (!display.readAndDispatch())
                display.sleep();
        }
    }

    @Override
    public void onCanvasClick(String sampleName)
    {
    }
}
