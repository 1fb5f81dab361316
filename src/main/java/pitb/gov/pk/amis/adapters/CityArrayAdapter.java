/*
 * Renders City items in a spinner, both in its closed view and its drop-down rows, choosing the
 * name from the shared BaseActivity.Language value on every call.
 */
package pitb.gov.pk.amis.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import pitb.gov.pk.amis.BaseActivity;
import pitb.gov.pk.amis.model.City;

/**
 * Shows each city by its name, by its Urdu name when the language is Urdu.
 */
public class CityArrayAdapter extends ArrayAdapter<City> {

    public CityArrayAdapter(Context context, int resource, List<City> cities) {
        super(context, resource, cities);
        // The drop-down rows reuse the same layout, so both paths hand showName a view it can
        // cast.
        setDropDownViewResource(resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showName(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showName(position, super.getDropDownView(position, convertView, parent));
    }

    /**
     * Casts the row to TextView, so resource must be a TextView layout; any language other than
     * "ur", including "eng" and "false", shows the English name.
     */
    private View showName(int position, View view) {
        City city = getItem(position);
        ((TextView) view).setText(BaseActivity.Language.equals("ur") ? city.getCityNameUrdu1() : city.getCityName1());
        return view;
    }
}
