/*
 * Checks the fixture list and the upcoming-match row adapter as they render under a Chilean device
 * clock, reading texts from row views and the top-left pixel of flag bitmaps. Match times in the
 * data are read as UTC, so the expected hours only hold in the zone set before each test.
 */
package com.peltalio.photofunchile2015.DatosCopa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalio.photofunchile2015.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FixtureTest {

    /**
     * PAIS_VACIO is the corner pixel expected where a row has no flag for a team, CHILE the one
     * for Chile.
     */
    static final int CHILE = 0xFFD52B1E;
    static final int PAIS_VACIO = 0xFF9E9E9E;
    TimeZone deviceZone;

    /**
     * Changing the JVM default zone would leak into later tests in the same JVM, so the previous
     * zone is kept for restoreDeviceZone.
     */
    @Before
    public void setUpChileanDevice() {
        deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Santiago"));
    }

    @After
    public void restoreDeviceZone() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void listsEveryMatchWithLocalTimeAndFlagsThenPlaceholdersAfterTheGroups() {
        Fixture activity = Robolectric.buildActivity(Fixture.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lstFixture);
        ListAdapter adapter = list.getAdapter();
        assertEquals(26, adapter.getCount());

        View first = adapter.getView(0, null, list);
        assertEquals("Thursday, June 11, 2015", text(first, R.id.FixtureDia));
        // Shown on Santiago's clock, three hours behind UTC for these matches.
        assertEquals("20:30", text(first, R.id.FixtureHora));
        assertEquals("Chile", text(first, R.id.FixtureLocal));
        assertEquals("Ecuador", text(first, R.id.FixtureVisita));
        assertEquals("Estadio Nacional", text(first, R.id.FixtureEstadio));
        assertEquals("Santiago", text(first, R.id.FixtureSede));
        assertEquals("Grupo A", text(first, R.id.FixtureGrupo));
        assertEquals(CHILE, flag(first, R.id.FixtureLogoLocal));

        // Row 18 comes after the group-stage rows, so both of its flags are the placeholder.
        View quarterFinal = adapter.getView(18, null, list);
        assertEquals(PAIS_VACIO, flag(quarterFinal, R.id.FixtureLogoLocal));
        assertEquals(PAIS_VACIO, flag(quarterFinal, R.id.FixtureLogoVisita));
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
    }

    @Test
    public void upcomingMatchRowShowsThePlaceholderForATeamWithoutAFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PartidoInfo partido = new PartidoInfo();
        partido.set_local("Chile");
        partido.set_visitante("Qatar");
        partido.set_fecha("04/07/2015 20:00");
        ArrayList<PartidoInfo> partidos = new ArrayList<PartidoInfo>();
        partidos.add(partido);

        // The adapter is built straight over a bare Activity with a one-match list; Qatar has no
        // flag of its own, so the visiting side falls back to PAIS_VACIO.
        View row = new ProxPartidosAdapter(activity, R.layout.prox_partidos_list, partidos)
                .getView(0, null, new FrameLayout(activity));
        assertEquals("Saturday, July 4, 2015", text(row, R.id.PPDia));
        // 20:00 in the data is read as UTC and shown as 17:00 in Santiago, and the day-first order
        // makes 04/07 the fourth of July.
        assertEquals("17:00", text(row, R.id.PPHora));
        assertEquals("Qatar", text(row, R.id.PPVisita));
        assertEquals(CHILE, flag(row, R.id.PPLogoLocal));
        assertEquals(PAIS_VACIO, flag(row, R.id.PPLogoVisita));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads pixel (0, 0) of the ImageView's bitmap; the cast fails unless the drawable is a
     * BitmapDrawable.
     */
    static int flag(View row, int id) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap().getPixel(0, 0);
    }
}
