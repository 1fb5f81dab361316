/*
 * Splash screen that plays an animated logo, then asks for a language or reuses the one saved in
 * the "language" preferences file, and routes the user to the dashboard. After a 2000 ms delay the
 * logo starts tracing. When the trace finishes, setAskLanguageSettings shows or hides the language
 * buttons and loadData checks the READ_PHONE_STATE permission. With a language saved, an online
 * device syncs commodities and cities from Constants.BASE_URL into the local tables. An offline
 * device with stored cities goes straight to the dashboard, and otherwise a Retry/Exit dialog
 * appears. Permission answers come back through onRequestPermissionsResult, which resumes the flow
 * via checkLanguage.
 */
package pitb.gov.pk.amis.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.jaredrummler.android.widget.AnimatedSvgView;
import com.orm.SugarRecord;

import java.io.IOException;

import pitb.gov.pk.amis.AMISApplication;
import pitb.gov.pk.amis.BaseActivity;
import pitb.gov.pk.amis.R;
import pitb.gov.pk.amis.constants.Constants;
import pitb.gov.pk.amis.model.City;
import pitb.gov.pk.amis.model.Commodity;
import pitb.gov.pk.amis.model.SyncDataObject;
import pitb.gov.pk.amis.network.dto.APIParameter;
import pitb.gov.pk.amis.network.dto.RequestParams;
import pitb.gov.pk.amis.network.interfaces.NetworkManagerInterface;
import pitb.gov.pk.amis.network.utils.NetworkUtils;
import pitb.gov.pk.amis.utils.AppUtils;
import pitb.gov.pk.amis.utils.SVG;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Acts as the click listener for the English and Urdu buttons, so saving a language choice and
 * starting the data load both happen in onClick.
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {


    //Class Name For Log Tag
    private static String TAG = SplashActivity.class.getSimpleName();

    //Set Waiting Time
    private static final int READ_PHONE_STATE = 2202;
    /**
     * Milliseconds initDashboardActivity waits before opening the dashboard, whether the data came
     * from the server or from the local tables.
     */
    private static final int SPLASH_DISPLAY_LENGTH = 2500;
    /**
     * Used twice: as the delay before the logo trace starts and as the duration of the buttons'
     * fade-in.
     */
    private static final int ANIMATION_DISPLAY_LENGTH = 2000;
    private Button buttonEnglishLanguage, buttonUrduLanguage;
    private Animation animation;
    private LinearLayout linearLayoutButtons, linearLayoutPoweredBy;

    /**
     * Request code for the plain permission request in loadData, kept apart from READ_PHONE_STATE
     * (2202), which the EasyPermissions request in initWebRequest uses; onRequestPermissionsResult
     * branches on both.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;//Pemission Code
    private AnimatedSvgView svgView;
    /**
     * Held in a field so allowPermissionDialog builds and shows the dialog at most once per
     * activity instance.
     */
    private AlertDialog alertPermission;


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.splash_screen);

        initViews();

        // Runs after initViews because it uses svgView, which initViews assigns.
        initAnimation(); //Logo Animation

    }

    private void initViews() {

        // Finds a view that was identified by the android:id
        svgView = this.findViewById(R.id.animated_svg_view);

        //Initialize Buttons for English and Urdu Language
        buttonEnglishLanguage = (Button) findViewById(R.id.btn_eng);
        buttonUrduLanguage = (Button) findViewById(R.id.btn_urdu);
        // One animation instance is shared by both language buttons.
        animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        linearLayoutButtons = (LinearLayout) findViewById(R.id.ll_check_language);
        linearLayoutPoweredBy = (LinearLayout) findViewById(R.id.powerd_by_linear_layout);

        buttonEnglishLanguage.setOnClickListener(this);
        buttonUrduLanguage.setOnClickListener(this);
    }

    private void initAnimation() {

        // Only the STATE_FINISHED state reaches the language setup and loadData, so nothing is
        // loaded until the logo has finished tracing.
        svgView.setOnStateChangeListener(new AnimatedSvgView.OnStateChangeListener() {
            @Override
            public void onStateChange(int state) {
                if (state == AnimatedSvgView.STATE_FINISHED) {
                    setAskLanguageSettings();
                    loadData();
                }
            }
        });

        // Wait before starting the animation
        Runnable mLogoAnimation=new Runnable() {
            public void run() {
                svgView.start();
            }
        };

        // Schedules the trace start 2000 ms later, while setSvg runs right away, so the glyph data
        // is built before start is called.
        svgView.postDelayed(mLogoAnimation,ANIMATION_DISPLAY_LENGTH);
        // Uses the first constant declared in the SVG enum.
        setSvg(SVG.values()[0]);
    }

    private void setSvg(SVG svg) {
        svgView.setGlyphStrings(svg.glyphs);
        svgView.setFillColors(svg.colors);
        svgView.setViewportSize(svg.width, svg.height);
        svgView.setTraceResidueColor(0x32000000);
        svgView.setTraceColors(svg.colors);
        // Called after all the setters so the new glyphs, colors and viewport size take effect.
        svgView.rebuildGlyphData();
    }


    //Display Data
    private void loadData() {

        // On API 23 and higher the permission must be granted at run time. If it is missing, the
        // request is made and this call stops here; the flow resumes in onRequestPermissionsResult
        // with code 1. Below API 23 it goes straight to the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
        } else {

            //Check Selected Language EMpty, First Time Selction
            SharedPreferences settings = SplashActivity.this.getSharedPreferences("language", Context.MODE_PRIVATE);
            // The default of "" means no branch runs when no language is saved yet. Loading then
            // starts from onClick once the user taps a language button.
            String language = settings.getString("language", "");
            if (!language.trim().equalsIgnoreCase("")) {

                //IF Network Connected, Load Data from Network
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

                    //Req Data From Server
                    initWebRequest();

                } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext()) && City.listAll(City.class).size() > 0) {  //Local Data Load
                    // Offline, but at least one City row is stored from an earlier sync, so the
                    // dashboard opens on local data.
                    initDashboardActivity();

                } else { //Else Exit

                    //Exit Dailog
                    exitDialog();
                    // The toast is shown together with the dialog, not in place of it.
                    Toast.makeText(getApplicationContext(), getString(R.string.connect_to_internet), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Each call builds and shows a new dialog; Retry re-enters loadData, which re-checks
     * permission, language and network in that order.
     */
    private void exitDialog() {

        //Set Dailog with Exit and Retry Options
        AlertDialog.Builder builder1 = new AlertDialog.Builder(SplashActivity.this);
        builder1.setMessage(getString(R.string.connect_to_internet));
        //On Retry Button, Check Internet Connection
        builder1.setPositiveButton(getString(R.string.retry),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        loadData();
                    }
                });
        //Exit on Exit Dailog(cancel Button clicked)
        builder1.setNegativeButton(getString(R.string.exit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit delegates to the activity's back handling instead of calling finish
                        // directly.
                        SplashActivity.this.onBackPressed();
                    }
                });
        builder1.show();
    }

    /**
     * Language Functions
     */
    private void setAskLanguageSettings() {
        try {
            // isloadLanguageSettings already sets the buttons' visibility and returns whether a
            // language is saved; these branches set it again and copy the saved value into
            // Language.
            if (!isloadLanguageSettings()) {
                //Load Data From Local File
                Language = getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "false");
                linearLayoutButtons.setVisibility(View.VISIBLE);
                buttonEnglishLanguage.startAnimation(animation);
                buttonUrduLanguage.startAnimation(animation);
                animation.setDuration(ANIMATION_DISPLAY_LENGTH);
            } else {
                linearLayoutButtons.setVisibility(View.GONE);
                Language = getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "false");
            }
        } catch (Exception e) {
            // Any exception is only printed, leaving the buttons in whatever state they had
            // reached.
            e.printStackTrace();
        }

    }


    private void allowPermissionDialog() {

        try {
            // Once the dialog exists, later calls do nothing, even after one of its buttons has
            // closed it.
            if (alertPermission == null) {
                // Create dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                //Set Message on the Dailog
                builder.setMessage(getString(R.string.permission))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.allow), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Allow hands off to AppUtils.gotoToSettings and leaves this
                                // activity open; Deny finishes the splash screen.
                                AppUtils.gotoToSettings();
                            }
                        })
                        .setNegativeButton(getString(R.string.deny), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SplashActivity.this.finish();
                            }
                        });
                // Create alert
                alertPermission = builder.create();
                // Non-cancelable on both the builder and the dialog, so back presses and outside
                // touches cannot close it; the user has to pick Allow or Deny.
                alertPermission.setCancelable(false);
                alertPermission.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every path that reaches the dashboard goes through this delayed launch, including success,
     * offline with cached cities, and failure with cached cities.
     */
    private void initDashboardActivity() {

        //Set WaitingTime for Splash Screen
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(),
                        DashBoardActivity.class));
                // Finishing the splash removes it from the back stack, so pressing back on the
                // dashboard does not return here.
                SplashActivity.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }


    private void initWebRequest() {

        //Checking for Permissions Read Phone State
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            //Requesting Permissions
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE)
                            .build());
            // Stops until the user answers; a grant with code 2202 comes back through
            // onRequestPermissionsResult to checkLanguage, which calls this method again.
            return;
        }

        try {
            //Building Request Paramerter
            RequestParams mRequest = new RequestParams();
            try {
                // If the IMEI lookup throws, the request still goes out with an empty imei value.
                mRequest.getmParameters().add(new APIParameter("imei", AppUtils.getIMEINumber(getApplicationContext())));
            } catch (Exception ex) {
                mRequest.getmParameters().add(new APIParameter("imei", ""));
                ex.printStackTrace();
            }
            // dataver and appver are always sent as the fixed string "1".
            mRequest.getmParameters().add(new APIParameter("dataver", "1"));
            mRequest.getmParameters().add(new APIParameter("userip", AppUtils.getLocalIpAddress(getApplicationContext())));
            mRequest.getmParameters().add(new APIParameter("appver", "1"));


            //Calling Net Service, by passing base url and push response to callback
            AMISApplication.mNetManager.networkSubmitRequest(new NetworkManagerInterface() {
                @Override
                public void onSuccess(Object object) {

                    //Parsing Response
                    SyncDataObject syncDataObject = new Gson().fromJson(object.toString(), SyncDataObject.class);

                    //Delete Data From Dtabase
                    Commodity.deleteAll(Commodity.class);
                    // Both tables are cleared before inserting, so a response with a null or empty
                    // list leaves that table empty. With no City rows, later offline starts fall
                    // through to the exit dialog.
                    City.deleteAll(City.class);

                    //Insert Data to Database
                    if (syncDataObject.getData().getCommodities() != null && syncDataObject.getData().getCommodities().size() > 0) {
                        // saveInTx writes the whole list in one transaction.
                        SugarRecord.saveInTx(syncDataObject.getData().getCommodities());
                    }

                    //Insert Data to Database
                    if (syncDataObject.getData().getCities() != null && syncDataObject.getData().getCities().size() > 0) {
                        // A placeholder city with id 0 goes in at index 0 so it is stored first,
                        // and only when the server sent cities. For example, 3 cities from the
                        // server become 4 saved rows.
                        syncDataObject.getData().getCities().add(0, new City(0, "Select City", "شہر کا انتخاب کریں"));
                        SugarRecord.saveInTx(syncDataObject.getData().getCities());
                    }

                    //Call Dashboard after completing data loading
                    initDashboardActivity();
                }

                @Override
                public void onFailure(String errorMessage) {
                    // Logged, then the stored cities open the dashboard, or Retry/Exit is offered.
                    Log.i(TAG + "<Failure>", "<Failure>" + errorMessage);
                    if (City.listAll(City.class).size() > 0) {
                        initDashboardActivity();
                    } else {
                        exitDialog();
                    }
                }
            }, Constants.BASE_URL, "POST", mRequest, null);
        } catch (IOException e) {
            // Only printed; no dialog or navigation follows, so the splash screen stays as it is.
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded so EasyPermissions can handle the 2202 request it issued; the manual checks
        // below still run for both codes.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, SplashActivity.this);


        // Code 1 comes from loadData. On a grant with no saved language nothing more happens here,
        // because the language buttons drive the next step; a denial shows the settings dialog.
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // Permission Granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                //Check Language is Selected or Not
                SharedPreferences settings = SplashActivity.this.getSharedPreferences("language", Context.MODE_PRIVATE);
                String language = settings.getString("language", "");
                if (!language.trim().equalsIgnoreCase("")) {
                    //Check Net Connection
                    checkLanguage();
                }
            } else {
                //Allow Permissions Dialog
                allowPermissionDialog();
            }
        }
        // Code 2202 comes from initWebRequest, which is only reached once a language is saved, so
        // no language check is needed before checkLanguage.
        if (requestCode == READ_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLanguage();
            } else {
                allowPermissionDialog();
            }
        }
    }

    //After getting Permission for Read Phone State
    private void checkLanguage() {
        // Uses the same three-way network and cache branch as loadData, but skips the permission
        // and language checks, since its callers have already handled them.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

            //Req Data From Server
            initWebRequest();

        } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext()) && City.listAll(City.class).size() > 0) {  //Local Data Load
            initDashboardActivity();

        } else { //Else Exit

            //Exit Dailog
            exitDialog();
            Toast.makeText(getApplicationContext(), getString(R.string.connect_to_internet), Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void onClick(View v) {
        // Both buttons write to the same "language" preferences file that loadData and
        // isloadLanguageSettings read.
        SharedPreferences preferences = getSharedPreferences("language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Get the Id of View
        switch (v.getId()) {
            //English Selected
            case R.id.btn_eng:
                editor.putString("language", Constants.ENGLISH_LANGUAGE);
                // commit writes synchronously, so the read on the next line already sees the new
                // value.
                editor.commit();
                //Load Data From Local File
                Language = getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "false");
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

                    //Req Data From Server
                    initWebRequest();

                } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext()) && City.listAll(City.class).size() > 0) {  //Local Data Load
                    initDashboardActivity();

                } else { //Else Exit

                    //Exit Dailog
                    exitDialog();
                    Toast.makeText(getApplicationContext(), getString(R.string.connect_to_internet), Toast.LENGTH_SHORT).show();
                }
                // Without this break, an English click would fall into the Urdu case and overwrite
                // the saved choice.
                break;
            case R.id.btn_urdu:
                // Same flow as the English case, saving Constants.URDU_LANGUAGE instead.
                editor.putString("language", Constants.URDU_LANGUAGE);
                editor.commit();
                //Load Data From Local File
                Language = getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "false");
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

                    //Req Data From Server
                    initWebRequest();

                } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext()) && City.listAll(City.class).size() > 0) {  //Local Data Load
                    initDashboardActivity();

                } else { //Else Exit

                    //Exit Dailog
                    exitDialog();
                    Toast.makeText(getApplicationContext(), getString(R.string.connect_to_internet), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Language support Methods
     *
     * @return true if a language has already been chosen, false otherwise
     */
    public boolean isloadLanguageSettings() {
        // The default "false" marks the no-choice case, unlike loadData, which defaults to "".
        SharedPreferences preferences = mActivity.getSharedPreferences("language", Context.MODE_PRIVATE);
        String language = preferences.getString("language", "false");
        // Any stored value other than the literal "false" counts as a chosen language, and only
        // that case also shows the powered-by layout.
        if (language.equals("false")) {
            //Asking language Settings
            linearLayoutButtons.setVisibility(View.VISIBLE);
            return false;
        } else {
            //Disable Language Buttom Parent Layout
            linearLayoutButtons.setVisibility(View.GONE);
            linearLayoutPoweredBy.setVisibility(View.VISIBLE);
            return true;
        }
    }
}
