/*
 * Holds one discount record as a plain mutable bean: id, name, type, amount, minimum amount,
 * description and an active flag. Three constructors fill progressively more fields. Only the
 * seven-argument constructor sets status and derives the display text stat from it. The static
 * hasRecord flag is a single value shared across the class and every instance. Equality, hashing
 * and toString use the core discount fields and leave description and status out.
 */
package pojo;

import java.util.Objects;

public class Discount_Details {

    int id;
    int min_maount;
    String Discount_name;
    String discount_type;
    /**
     * Boxed Double, so it may be null; equals and hashCode handle that through Objects.
     */
    Double discount;
    String Desc;
    int status;
    /**
     * Display text derived from status by the seven-argument constructor; setStatus leaves it
     * unchanged.
     */
    String stat;
    
    

    /**
     * Static, so every instance and every caller reads and writes the same flag.
     */
    public static boolean hasRecord=false;

    public Discount_Details(int id, String Discount_name,String discount_type,Double discount,int min_maount) {
        this.id = id;
        this.min_maount = min_maount;
        this.Discount_name = Discount_name;
        this.discount_type = discount_type;
        this.discount = discount;
       
    }

    public Discount_Details(int id, String Discount_name, String discount_type, Double discount, int min_maount, String Desc) {
        this.id = id;
        this.min_maount = min_maount;
        this.Discount_name = Discount_name;
        this.discount_type = discount_type;
        this.discount = discount;
        this.Desc = Desc;
    }

    public Discount_Details(int id, String Discount_name, String discount_type, Double discount, int min_maount, String Desc, int status) {
        this.id = id;
        this.min_maount = min_maount;
        this.Discount_name = Discount_name;
        this.discount_type = discount_type;
        this.discount = discount;
        this.Desc = Desc;
        this.status=status;
         // A status of 1 gives "Active"; any other value, such as 0 or 2, gives "Disable".
         if(status==1){
             setStat("Active");
         }else {
            setStat("Disable");
        }
         
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMin_maount() {
        return min_maount;
    }

    public void setMin_maount(int min_maount) {
        this.min_maount = min_maount;
    }

    public String getDiscount_name() {
        return Discount_name;
    }

    public void setDiscount_name(String Discount_name) {
        this.Discount_name = Discount_name;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public static boolean isHasRecord() {
        return hasRecord;
    }

    public static void setHasRecord(boolean hasRecord) {
        Discount_Details.hasRecord = hasRecord;
    }
    


    @Override
    public String toString() {
        // For example, name "Festive", type "Percent" and discount 10.0 give "Festive: Percent:
        // 10.0"; a null discount prints as "null".
        return Discount_name + ": " +  discount_type +": "+ discount ;
    }

    /**
     * Uses the same five fields that equals compares, so equal objects hash alike; Desc, status
     * and stat affect neither method.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 19 * hash + this.id;
        hash = 19 * hash + this.min_maount;
        hash = 19 * hash + Objects.hashCode(this.Discount_name);
        hash = 19 * hash + Objects.hashCode(this.discount_type);
        hash = 19 * hash + Objects.hashCode(this.discount);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Discount_Details other = (Discount_Details) obj;
        if (this.id != other.id) {
            return false;
        }
        if (this.min_maount != other.min_maount) {
            return false;
        }
        if (!Objects.equals(this.Discount_name, other.Discount_name)) {
            return false;
        }
        if (!Objects.equals(this.discount_type, other.discount_type)) {
            return false;
        }
        if (!Objects.equals(this.discount, other.discount)) {
            return false;
        }
        return true;
    }

    

    
}
