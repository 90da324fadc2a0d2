/*
 * Each test class run gets a fresh temporary user.home, so CreateTables builds a new database
 * there. The test then inserts units and checks that every listed unit's name looks up its own id,
 * that a repeated name adds no row and that an unknown name gives 0.
 */
package mvc.models;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.Unit_Details;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * A raw material is saved with the id that its unit's name looks up to (RawMaterial.insert).
 */
class UnitTest {

    @BeforeAll
    static void createDatabase() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("unit-home").toString());
        new CreateTables().createDatabase();
    }

    @Test
    void aUnitNameLooksUpItsId() {
        Unit model = new Unit();
        assertEquals(2, model.insert("kg"));
        assertEquals(2, model.insert("litre"));
        assertEquals(4, model.insert("kg"));

        for (Unit_Details unit : model.Display()) {
            assertEquals(unit.getId(), model.Display(unit.getUnit_name()));
        }
        assertEquals(2, model.Display().size());
        assertEquals(0, model.Display("box"));
    }
}
