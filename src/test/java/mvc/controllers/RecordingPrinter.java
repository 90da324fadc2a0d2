/*
 * Accepts every print job without printing it and stores each job's print data in arrival order,
 * so a test can inspect what the program sent to the printer. A job arrives through
 * createPrintJob, whose returned job appends the document's data to the shared jobs list.
 * pageWidthCm and printedText then read a job back by its position in that list, and both expect a
 * Pageable there. The attribute queries report nothing as supported and return empty sets or null.
 */
package mvc.controllers;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * A print service that takes every job and keeps its document: for the PrinterJob route a Book
 * (Pageable), for the A4/A5 route the URL of the PDF.
 */
final class RecordingPrinter implements PrintService {
    final String name;
    /**
     * Filled by each print call and read by index from the test; a copy-on-write list lets adds
     * and reads come from different threads without locking. Index 0 is the first job accepted.
     */
    final List<Object> jobs = new CopyOnWriteArrayList<>();
    /**
     * Reported as the supported flavours and consulted by isDocFlavorSupported, so a caller
     * choosing among them may send a Pageable, a Printable or a URL.
     */
    final DocFlavor[] flavors = { DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE,
        DocFlavor.URL.AUTOSENSE };

    RecordingPrinter(String name) { this.name = name; }

    // width in centimetres of the first page of the job at this index
    double pageWidthCm(int index) {
        // PageFormat sizes are in points of 1/72 inch, so width / 72 gives inches and times 2.54
        // gives centimetres: an A4 width of 595 points gives about 20.99 cm. A job that is not a
        // Pageable, such as a URL, throws ClassCastException here.
        return ((Pageable) jobs.get(index)).getPageFormat(0).getWidth() / 72 * 2.54;
    }

    // the text the job at this index draws on its first page (drawn into a PDF to read it back)
    String printedText(int index) throws Exception {
        // Renders page 0 of the job onto an iText PDF page of the same size, then extracts that
        // page's text; PDF pages count from 1, hence page 1 in the extraction.
        Pageable book = (Pageable) jobs.get(index);
        PageFormat pf = book.getPageFormat(0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(new Rectangle((float) pf.getWidth(), (float) pf.getHeight()));
        PdfWriter writer = PdfWriter.getInstance(document, out);
        document.open();
        Graphics2D g = writer.getDirectContent().createGraphics((float) pf.getWidth(), (float) pf.getHeight());
        // Fails the test unless the Printable reports that it drew page 0; NO_SUCH_PAGE would
        // leave the PDF page blank.
        assertEquals(Printable.PAGE_EXISTS, book.getPrintable(0).print(g, pf, 0));
        g.dispose();
        // Closing the document completes the PDF in the byte stream before PdfReader parses it.
        document.close();
        return PdfTextExtractor.getTextFromPage(new PdfReader(out.toByteArray()), 1);
    }

    public String getName() { return name; }
    public DocPrintJob createPrintJob() {
        // Held in a local because inside the anonymous job class 'this' is the job itself, while
        // getPrintService must return the service.
        PrintService service = this;
        return new DocPrintJob() {
            public PrintService getPrintService() { return service; }
            public PrintJobAttributeSet getAttributes() { return new HashPrintJobAttributeSet(); }
            public void addPrintJobListener(PrintJobListener l) { }
            public void removePrintJobListener(PrintJobListener l) { }
            public void addPrintJobAttributeListener(PrintJobAttributeListener l, PrintJobAttributeSet a) { }
            public void removePrintJobAttributeListener(PrintJobAttributeListener l) { }
            public void print(Doc doc, PrintRequestAttributeSet a) throws PrintException {
                try {
                    // getPrintData may throw IOException, which print can only pass on wrapped in
                    // a PrintException.
                    jobs.add(doc.getPrintData());
                } catch (IOException e) {
                    throw new PrintException(e);
                }
            }
        };
    }
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener l) { }
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener l) { }
    public PrintServiceAttributeSet getAttributes() { return new HashPrintServiceAttributeSet(); }
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) { return null; }
    public DocFlavor[] getSupportedDocFlavors() { return flavors; }
    /**
     * A flavour counts as supported only when it equals one of the three in flavors.
     */
    public boolean isDocFlavorSupported(DocFlavor flavor) { return Arrays.asList(flavors).contains(flavor); }
    public Class<?>[] getSupportedAttributeCategories() { return new Class<?>[0]; }
    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) { return false; }
    public Object getDefaultAttributeValue(Class<? extends Attribute> category) { return null; }
    public Object getSupportedAttributeValues(Class<? extends Attribute> c, DocFlavor f, AttributeSet a) { return null; }
    public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) { return false; }
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) { return null; }
    public ServiceUIFactory getServiceUIFactory() { return null; }
}
