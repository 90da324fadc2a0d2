/*
 * Holds one ticket row: its number, table, active flag, whole-number amount, date and time. All
 * six fields are set in one call to setValues and read back through getters. The public static
 * hasRecord flag is shared by all instances and read by gethasRecords, but no code in this class
 * sets it.
 */
package pojo;

import java.sql.Time;
import java.util.Date;

public class KOT_Details {
    private int kot_no;
    private int table_no;
    private int is_active;
    private int amount;
    Date kot_date;
    Time kot_time;
    public static boolean hasRecord;

        /**
         * The parameter order differs from the field order: time comes before date, and table_no
         * comes last. Three adjacent int parameters would accept swapped arguments without a
         * compile error.
         */
        public void setValues(int kot_no,  Time kot_time, Date kot_date, int is_active, int amount, int table_no) {
        this.kot_no = kot_no;
        this.table_no = table_no;
        this.is_active = is_active;
        this.amount = amount;
        this.kot_date = kot_date;
        this.kot_time = kot_time;

    }
        
      public int getTableNo()
        {
            return table_no;
        }
        
        public int getIsActive()
        {
            return is_active;
        }
        
        public static boolean gethasRecords(){
            return hasRecord;
        }
        
        public int getKotNo()
        {
            return kot_no;
        }
        public int getAmount()
        {
            return amount;
        }
        public Date getDate()
        {
           return kot_date;
        }
        public Time getTime()
        {
            return kot_time;
        }
}
