/*
 * Main screen that loads cities and commodities from local Sugar ORM tables, fills a city spinner
 * and a multi-select commodity spinner, and lets the user pick a date through a dialog. Pressing
 * submit runs isValid, then a network check, then posts the selections to the submit endpoint
 * through the application's network manager. On success the stored Currentdate and Selecteddate
 * rows are replaced with the response data, the loader closes, DetailActivity opens and the form
 * is reset. The options menu saves a language preference and restarts the app from SplashActivity,
 * and that preference decides which commodity names are shown.
 */
package pitb.gov.pk.amis.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.orm.SugarRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pitb.gov.pk.amis.AMISApplication;
import pitb.gov.pk.amis.BaseActivity;
import pitb.gov.pk.amis.R;
import pitb.gov.pk.amis.adapters.CityArrayAdapter;
import pitb.gov.pk.amis.constants.Constants;
import pitb.gov.pk.amis.dto.ClassScreenItem;
import pitb.gov.pk.amis.dto.ClassScreenItemMultiSelect;
import pitb.gov.pk.amis.model.City;
import pitb.gov.pk.amis.model.Commodity;
import pitb.gov.pk.amis.model.Currentdate;
import pitb.gov.pk.amis.model.Response;
import pitb.gov.pk.amis.model.Selecteddate;
import pitb.gov.pk.amis.network.dto.APIParameter;
import pitb.gov.pk.amis.network.dto.RequestParams;
import pitb.gov.pk.amis.network.interfaces.NetworkManagerInterface;
import pitb.gov.pk.amis.network.utils.NetworkUtils;
import pitb.gov.pk.amis.widgets.CustomSpinnerMultiSelect;
import pitb.gov.pk.amis.widgets.DialogDatePicker;

/**
 * <h1>DashBoardActivity</h1>
 * This activity is the main screen of the app. User can perform following tasks -
 * 1. Select city to track
 * 2.Select commodities to track
 * 3.Select date for traffic update
 * <p>
 * </p>
 * This class implements {@link AdapterView.OnItemSelectedListener} for spinners.
 * </p>
 * Some features of the app -
 * 1. Internet is required to submit the traffic update
 * 2. If you are offline , a retry dialog would be prompt for you to connect to internet
 * 3. User can change language of the app. Contents of the app would be displayed in Urdu
 * <p>
 * </p>
 * Methods defined in this class will take care of above requirement
 */

public class DashBoardActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private static final String TAG = "";
    /**
     * Public and static, so there is one value per process, not one per activity instance. isValid
     * blocks submit while it is empty, submitTrafficUpdate sends it as the date parameter, and
     * resetData clears it.
     */
    public static String dateSelected = "";
    private CustomSpinnerMultiSelect commoditiesSpinner;
    private View serverUnavailable;
    private Button bt_submit;
    private LinearLayout llContainerAll;
    private Spinner citiesSpinner;
    /**
     * Set by the listener installed in initOnClickListeners and read in submitTrafficUpdate for
     * the cityid parameter.
     */
    private City mSelectedCity;
    private CityArrayAdapter spinnerAdapterCity;
    /**
     * Starts empty so populateSpinner still has a list if the query in fetchData throws.
     */
    private List<City> mCityList = new ArrayList<City>();
    private List<Commodity> mCommodityList = new ArrayList<Commodity>();
    private ProgressBar simpleProgressBar;
    private Toolbar toolbar;
    private ArrayList<ClassScreenItemMultiSelect> arrayListOriginalItems = new ArrayList<>();
    private DialogDatePicker scheduleDate;
    EditText datePicker;
    private String date = "";
    private long dayOfMonth;
    private long month;
    private long year;

    /**
     * Created anew on each submit by showLoader(true) and dismissed by the success, failure or
     * IOException path.
     */
    private ProgressDialog uProgressDialog;

    /**
     * The order matters: initView binds the views before populateSpinner uses them, and fetchData
     * fills the lists before the adapters are built. initOnClickListeners runs last, and its city
     * listener replaces the one set in initView, because a Spinner keeps only one
     * OnItemSelectedListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        initView();
        fetchData();
        populateSpinner();
        initToolBar(getString(R.string.app_name));
        initOnClickListeners();
    }

    private void initView() {
        llContainerAll = (LinearLayout) findViewById(R.id.ll_container_all);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        simpleProgressBar = (ProgressBar) findViewById(R.id.simpleProgressBar);
        citiesSpinner = (Spinner) findViewById(R.id.sp_point_from);
        commoditiesSpinner = (CustomSpinnerMultiSelect) findViewById(R.id.sp_point_to);
        datePicker = findViewById(R.id.date_picker);
        // Each click builds a fresh DialogDatePicker bound to this field and passes the click on
        // to it.
        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scheduleDate = new DialogDatePicker(DashBoardActivity.this, datePicker, getString(R.string.selected_date));
                scheduleDate.onClick(view);
            }
        });
        DashBoardActivity.dateSelected = dateSelected;

        // Hidden at start; showInternetNotAvailable is the only other place that toggles it.
        simpleProgressBar.setVisibility(View.GONE);
        citiesSpinner.setOnItemSelectedListener(this);
        bt_submit.setOnClickListener(onClickSubmit);
    }


    /**
     * Reads every row of both tables with Sugar's listAll. If a query throws, the lists keep their
     * earlier contents, which are empty on first launch.
     */
    private void fetchData() {
        try {
            mCityList = City.listAll(City.class);
            mCommodityList = Commodity.listAll(Commodity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Populating spinner with data
     */
    private void populateSpinner() {
        // Any exception is only logged, so the screen still opens with whatever spinners were set
        // up.
        try {
            spinnerAdapterCity = new CityArrayAdapter(this, R.layout.point_row, mCityList);
            citiesSpinner.setAdapter(spinnerAdapterCity);
            customSpinnerCammodties();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            toolbar.setTitle(title);
            toolbar.setLogo(R.mipmap.ic_launcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds commodity entries only when the spinner reports a non-null original-item list with at
     * most one entry. A null list builds nothing, and a larger list is left as it is.
     */
    private void customSpinnerCammodties() {
        if (commoditiesSpinner.getArrayListOriginalItems() != null
                && commoditiesSpinner.getArrayListOriginalItems().size() <= 1) {
            ArrayList<ClassScreenItemMultiSelect> commodotyItems = new ArrayList<>();
            for (Commodity commodity : mCommodityList) {
                ClassScreenItem classScreenItem = new ClassScreenItem();
                classScreenItem.item_id = String.valueOf(commodity.getCropID1());
                // Language is inherited from BaseActivity. Only "ur" picks the Urdu crop name; any
                // other value, including the "false" default read back in optionItem, uses the
                // English name.
                if (Language.equals("ur")) {
                    classScreenItem.item_name = commodity.getCropNameUrdu1();
                } else {
                    classScreenItem.item_name = commodity.getCropName1();
                }
                // Every commodity starts unselected, and its crop id becomes the item id as a
                // string.
                commodotyItems.add(new ClassScreenItemMultiSelect(classScreenItem, false));
            }
            String spinnerTitle = getString(R.string.spinner_commodoties);
            setSpinnerAdapter(commoditiesSpinner, spinnerTitle, commodotyItems);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        int id = menu.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.language_english_option_menu) {
            optionItem("English");
        } else if (id == R.id.language_urdu_option_menu) {
            optionItem("Urdu");
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Checks run in a fixed order, and the first failure shows one dialog and returns false. For
     * example, with the city at position 0 and 7 commodities chosen, only the city message
     * appears. The limit is inclusive: 5 commodities pass and 6 fail.
     */
    public boolean isValid() {
        boolean isSelected = false;
        int totalSelected = commoditiesSpinner.getSelectedItemsCount();
        // Position 0 counts as no city chosen.
        if (citiesSpinner.getSelectedItemPosition() == 0) {
            alertDialog(getString(R.string.city_error_text), getString(R.string.cities_error));
            isSelected = false;
        } else if (totalSelected > 5) {
            alertDialog(getString(R.string.commodoities_error_text), getString(R.string.commodoities_error_header));
            isSelected = false;
        } else if (totalSelected == 0) {
            alertDialog(getString(R.string.commodities_error_text_no_selection), getString(R.string.commodoities_error_header));
            isSelected = false;
        } else if (dateSelected.isEmpty()) {
            alertDialog(getString(R.string.date_error_no_selection), getString(R.string.date_selection_error_header));
            isSelected = false;
        } else {
            isSelected = true;
        }
        return isSelected;
    }

    /**
     * Alert dialog for user selection error, if user has not selected city, date or more then 5 commodoties
     *
     * @param msg   Message to show on dialog
     * @param title Header of the dialog
     */
    private void alertDialog(String msg, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle(title);
        builder.setNegativeButton(getString(R.string.ok_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Maps two flags to three view states. Any call with isLoading true shows the progress bar
     * whatever isServerDown is. Down and not loading shows the unavailable view, and neither shows
     * the content container.
     */
    private void showInternetNotAvailable(boolean isServerDown, boolean isLoading) {
        try {
            if (isServerDown && !isLoading) {
                simpleProgressBar.setVisibility(View.GONE);//Error; Hide the progress bar
                llContainerAll.setVisibility(View.GONE);
                serverUnavailable.setVisibility(View.VISIBLE);//show the message not internet !
            } else if (!isServerDown && !isLoading) {
                simpleProgressBar.setVisibility(View.GONE);// received data; Hide the progress bar
                serverUnavailable.setVisibility(View.GONE);
                llContainerAll.setVisibility(View.VISIBLE);
            } else {
                simpleProgressBar.setVisibility(View.VISIBLE);// loading; show the progress bar
                llContainerAll.setVisibility(View.GONE);
                serverUnavailable.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the chosen City object for any position, including 0. isValid rejects position 0
     * separately.
     */
    private void initOnClickListeners() {
        citiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedCity = (City) citiesSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Copies the items so the caller's list is untouched, then puts a hint entry with id "-1" at
     * index 0. removeDefaultSelectedId later strips that id from the submitted list.
     */
    private void setSpinnerAdapter(CustomSpinnerMultiSelect pSpinner, String pHint,
                                   ArrayList<ClassScreenItemMultiSelect> pItems) {
        ArrayList<ClassScreenItemMultiSelect> items = new ArrayList<>();
        items.addAll(pItems);
        ClassScreenItem classScreenItem = new ClassScreenItem();
        classScreenItem.item_name = pHint;
        classScreenItem.item_id = "-1";
        items.add(0, new ClassScreenItemMultiSelect(classScreenItem, false));
        pSpinner.setHint(pHint);
        pSpinner.initData_2(items, pHint);
        pSpinner.setContext(this);
    }

    public ArrayList<ClassScreenItemMultiSelect> getArrayListOriginalItems() {
        return this.arrayListOriginalItems;
    }

    /**
     * The outer catch logs any exception raised while building the parameters or starting the
     * request.
     */
    private void submitTrafficUpdate() {
        try {
            // The loader is not cancelable. Success closes it through showLoader(false), and
            // failure, or an error starting the request, dismisses it directly.
            showLoader(true);
            RequestParams requestParams = new RequestParams();
            requestParams.getmParameters().add(new APIParameter("dataver", "1"));
            requestParams.getmParameters().add(new APIParameter("appver", "1"));
            requestParams.getmParameters().add(new APIParameter("imei", "2323232323232"));
            requestParams.getmParameters().add(new APIParameter("date", dateSelected));
            // Uses the City picked through the listener set in initOnClickListeners.
            requestParams.getmParameters().add(new APIParameter("cityid", mSelectedCity.getCityID1().toString()));
            requestParams.getmParameters().add(new APIParameter("comm_list", removeDefaultSelectedId()));
            try {
                AMISApplication.mNetManager.networkSubmitRequest(new NetworkManagerInterface() {
                    @Override
                    public void onSuccess(Object object) {
                        disableForm(false);
                        Log.i("<Success>", object.toString());
                        // The response object is turned into text and parsed with Gson into a
                        // Response.
                        Response response = new Gson().fromJson(object.toString(), Response.class);
                        // Both tables are cleared before saving, so they hold only this response's
                        // rows. A null or empty list leaves its table empty.
                        Selecteddate.deleteAll(Selecteddate.class);
                        Currentdate.deleteAll(Currentdate.class);
                        if (response.getResponsedata().getCurrentdate() != null && response.getResponsedata().getCurrentdate().size() > 0) {
                            // saveInTx writes the whole list in one transaction.
                            SugarRecord.saveInTx(response.getResponsedata().getCurrentdate());
                        }
                        if (response.getResponsedata().getSelecteddate() != null && response.getResponsedata().getSelecteddate().size() > 0) {
                            SugarRecord.saveInTx(response.getResponsedata().getSelecteddate());
                        }
                        // showLoader(false) also opens DetailActivity and resets the form, so this
                        // runs only after both tables are written.
                        showLoader(false);
                    }

                    @Override
                    public void onFailure(String errVal) {
                        // Failure leaves the form as filled, so the user can submit again without
                        // re-entering anything.
                        disableForm(false);
                        Log.i("<Failure>", errVal);
                        // the loader is not cancelable, so close it here
                        if (uProgressDialog != null) {
                            uProgressDialog.dismiss();
                        }
                    }
                }, Constants.SUBMIT_DATA, "POST", requestParams, null);
            } catch (IOException e) {
                e.printStackTrace();
                uProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Following function will remove default spinner selection indicator(-1)
     *
     * @return List of user selected commodities id
     */
    private String removeDefaultSelectedId() {
        List<String> selectedIDS = new ArrayList<>(Arrays.asList(commoditiesSpinner.getSelectedItemsIDs().split("\\s*,\\s*")));
        if (selectedIDS.contains("-1")) {
            selectedIDS.remove("-1");
        }
        return TextUtils.join(",", selectedIDS);
    }

    private void disableForm(boolean isEnable) {
    }

    /**
     * Validation runs before the network check, so an offline user first fixes any selection
     * error. Only when offline are the retry dialog and a toast shown.
     */
    private View.OnClickListener onClickSubmit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isValid()) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    submitTrafficUpdate();
                } else {
                    exitDialog();
                    Toast.makeText(getApplicationContext(), getString(R.string.submit_data_), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * With true, a new indeterminate dialog is built that the user cannot cancel. With false, it
     * is dismissed, DetailActivity is started and the form is reset. Exceptions are only logged.
     */
    private void showLoader(boolean isToShow) {
        try {
            if (isToShow) {
                uProgressDialog = new ProgressDialog(this);
                uProgressDialog.setCancelable(false);
                uProgressDialog.setTitle(getString(R.string.fetch_data) + " " + getString(R.string.fetch_data_text));
                uProgressDialog.setMessage(getString(R.string.please_wait) + " ...");
                uProgressDialog.setIndeterminate(true);
                uProgressDialog.show();
            } else {
                uProgressDialog.dismiss();
                startActivity(new Intent(DashBoardActivity.this, DetailActivity.class));
                resetData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing dateSelected makes isValid ask for a new date. Setting a new city adapter rebuilds
     * the city spinner, while the commodity rebuild still depends on the size check in
     * customSpinnerCammodties.
     */
    private void resetData() {
        dateSelected = "";
        datePicker.setText("");
        populateSpinner();
        customSpinnerCammodties();
    }

    /**
     * Retry checks the network again and either submits or opens this dialog again with a toast,
     * so it repeats until the device is online or the user exits. Exit calls onBackPressed.
     */
    private void exitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.connect_to_internet));
        builder.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    submitTrafficUpdate();
                } else {
                    exitDialog();
                    Toast.makeText(getApplicationContext(), getString(R.string.connect_to_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onBackPressed();
            }
        });
        builder.show();
    }

    /**
     * commit writes the preference at once, before Language is read back, so the value is in place
     * when SplashActivity starts. A name other than "English" or "Urdu" leaves the preference
     * unchanged but still restarts the screen.
     */
    public void optionItem(String languageName) {
        SharedPreferences sharedpreferences = getSharedPreferences("language", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = getSharedPreferences("language", android.content.Context.MODE_PRIVATE).edit();
        if (languageName.equals("English")) {
            sharedpreferences.edit().remove("language");
            editor.putString("language", Constants.ENGLISH_LANGUAGE);
            editor.commit();
            Language = getSharedPreferences("language", android.content.Context.MODE_PRIVATE).getString("language", "false");
        } else if (languageName.equals("Urdu")) {
            sharedpreferences.edit().remove("language");
            editor.putString("language", Constants.URDU_LANGUAGE);
            editor.commit();
            Language = getSharedPreferences("language", android.content.Context.MODE_PRIVATE).getString("language", "false");
        }
        Intent intent = new Intent(DashBoardActivity.this, SplashActivity.class);
        finish();
        startActivity(intent);
    }


    /**
     * Left empty; city selection is handled by the listener installed in initOnClickListeners.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Left empty; submit clicks go to onClickSubmit instead.
     */
    @Override
    public void onClick(View view) {
    }


}
