/*
 * Sets up and maintains the H2 database that holds the application's logins, menu, KOT, bill,
 * purchase, payment, cash and settings data. createDatabase first makes three folders under the
 * user's home directory. It then creates the tables one by one, each in its own try block with its
 * seed rows, creating every table a foreign key points to before the tables that reference it. It
 * finishes by printing the table list and closing the connection. The other methods share the same
 * statement field stmt to upgrade an existing schema, keep the trial row in DemoActivate, rewrite
 * the hotel and registration rows, and restore from a SQL script. createDatabase, UpdateDaysLeft,
 * IsActivate and restoreData call Connect_Driver first and close driverConnection.con in a finally
 * block, whereas updateDB, UpdateActivate and the hotel and registration update methods use stmt
 * as they find it.
 */
package mvc.models;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.h2.tools.RunScript;

/**
 * Every method here works through a few shared fields (the DriverConnection, the static con, stmt
 * and the sql text), so calls on one instance affect each other. Because con is static, they also
 * affect other instances.
 */
public class CreateTables {
    /**
     * Obtained once in the constructor. Methods that later close driverConnection.con call
     * Connect_Driver on this same object before doing any work.
     */
    DriverConnection driverConnection;
    /**
     * Static, so it holds whatever DriverConnection.con was when the most recent CreateTables was
     * constructed. createDatabase builds its statement from it, and restoreData runs the backup
     * script on it.
     */
    public static Connection con;
    /**
     * The statement that nearly every SQL call goes through. The constructor copies it from the
     * DriverConnection, and createDatabase replaces it with a new statement from con.
     * executeParameterized also takes its connection from it.
     */
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    /**
     * Scratch holder for the statement being run. Each block overwrites it just before executing,
     * so after a failure it still contains the text of the statement that was attempted.
     */
    public String sql = null;
    
    /**
     * Connect_Driver runs before the fields are copied, so con, stmt and pstmt pick up what that
     * call prepared on the shared DriverConnection. Field initialisers such as homeDir run before
     * this body even though they are declared further down.
     */
    public CreateTables() {
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = DriverConnection.con;
        
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }
    /**
     * Home directory of the user running the program. createDirectories and the path rows in
     * settings both build on it, so the folders made and the paths stored match. With a home of
     * /home/u, for example, the bill folder is /home/u/TMBill_Bills.
     */
    String homeDir = System.getProperty("user.home");

    /**
     * Meant for an empty database. On a database that already has the tables, each CREATE fails,
     * which also skips the seed inserts in that block, so defaults are not inserted twice. A
     * failure is printed and the next block still runs, and the method ends by closing the
     * connection.
     */
    public void createDatabase() {
        driverConnection.Connect_Driver();
        // The folders are made before the settings rows that store their paths. A failure here
        // does not stop table creation.
        createDirectories();
        
        //Create Statement
        try {
            // Replaces the statement copied in the constructor with one from the static con. If
            // this throws, the message is printed and the blocks below keep using the earlier
            // stmt.
            stmt = con.createStatement();
        } catch (Exception ex) {
            // Only the message text is printed, and execution moves on to the first table.
            System.out.println(ex.getMessage());
        }
        
        //----------- Create Table TMBIN_LOGIN ----------- //
        try {
            // username is unique, so a second login with the same name is rejected by the database
            // rather than by this code. id auto-increments, but the seed row below sets it
            // explicitly to 1.
            sql = "\tCREATE TABLE `TMBIN_LOGIN` (`id` int( 11 ) NOT NULL AUTO_INCREMENT ,`username` varchar( 30 ) NOT NULL ,`password` varchar( 128 ) NOT NULL ,`access` varchar( 30 ) NOT NULL, `status` tinyint(4),PRIMARY KEY ( `id` ) ,`ipAddress` varchar( 128 ) DEFAULT NULL ,UNIQUE KEY `username` ( `username` ))";
            stmt.executeUpdate(sql);
            // Seeds login id 1 with access 'all', status 0 and a null ipAddress, in column order.
            // The permission row near the end refers to userid 1, and its foreign key needs this
            // row to exist.
            sql = "insert into TMBIN_LOGIN values(1,'admin','admin','all',0,null)";
            stmt.execute(sql);
        } catch (Exception ex) {
            // Same pattern as every block that follows: print the message and continue. A missing
            // table therefore shows up only on standard output, and later blocks that reference it
            // fail in turn.
            System.out.println(ex.getMessage());
        };

        ////////////////////Bill Kot No ///////////////////////////
        try {
            // Has no key of any kind, so the database does not limit it to one row. The seed
            // starts bill_no, kot_no and purchase_id at 1, and msg_sent and tempkotno at 0.
            sql = "CREATE TABLE `Bill_Kot_no` ( `bill_no` int(11) DEFAULT NULL,`kot_no` int(11) DEFAULT NULL , `purchase_id` int(11) DEFAULT NULL,`msg_sent` int(11) DEFAULT NULL,`tempkotno` int(11) DEFAULT NULL  ) ";
            stmt.executeUpdate(sql);
            sql = "insert into Bill_Kot_no values(1,1,1,0,0)";
            stmt.execute(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        ////////////////////Category/bill Section ///////////////////////////
        try {

            // Created before Tmbin_Category, because the billSectionNo foreign key there points to
            // sr in this table.
            sql = "CREATE TABLE `bill_section` (\n" +
                    "\t`sr` INT NOT NULL AUTO_INCREMENT,\n" +
                    "\t`billSectionId` INT DEFAULT '0',\n" +
                    "\t`bill_section_name` VARCHAR(40),\n" +
                    "\t`bill_section_title` VARCHAR(80)," +
                    "PRIMARY KEY ( `sr` )\n" +
                    ")";
            stmt.executeUpdate(sql);
            // Seeds sr 1 with billSectionId 1. This matches the default billSectionNo of 1 in
            // Tmbin_Category, so a category inserted without a section still satisfies its foreign
            // key.
            sql = "insert into bill_section values(1,1,'Food Items','Food items')";
            stmt.execute(sql);
        } catch (Exception ex) {
            // This block alone prefixes its message with the table name; the others print just the
            // driver message.
            System.out.println("bill_section:"+ex.getMessage());
        }

        ////////////////////Ebill Format ///////////////////////////
        try {
            // The table name is unquoted here, and the insert below spells it EbillFormat. Both
            // forms reach the same table, because unquoted identifiers are case-folded by the
            // database.
            sql = "CREATE TABLE ebillformat (header VARCHAR(150), footer VARCHAR(150),note VARCHAR(150),offer VARCHAR(150));";
            stmt.executeUpdate(sql);
            // One row with 'None' in header, footer, note and offer. Code that reads the format
            // gets this placeholder text until the row is changed.
            sql = "insert into EbillFormat values('None','None','None','None')";
            stmt.execute(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }




        //--------------Tmbin_Admin TABLE---------------//
        try {
            // mobile and email are both unique, but both are nullable, so several rows may leave
            // them null. No seed row is inserted.
            sql = "CREATE TABLE `Tmbin_Admin` ( `id` int(11) NOT NULL AUTO_INCREMENT,`name` varchar(30) DEFAULT NULL, `mobile` decimal(10,0) DEFAULT NULL UNIQUE,`email` varchar(80) DEFAULT NULL UNIQUE, `business_name` varchar(50) DEFAULT NULL,`address` varchar(90) DEFAULT NULL, `GST_NO` varchar(25) DEFAULT NULL,`description` varchar(30) DEFAULT NULL, PRIMARY KEY (`id`)\n" + ") ";
            stmt.executeUpdate(sql);
            
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //--------------Tmbin_Hotel TABLE---------------//
        try {

            // Has no key and no id column. Updates that target it without a WHERE clause therefore
            // change every row, and the seed below makes exactly one row.
            sql = "CREATE TABLE `Tmbin_Hotel` (`name` varchar(60) DEFAULT NULL, `mobile` varchar(12) DEFAULT NULL,`email` varchar(80) DEFAULT NULL, `website` varchar(40) DEFAULT NULL,`address` varchar(120) DEFAULT NULL, `GST_NO` varchar(25) DEFAULT NULL,`description` varchar(30) DEFAULT NULL,`username` varchar(40) DEFAULT NULL,`sellerid` varchar(60) DEFAULT NULL,`merchantid` varchar(60) DEFAULT NULL\n" + ") ";
            stmt.executeUpdate(sql);
            
            // The ten values follow column order. mobile is a varchar(12), so the numeric literal
            // is stored as text.
            sql = "insert into Tmbin_Hotel values('none',9000000000,'none','none','none','none','none','','','')";
            stmt.execute(sql);
            
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
         //--------------Registration TABLE---------------//
        try {

            // Single-row table that updateHoteldata and updateRegdata rewrite without a WHERE
            // clause. blockingid is set only by updateRegdata.
            sql = "CREATE TABLE `Registration` (`name` varchar(60) DEFAULT NULL, `mobile` varchar(12) DEFAULT NULL,`email` varchar(80) DEFAULT NULL, `blockingid` varchar(40) DEFAULT NULL) ";
            stmt.executeUpdate(sql);
            
            // This seed row is what those unconditional UPDATEs change. On an empty table they
            // would affect nothing.
            sql = "insert into Registration values('none','none','none','none')";
            stmt.execute(sql);
            
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        //--------------Tmbin_Category TABLE---------------//
        try {
            // Deleting a bill_section row cascades here, then to Tmbin_Sub_Category and
            // Tmbin_Item, and from items to KOT lines, bill lines and recipes. The COMMENT clauses
            // document the integer codes used by the flag columns. No category is seeded.
            sql = "CREATE TABLE `Tmbin_Category` (\n" +
                    "\t`id` INT NOT NULL AUTO_INCREMENT,\n" +
                    "\t`name` VARCHAR(180) UNIQUE,\n" +
                    "\t`taxType` VARCHAR(20) DEFAULT 'GST' COMMENT 'TAX GST VAT OR OTHER',\n" +
                    "\t`isDividable` INT(1) DEFAULT '1' COMMENT '1=yes 0=no',\n" +
                    "\t`discountValue` DOUBLE DEFAULT '0',\n" +
                    "\t`discountType` INT(1) DEFAULT '1' COMMENT '1=fixed 0=per',\n" +
                    "\t`isDiscountApplicable` INT DEFAULT '0' COMMENT '0=not applicable 1=applicable',\n" +
                    "\t`taxAmount` DOUBLE COMMENT 'i.e tax percentage on category',\n" +
                    "\t`isTaxApplicable` INT DEFAULT '0' COMMENT '0=not applicable 1=applicable',\n" +
                    "\t`hexColor` VARCHAR(30) DEFAULT 'FFFFFF' COMMENT 'HexColor To display',\n" +
                    "\t`billSectionNo` INT DEFAULT '1' COMMENT 'which tells category belongs to which section',"+
                    "FOREIGN KEY (`billSectionNo`) REFERENCES `bill_section` (`sr`) ON DELETE CASCADE,\n" +
                    "\tPRIMARY KEY (`id`)\n" +
                    ")";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        //--------------Tmbin_Printer TABLE---------------//
        try {
            // Type codes, per the column comment: 1 is KOT, 2 is Bill and 3 is Report. categoryId
            // has no foreign key, so 0 can be stored without a matching category.
            sql = "CREATE TABLE `Tmbin_Printer` (\n" +
                    "                    \t`id` INT NOT NULL AUTO_INCREMENT,\n" +
                    "                   \t`categoryId` INT,\n" +
                    "                 \t`Type` INT(1) COMMENT '1=KOT 2=Bill 3=Report',\n" +
                    "                \t`printerName` VARCHAR(100) COMMENT 'Selected printer name',\n" +
                    "                 \t`isActivate` INT DEFAULT '1',\n" +
                    "                    \t`noOfPrints` INT DEFAULT '0',\n" +
                    "                   \t`defCustomizedFlag` INT(1) DEFAULT '1' COMMENT '1=Customized , 0=Default',\n" +
                    "                   \t`UpdatedTimestamp` TIMESTAMP DEFAULT NULL,\n" +"PRIMARY KEY (`id`))";
            stmt.executeUpdate(sql);
            // Seeds printer id 1 with Type 1 and id 2 with Type 2. Both are named Default, active,
            // set to one print, and have defCustomizedFlag 0, which the column comment marks as
            // Default. If this insert fails, the second one is skipped.
            sql = "insert into Tmbin_Printer values(1,0,1,'Default',1,1,0,now())";
            stmt.execute(sql);
            sql = "insert into Tmbin_Printer values(2,0,2,'Default',1,1,0,now())";
            stmt.execute(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        
        
       


        //----------- Tmbin_Customer TABLE ----------- //
        try {

            // mobile has to stay unique, because CustAdditionalDetails uses it as its foreign key
            // target. Tmbin_Bill and CustomerBalance reference id instead.
            sql = "CREATE TABLE `Tmbin_Customer` ( `id` int(11) NOT NULL AUTO_INCREMENT,`name` varchar(30) DEFAULT NULL, `mobile` decimal(10,0) DEFAULT NULL UNIQUE,`email` varchar(80) DEFAULT NULL, `business_name` varchar(50) DEFAULT NULL,`address` varchar(190) DEFAULT NULL, `GST_NO` varchar(25) DEFAULT NULL,`description` varchar(30) DEFAULT NULL, PRIMARY KEY (`id`)\n" + ") ";
            stmt.executeUpdate(sql);
            
            // Seeds customer id 1 named Default, so bills have a customer row to point at from the
            // start. The mobile is given as a string and converted to the decimal(10,0) column.
            sql = "insert into Tmbin_Customer values(1,'Default','9000000000','default@gmail.com','None','None','None','None')";
            stmt.execute(sql);
            
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //----------- Raw_material_category TABLE ----------- //
        try {
            // Created before Rawmaterial, whose raw_material_category_id references it with
            // cascade. Deleting a category therefore deletes its raw materials.
            sql = "CREATE TABLE `Raw_material_category` (`id` int(11) NOT NULL AUTO_INCREMENT primary key, `category_name` varchar(30) DEFAULT NULL UNIQUE) ";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //----------- tmbill_expensescategory TABLE ----------- //
        try {
            // Has to exist before tmbill_expenses, whose category_id references this id.
            sql = "CREATE TABLE `tmbill_expensescategory` (`id` int(11) NOT NULL AUTO_INCREMENT primary key, `category_name` varchar(40) DEFAULT NULL UNIQUE) ";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //------------Expense Table-----------//
        try {
            // Deleting an expense category cascades to its expenses. is_chargable is NOT NULL with
            // no default, so every insert has to supply it.
            sql = "CREATE TABLE `tmbill_expenses` ( `id` int(11) NOT NULL AUTO_INCREMENT primary key,`category_id` int(11) DEFAULT NULL,`amount` decimal(10,2) DEFAULT NULL,`date` date DEFAULT NULL,`description` varchar(50) DEFAULT NULL,`is_chargable` tinyint(1) NOT NULL, FOREIGN KEY (`category_id`) REFERENCES `tmbill_expensescategory` (`id`) ON DELETE CASCADE\n" + ") ";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //------------ UNIT Table -----------//
        try {
            // unit is unique and at most 10 characters. Rawmaterial rows reference unit_id with
            // cascade.
            sql = "CREATE TABLE `Unit` (`unit_id` int(11) NOT NULL AUTO_INCREMENT primary key, `unit` varchar(10) DEFAULT NULL UNIQUE) ";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //------------ Rawmaterial Table ------------//
        try {
            // is_sgst is NOT NULL with no default. Deleting a Unit or a raw material category
            // cascades to its materials, and from there to the Purchase_item and Recipe rows that
            // use them.
            sql = "CREATE TABLE `Rawmaterial` (\n" +
                    "  `item_id` int(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,\n" +
                    "  `item_name` varchar(80) DEFAULT NULL UNIQUE,\n" +
                    "  `item_price` decimal(10,4) DEFAULT NULL,\n" +
                    "  `qty` decimal(10,0) DEFAULT NULL,\n" +
                    "  `unit_id` int(11) DEFAULT NULL,\n" +
                    "  `cgst` decimal(10,2) DEFAULT NULL,\n" +
                    "  `igst` decimal(10,2) DEFAULT NULL,\n" +
                    "  `sgst` decimal(10,2) DEFAULT NULL,\n" +
                    "  `is_sgst` tinyint(4) NOT NULL,\n" +
                    "  `raw_material_category_id` int(11) DEFAULT NULL,\n" +
                    "  FOREIGN KEY (`unit_id`) REFERENCES `Unit` (`unit_id`) ON DELETE CASCADE,\n" +
                    "  FOREIGN KEY (`raw_material_category_id`) REFERENCES `Raw_material_category` (id) ON DELETE CASCADE\n" +
                    ")";
            
           stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //----------- Tmbin_Delivery_boy ----------- //
        try {

            // Tmbin_Bill.delivery_boy_id references boy_id with cascade, so deleting a delivery
            // row also deletes the bills assigned to it.
            sql = "CREATE TABLE `Tmbin_Delivery_boy` ( `boy_id` int(11) NOT NULL AUTO_INCREMENT,`boy_name` varchar(30) DEFAULT NULL, `mobile` decimal(10,0) DEFAULT NULL UNIQUE,`address` varchar(90) DEFAULT NULL, `city` varchar(15) DEFAULT NULL,`date_of_jion` date DEFAULT NULL, `salary` int(11) DEFAULT NULL,`shift` varchar(20) DEFAULT NULL, `status` tinyint(4) DEFAULT NULL,PRIMARY KEY (`boy_id`) ) ";
            stmt.executeUpdate(sql);
            
            // Seeds boy_id 1 named Default. now() fills date_of_jion with the creation date, and
            // the mobile string is converted to the decimal column.
            sql = "insert into Tmbin_Delivery_boy values(1,'Default','9632587410','None','None',now(),1000,'Day',0)";
            stmt.execute(sql);
            
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //----------- Tmbin_Discount ----------- //
        try {

            // Tmbin_Bill.discount_id references discount_id with cascade.
            sql = "CREATE TABLE `Tmbin_Discount` ( `discount_id` int(11) NOT NULL AUTO_INCREMENT,`discount_name` varchar(20) DEFAULT NULL, `discount_type` varchar(20) DEFAULT NULL,`discount` decimal(10,2) DEFAULT NULL, `min_amount` decimal(10,2) DEFAULT NULL,`description` varchar(50) DEFAULT NULL,`status` tinyint(4) DEFAULT NULL,PRIMARY KEY (`discount_id`) ) ";
            stmt.executeUpdate(sql);
            
            // Seeds discount id 1, Default: type 'fixed', discount 0, min_amount 10, status 1.
            sql = "insert into Tmbin_Discount values(1,'Default','fixed',0,10,'None',1)";
            stmt.execute(sql);
            
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //-----------Tmbin_Employee ----------- //
        try {

            // Tmbin_Bill.employeeid references code with cascade, so deleting an employee also
            // deletes bills tied to that code.
            sql = "CREATE TABLE `Tmbin_Employee` ( `code` int(11) NOT NULL AUTO_INCREMENT,`name` varchar(50) DEFAULT NULL, `address` varchar(90) DEFAULT NULL,`mobile` decimal(10,0) DEFAULT NULL UNIQUE,`date_of_join` date DEFAULT NULL,`salary` int(11) DEFAULT NULL, `shift` varchar(10) DEFAULT NULL,`status` tinyint(4) DEFAULT NULL,PRIMARY KEY (`code`) ) ";
            stmt.executeUpdate(sql);
            
            // Seeds employee code 1 named Default, with date_of_join set to the creation date and
            // shift 'Day'.
            sql = "insert into Tmbin_Employee values(1,'Default','None',9000000000,now(),1000,'Day',0)";
            stmt.executeUpdate(sql);
            
            
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //----------- Tmbin_Table ----------- //
        try {

            // table_no is not auto-incremented, so callers supply it. TABLE_NAME is kept unique
            // through a B-tree index. No table is seeded, so KOT and bill rows that carry a
            // table_no need a matching row here first.
            sql = "CREATE TABLE `Tmbin_Table` ( `table_no` int(11) NOT NULL primary key,`is_available` tinyint(1) NOT NULL, `TABLE_NAME` varchar(25) NOT NULL,`type` int(11),UNIQUE KEY `TABLE_NAME` (`TABLE_NAME`) USING BTREE )";
            stmt.executeUpdate(sql);
            
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //----------- Settings Table ----------- //
        try {
            // Key-value table. id is supplied explicitly and name is unique, so a repeated id or
            // name is rejected. Every value is text, including numeric flags such as '0'.
            sql = "CREATE TABLE `settings` ( `id` int(11) NOT NULL primary key, `name` varchar(50) NOT NULL UNIQUE,`value` varchar(200) NOT NULL) ";
            stmt.executeUpdate(sql);
            
            // All 22 seed rows share this one try block, so the first failing insert skips the
            // rest. updateDB inserts ids 20 to 22 separately: they are added where missing and
            // rejected where they already exist.
            sql = "insert into settings values(1,'mailEbill','0')";
            stmt.execute(sql);
            
            sql = "insert into settings values(2,'smsEbill','0')";
            stmt.execute(sql);
            sql = "insert into settings values(3,'printerSize','0')";
            stmt.execute(sql);
            
            sql = "insert into settings values(4,'a4pdfSize','0')";
            stmt.execute(sql);
			
            sql = "insert into settings values(5,'a5pdfSize','0')";
            stmt.execute(sql);
            
            // Stores the absolute bill folder path that createDirectories made under homeDir. With
            // a home of /home/u, the value is /home/u/TMBill_Bills.
            sql = "insert into settings values(6,'billpdfPath','"+homeDir+"/TMBill_Bills')";
            stmt.execute(sql);
            
            // Same construction for the KOT folder, which matches the second directory in
            // createDirectories.
            sql = "insert into settings values(7,'kotpdfPath','"+homeDir+"/TMBill_KOTS')";
            stmt.execute(sql);
            
            // Same construction for the backup folder, which matches the third directory in
            // createDirectories.
            sql = "insert into settings values(8,'backupPath','"+homeDir+"/TMBill_BACKUPS')";
            stmt.execute(sql);
            
            sql = "insert into settings values(9,'startServer','0')";
            stmt.execute(sql);
            
            // The only seed row here whose value is not a path, a '0' flag or a tab label.
            sql = "insert into settings values(10,'currency','Rs')";
            stmt.execute(sql);
            
            sql = "insert into settings values(11,'taxtype','0')";
            stmt.execute(sql);
            
            sql = "insert into settings values(12,'showcheckinout','0')";
            stmt.execute(sql);
            
            sql = "insert into settings values(13,'takeawaykot','0')";
            stmt.execute(sql);
            
            sql = "insert into settings values(14,'homedelkot','0')";
            stmt.execute(sql);
            
            sql = "insert into settings values(15,'defaultWindow','0')";
            stmt.execute(sql);
            
            // Rows 16 to 18 hold the display names for the three order modes, as text.
            sql = "insert into settings values(16,'tabletab','Dine In')";
            stmt.execute(sql);
            
            sql = "insert into settings values(17,'takeawaytab','Takeaway')";
            stmt.execute(sql);
            
            sql = "insert into settings values(18,'homedeltab','Home Delivery')";
            stmt.execute(sql);
            
            sql = "insert into settings values(19,'catwisekotprint','0')";
            stmt.execute(sql);
            
            sql = "insert into settings values(20,'checkUpdates','0')";
            stmt.execute(sql);
            
            sql = "insert into settings values(21,'showemailonbill','0')";
            stmt.execute(sql);
            
            sql = "insert into settings values(22,'kottablePosition','0')";
            stmt.execute(sql);
            

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //----------- Tmbin_Tax TABLE ----------- //
        try {
            // tex_percent is decimal(4,2), so it holds values up to 99.99. The seeded tax Default
            // is 5.
            sql = "CREATE TABLE `Tmbin_Tax` ( `tax_id` int(11) NOT NULL AUTO_INCREMENT,`tax_name` varchar(20)  DEFAULT NULL UNIQUE, `tex_percent` decimal(4,2) DEFAULT NULL,`description` varchar(180) DEFAULT NULL, PRIMARY KEY (`tax_id`)\n" + ")";
            stmt.executeUpdate(sql);
            
            sql = "insert into Tmbin_Tax values(1,'Default',5,'None')";
            stmt.execute(sql);
            
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //----------- Tmbin_Charges TABLE ---- //
        try {
            // amount is decimal(5,2), so it holds values up to 999.99. Tmbin_bill_charges
            // references id with cascade.
            sql = "CREATE TABLE `Tmbin_Charges` ( `id` int(11) NOT NULL AUTO_INCREMENT,`charge_name` varchar(20)  DEFAULT NULL UNIQUE, `amount` decimal(5,2) DEFAULT NULL,`description` varchar(180) DEFAULT NULL,`charges_type` varchar(20) DEFAULT NULL , PRIMARY KEY (`id`))";
            stmt.executeUpdate(sql);

            // Seeds charge id 1, Default, with amount 5 and charges_type 'fixed'.
            sql = "insert into Tmbin_Charges values(1,'Default',5,'None','fixed')";
            stmt.execute(sql);
            
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //---- Vendor Table-----//
        try {
            // mobile, email and GST_NO are each unique. Purchase.supplier_id references id with
            // cascade, so removing a vendor removes its purchases and, through Purchase_item,
            // their lines.
            sql = "CREATE TABLE `Tmbin_Vendor` ( `id` int(11) NOT NULL AUTO_INCREMENT,`name` varchar(30) DEFAULT NULL, `mobile` decimal(10,0) DEFAULT NULL UNIQUE,`email` varchar(80) DEFAULT NULL UNIQUE, `business_name` varchar(50) DEFAULT NULL,`address` varchar(90) DEFAULT NULL, `GST_NO` varchar(25) DEFAULT NULL UNIQUE,`description` varchar(30) DEFAULT NULL, PRIMARY KEY (`id`)\n" + ") ";
            stmt.executeUpdate(sql);
            
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        /*
        ******************************************************************** 
        **  -->Purchase Table -->Purchase_item Table  
        ********************************************************************/
        try {

            // invoice_no is NOT NULL and unique across all purchases, not per supplier.
            sql = "CREATE TABLE `Purchase` ( `purchase_id` int(11) NOT NULL AUTO_INCREMENT, `invoice_no` int(11) NOT NULL UNIQUE,`purchase_date` date DEFAULT NULL, `total_amount` decimal(10,2) DEFAULT NULL, `supplier_id` int(11) DEFAULT NULL, `tax_amount` decimal(10,2) DEFAULT NULL, PRIMARY KEY (`purchase_id`),  FOREIGN KEY (`supplier_id`) REFERENCES `Tmbin_Vendor` (`id`) ON DELETE CASCADE\n" + ") ";
            stmt.executeUpdate(sql);
        
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        
        try {
            // Both foreign keys point at tables created above. If the Purchase or Rawmaterial
            // block failed, this CREATE fails as well, and the message is printed.
            sql = "CREATE TABLE `Purchase_item` (  `id` int(11) NOT NULL AUTO_INCREMENT,  `purchase_id` int(11) NOT NULL,"
                    + "`item_id` int(11) DEFAULT NULL,"
                    + "`expiry` date DEFAULT NULL,  "
                    + "`qty` decimal(10,0) DEFAULT NULL,  " 
                    + " \n  `base_price` decimal(10,2) DEFAULT NULL, "
                    + "`net_amount` decimal(10,2) DEFAULT NULL,  "
                    + " `tax_amount` decimal(10,2) DEFAULT NULL,  "
                    + "`total_amount` decimal(10,2) DEFAULT NULL,  "
                    + "`cgst` decimal(10,2) DEFAULT NULL,"
                    + "`igst` decimal(10,2) DEFAULT NULL, "
                    + "`sgst` decimal(10,2) DEFAULT NULL, "
                    + "PRIMARY KEY (`id`),  "
                    + "FOREIGN KEY (`purchase_id`) REFERENCES `Purchase` (`purchase_id`) ON DELETE CASCADE,  "
                    + " FOREIGN KEY (`item_id`) REFERENCES `Rawmaterial` (`item_id`) ON DELETE CASCADE\n" + ") ";
            stmt.executeUpdate(sql);
           
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        
        //----------- Tmbin_Sub_Category ---------- //
        try {
            // name is unique across all subcategories, not only within one category. Deleting a
            // category cascades to its subcategories.
            sql = "CREATE TABLE `Tmbin_Sub_Category` ( `id` int(11) NOT NULL AUTO_INCREMENT primary key,`category_id` int(11) DEFAULT NULL, `name` varchar(180)  DEFAULT NULL UNIQUE, FOREIGN KEY (`category_id`) REFERENCES `Tmbin_Category` (`id`) ON DELETE CASCADE\n" + ") ";
            stmt.executeUpdate(sql);
    
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //----------- Tmbin_Item -----------//
        try {
            // short_name is unique through shortNameIndex. Only sub_category has a foreign key, so
            // category is a plain number and deleting a subcategory deletes its items. The flag
            // columns use the integer codes given in their COMMENT clauses.
            sql = "CREATE TABLE `Tmbin_Item` (\n" +
                    "\t`code` INT NOT NULL AUTO_INCREMENT,\n" +
                    "\t`item_name` VARCHAR(120) NOT NULL,\n" +
                    "\t`short_name` VARCHAR(20) NOT NULL,\n" +
                    "\t`category` int(11) DEFAULT NULL,\n" +
                    "\t`sub_category` int(11) DEFAULT NULL,\n" +
                    "\t`price` DOUBLE NOT NULL,\n" +
                    "\t`mrp` DOUBLE NOT NULL,\n" +
                    "\t`is_active` INT DEFAULT '1' COMMENT '1 = active 0=not active',\n" +
                    "\t`discount_value` DOUBLE DEFAULT '0',\n" +
                    "\t`discount_type` INT(1) DEFAULT '1' COMMENT '1=fixed 0=per',\n" +
                    "\t`discount_status` INT(1) DEFAULT '0' COMMENT '0=not active 1=active',\n" +
                    "\t`tax_per` DOUBLE DEFAULT '0',\n" +
                    "\t`note` VARCHAR(80),\n" +
                    "\t`hsncode` INT,\n" +
                    "\t`isCustomizable` INT(1) DEFAULT '0' COMMENT '1=customizable 0=not customizable',\n" +
                    "\t`isTaxApplicable` INT DEFAULT '0' COMMENT '1=tax applicable 0=tax not applicabl',\n" +
                    "\tUNIQUE KEY `shortNameIndex` (`short_name`) USING BTREE,\n" +
                    "\tPRIMARY KEY (`code`),\n" +"FOREIGN KEY (`sub_category`) REFERENCES `Tmbin_Sub_Category` (`id`) ON DELETE CASCADE\n" + ")";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //------------- Tmbin_KOT ----------//
        try {
            // Needs Tmbin_Item and Tmbin_Table to exist already. Deleting an item or a table
            // cascades to KOT headers, and from those to their lines.
            sql = "CREATE TABLE `Tmbin_KOT` ( `kot_no` int(11) NOT NULL AUTO_INCREMENT,`kot_time` time DEFAULT NULL, `kot_date` date DEFAULT NULL,`is_active` tinyint(1) DEFAULT NULL, `amount` decimal(10,2) NOT NULL,`item_id` int(11) DEFAULT NULL, `table_no` int(11) DEFAULT NULL,PRIMARY KEY (`kot_no`), \n" + "FOREIGN KEY (`item_id`) REFERENCES `Tmbin_Item` (`code`) ON DELETE CASCADE,FOREIGN KEY (`table_no`) REFERENCES `Tmbin_Table` (`table_no`) ON DELETE CASCADE\n" + ") ";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        
        //------------- Tmbin_KOT item ----------//
        try {
            // status defaults to 1, which the column comment marks as active. updateDB adds the
            // same column definition with ALTER TABLE, and that statement is caught and printed
            // where the column already exists.
            sql = "CREATE TABLE `Tmbin_kot_item` ( `id` int(11) NOT NULL AUTO_INCREMENT,`kot_no` int(11) DEFAULT NULL, `item_id` int(11) DEFAULT NULL,`qty` int(11) DEFAULT NULL, `amount` decimal(10,2) DEFAULT NULL,`status` INT(1) DEFAULT '1' COMMENT '1=active 0=cancelled',PRIMARY KEY (`id`), \n" +
                "FOREIGN KEY (`kot_no`) REFERENCES `Tmbin_KOT` (`kot_no`) ON DELETE CASCADE,FOREIGN KEY (`item_id`) REFERENCES `Tmbin_Item` (`code`) ON DELETE CASCADE\n" + ") ";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        
        /*
         ***********************************************
        Tables :
        Tmbin_KOT_temp
        Tmbin_kot_item_temp
        ***********************************************
         */
        
         //------------- Tmbin_KOT_temp ----------//
        try {
            // Same columns as Tmbin_KOT but a separate table. Tmbin_kot_item_temp references this
            // table rather than Tmbin_KOT, so each pair keeps its own kot_no sequence.
            sql = "CREATE TABLE `Tmbin_KOT_temp` ( `kot_no` int(11) NOT NULL AUTO_INCREMENT,`kot_time` time DEFAULT NULL, `kot_date` date DEFAULT NULL,`is_active` tinyint(1) DEFAULT NULL, `amount` decimal(10,2) NOT NULL,`item_id` int(11) DEFAULT NULL, `table_no` int(11) DEFAULT NULL,PRIMARY KEY (`kot_no`), \n" + "FOREIGN KEY (`item_id`) REFERENCES `Tmbin_Item` (`code`) ON DELETE CASCADE,FOREIGN KEY (`table_no`) REFERENCES `Tmbin_Table` (`table_no`) ON DELETE CASCADE\n" + ") ";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        
        //------------- Tmbin_KOT item temp ----------//
        try {
            // Mirrors Tmbin_kot_item, including the status column that updateDB also adds to this
            // table.
            sql = "CREATE TABLE `Tmbin_kot_item_temp` ( `id` int(11) NOT NULL AUTO_INCREMENT,`kot_no` int(11) DEFAULT NULL, `item_id` int(11) DEFAULT NULL,`qty` int(11) DEFAULT NULL, `amount` decimal(10,2) DEFAULT NULL,`status` INT(1) DEFAULT '1' COMMENT '1=active 0=cancelled',PRIMARY KEY (`id`), \n" +
                "FOREIGN KEY (`kot_no`) REFERENCES `Tmbin_KOT_temp` (`kot_no`) ON DELETE CASCADE,FOREIGN KEY (`item_id`) REFERENCES `Tmbin_Item` (`code`) ON DELETE CASCADE\n" + ") ";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        




        //------------ Recipe Table ------------//
        try {
            // Each row links one item (recipe_id to Tmbin_Item.code) to one raw material
            // (rawmaterial_id to Rawmaterial.item_id) with a qty. qty is decimal(10,0), so only
            // whole numbers are kept.
            sql = "CREATE TABLE `Recipe` (  `id` int(11) NOT NULL AUTO_INCREMENT primary key,`recipe_id` int(11) NOT NULL,  `rawmaterial_id` int(11) NOT NULL," + "`qty` decimal(10,0) DEFAULT NULL,  " + " FOREIGN KEY (`recipe_id`) REFERENCES `Tmbin_Item` (`code`) ON DELETE CASCADE, FOREIGN KEY (`rawmaterial_id`) REFERENCES `Rawmaterial` (`item_id`) ON DELETE CASCADE\n" + ") ";
            stmt.executeUpdate(sql);
        
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //------------ Order_type Table ------------//
        try {
            // type is unique. Payment.order_type_id references id.
            sql = "CREATE TABLE `Order_type` (\n" +
                    "  `id` int(11) NOT NULL AUTO_INCREMENT,\n" +
                    "  `type` varchar(30) DEFAULT NULL UNIQUE,\n" +
                    "  PRIMARY KEY (`id`)\n" +
                    ")";
            stmt.executeUpdate(sql);
            
            // Seeds order type id 1, 'Offline', which the Payment seed row below refers to.
            sql = "insert into Order_type values(1,'Offline')";
            stmt.execute(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //------------ Payment tyoe Table ------------//
        try {
            sql = "CREATE TABLE `Payment_type` (\n" +
                    "  `id` int(11) NOT NULL AUTO_INCREMENT,\n" +
                    "  `type` varchar(30) DEFAULT NULL UNIQUE,\n" +
                    "  PRIMARY KEY (`id`)\n" +
                    ")";
            stmt.executeUpdate(sql);
            
            // Seeds the three payment types in order: 1 Cash, 2 Card, 3 Split. Payment and
            // Payment_Split refer to these ids.
            sql = "insert into Payment_type values(1,'Cash')";
            stmt.execute(sql);
            
            sql = "insert into Payment_type values(2,'Card')";
            stmt.execute(sql);
            
            sql = "insert into Payment_type values(3,'Split')";
            stmt.execute(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        
        //------------ Payment  ------------//
        try {
            // Its two foreign keys have no ON DELETE clause, so an order type or payment type that
            // any payment references cannot be deleted.
            sql = "CREATE TABLE `Payment` (\n" +
                    "  `id` int(11) NOT NULL AUTO_INCREMENT,\n" +
                    "  `order_type_id` int(11) DEFAULT NULL,\n" +
                    "  `payment_type_id` int(11) DEFAULT NULL,\n" +
                    "  `refer` varchar(30) DEFAULT NULL,"
                    + "`is_split` tinyint(1) NOT NULL, \n" +
                    "  PRIMARY KEY (`id`),\n" +
                    "  FOREIGN KEY (`order_type_id`) REFERENCES `Order_type` (`id`),\n" +
                    "  FOREIGN KEY (`payment_type_id`) REFERENCES `Payment_type` (`id`)\n" +
                    ")";
            stmt.executeUpdate(sql);
            
            // Lets id auto-increment and uses order type 1 and payment type 1, both seeded above.
            // refer is a varchar, so 1 is stored as text, and is_split is 0.
            sql = "insert into payment(order_type_id,payment_type_id,refer,IS_SPLIT) values(1,1,1,0)";
            stmt.execute(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //------------ Payment_Split  ------------//
        try {
            // Deleting a Payment cascades to its split rows, while the payment type reference has
            // no cascade. amount is decimal(8,2), so it holds values up to 999999.99.
            sql = "CREATE TABLE `Payment_Split` (\n" +
                    "  `id` int(11) NOT NULL AUTO_INCREMENT,\n" +
                    "  `payment_id` int(11) DEFAULT NULL,\n" +
                    "  `payment_type_id` int(11) DEFAULT NULL,\n" +
                    "  `amount` decimal(8,2) DEFAULT NULL,\n" +
                    "  PRIMARY KEY (`id`),\n" +
                    " FOREIGN KEY (`payment_id`) REFERENCES `Payment` (`id`) ON DELETE CASCADE,\n" +
                    "  FOREIGN KEY (`payment_type_id`) REFERENCES `Payment_type` (`id`)\n" +
                    ")";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //------------ Tmbin_Bill  ------------//
        try {
            // References six tables created above: Tmbin_Table, Tmbin_Delivery_boy,
            // Tmbin_Customer, Tmbin_Discount, Payment and Tmbin_Employee. Each reference cascades,
            // so deleting any of those rows deletes the bills that point to it. Amount columns are
            // decimal(8,2), except tax_amount at decimal(10,2).
            sql = "CREATE TABLE `Tmbin_Bill` ( `bill_no` int(11) NOT NULL AUTO_INCREMENT,\n"
                    + "\t\t\t\t\t`total_person` int(11) DEFAULT NULL, `bill_date` date DEFAULT NULL,\n"
                    + "\t\t\t\t\t`bill_time` time DEFAULT NULL, `total_amount` decimal(8,2) DEFAULT NULL,\n"
                    + "\t\t\t\t\t`table_no` int(11) DEFAULT NULL, `discount_amount` decimal(8,2) DEFAULT NULL,\n"
                    + "\t\t\t\t\t`IGST` decimal(8,2) DEFAULT NULL, `CGST` decimal(8,2) DEFAULT NULL,\n"
                    + "\t\t\t\t\t`SGST` decimal(8,2) DEFAULT NULL, `tax_rate` decimal(8,2) DEFAULT NULL,\n"
                    + "\t\t\t\t\t`order_type` varchar(15) DEFAULT NULL, `tax_amount` decimal(10,2) DEFAULT NULL,\n"
                    + "\t\t\t\t\t`discount_id` int(11) DEFAULT NULL, `customer_id` int(11) DEFAULT NULL,\n"
                    + "\t\t\t\t\t`delivery_boy_id` int(11) DEFAULT NULL,\n"
                    + "                                  `payment_id` int(11) DEFAULT NULL,"
                    + "`employeeid` int(11) DEFAULT NULL,"
                    + "`billstatus` int(11) DEFAULT NULL, "
                    + "PRIMARY KEY (`bill_no`),\n"
                    + "\t\t\t\t\tFOREIGN KEY (`table_no`) REFERENCES `Tmbin_Table` (`table_no`) ON DELETE CASCADE,\n"
                    + "\t\t\t\t\tFOREIGN KEY (`delivery_boy_id`) REFERENCES `Tmbin_Delivery_boy` (`boy_id`) ON DELETE CASCADE,\n"
                    + "\t\t\t\t\tFOREIGN KEY (`customer_id`) REFERENCES `Tmbin_Customer` (`id`) ON DELETE CASCADE,\n"
                    + "\t\t\t\t\tFOREIGN KEY (`discount_id`) REFERENCES `Tmbin_Discount` (`discount_id`) ON DELETE CASCADE,\n"
                    + "                                        FOREIGN KEY (`payment_id`) REFERENCES `Payment` (`id`) ON DELETE CASCADE,\n"
                    + "                             FOREIGN KEY (`employeeid`) REFERENCES `Tmbin_Employee` (`code`) ON DELETE CASCADE,\n"
                    + "\t\t\t\t\t)";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //------------ Tmbin_bill_item  ------------//
        try {
            // Holds item and quantity per bill line, with no price column. Deleting a bill or an
            // item cascades to these lines.
            sql = "CREATE TABLE `Tmbin_bill_item` ( `id` int(11) NOT NULL AUTO_INCREMENT,`bill_no` int(11) DEFAULT NULL, "
                    + "`item_id` int(11) DEFAULT NULL,`qty` int(11) DEFAULT NULL, PRIMARY KEY (`id`), "
                    + "FOREIGN KEY (`bill_no`) REFERENCES `Tmbin_Bill` (`bill_no`) ON DELETE CASCADE,"
                    + "FOREIGN KEY (`item_id`) REFERENCES `Tmbin_Item` (`code`) ON DELETE CASCADE\n" + ") ";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //------------ Tmbin_bill_charges  ------------//
        try {
            // Records the amount of each charge applied to a bill. Deleting the bill or the charge
            // cascades here.
            sql = "CREATE TABLE `Tmbin_bill_charges` ( `id` int(11) NOT NULL AUTO_INCREMENT,`bill_no` int(11) DEFAULT NULL, "
                    + "`charge_id` int(11) DEFAULT NULL,`amount` decimal(8,2) DEFAULT NULL,PRIMARY KEY (`id`),"
                    + "FOREIGN KEY (`bill_no`) REFERENCES `Tmbin_Bill` (`bill_no`) ON DELETE CASCADE,"
                    + "FOREIGN KEY (`charge_id`) REFERENCES `Tmbin_Charges` (`id`) ON DELETE CASCADE\n" + ") ";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //------------ daily cash table ----------//
        try {
            // One integer column per name from twok to onecoin, next to totalamount. Nothing in
            // the schema ties totalamount to those counts.
            sql = "CREATE TABLE `dailycash` ( `id` int(11) NOT NULL AUTO_INCREMENT,`date` date DEFAULT NULL,"
                    + "`totalamount` decimal(10,2) DEFAULT NULL,"
                    + "`twok` int(11) DEFAULT NULL,"
                    + "`fiveh` int(11) DEFAULT NULL,"
                    + "`twoh` int(11) DEFAULT NULL,"
                    + "`oneh` int(11) DEFAULT NULL,"
                    + "`fifty` int(11) DEFAULT NULL,"
                    + "`twenty` int(11) DEFAULT NULL,"
                    + "`ten` int(11) DEFAULT NULL,"
                    + "`tencoin` int(11) DEFAULT NULL,"
                    + "`fivecoin` int(11) DEFAULT NULL,"
                    + "`twocoin` int(11) DEFAULT NULL,"
                    + "`onecoin` int(11) DEFAULT NULL,  `type` varchar(30) DEFAULT NULL,\n PRIMARY KEY (`id`)) ";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        ///Bank
        try {
            // accountnumber is unique. transfer.bankid references id without cascade, so a bank
            // that has transfers cannot be deleted.
            sql = "CREATE TABLE `Bank` ( `id` int(11) NOT NULL AUTO_INCREMENT,`cutomer` varchar(80) DEFAULT NULL,"
                    + "`bankname` varchar(80) DEFAULT NULL ,"
                    + "`branch` varchar(80) DEFAULT NULL,"
                    + "`branchcode` varchar(80) DEFAULT NULL ,"
                    + "`accountnumber` varchar(30) DEFAULT NULL UNIQUE,"
                    + "`accounttype` varchar(20) DEFAULT NULL ,"
                    + "`ifsc` varchar(80) DEFAULT NULL , PRIMARY KEY (`id`)) ";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        /////////////Transfer
        try {
            // Same count columns as dailycash, plus bankid, which is created after Bank so the
            // foreign key resolves.
            sql = "CREATE TABLE `transfer` ( `id` int(11) NOT NULL AUTO_INCREMENT,`date` date DEFAULT NULL,"
                    + "`totalamount` decimal(10,2) DEFAULT NULL,"
                    + "`twok` int(11) DEFAULT NULL,"
                    + "`fiveh` int(11) DEFAULT NULL,"
                    + "`twoh` int(11) DEFAULT NULL,"
                    + "`oneh` int(11) DEFAULT NULL,"
                    + "`fifty` int(11) DEFAULT NULL,"
                    + "`twenty` int(11) DEFAULT NULL,"
                    + "`ten` int(11) DEFAULT NULL,"
                    + "`tencoin` int(11) DEFAULT NULL,"
                    + "`fivecoin` int(11) DEFAULT NULL,"
                    + "`twocoin` int(11) DEFAULT NULL,"
                    + "`onecoin` int(11) DEFAULT NULL,"
                    + "`bankid` int(11) DEFAULT NULL, PRIMARY KEY (`id`),"
                    + "FOREIGN KEY (`bankid`) REFERENCES `Bank` (`id`)) ";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        //////// Customer Balance Table /////////////
        try {
            // billNo and customerId are NOT NULL and reference bills and customers without
            // cascade. amount keeps three decimals, while debitAmount and creditAmount keep two.
            sql = "CREATE TABLE `CustomerBalance` (  `id` int(11) NOT NULL AUTO_INCREMENT,  `billNo` int(11) NOT NULL,"
                    + "`customerId` int(11) NOT NULL, `amount` decimal(10,3) DEFAULT NULL,  "
                    + " \n  `debitAmount` decimal(10,2) DEFAULT NULL, `creditAmount` decimal(10,2) DEFAULT NULL,"
                    + "`is_paid` tinyint(1) NOT NULL, "
                    + "PRIMARY KEY (`id`),  "
                    + "FOREIGN KEY (`billNo`) REFERENCES `Tmbin_Bill` (`bill_no`),  "
                    + " FOREIGN KEY (`customerId`) REFERENCES `Tmbin_Customer` (`id`)\n" + ") ";
            stmt.executeUpdate(sql);
            
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        /////// ------------- permission ----------------/////////
        try {
            // id has no auto-increment, so it is supplied. The userid foreign key cascades, so
            // deleting a login removes its permission row. The remaining columns are NOT NULL
            // integer flags, one per area named by the column.
            sql = "CREATE TABLE `permission` ( `id` int(11) NOT NULL primary key,"
                    + "`userid` int(11) NOT NULL,`status` tinyint(1) NOT NULL,"
                    + "`customerMgmt` int(11) NOT NULL ,"
                    + "`employeeMgmt` int(11) NOT NULL ,"
                    + "`vendorMgmt` int(11) NOT NULL ,"
                    + "`adminMgmt` int(11) NOT NULL ,"
                    + "`taxMgmt` int(11) NOT NULL ,"
                    + "`discountMgmt` int(11) NOT NULL ,"
                    + "`cashMgmt` int(11) NOT NULL ,"
                    + "`expenseMgmt` int(11) NOT NULL ,"
                    + "`deliveryMgmt` int(11) NOT NULL ,"
                    + "`customerbalanceMgmt` int(11) NOT NULL ,"
                    + "`ordertypeMgmt` int(11) NOT NULL ,"
                    + "`paymentmodeMgmt` int(11) NOT NULL ,"
                    + "`printerMgmt` int(11) NOT NULL ,"
                    + "`purchaseMgmt` int(11) NOT NULL ,"
                    + "`chargesMgmt` int(11) NOT NULL ,"
                    + "`categoryMgmt` int(11) NOT NULL ,"
                    + "`subcategoryMgmt` int(11) NOT NULL ,"
                    + "`itemsMgmt` int(11) NOT NULL ,"
                    + "`tableMgmt` int(11) NOT NULL ,"
                    + "`runningorderMgmt` int(11) NOT NULL ,"
                    + "`rawcategoryMgmt` int(11) NOT NULL ,"
                    + "`rawmaterialMgmt` int(11) NOT NULL ,"
                    + "`unitMgmt` int(11) NOT NULL ,"
                    + "`recipeMgmt` int(11) NOT NULL ,"
                    + "`purchasehistoryMgmt` int(11) NOT NULL ,"
                    + "`salesReport` int(11) NOT NULL ,"
                    + "`itemsReport` int(11) NOT NULL ,"
                    + "`expiryReport` int(11) NOT NULL ,"
                    + "`orderReport` int(11) NOT NULL ,"
                    + "`billReport` int(11) NOT NULL ,"
                    + "`billhistoryReport` int(11) NOT NULL ,"
                    + "`accountMgmt` int(11) NOT NULL ,"
                    + "`activateSoftware` int(11) NOT NULL ,"
                    + "`purchaseKey` int(11) NOT NULL ,"
                    + "`shortcuts` int(11) NOT NULL ,"
                    + "`updates` int(11) NOT NULL ,"
                    + "`bugReport` int(11) NOT NULL ,"
                    + "`dashboard` int(11) NOT NULL ,"
                    + "`table` int(11) NOT NULL ,"
                    + "`purchase` int(11) NOT NULL ,"
                    + "`receipt` int(11) NOT NULL , "
                    + " FOREIGN KEY (`userid`) REFERENCES `TMBIN_LOGIN` (`id`) ON DELETE CASCADE)";
            stmt.executeUpdate(sql);
            
            // Gives login id 1 a value of 1 in each column listed. The column list and the values
            // list have to stay the same length whenever a column is added.
            sql = "insert into permission(id,userid,status,customerMgmt,employeeMgmt,vendorMgmt,adminMgmt,taxMgmt,"
                    + "discountMgmt,cashMgmt,expenseMgmt,deliveryMgmt,customerbalanceMgmt,ordertypeMgmt,paymentmodeMgmt,printerMgmt,purchaseMgmt,"
                    + "chargesMgmt,categoryMgmt,subcategoryMgmt,itemsMgmt,tableMgmt,runningorderMgmt,rawcategoryMgmt,"
                    + "rawmaterialMgmt,unitMgmt,recipeMgmt,purchasehistoryMgmt,salesReport,itemsReport,expiryReport,orderReport,"
                    + "billReport,billhistoryReport,accountMgmt,activateSoftware,purchaseKey,shortcuts,updates,bugReport,dashboard,table,purchase,"
                    + "receipt) values(1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1)";
           stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

            ////// add currency table//
        try {
            
            // Lookup table with no key, so the same code, such as EUR, can appear for several
            // countries.
            sql = "CREATE TABLE currency (\n" +
                    "  country  VARCHAR(100),\n" +
                    "  currency VARCHAR(100),\n" +
                    "  code     VARCHAR(100),\n" +
                    "  symbol   VARCHAR(100)\n" +
                    ");";
            stmt.executeUpdate(sql);
            // All rows are built as one string of INSERT statements and sent through a single
            // execute call. If that call fails, the catch prints the message and no rows are
            // retried one by one.
            sql = "INSERT INTO currency (country, currency, code, symbol) VALUES ('Albania', 'Leke', 'ALL', 'Lek');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('America', 'Dollars', 'USD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Afghanistan', 'Afghanis', 'AFN', '\u060b');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Argentina', 'Pesos', 'ARS', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Aruba', 'Guilders', 'AWG', '\u0192');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Australia', 'Dollars', 'AUD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Azerbaijan', 'New Manats', 'AZN', '\u043c\u0430\u043d');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Bahamas', 'Dollars', 'BSD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Barbados', 'Dollars', 'BBD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Belarus', 'Rubles', 'BYR', 'p.');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Belgium', 'Euro', 'EUR', '\u20ac');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Beliz', 'Dollars', 'BZD', 'BZ$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Bermuda', 'Dollars', 'BMD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Bolivia', 'Bolivianos', 'BOB', '$b');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Bosnia and Herzegovina', 'Convertible Marka', 'BAM', 'KM');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Botswana', 'Pula', 'BWP', 'P');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Bulgaria', 'Leva', 'BGN', '\u043b\u0432');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Brazil', 'Reais', 'BRL', 'R$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Britain (United Kingdom)', 'Pounds', 'GBP', '\u00a3');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Brunei Darussalam', 'Dollars', 'BND', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Cambodia', 'Riels', 'KHR', '\u17db');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Canada', 'Dollars', 'CAD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Cayman Islands', 'Dollars', 'KYD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Chile', 'Pesos', 'CLP', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('China', 'Yuan Renminbi', 'CNY', '\u00a5');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Colombia', 'Pesos', 'COP', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Costa Rica', 'Col\u00f3n', 'CRC', '\u20a1');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Croatia', 'Kuna', 'HRK', 'kn');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Cuba', 'Pesos', 'CUP', '\u20b1');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Cyprus', 'Euro', 'EUR', '\u20ac');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Czech Republic', 'Koruny', 'CZK', 'K\u010d');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Denmark', 'Kroner', 'DKK', 'kr');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Dominican Republic', 'Pesos', 'DOP ', 'RD$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('East Caribbean', 'Dollars', 'XCD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Egypt', 'Pounds', 'EGP', '\u00a3');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('El Salvador', 'Colones', 'SVC', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('England (United Kingdom)', 'Pounds', 'GBP', '\u00a3');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Euro', 'Euro', 'EUR', '\u20ac');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Falkland Islands', 'Pounds', 'FKP', '\u00a3');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Fiji', 'Dollars', 'FJD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('France', 'Euro', 'EUR', '\u20ac');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Ghana', 'Cedis', 'GHC', '\u00a2');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Gibraltar', 'Pounds', 'GIP', '\u00a3');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Greece', 'Euro', 'EUR', '\u20ac');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Guatemala', 'Quetzales', 'GTQ', 'Q');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Guernsey', 'Pounds', 'GGP', '\u00a3');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Guyana', 'Dollars', 'GYD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Holland (Netherlands)', 'Euro', 'EUR', '\u20ac');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Honduras', 'Lempiras', 'HNL', 'L');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Hong Kong', 'Dollars', 'HKD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Hungary', 'Forint', 'HUF', 'Ft');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Iceland', 'Kronur', 'ISK', 'kr');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('India', 'Rupees', 'INR', 'Rs');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Indonesia', 'Rupiahs', 'IDR', 'Rp');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Iran', 'Rials', 'IRR', '\ufdfc');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Ireland', 'Euro', 'EUR', '\u20ac');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Isle of Man', 'Pounds', 'IMP', '\u00a3');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Israel', 'New Shekels', 'ILS', '\u20aa');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Italy', 'Euro', 'EUR', '\u20ac');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Jamaica', 'Dollars', 'JMD', 'J$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Japan', 'Yen', 'JPY', '\u00a5');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Jersey', 'Pounds', 'JEP', '\u00a3');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Kazakhstan', 'Tenge', 'KZT', '\u043b\u0432');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Korea (North)', 'Won', 'KPW', '\u20a9');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Korea (South)', 'Won', 'KRW', '\u20a9');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Kyrgyzstan', 'Soms', 'KGS', '\u043b\u0432');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Laos', 'Kips', 'LAK', '\u20ad');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Latvia', 'Lati', 'LVL', 'Ls');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Lebanon', 'Pounds', 'LBP', '\u00a3');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Liberia', 'Dollars', 'LRD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Liechtenstein', 'Switzerland Francs', 'CHF', 'CHF');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Lithuania', 'Litai', 'LTL', 'Lt');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Luxembourg', 'Euro', 'EUR', '\u20ac');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Macedonia', 'Denars', 'MKD', '\u0434\u0435\u043d');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Malaysia', 'Ringgits', 'MYR', 'RM');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Malta', 'Euro', 'EUR', '\u20ac');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Mauritius', 'Rupees', 'MUR', '\u20a8');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Mexico', 'Pesos', 'MXN', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Mongolia', 'Tugriks', 'MNT', '\u20ae');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Mozambique', 'Meticais', 'MZN', 'MT');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Namibia', 'Dollars', 'NAD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Nepal', 'Rupees', 'NPR', '\u20a8');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Netherlands Antilles', 'Guilders', 'ANG', '\u0192');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Netherlands', 'Euro', 'EUR', '\u20ac');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('New Zealand', 'Dollars', 'NZD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Nicaragua', 'Cordobas', 'NIO', 'C$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Nigeria', 'Nairas', 'NGN', '\u20a6');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('North Korea', 'Won', 'KPW', '\u20a9');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Norway', 'Krone', 'NOK', 'kr');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Oman', 'Rials', 'OMR', '\ufdfc');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Pakistan', 'Rupees', 'PKR', '\u20a8');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Panama', 'Balboa', 'PAB', 'B/.');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Paraguay', 'Guarani', 'PYG', 'Gs');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Peru', 'Nuevos Soles', 'PEN', 'S/.');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Philippines', 'Pesos', 'PHP', 'Php');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Poland', 'Zlotych', 'PLN', 'z\u0142');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Qatar', 'Rials', 'QAR', '\ufdfc');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Romania', 'New Lei', 'RON', 'lei');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Russia', 'Rubles', 'RUB', '\u0440\u0443\u0431');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Saint Helena', 'Pounds', 'SHP', '\u00a3');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Saudi Arabia', 'Riyals', 'SAR', '\ufdfc');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Serbia', 'Dinars', 'RSD', '\u0414\u0438\u043d.');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Seychelles', 'Rupees', 'SCR', '\u20a8');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Singapore', 'Dollars', 'SGD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Slovenia', 'Euro', 'EUR', '\u20ac');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Solomon Islands', 'Dollars', 'SBD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Somalia', 'Shillings', 'SOS', 'S');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('South Africa', 'Rand', 'ZAR', 'R');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('South Korea', 'Won', 'KRW', '\u20a9');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Spain', 'Euro', 'EUR', '\u20ac');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Sri Lanka', 'Rupees', 'LKR', '\u20a8');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Sweden', 'Kronor', 'SEK', 'kr');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Switzerland', 'Francs', 'CHF', 'CHF');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Suriname', 'Dollars', 'SRD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Syria', 'Pounds', 'SYP', '\u00a3');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Taiwan', 'New Dollars', 'TWD', 'NT$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Thailand', 'Baht', 'THB', '\u0e3f');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Trinidad and Tobago', 'Dollars', 'TTD', 'TT$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Turkey', 'Lira', 'TRY', 'TL');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Turkey', 'Liras', 'TRL', '\u00a3');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Tuvalu', 'Dollars', 'TVD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Ukraine', 'Hryvnia', 'UAH', '\u20b4');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('United Kingdom', 'Pounds', 'GBP', '\u00a3');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('United States of America', 'Dollars', 'USD', '$');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Uruguay', 'Pesos', 'UYU', '$U');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Uzbekistan', 'Sums', 'UZS', '\u043b\u0432');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Vatican City', 'Euro', 'EUR', '\u20ac');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Venezuela', 'Bolivares Fuertes', 'VEF', 'Bs');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Vietnam', 'Dong', 'VND', '\u20ab');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Yemen', 'Rials', 'YER', '\ufdfc');\n" +
                    "INSERT INTO currency (country, currency, code, symbol) VALUES ('Zimbabwe', 'Zimbabwe Dollars', 'ZWD', 'Z$');";
            stmt.execute(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        // DEMO ACTIVATE TABLE
        try {
            // Holds the trial end date and a day counter. UpdateActivate rewrites it,
            // UpdateDaysLeft lowers the counter, and IsActivate reads it.
            sql = "CREATE TABLE DemoActivate ( end DATE,dayleft int\n" + ") ";
            stmt.executeUpdate(sql);
            
            // Starts a 15-day window: end is set fifteen days after the database's current date,
            // and dayleft is 15.
            sql = "insert into DemoActivate values(DATEADD(day,15,getdate()), 15)";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        
        // Runs after Tmbin_Customer has been created, because its foreign key targets that table's
        // mobile column.
        CreateTableCustAdditionalDetails();
        
        try {

            // Prints each table name as a check of what the blocks above created. rs here is a
            // local variable that hides the field of the same name.
            sql = "show tables";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                System.out.println(rs.getString(1));
            }

        } catch (Exception ex) {
            System.out.println(ex.getMessage());

        } finally {
            // Closes the shared connection whether or not the listing worked. stmt belongs to that
            // connection, so later calls need a reconnect first.
            try {
                // close the database connection
                driverConnection.con.close();
            } catch (SQLException ex) {
                Logger.getLogger(CreateTables.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    // Brings an existing database up to the current schema and settings
    public void updateDB() 
    {
        // Each change has its own try block, so a change that is already present is printed and
        // skipped without stopping the others. No Connect_Driver call is made here, so stmt's
        // connection has to be open.
        try {
            sql = " ALTER TABLE Tmbin_kot_item \n"
            		+ "ADD  `status` INT(1) DEFAULT '1' COMMENT '1=active 0=cancelled'";
            stmt.execute(sql);
        } catch (Exception e) {
        	System.out.println("Exception Occured in CreateTables.updateDB:956");
        }
        
        try {
            // Same column addition for the temp KOT item table, done independently so a failure on
            // the first table does not skip this one.
            sql = " ALTER TABLE TMBIN_KOT_ITEM_TEMP  \n"
            		+ "ADD  `status` INT(1) DEFAULT '1' COMMENT '1=active 0=cancelled'";
            stmt.execute(sql);
        } catch (Exception e) {
        	System.out.println("Exception Occured in CreateTables.updateDB:964");
        }
        
        // settings ids are primary keys, so on a database that already has id 20 this insert is
        // rejected and only the message is printed.
        try {
            sql = "insert into settings values(20,'checkUpdates','0')";
            stmt.execute(sql);
        } catch (Exception e) {
        	System.out.println("Exception Occured in CreateTables.updateDB:972");
        }
        
        try {
            // Same pattern for id 21, which createDatabase also seeds.
            sql = "insert into settings values(21,'showemailonbill','0')";
            stmt.execute(sql);
        } catch (Exception e) {
        	System.out.println("Exception Occured in CreateTables.updateDB:981");
        }
        
         try {
            // Same pattern for id 22, the last settings row that createDatabase seeds.
            sql = "insert into settings values(22,'kottablePosition','0')";
            stmt.execute(sql);
        } catch (Exception e) {
        	System.out.println("Exception Occured in CreateTables.updateDB:981");
        }
        
        
        
    }
    
    /**
     * Leaves DemoActivate with one row holding the given end date and day count. The delete and
     * the insert run separately, and a failure in either is swallowed with no output.
     */
    public void UpdateActivate(String enddate, int daysleft) {
        try {
            // Removes every existing row, so that IsActivate, which reads the first row, sees the
            // new values.
            sql = "delete from DemoActivate";
            stmt.executeUpdate(sql);
        } catch (Exception ex) {
        }
        try {
            // enddate is bound as a parameter, while daysleft, an int, is written into the text.
            // For daysleft 30, the statement becomes insert into DemoActivate values(?, 30).
            sql = "insert into DemoActivate values(?, " + daysleft + ")";
            executeParameterized(sql, enddate);
        } catch (Exception ex) {
        }
    }
    /**
     * Neither UPDATE has a WHERE clause, so every row of TMBIN_HOTEL and Registration gets the
     * same name, mobile and email. With the single seeded rows, this keeps the two tables in step.
     * sql here is a local variable that hides the field.
     */
    public void updateHoteldata(String name, String mobile, String mail)
    {
        try {
            String sql = "UPDATE TMBIN_HOTEL "+" SET NAME=?,MOBILE=?,EMAIL=?";
            // If the hotel update throws, the Registration update below is skipped and the
            // exception is logged.
            executeParameterized(sql, name, mobile, mail);
            sql = "UPDATE Registration "+" SET NAME=?,MOBILE=?,EMAIL=?";
            executeParameterized(sql, name, mobile, mail);
        } catch (SQLException ex) {
            Logger.getLogger(CreateTables.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    
    }
     /**
      * Rewrites every Registration row in the same unconditional way, adding blockingid.
      * TMBIN_HOTEL is not touched.
      */
     public void updateRegdata(String name, String mobile, String mail,String blockingid)
    {
        try {
            sql = "UPDATE Registration "+" SET NAME=?,MOBILE=?,EMAIL=?,blockingid=?";
            executeParameterized(sql, name, mobile, mail, blockingid);
        } catch (SQLException ex) {
            Logger.getLogger(CreateTables.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    
    }

    // Runs an update with the given values bound as string parameters
    private void executeParameterized(String query, String... values) throws SQLException {
        // Prepares the statement on stmt's own connection and closes it through
        // try-with-resources. Value i binds to marker i + 1, so the call ("a","b","c") fills
        // markers 1, 2 and 3; the number of values has to equal the number of ? markers.
        try (PreparedStatement ps = stmt.getConnection().prepareStatement(query)) {
            for (int i = 0; i < values.length; i++) {
                ps.setString(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    /**
     * Only ever lowers dayleft: the WHERE clause keeps rows whose stored count is above the days
     * remaining until end. For example, with end 10 days away and dayleft 15, dayleft becomes 10.
     * If the clock later reads 12 days remaining, 10 > 12 is false and dayleft stays 10.
     */
    public void UpdateDaysLeft() {
        driverConnection.Connect_Driver();
        try {

            // Once end has passed, DATEDIFF is negative. With end two days ago and dayleft 0, for
            // example, dayleft becomes -2.
            String sql = "update DemoActivate set dayleft=DATEDIFF(day,getdate(),end) where dayleft > DATEDIFF(day,getdate(),end) ";
            stmt.executeUpdate(sql);

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        } finally {
            try {
                driverConnection.con.close();
            } catch (SQLException ex) {
                Logger.getLogger(CreateTables.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    /**
     * Returns true while the end date has not passed or dayleft is zero or more. For example, end
     * yesterday with dayleft -1 gives false, while end yesterday with dayleft 0 gives true.
     */
    public boolean IsActivate()
    {
        driverConnection.Connect_Driver();
        try {
            
            // The comparison getdate()<=end returns a boolean, which getInt reads as 1 for true.
            sql="select getdate()<=end, dayleft from DemoActivate";
            ResultSet rs = stmt.executeQuery(sql);
            // The result of next() is not checked. With no row, getInt throws, the catch discards
            // the exception, and the method reaches the final return true.
            rs.next();
            if(rs.getInt(1)==1||rs.getInt(2)>=0)
            {
                return true;
            }
            else
                return false;
            
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            try {
                driverConnection.con.close();
            } catch (SQLException ex) {
                Logger.getLogger(CreateTables.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Reached only after an exception, since both branches of the try return. The finally
        // block closes the connection before this value is returned.
        return true;
    }
    
    /**
     * Replaces the whole database with the contents of backup.sql, read relative to the process's
     * working directory. Nothing runs if Connect_Driver returns false.
     */
    public void restoreData()
    {
        boolean driver_result = driverConnection.Connect_Driver(); 
        if(driver_result)
        {
            // The file is opened before DROP ALL OBJECTS runs. A missing backup.sql therefore
            // throws FileNotFoundException before anything is dropped, and the current data stays
            // in place.
            try (FileReader reader = new FileReader("backup.sql")) {
                stmt.execute("DROP ALL OBJECTS");
                // Runs after the drop, so the database's contents come only from the script's
                // statements, executed on the static con.
                RunScript.execute(con, reader);
            } catch (SQLException ex) {
                ex.printStackTrace();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    // Closes the shared connection on both success and failure, like the other
                    // methods that reconnect first.
                    driverConnection.con.close();
                } catch (SQLException ex) {
                    Logger.getLogger(CreateTables.class.getName()).log(Level.SEVERE, null, ex);
                }
            } 
        }
    }
    
 /**
  * Makes the three folders whose paths the settings rows store. mkdir creates only the last level,
  * so homeDir itself must already exist. mkdir's boolean result is not read, so only a
  * SecurityException would reach the empty catch.
  */
 private void createDirectories() {
        
        // The three paths have to match the values inserted into settings ids 6 to 8.
        File theDir = new File(homeDir+"/TMBill_Bills");
        File theDir2 = new File(homeDir+"/TMBill_KOTS");
        File theDir3 = new File(homeDir+"/TMBill_BACKUPS");

        // if the directory does not exist, create it
        if (!theDir.exists()) 
        {
            System.out.println("creating directory: " + theDir.getName());
            try 
            {
                theDir.mkdir();
            } 
            catch (SecurityException se) 
            {
            }        
            
        }
        
        // if the directory does not exist, create it
        if (!theDir2.exists()) 
        {
            System.out.println("creating directory: " + theDir2.getName());
            try 
            {
                theDir2.mkdir();
            } 
            catch (SecurityException se) 
            {
            }        
            
        }
        
        // if the directory does not exist, create it
        if (!theDir3.exists()) 
        {
            System.out.println("creating directory: " + theDir3.getName());
            try 
            {
                theDir3.mkdir();
            } 
            catch (SecurityException se) 
            {
            }        
            
        }
    }

   

   /**
    * CustMobile references Tmbin_Customer.mobile rather than id, with cascade, so deleting a
    * customer removes its extra details. The unique constraint allows at most one details row per
    * mobile.
    */
   private void CreateTableCustAdditionalDetails() {
      try {
       sql = "CREATE TABLE `CustAdditionalDetails` ( `id` int(11) NOT NULL AUTO_INCREMENT "
        		+ ",`CustMobile` decimal(10,0) UNIQUE "
        		+ ",`AadharNum` varchar(12) "
        		+ ",`PanCardNum` varchar(12) "
        		+ ",`DrivingLIcNum` varchar(15) "
        		+ ",`IdentityImgPath` varchar(500) "
        		+ ",PRIMARY KEY (`id`)"
        		+ ",FOREIGN KEY (`CustMobile`) REFERENCES `Tmbin_Customer` (`mobile`) ON DELETE CASCADE"
        		+ ")";
       stmt.executeUpdate(sql);
       // Printed only when the CREATE succeeds. An existing table goes to the catch instead.
       System.out.println("*******************CustAdditionalDetails Created...******************************");
      }
      catch(Exception ex)
      {
     	  System.out.println("CustAdditionalDetails table error"+ ex.getMessage());
      }
    }

        
    
}
