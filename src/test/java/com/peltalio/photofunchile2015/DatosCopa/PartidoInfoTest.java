/*
 * Checks that PartidoInfo reads fecha text day first with a 24-hour UTC time, and leaves null for
 * unreadable text.
 */
package com.peltalio.photofunchile2015.DatosCopa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PartidoInfoTest {

    @Test
    public void setFechaReadsTheTwentyFourHourClockInUtcAndLeavesNullOnBadText() {
        PartidoInfo partido = new PartidoInfo();
        partido.set_fecha("11/06/2015 12:30");
        // The expected millis are day 11, month 6, 12:30 in UTC, independent of the device zone.
        assertEquals(1434025800000L, partido.get_fecha().getTime());

        PartidoInfo sinFecha = new PartidoInfo();
        sinFecha.set_fecha("por definir");
        assertNull(sinFecha.get_fecha());
    }
}
