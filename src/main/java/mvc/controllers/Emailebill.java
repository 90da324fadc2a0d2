/*
 * Builds HTML email bodies as strings: a customer e-bill for one table and a day-end summary
 * report. A caller constructs the object with hotel and e-bill format details. It supplies the
 * item list and any debit fields through setters, then calls send (kitchen order items in list) or
 * send2 (items in list2). Each of these writes a shared header and hands the partial page to
 * generateEbillemail or generateEbillemail2, which append the bill-section tables, totals,
 * charges, customer data and footer and close the document. generatetodaysReport instead reads the
 * report set through setTodaysReport and produces billwise, orderwise and paymentwise tables;
 * every page takes a random background gradient from the static colorlist.
 */
package mvc.controllers;

import Report.TodaysReport;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

import mvc.models.TableEbill;
import mvc.models.bill_section;
import mvc.models.settings;

import pojo.Bill_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.bill_section_Details;
import pojo.payment_Details;
import pojo.settings_Details;
import pojo.tmbin_charges_Details;

/**
 * Holds the inputs for one rendering in mutable fields and caches nothing between calls, so each
 * send, send2 or generatetodaysReport call rebuilds the whole page from the current field values
 * and from fresh reads through the bill_section and settings models.
 */
public class Emailebill {

    /**
     * Seventeen CSS gradient values, one of which becomes the card's background-image on each
     * generated page; the list is shared by all instances and is filled once by the
     * anonymous-subclass initializer when the class is initialized. Entries can be added or
     * removed with no other change, because every caller picks its index with
     * nextInt(colorlist.size()).
     */
    static ArrayList<String> colorlist = new ArrayList<String>() {
        {
            add("linear-gradient(to right top, #1775d8, #488adb, #6b9edd, #8cb2de, #aec5de)");
            add("linear-gradient(to right top, #051937, #004d7a, #008793, #00bf72, #a8eb12)");
            add("linear-gradient(to right top, #6aa0f0, #009cc8, #008e8f, #437a5f, #5a6443)");
            add("linear-gradient(to right top, #6aa0f0, #736ea8, #5c4465, #35232e, #000000)");
            add("linear-gradient(to right top, #f06a6a, #b04e57, #73353f, #3a1e25, #000000)");
            add("linear-gradient(to right top, #a3487b, #9f474f, #885032, #6a572a, #4d5934)");
            add("linear-gradient(to right top, #2e2229, #552838, #7d2c3a, #a1362e, #bb4b0f)");
            add("linear-gradient(to right top, #1d28a6, #6f006a, #710039, #5d181c, #432616)");
            add("linear-gradient(to right top, #687325, #5f561d, #4e3c19, #372516, #1c130e)");
            add("linear-gradient(to right top, #141314, #4a2238, #8c2746, #ca343b, #f85c05)");
            add("linear-gradient(to right top, #b31826, #ba0043, #b40068, #970094, #4b0cc0)");
            add("linear-gradient(to right top, #051937, #00263d, #003034, #003722, #2e3b12)");
            add("linear-gradient(to right top, #8773a6, #6b578a, #503c6e, #362254, #1c0a3b)");
            add("linear-gradient(to right top, #ec3eb8, #b0339f, #792780, #47195f, #1c0a3b)");
            add("linear-gradient(to right top, #d6c4d6, #aa95b2, #7d6a91, #4c4372, #122155)");
            add("linear-gradient(to right top, #d6c4d6, #969eb6, #557a8a, #255653, #14301b)");
            add("linear-gradient(to right top, #1a061a, #1f0817, #230a14, #260d0f, #27100b)");

        }
    };



    /**
     * Source of the table name, bill number, currency, charges, customer and table-level discount
     * shown on an e-bill; it stays null after the two-argument constructor, so such an instance
     * can only run generatetodaysReport.
     */
    TableEbill tableEbill;
    /**
     * Supplies the name, mobile number and GST number printed in every page header.
     */
    Hotel_Details hotel;
    /**
     * E-bill format text: header, note, offer and footer; the literal "None" in note or offer
     * suppresses that line, while header and footer are printed whatever they hold.
     */
    Ebillformat_Details ef;
    /**
     * Kitchen order items rendered by send; it must be set before send, since generateEbillemail
     * calls isEmpty on it.
     */
    ArrayList<KotItem_Details> list;
    /**
     * Items rendered by send2 through generateEbillemail2, with the same requirement to be set
     * first.
     */
    ArrayList<Item_Details>list2;
    /**
     * When true, the e-bill gets the customer block plus a second block with bill number, paid
     * amount and remaining amount.
     */
    boolean debitAvailable=false;
    /**
     * Preformatted text printed right after the currency; it is neither parsed nor checked against
     * the grand total, and an unset value is concatenated as null.
     */
    String paidAmount;
    String remainingAmt;
    /**
     * Formats with at most two decimals and drops trailing zeros, e.g. 12.5 prints as 12.5, 12.0
     * as 12 and 10.456 as 10.46; Locale.ROOT keeps the decimal separator a period so the text can
     * be parsed back with Double.parseDouble.
     */
    DecimalFormat df;
    /**
     * Day's bill, order and payment lists read by generatetodaysReport; it must be set before that
     * call or the first loop there fails.
     */
    TodaysReport todaysReport;

    /**
     * Used when only the day-end report is needed: tableEbill is left null, so send and send2 must
     * not be called on this instance.
     */
    public Emailebill(Hotel_Details hotel, Ebillformat_Details ef) {
        this.hotel = hotel;
        this.ef = ef;
        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    }

    /**
     * Used for e-bills, where the table data supplies everything below the hotel header.
     */
    public Emailebill(TableEbill tableEbill, Hotel_Details hotel, Ebillformat_Details ef) {
        this.tableEbill = tableEbill;
        this.hotel = hotel;
        this.ef = ef;
        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    }


    public TodaysReport getTodaysReport() {
        return todaysReport;
    }

    /**
     * Must be called before generatetodaysReport, which dereferences this object for all three of
     * its tables.
     */
    public void setTodaysReport(TodaysReport todaysReport) {
        this.todaysReport = todaysReport;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    /**
     * The paid and remaining strings are printed only when debitAvailable is true, so they take
     * effect only alongside setDebitAvailable(true).
     */
    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getRemainingAmt() {
        return remainingAmt;
    }

    public void setRemainingAmt(String remainingAmt) {
        this.remainingAmt = remainingAmt;
    }

    public boolean isDebitAvailable() {
        return debitAvailable;
    }

    public void setDebitAvailable(boolean debitAvailable) {
        this.debitAvailable = debitAvailable;
    }

    public ArrayList<KotItem_Details> getList() {
        return list;
    }

    /**
     * send reads this list; send2 ignores it and reads list2 instead.
     */
    public void setList(ArrayList<KotItem_Details> list) {
        this.list = list;
    }

    public ArrayList<Item_Details> getList2() {
        return list2;
    }

    public void setList2(ArrayList<Item_Details> list2) {
        this.list2 = list2;
    }


    /**
     * Returns a complete e-bill page for the kitchen-order items in list. It writes the document
     * head, opens the card with a random gradient and the hotel header, and adds the optional
     * GSTIN, note and check-in/out lines, the current time and the table/bill row. It then passes
     * the unfinished string to generateEbillemail, which appends the body and closes every open
     * tag.
     */
    public String send() {

        // nextInt(size) yields 0 to size-1, so with 17 gradients any index from 0 to 16 can be
        // chosen, and sending the same bill twice may give different colours.
        int index = ThreadLocalRandom.current().nextInt(colorlist.size());
       
        // The stylesheet linked in the head supplies the fa icon classes used by the social row in
        // the footer that generateEbillemail appends.
        String htmlContent = "<!DOCTYPE html>\n"
                + "<html lang=\"en\" dir=\"ltr\">\n"
                + "  <head>\n"
                + "    <meta charset=\"utf-8\">\n"
                + "    <title></title>\n"
                + "<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/4.7.0/css/font-awesome.min.css\">"
                + "  </head>\n"
                + "  <body>"
                + "<div class=\"card\" style=\"box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2);transition: 0.3s;width: 450px;margin: 0 auto;font-family:COURIER,Times,serif;;color: white;background-image: "+colorlist.get(index)+"\">\n"
                + "        <div class=\"container\" style=\"padding: 2px 16px;color: white;\">\n"
                + "            <h2 style=\"text-align: center;color: white;\"><b> " + hotel.getName() + " </b></h2>\n"
                + "            <p style=\"text-align: center;color: white;\">E-Bill</p>\n"
                + "            <p style=\"text-align: center;color: white;\">" + ef.getHeader() + "</p>\n"
                + "            <p style=\"text-align: center;color: white;\">Contact: " + hotel.getMobile() + "</p>\n";
        // The GSTIN line is left out when the number is empty or the literal "None"; a null value
        // would throw here, because equals is called on it.
        if (!hotel.getGst_no().equals("") && !hotel.getGst_no().equals("None")) {
            htmlContent += " <p style=\"text-align: center;color: white;\">GSTIN:" + hotel.getGst_no() + " </p>";
        }
        // Unlike the GST check, an empty note is not skipped and yields a Note: line with no text.
        if (!ef.getNote().equals("None")) {
            htmlContent += " <p style=\"text-align: center;color: white;\">Note:" + ef.getNote() + " </p>";
        }
        // Check-in and check-out print only as a pair; if either is null, neither line appears.
        if (tableEbill.getCheckinTime() != null && tableEbill.getCheckoutTime() != null) {
            htmlContent += " <p style=\"text-align: center;color: white;\">Check In:" + tableEbill.getCheckinTime() + " </p>";
            htmlContent += " <p style=\"text-align: center;color: white;\">Check Out:" + tableEbill.getCheckoutTime() + " </p>";
        }
        // new Date().toString() stamps the moment of rendering in the JVM's default time zone, not
        // any time stored with the bill.
        htmlContent += "<p style=\"text-align: center;\">" + new Date().toString() + "</p>\n"
                + "        </div>"
                + "<div class=\"row\" style=\"display: flex;clear: both;\">\n"
                + "            <div class=\"column1\" style=\"margin: 0 auto;text-align: left;color: white;\">Table No: " + tableEbill.getTableName() + "</div>\n"
                + "            <div class=\"column2\" style=\"margin: 0 auto;text-align: right;color: white;\">Bill No:" + tableEbill.getCurrentBill() + "</div>\n"
                + "        </div>\n"
                + "        <br>";
        // The card, body and html elements are still open at this point; generateEbillemail closes
        // them, so the text is well formed only after this call.
        htmlContent = generateEbillemail(list, htmlContent);
        return htmlContent;
    }

    /**
     * Builds the same header as send but without the check-in/out lines, and takes its body from
     * the list2 items through generateEbillemail2, which reads row quantities with getQuantity
     * rather than getQty.
     */
    public String send2() {

        // Chosen independently of send, so the same table can render with different colours.
        int index = ThreadLocalRandom.current().nextInt(colorlist.size());
        String htmlContent = "<!DOCTYPE html>\n"
                + "<html lang=\"en\" dir=\"ltr\">\n"
                + "  <head>\n"
                + "    <meta charset=\"utf-8\">\n"
                + "    <title></title>\n"
                + "<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/4.7.0/css/font-awesome.min.css\">"
                + "  </head>\n"
                + "  <body>"
                + "<div class=\"card\" style=\"box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2);transition: 0.3s;width: 450px;margin: 0 auto;font-family:COURIER,Times,serif;;color: white;background-image: "+colorlist.get(index)+"\">\n"
                + "        <div class=\"container\" style=\"padding: 2px 16px;color: white;\">\n"
                + "            <h2 style=\"text-align: center;color: white;\"><b> " + hotel.getName() + " </b></h2>\n"
                + "            <p style=\"text-align: center;color: white;\">E-Bill</p>\n"
                + "            <p style=\"text-align: center;color: white;\">" + ef.getHeader() + "</p>\n"
                + "            <p style=\"text-align: center;color: white;\">Contact: " + hotel.getMobile() + "</p>\n";
        if (!hotel.getGst_no().equals("") && !hotel.getGst_no().equals("None")) {
            htmlContent += " <p style=\"text-align: center;color: white;\">GSTIN:" + hotel.getGst_no() + " </p>";
        }
        if (!ef.getNote().equals("None")) {
            htmlContent += " <p style=\"text-align: center;color: white;\">Note:" + ef.getNote() + " </p>";
        }
        // The header container ends here and the table/bill row follows directly, as in send.
        htmlContent += "<p style=\"text-align: center;\">" + new Date().toString() + "</p>\n"
                + "        </div>"
                + "<div class=\"row\" style=\"display: flex;clear: both;\">\n"
                + "            <div class=\"column1\" style=\"margin: 0 auto;text-align: left;color: white;\">Table No: " + tableEbill.getTableName() + "</div>\n"
                + "            <div class=\"column2\" style=\"margin: 0 auto;text-align: right;color: white;\">Bill No:" + tableEbill.getCurrentBill() + "</div>\n"
                + "        </div>\n"
                + "        <br>";
        // list2 must be non-null; an empty list yields no sections and a grand total of 0.
        htmlContent = generateEbillemail2(list2, htmlContent);
        return htmlContent;
    }

    /**
     * Builds the day-end summary page from todaysReport: a billwise table with per-bill quantity,
     * tax, discount and amount; an orderwise table of counts and amounts per order source; and a
     * paymentwise table per payment type. After these it adds overall tax, discount and amount
     * lines and the footer. Unlike the e-bill path, it closes the HTML itself and never touches
     * tableEbill.
     */
    public String generatetodaysReport() {

        // A local formatter with the same pattern shadows the df field for the rest of this
        // method.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        settings settings1 = new settings();
        // The value of settings entry 10 is printed as the currency label before every total in
        // this report, whereas the e-bill path takes its currency from tableEbill.
        settings_Details set10 = settings1.Displaysingle(10);
        String currency = set10.getValue();
        // Same random gradient choice as in send, so repeated reports can differ in colour.
        int index = ThreadLocalRandom.current().nextInt(colorlist.size());
        String htmlContent = "<!DOCTYPE html>\n"
                + "<html lang=\"en\" dir=\"ltr\">\n"
                + "  <head>\n"
                + "    <meta charset=\"utf-8\">\n"
                + "    <title></title>\n"
                + "<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/4.7.0/css/font-awesome.min.css\">"
                + "  </head>\n"
                + "  <body>"
                + "<div class=\"card\" style=\"box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2);transition: 0.3s;width: 450px;margin: 0 auto;font-family:COURIER,Times,serif;;color: white;background-image: "+colorlist.get(index)+"\">\n"
                + "        <div class=\"container\" style=\"padding: 2px 16px;color: white;\">\n"
                + "            <h2 style=\"text-align: center;color: white;\"><b> " + hotel.getName() + " </b></h2>\n"
                + "            <p style=\"text-align: center;color: white;\">E-Bill</p>\n"
                + "            <p style=\"text-align: center;color: white;\">" + ef.getHeader() + "</p>\n"
                + "            <p style=\"text-align: center;color: white;\">Contact: " + hotel.getMobile() + "</p>\n";
        // Same GSTIN rule as the e-bill header: an empty value or "None" hides the line.
        if (!hotel.getGst_no().equals("") && !hotel.getGst_no().equals("None")) {
            htmlContent += " <p style=\"text-align: center;color: white;\">GSTIN:" + hotel.getGst_no() + " </p>";
        }
        if (!ef.getNote().equals("None")) {
            htmlContent += " <p style=\"text-align: center;color: white;\">Note:" + ef.getNote() + " </p>";
        }
        // The report has no table/bill row; the billwise heading and the table opening follow the
        // header directly.
        htmlContent += "<p style=\"text-align: center;\">" + new Date().toString() + "</p>\n"
                + "        </div>"
                + "<p style=\"text-align: center;color: white;\">BILLWISE REPORT</p>\n"
                + "        <br><div class=\"items\">\n"
                + "              <table style=\"text-align: center;border-collapse: collapse;width: 100%;\">";
        // Header and data rows collect in items and join htmlContent in one step after the loop,
        // so with no bills the table still appears, holding only its header row.
        String items = "<tr>\n"
                + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Bill</th>\n"
                + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Qty</th>\n"
                + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Tax</th>\n"
                + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Discount</th>\n"
                + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Amount</th>\n"
                + "                </tr>\n";
        // One controller serves all rows, but each row makes its own getTotalqty lookup by bill
        // number, so the work grows with the number of bills.
        Bill_Controller bc = new Bill_Controller();
        // Running sums over every bill, used only in the closing tax, discount and amount lines
        // and not in the billwise rows.
        double grandTotal = 0.0;
        double grandTotaltax = 0.0;
        double grandTotaldisc = 0.0;
        for (Bill_Details item : todaysReport.getKotDetails()) {
            int totalQty = bc.getTotalqty(item.getBill_no());
            // Tax, discount and total are concatenated as their getters return them, without df
            // formatting, whereas the closing summary lines format the sums.
            items += "                <tr>\n"
                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + item.getBill_no() + "</th>\n"
                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + totalQty + "</th>\n"
                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + item.getTax_amount() + "</th>\n"
                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + item.getDiscount_amount() + "</th>\n"
                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + item.getTotal_amount() + "</th>\n"
                    + "                </tr>\n";
            // Summed before any formatting, so rounding happens once on the totals rather than on
            // each bill.
            grandTotal += item.getTotal_amount();
            grandTotaltax += item.getTax_amount();
            grandTotaldisc += item.getDiscount_amount();
        }
        items += "</table>\n"
                + "\t\t\t</div>";
        htmlContent += items;
        // The orderwise block is built in its own string and appended only when finished, after
        // the billwise table.
        String orderContent = "<p style=\"text-align: center;color: white;\">ORDERWISE REPORT</p>\n"
                + "\t\t\t<div class=\"items\">\n"
                + "              <table style=\"text-align: center;border-collapse: collapse;width: 100%;\"><tr>\n"
                + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Order From</th>\n"
                + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Count</th>\n"
                + "\t\t\t\t  <th style=\"text-align: center;padding: 15px;color: white;\">Amount</th>\n"
                + "                </tr>";
        // Declared as doubles and reset to zero before the payment loop, so the same pair of
        // accumulators serves both the orderwise and paymentwise totals.
        double totalCount = 0;
        double totalAmount = 0;
        // One row per order source; an empty list leaves only the header row and totals of 0.
        for (payment_Details item : todaysReport.getListofOrders()) {
            orderContent += "                <tr>\n"
                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + item.getOrder_type() + "</th>\n"
                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + item.getCount() + "</th>\n"
                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + item.getTotalamount() + "</th>\n"
                    + "                </tr>\n";
            totalCount += item.getCount();
            totalAmount += item.getTotalamount();
        }
        orderContent += "</table>\n"
                + "\t\t\t</div>";
        // The (int) cast truncates the count, e.g. 7.0 prints as 7, while the amount goes through
        // df, e.g. 1530.5 prints as 1530.5.
        orderContent += "<p style=\"text-align: center;color: white;\">Order Total - " + (int) totalCount + " - "+currency+"-" + df.format(totalAmount) + " </p>";
        htmlContent += orderContent;
        // Resetting keeps the order sums out of the payment totals; without these two lines the
        // payment total would include every order amount as well.
        totalCount = 0;
        totalAmount = 0;
        String paymentContent = "<p style=\"text-align: center;color: white;\">PAYMENTWISE REPORT</p>\n"
                + "\t\t\t<div class=\"items\">\n"
                + "              <table style=\"text-align: center;border-collapse: collapse;width: 100%;\"><tr>\n"
                + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Payment From</th>\n"
                + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Trans.</th>\n"
                + "\t\t\t\t  <th style=\"text-align: center;padding: 15px;color: white;\">Amount</th>\n"
                + "                </tr>";
        // One row per payment type, with the transaction count and amount as returned by each
        // entry.
        for (payment_Details item : todaysReport.getListofPayments()) {
            paymentContent += "                <tr>\n"
                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + item.getPayment_type() + "</th>\n"
                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + item.getCount() + "</th>\n"
                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + item.getTotalamount() + "</th>\n"
                    + "                </tr>\n";
            totalCount += item.getCount();
            totalAmount += item.getTotalamount();
        }
        paymentContent += "</table>\n"
                + "\t\t\t</div>";
        // Here the count goes through df (7.0 prints as 7), while the amount is rounded to a whole
        // number with .00 appended, e.g. 1234.56 becomes 1235.00; the orderwise total keeps its
        // fraction instead.
        paymentContent += "<p style=\"text-align: center;color: white;\">Payment Total - " + df.format(totalCount) + " - "+currency+"-" + Math.round(totalAmount) + ".00 </p>";
        htmlContent += paymentContent;

        // Tax and discount sums keep up to two decimals via df, but the amount total is rounded to
        // a whole number like the payment total, e.g. 999.5 prints as 1000.00.
        htmlContent += "<div class=\"discount\">\n"
                + "          <div class=\"column1\" style=\"text-align: right;margin: 0 auto;padding-right: 10px;color: white;\">Total Tax :"+currency+" " + df.format(grandTotaltax) + "</div>\n"
                + "          <div class=\"column1\" style=\"text-align: right;margin: 0 auto;padding-right: 10px;color: white;\">Total Discount :"+currency+" " + df.format(grandTotaldisc) + "</div>\n"
                + "          <div class=\"column1\" style=\"text-align: right;margin: 0 auto;padding-right: 10px;color: white;\">Total Amount :"+currency+" " + Math.round(grandTotal) + ".00</div>\n"
                + "        </div>\n"
                + "        <br><div class=\"footer\" style=\"margin: 0 auto;text-align: center;padding-bottom: 10px;color: white;\">\n"
                + "          <div class=\"column1\">Powered By Sample Vendor Co.</div>\n";
        // The footer closes the card and the document here, and unlike the e-bill it adds no offer
        // line.
        htmlContent += "          <div class=\"column1\">" + ef.getFooter() + "</div>\n"
                + "        </div>\n"
                + "\n"
                + "<br>\n"
                + "\t\t<div class=\"social\" style=\"margin: 0 auto;text-align: center;padding-bottom: 10px;color: white;\">\n"
                + "<i class=\"fa fa-facebook\"></i>\n"
                + "<i class=\"fa fa-instagram\"></i>\n"
                + "<i class=\"fa fa-twitter\"></i>\n"
                + "<i class=\"fa fa-earth\"></i>\n"
                + "        </div>"
                + "    </div>\n"
                + "  </body>\n"
                + "</html>";
        return htmlContent;
    }

    /**
     * Appends the e-bill body to message and returns the finished page. For each bill section from
     * bsControl.Display(), in that order, it collects the items whose bill section equals the
     * section's sr. If any exist, it prints a table, the section amount, tax, discount and a
     * section total. It then adds additional charges, the customer and debit blocks, the
     * table-level discount line and the grand total, which is the sum of the section totals, each
     * rounded to two decimals.
     */
    public String generateEbillemail(ArrayList<KotItem_Details> billDetails, String message) {
        bill_section bsControl = new bill_section();
        // Sections with no matching items print nothing, and items whose section matches none of
        // these entries are never shown or counted.
        ArrayList<bill_section_Details> billSections = bsControl.Display();
        double grandTotalamount = 0.0;
        for (bill_section_Details billSection : billSections) {
            // Checked for every section, so an empty item list produces no sections and a grand
            // total of 0; a null list throws here.
            if (!billDetails.isEmpty()) {
                // These variables are re-created for each section, so flags and sums from one
                // section never carry into the next.
                boolean settitleforthis = false;
                double amount = 0.0;
              
                double taxPercent = 0.0;
                double itemwiseTax = 0.0;
                double itemwiseDiscount = 0.0;
                boolean istaxoncat = false;
                boolean isdiscountoncat = false;
                double discountoncat = 0.0;
                // Starts at 1, the flat-amount case, which stays in effect when the section's
                // first item has no category discount.
                int discounttype = 1;
                boolean isTaxdivided = false;
                String taxType=null;
                // Every item is scanned once per section, so rendering costs the number of items
                // times the number of sections in comparisons.
                for (KotItem_Details element : billDetails) {
                    if (element.getBillSection() == billSection.getSr()) {
                        // The first matching item opens the section's table and fixes its category
                        // tax rate, category discount, discount type, tax splitting and tax label;
                        // later items in the same section cannot change these.
                        if (!settitleforthis) {
                            String bstitle = billSection.getBill_section_title();
                            message += "<p style=\"text-align: center;color: white;\">" + bstitle + "</p>";
                            message += "<div class=\"items\">\n"
                                    + "              <table style=\"text-align: center;border-collapse: collapse;width: 100%;\"><tr>\n"
                                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Item</th>\n"
                                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Qty</th>\n"
                                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Price</th>\n"
                                    + "                </tr>\n";

                            if (element.getIsCattaxapplicable() == 1) {
                                istaxoncat = true;
                                taxPercent = element.getTax();

                            }
                            if (element.getIsCatdiscountapplicable() == 1) {
                                isdiscountoncat = true;
                                discountoncat = element.getDiscount();
                                discounttype = element.getDiscountType();
                            }
                            if (element.getIstaxdividable() == 1) {
                                isTaxdivided = true;
                            }
                            // taxType is taken from the first item whether or not any tax applies,
                            // and it labels the tax lines printed after the table.
                            taxType=element.getTaxType();
                            settitleforthis = true;
                        }
                        String itemName = null;
                        itemName = element.getItem_name();
                        if (itemName.length() >= 11) {
                            itemName = itemName.substring(0, 11);
                        }
                        // Each row prints the full item name, the quantity and the amount as the
                        // item returns them.
                        message += "                <tr>\n"
                                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + element.getItem_name() + "</th>\n"
                                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + element.getQty() + "</th>\n"
                                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + element.getAmount() + "</th>\n"
                                    + "                </tr>\n";
                        // amount sums only the item amounts; category tax and discount are applied
                        // to this sum once the loop ends.
                        amount += element.getAmount();
                        // Per-item tax and discount are gathered only from items whose own
                        // category flag is off; after the loop, the section-level choice between
                        // the category rule and these sums follows the first item's flags.
                        if (element.getIsCattaxapplicable() == 0) {
                            if (element.getIsitemtaxapplicable() == 1) {
                                itemwiseTax += element.getCalculatedTax();                                
                            }

                        }
                        if (element.getIsCatdiscountapplicable() == 0) {
                            if (element.getIsdiscountapplicable() == 1) {
                                itemwiseDiscount += element.getCalculatedDiscount();
                            }

                        }

                    }
                }
                // Only sections that had at least one item reach the summary lines.
                if (settitleforthis) {
                    message += "</table>\n"
                            + "\t\t\t</div>";
                    message += "<div class=\"amount\">\n"
                            + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">Amount : "+tableEbill.getCurrency()+" " + df.format(amount) + "</div>\n"
                            + "        </div>\n"
                            + "        <br>";
                    if (istaxoncat) {
                        // Example: amount 240 at taxPercent 5 gives taxamt 12 and a total with tax
                        // of 252; with isTaxdivided set, the 12 is shown as CGST 6 and SGST 6.
                        double taxamt = taxPercent * amount / 100;
                        double totalwithtaxAmt = amount + taxamt;
                        if (isTaxdivided) {
                            message += "<div class=\"tax\" style=\"padding-left: 10px;\">" + taxType + ":(" + taxPercent + "%):\n"
                                    + "          <div class=\"column1\" style=\"text-align: right;padding-right: 15px;padding-bottom: 5px;color: white;\">CGST :"+tableEbill.getCurrency()+" " + df.format(taxamt / 2) + "</div>\n"
                                    + "          <div class=\"column1\" style=\"text-align: right;padding-right: 15px;padding-bottom: 5px;color: white;\">SGST :"+tableEbill.getCurrency()+" " + df.format(taxamt / 2) + "</div>\n"
                                    + "        </div>";
                        } else {
                            message += "<div class=\"tax\" style=\"padding-left: 10px;\">" + taxType + ":(" + taxPercent + "%):\n"
                                    + "          <div class=\"column1\" style=\"text-align: right;padding-right: 15px;padding-bottom: 5px;color: white;\">GST(" + taxPercent + "%): "+tableEbill.getCurrency()+" " + df.format(taxamt) + "</div>\n"
                                    + "        </div>";
                        }

                        message += "<div class=\"amount\">\n"
                                + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">Total With Tax:"+tableEbill.getCurrency()+" " + df.format(totalwithtaxAmt) + "</div>\n"
                                + "        </div>\n"
                                + "        <br>";
                        // The taxed total replaces amount, so the discount below is taken from it.
                        amount = totalwithtaxAmt;
                    } else {
                        // Reached only without category tax: the summed item tax is shown under
                        // the taxType label when it is non-zero, and the Total With Tax line then
                        // prints amount as summed from the item amounts, leaving amount unchanged.
                        if (itemwiseTax != 0.0) {
                            
                            message += "<div class=\"amount\">\n"
                                    + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">"+taxType+" : "+tableEbill.getCurrency()+" " + df.format(itemwiseTax) + "</div>\n"
                                    + "        </div>\n"
                                    + "        <br>";
                            double totalwithtaxAmt = amount;
                            message += "<div class=\"amount\">\n"
                                    + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">Total With Tax:"+tableEbill.getCurrency()+" " + df.format(totalwithtaxAmt) + "</div>\n"
                                    + "        </div>\n"
                                    + "        <br>";
                            amount = totalwithtaxAmt;
                        }
                    }
                    // A category discount is subtracted after any tax has been added. discounttype 1
                    // means a flat amount; any other value is a percentage of the amount. For
                    // example, 252.00 with a flat discount of 20 gives a section total of 232.
                    if (isdiscountoncat) {
                        // A zero category discount prints no line and leaves amount as it is. With
                        // a discounttype other than 1, a value of 10 on 252 becomes 25.2 and
                        // leaves 226.8.
                        if (discountoncat != 0.0) {
                            if (discounttype != 1) {
                                discountoncat = (discountoncat * amount) / 100;
                            }
                            message += "<div class=\"amount\">\n"
                                    + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">Discount:"+tableEbill.getCurrency()+" " + df.format(discountoncat) + "</div>\n"
                                    + "        </div>\n"
                                    + "        <br>";
                            amount = amount - discountoncat;
                        }

                    } else {
                        // Without a category discount, the summed per-item discount is subtracted,
                        // but only when it is non-zero.
                        if (itemwiseDiscount != 0.0) {
                         
                            message += "<div class=\"amount\">\n"
                                    + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">Discount:"+tableEbill.getCurrency()+" " + df.format(itemwiseDiscount) + "</div>\n"
                                    + "        </div>\n"
                                    + "        <br>";
                            amount = amount - itemwiseDiscount;
                        }
                    }
                    // The section total printed here is the value that feeds the grand total.
                    message += "<div class=\"amount\">\n"
                            + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">Total Amount:"+tableEbill.getCurrency()+" " + df.format(amount) + "</div>\n"
                            + "        </div>\n"
                            + "        <br>";
                    // The section total is rounded through df and parsed back before it is added,
                    // so the grand total matches the printed section totals, e.g. sections of
                    // 10.456 and 5.2 add as 10.46 + 5.2 = 15.66; the charges and the table-level
                    // discount printed later are not added into this sum.
                    grandTotalamount += Double.parseDouble(df.format(amount));
                }
            }
        }
        // Both checks matter: a null list skips the block, and without the size check an empty
        // list would print an empty Additional Charges heading.
        if (tableEbill.chargesApplied != null) {
            if (tableEbill.chargesApplied.size() > 0) {
                System.err.println("adding charges");
                message += "<div class=\"tax\" style=\"padding-left: 10px;color: white;padding-bottom: 5px;\">Additional Charges:\n";
                for (tmbin_charges_Details element : tableEbill.chargesApplied) {
                    // Only the exact type "fixed" prints the stored amount unchanged; any other
                    // type is taken as a percentage of tableEbill.getTotal(), e.g. 10 on a total
                    // of 500 prints 50.
                    if (element.getType().equals("fixed")) {
                        message += "<div class=\"column1\" style=\"text-align: right;padding-right: 15px;padding-bottom: 5px;color: white;\">" + element.getCharge_name() + " :"+tableEbill.getCurrency()+" " + element.getAmount() + "</div>\n";
                    } else {
                        double amt = (element.getAmount() * tableEbill.getTotal()) / 100;
                        message += "<div class=\"column1\" style=\"text-align: right;padding-right: 15px;padding-bottom: 5px;color: white;\">" + element.getCharge_name() + " :"+tableEbill.getCurrency()+" " + df.format(amt) + "</div>\n";
                    }
                }
                message += "</div>";
            }
        }

        // tableEbill.customer must be set whenever debit is on or the show-customer option is
        // selected; name, mobile and address are printed as stored.
        if (isDebitAvailable() || tableEbill.isShowcustomerSelected()) {
            message += "<div class=\"tax\" style=\"padding-left: 10px;\">\n"
                    + "          <div class=\"column1\" style=\"text-align: left;padding-left: 15px;padding-bottom: 5px;color: white;\">Name :" + tableEbill.customer.getName() + "</div>\n"
                    + "          <div class=\"column1\" style=\"text-align: left;padding-left: 15px;padding-bottom: 5px;color: white;\">Mobile :" + tableEbill.customer.getMobile() + "</div>\n"
                    + "          <div class=\"column1\" style=\"text-align: left;padding-left: 15px;padding-bottom: 5px;color: white;\">Address :" + tableEbill.customer.getAddress() + "</div>\n"
                    + "        </div>";
            // The debit block adds the bill number and the preformatted paid and remaining strings
            // set through the setters.
            if (isDebitAvailable()) {
                message += "<div class=\"tax\" style=\"padding-left: 10px;\">\n"
                        + "          <div class=\"column1\" style=\"text-align: left;padding-left: 15px;padding-bottom: 5px;color: white;\">Bill No :" + tableEbill.getCurrentBill() + "</div>\n"
                        + "          <div class=\"column1\" style=\"text-align: left;padding-left: 15px;padding-bottom: 5px;color: white;\">Paid Amount :"+tableEbill.getCurrency()+" " + paidAmount + "</div>\n"
                        + "          <div class=\"column1\" style=\"text-align: left;padding-left: 15px;padding-bottom: 5px;color: white;\">Remaining Amount :"+tableEbill.getCurrency()+" " + remainingAmt + "</div>\n"
                        + "        </div>";
            }

        }
        // The table-level discount is shown only when non-zero and comes after the charges and
        // customer data, just before the grand total.
        if (tableEbill.getDiscountAmount() != 0.0) {
            System.err.println("Went here");
            message += "<div class=\"amount\">\n"
                    + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">Discount:"+tableEbill.getCurrency()+" " + df.format(tableEbill.getDiscountAmount()) + "</div>\n"
                    + "        </div>\n"
                    + "        <br>";
        }

        // The grand total goes through df once more, so its text has at most two decimals.
        message += "<div class=\"discount\">\n"
                + "          <div class=\"column1\" style=\"text-align: right;margin: 0 auto;padding-right: 10px;color: white;\">Grand Total :"+tableEbill.getCurrency()+" " + df.format(grandTotalamount) + "</div>\n"               
                + "        </div>\n"
                + "        <br><div class=\"footer\" style=\"margin: 0 auto;text-align: center;padding-bottom: 10px;color: white;\">\n"
                + "          <div class=\"column1\">Powered By Sample Vendor Co.</div>\n";
        // The offer line follows the same "None" rule as the note, while the footer line is always
        // printed.
        if (!ef.getOffer().equals("None")) {
            message += "          <div class=\"column1\">" + ef.getOffer() + "</div>\n";
        }
        message += "          <div class=\"column1\">" + ef.getFooter() + "</div>\n"
                + "        </div>\n";
        // Closes the social row, the card, the body and the html element that send opened,
        // completing the page.
        message += "\n"
                + "<br>\n"
                + "\t\t<div class=\"social\" style=\"margin: 0 auto;text-align: center;padding-bottom: 10px;color: white;\">\n"
                + "<i class=\"fa fa-facebook\"></i>\n"
                + "<i class=\"fa fa-instagram\"></i>\n"
                + "<i class=\"fa fa-twitter\"></i>\n"
                + "<i class=\"fa fa-earth\"></i>\n"
                + "        </div>"
                + "    </div>\n"
                + "  </body>\n"
                + "</html>";
        return message;
    }

    /**
     * Does the same work as generateEbillemail for Item_Details entries; the only output
     * difference is that row quantities come from getQuantity. Any change to the tax, discount,
     * charge or total rules has to be made in both methods to keep the two kinds of e-bill
     * consistent.
     */
    public String generateEbillemail2(ArrayList<Item_Details> billDetails, String message) {
        bill_section bsControl = new bill_section();
        ArrayList<bill_section_Details> billSections = bsControl.Display();
        double grandTotalamount = 0.0;
        // Sections come in the order bsControl.Display() returns them, and that order sets the
        // order of the tables on the page.
        for (bill_section_Details billSection : billSections) {
            if (!billDetails.isEmpty()) {
                boolean settitleforthis = false;
                double amount = 0.0;
                double taxPercent = 0.0;
                double itemwiseTax = 0.0;
                double itemwiseDiscount = 0.0;
                boolean istaxoncat = false;
                boolean isdiscountoncat = false;
                double discountoncat = 0.0;
                int discounttype = 1;
                boolean isTaxdivided = false;
                String taxType=null;
                for (Item_Details element : billDetails) {
                    if (element.getBillSection() == billSection.getSr()) {
                        // As in the kitchen-order path, the first matching item fixes the
                        // section's tax, discount, splitting and label settings.
                        if (!settitleforthis) {
                            String bstitle = billSection.getBill_section_title();
                            message += "<p style=\"text-align: center;color: white;\">" + bstitle + "</p>";
                            message += "<div class=\"items\">\n"
                                    + "              <table style=\"text-align: center;border-collapse: collapse;width: 100%;\"><tr>\n"
                                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Item</th>\n"
                                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Qty</th>\n"
                                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">Price</th>\n"
                                    + "                </tr>\n";

                            if (element.getIsCattaxapplicable() == 1) {
                                istaxoncat = true;
                                taxPercent = element.getTax();

                            }
                            if (element.getIsCatdiscountapplicable() == 1) {
                                isdiscountoncat = true;
                                discountoncat = element.getDiscount();
                                discounttype = element.getDiscountType();
                            }
                            if (element.getIstaxdividable() == 1) {
                                isTaxdivided = true;
                            }
                            taxType=element.getTaxType();
                            settitleforthis = true;
                        }
                        String itemName = null;
                        itemName = element.getItem_name();
                        if (itemName.length() >= 11) {
                            itemName = itemName.substring(0, 11);
                        }
                        message += "                <tr>\n"
                                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + element.getItem_name() + "</th>\n"
                                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + element.getQuantity() + "</th>\n"
                                    + "                  <th style=\"text-align: center;padding: 15px;color: white;\">" + element.getAmount() + "</th>\n"
                                    + "                </tr>\n";
                        // Only item amounts are summed here; tax and discount adjust the sum after
                        // the loop.
                        amount += element.getAmount();
                        if (element.getIsCattaxapplicable() == 0) {
                            if (element.getIsitemtaxapplicable() == 1) {
                                itemwiseTax += element.getCalculatedTax();
                            }

                        }
                        if (element.getIsCatdiscountapplicable() == 0) {
                            if (element.getIsdiscountapplicable() == 1) {
                                itemwiseDiscount += element.getCalculatedDiscount();
                            }

                        }

                    }
                }
                if (settitleforthis) {
                    message += "</table>\n"
                            + "\t\t\t</div>";
                    message += "<div class=\"amount\">\n"
                            + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">Amount : "+tableEbill.getCurrency()+" " + df.format(amount) + "</div>\n"
                            + "        </div>\n"
                            + "        <br>";
                    if (istaxoncat) {
                        // Example: amount 100 at taxPercent 18 gives taxamt 18 and 118 with tax;
                        // split, it shows CGST 9 and SGST 9.
                        double taxamt = taxPercent * amount / 100;
                        double totalwithtaxAmt = amount + taxamt;
                        if (isTaxdivided) {
                            message += "<div class=\"tax\" style=\"padding-left: 10px;\">" + taxType + ":(" + taxPercent + "%):\n"
                                    + "          <div class=\"column1\" style=\"text-align: right;padding-right: 15px;padding-bottom: 5px;color: white;\">CGST :"+tableEbill.getCurrency()+" " + df.format(taxamt / 2) + "</div>\n"
                                    + "          <div class=\"column1\" style=\"text-align: right;padding-right: 15px;padding-bottom: 5px;color: white;\">SGST :"+tableEbill.getCurrency()+" " + df.format(taxamt / 2) + "</div>\n"
                                    + "        </div>";
                        } else {
                            message += "<div class=\"tax\" style=\"padding-left: 10px;\">" + taxType + ":(" + taxPercent + "%):\n"
                                    + "          <div class=\"column1\" style=\"text-align: right;padding-right: 15px;padding-bottom: 5px;color: white;\">GST(" + taxPercent + "%): "+tableEbill.getCurrency()+" " + df.format(taxamt) + "</div>\n"
                                    + "        </div>";
                        }

                        message += "<div class=\"amount\">\n"
                                + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">Total With Tax:"+tableEbill.getCurrency()+" " + df.format(totalwithtaxAmt) + "</div>\n"
                                + "        </div>\n"
                                + "        <br>";
                        amount = totalwithtaxAmt;
                    } else {
                        if (itemwiseTax != 0.0) {                            
                            message += "<div class=\"amount\">\n"
                                    + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">"+taxType+" : "+tableEbill.getCurrency()+" " + df.format(itemwiseTax) + "</div>\n"
                                    + "        </div>\n"
                                    + "        <br>";
                            double totalwithtaxAmt = amount;
                            message += "<div class=\"amount\">\n"
                                    + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">Total With Tax:"+tableEbill.getCurrency()+" " + df.format(totalwithtaxAmt) + "</div>\n"
                                    + "        </div>\n"
                                    + "        <br>";
                            amount = totalwithtaxAmt;
                        }
                    }
                    // The category discount is applied to the taxed amount: flat when discounttype
                    // is 1, otherwise as a percentage, e.g. 5 on 118 becomes 5.9, leaving 112.1.
                    if (isdiscountoncat) {
                        if (discountoncat != 0.0) {
                            if (discounttype != 1) {
                                discountoncat = (discountoncat * amount) / 100;
                            }
                            message += "<div class=\"amount\">\n"
                                    + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">Discount:"+tableEbill.getCurrency()+" " + df.format(discountoncat) + "</div>\n"
                                    + "        </div>\n"
                                    + "        <br>";
                            amount = amount - discountoncat;
                        }

                    } else {
                        if (itemwiseDiscount != 0.0) {                    
                            message += "<div class=\"amount\">\n"
                                    + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">Discount:"+tableEbill.getCurrency()+" " + df.format(itemwiseDiscount) + "</div>\n"
                                    + "        </div>\n"
                                    + "        <br>";
                            amount = amount - itemwiseDiscount;
                        }
                    }
                    message += "<div class=\"amount\">\n"
                            + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">Total Amount:"+tableEbill.getCurrency()+" " + df.format(amount) + "</div>\n"
                            + "        </div>\n"
                            + "        <br>";
                    // Adds the df-rounded section total, so the grand total equals the sum of the
                    // printed section totals.
                    grandTotalamount += Double.parseDouble(df.format(amount));
                }
            }
        }
        if (tableEbill.chargesApplied != null) {
            if (tableEbill.chargesApplied.size() > 0) {
                System.err.println("adding charges");
                message += "<div class=\"tax\" style=\"padding-left: 10px;color: white;padding-bottom: 5px;\">Additional Charges:\n";
                for (tmbin_charges_Details element : tableEbill.chargesApplied) {
                    // Only "fixed" charges print their stored amount; any other type is a
                    // percentage of tableEbill.getTotal(), formatted through df.
                    if (element.getType().equals("fixed")) {
                        message += "<div class=\"column1\" style=\"text-align: right;padding-right: 15px;padding-bottom: 5px;color: white;\">" + element.getCharge_name() + " :"+tableEbill.getCurrency()+" " + element.getAmount() + "</div>\n";
                    } else {
                        double amt = (element.getAmount() * tableEbill.getTotal()) / 100;
                        message += "<div class=\"column1\" style=\"text-align: right;padding-right: 15px;padding-bottom: 5px;color: white;\">" + element.getCharge_name() + " :"+tableEbill.getCurrency()+" " + df.format(amt) + "</div>\n";
                    }
                }
                message += "</div>";
            }
        }

        // Requires tableEbill.customer to be set whenever debit is on or the show-customer option
        // is selected.
        if (isDebitAvailable() || tableEbill.isShowcustomerSelected()) {
            message += "<div class=\"tax\" style=\"padding-left: 10px;\">\n"
                    + "          <div class=\"column1\" style=\"text-align: left;padding-left: 15px;padding-bottom: 5px;color: white;\">Name :" + tableEbill.customer.getName() + "</div>\n"
                    + "          <div class=\"column1\" style=\"text-align: left;padding-left: 15px;padding-bottom: 5px;color: white;\">Mobile :" + tableEbill.customer.getMobile() + "</div>\n"
                    + "          <div class=\"column1\" style=\"text-align: left;padding-left: 15px;padding-bottom: 5px;color: white;\">Address :" + tableEbill.customer.getAddress() + "</div>\n"
                    + "        </div>";
            if (isDebitAvailable()) {
                message += "<div class=\"tax\" style=\"padding-left: 10px;\">\n"
                        + "          <div class=\"column1\" style=\"text-align: left;padding-left: 15px;padding-bottom: 5px;color: white;\">Bill No :" + tableEbill.getCurrentBill() + "</div>\n"
                        + "          <div class=\"column1\" style=\"text-align: left;padding-left: 15px;padding-bottom: 5px;color: white;\">Paid Amount :"+tableEbill.getCurrency()+" " + paidAmount + "</div>\n"
                        + "          <div class=\"column1\" style=\"text-align: left;padding-left: 15px;padding-bottom: 5px;color: white;\">Remaining Amount :"+tableEbill.getCurrency()+" " + remainingAmt + "</div>\n"
                        + "        </div>";
            }

        }
        // Printed only when non-zero, and not subtracted from the grand total printed below.
        if (tableEbill.getDiscountAmount() != 0.0) {
            message += "<div class=\"amount\">\n"
                    + "          <div class=\"column1\" style=\"margin: 0 auto;text-align: right;padding-right: 20px;color: white;\">Discount:"+tableEbill.getCurrency()+" " + df.format(tableEbill.getDiscountAmount()) + "</div>\n"
                    + "        </div>\n"
                    + "        <br>";
        }

        // The footer closes the page exactly as generateEbillemail does, including the offer line
        // unless the offer is "None".
        message += "<div class=\"discount\">\n"
                + "          <div class=\"column1\" style=\"text-align: right;margin: 0 auto;padding-right: 10px;color: white;\">Grand Total :"+tableEbill.getCurrency()+" " + df.format(grandTotalamount) + "</div>\n"               
                + "        </div>\n"
                + "        <br><div class=\"footer\" style=\"margin: 0 auto;text-align: center;padding-bottom: 10px;color: white;\">\n"
                + "          <div class=\"column1\">Powered By Sample Vendor Co.</div>\n";
        if (!ef.getOffer().equals("None")) {
            message += "          <div class=\"column1\">" + ef.getOffer() + "</div>\n";
        }
        message += "          <div class=\"column1\">" + ef.getFooter() + "</div>\n"
                + "        </div>\n";
        message += "\n"
                + "<br>\n"
                + "\t\t<div class=\"social\" style=\"margin: 0 auto;text-align: center;padding-bottom: 10px;color: white;\">\n"
                + "<i class=\"fa fa-facebook\"></i>\n"
                + "<i class=\"fa fa-instagram\"></i>\n"
                + "<i class=\"fa fa-twitter\"></i>\n"
                + "<i class=\"fa fa-earth\"></i>\n"
                + "        </div>"
                + "    </div>\n"
                + "  </body>\n"
                + "</html>";
        return message;
    }
}
