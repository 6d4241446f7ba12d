/*
 * Prints a one-page summary of the spectrometer view: a title, the status panel, the reciprocal
 * space panel, the instrument preview and a footer naming the model's file, the application and
 * the current date and time. doPageSetUp and doPrint share the pageFormat field, so a format
 * chosen in page setup is reused by later prints. In print, each section is placed by translating
 * and scaling the graphics and then undoing both, so every section starts from the imageable
 * origin.
 */
package controller.io;

import constants.GUIConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;

import utils.maths.trigonometry.VTPoint2D;

import view.MainFrame;
import view.instrumentPreviewPanel.InstrumentPreviewCanvasPanel;
import view.statusPanel.StatusCanvasPanel;
import view.visualisationPanel.reciprocalSpacePanel.ReciprocalSpaceVectorsPanel;

import vtiu.vTIU;

/**
 * The main controller for controlling all printing operations.
 */
public class PrintController implements Printable
{
   /**
    * Stays null until the first doPrint or doPageSetUp call, after which both methods reuse it.
    */
   PageFormat pageFormat = null;


   /**
    * Create a job setup a dialog and print.
    */
   public void doPrint()
   {
      PrinterJob job = PrinterJob.getPrinterJob();

      if( pageFormat == null )
      {
         pageFormat = job.defaultPage();
      }

      job.setPrintable( this, pageFormat );

      job.setJobName( GUIConstants.PRINTED_TITLE );

      // A false result means the dialog was cancelled, so nothing is printed.
      boolean doPrint = job.printDialog();

      if( doPrint )
      {
         try
         {
            job.print();
         }
         catch( PrinterException ex )
         {
            ex.printStackTrace();
            JOptionPane.showMessageDialog( MainFrame.getInstance(), GUIConstants.PRINT_ERROR, GUIConstants.PRINT_ERROR,
                                           JOptionPane.ERROR_MESSAGE );
         }
      }
   }


   /**
    * Show the page setup dialog and keep the chosen page format.
    */
   public void doPageSetUp()
   {
      PrinterJob job = PrinterJob.getPrinterJob();

      if( pageFormat == null )
      {
         pageFormat = job.defaultPage();
      }

      // Per the PrinterJob contract, a cancelled dialog returns the format passed in, so the
      // previous choice is kept.
      pageFormat = job.pageDialog( pageFormat );
   }


   /**
    * print method from Printable
    */
   @Override
   public int print( Graphics graphics, PageFormat format, int pageIndex ) throws PrinterException
   {
      // Useful sizes used in the layout of the various parts of the printout
      int BORDER = 25;
      // Vertical offset of the content below the title, which is drawn at baseline BORDER.
      int CONTENT_START = 30;
      int BREAK = 20;

      int H1_SIZE = 20;

      int P_SMALLSIZE = 6;
      int P_SMALLPADDING = 3;

      double current_x = 0;
      double current_y = 0;

      Font page_title_font = new Font( "Serif", Font.BOLD, H1_SIZE );
      Font footer_font = new Font( "Monospaced", Font.PLAIN, P_SMALLSIZE );

      VTPoint2D origin = new VTPoint2D( format.getImageableX(), format.getImageableY() );
      // Bottom-right corner of the imageable area in page coordinates, with BORDER reserved at the
      // bottom; the footer is placed upward from its Y.
      VTPoint2D limit = new VTPoint2D( format.getImageableX() + format.getImageableWidth(), format.getImageableY()
                                                                                            + format.getImageableHeight() - BORDER );

      ISpectrometerModel mod = MBSpectrometerModel.getInstance();

      // Only page 0 exists, so any other index ends the job.
      if( pageIndex != 0 )
      {
         return Printable.NO_SUCH_PAGE;
      }

      Graphics2D g = ( Graphics2D ) graphics;

      // Translate to the origin
      g.translate( origin.getIntX(), origin.getIntY() );

      // HEADER
      // Set Font
      g.setFont( page_title_font );

      // Page Title
      g.drawString( GUIConstants.PRINTED_TITLE, BORDER, BORDER );

      // DRAW STATUS PANEL
      // Move to next section
      current_x = 0;
      current_y = CONTENT_START;
      // current_y accumulates the height of each section, and each translate is reversed after its
      // section so the next offset is measured from the imageable origin.
      g.translate( current_x, current_y );

      // Paint component
      StatusCanvasPanel sp = MainFrame.getInstance().getStatusPanel().getStatusCanvasPanel();
      sp.paintAll( g );


      // Move to next section
      g.translate( -current_x, -current_y );

      // The status section is given a fixed height rather than the panel's measured size.
      int STATUS_HEIGHT = 180;

      current_x = 0;
      current_y += ( STATUS_HEIGHT + BREAK );
      g.translate( current_x, current_y );

      // Paint component
      ReciprocalSpaceVectorsPanel rpp = MainFrame.getInstance().getReciprocalSpacePanel().getReciprocalSpaceCanvasPanel();
      // For example, with a 600-wide panel and limit X of 540, the scale is 600/540*2/3, about
      // 0.74.
      double scale = ( ( rpp.getSize().getWidth() / limit.getX() ) * 2.0 / 3.0 );
      g.scale( scale, scale );
      g.setColor( Color.GRAY );
      g.drawRect( 0, 0, new Double( rpp.getSize().getWidth() ).intValue(), new Double( rpp.getSize().getHeight() ).intValue() );
      g.setColor( Color.BLACK );
      rpp.paintAll( g );

      g.setColor( Color.BLACK );
      // The scale is undone before the reverse translate; otherwise that translate would be
      // applied in scaled units.
      g.scale( ( 1.0 / scale ), ( 1.0 / scale ) );

      // Reset position
      g.translate( -current_x, -current_y );

      // DRAW INSTRUMENT PREVIEW
      // Move to next section
      current_x = 0;
      // The drawn height is the panel height times scale, so this offset advances past the scaled
      // panel plus a gap.
      current_y += rpp.getSize().getHeight() * scale + BREAK;
      g.translate( current_x, current_y );

      // Paint component
      InstrumentPreviewCanvasPanel ipcp = MainFrame.getInstance().getInstrumentPreviewPanel().getInstrumentPreviewCanvasPane();
      // Uses the same scheme as the reciprocal space panel, with a factor of 0.7 instead of 2/3.
      scale = ( ( ipcp.getSize().getWidth() / limit.getX() ) * 0.7 );
      g.scale( scale, scale );
      g.setColor( Color.GRAY );
      g.drawRect( 0, 0, new Double( ipcp.getSize().getWidth() ).intValue(), new Double( ipcp.getSize().getHeight() )
                                                                             .intValue() );
      g.setColor( Color.BLACK );
      ipcp.paintAll( g );

      // Reset scale
      g.scale( ( 1.0 / scale ), ( 1.0 / scale ) );

      // Reset position
      g.translate( -current_x, -current_y );

      // FOOTER
      // Set Font
      g.setFont( footer_font );

      // Draw Footer Line
      g.setStroke( new BasicStroke( 0 ) );
      // Y is taken relative to the translated origin; for imageable Y 72 and height 648, limit Y
      // is 695, so the line sits at 695-72-6-3-3 = 611.
      g.drawLine( BORDER, limit.getIntY() - origin.getIntY() - P_SMALLSIZE - P_SMALLPADDING - P_SMALLPADDING,
                  limit.getIntX() - origin.getIntX() - BORDER,
                  limit.getIntY() - origin.getIntY() - P_SMALLSIZE - P_SMALLPADDING - P_SMALLPADDING );
      // The text baseline sits P_SMALLPADDING above the limit, at 620 in the example, below the
      // footer line.
      g.drawString( mod.getFileName() + " : " + vTIU.app_name + " " + vTIU.app_version + " "
                    + java.text.DateFormat.getDateTimeInstance( DateFormat.FULL, DateFormat.FULL, GUIConstants.here )
                                         .format( new Date() ), BORDER, limit.getIntY() - origin.getIntY() - P_SMALLPADDING );

      return Printable.PAGE_EXISTS;
   }
}
