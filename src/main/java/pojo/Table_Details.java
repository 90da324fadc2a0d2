/*
 * Holds a table's number, name, type and active flag, and can expose that flag to a JavaFX table
 * either as a BooleanProperty or as a CheckBox. In both forms the flag is inverted: is_active 0
 * shows as checked and 1 as unchecked. Toggling the checkbox runs setActivestat. It writes the new
 * flag back through Table.Updatestatus, then finds the TableMgmt_Controller stored as the
 * enclosing TableView's user data and marks it as having changes.
 */
package pojo;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.Parent;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;

import mvc.controllers.TableMgmt_Controller;
import mvc.models.Table;

public class Table_Details {

    private int table_no, is_active;
    public static boolean hasRecord;
    BooleanProperty check;
    String tableName;
    int type;
    CheckBox isactiveCheck;

    public Table_Details() {
        super();

    }

    /**
     * Only stat 1 builds the checkbox; with any other value isactiveCheck stays null and
     * getIsactiveCheck returns null.
     */
    public Table_Details(int table_no, int is_active, String tableName, int stat) {
        this.table_no = table_no;
        this.is_active = is_active;
        this.tableName = tableName;
        if (stat == 1) {
            isactiveCheck = new CheckBox(" ");
            // The handler runs on each user toggle, after the checkbox has already changed its
            // selected state.
            isactiveCheck.setOnAction(event -> this.setActivestat());
            if (is_active == 0) {
                this.isactiveCheck.setSelected(true);
            } else {
                this.isactiveCheck.setSelected(false);
            }
        }

    }

    /**
     * @return the isactiveCheck
     */
    public CheckBox getIsactiveCheck() {
        return isactiveCheck;
    }

    /**
     * @param isactiveCheck the isactiveCheck to set
     */
    public void setIsactiveCheck(CheckBox isactiveCheck) {
        this.isactiveCheck = isactiveCheck;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public BooleanProperty getCheck() {
        return check;
    }

    public void setCheck(BooleanProperty check) {
        this.check = check;
    }

    public int getTable_no() {
        return table_no;
    }

    public void setTable_no(int table_no) {
        this.table_no = table_no;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    /**
     * Replaces check with a new property on each call, so anything bound to the old property stops
     * tracking this row.
     */
    public void setValues(int table_no, int is_active) {
        this.table_no = table_no;
        this.is_active = is_active;
        if (is_active == 0) {
            this.check = new SimpleBooleanProperty(true);
        } else {
            this.check = new SimpleBooleanProperty(false);
        }

    }

    public int getTableNo() {
        return table_no;
    }

    public int getIsActive() {
        return is_active;
    }

    public static boolean gethasRecords() {
        return hasRecord;
    }

    @Override
    public String toString() {
        return tableName;
    }

    // Saves the checkbox state and marks the owning table management view as changed
    private void setActivestat() {
        Table tableCtrl = new Table();
        // Reverse of the constructor mapping: checked becomes 0, unchecked 1.
        if (isactiveCheck.isSelected()) {
            this.is_active = 0;
        } else {
            this.is_active = 1;
        }

        tableCtrl.Updatestatus(table_no, is_active);
        Parent tc = isactiveCheck.getParent();

        // Assumes the checkbox's parent sits directly inside a TableRow and that the TableView's
        // user data is a TableMgmt_Controller; any other layout or user data throws
        // ClassCastException.
        TableRow tr = (TableRow) tc.getParent();
        TableView tv = tr.getTableView();
        TableMgmt_Controller tablemgmtCtrl = (TableMgmt_Controller) tv.getUserData();
        tablemgmtCtrl.setChangesMade(true);
    }
}
