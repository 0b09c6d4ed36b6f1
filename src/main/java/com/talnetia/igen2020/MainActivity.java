/*
 * Builds a navigation drawer at run time from database rows, where each entry points the home
 * fragment's shared web view at a stored URL. onCreate requests permissions, reads a user id from
 * local SQLite and looks up a paid flag for that user. It then wires the toolbar, drawer and
 * navigation, and starts a background task that loads menu names and URLs into two parallel lists.
 * When that task finishes, makeMenu sorts the entries into drawer groups and removeColor styles
 * the group headers; a drawer tap maps the item's title back to its URL. The options menu prints
 * the web view or asks before closing, and the floating button offers a phone call.
 */
package com.talnetia.igen2020;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.talnetia.igen2020.databinding.ActivityMainBinding;
import com.talnetia.igen2020.ui.checkinternet;
import com.talnetia.igen2020.ui.home.HomeFragment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * pay is set in onCreate from the user's company row; the background task loads every menu row
     * when it is 1 and only demo rows otherwise. menu_count rises by one per loaded row and is not
     * reset anywhere in this class, so it keeps growing across reloads.
     */
    public static int pay, menu_count;
    /**
     * Request code sent with the single batched permission request in checkAndRequestPermissions.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;


    public static String mainurl ="http://m20.example/";

    /**
     * The drawer's menu, captured and cleared at the end of onCreate; makeMenu adds entries to it
     * once the background load finishes.
     */
    public static Menu navMenu;
    public static int width,height;
    /**
     * menu_urls and menu_names are parallel lists: index i in both comes from the same database
     * row, and i is also used as the item id in makeMenu and as the drawer position in
     * removeColor.
     */
    public ArrayList<String> menu_urls = new ArrayList<String>();
    public ArrayList<String> menu_names = new ArrayList<String>();

    NavigationView navigationView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request does not block, and onCreate ignores the return value, so setup goes on
        // whatever the user answers; Callme checks CALL_PHONE again when it is clicked.
        checkAndRequestPermissions();
        SQLiteHelper sqLiteHelper=new SQLiteHelper(getApplicationContext());
        // Reads column userid from the userdata row with ID 1; the value is shown in a toast and
        // then used as the key for the company lookup below.
        String code = sqLiteHelper.GetCinfo("userdata", "ID='1'", "userid");
        Toast.makeText(this, "userid: " + code, Toast.LENGTH_SHORT).show();

        mssql test=new mssql();
        try {
            // Column 10 of the matching aaa_companies row must parse as an int. If the lookup or
            // the parse throws, pay keeps its previous value, which is 0 on a fresh process, so
            // only demo menu rows are loaded.
            pay = Integer.parseInt(test.GetCinfo("aaa_companies","userid='"+code+"'",10));
        }
        catch (Exception e){ Toast.makeText(this,""+e.getMessage(),Toast.LENGTH_SHORT).show();}


        // binding must exist before setSupportActionBar and the drawer lookups below, which all
        // reach their views through it.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.appBarMain.toolbar);
        binding.appBarMain.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The snackbar action hands off to Callme, which places the call only if
                // CALL_PHONE is granted.
                Snackbar.make(v, "Call us:+91 55555 01234", Snackbar.LENGTH_LONG).setAction("Call Now", new Callme()).show();
            }
        });

        DrawerLayout drawer = binding.drawerLayout;
        navigationView = binding.navView;

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(R.id.nav_home )
                .setOpenableLayout(drawer)
                .build();

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        // setupWithNavController installs its own item listener, and the next line replaces it
        // with this activity, so drawer taps go to onNavigationItemSelected rather than to the
        // navigation graph.
        NavigationUI.setupWithNavController(navigationView, navController);
        navigationView.setNavigationItemSelectedListener(this);

        // The listener only logs when the drawer opens or closes; slide and state changes are
        // ignored.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                Log.i(TAG, "onDrawerOpened");
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                Log.i(TAG, "onDrawerClosed");
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Starts the asynchronous load and returns at once; the drawer is filled later in
        // onPostExecute.
        menu_list();

        navMenu = navigationView.getMenu();
        // Removes the layout's own drawer items. onPostExecute runs on the main thread only after
        // onCreate returns, so this clear always comes before makeMenu adds anything.
        navMenu.clear();



    }
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only when the drawer is closed does it fall through to
        // the default handling.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Finds the URL by looking up the tapped title in menu_names, so with duplicate names the
        // first match wins. URLs longer than 10 characters load into the web view; shorter ones
        // only set the title to "Select option". Header titles become SpannableStrings in
        // removeColor and never equal a String, so indexOf returns -1, get throws, and the catch
        // sets that same title.
        int c=0;
        try {
            // Unchecks every item before the chosen one is checked, so only one entry stays
            // highlighted.
            removeColor(navigationView);
            c = menu_names.indexOf(item.getTitle());
            if (menu_urls.get(c).length()>10) {
                getSupportActionBar().setTitle(item.getTitle());
                HomeFragment.webView1.loadUrl(menu_urls.get(c));
                item.setChecked(true);
            }
            else
            { getSupportActionBar().setTitle("Select option");}
             } catch (Exception e) {
            getSupportActionBar().setTitle("Select option");
        }





        // The drawer closes and true is returned for every tap, including taps that load nothing.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
        }

    /**
     * Walks the lists in order. gid starts at 0 and rises by one at each URL shorter than 5
     * characters, so a header row and the rows after it share a group. Example: URL lengths 0, 30,
     * 28, 2, 40 give gids 1, 1, 1, 2, 2. Only gids 1 to 11 map to a menu group, so rows before the
     * first header and past the eleventh group are not added.
     */
    private void makeMenu() {

        int gid=0;
        try {
            for (int i = 0; i < menu_urls.size(); i++)
            {

                // a short url marks the start of the next menu group
                if (menu_urls.get(i).length()<5|| menu_urls.get(i)==null)
                {  ++gid;
                }

                Log.d("TAG","group added "+gid);
                // The loop index becomes the item id, and every item gets order 100, so items keep
                // the order in which they are added.
                if (gid==1) {navMenu.add(R.id.group1, i, 100, menu_names.get(i));}
                if (gid==2) {navMenu.add(R.id.group2, i, 100, menu_names.get(i));}
                if (gid==3) {navMenu.add(R.id.group3, i, 100, menu_names.get(i));}
                if (gid==4) {navMenu.add(R.id.group4, i, 100, menu_names.get(i));}
                if (gid==5) {navMenu.add(R.id.group5, i, 100, menu_names.get(i));}
                if (gid==6) {navMenu.add(R.id.group6, i, 100, menu_names.get(i));}
                if (gid==7) {navMenu.add(R.id.group7, i, 100, menu_names.get(i));}
                if (gid==8) {navMenu.add(R.id.group8, i, 100, menu_names.get(i));}
                if (gid==9) {navMenu.add(R.id.group9, i, 100, menu_names.get(i));}
                if (gid==10) {navMenu.add(R.id.group10, i, 100, menu_names.get(i));}
                if (gid==11) {navMenu.add(R.id.group11, i, 100, menu_names.get(i));}

            }
        }
        catch (Exception e){ Log.d("TAG","group added "+e.getMessage());}


        // Headers are styled only after all items exist, because removeColor walks the whole
        // drawer menu.
        removeColor(navigationView);
    }
    /**
     * Unchecks every drawer item and restyles headers: an item whose URL at the same index is
     * shorter than 3 characters gets a red, bold title. Drawer position i lines up with menu_urls
     * index i only when every row was added in list order. A URL of 3 or 4 characters still starts
     * a group in makeMenu but is not styled here.
     */
    private void removeColor(NavigationView view) {
        for (int i = 0; i < view.getMenu().size(); i++) {
            MenuItem menuItem = view.getMenu().getItem(i);
            menuItem.setChecked(false);

            // group headers are shown in bold red
            if (menu_urls.get(i).length()<3) {

                SpannableString spanString = new SpannableString(menuItem.getTitle());
                spanString.setSpan(new ForegroundColorSpan(Color.RED), 0, spanString.length(), 0);

            int end = spanString.length();
            // A relative size of 1.0 leaves the text size as it is; only the color and the bold
            // style change its look.
            spanString.setSpan(new RelativeSizeSpan(1.0f), 0, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new StyleSpan(Typeface.BOLD),0,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

            menuItem.setTitle(spanString);

            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // Settings prints the current page and close asks before exiting; any other item goes to
        // the default handling.
        if (id == R.id.action_settings)
        { PrintPage();
              return true; }

        if (id == R.id.action_close){closeapp(); return true;}

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        // With the drawer set as the openable layout, Up at the home destination opens the drawer;
        // the default runs only if the navigation controller did nothing.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Checks twelve permissions and asks for every one not yet granted in a single request. It
     * returns true only when all are already granted; false means a request was sent, and the
     * answer arrives later, not through this return value.
     */
    private  boolean checkAndRequestPermissions() {
        int writeStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int locationPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        int callPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);

        int readPhoneStatePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);


        int foregroundServicePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.FOREGROUND_SERVICE);
        int mediaContentControlPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.MEDIA_CONTENT_CONTROL);
        int wakeLockPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WAKE_LOCK);
        int networkStatePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_NETWORK_STATE);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);


        int sendSmsPermission=ContextCompat.checkSelfPermission(this,
                Manifest.permission.SEND_SMS);
        int readSmsPermission=ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_SMS);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (foregroundServicePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.FOREGROUND_SERVICE);
        }
        if (mediaContentControlPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.MEDIA_CONTENT_CONTROL);
        }
        if (wakeLockPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WAKE_LOCK);
        }
        if (networkStatePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }


        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (callPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (readPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }


        if (sendSmsPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }
        if (readSmsPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }


        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }



    /**
     * The dialog cannot be dismissed by back or an outside tap; only Yes ends the app, while No
     * and Cancel just close the dialog.
     */
    private void closeapp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this,R.style.Theme_IGEN2020_DialogTheme);
        builder.setMessage(Html.fromHtml("<font color='#FFFFFF'>Do you want to exit ?</font>"));
        builder.setTitle("Alert !");
        builder.setCancelable(false);
        builder.setPositiveButton(Html.fromHtml("<font color='#FFFFFF'>Yes</font>"),
                (dialog, which) -> {
                    // When the user click yes button then app will close
                    finish();
                    // Runs after finish, so the whole process ends instead of staying in the
                    // background.
                    System.exit(0);
                });
        // Set the Negative button with No name Lambda OnClickListener method is use of DialogInterface interface.
        builder.setNegativeButton(Html.fromHtml("<font color='#FFFFFF'>No</font>"),
                (dialog, which) -> {
                    // If user click no then dialog box is canceled.
                    dialog.cancel();
                });
        builder.setNeutralButton(Html.fromHtml("<font color='#FFFFFF'>Cancel</font>"), ((dialog, which) -> dialog.cancel()));

        AlertDialog alertDialog = builder.create();
        // Show the Alert Dialog box
        alertDialog.show();
    }
    @SuppressLint("NewApi")
    private void PrintPage() {
        PrintManager printManager = (PrintManager) this
                .getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter = HomeFragment.webView1.createPrintDocumentAdapter("HMS");

        PrintAttributes.Builder printAttributes=new PrintAttributes.Builder();
        printAttributes.setMediaSize(PrintAttributes.MediaSize.ISO_A5);
        // The status is read once, right after print returns; a job that is still queued or
        // running matches neither branch and shows no toast.
        PrintJob printJob = printManager.print("HMS", printAdapter, printAttributes.build());

        // Check the print job status
        if (printJob.isCompleted()) {
            Toast.makeText(this,"print_complete", Toast.LENGTH_LONG).show();
        } else if (printJob.isFailed()) {
            Toast.makeText(this,"print_failed", Toast.LENGTH_LONG).show();
        }
    }
    public void menu_list(){
        try {
            menu_urls.clear();
            // When offline no task starts, so makeMenu never runs and the drawer stays as onCreate
            // left it, empty.
            if(checkinternet.isNetworkConnected(MainActivity.this)) {
                getlinks getLinksTask = new getlinks();
                getLinksTask.execute();
            }
        }
                catch (Exception e){ Log.d("TAG", ":: error " + e.getMessage());}

    }
    /**
     * Runs the menu query off the main thread and fills both lists; onPostExecute then builds the
     * drawer on the main thread. The returned string is the last exception message, or null on
     * success, and onPostExecute does not use it.
     */
    private class getlinks extends AsyncTask <String, Integer, String> {
        private String resp;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {


            try {

                // Both lists are cleared again so a reload replaces the earlier rows rather than
                // appending to them.
                menu_urls.clear();
                menu_names.clear();
                mssql test=new mssql();
                // Rows are added in the order the query returns them, and that order decides the
                // grouping in makeMenu.
                ResultSet rs = test.rawquery(pay==1? "SELECT * FROM aaa_menu_list" : "SELECT * FROM aaa_menu_list where menu_demo='1'");
                while(rs.next())
                {
                    String mname=rs.getString("menu_name");
                    String murl=rs.getString("menu_url");
                    menu_urls.add(murl);
                    menu_names.add(mname);
                    menu_count++;
                }
                // Closes the connection behind the result set once every row has been read.
                rs.getStatement().getConnection().close();
            }
            catch(SQLException e) {
                // On failure the lists keep the rows read so far, and onPostExecute still builds
                // the menu from them.
                Log.d("TAG",""+e.getMessage()); resp=e.getMessage();  }
            catch (Exception e)
            {
                Log.d("TAG",""+e.getMessage());
                resp=e.getMessage();
            }

            return resp;
        }



        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            makeMenu();

        }

    }

    // ======================================= call section
    public  class Callme implements View.OnClickListener
    {
        @Override
        public void onClick(View v){
            // The permission may have been refused at startup, so it is checked again on each
            // click; without it no call is attempted.
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            { Toast.makeText(MainActivity.this,"Call permission denied", Toast.LENGTH_SHORT).show(); return; }
            // ACTION_CALL dials straight away without showing the dialer, which is why CALL_PHONE
            // is needed.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5555501234"));
            startActivity(callIntent);
        }
    }
    // =================== end of call section


    private AppBarConfiguration mAppBarConfiguration;
    private ActivityMainBinding binding;
}
