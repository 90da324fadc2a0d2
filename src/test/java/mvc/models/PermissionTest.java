package mvc.models;

import java.nio.file.Files;
import java.sql.DriverManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.permission_Details;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * A user's rights row, written the two ways the Account screen adds a user (44 values for an "all"
 * user, 42 for a "table" user), reads back with Displaybyuser as it was stored.
 */
class PermissionTest {

    @BeforeAll
    static void createDatabase() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("permission-home").toString());
        new CreateTables().createDatabase();
        // two users besides the seeded admin (id 1), as tmbin_login stores them
        DriverManager.getConnection("jdbc:h2:~/Database/my", "", "").createStatement().executeUpdate(
                "insert into TMBIN_LOGIN(id,username,password,access,status) values(2,'manager','pw1','all',0),(3,'waiter','pw2','table',0)");
    }

    @Test
    void insertedRightsReadBackAsStored() {
        permission model = new permission();

        int allId = model.getId();
        assertEquals(2, allId); // the seeded admin row has id 1
        // every column gets its own value (its position), so a value landing in another column shows
        assertEquals(2, model.Insert(allId, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
                26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44));
        int[] all = new int[44];
        for (int i = 0; i < 44; i++) {
            all[i] = i + 1;
        }
        all[0] = allId;
        assertArrayEquals(all, row(model.Displaybyuser(2)));

        // the "table" user call of AccountController:1016: its last three values are table, purchase
        // and receipt, and the two columns it leaves out (status, customerMgmt) hold 0
        int tableId = model.getId();
        assertEquals(3, tableId);
        assertEquals(2, model.Insert(tableId, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0));
        int[] table = new int[44];
        table[0] = tableId;
        table[1] = 3;
        table[41] = 1;
        assertArrayEquals(table, row(model.Displaybyuser(3)));
    }

    /** The 44 values of a row in column order: id, userid, status, then the flags. */
    static int[] row(permission_Details p) {
        return new int[] {p.getId(), p.getUserid(), p.getStatus(), p.getCustomerMgmt(), p.getEmployeeMgmt(), p.getVendorMgmt(),
                p.getAdminMgmt(), p.getTaxMgmt(), p.getDiscountMgmt(), p.getCashMgmt(), p.getExpenseMgmt(), p.getDeliveryMgmt(),
                p.getCustomerbalanceMgmt(), p.getOrdertypeMgmt(), p.getPaymentmodeMgmt(), p.getPrinterMgmt(), p.getPurchaseMgmt(),
                p.getChargesMgmt(), p.getCategoryMgmt(), p.getSubcategoryMgmt(), p.getItemsMgmt(), p.getTableMgmt(),
                p.getRunningorderMgmt(), p.getRawcategoryMgmt(), p.getRawmaterialMgmt(), p.getUnitMgmt(), p.getRecipeMgmt(),
                p.getPurchasehistoryMgmt(), p.getSalesReport(), p.getItemsReport(), p.getExpiryReport(), p.getOrderReport(),
                p.getBillReport(), p.getBillhistoryReport(), p.getAccountMgmt(), p.getActivateSoftware(), p.getPurchaseKey(),
                p.getShortcuts(), p.getUpdates(), p.getBugReport(), p.getDashboard(), p.getTable(), p.getPurchase(), p.getReceipt()};
    }
}
