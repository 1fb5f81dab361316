package pitb.gov.pk.amis;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import pitb.gov.pk.amis.constants.Constants;

/**
 * Base of every screen. It keeps Language in step with the "language" preference and shows the
 * screen's resources in Urdu (values-ur) when it is "ur", in English otherwise.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * "eng", "ur", or "false" while no language has been chosen. Never null.
     */
    public static String Language = "";
    public static Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        Language = getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "false");
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(new Locale(Language.equals(Constants.URDU_LANGUAGE) ? "ur" : "en"));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        super.onCreate(savedInstanceState);
    }
}
