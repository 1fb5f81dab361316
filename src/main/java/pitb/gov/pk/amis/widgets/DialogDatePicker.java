/*
 * Turns an EditText into a read-only date field filled from a DatePickerDialog. The constructor
 * blocks typing and focus on the field; the caller registers the instance as the click listener,
 * and each click opens a dialog preset to the field's MM/dd/yyyy text, or to today if the field is
 * empty. OK writes the picked date back in the same format and also stores it in
 * DashBoardActivity.dateSelected; Cancel leaves both as they were.
 */
package pitb.gov.pk.amis.widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pitb.gov.pk.amis.BaseActivity;
import pitb.gov.pk.amis.activities.DashBoardActivity;

public class DialogDatePicker implements View.OnClickListener
{
	/**
	 * Used both to parse the field and to format the result, with Locale.ENGLISH so the text
	 * doesn't depend on the device locale.
	 */
	private final String        FORMAT_DATE				= "MM/dd/yyyy";
	private Context             context;
	private EditText            editText;
	private String				title						= null;
	private Date				datePrevious				= null;
	private DatePicker			datePicker					= null;
	private CalendarView		calendarView				= null;
		
	public DialogDatePicker(Context context, EditText editText, String heading) 
	{
		super();
		this.editText = editText;
		this.context = context;
		// TYPE_NULL and no focus keep the soft keyboard away, so the dialog is the only way to
		// change the text.
		this.editText.setInputType(InputType.TYPE_NULL);
		this.editText.setClickable(false);
		this.editText.setFocusable(false);
		this.editText.setFocusableInTouchMode(false);

		this.title = heading;
	}
	
	@Override
	public void onClick(View v)
	{
		showDateDialog();
	}
	
	private void showDateDialog()
    {
        try
        {
        	Calendar currentCalendar = Calendar.getInstance();
        	String previousValue = editText.getText().toString();
        	datePrevious = null;
        	
        	if (previousValue.length() > 0)
        	{
        		// Text not matching the format throws ParseException, which the catch below
        		// prints, and no dialog opens.
        		datePrevious = new SimpleDateFormat(FORMAT_DATE, Locale.ENGLISH).parse(previousValue);
        	}
        	else
        	{
        		/* no previous value, so the current date is taken */ 
        		datePrevious = new Date();          
        	}

        	// Date counts years from 1900 and months from 0; DatePicker also takes 0-based months,
        	// so only the year needs shifting.
        	int year= datePrevious.getYear() + 1900;
        	int month=datePrevious.getMonth();
        	int date=datePrevious.getDate();

        	// With a null listener the date is read from datePicker in the OK handler instead;
        	// onDateChanged puts the heading back as the title after each change.
        	DatePickerDialog          datePickerDialog = new DatePickerDialog(context, null, year, month, date)
            {
                @Override
                public void onDateChanged(DatePicker picker, int year, int month, int day) {
                    super.onDateChanged(picker, year, month, day);
                    setTitle(title);
                }
            };

            datePicker = datePickerDialog.getDatePicker();            
            datePicker.init(year, month, date, new DatePicker.OnDateChangedListener() 
            {				
				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) 
				{
				}
			});

            datePicker.updateDate(year, month, date);

            String strPositiveButtonText, strNegativeButtonText;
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
            
            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, strPositiveButtonText,
                new DialogInterface.OnClickListener() 
            {
                @Override
                public void onClick(DialogInterface dialog, int which) 
                {
                	// The Date constructor takes the year minus 1900, reversing the shift made
                	// when the field was read.
                	String dateFormatted = new SimpleDateFormat(FORMAT_DATE, Locale.ENGLISH).format(new java.util.Date(datePicker.getYear() - 1900, datePicker.getMonth(), datePicker.getDayOfMonth()));
                	editText.setText(dateFormatted);
                	// Static field, so other code can read the last date confirmed in any picker
                	// instance.
                	DashBoardActivity.dateSelected=dateFormatted;
                }
            });

            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, strNegativeButtonText,
                new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                	// nothing to do
                }
            });

            datePickerDialog.setTitle(title);
            datePickerDialog.show();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
