/*
 * Describes one printer setting and, at construction, turns the numeric isActivate and Type codes
 * into the display strings status and typeName. The seven-argument constructor is the only place
 * those labels are derived. categoryName and timeStamp are never set by any constructor and stay
 * null until their setters run.
 */
package pojo;

public class tmbin_printer_Details {
    private int id;
    private int categoryId;
    private String categoryName;
    private int Type;
    /**
     * typeName and status have package access and are null after the no-argument constructor.
     */
    String typeName;
    private String printerName;
    private int isActivate;
    String status;
    private int noOfPrints;
    private int defCustomizedFlag;
    private String timeStamp;
    
    public tmbin_printer_Details() {
    }

    public tmbin_printer_Details(int id, int categoryId, int Type, String printerName, int isActivate, int noOfPrints, int defCustomizedFlag) {
        this.id = id;
        this.categoryId = categoryId;
        this.Type = Type;
        this.printerName = printerName;
        this.isActivate = isActivate;
        this.noOfPrints = noOfPrints;
        this.defCustomizedFlag = defCustomizedFlag;
        
        // Only exactly 1 gives Active; values such as 0, 2 or -1 all give Inactive.
        if (isActivate==1) {
              status="Active";
        }else{
            status="Inactive";
        }
        
        // For example, Type 2 yields Bill. Any code outside 1 to 3, such as 0 or 7, falls to
        // default and yields Other.
        switch (Type)
        {
            case 1:
                typeName="KOT";
                 break; 

            case 2:
                typeName="Bill";
                 break; 
            case 3:
                typeName="Report";
                 break; 
            default:
                typeName = "Other";
        }
        
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
    
        public void setId(int id) {
        this.id = id;
    } public int getId() {
        return this.id;
    }public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    } public int getCategoryId() {
        return this.categoryId;
    }public void setType(int Type) {
        this.Type = Type;
    } public int getType() {
        return this.Type;
    }public void setPrinterName(String printerName) {
        this.printerName = printerName;
    } public String getPrinterName() {
        return this.printerName;
    }public void setIsActivate(int isActivate) {
        this.isActivate = isActivate;
    } public int getIsActivate() {
        return this.isActivate;
    }public void setNoOfPrints(int noOfPrints) {
        this.noOfPrints = noOfPrints;
    } public int getNoOfPrints() {
        return this.noOfPrints;
    }public void setDefCustomizedFlag(int defCustomizedFlag) {
        this.defCustomizedFlag = defCustomizedFlag;
    } public int getDefCustomizedFlag() {
        return this.defCustomizedFlag;
    }
    
}
