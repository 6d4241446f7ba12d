/*
 * Base for a read-only text viewer window. Subclasses supply showing, hiding, loading the text and
 * a save dialog. saveAsPDF uses that dialog to write the text into an A4 PDF with iText.
 */
package fr.telnezo.ics.client.view.util.textviewer;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import fr.telnezo.ics.util.ConfigManager;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public abstract class FileViewer {

	protected static final int width = 1000; // pixels
	protected static final int height = 500; // pixels
	private String directory = ConfigManager.USER_HOME;
	protected String extension = ".pdf";
	private boolean saveOk = false;

	public abstract void show();

	protected abstract void hide();

	public abstract void init(String textToDisplay);

	protected abstract String openFileDialog();

	/**
	 * Asks the subclass dialog for a target path, and a null answer writes nothing. The whole text
	 * goes into one Paragraph in 9-point Helvetica, with 15-point margins on all four sides. An
	 * unopenable path or a document error is only printed as a stack trace, so the caller gets no
	 * signal.
	 */
	protected void saveAsPDF(String textToSave) {
		String newExternalName = openFileDialog();
		if (newExternalName != null) {
			try {
				Font standardFont = new Font(Font.HELVETICA, 9);
				int marge = 15;
				Document document = new Document(PageSize.A4, marge, marge, marge, marge);
				PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(newExternalName));
				// The document must be opened before add and closed after it, and closing finishes
				// the written PDF.
				document.open();
				document.add(new Paragraph(textToSave, standardFont));
				document.close();
			} catch (FileNotFoundException fnf) {
				fnf.printStackTrace();
			} catch (DocumentException de) {
				de.printStackTrace();
			}
		}
	}

}
