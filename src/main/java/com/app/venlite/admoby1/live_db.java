/*
 * Shows a live energy view for the current day. Meter and group lists come from a SQL Server
 * master database, and per-meter readings come from a client database whose name is stored in
 * shared preferences. On view creation, the Calculate task sums each group's consumption on a
 * worker thread and then draws the totals as a pie chart, while the main thread fills the meter
 * spinner. Picking a meter runs getKey, which maps the name back to its ID, reads that meter's
 * first and last readings of the day, and shows the differences and their costs. Every database
 * call opens a fresh connection through connectionclass.
 */
package com.app.venlite.admoby1;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.highsoft.highcharts.common.hichartsclasses.HIChart;
import com.highsoft.highcharts.common.hichartsclasses.HICredits;
import com.highsoft.highcharts.common.hichartsclasses.HIDataLabels;
import com.highsoft.highcharts.common.hichartsclasses.HIExporting;
import com.highsoft.highcharts.common.hichartsclasses.HIOptions;
import com.highsoft.highcharts.common.hichartsclasses.HIPie;
import com.highsoft.highcharts.common.hichartsclasses.HIPlotOptions;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.common.hichartsclasses.HITitle;
import com.highsoft.highcharts.common.hichartsclasses.HITooltip;
import com.highsoft.highcharts.core.HIChartView;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.wang.avi.AVLoadingIndicatorView;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class live_db extends Fragment{
    TextView consume,generate,cost,cost1;
    String UserName = "sa";
    String Password = "YOUR_DB_PASSWORD";
    String DB = "";
    String IP;
    Connection con;
    MaterialSpinner spinner;
    ArrayAdapter<String> adapter;
    ResultSet rs,rs1;
    /**
     * Scratch values for getKey on the main thread: d1/d2 hold the day's first and last T30
     * readings and g1/g2 the first and last T34 readings. getConsumption declares locals with the
     * same names, so the background task never overwrites these fields.
     */
    double d1,d2,Consumption,ConsumptionCost,Generation,GenerationCost,g1,g2;
    Calendar calander;
    String FromDate,ToDate;
    SimpleDateFormat simpledateformat;
    Date date;
    /**
     * Meter ID to meter name, feeding the spinner. Being a HashMap, its iteration order, and so
     * the spinner order, does not follow the query's ORDER BY MeterID.
     */
    Map<String,String> meterList = new HashMap<String,String>();
    /**
     * GroupID to GroupName in query order. The LinkedHashMap keeps keysList index i lined up with
     * groupNames index i, as long as GroupIDs are unique.
     */
    Map<String,String> groupDetails = new LinkedHashMap<String,String>();
     /**
      * Meters of the group currently being summed; cleared and refilled once per group in
      * getGroupDetails.
      */
     Map<String,String> meterDetails = new HashMap<String,String>();

     /**
      * Group name to today's summed consumption. It is written by the background task and read by
      * PieChart afterwards. Groups that share a name collapse to the last total put.
      */
     Map<String,Double> groupData = new HashMap<String,Double>();

     List<String> meter   = new ArrayList<String>();
    List<String> keysList = new ArrayList<String>();
    List<String> MeterkeysList = new ArrayList<String>();
    List<String> groupNames = new ArrayList<String>();
    /**
     * Parallel lists built from groupData in PieChart: pieKey holds the totals and pieVal the
     * group names, with the same index for each slice.
     */
    List<Double> pieKey = new ArrayList<Double>();
    List<String> pieVal = new ArrayList<String>();

    Set<String> Groupkeys;
    Set<String> MeterKeys;
     AVLoadingIndicatorView load;
    HashMap<String, Object> map;
    HashMap<String, Object> map2;
    private static final String TAG = "Live_DB";
           SharedPreferences sharedPreferences;
           SimpleDateFormat formater2;
    SharedPreferences.Editor editor;
    String key;
     String user;
    String[] SPINNERLIST = {"Volt's LL", "Volt's LN","Current","Hz","PF","Watt's","VA","VAr","Import Energy", "Export Energy"};
    /**
     * Running sum of the current group's meter consumptions, reset to zero before each group.
     */
    double total = 0;
    double gTotal = 0;
    HIExporting exporting = new HIExporting();
    HICredits credits = new HICredits();
    HIChart chart;
    HIChartView chartView;
    HIOptions options;
    String selectedMeter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.live_db,container,false);

        // Preferences supply ClientID, ClientDataBaseName, ImportRate and ExportRate to the
        // queries below, and receive the selected meter's ID under Key.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        IP = getString(R.string.server_ip);
        editor = sharedPreferences.edit();

        consume = (TextView) view.findViewById(R.id.consumption_id);
        generate = (TextView) view.findViewById(R.id.generation_id);
        cost = (TextView) view.findViewById(R.id.consume_cost);
        cost1 = (TextView) view.findViewById(R.id.generation_cost);
        spinner = (MaterialSpinner) view.findViewById(R.id.nice_spinner1);
        load =  (AVLoadingIndicatorView) view.findViewById(R.id.loader);
        chartView = (HIChartView) view.findViewById(R.id.hc);
        options = new HIOptions();
        chart = new HIChart();
        // The options object is attached while still empty. PieChart fills it in later and reloads
        // the view.
        chartView.setOptions(options);
        credits.setEnabled(false);
        exporting.setEnabled(false);
        options.setCredits(credits);
        options.setExporting(exporting);

        // Group totals are computed off the main thread. The loader made visible next is hidden
        // again at the end of PieChart.
        new Calculate().execute();
         load.setVisibility(View.VISIBLE);

        adapter = new ArrayAdapter<>(getActivity(),R.layout.support_simple_spinner_dropdown_item,SPINNERLIST);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        try
        {
             spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

             @Override
             public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

             getKey(item);

             }
        });

            // This meter query runs on the main thread. It is possible because connectionclass
            // sets a permit-all StrictMode policy on the calling thread.
            DB = "adCloud_Master";
            con = connectionclass(UserName,Password,DB,IP);
            String sql = "select MeterID,MeterName from SETTINGS_MeterList where CustomerID = ? and MeterStatus=1 Order by MeterID";
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, sharedPreferences.getString("ClientID",""));
            rs = stmt.executeQuery();
            while (rs.next())
            {
                meterList.put(rs.getString("MeterID"),rs.getString("MeterName"));
            }
            con.close();
            meter.clear();
            for (Map.Entry<String,String> m : meterList.entrySet()){
                meter.add(m.getValue());
            }
            spinner.setItems(meter);
        }
        catch (Exception ex)
        {
            // Any failure here, including a null connection from connectionclass, skips
            // spinner.setItems and leaves the spinner empty.
            Log.e("error",ex.getMessage());
        }
        return view;
    }

    /**
     * Runs getGroupDetails on a worker thread, then PieChart on the UI thread. The chart is
     * therefore built from groupData only after the background pass has finished or stopped on an
     * exception.
     */
    public class Calculate extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings)
        {
            getGroupDetails();
            return null;
        }
        @Override
        protected void onPostExecute(String result)
        {
                PieChart();
            super.onPostExecute(result);
        }
    }

    /**
     * Fills groupData in two levels. One query lists the customer's groups; then, for each group,
     * a second query lists its active meters, and getConsumption adds up their consumption for
     * today. Each meter opens its own connection, so 3 groups of 4 meters cost 1 + 3 + 12 = 16
     * connections. An exception ends the loop, leaving later groups out of the pie.
     */
    public void getGroupDetails()
    {
        try
        {
         Connection con = connectionclass(UserName,Password,"adCloud_Master",IP);
         String sql = "select * from SETTINGS_Group where CustomerID = ? order by GroupID";
         PreparedStatement stmt = con.prepareStatement(sql);
         stmt.setString(1, sharedPreferences.getString("ClientID",""));
         ResultSet rs = stmt.executeQuery();
         // Both collections are cleared so that a repeated run does not add to totals from an
         // earlier one.
         groupDetails.clear();
         groupNames.clear();
           while (rs.next())
              {
                  groupDetails.put(rs.getString("GroupID"),rs.getString("GroupName"));
                  groupNames.add(rs.getString("GroupName"));
              }
            con.close();
            Groupkeys = groupDetails.keySet();
            keysList.clear();
            for (String g: Groupkeys)
            {
                  keysList.add(g);
            }

            groupData.clear();

            // Index i pairs the GroupID in keysList with its name in groupNames. This relies on
            // both being filled in the same row order above.
            for (int i=0;i<groupDetails.size();i++)
            {
                meterDetails.clear();

                con = connectionclass(UserName,Password,"adCloud_Master",IP);
                String sql1 = "Select MeterID,MeterName from SETTINGS_MeterList where MeterGroupID = ? and CustomerID = ? and MeterStatus = 1 and MeterType <> 7 order by MeterGroupID,MeterSubGroupID,MeterID";
                PreparedStatement stmt1 = con.prepareStatement(sql1);
                stmt1.setString(1, keysList.get(i));
                stmt1.setString(2, sharedPreferences.getString("ClientID",""));
                rs = stmt1.executeQuery();
                while (rs.next())
                {
                     meterDetails.put(rs.getString("MeterID"),rs.getString("MeterName"));
                }
                con.close();
                gTotal = 0;

                MeterKeys = meterDetails.keySet();
                MeterkeysList.clear();
                for (String k: MeterKeys)
                {
                    MeterkeysList.add(k);
                }

                total = 0;
                // Each meter's consumption is already in kWh (divided by 1000), and a meter with
                // fewer than two readings today adds 0.0.
                for (int j=0;j<meterDetails.size();j++)
                {
                    total += getConsumption(MeterkeysList.get(j));
                }

                groupData.put(groupNames.get(i),total);
            }

        }
        catch (Exception ex)
        {
            Log.e("error",ex.getMessage());
        }
    }

    /**
     * Turns groupData into a single pie series with a dated title, no data labels and a legend. It
     * touches chartView and load, so it must run on the UI thread, as onPostExecute does.
     */
    public void PieChart()
    {
        chart.setType("pie");
        chart.setPlotBackgroundColor(null);
        chart.setPlotBorderWidth(null);
        chart.setPlotShadow(false);
        options.setChart(chart);

        formater2 = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
        date = new Date();
        String dateVal  =  formater2.format(date);

        HITitle title = new HITitle();
        title.setText("Total Consumption"+": \n"+dateVal);

        options.setTitle(title);

        HITooltip tooltip = new HITooltip();
        tooltip.setPointFormat("{series.name}: <b>{point.y:.1f}</b>");

        options.setTooltip(tooltip);

        HIPlotOptions plotOptions = new HIPlotOptions();
        plotOptions.setPie(new HIPie());
        plotOptions.getPie().setAllowPointSelect(true);
        plotOptions.getPie().setCursor("pointer");

        plotOptions.getPie().setDataLabels(new HIDataLabels());
        plotOptions.getPie().getDataLabels().setEnabled(false);
        plotOptions.getPie().setShowInLegend(true);
        options.setPlotOptions(plotOptions);

        HIPie pie = new HIPie();
        pie.setName("Values ");
        pieKey.clear();
        pieVal.clear();
        // Both lists are filled in the same pass, so index i in each refers to the same group.
        // Slice order follows HashMap iteration order.
        for (Map.Entry<String,Double> d: groupData.entrySet()){
            pieKey.add(d.getValue());
            pieVal.add(d.getKey());
        }

        ArrayList<HashMap<String, Object>> dlist = new ArrayList<>();
        try
        {
        for (int i=0;i<groupData.size();i++)
        {
            // Only the first slice gets sliced and selected, so it is drawn pulled out from the
            // pie. For example, three groups give one highlighted slice and two plain ones.
            if (i ==0) {
                     map = new HashMap<>();
                     map.put("name", pieVal.get(i));
                     map.put("sliced", true);
                     map.put("selected", true);
                     map.put("y", pieKey.get(i));
                     dlist.add(map);
                    }

            if (i>=1){
                     map2 = new HashMap<>();
                     map2.put("name",pieVal.get(i));
                     map2.put("y", pieKey.get(i));
                     dlist.add(map2);
                     }
        }
        }
        catch (Exception ex){
        Log.e("error",ex.getMessage());
        }

        pie.setData(dlist);

        ArrayList<HISeries> plist = new ArrayList<>(Arrays.asList(pie));

        options.setSeries(plist);

        chartView.setOptions(options);
        // reload redraws the view with the options changed above.
        chartView.reload();

        load.setVisibility(View.INVISIBLE);

       }

    /**
     * Called from the spinner listener on the main thread. It resolves the chosen meter name to
     * its ID, then reads today's first and last T30 and T34 readings from that meter's table. The
     * differences in kWh and their costs are written to the four text views.
     */
    public  void getKey(String item)
    {
        // If two meters share a name, the last match in hash order wins. If none matches, key
        // keeps its earlier value, which is null before any match.
        for (Map.Entry<String,String> m : meterList.entrySet()){

                    if (m.getValue().equals(item))
                       {
                           key =  m.getKey();

                           // The ID is stored in preferences and read straight back, so key ends
                           // up holding the persisted value.
                           editor.putString("Key",key);
                           editor.apply();
                           editor.commit();
                           key = sharedPreferences.getString("Key","");
                       }
               }

        try {

            d1 = 0.0;
            d2 = 0.0;

            // Readings live in the client database named in preferences, not in the master
            // database used for meter lists.
            DB = sharedPreferences.getString("ClientDataBaseName","");
            con = connectionclass(UserName,Password,DB,IP);

            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
            date = new Date();
            FromDate   =  formater.format(date);
            // The lower bound is midnight of today, written as the date followed by " 00:00:00
            // AM".
            FromDate = FromDate + " "+"00:00:00 AM";

            // The hour uses 24-hour HH with the AM/PM marker appended, so 15:04:09 becomes
            // "15:04:09 PM". Both bounds are sent to the server as strings.
            SimpleDateFormat formater1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a");
            date = new Date();
            ToDate        =  formater1.format(date);

            String table = meterTable(key);
            // The union joins the earliest and the latest non-null, non-zero T30 row inside the
            // window. If only one such row exists, both halves return the same row and union keeps
            // one copy, so i stays below 2.
            String sql = "select * from (SELECT Top(1)T30,DateTime from "+table+" Where DateTime >= ? and  DateTime <= ? and T30 IS NOT NULL and T30 <> 0 Order by DateTime asc) as a union select * from (SELECT Top(1)T30,DateTime from "+table+" Where DateTime >= ? and  DateTime <= ? and T30 IS NOT NULL and T30 <> 0 Order by DateTime desc) as b";
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, FromDate);
            stmt.setString(2, ToDate);
            stmt.setString(3, FromDate);
            stmt.setString(4, ToDate);
            rs = stmt.executeQuery();
            int i = 0;
            while (rs.next())
            {
                if (i == 0)
                {
                    d1 = Double.parseDouble(rs.getString("T30"));
                }
                if (i == 1)
                {
                    d2 = Double.parseDouble(rs.getString("T30"));
                }
                i++;
            }
            // With fewer than two rows there is no span to measure, so consumption and cost are
            // zero.
            if (i < 2)
            {
                Consumption = 0.0;
                ConsumptionCost = 0.0;
            }
            else
            {
                // Worked example: d1 = 125000 and d2 = 131500 give 6500 / 1000 = 6.5 kWh. With
                // ImportRate 8.25, the cost is 53.625.
                Consumption = d2 - d1;
                Consumption = Consumption / 1000; // convert unit to kWh
                ConsumptionCost = Consumption * Double.parseDouble(sharedPreferences.getString("ImportRate",""));
                // Multiplying by 100, casting to int and dividing by 100.0 truncates to two
                // decimals: 5362.5 becomes 5362, which gives 53.62.
                ConsumptionCost = ConsumptionCost * 100;
                ConsumptionCost = ((int) ConsumptionCost) / 100.0;
            }

            // Same first-and-last query on column T34, with results read into g1 and g2.
            String sql1 = "select * from (SELECT Top(1)T34,DateTime from "+table+" Where DateTime >= ? and  DateTime <= ? and T34 IS NOT NULL and T34 <> 0 Order by DateTime asc) as a union select * from (SELECT Top(1)T34,DateTime from "+table+" Where DateTime >= ? and  DateTime <= ? and T34 IS NOT NULL and T34 <> 0 Order by DateTime desc) as b";
            PreparedStatement stmt1 = con.prepareStatement(sql1);
            stmt1.setString(1, FromDate);
            stmt1.setString(2, ToDate);
            stmt1.setString(3, FromDate);
            stmt1.setString(4, ToDate);
            rs1 = stmt1.executeQuery();
             i = 0;
            while (rs1.next())
            {
                if (i == 0)
                {
                    g1 = Double.parseDouble(rs1.getString("T34"));
                }
                if (i == 1)
                {
                    g2 = Double.parseDouble(rs1.getString("T34"));
                }
                i++;
            }
            con.close();

            if (i < 2)
            {
                Generation = 0.0;
                GenerationCost = 0.0;
            }
            else
            {
                Generation = g2 - g1;
                Generation = Generation / 1000; // convert unit to kWh
                // Unlike the consumption cost, the generation cost is not truncated to two
                // decimals.
                GenerationCost = Generation * Double.parseDouble(sharedPreferences.getString("ExportRate",""));
            }

            // These views are reached only if every step succeeded. A missing or non-numeric rate
            // makes parseDouble throw, and the views keep their previous values.
            consume.setText(""+Consumption);
            cost.setText(""+ConsumptionCost);
            generate.setText(""+Generation);
            cost1.setText(""+GenerationCost);
        }
        catch (Exception ex){
           Log.e("error",ex.getMessage());
        }
    }

    /**
     * Same first-and-last T30 difference as getKey, but with a local connection, dates and
     * readings, so the background task can call it without touching getKey's fields. It returns
     * kWh, or 0.0 when fewer than two rows come back or any step fails.
     */
    public double getConsumption(String key)
    {
        double consumption = 0.0;
        double d1 = 0.0, d2 = 0.0;
        try
        {
            String DB = sharedPreferences.getString("ClientDataBaseName","");
            Connection con = connectionclass(UserName,Password,DB,IP);

            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
            String FromDate   =  formater.format(new Date());
            FromDate = FromDate + " "+"00:00:00 AM";

            SimpleDateFormat formater1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a");
            String ToDate        =  formater1.format(new Date());

            String table = meterTable(key);
            String sql = "select * from (SELECT Top(1)T30,DateTime from "+table+" Where DateTime >= ? and  DateTime <= ? and T30 IS NOT NULL and T30 <> 0 Order by DateTime asc) as a union select * from (SELECT Top(1)T30,DateTime from "+table+" Where DateTime >= ? and  DateTime <= ? and T30 IS NOT NULL and T30 <> 0 Order by DateTime desc) as b";
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, FromDate);
            stmt.setString(2, ToDate);
            stmt.setString(3, FromDate);
            stmt.setString(4, ToDate);
            ResultSet rs = stmt.executeQuery();
            int i = 0;
            while (rs.next())
            {
                if (i == 0)
                {
                    d1 = Double.parseDouble(rs.getString("T30"));
                }
                if (i == 1)
                {
                    d2 = Double.parseDouble(rs.getString("T30"));
                }
                i++;
            }
            con.close();
            if (i < 2)
            {
                consumption = 0.0;
            }
            else
            {
                consumption = d2 - d1;
                consumption = consumption / 1000; // convert unit to kWh
            }
        }
        catch (Exception ex){
           Log.e("error",ex.getMessage());
        }
        return  consumption;
    }

    /**
     * Builds a bracket-quoted SQL Server table name from the meter ID, doubling each ] so the ID
     * cannot end the brackets early. ID 12 gives [VENMET12], and a null key becomes [VENMETnull].
     */
    private static String meterTable(String key)
    {
        return "[VENMET" + String.valueOf(key).replace("]", "]]") + "]";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set here rather than in onCreateView; both run on the main thread.
        getActivity().setTitle("LIVE DB");
    }

    /**
     * Opens a new jTDS SQL Server connection on each call, and the caller must close it. Any
     * failure is logged and null is returned, so the caller's next use of the connection throws
     * inside its own try block.
     */
    @SuppressLint("NewApi")
    public Connection connectionclass(String user, String password, String database, String server)
    {
        // The permit-all policy lets network calls run on whatever thread calls this, including
        // the main thread used by onCreateView and getKey.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Connection connection = null;

        try
        {
            // Loading the jTDS driver class registers it with DriverManager before the jdbc:jtds
            // URL is resolved.
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            String ConnectionURL = "jdbc:jtds:sqlserver://" + server + "/" + database + ";user=" + user + ";password=" + password + ";";
            connection = DriverManager.getConnection(ConnectionURL);
        }
        catch (SQLException se)
        {
            Log.e("SqlError",se.getMessage());
        }
        catch (ClassNotFoundException e){
            Log.e("ClassError",e.getMessage());

        }
        catch (Exception e)
        {
            Log.e("error", e.getMessage());
        }
        return connection;
    }
}
