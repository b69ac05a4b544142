/*
 * Sign-in screen. onCreate wires the views and skips straight to MainActivity when the "logged"
 * flag is set. On sign-in, validate calls ConnectToDatabase. That method looks up the row for the
 * typed user name and copies its customer fields into Client_Details and the default shared
 * preferences, which AD_Map and ClientDetails later read. validate then compares the typed
 * credentials with those stored values and checks the expiry year. Only after that does the click
 * handler show a progress dialog, set the flag and start MainActivity.
 */
package com.app.venlite.admoby1;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LogInActivity extends AppCompatActivity {
    /**
     * Shared by validate and ConnectToDatabase. ConnectToDatabase returns this field without
     * assigning it, so it carries the result of the previous attempt into the next one.
     */
    boolean valid = false;
    Connection con;
    TextView textView;
    CheckBox checkBox;
    Button Login_btn;
    Intent intent;
    EditText Un,Pass;
    String UserName,Password,DB,IP,EDate;
    String[] array1,array2;
    SharedPreferences sp,sp1;
    int year;
    ResultSet rs;
    /**
     * Filled by ConnectToDatabase from the first matching row and never cleared, so keys from an
     * earlier attempt stay in the map when a later lookup finds no row.
     */
    Map<String, String> Client_Details = new HashMap<>();
    ImageView facebook,twitter,linked;
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);


		/*
		*  Custom font for the title and social links
		*/
        try{

            // The font file is loaded from the app's assets and applied only to the title view; a
            // failure is logged and the screen continues.
            Typeface custom_font = Typeface.createFromAsset(getAssets(), "cooper.otf");

            textView = (TextView)findViewById(R.id.adcloud);

            facebook = (ImageView) findViewById(R.id.facebook);
            twitter = (ImageView) findViewById(R.id.twitter);
            linked = (ImageView) findViewById(R.id.linked);
            textView.setTypeface(custom_font);

        }
        catch (Exception ex){
            Log.e("error", ex.getMessage());
        }

        Login_btn = (Button) findViewById(R.id.signin);

        Un = (EditText)findViewById(R.id.username);
        Pass = (EditText)findViewById(R.id.password);

        checkBox = (CheckBox)findViewById(R.id.show_pass);


        // The "login" file holds only the logged flag, while the client data lives in the default
        // preferences.
        sp= getSharedPreferences("login", MODE_PRIVATE);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // goToMainActivity only starts MainActivity and does not finish this one, so the rest of
        // onCreate still runs and this screen stays on the back stack.
        if(sp.getBoolean("logged",false)){
            goToMainActivity();
        }


        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.facebook.com/examplecompany/"); // missing 'http://' will cause crashed
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://twitter.com/ExampleCompany"); // missing 'http://' will cause crashed
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        linked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.linkedin.com/company/examplecompany/"); // missing 'http://' will cause crashed
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });


        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked restores the masked form.
                if(isChecked){
                    Pass.setTransformationMethod(new HideReturnsTransformationMethod());
                }else{
                    Pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        Login_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // validate runs the database query synchronously on the UI thread, so the
                    // dialog appears only after checking ends and only when it succeeds.
                    if(validate()){
                        setProgressDialog();
                        intent = new Intent(LogInActivity.this, MainActivity.class);
                        // Persisting the flag makes the next launch skip this screen through the
                        // check in onCreate.
                        sp.edit().putBoolean("logged",true).apply();
                        startActivity(intent);
                    }

                }catch (Exception e){
                    Log.e("error", e.getMessage());
                }

            }

        });
    }


    public void goToMainActivity() {

        startActivity(new Intent(this, MainActivity.class));

    }

    public boolean validate(){

        valid = ConnectToDatabase();
        String username = Un.getText().toString();
        String password = Pass.getText().toString();

        // The expiry string needs at least two dashes. A value shaped like year-month-day followed
        // by a time gives array1[0] as the year and array1[2] as the day plus time. Only array1[0]
        // is compared below.
        if(Client_Details.size() > 0){
            EDate =Client_Details.get("ExpiryDate");

            array1 = EDate.split("-");
            array2 = array1[2].split(" ");
            year = Calendar.getInstance().get(Calendar.YEAR);
        }

        if(username.isEmpty() || password.isEmpty()){
            Toast.makeText(getBaseContext(), "Check Your UserName and Password",Toast.LENGTH_LONG).show();
            valid = false;

        }else if(password.equals(preferences.getString("ClientPassword", "")) && username.equals(preferences.getString("UserName", ""))){

            // Only the year is compared. An expiry year equal to the current year passes whatever
            // its month. When the credentials match but this test fails, valid is not reassigned
            // and keeps its value on entry.
            if(Integer.parseInt(array1[0]) >= year && (password.equals(preferences.getString("ClientPassword", "")) && username.equals(preferences.getString("UserName", "")))){
                valid = true;
            }

        }else{
            Toast.makeText(getBaseContext(), "Check Your UserName and Password",Toast.LENGTH_LONG).show();
            valid = false;
        }

        try {
            // This closes the connection that ConnectToDatabase left open in con.
            if (con != null) {
                con.close();
            }
        } catch (SQLException e) {
            Log.e("Error", e.getMessage());

        }

        return valid;


    }

    /**
     * The SQL matches on user name alone; the password is compared later in validate against the
     * value this method saves to preferences. The return value is the unchanged valid field, not
     * the result of the lookup.
     */
    public boolean ConnectToDatabase(){

        UserName = "sa";
        Password = "YOUR_DB_PASSWORD";
        DB="adCloud_Master";
        IP=getString(R.string.server_ip);

        Un=(EditText)findViewById(R.id.username);
        Pass=(EditText) findViewById(R.id.password);

        String username = Un.getText().toString();
        String password = Pass.getText().toString();
        try{

            con =  connectionclass(UserName,Password,DB,IP);
            if (con == null)
            {

                Toast.makeText(getApplicationContext(),"Connection object is Empty",Toast.LENGTH_SHORT).show();


            }
            else
            {

                String query = "Select SETTINGS_CustomerMaster.CustomerID,SETTINGS_CustomerMaster.CustomerDB,SETTINGS_CustomerMaster.ExpireDate,SETTINGS_CustomerMaster.CustomerName,SETTINGS_CustomerMaster.KwhUnitRate,SETTINGS_CustomerMaster.DGUnitRate,User_Profile.UserName,User_Profile.AndroidPassword,User_Profile.UserImage," +
                        "SETTINGS_CustomerMaster.CustomerAddress,SETTINGS_CustomerMaster.MobilesNos from SETTINGS_CustomerMaster,User_Profile where " +
                        "SETTINGS_CustomerMaster.CustomerID=User_Profile.CustomerID and User_Profile.UserName=?";




                PreparedStatement stmt = con.prepareStatement(query);
                stmt.setString(1, username);
                rs = stmt.executeQuery();


                // Only the first matching row is read, and no row leaves the map and preferences
                // untouched.
                if(rs.next()){


                    // ResultSet.getString returns null for SQL NULL, so calling toString on it
                    // throws. That jumps to the outer catch, leaving earlier puts in the map and
                    // skipping the preferences write. DGUnitRate is stored as ExportRate and
                    // KwhUnitRate as ImportRate.
                    Client_Details.put("ClientID",rs.getString("CustomerID").toString());
                    Client_Details.put("CustomerName",rs.getString("CustomerName").toString());
                    Client_Details.put("UserName",rs.getString("UserName").toString());
                    Client_Details.put("ClientPassword",rs.getString("AndroidPassword").toString());

                    Client_Details.put("Address",rs.getString("CustomerAddress").toString());
                    Client_Details.put("PhoneNumbers",rs.getString("MobilesNos").toString());

                    Client_Details.put("ClientDataBaseName",rs.getString("CustomerDB").toString());
                    Client_Details.put("ExpiryDate",rs.getString("ExpireDate").toString());
                    Client_Details.put("ExportRate",rs.getString("DGUnitRate").toString());
                    Client_Details.put("ImportRate",rs.getString("KwhUnitRate").toString());




                    try{



                        preferences = PreferenceManager.getDefaultSharedPreferences(this);

                        SharedPreferences.Editor editor = preferences.edit();

                        editor.putString("ClientID", Client_Details.get("ClientID"));
                        editor.putString("CustomerName", Client_Details.get("CustomerName"));
                        editor.putString("UserName", Client_Details.get("UserName"));
                        editor.putString("ClientPassword", Client_Details.get("ClientPassword"));
                        editor.putString("Address", Client_Details.get("Address"));
                        editor.putString("PhoneNumbers", Client_Details.get("PhoneNumbers"));
                        editor.putString("ClientDataBaseName", Client_Details.get("ClientDataBaseName"));
                        editor.putString("ExpiryDate", Client_Details.get("ExpiryDate"));

                        editor.putString("ExportRate", Client_Details.get("ExportRate"));
                        editor.putString("ImportRate", Client_Details.get("ImportRate"));


                        // apply queues an asynchronous write, and commit then writes the same
                        // edits synchronously, so they are on disk before the method continues.
                        editor.apply();
                        editor.commit();

                    }catch (Exception e){
                        Log.e("error", e.getMessage());
                    }


                }


            }
        }
        catch(SQLException se){
            Log.e("SqlError", se.getMessage());


        }catch(Exception ex){

            Log.e("Error", ex.getMessage());
        }


        return valid;
    }
    /**
     * Same helper as in ClientDetails: permitAll lets the network call run on the UI thread, and
     * it returns null on any failure.
     */
    @SuppressLint("NewApi")
    public Connection connectionclass(String user, String password, String database, String server)
    {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Connection connection = null;
        String ConnectionURL = null;
        try{
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            ConnectionURL = "jdbc:jtds:sqlserver://" + server + "/" + database+";user="+user+";password="+password+";";
            connection = DriverManager.getConnection(ConnectionURL);
        }

        catch(SQLException se){
            Log.e("SqlError", se.getMessage());


        }
        catch(ClassNotFoundException e){
            Log.e("ClassError", e.getMessage());

        }
        catch(Exception ex){
            Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
        }
        return connection;
    }

    /**
     * Builds a content-sized, cancelable dialog in code, with a blue-tinted indeterminate spinner
     * beside an "Authenticating" label.
     */
    public void setProgressDialog(){




        LinearLayout llPadding = new LinearLayout(this);
        llPadding.setOrientation(LinearLayout.HORIZONTAL);
        llPadding.setPadding(30, 30, 30, 30);
        llPadding.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        llPadding.setLayoutParams(llParam);

        ProgressBar progressBar = new ProgressBar(this);
        // MULTIPLY with an opaque blue tints the spinner's default drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(0xFF1565C0, android.graphics.PorterDuff.Mode.MULTIPLY);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(llParam);

        // A new LayoutParams instance is made for the label because the first one is already
        // attached to the outer layout and the spinner.
        llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tvText = new TextView(this);
        tvText.setText("Authenticating  ...");
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(llParam);

        llPadding.addView(progressBar);
        llPadding.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(llPadding);

        AlertDialog dialog = builder.create();
        dialog.show();
        // copyFrom keeps the dialog's existing window attributes, so only width and height change
        // to wrap the content.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }

    }











}
