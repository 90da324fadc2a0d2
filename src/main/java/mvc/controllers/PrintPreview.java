package mvc.controllers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Swing window that shows the pages of a Book as they would print, from page pageIndex on. Each
 * page is drawn once by its Printable, at twice the printed size so the small bill fonts can be
 * read. Closing the window disposes it; the bill screens also dispose it before a new preview.
 */
public class PrintPreview extends JFrame {

    private static final int SCALE = 2;

    public PrintPreview(String title, Book book, int pageIndex) {
        super(title);
        Box pages = Box.createVerticalBox();
        for (int i = pageIndex; i < book.getNumberOfPages(); i++) {
            pages.add(new JLabel(new ImageIcon(drawPage(book, i))));
            pages.add(Box.createVerticalStrut(10));
        }
        JScrollPane scrollPane = new JScrollPane(pages);
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        getContentPane().add(scrollPane);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        pack();
        setSize(getWidth() + 30, Math.min(getHeight(), 700));
        setLocationRelativeTo(null);
    }

    private BufferedImage drawPage(Book book, int index) {
        PageFormat pf = book.getPageFormat(index);
        BufferedImage image = new BufferedImage((int) pf.getWidth() * SCALE, (int) pf.getHeight() * SCALE,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = image.createGraphics();
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, image.getWidth(), image.getHeight());
        g2d.setColor(Color.BLACK);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.scale(SCALE, SCALE);
        try {
            book.getPrintable(index).print(g2d, pf, index);
        } catch (PrinterException ex) {
            ex.printStackTrace();
        }
        g2d.dispose();
        return image;
    }
}
