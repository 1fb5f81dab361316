/*
 * Shows saved commodity prices in up to two tables, one for the current date and one for a
 * selected date, both read from local database tables into two lists. onCreate calls initView,
 * which fetches both lists and then adds a block to a vertical container for each non-empty list,
 * current date first. A block is a label (or labels) and a table. Each block works out three
 * column sizes from the screen width, adds a header row, and then adds one row per entry through
 * the matching generate method. When Language is "ur", the column order is mirrored. Current-date
 * rows take their quantity and unit from the selected-date list at the same index, so the two
 * lists are read together.
 */
package pitb.gov.pk.amis.activities;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import pitb.gov.pk.amis.BaseActivity;
import pitb.gov.pk.amis.R;
import pitb.gov.pk.amis.dto.ClassItemDetails;
import pitb.gov.pk.amis.model.Currentdate;
import pitb.gov.pk.amis.model.Selecteddate;
import pitb.gov.pk.amis.utils.Globals;
import pitb.gov.pk.amis.utils.UIHelper;
import pitb.gov.pk.amis.widgets.CustomEditText;
import pitb.gov.pk.amis.widgets.CustomSpinnerMultiSelect;

public class DetailActivity extends BaseActivity {

    private Toolbar toolbar;
    /**
     * Rows from the current-date table. It starts as an empty list, so DisplayView sees size 0 if
     * the database read throws before this is assigned.
     */
    private List<Currentdate> mcurrentDate = new ArrayList<Currentdate>();
    /**
     * Rows from the selected-date table. They also supply the quantity and unit shown in each
     * current-date row, matched by index.
     */
    private List<Selecteddate> mSelectedDate = new ArrayList<Selecteddate>();
    private View serverUnavailable;
    private CustomSpinnerMultiSelect commoditiesSpinner;
    /**
     * Each block builder reassigns these, so after DisplayView they point at the views of the last
     * block built.
     */
    private TextView textViewDate, textViewCity;
    private TableLayout tableLayoutDisplayData;
    private String cityName;
    private ImageView back;
    /**
     * Its mContext is used to create every view that is added at runtime.
     */
    private Globals mGlobals;
    private ProgressBar simpleProgressBar;
    private ArrayList<ClassItemDetails> mItemDetailsList;
    /**
     * Vertical container that receives each block in the order the builders run. initView finds it
     * before any block is added.
     */
    private LinearLayout ll_detailsActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // setContentView must come first, because initView looks up views in the inflated layout.
        initView();
        initToolBar(getResources().getString(R.string.app_name));


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the toolbar home item and the back image call onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so any selection is treated as handled here, not only home.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The details menu is inflated only on API level 11 and above. Below that, only the
        // superclass menu is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getMenuInflater().inflate(R.menu.menu_details, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }


    private void initView() {

        mGlobals = Globals.getInstance(DetailActivity.this);
        ll_detailsActivity = findViewById(R.id.linearLayout_details);

        LinearLayout.LayoutParams detailsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top margin is 5% of the screen width, cast down to int. For example, a width of 1080
        // gives 54 px.
        detailsLayoutParams.setMargins(0, (int) ((Globals.getUsage().mScreenWidth) * 0.05), 0, 0);
        ll_detailsActivity.setLayoutParams(detailsLayoutParams);

        // fetchData has to fill both lists before DisplayView reads their sizes.
        fetchData();
        DisplayView();

    }

    private void fetchData() {

        try {
            //We are getting All data from our Local SQlLITE Database (WILL BE EMPTY IF THE DATABASE IS EMPTY)
            mcurrentDate = Currentdate.listAll(Currentdate.class);
            // An exception from either call is printed and swallowed. If the first call throws,
            // both lists stay empty and nothing is shown.
            mSelectedDate = Selecteddate.listAll(Selecteddate.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void DisplayView() {


        // A block is added only when its list has entries. The current-date block is added first,
        // so it appears above the selected-date block.
        if (mcurrentDate.size() > 0 && mcurrentDate != null) {
            initTableViewCurrentDate(mcurrentDate);
        }

        if (mSelectedDate.size() > 0 && mSelectedDate != null) {
            initTableViewPreviousDate(mSelectedDate);
        }
    }

    /**
     * Adds the city label, then the date label, then the table. Both label texts come from entry
     * 0, which exists because DisplayView checked the size.
     */
    private void initTableViewCurrentDate(List<Currentdate> itemdetaillist) {
        textViewDate = new TextView(mGlobals.mContext);
        textViewCity = new TextView(mGlobals.mContext);

        tableLayoutDisplayData = new TableLayout(mGlobals.mContext);
        textViewDate.setTypeface(null, Typeface.BOLD);
        textViewCity.setTypeface(null, Typeface.BOLD);
        // City text is 20sp and date text is 15sp, both bold and centred.
        textViewCity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textViewDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        ll_detailsActivity.addView(textViewCity);
        ll_detailsActivity.addView(textViewDate);
        ll_detailsActivity.addView(tableLayoutDisplayData);

        textViewDate.setGravity(Gravity.CENTER);
        textViewCity.setGravity(Gravity.CENTER);

        UIHelper uiHelper = new UIHelper();
        if (Language.equals("ur"))
            uiHelper.generateTableLabel(textViewCity, itemdetaillist.get(0).getCityNameUrdu().toString());
        else
            uiHelper.generateTableLabel(textViewCity, itemdetaillist.get(0).getCityName().toString());
        uiHelper.generateTableLabel(textViewDate, getString(R.string.current_date) + " : " + itemdetaillist.get(0).getDate().toString());


        // Widths are 0.3755, 0.2912 and 0.3333 of the screen width, which add up to 1. Height is
        // 0.2 of the width. At width 1080 this gives 405, 314 and 359 px wide, and 216 px high.
        TableRow.LayoutParams[] columnLayoutParam = new TableRow.LayoutParams[3];
        // For Urdu, the header needs the widest column (price, 0.3755) first, because its labels
        // run price, quantity, name.
        if (Language.equals("ur")) {

            columnLayoutParam[0] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3755)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[1] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.2912)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[2] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3333)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            for (int i = 0; i < 3; i++)
                columnLayoutParam[i].setMargins(1, 1, 1, 1);

            // In this block, both the header and the data rows depend on mSelectedDate being
            // non-empty, not on the list passed in.
            if (mSelectedDate != null && mSelectedDate.size() > 0)

                uiHelper.generateTableHeader(tableLayoutDisplayData, columnLayoutParam, true, new String[]{getString(R.string.item_price),
                        getString(R.string.item_quantity), getString(R.string.item_name)});

            // Sizes are rebuilt in name, quantity, price order. The row builders bind index 0 to
            // name, 1 to quantity and 2 to price, and then add the views in mirrored order. The
            // name (0.3333) then lands last and price (0.3755) first, which lines up with the Urdu
            // header.
            columnLayoutParam[0] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3333)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[1] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.2912)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[2] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3755)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            for (int i = 0; i < 3; i++)
                columnLayoutParam[i].setMargins(1, 1, 1, 1);

        } else {

            columnLayoutParam[0] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3333)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[1] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.2912)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[2] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3755)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            for (int i = 0; i < 3; i++)
                columnLayoutParam[i].setMargins(1, 1, 1, 1);


            if (mSelectedDate != null && mSelectedDate.size() > 0)

                uiHelper.generateTableHeader(tableLayoutDisplayData, columnLayoutParam, true, new String[]{getString(R.string.item_name),
                        getString(R.string.item_quantity), getString(R.string.item_price)});

            // These match the values used for the header, but they are new objects for the data
            // rows.
            columnLayoutParam[0] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3333)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[1] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.2912)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[2] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3755)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            for (int i = 0; i < 3; i++)
                columnLayoutParam[i].setMargins(1, 1, 1, 1);

        }

        // Using Custom Object To Display Data in Table View (List View Can also be used)
        if (mSelectedDate != null && mSelectedDate.size() > 0)

            generateTableDataCurrentDate(columnLayoutParam);

        // A count above 1 means the header plus at least one data row. With only a header, or
        // nothing at all, the date label and table are hidden, but the city label stays.
        if (tableLayoutDisplayData.getChildCount() > 1) {
            textViewDate.setVisibility(View.VISIBLE);
            tableLayoutDisplayData.setVisibility(View.VISIBLE);
        } else {
            textViewDate.setVisibility(View.GONE);
            tableLayoutDisplayData.setVisibility(View.GONE);
        }


    }

    /**
     * Finds the back image inside the toolbar and installs the toolbar as the action bar.
     * onCreateOptionsMenu then inflates its menu into that bar.
     */
    private void initToolBar(String title) {

        toolbar = (Toolbar) findViewById(R.id.toolbar_detail);
        back = (ImageView) toolbar.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish follows onBackPressed, so the activity closes even if the back handling
                // leaves it open.
                onBackPressed();
                finish();
            }
        });
        setSupportActionBar(toolbar);

    }


    /**
     * Builds the selected-date block. Here the date label is added above the city label, the
     * reverse of the current-date block, and only the date label is given text and styling.
     */
    private void initTableViewPreviousDate(List<Selecteddate> itemdetaillist) {
        // Initialisation
        textViewDate = new TextView(mGlobals.mContext);
        textViewCity = new TextView(mGlobals.mContext);

        tableLayoutDisplayData = new TableLayout(mGlobals.mContext);
        ll_detailsActivity.addView(textViewDate);
        ll_detailsActivity.addView(textViewCity);
        ll_detailsActivity.addView(tableLayoutDisplayData);

        textViewDate.setTypeface(null, Typeface.BOLD);
        textViewDate.setGravity(Gravity.CENTER);
        textViewDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        // Customisation And Processing
        UIHelper uiHelper = new UIHelper();

        // Entry 0 exists, because DisplayView calls this only when the list is non-empty.
        uiHelper.generateTableLabel(textViewDate, getString(R.string.selected_date) + " : " + itemdetaillist.get(0).getDate().toString());

        TableRow.LayoutParams[] columnLayoutParam = new TableRow.LayoutParams[3];
        // Uses the same mirrored sizing as the current-date block: the header gets price-first
        // widths, and the data rows get name-first widths.
        if (Language.equals("ur")) {

            columnLayoutParam[0] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3755)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[1] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.2912)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[2] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3333)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            for (int i = 0; i < 3; i++)
                columnLayoutParam[i].setMargins(1, 1, 1, 1);

            // Unlike the current-date block, the header and rows here depend on the list passed
            // in, which is mSelectedDate.
            if (itemdetaillist != null && itemdetaillist.size() > 0)
                uiHelper.generateTableHeader(tableLayoutDisplayData, columnLayoutParam, true, new String[]{getString(R.string.item_price),
                        getString(R.string.item_quantity), getString(R.string.item_name)});

            columnLayoutParam[0] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3333)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[1] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.2912)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[2] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3755)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            for (int i = 0; i < 3; i++)
                columnLayoutParam[i].setMargins(1, 1, 1, 1);

        } else {
            columnLayoutParam[0] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3333)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[1] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.2912)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[2] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3755)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            for (int i = 0; i < 3; i++)
                columnLayoutParam[i].setMargins(1, 1, 1, 1);

            if (itemdetaillist != null && itemdetaillist.size() > 0)

                uiHelper.generateTableHeader(tableLayoutDisplayData, columnLayoutParam, true, new String[]{getString(R.string.item_name),
                        getString(R.string.item_quantity), getString(R.string.item_price)});

            columnLayoutParam[0] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3333)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[1] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.2912)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            columnLayoutParam[2] = new TableRow.LayoutParams(
                    (int) (((Globals.getUsage().mScreenWidth) * 0.3755)),
                    (int) (((Globals.getUsage().mScreenWidth) * .2)));
            for (int i = 0; i < 3; i++)
                columnLayoutParam[i].setMargins(1, 1, 1, 1);
        }
        // Using Custom Object To Display Data in Table View (List View Can also be used)
        if (itemdetaillist != null && itemdetaillist.size() > 0)

            generateTableDataSelectedDate(columnLayoutParam);

        // The same rule applies here: the date label and table are shown only when at least one
        // data row follows the header.
        if (tableLayoutDisplayData.getChildCount() > 1) {
            textViewDate.setVisibility(View.VISIBLE);
            tableLayoutDisplayData.setVisibility(View.VISIBLE);
        } else {
            textViewDate.setVisibility(View.GONE);
            tableLayoutDisplayData.setVisibility(View.GONE);
        }
    }

    private void dumpyData() {
        mItemDetailsList = new ArrayList<ClassItemDetails>();
        for (int i = 0; i < 4; i++) {
            ClassItemDetails details = new ClassItemDetails();
            details.pk_id = i;
            details.item_name = "item" + i;
            details.item_date = "date " + i;
            details.item_price = "Rs" + i;
            mItemDetailsList.add(i, details);
        }
    }

    /**
     * Makes one white row per current-date entry. The name and price come from mcurrentDate, and
     * the quantity and unit come from mSelectedDate at the same index.
     */
    private void generateTableDataCurrentDate(TableRow.LayoutParams[] columnLayoutParam) {
        try {
            int bgCustomColorId = Globals.getUsage().mContext.getResources().getColor(R.color.white);

            for (int i = 0; i < mcurrentDate.size(); i++) {
                CustomEditText editTextName, editTextQuantity, editTextPrice;
                TableRow row = new TableRow(mGlobals.mContext);

                if (Language.equals("ur")) {

                    String prices;
                    // A price whose intValue is 0 shows the not-available text, so a fractional
                    // price below 1 is treated as missing too. Urdu puts the rupees label after
                    // the number, and other languages put it before.
                    if (mcurrentDate.get(i).getCurrentPrice().intValue() == 0) {
                        prices = getString(R.string.item_not_avalaible);

                    } else
                        prices = (mcurrentDate.get(i).getCurrentPrice().toString()) + " " + getString(R.string.rupees);

                    editTextPrice = new CustomEditText(prices, mGlobals.mContext);
                    editTextName = new CustomEditText(mcurrentDate.get(i).getCommodityNameUrdu().toString(), mGlobals.mContext);
                    // If mSelectedDate has fewer entries than mcurrentDate, this get throws. The
                    // catch below then ends the loop, and the rows already added remain.
                    editTextQuantity = new CustomEditText(mSelectedDate.get(i).getQuantity().toString() + " (" +
                            mSelectedDate.get(i).getUnitUrdu().toString() + ")", mGlobals.mContext);

                } else {

                    String prices;
                    if (mcurrentDate.get(i).getCurrentPrice().intValue() == 0) {
                        prices = getString(R.string.item_not_avalaible);

                    } else
                        prices = getString(R.string.rupees) + " " + (mcurrentDate.get(i).getCurrentPrice().toString());

                    editTextPrice = new CustomEditText(prices, mGlobals.mContext);
                    editTextName = new CustomEditText(mcurrentDate.get(i).getCommodityName().toString(), mGlobals.mContext);
                    editTextQuantity = new CustomEditText(mSelectedDate.get(i).getQuantity().toString() + " (" +
                            mSelectedDate.get(i).getUnit().toString() + ")", mGlobals.mContext);

                }
                
                // Sizes are bound by field, not by position, so the later mirrored addView order
                // alone decides which column each cell sits in.
                editTextName.customiseEditText(columnLayoutParam[0], false, mGlobals.mContext);
                editTextQuantity.customiseEditText(columnLayoutParam[1], false, mGlobals.mContext);
                editTextPrice.customiseEditText(columnLayoutParam[2], false, mGlobals.mContext);
                editTextPrice.setGravity(Gravity.CENTER);

                row.setBackgroundColor(bgCustomColorId);
                // For Urdu, cells are added price, quantity, name, to match the mirrored header.
                if (Language.equals("ur")) {
                    row.addView(editTextPrice);
                    row.addView(editTextQuantity);
                    row.addView(editTextName);
                } else {
                    row.addView(editTextName);
                    row.addView(editTextQuantity);
                    row.addView(editTextPrice);
                }


                tableLayoutDisplayData.addView(row);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Makes one white row per selected-date entry. Every field comes from mSelectedDate, so there
     * is no cross-list index dependency here.
     */
    private void generateTableDataSelectedDate(TableRow.LayoutParams[] columnLayoutParam) {
        try {
            int bgCustomColorId = Globals.getUsage().mContext.getResources().getColor(R.color.white);
            for (int i = 0; i < mSelectedDate.size(); i++) {
                CustomEditText editTextName, editTextQuantity, editTextPrice;
                TableRow row = new TableRow(mGlobals.mContext);
                if (Language.equals("ur")) {
                    String prices;
                    // The same zero-price rule applies: an intValue of 0 shows the not-available
                    // text instead of an amount.
                    if (mSelectedDate.get(i).getSelectedprice().intValue() == 0) {
                        prices = (getString(R.string.item_not_avalaible));
                    } else
                        prices = (mSelectedDate.get(i).getSelectedprice().toString()) + " " + getString(R.string.rupees);

                    editTextPrice = new CustomEditText(prices, mGlobals.mContext);
                    editTextName = new CustomEditText(mSelectedDate.get(i).getCommodityNameUrdu().toString(), mGlobals.mContext);
                    editTextQuantity = new CustomEditText(mSelectedDate.get(i).getQuantity().toString() + " (" +
                            mSelectedDate.get(i).getUnitUrdu().toString() + ")", mGlobals.mContext);

                } else {

                    String prices;
                    if (mSelectedDate.get(i).getSelectedprice().intValue() == 0) {
                        prices = (getString(R.string.item_not_avalaible));
                    } else
                        prices = getString(R.string.rupees) + " " + (mSelectedDate.get(i).getSelectedprice().toString());

                    editTextPrice = new CustomEditText(prices, mGlobals.mContext);
                    editTextName = new CustomEditText(mSelectedDate.get(i).getCommodityName().toString(), mGlobals.mContext);
                    editTextQuantity = new CustomEditText(mSelectedDate.get(i).getQuantity().toString() + " (" +
                            mSelectedDate.get(i).getUnit().toString() + ")", mGlobals.mContext);

                }
                editTextName.customiseEditText(columnLayoutParam[0], false, mGlobals.mContext);
                editTextQuantity.customiseEditText(columnLayoutParam[1], false, mGlobals.mContext);
                editTextPrice.customiseEditText(columnLayoutParam[2], false, mGlobals.mContext);
                editTextPrice.setGravity(Gravity.CENTER);

                row.setBackgroundColor(bgCustomColorId);

                // The cells are mirrored for Urdu, as in the current-date rows.
                if (Language.equals("ur")) {
                    row.addView(editTextPrice);
                    row.addView(editTextQuantity);
                    row.addView(editTextName);

                } else {
                    row.addView(editTextName);
                    row.addView(editTextQuantity);
                    row.addView(editTextPrice);
                }

                tableLayoutDisplayData.addView(row);
            }

        } catch (Exception ex) {
            // Rows added before a failure stay in the table, and the exception is only printed.
            ex.printStackTrace();
        }
    }


}
