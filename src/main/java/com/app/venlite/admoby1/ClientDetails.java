/*
 * Lets the signed-in user view and edit their profile and customer record. The fields are
 * prefilled from default shared preferences saved at login. On the update button, updateClient
 * opens a jTDS connection through connectionclass. It then runs two prepared updates keyed by the
 * stored ClientID, first on the customer master table and then on the user profile table, and
 * reports success by toast. The preferences are not rewritten after an update, so the prefilled
 * values stay as they were at the last login.
 */
package com.app.venlite.admoby1;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ClientDetails extends Fragment {
    EditText address,phno,customer,userName,userPassword;
    /**
     * Connection settings, assigned on every updateClient call before connecting.
     */
    String UserName,Password,DB,IP;
    SharedPreferences preferences;
    Button btn;
    Connection con;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View client_details = inflater.inflate(R.layout.client_details, container, false);

        userName = (EditText) client_details.findViewById(R.id.un);
        userPassword = (EditText) client_details.findViewById(R.id.pw);
        customer = (EditText) client_details.findViewById(R.id.customer);
        address = (EditText) client_details.findViewById(R.id.address);
        phno = (EditText) client_details.findViewById(R.id.phno);
        btn = (Button) client_details.findViewById(R.id.update_client);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());


        // Each default is an empty string, so a key never saved shows an empty field rather than
        // failing.
        userName.setText(preferences.getString("UserName", ""));
        userPassword.setText(preferences.getString("ClientPassword", ""));
        customer.setText(preferences.getString("CustomerName", ""));
        address.setText(preferences.getString("Address", ""));
        phno.setText(preferences.getString("PhoneNumbers", ""));

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateClient();

            }
        });


        return client_details;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("CLIENT DETAILS");

    }

    //Opens a jTDS connection to the SQL Server database
    @SuppressLint("NewApi")
    public Connection connectionclass(String user, String password, String database, String server)
    {
        // permitAll lifts StrictMode's network-on-main-thread check. Without it, the connection
        // attempt from the button click, which runs on the UI thread, would be rejected.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Connection connection = null;
        String ConnectionURL = null;
        try{
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            ConnectionURL = "jdbc:jtds:sqlserver://" + server + "/" + database+";user="+user+";password="+password+";";
            connection = DriverManager.getConnection(ConnectionURL);
        }

        catch (SQLException se){
            // Failures are only logged or toasted and the method returns null, so every caller
            // must check for null before use.
            Log.e("SqlError", se.getMessage());
        }
        catch (ClassNotFoundException e){
            Log.e("ClassError", e.getMessage());
        }
        catch (Exception e){
            Toast.makeText(getActivity(),"Error",Toast.LENGTH_SHORT).show();
        }
        return connection;

    }
    public void updateClient(){
        // The database name and credentials are fixed, and the server address comes from the
        // string resource server_ip.
        UserName = "sa";
        Password = "YOUR_DB_PASSWORD";
        DB="adCloud_Master";
        IP=getString(R.string.server_ip);

        try{
            con =  connectionclass(UserName,Password,DB,IP);
            if (con == null)
            {

                Toast.makeText(getActivity(),"Connection object is Empty",Toast.LENGTH_SHORT).show();


            }
            else
            {

                int rows=0,rows1=0;

                // The loop runs the two updates in order, customer master first (i == 0) and user
                // profile second (i == 1). Under JDBC's default auto-commit, the first update is
                // already kept if the second throws.
                for(int i=0;i<2;i++){
                    if(i == 0){
                        String created_sql1 = "update SETTINGS_CustomerMaster set CustomerName= ?,CustomerAddress= ?,MobilesNos= ? " +
                                "where CustomerID = ?";
                        PreparedStatement stmt = con.prepareStatement(created_sql1);
                        stmt.setString(1, customer.getText().toString());
                        stmt.setString(2, address.getText().toString());
                        stmt.setString(3, phno.getText().toString());
                        // The WHERE key is the ClientID string saved at login. If it is missing,
                        // the empty default is bound and the update's row count decides the toast.
                        stmt.setString(4, preferences.getString("ClientID", ""));
                        rows =stmt.executeUpdate();

                    }
                    if(i == 1){

                        String created_sql1 = "update User_Profile set UserName=?,AndroidPassword=?" +
                                " where CustomerID = ?";
                        PreparedStatement stmt = con.prepareStatement(created_sql1);
                        stmt.setString(1, userName.getText().toString());
                        stmt.setString(2, userPassword.getText().toString());
                        stmt.setString(3, preferences.getString("ClientID", ""));
                        rows1 =stmt.executeUpdate();

                    }
                }

                // Success needs exactly one affected row in at least one table. For example, rows
                // = 1 and rows1 = 0 still shows success, while rows = 2 and rows1 = 0 shows the
                // error toast.
                if(rows == 1 || rows1 ==1){

                    Toast.makeText(getActivity(),"Successfully Updated",Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(getActivity(),"Error",Toast.LENGTH_SHORT).show();
                }
                con.close();

            }
        }
        catch (Exception ex)
        {
            Log.e("error", ex.getMessage());
            Toast.makeText(getActivity(),"Error",Toast.LENGTH_SHORT).show();

        }

    }
}
