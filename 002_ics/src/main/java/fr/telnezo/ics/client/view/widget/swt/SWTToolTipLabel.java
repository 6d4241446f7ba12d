package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.PContainer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolTip;

/**
 * SWT tool tip label
 */
public class SWTToolTipLabel extends SWTSimpleLabel {

    /**
     * Constructor
     *
     * @param parent parent
     * @param composite composite of the label
     * @param label label
     * @param message message
     * @param initialFontSize initial font size
     */
    public SWTToolTipLabel(PContainer parent, Composite composite,
    		Label label, String message, int initialFontSize) {
       super(parent, composite, label, initialFontSize);
       
       //create tool tip
       final ToolTip tip = new ToolTip(label.getShell(), SWT.BALLOON);
       // The balloon belongs to the label's shell, and is disposed together with this label.
       tip.setMessage(message);
       label.addDisposeListener(new DisposeListener() {
           public void widgetDisposed(DisposeEvent event) {
               if (!tip.isDisposed()) {
                   tip.dispose();
               }
           }
       });
       
       //wrap with composite to get the right position of tip
       label.addMouseTrackListener(new MouseTrackAdapter() {

           // event.x and event.y are relative to the label, hence the mapping to display
           // coordinates. Each entry moves the balloon to where the pointer came in.
           public void mouseEnter(MouseEvent event) {
               //set the hand cursor
               ((Control) event.widget).setCursor(SWTWidgetFactory.getInstance().getHandCursor());
               //get absolute position in screen (mouse position)
               Point point = composite.getDisplay().map(
                       (Control) event.widget, null, new Point(event.x, event.y));
               //display on cursor mouse position
               tip.setLocation(point.x, point.y);
               tip.setVisible(true);
               System.out.println("================ TIP CONTENT: ======================\n\t" + message);
           }

           @Override
           public void mouseExit(MouseEvent event) {
               //set the arrow cursor
               ((Control) event.widget).setCursor(SWTWidgetFactory.getInstance().getArrowCursor());
               // Hiding on exit keeps the balloon visible only while the pointer is over the
               // label.
               tip.setVisible(false);
           }

       });
    }

}
