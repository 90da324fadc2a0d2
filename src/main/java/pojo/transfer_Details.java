/*
 * Records one transfer: an id, a date, totalamount, a bank id and an optional bank name, plus one
 * int count field for each name from twok through onecoin. The two constructors differ only in
 * whether bankName is supplied; the first leaves it null. totalamount is stored as passed, and
 * nothing here sums the count fields or checks them against it.
 */
package pojo;

import java.sql.Date;

public class transfer_Details{
    
    private int id;
    
    /**
     * Boxed Double, so it is null after the no-argument constructor. Unboxing the result of
     * getTotalamount in that state throws a NullPointerException.
     */
    private Double     totalamount;
    /**
     * The count fields run from twok to onecoin in this order, which is also the order of the
     * constructor parameters between totalamount and bankid. Each is a plain int that starts at 0.
     */
    private int  twok;
    private int fiveh;
    private int twoh;
    private int oneh;
    private int fifty;
    private int twenty;
    private int ten;
    private int tencoin;
    private int fivecoin;
    private int twocoin;
    private int onecoin;
    private int bankid;
    /**
     * date and bankName have package access, unlike the private fields. date is a java.sql.Date,
     * whose toString prints in yyyy-mm-dd form.
     */
    Date date;
    String bankName;
        public transfer_Details()
        {
        }
    /**
     * The eleven count arguments and bankid are positional ints, so passing them in the wrong
     * order compiles and stores counts under the wrong names.
     */
    public transfer_Details(int id, Date date, Double totalamount, int twok, int fiveh, int twoh, int oneh, int fifty, int twenty, int ten, int tencoin, int fivecoin, int twocoin, int onecoin, int bankid) {
        this.id = id;
        this.date = date;
        this.totalamount = totalamount;
        this.twok = twok;
        this.fiveh = fiveh;
        this.twoh = twoh;
        this.oneh = oneh;
        this.fifty = fifty;
        this.twenty = twenty;
        this.ten = ten;
        this.tencoin = tencoin;
        this.fivecoin = fivecoin;
        this.twocoin = twocoin;
        this.onecoin = onecoin;
        this.bankid = bankid;
    }

    /**
     * Same as the constructor above, with bankName added as the last argument. bankid and bankName
     * are stored independently and never checked against each other.
     */
    public transfer_Details(int id, Date date, Double totalamount, int twok, int fiveh, int twoh, int oneh, int fifty, int twenty, int ten, int tencoin, int fivecoin, int twocoin, int onecoin, int bankid, String bankName) {
        this.id = id;
        this.date = date;
        this.totalamount = totalamount;
        this.twok = twok;
        this.fiveh = fiveh;
        this.twoh = twoh;
        this.oneh = oneh;
        this.fifty = fifty;
        this.twenty = twenty;
        this.ten = ten;
        this.tencoin = tencoin;
        this.fivecoin = fivecoin;
        this.twocoin = twocoin;
        this.onecoin = onecoin;
        this.bankid = bankid;
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
  

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Double getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(Double totalamount) {
        this.totalamount = totalamount;
    }

    public int getTwok() {
        return twok;
    }

    public void setTwok(int twok) {
        this.twok = twok;
    }

    public int getFiveh() {
        return fiveh;
    }

    public void setFiveh(int fiveh) {
        this.fiveh = fiveh;
    }

    public int getTwoh() {
        return twoh;
    }

    public void setTwoh(int twoh) {
        this.twoh = twoh;
    }

    public int getOneh() {
        return oneh;
    }

    public void setOneh(int oneh) {
        this.oneh = oneh;
    }

    public int getFifty() {
        return fifty;
    }

    public void setFifty(int fifty) {
        this.fifty = fifty;
    }

    public int getTwenty() {
        return twenty;
    }

    public void setTwenty(int twenty) {
        this.twenty = twenty;
    }

    public int getTen() {
        return ten;
    }

    public void setTen(int ten) {
        this.ten = ten;
    }

    public int getTencoin() {
        return tencoin;
    }

    public void setTencoin(int tencoin) {
        this.tencoin = tencoin;
    }

    public int getFivecoin() {
        return fivecoin;
    }

    public void setFivecoin(int fivecoin) {
        this.fivecoin = fivecoin;
    }

    public int getTwocoin() {
        return twocoin;
    }

    public void setTwocoin(int twocoin) {
        this.twocoin = twocoin;
    }

    public int getOnecoin() {
        return onecoin;
    }

    public void setOnecoin(int onecoin) {
        this.onecoin = onecoin;
    }

  

    /**
     * Returns only the stored id; the name is read through getBankName and is null unless it was
     * supplied.
     */
    public int getBankid() {
        return bankid;
    }

    public void setBankid(int bankid) {
        this.bankid = bankid;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
    
}
