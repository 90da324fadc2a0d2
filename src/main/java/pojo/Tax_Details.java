package pojo;

/**
 * One tax of Tmbin_Tax. The percentage is kept boxed, as the tax screen reads it as a Double.
 */
public class Tax_Details {

    private int id;
    private String tax_name;
    private Double tex_percent;
    private String description;

    /**
     * Static, so the flag is shared by every Tax_Details; the Tax model sets it.
     */
    public static boolean hasRecord;

    public Tax_Details(int id, String tax_name, double tex_percent, String description) {
        this.id = id;
        this.tax_name = tax_name;
        this.tex_percent = tex_percent;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getTax_name() {
        return tax_name;
    }

    public Double getTex_percent() {
        return tex_percent;
    }

    public String getDescription() {
        return description;
    }
}
