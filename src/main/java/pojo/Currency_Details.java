package pojo;

/**
 * One row of the currency table. toString gives country, currency name and symbol, which the
 * currency combo box shows; the symbol is what the settings store.
 */
public class Currency_Details {

    private String country;
    private String currency;
    private String code;
    private String symbol;

    public Currency_Details(String country, String currency, String code, String symbol) {
        this.country = country;
        this.currency = currency;
        this.code = code;
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }

    @Override
    public String toString() {
        return country + " - " + currency + " (" + symbol + ")";
    }
}
