/*
 * Pins the numeric values of a few generated resource ids, because other code refers to them by
 * literal number. A renumbering of resources then fails here rather than at run time.
 */
package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePinningTest {

    @Test
    public void resourcesNamedByNumberKeepTheirNumbers() {
        // TimeFormatter and the landscape rows read these strings by number
        assertEquals(2131296378, R.string.lap);
        assertEquals(2131296400, R.string.in_pit);
        // The literal number is resolved rather than the R field, as its readers do.
        assertEquals("LAP", RuntimeEnvironment.getApplication().getString(2131296378));
        assertEquals(0x7f030018, R.layout.guide2014);
    }
}
