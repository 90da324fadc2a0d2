package pojo;

/**
 * The bill header, footer, note and offer texts from ebillformat. A text of "None" means it is not
 * printed.
 */
public class Ebillformat_Details {

    private String header;
    private String footer;
    private String note;
    private String offer;

    public Ebillformat_Details(String header, String footer, String note, String offer) {
        this.header = header;
        this.footer = footer;
        this.note = note;
        this.offer = offer;
    }

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }

    public String getNote() {
        return note;
    }

    public String getOffer() {
        return offer;
    }
}
