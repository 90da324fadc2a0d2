package mvc.controllers;

import java.util.ArrayList;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * Looks up the print services installed on this machine. Printer names are stored by name in
 * tmbin_printer and turned back into a PrintService here.
 */
public class PrintUtility {

    /**
     * Returns the installed print service whose name is printerName, or null when there is none.
     */
    public PrintService findPrintService(String printerName) {
        for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
            if (service.getName().equals(printerName)) {
                return service;
            }
        }
        return null;
    }

    /**
     * Returns the names of all installed print services; the list is empty when there are none.
     */
    public ArrayList<String> getPrinterServiceNameList() {
        ArrayList<String> printers = new ArrayList<>();
        for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
            printers.add(service.getName());
        }
        return printers;
    }
}
