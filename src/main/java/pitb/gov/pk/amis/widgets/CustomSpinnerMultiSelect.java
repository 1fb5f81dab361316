/*
 * Presents a button that opens a checkable list dialog over ClassScreenItemMultiSelect entries and
 * reports which of them are checked. Callers load items through initData, initData_2 or
 * repopulateData, which fill arrayListOriginalItems and recount countSelectedItems; the two init
 * methods also install the click listener and set the button text. A click builds a fresh ListView
 * whose adapter is backed by arrayListOriginalItems itself, so each row tap flips bIsSelected on
 * the stored item and adjusts the count to match. The selection is read back as item objects, a
 * comma-joined ID string, or a JSONArray built from that string.
 */
package pitb.gov.pk.amis.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TableRow;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pitb.gov.pk.amis.BaseActivity;
import pitb.gov.pk.amis.R;
import pitb.gov.pk.amis.dto.ClassScreenItem;
import pitb.gov.pk.amis.dto.ClassScreenItemMultiSelect;

/*
 * This widget allows showing a list of items to be
 * shown for user input
 */
public class CustomSpinnerMultiSelect extends Button implements View.OnClickListener 
{
    /**
     * The list object is never replaced, only cleared and refilled, and every dialog's adapter is
     * built over this same object.
     */
    private ArrayList<ClassScreenItemMultiSelect>      arrayListOriginalItems = new ArrayList<ClassScreenItemMultiSelect>();
    private ListView											listViewResults;
    private ListAdapterMultiSelect							listAdapterMultiSelect;
    /**
     * Needed for getString and for building the dialog; only the first constructor and setContext
     * set it, so an instance inflated from XML needs setContext before its text is set or its
     * dialog is opened.
     */
    private Activity 											context;
    /**
     * Drawable ids stay 0 until changeBackground is called with a column from 1 to 5.
     */
    private int         										drawableBackgroundEnable = 0;
    private int         										drawableBackgroundDisable = 0;
    private int         										colorBackground = 0;
    private int         										colorText = 0;
    
    /**
     * This tracks how many items have bIsSelected set. A row click in the dialog changes it, and
     * repopulateData sets it from the flags of the items given.
     */
    private int													countSelectedItems;
    
    /**
     * Picks the column's background for the row parity and shows a hint naming strCriteria, e.g.
     * "Crop" gives the hint "Condition(s) for Crop".
     */
    public CustomSpinnerMultiSelect(Activity context, boolean bRowOdd, int iCol, String strCriteria) 
	{
		super(context);
		this.context = context;
		changeBackground(bRowOdd, iCol);
		this.setHint("Condition(s) for "+strCriteria);
	}

	/**
	 * Leaves context unset; see setContext.
	 */
	public CustomSpinnerMultiSelect(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public CustomSpinnerMultiSelect(Context context, AttributeSet attrs,
			int defStyle) 
	{
		super(context, attrs, defStyle);
	}    
    
    public void setContext(Activity context)
    {
    	this.context = context;
    }
    
    /**
     * Chooses the enable and disable drawables by column number i (1 to 5) and row parity, then
     * applies the one matching the current enabled state. Column 1 uses one drawable for both
     * states and both parities. Any other i keeps the ids set earlier, which are 0 on a fresh
     * instance, and setBackgroundResource(0) removes the background.
     */
    public void changeBackground(boolean bRowOdd, int i)
    {
    	switch(i)
    	{
    		case 1:
    			if (bRowOdd)
    			{
    				drawableBackgroundEnable = drawableBackgroundDisable = R.drawable.spinner_1_1;	
    			}
    			else 
    			{
    				drawableBackgroundEnable = drawableBackgroundDisable = R.drawable.spinner_1_1;
    			}
    			break;
    			
    		case 2:
    			if (bRowOdd)
    			{
    				drawableBackgroundEnable = R.drawable.spinner_odd_enable_2;	
    	    		drawableBackgroundDisable = R.drawable.spinner_odd_disable_2;	
    			}
    			else 
    			{
    				drawableBackgroundEnable = R.drawable.spinner_even_enable_2;
    	    		drawableBackgroundDisable = R.drawable.spinner_even_disable_2;
    			}
    			break;
    			
    		case 3:
    			if (bRowOdd)
    			{
    				drawableBackgroundEnable = R.drawable.spinner_odd_enable_3;	
    	    		drawableBackgroundDisable = R.drawable.spinner_odd_disable_3;	
    			}
    			else 
    			{
    				drawableBackgroundEnable = R.drawable.spinner_even_enable_3;
    	    		drawableBackgroundDisable = R.drawable.spinner_even_disable_3;
    			}
    			break;
    			
    		case 4:
    			if (bRowOdd)
    			{
    				drawableBackgroundEnable = R.drawable.spinner_odd_enable_4;	
    	    		drawableBackgroundDisable = R.drawable.spinner_odd_disable_4;	
    			}
    			else 
    			{
    				drawableBackgroundEnable = R.drawable.spinner_even_enable_4;
    	    		drawableBackgroundDisable = R.drawable.spinner_even_disable_4;
    			}
    			break;
    			
    		case 5:
    			if (bRowOdd)
    			{
    				drawableBackgroundEnable = R.drawable.spinner_odd_enable_5;	
    	    		drawableBackgroundDisable = R.drawable.spinner_odd_disable_5;	
    			}
    			else 
    			{
    				drawableBackgroundEnable = R.drawable.spinner_even_enable_5;
    	    		drawableBackgroundDisable = R.drawable.spinner_even_disable_5;
    			}
    			break;
    	}
    	
        if (isEnabled())
        {
            setBackgroundResource(drawableBackgroundEnable);
        }
        else
        {
            setBackgroundResource(drawableBackgroundDisable);
        }

        colorBackground = R.color.row_body_background_even;
        colorText = R.color.row_body_text;
    }
    
    /**
     * Reserves right padding of 20% of the given width, e.g. width 200 gives 40; a negative width
     * constant such as MATCH_PARENT (-1) truncates to 0 padding.
     */
    public void customiseSpinner(TableRow.LayoutParams param)
    {
        try
        {
            setLayoutParams(param);
            int margin = (int)(param.width * 0.2);
            setPadding(0, 0, margin, 0);
            setBackgroundResource(drawableBackgroundEnable);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Label used by initData_2: the given text when nothing is selected, the string with a leading
     * space when every item is selected, otherwise the count in front, e.g. 3 of 5 selected gives
     * "3 " plus the string. An empty list with nothing selected takes the first branch, since 0
     * matches there first.
     */
    private void setButtonText(String commoditiesSelected)
    {
    	if (countSelectedItems == 0)
    	{
    		setText(commoditiesSelected);
    	}    	
    	else if (countSelectedItems == arrayListOriginalItems.size())
    	{
    		setText(" "+context.getString(R.string.commodities_selected));
    	}    	
    	else if (countSelectedItems == 1)
    	{
    		setText(countSelectedItems+" "+context.getString(R.string.commodities_selected));
    	}
    	else 
    	{
    		setText(countSelectedItems+" "+context.getString(R.string.commodities_selected));
    	}
    }
    
    /**
     * Same labels as the overload, but with nothing selected it shows the first item's name, so it
     * needs at least one item in the list.
     */
    private void setButtonText()
    {
    	if (countSelectedItems == 0)
    	{
    		setText(arrayListOriginalItems.get(0).item.item_name);
    	}    	
    	else if (countSelectedItems == arrayListOriginalItems.size())
    	{
    		setText(" "+context.getString(R.string.commodities_selected));
    	}    	
    	else if (countSelectedItems == 1)
    	{
    		setText(countSelectedItems+" "+context.getString(R.string.commodities_selected));
    	}
    	else 
    	{
    		setText(countSelectedItems+" "+context.getString(R.string.commodities_selected));
    	}
    }    
    
    /**
     * Wraps each item as unselected, so the count becomes 0 and the button shows the first item's
     * name; an exception is printed and the remaining steps are skipped.
     */
    public void initData(ArrayList<ClassScreenItem> arrayList)
    {
        try
        {
        	ArrayList<ClassScreenItemMultiSelect> arrayListItems = new ArrayList<ClassScreenItemMultiSelect>();
        	for(ClassScreenItem item : arrayList)
        	{
        		arrayListItems.add(new ClassScreenItemMultiSelect(item, false));
        	}
        	
            repopulateData(arrayListItems);
            
            setOnClickListener(this);
            
            setButtonText();
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Keeps the selection flags the caller passes in, so an earlier selection can be restored
     * along with its count.
     */
    public void initData_2(ArrayList<ClassScreenItemMultiSelect> arrayList, String commoditiesSelected)
    {
        try
        {
            repopulateData(arrayList);
            
            setOnClickListener(this);
            
            // With nothing selected, this shows commoditiesSelected.
            setButtonText(commoditiesSelected);
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public ArrayList<ClassScreenItemMultiSelect> getArrayListOriginalItems() {
		return arrayListOriginalItems;
	}
	
    /**
     * Copies the element references into the stored list and recounts from the flags, so count and
     * flags agree after each call; later changes to the caller's list don't reach the widget, but
     * changes to its elements do.
     */
    public void repopulateData(ArrayList<ClassScreenItemMultiSelect> listItems)
    {
        try
        {
        	
        	arrayListOriginalItems.clear();
        	arrayListOriginalItems.addAll(listItems);
        	countSelectedItems = getSelectedItemsList().size();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public int getSelectedItemsCount()
    {
    	return countSelectedItems;
    }
    
    /**
     * Returns the wrapped ClassScreenItem of each flagged entry in list order, in a new list on
     * each call.
     */
    public ArrayList<?> getSelectedItemsList()
    {
    	ArrayList<Object> arrayListSelectedItems = new ArrayList<Object>();
    	
    	try
    	{
    		for(ClassScreenItemMultiSelect item : arrayListOriginalItems)
        	{
        		if(item.bIsSelected)
        		{
        			arrayListSelectedItems.add(item.item);
        		}
        	}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	    	
    	return arrayListSelectedItems;
    }
    
    /**
     * Compares the tracked count, not the flags, so it is true for an empty list with a count of
     * 0.
     */
    public boolean isAllItemsSelected()
    {
    	return (countSelectedItems == arrayListOriginalItems.size());
    }
    
    /**
     * Joins the item_id of each flagged entry with commas in list order, e.g. ids "12" and "3"
     * give "12,3"; with none flagged it returns null, not an empty string.
     */
    public String getSelectedItemsIDs()
    {
    	String strSelectedItemsIDs = null;
    	
    	try
    	{
    		for(ClassScreenItemMultiSelect item : arrayListOriginalItems)
        	{
        		if(item.bIsSelected)
        		{
        			if (strSelectedItemsIDs == null)
        			{
        				strSelectedItemsIDs = item.item.item_id;
        			}
        			else
        			{
        				strSelectedItemsIDs += ","+item.item.item_id;
        			}
        		}
        	}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return strSelectedItemsIDs;
    }

    @Override
	public void onClick(View v)
	{
		showOptionsDialog();
	}
    
    /**
     * Each call builds a new ListView and adapter over the stored list, so the dialog always opens
     * showing the current flags.
     */
    public void showOptionsDialog()
    {
        try
        {
            if (arrayListOriginalItems.size() == 0)
            {
            	return;
            }
            
            AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
            {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) 
				{
//					Set/Reset the Selections and Modify Title
					ClassScreenItemMultiSelect itemMultiSelect = listAdapterMultiSelect.getItem(position);
	            	// The adapter's item is the stored object, so flipping the flag here changes
	            	// the widget's selection at once, before OK or Cancel; the count moves with it
	            	// to stay equal to the number of flags set.
	            	itemMultiSelect.bIsSelected = !itemMultiSelect.bIsSelected; 
	            	if (itemMultiSelect.bIsSelected)
	            	{
	            		++countSelectedItems;
	            	}
	            	else
	            	{
	            		--countSelectedItems;
	            	}
            		
	            	// Passing the clicked row as convertView makes getView rebind that same view
	            	// rather than inflate a new one, and its check state is then set directly.
	            	CheckedTextView checkedTextView = (CheckedTextView)listAdapterMultiSelect.getView(position, view, null);
		            checkedTextView.setChecked(itemMultiSelect.bIsSelected);
				}
			};
			
			// OK with nothing checked reopens the dialog, so it only closes with a label update
			// once at least one item is checked.
			DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					if (countSelectedItems != 0)
            		{
            			setButtonText();            			
            		}
            		else
            		{
            			showOptionsDialog();
            		}
				}
			};

			
			DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() 
			{
				@Override
				public void onShow(DialogInterface arg0) 
				{
				}
			};

			
			listViewResults = new ListView(context);
			listAdapterMultiSelect = new ListAdapterMultiSelect(); 
			listViewResults.setAdapter(listAdapterMultiSelect);
			listViewResults.setScrollbarFadingEnabled(false);
			listViewResults.setOnItemClickListener(onItemClickListener);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String strPositiveButtonText, strNegativeButtonText;
            
            // Button captions follow BaseActivity.Language: Urdu text for "ur", English otherwise.
            if(BaseActivity.Language.equals("ur"))
            {
            	strPositiveButtonText = "ٹھیک ہے";
            	strNegativeButtonText = "منسوخ";
            }
            else
            {
            	strPositiveButtonText = "OK";
                strNegativeButtonText = "Cancel";
            }
            
	    	builder.setView(listViewResults);
	    	// Outside taps and Back don't close the dialog; only OK or Cancel do.
	    	builder.setCancelable(false);
            builder.setPositiveButton(strPositiveButtonText, okListener);
            // Cancel only dismisses; flags toggled while the dialog was open stay set, as does the
            // count, while the label keeps its earlier text.
            builder.setNegativeButton(strNegativeButtonText,
                    new DialogInterface.OnClickListener() 
            {
                @Override
                public void onClick(DialogInterface dialog, int which) 
                {
                    dialog.dismiss();
                }
            });
            
            AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(onShowListener);
            alertDialog.show();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Row adapter over arrayListOriginalItems; getItem returns the stored entries, which is what
     * lets row clicks edit the selection in place.
     */
    private class ListAdapterMultiSelect extends ArrayAdapter<ClassScreenItemMultiSelect>
	{

		public ListAdapterMultiSelect() 
		{
			super(context, 0, arrayListOriginalItems);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			final View viewList;

			// Inflates custom_point_row only when no view is recycled; the layout's root is cast
			// to CheckedTextView, so it must be one.
			if (convertView == null)
			{
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				viewList = inflater.inflate(R.layout.custom_point_row, parent, false);
				
				holder.checkedTextView = (CheckedTextView) viewList;
				holder.checkedTextView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
				holder.checkedTextView.setSingleLine(false);
				
				viewList.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
				viewList = convertView;
			}

			// Every bind sets text, check state and check-mark look, since a recycled view may
			// still carry another item's state.
			holder.checkedTextView = (CheckedTextView) viewList;
			// item_id must hold integer text, because it is parsed with Integer.parseInt below.
			ClassScreenItemMultiSelect itemMultiSelect = getItem(position);
			holder.checkedTextView.setText(itemMultiSelect.item.item_name);
			holder.checkedTextView.setChecked(itemMultiSelect.bIsSelected);
			
			/* items with a negative id get no visible check mark */ 
			if(Integer.parseInt(itemMultiSelect.item.item_id) < 0)
			{
				// From API 16 the check mark drawable is made fully transparent; on older versions
				// the whole row is hidden instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					holder.checkedTextView.getCheckMarkDrawable().setAlpha(0);
				}
				else
				{
					holder.checkedTextView.setVisibility(View.GONE);
				}
			}
			else
			{
				// Non-negative ids get the mark back at alpha 100 of 255, or the row made visible
				// again, undoing what a recycled view may carry from a negative-id item.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					holder.checkedTextView.getCheckMarkDrawable().setAlpha(100);
				}
				else
				{
					holder.checkedTextView.setVisibility(View.VISIBLE);
				}
			}
			
			return viewList;
		}

		private class ViewHolder 
		{
			private CheckedTextView checkedTextView;
		}
	}

	/**
	 * The IDs stay strings, e.g. "4,7" becomes [{"ID":"4"},{"ID":"7"}]. Nothing selected gives [].
	 */
	public JSONArray JsonIds()
	{
		JSONArray jsonArray = new JSONArray();
		String Ids=getSelectedItemsIDs();

		// getSelectedItemsIDs returns null when nothing is selected, so the null branch must come
		// before split.
		String[] item_ids=Ids == null ? new String[0] : Ids.split(",");
		for(int a=0;a<item_ids.length;a++)
		{
			JSONObject jsonObject= new JSONObject();
			try {
				jsonObject.put("ID",item_ids[a]);
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}


		return jsonArray;
	}

    
}	// CustomSpinnerMultiSelect
