/*
 * Sets up a signed-in client with three groups and five meters in adCloud_Master, plus one reading
 * table per meter in the client's own database. It then opens MainActivity, whose first screen is
 * live_db. One test reads the pie series out of the HIChartView and expects each group's
 * consumption today, summed over its meters. The other picks each meter in the MaterialSpinner and
 * checks its four figures. It also checks that every database session the screen opened has been
 * closed again.
 */
package com.app.venlite.admoby1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.highsoft.highcharts.core.HIChartView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveDbTest {
    // each meter's group, name, consumption and generation today (kWh); Meter C2 has a single reading today
    static final Object[][] METERS = {{1, "Meter A1", 2.5, 1.0}, {1, "Meter A2", 1.5, 0.5}, {2, "Meter B1", 3.25, 2.0},
            {3, "Meter C1", 3.25, 0.0}, {3, "Meter C2", 0.0, 0.0}};
    /**
     * Counts the open sessions of the database the query runs against. The count includes the
     * query's own connection.
     */
    static final String SESSIONS = "select count(*) from information_schema.sessions";

    @Test
    public void thePieHoldsEachGroupsConsumptionToday() throws Exception {
        MainActivity main = openBehindSignIn(41);

        Map<Object, Object> pie = new HashMap<>();
        for (Object point : ((HIChartView) main.findViewById(R.id.hc)).getOptions().getSeries().get(0).getData()) {
            pie.put(((Map) point).get("name"), ((Map) point).get("y"));
        }
        Map<Object, Object> expected = new HashMap<>();
        // Group 1 holds Meter A1 and A2, so 2.5 + 1.5 = 4.0. In Group 3, Meter C2 adds 0.0 to C1's
        // 3.25.
        expected.put("Group 1", 4.0);
        expected.put("Group 2", 3.25);
        expected.put("Group 3", 3.25);
        assertEquals(expected, pie);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void aMeterChosenInTheSpinnerShowsItsFiguresToday() throws Exception {
        // Taken before the screen opens, so the final comparison counts only sessions the screen
        // leaves open.
        String masterSessions = StandInServer.query("adCloud_Master", SESSIONS);
        MainActivity main = openBehindSignIn(42);
        // the screen is shown again, as after going back to it: its lists must not fill twice
        Fragment liveDb = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Detach destroys the fragment's view but keeps the fragment, and attach builds the view
        // again. commitNow runs each step at once.
        main.getSupportFragmentManager().beginTransaction().detach(liveDb).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(liveDb).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialSpinner spinner = main.findViewById(R.id.nice_spinner1);
        // Five items, not ten, shows the list was not filled again. The set comparison ignores
        // order.
        assertEquals(5, spinner.getItems().size());
        assertEquals(new HashSet<>(Arrays.asList("Meter A1", "Meter A2", "Meter B1", "Meter C1", "Meter C2")), new HashSet<>(spinner.getItems()));

        // consumption, its cost at 7.50 cut to two decimals, generation, its value at 4.25
        Map<String, String[]> figures = new HashMap<>();
        // Cost is consumption × 7.50 and value is generation × 4.25. For example, 1.5 × 7.50 =
        // 11.25, 3.25 × 7.50 = 24.375 cut to 24.37, and 0.5 × 4.25 = 2.125 kept whole.
        figures.put("Meter A1", new String[] {"2.5", "18.75", "1.0", "4.25"});
        figures.put("Meter A2", new String[] {"1.5", "11.25", "0.5", "2.125"});
        figures.put("Meter B1", new String[] {"3.25", "24.37", "2.0", "8.5"});
        // Meter C1 is absent because it is selected before each pick. Meter C2 has only one
        // reading today, so it is expected to show zeros.
        figures.put("Meter C2", new String[] {"0.0", "0.0", "0.0", "0.0"});
        int[] views = {R.id.consumption_id, R.id.consume_cost, R.id.generation_id, R.id.generation_cost};
        for (String chosen : figures.keySet()) {
            spinner.setSelectedIndex(spinner.getItems().indexOf("Meter C1")); // the list leaves the selected one out
            ListView list = spinner.getListView();
            int position = 0;
            // Looks up the position in the dropdown's adapter, which leaves out the selected
            // meter, so its positions differ from getItems.
            while (!chosen.equals(list.getAdapter().getItem(position))) {
                position++;
            }
            // The figures are read straight after the click, so the screen must update them
            // without another looper run.
            list.performItemClick(null, position, 0);
            for (int i = 0; i < views.length; i++) {
                assertEquals(chosen, figures.get(chosen)[i], ((TextView) main.findViewById(views[i])).getText().toString());
            }
        }
        // every connection the screen opened is closed again
        assertEquals(masterSessions, StandInServer.query("adCloud_Master", SESSIONS));
        // The client database must hold just one session: the one this query opens to do the
        // count.
        assertEquals("1", StandInServer.query("client42", SESSIONS));
    }

    /** Client id with groups id*10+9.. (a HashMap of their ids runs in another order), meters id*100+1.., each read yesterday,
     *  at 00:00:01 and (but Meter C2) 00:00:02 today. */
    private static MainActivity openBehindSignIn(int id) throws Exception {
        LogInActivityTest.addAccount(id, "user" + id, "secret", 1);
        LogInActivityTest.signIn("user" + id, "secret");
        // The script's VENMET1 name is replaced per meter, giving each meter its own reading
        // table.
        String table = new String(Files.readAllBytes(Paths.get("src/main/sql/client.sql")));
        for (int g = 1; g <= 3; g++) {
            // For client 41 the group ids are 419, 420 and 421.
            StandInServer.update("adCloud_Master", "insert into SETTINGS_Group values (?, ?, ?)", id * 10 + 8 + g, "Group " + g, id);
        }
        for (int m = 0; m < METERS.length; m++) {
            // For client 41 the meter ids run from 4101 to 4105.
            int meterId = id * 100 + m + 1;
            StandInServer.update("adCloud_Master", "insert into SETTINGS_MeterList values (?, ?, ?, ?, 0, 1, 1)",
                    meterId, METERS[m][1], id, id * 10 + 8 + (int) METERS[m][0]);
            StandInServer.update("client" + id, table.replace("VENMET1", "VENMET" + meterId));
            String sql = "insert into VENMET" + meterId + " values (?, ?, ?)";
            StandInServer.update("client" + id, sql, LocalDate.now().minusDays(1) + " 23:59:59", 100, 50);
            StandInServer.update("client" + id, sql, LocalDate.now() + " 00:00:01", 1000, 500);
            if ((double) METERS[m][2] > 0) {
                // The second reading today is 1000 × each figure above the first. For Meter A1,
                // 1000 + 2500 = 3500 and 500 + 1000 = 1500, a rise that the screen must show as
                // 2.5 and 1.0. Yesterday's row must not count.
                StandInServer.update("client" + id, sql, LocalDate.now() + " 00:00:02",
                        1000 + 1000 * (double) METERS[m][2], 500 + 1000 * (double) METERS[m][3]);
            }
        }
        // Makes AsyncTasks run at once on the calling thread, so the screen's loading finishes
        // within setupActivity and the idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
