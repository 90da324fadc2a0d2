/*
 * Holds the running state of a table: whether its last bill was printed, check-in and check-out
 * times as text, a status code, a type and whether a time was set. Each field has plain accessors
 * that do no conversion.
 */
package pojo;

public class Runningtable_Details {

    boolean isLastbillPrinted;
    String checkinTime;
    String checkoutTime;
    /**
     * Starts at 0 unless set.
     */
    int tableStatus = 0;
    boolean istimeSet;
    int type;

    public int getTableStatus() {
        return tableStatus;
    }

    public void setTableStatus(int tableStatus) {
        this.tableStatus = tableStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIstimeSet() {
        return istimeSet;
    }

    public void setIstimeSet(boolean istimeSet) {
        this.istimeSet = istimeSet;
    }

    public boolean isIsLastbillPrinted() {
        return isLastbillPrinted;
    }

    public void setIsLastbillPrinted(boolean isLastbillPrinted) {
        this.isLastbillPrinted = isLastbillPrinted;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    /**
     * Stored as given, unlike KotItem_Details.setCheckinTime, which rewrites the time to a 12-hour
     * clock.
     */
    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    public String getCheckoutTime() {
        return checkoutTime;
    }

    public void setCheckoutTime(String checkoutTime) {
        this.checkoutTime = checkoutTime;
    }

}
