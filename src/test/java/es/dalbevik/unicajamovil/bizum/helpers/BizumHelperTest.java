package es.dalbevik.unicajamovil.bizum.helpers;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.BizumItem;

/** The rule the payment result goes through before each recipient's photo is uploaded. */
public class BizumHelperTest {

    @Test
    public void aRepeatedItemDropsOnlyItsRepeat() {
        List<String> kept = new ArrayList<>();
        for (BizumItem item : BizumHelper.removeConsecutiveDuplicates(items("T1", "T1", "T2", "T3"))) {
            kept.add(item.getTransactionId());
        }
        assertEquals(Arrays.asList("T1", "T2", "T3"), kept);
    }

    /** The name a movement's row shows: one typed with two spaces between its words reads capitalised. */
    @Test
    public void aNameWithADoubleSpaceIsShownCapitalised() {
        Movement movement = new Movement();
        movement.setName("PEDRO  SANCHEZ");
        assertEquals("Pedro Sanchez", BizumHelper.getContactName(movement));
    }

    private static List<BizumItem> items(String... ids) {
        List<BizumItem> list = new ArrayList<>();
        for (String id : ids) {
            BizumItem item = new BizumItem();
            item.setTransactionId(id);
            list.add(item);
        }
        return list;
    }
}
