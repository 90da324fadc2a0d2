package mvc.models;

import java.nio.file.Files;
import java.sql.Date;
import java.sql.DriverManager;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.customerbalance_Details;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * A part-paid bill leaves a customer balance; settling it on the Customer Balance screen (Update
 * with the paid flag, debit and credit folded into the amount) marks it paid.
 */
class CustomerbalanceTest {

    @BeforeAll
    static void createDatabase() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("customerbalance-home").toString());
        new CreateTables().createDatabase();
        // a saved bill of 500 for the seeded customer 1 ('Default')
        DriverManager.getConnection("jdbc:h2:~/Database/my", "", "").createStatement().executeUpdate(
                "insert into Tmbin_Bill(bill_no,bill_date,total_amount,customer_id) values(7,'2024-01-05',500,1)");
    }

    @Test
    void aBalanceIsListedThenSettled() {
        customerbalance model = new customerbalance();
        // 300 paid on the bill of 500: 200 owed
        assertEquals(2, model.Insert(7, 1, 300, 200, 0, 0));

        ArrayList<customerbalance_Details> list = model.Displayall();
        assertEquals(1, list.size());
        customerbalance_Details cb = list.get(0);
        assertEquals(7, cb.getBillNo());
        assertEquals("Default", cb.getCustomerName());
        assertEquals("9000000000", cb.getCustomermobile());
        assertEquals(Date.valueOf("2024-01-05"), cb.getBillDate());
        assertEquals("Un-Paid", cb.getPaidStat());
        assertEquals(200.0, cb.getDebitAmount());
        // the receipts screen finds the same row by its bill
        assertEquals(cb.getId(), model.getCustomerbalance(7).getId());

        assertEquals(2, model.Update(cb.getId(), 7, 1, 500, 0, 0, 1));
        cb = model.Displayall().get(0);
        assertEquals("Paid", cb.getPaidStat());
        assertEquals(500.0, cb.getAmount());
        assertEquals(0.0, cb.getDebitAmount());
        assertEquals(0.0, cb.getCreditAmount());
    }
}
