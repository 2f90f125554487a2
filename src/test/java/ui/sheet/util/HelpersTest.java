package ui.sheet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    static final SheetDialogUtils UTILS = SheetDialogUtils.INSTANCE;

    @Test
    public void intListRoundTripAndEmptyInput() {
        String stored = UTILS.encodeIntList(List.of(7, 4));
        assertEquals("[7,4]", stored);
        assertEquals(List.of(7, 4), UTILS.decodeIntList(stored));
        assertTrue(UTILS.decodeIntList("").isEmpty());
        assertTrue(UTILS.decodeIntList(null).isEmpty());
        assertEquals("[]", UTILS.encodeIntList(Collections.emptyList()));
    }
}
